/*
 * Hosts the five main pages in a NoScrollViewPager with a bottom tab bar. The fragment order home,
 * commodity, earn, shopping, my fixes the indexes used by selectTab, the tab listeners and
 * IntValue events. Tab clicks and page changes go through TabClickListener and
 * MainPageChangeListener, while EventBus events switch pages and update the shopping cart badge.
 * loadData posts a version check when the page is created, and back must be pressed twice within
 * two seconds to exit.
 */
package com.brivilin.emmall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.banner.HomeFragment;
import com.brivilin.emmall.activity.commodity.CommodityFragment;
import com.brivilin.emmall.activity.earn.EarnFragment;
import com.brivilin.emmall.activity.my.MyFragment;
import com.brivilin.emmall.activity.shopping.ShoppingFragment;
import com.brivilin.emmall.adapter.FragmentListAdapter;
import com.brivilin.emmall.event.CountValue;
import com.brivilin.emmall.event.IntValue;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.view.BadgeTabView;
import com.brivilin.emmall.view.NoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout tabContainer;

    private LinearLayout centerTab;
    private LinearLayout shoppingTab;
    private BadgeTabView shoppingBadge;

    private List<Fragment> fragments;
    private FragmentListAdapter pagerAdapter;
    NoScrollViewPager viewPager;   //页面容器
    private String upgradeUrl = "http://softfile.3g.qq.com:8080/msoft/179/24659/43549/qq_hd_mini_1.4.apk";

    /**
     * Time of the last back press; starting at 0 makes the first press always show the exit hint.
     */
    private long lastBackTime = 0L;
    int downloadPercent = 0;   //记录APK下载进度（百分比）

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
    }

    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new HomeFragment()); // 首页
        fragments.add(new CommodityFragment());  //商品
        fragments.add(new EarnFragment());  //赚好物
        fragments.add(new ShoppingFragment());  //购物车
        fragments.add(new MyFragment());   //我的
    }

    @Override
    public void initViews() {
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_vp);
        // Converts 0 dp to pixels, so pages sit with no gap between them.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this
                .getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setOffscreenPageLimit(0);

        tabContainer = (LinearLayout) findViewById(R.id.image_group);

        centerTab = (LinearLayout) findViewById(R.id.image_center_group);

        shoppingTab = (LinearLayout) findViewById(R.id.shopping_ll);//购物车
        // The badge is attached to the shopping tab layout; its text is set from CountValue
        // events.
        shoppingBadge = new BadgeTabView(this, shoppingTab);
        shoppingBadge.setTextSize(11);
        shoppingBadge.setBadgeMarginTop(5);
        shoppingBadge.setBadgeMarginRight(40);
    }

    @Override
    public void initData() {
        super.initData();
        // Fragments must exist before the adapter is built; list positions are the page indexes.
        initFragments();
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);  //从第一页（首页）开始
    }

    @Override
    public void loadData() {
        super.loadData();
        // 检查版本
        checkVersion();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        TabClickListener tabClickListener = new TabClickListener(this);
        // One listener instance serves every child of the tab bar.
        for (int i = 0, j = tabContainer.getChildCount(); i < j; i++) {
            tabContainer.getChildAt(i).setOnClickListener(tabClickListener);
        }

        // 初始化Tab
        selectTab(0);

        // Tab 0 is selected above to match setCurrentItem(0) from initData; later page changes are
        // reported to MainPageChangeListener.
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * @param index  选中底部第几个标签
     * @remark 选中指定Tab
     */
    public void selectTab(int index) {
        // Marks only the child at index as selected; an index outside the child range leaves every
        // tab unselected. The center group is selected only for index 2, the earn page, and is set
        // on each loop pass with the same result.
        int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = tabContainer.getChildAt(i);
            if (i == index) {
                child.setSelected(true);

            } else {
                child.setSelected(false);
            }
            if (index == 2) {
                centerTab.setSelected(true);
            } else {
                centerTab.setSelected(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "主界面";
        // Registration pairs with unregister in onDestroy; without it the onEventMainThread
        // methods below receive nothing.
        EventBus.getDefault().register(this);
        // 百度统计
        com.baidu.mobstat.StatService.setSessionTimeOut(30);
        com.baidu.mobstat.StatService.setAppChannel(this, "baidu", true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 该方法专门为了响应某些页面主动请求切换到特定指定的tab
     *
     * @param event
     */
    public void onEventMainThread(IntValue event) {
        //按照int值切换tab
        viewPager.setCurrentItem(event.value);

    }

    /**
     * 该方法专门为了更新购物车数量
     *
     * @param countValue
     */
    public void onEventMainThread(CountValue countValue) {
        // Zero clears and hides the badge; any other value is capped at 99 for display, so 150
        // shows "99" and 5 shows "5".
        if (countValue.value == 0) {
            shoppingBadge.setText("");
            shoppingBadge.hideBadge();

        } else {
            shoppingBadge.setText("" + (countValue.value <= 99 ? countValue.value : 99));
            //显示购物车数量
            shoppingBadge.showBadge();
        }
    }

	/* 检查当前版本 */

    private void checkVersion() {
        AppUtils.getVersionName(this);
        LogUtil.log(" MainActivity ========  onCheckVersion  url" + "http://openapi.mall.example/eshop-control/json/system");

        StringEntity entity = null;
        try {
            // ESHOP_CHECKVERSION is sent with an empty parameter string, unlike the encrypted
            // login requests.
            String replacedata = RequestUtils.buildParams("ESHOP_CHECKVERSION", "ARD", "");
            entity = new StringEntity(replacedata, "utf-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        // Shows the loading dialog and leaves the response to VersionCheckCallback.
        HttpClientProvider.getClient().post(this, "http://openapi.mall.example/eshop-control/json/system", entity, "application/x-www-form-urlencoded", new VersionCheckCallback(this));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit: a press at 10000 ms shows the hint, and a
            // second at 11500 ms is 1500 ms later and calls System.exit. A second press at 12500
            // ms would only show the hint again.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackTime > 2000) {
                ToastUtils.show(MyApp.resources.getString(R.string.exitApp));

                lastBackTime = currentTime;
                // Returning true here skips BaseActivity's back handling, which would otherwise
                // finish the page.
                return true;

            } else {
                System.exit(0);

            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
