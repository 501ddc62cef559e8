/*
 * Loads the journey named by the TrackLoader extra, fills the form from its overview and draws its
 * points on the map. Map input is routed by mode: a long press adds a point only in add mode, and
 * a tap on a point deletes it, picks a merge pair or opens the point's editor. Point edits and the
 * save go through netHelper, whose callbacks show and hide the loading dialog, and load runs again
 * after each add, delete or merge that the server accepts. The screen closes in onSaveSuccess,
 * which returns the trimmed name with RESULT_OK.
 */
package com.calnovia.iwherego.footprint.bar.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.bar.bean.local.TrackLoader;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.MusicSpinnerHandler;
import com.calnovia.iwherego.footprint.common.bean.TravelPoi;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.ift.InfoTextView;
import com.calnovia.iwherego.footprint.common.map.MapManager;

import java.util.HashMap;

import butterknife.ButterKnife;

/**
 * The journey editor: its presenter, name, background music, introduction and epilogue, and its
 * points on the map, which can be added (long press), merged (source then target) and deleted.
 * A tap on a point in no mode opens the point's editor. Save sends the journey's details and
 * returns the name to the caller.
 */
public class FootBarEditActivity extends AppBaseActivity implements NetHelper.NetCallback {

    /**
     * AbstractFootBarActivity reads this extra when the editor returns RESULT_OK.
     */
    public static final String KEY_JOURNEY_NAME = "journeyName";
    private static final String KEY_TRACK_LOADER = "trackLoader";

    /**
     * Only one mode holds at a time, and only in MODE_NONE does a tap on a point open its editor.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_ADD = 1;
    private static final int MODE_MERGE = 2;
    private static final int MODE_DELETE = 3;

    EditText etPresenter;
    EditText etJourneyName;
    View llExpandableComponentPanel;
    Spinner mSpanner;
    InfoTextView iftIntroduce;
    InfoTextView iftEpilogue;
    TextureMapView map;
    CheckBox checkBox;

    private TrackLoader trackLoader;
    private FootBarEditMapManagerImpl mapManager;
    private MusicSpinnerHandler musicSpinnerHandler;
    /**
     * Handles every point edit and the save, and reports results through the NetCallback methods
     * below.
     */
    private final NetHelper netHelper = new NetHelper();
    private int mode = MODE_NONE;
    /**
     * The first point picked in merge mode. It is null until a point is picked, and it is reset
     * after each merge request and on each mode change.
     */
    @Nullable
    private FootprintNode mergeSource;

