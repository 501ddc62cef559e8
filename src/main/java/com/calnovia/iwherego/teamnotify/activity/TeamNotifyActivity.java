/*
 * Builds and submits a team travel notification. It loads any existing notification for the
 * application's current team and user into a TravelNotificationBean, then shows that
 * notification's trips and travel photos in two horizontal lists. Child activities add more data:
 * photo capture, gallery picks, route editing and personal style. Activity results and adapter
 * callbacks write into the bean, the validator copies the typed date and intro into it, and the
 * create request serialises it. The upload path sends local photo paths first and counts
 * completions in shared fields before posting.
 */
package com.calnovia.iwherego.teamnotify.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.calnovia.iwherego.myinfo.activity.TakePhotoActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.teamnotify.adapter.XingChengRoadLineAdapter;
import com.calnovia.iwherego.teamnotify.been.TravelNotificationBean;
import com.calnovia.iwherego.utils.LogUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as callback for both lists: the photo adapter calls back to add or delete a photo, and the
 * route adapter calls back to add a trip.
 */
public class TeamNotifyActivity extends AppBaseActivity implements BiaopaiDZAddPhotosAdapter.CallBackChoosePhoto,XingChengRoadLineAdapter.AddCallBack {


    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ll_personal_style)
    LinearLayout llPersonalStyle;
    @BindView(R.id.rlv_xingcheng_line)
    RecyclerView rlvXingchengLine;
    @BindView(R.id.et_xingcheng_content)
    EditText etXingchengContent;
    @BindView(R.id.rlv_xingcheng_photos)
    RecyclerView rlvXingchengPhotos;
    @BindView(R.id.tv_chutuan_time)
    TextView tvChutuanTime;
    @BindView(R.id.bt_surr_submit)
    Button btSurrSubmit;
    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.et_cantuan_time)
    EditText etCantuanTime;
    /**
     * Central model edited by the whole screen; a successful fetch replaces it wholesale, so
     * anything written into it before the response arrives is overwritten.
     */
    private TravelNotificationBean travelNotificationBean;
    /**
     * Pattern for the initial departure date text, zero-padded, e.g. the ninth day of a month
     * prints as 09.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Unbinder bind;
    /**
     * Date the picker dialog opens on; starts as the current moment and is replaced by each picked
     * date.
     */
    private Date startDate;//开始时间

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_team_notify);
        bind = ButterKnife.bind(this);
        initRVAdapter();
        // Seeds the picker date with now and shows it in the padded pattern before the user picks
        // anything.
        startDate = new Date();
        tvChutuanTime.setText(dateFormat.format(startDate));
        tvTitle.setText("出团告知书");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("预览");
        tvTitleRight.setVisibility(View.GONE);
    }

    //设置滑动的方向
    private void initRVAdapter() {
        // Both lists scroll horizontally and are laid out in forward order.
        rlvXingchengLine.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rlvXingchengPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        roadlineAdapter = new XingChengRoadLineAdapter(this, 1);
        photosAdapter = new BiaopaiDZAddPhotosAdapter(this);
        rlvXingchengLine.setAdapter(roadlineAdapter);
        rlvXingchengPhotos.setAdapter(photosAdapter);
        // Empty lists are handed over before the fetch so the adapters hold data from the start;
        // setViewContent later passes the server's lists.
        roadlineAdapter.setDatas(new ArrayList<TravelNotificationBean.Trip>());
        photosAdapter.setDatas(new ArrayList<String>());
        // The photo adapter reports add and delete actions here, and the route adapter reports its
        // add action.
        photosAdapter.setListener(this);
        roadlineAdapter.setCallBackListener(this);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        travelNotificationBean = new TravelNotificationBean();
        // The intent's team number is kept in the field, but the bean and the fetch both use the
        // team number held by the application instance.
        teamNum = getIntent().getStringExtra("teamNum");
        travelNotificationBean.setTeamNum(IApplication.getInstance().getTeamNum());
        Log.i("Info", "==========travelNotificationBean.setTeamNum=" + (travelNotificationBean.getTeamNum() == null));
        travelNotificationBean.setUserId(IApplication.getInstance().getUserId_2());
    }

    @Override
    protected void loadData() {
        super.loadData();
        getTravelNotification();
    }

    private String teamNum;

    private void getTravelNotification() {
        showLoadingDialog();
        // Fetches the existing notification for the application's team and user, with a loading
        // dialog shown until the callback runs.
        Net.getInstance().getTravelNotification(IApplication.getInstance().getTeamNum(), IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                // The callback can arrive after the screen has closed; returning early avoids
                // touching dialogs and views of a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                JSONObject obj = JsonTools.getJSONObject(result);
                if (result != null) {
                    if (JsonTools.getInt(obj, "server_status") == 200) {
                        travelNotificationBean = JSON.parseObject(result, TravelNotificationBean.class);
                        // A response whose parsed teamNum is null is treated as having no
                        // notification, so a blank bean replaces the parsed one.
                        if (travelNotificationBean.getTeamNum() == null) {
                            travelNotificationBean = new TravelNotificationBean();
                        }
                        // Team and user are stamped again after either branch so later validation
                        // and the create request carry them.
                        travelNotificationBean.setTeamNum(IApplication.getInstance().getTeamNum());
                        travelNotificationBean.setUserId(IApplication.getInstance().getUserId_2());
                        setViewContent();
                    } else {
                        Toast.makeText(mContext, JsonTools.getString(obj, "server_error"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "网络服务错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Pushes the fetched travel date, trips, travel photos and trip intro into the form fields and
     * both adapters.
     */
    private void setViewContent() {
        etCantuanTime.setText(travelNotificationBean.getTravelDate());
        roadlineAdapter.setDatas(travelNotificationBean.getTrips());
        photosAdapter.setDatas(travelNotificationBean.getTravelImgs());
        etXingchengContent.setText(travelNotificationBean.getIntro());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_TitleRight,R.id.llBack, R.id.ll_personal_style, R.id.ll_choose_time, R.id.bt_surr_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            // Preview and submit share one path: both validate first and then open the preview
            // screen with the bean, so neither sends anything from here.
            case R.id.tv_TitleRight://跳到预览界面
            case R.id.bt_surr_submit://提交出团通知书
                if ( judgeallChanshuHave()) {
                    Intent i = new Intent(this, PreviewNotifyAcitivity.class);
                    i.putExtra("been",travelNotificationBean);
                    startActivity(i);
                }
                break;
            case R.id.ll_choose_time:
                chooseChutuanTime();
                break;
            case R.id.ll_personal_style:
                Intent personalstyle = new Intent(this, EditPersonalStyleActivity.class);
                // The personal style screen answers under GO_PER_STYLE with name, birthday,
                // gender, intro text and images.
                startActivityForResult(personalstyle, GO_PER_STYLE);

                break;
        }
    }

    /**
     * These four fields are shared between updateXingchengPhotos and the asynchronous upload
     * callbacks, and each run of that method resets them.
     */
    private int photosNum;//计算多少张被上传
    private List<String> upPhotosPaths = new ArrayList<>();//上传完毕的照片地址
    private boolean isHasUpphotos;
    private int needUpphotos;//有几张是需要上传的

    private void updateXingchengPhotos() {
        // Counts local paths in the bean, posts at once if none exist, and otherwise uploads each
        // local adapter entry while keeping remote ones. For example, one remote and two local
        // entries give needUpphotos 2, and posting waits for both uploads.
        photosNum = 0;
        upPhotosPaths.clear();
        isHasUpphotos = false;
        needUpphotos = 0;
        //有一张就要重新
        for (String s : travelNotificationBean.getTravelImgs()) {
            // Any path without "http" counts as a local file that still needs uploading.
            if (!s.contains("http")) {
                needUpphotos++;
                isHasUpphotos = true;
            }
        }
        // With nothing local to upload, the create request goes out immediately.
        if (!isHasUpphotos) {
            //就直接发布得了
            postForCreateTravelNotification();
        }
        for (String s : photosAdapter.getmDatas()) {
            // Entries equal to "last_add" are skipped; remote entries go straight into the
            // collected list and each other entry starts its own upload.
            if (!s.equals("last_add")) {
                if (s.contains("http")) {
                    upPhotosPaths.add(s);
                } else
                    sysnacImages(s);
            }
        }
    }

    //上传多少张照片
    private void sysnacImages(String filepath) {
        // Starts one asynchronous upload for a local file; the returned key joins upPhotosPaths.
        showLoadingDialog();
        LogUtils.e("1.开始上传照片" + filepath);
        UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filepath), new UploadUtil.UploadCallBack() {
            @Override
            public void onSuccess(String key) {
                // Each success bumps the counter. Only when it equals needUpphotos does the bean's
                // image list become the collected paths and the create request go out; for
                // example, with two local files the post follows the second success.
                photosNum++;
                upPhotosPaths.add(key);
                if (photosNum == needUpphotos) {
                    //上传完毕，可以开始提交了.
                    travelNotificationBean.setTravelImgs(upPhotosPaths);
                    postForCreateTravelNotification();
                }
            }

            @Override
            public void onUpload(double progress) {
            }

            @Override
            public void onFail() {
                // A failure hides the dialog without posting; the counter then cannot reach its
                // target, so this run sends no create request.
                showToast(R.string.no_net_connect);
                LogUtils.e("文件骑牛上传失败");
                hideLoadingDialog();
            }
        });
    }

    /**
     * JSON array text built by postForCreateTravelNotification and passed to the create call.
     */
    private String personalIntroImgs;
    private String travelImgs;
    private String trips;

    /*当所有都导入了的话*/
    private void postForCreateTravelNotification() {
        //先合成那些有多少个的，如果同时有多个的话，那么必须按照约定好的格式，重新组装。
        personalIntroImgs = "";
        // Reset before rebuilding so no text from an earlier call is reused.
        travelImgs = "";
        trips = "";
        JSONArray personalIntroImgsJa = new JSONArray();
        JSONArray travelImgsJa = new JSONArray();
        JSONArray tripsJa = new JSONArray();
        // Image lists become JSON string arrays; two paths, for example, give a two-element array
        // text.
        for (String s : travelNotificationBean.getPersonalIntroImgs()) {
            personalIntroImgsJa.put(s);
        }
        personalIntroImgs = personalIntroImgsJa.toString();

        for (String s : travelNotificationBean.getTravelImgs()) {
            travelImgsJa.put(s);
        }
        travelImgs = travelImgsJa.toString();

        // Each trip becomes an object with tripName, startDate, endDate and tripImg. If a put
        // throws, that trip is left out of the array and the rest still go in.
        for (TravelNotificationBean.Trip trip : travelNotificationBean.getTrips()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tripName", trip.getTripName());
                jsonObject.put("startDate", trip.getStartDate());
                jsonObject.put("endDate", trip.getEndDate());
                jsonObject.put("tripImg", trip.getTripImg());
                tripsJa.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        trips = tripsJa.toString();
        if (!travelImgs.equals("") && !trips.equals("") && !personalIntroImgs.equals("")) {
            // Sends every bean field plus the three JSON texts in one request; the same loading
            // dialog stays up until the callback hides it.
            Net.getInstance().createTravelNotification(travelNotificationBean.getTeamNum(),
                    travelNotificationBean.getUserId(),
                    travelNotificationBean.getRealName(),
                    travelNotificationBean.getBirthday(),
                    travelNotificationBean.getGender(),
                    travelNotificationBean.getPersonalIntro(),
                    personalIntroImgs,
                    travelNotificationBean.getIntro(),
                    travelImgs, trips, travelNotificationBean.getTravelDate(), new Net.CallBackString() {
                @Override
                public void back(String result) {
                    hideLoadingDialog();
                    if (result == null) {
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject obj = JsonTools.getJSONObject(result);
                        // Status 200 shows the new notificationId and closes the screen; any other
                        // status shows the server_error text and keeps the form open.
                        if (JsonTools.getInt(obj, "server_status") == 200) {
                            Toast.makeText(mContext, "创建成功" + JsonTools.getInt(obj, "notificationId"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(mContext, JsonTools.getString(obj, "server_error"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    //判断所有的参数都有了，
    private boolean judgeallChanshuHave() {
        // Checks fields in a fixed order and stops at the first gap with a message, returning
        // false. Along the way it copies the typed travel date and trip intro into the bean, so
        // the preview sees the current text.
        boolean isAllOk = false;
        //先判断出团时间
        if (etCantuanTime.getText().toString().equals("")) {
            // A missing date gets a centred dialog rather than a toast; its button only dismisses
            // the dialog.
            ShowOnBottomDialog noticeDialog = creatDialog(R.layout.ct_notice_dialog, null, null, Gravity.CENTER);
            View showView = noticeDialog.getShowView();
            TextView tv_content = (TextView) showView.findViewById(R.id.tv_content);
            TextView tv_go = (TextView) showView.findViewById(R.id.tv_go);
            tv_content.setText("请填写出团时间");
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
            return isAllOk;
        } else travelNotificationBean.setTravelDate(etCantuanTime.getText().toString());
        travelNotificationBean.setIntro(etXingchengContent.getText().toString());
        Log.i("Info", "==========travelNotificationBean.setTeamNum=222" + (travelNotificationBean.getTeamNum() == null));
        // Team and user are checked before the fields the user fills in.
        if (travelNotificationBean.getTeamNum().equals("")) {
            Toast.makeText(mContext, "团队编号为空", Toast.LENGTH_SHORT).show();
            return isAllOk;
        }
        if (travelNotificationBean.getUserId().equals("")) {
            Toast.makeText(mContext, "用户ID为空", Toast.LENGTH_SHORT).show();
            return isAllOk;
        }
        if (travelNotificationBean.getRealName().equals("")) {
            Toast.makeText(mContext, "请填写姓名", Toast.LENGTH_SHORT).show();
            return isAllOk;
        }
        if (travelNotificationBean.getBirthday().equals("")) {
            Toast.makeText(mContext, "请填写生日", Toast.LENGTH_SHORT).show();
            return isAllOk;
        }
        if (travelNotificationBean.getGender().equals("")) {
            Toast.makeText(mContext, "请填写性别", Toast.LENGTH_SHORT).show();
            return isAllOk;
        }

        if (travelNotificationBean.getPersonalIntro().equals("")) {
            Toast.makeText(mContext, "请填写个人简介", Toast.LENGTH_SHORT).show();
            return isAllOk;
        }
        // The image and trip lists must be non-null and hold at least one entry; the personal
        // images come from the personal style result.
        if (travelNotificationBean.getPersonalIntroImgs() == null || travelNotificationBean.getPersonalIntroImgs().size() <= 0) {
            Toast.makeText(mContext, "请选择个人简介图片", Toast.LENGTH_SHORT).show();
            return isAllOk;
        }
        if (travelNotificationBean.getIntro().equals("")) {
            Toast.makeText(mContext, "请输入行程简介", Toast.LENGTH_SHORT).show();
            return isAllOk;
        }
        if (travelNotificationBean.getTravelImgs() == null || travelNotificationBean.getTravelImgs().size() <= 0) {
            Toast.makeText(mContext, "请填写行程图片", Toast.LENGTH_SHORT).show();
            return isAllOk;
        }
        if (travelNotificationBean.getTrips() == null || travelNotificationBean.getTrips().size() <= 0) {
            Toast.makeText(mContext, "请添加出团路线", Toast.LENGTH_SHORT).show();
            return isAllOk;
        }
        isAllOk = true;
        return isAllOk;
    }

    private void chooseChutuanTime() {
        // Opens a date picker set to startDate's year, month and day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                // Only year, month and day are set; the time of day stays as it was when the
                // Calendar instance was created.
                cal.set(year, month, dayOfMonth);
                startDate = cal.getTime();
                // Calendar months are zero-based, so month index 2 shows as 3. This text is not
                // zero-padded, unlike the initial formatted date.
                tvChutuanTime.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, year, month, day);
        datePickerDialog.show();

    }

    /**
     * Photo source dialog, created on first use and reused afterwards.
     */
    ShowOnBottomDialog showSelectePhoto;//选择图片

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in initViews.
        bind.unbind();

    }

    private void showSelectePhotoDialog() {
        if (showSelectePhoto == null)
            showSelectePhoto = creatDialog(R.layout.item_take_photo, new int[]{R.id.sure, R.id.cancle, R.id.sure_camera}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.sure:
                            //去拍照，随后关闭对话框
                            Intent toMakePhoto = new Intent(TeamNotifyActivity.this, TakePhotoActivity.class);
                            // Request code 20 matches the camera branch in onActivityResult.
                            startActivityForResult(toMakePhoto, 20);
                        case R.id.cancle:
                            showSelectePhoto.cancel();
                            break;
                        case R.id.sure_camera://去照相机里面选择
                            showSelectePhoto.dismiss();
                            Intent toCamara = new Intent(TeamNotifyActivity.this, PhotoSelectorActivity.class);
                            toCamara.putExtra("limit", 1000);
                            // Request code 21 matches the gallery branch; the selector receives a
                            // limit of 1000.
                            startActivityForResult(toCamara, 21);
                            break;
                    }
                }
            }, Gravity.BOTTOM);
        showSelectePhoto.show();
    }

    private static final int GO_PER_STYLE = 102;//个人风格
    /**
     * Request code for the route editor opened from the route adapter's add callback.
     */
    private static final int GO_CREATE_LINE = 101;//创建出团路线
    private XingChengRoadLineAdapter roadlineAdapter;
    private BiaopaiDZAddPhotosAdapter photosAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择拍照
        if (20 == requestCode && resultCode == RESULT_OK) {
            // The camera result carries one path under RESULT_IMG_SRC. It goes to the photos
            // adapter and is appended to the bean's image list, which is created first if absent.
            String makeimgsrc = data.getStringExtra("RESULT_IMG_SRC");
            List<String> strings = new ArrayList<>();
            strings.add(makeimgsrc);
            photosAdapter.setDatas(strings);

            if (travelNotificationBean.getTravelImgs() == null) {
                travelNotificationBean.setTravelImgs(new ArrayList<String>());
                travelNotificationBean.getTravelImgs().addAll(strings);
            } else travelNotificationBean.getTravelImgs().addAll(strings);

        } //去照相馆里面选择图片
        else if (21 == requestCode && resultCode == RESULT_OK) {
            // The gallery result carries a serialized list under "photos". The list goes to the
            // adapter and is appended to the bean's image list.
            List<String> photos = (List<String>) data.getExtras().getSerializable("photos");
            photosAdapter.setDatas(photos);
            if (travelNotificationBean.getTravelImgs() == null) {
                travelNotificationBean.setTravelImgs(new ArrayList<String>());
                travelNotificationBean.getTravelImgs().addAll(photos);
            } else travelNotificationBean.getTravelImgs().addAll(photos);

        } //添加出团路线
        else if (requestCode == GO_CREATE_LINE && resultCode == RESULT_OK) {
            Log.i("Info", "================requestCode == GO_CREATE_LINE");
            // One Trip is built from the route editor's extras and handed to the adapter. It is
            // also appended to the bean's trips, or that list is created when absent.
            String cityName = data.getStringExtra("cityName");
            String startTime = data.getStringExtra("startTime");
            String endTime = data.getStringExtra("endTime");
            String imgPath = data.getStringExtra("imgPath");
            List<TravelNotificationBean.Trip> trips = new ArrayList<>();
            TravelNotificationBean.Trip trip = new TravelNotificationBean.Trip();
            trip.setTripName(cityName);
            trip.setEndDate(endTime);
            trip.setStartDate(startTime);
            trip.setTripImg(imgPath);
            trips.add(trip);
            roadlineAdapter.setDatas(trips);
            if (travelNotificationBean.getTrips() != null) {
                travelNotificationBean.getTrips().add(trip);
            } else travelNotificationBean.setTrips(trips);

        }//添加个人简单信息
        else if (requestCode == GO_PER_STYLE && resultCode == RESULT_OK) {
            String imgs = data.getStringExtra("imgs");
            // Images arrive as one space-separated string, and only tokens containing "http" are
            // kept. For example, one remote and one local token leave a one-element list.
            String[] imgsSplite = imgs.split(" ");
            List<String> paths = new ArrayList<>();
            for (String s : imgsSplite) {
                if (s.contains("http"))
                    paths.add(s);
            }
            travelNotificationBean.setPersonalIntroImgs(paths);
            travelNotificationBean.setRealName(data.getStringExtra("name"));
            travelNotificationBean.setBirthday(data.getStringExtra("birthday"));
            travelNotificationBean.setGender(data.getStringExtra("sexId"));
            travelNotificationBean.setPersonalIntro(data.getStringExtra("content"));
        }
    }

    @Override
    public void toCameraOrPhotos() {
        showSelectePhotoDialog();
    }

    @Override
    public void toDeletOneItem(int position) {
        // Removes by position from the bean's list, so the adapter's position must index that
        // list; an out-of-range position throws IndexOutOfBoundsException.
        travelNotificationBean.getTravelImgs().remove(position);
    }

    @Override
    public void addCallBack() {
        // Opens the route editor; its result comes back under GO_CREATE_LINE.
        Intent i = new Intent(this, EidtRoadLineActivity.class);
        startActivityForResult(i, GO_CREATE_LINE);
    }
}
