/*
 * Passed to MyAddressAdapter; each position indexes that adapter's address list.
 */
package com.brivilin.emmall.adapter;

/**
 * Receives edit and delete requests identified by list position.
 */
public interface OnAddressActionListener {
    void onEdit(int position);

    void onDelete(int position);
}
