/*
 * Binds FootprintEditActivity's view fields and click handlers to a view tree with ButterKnife,
 * and undoes that in unbind. The constructor looks up each required view by id and stores it on
 * the target. Four clickable views get a debouncing listener that forwards to target.onClick.
 * Those four views are also kept here so unbind can detach their listeners. unbind works once; a
 * second call throws IllegalStateException because target is already null.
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

public class FootprintEditActivity_ViewBinding implements Unbinder {
  private FootprintEditActivity target;

  private View llAdd;

  private View llMerge;

  private View llDelete;

  private View rlExpandBtn;

  @UiThread
  public FootprintEditActivity_ViewBinding(FootprintEditActivity target) {
    // The window's decor view is the root, so the id lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootprintEditActivity_ViewBinding(final FootprintEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // string names the field in that error message.
    target.etPresenter = Utils.findRequiredViewAsType(source, R.id.et_presenter, "field 'etPresenter'", EditText.class);
    target.etJourneyName = Utils.findRequiredViewAsType(source, R.id.et_journeyName, "field 'etJourneyName'", EditText.class);
    target.llExpandableComponentPanel = Utils.findRequiredView(source, R.id.ll_expandableComponentPanel, "field 'llExpandableComponentPanel'");
    target.mSpanner = Utils.findRequiredViewAsType(source, R.id.spanner_bgm, "field 'mSpanner'", Spinner.class);
    target.iftIntroduce = Utils.findRequiredViewAsType(source, R.id.ift_introduce, "field 'iftIntroduce'", InfoTextView.class);
    target.iftEpilogue = Utils.findRequiredViewAsType(source, R.id.ift_epilogue, "field 'iftEpilogue'", InfoTextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", TextureMapView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_expand, "field 'checkBox'", CheckBox.class);
    // The activity has no field for these clickable views, so each is kept here for unbind to
    // remove its listener later.
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onClick'");
    llAdd = view;
    // The debouncing listener keeps quick repeated taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_merge, "method 'onClick'");
    llMerge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onClick'");
    llDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_expandBtn, "method 'onClick'");
    rlExpandBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FootprintEditActivity target = this.target;
    // target is cleared before any field, so a repeated unbind fails here instead of writing to a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPresenter = null;
    target.etJourneyName = null;
    target.llExpandableComponentPanel = null;
    target.mSpanner = null;
    target.iftIntroduce = null;
    target.iftEpilogue = null;
    target.map = null;
    target.checkBox = null;

    // Removing the listener drops the anonymous class that holds target, so the view no longer
    // keeps the activity reachable.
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
