// Stand-in piece of RongCloud IM kit's fragments: a view over StubServer's store that refreshes when resumed and on each change while resumed.
package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;

import io.rong.imlib.StubServer;

abstract class StoreFragment extends Fragment {
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    abstract void refresh();

    @Override
    public void onResume() {
        super.onResume();
        StubServer.removeChangeListener(refresher);
        StubServer.addChangeListener(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        StubServer.removeChangeListener(refresher);
    }
}
