/*
 * Opens the category screen for type_id "3" and expects its sub-categories to arrive as tabs
 * behind a leading 全部 tab, with each tab's fragment paging in its own goods. Tapping a goods row
 * must start goods details with that row's goods_id. Fragments are told apart by their
 * commodity_pid argument: "0" for the 全部 tab, the sub-category id otherwise.
 */
package com.brivilin.emmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.commodity.CommodityTypeActivity;
import com.brivilin.emmall.activity.commodity.CommodityTypeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BrowseCategoryTest extends ShopTest {

    @Test
    public void subCategoriesAreTabsAfterAllAndEachPagesItsGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityTypeActivity.class);
        intent.putExtra("type_name", "数码电子");
        intent.putExtra("type_id", "3");
        final CommodityTypeActivity activity = launch(CommodityTypeActivity.class, intent);
        assertEquals("数码电子", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        // The sliding tab widget's first child holds one view per tab; it fills in only after the
        // sub-category reply, so the count of 3 is waited for rather than asserted at once.
        final ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.slidingtab_tb)).getChildAt(0);
        idleUntil(() -> strip.getChildCount() == 3);
        assertEquals("全部", ((TextView) strip.getChildAt(0).findViewById(android.R.id.title)).getText().toString());
        assertEquals("影音", ((TextView) strip.getChildAt(2).findViewById(android.R.id.title)).getText().toString());

        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_vp);
        // The 全部 fragment must show its two rows before the third tab, sub-category "302", is
        // tapped.
        idleUntil(() -> rows(activity, "0") == 2);
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        idleUntil(() -> rows(activity, "302") == 1);

        ListView list = list(activity, "302");
        // Builds the first data row, just past the XListView header, and taps its right_ll area,
        // which must ask for details of goods 247.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.right_ll).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(247, details.getIntExtra("goods_id", 0));
    }

    /** The goods list of the tab showing the given sub-category ("0" for 全部). */
    private static ListView list(CommodityTypeActivity activity, String subCategory) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommodityTypeFragment && f.getView() != null
                    && subCategory.equals(f.getArguments().getString("commodity_pid"))) {
                return (ListView) f.getView();
            }
        }
        return null;
    }

    /**
     * -1 stands for a tab whose fragment or view does not exist yet, so idleUntil keeps waiting
     * instead of failing on a null list.
     */
    private static int rows(CommodityTypeActivity activity, String subCategory) {
        ListView list = list(activity, subCategory);
        return list == null ? -1 : rows(list);
    }
}
