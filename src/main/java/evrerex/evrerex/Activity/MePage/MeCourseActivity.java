/*
 * Shows a paged list of the user's courses or live sessions, depending on the int extra
 * "mecourse": 1 selects COURSE, 2 selects LIVE, and 0 closes the screen. onCreate loads page 1 and
 * installs the pull listeners. Each pull first sets refreshMode and then calls loadCourses, and
 * every answer goes to parseResponse. parseResponse stores courseList and pageBean, then calls
 * updateList, which creates, replaces or appends the adapter's rows. currentPage, refreshMode,
 * courseList and pageBean are shared between these callbacks, and they are read when the answer
 * arrives rather than when the request was sent.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Adapter.MeCourseAdapter;
import evrerex.evrerex.Base.BaseActivity;
import evrerex.evrerex.Entity.MeCourseEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeCourseActivity extends BaseActivity {
    /**
     * Sent to the server and handed to the adapter; "COURSE" or "LIVE".
     */
    private String sellType;
    private int sourceType;
    private MeCourseAdapter adapter;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.lv_me_course)
    PullableListView lvMeCourse;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    /**
     * Kept so onDestroy can release the bound views.
     */
    Unbinder unbinder;
    private List<MeCourseEntity.EntityBean.CourseListBeanX> courseList;
    private MeCourseEntity.EntityBean.PageBean pageBean;//页数
    /**
     * Last page requested. Raised before a load-more, lowered again if that load fails, and reset
     * to 1 only after a successful refresh.
     */
    private int currentPage = 1;
    private int refreshMode = 77;//77初始化，88刷新，99加载更多


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_me_course);
        super.onCreate(savedInstanceState);

        // Must follow setContentView so the bound ids exist in the layout.
        unbinder=ButterKnife.bind(this);

        Intent intent=getIntent();
        // A missing extra defaults to 0, which takes the closing branch below.
        sourceType=intent.getIntExtra("mecourse",0);
        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        Log.e("TAG","mecoursemecoursemecourse="+sourceType);
        if(sourceType==1){//课程
            tvTitle.setText("我的课程");
            sellType="COURSE";
        }else if(sourceType==2){//直播
            tvTitle.setText("我的直播");
            sellType="LIVE";

        }else if(sourceType==0){
            // finish does not stop onCreate, so the return below is what skips loading and
            // listener setup.
            finish();
            AppUtils.showToast(MeCourseActivity.this, "请重新进入");
            return;
        }
        // refreshMode is still 77 here, so the first answer creates the adapter.
        loadCourses(currentPage);
        setRefreshListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null, which is why late network callbacks check
        // refreshView or ivCourseMe before touching the UI.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }
    /**
     * 解析返回的json
     *
     * @param jsonString
     */
    private void parseResponse(String jsonString) {
        if (ivCourseMe == null) return; // the screen was left before the answer
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // getString and getBoolean throw JSONException when a key is missing, which sends
            // control to the catch below.
            String messageFromServer = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            // When success is false the server message is shown and the list is left as it was. A
            // JSON error leaves the list too, and ends the pulls.
            if (success) {
                // The same text is parsed a second time by Gson, this time into the typed entity.
                MeCourseEntity entity = new Gson().fromJson(jsonString, MeCourseEntity.class);
                courseList = entity.getEntity().getCourseList();
                pageBean=entity.getEntity().getPage();
                // The empty-state image depends on the server's total result count, not on the
                // size of the page just received.
                if(pageBean.getTotalResultSize()==0){
                    ivCourseMe.setVisibility(View.VISIBLE);
                }else{
                    ivCourseMe.setVisibility(View.GONE);
                }
                updateList(refreshMode);
            }else {
                Toast.makeText(this, messageFromServer, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The value 1 is passed on every failure path, 0 after a successful update, and 2 when
            // there is no further page to load.
            refreshView.refreshFinish(1);
            refreshView.loadMoreFinish(1);
            AppUtils.showToast(this, "网络有点不给力");
        }
    }
    /**
     * 加载网络数据
     * @param page
     */
    private void loadCourses(int page) {
        // POSTs userId, the page number, a page size of 10 and sellType. The request is
        // asynchronous, so the answer arrives later through the callback below.
        OkHttpUtils
                .post()
                .url(GlobalConfig.server + "/webapp/myCourse?")
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .addParams("currentPage", String.valueOf(page))
                .addParams("pageSize", String.valueOf(10))//每页显示的数据
                .addParams("sellType", sellType)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的课程联网失败==" + e);
                        if (refreshView == null) return; // the screen was left before the answer
                        // For example, if a load-more raised currentPage from 2 to 3 and then
                        // failed, currentPage goes back to 2. A failed refresh asks for page 1 and
                        // leaves currentPage untouched.
                        if (page > 1) currentPage--; // the load-more's page is asked again
                        refreshView.refreshFinish(1);
                        refreshView.loadMoreFinish(1);
                        AppUtils.showToast(MeCourseActivity.this, "网络有点不给力");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Success and server-side failure both go through parseResponse, which
                        // reads refreshMode as it stands at that moment.
                        parseResponse(response);
                    }
                });
    }

    /**
     * 刷新监听
     * onLoadMore：加载更多
     * onRefresh：下拉刷新
     */
    private void setRefreshListener() {

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout view) {
                // The mode is set even when no request follows.
                refreshMode = 99;
                // load more data
                //只有当前正确的页码小于总页码时，页码才会加1，不然还是请求原来的页面数据
                if (pageBean != null && currentPage < pageBean.getTotalPageSize()) {
                    // With totalPageSize 3 and currentPage 2, this asks for page 3; at currentPage
                    // 3 the else branch only ends the pull. pageBean is null until the first
                    // successful answer, so a load-more before then requests nothing.
                    currentPage++;
                    loadCourses(currentPage);
                } else {
                    //回弹
                    refreshView.loadMoreFinish(2);
                }
            }

            @Override
            public void onRefresh(PullToRefreshLayout view) {
                // currentPage is not changed here; updateList resets it to 1 only once the answer
                // succeeds.
                refreshMode = 88;
                // reload the first page
                loadCourses(1);
            }
        });

    }

    /**
     * 更新listView列表的数据
     * @param refreshMode
     */
    public void updateList(int refreshMode) {
        // Case 77 creates the adapter. Cases 88 and 99 reuse that adapter; until it exists, any
        // page is taken as the first.
        switch (adapter == null ? 77 : refreshMode) {
            // If courseList is null, the adapter stays null and the next answer again takes this
            // case. After the break, the pull is ended with refreshFinish.
            case 77://初始化
                if (courseList != null) {
                    adapter = new MeCourseAdapter(this,courseList,sellType);
                    lvMeCourse.setAdapter(adapter);
                }
                break;
            case 88://刷新
                currentPage = 1;
                // An empty first page skips the clear, so the rows already shown stay in place.
                if (courseList != null && courseList.size() > 0) {
                    adapter.clearCourses();//清空数据
                    adapter.addCourses(courseList);
                }
                break;
            case 99://加载更多
                // New rows are appended after the ones already loaded.
                if (courseList != null && courseList.size() > 0) {
                    adapter.addCourses(courseList);
                }
                //回弹
                refreshView.loadMoreFinish(0);
                // Returning here skips refreshFinish, so a load-more only ends its own pull.
                return;
            // Any other value ends neither pull.
            default:
                return;
        }
        //回弹
        refreshView.refreshFinish(0);
    }
}
