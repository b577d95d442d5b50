/*
 * Validates and reads EditText content, always working on the trimmed text, so leading and
 * trailing whitespace never counts; each check first rejects blank input through isEmpty.
 */
package com.brivivan.nicetripod.utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Pattern;

public class EditTextUtils {
    // 检查 EditText 是否为空
    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    // 检查是否为有效的电子邮件地址
    public static boolean isValidEmail(EditText emailEditText) {
        String email = emailEditText.getText().toString().trim();
        return !isEmpty(emailEditText) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // 检查是否为有效的手机号码
    public static boolean isValidPhoneNumber(EditText phoneNumberEditText) {
        String phoneNumber = phoneNumberEditText.getText().toString().trim();
        // Only ASCII digits pass, and there must be at least ten of them: "0123456789" passes,
        // while "+8613800000000" fails on the plus sign and "123456789" fails on length.
        return !isEmpty(phoneNumberEditText) && Pattern.matches("[0-9]+$", phoneNumber) && phoneNumber.length() >= 10;
    }

    // 检查是否为有效的密码（至少 6 位）
    public static boolean isValidPassword(EditText passwordEditText) {
        String password = passwordEditText.getText().toString().trim();
        // Length is counted after trimming, so "  12345 " has five characters and fails.
        return !isEmpty(passwordEditText) && password.length() >= 6;
    }

    public static boolean isAlphanumeric(EditText editText) {
        String text = editText.getText().toString().trim();
        return !isEmpty(editText) && text.matches("[a-zA-Z0-9]+$");
    }

    public static boolean isNumeric(EditText editText) {
        String text = editText.getText().toString().trim();
        // Here \d matches only ASCII digits, because no Unicode flag is set.
        return !isEmpty(editText) && text.matches("\\d+$");
    }

    public static String getString(EditText editText) {
        return editText.getText().toString().trim();
    }

}
