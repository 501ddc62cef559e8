/*
 * Binds AlbumBuyDigitalHandler to its layout for ButterKnife. The constructor looks up each
 * annotated view by id in the source view and requires that it exists with the stated type. It
 * also attaches debouncing click listeners that forward to target.onClick for the plus, minus and
 * change-address views. unbind nulls the handler's view fields, detaches those listeners and
 * releases the handler. A second call throws IllegalStateException.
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

public class AlbumBuyDigitalHandler_ViewBinding implements Unbinder {
  private AlbumBuyDigitalHandler target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131297323;
  private View view2131297709;
  private View view2131297747;

  @UiThread
  public AlbumBuyDigitalHandler_ViewBinding(final AlbumBuyDigitalHandler target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type. The quoted name appears in that message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPriceDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_priceDiscounts, "field 'tvPriceDiscounts'", TextView.class);
    target.tvAlbumCount = Utils.findRequiredViewAsType(source, R.id.tv_albumCount, "field 'tvAlbumCount'", TextView.class);
    target.rgAlbumTypeCheck = Utils.findRequiredViewAsType(source, R.id.rg_albumTypeCheck, "field 'rgAlbumTypeCheck'", RadioGroup.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tvUnitPrice'", TextView.class);
    // All three click views forward to the same onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.rl_changeAddress, "method 'onClick'");
    view2131297323 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap cannot add two albums.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_minusAlbum, "method 'onClick'");
    view2131297709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plusAlbum, "method 'onClick'");
    view2131297747 = view;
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
    AlbumBuyDigitalHandler target = this.target;
    // target is cleared below, so a second unbind fails here instead of running twice.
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

    // Detaching the listeners stops them from calling a handler that has already been released.
    view2131297323.setOnClickListener(null);
    view2131297323 = null;
    view2131297709.setOnClickListener(null);
    view2131297709 = null;
    view2131297747.setOnClickListener(null);
    view2131297747 = null;
  }
}
