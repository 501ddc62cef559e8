/*
 * Lets the user edit a tour guide's photos, real name, phone and WeChat ID, then saves them
 * through the server. The GuiderBasicInfo passed in as the "beenInfo" extra prefills the form,
 * with the app's stored name and phone used when those fields are empty. Photos live in an
 * AddguiderPhotos grid and are chosen from a bottom dialog that starts one of two picker
 * activities, whose results come back in onActivityResult. Saving validates the fields, uploads
 * any local image paths one call each, and submits once every upload has reported success. On a
 * successful save the updated beenInfo is returned to the caller as the activity result.
 */
package com.calnovia.iwherego.teamnotify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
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

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.myinfo.activity.TakePhotoActivity;
import com.calnovia.iwherego.myinfo.adapter.FabuDongtaiImgAdapter;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.teamnotify.adapter.AddguiderPhotos;
import com.calnovia.iwherego.teamnotify.been.GuiderBasicInfo;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.StringUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's add-photo callback so that tapping the grid's add tile opens the same
 * picker dialog as the add-photos button.
 */
public class GuiderBasicInfoActivity extends AppBaseActivity implements FabuDongtaiImgAdapter.AddPhotoCallBack {

    private ShowOnBottomDialog sureDialog;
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
    @BindView(R.id.iv_photo1)
    ImageView ivPhoto1;
    @BindView(R.id.iv_delet1)
    ImageView ivDelet1;
    @BindView(R.id.rl_photo1)
    RelativeLayout rlPhoto1;
    @BindView(R.id.iv_photo2)
    ImageView ivPhoto2;
    @BindView(R.id.iv_delet2)
    ImageView ivDelet2;
    @BindView(R.id.rl_photo2)
    RelativeLayout rlPhoto2;
    @BindView(R.id.iv_photo3)
    ImageView ivPhoto3;
    @BindView(R.id.iv_delet3)
    ImageView ivDelet3;
    @BindView(R.id.rl_photo3)
    RelativeLayout rlPhoto3;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;
    @BindView(R.id.rl_add_phones)
    RelativeLayout rlAddPhones;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_weixin)
    EditText etWeixin;

    private Unbinder unbinder;
    private AddguiderPhotos adapter;

    /**
     * Collects the final image list during a save: http entries are copied in directly, and server
     * paths are appended as uploads succeed.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Model being edited; it is mutated in place and sent back to the caller in the result intent.
     */
    private GuiderBasicInfo beenInfo;

    /**
     * Created on first use and reused for every later photo-picker request.
     */
    ShowOnBottomDialog showSelectePhoto ;

    @Override
    protected void initVariables() {
        super.initVariables();
        // Must be non-null, because setViewContent dereferences it without a check.
        beenInfo= (GuiderBasicInfo) getIntent().getSerializableExtra("beenInfo");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_guider_basicinfo);

        // Binding has to follow setContentView, since it looks the annotated views up in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        tvTitle.setText("导游基本信息");
        tvTitleRight.setText("保存");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.w28dp));
        GridLayoutManager layout = new GridLayoutManager(this, 3);
        rlv.setLayoutManager(layout);
        adapter = new AddguiderPhotos(this);
        adapter.setListener(this);
        // Gives the adapter an empty list before setViewContent, which only replaces it when the
        // model has images.
        adapter.setDatas(new ArrayList<>());
        rlv.setAdapter(adapter);
        setViewContent();
    }



    /**
     * Copies the model into the form; name and phone fall back to the logged-in user's stored
     * values, while an empty WeChat ID leaves the field blank.
     */
    private void setViewContent() {
        if (beenInfo.getImgs() != null) {
            adapter.setDatas(beenInfo.getImgs());
        }
        if (!TextUtils.isEmpty(beenInfo.getRealName())) {
            etName.setText(beenInfo.getRealName());
        } else {
            etName.setText(IApplication.getInstance().getUserRealName());
        }
        if (!TextUtils.isEmpty(beenInfo.getPhone())) {
            etPhone.setText(beenInfo.getPhone());
        } else {
            etPhone.setText(IApplication.getInstance().getUserPhone());
        }
        if (!TextUtils.isEmpty(beenInfo.getWx())) {
            etWeixin.setText(beenInfo.getWx());
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }






    /**
     * Routes toolbar and photo-area clicks; the back button goes through onBackPressed so that it
     * raises the unsaved-changes prompt.
     */
    @OnClick({R.id.llBack, R.id.tv_TitleRight,R.id.rl_add_phones,R.id.iv_delet1,R.id.iv_delet2,R.id.iv_delet3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                onBackPressed();
                break;
            case R.id.tv_TitleRight://保存
               judgeChanshu();
                break;
            case R.id.rl_add_phones:
                showSelectePhotoDialog();
                break;
        }
    }

    /**
     * Validates the form in order and stops at the first failing check with a toast; when all pass
     * it stores the values and images in beenInfo and starts the upload-then-save sequence.
     */
    private void judgeChanshu() {
        List<String> datas = new ArrayList<>(adapter.getDatas());
        // The count is taken before LAST_ADD entries are removed below, so a single entry is
        // treated as no guide photo.
        if(datas.size()==1){
            Toast.makeText(mContext, "请上传导游照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(etName.getText())){
            Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }else{
            // The model is updated field by field as each check passes, so a later failing check
            // leaves the earlier fields already written into beenInfo.
            beenInfo.setRealName(etName.getText().toString());

        }
        if(!StringUtils.checkPhoneNumber(etPhone.getText().toString())){
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(etPhone.getText())){
            Toast.makeText(mContext, "请输入电话", Toast.LENGTH_SHORT).show();
            return;
        }else{
            beenInfo.setPhone(etPhone.getText().toString());
            if(!StringUtils.checkPhoneNumber(etPhone.getText().toString())){
                Toast.makeText(mContext, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if(TextUtils.isEmpty(etWeixin.getText())){
            Toast.makeText(mContext, "请填写微信号", Toast.LENGTH_SHORT).show();
            return;
        }else{
            beenInfo.setWx(etWeixin.getText().toString());
        }
        //保存---》先上传照片
        for (int i = 0; i <datas.size() ; i++) {
            // Drops the "LAST_ADD" placeholder so only real paths or URLs are stored and uploaded;
            // this works on a copy, so the adapter's own list keeps it.
            if(datas.get(i).equals("LAST_ADD")){
                datas.remove(i);
            }
        }
        // Provisional image list; sysnacImages replaces it with the uploaded list once local files
        // have been sent.
        beenInfo.setImgs(datas);
        uploadPics(datas);

    }

    /**
     * Shared between uploadPics and the upload callbacks: countNumUpics is how many local files
     * must be uploaded, and numUpics is how many have succeeded so far.
     */
    int numUpics,countNumUpics;
    /**
     * Splits the images by whether they contain "http". For example, one http URL plus two local
     * paths gives countNumUpics 2, puts the URL into photos and starts two uploads. When none are
     * local, the save goes straight to the server.
     */
    private void uploadPics(List<String> datas) {
        numUpics=0;countNumUpics=0;
       photos.clear();
        for (String data : datas) {
            if(!data.contains("http")){
                countNumUpics++;
            }
        }
        if(countNumUpics==0){
            //直接上传服务器
            seveInfo();
        }else {
            // Each upload runs asynchronously, so the order of entries in photos follows the order
            // in which uploads complete.
            for (String data : datas) {
                if (!data.contains("http")) {
                    sysnacImages(data);
                }else{
                    photos.add(data);
                }
            }
        }

    }
    /**
     * Sends the guide info with beenInfo's images as a JSON array string, and keeps a loading
     * dialog up until the response arrives.
     */
    private void seveInfo() {
        JSONArray jsonArray=new JSONArray();
        for (String img : beenInfo.getImgs()) {
            jsonArray.put(img);
        }
        showLoadingDialog();
        // The user id is turned into a string by concatenation before it is passed as the first
        // argument.
        Net.getInstance().seveGuideInfoForTravelNotification(""+IApplication.getInstance().getUserId_2(),beenInfo.getRealName(),beenInfo.getPhone(),beenInfo.getWx(),jsonArray.toString(), new Net.CallBackString() {
            @Override
            public void back(String response) {
                hideLoadingDialog();
                if(response==null){
                    Toast.makeText(mContext,   "网络错误", Toast.LENGTH_SHORT).show();
                }else{
                    JSONObject res= JsonTools.getJSONObject(response);
                    // Only server_status 200 with state 1 counts as success. State other than 1
                    // reports a save failure, status 500 reports a phone number error, and any
                    // other status shows nothing.
                    if (JsonTools.getInt(res, "server_status")==200) {
                        if(JsonTools.getInt(res, "state")==1){

                            // Hands the updated model back under the same "beenInfo" key it
                            // arrived with, then closes the screen.
                            Intent intent=new Intent();
                            intent.putExtra("beenInfo",beenInfo);
                            setResult(RESULT_OK,intent);
                            finish();

                        }else{
                            Toast.makeText(mContext,   "保存信息失败", Toast.LENGTH_SHORT).show();

                        }
                    }else if(JsonTools.getInt(res, "server_status")==500){
                        Toast.makeText(mContext, "手机号错误", Toast.LENGTH_SHORT).show();

                    }
                }
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    /**
     * Overridden so that back never closes the screen directly; the confirmation dialog's sure
     * button is what finishes it.
     */
    @Override
    public void onBackPressed() {
        creatSureDialog();
    }

    /**
     * Builds a fresh centered quit-confirmation dialog on each call and sets its title, button
     * labels and colors.
     */
    private void creatSureDialog() {
        sureDialog = creatDialog(R.layout.item_quit, new int[]{R.id.sure, R.id.cancle}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancle:
                        sureDialog.cancel();
                        break;
                    case R.id.sure:
                        // Finishes the activity first and then cancels the dialog.
                        finish();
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
    /**
     * Offers two choices: the sure button starts TakePhotoActivity with request 20, and
     * sure_camera starts the multi-select PhotoSelectorActivity with request 21.
     */
    private void showSelectePhotoDialog() {
        if (showSelectePhoto == null) {

            showSelectePhoto = creatDialog(R.layout.item_take_photo, new int[]{R.id.sure, R.id.cancle, R.id.sure_camera}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toMakePhoto ;
                    switch (v.getId()) {
                        case R.id.cancle:
                            showSelectePhoto.cancel();

                            break;
                        case R.id.sure:
                            toMakePhoto = new Intent(GuiderBasicInfoActivity.this, TakePhotoActivity.class);
                            startActivityForResult(toMakePhoto,20);
                            showSelectePhoto.cancel();
                            break;
                        case R.id.sure_camera:
                            showSelectePhoto.dismiss();
                            Intent toCamara= new Intent(GuiderBasicInfoActivity.this, PhotoSelectorActivity.class);
                            List<String> datas = new ArrayList<>(adapter.getDatas());
                            Iterator<String> iterator = datas.iterator();
                            while (iterator.hasNext()) {
                                if(iterator.next().equals("LAST_ADD")){
                                    iterator.remove();
                                }
                            }
                            // The limit counts only real images, so a list of one photo plus
                            // LAST_ADD gives a limit of 3 - 1 = 2.
                            toCamara.putExtra("limit",3-datas.size());
                            startActivityForResult(toCamara,21);
                            break;
                        default:
                            break;
                    }
                }
            }, Gravity.BOTTOM);
        }
        showSelectePhoto.show();
    }


    /**
     * Results from either picker replace the adapter's whole list rather than appending to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(20==requestCode&&resultCode==RESULT_OK){
            String makeimgsrc = data.getStringExtra("RESULT_IMG_SRC");
            List<String> strs=new ArrayList<>();
            strs.add(makeimgsrc);
            // Request 20 returns a single path under RESULT_IMG_SRC, so the grid ends up holding
            // just that one image.
            adapter.setDatas(strs);
        }else if(21==requestCode&&resultCode==RESULT_OK){

            // Request 21 returns the selected paths as a serializable list under "photos".
            List<String> photoss = (List<String>) data.getExtras().getSerializable("photos");
            adapter.setDatas(photoss);

        }
    }


    @Override
    public void addCallBack() {
        showSelectePhotoDialog();
    }


    /**
     * Uploads one local file and shows the loading dialog. The last success to arrive, when
     * numUpics reaches countNumUpics, stores photos into beenInfo and calls seveInfo.
     */
    public void sysnacImages(String filepath) {
        showLoadingDialog();
        LogUtils.e("1.开始上传照片"+filepath);
        UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filepath),new UploadUtil.UploadCallBack(){

            @Override
            public void onSuccess(String filepath) {// 上传成功后台返回存储的文件路径
                // The counter is incremented and compared on every success, so seveInfo runs only
                // once, on the final one.
                numUpics++;
                photos.add(filepath);
                if(numUpics==countNumUpics){
                    beenInfo.setImgs(photos);
                    seveInfo();
                }
                LogUtils.e("文件骑牛上传成功路径======>>>>>>>" + filepath);

            }
            @Override
            public void onUpload(double vaule) {
            }
            @Override
            public void onFail() { // 上传失败
                // A failure shows a no-network toast and hides the dialog without incrementing
                // numUpics, so this save never reaches seveInfo.
                showToast(R.string.no_net_connect);
                LogUtils.e("文件骑牛上传失败");

                hideLoadingDialog();
            }
        });
    }


}
