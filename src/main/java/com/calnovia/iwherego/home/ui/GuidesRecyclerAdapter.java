/*
 * Shows team members in a RecyclerView, one row per member, and passes a tapped row's member bean
 * to a listener set through setOnClick. addData replaces the whole backing list, and each bind
 * reads the member straight from that list by position.
 */
package com.calnovia.iwherego.home.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;

import java.util.ArrayList;
import java.util.List;

public class GuidesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<TeamMemberListBean.DataBean> datas;

    private int count = 0;

    private ItemOnClick onClick;
    public GuidesRecyclerAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    /**
     * Replaces the contents with the given list rather than appending to it. A null list leaves
     * the adapter and its current rows unchanged.
     */
    public void addData(List<TeamMemberListBean.DataBean> list) {
        if (list != null) {
            count = 0;
            datas.clear();
            this.notifyDataSetChanged();
            datas.addAll(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View inflate = inflater.inflate(R.layout.item_recyclerview_guides, parent, false);
        return new UserHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        UserHolder userHolder = (UserHolder) holder;
        final TeamMemberListBean.DataBean bean = datas.get(position);

        // The real name takes priority. When it is null or empty, the nickname is shown instead,
        // so a member with only a nickname still gets a label.
        if(!TextUtils.isEmpty(bean.getRealName()))
            userHolder.name.setText(bean.getRealName());
        else
            userHolder.name.setText(bean.getNickName());

        // The listener captures the bean bound at this position, so a tap reports the member this
        // row was last bound to.
        userHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnClick has supplied a listener.
                if (onClick != null)
                    onClick.itemClick(bean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class UserHolder extends RecyclerView.ViewHolder {
        TextView name;

        UserHolder(View itemView) {
            super(itemView);
            name =itemView.findViewById(R.id.name);
        }
    }




    public void setOnClick(ItemOnClick onClick){
        this.onClick = onClick;
    }
    /**
     * Callback that receives the member bean of the tapped row.
     */
    public interface ItemOnClick {
        void itemClick(TeamMemberListBean.DataBean bean);
    }
}
