/*
 * Opens and closes the soft keyboard for a given EditText through the system InputMethodManager.
 */
package com.app.xmy.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 *键盘操作工具类
 *
 */
public class KeyBoardUtils {
	
	/**
	 * 打开软键盘
	 * @param mEditText    输入框
	 * @param mContext     上下文
	 */
	public static void openKeybord(EditText mEditText, Context mContext) {  
	    InputMethodManager imm = (InputMethodManager) mContext  
	            .getSystemService(Context.INPUT_METHOD_SERVICE);  
	    // showSoftInput returns false when the view cannot take input yet, for example before it
	    // has focus. In that case toggling forces the keyboard open regardless.
	    if (!imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)) {
	        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,  
	                InputMethodManager.HIDE_IMPLICIT_ONLY);  
	    }
	}  
	  
	/** 
	 * 关闭软键盘 
	 * @param mEditText     输入框
	 * @param mContext      上下文
	 */  
	public static void closeKeybord(EditText mEditText, Context mContext) {  
	    InputMethodManager imm = (InputMethodManager) mContext  
	            .getSystemService(Context.INPUT_METHOD_SERVICE);  
	    // Hiding needs only the window token, so any view in the same window would do. Flag 0
	    // hides the keyboard however it was shown.
	    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);  
	}  
}
