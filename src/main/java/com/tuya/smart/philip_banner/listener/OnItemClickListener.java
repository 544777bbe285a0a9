/*
 * Callback interface that hands a clicked item's position to its listener.
 */
package com.tuya.smart.philip_banner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
