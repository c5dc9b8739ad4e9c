/*
 * Shows one product's detail screen. initData reads goods_id from the launching Intent and builds
 * three tabs. loadData posts the encrypted detail request and hands this activity to the response
 * handler, then refreshes the cart badge from the server or from the local cart store, depending
 * on login. Adding to the cart branches the same way: a server request when logged in, otherwise a
 * ShoppingLocalStore insert or update. The click paths that need goods check it for null first.
 * EventBus registration in onCreate is undone in onDestroy, and the two onEventMainThread methods
 * react to close and recount events.
 */
package com.brivilin.emmall.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.activity.LoginActivity;
import com.brivilin.emmall.activity.my.MyNewOrderActivity;
import com.brivilin.emmall.activity.shopping.ShoppingActivity;
import com.brivilin.emmall.adapter.ViewPagerAdapter;
import com.brivilin.emmall.bean.CommodityDetailsInfo;
import com.brivilin.emmall.bean.CommodityDetailsParcelable;
import com.brivilin.emmall.bean.ShoppingLocalInfo;
import com.brivilin.emmall.dao.ShoppingLocalStore;
import com.brivilin.emmall.event.CodeValue;
import com.brivilin.emmall.event.CountValue;
import com.brivilin.emmall.event.LabelValue;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.view.BadgeTabView;
import com.brivilin.emmall.view.sticky.SimpleViewPagerIndicator;
import com.brivilin.emmall.view.sticky.StickyNavLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 商品详情页
 */
public class CommodityDetailsActivity extends BaseActivity implements OnClickListener{

	/**商品详情页ID*/
	private int goodsId;

	/** 标题 */
	private TextView titleView;
	/*** 返回按钮 ***/
	private ImageView backButton;
	private ViewPager bannerPager;
	private StickyNavLayout stickyNavLayout;
	/** 引导图片 导航点的容器 */
	private LinearLayout pointGroup;
	/**引导图点 */
	ImageView[] pointViews;
	/** 商品名字 */
	private TextView nameText;
	/** 商品价格 */
	private TextView priceText;
	/** 配送借口 */
	private TextView distributionText;
	/** 卡币 */
	private TextView kaudiText;
	/** 库存 */
	private TextView stockText;

	SimpleViewPagerIndicator indicator;
	private ViewPager viewPager;
	String[] tabTitles;

	Fragment[] fragments;
	/**
	 * Assigned only by setBannerUrls, and setupBanner iterates it, so setBannerUrls must run
	 * first.
	 */
	private List<String>bannerUrls;
	/** 购物车的布局 */
	private LinearLayout shoppingLayout;
	/**
	 * Created in initData over the cart icon; refreshBadge writes to it, so badge updates need
	 * initData to have run.
	 */
	BadgeTabView badgeView;
	/** 购物车的图标 */
	private ImageView shoppingIcon;
	/** 加入购物车 */
	private TextView addShoppingText;
	/** 立即兑换 */
	private TextView exchangeText;
	/** 加入购物车的布局 */
	private LinearLayout joinShoppingLayout;
	/** 库存不足的布局 */
	private LinearLayout lowStocksLayout;
	/** 网络连接失败布局 */
	private LinearLayout noNetworkLayout;

	private android.support.v4.app.FragmentPagerAdapter pagerAdapter;

	/**返回的商品详情数据*/
	CommodityDetailsInfo.DataEntity.GoodsEntityEntity goods;

