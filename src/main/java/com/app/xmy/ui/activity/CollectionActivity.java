/*
 * Shows the user's saved goods as a list with an edit mode for deleting entries, a category
 * dropdown filter, a label with the total count, and a grid of suggested goods. onCreate builds
 * every view and listener once through initView. onResume leaves edit mode and sends three POSTs:
 * the list filtered by category, the category list, and the unfiltered count. Each response
 * callback replaces shared state (dataList, chooseTypeData, the tv_number text) and pushes it into
 * an adapter or view. The dropdown follows the DropdownListView.Container contract: show and hide
 * animate the list and the mask, and onSelectionChanged turns the picked entry into the category
 * filter.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.CollectionAdapter;
import com.app.xmy.adapter.GuessLikeNewAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.CustomGridView;
import com.app.xmy.ui.view.CustomListView;
import com.app.xmy.ui.view.fitler.DropdownButton;
import com.app.xmy.ui.view.fitler.DropdownItemObject;
import com.app.xmy.ui.view.fitler.DropdownListView;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.PreferenceManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 收藏夹
 */
public class CollectionActivity extends BaseActivity implements CollectionAdapter.ItemClickListener, DropdownListView.Container {
    @BindView(R.id.collection_list)
    CustomListView collection_list;
    @BindView(R.id.iv_share)
    LinearLayout iv_share;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * These views are injected by CollectionActivity_ViewBinding; db_all and the later chooseType
     * field both come from R.id.db_all, so they are the same button.
     */
    @BindView(R.id.db_all)
    DropdownButton db_all;
    /**
     * Filter sent as goodsCategoryName by getCollection and reused by getCollectionDelete; the
     * tv_number handler sets it back to an empty string, and getAllNumber always sends an empty
     * name for its count.
     */
    private String category = "";
    /**
     * Kept in step with the isEdit key written into every row of dataList by the edit toggle and
     * the fetch callbacks.
     */
    private boolean isEdit = false;
    /**
     * Rows of the current list; each successful fetch replaces the whole array, so the row click
     * and delete handlers index into whatever array the last response installed.
     */
    private JSONArray dataList;
    /**
     * Filled by both getRecommendData and getLikeData; the grid shows whichever of the two
     * responses arrived last.
     */
    private JSONArray recommendList;
    private CollectionAdapter adapter;
    private CustomGridView grid_guess;
    private GuessLikeNewAdapter guessLikeAdapter;
    /**
     * Entries for the category dropdown; cleared and rebuilt on every successful category
     * response.
     */
    private List<DropdownItemObject> chooseTypeData = new ArrayList<>();

