/*
 * Wires a FamilyShareActivity to its layout: the constructors find each required view by id, store
 * it in the activity's fields and attach debounced click listeners that forward to onViewClicked,
 * and unbind later clears those fields and listeners. The two views with listeners are kept in
 * this object's fields so that unbind can detach them, and unbind may run only once.
 */
package com.calnovia.iwherego.familyteam.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class FamilyShareActivity_ViewBinding implements Unbinder {
    private FamilyShareActivity target;

    private View view2131297481;

    private View view2131296865;

    @UiThread
    public FamilyShareActivity_ViewBinding(FamilyShareActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set before this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamilyShareActivity_ViewBinding(final FamilyShareActivity target, View source) {
        this.target = target;

        View view;
        target.userHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'userHead'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
        // Looked up once as a plain View because the same instance both fills shareBtn and
        // receives the click listener.
        view = Utils.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'onViewClicked'");
        target.shareBtn = Utils.castView(view, R.id.shareBtn, "field 'shareBtn'", TextView.class);
        view2131297481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
        // llBack gets only a click handler and no field; both handlers call the same
        // onViewClicked, which must tell them apart by the view it is passed.
        view = Utils.findRequiredView(source, R.id.llBack, "method 'onViewClicked'");
        view2131296865 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyShareActivity target = this.target;
        // A null target means unbind already ran, so a second call throws rather than touching the
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userHead = null;
        target.userName = null;
        target.description = null;
        target.qrcode = null;
        target.shareBtn = null;
        target.tvTitle = null;
        target.main = null;

        view2131297481.setOnClickListener(null);
        view2131297481 = null;
        view2131296865.setOnClickListener(null);
        view2131296865 = null;
    }
}
