/*
 * Connects an MSEntranceActivity to the views of its layout. The constructor finds each required
 * view inside the given root and assigns it to the matching activity field. The error and no-data
 * views also get debouncing click listeners that pass the click to onClick(View). unbind() nulls
 * those fields, removes both listeners and throws if it is called a second time.
 */
package com.calnovia.iwherego.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.baseres.adapter.IPtr;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.story.model.EntrancePlayerView;

public class MSEntranceActivity_ViewBinding implements Unbinder {
  private MSEntranceActivity target;

  private View view2131297051;

  private View view2131297052;

  @UiThread
  public MSEntranceActivity_ViewBinding(MSEntranceActivity target) {
    // With only the activity given, views are searched in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSEntranceActivity_ViewBinding(final MSEntranceActivity target, View source) {
    this.target = target;

    View view;
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mRv'", RecyclerView.class);
    target.mediaPlayView = Utils.findRequiredViewAsType(source, R.id.mediaPlayView, "field 'mediaPlayView'", EntrancePlayerView.class);
    // This view serves both as a field and as a click target, so it is stored in the activity and
    // in the binding.
    view = Utils.findRequiredView(source, R.id.onError, "field 'onError' and method 'onClick'");
    target.onError = view;
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so that onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.onNoData, "field 'onNoData' and method 'onClick'");
    target.onNoData = view;
    view2131297052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.districtNameSimple = Utils.findRequiredViewAsType(source, R.id.districtNameSimple, "field 'districtNameSimple'", TextView.class);
    // The pull-to-refresh view is found by id and then cast to the IPtr.PullToRefresh interface
    // type.
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", IPtr.PullToRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSEntranceActivity target = this.target;
    // target is nulled below, so a second unbind fails here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.mRv = null;
    target.mediaPlayView = null;
    target.onError = null;
    target.onNoData = null;
    target.districtNameSimple = null;
    target.mPtr = null;

    // Both click listeners are removed, so those views no longer call into the activity.
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131297052.setOnClickListener(null);
    view2131297052 = null;
  }
}
