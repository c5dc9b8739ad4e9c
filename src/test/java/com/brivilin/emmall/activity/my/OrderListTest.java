package com.brivilin.emmall.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.ShopTest;
import com.brivilin.emmall.activity.MainActivity;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.RequestUtils;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class OrderListTest extends ShopTest {

    private MainActivity main;

    /** Opens the My tab in the main screen and taps one of its order tiles. */
    private MyOrderActivity tapTile(int tile) {
        main = launch(MainActivity.class, null);
        ((LinearLayout) main.findViewById(R.id.image_group)).getChildAt(4).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) f.getView().findViewById(tile).performClick();
        }
        return next(main, MyOrderActivity.class);
    }

    /** The list of the status tab the orders screen shows, once it has loaded. */
    private static ListView shownList(MyOrderActivity orders, int page) {
        final ViewPager pager = (ViewPager) orders.findViewById(R.id.viewpager_vp);
        idleUntil(() -> pager.getCurrentItem() == page);
        final MyOrderFragment tab = (MyOrderFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        idleUntil(() -> tab.getView() != null);
        return (ListView) tab.getView().findViewById(R.id.xlistview_lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void tileOpensItsStatusAndARowItsDetailsAndGoods() {
        loginAs("demo", "10001");
        final MyOrderActivity orders = tapTile(R.id.delivered_ll);
        assertEquals(5, ((ViewPager) orders.findViewById(R.id.viewpager_vp)).getAdapter().getCount());
        final ListView list = shownList(orders, 2);
        idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("移动电源 10000mAh", text(list.getAdapter().getView(1, null, list), R.id.name_tv));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        final MyOrderDetailsActivity details = next(orders, MyOrderDetailsActivity.class);
        idleUntil(() -> !text(details.getWindow().getDecorView(), R.id.orderid_tv).isEmpty());
        View root = details.getWindow().getDecorView();
        assertEquals("已发货", text(root, R.id.outgoods_tv));
        assertEquals("张三", text(root, R.id.name_tv));
        assertEquals("1200", text(root, R.id.price_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.distribution_rl).getVisibility());

        ListView goods = (ListView) details.findViewById(R.id.listview_lv);
        goods.performItemClick(goods.getAdapter().getView(1, null, goods), 1, 0);
        idleUntil(() -> org.robolectric.Shadows.shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(138, next(details, CommodityDetailsActivity.class).getIntent().getIntExtra("goods_id", 0));
    }

    @Test
    public void pagingStopsAtTotalCount() throws Exception {
        loginAs("demo", "10001");
        for (int i = 0; i < 10; i++) {
            shop("ESHOP_IMMEDIATELYEXCHANGE", "uid", "10001", "goodsid", "108", "goodsNum", "1",
                    "addrId", "1", "username", "张三", "cellpone", "13800138000", "addrdis", "广东省-深圳市-南山区");
        }
        MyOrderActivity orders = launch(MyOrderActivity.class, new Intent().putExtra("index_id", 0));
        final ListView list = shownList(orders, 0);
        idleUntil(() -> list.getAdapter().getCount() == 12 + 2);
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(13, null, list);
        assertEquals(View.VISIBLE, footer.getChildAt(0).getVisibility());

        footer.getChildAt(0).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 13 + 2);
        assertEquals(View.GONE, footer.getChildAt(0).getVisibility());
        assertEquals("跳绳", text(list.getAdapter().getView(1, null, list), R.id.name_tv));
    }

    @Test
    public void emptyStatusLinksToTheGoodsTab() {
        loginAs("test", "10002");
        final MyOrderActivity orders = tapTile(R.id.completed_ll);
        final View tab = (View) shownList(orders, 4).getParent();
        idleUntil(() -> tab.findViewById(R.id.not_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.xlistview_lv).getVisibility());
        assertEquals("您还没有「已完成」订单", text(tab, R.id.prompt_tv));

        tab.findViewById(R.id.not_data_tv).performClick();
        assertTrue(orders.isFinishing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_vp)).getCurrentItem());
    }

    /** Posts one command to the shop stand-in as the app does, for a state the test starts from. */
    private static void shop(String cmd, String... keysAndValues) throws Exception {
        Map<String, Object> q = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) q.put(keysAndValues[i], keysAndValues[i + 1]);
        HttpURLConnection c = (HttpURLConnection) new URL("http://openapi.mall.example/eshop-control/json/x").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(RequestUtils.buildParams(cmd, "ARD", RequestUtils.encrypt(q)).getBytes("utf-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) body.write(b);
        }
        String reply = AesCipher.getInstance().decrypt(body.toString("utf-8"));
        assertTrue(reply, reply.contains("\"retCode\":\"00\""));
    }
}
