/*
 * Shows one personal post, picked by the id in the launching Intent. The viewer can browse its
 * photos, see who liked it, share or delete it, and like it for free or with a paid tip. The
 * base-class hooks split the setup: initVariables reads the extras, initViews inflates and binds
 * the layout, and loadData requests the detail. The response callback fills detailBean and renders
 * it through setViewContent. The click handlers check detailBean before they act. A delete
 * reported by BeidouShareHelper ends the screen with the deleted id as its result. A tip goes from
 * the tip dialog to goPay, which asks the server for a trade number and passes it to PayUtils.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.helper.BeidouShareHelper;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.myinfo.been.PersonalNewDetailBean;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.GlideImageLoader;
import com.calnovia.iwherego.utils.PayUtils;
import com.calnovia.iwherego.view.CircleTransform;
import com.calnovia.libumengbase.UmengTJUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementing the helper's delete callback lets BeidouShareHelper report a delete request back to
 * detailDeletCallBack.
 */
public class CircleDongtaiDetailActivity extends AppBaseActivity implements BeidouShareHelper.DetailDeletCallBack {

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    /**
     * Holds the Unbinder from the ButterKnife.bind call in initViews; onDestroy releases it.
     */
    private Unbinder bind;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_01)
    ImageView iv01;

    @BindView(R.id.iv_02)
    ImageView iv02;
    @BindView(R.id.iv_03)
    ImageView iv03;
    @BindView(R.id.iv_04)
    ImageView iv04;
    @BindView(R.id.tv_dz_number)
    TextView tvDzNumber;

    @BindView(R.id.iv_05)
    ImageView iv05;
    @BindView(R.id.iv_06)
    ImageView iv06;
    @BindView(R.id.ll_dianzan)
    LinearLayout llDianzan;
    private PersonalNewDetailBean detailBean;
    private BeidouShareHelper shareHelper;

    @BindView(R.id.rlv_photos)
    RecyclerView rlvPhotos;
    private String personalNewsId;
    /**
     * Overwritten from the "type" extra; the value "1" selects the tddtnrxq_ analytics event
     * names, and anything else selects the dtnrxq_ ones.
     */
    private String type = "";
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.rv_zanshang)
    RelativeLayout rvZanshang;
    /**
     * The post author's id, sent as the payee when a tip trade is created; initVariables falls
     * back to userId when the extra is empty.
     */
    private String articleUserId;
    /**
     * Tip amount as a string, set to "2" or "6" by the tip dialog and read later by goPay.
     */
    private String money;
    /**
     * These two checkboxes belong to the tip dialog and are assigned each time it is built; goPay
     * reads cb_ali_pay to choose the payment path.
     */
    private CheckBox cb_ali_pay;
    private CheckBox cb_wx_pay;
    private String userId;
    /**
     * Payment-method row inside the tip dialog, made visible once an amount has been picked.
     */
    private LinearLayout llpay;
    private ShowOnBottomDialog zanDialog;
    private PayUtils payUtils;


    /**
     * Grid adapter over the post's image URLs; tapping a cell opens a full-size pager positioned
     * at that cell.
     */
    public class Circle01PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> pics = new ArrayList<>();

        public Circle01PicAdapter(List<String> photos) {
            // The list is copied into pics, so a null photo list just gives an empty grid.
            if (photos != null)
                pics.addAll(photos);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_circle01_photos, null);
            return new PicViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PicViewHolder holder1 = (PicViewHolder) holder;
            // A placeholder image shows until Glide has loaded the URL at this position.
            Glide.with((Activity) mContext).load(pics.get(position)).placeholder(R.mipmap.myorder_noimg).into(holder1.ivImg);
        }

        @Override
        public int getItemCount() {
            return pics == null ? 0 : pics.size();
        }

        class PicViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_img)
            ImageView ivImg;

            PicViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the tap happens, so it matches the cell's
                        // current binding, and the pager receives the whole list.
                        createDialogForScanpics(getAdapterPosition(), pics);
                    }
                });
            }
        }
    }

    /**
     * Builds a centred dialog whose Banner pages through every photo, starts it on the tapped
     * index, and dismisses the dialog when iv_cancel is tapped.
     */
    private void createDialogForScanpics(int adapterPosition, List<String> pics) {
        final ShowOnBottomDialog picDialog = creatDialog(R.layout.scan_pic_banner_dialog, null, null, Gravity.CENTER);
        View view = picDialog.getShowView();
        Banner banner = (Banner) view.findViewById(R.id.banner);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        banner.setImages(pics).setImageLoader(new GlideImageLoader()).setBannerStyle(1).start();
        // The index is applied after start(), once the banner already has its images.
        banner.setCurPosition(adapterPosition);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picDialog.dismiss();
            }
        });
    }

    /**
     * Binds the layout, sets the title, and shows the right-hand "more" icon, which onViewClicked
     * treats as the share button. It also puts the photos in a three-column grid and registers
     * this screen for delete callbacks.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_dongtai_detail);
        bind = ButterKnife.bind(this);
        tvTitle.setText("详情");
        tvTitleRightImg.setVisibility(View.VISIBLE);
        tvTitleRightImg.setImageResource(R.mipmap.icon_title_more);
        rlvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        shareHelper = new BeidouShareHelper(this, 4);
        shareHelper.setDetailDeletCallBack(this);
        // The tip row is made visible here, so every detail screen of this kind offers tipping.
        rvZanshang.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the delete for the current user and this post. Success needs server_status 200 and
     * state 1; the screen then finishes with RESULT_OK and the personalNewsId extra so the caller
     * can drop the post. A state other than 1 shows a failure toast. A non-200 status leaves the
     * screen unchanged with no message, and a null result means a network error.
     */
    @Override
    public void detailDeletCallBack() {
        Net.getInstance().delPersonalNews(IApplication.getInstance().getUserId_2(), personalNewsId,
                new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        if (result == null) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONObject root = JsonTools.getJSONObject(result);
                            if (JsonTools.getInt(root, "server_status") == 200) {
                                if (JsonTools.getInt(root, "state") == 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("personalNewsId", personalNewsId);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }
                });

    }

    /**
     * Reads the post id, type, author id and viewer id from the Intent. If articleUserId is
     * missing or "", it takes userId, so a viewer id of 42 with no author extra makes both 42.
     * payUtils is created here so that goPay has it ready.
     */
    @Override
    protected void initVariables() {
        super.initVariables();
        Intent intent = getIntent();
        personalNewsId = intent.getStringExtra("personalNewsId");
        type = intent.getStringExtra("type");
        articleUserId = intent.getStringExtra("articleUserId");
        userId = intent.getStringExtra("userId");
        if(TextUtils.isEmpty(articleUserId))
            articleUserId = userId;
        payUtils = new PayUtils(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        getDongtaiDetail();
    }

    /**
     * Shows the loading dialog and fetches the post for the current viewer. The callback hides the
     * dialog on every outcome, including a null result. A non-200 status shows the server's
     * server_error text instead of rendering.
     */
    private void getDongtaiDetail() {

        showLoadingDialog();
        Net.getInstance().getPersonnalDtDetail(personalNewsId, userId,
                new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        hideLoadingDialog();
                        if (result == null) {
                            Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONObject root = JsonTools.getJSONObject(result);
                            if (JsonTools.getInt(root, "server_status") == 200) {

                                // The whole response is parsed into the bean only after the status
                                // check; detailBean stays null until then, and the share, tip and
                                // liked-people taps are ignored while it is null.
                                detailBean = JSON.parseObject(result, PersonalNewDetailBean.class);
                                setViewContent();
                            } else {
                                Toast.makeText(mContext, JsonTools.getString(root, "server_error"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
    }

    /**
     * Renders detailBean: header avatar cropped to a circle, name, address, text, and a new photo
     * adapter. Then comes the like row, where slots iv02 to iv06 hold the first five likers in
     * order: likes index i goes into slot iv02 plus i.
     */
    private void setViewContent() {
        Glide.with(this).load(detailBean.getAvatar()).placeholder(R.mipmap.default_head_icon_personnal).transform(new CircleTransform(this)).into(ivHead);
        tvName.setText(detailBean.getNickName());
        tvAddress.setText(detailBean.getAddress());
        tvContent.setText(detailBean.getCnt());
        rlvPhotos.setAdapter(new Circle01PicAdapter(detailBean.getImgs()));

        List<PersonalNewDetailBean.LikeedPeople> likes = detailBean.getLikes();
        // With zero likes the whole row is hidden and no avatar is loaded.
        if (detailBean.getLikesCount() > 0) {
            // The count is followed by a fixed suffix, so 7 likes displays "7人点赞".
            tvDzNumber.setText(detailBean.getLikesCount() + "人点赞");
            llDianzan.setVisibility(View.VISIBLE);
            // Five or more likes fill all five slots with likes 0 to 4, hide nothing, and leave
            // later likers to the liked-people screen.
            if (detailBean.getLikesCount() >= 5) {
                Glide.with(this).load(likes.get(0).getAvatar()).transform(new CircleTransform(this)).into(iv02);
                Glide.with(this).load(likes.get(1).getAvatar()).transform(new CircleTransform(this)).into(iv03);
                Glide.with(this).load(likes.get(2).getAvatar()).transform(new CircleTransform(this)).into(iv04);
                Glide.with(this).load(likes.get(3).getAvatar()).transform(new CircleTransform(this)).into(iv05);
                Glide.with(this).load(likes.get(4).getAvatar()).transform(new CircleTransform(this)).into(iv06);
            } else {
                // Below five, the unused trailing slots are hidden. For example, 3 likes hides
                // iv05 and iv06 and loads likes 0, 1 and 2 into iv02, iv03 and iv04.
                switch (detailBean.getLikesCount()) {
                    case 1:
                        iv03.setVisibility(View.GONE);
                        iv04.setVisibility(View.GONE);
                        iv05.setVisibility(View.GONE);
                        iv06.setVisibility(View.GONE);
                        Glide.with(this).load(likes.get(0).getAvatar()).transform(new CircleTransform(this)).into(iv02);

                        break;
                    case 2:
                        iv04.setVisibility(View.GONE);
                        iv05.setVisibility(View.GONE);
                        iv06.setVisibility(View.GONE);
                        Glide.with(this).load(likes.get(0).getAvatar()).transform(new CircleTransform(this)).into(iv02);
                        Glide.with(this).load(likes.get(1).getAvatar()).transform(new CircleTransform(this)).into(iv03);

                        break;
                    case 3:
                        iv05.setVisibility(View.GONE);
                        iv06.setVisibility(View.GONE);
                        Glide.with(this).load(likes.get(0).getAvatar()).transform(new CircleTransform(this)).into(iv02);
                        Glide.with(this).load(likes.get(1).getAvatar()).transform(new CircleTransform(this)).into(iv03);
                        Glide.with(this).load(likes.get(2).getAvatar()).transform(new CircleTransform(this)).into(iv04);
                        break;
                    case 4:
                        iv06.setVisibility(View.GONE);
                        Glide.with(this).load(likes.get(0).getAvatar()).transform(new CircleTransform(this)).into(iv02);
                        Glide.with(this).load(likes.get(1).getAvatar()).transform(new CircleTransform(this)).into(iv03);
                        Glide.with(this).load(likes.get(2).getAvatar()).transform(new CircleTransform(this)).into(iv04);
                        Glide.with(this).load(likes.get(3).getAvatar()).transform(new CircleTransform(this)).into(iv05);
                        break;
                }

            }
        } else {

            llDianzan.setVisibility(View.GONE);
        }
    }

    /**
     * Binds views after the base onCreate; the Unbinder released in onDestroy is the one kept from
     * initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Dispatches the four bound taps. Every action except back waits until detailBean has loaded.
     */
    @OnClick({R.id.llBack, R.id.ll_dianzan, R.id.tv_TitleRightImg, R.id.rv_zanshang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.ll_dianzan:
                if (detailBean == null)
                    break;
                // The liked-people list opens only when HomeActivity.checkLogin returns true;
                // checkLogin is handed an Intent for the same target.
                if (HomeActivity.checkLogin(this, new Intent(this, LikedPeopleActivity.class))) {
                    if (type.equals("1")) {
                        UmengTJUtils.mobclickAgentOnEvent(this, "tddtnrxq_click_ckzs");
                    } else {
                        UmengTJUtils.mobclickAgentOnEvent(this, "dtnrxq_click_ckzs");
                    }
                    Intent intent = new Intent(this, LikedPeopleActivity.class);
                    // The post id comes from the loaded bean, converted to a string by the "" +
                    // concatenation.
                    intent.putExtra("articleId", "" + detailBean.getPersonalNewsId());
                    intent.putExtra("articleType", "0");
                    startActivity(intent);
                }
                break;
            case R.id.rv_zanshang:
                if (detailBean != null)
                    showzandialog();
                break;
            case R.id.tv_TitleRightImg:
                if (detailBean == null)
                    break;
                if (type.equals("1")) {
                    UmengTJUtils.mobclickAgentOnEvent(this, "tddtnrxq_click_share");
                } else {
                    UmengTJUtils.mobclickAgentOnEvent(this, "dtnrxq_click_share");
                }
                // Passes the post id and type to the share helper, which carries out the share.
                shareHelper.setPersonnalDetailShareId("" + detailBean.getPersonalNewsId(), type);
                break;
        }
    }

    /**
     * Builds the tip dialog with a close button, two fixed amounts, a free like and two payment
     * rows. Picking an amount stores it in money and reveals the payment row. Picking a payment
     * row checks its box, unchecks the other, closes the dialog and calls goPay. The free like
     * posts an ordinary like with articleType "0".
     */
    private void showzandialog() {

        zanDialog = creatDialog(R.layout.dialog_dongtai_detail_zan, new int[]{R.id.iv_cancel, R.id.ll_two_yuan, R.id.ll_six_yuan, R.id.ll_no_money, R.id.ll_alipay, R.id.ll_wxpay}, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_cancel:
                        zanDialog.dismiss();
                        break;
                    case R.id.ll_two_yuan:
                        UmengTJUtils.mobclickAgentOnEvent(CircleDongtaiDetailActivity.this, "tddtnrxq_click_zs1");
                        llpay.setVisibility(View.VISIBLE);
                        money = "2";
                        break;
                    case R.id.ll_six_yuan:
                        UmengTJUtils.mobclickAgentOnEvent(CircleDongtaiDetailActivity.this, "tddtnrxq_click_zs2");
                        llpay.setVisibility(View.VISIBLE);
                        money = "6";
                        break;
                    case R.id.ll_no_money:
                        UmengTJUtils.mobclickAgentOnEvent(CircleDongtaiDetailActivity.this, "tddtnrxq_click_zs");
                        putongdianzan(IApplication.getInstance().getUserId_2(), personalNewsId, "0");
                        zanDialog.dismiss();
                        break;
                    case R.id.ll_alipay:
                        cb_ali_pay.setChecked(true);
                        cb_wx_pay.setChecked(false);
                        zanDialog.dismiss();
                        goPay();
                        break;
                    case R.id.ll_wxpay:
                        cb_wx_pay.setChecked(true);
                        cb_ali_pay.setChecked(false);
                        zanDialog.dismiss();
                        goPay();
                        break;
                }
            }
        }, Gravity.CENTER, false, false);

        // These lookups run after creatDialog returns but before show(). The listener above uses
        // llpay and the checkboxes, which are set by then because taps can only arrive once the
        // dialog is shown.
        View showView = zanDialog.getShowView();
        llpay = (LinearLayout) showView.findViewById(R.id.ll_pay);
        cb_ali_pay = (CheckBox) showView.findViewById(R.id.cb_ali_pay);
        cb_wx_pay = (CheckBox) showView.findViewById(R.id.cb_wx_pay);
        TextView tv_name = (TextView) showView.findViewById(R.id.tv_name);
        ImageView iv_head = (ImageView) showView.findViewById(R.id.iv_head);
        // The dialog's header repeats the author's name and avatar from the loaded post.
        tv_name.setText(detailBean.getNickName());
        Glide.with(this).load(detailBean.getAvatar()).into(iv_head);

        zanDialog.show();
    }

    /**
     * Creates a tip trade: payer userId, payee articleUserId, this post, type "0" and the chosen
     * money. On status 200 it reads tradeNo. Because the payment row set the checkboxes just
     * before this call, a checked cb_ali_pay sends tradeNo to createAlipayOrder and anything else
     * sends it to createWxOrder. Other statuses show server_error.
     */
    private void goPay() {

        Net.getInstance().createArticleLikesTrade(userId, articleUserId, personalNewsId, "0", money, new Net.CallBackString() {
            @Override
            public void back(String result) {
                if (result == null) {
                    Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject root = JsonTools.getJSONObject(result);
                    if (JsonTools.getInt(root, "server_status") == 200) {
                        String tradeNo = JsonTools.getString(root, "tradeNo");
                        if (cb_ali_pay.isChecked()) {
                            payUtils.createAlipayOrder(tradeNo);
                        } else {
                            payUtils.createWxOrder(tradeNo);
                        }
                    } else {
                        Toast.makeText(mContext, JsonTools.getString(root, "server_error"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bindings are released after the base onDestroy, which clears the bound view fields.
        bind.unbind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to shareHelper so the share flows it started can finish their
        // callbacks.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a free like for the given article. Only state 1 shows the success toast. server_status
     * is not read, and any other state passes silently, while a null result shows a network error.
     */
    private void putongdianzan(String userId, String articleId, String articleType) {
        Net.getInstance().articleLikes(articleId, userId, articleType, new Net.CallBackString() {
            @Override
            public void back(String result) {
                if (result == null) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject object = JsonTools.getJSONObject(result);
                    int status = JsonTools.getInt(object, "state");
                    if (status == 1) {
                        Toast.makeText(CircleDongtaiDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
