/*
 * Binds LocationChooseSearchActivity's cancel button, search box, clear icon, container, confirm
 * button, list, refresh layout and empty-message text to its fields. The cancel, clear and confirm
 * views also get listeners that call the activity's onViewClicked. unbind may be called once: it
 * nulls those fields, then removes and releases the three listeners.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocationChooseSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds the null and throws.
   */
  private LocationChooseSearchActivity target;

  /**
   * These three fields hold the cancel, clear and confirm views, kept only so unbind can remove
   * their click listeners.
   */
  private View view2131297653;

  private View view2131296452;

  private View view2131297843;

  @UiThread
  public LocationChooseSearchActivity_ViewBinding(LocationChooseSearchActivity target) {
    // Uses the decor view, so lookups cover the whole window and must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationChooseSearchActivity_ViewBinding(final LocationChooseSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up and cast in separate steps so the same View can be stored for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131297653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fails with the quoted description if the id is missing or the view is not an EditText.
    target.countryEtSearch = Utils.findRequiredViewAsType(source, R.id.country_et_search, "field 'countryEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.country_iv_cleartext, "field 'countryIvCleartext' and method 'onViewClicked'");
    target.countryIvCleartext = Utils.castView(view, R.id.country_iv_cleartext, "field 'countryIvCleartext'", ImageView.class);
    view2131296452 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled; the activity tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131297843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlvAddress = Utils.findRequiredViewAsType(source, R.id.rlv_address, "field 'rlvAddress'", RecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", SmartRefreshLayout.class);
    target.tvNoMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_msg, "field 'tvNoMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationChooseSearchActivity target = this.target;
    // Reads and nulls the target before clearing anything, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.countryEtSearch = null;
    target.countryIvCleartext = null;
    target.layoutContainer = null;
    target.tvSure = null;
    target.rlvAddress = null;
    target.ptr = null;
    target.tvNoMsg = null;

    // Removing the listeners drops their captured reference to the activity before the stored
    // views are released.
    view2131297653.setOnClickListener(null);
    view2131297653 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131297843.setOnClickListener(null);
    view2131297843 = null;
  }
}
