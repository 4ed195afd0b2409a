/*
 * Lets the user type one text value and hands it back to the screen that started this one. The
 * title comes from the "title" intent extra. A watcher keeps content equal to the field's trimmed
 * text, and the "完成" action in the title bar returns it under the "content" extra with result code
 * 104, then closes.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.app.xmy.R;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;

public class EditInfoActivity extends BaseActivity {
    @BindView(R.id.edt_nick)
    EditText edt_nick;
    /**
     * Starts empty, so tapping done before typing shows the empty-input toast.
     */
    private String content = "";//编辑内容
    private String title = "";//编辑标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        AppManager.getAppManager().addActivity(this);
        title = getIntent().getStringExtra("title");
        initView();
    }

    private void initView() {
        setTitle(title);
        setBack();

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because content is trimmed, input made only of spaces counts as empty here.
                if (content.equals("")) {
                    toast("信息不能为空！");
                }else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    intent.putExtras(bundle);
                    // Callers reading the result must match code 104 and read the "content" string
                    // from the extras.
                    setResult(104, intent);
                    finish();
                }
            }
        });

        edt_nick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content = edt_nick.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
