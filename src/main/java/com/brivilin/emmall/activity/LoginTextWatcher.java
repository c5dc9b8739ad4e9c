/*
 * Forwards every edit of one login field to LoginActivity.updateClearIcons, passing the field's
 * fixed index and true. The before and on-change callbacks are empty, so the activity runs once
 * per change and sees the finished text.
 */
package com.brivilin.emmall.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the clear icon of a login field and the sign button's state in step with the typed text.
 */
class LoginTextWatcher implements TextWatcher {

        final LoginActivity activity;
        private int index;

        LoginTextWatcher(LoginActivity activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            activity.updateClearIcons(index, true);
        }

    }
