/*
 * Wraps a privacy-policy response made of a code, a message and a nested PolicyInfoObjModel.
 */
package com.quamedex.yjhtub.kbdwry.entity;

/**
 * 隐私政策model
 */
public final class PolicyInfoModel {
    private int code;
    /**
     * msg and obj start non-null, so a fresh instance returns an empty message and an empty nested
     * object; either becomes null only if a setter passes null.
     */
    private String msg = "";
    private PolicyInfoObjModel obj = new PolicyInfoObjModel();

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final PolicyInfoObjModel getObj() {
        return this.obj;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setObj(PolicyInfoObjModel obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        // The obj part uses the nested object's own toString, so only its pageUrl appears.
        return "PolicyInfoModel(" +
                "code=" + this.code + ", " +
                "msg='" + this.msg + "', " +
                "obj=" + this.obj + ')';
    }
}
