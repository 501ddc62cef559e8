/*
 * Connects the views of the login screen layout to the fields of a LoginActivity2 instance, and
 * routes taps on nine of those views to the activity's single onViewClicked method. The
 * constructor looks up each view by id under a root view and stores it in the target's field. For
 * clickable views it also keeps a private reference and attaches a listener. unbind() reverses
 * this once: it nulls every target field and detaches every listener, and it fails if the bindings
 * were already cleared.
 */
package com.calnovia.iwherego.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class LoginActivity2_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null as its marker that the
     * bindings were already cleared.
     */
    private LoginActivity2 target;

    /**
     * These private copies of the clickable views exist because unbind() nulls the target's fields
     * before it detaches the listeners, so it cannot reach the views through the target at that
     * point.
     */
    private View llBackView;
    private View llChooseCountryView;
    private View llCountryCodeView;
    private View ivClearPhoneView;
    private View tvGetCheckCodeView;
    private View ivDoLoginView;
    private View ivWeixinView;
    private View ivQqView;
    private View ivSinaView;

    @UiThread
    public LoginActivity2_ViewBinding(LoginActivity2 target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set before this runs; otherwise the required lookups find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity2_ViewBinding(final LoginActivity2 target, View source) {
        // Every findRequired call below throws if the id is absent under source or the view is not
        // of the requested class. The quoted string only names the field and method in that error
        // message.
        this.target = target;

        target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
        View view;
        // A view that also gets a click handler is found untyped first, because the same View is
        // then cast into the target field, kept in a private field, and given a listener.
        view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // DebouncingOnClickListener suppresses a rapid second tap before passing the click on. All
        // nine listeners call the same onViewClicked with the tapped view, so that method must
        // tell them apart, typically by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are only assigned to fields and get no listener, so they need no private
        // copy and no cleanup beyond nulling in unbind().
        target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
        target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
        target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.errorTip = Utils.findRequiredViewAsType(source, R.id.errorTip, "field 'errorTip'", TextView.class);
        target.errorTipLayout = Utils.findRequiredViewAsType(source, R.id.errorTipLayout, "field 'errorTipLayout'", LinearLayout.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
        // The country chooser row and the country code row further down both route to
        // onViewClicked, so taps on either reach the same handler.
        view = Utils.findRequiredView(source, R.id.ll_choose_country, "field 'llChooseCountry' and method 'onViewClicked'");
        target.llChooseCountry = Utils.castView(view, R.id.ll_choose_country, "field 'llChooseCountry'", LinearLayout.class);
        llChooseCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.etLoginPhone, "field 'etLoginPhone'", EditText.class);
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_country_code, "field 'llCountryCode' and method 'onViewClicked'");
        target.llCountryCode = Utils.castView(view, R.id.ll_country_code, "field 'llCountryCode'", LinearLayout.class);
        llCountryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only the phone clear icon gets a listener here; the name clear icon bound further down
        // is a plain field, so any tap handling for it must be set up elsewhere.
        view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'onViewClicked'");
        target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
        ivClearPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.errorTipPhone = Utils.findRequiredViewAsType(source, R.id.errorTipPhone, "field 'errorTipPhone'", TextView.class);
        target.errorTipLayoutPhone = Utils.findRequiredViewAsType(source, R.id.errorTipLayoutPhone, "field 'errorTipLayoutPhone'", LinearLayout.class);
        target.etLoginChackCode = Utils.findRequiredViewAsType(source, R.id.etLoginChackCode, "field 'etLoginChackCode'", EditText.class);
        // The tap that requests a verification code goes through the shared handler like every
        // other clickable view here.
        view = Utils.findRequiredView(source, R.id.tvGetCheckCode, "field 'tvGetCheckCode' and method 'onViewClicked'");
        target.tvGetCheckCode = Utils.castView(view, R.id.tvGetCheckCode, "field 'tvGetCheckCode'", TextView.class);
        tvGetCheckCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.errorTipCode = Utils.findRequiredViewAsType(source, R.id.errorTipCode, "field 'errorTipCode'", TextView.class);
        target.errorTipLayoutCode = Utils.findRequiredViewAsType(source, R.id.errorTipLayoutCode, "field 'errorTipLayoutCode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivDoLogin, "field 'ivDoLogin' and method 'onViewClicked'");
        // The cast requires a TextView for ivDoLogin, so the layout element with this id must be a
        // TextView or a subclass, whatever its name suggests.
        target.ivDoLogin = Utils.castView(view, R.id.ivDoLogin, "field 'ivDoLogin'", TextView.class);
        ivDoLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toRegist = Utils.findRequiredViewAsType(source, R.id.toRegist, "field 'toRegist'", TextView.class);
        target.protocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'protocol'", TextView.class);
        // The three icons bound from here on are each wired to onViewClicked in the same way.
        view = Utils.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onViewClicked'");
        target.ivWeixin = Utils.castView(view, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
        ivWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
        target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
        ivQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onViewClicked'");
        target.ivSina = Utils.castView(view, R.id.iv_sina, "field 'ivSina'", ImageView.class);
        ivSinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity2 target = this.target;
        // A second call finds target already null and throws here, so unbind() works exactly once
        // per binding object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before the rest of the cleanup means a repeated call is rejected even
        // if the steps below are interrupted.
        this.target = null;

        // Nulling the activity's view fields drops its references to the view hierarchy; code that
        // reads these fields after unbind() sees null.
        target.backImg = null;
        target.llBack = null;
        target.ivUserHeadImg = null;
        target.tvTitle = null;
        target.tvTitleRight = null;
        target.tvTitleLeft = null;
        target.tvTitleRightImg = null;
        target.toolbar = null;
        target.errorTip = null;
        target.errorTipLayout = null;
        target.tvCountry = null;
        target.tvCountryName = null;
        target.llChooseCountry = null;
        target.etLoginPhone = null;
        target.tvLine = null;
        target.tvCountryCode = null;
        target.llCountryCode = null;
        target.ivClearPhone = null;
        target.etName = null;
        target.ivClearName = null;
        target.tip = null;
        target.errorTipPhone = null;
        target.errorTipLayoutPhone = null;
        target.etLoginChackCode = null;
        target.tvGetCheckCode = null;
        target.errorTipCode = null;
        target.errorTipLayoutCode = null;
        target.ivDoLogin = null;
        target.toRegist = null;
        target.protocol = null;
        target.ivWeixin = null;
        target.ivQq = null;
        target.ivSina = null;

        // Each anonymous listener captures the final target parameter, so detaching it removes the
        // path from a view that is still alive back to the activity. Nulling the private copy then
        // drops this object's own reference to the view.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llChooseCountryView.setOnClickListener(null);
        llChooseCountryView = null;
        llCountryCodeView.setOnClickListener(null);
        llCountryCodeView = null;
        ivClearPhoneView.setOnClickListener(null);
        ivClearPhoneView = null;
        tvGetCheckCodeView.setOnClickListener(null);
        tvGetCheckCodeView = null;
        ivDoLoginView.setOnClickListener(null);
        ivDoLoginView = null;
        ivWeixinView.setOnClickListener(null);
        ivWeixinView = null;
        ivQqView.setOnClickListener(null);
        ivQqView = null;
        ivSinaView.setOnClickListener(null);
        ivSinaView = null;
    }
}
