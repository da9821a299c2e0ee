/*
 * Shows a list of material rows, each a map of string fields, with a checkbox, picture, details,
 * an editable quantity and plus and minus buttons. The adapter keeps a map from each row's "id" to
 * 1 or 0 for its checked state, seeded from the rows at construction, and hands that map to the
 * SelectionListener after every checkbox, plus or minus tap. Quantities live in each row's "count"
 * entry: the buttons rewrite it and redraw the list, while a per-view TextWatcher copies typed
 * text back into the row and reports it to the optional CountChangeListener. Because plus and
 * minus redraw everything, the adapter remembers which row's quantity field was last touched and
 * gives it focus again when that row is rebuilt.
 */
package com.ixlavex.xjtech.activity.materialgt3;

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

public class BuyRemainAdapter extends BaseAdapter {
    private List<HashMap<String, String>> items;
    private Context context;
    /**
     * Row id to selection state, 1 checked and 0 not; the reduce button drops an id when it
     * removes that row.
     */
    private Map<String, Integer> checkedCounts;
    /**
     * Row whose quantity field was last touched, or -1 before any touch; getView uses it to
     * restore focus after a redraw.
     */
    private int focusedPosition = -1;
    /**
     * Must be set before the user taps a checkbox, plus or minus, since those handlers call it
     * without a null check.
     */
    private SelectionListener selectionListener;
    private CountChangeListener countChangeListener;
    /**
     * Shared by all getView calls and reassigned on each one, so it only refers to the row being
     * bound right now.
     */
    private ViewHolder viewHolder;

