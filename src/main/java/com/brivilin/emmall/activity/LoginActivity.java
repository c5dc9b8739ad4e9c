/*
 * Runs the login screen: the user enters a name, password and captcha code, the code is checked
 * locally against verifyCode, and a matching entry is encrypted and posted as an ESHOP_LOGIN
 * request handled by LoginCallback. A fresh captcha is requested on load, on tapping the captcha
 * image and after a wrong code. The login button background and the clear icons follow the field
 * contents through updateClearIcons. saveLoginInfo stores the result in preferences and MyApp, and
 * syncShoppingCart can then post locally stored cart items to the server under the logged-in user.
 */
package com.brivilin.emmall.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.LoginInfo;
import com.brivilin.emmall.bean.ShoppingLocalInfo;
import com.brivilin.emmall.dao.ShoppingLocalStore;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.PrefsUtils;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.view.CaptchaHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class LoginActivity extends BaseActivity {

    private TextView titleTv;
    private ImageView titleLeftIv;

    private EditText nameEt, pwdEt, codeEt;
    private ImageView nameIv, pwdIv;
    ImageView codeIv;

    private TextView signTv;
    private Drawable signEnabledBg;
    private Drawable signDisabledBg;

    private LinearLayout noNetworkLayout;

    /**
     * Compared case-insensitively with the typed code in onLogin; it starts from CaptchaHelper and
     * is the only local check before a login request is sent.
     */
    String verifyCode;  //验证码

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login_mian);
    }

    @Override
    public void initViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("登录");
        titleLeftIv = (ImageView)findViewById(R.id.title_left_iv);
        titleLeftIv.setVisibility(View.VISIBLE);

        nameEt = (EditText) findViewById(R.id.name_et);
        pwdEt = (EditText) findViewById(R.id.pwd_et);
        codeEt = (EditText) findViewById(R.id.code_et);
        codeIv = (ImageView)findViewById(R.id.code_iv);
        signTv = (TextView) findViewById(R.id.sign_tv);
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network);

        nameIv = (ImageView) findViewById(R.id.name_iv);
        pwdIv = (ImageView)findViewById(R.id.pwd_iv);

    }

    @Override
    public void initData() {
        AppUtils.showKeyboard(nameEt, LoginActivity.this);
        verifyCode = CaptchaHelper.getInstance().getCode();
        // Both backgrounds must be loaded before updateClearIcons runs, since it assigns one of
        // them to the login button.
        signEnabledBg = MyApp.resources.getDrawable(R.drawable.login_shape_signtv_bg);
        signDisabledBg = MyApp.resources.getDrawable(R.drawable.my_address_layerlist_keep_bg);

        // Sets the initial button background; with all fields empty this picks the disabled one.
        updateClearIcons(0, true);
    }

    @Override
    public void loadData() {
        super.loadData();

        // Without a network the captcha is not requested; tapping the no_network layout calls
        // loadData again.
        if (!AppUtils.isNetworkAvailable(this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);

            ToastUtils.show(MyApp.resources.getString(R.string.timeout));

        } else {
            noNetworkLayout.setVisibility(View.GONE);
            requestVerifyCode();//获取验证码

        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        titleLeftIv.setOnClickListener(this);
        signTv.setOnClickListener(this);
        codeIv.setOnClickListener(this);

        // The second argument identifies the field as 0 name, 1 password, 2 code, the same
        // numbering updateClearIcons switches on.
        nameEt.addTextChangedListener(new LoginTextWatcher(this, 0));
        pwdEt.addTextChangedListener(new LoginTextWatcher(this, 1));
        codeEt.addTextChangedListener(new LoginTextWatcher(this, 2));
        nameEt.setOnFocusChangeListener(new LoginFocusListener(this, 0));//获得焦点时显示x按钮
        pwdEt.setOnFocusChangeListener(new LoginFocusListener(this, 1));
        codeEt.setOnFocusChangeListener(new LoginFocusListener(this, 2));
        noNetworkLayout.setOnClickListener(this);

        nameIv.setOnClickListener(this);
        pwdIv.setOnClickListener(this);

    }

    /**
     * Recomputes the login button background from all three trimmed fields and, for type 0 or 1,
     * the clear icon of that field; type 2 has no icon and only affects the background. For
     * example, name "a", an empty password and code "x9" give the disabled background, and the
     * name icon is hidden whenever that field has lost focus.
     */
    public void updateClearIcons(int type, boolean hasFocus) {
        String name = nameEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();

        //判断是否每项都有值，若都有则登录按钮启用
        if (name.equals("") || pwd.equals("") || code.equals("")) {
            //登录按钮禁用
            signTv.setBackground(signDisabledBg);

        } else {
            //登录按钮启用
            signTv.setBackground(signEnabledBg);
        }

        // An icon shows only while its field is both non-empty and focused; INVISIBLE keeps its
        // layout space so the field does not shift.
        switch (type) {
            case 0://用户名
                if (name.equals("") || !hasFocus) {
                    //不可见
                    nameIv.setVisibility(View.INVISIBLE);

                } else {
                    //可见
                    nameIv.setVisibility(View.VISIBLE);
                }
                break;
            case 1://密码
                if (pwd.equals("") || !hasFocus) {
                    //不可见
                    pwdIv.setVisibility(View.INVISIBLE);

                } else {
                    //可见
                    pwdIv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * <pre>
     *方法名：onLogin
     *功能描述：登录按钮
     *参 数： @param name 帐号
     *参 数： @param pwd 密码
     *参 数： @param code 验证码
     *返回值：void
     * </pre>
     */
    public void onLogin(String name, String pwd, String code) {

        // An empty name or password sends nothing and only logs; the captcha is not checked in
        // that case.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            LogUtil.log(code + " LoginActivity ======== onLogin code" + verifyCode);

        } else if (!code.equalsIgnoreCase(verifyCode)) {
            ToastUtils.show("验证码错误");
            // After a mismatch a new captcha is fetched and the code field is cleared, so the old
            // code is not retried.
            requestVerifyCode();//重新获取验证码
            codeEt.setText("");

        } else {
            //登录操作
            LogUtil.log(" LoginActivity ========onLogin  url" + "http://openapi.mall.example/eshop-control/json/system");

            StringEntity entity = null;
            // Parameters are encrypted first, then wrapped with the ESHOP_LOGIN action into the
            // form body.
            String encryptedParams = RequestUtils.encrypt(buildLoginParams(name, pwd, code));
            try {
                entity = new StringEntity(RequestUtils.buildParams("ESHOP_LOGIN", "ARD", encryptedParams), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLoading();
            // LoginCallback is given the typed name and password along with the response handling.
            HttpClientProvider.getClient().post(this, "http://openapi.mall.example/eshop-control/json/system", entity, "application/x-www-form-urlencoded", new LoginCallback(this, name, pwd));
        }
    }

    /**
     * <pre>
     *功能描述：SharedPreferences存取登录账号、密码、is_login、user_id等
     *参 数： @param name 账号
     *参 数： @param pwd 密码
     *参 数： @param info 登录返回信息
     *返回值：void
     * </pre>
     */
    void saveLoginInfo(String name, String pwd, LoginInfo info) {
        // Stores the same keys that SplashActivity.loadUserInfo and
        // BaseActivity.onRestoreInstanceState read back; info.getData() must not be null here.
        PrefsUtils.putValue(LoginActivity.this, "user_name", name);
        PrefsUtils.putValue(LoginActivity.this, "user_pwd", pwd);
        PrefsUtils.putValue(LoginActivity.this, "is_login", true);
        PrefsUtils.putValue(LoginActivity.this, "user_id", info.getData().getUserId());
        // MyApp fields are set too, so buildCartParams, which reads MyApp.userId and
        // MyApp.userName, sees the new user straight away.
        MyApp.userId = info.getData().getUserId();
        MyApp.userName = name;
    }


    @Override
    public void onClick(View v) {
        // The base class handles title_left_iv by finishing the page before the network check
        // below runs.
        super.onClick(v);
        // Every other button, including the clear icons, is ignored with a toast while no network
        // is available.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            String name = nameEt.getText().toString().trim();
            String pwd = pwdEt.getText().toString().trim();
            String code = codeEt.getText().toString().trim();

            switch (v.getId()) {
                case R.id.no_network:
                    loadData();
                    break;
                case R.id.name_iv:
                    nameEt.setText("");
                    break;
                case R.id.pwd_iv:
                    pwdEt.setText("");
                    break;
                case R.id.code_iv:
                    requestVerifyCode();
                    break;
                case R.id.sign_tv:
                    AppUtils.hideKeyboard(nameEt, LoginActivity.this);
                    //调用登录方法
                    onLogin(name, pwd, code);
                    // The statistics event is sent on every tap, whether or not onLogin actually
                    // sends a request.
                    com.baidu.mobstat.StatService.onEvent(LoginActivity.this, "112", "点击登录按钮");
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate has run the setup hooks but before onResume reports the page
        // start.
        pageName = "登录页";
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        AppUtils.hideKeyboard(nameEt, LoginActivity.this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 请求验证码
     */
    public void requestVerifyCode() {
        // Shows the loading dialog before the request is built; VerificationCodeCallback handles
        // the response.
        showLoading();
        StringEntity entity = null;
        LogUtil.log(" LoginActivity ========getVerificationCode url" + "http://openapi.mall.example/eshop-control/json/system");
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // The request carries only a fixed imeip value, the same one buildLoginParams sends
            // with login.
            map.put("imeip", "IMEI");
            String encryptedParams = RequestUtils.encrypt(map);
            LogUtil.log(" LoginActivity ========getVerificationCode replacedate" + encryptedParams);
            entity = new StringEntity(RequestUtils.buildParams("ESHOP_CHECKCODE", "ARD", encryptedParams), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClientProvider.getClient().post(this, "http://openapi.mall.example/eshop-control/json/system", entity, "application/x-www-form-urlencoded", new VerificationCodeCallback(this));
    }

    /**
     * <pre>
     *方法名：buildLoginParams
     *功能描述：构建登录请求参数
     *参 数： @param name
     *参 数： @param pwd
     *参 数： @param checkCode
     *参 数： @return
     *返回值：Map<String,Object>
     * </pre>
     */
    private Map<String, Object> buildLoginParams(String name, String pwd, String checkCode) {
        // Keys are the field names of the login request; needCheck is sent as the string "0", and
        // checkCode carries the typed captcha.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userName", name);
        params.put("passWord", pwd);
        params.put("needCheck", "0");
        params.put("checkCode", checkCode);
        params.put("imeip", "IMEI");
        return params;
    }

    /**
     * <pre>
     *方法名： buildCartParams
     *功能描述：构建购物车同步请求参数
     *参 数： @param localInfos
     *参 数： @return
     *返回值：Map<String,Object>
     * </pre>
     */
    private Map<String, Object> buildCartParams(List<ShoppingLocalInfo> localInfos) {
        // Builds one string map per local cart item; for two items, goods 12 with count 3 and
        // goods 7 with count 1, goodsList holds two maps with goods_num "3" and "1", each tagged
        // with the current MyApp user.
        Map<String, Object> params = new HashMap<String, Object>();


        List<HashMap<String, String>> goodsList = new ArrayList<HashMap<String, String>>();
        //数据同步到服务器

        for (int i = 0; i < localInfos.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Concatenating with an empty string turns the numeric values into strings.
            hashMap.put("goods_id", localInfos.get(i).getGoods_id() + "");
            hashMap.put("uid", MyApp.userId);
            hashMap.put("uname", MyApp.userName);
            hashMap.put("goods_num", localInfos.get(i).getGoods_num() + "");
            goodsList.add(hashMap);
        }

        params.put("goodsList", goodsList);

        return params;
    }


    final void syncShoppingCart() {
        List<ShoppingLocalInfo> localInfos = ShoppingLocalStore.getAll(this);
        // A null or empty local store sends nothing, so no empty batch request is posted.
        if (localInfos != null && localInfos.size() > 0) {
            //数据同步到服务器，服务器存下后 JoinShoppingCallback 删除本地购物车数据
            syncCartToServer(localInfos);
        }
    }


    /**
     * 数据同步到服务器
     *
     * @param localInfos
     */
    private void syncCartToServer(List<ShoppingLocalInfo> localInfos) {
        LogUtil.log(" LoginActivity ========  joinShopping  url" + "http://openapi.mall.example/eshop-control/json/shopcart");
        StringEntity entity = null;
        String encryptedParams = RequestUtils.encrypt(buildCartParams(localInfos));
        try {
            // Uses the ESHOP_BATCHPUTINSHOPCART action and is posted to a different URL from the
            // login and captcha requests.
            entity = new StringEntity(RequestUtils.buildParams("ESHOP_BATCHPUTINSHOPCART", "ARD", encryptedParams), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        HttpClientProvider.getClient().post(this, "http://openapi.mall.example/eshop-control/json/shopcart", entity, "application/x-www-form-urlencoded", new JoinShoppingCallback(LoginActivity.this));
    }

    //退出登录界面
    public void exitLogin() {
        // Hides the keyboard, closes the page and plays the push-right exit transition.
        AppUtils.hideKeyboard(nameEt, LoginActivity.this);
        finish();
        AppUtils.pushRightOut(LoginActivity.this);
    }

}
