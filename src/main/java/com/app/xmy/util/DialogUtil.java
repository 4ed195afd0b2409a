/*
 * Builds the app's dialogs and reports the user's choice through two callback interfaces:
 * ItemClickListener with an int code and SelectClickListener with a string. The progress spinner
 * is kept in the static field dialog so that cancelProgressDialog can close it later. Each
 * bottom-anchored dialog shows an AlertDialog, swaps its content for a layout, stretches it to
 * full width and wires the buttons. bindCoupon shares the static couponNumber between its text
 * watcher and its bind button. All methods touch views, so they must run on the main thread.
 */
package com.app.xmy.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.app.xmy.R;
import com.app.xmy.adapter.InvoiceAdapter;
import com.app.xmy.ui.dialog.CommonDialog;
import com.app.xmy.ui.view.ToastView;

/**
 * dialog
 */
public class DialogUtil {
	
	/**
	 * Holds only the most recent progress dialog. Each showProgressDialog call replaces it, so
	 * cancelProgressDialog reaches only the latest one.
	 */
	public static ProgressDialog dialog;
	
	public static void showProgressDialog(Context context, String str) {
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.getWindow().setGravity(Gravity.CENTER);
		// Because the dialog is cancelable, the back key can close it without
		// cancelProgressDialog. The field then keeps the closed dialog, which cancelProgressDialog
		// skips because isShowing is false.
		dialog.setCancelable(true);
		dialog.setMessage(str);
		dialog.show();
	}

	public static void cancelProgressDialog() {
		// The catch covers dismiss failures, such as when the owning window is already gone, and
		// the error is only printed.
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void customDialog(final Context context,String str,final ItemClickListener listener) {
		final CommonDialog dialog = new CommonDialog(context, str, false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
			public void onClick(CommonDialog sweetAlertDialog) {
				// Code 1 means confirmed. Cancelling through the button, the back key or an
				// outside touch gives no callback.
				listener.selectCallBack(1);
				sweetAlertDialog.dismissWithAnimation();
			}
		});
		dialog.setCancelClickListener(new CommonDialog.OnSweetClickListener() {
			public void onClick(CommonDialog sweetAlertDialog) {
				sweetAlertDialog.dismissWithAnimation();
			}
		});
		dialog.show();
	}
	
