/*
 * Finds the activity's views by id, assigns them to its annotated fields, and sends clicks on the
 * back row and the share icon to MusicPlayActivity.onClick; unbind reverses all of this. A missing
 * view or a view of the wrong type makes the Utils lookup fail during construction, naming the
 * field or method in the message.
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
import com.calnovia.iwherego.story.model.MediaPlayerView2;
import com.calnovia.iwherego.view.ListViewLinearLayout;

public class MusicPlayActivity_ViewBinding implements Unbinder {
  private MusicPlayActivity target;

  private View titleRightImgView;
  private View llBackView;

  @UiThread
  public MusicPlayActivity_ViewBinding(MusicPlayActivity target) {
    // Searches the whole window through its decor view, so it must run after the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayActivity_ViewBinding(final MusicPlayActivity target, View source) {
    this.target = target;

    View view;
    target.bgRoot = Utils.findRequiredViewAsType(source, R.id.bgRoot, "field 'bgRoot'", ImageView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.indicators = Utils.findRequiredViewAsType(source, R.id.listViewLinearLayout, "field 'indicators'", ListViewLinearLayout.class);
    target.mediaPlayerView2 = Utils.findRequiredViewAsType(source, R.id.mediaPlayerView2, "field 'mediaPlayerView2'", MediaPlayerView2.class);
    // The share icon is looked up once and used both for its field and for its click listener.
    view = Utils.findRequiredView(source, R.id.tv_TitleRightImg, "field 'titleRightImg' and method 'onClick'");
    target.titleRightImg = Utils.castView(view, R.id.tv_TitleRightImg, "field 'titleRightImg'", ImageView.class);
    titleRightImgView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'title'", TextView.class);
    // The back row has no field. Its view is kept in llBackView only so that unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onClick'");
    llBackView = view;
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
    MusicPlayActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgRoot = null;
    target.pager = null;
    target.indicators = null;
    target.mediaPlayerView2 = null;
    target.titleRightImg = null;
    target.title = null;

    // Clearing the listeners stops the views from holding references to the activity through their
    // click handlers.
    titleRightImgView.setOnClickListener(null);
    titleRightImgView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
