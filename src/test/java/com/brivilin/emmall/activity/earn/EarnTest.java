/*
 * Robolectric tests of the Earn tab for a logged-in user. Once the tab has loaded its figures, it
 * allows one sign-in per day, shows a dialog with the streak and reward, and reloads the figures.
 * Its three rows open MyRecordListActivity for one e-mi type. The figures come from server
 * replies, so every check first waits for a TextView to hold the expected text.
 */
package com.brivilin.emmall.activity.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.ShopTest;
import com.brivilin.emmall.activity.MainActivity;
import com.brivilin.emmall.activity.my.MyRecordListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EarnTest extends ShopTest {

    private MainActivity main;
    private View tab;

    /** Opens the Earn tab as the user does: the third tab of MainActivity. */
    private void openEarnTab() {
        main = launch(MainActivity.class, null);
        // Tab index 2 is the Earn tab.
        tab = tab(main, 2, EarnFragment.class);
    }

    private TextView text(int id) {
        return (TextView) tab.findViewById(id);
    }

    /**
     * Polls the text so that assertions run only after the reply has filled the tab.
     */
    private void idleUntilText(final int id, final String value) {
        idleUntil(() -> value.equals(text(id).getText().toString()));
    }

    @Test
    public void signInShowsDaysAndPointsThenTheNewFiguresAndOnlyOncePerDay() {
        loginAs("demo", "10001");
        openEarnTab();
        // price_tv reaching 5000 marks the figures as loaded; the other values are then read
        // directly.
        idleUntilText(R.id.price_tv, "5000");
        assertEquals("300", text(R.id.cumulative_tv).getText().toString());
        assertEquals("50", text(R.id.oday_price_tv).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.signed_in_tv).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.signed_in_iv).getVisibility());

        // signed yesterday after two days before: the fourth day in a row
        text(R.id.signed_in_tv).performClick();
        // Loading dialogs are recorded too, so the wait also needs the latest dialog to have a
        // confirm_tv.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("签到成功", ((TextView) done.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("已连续签到4天，获得8个e米",
                ((TextView) done.findViewById(R.id.content_tv)).getText().toString());
        done.findViewById(R.id.confirm_tv).performClick();
        // 300 + 8 = 308 and 50 + 8 = 58: both figures grow by the reward named in the dialog.
        idleUntilText(R.id.cumulative_tv, "308");
        assertEquals("58", text(R.id.oday_price_tv).getText().toString());
        assertEquals(View.GONE, text(R.id.signed_in_tv).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.signed_in_iv).getVisibility());

        // a second sign-in the same day (09): no dialog, a toast, the figures reloaded unchanged
        text(R.id.cumulative_tv).setText("");
        text(R.id.signed_in_tv).performClick();
        idleUntilText(R.id.cumulative_tv, "308");
        idleUntil(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(done.isShowing());
        // The latest dialog has no confirm_tv, so no success dialog opened this time.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
    }

    @Test
    public void rowsOpenTheRecordListOfTheirType() {
        loginAs("demo", "10001");
        openEarnTab();
        idleUntilText(R.id.price_tv, "5000");
        // Rows and the type each one must pass, in matching order.
        int[] rows = {R.id.days_ll, R.id.price_ll, R.id.cumulative_ll};
        String[] types = {"今日e米", "投资e米", "奖励e米"};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            // peek leaves the intent queued; every intent but the last is then consumed, so next()
            // below opens the reward list.
            assertEquals(types[i], shadowOf(main).peekNextStartedActivity().getStringExtra("type"));
            if (i < rows.length - 1) shadowOf(main).getNextStartedActivity();
        }
        MyRecordListActivity list = next(main, MyRecordListActivity.class);
        final ListView records = (ListView) list.findViewById(R.id.xlistview_lv);
        // the reward records of demo: 6
        idleUntil(() -> rows(records) == 6);
        assertEquals("e米类型：奖励e米", ((TextView) list.findViewById(R.id.type_tv)).getText().toString());
    }
}
