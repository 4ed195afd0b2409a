/*
 * Builds a right-side filter panel. The panel holds a list of attribute groups from a server
 * reply, plus a footer with two area check boxes that exclude each other, a low and high price
 * field, and reset and confirm buttons. Each reply goes through setData, which parses it, drops
 * repeated child names and hands it to setUpList; the first reply creates the adapter, and later
 * ones re-mark chosen values on the existing adapter. When the adapter reports a pick, searchs and
 * choiceList are updated and a new filter request is posted, and its reply feeds setData again.
 */
package com.app.xmy.ui.view.fitler;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;

public class RightSideParent extends RelativeLayout {

    private ListView selectList;
    private RightSideParentAdapter slidLayFrameAdapter;
    private Context mCtx;
    private CloseMenuCallBack menuCallBack;
    private String jsonStr = "";
    private FilterAttrBean attr;
    /**
     * Holds the non-empty values of searchs, rebuilt by parseSearchs after each pick. Joined with
     * commas, it becomes the screenName of the next request and the first argument of the confirm
     * callback.
     */
    private List<String> choiceList;
    /**
     * Maps a group name to the id reported for its latest pick, so each group adds at most one
     * entry. The map is created anew in the no-adapter branch of setUpList, so a reset followed by
     * a reply starts empty.
     */
    private HashMap<String, String> searchs;
    private List<FilterAttrBean.Attr> dataList;

    private String content = "";
    private String typeName = "";
    private String goodsName = "";
    private String typeId = "";
    private String wordsId = "";
    /**
     * Decides which request a reset sends, and whether typeId or wordsId fills the three-argument
     * request.
     */
    private boolean isType = false;
    private CheckBox area_chongqing;
    private CheckBox area_country;
    private EditText edt_low;
    private EditText edt_height;
    /**
     * Trimmed text of the two price fields, updated on every keystroke and empty when nothing is
     * entered.
     */
    private String beginPrice = "";
    private String endPrice = "";
    /**
     * Set to "0" after a tap on area_chongqing and "1" after a tap on area_country; it stays empty
     * until either box is tapped, and again after a reset.
     */
    private String isCountry = "";


    /**
     * Receives the confirmed filter: the comma-joined choices, the two price strings and the area
     * value described at isCountry.
     */
    public interface CloseMenuCallBack {
        void setupCloseMean(String value, String beginPrice, String endPrice, String area);
    }

    /**
     * The same id is stored as both typeId and wordsId, and isType decides which one the requests
     * use. content is only kept, not parsed, so the list stays empty until setData runs.
     * choiceList and dataList must exist before inflateView, because it ends in setUpList.
     */
    public RightSideParent(Context context, String content, String typeId, boolean isType) {
        super(context);
        mCtx = context;
        jsonStr = content;
        wordsId = typeId;
        this.typeId = typeId;
        this.isType = isType;
        choiceList = new ArrayList<>();
        dataList = new ArrayList<>();
        inflateView();
    }

    /**
     * Replaces dataList with the groups of the parsed reply, or with an empty list if the reply
     * has no data. dataList is kept as it was if parsing yields null. Repeated child names are
     * then removed per group before setUpList refreshes the view.
     */
    public void setData(String value) {
        jsonStr = value;
        Gson gson = new Gson();
        attr = gson.fromJson(jsonStr.toString(), FilterAttrBean.class);
        if (attr != null) {
            dataList = attr.getData() != null ? attr.getData() : new ArrayList<FilterAttrBean.Attr>();
        }
        if (dataList != null) {
            int index = 0;
            for (FilterAttrBean.Attr item : dataList) {
                if (item != null) {
                    List<FilterAttrBean.Attr.Val> filterAttrBean = item.getChildDto();
                    List<FilterAttrBean.Attr.Val> data = null;
                    if (filterAttrBean != null) {
                        data = removeDuplicate2(filterAttrBean);
                        item.setChildDto(data);
                    }
                    dataList.set(index, item);
                }
                // index advances even for null entries, so it always matches the current element's
                // position.
                index++;
            }
        }
        setUpList();
    }

