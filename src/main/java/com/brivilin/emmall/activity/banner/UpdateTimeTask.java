/*
 * Ends a pull-to-refresh after a short pause. The background step only sleeps 200 ms and returns
 * null. onPostExecute then runs on the UI thread: it shows the search bar, completes
 * HomeFragment's refresh and stores the current time, formatted to the second, under
 * last_update_time.
 */
package com.brivilin.emmall.activity.banner;

import android.os.AsyncTask;
import android.view.View;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
import com.brivilin.emmall.util.PrefsUtils;

class UpdateTimeTask extends AsyncTask<Void, Void, String[]> {
	final HomeFragment owner;

	UpdateTimeTask(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	protected void onPostExecute(String[] result) {
		owner.searchLayout.setVisibility(View.VISIBLE);
		owner.pullRefreshView.onRefreshComplete();
		String refreshTime = DateUtils.formatNow(DateUtils.createFormat(DateFormatType.YYYY_MM_DD_HH_MM_SS));
		PrefsUtils.putValue(MyApp.getAppContext(), "last_update_time", refreshTime);
		super.onPostExecute(result);
	}

	protected String[] fetchInBackground(Void... params) {
		try {
			// An interrupt only ends the wait early; the result is null either way.
			Thread.sleep(200);
		} catch (InterruptedException e) {

		}
		return null;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return fetchInBackground(params);
	}
}
