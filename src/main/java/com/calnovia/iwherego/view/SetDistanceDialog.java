/*
 * Bottom-aligned dialog for setting or cancelling a team's safety fence, with two panels in one
 * layout. The setup panel has a seek bar for the distance plus distance and scenic-border
 * checkboxes; the summary panel appears after a successful set. Showing the dialog queries the
 * scenic area at the current location and hides the border option when none is found. Confirming
 * sends the fence to setTeamFence and, on a server_status of 200, notifies the listener and
 * switches to the summary. Cancelling from the summary asks for confirmation, calls unsetTeamFence
 * and returns to the setup panel.
 */
package com.calnovia.iwherego.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.bar.view.YesOrNoDialog;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetDistanceDialog extends Dialog {
   
    /**
     * Receives onSetSucc after the server replies; the panel switches in the network callbacks
     * happen only when a listener is set.
     */
    OnDialogListener mOnDialogListener;

    View llSetDisView;
    View llSetDisViewSucc;
    CheckBox rbTypeDistance ;
    CheckBox rbTypeBorder ;
    TextView tvSetedDistance;
    TextView tvSetedType;// "米"或"景区边界"

    /**
     * Distance in meters as text; the default 100 matches seek bar progress 0. Confirm overwrites
     * it with 0 when the distance box is unchecked.
     */
    String distance = "100";
    /**
     * Last seek bar value, used to restore distance after a cancel so a later confirm does not
     * reuse 0.
     */
    String distanceTemp = "100";
    /**
     * Passed as both arguments of onSetSucc when the fence is cancelled; confirming with the
     * distance box unchecked also reports a distance of 0.
     */
    public static String CANCEL_SET_DISTANCE = "0";

    TextView tvProgressCenter ;

    /**
     * districtCode is what the listener gets after a set, while districtCodeFromNet keeps the code
     * fetched in show and decides whether coordinates are sent.
     */
    String districtCode = "";
    String districtCodeFromNet = "";
    View view;
    private Context mContext;
    private LinearLayout vgContent;

    public SetDistanceDialog(Context context) {
        super(context, R.style.AppDialogStyle);
        this.mContext = context;
        vgContent = new LinearLayout(mContext);
        ViewGroup.LayoutParams params = vgContent.getLayoutParams();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;

        // The context must be an Activity, since its window supplies the status bar height.
        Window window = ((Activity)context).getWindow();
        Rect rectangle= new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight= rectangle.top;
        // The dialog fills the screen below the status bar: a height of 1920 pixels with a visible
        // frame top of 72 gives 1848.
        height -= statusBarHeight;

        if (params == null) {
            params =  new ViewGroup.LayoutParams(dm.widthPixels, height);
        } else {
            params.width = dm.widthPixels;
            params.height = height;
        }
        // With bottom gravity, the inflated panels sit at the bottom of this full-height
        // container.
        vgContent.setGravity(Gravity.BOTTOM);
        vgContent.setOrientation(LinearLayout.VERTICAL);
        // Inflating with a root attaches the layout to vgContent and returns vgContent, so view is
        // the container that the findViewById calls search.
        view = View.inflate(context, R.layout.view_set_distance, vgContent);
        tvSetedDistance =  view.findViewById(R.id.tvSetedDistance);
        tvSetedType =  view.findViewById(R.id.tvSetedType);

        // Both init methods must run before toSetDisView, since they assign the panel views it
        // toggles.
        initSetDisView();
        initSetDisViewSucc();
        toSetDisView();

        setContentView(vgContent, params);
    }
    // 未设置询问界面
    public void toSetDisView(){
        llSetDisView.setVisibility(View.VISIBLE);
        llSetDisViewSucc.setVisibility(View.GONE);
    }

    public void toSetDisViewSucc(String distance){
        this.distance = distance;
        toSetDisViewSucc();
    }
    // 已设置的完成界面
    public void toSetDisViewSucc(){
        // The border checkbox is restored from the value saved in dismiss or on a successful set
        // before the summary texts are chosen.
        rbTypeBorder.setChecked(SPUtils.isSetDistanceBorder());
        llSetDisView.setVisibility(View.GONE);
        llSetDisViewSucc.setVisibility(View.VISIBLE);
        tvSetedDistance.setText(distance);
        // When neither box is checked, only the distance text is set and the type text keeps its
        // previous value.
        if(rbTypeDistance.isChecked() && rbTypeBorder.isChecked()){
            tvSetedType.setText("米"+"及"+"景区边界");
        }else if(rbTypeDistance.isChecked() && !rbTypeBorder.isChecked()){
            tvSetedDistance.setText(distance);
            tvSetedType.setText("米");
        }else if(!rbTypeDistance.isChecked() && rbTypeBorder.isChecked()){
            tvSetedDistance.setText("");
            tvSetedType.setText("景区边界");
        }
    }

    private YesOrNoDialog yesOrNoDialog;
    private void unReset() {
        // The confirmation dialog is built once and reused on later cancels.
        if (null == yesOrNoDialog) {
            yesOrNoDialog = new YesOrNoDialog(getContext(), "取消安全边界", new YesOrNoDialog.ICallback() {
                @Override
                public void clickYes(Object data) {
                    Net.getInstance().unsetTeamFence(IApplication.getInstance().getTeamNum(), new Net.CallBackString() {

                        @Override
                        public void back(String result) {
                            JSONObject jobj = JsonTools.getJSONObject(result);
                            int intStatusCode = JsonTools.getInt(jobj, "server_status");
                            // On success the listener gets CANCEL_SET_DISTANCE twice, distance
                            // goes back to the last seek bar value and the setup panel returns;
                            // any other status leaves the dialog as it is.
                            if (200 == intStatusCode) {
                                if (null != mOnDialogListener) {
                                    mOnDialogListener.onSetSucc( CANCEL_SET_DISTANCE, CANCEL_SET_DISTANCE);
                                    distance = distanceTemp;
                                    toSetDisView();
                                }
                            }
                        }
                    });
                }

                @Override
                public void clickNo(Object data) {}
            });
        }
        yesOrNoDialog.show();
    }
    /**
     * 设置安全距离
     */
    private void updateDistance(final boolean isset){
        String teamNum = IApplication.getInstance().getTeamNum();
        LogUtils.e("设置距离接口teamNum==>"+teamNum);
        // 0.1.获取当前坐标
        Location location = IApplication.getInstance().getLocation();
        String longitude = location.getLongitude()+"";
        String latitude = location.getLatitude()+"";
        int borderType = 1;
        // Coordinates are sent only when districtCodeFromNet is non-empty; otherwise both go as
        // empty strings. The request carries distance, not districtCode, and borderType is always
        // 1.
        if(TextUtils.isEmpty(districtCodeFromNet)) {
            longitude = "";
            latitude = "";
        }
        // 1.网络请求
        Net.getInstance().setTeamFence(IApplication.getInstance().getTeamNum(),IApplication.getInstance().getUserId_2(),
                latitude,longitude, borderType,distance, new Net.CallBackString() {

                    @Override
                    public void back(String result) {
                        JSONObject jobj = JsonTools.getJSONObject(result);
                        int intStatusCode = JsonTools.getInt(jobj, "server_status");
                        if(200 == intStatusCode)
                        {
                            if(null != mOnDialogListener){
                                // When isset is true, the method reports the set and saves the
                                // border box state before switching to the summary, which reads
                                // that saved state. When isset is false, it resets exactly as a
                                // cancel does.
                                if(isset){
                                    mOnDialogListener.onSetSucc(distance, districtCode);
                                    SPUtils.setDistanceBorder(rbTypeBorder.isChecked());
                                    toSetDisViewSucc();
                                }else{
                                    mOnDialogListener.onSetSucc( CANCEL_SET_DISTANCE, CANCEL_SET_DISTANCE);
                                    distance = distanceTemp;
                                    toSetDisView();
                                }
                            }

                        }

                    }
                });

    }

    /** 未设置安全距离询问界面 */
    private void initSetDisView(){
        llSetDisView = view.findViewById(R.id.llSetDisView);
        SeekBar sbDistancePrg = view.findViewById(R.id.sbDistancePrg);
        rbTypeDistance = view.findViewById(R.id.rbTypeDistance);
        rbTypeBorder = view.findViewById(R.id.rbTypeBorder);
         tvProgressCenter = view.findViewById(R.id.tvProgressCenter );
        sbDistancePrg.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("SEEKBAR","progress === >"+progress);
                // Each step is 10 meters above a 100 meter base: progress 15 gives 250 and the
                // label 250m.
                distance = (progress * 10 + 100)+"";
                distanceTemp = distance;
                tvProgressCenter.setText(distance +  "m");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        // Shared by both boxes; it only recolors the text by checked state.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    buttonView.setTextColor(Color.parseColor("#ffffff"));
                }else{
                    buttonView.setTextColor(Color.parseColor("#c4c4c4"));
                }
            }
        };
        rbTypeDistance.setOnCheckedChangeListener(onCheckedChangeListener);
        rbTypeBorder.setOnCheckedChangeListener(onCheckedChangeListener);
        view.findViewById(R.id.tvConform).setOnClickListener(btnsOnClickListener);
        view.findViewById(R.id.tvCancel).setOnClickListener(btnsOnClickListener);
    }

    /** 已设置询问界面 */
    private void initSetDisViewSucc() {
        llSetDisViewSucc = view.findViewById(R.id.llSetDisViewSucc);
        view.findViewById(R.id.ivSuccClose).setOnClickListener(btnsOnClickListener);
        view.findViewById(R.id.tvCancelSet).setOnClickListener(btnsOnClickListener);
    }
    View.OnClickListener btnsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ivSuccClose:
                    dismiss();
                    break;
                case R.id.tvCancel:
                    dismiss();
                    break;
                case R.id.tvCancelSet:// 取消安全边界
                    unReset();
                    break;
                case R.id.tvConform:// 确认设置
                    // Nothing is sent unless at least one box is checked.
                    if(rbTypeDistance.isChecked() || rbTypeBorder.isChecked()){
                        if(!rbTypeDistance.isChecked()){
                            distance = "0";
                        }
                        if(!rbTypeBorder.isChecked()){
                            // With the border box unchecked the reported code is 0; with it
                            // checked, the reported code is the one fetched in show.
                            districtCode = "0";
                        }else{
                            districtCode = districtCodeFromNet;
                        }
                        updateDistance(true);
                    }
                    break;
            }
        }
    };

    @Override
    public void show() {
        super.show();
        // 获取景区国标码信息
        Location location = IApplication.getInstance().getLocation();
        String longitude = location.getLongitude()+"";
        String latitude = location.getLatitude()+"";
        Net.getInstance().getScenicScope(longitude, latitude, new Net.CallBackString() {
            @Override
            public void back(String result) {
                Log.e("SETDISTANCE","通信结果==>"+result);
                JSONObject jobj = JsonTools.getJSONObject(result);
                int intStatusCode = JsonTools.getInt(jobj, "server_status");
                // Any status other than 200 hides the border option and clears districtCode.
                if(200 != intStatusCode){// 景区边界选项消失
                    rbTypeBorder.setVisibility(View.GONE);
                    districtCode = "";
                }else{
                    JSONObject jdata = JsonTools.getJSONObject(jobj, "data");
                    JSONArray jlist = JsonTools.getJSONArray(jdata, "list");
                    if(null != jlist && jlist.length() > 0){
                        JSONObject jobjDis = JsonTools.getJSONObject(jlist, 0);
                        // Only the first list entry is used; its secnicCode becomes both the
                        // fetched and the reported code.
                        districtCodeFromNet = JsonTools.getString(jobjDis, "secnicCode");
                        districtCode = districtCodeFromNet;
                        LogUtils.e("xyz--districtCode:"+districtCode);
                        // An empty code, or the text null in any letter case, also hides the
                        // option, while districtCodeFromNet keeps the fetched text.
                        if(TextUtils.isEmpty(districtCode)||"null".equals(districtCode.toLowerCase())){
                            rbTypeBorder.setVisibility(View.GONE);
                            districtCode = "";
                        }else{
                            rbTypeBorder.setVisibility(View.VISIBLE);
                        }
                    }else{
                        rbTypeBorder.setVisibility(View.GONE);
                        districtCode = "";
                    }
                }

            }
        });


    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The border box state is saved on every dismiss, so the next toSetDisViewSucc restores it
        // even if no set succeeded.
        SPUtils.setDistanceBorder(rbTypeBorder.isChecked());
        if(null != mOnDialogListener ){
        }
    }


    public void setOnDialogListener(OnDialogListener mOnDialogListener) {
        this.mOnDialogListener = mOnDialogListener;
    }

    /**
     * onSetSucc gets the set distance and district code, or CANCEL_SET_DISTANCE for both after a
     * cancel.
     */
    public interface OnDialogListener {
        void onDismiss();

        void onSetSucc(String distance,String districtCode);
    }

}
