package com.brivilin.emmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.activity.MainActivity;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.commodity.CommodityFragment;
import com.brivilin.emmall.activity.commodity.CommoditySearchActivity;
import com.brivilin.emmall.activity.commodity.CommodityTypeActivity;

import org.junit.Test;

public class BrowseGoodsTest extends ShopTest {

    private MainActivity main;
    private View tab;
    private ListView list;

    private void openGoodsTab() {
        main = launch(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.image_group)).getChildAt(1).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommodityFragment) {
                tab = f.getView();
            }
        }
        list = (ListView) tab.findViewById(R.id.xlistview_lv);
    }

    /** Goods rows of the list, without the header rows and the load-more footer. */
    private int rows() {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list's load-more footer, as shown under the last row. */
    private View footer() {
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return ((ViewGroup) footer).getChildAt(0);
    }

    /** A finger pulling the view down from below its top rows and letting go. */
    static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        float y = 300;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + 400, 0));
    }

    @Test
    public void gridAndGoodsPagesOpenCategoryDetailsAndSearch() {
        openGoodsTab();
        final RecyclerView grid = (RecyclerView) tab.findViewById(R.id.grid_gv);
        idleUntil(() -> grid.getAdapter().getItemCount() == 8 && rows() == 6);
        assertEquals(View.VISIBLE, footer().getVisibility());

        footer().performClick();
        idleUntil(() -> rows() == 12);
        footer().performClick();
        idleUntil(() -> rows() == 15);
        assertEquals(View.GONE, footer().getVisibility());

        drag(list);
        idleUntil(() -> rows() == 6);
        assertEquals(View.VISIBLE, footer().getVisibility());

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
}
