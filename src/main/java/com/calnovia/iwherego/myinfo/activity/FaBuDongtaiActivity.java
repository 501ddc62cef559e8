/*
 * Lets the user write and publish a personal post made of text, optional pictures and a location.
 * On load it reads a saved latitude and longitude and asks the server for the address at that
 * point to fill the address label. The user may pick another place through a chooser screen
 * (request 22) and add pictures from the camera (20) or the gallery (21). Submitting validates
 * first. With pictures it uploads each file, collects the returned keys into a JSON array and
 * sends the post once the success count reaches the picture count; without pictures it posts at
 * once, and a successful post returns RESULT_OK and closes the screen.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.adapter.FabuDongtaiImgAdapter;
import com.calnovia.iwherego.myinfo.views.DividerGridItemDecoration;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.libumengbase.UmengTJUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's add-photo callback, so tapping the grid's add cell opens the same
 * picture dialog as the add-image button.
 */
public class FaBuDongtaiActivity extends BaseActivity implements FabuDongtaiImgAdapter.AddPhotoCallBack {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rlv_imgs)
    RecyclerView rlvImgs;

    @BindView(R.id.ll_choose_address)
    LinearLayout llChooseAddress;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_add_img)
    ImageView ivAddImg;
    /**
     * Holds the picture paths shown in the grid; an entry equal to "LAST_ADD" is not treated as a
     * file and is skipped when uploading and counting.
     */
    private FabuDongtaiImgAdapter adapter;

    ShowOnBottomDialog showSelectePhoto;

    /**
     * Both start empty and are filled either from the server's address lookup or from the location
     * chooser result; only address is sent with the post, while name is shown on the label.
     */
    private String name = "", address = "";
    /**
     * A latitude of 0 counts as "no location chosen" and blocks submission in checkUploadparams.
     */
    private double lng = 0, lat = 0;
    /**
     * Upload keys sent with the post; it stays an empty array, serialised as "[]", until a full
     * upload round has finished.
     */
    private JSONArray imgsArray = new JSONArray();
    /**
     * Number of uploads that have succeeded in the current round, compared against the real
     * picture count to decide when to publish.
     */
    private int countImgs;

    /**
     * Upload keys in the order their success callbacks arrive, which need not match the grid
     * order.
     */
    private List<String> imgsPaths = new ArrayList<String>();

    /**
     * The Unbinder kept here is the one released in onDestroy.
     */
    private Unbinder bind;

    @Override
    protected void initViews() {

        Window window = getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION));
        //内容延伸到状态栏和导航栏下方
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_fabu_dongtai);
        bind = ButterKnife.bind(this);
        // Four pictures per row in the grid.
        GridLayoutManager layout = new GridLayoutManager(this, 4);
        rlvImgs.addItemDecoration(new DividerGridItemDecoration(this,R.drawable.listdivider,1));
        rlvImgs.setLayoutManager(layout);
        adapter = new FabuDongtaiImgAdapter(this);
        adapter.setListener(this);
        // The adapter starts with an empty list.
        List<String> data = new ArrayList<>();
        adapter.setDatas(data);
        rlvImgs.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Both values are read with a default of 0, so a missing saved position leaves lat at 0
        // and the post cannot be sent until a place is chosen.
        lat = SPUtils.getFloat(this, "lat", 0);
        lng = SPUtils.getFloat(this, "lng", 0);
        getBdHomeDatas(String.valueOf(lng), String.valueOf(lat));
    }

    @OnClick({R.id.iv_add_img,R.id.ll_choose_address, R.id.tv_cancel, R.id.tv_submit, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_add_img:
                showSelectePhotoDialog();
                break;
            // The submit and confirm views both publish.
            case R.id.tv_submit:
            case R.id.tv_sure:
                fabuDongtai();
                break;

            case R.id.ll_choose_address:
                UmengTJUtils.mobclickAgentOnEvent(this,"ttdt_click_selec_the_address");
                Intent intent = new Intent(this, LocationChooseActivity.class);
                // Request code 22 is handled in onActivityResult to take the chosen place.
                this.startActivityForResult(intent, 22);
                break;
        }
    }

    /**
     * checkUploadparams returns true when validation fails, and then nothing is sent; more than
     * one adapter entry is treated as meaning pictures are present.
     */
    private void fabuDongtai() {

        if (checkUploadparams())
            return;
        if (adapter.getDatas().size() > 1)
            upLoadPics();
        else
            fubuDongtai();


    }

    /**
     * Resets the key list and counter before the round, so keys from an earlier failed round are
     * not mixed into this one.
     */
    private void upLoadPics() {
        imgsPaths.clear();
        countImgs = 0;
        showLoadingDialog();
        for (String s : adapter.getDatas()) {
            if (!s.equals("LAST_ADD")) {
                sysnacImages(s);
            }
        }


    }

    /**
     * Each call starts its own upload; the shared counter and key list tie the separate callbacks
     * together.
     */
    public void sysnacImages(String filepath) {
        showLoadingDialog();
        LogUtils.e("1.开始上传照片" + filepath);
        UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filepath), new UploadUtil.UploadCallBack() {
            @Override
            public void onSuccess(String key) {
                LogUtils.e("文件骑牛上传成功路径======>>>>>>>" + key);

                imgsPaths.add(key);
                countImgs++;

                // The target is the list size minus one when the last entry is "LAST_ADD", else
                // the full size; for example, with ["a","b","LAST_ADD"] the target is 2, so the
                // post is sent when the second upload succeeds.
                if (countImgs == (adapter.getDatas().get(adapter.getDatas().size() - 1).equals("LAST_ADD") ? adapter.getDatas().size() - 1 : adapter.getDatas().size())) {
                    imgsArray = new JSONArray();
                    for (String imgsPath : imgsPaths) {
                        imgsArray.put(imgsPath);
                    }
                    fubuDongtai();

                }

            }

            @Override
            public void onUpload(double progress) {
            }

            // A failed upload only hides the loader, so the counter never reaches the target and
            // the post is not sent in this round.
            @Override
            public void onFail() {
                showToast(R.string.no_net_connect);
                LogUtils.e("文件骑牛上传失败");
                hideLoadingDialog();
            }
        });

    }

    /**
     * Posts with the current user id, position, address, the typed text and the uploaded keys as a
     * JSON string.
     */
    private void fubuDongtai() {
        Net.getInstance().pubPersonalNews(IApplication.getInstance().getUserId_2(), String.valueOf(lng), String.valueOf(lat), address, etContent.getText().toString(), imgsArray.toString(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                hideLoadingDialog();
                if (null == result) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject object = JsonTools.getJSONObject(result);
                    int serverstate = JsonTools.getInt(object, "server_status");

                    // A server status of 200 means success; any other status shows the server's
                    // error text and keeps the screen open.
                    if (serverstate == 200) {
                        Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(mContext, JsonTools.getString(object, "server_error"), Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });

    }

    /**
     * Returns true when the post must not be sent. The location check comes first, so it is the
     * only message shown when both checks fail; text and pictures are rejected only when the text
     * is empty and the adapter holds just one entry.
     */
    private boolean checkUploadparams() {
        boolean b = false;
        if (lat == 0) {
            b = true;
            Toast.makeText(mContext, "请选择位置", Toast.LENGTH_SHORT).show();
        } else if (etContent.getText().toString().equals("") && adapter.getDatas().size() == 1) {
            b = true;
            Toast.makeText(mContext, "输入内容和图片不能同时为空", Toast.LENGTH_SHORT).show();
        }

        return b;


    }

    /**
     * Creates the bottom dialog once and reuses it on later calls.
     */
    private void showSelectePhotoDialog() {
        if (showSelectePhoto == null) {

            showSelectePhoto = creatDialog(R.layout.item_take_photo, new int[]{R.id.sure, R.id.cancle, R.id.sure_camera}, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent toMakePhoto;
                    switch (view.getId()) {
                        case R.id.sure:
                            // 拍照
                            toMakePhoto = new Intent(FaBuDongtaiActivity.this, TakePhotoActivity.class);
                            // There is no break, so execution continues into the cancel case and
                            // the dialog is cancelled after the camera screen starts.
                            FaBuDongtaiActivity.this.startActivityForResult(toMakePhoto, 20);
                        case R.id.cancle:
                            showSelectePhoto.cancel();
                            break;
                        case R.id.sure_camera:
                            // 从相册选择图片
                            showSelectePhoto.dismiss();
                            Intent toCamara = new Intent(FaBuDongtaiActivity.this, PhotoSelectorActivity.class);
                            int size = adapter.getDatas().size();
                            // The gallery limit is 10 minus the current adapter size; for example,
                            // with 3 entries the picker gets a limit of 7.
                            toCamara.putExtra("limit", 10 - size);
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
        if (20 == requestCode && resultCode == RESULT_OK) {
            // The camera screen returns one image path, which is passed to the adapter as a
            // one-item list.
            String makeimgsrc = (data.getStringExtra("RESULT_IMG_SRC"));
            List<String> paths = new ArrayList<>();
            paths.add(makeimgsrc);
            adapter.setDatas(paths);
        } else if (21 == requestCode && resultCode == RESULT_OK) {
            List<String> photoPaths = new ArrayList<>();
            if (data != null) {
                try {
                    // Any exception while reading the gallery result is printed and the adapter is
                    // left unchanged.
                    photoPaths = (List<String>) data.getExtras().getSerializable("photos");
                    adapter.setDatas(photoPaths);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 22 && resultCode == RESULT_OK) {
            name = data.getStringExtra("name");
            address = data.getStringExtra("address");
            lng = data.getDoubleExtra("lng", 0);
            lat = data.getDoubleExtra("lat", 0);
            // A chosen longitude of 0 shows the "no location" label instead of a place name.
            if (lng == 0) {
                tvAddress.setText("不显示位置");
            } else {
                // Names longer than five characters are cut; for example, "ABCDEFG" becomes
                // "ABCDE...".
                if (name.length() > 5) {
                    tvAddress.setText(name.substring(0, 5) + "...");
                } else tvAddress.setText(name);
            }
        }

    }

    /**
     * Looks up the address for the given point; on status 200 both address and name take the
     * returned address and the label shows it shortened to five characters.
     */
    private void getBdHomeDatas(String lng, String lat) {
        showLoadingDialog();
        Net.getInstance().getBeiDouHomePage(lng, lat, new Net.CallBackString() {
            @Override
            public void back(String result) {
                hideLoadingDialog();

                Log.i("Info", "============getBeiDouHomePage==" + result);
                JSONObject rootObject = JsonTools.getJSONObject(result);
                int staues = JsonTools.getInt(rootObject, "server_status");
                if (staues == 200) {
                    JSONObject jsonObject = JsonTools.getJSONObject(rootObject, "data");
                    String addressNow = JsonTools.getString(jsonObject, "address");
                    address = addressNow;
                    name=addressNow;
                    if (name.length() > 5) {
                        tvAddress.setText(name.substring(0, 5) + "...");
                    } else tvAddress.setText(name);
                } else {
                    Toast.makeText(mContext, JsonTools.getString(rootObject, "server_error"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    /**
     * Logs an analytics event before opening the picture dialog.
     */
    @Override
    public void addCallBack() {
        UmengTJUtils.mobclickAgentOnEvent(this,"ttdt_click_photo");
        showSelectePhotoDialog();
    }
}
