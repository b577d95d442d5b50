/*
 * Home screen that pairs a bottom navigation list with a view pager of three fragments. The
 * navigation items are built in initView, but the pages are attached only once the user-profile
 * request finishes. The same pages are attached in the same order whether the request succeeds or
 * fails. On success the profile is cached as JSON in shared preferences, and the user is asked to
 * join an organisation if the profile has no tenant. Leaving needs a double back press, after
 * which every activity is finished; onDestroy detaches the adapters and the listener.
 */
package com.brivivan.nicetripod.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pzj.base.BaseDialog;
import com.pzj.base.FragmentPagerAdapter;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.app.AppApplication;
import com.brivivan.nicetripod.app.AppFragment;
import com.brivivan.nicetripod.http.api.ApiUserProfileGet;
import com.brivivan.nicetripod.http.bean.UserBean;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.manager.ActivityManager;
import com.brivivan.nicetripod.other.DoubleClickHelper;
import com.brivivan.nicetripod.ui.activity.book.BookMainFragment;
import com.brivivan.nicetripod.ui.activity.metting.MeetingFragment;
import com.brivivan.nicetripod.ui.activity.my.MyFragment;
import com.brivivan.nicetripod.ui.activity.tenant.JoinTenantActivity;
import com.brivivan.nicetripod.ui.adapter.NavigationAdapter;
import com.brivivan.nicetripod.ui.dialog.MessageDialog;
import com.brivivan.nicetripod.utils.Constants;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;

import okhttp3.Call;

/**
 *    desc   : 首页界面
 */
public class MainActivity extends AppActivity
        implements NavigationAdapter.OnNavigationListener {

    /**
     * A context that is not an Activity has no task of its own to launch into, so
     * FLAG_ACTIVITY_NEW_TASK is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager mViewPager;
    private RecyclerView mNavigationView;

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    private NavigationAdapter mNavigationAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_home_pager);
        mNavigationView = findViewById(R.id.rv_home_navigation);

        // Items take positions in the order they are added (0, 1, 2), and onNavigationItemSelected
        // passes the position straight to the pager. This order must therefore match the fragment
        // order in initData: meeting, book, my.
        mNavigationAdapter = new NavigationAdapter(this);

        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(
                "首页",
                ContextCompat.getDrawable(this, R.drawable.home_item1_selector)));

        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(
                "通讯录",
                ContextCompat.getDrawable(this, R.drawable.home_item3_selector)));

        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(
                "我的",
                ContextCompat.getDrawable(this, R.drawable.home_item4_selector)));
        mNavigationAdapter.setOnNavigationListener(this);
        mNavigationView.setAdapter(mNavigationAdapter);
    }

    @Override
    protected void initData() {
        AppApplication.checkUpdate(getApplication());

        // The adapter is created here but set on the pager only inside the callback, so the pager
        // shows no page until the request returns.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        EasyHttp.get(MainActivity.this).api(new ApiUserProfileGet()).request(new HttpCallback<HttpData<UserBean>>(MainActivity.this) {

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<UserBean> data) {
                // The cached profile is overwritten on every successful load, and this happens
                // before the tenant check.
                SharedPreferencesUtils.setParam(MainActivity.this,Constants.USER_INFO,GsonFactory.getSingletonGson().toJson(data.getData()));
                // The prompt appears only when a profile came back without a tenant. Confirming
                // opens JoinTenantActivity on top, leaving this screen in the back stack, while
                // cancelling just closes the dialog.
                if(data.getData() != null && data.getData().getTenant()==null){
                    new MessageDialog.Builder(MainActivity.this)
                            .setTitle("温馨提示")
                            .setMessage("您还未加入任何组织，是否现在加入?")
                            // 确定按钮文本
                            .setConfirm("确认")
                            .setCancel("取消")
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    startActivity(new Intent(MainActivity.this, JoinTenantActivity.class));
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    MessageDialog.OnListener.super.onCancel(dialog);
                                }
                            })
                            .create().show();
                }
                // These pages are added whether or not the dialog is shown, so the home screen is
                // still built behind the prompt.
                mPagerAdapter.addFragment(new MeetingFragment());
                mPagerAdapter.addFragment(new BookMainFragment());
                mPagerAdapter.addFragment(new MyFragment());

                mViewPager.setAdapter(mPagerAdapter);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The same three fragments are added on failure, so the screen stays usable
                // without a profile and the cached profile is left as it was.
                mPagerAdapter.addFragment(new MeetingFragment());
                mPagerAdapter.addFragment(new BookMainFragment());
                mPagerAdapter.addFragment(new MyFragment());

                mViewPager.setAdapter(mPagerAdapter);
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(int position) {
        // Positions 0 to 3 move the pager and report true to the navigation adapter, and any other
        // position reports false.
        switch(position) {
            case 0:
            case 1:
            case 2:
            case 3:
                mViewPager.setCurrentItem(position);
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the exit hint and returns. Leaving goes ahead only when
        // DoubleClickHelper reports a double click.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }
        // 退到系统桌面
        moveTaskToBack(false);
        // Activities are finished 300 ms after the task has been sent to the back, not at the same
        // moment.
        postDelayed(() -> {
            // 销毁所有的 Activity
            ActivityManager.getInstance().finishAllActivities();
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the adapters and the listener drops the view and adapter references back to
        // this activity and its fragments.
        mViewPager.setAdapter(null);
        mNavigationView.setAdapter(null);
        mNavigationAdapter.setOnNavigationListener(null);
    }
}
