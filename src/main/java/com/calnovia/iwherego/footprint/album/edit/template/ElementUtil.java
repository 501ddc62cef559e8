/*
 * Process-wide singleton that gathers the parameters submitted for an album: element content keyed
 * by "pageCode|elementId", an index from photo id to element key, and submit tracks keyed by track
 * id. putDefaultParamElement(List) clears all of it, including MatrixInfoUtil's state, then fills
 * defaults page by page from the style's elements, the catalog entries and a SubmitTrack for
 * qualifying pages. Later edits overwrite single entries through put or putPhotoUrl, and
 * getPagesParam and getTracksParams serialise the collected values to JSON with fastjson.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.album.bean.SubmitTrack;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.bean.style.PagesParam;
import com.calnovia.iwherego.footprint.album.bean.style.Style;
import com.calnovia.iwherego.footprint.album.edit.model.MatrixInfoUtil;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ElementUtil {

    private static ElementUtil sInstance;
    /**
     * One PagesParam per element key; a later put for the same key reuses it and only replaces its
     * content.
     */
    private HashMap<String, PagesParam> keyToParamMap = new HashMap<>();
    /**
     * A photo id maps only to the last key it was bound to.
     */
    private HashMap<String, String> photoIdToKeyMap = new HashMap<>();
    /**
     * Keyed by track id, so a second track with the same id replaces the first.
     */
    private HashMap<String, SubmitTrack> submitTrackHashMap = new HashMap<>();


    private ElementUtil() {
    }


    /**
     * MatrixInfoUtil is reset together with these maps so both start empty for a new album.
     */
    public void clear() {
        keyToParamMap.clear();
        photoIdToKeyMap.clear();
        submitTrackHashMap.clear();
        MatrixInfoUtil.getInstance().clear();
    }

    public void put(SubmitTrack submitTrack) {
        if (submitTrack != null) {
            submitTrackHashMap.put(submitTrack.getTrackId(), submitTrack);
        }
    }

    public void put(String pageCode, String elementId, String elementContent) {
        String key = generateKey(pageCode, elementId);
        PagesParam pagesParam = keyToParamMap.get(key);
        if (pagesParam == null) {
            pagesParam = new PagesParam(pageCode, elementId);
        }
        pagesParam.setElementContent(elementContent);
        keyToParamMap.put(key, pagesParam);
    }

    public String getElementContent(String pageCode, String elementId) {
        String key = generateKey(pageCode, elementId);
        PagesParam pagesParam = keyToParamMap.get(key);
        // An unknown key yields "" rather than null; a stored null content is returned as is.
        return pagesParam == null ? "" : pagesParam.getElementContent();
    }


    public void putPhotoUrl(String photoId, String pageCode, String elementId, String url) {
        L.d("置入照片参数:" + photoId + "-" + pageCode + "-" + elementId + ":" + url);
        String key = generateKey(pageCode, elementId);
        // Same as put except that the photo id is also indexed, so getPhotoIds can find this
        // element later.
        photoIdToKeyMap.put(photoId, key);
        PagesParam pagesParam = keyToParamMap.get(key);
        if (pagesParam == null) {
            pagesParam = new PagesParam(pageCode, elementId);
        }
        pagesParam.setElementContent(url);
        keyToParamMap.put(key, pagesParam);
    }

    public Set<String> getPhotoIds() {
        // Returns the map's live key view, so later puts or clear() change what callers hold.
        return photoIdToKeyMap.keySet();
    }

    public String getPagesParam() {
        // A JSON array of all PagesParam values in HashMap order, not page order.
        return JSON.toJSONString(keyToParamMap.values());
    }

    public String getTracksParams() {
        return JSON.toJSONString(submitTrackHashMap.values());
    }

    /**
     * Only indexes the photo; the caller stores the element content separately.
     */
    private void bindPhotoToKey(String photoId, String pageCode, String elementId) {
        photoIdToKeyMap.put(photoId, generateKey(pageCode, elementId));
    }

    /**
     * Lazily created on first call and shared by every caller afterwards.
     */
    public static ElementUtil getInstance() {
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
        // For example page "P01" and element "e3" give "P01|e3".
        return pageCode + "|" + elementId;
    }


    public static void putDefaultParamElement(List<PageData> pageData) {
        // Clearing first keeps entries from a previously loaded album out; pages then run in list
        // order, so a later page with the same key overwrites an earlier one.
        getInstance().clear();
        for (PageData pageDatum : pageData) {
            putDefaultParamElement(pageDatum);
        }
    }

    @NonNull
    public static String getMapElementContent(@Nullable FootprintNode footprintNode) {
        String defaultMapValue = "";
        if (footprintNode == null) {
            return defaultMapValue;
        }
        LatLng dataNodeLatLng = footprintNode.getDataNodeLatLng();
        String dataNodeTitle = footprintNode.getDataNodeTitle();
        // Format is longitude|latitude|title, e.g. 116.4, 39.9 and "Park" give "116.4|39.9|Park";
        // getLatLngFromMapElementContent reads it back in the same order.
        defaultMapValue = dataNodeLatLng.longitude + "|" + dataNodeLatLng.latitude + "|" + dataNodeTitle;
        return defaultMapValue;
    }

    /**
     * 获取地图元素的LatLng
     */
    public static LatLng getLatLngFromMapElementContent(Element element) {
        LatLng retuLatLng = null;
        String defaultElementValue = element.getDefaultElementValue();
        if (!TextUtils.isEmpty(defaultElementValue)) {
            // More than two parts are required, so the title must be present: "116.4|39.9|Park"
            // splits into three parts, but "116.4|39.9|" gives two because split drops trailing
            // empty strings, and falls back to the current location.
            String[] split = defaultElementValue.split("\\|");
            if (split.length > 2) {
                try {
                    double lng = Double.parseDouble(split[0]);
                    double lat = Double.parseDouble(split[1]);
                    // LatLng takes latitude first, so the parsed parts are swapped here, giving
                    // LatLng(39.9, 116.4) for the example above.
                    retuLatLng = new LatLng(lat, lng);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unparsable number returns null with no location fallback, unlike empty or
                    // short content.
                    return null;
                }
            }
        }
        if (retuLatLng == null) {
            retuLatLng = IApplication.getInstance().getLocationLatLng();
        }
        return retuLatLng;
    }

    /**
     * 获取默认文字值
     */
    @Nullable
    public static String getTextElementContent(Element element, PageData pageData) {
        String result = "";
        // A null element or page yields ""; a type code not listed below also leaves the result
        // "".
        if (ParamChecker.hasNullObj(element, pageData)) {
            return result;
        }
        FootprintNode footprintNode = pageData.getFootprintNode();
        FootprintNodeOverview footprintNodeOverview = pageData.getFootprintNodeOverview();
        String type = element.getType();
        switch (type) {
//            001	足迹标题
            case "001":
                if (footprintNodeOverview != null) {
                    result = footprintNodeOverview.getTotalName();
                }
                break;
//            002	引领标题
            case "002":
                if (footprintNodeOverview != null) {
                    result = footprintNodeOverview.getPresenterName();
                }
                break;
//            003	时长
            case "003":
                if (footprintNodeOverview != null) {
                    result = footprintNodeOverview.getTotalTime();
                }
                break;
//            004	导览标题
            case "004":
                if (footprintNode != null) {
                    result = footprintNode.getDataNodeTitle();
                }
                break;
//            009	导览时间
            case "009":
                if (footprintNode != null) {
                    result = footprintNode.getDataNodeTime();
                }
                break;
        }
        return result;
    }

    @Nullable
    public static Photo findElementPhoto(PageData pageData, Element element) {
        FootprintNode footprintNode = pageData.getFootprintNode();
        if (footprintNode == null) {
            return null;
        }
        List<Photo> dataPhotos = footprintNode.getDataPhotos();
        String photoId = element.getPhotoId();
        if (!TextUtils.isEmpty(photoId)) {
            // Returns the first photo of the node whose id equals the element's; an empty photo id
            // or no match gives null.
            Iterator<Photo> iterator = dataPhotos.iterator();
            while (iterator.hasNext()) {
                Photo photo = iterator.next();
                if (TextUtils.equals(photo.getPhotoId(), photoId)) {
                    return photo;
                }
            }
        }
        return null;
    }

    static void putDefaultParamElement(PageData pageData) {
        // Catalog entries are written after the normal ones, so they win when both produce the
        // same key.
        putDefaultNormalParamElements(pageData);
        putDefaultCatalogParamElements(pageData);
        putDefaultSubmitTrack(pageData);
    }

    private static void putDefaultSubmitTrack(PageData pageData) {
        // Only the first page of a group whose style page type is "003" creates a track, using the
        // node's first photo URL or "" when it has none.
        if (pageData.isFirstPageOfGroup()) {
            FootprintNode footprintNode = pageData.getFootprintNode();
            if (footprintNode != null && pageData.getStyle() != null) {
                if (TextUtils.equals(pageData.getStyle().getPageType(), "003")) {
                    List<Photo> dataPhotos = footprintNode.getDataPhotos();
                    String photoUrl = "";
                    if (!ParamChecker.isEmpty(dataPhotos)) {
                        photoUrl = PhotoUrlUtil.getPhotoUrl(dataPhotos.get(0));
                    }
                    SubmitTrack submitTrack = SubmitTrack.create(footprintNode, photoUrl);
                    getInstance().put(submitTrack);
                }
            }


        }

    }

    private static void putDefaultCatalogParamElements(PageData pageData) {
        LinkedHashMap<Element, FootprintNode> catalogData = pageData.getCatalogData();
        if (!ParamChecker.isEmpty(catalogData)) {
            Set<Element> elements = catalogData.keySet();
            // Each catalog element yields two entries: its photo-title element gets the node's
            // title, and the element itself gets the first photo's URL, indexed by that photo id;
            // a node without photos gets no image entry.
            for (Element element : elements) {
                FootprintNode footprintNode = catalogData.get(element);
                String defaultElementValue = footprintNode.getDataNodeTitle();
                getInstance().put(pageData.getPageCode(), element.getPhotoTitle().getId(), defaultElementValue);
                List<Photo> dataPhotos = footprintNode.getDataPhotos();
                if (!ParamChecker.isEmpty(dataPhotos)) {
                    Photo photo = dataPhotos.get(0);
                    getInstance().putPhotoUrl(photo.getPhotoId(), pageData.getPageCode(), element.getId(), PhotoUrlUtil.getPhotoUrl(photo));
                }
            }
        }
    }

    private static void putDefaultNormalParamElements(PageData pageData) {
        Style style = pageData.getStyle();
        List<Element> elements = style.getElements();
        FootprintNode footprintNode = pageData.getFootprintNode();
        // The page code here comes from the style, while the catalog entries use
        // pageData.getPageCode().
        String pageCode = style.getPageCode();
        if (elements != null) {
            String defaultValue;
            for (Element element : elements) {
                defaultValue = "";
                String type = element.getType();
                switch (type) {
                    //            006	照片
                    case "006":
                        // For a photo element the URL is stored under the element's own id after
                        // the switch, while the photo info goes to its photo-title element.
                        Photo elementPhoto = findElementPhoto(pageData, element);
                        if (elementPhoto != null) {
                            defaultValue = PhotoUrlUtil.getPhotoUrl(elementPhoto);
                            getInstance().bindPhotoToKey(elementPhoto.getPhotoId(), pageCode, element.getId());
                            getInstance().put(pageCode, element.getPhotoTitle().getId(), PhotoUrlUtil.getPhotoInfo(elementPhoto));
                        }
                        break;
                    //            007	地图
                    case "007":
                        defaultValue = getMapElementContent(footprintNode);
                        break;
                    //            008	照片+照片挂牌
                    case "008":
                        // Type "008" is stored with empty content.
                        defaultValue = "";
                        break;
                    //            005	文本
                    case "005":
                        if (footprintNode != null) {
                            defaultValue = footprintNode.getDataCommentary();
                        }
                        break;
                    default:
                        defaultValue = getTextElementContent(element, pageData);
                        break;
                }
                // Every element of the style gets an entry, even when its default is empty, so
                // each one appears in getPagesParam's output.
                getInstance().put(pageCode, element.getId(), defaultValue);
            }
        }
    }


}
