/*
 * Receives the category list for CommodityFragment's grid and decrypts and parses it. On "00" it
 * passes the entries to addShopTypes before notifying gridAdapter. Other codes show the server's
 * text, transport failures show the timeout text, and hideLoading runs on every path.
 */
package com.brivilin.emmall.activity.commodity;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommodityMuenInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

/**
 * 获取商品类别 数据返回
 */
class ShopTypeResponseHandler  extends AsyncHttpResponseHandler {

    final CommodityFragment fragment;

    ShopTypeResponseHandler(CommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(
            int statusCode,
            Header[] headers,
            byte[] res
    ) {

        String result = new String(res);
        // An empty body leaves the grid unchanged.
        if (!TextUtils.isEmpty(result)) {
            try {

                // Errors from decrypting, parsing or missing data are caught below and only
                // printed.
                result = AesCipher.getInstance().decrypt(result);
                LogUtil.logWithTag("onSuccess", " CommodityFragment========  initGridDate  result" + result);

                CommodityMuenInfo commodityMuenInfo = GsonProvider.create().fromJson(result, CommodityMuenInfo.class);
                if (commodityMuenInfo.getRetCode().equals("00")) {

                    // typeList grows before gridAdapter.notifyDataSetChanged() runs.
                    fragment.addShopTypes(commodityMuenInfo.getData().getShoptypelist());
                    fragment.gridAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(commodityMuenInfo.getRetDesc());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        fragment.hideLoading();
    }

    @Override
    public void onFailure(
            int statusCode,
            Header[] headers,
            byte[] res,
            Throwable error
    ) {

        ToastUtils.show(MyApp.resources.getString(R.string.timeout));

        fragment.hideLoading();
    }
}
