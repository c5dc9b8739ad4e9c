/*
 * Robolectric tests of signing in and out of the shop app. They drive the login screen (captcha
 * picture, clear icons, sign button), then check the saved session, the Earn tab's logged-in and
 * logged-out panels, the merge of locally stored cart rows into the server cart, and the cart
 * badge on MainActivity. Each test seeds state with the inherited helpers, launches screens, and
 * then waits with idleUntil for replies that arrive on the app's HTTP threads. settled() is the
 * barrier each test uses before it reads anything a background request writes, such as the local
 * store or the badge.
 */
package com.brivilin.emmall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.ShopTest;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.earn.EarnFragment;
import com.brivilin.emmall.activity.my.MyFragment;
import com.brivilin.emmall.activity.shopping.ShoppingFragment;
import com.brivilin.emmall.dao.ShoppingLocalStore;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.PrefsUtils;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.view.CaptchaHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import shopserver.ShopServer;

public class LoginTest extends ShopTest {

    /**
     * The MainActivity the badge is read from; tests reassign it after every relaunch so badge()
     * reads the fresh screen.
     */
    private MainActivity main;

    /** The cart badge on MainActivity's shopping_ll. */
    private String badge() {
        return badge(main.findViewById(R.id.shopping_ll));
    }

    private static LoginActivity withCode(LoginActivity login) {
        // The captcha picture and CaptchaHelper.code arrive asynchronously, so every test enters
        // the screen through this wait; typing earlier would compare against a code not yet
        // fetched.
        idleUntil(() -> login.codeIv.getDrawable() != null && !CaptchaHelper.code.isEmpty());
        return login;
    }

    private static void type(LoginActivity login, String name, String pwd, String code) {
        ((EditText) login.findViewById(R.id.name_et)).setText(name);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(pwd);
        ((EditText) login.findViewById(R.id.code_et)).setText(code);
        // All three fields are set before the click, so the sign button sees them filled.
        login.findViewById(R.id.sign_tv).performClick();
    }

    /** Waits until no request of the app is still out. */
    private static void settled() {
        // The HTTP client's thread pool is the only signal of outstanding requests that is read
        // here; an active count of zero means no request thread is working.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) HttpClientProvider.getClient().getThreadPool();
        // Three rounds of at least 50 ms each, because one reply can start the next request
        // (login, then cart merge, then cart count) and the pool can sit briefly idle between
        // them; a single check could pass inside such a gap.
        for (int i = 0; i < 3; i++) {
            // after is taken per round, so each round lasts at least 50 ms even when the pool is
            // already idle.
            long after = System.currentTimeMillis() + 50;
            idleUntil(() -> System.currentTimeMillis() > after && pool.getActiveCount() == 0);
        }
    }

