/*
 * Screen for picking one footprint node for a template element and renaming nodes inline. start()
 * packs the origin node id, the cache key, the node-set class, the page code and the element id
 * into the intent. parseIntent then loads the FootprintNodeSet from CacheToFileUtil into the
 * adapter. Rows mark the node whose id equals selectNodeId, and tapping a row's icon moves that
 * selection. Name edits are written straight into each node's title and into idNameMap. confirm()
 * checks that every name has 1–20 characters, then posts an EditEndEvent carrying the page code,
 * element id, selected node id and that node's name on the default EventBus, and closes.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.calnovia.iwherego.footprint.album.edit.template.event.EditEndEvent;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditStartEvent;
import com.calnovia.iwherego.footprint.common.CacheToFileUtil;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.utils.SimpleTextWatcher;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditNodeActivity extends AppBaseActivity {

    /**
     * Extra keys that start() writes and that parseIntent and confirm read back.
     */
    private static final String KEY_ORIGIN_NODE_ID = "originNodeId";
    private static final String KEY_OF_DATA = "keyOfData";
    private static final String KEY_CLS_OF_NODE_SET = "clsOfNodeSet";

    private static final String KEY_PAGE_CODE = "pageCode";
    private static final String KEY_ELEMENT_ID = "elementId";

    /**
     * Id of the checked node, starting as the origin node id from the intent; each row compares
     * its node's id with it to draw the check mark.
     */
    private String selectNodeId;
    private EditNodeAdapter mAdpt;

    /**
     * Latest title per node id, written on bind, on each text change, when an edit is finished and
     * in confirm; confirm reads the selected node's name from it.
     */
    private HashMap<String, String> idNameMap = new HashMap<>();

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

        RecyclerView nodeList = super.findViewById(R.id.rv_nodeList);
        // The adapter must exist before parseIntent runs, because parseIntent fills it.
        mAdpt = new EditNodeAdapter(this);
        nodeList.setLayoutManager(new LinearLayoutManager(this));
        nodeList.setAdapter(mAdpt);

        parseIntent(getIntent());
    }

    /**
     * Reloads the selection and the list when an existing instance receives a new launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    /**
     * If the cache returns nothing for the key, the list keeps its previous contents while
     * selectNodeId still changes.
     */
    private void parseIntent(Intent intent){
        if(intent != null){
            selectNodeId = intent.getStringExtra(KEY_ORIGIN_NODE_ID);
            String key = intent.getStringExtra(KEY_OF_DATA);
            @SuppressWarnings("unchecked") Class<? extends FootprintNodeSet> cls = (Class<? extends FootprintNodeSet>) getIntent().getSerializableExtra(KEY_CLS_OF_NODE_SET);
            FootprintNodeSet data = CacheToFileUtil.getInstance().get(key, cls);
            if(data != null){
                mAdpt.resetData((List<FootprintNode>) data.getFootprintNodes());
            }
        }
    }

    /**
     * Stops at the first node whose title is empty or longer than 20 characters, showing a toast
     * and posting nothing; for example a 21-character title keeps the screen open.
     */
    private void confirm(){
        List<FootprintNode> data = mAdpt.getData();
        if(data != null){
            for (int i=0; i<data.size(); i++){
                FootprintNode node = data.get(i);
                // Titles are read from the nodes themselves, which the text watcher updates on
                // every keystroke, so unfinished edits are validated too.
                String title = node.getDataNodeTitle();
                if(TextUtils.isEmpty(title) || title.length()>20){
                    ToastUtil.showToastShort("请输入1~20字足迹点名称");
                    return;
                }
                idNameMap.put(node.getDataId(), title);
            }
        }
        String pageCode = getIntent().getStringExtra(KEY_PAGE_CODE);
        String elementId = getIntent().getStringExtra(KEY_ELEMENT_ID);
        EditEndEvent event = new EditEndEvent(pageCode, elementId);
        event.setExtras1(selectNodeId);
        // Null if the selected id is not among the listed nodes.
        event.setExtras2(idNameMap.get(selectNodeId));
        // Subscribers match the result by page code and element id; the activity closes right
        // after posting.
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Returns without launching anything unless the event's extras1 is a String, the origin node
     * id.
     */
    public static void start(Context context, EditStartEvent event, String keyOfData,
                             Class<? extends FootprintNodeSet> cls){

        Intent starter = new Intent(context, EditNodeActivity.class);
        Object extras1 = event.getExtras1();
        if(extras1 == null || !(extras1 instanceof String))
            return;

        String originNodeId = (String) extras1;
        starter.putExtra(KEY_ORIGIN_NODE_ID, originNodeId);

        starter.putExtra(KEY_OF_DATA, keyOfData);
        starter.putExtra(KEY_CLS_OF_NODE_SET, cls);

        starter.putExtra(KEY_PAGE_CODE, event.getPageCode());
        starter.putExtra(KEY_ELEMENT_ID, event.getElementId());

        context.startActivity(starter);
    }


    /**
     * Binds FootprintNode rows through EditNodeHolder.show.
     */
    class EditNodeAdapter extends AbstractRecyclerViewAdapter<FootprintNode, EditNodeAdapter.EditNodeHolder>{

        EditNodeAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected EditNodeHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new EditNodeHolder(inflater.inflate(R.layout.item_node_list, parent, false));
        }

        @Override
        protected void bindView(int position, int viewType, @NonNull EditNodeHolder holder, @NonNull FootprintNode item, boolean isLast) {
            holder.show(item);
        }

        class EditNodeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ImageView checkIcon;
            private EditText etName;
            private TextView editNodeBtn;
            /**
             * Node from the last show() call, used by updateCheckState.
             */
            private FootprintNode item;

            EditNodeHolder(View itemView) {
                super(itemView);
                checkIcon = itemView.findViewById(R.id.iv_checkIcon);
                etName = itemView.findViewById(R.id.et_nodeName);
                editNodeBtn = itemView.findViewById(R.id.tv_editNodeBtn);

                editNodeBtn.setOnClickListener(this);
                checkIcon.setOnClickListener(this);
                // Copies each text change into the node's title and idNameMap at once, so the list
                // data changes before the user taps the row's done button; it also fires when
                // show() sets the text.
                etName.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Looks the node up by adapter position; if no item comes back, nothing is
                        // written.
                        FootprintNode item = EditNodeAdapter.this.getItem(getAdapterPosition());
                        if(item != null){
                            item.setDataTitle(s.toString());
                            idNameMap.put(item.getDataId(), item.getDataNodeTitle());
                        }
                    }
                });
            }

            /**
             * Each bind resets the row to read-only with the edit label, so a row being edited
             * leaves edit mode whenever it is rebound, for example after a check change refreshes
             * the list.
             */
            public void show(FootprintNode item) {
                this.item = item;
                etName.setEnabled(false);
                editNodeBtn.setText("修改");

                etName.setText(StringUtils.fixNull(item.getDataNodeTitle()));

                // Records the current title so confirm can name the selected node even if it was
                // never edited.
                idNameMap.put(item.getDataId(), item.getDataNodeTitle());

                updateCheckState();
            }

            @Override
            public void onClick(View v) {

                switch (v.getId()){
                    case R.id.iv_checkIcon :
                        changeCheckState();
                        break;
                    case R.id.tv_editNodeBtn :
                        editNodeName();
                        break;
                }
            }

            private void updateCheckState(){
                if(isCheckedNode(item)){
                    checkIcon.setImageResource(R.mipmap.icon_node_list_check);
                }else{
                    checkIcon.setImageResource(R.mipmap.icon_node_list_uncheck);
                }
            }

            /**
             * Only one node can be checked at a time because every row compares against the single
             * selectNodeId.
             */
            private boolean isCheckedNode(@Nullable FootprintNode node){
                return node != null && TextUtils.equals(node.getDataId(), selectNodeId);
            }

            /**
             * Tapping the checked row leaves the selection as is, so the selection can move but
             * never be cleared; the full refresh redraws the old and new check marks.
             */
            private void changeCheckState(){
                FootprintNode item = EditNodeAdapter.this.getItem(getAdapterPosition());
                if(item != null){
                    if(!isCheckedNode(item)){
                        //  切换勾选状态
                        selectNodeId = item.getDataId();
                        EditNodeAdapter.this.notifyDataSetChanged();
                    }

                    updateCheckState();
                }
            }

            /**
             * When leaving edit mode the name is checked first, and an empty or over-20-character
             * name shows a toast and keeps the field editable; entering edit mode is not checked.
             */
            private void editNodeName(){
                if(etName.isEnabled()){
                    String nodeName = etName.getText().toString();
                    if(TextUtils.isEmpty(nodeName) || nodeName.length()>20){
                        ToastUtil.showToastShort("请输入1~20字足迹点名称");
                        return;
                    }
                }
                etName.setEnabled(!etName.isEnabled());
                editNodeBtn.setText(etName.isEnabled() ? "完成" : "修改");

                if(!etName.isEnabled()){  // 完成编辑
                    // Stores the finished name, which the text watcher has already written into
                    // the node's title.
                    FootprintNode item = EditNodeAdapter.this.getItem(getAdapterPosition());
                    if(item != null){
                        idNameMap.put(item.getDataId(), etName.getText().toString());
                    }
                }
            }
        }
    }
}
