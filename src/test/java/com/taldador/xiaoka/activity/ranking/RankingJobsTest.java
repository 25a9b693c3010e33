/*
 * Logs in, opens the check-in ranking by an explicit intent, and reads its two pager boards
 * through the activity's fields. rlViewRanking holds the user's own rank, name and day count. Each
 * pager page lists the rankers in rows. The helpers text and row read a TextView by id and a row
 * by page and position, so the asserts can name both directly.
 */
package com.taldador.xiaoka.activity.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check-in ranking, started by its intent (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RankingActivity ranking, int page, int index) {
        // Treats the pager's child at page as that board's list and returns its row at index,
        // counted from the top.
        return ((ViewGroup) ranking.mViewPager.getChildAt(page)).getChildAt(index);
    }

    /** Both boards list the rankers and the user's own place; 'go up' leads back to the study tab. */
    @Test
    public void bothBoardsShowTheRankersAndMyPlace() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        home.startActivity(new Intent(home, RankingActivity.class));
        RankingActivity ranking = AppHost.next(home, RankingActivity.class);
        // The own-place block stays hidden until the board's data has arrived, so its visibility
        // marks the load.
        AppHost.waitFor("my place", () -> ranking.rlViewRanking.getVisibility() == View.VISIBLE);
        assertEquals("5", text(ranking.rlViewRanking, R.id.tvRanking));
        assertEquals("小明", text(ranking.rlViewRanking, R.id.tvUserName));
        assertEquals("3", text(ranking.rlViewRanking, R.id.tvDayCount));
        assertEquals("小月", text(row(ranking, 0, 0), R.id.tvUserName));
        assertEquals("45", text(row(ranking, 0, 0), R.id.tvDayCount));
        assertEquals("4", text(row(ranking, 0, 3), R.id.tvRanking));

        // Turning to the second board refills the same own-place block, so the wait is for its
        // rank to change to 6.
        ranking.mViewPager.setCurrentItem(1);
        AppHost.waitFor("the total board", () -> "6".equals(text(ranking.rlViewRanking, R.id.tvRanking)));
        // The grand-total header is expected to be visible on this board.
        assertEquals(View.VISIBLE, ranking.llGrandTotal.getVisibility());
        assertEquals("5", text(ranking.rlViewRanking, R.id.tvDayCount));
        assertEquals("乐乐", text(row(ranking, 1, 0), R.id.tvUserName));

        // "Go up" must finish the ranking and open HomeActivity.
        AppHost.click(ranking.findViewById(R.id.tvRankingUp));
        assertTrue(ranking.isFinishing());
        // getIntExtra falls back to 0, so reading 1 proves the index extra was set to the study
        // tab.
        assertEquals(1, AppHost.next(ranking, HomeActivity.class).getIntent().getIntExtra("index", 0));
    }
}
