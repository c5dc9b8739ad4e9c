/*
 * Shows a four-page guide in a ViewPager with bottom dots and a go button that opens MainActivity.
 * initData attaches an adapter over an empty view list that loadData then fills and refreshes,
 * relying on BaseActivity calling them in that order. onCreate stores first_time and the current
 * welcome_page_version_code, which SplashActivity checks so this page is not shown again for the
 * same version.
 */
package com.brivilin.emmall.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivilin.emmall.R;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    ViewPager guideViewPager;
    /**
     * 底部圆点
     */
    private LinearLayout dotsLayout;
    /**
     * Shared with WelcomePagerAdapter; changes must be followed by notifyDataSetChanged.
     */
    List<View> guideViews;
    private WelcomePagerAdapter guideAdapter;
    ImageView goImage;
    /**
     *引导图片资源
     */
    private int[] guideImageIds = null;

    /**
     * 滑动的引导图片资源
     */
    private int[] guideImageIds2 = null;

    /**
     * 当前引导图片
     */
    private ImageView currentGuideImage = null;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_welcome_mian);
    }

    @Override
    public void initViews() {
        guideViewPager = (ViewPager) findViewById(R.id.guide_viewpage);
        dotsLayout = (LinearLayout) findViewById(R.id.listdian_ll);
        goImage = (ImageView) findViewById(R.id.go_iv);

    }

    @Override
    public void initData() {
        guideViews = new ArrayList<View>();

        // The adapter is built over the still empty list; loadData fills it afterwards.
        guideAdapter = new WelcomePagerAdapter(this, this, guideViews);

        guideViewPager.setAdapter(guideAdapter);


    }

    @Override
    public void loadData() {
        guideImageIds = new int[]{R.drawable.welcome1, R.drawable.welcome2,
                R.drawable.welcome3, R.drawable.welcome4};

        // Clearing first keeps the list at exactly four views if loadData runs again.
        guideViews.clear();
        for (int i = 0; i < guideImageIds.length; i++) {
            currentGuideImage = createGuideImage(guideImageIds[i]);
            guideViews.add(currentGuideImage);
        }
        guideAdapter.notifyDataSetChanged();
        // Marks the first dot to match the pager's starting page.
        updateDots(0);
    }

    @Override
    public void bindListeners() {
        guideViewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
        goImage.setOnClickListener(this);
    }


    /**
     * 创建引导界面滑动图片
     *
     * @param resId
     * @return
     */
    private ImageView createGuideImage(int resId) {
        ImageView image = new ImageView(this);
        image.setImageResource(resId);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        image.setLayoutParams(params);
        // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        return image;

    }


    /**
     * 更新当前图片区域的圆点
     *
     * @param position
     */
    public void updateDots(int position) {
        //滑动圆点
        guideImageIds2 = new int[]{
                R.drawable.welcome1, R.drawable.welcome2,
                R.drawable.welcome3, R.drawable.welcome4};

        //底部圆点
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            // Each dot is reset before the current one is marked, so exactly one dot stays
            // highlighted. Every child must be an ImageView, and position must be below the dot
            // count, because getChildAt returns null otherwise.
            ImageView child = (ImageView) dotsLayout.getChildAt(i);
            child.setImageResource(R.drawable.diank);
        }
        ((ImageView) dotsLayout.getChildAt(position))
                .setImageResource(R.drawable.dians);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.go_iv:
                goToMain();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "引导页";
        // Written after super.onCreate, so these values are stored as soon as the guide opens, not
        // when the user finishes it.
        PrefsUtils.putValue(this,
                "first_time", true);
        try {
            // Same meta-data lookup as SplashActivity; a failure only prints the trace and leaves
            // the stored version unchanged.
            String newWelcomePageVersion = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("welcome_page_version_code");
            PrefsUtils.putValue(this,
                    "welcome_page_version_code", newWelcomePageVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack before the transition plays.
        this.finish();
        AppUtils.pushLeftIn(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // super.onKeyUp is BaseActivity's, which for back also calls finish and applies the
            // push_right_out animation.
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }
}
