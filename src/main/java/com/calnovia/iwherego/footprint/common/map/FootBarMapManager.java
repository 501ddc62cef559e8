/*
 * Turns lists of footprint nodes into AMap markers and keeps the camera, a connecting line and the
 * my-location layer in step with them. Every drawMarker variant stores its sort, tag and
 * repeat-check flags, then passes the list on to the MapManager base. The onStartDrawMarker hook
 * decides whether the list is drawn and keeps a copy of it. The onEndDrawMarker hook collects
 * marker positions, fits the camera and hands them to the subclass's drawLine. After
 * setupPolymerization installs a TrackLoader, a camera listener reloads nodes by zoom level and
 * sends the results back through the same drawMarker path. The camera auto-fit is then skipped
 * unless forceIncludeLatLngBounds was called first.
 */
package com.calnovia.iwherego.footprint.common.map;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ScreenUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.bar.bean.local.TrackLoader;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.bean.SingleDayTrackSet;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class FootBarMapManager extends MapManager<FootprintNode> {
  private static final int PADDING = 180;  // 地图适配所有marker时的内边距
  /**
   * Stays null until setupPolymerization runs, and refreshUIByScreen throws while it is null.
   */
  private MyPolymerizationMapChangeListener polymerizationListener;
  private TrackLoader trackLoader;  // 绘制marker采用轨迹聚合方式
  private OnPolymerizationListener mOnPolymerizationListener;

  /**
   * A copy of the last accepted list, sorted when sort was on. Incoming lists are compared against
   * it to skip redraws. It is null only before the first accepted draw and is an empty list after
   * a null input.
   */
  @Nullable private List<? extends FootprintNode> footprintNodes;

  /**
   * Defaults to true. It decides whether the current location joins the camera bounds and whether
   * addDefaultMyLocationStyle shows the location layer.
   */
  private boolean includeMyLocation = true;

  private boolean sort;  // 坐标根据转化后的返回时间从小到大排序
  private Object tag;  // 防止数据错乱
  private boolean checkNodeRepeat;  // 是否检查足迹点重复
  private boolean forceIncludeLatLngBounds;  // 是否强制所有的marker适配地图

  FootBarMapManager(TextureMapView mMapView) {
    super(mMapView);
  }


  /**
   * 供子类覆盖，当所有Marker添加完毕是回调
   */
  protected void onMarkerAdded(List<LatLng> lineLatLng,
                               LatLngBounds.Builder builder,
                               List<? extends FootprintNode> footprintNodes) {
    // 缩放至能容纳所有的marker
      if (trackLoader == null || forceIncludeLatLngBounds) {  // 未采用轨迹聚合或强制适配时，才缩放
        // Adding the device position keeps it on screen after the fit, even when every marker lies
        // far away.
        if (includeMyLocation) {
          builder.include(IApplication.getInstance().getLocationLatLng());  // bound里面包含当前定位
        }
        LatLngBounds latLngBounds = builder.build();
        if (latLngBounds != null) {
          moveCameraTo(CameraUpdateFactory.newLatLngBounds(latLngBounds, PADDING));
        }

        // The force flag is one-shot: only the next draw refits the camera. Later draws under a
        // TrackLoader leave the camera where it is.
        if (forceIncludeLatLngBounds) {
          forceIncludeLatLngBounds = false;
        }
      }
  }


  /**
   * FootprintNode为空时，供子类覆盖
   */
  protected void onFootprintNodeIsNull() {
    // The camera recenters on the user only without a TrackLoader, so a polymerized view is not
    // moved when a reload returns nothing.
    if (trackLoader == null) {
      moveCameraTo(myLocationCameraUpdate());
    }
  }


  /**
   * 绘制一条分组线段
   */
  protected abstract void drawLine(List<LatLng> lineLatLng, List<? extends FootprintNode> footprintNodes);


  @Override
  protected Marker drawSingleMarker(FootprintNode footprintNode) {
    Marker marker = super.drawSingleMarker(footprintNode);
    // Attaching the node lets it be read back from the marker through getObject.
    marker.setObject(footprintNode);
    marker.setInfoWindowEnable(false);
    return marker;
  }

  @Override
  protected void onEndDrawMarker() {
    // Emptiness is judged from the stored node list, not the markers. Line points follow the order
    // of getMarkers.
    if (!ParamChecker.isEmpty(footprintNodes)) {
      LatLngBounds.Builder builder = LatLngBounds.builder();
      List<LatLng> lineLatLng = new ArrayList<>();
      for (Marker marker : getMarkers()) {
        builder.include(marker.getPosition());
        lineLatLng.add(marker.getPosition());
      }

      // The camera fit runs before the line is drawn, and both get the same position list.
      onMarkerAdded(lineLatLng, builder, footprintNodes);
      drawLine(lineLatLng, footprintNodes);
    } else {
      onFootprintNodeIsNull();
    }
  }


  /**
   * 采用该类，只允许传List<FootprintNode>子类对象
   */
  @Override
  protected boolean onStartDrawMarker(@Nullable List<FootprintNode> datas) {
    // A redraw is skipped only when checkNodeRepeat is set and List.equals matches element by
    // element. The stored copy is in sorted order when sort was on.
    if (getFootprintNodes() != null && getFootprintNodes().equals(datas) && checkNodeRepeat) {
      L.d("足迹点未发生改变，停止重绘Marker");
      return false;
    } else {
      L.d("足迹点数据更新，开始重绘Marker");
      if(datas != null) {
        // The copy keeps the caller's list untouched by the sort. A null input becomes an empty
        // list, so onEndDrawMarker takes the onFootprintNodeIsNull branch.
        footprintNodes = new ArrayList<>(datas);
      } else {
        footprintNodes = new ArrayList<>();
      }

      if (sort && !ParamChecker.isEmpty(footprintNodes)) {
        Collections.sort(footprintNodes, new FootprintNode.FirstTimeSorter());
      }
      return true;
    }
  }

  /**
   * 设置地图上是否包含定位点
   * @param includeMyLocation 是否包含定位点
   */
  public void setIncludeMyLocation(boolean includeMyLocation) {
    this.includeMyLocation = includeMyLocation;

    // This only turns the layer off. Turning it back on needs addDefaultMyLocationStyle after the
    // flag is true again.
    if (!includeMyLocation){
      getAMap().setMyLocationEnabled(false) ;
    }
  }

  /**
   * 默认情况下，在需要地图上包含定位点条件下，必须显示MyLocationStyle
   */
  public void addDefaultMyLocationStyle() {
    // Does nothing while includeMyLocation is false, so call it after setIncludeMyLocation.
    if (includeMyLocation) {
      //显示我的位置
      MyLocationStyle myLocationStyle = new MyLocationStyle()
          .showMyLocation(true)
          .myLocationType(5);

      // 定位图标
      BitmapDescriptor mMyLocationBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_mylocation_map);
      myLocationStyle.myLocationIcon(mMyLocationBitmapDescriptor);
      myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0)) ;//设置定位蓝点精度圆圈的边框颜色的方法。
      myLocationStyle.strokeWidth(0) ;//设置定位蓝点精度圆圈的边框宽度的方法。
      myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)) ;//设置定位蓝点精度范围的填充颜色的方法。

      getAMap().setMyLocationStyle(myLocationStyle) ;
      //显示小蓝点
      getAMap().setMyLocationEnabled(true) ;
    }
  }

  /**
   * 强制所有的marker适配地图
   */
  public void forceIncludeLatLngBounds() {
    this.forceIncludeLatLngBounds = true;
  }

  public void setOnPolymerizationListener(OnPolymerizationListener onPolymerizationListener) {
    this.mOnPolymerizationListener = onPolymerizationListener;
  }

  /**
   * 轨迹聚合监听器
   */
  public interface OnPolymerizationListener {
    /**
     * 轨迹获取成功监听器
     */
    void loadFromOrigin(@Nullable FootprintNodeSet footprintNodeSet);

    /**
     * 聚合器回调到Map Manager的数据监听器
     */
    void loadFromMap(@Nullable List<? extends FootprintNode> footprintNodes);
  }


  public TrackLoader getTrackLoader() {
    return trackLoader;
  }

  /**
   * 采用轨迹聚合绘制
   * @param trackLoader 轨迹获取器
   */
  public final void setupPolymerization(TrackLoader trackLoader) {
    // Objects.equals is null-safe. Passing the same loader keeps the existing listener and its
    // first-load state, while a different loader gets a fresh listener.
    if (!Objects.equals(trackLoader, this.trackLoader)) {
      this.trackLoader = trackLoader;
      this.polymerizationListener = new MyPolymerizationMapChangeListener(trackLoader);
      setOnMapChangedListener(this.polymerizationListener);
    }
  }

  /**
   * 采用聚合绘制Marker时，根据当前地图的zoom对应控制ui刷新
   */
  public final void refreshUIByScreen() {
    // Fails fast when setupPolymerization has not run yet.
    if (polymerizationListener != null)
      polymerizationListener.refreshUIBuyScreen();
    else
      throw new NullPointerException("未通过setupPolymerization()设置trackLoader");
  }


  /**
   * 采用聚合绘制Marker时，地图变化后根据当前的zoom加载数据
   */
  private class MyPolymerizationMapChangeListener implements AMap.OnCameraChangeListener {
    private DataCallback<List<? extends FootprintNode>> mPolymerizationCallback
        = new DataCallback<List<? extends FootprintNode>>() {

      @Override
      public void onDataSuccess(@Nullable List<? extends FootprintNode> footprintNodes) {
        // Results reuse the sort, tag and repeat-check flags from the last draw, so a reload is
        // treated like the caller's own draw.
        drawMarker(footprintNodes, sort, tag, checkNodeRepeat);

        if (mOnPolymerizationListener != null) {
          mOnPolymerizationListener.loadFromMap(footprintNodes);
        }
      }

      @Override
      public void onDataFailed(int errorCode, String errorMsg) {
        ErrorHandler.handlerError(errorCode, errorMsg);
      }
    };

    private DataCallback<FootprintNodeSet> mNodeSetCallback
        = new DataCallback<FootprintNodeSet>(){

      @Override
      public void onDataSuccess(FootprintNodeSet nodeSet) {
        // The listener hears the raw set before the null check, so it can receive null.
        if (mOnPolymerizationListener != null) {
          mOnPolymerizationListener.loadFromOrigin(nodeSet);
        }

        if (nodeSet != null) {
          List<? extends FootprintNode> footprintNodes;
          if (nodeSet instanceof SingleDayTrackSet) {
            // At zoom 12 the city-or-node list is drawn; at zoom 8 the set's full data list is
            // drawn.
            boolean isPoiLevel = getAMap().getCameraPosition().zoom > 10.0F;  // 缩放级别大于10使用城市或足迹点
            if (isPoiLevel) {
              footprintNodes = ((SingleDayTrackSet) nodeSet).getCityOrNodes();
            } else {
              footprintNodes = ((SingleDayTrackSet) nodeSet).getDatas();
            }
          } else {
            footprintNodes = nodeSet.getFootprintNodes();
          }

          drawMarker(footprintNodes, sort, tag, checkNodeRepeat);
        }
      }

      @Override
      public void onDataFailed(int errorCode, String errorMsg) {
        ErrorHandler.handlerError(errorCode, errorMsg);
      }
    };


    private TrackLoader trackLoader;
    private boolean first = true;  // 是否进入界面第一次

    MyPolymerizationMapChangeListener(TrackLoader trackLoader) {
      this.trackLoader = trackLoader;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
      // Above zoom 10 the loader fetches by the visible map view. Otherwise it loads the whole
      // set, but not on the very first camera settle.
      boolean loadFromMap = cameraPosition.zoom > 10.0F;
      // While the loader is busy the event is dropped. In that case first is not cleared either.
      if (trackLoader != null && !trackLoader.isLoading()) {

        if (loadFromMap) {
          trackLoader.loadByMap(getMapView(), mPolymerizationCallback);
        } else if (!first) {  // 查看那一天的网络数据
          trackLoader.load(mNodeSetCallback);
        }

        first = false;
      }
    }

    /**
     * 主动刷新当前界面
     */
    void refreshUIBuyScreen() {
      // Unlike onCameraChangeFinish, this ignores first and loads at low zoom even on the first
      // call.
      if (!trackLoader.isLoading()) {
        boolean loadFromMap = getAMap().getCameraPosition().zoom > 10.0F;
        if (loadFromMap) {
          trackLoader.loadByMap(getMapView(), mPolymerizationCallback);
        } else {
          trackLoader.load(mNodeSetCallback);
        }
      }
    }
  }

  /**
   * 绘制单点，该方法暴露上层，与之前绘制的数据相同时不重绘
   * @param footprintNodes 需要绘制的足迹点
   * @param tag 防止数据异步导致错乱
   */
  public final void drawMarker(@Nullable List<? extends FootprintNode> footprintNodes, Object tag){
    // Always sorts and checks for repeats, so passing an equal list again draws nothing new.
    drawMarker(footprintNodes, true, tag, true);
  }

  /**
   * 绘制单点，该方法暴露上层，需重绘Marker数据，又不想检查与之前绘制的数据是否相同时使用
   * @param footprintNodes 需要绘制的足迹点
   * @param tag 防止数据异步导致错乱
   */
  public final void forceDrawMarker(@Nullable List<? extends FootprintNode> footprintNodes,
                                    Object tag) {
    // Same as drawMarker but skips the repeat check, so an equal list is redrawn.
    drawMarker(footprintNodes, true, tag, false);
  }

  /**
   * 绘制单点
   * @param footprintNodes 需要绘制的足迹点
   * @param sort 是否对坐标根据转化后的返回时间从小到大排序
   * @param tag 防止数据异步导致错乱
   * @param checkNodeRepeat 是否检查足迹点重复，可节约效率
   */
  private void drawMarker(@Nullable List<? extends FootprintNode> footprintNodes,
                  boolean sort,
                  Object tag,
                  boolean checkNodeRepeat) {
    // The flags are stored before delegating, because onStartDrawMarker and the polymerization
    // callbacks read them from the fields.
    this.tag = tag;
    this.sort = sort;
    this.checkNodeRepeat = checkNodeRepeat;
    // A null input becomes an empty list, which leads to the empty-list handling in
    // onEndDrawMarker.
    drawMarker(footprintNodes == null ? new ArrayList<FootprintNode>() : (List<FootprintNode>) footprintNodes);
  }

  @Nullable
  public final List<? extends FootprintNode> getFootprintNodes() {
    return footprintNodes;
  }

  public final Object getTag() {
    return tag;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  /**
   * 添加地图自定义的缩放和定位按钮到界面上
   */
  final void inflateZoomControls() {
    L.d("添加地图缩放按钮");
    Context context = getMapView().getContext();
    ViewGroup root = null;
    // Only an Activity context yields a window. The buttons go onto its decor view, so they float
    // over the whole window rather than the map alone.
    if (context instanceof Activity) {
      root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
    }

    if (root == null) {
      L.d("无法添加地图缩放按钮，上下文不是Activity");
      return;
    }

    View mapButtonLayer = getInflater().inflate(R.layout.map_button, root, false);
    // 修改悬浮在左下
    ViewGroup.LayoutParams lp = mapButtonLayer.getLayoutParams();
    Resources resources = mapButtonLayer.getResources();
    // The top margin is the screen height minus w300dp. For a 1920 px screen and a 900 px
    // dimension, the layer's top sits at 1020 px.
    if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
      ((ViewGroup.MarginLayoutParams) lp).leftMargin = resources.getDimensionPixelOffset(R.dimen.w14dp);  // 左边距14
      ((ViewGroup.MarginLayoutParams) lp).topMargin = ScreenUtil.getScreenHeight(context) - resources.getDimensionPixelSize(R.dimen.w300dp);  // 距屏幕底部300
      mapButtonLayer.setLayoutParams(lp);
    }
    // Each call inflates and adds another button layer.
    root.addView(mapButtonLayer);
    L.d("添加地图缩放按钮成功");

    View.OnClickListener mListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CameraUpdate cameraUpdate = null;
        switch (v.getId()) {
          case R.id.myLocation:
            AMapLocation location = IApplication.getInstance().getLocation();
            // Recenters on the application's last known location and keeps the current zoom.
            cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            break;
          case R.id.zoomIn:
            cameraUpdate = CameraUpdateFactory.zoomIn();
            break;
          case R.id.zoomOut:
            cameraUpdate = CameraUpdateFactory.zoomOut();
            break;
        }

        // A click from a view with any other id leaves cameraUpdate null and moves nothing.
        if (cameraUpdate != null) {
          moveCameraTo(cameraUpdate);
        }
      }
    };

    mapButtonLayer.findViewById(R.id.zoomIn).setOnClickListener(mListener);
    mapButtonLayer.findViewById(R.id.zoomOut).setOnClickListener(mListener);
    mapButtonLayer.findViewById(R.id.myLocation).setOnClickListener(mListener);
  }
}
