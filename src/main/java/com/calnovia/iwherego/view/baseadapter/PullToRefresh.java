/*
 * Contract for a pull-to-refresh view: which pull directions are enabled, a listener for down and
 * up pulls, and a completion signal.
 */
package com.calnovia.iwherego.view.baseadapter;

public interface PullToRefresh {
     enum Mode {
        Both,
        PullFromStart,
        PullFromEnd
    }
    interface OnRefreshListener{
        void onRefreshDown();
        void onRefreshUp();
    }

    void setOnPTRRefreshListener(OnRefreshListener onRefreshListener);

    void setMode(Mode mode);
    void onRefreshComplete();
}
