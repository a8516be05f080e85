/*
 * Draws a ring countdown: a full background ring, with a foreground arc that grows clockwise from
 * 12 o'clock while a linear ValueAnimator runs from 0 to 100 over the time given to
 * setCountdownTime. Each animator update turns the value into degrees in mCurrentProgress and
 * redraws. The listener is told when the value reaches 100. Callers set the time first and then
 * call startCountDown; pause, resume and cancleCountDdwn act only on the animator that
 * startCountDown created.
 */
package com.lz.localgamessxl.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lz.localgamessxl.R;

public class CircleProgressbar extends View {

    /**
     * mRingWillFinishColor replaces the background ring colour once the progress passes 252
     * degrees.
     */
    private int mRingColor, mRingBgColor, mRingWillFinishColor;

    private float mRingWidth;

    private Paint mPaint;

    private int mWidth, mHeight;

    private RectF mRectF;

    private float mCurrentProgress;

    private long mAnimationTime;

    private ValueAnimator valueAnimator;

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes come from the CountDownView styleable; the ring width falls back to 40 px
        // when it is not set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        mRingColor = typedArray.getColor(R.styleable.CountDownView_ringColor, context.getResources().getColor(R.color
                .colorAccent));
        mRingWillFinishColor = typedArray.getColor(R.styleable.CountDownView_ringWillFinishColor, context
                .getResources()
                .getColor(R.color.colorPrimaryDark));
        mRingBgColor = typedArray.getColor(R.styleable.CountDownView_ringBgColor, context.getResources().getColor(R
                .color.colorPrimaryDark));
        mRingWidth = typedArray.getDimensionPixelSize(R.styleable.CountDownView_ringWidth, 40);
        typedArray.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        // Clears the will-not-draw flag so that onDraw is always invoked for this view.
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // The stroke is centred on the arc path, so the oval is inset by half the ring width on
        // every side to keep the ring inside the view; for example, a 200 px view with a 40 px
        // ring gets the rect 20..180.
        mRectF = new RectF(0.0f + mRingWidth / 2.0f, 0.0f + mRingWidth / 2.0f, mWidth - mRingWidth / 2.0f, mHeight -
                mRingWidth / 2.0f);
    }

    /**
     * Only stores the duration. A running countdown keeps its old duration; the new value is used
     * at the next startCountDown.
     */
    public void setCountdownTime(long animationTime) {
        mAnimationTime = animationTime;
        invalidate();
    }

    /**
     * Builds a fresh one-shot animator from 0 to 100 with even speed, so the value grows in
     * proportion to elapsed time.
     */
    private ValueAnimator getValueAnimator(long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);
        return valueAnimator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        //drawBackground
        if (mCurrentProgress <= 252.0f) {
            mPaint.setColor(mRingBgColor);
        } else {
            mPaint.setColor(mRingWillFinishColor);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        // A sweep of -360 covers the whole circle, so the background is always a complete ring.
        canvas.drawArc(mRectF, -90, -360, false, mPaint);

        //drawForeground
        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        // Starting at -90 puts the arc's origin at the top, and the positive sweep runs clockwise;
        // a progress of 0 draws nothing.
        canvas.drawArc(mRectF, -90, mCurrentProgress, false, mPaint);
    }

    /**
     * Resets to an empty ring and cancels any earlier animator first, so that two animators never
     * write mCurrentProgress at the same time.
     */
    public void startCountDown() {
        mCurrentProgress = 0.0F;
        invalidate();

        cancleCountDdwn();
        valueAnimator = getValueAnimator(mAnimationTime);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = Float.valueOf(String.valueOf(valueAnimator.getAnimatedValue()));
                // The int cast truncates to whole degrees, so a value of 72.9 gives 262.44, which
                // becomes 262.
                mCurrentProgress = (int) (currentValue / 100.0f * 360.0f);
                invalidate();
                // The value only reaches exactly 100 at the end of a full run, so a cancelled
                // countdown never fires countDownFinished.
                if (currentValue == 100.0f) {
                    if (mListener != null) {
                        mListener.countDownFinished();
                    }
                }
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });
    }

    /**
     * Does nothing if no countdown has been started, or after cancleCountDdwn.
     */
    public void pause() {
        if (valueAnimator != null) {
            valueAnimator.pause();
        }
    }

    public void resume() {
        if (valueAnimator != null) {
            valueAnimator.resume();
        }
    }

    /**
     * Nulls the animator after cancelling it, so pause and resume do nothing until the next
     * startCountDown.
     */
    public void cancleCountDdwn() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    public interface OnCountDownListener {
        void countDownFinished();
    }

    private OnCountDownListener mListener;

    /**
     * The listener may stay null; the update callback checks for null before calling it.
     */
    public void setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
    }
}
