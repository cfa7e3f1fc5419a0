/*
 * Builds the home screen: a looping banner pager with indicator dots above three grids of courses.
 * The grids and banner are filled by four POST requests whose JSON replies handleCourseResponse
 * parses with Gson and routes by a fixed type code. createContentView must run first, because it
 * binds the views and creates the dialog and the AutoScrollHandler that initView and every reply
 * use. One handler carries both the 3 s banner advance (message 5) and the pull-to-refresh timeout
 * (message 6), so clearing its queue on a banner reply, a drag, a touch or onDestroyView cancels
 * both. Tapping a grid item or a banner opens CourseDetailsActivity with an id under "key_free";
 * the three "more" rows switch MainActivity to a course tab.
 */
package evrerex.evrerex.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.Adapter.HomeGoodAdapter;
import evrerex.evrerex.Base.BaseFragment;
import evrerex.evrerex.Entity.HomeCourseEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.NetworkUtils;
import evrerex.evrerex.View.HorizontalScrollViewPager;
import evrerex.evrerex.View.NoScrollGridView;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网站的首页
 */

public class HomeFragment extends BaseFragment {
    //为了能改变当前条目位置，定义一个成员变量
    private int currentBannerIndex;
    /**
     * These bound fields are filled by HomeFragment_ViewBinding inside createContentView and set
     * back to null by unbinder.unbind() in onDestroyView, so code that may run after the view is
     * gone must check them for null.
     */
    @BindView(R.id.vp_home)
    HorizontalScrollViewPager vpHome;
    @BindView(R.id.ll_home_more_free)
    LinearLayout llHomeMoreFree;
    @BindView(R.id.gv_home_free)
    NoScrollGridView gvHomeFree;
    @BindView(R.id.ll_home_more_good)
    LinearLayout llHomeMoreGood;
    @BindView(R.id.gv_home_good)
    NoScrollGridView gvHomeGood;
    @BindView(R.id.ll_home_more_hot)
    LinearLayout llHomeMoreHot;
    @BindView(R.id.gv_home_hot)
    NoScrollGridView gvHomeHot;
    @BindView(R.id.home_scrollview)
    PullableScrollView homeScrollview;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * 定义点的容器的变量
     */
    private LinearLayout pointContainer;
    /**
     * Found with findViewById rather than a binding, so, like pointContainer, it is not cleared by
     * unbind.
     */
    private RelativeLayout searchLayout;
    /**
     * Created in createContentView and, only if still null, again in handleCourseResponse; shared
     * by the banner loop, the refresh timeout and the banner touch listeners.
     */
    private AutoScrollHandler autoScrollHandler;
    /**
     * Set only by a type 4 reply; BannerAdapter and BannerPageListener index it modulo its size,
     * so they rely on it being non-empty once an adapter is set.
     */
    private List<HomeCourseEntity.EntityBean> bannerList;
    private List<HomeCourseEntity.EntityBean> courseList;
    /**
     * Backing lists for the three grids; onItemClick reads the list of the tapped grid at the same
     * position its adapter shows.
     */
    private List<HomeCourseEntity.EntityBean> freeCourses;
    private List<HomeCourseEntity.EntityBean> goodCourses;
    private List<HomeCourseEntity.EntityBean> hotCourses;
    /**
     * Returned by ButterKnife.bind; calling unbind a second time throws IllegalStateException.
     */
    Unbinder unbinder;
    /**
     * Created in createContentView and shown once in initView; a pull to refresh does not show it
     * again.
     */
    private ProgressDialog loadingDialog;
    /**
     * True from the start of a user drag until the pager settles, so auto-scroll restarts after a
     * drag but not after every page change the timer makes itself.
     */
    private boolean autoScrollPaused = false;
    /**
     * Last touch-down and move coordinates on a banner image, shared by the touch listeners of all
     * banner pages.
     */
    private double touchDownX;
    private double touchDownY;
    private double touchMoveX;
    private double touchMoveY;


    /**
     * 解析课程数据
     */
    private HomeCourseEntity parseCourseEntity(String json) {
        // A new Gson per call; the reply has already passed the success check, so the same string
        // is parsed a second time, now into the entity classes.
        Gson gson = new Gson();
        return gson.fromJson(json, HomeCourseEntity.class);
    }

