/*
 * Binds the three ImageViews of a PersonalShowAdapter.StringHolder from its item view through
 * ButterKnife, and unbind sets them back to null. The description strings name each field in the
 * error raised when a required view is absent.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class PersonalShowAdapter$StringHolder_ViewBinding implements Unbinder {
  private PersonalShowAdapter.StringHolder target;

  @UiThread
  public PersonalShowAdapter$StringHolder_ViewBinding(PersonalShowAdapter.StringHolder target,
      View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivPhotoAdd = Utils.findRequiredViewAsType(source, R.id.iv_photoAdd, "field 'ivPhotoAdd'", ImageView.class);
    target.tvDeleteIcon = Utils.findRequiredViewAsType(source, R.id.tv_deleteIcon, "field 'tvDeleteIcon'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PersonalShowAdapter.StringHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.ivPhotoAdd = null;
    target.tvDeleteIcon = null;
  }
}
