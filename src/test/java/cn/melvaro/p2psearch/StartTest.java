/*
 * Checks MainActivity's launch state: the application class, the launcher entry, the title, the
 * four engine labels in order with the first one checked, and the ad banner. A first back key
 * press only shows a toast and keeps the screen open, while the title bar's back button finishes
 * it.
 */
package cn.melvaro.p2psearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melvaro.p2psearch.ui.MainActivity;

import net.youmi.android.banner.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnTheSearchScreenAndLeavesOnlyOnASecondBack() throws Exception {
        MainActivity activity = TestSupport.startMain();
        assertTrue(RuntimeEnvironment.getApplication() instanceof P2pApplication);
        assertEquals(MainActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage("cn.melvaro.p2psearch").getComponent().getClassName());
        assertEquals("bt种子搜索", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        ViewGroup engines = activity.findViewById(R.id.rg_all);
        String[] names = {"找磁力", "面包", "樱桃", "btspider"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((RadioButton) engines.getChildAt(i)).getText().toString());
        }
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_zcl)).isChecked());
        assertTrue(((ViewGroup) activity.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);

        // onKeyDown is called directly, so the toast and the unfinished state come from the
        // activity's own back handling.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // This click goes through TitleBar.setBackButton's listener, which calls finish on the
        // hosting Activity.
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
