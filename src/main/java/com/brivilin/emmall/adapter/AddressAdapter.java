/*
 * List adapter that shows each shipping address as a row of name, phone and full address. getView
 * inflates the row layout only for a new row and caches its three TextViews in an
 * AddressViewHolder stored as the view tag. On a recycled row it clears those views before filling
 * in the entry at that position. The list is held by reference, so count and content follow
 * whatever the caller puts in it.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyAddressInfo;

import java.util.List;

/**
 * 地址数据源
 * */
public class AddressAdapter extends BaseAdapter {

	private final Context context;
	private final List<MyAddressInfo.DataEntity.AddressListEntity> addresses;
	private AddressListener listener;
	
	public AddressAdapter(Context context, List<MyAddressInfo.DataEntity.AddressListEntity> addresses, AddressListener l) {
		this.context = context;
		this.addresses = addresses;
		this.listener = l;
	}
	
	/**
	 * Clears a recycled row's texts before rebinding, so no value from its previous address
	 * lingers.
	 */
	private void resetViewHolder(AddressViewHolder viewHolder) {
		viewHolder.nameView.setText("");
		viewHolder.phoneView.setText("");
		viewHolder.addressView.setText("");
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {
		AddressViewHolder viewHolder = null;
		if(v == null) {
			viewHolder = new AddressViewHolder();
			v = View.inflate(context, R.layout.adapter_my_select_address_main, null);
			viewHolder.nameView = (TextView) v.findViewById(R.id.name_tv);
			viewHolder.phoneView = (TextView) v.findViewById(R.id.phone_tv);
			viewHolder.addressView = (TextView) v.findViewById(R.id.address_tv);
			v.setTag(viewHolder);
		} else {
			viewHolder = (AddressViewHolder) v.getTag();
			resetViewHolder(viewHolder);
		}
		MyAddressInfo.DataEntity.AddressListEntity address = addresses.get(position);
		
		viewHolder.nameView.setText(""+address.getAddressName());
		viewHolder.phoneView.setText(""+address.getAddressMobile());
		// Region and street are joined with no separator, so region X and street Y show as 收货地址:
		// XY.
		viewHolder.addressView.setText("收货地址: "+address.getRegionName()+address.getStreet());
		
		return v;
	}
	
}
