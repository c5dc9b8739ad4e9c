/*
 * Builds the order-confirmation screen: the commodities passed in the launching intent fill a
 * ListView whose header shows the shipping address and whose footer shows the user's points row.
 * loadIntentData splits the items into activity items (non-zero activetypeid) and plain items, and
 * calculateTotals turns their jifen prices into the figures shown at the bottom. The address comes
 * either from fillDefaultAddress or from the picker result in onActivityResult. Every server call
 * follows one pattern: build a parameter map, encrypt it with RequestUtils, wrap it with an action
 * code, show the loading state, and post it with a response handler built on this activity. A
 * TitlePair event on the EventBus, registered in onCreate and released in onDestroy, re-requests
 * the default address.
 */
package com.brivilin.emmall.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.adapter.NewOrderCommodityAdapter;
import com.brivilin.emmall.bean.CommodityDetailsParcelable;
import com.brivilin.emmall.bean.MyAddressInfo;
import com.brivilin.emmall.bean.MyAddressParcelable;
import com.brivilin.emmall.bean.MyDefaultAddressInfo;
import com.brivilin.emmall.bean.MyNewOrderResponseInfo;
import com.brivilin.emmall.event.TitlePair;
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

public class MyNewOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Items whose activetypeid is non-zero. loadIntentData creates this list together with
     * plainCommodities only when the intent carries at least one item, so both stay null
     * otherwise.
     */
    private List<CommodityDetailsParcelable> activityCommodities;
    /**
     * Items whose activetypeid is zero.
     */
    private List<CommodityDetailsParcelable> plainCommodities;
    private RelativeLayout exerciseIntegralLayout;
    private TextView exerciseIntegralTv;
    private LinearLayout newAddressLayout;
    private RelativeLayout selectAddressLayout;
    private TextView newAddressTv;
    private TextView selectedTotalTv;
    private TextView consigneeNameTv;
    private TextView consigneePhoneTv;
    private TextView consigneeAddressTv;
    /**
     * All items from the intent in their original order. This same list instance is the adapter's
     * data, so it must be changed in place and followed by notifyDataSetChanged.
     */
    private List<CommodityDetailsParcelable> commodities;
    private NewOrderCommodityAdapter commodityAdapter;
    /**
     * The address an order is sent to. It is null until fillDefaultAddress or onActivityResult
     * sets it, and requestExchangeOrder, requestEditAddress and requestGenOrder send nothing while
     * it is null.
     */
    private MyAddressInfo.DataEntity.AddressListEntity selectedAddress = null;
    private int pageIndex = 1;
    private View headerView;
    private View footerView;

    private TextView titleTv;
    private ImageView titleLeftIv;
    private ListView listView;
    private TextView emiTv;
    private TextView activityTv;
    private TextView payTv;
    private LinearLayout priceLayout;
    private LinearLayout notEnoughLayout;
    private LinearLayout enoughLayout;
    private LinearLayout price2Layout;

    private LinearLayout noNetworkLayout;

    private Object addressResult;
    /**
     * Raw checkgoods_id extra from the intent, which requestPrepareOrder passes on.
     */
    private String checkedGoodsIds;
    /**
     * index_type extra, 0 when absent. The value 2 routes the pay button to requestPrepareOrder;
     * any other value routes it to requestExchangeOrder.
     */
    private int indexType;


    /**
     * Sums number × jifen over all items, then over activity items alone; the difference is what
     * the plain items cost. Activity items can be paid from the user's points only up to the
     * balance in MyApp.rTotalPoints, and any shortfall moves into the other total. Example: an
     * activity item 100 × 2 and a plain item 50 × 1 give 250 overall and 200 for activity. With
     * 120 points the shortfall of 80 moves over, so emiTv shows 130, activityTv shows 120 and
     * selectedTotalTv shows 250.
     */
    final void calculateTotals() {
        int exerciseTotals = 0;

        int activityItemTotals = 0;
        for (int i = 0; i < commodities.size(); i++) {
            CommodityDetailsParcelable commodity = commodities.get(i);
            int price = commodity.getJifen();
            exerciseTotals += commodity.getNumber() * price;
        }

        if (activityCommodities != null) {
            for (int i = 0; i < activityCommodities.size(); i++) {
                CommodityDetailsParcelable commodity = activityCommodities.get(i);
                int price = commodity.getJifen();
                activityItemTotals += commodity.getNumber() * price;
            }
        }
        int vircoinTotals = exerciseTotals - activityItemTotals;

        // An empty points string counts as 0; a non-empty string that is not an integer makes
        // parseInt throw NumberFormatException.
        int userExerciseIntegral = Integer.parseInt(TextUtils.isEmpty(MyApp.rTotalPoints) ? "0" : MyApp.rTotalPoints);
        LogUtil.log("MyNewOrderActivity  ========== userExerciseIntegral " + userExerciseIntegral);
        // Caps the activity total at the user's balance; the two displayed totals still add up to
        // exerciseTotals.
        if (userExerciseIntegral - activityItemTotals < 0) {
            vircoinTotals = vircoinTotals + activityItemTotals - userExerciseIntegral;
            activityItemTotals = userExerciseIntegral;
        }

        // Needs loadIntentData to have created both lists. Any activity item shows the points row
        // and priceLayout; plain items alone hide the points row and show price2Layout instead.
        // Apart from the points row, layouts are only ever made visible here, never hidden.
        if (activityCommodities.size() > 0 && plainCommodities.size() > 0) {
            exerciseIntegralLayout.setVisibility(View.VISIBLE);
            exerciseIntegralTv.setText(MyApp.rTotalPoints);

            priceLayout.setVisibility(View.VISIBLE);
        }
        else if (activityCommodities.size() > 0) {
            exerciseIntegralLayout.setVisibility(View.VISIBLE);
            exerciseIntegralTv.setText(MyApp.rTotalPoints);

            priceLayout.setVisibility(View.VISIBLE);
        }
        else if (plainCommodities.size() > 0) {
            exerciseIntegralLayout.setVisibility(View.GONE);

            price2Layout.setVisibility(View.VISIBLE);
        }

        // notEnoughLayout appears when part of the order is paid outside points, and enoughLayout
        // when part is paid in points. Both appear when the order is split, and neither when both
        // totals are zero.
        if (vircoinTotals > 0 && activityItemTotals > 0) {
            notEnoughLayout.setVisibility(View.VISIBLE);
            enoughLayout.setVisibility(View.VISIBLE);
        } else if (vircoinTotals > 0) {
            notEnoughLayout.setVisibility(View.VISIBLE);
        } else if (activityItemTotals > 0) {
            enoughLayout.setVisibility(View.VISIBLE);
        }

        emiTv.setText(vircoinTotals + "");
        activityTv.setText(activityItemTotals + "");

        selectedTotalTv.setText(exerciseTotals + "");
    }

    /**
     * Copies every field of the default address into a new AddressListEntity, the same type
     * onActivityResult builds, so the rest of the screen handles both sources alike. Swapping
     * newAddressLayout for selectAddressLayout is what lets the pay button proceed, since onClick
     * blocks payment while newAddressLayout is visible. A null address leaves the screen
     * unchanged.
     */
    void fillDefaultAddress(MyDefaultAddressInfo addressInfo) {
        if (addressInfo.getData().getAddress() != null) {
            MyDefaultAddressInfo.DataEntity.AddressEntity address = addressInfo.getData().getAddress();
            selectedAddress = new MyAddressInfo.DataEntity.AddressListEntity();
            selectedAddress.setRegionName(address.getRegionName());
            selectedAddress.setUid(address.getUid());
            selectedAddress.setStreet(address.getStreet());
            selectedAddress.setRegionId(address.getRegionId());
            selectedAddress.setId(address.getId());
            selectedAddress.setAdd_time(address.getAdd_time());
            selectedAddress.setAddressMobile(address.getAddressMobile());
            selectedAddress.setAddressName(address.getAddressName());
            selectedAddress.setAddressPhone(address.getAddressPhone());
            selectedAddress.setDefaultFlag(address.getDefaultFlag());

            newAddressLayout.setVisibility(View.GONE);
            selectAddressLayout.setVisibility(View.VISIBLE);
            consigneeNameTv.setText(selectedAddress.getAddressName() + "");
            consigneePhoneTv.setText(selectedAddress.getAddressMobile() + "");
            // String concatenation prints "null" for a missing region or street.
            consigneeAddressTv.setText("收货地址：" + selectedAddress.getRegionName() + selectedAddress.getStreet());
        }
    }

    /**
     * Parameters for ESHOP_GENORDER; the address id is sent as a string.
     */
    private Map<String, Object> buildAddressParams(int addressId, String name, String address, String mobile, String phone, String street) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("uid", MyApp.userId);
        parameters.put("uname", name);
        parameters.put("addr_id", "" + addressId);
        parameters.put("addrdis", address);
        parameters.put("cellpone", mobile);
        parameters.put("tel", phone);
        parameters.put("street", street);
        return parameters;
    }

    /**
     * Parameters for ESHOP_IMMEDIATELYEXCHANGE, mixing one commodity's fields with the address
     * fields. Each value goes through + "", so a null getter result is sent as the text "null".
     */
    private Map<String, Object> buildExchangeParams(MyAddressInfo.DataEntity.AddressListEntity address, CommodityDetailsParcelable commodity) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("uid", MyApp.userId);
        parameters.put("uname", MyApp.userName);

        parameters.put("goodsid", commodity.getId() + "");
        parameters.put("goodsName", commodity.getName() + "");
        parameters.put("goodsImg", commodity.getImg() + "");
        parameters.put("goodsJifen", commodity.getJifen() + "");
        parameters.put("goodsKuaidi", commodity.getKuaidi() + "");
        parameters.put("goodsNum", commodity.getNumber() + "");

        parameters.put("addrId", address.getId() + "");
        parameters.put("username", address.getAddressName() + "");
        parameters.put("cellpone", address.getAddressMobile() + "");
        parameters.put("expressState", commodity.getExpress_state() + "");
        parameters.put("addrdis", address.getRegionName() + "");
        parameters.put("street", address.getStreet() + "");
        parameters.put("activetypeid", commodity.getActivetypeid() + "");
        parameters.put("activeinfoid", commodity.getActiveinfoid() + "");
        parameters.put("tel", address.getAddressPhone() + "");

        return parameters;
    }

    private Map<String, Object> buildEditAddressParams(String addressid, String userName,
                                                       String mobile, String telPhone, String regionid,
                                                       String addrdis, String address) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("uid", MyApp.userId);
        parameters.put("addressId", addressid);
        return parameters;
    }

    private Map<String, Object> buildUserIdParams(int pageIndex) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("userId", MyApp.userId);
        return parameters;
    }

    /**
     * Carries the caller's id string under unCheckGoodsIdStr together with uid.
     */
    private Map<String, Object> buildUncheckedParams(String uncheckedGoodsIds) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("uid", MyApp.userId);
        parameters.put("unCheckGoodsIdStr", uncheckedGoodsIds);
        return parameters;
    }

    private Map<String, Object> buildUserParams() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("userId", MyApp.userId);
        return parameters;
    }

    /**
     * Posts ESHOP_CUSTOMER_INFO with just the user id; OrderPersonalInfoResponseHandler receives
     * the reply.
     */
    private void requestCustomerInfo() {
        String url = "http://openapi.mall.example/eshop-control/json/customer";
        LogUtil.log(" MyFragment ========  updatePersonal  url" + url);

        // The whole map is encrypted, then wrapped by buildParams with the action code and "ARD",
        // and posted as a form-urlencoded UTF-8 body.
        String request = RequestUtils.encrypt(buildUserParams());

        StringEntity data = null;
        try {
            data = new StringEntity(RequestUtils.buildParams("ESHOP_CUSTOMER_INFO", "ARD", request), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        HttpClientProvider.getClient().post(this, url, data, "application/x-www-form-urlencoded", new OrderPersonalInfoResponseHandler(this));
    }

    /**
     * Orders only the first commodity in the list. It returns silently, without showing the
     * loading state, when there is no address or no first item.
     */
    private void requestExchangeOrder() {
        String url = "http://openapi.mall.example/eshop-control/json/order";
        LogUtil.log(" MyNewOrderActivity ========  onExchangPay  url" + url);

        if (selectedAddress == null || commodities == null || commodities.size() == 0 || commodities.get(0) == null) {
            return;
        }

        String request = RequestUtils.encrypt(buildExchangeParams(selectedAddress, commodities.get(0)));

        StringEntity data = null;
        try {
            data = new StringEntity(RequestUtils.buildParams("ESHOP_IMMEDIATELYEXCHANGE", "ARD", request), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        HttpClientProvider.getClient().post(this, url, data, "application/x-www-form-urlencoded", new OrderSubmitHandler(this));
    }

    /**
     * Used when index_type is 2. It sends the checkgoods_id extra as unCheckGoodsIdStr, with null
     * turned into the empty string, and ConfirmPayResponseHandler takes the reply; it does not
     * depend on selectedAddress.
     */
    private void requestPrepareOrder() {
        String url = "http://openapi.mall.example/eshop-control/json/order";
        LogUtil.log(" MyNewOrderActivity ========  onConfirmPay  url" + url);

        String unCheckedGoodsIds = TextUtils.isEmpty(checkedGoodsIds) ? "" : checkedGoodsIds;

        String request = RequestUtils.encrypt(buildUncheckedParams(unCheckedGoodsIds));

        StringEntity data = null;
        try {
            data = new StringEntity(RequestUtils.buildParams("ESHOP_PERPAREGENORDER", "ARD", request), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        HttpClientProvider.getClient().post(this, url, data, "application/x-www-form-urlencoded", new ConfirmPayResponseHandler(this));
    }

    /**
     * Sends the selected address id under ESHOP_DEFAULT_ADDRESS; nothing happens when no address
     * is selected.
     */
    final void requestEditAddress() {
        if (selectedAddress != null) {
            String userName = selectedAddress.getAddressName();
            String mobile = selectedAddress.getAddressMobile();
            String telPhone = "";
            String regionid = selectedAddress.getRegionId();
            String addrdis = selectedAddress.getRegionName();
            String address = selectedAddress.getStreet();
            String url = "http://openapi.mall.example/eshop-control/json/customer";
            LogUtil.log(" MyNewOrderActivity ========  EditAddress  url" + url);

            String request = RequestUtils.encrypt(buildEditAddressParams(selectedAddress.getId() + "", userName, mobile, telPhone, regionid, addrdis, address));
            StringEntity data = null;
            try {
                data = new StringEntity(RequestUtils.buildParams("ESHOP_DEFAULT_ADDRESS", "ARD", request), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLoading();
            HttpClientProvider.getClient().post(this, url, data, "application/x-www-form-urlencoded", new OrderEditAddressResponseHandler(this));
        }
    }


    /**
     * Posts ESHOP_GENORDER with the selected address's fields, and PayResponseHandler takes the
     * reply. Without a selected address it only logs the url.
     */
    final void requestGenOrder() {
        String url = "http://openapi.mall.example/eshop-control/json/order";
        LogUtil.log(" MyNewOrderActivity ========  onPay  url" + url);
        if (selectedAddress != null) {
            LogUtil.log(" ==================mMyAddinfo.getId() " + selectedAddress.getId());
            String request = RequestUtils.encrypt(buildAddressParams(selectedAddress.getId(), selectedAddress.getAddressName(),
                    selectedAddress.getRegionName(), selectedAddress.getAddressMobile(), selectedAddress.getAddressPhone(), selectedAddress.getStreet()));
            StringEntity data = null;
            try {
                data = new StringEntity(RequestUtils.buildParams("ESHOP_GENORDER", "ARD", request), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLoading();
            HttpClientProvider.getClient().post(this, url, data, "application/x-www-form-urlencoded", new PayResponseHandler(this));
        }
    }

    /**
     * Reads commodity_infos, checkgoods_id and index_type from the intent. Items are split by
     * activetypeid and also appended in full to commodities, which is the adapter's list, so this
     * must run after initData. With a null intent or an empty list, the split lists are not
     * created.
     */
    public void loadIntentData(Intent intent) {
        ArrayList<CommodityDetailsParcelable> commodityInfos = null;
        if (intent != null) {
            commodityInfos = (ArrayList<CommodityDetailsParcelable>) intent.getSerializableExtra("commodity_infos");
            checkedGoodsIds = intent.getStringExtra("checkgoods_id");
            indexType = intent.getIntExtra("index_type", 0);
        }
        if (commodityInfos != null && commodityInfos.size() > 0) {
            activityCommodities = new ArrayList<>();
            plainCommodities = new ArrayList<>();
            for (int i = 0; i < commodityInfos.size(); i++) {
                CommodityDetailsParcelable commodity = commodityInfos.get(i);
                if (commodity.getActivetypeid() != 0) {
                    activityCommodities.add(commodity);
                } else {
                    plainCommodities.add(commodity);
                }
            }
            commodities.addAll(commodityInfos);
            commodityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts ESHOP_GETDEFAULTADDRESS for the current user, and DefaultAddressResponseHandler gets
     * the reply. The returned value is the addressResult field as it stands when the post is
     * issued.
     */
    public Object requestDefaultAddress() {
        String url = "http://openapi.mall.example/eshop-control/json/customer";
        LogUtil.log(" MyNewOrderActivity ========  getAddress  url" + url);

        String request = RequestUtils.encrypt(buildUserIdParams(pageIndex));

        StringEntity data = null;
        try {
            data = new StringEntity(RequestUtils.buildParams("ESHOP_GETDEFAULTADDRESS", "ARD", request), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        HttpClientProvider.getClient().post(this, url, data, "application/x-www-form-urlencoded", new DefaultAddressResponseHandler(this));
        return addressResult;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 matches startActivityForResult in openSelectAddress. Only the request code and
        // non-null data are checked, not resultCode. The picked MyAddressParcelable is copied
        // field by field into a fresh selectedAddress and shown in the header.
        if (requestCode == 200 && data != null) {
            MyAddressParcelable addressParcelable = data.getParcelableExtra("address_info");

            selectedAddress = new MyAddressInfo.DataEntity.AddressListEntity();
            selectedAddress.setAdd_time(addressParcelable.getAdd_time());
            selectedAddress.setAddressMobile(addressParcelable.getAddressMobile());
            selectedAddress.setAddressName(addressParcelable.getAddressName());
            selectedAddress.setAddressPhone(addressParcelable.getAddressPhone());
            selectedAddress.setDefaultFlag(addressParcelable.getDefaultFlag());
            selectedAddress.setId(addressParcelable.getId());
            selectedAddress.setRegionId(addressParcelable.getRegionId());
            selectedAddress.setRegionName(addressParcelable.getRegionName());
            selectedAddress.setStreet(addressParcelable.getStreet());
            selectedAddress.setUid(addressParcelable.getUid());

            consigneeNameTv.setText(addressParcelable.getAddressName() + "");
            consigneePhoneTv.setText(addressParcelable.getAddressMobile() + "");
            consigneeAddressTv.setText("收货地址：" + addressParcelable.getRegionName() + addressParcelable.getStreet());
        }
    }

    /**
     * info.getData() is a comma-separated list of goods ids; every commodity whose id matches one
     * is flagged with setKucunProblem(true), and then the adapter redraws. For "12,7", commodities
     * with id 12 and 7 are flagged. An entry that is not a plain integer, including one with
     * spaces such as " 7", makes parseInt throw.
     */
    public void markOutOfStock(MyNewOrderResponseInfo info) {
        String[] goodsIds = info.getData().split(",");
        for (int i = 0; i < goodsIds.length; i++) {
            for (int j = 0; j < commodities.size(); j++) {
                CommodityDetailsParcelable commodity = commodities.get(j);
                int goodsId = commodity.getId();
                if (goodsId == Integer.parseInt(goodsIds[i])) {
                    commodity.setKucunProblem(true);
                }
            }
        }
        commodityAdapter.notifyDataSetChanged();
    }


    /**
     * Opens MyNewAddressActivity with new_address_index set to index, without asking for a result.
     */
    public void openNewAddress(int index) {
        Intent intent = new Intent(this, MyNewAddressActivity.class);
        intent.putExtra("new_address_index", index);
        startActivity(intent);
        AppUtils.pushLeftIn(this);
    }

    /**
     * Starts MySelectAddressActivity with request code 200, which onActivityResult checks for.
     */
    public void openSelectAddress(String selectedId) {
        Intent intent = new Intent(this, MySelectAddressActivity.class);
        startActivityForResult(intent, 200);
        AppUtils.pushLeftIn(this);
    }

    /**
     * Opens MyOrderActivity with index_id 1, which that screen stores as its selected tab index.
     * finish() removes this screen from the back stack.
     */
    public void openOrderList() {
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("index_id", 1);
        startActivity(intent);
        finish();
        AppUtils.pushLeftIn(this);
    }

    /**
     * The back arrow, add-address link, address row, retry layout and pay button all route to
     * onClick.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        titleLeftIv.setOnClickListener(this);
        newAddressTv.setOnClickListener(this);
        selectAddressLayout.setOnClickListener(this);
        noNetworkLayout.setOnClickListener(this);
        payTv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("创建订单");

        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleLeftIv.setVisibility(View.VISIBLE);


        listView = (ListView) findViewById(R.id.listview_lv);

        emiTv = (TextView) findViewById(R.id.emi_tv);
        activityTv = (TextView) findViewById(R.id.activity_tv);
        payTv = (TextView) findViewById(R.id.pay_tv);

        priceLayout = (LinearLayout) findViewById(R.id.price_Ll);
        notEnoughLayout = (LinearLayout) findViewById(R.id.not_enough_ll);
        enoughLayout = (LinearLayout) findViewById(R.id.enough_ll);
        price2Layout = (LinearLayout) findViewById(R.id.price2_Ll);
        selectedTotalTv = (TextView) findViewById(R.id.emi2_tv);

        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network);

        headerView = View.inflate(this, R.layout.activity_my_new_order_head, null);
        // Header and footer must be added before initData calls setAdapter, since older Android
        // versions reject addHeaderView after an adapter is set.
        listView.addHeaderView(headerView);

        newAddressLayout = (LinearLayout) headerView.findViewById(R.id.new_address_ll);
        // The add-address prompt starts visible; only fillDefaultAddress swaps it for the address
        // row.
        newAddressLayout.setVisibility(View.VISIBLE);
        newAddressTv = (TextView) headerView.findViewById(R.id.new_address_tv);

        selectAddressLayout = (RelativeLayout) headerView.findViewById(R.id.select_address_ll);
        consigneeNameTv = (TextView) headerView.findViewById(R.id.name_tv);
        consigneePhoneTv = (TextView) headerView.findViewById(R.id.phone_tv);
        consigneeAddressTv = (TextView) headerView.findViewById(R.id.address_tv);

        footerView = View.inflate(this, R.layout.activity_my_new_order_footer, null);

        exerciseIntegralLayout = (RelativeLayout) footerView.findViewById(R.id.exercise_integral_rl);
        exerciseIntegralTv = (TextView) footerView.findViewById(R.id.exercise_integral_tv);

        listView.addFooterView(footerView);
    }

    @Override
    public void initData() {
        super.initData();
        commodities = new ArrayList<>();
        // The adapter wraps the commodities list itself, so a later addAll followed by
        // notifyDataSetChanged is enough to refresh it.
        commodityAdapter = new NewOrderCommodityAdapter(this, commodities, null);
        listView.setAdapter(commodityAdapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        if (!AppUtils.isNetworkAvailable(this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            pageIndex = 1;
            requestCustomerInfo();
            loadIntentData(getIntent());
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_new_order_mian);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Repeated taps flagged by AppUtils.isFastClick are dropped, and offline taps only show
        // the timeout toast.
        if (AppUtils.isFastClick()) {
            return;
        }

        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            switch (v.getId()) {
                case R.id.no_network:
                    loadData();
                    break;
                case R.id.new_address_tv:
                    openNewAddress(1);
                    break;
                case R.id.select_address_ll:
                    openSelectAddress("");
                    break;
                case R.id.pay_tv:
                    // Payment is refused while the add-address prompt is visible, that is, until
                    // fillDefaultAddress has run.
                    if (newAddressLayout.getVisibility() == View.VISIBLE) {
                        ToastUtils.show("请添加收货地址");
                        break;
                    }
                    if (indexType == 2) {
                        requestPrepareOrder();
                    } else {
                        requestExchangeOrder();
                    }
                    // Records a click analytics event after the request call, even when that
                    // request returned early.
                    com.baidu.mobstat.StatService.onEvent(this, "126", "创建订单按钮点击");
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "创建订单";
        // Registering here, paired with unregister in onDestroy, is what delivers TitlePair events
        // to onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any TitlePair posted on the default EventBus reloads the default address on the main thread;
     * the event's contents are not used.
     */
    public void onEventMainThread(TitlePair titlePair) {
        requestDefaultAddress();
    }
}
