/*
 * Shows a filter side panel: a ListView of attribute groups built by RightSideParentSearchAdapter,
 * with a footer holding a two-way region choice and a price range, plus reset and confirm buttons.
 * Picking or clearing a value in a group comes back through the adapter's SelectDataCallBack,
 * which updates the searchs map, rebuilds choiceList and posts a new filter request. The JSON
 * reply goes to setData, which replaces dataList and runs setUpList again. setUpList reads shared
 * state: isRest makes it fetch instead of build, a null slidLayFrameAdapter makes it build a fresh
 * adapter, and otherwise it marks the chosen values in the current one. Confirm hands the
 * comma-joined choices, prices and region flag to the CloseMenuCallBack, which must be set before
 * confirm is tapped.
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
import com.app.xmy.ui.view.fitler.FilterAttrBeanSearch.AttrSearch.Val;
import com.app.xmy.ui.view.fitler.RightSideParentSearchAdapter.SelectDataCallBack;
import com.app.xmy.util.PreferenceManager;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class RightSideParentSearch1 extends RelativeLayout {

    private EditText edt_low, edt_height;
    private CheckBox area_chongqing, area_country;
    private Context mCtx;
    private FilterAttrBeanSearch attr;
    private ListView selectList;
    private CloseMenuCallBack menuCallBack;
    private List<FilterAttrBeanSearch.AttrSearch> dataList; // 拿到的原始所有数据
    /**
     * When a new adapter is built this is assigned the same list object as dataList, so a reset
     * restores that very list until a fresh reply replaces it.
     */
    private List<FilterAttrBeanSearch.AttrSearch> allDataList; // 一级list所有数据

    private RightSideParentSearchAdapter slidLayFrameAdapter;

    private String jsonStr = "";
    private String content = "";
    private String typeName = "";
    private String goodsName = "";
    private String beginPrice = "";
    private String endPrice = "";

    /**
     * Set only by the footer checkboxes: "0" for area_chongqing, "1" for area_country, and "" when
     * neither is chosen or after a reset.
     */
    private String isCountry = "";
    private String twoTypeId = "";
    private String participleId = "";

    /**
     * Set by rspsClear so that the next setUpList call only sends a request; setUpList clears it
     * again before returning.
     */
    private boolean isRest;
    /**
     * Keyed by a group's searchName, with the flag string from that group's child adapter as the
     * value; a group leaves the map when its last value is cleared.
     */
    private HashMap<String, String> searchs; // 封装上次被选中的值
    private List<String> choiceList; // 解封装searchs,封装被选中的核心内容

    protected LinearLayout lineQg;


    private OnClickListenerWrapper mOnClickListener = new OnClickListenerWrapper() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reset:
                    rspsClear(twoTypeId, participleId, goodsName, typeName);
                    break;
                case R.id.btn_confirm:
                    // selectStr joins choiceList with commas, so two chosen values "a" and "b"
                    // reach the callback as "a,b".
                    menuCallBack.setupCloseMean(selectStr(choiceList), beginPrice, endPrice, isCountry);
                    break;
            }
        }
    };

    /**
     * The JSON given here is only stored; the lists start empty, so the setUpList call made from
     * inflateView builds no adapter until setData supplies data.
     */
    public RightSideParentSearch1(Context context, String jsonStr1) {
        super(context);
        mCtx = context;
        jsonStr = jsonStr1;
        choiceList = new ArrayList<>();
        dataList = new ArrayList<>();
        allDataList = new ArrayList<>();
        inflateView();
    }

    /**
     * Stores the query values that the reset button and the no-argument setUpList path send with
     * their requests, so it should be called before either runs.
     */
    public void setFilter(String twoTypeId, String participleId, String goodsName, String typeName) {
        this.twoTypeId = twoTypeId;
        this.participleId = participleId;
        this.goodsName = goodsName;
        this.typeName = typeName;
    }

    /**
     * @explain 重置filter
     */
    public void rspsClear(String twoTypeId, String participleId, String goodsName, String typeName) {
        // isRest and the null adapter must be set before setUpList: the first makes it post a
        // request, and the second makes the reply's setData call build a new adapter and a new
        // empty searchs map.
        isRest = true;
        choiceList.clear();
        slidLayFrameAdapter = null; //slidLayFrameAdapter为null就是重置，重新获控件数据筛选
        dataList = allDataList;
        setUpList(twoTypeId, participleId, goodsName, typeName);

        area_chongqing.setChecked(false);
        area_country.setChecked(false);
        isCountry = "";
        // setText("") fires the TextWatchers, which already set the price fields to "".
        edt_height.setText("");
        edt_low.setText("");
        beginPrice = "";
        endPrice = "";
    }

    /**
     * Same reset as above, but the request takes the query values from the fields set by
     * setFilter.
     */
    public void rspsClear() {
        isRest = true;
        choiceList.clear();
        slidLayFrameAdapter = null; //slidLayFrameAdapter为null就是重置，重新获控件数据筛选
        dataList = allDataList;
        setUpList();

        area_chongqing.setChecked(false);
        area_country.setChecked(false);
        isCountry = "";
        edt_height.setText("");
        edt_low.setText("");
        beginPrice = "";
        endPrice = "";
    }

    private void inflateView() {
        inflate(getContext(), R.layout.layout_filter_right_side_parent, this);
        selectList = (ListView) findViewById(R.id.item_list);

        View footerView = LayoutInflater.from(mCtx).inflate(R.layout.layout_filter_footer, null);

        lineQg = (LinearLayout) footerView.findViewById(R.id.line_qg);

        // When the stored preference "isQg" is non-empty, the line_qg row of the footer is hidden.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getMyData("isQg"))) {
            lineQg.setVisibility(GONE);
        }

        // The footer is added before any adapter is set on the list.
        selectList.addFooterView(footerView);

        area_chongqing = (CheckBox) footerView.findViewById(R.id.area_chongqing);
        area_country = (CheckBox) footerView.findViewById(R.id.area_country);

        // A CheckBox toggles itself before this listener runs, so forcing true keeps the tapped
        // box checked even on a second tap; the pair acts like radio buttons and is cleared only
        // by a reset.
        area_chongqing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                area_chongqing.setChecked(true);
                area_country.setChecked(false);
                isCountry = "0";
            }
        });

        area_country.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                area_chongqing.setChecked(false);
                area_country.setChecked(true);
                isCountry = "1";
            }
        });

        edt_low = (EditText) footerView.findViewById(R.id.edt_low);
        edt_low.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The price is kept as the trimmed raw text, with no numeric check, and is read
                // only when confirm is pressed.
                beginPrice = edt_low.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_height = (EditText) footerView.findViewById(R.id.edt_height);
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

        // Both buttons are looked up in the panel layout, not in the footer.
        Button resetBtn = (Button) findViewById(R.id.btn_reset);
        Button confirmBtn = (Button) findViewById(R.id.btn_confirm);
        resetBtn.setOnClickListener(mOnClickListener);
        confirmBtn.setOnClickListener(mOnClickListener);

        // With dataList still empty, this call only creates the searchs map, so the selection
        // callback has a map to write into once data arrives.
        setUpList();
    }

    /**
     * Called with the full reply of getFilterData; if Gson yields null, the old dataList is kept
     * and setUpList runs on it again.
     */
    public void setData(String jsonStr) {
        this.jsonStr = jsonStr;
        Gson gson = new Gson();
        attr = gson.fromJson(this.jsonStr.toString(), FilterAttrBeanSearch.class);
        if (attr != null) {
            dataList = attr.getData();
        }
        setUpList();
    }


    private void setUpList() {
        // The product name is read from the "sgoodsname" preference on every call and used for the
        // request sent in the isRest branch below.
        goodsName = PreferenceManager.getInstance().getMyData("sgoodsname");
        if (isRest) {
            PreferenceManager.getInstance().getMyData("sgoodsname");
            getFilterData(twoTypeId, participleId, goodsName, typeName);
            isRest = false;
            return;
        }
        // A null adapter means first load or a reply after a reset: the first group is opened, its
        // list is kept in allDataList, and any earlier choices are dropped with a new searchs map.
        if (slidLayFrameAdapter == null) { //重置，开始装配整个数据结构
            if (dataList.size() > 0) {
                allDataList = dataList;
                dataList.get(0).setIsoPen(true);//默认展开第一组
                slidLayFrameAdapter = new RightSideParentSearchAdapter(mCtx,dataList);
                selectList.setAdapter(slidLayFrameAdapter);
            }
            searchs = new HashMap<>();
        } else {//非重置，修改数据结构
            // With more chosen values than groups, the method returns before marking rows or
            // setting a callback, so the adapter keeps the callback it already had.
            if (choiceList.size() > dataList.size()) { /*choiceList.get(i):是获得子布局所有我选中的数据*/ /*上面setAttrCallBack接口里面的数据*/
                return;
            }
            //--------------------------以下解码searchs获取刚才选中的数据，并在列表显示出选中状态
            for (int i = 0; i < dataList.size(); i++) {/*遍历所有的一组，dataList原始所有数据*/
                dataList.get(i).setIsoPen(true);//全部展开
            }
            // Each child whose searchName equals any chosen value is marked; for example
            // choiceList ["red"] checks every child named "red" in any group. Matching only sets
            // flags to true and never clears them.
            for (int i = 0; i < dataList.size(); i++) { /*遍历所有的一组，dataList原始所有数据*/
                List<Val> childList = dataList.get(i).getChildList();/*取得单个一组的二级list*/
                for (int j = 0; j < childList.size(); j++) {/*遍历单个一组的二级list*/
                    for (int k = 0; k < choiceList.size(); k++) {/*获得子布局所有我选中的数据*/
                        if (childList.get(j).getSearchName().equals(choiceList.get(k))) {
                            dataList.get(i).setIsoPen(true);//当前一组打开
                            ((Val) dataList.get(i).getChildList().get(j)).setChick(true);//选中动作
                        }
                    }
                }
            }
            slidLayFrameAdapter.replaceAll(dataList); /*修改一级列表选中数据*/
        }
        //复用slidLayFraAda是否为空都创建回调接口
        if (slidLayFrameAdapter != null) {
            // The callback is set again on every pass, so it always belongs to the current adapter
            // and writes into the current searchs map.
            slidLayFrameAdapter.setAttrCallBack(new SelectDataCallBack() {
                @Override
                public void setUpAttr(List<String> content1, String key, String value) {
                    // The adapter sends null when the group has no selection list, and selectStr
                    // turns that into "", which takes the removal branch.
                    content = selectStr(content1);
                    if (!"".equals(content)) {//选中赋值
                        searchs.put(key, value);
                        parseSearchs();
                        goodsName = PreferenceManager.getInstance().getMyData("sgoodsname");
                        // The joined choices go out in the request's typeName field; the reply
                        // comes back through setData into the marking branch above.
                        getFilterData(twoTypeId, participleId, goodsName, selectStr(choiceList));
                    } else {//非选中赋值
                        searchs.remove(key);
                        parseSearchs();
                        goodsName = PreferenceManager.getInstance().getMyData("sgoodsname");
                        getFilterData(twoTypeId, participleId, goodsName, selectStr(choiceList));
                    }
                }
            });
        }
    }


    /**
     * Same steps as the no-argument version, but the request and the selection callback use the
     * passed values, which the callback captures, instead of the fields set by setFilter.
     */
    private void setUpList(final String twoTypeId, final String participleId, final String goodsName, final String typeName) {
        this.goodsName = PreferenceManager.getInstance().getMyData("sgoodsname");
        if (isRest) {
            PreferenceManager.getInstance().getMyData("sgoodsname");
            // goodsName here is the parameter, which shadows the field just read from the
            // preference, so the request sends the value the caller passed.
            getFilterData(twoTypeId, participleId, goodsName, typeName);
            isRest = false;
            return;
        }
        if (slidLayFrameAdapter == null) { //重置，开始装配整个数据结构
            if (dataList.size() > 0) {
                allDataList = dataList;
                dataList.get(0).setIsoPen(true);//默认展开第一组
                slidLayFrameAdapter = new RightSideParentSearchAdapter(mCtx,dataList);
                selectList.setAdapter(slidLayFrameAdapter);
            }
            searchs = new HashMap<>();
        } else {//非重置，修改数据结构
            if (choiceList.size() > dataList.size()) { /*choiceList.get(i):是获得子布局所有我选中的数据*/ /*上面setAttrCallBack接口里面的数据*/
                return;
            }
            //--------------------------以下解码searchs获取刚才选中的数据，并在列表显示出选中状态
            for (int i = 0; i < dataList.size(); i++) {/*遍历所有的一组，dataList原始所有数据*/
                dataList.get(i).setIsoPen(true);//全部展开
            }
            for (int i = 0; i < dataList.size(); i++) { /*遍历所有的一组，dataList原始所有数据*/
                List<Val> childList = dataList.get(i).getChildList();/*取得单个一组的二级list*/
                for (int j = 0; j < childList.size(); j++) {/*遍历单个一组的二级list*/
                    for (int k = 0; k < choiceList.size(); k++) {/*获得子布局所有我选中的数据*/
                        if (childList.get(j).getSearchName().equals(choiceList.get(k))) {
                            dataList.get(i).setIsoPen(true);//当前一组打开
                            ((Val) dataList.get(i).getChildList().get(j)).setChick(true);//选中动作
                        }
                    }
                }
            }
            slidLayFrameAdapter.replaceAll(dataList); /*修改一级列表选中数据*/
        }
        //复用slidLayFraAda是否为空都创建回调接口
        if (slidLayFrameAdapter != null) {
            slidLayFrameAdapter.setAttrCallBack(new SelectDataCallBack() {
                @Override
                public void setUpAttr(List<String> content1, String key, String value) {
                    content = selectStr(content1);
                    if (!"".equals(content)) {//选中赋值
                        searchs.put(key, value);
                        parseSearchs();
                        RightSideParentSearch1.this.goodsName = PreferenceManager.getInstance().getMyData("sgoodsname");
                        getFilterData(twoTypeId, participleId, RightSideParentSearch1.this.goodsName, selectStr(choiceList));
                    } else {//非选中赋值
                        searchs.remove(key);
                        parseSearchs();
                        RightSideParentSearch1.this.goodsName = PreferenceManager.getInstance().getMyData("sgoodsname");
                        getFilterData(twoTypeId, participleId, RightSideParentSearch1.this.goodsName, selectStr(choiceList));
                    }
                }
            });
        }
    }

    /**
     * @explain 解封装 searchs，按顺序封装choiceList
     */
    private void parseSearchs() {
        // choiceList is rebuilt from the map's values in HashMap iteration order, which need not
        // match the order of selection; empty values are skipped.
        choiceList.clear();
        for (String value : searchs.values()) {
            if (!"".equals(value)) {
                choiceList.add(value);
            }
        }
    }

    /**
     * @param menuCallBack
     * @explain class扩展接口，实际调用接口
     */
    public void setCloseMenuCallBack(CloseMenuCallBack menuCallBack) {
        this.menuCallBack = menuCallBack;
    }

    /**
     * Joins the strings with commas and no trailing comma: ["a","b","c"] gives "a,b,c" and ["a"]
     * gives "a". A null or empty list gives "".
     */
    private String selectStr(List<String> content) {

        StringBuilder builder = new StringBuilder();
        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                if (content.size() == 1) {
                    builder.append(content.get(i));
                } else {
                    if (i != content.size() - 1) {
                        builder.append(content.get(i) + ",");
                    } else {
                        builder.append(content.get(i));
                    }
                }
            }
            return new String(builder);
        } else {
            return "";
        }
    }

    /**
     * 获取筛选条件数据
     */
    private void getFilterData(String twoTypeId, String participleId, String goodsName, String regionCode) {
        // The fourth argument is sent under the key typeName; it carries either the caller's type
        // name or the joined chosen values.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("twoTypeId", twoTypeId);
        jsonObject.put("participleId", participleId);
        jsonObject.put("goodsName", goodsName);
        jsonObject.put("typeName", regionCode);
        // The body is posted as a JSON string; network errors are ignored and leave the panel
        // unchanged.
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findScreenListAll?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only a body whose resultCode is 200 is shown: it is serialized again and
                        // parsed by Gson in setData; any other code shows resultMsg in a toast.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        int resultCode = jsonObject.getIntValue("resultCode");
                        if (resultCode == 200) {
                            setData(jsonObject.toJSONString());
                        } else {
                            Toast.makeText(mCtx, jsonObject.get("resultMsg").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 关闭menu回调
     */
    public interface CloseMenuCallBack {
        /**
         * content is the comma-joined choice string, the prices are the trimmed texts (possibly
         * empty), and isCountry is "", "0" or "1".
         */
        public void setupCloseMean(String content, String beginPrice, String endPricem, String isCountry);
    }
}
