/*
 * Callback that reports a click on an item by its position.
 */
package com.calnovia.iwherego.beidou.ui.wideght;

public interface OnItemClick {
    void onClick(int position);
}
