/*
 * Shows a course's directory of chapters and lessons with the title, price, teacher names and a
 * buy button, and starts playback when an entry is tapped. initView reads the course entity from
 * the fragment arguments, builds the teacher text and requests the directory. showDirectory parses
 * the reply into parentKpointList, which the adapter and both click listeners then read by
 * position. A tap passes wifi, network and supplier checks, then requests a play URL, and
 * handlePlayResponse either posts the entity on EventBus or opens a playback or live screen. Views
 * bound in createContentView are cleared in onDestroyView, and the network handlers test
 * elvDirectory for null so replies that arrive after that are skipped.
 */
package evrerex.evrerex.Fragment.Course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Activity.BuyNowActivity;
import evrerex.evrerex.Activity.MePage.LoginPageActivity;
import evrerex.evrerex.Base.BaseFragment;
import evrerex.evrerex.Entity.CoursePlayEntity;
import evrerex.evrerex.Entity.ZshdLive_Entity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.NetworkUtils;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.Utils.pair.StringPair;
import evrerex.evrerex.zshd.EntityWithTag;
import evrerex.evrerex.zshd.ZSHDPlaybackActivity;
import evrerex.evrerex.zshd.ZshdLiveActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程
 */
public class CourseDirectoryFragment extends BaseFragment {
    /**
     * These view fields are set by ButterKnife.bind in createContentView and set back to null by
     * unbind in onDestroyView, which is why a null elvDirectory marks a torn-down view.
     */
    @BindView(R.id.elv_directory)
    ExpandableListView elvDirectory;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;

    private View rootView;
    Unbinder unbinder;
    /**
     * Course entity from the fragment arguments. The buy button sends it to checkout, and the
     * "immediately" event changes its isok flag and price in place.
     */
    private CoursePlayEntity.EntityBean directoryEntity;
    private Intent buyIntent=new Intent();
    private CoursePlayEntity.EntityBean.CourseBean course;
    /**
     * Null until showDirectory runs. The adapter and both click listeners index into it by group
     * and child position.
     */
    private List<CoursePlayEntity.EntityBean.ParentKpointListBean> parentKpointList;
    /**
     * Shared by both click listeners. Only some paths overwrite it, so on the other paths it keeps
     * the value left by the previous click.
     */
    private String supplier;
    /**
     * Re-read from the "wifi" preference on every click, so a changed setting applies to the next
     * tap.
     */
    private boolean wifiOnly;
    private String teacherNameBuilder = "";
    /**
     * Stays null when the entity lists no teachers, because buildTeacherNames only sets it on the
     * last loop index.
     */
    private String teacherNameText = null;
    private List<String> teacherNames;

