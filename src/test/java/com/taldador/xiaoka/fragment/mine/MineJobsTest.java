/*
 * Checks the mine tab against the stub backend, which setUp starts and tearDown stops. After login
 * the tab is opened and its profile texts and counters are compared with the stub's values.
 * Switching away and back then shows that the new-homework dot appears only on the first visit.
 */
package com.taldador.xiaoka.fragment.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mine tab shows the user's profile. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    /**
     * Throws NullPointerException when id is not under root, and ClassCastException when the view
     * found is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The profile and counts as the server holds them; the new-homework mark shows once. */
    @Test
    public void theMineTabShowsTheProfileAndTheNewHomeworkMarkOnce() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        // Clicking tabMinde shows mineFragment, whose view is read below.
        AppHost.click(home.tabMinde);
        MineFragment mine = home.mineFragment;
        View root = mine.getView();
        // The name is the signal that the profile answer has been bound; the later fields are then
        // read without waiting.
        AppHost.waitFor("the profile", () -> "小明".equals(mine.tvUserName.getText().toString()));
        assertEquals("二年级", mine.tvGrade.getText().toString());
        // The value 7 is passed through the mine_study_days format string, so the assertion
        // follows any rewording of that string.
        assertEquals(String.format(home.getString(R.string.mine_study_days), 7), mine.tvDays.getText().toString());
        assertEquals("120", text(root, R.id.tvCoinNumber));
        assertEquals("27", text(root, R.id.tvStarNumber));
        assertEquals("3", text(root, R.id.tvSignNumber));
        assertEquals("2", text(root, R.id.tvCouponsNumber));
        assertEquals("3", text(root, R.id.tvOrderNumber));
        // The coupon and homework dots show, while the coin dot stays hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.dotCoupons).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dotCoin).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.dotHomework).getVisibility());

        // the mark was seen: back on the tab it is gone
        AppHost.click(home.tabStudy);
        // Switching to the study tab and back reloads the tab; the same root view is reused, and
        // its homework dot turns GONE.
        AppHost.click(home.tabMinde);
        AppHost.waitFor("the reload", () -> root.findViewById(R.id.dotHomework).getVisibility() == View.GONE);
    }
}
