/*
 * Connects a ContentDigitalHolder to its row layout. The constructor looks up seven views by id,
 * stores them in the holder's fields, and forwards clicks on the delete-node view to the holder's
 * onClick. unbind undoes both steps, so it can run once per binding.
 */
package com.calnovia.iwherego.footprint.album.edit.digital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class DigitalEditActivity$DigitalEditAdapter$ContentDigitalHolder_ViewBinding implements Unbinder {
  private DigitalEditActivity.DigitalEditAdapter.ContentDigitalHolder target;

  /**
   * Kept only so unbind can detach the listener from the same view, since the holder has no field
   * for it.
   */
  private View deleteNodeView;

  @UiThread
  public DigitalEditActivity$DigitalEditAdapter$ContentDigitalHolder_ViewBinding(
      final DigitalEditActivity.DigitalEditAdapter.ContentDigitalHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is absent or the view has another type, so
    // the row layout must contain every id listed here.
    target.rootIntroduce = Utils.findRequiredViewAsType(source, R.id.root_introduce, "field 'rootIntroduce'", LinearLayout.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", EditText.class);
    target.tvNodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_nodeTitle, "field 'tvNodeTitle'", TextView.class);
    target.etNodeDescribe = Utils.findRequiredViewAsType(source, R.id.et_nodeDescribe, "field 'etNodeDescribe'", EditText.class);
    target.rvPhotoGrid = Utils.findRequiredViewAsType(source, R.id.rv_photoGrid, "field 'rvPhotoGrid'", RecyclerView.class);
    target.rootEpilogue = Utils.findRequiredViewAsType(source, R.id.root_epilogue, "field 'rootEpilogue'", LinearLayout.class);
    target.etEpilogue = Utils.findRequiredViewAsType(source, R.id.et_epilogue, "field 'etEpilogue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_deleteNode, "method 'onClick'");
    deleteNodeView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap does not run onClick twice.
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
    DigitalEditActivity.DigitalEditAdapter.ContentDigitalHolder target = this.target;
    // A second call throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootIntroduce = null;
    target.etIntroduce = null;
    target.tvNodeTitle = null;
    target.etNodeDescribe = null;
    target.rvPhotoGrid = null;
    target.rootEpilogue = null;
    target.etEpilogue = null;

    // Clearing the listener releases the anonymous listener's hold on the holder.
    deleteNodeView.setOnClickListener(null);
    deleteNodeView = null;
  }
}
