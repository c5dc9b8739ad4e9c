/*
 * List adapter for orders, one row per entry showing the order number, a status label from
 * getStatusText, the goods image, name and item count. Rows are recycled through an
 * OrderViewHolder tag and reset before reuse. Images load through the shared ImageLoader with the
 * options given to the constructor, and the line1 view is hidden only on the last row.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyOrderInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private final Context context;
	private final List<MyOrderInfo.DataEntity.ShopcartEntityListEntity> orders;
	private OrderListener listener;
	private DisplayImageOptions imageOptions;
	
	public OrderAdapter(Context context, List<MyOrderInfo.DataEntity.ShopcartEntityListEntity> orders, OrderListener l, DisplayImageOptions options) {
		this.context = context;
		this.orders = orders;
		this.listener = l;
		this.imageOptions = options;
	}
	
	/**
	 * Maps the outgoods code to a label: 1 待发货, 2 已发货, 3 待评价, 4 已完成; any other value yields an
	 * empty string.
	 */
	private String getStatusText(int outgoods) {
		String status = "";
		switch (outgoods) {
		case 1:
			status = "待发货";
			break;
		case 2:
			status = "已发货";
			break;
		case 3:
			status = "待评价";
			break;
		case 4:
			status = "已完成";
			break;
		}
		return status;
	}
	
	private void resetViewHolder(OrderViewHolder viewHolder) {
		viewHolder.orderIdView.setText("");
		viewHolder.outgoodsView.setText("");
		viewHolder.imageView.setImageDrawable(null);
		viewHolder.nameView.setText("");
		viewHolder.goodsNumView.setText("");
		// Makes line1 visible again because a recycled row may have been the last one, where
		// getView hid it.
		viewHolder.line1View.setVisibility(View.VISIBLE);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {
		OrderViewHolder viewHolder = null;
		if(v == null) {
			viewHolder = new OrderViewHolder();
			v = View.inflate(context, R.layout.adapter_my_order_main, null);
			viewHolder.orderIdView = (TextView) v.findViewById(R.id.orderid_tv);
			viewHolder.outgoodsView = (TextView) v.findViewById(R.id.outgoods_tv);
			viewHolder.imageView = (ImageView) v.findViewById(R.id.img_iv);
			viewHolder.nameView = (TextView) v.findViewById(R.id.name_tv);
			viewHolder.goodsNumView = (TextView) v.findViewById(R.id.goods_num_tv);
			viewHolder.line1View = (TextView) v.findViewById(R.id.line1_tv);
			v.setTag(viewHolder);
		} else {
			viewHolder = (OrderViewHolder) v.getTag();
			resetViewHolder(viewHolder);
		}
		MyOrderInfo.DataEntity.ShopcartEntityListEntity order = orders.get(position);
		
		final String urlStr = order.getGoods_img();
		ImageLoader.getInstance().displayImage(urlStr, viewHolder.imageView, imageOptions);
		viewHolder.orderIdView.setText("订单编号："+order.getOrderid());
		viewHolder.outgoodsView.setText(getStatusText(order.getOutgoods()));
		viewHolder.nameView.setText(order.getGoods_name());
		// For example, goods_num 3 shows as 共3件商品.
		viewHolder.goodsNumView.setText("共"+order.getGoods_num()+"件商品");
		
		// Only the final row hides line1; with 5 orders, position 4 hides it and positions 0 to 3
		// keep it.
		if(position==orders.size()-1){
			viewHolder.line1View.setVisibility(View.GONE);
		}
		
		return v;
	}
	
}