    /**
     * 点播的URL
     */
    private void requestPlayUrl( final int kpointId, final String fileType) {
        // Sends kpointId and the global userId as form fields. A reply goes to handlePlayResponse;
        // a failure is only logged, so the tap then shows nothing.
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/video/url?")
                .addParams("kpointId", String.valueOf(kpointId))
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "点播视频播放请求数据==" + e);
            }
            @Override
            public void onResponse(String response, int id) {
                handlePlayResponse(response, fileType,kpointId);
            }

        });
    }
    @Override
    public View createContentView() {
        rootView = View.inflate(context, R.layout.course_directory, null);
        // Binding must happen here, before initView uses the bound views; the returned Unbinder is
        // released in onDestroyView.
        unbinder= ButterKnife.bind(this, rootView);
        // EventBus throws when the same subscriber registers twice, so this guard lets the view be
        // created again without failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        elvDirectory.setOnChildClickListener(new ChildClickListener());
        elvDirectory.setOnGroupClickListener(new GroupClickListener());

        // Precondition: the arguments must exist and hold "directorySerializable", or the
        // following lines throw. "coursedirectoryID" is sent as courseId in the directory request.
        Bundle arguments = getArguments();
        String coursedirectoryID = arguments.getString("coursedirectoryID");
        directoryEntity = (CoursePlayEntity.EntityBean) arguments.getSerializable("directorySerializable");

        // showDirectory later shows this course's name and price in the header.
        course = directoryEntity.getCourse();

        //讲师组装
        buildTeacherNames();

        //请求获取课程目录数据：
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/front/kpoint?")
                .addParams("courseId", coursedirectoryID)
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "目录请求联网失败==" + e);

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // success and message must both be present. With success true, the whole
                        // body goes to showDirectory; with false, the server's message is shown. A
                        // body that is not JSON, or lacks either key, only prints a stack trace.
                        Log.e("TAG", "11111111response==" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");

                            if (success) {
                                showDirectory(response);
                            } else {
                                AppUtils.showToast(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


        //判断课程是否可以购买了
        boolean isok = directoryEntity.isIsok();
        // The button is wired only when the entity passed in is not yet owned. showDirectory may
        // still hide it once the server says the course is owned or the price is 0.
        if (!isok) {
            btCourseBuy.setVisibility(View.VISIBLE);
            btCourseBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // GlobalConfig.userId of 0 sends the user to the login page. Any other value
                    // opens checkout with the course entity and pay type "COURSE".
                    if (GlobalConfig.userId == 0) {
                        buyIntent.setClass(context, LoginPageActivity.class);
                    } else {
                        buyIntent.setClass(context, BuyNowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("buy_entity", directoryEntity);
                        bundle.putString("type_pay", "COURSE");
                        buyIntent.putExtras(bundle);
                    }
                    // The same buyIntent field is reused on every click. Only its target class is
                    // switched, so extras put by an earlier checkout click stay on it.
                    context.startActivity(buyIntent);
                }
            });
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and unregistering stops the "immediately" events, so
        // late network replies find elvDirectory null and return.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 解析请求数据、设置适配器等
     *
     * @param response
     */
    private void showDirectory(String response) {
        // A response after onDestroyView is dropped.
        if (elvDirectory == null) {
            return;
        }
        // Gson maps the whole reply. parentKpointList must be set before setAdapter, because the
        // adapter reads it for its counts and rows.
        CoursePlayEntity coursePlayEntity = parseCoursePlayEntity(response);
        parentKpointList = coursePlayEntity.getEntity().getParentKpointList();
        DirectoryAdapter adapter = new DirectoryAdapter();
        elvDirectory.setAdapter(adapter);
        // Right after setAdapter no group is expanded, so the item count equals the group count
        // and the loop expands every group. The count is read once, so rows added by each
        // expansion do not move the bound.
        int count = elvDirectory.getCount();
        for (int i = 0; i < count; i++) {
            elvDirectory.expandGroup(i);
        }

        // isok from the directory reply, as opposed to the isok of the entity passed in through
        // the arguments.
        boolean getisIsok = coursePlayEntity.getEntity().isIsok();
        Log.e("TAG", "===isok课程目录==" + getisIsok);
        //课程金额等0或者有权限时隐藏购买列控件
        if (directoryEntity.getCourse().getCurrentPrice() == 0d || getisIsok) {
            btCourseBuy.setVisibility(View.GONE);
        }
        tvCourseTitle.setText(course.getCourseName());
        tvCoursePrice.setText(String.valueOf(course.getCurrentPrice()));
        tvTeacher.setText(teacherNameText);
    }
    /**
     * 求请求点播的数据
     *
     * @param response 点播数据
     * @param fileType 判断视频的类型
     *                 LIVE   live直播的类型；点击直播list进入直播的详情页面
     *                 VIDEO  video直播的类型，点击video直播list进入点播的详情页面
     */
    private void handlePlayResponse(final String response, String fileType,int kpointId) {
        // A response after onDestroyView (the fragment is gone with its screen) is dropped.
        if (elvDirectory == null) {
            return;
        }
        Log.e("TAG", "response111111111111111111111111111111111===" + response);
        try {
            // A missing success or message key throws JSONException, which ends the method after a
            // stack trace.
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                Gson gson = new Gson();
                // The body is read twice. Gson gives the typed entity that is passed on, and the
                // raw JSONObject supplies isRecord from the "entity" object.
                ZshdLive_Entity zshdLive_entity = gson.fromJson(response, ZshdLive_Entity.class);
                ZshdLive_Entity.EntityBean entity = zshdLive_entity.getEntity();
                JSONObject entityobject = jsonObject.getJSONObject("entity");

                String type = entity.getType();
                String videotype = entity.getVideotype();
                // VIDEO with videotype "gensee" is posted on EventBus as an EntityWithTag tagged
                // "gensee" for a subscriber to handle. LIVE with "gensee" opens a screen. Any
                // other type shows a message sending the user to the PC. VIDEO or LIVE with any
                // other videotype does nothing.
                if (type.equals("VIDEO")) {
                    if (videotype.equals("gensee")) {
                        //视频处理
                        //使用eventbus处理点播数据
                        EventBus.getDefault().post(new EntityWithTag(entity, "gensee"));
                    }
                } else if (type.equals("LIVE")) {
                    if (videotype.equals("gensee")) {
                        //直播处理
                        Intent intent = new Intent();
                        boolean isRecord = entityobject.getBoolean("isRecord");
                        Log.e("TAG", "isRecord===" + isRecord);
                        // isRecord true opens the playback screen and false the live screen; both
                        // get the entity in the bundle under the key "zshd".
                        if (isRecord) {
                            //是否有回放
                            intent.setClass(context, ZSHDPlaybackActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("zshd", entity);
                            intent.putExtras(bundle);
                        } else {
                            intent.setClass(context, ZshdLiveActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("zshd", entity);
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                    }
                } else {
                    AppUtils.showToast(context, "请前往pc端使用");
                }
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 解析请求的数据
     */
    private CoursePlayEntity parseCoursePlayEntity(String response) {
        Gson gson = new Gson();
        // A fresh Gson instance maps the entire reply onto CoursePlayEntity; only its entity part
        // is used by the caller.
        return gson.fromJson(response, CoursePlayEntity.class);
    }
    /**
     * 事件接收方法
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = false, priority = 100)
    public void onEventMainThread(StringPair event) {
        String tag = event.second;
        // Only the "immediately" tag acts. It marks the course owned and free, but the button's
        // visibility is not changed here; the next showDirectory call reads these values and hides
        // it.
        if (TextUtils.equals(tag, "immediately")) {
            //立即购买
            directoryEntity.setIsok(true);
            directoryEntity.getCourse().setCurrentPrice(0.0);

        }
    }
    /**
     * ExpandableListView的适配器类
     */
    private class DirectoryAdapter extends BaseExpandableListAdapter {
        /**
         * Counts, items and ids all read parentKpointList at call time. getChildrenCount needs
         * each group's kpoint list to be non-null.
         */
        @Override
        public int getGroupCount() {
            return parentKpointList == null ? 0 : parentKpointList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return parentKpointList.get(groupPosition).getKpointList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentKpointList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return parentKpointList.get(groupPosition).getKpointList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds is false, so an id only means a position in
            // the current list.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            // A new row inflates its layout and caches its views in the tag; a recycled row gets
            // them back from the tag instead of looking them up again.
            if (convertView == null) {
                groupViewHolder = new GroupViewHolder();

                convertView = View.inflate(context, R.layout.item_group_view, null);
                groupViewHolder.titleView = convertView.findViewById(R.id.tvGroupView);
                groupViewHolder.iconView = convertView.findViewById(R.id.iv_img_course);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            groupViewHolder.titleView.setText(parentKpointList.get(groupPosition).getName());
            // The spread icon shows when expanded and pack_up when collapsed. Groups with
            // kpointType 1 hide the icon; these are the groups that GroupClickListener lets start
            // playback.
            if (isExpanded) {
                groupViewHolder.iconView.setImageResource(R.drawable.spread);
            }
            if (!isExpanded) {
                groupViewHolder.iconView.setImageResource(R.drawable.pack_up);
            }
            if (parentKpointList.get(groupPosition).getKpointType() == 1) {
                groupViewHolder.iconView.setVisibility(View.GONE);
            } else {
                groupViewHolder.iconView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                childViewHolder = new ChildViewHolder();

                convertView = View.inflate(context, R.layout.item_child_view, null);
                childViewHolder.titleView = convertView.findViewById(R.id.tvChildView);
                childViewHolder.iconView = convertView.findViewById(R.id.iv_course_child_img);
                childViewHolder.psdView = convertView.findViewById(R.id.tv_course_psd);
                childViewHolder.liveTimeView = convertView.findViewById(R.id.live_time);
                childViewHolder.auditionView = convertView.findViewById(R.id.tv_audition);
                convertView.setTag(childViewHolder);

            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            // A recycled row may have shown another kind of item: start from the layout's state.
            childViewHolder.auditionView.setText("试听");
            childViewHolder.auditionView.setVisibility(View.GONE);
            childViewHolder.liveTimeView.setVisibility(View.GONE);
            childViewHolder.psdView.setVisibility(View.GONE);
            // free and fileType decide the row. VIDEO shows the recorded icon, plus the audition
            // label only when free is 1. LIVE shows liveStatus in the audition label and the start
            // time if it is not empty. Any other type shows psdView and the document icon.
            // Example: LIVE with an empty time shows the label with the status text and keeps the
            // time hidden.
            int free = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFree();
            String fileType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType();

            if ("VIDEO".equals(fileType)) {
                childViewHolder.titleView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                childViewHolder.iconView.setImageResource(R.drawable.recorded);
                childViewHolder.psdView.setVisibility(View.GONE);
                if (free == 1) {
                    childViewHolder.auditionView.setVisibility(View.VISIBLE);
                }
            } else if ("LIVE".equals(fileType)) {
                //直播显示的内容
                String liveStatus = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getLiveStatus();
                String appLiveBeginTimeFormat = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getAppLiveBeginTimeFormat();
                if(!TextUtils.isEmpty(appLiveBeginTimeFormat)){
                    childViewHolder.liveTimeView.setVisibility(View.VISIBLE);
                    childViewHolder.liveTimeView.setText(appLiveBeginTimeFormat);
                }
                childViewHolder.auditionView.setText(liveStatus);
                childViewHolder.auditionView.setVisibility(View.VISIBLE);
                childViewHolder.titleView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                childViewHolder.iconView.setImageResource(R.drawable.live);

            } else {
                childViewHolder.psdView.setVisibility(View.VISIBLE);
                childViewHolder.titleView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                childViewHolder.iconView.setImageResource(R.drawable.document);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child is selectable, so ChildClickListener receives every child tap.
            return true;
        }

        class GroupViewHolder {
            TextView titleView;
            ImageView iconView;
        }

        public class ChildViewHolder {
            TextView titleView;
            ImageView iconView;
            TextView psdView;
            TextView liveTimeView;
            TextView auditionView;
        }
    }

    /**
     * ExpandableListView item点击
     */
    private class ChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            final int kpointId = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getKpointId();
            final String fileType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType();
            // A group whose fileType is "0" supplies the supplier; otherwise it comes from the
            // tapped child.
            if ("0".equals(parentKpointList.get(groupPosition).getFileType())) {
                supplier = parentKpointList.get(groupPosition).getSupplier();
            } else {
                //根据课程下的内容进行赋值的
                supplier = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getSupplier();
            }
            wifiOnly = PrefUtils.getBoolean(context, "wifi");
            int networkType = NetworkUtils.getNetworkType(context);
            // In wifi-only mode a network type of -1 or 0 is blocked with a wifi prompt, and only
            // LIVE or VIDEO pass, with no supplier check. Otherwise -1 is blocked with a prompt to
            // connect, LIVE needs supplier "gensee", VIDEO passes, and other types stop without a
            // message.
            if (wifiOnly) {
                //判断是否成功wifi
                if (networkType == -1 || networkType == 0) {
                    AppUtils.showToast(context, "请在wifi下观看");
                    return false;
                }
                if (!fileType.equals("LIVE") && !fileType.equals("VIDEO")) {
                    return false;
                }
            } else {
                if (networkType == -1) {
                    AppUtils.showToast(context, "请您连接网络");
                    return false;
                }
                if (fileType.equals("LIVE")) {

                    if (!TextUtils.equals(supplier, "gensee")) {
                        AppUtils.showToast(context, "您播放的不是星课云请在PC端查看");
                        return false;
                    }

                } else if (!fileType.equals("VIDEO")) {
                    return false;
                }

            }
            //播放视频
            requestPlayUrl( kpointId, fileType);
            // Every path returns false, so the tap is never reported as handled.
            return false;
        }
    }

    /**
     * ExpandableListView group item点击事件
     */
    private class GroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // A group can start playback itself only when its kpointType is 1. supplier is set
            // here only for group fileType "0"; otherwise it keeps the value from the previous
            // click.
            String type = parentKpointList.get(groupPosition).getFileType();
            final int kpointId = parentKpointList.get(groupPosition).getKpointId();
            int kpointType = parentKpointList.get(groupPosition).getKpointType();
            final String fileType = parentKpointList.get(groupPosition).getFileType();
            if ("0".equals(type)) {
                supplier = parentKpointList.get(groupPosition).getSupplier();
            }

            wifiOnly = PrefUtils.getBoolean(context, "wifi");
            int networkType = NetworkUtils.getNetworkType(context);
            // The gates match the child ones, except that kpointType must be 1 and LIVE off
            // wifi-only mode needs supplier "inxedu_cloud". In wifi-only mode a LIVE supplier is
            // only logged.
            if (wifiOnly) {
                //判断是否成功wifi
                if (networkType == -1 || networkType == 0) {
                    AppUtils.showToast(context, "请在wifi下观看");
                    return false;
                }
                if (kpointType != 1) {
                    return false;
                }
                if (fileType.equals("LIVE")) {
                    Log.e("TAG", "supplier===" + supplier);
                } else if (!fileType.equals("VIDEO")) {
                    return false;
                }

            } else {
                if (networkType == -1) {
                    AppUtils.showToast(context, "请您连接网络");
                    return false;
                }
                if (kpointType != 1) {
                    return false;
                }
                if (fileType.equals("LIVE")) {
                    if (!TextUtils.equals(supplier, "inxedu_cloud")) {
                        AppUtils.showToast(context, "您播放的不是因酷云视频请在PC端查看");
                        return false;
                    }

                } else if (!fileType.equals("VIDEO")) {
                    return false;
                }

            }
            requestPlayUrl( kpointId, fileType);
            // Returning false lets the list expand or collapse the group as usual, even when
            // playback was requested.
            return false;
        }
    }
    /*
    * 讲师名称组装
    * */
    private void buildTeacherNames() {
        // Example: teachers "A" and "B" make the builder "A,B,", and on the last index the
        // trailing comma is cut, giving "A,B". With an empty list the second loop never runs.
        teacherNames = new ArrayList<String>();
        if (directoryEntity != null && (directoryEntity.getTeacherList()).size()>0) {
            for (int i = 0; i < directoryEntity.getTeacherList().size(); i++) {
                String name = directoryEntity.getTeacherList().get(i).getName();
                teacherNames.add(name);
            }
       }
        for (int j = 0; j < teacherNames.size(); j++) {
            teacherNameBuilder += teacherNames.get(j)+",";
            if (j == teacherNames.size()-1) {
                teacherNameText = teacherNameBuilder.substring(0, teacherNameBuilder.length()-1);
            }
        }
    }
}
