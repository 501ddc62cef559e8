/*
 * Wires MusicEntranceActivity to its layout. Each annotated field gets the view with the matching
 * id, and the error, no-data and back views send their clicks to target.onClick through debouncing
 * listeners. The constructor must run before the fields are used. unbind() undoes all of it once
 * and then refuses a second call.
 */
package com.calnovia.iwherego.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.story.model.MediaPlayerView1;

public class MusicEntranceActivity_ViewBinding implements Unbinder {
  private MusicEntranceActivity target;

  /**
   * Views that carry click listeners, kept only so that unbind can detach those listeners.
   */
  private View view2131297016;

  private View view2131297018;

  private View view2131296839;

  @UiThread
  public MusicEntranceActivity_ViewBinding(MusicEntranceActivity target) {
    // Searches the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicEntranceActivity_ViewBinding(final MusicEntranceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the
    // description string names the field in that error.
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.mediaPlayView = Utils.findRequiredViewAsType(source, R.id.mediaPlayView, "field 'mediaPlayView'", MediaPlayerView1.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.onError, "field 'onError' and method 'onClick'");
    target.onError = view;
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.onNoData, "field 'onNoData' and method 'onClick'");
    target.onNoData = view;
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is not stored on the target; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onClick'");
    view2131296839 = view;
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
    MusicEntranceActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of running on
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.pager = null;
    target.mediaPlayView = null;
    target.title = null;
    target.onError = null;
    target.onNoData = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the activity reachable.
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131297018.setOnClickListener(null);
    view2131297018 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
  }
}
