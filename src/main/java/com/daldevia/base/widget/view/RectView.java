/*
 * Animates a line segment, snakeLength pixels long, that runs clockwise around the view's border,
 * together with a copy reflected through the view's center. Each onDraw derives the tail and an
 * optional corner point from the head, draws both copies, then queues a REFRESH_MESSAGE.
 * RefreshHandler answers that message by requesting a redraw and moving the head 50 pixels with
 * advance, so the loop continues only while the view keeps being drawn.
 */
package com.daldevia.base.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.daldevia.base.R;

import java.lang.ref.WeakReference;

import app.util2.LogUtil;

public class RectView extends View {

    /**
     * Holds the view through a WeakReference so that queued refresh messages do not keep a
     * detached view alive; once the view is collected, messages are dropped and the loop ends.
     */
    public static class RefreshHandler extends Handler {

        public WeakReference<RectView> view;

        public RefreshHandler(RectView rectView) {
            view = new WeakReference<>(rectView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // postInvalidate only schedules the next onDraw, so advance, which runs right away,
            // has already moved the head when that draw reads it.
            if (msg.what == REFRESH_MESSAGE) {
                if (this.view != null && this.view.get() != null) {
                    this.view.get().postInvalidate();
                    stepFrame(this.view.get());
                }
            }
        }
    }

    public Path primaryPath;
    public Path secondaryPath;
    public Paint strokePaint;
    public Paint secondPaint;

    public int width;
    public int height;

    public Point head;
    /**
     * Length of the segment in pixels, measured along the border; at construction and on each
     * layout the tail starts this far to the right of the head.
     */
    public int snakeLength = 400;
    public Point tail;
    public Point turnPoint;
    public Point mirroredHead;
    public Point mirroredTail;
    public Point mirroredTurn;

    public static int refreshDelay = 10;
    public int maxStep = 30;
    public RefreshHandler refreshHandler;
    public static final int REFRESH_MESSAGE = 1001;
    // 1,right; 2,down; 3,left; 4,up;
    public int direction = 1;
    // 是否运行
    public volatile boolean running = false;

    /**
     * Read only when the paints are built in the constructor, so changing it later does not change
     * the stroke.
     */
    public int strokeWidth = 15;

    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryPath = new Path();
        secondaryPath = new Path();
        head = new Point(0, 0);
        tail = new Point(snakeLength, 0);
        // -1 marks a segment with no corner; the head is clamped to zero or more and corners lie
        // on the border, so -1 is never a real position.
        turnPoint = new Point(-1, -1);
        mirroredHead = new Point(0, 0);
        mirroredTail = new Point(snakeLength, 0);
        mirroredTurn = new Point(-1, -1);
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setColor(getResources().getColor(R.color.colorAccent));
        this.secondPaint = new Paint();
        this.secondPaint.setStyle(Paint.Style.STROKE);
        this.secondPaint.setAntiAlias(true);
        this.secondPaint.setStrokeWidth(this.strokeWidth);
        this.secondPaint.setColor(getResources().getColor(R.color.colorAccent));
        // move point
        this.refreshHandler = new RefreshHandler(this);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass resets the head to the top-left corner, so the animation starts over
        // whenever the view is laid out again.
        this.width = right - left;
        this.height = bottom - top;
        this.head = new Point(0, 0);
        this.tail = new Point(snakeLength, 0);
        this.turnPoint = new Point(-1, -1);
    }

    public static void stepFrame(RectView snakeView) {
        snakeView.advance();
    }

    /**
     * Picks the edge from the head's position: top edge moves right, right edge down, bottom edge
     * left, left edge up. At (width, 0) the first test fails because x is no longer below width,
     * so the head turns down. Before layout, width and height are 0, no branch matches and the
     * head stays put.
     */
    public final void advance() {
        if (this.head.y == 0 && this.head.x < this.width) {
            this.head.x += 50;
            direction = 1;
        } else if (this.head.x == this.width && this.head.y < this.height) {
            this.head.y += 50;
            direction = 2;
        } else if (this.head.y == this.height && this.head.x <= this.width && this.head.x > 0) {
            this.head.x -= 50;
            direction = 3;
        } else if (this.head.x == 0 && this.head.y > 0) {
            this.head.y -= 50;
            direction = 4;
        }
        // clamp
        clampHead();
    }

    public final int clampLength(int needLength) {
        if (needLength > this.maxStep) {
            return this.maxStep;
        }
        return needLength;
    }

    /**
     * Pins the head onto the border so the equality tests in advance can match: with width 1030, x
     * goes from 1000 to 1050, is pulled back to 1030, and then the head turns down.
     */
    public final void clampHead() {
        if (this.head.x > this.width) {
            this.head.x = this.width;
        }
        if (this.head.y > this.height) {
            this.head.y = this.height;
        }
        if (this.head.x < 0) {
            this.head.x = 0;
        }
        if (this.head.y < 0) {
            this.head.y = 0;
        }
    }

