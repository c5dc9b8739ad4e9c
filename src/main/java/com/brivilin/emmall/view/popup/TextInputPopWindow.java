/*
 * Shows a bottom sheet listing fixed type names, with a separate cancel row beneath them. Tapping
 * a name hands that exact string to the listener and dismisses. Cancel and outside touches dismiss
 * without calling the listener.
 */
package com.brivilin.emmall.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivilin.emmall.util.DensityUtil;
import com.brivilin.emmall.view.dialog.OnTextInputListener;

/**
 * 底部弹出的e米类型选择框：点中一项后把它的文字交给监听
 */
public class TextInputPopWindow extends PopupWindow {

    /** 可选的e米类型（与记录列表页识别的类型名一致） */
    private static final String[] TYPES = {"全部", "投资e米", "奖励e米", "今日e米"};

    private final OnTextInputListener listener;

    public TextInputPopWindow(Context context, OnTextInputListener listener) {
        super(context);
        this.listener = listener;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFEEEEEE);

        // Each click handler captures its own final type, so the string passed on is exactly the
        // TYPES entry shown in that row.
        for (final String type : TYPES) {
            TextView item = createItem(context, type, 0xFF333333);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(type);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Items are white on the gray container, so this 1dp gap shows as a thin separator
            // line below each item.
            params.bottomMargin = DensityUtil.dpToPx(context, 1);
            content.addView(item, params);
        }

        TextView cancel = createItem(context, "取消", 0xFF999999);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 6dp top margin shows a wider gray band that separates cancel from the choices.
        cancelParams.topMargin = DensityUtil.dpToPx(context, 6);
        content.addView(cancel, cancelParams);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is needed for outside-touch and back-key dismissal to take effect.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void select(String text) {
        // The listener is notified before dismissing, so it runs while the popup is still showing.
        listener.onTextInput(text);
        dismiss();
    }

    /**
     * Rows span the full width through their layout params, so only the 14dp vertical padding sets
     * their height.
     */
    private static TextView createItem(Context context, String text, int color) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(color);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dpToPx(context, 14);
        item.setPadding(0, padding, 0, padding);
        return item;
    }
}
