/*
 * Shows one course's details. It reads the course id from the launching intent, posts it with the
 * current user id to the server, and on a successful reply loads the course logo and builds three
 * tabs of fragments. onCreate must bind views before the title bar is set up. The tabs and the
 * shareable course are only created inside the response handler, so until a successful reply
 * arrives the pager is empty and share taps do nothing. With no network, the screen only shows a
 * toast and never loads.
 */
package evrerex.evrerex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Activity.MePage.LoginPageActivity;
import evrerex.evrerex.Activity.share.ShareDialog;
import evrerex.evrerex.Entity.CoursePlayEntity;
import evrerex.evrerex.Fragment.Course.CourseCommentsFragment;
import evrerex.evrerex.Fragment.Course.CourseIntroduceFragment;
import evrerex.evrerex.Fragment.Course.CourseKpointFragment;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.NetworkUtils;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.TabLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class KpointDetailsActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.iv_kpoint_details)
    ImageView ivKpointDetails;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.details_tablayout)
    TabLayout detailsTablayout;
    @BindView(R.id.viewpage_fragment)
    ViewPager viewpageFragment;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    /**
     * Taken from the key_free extra, so it is null when the launcher did not set it. It is sent as
     * the courseId parameter and handed to the tab fragments.
     */
    private String courseId;
    /**
     * Defaults to 0 when the key_zhibo extra is absent.
     */
    private int  zhiboType;
    /**
     * Both course objects stay null until a response with success true has been parsed. The share
     * click checks courseBean for that reason.
     */
    private CoursePlayEntity.EntityBean courseEntity;
    private CoursePlayEntity.EntityBean.CourseBean courseBean;

    /**
     * The adapter reads titles by position from this list, so its order must match the order of
     * the fragments list built in setupTabs.
     */
    private List<String> tabTitles;
    private List<Fragment> fragments;
    private CourseIntroduceFragment introduceFragment;
    private CourseKpointFragment kpointFragment;
    private CourseCommentsFragment commentsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpoint_details);
        // Binding must happen before initTitleBar because that method uses the bound views.
        // Binding also wires the click handler below.
        ButterKnife.bind(this);

        initIntent();
        initTitleBar();
        loadCourseInfo();
    }

    private void initIntent() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("key_free");
        zhiboType=intent.getIntExtra("key_zhibo",0);
    }

    private void initTitleBar() {
        // 设置头部
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setText("课程详情");
        tvCenter.setVisibility(View.VISIBLE);

    }

    private void loadCourseInfo() {
        int networkType = NetworkUtils.getNetworkType(this);
        // -1 means no network connection
        if (networkType == -1) {
            // This branch only shows a toast. There is no retry, so the tabs are never built on
            // this screen instance.
            AppUtils.showToast(KpointDetailsActivity.this, "请您连接网络");
        } else {

            // The request posts courseId and the global userId as a string. A userId of 0 is the
            // same value the share handler treats as "not logged in".
            OkHttpUtils
                    .post()
                    .url(GlobalConfig.server + "/webapp/front/couinfo?")
                    .addParams("courseId", courseId)
                    .addParams("userId", String.valueOf(GlobalConfig.userId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "介绍直播联网失败==" + e);
                            // A failed request leaves the course fields null and the pager without
                            // an adapter. The user is told to leave and re-enter the screen.
                            AppUtils.showToast(KpointDetailsActivity.this, "网络连接不给力，请退出重新进入");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleCourseResponse(response);
                        }
                    });

        }
    }

    private void handleCourseResponse(String response) {
        // A reply can arrive after the activity has finished. Returning early avoids starting a
        // Glide load or setting up pager fragments for a destroyed activity, which Glide rejects.
        if (isDestroyed()) return;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // JSONObject is used only to read this flag. getBoolean throws a JSONException if the
            // key is missing or is not a boolean, and that exception is caught below. A reply with
            // success false does nothing and shows no message.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                // The same response text is parsed a second time with Gson to get the typed
                // entity.
                CoursePlayEntity coursePlayEntity = parseCourseEntity(response);
                courseEntity = coursePlayEntity.getEntity();
                courseBean = coursePlayEntity.getEntity().getCourse();
                String logo = courseBean.getLogo();
                // The logo path is appended directly to the server base with no separator added.
                // The result is loaded asynchronously into the header image.
                Glide.with(KpointDetailsActivity.this).load(GlobalConfig.server + logo).into(courseImage);


                // Tabs are built only here, after courseEntity is set, so the fragments receive
                // the loaded entity in their arguments.
                setupTabs();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private CoursePlayEntity parseCourseEntity(String response) {
        return new Gson().fromJson(response, CoursePlayEntity.class);
    }

    /**
     * All three bound icons arrive here and are told apart by id. The download case currently
     * takes no action.
     */
    @OnClick({R.id.iv_back, R.id.iv_download, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_download:
                break;
            case R.id.iv_share:
                // A userId of 0 sends the user to the login screen. If the user is logged in but
                // the course has not loaded yet, the tap is ignored.
                if (GlobalConfig.userId != 0) {
                    if (courseBean != null) {
                        new ShareDialog().showSharePopup(KpointDetailsActivity.this, courseBean);
                    }
                } else {
                    startActivity(new Intent(KpointDetailsActivity.this, LoginPageActivity.class));
                }
                break;
        }
    }

    private void setupTabs() {
        // The three titles and the three fragments are added in matching order, so position n
        // pairs title n with fragment n.
        tabTitles = new ArrayList<>();
        tabTitles.add("套餐介绍");
        tabTitles.add("套餐目录");
        tabTitles.add("套餐评论");
        fragments = new ArrayList<>();
        //介绍
        introduceFragment = new CourseIntroduceFragment();
        Bundle bundleIntroduce = new Bundle();
        // The entity is attached only when courseId is non-null. The comments bundle below stores
        // courseId even when it is null.
        if (courseId != null) {
            bundleIntroduce.putSerializable("courseIntroduceID", courseEntity);
        }
        introduceFragment.setArguments(bundleIntroduce);

        //目录
        kpointFragment = new CourseKpointFragment();
        Bundle bundleKpoint = new Bundle();
        if (courseId != null) {
            bundleKpoint.putString("coursedirectoryID", courseId);
            bundleKpoint.putSerializable("directorySerializable", courseEntity);
        }
        kpointFragment.setArguments(bundleKpoint);

        //评论
        commentsFragment = new CourseCommentsFragment();
        Bundle bundle_comments = new Bundle();
        bundle_comments.putString("courseComments", courseId);
        commentsFragment.setArguments(bundle_comments);


        fragments.add(introduceFragment);
        fragments.add(kpointFragment);
        fragments.add(commentsFragment);
        // The limit is set to the page count, 3. Because the limit counts pages on each side of
        // the current one, all three fragments stay created while the user switches tabs.
        viewpageFragment.setOffscreenPageLimit(fragments.size());
        viewpageFragment.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // setupWithViewPager creates one tab per page and takes each tab's text from getPageTitle.
        detailsTablayout.setupWithViewPager(viewpageFragment);
        new TabLayoutHelper().setTabSpacing(detailsTablayout, 30, 30);//  设置tab间距
        detailsTablayout.setTabMode(TabLayout.MODE_FIXED);
    }




    //viewpage的adapter + tablayout
    private class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * This is the same list instance the activity builds, not a copy.
         */
        private List<Fragment> fragments;


        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list is reported as zero pages, so the pager shows nothing instead of
            // throwing.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the activity's tabTitles list by the same index as the fragment, so
            // both lists must have the same length.
            return tabTitles.get(position).toString();
        }
    }
}
