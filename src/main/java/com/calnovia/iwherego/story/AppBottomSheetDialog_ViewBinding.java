/*
 * Connects an AppBottomSheetDialog to its views. The constructor finds the list and title inside
 * the given root view and stores them in the dialog's fields. It gives the close view a debouncing
 * click listener that calls close(). unbind() reverses this and may run only once per binding.
 */
package com.calnovia.iwherego.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class AppBottomSheetDialog_ViewBinding implements Unbinder {
  private AppBottomSheetDialog target;

  private View view2131296430;

  @UiThread
  public AppBottomSheetDialog_ViewBinding(AppBottomSheetDialog target) {
    // With only the dialog given, the views are searched in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppBottomSheetDialog_ViewBinding(final AppBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    // Kept so that unbind can detach the click listener later.
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppBottomSheetDialog target = this.target;
    // A second unbind call fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.title = null;

    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
