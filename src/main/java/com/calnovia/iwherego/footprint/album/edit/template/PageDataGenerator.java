/*
 * Turns an ordered list of template page styles into PageData pages bound to the footprint nodes
 * of one node set. The constructor and resetFootprintNodeSet call init, which copies the set's
 * nodes, gives each one a broadcast commentary and keeps the overview. generateData then walks the
 * styles once: it pairs each node page group with the next copied node, hands that node's photos
 * to photo slots and fills catalog entries from the same node order. Every node page is also
 * recorded per node in mNodePageMap, which changeNode searches by node id before rebinding pages.
 * The static generate builds pages from a saved album detail the same way.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.album.bean.AlbumDetail;
import com.calnovia.iwherego.footprint.album.bean.EmptyNodeSet;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.bean.style.PagesParam;
import com.calnovia.iwherego.footprint.album.bean.style.PhotoTitleElement;
import com.calnovia.iwherego.footprint.album.bean.style.Style;
import com.calnovia.iwherego.footprint.common.bean.BroadContent;
import com.calnovia.iwherego.footprint.common.bean.SingleDayTrackSet;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * PageData生成器
 */
public class PageDataGenerator {

    /**
     * PageData:制作模版的展示载体
     */
    private List<PageData> pageDatas;

    /**
     * 足迹点列表拷贝
     */
    private List<FootprintNode> mNodesCopy = new ArrayList<>();

    /**
     * 全局样式集合
     */
    private Style mCoverStyle;
    /**
     * Diary styles in template order, created on the first diary style met; generatePageData turns
     * only the first of them into a page.
     */
    private List<Style> mDiaryStyle;
    private Style mLastPageStyle;
    /**
     * Node page styles grouped by page group; the LinkedHashMap keeps groups in first-seen order,
     * and that order decides which copied node each group gets.
     */
    private LinkedHashMap<String, List<Style>> mNodeStyles = new LinkedHashMap<>();
    /**
     * Catalog styles in template order; divideStyleInGroup only appends to this list, and init
     * does not clear it.
     */
    private List<Style> mCatalogStyles = new ArrayList<>();


    /**
     * 缓存变量
     */
    private FootprintNodeOverview mFootprintNodeOverView;
    /**
     * Node set last given to init; resetFootprintNodeSet compares against it with equals.
     */
    private FootprintNodeSet mNodeSet;
    /**
     * Pages of each node, keyed by the node object; a null key holds the pages of groups that got
     * no node. Cleared by init and searched by changeNode.
     */
    private HashMap<FootprintNode, Collection<PageData>> mNodePageMap = new HashMap<>();
    /**
     * Copied onto pages as given: cls goes onto every page, keyOfData only onto node pages.
     */
    private Class<? extends FootprintNodeSet> cls;
    private String keyOfData;

    PageDataGenerator(FootprintNodeSet footprintNodeSet, String keyOfData,
                      Class<? extends FootprintNodeSet> cls) {
        this.keyOfData = keyOfData;
        this.cls = cls;
        init(footprintNodeSet);
    }

