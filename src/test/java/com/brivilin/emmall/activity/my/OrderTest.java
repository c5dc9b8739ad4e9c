/*
 * Exercises ordering in three ways: buying one goods at once from goods details, checking out the
 * selected cart, and the paths that stop an order (stock, balance, a missing address). It also
 * covers paging of the order list. Any server state a test needs before the UI starts is created
 * with shop, which encrypts a command with RequestUtils and AesCipher and fails the test unless
 * the decrypted reply has retCode 00. UI flows go through buyNow and checkOut, which keep the
 * screen they started from in the details and cart fields so the tests can assert it closed.
 * Buttons the app guards against quick repeat taps are pressed through tap, which waits first.
 */
package com.brivilin.emmall.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.ShopTest;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.shopping.ShoppingActivity;
import com.brivilin.emmall.event.KeyValuePair;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.RequestUtils;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class OrderTest extends ShopTest {

    /** Posts one command to the shop stand-in as the app does, for a state the test starts from. */
    private static void shop(String cmd, Object... keysAndValues) throws Exception {
        // Keys and values alternate in the varargs; map turns them into the request parameters.
        Map<String, Object> q = map(keysAndValues);
        HttpURLConnection c = (HttpURLConnection) new URL("http://openapi.mall.example/eshop-control/json/x").openConnection();
        c.setDoOutput(true);
        // Writes the string buildParams returns for the command, the fixed "ARD" argument and the
        // encrypted parameters as UTF-8. Closing the stream ends the request body before the reply
        // is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(RequestUtils.buildParams(cmd, "ARD", RequestUtils.encrypt(q)).getBytes("utf-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            // Collects every byte before decoding, so multibyte UTF-8 characters are decoded
            // whole.
            for (int b; (b = in.read()) >= 0; ) body.write(b);
        }
        // The reply body is encrypted text and is decrypted before the check.
        String reply = AesCipher.getInstance().decrypt(body.toString("utf-8"));
        // The decrypted reply is the assertion message, so a failed command shows what the server
        // answered.
        assertTrue(reply, reply.contains("\"retCode\":\"00\""));
    }

    /** Taps pay, as a user does, not within the app's guard against double taps. */
    private static void pay(Activity order) {
        tap(order, R.id.pay_tv);
    }

    private static void tap(Activity order, int id) {
        // Lets time pass before the click so the app's double-tap guard does not ignore it.
        // new_address_tv goes through here as well as pay_tv.
        afterAPause();
        order.findViewById(id).performClick();
    }

    /**
     * Set by buyNow, so a test can assert that the goods screen closed after a successful pay.
     */
    private CommodityDetailsActivity details;

    /** Opens goods details and taps 立即兑换 once the goods are shown. */
    private MyNewOrderActivity buyNow(int goodsId) {
        // Assigns both the field and a final local, because the lambda below needs an effectively
        // final variable.
        final CommodityDetailsActivity details = this.details = goodsDetails(goodsId);
        // Goods details load asynchronously; an empty name means the goods are not shown yet.
        idleUntil(() -> !text(details, R.id.name_tv).isEmpty());
        details.findViewById(R.id.exchange_tv).performClick();
        return next(details, MyNewOrderActivity.class);
    }

    private static Dialog dialogSaying(final String text) {
        // Polls until the newest dialog's content_tv shows the text. A missing dialog, or one
        // without content_tv, counts as not yet.
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView content = d == null ? null : (TextView) d.findViewById(R.id.content_tv);
            return content != null && text.equals(content.getText().toString());
        });
        // Returns the newest dialog, read again after the wait, which is the one that matched.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void buyNowSplitsPointsPaysAndOpensOrders() throws Exception {
        loginAs("demo", "10001");
        final MyNewOrderActivity order = buyNow(42);
        // The order screen fills asynchronously, so the test waits for the default address name
        // before it reads the amounts.
        idleUntil(() -> text(order, R.id.name_tv).equals("张三"));
        assertEquals("300", text(order, R.id.exercise_integral_tv));
        assertEquals("300", text(order, R.id.activity_tv));
        assertEquals("300", text(order, R.id.emi_tv));
        assertEquals("600", text(order, R.id.emi2_tv));

        pay(order);
        // A successful pay finishes the order screen. After that the test checks the toast, the
        // closed details screen and the orders intent.
        idleUntil(() -> order.isFinishing());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        Intent orders = shadowOf(order).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // Orders open at index_id 1; with 0 as the default, a missing extra fails the check.
        assertEquals(1, orders.getIntExtra("index_id", 0));

        // The points went down: a new order screen reads them again.
        final MyNewOrderActivity again = buyNow(12);
        idleUntil(() -> text(again, R.id.name_tv).equals("张三"));
        // On a fresh order screen for goods 12, the exercise points read 0 where the first order
        // showed 300.
        assertEquals("0", text(again, R.id.exercise_integral_tv));
        assertEquals("300", text(again, R.id.emi_tv));
    }

    /**
     * Set by checkOut, so a test can assert that the cart closed after ordering.
     */
    private ShoppingActivity cart;

    /** Opens the cart as goods details does, selects all and checks out. */
    private MyNewOrderActivity checkOut(final int rows) {
        // rows is the adapter count expected once the cart loads. select_ll selects every row
        // before pay_tv is tapped.
        final ShoppingActivity cart = this.cart = launch(ShoppingActivity.class, null);
        final ListView list = (ListView) cart.findViewById(R.id.listview_lv);
        idleUntil(() -> list.getAdapter().getCount() == rows);
        cart.findViewById(R.id.select_ll).performClick();
        cart.findViewById(R.id.pay_tv).performClick();
        return next(cart, MyNewOrderActivity.class);
    }

    @Test
    public void cartPreparesThenGeneratesTheOrder() throws Exception {
        loginAs("demo", "10001");
        // Two server-cart rows exist before the cart opens: goods 12 once and goods 108 twice.
        shop("ESHOP_PUTINSHOPCART", "uid", "10001", "goods_id", "12", "goods_num", "1");
        shop("ESHOP_PUTINSHOPCART", "uid", "10001", "goods_id", "108", "goods_num", "2");
        final MyNewOrderActivity order = checkOut(2);
        idleUntil(() -> text(order, R.id.name_tv).equals("张三"));
        assertEquals("300", text(order, R.id.activity_tv));
        assertEquals("300", text(order, R.id.emi_tv));
        assertEquals("600", text(order, R.id.emi2_tv));

        pay(order);
        idleUntil(() -> order.isFinishing());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        // After ordering, the cart screen is finishing and a newly launched cart loads no rows, so
        // the ordered goods have left the server cart.
        assertTrue(cart.isFinishing());
        final ShoppingActivity after = launch(ShoppingActivity.class, null);
        idleUntil(() -> ((ListView) after.findViewById(R.id.listview_lv)).getAdapter().getCount() == 0);
    }

    @Test
    public void outOfStockRowsAreMarked() throws Exception {
        loginAs("demo", "10001");
        // A goods put in the local cart while logged out is merged into the server cart at login, stock or not.
        shop("ESHOP_BATCHPUTINSHOPCART", "goodsList", new Object[]{map("uid", "10001", "goods_id", "5", "goods_num", "1")});
        shop("ESHOP_PUTINSHOPCART", "uid", "10001", "goods_id", "3", "goods_num", "1");
        // The checkout holds both goods 5 and goods 3, and one of those rows has no stock.
        final MyNewOrderActivity order = checkOut(2);
        idleUntil(() -> text(order, R.id.name_tv).equals("张三"));
        pay(order);
        // Paying opens the stock dialog. Confirming it leaves the order screen open with the short
        // row flagged.
        dialogSaying("部分商品库存不足，请修改数量后再兑换").findViewById(R.id.confirm_tv).performClick();
        ListView rows = (ListView) order.findViewById(R.id.listview_lv);
        // Position 0 is not a goods row, so the first goods row is at 1; it shows
        // inventory_problem_tv, while the row at 2 hides it.
        assertEquals("智能手环", ((TextView) rowView(rows, 1).findViewById(R.id.name_tv)).getText().toString());
        assertEquals(View.VISIBLE, rowView(rows, 1).findViewById(R.id.inventory_problem_tv).getVisibility());
        assertEquals(View.GONE, rowView(rows, 2).findViewById(R.id.inventory_problem_tv).getVisibility());
        assertFalse(order.isFinishing());
    }

    private static View rowView(ListView list, int position) {
        // getView with a null convertView inflates a fresh row, so its contents match the adapter
        // data at call time with no layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> q = new HashMap<String, Object>();
        // Reads the arguments in pairs. An odd count throws ArrayIndexOutOfBoundsException, a
        // non-String key throws ClassCastException, and a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) q.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return q;
    }

    @Test
    public void shortPointsGiveTheirDialog() {
        // The test login shows the shortage before paying: emi_tv reads 800 and not_enough_ll is
        // visible.
        loginAs("test", "10002");
        final MyNewOrderActivity order = buyNow(3);
        idleUntil(() -> text(order, R.id.name_tv).equals("李四"));
        assertEquals("800", text(order, R.id.emi_tv));
        assertEquals(View.VISIBLE, order.findViewById(R.id.not_enough_ll).getVisibility());
        pay(order);
        // Confirming the balance dialog keeps the order screen open.
        dialogSaying("e米余额不足").findViewById(R.id.confirm_tv).performClick();
        assertFalse(order.isFinishing());
    }

    @Test
    public void noAddressStopsTheOrder() throws Exception {
        loginAs("demo", "10001");
        // Deleting address 1 leaves the demo login with no delivery address for this order.
        shop("ESHOP_DELETE_ADDRESS", "uid", "10001", "addressId", "1");
        shop("ESHOP_PUTINSHOPCART", "uid", "10001", "goods_id", "90", "goods_num", "1");
        final MyNewOrderActivity order = checkOut(1);
        idleUntil(() -> text(order, R.id.emi2_tv).equals("200"));
        // Counts the dialogs so the check below proves that the missing address produces only a
        // toast, with no new dialog and no started activity.
        int dialogs = ShadowDialog.getShownDialogs().size();
        pay(order);
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(order).getNextStartedActivity());

        // An address added from here fills the screen, which keeps its goods and totals.
        tap(order, R.id.new_address_tv);
        MyNewAddressActivity address = next(order, MyNewAddressActivity.class);
        ((EditText) address.findViewById(R.id.addressee_et)).setText("王五");
        ((EditText) address.findViewById(R.id.phone_et)).setText("13700137000");
        // The region is set by posting a KeyValuePair on the default EventBus rather than through
        // a picker.
        EventBus.getDefault().post(new KeyValuePair("11,1101,110101", "北京市-北京市-东城区"));
        ((EditText) address.findViewById(R.id.detailed_address_et)).setText("长安街1号");
        address.findViewById(R.id.keep_tv).performClick();
        // Saving the address updates the order screen, which is still open behind it.
        idleUntil(() -> text(order, R.id.name_tv).equals("王五"));
        assertEquals("200", text(order, R.id.emi2_tv));
        // One goods row sits between the two extra adapter rows, so the goods survived the trip to
        // the address screen.
        assertEquals(1 + 1 + 1, ((ListView) order.findViewById(R.id.listview_lv)).getAdapter().getCount());
        pay(order);
        idleUntil(() -> order.isFinishing());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderPagesStopAtTotalCount() throws Exception {
        loginAs("demo", "10001");
        for (int i = 0; i < 10; i++) {
            // Ten immediate exchanges of goods 108 each add one order, which makes the list need a
            // second page.
            shop("ESHOP_IMMEDIATELYEXCHANGE", "uid", "10001", "goodsid", "108", "goodsNum", "1",
                    "addrId", "1", "username", "张三", "addrdis", "广东省-深圳市-南山区");
        }
        MyOrderActivity orders = launch(MyOrderActivity.class, new Intent().putExtra("index_id", 0));
        // Page 0 holds the all-orders fragment, and its view already exists once launch returns.
        final MyOrderFragment all = (MyOrderFragment) ((FragmentStatePagerAdapter) orders.viewPager.getAdapter()).getItem(0);
        final ListView list = (ListView) all.getView().findViewById(R.id.xlistview_lv);
        // The first page holds 12 orders plus the header and footer.
        idleUntil(() -> list.getAdapter().getCount() == 12 + 2);
        assertEquals(View.VISIBLE, loadMore(list).getVisibility());

        loadMore(list).performClick();
        // Loading more adds one order, for 13 in all. The footer then hides because the list has
        // reached the total count.
        idleUntil(() -> list.getAdapter().getCount() == 13 + 2);
        assertEquals(View.GONE, loadMore(list).getVisibility());
    }
}
