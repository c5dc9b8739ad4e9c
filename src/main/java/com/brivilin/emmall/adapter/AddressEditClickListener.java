/*
 * Click handler bound to one address row that forwards an edit request for its position to the
 * adapter's listener, doing nothing when no listener is set.
 */
package com.brivilin.emmall.adapter;

import android.view.View;

class AddressEditClickListener implements android.view.View.OnClickListener {

    /**
     * Captured when the row is bound, so it stays fixed even if the list changes later.
     */
    final int position;
    final MyAddressAdapter adapter;

    AddressEditClickListener(MyAddressAdapter adapter,
                             int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onEdit(position);
        }
    }
}
