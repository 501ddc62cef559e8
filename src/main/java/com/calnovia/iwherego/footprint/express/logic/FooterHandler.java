/*
 * Connects the footer's author fields and personal-show photo grid to the author info and the
 * shared params map. The constructor finds six EditTexts, attaches a PersonalShowAdapter in a
 * three-column grid, and registers one watcher that copies every edit back. handle binds the
 * author and node set, then fills the views; the adapter reports photo changes back into the
 * author's image list. authorInfo is only set by handle, so the watcher and the image callback
 * expect handle to have run first.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.MultiTextWatcher;
import com.calnovia.iwherego.footprint.common.bean.AuthorInfo;
import com.calnovia.iwherego.footprint.common.bean.BroadContent;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FooterHandler{

    /**
     * The epilogue goes into params under endWords; the other five fields go into setters on
     * authorInfo.
     */
    private MultiTextWatcher multiTextWatcher = new MultiTextWatcher() {
        @Override
        public void afterTextChanged(int id, @Nullable Object attach, Editable s) {
            switch (id) {
                case R.id.et_footAuthorEssay:
                    authorInfo.setEssay(authorEssay.getText().toString());
                    break;
                case R.id.et_myPageLink:
                    authorInfo.setHomeUrl(myLink.getText().toString());
                    break;
                case R.id.et_weixinLink:
                    authorInfo.setGzhUrl(gzhLink.getText().toString());
                    break;
                case R.id.et_baiduLink:
                    authorInfo.setBaiduUrl(bdLink.getText().toString());
                    break;
                case R.id.et_sinaLink:
                    authorInfo.setWeiboUrl(sinaLink.getText().toString());
                    break;
                case R.id.et_footEpilogue:
                    params.put("endWords", epilogue.getText().toString());
                    break;
            }
        }
    };
    private PersonalShowAdapter mPersonalShowAdapter;

    public interface Callback {
        void needAddPersonalShow();
    }

    private EditText authorEssay;
    private EditText epilogue;
    private EditText bdLink;
    private EditText gzhLink;
    private EditText myLink;
    private EditText sinaLink;
    private AuthorInfo authorInfo;
    /**
     * The caller's map is held directly, so endWords written here is visible to whoever built the
     * handler.
     */
    private Map<String, String> params;
    FooterHandler(View itemView, Map<String, String> params, final Callback mCallback) {
        authorEssay = itemView.findViewById(R.id.et_footAuthorEssay);
        epilogue = itemView.findViewById(R.id.et_footEpilogue);
        bdLink = itemView.findViewById(R.id.et_baiduLink);
        gzhLink = itemView.findViewById(R.id.et_weixinLink);
        myLink = itemView.findViewById(R.id.et_myPageLink);
        sinaLink = itemView.findViewById(R.id.et_sinaLink);
        this.params = params;
        // A null callback is rejected because needAddPersonalShow below forwards to it without a
        // check.
        if (mCallback == null) {
            throw new NullPointerException();
        }
        // The field has no initializer, so this check is always true during construction.
        if (mPersonalShowAdapter == null) {
            mPersonalShowAdapter = new PersonalShowAdapter(itemView.getContext());
        }
        RecyclerView personalRv = itemView.findViewById(R.id.personalRv);
        if (personalRv != null) {
            // Three photo cells per row. A layout without personalRv skips this, but the adapter
            // is still built and its callback set.
            personalRv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            personalRv.setAdapter(mPersonalShowAdapter);
        }
        mPersonalShowAdapter.setCallback(new PersonalShowAdapter.Callback() {

            @Override
            public void needAddPersonalShow() {
                mCallback.needAddPersonalShow();
            }

            // Deletions, new picks and URL fixes in the adapter all arrive here as a list without
            // the placeholder, and that list replaces the author's images.
            @Override
            public void onImgChanged(List<String> selectPhoto) {
                L.d(selectPhoto.toString());
                authorInfo.setImgs(selectPhoto);
            }
        });

        multiTextWatcher.register(epilogue, null);
        multiTextWatcher.register(authorEssay, null);
        multiTextWatcher.register(bdLink, null);
        multiTextWatcher.register(gzhLink, null);
        multiTextWatcher.register(myLink, null);
        multiTextWatcher.register(sinaLink, null);
    }

    /**
     * An endWords value already in params wins; only an empty one is seeded from the last local
     * broadcast. For example, contents [x, y, z] give z. A null nodeSet skips seeding, and a null
     * list or failed index check leaves endWords empty.
     */
    public void handle(AuthorInfo authorInfo, FootprintNodeSet nodeSet) {
        this.authorInfo = authorInfo;
        if (TextUtils.isEmpty(params.get("endWords")) && nodeSet != null) {
            List<BroadContent> poiBroadcasts = nodeSet.getLocalBroadContent();
            if (poiBroadcasts != null && ParamChecker.isIndexValid(poiBroadcasts, poiBroadcasts.size() - 1)) {
                BroadContent broadContent = poiBroadcasts.get(
                        poiBroadcasts.size() - 1);
                params.put("endWords", broadContent.getContent());
            }

        }
        epilogue.setText(StringUtils.formatNullStr(params.get("endWords")));
        String essay = authorInfo.getEssay();
        authorEssay.setText(essay);
        // The four links pass through StringUtils.fix before display, while the essay is shown as
        // stored.
        bdLink.setText(StringUtils.fix(authorInfo.getBaiduUrl()));
        gzhLink.setText(StringUtils.fix(authorInfo.getGzhUrl()));
        myLink.setText(StringUtils.fix(authorInfo.getHomeUrl()));
        sinaLink.setText(StringUtils.fix(authorInfo.getWeiboUrl()));

        mPersonalShowAdapter.resetData(authorInfo.getImgs());
    }

    /**
     * Returns a new list, so callers cannot change the author's images through it. Null or empty
     * images give an empty list, and remove(Object) drops only the first ADD_PHOTO.
     */
    public List<String> getParamPhotos() {
        List<String> imgs = authorInfo.getImgs();
        List<String> result = new ArrayList<>();
        if (!ParamChecker.isEmpty(imgs)) {
            result.addAll(imgs);
        }
        result.remove(PersonalShowAdapter.ADD_PHOTO);
        return result;
    }

    /**
     * The adapter both shows the new picks and queues them for upload, then reports the full list
     * through onImgChanged.
     */
    void notifyAuthorPhotoAdded(List<String> photoSelectResult) {
        mPersonalShowAdapter.setPhotoSelectResult(photoSelectResult);
    }

    Map<String, String> getUploadPersonalShowPhoto() {
        return mPersonalShowAdapter == null ? new HashMap<String, String>() : mPersonalShowAdapter.getToUploadPersonalShowPhoto();
    }

    /**
     * Keys are local paths. The adapter reports a list in which matching paths are swapped for
     * their mapped values, and that list lands in authorInfo.
     */
    void fixPersonalShowPhoto(Map<String, String> idUrlMap) {
        mPersonalShowAdapter.fixPersonalShowPhoto(idUrlMap);
    }
}
