/*
 * Handles the delete and edit actions raised from address rows of MyAddressActivity, which are
 * identified by list position. Delete first asks for confirmation through a dialog, and
 * DeleteConfirmListener carries the position to the actual deletion. Edit converts the row to a
 * parcelable and opens the editor straight away.
 */
package com.brivilin.emmall.activity.my;

import com.brivilin.emmall.bean.MyAddressParcelable;
import com.brivilin.emmall.util.AppUtils;

public class AddressActionListener implements
		com.brivilin.emmall.adapter.OnAddressActionListener {
	final MyAddressActivity activity;

	public AddressActionListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDelete(int position) {
		AppUtils.showDeleteDialog(activity, new DeleteConfirmListener(this,
				position), "删除确认", "确定删除此条地址信息?", true);
	}

	@Override
	public void onEdit(int position) {
		MyAddressParcelable address = activity.toParcelable(activity.addresses
				.get(position));
		activity.openEditAddress(4, address);
	}
}
