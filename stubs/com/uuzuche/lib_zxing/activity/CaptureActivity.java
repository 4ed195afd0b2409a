// Stand-in for the camera scanner screen of the library com.uuzuche.lib_zxing (not served). A camera is a
// device this build has not got: the screen finishes at once with RESULT_CANCELED and no data, so callers
// see no scan result. (The manifest must declare it.)
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
