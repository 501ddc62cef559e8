/*
 * Shows a Bluetooth state as one icon and one text line. onCreateView inflates the layout and
 * caches both views. toBluetoothConn and toBluetoothSucc then only swap the image and string
 * resources, so they depend on onCreateView having run first. lazyLoad does nothing.
 */
package com.calnovia.iwherego.myinfo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovia.baseres.fragment.BaseFragment;
import com.calnovia.iwherego.R;

public class BluetoothSuccFragment extends BaseFragment {

    View mContentView;
    ImageView ivBtState;
    TextView tvBtState;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's params are not resolved against the
        // container.
        mContentView = inflater.inflate(R.layout.fragment_bluetooth_succ, null);
        ivBtState = (ImageView) mContentView.findViewById(R.id.ivBtState);
        tvBtState = (TextView) mContentView.findViewById(R.id.tvBtState);
        return mContentView;
    }

    @Override
    protected void lazyLoad() {

    }
    public void toBluetoothConn() {
        ivBtState.setImageResource(R.mipmap.bluetooth_conn);
        tvBtState.setText(R.string.bluetooth_conn);
    }
    public void toBluetoothSucc() {
        ivBtState.setImageResource(R.mipmap.bluetooth_succ);
        tvBtState.setText(R.string.bluetooth_succ);
    }
}
