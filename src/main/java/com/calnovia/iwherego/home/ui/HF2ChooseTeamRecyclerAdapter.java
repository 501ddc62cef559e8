/*
 * Lists the user's teams other than the current one, showing each team's name and member count. A
 * tap reports both the row position and the team bean. addData filters the incoming list by team
 * name. getLastHistory asks RongIM for a group's newest message, stores its send time on the bean,
 * and tallies replies in the shared count field. Once the replies match the list size, it sorts
 * the list newest-first and redraws it.
 */
package com.calnovia.iwherego.home.ui;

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

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.team.bean.TeamListBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HF2ChooseTeamRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<TeamListBean.TeamBreifBean> datas;
    private String currentTeamName;

    private int count = 0;

    private ItemOnClick onClick;
    public HF2ChooseTeamRecyclerAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    /**
     * Resets the reply counter and rebuilds datas from list, dropping every entry whose name
     * equals teamName. It does not notify the RecyclerView itself. A null list leaves the data,
     * currentTeamName and count unchanged.
     */
    public void addData(List<TeamListBean.TeamBreifBean> list, String teamName) {
        if (list != null) {
            currentTeamName = teamName;
            count = 0;
            datas.clear();
            for (TeamListBean.TeamBreifBean teamBreifBean : list) {
                // Example: teams A, B and C with teamName B leave datas as A and C.
                if (!teamBreifBean.getTeamName().equals(teamName))
                    datas.add(teamBreifBean);
            }
        }
    }

    /**
     * Requests a single message (count 1) starting from -1 as the message id, so at most one
     * message, the newest, comes back and is read as messages.get(0).
     */
    private void getLastHistory(final TeamListBean.TeamBreifBean bean) {
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, bean.getTeamNum(), -1, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages != null && messages.size() > 0) {
                    Message message = messages.get(0);
                    bean.setLastMsgTime(message.getSentTime()); //毫秒为单位
                }

                // Every reply counts once. When the count equals datas.size(), for example on the
                // third reply for three teams, the list is sorted and redrawn, and count returns
                // to 0 for the next round.
                count++;
                if (count == datas.size()) {
                    count = 0;
                    sortDatasByLastMsgTime(datas);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Errors count toward the total just like successes. A failed team keeps its
                // previous lastMsgTime, so one failure cannot stall the final sort.
                count++;
                if (count == datas.size()) {
                    count = 0;
                    sortDatasByLastMsgTime(datas);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it change what
     * the rows show.
     */
    public List<TeamListBean.TeamBreifBean> getDatas() {
        return datas;
    }

    /**
     * Sorts newest first: a larger lastMsgTime comes earlier, so times 500, 900 and 0 end up as
     * 900, 500, 0. Null entries sort before non-null ones, and equal times keep their order
     * because Collections.sort is stable.
     */
    private void sortDatasByLastMsgTime(List<TeamListBean.TeamBreifBean> list) {
        Collections.sort(list, new Comparator<TeamListBean.TeamBreifBean>() {
            @Override
            public int compare(TeamListBean.TeamBreifBean o1, TeamListBean.TeamBreifBean o2) {
                int result = 0;
                if (o1 == null && o2 == null)
                    return result;
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }

                if (o2.getLastMsgTime() > o1.getLastMsgTime()) {
                    result = 1;
                } else if (o2.getLastMsgTime() < o1.getLastMsgTime()) {
                    result = -1;
                }

                return result;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View inflate = inflater.inflate(R.layout.item_recyclerview_choose_team, parent, false);
        return new UserHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        UserHolder userHolder = (UserHolder) holder;
        final TeamListBean.TeamBreifBean bean = datas.get(position);

        userHolder.tvTeamName.setText(bean.getTeamName());
        // The member count is shown in parentheses, for example a count of 12 appears as "(12)".
        userHolder.tvTeamCount.setText("(" + bean.getTeamUserCount() + ")");
        // TextUtils.equals treats two nulls as equal, so a null team name is highlighted only
        // while currentTeamName is also null. Every other row gets the normal color.
        if (TextUtils.equals(currentTeamName, bean.getTeamName())) {
            userHolder.tvTeamName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            userHolder.tvTeamName.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }

        userHolder.tvLastMsg.setTag(bean.getTeamNum());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_teamLogo)
        ImageView ivTeamLogo;
        @BindView(R.id.tv_teamName)
        TextView tvTeamName;
        @BindView(R.id.tv_lastMsg)
        TextView tvLastMsg;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_red_point)
        TextView tvRedPoint;
        @BindView(R.id.tv_teamCount)
        TextView tvTeamCount;

        UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The listener is attached once per holder and looks up the position at tap time. This
            // way a recycled holder reports the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // getAdapterPosition yields -1 while the holder has no valid position.
                    // Together with the size check, this keeps a stale position from indexing past
                    // the end of datas.
                    if (onClick != null && pos > -1 && pos < datas.size())
                        onClick.itemClick(getAdapterPosition(), datas.get(getAdapterPosition()));
                }
            });
        }
    }

    public void setOnClick(ItemOnClick onClick){
        this.onClick = onClick;
    }
    /**
     * Callback that receives the adapter position and the team bean of the tapped row.
     */
    public interface ItemOnClick {
        void itemClick(int pos, TeamListBean.TeamBreifBean bean);
    }
}
