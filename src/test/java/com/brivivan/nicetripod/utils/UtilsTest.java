/*
 * Pins down EditTextUtils on edge inputs, and checks that SharedPreferencesUtils returns each of
 * five value types unchanged after storing it.
 */
package com.brivivan.nicetripod.utils;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.brivivan.nicetripod.BackendTestCase;

import org.junit.Test;

/** Field checks and the preferences store. */
public class UtilsTest extends BackendTestCase {

    private EditText field(String text) {
        EditText e = new EditText(app);
        e.setText(text);
        return e;
    }

    @Test
    public void editTextChecks() {
        // isEmpty ignores surrounding spaces: "   " counts as empty, but " a " does not.
        assertTrue(EditTextUtils.isEmpty(field("   ")));
        assertFalse(EditTextUtils.isEmpty(field(" a ")));
        // Surrounding spaces do not stop an email from passing.
        assertTrue(EditTextUtils.isValidEmail(field(" ann@example.com ")));
        assertFalse(EditTextUtils.isValidEmail(field("ann@")));
        assertTrue(EditTextUtils.isValidPhoneNumber(field("13912345678")));
        assertFalse(EditTextUtils.isValidPhoneNumber(field("139123456")));
        // A phone number must be 11 bare digits: the 9-digit form and the +86-prefixed form both
        // fail.
        assertFalse(EditTextUtils.isValidPhoneNumber(field("+8613912345678")));
        assertTrue(EditTextUtils.isValidPassword(field("abc123")));
        assertFalse(EditTextUtils.isValidPassword(field(" abc12 ")));
        assertTrue(EditTextUtils.isAlphanumeric(field("abc123")));
        assertFalse(EditTextUtils.isAlphanumeric(field("abc_123")));
        assertTrue(EditTextUtils.isNumeric(field("0123")));
        assertFalse(EditTextUtils.isNumeric(field("12a")));
        // A blank field is not numeric, even though it has no letters.
        assertFalse(EditTextUtils.isNumeric(field(" ")));
    }

    @Test
    public void preferencesKeepEachType() {
        // The values cover String, Integer, Boolean, Float and Long. Each default has the same
        // boxed type as its value, since assertEquals on boxed numbers fails across types, such as
        // 0 against 0L.
        Object[] values = {"张三", 42, true, 1.5f, 1_700_000_000_000L};
        Object[] defaults = {"", 0, false, 0f, 0L};
        for (int i = 0; i < values.length; i++) {
            // An unset key must come back as the default before anything is stored.
            assertEquals(defaults[i], SharedPreferencesUtils.getParam(app, "k" + i, defaults[i]));
            SharedPreferencesUtils.setParam(app, "k" + i, values[i]);
            assertEquals(values[i], SharedPreferencesUtils.getParam(app, "k" + i, defaults[i]));
        }
    }
}
