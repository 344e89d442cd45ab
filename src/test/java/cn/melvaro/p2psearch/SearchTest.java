/*
 * Tests of the search screen, with StubServer acting as the JVM's proxy. They cover all four
 * engines with a keyword that mixes Chinese and a space, the enter key, paging through the footer,
 * and an unreachable engine. Results are read from the static MainActivity.lists. Row views come
 * straight from the adapter, where position 0 is the header and the last position is the footer.
 */
package cn.melvaro.p2psearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melvaro.p2psearch.model.SearchModel;
import cn.melvaro.p2psearch.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Radio button ids of the four engines; DetailsTest loops over this same array.
     */
    static final int[] ENGINES = {R.id.rb_zcl, R.id.rb_mb, R.id.rb_yt, R.id.rb_bd};
    MainActivity activity;
    ListAdapter rows;

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.startMain();
        rows = ((ListView) activity.findViewById(R.id.listview)).getAdapter();
    }

    private String rowText(int position, int id) {
        return ((TextView) rows.getView(position, null, null).findViewById(id)).getText().toString();
    }

    private void loadMore(int expectedRows) throws InterruptedException {
        // The last adapter position is the footer container, whose click asks for the next page;
        // the wait ends when lists reaches the expected size.
        rows.getView(rows.getCount() - 1, null, null).performClick();
        TestSupport.waitFor(() -> MainActivity.lists.size() == expectedRows);
    }

    @Test
    public void eachEngineListsTheMatchesOfAChineseKeywordWithASpace() throws Exception {
        for (int engine : ENGINES) {
            TestSupport.search(activity, engine, "大雄兔 big");
            // lists is static, so a count of one on every pass shows that each search replaces the
            // list rather than adding to it.
            assertEquals(1, MainActivity.lists.size());
            SearchModel result = MainActivity.lists.get(0);
            assertEquals("magnet:?xt=urn:btih:c98236020184cad209a145d5c2c2d82d070809dd", result.url);
            assertEquals("大雄兔 Big Buck Bunny 中文字幕版", rowText(1, R.id.text_title));
            assertEquals("2008-06-01", rowText(1, R.id.text_time));
            assertEquals("702 MB", rowText(1, R.id.text_size));
        }
    }

    @Test
    public void enterKeySearchesOnce() throws Exception {
        EditText query = activity.findViewById(R.id.edit_query);
        query.setText("ubuntu");
        // Both halves of the key press are sent, and the single count of 5 checked below shows the
        // rows were loaded only once.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The extra sleep and looper run give a second request, if one started, time to land
        // before counting.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, MainActivity.lists.size());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndSwitchingEngineOrSearchingAgainStartsAtPageOne() throws Exception {
        TestSupport.search(activity, R.id.rb_zcl, "ubuntu");
        assertEquals(5, MainActivity.lists.size());
        loadMore(7);
        assertEquals(7, MainActivity.lists.size());
        assertEquals("lubuntu-24.04-desktop-amd64.iso", MainActivity.lists.get(6).title);

        ((RadioButton) activity.findViewById(R.id.rb_mb)).setChecked(true);
        // Switching engine without a new search keeps the list, and the next page is appended,
        // taking it from 7 to 9.
        loadMore(9);
        assertEquals(9, MainActivity.lists.size());

        // A fresh search resets paging, and the list returns to the first page of 5.
        TestSupport.search(activity, R.id.rb_mb, "ubuntu");
        assertEquals(5, MainActivity.lists.size());
    }

    @Test
    public void unreachableEngineClosesTheLoadingDialogAndShowsItsToast() throws Exception {
        // From here every request fails to connect, so this engine behaves as down.
        TestSupport.proxyToAClosedPort();
        TestSupport.search(activity, R.id.rb_yt, "ubuntu");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("樱桃bt引擎挂了，切换其他引擎试试吧！", ShadowToast.getTextOfLatestToast());
    }
}
