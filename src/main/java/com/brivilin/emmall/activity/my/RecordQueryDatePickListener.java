/*
 * Writes a picked date into MyRecordQueryActivity's start field when pickerTarget is 1 or its end
 * field when it is 2. Any other value is ignored.
 */
package com.brivilin.emmall.activity.my;

import com.brivilin.emmall.view.dialog.OnTextPickedListener;

class RecordQueryDatePickListener implements OnTextPickedListener {
	final MyRecordQueryActivity activity;

	RecordQueryDatePickListener(MyRecordQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextPicked(String val) {

		switch (activity.pickerTarget) {
		case 1:
			activity.startTimeTv.setText(val);
			break;
		case 2:
			activity.endTimeTv.setText(val);
			break;
		}
	}

}