	/**
	 * Builds the add-to-cart body with numbers sent as strings and the user id and name taken from
	 * MyApp's static fields; e.g. goodsId 246, price 80 and count 1 give goods_id "246",
	 * goods_jifen "80" and goods_num "1".
	 */
	private Map<String, Object> buildGoodsParams(int goodsId, String goodsName, String goodsIcon, int goodsPrice, int count) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("goods_id", goodsId + "");
		params.put("uid",   MyApp.userId);
		params.put("uname",  MyApp.userName);
		params.put("goods_name", goodsName);
		params.put("goods_img", goodsIcon);
		params.put("goods_jifen", goodsPrice + "");
		params.put("goods_num", count + "");
		return params;
	}
	/**
	 * Only a stock of exactly 0 swaps the buy buttons for the out-of-stock layout and puts a fixed
	 * notice in the stock field; any other value, e.g. 12, shows the buttons and the number
	 * itself.
	 */
	void bindGoods(CommodityDetailsInfo.DataEntity.GoodsEntityEntity item) {
		nameText.setText(item.getName() + "");
		priceText.setText(item.getJifen() + "");
		if (item.getKucun() == 0) {
			joinShoppingLayout.setVisibility(View.GONE);
			lowStocksLayout.setVisibility(View.VISIBLE);
			stockText.setText("库存不足");
		} else {
			joinShoppingLayout.setVisibility(View.VISIBLE);
			lowStocksLayout.setVisibility(View.GONE);
			stockText.setText(item.getKucun() + "");
		}
	}

	/**
	 * Copies the listed goods fields into the parcelable form used as an Intent extra; the
	 * quantity is always set to 1, so the order screen receives a single unit.
	 */
	private CommodityDetailsParcelable toParcelable(CommodityDetailsInfo.DataEntity.GoodsEntityEntity goodsEntityEntity) {
		CommodityDetailsParcelable data = new CommodityDetailsParcelable();
		data.setActivetypeid(goodsEntityEntity.getActivetypeid());
		data.setActiveinfoid(goodsEntityEntity.getActiveinfoid());
		data.setExpress_state(goodsEntityEntity.getExpress_state());
		data.setId(goodsEntityEntity.getId());
		data.setImg(goodsEntityEntity.getImg());
		data.setJiazhi(goodsEntityEntity.getJiazhi());
		data.setJieshao(goodsEntityEntity.getJieshao());
		data.setJifen(goodsEntityEntity.getJifen());
		data.setKc_duihuan(goodsEntityEntity.getKc_duihuan());
		data.setMoreimg(goodsEntityEntity.getMoreimg());
		data.setName(goodsEntityEntity.getName());
		data.setNewpr(goodsEntityEntity.getNewpr());
		data.setOthertype(goodsEntityEntity.getOthertype());
		data.setPath(goodsEntityEntity.getPath());
		data.setPpid(goodsEntityEntity.getPpid());
		data.setShoperid(goodsEntityEntity.getShoperid());
		data.setStates(goodsEntityEntity.getStates());
		data.setTit_dis(goodsEntityEntity.getTit_dis());
		data.setNumber(1);
		return data;
	}
	private Handler handler = new DetailsHandler(this);

	/**
	 * 初始化选项卡
	 */
	private void initTabs(int goods_id){
		// fragments is indexed like tabTitles, so adding a tab means extending both and the
		// assignments below; every fragment gets the same goods id.
		tabTitles = new String[] { "图文描述", "兑换记录", "商品评价"};
		indicator.setTitles(tabTitles, viewPager);
		fragments = new Fragment[tabTitles.length];
		fragments[0] = ImageDetailsFragment.newInstance(goods_id);
		fragments[1] = DetailsRecordFragment.newInstance(goods_id);
		fragments[2] = CommentFragment.newInstance(goods_id);

		pagerAdapter = new CommodityPagerAdapter(CommodityDetailsActivity.this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
	}

	/**
	 * Besides the base setup, this only registers with EventBus. The matching unregister in
	 * onDestroy keeps events from reaching a destroyed activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName="商品详情";//界面名称

		EventBus.getDefault().register(this);
	}

	/** 加载商品详情 */
	private Map<String, Object> buildDetailParams(int goodsId){
		// The id is sent as a string under goodsId.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("goodsId", goodsId + "");
		return params;
	}
	/**
	 * Parameters are encrypted, wrapped with the ESHOP_GOODSDETAIL code and ARD, and posted as
	 * form-encoded UTF-8 text. The loading indicator is shown before the post, and
	 * DetailsResponseHandler gets this activity to handle the reply.
	 */
	private void loadGoodsDetail() {
		LogUtil.log(" CommodityDetailsActivity ========  initListDate  url" + "http://openapi.shop.example/eshop-control/json/goods");
		String jsonStr = RequestUtils.encrypt(buildDetailParams(goodsId));
		StringEntity entity = null;
		try {
			 entity = new StringEntity(RequestUtils.buildParams("ESHOP_GOODSDETAIL",
					"ARD", jsonStr), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		showLoading();
		HttpClientProvider.getClient().post(this,"http://openapi.shop.example/eshop-control/json/goods",entity,"application/x-www-form-urlencoded",new DetailsResponseHandler(CommodityDetailsActivity.this));
	}
	/***
	 * 初始化的轮播图
	 */
	final void setupBanner() {
		// Each URL from setBannerUrls gets a full-size, stretched ImageView. The view shows the
		// placeholder drawable until ImageLoader replaces it with the remote image.
		List<View> bannerItem = new ArrayList<View>();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < bannerUrls.size(); i++) {
			ImageView mBannerView = new ImageView(this);
			mBannerView.setScaleType(ImageView.ScaleType.FIT_XY);
			mBannerView.setLayoutParams(mParams);
			LogUtil.log(" ===================mBannerView " + bannerUrls.get(i));
			mBannerView.setImageResource(R.drawable.zhangweitu);
			ImageLoader.getInstance().displayImage(bannerUrls.get(i), mBannerView,imageOptions);
			bannerItem.add(mBannerView);
		}

		// One dot per image, with only the first enabled; e.g. 3 URLs give 3 dots with dot 0 lit.
		// Sizes and margins are raw pixels.
		int count = bannerUrls.size();
		// 设置导航点
		pointViews = new ImageView[count];
		// Clearing first keeps a repeated setup from stacking old dots beside new ones.
		pointGroup.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
		params.setMargins(15, 0, 15, 0);
		for (int i = 0; i < count; i++) {
			pointViews[i] = new ImageView(this);
			pointViews[i].setBackgroundResource(R.drawable.commodity_details_bannber_selector_point_bg);
			if (i == 0) {
				pointViews[i].setEnabled(true);
			} else {
				pointViews[i].setEnabled(false);
			}
			// With a single image the dot is created but never added, so no indicator shows.
			if(count > 1){
				pointGroup.addView(pointViews[i], params);
			}
		}
		ViewPagerAdapter adapter = new ViewPagerAdapter(this, bannerItem);
		bannerPager.setAdapter(adapter);
	}

	/** 加入购物车*/
	private void joinShoppingCart(){
		// Runs only once goods is set. It sends one unit to the server cart, using goodsId from
		// the Intent and the name, image and price from goods; JoinShoppingResponseHandler handles
		// the reply.
		LogUtil.log(" CommodityDetailsActivity ========  joinShopping  url" + "http://openapi.shop.example/eshop-control/json/shopcart");
		if (goods != null) {
			String jsonStr = RequestUtils.encrypt(buildGoodsParams(goodsId, goods.getName(), goods.getImg(),
					goods.getJifen(), 1));
			StringEntity entity = null;
			try {
				entity = new StringEntity(RequestUtils.buildParams("ESHOP_PUTINSHOPCART",
						"ARD", jsonStr), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			showLoading();
			HttpClientProvider.getClient().post(this,"http://openapi.shop.example/eshop-control/json/shopcart",entity,"application/x-www-form-urlencoded",new JoinShoppingResponseHandler(CommodityDetailsActivity.this));
		}
	}

	/** 未登录用户加入购物车 */
	private void addToLocalCart(){
		// Guest path. If the local store already has a row for this goods id, that row is updated
		// with its quantity plus one under its own row id, e.g. 2 becomes 3. Otherwise a new row
		// with quantity 1 is inserted.
		if (goods != null) {
			ShoppingLocalInfo shoppingLocalInfo = new ShoppingLocalInfo();
			shoppingLocalInfo.setActiveinfoid(goods.getActiveinfoid());
			shoppingLocalInfo.setActivetypeid(goods.getActivetypeid());
			shoppingLocalInfo.setGoods_id(goods.getId());
			shoppingLocalInfo.setGoods_img(goods.getImg());
			shoppingLocalInfo.setGoods_jifen(goods.getJifen());
			shoppingLocalInfo.setGoods_name(goods.getName());
			shoppingLocalInfo.setKucun(goods.getKucun());
			shoppingLocalInfo.setSend_time(goods.getAdd_time());
			shoppingLocalInfo.setIf_selected(false);
			ShoppingLocalInfo localInfo = ShoppingLocalStore.findByGoodsId(this, goods.getId() + "");
			int result;
			if (localInfo != null) {
				shoppingLocalInfo.setGoods_num(localInfo.getGoods_num() + 1);
				shoppingLocalInfo.setId(localInfo.getId());
				result = ShoppingLocalStore.update(this,shoppingLocalInfo);
			}else{
				shoppingLocalInfo.setGoods_num(1);
				result = ShoppingLocalStore.insert(this,shoppingLocalInfo);
			}
			// A result above 0 counts as success: the badge is recounted from the store and a
			// success toast appears; 0 or less shows only the failure toast.
			if (result > 0) {
				refreshBadge ();
			}
			if (result > 0) {
				ToastUtils.show("加入购物车成功");
			}else{
				ToastUtils.show("加入购物车失败");
			}
		}

	}

	/**立即兑换*/
	private void buyNow(){
		// Goes straight to the order screen with this one item; onClick checks login and goods
		// first, since navigateTo(2) reads goods.
		navigateTo(2);
	}

	/**
	 * 当前用户的请求参数
	 */
	private Map<String,Object> buildUserParams(){
		// Only the user id, used for the cart-count request.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", MyApp.userId);
		return params;
	}

	/**
	 * 跳转：1 购物车，2 兑换下单，3 登录
	 */
	public void navigateTo(int targetPage){
		// 1 opens the cart. 2 opens the order screen with goods as a one-item list under
		// commodity_infos and index_type 1. 3 opens the login screen. After starting the screen,
		// AppUtils.pushLeftIn is called with this activity.
		Intent intent = null;
		switch (targetPage) {
			case 1:
				intent = new Intent(this, ShoppingActivity.class);
				break;
			case 2:
				intent = new Intent(this, MyNewOrderActivity.class);
				ArrayList<CommodityDetailsParcelable> data = new ArrayList<CommodityDetailsParcelable>();
				data.add(toParcelable(goods));
				intent.putExtra("commodity_infos", data);
				intent.putExtra("index_type",1);
				break;
			case 3:
				intent = new Intent(this, LoginActivity.class);
				break;
			default:
				break;
		}
		startActivity(intent);
		AppUtils.pushLeftIn(this);
	}
	/**
	 * Splits a comma-separated string into a fresh bannerUrls list; null or empty input leaves it
	 * empty. String.split drops trailing empty parts, so "a,b," gives 2 entries while "a,,b" gives
	 * 3, including an empty one.
	 */
	public void setBannerUrls(String imaUrl){
		LogUtil.log(" ===============  imaUrl  1   "+imaUrl);
		bannerUrls=new ArrayList<String>();
		if (!TextUtils.isEmpty(imaUrl)){
			String urls[] = imaUrl.split(",");
			for (int i = 0; i < urls.length; i++) {
				bannerUrls.add(urls[i]);
			}

		}
	}

	/**
	 * Attaches listeners to views found in initViews, so it depends on that having run; the banner
	 * pager and the tab pager each get their own page-change listener.
	 */
	@Override
	public void bindListeners() {
		super.bindListeners();
		backButton.setOnClickListener(this);
		noNetworkLayout.setOnClickListener(this);
		bannerPager.setOnPageChangeListener(new PageSelectionListener(this));
		viewPager.setOnPageChangeListener(new TabAnalyticsPageListener(this));
		shoppingLayout.setOnClickListener(this);
		addShoppingText.setOnClickListener(this);
		exchangeText.setOnClickListener(this);
	}


	/**
	 * Every view field used by initData, bindListeners and loadData is assigned here, so this must
	 * run before them.
	 */
	@Override
	public void initViews() {
		super.initViews();
		/*** 标题 ****/
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("商品详情");
		/*** 返回按钮 ***/
		backButton = (ImageView) findViewById(R.id.title_left_iv);
		backButton.setVisibility(View.VISIBLE);
		stickyNavLayout = (StickyNavLayout) findViewById(R.id.slide_sl);
		/**轮播图*/
		bannerPager = (ViewPager) findViewById(R.id.viewpager_vp);
		/** 引导图片 导航点的容器 */
		pointGroup = (LinearLayout) findViewById(R.id.point_group_ll);

		/** 商品名字 */
		nameText = (TextView) findViewById(R.id.name_tv);
		/** 商品价格 */
		priceText = (TextView) findViewById(R.id.price_tv);
		/** 配送借口 */
		distributionText = (TextView) findViewById(R.id.distribution_tv);
		/** 卡币 */
		kaudiText = (TextView) findViewById(R.id.kaudi_tv);
		/** 库存 */
		stockText = (TextView) findViewById(R.id.kucun_tv);

		indicator=(SimpleViewPagerIndicator)findViewById(R.id.id_stickynavlayout_indicator);
		viewPager=(ViewPager)findViewById(R.id.id_stickynavlayout_viewpager);
		// A limit of 3 keeps all three tab pages alive while switching, so their fragments are not
		// rebuilt.
		viewPager.setOffscreenPageLimit(3);

		/** 购物车的布局 */
		shoppingLayout = (LinearLayout) findViewById(R.id.shopping_ll);
		/** 购物车的图标 */
		shoppingIcon = (ImageView) findViewById(R.id.shopping_iv);
		/** 加入购物车 */
		addShoppingText = (TextView) findViewById(R.id.add_shopping_tv);
		/** 立即兑换 */
		exchangeText = (TextView) findViewById(R.id.exchange_tv);
		/** 加入购物车的布局 */
		joinShoppingLayout = (LinearLayout) findViewById(R.id.join_shopping_ll);
		/** 库存不足的布局 */
		lowStocksLayout = (LinearLayout) findViewById(R.id.low_stocks_ll);
		/** 网络连接失败布局 */
		noNetworkLayout = (LinearLayout) findViewById(R.id.no_network);
	}
	/**
	 * goodsId defaults to 0 when the Intent carries no goods_id extra. It must be read before
	 * initTabs, which hands it to each fragment.
	 */
	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			goodsId = intent.getIntExtra("goods_id", 0);
		}

		/**初始化tab布局*/
		initTabs(goodsId);
		badgeView = new BadgeTabView(this, shoppingIcon);
		badgeView.setTextSize(11.0F);
		badgeView.setBadgeMarginTop(0);
		badgeView.setBadgeMarginRight(3);

	}

	/**
	 * Offline, the retry layout is shown and nothing is requested; tapping it calls loadData
	 * again. Online, details are requested, and the badge count comes from the server when logged
	 * in or from the local cart otherwise.
	 */
	@Override
	public void loadData() {
		super.loadData();
		if (!AppUtils.isNetworkAvailable(this)) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		} else {
			noNetworkLayout.setVisibility(View.GONE);
			loadGoodsDetail();
			if (RequestUtils.isLogin(this)) {
				loadShoppingCount();
			}else{
				refreshBadge();
			}
		}
	}
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_commodity_details_mian);
	}

	/***
	 * 初始化刷新购物车的数量
	 */
	public void loadShoppingCount(){
		// Asks the server for the cart total of MyApp.userId under ESHOP_GETGOODSSUMCOUNT. Unlike
		// the other requests it shows no loading indicator. ShoppingCountResponseHandler handles
		// the reply.
		LogUtil.log(" CommodityDetailsActivity ========  getShoppingCount  url" + "http://openapi.shop.example/eshop-control/json/shopcart");
		String jsonStr = RequestUtils.encrypt(buildUserParams());
		StringEntity entity = null;
		try {
			entity = new StringEntity(RequestUtils.buildParams("ESHOP_GETGOODSSUMCOUNT",
					"ARD", jsonStr), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpClientProvider.getClient().post(this,"http://openapi.shop.example/eshop-control/json/shopcart",entity,"application/x-www-form-urlencoded",new ShoppingCountResponseHandler(CommodityDetailsActivity.this));
	}

	/**
	 * Every click except the back button needs a network connection; otherwise only the timeout
	 * toast is shown.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.title_left_iv && !AppUtils.isNetworkAvailable(this)) {
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
			return;
		}
		switch (v.getId()) {
			case R.id.title_left_iv:
				finish();
				break;

			case R.id.shopping_ll:
				navigateTo(1);
				StatService.onEvent(this,"122","详情-购物车点击");
				break;
			/*** 加入购物车 ****/
			case R.id.add_shopping_tv:
				/**商品被ID 找不到*/
				if (goods == null) {
					// goods is still null when no detail data has been set, so the click is
					// ignored.
					LogUtil.log(" 商品不存在 ");
					return;
				}
				// Guests add to the local store and logged-in users go through the server cart;
				// the analytics event follows either branch.
				if (!RequestUtils.isLogin(this)) {
					addToLocalCart();
				}else{
					joinShoppingCart();
				}
				StatService.onEvent(this,"120","加入购物车");
				break;
			/*** 立即兑换 ****/
			case R.id.exchange_tv:
				// Login is checked before goods, so a guest goes to the login screen even if the
				// details are missing.
				if (!RequestUtils.isLogin(this)) {
					/***登录***/
					navigateTo(3);
					return;
				}
				/**商品被ID 找不到*/
				if (goods == null) {
					LogUtil.log(" 商品不存在 ");
					return;
				}

				/** 立即兑换*/
				buyNow();
				StatService.onEvent(this,"121","立即兑换");
				break;
			// The retry layout reloads everything through loadData.
			case R.id.no_network:
				loadData();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Any LabelValue event closes this screen, whatever it carries.
	 */
	public void onEventMainThread(LabelValue paystatus){
		finish();
	}

	/**
	 * A CodeValue event recounts the badge the same way loadData does: from the server when logged
	 * in, else from the local store.
	 */
	public void onEventMainThread(CodeValue event){
		LogUtil.log(" ================== onEventMainThread  ");
		if (RequestUtils.isLogin(this)) {
			loadShoppingCount();
		}else{
			refreshBadge();
		}
	}

	/**
	 * Back is handled on key-up; returning true without calling super stops the default key-up
	 * handling for that key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/***
	 * 刷新购物车的数量
	 */
	public void refreshBadge(){
		// Counts only local cart rows, summing their quantities; e.g. rows of 2 and 3 show "5",
		// and a total of 0 hides the badge. The total is also posted as a CountValue so other
		// EventBus subscribers receive it.
		int sum = 0;
		List<ShoppingLocalInfo> allLocatBuyCarInfo = ShoppingLocalStore.getAll(this);
		if (allLocatBuyCarInfo != null && allLocatBuyCarInfo.size() > 0) {
			for (int i = 0; i < allLocatBuyCarInfo.size(); i++) {
				sum += allLocatBuyCarInfo.get(i).getGoods_num();
			}
		}
		LogUtil.log(" ==== getLocalShoppingCount " + sum);
		if(sum!=0){
			badgeView.setText(sum + "");
			badgeView.showBadge();
		}else{
			badgeView.setText("");
			badgeView.hideBadge();
		}
		EventBus.getDefault().post(new CountValue(sum));

	};

}
