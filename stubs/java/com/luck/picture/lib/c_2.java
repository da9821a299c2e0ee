/*
 * Stand-in: the obfuscated name of PictureSelector 2.x's PictureSelector, which does the work.
 */
package com.luck.picture.lib;

import android.app.Activity;

public class c_2 extends PictureSelector {
    private c_2(Activity activity) {
        super(activity);
    }
}
