/*
 * Process-wide registry of live activities: once init registers it with the Application, each
 * creation adds the activity to mActivities and each destruction removes it, keeping creation
 * order. finishAllActivities finishes every tracked activity except those whose exact class is
 * listed in keep. getApplication exposes the Application saved by init, which AppConfig reads.
 */
package com.brivivan.nicetripod.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity 管理：按创建顺序记录存活的 Activity，可一次关闭全部或保留指定的几个。
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();
    private Application mApplication;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * 关闭所有 Activity，类型在 keep 中的除外；不传参数则全部关闭。
     */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... keep) {
        List<Class<? extends Activity>> keepList = Arrays.asList(keep);
        // Iterates over a copy so the list may change during the loop, e.g. through
        // onActivityDestroyed. Classes are compared exactly, so a subclass of a kept class is
        // still finished.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!keepList.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
