package com.brivilin.emmall.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyOrderInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.ToastUtils;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final MyOrderFragment fragment;

    OrderItemClickListener(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Offline, row taps only show the toast and no order opens.
        if(!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            return;
        }
        // Rows start at list position 1, so position 1 maps to orderList index 0. Position 0
        // (the pull header) and position size + 1 (the load-more footer) are not orders.
        if (position != 0 && position != fragment.orderList.size() + 1) {
            MyOrderInfo.DataEntity.ShopcartEntityListEntity item = fragment.orderList.get(position - 1);
            fragment.openOrderDetails(item.getOrderid());
        }
    }
}
