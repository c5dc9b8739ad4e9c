/*
 * Keeps MainActivity's tab bar in step with its pager. Every page selection calls selectTab with
 * the new position, whether it came from a swipe or from TabClickListener setting the current
 * item.
 */
package com.brivilin.emmall.activity;

import com.brivilin.emmall.view.OnPageChangeListener;

class MainPageChangeListener implements OnPageChangeListener {
        final MainActivity activity;
        
        private int scrollState;

        MainPageChangeListener(MainActivity activity) {
            this.activity = activity;
            // Starts at -1 until the first state change arrives.
            scrollState = -1;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            activity.selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    }
