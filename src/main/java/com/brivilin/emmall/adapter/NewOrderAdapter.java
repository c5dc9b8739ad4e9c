/*
 * Read-only list adapter for the goods in a new order, one row per cart entry with image, name,
 * goods_jifen value and quantity. Rows are recycled through a NewOrderViewHolder kept as the view
 * tag and cleared before reuse. The image loads through the shared ImageLoader with its default
 * display options, since none are passed here.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyOrderDetailsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 新订单生成数据源
 * */
public class NewOrderAdapter extends BaseAdapter {

	private final Context context;
	private final List<MyOrderDetailsInfo.DataEntity.ShopcartEntityEntity> items;
	private NewOrderListener listener;

	public NewOrderAdapter(Context context, List<MyOrderDetailsInfo.DataEntity.ShopcartEntityEntity> items, NewOrderListener l) {
		this.context = context;
		this.items = items;
		this.listener = l;
	}
	
	/**
	 * Clearing the drawable matters because the loader fills the image asynchronously; without it
	 * a recycled row would briefly show the previous picture.
	 */
	private void resetViewHolder(NewOrderViewHolder viewHolder) {
		viewHolder.imageView.setImageDrawable(null);
		viewHolder.nameView.setText("");
		viewHolder.priceView.setText("");
		viewHolder.numberView.setText("");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {
		NewOrderViewHolder viewHolder = null;
		// A null convertView means a new row: inflate it once and cache its views; otherwise reuse
		// the holder from the tag.
		if(v == null) {
			viewHolder = new NewOrderViewHolder();
			v = View.inflate(context, R.layout.adapter_my_new_order_main, null);
			viewHolder.imageView = (ImageView) v.findViewById(R.id.img_iv);
			viewHolder.nameView = (TextView) v.findViewById(R.id.name_tv);
			viewHolder.priceView = (TextView) v.findViewById(R.id.price_tv);
			viewHolder.numberView = (TextView) v.findViewById(R.id.number_tv);
			v.setTag(viewHolder);
		} else {
			viewHolder = (NewOrderViewHolder) v.getTag();
			resetViewHolder(viewHolder);
		}
		MyOrderDetailsInfo.DataEntity.ShopcartEntityEntity item = items.get(position);
		
		final String urlStr = item.getGoods_img();
		ImageLoader.getInstance().displayImage(urlStr, viewHolder.imageView);
		viewHolder.nameView.setText(item.getGoods_name());
		viewHolder.priceView.setText(""+item.getGoods_jifen());
		// The quantity gets an x prefix, so goods_num 3 is shown as x 3.
		viewHolder.numberView.setText("x "+item.getGoods_num());
		
		return v;
	}
	
}
