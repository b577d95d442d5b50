/*
 * Privacy-policy consent dialog that touches outside it do not close. On creation it inflates its
 * layout and puts the app name into the message. It also wires two links and two buttons. The
 * links open the service-terms and privacy pages in BrowserActivity. The decline and accept
 * buttons notify their optional listeners and then dismiss the dialog. Listeners must be set
 * before the user clicks to take effect, and either may stay null.
 */
package com.brivivan.nicetripod.xxpermissions;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.ui.page.BrowserActivity;

public class DialogPrivacyPolicy extends AlertDialog {
    /**
     * Bound in onCreate; null before the dialog is first shown.
     */
    private TextView tv_context, tv_1, tv_2;
    private Button bt_n, bt_y;

    /**
     * Optional callbacks; when null, the matching button only dismisses.
     */
    private OnConfirmListener onConfirmListener;
    private OnCancelListener onCancelListener;

    public DialogPrivacyPolicy(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);
        setCanceledOnTouchOutside(false);

        tv_context = findViewById(R.id.tv_context);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        bt_n = findViewById(R.id.bt_n);
        bt_y = findViewById(R.id.bt_y);

        String appName = getContext().getResources().getString(R.string.app_name);
        // String.format substitutes the app name into the resource's format specifier; the
        // argument is ignored if there is none.
        tv_context.setText(String.format(getContext().getResources().getString(R.string.dialog_privacy_policy_str), appName));
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserActivity.start(getContext(), "https://policies.example/public/app/service.html");
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserActivity.start(getContext(), "https://policies.example/public/app/privacy.html");
            }
        });
        bt_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCancelListener != null){
                    onCancelListener.onCancel();
                }
                // Dismissal follows the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        bt_y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmListener!=null){
                    onConfirmListener.onConfirm();
                }
                dismiss();
            }
        });
    }


    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Overloads Dialog's setter with this class's own interface; it fires only from the decline
     * button, not on a back-key cancel.
     */
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
