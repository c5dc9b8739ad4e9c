/*
 * Callback for the delete confirmation dialog that holds the tapped row's position. On completion
 * it deletes that address and records an analytics event.
 */
package com.brivilin.emmall.activity.my;

import com.brivilin.emmall.util.ActionCallback;

class DeleteConfirmListener implements ActionCallback {
	final AddressActionListener owner;
	final int position;

	DeleteConfirmListener(AddressActionListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		// The deletion happens only here; onStart does nothing.
		owner.activity.deleteAddress(position);
		com.baidu.mobstat.StatService.onEvent(owner.activity, "117", "删除收货地址");
	}
}
