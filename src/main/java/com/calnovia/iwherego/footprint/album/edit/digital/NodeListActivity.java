/*
 * Lets the user choose which footprint nodes belong to a TransferMapping and rename them. The
 * mapping arrives as an intent extra. loadData uses it to fetch the cached node set and fills the
 * list adapter that initViews created, so initViews must come first. Ticking, unticking and
 * renaming all change the mapping, and "完成" applies pending removals and returns the mapping as
 * the result under KEY_DATA. Pressing back without confirming sets no result.
 */
package com.calnovia.iwherego.footprint.album.edit.digital;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.bean.local.TransferMapping;
import com.calnovia.iwherego.footprint.common.CacheToFileUtil;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 足迹点编辑选择
 *
 */

public class NodeListActivity extends AppBaseActivity {

    /**
     * Written only by start, which is why it stays private. KEY_DATA is public so callers can read
     * the result.
     */
    private static final String KEY_MAPPING = "mapping";

    public static final String KEY_DATA = "data";

    /**
     * The single working copy of the selection. The adapter's holders read it and change it, and
     * confirm returns it.
     */
    private TransferMapping mapping;

    private NodeListAdapter mAdpt;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_node_list);
        setAppTitle("足迹点选取");
        setAppTitleBack();
        setAppTitleRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        RecyclerView nodeList = (RecyclerView) findViewById(R.id.rv_nodeList);
        mAdpt = new NodeListAdapter(this);
        nodeList.setLayoutManager(new LinearLayoutManager(this));
        nodeList.setAdapter(mAdpt);
    }

    @Override
    protected void loadData() {
        // If the activity was opened without start, this extra is missing and the next line
        // throws.
        mapping = (TransferMapping) getIntent().getParcelableExtra(KEY_MAPPING);
        FootprintNodeSet policy = CacheToFileUtil.getInstance()
                .get(mapping.getKeyOfData(), mapping.getCls());
        // If the cache has no node set under this key and class, the list simply stays empty.
        if(policy != null) {
            mAdpt.resetData((List<FootprintNode>) policy.getFootprintNodes());
        }
    }

    private void confirm() {
        Intent intent = new Intent();
        // Unticking only marks ids, so the marked nodes are actually removed only here, just
        // before the mapping is returned.
        mapping.removeMarkedId();
        intent.putExtra(KEY_DATA, mapping);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static void start(Activity activity, int requestCode, TransferMapping mapping) {
        Intent starter = new Intent(activity, NodeListActivity.class);
        starter.putExtra(KEY_MAPPING, mapping);
        activity.startActivityForResult(starter, requestCode);
    }

    class NodeListAdapter extends AbstractRecyclerViewAdapter<FootprintNode, NodeListAdapter.NodeListHolder> {

        /**
         * Keeps renamed titles per node, so a recycled row shows the edited name instead of the
         * original title. The keys are the node objects themselves.
         */
        private final Map<FootprintNode, String> savedNames = new HashMap<>();

        NodeListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected NodeListHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new NodeListHolder(inflater.inflate(R.layout.item_node_list, parent, false));
        }

        @Override
        protected void bindView(int position, int viewType, @NonNull NodeListHolder holder, @NonNull FootprintNode item, boolean isLast) {
            holder.show(item);
        }


        class NodeListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ImageView checkIcon;
            private EditText etName;
            private TextView editNodeBtn;
            private FootprintNode item;

            NodeListHolder(View itemView) {
                super(itemView);
                checkIcon = (ImageView) itemView.findViewById(R.id.iv_checkIcon);
                etName = (EditText) itemView.findViewById(R.id.et_nodeName);
                editNodeBtn = (TextView) itemView.findViewById(R.id.tv_editNodeBtn);
                editNodeBtn.setOnClickListener(this);
                checkIcon.setOnClickListener(this);
            }

            /**
             * Every bind resets the row to read-only. An edit that was left unfinished is
             * discarded when the row is rebound.
             */
            public void show(FootprintNode item) {
                this.item = item;
                etName.setEnabled(false);
                editNodeBtn.setText("修改");
                etName.setText(savedNames.containsKey(item) ? savedNames.get(item) : DigitalUtil.getNodeTitle(item));
                updateCheckState();
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_checkIcon:
                        changeCheckState();
                        break;
                    case R.id.tv_editNodeBtn:
                        editNodeName();
                        break;
                    default:
                        break;
                }
            }

            private void updateCheckState() {
                if (item != null) {
                    if (mapping.containsNode(item.getDataId())) {
                        checkIcon.setImageResource(R.mipmap.icon_node_list_check);
                        return;
                    }
                }
                checkIcon.setImageResource(R.mipmap.icon_node_list_uncheck);
            }

            private void changeCheckState() {
                // Looks the node up again by adapter position instead of using the bound item. The
                // null check covers a position that has no item.
                FootprintNode item = getItem(getAdapterPosition());
                if (item != null) {
                    if (mapping.containsNode(item.getDataId())) {
                        mapping.markIdToRemoveInFuture(item.getDataId());
                    } else {
                        mapping.addNode(item);
                    }
                }
                updateCheckState();
            }

            /**
             * The first tap makes the name editable. The second tap checks that the name has 1 to
             * 20 characters, leaves edit mode and saves the name to both the mapping and
             * savedNames.
             */
            private void editNodeName() {
                if (etName.isEnabled()) {
                    String nodeName = etName.getText().toString();
                    // Validation runs before the toggle, so an empty or 21-character name shows a
                    // toast and the field stays editable.
                    if(TextUtils.isEmpty(nodeName) || nodeName.length()>20) {
                        ToastUtil.showToastShort("请输入1~20字足迹点名称");
                        return;
                    }
                }
                etName.setEnabled(!etName.isEnabled());
                editNodeBtn.setText(etName.isEnabled() ? "完成" : "修改");
                if (!etName.isEnabled()) {
                    FootprintNode item = getItem(getAdapterPosition());
                    if (item != null) {
                        mapping.putNodeName(item.getDataId(), etName.getText().toString());
                        savedNames.put(item, etName.getText().toString());
                    }
                }
            }
        }
    }
}
