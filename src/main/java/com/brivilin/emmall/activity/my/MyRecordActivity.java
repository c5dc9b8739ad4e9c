/*
 * Shows the user's e-mi records: a cover-flow of three balance cards above a pull-to-refresh list.
 * loadData and onRefresh reset pageNumber to 1, onLoadMore advances it, and each of them calls
 * loadRecordData, which posts an encrypted request with the user id and page. The response handler
 * receives this activity, and convertRecords copies the response entries into the item type that
 * RecordAdapter displays. Card taps go to RecordTypeItemClickListener, and the title icon and the
 * rule text open the query and rule pages through openRecordPage.
 */
package com.brivilin.emmall.activity.my;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.adapter.RecordAdapter;
import com.brivilin.emmall.bean.MyRecordHeadInfo;
import com.brivilin.emmall.bean.MyRecordInfo;
import com.brivilin.emmall.bean.MyRecordQueryInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.view.fancycoverflow.FancyCoverFlow;
import com.brivilin.emmall.view.xlist.XListView;
import com.brivilin.emmall.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * @ClassName: MyRecordActivity
 */
public class MyRecordActivity extends BaseActivity implements View.OnClickListener, XListViewListener {

    private ImageView titleLeftIv, titleRightIv;
    private TextView integralRuleTv;
    private FancyCoverFlow coverFlow;
    private LinearLayout noNetworkLayout;
    private List<MyRecordHeadInfo> headInfoList;
    /**
     * A new adapter and list are built on every showHeadInfo call and replace the previous ones on
     * the cover-flow.
     */
    private RecordHeadAdapter headAdapter;

    LinearLayout noDataLayout;
    XListView recordListView;
    RecordAdapter recordAdapter;
    /**
     * Shared with recordAdapter from initData; onRefresh clears it before asking for page 1 again.
     */
    List<MyRecordQueryInfo.EmiRecordEntityArrayListEntity> recordItems = null;
    MyRecordInfo recordInfo;
    /**
     * Pages are numbered from 1; loadData and onRefresh reset it, and onLoadMore increments it
     * before each request.
     */
    int pageNumber = 1;

    /**
     * 将e米记录转换为列表条目数据
     */
    ArrayList<MyRecordQueryInfo.EmiRecordEntityArrayListEntity> convertRecords(List<MyRecordInfo.DataEntity.EmiRecordEntityArrayListEntity> records) {

        ArrayList<MyRecordQueryInfo.EmiRecordEntityArrayListEntity> items = new ArrayList<MyRecordQueryInfo.EmiRecordEntityArrayListEntity>();

        // Copies addTime, dis, jifen, type and uid field by field into new item objects; an empty
        // input gives an empty list.
        for (int index = 0; index < records.size(); index++) {
            MyRecordInfo.DataEntity.EmiRecordEntityArrayListEntity record = records.get(index);
            MyRecordQueryInfo.EmiRecordEntityArrayListEntity item = new MyRecordQueryInfo.EmiRecordEntityArrayListEntity();

            item.setAddTime(record.getAddTime());
            item.setDis(record.getDis());
            item.setJifen(record.getJifen());
            item.setType(record.getType());
            item.setUid(record.getUid());

            items.add(item);
        }

        return items;
    }

