/*
 * Checks the e米 record screens. One is the records page reached from the My tab, with its three
 * number cards, a paged list and links to further screens. The other is the query screen, which
 * takes a date range and a type and lists the matching records. The helpers read rows past the
 * header views, click TextViews by their text anywhere in a view tree, and drive the popup windows
 * the query screen opens for dates and types.
 */
package com.brivilin.emmall.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.ShopTest;
import com.brivilin.emmall.activity.MainActivity;
import com.brivilin.emmall.bean.MyRecordQueryInfo;
import com.brivilin.emmall.view.fancycoverflow.FancyCoverFlow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class RecordTest extends ShopTest {

    private static String type(ListView list, int row) {
        // Adapter positions include header views, so the header count is added to turn a record
        // index into a position.
        return ((MyRecordQueryInfo.EmiRecordEntityArrayListEntity) list.getAdapter().getItem(row + list.getHeaderViewsCount())).getType();
    }

    private static ListView list(android.app.Activity activity) {
        return (ListView) activity.findViewById(R.id.xlistview_lv);
    }

    private static void clickText(View view, String text) {
        // Clicks every matching TextView in the tree, not only the first, and recurses into each
        // ViewGroup.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static ViewGroup popup(MyRecordQueryActivity query, int row) {
        query.findViewById(row).performClick();
        // The content is that of the latest popup window shown for the application, which the row
        // click is expected to have opened.
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void pickDate(MyRecordQueryActivity query, int row, LocalDate date) {
        // The popup's second child is the DatePicker. LocalDate months run 1 to 12 and DatePicker
        // months 0 to 11, hence the minus one.
        ViewGroup content = popup(query, row);
        ((DatePicker) content.getChildAt(1)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The popup applies the picked date only when its 确定 button is clicked.
        clickText(content, "确定");
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void recordsPageFromTheMyTabWithCardsPagingAndItsPages() {
        loginAs("demo", "10001");
        MainActivity main = launch(MainActivity.class, null);
        // Position 4 of the main pager is the My tab, and its emi_record_rl opens the records
        // page.
        tab(main, 4, MyFragment.class).findViewById(R.id.emi_record_rl).performClick();
        MyRecordActivity records = next(main, MyRecordActivity.class);
        final FancyCoverFlow cards = (FancyCoverFlow) records.findViewById(R.id.fancyCoverFlow);
        final ListView list = list(records);
        // Waits for both the cards adapter and 12 list rows, which make up the first page.
        idleUntil(() -> cards.getAdapter() != null && rows(list) == 12);
        String[] numbers = {"5000", "300", "50"};
        for (int i = 0; i < 3; i++) {
            // Each card view is built straight from the adapter, and the text and size of its
            // number view are checked.
            RecordHeadCardView card = (RecordHeadCardView) cards.getAdapter().getView(i, null, cards);
            assertEquals(numbers[i], card.getNumberView().getText().toString());
            assertEquals(20f, card.getNumberView().getTextSize(), 0.5f); // 10sp at density 2
        }

        // 14 records of demo: a second page of 2, and then no more
        assertEquals(View.VISIBLE, loadMore(list).getVisibility());
        // Load more fetches the remaining 2 records; once 14 are shown, the footer is gone.
        loadMore(list).performClick();
        idleUntil(() -> rows(list) == 14);
        assertEquals(View.GONE, loadMore(list).getVisibility());

        // the today card lists today's records (ESHOP_GETTODAYEMIRECORD)
        cards.performItemClick(cards.getAdapter().getView(2, null, cards), 2, 2);
        MyRecordListActivity today = next(records, MyRecordListActivity.class);
        idleUntil(() -> rows(list(today)) == 1);
        assertEquals("e米类型：今日e米", text(today, R.id.type_tv));
        assertEquals("活动奖励", type(list(today), 0));

        records.findViewById(R.id.integral_rule_tv).performClick();
        assertTrue(text(next(records, MyRecordRuleActivity.class), R.id.content_tv1).contains("e米"));
        // title_right_iv opens the query screen.
        records.findViewById(R.id.title_right_iv).performClick();
        next(records, MyRecordQueryActivity.class);
    }

    @Test
    public void queryRefusesAnEndBeforeTheStartAndListsTheRangeByType() {
        loginAs("demo", "10001");
        MyRecordQueryActivity query = launch(MyRecordQueryActivity.class, null);
        LocalDate today = LocalDate.now();
        // The query screen starts with today as the end date and 全部 as the type.
        assertEquals(today.toString(), text(query, R.id.end_time_tv));
        assertEquals("全部", text(query, R.id.type_tv));

        pickDate(query, R.id.start_time_ll, today.plusDays(1));
        assertEquals(today.plusDays(1).toString(), text(query, R.id.start_time_tv));
        // With the start after the end, the query shows an error dialog and opens nothing;
        // confirming dismisses the dialog.
        query.findViewById(R.id.sign_tv).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("结束时间不得早于开始时间", ((TextView) error.findViewById(R.id.content_tv)).getText().toString());
        assertNull(shadowOf(query).getNextStartedActivity());
        error.findViewById(R.id.confirm_tv).performClick();

        // demo's records of the last 35 days: 4 invest, 5 reward
        LocalDate start = today.minusDays(35);
        // Moving the start 35 days back makes the range cover demo's records.
        pickDate(query, R.id.start_time_ll, start);
        String[] types = {"全部", "投资e米", "奖励e米"};
        int[] counts = {9, 4, 5};
        for (int i = 0; i < types.length; i++) {
            // The first pass keeps the default type; later passes pick a type from the type popup
            // by its text.
            if (i > 0) clickText(popup(query, R.id.type_ll), types[i]);
            assertEquals(types[i], text(query, R.id.type_tv));
            query.findViewById(R.id.sign_tv).performClick();
            // Each query opens a new list screen from the query screen, so every pass is checked
            // on its own list.
            MyRecordListActivity found = next(query, MyRecordListActivity.class);
            final ListView list = list(found);
            final int count = counts[i];
            idleUntil(() -> rows(list) == count);
            // The list screen shows the range start first, with dots in place of the ISO dashes.
            assertEquals("查询时段：" + start.toString().replace("-", ".") + " - " + today.toString().replace("-", "."),
                    text(found, R.id.time_tv));
            // The loop condition holds only on the 奖励e米 pass, whose rows must each have type 1 or
            // 活动奖励.
            for (int row = 0; i == 2 && row < count; row++) {
                assertTrue(type(list, row), type(list, row).matches("1|活动奖励"));
            }
        }
    }
}
