/*
 * Binds the items of a new order to rows with an image, name, points price, quantity and stock
 * warning. The item list is held, not copied. Rows are recycled through an OrderHolder in the view
 * tag, and resetHolder blanks every field before a row is rebound, so each bind only sets what the
 * current item has.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommodityDetailsParcelable;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List adapter for order items, showing a stock warning per item.
 */
public class NewOrderCommodityAdapter extends BaseAdapter {

    private final Context context;
    private final List<CommodityDetailsParcelable> items;
    private OrderItemListener listener;

    public NewOrderCommodityAdapter(Context context,
                         List<CommodityDetailsParcelable> items, OrderItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Clears every field, including the image and stock warning, so a recycled row keeps nothing
     * from its previous item.
     */
    private void resetHolder(OrderHolder holder) {
        // Dropping the image keeps the previous item's picture from showing while the new one
        // loads.
        holder.image.setImageDrawable(null);
        holder.name.setText("");
        holder.price.setText("");
        holder.number.setText("");
        holder.problemText.setVisibility(View.GONE);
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
        // The id is the position, so it is not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderHolder holder;
        if (convertView == null) {
            // Views are looked up once, when the row is inflated.
            holder = new OrderHolder();
            convertView = View.inflate(context,
                    R.layout.adapter_my_new_order_main, null);
            holder.image = (ImageView) convertView.findViewById(R.id.img_iv);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.price = (TextView) convertView.findViewById(R.id.price_tv);
            holder.number = (TextView) convertView.findViewById(R.id.number_tv);
            holder.problemText = (TextView) convertView.findViewById(R.id.inventory_problem_tv);

            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
            resetHolder(holder);
        }

        CommodityDetailsParcelable item = items.get(position);
        // No DisplayImageOptions are passed, so ImageLoader uses its default options.
        ImageLoader.getInstance().displayImage(item.getImg(), holder.image);
        holder.name.setText(item.getName());
        // The points value is shown as text, so 200 shows as "200".
        holder.price.setText(item.getJifen() + "");
        // Quantity gets a prefix, so 2 shows as "x 2".
        holder.number.setText("x "+item.getNumber());
        // The warning is only made visible here. Hiding it on recycled rows is left to
        // resetHolder.
        if(item.isKucunProblem()){
            holder.problemText.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