    public BuyRemainAdapter(Context context, List<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
        checkedCounts = new HashMap<String, Integer>();
        for (int i = 0; i < this.items.size(); i++) {
            // Rows with the same id share one entry, so their checked states move together.
            checkedCounts.put(this.items.get(i).get("id"), 0);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This fresh holder is kept only when a new view is inflated; for a recycled view it is
        // replaced by the holder stored in the tag.
        viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_list_remain_adapter, null);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.adapterCB);
            viewHolder.picture = (ImageView) convertView.findViewById(R.id.adapterPic);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.adapterName);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.adapterMoney);
            viewHolder.positionText = (TextView) convertView.findViewById(R.id.adapterPosition);
            viewHolder.amountEdit = (EditText) convertView.findViewById(R.id.adapterAmount);
            viewHolder.unitText = (TextView) convertView.findViewById(R.id.adapterUnit);
            viewHolder.ruleText = (TextView) convertView.findViewById(R.id.adapterRule);
            viewHolder.reduceButton = (ImageView) convertView.findViewById(R.id.adapterReduce);
            viewHolder.addButton = (ImageView) convertView.findViewById(R.id.adapterAdd);
            viewHolder.remainText = (TextView) convertView.findViewById(R.id.adapterRemain);

            // Each inflated view gets exactly one watcher, added once here, so recycling never
            // stacks listeners; only the watcher's position changes.
            viewHolder.watcher = new QuantityWatcher();
            viewHolder.amountEdit.addTextChangedListener(viewHolder.watcher);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 复用的视图也要更新输入监听对应的位置
        viewHolder.setPosition(position);

        if (items.size() > 0) {
            // Every row id needs an entry in checkedCounts before binding; 0 means unchecked and
            // any other value checked.
            if (checkedCounts.get(items.get(position).get("id")) == 0) {
                viewHolder.checkBox.setChecked(false);
            } else {
                viewHolder.checkBox.setChecked(true);
            }
            HashMap<String, String> map = items.get(position);
            viewHolder.nameText.setText(map.get("name"));
            viewHolder.unitText.setText(map.get("unit"));
            viewHolder.ruleText.setText(map.get("rule"));
            //剩余数量
            viewHolder.remainText.setText(map.get("remainCount"));
            // setText fires the watcher's afterTextChanged, which writes this same text back into
            // this row's count and reports it to the CountChangeListener; that is why setPosition
            // must run first, or the text would land in the row the view showed before.
            viewHolder.amountEdit.setText(map.get("count"));
            //存放位置
            viewHolder.positionText.setText(map.get("y08"));


            if (!TextUtils.isEmpty(map.get("price"))) {
                // For example a price of "12.5" is shown as "￥ 12.5".
                viewHolder.priceText.setText("￥ " + map.get("price"));
            }

            //加载图片
            String pictureUrl = map.get("picture");
            String url = ApiUrls.imageBaseUrl + pictureUrl;
            // chinese joins every character of the URL in the range u4e00 to u9fa5, and that run is
            // replaced by its URL-encoded form. For example, "/img/图.png" gives chinese "图" and becomes
            // "/img/%E5%9B%BE.png".
            String chinese = url.replaceAll("[^\u4e00-\u9fa5]", "");
            String picUrl = (ApiUrls.imageBaseUrl + pictureUrl).replaceAll(chinese, URLEncoder.encode(chinese));
            // Backslashes become forward slashes, so "img\a.png" is loaded as "img/a.png".
            picUrl = picUrl.replaceAll("\\\\", "/");
            // A null or empty picture falls back to the launcher icon; the built URL is used only
            // otherwise.
            if (TextUtils.isEmpty(pictureUrl)) {
                Glide.with(context).load(R.mipmap.ic_launcher).into(viewHolder.picture);
            } else
                Glide.with(context).load(picUrl).into(viewHolder.picture);


            viewHolder.amountEdit.setTag(position);


            viewHolder.amountEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedPosition = (Integer) v.getTag();
                    // Returning false lets the EditText still handle the touch, so it takes focus
                    // and places the cursor as usual.
                    return false;
                }
            });
            // After a plus or minus tap redraws the list, only the last touched row keeps focus,
            // with the cursor at the end; every other row drops focus so a recycled view does not
            // carry it over.
            if (focusedPosition == position) {
                viewHolder.amountEdit.requestFocus();
                viewHolder.amountEdit.setSelection(viewHolder.amountEdit.getText().length());//将光标位置设为末尾
            } else {
                viewHolder.amountEdit.clearFocus();
            }


            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the row this view showed when the listener was set; each bind
                    // installs a new listener, so it follows recycling.
                    int index = position;
                    CheckBox box = (CheckBox) v;
                    if (box.isChecked()) {
                        checkedCounts.put(items.get(index).get("id"), 1);
                    } else {
                        checkedCounts.put(items.get(index).get("id"), 0);
                    }
                    selectionListener.onSelectionChanged(checkedCounts);
                }
            });

            viewHolder.reduceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = position;
                    // count is parsed as a double, so "3" becomes "2.0". An empty count is zero; a
                    // non-numeric one throws NumberFormatException. At 0 or below, the row and its
                    // id entry are removed.
                    items.get(index).put("count", (StringUtils.parseCount(items.get(index).get("count")) - 1) + "");
                    if (StringUtils.parseCount(items.get(index).get("count")) <= 0) {
                        String id = items.get(index).get("id");
                        // Removing the row shifts every later row up by one; the redraw that
                        // follows rebinds them at their new positions, and the listener gets a map
                        // without the removed id.
                        items.remove(index);
                        checkedCounts.remove(id);
                    }
                    notifyDataSetChanged();
                    selectionListener.onSelectionChanged(checkedCounts);
                }
            });


            viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = position;
                    // For example "2" becomes "3.0"; the selection map is unchanged but the
                    // listener is still told, as a quantity change counts as a selection change.
                    items.get(index).put("count", (StringUtils.parseCount(items.get(index).get("count")) + 1) + "");
                    notifyDataSetChanged();
                    selectionListener.onSelectionChanged(checkedCounts);
                }
            });

        }
        return convertView;
    }

    /**
     * 数量输入框内容变化时的监听
     */
    interface CountChangeListener {
        /**
         * Receives the row position and the raw text of its quantity field, which may be empty or
         * non-numeric.
         */
        void onCountChanged(int position, String count);
    }


    public void setCountChangeListener(CountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }


    /**
     * 返回选择状态
     *
     * @return 内容的id与选择状态(1选中,0未选)
     */
    public Map<String, Integer> getSelectionStates() {
        // Returns the adapter's own map, so changes made by the caller change the checked states
        // shown.
        return checkedCounts;
    }

    public void setSelectionStates(Map<String, Integer> checkedCounts) {
        // Copies the entries into a new map, so later edits to the argument don't reach the
        // adapter; the ids must still cover every row for getView.
        this.checkedCounts = new HashMap<>();
        this.checkedCounts.putAll(checkedCounts);
    }

    /**
     * 选择变化时的监听  选择的内容的个数或数量发生变化时
     *
     * @param selectionListener 选择变化监听
     */
    public void setSelectionListener(BuyRemainAdapter.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * One inflated row's child views and its watcher, stored as the view's tag and reused whenever
     * that view is recycled.
     */
    class ViewHolder {
        private CheckBox checkBox;
        private ImageView picture;
        private TextView nameText;
        private TextView priceText;
        private TextView ruleText;
        private TextView unitText;
        private TextView positionText;
        private TextView remainText;
        private EditText amountEdit;

        private ImageView reduceButton;
        private ImageView addButton;

        QuantityWatcher watcher;


        public void setPosition(int position) {
            watcher.setPosition(position);
        }

    }

    class QuantityWatcher implements TextWatcher {
        /**
         * Reset on every bind, since the same watcher follows its view from row to row.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The raw text is stored and may be empty, in which case the next plus or minus tap
            // counts it as zero.
            items.get(position).put("count", s.toString());
            // The count listener is optional; with none set only the row's count is updated.
            if (countChangeListener != null) {
                countChangeListener.onCountChanged(position, s.toString());
            }
        }
    }


    /**
     * 选择变化接口
     */
    public interface SelectionListener {
        /**
         * 发生变化时调用 选择的内容的个数(数量)变化时
         *
         * @param checkedCounts 选择的内容的ID-选择状态
         */
        void onSelectionChanged(Map<String, Integer> checkedCounts);
    }
}
