/*
 * Binds a list of purchase rows, each a string map, to ListView item views and lets the user tick
 * rows and change each row's count. Tick state lives in checkedStates, keyed by each row's "id"
 * value, where 0 means unchecked and 1 means checked. The plus and minus buttons and the amount
 * field's text watcher write counts straight back into the row maps. After a tick or a button
 * press the whole checkedStates map goes to the selection listener, and each edit of the amount
 * text goes to the item text listener if one is set. The adapter keeps the caller's list itself,
 * so rows removed here are gone from that list too.
 */
package com.ixlavex.xjtech.activity.purchar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.utils.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*通过CheckBox，跟踪采购项的选择状态和调整采购项的数量。*/
// 继承BaseAdapter，使用ViewHolder。
public class BuyListAdapter extends BaseAdapter {
	
	/**
	 * Shared with callers: getCheckedStates returns this same map, so changes they make show on
	 * the next getView.
	 */
	private Map<String, Integer> checkedStates; // 保存listView的选择状态，key为id，value为选择状态的标记
	private Context context; // 传入的Context
	private List<HashMap<String, String>> items; // 传入的数据list
	private OnSelectionChangedListener selectionListener;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	private ViewHolder holder;
	/**
	 * Index of the row whose amount field was last touched; -1 means none, so no row takes focus
	 * on rebind.
	 */
	private int focusedPosition = -1;
	
	private OnItemTextChangedListener itemTextListener;
	/**
	 * Optional, since afterTextChanged checks for null before calling it.
	 */
	public void setOnItemTextChangedListener(OnItemTextChangedListener listener){
		itemTextListener = listener;
	}

	/**
	 * Keeps the given list itself, not a copy, and marks every row unchecked under its "id" value;
	 * rows that share an id share one entry.
	 */
	public BuyListAdapter(Context context,
			List<HashMap<String, String>> listItem) {
		this.context = context;
		this.items = listItem;

		checkedStates = new HashMap<String, Integer>();
		for (int i = 0; i < this.items.size(); i++) {
			//选择状态默认初始值为unchecked
			checkedStates.put(this.items.get(i).get("id"), 0);
		}

	}
	//获得选择项的状态
	public Map<String, Integer> getCheckedStates() {
		// Returns the live map, not a copy.
		return checkedStates;
	}
	//重新设置选择状态
	public void setCheckedStates(Map<String, Integer> checkedStates) {
		// Copies the entries into a fresh map, so later changes to the caller's map do not reach
		// the adapter; getCheckedStates then returns this new map.
		this.checkedStates = new HashMap<String, Integer>();
		this.checkedStates.putAll(checkedStates);
	}
	
	//自定义接口，用于回调选择状态的变化
	public interface OnSelectionChangedListener {
		public void onSelectionChanged(Map<String, Integer> states);
	}

	public void setOnSelectionChangedListener(OnSelectionChangedListener sl) {
		selectionListener = sl;
	}

	// 获取一个在数据集中指定索引的数据项
	@Override
	public Object getItem(int index) {
	
		return items.get(index);
	}

	//获取项数量
	@Override
	public int getCount() {
		//如果数据list不为空，返回list的item数量
		if (items != null) {
			return items.size();
		} else {
			//list为空，返回0
			return 0;
		}
	}

	//获取索引的id，未实现
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
    
	//由ListView获取每个Item
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
	    // A new holder is made here even for reused views, and the else branch replaces it with
	    // the holder stored in the view's tag.
	    holder = new ViewHolder();
		View view = convertView;
		