    /**
     * 客户端向openapi请求e米记录
     */
    private void loadRecordData() {

        LogUtil.print(" MyRecordActivity ========  initRecordDate  url" + "http://openapi.shop.example/eshop-control/json/emirecord");

        // The map is encrypted first, then wrapped with the "ESHOP_GETEMIRECORDHOMEPAGEINFO"
        // service code and the "ARD" tag.
        final String encParams = RequestUtils.encrypt(buildRecordParams());

        StringEntity entity = null;
        try {
            entity = new StringEntity(RequestUtils.buildParams("ESHOP_GETEMIRECORDHOMEPAGEINFO", "ARD", encParams), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loading animation starts before the asynchronous post.
        showLoading(); // 显示加载动画
        // The handler gets this activity so it can deliver the parsed response back to it.
        HttpClientProvider.getClient().post(this, "http://openapi.shop.example/eshop-control/json/emirecord", entity, // 请求服务端
                "application/x-www-form-urlencoded", new RecordListResponseHandler(this));
    }

    /**
     * 构建e米记录参数data数据(业务参数)
     */
    private Map<String, Object> buildRecordParams() {

        // 待加密数据参数
        Map<String, Object> map = new HashMap<String, Object>();
        // The user id comes from the static MyApp.userId at the moment the request is built.
        map.put("uid", "" + MyApp.userId);
        map.put("pageNumber", "" + pageNumber);
        // The page size is fixed at 12, and only pageNumber changes between requests.
        map.put("pageSize", "12");

        return map;
    }

    /**
     * 打开e米查询或e米规则页面
     *
     * @param countType : 0-e米查询  1-e米规则
     */
    public void openRecordPage(int countType) {

        Intent intent = null;
        // Maps 0 to the query page and 1 to the rule page; onClick passes only those two values.
        switch (countType) {
            case 0:
                intent = new Intent(this, MyRecordQueryActivity.class);
                break;
            case 1:
                intent = new Intent(this, MyRecordRuleActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
        AppUtils.pushLeftIn(this);
    }

    /**
     * 显示中间头部e米信息
     */
    public void showHeadInfo(MyRecordInfo recordInfo) {

        headInfoList = new ArrayList<MyRecordHeadInfo>();

        String detailHint = "点击查看收支明细";

        // The order of these adds fixes the card positions: invest balance at 0, reward balance at
        // 1 and today's gain at 2.
        headInfoList.add(new MyRecordHeadInfo("投资e米余额", "" + recordInfo.getData().getInvestEMi(), detailHint));
        headInfoList.add(new MyRecordHeadInfo("奖励e米余额", "" + recordInfo.getData().getRewardEMi(), detailHint));
        headInfoList.add(new MyRecordHeadInfo("今日获得e米", "" + recordInfo.getData().getTodayGetEMi(), "点击查看明细"));

        headAdapter = new RecordHeadAdapter(MyRecordActivity.this, headInfoList);
        coverFlow.setAdapter(headAdapter);
    }

    /**
     * 启动e米记录列表页面
     *
     * @param type : 记录类型
     */
    public void openRecordList(String type) {

        Intent intent = new Intent(this, MyRecordListActivity.class);
        // The record type is passed on under the "type" extra.
        intent.putExtra("type", type);
        startActivity(intent);
        AppUtils.pushLeftIn(this);
    }

    /**
     * 绑定控件监听
     */
    @Override
    public void bindListeners() {
        super.bindListeners();

        titleLeftIv.setOnClickListener(this);
        titleRightIv.setOnClickListener(this);
        integralRuleTv.setOnClickListener(this);
        // Card taps are handled by a separate listener that holds this activity.
        coverFlow.setOnItemClickListener(new RecordTypeItemClickListener(this));
        noNetworkLayout.setOnClickListener(this);
    }

    /**
     * 描述:加载更多时调用
     */
    @Override
    public void onLoadMore() {
        // Incrementing before the load means the first load-more asks for page 2.
        pageNumber++;
        loadRecordData();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        super.initViews();

        ((TextView) findViewById(R.id.title_tv)).setText("我的e米记录");
        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);

        titleLeftIv.setVisibility(View.VISIBLE);
        titleRightIv = (ImageView) findViewById(R.id.title_right_iv);
        titleRightIv.setImageResource(R.drawable.record_ioc);
        titleRightIv.setVisibility(View.VISIBLE);

        recordListView = (XListView) findViewById(R.id.xlistview_lv);
        // Pull-to-refresh is turned on while load-more starts turned off.
        recordListView.setPullRefreshEnable(true);
        recordListView.setPullLoadEnable(false);
        recordListView.setXListViewListener(this);

        integralRuleTv = (TextView) findViewById(R.id.integral_rule_tv);

        // Underlines the rule text so it reads as a link.
        integralRuleTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        integralRuleTv.getPaint().setAntiAlias(true);

        coverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);

        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network);
        noDataLayout = (LinearLayout) findViewById(R.id.no_date);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();

        pageName = "我的e米记录";
        // Starts empty so the list can show before any response arrives.
        recordItems = new ArrayList<MyRecordQueryInfo.EmiRecordEntityArrayListEntity>();
        recordAdapter = new RecordAdapter(this, recordItems, null, null);
        recordListView.setAdapter(recordAdapter);
    }

    /**
     * 页面加载数据
     */
    @Override
    public void loadData() {
        super.loadData();

        if (!AppUtils.isNetworkAvailable(this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            // A full reload always starts again from the first page.
            pageNumber = 1;
            loadRecordData();
        }
    }

    /**
     * 描述:刷新时候调用的方法
     */
    @Override
    public void onRefresh() {

        // The refresh indicator is stopped at once, and the list is cleared and redrawn, so old
        // rows disappear before the new page 1 arrives.
        recordListView.stopRefresh();
        recordItems.clear();
        recordAdapter.notifyDataSetChanged();

        pageNumber = 1;
        loadRecordData();
    }

    /**
     * 设置父容器LAYOUT XML布局
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_record_mian);
    }

    /**
     * 处理全局点击事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        // While offline every tap shows only the toast, including taps on the retry layout.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            switch (view.getId()) {
                case R.id.no_network:
                    loadData();
                    break;
                case R.id.title_right_iv:
                    openRecordPage(0);
                    break;
                case R.id.integral_rule_tv:
                    openRecordPage(1);
                    break;
                default:
                    break;
            }
        }
    }
}
