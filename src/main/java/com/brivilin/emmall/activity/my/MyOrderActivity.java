/*
 * Shows the user's orders as five tabs (all, awaiting shipment, shipped, awaiting review,
 * completed) over a LazyViewPager. Each tab is a MyOrderFragment that learns which list to show
 * from its order_id argument, 0 to 4. initData reads index_id from the intent into selectedIndex
 * and sets up the pager and tab strip. loadData adds the tabs only when a network is available,
 * then posts a delayed message to OrderPagerHandler.
 */
package com.brivilin.emmall.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.adapter.TabPagerAdapter;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.view.LazyViewPager;
import com.brivilin.emmall.view.slidingtabs.SlidingTabLayout;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private SlidingTabLayout tabLayout;
    private TabPagerAdapter tabAdapter;

    /**
     * viewPager and selectedIndex are package-private, so other code in this package can reach
     * them.
     */
    LazyViewPager viewPager;
    int selectedIndex;

    private TextView titleTv;
    private ImageView titleLeftIv;
    private LinearLayout noNetworkLayout;
    /**
     * Bound to this activity; loadData posts message 0 to it.
     */
    private Handler handler = new OrderPagerHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        titleLeftIv.setOnClickListener(this);
        noNetworkLayout.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("我的订单");
        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleLeftIv.setVisibility(View.VISIBLE);

        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingtab_tb);
        viewPager = (LazyViewPager) findViewById(R.id.viewpager_vp);

        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network);
    }

    @Override
    public void initData() {
        pageName = "我的订单";
        super.initData();

        Intent intent = getIntent();
        if (intent != null) {
            selectedIndex = intent.getIntExtra("index_id", 0);
        }

        // Converts 4 dp to pixels for the current screen, for example 8 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setOffscreenPageLimit(0);
        // The adapter is tied to both tabLayout and viewPager. Tabs are added to it later in
        // loadData, and setupTabs must follow the addTab calls.
        tabAdapter = new TabPagerAdapter(this, tabLayout, viewPager);

        tabLayout.setCustomTabView(R.layout.adapter_my_order_tabs_item, android.R.id.title);
        tabLayout.setDividerColors(Color.TRANSPARENT);
        tabLayout.setSelectedIndicatorColors(0xFFF15353);
    }

    @Override
    public void loadData() {
        super.loadData();
        if (!AppUtils.isNetworkAvailable(this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            Bundle data1 = new Bundle();
            data1.putInt("order_id", 0);
            tabAdapter.addTab("001", "全部", R.drawable.icon, MyOrderFragment.class, data1);
            Bundle data2 = new Bundle();
            data2.putInt("order_id", 1);
            tabAdapter.addTab("002", "待发货", R.drawable.icon, MyOrderFragment.class, data2);
            Bundle data3 = new Bundle();
            data3.putInt("order_id", 2);
            tabAdapter.addTab("003", "已发货", R.drawable.icon, MyOrderFragment.class, data3);
            Bundle data4 = new Bundle();
            data4.putInt("order_id", 3);
            tabAdapter.addTab("003", "待评价", R.drawable.icon, MyOrderFragment.class, data4);
            Bundle data5 = new Bundle();
            data5.putInt("order_id", 4);
            tabAdapter.addTab("003", "已完成", R.drawable.icon, MyOrderFragment.class, data5);
            tabAdapter.setupTabs();

            // Message 0 reaches OrderPagerHandler 30 ms later, after setupTabs has run.
            handler.sendEmptyMessageDelayed(0, 30);
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_order_mian);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            switch (v.getId()) {
                case R.id.no_network:
                    loadData();
                    break;
            }
        }
    }

}
