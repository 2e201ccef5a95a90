/*
 * Robolectric checks of the application: the launcher screen, the upgrade setup gated on the
 * stored privacy flag, finishing all open activities, and reading manifest meta-data.
 */
package com.elnora.ydh.agents.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
    public void startsTheLauncherAndInitialisesTheUpgradeOnlyAfterPrivacyIsAccepted() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertEquals(AppConfig.appPackageName, app.getPackageName());
        // Expects the stored isBrand flag to match the is_brand resource; the read's default of
        // true means a missing flag passes only when the resource is true.
        assertEquals(app.getResources().getBoolean(R.bool.is_brand), SpUtils.getInstance(app).getBoolean("isBrand", true));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Builds the screen from the package's launch intent, so the manifest's launcher entry
        // must point at CordovaMainActivity.
        Activity main = Robolectric.buildActivity(CordovaMainActivity.class, launch).setup().get();
        assertEquals(CordovaMainActivity.class.getName(), main.getComponentName().getClassName());

        // Clears the static config set by any earlier start, so the null check below reflects only
        // this onCreate.
        ReflectionHelpers.setStaticField(UpgradeManager.class, "config", null);
        // With no privacy flag stored, onCreate must leave the upgrade config unset.
        app.onCreate();
        assertNull(UpgradeManager.getConfig());

        SpUtils.getInstance(app).putBoolean("privacy", true);
        // After privacy is stored as true, a second onCreate sets the config with the app's
        // version name and launcher icon and allows upgrade prompts on the three screens.
        app.onCreate();
        UpgradeConfig config = UpgradeManager.getConfig();
        assertEquals(AppConfig.versionName, config.versionName);
        assertEquals(R.mipmap.ic_launcher, config.notificationIcon);
        assertTrue(UpgradeConfig.canShowUpgradeActs.contains(CordovaMainActivity.class));
        assertTrue(UpgradeConfig.canShowUpgradeActs.contains(LoginActivity.class));
        assertTrue(UpgradeConfig.canShowUpgradeActs.contains(OpenMallActivity.class));
    }

    @Test
    public void finishAllActivitiesFinishesEveryOpenScreen() {
        Activity main = Robolectric.setupActivity(CordovaMainActivity.class);
        Activity mall = Robolectric.setupActivity(OpenMallActivity.class);
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        // Finished beforehand, so finishAllActivities also meets a screen already finishing; only
        // the two open ones are checked.
        login.finish();

        AppApplication.finishAllActivities();

        assertTrue(main.isFinishing());
        assertTrue(mall.isFinishing());
    }

    @Test
    public void readsManifestMetaData() {
        AppApplication app = AppApplication.getInstance();
        assertEquals("UMENG_DEVELOPMENT_CHANNEL", MetaDataReader.getMetaData(app, "UMENG_CHANNEL"));
        // A key absent from the manifest gives null rather than an exception.
        assertNull(MetaDataReader.getMetaData(app, "NO_SUCH_KEY"));
    }
}
