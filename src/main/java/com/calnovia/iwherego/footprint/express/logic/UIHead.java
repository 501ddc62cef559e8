/*
 * Header row that edits a HeadInfo: footprint name, introduction, presenter name and background
 * music chosen through MusicSpinnerHandler. Text edits and music choices write into headInfo and
 * then call userUpdateHeadInfo. Before the first updateUI, headInfo is null, so both kinds of
 * change are ignored. updateUI stores headInfo and copies its values into the fields and the
 * spinner's default.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.MultiTextWatcher;
import com.calnovia.iwherego.footprint.common.MusicSpinnerHandler;
import com.calnovia.iwherego.utils.StringUtils;

/**
 * 单纯处理头部UI视图
 */
public class UIHead extends UI {

    private MusicSpinnerHandler musicSpinnerHandler;
    //足迹名称
    private EditText totalName;
    //足迹说明
    private EditText introduce;
    //分享人姓名
    private EditText presenter;
    private Info.HeadInfo headInfo;

    private MultiTextWatcher multiTextWatcher = new MultiTextWatcher() {
        @Override
        public void afterTextChanged(int viewId, @Nullable Object tag, Editable s) {
            // Edits are dropped until updateUI has set headInfo.
            if (headInfo != null) {
                switch (viewId) {
                    case R.id.et_headFootprintName:
                        if (totalName != null) {
                            headInfo.setTotalName(totalName.getText().toString());
                        }
                        break;
                    case R.id.et_headIntroduce:
                        if (introduce != null) {
                            headInfo.introduce = introduce.getText().toString();
                        }
                        break;
                    case R.id.et_headPresenterName:
                        if (presenter != null) {
                            headInfo.setPresenter(presenter.getText().toString());
                        }
                        break;
                    default:
                }
                // Sends the whole headInfo after every edit, including view ids that fall to the
                // default branch.
                model.userUpdateHeadInfo(headInfo);
            }
        }
    };

    /**
     * The parameter named presenter is the Presenter, while the field this.presenter is the name
     * EditText. The music callback below uses the parameter, and the watcher registration uses the
     * field.
     */
    UIHead(View itemView, final Presenter presenter) {
        super(itemView, presenter);

        this.totalName = (EditText) itemView.findViewById(R.id.et_headFootprintName);
        this.introduce = (EditText) itemView.findViewById(R.id.et_headIntroduce);
        this.presenter = (EditText) itemView.findViewById(R.id.et_headPresenterName);

        Spinner bgmName = (Spinner) itemView.findViewById(R.id.spinner_headBgmName);
        musicSpinnerHandler = new MusicSpinnerHandler(getContext(), bgmName);
        musicSpinnerHandler.setCallback(new MusicSpinnerHandler.Callback() {
            @Override
            public void onBgmUrlSelected(MusicSpinnerHandler.BgmUrl bgmUrl) {
                if (headInfo != null) {
                    // URL and code are copied together, so headInfo always holds both values from
                    // the same selection.
                    headInfo.bgmUrl = bgmUrl.musicUrl;
                    headInfo.bgmCode = bgmUrl.musicCode;
                    presenter.userUpdateHeadInfo(headInfo);
                }
            }
        });

        multiTextWatcher.register(this.presenter, null);
        multiTextWatcher.register(this.introduce, null);
        multiTextWatcher.register(this.totalName, null);
    }

    public void updateUI(Info info) {
        if (info != null && info instanceof Info.HeadInfo) {
            this.headInfo = (Info.HeadInfo) info;
            // presenter here is the EditText field, not the model.
            presenter.setText(headInfo.getPresenter());
            introduce.setText(headInfo.introduce);
            totalName.setText(headInfo.getTotalName());
            // The spinner's default selection comes from the stored bgmUrl, passed through
            // StringUtils.fixNull first.
            musicSpinnerHandler.setDefaultUrl(StringUtils.fixNull(headInfo.bgmUrl));
        }
    }
}
