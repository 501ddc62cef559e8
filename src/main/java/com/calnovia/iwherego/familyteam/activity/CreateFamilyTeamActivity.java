/*
 * Builds a new family team from user input: it fetches a team number from the server at start,
 * collects children and family members returned by two picker activities, and sends everything in
 * one create request. Each grid holds member tiles followed by two fixed tiles, an add tile and a
 * delete-mode toggle, so a list's size is also the grid index for the next tile. Every member is
 * kept both in a list, which is what gets submitted, and in a map from the member to its tile
 * holder, which drives close-button visibility and removal. Delete mode is a per-grid flag that
 * the toggle tile flips and that resets when that grid's list becomes empty.
 */
package com.calnovia.iwherego.familyteam.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.RyMessageHandler;
import com.calnovia.libumengbase.UmengTJUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

public class CreateFamilyTeamActivity extends AppBaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.teanNum)
    TextView teanNum;
    @BindView(R.id.teanName)
    EditText teanName;
    @BindView(R.id.nameInTeam)
    EditText nameInTeam;
    @BindView(R.id.childrenGrid)
    GridLayout childrenGrid;
    @BindView(R.id.familyGrid)
    GridLayout familyGrid;

    /**
     * The four fixed tiles are inflated once in initViews and stay at the end of their grid;
     * member tiles are always inserted in front of them.
     */
    View childrenAdd;
    View childrenDelete;
    View familyAdd;
    View familyDelete;
    /**
     * Delete-mode flags, one per grid; while one is true every tile in that grid shows its close
     * button, and tiles added during that time start with it shown.
     */
    boolean isChildDelete = false;
    boolean isFamilyDelete = false;
    /**
     * Member does not override equals or hashCode, so these maps match only the exact object that
     * was added, not another Member with the same fields. The lists keep insertion order, which is
     * also the tile order in each grid.
     */
    Map<Member, MemberViewHolder> childrenViews = new HashMap<>();
    List<Member> childrenList = new ArrayList<>();
    Map<Member, MemberViewHolder> familyViews = new HashMap<>();
    List<Member> familyList = new ArrayList<>();
    /**
     * These request codes tell onActivityResult which picker is returning a member.
     */
    final int REQUEST_ADD_BABY = 50;
    final int REQUEST_ADD_FAMILY = 51;
    /**
     * Set while a create request is in flight so that further commit taps send nothing; cleared as
     * soon as the reply arrives.
     */
    boolean isSubmit = false;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_createteam_family);
        ButterKnife.bind(this);
        tvTitle.setText("新建宝贝关爱团");
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w36dp));
        tvTitle.getPaint().setFakeBoldText(true);

        // Inflating with the grid as parent but without attaching gives the tiles the grid's
        // layout params; they are added explicitly below so that the add tile comes before the
        // delete tile.
        childrenAdd = LayoutInflater.from(this).inflate(R.layout.item_createfamily_member_add, childrenGrid, false);
        childrenDelete = LayoutInflater.from(this).inflate(R.layout.item_createfamily_member_delete, childrenGrid, false);
        familyAdd = LayoutInflater.from(this).inflate(R.layout.item_createfamily_member_add, familyGrid, false);
        familyDelete = LayoutInflater.from(this).inflate(R.layout.item_createfamily_member_delete, familyGrid, false);

        // The delete toggles stay hidden until their grid has a member, because until then there
        // is nothing to remove.
        childrenDelete.setVisibility(View.INVISIBLE);
        familyDelete.setVisibility(View.INVISIBLE);
        childrenGrid.addView(childrenAdd);
        childrenGrid.addView(childrenDelete);
        familyGrid.addView(familyAdd);
        familyGrid.addView(familyDelete);
        childrenAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddBabyActivity.class);
                // The picker receives the current list so it can see who is already chosen; the
                // ArrayList behind the field is Serializable, which the cast relies on.
                intent.putExtra("child_list", (Serializable) childrenList);
                startActivityForResult(intent, REQUEST_ADD_BABY);
            }
        });
        familyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateFamilyTeamActivity.this, AddFamilyMemberActivity.class);
                intent.putExtra("family_list", (Serializable) familyList);
                startActivityForResult(intent, REQUEST_ADD_FAMILY);
            }
        });

        childrenDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChildDelete = !isChildDelete;
                refreshMemberState(childrenViews, isChildDelete);
            }
        });
        familyDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFamilyDelete = !isFamilyDelete;
                refreshMemberState(familyViews, isFamilyDelete);
            }
        });

        // The team number comes from the server and is later sent on submit; if the status is not
        // 200 the screen closes, because a team cannot be created without that number.
        showLoadingDialog();
        Net.getInstance().getTeamNum(IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String json) {
                hideLoadingDialog();
                JSONObject object = JsonTools.getJSONObject(json);
                if (200 == JsonTools.getInt(object, "server_status")) {//成功
                    teanNum.setText(JsonTools.getString(object, "teamNum"));
                } else {
                    showToast(R.string.no_net_connect);
                    finish();
                }
            }
        });
    }

    /**
     * Only shows or hides close buttons for one grid; neither list changes here.
     */
    private void refreshMemberState(Map<Member, MemberViewHolder> memberViews, boolean isDelete) {
        for (MemberViewHolder viewHolder : memberViews.values()) {
            if (isDelete)
                viewHolder.close.setVisibility(View.VISIBLE);
            else
                viewHolder.close.setVisibility(View.INVISIBLE);
        }
    }

    private void addChild(Member member) {
        View child = LayoutInflater.from(this).inflate(R.layout.item_createfamily_member, childrenGrid, false);
        MemberViewHolder childHolder = new MemberViewHolder(child, member);
        // The avatar is center-cropped and then clipped to a circle before it is shown.
        Glide.with(this).load(member.getAvatar()).centerCrop().bitmapTransform(new CropCircleTransformation(this)).into(childHolder.avatar);
        childHolder.name.setText(member.getNameInTeam());
        // The index is read before the list grows, so the tile lands after the existing members
        // and ahead of the fixed tiles. For example, with two children the grid is [c1, c2, add,
        // delete] and the new tile goes to index 2. If the list were grown first, index 3 would
        // place it between the add and delete tiles.
        childrenGrid.addView(child, childrenList.size());
        childrenList.add(member);
        if (isChildDelete) {
            childHolder.close.setVisibility(View.VISIBLE);
        }
        childrenViews.put(member, childHolder);
        // This is true right after an add, so the toggle appears once the first member arrives.
        if (childrenList.size() > 0) {
            childrenDelete.setVisibility(View.VISIBLE);
        }
    }

    private void addFamily(Member member) {
        View family = LayoutInflater.from(this).inflate(R.layout.item_createfamily_member, familyGrid, false);
        MemberViewHolder familyHolder = new MemberViewHolder(family, member);
        Glide.with(this).load(member.getAvatar()).centerCrop().bitmapTransform(new CropCircleTransformation(this)).into(familyHolder.avatar);
        familyHolder.name.setText(member.getNameInTeam());
        // Same index rule as for children: the tile is placed before the list grows so it stays
        // ahead of the add and delete tiles.
        familyGrid.addView(family, familyList.size());
        familyList.add(member);
        familyViews.put(member, familyHolder);

        if (isFamilyDelete) {
            familyHolder.close.setVisibility(View.VISIBLE);
        }
        if (familyList.size() > 0) {
            familyDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks in the children map first and then in the family map. It takes the tile out of
     * whichever grid currently holds it and removes the member from both lists, of which only one
     * contains it.
     */
    private void removeMember(Member member) {
        MemberViewHolder viewHolder = childrenViews.get(member);
        if (viewHolder == null) {
            viewHolder = familyViews.get(member);
        }
        if (viewHolder != null) {
            ViewParent viewParent = viewHolder.itemView.getParent();
            if (viewParent != null)
                ((ViewGroup) viewParent).removeView(viewHolder.itemView);
            childrenList.remove(member);
            familyList.remove(member);
        }
        Log.e("yk","childrenList "+childrenList.size());
        // When a list empties, its toggle is hidden and delete mode ends, so the next tile added
        // to that grid starts without a close button.
        if (childrenList.size() <= 0) {
            childrenDelete.setVisibility(View.INVISIBLE);
            isChildDelete = false;
        }
        if (familyList.size() <= 0) {
            familyDelete.setVisibility(View.INVISIBLE);
            isFamilyDelete = false;
        }
    }

    /**
     * Checks the team name and then the relation field, and shows a toast for the first one that
     * is empty. TextUtils.isEmpty treats "" as empty but not text made only of spaces. The request
     * is sent, and the isSubmit lock set, only after both checks pass.
     */
    private void submit() {
        if (!isSubmit) {
            // The analytics event is recorded on every tap made while no request is pending, even
            // when validation then fails.
            UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "JXT_click_QRZT");
            if (TextUtils.isEmpty(teanName.getText().toString())) {
                showToast("请填写团名");
            } else if (TextUtils.isEmpty(nameInTeam.getText().toString())) {
                showToast("请填写与孩子的关系");
            } else {
                isSubmit = true;
                showLoadingDialog();
                Net.getInstance().createTeamFamily(IApplication.getInstance().getUserId_2(), teanNum.getText().toString(),
                        teanName.getText().toString(), nameInTeam.getText().toString(), childrenList, familyList, new Net.CallBackString() {
                            @Override
                            public void back(String json) {
                                // Unlocking before the status is checked lets the user tap commit
                                // again after a failure toast.
                                isSubmit = false;
                                hideLoadingDialog();
                                JSONObject object = JsonTools.getJSONObject(json);
                                if (200 == JsonTools.getInt(object, "server_status")) {//成功
                                    showToast("建团成功");
                                    finish();
                                } else {
                                    showToast("建团失败");
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Duplicates are found by comparing phone numbers only against the list of the same kind.
        // For example, a child whose phone matches an existing family member is still added to the
        // children.
        if (requestCode == REQUEST_ADD_BABY) {
            if (resultCode == Activity.RESULT_OK) {
                // This extra key must match the one the baby picker puts on its result intent.
                Member member = (Member) data.getSerializableExtra("baby_member");
                boolean isRepeat = false;
                for (Member p : childrenList) {
                    if (p.getPhone().equals(member.getPhone())) {
                        isRepeat = true;
                        break;
                    }
                }
                if (!isRepeat) {
                    addChild(member);
                }
            }
        } else if (requestCode == REQUEST_ADD_FAMILY) {
            if (resultCode == Activity.RESULT_OK) {
                // This extra key must match the one the family picker puts on its result intent.
                Member member = (Member) data.getSerializableExtra("family_member");
                boolean isRepeat = false;
                for (Member p : familyList) {
                    if (p.getPhone().equals(member.getPhone())) {
                        isRepeat = true;
                        break;
                    }
                }
                if (!isRepeat) {
                    addFamily(member);
                }
            }
        }
    }

    /**
     * The generated binding class wires both views to this method through a debouncing listener.
     */
    @OnClick({R.id.llBack, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit:
                submit();
                break;
            case R.id.llBack:
                finish();
                break;
        }
    }

    /**
     * Members are Serializable so that a single member and whole lists can travel in intent extras
     * between this screen and the pickers.
     */
    public static class Member implements Serializable {
        String nameInTeam;
        String avatar;
        String phone;

        public String getNameInTeam() {
            return nameInTeam;
        }

        public void setNameInTeam(String nameInTeam) {
            this.nameInTeam = nameInTeam;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @Override
        public String toString() {
            return String.format("{name=%s, phone=%s, photo=%s}", nameInTeam, phone, avatar);
        }
    }

    /**
     * This is an inner class, not a nested static one, so its listener can call removeMember and
     * use the activity as the dialog context.
     */
    class MemberViewHolder {
        View itemView;
        ImageView avatar;
        ImageView close;
        TextView name;

        /**
         * The member is captured by the close listener; removal later finds this holder by that
         * same object.
         */
        public MemberViewHolder(View view, Member member) {
            itemView = view;
            avatar = (ImageView) view.findViewById(R.id.avatar);
            close = (ImageView) view.findViewById(R.id.close);
            name = (TextView) view.findViewById(R.id.name);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's listener receives clicks from both of its buttons, and only the
                    // one with id sure removes the member.
                    RyMessageHandler.showDialog(CreateFamilyTeamActivity.this
                            , "取消", "确定", "确定移除?", "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.sure) {
                                        removeMember(member);
                                    }
                                }
                            });
                }
            });
        }
    }
}
