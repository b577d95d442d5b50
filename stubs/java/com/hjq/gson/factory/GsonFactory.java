// Stand-in for the GsonFactory library (not served by any registry here): one shared Gson.
package com.hjq.gson.factory;

import com.google.gson.Gson;

/** Hands out a single shared Gson instance. */
public final class GsonFactory {
    private static final Gson GSON = new Gson();

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        return GSON;
    }
}
