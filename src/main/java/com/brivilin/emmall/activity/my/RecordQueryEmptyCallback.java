/*
 * Dialog callback for MyRecordQueryActivity whose onConfirm does nothing when called.
 */
package com.brivilin.emmall.activity.my;

import com.brivilin.emmall.util.DialogCallback;

class RecordQueryEmptyCallback implements DialogCallback {
	final MyRecordQueryActivity activity;

	RecordQueryEmptyCallback(MyRecordQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}

}
