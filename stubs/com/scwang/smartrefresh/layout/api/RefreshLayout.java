// Stand-in for SmartRefreshLayout 1.0's RefreshLayout interface: the type of the layout the listeners are handed.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
