/*
 * Runs the single test through JUnit from main; the test builds each started activity in turn
 * until MainActivity, printing texts along the way and finally drawing the screen into a PNG.
 */
package com.app.xmy;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.pass;
import static com.app.xmy.ShopTestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here, the way Android would: the launcher activity of the
 * manifest, with the shop server of stubs/ running and xmy.server pointing at it. It follows each
 * screen the app starts until MainActivity, agreeing to the privacy terms on the way, prints the texts
 * of each screen and saves a picture of the last one.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=com.app.xmy.AppLauncher -Dexec.classpathScope=test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        // Set before JUnit loads the class, so the Robolectric runner reads it when it builds its
        // sandbox.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(AppLauncher.class);
        // Only failures are printed; the exit code is 0 on success and 1 otherwise.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws IOException {
        // Calling server() first starts the server and sets xmy.server before any activity is
        // built.
        System.out.println("shop server: " + ShopTestSupport.server().url());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(intent);
        while (!(screen instanceof com.app.xmy.ui.activity.MainActivity)) {
            // Advances the main looper's clock so delayed posts can run and start the next screen.
            pass(Duration.ofSeconds(2));
            Intent[] next = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so each pass sees a new start;
            // the one-element array lets the lambda hand it out.
            await("the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            screen = show(next[0]);
            // Only the privacy screen has this button; on other screens findViewById gives null
            // and the loop just goes on.
            View agree = screen.findViewById(R.id.privacy_button_ok);
            if (agree != null) {
                System.out.println("agreeing to the privacy terms");
                agree.performClick();
            }
        }
        Activity main = screen;
        // More than 20 texts is taken as the sign that the home tab has been filled.
        await("the home tab", () -> texts(main.getWindow().getDecorView()).size() > 20);
        pass(Duration.ofSeconds(1));
        System.out.println(texts(main.getWindow().getDecorView()));
        View root = main.getWindow().getDecorView();
        // With the 360x720dp xhdpi configuration (density 2), the decor view is 720 by 1440
        // pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/app-start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the screen: " + file);
    }

    private static Activity show(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup takes the activity through create, start and resume, as the system would for a new
        // screen.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getSimpleName());
        System.out.println(texts(activity.getWindow().getDecorView()));
        return activity;
    }
}
