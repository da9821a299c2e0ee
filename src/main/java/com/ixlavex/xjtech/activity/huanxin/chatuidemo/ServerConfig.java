package com.ixlavex.xjtech.activity.huanxin.chatuidemo;

/**
 * The back-end's addresses under the other name the write-in list uses: ApiUrls's, plus the path
 * of the delivery slip list.
 */
public class ServerConfig extends ApiUrls {
    /** Delivery slips are listed by the same servlet the delivery notes screen asks. */
    public static final String DELIVERY_LIST_PATH = servicePath;
}
