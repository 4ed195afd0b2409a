/*
 * Receives a comment value of type T with its row position and field index.
 */
package com.app.xmy.adapter;

public interface CommentCallback<T> {


    void callback(T comment, int position, int whichEditText);

}