    @Test
    public void loginFromEarnSavesTheSessionMergesTheLocalCartAndTurnsEarnLoggedIn() {
        // Two local rows with quantities 2 and 1; after the merge the badge reads 3.
        addLocal(3, 2);
        addLocal(90, 1);
        main = launch(MainActivity.class, null);
        View earn = tab(main, 2, EarnFragment.class);
        assertEquals(View.VISIBLE, earn.findViewById(R.id.not_login_ll).getVisibility());
        assertEquals(View.GONE, earn.findViewById(R.id.login_ll).getVisibility());
        earn.findViewById(R.id.login_tv).performClick();
        LoginActivity login = withCode(next(main, LoginActivity.class));

        // the sign button turns on with all three fields; a clear icon shows on the focused field while it has text
        View sign = login.findViewById(R.id.sign_tv);
        // Drawables do not override equals, so backgrounds are compared through their shared
        // constant state; with the fields empty the button does not show the enabled background.
        Object enabled = login.getResources().getDrawable(R.drawable.login_shape_signtv_bg).getConstantState();
        assertNotEquals(enabled, sign.getBackground().getConstantState());
        EditText name = (EditText) login.findViewById(R.id.name_et);
        name.requestFocus();
        name.setText("demo");
        assertEquals(View.VISIBLE, login.findViewById(R.id.name_iv).getVisibility());
        login.findViewById(R.id.name_iv).performClick();
        assertEquals("", name.getText().toString());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.name_iv).getVisibility());
        name.setText("demo");
        login.findViewById(R.id.pwd_et).requestFocus();
        // Moving focus away hides the name icon even though the field still holds text; the button
        // stays disabled because password and code are still empty.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.name_iv).getVisibility());
        assertNotEquals(enabled, sign.getBackground().getConstantState());
        // a tap on the picture asks for another code
        String first = CaptchaHelper.code;
        login.codeIv.performClick();
        // The wait is on the code rather than the picture, because the old drawable is still
        // non-null.
        idleUntil(() -> !first.equals(CaptchaHelper.code));

        // Lowercasing the code shows that the comparison ignores case.
        type(login, "demo", "123456", CaptchaHelper.code.toLowerCase());
        assertEquals(enabled, sign.getBackground().getConstantState());
        // A successful login finishes LoginActivity, and the Earn tab, still on screen, updates
        // without a relaunch.
        idleUntil(login::isFinishing);
        assertTrue(RequestUtils.isLogin(login));
        assertEquals("10001", PrefsUtils.getValue(login, "user_id", ""));
        assertEquals("10001", MyApp.userId);
        assertEquals("demo", MyApp.userName);
        assertEquals(View.VISIBLE, earn.findViewById(R.id.login_ll).getVisibility());
        assertEquals(View.GONE, earn.findViewById(R.id.not_login_ll).getVisibility());

        // the merged rows are now the server cart, whose count the badge shows
        settled();
        assertEquals(0, ShoppingLocalStore.getAll(login).size());
        // A relaunch recomputes the badge from the logged-in server cart.
        main = launch(MainActivity.class, null);
        settled();
        assertEquals("3", badge());
    }

    @Test
    public void aCartSyncThatFailsKeepsTheLocalCart() {
        addLocal(3, 2);
        // The test name relies on the batch-put request failing; login still completes, but the
        // local row has to survive.
        ShopServer.failing("ESHOP_BATCHPUTINSHOPCART");
        LoginActivity login = withCode(launch(LoginActivity.class, null));
        type(login, "demo", "123456", CaptchaHelper.code);
        idleUntil(login::isFinishing);
        settled();
        assertEquals(1, ShoppingLocalStore.getAll(login).size());
    }

    @Test
    public void wrongCodeToastsAndFetchesANewOneAndWrongPasswordToastsTheReply() {
        LoginActivity login = withCode(launch(LoginActivity.class, null));
        String first = CaptchaHelper.code;
        // The wrong-code toast is asserted straight after the click with no wait, so this check
        // runs on the main thread, and it empties the code field before a new captcha is fetched.
        type(login, "demo", "123456", "0000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) login.findViewById(R.id.code_et)).getText().toString());
        idleUntil(() -> !first.equals(CaptchaHelper.code));

        String second = CaptchaHelper.code;
        type(login, "demo", "654321", second);
        // The wrong password goes to the server, so the reply's message is awaited rather than
        // asserted at once; a fresh captcha follows this failure too.
        idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> !second.equals(CaptchaHelper.code));
        assertFalse(login.isFinishing());
        assertFalse(RequestUtils.isLogin(login));
    }

    @Test
    public void signOutClearsTheSessionAndTurnsEarnCartAndBadgeLoggedOut() {
        // loginAs sets up a session without the login screen; goods 3 is then added from its
        // details screen, so the server cart holds one row.
        loginAs("demo", "10001");
        CommodityDetailsActivity details = goodsDetails(3);
        // The add button is only pressed once the details have loaded and the name is shown.
        idleUntil(() -> !text(details, R.id.name_tv).isEmpty());
        details.findViewById(R.id.add_shopping_tv).performClick();
        idleUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        main = launch(MainActivity.class, null);
        View earn = tab(main, 2, EarnFragment.class);
        settled();
        assertEquals(View.VISIBLE, earn.findViewById(R.id.login_ll).getVisibility());
        View my = tab(main, 4, MyFragment.class);
        ListView cart = (ListView) fragmentView(main, ShoppingFragment.class).findViewById(R.id.listview_lv);
        settled();
        assertEquals(1, cart.getAdapter().getCount());
        assertEquals("1", badge());

        // The assertions below each check one place the session lived: the login check, the
        // user_id preference (the default "x" proves it is stored as empty rather than removed),
        // MyApp's static fields, the My tab's button, the cart list and its empty view, the badge,
        // and Earn's panels.
        my.findViewById(R.id.sign_out).performClick();
        settled();
        assertFalse(RequestUtils.isLogin(main));
        assertEquals("", PrefsUtils.getValue(main, "user_id", "x"));
        assertEquals("", MyApp.userId);
        assertEquals("", MyApp.userName);
        assertEquals(View.GONE, my.findViewById(R.id.sign_out).getVisibility());
        assertEquals(0, cart.getAdapter().getCount());
        assertEquals(View.VISIBLE, fragmentView(main, ShoppingFragment.class).findViewById(R.id.not_data_ll).getVisibility());
        assertEquals("", badge());
        // Earn is selected again so its panels are checked as the tab shows them after sign-out.
        earn = tab(main, 2, EarnFragment.class);
        settled();
        assertEquals(View.VISIBLE, earn.findViewById(R.id.not_login_ll).getVisibility());
        assertEquals(View.GONE, earn.findViewById(R.id.login_ll).getVisibility());
    }

    @Test
    public void badgeIsTheLocalSumOrTheServerCountHiddenAtZeroAndAtMost99() {
        // Logged out with no local rows, the badge is hidden at zero.
        main = launch(MainActivity.class, null);
        settled();
        assertEquals("", badge());

        addLocal(3, 2);
        addLocal(90, 5);
        main = launch(MainActivity.class, null);
        settled();
        // 2 + 5 = 7: when logged out, the badge sums the local quantities.
        assertEquals("7", badge());

        addLocal(77, 93);
        main = launch(MainActivity.class, null);
        settled();
        // 7 + 93 = 100, which the badge caps at "99".
        assertEquals("99", badge());

        // logged in, the server's count: the local rows don't count
        loginAs("test", "10002");
        main = launch(MainActivity.class, null);
        settled();
        assertEquals("", badge());
    }
}
