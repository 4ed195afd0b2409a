/*
 * Edits invoice details: a personal invoice (type "0") or an enterprise invoice (type "1"), which
 * needs a name and a number. onCreate binds the views, has initView set up the toolbar, the done
 * action and the text watchers, and then applies any values passed in the intent extras. The
 * checkbox clicks and text watchers keep the shared type, name and number fields current. The done
 * action reads those fields and returns them to the caller with result code 106.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.xmy.R;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;

public class InvoiceActivity extends BaseActivity {


    @BindView(R.id.cb_personal)
    CheckBox cb_personal;
    @BindView(R.id.cb_enterprise)
    CheckBox cb_enterprise;

    @BindView(R.id.ll_number)
    LinearLayout ll_number;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.edt_number)
    EditText edt_number;
    @BindView(R.id.edt_name)
    EditText edt_name;

    /**
     * "0" means personal and "1" means enterprise, as set by onClick; name and number hold the
     * trimmed text of the two edit fields.
     */
    private String type = "0";
    private String name = "";
    private String number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        AppManager.getAppManager().addActivity(this);
        // Runs before the extras are applied so that the extras can override the default of hidden
        // enterprise fields.
        initView();
        if (null != getIntent().getExtras()) {
            name = getIntent().getStringExtra("name");
            type = getIntent().getStringExtra("type");
            number = getIntent().getStringExtra("number");
            // An empty or "0" type selects personal; any other value selects enterprise and shows
            // the name and number rows.
            if (type.equals("") || type.equals("0")) {
                cb_personal.setChecked(true);
                ll_number.setVisibility(View.GONE);
                ll_name.setVisibility(View.GONE);
                cb_enterprise.setChecked(false);
            } else {
                cb_enterprise.setChecked(true);
                ll_number.setVisibility(View.VISIBLE);
                ll_name.setVisibility(View.VISIBLE);
                cb_personal.setChecked(false);
            }

            // setText fires the TextWatcher below, which copies the same text back, trimmed, into
            // name.
            if (!name.equals("")) {
                edt_name.setText(name);
            }

            if (!number.equals("")) {
                edt_number.setText(number);
            }

        }
    }

    private void initView() {
        setTitle("发票信息");
        setBack();
        ll_number.setVisibility(View.GONE);
        ll_name.setVisibility(View.GONE);
        // tv_right is inherited from BaseActivity; here it acts as the done action.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the enterprise type requires both values. A personal invoice returns
                // whatever name and number last held, even though their rows are hidden.
                if (type.equals("1")) {
                    if (number.equals("") || name.equals("")) {
                        toast("信息不能为空！");
                        return;
                    }
                }
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("name", name);
                b.putString("number", number);
                b.putString("type", type);
                intent.putExtras(b);
                // The caller gets the extras "name", "number" and "type" with result code 106 in
                // its onActivityResult.
                setResult(106, intent);
                finish();
            }
        });

        edt_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Keeps a trimmed copy on every edit: typing "  ab " leaves name as "ab".
                name = edt_name.getText().toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        edt_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Same trimming for the number field, so a value of only spaces counts as empty in
                // the enterprise check.
                number = edt_number.getText().toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

    }

    /**
     * The two checkboxes act as a radio pair: each click sets both states explicitly, so tapping
     * the checked box leaves it checked and never leaves both unchecked.
     */
    @OnClick({R.id.cb_personal, R.id.cb_enterprise})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_personal:
                type = "0";
                ll_number.setVisibility(View.GONE);
                ll_name.setVisibility(View.GONE);
                cb_personal.setChecked(true);
                cb_enterprise.setChecked(false);
                break;
            case R.id.cb_enterprise:
                type = "1";
                ll_number.setVisibility(View.VISIBLE);
                ll_name.setVisibility(View.VISIBLE);
                cb_personal.setChecked(false);
                cb_enterprise.setChecked(true);
                break;
        }
    }

}
