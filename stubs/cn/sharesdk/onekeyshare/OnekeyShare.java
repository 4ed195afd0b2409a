// Stand-in for the one-tap share panel of the share service cn.sharesdk.onekeyshare (not served). Sharing
// goes through the service's own apps and servers, which this build has not got: the setters the app calls
// (BaseActivity, HomeFragment, GoodsDetailActivity and the other screens with a share button) take what
// would be shared, and show opens nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class OnekeyShare {

    /** An extra entry of the panel: its icon, its label and what a tap on it does. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener onClickListener) {
    }

    /** Share through the web page rather than a signed-in client app. */
    public void disableSSOWhenAuthorize() {
    }

    /**
     * The value is dropped here, while the library's OnekeyShare keeps it for the share it opens.
     */
    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    /** Would open the share panel; there is no share service here, so nothing opens. */
    public void show(Context context) {
    }
}
