/*
 * Tracks how photos map between ids, local file paths and server URLs in static maps shared by the
 * whole process, and uses them to choose what to display or submit. isLocalUrlAvailable with
 * onlyCheck false (also reached through getPhotoUrl) records id-to-path links or unusable paths.
 * putIdUrl records id-to-URL links and derives path-to-URL links only for ids whose path is
 * already recorded, so paths must be registered before URLs arrive. replacePathToUrl rewrites
 * request text using these links, and getFilteredIdPathMap picks ids that still need uploading.
 * Fallback images are written to fixed paths by readyForShowDefaultPic and returned whenever no
 * real image is available.
 */
package com.calnovia.iwherego.footprint.common.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.config.Const;
import com.calnovia.iwherego.footprint.album.edit.model.MatrixInfoUtil;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSync;
import com.calnovia.iwherego.utils.comm.FileUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Pattern;

public class PhotoUrlUtil {

    // 所有的默认图片路径
    private static final String[] ALL_DEFUALT_PATH = new String[]{
            Const.PATH_IMG_FAILED,
            Const.PATH_IMG_FAILED_SMALL,
            Const.PATH_IMG_NONE,
            Const.PATH_IMG_NONE_SMALL,
    };

    // 照片Id和本地图片路径的关系表
    private static final HashMap<String, String> ID_PATH_MAP = new HashMap<>();
    // 照片Id和服务器图片网址的关系表
    private static final HashMap<String, String> ID_URL_MAP = new HashMap<>();
    // 照片本地地址和url的关系表
    private static final HashMap<String, String> PATH_URL_MAP = new HashMap<>();
    // 不可用的本地路径，加速用
    private static final HashSet<String> LOCAL_UNAVAILABLE_PATH_SET = new HashSet<>();

    //未在服务器上为对应本地路径关联ID的的照片组
    private static HashMap<String, PhotoSync> NO_ID_ON_SERVER_PHOTOS = new HashMap<>();

    private PhotoUrlUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * 设置针对具体ID的本地图片与服务器图片关联失效
     *
     * @param id 指定的ID
     */
    public static void setUrlUnavailableForId(String id) {
        // The id-to-path link is kept, so the photo still counts as locally available. Because its
        // URL is gone, getFilteredIdPathMap will offer it for upload again.
        ID_URL_MAP.remove(id);
        String path = ID_PATH_MAP.get(id);
        if (!TextUtils.isEmpty(path)) {
            PATH_URL_MAP.remove(path);
        }

    }

