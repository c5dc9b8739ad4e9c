/*
 * Robolectric tests of address management. They cover the list opened from the My tab with its
 * delete confirmation, the add and edit form with its three chained region pickers and field
 * checks, the MySelectAddressActivity picker that the order screen opens for a result, and paying
 * an order with a picked address, which makes it the default. Screens are reached by clicking and
 * collecting the started activity with next(). Waits also require the loading dialog to be gone,
 * so a reply still due cannot change the list after a check.
 */
package com.brivilin.emmall.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.ShopTest;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.activity.MainActivity;
import com.brivilin.emmall.bean.CommodityDetailsParcelable;
import com.brivilin.emmall.event.KeyValuePair;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import shopserver.ShopServer;

public class AddressTest extends ShopTest {

    /** The address list as the My tab's address_rl opens it, once its first page has come. */
    private MyAddressActivity openList(int rows) {
        // Every test starts as user 10001, whose list holds one address at first.
        loginAs("demo", "10001");
        MainActivity main = launch(MainActivity.class, null);
        tab(main, 4, MyFragment.class).findViewById(R.id.address_rl).performClick();
        MyAddressActivity list = next(main, MyAddressActivity.class);
        awaitRows(list, rows);
        return list;
    }

    private static void awaitRows(MyAddressActivity list, int rows) {
        // Both conditions are needed: a matching count while the loading dialog is still up could
        // still be changed by the pending reply.
        idleUntil(() -> list.adapter.getCount() == rows && !busy(list));
    }

