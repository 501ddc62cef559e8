/*
 * Spreads a list of footprint nodes over seven columns and returns the layout in a MappingMsg.
 * With more than seven nodes, each column gets a consecutive run of nodes. With seven or fewer,
 * each node is repeated over a run of columns, and the node index and position in that run are
 * recorded per column. Small helpers select nodes by id, build a dash-joined description of node
 * titles and give a fallback title.
 */
package com.calnovia.iwherego.footprint.album.edit.digital;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 电子册足迹点相关的工具类
 */
public class DigitalUtil {
    /**
     * Throws so the class can never be instantiated, not even through reflection; only the static
     * helpers are meant for use.
     */
    private DigitalUtil() {
        throw new UnsupportedOperationException();

    }

    /**
     * 获取第i个分栏中应该放入哪些足迹点
     *
     * @return 包含索引i代表的分栏中，哪些足迹点要出现在这一栏。
     */
    @NonNull
    public static MappingMsg mapping(List<? extends FootprintNode> footprintNodes) {
        // For a null or empty list, all seven rows stay null while lessThan7 is true and offSet
        // and nCount are zero. Callers must check each row for null.
        FootprintNode[][] result = new FootprintNode[7][];
        MappingMsg msg ;
        if (ParamChecker.isEmpty(footprintNodes)) {
            msg = new MappingMsg();
            msg.setNodeMapping(result);
            msg.setLessThan7(true);
        } else {
            L.d("计算足迹点与播放点映射关系,当前足迹点数量:" + footprintNodes.size());
            // Exactly seven nodes take this branch: nCount is 1 and offSet is 0, so node i fills
            // column i alone with index {i, 0}.
            if (footprintNodes.size() <= 7) {
                msg = mappingLessThan7(footprintNodes);
            } else {
                msg = mappingMoreThan7(footprintNodes);
            }
        }
        return msg;
    }


    @NonNull
    public static List<FootprintNode> getFootprintNodeByIds(Collection<String> nodeIds, FootprintNodeSet footprintNodeSet) {
        List<FootprintNode> nodes = new ArrayList<>();
        if (nodeIds != null && footprintNodeSet != null && footprintNodeSet.getFootprintNodes() != null) {

            List<? extends FootprintNode> footprintNodes = footprintNodeSet.getFootprintNodes();
            for (FootprintNode footprintNode:footprintNodes) {
                if(nodeIds.contains(footprintNode.getDataId())) {
                    nodes.add(footprintNode);
                }
            }
        }
        return nodes;
    }

    /**
     * For example, titles A, B and C give "A-B-C". A null or empty list gives the fixed "no node
     * selected" placeholder text.
     */
    public static String generateNodeDescribe(List<FootprintNode> footprintNodes) {
        StringBuilder title = new StringBuilder("");
        if (!ParamChecker.isEmpty(footprintNodes)) {
            for (int i = 0; i < footprintNodes.size(); i++) {
                if(i == 0){
                    title.append(getNodeTitle(footprintNodes.get(i)));
                }else {
                    title.append("-").append(getNodeTitle(footprintNodes.get(i)));
                }

            }
        } else {
            title.append("未选择足迹点");
        }
        return title.toString();
    }
    public static String getNodeTitle(FootprintNode footprintNode) {
        String dataNodeTitle = footprintNode.getDataNodeTitle();
        // The literal text "null" is treated like an empty title and replaced by the "unnamed"
        // placeholder.
        if(TextUtils.isEmpty(dataNodeTitle) || TextUtils.equals(dataNodeTitle,"null")) {
            dataNodeTitle = "未命名";
        }
        return dataNodeTitle;
    }
    /**
     * For example, 17 nodes give nCount 2 and offSet 3. Columns 0 to 2 then hold 3 nodes each and
     * columns 3 to 6 hold 2 each, for 9 + 8 = 17. The cursor ends at the list size, so each node
     * is used exactly once and in order.
     */
    private static MappingMsg mappingMoreThan7(List<? extends FootprintNode> footprintNodes) {
        FootprintNode[][] nodeMapping = new FootprintNode[7][];
        // 根据情况分配足迹点，前面的分到更多足迹点
        int size = footprintNodes.size();
        int nCount = size / 7;
        int offSet = size % 7;
        int cursor = 0;
        for (int i = 0; i < 7; i++) {
            int arraySize;
            if (i < offSet) {
                arraySize = nCount + 1;
            } else {
                arraySize = nCount;
            }
            nodeMapping[i] = new FootprintNode[arraySize];
            for (int j = 0; j < arraySize; j++) {
                nodeMapping[i][j] = footprintNodes.get(cursor);
                cursor++;
            }
        }
        MappingMsg mappingMsg = new MappingMsg();
        mappingMsg.setOffSet(offSet);
        mappingMsg.setNCount(nCount);
        mappingMsg.setNodeMapping(nodeMapping);
        mappingMsg.setLessThan7(false);
        return mappingMsg;
    }

