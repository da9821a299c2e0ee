/*
 * Binds a list of cart entries to rows that each have a checkbox, a picture, a quantity field and
 * add and reduce buttons. Each entry is a string map with keys such as id, name, count, price and
 * picture. Checkbox state is kept in selectedMap, keyed by id, and each click on a checkbox, add
 * or reduce button passes that map to the SelectionListener. The add and reduce buttons rewrite
 * the entry's count in place, and reduce drops the entry once the count reaches zero. Each edit of
 * the quantity field goes through the row's CountTextWatcher, which writes the text back to the
 * entry and reports it to the CountListener.
 */
package com.ixlavex.xjtech.activity.gobuy;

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

public class CarListAdapter extends BaseAdapter {
    /**
     * Position of the row whose quantity field was touched last, or -1 if none has been. getView
     * uses it to give focus back to that field after notifyDataSetChanged rebinds the rows.
     */
    private int focusedPosition = -1;
    /**
     * This is the caller's own list, stored as given. The add, reduce and watcher paths change its
     * maps and remove its entries directly.
     */
    private List<HashMap<String, String>> items;
    private Context context;
    /**
     * Selection flag per item id: 0 means unchecked and any other value means checked. It starts
     * with every id at 0, and an id is removed when reduce removes its item.
     */
    private Map<String, Integer> selectedMap;
    private SelectionListener selectionListener;
    /**
     * Reassigned on every getView call, so it only refers to the holder of the row bound most
     * recently.
     */
    private ViewHolder holder;


    public CarListAdapter(Context context, List<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
        selectedMap = new HashMap<>();
        // Seeds one 0 entry per item. Items that share an id share one entry.
        for (int i = 0; i < this.items.size(); i++) {
            selectedMap.put(this.items.get(i).get("id"), 0);
        }

    }

    /**
     * Returns the live map, so changes the caller makes show up in the checkboxes on the next
     * bind.
     */
    public Map<String, Integer> getSelected() {
        return this.selectedMap;
    }

    /**
     * Copies the entries into a new map, so later changes to the argument do not reach the
     * adapter.
     */
    public void setSelected(Map<String, Integer> selected) {
        this.selectedMap = new HashMap<>();
        this.selectedMap.putAll(selected);
    }

