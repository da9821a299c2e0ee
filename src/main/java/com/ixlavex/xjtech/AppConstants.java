/*
 * Holds app-wide constants; PushPermission names the custom permission string used for JPush
 * messages.
 */
package com.ixlavex.xjtech;

public final class AppConstants {


    /**
     * JPush message permission
     */
    public static final class PushPermission {
        public static final String JPUSH_PERMISSION = "com.ixlavex.xjtech.permission.JPUSH_MESSAGE";
    }
}
