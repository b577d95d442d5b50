/*
 * Form with the old password, a new password and its confirmation. A click on the button checks
 * that each field is filled and that both new entries match. It then sends a PUT carrying the old
 * and new password and hands the reply to ChangePasswordCallback. The activity passes itself as
 * both the context and the HTTP listener.
 */
package com.brivivan.nicetripod.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.aop.SingleClick;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.api.ApiChangePassword;
import com.brivivan.nicetripod.utils.EditTextUtils;

public class ChangePsswordActivity extends AppActivity {


    private Button bt_next;
    private EditText et_password, et_password2, et_oldpassword;


    @Override
    protected int getLayoutId() {
        return R.layout.change_password_activity;
    }

    @Override
    protected void initView() {
        et_oldpassword = findViewById(R.id.et_oldpassword);
        et_password = findViewById(R.id.et_password);
        et_password2 = findViewById(R.id.et_password2);
        bt_next = findViewById(R.id.bt_next);
        setOnClickListener(R.id.bt_next);

    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.bt_next) {


            // The checks run in order, and the first one that fails shows its toast and returns,
            // so no request is sent.
            if (EditTextUtils.isEmpty(et_oldpassword)){
                toast("旧密码不能为空");
                return;
            }

            if (EditTextUtils.isEmpty(et_password)) {
                toast("密码不能为空");
                return;
            }
            if (EditTextUtils.isEmpty(et_password2)) {
                toast("确认密码不能为空");
                return;
            }


            // All three values are trimmed before comparing and sending, so "abc " and "abc" count
            // as matching and "abc" is what goes to the server.
            String oldPassword = et_oldpassword.getText().toString().trim();
            String password = et_password.getText().toString().trim();
            String password2 = et_password2.getText().toString().trim();
            if (!password.equals(password2)) {
                toast("设置密码与确认密码不一致");
                return;
            }


            // password2 is sent as the new password; after the check above it equals password.
            EasyHttp.put(this)
                    .api(new ApiChangePassword()
                            .setOldPassword(oldPassword)
                            .setNewPassword(password2))
                    .request(new ChangePasswordCallback(this, this));


        }
    }
}
