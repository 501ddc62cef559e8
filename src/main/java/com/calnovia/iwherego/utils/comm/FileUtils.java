package com.calnovia.iwherego.utils.comm;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the photo and cache code.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        // False for null, for "", and for a directory.
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /** Deletes a file (or a directory with its content); true when nothing is left. */
    public static boolean deleteFile(File file) {
        // A missing file counts as deleted. A directory is emptied first, because delete only
        // removes empty directories.
        if (file == null || !file.exists()) return true;
        if (file.isDirectory()) deleteAllInDir(file.getPath());
        return file.delete();
    }

    /** Empties the directory, keeping the directory itself. */
    public static boolean deleteAllInDir(String dirPath) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                // &= does not short-circuit. Deletion goes on after a failure, and the result is
                // false if any item failed.
                ok &= deleteFile(f);
            }
        }
        return ok;
    }

    /** Deletes the file if it exists and creates it anew, with its parent directories. */
    public static boolean createFileByDeleteOldFile(File file) {
        if (file == null) return false;
        // The old file is removed first, because createNewFile returns false when the file already
        // exists.
        if (file.exists() && !file.delete()) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the bitmap as a JPEG to path; true when written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        // If mkdirs fails, FileOutputStream throws an IOException and the method returns false.
        if (parent != null && !parent.isDirectory()) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 of 100. The stream is closed even when compress throws.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