    public List<PageData> generateData(List<Style> styles) {
        // Reuses one list: the returned list is the pageDatas field itself, so anyone holding it
        // sees it cleared and refilled by the next generateData or init.
        if (pageDatas == null) {
            pageDatas = new ArrayList<>();
        } else {
            pageDatas.clear();
        }

        // A null styles list yields an empty list. The maps below live for this call only, so
        // group-to-node pairing and photo cursors restart on every call.
        if (styles != null) {
            // Shared by all catalog pages: each catalog element takes the next copied node, so a
            // second catalog page continues where the first stopped.
            int catalogCursor = 0;
            HashMap<String, FootprintNode> pageGroup_node_map = new HashMap<>();
            HashMap<String, Integer> pageGroup_photoCursor_map = new HashMap<>();
            HashSet<String> pageGroupSet = new HashSet<>();
            for (int i = 0; i < styles.size(); i++) {
                Style style = styles.get(i);
                PageData pageData = null;
                switch (style.getPageType()) {
                    // Cover, diary and last pages carry only style, overview and cls.
                    case "001":
                    case "005":
                    case "004":
                        pageData = createPageDataByStyle(style);
                        break;
                    case "003":
                        FootprintNode footprintNode = pageGroup_node_map.get(style.getPageGroup());
                        boolean isFirstNodeOfGroup;
                        // True only for the first style of its page group met in this call, even
                        // when the group gets no node.
                        if (!pageGroupSet.contains(style.getPageGroup())) {
                            isFirstNodeOfGroup = true;
                        } else {
                            isFirstNodeOfGroup = false;
                        }
                        pageGroupSet.add(style.getPageGroup());
                        // A group's node is chosen once: the index is the count of groups already
                        // paired, so groups A, A, B take nodes 0 and 1. When the index is past the
                        // copied nodes, the group stays unpaired and the count does not grow, so
                        // later new groups find no node either.
                        if (footprintNode == null) {
                            int index = pageGroup_node_map.size();
                            if (ParamChecker.isIndexValid(mNodesCopy, index)) {
                                footprintNode = mNodesCopy.get(index);
                                pageGroup_node_map.put(style.getPageGroup(), footprintNode);
                            }
                        }
                        pageData = createPageDataByStyle(style);
                        pageData.setFootprintNode(footprintNode);
                        pageData.setCls(cls);
                        pageData.setKeyOfData(keyOfData);
                        pageData.setFirstPageOfGroup(isFirstNodeOfGroup);

                        // Photos are handed out per group across its pages: with 2 slots on a
                        // group's first page and 1 on its second, the first page takes photos 0
                        // and 1 and the second takes photo 2. Slots beyond the node's photos keep
                        // their existing photo id.
                        Integer photoCursor = pageGroup_photoCursor_map.get(style.getPageGroup());
                        if (photoCursor == null) {
                            photoCursor = 0;
                        }

                        if (footprintNode != null) {
                            List<Photo> dataPhotos = footprintNode.getDataPhotos();
                            List<Element> elements = style.getElements();
                            for (Element element : elements) {
                                if (TextUtils.equals(element.getType(), "006")) {
                                    if (ParamChecker.isIndexValid(dataPhotos, photoCursor)) {
                                        // The photo id is written into the Element of the Style
                                        // passed in, so the caller's styles are changed, and a
                                        // later call with the same styles writes over them.
                                        Photo photo = dataPhotos.get(photoCursor++);
                                        element.setPhotoId(photo.getPhotoId());
                                    }
                                }
                            }
                        }

                        pageGroup_photoCursor_map.put(style.getPageGroup(), photoCursor);
                        // Records the page under its node, or under null when the group has none;
                        // changeNode later finds nodes through these keys.
                        getPageDataFromNode(footprintNode).add(pageData);
                        break;
                    case "002":
                        List<Element> catalog = style.getCatalog();
                        pageData = createPageDataByStyle(style);
                        if (catalog != null) {
                            LinkedHashMap<Element, FootprintNode> catalogData = new LinkedHashMap<>();
                            // The cursor advances for every catalog element, even when there is no
                            // node for it, so elements past the node count are left out of the
                            // map.
                            for (int j = 0; j < catalog.size(); j++) {
                                if (ParamChecker.isIndexValid(mNodesCopy, catalogCursor)) {
                                    FootprintNode node = mNodesCopy.get(catalogCursor);
                                    catalogData.put(catalog.get(j), node);
                                }
                                catalogCursor++;
                            }
                            pageData.setCatalogData(catalogData);
                        }
                        break;
                }

                //为pageData设置默认值
                ElementUtil.putDefaultParamElement(pageData);

                pageDatas.add(pageData);
            }
        }
        return pageDatas;
    }

    /**
     * 重新设置足迹点对象集,并清除缓存
     */
    public void resetFootprintNodeSet(FootprintNodeSet footprintNodeSet) {
        // Re-initialises only when no set is held or the new set is not equal, so passing an equal
        // set keeps the current pages and node map.
        if (mNodeSet == null || !mNodeSet.equals(footprintNodeSet)) {
            init(footprintNodeSet);
        }
    }

    /**
     * 在原op中,将originNode的PageData(s)的FootprintNode更换成changeToNode
     * @param originId 被更换NodeDataId
     * @param changeToId 更换成NodeDataId
     */
    public void changeNode(String originId, String changeToId) {
        FootprintNode originNode = null;
        FootprintNode changeToNode = null;
        // Only nodes that already have pages recorded in mNodePageMap can be found; because of the
        // else-if, a node matching originId is never taken as changeToNode.
        for (FootprintNode node : mNodePageMap.keySet()) {
            if (node == null) {
                continue;
            }
            if (TextUtils.equals(originId, node.getDataId())) {
                originNode = node;
            } else if (TextUtils.equals(changeToId, node.getDataId())) {
                changeToNode = node;
            }
        }

        // Nothing changes unless both ids were found and pages exist.
        if (ParamChecker.hasNullObj(originNode, changeToNode) || ParamChecker.isEmpty(pageDatas)) {
            return;
        }

        for (PageData pageData : pageDatas) {
            FootprintNode footprintNode = pageData.getFootprintNode();
            // Rebinds every page whose node equals the origin node; mNodePageMap keeps its old
            // keys.
            if (Objects.equals(footprintNode, originNode)) {
                pageData.setFootprintNode(changeToNode);
            }
        }
    }

