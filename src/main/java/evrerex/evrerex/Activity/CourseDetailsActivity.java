/*
 * Shows one course's details. initView reads the course id and live flag, and requestCourseInfo
 * loads the course to set the cover, the favorite icon and three tabs. A play tap checks login,
 * purchase and network in turn. A live course fetches a link and may open ZshdLiveActivity; an
 * on-demand course fetches a link that feeds a Gensee VodSite, whose onVodObject result goes
 * through vodHandler to add or reload ZSHDVideoFragemnt. EventBus events for login, payment,
 * directory picks, gensee entities and network changes re-run parts of this path. recordKey links
 * the screen to a row of tab_play_record, which is read before playback and rewritten in onPause.
 */
package evrerex.evrerex.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.VODPlayer;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Activity.MePage.LoginPageActivity;
import evrerex.evrerex.Activity.share.ShareDialog;
import evrerex.evrerex.Base.BaseActivity;
import evrerex.evrerex.Entity.CoursePlayEntity;
import evrerex.evrerex.Entity.ZshdLive_Entity;
import evrerex.evrerex.Fragment.Course.CourseCommentsFragment;
import evrerex.evrerex.Fragment.Course.CourseDirectoryFragment;
import evrerex.evrerex.Fragment.Course.CourseIntroduceFragment;
import evrerex.evrerex.R;
import evrerex.evrerex.ServiceLocator;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.NetworkUtils;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.Utils.pair.StringPair;
import evrerex.evrerex.View.TitleBar;
import evrerex.evrerex.zshd.EntityWithTag;
import evrerex.evrerex.zshd.ZshdLiveActivity;
import evrerex.evrerex.zshd.fragment.ZSHDVideoFragemnt;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the listener of every VodSite built in initVodSite, so the onVod callbacks further
 * down report the outcome of getVodObject.
 */
