/*
 * Binds search results to rows with an image, name and points price. CommoditySearchActivity hands
 * over its commodityList, which grows as pages arrive. getCount reads that list each time, so a
 * notify is enough to show new rows. Rows are recycled through a CommodityHolder in the view tag,
 * and every image load uses the options given at construction.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommoditySearchInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List adapter over search results. The list is stored, not copied, so changes to it show once the
 * adapter is notified.
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Context context;
    private final List<CommoditySearchInfo.DataEntity.GoodslistEntity> commodities;
    /**
     * Given to every displayImage call, so all rows share the same display settings.
     */
    private DisplayImageOptions imageOptions;

    public SearchResultAdapter(Context context,
                             List<CommoditySearchInfo.DataEntity.GoodslistEntity> result, DisplayImageOptions imageOptions) {
        this.context = context;
        this.commodities = result;
        this.imageOptions = imageOptions;
    }

    /**
     * Clears a recycled row's texts before it is rebound. The image is not cleared here;
     * displayImage replaces it.
     */
    private void resetHolder(CommodityHolder holder) {
        holder.name.setText("");
        holder.price.setText("");
    }

    @Override
    public int getCount() {
        return commodities.size();
    }

    @Override
    public Object getItem(int position) {
        return commodities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommodityHolder holder;
        // New rows are inflated once, and their views are kept in the tag so later binds skip the
        // lookups.
        if (convertView == null) {
            holder = new CommodityHolder();
            convertView = View.inflate(context,
                    R.layout.adapter_commodity_search_date, null);
            // Views are looked up once per inflated row.
            holder.image = (ImageView) convertView.findViewById(R.id.img_iv);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.price = (TextView) convertView.findViewById(R.id.price_tv);

            convertView.setTag(holder);
        } else {
            holder = (CommodityHolder) convertView.getTag();
            resetHolder(holder);
        }

        // position comes from the list view and indexes the same list getCount measured.
        CommoditySearchInfo.DataEntity.GoodslistEntity commodity = commodities
                .get(position);
        // ImageLoader loads the picture asynchronously, so the call returns before the image
        // appears.
        ImageLoader.getInstance().displayImage(commodity.getImg(), holder.image, imageOptions);
        holder.name.setText(commodity.getName());
        // Adding "" turns the jifen value into text, so 120 shows as "120".
        holder.price.setText(commodity.getJifen() + "");

        return convertView;
    }
}
