/*
 * Connects CreateTeamActivity's annotated fields to the views in its layout and sends clicks on
 * the back and commit views to onViewClicked. Each lookup is required and throws for an id that is
 * not in the layout, so binding must happen after the content view is set. unbind clears every
 * field and both click listeners, and it may run only once.
 */
package com.calnovia.iwherego.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class CreateTeamActivity_ViewBinding implements Unbinder {
    private CreateTeamActivity target;

    /**
     * Kept only so that unbind can detach the click listeners from these two views.
     */
    private View llBackView;
    private View commitView;

    @UiThread
    public CreateTeamActivity_ViewBinding(CreateTeamActivity target) {
        // The window's decor view is used as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateTeamActivity_ViewBinding(final CreateTeamActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // After one click, the debouncing listener ignores further clicks until its posted
        // re-enable runs, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.teanName = Utils.findRequiredViewAsType(source, R.id.teanName, "field 'teanName'", EditText.class);
        // nameLayout is bound as a plain View, so no cast is checked.
        target.nameLayout = Utils.findRequiredView(source, R.id.nameLayout, "field 'nameLayout'");
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
        target.teanNum = Utils.findRequiredViewAsType(source, R.id.teanNum, "field 'teanNum'", TextView.class);
        target.travelAgentName = Utils.findRequiredViewAsType(source, R.id.travelAgentName, "field 'travelAgentName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
        target.commit = Utils.castView(view, R.id.commit, "field 'commit'", ImageView.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.travelAgentList = Utils.findRequiredViewAsType(source, R.id.travelAgentList, "field 'travelAgentList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CreateTeamActivity target = this.target;
        // Setting target to null first makes a second unbind fail with this exception instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.ivUserHeadImg = null;
        target.tvTitle = null;
        target.teanName = null;
        target.nameLayout = null;
        target.userName = null;
        target.teanNum = null;
        target.travelAgentName = null;
        target.commit = null;
        target.travelAgentList = null;

        llBackView.setOnClickListener(null);
        llBackView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
