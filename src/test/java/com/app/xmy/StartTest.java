package com.app.xmy;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.pass;
import static com.app.xmy.ShopTestSupport.texts;

import android.app.Application;
import android.content.Intent;

import com.app.xmy.ui.activity.ADAty;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.PrivacyProtocolActivity;
import com.app.xmy.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J1: the launcher's splash, the privacy terms on a first start, then the home tab from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartLeadsThroughThePrivacyTermsToTheHomeTab() {
        ShopTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        pass(Duration.ofSeconds(2));
        next(ADAty.class);
        PrivacyProtocolActivity privacy = next(PrivacyProtocolActivity.class);
        privacy.findViewById(R.id.privacy_button_ok).performClick();
        MainActivity main = next(MainActivity.class);
        await("the home tab filled from the server",
                () -> texts(main.getWindow().getDecorView()).contains("红富士苹果 5斤装"));
    }
}
