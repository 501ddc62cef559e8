/*
 * Shows a RecyclerView list of information entries below optional header rows, using
 * HeadRecycleAdapter's split between header holders and normal holders. Each entry's string type
 * is parsed into a view type, which picks one of three holder layouts. A header of type 1000 shows
 * an expandable position-info block, and any other header shows a guide line that removes itself
 * when it has nothing to show. Holders for entry types 001 and 003 open a like dialog, which
 * either sends a free like or gets a trade number from the server and then starts an Alipay or
 * WeChat order through PayUtils. The dialog's views and chosen amount sit in adapter fields that
 * the dialog click handler and the payment callback both use.
 */
package com.calnovia.iwherego.home.information.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.activity.BeidouDetailActivity;
import com.calnovia.iwherego.beidou.activity.BeidouInfoActivity3;
import com.calnovia.iwherego.beidou.activity.PoiOrPayBeidouListActivity;
import com.calnovia.iwherego.footprint.bar.activity.FootBarDetailActivity;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.home.bean.GuideLineInfoBean;
import com.calnovia.iwherego.home.bean.PositionInformation;
import com.calnovia.iwherego.home.information.bean.InformationSearchResult;
import com.calnovia.iwherego.home.ui.HomeInformationGuideLineHelper2;
import com.calnovia.iwherego.home.ui.IwhereInformationView2;
import com.calnovia.iwherego.myinfo.activity.CircleDongtaiDetailActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.PayUtils;
import com.calnovia.iwherego.view.clickimagespan.ClickImageableMovementMethod;
import com.calnovia.libumengbase.UmengTJUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

public class InformationAdapter2 extends HeadRecycleAdapter {


    /**
     * Entries shown after the headers, held by reference; getRealCount treats null as an empty
     * list, and entries are read directly by the normal position.
     */
    List<InformationSearchResult.Information> datas;
    OnZanClickListener mOnZanClickListener;
    Context context;
    /**
     * Rebuilt on each showzandialog call; the click handler always dismisses whichever dialog was
     * built last.
     */
    private ShowOnBottomDialog zanDialog;
    /**
     * Created from the hosting BaseActivity on the first like dialog and reused for every later
     * payment.
     */
    private PayUtils payUtils;
    /**
     * Views of the current like dialog, looked up after it is built. The amount buttons reveal
     * llpay, and the pay buttons tick one box, which goPay's callback later reads to choose the
     * payment channel.
     */
    private LinearLayout llpay;
    private CheckBox cb_ali_pay;
    private CheckBox cb_wx_pay;
    /**
     * Amount as a string, set to "2" or "6" by the dialog's amount buttons and sent with the trade
     * request in goPay.
     */
    private String money;
    private String type = "";


    /**
     * The context is used for inflating, Glide loading and starting activities, and also for
     * dialogs and payment helpers when it is a BaseActivity.
     */
    public InformationAdapter2(Context context) {
        this.context = context;
    }



    /**
     * Only the reference is stored and nothing is refreshed here, so the screen changes only once
     * a notify method runs.
     */
    public void setDatas(List<InformationSearchResult.Information> datas) {
        this.datas = datas;
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        mOnZanClickListener = onZanClickListener;
    }


    // Replaces any existing header of the same type
    @Override
    public void addHeader(HeaderData headerData) {
        // Types are compared as ints and the loop stops at the first match, so at most one old
        // header is dropped before the superclass appends the new one.
        HeaderData headerDataOld =null;
        for (HeaderData headerDataHas: headerDatas){
            if (headerDataHas.getType()==headerData.getType()){
                headerDataOld = headerDataHas;
                break;
            }
        }
        if (headerDataOld!=null){
            headerDatas.remove(headerDataOld);
        }
        super.addHeader(headerData);
    }

    @Override
    public int getRealItemViewType(int position) {
        // Entry types are numeric strings, so "001" parses to 1 and "003" to 3; a null or
        // non-numeric type leaves 0, which onCreateNormalViewHolder maps to the 001 layout.
        int type = 0;
        try{
            type = Integer.parseInt(datas.get(position).getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return type;
    }

    @Override
    public int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeadViewHolder(ViewGroup parent, final HeaderData headerData) {
        // Type 1000 gets the position-info layout in a plain HeadViewHolder; every other header
        // type gets a guide-line helper, which onBindHeadViewHolder casts back.
        if (headerData.getType()==1000){
            RecyclerView.ViewHolder viewHolder = new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_beidou,parent,false));
            return viewHolder;
        }else {
            final RecyclerView.ViewHolder viewHolder = new HomeInformationGuideLineHelper2(LayoutInflater.from(context).inflate(R.layout.item_view_guide,parent,false));
            return viewHolder;
        }
    }

