/*
 * Stand-in for the GalleryPick image picker library (com.yancy.gallerypick), which no reachable
 * registry serves: the invisible screen behind GalleryPick.open(). It starts the system's image
 * picker (ACTION_GET_CONTENT), copies each picked image into the configured folder (the cache dir
 * when there is none or it cannot be made), at most maxSize of them, and answers the callback with
 * their paths: onSuccess, or onCancel when nothing was picked, or onError, then onFinish.
 * Manifest: <activity android:name="com.yancy.gallerypick.config.PickActivity"
 *     android:theme="@android:style/Theme.Translucent.NoTitleBar" />
 */
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            GalleryConfig config = GalleryPick.getInstance().config;
            // Picking here goes to the system's picker, while the library opens its own gallery
            // grid whose thumbnails are drawn by the configured ImageLoader; this stub never calls
            // that loader.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.multiSelect && config.maxSize > 1);
            startActivityForResult(intent, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GalleryConfig config = GalleryPick.getInstance().config;
        IHandlerCallBack callBack = config.callBack;
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        try {
            List<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                if (paths.size() < Math.max(1, config.multiSelect ? config.maxSize : 1)) {
                    paths.add(copy(uri, folder(config.filePath)));
                }
            }
            if (callBack != null) {
                if (paths.isEmpty()) {
                    callBack.onCancel();
                } else {
                    callBack.onSuccess(paths);
                }
            }
        } catch (IOException e) {
            if (callBack != null) {
                callBack.onError();
            }
        }
        if (callBack != null) {
            callBack.onFinish();
        }
        finish();
    }

    private File folder(String path) {
        if (path != null) {
            File dir = new File(path);
            if (dir.isDirectory() || dir.mkdirs()) {
                return dir;
            }
        }
        return getCacheDir();
    }

    private String copy(Uri uri, File dir) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String type = getContentResolver().getType(uri);
        File file = File.createTempFile("picked_", type != null && type.endsWith("png") ? ".png" : ".jpg", dir);
        InputStream in = getContentResolver().openInputStream(uri);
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
        return file.getPath();
    }
}
