/*
 * Static helpers over java.io.File that report success as a boolean instead of throwing.
 * deleteAllInDir walks the folder through the private recursive delete. copyFile and
 * getFileMD5ToString both stream the file in 8 KB chunks, and copyFile asks an OnReplaceListener
 * before touching an existing destination.
 */
package com.zalvano.suzaoimforandroid.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers: create and empty folders, delete and copy files, MD5 of a file.
 */
public class FileUtils {

    public interface OnReplaceListener {
        /** Asked when the destination exists: true replaces it, false keeps it. */
        boolean onReplace();
    }

    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        // An existing path counts only if it is a folder; a file of that name gives false and is
        // left in place.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        // A missing file counts as deleted, while a folder at the path gives false because only
        // files are removed here.
        return !file.exists() || (file.isFile() && file.delete());
    }

    /**
     * Deletes everything inside the folder, keeping the folder itself.
     */
    public static boolean deleteAllInDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                // &= keeps the loop going after a failure, so every entry is attempted and the
                // result is false if any one failed.
                ok &= delete(f);
            }
        }
        return ok;
    }

    private static boolean delete(File f) {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) {
                    // Child results are not checked here; a child that stays behind leaves the
                    // folder non-empty, so the folder's own delete below fails and that false is
                    // what is reported.
                    delete(c);
                }
            }
        }
        return f.delete();
    }

    /**
     * Copies srcPath to destPath. An existing destination is replaced only when the listener
     * agrees.
     */
    public static boolean copyFile(String srcPath, String destPath, OnReplaceListener listener) {
        if (srcPath == null || destPath == null) {
            return false;
        }
        File src = new File(srcPath);
        File dest = new File(destPath);
        // Copying a file onto itself is refused; opening the output stream would otherwise
        // truncate the source before it is read.
        if (!src.isFile() || src.equals(dest)) {
            return false;
        }
        if (dest.exists()) {
            if (listener != null && !listener.onReplace()) {
                // A declined replacement returns true, because keeping the destination counts as
                // success. With no listener, an existing destination is deleted and overwritten.
                return true;
            }
            if (!dest.delete()) {
                return false;
            }
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Upper-case hex MD5 of the file's bytes, or "" when it can't be read.
     */
    public static String getFileMD5ToString(String filePath) {
        if (filePath == null) {
            return "";
        }
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // b & 0xff turns the signed byte into 0..255, so byte -1 prints as FF rather than
                // a sign-extended value.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
