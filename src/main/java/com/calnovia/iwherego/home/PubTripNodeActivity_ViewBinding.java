/*
 * Binds eight views from a layout onto fields of a PubTripNodeActivity and clears them again. The
 * one-argument constructor uses the activity's window decor view as the search root and passes it
 * to the two-argument constructor. That constructor looks up each id and checks its class, so a
 * missing or mistyped view fails at bind time rather than on first use. unbind may run only once:
 * it clears the stored target first, so a second call throws.
 */
package com.calnovia.iwherego.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class PubTripNodeActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value is how a repeated unbind is detected.
     */
    private PubTripNodeActivity target;

    @UiThread
    public PubTripNodeActivity_ViewBinding(PubTripNodeActivity target) {
        // The decor view holds the whole window hierarchy, so the activity's content view must
        // already be set or every lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PubTripNodeActivity_ViewBinding(PubTripNodeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the stated class; the quoted
        // text names the field in that error message.
        target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // The id spelling differs from the field name here, so renaming one side means checking
        // the other.
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
        target.addPic = Utils.findRequiredViewAsType(source, R.id.addPic, "field 'addPic'", ImageView.class);
        target.photos = Utils.findRequiredViewAsType(source, R.id.photos, "field 'photos'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PubTripNodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that even a partial failure below still counts as unbound.
        this.target = null;

        // After this the activity must not touch any of these views through its fields.
        target.llBack = null;
        target.tvTitle = null;
        target.tvTitleRight = null;
        target.name = null;
        target.position = null;
        target.description = null;
        target.addPic = null;
        target.photos = null;
    }
}
