/*
 * Carries the nested payload of a privacy-policy response: channel identifiers, creation date,
 * numeric id, page URL, policy content and a uid string.
 */
package com.quamedex.yjhtub.kbdwry.entity;

public final class PolicyInfoObjModel {
    /**
     * Every string field starts as an empty string and id starts at 0, so the getters return
     * non-null values unless a setter stores null.
     */
    private String channelId = "";
    private String channelName = "";
    private String channelType = "";
    private String createDate = "";
    private int id;
    private String pageUrl = "";
    private String privContent = "";
    private String privUid = "";

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getChannelType() {
        return this.channelType;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    public final int getId() {
        return this.id;
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public final String getPrivContent() {
        return this.privContent;
    }

    public final String getPrivUid() {
        return this.privUid;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void setPrivContent(String privContent) {
        this.privContent = privContent;
    }

    public final void setPrivUid(String privUid) {
        this.privUid = privUid;
    }

    @Override
    public String toString() {
        // Prints only pageUrl, so the other fields, privContent included, never appear in text
        // built from this method.
        return "PolicyInfoObjModel(pageUrl='" + this.pageUrl + "')";
    }
}
