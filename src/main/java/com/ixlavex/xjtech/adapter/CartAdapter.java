/*
 * Backs a shopping-cart list whose rows are string maps with "id", "name", "count", "type" and
 * "price" keys, and keeps a parallel map from each id to 1 (checked) or 0 (unchecked). The
 * constructor marks every id unchecked. getView binds a row and wires its checkbox, minus and plus
 * clicks. Those handlers edit the shared item list and selection map in place, then hand the whole
 * selection map to the registered listener. Decrementing to zero drops the row and its selection
 * entry, and incrementing stops at 15. setListener must be called before rows are clicked, since
 * the click handlers call the listener.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavex.xjtech.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartAdapter extends BaseAdapter {

    /**
     * The caller's list reference is kept as is, so removals and count changes made by row buttons
     * also show up in the caller's list.
     */
    private List<HashMap<String, String>> items;
    /**
     * Keyed by item id: 1 means checked and 0 unchecked. An entry is removed when its row is
     * removed.
     */
    private Map<String,Integer> selected;
    private Context context;
    /**
     * One holder is shared by all calls and reassigned in each getView, so it only refers to the
     * row currently being bound.
     */
    private ViewHolder holder;

    private OnSelectionChangeListener listener;

    public CartAdapter(Context context, List<HashMap<String, String>> items){
        this.context = context;
        this.items = items;
        selected = new HashMap<>();
        // Every row starts unchecked, and rows with the same id share one entry.
        for (int i = 0; i < this.items.size(); i++) {
            selected.put(this.items.get(i).get("id"),0);
        }
    }


    @Override
    public int getCount() {
        if (items!=null){
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from items in getView, so no item object is exposed here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        if (convertView == null) {//缓存convertView为空时，加载item_test_shopcar到convertView
            convertView = LayoutInflater.from(context).inflate(R.layout.item_test_shopcar, null);
            //将convertView用viewHolder保存，加快加载速度
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.adapterCB);
            holder.picture = (ImageView) convertView.findViewById(R.id.adapterPic);
            holder.name = (TextView) convertView.findViewById(R.id.adapterName);
            holder.money = (TextView) convertView.findViewById(R.id.adapterMoney);
            holder.position = (TextView) convertView.findViewById(R.id.adapterPosition);
            holder.amount = (TextView) convertView.findViewById(R.id.adapterAmount);
            holder.reduceButton = (TextView) convertView.findViewById(R.id.adapterReduce);
            holder.addButton = (TextView) convertView.findViewById(R.id.adapterAdd);
            convertView.setTag(holder);
        } else {//如果缓存不为空，直接从缓存获取到控件
            holder = (CartAdapter.ViewHolder) convertView.getTag();
        }

        if (items.size()>0) {
            // The checkbox is reset from selected on every bind, because a recycled view may still
            // show the previous row's state.
            if (selected.get(items.get(position).get("id"))==0){
                holder.checkBox.setChecked(false);
            }else {
                holder.checkBox.setChecked(true);
            }
            HashMap<String, String> item = items.get(position);

            holder.name.setText(item.get("name"));
            holder.amount.setText(item.get("count"));
            holder.position.setText(item.get("type"));
            // The shown total is unit price times count. For example, price "12.5" and count "2"
            // display "￥ 25.0".
            holder.money.setText("￥ "+
                    Double.valueOf(item.get("price"))*Integer.valueOf(item.get("count")));
            //点击单选框事件
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured when the row was bound. notifyDataSetChanged
                    // rebinds rows, so handlers get fresh positions after a removal.
                    final int index = position;
                    CheckBox cb = (CheckBox) view;
                    if (cb.isChecked()) {
                        selected.put(items.get(index).get("id"),1);
                    } else {
                        selected.put(items.get(index).get("id"),0);
                    }
                    // The full map is passed, not just the entry that changed.
                    listener.onSelectionChanged(selected);
                }
            });
            holder.reduceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int index = position;
                    // count is stored as a string, so it is parsed, decremented and written back
                    // as text.
                    items.get(index).put("count"
                            ,""+(Integer.valueOf(items.get(index).get("count"))-1));
                    // For example, count "1" becomes "0", so the row and its selection entry are
                    // removed and later rows shift up one position.
                    if (Integer.valueOf(items.get(index).get("count"))<=0){
                        String id = items.get(index).get("id");
                        items.remove(index);
                        selected.remove(id);
                    }
                    // Rebinding refreshes the shown counts and totals and the positions captured
                    // by the handlers.
                    notifyDataSetChanged();
                    listener.onSelectionChanged(selected);
                }
            });
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int index = position;
                    // For example, a click at count 14 stores 15. A click at 15 only shows the
                    // stock-limit toast and neither rebinds nor calls the listener.
                    if (Integer.valueOf(items.get(index).get("count"))==15){
                        Toast.makeText(context,"已达库存上限~",Toast.LENGTH_SHORT).show();
                    }else {
                        items.get(index).put("count"
                                ,""+(Integer.valueOf(items.get(index).get("count"))+1));
                        notifyDataSetChanged();
                        listener.onSelectionChanged(selected);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Returns the adapter's live map, so callers see later clicks and can change the adapter's
     * state through it.
     */
    public Map<String,Integer> getSelected() {
        return selected;
    }

    public void setSelected(Map<String,Integer> selected) {
        // The entries are copied into a new map, so later changes to the argument do not reach the
        // adapter.
        this.selected = new HashMap<>();
        this.selected.putAll(selected);
    }

    public void setListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Stored as the row view's tag, so recycled rows reuse these references instead of looking the
     * views up again.
     */
    class ViewHolder {
        CheckBox checkBox;
        ImageView picture;
        TextView name;
        TextView money;
        TextView position;
        TextView amount;
        TextView reduceButton;
        TextView addButton;
    }

    /**
     * Receives the adapter's live selection map after a checkbox click, a minus click, or a plus
     * click below the cap.
     */
    public interface OnSelectionChangeListener{
        void onSelectionChanged(Map<String,Integer> map);
    }
}
