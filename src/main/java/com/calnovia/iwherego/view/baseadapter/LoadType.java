/*
 * Tags each data load with the kind of request that started it.
 */
package com.calnovia.iwherego.view.baseadapter;

public enum LoadType {
    Refresh,LoadMore,Reload,FirstLoad
}
