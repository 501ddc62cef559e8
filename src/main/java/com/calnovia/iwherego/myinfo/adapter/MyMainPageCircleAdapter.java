/*
 * Feeds a RecyclerView of personal posts, choosing one of three row layouts from each post's
 * article type: text with pictures, a trip with a horizontal strip of stops, or a photo with text.
 * Rows hold nested adapters for picture grids and trip stops. Each row type opens a like dialog
 * that either sends a free like or starts a paid like at a fixed amount. Post data lives in
 * mDatas, which like callbacks update in place before redrawing that one row. The dialog's views
 * and the chosen amount are kept in fields that goPay reads later. The hosting Context must be a
 * BaseActivity, and for the own-posts list also a PersonnalMainPage.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.TripInfoActivity2;
import com.calnovia.iwherego.myinfo.activity.CircleDongtaiDetailActivity;
import com.calnovia.iwherego.myinfo.activity.PersonnalMainPage;
import com.calnovia.iwherego.myinfo.been.HomePageListBean;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.PayUtils;
import com.calnovia.libumengbase.UmengTJUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyMainPageCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Posts shown, in display order. This list object is never replaced: setMdatas appends to it,
     * clearMdatas empties it, and like callbacks edit its entries by position.
     */
    private List<HomePageListBean.HomePageBean> mDatas = new ArrayList<>();
    private Context mContext;
    private final LayoutInflater inflater;
    /**
     * nikeName and avater are shown at the top of the like dialog, not in the rows.
     */
    private String nikeName;
    private String avater;
    /**
     * Owner of the viewed page. It is used as the article owner for paid likes and detail pages
     * opened from another user's list. The short constructor leaves it as an empty string.
     */
    private String homeUserId = "";
    private int typeCircle = 0;//这个adapter 所在列表 0代表我的动态，1代表他的动态
    /**
     * Carries out the payment step once goPay gets a trade number from the server.
     */
    private PayUtils payUtils;

    /**
     * 指定列表类型的构造方法
     * @param type       0代表我的动态，1代表他的动态
     */
    public MyMainPageCircleAdapter(Context mContext, int type, String homeUserId, String userName, String userImgUrl) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.typeCircle = type;
        this.homeUserId = homeUserId;
        this.nikeName = userName;
        this.avater = userImgUrl;
        // The cast fails for any Context that is not a BaseActivity, so the adapter can only be
        // built from such an activity.
        payUtils = new PayUtils((BaseActivity) mContext);
    }

    /**
     * 不指定类型的构造方法，默认为我的动态
     */
    public MyMainPageCircleAdapter(Context mContext, String userName, String userImgUrl) {
        // typeCircle stays 0 and homeUserId stays empty, so rows behave as the own-posts list.
        this.mContext = mContext;
        this.nikeName = userName;
        this.avater = userImgUrl;
        inflater = LayoutInflater.from(mContext);
        payUtils = new PayUtils((BaseActivity) mContext);
    }

    public void setMdatas(List<HomePageListBean.HomePageBean> mDatas) {
        // Appends rather than replaces: calling it twice with the same page shows that page twice.
        // The full notify redraws every row.
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void clearMdatas() {
        // Sends no change notification. The list redraws only when setMdatas runs next or another
        // notify is made.
        this.mDatas.clear();
    }

    public List<HomePageListBean.HomePageBean> getMdatas() {
        // Returns the live list, not a copy, so changes the caller makes show up here without any
        // notification.
        return mDatas;
    }

    /**
     * These values serve as RecyclerView view types and match the article type numbers 0, 1 and 2
     * on each post.
     */
    private static final int articleType01 = 0;//     0 文本+图片 Circle01ViewHolder
    private static final int articleType02 = 1;//    1 行程 Circle02ViewHolder
    private static final int articleType03 = 2;//    2 美图+文本 Circle03ViewHolder

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which yields only these three constants.
        if (viewType == articleType01) {
            View inflate = inflater.inflate(R.layout.item_personal_circle01, parent, false);
            Circle01ViewHolder holder = new Circle01ViewHolder(inflate);
            return holder;
        } else if (viewType == articleType02) {
            View inflate = inflater.inflate(R.layout.item_personal_circle02, parent, false);
            Circle02ViewHolder holder = new Circle02ViewHolder(inflate);
            return holder;
        } else if (viewType == articleType03) {
            View inflate = inflater.inflate(R.layout.item_personal_circle03, parent, false);
            Circle03ViewHolder holder = new Circle03ViewHolder(inflate);
            return holder;
        }
        // Reached only for a view type outside 0 to 2; it falls back to the text-and-picture row.
        View inflate = inflater.inflate(R.layout.item_personal_circle01, parent, false);
        Circle01ViewHolder holder = new Circle01ViewHolder(inflate);
        return holder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final RecyclerView.ViewHolder itemholder, final int position) {
        // The post is read once and captured by the click handlers below, together with the
        // bind-time position.
        final HomePageListBean.HomePageBean homePageBean = this.mDatas.get(position);
        if (itemholder instanceof Circle01ViewHolder) {

            final Circle01ViewHolder holder = (Circle01ViewHolder) itemholder;
            // createTime is expected as 'YYYY-MM-DD hh:mm:ss'. The part before the space is split
            // on dashes into year, month and day, so split[1] is the month and split[2] the day. A
            // value with fewer than two dashes makes the indexing throw.
            String[] split = homePageBean.getCreateTime().split(" ")[0].split("-");
            // Month and day are joined with the month and day markers, so parts MM and DD become
            // 'MM月DD日'.
            holder.tvTimeDay.setText(split[1] + "月" + split[2] + "日");
            holder.tvTimeMonth.setText(split[1] + "月");
            holder.description.setText(homePageBean.getCnt());

            holder.location.setText(homePageBean.getAddress());

            // Appending an empty string turns the count into text. Passing the int directly would
            // make setText read it as a string resource ID.
            holder.tvDianzanNumber.setText(homePageBean.getLikesCount() + "");

            // Without this, the inner list would consume taps on the picture grid. On finger-up
            // the listener fires the row's own click, and returning false still lets the grid
            // handle scrolling and its cells' clicks.
            holder.pics.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        holder.itemView.performClick();
                    }
                    return false;
                }
            });

            // liked is 1 when the current user has liked the post; any other value shows the empty
            // icon.
            if (homePageBean.getLiked() == 1) {
                holder.tvDianzan.setBackgroundResource(R.mipmap.zan_choosed);
            } else {
                holder.tvDianzan.setBackgroundResource(R.mipmap.zan_nochoose);
            }

            holder.tvDianzan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Every row type passes article type "0" to the dialog, whatever the post's
                    // own article type.
                    showzandialog(IApplication.getInstance().getUserId_2(), homePageBean.getPersonalNewsId() + "", "0", position, holder);
                }
            });

            // One picture shows in the large single view; two or more use a three-column grid;
            // none hides both. For example, five pictures give a grid row of three and a row of
            // two.
            if (homePageBean.getImgs() != null && homePageBean.getImgs().size() > 0) {
                if (homePageBean.getImgs().size() == 1) {
                    holder.pics.setVisibility(View.GONE);
                    holder.ivOnePic.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(homePageBean.getImgs().get(0)).into(holder.ivOnePic);
                } else {
                    holder.pics.setVisibility(View.VISIBLE);
                    holder.ivOnePic.setVisibility(View.GONE);
                    // The layout manager and a new grid adapter are set on every bind. A recycled
                    // row therefore drops the previous post's grid and shows only this post's
                    // pictures.
                    holder.pics.setLayoutManager(new GridLayoutManager(mContext, 3));
                    // The grid adapter copies the picture list and keeps this row's position for
                    // its cells' click handler.
                    Circle01PicAdapter adapter = new Circle01PicAdapter(homePageBean.getImgs(), position);
                    holder.pics.setAdapter(adapter);
                }

            } else {
                // Both views are hidden here because a recycled holder may still show a previous
                // post's pictures.
                holder.pics.setVisibility(View.GONE);
                holder.ivOnePic.setVisibility(View.GONE);
            }

        } else if (itemholder instanceof Circle02ViewHolder) {
            final Circle02ViewHolder holder = (Circle02ViewHolder) itemholder;


            holder.tvTitle.setText(homePageBean.getTripTitle());
            // Trip start and end times are split on dashes only, so they are expected as
            // 'YYYY-MM-DD'. Parts 1 and 2 of each build a range like 'MM月DD日-MM月DD日'.
            String[] split = homePageBean.getTripStartTime().split("-");
            String[] split1 = homePageBean.getTripEndTime().split("-");
            holder.tvTime.setText(split[1] + "月" + split[2] + "日" + "-" + split1[1] + "月" + split1[2] + "日");

            // The stop strip scrolls sideways. Its adapter keeps the post's own stop list rather
            // than a copy.
            holder.rlvXingcheng.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            Circle02TripNodeAdapter adapter = new Circle02TripNodeAdapter(homePageBean.getTripNodes());
            holder.rlvXingcheng.setAdapter(adapter);

            holder.tvDianzanNumber.setText(homePageBean.getLikesCount() + "");
            holder.location.setText(homePageBean.getAddress());

            if (homePageBean.getLiked() == 1) {
                holder.tvDianzan.setBackgroundResource(R.mipmap.zan_choosed);
            } else {
                holder.tvDianzan.setBackgroundResource(R.mipmap.zan_nochoose);
            }

            // Same pass-through as the picture grid: finger-up on the stop strip clicks the row,
            // which opens the trip page.
            holder.rlvXingcheng.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        holder.itemView.performClick();
                    }
                    return false;
                }
            });

            holder.tvDianzan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showzandialog(IApplication.getInstance().getUserId_2(), homePageBean.getPersonalNewsId() + "", "0", position, holder);
                }
            });

        } else if (itemholder instanceof Circle03ViewHolder) {

            final Circle03ViewHolder holder = (Circle03ViewHolder) itemholder;
            // Same date parsing as the text-and-picture row; this row fills only the day field.
            String[] split = homePageBean.getCreateTime().split(" ")[0].split("-");
            holder.tvTimeDay.setText(split[1] + "月" + split[2] + "日");

            // Both branches show the placeholder while loading. The null case passes an empty
            // string to Glide instead of the null photo.
            if (homePageBean.getPhoto() != null) {
                Glide.with(mContext).load(homePageBean.getPhoto()).placeholder(R.mipmap.myorder_noimg).into(holder.ivImg);
            } else {
                Glide.with(mContext).load("").placeholder(R.mipmap.myorder_noimg).into(holder.ivImg);
            }

            holder.tvContent.setText(homePageBean.getTitle());
            holder.location.setText(homePageBean.getAddress());
            holder.tvDianzanNumber.setText(homePageBean.getLikesCount() + "");
            if (homePageBean.getLiked() == 1) {
                holder.tvDianzan.setBackgroundResource(R.mipmap.zan_choosed);
            } else {
                holder.tvDianzan.setBackgroundResource(R.mipmap.zan_nochoose);
            }

            // This row's holder sets no row click, so on this row only the like button reacts to
            // taps.
            holder.tvDianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showzandialog(IApplication.getInstance().getUserId_2(), homePageBean.getPersonalNewsId() + "", "0", position, holder);
                }
            });

        }


    }

    private void quxiaoDianzan(String userId, String articleId, String articleType, final int position, RecyclerView.ViewHolder holder) {
        Net.getInstance().removeArticleLikes(articleId, userId, articleType, new Net.CallBackString() {
            @Override
            public void back(String result) {
                if (result == null) {

                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();

                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(result);
                    int _status = JsonTools.getInt(jsonObject, "state");
                    if (_status == 1) {
                        mDatas.get(position).setLikesCount(mDatas.get(position).getLikesCount() - 1);
                        mDatas.get(position).setLiked(0);
                        notifyItemChanged(position);
                    }
                }
            }
        });

    }

    /**
     * Sends a free like. A null result means the request failed and shows a network-error toast.
     * On state 1, the post at the bind-time position gains one like and has liked set to 1; then
     * only that row is redrawn, which also swaps the icon. For example, a count of 4 becomes 5.
     * Any other state changes nothing on screen.
     */
    private void putongdianzan(String userId, String articleId, String articleType, final int position, RecyclerView.ViewHolder holder) {
        Net.getInstance().articleLikes(articleId, userId, articleType, new Net.CallBackString() {
            @Override
            public void back(String result) {
                if (result == null) {

                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();

                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(result);
                    int _status = JsonTools.getInt(jsonObject, "state");
                    if (_status == 1) {

                        mDatas.get(position).setLikesCount(mDatas.get(position).getLikesCount() + 1);
                        mDatas.get(position).setLiked(1);
                        notifyItemChanged(position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The outer mDatas is never null in this class, so the result is the list size.
        return this.mDatas == null ? 0 : this.mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps article type 0, 1 or 2 to the matching view type. Any other value goes to the base
        // class, which returns 0, so unknown posts render as text-and-picture rows.
        return this.mDatas.get(position).getArticleType() == 0 ? articleType01 :
                this.mDatas.get(position).getArticleType() == 1 ? articleType02 :
                        this.mDatas.get(position).getArticleType() == 2 ? articleType03 :
                                super.getItemViewType(position);
    }

    /**
     * Row for text with pictures. Its constructor installs the row click that opens the post
     * detail page.
     */
    public class Circle01ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userHead)
        ImageView userHead;
        @BindView(R.id.tv_time_day)
        TextView tvTimeDay;
        @BindView(R.id.tv_time_month)
        TextView tvTimeMonth;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.pics)
        RecyclerView pics;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.tv_dianzan_number)
        TextView tvDianzanNumber;
        @BindView(R.id.iv_one_pic)
        ImageView ivOnePic;
        @BindView(R.id.v_tidai)
        View vTidai;
        @BindView(R.id.tv_dianzan)
        TextView tvDianzan;

        Circle01ViewHolder(View view) {
            super(view);
            // Locates the matching _ViewBinding class and fills the annotated fields. Without this
            // call every field stays null and the bind pass throws.
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CircleDongtaiDetailActivity.class);
                    // getAdapterPosition is read at click time, so the id comes from the post this
                    // row currently shows.
                    intent.putExtra("personalNewsId", mDatas.get(getAdapterPosition()).getPersonalNewsId() + "");
                    intent.putExtra("userId", IApplication.getInstance().getUserId_2());
                    intent.putExtra("type", typeCircle + "");
                    // From another user's list, the detail page starts plainly with that user as
                    // article owner. From the own list, it starts for a result with GO_DETAIL,
                    // which needs mContext to be a PersonnalMainPage. Each branch logs its own
                    // analytics event first.
                    if (typeCircle == 1) {
                        //他人主页点击动态 友盟统计
                        UmengTJUtils.mobclickAgentOnEvent((Activity) mContext, "tdgrzy_click_ckdtxq");


                        intent.putExtra("articleUserId", homeUserId);
                        mContext.startActivity(intent);
                    } else {
                        UmengTJUtils.mobclickAgentOnEvent((Activity) mContext, "wdgrzy_click_ckdt");

                        intent.putExtra("articleUserId", "");
                        ((PersonnalMainPage) mContext).startActivityForResult(intent, GO_DETAIL);
                    }

                }
            });
        }
    }

    /**
     * Request code passed to startActivityForResult when a detail page opens from the own-posts
     * list.
     */
    public static final int GO_DETAIL = 101;

    /**
     * Row for a trip post. A tap logs an analytics event for the own or the other list, then opens
     * the trip page by tripId with no result expected.
     */
    public class Circle02ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userHead)
        ImageView userHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rlv_xingcheng)
        RecyclerView rlvXingcheng;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.tv_dianzan_number)
        TextView tvDianzanNumber;
        @BindView(R.id.tv_dianzan)
        TextView tvDianzan;

        Circle02ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (typeCircle == 0) {
                        //自己主页点击动态 友盟统计
                        UmengTJUtils.mobclickAgentOnEvent((Activity) mContext, "wdgrzy_click_ckdt");
                    } else {
                        //他人主页点击动态 友盟统计
                        UmengTJUtils.mobclickAgentOnEvent((Activity) mContext, "tdgrzy_click_ckdtxq");
                    }

                    Intent intent = new Intent(mContext, TripInfoActivity2.class);
                    intent.putExtra("tripId", mDatas.get(getAdapterPosition()).getTripId() + "");
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * Row for a photo with text; it only holds bound views.
     */
    public class Circle03ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userHead)
        ImageView userHead;
        @BindView(R.id.tv_time_day)
        TextView tvTimeDay;
        @BindView(R.id.tv_time_month)
        TextView tvTimeMonth;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.tv_dianzan_number)
        TextView tvDianzanNumber;
        @BindView(R.id.tv_dianzan)
        TextView tvDianzan;

        Circle03ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Feeds the horizontal stop strip of a trip row, one cell per stop, numbered from 1.
     */
    public class Circle02TripNodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<HomePageListBean.HomePageBean.TripNode> mDatas = new ArrayList<>();

        public Circle02TripNodeAdapter(List<HomePageListBean.HomePageBean.TripNode> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With no parent, the cell's root layout_ attributes are not applied, and the layout
            // manager supplies default size parameters instead.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_circle2_xingcheng, null);
            TripViewHolder holder = new TripViewHolder(inflate);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TripViewHolder holder1 = (TripViewHolder) holder;
            HomePageListBean.HomePageBean.TripNode tripNode = mDatas.get(position);
            // Numbers are 1-based, so the first stop shows 1.
            holder1.tvNumber.setText((position + 1) + "");
            holder1.tvAddress.setText(tripNode.getAddress());
            // Only the stop's first image is shown; stops without images skip the load.
            if (tripNode.getImgs() != null && tripNode.getImgs().size() > 0) {
                Glide.with(mContext).load(tripNode.getImgs().get(0)).placeholder(R.mipmap.myorder_noimg).into(holder1.ivBuzou);
            }
        }

        @Override
        public int getItemCount() {
            return this.mDatas.size();
        }

        class TripViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_buzou)
            ImageView ivBuzou;
            @BindView(R.id.tv_number)
            TextView tvNumber;
            @BindView(R.id.tv_address)
            TextView tvAddress;
            @BindView(R.id.tv_distance)
            TextView tvDistance;

            TripViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

            }
        }
    }

    /**
     * Dialog from the latest showzandialog call. The click handler reads this field, so it refers
     * to the newest dialog.
     */
    private ShowOnBottomDialog zanDialog;

    /**
     * Builds a new dialog on each call and shows the viewed page's name and avatar. The six listed
     * IDs share one handler. Cancel closes the dialog; two or six stores the amount and reveals
     * the payment row; the no-money option sends a free like. Each payment option ticks its check
     * box, closes the dialog and calls goPay. The paid like goes to the viewer when typeCircle is
     * 0 and to homeUserId otherwise.
     */
    private void showzandialog(final String userId, final String articleId, final String articleType, final int position, final RecyclerView.ViewHolder holder) {

        zanDialog = ((BaseActivity) mContext).creatDialog(R.layout.dialog_dongtai_detail_zan, new int[]{R.id.iv_cancel, R.id.ll_two_yuan, R.id.ll_six_yuan, R.id.ll_no_money, R.id.ll_alipay, R.id.ll_wxpay}, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.iv_cancel:
                        zanDialog.dismiss();
                        break;

                    case R.id.ll_two_yuan:
                        // Choosing an amount only stores it and shows the payment choices; nothing
                        // is sent until a payment option is tapped.
                        llpay.setVisibility(View.VISIBLE);
                        money = "2";
                        break;
                    case R.id.ll_six_yuan:
                        llpay.setVisibility(View.VISIBLE);
                        money = "6";
                        break;
                    case R.id.ll_no_money:
                        // Reads the current user id again instead of userId. The call sites fill
                        // userId from the same getter.
                        putongdianzan(IApplication.getInstance().getUserId_2(), articleId, articleType, position, holder);
                        zanDialog.dismiss();
                        break;

                    case R.id.ll_alipay:
                        // The check boxes record which payment path goPay's callback takes, since
                        // goPay itself has no payment argument.
                        cb_ali_pay.setChecked(true);
                        cb_wx_pay.setChecked(false);
                        zanDialog.dismiss();
                        goPay(userId, typeCircle == 0 ? userId : homeUserId, articleId, articleType);
                        break;

                    case R.id.ll_wxpay:
                        cb_wx_pay.setChecked(true);
                        cb_ali_pay.setChecked(false);
                        zanDialog.dismiss();
                        goPay(userId, typeCircle == 0 ? userId : homeUserId, articleId, articleType);
                        break;
                }
            }
        }, Gravity.CENTER, false, false);
        View showView = zanDialog.getShowView();
        // These lookups run after creatDialog returns and before show. The fields the handler uses
        // therefore point at this dialog's views by the time any option can be tapped.
        llpay = (LinearLayout) showView.findViewById(R.id.ll_pay);
        cb_ali_pay = (CheckBox) showView.findViewById(R.id.cb_ali_pay);
        cb_wx_pay = (CheckBox) showView.findViewById(R.id.cb_wx_pay);
        TextView tv_name = (TextView) showView.findViewById(R.id.tv_name);
        ImageView iv_head = (ImageView) showView.findViewById(R.id.iv_head);
        tv_name.setText(nikeName);
        Glide.with(mContext).load(avater).into(iv_head);
        zanDialog.show();

    }

    /**
     * Amount chosen in the dialog, "2" or "6"; goPay sends whatever value was stored last.
     */
    private String money;
    private LinearLayout llpay;
    /**
     * Set by the dialog's payment options and read in goPay's callback to choose the payment call.
     */
    private CheckBox cb_ali_pay;
    private CheckBox cb_wx_pay;
    private boolean isSetType01picrecylerview;

    /**
     * Asks the server to create a like trade for money; the fourth value sent is the literal "0".
     * On server_status 200, the returned tradeNo goes to createAlipayOrder if the ali check box is
     * ticked, otherwise to createWxOrder. A null result shows a network-error toast; any other
     * status shows the server's server_error text.
     */
    private void goPay(String userId, String articleUserId, String personalNewsId, String articleType) {
        Net.getInstance().createArticleLikesTrade(userId, articleUserId, personalNewsId, "0", money, new Net.CallBackString() {
            @Override
            public void back(String result) {
                if (result == null) {
                    Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(result);
                    int server_status = JsonTools.getInt(jsonObject, "server_status");
                    if (server_status == 200) {
                        String tradeNo = JsonTools.getString(jsonObject, "tradeNo");
                        if (cb_ali_pay.isChecked()) {
                            payUtils.createAlipayOrder(tradeNo);
                        } else {
                            payUtils.createWxOrder(tradeNo);
                        }
                    } else {
                        Toast.makeText(mContext, JsonTools.getString(jsonObject, "server_error"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Picture grid inside a text-and-picture row. It copies the picture list and remembers the
     * outer row's position, so a tap opens that post's detail page.
     */
    public class Circle01PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> pics = new ArrayList<>();
        private int position;

        public Circle01PicAdapter(List<String> pics, int position) {
            // addAll copies the entries, so later changes to the post's list do not reach the
            // grid. The caller builds this adapter only when the post has at least two pictures.
            this.pics.addAll(pics);
            this.position = position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, like the stop cells, so cell sizing comes from the grid's
            // default parameters.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_circle01_photos, null);
            PicViewHolder holder = new PicViewHolder(inflate);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Here position is the cell's own index into pics; it shadows the stored row position
            // field.
            PicViewHolder holder1 = (PicViewHolder) holder;
            Glide.with(mContext).load(pics.get(position)).placeholder(R.mipmap.myorder_noimg).into(holder1.ivImg);

        }

        @Override
        public int getItemCount() {
            return this.pics == null ? 0 : this.pics.size();
        }

        class PicViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_img)
            ImageView ivImg;

            PicViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CircleDongtaiDetailActivity.class);
                        // Finds the post through the outer row position saved at construction, not
                        // the cell's index. The extras and launch rules match the row click in
                        // Circle01ViewHolder, minus the analytics event.
                        intent.putExtra("personalNewsId", mDatas.get(Circle01PicAdapter.this.position).getPersonalNewsId() + "");
                        intent.putExtra("userId", IApplication.getInstance().getUserId_2());
                        intent.putExtra("type", typeCircle + "");
                        if (typeCircle == 1) {
                            intent.putExtra("articleUserId", homeUserId);
                            mContext.startActivity(intent);
                        } else {
                            intent.putExtra("articleUserId", "");

                            ((PersonnalMainPage) mContext).startActivityForResult(intent, GO_DETAIL);
                        }

                    }
                });

            }
        }
    }

}
