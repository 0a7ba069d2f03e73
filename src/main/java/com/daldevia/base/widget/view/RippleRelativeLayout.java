/*
 * RelativeLayout that hands its size changes, touches and drawing to a RippleEffect, and can clip
 * that drawing to a centered circle.
 */
package com.daldevia.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.daldevia.base.R;

public class RippleRelativeLayout extends RelativeLayout {
    public Context context;

    public boolean drawCircle;

    public RippleEffect rippleEffect;

    public final int rippleDuration = 500;

    public Path path;

    public RippleRelativeLayout(Context context, AttributeSet attrs ) {
        super(context, attrs);
        this.context = context;
        // Reads the PreferenceItem attributes: the ripple color, with a fallback when it is unset,
        // and whether to clip to a circle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceItem);
        int colorInt = typedArray.getColor(R.styleable.PreferenceItem_pre_item_color, Color.argb(141, 141, 141, 141));
        drawCircle = typedArray.getBoolean(R.styleable.PreferenceItem_isDrawCircle, false);
        typedArray.recycle();

        rippleEffect = new RippleEffect(context, this, null, colorInt);
        rippleEffect.setDuration(rippleDuration);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawCircle) {
            if (path == null) {
                path = new Path();
            }
            // The circle fits the shorter side: a 200 by 120 view gets radius 60, centered at
            // (100, 60).
            float radius2 = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2f;
            path.reset();
            path.addCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, radius2, Path.Direction.CW);
            // The clip comes after super.onDraw, so it limits the ripple drawn next; if clipPath
            // throws, the exception is dropped and the ripple draws unclipped.
            try {
                canvas.clipPath(path);
            } catch (Exception e) {

            }
        }
        rippleEffect.draw(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        rippleEffect.onSizeChanged(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = super.onTouchEvent(event);
        // super.onTouchEvent runs first and its result goes to the ripple, whose answer becomes
        // this view's return value.
        return rippleEffect.onTouchEvent(event, res);
    }

}
