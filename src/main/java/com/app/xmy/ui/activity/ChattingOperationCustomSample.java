/*
 * Declares an empty class with no fields or methods.
 */
package com.app.xmy.ui.activity;

public class ChattingOperationCustomSample {
}
