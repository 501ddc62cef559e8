/*
 * Holds, in one process-wide instance, the editable content of a digital album's elements, keyed
 * by page code and element id, along with which photo fills which element, page snapshots and
 * submittable tracks. putDefaultParamElement clears all of this and then registers each page: its
 * styled elements, its catalog entries and, for the first page, a track. After photos are
 * uploaded, updateAfterUploadPhoto uses the photo-id bindings to swap in the returned URLs. toJson
 * then serializes every registered element. All static helpers write through getInstance, so they
 * share this state until clear is called.
 */
package com.calnovia.iwherego.footprint.album.edit.model;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.album.bean.SubmitTrack;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.local.PreviewInfo;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.bean.style.ParamElement;
import com.calnovia.iwherego.footprint.album.bean.style.Style;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 涉及:{@link ParamElement}中保存的元素内容
 * 用以动态生成电子相册
 */
public class ElementUtil {

    private static ElementUtil sInstance;
    /**
     * Maps "pageCode|elementId" to its element; each key holds one element, whose content is
     * overwritten on each later put.
     */
    private HashMap<String, ParamElement> keyToParamMap = new HashMap<>();
    /**
     * Maps photo id to element key; binding the same photo again moves it to the newer key.
     */
    private HashMap<String, String> photoIdToKeyMap = new HashMap<>();
    private HashMap<Integer, PreviewInfo.PageSnapshot> pageSnapshots = new HashMap<>();
    private HashMap<String, SubmitTrack> submitTrackHashMap = new HashMap<>();

    private ElementUtil() {
    }

    /**
     * 1.更新轨迹中的照片地址
     * 2.更新照片对应元素的内容
     */
    public void updateAfterUploadPhoto(Map<String, String> idUrlMap) {
        // A track's photoUrl holds a photo id until upload (see putDefaultSubmitTrack); tracks
        // whose value is not a key in idUrlMap keep it, because get returns null and isEmpty skips
        // them.
        for (SubmitTrack submitTrack : submitTrackHashMap.values()) {
            String url = idUrlMap.get(submitTrack.getPhotoUrl());
            if (!TextUtils.isEmpty(url)) {
                submitTrack.setPhotoUrl(url);
            }
        }
        // Only ids that were bound through putPhotoUrl or bindPhotoToKey reach an element; other
        // ids are ignored.
        for (String id : idUrlMap.keySet()) {
            String keyOfParam = photoIdToKeyMap.get(id);
            if (!TextUtils.isEmpty(keyOfParam)) {
                ParamElement paramElement = keyToParamMap.get(keyOfParam);
                if (paramElement != null) {
                    paramElement.setElementContent(idUrlMap.get(id));
                }
            }
        }
    }

    public HashMap<String, SubmitTrack> getSubmitTrackHashMap() {
        return submitTrackHashMap;
    }

    @SuppressLint("UseSparseArrays")
    public void putSnapShot(int position, String filePath) {
        HashMap<Integer, PreviewInfo.PageSnapshot> pageSnapshots = this.pageSnapshots;
        if (pageSnapshots == null) {
            pageSnapshots = new HashMap<>();
        }
        // One snapshot is kept per page position; a later call for the same position replaces its
        // file path.
        PreviewInfo.PageSnapshot pageSnapshot = pageSnapshots.get(position);
        if (pageSnapshot == null) {
            pageSnapshot = new PreviewInfo.PageSnapshot();
        }
        pageSnapshot.setSnapShotLocalPath(filePath);
        pageSnapshot.setPosition(position);
        pageSnapshots.put(position, pageSnapshot);
    }

    public List<PreviewInfo.PageSnapshot> getPageSnapshots() {
        // Returns a new list in hash-map order, not sorted by page position.
        return new ArrayList<>(pageSnapshots.values());
    }

    public void clear() {
        keyToParamMap.clear();
        photoIdToKeyMap.clear();
        pageSnapshots.clear();
        submitTrackHashMap.clear();
    }

    public void put(SubmitTrack submitTrack) {
        if (submitTrack != null) {
            // Tracks are keyed by track id, so a second track with the same id replaces the first;
            // null is ignored.
            submitTrackHashMap.put(submitTrack.getTrackId(), submitTrack);
        }
    }

    /**
     * Creates the element on first use and overwrites its content afterwards, so calling this
     * again only changes the content.
     */
    public void put(String pageCode, String elementId, String elementContent) {
        String key = generateKey(pageCode, elementId);
        ParamElement paramElement = keyToParamMap.get(key);
        if (paramElement == null) {
            paramElement = new ParamElement(pageCode, elementId);
        }
        paramElement.setElementContent(elementContent);
        keyToParamMap.put(key, paramElement);
    }

