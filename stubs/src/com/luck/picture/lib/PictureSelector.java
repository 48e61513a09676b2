/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, 2.x API), which no reachable
 * registry serves. Only the members the app calls: forResult starts the system's image picker
 * (ACTION_GET_CONTENT), and obtainMultipleResult reads the picked images back from its result
 * Intent: each content URI is copied to a file under the cache dir, and, when compression was
 * asked for, a file of at least minimumCompressSize KB is compressed with Luban.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PictureSelector {
    /** The options of the last picker started; its result is read with them. */
    static PictureSelectionModel sModel;
    private static Context sContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || sContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = sModel == null ? uris.size() : sModel.maxSelectNum;
        File dir = PictureFileUtils.getCacheDir(sContext);
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            try {
                File file = toFile(uri, dir);
                String compressPath = null;
                if (sModel != null && sModel.compress) {
                    compressPath = file.length() < sModel.minimumCompressSize * 1024L
                            ? file.getPath() : compress(file, dir);
                }
                result.add(new LocalMedia(compressPath));
            } catch (IOException e) {
                // an image that cannot be read is left out
            }
        }
        return result;
    }

    private static File toFile(Uri uri, File dir) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String type = sContext.getContentResolver().getType(uri);
        File file = File.createTempFile("picked_", type != null && type.endsWith("png") ? ".png" : ".jpg", dir);
        InputStream in = sContext.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /** Luban runs on this thread, so its answer is there when launch() returns. */
    private static String compress(File file, File dir) throws IOException {
        final String[] out = new String[1];
        final Throwable[] error = new Throwable[1];
        Luban.with(sContext).load(file).setTargetDir(dir.getPath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File compressed) {
                out[0] = compressed.getPath();
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
            }
        }).launch();
        if (out[0] == null) {
            throw new IOException("cannot compress " + file, error[0]);
        }
        return out[0];
    }
}
