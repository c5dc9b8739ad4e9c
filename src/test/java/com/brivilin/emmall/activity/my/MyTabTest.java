package com.brivilin.emmall.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.ShopTest;
import com.brivilin.emmall.activity.LoginActivity;
import com.brivilin.emmall.activity.MainActivity;
import com.brivilin.emmall.bean.HistoricalSearchInfo;
import com.brivilin.emmall.bean.ShoppingLocalInfo;
import com.brivilin.emmall.dao.HistoricalSearchStore;
import com.brivilin.emmall.dao.ShoppingLocalStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

public class MyTabTest extends ShopTest {

    private MainActivity main;

    private View myTab() {
        main = launch(MainActivity.class, null);
        ((LinearLayout) main.findViewById(R.id.image_group)).getChildAt(4).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no My tab");
    }

    private static String badge(View tab, int image) {
        TextView badge = (TextView) ((ViewGroup) tab.findViewById(image).getParent()).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void showsNamePointsAndOrderCounts() {
        loginAs("demo", "10001");
        final View tab = myTab();
        idleUntil(() -> ((TextView) tab.findViewById(R.id.balance_tv)).getText().toString().equals("投资e米：5000"));
        assertEquals("demo", ((TextView) tab.findViewById(R.id.user_name_tv)).getText().toString());
        idleUntil(() -> badge(tab, R.id.delivered_iv).equals("1"));
        assertEquals("", badge(tab, R.id.shipped_iv));
        assertEquals("1", badge(tab, R.id.evaluated_iv));
    }

    @Test
    public void loggedOutTilesOpenLogin() {
        View tab = myTab();
        for (int tile : new int[]{R.id.shipped_ll, R.id.delivered_ll, R.id.evaluated_ll, R.id.completed_ll}) {
            tab.findViewById(tile).performClick();
            next(main, LoginActivity.class);
        }
    }

    @Test
    public void cleanClearsTheStoresAndCallDials() {
        ShoppingLocalInfo goods = new ShoppingLocalInfo();
        goods.setGoods_id(3);
        goods.setGoods_num(1);
        ShoppingLocalStore.insert(RuntimeEnvironment.getApplication(), goods);
        HistoricalSearchInfo search = new HistoricalSearchInfo();
        search.setHistoricalName("杯");
        search.setHistoricalTime(new Date());
        HistoricalSearchStore.insert(RuntimeEnvironment.getApplication(), search);
        View tab = myTab();

        tab.findViewById(R.id.clean_rl).performClick();
        assertEquals("已成功清除缓存", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShoppingLocalStore.getAll(main).size());
        assertEquals(0, HistoricalSearchStore.getAll(main).size());

        tab.findViewById(R.id.call_service_tv).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }
}
