/*
 * Backs a list with the comment strings of the owning CommentFragment, reading its comments list
 * on every call, so the count and the items follow whatever the fragment has appended.
 */
package com.brivilin.emmall.activity.commodity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivilin.emmall.R;

class CommentAdapter extends BaseAdapter {
	final CommentFragment fragment;

	CommentAdapter(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ParentRefHolder holder;
		// A new row is inflated only when the list has no recycled view to offer, and the holder
		// is stored as the view's tag so a recycled row hands it back.
		if (convertView == null) {
			holder = new ParentRefHolder(this);
			convertView = View.inflate(fragment.getActivity(),
					R.layout.adapter_commodity_details_comment, null);
			convertView.setTag(holder);
		} else {
			holder = (ParentRefHolder) convertView.getTag();
		}
		return convertView;
	}
}
