/*
 * Shows a paged product list in an XListView whose header holds a four-column category grid, and
 * opens the search, category and detail screens from it. initViews finds the views, initListeners
 * creates the backing lists and the adapters on top of those views, and initData relies on both
 * when it checks the network and sends the category request and the first page request. loadData
 * then attaches the click listeners. Replies arrive in ShopTypeResponseHandler and
 * GoodsListResponseHandler, which call addShopTypes and appendGoodsList and then refresh the
 * adapters this fragment holds. GoodsListResponseHandler reads and writes pageNumber and itemCount
 * directly, and uses them to decide whether pull-to-load stays enabled.
 */
package com.brivilin.emmall.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.activity.BaseFragment;
import com.brivilin.emmall.adapter.CategoryAdapter;
import com.brivilin.emmall.adapter.CommodityAdapter;
import com.brivilin.emmall.bean.CommodityInfo;
import com.brivilin.emmall.bean.CommodityListInfo;
import com.brivilin.emmall.bean.CommodityMuenInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.view.xlist.XListView;
import com.brivilin.emmall.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 全部商品
 */
public class CommodityFragment extends BaseFragment implements View.OnClickListener, XListViewListener {

    private View rootView;
    /**
     * GoodsListResponseHandler reaches this directly to stop the refresh and load-more animations
     * and to toggle load-more.
     */
    XListView listView;
    private LinearLayout noNetworkView;
    private TextView searchView;

    private RecyclerView gridView;
    private View headerView;
    /**
     * Backs the category grid. ShopTypeClickListener reads it by position, so its order is the
     * order CategoryAdapter draws.
     */
    List<CommodityMuenInfo.Data.shoptypelist> typeList;
    CategoryAdapter gridAdapter;
    private ShopTypeClickListener typeClickListener;

