/*
 * Tests the copy and download buttons inside one result row. setUp searches one engine and builds
 * the view at position 1, the first result after the header, so the tests click a real row's
 * buttons. download presses the row's download button, checks the PopupDialog's title and text,
 * presses the chosen button and asserts that the dialog has closed.
 */
package cn.melvaro.p2psearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvaro.p2psearch.ui.MainActivity;
import cn.melvaro.p2psearch.widget.PopupDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {
    /**
     * The link expected for the first result of the setUp search; both the clipboard and the view
     * Intent must carry it unchanged.
     */
    static final String MAGNET = "magnet:?xt=urn:btih:40f740308d90d780d9c78dda96cc1baad70432b0";
    MainActivity activity;
    View row;

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.startMain();
        TestSupport.search(activity, R.id.rb_zcl, "debian");
        row = ((ListView) activity.findViewById(R.id.listview)).getAdapter().getView(1, null, null);
    }

    /** Opens the download dialog of the row and presses one of its buttons. */
    private PopupDialog download(int button) {
        row.findViewById(R.id.btn_down).performClick();
        PopupDialog dialog = (PopupDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.popup_title)).getText().toString());
        assertEquals("建议使用手机迅雷进行下载", ((TextView) dialog.findViewById(R.id.popup_content)).getText().toString());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void copyPutsTheMagnetLinkOnTheClipboard() {
        row.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(MAGNET, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadOpensTheMagnetLinkOnlyWhenConfirmedWithThunderInstalled() {
        download(R.id.popup_cancel);
        // Cancel must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        download(R.id.popup_confirm);
        assertEquals("请先下载手机迅雷app", ShadowToast.getTextOfLatestToast());
        // Confirming without the package installed only toasts and still starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo thunder = new PackageInfo();
        thunder.packageName = "com.xunlei.downloadprovider";
        // Registering the package with the shadow PackageManager makes a lookup for it succeed, so
        // the next confirm starts an ACTION_VIEW Intent on the link.
        shadowOf(activity.getPackageManager()).installPackage(thunder);
        download(R.id.popup_confirm);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(MAGNET, view.getDataString());
    }
}
