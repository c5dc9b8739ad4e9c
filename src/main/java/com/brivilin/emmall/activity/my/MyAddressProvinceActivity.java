/*
 * First step of the region picker: fetches the full province list with an empty query and shows it
 * through a `ProvinceAdapter`. `loadProvinces` posts the encrypted request, and
 * `ProvinceListResponseHandler` receives the reply. When a province is tapped,
 * `ProvinceItemClickListener` can call `openCityPage`, which passes the id and name to the city
 * screen. Like that screen, this one listens on `EventBus` from `onCreate` to `onDestroy` and
 * finishes on any `KeyValuePair`. The area screen's final post therefore closes the picker stack
 * in one step.
 */
package com.brivilin.emmall.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.adapter.ProvinceAdapter;
import com.brivilin.emmall.bean.MyAddressCityInfo;
import com.brivilin.emmall.event.KeyValuePair;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MyAddressProvinceActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private LinearLayout noNetworkLayout;

    private ListView listView;

    /**
     * The same list object the adapter draws from, so it is filled in place.
     */
    List<MyAddressCityInfo.DataEntity.ProvinceListEntity> provinces;
    ProvinceAdapter adapter;

    /**
     * 构建获取省份列表的请求参数
     * 
     * @return
     */
    private Map<String, Object> buildProvinceParams() {
        // The province query takes no filters, so the map is always empty before encryption.
        return new HashMap<String, Object>();
    }

    /**
     * 选择所属省份后打开对应的城市列表
     * 
     * @param info
     */
    public void openCityPage(MyAddressCityInfo.DataEntity.ProvinceListEntity info) {
        Intent intent = new Intent(this, MyAddressCityActivity.class);
        // The id is concatenated into a string because `MyAddressCityActivity` reads it with
        // `getStringExtra`, which returns null for an int extra.
        intent.putExtra("province_id", info.getProvinceId() + "");
        intent.putExtra("province_name", info.getProvinceName());
        startActivity(intent);
        AppUtils.pushLeftIn(this);
    }

    /** 绑定监听器 */
    @Override
    public void bindListeners() {
        super.bindListeners();

        backButton.setOnClickListener(this);
        // Item taps go to `ProvinceItemClickListener`, which is given this activity.
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
        noNetworkLayout.setOnClickListener(this);
    }

    /** 初始化View */
    @Override
    public void initViews() {
        super.initViews();

        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("选择省份");

        backButton = (ImageView) findViewById(R.id.title_left_iv);
        backButton.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.listview_lv);
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network);
    }

    /** 内部数据初始化 */
    @Override
    public void initData() {
        super.initData();

        provinces = new ArrayList<MyAddressCityInfo.DataEntity.ProvinceListEntity>();
        // The adapter is given `null` as its third argument, as on the other picker screens.
        adapter = new ProvinceAdapter(this, provinces, null);
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Offline, the no-network layout is shown and the query is skipped. Tapping that layout
        // retries through `onClick`.
        if (!AppUtils.isNetworkAvailable(this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            loadProvinces();
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_address_province_mian);
    }

    public void loadProvinces() {
        LogUtil.log(" MyAddressProvinceActivity ========  initListDate  url" + "http://api.shop.example/eshop-control/json/customer");

        Map<String, Object> params = buildProvinceParams();

        // 转换为json字符串并加密
        String data = RequestUtils.encrypt(params);

        org.apache.http.entity.StringEntity se = null;
        try {
            // The request is wrapped like the other picker queries, only with the province action
            // name.
            se = new org.apache.http.entity.StringEntity(RequestUtils.buildParams("ESHOP_PROVINCE_QUERY", "ARD", data), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();

        HttpClientProvider.getClient().post(this, "http://api.shop.example/eshop-control/json/customer", se, "application/x-www-form-urlencoded", new ProvinceListResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The network check comes after `super.onClick`, and only the no-network case below
        // depends on it.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            return;
        }

        int id = v.getId();
        switch (id) {
            case R.id.no_network:
                loadData();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageName = "新建收货地址-所在地区-省";

        // Registration is paired with unregistration in `onDestroy`, so the selection event
        // arrives while the city and area screens are on top.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The payload is ignored. Any `KeyValuePair` closes this screen, just as it closes the city
     * screen.
     */
    public void onEventMainThread(KeyValuePair events) {
        finish();// 地址选择成功后关闭此页面
    }

}
