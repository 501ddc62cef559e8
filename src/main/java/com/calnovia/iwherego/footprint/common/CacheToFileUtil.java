/*
 * Caches objects under string keys in two layers: a process-wide in-memory map and a JSON copy in
 * a file under DIR_PATH, named by the lowercase MD5 of the key. put replaces both layers, get
 * prefers the in-memory object and falls back to parsing the file, and remove deletes both.
 * Bitmaps are also saved under DIR_PATH by plain file name, and their absolute paths are
 * remembered in memory until clearRAM so that callers can ask whether a path was written.
 */
package com.calnovia.iwherego.footprint.common;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.config.Const;
import com.calnovia.iwherego.utils.MD5Util;
import com.calnovia.iwherego.utils.comm.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;

/**
 *将json缓存在本地文件
 */

public class CacheToFileUtil {
    private static CacheToFileUtil sInstance;
    private CacheToFileUtil(){}
    /**
     * Keyed JSON files, bitmaps and writeStringToFile output all share this directory; clearCache
     * empties it together with DIR_PATH_MATRIX_INFO.
     */
    public final static String DIR_PATH = Const.CacheFile + File.separator + "tem" +  File.separator;
    public final static String DIR_PATH_MATRIX_INFO = Const.CacheFile + File.separator + "edit" +  File.separator;

    private HashMap<String, Object> cacheRam = new HashMap<>();
    private HashSet<String> savedBitmapPath = new HashSet<>();

    /**
     * Drops only the in-memory entries and leaves the files on disk, so get still finds a key's
     * JSON, but isBitmapSaved returns false for bitmaps saved earlier.
     */
    public void clearRAM(){
        cacheRam.clear();
        savedBitmapPath.clear();
    }

    public void clearCache(){
        clearRAM();
        FileUtils.deleteAllInDir(DIR_PATH);
        FileUtils.deleteAllInDir(DIR_PATH_MATRIX_INFO);
    }


    public void remove(String key){
        cacheRam.remove(key);
        removeLocalFile(key);
    }

    /**
     * The old file is deleted first so a stale copy cannot survive if the new write is skipped;
     * the object always goes into memory, so get returns it even when no file was written.
     */
    public <T> void put(String key, @Nullable T t) {
        remove(key);
        // 把对象放在hashMap里，值是 key-value 预留
        cacheRam.put(key, t);
        // 把json作为String写入文件。
        File toWriteFile = generateDstFile(key);
        boolean isExist = FileUtils.createFileByDeleteOldFile(toWriteFile);
        // 不论原有的文件有没有删除，存的Object保证是最新的。
        String toWriteString = JSON.toJSONString(t);
        if (isExist)
            writeContentToFile(toWriteFile, toWriteString);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> clazz) {
        Object object = cacheRam.get(key);
        // The class must match exactly, so a null entry or one stored as a subclass of clazz is
        // read back from the file instead.
        if(object == null || !clazz.equals(object.getClass())) {
            object = readFromFile(key, clazz);
        } else {
            try {
                L.v("\u4ece\u5185\u5b58\u83b7\u53d6 " + key + " \u7684\u7f13\u5b58");
            } catch (Exception e) {
                e.printStackTrace();
                object = readFromFile(key, clazz);
            }
        }
        return (T) object;
    }

    public String saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(generatePathName(fileName));
        FileUtils.createFileByDeleteOldFile(file);
        // bitmap的路径名
        String savedBitmapPathName = file.getAbsolutePath();
        FileUtils.saveBitmap(bitmap, savedBitmapPathName);
        savedBitmapPath.add(savedBitmapPathName);
        return savedBitmapPathName;
    }

    public boolean isBitmapSaved(String filePathName){
        return savedBitmapPath.contains(filePathName);
    }

    private void removeLocalFile(String key){
        FileUtils.deleteFile(generateDstFile(key));
    }

    // region json 的 本地缓存。

    @Nullable
    private <T> T readFromFile(String key, Class<T> clazz) {
        Object object = null;
        L.v("\u4ece\u6587\u4ef6\u83b7\u53d6 " + key + " \u7f13\u5b58");
        File file = generateDstFile(key);
        if(file.exists()) {
            // 文件存在。 读取 string
            L.v("\u5c1d\u8bd5\u8bfb\u53d6\u7f13\u5b58,\u7f13\u5b58json\u662f\u5426\u5b58\u5728?" + file.exists());
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine strips line breaks, so the pieces are joined without them, which
                    // suits the single-line JSON that put writes.
                    sb.append(line);
                }
                br.close();
                L.v("\u8bfb\u53d6\u7f13\u5b58json\u6210\u529f:" + !TextUtils.isEmpty(sb));
                return JSON.parseObject(sb.toString(), clazz);
            } catch (IOException e) {
                e.printStackTrace();
                if(br != null){
                    try {
                        br.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // Reached when the file is missing or reading failed; object is still null here, so the
        // caller gets null.
        return (T) object;
    }

    //endregion json的本地缓存。

    public static CacheToFileUtil getInstance(){
        // Built lazily on first call; the second check inside the lock stops a thread that waited
        // on it from creating another instance.
        if(sInstance == null){
            synchronized (CacheToFileUtil.class){
                if(sInstance == null)
                    sInstance = new CacheToFileUtil();
            }
        }
        return sInstance;
    }

    public static void writeStringToFile(String fileName, String stringContent) {
        File dstFile = new File(generatePathName(fileName));
        boolean isExist = FileUtils.createFileByDeleteOldFile(dstFile);
        if (isExist)
            writeContentToFile(dstFile, stringContent);
    }

    private static void writeContentToFile(File filePath, String toWriteString) {
        // Empty content is not written, so the target file stays as createFileByDeleteOldFile left
        // it.
        if(TextUtils.isEmpty(toWriteString))
            return;
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(filePath);
            pw.write(toWriteString);
            pw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if(pw != null)
                pw.close();
        }
    }

    @NonNull
    private static File generateDstFile(String key) {
        // The lowercase hex digest gives a flat file name inside DIR_PATH for any key text,
        // including keys that contain slashes.
        return new File(generatePathName(MD5Util.encodeByLower(key)));
    }

    @NonNull
    public static String generatePathName(String fileName) {
        return DIR_PATH + fileName;
    }
}
