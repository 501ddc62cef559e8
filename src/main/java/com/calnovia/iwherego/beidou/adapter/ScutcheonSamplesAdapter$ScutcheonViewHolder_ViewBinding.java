/*
 * Connects the two annotated views of a ScutcheonViewHolder to the views in its row, and later
 * clears them. The constructor looks up each view by id and type. unbind nulls both fields and the
 * stored target, so a second unbind throws.
 */
package com.calnovia.iwherego.beidou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class ScutcheonSamplesAdapter$ScutcheonViewHolder_ViewBinding implements Unbinder {
    private ScutcheonSamplesAdapter.ScutcheonViewHolder target;

    @UiThread
    public ScutcheonSamplesAdapter$ScutcheonViewHolder_ViewBinding(ScutcheonSamplesAdapter.ScutcheonViewHolder target, View source) {
        this.target = target;

        // ButterKnife's required lookup throws if the id is absent or the view has the wrong type,
        // and names the field in the message.
        target.ivBiaopai = Utils.findRequiredViewAsType(source, R.id.iv_biaopai, "field 'ivBiaopai'", ImageView.class);
        target.rlChoosed = Utils.findRequiredViewAsType(source, R.id.rl_choosed, "field 'rlChoosed'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScutcheonSamplesAdapter.ScutcheonViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBiaopai = null;
        target.rlChoosed = null;
    }
}
