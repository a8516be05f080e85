/*
 * Draws a ring that fills a progress arc from 0 up to an end percentage over a set time.
 * setCountdownTime stores the duration and the end value, and startCountDown then drives a linear
 * ValueAnimator whose values are turned into sweep degrees and drawn counter-clockwise from the
 * top over a full background ring. pause, resume and cancleCountDdwn act on the current animator,
 * and a listener is told when the animated value reaches the end value.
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

public class CircleCntFinishProgressbar extends View {

    private Paint mPaint;//画笔
    private int mRingColor;//圆环颜色
    private int mRingBgColor;//圆环背景颜色
    private float mRingWidth;//圆环宽度
    private int mWidth;//view宽度
    private int mHeight;//view高度
    private float mCurrentProgress;//当前圆环进度
    private long mAnimationTime;//倒计时时间
    private RectF mRectF;
    private OnCountDownListener mListener;
    /**
     * The end of the animation in percent, where 100 is a full ring.
     */
    private int mIntEndProgress = 100;

    public CircleCntFinishProgressbar(Context context) {
        this(context, null);
    }

    public CircleCntFinishProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCntFinishProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        mRingColor = ta.getColor(R.styleable.CountDownView_ringColor, context.getResources().getColor(R.color.colorAccent));
        mRingBgColor = ta.getColor(R.styleable.CountDownView_ringBgColor, context.getResources().getColor(R.color.colorPrimaryDark));
        // An unset ring width falls back to 40 pixels.
        mRingWidth = ta.getDimensionPixelSize(R.styleable.CountDownView_ringWidth, 40);
        ta.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);

        setWillNotDraw(false);                          // 重写onDraw()回调(View可能在viewGroup中)
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // Insets the oval by half the stroke so the whole ring width stays inside the view; a
        // 200x200 view with a 40 px ring gives an oval from 20 to 180.
        mRectF = new RectF(0 + mRingWidth / 2, 0 + mRingWidth / 2, mWidth - mRingWidth / 2, mHeight - mRingWidth / 2);
    }

    //参数倒计时时间
    public void setCountdownTime(long mAnimationTime, int mEndProgress) {
        // These values are read only by the next startCountDown, so an animator that is already
        // running keeps its old duration and end value.
        this.mAnimationTime = mAnimationTime;
        mIntEndProgress = mEndProgress;
        invalidate();
    }

    //倒计时动画
    private ValueAnimator valueAnimator;

    private ValueAnimator getValueAnimator(long animationTime) {
        // The animator runs in percent, not degrees, and the update listener converts the values.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mIntEndProgress);
        valueAnimator.setDuration(animationTime);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);
        return valueAnimator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画圆环
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setColor(mRingBgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        // A -360 sweep draws the full background circle, starting at the top.
        canvas.drawArc(mRectF, -90, -360, false, mPaint);
        //画进度圆环
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        // A negative sweep makes the progress grow counter-clockwise from the top.
        canvas.drawArc(mRectF, -90, -mCurrentProgress, false, mPaint);


    }

    //开启倒计时动画
    public void startCountDown() {

        mCurrentProgress = 0;
        invalidate();
        // Any earlier animator is cancelled before a new one replaces it, so only one runs at a
        // time.
        cancleCountDdwn();
        valueAnimator = getValueAnimator(mAnimationTime);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // The animated value is a Float and is read back through its string form.
                float progress = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
                // Converts percent to degrees and drops the fraction: 37.5 gives 135, and 33.3
                // gives 119.
                mCurrentProgress = (int) (progress / 100 * 360);
                invalidate();

                //进度到达终点时通知监听
                if (progress == mIntEndProgress && mListener != null) {
                    mListener.countDownFinished();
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

    public void pause() {
        if (valueAnimator != null) {
            // pause and resume do nothing before a start or after a cancel, because the animator
            // field is null then.
            valueAnimator.pause();
        }
    }

    public void resume() {
        if (valueAnimator != null) {
            valueAnimator.resume();
        }
    }

    public void cancleCountDdwn() {

        if (valueAnimator != null) {
            valueAnimator.cancel();
            // Clearing the field turns pause and resume into no-ops until the next start.
            valueAnimator = null;
        }
    }

    //倒计时进度结束监听
    public interface OnCountDownListener {
        void countDownFinished();
    }

    //设置倒计时结束监听
    public void setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
    }
}