    private void init(FootprintNodeSet footprintNodeSet) {
        // Clears pages, copied nodes, node map and overview before loading the new set; a null set
        // leaves them all empty.
        if (pageDatas != null) {
            pageDatas.clear();
        }

        if (mNodesCopy.size() != 0) {
            mNodesCopy.clear();
        }

        if (!mNodePageMap.isEmpty()) {
            mNodePageMap.clear();
        }

        mFootprintNodeOverView = null;

        mNodeSet = footprintNodeSet;
        if (mNodeSet != null) {
            //拷贝广播:首、尾广播作为首、尾,去除,中间广播往前移一位
            List<? extends FootprintNode> nodes = footprintNodeSet.getFootprintNodes();
            if (!ParamChecker.isEmpty(nodes)) {
                // The copy holds the same node objects as the set, so the commentary set below
                // also changes the set's nodes.
                mNodesCopy.addAll(nodes);
                List<BroadContent> localBroadContent;
                if (footprintNodeSet instanceof SingleDayTrackSet) {
                    localBroadContent = ((SingleDayTrackSet) footprintNodeSet).getPoiBroadcasts();
                } else {
                    localBroadContent = footprintNodeSet.getLocalBroadContent();
                }
                // With more than two broadcasts, the first and last are skipped and each middle
                // broadcast i goes to node i-1: with broadcasts b0..b3 and nodes n0..n3, n0 gets
                // b1 and n1 gets b2. A broadcast whose node index is past the copy's size is
                // skipped.
                if (!ParamChecker.isEmpty(localBroadContent) && localBroadContent.size() > 2) {
                    for (int i = 1; i < localBroadContent.size() - 1; i++) {
                        if (ParamChecker.isIndexValid(mNodesCopy, i - 1)) {
                            String dataCommentary = localBroadContent.get(i).getContent();
                            mNodesCopy.get(i - 1).setDataCommentary(dataCommentary);
                        }
                    }
                }
            }

            //相册概览对象:相册概览
            mFootprintNodeOverView = footprintNodeSet.getFootprintNodeOverView();
        }
    }

    /**
     * 1.生成封面Page
     * 2.生成目录页Pages
     * 3.生成足迹轨迹页
     * 4.生成相册日记页
     * 5.生成结束页
     */
    private List<PageData> generatePageData() {
        // Builds pages from the style fields filled by divideStyleInGroup, in the fixed order
        // cover, catalogs, node pages, diary, last page; unlike generateData it starts a new list
        // each time. A null cover or last style still gives a page, with a null style.
        pageDatas = new ArrayList<>();
        //生成封面Page
        PageData coverPage = createPageDataByStyle(mCoverStyle);
        pageDatas.add(coverPage);
        ElementUtil.putDefaultParamElement(coverPage);
        //生成目录页Pages
        pageDatas.addAll(generateCatalogPageData());
        //生成足迹轨迹页
        pageDatas.addAll(generateNodePageData());
        //生成相册日记页
        if (!ParamChecker.isEmpty(mDiaryStyle)) {
            // Only the first diary style becomes a page.
            PageData mDiaryPageData = createPageDataByStyle(mDiaryStyle.get(0));
            pageDatas.add(mDiaryPageData);
        }
        //生成结束页
        PageData lastPage = createPageDataByStyle(mLastPageStyle);
        ElementUtil.putDefaultParamElement(lastPage);
        pageDatas.add(lastPage);
        return pageDatas;
    }

