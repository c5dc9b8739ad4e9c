/*
 * Shows the shopping cart and keeps its list, selection marks and price total in step. onResume
 * clears goodsList and refills it from ShoppingLocalStore when logged out, or from the server
 * through loadShopcart when logged in. Each change to the list or to a selection flag is followed
 * by notifying the adapter and calling refreshSummary. Edit mode saves and clears the selection,
 * shows a second bar with its own select-all and delete, and restores the selection when it ends.
 * Server calls encrypt a parameter map, post it, and leave UI updates to their response handlers.
 */
package com.brivilin.emmall.activity.shopping;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.adapter.ShoppingAdapter;
import com.brivilin.emmall.activity.BaseFragment;
import com.brivilin.emmall.activity.LoginActivity;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.my.MyNewOrderActivity;
import com.brivilin.emmall.bean.CommodityDetailsParcelable;
import com.brivilin.emmall.bean.ShoppingInfo.DataEntity.GoodsListEntity;
import com.brivilin.emmall.bean.ShoppingLocalInfo;
import com.brivilin.emmall.dao.ShoppingLocalStore;
import com.brivilin.emmall.event.CountValue;
import com.brivilin.emmall.event.IntValue;
import com.brivilin.emmall.event.TagValue;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class ShoppingFragment extends BaseFragment implements View.OnClickListener {
	// 标题
	private View rootView;
	private TextView titleTv;
	private TextView titleRightTv;

	/**
	 * selectLl/selectIv are the select-all control tracked by allSelected; select2Ll/select2Iv are
	 * the one tracked by allSelected2, which edit mode resets to unselected.
	 */
	private LinearLayout selectLl;
	private ImageView selectIv;
	private TextView priceTv;
	private LinearLayout select2Ll;
	private ImageView select2Iv;
	private TextView deleteTv;

	private TextView payTv;
	private ListView listView;
	private LinearLayout notDataLl;
	private TextView promptTv;
	private TextView strollAroundTv;
	private LinearLayout noNetworkLl;

	/**
	 * The two bottom bars are swapped by setEditMode: the first shows outside edit mode, the
	 * second inside it.
	 */
	private RelativeLayout joinShopping1Ll;
	private RelativeLayout joinShopping2Ll;
	/**
	 * These mirror whether every item is selected. onClick flips them for the two select-all
	 * controls, and refreshSummary sets both true only when a non-empty list is fully selected,
	 * false otherwise.
	 */
	private boolean allSelected = false;
	private boolean allSelected2 = false;
	/**
	 * Set at checkout from collectUnselectedIds and passed to the order screen as "checkgoods_id".
	 */
	private String unselectedIds;

	// 删除
	final void deleteSelectedGoods() {
		// Each selected id is followed by a comma, e.g. goods 3 and 7 selected gives "3,7,". The
		// matching entities go to DeleteAllShopcartHandler with the request. The delete button
		// checks for a selection before its confirm dialog, so this normally runs with at least
		// one id.
		StringBuilder params = new StringBuilder();
		List<GoodsListEntity> deletedList = new ArrayList<>();
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			if (info.isIf_selected()) {
				params.append(info.getGoods_id()).append(",");
				deletedList.add(info);
			}
		}
		deleteGoodsBatch(params.toString(), deletedList);
	}

	// 本地删除
	final void deleteSelected() {
		// Counts the selection first. When every item is selected, the whole local store is wiped
		// in one call and the list cleared. When only some are, each selected item is deleted on
		// its own. With none selected nothing happens.
		int selectedCount = 0;
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			if (info.isIf_selected()) {
				selectedCount++;
			}
		}
		if (selectedCount > 0 && selectedCount == goodsList.size()) {
			ShoppingLocalStore.deleteAll(getActivity());
			goodsList.clear();
			adapter.notifyDataSetChanged();
			refreshSummary();
		} else if (selectedCount > 0 && selectedCount != goodsList.size()) {
			// 倒序遍历，删除元素时不会跳过后面的商品
			for (int i = goodsList.size() - 1; i >= 0; i--) {
				GoodsListEntity info = goodsList.get(i);
				if (info.isIf_selected()) {
					// removeLocalGoods drops the row from goodsList only if the store delete
					// affects a row, and it refreshes the adapter and summary each time.
					removeLocalGoods(info);
				}
			}
		}
	}

	// 刷新选中数量
	final void refreshSummary() {
		// Totals goods_num × goods_jifen over the selected items. For example, 2 of an item at 150
		// plus 1 at 40 gives 2×150 + 1×40 = 340. Any unselected item clears both all-selected
		// flags and icons during the loop; the checks after it set them when everything is
		// selected.
		int selectedCount = 0;
		int unitPrice = 0;
		int totalPrice = 0;
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			if (info.isIf_selected()) {
				selectedCount++;
				LogUtil.log(" =================info.getGoods_num() "
						+ info.getGoods_num());
				unitPrice = info.getGoods_jifen();
				totalPrice += info.getGoods_num() * unitPrice;
			} else {
				allSelected = false;
				allSelected2 = false;
				selectIv.setImageResource(R.drawable.address_not_selected);
				select2Iv.setImageResource(R.drawable.address_not_selected);
			}
		}
		// An empty list is checked first so that selectedCount == size (0 == 0) cannot mark an
		// empty cart as all selected.
		if (goodsList.size() == 0) {

			allSelected = false;
			allSelected2 = false;
			selectIv.setImageResource(R.drawable.address_not_selected);
			select2Iv.setImageResource(R.drawable.address_not_selected);
		} else if (selectedCount == goodsList.size()) {
			allSelected = true;
			allSelected2 = true;
			selectIv.setImageResource(R.drawable.address_selected);
			select2Iv.setImageResource(R.drawable.address_selected);
		}

		priceTv.setText("" + totalPrice);
		// With no goods the empty prompt shows, and the adapter and both bars are put back in
		// normal mode with the "编辑" label. Deleting the last items while editing therefore leaves
		// edit mode on screen.
		if (goodsList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			notDataLl.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			notDataLl.setVisibility(View.VISIBLE);
			promptTv.setText("您还没有添加商品");
			adapter.setEditMode(false);
			joinShopping2Ll.setVisibility(View.INVISIBLE);
			joinShopping1Ll.setVisibility(View.VISIBLE);
			titleRightTv.setText("编辑");

		}

		// When the cart is empty the title button is hidden and the pay button greyed; onClick
		// also ignores both while goodsList is empty.
		if (goodsList.size() == 0) {
			titleRightTv.setVisibility(View.GONE);
			payTv.setBackgroundColor(Color.parseColor("#CCCCCB"));
		} else {
			titleRightTv.setVisibility(View.VISIBLE);
			payTv.setBackgroundColor(Color.parseColor("#F15353"));
		}
	}

	/**
	 * Copies each selected item's id, price, name, activity ids, stock, image and quantity into a
	 * new parcelable, in list order. Used for checkout, and by the delete button only for its size
	 * to test whether anything is selected.
	 */
	private ArrayList<CommodityDetailsParcelable> collectSelectedParcelables() {
		ArrayList<CommodityDetailsParcelable> commodityInfos = new ArrayList<>();
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			if (info.isIf_selected()) {
				CommodityDetailsParcelable details = new CommodityDetailsParcelable();
				details.setId(info.getGoods_id());
				details.setJifen(info.getGoods_jifen());
				details.setName(info.getGoods_name());
				details.setActiveinfoid(info.getActiveinfoid());
				details.setActivetypeid(info.getActivetypeid());
				details.setKucun(info.getKucun());
				details.setImg(info.getGoods_img());
				details.setNumber(info.getGoods_num());
				commodityInfos.add(details);
			}
		}
		return commodityInfos;
	}

	/**
	 * Returns the ids without a trailing comma, e.g. "3,7", and sets the field to them when at
	 * least one item is unselected. With none unselected it returns "" and leaves the field as it
	 * was.
	 */
	private String collectUnselectedIds() {
		StringBuilder ids = new StringBuilder();
		LogUtil.log("  ShoppingActivity ==================onParcelableInfo "
				+ goodsList.size());
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			if (!info.isIf_selected()) {
				ids.append(info.getGoods_id()).append(",");
			}
		}
		LogUtil.log("  ShoppingActivity ==================onParcelableInfo  "
				+ ids);
		// TextUtils.isEmpty takes the builder as a CharSequence. When it is non-empty its last
		// character is always the comma appended after the final id, which the substring removes.
		if (!TextUtils.isEmpty(ids)) {
			unselectedIds = ids.toString();
			unselectedIds = unselectedIds.substring(0,
					unselectedIds.length() - 1);
			return unselectedIds;
		}

		return ids.toString();
	}

	/**
	 * The handlers and listeners in this package read and change these directly. goodsList is
	 * created once in initListeners and is the same instance the adapter shows, so it is always
	 * cleared and refilled in place.
	 */
	ShoppingAdapter adapter;
	List<GoodsListEntity> goodsList;
	/**
	 * Copies of the items that were selected when edit mode began; restoreSelection matches them
	 * back by goods id.
	 */
	private List<GoodsListEntity> selectedGoods;
	private GoodsQuantityListener adapterListener;

	/**
	 * Every lookup goes through rootView, so onCreateView must have inflated it before this runs.
	 * The title button starts hidden until refreshSummary finds goods.
	 */
	@Override
	public void initViews() {
		// 标题
		titleTv = (TextView) rootView.findViewById(R.id.title_tv);
		titleTv.setText("购物车");
		titleRightTv = (TextView) rootView.findViewById(R.id.title_right_tv);
		titleRightTv.setVisibility(View.GONE);
		titleRightTv.setText("编辑");

		// 正文 加入购物车状态
		listView = (ListView) rootView.findViewById(R.id.listview_lv);
		selectLl = (LinearLayout) rootView.findViewById(R.id.select_ll);
		selectIv = (ImageView) rootView.findViewById(R.id.select_iv);
		priceTv = (TextView) rootView.findViewById(R.id.price_tv);
		joinShopping1Ll = (RelativeLayout) rootView
				.findViewById(R.id.l_join_shopping1_ll);
		joinShopping2Ll = (RelativeLayout) rootView
				.findViewById(R.id.l_join_shopping2_ll);

		select2Ll = (LinearLayout) rootView.findViewById(R.id.select2_ll);
		select2Iv = (ImageView) rootView.findViewById(R.id.select2_iv);
		deleteTv = (TextView) rootView.findViewById(R.id.delete_tv);
		payTv = (TextView) rootView.findViewById(R.id.pay_tv);

		notDataLl = (LinearLayout) rootView.findViewById(R.id.not_data_ll);
		promptTv = (TextView) rootView.findViewById(R.id.prompt_tv);
		strollAroundTv = (TextView) rootView
				.findViewById(R.id.stroll_around_tv);

		// 页面错误通用组件
		noNetworkLl = (LinearLayout) rootView.findViewById(R.id.no_network);
	}

	/**
	 * Builds the list and the adapter that shares it and attaches the adapter to listView, so
	 * initViews must have run first.
	 */
	@Override
	public void initListeners() {
		super.initListeners();
		goodsList = new ArrayList<>();
		selectedGoods = new ArrayList<>();
		adapterListener = new GoodsQuantityListener(this);
		adapter = new ShoppingAdapter(getActivity(), goodsList, imageOptions,
				adapterListener);
		listView.setAdapter(adapter);
	}

	@Override
	public void initData() {
	}

	/**
	 * Only registers click handlers, all routed to onClick; the cart is loaded in onResume.
	 */
	@Override
	public void loadData() {

		titleRightTv.setOnClickListener(this);
		selectLl.setOnClickListener(this);
		payTv.setOnClickListener(this);
		strollAroundTv.setOnClickListener(this);
		noNetworkLl.setOnClickListener(this);
		select2Ll.setOnClickListener(this);
		deleteTv.setOnClickListener(this);
	}

	/**
	 * The id string must parse as an int; otherwise Integer.parseInt throws NumberFormatException
	 * before anything is started.
	 */
	public void openCommodityDetails(String id) {
		Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
		int number = Integer.parseInt(id);
		intent.putExtra("goods_id", number);
		startActivity(intent);
		AppUtils.pushLeftIn(getActivity());
	}

	/**
	 * Opens the order screen with the selected items, the comma-separated unselected ids and index
	 * type 2.
	 */
	public void openOrder(ArrayList<CommodityDetailsParcelable> list,
			final String unselectedIds) {
		Intent intent = new Intent(getActivity(), MyNewOrderActivity.class);
		intent.putExtra("commodity_infos", list);
		intent.putExtra("checkgoods_id", unselectedIds);
		intent.putExtra("index_type", 2);
		startActivity(intent);
		AppUtils.pushLeftIn(getActivity());
	}

	public void goToLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
		AppUtils.pushLeftIn(getActivity());
	}

	/*
	 * 处理点击事件
	 */
	@Override
	public void onClick(View widget) {
		// 处理无网络状态
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			// Without a network every click, including the retry row, only shows the timeout
			// message.
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		} else {
			switch (widget.getId()) {
			// 页面网络不可用时候，点击重新获取
			case R.id.no_network:
				initData();
				break;
			// 流连其中
			case R.id.stroll_around_tv:

				EventBus.getDefault().post(new IntValue(1));
				break;
			// 编辑
			case R.id.title_right_tv:
				if (goodsList.size() == 0) {
					return;
				} else {
					// The label doubles as the mode flag: "编辑" enters edit mode, and any other
					// text ("完成") leaves it.
					if (titleRightTv.getText().toString().equals("编辑")) {
						setEditMode(true);
					} else {
						setEditMode(false);
					}
					StatService.onEvent(getActivity(), "131", "首页");
				}
				break;
			case R.id.select_ll:
				// allSelected is set here and then confirmed by refreshSummary, which also updates
				// the total and the second select-all icon.
				if (!allSelected) {
					selectAll(true, selectIv);
					allSelected = true;
					StatService.onEvent(getActivity(), "110", "首页");

				} else if (allSelected) {
					selectAll(false, selectIv);
					allSelected = false;
				}
				adapter.notifyDataSetChanged();
				refreshSummary();
				break;
			case R.id.pay_tv:
				if (goodsList.size() == 0) {
					return;
				} else if (!RequestUtils.isLogin(getActivity())) {
					goToLogin();
				} else {
					// Unselected ids are computed only when at least one item is selected;
					// otherwise a toast is shown and no screen opens.
					ArrayList<CommodityDetailsParcelable> list = collectSelectedParcelables();
					if (list.size() > 0) {
						unselectedIds = collectUnselectedIds();
						openOrder(list, unselectedIds);
					} else {
						ToastUtils.show("未选择商品");
					}
				}

				break;
			case R.id.select2_ll:
				// Unlike the first select-all, this refreshes only the adapter; the total is
				// recalculated later, for example when edit mode ends.
				if (!allSelected2) {
					selectAll(true, select2Iv);
					allSelected2 = true;
				} else if (allSelected2) {
					selectAll(false, select2Iv);
					allSelected2 = false;
				}
				adapter.notifyDataSetChanged();
				StatService.onEvent(getActivity(), "111", "首页");
				break;
			case R.id.delete_tv:
				if (goodsList.size() == 0) {
					return;
				}
				// The dialog gets a FragmentDeleteConfirmListener bound to this fragment, so the
				// deletion follows the user's answer in that listener.
				if (collectSelectedParcelables().size() == 0) {
					ToastUtils.show("未选择商品");
				} else {
					AppUtils.showConfirmDialog(getActivity(),
							new FragmentDeleteConfirmListener(this), "操作提示", "确定删除所选商品吗？",
							"取消", "确认", false);
				}
				break;
			}
		}
	}

	/**
	 * Entering edit mode saves the current selection, then clears it so edit-mode choices start
	 * empty. Leaving restores it before refreshSummary, so the total again reflects the pre-edit
	 * selection.
	 */
	private void setEditMode(final boolean edit) {
		if (edit) {
			backupSelection();
			adapter.setEditMode(true);
			joinShopping1Ll.setVisibility(View.INVISIBLE);
			joinShopping2Ll.setVisibility(View.VISIBLE);
			select2Iv.setImageResource(R.drawable.address_not_selected);
			titleRightTv.setText("完成");
			allSelected2 = false;
		} else {
			restoreSelection();
			refreshSummary();
			adapter.setEditMode(false);
			joinShopping2Ll.setVisibility(View.INVISIBLE);
			joinShopping1Ll.setVisibility(View.VISIBLE);
			titleRightTv.setText("编辑");
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The backup copies fields instead of keeping references, because the loop below clears
	 * if_selected on the originals, and a kept reference would lose its flag too.
	 */
	private void backupSelection() {
		selectedGoods.clear();
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			if (info.isIf_selected()) {
				GoodsListEntity backup = new GoodsListEntity();
				backup.setGoods_id(info.getGoods_id());
				backup.setGoods_jifen(info.getGoods_jifen());
				backup.setGoods_name(info.getGoods_name());
				backup.setActiveinfoid(info.getActiveinfoid());
				backup.setActivetypeid(info.getActivetypeid());
				backup.setKucun(info.getKucun());
				backup.setGoods_img(info.getGoods_img());
				backup.setGoods_num(info.getGoods_num());
				backup.setIf_selected(info.isIf_selected());
				selectedGoods.add(backup);
			}
		}
		for (int i = 0; i < goodsList.size(); i++) {
			goodsList.get(i).setIf_selected(false);
		}
	}

	/**
	 * Each item is deselected first, then reselected if a saved copy has the same goods id. Items
	 * deleted while editing are no longer in goodsList, so they are skipped.
	 */
	private void restoreSelection() {
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			info.setIf_selected(false);
			for (int k = 0; k < selectedGoods.size(); k++) {
				GoodsListEntity backup = selectedGoods.get(k);
				if (info.getGoods_id() == backup.getGoods_id()
						&& backup.isIf_selected()) {
					info.setIf_selected(true);
				}
			}
		}
	}

	/**
	 * Sets only the item flags and the given icon; callers set the matching allSelected flag and
	 * refresh the adapter.
	 */
	private void selectAll(boolean selected, ImageView imageview) {
		for (int i = 0; i < goodsList.size(); i++) {
			goodsList.get(i).setIf_selected(selected);
		}
		if (selected) {
			imageview.setImageResource(R.drawable.address_selected);
		} else {
			imageview.setImageResource(R.drawable.address_not_selected);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_shopping_mian, container,
				false);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "购物车";
		// Registering here pairs with unregistering in onDestroy, so TagValue events reach this
		// fragment for its whole lifetime.
		EventBus.getDefault().register(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread for each posted TagValue. It empties the displayed cart without
	 * touching the server or the local store, then posts CountValue(0).
	 */
	public void onEventMainThread(TagValue tag) {

		goodsList.clear();
		adapter.notifyDataSetChanged();
		refreshSummary();
		EventBus.getDefault().post(new CountValue(0));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from scratch; goodsList is cleared first because both loaders append
		// to it.
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			noNetworkLl.setVisibility(View.VISIBLE);
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		} else {
			noNetworkLl.setVisibility(View.GONE);
			goodsList.clear();
			if (!RequestUtils.isLogin(getActivity())) {
				loadLocalGoods();
			} else {
				loadShopcart();
			}
			// CountValue(0) is posted as soon as the load starts; for the server path this is
			// before any reply arrives.
			EventBus.getDefault().post(new CountValue(0));
		}
	}

	/**
	 * Local-store version of updateShopcartNum. The stored row is updated first, and the on-screen
	 * number and the entity change only if the store reports a row affected.
	 */
	final void updateLocalGoodsNum(final int num, final GoodsListEntity info,
			final String shopcartNumType, final TextView textView) {
		ShoppingLocalInfo goods = ShoppingLocalStore.findByGoodsId(
				getActivity(), "" + info.getGoods_id());
		goods.setGoods_num(num);
		int result = ShoppingLocalStore.update(getActivity(), goods);
		if (result > 0) {
			textView.setText("" + num);
			info.setGoods_num(num);
			refreshSummary();
		}
	}

	/**
	 * All values are sent as strings, and uid is taken from MyApp.userId.
	 */
	private Map<String, Object> buildShopcartNumParams(final int goods_id,
			final String shopcartNumType) {
		Map<String, Object> params = new HashMap<>();
		params.put("goods_id", goods_id + "");
		params.put("uid", MyApp.userId);
		params.put("shopcartNumType", shopcartNumType);

		return params;
	}

	/**
	 * Only the goods id and shopcartNumType are sent, not num. UpdateNumCallback shows num, and
	 * puts it on the entity, only after the server answers "00".
	 */
	final void updateShopcartNum(final int num, final GoodsListEntity info,
			final String shopcartNumType, final TextView textView) {
		String url = "http://openapi.mall.example/eshop-control/json/shopcart";
		LogUtil.log(" ShoppingActivity ========  updateShopcartNum  url" + url);

		Map<String, Object> params = buildShopcartNumParams(info.getGoods_id(),
				shopcartNumType);
		String encrypted = RequestUtils.encrypt(params);
		StringEntity entity = null;
		try {
			entity = new StringEntity(RequestUtils.buildParams("ESHOP_ADJUSTGOODSNUM",
					"ARD", encrypted), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each callback path of UpdateNumCallback calls hideLoading to end this loading state.
		showLoading();
		AsyncHttpClient client = HttpClientProvider.getClient();
		client.post(getActivity(), url, entity,
				"application/x-www-form-urlencoded", new UpdateNumCallback(this, textView,
						num, info));
	}

	/**
	 * Requests the whole cart for MyApp.userId. ShopcartLoadCallback appends the result, so
	 * callers clear goodsList first.
	 */
	final void loadShopcart() {
		String url = "http://openapi.mall.example/eshop-control/json/shopcart";
		LogUtil.log(" ShoppingActivity ========  initListDate  url" + url);

		Map<String, Object> params = buildUidParams();
		String encrypted = RequestUtils.encrypt(params);

		StringEntity entity = null;
		try {

			entity = new StringEntity(RequestUtils.buildParams("ESHOP_GETSHOPCARTDETAILS",
					"ARD", encrypted), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		showLoading();
		AsyncHttpClient client = HttpClientProvider.getClient();
		client.post(getActivity(), url, entity,
				"application/x-www-form-urlencoded", new ShopcartLoadCallback(this));
	}

	private Map<String, Object> buildUidParams() {
		Map<String, Object> params = new HashMap<>();
		params.put("uid", MyApp.userId);
		return params;
	}

	/**
	 * Converts each stored row into a list entity and appends it; onResume has already cleared the
	 * list.
	 */
	private void loadLocalGoods() {
		List<ShoppingLocalInfo> list = ShoppingLocalStore.getAll(getActivity());
		for (int i = 0; i < list.size(); i++) {
			goodsList.add(ShoppingLocalStore.toGoodsEntity(list.get(i)));
		}
		LogUtil.log(" ShoppingController=============== initLocalListDate "
				+ goodsList.size());
		adapter.notifyDataSetChanged();
		refreshSummary();
	}

	// 本地删除
	void removeLocalGoods(final GoodsListEntity info) {

		// The entity is removed from goodsList only after the store reports at least one row
		// deleted; otherwise the list stays as is.
		ShoppingLocalInfo goods = ShoppingLocalStore.findByGoodsId(
				getActivity(), "" + info.getGoods_id());
		int result = ShoppingLocalStore.delete(getActivity(), goods);
		if (result > 0) {
			goodsList.remove(info);
			adapter.notifyDataSetChanged();
			refreshSummary();
		}
	}

	// 删除单个商品
	void deleteGoods(final int index) {
		String url = "http://openapi.mall.example/eshop-control/json/shopcart";
		LogUtil.log(" ShoppingActivity ========  deleteShopcart  url" + url);
		// index locates the goods id here, and the same index is handed to DeleteShopcartHandler
		// with the request.
		GoodsListEntity info = goodsList.get(index);
		Map<String, Object> params = buildDeleteParams(info.getGoods_id());
		String encrypted = RequestUtils.encrypt(params);

		StringEntity entity = null;
		try {
			entity = new StringEntity(RequestUtils.buildParams("ESHOP_DELGOODS", "ARD",
					encrypted), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		showLoading();
		AsyncHttpClient client = HttpClientProvider.getClient();
		client.post(getActivity(), url, entity,
				"application/x-www-form-urlencoded", new DeleteShopcartHandler(this, index));
	}

	private Map<String, Object> buildDeleteParams(final int goods_id) {
		Map<String, Object> params = new HashMap<>();
		params.put("goods_id", goods_id + "");
		params.put("uid", MyApp.userId);
		return params;
	}

	// 批量删除商品
	private void deleteGoodsBatch(final String goods_idList,
			final List<GoodsListEntity> deletedGoodsList) {
		// goods_idList is passed on exactly as built by deleteSelectedGoods, with each id followed
		// by a comma.
		String url = "http://openapi.mall.example/eshop-control/json/shopcart";
		LogUtil.log(" ShoppingActivity ========  deleteAllShopcart  url" + url);

		Map<String, Object> params = buildBatchDeleteParams(goods_idList);
		String encrypted = RequestUtils.encrypt(params);

		StringEntity entity = null;
		try {
			entity = new StringEntity(RequestUtils.buildParams("ESHOP_BATCHDELGOODS",
					"ARD", encrypted), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		showLoading();
		AsyncHttpClient client = HttpClientProvider.getClient();
		client.post(getActivity(), url, entity,
				"application/x-www-form-urlencoded", new DeleteAllShopcartHandler(this,
						deletedGoodsList));
	}

	private Map<String, Object> buildBatchDeleteParams(String goods_idList) {
		Map<String, Object> params = new HashMap<>();
		params.put("goods_idList", goods_idList);
		params.put("uid", MyApp.userId);
		return params;
	}

}
