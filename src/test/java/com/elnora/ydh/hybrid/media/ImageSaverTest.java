/*
 * Exercises ImageSaver against the local test back end and Robolectric's file system. Saving a
 * bitmap writes a JPEG under HybridActions.CAMERA_PATH and broadcasts a media scan for it. Saving
 * from a URL downloads the file into the public DCIM folder. The URL saves finish later, so those
 * tests wait with idleUntil for the toast that reports the outcome.
 */
package com.elnora.ydh.hybrid.media;

import static com.elnora.ydh.agents.TestBackend.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.elnora.ydh.agents.TestBackend;
import com.elnora.ydh.agents.ui.activity.CordovaMainActivity;

import example.service.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {
    private static final String IMAGE_URL = "https://file.service.example/files/sample.png";
    /**
     * The file the back end serves as sample.png, resolved from the directory the tests run in and
     * used to compare bytes.
     */
    private static final File SERVED = new File("stubs/backend/data/files/sample.png");

    private BackendServer backend;
    private Activity activity;
    private ImageSaver saver;

    @Before
    public void setUp() throws Exception {
        // Before HybridActions loads: CAMERA_PATH is fixed then, and must lie in the sandbox's storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend = TestBackend.start();
        activity = Robolectric.setupActivity(CordovaMainActivity.class);
        saver = new ImageSaver(activity);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void savesABitmapOnceAndTellsTheGallery() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        saver.saveBitmap(bitmap, "photo", "/ydh");
        // The name gets .jpg appended, and the folder argument is placed under CAMERA_PATH.
        File saved = new File(HybridActions.CAMERA_PATH + "/ydh", "photo.jpg");
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // 0xFFD8 is the JPEG start-of-image marker, so the bitmap was compressed as JPEG.
        assertEquals(0xFFD8, (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast is taken because setting up the activity may have sent others before
        // it.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // A second save under the same name keeps the first file: its bytes stay the same although
        // the new bitmap is smaller.
        saver.saveBitmap(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888), "photo", "/ydh");
        assertEquals("已经保存", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void savesAServedImageIntoDcim() throws Exception {
        saver.saveImageFile(IMAGE_URL, "sample.png");
        // The toast is the only sign that the download has finished.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertArrayEquals(Files.readAllBytes(SERVED.toPath()), Files.readAllBytes(new File(dcim, "sample.png").toPath()));
        assertEquals("图片保存到:" + dcim.getAbsolutePath() + "文件夹", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anImageTheServerLacksIsNotSaved() throws Exception {
        // The back end answers 404 for a file it lacks, which must give the failure toast and
        // leave no file.
        saver.saveImageFile("https://file.service.example/files/missing.png", "missing.png");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("保存失败,请确保手机存储权限打开", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "missing.png").exists());
    }

    @Test
    public void downloadsAndDecodesAServedImage() throws Exception {
        // downloadBitmap returns the bitmap directly, with no idling, so the fetch runs on the
        // calling thread; the served sample is 16 by 16.
        Bitmap bitmap = saver.downloadBitmap(IMAGE_URL);
        assertEquals(16, bitmap.getWidth());
        assertEquals(16, bitmap.getHeight());
    }
}
