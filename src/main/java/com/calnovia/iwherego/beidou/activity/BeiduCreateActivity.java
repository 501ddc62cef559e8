/*
 * Runs the screen where a user orders a custom sign for a location code. It loads sign styles into
 * a three-column grid and categories into a spinner, collects optional photos, a description, a
 * phone number and an address, then creates an order and pays for it. loadData starts two separate
 * requests whose callbacks fill samplesBean and categoryBean, and the pay button is rejected until
 * both have loaded. Pressing pay validates the input, starts an upload for each chosen photo and
 * joins the returned keys into pics, and only then posts the order. A successful order yields an
 * applyId, which is exchanged for a trade number and paid through Alipay or WeChat Pay according
 * to paytype.
 */
package com.calnovia.iwherego.beidou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;

import com.alibaba.fastjson.JSON;
import com.example.zhouwei.library.CustomPopWindow;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.adapter.BiaopaiDZAddPhotosAdapter;
import com.calnovia.iwherego.beidou.adapter.ScutcheonSamplesAdapter;
import com.calnovia.iwherego.beidou.adapter.SuoShuTypeSpinnerAdapter;
import com.calnovia.iwherego.beidou.been.BigDipperCategoryBean;
import com.calnovia.iwherego.beidou.been.ScutcheonSamplesBean;
import com.calnovia.iwherego.myinfo.activity.TakePhotoActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.PayUtils;
import com.calnovia.iwherego.utils.SPUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:  北斗标牌定制（创建）
 */
