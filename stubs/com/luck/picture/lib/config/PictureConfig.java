// Stand-in for the constants of the picture picker library com.luck.picture.lib (not served): only those the
// app reads (ApplyRefundActivity). The values follow the callers: PersonInfoActivity picks with
// selectionMode(1) for one picture, selectionMode(2) for several, and request code 188.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** selectionMode: several items may be picked. */
    public static final int MULTIPLE = 2;

    /** The request code the app passes to forResult and looks for in onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
