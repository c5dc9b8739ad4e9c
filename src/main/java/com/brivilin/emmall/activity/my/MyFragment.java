/*
 * Personal-centre tab that shows login state, points balance and order-state badges, and routes
 * taps to the login, order, address and record screens. onResume reads the is_login preference and
 * fills the header from MyApp's static user fields. When the device is online, it fires requests
 * whose package-level handlers write back into this fragment's non-private views and badges.
 * initViews must run before initListeners, because the badges attach to order images found there.
 * signOut blanks the stored credentials, the MyApp user fields and the badges, and switches the
 * layout back to logged out.
 */
package com.brivilin.emmall.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseFragment;
import com.brivilin.emmall.activity.LoginActivity;
import com.brivilin.emmall.dao.HistoricalSearchStore;
import com.brivilin.emmall.dao.ShoppingLocalStore;
import com.brivilin.emmall.event.CountValue;
import com.brivilin.emmall.event.TagValue;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.PrefsUtils;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.view.BadgeTabView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 我的个人中心.
 * 
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; every findViewById in initViews needs it already inflated.
     */
    private View rootView;

    private TextView titleText;

    private RelativeLayout notLoginLayout;

    private RelativeLayout loginLayout;

    private ImageView loginImage;

    /**
     * headImage, userNameText and balanceText are package-private so PersonalInfoResponseHandler
     * can redraw the header when its reply arrives.
     */
    ImageView headImage;

    TextView userNameText;

    TextView balanceText;

    private LinearLayout shippedLayout;

    private LinearLayout deliveredLayout;

    private LinearLayout evaluatedLayout;

    private LinearLayout completedLayout;

    private ImageView shippedImage;

    private ImageView deliveredImage;

    private ImageView evaluatedImage;

    /**
     * The three badges are package-private so OrderCountResponseHandler can pass them to
     * setBadgeCount. They stay null until initListeners runs, and the completed row has no badge.
     */
    BadgeTabView shippedBadge;

    BadgeTabView deliveredBadge;

    BadgeTabView evaluatedBadge;

    private RelativeLayout addressLayout;

    private RelativeLayout emiRecordLayout;

    private RelativeLayout cleanLayout;

    private RelativeLayout versionLayout;

    private RelativeLayout callServiceLayout;

    private TextView versionText;

    private TextView signOutText;

    /**
     * Re-read from the is_login preference on every onResume; it gates the sign-out tap.
     */
    private Boolean isLoggedIn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "个人中心";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_my_mian, container, false);
        return rootView;
    }

    @Override
    public void initViews() {
        titleText = (TextView) rootView.findViewById(R.id.title_tv);
        titleText.setText("个人中心");
        notLoginLayout = (RelativeLayout) rootView.findViewById(R.id.not_login_rl);
        loginLayout = (RelativeLayout) rootView.findViewById(R.id.login_rl);
        loginImage = (ImageView) rootView.findViewById(R.id.login_iv);
        headImage = (ImageView) rootView.findViewById(R.id.head_iv);
        userNameText = (TextView) rootView.findViewById(R.id.user_name_tv);
        balanceText = (TextView) rootView.findViewById(R.id.balance_tv);

        shippedLayout = (LinearLayout) rootView.findViewById(R.id.shipped_ll);
        deliveredLayout = (LinearLayout) rootView.findViewById(R.id.delivered_ll);
        evaluatedLayout = (LinearLayout) rootView.findViewById(R.id.evaluated_ll);
        completedLayout = (LinearLayout) rootView.findViewById(R.id.completed_ll);
        shippedImage = (ImageView) rootView.findViewById(R.id.shipped_iv);
        deliveredImage = (ImageView) rootView.findViewById(R.id.delivered_iv);
        evaluatedImage = (ImageView) rootView.findViewById(R.id.evaluated_iv);

        addressLayout = (RelativeLayout) rootView.findViewById(R.id.address_rl);
        emiRecordLayout = (RelativeLayout) rootView.findViewById(R.id.emi_record_rl);
        cleanLayout = (RelativeLayout) rootView.findViewById(R.id.clean_rl);
        versionLayout = (RelativeLayout) rootView.findViewById(R.id.version_rl);
        // The view with id call_service_tv is cast to RelativeLayout, so in the layout it must be
        // a RelativeLayout or this cast throws.
        callServiceLayout = (RelativeLayout) rootView.findViewById(R.id.call_service_tv);
        versionText = (TextView) rootView.findViewById(R.id.version_tv);
        signOutText = (TextView) rootView.findViewById(R.id.sign_out);
    }

    @Override
    public void initListeners() {
        // Each badge wraps an image found in initViews, so this depends on initViews having run.
        shippedBadge = createBadge(shippedImage);
        deliveredBadge = createBadge(deliveredImage);
        evaluatedBadge = createBadge(evaluatedImage);
    }

    /**
     * Each badge is anchored to the given image, with text size 11.0F and a top margin of 23.
     */
    private BadgeTabView createBadge(ImageView image) {
        BadgeTabView badge = new BadgeTabView(getActivity(), image);
        badge.setTextSize(11.0F);
        badge.setBadgeMarginTop(23);
        return badge;
    }

    /**
     * Empties and hides a badge; signOut uses it so the previous user's counts disappear.
     */
    private void clearBadge(BadgeTabView badge) {
        badge.setText("");
        badge.hideBadge();
    }

    /**
     * Shows a count capped at 99: 150 displays "99", 7 displays "7", and 0 clears the text and
     * hides the badge. Any nonzero value, negatives included, is shown apart from the cap.
     */
    void setBadgeCount(BadgeTabView badge, int count) {
        int showCount = count;
        if (count != 0) {
            if (count > 99) {
                showCount = 99;
            }
            badge.setText(showCount + "");
            badge.showBadge();
        } else {
            badge.setText("");
            badge.hideBadge();
        }
    }

    @Override
    public void initData() {
        // Offline, only the timeout toast appears and the version label is left as it was. Online,
        // a version name of 1.2 gives "当前版本v1.2".
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            versionText.setText("当前版本" + "v" + AppUtils.getVersionName(getActivity()));
        }
    }

    @Override
    public void loadData() {
        // Every clickable row and the sign-out text route to this fragment's onClick.
        loginImage.setOnClickListener(this);
        shippedLayout.setOnClickListener(this);
        deliveredLayout.setOnClickListener(this);
        evaluatedLayout.setOnClickListener(this);
        completedLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        emiRecordLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        callServiceLayout.setOnClickListener(this);
        signOutText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The network check runs before the switch. With no connection, every tap, including clear
        // cache and sign out, shows only the timeout toast.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            return;
        }
        switch (v.getId()) {
            case R.id.no_network:
                initData();
                break;
            case R.id.call_service_tv:
                callService();
                com.baidu.mobstat.StatService.onEvent(getActivity(), "116", "个人中心");
                break;
            case R.id.login_iv:
                openPage(10);
                break;
            case R.id.shipped_ll:
                // Each order-state row needs login: logged out opens LoginActivity through
                // openPage(10). Logged in opens MyOrderActivity with index_id 1 to 4 for shipped,
                // delivered, evaluated and completed.
                if (!RequestUtils.isLogin(getActivity())) {
                    openPage(10);
                } else {
                    openOrderList(0, 1);
                }
                break;
            case R.id.delivered_ll:
                if (!RequestUtils.isLogin(getActivity())) {
                    openPage(10);
                } else {
                    openOrderList(0, 2);
                }
                break;
            case R.id.evaluated_ll:
                if (!RequestUtils.isLogin(getActivity())) {
                    openPage(10);
                } else {
                    openOrderList(0, 3);
                }
                break;
            case R.id.completed_ll:
                if (!RequestUtils.isLogin(getActivity())) {
                    openPage(10);
                } else {
                    openOrderList(0, 4);
                }
                break;
            case R.id.emi_record_rl:
                if (!RequestUtils.isLogin(getActivity())) {
                    openPage(10);
                } else {
                    openPage(12);
                }
                break;
            case R.id.address_rl:
                if (!RequestUtils.isLogin(getActivity())) {
                    openPage(10);
                } else {
                    openPage(11);
                }
                break;
            case R.id.clean_rl:
                clearCache();
                com.baidu.mobstat.StatService.onEvent(getActivity(), "114", "清除缓存");
                break;
            case R.id.version_rl:
                checkVersion();
                com.baidu.mobstat.StatService.onEvent(getActivity(), "115", "检测新版本");
                break;
            case R.id.sign_out:
                // isLoggedIn holds the value read at the last onResume.
                if (isLoggedIn) {
                    signOut();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // PrefsUtils returns an Object that is cast to Boolean, with false passed as the default
        // for the key.
        isLoggedIn = (Boolean) PrefsUtils.getValue(MyApp.getAppContext(), "is_login", false);
        // Only the logged-in case changes visibility here; the logged-out layout keeps its current
        // state or the one signOut set.
        if (isLoggedIn) {
            signOutText.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            notLoginLayout.setVisibility(View.GONE);
            headImage.setImageResource(R.drawable.touxiang);
            userNameText.setText(MyApp.userName);
            balanceText.setText("投资e米：" + MyApp.totalPoints);
        }
        // When logged in, three requests refresh points, order badges and shopping count; when
        // logged out, only updateCartBadge runs. Offline, nothing is requested and the cached
        // header stays.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (isLoggedIn) {
                updatePersonalInfo();
                fetchOrderCount();
                getShoppingCount();
            } else {
                updateCartBadge();
            }
        }
    }

    /**
     * 版本更新检测
     */
    private void checkVersion() {
        LogUtil.d(" MyFragment ======== " + " onCheckVersion  url"
                + "http://api.shop.example/eshop-control/json/system");
        StringEntity entity = null;
        try {
            // The version check sends no encrypted parameters, only the action name and "ARD".
            String content = RequestUtils.buildParams("ESHOP_CHECKVERSION", "ARD", "");
            entity = new StringEntity(content, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // VersionCheckResponseHandler calls hideLoading on every path to end this indicator.
        showLoading();
        HttpClientProvider.getClient().post(getActivity(),
                "http://api.shop.example/eshop-control/json/system", entity,
                "application/x-www-form-urlencoded", new VersionCheckResponseHandler(this));
    }

    /**
     * 打开各个页面
     */
    public void openPage(int index) {
        // Index 10 opens LoginActivity, 11 MyAddressActivity and 12 MyRecordActivity; every call
        // in this class passes one of these three.
        Intent intent = null;
        switch (index) {
            case 10:
                intent = new Intent(getActivity(), LoginActivity.class);
                break;
            case 11:
                intent = new Intent(getActivity(), MyAddressActivity.class);
                break;
            case 12:
                intent = new Intent(getActivity(), MyRecordActivity.class);
                break;
        }
        startActivity(intent);
        AppUtils.pushLeftIn(getActivity());
    }

    /**
     * 打开订单页面
     */
    public void openOrderList(int from, int type) {
        // The order type goes to MyOrderActivity as the index_id extra, 1 to 4 as chosen in
        // onClick.
        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
        intent.putExtra("index_id", type);
        startActivity(intent);
        AppUtils.pushLeftIn(getActivity());
    }

    /**
     * 呼叫客服
     */
    private void callService() {
        AppUtils.dial(getActivity(), "400-000-0000");
    }

    private void clearCache() {
        // Clears the image loader's memory and disk caches, then the local shopping and
        // search-history stores. Login state and the preferences are left as they are.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        ShoppingLocalStore.deleteAll(getActivity());
        HistoricalSearchStore.deleteAll(getActivity());
        ToastUtils.show("已成功清除缓存");
    }

    private void signOut() {
        // The stored name, password and id are blanked, and is_login is set false, so the next
        // onResume keeps the logged-out view.
        PrefsUtils.putValue(getActivity(), "user_name", "");
        PrefsUtils.putValue(getActivity(), "user_pwd", "");
        PrefsUtils.putValue(getActivity(), "user_id", "");
        PrefsUtils.putValue(getActivity(), "is_login", false);
        // The static MyApp fields are cleared too, because onResume and
        // PersonalInfoResponseHandler read them directly.
        MyApp.userName = "";
        MyApp.userId = "";
        MyApp.totalPoints = "";
        signOutText.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        notLoginLayout.setVisibility(View.VISIBLE);
        // TagValue("") and CountValue(0) go to other EventBus subscribers; this class does not
        // receive them.
        EventBus.getDefault().post(new TagValue(""));
        EventBus.getDefault().post(new CountValue(0));
        clearBadge(shippedBadge);
        clearBadge(deliveredBadge);
        clearBadge(evaluatedBadge);
        com.baidu.mobstat.StatService.onEvent(getActivity(), "113", "退出登录");
    }

    /**
     * 获取个人信息
     */
    private void updatePersonalInfo() {
        LogUtil.d(" MyFragment ======== " + " updatePersonal  url"
                + "http://api.shop.example/eshop-control/json/customer");
        // The params map is encrypted first, then wrapped by buildParams with the action name and
        // "ARD".
        String params = RequestUtils.encrypt(buildPersonalParams());
        StringEntity entity = null;
        try {
            String content = RequestUtils.buildParams("ESHOP_CUSTOMER_INFO", "ARD", params);
            entity = new StringEntity(content, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // PersonalInfoResponseHandler calls hideLoading on both success and failure.
        showLoading();
        HttpClientProvider.getClient().post(getActivity(),
                "http://api.shop.example/eshop-control/json/customer", entity,
                "application/x-www-form-urlencoded", new PersonalInfoResponseHandler(this));
    }

    /**
     * 构建提交参数.
     * 
     * @return map结果
     */
    private Map<String, Object> buildPersonalParams() {
        // The customer-info request keys the id as userId, while buildOrderCountParams uses uid;
        // keep each name when editing either.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", MyApp.userId);
        return map;
    }

    /**
     * 获取不同类型订单的总个数
     */
    private void fetchOrderCount() {
        LogUtil.d(" MyFragment ======== " + " getOrderCount  url"
                + "http://api.shop.example/eshop-control/json/order");
        String params = RequestUtils.encrypt(buildOrderCountParams());
        StringEntity entity = null;
        try {
            String content = RequestUtils.buildParams("ESHOP_GETORDERTYPECOUNT", "ARD", params);
            entity = new StringEntity(content, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No loading indicator is shown for the order count, and OrderCountResponseHandler never
        // hides one, so the two stay consistent.
        HttpClientProvider.getClient().post(getActivity(),
                "http://api.shop.example/eshop-control/json/order", entity,
                "application/x-www-form-urlencoded", new OrderCountResponseHandler(this));
    }

    /**
     * 构建提交参数.
     * 
     * @return map结果
     */
    private Map<String, Object> buildOrderCountParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", MyApp.userId);
        return map;
    }
}
