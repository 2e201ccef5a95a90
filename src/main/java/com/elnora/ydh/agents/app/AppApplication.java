/*
 * Sets up process-wide state for the app. The constructor registers the QQ and WeChat keys with
 * Umeng. onCreate then saves the brand flag, initialises xUtils, logging and toast helpers,
 * registers a ForegroundTracker and, only when the stored privacy flag is true, configures the
 * upgrade library. The class also receives its own activity lifecycle callbacks and keeps a list
 * of live activities, which finishAllActivities closes.
 */
package com.elnora.ydh.agents.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.ckr.upgrade.UpgradeConfig;
import com.ckr.upgrade.UpgradeManager;
import com.ckr.upgrade.util.UpgradeLog;
import com.ckr.walle.ChannelReader;
import com.elnora.ydh.agents.AppConfig;
import com.elnora.ydh.agents.R;
import com.elnora.ydh.agents.ui.activity.CordovaMainActivity;
import com.elnora.ydh.agents.ui.activity.OpenMallActivity;
import com.elnora.ydh.agents.ui.activity.login.LoginActivity;
import com.elnora.ydh.agents.utils.simple.LogUtils;
import com.elnora.ydh.agents.utils.simple.SpUtils;
import com.elnora.ydh.agents.utils.simple.ToastUtils;
import com.elnora.ydh.agents.utils.simple.Utils;
import com.umeng.socialize.PlatformConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

public class AppApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppApplication";
    /**
     * Set in onCreate and null before it; AppKeys reads it while initialising, so
     * AppKeys.appEnvironmentId must not be touched earlier.
     */
    private static AppApplication instance;

    /**
     * Live activities in creation order, added on create and removed on destroy; the synchronized
     * wrapper makes each single add, remove or get atomic.
     */
    private static List<Activity> activityStack = Collections.synchronizedList(new LinkedList<Activity>());

    public ForegroundTracker activityTracker;

    /**
     * Runs before onCreate, so the social platform keys are set before any activity exists.
     */
    public AppApplication() {
        PlatformConfig.setQQZone(AppConfig.qqAppId, AppConfig.qqAppSecret);
        PlatformConfig.setWeixin(AppConfig.weixinAppId, AppConfig.weixinAppSecret);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        //是否是品牌版的判断
        SpUtils.getInstance(this).putBoolean("isBrand",getResources().getBoolean(R.bool.is_brand));
        instance = this;
        x.Ext.init(this);
        x.Ext.setDebug(isDebug()); // 输出debug日志
        Utils.init(this,isDebug());
        LogUtils.setDebug(isDebug());
        ToastUtils.setCancelPrevious(true);
        activityTracker = new ForegroundTracker();
        // Registered after this class itself, so both receive every lifecycle event; the tracker
        // drives the gesture lock.
        registerActivityLifecycleCallbacks(activityTracker);
        //版本升级
        checkUpgrade();
    }

    private void checkUpgrade() {
        // Upgrade setup is skipped entirely unless the privacy flag is stored as true; onCreate
        // calls this once, so a flag set later only takes effect on the next launch.
        if (! SpUtils.getInstance(this).getBoolean("privacy",false))return;
        boolean isDebug = isDebug();//升级设计isDebug
        UpgradeLog.setDebug(isDebug);
        UpgradeConfig.debug = isDebug;
        UpgradeConfig.autoCheckUpgrade = true;
        UpgradeConfig.enableNotification = true;
        UpgradeConfig.autoDownloadOnWifi = false;
        UpgradeConfig.showInterruptedStrategy = true;
        // Adds the three entry screens to canShowUpgradeActs; onCreate runs once per process, so
        // each is added once.
        UpgradeConfig.canShowUpgradeActs.add(CordovaMainActivity.class);
        UpgradeConfig.canShowUpgradeActs.add(LoginActivity.class);
        UpgradeConfig.canShowUpgradeActs.add(OpenMallActivity.class);
        UpgradeManager.init(this,new UpgradeConfig("YOUR_UPGRADE_APP_ID",AppConfig.versionName,
                ChannelReader.getChannel(getApplicationContext()),R.mipmap.ic_launcher), false);
    }

    // Return the Application instance.
    public static AppApplication getInstance() {
        return instance;
    }

    // Return the flag if this app version is ready for debug.
    public boolean isDebug() {
        return false;
    }

    /**
     * Reads the given process's command line from /proc. The file is NUL-separated with no
     * newline, so readLine returns all of it, and trim removes the trailing NUL bytes because it
     * strips every character at or below a space. Returns null when the read fails.
     */
    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes from secondary dex files can be loaded by
        // the time onCreate runs.
        MultiDex.install(base);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the activity only if it was recorded; otherwise the checks make the call a
        // no-op.
        if (activity != null && activityStack != null && !activityStack.isEmpty() && activityStack.contains(activity))
            activityStack.remove(activity);
    }

    public static void finishAllActivities() {
        if (activityStack != null && !activityStack.isEmpty()) {
            // Walks from newest to oldest: with [A, B, C] it finishes C, then B, then A, and skips
            // any activity that is already finishing.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i);
                if (!activity.isFinishing())
                    activity.finish();
            }
            // Cleared right away, so the later onActivityDestroyed calls find nothing left to
            // remove.
            activityStack.clear();
        }
    }

}
