/*
 * Connects the header's name, introduction and presenter fields and the music spinner to a shared
 * params map and the bound node set's overview. A watcher copies each edit into params, and the
 * name and presenter edits also go into the overview when one is bound. handle(nodeSet) fills each
 * field, keeping values already in params over those from the node set. It also makes the
 * MusicSpinnerHandler on first use and records the chosen background music in params.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.MultiTextWatcher;
import com.calnovia.iwherego.footprint.common.MusicSpinnerHandler;
import com.calnovia.iwherego.footprint.common.bean.BroadContent;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class HeaderHandler {

    private Context getContext() {
        return introduce.getContext();
    }


    private EditText footprintTotalName;
    private EditText introduce;
    private EditText presenter;
    private final Spinner bgmName;
    private FootprintNodeSet nodeSet;
    /**
     * The caller's map, written under publisherName, guideWords, nameTitle, backgroundMusicUrl and
     * backgroundMusicCode.
     */
    private HashMap<String, String> params;
    /**
     * Created only by handle with a non-null node set. Until then clear does nothing and
     * getSelectedBgmUrl returns an empty BgmUrl.
     */
    private MusicSpinnerHandler musicSpinnerHandler;
    private MultiTextWatcher multiTextWatcher = new MultiTextWatcher() {
        @Override
        public void afterTextChanged(int id, @Nullable Object attach, Editable s) {
            // Runs before the switch; the overview is null while no node set is bound.
            FootprintNodeOverview footprintNodeOverView = nodeSet != null ? nodeSet.getFootprintNodeOverView() : null;
            switch (id) {
                case R.id.et_headPresenterName:
                    if (presenter != null) {
                        String presenterName = presenter.getText().toString();
                        if (footprintNodeOverView != null) {
                            footprintNodeOverView.setPresenterName(presenterName);
                        }
                        // The name reaches params even when no node set is bound.
                        params.put("publisherName", presenterName);
                    }

                    break;
                // The introduction is kept only in params; no overview setter is called for it.
                case R.id.et_headIntroduce:
                    if (introduce != null) {
                        params.put("guideWords", introduce.getText().toString());
                    }

                    break;
                case R.id.et_headFootprintName:
                    if (footprintTotalName != null) {
                        String nameTitle = footprintTotalName.getText().toString();
                        if (footprintNodeOverView != null) {
                            footprintNodeOverView.setTotalName(nameTitle);
                        }
                        params.put("nameTitle", nameTitle);
                    }
                    break;
            }
        }
    };

    HeaderHandler(View itemView, HashMap<String, String> params) {
        footprintTotalName = itemView.findViewById(R.id.et_headFootprintName);
        introduce = itemView.findViewById(R.id.et_headIntroduce);
        presenter = itemView.findViewById(R.id.et_headPresenterName);
        bgmName = itemView.findViewById(R.id.spinner_headBgmName);
        this.params = params;

        multiTextWatcher.register(presenter, null);
        multiTextWatcher.register(introduce, null);
        multiTextWatcher.register(footprintTotalName, null);
    }

    void clear() {
        if (musicSpinnerHandler != null) {
            musicSpinnerHandler.clear();
        }
    }

    MusicSpinnerHandler.BgmUrl getSelectedBgmUrl() {
        return musicSpinnerHandler != null ?
                musicSpinnerHandler.getSelectedBgmUrl() :
                new MusicSpinnerHandler.BgmUrl();

    }

    /**
     * Values already in params win over the node set's, so edits survive a rebind. A null nodeSet
     * is stored and nothing else happens, leaving the watcher to update params alone. When nodeSet
     * is non-null its overview must be too, since it is dereferenced without a check.
     */
    void handle(FootprintNodeSet nodeSet) {
        this.nodeSet = nodeSet;
        if (nodeSet != null) {
            FootprintNodeOverview footprintNodeOverView = nodeSet.getFootprintNodeOverView();
            String presenterStr = params.get("publisherName");

            if (TextUtils.isEmpty(presenterStr)) {
                presenterStr = StringUtils.fixNull(footprintNodeOverView.getPresenterName());
                params.put("publisherName", presenterStr);
            }
            presenter.setText(presenterStr);

            if (TextUtils.isEmpty(params.get("guideWords"))) {
                // The first local broadcast is used here, while the footer takes the last. For
                // example, [x, y, z] gives x.
                List<BroadContent> poiBroadcasts = nodeSet.getLocalBroadContent();
                if (!ParamChecker.isEmpty(poiBroadcasts)) {
                    BroadContent broadContent = poiBroadcasts.get(0);
                    params.put("guideWords", broadContent.getContent());
                }

            }
            introduce.setText(StringUtils.formatNullStr(params.get("guideWords")));

            String totalNameStr = params.get("nameTitle");
            if (TextUtils.isEmpty(totalNameStr)) {
                totalNameStr = StringUtils.fixNull(footprintNodeOverView.getTotalName());
                params.put("nameTitle", totalNameStr);
            }
            footprintTotalName.setText(totalNameStr);

            if (musicSpinnerHandler == null) {
                musicSpinnerHandler = new MusicSpinnerHandler(getContext(), bgmName);
            }

            String bgmUrl, bgmCode;

            // With nothing selected, the overview's music becomes the spinner default and is
            // written to params. Once a track is selected, its URL and code are used instead.
            if (musicSpinnerHandler.getSelectedBgmUrl() == null) {
                bgmUrl = StringUtils.fixNull(footprintNodeOverView.getBackgroundMusicUrl());
                bgmCode = StringUtils.fixNull(footprintNodeOverView.getBackgroundMusicCode());
                musicSpinnerHandler.setDefaultUrl(bgmUrl);
            } else {
                MusicSpinnerHandler.BgmUrl selectedBgmUrl = musicSpinnerHandler.getSelectedBgmUrl();
                bgmUrl = selectedBgmUrl.musicUrl;
                bgmCode = selectedBgmUrl.musicCode;
            }

            // Both keys are rewritten on every handle with a node set, so params follows the
            // current spinner choice.
            params.put("backgroundMusicUrl", bgmUrl);
            params.put("backgroundMusicCode", bgmCode);
        }
    }
}
