/*
 * Covers the shopping cart in two forms: the screen opened from goods details and the Cart tab of
 * the main screen. It tests both a logged-out user, whose rows are kept in ShoppingLocalStore, and
 * a logged-in user, whose rows live on the server. Goods enter the cart through the details screen
 * by add. The helpers then wait for a row count, tap buttons inside laid-out rows and wait for the
 * checkout total. In the sums below goods 3 counts 800 and goods 90 counts 200.
 */
package com.brivilin.emmall.activity.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.ShopTest;
import com.brivilin.emmall.activity.LoginActivity;
import com.brivilin.emmall.activity.MainActivity;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.my.MyNewOrderActivity;
import com.brivilin.emmall.bean.CommodityDetailsParcelable;
import com.brivilin.emmall.dao.ShoppingLocalStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class CartTest extends ShopTest {

    /** Opens goods details for each id, as a goods list does, and taps 加入购物车 once per id. */
    private static CommodityDetailsActivity add(int... goodsIds) {
        // Returns the last details screen opened, or null when no ids are given.
        CommodityDetailsActivity details = null;
        for (int id : goodsIds) {
            final CommodityDetailsActivity shown = details = goodsDetails(id);
            idleUntil(() -> !text(shown, R.id.name_tv).isEmpty());
            // Clearing the toasts first stops the wait below from passing on the toast of an
            // earlier id.
            ShadowToast.reset();
            shown.findViewById(R.id.add_shopping_tv).performClick();
            idleUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        return details;
    }

    /** The cart opened from goods details' shopping_ll. */
    private static View cartFromDetails(CommodityDetailsActivity details) {
        details.findViewById(R.id.shopping_ll).performClick();
        // Returns the content root, so the same helpers work for both the screen and the tab.
        return next(details, ShoppingActivity.class).findViewById(android.R.id.content);
    }

    /** Main, then a tap on the Cart tab; returns the tab's view. */
    private static View cartTab() {
        // Position 3 of the main pager must hold a ShoppingFragment.
        return tab(launch(MainActivity.class, null), 3, ShoppingFragment.class);
    }

    private static ListView list(View cart, final int rows) {
        final ListView list = (ListView) cart.findViewById(R.id.listview_lv);
        // Waits until the adapter holds exactly rows entries; 0 means the cart has emptied.
        idleUntil(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /** Taps a view of a row of the cart list (laid out as the screen would). */
    private static void tap(ListView list, int row, int id) {
        // ListView creates row children only in a layout pass. At 1600 pixels tall there is room
        // for every row here, so getChildAt(row) is that row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.getChildAt(row).findViewById(id).performClick();
    }

    private static void total(View cart, final String expected) {
        // Looks for price_tv only inside the bar l_join_shopping1_ll, so it reads the checkout
        // total and not another price_tv.
        final TextView price = (TextView) cart.findViewById(R.id.l_join_shopping1_ll).findViewById(R.id.price_tv);
        idleUntil(() -> expected.equals(price.getText().toString()));
    }

    private static void click(View cart, int id) {
        cart.findViewById(id).performClick();
    }

    /** Confirms the 确定删除所选商品吗？ dialog. */
    private static void confirm() {
        // Uses whichever dialog was shown last, which in these tests is the delete confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
    }

    @Test
    public void addLoggedOutKeepsOneLocalRowThatCountsUp() {
        // Goods 3 added twice while logged out stays one local row with goods_num 2, so selecting
        // it gives 2 × 800 = 1600.
        CommodityDetailsActivity details = add(3, 3);
        assertEquals(1, ShoppingLocalStore.getAll(details).size());
        assertEquals(2, ShoppingLocalStore.getAll(details).get(0).getGoods_num());
        View cart = cartFromDetails(details);
        tap(list(cart, 1), 0, R.id.select_iv);
        total(cart, "1600");
    }

    @Test
    public void serverCartTotalsTheSelectedOnBothScreensAndMinusAtOneRemoves() {
        loginAs("demo", "10001");
        // Goods 90 added twice merges into one row, so the server cart shows 2 rows.
        View cart = cartFromDetails(add(3, 90, 90));
        ListView list = list(cart, 2);
        // The totals trace as follows. Selecting row 0 (goods 3) gives 800, and select all adds
        // goods 90 at 2 × 200 for 1200. Plus on row 0 gives 2 × 800 + 400 = 2000, and minus on row
        // 1 drops 200 to 1800. Minus again at quantity 1 removes the row, leaving 1600.
        tap(list, 0, R.id.select_iv);
        total(cart, "800");
        click(cart, R.id.select_ll);
        total(cart, "1200");
        tap(list, 0, R.id.add_tv);
        total(cart, "2000");
        tap(list, 1, R.id.detele_tv);
        total(cart, "1800");
        tap(list, 1, R.id.detele_tv);
        list(cart, 1);
        total(cart, "1600");

        // The Cart tab lists what the server kept, and changes it the same way.
        add(90);
        View tab = cartTab();
        list = list(tab, 2);
        // Row 0 still holds goods 3 at quantity 2, so selecting it alone gives 1600; the steps
        // after it mirror the screen.
        tap(list, 0, R.id.select_iv);
        total(tab, "1600");
        tap(list, 1, R.id.add_tv);
        total(tab, "2000");
        tap(list, 1, R.id.detele_tv);
        total(tab, "1800");
        tap(list, 1, R.id.detele_tv);
        list(tab, 1);
        total(tab, "1600");
    }

    @Test
    public void localCartTabChangesSurviveComingBack() {
        // While logged out, both goods go to the local store.
        add(3, 90);
        View cart = cartTab();
        ListView list = list(cart, 2);
        tap(list, 0, R.id.add_tv);
        total(cart, "1600");
        // Minus on row 1 at quantity 1 removes that row from the list.
        tap(list, 1, R.id.detele_tv);
        list(cart, 1);

        // A newly opened tab reads the local store again. Select all shows 1600 (goods 3 at
        // quantity 2), so the plus on row 0 was kept.
        View back = cartTab();
        list = list(back, 1);
        click(back, R.id.select_ll);
        total(back, "1600");
    }

    @Test
    public void editModeDeletesSomeThenAllOnTheServerAndDoneRestoresTheSelection() {
        loginAs("demo", "10001");
        CommodityDetailsActivity details = add(3, 90, 66);
        details.findViewById(R.id.shopping_ll).performClick();
        ShoppingActivity screen = next(details, ShoppingActivity.class);
        View cart = screen.findViewById(android.R.id.content);
        ListView list = list(cart, 3);
        // Row 0 is selected for checkout before edit mode starts.
        tap(list, 0, R.id.select_iv);
        TextView edit = (TextView) cart.findViewById(R.id.title_right_tv);
        edit.performClick();
        // Edit mode relabels the title button and shows the delete bar. Its own selection starts
        // empty, so delete reports 未选择商品 even though row 0 is selected for checkout.
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.l_join_shopping2_ll).getVisibility());
        click(cart, R.id.delete_tv);
        assertEquals("未选择商品", ShadowToast.getTextOfLatestToast());
        tap(list, 1, R.id.select_iv);
        click(cart, R.id.delete_tv);
        // Confirming deletes the chosen row on the server, leaving 2.
        confirm();
        list(cart, 2);
        edit.performClick();
        // Leaving edit mode restores the earlier checkout selection, so the total is row 0's 800
        // again.
        assertEquals("编辑", edit.getText().toString());
        total(cart, "800");

        edit.performClick();
        // select2_ll selects every row for deletion in edit mode.
        click(cart, R.id.select2_ll);
        click(cart, R.id.delete_tv);
        confirm();
        list(cart, 0);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.not_data_ll).getVisibility());
        // An empty cart shows not_data_ll and hides the edit button.
        assertEquals(View.GONE, edit.getVisibility());
        // Opening the cart again from details also lists nothing, so the rows were deleted on the
        // server.
        list(cartFromDetails(details), 0);
        // The empty view's stroll_around_tv closes the cart screen.
        click(cart, R.id.stroll_around_tv);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editModeDeletesSomeThenAllLocalRowsAndTheEmptyCartGoesShopping() {
        CommodityDetailsActivity details = add(3, 90, 66);
        View cart = cartTab();
        ListView list = list(cart, 3);
        click(cart, R.id.title_right_tv);
        // Chooses the last row in edit mode; confirming its deletion also removes it from the
        // local store.
        tap(list, 2, R.id.select_iv);
        click(cart, R.id.delete_tv);
        confirm();
        list(cart, 2);
        assertEquals(2, ShoppingLocalStore.getAll(details).size());
        click(cart, R.id.select2_ll);
        click(cart, R.id.delete_tv);
        confirm();
        list(cart, 0);
        assertEquals(0, ShoppingLocalStore.getAll(details).size());

        assertEquals(View.VISIBLE, cart.findViewById(R.id.not_data_ll).getVisibility());
        click(cart, R.id.stroll_around_tv);
        // In the tab, the view's context is the main activity, and stroll_around_tv turns its
        // pager to position 1.
        MainActivity main = (MainActivity) cart.getContext();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_vp)).getCurrentItem());
    }

    @Test
    public void checkOutNeedsALoginAndASelectionThenOpensTheOrderWithTheSelectedGoods() {
        add(3);
        View cart = cartTab();
        list(cart, 1);
        // Paying while logged out starts LoginActivity instead of an order.
        click(cart, R.id.pay_tv);
        Activity main = (Activity) cart.getContext();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        loginAs("demo", "10001");
        // After login, the cart holds 2 rows.
        add(3, 90);
        cart = cartTab();
        ListView list = list(cart, 2);
        // With nothing selected, pay only shows the 未选择商品 toast.
        click(cart, R.id.pay_tv);
        assertEquals("未选择商品", ShadowToast.getTextOfLatestToast());
        tap(list, 1, R.id.select_iv);
        click(cart, R.id.pay_tv);
        Intent sent = shadowOf((Activity) cart.getContext()).getNextStartedActivity();
        assertEquals(MyNewOrderActivity.class.getName(), sent.getComponent().getClassName());
        // checkgoods_id may end in a comma, and index_type is 2 for this checkout.
        assertTrue(sent.getStringExtra("checkgoods_id").matches("3,?"));
        assertEquals(2, sent.getIntExtra("index_type", 0));

        // Across processes the intent is parcelled: the goods must survive that trip.
        Parcel parcel = Parcel.obtain();
        // Writes the intent, rewinds to position 0 and reads a new Intent back from the same
        // bytes.
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without the app's class loader, the extras could not rebuild CommodityDetailsParcelable
        // when they are read.
        received.setExtrasClassLoader(CommodityDetailsParcelable.class.getClassLoader());
        // The goods list survives the trip with one entry, goods 90.
        ArrayList<?> goods = (ArrayList<?>) received.getSerializableExtra("commodity_infos");
        assertEquals(1, goods.size());
        assertEquals(90, ((CommodityDetailsParcelable) goods.get(0)).getId());
        MyNewOrderActivity order = launch(MyNewOrderActivity.class, received);
        ListView rows = (ListView) order.findViewById(R.id.listview_lv);
        // The wrapped adapter excludes the header and footer views, so the 1 counted here is the
        // single goods row on the order screen.
        assertEquals(1, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
    }
}
