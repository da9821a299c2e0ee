/*
 * Shows a month calendar above a list. initData gives the calendar an adapter that draws each day
 * cell with its day number and chinaDay text, and a click handler that writes the picked date into
 * FragmentJob's top title. The list below gets a fixed adapter of 100 rows labelled with their
 * positions. initView binds the views that initData uses, and onDestroyView unbinds them.
 */
package com.ixlavex.xjtech.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.application.BaseFragment;

/**
 * SCHEDULE Fragment
 * 日程表
 */
public class JobSchedule extends BaseFragment{
    public static final String TITLE_KEY = "title";
    Unbinder unbinder;
    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * These hold the text views of the cell drawn most recently; getView overwrites them for each
     * cell.
     */
    private TextView chinaTextView;
    private TextView lunarTextView;
    private String title = "DefaultValue";

    public static JobSchedule newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        JobSchedule fragment = new JobSchedule();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job_schedule;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TITLE_KEY);
        }

        unbinder = ButterKnife.bind(this, view);
    }

    //初始化日历
    @Override
    protected void initData() {
        mCalendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View view, ViewGroup parent, CalendarBean date) {
                // A new cell is inflated only when no view is passed in for reuse; a reused cell
                // keeps its old text until the lines below reset it.
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_schedule_xiaomi_rili, null);
                }
                chinaTextView = (TextView) view.findViewById(R.id.chinaText);
                lunarTextView = (TextView) view.findViewById(R.id.text);
                lunarTextView.setText(date.day + "");
                // both branches set a colour, as cells are reused
                if (date.mothFlag != 0) {
                    lunarTextView.setTextColor(0xff9299a1);
                } else {
                    lunarTextView.setTextColor(Color.DKGRAY);
                }
                chinaTextView.setText(date.chinaDay);
                return view;
            }
        });

        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean date) {

                // Reads the static FragmentJob.instance, so it must be set by the time a day is
                // tapped. The parts are joined with slashes and no zero padding, so a moth of 3
                // and a day of 7 end in /3/7.
                FragmentJob.instance.setTopTitle(date.year + "/" + date.moth + "/" + date.day);
            }
        });

        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The count is fixed at 100, so positions run from 0 to 99 whatever data exists;
                // getItem returns null and getItemId returns 0 for every row.
                return 100;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows use the platform's simple_list_item_1 layout, whose root is a TextView, so
                // the cast below holds.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity())
                            .inflate(android.R.layout.simple_list_item_1, null);
                }
                TextView tv = (TextView) convertView;
                tv.setTextColor(Color.BLACK);
                tv.setText("position:" + position);
                return convertView;
            }
        });
    }
/**
 * unbinder is set in initView, so this depends on initView having run.
 */
@Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
