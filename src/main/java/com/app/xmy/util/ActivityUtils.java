/*
 * Launches SearchAllActivity with the search parameters packed as string extras under fixed keys.
 * Both overloads set the same five extras, and the second also adds the int extra "type".
 */
package com.app.xmy.util;

import android.content.Context;
import android.content.Intent;

import com.app.xmy.ui.activity.SearchAllActivity;

public class ActivityUtils {

    /**
     * 跳转至商品列表
     * @param context
     * @param type
     * @param needInfo
     */
    public static void startIntent(Context context,String type,String needInfo,String name,String nValue){
        // The context should be an Activity, because startActivity from a non-Activity context
        // without FLAG_ACTIVITY_NEW_TASK throws.
        Intent intent = new Intent(context, SearchAllActivity.class);
        intent.putExtra("twoTypeId",type);
        intent.putExtra("participleId",needInfo);
        intent.putExtra("typeName",name);
        // isCountry is always the string "0" here, whatever the arguments.
        intent.putExtra("isCountry","0");
        intent.putExtra("goodsName",nValue);
        context.startActivity(intent);
    }

    public static void startIntent(Context context,String type,String needInfo,String name,String nValue,int searchType){
        Intent intent = new Intent(context, SearchAllActivity.class);
        intent.putExtra("twoTypeId",type);
        intent.putExtra("isCountry","0");
        intent.putExtra("participleId",needInfo);
        intent.putExtra("typeName",name);
        intent.putExtra("goodsName",nValue);
        intent.putExtra("type",searchType);
        context.startActivity(intent);
    }
}
