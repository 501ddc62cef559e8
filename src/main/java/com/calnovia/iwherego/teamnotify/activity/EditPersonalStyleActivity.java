/*
 * Collects a profile edit (name, introduction, birthday, sex and a set of photos), validates it,
 * uploads each chosen photo and returns the fields plus the uploaded keys to the caller as an
 * activity result. Clicks routed through onViewClicked open the birthday and sex dialogs or start
 * submission. The photo adapter calls back into toCameraOrPhotos to open the source chooser, and
 * the activities it starts return paths through onActivityResult into the adapter's list.
 * Submission runs judgeChanshu, then updatePhotos, which starts one upload per real path. The
 * shared counters dexNum, numPhotos and paths tie the upload callbacks together, and the last
 * success packs the Intent and finishes.
 */
package com.calnovia.iwherego.teamnotify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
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

import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.adapter.BiaopaiDZAddPhotosAdapter;
import com.calnovia.iwherego.myinfo.activity.TakePhotoActivity;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.teamnotify.view.AppTimeBorthday;
import com.calnovia.iwherego.utils.LogUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's callback so the photo strip can reach back into this screen to open the
 * chooser.
 */
public class EditPersonalStyleActivity extends AppBaseActivity implements BiaopaiDZAddPhotosAdapter.CallBackChoosePhoto {

