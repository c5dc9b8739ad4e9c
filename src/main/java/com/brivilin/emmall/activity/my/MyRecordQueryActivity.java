/*
 * Collects a start date, an end date and an e米 type for a record query, then opens
 * MyRecordListActivity with them. Both date rows share one DatePickPopupWindow and the type row
 * opens a TextInputPopWindow. Before showing a popup, onClick stores pickerTarget to record which
 * field the pick is for. The sign button checks the range with DateUtils.isValidRange and either
 * shows an error dialog or starts the list screen with the three displayed values as extras. The
 * popups are only created in loadData, so clicks on the rows need loadData to have run first.
 */
package com.brivilin.emmall.activity.my;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
import com.brivilin.emmall.view.popup.DatePickPopupWindow;
import com.brivilin.emmall.view.popup.TextInputPopWindow;

import java.util.Date;

public class MyRecordQueryActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout startTimeLayout, endTimeLayout, typeLayout;
    TextView startTimeTv, endTimeTv, typeTv;

    private TextView signTv;

    private ImageView titleLeftIv;

    private DatePickPopupWindow datePopup;
    /**
     * This instance is created in loadData with this activity and passed to the single date popup.
     */
    private RecordQueryDatePickListener dateSelectListener;

    private TextInputPopWindow typePopup;
    private RecordQueryTextInputListener typeSelectListener;

    /**
     * Today's date in YYYY_MM_DD form, used as the default for both fields and as the start date
     * of the date popup.
     */
    private String currentDate;

    /**
     * PickerTarget定义：
     * 0：无效
     * 1：开始日期
     * 2：结束日期
     * 3：e米类型
     */
    int pickerTarget = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_record_query);
    }

    @Override
    public void initViews() {
        super.initViews();

        // 初始化头部
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("记录查询");

        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleLeftIv.setVisibility(View.VISIBLE);

        startTimeLayout = (LinearLayout) findViewById(R.id.start_time_ll);
        endTimeLayout = (LinearLayout) findViewById(R.id.end_time_ll);
        typeLayout = (LinearLayout) findViewById(R.id.type_ll);

        startTimeTv = (TextView) findViewById(R.id.start_time_tv);
        endTimeTv = (TextView) findViewById(R.id.end_time_tv);
        typeTv = (TextView) findViewById(R.id.type_tv);

        signTv = (TextView) findViewById(R.id.sign_tv);

    }

    @Override
    public void initData() {
        super.initData();
        pageName = "我的e米记录-记录查询";
        currentDate = DateUtils.formatMillis(new Date().getTime(), DateUtils.createFormat(DateFormatType.YYYY_MM_DD));
        startTimeTv.setText(currentDate);
        endTimeTv.setText(currentDate);
        // The default label 全部 becomes code "3" in MyRecordListActivity, so an untouched form
        // queries every type for today.
        typeTv.setText("全部");
    }

    @Override
    public void loadData() {
        super.loadData();

        dateSelectListener = new RecordQueryDatePickListener(this);
        // Built here rather than in initData because it needs currentDate, which initData sets.
        datePopup = new DatePickPopupWindow(this, dateSelectListener, currentDate);

        typeSelectListener = new RecordQueryTextInputListener(this);
        typePopup = new TextInputPopWindow(this, typeSelectListener);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        titleLeftIv.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        signTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.start_time_ll:
                // Both date rows open the same popup instance, and pickerTarget (1 or 2) is the
                // only thing that records which field was tapped.
                pickerTarget = 1;
                datePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.end_time_ll:
                pickerTarget = 2;
                datePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.type_ll:
                pickerTarget = 3;
                typePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.sign_tv:
                // The values come from the TextViews, so whatever the popups last wrote there is
                // exactly what gets sent.
                String startTime = startTimeTv.getText().toString();
                String endTime = endTimeTv.getText().toString();
                String type = typeTv.getText().toString();

                // If the range is invalid, a dialog with RecordQueryEmptyCallback is shown and no
                // navigation happens.
                if (!DateUtils.isValidRange(startTime, endTime)) {
                    AppUtils.showSimpleDialog(this, new RecordQueryEmptyCallback(this), "错误提示", "结束时间不得早于开始时间", false);
                } else {
                    openRecordList(startTime, endTime, type);
                }
                // The stats event is logged on every tap of the sign button, whether or not the
                // range was valid.
                StatService.onEvent(this, "130", "查询e米记录");
                break;
        }
    }

    public void openRecordList(String startTime, String endTime, String type) {
        // The extra keys must match the strings MyRecordListActivity.initData reads: start_time,
        // end_time and type.
        Intent intent = new Intent(this, MyRecordListActivity.class);

        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra("type", type);

        startActivity(intent);
        // Called after startActivity so the transition applies to the screen being opened.
        AppUtils.pushLeftIn(this);
    }

}
