/*
 * Turns the decrypted category reply for CommodityTypeActivity into pager tabs. An extra first
 * entry for the parent type is inserted. Each entry then becomes a tab whose arguments carry the
 * parent id as commodity_fpid and the entry's own id as commodity_pid, which CommodityTypeFragment
 * reads back. After setupTabs the pager opens the first tab, or the index given by shopType. The
 * loading dialog is dismissed on both callbacks.
 */
package com.brivilin.emmall.activity.commodity;

import android.os.Bundle;
import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommodityMuenInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class CommodityTypeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CommodityTypeActivity activity;

	CommodityTypeHandler(CommodityTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		CommodityMuenInfo commodityMuenInfo;
		String result = new String(response);
		if (!TextUtils.isEmpty(result)) {
			try {
				result = AesCipher.getInstance().decrypt(result);
				LogUtil.log("onSuccess", " CommodityTypeActivity========  "
						+ "initListDate" + "  result" + result);
				commodityMuenInfo = GsonProvider.create().fromJson(result,
						CommodityMuenInfo.class);
				if (commodityMuenInfo.getRetCode().equals("00")) {// 返回数据成功

					List<CommodityMuenInfo.Data.shoptypelist> shopList=commodityMuenInfo.getData().getShoptypelist();
					
					// typeId has to parse as an int; otherwise the exception skips every tab.
					shopList.add(0, activity.buildShopType("", Integer
							.parseInt(activity.typeId), "全部", "0"));
					for (int i = 0; i < shopList.size(); i++) {
						Bundle bundle = new Bundle();
						bundle.putString("commodity_fpid", activity.typeId);
						bundle.putString("commodity_pid", ""+shopList.get(i)
								.getId());
						activity.pagerAdapter.addTab("" + shopList.get(i).getId(), shopList.get(i)
								.getName(), R.drawable.icon,
								CommodityTypeFragment.class, bundle);
						
					}

					activity.pagerAdapter.setupTabs();
					if (TextUtils.isEmpty(activity.shopType)) {
						activity.viewPager.setCurrentItem(0);
					} else {
						// shopType is read as a tab index that counts the inserted first tab, so
						// "2" opens the second entry from the server.
						activity.viewPager.setCurrentItem(Integer
								.parseInt(activity.shopType));
					}
				} else {
					ToastUtils.show(commodityMuenInfo.getRetDesc());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		activity.dismissLoading();
	}
}
