/*
 * Binds a list of material rows, each a string map, to list rows that have a checkbox, a picture,
 * text fields and a quantity box with minus and plus buttons. The adapter edits the caller's item
 * list in place. Typed text, plus and minus all write the row's "count", and minus removes a row
 * once its count drops to zero or below. Checkbox state is kept apart from the rows, in
 * selectedIds, keyed by each row's "id" with 1 for checked and 0 for not. After each checkbox,
 * minus or plus click the selection listener receives that map, and each typed change goes to the
 * optional count listener.
 */
package com.ixlavex.xjtech.activity.materialgt2;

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

public class BuyListRemainAdapter extends BaseAdapter {

    /**
     * Receives the adapter's own selectedIds map, not a copy, after each checkbox, minus or plus
     * click.
     */
    public interface SelectionListener {
        void onSelectionChanged(Map<String, Integer> selectedIds);
    }

    /**
     * Must be set before any checkbox, minus or plus click, because those handlers call it with no
     * null check.
     */
    private SelectionListener selectionListener;
    private Map<String, Integer> selectedIds;

    /**
     * This is the caller's own list: counts are written and rows are removed in place, so the
     * caller sees every change.
     */
    private List<HashMap<String, String>> items;
    private Context context;

    //最后被触摸的数量输入框所在的位置
    private int focusedPosition = -1;
    private ViewHolder holder;


    public BuyListRemainAdapter(Context context, List<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
        // Every row starts unchecked, and rows that share an id share one entry.
        selectedIds = new HashMap<String, Integer>();
        for (int i = 0; i < this.items.size(); i++) {
            selectedIds.put(items.get(i).get("id"), 0);
        }
    }

    @Override
    public int getCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports 0, so rows are tracked by position and by their "id" value instead.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Optional, since afterTextChanged checks it for null before calling it.
     */
    private CountListener countListener;

    /**
     * Told of each change in a row's quantity box, with the row position and the raw text.
     */
    interface CountListener {
        void onCountChanged(int position, String count);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new holder is made on every call, but on reuse it is replaced by the one stored in the
        // view's tag.
        holder = new ViewHolder();
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_list_remain_adapter, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.adapterCB);
            holder.picture = (ImageView) convertView.findViewById(R.id.adapterPic);
            holder.nameText = (TextView) convertView.findViewById(R.id.adapterName);
            holder.moneyText = (TextView) convertView.findViewById(R.id.adapterMoney);
            holder.positionText = (TextView) convertView.findViewById(R.id.adapterPosition);
            holder.amountEdit = (EditText) convertView.findViewById(R.id.adapterAmount);
            holder.unitText = (TextView) convertView.findViewById(R.id.adapterUnit);
            holder.ruleText = (TextView) convertView.findViewById(R.id.adapterRule);
            holder.reduceButton = (ImageView) convertView.findViewById(R.id.adapterReduce);
            holder.addButton = (ImageView) convertView.findViewById(R.id.adapterAdd);
            holder.remainText = (TextView) convertView.findViewById(R.id.adapterRemain);
            //不要每次获取都重新new一个，然后设置进去
            holder.watcher = new BuyListRemainAdapter.CountTextWatcher();
            // The watcher is added only when the view is first inflated, so a reused view never
            // gains a second watcher.
            holder.amountEdit.addTextChangedListener(holder.watcher);
            // Both branches set the watcher's position before the setText below. setText fires
            // afterTextChanged, which stores the text at the watcher's position, so a stale
            // position would overwrite the count of the row this view showed before.
            holder.setPosition(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.setPosition(position);
        }

        if (items.size() > 0) {
            // Every row's id must have an entry in selectedIds, because a missing entry unboxes
            // null here and throws. Any map given to setSelectedIds must therefore cover every
            // row.
            if (selectedIds.get(items.get(position).get("id")) == 0) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }


            HashMap<String, String> item = items.get(position);

            holder.nameText.setText(item.get("name"));
            holder.unitText.setText(item.get("unit"));
            holder.ruleText.setText(item.get("rule"));
            holder.remainText.setText(item.get("remainCount"));
            // This fires the watcher, which writes the same text back into the row and calls
            // countListener, so that listener also hears every rebind.
            holder.amountEdit.setText(item.get("count"));
            holder.positionText.setText(item.get("y08"));

            if (!TextUtils.isEmpty(item.get("price"))) {
                holder.moneyText.setText("￥ " + item.get("price"));
            }

