// Replaces the page click listener of the paged-banner library com.bigkoo.convenientbanner (not served).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** position indexes the list given to setPages. */
    void onItemClick(int position);
}
