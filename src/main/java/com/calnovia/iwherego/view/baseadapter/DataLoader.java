/*
 * Contract for fetching one page of items and delivering it to a DataSetter.
 */
package com.calnovia.iwherego.view.baseadapter;

public interface  DataLoader<DataType> {
    void loadData(int pageNum, int pageSize, DataSetter<DataType> dataSetter, LoadType loadType);
}