    public static void start(Activity activity, TrackLoader trackLoader, int requestCode) {
        Intent starter = new Intent(activity, FootBarEditActivity.class);
        // The loader is passed as a Parcelable extra, and initVariables reads it back.
        starter.putExtra(KEY_TRACK_LOADER, trackLoader);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void initVariables() {
        trackLoader = getIntent().getParcelableExtra(KEY_TRACK_LOADER);
        if (trackLoader == null) {
            // A missing extra falls back to TrackLoader.EMPTY, so later calls on trackLoader need
            // no null check.
            trackLoader = TrackLoader.EMPTY;
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_footbar_edit);
        ButterKnife.bind(this);
        setAppTitle("编辑足迹");
        setAppTitleBack();
        setAppTitleRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        netHelper.setNetCallback(this);
        musicSpinnerHandler = new MusicSpinnerHandler(this, mSpanner);
        // The expandable panel starts hidden, and rl_expandBtn toggles it.
        llExpandableComponentPanel.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // map must already be bound here, because the map manager wraps it.
        mapManager = new FootBarEditMapManagerImpl(map);
        mapManager.bindLifeCircle(this, savedInstanceState);
        mapManager.addOnMarkerClickListener(new MapManager.OnMarkerClickListener2<FootprintNode>() {
            @Override
            public void onMarkerClick(Marker marker, @Nullable FootprintNode data) {
                onNodeClick(data);
            }
        });
        // Long presses are ignored in every mode except add.
        mapManager.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                if (mode == MODE_ADD) {
                    addNode(latLng);
                }
            }
        });
        // The first load of the journey.
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A point edited in NodeEditActivity comes back changed.
        if (mapManager != null && mapManager.getFootprintNodes() != null) {
            // Reloads only while the map manager reports a node list, not while it reports null.
            load();
        }
    }

    @Override
    protected void onDestroy() {
        if (musicSpinnerHandler != null) {
            musicSpinnerHandler.clear();
        }
        super.onDestroy();
    }

    private void load() {
        // Without a request URL nothing is fetched and no loading dialog appears.
        if (trackLoader.getRequestUrl() == null) return;
        showLoadingDialog();
        trackLoader.load(new DataCallback<FootprintNodeSet>() {
            @Override
            public void onDataSuccess(FootprintNodeSet nodeSet) {
                hideLoadingDialog();
                // A null node set hides the dialog and leaves the screen as it was.
                if (nodeSet != null) {
                    updateUI(nodeSet);
                }
            }

            @Override
            public void onDataFailed(int errorCode, String info) {
                hideLoadingDialog();
                ErrorHandler.handlerError(errorCode, info);
            }
        });
    }

    private void updateUI(FootprintNodeSet nodeSet) {
        FootprintNodeOverview overview = nodeSet.getFootprintNodeOverView();
        // Name, presenter and music stay untouched while either text field has focus, so a reload
        // after a point edit does not overwrite what the user is typing.
        if (overview != null && !etJourneyName.hasFocus() && !etPresenter.hasFocus()) {
            etJourneyName.setText(overview.getTotalName());
            etPresenter.setText(overview.getPresenterName());
            musicSpinnerHandler.setDefaultUrl(overview.getBackgroundMusicUrl(), overview.getBackgroundMusicCode());
        }
        String[] introAndEpilogue = FootprintNodeOverview.getIntroduceAndEpilogue(nodeSet);
        // Both texts are set only when the array holds at least two entries: index 0 is the
        // introduction and index 1 the epilogue.
        if (introAndEpilogue != null && introAndEpilogue.length > 1) {
            iftIntroduce.setInfoText(introAndEpilogue[0]);
            iftEpilogue.setInfoText(introAndEpilogue[1]);
        }
        // Draws the points of the freshly loaded set, passing the same trackLoader.
        mapManager.forceDrawMarker(nodeSet.getFootprintNodes(), trackLoader);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add:
                setMode(MODE_ADD);
                ToastUtil.showToastShort("长按地图添加足迹点");
                break;
            case R.id.ll_merge:
                setMode(MODE_MERGE);
                ToastUtil.showToastShort("依次点击两个足迹点进行合并");
                break;
            case R.id.ll_delete:
                setMode(MODE_DELETE);
                ToastUtil.showToastShort("点击足迹点进行删除");
                break;
            case R.id.rl_expandBtn:
                // expand is true when the panel is hidden now, and the check box mirrors the new
                // state.
                boolean expand = llExpandableComponentPanel.getVisibility() != View.VISIBLE;
                llExpandableComponentPanel.setVisibility(expand ? View.VISIBLE : View.GONE);
                checkBox.setChecked(expand);
                break;
            default:
                break;
        }
    }

    /** Tapping the button of the mode in force leaves it. */
    private void setMode(int newMode) {
        // Example: from MODE_MERGE, pressing merge again gives MODE_NONE, while pressing delete
        // gives MODE_DELETE.
        mode = mode == newMode ? MODE_NONE : newMode;
        // Clearing the source keeps a half-picked merge from carrying into the next mode.
        mergeSource = null;
        // Markers shake only in the modes where a tap acts on a point, which are delete and merge.
        mapManager.markerShake(mode == MODE_DELETE || mode == MODE_MERGE);
    }

    private void onNodeClick(@Nullable FootprintNode node) {
        if (node == null) return;
        switch (mode) {
            case MODE_DELETE:
                // A single tap deletes at once, and onDeleteSuccess then reloads.
                netHelper.delete(node);
                break;
            case MODE_MERGE:
                // The first tap picks the source, and a tap on a different node merges the source
                // into it. Tapping the source again (the same reference) does nothing and keeps it
                // picked. The mode stays merge, so further pairs can follow.
                if (mergeSource == null) {
                    mergeSource = node;
                    ToastUtil.showToastShort("请选择要合并到的足迹点");
                } else if (mergeSource != node) {
                    netHelper.merge(mergeSource, node);
                    mergeSource = null;
                }
                break;
            case MODE_NONE:
                // Only TravelPoi nodes open the point editor, and changes made there are picked up
                // by the reload in onResume.
                if (node instanceof TravelPoi) {
                    NodeEditActivity.start(this, (TravelPoi) node);
                }
                break;
            // In add mode, taps on points do nothing.
            default:
                break;
        }
    }

    private void addNode(final LatLng latLng) {
        // The server first checks that no point exists at the position, and the node is added only
        // after that check passes.
        netHelper.isNewNodeLatLngValid(trackLoader.getJourneyId(), latLng, new NetHelper.OnNodeLatLngCheckCallback() {
            @Override
            public void onLatLngValid(LatLng latLng) {
                // Uses the latLng handed back by the check, which shadows the outer parameter.
                netHelper.addNode(latLng, trackLoader.getJourneyId(), "01");
            }

            @Override
            public void onLatLngInvalid(LatLng latLng) {
                ToastUtil.showToastShort("该位置已有足迹点");
            }
        });
    }

    private void save() {
        String name = etJourneyName.getText().toString().trim();
        // A name that is empty after trimming stops the save, and no request is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToastShort("请输入旅程名称");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("journeyId", trackLoader.getJourneyId());
        param.put("journeyName", name);
        param.put("presenterName", etPresenter.getText().toString().trim());
        MusicSpinnerHandler.BgmUrl bgm = musicSpinnerHandler.getSelectedBgmUrl();
        // Without a selected music, the backgroundMusicUrl key is left out of the request instead
        // of being sent empty.
        if (bgm != null) {
            param.put("backgroundMusicUrl", bgm.musicUrl);
        }
        // The introduction and epilogue are sent untrimmed, unlike the name and presenter.
        param.put("introduce", iftIntroduce.getText().toString());
        param.put("epilogue", iftEpilogue.getText().toString());
        netHelper.save(param);
    }

    @Override
    public void onAddNodeSuccess() {
        // Each accepted change reloads the whole journey, so the map and form show the server's
        // state.
        load();
    }

    @Override
    public void onDeleteSuccess(FootprintNode footprintNode) {
        load();
    }

    @Override
    public void onMergeSuccess() {
        load();
    }

    @Override
    public void onSaveSuccess() {
        ToastUtil.showToastShort("保存成功");
        // The name is read from the field again, trimmed, and returned to the caller under
        // KEY_JOURNEY_NAME.
        setResult(RESULT_OK, new Intent().putExtra(KEY_JOURNEY_NAME, etJourneyName.getText().toString().trim()));
        finish();
    }

    @Override
    public void onNetCallStart() {
        showLoadingDialog();
    }

    @Override
    public void onNetCallEnd() {
        hideLoadingDialog();
    }

    @Override
    public void onNetCallFailed(int mode, int code, String e) {
        // Errors from any net call go to ErrorHandler, and the editor's mode is left as it was.
        ErrorHandler.handlerError(code, e);
    }
}
