/*
 * Opens the PictureSelector gallery limited to images, either for picking several images with
 * compression or for picking one image through a circular cropper. Both methods start the picker
 * with forResult and PictureConfig.CHOOSE_REQUEST, so the calling activity gets the chosen items
 * in its result callback under one request code and cannot tell the two modes apart by that code
 * alone.
 */
package com.ralvolor.cjxt.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectorConfig {


    /**
     * 多选图片配置
     *
     * @param activity
     * @param maxTotal
     */
    public static void initMultiConfig(Activity activity, int maxTotal) {
        // minSelectNum of zero lets the user confirm with nothing picked, maxTotal caps the
        // selection, the camera tile allows taking a photo instead, cropping is off, thumbnails
        // load at 160 by 160, and compression is on with a minimum compress size of 100.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxTotal)
                .minSelectNum(0)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .imageFormat(".png")
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .isGif(false)
                .circleDimmedLayer(false)
                .openClickSound(false)
                .previewEggs(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 单选图片 带裁剪
     *
     * @param activity
     */
    public static void initSingleConfig(Activity activity) {

        // Single mode with maxSelectNum 1 and enableCrop sends the picked image to the cropper,
        // with rotation and scaling allowed, a fixed rather than free-style frame, and the crop
        // frame, grid and bottom controls hidden.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .glideOverride(130, 130)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(true)//预览的时候显示下方的缩略图列表旁边的加号，可以切换相册目录
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
