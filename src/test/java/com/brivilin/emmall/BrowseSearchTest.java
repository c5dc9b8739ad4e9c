/*
 * Tests the search screen. A keyword submitted with the IME search action lists its hits, and an
 * empty box shows the search history newest first. Blank keywords are not kept, an empty result
 * shows the no-data view, and tapping a history row searches again. open must run before the other
 * helpers, because they read the activity and view fields it sets.
 */
package com.brivilin.emmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.commodity.CommoditySearchActivity;

import org.junit.Test;

public class BrowseSearchTest extends ShopTest {

    private CommoditySearchActivity activity;
    private EditText box;
    private ListView history, results;

    private void open() {
        activity = launch(CommoditySearchActivity.class, null);
        box = (EditText) activity.findViewById(R.id.search_et);
        history = (ListView) activity.findViewById(R.id.history_lv);
        results = (ListView) activity.findViewById(R.id.xlistview_lv);
    }

    private void search(String keyword) {
        box.setText(keyword);
        // Submits the keyword as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private String historyAt(int i) {
        return ((TextView) history.getAdapter().getView(i, null, history).findViewById(R.id.name_tv)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void keywordSearchListsHitsAndOpensDetails() throws Exception {
        open();
        search("杯");
        idleUntil(() -> rows(results) == 3);
        assertEquals(View.VISIBLE, visibility(R.id.commodity_ll));
        assertEquals(View.GONE, visibility(R.id.history_ll));
        // The position counts the list's header, so this taps the second hit, which must be goods
        // 42.
        results.performItemClick(null, results.getHeaderViewsCount() + 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(42, intent.getIntExtra("goods_id", 0));
    }

    @Test
    public void historyNewestFirstBlankIgnoredNoResultsShowsEmptyView() throws Exception {
        open();
        search("杯");
        idleUntil(() -> rows(results) == 3);
        // The 5 ms pause puts the two searches at different clock times before the newest-first
        // order is checked.
        Thread.sleep(5);
        search("没有这种商品");
        idleUntil(() -> visibility(R.id.not_data_ll) == View.VISIBLE);
        assertEquals(View.GONE, visibility(R.id.commodity_ll));

        // Clearing the box must bring back the history list.
        box.setText("");
        assertEquals(View.VISIBLE, visibility(R.id.history_ll));
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("没有这种商品", historyAt(0));
        assertEquals("杯", historyAt(1));

        search("   ");
        assertEquals(2, history.getAdapter().getCount());
        assertEquals(View.VISIBLE, visibility(R.id.history_ll));

        // Tapping history position 1, the older 杯 entry, fills the box and runs that search.
        history.performItemClick(null, 1, 1);
        assertEquals("杯", box.getText().toString());
        idleUntil(() -> rows(results) == 3);

        Thread.sleep(5);
        // Searching an existing keyword again must not add a duplicate row; it moves that keyword
        // to the top.
        search("杯");
        box.setText("");
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("杯", historyAt(0));
    }
}