public class BeiduCreateActivity extends AppBaseActivity implements BiaopaiDZAddPhotosAdapter.CallBackChoosePhoto, AdapterView.OnItemSelectedListener, AuthlizeListener {

    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_beidou_weizhicode)
    TextView tvBeidouWeizhicode;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_suoshu_type)
    TextView tvSuoshuType;
    @BindView(R.id.sp_musics)
    Spinner spMusics;
    @BindView(R.id.rlv_biaopai)
    RecyclerView rlvBiaopai;
    @BindView(R.id.et_jieshao)
    EditText etJieshao;
    @BindView(R.id.rlv_add_photos)
    RecyclerView rlvAddPhotos;
    @BindView(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @BindView(R.id.cb_wx_pay)
    CheckBox cbWxPay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.cb_ali_pay)
    CheckBox cbAliPay;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_home_address)
    EditText etHomeAddress;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_to_pay)
    TextView tvToPay;
    @BindView(R.id.activity_main)
    FrameLayout activityMain;
    /**
     * Stays null until the samples response parses with status "200". At order time each
     * Scutcheon's isChoosed flag decides which style is sent.
     */
    private ScutcheonSamplesBean samplesBean;
    /**
     * The defaultMusic flag on an entry marks the chosen category; onItemSelected keeps it set on
     * exactly one entry.
     */
    private BigDipperCategoryBean categoryBean;
    private BiaopaiDZAddPhotosAdapter addPhotosadapter;
    private ScutcheonSamplesAdapter scuAdapter;
    private SuoShuTypeSpinnerAdapter spinnerAdapter;
    private Unbinder bind;
    /**
     * Replaced in initVariables by the "IwhereCode" intent extra. judgeCanshuisNull rejects an
     * empty value.
     */
    private String iwhereCode = "";
    private String address;
    private CustomPopWindow showBigDipperPop;
    private PayUtils payUtils;
    /**
     * 0 means Alipay and 1 means WeChat Pay. initViews sets 0, so Alipay is preselected, and
     * postForApplyId starts a payment only for these two values.
     */
    private int paytype = -1;//支付方式

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_beidou_create);
        bind = ButterKnife.bind(this);
        tvTitle.setText("标牌定制");
        // Shows whatever iwhereCode and address hold when this runs.
        tvBeidouWeizhicode.setText("全球位置唯一网格码：" + iwhereCode);
        tvAddress.setText(address);
        paytype = 0;
        cbAliPay.setChecked(true);
        cbWxPay.setChecked(false);
    }

    @Override
    protected void initVariables() {
        super.initVariables();

        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // default.
        iwhereCode = getIntent().getStringExtra("IwhereCode");
        address = getIntent().getStringExtra("address");

        // Registers this activity as the authorization listener on the shared WeChat helper; both
        // listener callbacks at the end of the class have empty bodies.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(this);

        payUtils = new PayUtils(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The two requests are independent and may finish in either order. The spinner listener is
        // attached before categories arrive; the category callback assigns categoryBean before it
        // gives the spinner an adapter.
        getScutcheonSamples();
        initAddPhotesList();
        getBigDipperCategoryModel();
        spMusics.setOnItemSelectedListener(this);
    }

    //获取所属类别数据
    private void getBigDipperCategoryModel() {
        Net.getInstance().getBigDipperCategoryModel(new Net.CallBackString() {
            @Override
            public void back(String result) {
                // After onDestroy, unbind clears the bound views, so a response that arrives late
                // finds spMusics null and is dropped.
                if (spMusics == null) {
                    return;
                }
                categoryBean = JSON.parseObject(result, BigDipperCategoryBean.class);
                if (categoryBean != null) {
                    // The status is compared as the string "200". Any other status shows a toast,
                    // and a response that does not parse (null bean) is ignored without any
                    // message.
                    if (categoryBean.getServer_status().equals("200"))
                    {
                        spinnerAdapter = new SuoShuTypeSpinnerAdapter(BeiduCreateActivity.this);
                        spMusics.setAdapter(spinnerAdapter);
                        spinnerAdapter.setDatas(categoryBean.getData().getData());

                        // Flags the first category so that one is chosen even if the user never
                        // touches the spinner. The data is set again so the adapter shows the
                        // flag.
                        categoryBean.getData().getData().get(0).setDefaultMusic(true);
                        spinnerAdapter.setDatas(categoryBean.getData().getData());

                    } else {
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //设置选择照片列表
    private void initAddPhotesList() {
        rlvAddPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        addPhotosadapter = new BiaopaiDZAddPhotosAdapter(this);
        rlvAddPhotos.setAdapter(addPhotosadapter);
        // Starts with an empty list. getApplyId and the upload callback treat one entry of the
        // adapter's data as the "last_add" placeholder rather than a photo.
        addPhotosadapter.setDatas(new ArrayList<String>());
        // Routes the adapter's add and delete requests to toCameraOrPhotos and toDeletOneItem.
        addPhotosadapter.setListener(this);
    }

    //获取标牌定制数据
    private void getScutcheonSamples() {
        Net.getInstance().getScutCheonSamples(new Net.CallBackString() {
            @Override
            public void back(String result) {
                // Same late-response guard as in the category callback: the grid view is null once
                // unbound.
                if (rlvBiaopai == null) {
                    return;
                }
                samplesBean = JSON.parseObject(result, ScutcheonSamplesBean.class);
                if (samplesBean != null && samplesBean.getServer_status().equals("200")) {
                    setBiaopaiDingzhiLayout();
                } else {
                    Toast.makeText(mContext, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 标牌定制列表
     */
    private void setBiaopaiDingzhiLayout() {
        rlvBiaopai.setLayoutManager(new GridLayoutManager(this, 3));
        scuAdapter = new ScutcheonSamplesAdapter(this);
        rlvBiaopai.setAdapter(scuAdapter);
        // The adapter receives the same Scutcheon objects, so their isChoosed flags are read later
        // in judgeCanshuisNull and postForApplyId.
        scuAdapter.setDatas(samplesBean.getData().getScutcheons());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The two numbers are raw resource ids with no R.id name. The switch below acts only on llBack,
     * ll_alipay, ll_wxpay and tv_to_pay, and any other bound id falls through without action.
     */
    @OnClick({R.id.llBack, 2131297841, 2131297793, R.id.ll_alipay, R.id.ll_wxpay, R.id.tv_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.ll_alipay:
                // The Alipay row sets paytype 0, and the two checkboxes are kept mutually
                // exclusive by hand; the WeChat row below mirrors this with paytype 1.
                paytype = 0;
                cbAliPay.setChecked(true);
                cbWxPay.setChecked(false);
                break;
            case R.id.ll_wxpay:
                paytype = 1;
                cbWxPay.setChecked(true);
                cbAliPay.setChecked(false);
                break;
            case R.id.tv_to_pay:
                // Validation, optional photo uploads, order creation and payment all start from
                // this tap.
                getApplyId();
                break;
        }
    }

    //判断照片是否需要上传，创建订单信息
    private void getApplyId() {
        // When validation fails nothing is sent; the validator has already shown its toasts.
        if (judgeCanshuisNull()) {
            // A size above 1 means at least one real photo besides the placeholder. For example,
            // two photos plus "last_add" give size 3, so two uploads start and the order is posted
            // from the last upload callback instead of here.
            if (addPhotosadapter.getmDatas().size() > 1) {
                // Reset so a second tap does not append keys to those from an earlier attempt.
                numCount = 0;
                pics = "";
                for (String s : addPhotosadapter.getmDatas()) {
                    if (!s.equals("last_add"))
                        sysnacImages(s);
                }
            } else {
                // With no photos, pics keeps its current value and the order is posted at once.
                postForApplyId();
            }
        }
    }

    //创建订单信息
    private void postForApplyId() {
        String scutcheonCode = "";
        String scutcheonUrl = "";
        String categorycode = "";
        // If either list is null, no request is made and no message is shown.
        if (samplesBean.getData().getScutcheons() != null && categoryBean.getData().getData() != null) {
            for (ScutcheonSamplesBean.ScutcheonOut.Scutcheon scutcheon : samplesBean.getData().getScutcheons()) {
                // When several styles are flagged, the last one in the list wins. Validation has
                // already ensured that at least one is flagged.
                if (scutcheon.isChoosed()) {
                    scutcheonCode = scutcheon.getScutcheonCode();
                    scutcheonUrl = scutcheon.getScutcheonUrl();
                }
            }

            for (BigDipperCategoryBean.CategoryBigDipper categoryBigDipper : categoryBean.getData().getData()) {
                // Relies on onItemSelected leaving exactly one defaultMusic entry set.
                if (categoryBigDipper.defaultMusic) {
                    categorycode = categoryBigDipper.getCategorycode();
                }
            }

            // Longitude and latitude come from SPUtils with a default of 0, so a device that never
            // stored them sends "0.0".
            Net.getInstance().commitCustomScutcheonApp(IApplication.getInstance().getUserId_2(),
                    iwhereCode, scutcheonCode, scutcheonUrl, categorycode, IApplication.getInstance().getUserNickName(),
                    etJieshao.getText().toString(), etPhone.getText().toString(),
                    pics, etHomeAddress.getText().toString()
                    , String.valueOf(SPUtils.getFloat(this, "lng", 0)), String.valueOf(SPUtils.getFloat(this, "lat", 0)), new Net.CallBackString() {
                        @Override
                        public void back(String result) {
                            if (result == null) {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();

                            } else {

                                JSONObject root = JsonTools.getJSONObject(result);
                                JSONObject data = JsonTools.getJSONObject(root, "data");
                                // Unlike the bean responses, this status is read as an int. On
                                // 200, the applyId found under "data" is exchanged for a trade
                                // record.
                                if (JsonTools.getInt(root, "server_status") == 200) {
                                    //若订单信息创建成功，则开始创建订单交易信息
                                    Net.getInstance().createScutcheonTrade(IApplication.getInstance().getUserId_2(), JsonTools.getString(data, "applyId"), new Net.CallBackString() {
                                        @Override
                                        public void back(String result) {
                                            if (result == null) {
                                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                                            } else {
                                                JSONObject root = JsonTools.getJSONObject(result);
                                                if (JsonTools.getInt(root, "server_status") == 200) {
                                                    // tradeNo is read from the root object, not from
                                                    // "data".
                                                    final String tradeNo = JsonTools.getString(root, "tradeNo");
                                                    Log.i("Info", "===============tradeNo=" + tradeNo);
                                                    // Only paytype 1 or 0 starts a payment; any other
                                                    // value ends here silently.
                                                    if (paytype == 1) {
                                                        //微信支付
                                                        payUtils.createWxOrder(tradeNo, new PayUtils.PayAliResult() {
                                                            @Override
                                                            public void onSuccess() {
                                                                Toast.makeText(BeiduCreateActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                                            }

                                                            @Override
                                                            public void onFail(String info) {
                                                                Toast.makeText(BeiduCreateActivity.this, info, Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    } else if (paytype == 0) {
                                                        //支付宝支付
                                                        payUtils.createAlipayOrder(tradeNo, new PayUtils.PayAliResult() {
                                                            @Override
                                                            public void onSuccess() {
                                                                Toast.makeText(BeiduCreateActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                                            }

                                                            @Override
                                                            public void onFail(String info) {
                                                                Toast.makeText(BeiduCreateActivity.this, info, Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }

                                                } else {
                                                    // Shows the server's own "server_error" text; the
                                                    // order-creation failure below does the same.
                                                    Toast.makeText(mContext, JsonTools.getString(root, "server_error"), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    Toast.makeText(mContext, JsonTools.getString(root, "server_error"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        }

    }

    //判断是否所有的参数都没有问题
    private boolean judgeCanshuisNull() {
        // Every check runs and each failure shows its own toast, so several toasts can appear at
        // once. If samplesBean or categoryBean has not loaded, a toast is shown and false is
        // returned.
        boolean isChoosed = false;
        boolean ispassed = true;
        if (samplesBean == null || samplesBean.getData() == null
                || categoryBean == null || categoryBean.getData() == null) {
            Toast.makeText(mContext, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Logs whether the style list is missing before the style checks run.
        Log.i("Info", "=============samplesBean.getScutcheons() == null=" + (samplesBean.getData().getScutcheons() == null));
        //如果标牌定制样式和所属类别都没有选择，就不能开始下一步操作
        if (samplesBean.getData().getScutcheons() == null) {
            Toast.makeText(mContext, "请选标牌样式", Toast.LENGTH_SHORT).show();
            ispassed = false;
        } else if (categoryBean.getData().getData() == null) {
            Toast.makeText(mContext, "请选择所属类别", Toast.LENGTH_SHORT).show();
            ispassed = false;
        }
        // Passes only if at least one scutcheon has isChoosed set. An empty list counts as none
        // chosen.
        if (samplesBean.getData().getScutcheons() != null) {
            for (ScutcheonSamplesBean.ScutcheonOut.Scutcheon scutcheon : samplesBean.getData().getScutcheons()) {
                if (scutcheon.isChoosed()) {
                    isChoosed = true;
                }
            }
        }
        if (!isChoosed) {
            Toast.makeText(mContext, "请选择标牌样式", Toast.LENGTH_SHORT).show();
            ispassed = false;
        }
        // An empty location code fails the check.
        if (iwhereCode.equals("")) {
            Toast.makeText(mContext, "iwhereId不能为空", Toast.LENGTH_SHORT).show();
            ispassed = false;

        }
        // Only the unit/home address is required; the phone number and description are not
        // checked.
        if (etHomeAddress.getText().toString().equals("")) {
            Toast.makeText(mContext, "请填写单位/住宅", Toast.LENGTH_SHORT).show();
            ispassed = false;
        }

        return ispassed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound views, which the network callbacks test to drop late
        // responses.
        bind.unbind();
    }

    @Override
    public void toCameraOrPhotos() {
        //选择照片
        showSelectePhotoDialog();
    }

    @Override
    public void toDeletOneItem(int position) {
    }

    /**
     * Created on first use and reused on later taps.
     */
    ShowOnBottomDialog showSelectePhoto;

    private void showSelectePhotoDialog() {
        if (showSelectePhoto == null) {
            // The three listed view ids in the dialog layout are wired to this listener.
            showSelectePhoto = creatDialog(R.layout.item_take_photo, new int[]{R.id.sure, R.id.cancle, R.id.sure_camera}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.sure:
                            //拍照
                            Intent toMakePhoto = new Intent(BeiduCreateActivity.this, TakePhotoActivity.class);
                            // Request code 20 is matched in onActivityResult to read the captured
                            // image path.
                            startActivityForResult(toMakePhoto, 20);
                        case R.id.cancle:
                            showSelectePhoto.cancel();
                            break;
                        case R.id.sure_camera:
                            //选择照片
                            showSelectePhoto.dismiss();
                            Intent toCamara = new Intent(BeiduCreateActivity.this, PhotoSelectorActivity.class);
                            toCamara.putExtra("limit", 1000);
                            // Request code 21 is matched in onActivityResult to read the selected
                            // paths.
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
        // Both branches act only on RESULT_OK; a cancelled camera or picker leaves the list as it
        // was.
        if (20 == requestCode && resultCode == Activity.RESULT_OK) {
            //拍照
            String makeimgsrc = data.getStringExtra("RESULT_IMG_SRC");
            List<String> strings = new ArrayList<>();
            strings.add(makeimgsrc);
            // Passes a new one-element list to setDatas in place of the earlier data.
            addPhotosadapter.setDatas(strings);
        } else if (21 == requestCode && resultCode == Activity.RESULT_OK) {
            List<String> paths = new ArrayList<>();
            //选择照片
            paths = (List<String>) data.getExtras().getSerializable("photos");
            addPhotosadapter.setDatas(paths);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Sets defaultMusic on the entry at position and clears every other entry. For example,
        // with three categories and position 1 the flags become false, true, false.
        for (int i = 0; i < categoryBean.getData().getData().size(); i++) {
            if (i == position) {
                categoryBean.getData().getData().get(i).setDefaultMusic(true);
            } else {
                categoryBean.getData().getData().get(i).setDefaultMusic(false);
            }
        }
        spinnerAdapter.setDatas(categoryBean.getData().getData());

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * 上传图片
     */
    private String pics = "";
    /**
     * Counts successful uploads in the current attempt; getApplyId resets it to 0.
     */
    private int numCount = 0;

    /**
     * Shows the loading dialog and uploads one file. getApplyId calls this once for each
     * non-placeholder path, and the uploads may finish in any order.
     */
    private void sysnacImages(String filepath) {
        showLoadingDialog();
        LogUtils.e("1.开始上传照片" + filepath);
        UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filepath), new UploadUtil.UploadCallBack() {
            @Override
            public void onSuccess(String key) {
                // The first key replaces pics and later keys are appended after "|". With two
                // photos, size is 3, so after the second success numCount is 2, which equals 3 -
                // 1; pics becomes "k1|k2" and the order is posted.
                numCount++;
                if (numCount == 1) {
                    pics = key;
                } else {
                    pics += "|" + key;
                }
                // The order is posted only when every upload has succeeded. Comparing against size
                // minus one leaves out the placeholder entry.
                if (numCount == addPhotosadapter.getmDatas().size() - 1) {
                    hideLoadingDialog();
                    postForApplyId();
                }

                LogUtils.e("文件骑牛上传成功路径======>>>>>>>" + key);
            }

            @Override
            public void onUpload(double progress) {

            }

            @Override
            public void onFail() {
                // On failure the loading dialog is hidden and the order is not posted. numCount
                // keeps its value until the next tap resets it.
                showToast(R.string.no_net_connect);
                LogUtils.e("文件骑牛上传失败");
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onSuccess(Constants.PLANT_TYPES plant_types, Constants.SHARE_TYPES share_types, String s) {

    }

    @Override
    public void onFail(Constants.PLANT_TYPES plant_types, Constants.SHARE_TYPES share_types, int i, String s) {

    }
}
