/*
 * Shared base for the app's Robolectric tests. Each test begins with ShopServer running and reset,
 * and with the app's static session and database helpers cleared. Each test ends by destroying,
 * newest first, every activity it launched. Screens are opened through launch or next so their
 * controllers are recorded for that teardown. idleUntil is how replies arrive: it drains the main
 * looper until a condition holds.
 */
package com.brivilin.emmall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.brivilin.emmall.activity.MainActivity;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.bean.ShoppingLocalInfo;
import com.brivilin.emmall.dao.ShoppingLocalStore;
import com.brivilin.emmall.db.DbHelper;
import com.brivilin.emmall.db.OrmHelper;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.PrefsUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Base of the app's tests: the shop stand-in serving from its seed, and the ways the app's own
 * screens are reached (the activity a screen starts, replies delivered through the main looper).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    /**
     * Controllers of every activity launched since the last teardown; it is static because launch
     * and next are static, and it is emptied after each test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @Before
    public void startShop() throws Exception {
        // The server is started once, and its state, including any request set to fail, is reset
        // for this test.
        ShopServer.ensureStarted();
        ShopServer.reset();
        // The app keeps its session and database helpers in static fields, which outlive a test.
        MyApp.userId = "";
        MyApp.userName = "";
        // Nulls the private static instance field of DbHelper and OrmHelper, so no helper from an
        // earlier test is reused.
        for (Class<?> type : new Class<?>[]{DbHelper.class, OrmHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Destroys the activities the test started, so that none stays subscribed to the event bus. */
    @After
    public void finishActivities() {
        // Reversed so that the last activity started is torn down first.
        Collections.reverse(started);
        for (ActivityController<?> controller : started) {
            try {
                // Steps through pause and stop before destroy, as Android would; a controller
                // whose activity is already past a step throws a RuntimeException, which is
                // skipped.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        started.clear();
    }

    /** Logs in from a seed user of the shop stand-in, saving the session as LoginActivity does. */
    public static void loginAs(String userName, String userId) {
        // Writes the session both to preferences and to the MyApp statics, so code checking either
        // one sees the user as logged in.
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "user_name", userName);
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "is_login", true);
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "user_id", userId);
        MyApp.userId = userId;
        MyApp.userName = userName;
    }

    /** Starts an activity as Android does (created, started, resumed and visible). */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup creates, starts, resumes and shows the activity; the controller is kept so that
        // finishActivities can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) {
        // The deadline uses wall-clock time, while idle only runs what is due on the looper's
        // clock. The 20 ms sleep between rounds lets work from other threads post its results.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met within 10 s");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Wraps exceptions from the condition or the sleep. fail throws an Error, which this
            // catch does not wrap.
            throw new AssertionError(e);
        }
    }

    /** Starts, as Android would, the activity that the given one asked for, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // The started intent is taken off the queue, so each started activity can be checked only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        // The same intent, extras included, is passed on, so the new activity sees what the caller
        // put in it.
        return launch(type, intent);
    }

    /** Opens goods details as a goods list does (extra goods_id). */
    public static CommodityDetailsActivity goodsDetails(int goodsId) {
        return launch(CommodityDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("goods_id", goodsId));
    }

    /** Puts a row in the local cart, as goods details does while logged out. */
    public static void addLocal(int goodsId, int num) {
        ShoppingLocalInfo row = new ShoppingLocalInfo();
        row.setGoods_id(goodsId);
        row.setGoods_num(num);
        // Written straight to the local store with no event posted; a screen that is already open
        // has to be told, as BrowseDetailsTest does with CodeValue.
        ShoppingLocalStore.insert(RuntimeEnvironment.getApplication(), row);
    }

    /** Taps the tab at the index in MainActivity's image_group, as the user does, and gives the view of its fragment. */
    public static View tab(MainActivity main, int index, Class<? extends Fragment> type) {
        ((ViewGroup) main.findViewById(R.id.image_group)).getChildAt(index).performClick();
        // The fragment is looked up after the tap, so the one shown for that tab is among the
        // manager's fragments.
        return fragmentView(main, type);
    }

    /** The view of the activity's fragment of the given class. */
    public static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The badge BadgeTabView lays over the view: its text, or "" when hidden. */
    public static String badge(View anchor) {
        // Relies on the badge being the second child of the anchor's parent.
        TextView badge = (TextView) ((ViewGroup) anchor.getParent()).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The rows a list shows, without its header and footer views (an XListView's pull header and load-more footer). */
    public static int rows(ListView list) {
        // The adapter count includes headers and footers: a count of 8 with one header and one
        // footer gives 6 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The load-more footer of an XListView: shown while there are more pages, tapped to load one. */
    public static View loadMore(ListView list) {
        // The footer is the adapter's last item; its first child carries the visibility and the
        // click.
        return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    /** A finger pulling the view down from below its top rows and letting go. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // y starts at 300 and moves 40 px per 10 ms step up to 700, and ACTION_UP ends the 400 px
        // drag at 120 ms.
        float y = 300;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + 400, 0));
    }

    /** Lets the next tap through the app's 800 ms guard against double taps, as a user's pause would. */
    public static void afterAPause() {
        try {
            // Resets AppUtils' lastClickTime to 0, so the 800 ms window counts as long passed.
            Field last = AppUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
