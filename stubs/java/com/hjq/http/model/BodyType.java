// Stand-in for the EasyHttp library (not served by any registry here): body kinds.
package com.hjq.http.model;

/** FORM: form fields (multipart when a field holds a File); JSON: a JSON object of the fields. */
public enum BodyType {
    FORM, JSON
}
