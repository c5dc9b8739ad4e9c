/*
 * Shopping cart screen. It shows goods from the server for logged-in users or from
 * ShoppingLocalStore for guests, and merges both into one GoodsListEntity list. That single
 * goodsList feeds the adapter and is also edited by the response handlers in this package, which
 * is why several members are package-private. Each row's if_selected flag is the only selection
 * state, and refreshSummary rebuilds the total, the select-all icons and the empty view from those
 * flags after every change. Edit mode sets the current selection aside for deletion and restores
 * it on exit. Checkout hands the selected goods and the unselected ids to the order screen.
 */
package com.brivilin.emmall.activity.shopping;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.adapter.ShoppingAdapter;
import com.brivilin.emmall.activity.BaseActivity;
import com.brivilin.emmall.activity.LoginActivity;
import com.brivilin.emmall.activity.commodity.CommodityDetailsActivity;
import com.brivilin.emmall.activity.my.MyNewOrderActivity;
import com.brivilin.emmall.bean.CommodityDetailsParcelable;
import com.brivilin.emmall.bean.ShoppingInfo.DataEntity.GoodsListEntity;
import com.brivilin.emmall.bean.ShoppingLocalInfo;
import com.brivilin.emmall.dao.ShoppingLocalStore;
import com.brivilin.emmall.event.CodeValue;
import com.brivilin.emmall.event.IntValue;
import com.brivilin.emmall.event.LabelValue;
import com.brivilin.emmall.event.TagValue;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 购物车
 * 
 */
public class ShoppingActivity extends BaseActivity {

	private TextView titleTv, rightTv, payTv;
	private ImageView leftIv, selectIv, select2Iv;
	private LinearLayout selectLl, noNetworkLl, select2Ll, notDataLl;
	private RelativeLayout joinShopping1Rl, joinShopping2Rl;
	private TextView priceTv, deleteTv, promptTv, strollAroundTv;
	/**
	 * allSelected belongs to the normal bar's select-all (selectIv) and allSelected2 to the edit
	 * bar's (select2Iv); refreshSummary resets both from the real row flags, so each click toggles
	 * from the correct state.
	 */
	private boolean allSelected = false, allSelected2 = false;
	private ListView listView;
	/**
	 * The adapter is built over this exact list instance in initData, so goodsList must only be
	 * cleared and refilled, never reassigned, or the ListView would keep showing the old list.
	 */
	ShoppingAdapter adapter;
	List<GoodsListEntity> goodsList;

	/**
	 * Copies of the rows that were selected when edit mode began, put back by restoreSelection
	 * when edit mode ends.
	 */
	private List<GoodsListEntity> selectedSnapshot;
	private String unselectedIds;
	private AdapterListener adapterListener;