    /**
     * For example, 3 nodes give nCount 2 and offSet 1. Node 0 fills columns 0 to 2, node 1 fills
     * columns 3 and 4, and node 2 fills columns 5 and 6. Since nCount times size plus offSet
     * always equals 7, every column gets exactly one node.
     */
    private static MappingMsg mappingLessThan7(List<? extends FootprintNode> footprintNodes) {
        MappingMsg mappingMsg = new MappingMsg();
        // The array belongs to the new MappingMsg and is filled in place, so the writes below
        // appear in the returned object.
        int[][] lessThan7NodeIndex = mappingMsg.getLessThan7NodeIndex();

        // 当足迹点不足7个时，把足迹点均分播放
        FootprintNode[][] nodeMapping = new FootprintNode[7][];
        int size = footprintNodes.size();
        int nCount = 7 / size;
        int offSet = 7 % size;
        int cursor = 0;
        for (int i = 0; i < size; i++) {
            FootprintNode toPutNode = footprintNodes.get(i);
            // 从cursor开始放置arraySize个toPutNode
            int arraySize = i < offSet ? nCount + 1 : nCount;
            int endIndex = cursor + arraySize;
            int temp = cursor;
            for (int j = cursor; j < endIndex; j++) {
                nodeMapping[j] = new FootprintNode[]{toPutNode};
                // 记录该分栏对应的足迹点索引及其偏移量
                if(lessThan7NodeIndex[j] == null) {
                    // The second value, cursor - temp, is the column's position within this node's
                    // run. In the 3-node example, column 1 gets {0, 1} and column 4 gets {1, 1}.
                    lessThan7NodeIndex[j] = new int[]{i, cursor - temp};
                }
                cursor++;
            }
        }

        mappingMsg.setOffSet(offSet);
        mappingMsg.setNCount(nCount);
        mappingMsg.setNodeMapping(nodeMapping);
        mappingMsg.setLessThan7(true);
        return mappingMsg;
    }

    /**
     * Carries the seven-column layout. lessThan7NodeIndex is filled only by mappingLessThan7, so
     * for more than seven nodes all its rows stay null.
     */
    public static class MappingMsg {
        /** i表示分栏的索引，[i]表示i表示的分栏中，从第一张照片开始到最后一张照片偏移量*/
        private int[][] lessThan7NodeIndex = new int[7][];
        /**
         * The meaning of offSet and nCount depends on the branch. With more than seven nodes, they
         * are the nodes per column and how many leading columns get one extra. With seven or
         * fewer, they are the columns per node and how many leading nodes get one extra.
         */
        private int offSet;
        private int nCount;
        /** [i]表示分栏*/
        private FootprintNode[][] nodeMapping;
        private boolean lessThan7;

        public FootprintNode[][] getNodeMapping() {
            return nodeMapping;
        }

        public void setNodeMapping(FootprintNode[][] nodeMapping) {
            this.nodeMapping = nodeMapping;
        }

        public int getNCount() {
            return nCount;
        }

        public void setNCount(int nCount) {
            this.nCount = nCount;
        }

        public int getOffSet() {
            return offSet;
        }

        public void setOffSet(int offSet) {
            this.offSet = offSet;
        }

        public boolean isLessThan7() {
            return lessThan7;
        }

        public void setLessThan7(boolean lessThan7) {
            this.lessThan7 = lessThan7;
        }

        /** i表示分栏的索引，
         * [i]表示i表示的分栏中，从第一张照片开始到最后一张照片偏移量 {@link #lessThan7NodeIndex}*/
        public int[][] getLessThan7NodeIndex() {
            // Returns the live array, which mappingLessThan7 fills through this getter.
            return lessThan7NodeIndex;
        }
    }
}