    /**
     * 处理所有的响应
     */
    private void handleCourseResponse(String response, int type) {
        // The type picks the target: 4 for banner, 1 for free, 2 for new (good) and 3 for top
        // (hot). The four replies can arrive in any order, and each one closes the loading dialog
        // at the end, so whichever finishes first closes it. A reply after onDestroyView is
        // dropped.
        if (refreshView == null) {
            // refreshView stands in for all bound views here: unbind nulls every bound field at
            // once, so the grids are null too.
            return;
        }
        try {
            // A body that is not JSON, or that lacks a boolean "success" key, throws
            // JSONException, which is only logged; the dialog is still dismissed below.
            JSONObject jsonObject = new JSONObject(response);
            // When success is false no list changes and refreshFinish is not called, so a pull in
            // progress ends only through the timeout.
            if (jsonObject.getBoolean("success")) {
                HomeCourseEntity homeCourseEntity = parseCourseEntity(response);
                courseList = homeCourseEntity.getEntity();
                if (type == 4) {
                    bannerList = homeCourseEntity.getEntity();
                    // Dots and adapter are rebuilt before the timer starts, so the first scheduled
                    // step already has pages to move through.
                    setupBannerIndicators();
                    //1.创建handler
                    if (autoScrollHandler == null) {
                        autoScrollHandler = new AutoScrollHandler();
                    }
                    //2.处理所有的消息和任务
                    autoScrollHandler.removeCallbacksAndMessages(null);
                    //3.发送延时消息
                    autoScrollHandler.postDelayed(new AutoScrollTask(), 3000);
                }
                if (type == 1) {
                    freeCourses = homeCourseEntity.getEntity();
                    // A new adapter on each reply, so the grid shows exactly the list the server
                    // returned, whatever its length.
                    gvHomeFree.setAdapter(new HomeGoodAdapter(context, freeCourses));
                }
                if (type == 2) {
                    goodCourses = homeCourseEntity.getEntity();
                    gvHomeGood.setAdapter(new HomeGoodAdapter(context, goodCourses));
                }
                if (type == 3) {
                    hotCourses = homeCourseEntity.getEntity();
                    gvHomeHot.setAdapter(new HomeGoodAdapter(context, hotCourses));
                }
                // Result 0 ends a pull as a success; every successful reply calls it, so the first
                // of the four to arrive ends the pull.
                refreshView.refreshFinish(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.dismissProgress(loadingDialog);
    }

    /**
     * A failed request closes the loading dialog; the one that finds it showing tells the user. A
     * pull ends through the 4.5 s timeout that onRefresh posts.
     */
    private void handleCourseError() {
        // Only initView shows the dialog, so failures during a pull find it hidden and show no
        // toast here.
        if (loadingDialog.isShowing()) {
            AppUtils.showToast(context, "网络有点不给力");
        }
        AppUtils.dismissProgress(loadingDialog);
    }

    /**
     * Rebuilds one dot per banner, the first enabled, then sets the pager adapter and jumps to a
     * middle page. With 3 banners it adds 3 dots of 5 dp with 10 dp between them and starts at
     * page 3000, whose banner index 3000 % 3 = 0 matches the enabled first dot.
     */
    private void setupBannerIndicators() {

        // Cleared first so a refresh that returns the banners again does not add a second row of
        // dots.
        pointContainer.removeAllViews();
        // A null entity list leaves no dots and keeps whatever adapter the pager already had.
        if (bannerList == null) {
            return;
        }
        //循环设置多个点
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView imageView = new ImageView(context);
            //设置背景
            imageView.setBackgroundResource(R.drawable.home_point);
            //设置默认都是灰色
            imageView.setEnabled(false);
            //初始化布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dp2px(5), AppUtils.dp2px(5));
            //设置左边距
            if (i != 0) {
                params.leftMargin = AppUtils.dp2px(10);
            }
            //默认选中第一个
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
            }
            imageView.setLayoutParams(params);//设置布局参数
            //添加到容器里面
            pointContainer.addView(imageView);
        }

        //2:设置适配器
        vpHome.setAdapter(bannerList.isEmpty() ? null : new BannerAdapter());
        //3:默认设置到中间的某个位置
        int pos = bannerList.size() * 1000;
        // size * 1000 is a multiple of the size, so it maps to banner 0, and it leaves about a
        // thousand full cycles to swipe back through; for an empty list it is 0 and the adapter is
        // null.
        vpHome.setCurrentItem(pos);
    }


    /**
     * Sends four independent POSTs. Each reply passes its own fixed type to
     * handleCourseResponse; a failure goes to handleCourseError. The three grid requests send
     * count=4.
     */
    private void requestHomeData() {
        //请求轮播广告
        OkHttpUtils.post()
                .url(GlobalConfig.server + "/webapp/websiteImages?typeId=27")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        handleCourseError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleSuccess(response, id);
                    }

                    // The id passed by the library is not used; the reply is tagged with the fixed
                    // type 4 instead.
                    public void handleSuccess(String response, int id) {
                        handleCourseResponse(response, 4);
                    }
                });
        OkHttpUtils.post()
                .url(GlobalConfig.server + "/webapp/front/freeCourse?")
                .addParams("count", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        handleCourseError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleSuccess(response, id);
                    }

                    public void handleSuccess(String response, int id) {
                        handleCourseResponse(response, 1);
                    }
                });
        OkHttpUtils.post()
                .url(GlobalConfig.server + "/webapp/front/newCourse?")
                .addParams("count", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        handleCourseError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleSuccess(response, id);
                    }

                    public void handleSuccess(String response, int id) {
                        handleCourseResponse(response, 2);
                    }
                });
        OkHttpUtils.post()
                .url(GlobalConfig.server + "/webapp/front/topCourse?")
                .addParams("count", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        handleCourseError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleSuccess(response, id);
                    }

                    public void handleSuccess(String response, int id) {
                        handleCourseResponse(response, 3);
                    }
                });

    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.homefagment, null);
        // Binding must come before any bound field is used; the generated binding throws if a
        // required view id is missing from this layout.
        unbinder = ButterKnife.bind(this, view);
        homeScrollview.smoothScrollBy(0, 0);
        pointContainer = view.findViewById(R.id.ll_point_group);
        searchLayout = view.findViewById(R.id.rl_srarch);
        searchLayout.setVisibility(View.VISIBLE);
        //加载进度条
        loadingDialog = new ProgressDialog(getActivity());
        //自动播放广告
        autoScrollHandler = new AutoScrollHandler();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // The dialog stays up until the first reply or failure. Network type -1
        // means no connection and 0 means mobile, as the toasts say. The requests are sent either
        // way.
        AppUtils.showProgress(loadingDialog);
        int netWorkType = NetworkUtils.getNetworkType(context);
        if (netWorkType == -1) {
            AppUtils.showToast(context, "当前没有网络");
        } else if (netWorkType == 0) {
            AppUtils.showToast(context, "您在移动网络下加载数据");
        }
        //调用数据请求
        requestHomeData();
        refreshView.setReleasePull(false);
        //设置下啦刷新监听
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Each pull sends all four requests again; replies replace the lists and adapters
                // in whatever order they arrive.
                requestHomeData();
                Log.e("TAG", "加载中。。。下拉刷新");
                // Posted on the auto-scroll handler. After 4.5 s it ends the refresh with result 1
                // and shows a toast, unless a banner reply or onDestroyView has cleared the handler's
                // queue first.
                autoScrollHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoScrollHandler.sendEmptyMessage(6);
                        AppUtils.showToast(context, "网络不给力");
                    }
                }, 4500);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });


    }

    @Override
    public void initData() {
        //监听滑动事件
        vpHome.addOnPageChangeListener(new BannerPageListener());
        //添加每一个Item的点击事件
        gvHomeFree.setOnItemClickListener(this);
        // Passing this needs the fragment to be an OnItemClickListener; onItemClick tells the
        // three grids apart by view id.
        gvHomeGood.setOnItemClickListener(this);
        gvHomeHot.setOnItemClickListener(this);
    }

    @OnClick({R.id.ll_home_more_free, R.id.ll_home_more_good, R.id.ll_home_more_hot})
    public void onClick(View view) {
        int currentItem = -1;
        // Tab index passed to showCourse: free opens 0, good opens 2 and hot opens 1; the cast
        // needs the host activity to be MainActivity.
        switch (view.getId()) {
            case R.id.ll_home_more_free:
                currentItem = 0;
                ((MainActivity) getActivity()).showCourse(currentItem);
                break;
            case R.id.ll_home_more_good:
                currentItem = 2;
                ((MainActivity) getActivity()).showCourse(currentItem);
                break;
            case R.id.ll_home_more_hot:
                currentItem = 1;
                ((MainActivity) getActivity()).showCourse(currentItem);
                break;

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields that handleCourseResponse and message 5 check; clearing
        // the handler queue then stops the banner loop and any pending refresh timeout.
        unbinder.unbind();
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle;
        switch (adapterView.getId()) {
            case R.id.gv_home_free:
                // A course id of zero or below does nothing; otherwise the id goes as a string
                // under "key_free", the same key for all three grids.
                if (freeCourses.get(position).getCourseId() <= 0) {
                    return;
                } else {
                    intent.setClass(context, CourseDetailsActivity.class);
                    bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(freeCourses.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                }
            case R.id.gv_home_good:
                if (goodCourses.get(position).getCourseId() <= 0) {
                    return;
                } else {
                    intent.setClass(context, CourseDetailsActivity.class);
                    bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(goodCourses.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                }
            case R.id.gv_home_hot:
                if (hotCourses.get(position).getCourseId() <= 0) {
                    return;
                } else {
                    intent.setClass(context, CourseDetailsActivity.class);
                    bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(hotCourses.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Keeps the dots in step with the pager and pauses auto-scroll while the user drags.
     */
    private class BannerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //对取余当前位置
            position = position % bannerList.size();
            //之前的取消设置灰色
            pointContainer.getChildAt(currentBannerIndex).setEnabled(false);
            //获取当前的位置
            pointContainer.getChildAt(position).setEnabled(true);
            currentBannerIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // Only a drag sets the flag, so when a timer-driven scroll settles no second
                    // chain is posted.
                    if (autoScrollPaused) {
                        /*再次自动播放*/
                        //发送延时消息
                        autoScrollHandler.postDelayed(new AutoScrollTask(), 3000);
                        autoScrollPaused = false;
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    // Clears the pending auto-scroll and the refresh timeout alike, since both sit
                    // on this handler.
                    autoScrollHandler.removeCallbacksAndMessages(null);
                    autoScrollPaused = true;
                    break;
            }

        }
    }

    /*轮播适配器*/
    private class BannerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            // A near-endless count lets the pager run on in both directions; instantiateItem maps
            // each page back to bannerList by modulo.
            return Integer.MAX_VALUE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With 4 banners, page 4001 shows banner 1.
            position = position % bannerList.size();
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.banner);
            String imagesUrl = GlobalConfig.server + bannerList.get(position).getImagesUrl();
            // The banner drawable shows until the bitmap loads, then the image is center-cropped
            // to the page.
            Glide.with(context)
                    .load(imagesUrl)
                    .asBitmap()
                    .placeholder(R.drawable.banner)
                    .centerCrop()
                    .into(imageView);

            container.addView(imageView);
            // Captured so a tap opens this banner's linkAddress rather than a course id.
            final int finalPosition = position;
            imageView.setOnTouchListener(new View.OnTouchListener() {
                double swipeDeltaX;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The click listener is set again on each touch event; returning false below
                    // leaves the event to the view, which can then fire that click.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            Bundle bundle;
                            intent.setClass(context, CourseDetailsActivity.class);
                            bundle = new Bundle();
                            bundle.putString("key_free", String.valueOf(bannerList.get(finalPosition).getLinkAddress()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Stopping the timer on touch-down keeps the page from moving under
                            // the finger.
                            touchDownX = motionEvent.getX();
                            touchDownY = motionEvent.getY();
                            autoScrollHandler.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            touchMoveX = motionEvent.getX();
                            touchMoveY = motionEvent.getY();
                            //获取触摸动作为MOVE的移动距离
                            swipeDeltaX = touchMoveX - touchDownX;
                            double swipeDeltaY = touchMoveY - touchDownY;
                            break;
                        case MotionEvent.ACTION_UP:
                            // Clears the queue once more so that lifting the finger leaves exactly
                            // one 3 s chain.
                            autoScrollHandler.removeCallbacksAndMessages(null);
                            autoScrollHandler.postDelayed(new AutoScrollTask(), 3000);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            return imageView;
        }
    }

    /*自动轮播与刷新结果Handler*/
    class AutoScrollHandler extends Handler {
        /**
         * The no-argument Handler constructor binds to the Looper of the creating thread, here the
         * main thread, so messages run where views may be changed.
         */
        public AutoScrollHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 5 advances the banner one page and posts the next step; message 6 ends a
            // pull with result 1.
            switch (msg.what) {
                case 5:
                    // vpHome is null after unbind; the loop then stops, because no new task is
                    // posted.
                    if (vpHome != null) {
                        //自增
                        int currentItem = vpHome.getCurrentItem();
                        currentItem++;
                        vpHome.setCurrentItem(currentItem);
                        //发送延时消息
                        autoScrollHandler.postDelayed(new AutoScrollTask(), 3000);
                    }
                    break;
                case 6:
                    refreshView.refreshFinish(1);
                    break;
            }
        }
    }


    /*自动滑动*/
    class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            // Routes the step through handleMessage so the null check and the re-post stay in one
            // place.
            autoScrollHandler.sendEmptyMessage(5);
        }
    }
}
