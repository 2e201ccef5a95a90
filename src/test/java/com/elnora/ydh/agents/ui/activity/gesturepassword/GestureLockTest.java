/*
 * Drives the gesture lock with Robolectric in two ways. The main screen is sent to the background
 * and brought back, with its leave time moved back, to see whether the unlock screen starts. The
 * unlock screen is also fed clicks on its points and compared with the pattern stored under
 * lockKey. The pattern lives in shared settings, so each test writes its own first.
 */
package com.elnora.ydh.agents.ui.activity.gesturepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.elnora.ydh.agents.app.AppApplication;
import com.elnora.ydh.agents.app.AppKeys;
import com.elnora.ydh.agents.ui.activity.CordovaMainActivity;
import com.elnora.ydh.agents.utils.simple.SpUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    @Test
    public void comingBackAfterTheSessionTimeoutOpensTheUnlockScreen() {
        storePattern("0125");
        // Six minutes away with a stored pattern makes the resumed main screen start the unlock
        // screen.
        Intent next = backgroundFor(Duration.ofMinutes(6));
        assertEquals(PasswordLockUnlockForStartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noLockWithinTheTimeoutOrWithoutAStoredPattern() {
        storePattern("0125");
        // Four minutes with a pattern, or six without one, starts nothing, so the timeout lies
        // between four and six minutes.
        assertNull(backgroundFor(Duration.ofMinutes(4)));
        storePattern(null);
        assertNull(backgroundFor(Duration.ofMinutes(6)));
    }

    @Test
    public void theStoredPatternUnlocksAndAWrongOneIsRefused() {
        storePattern("0125");
        Activity lock = Robolectric.setupActivity(PasswordLockUnlockForStartActivity.class);
        // The points are taken as the children of the content view's first child. Child i is the
        // point touched for index i.
        ViewGroup points = (ViewGroup) ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);

        // This pattern differs from the stored one only in its last point, so the whole sequence
        // is compared; a refusal keeps the screen open and shows a toast.
        touch(points, 0, 1, 2, 3);
        assertFalse(lock.isFinishing());
        assertEquals("手势密码错误", ShadowToast.getTextOfLatestToast());

        // Nothing is reset between attempts: the right pattern is accepted straight after a wrong
        // one.
        touch(points, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
    }

    private static void storePattern(String pattern) {
        // Null is written as is, and the lock then behaves as if no pattern were set.
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).put(AppKeys.lockKey, pattern);
    }

    /** Sends the app's only screen to the background for the given time and brings it back. */
    private static Intent backgroundFor(Duration duration) {
        // A fresh activity is built on each call, so every measurement sees exactly one leave and
        // one return.
        ActivityController<CordovaMainActivity> main = Robolectric.buildActivity(CordovaMainActivity.class).setup();
        main.pause().stop();
        // Moves the moment the app left the screen back by duration: the tracker reads the real clock.
        AppApplication.getInstance().activityTracker.backgroundTimestamp -= duration.toMillis();
        main.restart().resume();
        // Gives null when resuming starts no activity; the callers read that as no lock.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private static void touch(ViewGroup points, int... indices) {
        for (int index : indices) {
            points.getChildAt(index).performClick();
        }
    }
}
