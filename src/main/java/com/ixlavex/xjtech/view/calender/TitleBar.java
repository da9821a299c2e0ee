/*
 * A horizontal bar built in code from three parts: a clickable left group of icon and text, a
 * centred title that takes all the remaining width, and a right-hand container that grows as
 * actions are added. Each setter changes only the part it names. addAction builds a text or image
 * view from the action and routes that view's clicks back to it.
 */
package com.ixlavex.xjtech.view.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title bar: a back area on the left (icon and text), the title in the middle and the
 * actions (text or icon buttons) on the right.
 */
public class TitleBar extends LinearLayout {

    private final LinearLayout left;
    private final ImageView leftImage;
    private final TextView leftText;
    private final TextView title;
    private final LinearLayout actions;
    /**
     * Applied only when a text action is created, so set it before calling addAction; actions
     * already added keep their colour.
     */
    private int actionTextColor = 0xFFFFFFFF;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48 density-independent pixels converted to pixels.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        leftImage = new ImageView(context);
        leftText = new TextView(context);
        left.addView(leftImage);
        left.addView(leftText);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        actions = new LinearLayout(context);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Zero width with weight 1 gives the title all the space the left and right groups leave.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setActionTextColor(int color) {
        actionTextColor = color;
    }

    /** Adds a button at the right end that calls the action's performAction when clicked. */
    public View addAction(final Action action) {
        View view;
        // Any action that is not a TextAction is cast to ImageAction, so only these two kinds may
        // be passed; any other Action throws ClassCastException.
        if (action instanceof TextAction) {
            TextView text = new TextView(getContext());
            text.setText(((TextAction) action).text);
            text.setTextColor(actionTextColor);
            // The padding is in raw pixels, not dp.
            text.setPadding(24, 0, 24, 0);
            view = text;
        } else {
            ImageView image = new ImageView(getContext());
            image.setImageResource(((ImageAction) action).drawable);
            image.setPadding(24, 0, 24, 0);
            view = image;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Each action is appended after the earlier ones, so the first one added sits furthest
        // left.
        actions.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public interface Action {
        void performAction(View view);
    }

    /**
     * Subclasses supply performAction. The text is read once, when the view is built.
     */
    public abstract static class TextAction implements Action {
        final String text;

        public TextAction(String text) {
            this.text = text;
        }
    }

    public abstract static class ImageAction implements Action {
        final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }
    }
}
