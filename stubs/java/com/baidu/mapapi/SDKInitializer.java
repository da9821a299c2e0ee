/*
 * Stand-in for the Baidu map SDK's SDKInitializer. The stand-in map has no engine to load and no
 * key to check with Baidu's server, so initialising does nothing and never broadcasts a
 * "permission check error" or "network error".
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
