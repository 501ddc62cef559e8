/*
 * Shows and edits the signed-in user's personal card: six text inputs plus a grid of photos.
 * loadData fetches the card, parses it and fills the inputs, and the photo adapter is created at
 * that point. The save action in the title bar first uploads any local photo paths and gathers the
 * returned keys and remote URLs in uploadPhotos, then posts everything through submitChangeCard.
 * Uploads and server replies arrive asynchronously, and each upload success checks whether the
 * gathered count has reached its target before saving. Photos are added through a bottom dialog
 * that starts a camera or album screen and hands the result back to the adapter.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.alibaba.fastjson.JSON;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.adapter.BiaopaiDZAddPhotosAdapter;
import com.calnovia.iwherego.footprint.common.bean.AuthorInfo;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.utils.LogUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the adapter's photo callback. setViewContent registers this activity with the
 * adapter, and its toCameraOrPhotos opens the photo source dialog.
 */
public class PersonnalCardActivity extends AppBaseActivity implements
        BiaopaiDZAddPhotosAdapter.CallBackChoosePhoto{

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
    @BindView(R.id.et_zuozhe_lianjie)
    EditText etZuozheLianjie;
    @BindView(R.id.et_suibi)
    EditText etSuibi;
    @BindView(R.id.rlv_photos)
    RecyclerView rlvPhotos;
    @BindView(R.id.et_sina)
    EditText etSina;
    @BindView(R.id.et_weixin)
    EditText etWeixin;
    @BindView(R.id.et_my)
    EditText etMy;
    @BindView(R.id.et_baidu)
    EditText etBaidu;
    private BiaopaiDZAddPhotosAdapter photosAdapter;
    /**
     * Card parsed from the last successful fetch; only setViewContent reads it.
     */
    private AuthorInfo personalCardBeen;
    /**
     * Unbinder from initViews, released in onDestroy.
     */
    private Unbinder bind;

    @Override
    protected void initViews() {
        // The layout must be set before binding, because binding searches the window's views for
        // each id.
        setContentView(R.layout.activity_per_card);
        bind = ButterKnife.bind(this);

        tvTitle.setText("个人名片");
        // The right title text acts as the save button, handled in onViewClicked.
        tvTitleRight.setText("保存");
        tvTitleRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.llBack, R.id.tv_TitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_TitleRight:
                // Saving goes through the upload step first, which calls submitChangeCard itself
                // once all photo keys are ready.
                uploadPhotos();
                break;
        }
    }

    private void uploadPhotos() {
        // photosAdapter is set only after the card has loaded, so tapping save before that does
        // nothing. A size of 1 or less is taken to mean no photos were added, so
        // the card is saved directly.
        if (photosAdapter == null) {
            return;
        }
        uploadPhotos.clear();
        if (photosAdapter.getmDatas().size() > 1) {
            for (String temp : photosAdapter.getmDatas()) {
                // "last_add" is skipped. Remote URLs are kept as they are, and every other entry
                // is treated as a local path and uploaded.
                if (!temp.equals("last_add")) {
                    if (temp.contains("http")) {
                        uploadPhotos.add(temp);
                    } else {
                        // The upload runs asynchronously, so its key reaches uploadPhotos later,
                        // in the success callback below.
                        sysnacImages(temp);
                    }
                }
            }
            // This check covers the case where every counted entry was a remote URL. No upload was
            // started, so no callback would trigger the save. For example, 3 URLs plus the skipped
            // entry give 3 == 4 - 1.
            if (uploadPhotos.size() == photosAdapter.getmDatas().size() - 1) {
                submitChangeCard();
            }
        } else submitChangeCard();
    }

    public void sysnacImages(String filepath) {
        // Each upload shows the loading dialog. It is hidden on failure or when the save reply
        // arrives.
        showLoadingDialog();
        LogUtils.e("1.开始上传照片" + filepath);
        UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filepath), new UploadUtil.UploadCallBack() {
            @Override
            public void onSuccess(String key) {
                LogUtils.e("文件骑牛上传成功路径======>>>>>>>" + key);
                // Keys are appended as each upload succeeds, so their order in the saved list
                // follows completion order, not grid order.
                uploadPhotos.add(key);
                // The card is saved once the number of keys equals the entry count minus one. For
                // example, 4 entries means 3 photos are collected before the save. uploadPhotos is
                // cleared at each save, so it holds only the current attempt's keys.
                if (uploadPhotos.size() == photosAdapter.getmDatas().size() - 1) {
                    submitChangeCard();
                }
            }

            @Override
            public void onUpload(double progress) {
            }

            @Override
            public void onFail() {
                // A failed photo adds no key, so the count never reaches its target and this
                // attempt is not saved. Tapping save again starts over with a cleared list.
                showToast(R.string.no_net_connect);
                LogUtils.e("文件骑牛上传失败");
                hideLoadingDialog();
            }
        });

    }

    /**
     * Keys and remote URLs gathered for the current save attempt; submitChangeCard sends them as a
     * JSON array.
     */
    private List<String> uploadPhotos = new ArrayList<>();

    private void submitChangeCard() {
        // fastjson turns the list into a JSON array string. With no photos the list is empty and
        // the array is empty.
        String imags = JSON.toJSONString(uploadPhotos);
        showLoadingDialog();
        // The arguments are positional: user id, then etSuibi, etZuozheLianjie, etSina, etMy,
        // etWeixin and etBaidu, then the image array. This order differs from the field order, so
        // swapping arguments would save text under the wrong names.
        Net.getInstance().savePersonalCard(IApplication.getInstance().getUserId_2(),
                etSuibi.getText().toString(), etZuozheLianjie.getText().toString(),
                etSina.getText().toString(), etMy.getText().toString(), etWeixin.getText().toString(),
                etBaidu.getText().toString(), imags, new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        hideLoadingDialog();
                        // A null result is treated as a network failure.
                        if (result == null) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONObject root = JsonTools.getJSONObject(result);
                            int serverStatus = JsonTools.getInt(root, "server_status");
                            // state is checked only on a 200 status. A state of 1 shows a success
                            // toast and closes the screen, 0 shows a failure toast, and any other
                            // value shows nothing.
                            if (serverStatus == 200) {
                                int state = JsonTools.getInt(root, "state");
                                if (state == 1) {
                                    Toast.makeText(mContext, "修改个人名片成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (state == 0) {
                                    Toast.makeText(mContext, "修改个人名片失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // For any other status, the server's own error text is shown.
                                String server_error = JsonTools.getString(root, "server_error");
                                Toast.makeText(mContext, server_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    protected void loadData() {
        // Fetching the card here is what fills the inputs and creates the photo adapter.
        super.loadData();
        getPersonalCardData();
    }

    /**
     * 获取个人名片
     */
    private void getPersonalCardData() {
        Net.getInstance().getPersonalCard(IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                if (result == null) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject root = JsonTools.getJSONObject(result);
                    int serverStatus = JsonTools.getInt(root, "server_status");
                    if (serverStatus == 200) {
                        // The whole reply body is parsed into AuthorInfo, so the card's fields are
                        // read from the top level of the JSON.
                        personalCardBeen = JSON.parseObject(result, AuthorInfo.class);
                        setViewContent();
                    } else {
                        String server_error = JsonTools.getString(root, "server_error");
                        Toast.makeText(mContext, server_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void setViewContent() {
        if (personalCardBeen != null) {
            // A null field leaves its input as laid out instead of filling it.
            if (personalCardBeen.getAuthorUrl() != null) {
                etZuozheLianjie.setText(personalCardBeen.getAuthorUrl());
            }
            if (personalCardBeen.getEssay() != null) {
                etSuibi.setText(personalCardBeen.getEssay());
            }
            if (personalCardBeen.getGzhUrl() != null) {
                etWeixin.setText(personalCardBeen.getGzhUrl());
            }
            if (personalCardBeen.getWeiboUrl() != null) {
                etSina.setText(personalCardBeen.getWeiboUrl());
            }
            if (personalCardBeen.getBaiduUrl() != null) {
                etBaidu.setText(personalCardBeen.getBaiduUrl());
            }
            if (personalCardBeen.getHomeUrl() != null) {
                etMy.setText(personalCardBeen.getHomeUrl());
            }

            // The photo grid has three columns.
            GridLayoutManager layout = new GridLayoutManager(this, 3);
            rlvPhotos.setLayoutManager(layout);
            photosAdapter = new BiaopaiDZAddPhotosAdapter(this);
            rlvPhotos.setAdapter(photosAdapter);
            if (personalCardBeen.getImgs() != null) {
                photosAdapter.setDatas(personalCardBeen.getImgs());
            } else photosAdapter.setDatas(new ArrayList<String>());
            photosAdapter.setListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in initViews. unbind throws if it runs a second time.
        bind.unbind();
    }

    @Override
    public void toCameraOrPhotos() {
        showSelectePhotoDialog();
    }

    @Override
    public void toDeletOneItem(int position) {

    }

    ShowOnBottomDialog showSelectePhoto;

    private void showSelectePhotoDialog() {
        // The dialog is built on the first call and reused after that.
        if (showSelectePhoto == null) {
            showSelectePhoto = creatDialog(R.layout.item_take_photo, new int[]{
                            R.id.sure, R.id.cancle, R.id.sure_camera},
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.sure://拍照
                                    Intent toMakePhoto = new Intent(PersonnalCardActivity.this, TakePhotoActivity.class);
                                    // Request code 20 marks a camera result in onActivityResult.
                                    startActivityForResult(toMakePhoto, 20);
                                case R.id.cancle:
                                    showSelectePhoto.cancel();
                                    break;
                                case R.id.sure_camera://相册选择
                                    showSelectePhoto.dismiss();
                                    Intent toCamara = new Intent(PersonnalCardActivity.this, PhotoSelectorActivity.class);
                                    toCamara.putExtra("limit", 1000);
                                    // Request code 21 marks an album result in onActivityResult.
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
        //显示照片
        //拍照
        if (20 == requestCode && resultCode == RESULT_OK) {
            // The camera screen returns one image path under RESULT_IMG_SRC. That path is wrapped
            // in a one-item list for the adapter.
            String makeimgsrc = data.getStringExtra("RESULT_IMG_SRC");
            ArrayList<String> strings = new ArrayList<>();
            strings.add(makeimgsrc);
            photosAdapter.setDatas(strings);
        } else if (21 == requestCode && resultCode == RESULT_OK) {
            //相册选择照片
            List<String> photos = (List<String>) data.getExtras().getSerializable("photos");
            // The album picker returns its paths as a Serializable list under "photos".
            photosAdapter.setDatas(photos);
        }
    }
}
