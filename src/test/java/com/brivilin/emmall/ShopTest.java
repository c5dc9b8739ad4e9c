package com.brivilin.emmall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.brivilin.emmall.db.DbHelper;
import com.brivilin.emmall.db.OrmHelper;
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

    private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @Before
    public void startShop() throws Exception {
        ShopServer.ensureStarted();
        ShopServer.reset();
        // The app keeps its session and database helpers in static fields, which outlive a test.
        MyApp.cacheRoot = "";
        MyApp.imageCacheDir = "";
        for (Class<?> type : new Class<?>[]{DbHelper.class, OrmHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Destroys the activities the test started, so that none stays subscribed to the event bus. */
    @After
    public void finishActivities() {
        Collections.reverse(started);
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        started.clear();
    }

    /** Logs in from a seed user of the shop stand-in, saving the session as LoginActivity does. */
    public static void loginAs(String userName, String userId) {
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "user_name", userName);
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "is_login", true);
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "user_id", userId);
        MyApp.cacheRoot = userId;
        MyApp.imageCacheDir = userName;
    }

    /** Starts an activity as Android does (created, started, resumed and visible). */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) {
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
            throw new AssertionError(e);
        }
    }

    /** Starts, as Android would, the activity that the given one asked for, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return launch(type, intent);
    }
}
