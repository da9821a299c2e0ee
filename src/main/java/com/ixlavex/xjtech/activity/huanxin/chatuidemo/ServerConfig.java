package com.ixlavex.xjtech.activity.huanxin.chatuidemo;

/**
 * The back-end's addresses under the other name the write-in list uses: ApiUrls's, plus the path
 * of the delivery slip list.
 */
public class ServerConfig extends ApiUrls {
    /** Delivery slips are listed by the same servlet that the write-in screens ask for their details. */
    public static final String DELIVERY_LIST_PATH = SERVICE_PATH;
}
