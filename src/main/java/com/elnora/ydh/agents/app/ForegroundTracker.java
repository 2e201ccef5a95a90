/*
 * Works out when the app has gone to the background by counting started activities, and records
 * when that happened. On each resume it asks GestureLockUtils whether to open the gesture unlock
 * screen.
 */
package com.elnora.ydh.agents.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.elnora.ydh.agents.ui.activity.gesturepassword.PasswordLockUnlockForStartActivity;
import com.elnora.ydh.agents.utils.simple.GestureLockUtils;

import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public long backgroundTimestamp = 0;
    /**
     * Going from A to B, B starts (count 2) before A stops (count 1), so the count reaches zero
     * only when no activity is visible.
     */
    public int startedActivityCount = 0;
    public boolean isInBackground = false;
    private List<Activity> activities = new ArrayList<>();
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Must read backgroundTimestamp before it is reset below; zero means the app has not been
        // in the background since the last resume.
        if (GestureLockUtils.shouldShowLock(backgroundTimestamp, activity)) {
            //进行手势解锁
            PasswordLockUnlockForStartActivity.start(activity);
        }
        isInBackground = false;
        backgroundTimestamp = 0;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if (startedActivityCount == 0) {
            isInBackground = true;
            backgroundTimestamp = System.currentTimeMillis();
        }
    }

    @Override public void onActivitySaveInstanceState(Activity activity,Bundle outState) {}
    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
