/*
 * Drop-down filter menu with a row of tabs on top, a 1px divider, and below them a frame holding a
 * tinted mask and a popup container that shows one popup at a time. setAdapter asks the adapter
 * for up to three tabs and popups. A tab click runs selectTab, which opens, switches or closes the
 * popup and reports each change to the adapter. Opening and closing play animations that report to
 * this view; tab clicks are ignored while one runs, and onAnimationEnd finishes a close by hiding
 * the popup and clearing selectedIndex.
 */
package evrerex.evrerex.View;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import evrerex.evrerex.Adapter.ScreenMenuAdapter;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.ClickHandler;

import java.util.ArrayList;

public class ListPopuScreenMenuView extends LinearLayout
        implements View.OnClickListener, Animation.AnimationListener {
    FrameLayout menuMask;
    private LinearLayout tabBar;
    private FrameLayout popupContainer;
    private View maskView;
    private ScreenMenuAdapter adapter;
    private int maskColor = 0x88888888;
    protected int popupHeight = 0;
    /**
     * Holds -1 while no popup is shown; otherwise it is the tag of the open tab and the index of
     * the visible child in popupContainer. After a close it stays set until onAnimationEnd resets
     * it.
     */
    protected int selectedIndex = -1;
    /**
     * Set by openPopup and cleared by closePopup; onAnimationEnd does its close work only when
     * this is false.
     */
    protected boolean isOpen = false;
    /**
     * Tabs in the order added; each tab's tag is its index here.
     */
    protected ArrayList<View> menuItems;
    private Context context;

    public ListPopuScreenMenuView(Context context) {
        this(context, null);
    }

    public ListPopuScreenMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListPopuScreenMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Tab labels layout
        tabBar = new LinearLayout(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        tabBar.setLayoutParams(params);
        addView(tabBar);

        // 线条
        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.color_dd));
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(divider);

        // 蒙版
        menuMask = new FrameLayout(context);
        menuMask.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(menuMask);

        maskView = new View(getContext());
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(this);
        // The mask is added before the popup container, so the container is drawn on top of it in
        // the same frame.
        menuMask.addView(maskView);
        maskView.setVisibility(View.GONE);

        // popupMenu
        popupContainer = new FrameLayout(context);
        menuMask.addView(popupContainer);
        popupContainer.setBackgroundColor(Color.WHITE);
        popupContainer.setVisibility(View.GONE);

        menuItems = new ArrayList<>();

    }

    /**
     * 切换视图到指定页面
     * @param index 第几个弹出框
     */
    private void selectItem(int index) {
        // Reached only from selectTab while a popup is already open, so selectedIndex is a valid
        // index here.
        if(popupContainer.getChildAt(index) != null) {
            popupContainer.getChildAt(index).setVisibility(VISIBLE);
            popupContainer.getChildAt(selectedIndex).setVisibility(View.GONE);
        }
        // selectTab updates selectedIndex after this returns, so oldIndex is still the previously
        // open tab.
        notifySwitched(menuItems.get(index), menuItems.get(selectedIndex), index, selectedIndex);
    }

    private void selectTab(int index, View v) {
        // A tab without a popup opens nothing, so selectedIndex keeps the tab that is open.
        if (popupContainer.getChildAt(index) == null) {
            return;
        }
        // Clicking the same tab closes its popup, clicking with nothing open opens one, and
        // clicking a different tab switches the visible popup in place without replaying
        // animations.
        if (selectedIndex == index) {
            closePopup(v);
            return;
        } else if (selectedIndex == -1) {
            if(popupContainer.getChildAt(index) != null) {
                popupContainer.getChildAt(index).setVisibility(VISIBLE);
                openPopup(v, index);
            }
        } else {
            selectItem(index);
        }
        // Reached only when opening or switching; the close path returns early.
        selectedIndex = index;
    }

    private void initAttrs(AttributeSet attrs) {

    }

    private void openPopup(final View view, int index) {

        // The tab view must contain a view with id ll_screen1; its background marks the tab as
        // pressed here, and closePopup puts back the normal one.
        LinearLayout ll_iv = view.findViewById(R.id.ll_screen1);
        ll_iv.setBackgroundResource(R.drawable.select_box_press);
        isOpen = true;
        popupContainer.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);

        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in);
        // Only the popup's animation reports to this view, so animating follows it and not the
        // mask's animation.
        in.setAnimationListener(this);

        Animation maskIn = AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in);

        popupContainer.setAnimation(in);
        maskView.setAnimation(maskIn);

        notifyOpened(view, index);
    }

    /**
     * 给item项，添加OnClickListener，切换页面
     */
    private void bindItemClick(final View tab) {
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View item) {
                // Clicks during an open or close animation are dropped, so a second open or close
                // cannot start midway.
                if (animating) { return; }

                Integer index = (Integer) tab.getTag();
                selectTab(index, tab);
            }
        });
    }

    /**
     * Called when the open tab is selected again, on a mask click, and by the ClickHandler handed
     * to the adapter; the view passed must be a tab containing ll_screen1.
     */
    public void closePopup(View v) {
        isOpen = false;
        LinearLayout ll_iv = v.findViewById(R.id.ll_screen1);
        ll_iv.setBackgroundResource(R.drawable.select_box);
        // Both views go GONE at once, while the selected popup child itself is hidden only later,
        // in onAnimationEnd.
        popupContainer.setVisibility(GONE);
        maskView.setVisibility(GONE);

        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out);
        Animation maskOut = AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out);
        out.setAnimationListener(this);
        popupContainer.setAnimation(out);
        maskView.setAnimation(maskOut);

        notifyClosed(v);
    }

    protected void notifyOpened(View v, int index) {

        if (adapter != null) {
            adapter.onTabSelected(v, index);
        }
    }

    protected void notifyClosed(View v) {
        if (adapter != null) {
            adapter.onTabUnselected(v);
        }
    }

    protected void notifySwitched(View newTab, View oldTab, int newIndex, int oldIndex) {
        if (adapter != null) {
            adapter.onTabChanged(newTab, oldTab, newIndex, oldIndex);
        }
    }

    /**
     * 添加顶部切换按钮
     */
    public void addTabView(View v) {
        v.setTag(Integer.valueOf(menuItems.size()));
        tabBar.addView(v);
        menuItems.add(v);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 3.0F);
        // This replaces the weight passed above, so with width 0 every tab gets an equal share of
        // the bar, a third each with three tabs.
        params.weight = 1;
        v.setLayoutParams(params);
        bindItemClick(v);
    }

    /**
     * add popup View
     */
    public void addPopupView(View v) {
        popupContainer.addView(v);
        v.setVisibility(GONE);
    }

    private boolean animating = false;

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;

        // Only the end of a close does work here, and selectedIndex must still point at the popup
        // that was open.
        if (!isOpen && popupContainer != null) {
            Log.e("TAG", "=============================================================");
            popupContainer.getChildAt(selectedIndex).setVisibility(GONE);
            selectedIndex = -1;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        animating = true;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
    }

    @Override
    public void onClick(View view) {
        // Tapping the mask closes the open popup, passing its tab view.
        if (maskView == view) {
            if (selectedIndex != -1) {
                closePopup(menuItems.get(selectedIndex));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Half the height given by the parent: a size of 1200 gives 600.
        popupHeight = MeasureSpec.getSize(heightMeasureSpec) * 50 / 100;
        // Applied only while the container has no laid-out height yet; it writes the layout params
        // directly and then lets the adapter reset.
        if(popupHeight != 0 && popupContainer.getHeight() <= 0) {
            popupContainer.getLayoutParams().height = popupHeight;
            if (adapter != null) {
                adapter.onReset();
            }
        }
    }

    private ClickHandler listener;

    /**
     * 设置一个Adapter
     */
    public void setAdapter(ScreenMenuAdapter adapter) {
        if (adapter == null) {
            throw new NullPointerException("adapter is null...");
        }

        // Replacing an adapter removes all tabs and popups and clears menuItems, so new tags start
        // again at 0.
        if (this.adapter != null) {
            this.adapter = null;
            tabBar.removeAllViews();
            popupContainer.removeAllViews();
            menuItems.clear();
        }

        this.adapter = adapter;

        // One ClickHandler is made and kept for any later adapters.
        if (listener == null) {
            listener = new ClickHandler() {
                @Override
                public void onClick(View view) {
                    closePopup(view);
                }
            };
        }

        this.adapter.setHelper(listener);

        // Each position from 0 to 2 is requested twice, first with the tab bar as parent and then
        // with the popup container; a null result adds nothing, so tabs and popups pair up only by
        // the order in which they are added.
        for (int i= 0; i < 3; i++) {
            View tabView = this.adapter.createView(i, tabBar, this);
            if(tabView != null) {
                addTabView(tabView);
            }

            View popupView = this.adapter.createView(i, popupContainer, this);
            if (popupView != null) {
                addPopupView(popupView);
            }
        }
    }
}
