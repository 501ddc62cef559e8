/*
 * Binds FootBarEditActivity's views to its fields and sends clicks on four views (add, merge,
 * delete and the expand button) to the activity's single onClick, using ButterKnife's Utils
 * lookups. The constructor needs the activity's layout to be in place, because each lookup throws
 * when its view is absent. unbind reverses every binding and may run only once per binding object.
 */
package com.calnovia.iwherego.footprint.bar.activity.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.ift.InfoTextView;

public class FootBarEditActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null value afterwards is how a second unbind is detected.
     */
    private FootBarEditActivity target;

    /**
     * The clickable views are kept here so that unbind can detach their listeners after it clears
     * the activity's fields.
     */
    private View llAdd;
    private View llMerge;
    private View llDelete;
    private View rlExpandBtn;

    @UiThread
    public FootBarEditActivity_ViewBinding(FootBarEditActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FootBarEditActivity_ViewBinding(FootBarEditActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.etPresenter = Utils.findRequiredViewAsType(source, R.id.et_presenter, "field 'etPresenter'", EditText.class);
        target.etJourneyName = Utils.findRequiredViewAsType(source, R.id.et_journeyName, "field 'etJourneyName'", EditText.class);
        target.llExpandableComponentPanel = Utils.findRequiredView(source, R.id.ll_expandableComponentPanel, "field 'llExpandableComponentPanel'");
        target.mSpanner = Utils.findRequiredViewAsType(source, R.id.spanner_bgm, "field 'mSpanner'", Spinner.class);
        target.iftIntroduce = Utils.findRequiredViewAsType(source, R.id.ift_introduce, "field 'iftIntroduce'", InfoTextView.class);
        target.iftEpilogue = Utils.findRequiredViewAsType(source, R.id.ift_epilogue, "field 'iftEpilogue'", InfoTextView.class);
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", TextureMapView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_expand, "field 'checkBox'", CheckBox.class);

        // The clicked view is passed through, so one activity handler serves all four targets.
        View view = Utils.findRequiredView(source, R.id.ll_add, "method 'onClick'");
        llAdd = view;
        // DebouncingOnClickListener collapses rapid repeated clicks before doClick forwards them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_merge, "method 'onClick'");
        llMerge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onClick'");
        llDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_expandBtn, "method 'onClick'");
        rlExpandBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FootBarEditActivity target = this.target;
        // A second call finds target already null and fails, instead of writing to fields that
        // were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the binding no longer holds the activity.
        this.target = null;

        target.etPresenter = null;
        target.etJourneyName = null;
        target.llExpandableComponentPanel = null;
        target.mSpanner = null;
        target.iftIntroduce = null;
        target.iftEpilogue = null;
        target.map = null;
        target.checkBox = null;

        // The anonymous listeners capture target, so removing them stops these views from keeping
        // the activity reachable.
        llAdd.setOnClickListener(null);
        llAdd = null;

        llMerge.setOnClickListener(null);
        llMerge = null;

        llDelete.setOnClickListener(null);
        llDelete = null;

        rlExpandBtn.setOnClickListener(null);
        rlExpandBtn = null;
    }
}
