/*
 * Shows a full-screen share dialog where the user chooses between sharing the selected pages or
 * the whole album, then taps a share target. Two checkboxes form an exclusive pair, and a share
 * click hands the page list, or null for the whole album, to the Callback set by the host. The
 * whole-album path needs the isPayed flag, which a status request fills in from the constructor
 * and again after setCloudStoragePaySuccess. show and setSelectIndex store the page list, and
 * updateUI redraws the pay button, the hint and up to two page labels from that list and the flag.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseDialog;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.net.NetSender;

import java.util.List;

public class TemplateShareDialog extends AppBaseDialog{
    /**
     * Parallel to pageTxtId: updateUI reads pageTxts[i] for every index of pages, so both arrays
     * must keep the same length, and that length caps how many page numbers are shown.
     */
    private static final int[] pagesId = {R.id.firstPage, R.id.secondPage};
    private static final int[] pageTxtId = {R.id.firstPageTxt, R.id.secondPageTxt};
    @BindView(R.id.dialogRoot)
    RelativeLayout dialogRoot;
    @BindView(R.id.sharePage)
    CheckBox sharePage;
    @BindView(R.id.shareAll)
    CheckBox shareAll;
    @BindView(R.id.pay)
    View payButton;
    @BindView(R.id.hintMsg)
    TextView hintMsg;
    private RelativeLayout[] pages = new RelativeLayout[pagesId.length];
    private TextView[] pageTxts = new TextView[pageTxtId.length];
    private List<Integer> pageDataList;
    private Callback mCallback;
    /**
     * Stays false until a status reply with state 1 arrives; a failed or unsuccessful request
     * leaves the previous value in place.
     */
    private boolean isPayed;
    /**
     * Keeps the two boxes exclusive. Checking one box unchecks the other with the other box's
     * listener detached, since otherwise that box's unchecked branch would check it again.
     * Unchecking the checked box directly re-checks it, which re-enters this listener with
     * isChecked true.
     */
    private CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.sharePage:
                    if (isChecked) {
                        shareAll.setOnCheckedChangeListener(null);
                        shareAll.setChecked(false);
                        shareAll.setOnCheckedChangeListener(mCheckListener);
                    }else{
                        sharePage.setChecked(true);
                    }
                    break;
                case R.id.shareAll:
                    if (isChecked) {
                        sharePage.setOnCheckedChangeListener(null);
                        sharePage.setChecked(false);
                        sharePage.setOnCheckedChangeListener(mCheckListener);
                    }else{
                        shareAll.setChecked(true);
                    }
                    break;
            }

        }
    };

    TemplateShareDialog(Context context) {
        super(context);
        setFullScreenSize(true,true);
        ButterKnife.bind(this);
        // Starts the status query at once, so the pay button and hint can change after the dialog
        // is already visible.
        checkCloudStorageState();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_template_share;
    }

    @Override
    protected void initView() {
        for (int i = 0; i < pages.length; i++) {
            pages[i] = (RelativeLayout) findViewById(pagesId[i]);
        }
        for (int i = 0; i < pageTxts.length; i++) {
            pageTxts[i] = (TextView) findViewById(pageTxtId[i]);
        }
        // This is the first updateUI call that does real work, because pages have just been
        // filled; it runs before the listeners are attached.
        updateUI();
        sharePage.setOnCheckedChangeListener(mCheckListener);
        shareAll.setOnCheckedChangeListener(mCheckListener);
    }


    /**
     * Single click entry point: the binder forwards all eight click targets here, and the switch
     * routes them by view id.
     */
    @OnClick({R.id.iv_close, R.id.tv_friend_circle, R.id.tv_qq, R.id.tv_weiblog, R.id.tv_weichat, R.id.tv_BDS, R.id.pay, R.id.reselectPageIndex})
    public void function(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.tv_friend_circle:
            case R.id.tv_qq:
            case R.id.tv_weiblog:
            case R.id.tv_weichat:
            case R.id.tv_BDS:
                onClickShareIcon(v.getId());
                break;
            case R.id.reselectPageIndex:
                if (mCallback != null) {
                    // Passes the current list, which is null until show or setSelectIndex supplies
                    // one.
                    mCallback.requestPageSelect(pageDataList);
                }
                break;
            case R.id.pay:
                if (mCallback != null) {
                    mCallback.requestCloudStoragePay();
                }
                break;
        }
    }

    public void show(List<Integer> pageDataList) {
        this.pageDataList = pageDataList;
        updateUI();
        super.show();
    }

    /**
     * Replaces the page list and redraws without calling show.
     */
    public void setSelectIndex(List<Integer> selectIndex) {
        this.pageDataList = selectIndex;
        updateUI();
    }

    public void setCallback(Callback value) {
        this.mCallback = value;
    }

    /**
     * Re-queries the server instead of setting isPayed directly, so the flag turns true only when
     * the status reply reports state 1.
     */
    public void setCloudStoragePaySuccess() {
        checkCloudStorageState();
    }

    /**
     * Posts the user id to the status endpoint. Both outcomes end in updateUI, which does nothing
     * if initView has not run yet.
     */
    private void checkCloudStorageState() {
        N.post(ParamBuilder.create("userId", IApplication.getInstance().getUserId_2()).build(),
                "http://api.example/wt/user/getCloudStorageStatus", new NetSender.OnRequestBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (ErrorHandler.isRequestSuccess(result)) {
                            Integer state = JsonToBean.getInteger(result, "state");
                            // A missing state counts as unpaid: state 0 or null gives false, and
                            // only state 1 gives true.
                            isPayed = state != null && state == 1;
                        }
                        updateUI();
                    }

                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                        updateUI();
                    }
                });
    }

    /**
     * In share-page mode the stored page list is forwarded. In share-all mode null is forwarded,
     * but only when isPayed; otherwise a short toast is shown and the callback is not called.
     * Nothing happens when no callback is set.
     */
    private void onClickShareIcon(@IdRes int id) {
        if (mCallback != null) {
            if (sharePage.isChecked()) {
                mCallback.onClickShareIcon(id, pageDataList);
            } else {
                if (isPayed) {
                    mCallback.onClickShareIcon(id, null);
                }else{
                    ToastUtil.showToastShort("请购买云存储服务再分享全册");
                }
            }

        }
    }

    private void updateUI() {
        // pages[0] is null until initView runs, so calls from show, setSelectIndex or an early
        // network reply before then change nothing.
        if (pages[0] != null) {
            if (isPayed) {
                payButton.setVisibility(View.GONE);
                hintMsg.setText(R.string.footprint_shareHint3_payed);
            }else{
                payButton.setVisibility(View.VISIBLE);
                hintMsg.setText(R.string.footprint_shareHint3_unPay);
            }
            // Each slot shows the page number at the same index or is hidden. For example, a list
            // [3] shows "3" in the first slot and hides the second, and a third entry would never
            // be shown.
            if (pageDataList != null) {
                for (int i = 0; i < pages.length; i++) {
                    if(ParamChecker.isIndexValid(pageDataList,i)){
                        Integer pageNumber = pageDataList.get(i);
                        pages[i].setVisibility(View.VISIBLE);
                        pageTxts[i].setText(String.valueOf(pageNumber));
                    }else{
                        pages[i].setVisibility(View.INVISIBLE);
                    }
                }
            }else{
                for (RelativeLayout page : pages) {
                    page.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Implemented by the host. For onClickShareIcon, shareTo is the clicked view id, and a null
     * list means the whole album.
     */
    public interface Callback {
        void requestPageSelect(@Nullable List<Integer> selectPageIndex);

        void onClickShareIcon(@IdRes int shareTo, @Nullable List<Integer> selectPageIndex);

        void requestCloudStoragePay();
    }
}
