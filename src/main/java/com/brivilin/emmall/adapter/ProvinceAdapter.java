/*
 * BaseAdapter over region entries for an AdapterView, each row showing one name and an arrow. On
 * first use getView inflates a row and stores its views in a ProvinceHolder tag. Recycled rows
 * reuse that holder after their text is cleared. The name shown is the first non-empty of
 * province, city and area name, so one entry type covers all three levels. Only rows named by area
 * hide the arrow.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyAddressCityInfo;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

    private final Context context;
    private final List<MyAddressCityInfo.DataEntity.ProvinceListEntity> provinces;
    /**
     * Stored but never called here.
     */
    private ProvinceSelectionListener listener;

    public ProvinceAdapter(Context context, List<MyAddressCityInfo.DataEntity.ProvinceListEntity> provinces, ProvinceSelectionListener listener) {
        this.context = context;
        this.provinces = provinces;
        this.listener = listener;
    }

    private void resetHolder(ProvinceHolder holder) {
        // Without clearing, a recycled row whose entry has all three names empty would keep the
        // previous row's name.
        holder.name.setText("");
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProvinceHolder holder;
        if (convertView == null) {
            holder = new ProvinceHolder();
            // Inflated with no parent, so the root element's layout params are not applied.
            convertView = View.inflate(context,
                    R.layout.adapter_my_address_province_main, null);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow_iv);

            convertView.setTag(holder);
        } else {
            holder = (ProvinceHolder) convertView.getTag();
            resetHolder(holder);
        }

        MyAddressCityInfo.DataEntity.ProvinceListEntity province = provinces.get(position);
        // An entry with an empty province name but a non-empty city name shows the city name and
        // leaves the arrow unchanged.
        if(!TextUtils.isEmpty(province.getProvinceName())) {
            holder.name.setText(province.getProvinceName());
        }else if(!TextUtils.isEmpty(province.getCityName())){
            holder.name.setText(province.getCityName());
        }else if(!TextUtils.isEmpty(province.getAreaName())){
            holder.name.setText(province.getAreaName());
            holder.arrow.setVisibility(View.GONE);
        }


        return convertView;
    }
}
