/*
 * A sliding on/off switch drawn entirely on a canvas: a rounded grey track, an overlay in onColor
 * whose alpha follows the knob position, and a white circular knob. onMeasure fixes the size and
 * calls initPositions, which derives the knob radius and travel range and parks the knob at the
 * end matching checked. Touch moves drag the knob directly, and ACTION_UP hands off to
 * animateToState, which slides it to one end. Only when that animation ends are checked,
 * dragStartX and the SlideListener updated, so the listener fires once per release and never
 * during a drag.
 */
package evrerex.evrerex.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import evrerex.evrerex.R;
import evrerex.evrerex.Utils.PrefUtils;

public class SlideSwitchButton extends View {
    private int width = 280;
    private int height = 140;


    private int minThumbX;//滑块离背景左边距
    private int maxThumbX;//滑块移动范围
    private int thumbX;//滑块当前X坐标

    private int knobRadius; //滑块半径
    private int fillAlpha; //背景动画//遮挡了滑块背景的透明度，仅展示onColor
    private RectF trackRect = new RectF();//背景图
    private int cornerRadius; //背景弧度
    private int touchDownX;
    /**
     * Knob x where the current drag began; a move adds the finger offset to it, and it is reset on
     * release and at animation end.
     */
    private int dragStartX = 6;
    private boolean checked;
    private boolean animating = false;//动画进行中

    private SlideListener slideListener = null;

    private Paint paint = new Paint();
    private int onColor;





    /**
     * Construct.
     */
    public SlideSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param defStyle An attribute in the current theme that contains a reference to a style resource
     *                 that supplies default values for the view. Can be 0 to not look for defaults.
     */
    public SlideSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setAntiAlias(true);

        // When the boolean stored under "wifi" in PrefUtils is true, a missing checked attribute
        // defaults to true, otherwise to false; onColor is read the same way in both branches.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.slideswitch);
        boolean ifchecked = PrefUtils.getBoolean(context, "wifi");
        if (null != a && ifchecked) {
            onColor = a.getColor(R.styleable.slideswitch_onColor, Color.parseColor("#ff8053"));
            checked = a.getBoolean(R.styleable.slideswitch_checked, true);
            a.recycle();
        } else {
            onColor = a.getColor(R.styleable.slideswitch_onColor, Color.parseColor("#ff8053"));
            checked = a.getBoolean(R.styleable.slideswitch_checked, false);
        }

    }

    /**
     * With the default 280x140 size: knobRadius = (140-12)/2 = 64, cornerRadius = 70, and the
     * knob's left x ranges from 6 to 280-128-6 = 146, leaving a 6px margin on each side. Since
     * onMeasure calls this on every measure pass, the knob is snapped back to the end that matches
     * checked each time.
     */
    public void initPositions() {
        knobRadius = (height - 6*2) /2;
        cornerRadius = height /2;
        minThumbX = 6;
        maxThumbX = width - knobRadius* 2 - 6 ;
        if (checked) {
            thumbX = maxThumbX;
            fillAlpha = 255;
        } else {
            thumbX = 6;
            fillAlpha = 0;
        }
        dragStartX = thumbX;
    }


    /**
     * Animates thumbX from its current value to maxThumbX or minThumbX over 300 ms, recomputing
     * fillAlpha on every frame so the colour fades in as the knob moves right.
     */
    public void animateToState(final boolean toChecked) {

        ValueAnimator animator = ValueAnimator.ofInt(thumbX, toChecked ? maxThumbX : minThumbX);
        animator.setDuration(300);

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbX = (Integer) animation.getAnimatedValue();
                // Alpha scales linearly with knob position: at thumbX 73 of 146 it is 255*73/146 =
                // 127.
                fillAlpha = (int) (255f * thumbX / maxThumbX);
                postRefresh();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (toChecked) {
                    checked = true;
                    if (slideListener != null) {
                        slideListener.onSwitchChanged(true, SlideSwitchButton.this);
                    }
                    dragStartX = maxThumbX;
                } else {
                    checked = false;
                    if (slideListener != null) {
                        slideListener.onSwitchChanged(false, SlideSwitchButton.this);
                    }
                    dragStartX = minThumbX;

                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
        });
    }

    /**
     * invalidate may only be called on the UI thread; from any other thread the redraw is posted
     * instead.
     */
    public void postRefresh() {
        if (Looper.getMainLooper() == Looper.myLooper()) invalidate();
        else postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        //绘制矩形
        paint.setColor(Color.GRAY);
        // The track is reset to the full measured size on every draw, so it follows any change
        // made in onMeasure.
        trackRect.set(0, 0, width, height);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        //绘制遮挡后的颜色
        paint.setColor(onColor);
        // setAlpha must come after setColor, because setColor also replaces the paint's alpha; the
        // later setColor(WHITE) restores full opacity for the knob.
        paint.setAlpha(fillAlpha);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        //绘制圆形
        paint.setColor(Color.WHITE);
        // The knob centre is at thumbX + knobRadius horizontally and 6 + knobRadius vertically,
        // i.e. 70 for the default height, which centres it in the track.
        canvas.drawCircle(thumbX + knobRadius, 6 + knobRadius, knobRadius, paint);

    }


    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {


        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            // Only an exact size from the parent replaces the 280x140 defaults; with any other
            // mode the defaults are kept whatever the parent allows.
            width = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);

        initPositions();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (animating){
            super.onTouchEvent(ev);
        }

        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = (int) ev.getRawX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Raw screen x is used, so the offset is measured from where the finger went down:
                // starting at dragStartX 6 and moving 100px puts the knob at 106, limited to the
                // range 6 to 146.
                int xPos = (int) ev.getRawX() - touchDownX + dragStartX;
                if (xPos > maxThumbX) xPos = maxThumbX;
                if (xPos < minThumbX) xPos = minThumbX;
                if (xPos < minThumbX || xPos > maxThumbX) {
                    break;
                }
                thumbX = xPos;
                fillAlpha = (int) (255f * thumbX / maxThumbX);
                postRefresh();
                break;
            }
            case MotionEvent.ACTION_UP: {
                int dx = (int) (ev.getRawX() - touchDownX);
                dragStartX = thumbX;
                // Releasing past the midpoint goes to checked, otherwise to unchecked: at thumbX
                // 100 with max 146 the test is 100 > 73, so the switch turns on.
                boolean toCheck = dragStartX > maxThumbX / 2;
                // A movement under 3px counts as a tap and flips the result, so a tap on the
                // unchecked knob at 6 gives false, is inverted to true, and turns the switch on.
                if (Math.abs(dx) < 3) {//if 干扰过大 设置区间为 小于3
                    toCheck = !toCheck;//反向处理
                }
                animateToState(toCheck);
                break;
            }
        }
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving after DOWN.
        return true;
    }


    public void setSlideListener(SlideListener listener) {
        slideListener = listener;
    }

    public interface SlideListener {
        void onSwitchChanged(boolean open, View view);
    }
}
