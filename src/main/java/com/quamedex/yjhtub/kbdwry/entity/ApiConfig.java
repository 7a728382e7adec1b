/*
 * Keeps the service base URL and two relative endpoint paths. baseUrl ends with a slash and
 * neither path starts with one, so plain concatenation gives a single separator.
 */
package com.quamedex.yjhtub.kbdwry.entity;

public class ApiConfig {

    public static final String baseUrl = "https://advert.appvendor.example/m/";

    public static final String getPolicyInfo = "api/getPolicyInfo";
    public static final String queryConfigByKey = "api/queryConfigByKey";
}
