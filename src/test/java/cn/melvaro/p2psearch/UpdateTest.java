/*
 * Tests the update check that MainActivity runs at start, driven by StubServer.newestVersion. With
 * a newer version, the alert shows the update message, and confirming saves the package at
 * FileUtil's path, hands it to the installer and ends the app. With two screens in turn, the
 * progress dialog belongs to the screen that asked. With the same version, no alert appears.
 */
package cn.melvaro.p2psearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import cn.melvaro.p2psearch.ui.MainActivity;
import cn.melvaro.p2psearch.utils.FileUtil;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** Lets everything but System.exit, which the install ends the app with. */
    static class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // Turning exit into an exception lets the test continue after the app calls
            // System.exit; the exception comes out of the click or the looper runs that follow it.
            throw new SecurityException("exit");
        }
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        TestSupport.startServer();
        StubServer.newestVersion = 2;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新", shadowOf(alert).getTitle().toString());
        assertEquals(StubServer.updateMessage, shadowOf(alert).getMessage().toString());

        // The manager is installed only around the click and is removed in finally, so later tests
        // run without it.
        System.setSecurityManager(new NoExit());
        try {
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // A condition that never holds keeps running the looper until the exit exception
            // arrives or the wait runs out.
            TestSupport.waitFor(() -> false);
        } catch (SecurityException exited) {
            assertEquals("exit", exited.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        Intent install = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(FileUtil.getFilePath("app.apk"), install.getData().getPath());
        // The saved file must match target/app.apk byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("target/app.apk")), Files.readAllBytes(Paths.get(install.getData().getPath())));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondMainScreenShowsTheDownloadInItsOwnWindow() throws Exception {
        MainActivity activity = null;
        for (int screen = 0; screen < 2; screen++) {
            AlertDialog previous = ShadowAlertDialog.getLatestAlertDialog();
            TestSupport.startServer();
            StubServer.newestVersion = 2;
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
            // Comparing against the alert from the previous round makes the wait end only on this
            // screen's own alert.
            TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
            // With the proxy closed, the download fails, so the progress dialog opens and then
            // closes without any install.
            TestSupport.proxyToAClosedPort();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
            controller.pause().stop().destroy();
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog's Context wraps an Activity, and its base must be the last screen, not the
        // first one.
        assertSame(activity, ((ContextWrapper) progress.getContext()).getBaseContext());
    }

    @Test
    public void theSameVersionAsksNothing() throws Exception {
        TestSupport.startMain();
        // About one second of looper runs gives the version check time to answer before asserting
        // that no alert appeared.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
