// Stand-in for PictureSelector 2.x (its served 3.x has another API and its res needs aapt2): hands picking to the system gallery/camera and reads their result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    // Kept to name picked files and to store camera shots when a result is read.
    private static Context appContext;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = getActivity().getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, true);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(this, 0, false).themeStyle(themeStyleId);
    }

    Activity getActivity() {
        return fragment != null ? fragment.requireActivity() : activity;
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The images a gallery or camera result carries; empty when it carries none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The system result's ClipData, data URI or camera bitmap is read here, unlike the
        // library, which reads the list its own picker put into the intent. A content URI is kept
        // whole as the path string.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(fromUri(uri));
                }
            }
        } else if (data.getData() != null) {
            result.add(fromUri(data.getData()));
        } else {
            // A camera started without an output file returns its shot as a bitmap.
            Bundle extras = data.getExtras();
            Object shot = extras != null ? extras.get("data") : null;
            if (shot instanceof Bitmap && appContext != null) {
                LocalMedia media = saveShot((Bitmap) shot);
                if (media != null) {
                    result.add(media);
                }
            }
        }
        return result;
    }

    private static LocalMedia fromUri(Uri uri) {
        LocalMedia media = new LocalMedia();
        boolean isFile = "file".equals(uri.getScheme());
        media.setPath(isFile ? uri.getPath() : uri.toString());
        if (appContext != null) {
            media.setMimeType(appContext.getContentResolver().getType(uri));
        }
        String name = null;
        if (!isFile && appContext != null) {
            try (Cursor cursor = appContext.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
                // The provider may not answer a name query; the last path segment is used.
            }
        }
        media.setFileName(name != null ? name : uri.getLastPathSegment());
        return media;
    }

    private static LocalMedia saveShot(Bitmap shot) {
        File file = new File(appContext.getCacheDir(), "camera_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        media.setFileName(file.getName());
        return media;
    }
}
