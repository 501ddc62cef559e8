/*
 * Callback that receives a marker and its attached object when navigation is requested.
 */
package com.calnovia.iwherego.view.map;

import com.amap.api.maps.model.Marker;

public interface NavgationToListener {
    void navGuide(Object object,Marker marker);
}
