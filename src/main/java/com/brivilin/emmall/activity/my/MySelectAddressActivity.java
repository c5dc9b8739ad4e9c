/*
 * Address picker that loads the user's addresses page by page, 12 per page, into an XListView. A
 * chosen entry becomes a MyAddressParcelable set as the activity result under "address_info". The
 * list, adapter, listView and pageNumber are package-visible and shared with
 * AddressSelectItemClickListener and AddressListResponseHandler. First load and refresh reset
 * pageNumber to 1, and load-more increments it. The screen also closes on a TitlePair event whose
 * subtitle is "select". It registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.brivilin.emmall.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.adapter.AddressAdapter;
import com.brivilin.emmall.bean.MyAddressInfo;
import com.brivilin.emmall.bean.MyAddressParcelable;
import com.brivilin.emmall.event.TitlePair;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.view.xlist.XListView;
import com.brivilin.emmall.view.xlist.XListViewListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MySelectAddressActivity extends BaseActivity implements View.OnClickListener, XListViewListener {

    private ImageView backIv;

    private LinearLayout addAddressLayout;

    private TextView titleTv;

    XListView listView;
    List<MyAddressInfo.DataEntity.AddressListEntity> addressList;
    AddressAdapter adapter;
    private LinearLayout noNetworkLayout;
    /**
     * Next page to request, 1-based.
     */
    int pageNumber = 1;

    /**
     * Copies the ten fields of a list entry one for one into a parcelable, so the address can
     * travel in an Intent extra.
     */
    MyAddressParcelable toParcelable(MyAddressInfo.DataEntity.AddressListEntity item) {
        MyAddressParcelable parcelable = new MyAddressParcelable();

        parcelable.setId(item.getId());
        parcelable.setAdd_time(item.getAdd_time());
        parcelable.setAddressMobile(item.getAddressMobile());
        parcelable.setAddressName(item.getAddressName());
        parcelable.setAddressPhone(item.getAddressPhone());
        parcelable.setDefaultFlag(item.getDefaultFlag());
        parcelable.setRegionId(item.getRegionId());
        parcelable.setRegionName(item.getRegionName());
        parcelable.setStreet(item.getStreet());
        parcelable.setUid(item.getUid());

        return parcelable;
    }

    /**
     * The page arrives as an argument and is sent as a string. Here the user key is "userId".
     */
    private Map<String, Object> buildParams(int page) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", MyApp.userId);
        paramsMap.put("pageNumber", "" + page);
        paramsMap.put("pageSize", "12");
        return paramsMap;
    }

    /**
     * The index is sent as the "new_address_index" extra. The add-address button passes 2.
     */
    public void openNewAddress(int addressIndex){
        Intent intent = new Intent(this, MyNewAddressActivity.class);
        intent.putExtra("new_address_index", addressIndex);
        startActivity(intent);
        AppUtils.pushLeftIn(this);
    }

    /**
     * Only sets the result. Android delivers it to the caller when this activity finishes, so the
     * caller of this method must also finish it.
     */
    public void returnSelectedAddress(MyAddressParcelable address){
        Intent intent = new Intent();
        intent.putExtra("address_info", address);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        backIv.setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);

        // Row clicks go through AddressSelectItemClickListener.
        listView.setOnItemClickListener(new AddressSelectItemClickListener(this));
        noNetworkLayout.setOnClickListener(this);
    }

    @Override
    public void onLoadMore() {
        pageNumber += 1;
        loadAddressList();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("我的收货地址");
        backIv = (ImageView) findViewById(R.id.title_left_iv);
        backIv.setVisibility(View.VISIBLE);
        listView = (XListView) findViewById(R.id.xlistview_lv);
        listView.setPullRefreshEnable(true);
        // Load-more starts disabled, and pull-to-refresh is enabled.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        addAddressLayout = (LinearLayout) findViewById(R.id.add_address_Ll);
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter wraps the empty list created here. loadData fills it later, so initData must
        // run first.
        addressList = new ArrayList<MyAddressInfo.DataEntity.AddressListEntity>();
        adapter = new AddressAdapter(this, addressList, null);
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // When offline, the retry layout and timeout toast replace the load. Otherwise the layout
        // is hidden and page 1 is requested.
        if (!AppUtils.isNetworkAvailable(this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            pageNumber = 1;
            loadAddressList();
        }
    }

    @Override
    public void onRefresh() {
        listView.startRefresh();
        // Clearing first keeps page 1 from being appended after entries already shown.
        addressList.clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;  //下拉刷新，刷新所有数据
        loadAddressList();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_select_address_mian);
    }

    public void loadAddressList() {
        LogUtil.print(" MySelectAddressActivity " + "========  getAddress  url" + "http://openapi.store.example/eshop-control/json/customer");
        // The parameter map is encrypted, then wrapped with the operation name and the "ARD" tag
        // as a UTF-8 form body.
        String encrypted = RequestUtils.encrypt(buildParams(pageNumber));
        StringEntity paramEntity = null;
        try {
            paramEntity = new StringEntity(RequestUtils.buildParams("ESHOP_MY_ADDRESS", "ARD", encrypted), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        HttpClientProvider.getClient().post(MySelectAddressActivity.this, "http://openapi.store.example/eshop-control/json/customer", paramEntity,
                "application/x-www-form-urlencoded", new AddressListResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The network check runs before any click is dispatched. While offline, tapping the retry
        // layout only toasts and does not call loadData.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            return;
        }
        switch (v.getId()) {
            case R.id.add_address_Ll:
                openNewAddress(2);
                break;
            case R.id.no_network:
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "创建订单-选择地址";
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted TitlePair. A null event or any other
     * subtitle is ignored.
     */
    public void onEventMainThread(TitlePair event) {
        if (event != null) {
            if (event.subtitle.equals("select")) {
                MySelectAddressActivity.this.finish();
            }
        }
    }


}