    /** Row i of an address list (the XListView's header comes first). */
    private static View row(ListView list, int i) {
        // Adapter position 0 is the header, so row i is at position i + 1.
        return list.getAdapter().getView(i + 1, null, list);
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Whether the screen waits for a reply (it shows its loading dialog while a request is out). */
    private static boolean busy(BaseActivity a) {
        // Also shows whether a request went out: a form that fails its checks never raises the
        // loading dialog.
        return a.loadingDialog != null && a.loadingDialog.isShowing();
    }

    @Test
    public void listFromMyTabDeletesOnlyAfterConfirm() {
        MyAddressActivity list = openList(1);
        View first = row(list.listView, 0);
        assertEquals("张三", ((TextView) first.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("收货地址: 广东省-深圳市-南山区科技园路1号",
                ((TextView) first.findViewById(R.id.address_tv)).getText().toString());

        // The delete control only opens a confirm dialog; cancelling must close it, send nothing
        // and leave the row.
        first.findViewById(R.id.delect_ll).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancel_tv).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(busy(list));
        assertEquals(1, list.adapter.getCount());

        first.findViewById(R.id.delect_ll).performClick();
        // Confirming sends the delete, and the list reloads empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        awaitRows(list, 0);
    }

    @Test
    public void addPicksTheRegionThroughThreePickersAndChecksTheForm() {
        MyAddressActivity list = openList(1);
        list.findViewById(R.id.add_address_Ll).performClick();
        MyNewAddressActivity form = next(list, MyNewAddressActivity.class);

        form.findViewById(R.id.area_ll).performClick();
        MyAddressProvinceActivity provinces = next(form, MyAddressProvinceActivity.class);
        idleUntil(() -> provinces.adapter.getCount() == 3);
        ListView lv = (ListView) provinces.findViewById(R.id.listview_lv);
        // Item positions are adapter positions; 1 picks the second province.
        lv.performItemClick(null, 1, 1); // 广东省
        MyAddressCityActivity cities = next(provinces, MyAddressCityActivity.class);
        idleUntil(() -> cities.adapter.getCount() == 2);
        ((ListView) cities.findViewById(R.id.listview_lv)).performItemClick(null, 1, 1); // 深圳市
        MyAddressAreaActivity areas = next(cities, MyAddressAreaActivity.class);
        idleUntil(() -> areas.adapter.getCount() == 2);
        ((ListView) areas.findViewById(R.id.listview_lv)).performItemClick(null, 0, 0); // 福田区
        // Picking the area closes all three pickers and passes the region text back to the form.
        idleUntil(() -> areas.isFinishing());
        assertTrue(cities.isFinishing());
        assertTrue(provinces.isFinishing());
        assertEquals("广东省-深圳市-福田区", text(form, R.id.area_tv));

        // every field filled, the mobile 11 digits starting with 1: else nothing is posted
        type(form, R.id.phone_et, "13712345678");
        type(form, R.id.detailed_address_et, "福华路2号");
        form.findViewById(R.id.keep_tv).performClick();
        assertFalse(busy(form));
        type(form, R.id.addressee_et, "王五");
        // Each bad mobile fails one rule: a first digit of 2, ten digits, twelve digits.
        for (String bad : new String[]{"23712345678", "1371234567", "137123456789"}) {
            type(form, R.id.phone_et, bad);
            form.findViewById(R.id.keep_tv).performClick();
            assertFalse(bad, busy(form));
        }
        type(form, R.id.phone_et, "13712345678");
        form.findViewById(R.id.keep_tv).performClick();
        // busy straight after the click shows that the post went out.
        assertTrue(busy(form));
        idleUntil(() -> form.isFinishing());
        // The new address is listed first, and the list grows to 2.
        awaitRows(list, 2);
        View added = row(list.listView, 0);
        assertEquals("王五", ((TextView) added.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("收货地址: 广东省-深圳市-福田区福华路2号",
                ((TextView) added.findViewById(R.id.address_tv)).getText().toString());
    }

    @Test
    public void editComesPrefilledAndTheListShowsTheChange() {
        MyAddressActivity list = openList(1);
        row(list.listView, 0).findViewById(R.id.edit_ll).performClick();
        MyNewAddressActivity form = next(list, MyNewAddressActivity.class);
        assertEquals("编辑收货地址", text(form, R.id.title_tv));
        assertEquals("张三", text(form, R.id.addressee_et));
        assertEquals("13800138000", text(form, R.id.phone_et));
        assertEquals("广东省-深圳市-南山区", text(form, R.id.area_tv));
        assertEquals("科技园路1号", text(form, R.id.detailed_address_et));

        // An empty detail field also blocks saving.
        type(form, R.id.detailed_address_et, "");
        form.findViewById(R.id.keep_tv).performClick();
        assertFalse(busy(form));
        type(form, R.id.detailed_address_et, "高新南一道9号");
        form.findViewById(R.id.keep_tv).performClick();
        idleUntil(() -> form.isFinishing());
        awaitRows(list, 1);
        // The line joins the region and the detail with no separator.
        assertEquals("收货地址: 广东省-深圳市-南山区高新南一道9号",
                ((TextView) row(list.listView, 0).findViewById(R.id.address_tv)).getText().toString());
    }

    private static MySelectAddressActivity openSelect(MyNewOrderActivity order, int rows) {
        afterAPause();
        order.findViewById(R.id.select_address_ll).performClick();
        // Robolectric records the for-result start but does not launch it, so the picker is
        // launched by hand with that intent.
        Intent intent = shadowOf(order).getNextStartedActivityForResult().intent;
        MySelectAddressActivity select = launch(MySelectAddressActivity.class, intent);
        idleUntil(() -> select.adapter.getCount() == rows && !busy(select));
        return select;
    }

    @Test
    public void pickerTapsOnlyItsRowsAndPullsAgainAfterAFailedRefresh() {
        loginAs("demo", "10001");
        MySelectAddressActivity select = launch(MySelectAddressActivity.class, new Intent());
        idleUntil(() -> select.adapter.getCount() == 1 && !busy(select));
        ListView rows = (ListView) select.findViewById(R.id.xlistview_lv);
        // Position 0 is the header and position 2 is past the single row, so neither click picks
        // anything or closes the picker.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 0);
        assertFalse(select.isFinishing());

        // While the address request fails, a pull-down shows the timeout toast; after reset, a
        // second pull reloads the single row.
        ShopServer.failing("ESHOP_MY_ADDRESS");
        pullDown(rows);
        idleUntil(() -> select.getString(R.string.timeout).equals(ShadowToast.getTextOfLatestToast()) && !busy(select));
        ShopServer.reset();
        pullDown(rows);
        idleUntil(() -> select.adapter.getCount() == 1 && !busy(select));
    }

    @Test
    public void orderTakesTheDefaultOrAPickedAddressAndMakesItTheDefault() {
        loginAs("demo", "10001");
        CommodityDetailsParcelable cup = new CommodityDetailsParcelable(); // as goods details' buy now puts it
        cup.setId(3);
        cup.setName("不锈钢保温杯 500ml");
        cup.setJifen(800);
        cup.setNumber(1);
        ArrayList<CommodityDetailsParcelable> goods = new ArrayList<CommodityDetailsParcelable>();
        goods.add(cup);
        Intent buy = new Intent().putExtra("commodity_infos", goods).putExtra("index_type", 1);
        MyNewOrderActivity order = launch(MyNewOrderActivity.class, buy);
        // The order screen fills in the default address on load.
        idleUntil(() -> "张三".equals(text(order, R.id.name_tv)));

        // a new address added from the picker becomes the default and closes the picker
        MySelectAddressActivity select = openSelect(order, 1);
        select.findViewById(R.id.add_address_Ll).performClick();
        MyNewAddressActivity form = next(select, MyNewAddressActivity.class);
        type(form, R.id.addressee_et, "王五");
        type(form, R.id.phone_et, "13712345678");
        type(form, R.id.detailed_address_et, "天河路3号");
        // The form takes its region from this event, so the test posts codes and label directly
        // instead of walking the three pickers.
        EventBus.getDefault().post(new KeyValuePair("44,4401,440106", "广东省-广州市-天河区"));
        form.findViewById(R.id.keep_tv).performClick();
        // Saving from the picker's add closes both the form and the picker, and the order screen
        // shows the new address.
        idleUntil(() -> form.isFinishing() && select.isFinishing() && "王五".equals(text(order, R.id.name_tv)));

        // picking 张三 again (result 200), then ordering, makes 张三 the default
        MySelectAddressActivity again = openSelect(order, 2);
        ListView rows = (ListView) again.findViewById(R.id.xlistview_lv);
        // The new address came first, so row 1 (adapter position 2 after the header) is 张三.
        rows.performItemClick(row(rows, 1), 2, 2);
        assertTrue(again.isFinishing());
        // The result is delivered by hand because the picker was launched outside the order's own
        // for-result call.
        shadowOf(order).receiveResult(again.getIntent(), shadowOf(again).getResultCode(),
                shadowOf(again).getResultIntent());
        assertEquals("张三", text(order, R.id.name_tv));
        assertEquals("收货地址：广东省-深圳市-南山区科技园路1号", text(order, R.id.address_tv));
        afterAPause();
        // Paying with the picked address is what makes 张三 the default.
        order.findViewById(R.id.pay_tv).performClick();
        idleUntil(() -> order.isFinishing());

        MyAddressActivity list = launch(MyAddressActivity.class, null); // lists the default first
        // The list may show the old order until the default change lands, so the wait refreshes by
        // hand whenever the list is idle but not yet headed by 张三.
        idleUntil(() -> {
            if (busy(list)) return false;
            if (list.adapter.getCount() == 2 && "张三".equals(((TextView) row(list.listView, 0)
                    .findViewById(R.id.name_tv)).getText().toString())) return true;
            list.onRefresh();
            return false;
        });
    }
}
