package com.brivilin.emmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.commodity.DetailsRecordFragment;
import com.brivilin.emmall.activity.commodity.ImageDetailsFragment;

import com.brivilin.emmall.bean.ShoppingLocalInfo;
import com.brivilin.emmall.dao.ShoppingLocalStore;
import com.brivilin.emmall.event.CodeValue;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BrowseDetailsTest extends ShopTest {

    private static CommodityDetailsActivity details(int goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class);
        intent.putExtra("goods_id", goodsId);
        return launch(CommodityDetailsActivity.class, intent);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View page(CommodityDetailsActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    @Test
    public void showsGoodsPicturesDetailsAndRecords() {
        final CommodityDetailsActivity a = details(31);
        idleUntil(() -> text(a.getWindow().getDecorView(), R.id.name_tv).equals("无线蓝牙耳机"));
        assertEquals("2600", text(a.getWindow().getDecorView(), R.id.price_tv));
        assertEquals("20", text(a.getWindow().getDecorView(), R.id.kucun_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.join_shopping_ll).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.low_stocks_ll).getVisibility());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpager_vp)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.point_group_ll)).getChildCount());

        WebView web = (WebView) page(a, ImageDetailsFragment.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("无线蓝牙耳机"));

        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.id_stickynavlayout_indicator);
        tabs.getChildAt(1).performClick();
        final ListView records = (ListView) page(a, DetailsRecordFragment.class);
        idleUntil(() -> records.getAdapter().getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount() == 1);
        View row = records.getAdapter().getView(records.getHeaderViewsCount(), null, records);
        assertEquals("d***o", text(row, R.id.name_tv));
    }

    @Test
    public void cartCountFollowsTheLocalCartAndTheShopCart() {
        final CommodityDetailsActivity a = details(31);
        final TextView badge = (TextView) ((ViewGroup) a.findViewById(R.id.shopping_iv).getParent()).getChildAt(1);
        idleUntil(() -> text(a.getWindow().getDecorView(), R.id.name_tv).length() > 0);
        assertEquals(View.GONE, badge.getVisibility());

        ShoppingLocalInfo local = new ShoppingLocalInfo();
        local.setGoods_id(90);
        local.setGoods_num(2);
        ShoppingLocalStore.insert(a, local);
        EventBus.getDefault().post(new CodeValue(""));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        loginAs("demo", "10001");
        a.findViewById(R.id.add_shopping_tv).performClick();
        idleUntil(() -> "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void noStockShowsLowStocksAndOffShelfDialogClosesTheScreen() {
        final CommodityDetailsActivity none = details(5);
        idleUntil(() -> text(none.getWindow().getDecorView(), R.id.name_tv).equals("智能手环"));
        assertEquals(View.GONE, none.findViewById(R.id.join_shopping_ll).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.low_stocks_ll).getVisibility());

        final CommodityDetailsActivity gone = details(600);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该商品已下架", text(dialog.findViewById(android.R.id.content), R.id.content_tv));
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertTrue(gone.isFinishing());
    }
}
