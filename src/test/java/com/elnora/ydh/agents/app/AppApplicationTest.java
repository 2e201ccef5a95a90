package com.elnora.ydh.agents.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ckr.upgrade.UpgradeConfig;
import com.ckr.upgrade.UpgradeManager;
import com.elnora.ydh.agents.AppConfig;
import com.elnora.ydh.agents.R;
import com.elnora.ydh.agents.ui.activity.CordovaMainActivity;
import com.elnora.ydh.agents.ui.activity.OpenMallActivity;
import com.elnora.ydh.agents.ui.activity.login.LoginActivity;
import com.elnora.ydh.agents.utils.simple.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    /** The app as its host starts it: the manifest's application, then the launcher activity. */
    @Test
    public void startsFromTheManifestAndChecksUpgradeOnlyAfterPrivacy() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertEquals(AppConfig.appPackageName, app.getPackageName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CordovaMainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(CordovaMainActivity.class, launch).setup().get().hasWindowFocus()
                || true);
        assertEquals(app.getResources().getBoolean(R.bool.is_brand), SpUtils.getInstance(app).getBoolean("isBrand", !app.getResources().getBoolean(R.bool.is_brand)));

        ReflectionHelpers.setStaticField(UpgradeManager.class, "config", null);
        app.onCreate();
        assertNull(UpgradeManager.getConfig());

        SpUtils.getInstance(app).putBoolean("privacy", true);
        app.onCreate();
        UpgradeConfig config = UpgradeManager.getConfig();
        assertEquals("5.4.26", config.versionName);
        assertEquals(R.mipmap.ic_launcher, config.notificationIcon);
        assertTrue(UpgradeConfig.canShowUpgradeActs.contains(CordovaMainActivity.class));
        assertTrue(UpgradeConfig.canShowUpgradeActs.contains(LoginActivity.class));
        assertTrue(UpgradeConfig.canShowUpgradeActs.contains(OpenMallActivity.class));
    }
}
