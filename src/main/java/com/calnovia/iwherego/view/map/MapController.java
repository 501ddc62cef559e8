/*
 * Draws a group's members and grid cells on an AMap map. It keeps lists of the markers and ground
 * overlays it adds, so the next redraw can remove them. bindMap must run before any drawing: it
 * stores the map and installs camera, marker-click and info-window listeners, which pass events on
 * to a MapChangeListener. refreshMapView clears the map, redraws members from a GridDataBean, then
 * reopens the info window for the user id held in showInfoUserId. Member markers get a placeholder
 * icon at once and are re-iconed when Glide finishes loading the avatar. A tile overlay is kept
 * only while the camera reports isAbroad.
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

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import static com.amap.api.maps.model.BitmapDescriptorFactory.fromResource;
import static com.amap.api.maps.model.BitmapDescriptorFactory.fromView;

public class MapController {
    private AMap amap;
    /**
     * Holds at most one overlay: it is created only while null and the camera is abroad, and set
     * back to null when removed.
     */
    TileOverlay glTileOverlay;
    /**
     * Markers added by drawPosMember and drawPosMemberSingle. clearMarker removes them from the
     * map and recycles their icons before emptying the list. getProxyMarkers returns this same
     * list, so callers see later changes.
     */
    public List<Marker> markers = new ArrayList<>();
    private TextureMapView mapView;
    List<Polyline> gridLines = new ArrayList<>();  // 网格划线条
    /**
     * Each cell's ground overlay, paired with its cell data. addGrid fills this list and
     * cleanGrids empties it.
     */
    List<GridInfo> grids = new ArrayList<>();
    /**
     * The map's own adapter delegates to this field at call time. showInfoWindow replaces it with
     * mBeidouInfoWindow when a user id is set.
     */
    AMap.InfoWindowAdapter infoWindowAdapter;
    /**
     * Both views come from the same layout and are reused for every marker. The first is filled
     * synchronously for the placeholder icon, and the second is filled in Glide callbacks. Each
     * icon is snapshotted with fromView right after its view is filled.
     */
    private View markerMemberDefaultView;
    private View markerMemberIconAnysView;
    /**
     * The last data passed to refreshMapView; refresh redraws from it.
     */
    GridDataBean data;
    Activity activity;
    private NavgationToListener navgationToListener;
    /**
     * The user whose info window should open after each redraw. An empty string means none.
     */
    String showInfoUserId = "";
    private MapChangeListener mMapChangeListener;
    /**
     * Camera position at the start of the current move. It is set on the first onCameraChange
     * after a finish and cleared on finish, so onMapChange gets the start and end of one move.
     */
    private CameraPosition lastCameraPosition;
    private MapGridDrawer mMapGridDrawer;

    BeidouInfoWindow mBeidouInfoWindow;

    /**
     * The listener field is still unset at this point; setNavgationToListener passes the real
     * listener to the info window later.
     */
    public MapController(Activity activity) {
        this.activity = activity;
        mMapGridDrawer = new MapGridDrawer();

        mBeidouInfoWindow = new BeidouInfoWindow(activity);
        mBeidouInfoWindow.setListener(navgationToListener);
        // When the window hides, the selected user id is cleared and the map redrawn, so the
        // window does not reopen on the next refresh.
        mBeidouInfoWindow.setOnHideWindow(new BeidouInfoWindow.OnHideWindow() {
            @Override
            public void onHideWindow() {
                showBeidouInfoWindow("");
            }
        });
    }

    public NavgationToListener getNavgationToListener() {
        return navgationToListener;
    }

    /**
     * Also forwards the listener to the info window.
     */
    public void setNavgationToListener(NavgationToListener listener){
        navgationToListener = listener;
        mBeidouInfoWindow.setListener(listener);
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter infoWindowAdapter){
        this.infoWindowAdapter = infoWindowAdapter;
    }

    /**
     * Every draw method uses amap, and drawGrid also uses mapView's context, so this must run
     * first. It binds the grid drawer to the same map and installs the listeners.
     */
    public void bindMap(TextureMapView mapView, AMap amap, MapChangeListener mapChangeListener) {
        this.mapView = mapView;
        this.amap = amap;
        this.mMapChangeListener = mapChangeListener;
        mMapGridDrawer.bindMap(amap);

        initMapListeners();
    }

    private void initMapListeners(){
        if (amap != null) {
            amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Only the first change of a move is kept, which gives the move's starting
                    // position.
                    if(lastCameraPosition == null) {
                        lastCameraPosition = cameraPosition;
                    }
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Runs on every completed move, adding or dropping the tile overlay to match
                    // the new position.
                    addTileOverlay(cameraPosition);
                    if(mMapChangeListener != null) {
                        mMapChangeListener.onMapChange(lastCameraPosition, cameraPosition);
                    }
                    // Reset so the next move records a fresh start.
                    lastCameraPosition = null;
                }
            });
            amap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if(mMapChangeListener != null) {
                        mMapChangeListener.onMarkerClick(marker);
                    }
                    // Returning true marks the click as handled by this listener.
                    return true;
                }
            });
            // Installed once on the map. It forwards to whatever infoWindowAdapter holds at call
            // time, so setInfoWindowAdapter can swap adapters without touching the map; it returns
            // null when none is set.
            amap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
                }
            });
        }
    }

    public List<Marker> getProxyMarkers(){
        return markers;
    }

    /**
     * Stores the user id and opens that user's window on the current markers. refresh then
     * rebuilds the markers, and refreshMapView opens the window again on the new marker. Passing
     * an empty string clears the selection.
     */
    public void showBeidouInfoWindow(String useId){
        showInfoUserId = useId;
        Log.e("yk", "showBeidouInfoWindow need " + useId);
        showInfoWindow();
        refresh();
    }

    private void showInfoWindow(){
        // Does nothing when no user id is set.
        if(!TextUtils.isEmpty(showInfoUserId)) {
            setInfoWindowAdapter(mBeidouInfoWindow);
            if(markers.size() > 0) {
                // Opens the window on the first marker whose GridPosMembers user id matches, then
                // stops; markers carrying other objects are skipped.
                for (Marker makrer : markers) {
                    if (makrer.getObject() instanceof GridPosMembers) {
                        GridPosMembers posMembers = (GridPosMembers) makrer.getObject();
                        Log.e("yk", "showBeidouInfoWindow member " + posMembers.getUserId());
                        if (showInfoUserId.equals(posMembers.getUserId())) {
                            makrer.showInfoWindow();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Redraws the stored data with isChildTeam false, so member names are shown instead of team
     * names.
     */
    public void refresh(){
        refreshMapView(data, false);
    }

    public void refreshMapView(GridDataBean data, boolean drawLine, boolean isChildTeam){
        this.data = data;
        // Markers and grid overlays are cleared first, so the map shows only what this data holds.
        clearMarker();
        cleanGridLines();
        cleanGrids();
        // Null data or a null member list draws no member markers.
        if(data != null) {
            if (data.getPosMembers() != null) {
                drawPosMember(data.getPosMembers(), isChildTeam);
            } else {
                justDrawSelf();
            }
        }else {
            justDrawSelf();
        }

        // Runs after the markers are rebuilt, so the selected user's window opens on the new
        // marker.
        showInfoWindow();
    }
    public void refreshMapView(GridDataBean data, boolean drawLine){
        refreshMapView(data, drawLine, false);
    }

    private void justDrawSelf(){
        Log.e("yk", "justDrawSelf");
    }

    /**
     * Replaces all grid overlays with one per cell. A null list leaves the map with no cells.
     * Cells that wait for an avatar appear later, when Glide calls back.
     */
    public void drawGrids(List<GridSubMembers> subGridMembers){
        cleanGrids();
        if(subGridMembers != null) {
            List<GridSubMembers> mGridSubMembers = subGridMembers;
            for (GridSubMembers subMember : mGridSubMembers) {
                drawGrid(subMember);
            }
        }
    }

    /**
     * Needs a non-null list and a bound map. The current user's own entry, matched by
     * IApplication's user id, is skipped.
     */
    public void drawPosMember(List<GridPosMembers> mGridPosMembers, boolean isChild){
        clearMarker();
        justDrawSelf();
        // Both views are inflated together on first use and kept for all later markers.
        if(markerMemberDefaultView == null) {
            markerMemberDefaultView = LayoutInflater.from(activity).inflate(R.layout.marker_member, null, false);
            markerMemberIconAnysView = LayoutInflater.from(activity).inflate(R.layout.marker_member, null, false);
        }

        for (GridPosMembers posMember : mGridPosMembers) {
            if(posMember.getUserId().equals(IApplication.getInstance().getUserId_2())) continue;  // 自己
            // The selected user gets a fixed image marker at zIndex 12, placed at the location
            // IApplication reports, instead of an avatar marker.
            if(posMember.getUserId().equals(showInfoUserId)) {
                MarkerOptions options = new MarkerOptions();
                options.icon(fromResource(R.mipmap.bg_beidou_paizi_translate));
                options.position(new LatLng(IApplication.getInstance().getLocation().getLatitude(), IApplication.getInstance().getLocation().getLongitude()));
                options.zIndex(12);
                Marker marker = amap.addMarker(options);
                marker.setObject(posMember);
                markers.add(marker);
            }else {
                drawPosMemberSingle(posMember, isChild);
            }
        }
    }

    /**
     * Adds a marker at the member's coordinates with a placeholder avatar. If the member has an
     * avatar URL and the activity is alive, Glide loads it and swaps the icon. Avatars of members
     * whose getOnline() is not 1 are grayscaled.
     */
    public void drawPosMemberSingle(final GridPosMembers posMember, boolean isChild){
        MarkerOptions options = new MarkerOptions();
        View iconView = markerMemberDefaultView;
        ImageView avatar = iconView.findViewById(R.id.markerImg);
        TextView role = iconView.findViewById(R.id.role);
        TextView name = iconView.findViewById(R.id.name);
        // The name shows the remark if one is set, else the nickname. In child-team mode the name
        // is hidden.
        if(!isChild) {
            if (TextUtils.isEmpty(posMember.getRemark())) {
                name.setText(posMember.getNickName());
            } else {
                name.setText(posMember.getRemark());
            }
            name.setVisibility(View.VISIBLE);
        }else {
            name.setVisibility(View.GONE);
        }
        avatar.setImageResource(R.mipmap.user_head_default);
        // Default stacking. The switch raises roles 0, 1 and 20 to 15, 14 and 13, so those markers
        // draw above the rest. For any role not listed, the role label keeps the text and
        // visibility left by the last member drawn with this shared view.
        options.zIndex(12);
        switch (posMember.getRole()){
            case 0:
                role.setVisibility(View.VISIBLE);
                role.setText("团长");
                options.zIndex(15);
                break;
            case 1:
                role.setVisibility(View.VISIBLE);
                role.setText("导游");
                options.zIndex(14);
                break;
            case 20:
                role.setVisibility(View.VISIBLE);
                role.setText("宝贝");
                options.zIndex(13);
                break;
            case 21:
                role.setVisibility(View.INVISIBLE);
                role.setText("老人");
                break;
            case 3:
                role.setVisibility(View.INVISIBLE);
                role.setText("车辆");
                break;
            case 2:
                role.setVisibility(View.INVISIBLE);
                role.setText("司机");
                break;
            case 99:
                role.setVisibility(View.INVISIBLE);
                break;
        }
        // In child-team mode the role label shows the member's team name, overriding the switch.
        if(isChild){
            role.setVisibility(View.VISIBLE);
            role.setText(posMember.getNameInTeam());
        }
        options.position(new LatLng(posMember.getLat(), posMember.getLng()));
        // fromView renders the view to a bitmap now, so later edits to the shared view do not
        // change this marker.
        options.icon(fromView(iconView));
        final Marker marker = amap.addMarker(options);
        marker.setObject(posMember);

        markers.add(marker);
        if (!TextUtils.isEmpty(posMember.getAvatar())) {
            // Skips the load for a destroyed activity, because Glide.with rejects one.
            if(!activity.isDestroyed()) {
                BitmapRequestBuilder<String, Bitmap> stringBitmapBitmapRequestBuilder;
                // Online members keep their colors; every other value of getOnline() takes the
                // grayscale branch.
                if(posMember.getOnline() == 1){
                    stringBitmapBitmapRequestBuilder = Glide.with(activity).load(posMember.getAvatar()).asBitmap().centerCrop();
                }else {
                    stringBitmapBitmapRequestBuilder = Glide.with(activity).load(posMember.getAvatar()).asBitmap().centerCrop()
                            .transform(new GrayscaleTransformation(activity));
                }
                stringBitmapBitmapRequestBuilder
                        .into(new SimpleTarget<Bitmap>(170, 160) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The second view is detached from any parent before it is
                                // refilled and rendered.
                                if (markerMemberIconAnysView.getParent() != null) {
                                    ((ViewGroup) markerMemberIconAnysView.getParent()).removeView(markerMemberIconAnysView);
                                }
                                ImageView avatar = markerMemberIconAnysView.findViewById(R.id.markerImg);
                                avatar.setImageBitmap(resource);
                                TextView name = markerMemberIconAnysView.findViewById(R.id.name);
                                // Repeats the placeholder's label rules, because
                                // markerMemberIconAnysView is a separate view that may still hold
                                // another member's labels.
                                if(!isChild) {
                                    if (TextUtils.isEmpty(posMember.getRemark())) {
                                        name.setText(posMember.getNickName());
                                    } else {
                                        name.setText(posMember.getRemark());
                                    }
                                    name.setVisibility(View.VISIBLE);
                                }else {
                                    name.setVisibility(View.GONE);
                                }
                                TextView role = markerMemberIconAnysView.findViewById(R.id.role);
                                switch (posMember.getRole()) {
                                    case 0:
                                        role.setVisibility(View.VISIBLE);
                                        role.setText("团长");
                                        break;
                                    case 1:
                                        role.setVisibility(View.VISIBLE);
                                        role.setText("导游");
                                        break;
                                    case 20:
                                        role.setVisibility(View.VISIBLE);
                                        role.setText("宝贝");
                                        break;
                                    case 21:
                                        role.setVisibility(View.INVISIBLE);
                                        role.setText("老人");
                                        break;
                                    case 3:
                                        role.setVisibility(View.INVISIBLE);
                                        role.setText("车辆");
                                        break;
                                    case 2:
                                        role.setVisibility(View.INVISIBLE);
                                        role.setText("司机");
                                        break;
                                    case 99:
                                        role.setVisibility(View.INVISIBLE);
                                        break;
                                }
                                if(isChild){
                                    role.setVisibility(View.VISIBLE);
                                    role.setText(posMember.getNameInTeam());
                                }
                                // Replaces the placeholder icon on the marker captured when it was
                                // added.
                                marker.setIcon(fromView(markerMemberIconAnysView));
                                Log.e("yk", "syncToServer avatar");
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                if (markerMemberIconAnysView.getParent() != null) {
                                    ((ViewGroup) markerMemberIconAnysView.getParent()).removeView(markerMemberIconAnysView);
                                }
                                ImageView avatar = markerMemberIconAnysView.findViewById(R.id.markerImg);
                                avatar.setImageResource(R.mipmap.user_head_default);
                                TextView name = markerMemberIconAnysView.findViewById(R.id.name);
                                if(!isChild) {
                                    if (TextUtils.isEmpty(posMember.getRemark())) {
                                        name.setText(posMember.getNickName());
                                    } else {
                                        name.setText(posMember.getRemark());
                                    }
                                    name.setVisibility(View.VISIBLE);
                                }else {
                                    name.setVisibility(View.GONE);
                                }
                                TextView role = markerMemberIconAnysView.findViewById(R.id.role);
                                switch (posMember.getRole()) {
                                    case 0:
                                        role.setVisibility(View.VISIBLE);
                                        role.setText("团长");
                                        break;
                                    case 1:
                                        role.setVisibility(View.VISIBLE);
                                        role.setText("导游");
                                        break;
                                    case 20:
                                        role.setVisibility(View.VISIBLE);
                                        role.setText("宝贝");
                                        break;
                                    case 21:
                                        role.setVisibility(View.INVISIBLE);
                                        role.setText("老人");
                                        break;
                                    case 3:
                                        role.setVisibility(View.INVISIBLE);
                                        role.setText("车辆");
                                        break;
                                    case 2:
                                        role.setVisibility(View.INVISIBLE);
                                        role.setText("司机");
                                        break;
                                    case 99:
                                        role.setVisibility(View.INVISIBLE);
                                        break;
                                }
                                if(isChild){
                                    role.setVisibility(View.VISIBLE);
                                    role.setText(posMember.getNameInTeam());
                                }
                                marker.setIcon(fromView(markerMemberIconAnysView));
                                Log.e("yk", "syncToServer avatar");
                            }
                        });
            }
            marker.setObject(posMember);
            markers.add(marker);
        }
    }

    public void flashAllDropsTwiceDelay(){
    }

    /**
     * Each marker is removed from the map and its icon bitmaps are recycled, so the markers must
     * not be used after this.
     */
    public void clearMarker(){
        for (Marker marker : markers) {
            marker.remove();
            ArrayList<BitmapDescriptor> icons = marker.getIcons();
            if(icons != null && icons.size() > 0){
                for(BitmapDescriptor icon : icons){
                    icon.recycle();
                }
            }
        }
        markers.clear();
    }

    /**
     * Removes each tracked polyline from the map, then empties the list.
     */
    public void cleanGridLines(){
        for (Polyline item : gridLines) {
            item.remove();
        }
        gridLines.clear();
    }

    /**
     * Turns one cell into a ground overlay. The corners pair south with east and north with west;
     * the builder takes the box enclosing both points, so their order does not matter. The pixel
     * size comes from projecting both corners at the current camera, e.g. corners at (100,400) and
     * (300,250) give a 200 by 150 view.
     */
    private void drawGrid(final GridSubMembers subMember){
        LatLng leftTop = new LatLng( subMember.getSouth(), subMember.getEast());
        LatLng rightBottom = new LatLng(subMember.getNorth(), subMember.getWest());

        final LatLngBounds bounds =  LatLngBounds.builder().include(leftTop).include(rightBottom).build();
        Projection pj = amap.getProjection();
        Point p1 = pj.toScreenLocation(leftTop);
        Point p2 = pj.toScreenLocation(rightBottom);
        final int width = Math.abs(p1.x - p2.x);
        final int height = Math.abs(p1.y - p2.y);

        // The view is sized to the cell's on-screen size, so fromView renders it at that scale.
        final View gridView = View.inflate(mapView.getContext(), R.layout.grid_marker, null);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        final ImageView image = gridView.findViewById(R.id.image);
        TextView num = gridView.findViewById(R.id.num);
        final TextView name = gridView.findViewById(R.id.name);
        // The count badge shows only for more than one member, e.g. three members show "3". One
        // member or a null list hides it.
        if (subMember.getMembers() != null && subMember.getMembers().size() > 1) {
            num.setVisibility(View.VISIBLE);
            num.setText(subMember.getMembers().size() + "");
        }else {
            num.setVisibility(View.INVISIBLE);
        }
        // Cells with a null member list are never drawn.
        if (subMember.getMembers() != null) {
            List<GridSubMembers.Member> members = subMember.getMembers();
            // 排序
            Collections.sort(members, new Comparator<GridSubMembers.Member>() {
                @Override
                public int compare(GridSubMembers.Member o1, GridSubMembers.Member o2) {
                    // Sorts the cell's own list in place by ascending role, so role 0 comes first.
                    return o1.getRole() > o2.getRole() ? 1 : ( o1.getRole() < o2.getRole() ? -1 : 0);
                }
            });
            // The self label wins when the current user is anywhere in the cell, whatever role the
            // first member has.
            boolean findSelf = false;
            for(GridSubMembers.Member item : members){
                if(item.getUserId().equals(IApplication.getInstance().getUserId_2())){
                    findSelf = true;
                    break;
                }
            }
            // Needs a non-empty list. After the sort, index 0 holds the lowest role.
            GridSubMembers.Member member = members.get(0);
            Log.e("yk", "drawGrid size " + members.size());
            if(findSelf){
                name.setText("我");
                name.setBackgroundResource(R.color.color_ff6410);
            }else if (member.getRole() == 0) {
                name.setText("团长");
                name.setBackgroundResource(R.color.color_008aff);
            } else if (member.getRole() == 1) {
                name.setText("导游");
                name.setBackgroundResource(R.color.color_008aff);
            }else if(member.getRole() == 99){
                name.setVisibility(View.GONE);
                if(!activity.isDestroyed()) {
                    Log.e("yk", "draw grid load img " + member.getAvatar());
                    // Decoded at the cell's pixel size, so the image fills the view.
                    Glide.with(activity).load(member.getAvatar()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>(width, height) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Log.e("yk", "draw grid onResourceReady");
                            image.setImageBitmap(resource);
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
                // Returns so the cell is not also added right away with an empty image.
                return;
            }
            // Other roles are drawn at once with the label set above.
            addGrid(bounds, gridView, subMember);

        }
    }

    private boolean doubleEqual(double a, double b){
        return Math.abs(a - b) < 0.02;
    }

    /**
     * Draws the cell's view over its bounds and tracks the overlay. A null result from the drawer
     * is not tracked, so only overlays that were really added are removed by cleanGrids.
     */
    private void addGrid(LatLngBounds bounds, View gridView, GridSubMembers subMember) {
        GroundOverlay grid = mMapGridDrawer.drawGrid(bounds, fromView(gridView));
        if (grid != null) {
            GridInfo info = new GridInfo();
            info.gird = grid;
            info.subMember = subMember;
            grids.add(info);
        }
    }

    /**
     * Removes each tracked overlay and empties the list. A cell whose avatar load finishes after
     * this call is added to the new list.
     */
    public void cleanGrids(){
        for (GridInfo item : grids) {
            item.gird.remove();
        }
        grids.clear();
    }

    /**
     * When the camera is abroad and no overlay exists, adds one at zIndex 8 with GGMapOverlayTile
     * tiles. When it is not abroad, removes the overlay. A null position changes nothing.
     */
    public void addTileOverlay( CameraPosition cameraPosition) {
        if (cameraPosition != null) {
            if (cameraPosition.isAbroad) {
                if (glTileOverlay == null) {
                    TileOverlayOptions glTileOverlayOptions;
                    glTileOverlayOptions = new TileOverlayOptions();
                    glTileOverlayOptions.zIndex(8);
                    glTileOverlayOptions.tileProvider(new GGMapOverlayTile());
                    glTileOverlay = amap.addTileOverlay(glTileOverlayOptions);
                }
            } else {
                removeTileOverlay();
            }
        }
    }

    private void removeTileOverlay() {
        if (glTileOverlay != null) {
            glTileOverlay.remove();
            // Cleared so the next abroad position creates a new overlay.
            glTileOverlay = null;
        }
    }

    /**
     * Pairs a cell's ground overlay with the data it was drawn from, so cleanGrids can remove the
     * overlay.
     */
    class GridInfo{
        GroundOverlay gird;
        GridSubMembers subMember;
    }

    /**
     * Receives events that MapController forwards from the map. onMapChange gets the start and end
     * positions of one camera move.
     */
    public interface MapChangeListener{
        void onMapChange(CameraPosition lastPosition, CameraPosition newPosition);
        void onMapGridClick(LatLng latLng, float zoom);
        void onMarkerClick(Marker marker);
    }
}
