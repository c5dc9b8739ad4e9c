/*
 * Drives the app's start path from splash to the four-page guide and on to the five-tab main
 * screen, then launches again and expects splash to go straight to MainActivity. afterSplash
 * launches SplashActivity and runs one second of main-looper time so that whatever the splash
 * posts for that second runs. It then requires, through next, that the activity it started is of
 * the given class.
 */
package com.brivilin.emmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.brivilin.emmall.activity.MainActivity;
import com.brivilin.emmall.activity.SplashActivity;
import com.brivilin.emmall.activity.WelcomeActivity;

import org.junit.Test;

import java.time.Duration;

public class AppStartTest extends ShopTest {

    private <T extends android.app.Activity> T afterSplash(Class<T> type) {
        SplashActivity splash = launch(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(splash, type);
    }

    @Test
    public void firstStartGoesThroughTheGuideToMainAndLaterStartsStraightToMain() {
        WelcomeActivity welcome = afterSplash(WelcomeActivity.class);
        ViewPager guide = (ViewPager) welcome.findViewById(R.id.guide_viewpage);
        LinearLayout dots = (LinearLayout) welcome.findViewById(R.id.listdian_ll);
        assertEquals(4, guide.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());

        // The go button is checked only after moving to index 3, the last of the four guide pages.
        guide.setCurrentItem(3);
        View go = welcome.findViewById(R.id.go_iv);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        MainActivity main = next(welcome, MainActivity.class);

        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.image_group);
        ViewPager pages = (ViewPager) main.findViewById(R.id.viewpager_vp);
        assertEquals(5, tabs.getChildCount());
        assertEquals(5, pages.getAdapter().getCount());
        tabs.getChildAt(4).performClick();
        assertEquals(4, pages.getCurrentItem());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pages.getCurrentItem());

        // A second start in the same test must skip the guide: next inside afterSplash fails
        // unless the splash starts MainActivity.
        afterSplash(MainActivity.class);
    }
}