    /**
     * Filled by EditPersonalStyleActivity_ViewBinding and set back to null when onDestroy unbinds.
     */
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
    @BindView(R.id.rlv_add_photos)
    RecyclerView rlvAddPhotos;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.et_content)
    EditText etContent;
    private Unbinder bind;

    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, which looks the bound ids up in the
        // content view.
        setContentView(R.layout.activity_edti_personal_style);
        // The returned Unbinder is kept so onDestroy can release these views.
        bind = ButterKnife.bind(this);
        tvTitle.setText("编辑个人风采");
        // The right title text is shown because it acts as the submit control handled in
        // onViewClicked.
        tvTitleRight.setVisibility(View.VISIBLE);

        rlvAddPhotos.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        photosAdapter = new BiaopaiDZAddPhotosAdapter(this) ;
        rlvAddPhotos.setAdapter(photosAdapter);
        // Starts from an empty list; later picks arrive through setDatas in onActivityResult.
        photosAdapter.setDatas(new ArrayList<String>());
        // Routes the adapter's toCameraOrPhotos and toDeletOneItem calls to this activity.
        photosAdapter.setListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The four ids match the views the binding class attaches DebouncingOnClickListeners to.
     */
    @OnClick({R.id.llBack, R.id.ll_birthday, R.id.ll_sex,R.id.tv_TitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.ll_birthday:
                creatBirthdayDialog();
                break;
            case R.id.ll_sex:
                creatSexDialog();
                break;
            case R.id.tv_TitleRight:
                 // Uploading starts only after every field and the photo count pass validation.
                 if(judgeChanshu()){
                     updatePhotos();
                 }
                break;
        }
    }

    //上传图片
    private int dexNum = 0;
    /**
     * Shared by the upload callbacks: dexNum counts successful uploads, numPhotos is the list size
     * taken at submit time, and paths collects each returned key behind a space.
     */
    private int numPhotos =0;
    private String paths = "";
    /**
     * Resets the counters so a repeated submit starts a fresh batch, then starts an upload for
     * every path except the "last_add" entry; results come back through callbacks in whatever
     * order UploadUtil delivers them.
     */
    private void updatePhotos(){
        numPhotos = photosAdapter.getmDatas().size();
        dexNum = 0;
        paths = "";
        for (String filepath : photosAdapter.getmDatas()){
            if(!filepath.equals("last_add")){
                sysnacImages(filepath);
            }
        }
    }
    /**
     * Uploads one file; showLoadingDialog is called once per file, and the dialog is hidden on the
     * final success or on a failure.
     */
    private void sysnacImages(String filepath) {
        showLoadingDialog();
        LogUtils.e("1.开始上传照片" + filepath);
        UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filepath), new UploadUtil.UploadCallBack() {
            @Override
            public void onSuccess(String key) {
                LogUtils.e("文件骑牛上传成功路径======>>>>>>>" + key);
                // For two photos plus the add entry, numPhotos is 3; paths grows to " k1" then "
                // k1 k2", and the second success makes dexNum 2, which equals 3-1 and ends the
                // batch.
                dexNum ++;
                paths +=" "+key;
                // the data list also holds the "last_add" entry, which is not uploaded
                if(dexNum==numPhotos-1){
                    Log.i("Info","==========文件骑牛上传成功路径=" + paths);
                    hideLoadingDialog();
                    // The result carries every form value as a string: sexId is turned into text,
                    // and imgs is the space-separated key list with a leading space.
                    Intent intent = new Intent();
                    intent.putExtra("name",etName.getText().toString());
                    intent.putExtra("birthday",tvBirthday.getText().toString());
                    intent.putExtra("sexId",""+sexId);
                    intent.putExtra("content",etContent.getText().toString());
                    intent.putExtra("imgs",paths);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }

            @Override
            public void onUpload(double progress) {
            }

            @Override
            public void onFail() {
                // A failure leaves dexNum below the target, so no result is sent; tapping submit
                // again restarts the whole batch from zero.
                showToast(R.string.no_net_connect);
                LogUtils.e("文件骑牛上传失败");
                hideLoadingDialog();
            }
        });
    }

    /**
     * Checks fields in a fixed order (name, introduction, birthday, sex, photos) and toasts only
     * the first problem. Empty text fails, sexId 0 means no sex chosen yet, and a list of size 0
     * or 1 holds no real photo besides the add entry.
     */
    private boolean judgeChanshu() {
        if(etName.getText().toString().equals("")){
            Toast.makeText(mContext,"姓名不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }else  if(etContent.getText().toString().equals("")){
            Toast.makeText(mContext,"个人简介不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }else  if(tvBirthday.getText().toString().equals("")){
            Toast.makeText(mContext,"生日不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }else if(sexId==0){
            Toast.makeText(mContext,"请选择性别",Toast.LENGTH_SHORT).show();
            return false;
        }else if(photosAdapter.getmDatas().size()<=1){
            Toast.makeText(mContext,"请添加照片",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    /**
     * Stays 0 until the sex dialog saves a choice; 1 is set in the cb_man branch and 2 in the
     * cb_woman branch.
     */
    private int sexId;
    private void creatSexDialog() {
        final ShowOnBottomDialog sexDialog = creatDialog(R.layout.ct_dialog_style_sex, null, null, Gravity.CENTER);
        // Outside taps are disabled, leaving iv_cancel as the close control, and that control also
        // saves the choice.
        sexDialog.setOutSideCancleAble(false);
        View showView = sexDialog.getShowView();
        ImageView iv_cancel = (ImageView) showView.findViewById(R.id.iv_cancel);
        LinearLayout ll_man = (LinearLayout) showView.findViewById(R.id.ll_man);
        LinearLayout ll_woman = (LinearLayout) showView.findViewById(R.id.ll_woman);
        CheckBox cb_man = (CheckBox) showView.findViewById(R.id.cb_man);
        CheckBox cb_woman = (CheckBox) showView.findViewById(R.id.cb_woman);

        // The two rows act as a radio pair: tapping one checks its own box and clears the other.
        ll_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_man.setChecked(true);
                cb_woman.setChecked(false);
            }
        });
        ll_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_man.setChecked(false);
                cb_woman.setChecked(true);
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexDialog.dismiss();
                // If neither box is checked, the previous sexId and label are kept.
                if(cb_man.isChecked()){
                    sexId = 1;
                    tvSex.setText("男");
                }else  if(cb_woman.isChecked()){
                    tvSex.setText("女");
                    sexId = 2;
                }
            }
        });
        sexDialog.show();
    }

    private void creatBirthdayDialog() {
        // creatDialog gets an empty listener for iv_cancel; the handler that saves the date is set
        // directly on that view below.
        final ShowOnBottomDialog birthDialog = creatDialog(R.layout.dialog_ct_choose_birthday, new int[]{R.id.iv_cancel}, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, Gravity.CENTER);
        birthDialog.setOutSideCancleAble(false);
        View showView = birthDialog.getShowView();
        ImageView iv_cancel = (ImageView) showView.findViewById(R.id.iv_cancel);
        final AppTimeBorthday pick_birthday = (AppTimeBorthday) showView.findViewById(R.id.pick_birthday);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                birthDialog.dismiss();
                // The picker's getSelectedTime text is copied unchanged into tvBirthday, and
                // judgeChanshu only checks it for emptiness.
                tvBirthday.setText(pick_birthday.getSelectedTime());
            }
        });
        birthDialog.show();
    }

    private BiaopaiDZAddPhotosAdapter photosAdapter;
    ShowOnBottomDialog showSelectePhoto;
    private void showSelectePhotoDialog() {
        // Built on first use and reused on later taps, so its click handler is set up a single
        // time.
        if (showSelectePhoto == null) {
            showSelectePhoto = creatDialog(R.layout.item_take_photo, new int[]{R.id.sure, R.id.cancle, R.id.sure_camera}, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.sure:
                            Intent toMakePhoto = new Intent(EditPersonalStyleActivity.this, TakePhotoActivity.class);
                            // Request code 20 is matched in onActivityResult, which reads back a
                            // single image path.
                            startActivityForResult(toMakePhoto, 20);
                        case R.id.cancle:
                            showSelectePhoto.cancel();
                            break;

                        case R.id.sure_camera:
                            showSelectePhoto.dismiss();
                            Intent toCamara = new Intent(EditPersonalStyleActivity.this, PhotoSelectorActivity.class);
                            // Request code 21 pairs with the "photos" list read in
                            // onActivityResult; the "limit" extra is handed to the picker.
                            toCamara.putExtra("limit", 1000);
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
        // Each branch passes a newly built or returned list to setDatas instead of adding to the
        // current one.
        if (20 == requestCode && resultCode == RESULT_OK) {

            // Code 20 returns one path under RESULT_IMG_SRC, which is wrapped in a one-item list.
            String makeimgsrc = data.getStringExtra("RESULT_IMG_SRC");

            List<String> strings = new ArrayList<>();
            strings.add(makeimgsrc);
            photosAdapter.setDatas(strings);
        } else if (21 == requestCode && resultCode == RESULT_OK) {
            // Code 21 returns the chosen paths as a serializable list under "photos".
            List<String> photos = (List<String>) data.getExtras().getSerializable("photos");
            photosAdapter.setDatas(photos);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in initViews, nulling the view fields and detaching their
        // click listeners.
        bind.unbind();
    }

    @Override
    public void toCameraOrPhotos() {
        // Called by the photo adapter to open the bottom chooser dialog.
        showSelectePhotoDialog();
    }

    @Override
    public void toDeletOneItem(int position) {
    }
}
