/*
 * Listener that DataListAdapter calls with the clicked row's view and item.
 */
package com.solriria.connect.base.adapter.onclick;

import android.view.View;

public interface OnRecyclerViewItemClick<T> {
    void onItemClick(View view, T item);
}