    /**
     * Like put, but also records that this photo fills the element, so that a later upload can
     * replace elementContent with the remote URL.
     */
    public void putPhotoUrl(String photoId, String pageCode, String elementId, String elementContent) {
        String key = generateKey(pageCode, elementId);
        photoIdToKeyMap.put(photoId, key);
        ParamElement paramElement = keyToParamMap.get(key);
        if (paramElement == null) {
            paramElement = new ParamElement(pageCode, elementId);
        }
        paramElement.setElementContent(elementContent);
        keyToParamMap.put(key, paramElement);
    }

    public Set<String> getPhotoIds() {
        // A live view of the binding map's keys, so clear or later bindings change what callers
        // see.
        return photoIdToKeyMap.keySet();
    }

    public String toJson() {
        // Writes all registered elements as a JSON array, in hash-map order.
        List<ParamElement> list = new ArrayList<>(keyToParamMap.values());
        return JSON.toJSONString(list);
    }

    /**
     * Binds only; the content is written separately by the caller, as in the "006" case below.
     */
    private void bindPhotoToKey(String photoId, String pageCode, String elementId) {
        photoIdToKeyMap.put(photoId, generateKey(pageCode, elementId));
    }

    public static ElementUtil getInstance() {
        // Lazy creation, checked again under the class lock so that two threads racing on the
        // first call do not each build an instance.
        if (sInstance == null) {
            synchronized (ElementUtil.class) {
                if (sInstance == null) {
                    sInstance = new ElementUtil();
                }
            }
        }
        return sInstance;
    }

    public static String generateKey(String pageCode, String elementId) {
        // For example, page "P1" and element "E2" give "P1|E2".
        return pageCode + "|" + elementId;
    }

    public static void putDefaultParamElement(List<PageData> pageData) {
        // Clearing first means the registry afterwards holds only the pages passed here.
        ElementUtil.getInstance().clear();
        for (PageData pageDatum : pageData) {
            putDefaultParamElement(pageDatum);
        }
    }

    @NonNull
    public static String getMapElementContent(FootprintNode footprintNode) {
        LatLng latLng1 = footprintNode.getDataNodeLatLng();
        String title = footprintNode.getDataNodeTitle();
        // Produces "longitude|latitude|title"; for example 120.1, 30.2 and "Lake" give
        // "120.1|30.2|Lake". The node must have a LatLng.
        return latLng1.longitude + "|" + latLng1.latitude + "|" + title;
    }

    @Nullable
    public static String getTextElementContent(Element element, PageData pageData) {
        FootprintNode footprintNode = pageData.getFootprintNode();
        FootprintNodeOverview overview = pageData.getFootprintNodeOverview();
        String tempExtras;
        // Codes "004" and "009" read the page's node; "002", "001" and "003" read the overview,
        // which must therefore be present; any other code gives "".
        switch (element.getType()) {
            case "004":
                tempExtras = footprintNode.getDataNodeTitle();
                break;
            case "009":
                tempExtras = footprintNode.getDataNodeTime();
                break;
            case "002":
                tempExtras = overview.getPresenterName();
                break;
            case "001":
                tempExtras = overview.getTotalName();
                break;
            case "003":
                tempExtras = overview.getTotalTime();
                break;
            default:
                tempExtras = "";
                break;
        }
        return tempExtras;
    }

    @Nullable
    public static Photo findElementPhoto(PageData pageData, Element element) {
        Photo photo = null;
        FootprintNode footprintNode = pageData.getFootprintNode();
        if (footprintNode != null) {
            List<Photo> dataPhotos = footprintNode.getDataPhotos();
            // The photo index is the page's first slot plus the element's slot within the page;
            // for example, start slot 4 and index 1 pick the photo at index 5. An index past the
            // end, or a page with no node, gives null.
            int photoIndex = pageData.getStartSlotIndex() + element.getPhotoIndexInPage();
            if (photoIndex < dataPhotos.size()) {
                photo = dataPhotos.get(photoIndex);
            }
        }
        return photo;
    }

    /**
     * 由{@link PageData},首次注册各 Element
     */
    public static void putDefaultParamElement(PageData pageData) {
        // 封面页与普通描述页的元素注册
        putDefaultNormalParamElements(pageData);
        // 目录页的元素注册
        putDefaultCatalogParamElements(pageData);
        // 封面页,如果有可提交的轨迹的话,注册一条
        putDefaultSubmitTrack(pageData);
    }

