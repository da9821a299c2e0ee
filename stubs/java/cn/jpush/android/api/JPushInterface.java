// Stand-in for JPush (cn.jpush), a push service that no registry serves and that can't be had:
// init and setAlias only log.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void init(Context context) {
        Log.d("JPushInterface", "push service stand-in: init");
    }

    /**
     * Unlike JPush, no alias is registered and no result is ever reported back.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        Log.d("JPushInterface", "push service stand-in: alias " + sequence + " = " + newAlias);
    }
}
