/*
 * Draws a circular progress ring: a full circle in the background color, then an arc in the
 * progress color whose sweep is progress out of max. Colors, stroke width, progress and max come
 * from XML attributes with defaults. The ring's size follows the measured width saved in
 * onMeasure, and onDraw reuses one Paint for both strokes, changing only its color between them.
 */
package evrerex.evrerex.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;

/**
 * 自定义圆环进度条控件
 *
 */
public class RoundProgress extends View {

    private int progressColor; // 进度条颜色
    private int backColor; // 背景颜色
    private float strokeWidth; // 圆环线宽
    private int progress; // 目前的进度
    private int max; // 最大进度

    private Paint paint; // 画笔

    private int viewSize; // 控件的尺寸


    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化一些自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgress);
        backColor = typedArray.getColor(R.styleable.RoundProgress_rp_backColor, Color.GRAY);
        progressColor = typedArray.getColor(R.styleable.RoundProgress_rp_progressColor, ContextCompat.getColor(context, R.color.color_53));
        strokeWidth = typedArray.getDimension(R.styleable.RoundProgress_rp_strokeWidth, AppUtils.dp2px(2));
        // Both default to 100, so a ring with no attributes draws full.
        progress = typedArray.getInteger(R.styleable.RoundProgress_android_progress, 100);
        max = typedArray.getInteger(R.styleable.RoundProgress_android_max, 100);
        typedArray.recycle();

        // 初始化操作
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Neither setter redraws; call invalidate() afterwards for the ring to change.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre uses the integer half of the width: 101 gives 50.
        int centerY = viewSize / 2; // 圆心 y 坐标
        int centerX = viewSize / 2; // 圆心 x 坐标
        // The radius is inset by half the stroke so the line stays inside the view: with viewSize
        // 100 and stroke 4, radius is 48.
        int radius = (int) (viewSize / 2 - strokeWidth / 2); // 圆环半径

        // 画背景
        paint.setColor(backColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // 画进度
        paint.setColor(progressColor);
        // The arc starts at 260 degrees, 10 short of the top, and sweeps clockwise by integer
        // math: progress 25 of max 100 gives 90 degrees. max must not be 0, since the division
        // would throw ArithmeticException. The rectangle is inset by half the stroke to match the
        // background circle.
        canvas.drawArc(new RectF(strokeWidth / 2, strokeWidth / 2, viewSize - strokeWidth / 2, viewSize
                - strokeWidth / 2), 260, progress * 360 / max, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept, so the ring's diameter follows the width whatever the height.
        viewSize = this.getMeasuredWidth();
    }
}
