/*
 * Limits an EditText's number text to maxDecimalPlaces digits after the point and tidies a leading
 * '.' or '0'. Each fix writes the corrected text back with setText and moves the cursor, which
 * runs the watcher again on the new text.
 */
package com.ixlavex.xjtech.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制 EditText 输入的小数位数
 */
public class DecimalInputWatcher implements TextWatcher {
    private EditText editText;
    private int maxDecimalPlaces = 2; // 默认保留两位小数位

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    public DecimalInputWatcher setMaxDecimalPlaces(int num){
        this.maxDecimalPlaces = num;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            //当输入的是数字 时 ，判断小数的位数；
            if (s.length() - 1 - s.toString().indexOf(".") > maxDecimalPlaces) {
                // Keeps the text up to the point plus maxDecimalPlaces digits; with 2, "3.1415"
                // becomes "3.14". s is replaced so that the checks below see the shortened text.
                s = s.toString().subSequence(0, s.toString().indexOf(".") + maxDecimalPlaces + 1);
                editText.setText(s);
                editText.setSelection(s.length()); //光标移到最后
            }
        }
        if (s.toString().trim().substring(0).equals(".")) {//如果第一个输入的是 “.” ,默认自动改成 “0.”
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {//首个字符输入的是 0，只能保留一个字符，只能是 小数点的第一个位置
            if (!s.toString().substring(1, 2).equals(".")) {
                // A leading 0 not followed by '.' is cut back to a single "0", so "05" becomes
                // "0".
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
