package com.calnovia.iwherego.footprint.bar.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.TextureMapView;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.bar.activity.edit.FootBarEditActivity;
import com.calnovia.iwherego.footprint.bar.bean.local.TrackLoader;
import com.calnovia.iwherego.footprint.bar.view.AlbumEntranceDialog;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.map.FootBarMapManager;
import com.calnovia.iwherego.footprint.common.map.FootBarMapManagerImpl;
import com.calnovia.iwherego.footprint.common.photo.taking.TakePhoto;
import com.calnovia.iwherego.footprint.common.photo.taking.TakePhotoHelper;
import com.calnovia.iwherego.footprint.common.poi.PoiPlayer;
import com.calnovia.iwherego.footprint.express.logic.ShareLogicHelper;

import java.util.List;

/**
 * The footprint map screens (today, this year, many years, several days, a shared footprint):
 * the map and its markers, POI playback, taking a photo, editing the journey and sharing it.
 * A subclass gives its map view, loads its data and draws it with drawMarkerOnMap and
 * startPoiPlayLogic.
 */
public abstract class AbstractFootBarActivity extends AppBaseActivity {

    /** Request code of the journey editor; a changed name comes back under KEY_JOURNEY_NAME. */
    private static final int REQUEST_EDIT_FOOTPRINT = 31;

    private FootBarMapManager footBarMapManager;
    private PoiPlayer poiPlayer;
    private TakePhotoHelper takePhotoHelper;
    private ShareLogicHelper shareLogicHelper;
    private Dialog shareDialog;
    @Nullable
    private FootprintNodeSet currentNodeSet;
    private String photoPath;

