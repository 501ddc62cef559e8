/*
 * Draws each footprint node as a custom view marker showing a title, photo count, date or time
 * range and thumbnail, and joins the markers with one dotted geodesic polyline. The map's rotation
 * gesture and built-in buttons are turned off, and the custom zoom and location buttons are added
 * on the first layout. Each marker icon is first rendered without a photo. Glide then loads the
 * first photo's small thumbnail, and when the bitmap arrives the icon is rendered again from the
 * same view.
 */
package com.calnovia.iwherego.footprint.common.map;

import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.bean.SingleDayTrackSet;
import com.calnovia.iwherego.footprint.common.bean.TravelPoi;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 默认的地图管理器
 */
public class FootBarMapManagerImpl extends FootBarMapManager {
  private static final String FORMAT_OF_FIRST_TIME = "yyyy-MM-dd hh:mm:ss";  // 实际标记中时间格式
  private static final String FORMAT_DISPLAY_FIRST_TIME = "yyyy-MM-dd";  // 实际显示的时间格式

  /**
   * When true, the marker label shows an hour-minute time or range instead of the date.
   */
  private boolean markerDrawDayRange = false;  // 是否绘制一天marker内的时间段
  /**
   * Holds the single line on the map, which drawLine replaces each time.
   */
  private Polyline polyline;
  @ColorInt private int polyLineColor;

  public FootBarMapManagerImpl(TextureMapView mapView) {
    super(mapView);
    polyLineColor = mapView.getResources().getColor(R.color.color_ff4054);
  }

  @Override
  protected void uiSetting(UiSettings uiSettings) {
    uiSettings.setRotateGesturesEnabled(false);
    uiSettings.setMyLocationButtonEnabled(false);
    uiSettings.setZoomControlsEnabled(false);
  }

  @Override
  protected void onFirstOnGlobalLayout() {
    // These custom buttons stand in for the built-in controls turned off in uiSetting.
    inflateZoomControls();
  }

  @Override
  protected MarkerDrawer<FootprintNode> getMarkerDrawer() {
    // A new drawer is built on every call, bound to the current inflater and map.
    return new CommonMarkerDrawer(getInflater(), getAMap());
  }

  @Override
  protected void drawLine(List<LatLng> lineLatLng, List<? extends FootprintNode> footprintNodes) {
    // Removing the old line first keeps only one line on the map.
    if (polyline != null) {
      polyline.remove();
    }

    PolylineOptions options = new PolylineOptions();
    // Draws a 10-pixel dashed line that follows great-circle paths between points in marker order.
    options.setDottedLine(true).addAll(lineLatLng).color(polyLineColor).width(10f).geodesic(true);
    polyline = getAMap().addPolyline(options);
  }

  @Override
  protected void onFootprintNodeIsNull() {
    super.onFootprintNodeIsNull();

    // An empty list also clears the line, so no stale route remains without markers.
    if (polyline != null) {
      polyline.remove();
    }
  }

  class CommonMarkerDrawer implements MarkerDrawer<FootprintNode> {
    private LayoutInflater inflater;
    private AMap aMap;

    CommonMarkerDrawer(LayoutInflater inflater, AMap aMap) {
      this.inflater = inflater;
      this.aMap = aMap;
    }

    @Override
    public Marker createMarker(final FootprintNode footprintNode) {
      MarkerOptions markerOptions = new MarkerOptions();
      markerOptions.position(footprintNode.getDataNodeLatLng());

      // The view is inflated without a parent so it can be rendered to a bitmap. The same view is
      // reused when the thumbnail arrives.
      final View inflate = inflater.inflate(R.layout.marker_footprint_share, null);
      baseUISetting(footprintNode, inflate);

      markerOptions.icon(BitmapDescriptorFactory.fromView(inflate));
      final Marker marker = aMap.addMarker(markerOptions);
      // The marker exists with a photo-less icon before the asynchronous thumbnail load starts.
      displayPhotoOnMarker(footprintNode, inflate, marker);
      return marker;
    }

    private void baseUISetting(final FootprintNode footprintNode, final View inflate) {
      List<Photo> dataPhotos = footprintNode.getDataPhotos();

      TextView title = (TextView) inflate.findViewById(R.id.tv_city);
      TextView imgCount = (TextView) inflate.findViewById(R.id.tv_img_count);
      TextView time = (TextView) inflate.findViewById(R.id.tv_time);

      String titleStr = StringUtils.fix(footprintNode.getDataNodeTitle());
      // Titles that are empty after StringUtils.fix show as "未命名".
      if (TextUtils.isEmpty(titleStr)) {
        titleStr = "未命名";
      }

      title.setText(titleStr);
      // A null getDataPhotos counts as no photos, as in displayPhotoOnMarker: a count of 0.
      imgCount.setText(StringUtils.fix(String.valueOf(dataPhotos == null ? 0 : dataPhotos.size())));
      // Turns a full timestamp into its year-month-day part. When parsing fails, the original
      // string is kept.
      String timeStr = StringUtils.fix(format(footprintNode.getDataNodeFirstTime()));
      if (markerDrawDayRange) {
        // 计算当前Marker一天下时间段
        timeStr = calcTimeRange(footprintNode, timeStr);
      }
      time.setText(timeStr);
    }

