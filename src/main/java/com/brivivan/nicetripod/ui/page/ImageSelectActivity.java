/*
 * Lets the user pick one image from the device's media store. Callers use start, which launches
 * this screen through BaseActivity's callback-based startActivityForResult and turns the result
 * into either onSelected or onCancel. initData checks the read permission for the running SDK
 * level, or requests it. loadImages queries MediaStore on ThreadPoolManager's pool and posts the
 * list of paths back to the main thread, where the adapter and the empty view are updated. Tapping
 * a cell returns RESULT_OK with a one-item "picture" list and finishes the screen.
 */
package com.brivivan.nicetripod.ui.page;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.app.AppAdapter;
import com.brivivan.nicetripod.manager.ThreadPoolManager;
import com.bumptech.glide.Glide;
import com.pzj.base.BaseActivity;
import com.pzj.base.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择图片：以三列网格列出设备中的图片（新的在前），点选一张即返回它的路径
 */
public final class ImageSelectActivity extends AppActivity {

    public static void start(BaseActivity activity, OnPhotoSelectListener listener) {
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), (resultCode, data) -> {
            // data is null when the user backs out, so the extra is only read from a non-null
            // intent.
            ArrayList<String> list = data == null ? null : data.getStringArrayListExtra("picture");
            // Everything other than RESULT_OK with a non-empty list goes to onCancel, including a
            // back press, which arrives as RESULT_CANCELED with null data.
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private ImageAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_image_select_list);
        mEmptyView = findViewById(R.id.tv_image_select_empty);
        mAdapter = new ImageAdapter();
        mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Collections.singletonList is immutable and is not an ArrayList, so it is copied into
            // one to satisfy putStringArrayListExtra.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("picture",
                    new ArrayList<>(Collections.singletonList(mAdapter.getItem(position)))));
            finish();
        });
        // The grid is set before setAdapter. BaseAdapter.onAttachedToRecyclerView only installs a
        // LinearLayoutManager when none is present, so this three-column layout is kept.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Android 13 起读取图片要 READ_MEDIA_IMAGES，之前是 READ_EXTERNAL_STORAGE
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // Request code 1 is not checked in onRequestPermissionsResult, which reloads whatever
            // the user answers.
            requestPermissions(new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 拒绝时查询得到空列表，显示暂无图片
        loadImages();
    }

    private void loadImages() {
        // The content query runs on the pool so the UI thread is not blocked while the media store
        // is read.
        ThreadPoolManager.getInstance().execute(() -> {
            List<String> images = new ArrayList<>();
            // try-with-resources closes the cursor. The DATA column holds each image's file path,
            // and DATE_MODIFIED DESC puts the newest first.
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
                // query can return null; the null check ends the loop at once and leaves an empty
                // list.
                while (cursor != null && cursor.moveToNext()) {
                    images.add(cursor.getString(0));
                }
            } catch (Exception ignored) {
                // 没有读取权限
            }
            // Results return through BaseActivity.post, whose handler runs on the main looper,
            // because the adapter and views must only be touched on the UI thread.
            post(() -> {
                mAdapter.setData(images);
                // The empty view also shows when the query failed or returned no rows, for example
                // after the permission was denied.
                mEmptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }

    /**
     * Items are image path strings handed in by setData in loadImages.
     */
    private final class ImageAdapter extends AppAdapter<String> {

        private ImageAdapter() {
            super(ImageSelectActivity.this);
        }

        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

            private final ImageView mImageView;

            private ViewHolder() {
                // BaseAdapter's ViewHolder(int) inflates with the RecyclerView as parent, so the
                // layout parameters of image_select_item apply inside the grid.
                super(R.layout.image_select_item);
                mImageView = findViewById(R.id.iv_image_select_image);
            }

            @Override
            public void onBindView(int position) {
                // Glide.with(activity) ties the load to this activity's lifecycle. centerCrop
                // fills the ImageView's bounds by cropping any excess.
                Glide.with(ImageSelectActivity.this).load(getItem(position)).centerCrop().into(mImageView);
            }
        }
    }

    public interface OnPhotoSelectListener {

        void onSelected(List<String> data);

        default void onCancel() {}
    }
}
