/*
 * Click handler that reports a category tap to the adapter's listener, checked at click time, with
 * the holder's root item view and the position captured at bind time.
 */
package com.brivilin.emmall.adapter;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {

    final int position;
    final CategoryAdapter adapter;
    final CategoryHolder holder;

    CategoryClickListener(CategoryAdapter adapter, CategoryHolder holder,
                                 int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // Passes the row's root view rather than the clicked view v.
            adapter.listener.onItemClick(holder.itemView, position);
        }
    }
}
