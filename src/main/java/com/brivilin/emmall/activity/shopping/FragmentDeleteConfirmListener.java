/*
 * ActionCallback for the delete confirmation. Only onFinish acts, choosing the path by
 * RequestUtils.isLogin; onStart is empty.
 */
package com.brivilin.emmall.activity.shopping;

import com.brivilin.emmall.util.ActionCallback;
import com.brivilin.emmall.util.RequestUtils;

/**
 * Runs after the user confirms deletion. Users who are not logged in delete from the local store,
 * everyone else through the server.
 */
class FragmentDeleteConfirmListener implements ActionCallback {

	final ShoppingFragment fragment;
	FragmentDeleteConfirmListener(ShoppingFragment shoppingFragment) {
		fragment = shoppingFragment;
	}

	@Override
	public void onFinish() {
		// Login state is read at the moment the user confirms.
		if (!RequestUtils.isLogin(fragment.getActivity())) {
			fragment.deleteSelected();
		} else {
			fragment.deleteSelectedGoods();
		}
	}

	@Override
	public void onStart() {
	}
}
