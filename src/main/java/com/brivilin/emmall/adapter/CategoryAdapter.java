/*
 * Feeds a RecyclerView with category entries, each shown as an icon and a name label, and reports
 * taps to an OnItemClickListener. onCreateViewHolder inflates one row layout into a CategoryHolder
 * and fills its fields. onBindViewHolder casts the holder back and fills it from the entry at that
 * position. The icon comes from a fixed table of eight drawables, picked by the entry's numeric
 * id.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommodityMuenInfo;
import com.brivilin.emmall.util.LogUtil;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    private List<CommodityMuenInfo.Data.shoptypelist> items;

    /**
     * Indexed by id minus one: id 3 gives icons[2], the third drawable.
     */
    private Integer[] icons;

    OnItemClickListener listener;

    public CategoryAdapter(Context context,
                           List<CommodityMuenInfo.Data.shoptypelist> items, OnItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        icons = new Integer[]{R.drawable.new_listing,
                R.drawable.home_life,
                R.drawable.digital_electronics,
                R.drawable.sports_outdoor,
                R.drawable.household_electric_appliances,
                R.drawable.automobile,
                R.drawable.daily_necessities,
                R.drawable.kitchen_appliances,
        };
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                               int type) {
        // The type is not used, so every row gets the same layout.
        return createCategoryHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns CategoryHolder instances.
        bindCategory((CategoryHolder) holder, position);
    }

    public void bindCategory(CategoryHolder holder, final int position) {
        CommodityMuenInfo.Data.shoptypelist item = items.get(position);
        // A non-numeric id makes Integer.parseInt throw NumberFormatException. Ids outside 1..8
        // skip setImageResource, so the image view is left as it was.
        if (Integer.parseInt(item.getId()) >= 1 && Integer.parseInt(item.getId()) <= 8) {
            LogUtil.log(" ==============onBindViewHolder " + Integer.parseInt(item.getId()));
            holder.image.setImageResource(icons[Integer.parseInt(item.getId()) - 1]);
        }
        holder.label.setText(item.getName());
        if (listener != null) {
            // A new listener per bind captures this position, so a recycled holder reports the
            // position it was last bound to.
            holder.container.setOnClickListener(new CategoryClickListener(this, holder, position));
        }
    }

    public CategoryHolder createCategoryHolder(ViewGroup parent, int type) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches the view itself.
        View convertView = inflater.inflate(
                R.layout.adapter_commodity_main_head, parent, false);
        CategoryHolder holder = new CategoryHolder(convertView);

        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        holder.container = (LinearLayout) convertView;
        holder.image = (ImageView) convertView.findViewById(R.id.image_iv);
        holder.label = (TextView) convertView.findViewById(R.id.name_tv);
        return holder;
    }
}
