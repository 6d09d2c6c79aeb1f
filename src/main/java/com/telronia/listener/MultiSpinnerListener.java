package com.telronia.listener;

/**
 * Returns the selected items in a multi select spinner
 */
public interface MultiSpinnerListener {
    /**
     * Each index of selected matches the position of an item in the spinner list, and true means
     * that item is selected.
     */
    public void onItemsSelected(boolean[] selected);
}
