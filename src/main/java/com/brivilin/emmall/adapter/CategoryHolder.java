/*
 * RecyclerView holder whose image, label and container fields start null;
 * CategoryAdapter.createCategoryHolder assigns them after construction.
 */
package com.brivilin.emmall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CategoryHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView label;
    LinearLayout container;

    public CategoryHolder(View v) {
        super(v);
    }
}
