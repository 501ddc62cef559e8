/*
 * Shows or hides an extra tile overlay as the camera moves. It listens for camera changes on the
 * given map and passes each event on to an optional outside listener. When the camera stops, the
 * overlay is added if the position is abroad and removed if it is domestic. At most one overlay is
 * held at a time, in glTileOverlay.
 */
package com.calnovia.iwherego.utils.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

/**
 * 添加一个重叠图层
 */
public class IAmapAddGGOverlayHelper {
    AMap aMap;
    /**
     * Holds the overlay currently on the map, or null when none is shown; the add and remove
     * methods both check it so the overlay is never added twice.
     */
    TileOverlay glTileOverlay;

    public IAmapAddGGOverlayHelper(AMap aMap) {
        this.aMap = aMap;
        // Registering here means overlay handling starts as soon as the helper is built, with no
        // further setup call.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (listener != null) {
                    listener.onCameraChange(cameraPosition);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //添加图层
                addTileOverlay(cameraPosition);
                // The overlay is updated before the outside listener runs, so that listener
                // already sees the new layer state.
                if (listener != null) {
                    listener.onCameraChangeFinish(cameraPosition);
                }
            }
        });
    }
    AMap.OnCameraChangeListener listener;

    public void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        this.listener=listener;
    }

    //添加一个重叠图层
    public void addTileOverlay(CameraPosition cameraPosition) {
        // A null position changes nothing, so an existing overlay stays in place.
        if (cameraPosition != null) {
            //国外
            if (cameraPosition.isAbroad) {
                if (glTileOverlay == null) {
                    TileOverlayOptions glTileOverlayOptions = new TileOverlayOptions();
                    // A z-index of 8 places these tiles above map layers with a lower z-index.
                    glTileOverlayOptions.zIndex(8);

                    glTileOverlayOptions.tileProvider(new GGMapOverlayTile());
                    //其他辅助图层 +  叠加普通图层展示
                    glTileOverlay = aMap.addTileOverlay(glTileOverlayOptions);
                }
            } else {
                //国内
                removeTileOverlay();
            }
        }
    }

    private void removeTileOverlay() {
        if (glTileOverlay != null) {
            //先删除
            glTileOverlay.remove();
            // Clearing the reference lets a later move abroad create a fresh overlay.
            glTileOverlay = null;
        }
    }
}
