/*
 * Cover-flow adapter for the record page header, where each item is a RecordHeadCardView filled
 * with one entry's name, number and detail. A view handed back by the cover flow is reused. A new
 * card is created with a 160 by 160 dp layout, matching the card's inner container.
 */
package com.brivilin.emmall.activity.my;

import android.view.View;
import android.view.ViewGroup;

import com.brivilin.emmall.bean.MyRecordHeadInfo;
import com.brivilin.emmall.util.DensityUtil;
import com.brivilin.emmall.view.fancycoverflow.CoverFlowAdapter;
import com.brivilin.emmall.view.fancycoverflow.CoverFlowLayoutParams;

import java.util.List;

class RecordHeadAdapter extends CoverFlowAdapter {
	final MyRecordActivity activity;

	/**
	 * The list arrives raw-typed and is stored in a typed field, so its elements must be
	 * MyRecordHeadInfo, or getCoverFlowItem fails with a ClassCastException.
	 */
	RecordHeadAdapter(MyRecordActivity activity, List headInfos) {
		this.activity = activity;
		this.headInfos = headInfos;
	}

	private List<MyRecordHeadInfo> headInfos;

	@Override
	public View getCoverFlowItem(int position, View reusableView, ViewGroup viewGroup) {
		RecordHeadCardView ret;
		if (reusableView != null) {
			// Reused views are cast directly, so the cover flow must only pass back cards created
			// by this adapter.
			ret = (RecordHeadCardView) reusableView;
		} else {
			ret = new RecordHeadCardView(activity, viewGroup.getContext());
			ret.setLayoutParams(new CoverFlowLayoutParams(DensityUtil.dpToPx(
					activity, 160), DensityUtil.dpToPx(activity, 160)));
		}

		MyRecordHeadInfo info = headInfos.get(position);
		// Concatenating with "" turns any value, including null, into text; a null shows as
		// "null".
		ret.getNameView().setText("" + info.getName());
		ret.getNumberView().setText("" + info.getNumber());
		ret.getDetailView().setText("" + info.getDetailed());

		return ret;
	}

	@Override
	public int getCount() {
		return headInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return headInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the item id.
		return position;
	}

}
