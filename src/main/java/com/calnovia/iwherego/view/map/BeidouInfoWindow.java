/*
 * Gives AMap a custom info window for markers whose attached object is a GridPosMembers;
 * getInfoWindow returns null for any other object, and getInfoContents returns null for every
 * marker. getInfoWindow picks the self layout when the member id is "self" or equals
 * IApplication.getUserId_2(), and the member layout otherwise. It then fills the layout through
 * renderView and sets the marker icon to bg_beidou_paizi_translate. renderView wires a close
 * button and a go button, and both call the optional OnHideWindow listener. The view fields are
 * overwritten on each render, so they refer to the window built most recently.
 */
package com.calnovia.iwherego.view.map;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.activity.BeidouInfoActivity3;
import com.calnovia.iwherego.home.grid.GridPosMembers;
import com.calnovia.iwherego.myinfo.been.UserInfoBean;
import com.calnovia.iwherego.net.Net;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

/**
 * 当用户点击执垛上的位置标记时，弹出的提示窗口.
 */


public class BeidouInfoWindow implements AMap.InfoWindowAdapter {
    private Context mContext;
    private TextView text;
    private ImageView userHead;
    private TextView tvGo;
    private ImageView cancle;
    /**
     * Optional; the go button for other members calls it only when it is set.
     */
    private NavgationToListener listener;
    private OnHideWindow mOnHideWindow;

    /**
     * Declared package-private, so only types in this package can implement it, although the
     * setter is public.
     */
    interface OnHideWindow {
        void onHideWindow();
    }
    public BeidouInfoWindow(Context mContext) {
        this.mContext = mContext;
    }

    public void setListener(NavgationToListener l) {
        listener = l;
    }

    public void setOnHideWindow(OnHideWindow listener) {
        mOnHideWindow = listener;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        Log.e("yk", "BeidouInfoWindow  getInfoWindow ");
        View layout = null;
        Object object = marker.getObject();
        if (object instanceof GridPosMembers) {
            GridPosMembers member = (GridPosMembers) object;
            if ("self".equals(member.getUserId()) ||
                    member.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                layout = LayoutInflater.from(mContext).inflate(
                        R.layout.beidou_infowindow_self, null);
            } else {
                layout = LayoutInflater.from(mContext).inflate(
                        R.layout.beidou_infowindow, null);
            }

            renderView(marker, layout);
            Log.e("yk", "BeidouInfoWindow  getInfoWindow bg_map_marker_translate");
            // The icon is changed every time AMap asks for this window.
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.bg_beidou_paizi_translate));
            return layout;
        }
        return  layout;

    }

    /**
     * Branches only on the id "self". A member whose id matches getUserId_2() without being "self"
     * gets the self layout but the other-member wiring below.
     */
    private void renderView(final Marker marker, View layout) {
        userHead = layout.findViewById(R.id.userHead);
        text = layout.findViewById(R.id.text);

        tvGo = (TextView) layout.findViewById(R.id.tv_go);
        cancle = (ImageView) layout.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is hidden before the listener is told, so the listener runs with the
                // window already closed.
                marker.hideInfoWindow();
                if (mOnHideWindow != null) {
                    mOnHideWindow.onHideWindow();
                }
            }
        });

        cancle.setVisibility(View.VISIBLE);
        Object object = marker.getObject();
        if (object instanceof GridPosMembers) {

            final GridPosMembers member = (GridPosMembers) object;
            if ("self".equals(member.getUserId())) {
                //is self
                text.setVisibility(View.GONE);
                // The avatar is loaded asynchronously from the user info JSON, and only a
                // server_status of 200 loads it into userHead.
                AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
                    @Override
                    public void onUserInfoBack(String jsonStr) {
                        UserInfoBean bean = JSON.parseObject(jsonStr, UserInfoBean.class);
                        if (bean != null && bean.getServer_status() == 200) {
                            Glide.with(mContext).load(bean.getAvatar_small()).
                                    placeholder(R.mipmap.default_head_icon_personnal)
                                    .centerCrop().bitmapTransform(new CropCircleTransformation(mContext))
                                    .into(userHead);
                        }
                    }
                });
                tvGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHideWindow != null) {
                            mOnHideWindow.onHideWindow();
                        }
                        // For the self marker, the go button opens BeidouInfoActivity3 instead of
                        // asking the navigation listener.
                        Intent intent = new Intent(mContext, BeidouInfoActivity3.class);
                        mContext.startActivity(intent);
                        marker.hideInfoWindow();
                    }
                });

            } else {
                //is others
                Glide.with(mContext).load(member.getAvatar())
                        .placeholder(R.mipmap.default_head_icon_personnal)
                        .centerCrop().bitmapTransform(new CropCircleTransformation(mContext))
                        .into(userHead);
                text.setVisibility(View.VISIBLE);
                // Placeholder until the position request answers; if the reply's server_status is
                // not 200, the placeholder stays.
                text.setText("正在获取...");
                tvGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHideWindow != null) {
                            mOnHideWindow.onHideWindow();
                        }
                        marker.hideInfoWindow();
                        if (listener != null) {
                            // object is the same marker object that was cast to member above; the
                            // marker is passed too, so the listener can act on it.
                            listener.navGuide(object, marker);
                        }
                    }
                });
                //是否可以独立成一个类
                Net.getInstance().getPositionInforOfMember(IApplication.getInstance().getTeamNum(), member.getUserId(), new Net.CallBackString() {
                    @Override
                    public void back(String jsonStr) {
                        JSONObject jo = JsonTools.getJSONObject(jsonStr);
                        if (200 == JsonTools.getInt(jo, "server_status")) {
                            JSONObject data = JsonTools.getJSONObject(jo, "data");
                            String poi = JsonTools.getString(data, "poi");
                            text.setText(poi);
                        }
                    }
                });
            }

        }

    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }
}
