/*
 * Lays children out left to right in rows, starting a new row whenever the next child plus its
 * horizontal margins would pass the available width. onMeasure measures each child and sizes the
 * group from the sum of row heights and the widest row. onLayout repeats the same wrapping against
 * the final width, stores the rows in lines and childHeights, and positions every child. Both
 * passes cast child layout params to MarginLayoutParams, so children must carry them, and neither
 * pass subtracts padding.
 */
package evrerex.evrerex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Rows from the last onLayout in child order; childHeights holds each row's height at the same
     * index, and both are cleared and rebuilt on every layout.
     */
    public List<List<View>> lines = new ArrayList<List<View>>();
    private List<Integer> childHeights = new ArrayList<Integer>();
    public boolean enabled = true;
    public boolean expanded = true;

    /**
     * 在代码中创建对象时调用
     */
    public FlowLayout(Context context) {
        super(context);
    }

    /**
     * 在xml中创建对象并使用自定义属性时调用
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 只有在明确指定了View的style时才会调用
     */
    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Children inflated from XML get MarginLayoutParams here, which the casts in onMeasure and
     * onLayout depend on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // 获取子View的大小之后, 决定所有子View摆放在什么位置！
    // 安排每一个子View
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping here uses the laid-out width, so the rows match onMeasure only when this equals
        // the width size given to onMeasure.
        int width = getWidth();

        int lineHeight = 0; // 当前的行的高度
        int mLineWidth = 0; // 当前的行的宽度

        int cCount = getChildCount();

        // 清空集合
        lines.clear();
        childHeights.clear();

        // 将每行的子View存储在集合中
        List<View> lineViews = new ArrayList<View>();

        // 遍历所有的子View
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // Margins count toward the fit: with width 300 and children 120, 120 and 100 wide
            // (margins included), the first two share a row at 240, while the third would reach
            // 340 and starts a second row.
            if (mLineWidth + cWidth + lp.leftMargin + lp.rightMargin <= width) {
                lineViews.add(child);
                mLineWidth += cWidth + lp.leftMargin + lp.rightMargin;
                lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            } else {
                // A child wider than the whole row also lands here while the current row is still
                // empty, which records an empty row of height 0 before it.
                lines.add(lineViews);
                childHeights.add(lineHeight);

                lineViews = new ArrayList<View>();

                lineViews.add(child);

                mLineWidth = cWidth + lp.leftMargin + lp.rightMargin;

                lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
            }

            // The last child closes the pending row, which otherwise would never be added; with no
            // children the loop never runs and lines stays empty.
            if (i == cCount - 1) {
                lines.add(lineViews);
                childHeights.add(lineHeight);
            }
        }

        int curTop = 0;
        for (int i = 0; i < lines.size(); i++) {
            List<View> views = lines.get(i);

            int lineTop = curTop;
            int lineHeight0 = childHeights.get(i);

            int curLeft = 0;

            for (View view : views) {
                int cWidth = view.getMeasuredWidth();
                int cHeight = view.getMeasuredHeight();

                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();

                int childLeft = curLeft + lp.leftMargin;
                // Each child sits at the row's top plus its own top margin, so children in a row
                // align at the top rather than being centered.
                int childTop = lineTop + lp.topMargin ;
                int childRight = childLeft + cWidth;
                int childBottom = childTop + cHeight;

                view.layout(childLeft, childTop, childRight, childBottom);

                curLeft += cWidth + lp.leftMargin + lp.rightMargin;

            }
            // Rows stack by the height of their tallest child, margins included.
            curTop += lineHeight0;

        }
    }

    /**
     * 1. 计算内部子View的大小 2. 进行自测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = 0; // 自己的宽度
        int height = 0; // 自己的高度

        // 一行的宽度/高度
        int lineWidth = 0;
        int lineHeight = 0;

        // 获取当前ViewGroup的宽度

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under UNSPECIFIED this size may be 0, and then every child with a width wraps onto its
        // own row.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量每一个子View的宽高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // 得到LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            // 获取当前子View所占的宽高，包括边距
            int cWidth2 = cWidth + lp.leftMargin + lp.rightMargin;
            int cHeight2 = cHeight + lp.topMargin + lp.bottomMargin;


            if (lineWidth + cWidth2 <= widthSize) { // 不换行的情况
                lineWidth += cWidth2;
                lineHeight = Math.max(lineHeight, cHeight2);
            } else { // 换行
                // Closing a row keeps the widest row seen so far and adds the row's height to the
                // total.
                width = Math.max(width, lineWidth);
                height += lineHeight;

                lineWidth = cWidth2;
                lineHeight = cHeight2;
            }

            // 到达最后一个元素
            if (i == cCount - 1) {
                // Adds the final row, as onLayout does; for AT_MOST and UNSPECIFIED the computed
                // sizes are used as they are, without being clamped to the given size.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }


        // EXACTLY 模式下使用给定尺寸，否则使用计算出的尺寸
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }
}
