package com.app.xmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.util.PreferenceManager;
import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import shopserver.ShopServer;

/**
 * What the job tests share: the shop server of stubs/ running in-process with the app's xmy.server
 * setting pointing at it, and waiting for the app's answers on the main looper.
 */
public final class ShopTestSupport {
    private static ShopServer server;

    private ShopTestSupport() {
    }

    /** The shop server, started once, with the app's requests sent to it. */
    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = ShopServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("xmy.server", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds, as answers from the server come in. */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the main looper's clock run, for animations and delayed posts. */
    public static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Waits for the app to start an activity of this type and brings it up as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        await("the start of " + type.getSimpleName(), () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * Opens the screen and leaves it before the shop has answered, as on a slow network; the
     * answers then come to the closed screen.
     */
    public static void leaveBeforeTheAnswers(Class<? extends Activity> type, Intent intent) {
        CountDownLatch left = new CountDownLatch(1);
        OkHttpClient slow = OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
            return chain.proceed(chain.request());
        }).build();
        OkHttpUtils.initClient(slow);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type,
                intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        screen.get().finish();
        screen.pause().stop().destroy();
        left.countDown();
        answered();
    }

    /** Waits until the app's requests under way are answered, and lets the app take the answers. */
    public static void answered() {
        await("the answers", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        pass(Duration.ZERO);
    }

    /**
     * Registers a member on the server (picture code, SMS code, register) and logs it in, saving the
     * login and the member info in the app as LoginActivity does. Gives the member's token.
     */
    public static String logIn(String phone, String password) {
        ShopServer server = server();
        if (server.store.userByPhone(phone) == null) {
            ok(server.call("/user/imageCode", new JSONObject(), ""));
            JSONObject sms = new JSONObject();
            sms.put("mobilePhone", phone);
            sms.put("imagCode", server.store.imageCodes.get(""));
            sms.put("sendType", "1");
            ok(server.call("/user/sendsms", sms, ""));
            JSONObject register = new JSONObject();
            register.put("mobilePhone", phone);
            register.put("password", password);
            register.put("code", server.store.smsCodes.get(phone));
            ok(server.call("/user/register", register, ""));
        }
        JSONObject login = new JSONObject();
        login.put("name", phone);
        login.put("password", password);
        login.put("type", "1");
        JSONObject user = ok(server.call("/user/login", login, "")).getJSONObject("data");
        PreferenceManager.getInstance().saveUserInfo(user.toJSONString());
        String token = user.getString("token");
        PreferenceManager.getInstance().saveMemberInfo(
                ok(server.call("/user/userInfo", new JSONObject(), token)).getJSONObject("data").toJSONString());
        return token;
    }

    /** The reply, after checking that it succeeded. */
    public static JSONObject ok(JSONObject reply) {
        assertEquals(reply.toJSONString(), 200, reply.getIntValue("resultCode"));
        return reply;
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        pass(Duration.ZERO);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The code on the picture of a picture-code dialog, once the picture shows: the dialog's own
     * load made the server issue it for this device; it is read from the server's store, standing
     * for the eye.
     */
    public static String pictureCode(Dialog dialog) {
        ImageView picture = dialog.findViewById(R.id.image);
        await("the picture code", () -> picture.getDrawable() instanceof GlideBitmapDrawable);
        return server().store.imageCodes.get(DeviceUtils.getUniqueDeviceId());
    }

    /** The texts of the dialog on screen. */
    public static List<String> shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : Collections.emptyList();
    }

    /** The shown TextView with exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
