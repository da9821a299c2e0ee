/*
 * Backs a list of expense documents where each row shows a document's code and fee amounts next to
 * a checkbox. Check state is kept apart from the rows, in a map from each row's "id" value to 0
 * for unchecked or another number for checked, and the constructor seeds every id with 0. getView
 * sets each row's checkbox from that map. A tap writes the new state back into the map and hands
 * the whole map to the OnChoiceChangedListener, which must be registered before any checkbox is
 * tapped.
 */
package com.ixlavex.xjtech.activity.expense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavex.xjtech.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpenseChoiceAdapter extends BaseAdapter {

    /**
     * 利用Map传入CheckBox是否被选中的状态
     */
    private Map<String, Integer> checkedStates;
    /**
     * Each row map needs an "id" key, and rows that share an id share one check state.
     */
    private List<HashMap<String, String>> dataList;
    private Context context;
    private ChoiceViewHolder holder;
    private OnChoiceChangedListener checkListener;

    /**
     * Example: rows with ids A and B give the map {A=0, B=0}, and a repeated id just overwrites
     * the same key.
     */
    public ExpenseChoiceAdapter(Context context, List<HashMap<String, String>> dataList) {
        this.context = context;
        this.dataList = dataList;
        checkedStates = new HashMap<>();
        for (int i = 0; i < this.dataList.size(); i++) {
            checkedStates.put(this.dataList.get(i).get("id"), 0);
        }

    }

    /**
     * Returns the adapter's own map, not a copy, so callers see later taps, and their edits change
     * what getView shows.
     */
    public Map<String, Integer> getCheckedStates() {
        return checkedStates;
    }

    /**
     * Copies the entries into a fresh map, so later changes to the caller's map do not reach the
     * adapter. The new map replaces the seeded one entirely, so an id that is missing from it has
     * no state. The list is not redrawn by this call.
     */
    public void setCheckedStates(Map<String, Integer> checkedStates) {
        this.checkedStates = new HashMap<>();
        this.checkedStates.putAll(checkedStates);
    }


    public void setOnChoiceChangedListener(OnChoiceChangedListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ChoiceViewHolder();
        // A newly inflated row stores its holder as the view tag, and a recycled row reads the
        // holder back instead of looking its views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recycle_cailiao_add_choice, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.adapterCB);
            holder.projectName = (TextView) convertView.findViewById(R.id.expenseProjectName);
            holder.feeType = (TextView) convertView.findViewById(R.id.expenseFeeType);
            holder.department = (TextView) convertView.findViewById(R.id.expenseDep);
            holder.feeTotal = (TextView) convertView.findViewById(R.id.expenseFeeTotal);
            holder.feeNum = (TextView) convertView.findViewById(R.id.expenseFeeNum);
            holder.people = (TextView) convertView.findViewById(R.id.expensePeople);
            holder.outLinear = (LinearLayout) convertView.findViewById(R.id.outLinear);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }
        if (dataList.size() > 0) {
            // Any stored value other than 0 counts as checked.
            if (checkedStates.get(dataList.get(position).get("id")) == 0) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
            HashMap<String, String> map = dataList.get(position);
            holder.projectName.setText("单据编号：" + map.get("expenseDataCode"));
            holder.feeType.setText("总金额：" + map.get("expenseDateTotalMoney"));
            holder.department.setText("运费：" + map.get("expenseDateSendMoney"));
            holder.feeTotal.setText("搬运费：" + map.get("expenseDateMoveMoney"));
            holder.feeNum.setText("税费：" + map.get("expenseDateTaxFee"));
            holder.people.setText("加工费：" + map.get("expenseDateJiaMoney"));
            // The listener is set again on every bind, so a recycled checkbox records its state
            // under the id of the row it now shows, not the row it was inflated for.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled when onClick runs, so isChecked gives the
                    // new state: tapping an unchecked box stores 1.
                    CheckBox cb = ((CheckBox) v);
                    if (cb.isChecked()) {
                        checkedStates.put(dataList.get(position).get("id"), 1);
                    } else {
                        checkedStates.put(dataList.get(position).get("id"), 0);
                    }
                    checkListener.onCheckedChanged(checkedStates);
                }
            });
        }
        return convertView;
    }

    public interface OnChoiceChangedListener {
        void onCheckedChanged(Map<String, Integer> checkedStates);
    }

    class ChoiceViewHolder {
        private CheckBox checkBox;
        private TextView projectName;
        private TextView feeType;
        private TextView department;
        private TextView feeTotal;
        private TextView feeNum;
        private TextView people;
        private LinearLayout outLinear;
    }
}
