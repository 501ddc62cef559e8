/*
 * Lets the user edit a set of contact details and two QR-code images, then returns them to the
 * caller as an activity result. Starting values arrive as intent extras and prefill the inputs. A
 * non-empty detail extra instead shows the screen mostly read-only with no save button. Picking a
 * new image goes through a bottom dialog, an image picker and a QR decode before the local path
 * replaces the current value. Saving uploads any image that is still a local path and finishes
 * with all values once both image slots are handled. Leaving by the back control or the back key
 * asks for confirmation first.
 */
package com.calnovia.iwherego.beidou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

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
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.iwherego.utils.LogUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.File;
import java.util.List;

public class BeidouEditMoreInfoActivity extends AppBaseActivity {


    /**
     * Extra key whose non-empty value switches the screen to view-only mode.
     */
    public static final String DETAIL_GAPE = "detail";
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

    @BindView(R.id.et_sina)
    EditText etSina;
    @BindView(R.id.iv_sina)
    ImageView ivSina;
    @BindView(R.id.iv_erweima_sina)
    ImageView ivErweimaSina;
    @BindView(R.id.tv_sc_sina_erweima)
    TextView tvScSinaErweima;
    @BindView(R.id.et_gongzhong)
    EditText etGongzhong;
    @BindView(R.id.iv_gongzonghao)
    ImageView ivGongzonghao;
    @BindView(R.id.iv_gongzonghao_ewm)
    ImageView ivGongzonghaoEwm;
    @BindView(R.id.tv_sc_gongzhonghao_ewm)
    TextView tvScGongzhonghaoEwm;
    @BindView(R.id.anchor)
    Space anchor;
    @BindView(R.id.anchor2)
    Space anchor2;
    @BindView(R.id.et_other)
    EditText etOther;
    @BindView(R.id.et_internet)
    EditText etInternet;
    @BindView(R.id.et_bd_email)
    EditText etBdEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_contact)
    EditText etContact;


    /**
     * Current values. sina and gongzhong each hold either a link, a local file path chosen here,
     * an upload key after a successful upload, or null.
     */
    private String sina, internet, gongzhong, other, contact, phone, bdEmail;
    /**
     * Counts the image slots finished during one save. The result is sent when it reaches 2, one
     * for each of sina and gongzhong.
     */
    private int upNum;

    private Unbinder bind;
    /**
     * Value of the DETAIL_GAPE extra; null or empty means editable.
     */
    private String stringExtra;


    @Override
    protected void initViews() {
        // The base class fills these fields in initVariables before this prefills the views. Only
        // those that have text are set; other is put into its field as well.
        setContentView(R.layout.activity_bd_edit_moreinfo);
        bind = ButterKnife.bind(this);
        tvTitle.setText("更多信息");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("保存");
        etContact.setText(contact);
        etPhone.setText(phone);
        etInternet.setText(internet);
        etBdEmail.setText(bdEmail);
        etOther.setText(other);


        // Only a non-empty value is loaded and the button relabelled for re-upload. An empty slot
        // keeps the layout's default image and label.
        if (!TextUtils.isEmpty(sina)) {
            Glide.with(this).load(sina).into(ivErweimaSina);
            tvScSinaErweima.setText("重新上传");
        }
        if (!TextUtils.isEmpty(gongzhong)) {
            Glide.with(this).load(gongzhong).into(ivGongzonghaoEwm);
            tvScGongzhonghaoEwm.setText("重新上传");
        }

        // View-only mode disables the other, gongzhong, internet and sina inputs and hides save,
        // so no upload or result can start from this screen.
        if (!TextUtils.isEmpty(stringExtra)) {
            etOther.setEnabled(false);
            etGongzhong.setEnabled(false);
            etInternet.setEnabled(false);
            etSina.setEnabled(false);
            tvTitleRight.setVisibility(View.GONE);

        }
    }

    @Override
    protected void initVariables() {
        // Any missing extra leaves its field null. setText(null) then shows an empty input.
        super.initVariables();
        Intent intent = getIntent();
        sina = intent.getStringExtra("sina");
        internet = intent.getStringExtra("internet");
        gongzhong = intent.getStringExtra("gongzhong");
        other = intent.getStringExtra("other");
        contact = intent.getStringExtra("contact");
        phone = intent.getStringExtra("phone");
        bdEmail = intent.getStringExtra("bdEmail");
        stringExtra = intent.getStringExtra(DETAIL_GAPE);
    }

    @OnClick({R.id.tv_TitleRight, R.id.llBack, R.id.tv_sc_gongzhonghao_ewm, R.id.tv_sc_sina_erweima})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_TitleRight:
                // Reset before the two calls so that pressing save again after a failed upload
                // counts from zero. Example: sina is a new local path and gongzhong is already a
                // link. The second call counts synchronously to 1, and the upload's success later
                // brings it to 2 and finishes.
                upNum = 0;
                sysnacImages(0, sina);
                sysnacImages(1, gongzhong);
                break;
            case R.id.llBack:
                creatSureDialog();
                break;
            case R.id.tv_sc_gongzhonghao_ewm:
                // 20 and 21 are the request codes that onActivityResult uses to tell whether the
                // chosen image goes to the sina slot or the gongzhong slot.
                showSelectePhotoDialog(21);
                break;
            case R.id.tv_sc_sina_erweima:
                showSelectePhotoDialog(20);
                break;


        }
    }


    @Override
    public void onBackPressed() {

        creatSureDialog();
    }


    private ShowOnBottomDialog sureDialog;

    /**
     * Builds a new centred confirm dialog on each call and keeps it in sureDialog so its own
     * listener can cancel it.
     */
    private void creatSureDialog() {


        sureDialog = creatDialog(R.layout.item_quit, new int[]{R.id.sure, R.id.cancle}, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.sure:
                        // Confirming finishes without setting a result, then falls through to also
                        // cancel the dialog.
                        finish();
                    case R.id.cancle:
                        sureDialog.cancel();
                        break;
                }
            }
        }, Gravity.CENTER);

        View showView = sureDialog.getShowView();
        TextView title = (TextView) showView.findViewById(R.id.dialogTitle);
        TextView cancle = (TextView) showView.findViewById(R.id.cancle);
        TextView sure = (TextView) showView.findViewById(R.id.sure);

        cancle.setText("取消");
        sure.setText("确定");
        cancle.setTextColor(getResources().getColor(R.color.black));
        sure.setTextColor(getResources().getColor(R.color.color_10c196));
        title.setText("您没有保存，确定退出吗？");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references bound in initViews.
        bind.unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    ShowOnBottomDialog showSelectePhoto;

    /**
     * The dialog is created once and reused, so the anonymous listener for sure keeps the
     * requestCode of the first call. The sure_camera listener is reassigned on every call, so it
     * always carries the current requestCode.
     */
    private void showSelectePhotoDialog(final int requestCode) {
        if (showSelectePhoto == null) {
            showSelectePhoto = creatDialog(R.layout.item_take_photo, new int[]{R.id.sure, R.id.cancle, R.id.sure_camera}, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    switch (view.getId()) {
                        case R.id.sure:
                            Intent toMakePhoto = new Intent(BeidouEditMoreInfoActivity.this, TakePhotoActivity.class);
                            startActivityForResult(toMakePhoto, requestCode);

                        case R.id.cancle:
                            showSelectePhoto.cancel();
                            break;
                    }
                }
            }, Gravity.BOTTOM);
        }

        View showView = showSelectePhoto.getShowView();
        // The sure entry is hidden on each show, so only sure_camera and cancle are offered.
        showView.findViewById(R.id.sure).setVisibility(View.GONE);
        TextView sureCamera = (TextView) showView.findViewById(R.id.sure_camera);
        sureCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showSelectePhoto.dismiss();

                // Opens the image picker limited to one selection. Its result arrives in
                // onActivityResult under the same requestCode.
                Intent toCamara = new Intent(BeidouEditMoreInfoActivity.this, PhotoSelectorActivity.class);
                toCamara.putExtra("limit", 1);
                startActivityForResult(toCamara, requestCode);
            }
        });
        showSelectePhoto.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result carries a serializable list under photos, and only its first entry
        // is used.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            final List<String> photoss = (List<String>) data.getExtras().getSerializable("photos");
            // The path is kept only if a QR code can be decoded from the image. Otherwise the slot
            // keeps its previous value and a toast is shown. The decoded text itself is not
            // stored.
            GlideUtil.decodeQrCodeBitmap(this, photoss.get(0), new GlideUtil.BitmapReader() {
                @Override
                public void onReadReady(Bitmap resource, String result) {
                    sina = photoss.get(0);
                    Glide.with(BeidouEditMoreInfoActivity.this).load(sina).into(ivErweimaSina);
                }

                @Override
                public void onReadFail() {
                    showToast("无法识别图中二维码");

                }
            });
        }
        // Same flow as above, for the gongzhong slot.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            final List<String> photoss = (List<String>) data.getExtras().getSerializable("photos");
            GlideUtil.decodeQrCodeBitmap(this, photoss.get(0), new GlideUtil.BitmapReader() {
                @Override
                public void onReadReady(Bitmap resource, String result) {
                    gongzhong = photoss.get(0);
                    Glide.with(BeidouEditMoreInfoActivity.this).load(gongzhong).into(ivGongzonghaoEwm);
                }

                @Override
                public void onReadFail() {
                    showToast("无法识别图中二维码");

                }
            });
        }
    }


    /**
     * Handles one image slot during save, where type 0 is sina and 1 is gongzhong. Each of the two
     * calls from the save button raises upNum once, either at once or when its upload succeeds.
     * Whichever raise reaches 2 builds the result intent from both image values and the current
     * text of the inputs, then finishes.
     */
    private void sysnacImages(final int type, String filepath) {

        //如果不包含http头说明新增或者修改了照片
        if (!TextUtils.isEmpty(filepath) && !filepath.contains("http")) {
            showLoadingDialog();
            LogUtils.e("1.开始上传照片" + filepath);


            UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filepath), new UploadUtil.UploadCallBack() {
                @Override
                public void onSuccess(String key) {
                    // The returned key replaces the local path, so the result holds the uploaded
                    // reference.
                    if (type == 0) {
                        sina = key;
                    } else if (type == 1) {
                        gongzhong = key;
                    }
                    upNum++;
                    if (upNum == 2) {
                        hideLoadingDialog();
                        Intent intent = new Intent();
                        intent.putExtra("sina", sina);
                        intent.putExtra("internet", etInternet.getText().toString());
                        intent.putExtra("gongzhong", gongzhong);
                        intent.putExtra("other", etOther.getText().toString());
                        intent.putExtra("bdEmail", etBdEmail.getText().toString());
                        intent.putExtra("phone", etPhone.getText().toString());
                        intent.putExtra("contact", etContact.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onUpload(double progress) {

                }

                @Override
                public void onFail() {
                    showToast(R.string.no_net_connect);
                    LogUtils.e("文件骑牛上传失败");
                    hideLoadingDialog();
                }
            });
        } else {
            // Empty values and values containing http are counted without an upload and passed
            // back unchanged.
            upNum++;
            if (upNum == 2) {
                Intent intent = new Intent();
                intent.putExtra("sina", sina);
                intent.putExtra("internet", etInternet.getText().toString());
                intent.putExtra("gongzhong", gongzhong);
                intent.putExtra("other", etOther.getText().toString());
                intent.putExtra("bdEmail", etBdEmail.getText().toString());
                intent.putExtra("phone", etPhone.getText().toString());
                intent.putExtra("contact", etContact.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
