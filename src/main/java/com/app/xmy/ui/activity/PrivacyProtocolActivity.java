/*
 * Shows the privacy agreement screen, whose prompt text carries two red tappable titles that each
 * open WebViewDetailActivity with a different id extra. The decline button raises a PrivacyDialog
 * whose cancel action exits the app. The accept button opens MainActivity, stores the "isFrist"
 * preference as false and closes this screen.
 */
package com.app.xmy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.ui.dialog.PrivacyDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

public class PrivacyProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_protocol);
        TextView textView = findViewById(R.id.privacy_line3);
        ClickableSpan clickableSpanYSZC = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyProtocolActivity.this, WebViewDetailActivity.class);
                // Only the id extra differs between the two spans: "8" here and "7" for the
                // second.
                intent.putExtra("id", "8");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super skips the default link underline and link
                // color, so the title is drawn in red with no underline.
                ds.setColor(Color.RED);        //设置文字颜色
            }
        };
        ClickableSpan clickableSpanZCXY = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyProtocolActivity.this, WebViewDetailActivity.class);
                intent.putExtra("id", "7");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);       //设置文字颜色
            }
        };
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpans, and
        // neither title would respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spanString = new SpannableString("如您同意《悦享坊隐私政策》和《悦享坊用户协议》请点击“同意”开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。");
        //注意，第一个数字包括符号，包括空的，第二个数字不包括
        spanString.setSpan(clickableSpanYSZC, 4, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Counting from 0, offsets 4 to 13 cover the nine characters from the first title's
        // opening bracket through its closing bracket, and 14 to 23 cover the second bracketed
        // title. Any edit to the sentence requires recounting both ranges.
        spanString.setSpan(clickableSpanZCXY, 14, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
        findViewById(R.id.privacy_button_no).setOnClickListener(view -> {
            PrivacyDialog dialog = new PrivacyDialog(PrivacyProtocolActivity.this, PrivacyProtocolActivity.this.getResources().getString(R.string.privacy_line3), false);
            // Cancel in the dialog ends the whole app, while confirm only dismisses the dialog and
            // leaves this screen open for another choice.
            dialog.setCancelClickListener(sDialog -> AppUtils.exitApp());
            dialog.setConfirmClickListener(sDialog -> sDialog.dismiss());
            dialog.show();
        });
        findViewById(R.id.privacy_button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PrivacyProtocolActivity.this, MainActivity.class));
                // Stored in SPUtils' default preferences under the key exactly as spelled.
                SPUtils.getInstance().put("isFrist", false);
                // Finishing removes this screen from the back stack, so Back from MainActivity
                // does not return to the agreement.
                PrivacyProtocolActivity.this.finish();
            }
        });
    }
}
