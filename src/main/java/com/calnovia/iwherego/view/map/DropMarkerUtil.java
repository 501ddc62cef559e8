/*
 * Draws drop-shaped member markers on an AMap and makes them blink. drawAndFlash replaces the
 * marker set, then either schedules one all-marker blink (the first time) or goes straight to
 * cycling single-marker blinks. A Handler drives the sequence: WHAT_FLASH_ALL fades every marker,
 * and its end posts WHAT_FLASH_SINGLE_REAL. That message blinks the marker at
 * currentFlashingIndex, and singleFlashListener restores it, advances the index and asks for the
 * next one, wrapping to zero past the end. Icons are re-rendered from one reused inflated view
 * whenever a member's stored alpha changes.
 */
package com.calnovia.iwherego.view.map;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.grid.GridPosMembers;
import com.calnovia.iwherego.view.SimpleAnimationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：地图上的水滴头像控制（闪烁）类
 * Project：iwherego
 * Package：com.calnovia.iwherego.view.map
 */
class DropMarkerUtil {

    /**
     * Repeat count for a single-marker blink: the animator plays 1 + 3 = 4 times, so 4 × 500 ms =
     * 2 s per marker.
     */
    private static final int REPEAT_COUNT_SINGLE = 3;

    /**
     * Repeat count for the all-marker blink: it plays twice, 2 × 500 ms = 1 s, which is the
     * "twice" in flashAllDropsTwice.
     */
    private static final int REPEAT_COUNT_ALL = 1;

    /**
     * Message code that starts the all-marker blink; posted with a 500 ms delay by
     * flashAllDropsTwiceDelay.
     */
    private static final int WHAT_FLASH_ALL = 18;

    /**
     * Message code for one step of the single-marker cycle; only one is kept queued because
     * startSingleDropFlash removes pending ones first.
     */
    private static final int WHAT_FLASH_SINGLE_REAL = 19;

    private static final int FLASH_DURATION = 500;

    /**
     * Float alpha path 1 → 0 → 1, applied with setAlpha to every marker during the all-marker
     * blink.
     */
    private static final float[] ANIM_ALPHA_VALUES = new float[]{1.0f, 0.0f, 1.0f};

    /**
     * Integer path for the single blink; an int animator over 1, 0, 1 only yields 1 or 0, so the
     * icon flips between two states instead of fading.
     */
    private static final int[] ANIM_ALPHA_VALUES_INT = new int[]{1, 0, 1};

    private Activity activity;
    private AMap aMap;
    private List<GridPosMembers> mGridPosMembers;
    /**
     * 目前正在使用的透明度变化器
     */
    private ValueAnimator singleFlashAnimator;
    /**
     * 当前正在闪烁的水滴的序号(用于闪烁单个)
     */
    private int currentFlashingIndex = 0;
    /**
     * Single inflated layout reused to render every marker bitmap, created lazily on first use.
     */
    private View markerMemberDefaultView;
    /**
     * 	首次全部闪烁是否已完成
     */
    private boolean firstFlashAllFinished;
    /**
     * 	当前是否在全部闪烁中
     */
    private boolean inFlashAll;

