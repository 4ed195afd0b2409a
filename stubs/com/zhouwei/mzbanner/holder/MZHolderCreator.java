// Replaces the holder factory of the banner library com.zhouwei.mzbanner (not served).
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    /** A new holder for each page the banner makes. */
    VH createViewHolder();
}
