package com.telronia.listener;

import com.telronia.pojo.KeyPairBoolData;

import java.util.List;

/**
 * Notifies the user of the selected items in a spinner list
 */
public interface SpinnerListener {
	/**
	 * Receives the whole list with each entry's selection state, not only the entries that were
	 * chosen.
	 */
	public void onItemsSelected(List<KeyPairBoolData> listKeyPairBoolData);
}