    /**
     * Runs when a single blink ends, and also when the animator is cancelled, because Android
     * delivers onAnimationEnd after a cancel; either way the cycle moves on to the next index.
     */
    private SimpleAnimationListener singleFlashListener = new SimpleAnimationListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // 将本次闪烁的marker恢复
            d("flash one marker is end");
            // Markers may have been cleared or redrawn since the blink started, so the index is
            // checked before touching the list.
            if (currentFlashingIndex < markers.size()) {
                resetFlashedMarkerState();
            }
            // 将闪烁序号++
            d("index++,ready to flash next marker");
            currentFlashingIndex++;
            // 释放掉旧的
            if (singleFlashAnimator != null) {
                // The animator is dropped so that the isRunning check in startSingleDropFlash does
                // not block the next step.
                singleFlashAnimator.cancel();
                singleFlashAnimator = null;
            }
            // 继续等待再次闪烁
            startSingleDropFlash();
        }
    };

    /**
     * The handler is bound to the looper of the thread that constructs this object, so all steps
     * run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_FLASH_ALL:
                    // On finish, the single cycle is started 300 ms later, and
                    // firstFlashAllFinished makes later drawAndFlash calls skip the all-marker
                    // blink.
                    flashAllDropsTwice(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            inFlashAll = false;
                            cancelSingleFlash();
                            d("cancelSingleFlash before start single drop flash after flash all drops twice");
                            handler.sendEmptyMessageDelayed(WHAT_FLASH_SINGLE_REAL, 300);
                            firstFlashAllFinished = true;
                        }
                    });
                    break;
                case WHAT_FLASH_SINGLE_REAL:
                    // 逐个闪烁
                    d("try flash one marker of index:" + currentFlashingIndex);
                    // With 3 markers, indexes 0, 1 and 2 blink in turn; index 3 falls through to
                    // the else branch, resets to 0 and the cycle restarts.
                    if (currentFlashingIndex < markers.size()) {
                        d("try flash one marker of index,index is valid,marker size:" + markers.size());
                        Marker marker = markers.get(currentFlashingIndex);
                        GridPosMembers gridPosMembers = (GridPosMembers) marker.getObject();
                        // The flashing flag is set before the icon is re-rendered, and
                        // resetFlashedMarkerState clears it again.
                        gridPosMembers.setFlashingMarker(true);
                        flashOne(marker, singleFlashListener);
                    } else {
                        d("try flash one marker of index,index is " + "invalid,reset index to 0");
                        currentFlashingIndex = 0;
                        startSingleDropFlash();
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
    });

    /**
     * 当前已绘制的所有水滴标记(保留以方便清除)
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Must be created on a thread with a looper, since the handler field takes that thread's
     * looper.
     */
    DropMarkerUtil(Activity activity, AMap aMap) {
        this.activity = activity;
        this.aMap = aMap;
    }

    /**
     * 清空当前状态,并绘制标记
     */
    void drawAndFlash(List<GridPosMembers> gridPosMembers) {
        if (gridPosMembers == null) {
            return;
        }
        // A list equal to the one last drawn is ignored, so repeated identical updates do not
        // restart the animations.
        if (gridPosMembers.equals(mGridPosMembers)) {
            return;
        }
        this.mGridPosMembers = gridPosMembers;
        d("drawAndFlash");
        // Cancels any running blink and removes the old markers before new ones are added.
        clearMarker();
        if (!ParamChecker.isEmpty(gridPosMembers)) {
            for (GridPosMembers mGridPosMember : gridPosMembers) {
                // The flash flag must be set before the marker is built, because
                // getBitmapDescriptor reads it.
                estimateFlashDisabled(mGridPosMember);
                Marker marker = getDropShapeMarker(mGridPosMember);
                markers.add(marker);
            }
            // Only the first non-empty draw gets the all-marker blink; later draws resume single
            // blinking with the current index.
            if (!firstFlashAllFinished) {
                flashAllDropsTwiceDelay();
            } else {
                startSingleDropFlash();
            }
        }

    }

    /**
     * Removes each marker from the map, recycles its bitmaps and empties the list; with no
     * markers, both blink paths exit early.
     */
    void clearMarker() {
        d("cancelSingleFlash by clearMarker");
        cancelSingleFlash();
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
     * inFlashAll is set before the 500 ms delay and cleared only in the end listener, so a second
     * call while one is pending or running does nothing.
     */
    void flashAllDropsTwiceDelay() {
        d(hashCode() + "->try flash all drops twice");
        if (markers.size() == 0) {
            d(hashCode() + "->marker size == 0,exit flash all");
        } else if (inFlashAll) {
            d(hashCode() + "->in flash all process,can't flash again");
        } else {
            inFlashAll = true;
            handler.sendEmptyMessageDelayed(WHAT_FLASH_ALL, 500);
        }
    }

    /**
     * 开始单个闪烁
     */
    void startSingleDropFlash() {
        // Pending steps are removed first, so repeated calls cannot queue several steps at once.
        handler.removeMessages(WHAT_FLASH_SINGLE_REAL);
        if (ParamChecker.isActivityDestroyed(activity)) {
            d("failed to flash single drop,activity is destroyed");
        } else if (singleFlashAnimator != null && singleFlashAnimator.isRunning()) {
            d("failed to flash single drop,singleFlashAnimator is running");
        } else if (markers.size() == 0) {
            d("failed to flash single drop,markers is empty");
        } else {
            // 如果目前可闪烁标记为0,则无需闪烁。
            int flashEnabledCount = 0;
            for (Marker marker : markers) {
                GridPosMembers posMembers = (GridPosMembers) marker.getObject();
                if (!posMembers.isFlashDisabled()) {
                    flashEnabledCount++;
                }
            }
            if (flashEnabledCount == 0) {
                d("failed to flash single drop,there isn't any flash enabled marker");
            } else {
                handler.sendEmptyMessage(WHAT_FLASH_SINGLE_REAL);
            }
        }

    }

    /**
     * Starts the blink for one marker, or reports the end at once so the cycle advances. Nothing
     * happens if the listener is null, or if the marker's object is not a GridPosMembers.
     */
    private void flashOne(final Marker marker, Animator.AnimatorListener animatorListener) {
        if (animatorListener != null) {
            if (marker == null) {
                d("flash one but marker is null");
                animatorListener.onAnimationEnd(null);
            } else {
                d("try flash one marker:" + marker.hashCode());
                final Object object = marker.getObject();
                if (object != null && object instanceof GridPosMembers) {
                    if (((GridPosMembers) object).isFlashDisabled()) {
                        d("cancelSingleFlash by marker is flashDisabled");
                        cancelSingleFlash();
                        // The end callback is called directly with null; singleFlashListener
                        // ignores its argument and just advances.
                        animatorListener.onAnimationEnd(null);
                    } else {
                        d("start flash one marker:" + marker.hashCode());
                        // Z-index 99 lifts the blinking marker above all others, which get at most
                        // 17 in getDropShapeMarker.
                        marker.setZIndex(99.0f);
                        singleFlashAnimator = ObjectAnimator.ofInt(ANIM_ALPHA_VALUES_INT);
                        singleFlashAnimator.removeAllUpdateListeners();
                        singleFlashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int alpha = (int) animation.getAnimatedValue();
                                float markerIconAlpha = ((GridPosMembers) object).getIconAlpha();
                                // The icon is rebuilt only when the value differs from the stored
                                // alpha truncated to int, so there is one re-render per flip
                                // rather than one per frame.
                                if (alpha != (int) markerIconAlpha) {
                                    flashIconVisible(marker, alpha);
                                }
                            }
                        });
                        singleFlashAnimator.addListener(animatorListener);
                        singleFlashAnimator.setDuration(FLASH_DURATION);
                        singleFlashAnimator.setRepeatCount(REPEAT_COUNT_SINGLE);
                        singleFlashAnimator.start();
                    }
                }
            }
        }

    }

    /**
     * Because cancel delivers onAnimationEnd, this also restores the current marker, advances the
     * index and queues the next step through singleFlashListener.
     */
    private void cancelSingleFlash() {
        if (singleFlashAnimator != null) {
            singleFlashAnimator.cancel();
        }
    }

    /**
     * Requires currentFlashingIndex < markers.size(). It restores the z-index saved in
     * getDropShapeMarker and sets alpha back to 1.
     */
    private void resetFlashedMarkerState() {
        Marker marker = markers.get(currentFlashingIndex);
        GridPosMembers gridPosMembers = (GridPosMembers) marker.getObject();
        gridPosMembers.setFlashingMarker(false);
        marker.setZIndex(gridPosMembers.getzIndex());
        d("index is still valid,end flash marker is:" + marker.hashCode());
        flashIconVisible(marker, 1);
    }

    /**
     * The alpha is stored on the member and the whole bitmap is re-rendered; getBitmapDescriptor
     * applies it only to the online-state image, so a single blink dims that image, not the whole
     * marker.
     */
    private void flashIconVisible(Marker marker, float iconAlpha) {
        GridPosMembers posMember = (GridPosMembers) marker.getObject();
        posMember.setIconAlpha(iconAlpha);
        BitmapDescriptor bitmapDescriptor = getBitmapDescriptor(posMember);
        marker.setIcon(bitmapDescriptor);
    }

    /**
     * Fades whole markers with setAlpha. Pending single-cycle steps are removed first, so the two
     * kinds of blink do not overlap.
     */
    private void flashAllDropsTwice(Animator.AnimatorListener listener) {
        d("flashAllDropTwiceRealProcess");
        handler.removeMessages(WHAT_FLASH_SINGLE_REAL);
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(ANIM_ALPHA_VALUES);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                for (Marker marker : markers) {
                    marker.setAlpha(alpha);
                }
            }
        });
        valueAnimator.setDuration(FLASH_DURATION);
        valueAnimator.addListener(listener);
        valueAnimator.setRepeatCount(REPEAT_COUNT_ALL);
        valueAnimator.start();
    }

    @NonNull
    private Marker getDropShapeMarker(GridPosMembers posMember) {
        BitmapDescriptor bitmapDescriptor = getBitmapDescriptor(posMember);
        MarkerOptions options = new MarkerOptions();
        int zIndex;
        // Role sets the z-index: 0 → 15, 1 → 14, anything else → 12; the user's own marker is then
        // raised to 17.
        switch (posMember.getRole()) {
            case 0:
                zIndex = 15;
                break;
            case 1:
                zIndex = 14;
                break;
            default:
                zIndex = 12;
                break;
        }
        if ("self".equals(posMember.getUserId()) || IApplication.getInstance().getUserId_2().equals(posMember.getUserId())) {
            zIndex = 17;
            // The user's own marker is placed at the application's current location rather than at
            // the position it was given.
            posMember.setLat(IApplication.getInstance().getLocation().getLatitude());
            posMember.setLng(IApplication.getInstance().getLocation().getLongitude());
        }
        posMember.setzIndex(zIndex);
        options.position(new LatLng(posMember.getLat(), posMember.getLng()));
        options.icon(bitmapDescriptor);
        options.zIndex(zIndex);
        Marker marker = aMap.addMarker(options);
        // Links the marker to its member; every other method reads the member back by casting
        // getObject.
        marker.setObject(posMember);
        return marker;
    }

    /**
     * Fills the shared view from the member and snapshots it into a bitmap, so each call must
     * reset everything a previous member may have set.
     */
    @SuppressLint("InflateParams")
    private BitmapDescriptor getBitmapDescriptor(GridPosMembers posMember) {
        if (markerMemberDefaultView == null) {
            markerMemberDefaultView = LayoutInflater.from(activity).inflate(R.layout.layout_map_marker_dropshape, null, false);
        }
        // The shared view is detached if it is still attached to a parent.
        if (markerMemberDefaultView.getParent() != null) {
            ((ViewGroup) markerMemberDefaultView.getParent()).removeView(markerMemberDefaultView);
        }
        View markerView = markerMemberDefaultView;
        View nameRoot = markerView.findViewById(R.id.nameRoot);
        View self = markerView.findViewById(R.id.self);
        TextView name = (TextView) markerView.findViewById(R.id.name);
        TextView roleManager = (TextView) markerView.findViewById(R.id.roleManager);
        TextView roleGuide = (TextView) markerView.findViewById(R.id.roleGuide);
        ImageView onlineState = (ImageView) markerView.findViewById(R.id.onlineState);
        name.setText(posMember.getDropMarkerName());
        markerView.findViewById(R.id.nameRoot).setVisibility(posMember.isFlashDisabled() || posMember.isFlashingMarker() ? View.VISIBLE : View.GONE);
        // Both role labels are hidden first so that a label from the previous member does not
        // carry over; roles 0, 1, 2, 3 and 20 then show text on roleGuide, and any other role
        // shows none.
        roleManager.setVisibility(View.GONE);
        roleGuide.setVisibility(View.GONE);
        // role 0=团长,1=导游,2=司机,3=车辆,20=宝贝
        if (posMember.getRole() == 1) {
            roleGuide.setVisibility(View.VISIBLE);
            roleGuide.setText("导游");
            roleGuide.setBackgroundResource(R.drawable.bg_radius4_008aff);
        } else if (posMember.getRole() == 0) {
            roleGuide.setVisibility(View.VISIBLE);
            roleGuide.setText("团长");
            roleGuide.setBackgroundResource(R.drawable.bg_radius4_ff6bad);
        } else if (posMember.getRole() == 20) {
            roleGuide.setVisibility(View.VISIBLE);
            roleGuide.setText("宝贝");
            roleGuide.setBackgroundResource(R.drawable.bg_radius5_orange);
        } else if (posMember.getRole() == 2) {
            roleGuide.setVisibility(View.VISIBLE);
            roleGuide.setText("司机");
            roleGuide.setBackgroundResource(R.drawable.bg_radius4_008aff);
        } else if (posMember.getRole() == 3) {
            roleGuide.setVisibility(View.VISIBLE);
            roleGuide.setText("车辆");
            roleGuide.setBackgroundResource(R.drawable.bg_radius4_008aff);
        }
        // The user's own marker shows the self indicator and hides the online state and name;
        // other markers show both.
        if ("self".equals(posMember.getUserId()) || IApplication.getInstance().getUserId_2().equals(posMember.getUserId())) {
            onlineState.setVisibility(View.INVISIBLE);
            self.setVisibility(View.VISIBLE);
            nameRoot.setVisibility(View.GONE);
        } else {
            onlineState.setVisibility(View.VISIBLE);
            self.setVisibility(View.GONE);
            nameRoot.setVisibility(View.VISIBLE);
        }
        onlineState.setImageResource(posMember.isOnline() ? R.mipmap.ic_map_dropshape_online : R.mipmap.ic_map_dropshap_offline);
        // Carries the blink alpha kept by flashIconVisible.
        onlineState.setAlpha(posMember.getIconAlpha());
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * The second assignment overrides the first, so every member leaves here with flashDisabled
     * false.
     */
    private void estimateFlashDisabled(GridPosMembers mGridPosMember) {
        // 自己、导游及团长不参与闪烁
        mGridPosMember.setFlashDisabled(mGridPosMember.getUserId().equals(IApplication.getInstance()
                .getUserId()) || mGridPosMember.getRole() == 1 || mGridPosMember.getRole()
                == 0);
        // 目前所有标记均参与闪烁
        mGridPosMember.setFlashDisabled(false);
    }

    /**
     * Returns the live list, so callers see later changes made by clearMarker and drawAndFlash.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    public interface OnDropTwiceFlashListener {
        void onDropFlashTwiceFinish();
    }

    private OnDropTwiceFlashListener mOnDropTwiceFlashListener;

    /**
     * Replaces any previously stored listener.
     */
    void setDropTwiceListener(OnDropTwiceFlashListener value) {
        mOnDropTwiceFlashListener = value;
    }

    // 日志输出已关闭
    private static void d(String msg) {
    }

}
