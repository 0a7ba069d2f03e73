/*
 * Custom title bar: a ConstraintLayout that inflates its own child layout and styles a title, a
 * back button and a right-hand button from XML attributes. On back it finishes the host Activity
 * unless a listener is set. The constructor reads every attribute into fields first, then
 * onFinishInflate finds the child views and applies those fields, so setters that touch views work
 * only after it has run.
 */
package com.daldevia.base.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.FontRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import app.device.SizeUtils;

import com.daldevia.base.R;

public class TitleBar extends ConstraintLayout implements View.OnClickListener {

    /**
     * When set through setOnClickBackListener, replaces the default back behavior of finishing the
     * Activity.
     */
    public interface BackClickListener {
        void onBackClick ();
    }

    public Context context;

    //标题文字及颜色
    public String titleText;
    public int backgroundColor;
    public int titleColor;
    public int titleSize;

    //标题左侧按钮
    public int backIconRes;

    //标题右侧按钮
    public String rightText;
    public int rightBgRes;
    public int rightDrawableRes;

    public Typeface titleTypeface = null;
    public boolean titleBold;

    //标题view
    public TextView titleView;
    public TextView rightButton;
    public ViewGroup backLayout;
    public ImageView backImage;

    // 点击实现扩展
    public BackClickListener backClickListener;

    /**
     * onFinishInflate, which finds the child views, runs by itself only when this bar is inflated
     * from XML, so a bar built in code calls it here.
     */
    public TitleBar(Context context) {
        this(context, null, 0);
        onFinishInflate();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        titleText = typedArray.getString(R.styleable.TitleBar_title_text);
        // Background and title color fall back to the same #ffffff value.
        backgroundColor = typedArray.getColor(R.styleable.TitleBar_background_color, Color.parseColor("#ffffff"));
        titleColor = typedArray.getColor(R.styleable.TitleBar_title_color, Color.parseColor("#ffffff"));
        // The title size is in pixels; the fallback is 16 passed through SizeUtils.toPx, and
        // onFinishInflate applies it with COMPLEX_UNIT_PX so it is not scaled again.
        titleSize = typedArray.getDimensionPixelSize(R.styleable.TitleBar_title_size, SizeUtils.toPx(getContext(), 16.0F));
        backIconRes = typedArray.getResourceId(R.styleable.TitleBar_back_icon, R.drawable.back_icon);
        rightText = typedArray.getString(R.styleable.TitleBar_right_text);
        // -1 stands for an attribute that was not given; onFinishInflate then clears the button
        // background and adds no drawable.
        rightBgRes = typedArray.getResourceId(R.styleable.TitleBar_right_bg, -1);
        rightDrawableRes = typedArray.getResourceId(R.styleable.TitleBar_right_text_drawable, -1);
        int font = typedArray.getResourceId(R.styleable.TitleBar_title_font, -1);
        if (font != -1) {
            titleTypeface = ResourcesCompat.getFont(context, font);
        }
        titleBold = typedArray.getBoolean(R.styleable.TitleBar_title_text_bold, false);
        typedArray.recycle();
        setBackgroundColor(backgroundColor);
        // Attaching to this view makes the inflated views its direct children, which the
        // findViewById calls in onFinishInflate rely on.
        LayoutInflater.from(this.context).inflate(R.layout.baselib_title_bar_layout, this, true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Each of these IDs must be in baselib_title_bar_layout; a missing one leaves a null field
        // and the calls below throw.
        backLayout = findViewById(R.id.back_layout);
        backImage = findViewById(R.id.back_iamge);
        titleView = findViewById(R.id.title);
        rightButton = findViewById(R.id.right_btn);
        backLayout.setOnClickListener(this);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setText(titleText);
        // 仅当指定了才会
        if (titleTypeface != null) {
            titleView.setTypeface(titleTypeface);
        }
        titleView.getPaint().setFakeBoldText(titleBold);
        backImage.setImageResource(backIconRes);
        rightButton.setText(rightText);
        if (rightBgRes != -1) {
            rightButton.setBackground(getResources().getDrawable(rightBgRes));
        } else {
            rightButton.setBackground(null);
        }
        if (rightDrawableRes != -1) {
            Drawable drawable = getResources().getDrawable(rightDrawableRes);
            // setCompoundDrawablesRelative draws nothing for a drawable without bounds, so its
            // intrinsic size is set first; the drawable goes on the end side of the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rightButton.setCompoundDrawablesRelative(null, null, drawable, null);
        }
    }

    public boolean isBackVisible() {
        return backLayout.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the context is cast to Activity and finished, so a bar built with any
        // other kind of context throws here.
        if (v.getId() == R.id.back_layout) {
            if (backClickListener != null) {
                backClickListener.onBackClick();
            } else {
                Activity activity = (Activity) context;
                activity.finish();
            }
        }
    }

    public void setBackImage(@DrawableRes int id) {
        backImage.setImageResource(id);
    }

    public void setBackVisibility(int visibility) {
        if (visibility != backLayout.getVisibility()) {
            backLayout.setVisibility(visibility);
        }
    }

    public void setContentGravity(int aligment) {
        // Vertical and horizontal centering are always combined with the given alignment bits.
        titleView.setGravity(Gravity.CENTER | aligment);
    }

    public void setOnClickBackListener(BackClickListener click) {
        backClickListener = click;
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Any exception from loading or applying the font, such as an unknown resource id, is
     * swallowed and the current typeface stays.
     */
    public void setTitleFontFace(@FontRes int id) {
        Typeface typeface;
        try {
            typeface = ResourcesCompat.getFont(context, id);
            titleView.setTypeface(typeface);
        } catch (Exception ignore) { }
    }
}
