/*
 * Holds the service base address and two endpoint paths.
 */
package com.elbeto.dvzc.jkchy.entity;

public class ApiConfig {
    /**
     * Read once at class load from the policy.baseUrl system property.
     */
    public static final String baseUrl = System.getProperty("policy.baseUrl", "http://localhost:8092/");//基础路径
    public static final String queryConfigByKey = "api/queryConfigByKey";//查询广告配置接口
    public static final String getPolicyInfo = "api/getPolicyInfo";//查询隐私协议地址
}
