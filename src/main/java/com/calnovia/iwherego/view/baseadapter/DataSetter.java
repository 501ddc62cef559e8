/*
 * Receives a loaded list of items, or a failure with an optional code and a message.
 */
package com.calnovia.iwherego.view.baseadapter;

import android.support.annotation.Nullable;

import java.util.List;

public interface DataSetter<T>{
    void setData(List<T> list);
    void setFailed(@Nullable  String msg);
    void setFailed(int code,@Nullable String msg);
}
