/*
 * Drives a list of team member rows, each showing a circular avatar, a name and a check mark.
 * addData replaces the rows. Tapping an avatar toggles that row's check mark and its membership in
 * chooseDatas, then reports the tap to the ItemOnClick listener. Each bind reads chooseDatas to
 * restore the check mark, so the selection survives row recycling. getList hands out that same
 * list, and clearChooseData empties it and rebinds every row.
 */
package com.calnovia.iwherego.team.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.view.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class AddNearMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<TeamMemberListBean.DataBean> datas;
    /**
     * Selected rows, tested with contains and remove, so membership relies on DataBean equality.
     */
    private List<TeamMemberListBean.DataBean> chooseDatas;

    public AddNearMemberAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        datas = new ArrayList<>();
        chooseDatas = new ArrayList<>();
    }

    /**
     * A null list is ignored and keeps the current rows; otherwise the rows are replaced, not
     * appended.
     */
    public void addData(List<TeamMemberListBean.DataBean> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void clearChooseData(){
        chooseDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_ry_addmenber, parent, false);
        UserHolder userHolder = new UserHolder(inflate);
        return userHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TeamMemberListBean.DataBean dataBean = datas.get(position);
        final UserHolder userHolder = (UserHolder) holder;
        Glide.with(mContext).load(dataBean.getAvatar()).asBitmap()
                .placeholder(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default)
                .transform(new CircleTransform(mContext))
                .into(userHolder.ivUserhead);
        // The remark is shown when non-empty; a null or empty remark falls back to the nickname.
        if (TextUtils.isEmpty(dataBean.getRemark())) {
            userHolder.tvMenberName.setText(dataBean.getNickName());
        } else {
            userHolder.tvMenberName.setText(dataBean.getRemark());
        }

        if (chooseDatas.size() == 0){
            userHolder.ivChoose.setVisibility(View.GONE);
        }

        // The check mark is set from chooseDatas on every bind, so a recycled holder never keeps
        // the previous row's mark.
        if (chooseDatas.contains(dataBean)) {
            userHolder.ivChoose.setVisibility(View.VISIBLE);//改变复选框的状态
        } else {
            userHolder.ivChoose.setVisibility(View.GONE);
        }

        // The user id tag lets the click listener below confirm that the holder still shows the
        // row it was created for.
        userHolder.tvMenberName.setTag(dataBean.getUserId());
        userHolder.ivUserhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) userHolder.tvMenberName.getTag();
                // The check mark's shown state stands for the current selection. If it is shown,
                // it is hidden and the row is removed; otherwise it is shown and the row is added.
                if (tag.equals(dataBean.getUserId())) {
                    if (userHolder.ivChoose.isShown()){
                        userHolder.ivChoose.setVisibility(View.GONE);
                        if (chooseDatas.contains(dataBean)) {
                           chooseDatas.remove(dataBean);
                        }
                    }else {
                        userHolder.ivChoose.setVisibility(View.VISIBLE);
                        chooseDatas.add(dataBean);
                    }
                }
                // Runs on every avatar tap, toggled or not, with the position captured at bind
                // time. setOnClick must have been called before the first tap.
                onClick.itemClick(position, datas.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * ButterKnife fills these fields through the generated binding for this holder.
     */
    public class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_userhead)
        ImageView ivUserhead;
        @BindView(R.id.iv_choose)
        ImageView ivChoose;
        @BindView(R.id.tv_menberName)
        TextView tvMenberName;

        UserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemOnClick {
        void itemClick(int position, TeamMemberListBean.DataBean dataBean);
    }

    private ItemOnClick onClick;

    public void setOnClick(ItemOnClick onclick) {
        this.onClick = onclick;
    }

    public List<TeamMemberListBean.DataBean> getList(){
        return chooseDatas;
    }
}
