/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list and lets them add, edit
 * or delete one. The list is fetched page by page: `buildListParams` reads the current
 * `pageNumber`, `loadAddresses` encrypts those parameters and posts them, and
 * `AddressResponseHandler` receives the reply. `addresses` is the same list object the adapter
 * draws from, so every reset clears it in place and then notifies the adapter. `initData` uses
 * `listView`, so `initViews` must run before it. A `TextValue` event on `EventBus` restarts
 * loading from page 1; the subscription lasts from `onCreate` to `onDestroy`.
 */
package com.brivilin.emmall.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.adapter.MyAddressAdapter;
import com.brivilin.emmall.bean.MyAddressInfo.DataEntity.AddressListEntity;
import com.brivilin.emmall.bean.MyAddressParcelable;
import com.brivilin.emmall.event.TextValue;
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

public class MyAddressActivity extends BaseActivity implements XListViewListener, View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;

    private LinearLayout addAddressLayout;
    private LinearLayout noNetworkLayout;

    /**
     * Created once in `initData` and handed to the adapter by reference. It must be cleared in
     * place, never reassigned, or the adapter would keep drawing the old list.
     */
    List<AddressListEntity> addresses; // 地址列表
    MyAddressAdapter adapter;
    XListView listView;
    private AddressActionListener adapterListener; // 地址项的各项操作响应

    /**
     * Page to request next. `loadData`, `onRefresh` and the `TextValue` event reset it to 1, and
     * `onLoadMore` increments it. `buildListParams` reads it only when the request is built.
     */
    int pageNumber = 1; // 请求的页数

    /**
     * 格式化地址对象(添加序列化功能)
     * 
     * @param entity
     * @return
     */
    MyAddressParcelable toParcelable(AddressListEntity entity) {
        // Copies the ten entity fields one by one so the address can travel as an `Intent` extra,
        // as `openEditAddress` requires. A field missing here arrives empty on the edit screen.
        MyAddressParcelable target = new MyAddressParcelable();

        target.setId(entity.getId());
        target.setAdd_time(entity.getAdd_time());
        target.setAddressMobile(entity.getAddressMobile());
        target.setAddressName(entity.getAddressName());
        target.setAddressPhone(entity.getAddressPhone());
        target.setDefaultFlag(entity.getDefaultFlag());
        target.setRegionId(entity.getRegionId());
        target.setRegionName(entity.getRegionName());
        target.setStreet(entity.getStreet());
        target.setUid(entity.getUid());

        return target;
    }

    /**
     * 构建删除收货地址的请求参数
     * 
     * @param addressId
     * @return
     */
    private Map<String, Object> buildDeleteParams(int addressId) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The id is sent as text, so id 42 becomes "42".
        params.put("addressId", addressId + "");
        return params;
    }

    /**
     * 构建我的收货地址列表的请求参数
     */
    private Map<String, Object> buildListParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", MyApp.userId);
        params.put("pageNumber", pageNumber + "");
        // Page size is fixed at 12, so `pageNumber` 2 asks for addresses 13 to 24.
        params.put("pageSize", "12");
        return params;
    }

    /**
     * 打开添加收货地址页面
     * 
     * @param index
     */
    public void openNewAddress(int index) {
        Intent intent = new Intent(this, MyNewAddressActivity.class);
        // Both open methods start the same screen under the same index key. Only `openEditAddress`
        // adds `address_info`.
        intent.putExtra("new_address_index", index);
        startActivity(intent);
        AppUtils.pushLeftIn(this);
    }

    /**
     * 打开更新收货地址页面
     * 
     * @param index
     * @param info
     */
    public void openEditAddress(int index, MyAddressParcelable info) {
        Intent intent = new Intent(this, MyNewAddressActivity.class);
        intent.putExtra("new_address_index", index);
        intent.putExtra("address_info", info);
        startActivity(intent);
        AppUtils.pushLeftIn(this);
    }

    /**
     * 删除收货地址
     * 
     * @param position
     */
    public void deleteAddress(int position) {
        // 获取删除id
        AddressListEntity entity = addresses.get(position);
        LogUtil.log(" MyAddressActivity ========  deleteAddress  url" + "http://api.shop.example/eshop-control/json/customer");
        // `position` must be a current index into `addresses`, or the `get` above throws
        // `IndexOutOfBoundsException`. Only the entity's id is sent.
        String data = RequestUtils.encrypt(buildDeleteParams(entity.getId()));

        StringEntity se = null;
        try {
            // `RequestUtils.buildParams` wraps the encrypted parameters with the action name and
            // the "ARD" value, and the body is encoded as UTF-8.
            se = new StringEntity(RequestUtils.buildParams("ESHOP_DELETE_ADDRESS", "ARD", data), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loading indicator is shown just before the asynchronous post, whose reply goes to
        // `DeleteAddressResponseHandler`.
        showLoading();
        HttpClientProvider.getClient().post(this, "http://api.shop.example/eshop-control/json/customer", se, "application/x-www-form-urlencoded", new DeleteAddressResponseHandler(this));
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // All three views route to `onClick`, which dispatches on the view id.
        backButton.setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);
        noNetworkLayout.setOnClickListener(this);
    }

    /** 加载更多地址列表 */
    @Override
    public void onLoadMore() {
        // Incremented before the request so that `buildListParams` sends the next page number.
        pageNumber++;
        loadAddresses();
    }

    @Override
    public void initViews() {
        super.initViews();

        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("我的收货地址");

        backButton = (ImageView) findViewById(R.id.title_left_iv);
        backButton.setVisibility(View.VISIBLE);

        listView = (XListView) this.findViewById(R.id.xlistview_lv);
        listView.setPullRefreshEnable(true);
        // Pull-to-refresh starts enabled and pull-to-load-more starts disabled.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        addAddressLayout = (LinearLayout) findViewById(R.id.add_address_Ll);
        // 无网络布局
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network);
    }

    @Override
    public void initData() {
        super.initData();
        // The list must exist before the adapter is built, because the adapter keeps this
        // reference.
        addresses = new ArrayList<AddressListEntity>();
        adapterListener = new AddressActionListener(this);
        adapter = new MyAddressAdapter(this, addresses, adapterListener);
        listView.setAdapter(adapter);
    }

    /** 检查网络后加载数据 */
    @Override
    public void loadData() {
        super.loadData();

        // Offline, the no-network layout appears. Tapping it calls `loadData` again through
        // `onClick`.
        if (!AppUtils.isNetworkAvailable(this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            pageNumber = 1;
            loadAddresses();
        }
    }

    @Override
    public void onRefresh() {
        // The refresh header is stopped at once and the list is emptied, so the view stays blank
        // until the new first page arrives.
        listView.stopRefresh();
        addresses.clear(); // 清除数据
        adapter.notifyDataSetChanged();

        pageNumber = 1;
        loadAddresses();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_address_mian);
    }

    public void loadAddresses() {
        LogUtil.log(" MyAddressActivity ========  getAddress  url" + "http://api.shop.example/eshop-control/json/customer");

        Map<String, Object> params = buildListParams();
        // 转换为json字符串并加密
        String data = RequestUtils.encrypt(params);

        org.apache.http.entity.StringEntity se = null;
        try {
            // The same wrapping as in `deleteAddress`, under the list action name.
            se = new org.apache.http.entity.StringEntity(RequestUtils.buildParams("ESHOP_MY_ADDRESS", "ARD", data), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();

        HttpClientProvider.getClient().post(this, "http://api.shop.example/eshop-control/json/customer", se, "application/x-www-form-urlencoded", new AddressResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // `super.onClick` has already run, so it sees every click even offline. Only the cases
        // below are blocked by this check.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            return;
        }

        int id = v.getId();
        switch (id) {
            case R.id.no_network:
                loadData();
                break;
            case R.id.add_address_Ll:
                // 3 is passed as `new_address_index` for a new address.
                openNewAddress(3);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageName = "我的收货地址";

        // Registered for the whole life of the activity, so a `TextValue` posted while another
        // screen is on top still reaches this one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到刷新事件后重新获取地址列表
     * 
     * @param events
     */
    public void onEventMainThread(TextValue events) {
        // 刷新配送地址
        LogUtil.log("  MyAddressEvents ================= 刷新地址列表");
        // The event's content is ignored. Any `TextValue` clears the list and reloads it from page
        // 1.
        addresses.clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        loadAddresses();// 重新获取地址列表
    }

}
