// Generated code from Butter Knife. Do not modify!
package com.calnovia.iwherego.footprint.bar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calnovia.iwherego.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the merge dialog's cancel button, list and confirm button to its fields and click handler,
 * and undoes this in unbind.
 */
public class MergeFootprintDialog_ViewBinding implements Unbinder {
  private MergeFootprintDialog target;

  private View view2131361867;

  private View view2131361871;

  @UiThread
  public MergeFootprintDialog_ViewBinding(MergeFootprintDialog target) {
    // Looks up the views in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MergeFootprintDialog_ViewBinding(final MergeFootprintDialog target, View source) {
    this.target = target;

    View view;
    // The view must exist in source. The quoted text names the field and method in the error
    // raised when it does not.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131361867 = view;
    // Both buttons call the same onViewClicked, which tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvMerge = Utils.findRequiredViewAsType(source, R.id.rv_merge, "field 'rvMerge'", RecyclerView.class);
    // The confirm button has no field on the dialog and is kept only in view2131361871, so that
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm_merge, "method 'onViewClicked'");
    view2131361871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MergeFootprintDialog target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.rvMerge = null;

    // Removing the listeners stops the buttons from holding the dialog after unbinding.
    view2131361867.setOnClickListener(null);
    view2131361867 = null;
    view2131361871.setOnClickListener(null);
    view2131361871 = null;
  }
}
