// Stand-in for AMap's CameraUpdate: a change that maps the current camera to the next one.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Op {
        CameraPosition apply(AMap map, CameraPosition current);
    }

    final Op op;

    CameraUpdate(Op op) {
        this.op = op;
    }
}
