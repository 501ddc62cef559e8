/*
 * Lets the user compose a trip as an ordered list of stops, each with a chosen location, a
 * description and photos, and then publish it. The stop list and one current stop are shared
 * state. The horizontal stop strip highlights the current stop, and the photo grid and description
 * box show only that stop. Switching stops goes through changeNode, which first saves the box text
 * into the stop being left. Photo and location results from other screens are added to the current
 * stop. Submitting validates the input, uploads all local photos through UploadUrlDialog, writes
 * the returned URLs into the photos and then sends the trip to the server.
 */
package com.calnovia.iwherego.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.bean.Photo;
import com.calnovia.iwherego.footprint.common.UploadUrlDialog;
import com.calnovia.iwherego.myinfo.activity.LocationChooseActivity;
import com.calnovia.iwherego.myinfo.activity.TakePhotoActivity;
import com.calnovia.iwherego.net.Net;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布行程
 */
public class PubTripActivity extends AppBaseActivity {


    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tripTitle)
    EditText tripTitle;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.description)
    EditText description;
    @BindView(R.id.nodes)
    RecyclerView nodes;
    @BindView(R.id.nodeDescription)
    EditText nodeDescription;
    @BindView(R.id.nodesImg)
    RecyclerView nodesImg;
    @BindView(R.id.addNode)
    TextView addNode;
    @BindView(R.id.subNode)
    TextView subNode;
    @BindView(R.id.submit)
    TextView submit;


    /**
     * Set to today and tomorrow in initViews, replaced by the date pickers, and sent to the server
     * unchanged in pubToservice.
     */
    Date startDate;
    Date endDate;


    /**
     * Created on the first submit and reused afterwards, so its callback is registered once.
     */
    UploadUrlDialog uploadUrlDialog;


    /**
     * Never empty after init, because init adds a default stop and the remove handler refuses to
     * drop the last one.
     */
    List<TripNode> tripNodeList = new ArrayList<>();
    /**
     * Always one element of tripNodeList; the photo grid, the description box and a location
     * result all act on it.
     */
    TripNode tripNodeCurrent;

    RecyclerView.Adapter nodesAdapter;
    RecyclerView.Adapter nodePhotoAdapter;

    /**
     * Only used for the initial texts; the pickers build their own display strings.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_pub_trip);
        ButterKnife.bind(this);

        startDate = new Date();//开始时间为今天
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        // Going through Calendar rolls over month and year, so the default end is always the day
        // after the start.
        c.add(Calendar.DATE, 1); // +1天
        endDate = c.getTime();

        startTime.setText(dateFormat.format(startDate));
        endTime.setText(dateFormat.format(endDate));

        init();
    }

    private void init() {
        tvTitle.setText("我的推荐");


        // Placeholder name shown until a location is chosen; lat and lng stay 0, which submit
        // treats as not chosen.
        TripNode tripNodeDefault = new TripNode();
        tripNodeDefault.name = "请选择景点";
        tripNodeDefault.photos = new ArrayList<>();
        tripNodeCurrent = tripNodeDefault;

        tripNodeList.add(tripNodeDefault);

        // A single-row horizontal grid, giving a horizontally scrolling strip of stops.
        nodes.setLayoutManager(new GridLayoutManager(PubTripActivity.this, 1, GridLayoutManager.HORIZONTAL, false));

        nodesAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pub_guide_line_node, null);
                return new NodeViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                NodeViewHolder viewholder = ((NodeViewHolder) holder);

                final TripNode tripNode = tripNodeList.get(position);

                // Stops are numbered from 1 for display, so position 0 shows "1".
                viewholder.nodeNum.setText((position + 1) + "");
                viewholder.nodeName.setText(tripNode.name);
                viewholder.nodeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Making the tapped stop current before the picker opens ensures the
                        // request 22 result in onActivityResult is written to this stop.
                        changeNode(tripNode);
                        //点击景点名称 选择地址
                        Intent intent = new Intent(PubTripActivity.this, LocationChooseActivity.class);
                        startActivityForResult(intent, 22);
                    }
                });


                // The last stop hides nodeDistance with GONE; the others use INVISIBLE, which
                // keeps its space.
                if (position == getItemCount() - 1) {
                    viewholder.nodeDistance.setVisibility(View.GONE);
                } else {
                    viewholder.nodeDistance.setVisibility(View.INVISIBLE);
                }


                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNode(tripNode);
                    }
                });

                // Compared by reference, so only the exact current object is highlighted even if
                // two stops hold equal data.
                if (tripNode == tripNodeCurrent) {
                    viewholder.nodeNum.setBackgroundResource(R.mipmap.bg_line_node_on);
                } else {
                    viewholder.nodeNum.setBackgroundResource(R.mipmap.bg_line_node_off);
                }

            }

            @Override
            public int getItemCount() {
                return tripNodeList.size();
            }

        };
        nodes.setAdapter(nodesAdapter);

        nodesImg.setLayoutManager(new GridLayoutManager(PubTripActivity.this, 1, GridLayoutManager.HORIZONTAL, false));
        nodePhotoAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_biaopai_dzadd_photos, null);
                PhotoViewHolder photoViewHolder = new PhotoViewHolder(inflate);
                return photoViewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

                PhotoViewHolder viewholder = (PhotoViewHolder) holder;

                // The final position is always the add tile; with 2 photos there are 3 items,
                // positions 0 and 1 show photos and position 2 shows the plus button.
                if (position == getItemCount() - 1) {
                    viewholder.ivAddPhoto.setVisibility(View.VISIBLE);
                    viewholder.ivDelet.setVisibility(View.GONE);
                    viewholder.ivPhoto.setVisibility(View.GONE);

                    viewholder.ivAddPhoto.setOnClickListener(new View.OnClickListener() {//为加号添加点击事件
                        @Override
                        public void onClick(View view) {
                            showSelectePhotoDialog();
                        }
                    });
                } else {
                    // Positions below photos.size() map directly to the current stop's photo list.
                    final Photo photo = tripNodeCurrent.photos.get(position);
                    viewholder.ivAddPhoto.setVisibility(View.GONE);
                    viewholder.ivDelet.setVisibility(View.VISIBLE);
                    viewholder.ivPhoto.setVisibility(View.VISIBLE);


                    viewholder.ivDelet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removing the captured object rather than an index keeps the deletion
                            // correct even if positions shifted after binding.
                            tripNodeCurrent.photos.remove(photo);
                            notifyDataSetChanged();
                        }
                    });

                    Glide.with((Activity) mContext).load(photo.photoLocalId).into(viewholder.ivPhoto);

                }

            }

            @Override
            public int getItemCount() {
                // One extra item for the add tile, so an empty stop still shows the plus button.
                return tripNodeCurrent.photos.size() + 1;
            }

        };
        nodesImg.setAdapter(nodePhotoAdapter);


        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                // The picker opens on the stored start date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(PubTripActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        // Calendar.getInstance keeps the current time of day; only the date part
                        // is replaced. The picker's month is 0-based, hence month + 1 in the text.
                        cal.set(year, month, dayOfMonth);
                        startDate = cal.getTime();
                        startTime.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });


        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                // Same flow as the start picker, but it reads and writes endDate.
                cal.setTime(endDate);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                DatePickerDialog datePickerDialog = new DatePickerDialog(PubTripActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, month, dayOfMonth);
                        endDate = cal.getTime();
                        endTime.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        addNode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the typed text into the stop being left before the box is cleared for the
                // new one.
                tripNodeCurrent.description = nodeDescription.getText().toString();
                nodeDescription.setText("");
                TripNode tripNodeNew = new TripNode();
                tripNodeNew.name = "请选择景点";
                tripNodeNew.photos = new ArrayList<Photo>();
                tripNodeCurrent = tripNodeNew;

                // The new stop is appended at the end and becomes current, and the photo grid is
                // refreshed to show its photos.
                tripNodeList.add(tripNodeNew);
                nodesAdapter.notifyDataSetChanged();
                nodePhotoAdapter.notifyDataSetChanged();

                if (tripNodeList.size() > 1) {
                    subNode.setVisibility(View.VISIBLE);
                }


            }
        });
        subNode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one stop must remain; with only one, a toast is shown instead.
                if (tripNodeList.size() > 1) {
                    int index = tripNodeList.indexOf(tripNodeCurrent);
                    tripNodeList.remove(tripNodeCurrent);
                    // The previous stop becomes current; removing index 2 selects index 1, and
                    // removing index 0 selects the new first stop.
                    if (--index < 0) {
                        index = 0;
                    }
                    tripNodeCurrent = tripNodeList.get(index);

                    // setTripNodeCurrent is used instead of changeNode, because the removed stop's
                    // description need not be saved.
                    setTripNodeCurrent(tripNodeCurrent);

                    if (tripNodeList.size() <= 1) {
                        subNode.setVisibility(View.INVISIBLE);
                    }
                    nodesAdapter.notifyDataSetChanged();
                } else {
                    showToast("最少添加一个景点");
                }

            }
        });


    }

    /**
     * Checks title, description and stop locations in that order; the first failure shows a toast
     * and stops the submit.
     */
    private void submit() {
        if (TextUtils.isEmpty(tripTitle.getText().toString())) {
            showToast("请填写标题");
            return;
        }

        if (TextUtils.isEmpty(description.getText().toString())) {
            showToast("请填写描述");
            return;
        }


        for (int i = 0; i < tripNodeList.size(); i++) {
            TripNode tripNode = tripNodeList.get(i);
            // A stop whose lat and lng are both 0 counts as having no chosen location.
            if (tripNode.lat == 0 && tripNode.lng == 0) {
                showToast("请选择景点");
                return;
            }
        }


        // Flushes the description box into the current stop, because the box is only copied into a
        // stop when switching stops.
        changeNode(tripNodeCurrent);


        if (null == uploadUrlDialog) {
            uploadUrlDialog = new UploadUrlDialog(this, new UploadUrlDialog.SimpleIUploadCallback() {
                @Override
                public void uploadSuccess(Map<String, String> idUrlMap) {
                    //idUrlMap的key返回给你的是 photoInfos里面图片的唯一标识  提交到业务层的是图片的url
                    for (int i = 0; i < tripNodeList.size(); i++) {
                        TripNode tripNode = tripNodeList.get(i);
                        for (int j = 0; j < tripNode.photos.size(); j++) {
                            Photo photo = tripNode.photos.get(j);
                            // Every photo looks up its URL by its local path, so photos that share
                            // a path all get the same URL.
                            photo.url = idUrlMap.get(photo.photoLocalId);
                        }
                    }
                    pubToservice();
                }

                @Override
                public String getProgressNotifyText() {
                    // Progress text template with one integer placeholder.
                    return "正在上传 还有%1d张";
                }
            });
        }


        // Key and value are both the local path; duplicate paths across stops collapse into one
        // upload entry.
        Map<String, String> photoInfos = new HashMap<>();
        for (int i = 0; i < tripNodeList.size(); i++) {
            TripNode tripNode = tripNodeList.get(i);
            for (int j = 0; j < tripNode.photos.size(); j++) {
                Photo photo = tripNode.photos.get(j);
                photoInfos.put(photo.photoLocalId, photo.photoLocalId);
            }
        }

        uploadUrlDialog.startUpload(photoInfos, false, false);

    }

    private void pubToservice() {

        // The loading dialog is hidden in the callback, whatever the result.
        showLoadingDialog();

        Net.getInstance().pubTrip(IApplication.getInstance().getTeamNum(),
                IApplication.getInstance().getUserId_2(),
                tripTitle.getText().toString(),
                description.getText().toString(),
                startDate,
                endDate,
                tripNodeList, new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        hideLoadingDialog();

                        int serverStatus = JsonTools.getInt(JsonTools.getJSONObject(result), "server_status");
                        // Only server_status 200 closes the screen; any other result leaves it
                        // open with all input intact.
                        if (200 == serverStatus) {
                            showToast("发布成功");
                            finish();
                        }

                    }
                });


    }

    /**
     * Use this for every stop switch, so the description typed for the outgoing stop is not lost.
     */
    private void changeNode(TripNode tripNode) {
        tripNodeCurrent.description = nodeDescription.getText().toString();

        setTripNodeCurrent(tripNode);
    }

    private void setTripNodeCurrent(TripNode tripNode) {
        tripNodeCurrent = tripNode;

        nodeDescription.setText(tripNodeCurrent.description);
        // Both adapters refresh: the photo grid shows the new stop's photos and the strip moves
        // the highlight.
        nodePhotoAdapter.notifyDataSetChanged();
        nodesAdapter.notifyDataSetChanged();
    }


    /**
     * Looks up its views with findViewById instead of ButterKnife.
     */
    static class NodeViewHolder extends RecyclerView.ViewHolder {
        TextView nodeNum;
        TextView nodeName;
        TextView nodeDistance;

        public NodeViewHolder(View itemView) {
            super(itemView);
            nodeNum = ((TextView) itemView.findViewById(R.id.num));
            nodeName = ((TextView) itemView.findViewById(R.id.nodeName));
            nodeDistance = ((TextView) itemView.findViewById(R.id.nodeDistance));
        }
    }

    /**
     * ButterKnife.bind fills the three fields through PubTripActivity$PhotoViewHolder_ViewBinding.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.iv_delet)
        ImageView ivDelet;
        @BindView(R.id.iv_add_photo)
        ImageView ivAddPhoto;

        PhotoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }



    /**
     * One stop of the trip, passed to Net.pubTrip in list order; lat and lng of 0 mean no location
     * has been chosen yet.
     */
    public static class TripNode implements Serializable {

        /*
        lat	是	number(20,15)	纬度
        lng	是	number(20,15)	经度
        name	是	String	景点名称
        address	是	String	地址
        description	是	String	介绍
        photos	是	Photo[]	景点图片
         */

        public double lat;
        public double lng;
        public String name;
        public String address;
        public String description;
        public List<Photo> photos;
        public long id;

        /**
         * 将节点转为json字符串
         *
         * @return 节点解析json
         */
        public String toJSONString() {
            // The photos list is converted with fastjson's JSON.toJSON, so each Photo is
            // serialized with its own fields, including url once the upload has set it.
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("address", address);
            json.put("lat", lat);
            json.put("lng", lng);
            json.put("description", description);
            json.put("id", id);
            json.put("photos", JSON.toJSON(photos));
            return json.toJSONString();
        }
    }


    /**
     * Created on first use and reused for later taps on the add tile.
     */
    ShowOnBottomDialog showSelectePhoto;

    private void showSelectePhotoDialog() {
        if (showSelectePhoto == null) {//加载弹窗布局
            showSelectePhoto = creatDialog(R.layout.item_take_photo,
                    new int[]{R.id.sure, R.id.cancle, R.id.sure_camera},
                    new View.OnClickListener() {//弹窗点击事件 重写该方法，进行分点击事件
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                // Has no break, so after the camera screen starts, control falls
                                // into the cancel case and closes the dialog.
                                case R.id.sure://拍照，之后同时关闭弹窗
                                    Intent toMakePhoto = new Intent(PubTripActivity.this, TakePhotoActivity.class);
                                    startActivityForResult(toMakePhoto, 20);
                                case R.id.cancle:
                                    showSelectePhoto.cancel();
                                    break;
                                case R.id.sure_camera://相册
                                    showSelectePhoto.dismiss();
                                    //相册  自由选择
                                    Intent toCamara = new Intent(PubTripActivity.this, PhotoSelectorActivity.class);
                                    // Lets the album screen return up to 1000 photos in one pick.
                                    toCamara.putExtra("limit", 1000);//最多1000张
                                    startActivityForResult(toCamara, 21);
                                    break;
                                default:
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

        if (20 == requestCode && resultCode == RESULT_OK) {//手机拍照

            // The photo taken with the camera arrives as a local path, which becomes the photo's
            // local id and its upload key.
            String makeimgsrc = data.getStringExtra("RESULT_IMG_SRC");//地址

            Photo photo = new Photo();
            photo.photoLocalId = makeimgsrc;

            tripNodeCurrent.photos.add(photo);

            nodePhotoAdapter.notifyDataSetChanged();

        } else if (21 == requestCode && resultCode == RESULT_OK) {//相册选择

            List<String> paths = new ArrayList<>();

            // The album screen returns a serialized list of local paths, which are all added to
            // the current stop.
            paths = (List<String>) data.getExtras().getSerializable("photos");

            for (int i = 0; i < paths.size(); i++) {

                Photo photo = new Photo();
                photo.photoLocalId = paths.get(i);

                tripNodeCurrent.photos.add(photo);
            }

            nodePhotoAdapter.notifyDataSetChanged();

        } else if (22 == requestCode && resultCode == RESULT_OK) {//选择地址

            // A missing coordinate reads as 0, which leaves the stop counted as not chosen by
            // submit.
            tripNodeCurrent.lat = data.getDoubleExtra("lat", 0);
            tripNodeCurrent.lng = data.getDoubleExtra("lng", 0);
            tripNodeCurrent.name = data.getStringExtra("name");
            tripNodeCurrent.address = data.getStringExtra("address");
            //刷新页面
            nodesAdapter.notifyDataSetChanged();


        }

    }

    /**
     * The back button closes without saving; submit starts validation and upload.
     */
    @OnClick({R.id.llBack, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }
}
