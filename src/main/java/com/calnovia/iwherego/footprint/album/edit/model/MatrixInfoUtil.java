/*
 * Stores a transform matrix per local image path and later renders each transformed image to a
 * cache file, reporting a map from id to final file path. putMatrixInfo records or refreshes a
 * matrix, get and getEditedPathFromPath read it back, and clear drops them all. saveEditPhoto
 * walks the ids of an id-to-path map one at a time through Handler messages that carry the index;
 * a path with a MatrixInfo is rendered, any other path is kept as is. Each finished step posts the
 * next index, and an out-of-range index ends the walk and hands returnIdPathMap to the callback.
 * The one shared instance keeps the matrices, callback and id list across calls until clear.
 */
package com.calnovia.iwherego.footprint.album.edit.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.CacheToFileUtil;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.iwherego.utils.MD5Util;
import com.calnovia.iwherego.utils.comm.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatrixInfoUtil {
    private static final String TAG = "MatrixInfoUtil";
    /**
     * Keyed by the original local path; a repeated put for the same path updates the existing
     * MatrixInfo in place.
     */
    private HashMap<String, MatrixInfo> path_matrixInfoHashMap = new HashMap<>();
    /**
     * Callback of the most recent saveEditPhoto call; a new call replaces it.
     */
    private EditPhotoSaveCallback editPhotoSaveCallback;

    /**
     * Result of rendering one image; both outcomes move the walk to the next index.
     */
    private interface SaveCallback {
        void saveFinish();
        void saveFailed();
    }

    /**
     * Input id-to-path map of the current walk, used to find each id's path.
     */
    private HashMap<String, String> idPathMap;
    /**
     * Starts as a copy of the input; entries of edited paths are replaced by the rendered file
     * path, or by the source path on failure.
     */
    private HashMap<String, String> returnIdPathMap;

    private static final int WHAT_SAVE_EDIT_PHOTO = 1;

    /**
     * Snapshot of the input ids in HashMap key order; message.arg1 indexes into it.
     */
    private List<String> idList = new ArrayList<>();

    /**
     * Application context, used for the Glide bitmap loads.
     */
    private Context context = IApplication.getInstance().getApplicationContext();

    // 按顺序逐个保存编辑过的照片，全部处理完后回调结果
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (idList == null) {
                return false;
            }
            switch (message.what) {
                case WHAT_SAVE_EDIT_PHOTO:
                    int targetIndex = message.arg1;
                    // The walk ends when the index runs past the list, e.g. with 3 ids steps 0, 1
                    // and 2 render and index 3 triggers saveSuccess.
                    if (ParamChecker.isIndexValid(idList, targetIndex)) {
                        String id = idList.get(targetIndex);
                        String idPath = idPathMap.get(id);
                        // A null here means the path was never given a matrix, so the else branch
                        // keeps the id's original path.
                        MatrixInfo matrixInfo = path_matrixInfoHashMap.get(idPath);
                        if (matrixInfo != null) {
                            saveEditedPhotoFromMatrixInfo(matrixInfo, new SaveCallback() {
                                @Override
                                public void saveFinish() {
                                    returnIdPathMap.put(id, matrixInfo.getLocalEditPath());
                                    // The next step is posted as a new message rather than called
                                    // directly, so each image is handled in its own handler pass.
                                    saveTargetIndexIdPath(targetIndex + 1);
                                }

                                @Override
                                public void saveFailed() {
                                    // The failure case falls back to the untransformed source
                                    // file.
                                    returnIdPathMap.put(id, matrixInfo.getLocalPath());
                                    saveTargetIndexIdPath(targetIndex + 1);
                                }
                            });
                        } else {
                            returnIdPathMap.put(id, idPath);
                            saveTargetIndexIdPath(targetIndex + 1);
                        }
                    } else {
                        // The only place the walk reports its result.
                        editPhotoSaveCallback.saveSuccess(returnIdPathMap);
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
    });

    /**
     * Transform matrix plus the output canvas size, the source path and an output path derived
     * from it.
     */
    public static class MatrixInfo {
        private android.graphics.Matrix mMatrix;
        private int width;
        private int height;
        private String localPath;
        private String localEditPath;

        MatrixInfo(int width, int height, Matrix matrix, String localPath) {
            update(width, height, matrix, localPath);
        }

        public Matrix getMatrix() {
            return mMatrix;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getLocalEditPath() {
            return localEditPath;
        }

        public void update(int width, int height, Matrix matrix, String localPath) {
            // Copied so later changes to the caller's Matrix don't alter the stored transform.
            this.mMatrix = new Matrix(matrix);
            this.width = width;
            this.height = height;
            this.localPath = localPath;
            // Named by the MD5 of the source path, so the same source always maps to the same
            // cache file and a new save overwrites it.
            this.localEditPath = CacheToFileUtil.DIR_PATH_MATRIX_INFO + MD5Util.encodeByLower(localPath) + ".jpg";
        }

        @Override
        public String toString() {
            return "MatrixInfo{" +
                    "mMatrix=" + mMatrix +
                    ", width=" + width +
                    ", height=" + height +
                    ", localPath='" + localPath + '\'' +
                    ", localEditPath='" + localEditPath + '\'' +
                    '}';
        }
    }

    private MatrixInfoUtil() {

    }

    public void putMatrixInfo(int width, int height, Matrix matrix, String localPath) {
        MatrixInfo matrixInfo = path_matrixInfoHashMap.get(localPath);
        if (matrixInfo != null) {
            matrixInfo.update(width, height, matrix, localPath);
        } else {
            matrixInfo = new MatrixInfo(width, height, matrix, localPath);
            path_matrixInfoHashMap.put(localPath, matrixInfo);
        }
    }

    public void clear() {
        path_matrixInfoHashMap.clear();
    }

    public MatrixInfo get(String path) {
        return path_matrixInfoHashMap.get(path);
    }

    public void saveEditPhoto(HashMap<String, String> idPathMap, EditPhotoSaveCallback editPhotoSaveCallback) {
        this.editPhotoSaveCallback = editPhotoSaveCallback;
        // With no matrices recorded, the input map goes straight back to the callback and no walk
        // starts.
        if (ParamChecker.isEmpty(path_matrixInfoHashMap)) {
            editPhotoSaveCallback.saveSuccess(idPathMap);
        } else {
            if (idPathMap == null) {
                idPathMap = new HashMap<>();
            }
            this.idPathMap = idPathMap;
            // Copied so ids without an edit keep their original path in the result.
            returnIdPathMap = new HashMap<>(idPathMap);
            idList.clear();
            idList = new ArrayList<>(idPathMap.keySet());
            // An empty input map yields an empty result map.
            if (ParamChecker.isEmpty(idList)) {
                editPhotoSaveCallback.saveSuccess(new HashMap<String, String>());
            } else {
                saveTargetIndexIdPath(0);
            }
        }

    }

    public String getEditedPathFromPath(String path) {
        MatrixInfo matrixInfo = path_matrixInfoHashMap.get(path);
        // Returns an empty string, not null, for a path with no matrix.
        return matrixInfo != null ? matrixInfo.getLocalEditPath() : "";
    }

    private void saveEditedPhotoFromMatrixInfo(final MatrixInfo matrixInfo, final SaveCallback saveCallback) {
        // Loads the source scaled to the stored width and height; the outcome arrives later in the
        // BitmapLoader callback.
        GlideUtil.loadBitmap(context, matrixInfo.getLocalPath(), matrixInfo.getWidth(), matrixInfo.getHeight(), new GlideUtil.BitmapLoader() {
            @Override
            public void onResourceReady(Bitmap resource) {
                // A null bitmap or any zero or negative size counts as failure, so the id keeps
                // its original path.
                if (resource != null && resource.getWidth() > 0 && resource.getHeight() > 0 && matrixInfo.getWidth() > 0 && matrixInfo.getHeight() > 0) {
                    // 新建一个绘图画布
                    Bitmap newBitmap = Bitmap.createBitmap(matrixInfo.getWidth(), matrixInfo.getHeight(), Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(newBitmap);
                    // 在canvas上按矩阵绘制原始图像
                    canvas.drawBitmap(resource, matrixInfo.getMatrix(), new Paint());
                    // 保存绘图结果
                    FileUtils.saveBitmap(newBitmap, matrixInfo.getLocalEditPath());
                    saveCallback.saveFinish();
                } else {
                    saveCallback.saveFailed();
                }
            }
        });

    }

    private void saveTargetIndexIdPath(int index) {
        if (handler.hasMessages(WHAT_SAVE_EDIT_PHOTO)) {
            // Dropping any pending step keeps a single walk message queued at a time.
            handler.removeMessages(WHAT_SAVE_EDIT_PHOTO);
        }
        Message message = handler.obtainMessage(WHAT_SAVE_EDIT_PHOTO);
        message.arg1 = index;
        // The handler was built without an explicit Looper, so each step runs on the looper of the
        // thread that created the instance.
        handler.sendMessage(message);
    }

    private static MatrixInfoUtil sInstance;

    /**
     * Created lazily on first call; every caller shares this one instance and its state.
     */
    public static MatrixInfoUtil getInstance() {
        if (sInstance == null) {
            synchronized (MatrixInfoUtil.class) {
                if (sInstance == null) {
                    sInstance = new MatrixInfoUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Receives the id-to-path map, with edited ids pointing at their rendered files.
     */
    public interface EditPhotoSaveCallback {
        void saveSuccess(HashMap<String, String> idPathMap);
    }
}