    @Override
    public void onBindHeadViewHolder(RecyclerView.ViewHolder holder, final HeaderData headerData) {
        if (headerData.getType()==1000){
            final  TextView beiDouInfo = (TextView) holder.itemView.findViewById(R.id.beiDouInfo);
            // Each bind starts collapsed, with the text capped at the w250dp dimension and the
            // arrow unrotated, because a recycled holder may still be in the expanded state.
            beiDouInfo.setMaxHeight((int) context.getResources().getDimension(R.dimen.w250dp));
            final ImageView  toggle = (ImageView) holder.itemView.findViewById(R.id.toggle);
            toggle.setRotation(0);
            toggle.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // The arrow's rotation doubles as the expanded flag: at 0 a tap lifts the
                    // height cap and turns the arrow to 180, and a second tap restores both.
                    if (v.getRotation()==0){
                        beiDouInfo.setMaxHeight(Integer.MAX_VALUE);
                        v.setRotation(180);
                    }else {
                        beiDouInfo.setMaxHeight((int) context.getResources().getDimension(R.dimen.w250dp));
                        v.setRotation(0);
                    }
                }
            });


            // Header data must be a PositionInformation here. Its text comes from
            // IwhereInformationView2, and the movement method makes tapped image spans in it open
            // PoiOrPayBeidouListActivity.
            beiDouInfo.setText(IwhereInformationView2.getPoiInfoString(context,(PositionInformation) headerData.getData()));
            beiDouInfo.setMovementMethod(new ClickImageableMovementMethod(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PoiOrPayBeidouListActivity.class);
                    context.startActivity(intent);
                }
            }));


            // The arrow opens BeidouInfoActivity3 and records a Umeng event for the tap.
            holder.itemView.findViewById(R.id.arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BeidouInfoActivity3.class);
                    context.startActivity(intent);
                    UmengTJUtils.mobclickAgentOnEvent(context,"XSHD_click_PYZL");
                }
            });
            beiDouInfo.setFocusable(false);
        }else {
            HomeInformationGuideLineHelper2 homeInformationGuideLineHelper2 = (HomeInformationGuideLineHelper2) holder;
            // setData reports whether the guide line has anything to show. If it has nothing, the
            // row is hidden at once, and 250 ms later the header is removed and the whole list
            // refreshed, so the empty header drops out of the count.
            if (!homeInformationGuideLineHelper2.setData((GuideLineInfoBean) headerData.getData())){
                homeInformationGuideLineHelper2.itemView.setVisibility(View.GONE);
                homeInformationGuideLineHelper2.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        headerDatas.remove(headerData);
                        notifyDataSetChanged();
                    }
                },250);
            }else {
                homeInformationGuideLineHelper2.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        // viewType comes from getRealItemViewType; any value other than 2 or 3 falls back to the
        // 001 layout, so every holder returned is an ItemViewHolder.
        switch (viewType) {
            case 1:
                holder=  new ItemViewHolderFor001(LayoutInflater.from(context).inflate(R.layout.item_information_type_001, parent, false));
                break;
            case 2:
                holder= new ItemViewHolderFor002(LayoutInflater.from(context).inflate(R.layout.item_information_type_002, parent, false));
                break;
            case 3:
                holder= new ItemViewHolderFor003(LayoutInflater.from(context).inflate(R.layout.item_information_type_003, parent, false));
                break;
            default:
                holder=  new ItemViewHolderFor001(LayoutInflater.from(context).inflate(R.layout.item_information_type_001, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateNormalViewHolder only builds ItemViewHolder subclasses.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.setData(datas.get(position));
    }


    /**
     * Common base that lets onBindNormalViewHolder hand any entry to its holder without knowing
     * which layout it uses.
     */
    abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        public abstract void setData(InformationSearchResult.Information information);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type 003 entries: one photo with author, share time, title, address and like
     * count.
     */
    class ItemViewHolderFor003 extends ItemViewHolder {
        TextView name;
        TextView date;
        TextView description;
        TextView location;
        ImageView img;
        TextView zan;
        ImageView userHead;

        public ItemViewHolderFor003(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.userName);
            date = (TextView) v.findViewById(R.id.pubDate);
            description = (TextView) v.findViewById(R.id.description);
            location = (TextView) v.findViewById(R.id.location);
            img = (ImageView) v.findViewById(R.id.img);
            zan = (TextView) v.findViewById(R.id.zan);
            userHead = (ImageView) v.findViewById(R.id.userHead);
        }

        @Override
        public void setData(final InformationSearchResult.Information data) {
            // When the entry or the avatar view is missing nothing is bound, so a recycled view
            // keeps its previous content and listeners.
            if (data != null&&userHead!=null) {
                // The avatar is cropped to a circle and shows the default head while loading.
                Glide.with(context).load(data.getUserIcon()).placeholder(R.mipmap.user_head_default).centerCrop().bitmapTransform(new CropCircleTransformation(context)).into(userHead);
                name.setText(data.getUserName());
                date.setText(data.getShareTime());
                description.setText(data.getTitle());
                location.setText(data.getAddress());
                // Appending "" turns the count into text, since an int passed to setText would be
                // read as a resource id.
                zan.setText(data.getAppreciation() + "");
                Glide.with(context).load(data.getPhoto()).centerCrop().into(img);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row opens the footprint detail page for this entry's share
                        // id.
                        String shareId = data.getShareId();
                        FootBarDetailActivity.start(context, shareId);
                    }
                });
                zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       showzandialog(data);
                    }
                });
            }
        }
    }


    /**
     * Holder for type 002 entries: name, time, address, up to three pictures and a go button that
     * opens the detail page for the entry's scutcheon id.
     */
    class ItemViewHolderFor002 extends ItemViewHolder {
        TextView name;
        TextView date;
        TextView description;
        TextView location;
        TextView tvGo;
        RecyclerView pics;
        RecyclerView.Adapter picAdapter;

        String[] imgs;

        public ItemViewHolderFor002(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.userName);
            date = (TextView) v.findViewById(R.id.pubDate);
            description = (TextView) v.findViewById(R.id.description);
            location = (TextView) v.findViewById(R.id.location);
            tvGo = (TextView) v.findViewById(R.id.tv_go);
            pics = (RecyclerView) v.findViewById(R.id.pics);
            // Three-column grid for the pictures, matching the three-item cap in getItemCount.
            pics.setLayoutManager(new GridLayoutManager(v.getContext(), 3));
            final int spacing = (int) v.getContext().getResources().getDimension(R.dimen.w10dp);
            pics.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Each column is shifted right by a third of spacing per column index, and
                    // rows after the first are spaced from the row above; with spacing 30 px,
                    // columns 0, 1 and 2 get left offsets 0, 10 and 20.
                    int position = parent.getChildAdapterPosition(view);
                    int column = position % 3;
                    outRect.left = spacing * column / 3;
                    if (position >= 3) {
                        outRect.top = spacing;
                    }
                }
            });
            // The inner adapter reads the holder's imgs field at bind time, so setData must assign
            // imgs before it calls notifyDataSetChanged.
            picAdapter = new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ImageViewHolder(LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_grid_img, parent, false));
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                    Glide.with(context).load(imgs[position]).centerCrop().into(imageViewHolder.img);
                }

                // At most three pictures are shown
                @Override
                public int getItemCount() {
                    int i = imgs == null ? 0 : imgs.length;
                    return i>3?3:i;
                }
            };
            pics.setAdapter(picAdapter);
        }

        @Override
        public void setData(final InformationSearchResult.Information data) {
            if (data != null) {
                date.setText(data.getTime());
                name.setText(data.getName());
                location.setText(data.getAddress());

                if (!TextUtils.isEmpty(data.getPics())) {
                    // Pictures arrive as one string of URLs joined by pipes; the pipe is escaped
                    // because split takes a regex, so "a.jpg|b.jpg" gives two entries.
                    imgs = data.getPics().split("\\|");
                } else {
                    imgs = null;
                }
                tvGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BeidouDetailActivity.class);
                        intent.putExtra("scutcheonId", data.getScutcheonId());
                        context.startActivity(intent);
                    }
                });

                // Rebinds the picture grid to the array just assigned; an empty or missing pics
                // string gives zero cells.
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the like dialog for an entry, but only when hosted by a BaseActivity and the login
     * check passes. Each call builds a new dialog and rebinds llpay and both checkboxes to its
     * views, so the click handler and goPay act on the dialog being shown. Amount buttons only
     * reveal the pay row and store money; the no-money button sends a free like; the pay buttons
     * tick their box, close the dialog and start goPay.
     */
    private void showzandialog(final InformationSearchResult.Information data) {
        if (context instanceof BaseActivity) {
            if (!HomeActivity.checkLogin(context, null)) return;
            if (payUtils == null) {
                payUtils = new PayUtils((BaseActivity) context);
            }
            zanDialog = ((BaseActivity) context).creatDialog(R.layout.dialog_dongtai_detail_zan, new int[]{R.id.iv_cancel, R.id.ll_two_yuan, R.id.ll_six_yuan, R.id.ll_no_money, R.id.ll_alipay, R.id.ll_wxpay,}, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    switch (view.getId()) {
                        case R.id.ll_two_yuan:
                            llpay.setVisibility(View.VISIBLE);
                            money = "2";

                            break;
                        case R.id.ll_six_yuan:
                            llpay.setVisibility(View.VISIBLE);
                            money = "6";

                            break;
                        case R.id.ll_no_money:
                            // A free like carries no amount, and the dialog closes without waiting
                            // for the reply.
                            putongdianzan(data);

                            zanDialog.dismiss();
                            break;
                        case R.id.ll_alipay:
                            // The ticked box is what goPay's callback checks later, so it is set
                            // before the request goes out.
                            cb_ali_pay.setChecked(true);
                            cb_wx_pay.setChecked(false);
                            zanDialog.dismiss();
                            goPay(data);
                            break;
                        case R.id.ll_wxpay:
                            cb_wx_pay.setChecked(true);
                            cb_ali_pay.setChecked(false);
                            zanDialog.dismiss();
                            goPay(data);
                            break;
                        case R.id.iv_cancel:
                            zanDialog.dismiss();
                            break;
                    }
                }
            }, Gravity.CENTER, false, false);
            View showView = zanDialog.getShowView();
            llpay = (LinearLayout) showView.findViewById(R.id.ll_pay);
            cb_ali_pay = (CheckBox) showView.findViewById(R.id.cb_ali_pay);
            cb_wx_pay = (CheckBox) showView.findViewById(R.id.cb_wx_pay);
            TextView tv_name = (TextView) showView.findViewById(R.id.tv_name);
            ImageView iv_head = (ImageView) showView.findViewById(R.id.iv_head);
            // The dialog shows the author's name and icon; a failure while loading the icon is
            // swallowed, so the dialog still opens.
            tv_name.setText(data.getUserName());
            try {
                Glide.with(context).load(data.getUserIcon()).into(iv_head);
            }catch (Exception e){

            }

            zanDialog.show();
        }

    }


    /**
     * Asks the server to create a like trade from the current user to the entry's author for the
     * amount in money. Type 001 entries send their dynamic state id with kind "0", type 003
     * entries their share id with kind "2", and other types send empty values. On server_status
     * 200 the returned tradeNo starts an Alipay order if the Alipay box is ticked, otherwise a
     * WeChat order; any other status shows the server_error text, and a null result shows an error
     * toast.
     */
    private void goPay(final InformationSearchResult.Information data) {
        String article_num = "";
        String type = "";
        if ("001".equals(data.getType())) {
            article_num = data.getDynamicStateId();
            type = "0";
        } else if ("003".equals(data.getType())) {
            article_num = data.getShareId();
            type = "2";
        }
        Net.getInstance().createArticleLikesTrade(IApplication.getInstance().getUserId_2(), data.getUserId(), article_num, type, money, new Net.CallBackString() {
            @Override
            public void back(String result) {
                if (result == null) {
                    Toast.makeText(context, "网络出错", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject root = JsonTools.getJSONObject(result);
                    int senjData = JsonTools.getInt(root, "server_status");
                    if (senjData == 200) {
                        String tradeNo = JsonTools.getString(root, "tradeNo");
                        // This box belongs to the dialog last built in showzandialog, and its
                        // state is read after that dialog has been dismissed.
                        if (cb_ali_pay.isChecked()) {
                            payUtils.createAlipayOrder(tradeNo);
                        } else {
                            payUtils.createWxOrder(tradeNo);
                        }
                    } else {
                        Toast.makeText(context, JsonTools.getString(root, "server_error"), Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });
    }

    /**
     * Sends a like with no payment, picking the article id and kind the same way goPay does. When
     * the reply's state is 1, the entry's appreciation count goes up by one in memory and the
     * whole list is redrawn to show it. Any other state changes nothing, and a null result shows
     * an error toast.
     */
    private void putongdianzan(final InformationSearchResult.Information data) {

        String article_num = "";
        String type = "";
        if ("001".equals(data.getType())) {
            article_num = data.getDynamicStateId();
            type = "0";
        } else if ("003".equals(data.getType())) {
            article_num = data.getShareId();
            type = "2";
        }
        Log.e("iwhere", "" + data.getType());
        Net.getInstance().articleLikes(article_num, IApplication.getInstance().getUserId_2(), type, new Net.CallBackString() {
            @Override
            public void back(String result) {
                if (result == null) {
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject root = JsonTools.getJSONObject(result);
                    int state = JsonTools.getInt(root, "state");
                    if (state == 1) {
                        data.setAppreciation(data.getAppreciation() + 1);
                        notifyDataSetChanged();
                    }
                }

            }
        });
    }

    /**
     * Holder for type 001 entries and for any unknown type: author, publish time, description,
     * address, like count and up to three pictures.
     */
    class ItemViewHolderFor001 extends ItemViewHolder {
        TextView name;
        TextView date;
        TextView description;
        TextView location;
        TextView zan;
        ImageView userHead;
        RecyclerView pics;
        RecyclerView.Adapter picAdapter;

        String[] imgs;

        /**
         * Kept so the picture click listeners, made once with the inner adapter, open the entry
         * currently bound rather than the first one bound.
         */
        InformationSearchResult.Information data;

        public ItemViewHolderFor001(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.userName);
            date = (TextView) v.findViewById(R.id.pubDate);
            description = (TextView) v.findViewById(R.id.description);
            location = (TextView) v.findViewById(R.id.location);
            zan = (TextView) v.findViewById(R.id.zan);
            userHead = (ImageView) v.findViewById(R.id.userHead);
            pics = (RecyclerView) v.findViewById(R.id.pics);
            pics.setLayoutManager(new GridLayoutManager(v.getContext(), 3));
            final int spacing = (int) v.getContext().getResources().getDimension(R.dimen.w10dp);
            pics.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    int column = position % 3;
                    outRect.left = spacing * column / 3;
                    if (position >= 3) {
                        outRect.top = spacing;
                    }
                }
            });
            picAdapter = new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ImageViewHolder(LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_grid_img, parent, false));
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                    Glide.with(context).load(imgs[position]).centerCrop().into(imageViewHolder.img);
                    // Each picture opens the same dynamic-detail page as tapping the row.
                    imageViewHolder.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CircleDongtaiDetailActivity.class);
                            intent.putExtra("personalNewsId", data.getDynamicStateId() + "");
                            intent.putExtra("userId", IApplication.getInstance().getUserId_2());
                            // When the author is someone else, the page gets type "1" and the
                            // author's id; for the user's own entry it gets type "0" and an empty
                            // articleUserId.
                            if (!data.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                                intent.putExtra("type", "1");
                                intent.putExtra("articleUserId", data.getUserId());
                                context.startActivity(intent);
                            } else {
                                intent.putExtra("type", "0");
                                intent.putExtra("articleUserId", "");
                                context.startActivity(intent);
                            }
                        }
                    });
                }

                // At most three pictures are shown
                @Override
                public int getItemCount() {
                    int i = imgs == null ? 0 : imgs.length;
                    return i>3?3:i;
                }
            };
            pics.setAdapter(picAdapter);
        }


        @Override
        public void setData(final InformationSearchResult.Information data) {
            if (data != null) {
                this.data = data;
                name.setText(data.getUserName());
                Glide.with(context).load(data.getUserIcon()).placeholder(R.mipmap.user_head_default).centerCrop().bitmapTransform(new CropCircleTransformation(context)).into(userHead);
                date.setText(data.getPublishTime());
                description.setText(data.getDescription());
                location.setText(data.getAddress());
                zan.setText(data.getAppreciation() + "");

                zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showzandialog(data);

                    }
                });


                if (!TextUtils.isEmpty(data.getPics())) {
                    // Same pipe-separated parsing as the 002 holder; the array sets both the
                    // grid's cell count and the picture URLs.
                    imgs = data.getPics().split("\\|");
                    for (int i = 0; i < imgs.length; i++) {
                    }
                } else {
                    imgs = null;
                }
                picAdapter.notifyDataSetChanged();
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CircleDongtaiDetailActivity.class);
                        intent.putExtra("personalNewsId", data.getDynamicStateId() + "");
                        intent.putExtra("userId", IApplication.getInstance().getUserId_2());
                        // Same own-entry check as the picture click: type "1" with the author id
                        // for other users' entries, type "0" with an empty id for the user's own.
                        if (!data.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                            intent.putExtra("type", "1");
                            intent.putExtra("articleUserId", data.getUserId());
                            context.startActivity(intent);
                        } else {
                            intent.putExtra("type", "0");
                            intent.putExtra("articleUserId", "");
                            context.startActivity(intent);
                        }
                    }
                });
            }

        }
    }


    /**
     * Holder for one grid cell in the picture lists of types 001 and 002.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public ImageViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img);
        }
    }

    /**
     * Callback for like taps on an entry, stored through setOnZanClickListener.
     */
    public interface OnZanClickListener {
        void onZanClick(InformationSearchResult.Information information);
    }
}
