/*
 * Drives the My tab of the main screen under Robolectric and checks what it shows and where its
 * controls lead. Each test either logs in or stays logged out, then opens the tab through myTab.
 * It clicks views and uses idleUntil to wait for values that arrive asynchronously. The order
 * tests go on from the tab into MyOrderActivity through shownList, and from there into order
 * details and goods details.
 */
package com.brivilin.emmall.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.ShopTest;
import com.brivilin.emmall.activity.LoginActivity;
import com.brivilin.emmall.activity.MainActivity;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.bean.HistoricalSearchInfo;
import com.brivilin.emmall.dao.HistoricalSearchStore;
import com.brivilin.emmall.dao.ShoppingLocalStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Date;

public class MyTabTest extends ShopTest {

    /**
     * Set by myTab, so the tests can read activities started from the main screen and, in the
     * empty-status test, its pager position.
     */
    private MainActivity main;

    private View myTab() {
        main = launch(MainActivity.class, null);
        // Position 4 of the main pager must hold a MyFragment; the returned view is that tab's
        // root.
        return tab(main, 4, MyFragment.class);
    }

    @Test
    public void showsNamePointsAndOrderCounts() {
        loginAs("demo", "10001");
        final View tab = myTab();
        // The points arrive after the tab is shown, so the test waits for the balance text before
        // it checks the name and the badges.
        idleUntil(() -> text(tab, R.id.balance_tv).equals("投资e米：5000"));
        assertEquals("demo", text(tab, R.id.user_name_tv));
        idleUntil(() -> badge(tab.findViewById(R.id.delivered_iv)).equals("1"));
        // For the same login, delivered shows a 1 badge, evaluated shows 2, and shipped shows
        // empty badge text.
        assertEquals("", badge(tab.findViewById(R.id.shipped_iv)));
        assertEquals("2", badge(tab.findViewById(R.id.evaluated_iv)));

        // the user card is tall enough for both lines
        tab.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Together with the exact 480 by 800 measure above, this layout pass gives the views real
        // bounds. Without it every bound is zero and the check below would hold trivially, since 0
        // <= 0 - 0.
        tab.layout(0, 0, 480, 800);
        View card = tab.findViewById(R.id.login_rl);
        // The balance line must end above the card's bottom padding, inside the card's content
        // area.
        assertTrue(tab.findViewById(R.id.balance_tv).getBottom() <= card.getHeight() - card.getPaddingBottom());
    }

    @Test
    public void loggedOutTilesOpenLogin() {
        View tab = myTab();
        // Each of the four order tiles, clicked while logged out, must lead to LoginActivity.
        for (int tile : new int[]{R.id.shipped_ll, R.id.delivered_ll, R.id.evaluated_ll, R.id.completed_ll}) {
            tab.findViewById(tile).performClick();
            next(main, LoginActivity.class);
        }
    }

    @Test
    public void cleanClearsTheStoresAndCallDials() {
        // Seeds both the local cart and the search history, so the clean action has rows to remove
        // in each store.
        addLocal(3, 1);
        HistoricalSearchInfo search = new HistoricalSearchInfo();
        search.setHistoricalName("杯");
        search.setHistoricalTime(new Date());
        HistoricalSearchStore.insert(RuntimeEnvironment.getApplication(), search);
        View tab = myTab();

        // One click empties both ShoppingLocalStore and HistoricalSearchStore, then confirms with
        // a toast.
        tab.findViewById(R.id.clean_rl).performClick();
        assertEquals("已成功清除缓存", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShoppingLocalStore.getAll(main).size());
        assertEquals(0, HistoricalSearchStore.getAll(main).size());

        // The service entry starts an ACTION_CALL intent, which places the call rather than
        // opening a dialer; its tel: data is compared verbatim.
        tab.findViewById(R.id.call_service_tv).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    /** The list of a status tab of the orders screen, once the screen has moved to it. */
    private static ListView shownList(MyOrderActivity orders, int page) {
        // The tile click hands the screen a status index that it applies after opening, so the
        // helper waits for the pager to reach that page.
        final ViewPager pager = (ViewPager) orders.findViewById(R.id.viewpager_vp);
        idleUntil(() -> pager.getCurrentItem() == page);
        // getItem is called from outside the pager, so the wait below on its view only ends if
        // getItem returns the fragment instance the pager has attached.
        final Fragment tab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        idleUntil(() -> tab.getView() != null);
        // Each status fragment keeps its own orders list under xlistview_lv.
        return (ListView) tab.getView().findViewById(R.id.xlistview_lv);
    }

    @Test
    public void tileOpensItsStatusAndARowItsDetailsAndGoods() {
        loginAs("demo", "10001");
        myTab().findViewById(R.id.delivered_ll).performClick();
        // The orders screen has 5 status pages, and the delivered tile selects page 2.
        final MyOrderActivity orders = next(main, MyOrderActivity.class);
        assertEquals(5, ((ViewPager) orders.findViewById(R.id.viewpager_vp)).getAdapter().getCount());
        final ListView list = shownList(orders, 2);
        // One delivered order plus the pull header and the load-more footer make an adapter count
        // of 3, which puts the order itself at position 1.
        idleUntil(() -> list.getAdapter().getCount() == 1 + 2);
        assertEquals("移动电源 10000mAh", text(list.getAdapter().getView(1, null, list), R.id.name_tv));
        // the pull header and the load-more footer are no orders
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        // After clicks on both extra rows, nothing may have been started.
        assertNull(shadowOf(orders).peekNextStartedActivity());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        final MyOrderDetailsActivity details = next(orders, MyOrderDetailsActivity.class);
        final View root = details.getWindow().getDecorView();
        // The details load asynchronously; a non-empty order id is the first sign they have
        // arrived.
        idleUntil(() -> !text(root, R.id.orderid_tv).isEmpty());
        assertEquals("已发货", text(root, R.id.outgoods_tv));
        assertEquals("张三", text(root, R.id.name_tv));
        assertEquals("1200", text(root, R.id.price_tv));
        // Both dates are relative to today, ten and nine days back, in the yyyy-MM-dd form that
        // LocalDate.toString produces.
        assertEquals(LocalDate.now().minusDays(10).toString(), text(root, R.id.establish_time_tv));
        assertEquals(LocalDate.now().minusDays(9).toString(), text(root, R.id.distribution_time_tv));

        ListView goods = (ListView) details.findViewById(R.id.listview_lv);
        // A click on position 1 of the goods list opens goods details.
        goods.performItemClick(goods.getAdapter().getView(1, null, goods), 1, 0);
        // That screen starts asynchronously, hence the wait before next. A missing goods_id extra
        // reads as the 0 default and fails the check.
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(138, next(details, CommodityDetailsActivity.class).getIntent().getIntExtra("goods_id", 0));
    }

    @Test
    public void emptyStatusLinksToTheGoodsTab() {
        loginAs("test", "10002");
        myTab().findViewById(R.id.completed_ll).performClick();
        final MyOrderActivity orders = next(main, MyOrderActivity.class);
        // The list's parent is the fragment layout, which also holds the empty-state views.
        final View tab = (View) shownList(orders, 4).getParent();
        // The test login has no completed orders, so the empty view replaces the list and names
        // the status.
        idleUntil(() -> tab.findViewById(R.id.not_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.xlistview_lv).getVisibility());
        assertEquals("您还没有「已完成」订单", text(tab, R.id.prompt_tv));

        // The empty prompt closes the orders screen and turns the main pager to position 1.
        tab.findViewById(R.id.not_data_tv).performClick();
        assertTrue(orders.isFinishing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_vp)).getCurrentItem());
    }
}
