/*
 * Drives start-up against the shared shop server: each test builds an activity, lets the looper
 * run and checks which activity the app starts next or what it shows. The update test changes the
 * server's seed data and the unreachable-server test changes xmy.server, and each puts its change
 * back in finally so later tests see the normal server.
 */
package com.app.xmy;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.pass;
import static com.app.xmy.ShopTestSupport.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.ADAty;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.PrivacyProtocolActivity;
import com.app.xmy.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * The launcher's splash, the privacy terms on a first start, then the home tab from the server;
 * a newer version on the server is offered and downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartLeadsThroughThePrivacyTermsToTheHomeTab() {
        ShopTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The splash gets the same launcher intent Android would send.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Two seconds of looper time pass before the next screen is expected.
        pass(Duration.ofSeconds(2));
        next(ADAty.class);
        PrivacyProtocolActivity privacy = next(PrivacyProtocolActivity.class);
        privacy.findViewById(R.id.privacy_button_ok).performClick();
        MainActivity main = next(MainActivity.class);
        // This product name comes from the server's seed data, so finding it shows the home tab
        // loaded from the server.
        await("the home tab filled from the server",
                () -> texts(main.getWindow().getDecorView()).contains("红富士苹果 5斤装"));
    }

    @Test
    public void theSplashMovesOnWhenTheShopCannotBeReached() throws IOException {
        int closedPort;
        // Binding port 0 and then closing the socket leaves a free loopback port with nothing
        // listening, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(XMYApplication.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            pass(Duration.ofSeconds(2));
            next(ADAty.class);
        } finally {
            // server() sets xmy.server back to the running server for later tests.
            ShopTestSupport.server();
        }
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        JSONObject version = ShopTestSupport.server().store.seed.getJSONObject("version");
        String current = version.getString("lastVerCode");
        // With the seed's last version code raised, the server reports a version for the app to
        // offer.
        version.put("lastVerCode", "1.1");
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Granted so the download can be written to external storage.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog[] offer = new Dialog[1];
            await("the update offered", () -> {
                // Every shown dialog is searched, not only the latest; the last one showing 立即更新
                // is kept.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (texts(dialog.getWindow().getDecorView()).contains("立即更新")) {
                        offer[0] = dialog;
                    }
                }
                return offer[0] != null;
            });
            offer[0].findViewById(R.id.tv_text).performClick();
            File apk = new File(Environment.getExternalStorageDirectory(), "newApk");
            await("the download handed to the installer", () -> {
                // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity.
                Intent started = shadowOf(app).peekNextStartedActivity();
                return started != null && Intent.ACTION_VIEW.equals(started.getAction());
            });
            // The downloaded file must be non-empty, and the main screen must be finishing after
            // handing it over.
            assertTrue(apk.length() > 0);
            assertTrue(main.isFinishing());
        } finally {
            version.put("lastVerCode", current);
        }
    }
}