            String pictureUrl = item.get("picture");
            // Matches every character outside U+4E00–U+9FA5, so chinese keeps only the Chinese
            // characters of the URL.
            String regEx = "[^\u4E00-\u9FA5]";
            String chinese = (ApiUrls.imageBaseUrl + pictureUrl).replaceAll(regEx, "");
            // The Chinese run is percent-encoded in place, and backslashes become "/". With no
            // Chinese characters, chinese is empty, so the first replaceAll leaves the URL unchanged.
            String imageUrl = (ApiUrls.imageBaseUrl + pictureUrl).
                    replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
            // With no picture, the app launcher icon is loaded instead.
            if (TextUtils.isEmpty(pictureUrl)) {
                Glide.with(context).load(R.mipmap.ic_launcher).into(holder.picture);
            } else {
                Glide.with(context).load(imageUrl).into(holder.picture);
            }

            // The tag carries the bound position to the touch listener, because a reused view
            // changes position.
            holder.amountEdit.setTag(position);
            holder.amountEdit.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedPosition = (Integer) v.getTag();
                    // Returning false lets the EditText still handle the touch and take focus.
                    return false;
                }
            });
            // After notifyDataSetChanged rebinds the rows, only the last touched row gets focus
            // back, with the cursor at the end; every other row clears focus.
            if (focusedPosition == position) {
                holder.amountEdit.requestFocus();
                //设置光标到末尾
                holder.amountEdit.setSelection(holder.amountEdit.getText().length());
            } else {
                holder.amountEdit.clearFocus();
            }


            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click has already toggled the box, so isChecked is the new state.
                    boolean isChecked = ((CheckBox) v).isChecked();
                    if (isChecked) {
                        selectedIds.put(items.get(position).get("id"), 1);
                    } else {
                        selectedIds.put(items.get(position).get("id"), 0);
                    }
                    selectionListener.onSelectionChanged(selectedIds);
                }
            });


            // "count" must be empty (zero) or a number. It is written back as a double string,
            // so "3" becomes "2.0". At zero or below, the row is removed, and its selection entry
            // too unless another row shares the id.
            holder.reduceButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    items.get(position).put("count", StringUtils.parseCount(items.get(position).get("count")) - 1 + "");
                    if (StringUtils.parseCount(items.get(position).get("count")) <= 0) {
                        String id = items.get(position).get("id");
                        // Every later row shifts down by one. The position captured by the other
                        // rows' listeners is renewed when notifyDataSetChanged below rebinds them.
                        items.remove(position);
                        // Example: with rows of ids A, A and B, removing the first A keeps A's
                        // entry because the second row still has it, while removing B drops B's
                        // entry.
                        boolean shared = false;
                        for (HashMap<String, String> other : items) {
                            if (TextUtils.equals(id, other.get("id"))) {
                                shared = true;
                            }
                        }
                        if (!shared) {
                            selectedIds.remove(id);
                        }
                    }
                    // Rebinding gives every shown row fresh positions and listeners and shows the
                    // new count. Its setText also passes through the watcher to countListener.
                    notifyDataSetChanged();
                    selectionListener.onSelectionChanged(selectedIds);
                }
            });

            holder.addButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // No upper bound is applied here, and remainCount is only displayed, never
                    // compared.
                    items.get(position).put("count", StringUtils.parseCount(items.get(position).get("count")) + 1 + "");
                    notifyDataSetChanged();
                    // The selection map is unchanged here but is still sent, so the listener hears
                    // of every count change made with the buttons.
                    selectionListener.onSelectionChanged(selectedIds);
                }
            });

        }
        return convertView;
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Each row view keeps one watcher for its lifetime, and position says which item that view
     * shows now.
     */
    class CountTextWatcher implements TextWatcher {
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
            // The raw text is stored as it is, so "count" can be empty or any text the field
            // accepts.
            items.get(position).put("count", s.toString());
            if (countListener != null) {
                countListener.onCountChanged(position, s.toString());
            }
        }
    }


    class ViewHolder {
        CountTextWatcher watcher;
        private CheckBox checkBox;
        private ImageView picture;
        private TextView nameText;
        private TextView moneyText;
        private TextView positionText;
        private EditText amountEdit;
        private TextView unitText;
        private TextView ruleText;
        private ImageView reduceButton;
        private ImageView addButton;
        private TextView remainText;

        /**
         * Forwards to the watcher, so text typed in a reused view is stored for its new row.
         */
        public void setPosition(int position) {
            watcher.setPosition(position);

        }
    }


    /**
     * 获得已选择的id
     */
    public Map<String, Integer> getSelectedIds() {
        // Returns the live map, so changes made by the caller reach the adapter and the other way
        // round.
        return selectedIds;
    }

    public void setSelectedIds(Map<String, Integer> selectedIds) {
        // Copies the entries into a new map, so later changes to the argument don't reach the
        // adapter. A null argument makes putAll throw.
        this.selectedIds = new HashMap<String, Integer>();
        this.selectedIds.putAll(selectedIds);
    }

    /**
     * 列表选择发生改变的时候回调
     */
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