	/**
	 * 更新dialog
	 * @param context
	 * @param str
	 * @param listener
	 */
	public static void updateDialog(final Context context,String str,final ItemClickListener listener) {
		final CommonDialog dialog = new CommonDialog(context, str, false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
			public void onClick(CommonDialog sweetAlertDialog) {
				// Confirm reports 1 and cancel reports 2, but neither closes the dialog. It stays
				// on screen after either callback unless the back key or an outside touch closes
				// it.
				listener.selectCallBack(1);
			}
		});
		dialog.setCancelClickListener(new CommonDialog.OnSweetClickListener() {
			public void onClick(CommonDialog sweetAlertDialog) {
				listener.selectCallBack(2);
			}
		});
		dialog.show();
	}
	
	
	/**
	 * 发票
	 * @param context
	 * @param listener
	 */
    public static void invoiceDialog(final Context context,final JSONArray list,final SelectClickListener listener){
    	AlertDialog dateAD = new AlertDialog.Builder(context).create();
		 // show() comes before setContentView because an AlertDialog installs its own content when
		 // first shown, which would replace a layout set earlier.
		 dateAD.show();
		 Window window = dateAD.getWindow();
		 window.setContentView(R.layout.dialog_invoice);
		 WindowManager.LayoutParams params = window.getAttributes();
		 params.width = LayoutParams.MATCH_PARENT;
		 params.height = LayoutParams.WRAP_CONTENT;
		 // The transparent window background means only the layout's own drawing shows, without
		 // the default dialog frame.
		 window.setBackgroundDrawableResource(R.color.transparent);
		 window.setAttributes(params);
		 window.setGravity(Gravity.BOTTOM);
		
		ListView listView = (ListView) window.findViewById(R.id.list_level);
		InvoiceAdapter adapter=new InvoiceAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen element is passed in its toString() form, which for a fastjson
				// JSONObject is its JSON text.
				listener.selectCallBack(list.get(position).toString());
				dateAD.cancel();
			}
	    });
		
		Button btnLevel=(Button) window.findViewById(R.id.btn_cancel);
		btnLevel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dateAD.cancel();
			}
		});
    }
    
    
    
    /**
     * 获取图片
     * @param context
     * @param listener
     */
    public static void getPicture(Context context,final ItemClickListener listener){
    	AlertDialog dateAD = new AlertDialog.Builder(context).create();
		 dateAD.show();
		 Window window = dateAD.getWindow();
		 window.setContentView(R.layout.dialog_choose_pic);
		 WindowManager.LayoutParams params = window.getAttributes();
		 params.width = LayoutParams.MATCH_PARENT;
		 params.height = LayoutParams.WRAP_CONTENT;
		 window.setBackgroundDrawableResource(R.color.transparent);
		 window.setAttributes(params);
		 window.setGravity(Gravity.BOTTOM);
		 
		Button btnTake=(Button) window.findViewById(R.id.btn_take_photo);
		btnTake.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Code 0 asks for the camera and code 1 for the album. Cancel closes the dialog
				// without a callback.
				listener.selectCallBack(0);
				dateAD.cancel();
			}
		});
		
		Button btnAlbum=(Button) window.findViewById(R.id.btn_from_album);
		btnAlbum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.selectCallBack(1);
				dateAD.cancel();
			}
		});
		
		Button btnCancel=(Button) window.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dateAD.cancel();
			}
		});
    }

    public static void chooseSex(Context context,final ItemClickListener listener){
    	AlertDialog dateAD = new AlertDialog.Builder(context).create();
		 dateAD.show();
		 Window window = dateAD.getWindow();
		 // Reuses the photo-choice layout and relabels its first two buttons, so the codes match
		 // getPicture: 0 for the first button (男) and 1 for the second (女).
		 window.setContentView(R.layout.dialog_choose_pic);
		 WindowManager.LayoutParams params = window.getAttributes();
		 params.width = LayoutParams.MATCH_PARENT;
		 params.height = LayoutParams.WRAP_CONTENT;
		 window.setBackgroundDrawableResource(R.color.transparent);
		 window.setAttributes(params);
		 window.setGravity(Gravity.BOTTOM);
		 
		Button btnTake=(Button) window.findViewById(R.id.btn_take_photo);
		btnTake.setText("男");
		btnTake.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.selectCallBack(0);
				dateAD.cancel();
			}
		});
		
		Button btnAlbum=(Button) window.findViewById(R.id.btn_from_album);
		btnAlbum.setText("女");
		btnAlbum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.selectCallBack(1);
				dateAD.cancel();
			}
		});
		
		Button btnCancel=(Button) window.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dateAD.cancel();
			}
		});
    }

    
    /**
     * 清除缓存
     * @param context
     * @param listener
     */
    public static void cacheDialog(Context context,String fText,String sText,final ItemClickListener listener){
    	AlertDialog dateAD = new AlertDialog.Builder(context).create();
		 dateAD.show();
		 Window window = dateAD.getWindow();
		 window.setContentView(R.layout.dialog_choose_pic);
		 WindowManager.LayoutParams params = window.getAttributes();
		 params.width = LayoutParams.MATCH_PARENT;
		 params.height = LayoutParams.WRAP_CONTENT;
		 window.setBackgroundDrawableResource(R.color.transparent);
		 window.setAttributes(params);
		 window.setGravity(Gravity.BOTTOM);
		 
		Button btnTake=(Button) window.findViewById(R.id.btn_take_photo);
		btnTake.setText(fText);
		btnTake.setTextColor(context.getResources().getColor(R.color.color_font_gray));
		// The first button acts as a grey caption showing fText, and clicking it does nothing.
		btnTake.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

			}
		});
		
		Button btnAlbum=(Button) window.findViewById(R.id.btn_from_album);
		btnAlbum.setText(sText);
		btnAlbum.setTextColor(context.getResources().getColor(R.color.color_font_red));
		btnAlbum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the red second button confirms, with code 1. Unlike the other bottom
				// dialogs, Cancel here also reports, with code 0.
				listener.selectCallBack(1);
				dateAD.cancel();
			}
		});
		
		Button btnCancel=(Button) window.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.selectCallBack(0);
				dateAD.cancel();
			}
		});
    }
    
    /**
	 * 选择回调
	 */
	public interface ItemClickListener {
		/**
		 * The meaning of type depends on which dialog calls it; see the codes noted at each
		 * button.
		 */
		void selectCallBack(int type);
	}
	
	 public interface SelectClickListener {
		 void selectCallBack(String result);
     }


	private static int total=1;//数量
	private static String goodsName="";
	private static String goodsPrice="";
	private static String optionId;
	private static int stock;
	/**
	 * Holds the latest trimmed coupon text typed in bindCoupon. It is reset to empty at each call
	 * so that an earlier entry is not resubmitted.
	 */
	private static String couponNumber="";
	private static String userId="";
	

	private static int roleId;
	private static String roleName;

	private static int year;
	private static int month;
	private static int day;
	private static int hour;
	private static int minute;
	/**
	 * 绑定优惠券
	 * @param context
	 * @param listener
	 */
	public static void bindCoupon(final Context context,final SelectClickListener listener){
		couponNumber="";
		AlertDialog dateAD = new AlertDialog.Builder(context).create();
		dateAD.show();
		Window window = dateAD.getWindow();
		window.setContentView(R.layout.dialog_bind_coupon);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		window.setBackgroundDrawableResource(R.color.transparent);
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM);
		// An AlertDialog without an editor in its default content is flagged so the keyboard
		// cannot attach to it. Clearing these flags lets the EditText from the custom layout get
		// focus and the soft keyboard.
		dateAD.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dateAD.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		
		Button btnBind=(Button) window.findViewById(R.id.btn_bind);
		btnBind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check runs on the trimmed text, so input of only spaces is refused with a
				// toast and the dialog stays open.
				if(couponNumber.equals("")){
					ToastView.show(context, "优惠券码不能为空");
				}else{
					dateAD.dismiss();
					// The dialog is dismissed before the callback, so the listener runs after it
					// is gone. Example: typing "  AB12 " delivers "AB12".
					listener.selectCallBack(couponNumber);
				}
				
			}
		});
		 
		final EditText edt_coupon=(EditText) window.findViewById(R.id.edt_coupon);
		edt_coupon.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads from the EditText rather than from s and trims on every change, so the
				// field always mirrors the current text without surrounding spaces.
				couponNumber=edt_coupon.getText().toString().trim();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		if(edt_coupon != null) {
			edt_coupon.setFocusable(true);
			edt_coupon.setFocusableInTouchMode(true);
			edt_coupon.requestFocus();
			InputMethodManager imm = ((InputMethodManager)edt_coupon.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
			// Shows the keyboard right away instead of waiting for a tap. SOFT_INPUT_STATE_VISIBLE
			// above asks for the same when the window gains focus.
			imm.showSoftInput(edt_coupon, 0);
		}
		
	}

}
