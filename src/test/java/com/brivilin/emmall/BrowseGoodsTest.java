/*
 * Exercises the goods tab of MainActivity. It has a category grid of eight cells above a paged
 * goods list whose load-more footer adds pages until all 15 rows are in. Pull-down resets the list
 * to the first page, and taps open the category, details and search screens. openGoodsTab must run
 * first in each test, because it sets the main, tab and list fields the assertions read.
 */
package com.brivilin.emmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.activity.MainActivity;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.commodity.CommodityFragment;
import com.brivilin.emmall.activity.commodity.CommoditySearchActivity;
import com.brivilin.emmall.activity.commodity.CommodityTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

public class BrowseGoodsTest extends ShopTest {

    private MainActivity main;
    private View tab;
    private ListView list;

    private void openGoodsTab() {
        main = launch(MainActivity.class, null);
        tab = tab(main, 1, CommodityFragment.class);
        list = (ListView) tab.findViewById(R.id.xlistview_lv);
    }

    @Test
    public void gridAndGoodsPagesOpenCategoryDetailsAndSearch() {
        openGoodsTab();
        final RecyclerView grid = (RecyclerView) tab.findViewById(R.id.grid_gv);
        idleUntil(() -> grid.getAdapter().getItemCount() == 8 && rows(list) == 6);
        assertEquals(View.VISIBLE, loadMore(list).getVisibility());

        // Pages hold six rows: 6, then 12, then the last page brings the total to 15 and the
        // footer hides.
        loadMore(list).performClick();
        idleUntil(() -> rows(list) == 12);
        loadMore(list).performClick();
        idleUntil(() -> rows(list) == 15);
        assertEquals(View.GONE, loadMore(list).getVisibility());

        // Pulling down reloads from the first page, dropping back to 6 rows with the footer shown
        // again.
        pullDown(list);
        idleUntil(() -> rows(list) == 6);
        assertEquals(View.VISIBLE, loadMore(list).getVisibility());

        // Grid child 6 is the seventh cell; it must show its label and drawable and start the
        // category screen with type_id "7".
        View cell = grid.getChildAt(6);
        assertEquals("生活日用", ((TextView) cell.findViewById(R.id.name_tv)).getText().toString());
        ImageView icon = (ImageView) cell.findViewById(R.id.image_iv);
        assertEquals(R.drawable.daily_necessities, shadowOf(icon.getDrawable()).getCreatedFromResId());
        cell.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityTypeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("type_id"));

        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.right_ll).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(31, intent.getIntExtra("goods_id", 0));

        tab.findViewById(R.id.search_tv).performClick();
        next(main, CommoditySearchActivity.class);
    }

    @Test
    public void aFailedLoadMoreLoadsTheSamePageNextTime() {
        openGoodsTab();
        idleUntil(() -> rows(list) == 6);
        // ShopServer.failing makes the named request fail, so the load-more reply ends in the
        // timeout toast. After reset, the same tap must bring 12 rows, not 18, which shows the
        // failed page was not counted as loaded.
        ShopServer.failing("ESHOP_AllGOODSINFOBYPAGE");
        loadMore(list).performClick();
        idleUntil(() -> main.getString(R.string.timeout).equals(ShadowToast.getTextOfLatestToast()));
        ShopServer.reset();
        loadMore(list).performClick();
        idleUntil(() -> rows(list) == 12);
    }
}
