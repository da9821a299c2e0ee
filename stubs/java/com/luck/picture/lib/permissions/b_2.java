/*
 * Stand-in: the obfuscated name of PictureSelector 2.x's RxPermissions, which does the work.
 */
package com.luck.picture.lib.permissions;

import android.app.Activity;

public class b_2 extends RxPermissions {
    public b_2(Activity activity) {
        super(activity);
    }
}
