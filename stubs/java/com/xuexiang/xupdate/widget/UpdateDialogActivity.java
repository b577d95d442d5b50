// Stand-in for the XUpdate library (not served by any registry here): the new-version prompt.
package com.xuexiang.xupdate.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows 发现新版本, the version name and the update content, with 立即更新 (opens the download URL)
 * and, unless the update is forced, 以后再说 (closes). A forced prompt cannot be dismissed: touching
 * outside and Back do nothing. Views are built in code.
 */
public class UpdateDialogActivity extends Activity {
    public static final String EXTRA_VERSION_NAME = "version_name";
    public static final String EXTRA_CONTENT = "update_content";
    public static final String EXTRA_DOWNLOAD_URL = "download_url";
    public static final String EXTRA_FORCE = "force";

    private boolean mForce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        mForce = intent.getBooleanExtra(EXTRA_FORCE, false);
        String url = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        setFinishOnTouchOutside(!mForce);

        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = text("发现新版本");
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(title);
        layout.addView(text(intent.getStringExtra(EXTRA_VERSION_NAME)));
        TextView content = text(intent.getStringExtra(EXTRA_CONTENT));
        content.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(content);

        LinearLayout buttons = new LinearLayout(this);
        if (!mForce) {
            Button later = new Button(this);
            later.setText("以后再说");
            later.setOnClickListener(v -> finish());
            buttons.addView(later, new LinearLayout.LayoutParams(0, -2, 1));
        }
        Button update = new Button(this);
        update.setText("立即更新");
        update.setOnClickListener(v -> {
            try {
                // This button only hands the download URL to whatever app opens it, whereas
                // XUpdate downloads the APK itself and then starts its install.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(url))));
            } catch (ActivityNotFoundException e) {
                Log.w("XUpdate", "cannot open " + url, e);
            }
            if (!mForce) finish();
        });
        buttons.addView(update, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    private TextView text(String s) {
        TextView view = new TextView(this);
        view.setText(s);
        return view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        if (!mForce) super.onBackPressed();
    }
}
