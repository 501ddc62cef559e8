/*
 * Binds AlbumBuyActivity's nine display views onto its fields and connects its four clickable
 * views (change address, minus, plus and confirm) to the activity. All four listeners call the
 * same target.onClick, which chooses the action by view id. unbind nulls the fields and removes
 * the listeners, and may run only once.
 */
package com.calnovia.iwherego.footprint.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class AlbumBuyActivity_ViewBinding implements Unbinder {
  private AlbumBuyActivity target;

  /**
   * These clickable views have no field on the activity, so they are kept here only so unbind can
   * remove their listeners.
   */
  private View changeAddressView;
  private View minusAlbumView;
  private View plusAlbumView;
  private View confirmBuyView;

  @UiThread
  public AlbumBuyActivity_ViewBinding(AlbumBuyActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumBuyActivity_ViewBinding(final AlbumBuyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing from the layout or the
    // view is not of the given class.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_originPrice, "field 'tvOriginPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAlbumCount = Utils.findRequiredViewAsType(source, R.id.tv_albumCount, "field 'tvAlbumCount'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tvUnitPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_changeAddress, "method 'onClick'");
    changeAddressView = view;
    // The debouncing listener drops a click that follows another in quick succession, so one
    // double tap cannot step the count twice or submit the order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_minusAlbum, "method 'onClick'");
    minusAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plusAlbum, "method 'onClick'");
    plusAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirmBuy, "method 'onClick'");
    confirmBuyView = view;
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
    AlbumBuyActivity target = this.target;
    // The target is cleared first, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvOriginPrice = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvAlbumCount = null;
    target.tvUnitPrice = null;
    target.tvTotalPrice = null;

    // Removing the listeners stops the retained views from calling back into the activity after
    // the bindings are cleared.
    changeAddressView.setOnClickListener(null);
    changeAddressView = null;
    minusAlbumView.setOnClickListener(null);
    minusAlbumView = null;
    plusAlbumView.setOnClickListener(null);
    plusAlbumView = null;
    confirmBuyView.setOnClickListener(null);
    confirmBuyView = null;
  }
}
