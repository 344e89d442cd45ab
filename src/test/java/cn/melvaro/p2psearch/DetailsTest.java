/*
 * Robolectric tests of the detail screen. The first goes from a result on each engine into
 * DetailsActivity and checks its texts, underlined link, ad banner, file list, copy button and
 * download prompt. The second opens a model whose detail page cannot be loaded, and the third
 * checks ToSBC directly. open waits for the loading layout to hide before anything is asserted.
 */
package cn.melvaro.p2psearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvaro.p2psearch.model.ListFilesModel;
import cn.melvaro.p2psearch.model.SearchModel;
import cn.melvaro.p2psearch.ui.DetailsActivity;
import cn.melvaro.p2psearch.ui.MainActivity;
import cn.melvaro.p2psearch.utils.AppTools;

import net.youmi.android.banner.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    private static DetailsActivity open(Intent intent) throws InterruptedException {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        View loading = details.findViewById(R.id.layout_loading);
        // The file list arrives off the main thread; waitFor idles the main looper every 20 ms
        // until the layout is GONE, for at most 500 tries.
        TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
        return details;
    }

    private static String text(DetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingARowShowsItsTitleLinkAndFilesOnEachSite() throws Exception {
        MainActivity activity = TestSupport.startMain();
        for (int engine : SearchTest.ENGINES) {
            TestSupport.search(activity, engine, "bunny 1080p");
            ((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 1, 0);
            // Position 1 is the first result, because the header holds position 0. The click only
            // records the start, so the test builds DetailsActivity itself from that Intent.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            SearchModel model = (SearchModel) intent.getSerializableExtra("detail_model");
            assertEquals("Big Buck Bunny 1080p", model.title);

            DetailsActivity details = open(intent);
            assertEquals("bt种子详情", text(details, R.id.title_text));
            // The title goes through ToSBC: letters and digits become full-width and each space
            // becomes U+3000.
            assertEquals("Ｂｉｇ\u3000Ｂｕｃｋ\u3000Ｂｕｎｎｙ\u3000１０８０ｐ", text(details, R.id.txt_title));
            assertEquals(AppTools.ToSBC(model.url), text(details, R.id.txt_url));
            TextView url = details.findViewById(R.id.txt_url);
            assertTrue((url.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
            assertTrue(((ViewGroup) details.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
            ListAdapter files = ((ListView) details.findViewById(R.id.listview)).getAdapter();
            assertEquals(3, files.getCount());
            ListFilesModel first = (ListFilesModel) files.getItem(0);
            assertEquals("Big Buck Bunny/bbb_1080p.mp4", first.name);
            assertEquals("863 MB", first.size);
            // A row's text joins name and size with two no-break spaces, U+00A0.
            assertEquals("Big Buck Bunny/bbb_1080p.mp4\u00a0\u00a0863 MB", ((TextView) files.getView(0, null, null)).getText().toString());

            details.findViewById(R.id.btn_copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(model.url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            details.findViewById(R.id.btn_down).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.popup_confirm).performClick();
            // No app with the checked package is installed here, so confirming the download only
            // shows this toast.
            assertEquals("请先下载手机迅雷app", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aPageThatCannotBeFetchedShowsTheFailureToast() throws Exception {
        TestSupport.startMain();
        SearchModel model = new SearchModel();
        model.title = "gone";
        // durl names a page the test expects to fail. Only the toast's prefix is fixed, because
        // the failure message is appended after the colon.
        model.url = "magnet:?xt=urn:btih:0000000000000000000000000000000000000000";
        model.durl = "http://www.btspider.net//0000000000000000000000000000000000000000.html";
        open(new Intent().putExtra("detail_model", model));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取文件列表失败:"));
    }

    @Test
    public void toSBCTurnsPrintableAsciiAndSpaceFullWidth() {
        // Covers each branch: letters and digits shift by 65248, the space becomes U+3000, '!' and
        // '~' are the two ends of the shifted range 33..126, and Chinese is left alone.
        assertEquals("ａＺ０\u3000！～中文", AppTools.ToSBC("aZ0 !~中文"));
    }
}
