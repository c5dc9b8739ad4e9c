/*
 * Last step of the region picker: lists the areas of the city passed in the `city_id` extra and
 * reports the chosen one. `initData` reads the extras and binds `areas` to a `ProvinceAdapter`.
 * `loadAreas` posts an encrypted query whose reply goes to `AreaListResponseHandler`. On
 * selection, `AreaItemClickListener` can call `returnSelectedArea`, which posts a `KeyValuePair`
 * on `EventBus`. The city and province screens finish themselves on that event, so one post closes
 * the whole picker chain. This screen does not register itself with `EventBus`.
 */
package com.brivilin.emmall.activity.my;

import android.content.Intent;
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

public class MyAddressAreaActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private LinearLayout noNetworkLayout;

    private ListView listView;

    /**
     * The same list object the adapter draws from, so it is filled in place.
     */
    List<MyAddressCityInfo.DataEntity.ProvinceListEntity> areas;
    ProvinceAdapter adapter;

    /**
     * Read from the intent extras, and null when the `city_id` extra is missing.
     */
    String cityId;
    String cityName;

    /**
     * 构建获取区域的请求参数
     * 
     * @param cityInfo
     * @return
     */
    private Map<String, Object> buildAreaParams(String cityInfo) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the second comma-separated part is sent. For example "a,105" gives `cityId` "105",
        // while a value without a comma leaves `params` empty. A null `cityInfo` throws
        // `NullPointerException` here.
        String[] infos = cityInfo.split(",");
        if (infos.length >= 2) {
            params.put("cityId", infos[1]);
        }

        return params;
    }

    /**
     * 选择区域后返回地址输入页面
     * 
     * @param id
     * @param name
     */
    public void returnSelectedArea(String id, String name) {
        // The city and province screens are registered for `KeyValuePair` and finish when they
        // receive it. The id and name ride along for any other subscriber.
        EventBus.getDefault().post(new KeyValuePair(id, name));

        // This screen closes itself after posting, with the right-out transition.
        finish();
        AppUtils.pushRightOut(this);
    }

    /** 绑定监听器 */
    @Override
    public void bindListeners() {
        super.bindListeners();

        backButton.setOnClickListener(this);
        // Item taps go to `AreaItemClickListener`, which is given this activity.
        listView.setOnItemClickListener(new AreaItemClickListener(this));
        noNetworkLayout.setOnClickListener(this);
    }

    /** 初始化View */
    @Override
    public void initViews() {
        super.initViews();

        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("选择街道");

        backButton = (ImageView) findViewById(R.id.title_left_iv);
        backButton.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.listview_lv);
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network);
    }

    /** Intent传递值初始化，内部数据初始化 */
    @Override
    public void initData() {
        super.initData();
        // Here `pageName` is set in `initData`; the sibling screens set it in `onCreate`.
        pageName = "新建收货地址-所在地区-区";

        Intent intent = getIntent();
        if (intent != null) {
            cityId = intent.getStringExtra("city_id");
            cityName = intent.getStringExtra("city_name");
        }

        areas = new ArrayList<MyAddressCityInfo.DataEntity.ProvinceListEntity>();
        // The adapter is given `null` as its third argument, where `MyAddressActivity` passes a
        // listener.
        adapter = new ProvinceAdapter(this, areas, null);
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
            loadAreas();
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_address_province_mian);
    }

    public void loadAreas() {
        LogUtil.log(" MyAddressAreaActivity ========  initListDate  url" + "http://api.shop.example/eshop-control/json/customer");

        // Uses the raw `city_id` extra, which `buildAreaParams` splits on commas.
        Map<String, Object> params = buildAreaParams(cityId);

        String data = RequestUtils.encrypt(params);

        org.apache.http.entity.StringEntity se = null;
        try {
            // The request is wrapped like the other picker queries, only with the area action
            // name.
            se = new org.apache.http.entity.StringEntity(RequestUtils.buildParams("ESHOP_AREA_QURY", "ARD", data), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();

        HttpClientProvider.getClient().post(this, "http://api.shop.example/eshop-control/json/customer", se, "application/x-www-form-urlencoded", new AreaListResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Offline taps are stopped here after `super.onClick` has run. Only the no-network layout
        // has a case below.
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

}
