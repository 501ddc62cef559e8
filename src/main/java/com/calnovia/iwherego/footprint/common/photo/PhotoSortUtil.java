/*
 * Orders photos for display. Photos with a usable network URL come first, then photos whose local
 * file exists, then the rest. Local-file existence is looked up once per local id and kept in a
 * static map.
 */
package com.calnovia.iwherego.footprint.common.photo;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PhotoSortUtil {

    // 本地Url存在性的缓存表
    private static final HashMap<String, Boolean> LOCAL_URL_EXIST_MAP = new HashMap<>();

    private PhotoSortUtil() {
        throw new UnsupportedOperationException();
    }

    public static void sort(List<Photo> photos) {
        if (photos != null) {
            // Example: a photo with a network URL against one without gives -1 - 1 = -2, so the
            // networked photo goes first. When both have a URL the result is 0. Collections.sort
            // is stable, so ties keep their input order. Only when neither has a URL does
            // local-file existence decide, using the same -1/1 scheme.
            Collections.sort(photos, new Comparator<Photo>() {
                @Override
                public int compare(Photo o1, Photo o2) {
                    // 有网络图片的排在前面
                    int urlO1 = PhotoUrlUtil.isNetUrlAvailable(o1) ? -1 : 1;
                    int urlO2 = PhotoUrlUtil.isNetUrlAvailable(o2) ? -1 : 1;
                    // 有本地图片的次之
                    if (urlO1 == 1 && urlO2 == 1) {
                        int resultO1 = isLocalExist(o1) ? -1 : 1;
                        int resultO2 = isLocalExist(o2) ? -1 : 1;
                        return resultO1 - resultO2;
                    } else {
                        return urlO1 - urlO2;
                    }
                }
            });
        }
    }

    /**
     * 本地文件是否存在
     *
     * @param photo 指定照片
     * @return 本地文件的存在性
     */
    private static boolean isLocalExist(Photo photo) {
        // 优先找缓存中的
        Boolean aBoolean = LOCAL_URL_EXIST_MAP.get(photo.getPhotoLocalId());
        // 不存在就去查验
        if (aBoolean == null) {
            // onlyCheck is true, so PhotoUrlUtil's own maps are left untouched. The first result
            // for each local id is reused afterwards, so later changes on disk are not seen by
            // this sort.
            aBoolean = PhotoUrlUtil.isLocalUrlAvailable(photo, true);
            // 缓存
            LOCAL_URL_EXIST_MAP.put(photo.getPhotoLocalId(), aBoolean);
        }
        return aBoolean;
    }

}
