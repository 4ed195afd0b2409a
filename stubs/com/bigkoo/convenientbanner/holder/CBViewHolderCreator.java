// Replaces the holder factory of the paged-banner library com.bigkoo.convenientbanner (not served).
// The app implements it as a lambda or as an anonymous class whose createHolder returns Object or Holder.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {

    /** A new Holder for each page the banner makes. */
    Object createHolder();
}
