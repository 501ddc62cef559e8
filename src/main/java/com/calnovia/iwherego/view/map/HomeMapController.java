/*
 * Places people and grid cells for the home screen on an AMap map and keeps track of the markers
 * and overlays it adds, so that later refreshes can remove them. Most methods use the map and view
 * passed to bindMap, so bindMap has to come first. refreshMapView clears the earlier drawing, then
 * hands member positions to DropMarkerUtil. If there is no data or no member list, it draws only
 * the current user from the app's stored location. drawPosMember builds member markers itself from
 * a few reusable inflated views, and drawGrids adds one ground overlay per cell, labelled by role
 * or filled with an avatar. The camera listener reports the start and end of each move and adds or
 * removes an extra tile layer.
 */
package com.calnovia.iwherego.view.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.grid.GridDataBean;
import com.calnovia.iwherego.home.grid.GridPosMembers;
import com.calnovia.iwherego.home.grid.GridSubMembers;
import com.calnovia.iwherego.utils.map.GGMapOverlayTile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * Each marker, cell overlay and tile layer this class adds is held in a field or list, so the
 * matching clean or remove method can take it off the map again.
 */
public class HomeMapController {

    private TextureMapView mapView;
    private AMap amap;
    /**
     * Created lazily by the first refresh and then reused; once it exists, getProxyMarkers returns
     * its markers instead of the local list.
     */
    private DropMarkerUtil dropMarkerUtil;
    /**
     * Created in the constructor but given the map only in bindMap, so drawing cells before
     * bindMap has no map to draw on.
     */
    private MapGridDrawer mMapGridDrawer;

    private MapController.MapChangeListener mMapChangeListener;

    /**
     * Filled only by drawPosMember and emptied by clearMarker, which also recycles each marker's
     * icons.
     */
    public List<Marker> markers = new ArrayList<>();
    List<Polyline> gridLines = new ArrayList<>();
    /**
     * Each entry pairs an overlay that was actually added with the cell it shows; cleanGrids
     * removes them all.
     */
    List<GridInfo> grids = new ArrayList<>();

    /**
     * Start of the current camera move: set by the first onCameraChange of a move and reset to
     * null when the move finishes.
     */
    private CameraPosition lastCameraPosition;

    /**
     * Non-null only while the extra tile layer is on the map; addTileOverlay checks it so the
     * layer is added at most once.
     */
    TileOverlay glTileOverlay;

    private NavgationToListener navgationToListener;

    Activity activity;
    /**
     * These views are inflated once in drawPosMember and reused as templates; each marker gets a
     * bitmap of the view as it looks when fromView is called, so a view must be refilled before
     * each render.
     */
    private View markerMeView;
    private View markerMemberDefaultView;
    /**
     * Avatar callbacks draw into this separate view, so the default template used inside the loop
     * keeps its default image.
     */
    private View markerMemberIconAnysView;
    private View markerRoleView;

    public HomeMapController(Activity activity) {
        this.activity = activity;
        mMapGridDrawer = new MapGridDrawer();
    }

    /**
     * Calling this again with another map stores the new map and registers the camera and marker
     * listeners on it.
     */
    public void bindMap(TextureMapView mapView, AMap amap, MapController.MapChangeListener mapChangeListener) {
        this.mapView = mapView;
        this.amap = amap;
        this.mMapChangeListener = mapChangeListener;
        mMapGridDrawer.bindMap(amap);

        initMapListeners();

    }

    public void showBeidouInfoWindow(String userId) {

    }

    /**
     * Only NavigationInfoWindow instances are passed to the map; any other adapter is ignored and
     * the map keeps its current one.
     */
    public void setInfoWindowAdapter(AMap.InfoWindowAdapter infoWindowAdapter) {
        if (infoWindowAdapter instanceof NavigationInfoWindow) {
            amap.setInfoWindowAdapter(infoWindowAdapter);
        }

    }

    public void setNavgationToListener(NavgationToListener navgationToListener) {
        this.navgationToListener = navgationToListener;
    }


