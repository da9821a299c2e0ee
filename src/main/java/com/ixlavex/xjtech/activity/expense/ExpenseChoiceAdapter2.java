/*
 * Backs a checkbox list of expense records, each a string map keyed by field name, and keeps each
 * record's checked state in a map from its "id" value to 1 or 0. getView draws that state and
 * copies the record's amounts into labeled text views. A checkbox click updates the map and passes
 * the whole map to the registered listener. Callers can read the live map or replace it with a
 * copy of their own.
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

@SuppressWarnings( "ALL" )
/**
 * Item选择的数据适配器
 *
 * */
public class ExpenseChoiceAdapter2 extends BaseAdapter
{
	private Context context;
	private List<HashMap<String, String>> items;
	/**
	 * Maps each item's "id" to 1 when checked and 0 when not; items that share an id share one
	 * entry.
	 */
	private Map<String, Integer> checkedStates;
	private OnSelectionChangedListener listener;
	private ViewHolder holder;

	public ExpenseChoiceAdapter2( Context context,
			List<HashMap<String, String>> items )
	{
		this.context = context;
		this.items = items;
		this.checkedStates = new HashMap<>();

		// Starts every item unchecked, so getView finds an entry for each id in the initial list.
		for( int i = 0; i < this.items.size(); i++ )
			this.checkedStates.put( this.items.get( i ).get( "id" ), 0 );
	}

	/**
	 * Reuses a recycled row's holder from its tag, or inflates the layout and stores the found
	 * views in the tag. checkedStates must hold an entry for the row's id, because the comparison
	 * with 0 unboxes the stored Integer.
	 */
	@Override
	public View getView( final int position, View convertView, ViewGroup parent )
	{
		holder = new ViewHolder();

		if( convertView == null )
		{
			convertView = LayoutInflater.from( context ).inflate( R.layout.item_recycle_cailiao_add_choice, null );

			holder.checkBox = (CheckBox) convertView.findViewById( R.id.adapterCB );

			holder.projectName = (TextView) convertView.findViewById( R.id.expenseProjectName );
			holder.feeType = (TextView) convertView.findViewById( R.id.expenseFeeType );
			holder.department = (TextView) convertView.findViewById( R.id.expenseDep );
			holder.feeTotal = (TextView) convertView.findViewById( R.id.expenseFeeTotal );
			holder.feeNum = (TextView) convertView.findViewById( R.id.expenseFeeNum );
			holder.people = (TextView) convertView.findViewById( R.id.expensePeople );

			holder.outLayout = (LinearLayout) convertView.findViewById( R.id.outLinear );

			convertView.setTag( holder );
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		if( items.size() > 0 )
		{
			// 是否选中
			if( checkedStates.get( items.get( position ).get( "id" ) ) == 0 )
				holder.checkBox.setChecked( false );
			else
				holder.checkBox.setChecked( true );

			HashMap<String, String> business = items.get( position );

			holder.projectName.setText( "单据编号：" + business.get( "expenseDataCode" ) );
			holder.feeType.setText( "总金额：" + business.get( "expenseDateTotalMoney" ) );
			holder.department.setText( "运费：" + business.get( "expenseDateSendMoney" ) );
			holder.feeTotal.setText( "搬运费：" + business.get( "expenseDateMoveMoney" ) );
			holder.feeNum.setText( "税费：" + business.get( "expenseDateTaxFee" ) );
			holder.people.setText( "加工费：" + business.get( "expenseDateJiaMoney" ) );

			//选择按钮状态改变
			holder.checkBox.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View view )
				{
					// The click has already toggled the box, so the value read here is the new
					// state that gets stored.
					boolean isChecked = ( ( CheckBox ) view ).isChecked();

					if( isChecked )
						checkedStates.put( items.get( position ).get( "id" ), 1 );
					else
						checkedStates.put( items.get( position ).get( "id" ), 0 );

					// A listener must be registered before the first click, because it is called
					// without a null check; it receives the adapter's live map.
					listener.onSelectionChanged( checkedStates );
				}
			} );
		}

		return convertView;
	}

	/** 外部获取全部的选择的值 */
	public Map<String, Integer> getCheckedStates()
	{
		// Returns the adapter's own map, so changes made through it show up the next time getView
		// runs.
		return checkedStates;
	}

	/** 手动设置该数据适配器的选择数据集集合 */
	public void setCheckedStates( Map<String, Integer> chosenMap )
	{
		// Copies chosenMap into a new map, so later changes to the caller's map don't reach the
		// adapter; visible rows change only on the next getView.
		checkedStates = new HashMap<>();
		checkedStates.putAll( chosenMap );
	}

	/** 注册内部类的监听器，实现用户单击事件的交互 */
	public interface OnSelectionChangedListener
	{
		/**
		 * @param checkedStates 数据模型的id对应的选中状态（1选中，0未选中）
		 */
		void onSelectionChanged( Map<String, Integer> checkedStates );
	}

	/** 注册监听器的方法 */
	public void setOnSelectionChangedListener( OnSelectionChangedListener listener )
	{
		this.listener = listener;
	}

	@Override
	public Object getItem( int position )
	{
		return items.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		return 0;
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows.
		if( this.items != null )
			return items.size();
		else
			return 0;
	}

	class ViewHolder
	{
		private CheckBox checkBox;

		private TextView projectName;
		private TextView feeType;
		private TextView department;
		private TextView feeTotal;
		private TextView feeNum;
		private TextView people;

		private LinearLayout outLayout;
	}
}
