/*
 * Connects a LikedPeopleActivity's layout views to the activity's fields and sends clicks on two
 * of them to the activity's onViewClicked, then undoes this in unbind. The constructor looks up
 * each required view under the source view and casts it to the expected widget type. The two
 * clickable views are also kept in this object's own fields so unbind can detach their listeners.
 * unbind is meant to run once after construction; a second call throws.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LikedPeopleActivity_ViewBinding implements Unbinder {
    private LikedPeopleActivity target;

    private View view2131296865;

    private View view2131297617;

    @UiThread
    public LikedPeopleActivity_ViewBinding(LikedPeopleActivity target) {
        // With one argument, the window's decor view is the search root, so every lookup covers
        // the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LikedPeopleActivity_ViewBinding(final LikedPeopleActivity target, View source) {
        this.target = target;

        target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
        View view;
        // The view is fetched uncast first because the same reference is cast for the field,
        // stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
        view2131296865 = view;
        // DebouncingOnClickListener forwards clicks to doClick while filtering rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both clickable views call the same onViewClicked with the clicked view, so the
                // activity must branch on that view to tell them apart.
                target.onViewClicked(p0);
            }
        });
        target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view2131297617 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // If a view is absent or of another type, Utils throws with the quoted field description
        // in the message.
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
        target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
        target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.rlvLiked = Utils.findRequiredViewAsType(source, R.id.rlv_liked, "field 'rlvLiked'", RecyclerView.class);
        target.srlRefreshLoadmore = Utils.findRequiredViewAsType(source, R.id.srl_refresh_loadmore, "field 'srlRefreshLoadmore'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LikedPeopleActivity target = this.target;
        // The target field doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.llBack = null;
        target.ivUserHeadImg = null;
        target.tvTitle = null;
        target.tvTitleRight = null;
        target.tvTitleLeft = null;
        target.tvTitleRightImg = null;
        target.toolbar = null;
        target.rlvLiked = null;
        target.srlRefreshLoadmore = null;

        // Listeners are removed through the stored views because the matching target fields were
        // nulled above.
        view2131296865.setOnClickListener(null);
        view2131296865 = null;
        view2131297617.setOnClickListener(null);
        view2131297617 = null;
    }
}
