/*
 * Finds the position of the tapped view among tabContainer's children and moves the pager there.
 * The pager change listener then selects the matching tab.
 */
package com.brivilin.emmall.activity;

import android.view.View;

class TabClickListener implements View.OnClickListener {

        final MainActivity activity;

        TabClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // A view that is not one of the children changes nothing.
            for (int i = 0; i < activity.tabContainer.getChildCount(); i++) {
                if (v == activity.tabContainer.getChildAt(i)) {
                    activity.viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }
