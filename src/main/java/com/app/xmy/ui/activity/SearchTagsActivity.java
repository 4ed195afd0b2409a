/*
 * Runs a product search screen with three parts: hot-search tags, a history tag row, and a live
 * suggestion list under the search box. Any keyword the user picks opens a result screen through
 * ActivityUtils.startIntent. onCreate builds the views, uploads locally cached keywords
 * (submitHis), then loads hot words, the default hint and the server history (getSearchWord).
 * Chosen keywords are posted by setSearchWordHis, and some paths also append them to the "search"
 * list in SharedPreferences. That list and the server history are merged and de-duplicated into
 * the history row, while hIstorySearchBeanList holds the latest server entries for the delete
 * flow.
 */
package com.app.xmy.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.SearchTagsAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.HIstorySearchBean;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.tagview.Tag;
import com.app.xmy.ui.view.tagview.TagView;
import com.app.xmy.util.ActivityUtils;
import com.app.xmy.util.SharedPreferencesUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dinuscxj.itemdecoration.LinearDividerItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class SearchTagsActivity extends BaseActivity {

    /**
     * mTagView shows hot-search words and mTagViewHistory shows the merged history; every history
     * load rebuilds both from scratch.
     */
    private TagView mTagView, mTagViewHistory;
    boolean isClick = false;

    private RecyclerView mNewsList;
    private SearchTagsAdapter mAdapter;
    private EditText mEditSearch;

    /**
     * Backing list for the suggestion adapter. getCorrelation assigns a newly parsed list here and
     * passes it to the adapter, so this first instance lasts only until the first suggestion
     * response.
     */
    private List<String> mList;

    /**
     * Server history entries from the most recent getSearchWord response. It stays null until that
     * response arrives, and the delete handler and deleteSearchWordHis both check for that.
     */
    private List<HIstorySearchBean> hIstorySearchBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tags);
        // initView must run first because the later request callbacks write to the tag views and
        // the search box it looks up.
        initView();
        // submitHis and getSearchWord send independent requests, so the order of their responses
        // is not fixed; each history load merges whatever is still in the local list at that
        // moment.
        submitHis();
        getSearchWord();
    }

    private void initView() {
        setBack();
        findViewById(R.id.nav_tv_back_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        mNewsList = findViewById(R.id.goods_news_list);
        mNewsList.setLayoutManager(new LinearLayoutManager(this));

        mList = new ArrayList<>();

        mAdapter = new SearchTagsAdapter(R.layout.item_search, mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the box below fires onTextChanged with empty text, which also hides the
                // list, so picking a suggestion sends no new suggestion request.
                mNewsList.setVisibility(View.GONE);
                mEditSearch.setText("");
                String goodsName = (String) adapter.getItem(position);

                // The keyword is reported to the server and also appended to the local "search"
                // list; submitHis uploads that list the next time the screen is created with a
                // logged-in user.
                setSearchWordHis(goodsName);
                List list = SharedPreferencesUtil.getListData("search", String.class);
                list.add(goodsName);
                SharedPreferencesUtil.putListData("search", list);
                ActivityUtils.startIntent(SearchTagsActivity.this, "", "", "", goodsName);
            }
        });
        mNewsList.setAdapter(mAdapter);
        LinearDividerItemDecoration linearDividerItemDecoration =
                new LinearDividerItemDecoration(SearchTagsActivity.this, 1);
        // shape_diveder is drawn between suggestion rows.
        linearDividerItemDecoration.setDivider(ContextCompat
                .getDrawable(SearchTagsActivity.this, R.drawable.shape_diveder));
        mNewsList.addItemDecoration(linearDividerItemDecoration);


        mTagView = findViewById(R.id.tagview);
        mTagViewHistory = findViewById(R.id.tagview_history);


        // A hot tag is reported through setSearchWordHis before the result screen opens.
        mTagView.setOnTagClickListener((position, text) -> {

            setSearchWordHis(text.text);
            ActivityUtils.startIntent(this, "", "", "", text.text);

        });

        // A history tag only opens the result screen; it is neither reported nor added to the
        // local list.
        mTagViewHistory.setOnTagClickListener((position, text) -> ActivityUtils.startIntent(this, "", "", "", text.text));

        mEditSearch = (EditText) findViewById(R.id.iv_search_nav);
        // Acts as the search button. With a blank box (spaces only count as blank) it falls back
        // to the hint, which getSearchWord sets to the server's default word. An empty hint or the
        // fixed prompt string counts as no keyword and gives a toast. For example, a box of "  "
        // with hint "tea" searches "tea".
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mEditSearch.getText().toString().trim().equals("")) {
                    //判断默认是否有值
                    if (mEditSearch.getHint().toString().length() > 0
                            && !"请输入搜索商品名称".equals(mEditSearch.getHint().toString())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            // Flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 2); //隐藏键盘
                        }
                        setSearchWordHis(mEditSearch.getHint().toString());
                        ActivityUtils.startIntent(SearchTagsActivity.this, "", "", "", mEditSearch.getHint().toString());
                        List list = SharedPreferencesUtil.getListData("search", String.class);
                        list.add(mEditSearch.getHint().toString());
                        SharedPreferencesUtil.putListData("search", list);

                    } else {
                        toast("请输输入关键字");
                    }
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 2); //隐藏键盘
                    }
                    // The untrimmed text is used from here on, so spaces around the keyword are
                    // sent, stored and passed to the result screen exactly as typed.
                    setSearchWordHis(mEditSearch.getText().toString());
                    ActivityUtils.startIntent(SearchTagsActivity.this, "", "", "", mEditSearch.getText().toString());
                    List list = SharedPreferencesUtil.getListData("search", String.class);
                    list.add(mEditSearch.getText().toString());
                    SharedPreferencesUtil.putListData("search", list);

                }
            }
        });

        // Every non-blank change sends a fresh suggestion request, one per keystroke. Blank text
        // just hides the list.
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().trim().equals("")) {
                    getCorrelation();
                } else {
                    mNewsList.setVisibility(View.GONE);
                }

            }


            @Override
            public void afterTextChanged(Editable s) {
            }

        });


        // Handles the keyboard's search key with the same hint fallback as the button above.
        // Unlike the button, this path does not append the keyword to the local "search" list.
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                if (mEditSearch.getText().toString().trim().equals("")) {
                    //判断默认是否有值
                    if (mEditSearch.getHint().toString().length() > 0
                            && !"请输入搜索商品名称".equals(mEditSearch.getHint().toString())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 2); //隐藏键盘
                        }
                        setSearchWordHis(mEditSearch.getHint().toString());
                        ActivityUtils.startIntent(SearchTagsActivity.this, "", "", "", mEditSearch.getHint().toString());

                    } else {
                        toast("请输输入关键字");
                    }
                    // Returning false when the box was blank leaves the action unconsumed, whether
                    // or not the hint was searched.
                    return false;
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 2); //隐藏键盘
                    }
                    setSearchWordHis(mEditSearch.getText().toString());
                    ActivityUtils.startIntent(SearchTagsActivity.this, "", "", "", mEditSearch.getText().toString());

                }

                // A search from typed text consumes the action.
                return true;
            }
            // Editor actions other than search are left to the default handling.
            return false;
        });


        // If the server history has entries, this clears the local list and asks the server to
        // delete those entries; deleteSearchWordHis then reloads and rebuilds the row. If the
        // server history is empty but the local list is not, it clears the local list and empties
        // the row directly. Before the first history response the field is null, and nothing
        // happens.
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List list = SharedPreferencesUtil.getListData("search", String.class);

                if (hIstorySearchBeanList != null && hIstorySearchBeanList.size() > 0) {

                    SharedPreferencesUtil.putListData("search", new ArrayList());
                    deleteSearchWordHis();


                } else if (hIstorySearchBeanList != null && hIstorySearchBeanList.size() == 0) {

                    if (list.size() > 0) {
                        SharedPreferencesUtil.putListData("search", new ArrayList());
                        mTagViewHistory.removeAllTags();
                    }
                }


            }
        });

    }

    /**
     * De-duplicates the caller's list in place through a HashSet and returns that same list. The
     * resulting order follows the set's iteration, not insertion: [a, b, a] becomes the two values
     * a and b in unspecified order.
     */
    public static List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Posts an empty JSON object. On resultCode 200 it fills hotSearch into mTagView, seWords into
     * the box hint, and the server history merged with local keywords into mTagViewHistory. Any
     * other code shows resultMsg in a dialog, and network errors are ignored.
     */
    private void getSearchWord() {

        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean == null ? "" : XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/screenGoods/findSearchHistory?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject baseBean = JSONObject.parseObject(response);
                        // getIntValue gives 0 for a missing resultCode, so such a reply takes the
                        // dialog branch.
                        if (baseBean.getIntValue("resultCode") == 200) {
                            JSONObject data = baseBean.getJSONObject("data");
                            List<String> historyBeans = new ArrayList<>();

                            //热词
                            JSONArray jsonArrays = data.getJSONArray("hotSearch");
                            String hotSearch = jsonArrays.toString();

                            // The hot-word array is serialized and parsed back as strings,
                            // replacing the empty list assigned above.
                            historyBeans = JSON.parseArray(hotSearch, String.class);


                            // 清空原有TAG，防止重复
                            mTagView.removeAllTags();

                            for (int i = 0; i < historyBeans.size(); i++) {
                                Tag tag = new Tag(historyBeans.get(i));
                                tag.tagTextColor = getResources().getColor(R.color.color_font_black);
                                tag.layoutColor = getResources().getColor(R.color.color_bg_gray);//标签背景色
                                tag.layoutColorPress = getResources().getColor(R.color.color_bg_gray);//标签被点击时的背景色
                                tag.radius = 35f; //圆角大小
                                tag.tagTextSize = 14f;//字体大小
                                tag.layoutBorderSize = 1f;//标签边框线宽大小
                                tag.layoutBorderColor = getResources().getColor(R.color.color_bg_gray);//标签边框线颜色
                                tag.isDeletable = false;//是否可删除
                                mTagView.addTag(tag);
                            }


                            //搜索默认词

                            String seWords = data.getString("seWords") != null ? data.getString("seWords") : "";
                            // A missing seWords leaves an empty hint, which both search handlers
                            // treat as having no default keyword.
                            mEditSearch.setHint(seWords + "");


                            //历史词

                            String arrays = data.getJSONArray("hostory").toString();

                            // Stored in the field so the delete flow can send the ids of exactly
                            // the entries now on screen.
                            hIstorySearchBeanList = JSON.parseArray(arrays, HIstorySearchBean.class);

                            mTagViewHistory.removeAllTags();

                            // Server keywords go in first, then local ones. For example, server
                            // [shoes] plus local [shoes, tea] gives [shoes, shoes, tea] here and
                            // two tags after removeDuplicate.
                            List<String> stringList = new ArrayList<>();

                            for (int i = 0; i < hIstorySearchBeanList.size(); i++) {
                                String s = hIstorySearchBeanList.get(i).getKeyWords();
                                stringList.add(s);
                            }

                            // This local variable shadows the suggestion-list field and holds only
                            // the cached "search" keywords.
                            List<String> mList = SharedPreferencesUtil.getListData("search", String.class);

                            for (String s : mList) {
                                stringList.add(s);
                            }

                            List<String> listPng = removeDuplicate(stringList);

                            for (String s : listPng) {

                                Tag tag = new Tag(s);
                                tag.tagTextColor = getResources().getColor(R.color.color_font_black);
                                tag.layoutColor = getResources().getColor(R.color.color_bg_gray);//标签背景色
                                tag.layoutColorPress = getResources().getColor(R.color.color_bg_gray);//标签被点击时的背景色
                                tag.radius = 35f; //圆角大小
                                tag.tagTextSize = 14f;//字体大小
                                tag.layoutBorderSize = 1f;//标签边框线宽大小
                                tag.layoutBorderColor = getResources().getColor(R.color.color_bg_gray);//标签边框线颜色
                                tag.isDeletable = false;//是否可删除
                                mTagViewHistory.addTag(tag);

                            }
                        } else {
                            // A non-200 reply shows the server's resultMsg text.
                            SearchTagsActivity.this.showDialog(baseBean.get("resultMsg").toString());

                        }

                    }
                });

    }

    /**
     * Returns early without a logged-in user or before history has loaded. Otherwise it posts the
     * id of every entry in hIstorySearchBeanList as a JSON array. On resultCode 200 it calls
     * getSearchWord, which refetches history and rebuilds both tag rows.
     */
    private void deleteSearchWordHis() {
        if (XMYApplication.userInfoBean == null) {
            return;

        }
        if (hIstorySearchBeanList == null) {
            return;
        }

        List listIds = new ArrayList<>();

        for (HIstorySearchBean h : hIstorySearchBeanList) {

            // Ids are collected in the same order as the loaded entries.
            listIds.add(h.getId());
        }

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean == null ? "" : XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/screenGoods/deleteHistory?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(JSON.toJSONString(listIds))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject baseBean = JSONObject.parseObject(response);
                        if (baseBean.getIntValue("resultCode") == 200) {

                            //重新加载
                            getSearchWord();

                        } else {
                            SearchTagsActivity.this.showDialog(baseBean.get("resultMsg").toString());

                        }

                    }
                });

    }

    /**
     * Reports a chosen keyword by posting a first-page product query with goodsName set to it and
     * every other filter at a fixed default. The product data in the reply is not read. On success
     * the tags are reloaded through getSearchWord, so both rows reflect whatever the server now
     * returns.
     */
    private void setSearchWordHis(String s) {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("goodsName", s);
        jsonObject.put("flag", 1);
        jsonObject.put("orderMethod", "0");
        jsonObject.put("twoTypeId", "");
        jsonObject.put("participleId", "");
        jsonObject.put("isDelivery", "0");
        jsonObject.put("typeName", "");
        jsonObject.put("pageIndex", 1);
        jsonObject.put("priceOrder", true);
        jsonObject.put("beginPrice", "");
        jsonObject.put("endPrice", "");

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean == null ? "" : XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/screenGoods/findGoodsByAll?v=1.0 ")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject baseBean = JSONObject.parseObject(response);
                        if (baseBean.getIntValue("resultCode") == 200) {

                            //重新加载
                            getSearchWord();

                        } else {
                            SearchTagsActivity.this.showDialog(baseBean.get("resultMsg").toString());

                        }

                    }
                });

    }

    /**
     * Uploads the local "search" list as a JSON array of strings and clears it only after a 200
     * reply. On a network error or any other code the list is kept and sent again next time.
     * Skipped when no user is logged in or the list is empty.
     */
    private void submitHis() {
        //提交到服务器备份
        if (XMYApplication.userInfoBean == null) {
            return;
        }
        List list = SharedPreferencesUtil.getListData("search", String.class);
        if (list.size() != 0) {
            Log.e("tagg", JSON.toJSONString(list));


            OkHttpUtils.postString()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .addHeader("deviceid", "")
                    .addHeader("token", XMYApplication.userInfoBean == null ? "" : XMYApplication.userInfoBean.getToken())
                    .url("https://api.shop.example/screenGoods/saveSearch?v=1.0")
                    .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                    .content(JSON.toJSONString(list))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject baseBean = JSONObject.parseObject(response);

                            if (baseBean.getIntValue("resultCode") == 200) {
                                Log.e("tagg", "提交搜索历史成功");
                                // Clearing only after success means keywords added between the
                                // upload and this reply are dropped along with the uploaded ones.
                                SharedPreferencesUtil.putListData("search", new ArrayList());

                            } else {
                                SearchTagsActivity.this.showDialog(baseBean.get("resultMsg").toString());

                            }
                        }
                    });

        }
    }


    /**
     * Asks the server for suggestions matching the current box text and shows them in mNewsList.
     * This request carries an empty token.
     */
    private void getCorrelation() {
        String goodsName = mEditSearch.getText().toString();

        // getText().toString() is never null, so the check reduces to non-empty text.
        if (goodsName != null && !"".equals(goodsName)) {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsName", goodsName);
            List<String> mlList = new ArrayList<>();

            OkHttpUtils.postString()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .addHeader("deviceid", "")
                    .addHeader("token", "")
                    .url("https://api.shop.example/screenGoods/keyList?v=1.0")
                    .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                    .content(jsonObject.toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject baseBean = JSONObject.parseObject(response);
                            if (baseBean.getIntValue("resultCode") == 200) {
                                //判断返回是否有值

                                Log.e("taggg", baseBean.getJSONArray("data").toString());

                                // The list becomes visible on any 200 reply, before the data is
                                // checked.
                                mNewsList.setVisibility(View.VISIBLE);

                                String string = baseBean.getJSONArray("data").toString();


                                // The serialized array must be longer than 5 characters to count
                                // as having results. An empty array serializes as [] (2
                                // characters), so it skips the update and the previous suggestions
                                // stay shown.
                                if (string.length() > 5) {
                                    mList = stringToList(string);

                                    //过滤数据

                                    mList.remove(mList.size() - 1);

                                    // The last parsed entry has been removed by this point, so a
                                    // reply of ["a","b","c"] shows rows a and b. setNewData gives
                                    // mList itself to the adapter.
                                    mAdapter.setNewData(mList);
                                }

                            } else {
                                SearchTagsActivity.this.showDialog(baseBean.get("resultMsg").toString());
                            }
                        }
                    });


        } else {

            mNewsList.setVisibility(View.GONE);
        }

    }


    /**
     * Turns a serialized JSON string array into a list by splitting on commas and stripping every
     * double quote and square bracket from each piece, so ["tea","milk"] becomes [tea, milk]. The
     * pieces are not JSON-decoded: a keyword containing a comma becomes two entries, and quotes or
     * brackets inside a keyword are lost.
     */
    private ArrayList<String> stringToList(String strs) {
        String[] str = strs.split(",");
        List list = Arrays.asList(str);
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(((String) list.get(i)).replace("\"", "").replace("[", "").replace("]", ""));
        }
        return arrayList;
    }


}
