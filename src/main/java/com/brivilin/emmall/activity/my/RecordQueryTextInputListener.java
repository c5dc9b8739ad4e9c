/*
 * Puts the entered text, trimmed of surrounding whitespace, into the record query's type field;
 * for example, "  abc " becomes "abc".
 */
package com.brivilin.emmall.activity.my;

import com.brivilin.emmall.view.dialog.OnTextInputListener;

class RecordQueryTextInputListener implements OnTextInputListener {
	final MyRecordQueryActivity activity;

	RecordQueryTextInputListener(MyRecordQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextInput(String text) {
		activity.typeTv.setText(text.trim());
	}
}
