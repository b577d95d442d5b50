/*
 * A stroke is drawn and then cleared, leaving the pad empty. Submitting then shows a failure
 * toast, keeps the screen open and writes no file. A second stroke is saved as signature.png in
 * the pictures dir and uploaded, and the bytes the server stored for the user must equal that
 * file.
 */
package com.brivivan.nicetripod.ui.activity.my;

import static org.junit.Assert.*;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** MySignatureActivity: 清除 empties the pad, an empty pad is not saved, a drawn one is uploaded. */
public class MySignatureActivityTest extends BackendTestCase {

    /**
     * Sends down, move and up events at times 0, 1 and 2 through points (10,20), (50,50) and
     * (90,80), so the pad records one stroke.
     */
    private static void draw(View pad) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 10 + 40 * i, 20 + 30 * i, 0));
        }
    }

    @Test
    public void drawnSignatureIsSavedAndUploadedEmptyPadIsNot() throws Exception {
        String username = signIn();
        MySignatureActivity activity = launch(MySignatureActivity.class);
        View pad = activity.findViewById(R.id.sign_view);
        draw(pad);
        click(activity.findViewById(R.id.layout_clear));
        click(activity.findViewById(R.id.layout_submit));
        // The toast is read straight away, without waiting, so the empty-pad refusal happens
        // before any network call.
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "signature.png");
        assertFalse(file.exists());

        draw(pad);
        click(activity.findViewById(R.id.layout_submit));
        waitFor(activity::isFinishing);
        assertEquals("签名已上传", ShadowToast.getTextOfLatestToast());
        // The server's stored bytes are compared with the saved file, so the upload must carry
        // exactly that file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.signature(username));
    }
}
