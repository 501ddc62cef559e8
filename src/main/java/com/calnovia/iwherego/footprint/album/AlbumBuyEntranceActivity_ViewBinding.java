/*
 * Binds AlbumBuyEntranceActivity's annotated fields to views found by id under a root view and
 * fails when a required view is missing or has the wrong type. It also routes clicks on the
 * confirm-buy view to the activity's onClick. unbind reverses this by nulling the fields and
 * detaching the listener.
 */
package com.calnovia.iwherego.footprint.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.youth.banner.Banner;

public class AlbumBuyEntranceActivity_ViewBinding implements Unbinder {
  private AlbumBuyEntranceActivity target;

  private View view2131297664;

  @UiThread
  public AlbumBuyEntranceActivity_ViewBinding(AlbumBuyEntranceActivity target) {
    // When only the activity is given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumBuyEntranceActivity_ViewBinding(final AlbumBuyEntranceActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvAlbumInfo = Utils.findRequiredViewAsType(source, R.id.tv_albumInfo, "field 'tvAlbumInfo'", TextView.class);
    target.previewBanner = Utils.findRequiredViewAsType(source, R.id.banner_preview, "field 'previewBanner'", Banner.class);
    target.rgHardType = Utils.findRequiredViewAsType(source, R.id.rgHardType, "field 'rgHardType'", RadioButton.class);
    target.rgSoftType = Utils.findRequiredViewAsType(source, R.id.rgSoftType, "field 'rgSoftType'", RadioButton.class);
    target.rgDigitalType = Utils.findRequiredViewAsType(source, R.id.rgDigitalType, "field 'rgDigitalType'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.typeRg, "field 'rg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_confirmBuy, "method 'onClick'");
    view2131297664 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession before
    // forwarding to onClick.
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
    AlbumBuyEntranceActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlbumInfo = null;
    target.previewBanner = null;
    target.rgHardType = null;
    target.rgSoftType = null;
    target.rgDigitalType = null;
    target.rg = null;

    view2131297664.setOnClickListener(null);
    view2131297664 = null;
  }
}
