/*
 * Binds saved addresses to rows with a name, phone, address line, and edit and delete buttons. The
 * list is held, not copied, so the owner changes it and then notifies the adapter. Rows are
 * recycled through an AddressHolder kept in the view tag. Each bind clears the texts, writes the
 * current address and attaches new click objects that carry the row's position. Those objects are
 * given this adapter, which holds the listener for edit and delete requests.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyAddressInfo;

import java.util.List;

/**
 * List adapter for saved addresses; edit and delete taps are reported by position.
 */
public class MyAddressAdapter extends BaseAdapter {

    private final Context context;
    private final List<MyAddressInfo.DataEntity.AddressListEntity> addresses;
    /**
     * Package-private and not final, so classes in this package can reach it through the adapter.
     */
    OnAddressActionListener listener;

    public MyAddressAdapter(Context context,
                           List<MyAddressInfo.DataEntity.AddressListEntity> addresses, OnAddressActionListener listener) {
        this.context = context;
        this.addresses = addresses;
        this.listener = listener;
    }

    /**
     * Clears a recycled row's texts before it shows another address.
     */
    private void clearHolder(AddressHolder holder) {
        holder.name.setText("");
        holder.phone.setText("");
        holder.address.setText("");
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
        // The id is the position, so it is not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddressHolder holder;
        if (convertView == null) {
            // Views are looked up only when a row is first inflated, then reused from the tag.
            holder = new AddressHolder();
            convertView = View.inflate(context,
                    R.layout.adapter_my_address_main, null);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.phone = (TextView) convertView.findViewById(R.id.phone_tv);
            holder.address = (TextView) convertView.findViewById(R.id.address_tv);
            holder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_ll);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delect_ll);

            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
            // Clearing first means no field keeps the previous address's text.
            clearHolder(holder);
        }

        // Example for the address line below: region "A" and street "B" give "收货地址: AB".
        MyAddressInfo.DataEntity.AddressListEntity addressesEntity = addresses.get(position);
        // Prepending "" turns a null name or phone into the text "null" rather than throwing.
        holder.name.setText("" + addressesEntity.getAddressName());
        holder.phone.setText("" + addressesEntity.getAddressMobile());
        // The label is followed by region and street with no separator between them.
        holder.address.setText("收货地址: " + addressesEntity.getRegionName() + addressesEntity.getStreet());

        // Fresh listeners on every bind make a recycled row report its current position, not the
        // one it was created for.
        holder.editLayout.setOnClickListener(new AddressEditClickListener(this, position));
        holder.deleteLayout.setOnClickListener(new AddressDeleteClickListener(this, position));

        return convertView;
    }
}
