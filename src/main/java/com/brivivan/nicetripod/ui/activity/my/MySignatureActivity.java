/*
 * Captures a handwritten signature and uploads it. Clear wipes the SignView. Submit takes the
 * view's bitmap, writes it as signature.png in the app's external pictures directory, and posts
 * that file to the signature API only after the write succeeds. Each submit reuses the same file
 * name and so overwrites the previous file, and the screen closes once the upload succeeds.
 */
package com.brivivan.nicetripod.ui.activity.my;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pzj.widget.view.signatureview.SignView;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.api.ApiUserProfileUpSignarure;
import com.brivivan.nicetripod.http.model.HttpData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

public class MySignatureActivity extends AppActivity {
    private SignView sign_view;
    private LinearLayout layout_clear;
    private LinearLayout layout_submit;

    /**
     * Points at the saved PNG after a successful save; its path is the same on every submit.
     */
    private File signatureFile;

    @Override
    protected int getLayoutId() {
        return R.layout.my_signature_activity;
    }

    @Override
    protected void initView() {
        sign_view = findViewById(R.id.sign_view);
        layout_clear = findViewById(R.id.layout_clear);
        layout_submit = findViewById(R.id.layout_submit);
        setOnClickListener(R.id.layout_clear, R.id.layout_submit);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.layout_clear) {
            sign_view.clear();
        } else if (viewId == R.id.layout_submit) {
            // App-specific external pictures directory, which needs no storage permission to
            // write.
            final File dirTemp = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            //获取Bitmap
            Bitmap signatureBitmap = sign_view.getSignatureBitmap();
            // The upload starts only when the bitmap was written; a null bitmap or an IOException
            // leads to the failure toast instead.
            boolean isSuccess = saveImg(signatureBitmap, dirTemp.getPath() + "/signature.png");
            if (isSuccess) {
                signatureFile = new File(dirTemp.getPath() + "/signature.png");
                upImg(signatureFile);
            } else {
                toast("保存失败");
            }
        }
    }

    /**
     * @param bmp  签名图片
     * @param path 保存路径
     */
    private boolean saveImg(Bitmap bmp, String path) {
        // A null bitmap counts as a failed save, and no file is created.
        if (bmp == null) {
            return false;
        }
        File file = new File(path);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value 80 here.
            bmp.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Posts the saved file to the signature endpoint; only success closes the screen, so after a
     * failure the user stays on the page and can submit again.
     */
    private void upImg(File upFile) {
        EasyHttp.post(MySignatureActivity.this)
                .api(new ApiUserProfileUpSignarure()
                        .setSignatureFile(upFile))
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        super.onSucceed(result);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });
    }
}
