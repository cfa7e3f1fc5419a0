package evrerex.evrerex.Adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import evrerex.evrerex.Utils.ClickHandler;
import evrerex.evrerex.View.ListPopuScreenMenuView;

/**
 * Tab menu contract: for each index, the LinearLayout overload supplies the tab header and the
 * FrameLayout overload its content. The overloads differ only in container type.
 */
public abstract class ScreenMenuAdapter {

    private ClickHandler helper;

    /**
     * tab对应内容
     */
    public abstract View createView(int position, FrameLayout parentContainer, ListPopuScreenMenuView popupView);

    /**
     * tabView
     */
    public abstract View createView(int position, LinearLayout parentContainer, ListPopuScreenMenuView popupView);

    /**
     * Optional hook, empty unless a subclass overrides it.
     */
    public void onReset() {
    }

    /**
     * @param tabView tab
     */
    public abstract void onTabUnselected(View tabView);

    /**
     * @param tabView  tab
     * @param position 位置
     */
    public abstract void onTabSelected(View tabView, int position);

    /**
     * @param tabNew   选中tab
     * @param tabOld   上一个
     * @param oldPosition 上一个的位置
     * @param position 位置
     */
    public abstract void onTabChanged(View tabNew, View tabOld, int position, int oldPosition);


    public void setHelper(ClickHandler helper) {
        this.helper = helper;
    }

    /**
     * setHelper must be called before this, or helper is null.
     */
    public void refreshTab(View tabView) {
        helper.onClick(tabView);
    }

}
