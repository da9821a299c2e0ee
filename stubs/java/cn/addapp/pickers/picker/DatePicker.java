/*
 * Stand-in for cn.addapp.pickers.picker.DatePicker (the picker library is not served by any
 * registry here), written from its callers: a dialog at the bottom of the screen with year, month
 * and day wheels inside a date range, a title and 取消 / 确定; each wheel move is reported to the
 * wheel listener and 确定 hands the chosen date (month and day as two digits) to the pick
 * listener.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePicker {

    /** Hears the date chosen with 确定. */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /** Hears each wheel move. */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int year, month, day;
    private boolean canLoop = true;
    private boolean weightEnable;
    private int topPadding;
    private int lineColor = Color.LTGRAY;
    private CharSequence titleText = "";
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;
    private Dialog dialog;
    private TextView titleView;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** The wheels' 3D look: the stand-in's wheels have one look, so nothing changes. */
    public void setWheelModeEnable(boolean enable) {
    }

    /** Padding above and below the title bar, in dp. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        if (yearWheel != null) {
            refreshWheels();
        }
    }

    /** The three wheels share the width equally. */
    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    /** Colour of the line between the title bar and the wheels. */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.wheelListener = listener;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return twoDigits(month);
    }

    public String getSelectedDay() {
        return twoDigits(day);
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(makeContentView());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        refreshWheels();
        dialog.show();
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    private View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(10), dp(topPadding), dp(10), dp(topPadding));
        TextView cancel = makeBarText("取消");
        titleView = makeBarText(titleText);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = makeBarText("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        View line = new View(activity);
        line.setBackgroundColor(lineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        yearWheel = makeWheel(wheels);
        monthWheel = makeWheel(wheels);
        dayWheel = makeWheel(wheels);
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (pickListener != null) {
                    pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        });
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = newVal;
                refreshWheels();
                if (wheelListener != null) {
                    wheelListener.onYearWheeled(year - startYear, getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = newVal;
                refreshWheels();
                if (wheelListener != null) {
                    wheelListener.onMonthWheeled(month - monthWheel.getMinValue(), getSelectedMonth());
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day = newVal;
                if (wheelListener != null) {
                    wheelListener.onDayWheeled(day - dayWheel.getMinValue(), getSelectedDay());
                }
            }
        });
        return root;
    }

    private TextView makeBarText(CharSequence text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        view.setPadding(dp(8), 0, dp(8), 0);
        return view;
    }

    private NumberPicker makeWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return twoDigits(value);
            }
        });
        wheels.addView(wheel, weightEnable
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return wheel;
    }

    /** Keeps the chosen date inside the range and the wheels' bounds in step with it. */
    private void refreshWheels() {
        year = Math.max(startYear, Math.min(endYear, year));
        int firstMonth = year == startYear ? startMonth : 1;
        int lastMonth = year == endYear ? endMonth : 12;
        month = Math.max(firstMonth, Math.min(lastMonth, month));
        int firstDay = year == startYear && month == startMonth ? startDay : 1;
        int lastDay = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            lastDay = Math.min(lastDay, endDay);
        }
        day = Math.max(firstDay, Math.min(lastDay, day));
        if (yearWheel == null) {
            return;
        }
        setWheel(yearWheel, startYear, endYear, year);
        setWheel(monthWheel, firstMonth, lastMonth, month);
        setWheel(dayWheel, firstDay, lastDay, day);
    }

    private void setWheel(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(canLoop);
    }
}
