/*
 * Checks the home fragment inside MainActivity. Pull-to-refresh shows a last-update label that
 * carries a timestamp once a refresh has finished. The four-item banner advances one page and one
 * dot per three seconds of looper time. Taps on the banner, theme, popularity and search views
 * open their screens. Main-looper time is virtual, so idleFor moves the banner without real
 * waiting.
 */
package com.brivilin.emmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.activity.MainActivity;
import com.brivilin.emmall.activity.banner.HomeFragment;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.commodity.CommoditySearchActivity;
import com.brivilin.emmall.activity.commodity.CommodityTypeActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class BrowseHomeTest extends ShopTest {

    @Test
    public void pullToRefreshShowsTheLastUpdateTime() {
        MainActivity main = launch(MainActivity.class, null);
        View home = fragmentView(main, HomeFragment.class);
        ViewGroup pull = (ViewGroup) home.findViewById(R.id.pull_refresh_scrollview);
        // The pull-to-refresh header label is the container's first child.
        final TextView label = (TextView) pull.getChildAt(0);
        final View search = home.findViewById(R.id.search_rl);

        // While the refresh runs, the search bar hides and the label shows with no time yet; both
        // swap back once the refresh ends.
        pullDown(pull);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("上次更新时间:", label.getText().toString());
        assertEquals(View.GONE, search.getVisibility());
        idleUntil(() -> label.getVisibility() == View.GONE && search.getVisibility() == View.VISIBLE);

        // A second pull must show the time of the first refresh, in yyyy-MM-dd HH:mm:ss form.
        pullDown(pull);
        assertTrue(label.getText().toString().matches("上次更新时间:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void bannerAdvancesWithItsDotsAndTapsOpenDetailsCategoryAndSearch() {
        MainActivity main = launch(MainActivity.class, null);
        View home = fragmentView(main, HomeFragment.class);
        ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager_vp);
        LinearLayout dots = (LinearLayout) home.findViewById(R.id.point_group_ll);
        assertEquals(4, dots.getChildCount());
        assertEquals(0, banner.getCurrentItem());
        assertTrue(dots.getChildAt(0).isEnabled());

        // Three seconds of looper time moves the banner from page 0 to page 1, and the enabled dot
        // moves with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getCurrentItem());
        assertTrue(dots.getChildAt(1).isEnabled());
        assertTrue(!dots.getChildAt(0).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, banner.getCurrentItem());

        banner.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Which banner item child 0 holds is not fixed once the pager has moved, so any of the
        // four banner goods ids is accepted.
        assertTrue(Arrays.asList(3, 246, 383, 138).contains(intent.getIntExtra("goods_id", 0)));

        home.findViewById(R.id.theme3_iv).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityTypeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("数码电子", intent.getStringExtra("type_name"));
        assertEquals("3", intent.getStringExtra("type_id"));

        home.findViewById(R.id.popularity2_iv).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(508, intent.getIntExtra("goods_id", 0));

        home.findViewById(R.id.search_rl).performClick();
        next(main, CommoditySearchActivity.class);
    }
}
