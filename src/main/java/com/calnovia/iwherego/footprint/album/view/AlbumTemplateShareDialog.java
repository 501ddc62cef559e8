/*
 * A dialog that shows a footprint-album share panel with the album title. Clicks on the share
 * icons go to the Callback with the icon's view id, and the panel stays open for them. The close
 * icon only dismisses, while the buy button dismisses and then calls buyIt.
 */
package com.calnovia.iwherego.footprint.album.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseDialog;

public class AlbumTemplateShareDialog extends AppBaseDialog {
    @BindView(R.id.tv_name)
    TextView tvName;
    private Callback mCallback;
    private String title;

    public AlbumTemplateShareDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_share_album;
    }

    @Override
    protected void initView() {
        // Views must be bound before updateUI, because tvName stays null until this call.
        ButterKnife.bind(this);
        updateUI();
    }

    public void show(String title) {
        this.title = title;
        // While the view is not yet bound, updateUI skips and the stored title is applied later
        // when initView runs.
        updateUI();
        show();
    }

    private void updateUI() {
        if (!TextUtils.isEmpty(title) && tvName != null) {
            // A title of "X" gives "您的X足迹册"; an empty or null title leaves the previous text in
            // place.
            tvName.setText(String.format("您的%s足迹册", title));
        }
    }

    @OnClick({R.id.iv_share_weiBo, R.id.iv_share_weiChat, R.id.iv_share_friend_circle, R.id.iv_share_qq,
            R.id.iv_close, R.id.tv_buyIt
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_buyIt:
                // Dismisses before calling back, so the buy flow starts with the panel already
                // closed.
                dismiss();
                if (mCallback != null)
                    mCallback.buyIt();
                break;
            default:
                // Reached for the four share icons listed in @OnClick; the caller gets only the id
                // and must decide the share itself.
                if (mCallback != null)
                    mCallback.onClickShareIcon(v.getId());
                break;
        }
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public interface Callback {
        void onClickShareIcon(@IdRes int shareIconId);

        void buyIt();
    }
}
