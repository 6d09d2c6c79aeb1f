/*
 * Callbacks for a click and a long click, each passing an Object.
 */
package com.telronia.listener;

public interface RecyclerViewClickListener {
	public void onListItemClicked(Object obj);

	public void onListItemLongClicked(Object obj);
}
