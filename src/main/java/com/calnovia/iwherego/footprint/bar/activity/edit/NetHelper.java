/*
 * Wraps the server calls for journey editing (add node, save, point check, delete, merge) and
 * reports results through one NetCallback set with setNetCallback. Each call fires onNetCallStart
 * before sending and onNetCallEnd when the response arrives, before any success or failure
 * callback. Failures go to onNetCallFailed with a mode code that names the operation. The point
 * check is the exception: it reports through its own callback. Every listener call is guarded
 * against a null callback, so requests still run when none is set.
 */
package com.calnovia.iwherego.footprint.bar.activity.edit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.net.Net;
import com.calnovia.net.NetSender;

import java.util.HashMap;

class NetHelper {
    /**
     * Read when each response arrives, not when its request starts, so replacing or clearing it
     * affects calls still in flight.
     */
    private NetCallback mNetCallback;

    /**
     * 新增单个节点
     * @param latLng
     * @param journeyId
     */
    public void addNode(final LatLng latLng, final String journeyId, final String source) {
        onNetCallStart();
        // Longitude is passed before latitude. The node's time is the current time, formatted as
        // yyyy-MM-dd HH:mm:ss.
        Net.getInstance().addFootprintByHand(IApplication.getInstance().getUserId_2(),
                journeyId,
                source,
                latLng.longitude,
                latLng.latitude,
                TimeUtil.formatCurrentTime("yyyy-MM-dd HH:mm:ss").toString(),
                new Net.CallBackString() {
                    @Override public void back(String s) {
                        onNetCallEnd();
                        if (ErrorHandler.isRequestSuccess(s)) {
                            if (mNetCallback != null) {
                                mNetCallback.onAddNodeSuccess();
                            }
                        } else {
                            // Mode 5 marks a failed node add.
                            onNetCallFailed(5, s);
                        }
                    }
                });
    }

    /**
     * 保存
     * @param param
     */
    void save(HashMap<String, String> param) {
        onNetCallStart();
        // Only save posts through N to a fixed endpoint. Its onFail path passes the transport's
        // result code and message through unchanged, whereas an error response is decoded by
        // ErrorHandler.
        N.post(param,
                "http://www.app-host.example/bearbao-footmark/wtzj/updateSingleJourneyInfor",
                new NetSender.OnRequestBack() {
                    @Override public void onSuccess(String s) {
                        onNetCallEnd();
                        if (ErrorHandler.isRequestSuccess(s)) {
                            if (mNetCallback != null) {
                                mNetCallback.onSaveSuccess();
                            }
                        } else {
                            onNetCallFailed(2, s);
                        }
                    }

                    @Override public void onFail(int resultCode, String e) {
                        onNetCallEnd();
                        if (mNetCallback != null) {
                            mNetCallback.onNetCallFailed(2, resultCode, e);
                        }
                    }
                });
    }

    /**
     * 判断点是否合法
     * @param journeyId
     * @param latLng
     */
    void isNewNodeLatLngValid(final String journeyId,
                              final LatLng latLng,
                              final OnNodeLatLngCheckCallback onNodeLatLngCheckCallback) {
        // This call never uses onNetCallFailed: an error response counts as an invalid point.
        onNetCallStart();
        Net.getInstance().isFootprintExist(latLng.longitude,
                latLng.latitude,
                IApplication.getInstance().getUserId_2(),
                journeyId, new Net.CallBackString() {
                    @Override
                    public void back(String s) {
                        onNetCallEnd();
                        if (ErrorHandler.isRequestSuccess(s)) {
                            JSONObject jsonObject;
                            String trackId = "";
                            // A missing body or data object leaves trackId empty, and that counts
                            // as valid. A non-empty trackId means the point already exists, so it
                            // is reported invalid.
                            if ((jsonObject = JSON.parseObject(s)) != null
                                    && (jsonObject = jsonObject.getJSONObject("data")) != null) {
                                trackId = jsonObject.getString("trackId");
                            }
                            if (onNodeLatLngCheckCallback != null) {
                                //判断这个节点是不是在数据库里
                                if (TextUtils.isEmpty(trackId)) {
                                    //地图上没有标记--合法
                                    onNodeLatLngCheckCallback.onLatLngValid(latLng);
                                } else {
                                    //地图上有标记--非法
                                    onNodeLatLngCheckCallback.onLatLngInvalid(latLng);
                                }
                            }
                        } else if (onNodeLatLngCheckCallback != null){
                            onNodeLatLngCheckCallback.onLatLngInvalid(latLng);
                        }
                    }
                });
    }

    /**
     * Success needs both a success response and data.processFlg equal to 0. A missing processFlg
     * or any other value reports mode 1.
     */
    void delete(final FootprintNode footprintNode) {
        onNetCallStart();
        Net.getInstance().deleteFootprintPoint(footprintNode.getDataId(), new Net.CallBackString() {
                    @Override
                    public void back(String s) {
                        onNetCallEnd();
                        // Unlike the other calls, the whole response is ignored when no callback
                        // is set, so the body is not parsed.
                        if (mNetCallback != null) {
                            if (ErrorHandler.isRequestSuccess(s)) {
                                JSONObject parseObject = JSON.parseObject(s);
                                JSONObject data = parseObject.getJSONObject("data");
                                Integer processFlg = data != null ? data.getInteger("processFlg") : null;
                                if (processFlg != null && processFlg == 0) {
                                    //删除成功
                                    mNetCallback.onDeleteSuccess(footprintNode);
                                } else {
                                    //删除失败
                                    onNetCallFailed(1, s);
                                }
                            } else {
                                onNetCallFailed(1, s);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the source and target node ids. An error response reports mode 3.
     */
    public void merge(FootprintNode sourceNode, FootprintNode targetNode) {
        onNetCallStart();
        Net.getInstance().mergeTrackPoint(sourceNode.getDataId(),
                targetNode.getDataId(), new Net.CallBackString() {
                    @Override public void back(String s) {
                        onNetCallEnd();
                        if (ErrorHandler.isRequestSuccess(s)) {
                            if (mNetCallback != null) {
                                mNetCallback.onMergeSuccess();
                            }
                        } else {
                            onNetCallFailed(3, s);
                        }
                    }
                });
    }

    /**
     * Decodes the error code and message from the raw response through ErrorHandler.
     */
    private void onNetCallFailed(int mode, String s) {
        if (mNetCallback != null) {
            mNetCallback.onNetCallFailed(mode, ErrorHandler.getErrorCode(s), ErrorHandler.getInfo(s));
        }
    }

    private void onNetCallStart() {
        if (mNetCallback != null) {
            mNetCallback.onNetCallStart();
        }
    }

    private void onNetCallEnd() {
        if (mNetCallback != null) {
            mNetCallback.onNetCallEnd();
        }
    }

    void setNetCallback(NetCallback value) {
        mNetCallback = value;
    }

    /**
     * Listener passed to each isNewNodeLatLngValid call, separate from mNetCallback.
     */
    public interface OnNodeLatLngCheckCallback {
        void onLatLngValid(LatLng latLng);
        void onLatLngInvalid(LatLng latLng);
    }

    public interface NetCallback {
        void onAddNodeSuccess();
        void onDeleteSuccess(FootprintNode footprintNode);
        void onMergeSuccess();
        void onSaveSuccess();
        void onNetCallStart();
        void onNetCallEnd();
        /**
         * 当网络访问失败时回调
         * @param mode 1:删除 2:保存  3:合并  5:加点
         */
        void onNetCallFailed(int mode, int code, String e);
    }
}