    public interface TakePhotoCallback {
        void onTakePhotoSuccess(String filePath);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getMap() is read right after super.onCreate, so the subclass's map view must exist by
        // then.
        footBarMapManager = new FootBarMapManagerImpl(getMap());
        footBarMapManager.bindLifeCircle(this, savedInstanceState);
        // This hook runs before the POI player is created, so an override only ever sees the map
        // manager.
        onCreatedFootBarMapManager(footBarMapManager);
        poiPlayer = new PoiPlayer(this);
        poiPlayer.setTag(getTag());
        poiPlayer.bindMap(footBarMapManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        poiPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        poiPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        poiPlayer.release();
        if (shareLogicHelper != null) {
            shareLogicHelper.release();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to whichever helpers exist; only the editor's own result is
        // handled here.
        if (takePhotoHelper != null) {
            takePhotoHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (shareLogicHelper != null) {
            shareLogicHelper.onActivityResult(requestCode, resultCode, data);
        }
        // Only a saved edit reloads; a cancelled editor leaves the screen as it is. A missing name
        // still reloads.
        if (requestCode == REQUEST_EDIT_FOOTPRINT && resultCode == RESULT_OK) {
            String name = data == null ? null : data.getStringExtra(FootBarEditActivity.KEY_JOURNEY_NAME);
            if (name != null) {
                onJourneyNameChangedAfterEdit(name);
            }
            loadData();
        }
    }

    /** The map view of the screen's layout. */
    protected abstract TextureMapView getMap();

    /** A loader of the track now shown, for the editor and the map's area loading. */
    @NonNull
    protected abstract TrackLoader createTrackLoader();

    /** The screen's tag for POI playback. */
    protected abstract int getTag();

    @Override
    protected abstract void loadData();

    /** Called once the map manager exists, before any data is drawn. */
    protected void onCreatedFootBarMapManager(FootBarMapManager footBarMapManager) {
    }

    /** Called when the album editor is asked for but there is no footprint point. */
    protected void noNodeWhenWantEditAlbum() {
        ToastUtil.showToastShort("暂无足迹点");
    }

    /** Called when the journey editor saved a new journey name. */
    protected void onJourneyNameChangedAfterEdit(String journeyName) {
    }

    /** Draws the screen's own loaded nodes; the camera fits them even once the map loads by area. */
    protected final void drawMarkerOnMap(List<? extends FootprintNode> nodes) {
        footBarMapManager.forceIncludeLatLngBounds();
        footBarMapManager.drawMarker(nodes, getTag());
    }

    /** Keeps the node set as the one shown, hands its track to the map's area loading and the set to the POI player. */
    protected final void startPoiPlayLogic(FootprintNodeSet nodeSet) {
        // share() reads this, and does nothing until a node set has come through here.
        currentNodeSet = nodeSet;
        footBarMapManager.setupPolymerization(createTrackLoader());
        poiPlayer.setPoiData(nodeSet);
        // The player starts once; later calls only swap its data.
        if (!poiPlayer.isStarted()) {
            poiPlayer.start();
        }
    }

    /** Moves the map's camera; works before the map manager exists too. */
    protected final void moveCameraTo(CameraUpdate cameraUpdate) {
        // Before onCreate has built the manager, the camera of the map view's AMap is moved
        // directly.
        if (footBarMapManager != null) {
            footBarMapManager.moveCameraTo(cameraUpdate);
        } else if (getMap() != null) {
            getMap().getMap().moveCamera(cameraUpdate);
        }
    }

    /** Opens the journey editor on the track now shown. */
    protected final void editFootprint() {
        FootBarEditActivity.start(this, createTrackLoader(), REQUEST_EDIT_FOOTPRINT);
    }

    /** Offers the album editor on the node set (AlbumEntranceDialog); without footprint points the subclass is told. */
    protected final void editAlbum(@Nullable FootprintNodeSet nodeSet, Class<? extends FootprintNodeSet> cls) {
        if (nodeSet == null || ParamChecker.isEmpty(nodeSet.getFootprintNodes())) {
            noNodeWhenWantEditAlbum();
        } else {
            new AlbumEntranceDialog(this).show(nodeSet, cls);
        }
    }

    /** Takes a photo that is synced to the server; the callback hears of the photo file. */
    protected final void takePhoto(final TakePhotoCallback callback) {
        // The helper is built once and reused. The listener is replaced on each call, so only the
        // latest callback is called.
        if (takePhotoHelper == null) {
            takePhotoHelper = new TakePhotoHelper(this);
        }
        takePhotoHelper.setOnTakePhotoListener(new TakePhoto.OnTakePhotoListener() {
            @Override
            public void onTakePhotoSuccess(String photoResult) {
                photoPath = photoResult;
            }

            @Override
            public void onTakePhotoFailed() {
                ToastUtil.showToastShort("拍照失败");
            }

            @Override
            public void syncToServerStart() {
                showLoadingDialog();
            }

            @Override
            public void syncToServerEnd(boolean result) {
                hideLoadingDialog();
                // A failed sync only hides the loading dialog; the callback hears nothing.
                if (result && callback != null) {
                    callback.onTakePhotoSuccess(photoPath);
                }
            }
        });
        takePhotoHelper.takePhoto(true);
    }

    /** A short blink of the map telling the user there is no footprint point yet. */
    protected final void showNoNodeAnim(Activity activity) {
        View map = getMap();
        // There is no blink when the map view is missing or the activity is finishing.
        if (map == null || activity.isFinishing()) return;
        // Alpha goes from 1 to 0.4 in 300 ms, then back in reverse once: a dip and return of about
        // 600 ms.
        AlphaAnimation blink = new AlphaAnimation(1f, 0.4f);
        blink.setDuration(300);
        blink.setRepeatCount(1);
        blink.setRepeatMode(AlphaAnimation.REVERSE);
        map.startAnimation(blink);
        ToastUtil.showToastShort(R.string.click_me_to_footprint);
    }

    /** Opens the share panel on the node set now shown. */
    protected final void share() {
        if (currentNodeSet == null) return;
        // The panel and its helper are built once and reused. Each opening hands over the current
        // node set again.
        if (shareDialog == null) {
            RecyclerView recyclerView = new RecyclerView(this);
            // Height 0 with weight 1 lets the list fill the space above the share button.
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            shareLogicHelper = new ShareLogicHelper(this, recyclerView, ShareLogicHelper.TYPE_FOOTBAR);
            Button shareButton = new Button(this);
            shareButton.setText("分享");
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareLogicHelper.requestShare();
                }
            });
            LinearLayout panel = new LinearLayout(this);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.addView(recyclerView);
            panel.addView(shareButton);
            shareDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            shareDialog.setContentView(panel);
        }
        shareLogicHelper.initNodeSet(currentNodeSet);
        shareDialog.show();
    }
}
