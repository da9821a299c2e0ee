/*
 * Backs a list where each row shows a material's picture, name, price, place, unit and rule, plus
 * a checkbox and an editable count with minus and plus buttons. Each row is a string map from the
 * shared items list, and its check state is kept in checkedStates under the row's "id" as 0 or 1.
 * Typing in the count field writes the text straight into the row's map through a per-view
 * CountTextWatcher, which getView points at the right row each time it binds. Checkbox, minus and
 * plus clicks update the maps and then report the live checkedStates to the SelectionListener,
 * which must be set before any of these clicks.
 */
package com.ixlavex.xjtech.activity.materialgt1;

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
    private Context context;
    private List<HashMap<String, String>> items;
    private ViewHolder holder;
    private SelectionListener selectionListener;
    /**
     * Keyed by item id rather than position, so rows with the same id share one check state, and
     * removing a row does not shift the other rows' states.
     */
    private Map<String, Integer> checkedStates;
    /**
     * Position of the row whose count field was last touched, or -1 for none; getView uses it to
     * give focus back to that field after each full refresh.
     */
    private int focusedPosition = -1;
    private CountChangeListener countListener;

    /**
     * Receives the row position and the raw field text after every change to a count field,
     * including changes made by getView's own setText.
     */
    interface CountChangeListener {
        void onCountChanged(int position, String count);
    }

    /**
     * items must be non-null here, since its size is read at once. Every row starts unchecked, and
     * duplicate ids collapse into one entry.
     */
    public BuyListRemainAdapter(Context context, List<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
        checkedStates = new HashMap<>();
        for (int i = 0; i < this.items.size(); i++) {
            checkedStates.put(this.items.get(i).get("id"), 0);
        }
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder field is overwritten on each call; the click listeners below capture the
        // final position parameter instead of reading this field.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_list_remain_adapter, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.adapterCB);
            holder.picture = (ImageView) convertView.findViewById(R.id.adapterPic);
            holder.name = (TextView) convertView.findViewById(R.id.adapterName);
            holder.money = (TextView) convertView.findViewById(R.id.adapterMoney);
            holder.position = (TextView) convertView.findViewById(R.id.adapterPosition);
            holder.amountEdit = (EditText) convertView.findViewById(R.id.adapterAmount);
            holder.unit = (TextView) convertView.findViewById(R.id.adapterUnit);
            holder.rule = (TextView) convertView.findViewById(R.id.adapterRule);
            holder.reduceButton = (ImageView) convertView.findViewById(R.id.adapterReduce);
            holder.addButton = (ImageView) convertView.findViewById(R.id.adapterAdd);
            holder.remain = (TextView) convertView.findViewById(R.id.adapterRemain);
            holder.channel = (TextView) convertView.findViewById(R.id.adapterQuDao);
            // One watcher is made per inflated view and kept in its holder; setPosition moves it
            // to a new row whenever a recycled view is bound.
            holder.textWatcher = new CountTextWatcher();
            holder.amountEdit.addTextChangedListener(holder.textWatcher);
            holder.setPosition(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.setPosition(position);
        }
        if (items.size() > 0) {
            // Each row's id must have an entry in checkedStates, because unboxing a missing (null)
            // Integer here throws NullPointerException.
            if(checkedStates.get(items.get(position).get("id")) == 0) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
            HashMap<String, String> item = items.get(position);
            holder.name.setText(item.get("name"));
            holder.unit.setText(item.get("unit"));
            holder.rule.setText(item.get("rule"));
            holder.remain.setText(item.get("count"));
            // setPosition has already run above, so the watcher fired by this setText writes the
            // same count back into this row's map and not into a row the recycled view showed
            // earlier.
            holder.amountEdit.setText(item.get("count"));
            holder.position.setText(item.get("y08"));
            holder.channel.setText("零购渠道");
            if (!TextUtils.isEmpty(item.get("price"))) {
                holder.money.setText("￥ " + item.get("price") + "/" + item.get("unit"));
            } else {
                holder.money.setText("");
            }
            // URL-encode the Chinese characters of the picture path
            String url = ApiUrls.PICTURE_URL + item.get("picture");
            // Removes every character outside the CJK ideograph range and keeps the rest as one
            // run; for example a picture path of dir\图片.jpg yields 图片, and the next line swaps
            // that run for its URL-encoded form.
            String chineseChars = url.replaceAll("[^\u4e00-\u9fa5]", "");
            url = url.replaceAll(chineseChars, URLEncoder.encode(chineseChars));
            // The regex \\\\ matches a single backslash, so Windows-style separators such as
            // dir\图片.jpg become dir/...
            url = url.replaceAll("\\\\", "/");
            // The URL is built even when there is no picture, but it is only loaded when the
            // picture field is non-empty; otherwise the launcher icon is shown.
            if (TextUtils.isEmpty(item.get("picture"))) {
                Glide.with(context).load(Integer.valueOf(R.mipmap.ic_launcher)).into(holder.picture);
            } else {
                Glide.with(context).load(url).into(holder.picture);
            }
            // The tag is refreshed on each bind, so the touch listener reads the row the recycled
            // view shows now and not the one it showed when it was inflated.
            holder.amountEdit.setTag(position);
            holder.amountEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedPosition = (Integer) v.getTag();
                    // Returning false leaves the touch unconsumed, so the EditText still takes
                    // focus and places the cursor as usual.
                    return false;
                }
            });
            // A full refresh rebinds every row. This puts focus back on the field being edited and
            // moves the cursor to the end of its text.
            if (focusedPosition == position) {
                holder.amountEdit.requestFocus();
                holder.amountEdit.setSelection(holder.amountEdit.getText().length());
            } else {
                holder.amountEdit.clearFocus();
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int i = position;
                    if (((CheckBox) view).isChecked()) {
                        checkedStates.put(items.get(i).get("id"), 1);
                    } else {
                        checkedStates.put(items.get(i).get("id"), 0);
                    }
                    // Passes the live map, not a copy, so the listener sees every later change.
                    selectionListener.onSelectionChanged(checkedStates);
                }
            });
            holder.reduceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int i = position;
                    // The count is parsed as a double, so "3" becomes "2.0". Empty text counts as
                    // zero; non-numeric text throws NumberFormatException.
                    items.get(i).put("count", StringUtils.parseCount(items.get(i).get("count")) - 1 + "");
                    // At zero or below, the row is dropped, and its check state too unless another
                    // row shares the id. Later rows shift down one position, hence the full refresh.
                    if (StringUtils.parseCount(items.get(i).get("count")) <= 0) {
                        String id = items.get(i).get("id");
                        items.remove(i);
                        boolean shared = false;
                        for (HashMap<String, String> other : items) {
                            if (TextUtils.equals(id, other.get("id"))) {
                                shared = true;
                            }
                        }
                        if (!shared) {
                            checkedStates.remove(id);
                        }

                    }
                    notifyDataSetChanged();
                    selectionListener.onSelectionChanged(checkedStates);
                }
            });
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int i = position;
                    // No upper limit is applied; for example "2" becomes "3.0". The refresh then
                    // rewrites the field, and the watcher stores the new text again.
                    items.get(i).put("count", StringUtils.parseCount(items.get(i).get("count")) + 1 + "");
                    notifyDataSetChanged();
                    selectionListener.onSelectionChanged(checkedStates);

                }
            });
        }
        return convertView;
    }

    /**
     * One holder per inflated row view, stored as the view's tag so recycled views skip the
     * findViewById lookups.
     */
    class ViewHolder {
        private CheckBox checkBox;
        private ImageView picture;
        private TextView name;
        private TextView money;
        private TextView position;
        private EditText amountEdit;
        private TextView unit;
        private TextView rule;
        private ImageView reduceButton;
        private ImageView addButton;
        private TextView remain;
        private TextView channel;
        public CountTextWatcher textWatcher;

        public void setPosition(int position) {
            textWatcher.setPosition(position);
        }

    }

    public void setCountListener(CountChangeListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Returns the live map the adapter itself uses, so changes made through it show up on the next
     * bind.
     */
    public Map<String, Integer> getCheckedStates() {
        return checkedStates;
    }

    /**
     * Copies the entries into a new map, so later changes to the argument are not seen, and a map
     * obtained earlier from getCheckedStates is no longer the one in use.
     */
    public void setCheckedStates(Map<String, Integer> checkedStates) {
        this.checkedStates = new HashMap<>();
        this.checkedStates.putAll(checkedStates);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Called after each checkbox, plus or minus click with the adapter's live id-to-state map.
     */
    public interface SelectionListener{
        void onSelectionChanged(Map<String, Integer> checkedStates);
    }

    /**
     * Keeps the item map in step with a count field, writing to whichever row position getView
     * last assigned.
     */
    class CountTextWatcher implements TextWatcher {
        private int position;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the raw text, which may be empty. The +/- buttons parse it, so it must be
            // empty or numeric before they are tapped.
            items.get(position).put("count", s.toString());
            if (countListener != null)
                countListener.onCountChanged(position, s.toString());
        }

        /**
         * getView calls this before it sets the field's text, so the writes triggered by that text
         * land on the row now shown.
         */
        public void setPosition(int position) {
            this.position = position;
        }
    }
}
