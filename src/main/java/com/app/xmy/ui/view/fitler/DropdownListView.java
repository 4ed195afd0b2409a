/*
 * Scrollable option list behind one DropdownButton. bind rebuilds the rows from a list, reusing
 * the views already present, picks the initial selection and wires clicks; flush then redraws
 * checks and the button label from current. Row clicks and button clicks go through a Container,
 * which shows or hides this list and is told when the selection changes.
 */
package com.app.xmy.ui.view.fitler;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.app.xmy.R;

import java.util.LinkedList;
import java.util.List;

public class DropdownListView extends ScrollView {
    public LinearLayout linearLayout;
    List<? extends DropdownItemObject> list;
    /**
     * Selected option, compared by identity rather than equals; null only while bind runs or when
     * the list is empty.
     */
    public DropdownItemObject current;
    public DropdownButton button;

    public DropdownListView(Context context) {
        this(context, null);
    }

    public DropdownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dropdown_tab_list, this, true);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
    }

    /**
     * Needs button set by bind first. Each row's check and text are refreshed, and the button
     * shows the checked option's value rather than its text.
     */
    public void flush() {
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = linearLayout.getChildAt(i);
            if (v instanceof DropdownListItemView) {
                DropdownListItemView view = (DropdownListItemView) v;
                DropdownItemObject obj = (DropdownItemObject) view.getTag();
                // A row without a tag ends the whole pass, leaving the rows after it unrefreshed.
                if (obj == null) return;
                boolean checked = obj == current;
                String suffix = obj.getSuffix();
                // A non-empty suffix is appended to the text, so text "Price" with suffix "(3)"
                // shows "Price(3)".
                view.bind(TextUtils.isEmpty(suffix) ? obj.text : obj.text + suffix, checked);
                if (checked) {
                    button.setText(obj.value);
                }
            }
        }
    }

    /**
     * Old item rows and any other children, taken as dividers, are set aside and reused before new
     * ones are inflated; leftovers are dropped. A divider goes before every item but the first, so
     * three items give item, divider, item, divider, item.
     */
    public void bind(List<? extends DropdownItemObject> list, DropdownButton button, final Container container, int local) {
        this.current = null;
        this.list = list;
        this.button = button;
        LinkedList<View> dividerList = new LinkedList<View>();
        LinkedList<DropdownListItemView> itemList = new LinkedList<DropdownListItemView>();
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = linearLayout.getChildAt(i);
            if (child instanceof DropdownListItemView) {
                itemList.add((DropdownListItemView) child);
            } else {
                dividerList.add(child);
            }
        }
        // Children are removed only after being sorted into the two reuse queues above.
        linearLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        boolean first = true;
        for (DropdownItemObject obj : list) {
            if (first) {
                first = false;
            } else {
                View divider = dividerList.poll();
                if (divider == null) {
                    divider = inflater.inflate(R.layout.dropdown_tab_list_divider, linearLayout, false);
                }
                linearLayout.addView(divider);
            }
            // Each row is tagged with its option so the shared click handler and flush can find
            // it.
            DropdownListItemView v = itemList.poll();
            if (v == null) {
                v = (DropdownListItemView) inflater.inflate(R.layout.dropdown_tab_list_item, linearLayout, false);
            }
            v.setTag(obj);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DropdownItemObject obj = (DropdownItemObject) v.getTag();
                    if (obj == null) return;
                    // The previous selection is kept so the container hears of a change only when
                    // a different option is picked; choosing the same one again just redraws and
                    // hides.
                    DropdownItemObject last = current;
                    current = obj;
                    flush();
                    container.hide();
                    if (last != current) {
                        container.onSelectionChanged(DropdownListView.this);
                    }
                }
            });
            linearLayout.addView(v);
            // The first option whose id equals local becomes the selection; later matches are
            // ignored because current is no longer null.
            if (obj.id == local && current == null) {
                current = obj;
            }
        }
        // The button toggles this list: hide when it is visible, otherwise ask the container to
        // show it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DropdownListView.this.getVisibility() == VISIBLE) {
                    container.hide();
                } else {
                    container.show(DropdownListView.this);
                }
            }
        });
        // Without an id match the first option is selected; an empty list leaves current null and
        // the button label unchanged.
        if (current == null && list.size() > 0) {
            current = list.get(0);
        }
        flush();
    }

    public interface Container {
        void show(DropdownListView view);

        void hide();

        void onSelectionChanged(DropdownListView view);
    }

}
