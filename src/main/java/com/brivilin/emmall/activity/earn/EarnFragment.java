/*
 * Shows either a login prompt or three earning figures, lets a logged-in user sign in, and opens a
 * record list for each of three categories. loadEarnInfo and signIn each encrypt a one-entry
 * parameter map, wrap it with RequestUtils.buildParams under a service code, and post it.
 * EarnInfoHandler or SignInHandler receives the reply and calls back into showEarnInfo,
 * loadEarnInfo or initData. The fragment is registered with EventBus from onCreate to onDestroy,
 * and in that time StringValue and TagValue events switch between the two layouts and reload the
 * figures. Each request calls showLoading first, and its handler calls hideLoading when the
 * request ends.
 */
package com.brivilin.emmall.activity.earn;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseFragment;
import com.brivilin.emmall.activity.LoginActivity;
import com.brivilin.emmall.activity.my.MyRecordListActivity;
import com.brivilin.emmall.bean.EarnInfo;
import com.brivilin.emmall.event.StringValue;
import com.brivilin.emmall.event.TagValue;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 赚e米界面
 */
public class EarnFragment extends BaseFragment implements OnClickListener {

	private View rootView;
	private ImageView signedInIcon;
	private TextView signedInText, signedText, todayPriceText, priceText, cumulativeText, loginText;
	private LinearLayout notLoginLayout, loginLayout, noNetworkLayout, daysLayout,
	        priceLayout, cumulativeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "赚e米";
		// Paired with unregister in onDestroy; the onEventMainThread methods below use view fields
		// that exist only after initViews has run.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_earn_mian, container, false);
		return rootView;
	}

	@Override
	public void initViews() {
		((TextView) rootView.findViewById(R.id.title_tv)).setText("赚e米");

		signedInIcon = (ImageView) rootView.findViewById(R.id.signed_in_iv);
		signedInText = (TextView) rootView.findViewById(R.id.signed_in_tv);
		signedText = (TextView) rootView.findViewById(R.id.signed_tv);
		todayPriceText = (TextView) rootView.findViewById(R.id.oday_price_tv);
		priceText = (TextView) rootView.findViewById(R.id.price_tv);
		cumulativeText = (TextView) rootView.findViewById(R.id.cumulative_tv);
		loginText = (TextView) rootView.findViewById(R.id.login_tv);
		notLoginLayout = (LinearLayout) rootView.findViewById(R.id.not_login_ll);
		loginLayout = (LinearLayout) rootView.findViewById(R.id.login_ll);
		noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.no_network);
		daysLayout = (LinearLayout) rootView.findViewById(R.id.days_ll);
		priceLayout = (LinearLayout) rootView.findViewById(R.id.price_ll);
		cumulativeLayout = (LinearLayout) rootView.findViewById(R.id.cumulative_ll);
	}

	@Override
	public void initListeners() {
		// Only one layout is made VISIBLE here and neither is hidden, whereas the event handlers
		// below set both.
		if (RequestUtils.isLogin(getActivity())) {
			loginLayout.setVisibility(View.VISIBLE);
		} else {
			notLoginLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initData() {
		// Offline, the no-network layout is shown and nothing is requested; tapping that layout
		// calls initData again through onClick.
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			noNetworkLayout.setVisibility(LinearLayout.VISIBLE);
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		} else {
			noNetworkLayout.setVisibility(LinearLayout.GONE);
			if (RequestUtils.isLogin(getActivity())) {
				getShoppingCount();
			} else {
				updateCartBadge();
			}

			// The format receives "10" as its argument, and the result is rendered through
			// Html.fromHtml, so the string resource may contain markup.
			String attendanceText = String.format(MyApp.resources
			        .getString(R.string.daily_attendance_at_a_maximum_of), "10");
			signedText.setText(Html.fromHtml(attendanceText));

			// Checked again here, and only a logged-in user triggers loadEarnInfo.
			if (RequestUtils.isLogin(getActivity())) {
				loadEarnInfo();
			}
		}
	}

	@Override
	public void loadData() {
		// signedInText serves as the sign-in button; showEarnInfo swaps it for signedInIcon once
		// today's sign flag is set.
		signedInText.setOnClickListener(this);
		loginText.setOnClickListener(this);
		noNetworkLayout.setOnClickListener(this);
		daysLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		cumulativeLayout.setOnClickListener(this);
	}

	/**
	 * 立即登录
	 */
	public void openLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
		AppUtils.pushLeftIn(getActivity());
	}

	void showEarnInfo(EarnInfo.DataEntity dataInfo) {
		// Concatenating with "" turns each value into a String, so it is shown as text whatever
		// its type.
		todayPriceText.setText(dataInfo.getTodayGetEMi() + "");
		priceText.setText(dataInfo.getInvestEMi() + "");
		cumulativeText.setText(dataInfo.getRewardEMi() + "");

		// After this call exactly one of signedInText and signedInIcon is visible.
		if (dataInfo.isTodayHaveSignFlag()) {
			signedInText.setVisibility(View.GONE);
			signedInIcon.setVisibility(View.VISIBLE);
		} else {
			signedInText.setVisibility(View.VISIBLE);
			signedInIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Package-private, so SignInHandler can call it; the event handlers below call it too.
	 */
	final void loadEarnInfo() {
		String url = "http://openapi.shop.example/eshop-control/json/usersigninfo";
		LogUtil.log(" EarnEmFragment ========  initListDate  url" + url);
		Map<String, Object> params = buildInfoParams();
		// The encrypted map becomes bizcontent, which buildParams wraps with the service code
		// ESHOP_GETEARNEMIINFO and "ARD".
		String bizcontent = RequestUtils.encrypt(params);
		StringEntity entity = null;
		try {
			String content = RequestUtils.buildParams("ESHOP_GETEARNEMIINFO", "ARD", bizcontent);
			entity = new StringEntity(content, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Balanced by hideLoading in both the success and the failure callback of EarnInfoHandler.
		showLoading();
		HttpClientProvider.getClient().post(getActivity(), url, entity,
		        "application/x-www-form-urlencoded", new EarnInfoHandler(this));
	}

	private Map<String, Object> buildInfoParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		String uid = MyApp.userId;
		params.put("uid", uid);
		// Logs only the literal text uid, not the value.
		LogUtil.log(" EarnEmFragment ========  initListDate  uid");
		return params;
	}

	/**
	 * 打开任务列表页
	 */
	public void openRecordList(String taskType) {
		Intent intent = new Intent(getActivity(), MyRecordListActivity.class);
		// taskType is one of the three labels passed from onClick, sent under the key type.
		intent.putExtra("type", taskType);
		startActivity(intent);
		AppUtils.pushLeftIn(getActivity());
	}

	/**
	 * 签到
	 */
	private void signIn() {
		String url = "http://openapi.shop.example/eshop-control/json/userSignIn";
		LogUtil.log(" EarnEmFragment ========  onSign  url" + url);
		// Same request shape as loadEarnInfo, but with service code ESHOP_USERSIGNIN and the key
		// userid instead of uid.
		Map<String, Object> params = buildSignParams();
		String bizcontent = RequestUtils.encrypt(params);
		StringEntity entity = null;
		try {
			String content = RequestUtils.buildParams("ESHOP_USERSIGNIN", "ARD", bizcontent);
			entity = new StringEntity(content, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		showLoading();
		HttpClientProvider.getClient().post(getActivity(), url, entity,
		        "application/x-www-form-urlencoded", new SignInHandler(this));
	}

	private Map<String, Object> buildSignParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", MyApp.userId);
		return params;
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		} else {
			switch (v.getId()) {
			case R.id.login_tv:
				openLogin();
				break;
			case R.id.signed_in_tv:
				signIn();
				com.baidu.mobstat.StatService.onEvent(getActivity(), "109", "签到按钮");
				break;
			case R.id.days_ll:
				openRecordList("今日e米");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "106", "任务列表页");
				break;
			case R.id.price_ll:
				openRecordList("投资e米");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "107", "任务列表页");
				break;
			case R.id.cumulative_ll:
				openRecordList("奖励e米");
				com.baidu.mobstat.StatService.onEvent(getActivity(), "108", "任务列表页");
				break;
			case R.id.no_network:
				// Retrying runs all of initData, including the cart call and the figure reload,
				// not only the network check.
				initData();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate; after this no event reaches the fragment.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 登录事件
	 */
	public void onEventMainThread(StringValue events) {
		LogUtil.log(" ============= EarnLoginEvents ");
		// On login the prompt is hidden, the figures layout is shown and loadEarnInfo runs;
		// otherwise the layouts are swapped back and nothing is requested.
		if (RequestUtils.isLogin(getActivity())) {
			notLoginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			loadEarnInfo();
		} else {
			loginLayout.setVisibility(View.GONE);
			notLoginLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 用户返回事件
	 */
	public void onEventMainThread(TagValue events) {
		// Handled exactly like the StringValue event above.
		LogUtil.log(" ============= MyUserBackEvents ");
		if (RequestUtils.isLogin(getActivity())) {
			notLoginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			loadEarnInfo();
		} else {
			loginLayout.setVisibility(View.GONE);
			notLoginLayout.setVisibility(View.VISIBLE);
		}
	}
}
