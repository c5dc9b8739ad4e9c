/*
 * Shows the details of one order whose id arrives in the launching intent under "order_id".
 * initViews inflates a header and a footer around the goods list, and initData then attaches the
 * adapter, so initViews must run first. loadData checks the network and posts an encrypted
 * order-details request whose handler receives this activity; showOrderDetails fills the header
 * and footer from one order entry. The activity stays registered on EventBus from onCreate until
 * onDestroy, and any LabelValue event closes it.
 */
package com.brivilin.emmall.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.adapter.NewOrderAdapter;
import com.brivilin.emmall.bean.MyOrderDetailsInfo;
import com.brivilin.emmall.event.LabelValue;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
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

/**
 * @ClassName: MyOrderDetailsActivity
 */
public class MyOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView titleLeftIv;
    private ListView goodsListView;
    private LinearLayout callServiceLayout, noNetworkLayout;
    /**
     * Fields orderIdTv through evaluationTv are found in the inflated header and priceTv through
     * completeTimeTv in the footer, so all of them are null until initViews has run.
     */
    private TextView orderIdTv, outgoodsTv, nameTv, phoneTv, addressTv, evaluationNameTv, evaluationTv, priceTv, establishTimeTv, distributionTimeTv, signTimeTv, completeTimeTv;
    private RelativeLayout evaluationLayout, establishLayout, distributionLayout, signLayout, completeLayout;

    private View headView, footerView;
    /**
     * Read from the intent in initData; if the extra is absent it stays null and is sent as the
     * "orderid" value as it is.
     */
    private String orderId;
    /**
     * This same list object is handed to orderAdapter in initData, so entries meant for display go
     * into this list.
     */
    List<MyOrderDetailsInfo.DataEntity.ShopcartEntityEntity> goodsList;
    NewOrderAdapter orderAdapter;

    /**
     * 客户端向openapi请求商品详情
     *
     * @param goodsId : 商品ID
     */
    void loadGoodsDetail(int goodsId) {

        LogUtil.print(" MyOrderDetailsActivity ========  initListDate  url" + "http://openapi.shop.example/eshop-control/json/goods");

        // The business map is encrypted first, and buildParams then wraps it with the service code
        // "ESHOP_GOODSDETAIL" and the "ARD" tag to form the request body.
        final String encParams = RequestUtils.encrypt(buildGoodsParams(goodsId));

        StringEntity entity = null;
        try {
            entity = new StringEntity(RequestUtils.buildParams("ESHOP_GOODSDETAIL", "ARD", encParams), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loading animation starts before the asynchronous post, so it is up while the request
        // is in flight.
        showLoading(); // 显示加载动画
        // The handler gets this activity and the goods id, so the response can be tied back to the
        // goods item that was requested.
        HttpClientProvider.getClient().post(this, "http://openapi.shop.example/eshop-control/json/goods", entity, // 请求服务端
                "application/x-www-form-urlencoded", new CommodityCheckHandler(this, goodsId));
    }

    /**
     * 显示订单详情头部与底部信息
     *
     * @param order : 订单商品数据
     */
    void showOrderDetails(MyOrderDetailsInfo.DataEntity.ShopcartEntityEntity order) {

        orderIdTv.setText(order.getOrderid());
        // Only the value 1 counts as waiting for shipment; every other value, 2 included, gets the
        // shipped status and the in-delivery hint.
        if (order.getOutgoods() == 1) {
            outgoodsTv.setText("待发货");
            evaluationNameTv.setText("订单已经创建成功！我们会尽快发货，请您耐心等待。");
        } else {
            outgoodsTv.setText("已发货");
            evaluationNameTv.setText("快递员叔叔正在日夜兼程配送中，请您耐心等待。");
        }

        nameTv.setText("" + order.getUsername());
        phoneTv.setText("" + order.getCellpone());
        addressTv.setText("收货地址: " + order.getAddr_all());
        // The total shown is the per-item goods_jifen times goods_num, turned into text by string
        // concatenation.
        priceTv.setText("" + order.getGoods_jifen() * order.getGoods_num());

        establishLayout.setVisibility(View.VISIBLE);
        // The creation row is always made visible, with add_time passed through
        // DateUtils.formatSeconds using a YYYY_MM_DD format.
        establishTimeTv.setText(DateUtils.formatSeconds(order.getAdd_time(), DateUtils.createFormat(DateFormatType.YYYY_MM_DD)));

        // The delivery row is shown only for status 2, so any other status that is not 1 shows the
        // shipped text with no send-time row.
        if (order.getOutgoods() == 2) {
            distributionLayout.setVisibility(View.VISIBLE);
            distributionTimeTv.setText(DateUtils.formatSeconds(order.getSend_time(),
                    DateUtils.createFormat(DateFormatType.YYYY_MM_DD)));
        }
    }

    /**
     * 客户端向openapi请求商品详情业务参数
     *
     * @param goodsId : 商品ID
     */
    private Map<String, Object> buildGoodsParams(int goodsId) {

        // 待加密数据参数
        Map<String, Object> map = new HashMap<String, Object>();
        // The id is stored as a string because the request map carries string values.
        map.put("goodsId", "" + goodsId);

        return map;
    }

    /**
     * 构建订单参数data数据(业务参数)
     *
     * @param orderId : 订单ID
     */
    private Map<String, Object> buildOrderParams(String orderId) {

        // 待加密数据参数
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderid", orderId);

        return map;
    }

    /**
     * 向服务端请求订单详情
     */
    private void loadOrderDetails() {

        LogUtil.print(" MyOrderDetailsActivity ========  initListDate  url" + "http://openapi.shop.example/eshop-control/json/order");

        // Same encrypt-then-wrap sequence as loadGoodsDetail, here with the
        // "ESHOP_GETORDERDETAILS" service code.
        final String encParams = RequestUtils.encrypt(buildOrderParams(orderId));

        StringEntity entity = null;
        try {
            entity = new StringEntity(RequestUtils.buildParams("ESHOP_GETORDERDETAILS", "ARD", encParams), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading(); // 显示加载动画
        HttpClientProvider.getClient().post(this, "http://openapi.shop.example/eshop-control/json/order", entity, // 请求服务端
                "application/x-www-form-urlencoded", new OrderDetailsResponseHandler(this));
    }

    /**
     * 启动商品详情页面
     *
     * @param name    : 商品名称
     * @param goodsId : 商品ID
     */
    public void openGoodsDetails(String name, int goodsId) {

        Intent intent = new Intent(this, CommodityDetailsActivity.class);
        // Only the goods id goes into the intent under "goods_id"; the name argument is not passed
        // on.
        intent.putExtra("goods_id", goodsId);
        startActivity(intent);
        // The transition animation is applied right after startActivity so it affects the screen
        // being opened.
        AppUtils.pushLeftIn(this);
    }

    /**
     * 绑定控件监听
     */
    @Override
    public void bindListeners() {
        super.bindListeners();

        titleLeftIv.setOnClickListener(this);
        // Because a header view is added, the positions this listener receives count the header as
        // position 0.
        goodsListView.setOnItemClickListener(new OrderDetailsItemClickListener(this));
        callServiceLayout.setOnClickListener(this);
        // A tap on the no-network layout reaches onClick, where it triggers loadData again as a
        // retry.
        noNetworkLayout.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        super.initViews();

        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("订单详情");
        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);

        titleLeftIv.setVisibility(View.VISIBLE);
        goodsListView = (ListView) findViewById(R.id.listview_lv);
        callServiceLayout = (LinearLayout) findViewById(R.id.call_service_ll);
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network);

        // The header is inflated with no parent; ListView attaches it through addHeaderView below.
        headView = View.inflate(this, R.layout.activity_my_order_details_head, null);

        orderIdTv = (TextView) headView.findViewById(R.id.orderid_tv);
        outgoodsTv = (TextView) headView.findViewById(R.id.outgoods_tv);
        nameTv = (TextView) headView.findViewById(R.id.name_tv);
        phoneTv = (TextView) headView.findViewById(R.id.phone_tv);
        addressTv = (TextView) headView.findViewById(R.id.address_tv);

        evaluationLayout = (RelativeLayout) headView.findViewById(R.id.evaluation_rl);
        evaluationNameTv = (TextView) headView.findViewById(R.id.evaluation_name_tv);
        evaluationTv = (TextView) headView.findViewById(R.id.evaluation_tv);

        // The header is added here, before initData calls setAdapter, because older ListView
        // versions accept header views only before an adapter is set.
        goodsListView.addHeaderView(headView);

        footerView = View.inflate(this, R.layout.activity_my_order_details_footer, null);

        priceTv = (TextView) footerView.findViewById(R.id.price_tv);
        establishLayout = (RelativeLayout) footerView.findViewById(R.id.establish_rl);
        establishTimeTv = (TextView) footerView.findViewById(R.id.establish_time_tv);
        distributionLayout = (RelativeLayout) footerView.findViewById(R.id.distribution_rl);
        distributionTimeTv = (TextView) footerView.findViewById(R.id.distribution_time_tv);
        signLayout = (RelativeLayout) footerView.findViewById(R.id.sign_rl);
        signTimeTv = (TextView) footerView.findViewById(R.id.sign_time_tv);
        completeLayout = (RelativeLayout) footerView.findViewById(R.id.complete_rl);
        completeTimeTv = (TextView) footerView.findViewById(R.id.complete_time_tv);

        // The footer carries the price and the timeline rows that showOrderDetails fills.
        goodsListView.addFooterView(footerView);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        // Guards against a missing intent; orderId then stays null.
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
        }

        goodsList = new ArrayList<MyOrderDetailsInfo.DataEntity.ShopcartEntityEntity>();
        orderAdapter = new NewOrderAdapter(this, goodsList, null);
        goodsListView.setAdapter(orderAdapter);
    }

    /**
     * 页面加载数据
     */
    @Override
    public void loadData() {
        super.loadData();

        // When offline, the retry layout is shown with a toast, and no request is sent until the
        // user taps it.
        if (!AppUtils.isNetworkAvailable(this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            loadOrderDetails();
        }
    }

    /**
     * 设置父容器LAYOUT XML布局
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_order_details_mian);
    }

    /**
     * 处理全局点击事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The network check runs before any dispatch, so while offline every tap, including the
        // call-service row, only shows the toast; super.onClick still runs first.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            switch (view.getId()) {
                case R.id.no_network:
                    loadData();
                    break;
                case R.id.call_service_ll:
                    // Opens the dialer with the service number and records a Baidu Mobstat event
                    // for this page.
                    AppUtils.dial(this, "400-555-0100");
                    com.baidu.mobstat.StatService.onEvent(this, "116", "订单详情");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 描述：创建时调用
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageName = "订单详情";
        // Registered here and unregistered in onDestroy so that the bus holds no reference to this
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Under greenrobot EventBus's naming rule this runs on the main thread for every posted
     * LabelValue, whatever its content, and closes the page.
     */
    public void onEventMainThread(LabelValue labelValue) {
        finish();
    }
}
