/*
 * Lists coupons from a fastjson JSONArray as checkable rows and keeps the user's selection in two
 * maps keyed by coupon id: ids holds each chosen coupon's useWithOthers flag, and couponValues
 * holds its amount. Each getView call binds a row, restores its checkbox from the row's check
 * field, and installs a listener. That listener updates the maps, writes check back into the
 * JSONObject and refuses a combination of non-stackable coupons. getIds then reads the maps to
 * return the selection as a JSON string. setData swaps the array but leaves both maps as they are.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.util.DateUtil;
import com.app.xmy.util.DialogUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券Adapter
 */
public class CouponListAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		void clickCallBack(int position);
	}

	private OnItemClickListener clickListener;
	private LayoutInflater inflater;
	private Context context;
	private JSONArray list;
	private HashMap<String, String> ids;// 优惠券id/是否可叠加
	private HashMap<String, Double> couponValues;// 优惠券金额

	/**
	 * Returns null when nothing is selected. The ids are joined with commas in HashMap order,
	 * e.g. "5,7".
	 */
	public String getIds() {
		if(ids.size() == 0)return null;

		// For coupons 5 and 7 worth 10 and 5.5, the result holds id "5,7" and couponValue 15.5.
		JSONObject resultJson = new JSONObject();
		String couponIds = "";
		double totalValue = 0;

		for(Map.Entry<String,String> entry: ids.entrySet()) {
			couponIds += (couponIds.isEmpty() ? "" : ",") + entry.getKey();
		}

		// couponValues is filled and emptied together with ids, so the total covers exactly the
		// selected coupons.
		for(Map.Entry<String, Double> entry: couponValues.entrySet()){
			totalValue = add(totalValue,Double.parseDouble(entry.getValue().toString()));
		}

		resultJson.put("id", couponIds);
		resultJson.put("couponValue", totalValue);
		return resultJson.toJSONString();
	}

	/**
	 * Each double is turned into a BigDecimal holding its exact binary value; the two are summed
	 * exactly, and the sum is converted back to double once.
	 */
	public static double add(double d1,double d2){
		BigDecimal bd1 = new BigDecimal(Double.valueOf(d1));
		BigDecimal bd2 = new BigDecimal(Double.valueOf(d2));
		return bd1.add(bd2).doubleValue();
	}

	public CouponListAdapter(Context context, JSONArray objects) {
		this.context = context;
		this.list = objects;
		this.inflater = LayoutInflater.from(context);

		this.ids = new HashMap<>();
		this.couponValues = new HashMap<>();
	}

	@Override
	public int getCount() {
		// A null array gives an empty list rather than an exception; getView still needs a
		// non-null array.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no array, the position itself is returned as the item.
		return list != null ? list.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(JSONArray mCouponList) {
		this.list = mCouponList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final JSONObject bean = list.getJSONObject(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_coupon_choice_list_item, null);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.iv_picture);
			holder.itemName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_remainder = (TextView) convertView.findViewById(R.id.tv_remainder);
			holder.tv_price_member = (TextView) convertView.findViewById(R.id.tv_price_member);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_use = (TextView) convertView.findViewById(R.id.tv_use);
			holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_price_member_desc);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.itemName.setText(bean.getString("name"));
		holder.tv_time.setText(DateUtil.formatTimeCoupon(bean.getLong("effectiveStartTime") / 1000) + " - "
				+ DateUtil.formatTimeCoupon(bean.getLong("effectiveEndTime") / 1000));

		holder.tv_price_member.setText("使用条件: " + "满" + bean.getInteger("quota") + "可用");

		// The amount is shown as the raw string when couponValue is present, and as 0.0 when the
		// key is missing.
		if (bean.getInteger("couponValue") != null) {
			holder.tv_value.setText(bean.getString("couponValue"));
		} else {
			holder.tv_value.setText("0.0");
		}

		// Only useRange 1 to 4 have labels; any other value or a missing key leaves tv_type's text
		// unchanged.
		if (bean.getInteger("useRange") != null) {
			switch (bean.getInteger("useRange")) {
				case 1:
					holder.tv_type.setText("全场通用");
					break;
				case 2:
					holder.tv_type.setText("分类使用");
					break;
				case 3:
					holder.tv_type.setText("限定商品");
					break;
				case 4:
					holder.tv_type.setText("排队商品");
					break;
			}
		}

		holder.checkBox.setOnCheckedChangeListener(null);
		if (bean.getInteger("check") != null) {
			holder.checkBox.setChecked(bean.getInteger("check") == 1);
		} else {
			holder.checkBox.setChecked(false);
		}

		// useWithOthers "2" shows the stacking note; the key must be present, because equals is
		// called on its value.
		if (bean.getString("useWithOthers").equals("2")) {
			holder.tv_desc.setVisibility(View.VISIBLE);
		} else {
			holder.tv_desc.setVisibility(View.GONE);
		}

		final ViewHolder holder0 = holder;

		// A tap anywhere on the row is forwarded to the checkbox, so it toggles and fires the
		// listener below just as a direct tap would.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				holder0.checkBox.performClick();
			}
		});

		// The listener is replaced on each bind so it captures this row's bean. The old listener
		// is cleared before setChecked above, so binding does not change the selection maps.
		holder0.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Storing the state in the row's JSONObject lets the next bind restore the tick
				// from the check key.
				bean.put("check", isChecked ? 1 : 0);
				if(isChecked == true){
					for(Map.Entry<String, String> entry: ids.entrySet()) {
						String id = entry.getKey();
						String prop = entry.getValue();

						// A conflict needs three things: another coupon already selected, that
						// coupon's flag being 1, and this coupon's flag being 1. With coupon 5
						// (flag 1) selected, ticking coupon 7 (flag 1) is refused, but ticking one
						// with flag 2 is allowed.
						if(!id.equals(bean.getString("id")) && bean.getString("useWithOthers").equals("1") && prop.equals("1")){
							// 不能与其他优惠券共用
							DialogUtil.customDialog(context, "不能与其他优惠券共用", new DialogUtil.ItemClickListener() {
								@Override
								public void selectCallBack(int pos) {
								}
							});

							// Unchecking re-enters this listener with isChecked false, which sets
							// check to 0 and removes this id from both maps; the id was never
							// added, so the maps stay unchanged before the return ends the loop.
							holder0.checkBox.setChecked(false);
							return;
						}
					}

					// Only a coupon that passed the check is recorded, keyed by its id; ticking
					// the same id again just overwrites its entry.
					ids.put(bean.getString("id"), bean.getString("useWithOthers"));
					couponValues.put(bean.getString("id"), bean.getDoubleValue("couponValue"));
				}
				else{
					ids.remove(bean.getString("id"));
					couponValues.remove(bean.getString("id"));
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the views looked up once when a row is inflated; it is stored as the row's tag and
	 * reused for recycled rows.
	 */
	private class ViewHolder {
		ImageView itemImage ;// 券图片
		TextView itemName , // 券名称
			tv_remainder ,
			tv_price_member , // 使用条件
			tv_time , // 券时间
			tv_money ,
			tv_value , // 券金额
			tv_type , // 类型
			tv_use ,
			tv_desc; // 叠加描述

		ImageView iv_check;

		CheckBox checkBox;
	} // ViewHolder
}
