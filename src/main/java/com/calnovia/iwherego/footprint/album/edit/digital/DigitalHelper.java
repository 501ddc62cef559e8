/*
 * Splits a list of footprint nodes over the seven play points of a digital album, and also finds
 * nodes by id and builds title strings for them. mapping picks a strategy by count: seven or fewer
 * nodes are repeated so that every point shows one node, while more than seven are dealt out in
 * order, a few to each point. Both results come back in a MappingMsg that holds the 7-row node
 * array, the per-point count and remainder, and for seven or fewer nodes a per-point index table.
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
 * footprintNodeSet<->电子相册的播放点
 */
public class DigitalHelper {

    /**
     * Static helper only; any attempt to create an instance throws.
     */
    private DigitalHelper() {
        throw new UnsupportedOperationException();
    }

    /**
     * 将电子相册的七个播放点与足迹集合中的点进行匹配
     *
     * @param footprintNodes 足迹点
     * @return 点映射后的播放记录
     */
    @NonNull
    public static MappingMsg mapping(List<? extends FootprintNode> footprintNodes) {
        // The empty case returns seven null rows with lessThan7 set and nCount and offSet left at
        // 0; the empty check also keeps the size divisions below from dividing by zero.
        FootprintNode[][] result = new FootprintNode[7][];
        MappingMsg msg;
        if (ParamChecker.isEmpty(footprintNodes)) {
            msg = new MappingMsg();
            msg.setNodeMapping(result);
            msg.setLessThan7(true);
        } else {
            L.d("计算足迹点与播放点映射关系,当前足迹点数量:" + footprintNodes.size());
            // Exactly seven nodes take the repeat branch: nCount 7/7 = 1 and offSet 0, so each
            // point gets one node.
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
        // The result keeps the order of the node set, not of nodeIds, and ids that match no node
        // are skipped.
        List<FootprintNode> nodes = new ArrayList<>(); // 通过节点在整个历程集合中的id,找到对应的节点
        // A null id collection, null set or null node list all give an empty list rather than
        // null.
        if (nodeIds == null || footprintNodeSet == null || footprintNodeSet.getFootprintNodes() == null) {
            return nodes;
        }
        List<? extends FootprintNode> footprintNodes = footprintNodeSet.getFootprintNodes();
        for (FootprintNode footprintNode : footprintNodes) {
            if (nodeIds.contains(footprintNode.getDataId())) {
                nodes.add(footprintNode);
            }
        }
        return nodes;
    }

    /**
     * Joins the node titles in list order with "-", using getNodeTitle so that blank titles show
     * the placeholder; a null or empty list gives "".
     */
    public static String generateNodeDescribe(List<FootprintNode> footprintNodes) {
        StringBuilder title = new StringBuilder("");
        if (!ParamChecker.isEmpty(footprintNodes)) {
            for (int i = 0; i < footprintNodes.size(); i++) {
                if (i == 0) {
                    title.append(getNodeTitle(footprintNodes.get(i)));
                } else {
                    title.append("-").append(getNodeTitle(footprintNodes.get(i)));
                }
            }
        }
        return title.toString();
    }

    /**
     * 获取一个足迹点的标题,
     * 当该足迹点的标题为空或"null"时,会被判定为{@link #PLACEHOLDER_TITLE}
     */
    public static String getNodeTitle(FootprintNode footprintNode) {
        String dataNodeTitle = footprintNode.getDataNodeTitle();
        // TextUtils.isEmpty also covers null, so null, "" and the literal text "null" all fall
        // back to the placeholder.
        if (TextUtils.isEmpty(dataNodeTitle) || TextUtils.equals(dataNodeTitle, "null")) {
            dataNodeTitle = PLACEHOLDER_TITLE;
        }
        return dataNodeTitle;
    }

    private static final String PLACEHOLDER_TITLE = "未命名";

    /**
     * Deals nodes out in list order: every point gets nCount nodes and the first offSet points get
     * one extra. For 17 nodes, nCount = 2 and offSet = 3, so the rows hold 3, 3, 3, 2, 2, 2, 2
     * nodes, which uses all 17 and ends with cursor at 17.
     */
    private static MappingMsg mappingMoreThan7(List<? extends FootprintNode> footprintNodes) {
        FootprintNode[][] nodeMapping = new FootprintNode[7][];
        int size = footprintNodes.size();
        int nCount = size / 7;
        int offSet = size % 7;
        // 用以记录当前填充到第几个足迹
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
     * Repeats each node over consecutive points: every node fills nCount points and the first
     * offSet nodes fill one more. For 3 nodes, nCount = 2 and offSet = 1, so node 0 fills points 0
     * to 2, node 1 fills 3 and 4, and node 2 fills 5 and 6. Each row then holds that single node.
     */
    private static MappingMsg mappingLessThan7(List<? extends FootprintNode> footprintNodes) {
        MappingMsg mappingMsg = new MappingMsg();

        // The index table is the message's own array, filled in place, so it needs no setter.
        int[][] lessThan7NodeIndex = mappingMsg.getLessThan7NodeIndex();
        FootprintNode[][] nodeMapping = new FootprintNode[7][];
        int size = footprintNodes.size();
        int nCount = 7 / size;
        int offSet = 7 % size;
        // 用以记录当前填充到第几个位置
        int cursor = 0;
        for (int i = 0; i < size; i++) {
            FootprintNode toPutNode = footprintNodes.get(i);
            int temp;
            int endIndex = (i < offSet) ? (nCount + 1) : nCount;
            endIndex += cursor;
            temp = cursor;
            for (int j = cursor; j < endIndex; j++) {
                nodeMapping[j] = new FootprintNode[]{toPutNode};
                if (lessThan7NodeIndex[j] == null) {
                    // cursor - temp is the point's position inside its node's run; in the 3-node
                    // example the table reads {0,0},{0,1},{0,2},{1,0},{1,1},{2,0},{2,1}.
                    lessThan7NodeIndex[j] = new int[]{i, cursor - temp}; // 将足迹点下标与其内部序号存进去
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
     * Result of mapping: nodeMapping always has seven rows, and nCount, offSet and the index table
     * follow the branch that filled it.
     */
    public static class MappingMsg {
        /**
         * 足迹点数量<=7的状态下按顺序重复填充
         * 足迹点数量>7的状态下平均映射
         */
        private FootprintNode[][] nodeMapping;
        /**
         * 以下两参数分别为:
         * 平均填充数量,
         * 前offSet个位置多填充1个
         */
        private int nCount;
        private int offSet;
        /**
         * 足迹点数量是否不超过7
         */
        private boolean lessThan7;
        /**
         * 当不足七个足迹点时,使用此参数
         * 每个播放位置存储 {足迹点下标, 该足迹点内的序号}
         */
        private int[][] lessThan7NodeIndex = new int[7][];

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

        public int[][] getLessThan7NodeIndex() {
            return lessThan7NodeIndex;
        }
    }

}
