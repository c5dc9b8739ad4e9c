/*
 * Callback passed with the dialog that CommodityCheckHandler shows for code "08", holding a
 * reference to that handler.
 */
package com.brivilin.emmall.activity.my;

import com.brivilin.emmall.util.DialogCallback;

class CommodityCheckDialogCallback implements DialogCallback {

    final CommodityCheckHandler outer;

    CommodityCheckDialogCallback(CommodityCheckHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm() {
    }
}
