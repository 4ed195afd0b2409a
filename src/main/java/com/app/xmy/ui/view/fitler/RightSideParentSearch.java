/*
 * Builds a search filter panel: a list of attribute groups with selectable values, plus a footer
 * holding a price range and a two-way region choice, and hands the chosen filters to
 * CloseMenuCallBack when confirm is pressed. Attribute JSON reaches setData, is parsed with Gson
 * into FilterAttrBeanSearch, and setUpList either builds the adapter from the first non-empty list
 * or marks the selected values on the existing one. Each attribute pick updates the searchs map,
 * rebuilds choiceList from it, and posts the stored goods name with the joined choices to the
 * server. A successful reply is fed back into setData, so the list is rebuilt after every pick.
 * Reset drops the adapter and fetches again with an empty type filter.
 */
package com.app.xmy.ui.view.fitler;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.view.fitler.FilterAttrBeanSearch.AttrSearch;
import com.app.xmy.ui.view.fitler.FilterAttrBeanSearch.AttrSearch.Val;
import com.app.xmy.util.PreferenceManager;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 功能：搜索筛选页
 */
public class RightSideParentSearch extends RelativeLayout {

    private ListView selectList;
    private RightSideParentSearchAdapter slidLayFrameAdapter;//选择条件适配器
    private List<AttrSearch> dataList;
    /**
     * Set to the same list object as dataList when the adapter is first built, so rspsClear can
     * restore that list.
     */
    private List<AttrSearch> allDataList;
    private Context mCtx;
    private String jsonStr="";
    private FilterAttrBeanSearch attr;
    private String content="";
    private String typeName="";
    private String goodsName="";
    private EditText edt_low,edt_height;
    /**
     * Values rebuilt from searchs by parseSearchs; joined with commas, they are the typeName sent
     * to the server and the selection passed on confirm.
     */
    private List<String> choiceList; // 被选中的属性
    /**
     * Keyed by the key the adapter reports for a group, so a new pick in the same group replaces
     * the earlier value; a fresh map is made each time the adapter is rebuilt.
     */
    private HashMap<String, String> searchs; // 所有搜索条件

    private String beginPrice="";
    private String endPrice="";
    private CloseMenuCallBack menuCallBack;
    /**
     * Set by rspsClear so that the next setUpList fetches unfiltered data instead of touching the
     * adapter; cleared again at once.
     */
    private boolean isRest;
    protected LinearLayout lineQg;
    private  CheckBox area_chongqing,area_country;
    /**
     * "0" or "1" depending on which region box was clicked last, and empty until one is clicked or
     * after a reset.
     */
    private String isCountry="";

    /**
     * The given JSON is only stored here; setData must be called to parse it and fill the list.
     */
    public RightSideParentSearch(Context context, String jsonStr) {
        super(context);
        this.mCtx = context;
        this.jsonStr = jsonStr;
        choiceList = new ArrayList<String>();
        dataList = new ArrayList<FilterAttrBeanSearch.AttrSearch>();
        allDataList = new ArrayList<FilterAttrBeanSearch.AttrSearch>();
        inflateView();
    }

    /**
     * Nulling the adapter makes the setUpList that runs when the server replies build a new
     * adapter and a new searchs map.
     */
    public void rspsClear(){
        isRest = true;
        choiceList.clear();
        slidLayFrameAdapter = null;
        dataList = allDataList;
        setUpList();
        area_chongqing.setChecked(false);
        area_country.setChecked(false);
        isCountry ="";
        edt_height.setText("");
        edt_low.setText("");
        beginPrice ="";
        endPrice="";
    }

