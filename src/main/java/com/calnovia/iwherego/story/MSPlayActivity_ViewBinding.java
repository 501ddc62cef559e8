/*
 * Binds the three view fields of MSPlayActivity from a root view and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws if the id is missing or the view is of another type.
 */
package com.calnovia.iwherego.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.story.model.DetailPlayerView;
import com.calnovia.iwherego.view.IndicatorView;

public class MSPlayActivity_ViewBinding implements Unbinder {
  private MSPlayActivity target;

  @UiThread
  public MSPlayActivity_ViewBinding(MSPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSPlayActivity_ViewBinding(MSPlayActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'indicatorView'", IndicatorView.class);
    target.detailPlayerView = Utils.findRequiredViewAsType(source, R.id.mediaPlayerView2, "field 'detailPlayerView'", DetailPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSPlayActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.indicatorView = null;
    target.detailPlayerView = null;
  }
}
