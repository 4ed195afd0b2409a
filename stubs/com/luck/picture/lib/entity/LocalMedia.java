// Stand-in for a picked picture of the picture picker library com.luck.picture.lib (not served), with the
// members the app reads (PersonInfoActivity: original, cropped and compressed path). Serializable, so that a
// result intent can carry a list of them (see PictureSelector.obtainMultipleResult).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    /**
     * Nothing sets these, so they stay null and false; the library's LocalMedia has setters.
     */
    private String path;
    private String cutPath;
    private String compressPath;
    private boolean cut;
    private boolean compressed;

    /** Path of the original picture. */
    public String getPath() {
        return path;
    }

    /** Path of the cropped picture; set when isCut. */
    public String getCutPath() {
        return cutPath;
    }

    /** Path of the compressed picture; set when isCompressed. */
    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return cut;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
