/*
 * A focus listener bound to one input slot by index. It tells LoginActivity to show that slot's
 * clear icon while the slot has focus and to hide it when focus leaves.
 */
package com.brivilin.emmall.activity;

import android.view.View;

public class LoginFocusListener implements View.OnFocusChangeListener {

        final LoginActivity activity;
        private int index;

        LoginFocusListener(LoginActivity activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                activity.updateClearIcons(index, true);
            } else {
                activity.updateClearIcons(index, false);
            }
        }

    }