public class CourseDetailsActivity extends BaseActivity implements VodSite.OnVodListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.playVideostart)
    ImageView playVideostart;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.layerImage)
    ImageView layerImage;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.course_tablayout)
    TabLayout courseTablayout;
    @BindView(R.id.viewpage_fragment)
    ViewPager viewpageFragment;

    /**
     * Only used to test whether directoryId looks like a URL.
     */
    private AppUtils commonUtils;

    /**
     * Null until the first successful course response; the play button does nothing while it is
     * null, and playVideo chooses between requestPlayUrl and requestCourseInfo(2) by it.
     */
    private CoursePlayEntity.EntityBean playEntity;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private CourseIntroduceFragment introduceFragment;
    private CourseDirectoryFragment directoryFragment;
    private CourseCommentsFragment commentsFragment;
    /**
     * Read from the "key_free" extra; playVideo parses it with Integer.valueOf, so there it must
     * be numeric, and 0 counts as no course.
     */
    private String courseId;
    /**
     * First comma-separated part of a Directory or LIVEDirectory event.
     */
    private String directoryId;
    /**
     * Null until course info loads; the collection and share taps do nothing while it is null.
     */
    private CoursePlayEntity.EntityBean.CourseBean courseBean;

    private TitleBar titleBar;        //页面顶部操作栏标题

    private DisplayMetrics dm ;
    /**
     * True means the course is not a favorite yet and the next tap adds it, while false means the
     * next tap removes it.
     */
    private boolean notFavorite = true;
    /**
     * 0 for portrait and 1 for landscape, starting at 0; only applyOrientation writes it, and
     * onConfigurationChanged flips from it.
     */
    private int orientation;

    /**
     * Result of AppUtils.isUrl on directoryId, set on each directory event.
     */
    private boolean isInXedu;

    /**
     * Type string from the live link response; "LIVE" together with videoSource "gensee" opens the
     * live screen.
     */
    private String liveType;
    /**
     * Key of this screen's row in tab_play_record, set from the free video id, the second part of
     * a directory event, or a gensee entity's kpoint id. While it is null, String.valueOf makes
     * the lookups and the saved row use "null".
     */
    private String recordKey;
    /**
     * From the "key_zhibo" extra, default 0; 1 picks the live title and live path, 0 the on-demand
     * path, and playVideo does nothing for any other value.
     */
    private int zhiboType;
    /**
     * Created once in onCreate and handed to the video fragment when it is reused.
     */
    private VODPlayer vodPlayer;
    /**
     * Replaced by a new instance on each initVodSite call.
     */
    private VodSite vodSite;
    /**
     * Supplies domain, video id, nickname and token to initVodSite, so it must be set before that
     * runs; parseLiveEntity and the Zshd event set it.
     */
    private ZshdLive_Entity.EntityBean zshdlive;
    /**
     * Empty until a live link response or an event sets it; the network events act only when it
     * equals "gensee".
     */
    private String videoSource = "";
    /**
     * Created on the first vod object message and reused afterwards.
     */
    private ZSHDVideoFragemnt zshdVideoFragemnt;

    /**
     * The "wifi" preference, read once in onCreate; when true, playback is refused unless the
     * network type is wifi.
     */
    private boolean wifiOnly;
    /**
     * Reused for every redirect to the login page.
     */
    private Intent intent;
    /**
     * Resume position read from tab_play_record for the current key.
     */
    public int recordPosition = 0;
    /**
     * Value written to tab_play_record in onPause; this class only reads it.
     */
    public int playRecord = 0;
    /**
     * Filled once from the display at the first layout update and reused, so later portrait sizing
     * keeps those first metrics.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    private Platform.ShareParams shareParams;
    /**
     * Handles favorite add and remove and the share popup.
     */
    private ShareDialog favoriteManager;


    /**
     * Content view and ButterKnife binding come before super.onCreate, so the bound fields are
     * already set when the base class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if(savedInstanceState!=null){
            // Dropping the saved fragment state keeps the support FragmentManager from restoring
            // old fragments; initTabs builds new ones after the course info loads.
            savedInstanceState.remove("android:support:fragments");
        }

        setContentView(R.layout.activity_course_details);

        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);

        titleBar = findViewById(R.id.title_hide);
        // Needed for the three @Subscribe methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        intent=new Intent();

        ShareSDK.initSDK(this, "sharesdk的appkey");

        commonUtils = new AppUtils();
        wifiOnly = PrefUtils.getBoolean(this, "wifi");


        favoriteManager = new ShareDialog();
        ShareDialog.checkStoragePermission(this);

        /**
         * 拦截屏幕点击事件
         */
        titleBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("TAG","拦截onTouchEvent事件");
            }
        });

        // Starts in portrait sizing: the player container is screen width wide and half that high.
        updateLayoutForOrientation(0);

        /***************初始化点播SDK*****************/
        VodSite.init(this, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean isOk, int ret, String msg) {
            }
        });

        vodPlayer = new VODPlayer();
    }

    /**
     * Scans tab_play_record for the first row whose id equals recordKey and copies its record into
     * recordPosition, then branches on the source. "INXEDUCLOUD" hides the cover and play button;
     * "baijiayun" only does the lookup, which is how Zshd uses it; any other value shows a failure
     * toast. The view changes go through runOnUiThread because EventBus calls it on a background
     * thread.
     */
    public void handlePlayerType(String videoType){
        String  id ;
        int  record ;
        Cursor cursor = ServiceLocator.getInstance().getCacheManager()
                .queryRows("tab_play_record", null, null, null, null);
        if (cursor.getCount()>0){
            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex("id"));
                // The record column is stored as text and parsed, so it must hold an integer
                // string.
                record = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                if (id.equals(String.valueOf(recordKey))){
                    recordPosition = record;
                    break;
                }
            }
        }
        cursor.close();

        if (TextUtils.equals(videoType,"INXEDUCLOUD")){
            /**
             * 隐藏课程封面和播放按钮
             */
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                }
            });
        }else if (TextUtils.equals(videoType,"baijiayun")){
            // 百家云不做处理
        }else {
            AppUtils.showToast(this,"播放视频失败，请重新进入或联系客服");
        }

    }

    /**
     * Handles the on-demand link response: on success the entity is stored and initVodSite starts
     * the Gensee lookup; otherwise the server message is shown. Bad JSON, including a missing
     * "success" or "message" key, is only logged.
     */
    private void parseLiveEntity(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                ZshdLive_Entity zshdLive = new Gson().fromJson(response,ZshdLive_Entity.class);
                zshdlive = zshdLive.getEntity();
                initVodSite();
            } else {
                Toast.makeText(CourseDetailsActivity.this, message,Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * The activity itself receives the clicks and the page changes; onClick below routes the
     * clicks by view id.
     */
    @Override
    public void initListener() {
        playVideostart.setOnClickListener(this);
        viewpageFragment.addOnPageChangeListener(this);
    }

    @Override
    public void initView() {
        /**
         * 获取传入的课程ID和直播类型
         */
        Intent intent = getIntent();
        courseId = intent.getStringExtra("key_free");
        zhiboType=intent.getIntExtra("key_zhibo",0);

        /**
         * 初始标题
         */
        initTitleBar();

        // Type 1 loads the info only; parseCourseInfo chains requestPlayUrl only for other types.
        requestCourseInfo(1);
    }

    private void initTitleBar() {

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        if (zhiboType==1){
            tvTitle.setText("直播详情");
        }else {
            tvTitle.setText("课程详情");
        }
        tvTitle.setVisibility(View.VISIBLE);

        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);

        ivCollection.setVisibility(View.VISIBLE);
        ivCollection.setOnClickListener(this);
    }

    /**
     * 请求课程信息
     */
    private void requestCourseInfo(final int type) {
        // The code treats -1 as no connection, 0 as a non-wifi connection and 1 as wifi, judging
        // by the toasts attached to each value.
        if (NetworkUtils.getNetworkType(this) == -1) {
            AppUtils.showToast(CourseDetailsActivity.this, "请您连接网络");
            return;
        }
        // GlobalConfig.userId is sent as the user id. The click handlers treat 0 as not logged
        // in.
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/front/couinfo?")
                .addParams("courseId", courseId)
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "介绍的Fragment联网失败==" + e);
                        AppUtils.showToast(CourseDetailsActivity.this, "网络连接不给力，请退出重新进入");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "课程的类==" + response);
                        parseCourseInfo(response,type);
                    }
                });
    }

    /**
     * The isDestroyed check drops responses that arrive after the screen has closed. On success it
     * sets notFavorite and the icon from the server's favorite flag, loads the cover, and rebuilds
     * the tabs, so each refresh after login or payment replaces the tab fragments. On failure the
     * share and collection icons are hidden.
     */
    private void parseCourseInfo(String response,int type) {
        if (isDestroyed()) return;
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                CoursePlayEntity courseEntity = parseCourseEntity(response);
                playEntity = courseEntity.getEntity();
                if (playEntity.isIsFavorites()) {
                    notFavorite = false;
                    ivCollection.setImageResource(R.drawable.details_collection_tj);
                } else {
                    notFavorite = true;
                    ivCollection.setImageResource(R.drawable.details_collection);
                }
                playEntity.getFreeVideoId();
                courseBean = courseEntity.getEntity().getCourse();
                final String logo = courseBean.getLogo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The logo is a path relative to the server root, so it is prefixed with
                        // GlobalConfig.server.
                        Glide.with(CourseDetailsActivity.this).load(GlobalConfig.server + logo).into(courseImage);
                    }
                });
                initTabs();
                if (type!=1){
                    requestPlayUrl();
                }

            } else {
                AppUtils.showToast(CourseDetailsActivity.this, message);
                ivShare.setVisibility(View.GONE);
                ivCollection.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private CoursePlayEntity parseCourseEntity(String strJson) {
        return new Gson().fromJson(strJson, CoursePlayEntity.class);
    }

    /**
     * 读取播放记录并请求点播视频的播放地址
     */
    private void requestPlayUrl() {
        // Uses the free video id as the play record key, so onPause saves under it.
        recordKey = String.valueOf(playEntity.getFreeVideoId());

        Cursor cursor = ServiceLocator.getInstance().getCacheManager()
                .queryRows("tab_play_record", null, null, null, null);
        if (cursor.getCount()>0){
            while (cursor.moveToNext()) {
                String  id = cursor.getString(cursor.getColumnIndex("id"));
                Integer   record = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                if (id.equals(String.valueOf(playEntity.getFreeVideoId()))){
                    recordPosition  =  record;
                    break;
                }
            }
        }

        // Unlike requestLiveUrl, the ids go in the query string; the request is asynchronous, so
        // the cursor is closed before any response arrives.
        OkHttpUtils.post()
                .url(GlobalConfig.server + "/webapp/video/url?&kpointId=" + playEntity.getFreeVideoId() + "&userId=" + GlobalConfig.userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG","点播视频播放请求数据=="+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseLiveEntity(response);
                    }
                });
        cursor.close();
    }

    /**
     * Builds the Gensee parameters from zshdlive, with the token as the vod password and TRAINING
     * as the service type. getVodObject then answers through onVodObject or onVodErr on this
     * activity.
     */
    private void initVodSite() {
        String sitedomain = zshdlive.getSiteDomain();
        String videoid = zshdlive.getVideo_id();
        String nickname = zshdlive.getNickname();
        String viewerToken = zshdlive.getToken();
        InitParam initParam = new InitParam();
        initParam.setDomain(sitedomain);
        initParam.setNumber(videoid);
        initParam.setVodPwd(viewerToken);
        initParam.setNickName(nickname);
        initParam.setServiceType(ServiceType.TRAINING);
        vodSite = new VodSite(getApplicationContext());
        vodSite.setVodListener(this);
        vodSite.getVodObject(initParam);
    }

    /**
     * Titles and fragments are added in the same order, so tab i shows fragment i. The introduce
     * and directory fragments get their arguments only when courseId is non-null, while the
     * comments fragment always gets it, possibly null.
     */
    private void initTabs() {

        tabTitles = new ArrayList<>();
        tabTitles.add("介绍");
        tabTitles.add("目录");
        tabTitles.add("评论");

        fragments = new ArrayList<>();

        introduceFragment = new CourseIntroduceFragment();
        Bundle bundleIntroduce = new Bundle();
        if (courseId != null) {
            bundleIntroduce.putSerializable("courseIntroduceID", playEntity);
        }
        introduceFragment.setArguments(bundleIntroduce);

        directoryFragment = new CourseDirectoryFragment();
        Bundle bundledirectory = new Bundle();
        if (courseId != null) {
            bundledirectory.putString("coursedirectoryID", courseId);
            bundledirectory.putSerializable("directorySerializable", playEntity);
        }
        directoryFragment.setArguments(bundledirectory);

        commentsFragment = new CourseCommentsFragment();
        Bundle bundlecomment = new Bundle();
        bundlecomment.putString("courseComments", courseId);
        commentsFragment.setArguments(bundlecomment);

        fragments.add(introduceFragment);
        fragments.add(directoryFragment);
        fragments.add(commentsFragment);

        // With a limit equal to the page count (3), no tab page is torn down while the user
        // swipes.
        viewpageFragment.setOffscreenPageLimit(fragments.size());
        viewpageFragment.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // 关联tab布局和ViewPager
        courseTablayout.setupWithViewPager(viewpageFragment);
        // 设置tab的显示方式
        courseTablayout.setTabMode(TabLayout.MODE_FIXED);

        /**
         * tab分割线
         */
        // 获取到tabLayout的linearLayout
        LinearLayout linearLayout = (LinearLayout) courseTablayout.getChildAt(0);
        // 设置分割线
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // 设置分割线的padding
        linearLayout.setDividerPadding(40);
        // 设置分割线的样式
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(CourseDetailsActivity.this, R.drawable.layout_divider_vertical));
    }

    /**
     * The favorite tap flips notFavorite before calling add or remove, so consecutive taps
     * alternate; for example, true means this tap adds and leaves false for the next. Without
     * login, both favorite and share go to the login page. Play checks, in order: course loaded,
     * login, purchase, network.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Rebuilt on every click, including back.
        shareParams = new Platform.ShareParams();
        switch (view.getId()) {

            default:
                break;

            case R.id.iv_back:

                finish();
                break;
            case R.id.iv_collection:
                if (GlobalConfig.userId != 0) {
                    // Nothing to add or remove until course info has loaded.
                    if (courseBean == null) {
                        return;
                    }
                    if (notFavorite) {
                        notFavorite = false;
                        favoriteManager.addFavorite(CourseDetailsActivity.this,
                                courseBean.getCourseId(), ivCollection);
                    } else {
                        notFavorite = true;
                        favoriteManager.removeFavorite(CourseDetailsActivity.this,
                                courseBean.getCourseId(), ivCollection);
                    }
                } else {
                    intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.iv_share:
                if (GlobalConfig.userId != 0){
                    if (courseBean != null) {
                        favoriteManager.showSharePopup(CourseDetailsActivity.this, courseBean);
                    }
                } else {
                    intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.playVideostart://播放

                if (playEntity == null) {
                    return;
                }

                boolean isOk = playEntity.isIsok();

                if (GlobalConfig.userId <= 0){
                    intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                    return;
                }

                if (isOk) {

                    int networkType = NetworkUtils.getNetworkType(this);

                    // With wifiOnly, both no network (-1) and mobile (0) are refused; without it,
                    // only -1 is refused.
                    if (wifiOnly) {
                        if (networkType == -1 || networkType == 0) {
                            AppUtils.showToast(CourseDetailsActivity.this, "请在wifi下观看");
                            return;
                        }
                        playVideo();
                    } else {
                        if (networkType == -1) {
                            AppUtils.showToast(CourseDetailsActivity.this, "请您连接网络");
                        } else {
                            playVideo();
                        }
                    }
                } else {
                    AppUtils.showToast(CourseDetailsActivity.this, "您需要购买课程");
                }
                break;
        }

    }

    /**
     * Live courses (zhiboType 1) need wifi (type 1) and a non-zero free video id before
     * requestLiveUrl. On-demand courses (0) hide the cover at once, then fetch the link directly
     * or reload the course info first with type 2.
     */
    private void playVideo() {
        if (zhiboType == 1) {

            int networkType = NetworkUtils.getNetworkType(this);

            if (networkType == 1) {

                Log.e("TAG","entity.getFreeVideoId=="+playEntity.getFreeVideoId());

                if (playEntity.getFreeVideoId() != 0) {
                    requestLiveUrl();
                 }else {
                    AppUtils.showToast(CourseDetailsActivity.this, "当前没有正在直播中的课程");
                }

            } else {
                AppUtils.showToast(CourseDetailsActivity.this, "请在wifi下观看");
            }

        } else if (zhiboType == 0) {
            /**
             * 隐藏课程封面和播放按钮
             */
            courseImage.setVisibility(View.GONE);
            playVideostart.setVisibility(View.GONE);

            if (Integer.valueOf(courseId) != 0) {
                if (playEntity != null) {
                    requestPlayUrl();
                } else {
                    requestCourseInfo(2);
                }
            } else {
                Toast.makeText(CourseDetailsActivity.this, "对不起，没有获取到信息，请联系客服。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same endpoint as requestPlayUrl, with ids as form fields. Only a "LIVE" type from source
     * "gensee" opens ZshdLiveActivity, passing the entity as "zshd"; any other pair only updates
     * videoSource and liveType.
     */
    private void requestLiveUrl() {
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/video/url?")
                .addParams("kpointId", String.valueOf(playEntity.getFreeVideoId()))
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "获取直播链接联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        ZshdLive_Entity zshdLive = new Gson().fromJson(response, ZshdLive_Entity.class);
                        ZshdLive_Entity.EntityBean entity = zshdLive.getEntity();
                        videoSource = entity.getVideotype();
                        liveType = entity.getType();
                        if (TextUtils.equals(liveType,"LIVE") && TextUtils.equals(videoSource,"gensee")){
                            Intent liveIntent = new Intent();
                            liveIntent.setClass(CourseDetailsActivity.this,ZshdLiveActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("zshd", entity);
                            liveIntent.putExtras(bundle);
                            startActivity(liveIntent);
                        }
                    } else {
                        AppUtils.showToast(CourseDetailsActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * State pager over lists built by initTabs; titles and fragments must have matching indexes,
     * and a null fragment list gives zero pages.
     */
    private class CoursePagerAdapter extends FragmentStatePagerAdapter {
        List<String> titles;
        private List<Fragment> fragmentList;

        public CoursePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
            super(fm);
            this.fragmentList = fragmentList;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).toString();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Runs on a background thread despite its name (ASYNC), hence runOnUiThread for views. Payment
     * or login refreshes the course info. A directory event carries "directoryId,recordKey" in
     * first; for example "abc,42" sets directoryId "abc" and recordKey "42". With no comma,
     * split[1] throws.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(StringPair msg) {
        if (TextUtils.equals(msg.second,"payzf") || TextUtils.equals(msg.second,"Login")){
            /**
             * 支付或登录后重新请求课程信息
             */
            requestCourseInfo(1);
        }
        if (TextUtils.equals(msg.second,"Directory") || TextUtils.equals(msg.second,"LIVEDirectory")){
            String[] split = msg.first.split(",");
            directoryId=split[0].toString();
            recordKey=split[1].toString();
            videoSource="INXEDUCLOUD";

            handlePlayerType("INXEDUCLOUD");
            isInXedu = commonUtils.isUrl(directoryId);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    /**
                     * 隐藏课程封面和播放按钮
                     */
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Runs on the main thread. "chongxin_wifi" re-creates the VodSite for an existing gensee
     * fragment, which needs zshdlive set; "no_gongzuo_wifi" pauses gensee playback and warns about
     * mobile data; "no_net" only warns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    public void onEventWif(StringPair pair) {
        if (TextUtils.equals(pair.second,"chongxin_wifi")){
            if (TextUtils.equals(videoSource,"gensee") && zshdVideoFragemnt != null){

                zshdVideoFragemnt.showControls();

                initVodSite();

            }

        }
        if (TextUtils.equals(pair.second,"no_gongzuo_wifi")){
            if (TextUtils.equals(videoSource,"gensee")){
                if (zshdVideoFragemnt!=null){
                    zshdVideoFragemnt.setPlaying(false);
                }
            }

            AppUtils.showToast(CourseDetailsActivity.this,"您确定要在移动网络下播放");
        }

        if (TextUtils.equals(pair.second,"no_net")){
            AppUtils.showToast(CourseDetailsActivity.this,"没有网络");
        }

    }

    /**
     * Background delivery; all work runs on the UI thread. It keys the play record by the entity's
     * kpoint id, loads its resume position, shows controls only when the fragment reports "yes",
     * and then starts the VodSite lookup with this entity.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void Zshd(final EntityWithTag live) {
        if (TextUtils.equals(live.tag,"gensee")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordKey = String.valueOf(live.entity.getKpointId());
                    handlePlayerType("baijiayun");
                    /**
                     * 隐藏课程封面和播放按钮
                     */
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);

                    zshdlive = live.entity;

                    if (zshdVideoFragemnt!=null&&"yes".equals(zshdVideoFragemnt.getVideoReady())){
                        zshdVideoFragemnt.showControls();
                    }

                    initVodSite();
                }
            });
        }
    }

    /**
     * Created during construction on the main thread, so messages from onVodObject are handled
     * there. Message 1 adds the video fragment into play_fragmen the first time and later reloads
     * it with the shared vodPlayer. commitAllowingStateLoss lets the commit go through even after
     * state has been saved.
     */
    Handler vodHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    /**
                     * 隐藏课程封面和播放按钮
                     */
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);

                    String vodobject = msg.getData().getString("vodobject");

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    if (zshdVideoFragemnt == null) {

                        zshdVideoFragemnt = new ZSHDVideoFragemnt(CourseDetailsActivity.this,vodobject);
                        fragmentTransaction.add(R.id.play_fragmen, zshdVideoFragemnt);
                    }else {
                        zshdVideoFragemnt.loadVideo(vodPlayer,vodobject);
                    }
                    fragmentTransaction.commitAllowingStateLoss();

                    break;
            }
        }
    };

    /**
     * Maps known Gensee error codes to user text; any unlisted code returns "", which onVodErr
     * skips.
     */
    private String getVodErrorMessage(int errorCode) {
        String message = "";

        switch (errorCode) {
            case -201:
                message = "请先调用getVodObject";
                break;
            case -100:
                message = "domain 不正确";
                break;
            case 14:
                message = "调用getVodObject失败";
                break;
            case 15:
                message = "点播编号不存在或点播不存在";
                break;
            case 16:
                message = "点播密码错误";
                break;
            case 17:
                message = "登录帐号或登录密码错误";
                break;
            case 18:
                message = "不支持移动设备";
                break;
            case -103:
                message = "站点不可用";
                break;
            case -104:
                message = "无网络请检查网络连接";
                break;
            case -106:
                message = "请检查填写的serviceType";
                break;
            case -105:
                message = "数据过期";
                break;
            case -101:
                message = "超时";
                break;
            case -107:
                message = "请检查参数";
                break;
        }

        return message;
    }

    @Override
    public void onChatHistory(String arg0, List<ChatMsg> arg1, int arg2, boolean arg3) {

    }

    @Override
    public void onQaHistory(String arg0, List<QAMsg> arg1, int arg2, boolean arg3) {

    }

    @Override
    public void onVodDetail(VodObject obj) {
        if (obj != null) {
            obj.getStorage();
            obj.getDuration();
            obj.getStartTime();
            obj.getEndTime();
        }
    }

    /**
     * The toast goes through runOnUiThread because this callback may come off the main thread.
     */
    @Override
    public void onVodErr(final int err) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = getVodErrorMessage(err);
                if (!"".equals(message)) {
                    Toast.makeText(CourseDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Packs the vod object string under "vodobject" as message 1, so fragment work runs on
     * vodHandler's thread.
     */
    @Override
    public void onVodObject(final String vodObj) {

        Message message = new Message();
        message.what = 1;
        Bundle b = new Bundle();
        b.putString("vodobject",vodObj);
        message.setData(b);
        vodHandler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * newConfig is not read; each call flips between portrait and landscape using the stored
     * orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientation == 0) {
            applyOrientation(1);
            titleBar.setVisibility(View.GONE);
        } else if (orientation == 1) {
            applyOrientation(0);
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    // 0为竖屏，1为横屏
    @SuppressLint("SourceLockedOrientationActivity")
    private void applyOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == 0) {
            titleBar.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updateLayoutForOrientation(0);
        } else if (orientation == 1) {
            titleBar.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            updateLayoutForOrientation(1);
        }
    }

    /**
     * Portrait uses the width from the first call with half that height; for example 1080 wide
     * gives 1080 by 540. Landscape fills the parent and, on KitKat and later, hides the status and
     * navigation bars with sticky immersive mode.
     */
    private void updateLayoutForOrientation(int rotate) {
        ViewGroup.LayoutParams layoutParams = playAllLayout.getLayoutParams();
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (screenWidth == 0) {
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        if (rotate == 0) {
            layoutParams.width = screenWidth;
            layoutParams.height = layoutParams.width / 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } else if (rotate == 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
        playAllLayout.setLayoutParams(layoutParams);
    }

    /**
     * Deletes the first row whose id matches recordKey, then saves playRecord under that key, so
     * the key's newest record replaces an old one. This runs every time the screen pauses, even
     * when nothing was played.
     */
    @Override
    protected void onPause() {
        super.onPause();

        /**
         * 保存播放记录
         */
        Cursor cursor = ServiceLocator.getInstance().getCacheManager().queryRows("tab_play_record", null, null, null, null);
        if (cursor.getCount()>0){
            while (cursor.moveToNext()) {
                String  id = cursor.getString(cursor.getColumnIndex("id"));
                if (TextUtils.equals(id,String.valueOf(recordKey))){
                    ServiceLocator.getInstance().getCacheManager().deleteRows("tab_play_record", "id=?",new String[]{id});
                    break;
                }
            }
        }
        ServiceLocator.getInstance().getCacheManager().savePlayRecord(String.valueOf(playRecord),String.valueOf(recordKey));
        cursor.close();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
