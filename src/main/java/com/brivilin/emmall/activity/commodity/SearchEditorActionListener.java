/*
 * Runs a product search in CommoditySearchActivity when the keyboard's search action fires in its
 * search box.
 */
package com.brivilin.emmall.activity.commodity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brivilin.emmall.util.AppUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final CommoditySearchActivity activity;

    SearchEditorActionListener(CommoditySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(
            TextView v,
            int actionId,
            KeyEvent event
    ) {

        boolean handled = false;
        // Other editor actions return false, leaving them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            AppUtils.hideKeyboard(activity.searchEditText, activity);

            // The trimmed keyword is stored on the activity. A blank keyword skips saving history
            // and searching, but the field still collapses below.
            activity.keyword = activity.searchEditText.getText().toString().trim();

            if (!TextUtils.isEmpty(activity.keyword)) {

                activity.saveSearchHistory(activity.keyword);
                // Emptied so no earlier results remain in the list when searchGoods runs.
                activity.commodityList.clear();
                activity.searchGoods(activity.keyword);
            }
            // Clearing focus and hiding the cursor and delete icon return the box to its idle look
            // after every search action.
            activity.searchEditText.clearFocus();
            activity.searchEditText.setCursorVisible(false);

            activity.deleteIcon.setVisibility(View.GONE);

            // StatService.onEvent runs on every search action, blank keywords included.
            StatService.onEvent(activity, "128", "搜索商品");
            handled = true;
        }
        return handled;
    }
}
