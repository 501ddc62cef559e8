/*
 * Shows a static map image for a page, built as a URL from coordinates and loaded through
 * GlideUtil with a gray placeholder. applyElement must run first, since both paths read the stored
 * element. For an empty node set, the coordinate comes from the element's own map content and
 * nothing is saved. Otherwise the node's map content is stored in ElementUtil under page code and
 * element id, and the node's coordinate is drawn as a single marker.
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;

import com.amap.api.maps.model.LatLng;
import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.album.bean.EmptyNodeSet;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.edit.template.ElementUtil;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.utils.GlideUtil;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ElementMapView extends AppCompatImageView implements BaseElementView {

    private static final String HOST_URL = "http://restapi.amap.com/v3/staticmap";
    private static final String GAODE_API_KEY = "YOUR_AMAP_API_KEY";

    /**
     * Set by applyElement; read by applyPageData for the coordinate and the storage key.
     */
    private Element mElement;

    public ElementMapView(Context context) {
        super(context);
    }

    @Override
    public void applyElement(Element element) {
        mElement = element;
        ViewHelper.adjustView(element, this);
    }

    @Override
    public void applyPageData(PageData pageData) {
        if (Objects.equals(pageData.getCls(), EmptyNodeSet.class)) {
            LatLng latLngFromMapElementContent = ElementUtil.getLatLngFromMapElementContent(mElement);
            // Without a usable coordinate, no image is loaded for an empty page.
            if (latLngFromMapElementContent != null) {
                String mapUrl = getMapUrl(Collections.singletonList(latLngFromMapElementContent));
                GlideUtil.load(this, mapUrl, new ColorDrawable(Color.GRAY));
            }

            return;
        }

        String mapUrl = getAndSaveMapUrl(pageData);
        L.v("生成静态地图Url:" + mapUrl);
        GlideUtil.load(this, mapUrl, new ColorDrawable(Color.GRAY));
    }

    /**
     * The map has no edit mode, so the flag is ignored.
     */
    @Override
    public void setElementEditable(boolean editable) {

    }

    private String getAndSaveMapUrl(PageData pageData) {
        FootprintNode mFootprintNode = pageData.getFootprintNode();

        String elementContent = ElementUtil.getMapElementContent(mFootprintNode);
        // The content is stored before the null check, so it is written on every call.
        ElementUtil.getInstance().put(pageData.getPageCode(), mElement.getId(), elementContent);
        return mFootprintNode == null ? null : getMapUrl(Collections.singletonList(mFootprintNode.getDataNodeLatLng()));
    }

    @NonNull
    private String getMapUrl(List<LatLng> latLngs) {
        StringBuilder url = new StringBuilder(HOST_URL + "?key=" + GAODE_API_KEY);

        LatLng locationLatLng = IApplication.getInstance().getLocationLatLng();

        // The device location, when known, is sent as the map centre in longitude,latitude order.
        if (locationLatLng != null) {
            url.append("&location=").append(locationLatLng.longitude).append(",").append(locationLatLng.latitude);
        }

        if (latLngs != null) {
            // Adds a marker style prefix, then points as "lon,lat" pairs separated by ';'. For
            // example, two points give "116.400000,39.900000;121.500000,31.200000".
            url.append("&markers=mid,0xFF0000,:");

            for (int i = 0; i < latLngs.size(); i++) {
                LatLng latLng = latLngs.get(i);
                // A fixed locale keeps the six-decimal format independent of the device's locale
                // settings.
                String longitudeStr = String.format(Locale.CHINA, "%.6f", latLng.longitude);
                String latitudeStr = String.format(Locale.CHINA, "%.6f", latLng.latitude);
                url.append(longitudeStr).append(",").append(latitudeStr).append(i != latLngs.size() - 1 ? ";" : "");
            }
        }


        return url.toString();
    }
}
