/*
 * Shows one photo and its check marker for an Info.PhotoInfo. A tap flips the flag, redraws the
 * marker and reports the change to model.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.view.View;
import android.widget.ImageView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.utils.GlideUtil;

public class UIPhoto extends UI implements View.OnClickListener {
	private Info.PhotoInfo info;
	private ImageView ivPhoto;
	private ImageView tvCheckState;

	UIPhoto(View view, Presenter presenter) {
		super(view, presenter);
		ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
		tvCheckState = (ImageView) view.findViewById(R.id.tv_checkState);
		ivPhoto.setOnClickListener(this);
	}

	@Override
	public void updateUI(Info info) {
		if (info != null && info instanceof Info.PhotoInfo) {
			this.info = (Info.PhotoInfo) info;
			GlideUtil.load(ivPhoto, this.info.getPhotoUrl());
			updateCheckState();
		}
	}

	@Override
	public void onClick(View v) {
		if (info != null) {
			// The flag is flipped on the shared info object itself, so model receives the already
			// updated state.
			info.isChecked = !info.isChecked;
			updateCheckState();
			model.userUpdatePhotoInfoCheckState(info);
		}
	}

	/**
	 * Needs info to be non-null, which both callers ensure. GONE hides the marker and frees its
	 * layout space.
	 */
	private void updateCheckState() {
		if (info.isChecked) {
			tvCheckState.setVisibility(View.VISIBLE);
		} else {
			tvCheckState.setVisibility(View.GONE);
		}
	}
}
