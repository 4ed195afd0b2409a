// Stands in for SpinnerStyle of the com.scwang.smartrefresh.layout library (not served by any
// registry).
package com.scwang.smartrefresh.layout.constant;

/** How the refresh header moves: Translate, it is pulled down above the content. */
public enum SpinnerStyle {
    /**
     * Only Translate exists here; the library's SpinnerStyle also has Scale, FixedBehind and
     * FixedFront.
     */
    Translate
}
