/*
 * Tests the scan entry of the title bar's more menu under Robolectric. scan() opens the menu,
 * checks that the lib_zxing CaptureActivity is started for a result, and feeds back a chosen
 * result. confirmAndAwaitAnswer() accepts the log-in question and returns what the app showed
 * next. Binding is checked in the test server's shared scanCodes object, which maps a scanned code
 * to the member's uid. startHome() fills the main and home fields and must run before any scan
 * from the home tab.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.CouponCenterActivity;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.fragment.HomeFragment;
import com.app.xmy.util.PreferenceManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The scan of the home tab's (or another screen's) more menu opens the scanner; a scanned web
 * log-in code is bound to the member (user/bindscancode) once asked; a picture of a code is decoded.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * Set by startHome() for the tests that scan from the home tab.
     */
    private MainActivity main;
    private HomeFragment home;

    private void startHome() {
        // The camera permission is granted before the screen is built, so the menu's scan entry
        // goes on to start the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is found among the fragments MainActivity added; if several match, the last
        // one wins.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
    }

    /** Scan from the more menu of the screen's title bar (in root); the scanner answers with this code. */
    private static void scan(Activity screen, View root, int resultType, String code) {
        root.findViewById(R.id.iv_more).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first entry of the popup is the scan entry.
        menu.getChildAt(0).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // In these tests, result_type 1 with a code leads to the log-in question, and result_type
        // 2 to the parse-failure toast.
        shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", resultType).putExtra("result_string", code));
    }

    private static String confirmAndAwaitAnswer() {
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否确定登录示例商城"));
        // Resetting the toasts keeps an earlier 登录成功 from ending the wait at once.
        ShadowToast.reset();
        ask.findViewById(R.id.btn_confirm).performClick();
        // The answer is either a new dialog, for a refusal, or the success toast while the
        // question dialog stays the latest.
        await("the server's answer", () -> ShadowDialog.getLatestDialog() != ask || "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // Returns the toast text on success; otherwise returns the new dialog's texts as a list's
        // toString, which callers check with contains.
        return ShadowDialog.getLatestDialog() == ask ? ShadowToast.getTextOfLatestToast()
                : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void aScannedCodeIsBoundOnceAndAnExpiredLoginLogsOut() {
        String token = logIn("13907000501", "pass1234");
        startHome();
        scan(main, home.getView(), 1, "web-login-9701");
        assertEquals("登录成功", confirmAndAwaitAnswer());
        JSONObject scanned = server().store.shared.getJSONObject("scanCodes");
        // The server records the scanned code against the member's uid.
        assertEquals(server().store.userByPhone("13907000501").getString("uid"), scanned.getString("web-login-9701"));

        scan(main, home.getView(), 1, "web-login-9701");
        // Scanning the same code a second time is refused as expired.
        assertTrue(confirmAndAwaitAnswer().contains("二维码已失效，请刷新后重新扫描"));

        scan(main, home.getView(), 2, "");
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());

        // Once the token ends on the server, the next bind is answered with the login-expired
        // message; the app then clears userInfoBean and nothing is bound.
        server().store.logout(token);
        scan(main, home.getView(), 1, "web-login-9702");
        assertTrue(confirmAndAwaitAnswer().contains("登录已失效，请重新登录"));
        assertNull(XMYApplication.userInfoBean);
        assertNull(scanned.getString("web-login-9702"));
    }

    @Test
    public void theMoreMenuOfAnyOtherScreenBindsAScannedCodeToo() {
        logIn("13907000502", "pass1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CouponCenterActivity screen = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        // The whole decor view serves as root, since the more button sits somewhere in this
        // screen's window.
        View bar = screen.getWindow().getDecorView();
        scan(screen, bar, 1, "web-login-9704");
        assertEquals("登录成功", confirmAndAwaitAnswer());
        assertEquals(server().store.userByPhone("13907000502").getString("uid"),
                server().store.shared.getJSONObject("scanCodes").getString("web-login-9704"));
        scan(screen, bar, 2, "");
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsAskedToLogInBeforeACodeIsBound() {
        server();
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
        startHome();
        // A guest's scan is stopped with a toast before any question is asked.
        scan(main, home.getView(), 1, "web-login-9703");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureOfACodeIsDecoded() throws Exception {
        server();
        startHome();
        BitMatrix matrix = new QRCodeWriter().encode("https://m.shop.example/goods/101", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // Copies the QR matrix pixel by pixel at 240 by 240, dark modules black and the rest
        // white.
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File picture = File.createTempFile("code", ".png");
        ImageIO.write(image, "png", picture);
        // The fragment's result handler is called directly with the file's Uri, as if the picker
        // had returned it; the decoded text is shown in a toast after 解析结果:.
        home.onActivityResult(HomeFragment.REQUEST_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("解析结果:https://m.shop.example/goods/101", ShadowToast.getTextOfLatestToast());

        // A fresh BufferedImage holds no code, so decoding fails with 解析二维码失败.
        ImageIO.write(new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB), "png", picture);
        home.onActivityResult(HomeFragment.REQUEST_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        picture.delete();
    }
}
