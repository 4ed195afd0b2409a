/*
 * Hosts a ClassifyFragment and passes on the "id" extra from the starting intent as the fragment's
 * "id" argument. A missing extra is passed on as null.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app.xmy.R;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.fragment.ClassifyFragment;

public class ClassifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        String id = getIntent().getStringExtra("id");

        // A new fragment is built on every creation, but after recreation it is never added and
        // the restored one is used instead.
        ClassifyFragment classifyFragment = new ClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        classifyFragment.setArguments(bundle);

        // The fragment is added only on first creation; after recreation the system restores
        // the existing "classify" fragment.
        if (savedInstanceState == null) {
            transaction.add(R.id.parent, classifyFragment, "classify");
            transaction.commit();
        }
    }
}
