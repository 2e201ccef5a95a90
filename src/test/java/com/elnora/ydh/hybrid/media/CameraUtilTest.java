/*
 * Checks that CameraUtil.takePhoto starts a camera app for a result only when one is installed and
 * external storage is present. The camera gets a content URI from the app's file provider for a
 * JPEG named by a timestamp. Robolectric's package manager knows no camera app until addCamera
 * registers one, and ShadowEnvironment sets the storage state.
 */
package com.elnora.ydh.hybrid.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.elnora.ydh.agents.ui.activity.CordovaMainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilTest {

    @Test
    public void startsTheCameraWithAContentUriOfTheAppsProvider() {
        // The storage state is set before the call because it decides whether takePhoto can make a
        // photo file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.setupActivity(CordovaMainActivity.class);
        addCamera(activity);

        CameraUtil.getInstance().takePhoto(activity, 100);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(100, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI's last segment matches the file name from getPhotoPath, so the URI and the
        // stored path name the same file.
        assertEquals("content://com.elnora.ydh.agents.ydh03092184.fileProvider/ydh/"
                + Uri.parse(CameraUtil.getInstance().getPhotoPath()).getLastPathSegment(), output.toString());
        // The file is named by fourteen digits plus .jpeg inside a ydh folder; any other name
        // fails this match.
        assertTrue(CameraUtil.getInstance().getPhotoPath().matches(".*/ydh/\\d{14}\\.jpeg"));
    }

    @Test
    public void startsNothingWithoutACameraAppOrStorage() {
        Activity activity = Robolectric.setupActivity(CordovaMainActivity.class);
        // No camera is registered yet, so ACTION_IMAGE_CAPTURE resolves to nothing and no activity
        // starts.
        CameraUtil.getInstance().takePhoto(activity, 100);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Here a camera is present but there is no storage: storage is unmounted and the cache
        // folder is null, and takePhoto must still start nothing.
        Activity withoutStorage = Robolectric.setupActivity(NoExternalCacheActivity.class);
        addCamera(withoutStorage);
        CameraUtil.getInstance().takePhoto(withoutStorage, 100);
        assertNull(shadowOf(withoutStorage).getNextStartedActivityForResult());
    }

    /** As on a device whose external storage is unmounted: there is no external cache folder. */
    public static class NoExternalCacheActivity extends Activity {
        @Override
        public File getExternalCacheDir() {
            return null;
        }
    }

    private static void addCamera(Activity activity) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.CaptureActivity";
        // The package and class names are invented. Any activity that resolves
        // ACTION_IMAGE_CAPTURE makes a camera count as present.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }
}
