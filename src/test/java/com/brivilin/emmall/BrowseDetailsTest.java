/*
 * Checks the goods details screen against ShopServer's replies. For goods 31 it checks the name,
 * price, stock, picture pager and records tab. It checks the cart badge, fed first by the local
 * cart and, once logged in, by the shop's cart. It also covers the two failure paths: goods with
 * no stock, and goods that are off shelf. Each test opens details through goodsDetails and then
 * waits on the name text, because every field is filled from a reply delivered later on the main
 * looper.
 */
package com.brivilin.emmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.commodity.DetailsRecordFragment;
import com.brivilin.emmall.activity.commodity.ImageDetailsFragment;
import com.brivilin.emmall.event.CodeValue;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BrowseDetailsTest extends ShopTest {

    @Test
    public void showsGoodsPicturesDetailsAndRecords() {
        final CommodityDetailsActivity a = goodsDetails(31);
        idleUntil(() -> text(a, R.id.name_tv).equals("无线蓝牙耳机"));
        assertEquals("2600", text(a, R.id.price_tv));
        assertEquals("20", text(a, R.id.kucun_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.join_shopping_ll).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.low_stocks_ll).getVisibility());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpager_vp)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.point_group_ll)).getChildCount());

        // The image-details fragment's view is a WebView, and the content of its last
        // loadDataWithBaseURL call must carry the goods name.
        WebView web = (WebView) fragmentView(a, ImageDetailsFragment.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("无线蓝牙耳机"));

        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.id_stickynavlayout_indicator);
        // The second indicator tab shows the records fragment, whose list fills in from its own
        // reply.
        tabs.getChildAt(1).performClick();
        final ListView records = (ListView) fragmentView(a, DetailsRecordFragment.class);
        idleUntil(() -> rows(records) == 1);
        View row = records.getAdapter().getView(records.getHeaderViewsCount(), null, records);
        assertEquals("d***o", text(row, R.id.name_tv));
    }

    @Test
    public void cartCountFollowsTheLocalCartAndTheShopCart() {
        final CommodityDetailsActivity a = goodsDetails(31);
        // The badge is the second child of the cart icon's parent, the same place ShopTest.badge
        // reads.
        final TextView badge = (TextView) ((ViewGroup) a.findViewById(R.id.shopping_iv).getParent()).getChildAt(1);
        idleUntil(() -> text(a, R.id.name_tv).length() > 0);
        assertEquals(View.GONE, badge.getVisibility());

        addLocal(90, 2);
        // Posting a CodeValue on the default EventBus must make the screen recount the cart; while
        // logged out, the count comes from the local row of 2.
        EventBus.getDefault().post(new CodeValue(""));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Once logged in, adding to the cart goes to the shop, and the badge must switch from the
        // local 2 to the shop cart's 1.
        loginAs("demo", "10001");
        a.findViewById(R.id.add_shopping_tv).performClick();
        idleUntil(() -> "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void noStockShowsLowStocksAndOffShelfDialogClosesTheScreen() {
        final CommodityDetailsActivity none = goodsDetails(5);
        idleUntil(() -> text(none, R.id.name_tv).equals("智能手环"));
        assertEquals(View.GONE, none.findViewById(R.id.join_shopping_ll).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.low_stocks_ll).getVisibility());

        // Goods id 600 must produce a content dialog instead of details.
        final CommodityDetailsActivity gone = goodsDetails(600);
        // the loading dialog shows first; wait for the reply's dialog
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.content_tv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该商品已下架", text(dialog.findViewById(android.R.id.content), R.id.content_tv));
        // Confirming the dialog must finish the details activity.
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertTrue(gone.isFinishing());
    }
}
