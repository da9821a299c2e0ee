/*
 * Checks DecimalInputWatcher through a real EditText under Robolectric: each setText fires the
 * watcher, which rewrites the field's text in place, so the assertion reads the mended value.
 */
package com.ixlavex.xjtech.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The amount fields' input rule: decimals are cut to the limit, a leading "." and "0" are mended. */
@RunWith(RobolectricTestRunner.class)
public class DecimalInputWatcherTest {

    private EditText field(int places) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        // The watcher is given the field it rewrites as well as being added as its listener;
        // setMaxDecimalPlaces returns the watcher itself for chaining.
        editText.addTextChangedListener(new DecimalInputWatcher(editText).setMaxDecimalPlaces(places));
        return editText;
    }

    @Test
    public void cutsDecimalsAndMendsLeadingPointAndZero() {
        EditText two = field(2);
        two.setText("12.345");
        assertEquals("12.34", two.getText().toString());
        two.setText(".");
        assertEquals("0.", two.getText().toString());
        // With two places, "05" becomes "0", not "5": the digit after a leading zero is dropped.
        two.setText("05");
        assertEquals("0", two.getText().toString());
        EditText none = field(0);
        // With zero places the point is kept and every digit after it is cut, so "1.5" becomes
        // "1.".
        none.setText("1.5");
        assertEquals("1.", none.getText().toString());
    }
}
