/*
 * Stand-in for the GalleryPick image picker library (com.yancy.gallerypick), which no reachable
 * registry serves. Only the members the app calls: the options of one pick. The system picker
 * has no screens of this library (no thumbnails, camera entry, crop step or already-picked marks),
 * so imageLoader, provider, pathList, crop and isShowCamera are accepted as they are.
 */
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.List;

public class GalleryConfig {
    IHandlerCallBack callBack;
    boolean multiSelect;
    int maxSize = 9;
    String filePath;

    public static class Builder {
        private final GalleryConfig config = new GalleryConfig();

        public Builder imageLoader(ImageLoader imageLoader) {
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack callBack) {
            config.callBack = callBack;
            return this;
        }

        public Builder provider(String authority) {
            return this;
        }

        public Builder pathList(List<String> pathList) {
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            config.multiSelect = multiSelect;
            config.maxSize = maxSize;
            return this;
        }

        public Builder maxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder crop(boolean crop) {
            return this;
        }

        public Builder isShowCamera(boolean showCamera) {
            return this;
        }

        /** The folder the picked images are copied into. */
        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