    /**
     * 把出现在Path列表中的参数替换为Url
     *
     * @param param 原始的参数
     * @return 替换后的参数
     */
    public static String replacePathToUrl(String param) {
        L.d("路径-URL map:" + JSON.toJSONString(PATH_URL_MAP));
        L.d("提交参数:" + param);

        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(param)) {
            return param;
        }
        // 替换URL
        String result = param;
        // Each path with a known URL is swapped for that URL in both its original and its edited
        // form. Example: if the map links p1 to u1 and the text contains p1, the text comes back
        // with u1 in its place.
        for (String path : PATH_URL_MAP.keySet()) {
            // 根据原始路径 获取 编辑后的路径
            String editedPathFromPath = MatrixInfoUtil.getInstance().getEditedPathFromPath(path);
            String urlFromPath = getUrlFromPath(path);
            if (TextUtils.isEmpty(urlFromPath)) {
                // 未找到，替换为空
                L.d("替换失败:[" + path + "] 或 [" + editedPathFromPath + "] 没有对应Url");
                // With no URL for either form, both the original and the edited path are removed
                // from the text.
                result = replaceString(replaceString(result, path, ""), editedPathFromPath, "");
            } else {

                // result 中 包含 原路径，就替换为url
                if (containOriginPath(result, path)) {
                    L.d("替换:[" + path + "] to " + urlFromPath);
                    result = replaceString(result, path, urlFromPath);
                }

                // result 中 包含 编辑后的路径，就替换为url
                if (containEditedPath(result, path)) {
                    L.d("替换:[" + editedPathFromPath + "] to " + urlFromPath);
                    result = replaceString(result, editedPathFromPath, urlFromPath);
                }
            }
        }
        // 替换不可用本地地址
        for (String path : LOCAL_UNAVAILABLE_PATH_SET) {
            if (containOriginPath(result, path) || containEditedPath(result, path)) {
                L.d("存在不可用路径:" + path + "，替换为空");
                result = replaceString(result, path, "");
            }
        }
        // 替换默认地址
        for (String path : ALL_DEFUALT_PATH) {
            if (containOriginPath(result, path) || containEditedPath(result, path)) {
                L.d("存在默认图片路径:" + path + "，替换为空");
                result = replaceString(result, path, "");
            }
        }
        L.d("替换后参数:" + result);
        return result;
    }

    /**
     * 判断本地路径是否不可用
     *
     * @param localPath 指定本地路径
     * @return 是否不可用
     */
    public static boolean isUnavailableLocalPath(String localPath) {
        // The cached set is checked first, and the file system only when the path is not in it.
        return LOCAL_UNAVAILABLE_PATH_SET.contains(localPath) || !FileUtils.isFileExists(localPath);
    }

    /**
     * 判断是否是默认图片路径
     *
     * @param localPath 指定本地路径
     * @return 是否是默认图片路径
     */
    public static boolean isDefaultPath(String localPath) {
        boolean isDefault = false;
        // Only an exact string match with one of the four fallback paths counts.
        for (String path : ALL_DEFUALT_PATH) {
            if (TextUtils.equals(path, localPath)) {
                isDefault = true;
                break;
            }
        }
        return isDefault;
    }

    /**
     * 获取带有_s.png后缀的图片网址
     *
     * @param format 网址
     */
    public static String getSmallSuffixUrl(String format) {
        // Example: "a.png" becomes "a_s.png", while "a_s.png" and text without ".png" are returned
        // unchanged. Every ".png" occurrence is replaced, not only the last one.
        return (!TextUtils.isEmpty(format) && format.contains(".png") && !format.contains("_s.png")) ? format.replace(".png", "_s.png") : format;
    }


    /**
     * 获取指定照片的信息描述
     *
     * @param photo 指定照片
     * @return 信息描述
     */
    public static String getPhotoInfo(@Nullable Photo photo) {
        if (photo == null) {
            return "";
        }
        String formattedTime = photo.getTakeTime();
        // The pattern also matches an empty string. Long.parseLong then throws, the exception is
        // caught, and the empty take time is kept.
        if (Pattern.matches("^\\d*$", formattedTime)) {
            try {
                formattedTime = TimeUtil.formatTime("yyyy-MM-dd HH:mm:ss", Long.parseLong(formattedTime)).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return String.format("%s %s", photo.getTrackName(), formattedTime);
    }

    /**
     * 判断Photo结构体中的Url是否可用
     *
     * @param absPhoto 照片结构体
     * @return 可用性
     */
    public static boolean isNetUrlAvailable(@NonNull Photo absPhoto) {
        String photoUrl = absPhoto.getUrl();
        // The "http" prefix test also accepts "https" addresses.
        return !TextUtils.isEmpty(photoUrl) && photoUrl.startsWith("http");
    }

    /**
     * 把Id和Url的映射关系设置进去
     *
     * @param idUrlMap 映射表
     */
    public static void putIdUrl(Map<String, String> idUrlMap) {
        // Adding all entries first ensures the ID_URL_MAP check below succeeds for every id passed
        // in. Only ids that already have a recorded local path get a path-to-URL link.
        ID_URL_MAP.putAll(idUrlMap);
        if (idUrlMap != null) {
            for (String id : idUrlMap.keySet()) {
                if (ID_PATH_MAP.containsKey(id) && ID_URL_MAP.containsKey(id)) {
                    String path = ID_PATH_MAP.get(id);
                    String url = ID_URL_MAP.get(id);
                    PATH_URL_MAP.put(path, url);
                }
            }
        }
    }

    /**
     * 该照片是否可用（本地或者网络）
     *
     * @param photo 照片结构体
     * @return 该照片是否可用
     */
    public static boolean isPhotoAvailable(@Nullable Photo photo) {
        // onlyCheck is true, so checking availability records nothing in the maps.
        return photo != null && (isNetUrlAvailable(photo) || isLocalUrlAvailable(photo, true));
    }

    /**
     * 得到 所有的照片Id和本地路径的映射表
     */
    public static HashMap<String, String> getIdPathMap() {
        // This returns the live static map, not a copy, so changes made by callers affect all
        // later lookups.
        return ID_PATH_MAP;
    }

    /**
     * Url格式为String的时候用这个
     *
     * @return 所有情况都能得到一个可用的图片
     */
    public static String getPhotoUrl(@Nullable Photo photo) {
        String result;
        // The order of precedence is: the placeholder for an empty photo, then the photo's own
        // network URL, then a known local file, and finally the failure placeholder.
        if (isEmpty(photo)) {
            result = Const.PATH_IMG_NONE;
        } else if (isNetUrlAvailable(photo)) {
            result = photo.getUrl();
        } else if (isLocalUrlAvailable(photo, false)) {
            result = photo.getPhotoLocalId();
            if (ID_URL_MAP.containsKey(photo.getPhotoId())) {
                result = ID_URL_MAP.get(photo.getPhotoId());
            }

        } else {
            result = Const.PATH_IMG_FAILED;
        }
        return result;
    }

    /**
     * 判断该图片是否是默认图片
     *
     * @param path 本地图片路径
     * @return 是否是默认图片
     */
    public static boolean isErrorPath(String path) {
        // These are the same four paths as ALL_DEFUALT_PATH, so this agrees with isDefaultPath.
        return TextUtils.equals(Const.PATH_IMG_FAILED, path)
                || TextUtils.equals(Const.PATH_IMG_FAILED_SMALL, path)
                || TextUtils.equals(Const.PATH_IMG_NONE, path)
                || TextUtils.equals(Const.PATH_IMG_NONE_SMALL, path);
    }

    /**
     * 获取缩略图路径，如果传入的是默认图片路径，返回缩略图路径
     *
     * @param photo 原始图片
     * @return 缩略图
     */
    public static String getPhotoUrlSmall(Photo photo) {
        // Only the two large placeholders are swapped for their small versions; real paths and
        // URLs pass through unchanged.
        String availablePhotoUrl = getPhotoUrl(photo);
        String result;
        if (TextUtils.equals(availablePhotoUrl, Const.PATH_IMG_FAILED)) {
            result = Const.PATH_IMG_FAILED_SMALL;
        } else if (TextUtils.equals(availablePhotoUrl, Const.PATH_IMG_NONE)) {
            result = Const.PATH_IMG_NONE_SMALL;
        } else {
            result = availablePhotoUrl;
        }
        return result;
    }

    /**
     * 是否为未在服务器上为对应本地路径关联ID的的照片组
     *
     * @param photo 想要判断的照片
     * @return 是否为未在服务器上为对应本地路径关联ID的的照片组
     */
    public static boolean isNoIdPhoto(Photo photo) {
        // The map is keyed by photo id, which createNewPhoto sets to the file path.
        return photo != null && NO_ID_ON_SERVER_PHOTOS.containsKey(photo.getPhotoId());
    }

    /**
     * 把默认图片保存到对应路径
     *
     * @param context activity
     */
    public static void readyForShowDefaultPic(Activity context) {
        // Each image is written only if its file is missing, so repeat calls do not rewrite
        // existing files.
        saveDrawableToPath(context, Const.PATH_IMG_FAILED, R.drawable.img_failed);
        saveDrawableToPath(context, Const.PATH_IMG_FAILED_SMALL, R.drawable.img_failed_small);
        saveDrawableToPath(context, Const.PATH_IMG_NONE, R.drawable.img_none);
        saveDrawableToPath(context, Const.PATH_IMG_NONE_SMALL, R.drawable.img_none_small);
    }

    /**
     * 创建一个新的照片结构体
     *
     * @param filePath 照片绝对路径
     * @return 对应照片
     */
    public static Photo createNewPhoto(String filePath) {
        // Photos created through this overload are not recorded as lacking a server id.
        return createNewPhoto(null, filePath, false);
    }

    /**
     * 创建一个新的照片结构体
     *
     * @param footprintNode 照片关联的节点。用于为上传时候绑定Id
     * @param filePath      照片绝对路径
     * @return 对应照片
     */
    public static Photo createNewPhoto(@Nullable FootprintNode footprintNode, String filePath) {
        // The photo is recorded together with a PhotoSync built from the node, so isNoIdPhoto
        // reports it.
        return createNewPhoto(footprintNode, filePath, true);
    }

    /**
     * 判断本地文件是否可用
     *
     * @param photo     照片结构体
     * @param onlyCheck 是否只做判断，否则不做其他加速性操作
     * @return 可用性
     */
    public static boolean isLocalUrlAvailable(@NonNull Photo photo, boolean onlyCheck) {
        boolean isAvailable;
        // 如果Id和本地图片映射表里面存在，就不用判断了
        if (ID_PATH_MAP.containsKey(photo.getPhotoId())) {
            isAvailable = true;
        } else {
            isAvailable = FileUtils.isFileExists(photo.getPhotoLocalId());
            // Only the caching mode records results. A usable path is linked to the id, and an
            // unusable one joins the set that isUnavailableLocalPath and replacePathToUrl consult.
            if (!onlyCheck) {
                // 如果可用，加入可用性表格
                if (isAvailable) {
                    ID_PATH_MAP.put(photo.getPhotoId(), photo.getPhotoLocalId());
                } else {
                    LOCAL_UNAVAILABLE_PATH_SET.add(photo.getPhotoLocalId());
                }
            }
        }
        return isAvailable;
    }

    /**
     * 获取当前，可以上传（本地路径可用且尚未上传）的照片Id对照表
     *
     * @param uploadPhotoId 想要上传的照片Id
     * @return 可上传照片列表
     */
    @NonNull
    public static HashMap<String, String> getFilteredIdPathMap(Collection<String> uploadPhotoId) {
        HashMap<String, String> readyToUploadPathMap;
        // A null collection gives an empty map, never null.
        if (uploadPhotoId == null) {
            readyToUploadPathMap = new HashMap<>();
        } else {
            // 本地记录的所有
            HashMap<String, String> idPathMap = PhotoUrlUtil.getIdPathMap();
            HashMap<String, String> idUrlMap = PhotoUrlUtil.getIdUrlMap();
            readyToUploadPathMap = new HashMap<>();
            // An id qualifies only if its path is recorded, it has no server URL yet, its path is
            // not unusable and it is not a fallback image.
            for (String id : uploadPhotoId) {
                boolean isCheckedPhoto = idPathMap.containsKey(id);
                boolean isUpload = idUrlMap.containsKey(id);
                boolean isUnavailableLocalPath = PhotoUrlUtil.isUnavailableLocalPath(idPathMap.get(id));
                boolean isDefaultPath = PhotoUrlUtil.isDefaultPath(idPathMap.get(id));
                if (isCheckedPhoto && !isUpload && !isUnavailableLocalPath && !isDefaultPath) {
                    readyToUploadPathMap.put(id, idPathMap.get(id));
                }
            }
        }
        return readyToUploadPathMap;
    }

    /**
     * 得到 所有的照片Id和服务器网址的映射表
     */
    public static HashMap<String, String> getIdUrlMap() {
        return ID_URL_MAP;
    }

    /**
     * 替换字符串中的目标
     *  @param result 原始字符串
     * @param path   待替换的目标
     * @param rpl    替换后的新字符串
     */
    private static String replaceString(String result, String path, String rpl) {
        // Empty targets are skipped because String.replace with an empty target would insert the
        // replacement between every character.
        return !TextUtils.isEmpty(path) ? result.replace(path, rpl) : result;
    }

    /**
     * 源路径是否存在于指定参数中
     *  @param param 参数
     * @param path  指定路径
     * @return 是否存在
     */
    private static boolean containOriginPath(String param,
                                             String path) {
        return param.contains(path);
    }

    /**
     * 编辑路径是否存在于指定参数中
     *  @param param 参数
     * @param path  指定路径
     * @return 是否存在
     */
    private static boolean containEditedPath(String param,
                                             String path) {
        // The edited path comes from MatrixInfoUtil, so the text is searched for the edited form
        // of the path, not the original.
        String editedPathFromPath = MatrixInfoUtil.getInstance().getEditedPathFromPath(path);
        return param.contains(editedPathFromPath);
    }

    /**
     * 根据路径 找到 服务器上url，找不到再用编辑后的路径查找
     *
     * @param path 编辑前的路径
     */
    private static String getUrlFromPath(String path) {
        // The original path is looked up first, and the edited form is used only when that gives
        // nothing.
        String url = PATH_URL_MAP.get(path);

        String editedPathFromPath = MatrixInfoUtil.getInstance().getEditedPathFromPath(path);
        if (TextUtils.isEmpty(url)) {
            url = PATH_URL_MAP.get(editedPathFromPath);
        }
        return url;
    }

    /**
     * 创建一个新的照片结构体
     *
     * @param footprintNode 照片关联的节点。用于为上传时候绑定Id
     * @param filePath      照片绝对路径
     * @param maskId        是否绑定服务器Id
     * @return 对应照片
     */
    private static Photo createNewPhoto(@Nullable FootprintNode footprintNode, String filePath, boolean maskId) {
        Photo photo = new Photo();
        // The photo id and the local id are both the file path, so id-keyed maps are keyed by that
        // path for this photo.
        photo.setPhotoId(filePath);
        photo.setPhotoLocalId(filePath);
        photo.setLocalPhoto(true);
        if (maskId) {
            NO_ID_ON_SERVER_PHOTOS.put(filePath, PhotoSync.create(footprintNode, filePath));
        }
        return photo;
    }

    /**
     * 是否是空的
     */
    private static boolean isEmpty(Photo photo) {
        // A photo counts as empty only when both its id and its local id are empty.
        return photo == null || (TextUtils.isEmpty(photo.getPhotoId()) && TextUtils.isEmpty(photo.getPhotoLocalId()));
    }

    private static void saveDrawableToPath(Activity context, String savePath, int failedDrawable) {
        if (!FileUtils.isFileExists(savePath)) {
            Drawable drawable = context.getResources().getDrawable(failedDrawable);
            Bitmap bitmap = drawableToBitmap(drawable);
            FileUtils.saveBitmap(bitmap, savePath);
            // The bitmap is not used after saving, so its memory is released at once.
            bitmap.recycle();
        }
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Non-opaque drawables need ARGB_8888 to keep their alpha channel. Opaque ones use
        // RGB_565, which has no alpha and takes 2 bytes per pixel instead of 4.
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the bitmap size, so the drawing fills the whole bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }


}
