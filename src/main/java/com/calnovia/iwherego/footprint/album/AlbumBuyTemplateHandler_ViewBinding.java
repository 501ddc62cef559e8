/*
 * Binds views of the AlbumBuyTemplateHandler layout to the handler's fields, sends clicks on three
 * of those views to its onClick, and undoes all of this in unbind. The constructor looks up each
 * required view inside the given source view. It stores nine of them in the target and keeps the
 * three clickable ones here, so their listeners can be removed later. Call unbind at most once
 * after construction, because a second call throws once target is already null.
 */
package com.calnovia.iwherego.footprint.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class AlbumBuyTemplateHandler_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared and makes a repeated unbind fail.
   */
  private AlbumBuyTemplateHandler target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View rlChangeAddressView;

  private View tvMinusAlbumView;

  private View tvPlusAlbumView;

  @UiThread
  public AlbumBuyTemplateHandler_ViewBinding(final AlbumBuyTemplateHandler target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws, naming the field in its message, if the id is
    // missing from source or the view is not of the requested class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPriceDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_priceDiscounts, "field 'tvPriceDiscounts'", TextView.class);
    target.tvAlbumCount = Utils.findRequiredViewAsType(source, R.id.tv_albumCount, "field 'tvAlbumCount'", TextView.class);
    target.rgAlbumTypeCheck = Utils.findRequiredViewAsType(source, R.id.rg_albumTypeCheck, "field 'rgAlbumTypeCheck'", RadioGroup.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tvUnitPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_changeAddress, "method 'onClick'");
    rlChangeAddressView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share target.onClick, which tells them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_minusAlbum, "method 'onClick'");
    tvMinusAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plusAlbum, "method 'onClick'");
    tvPlusAlbumView = view;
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
    AlbumBuyTemplateHandler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvPriceDiscounts = null;
    target.tvAlbumCount = null;
    target.rgAlbumTypeCheck = null;
    target.tvUnitPrice = null;

    // Clearing each listener drops the anonymous listener's reference to the cleared target.
    rlChangeAddressView.setOnClickListener(null);
    rlChangeAddressView = null;
    tvMinusAlbumView.setOnClickListener(null);
    tvMinusAlbumView = null;
    tvPlusAlbumView.setOnClickListener(null);
    tvPlusAlbumView = null;
  }
}