    public void setOnSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This new holder is kept only when a row is inflated. For a recycled row it is replaced
        // by the holder stored in the view's tag.
        holder = new ViewHolder();
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_buy_list_remain_adapter, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.adapterCB);
            holder.picture = (ImageView) convertView.findViewById(R.id.adapterPic);
            holder.name = (TextView) convertView.findViewById(R.id.adapterName);
            holder.price = (TextView) convertView.findViewById(R.id.adapterMoney);
            holder.position = (TextView) convertView.findViewById(R.id.adapterPosition);
            holder.amount = (EditText) convertView.findViewById(R.id.adapterAmount);
            holder.unit = (TextView) convertView.findViewById(R.id.adapterUnit);
            holder.rule = (TextView) convertView.findViewById(R.id.adapterRule);
            holder.reduceButton = (ImageView) convertView.findViewById(R.id.adapterReduce);
            holder.addButton = (ImageView) convertView.findViewById(R.id.adapterAdd);
            holder.remain = (TextView) convertView.findViewById(R.id.adapterRemain);
            holder.channel = (TextView) convertView.findViewById(R.id.adapterQuDao);
            // One watcher is created per inflated row and added once. Later binds retarget it with
            // setPosition instead of adding another listener.
            holder.watcher = new CountTextWatcher();
            holder.amount.addTextChangedListener(holder.watcher);
            holder.setPosition(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // a recycled row now shows another item, so its watcher must follow
            holder.setPosition(position);
        }

        // With an empty list nothing is bound and the row is returned as it is.
        if (items.size() > 0) {
            if (selectedMap.get(items.get(position).get("id")) == 0) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
            final HashMap<String, String> map = items.get(position);
            holder.name.setText(map.get("name"));
            holder.unit.setText(map.get("unit"));
            holder.rule.setText(map.get("rule"));
            holder.remain.setText(map.get("count"));
            // Setting the text fires the row's watcher. The watcher writes the same text back into
            // the count of the item at its position and calls the CountListener, so its position
            // must already point at this item.
            holder.amount.setText(map.get("count"));
            holder.position.setText(map.get("y08"));
            // A fixed label, not taken from the item.
            holder.channel.setText("供应商渠道");//quDao
            // The price is shown only when it is non-empty. For example, price "12.5" with unit
            // "kg" shows "￥ 12.5/kg". Otherwise the price text is left unchanged.
            if (!TextUtils.isEmpty(map.get("price"))) {
                holder.price.setText("￥ " + map.get("price") + "/" + map.get("unit"));
            }
            // URL-encode the Chinese characters of the picture path
            String url = ApiUrls.IMAGE_BASE_URL + map.get("picture");
            // The pattern matches every character outside the CJK range U+4E00 to U+9FA5, so
            // removing the matches leaves only the Chinese characters of the URL, joined in order.
            String regex = "[^\u4e00-\u9fa5]";
            String chinese = url.replaceAll(regex, "");
            String picUrl = ApiUrls.IMAGE_BASE_URL + map.get("picture");
            // The run of Chinese characters is used as a pattern and replaced by its URL-encoded
            // form. It matches only where those characters form one unbroken run in the path.
            picUrl = picUrl.replaceAll(chinese, URLEncoder.encode(chinese));
            // Each backslash becomes a forward slash. The pattern is a single backslash, escaped
            // once for the regex and once for Java.
            picUrl = picUrl.replaceAll("\\\\", "/");

            // A missing or empty picture loads the launcher icon instead of the built URL.
            if (TextUtils.isEmpty(map.get("picture"))) {
                Glide.with(context)
                        .load(R.mipmap.ic_launcher)
                        .into(holder.picture);
            } else {
                Glide.with(context)
                        .load(picUrl)
                        .into(holder.picture);
            }
            holder.amount.setTag(position);
            // The position is read from the tag set just above, so it follows the item the row
            // currently shows. Returning false lets the EditText handle the touch as usual.
            holder.amount.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedPosition = (int) v.getTag();
                    return false;
                }
            });
            // After a rebind only the last touched row takes focus, with its cursor placed after
            // the last character.
            if (focusedPosition == position) {
                holder.amount.requestFocus();
                holder.amount.setSelection(holder.amount.getText().length());
            } else {
                holder.amount.clearFocus();
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = position;
                    CheckBox cb = (CheckBox) v;
                    // A checked box stores 1 and an unchecked box stores 0, and then the whole map
                    // is reported.
                    if (cb.isChecked()) {
                        selectedMap.put(items.get(pos).get("id"), 1);
                    } else {
                        selectedMap.put(items.get(pos).get("id"), 0);
                    }
                    selectionListener.onSelectionChanged(selectedMap);
                }
            });

            holder.reduceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = position;
                    // For example, count "3" becomes "2". A count of "1" becomes "0", which meets
                    // the zero-or-below test, so the item and its selection entry are removed.
                    items.get(pos).put("count", "" + (StringUtils.parseCount(items.get(pos).get("count")) - 1));
                    if (StringUtils.parseCount(items.get(pos).get("count")) <= 0) {
                        String id = items.get(pos).get("id");
                        // Removal shifts later items up by one. The refresh below rebinds the rows
                        // so that each row's captured position matches its item again.
                        items.remove(pos);
                        selectedMap.remove(id);
                    }
                    notifyDataSetChanged();
                    selectionListener.onSelectionChanged(selectedMap);
                }
            });

            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = position;
                    // For example, "4" becomes "5", with no upper limit here. The selection map is
                    // unchanged but is still reported.
                    items.get(pos).put("count", "" + (StringUtils.parseCount(items.get(pos).get("count")) + 1));
                    notifyDataSetChanged();
                    selectionListener.onSelectionChanged(selectedMap);
                }
            });

        }

        return convertView;
    }

    /**
     * Holds a row's views and is stored as the row view's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        private CheckBox checkBox;
        private ImageView picture;
        private TextView name;
        private TextView price;
        private EditText amount;
        private TextView unit;
        private TextView rule;
        private ImageView reduceButton;
        private ImageView addButton;
        private TextView remain;
        private TextView channel;
        private TextView position;
        CountTextWatcher watcher;

        /**
         * Forwards the position to the watcher, so edits land on the item now shown.
         */
        public void setPosition(int position) {
            watcher.setPosition(position);
        }
    }

    class CountTextWatcher implements TextWatcher {
        /**
         * Index in items of the entry the row currently shows. getView sets it before it binds the
         * text.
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
            // The raw text is stored as typed. An empty value counts as zero; a non-numeric value
            // makes Double.parseDouble throw NumberFormatException on the next add or reduce click.
            items.get(position).put("count", s.toString());
            // The count listener is optional. It receives the position and the raw text.
            if (countListener != null) {
                countListener.onCountChanged(position, s.toString());
            }
        }


    }

    /**
     * When this is unset, count edits are still stored but are not reported.
     */
    private CountListener countListener;

    public void setOnCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Package-private, so only code in this package can name the type to implement it.
     */
    interface CountListener {
        void onCountChanged(int position, String count);
    }

    /**
     * Called after each checkbox, add or reduce click, with the full selection map.
     */
    public interface SelectionListener {
        void onSelectionChanged(Map<String, Integer> selected);
    }

}
