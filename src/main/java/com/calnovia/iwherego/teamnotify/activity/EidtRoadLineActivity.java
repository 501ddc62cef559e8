/*
 * Runs a form for editing a route line: the user types a city, picks a start and end time in a
 * dialog, and attaches one image, either from TakePhotoActivity or from a photo picker. Tapping
 * the right title text validates the inputs, uploads the image through UploadUtil and, on success,
 * returns the city, both times and the upload key to the caller with setResult before finishing.
 * imgPath is the shared state: onActivityResult sets it, the delete button clears it, and
 * validation and upload read it. Both times are held in tvStimeEtime as one string joined by "--",
 * which the upload success handler splits back apart.
 */
package com.calnovia.iwherego.teamnotify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.myinfo.activity.TakePhotoActivity;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.teamnotify.view.AppTimePickerWheelView;
import com.calnovia.iwherego.utils.LogUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EidtRoadLineActivity extends AppBaseActivity{


    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.tv_stime_etime)
    TextView tvStimeEtime;
    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.iv_add_img)
    ImageView ivAddImg;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_delet)
    ImageView ivDelet;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    /**
     * Created lazily on the first add-image tap and then reused, so its click listener is built
     * only once.
     */
    ShowOnBottomDialog showSelectePhoto;
    /**
     * Local path of the chosen image, or null when none is attached; kept in step with the swap
     * between rlImg and ivAddImg.
     */
    private String imgPath;

    private Unbinder bind;
    /**
     * Sets the layout, binds views and keeps the Unbinder that onDestroy releases; the right title
     * text is made visible to act as the save button.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edit_road_line);
        bind = ButterKnife.bind(this);
        tvTitle.setText("编辑线路");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("保存");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    /**
     * The ids listed here must match the ones the binding class attaches listeners to, or the
     * switch below never sees those clicks.
     */
    @OnClick({R.id.llBack, R.id.tv_TitleRight, R.id.iv_add_img, R.id.ll_choose_time, R.id.iv_delet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_time:
                creatChooseTimeDialog();
                break;
            case R.id.iv_add_img:
                showSelectePhotoDialog();
                break;
            case R.id.iv_delet:
                // Clearing the path makes validation fail again until a new image is chosen, and
                // the add button replaces the preview.
                imgPath=null;
                rlImg.setVisibility(View.GONE);
                ivAddImg.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_TitleRight:
                // Validation already requires imgPath, so the upload starts whenever the checks
                // pass; the result is delivered only from the upload callback.
                if(judgeCallBackCanshu()){
                    if(imgPath!=null)
                    sysnacImages(imgPath);
                }
                break;
            case R.id.llBack:
                finish();
                break;
        }
    }

    /**
     * Checks city, time text and image in that order and stops at the first failure, so one tap
     * shows at most one toast. Emptiness is tested with equals(""), so a city of only spaces
     * passes.
     */
    private boolean judgeCallBackCanshu() {
        if(etCity.getText().toString().equals("")){
            Toast.makeText(mContext,"请输入城市名称",Toast.LENGTH_SHORT).show();
            return false;
        }else if(tvStimeEtime.getText().toString().equals("")){
            Toast.makeText(mContext,"请选择日期",Toast.LENGTH_SHORT).show();
            return false;
        }else if(imgPath==null){
            Toast.makeText(mContext,"请添加图片",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The listener given to creatDialog has an empty case; the real handler for iv_cancel is set
     * later on the same view and replaces it.
     */
    private void creatChooseTimeDialog() {
        ShowOnBottomDialog timeChoose = creatDialog(R.layout.ct_secect_time_dialog, new int[]{R.id.iv_cancel}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_cancel:

                        break;
                }
            }
        }, Gravity.CENTER, false);
        // With outside taps disabled, iv_cancel is the only way out, and it always writes the
        // chosen times.
        timeChoose.setOutSideCancleAble(false);
        View showView = timeChoose.getShowView();
        ImageView iv_cancel = (ImageView) showView.findViewById(R.id.iv_cancel);
        AppTimePickerWheelView pick_start = (AppTimePickerWheelView) showView.findViewById(R.id.pick_start);
        AppTimePickerWheelView pick_end = (AppTimePickerWheelView) showView.findViewById(R.id.pick_end);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the start wheel returns A and the end wheel B, the text becomes "A--B", which
                // the upload success handler splits on "--" into start and end.
                tvStimeEtime.setText(pick_start.getSelectedTime() + "--" + pick_end.getSelectedTime());
                timeChoose.dismiss();
            }
        });
        timeChoose.show();
    }

    private void showSelectePhotoDialog() {
        if (showSelectePhoto == null) {
            showSelectePhoto = creatDialog(R.layout.item_take_photo, new int[]{R.id.sure, R.id.cancle, R.id.sure_camera}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.sure:
                            Intent toMakePhoto = new Intent(EidtRoadLineActivity.this, TakePhotoActivity.class);
                            // Request code 20 is matched in onActivityResult, which reads the
                            // RESULT_IMG_SRC extra.
                            startActivityForResult(toMakePhoto, 20);
                            // falls through: the dialog is closed after launching the camera
                        case R.id.cancle:
                            showSelectePhoto.cancel();
                            break;
                        case R.id.sure_camera:
                            showSelectePhoto.dismiss();
                            Intent toCamara = new Intent(EidtRoadLineActivity.this, PhotoSelectorActivity.class);
                            // A limit of 1 asks the picker for a single photo; the code-21 branch
                            // uses only the first entry of the returned list.
                            toCamara.putExtra("limit", 1);
                            startActivityForResult(toCamara, 21);
                            break;
                    }
                }
            }, Gravity.BOTTOM);
        }
        showSelectePhoto.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK leave the current image and imgPath unchanged; both
        // accepted branches show the preview and hide the add button.
        if (20 == requestCode && resultCode == RESULT_OK) {
            String makeimgsrc = data.getStringExtra("RESULT_IMG_SRC");
            List<String> strings = new ArrayList<>();
            strings.add(makeimgsrc);
            imgPath = makeimgsrc;
            Glide.with(this).load(makeimgsrc).into(ivImg);
            rlImg.setVisibility(View.VISIBLE);
            ivAddImg.setVisibility(View.GONE);
        } else if (21 == requestCode && resultCode == RESULT_OK) {
            // The picker returns its selection as a Serializable list under "photos".
            List<String> photos = (List<String>) data.getExtras().getSerializable("photos");
            imgPath = photos.get(0);
            Glide.with(this).load(photos.get(0)).into(ivImg);
            rlImg.setVisibility(View.VISIBLE);
            ivAddImg.setVisibility(View.GONE);
        }
    }
    /***
     * 同步图片
     *
     * @param filepath 图片地址
     */
    private void sysnacImages(String filepath) {
        // The loading dialog stays up until one of the callbacks below hides it.
        showLoadingDialog();
        LogUtils.e("1.开始上传照片"+filepath);
        // Uploads the local file; progress reports are ignored and only success or failure change
        // the screen.
        UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filepath), new UploadUtil.UploadCallBack() {
            @Override
            public void onUpload(double percent) {

            }

            @Override
            public void onSuccess(String key) {
                hideLoadingDialog();
                LogUtils.e("文件骑牛上传成功路径======>>>>>>>" + key);
                // Relies on the "start--end" text written by the time dialog: split[0] is the
                // start and split[1] the end.
                String[] split = tvStimeEtime.getText().toString().split("--");
                Intent intent1 = new Intent();
                intent1.putExtra("cityName",etCity.getText().toString());
                intent1.putExtra("startTime",split[0]);
                intent1.putExtra("endTime",split[1]);
                // The caller receives the key from the upload, not the local file path.
                intent1.putExtra("imgPath",key);
                setResult(RESULT_OK,intent1);
                finish();
            }

            @Override
            public void onFail() {
                // On failure the activity stays open with its inputs intact, so tapping save again
                // retries the upload.
                showToast(R.string.no_net_connect);
                LogUtils.e("文件骑牛上传失败");
                hideLoadingDialog();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding kept in initViews, clearing the view fields and click listeners.
        bind.unbind();
    }
}