    /**
     * 筛选category
     */
    private Animation dropdown_in;
    /**
     * All three animations are loaded in initView before init() attaches a listener to the
     * mask-out one.
     */
    private Animation dropdown_out;
    private Animation dropdown_mask_out;
    /**
     * The dropdown that is open, or null; the mask-out listener checks for null to tell that
     * nothing reopened before it resets.
     */
    private DropdownListView currentDropdownList;
    private View mask;
    private DropdownListView dropdownType;
    private DropdownButton chooseType;
    /**
     * Grid source: 0 for getLikeData, 1 for getRecommendData; the grid click handler uses it to
     * pick the JSON key that holds the goods id.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_print);
        AppManager.getAppManager().addActivity(CollectionActivity.this);
        dataList = new JSONArray();
        recommendList = new JSONArray();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isEdit = false;
        tv_delete.setText("编辑");
        getCollection(category);
        getClassifyData();
        getAllNumber();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Called only from onCreate, so every listener here is attached exactly once.
        setTitle("收藏夹");
        setBack();
        iv_more.setVisibility(View.GONE);
        iv_share.setVisibility(View.GONE);
        // The adapter starts with the empty dataList; later responses pass new arrays through
        // setData, so the field and the adapter must always be updated together.
        adapter = new CollectionAdapter(this, dataList);
        collection_list.setAdapter(adapter);
        adapter.setItemClickListener(this);
        collection_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(CollectionActivity.this, GoodsDetailActivity.class);
                // The row position indexes dataList directly, and the row's id becomes the goodsId
                // extra for the detail screen.
                intent.putExtra("goodsId", dataList.getJSONObject(i).getString("id"));
                startActivity(intent);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the mode, swaps the button text and writes the same flag into
                // every row, then notifies the adapter so all rows redraw.
                if (isEdit) {
                    isEdit = false;
                    tv_delete.setText("编辑");
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.getJSONObject(i).put("isEdit", false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    isEdit = true;
                    tv_delete.setText("完成");
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.getJSONObject(i).put("isEdit", true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Selects the recommendation source: type becomes 1, getRecommendData refills the grid,
        // and the text colours and left icons of the two tabs swap so this tab looks selected.
        findViewById(R.id.rl_inner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                getRecommendData();
                TextView guess_u = (TextView) findViewById(R.id.tv_guess_u);
                guess_u.setTextColor(getResources().getColor(R.color.color_font_gray));
                TextView guess = (TextView) findViewById(R.id.tv_guess);
                guess.setTextColor(getResources().getColor(R.color.color_font_black));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_my_choiceness_g);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so each icon
                // is sized to its minimum width and height first.
                drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                guess_u.setCompoundDrawables(drawable, null, null, null);
                Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_my_guess_c);
                drawable2.setBounds(0,0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                guess.setCompoundDrawables(drawable2, null, null, null);
            }
        });
        findViewById(R.id.rl_inner_u).setOnClickListener(new View.OnClickListener() {
            // Mirror of the other tab: type 0, getLikeData, and the opposite colours and icons.
            @Override
            public void onClick(View view) {
                type = 0;
                getLikeData();
                TextView guess_u = (TextView) findViewById(R.id.tv_guess_u);
                guess_u.setTextColor(getResources().getColor(R.color.color_font_black));
                TextView guess = (TextView) findViewById(R.id.tv_guess);
                guess.setTextColor(getResources().getColor(R.color.color_font_gray));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_my_choiceness_c);
                drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                guess_u.setCompoundDrawables(drawable, null, null, null);
                Drawable drawable2 = getResources().getDrawable(R.mipmap.me_guess);
                drawable2.setBounds(0,0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                guess.setCompoundDrawables(drawable2, null, null, null);
            }
        });

        grid_guess = (CustomGridView) findViewById(R.id.grid_guess);
        guessLikeAdapter = new GuessLikeNewAdapter(CollectionActivity.this, recommendList);
        grid_guess.setAdapter(guessLikeAdapter);
        grid_guess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter's own list, so it matches what is drawn even
                // if recommendList has since been replaced.
                JSONObject jsonObject = (JSONObject) guessLikeAdapter.getList().get(position);
                Intent intent = new Intent(CollectionActivity.this, GoodsDetailActivity.class);
                // Items from the type 0 source carry the goods id under goodsId and type 1 items
                // carry it under id; with type 1, a tile whose id is 42 sends the extra "42". The
                // Log.e lines only print to the log under the tag "tagg".
                if (type == 0) {
                    intent.putExtra("goodsId", String.valueOf(jsonObject.getInteger("goodsId")));
                    Log.e("tagg", String.valueOf(jsonObject.getInteger("id")));
                    Log.e("tagg", jsonObject.toJSONString());
                } else if (type == 1) {
                    intent.putExtra("goodsId", String.valueOf(jsonObject.getInteger("id")));
                    Log.e("tagg", String.valueOf(jsonObject.getInteger("id")));
                }

                startActivity(intent);
            }
        });

        // The dropdown, mask and animations must be looked up before init() runs, because init
        // binds and hides them.
        chooseType = (DropdownButton) findViewById(R.id.db_all);
        mask = findViewById(R.id.mask);
        dropdownType = (DropdownListView) findViewById(R.id.dropdownType);
        dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);
        dropdown_mask_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);

        init();
        // Tapping the dim mask outside the list closes the open dropdown.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        // Clears the filter: the label is highlighted, init() rebinds and closes the dropdown and
        // restores its text, and the list is reloaded with an empty category.
        tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_number.setTextColor(getResources().getColor(R.color.color_font_green));
                init();
                category = "";
                getCollection(category);
            }
        });

        // The grid starts on the type 0 source, which matches the default value of type.
        getLikeData();
    }

    private void init(){
        // Binds the entries with chooseType as their button and this activity as container,
        // restores the button text and hides everything at once through reset. Called from
        // initView, from the tv_number handler and after each category response, so new entries
        // appear and any open dropdown closes. setAnimationListener keeps one listener, so each
        // call replaces the previous one.
        dropdownType.bind(chooseTypeData, chooseType, this,0);
        chooseType.setText("分类");
        reset();
        dropdown_mask_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resets only if nothing reopened during the fade; if show() ran in the meantime,
                // currentDropdownList is set again and the new list stays visible.
                if (currentDropdownList == null) {
                    reset();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void reset() {
        // Hides the list and the mask at once and clears their animations, so a fade still running
        // can't leave either of them half shown.
        chooseType.setChecked(false);
        dropdownType.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        dropdownType.clearAnimation();
        mask.clearAnimation();
    }

    @Override
    public void show(DropdownListView host) {
        // Only one dropdown is open at a time: the previous one is animated out, hidden and
        // unchecked before the host is shown.
        if (currentDropdownList != null) {
            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_out);
            currentDropdownList.setVisibility(View.GONE);
            currentDropdownList.button.setChecked(false);
        }
        currentDropdownList = host;
        mask.clearAnimation();
        // Any running mask fade is cleared before the mask is made visible, so the fade can't
        // finish over the newly opened list.
        mask.setVisibility(View.VISIBLE);

        currentDropdownList.clearAnimation();
        currentDropdownList.startAnimation(dropdown_in);
        currentDropdownList.setVisibility(View.VISIBLE);
        currentDropdownList.button.setChecked(true);
    }

    @Override
    public void hide() {
        // The list and the mask only fade out here; they become GONE in reset, called from the
        // mask-out listener once the fade ends while currentDropdownList is still null.
        if (currentDropdownList != null) {
            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_out);
            currentDropdownList.button.setChecked(false);
            mask.clearAnimation();
            mask.startAnimation(dropdown_mask_out);
        }
        // Cleared even when nothing was open, so a repeated hide does nothing.
        currentDropdownList = null;
    }

    @Override
    public void onSelectionChanged(DropdownListView host) {
        // Only the category dropdown changes the filter. getValue gives the bare name, not the
        // label: an entry built from name "Tea" and count 4 shows "Tea(4)" but filters by "Tea".
        // The count label turns black while a category is in use.
        if (host == dropdownType) {
            tv_number.setTextColor(getResources().getColor(R.color.color_font_black));
            category = dropdownType.current.getValue();
            getCollection(category);
        }
    }

    /**
     * 获取收藏数据
     */
    private void getCollection(String category) {
        // Posts {"goodsCategoryName": category} with the user's token. On resultCode 200 the data
        // array replaces dataList, each row is marked not editing, and the adapter gets the new
        // array. Any other code shows resultMsg in a dialog, and network errors are ignored.
        JSONObject object = new JSONObject();
        object.put("goodsCategoryName", category);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/getCollectionGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObj = JSONObject.parseObject(response);
                        if (jsonObj.getIntValue("resultCode") == 200) {
                            dataList = jsonObj.getJSONArray("data");
                            for (int i = 0; i < dataList.size(); i++) {
                                dataList.getJSONObject(i).put("isEdit", false);
                            }
                            adapter.setData(dataList);
                        } else {
                            showDialog(jsonObj.get("resultMsg").toString());
                        }
                    }
                });
    }

    @Override
    public void deleteCallBack(int position) {
        // Called by CollectionAdapter with a row position; the delete request uses the row's
        // collectionId, while the row click uses id for navigation.
        deleteInfo(dataList.getJSONObject(position).getString("collectionId"));
    }

    /**
     * 删除收藏
     */
    private void deleteInfo(String id) {
        // The progress indicator is shown before the request, and the inherited dialog is hidden
        // on both error and response.
        showProgress(true);
        JSONObject object = new JSONObject();
        object.put("id", id);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/delCollectionGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject object = JSONObject.parseObject(response);
                        // A successful delete runs the same three refreshes as onResume, except
                        // that the list is reloaded through getCollectionDelete so it stays in
                        // edit mode.
                        if (object.getIntValue("resultCode") == 200) {
                            getCollectionDelete();
                            getClassifyData();
                            getAllNumber();
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 删除后更新数据
     */
    private void getCollectionDelete() {
        // Same request as getCollection with the same category, but it marks every row as editing.
        // isEdit and the button text are left unchanged, so after a delete the user stays in edit
        // mode and can remove more rows.
        JSONObject object = new JSONObject();
        object.put("goodsCategoryName", category);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/getCollectionGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObj = JSONObject.parseObject(response);
                        if (jsonObj.getIntValue("resultCode") == 200) {
                            dataList = jsonObj.getJSONArray("data");
                            for (int i = 0; i < dataList.size(); i++) {
                                dataList.getJSONObject(i).put("isEdit", true);
                            }
                            adapter.setData(dataList);
                        } else {
                            showDialog(jsonObj.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 获取分类列表
     */
    private void getClassifyData() {
        // Posts an empty JSON body. Each entry becomes a dropdown item whose label joins name and
        // count, whose position is its index, and whose third argument is the bare name:
        // {"name":"Tea","count":"4"} at index 0 gives label "Tea(4)", 0 and "Tea". init() then
        // rebinds the dropdown and closes it.
        JSONObject object = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/getCollectionCategorys?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObj = JSONObject.parseObject(response);
                        if (jsonObj.getIntValue("resultCode") == 200) {
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            chooseTypeData.clear();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                DropdownItemObject dropdownItemObject = new DropdownItemObject(jsonArray.getJSONObject(i).getString("name")+"("+
                                        jsonArray.getJSONObject(i).getString("count")+")", i, jsonArray.getJSONObject(i).getString("name"));
                                chooseTypeData.add(dropdownItemObject);
                            }
                            init();
                        } else {
                            showDialog(jsonObj.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 获取全部商品数目
     */
    private void getAllNumber() {
        // Fetches the full list with an empty category only to count it: a data array of 7 rows
        // sets the label to show (7). The count does not change when a category filter is active.
        JSONObject object = new JSONObject();
        object.put("goodsCategoryName", "");
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/getCollectionGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObj = JSONObject.parseObject(response);
                        if (jsonObj.getIntValue("resultCode") == 200) {
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            tv_number.setText("全部(" + jsonArray.size() + ")");
                        } else {
                            showDialog(jsonObj.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 获取推荐内容
     */
    private void getRecommendData() {
        // On 200, a non-null data array replaces recommendList and fills the grid; if data is
        // null, the grid is given the previous recommendList again. resultCode 100 deletes the
        // stored user, member and other login data, broadcasts the logout action with isLogin "0"
        // and resets a login preference, while this screen stays open.
        JSONObject object = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/getGuessLikeGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObj = JSONObject.parseObject(response);
                        if (jsonObj.getIntValue("resultCode") == 200) {
                            if(jsonObj.getJSONArray("data")!=null){
                                recommendList = jsonObj.getJSONArray("data");
                                guessLikeAdapter.setData(recommendList);
                            } else {
                                guessLikeAdapter.setData(recommendList);
                            }
                        } else if (jsonObj.getIntValue("resultCode") == 100) {
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();

                            Intent intent = new Intent("com.app.xmy.logout");
                            Bundle bl = new Bundle();
                            bl.putSerializable("isLogin", "0");
                            intent.putExtras(bl);
                            sendBroadcast(intent);
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(jsonObj.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 获取推荐内容
     */
    private void getLikeData() {
        // Handles responses the same way as getRecommendData but calls a different endpoint; both
        // write recommendList and the grid, so the grid shows the most recent response whatever
        // the value of type.
        JSONObject object = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/common/getAppSeriousGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObj = JSONObject.parseObject(response);
                        if (jsonObj.getIntValue("resultCode") == 200) {
                            if(jsonObj.getJSONArray("data")!=null){
                                recommendList = jsonObj.getJSONArray("data");
                                guessLikeAdapter.setData(recommendList);
                            } else {
                                guessLikeAdapter.setData(recommendList);
                            }
                        } else if (jsonObj.getIntValue("resultCode") == 100) {
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();

                            Intent intent = new Intent("com.app.xmy.logout");
                            Bundle bl = new Bundle();
                            bl.putSerializable("isLogin", "0");
                            intent.putExtras(bl);
                            sendBroadcast(intent);
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(jsonObj.get("resultMsg").toString());
                        }
                    }
                });
    }
}
