/*
 * Binds AddBabyActivity's fields to views found in a source view and routes clicks on the back
 * area, the right title text and the avatar to its onViewClicked. The constructor does all lookups
 * and listener setup at once, so it must run after the layout is set. unbind reverses that work
 * and may be called only once per binding.
 */
package com.calnovia.iwherego.familyteam.activity;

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

public class AddBabyActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind is detected.
	 */
	private AddBabyActivity target;

	/**
	 * The three clickable views are kept only so unbind can remove their listeners.
	 */
	private View llBackView;
	private View tvTitleRightView;
	private View ivHeadView;

	@UiThread
	public AddBabyActivity_ViewBinding(AddBabyActivity target) {
		// With no explicit source, ids are searched in the whole window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AddBabyActivity_ViewBinding(final AddBabyActivity target, View source) {
		this.target = target;

		View view;
		target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
		// Lookup fails with the given description if the id is missing from the layout; the same
		// view is then cast to the field type.
		view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
		target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
		llBackView = view;
		// ButterKnife's debouncing listener drops rapid repeat clicks, and all three clickable
		// views share it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_TitleRight, "field 'tvTitleRight' and method 'onViewClicked'");
		target.tvTitleRight = Utils.castView(view, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
		tvTitleRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
		target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
		target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
		ivHeadView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
		target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AddBabyActivity target = this.target;
		// A second unbind throws instead of silently doing nothing.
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
		target.ivHead = null;
		target.etName = null;
		target.etNumber = null;

		// Removing the listeners stops later clicks from calling into the activity after its
		// fields are cleared.
		llBackView.setOnClickListener(null);
		llBackView = null;
		tvTitleRightView.setOnClickListener(null);
		tvTitleRightView = null;
		ivHeadView.setOnClickListener(null);
		ivHeadView = null;
	}
}