    /**
     * GoodsListResponseHandler notifies this after each page is appended.
     */
    CommodityAdapter listAdapter;
    private GoodsItemClickListener goodsClickListener;
    /**
     * Each element is one row pairing two products, left and right. CommodityAdapter and
     * GoodsItemClickListener index rows, not products.
     */
    List<CommodityListInfo.Data.goodslist> goodsList;
    /**
     * The 1-based page that requestGoodsList asks for. It is reset to 1 by initData and onRefresh,
     * raised by onLoadMore, and lowered by GoodsListResponseHandler after a failed request.
     */
    int pageNumber = 1;
    /**
     * The number of products held, derived from the row count in appendGoodsList. It is compared
     * with the server's total to decide whether more pages exist.
     */
    int itemCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "全部商品";
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_commodity_mian, container, false);

        return rootView;
    }

    @Override
    public void initViews() {

        listView = (XListView) rootView.findViewById(R.id.xlistview_lv);
        noNetworkView = (LinearLayout) rootView.findViewById(R.id.no_network);

        // Load-more stays off until the first page reply shows that the server holds more products
        // than have been loaded.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        searchView = (TextView) rootView.findViewById(R.id.search_tv);

        // The header is inflated without a parent and added with addHeaderView, so the category
        // grid scrolls together with the products.
        headerView = View.inflate(getActivity(), R.layout.fragment_commodity_main_head, null);

        gridView = (RecyclerView) headerView.findViewById(R.id.grid_gv);
        // Four cells per row. addShopTypes yields at most eight entries, which is two rows.
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        listView.addHeaderView(headerView);


    }

    /**
     * Must run after initViews, because the adapters are attached to gridView and listView found
     * there. The lists are created here and handed to the adapters, so entries added later appear
     * once notifyDataSetChanged is called.
     */
    @Override
    public void initListeners() {

        typeList = new ArrayList<>();
        typeClickListener = new ShopTypeClickListener(this);

        gridAdapter = new CategoryAdapter(getActivity(), typeList, typeClickListener);
        gridView.setAdapter(gridAdapter);

        goodsList = new ArrayList<>();
        goodsClickListener = new GoodsItemClickListener(this);

        listAdapter = new CommodityAdapter(getActivity(), goodsList, imageOptions, goodsClickListener);
        listView.setAdapter(listAdapter);
    }

    /**
     * Without a network, this hides the list and shows the tappable retry panel. Otherwise it
     * starts both requests. onClick calls it again from the retry panel.
     */
    @Override
    public void initData() {


        if (!AppUtils.isNetworkAvailable(getActivity())) {

            listView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);

            ToastUtils.show(MyApp.resources.getString(R.string.timeout));

        } else {

            noNetworkView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);


            requestShopTypes();

            // The reset makes a retry from the panel start at the first page, not the last page
            // loaded.
            pageNumber = 1;

            requestGoodsList();

        }
    }

    /**
     * Both listeners route to onClick. They are attached only here, after initViews has found the
     * views.
     */
    @Override
    public void loadData() {
        searchView.setOnClickListener(this);
        noNetworkView.setOnClickListener(this);
    }

    public void openSearch() {
        startActivity(new Intent(getActivity(), CommoditySearchActivity.class));
        AppUtils.pushLeftIn(getActivity());
    }

    /**
     * Empties the rows and notifies the adapter before reloading page 1, so stale rows are not
     * drawn during the refresh. GoodsListResponseHandler stops the refresh animation.
     */
    @Override
    public void onRefresh() {

        listView.startRefresh();

        goodsList.clear();
        listAdapter.notifyDataSetChanged();

        pageNumber = 1;
        requestGoodsList();

    }

    @Override
    public void onLoadMore() {

        // Raised before the request is built, because buildPageParams reads it.
        pageNumber++;
        requestGoodsList();

    }

    @Override
    public void onClick(View v) {

        // Every click is gated on connectivity. When offline, even the retry panel shows only the
        // timeout toast.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));

        } else {
            switch (v.getId()) {

                case R.id.search_tv:// 搜索
                {
                    openSearch();
                    StatService.onEvent(getActivity(), "105", "全部商品页");
                }

                break;
                case R.id.no_network:// 重新加载
                    // Reruns initData, which checks the network again and swaps between the list
                    // and the panel.
                    initData();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart count is refreshed on every resume. getShoppingCount runs only for a logged-in
        // user; otherwise updateCartBadge runs.
        if (RequestUtils.isLogin(getActivity())) {
            getShoppingCount();
        } else {
            updateCartBadge();
        }
    }


    /**
     * 商品入口
     */
    void addShopTypes(List<CommodityMuenInfo.Data.shoptypelist> shoptypelists) {
        // Keeps at most the first six server categories, then always appends two fixed entries
        // with ids "7" and "8". For example, ten server entries give eight cells and three give
        // five. Entries are added to whatever typeList already holds.
        for (int i = 0; i < shoptypelists.size(); i++) {
            CommodityMuenInfo.Data.shoptypelist shoptypelist = shoptypelists.get(i);
            if (i < 6) {
                typeList.add(shoptypelist);
            }
        }

        CommodityMuenInfo.Data.shoptypelist life = new CommodityMuenInfo.Data.shoptypelist();
        life.setPx("7");
        life.setName("生活日用");
        life.setFid(0);
        life.setId("7");

        typeList.add(life);

        CommodityMuenInfo.Data.shoptypelist kitchen = new CommodityMuenInfo.Data.shoptypelist();
        kitchen.setPx("8");
        kitchen.setName("厨房电器");
        kitchen.setFid(0);
        kitchen.setId("8");

        typeList.add(kitchen);

    }


    /**
     * 商品类别参数
     */

    private Map<String, Object> buildPidParams(String pid) {
        // The map is encrypted into the request body. requestShopTypes passes "0".
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        return params;
    }

    /**
     * Packs products two per row. An even index starts a new row with the product on the left; an
     * odd index fills the right side and adds the row to goodsList. With an odd count, the last
     * row has only a left side and is added after the loop. For example, five products on an empty
     * list give rows (0,1), (2,3) and (4), and itemCount = 3*2-1 = 5.
     */
    void appendGoodsList(List<CommodityInfo.Data.goodslist> goodslists) {

        // Declared outside the loop so the half-filled last row is still available for the
        // odd-count check.
        CommodityListInfo.Data.goodslist item = null;

        for (int i = 0; i < goodslists.size(); i++) {
            CommodityInfo.Data.goodslist goodslist = goodslists.get(i);

            if (i % 2 == 0) {
                item = new CommodityListInfo.Data.goodslist();
                item.setLeftid(goodslist.getId());
                item.setLeftjifen(goodslist.getJifen());
                item.setLeftname(goodslist.getName());
                item.setLeftimg(goodslist.getImg());

            } else {

                item.setRightid(goodslist.getId());
                item.setRightjifen(goodslist.getJifen());
                item.setRightname(goodslist.getName());
                item.setRightimg(goodslist.getImg());
                goodsList.add(item);
                // For a pair, itemCount counts two products per row across every row held,
                // including rows from earlier pages.
                itemCount = goodsList.size() * 2;
            }

        }

        if (goodslists.size() % 2 != 0) {
            if (item != null) {
                goodsList.add(item);
            }

            itemCount = (goodsList.size() * 2) - 1;
        }

    }

    /**
     * Page size is fixed at 12 products, which is six rows per full page. Both values are sent as
     * strings.
     */
    private Map<String, Object> buildPageParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", "12");
        return params;
    }

    /**
     * 获取商品顶部入口
     */
    private void requestShopTypes() {
        LogUtil.log(" CommodityFragment ========  initGridDate   url" + "http://api.store.example/eshop-control/json/goods");

        // The parameter map is encrypted with RequestUtils.encrypt, then wrapped by buildParams
        // together with the action name and "ARD".
        String data = RequestUtils.encrypt(buildPidParams("0"));
        StringEntity entity = null;
        try {
            entity = new StringEntity(RequestUtils.buildParams("ESHOP_GETSHOPTYPE", "ARD", data), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ShopTypeResponseHandler hides this loading indicator on both success and failure.
        showLoading();
        HttpClientProvider.getClient().post(getActivity(), "http://api.store.example/eshop-control/json/goods", entity,
                "application/x-www-form-urlencoded", new ShopTypeResponseHandler(this)
        );


    }

    /**
     * 获取商品列表
     *
     */
    private void requestGoodsList() {

        LogUtil.log(" CommodityFragment ========  initListDate  url" + "http://api.store.example/eshop-control/json/goods");

        // pageNumber is read here, when the request is built, so onRefresh and onLoadMore must set
        // it first.
        String data = RequestUtils.encrypt(buildPageParams());
        StringEntity entity = null;
        try {
            entity = new StringEntity(RequestUtils.buildParams("ESHOP_AllGOODSINFOBYPAGE", "ARD", data), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The goods request shows its own loading indicator, which GoodsListResponseHandler hides.
        showLoading();
        HttpClientProvider.getClient().post(getActivity(), "http://api.store.example/eshop-control/json/goods", entity,
                "application/x-www-form-urlencoded", new GoodsListResponseHandler(this)
        );
    }

    /**
     * 跳转到商品类别  title	商品类别
     */
    public void openTypeActivity(CommodityMuenInfo.Data.shoptypelist shoptypelist) {

        // The category name and id travel as the extras type_name and type_id.
        Intent intent = new Intent(getActivity(), CommodityTypeActivity.class);
        intent.putExtra("type_name", shoptypelist.getName());
        intent.putExtra("type_id", "" + shoptypelist.getId());
        startActivity(intent);
        AppUtils.pushLeftIn(getActivity());

    }

    /**
     * 跳转到商品详情页
     *
     * @param goodsId 商品ID
     */
    public void openGoodsDetails(String goodsId) {

        // goods_id is sent as an int, so goodsId must be a decimal string; otherwise
        // Integer.parseInt throws NumberFormatException.
        Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
        intent.putExtra("goods_id", Integer.parseInt(goodsId));
        startActivity(intent);
        AppUtils.pushLeftIn(getActivity());
    }


}
