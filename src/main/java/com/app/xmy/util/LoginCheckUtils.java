/*
 * Prompts a logged-out user to log in and does nothing when XMYApplication.memberInfo is set. It
 * returns no result, so callers cannot learn the login state from it.
 */
package com.app.xmy.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.LoginActivity;
import com.app.xmy.ui.dialog.CommonDialog;

/**
 * 登陆验证
 */
public class LoginCheckUtils {

	/**
	 * 需要登陆才能操作
	 * @param context
	 */
	public static void start(final Context context){
		if(XMYApplication.memberInfo == null){//没有登录
			final CommonDialog dialog = new CommonDialog(context, "您还未登录，是否立即登录", false);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
				public void onClick(CommonDialog sweetAlertDialog) {
					// Confirming first clears the stored user, member and deleteALInfo data and
					// broadcasts the logout action with isLogin "0". This lets listeners reset
					// before LoginActivity opens.
					PreferenceManager.getInstance().deleteUserInfo();//清除用户信息
					PreferenceManager.getInstance().deleteMemberInfo();
					PreferenceManager.getInstance().deleteALInfo();
					Intent intent=new Intent("com.app.xmy.logout");
				    Bundle bundle=new Bundle();
				    bundle.putSerializable("isLogin", "0");
				    intent.putExtras(bundle);
					context.sendBroadcast(intent);
					// Resets setQQLoginTap to 0, closes the dialog and starts the login screen.
					// The context should be an Activity so that startActivity works without
					// FLAG_ACTIVITY_NEW_TASK.
					PreferenceManager.getInstance().setQQLoginTap(0);
					sweetAlertDialog.dismissWithAnimation();
					Intent intent2=new Intent(context, LoginActivity.class);
					context.startActivity(intent2);
				}
			});
			dialog.setCancelClickListener(new CommonDialog.OnSweetClickListener() {
				public void onClick(CommonDialog sweetAlertDialog) {
					sweetAlertDialog.dismissWithAnimation();
				}
			});
			dialog.show();
		}
	}
}
