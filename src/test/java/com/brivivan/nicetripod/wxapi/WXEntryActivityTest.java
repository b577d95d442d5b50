package com.brivivan.nicetripod.wxapi;

import static org.junit.Assert.*;

import android.content.Intent;

import com.brivivan.nicetripod.BackendTestCase;

import org.junit.Test;

/** The WeChat callback screen, declared in the manifest, starts on its stand-in and closes. */
public class WXEntryActivityTest extends BackendTestCase {

    @Test
    public void startsAndCloses() {
        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        assertTrue(launch(WXEntryActivity.class, intent).isFinishing());
    }
}
