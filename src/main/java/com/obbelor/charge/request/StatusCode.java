/*
 * Negative client-side failure codes, apart from codes the server returns in JSON.
 */
package com.obbelor.charge.request;

public class StatusCode {
    //请求失败
    public static final int UNKNOWN_ERROR = -10001;
    //网络异常
    public static final int NETWORK_ABNORMAL = -10002;
    //服务器连接失败
    public static final int FAILED_CONNECT_SERVER = -10003;
}
