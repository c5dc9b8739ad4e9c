/*
 * Switches CommoditySearchActivity between its history view and its results view as the search box
 * text changes. It acts only after each change completes.
 */
package com.brivilin.emmall.activity.commodity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brivilin.emmall.util.LogUtil;

class SearchTextWatcher implements TextWatcher {

    final CommoditySearchActivity activity;

    SearchTextWatcher(CommoditySearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(
            CharSequence s,
            int start,
            int count,
            int after
    ) {

    }

    @Override
    public void onTextChanged(
            CharSequence s,
            int start,
            int before,
            int count
    ) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // 当输入框的值为空时， 显示搜索记录
        String keyword = activity.searchEditText.getText().toString().trim();

        LogUtil.log("CommoditySearchActivity ============ afterTextChanged " + keyword);

        if (keyword.equals("")) {

            activity.loadSearchHistory();

            activity.historyAdapter.notifyDataSetChanged();

            // Scrolls the results back to the top and hides them, then shows the reloaded history.
            activity.commodityListView.setSelection(0);
            activity.commodityLayout.setVisibility(View.GONE);
            activity.historyLayout.setVisibility(View.VISIBLE);
            activity.deleteIcon.setVisibility(View.GONE);

            activity.notDataLayout.setVisibility(View.GONE);

            // Drops the results, disables both pull gestures and resets paging to page 1, so the
            // next search starts fresh. isRefreshing is set to true here.
            activity.commodityList.clear();
            activity.commodityAdapter.notifyDataSetChanged();

            activity.isRefreshing = true;
            activity.commodityListView.setPullRefreshEnable(false);
            activity.commodityListView.setPullLoadEnable(false);
            activity.pageNumber = 1;
        } else {
            // Any non-blank text shows the delete icon.
            activity.deleteIcon.setVisibility(View.VISIBLE);
        }
    }
}
