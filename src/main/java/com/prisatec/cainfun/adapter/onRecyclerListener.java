/*
 * Tap and long-press callbacks adapters invoke with a row's position.
 */
package com.prisatec.cainfun.adapter;

public interface onRecyclerListener {

    void onClick(int position);

    void onLongClick(int position);
}