    /**
     * The setUpList call at the end normally finds an empty dataList, so no adapter or attribute
     * callback exists until setData supplies data.
     */
    private void inflateView() {
        inflate(getContext(), R.layout.layout_filter_right_side_parent, this);
        selectList = (ListView) findViewById(R.id.item_list);

        View listViewFooter = LayoutInflater.from(mCtx).inflate(R.layout.layout_filter_footer, null);
        lineQg = listViewFooter.findViewById(R.id.line_qg);
        // A non-empty stored "isQg" value hides the region row.
        String isQg = PreferenceManager.getInstance().getMyData("isQg");
        if (!TextUtils.isEmpty(isQg)){
            lineQg.setVisibility(GONE);
        }
        selectList.addFooterView(listViewFooter);

        area_chongqing = listViewFooter.findViewById(R.id.area_chongqing);
        area_country = listViewFooter.findViewById(R.id.area_country);
        // The two boxes act as a radio pair: each click checks one, unchecks the other and records
        // its code.
        area_chongqing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                area_chongqing.setChecked(true);
                area_country.setChecked(false);
                isCountry ="0";
            }
        });

        area_country.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                area_chongqing.setChecked(false);
                area_country.setChecked(true);
                isCountry ="1";
            }
        });


        edt_low = listViewFooter.findViewById(R.id.edt_low);
        edt_low.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Prices are kept as trimmed strings with no numeric check, so an empty field
                // passes "" on confirm.
                beginPrice = edt_low.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_height = listViewFooter.findViewById(R.id.edt_height);
        edt_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                endPrice = edt_height.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // These buttons are looked up in the panel layout, not in the footer.
        Button btn_reset = (Button) findViewById(R.id.btn_reset);
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_reset.setOnClickListener(mOnClickListener);
        btn_confirm.setOnClickListener(mOnClickListener);
        setUpList();
    }

    /**
     * A null parse result leaves dataList as it was, but setUpList still runs.
     */
    public void setData(String jsonStr) {
        this.jsonStr = jsonStr;
        Gson gson = new Gson();
        attr = gson.fromJson(this.jsonStr.toString(), FilterAttrBeanSearch.class);
        if (attr != null ){
            dataList = attr.getData();
        }
        setUpList();
    }

    /**
     * Chooses between three paths: refetch after a reset, first build of the adapter, or
     * re-marking choices on the existing adapter.
     */
    private void setUpList() {
        goodsName = PreferenceManager.getInstance().getMyData("sgoodsname");
        if (isRest){
            // Empty typeName asks the server for data with no attribute filter; the reply goes
            // through setData back into this method.
            getFilterData(PreferenceManager.getInstance().getMyData("sgoodsname"),"");
            isRest = false;
        }else {
            // When dataList is empty the adapter stays null, so no selection callback is set and
            // picks cannot happen yet.
            if (slidLayFrameAdapter == null) {
                if (dataList.size() > 0) {
                    allDataList = dataList;
                    dataList.get(0).setIsoPen(true);
                    slidLayFrameAdapter = new RightSideParentSearchAdapter(mCtx,dataList);
                    selectList.setAdapter(slidLayFrameAdapter);
                }
                // Replacing the map here discards earlier picks, which completes a reset after the
                // refetch.
                searchs = new HashMap<String, String>();
            } else {
                // If there are more choices than groups the method returns early, so the adapter
                // keeps its old data.
                if (choiceList.size()<=dataList.size()) {
                    for (int i = 0; i < dataList.size(); i++) {
                        AttrSearch attrSearch = dataList.get(i);
                        attrSearch.setIsoPen(true);
                    }
                    // Every value whose searchName equals a chosen string is checked, and its
                    // group opened, so choices survive the list being swapped for the server's
                    // reply.
                    for (int i = 0; i < dataList.size(); i++) {
                        AttrSearch attrSearch = dataList.get(i);
                        List<Val> valList = attrSearch.getChildList();
                        for (int j = 0; j < valList.size(); j++) {
                            Val val = valList.get(j);
                            for (int k = 0; k < choiceList.size(); k++) {
                                if (val.getSearchName().equals(choiceList.get(k))) {
                                    AttrSearch chooseGroup = dataList.get(i);
                                    chooseGroup.setIsoPen(true);
                                    dataList.get(i).getChildList().get(j).setChick(true);
                                }
                            }
                        }
                    }
                    slidLayFrameAdapter.replaceAll(dataList);
                } else {
                    return;
                }
            }
            if (slidLayFrameAdapter != null) {
                // Set again after each rebuild so the adapter in use always reports picks back
                // here.
                slidLayFrameAdapter.setAttrCallBack(new RightSideParentSearchAdapter.SelectDataCallBack() {
                    @Override
                    public void setUpAttr(List<String> aChild, String key, String value) {
                        // An empty join of the group's checked values means the group was cleared,
                        // so its key is removed instead of stored.
                        content = selectStr(aChild);
                        if (!"".equals(content)) {
                            searchs.put(key, value); // 增加搜索条件
                            parseSearchs();
                            goodsName = PreferenceManager.getInstance().getMyData("sgoodsname");
                            getFilterData(goodsName,selectStr(choiceList));
                        } else {
                            searchs.remove(key);
                            parseSearchs();
                            goodsName = PreferenceManager.getInstance().getMyData("sgoodsname");
                            getFilterData(goodsName,selectStr(choiceList));
                        }
                    }
                });
            }
        }
    }

    /**
     * Skips empty values; order follows HashMap iteration, so the joined string's order is not the
     * pick order.
     */
    private void parseSearchs() {
        choiceList.clear();
        for (String value : searchs.values()) {
            if (!"".equals(value)) {
                choiceList.add(value);
            }
        }
    }

    public void setCloseMenuCallBack(CloseMenuCallBack menuCallBack){
        this.menuCallBack = menuCallBack;
    }

    /**
     * 设置条件
     */
    private OnClickListenerWrapper mOnClickListener = new OnClickListenerWrapper() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reset:
                    rspsClear();
                    break;
                case R.id.btn_confirm:
                    // Passes the comma-joined choices, the two price strings and the region code.
                    menuCallBack.setupCloseMean(selectStr(choiceList),beginPrice,endPrice,isCountry);
                    break;
            }
        }
    };

    public interface CloseMenuCallBack {
        void setupCloseMean(String select, String begin, String end, String isCountry);
    }

    /**
     * Joins with commas and no trailing comma, e.g. ["a","b","c"] gives "a,b,c"; an empty or null
     * list gives "".
     */
    private String selectStr(List<String> chooseList) {
        StringBuilder buf = new StringBuilder();
        if (chooseList != null) {
            for (int i = 0; i < chooseList.size(); i++) {
                if (chooseList.size() == 1) {
                    buf.append(chooseList.get(i));
                } else if (i == chooseList.size() - 1) {
                    buf.append(chooseList.get(i));
                } else {
                    buf.append(chooseList.get(i) + ",");
                }
            }
            return new String(buf);
        }
        return "";
    }
    /**
     * Sends a JSON body of goodsName and typeName as an asynchronous POST; nothing happens on a
     * network error.
     */
    private void getFilterData(String goodsName,String typeName){
        JSONObject json = new JSONObject();
        json.put("goodsName",goodsName);
        json.put("typeName",typeName);
        final PostStringBuilder mBuilder = OkHttpUtils.postString();
        mBuilder.addHeader("Content-Type", "application/json;charset=UTF-8");
        mBuilder.addHeader("deviceid", "");
        mBuilder.addHeader("token", "");
        RequestCall request = mBuilder
                .url("https://api.shop.example/screenGoods/findScreenListByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(json.toString())//设置网络请求参数
                .build();

        request.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jo = JSONObject.parseObject(response);
                // The whole reply, not just its data part, is handed to setData, which maps it
                // onto FilterAttrBeanSearch.
                if(jo.getIntValue("resultCode") == 200 ){
                    setData(jo.toJSONString());
                }else {
                    // Any other resultCode shows the server's resultMsg and leaves the list
                    // unchanged.
                    Toast.makeText(mCtx,jo.get("resultMsg").toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
