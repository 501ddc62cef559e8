/*
 * Supplies AMap info windows that show who or what a marker stands for, with a navigate button.
 * Each time AMap asks for a window, a fresh layout is inflated, its two text views are stored in
 * fields, and the marker's attached object fills them: a grid member's nickname or a team's
 * assembly time, plus an address looked up from coordinates. Tapping the navigate area passes the
 * marker and its object to the listener set through setListener.
 */
package com.calnovia.iwherego.view.map;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.home.grid.GridPosMembers;
import com.calnovia.iwherego.team.bean.TeamInfoBean;
import com.calnovia.iwherego.utils.map.IAmapUtils;

public class NavigationInfoWindow implements AMap.InfoWindowAdapter {

    private Context mContext;
    /**
     * These fields point at the text views of the most recently built window, so setTitle and
     * address results write there.
     */
    private TextView userName;
    private TextView userAddress;

    private NavgationToListener listener;
    public void setListener(NavgationToListener listener) {
        this.listener = listener;
    }

    public NavigationInfoWindow(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Log.e("yk" , "NavigationInfoWindow  getInfoWindow ");
        // A new view is inflated on each call, so nothing from an earlier marker carries over.
        View view = LayoutInflater.from(mContext).inflate(R.layout.nav_infowindow,null);
        view.setBackgroundResource(R.mipmap.icon_infowindow_bg);
        renderView(marker ,view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {

        return null;
    }



    private void renderView(final Marker marker ,View view){
        userName  = (TextView) view.findViewById(R.id.tv_userName);
        userAddress  = (TextView) view.findViewById(R.id.tv_userAddress);
        final Object object = marker.getObject();


        view.findViewById(R.id.ll_navgation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setting it after the window is shown still
                // takes effect.
                if (listener!=null){
                    listener.navGuide(object,marker);
                }
            }
        });

        if (object instanceof GridPosMembers){
            GridPosMembers posMembers = (GridPosMembers) object;
            userName.setText(posMembers.getNickName());

            setAddress(posMembers.getLat() , posMembers.getLng());

        }else if (object instanceof TeamInfoBean) {

            TeamInfoBean teamInfoBean = (TeamInfoBean) object;
            TeamInfoBean.TeamAssemblingPlace teamAssemblingPlace = teamInfoBean.getTeamAssemblingPlace();

            // Without an assembling place the texts keep the layout's defaults, as they do for any
            // other object type.
            if (teamAssemblingPlace != null) {
                userName.setText("集合时间:" + teamAssemblingPlace.getAssembleTime());
                setAddress(teamAssemblingPlace.getLat() , teamAssemblingPlace.getLng());
            }

        }
    }



    public void setAddress(double lat , double lng){
        IAmapUtils.searchAddress(new LatLng(lat , lng), new IAmapUtils.SearchAddressResult() {
            @Override
            public void onAddressSearch(String str) {
                // Writes into whichever view userAddress refers to when the result arrives.
                if (userAddress != null){
                    userAddress.setText(str);
                }
            }
        });
    }



    public void navInfoWindowDestory(){
        mContext = null ;
    }

    public void setTitle(String title){
        if (userName != null){
            userName.setText(title);
        }
    }
}
