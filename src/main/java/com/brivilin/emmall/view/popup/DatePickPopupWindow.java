/*
 * Shows a bottom sheet with a cancel/title/confirm bar above a spinner-style DatePicker preset
 * from a yyyy-MM-dd string. Cancel only dismisses. Confirm reads the picker, formats the date back
 * as yyyy-MM-dd, hands it to the listener and then dismisses, so the listener always gets a full
 * date string.
 */
package com.brivilin.emmall.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
import com.brivilin.emmall.util.DensityUtil;
import com.brivilin.emmall.view.dialog.OnTextPickedListener;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 底部弹出的日期选择框：确定后把所选日期（yyyy-MM-dd）交给监听
 */
public class DatePickPopupWindow extends PopupWindow {

    private final DatePicker datePicker;
    /**
     * Receives the picked date. It is called only from pickDate, never on cancel or on an
     * outside-touch dismissal.
     */
    private final OnTextPickedListener listener;

    /**
     * @param date 初始日期，格式yyyy-MM-dd，无法解析时取今天
     */
    public DatePickPopupWindow(Context context, OnTextPickedListener listener, String date) {
        super(context);
        this.listener = listener;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFEEEEEE);
        TextView cancel = createButton(context, "取消", 0xFF666666);
        TextView title = createButton(context, "选择日期", 0xFF333333);
        TextView ok = createButton(context, "确定", 0xFFF15353);
        bar.addView(cancel);
        // Zero width with weight 1 lets the title take all the space left between the two buttons,
        // so cancel sits at the left edge and confirm at the right.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok);
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtils.createFormat(DateFormatType.YYYY_MM_DD).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar months are 0-based, as DatePicker.init expects, so the month passes through
        // unchanged. No change listener is needed because the value is read only on confirm.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerParams.gravity = Gravity.CENTER_HORIZONTAL;
        content.addView(datePicker, pickerParams);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is set so that outside touches and the back key can dismiss the
        // popup. Being transparent, it leaves the white content as the only visible color.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void pickDate() {
        // Clearing focus commits any value still being edited in a picker field before it is read.
        datePicker.clearFocus();
        // getMonth is 0-based, hence the +1. Zero-padding gives fixed widths, so month index 0 and
        // day 7 become -01-07, and Locale.US keeps the digits ASCII whatever the device language.
        String date = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
                datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        listener.onTextPicked(date);
        dismiss();
    }

    private static TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        // Vertical padding is 12dp and horizontal padding is twice that, which widens the touch
        // area of the short labels.
        int padding = DensityUtil.dpToPx(context, 12);
        button.setPadding(padding * 2, padding, padding * 2, padding);
        return button;
    }
}
