/*
 * Shows a paged list of e米 records for the filter passed in the launching Intent: the extras
 * start_time, end_time and a type label. initData reads the extras, fills the list header, turns
 * the label into a numeric code and binds an empty records list to RecordAdapter. loadData,
 * onRefresh and onLoadMore then choose between two POST requests by that code: "4" sends the today
 * request and any other value sends the ranged record request. Each request builds a parameter
 * map, encrypts it with RequestUtils, wraps it with an operation name and posts it through
 * HttpClientProvider to a handler that is given this activity. pageNumber is shared state:
 * loadData and onRefresh reset it to 1, and onLoadMore advances it.
 */
package com.brivilin.emmall.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.adapter.RecordAdapter;
import com.brivilin.emmall.bean.MyRecordQueryInfo;
import com.brivilin.emmall.bean.MyRecordTodayInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.view.xlist.XListView;
import com.brivilin.emmall.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MyRecordListActivity extends BaseActivity implements View.OnClickListener, XListViewListener {
    /**
     * Holds the label read from the Intent until initData replaces it with the code that is sent
     * to the server.
     */
    private String type;
    private String startTime;
    private String endTime;

    private ImageView titleLeftIv;
    private LinearLayout noNetworkLayout;
    private TextView typeTv, timeTv;

    private View headView;

    RecordAdapter adapter;
    XListView listView;
    /**
     * The adapter works on this same list instance, so onRefresh clears it in place rather than
     * assigning a new list.
     */
    List<MyRecordQueryInfo.EmiRecordEntityArrayListEntity> records = null;

    /**
     * A 1-based page index sent as pageNumber; both parameter builders fix the page size at 12.
     */
    int pageNumber = 1;

    LinearLayout noDataLayout;

    @Override
    public void initViews() {
        super.initViews();
        // 初始化头部
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("e米记录");

        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleLeftIv.setVisibility(View.VISIBLE);

        listView = (XListView) findViewById(R.id.xlistview_lv);
        listView.setPullRefreshEnable(true);
        // Only pull-to-refresh is switched on here; loading further pages by pulling up starts out
        // disabled.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        headView = View.inflate(this, R.layout.activity_my_record_list_head, null);
        typeTv = (TextView) headView.findViewById(R.id.type_tv);
        timeTv = (TextView) headView.findViewById(R.id.time_tv);
        // The header is added here, before initData calls setAdapter, because ListView on older
        // Android versions rejects a header added after an adapter is set.
        listView.addHeaderView(headView);

        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network);

        noDataLayout = (LinearLayout) findViewById(R.id.no_date);
    }

    @Override
    public void initData() {
        super.initData();
        pageName = "收支记录";

        // 解析参数
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("start_time");
            endTime = intent.getStringExtra("end_time");
            type = intent.getStringExtra("type");
            // typeTv comes from initViews, so this step depends on initViews having run before
            // initData.
            typeTv.setText("e米类型：" + type);

            // The period text is used only when both dates are non-empty, with hyphens shown as
            // dots; otherwise the header shows the whole-period text.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                timeTv.setText("查询时段：" + startTime.replace("-", ".") + " - " + endTime.replace("-", "."));
            } else {
                timeTv.setText("查询时段：全部");
            }
        }

        // Maps the label to a code: 全部 to "3", 投资e米 to "1", 奖励e米 to "2" and 今日e米 to "4". Any other
        // label is kept unchanged and sent as it is, and it leads to the ranged request because it
        // is not "4".
        if (type.equals("全部")) {
            type = "3";
        } else if (type.equals("投资e米")) {
            type = "1";
        } else if (type.equals("奖励e米")) {
            type = "2";
        } else if (type.equals("今日e米")) {
            type = "4";
        }

        records = new ArrayList<MyRecordQueryInfo.EmiRecordEntityArrayListEntity>();
        adapter = new RecordAdapter(this, records, null, null);
        listView.setAdapter(adapter);

    }

    @Override
    public void loadData() {
        super.loadData();

        // With no network, the no-network layout and a timeout toast are shown and no request is
        // made, so pageNumber and the list stay as they were.
        if (!AppUtils.isNetworkAvailable(this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            return;
        } else {
            noNetworkLayout.setVisibility(View.GONE);
        }

        // The reset makes the first load and every retry fetch page 1.
        pageNumber = 1;
        if (!type.equals("4")) {
            loadRecords();
        } else {
            loadTodayRecords();
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_record_list);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        titleLeftIv.setOnClickListener(this);
        noNetworkLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // This check runs before the id switch, so a click on any bound view, the title-left icon
        // included, only shows a toast while offline.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            return;
        }

        switch (v.getId()) {
            // Tapping the no-network layout retries through loadData, which hides the layout again
            // once a network is available.
            case R.id.no_network:
                loadData();
                break;
        }
    }

    private void loadRecords() {
        String url = "http://openapi.shop.example/eshop-control/json/emirecord";
        LogUtil.log(" MyRecordActivity ========  initRecordDate  url" + url);
        // The whole map is encrypted into one string, and RequestUtils.buildParams then wraps it
        // with the operation name and "ARD" to form the form-encoded body.
        String params = RequestUtils.encrypt(buildRecordParams());
        StringEntity entity = null;
        try {
            entity = new StringEntity(RequestUtils.buildParams("ESHOP_GETEMIRECORDAPP", "ARD", params), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();
        HttpClientProvider.getClient().post(this, url, entity, "application/x-www-form-urlencoded",
                new RecordQueryResponseHandler(this));
    }

    private Map<String, Object> buildRecordParams() {
        Map<String, Object> map = new HashMap<String, Object>();

        // With no period chosen, these may be null or empty and are sent exactly as they are.
        map.put("startDate", startTime);
        map.put("endDate", endTime);
        map.put("uid", "" + MyApp.userId);
        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", "12");
        // Holds the code set in initData, not the label.
        map.put("type", "" + type);
        return map;
    }

    private void loadTodayRecords() {
        String url = "http://openapi.shop.example/eshop-control/json/emirecord";
        LogUtil.log(" MyRecordActivity ========  initTodayRecordDate  url" + url);
        String params = RequestUtils.encrypt(buildTodayRecordParams());
        StringEntity entity = null;
        try {
            // Differs from loadRecords only in the operation name, the parameter map and the
            // response handler class.
            entity = new StringEntity(RequestUtils.buildParams("ESHOP_GETTODAYEMIRECORD", "ARD", params), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();
        HttpClientProvider.getClient().post(this, url, entity, "application/x-www-form-urlencoded",
                new TodayRecordResponseHandler(this));
    }

    private Map<String, Object> buildTodayRecordParams() {
        Map<String, Object> map = new HashMap<String, Object>();

        // Sends no date keys, and the type is fixed to "4" whatever the field holds.
        map.put("uid", "" + MyApp.userId);
        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", "12");
        map.put("type", "4");
        return map;
    }

    /**
     * 转换今天的记录为要显示的格式
     */
    List<MyRecordQueryInfo.EmiRecordEntityArrayListEntity> convertRecords(List<MyRecordTodayInfo.EmiGetRecordListEntity> records) {
        // Builds a new list in input order by copying uid, type, jifen and add_time into the entry
        // type RecordAdapter shows, and sets dis to an empty string. The input list is not
        // changed, and an empty input gives an empty list.
        List<MyRecordQueryInfo.EmiRecordEntityArrayListEntity> newRecords = new ArrayList<MyRecordQueryInfo.EmiRecordEntityArrayListEntity>();
        for (int i = 0; i < records.size(); i++) {
            MyRecordTodayInfo.EmiGetRecordListEntity record = records.get(i);
            MyRecordQueryInfo.EmiRecordEntityArrayListEntity newRecord = new MyRecordQueryInfo.EmiRecordEntityArrayListEntity();
            newRecord.setUid(record.getUid());
            newRecord.setType(record.getType());
            newRecord.setJifen(record.getJifen());
            newRecord.setDis("");
            newRecord.setAddTime(record.getAdd_time());
            newRecords.add(newRecord);
        }
        return newRecords;
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the request asks for the next page. The same
        // code test as loadData picks the endpoint.
        pageNumber++;
        if (!type.equals("4")) {
            loadRecords();
        } else {
            loadTodayRecords();
        }
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is stopped at once, before the request. The shared list is then
        // emptied and the adapter notified, so old rows disappear while page 1 loads.
        listView.stopRefresh();
        records.clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        if (!type.equals("4")) {
            loadRecords();
        } else {
            loadTodayRecords();
        }
    }

}
