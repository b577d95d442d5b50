/*
 * Edits the user's profile. initData fills the form from a UserBean passed under the "data" extra.
 * Tapping the avatar opens an image picker and shows the chosen picture as a circular preview. The
 * commit button reads the fields back and sends them in a PUT request. initView must run before
 * initData, because initData writes into the views that initView looks up. A successful update
 * sets result code 1 and closes the screen.
 */
package com.brivivan.nicetripod.ui.activity.my;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.api.ApiUserProfileUpdate;
import com.brivivan.nicetripod.http.bean.UserBean;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.ui.page.ImageSelectActivity;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class MyInfoEditActivity extends AppActivity {
    private ImageView iv_avatar;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private EditText et_nickname;
    private EditText et_email;
    private EditText et_phone;

    /**
     * Image picked in the selector; it is set only in the onSelected callback and stays null until
     * the user picks one.
     */
    private File avatarfile;

    /**
     * Profile passed in through the "data" extra; when the caller sent none it is null and the
     * form stays blank.
     */
    private UserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.my_info_edit_activity;
    }

    @Override
    protected void initView() {
        iv_avatar = findViewById(R.id.iv_avatar);
        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);
        et_nickname = findViewById(R.id.et_nickname);
        et_email = findViewById(R.id.et_email);
        et_phone = findViewById(R.id.et_phone);
        // TYPE_NULL keeps the soft keyboard away and the null key listener below drops hardware
        // key input, so the phone field can be shown but not edited.
        et_phone.setInputType(InputType.TYPE_NULL);
        et_phone.setKeyListener(null);
        // The avatar and the commit button both dispatch to onClick below.
        setOnClickListener(R.id.iv_avatar, R.id.bt_commit);
    }

    @Override
    protected void initData() {
        // The cast expects a UserBean under "data"; any other Serializable stored there would
        // throw ClassCastException.
        userBean = (UserBean) getSerializable("data");
        if (userBean != null) {
            et_nickname.setText(userBean.getNickname());
            et_email.setText(userBean.getEmail());
            // The mobile number is shown as hint text, not as the field's content.
            et_phone.setHint(userBean.getMobile());
            // Sex 1 checks rb_1; every other value, including 0 or an unknown code, checks rb_2.
            if (userBean.getSex() == 1) {
                rb_1.setChecked(true);
            } else {
                rb_2.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_avatar) {
            ImageSelectActivity.start(MyInfoEditActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {
                    // Only the first returned path is used, and the list is expected to hold at
                    // least one entry.
                    avatarfile = new File(data.get(0));
                    // Glide loads the same path into the avatar view, cropped to a circle as a
                    // preview.
                    Glide.with(getContext())
                            .load(data.get(0))
                            .circleCrop()
                            .into(iv_avatar);
                }

                @Override
                public void onCancel() {
                    toast("取消了");
                }
            });
        } else if (viewId == R.id.bt_commit) {
            String nickname = et_nickname.getText().toString().trim();
            String email = et_email.getText().toString().trim();
            String phone = et_phone.getText().toString().trim();
            // Sex starts at "0" so the request still carries a value if neither button is checked;
            // rb_1 maps to "1" and rb_2 to "0", the same codes initData reads.
            String sex = "0";
            if (rb_1.isChecked()) {
                sex = "1";
            } else if (rb_2.isChecked()) {
                sex = "0";
            }
            EasyHttp.put(MyInfoEditActivity.this)
                    .api(new ApiUserProfileUpdate().setNickname(nickname).setEmail(email).setMobile(phone).setSex(sex))
                    .request(new HttpCallback<HttpData<Object>>(MyInfoEditActivity.this) {
                        @Override
                        public void onStart(Call call) {
                            super.onStart(call);
                        }

                        @Override
                        public void onSucceed(HttpData<Object> result) {
                            toast("修改成功");
                            // Result code 1 reaches the launching screen only on success; on
                            // failure the result stays unset and the screen stays open.
                            setResult(1);
                            finish();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });
        }
    }
}
