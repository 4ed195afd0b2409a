// Stand-in for the picture picker of the library com.luck.picture.lib (not served). Picking pictures from
// the gallery or taking one with the camera needs the device's media and camera, which this build has not
// got: forResult starts nothing, so no picture comes back. The chain holds exactly the calls of
// ApplyRefundActivity and PersonInfoActivity; the options it is given have nothing to act on and are dropped.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    /** The extra of a picker's result intent that holds the picked items, an ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        // The activity is dropped, while the library's PictureSelector keeps it to start its
        // picker activity from.
        return new PictureSelector();
    }

    /** The picked items in a picker's result intent; empty when it has none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object media = data == null ? null : data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return media instanceof List ? (List<LocalMedia>) media : new ArrayList<>();
    }

    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public PictureSelector openCamera(int mimeType) {
        return this;
    }

    public PictureSelector theme(int themeStyleId) {
        return this;
    }

    public PictureSelector maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelector minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelector imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelector selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelector previewImage(boolean enable) {
        return this;
    }

    public PictureSelector previewVideo(boolean enable) {
        return this;
    }

    public PictureSelector previewEggs(boolean enable) {
        return this;
    }

    public PictureSelector isCamera(boolean enable) {
        return this;
    }

    public PictureSelector enableCrop(boolean enable) {
        return this;
    }

    public PictureSelector freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelector circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelector compress(boolean enable) {
        return this;
    }

    public PictureSelector cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelector glideOverride(int width, int height) {
        return this;
    }

    public PictureSelector openClickSound(boolean enable) {
        return this;
    }

    public PictureSelector selectionMedia(List<LocalMedia> selectionMedia) {
        return this;
    }

    /** Would open the picker for a result with requestCode; there is no picker here, so nothing starts. */
    public void forResult(int requestCode) {
    }
}