	/**
	 * Quantity-change parameters: the goods id converted to a string, the current user id, and the
	 * shopcartNumType chosen by the caller.
	 */
	private Map<String, Object> buildShopcartParams(int goodsId,
			String shopcartNumType) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("goods_id", "" + goodsId);
		map.put("uid", MyApp.userId);
		map.put("shopcartNumType", shopcartNumType);
		return map;
	}

	/**
	 * Sends a single-item delete for the row at position and gives position to DeleteHandler, so
	 * position must still index goodsList when this runs and while the reply is pending.
	 */
	void deleteShopcart(int position) {

		String url = "http://openapi.store.example/eshop-control/json/shopcart";
		LogUtil.print(" ShoppingActivity ========  deleteShopcart  url" + url);
		Map<String, Object> map = buildGoodsParams(goodsList.get(position)
				.getGoods_id());
		String params = RequestUtils.encrypt(map);
		StringEntity entity = null;
		try {
			entity = new StringEntity(
					RequestUtils.buildParams("ESHOP_DELGOODS", "ARD", params),
					"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		showLoading();
		HttpClientProvider.getClient().post(this, url, entity,
				"application/x-www-form-urlencoded",
				new DeleteHandler(this, position));
	}

	/**
	 * Only the goods id, uid and shopcartNumType go to the server; num, tv and info are handed to
	 * UpdateNumHandler for use when the reply arrives.
	 */
	void updateShopcartNum(int num, final GoodsListEntity info,
			final String shopcartNumType, final TextView tv) {

		String url = "http://openapi.store.example/eshop-control/json/shopcart";
		LogUtil.print(" ShoppingActivity ========  updateShopcartNum  url" + url);
		Map<String, Object> map = buildShopcartParams(info.getGoods_id(),
				shopcartNumType);
		String params = RequestUtils.encrypt(map);
		StringEntity entity = null;
		try {
			entity = new StringEntity(RequestUtils.buildParams(
					"ESHOP_ADJUSTGOODSNUM", "ARD", params), "utf-8");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		showLoading();
		HttpClientProvider.getClient().post(this, url, entity,
				"application/x-www-form-urlencoded",
				new UpdateNumHandler(this, tv, num, info));
	}

	/**
	 * goodsIds is the comma-joined string built by deleteSelected, trailing comma included, and
	 * deletedGoods holds the matching entities for BatchDeleteHandler.
	 */
	private void deleteAllShopcart(String goodsIds,
			final List<GoodsListEntity> deletedGoods) {

		String url = "http://openapi.store.example/eshop-control/json/shopcart";
		LogUtil.print(" ShoppingActivity ========  deleteAllShopcart  url" + url);
		Map<String, Object> map = buildGoodsIdListParams(goodsIds);
		String params = RequestUtils.encrypt(map);
		StringEntity entity = null;
		try {
			entity = new StringEntity(RequestUtils.buildParams(
					"ESHOP_BATCHDELGOODS", "ARD", params), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		showLoading();
		HttpClientProvider.getClient().post(this, url, entity,
				"application/x-www-form-urlencoded",
				new BatchDeleteHandler(this, deletedGoods));
	}

	/**
	 * Sets every row's flag but updates only the icon passed in; callers keep their own
	 * allSelected flag and call notifyDataSetChanged and refreshSummary themselves.
	 */
	private void setAllSelected(boolean value, ImageView icon) {
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			info.setIf_selected(value);
		}
		if (value) {
			icon.setImageResource(R.drawable.address_selected);// 全选
		} else {
			icon.setImageResource(R.drawable.address_not_selected);// 未选
		}
	}

	private Map<String, Object> buildGoodsParams(int goodsId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("goods_id", "" + goodsId);
		map.put("uid", MyApp.userId);
		return map;
	}

	/**
	 * Offline quantity change: the local record is found by goods id and written back. The
	 * TextView, the entity and the totals change, and a CodeValue event is posted, only if the
	 * store reports at least one row updated, so a failed write leaves the old count on screen.
	 */
	void updateLocalGoodsNum(int num, GoodsListEntity info,
			String shopcartNumType, TextView tv) {
		ShoppingLocalInfo local = ShoppingLocalStore.findByGoodsId(this, ""
				+ info.getGoods_id());
		local.setGoods_num(num);
		if (ShoppingLocalStore.update(this, local) > 0) {
			tv.setText("" + num);
			info.setGoods_num(num);
			refreshSummary();
			EventBus.getDefault().post(new CodeValue(""));
		}
	}

	/**
	 * On entering edit mode the current selection is saved and every flag is cleared, so deletion
	 * starts with nothing selected. On leaving, the saved selection comes back, so choices made
	 * while editing never reach checkout.
	 */
	private void toggleEditMode(boolean enableEdit) {
		if (enableEdit) {
			saveSelectedSnapshot();
			adapter.setEditMode(true);
			joinShopping1Rl.setVisibility(View.INVISIBLE);
			joinShopping2Rl.setVisibility(View.VISIBLE);
			select2Iv.setImageResource(R.drawable.address_not_selected);
			rightTv.setText("完成");
			allSelected2 = false;
		} else {
			restoreSelection();
			// This runs after restoreSelection so that the total and the select-all icons match
			// the restored flags.
			refreshSummary();
			adapter.setEditMode(false);
			joinShopping2Rl.setVisibility(View.INVISIBLE);
			joinShopping1Rl.setVisibility(View.VISIBLE);
			rightTv.setText("编辑");
		}
		adapter.notifyDataSetChanged();
	}

	private Map<String, Object> buildGoodsIdListParams(String goodsIds) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("goods_idList", goodsIds);
		map.put("uid", MyApp.userId);
		return map;
	}

	/**
	 * CartLoadHandler appends the result to goodsList and dismisses the loading indicator shown
	 * here.
	 */
	void loadCartFromServer() {
		String url = "http://openapi.store.example/eshop-control/json/shopcart";
		LogUtil.print(" ShoppingActivity ========  initListDate  url" + url);
		Map<String, Object> map = buildUidParams();
		String params = RequestUtils.encrypt(map);
		StringEntity entity = null;
		try {
			entity = new StringEntity(RequestUtils.buildParams(
					"ESHOP_GETSHOPCARTDETAILS", "ARD", params), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		showLoading();
		HttpClientProvider.getClient().post(this, url, entity,
				"application/x-www-form-urlencoded", new CartLoadHandler(this));
	}

	private Map<String, Object> buildUidParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", MyApp.userId);
		return map;
	}

	/**
	 * Each local record is converted into the same entity type that server goods use and is
	 * appended, so the rest of the screen treats both sources alike.
	 */
	private void loadLocalCart() {
		List<ShoppingLocalInfo> localGoods = ShoppingLocalStore.getAll(this);

		for (int i = 0; i < localGoods.size(); i++) {
			ShoppingLocalInfo localInfo = localGoods.get(i);
			goodsList.add(ShoppingLocalStore.toGoodsEntity(localInfo));
		}

		LogUtil.print("ShoppingActivity ====================== initLocalListDate mListViewDate "
				+ goodsList.size());
		adapter.notifyDataSetChanged();
		refreshSummary();
	}

	/**
	 * Builds an id string such as "12,34," (the trailing comma is kept) plus the matching
	 * entities; nothing is sent when no row is selected.
	 */
	void deleteSelected() {
		StringBuilder builder = new StringBuilder();
		List<GoodsListEntity> deletedGoods = new ArrayList<GoodsListEntity>();
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			if (info.isIf_selected()) {
				builder.append(info.getGoods_id());
				builder.append(",");
				deletedGoods.add(info);
			}
		}
		if (!TextUtils.isEmpty(builder.toString())) {
			deleteAllShopcart(builder.toString(), deletedGoods);
		}
	}

	/**
	 * With every row selected, the whole local store is wiped in one call, e.g. 3 rows and 3
	 * checked. With only some selected, each checked row goes through removeLocalGoods, e.g. 3
	 * rows and 1 checked gives one call. With none checked, nothing happens.
	 */
	void deleteChecked() {
		int checkedCount = 0;
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			if (info.isIf_selected()) {
				checkedCount++;
			}
		}
		if (checkedCount > 0 && checkedCount == goodsList.size()) {
			ShoppingLocalStore.deleteAll(this);
			goodsList.clear();
			adapter.notifyDataSetChanged();
			refreshSummary();
			EventBus.getDefault().post(new CodeValue(""));

		} else if (checkedCount > 0 && checkedCount != goodsList.size()) {
			// walk backwards so that removing an item does not skip the next one
			for (int i = goodsList.size() - 1; i >= 0; i--) {
				GoodsListEntity info = goodsList.get(i);
				if (info.isIf_selected()) {
					removeLocalGoods(info);
				}
			}
		}
	}

	/**
	 * The row leaves goodsList only if the store actually deleted the record. Because this is
	 * called once per row, a multi-row delete refreshes the screen and posts a CodeValue event
	 * once for each row.
	 */
	void removeLocalGoods(GoodsListEntity info) {
		ShoppingLocalInfo local = ShoppingLocalStore.findByGoodsId(this, ""
				+ info.getGoods_id());
		if (ShoppingLocalStore.delete(this, local) > 0) {
			goodsList.remove(info);
			adapter.notifyDataSetChanged();
			refreshSummary();
			EventBus.getDefault().post(new CodeValue(""));

		}
	}

	/**
	 * The total is the sum of goods_jifen times goods_num over the selected rows; for example,
	 * selected rows of 50 x 2 and 30 x 1 give 130. Any unselected row clears both select-all flags
	 * and icons, and they are set only when every row is selected.
	 */
	final void refreshSummary() {
		int totalPrice = 0;
		int checkedGoods = 0;
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			if (info.isIf_selected()) {
				LogUtil.print(" =================info.getGoods_num() "
						+ info.getGoods_num());
				int goods_jifen = info.getGoods_jifen();
				totalPrice += goods_jifen * info.getGoods_num();
				checkedGoods++;
			} else {
				allSelected = false;
				allSelected2 = false;
				selectIv.setImageResource(R.drawable.address_not_selected);
				select2Iv.setImageResource(R.drawable.address_not_selected);
			}
		}

		// An empty list needs this explicit branch, because checkedGoods == size would otherwise
		// be 0 == 0 and would mark everything as selected.
		if (goodsList.size() == 0) {
			allSelected = false;
			allSelected2 = false;
			selectIv.setImageResource(R.drawable.address_not_selected);
			select2Iv.setImageResource(R.drawable.address_not_selected);
		} else {
			if (checkedGoods == goodsList.size()) {
				allSelected = true;
				allSelected2 = true;
				selectIv.setImageResource(R.drawable.address_selected);
				select2Iv.setImageResource(R.drawable.address_selected);
			}
		}

		priceTv.setText("" + totalPrice);
		// Emptying the cart also forces edit mode off and restores the normal bar, so deleting the
		// last item while editing returns to the normal view.
		if (goodsList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			notDataLl.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			notDataLl.setVisibility(View.VISIBLE);
			promptTv.setText("您还没有添加商品");
			adapter.setEditMode(false);
			joinShopping2Rl.setVisibility(View.INVISIBLE);
			joinShopping1Rl.setVisibility(View.VISIBLE);
			rightTv.setText("编辑");
		}

		// Only the pay button's colour changes here; the pay click checks for an empty list on its
		// own.
		if (goodsList.size() == 0) {
			rightTv.setVisibility(View.GONE);
			payTv.setBackgroundColor(Color.parseColor("#CCCCCB"));
		} else {
			rightTv.setVisibility(View.VISIBLE);
			payTv.setBackgroundColor(Color.parseColor("#F15353"));
		}
	}

	/**
	 * Copies id, goods_jifen, name, activity ids, kucun, image and quantity from the selected rows
	 * only; onClick treats an empty result as "nothing selected".
	 */
	private ArrayList<CommodityDetailsParcelable> collectSelectedParcelables() {
		ArrayList<CommodityDetailsParcelable> commodity_infos = new ArrayList<CommodityDetailsParcelable>();
		LogUtil.print("  ShoppingActivity ==================onParcelableInfo "
				+ goodsList.size());
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			if (info.isIf_selected()) {
				CommodityDetailsParcelable bean = new CommodityDetailsParcelable();
				bean.setId(info.getGoods_id());
				bean.setJifen(info.getGoods_jifen());
				bean.setName(info.getGoods_name());
				bean.setActiveinfoid(info.getActiveinfoid());
				bean.setActivetypeid(info.getActivetypeid());
				bean.setKucun(info.getKucun());
				bean.setImg(info.getGoods_img());
				bean.setNumber(info.getGoods_num());
				commodity_infos.add(bean);
			}
		}
		return commodity_infos;
	}

	/**
	 * Joins the ids of unselected rows and drops the final comma, e.g. unselected 12 and 34 give
	 * "12,34"; when every row is selected the result is an empty string. The result is also stored
	 * in unselectedIds.
	 */
	private String collectUnselectedIds() {
		StringBuilder builder = new StringBuilder();
		LogUtil.print("  ShoppingActivity ==================onParcelableInfo "
				+ goodsList.size());
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			if (!info.isIf_selected()) {
				builder.append(info.getGoods_id());
				builder.append(",");
			}
		}
		LogUtil.print("  ShoppingActivity ==================onParcelableInfo  "
				+ builder);
		if (!TextUtils.isEmpty(builder)) {
			unselectedIds = builder.toString();
			unselectedIds = unselectedIds.substring(0, unselectedIds.length() - 1);
			return unselectedIds;
		}
		return builder.toString();
	}

	/**
	 * Each selected row is copied into a new entity, so clearing the live flags afterwards leaves
	 * the snapshot intact.
	 */
	private void saveSelectedSnapshot() {
		selectedSnapshot.clear();
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			if (info.isIf_selected()) {
				GoodsListEntity saved = new GoodsListEntity();
				saved.setGoods_id(info.getGoods_id());
				saved.setGoods_jifen(info.getGoods_jifen());
				saved.setGoods_name(info.getGoods_name());
				saved.setActiveinfoid(info.getActiveinfoid());
				saved.setActivetypeid(info.getActivetypeid());
				saved.setKucun(info.getKucun());
				saved.setGoods_img(info.getGoods_img());
				saved.setGoods_num(info.getGoods_num());
				saved.setIf_selected(info.isIf_selected());
				selectedSnapshot.add(saved);
			}
		}
		// This clearing must come after the copy loop; clearing first would leave the snapshot
		// empty.
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			info.setIf_selected(false);
		}
	}

	/**
	 * Each row is cleared and then reselected if a selected snapshot entry has the same goods id;
	 * rows deleted while editing have no match and are simply skipped.
	 */
	private void restoreSelection() {
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsListEntity info = goodsList.get(i);
			info.setIf_selected(false);
			for (int j = 0; j < selectedSnapshot.size(); j++) {
				GoodsListEntity saved = selectedSnapshot.get(j);
				if (info.getGoods_id() == saved.getGoods_id()
						&& saved.isIf_selected()) {
					info.setIf_selected(true);
				}
			}
		}
	}

	public void startOrder(ArrayList<CommodityDetailsParcelable> parcelables,
			String ids) {
		Intent intent = new Intent(this, MyNewOrderActivity.class);
		intent.putExtra("commodity_infos", parcelables);
		intent.putExtra("checkgoods_id", ids);
		intent.putExtra("index_type", 2);
		startActivity(intent);
		AppUtils.pushLeftIn(this);
	}

	/**
	 * pid must be a decimal integer string, since Integer.parseInt throws NumberFormatException
	 * otherwise; it is parsed once for the log and again for the extra.
	 */
	public void openCommodityDetails(String pid) {
		Intent intent = new Intent(this, CommodityDetailsActivity.class);
		LogUtil.print(" CommodityDetailsActivity  =================init  22 "
				+ Integer.parseInt(pid));
		intent.putExtra("goods_id", Integer.parseInt(pid));
		startActivity(intent);
		AppUtils.pushLeftIn(this);
	}

	/**
	 * All of these views send their clicks to onClick below, which dispatches on the view id.
	 */
	@Override
	public void bindListeners() {
		leftIv.setOnClickListener(this);
		rightTv.setOnClickListener(this);
		selectLl.setOnClickListener(this);
		payTv.setOnClickListener(this);
		strollAroundTv.setOnClickListener(this);
		noNetworkLl.setOnClickListener(this);
		select2Ll.setOnClickListener(this);
		deleteTv.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		// activity_title
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText("购物车");// 购物车
		// 编辑
		rightTv = (TextView) findViewById(R.id.title_right_tv);
		rightTv.setText("编辑");// 编辑
		rightTv.setVisibility(View.VISIBLE);
		// 返回按钮
		leftIv = (ImageView) findViewById(R.id.title_left_iv);
		leftIv.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listview_lv);

		// join_shopping_select
		selectLl = (LinearLayout) findViewById(R.id.select_ll);// 全选按钮
		selectIv = (ImageView) findViewById(R.id.select_iv);// 全选图片
		priceTv = (TextView) findViewById(R.id.price_tv);// 合计

		// join_shopping1
		joinShopping1Rl = (RelativeLayout) findViewById(R.id.l_join_shopping1_ll);
		joinShopping2Rl = (RelativeLayout) findViewById(R.id.l_join_shopping2_ll);
		select2Ll = (LinearLayout) findViewById(R.id.select2_ll);// 全选按钮
		select2Iv = (ImageView) findViewById(R.id.select2_iv);// 全选图片
		deleteTv = (TextView) findViewById(R.id.delete_tv);// 删除
		payTv = (TextView) findViewById(R.id.pay_tv);// 付款

		// not data
		notDataLl = (LinearLayout) findViewById(R.id.not_data_ll);
		promptTv = (TextView) findViewById(R.id.prompt_tv);
		strollAroundTv = (TextView) findViewById(R.id.stroll_around_tv);// 去逛逛

		noNetworkLl = (LinearLayout) findViewById(R.id.no_network);

	}

	/**
	 * The lists and the adapter are created here, before onResume loads anything, and the adapter
	 * shares goodsList itself rather than a copy of it.
	 */
	@Override
	public void initData() {
		super.initData();
		goodsList = new ArrayList<GoodsListEntity>();
		selectedSnapshot = new ArrayList<GoodsListEntity>();
		adapterListener = new AdapterListener(this);
		adapter = new ShoppingAdapter(this, goodsList, imageOptions,
				adapterListener);
		listView.setAdapter(adapter);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.fragment_shopping_mian);
	}

	public void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		AppUtils.pushLeftIn(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every action is blocked while offline, including the select-all toggles, which make no
		// request.
		if (!AppUtils.isNetworkAvailable(this)) {
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
			return;
		}
		switch (v.getId()) {
		case R.id.no_network:
			loadData();
			break;
		case R.id.select_ll:// 点击全选
			// The normal bar's select-all flips every row flag, then refreshSummary recomputes the
			// total and both icons.
			if (!allSelected) {
				setAllSelected(true, selectIv);
				allSelected = true;
				com.baidu.mobstat.StatService.onEvent(this, "110", "商品详情");
			} else {
				setAllSelected(false, selectIv);
				allSelected = false;
			}
			adapter.notifyDataSetChanged();
			refreshSummary();
			break;
		case R.id.pay_tv:
			if (goodsList.size() == 0)
				break;
			// Checkout requires login; guests are sent to LoginActivity instead.
			if (!RequestUtils.isLogin(this)) {
				goToLogin();
				break;
			}
			ArrayList<CommodityDetailsParcelable> parcelables = collectSelectedParcelables();
			if (parcelables.size() > 0) {
				unselectedIds = collectUnselectedIds();
				startOrder(parcelables, unselectedIds);
			} else {
				ToastUtils.show("未选择商品");// 未选择商品
			}
			break;
		case R.id.stroll_around_tv:
			EventBus.getDefault().post(new LabelValue(""));
			AppUtils.pushRightOut(this);
			EventBus.getDefault().post(new IntValue(1));
			break;
		case R.id.title_right_tv:
			if (goodsList.size() == 0)
				break;
			// The current mode is read from the button's label, so the label strings here, in
			// toggleEditMode and in refreshSummary must stay identical.
			boolean startEditing = rightTv.getText().toString().equals("编辑");
			if (startEditing) {
				toggleEditMode(true);
			} else {
				toggleEditMode(false);
			}
			com.baidu.mobstat.StatService.onEvent(this, "131", "商品详情");
			break;

		case R.id.select2_ll:// 点击全选2
			// The edit bar's select-all does not call refreshSummary, so the footer total is not
			// recomputed while editing.
			if (!allSelected2) {
				setAllSelected(true, select2Iv);
				allSelected2 = true;
			} else {
				setAllSelected(false, select2Iv);
				allSelected2 = false;
			}
			adapter.notifyDataSetChanged();
			com.baidu.mobstat.StatService.onEvent(this, "111", "商品详情");
			break;

		case R.id.delete_tv:// 删除按钮
			if (goodsList.size() == 0)
				break;
			ArrayList<CommodityDetailsParcelable> parcelables1 = collectSelectedParcelables();
			// At least one selected row is required; DeleteConfirmListener then chooses local or
			// server deletion based on login state.
			if (parcelables1.size() == 0) {
				ToastUtils.show("未选择商品");// 未选择商品
				break;
			}
			AppUtils.showConfirmDialog(this, new DeleteConfirmListener(this),
					"操作提示", "确定删除所选商品吗？", "取消", "确认", false);
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "购物车";// 购物车
		// Registered for LabelValue and TagValue events until onDestroy; local cart changes post
		// CodeValue events on this same bus.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A LabelValue event closes this screen; the stroll-around button posts one itself, so that
	 * click also finishes this activity.
	 */
	public void onEventMainThread(LabelValue event) {
		ShoppingActivity.this.finish();
	}

	/**
	 * A TagValue event empties the displayed list without touching the local store or the server.
	 */
	public void onEventMainThread(TagValue tag) {
		goodsList.clear();
		adapter.notifyDataSetChanged();
		refreshSummary();
	}

	/**
	 * The cart is reloaded on every resume: goodsList is cleared, then filled from the local store
	 * for guests or from the server otherwise. While offline the old list is kept and the
	 * no-network view is shown instead.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!AppUtils.isNetworkAvailable(this)) {
			noNetworkLl.setVisibility(View.VISIBLE);
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
			return;
		} else {
			noNetworkLl.setVisibility(View.GONE);
			goodsList.clear();
			if (!RequestUtils.isLogin(this)) {
				loadLocalCart();
			} else {
				loadCartFromServer();
			}
		}

	}

}
