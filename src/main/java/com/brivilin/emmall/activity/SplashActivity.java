/*
 * Routes the app start after a one-second delay: SplashHandler messages 1 and 3 lead to
 * navigateTo, which opens WelcomeActivity or MainActivity and closes the splash page. The welcome
 * page is chosen on first launch or when the manifest's welcome_page_version_code differs from the
 * stored one; WelcomeActivity writes both of these stored values.
 */
package com.brivilin.emmall.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.PrefsUtils;
import com.brivilin.emmall.util.RequestUtils;

public class SplashActivity extends BaseActivity {
	private Boolean isLogin;    //登陆状态

	private Handler splashHandler = new SplashHandler(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_splash_main);
		
	}

	@Override
	public void initData() {
		super.initData();
		pageName = "Splash界面";
		try {
			//获取是否第一次加载应用
			Boolean welcomeShown = (Boolean) PrefsUtils.getValue(this,
					"first_time", false);

			if (!welcomeShown) {
				// 第一次开启的应用，跳转到欢迎界面

				splashHandler.sendEmptyMessageDelayed(1, 1000);
			} else {
				// Reads the version from the application meta-data; a stored value that differs
				// from it shows the welcome page again.
				String newWelcomePageVersion = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("welcome_page_version_code");
				String localWelcomePageVersion = PrefsUtils.getString(this, "welcome_page_version_code");
				if (!newWelcomePageVersion.equals(localWelcomePageVersion)) {
					//新版本，跳转欢迎界面
					splashHandler.sendEmptyMessageDelayed(1, 1000);

				} else {
					//是否登录
					isLogin = (Boolean) PrefsUtils.getValue(this, "is_login",
							false);
					// User info is loaded before the main page opens, using the keys
					// LoginActivity.saveLoginInfo writes.
					if (RequestUtils.isLogin(SplashActivity.this)) {
						// 已经登录，加载用户信息
						loadUserInfo();
					}
					splashHandler.sendEmptyMessageDelayed(3, 1000);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 从偏好设置加载用户ID和用户名
	 */
	public void loadUserInfo() {
			MyApp.userId = PrefsUtils.getString(this, "user_id");
			MyApp.userName = PrefsUtils.getString(this, "user_name");
	}


	public void navigateTo(int flag) {
		Intent intent = null;
		switch (flag) {
		case 1:
			intent = new Intent(this, WelcomeActivity.class);
			break;
		case 3:
			intent = new Intent(this, MainActivity.class);
			break;
		}
		// Flags other than 1 and 3 leave intent null and do nothing.
		if (intent != null) {
			startActivity(intent);
			AppUtils.pushLeftIn(this);
			finish();
		}
	}

}
