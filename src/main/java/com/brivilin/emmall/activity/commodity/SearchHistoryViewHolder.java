/*
 * Caches a history row's name TextView so recycled rows skip the view lookup.
 */
package com.brivilin.emmall.activity.commodity;

import android.widget.TextView;

class SearchHistoryViewHolder {
	final SearchHistoryAdapter adapter;
	TextView nameView;

	SearchHistoryViewHolder(SearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}

}
