/*
 * Base class for fragments that gives each one a loading dialog, shared image-loading options, two
 * helpers for the cart badge and page-statistics hooks. onCreate builds the dialog and the image
 * options. onActivityCreated then runs four hooks in a fixed order: initViews, initListeners,
 * initData, loadData; subclasses override these. Both cart helpers report through an EventBus
 * CountValue: getShoppingCount asks the server and leaves the posting to ShoppingCountCallback,
 * while updateCartBadge sums the local store. hideLoading drops the dialog, so showLoading builds
 * a new one the next time it runs.
 */
package com.brivilin.emmall.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.ShoppingLocalInfo;
import com.brivilin.emmall.dao.ShoppingLocalStore;
import com.brivilin.emmall.event.CountValue;
import com.brivilin.emmall.util.HttpClientProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.view.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public abstract class BaseFragment extends Fragment  {

    public Activity activity;
    public LoadingDialog loadingDialog;
    public String pageName = "";
    protected DisplayImageOptions imageOptions;

    protected void initLoadingDialog() {
        // The dialog is tied to the activity the fragment is attached to at this moment.
        loadingDialog = new LoadingDialog(getActivity(), R.style.SF_pressDialogCustom);
        loadingDialog.setContentView(R.layout.dialog_loading_progress);
        LayoutParams params = loadingDialog.getWindow().getAttributes();
        // Changes the window's attribute object directly, which centers the dialog.
        params.gravity = Gravity.CENTER;
    }

    public void initViews() {
    }

    ;

    public void initListeners() {
    }

    ;

    public void initData() {
    }

    ;

    public void loadData() {
    }

    ;

    /**
     * hideLoading sets the dialog to null, so this rebuilds it on demand before showing.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            // Once shown, the dialog can be dismissed with the back key.
            loadingDialog.setCancelable(true);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the reference means the next showLoading builds a dialog for the current
            // activity.
            loadingDialog = null;
        }
    }

    // Asks the server for the cart's item count; the answer is posted as a CountValue event.
    public void getShoppingCount() {
        LogUtil.log(" MyFragment ========  getShoppingCount  url" + "http://api.store.example/eshop-control/json/shopcart");
        // Only the uid is sent. It is encrypted by RequestUtils and wrapped with the action name
        // ESHOP_GETGOODSSUMCOUNT and the tag ARD.
        String encryptedParams = RequestUtils.encrypt(buildBaseParams());
        StringEntity entity = null;
        try {
            entity = new StringEntity(RequestUtils.buildParams("ESHOP_GETGOODSSUMCOUNT", "ARD", encryptedParams), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClientProvider.getClient().post(getActivity(), "http://api.store.example/eshop-control/json/shopcart", entity, "application/x-www-form-urlencoded", new ShoppingCountCallback(this));
    }

    private Map<String, Object> buildBaseParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // MyApp.userId is read each time a request is built, so it reflects the user logged in at
        // that moment.
        params.put("uid", MyApp.userId);
        return params;
    }


    // Sums the goods of the locally stored cart and posts the total.
    public void updateCartBadge() {
        int count = 0;
        List<ShoppingLocalInfo> infos = ShoppingLocalStore.getAll(getActivity());
        // A null or empty list leaves the count at 0, and that 0 is still posted.
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                // Example: two entries with goods_num 2 and 3 post CountValue(5).
                count += infos.get(i).getGoods_num();
            }
        }
        EventBus.getDefault().post(new CountValue(count));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are set up before listeners are attached to them, and both happen before any data
        // is loaded.
        initViews();
        initListeners();
        initData();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        initLoadingDialog();
        // Failed loads show a placeholder image. Images are cached in memory and on disk, decoded
        // with ALPHA_8 and scaled down by whole-number factors.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.zhangweitu)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ALPHA_8)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog so it does not outlive the fragment.
        hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is reported under pageName, which is empty unless a subclass sets it.
        com.baidu.mobstat.StatService.onPageEnd(activity, pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.baidu.mobstat.StatService.onPageStart(activity, pageName);
    }

}
