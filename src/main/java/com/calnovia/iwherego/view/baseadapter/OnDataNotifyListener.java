/*
 * Callbacks that report the shown data set changed or became invalid.
 */
package com.calnovia.iwherego.view.baseadapter;

public interface  OnDataNotifyListener{
    void onNotifyDataSetChanged();
    void  onNotifyDataSetInvalidated();
}
