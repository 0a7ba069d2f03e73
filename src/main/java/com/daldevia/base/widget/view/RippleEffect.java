package com.daldevia.base.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Ripple drawn by its host view: a touch starts a circle at the touch point that grows to the
 * farthest corner while fading out. The host forwards draw, size and touch calls to it.
 */
public class RippleEffect {

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private int duration = 300;
    private int width;
    private int height;
    private float centerX;
    private float centerY;
    private float radius;
    private ValueAnimator animator;

    public RippleEffect(Context context, View view, AttributeSet attrs, int color) {
        this.view = view;
        this.color = color;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(Canvas canvas) {
        if (animator == null || radius <= 0f) {
            return;
        }
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    /**
     * A down event starts a ripple and is consumed so the rest of the gesture arrives; other
     * events return what the host view returned.
     */
    public boolean onTouchEvent(MotionEvent event, boolean handled) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && view.isEnabled()) {
            startRipple(event.getX(), event.getY());
            return true;
        }
        return handled;
    }

    private void startRipple(float x, float y) {
        if (animator != null) {
            animator.cancel();
        }
        centerX = x;
        centerY = y;
        float dx = Math.max(x, width - x);
        float dy = Math.max(y, height - y);
        final float maxRadius = (float) Math.sqrt(dx * dx + dy * dy);
        final int alpha = Color.alpha(color);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            radius = maxRadius * fraction;
            paint.setAlpha((int) (alpha * (1f - fraction)));
            view.invalidate();
        });
        animator.start();
    }
}
