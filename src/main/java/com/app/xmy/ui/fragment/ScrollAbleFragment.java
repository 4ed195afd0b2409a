/*
 * Abstract support Fragment whose subclasses must supply ScrollableHelper's scrollable view.
 */
package com.app.xmy.ui.fragment;

import android.support.v4.app.Fragment;

import com.app.xmy.ui.view.ScrollableHelper;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
}