    /**
     * 1.将目录页,用相册概览页填充
     * 2.将每一页目录中的内容依次填充到目录页相应的目录元素中,多页目录,依次继续填充
     */
    private List<PageData> generateCatalogPageData() {
        List<PageData> mCatalogPageData = new ArrayList<>();
        int nodeIndex = 0;
        // nodeIndex runs across all catalog pages, as catalogCursor does in generateData: catalog
        // pages of 3 and 2 elements cover nodes 0-2 and 3-4.
        for (int i = 0; i < mCatalogStyles.size(); i++) {
            Style catalogStyle = mCatalogStyles.get(i);
            List<Element> catalog = catalogStyle.getCatalog();
            LinkedHashMap<Element, FootprintNode> catalogData = new LinkedHashMap<>();
            for (int j = 0; j < catalog.size(); j++) {
                if (ParamChecker.isIndexValid(mNodesCopy, nodeIndex)) {
                    FootprintNode node = mNodesCopy.get(nodeIndex);
                    catalogData.put(catalog.get(j), node);
                }
                //往后面移动
                nodeIndex++;
            }
            PageData mCatalogPageDatum = createPageDataByStyle(catalogStyle);
            //每个catalog,填充不同的catalogData
            mCatalogPageDatum.setCatalogData(catalogData);
            //为pageData设置默认值
            ElementUtil.putDefaultParamElement(mCatalogPageDatum);

            mCatalogPageData.add(mCatalogPageDatum);
        }
        L.d("目录页类型数量:" + mCatalogStyles.size() + ",生成目录页页面数量:" + mCatalogPageData.size());

        return mCatalogPageData;
    }