    /**
     * 封面页需要注册轨迹
     */
    private static void putDefaultSubmitTrack(PageData pageData) {
        int startSlotIndex = pageData.getStartSlotIndex();
        // Only a page starting at slot 0 whose style page type is "003" and that has a node
        // registers a track; its photo is the node's first photo, or "" when it has none.
        if (startSlotIndex == 0) {
            // 第一页~可提交轨迹
            FootprintNode footprintNode = pageData.getFootprintNode();
            if (footprintNode != null && pageData.getStyle() != null && TextUtils.equals(pageData.getStyle().getPageType(), "003")) {
                List<Photo> dataPhotos = footprintNode.getDataPhotos();
                String photoUrl = "";
                if (!ParamChecker.isEmpty(dataPhotos)) {
                    Photo photo = dataPhotos.get(0);
                    photoUrl = PhotoUrlUtil.getPhotoUrl(photo);
                    // A local photo not uploaded yet keeps its id, so updateAfterUploadPhoto finds it.
                    if (TextUtils.equals(photoUrl, photo.getPhotoLocalId())) {
                        photoUrl = photo.getPhotoId();
                    }
                }
                SubmitTrack submitTrack = SubmitTrack.create(footprintNode, photoUrl);
                ElementUtil.getInstance().put(submitTrack);
            }
        }
    }

    /**
     * 目录页面上下文注册
     */
    private static void putDefaultCatalogParamElements(PageData pageData) {
        LinkedHashMap<Element, FootprintNode> catalogData = pageData.getCatalogData();
        if (!ParamChecker.isEmpty(catalogData)) { // 不为空  是目录页
            // Each entry registers the node title under the element's photo-title id and, when the
            // node has photos, its first photo under the element id, bound to that photo's id; a
            // node without photos gets only the title.
            for (Element element : catalogData.keySet()) {
                FootprintNode footprintNode = catalogData.get(element);
                // 1.图例注册
                ElementUtil.getInstance().put(pageData.getPageCode(), element.getPhotoTitle().getId(), footprintNode.getDataNodeTitle());
                // 2.图片注册
                List<Photo> dataPhotos = footprintNode.getDataPhotos();
                if (!ParamChecker.isEmpty(dataPhotos)) {
                    Photo photo = dataPhotos.get(0);
                    ElementUtil.getInstance().putPhotoUrl(photo.getPhotoId(), pageData.getPageCode(), element.getId(),
                            PhotoUrlUtil.getPhotoUrl(photo));
                }
            }
        }
    }

    /**
     * 封面页和描述页上下文注册
     */
    private static void putDefaultNormalParamElements(PageData pageData) {
        // The style must not be null here, because it is dereferenced at once; pages without
        // styled elements register nothing in this step.
        Style style = pageData.getStyle(); // 拿到本页的样式
        List<Element> elements = style.getElements(); // 拿到样式上配置的可编辑元素们
        FootprintNode footprintNode = pageData.getFootprintNode(); // 拿到本页对应的足迹点
        String pageCode = style.getPageCode();
        if (elements != null) {
            for (Element element : elements) {
                String elementContent = "";
                switch (element.getType()) {
                    case "005":
                        elementContent = footprintNode.getDataCommentary();
                        break;
                    case "007":
                        elementContent = getMapElementContent(footprintNode);
                        break;
                    case "006":
                        // A "006" element with no photo at its slot keeps content "", and no
                        // binding or photo info is registered for it.
                        Photo elementPhoto = findElementPhoto(pageData, element); // 注册一张照片
                        if (elementPhoto != null) {
                            elementContent = PhotoUrlUtil.getPhotoUrl(elementPhoto);
                            ElementUtil.getInstance().bindPhotoToKey(elementPhoto.getPhotoId(), pageCode, element.getId());
                            // The photo's info goes to the element's photo-title id, so one photo
                            // element fills two keys.
                            ElementUtil.getInstance().put(pageCode, element.getPhotoTitle().getId(), PhotoUrlUtil.getPhotoInfo(elementPhoto)); // 额外注册图片信息
                        }
                        break;
                    case "008":
                        elementContent = "";
                        break;
                    default:
                        elementContent = getTextElementContent(element, pageData);
                        break;
                }
                // Every styled element is registered, even when its content is empty or null.
                ElementUtil.getInstance().put(pageCode, element.getId(), elementContent);
            }
        }
    }

}
