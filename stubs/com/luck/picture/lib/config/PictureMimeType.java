// Stand-in for the media kinds of the picture picker library com.luck.picture.lib (not served): only ofAll,
// which the app passes to openGallery / openCamera (ApplyRefundActivity, PersonInfoActivity).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** Pictures and videos alike. */
    public static int ofAll() {
        return 0;
    }

    private PictureMimeType() {
    }
}