		//获取View内的子控件，并设置
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_buy_list_adapter, null);
			holder.checkBox = (CheckBox) view.findViewById(R.id.adapterCB);
			holder.picture = (ImageView) view.findViewById(R.id.adapterPic);
			holder.name = (TextView) view.findViewById(R.id.adapterName);
			holder.money = (TextView) view.findViewById(R.id.adapterMoney);
			holder.position = (TextView) view.findViewById(R.id.adapterPosition);
			holder.amount = (EditText) view.findViewById(R.id.adapterAmount);
			holder.unit = (TextView) view.findViewById(R.id.adapterUnit);
			holder.rule = (TextView) view.findViewById(R.id.adapterRule);
			holder.reduceButton = (ImageView) view.findViewById(R.id.adapterReduce);
			holder.addButton = (ImageView) view.findViewById(R.id.adapterAdd);
			holder.remain = (TextView) view.findViewById(R.id.adapterRemain);
			// One watcher per inflated view, added only once; reuse just moves its position,
			// because adding another would stack watchers on the same field.
			holder.watcher = new AmountTextWatcher();
			holder.amount.addTextChangedListener(holder.watcher);
			holder.setPosition(index);
			view.setTag(holder);
        }else{
			holder= (ViewHolder) view.getTag();
			// 复用的View需要更新TextWatcher对应的位置
			holder.setPosition(index);
		}

		//如果数据list不为空，填充UI数据，并监听CheckBox的状态
		if(items.size() > 0){
			
			// 根据保存的状态设置checkBox的勾选状态
				if(checkedStates.get(items.get(index).get("id"))==0?true:false){//设置checkbox勾选状态
					holder.checkBox.setChecked(false);
				}else{
					holder.checkBox.setChecked(true);	
				}	
			//获取索引在数据集中的项
			HashMap<String, String> tempMap  = items.get(index);
			
			//设置项内子控件的相关内容。
			holder.name.setText(tempMap.get("name"));
			holder.unit.setText(tempMap.get("unit"));	
			holder.rule.setText(tempMap.get("rule"));
			// setPosition already ran above, so the watcher fired by this setText writes the count
			// back into this row and not into the row the reused view showed before.
			holder.amount.setText(tempMap.get("count"));
			holder.remain.setText(tempMap.get("count"));
			holder.position.setText(tempMap.get("y08"));
			if(!TextUtils.isEmpty(tempMap.get("price"))){
				holder.money.setText("￥ "+tempMap.get("price"));
			}
			
			//截取纯中文路径
			String path = ApiUrls.imageBaseUrl + tempMap.get("picture");
			// Keeps only characters in the range U+4E00 to U+9FA5, so path_img is the Chinese part
			// of the path run together.
			String path_img =  path.replaceAll("[^\u4e00-\u9fa5]","");
			//Url路径里有中文是无法请求图片的,所以需要对图片Url路径中的中文路径进行Url编码,并且进行"\"划线号"变为"/"的替换
			String encodedImg = URLEncoder.encode(path_img);
			// The Chinese run in the full path is swapped for its URL-encoded form, and the next
			// line turns backslashes into forward slashes.
			String image_url1 = path.replaceAll(path_img, encodedImg);
			final String image_url =  image_url1.replaceAll("\\\\","/");
			// The URL is built even when picture is empty, but then the launcher icon is loaded
			// instead.
			if(TextUtils.isEmpty(tempMap.get("picture"))){
				//加载图片
				Glide.with(context).load(R.mipmap.ic_launcher).into(holder.picture);
			}else{
				//加载图片
				Glide.with(context).load(image_url).into(holder.picture);
			}
			
			//增减货品数量的监听事件
			holder.amount.setTag(index);
			// Returning false lets the EditText still handle the touch, so it gains focus and
			// places the cursor as usual; the listener only records which row was touched.
			holder.amount.setOnTouchListener(new View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View view, MotionEvent motionEvent) {
		            focusedPosition = (Integer) view.getTag();
		            return false;
		        }
		    });
			if (focusedPosition == index) {
	            // 如果当前的view就是上次获得焦点的view则要取得焦点,否则不做操作
	            // 也就是说要在这里判断,重新生成的view是否上次获得焦点的对象.
	            holder.amount.requestFocus();
	            // 获取焦点后将光标的位置设置到文本的结尾符之前
	            holder.amount.setSelection(holder.amount.getText().length());
	        } else {
	            // 其他非焦点对象则要清除此对象的焦点.
	            holder.amount.clearFocus();
	        }
			
			//为CheckBox添加点击监听事件，改变该内容项的状态值并通知监听者
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				  final int position  = index ;
					if(((CheckBox) v).isChecked()){
						checkedStates.put(items.get(position).get("id"), 1);
					} else {
						checkedStates.put(items.get(position).get("id"), 0);
					}
					// The full map is passed, not just the changed entry.
					selectionListener.onSelectionChanged(checkedStates);
				}
			});
			//减1的监听事件
			holder.reduceButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The count is parsed as a double, so "3" becomes "2.0". Empty or non-numeric
					// text left by the amount field counts as zero.
					final int position  = index ;
					//清单里的数量减1
					items.get(position).put("count", ""+(StringUtils.parseCount(items.get(position).get("count"))-1));
					
					//数量减1后若小于等于0则该项从数据集中删除
					if(StringUtils.parseCount(items.get(position).get("count"))<=0){
						// Worked case: count "1" becomes "0.0", which is not above zero, so the
						// row and its tick entry are removed; "2" would become "1.0" and stay.
						String id = items.get(position).get("id");
						
						items.remove(position);
						checkedStates.remove(id);
					}
					
					// Rebinds all rows so the new count or the shorter list shows; after a removal
					// each later row's index drops by one.
					notifyDataSetChanged();
					selectionListener.onSelectionChanged(checkedStates);

				}
			});
			//加1的监听事件
			holder.addButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final int position  = index ;
					//清单里的数量加1
					items.get(position).put("count", ""+(StringUtils.parseCount(items.get(position).get("count"))+1));
					notifyDataSetChanged();
					selectionListener.onSelectionChanged(checkedStates);

				}
			});
		}
		return view;
	}
	
	
	/**
	 * Holds the child views of one inflated row and is stored as the view's tag, so reuse skips
	 * the findViewById calls.
	 */
	class ViewHolder{
		private CheckBox checkBox;
		private ImageView picture;
		private TextView name;
		private TextView money;
		private TextView position;
		private EditText amount;
		private TextView unit;
		private ImageView reduceButton;
		private ImageView addButton;
		private TextView rule;
		private TextView remain;
		AmountTextWatcher watcher;
		 /**
		  * getView creates the watcher before the first call, so watcher is set by then.
		  */
		 public void setPosition(int p) {
			 watcher.setPosition(p);
	        }
	}
	/**
	 * Copies the amount text into the row's "count" entry on every edit, empty text included, so
	 * the buttons later read whatever the user typed.
	 */
	class AmountTextWatcher implements TextWatcher{
		AmountTextWatcher(){}
		private int position;
		
		/**
         * 外部设置当前TextWatcher position
         * @param pos 当前位置
         */
        public void setPosition(int pos) {
            position = pos;
        }
        
		@Override
		public void afterTextChanged(Editable s) {
			// position is whatever the holder last set and must be a valid index into items.
			items.get(position).put("count", s.toString());
			if(itemTextListener!=null){
				itemTextListener.onItemTextChanged(position,s.toString());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	}
	/**
	 * Receives the row index and the raw new text after each amount edit.
	 */
	interface OnItemTextChangedListener{
		public void onItemTextChanged(int index,String content);
	}
}