    // 绘制中心对称的镜像路径
    public final void drawMirrorPath(Canvas canvas) {
        // Reflects each point through the center, (x, y) to (width - x, height - y); in a 1000 by
        // 600 view the head (800, 0) maps to (200, 600).
        this.mirroredHead.x = width - this.head.x;
        this.mirroredHead.y = height - this.head.y;
        // 有转折点时镜像转折点
        if (this.turnPoint.x != -1) {
            this.mirroredTurn.x = width - this.turnPoint.x;
            this.mirroredTurn.y = height - this.turnPoint.y;
        }
        // make tail
        this.mirroredTail.x = width - this.tail.x;
        this.mirroredTail.y = height - this.tail.y;
        Path newW = new Path();
        newW.moveTo(this.mirroredHead.x, this.mirroredHead.y);
        if (this.turnPoint.x != -1) {
            newW.lineTo(this.mirroredTurn.x, this.mirroredTurn.y);
        }
        newW.lineTo(this.mirroredTail.x, this.mirroredTail.y);
        canvas.drawPath(newW, this.strokePaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 转折点复位
        this.turnPoint.y = -1;
        this.turnPoint.x = -1;
        // 向右 尾部起点为 x轴方向 尾部x值为 0
        if (this.head.y <= 0 && this.head.x < width) {
            // 是转折点
            final int curLen = this.snakeLength - (this.width - this.head.x);
            // On the top edge the tail lies snakeLength ahead of the head, and the part that does
            // not fit before the right edge continues down it. Width 1000, head x 800: 400 - 200 =
            // 200, so the corner is (width, 0) and the tail is (width, 200).
            if (curLen > 0) {
                this.tail.y = curLen;
                this.tail.x = this.width;
                this.turnPoint.y = 0;
                this.turnPoint.x = this.width;
            } else {
                this.tail.y = 0;
                this.tail.x = this.head.x + this.snakeLength;
            }
        } else if (this.head.x >= width && this.head.y < height) {
            // 超出幕布 转折点
            final int curLen = this.snakeLength - (this.height - this.head.y);
            if (curLen > 0) {
                this.tail.x = width - curLen;
                this.tail.y = height;
                this.turnPoint.x = width;
                this.turnPoint.y = height;
            } else {
                this.tail.x = width;
                this.tail.y = this.head.y + this.snakeLength;
            }
        } else if (this.head.y >= height && this.head.x < width && this.head.x >= 0) {
            // 向左
            final int curLen = this.snakeLength - this.head.x;
            if (curLen > 0) {
                this.tail.y = height - curLen;
                this.tail.x = 0;
                this.turnPoint.y = height;
                this.turnPoint.x = 0;
            } else {
                this.tail.y = height;
                this.tail.x = this.head.x - this.snakeLength;
            }
        } else if (this.head.x <= 0 && this.head.y < height) {
            // 向上
            final int curLen = this.snakeLength - this.head.y;
            if (curLen > 0) {
                this.tail.x = curLen;
                this.tail.y = 0;
                this.turnPoint.x = 0;
                this.turnPoint.y = 0;
            } else {
                this.tail.x = 0;
                this.tail.y = this.head.y - this.snakeLength;
            }

        }
        new StringBuilder().append(head.toString()).append("  ").append(turnPoint.toString()).append(" ").append(tail.toString());
        this.primaryPath = new Path();
        this.secondaryPath = new Path();
        this.primaryPath.moveTo(this.head.x, this.head.y);
        // With a corner, primaryPath covers head to corner and secondaryPath covers corner to
        // tail, each drawn with its own paint; without a corner, secondaryPath stays empty.
        if (this.turnPoint.x != -1) {
            this.primaryPath.lineTo(this.turnPoint.x, this.turnPoint.y);
            this.secondaryPath.moveTo(this.turnPoint.x, this.turnPoint.y);
            this.secondaryPath.lineTo(this.tail.x, this.tail.y);
        } else {
            this.primaryPath.lineTo(this.tail.x, this.tail.y);
        }
        canvas.drawPath(this.primaryPath, this.strokePaint);
        canvas.drawPath(this.secondaryPath, this.secondPaint);
        drawMirrorPath(canvas);
        // Dropping any pending refresh before queuing a new one keeps a single message in flight,
        // so redraws triggered from elsewhere do not speed up the animation.
        this.refreshHandler.removeCallbacksAndMessages(null);
        LogUtil.logDebug("abc anni");
        this.refreshHandler.sendEmptyMessageDelayed(REFRESH_MESSAGE, refreshDelay);
    }

}
