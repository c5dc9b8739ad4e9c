/*
 * Form screen that creates a new delivery address or edits an existing one. The intent extras
 * decide the mode and can pre-fill the fields; initData reads titleTv and the EditTexts, so
 * initViews must run before it. Text watchers and focus listeners call updateInputState, which
 * keeps the save button's background and the per-field clear icons in step with the input. A
 * region picked in the province screen comes back as an EventBus KeyValuePair and is stored in
 * regionId. Save runs editAddress or addAddress; each validates the input, encrypts a parameter
 * map and posts it as a form entity to the customer endpoint with its own response handler.
 */
package com.brivilin.emmall.activity.my;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.bean.MyAddressParcelable;
import com.brivilin.emmall.event.KeyValuePair;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MyNewAddressActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Address passed in the "address_info" extra; when non-null it pre-fills the form, and
	 * editAddress takes the address id and fallback region id from it.
	 */
	private MyAddressParcelable addressInfo;
	
	private TextView titleTv;
	private ImageView titleLeftIv;
	
	private EditText addresseeEt;
	private ImageView phoneClearIv;
	private EditText phoneEt;
	private ImageView addresseeClearIv;
	private LinearLayout areaLl;
	private TextView areaTv;
	private EditText detailedAddressEt;
	private ImageView detailedAddressClearIv;
	private TextView keepTv;
	
	private LinearLayout noNetworkLl;
	
	private Drawable disabledBackground;
	private Drawable enabledBackground;
	
	/**
	 * Key of the last region event; null until a region is picked on this screen, and addAddress
	 * sends it as it is.
	 */
	private String regionId;
	
	/**
	 * Read from the "new_address_index" extra, default 0; only the value 4 sends Save down the
	 * edit path.
	 */
	int newAddressIndex = 0;
	
	/**
	 * Add request fields; unlike the edit map it identifies the user under "userId" rather than
	 * "uid" and sends defaultFlag "1" rather than "0".
	 */
	private Map<String, Object> buildAddParams(String addressName, String addressMobile, String addressPhone,
			String regionId, String regionName, String addressDetail){
		
		Map<String, Object> mAddMap = new HashMap<String, Object>();
		mAddMap.put("userId", MyApp.userId);
		mAddMap.put("addressName", addressName);
		mAddMap.put("addressMobile", addressMobile);
		mAddMap.put("addressPhone", addressPhone);
		mAddMap.put("regionId", regionId);
		mAddMap.put("regionName", regionName);
		mAddMap.put("street", addressDetail);
		mAddMap.put("defaultFlag", "1");
		
		return mAddMap;
	}
	
	private Map<String, Object> buildEditParams(String addressId, String addressName, String addressMobile, String addressPhone,
			String regionId, String regionName, String addressDetail){
		
		Map<String, Object> mEditMap = new HashMap<String, Object>();
		mEditMap.put("uid", MyApp.userId);
		mEditMap.put("addressId", addressId);
		mEditMap.put("addressName", addressName);
		mEditMap.put("addressMobile", addressMobile);
		mEditMap.put("addressPhone", addressPhone);
		mEditMap.put("regionId", regionId);
		mEditMap.put("regionName", regionName);
		mEditMap.put("street", addressDetail);
		mEditMap.put("defaultFlag", "0");
		
		return mEditMap;
	}
	
	private void addAddress(){
		String addressName = addresseeEt.getText().toString().trim();
		String addressMobile = phoneEt.getText().toString().trim();
		String addressPhone = "13800000000";   //备用
		String areaCode = regionId;    //地区码
		String areaName = areaTv.getText().toString().trim();
		String detail =detailedAddressEt.getText().toString().trim();
		
		// Same rule that enables the save button: all four fields non-empty and the mobile exactly
		// 11 characters starting with "1", so "13912345678" passes and "2391234567" fails. On
		// failure the method returns without any message.
		if(!addressName.equals("") && !addressMobile.equals("") && !areaName.equals("") && 
				!detail.equals("") && !addressMobile.equals("") && addressMobile.startsWith("1") && addressMobile.length() == 11){
			
			LogUtil.log(" MyAddressActivity ========  addAddress  url" + "http://openapi.shop.example/eshop-control/json/customer");
			
			// The encrypted map is wrapped by buildParams with the add operation name, then sent
			// as a UTF-8 form-urlencoded body.
			String encrypted = RequestUtils.encrypt(buildAddParams(addressName, addressMobile, addressPhone,
				areaCode, areaName, detail));
			
			StringEntity entity = null;
			try {
				entity = new StringEntity(RequestUtils.buildParams("ESHOP_ADD_ADDRESS", "ARD", encrypted), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			showLoading();
			
			HttpClientProvider.getClient().post(this, "http://openapi.shop.example/eshop-control/json/customer", entity,
				"application/x-www-form-urlencoded", new AddAddressResponseHandler(this));
		}
	}
	
	private void editAddress(){
		String addressName = addresseeEt.getText().toString().trim();
		String addressMobile = phoneEt.getText().toString().trim();
		String addressPhone = "";  //备用
		String areaCode = "";    //地区码
		String areaName = areaTv.getText().toString().trim();
		String detail =detailedAddressEt.getText().toString().trim();
		
		if(!addressName.equals("") && !addressMobile.equals("") && !areaName.equals("") && 
				!detail.equals("") && !addressMobile.equals("") && addressMobile.startsWith("1") && addressMobile.length() == 11){
			
			LogUtil.log(" MyAddressActivity ========  EditAddress  url" + "http://openapi.shop.example/eshop-control/json/customer");
			
			// Stays empty when the screen was opened without address_info.
			String addressId = "";
			
			if(addressInfo != null){
				addressId = addressInfo.getId() + "";
			}
			
			// a region picked on this screen replaces the stored one
			if(regionId != null){
				areaCode = regionId;
			} else if(addressInfo != null){
				// getRegionId() is turned into a string by concatenating it with "".
				areaCode = addressInfo.getRegionId() + "";
			}
			
			String encrypted = RequestUtils.encrypt(buildEditParams(addressId, addressName, addressMobile, addressPhone,
					areaCode, areaName, detail));
			
			StringEntity entity = null;
			try {
				entity = new StringEntity(RequestUtils.buildParams("ESHOP_UPDATE_ADDRESS", "ARD", encrypted), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			showLoading();
			
			HttpClientProvider.getClient().post(this, "http://openapi.shop.example/eshop-control/json/customer", entity,
				"application/x-www-form-urlencoded", new NewAddressResponseHandler(this));
		}
	}
	
	
	/**
	 * Index 0, 1 and 2 mean the addressee, phone and detailed-address fields and match the indices
	 * given to the watchers and focus listeners. Any other index, such as 3 from the region event,
	 * only refreshes the save button.
	 */
	public void updateInputState(int index, boolean focus){
		
		String addressee = addresseeEt.getText().toString().trim();
		String phone = phoneEt.getText().toString().trim();
		String area = areaTv.getText().toString().trim();
		String detail = detailedAddressEt.getText().toString().trim();
		
		// Disabled if any field is blank; otherwise the phone must pass the same 11-digit, leading
		// "1" check used when saving.
		if(addressee.equals("") || phone.equals("") || area.equals("") || detail.equals("")){
			keepTv.setBackground(disabledBackground);
		} else {
			if(phone.equals("") || !phone.startsWith("1") || phone.length() != 11){
				keepTv.setBackground(disabledBackground);	
			} else {
				keepTv.setBackground(enabledBackground);
			}
		}
		
		switch (index) {
		case 0:{
			// A clear icon is visible only while its field holds text and focus is true, so losing
			// focus always hides it.
			if(addresseeEt.getText().toString().trim().equals("") || !focus){
				addresseeClearIv.setVisibility(View.INVISIBLE);
			} else {
				addresseeClearIv.setVisibility(View.VISIBLE);
			}
		}
			break;
		case 1:{
			if(phoneEt.getText().toString().trim().equals("") || !focus){
				phoneClearIv.setVisibility(View.INVISIBLE);
			} else {
				phoneClearIv.setVisibility(View.VISIBLE);
			}
		}
			break;
		case 2:{
			if(detailedAddressEt.getText().toString().trim().equals("") || !focus){
				detailedAddressClearIv.setVisibility(View.INVISIBLE);
			} else {
				detailedAddressClearIv.setVisibility(View.VISIBLE);
			}
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void bindListeners() {
		super.bindListeners();
		
		titleLeftIv.setOnClickListener(this);
		areaLl.setOnClickListener(this);
		keepTv.setOnClickListener(this);
		// Each watcher and focus listener carries the index that updateInputState switches on.
		addresseeEt.addTextChangedListener(new AddresseeWatcher(this, 0));
		phoneEt.addTextChangedListener(new AddresseeWatcher(this, 1));
		detailedAddressEt.addTextChangedListener(new AddresseeWatcher(this, 2));
		addresseeEt.setOnFocusChangeListener(new AddressFocusListener(this, 0));
		phoneEt.setOnFocusChangeListener(new AddressFocusListener(this, 1));
		detailedAddressEt.setOnFocusChangeListener(new AddressFocusListener(this, 2));
		
		noNetworkLl.setOnClickListener(this);
		
		// Clear icons, region row, save button and no-network panel all route through onClick.
		addresseeClearIv.setOnClickListener(this);
		phoneClearIv.setOnClickListener(this);
		detailedAddressClearIv.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		super.initViews();
		
		titleTv = (TextView) findViewById(R.id.title_tv);
		// New-address title by default; initData replaces it with the edit title when address_info
		// is present.
		titleTv.setText("新建收货地址");
		titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
		titleLeftIv.setVisibility(View.VISIBLE);
		
		addresseeEt = (EditText) findViewById(R.id.addressee_et);
		phoneEt = (EditText) findViewById(R.id.phone_et);
		areaLl = (LinearLayout) findViewById(R.id.area_ll);
		areaTv = (TextView) findViewById(R.id.area_tv);
		detailedAddressEt = (EditText) findViewById(R.id.detailed_address_et);
		keepTv = (TextView) findViewById(R.id.keep_tv);
		
		noNetworkLl = (LinearLayout) findViewById(R.id.no_network);
		
		addresseeClearIv = (ImageView) findViewById(R.id.addressee_iv);
		phoneClearIv = (ImageView) findViewById(R.id.phone_iv);
		detailedAddressClearIv = (ImageView) findViewById(R.id.detailed_address_iv);
		
	}

	@Override
	public void initData() {
		super.initData();
		
		enabledBackground = MyApp.resources.getDrawable(R.drawable.login_shape_signtv_bg);
		disabledBackground = MyApp.resources.getDrawable(R.drawable.my_address_layerlist_keep_bg);
		
		Intent intent = getIntent();
		if(intent != null){
			newAddressIndex  = intent.getIntExtra("new_address_index", 0);
			addressInfo = intent.getParcelableExtra("address_info");
		}
		
		if(addressInfo != null){
			titleTv.setText("编辑收货地址");
			
			// Addressee is cut to 40 characters and the cursor placed at its end; the street is
			// cut to 100 characters.
			if(addressInfo.getAddressName().length() >= 40){  //收件人长度最大为40个字符
				String addressee = addressInfo.getAddressName().substring(0, 40);
				addresseeEt.setText(addressee);
				addresseeEt.setSelection(addressee.length());
			} else {
				addresseeEt.setText(addressInfo.getAddressName());
				addresseeEt.setSelection(addressInfo.getAddressName().length());
			}
			phoneEt.setText(addressInfo.getAddressMobile());
			areaTv.setText(addressInfo.getRegionName());
			//详细地址长度最大为100个字符
			if(addressInfo.getStreet().length() >= 100){
				String street = addressInfo.getStreet().substring(0, 100);
				detailedAddressEt.setText(street);
			} else {
				detailedAddressEt.setText(addressInfo.getStreet());
				detailedAddressEt.setSelection(addressInfo.getStreet().length());
			}
		}
		
		// Called after pre-filling so the save button and addressee clear icon reflect any loaded
		// values.
		AppUtils.showKeyboard(addresseeEt, this);
		updateInputState(0, true);
	}

	@Override
	public void loadData() {
		super.loadData();
		
		// Shows or hides the no-network panel. Because onClick returns early while offline,
		// tapping the panel only reaches this method when the network is back, which then hides
		// it.
		if (!AppUtils.isNetworkAvailable(this)) {
			noNetworkLl.setVisibility(View.VISIBLE);
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		} else {
			noNetworkLl.setVisibility(View.GONE);
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_my_new_address_mian);
	}
	
	/**
	 * The chosen region does not return through an activity result; it arrives as a KeyValuePair
	 * event in onEventMainThread.
	 */
	public void openProvinceSelector() {
		Intent intent = new Intent(MyNewAddressActivity.this, MyAddressProvinceActivity.class);
		startActivity(intent);
		AppUtils.pushLeftIn(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// This check runs before every branch below, so while offline even clearing a field or
		// opening the region picker only shows the timeout toast.
		if (!AppUtils.isNetworkAvailable(this)) {
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
			return;
		}
		
		switch (v.getId()) {
		case R.id.no_network:
			loadData();
			break;

		case R.id.addressee_iv:{  //收件人
			// setText fires the text watcher registered in bindListeners on this field.
			addresseeEt.setText("");
		}
			break;
		case R.id.phone_iv:{    //手机
			phoneEt.setText("");
		}
			break;
		case R.id.area_ll:{    //所在地区
			openProvinceSelector();
		}
			break;
		case R.id.detailed_address_iv:{  //详细地址
			detailedAddressEt.setText("");
		}
			break;
		case R.id.keep_tv:{      //保存
			// The keyboard is hidden before the request is sent; mode 4 edits, any other value
			// adds, and each path logs its own analytics event.
			AppUtils.hideKeyboard(addresseeEt, this);
			if(newAddressIndex == 4){				
				editAddress();
				com.baidu.mobstat.StatService.onEvent(this, "118", "编辑收货地址");
			} else {
				addAddress();
				com.baidu.mobstat.StatService.onEvent(this, "119", "新建收货地址");
			}
		}
		break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName ="新建收货地址"; 
		
		// Registration here is paired with unregister in onDestroy, so region events reach only a
		// live screen.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus runs this on the main thread, so views can be updated directly; key holds the
	 * region id and value the display name.
	 */
	public void onEventMainThread(KeyValuePair param) {
		
		LogUtil.log("MyNewAddressEvents ================ " + param.value);
		
		this.regionId = param.key;
		areaTv.setText(param.value);
		// Index 3 matches no clear-icon case, so this only re-evaluates the save button now that
		// the area text has changed.
		updateInputState(3, true);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Hiding the keyboard here keeps it from staying open when the province selector or
		// another screen takes over.
		AppUtils.hideKeyboard(addresseeEt, this);
	}
	
	
}
