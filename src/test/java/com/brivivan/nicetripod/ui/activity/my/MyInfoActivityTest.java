/*
 * Drives the profile screens against the test backend for a freshly signed-in user. The first test
 * fetches the user's profile straight from the server and uses it as the expected values for
 * MyInfoActivity. Its edit row must start MyInfoEditActivity with a UserBean. A saved edit
 * finishes with result code 1, and handing that result back makes the info screen show the new
 * values. The second test follows the avatar: the edit screen starts ImageSelectActivity, which
 * lists images from a registered media provider. The picked path is fed back as the edit screen's
 * result, and Glide must then show it with a round crop.
 */
package com.brivivan.nicetripod.ui.activity.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.http.bean.UserBean;
import com.brivivan.nicetripod.ui.page.ImageSelectActivity;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/** MyInfoActivity shows the profile; MyInfoEditActivity saves it; the avatar is picked in ImageSelectActivity. */
public class MyInfoActivityTest extends BackendTestCase {

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEditsAndReloadsTheProfile() {
        String username = signIn();
        // The server's own record supplies the expected values, so the assertions hold for
        // whatever id, mobile and createTime the backend gave this new account.
        JsonObject me = MyFragmentTest.call("/system/user/profile/getCurUserProfile", false).getAsJsonObject("data");
        MyInfoActivity info = launch(MyInfoActivity.class);
        waitFor(() -> username.equals(text(info, R.id.tv_nickname)));
        assertEquals("ID:" + me.get("id").getAsString(), text(info, R.id.tv_dept));
        // A fresh account shows gender 女 and an empty email row; the edit below changes both.
        assertEquals("女", text(info, R.id.tv_content_1));
        assertEquals("", text(info, R.id.tv_content_3));
        assertEquals(me.get("mobile").getAsString(), text(info, R.id.tv_content_4));
        // createTime comes as epoch milliseconds and is formatted here with the default time zone,
        // so it matches only if the screen formats the same instant the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(me.get("createTime").getAsLong())),
                text(info, R.id.tv_content_6));

        click(info.findViewById(R.id.layout_edit));
        // The intent the info screen started is kept. It is used both to launch the edit screen
        // and, later, as the request whose result is delivered back.
        Intent request = MyFragmentTest.started(info, MyInfoEditActivity.class);
        assertEquals(username, ((UserBean) request.getSerializableExtra("data")).getNickname());
        MyInfoEditActivity edit = launch(MyInfoEditActivity.class, request);
        assertEquals(username, text(edit, R.id.et_nickname));
        assertEquals(me.get("mobile").getAsString(), ((TextView) edit.findViewById(R.id.et_phone)).getHint());
        // rb_2 is checked because the gender shown above is 女. Clicking rb_1 switches it, and the
        // reloaded screen must then show 男.
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_2)).isChecked());
        type(edit, R.id.et_nickname, "小明");
        type(edit, R.id.et_email, "ming@example.com");
        click(edit.findViewById(R.id.rb_1));
        click(edit.findViewById(R.id.bt_commit));
        // The save is asynchronous; the toast and result code are checked only once the screen is
        // finishing.
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(edit).getResultCode());

        // The two activities were launched separately, so the edit screen's result code 1 is
        // handed to the info screen by hand. The info screen must then reload the profile.
        shadowOf(info).receiveResult(request, 1, null);
        waitFor(() -> "小明".equals(text(info, R.id.tv_nickname)));
        assertEquals("男", text(info, R.id.tv_content_1));
        assertEquals("ming@example.com", text(info, R.id.tv_content_3));
        // Mobile is unchanged because only nickname, email and gender were edited.
        assertEquals(me.get("mobile").getAsString(), text(info, R.id.tv_content_4));
    }

    @Test
    public void avatarIsPickedFromTheDeviceImagesAndShownRound() throws Exception {
        signIn();
        MyInfoEditActivity edit = launch(MyInfoEditActivity.class);
        click(edit.findViewById(R.id.iv_avatar));
        Intent request = MyFragmentTest.started(edit, ImageSelectActivity.class);

        // The device's images: one PNG in the media store (a plain provider: no native SQLite on Arm)
        File file = new File(app.getCacheDir(), "face.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Every query to authority "media" gets one row holding the PNG path. MatrixCursor takes
        // the caller's projection and addRow needs one value per column, so the picker must ask
        // for exactly one column.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(p);
                c.addRow(new Object[]{file.getPath()});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // With the permission already granted, the picker can read the provider straight away.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImageSelectActivity select = launch(ImageSelectActivity.class, request);
        RecyclerView list = select.findViewById(R.id.rv_image_select_list);
        // The list fills asynchronously; exactly one row is expected, matching the single cursor
        // row.
        waitFor(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        assertTrue(select.isFinishing());
        // The chosen paths come back as a string list under "picture"; the first must be the file
        // written above.
        assertEquals(file.getPath(), shadowOf(select).getResultIntent().getStringArrayListExtra("picture").get(0));

        // The picker's own result code and intent are forwarded to the edit screen that asked for
        // them.
        shadowOf(edit).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ImageView avatar = edit.findViewById(R.id.iv_avatar);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        // Glide keeps its view target under this tag. The target's private requestOptions field is
        // read by reflection, and containsValue works because any CircleCrop equals another.
        Object glide = avatar.getTag(R.id.glide_custom_view_target_tag);
        Field options = glide.getClass().getDeclaredField("requestOptions");
        options.setAccessible(true);
        assertTrue(((BaseRequestOptions<?>) options.get(glide)).getTransformations().containsValue(new CircleCrop()));
    }
}
