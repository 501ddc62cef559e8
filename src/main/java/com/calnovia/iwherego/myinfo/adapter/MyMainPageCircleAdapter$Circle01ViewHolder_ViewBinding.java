/*
 * Looks up the ten views of a text-and-picture post row by resource ID inside the inflated row and
 * stores them on the row holder. unbind later sets those same fields back to null. The constructor
 * runs when the holder's own constructor calls ButterKnife.bind, so the fields are filled before
 * any bind pass reads them.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class MyMainPageCircleAdapter$Circle01ViewHolder_ViewBinding implements Unbinder {
  private MyMainPageCircleAdapter.Circle01ViewHolder target;

  @UiThread
  public MyMainPageCircleAdapter$Circle01ViewHolder_ViewBinding(MyMainPageCircleAdapter.Circle01ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the ID and casts to the requested class. A missing or
    // wrongly typed view makes it throw, and the quoted field name appears in that error.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'userHead'", ImageView.class);
    target.tvTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_time_day, "field 'tvTimeDay'", TextView.class);
    target.tvTimeMonth = Utils.findRequiredViewAsType(source, R.id.tv_time_month, "field 'tvTimeMonth'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.pics = Utils.findRequiredViewAsType(source, R.id.pics, "field 'pics'", RecyclerView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.tvDianzanNumber = Utils.findRequiredViewAsType(source, R.id.tv_dianzan_number, "field 'tvDianzanNumber'", TextView.class);
    target.ivOnePic = Utils.findRequiredViewAsType(source, R.id.iv_one_pic, "field 'ivOnePic'", ImageView.class);
    // vTidai is held only as a plain View, so no cast is requested.
    target.vTidai = Utils.findRequiredView(source, R.id.v_tidai, "field 'vTidai'");
    target.tvDianzan = Utils.findRequiredViewAsType(source, R.id.tv_dianzan, "field 'tvDianzan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMainPageCircleAdapter.Circle01ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call hits the null check above and does
    // not clear twice.
    this.target = null;

    target.userHead = null;
    target.tvTimeDay = null;
    target.tvTimeMonth = null;
    target.description = null;
    target.pics = null;
    target.location = null;
    target.tvDianzanNumber = null;
    target.ivOnePic = null;
    target.vTidai = null;
    target.tvDianzan = null;
  }
}