    /**
     * 1.每个样式组按顺序对应一个足迹点
     * 2.样式组内的每个Style生成一个PageData
     */
    private List<PageData> generateNodePageData() {
        List<PageData> mNodePageData = new ArrayList<>();
        // Group k in insertion order takes copied node k; nodeIndex also advances for a group with
        // a null list, so later groups keep their position.
        if (mNodeStyles.size() != 0) {
            int nodeIndex = 0;
            Iterator<String> iterator = mNodeStyles.keySet().iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                List<Style> styles = mNodeStyles.get(next);
                if (styles != null) {
                    //寻找对应的Node
                    FootprintNode node = null;
                    if (ParamChecker.isIndexValid(mNodesCopy, nodeIndex)) {
                        node = mNodesCopy.get(nodeIndex);
                    }
                    // photoCursor grows by each style's slot count from findPhotoSlotCount; no
                    // photos are assigned here.
                    int photoCursor = 0;
                    for (int i = 0; i < styles.size(); i++) {
                        Style style = styles.get(i);
                        //该pageData的起始和退出索引
                        int start = photoCursor;
                        int end = photoCursor + findPhotoSlotCount(style);

                        //每一个风格,对应一个pageData
                        PageData mNodePageDatum = createPageDataByStyle(style);
                        //每个node,填充不同的node
                        mNodePageDatum.setFootprintNode(node);
                        mNodePageDatum.setCls(cls);
                        mNodePageDatum.setKeyOfData(keyOfData);

                        photoCursor += end - start;

                        //为pageData设置默认值
                        ElementUtil.putDefaultParamElement(mNodePageDatum);
                        mNodePageData.add(mNodePageDatum);
                        // A group past the node count gets a null node, and its pages are recorded
                        // under the null key.
                        getPageDataFromNode(node).add(mNodePageDatum);
                    }
                }
                nodeIndex++;
            }
        }
        L.d("足迹点数量:" + mNodesCopy.size() + ",足迹点样式组数:" + mNodeStyles.keySet().size() + ",生成足迹点页面数量:" + mNodePageData.size());
        return mNodePageData;
    }

    @NonNull
    private Collection<PageData> getPageDataFromNode(FootprintNode node) {
        // Creates and stores a HashSet when the node has no collection, or an empty one as
        // ParamChecker.isEmpty reports; a null node is a valid HashMap key. Being a set, it
        // ignores an equal page added again.
        Collection<PageData> pageDataCollection = mNodePageMap.get(node);
        if (ParamChecker.isEmpty(pageDataCollection)) {
            pageDataCollection = new HashSet<>();
            mNodePageMap.put(node, pageDataCollection);
        }
        return pageDataCollection;
    }


    /**
     * 将style封装成PageData
     */
    @NonNull
    private PageData createPageDataByStyle(Style style) {
        // Every page carries the style, the current overview and cls; callers set the node binding
        // and data key.
        PageData pageData = new PageData();
        pageData.setStyle(style);
        pageData.setFootprintNodeOverview(mFootprintNodeOverView);
        pageData.setCls(cls);
        return pageData;
    }

    /**
     * 将group内的样式区分为：封面  目录1-n 轨迹分组1-n 日记  结尾
     */
    private void divideStyleInGroup(List<Style> groupStyle) {
        // A later cover or last-page style replaces an earlier one, while catalog, diary and node
        // styles build up across calls because init does not clear them. Null styles are skipped.
        for (int i = 0; i < groupStyle.size(); i++) {
            Style style = groupStyle.get(i);
            if (style == null) {
                continue;
            }
            switch (style.getPageType()) {
                case "001":
                    this.mCoverStyle = style;
                    break;
                case "002":
                    this.mCatalogStyles.add(style);
                    break;
                case "003":
                    List<Style> styles = this.mNodeStyles.get(style.getPageGroup());
                    if (styles == null) {
                        styles = new ArrayList<>();
                    }
                    styles.add(style);

                    // Putting an existing group key back keeps its first-seen position in the
                    // LinkedHashMap.
                    this.mNodeStyles.put(style.getPageGroup(), styles);
                    break;
                case "004":
                    this.mLastPageStyle = style;
                    break;
                case "005":
                    if (mDiaryStyle == null) {
                        mDiaryStyle = new ArrayList<>();
                    }
                    mDiaryStyle.add(style);
                    break;
            }
        }
    }

    /**
     * 将有数据的Detail应用
     *
     * @param albumDetail 相册详情对象
     * @return 处理后的最终模版
     */
    public static List<PageData> generate(AlbumDetail albumDetail) {
        List<PageData> list;
        // A missing detail or data yields an empty list.
        if (albumDetail == null || albumDetail.getData() == null) {
            list = new ArrayList<>();
        } else {
            AlbumDetail.Detail data = albumDetail.getData();
            List<PagesParam> pages = data.getPages();
            // Saved entries indexed as page code, then element id, then param; only params with
            // non-empty content are kept, and a later param for the same page and element replaces
            // an earlier one.
            HashMap<String, HashMap<String, PagesParam>> pageElementsMap = new HashMap<>();
            if (pages != null) {
                for (PagesParam pagesParam : pages) {
                    if (!TextUtils.isEmpty(pagesParam.getElementContent())) {
                        HashMap<String, PagesParam> idPageMap = pageElementsMap.get(pagesParam.getPageCode());
                        if (idPageMap == null) {
                            idPageMap = new HashMap<>();
                        }
                        idPageMap.put(pagesParam.getElementId(), pagesParam);
                        pageElementsMap.put(pagesParam.getPageCode(), idPageMap);
                    }
                }
            }

            String templateDetailJson = data.getTemplateDetail();

            List<Style> array = JSON.parseArray(templateDetailJson, Style.class);

            // Saved content is applied to each page's elements and catalog entries before pages
            // are generated, so the generated pages carry the saved values as defaults.
            for (Style style : array) {
                HashMap<String, PagesParam> idPageMap = pageElementsMap.get(style.getPageCode());
                assignmentDefaultElementValue(idPageMap, style.getElements());
                assignmentDefaultElementValue(idPageMap, style.getCatalog());
            }
            EmptyNodeSet nodeSet = new EmptyNodeSet();
            // Pages are generated against a fresh EmptyNodeSet with data key "1", so node pages
            // and catalog entries get only the nodes that set supplies.
            PageDataGenerator pageDataGenerator = new PageDataGenerator(nodeSet, "1", EmptyNodeSet.class);
            list = pageDataGenerator.generateData(array);
        }
        return list;
    }

    /**
     * Counts elements of type "006", the type generateData fills with photos; null elements give
     * 0.
     */
    private static int findPhotoSlotCount(Style style) {
        int photoSlot = 0;
        List<Element> elements = style.getElements();
        if (elements != null) {
            for (Element element : elements) {
                if (TextUtils.equals(element.getType(), "006")) {
                    photoSlot++;
                }
            }
        }
        return photoSlot;
    }

    /**
     * 赋值默认的样式,优先人为操作
     */
    private static void assignmentDefaultElementValue(HashMap<String, PagesParam> idPageMap, List<Element> elements) {
        //赋值原有的填充信息
        if (elements != null && idPageMap != null) {
            // Both an element's own id and its photo title id are looked up, so either can receive
            // saved content; elements without a saved entry keep their values.
            for (Element element : elements) {
                if (idPageMap.containsKey(element.getId())) {
                    element.setDefaultElementValue(idPageMap.get(element.getId()).getElementContent());
                }

                PhotoTitleElement photoTitleElement = element.getPhotoTitle();
                if (photoTitleElement != null && idPageMap.containsKey(photoTitleElement.getId())) {
                    photoTitleElement.setDefaultElementValue(idPageMap.get(photoTitleElement.getId()).getElementContent());
                }
            }
        }
    }
}