    /**
     * Edits the given list in place and returns it, keeping the first element of each name. The
     * inner loop runs from the end so a removal never shifts an index not yet visited. Example:
     * for names A,B,A,C,B, i=0 removes the A at index 2, giving A,B,C,B; i=1 removes the last B,
     * giving A,B,C; the loop then stops because i reaches size-1.
     */
    public List<FilterAttrBean.Attr.Val> removeDuplicate2(List<FilterAttrBean.Attr.Val> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getName().equals(list.get(i).getName())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * With no adapter, this opens the first group and builds a fresh adapter, but only when there
     * is data, and starts a new searchs map. With an adapter, it reopens every group, ticks each
     * child whose name equals a choiceList entry, then pushes dataList into the adapter. In both
     * cases the selection callback is attached anew.
     */
    private void setUpList() {
        if (slidLayFrameAdapter == null) {
            if (dataList.size() > 0) {
                dataList.get(0).setIsoPen(true);
                slidLayFrameAdapter = new RightSideParentAdapter(mCtx, dataList);
                selectList.setAdapter(slidLayFrameAdapter);
            }
            searchs = new HashMap<>();
        } else {
            // Drops repeated entries, keeping the first, so the size check below counts distinct
            // choices.
            choiceList = removeDuplicate(choiceList);
            // More distinct choices than groups ends the refresh here: the adapter keeps its old
            // data and the callback attached on an earlier call stays in place.
            if (choiceList.size() > dataList.size()) {
                return;
            }
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setIsoPen(true);
            }
            for (int i = 0; i < dataList.size(); i++) {
                List<FilterAttrBean.Attr.Val> vals = dataList.get(i).getChildDto();
                // A group with a null child list is skipped here. setData leaves such lists null.
                if (vals == null) {
                    continue;
                }
                for (int j = 0; j < vals.size(); j++) {
                    // Only ticks are set here; a child whose name is not in choiceList keeps
                    // whatever flag it already had.
                    for (int k = 0; k < choiceList.size(); k++) {
                        if (vals.get(j).getName().equals(choiceList.get(k))) {
                            dataList.get(i).setIsoPen(true);
                            dataList.get(i).getChildDto().get(j).setChick(true);
                        }
                    }
                }
            }
            slidLayFrameAdapter.replaceAll(dataList);
        }
        if (slidLayFrameAdapter != null) {
            slidLayFrameAdapter.setAttrCallBack(new RightSideParentAdapter.SelectDataCallBack() {
                // value holds the names of the group's current picks and may be null. selectStr
                // turns null or an empty list into an empty string, which removes the group from
                // searchs instead of storing its id.
                public void setUpAttr(List<String> value, String name, String id) {
                    content = selectStr(value);
                    if (!"".equals(content)) {
                        searchs.put(name, id);
                        parseSearchs();
                        if (isType) {
                            // choiceList was just rebuilt by parseSearchs, so this request already
                            // carries the current pick.
                            getFilterData(typeId, selectStr(choiceList), "");
                        } else {
                            getFilterData("", selectStr(choiceList), wordsId);
                        }
                        slidLayFrameAdapter.notifyDataSetChanged();
                    } else {
                        searchs.remove(name);
                        parseSearchs();
                        if (isType) {
                            getFilterData(typeId, selectStr(choiceList), "");
                        } else {
                            getFilterData("", selectStr(choiceList), wordsId);
                        }
                        slidLayFrameAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds choiceList from the map's values and skips empty ids; the order follows HashMap
     * iteration, not the order of the picks.
     */
    private void parseSearchs() {
        choiceList.clear();
        for (String data : searchs.values()) {
            if (!"".equals(data)) {
                choiceList.add(data);
            }
        }
    }

    /**
     * A LinkedHashSet keeps the first occurrence of each entry in its original order. The list
     * passed in is emptied, refilled and returned as the same instance, so a,b,a becomes a,b.
     */
    public static List<String> removeDuplicate(List<String> list) {
        Set<String> set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * On older Android versions addFooterView has to come before setAdapter, which holds here
     * because the adapter is only created later in setUpList. The final setUpList runs while
     * dataList is empty, so it only creates searchs.
     */
    private void inflateView() {
        inflate(getContext(), R.layout.layout_filter_right_side_parent, this);
        selectList = (ListView) findViewById(R.id.item_list);
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_filter_footer, null);
        selectList.addFooterView(view);
        area_chongqing = (CheckBox) view.findViewById(R.id.area_chongqing);
        area_country = (CheckBox) view.findViewById(R.id.area_country);
        // The two area boxes act as a pair of radio choices: a tap on either checks it, clears the
        // other and sets isCountry.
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

        edt_low = (EditText) view.findViewById(R.id.edt_low);
        edt_low.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                beginPrice = edt_low.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        edt_height = (EditText) view.findViewById(R.id.edt_height);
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

        // The buttons are looked up in this layout, not in the footer.
        Button btn_reset = (Button) findViewById(R.id.btn_reset);
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_reset.setOnClickListener(mOnClickListener);
        btn_confirm.setOnClickListener(mOnClickListener);
        setUpList();
    }

    /**
     * Must be set before the confirm button is pressed, because the confirm handler calls it
     * without a null check.
     */
    public void setCloseMenuCallBack(CloseMenuCallBack callBack) {
        menuCallBack = callBack;
    }


    private OnClickListenerWrapper mOnClickListener = new OnClickListenerWrapper() {
        @Override
        protected void onSingleClick(View v) {
            int i = v.getId();
            if (i == R.id.btn_confirm) {
                menuCallBack.setupCloseMean(selectStr(choiceList), beginPrice, endPrice, isCountry);

            } else if (i == R.id.btn_reset) {
                // Clearing dataList and dropping the adapter sends the next reply through the
                // no-adapter branch of setUpList, which builds a fresh adapter and a new searchs
                // map. The ListView keeps showing the old adapter until that reply arrives.
                choiceList.clear();
                dataList.clear();
                slidLayFrameAdapter = null;
                // With isType set, the reset uses the type-only request with typeId. Otherwise it
                // uses the screen request with only wordsId filled in.
                if (isType) {
                    getFilterData(typeId);
                } else {
                    getFilterData("", "", wordsId);
                }
                area_chongqing.setChecked(false);
                area_country.setChecked(false);
                isCountry = "";
                edt_height.setText("");
                edt_low.setText("");
                beginPrice = "";
                endPrice = "";
            }
        }
    };

    /**
     * Joins the strings with commas and no trailing comma; null or an empty list gives an empty
     * string. Example: [x, y, z] gives x,y,z, and [x] gives x.
     */
    private String selectStr(List<String> value) {
        StringBuilder stringBuilder = new StringBuilder();
        if (value != null) {
            for (int i = 0; i < value.size(); i++) {
                if (value.size() == 1) {
                    stringBuilder.append(value.get(i));
                } else {
                    if (i == value.size() - 1) {
                        stringBuilder.append(value.get(i));
                    } else {
                        stringBuilder.append(value.get(i) + ",");
                    }
                }
            }
        } else {
            return "";
        }
        return new String(stringBuilder);
    }

    /**
     * Posts {"twoTypeId": id} as JSON. A reply whose resultCode is 200 is re-serialized and handed
     * to setData, and any other code shows resultMsg in a toast. Network failures reach the empty
     * onError, so the panel stays as it was.
     */
    private void getFilterData(String id) {
        JSONObject object = new JSONObject();
        object.put("twoTypeId", id);
        OkHttpUtils
                .postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "").addHeader("token", "")
                .url("https://api.shop.example/screenGoods/findScreenListTwoType?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }


                    @Override
                    public void onResponse(String response, int i) {
                        JSONObject jb = JSONObject.parseObject(response);
                        int resultCode = jb.getIntValue("resultCode");
                        if (resultCode == 200) {
                            setData(jb.toJSONString());
                        } else {
                            Toast.makeText(mCtx, jb.get("resultMsg").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Posts the arguments, in order, under the JSON keys typeId, screenName and wordsId, whatever
     * the parameter names say; callers pass the comma-joined choiceList as the second. The reply
     * is handled the same way as in the one-argument request.
     */
    private void getFilterData(String typeIdName, String typeName, String typeId) {
        JSONObject object = new JSONObject();
        object.put("typeId", typeIdName);
        object.put("screenName", typeName);
        object.put("wordsId", typeId);
        OkHttpUtils
                .postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "").addHeader("token", "")
                .url("https://api.shop.example/screenGoods/findTypeIdScreen?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        JSONObject jb = JSONObject.parseObject(response);
                        int resultCode = jb.getIntValue("resultCode");
                        if (resultCode == 200) {
                            setData(jb.toJSONString());
                        } else {
                            Toast.makeText(mCtx, jb.get("resultMsg").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
