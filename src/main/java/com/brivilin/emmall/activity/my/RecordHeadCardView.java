/*
 * Builds the card shown in the record header cover flow entirely in code. A background drawable
 * wraps a fixed 160 by 160 dp vertical, centred container holding three white text views: name,
 * number and detail, from top to bottom. The views are created once here. RecordHeadAdapter fills
 * them through the getters each time the card is bound to a position.
 */
package com.brivilin.emmall.activity.my;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.util.DensityUtil;

class RecordHeadCardView extends LinearLayout {
	final MyRecordActivity activity;

	RecordHeadCardView(MyRecordActivity activity, Context context) {
		super(context);
		this.activity = activity;

		container = new LinearLayout(context);
		nameView = new TextView(context);
		numberView = new TextView(context);
		detailView = new TextView(context);

		// The activity is used only for these dp conversions; the child views are built with the
		// given context.
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(activity, 160),
				DensityUtil.dpToPx(activity, 160));

		setBackground(MyApp.resources
				.getDrawable(R.drawable.my_record_head_bg));

		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		container.setLayoutParams(containerParams);

		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins put 5 dp above the name, 10 dp above the number and 5 dp above the detail.
		nameParams.setMargins(0, DensityUtil.dpToPx(context, 5.0F), 0, 0);

		nameView.setLayoutParams(nameParams);

		LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		numberParams.setMargins(0, DensityUtil.dpToPx(context, 10.0F), 0, 0);

		numberView.setLayoutParams(numberParams);

		LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		detailParams.setMargins(0, DensityUtil.dpToPx(context, 5.0F), 0, 0);

		detailView.setLayoutParams(detailParams);

		nameView.setTextColor(Color.parseColor("#ffffff"));
		numberView.setTextColor(Color.parseColor("#ffffff"));
		// The sp size is converted to pixels and set with COMPLEX_UNIT_PX so it is not scaled
		// twice. Only the number gets an explicit size.
		numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.spToPx(context, 10.0F));
		detailView.setTextColor(Color.parseColor("#ffffff"));

		// The order of the addView calls sets the top-to-bottom order of the three lines.
		container.addView(nameView);
		container.addView(numberView);
		container.addView(detailView);

		addView(container);

	}

	private LinearLayout container;

	private TextView nameView;

	private TextView numberView;

	private TextView detailView;

	public TextView getNameView() {
		return nameView;
	}

	public TextView getDetailView() {
		return detailView;
	}

	public TextView getNumberView() {
		return numberView;
	}

}
