/*
 * Binds one footprint node's views (name and introduction fields, photo counts, index label and a
 * "check all" box) to an Info.NodeInfo and pushes user edits back to model. updateUI stores the
 * info and fills the views. The check box listener and the shared text watcher later write into
 * that same stored object and hand it to model. Until a NodeInfo arrives, info is null, so user
 * input is ignored.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.MultiTextWatcher;
import com.calnovia.iwherego.utils.ArabicToChinese;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.Locale;

public class UINode extends UI implements CompoundButton.OnCheckedChangeListener {
	private Info.NodeInfo info;
	private TextView tvFootprintIndex;
	private EditText etFootprintName;
	private EditText etFootprintIntroduce;
	private TextView tvFootprintPhotoCount;
	private CheckBox cbCheckAll;
	private TextView tvFootprintCheckedPhotoCount;

	UINode(View view, Presenter presenter) {
		super(view, presenter);
		tvFootprintIndex = (TextView) view.findViewById(R.id.tv_footprintIndex);
		etFootprintName = (EditText) view.findViewById(R.id.et_footprintName);
		etFootprintIntroduce = (EditText) view.findViewById(R.id.et_footprintIntroduce);
		tvFootprintPhotoCount = (TextView) view.findViewById(R.id.tv_footprintPhotoCount);
		cbCheckAll = (CheckBox) view.findViewById(R.id.cb_checkAll);
		tvFootprintCheckedPhotoCount = (TextView) view.findViewById(R.id.tv_footprintCheckedPhotoCount);

		cbCheckAll.setOnCheckedChangeListener(this);
		// The watcher field initializer runs before this constructor body, so multiTextWatcher is
		// already non-null here. Both fields share the one watcher, which tells them apart by view
		// id.
		multiTextWatcher.register(etFootprintName, null);
		multiTextWatcher.register(etFootprintIntroduce, null);
	}

	@Override
	public void updateUI(Info info) {
		// A null or any other Info subtype leaves the views and the stored info unchanged.
		if (info != null && info instanceof Info.NodeInfo) {
			this.info = (Info.NodeInfo) info;
			etFootprintName.setText(StringUtils.fixNull(this.info.totalName));
			etFootprintIntroduce.setText(StringUtils.fixNull(this.info.commentary));
			// The total count is shown with a trailing "张", e.g. 12 becomes "12张"; the selected
			// count gets the "已选" prefix.
			tvFootprintPhotoCount.setText(String.format(Locale.CHINA, "%d张", this.info.getTotalPhotoCount()));
			tvFootprintCheckedPhotoCount.setText(String.format(Locale.CHINA, "已选%d张", this.info.getSelectPhotoCount()));
			tvFootprintIndex.setText(String.format("第%s足迹点", ArabicToChinese.toChinese(this.info.nodeIndex)));
			// detach the listener so restoring the state does not report a user change
			cbCheckAll.setOnCheckedChangeListener(null);
			cbCheckAll.setChecked(this.info.cbCheckAll);
			cbCheckAll.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (info != null) {
			// Because updateUI detaches this listener while restoring, this only runs for a user
			// toggle. It writes into the shared info before asking model to apply the check state.
			info.cbCheckAll = isChecked;
			model.userUpdateNodeInfoCheckState(info);
		}
	}

	private final MultiTextWatcher multiTextWatcher = new MultiTextWatcher() {
		@Override
		public void afterTextChanged(int textViewId, @Nullable Object bindData, Editable s) {
			if (info != null) {
				switch (textViewId) {
					case R.id.et_footprintName:
						info.totalName = etFootprintName.getText().toString();
						break;
					case R.id.et_footprintIntroduce:
						info.commentary = etFootprintIntroduce.getText().toString();
						break;
				}
				model.userUpdateNodeInfo(info);
			}
		}
	};
}