    private void initMapListeners() {
        if (amap != null) {
            amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Only the first change of a move is kept; for example, a pan from A through B
                    // to C stores A, and the finish callback then gets A and C.
                    if (lastCameraPosition == null) {
                        lastCameraPosition = cameraPosition;
                    }
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Checked on every finished move, so moving into or out of an abroad position
                    // adds or removes the tile layer.
                    addTileOverlay(cameraPosition);
                    if (mMapChangeListener != null) {
                        // The start is whatever onCameraChange stored, or null if no change fired
                        // since the last finish.
                        mMapChangeListener.onMapChange(lastCameraPosition, cameraPosition);
                    }
                    // Reset so the next move records its own start.
                    lastCameraPosition = null;
                }
            });

            amap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (mMapChangeListener != null) {
                        mMapChangeListener.onMarkerClick(marker);
                    }
                    // Returning true consumes the click, so the map's default marker-click
                    // behaviour does not run.
                    return true;
                }
            });
        }

    }

    public List<Marker> getProxyMarkers() {
        // Once DropMarkerUtil exists its markers are the ones on the map; before that, the local
        // list is returned.
        return dropMarkerUtil != null ? dropMarkerUtil.getMarkers(): markers;
    }

    GridDataBean data;

    public void refreshMapView(final GridDataBean data, boolean drawLine, boolean isChildTeam) {
        this.data = data;

        // All three clears run before drawing, so nothing from the previous data stays on the map.
        clearMarker();
        cleanGridLines();
        cleanGrids();

        if (data != null) {
            if (data.getPosMembers() != null) {
                if (dropMarkerUtil == null) {
                    dropMarkerUtil = new DropMarkerUtil(activity, amap);
                }

                // The same DropMarkerUtil is reused across refreshes and gets the whole member
                // list at once.
                dropMarkerUtil.drawAndFlash(data.getPosMembers());

            } else {
                justDrawSelf();
            }

        }else {
            justDrawSelf();
        }

    }

    public void refreshMapView(final GridDataBean data, boolean drawLine) {
        refreshMapView(data, drawLine, false);
    }

    /**
     * Builds a one-element member list for the current user from the app's stored location, which
     * must be set because it is read without a null check.
     */
    private void justDrawSelf() {

        List<GridPosMembers> selfOnly  = new ArrayList<>();
        GridPosMembers self = new GridPosMembers();
        // An empty user id falls back to "self", so the entry never has an empty id.
        self.setUserId(TextUtils.isEmpty(IApplication.getInstance().getUserId_2())?"self":IApplication.getInstance().getUserId_2());
        self.setLat(IApplication.getInstance().getLocation().getLatitude());
        self.setLng(IApplication.getInstance().getLocation().getLongitude());
        // A fixed nickname is shown in place of a real one.
        self.setNickName("我在这里,请点击");
        selfOnly.add(self);

        if (dropMarkerUtil == null) {
            dropMarkerUtil = new DropMarkerUtil(activity, amap);
        }

        dropMarkerUtil.drawAndFlash(selfOnly);
        Log.e("yk", "justDrawSelf");

    }

    /**
     * Earlier cells are removed first; a null list leaves the map with no cells, and a cell whose
     * member list is null adds nothing.
     */
    public void drawGrids(List<GridSubMembers> subGridMembers) {
        cleanGrids();
        if (subGridMembers != null) {
            for (final GridSubMembers subMember : subGridMembers) {
                drawGrid(subMember);
            }
        }
    }


    /**
     * The list and each member's user id must be non-null, since the loop and the id comparison do
     * not check for null.
     */
    public void drawPosMember(List<GridPosMembers> mGridPosMembers) {

        clearMarker();

        if (markerMeView == null) {
            markerMeView = LayoutInflater.from(activity).inflate(R.layout.view_marker_me, null, false);
        }

        if (markerMemberDefaultView == null) {
            markerMemberDefaultView = LayoutInflater.from(activity).inflate(R.layout.layout_map_maker, null, false);
            markerMemberIconAnysView = LayoutInflater.from(activity).inflate(R.layout.layout_map_maker, null, false);
        }

        if (markerRoleView == null) {
            markerRoleView = LayoutInflater.from(activity).inflate(R.layout.layout_map_maker_role, null, false);
        }

        if (markerMeView.getParent() != null) {
            ((ViewGroup)markerMeView.getParent()).removeView(markerMeView);
        }



        for (GridPosMembers posMember : mGridPosMembers) {

            // The comparison is against getUserId_2, so a member with that id gets no marker here.
            if (!posMember.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                // 自分は表示しない
                if (posMember.getRole() >= 0 && posMember.getRole() != 99) {
                    // Each template is detached from any parent before it is filled and rendered.
                    if (markerRoleView.getParent() != null) {
                        ((ViewGroup)markerRoleView.getParent()).removeView(markerRoleView);
                    }

                    MarkerOptions options = new MarkerOptions();
                    View iconView = markerRoleView;
                    TextView role = (TextView) iconView.findViewById(R.id.role);
                    String roleStr = "导游";
                    // Role 0 gets its own label and zIndex 15, and every other role except 99 gets
                    // the default label and 14; both sit above plain members at 12.
                    int zIndex = 14;
                    switch (posMember.getRole()) {
                        case 0:
                            roleStr = "团长";
                            zIndex = 15;
                            break;
                    }
                    role.setText(roleStr);
                    options.position(new LatLng(posMember.getLat(), posMember.getLng()));
                    options.icon(BitmapDescriptorFactory.fromView(iconView));
                    options.zIndex(zIndex);
                    // The member is stored on the marker, so the click listener can read it from
                    // the marker passed to onMarkerClick.
                    Marker marker = amap.addMarker(options);
                    marker.setObject(posMember);
                    markers.add(marker);
                } else {
                    if (markerMemberDefaultView.getParent() != null) {
                        ((ViewGroup)markerMemberDefaultView.getParent()).removeView(markerMemberDefaultView);
                    }
                    MarkerOptions options = new MarkerOptions();
                    View iconView = markerMemberDefaultView;
                    ((ImageView) iconView.findViewById(R.id.iv_avatar)).setImageResource(R.mipmap.user_head_default);
                    options.position(new LatLng(posMember.getLat(), posMember.getLng()));
                    options.icon(BitmapDescriptorFactory.fromView(iconView));
                    options.zIndex(12);
                    // The marker is added at once with the default avatar, so it appears even if
                    // the download is slow or fails.
                    final Marker marker = amap.addMarker(options);

                    // A member with online equal to 1 gets a circular crop only; any other value,
                    // such as 0, also gets grayscale.
                    if (!TextUtils.isEmpty(posMember.getAvatar())) {
                        // No load is started for a destroyed activity, because Glide rejects such
                        // requests; the marker then keeps the default avatar.
                        if (!activity.isDestroyed()) {
                            (posMember.getOnline() == 1 ? Glide.with(activity).load(posMember.getAvatar()).asBitmap().transform(new CropCircleTransformation(activity))
                                    : Glide.with(activity).load(posMember.getAvatar()).asBitmap().transform(new CropCircleTransformation(activity), new GrayscaleTransformation(activity)))
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            // Runs after the loop may have finished and updates
                                            // the marker captured for this member by swapping in a
                                            // new icon.
                                            if (markerMemberIconAnysView.getParent() != null) {
                                                ((ViewGroup)markerMemberIconAnysView.getParent()).removeView(markerMemberIconAnysView);
                                            }
                                            ImageView img = ((ImageView) markerMemberIconAnysView.findViewById(R.id.iv_avatar));
                                                img.setImageBitmap(resource);
                                                marker.setIcon(BitmapDescriptorFactory.fromView(markerMemberIconAnysView));
                                                Log.e("yk", "update avatar");
                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            super.onLoadFailed(e, errorDrawable);
                                            if (markerMemberIconAnysView.getParent() != null) {
                                                ((ViewGroup)markerMemberIconAnysView.getParent()).removeView(markerMemberIconAnysView);
                                            }
                                            ImageView img = ((ImageView) markerMemberIconAnysView.findViewById(R.id.iv_avatar));
                                            // On failure the marker is re-rendered with the
                                            // default image, so it still ends up with a valid
                                            // icon.
                                            img.setImageResource(R.mipmap.user_head_default);
                                            marker.setIcon(BitmapDescriptorFactory.fromView(markerMemberIconAnysView));
                                        }
                                    });
                        }
                    }

                    marker.setObject(posMember);
                    markers.add(marker);


                }
            }

        }


    }

    /**
     * Removes each marker and recycles its icon descriptors, then empties the list; markers held
     * by DropMarkerUtil are not touched.
     */
    public void clearMarker() {
        for (Marker marker : markers) {
            marker.remove();

            ArrayList<BitmapDescriptor> icons = marker.getIcons();
            if (icons != null && icons.size() > 0) {
                for (BitmapDescriptor icon : icons) {
                    icon.recycle();
                }
            }
        }
        markers.clear();
    }

    /**
     * Removes every polyline in the list and then empties it.
     */
    public void cleanGridLines() {
        for (Polyline item : gridLines) {
            item.remove();
        }
        gridLines.clear();
    }

    /**
     * Sizes the cell view in pixels from its corners under the current projection; for example,
     * corners at screen points (100,400) and (300,250) give a 200 by 150 view, so the size depends
     * on the zoom at call time.
     */
    private void drawGrid(final GridSubMembers subMember) {
        final LatLng southEast = new LatLng(subMember.getSouth(), subMember.getEast());
        LatLng northWest = new LatLng(subMember.getNorth(), subMember.getWest());

        final LatLngBounds bounds = LatLngBounds.builder().include(southEast).include(northWest).build();
        Projection pj = amap.getProjection();
        Point p1 = pj.toScreenLocation(southEast);
        Point p2 = pj.toScreenLocation(northWest);
        final int width = Math.abs(p1.x - p2.x);
        final int height = Math.abs(p1.y - p2.y);

        final View gridView = View.inflate(mapView.getContext(), R.layout.grid_marker, null);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        final TextView num = (TextView) gridView.findViewById(R.id.num);
        final TextView name = (TextView) gridView.findViewById(R.id.name);
        final ImageView image = (ImageView) gridView.findViewById(R.id.image);


        // The count badge shows only for more than one member; for example, 3 members show "3".
        // With one member it is INVISIBLE, so it still takes up layout space.
        if (subMember.getMembers() != null && subMember.getMembers().size() > 1) {
            num.setVisibility(View.VISIBLE);
            num.setText(subMember.getMembers().size() + "");
        } else {
            num.setVisibility(View.INVISIBLE);
        }

        if (subMember.getMembers() != null) {
            List<GridSubMembers.Member> members = subMember.getMembers();
            // Sorts the cell's own list in place, ascending by role; roles [99,1,0] become
            // [0,1,99], so the first member has the lowest role.
            Collections.sort(members, new Comparator<GridSubMembers.Member>() {
                @Override
                public int compare(GridSubMembers.Member o1, GridSubMembers.Member o2) {
                    return o1.getRole() > o2.getRole() ? 1 : o1.getRole() < o2.getRole() ? -1 : 0;
                }
            });

            // If the current user is anywhere in the cell, the self label wins over any role
            // label.
            boolean findSelf = false;
            for (GridSubMembers.Member member : members) {
                if (member.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                    findSelf = true;
                    break;
                }
            }
            // The list must have at least one member, or get(0) throws.
            final GridSubMembers.Member member = members.get(0);

            Log.e("yk", "drawGrid size " + members.size());
            if (findSelf) {
                name.setText("我");
                name.setBackgroundResource(R.color.color_ff6410);
            }else {
                // Roles other than 0, 1 and 99 leave the label as the layout defines it and fall
                // through to the add below.
                switch (member.getRole()) {
                    case 0:
                        name.setText("团长");
                        name.setBackgroundResource(R.color.color_008aff);
                        break;
                    case 1:
                        name.setText("导游");
                        name.setBackgroundResource(R.color.color_008aff);
                        break;
                    // The first member has role 99 only when no member has a lower role, so the
                    // avatar is drawn only for cells without a leader or guide role.
                    case 99:
                        name.setVisibility(View.GONE);
                        if (!activity.isDestroyed()) {
                            Log.e("yk", "draw grid load img " + member.getAvatar());
                            Glide.with(activity).load(member.getAvatar()).asBitmap().centerCrop()
                                    .into(new SimpleTarget<Bitmap>(width, height) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            Log.e("yk", "draw grid onResourceReady");
                                            image.setImageBitmap(resource);
                                            // The overlay is added only after the image is set, so
                                            // the rendered cell includes the avatar; the failure
                                            // path adds it with the default image.
                                            addGrid(bounds, gridView, subMember);

                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            super.onLoadFailed(e, errorDrawable);
                                            image.setImageResource(R.mipmap.user_head_default);
                                            addGrid(bounds, gridView, subMember);
                                        }

                                    });
                        }
                        // Returns so the add below does not run, which would add the cell before
                        // its image is ready and then add it a second time from the callback.
                        return;

                }
            }


            // The label cases render synchronously, so the cell is added right away.
            addGrid(bounds, gridView, subMember);

        }

    }

    /**
     * Draws the cell's view over its bounds and tracks the overlay. A null result from the drawer
     * is not tracked, so only overlays that were really added are removed by cleanGrids.
     */
    private void addGrid(LatLngBounds bounds, View gridView, GridSubMembers subMember) {
        GroundOverlay grid = mMapGridDrawer.drawGrid(bounds, BitmapDescriptorFactory.fromView(gridView));
        if (grid != null) {
            GridInfo info = new GridInfo();
            info.gird = grid;
            info.subMember = subMember;
            grids.add(info);
        }
    }

    /**
     * Removes every tracked cell overlay and empties the list; cells still waiting on an avatar
     * are not in the list yet.
     */
    public void cleanGrids() {
        for (GridInfo item : grids) {
            item.gird.remove();
        }
        grids.clear();
    }

    /**
     * Pairs an added overlay with the cell data it was drawn from.
     */
    class GridInfo {
        GroundOverlay gird;
        GridSubMembers subMember;
    }

    //ggmap
    public void addTileOverlay(CameraPosition cameraPosition) {
        // A null position leaves the tile layer as it is.
        if (cameraPosition != null) {
            // Abroad positions get one GGMapOverlayTile layer at zIndex 8; any other position
            // removes it.
            if (cameraPosition.isAbroad) {
                if (glTileOverlay == null) {
                    TileOverlayOptions glTileOverlayOptions = new TileOverlayOptions();
                    glTileOverlayOptions.zIndex(8);
                    glTileOverlayOptions.tileProvider(new GGMapOverlayTile());
                    glTileOverlay = amap.addTileOverlay(glTileOverlayOptions);
                }
            } else {
                removeTileOverlay();
            }
        }
    }

    //ggmap
    private void removeTileOverlay() {
        if (glTileOverlay != null) {
            glTileOverlay.remove();
            // Cleared so the next abroad position adds a fresh layer.
            glTileOverlay = null;
        }
    }

    /**
     * 差值在0.02之内的看做是相等的
     *
     * @param a
     * @param b
     * @return
     */
    private boolean doubleEqual(double a, double b) {
        return Math.abs(a - b) < 0.02;
    }

    /**
     * Does nothing until a refresh has created DropMarkerUtil.
     */
    public void flashAllDropsTwiceDelay() {
        if (dropMarkerUtil != null) {
            dropMarkerUtil.flashAllDropsTwiceDelay();
        }
    }
}
