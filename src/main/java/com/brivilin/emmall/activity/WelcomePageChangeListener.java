/*
 * Runs the guide pages in WelcomeActivity. The go button shows only on the last page, the dots
 * follow the current position, and dragging on the last page opens the main screen. settled
 * records whether the next idle state follows a settling scroll or a fresh drag.
 */
package com.brivilin.emmall.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivilin.emmall.util.LogUtil;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
        final WelcomeActivity activity;
        boolean settled;


        WelcomePageChangeListener(WelcomeActivity activity) {
            this.activity = activity;
            this.settled = false;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == activity.guideViews.size() - 1) { // 判断是否是最后一张，显示跳转按钮
                activity.goImage.setVisibility(View.VISIBLE);
            } else {
                activity.goImage.setVisibility(View.GONE);
            }
            activity.updateDots(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtil.log(" ==============onPageScrollStateChanged  " + state);
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // Trace: when the user arrives on the last page by swiping, the pager passes
                    // through SETTLING, so settled is true and nothing happens. When a later drag
                    // on the last page returns to IDLE with no settling phase, settled is still
                    // false and goToMain runs.
                    if (activity.guideViewPager.getCurrentItem() == activity.guideViewPager.getAdapter().getCount() - 1 && !settled) {
                        activity.goToMain();
                    }
                    // Every idle marks the state as settled, so a repeated idle without a new drag
                    // does not navigate again.
                    settled = true;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    settled = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    settled = true;
                    break;
                default:
                    break;
            }
        }
    }
