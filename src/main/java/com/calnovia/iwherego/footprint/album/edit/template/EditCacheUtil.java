/*
 * Buffers edits made on album pages until they are applied to the real data in one step. Pending
 * node commentary, titles and local photos are keyed by the node's data id; photo ids are keyed by
 * element; presenter, total name and diary go to one shared FootprintNodeOverview. The put methods
 * only record values, and commit(List) copies them onto the FootprintNode, Element and overview
 * objects. Node entries are removed as they are applied, while element ids, overview values and
 * the captured overview stay until reset(). One process-wide instance is obtained through
 * getInstance().
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.text.TextUtils;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class EditCacheUtil {

    /**
     * Created lazily by getInstance(), so every caller shares the same pending edits until reset()
     * is called.
     */
    private static EditCacheUtil sInstance;

    // KEY = node的dataId
    private HashMap<String, String> node_id_commentary_map = new HashMap<>();
    /**
     * Pending titles by node data id; commit applies them with setDataTitle.
     */
    private HashMap<String, String> node_id_name_map = new HashMap<>();
    /**
     * Pending local photos per node; the set stops an equal photo being queued twice for the same
     * node.
     */
    private HashMap<String, HashSet<Photo>> node_id_photos_map = new HashMap<>();

    /**
     * Captured from the first PageData that supplies a non-null overview, through a put method or
     * commit; once set it is not replaced until reset(), so overviews from later pages are
     * ignored.
     */
    private FootprintNodeOverview footprintNodeOverview;
    private String presenter;
    private String totalName;
    private String diary;

    /**
     * Photo id each element should show, recorded for local and remote photos alike; commit does
     * not clear it.
     */
    private HashMap<Element, String> element_photo_id_map = new HashMap<>();

    private EditCacheUtil(){}

    /**
     * pageData and its node must be non-null because both are dereferenced; a later call for the
     * same node replaces the earlier text.
     */
    public void putCommentary(PageData pageData, String text){
        node_id_commentary_map.put(pageData.getFootprintNode().getDataId(), text);
    }

    public void putNodeName(PageData pageData, String name){
        node_id_name_map.put(pageData.getFootprintNode().getDataId(), name);
    }

    /**
     * Does nothing if photo, pageData or its node is null; the element mapping is recorded even
     * when the photo is not local or is already on the node.
     */
    public void putPhoto(PageData pageData, Element element, Photo photo){
        if(photo != null && pageData != null && pageData.getFootprintNode() != null){
            FootprintNode node = pageData.getFootprintNode();
            if(photo.isLocalPhoto()){
                // A local photo already on the node, by equals, is not queued again, so commit
                // cannot add it twice.
                if(!containsPhoto(photo, node)){
                    HashSet<Photo> photos = node_id_photos_map.get(node.getDataId());
                    // The first photo queued for a node creates its set; putting the set back is
                    // harmless when it already existed.
                    if(photos == null)
                        photos = new HashSet<>();
                    photos.add(photo);
                    node_id_photos_map.put(node.getDataId(), photos);
                }
            }
            element_photo_id_map.put(element, photo.getPhotoId());
        }
    }

    /**
     * An empty presenter is stored but skipped by commit, so it cannot clear an existing presenter
     * name.
     */
    public void putPresenter(PageData data, String presenter){
        if(footprintNodeOverview == null){
            footprintNodeOverview = data.getFootprintNodeOverview();
        }
        this.presenter = presenter;
    }

    public void putTotalName(PageData data, String totalName){
        if(footprintNodeOverview == null){
            footprintNodeOverview = data.getFootprintNodeOverview();
        }
        this.totalName = totalName;
    }

    /**
     * Call before a new editing session; otherwise stale edits and the overview captured for an
     * earlier album would be applied at the next commit.
     */
    public void reset(){
        presenter = null;
        totalName = null;
        diary = null;

        footprintNodeOverview = null;

        node_id_photos_map.clear();
        node_id_commentary_map.clear();
        node_id_name_map.clear();
        element_photo_id_map.clear();
    }

    /**
     * With a null list nothing is applied at all, not even the element ids or the overview values.
     */
    public void commit(List<PageData> dataList){
        if(dataList != null){
            Iterator<PageData> it = dataList.iterator();
            while (it.hasNext()){
                PageData data = it.next();

                if(this.footprintNodeOverview == null){
                    this.footprintNodeOverview = data.getFootprintNodeOverview();
                }

                FootprintNode node = data.getFootprintNode();
                if(node != null){

                    String node_id = node.getDataId();

                    // containsKey is used instead of a null check, so a stored null commentary is
                    // still written to the node.
                    if(node_id_commentary_map.containsKey(node_id)){
                        node.setDataCommentary(node_id_commentary_map.get(node_id));
                        node_id_commentary_map.remove(node_id);
                    }

                    if(node_id_name_map.containsKey(node_id)){
                        node.setDataTitle(node_id_name_map.get(node_id));
                        node_id_name_map.remove(node_id);
                    }

                    // Queued photos are appended with addPhoto in HashSet iteration order, not in
                    // the order they were put; the entry is removed so a second commit does not
                    // add them again.
                    if(node_id_photos_map.containsKey(node_id)){
                        HashSet<Photo> photos = node_id_photos_map.get(node_id);
                        if(photos != null){
                            Iterator<Photo> iterator = photos.iterator();
                            while (iterator.hasNext()){
                                node.addPhoto(iterator.next());
                            }
                        }
                        node_id_photos_map.remove(node_id);
                    }
                }
            }

            // Every element recorded since the last reset gets its photo id, whether or not its
            // page is in dataList.
            if(!ParamChecker.isEmpty(element_photo_id_map)){
                Iterator<Element> it1 = element_photo_id_map.keySet().iterator();
                while (it1.hasNext()){
                    Element element = it1.next();
                    String photoId = element_photo_id_map.get(element);
                    element.setPhotoId(photoId);
                }
            }

            // Null or empty values are skipped so blank text never overwrites the overview, and
            // nothing is written unless an overview was captured.
            if(footprintNodeOverview != null){
                if(!TextUtils.isEmpty(presenter)){
                    footprintNodeOverview.setPresenterName(presenter);
                }
                if(!TextUtils.isEmpty(totalName)){
                    footprintNodeOverview.setTotalName(totalName);
                }
                if(!TextUtils.isEmpty(diary)){
                    footprintNodeOverview.setDiary(diary);
                }
            }
        }
    }

    /**
     * Same capture rule as putPresenter: only the first non-null overview is kept.
     */
    public void putDiary(PageData mPageData, String text) {
        if(footprintNodeOverview == null){
            footprintNodeOverview = mPageData.getFootprintNodeOverview();
        }
        this.diary = text;
    }

    /**
     * Linear scan using equals; the node's photo list must be non-null.
     */
    private boolean containsPhoto(Photo photo, FootprintNode node){
        List<Photo> photos = node.getDataPhotos();
        for (Photo p : photos) {
            if(Objects.equals(photo, p))
                return true;
        }
        return false;
    }

    /**
     * Lazily creates the shared instance, checking again inside the class lock so concurrent first
     * calls build only one.
     */
    public static EditCacheUtil getInstance(){
        if(sInstance == null){
            synchronized (EditCacheUtil.class){
                if(sInstance == null)
                    sInstance = new EditCacheUtil();
            }
        }
        return sInstance;
    }
}
