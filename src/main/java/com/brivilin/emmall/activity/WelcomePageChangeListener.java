package com.brivilin.emmall.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivilin.emmall.util.LogUtil;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
        final WelcomeActivity activity;
        boolean isDragging;


        WelcomePageChangeListener(WelcomeActivity activity) {
            this.activity = activity;
            this.isDragging = false;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            if (arg0 == activity.guideViews.size() - 1) { // 判断是否是最后一张，显示跳转按钮
                activity.goImage.setVisibility(View.VISIBLE);
            } else {
                activity.goImage.setVisibility(View.GONE);
            }
            activity.updateDots(arg0);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            LogUtil.log(" ==============onPageScrollStateChanged  " + arg0);
            switch (arg0) {
                case 0:
                    if (activity.guideViewPager.getCurrentItem() == activity.guideViewPager.getAdapter().getCount() - 1 && !isDragging) {
                        activity.goToMain();
                    }
                    isDragging = true;
                    break;
                case 1:
                    isDragging = false;
                    break;
                case 2:
                    isDragging = true;
                    break;
                default:
                    break;
            }
        }
    }