    /**
     * 计算当前每天范围
     */
    private String calcTimeRange(FootprintNode footprintNode, String defaultValue) {
      // For a single point, trackTime is preferred with firstTime as fallback, shown as HH:mm. On
      // a parse failure the date label is kept.
      if (footprintNode instanceof TravelPoi) {
        String startTime = ((TravelPoi) footprintNode).getTrackTime();
        if (TextUtils.isEmpty(startTime)) {
          startTime = ((TravelPoi) footprintNode).getFirstTime();
        }
        try {
          if (!TextUtils.isEmpty(startTime)) {
            CharSequence newStart = TimeUtil.transform("yyyy-MM-dd HH:mm:ss", "HH:mm", startTime);
            defaultValue = newStart.toString();
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
      } else if (footprintNode instanceof SingleDayTrackSet.CityTrackSet) {
        // For a city set, a sorted copy of the tracks gives the first and last times. Tracks at
        // 09:15 and 14:40 give "09:15-14:40", and a single track gives just "09:15".
        List<TravelPoi> tracks = ((SingleDayTrackSet.CityTrackSet) footprintNode).getTracks();

        List<TravelPoi> temp = null;
        if (!ParamChecker.isEmpty(tracks)) {
          temp = new ArrayList<>(tracks);
        }

        if (!ParamChecker.isEmpty(temp)) {
          Collections.sort(temp, new Comparator<TravelPoi>() {
            @Override
            public int compare(TravelPoi o1, TravelPoi o2) {
              // An unparseable time makes a pair compare as equal, so that pair keeps its relative
              // order.
              int i = 0;
              try {
                long t1 = TimeUtil.parseDateString(o1.getTrackTime(), "yyyy-MM-dd HH:mm:ss").getTimeInMillis();
                long t2 = TimeUtil.parseDateString(o2.getTrackTime(), "yyyy-MM-dd HH:mm:ss").getTimeInMillis();
                if (t1 > t2) {
                  i = 1;
                } else if (t1 != t2) {
                  i = -1;
                } else {
                  i = 0;
                }
              } catch (ParseException e) {
                e.printStackTrace();
              }
              return i;
            }
          });

          TravelPoi poi = temp.get(0);

          try {
            String firstTime = TimeUtil.transform("yyyy-MM-dd HH:mm:ss", "HH:mm", poi.getTrackTime()).toString();
            String endTime = "";
            if (temp.size() > 1) {
              endTime = TimeUtil.transform("yyyy-MM-dd HH:mm:ss", "HH:mm", temp.get(temp.size() - 1).getTrackTime()).toString();
            }
            if (!TextUtils.isEmpty(firstTime)) {
              defaultValue = firstTime + (!TextUtils.isEmpty(endTime) ? "-" + endTime : "");
            }
          } catch (ParseException e) {
            e.printStackTrace();
          }
        }
      }

      return defaultValue;
    }

    private void displayPhotoOnMarker(final FootprintNode footprintNode, final View inflate, final Marker marker) {
      final ImageView thumb = (ImageView) inflate.findViewById(R.id.iv_thumb);
      Photo photo = null;
      List<Photo> dataPhotos = footprintNode.getDataPhotos();
      // When there are no photos, photo stays null and is passed to getPhotoUrlSmall as null.
      if (!ParamChecker.isEmpty(dataPhotos)) {
        photo = dataPhotos.get(0);
      }

      String url = PhotoUrlUtil.getPhotoUrlSmall(photo);
      // Loading against the application context ties the request to the application rather than to
      // a screen.
      Glide.with(IApplication.getInstance())
          .load(url)
          .asBitmap()
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
              thumb.setImageBitmap(resource);

              // The view is detached from any parent before it is rendered into a new icon.
              if (inflate.getParent() != null) {
                ((ViewGroup) inflate.getParent()).removeView(inflate);
              }

              // The existing marker's icon is swapped in place, so its position and attached node
              // stay the same.
              marker.setIcon(BitmapDescriptorFactory.fromView(inflate));
            }
          });
    }
  }

  public void setMarkerDrawDayRange(boolean markerDrawDayRange) {
    this.markerDrawDayRange = markerDrawDayRange;
  }

  protected static String format(String oldTime) {
    try {
      // A null or empty time goes through StringUtils.fixNull. A parse failure returns the input
      // unchanged.
      if (!TextUtils.isEmpty(oldTime)) {
        oldTime = TimeUtil.transform(FORMAT_OF_FIRST_TIME, FORMAT_DISPLAY_FIRST_TIME, oldTime).toString();
      } else {
        oldTime = StringUtils.fixNull(oldTime);
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return oldTime;
  }
}
