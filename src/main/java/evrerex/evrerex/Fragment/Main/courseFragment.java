/*
 * Shows a paged, filterable list of courses fetched from the server's course list endpoint, with
 * pull-to-refresh, load-more and a search button. createContentView binds the views and registers
 * for EventBus. initView shows progress, requests page 1 and wires the pull listeners. Each
 * successful reply goes through handleResponse, which parses it, stores the lists and page count,
 * then lets refreshList merge the rows according to the shared refreshMode. The first successful
 * reply also builds the filter menu. Menu choices and StringPair events rewrite the shared filter
 * fields that every later request is built from, so each new request carries all current filters.
 */
package evrerex.evrerex.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Activity.SearchActivity;
import evrerex.evrerex.Adapter.CourseBaseAdapter;
import evrerex.evrerex.Adapter.CourseFilterMenuAdapter;
import evrerex.evrerex.Base.BaseFragment;
import evrerex.evrerex.Entity.CourseEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.pair.StringPair;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.View.ListPopuScreenMenuView;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class courseFragment extends BaseFragment {


    @BindView(R.id.tv_center)
    TextView tvTitle;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.mMenuView)
    ListPopuScreenMenuView mMenuView;
    @BindView(R.id.lv_course_refresh)
    PullableListView lvCourseRefresh;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    /**
     * These three lists hold the latest parsed reply and are overwritten on every successful
     * response; courseList is what refreshList hands to the adapter.
     */
    private List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjectList;
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    private List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList;
    private CourseFilterMenuAdapter filterMenuAdapter;
    private CourseBaseAdapter courseBaseAdapter;
    /**
     * Set after the first successful reply so the filter menu is built once, even if that reply
     * had no subjects.
     */
    private boolean initialized = false;
    /**
     * Drawable passed to the filter menu adapter when the menu is built.
     */
    private int imageDef = R.drawable.welcome1;
    private boolean firstLoad = true;
    Unbinder unbinder;
    private ProgressDialog progressDialog;

    private String requestUrl;
    /**
     * Page of the last list request; load-more increments it before asking, and a failed load-more
     * steps it back.
     */
    private int currentPage = 1;
    /**
     * refreshMode picks how refreshList merges a response: 11 builds the adapter, 22 replaces its
     * rows, 33 appends. It keeps the last value that the refresh listener or an event set.
     */
    private int totalPage, refreshMode = 11;
    /**
     * Filter fields read by every request builder; the filter menu and StringPair events change
     * them between requests.
     */
    private String subjectId = "0";
    private String courseSortType = "综合排序";
    private String courseSortState = "";
    private String sellType = "";
    private String courseTypeFree = "false";
    /**
     * An int, so before any member type is picked the requests send memberTypeId=0.
     */
    private int memberTypeId;
    private Handler handler = new Handler();

    //免费课程isFree;NEW 最新课程;FOLLOW 热门课程;BYGONE 综合排序
    public courseFragment() {
    }

    /**
     * flag 0 asks for free courses, 1 orders by FOLLOW, 2 by NEW; any other value keeps the
     * defaults, e.g. courseFragment(1) sends order=FOLLOW on the first load.
     */
    public courseFragment(int flag) {
        if (flag == 0) {
            courseTypeFree = "true";
        } else if (flag == 1) {
            courseSortState = "FOLLOW";
        } else if (flag == 2) {
            courseSortState = "NEW";
        }
    }


    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.coursepage, null);
        // Binding has to come before the view fields below are touched; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        ivSrarch.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程列表");
        progressDialog = new ProgressDialog(getActivity());
        // The guard keeps register from running twice for the same instance if the content view is
        // created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }


    /**
     * Posts to a URL that already holds its whole query; replies and failures both update the
     * shared refresh state.
     */
    private void requestCourses(String url) {

        OkHttpUtils.post().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "课程请求数据显示失败==" + e);
                if (refreshView == null) {
                    return;
                }
                // Code 1 ends either pull indicator as a failure, whichever one was running.
                refreshView.refreshFinish(1);
                refreshView.loadMoreFinish(1);
                // Rolls back the page that onLoadMore advanced, e.g. a failed request for page 2
                // sets currentPage back to 1 so the next pull retries page 2.
                if (refreshMode == 33) {
                    currentPage--;
                }
                AppUtils.dismissProgress(progressDialog);
                AppUtils.showToast(context, "网络有点不给力");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "免费的");
                handleResponse(response);

            }
        });
    }

    /**
     * Reads success and message with JSONObject first; only when success is true is the whole body
     * parsed into CourseEntity.
     */
    private void handleResponse(String response) {
        // A response after onDestroyView is dropped.
        if (refreshView == null) {
            return;
        }
        AppUtils.dismissProgress(progressDialog);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                CourseEntity entity = parseEntity(response);
                parentSubjectList = entity.getEntity().getParentSubjectList();
                memberTypeList = entity.getEntity().getMemberTypeList();
                totalPage = entity.getEntity().getPage().getTotalPageSize();
                courseList = entity.getEntity().getCourseList();
                // Uses whatever refreshMode was last set; the filter handlers clear the adapter
                // before calling in, so modes 22 and 33 both end with only the new rows.
                refreshList(refreshMode);
                if (!initialized) {
                    setupFilterMenu();
                    initialized = true;
                }
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            }
            // Runs for a reply with success false too, so the pull indicator stops after the
            // toast.
            refreshView.refreshFinish(0);//刷新完成
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    private CourseEntity parseEntity(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, CourseEntity.class);
    }

    /**
     * 初始化菜单栏
     */
    private void setupFilterMenu() {
        // With no subjects the menu is never set, and since the caller marks initialized anyway it
        // is not tried again.
        if (parentSubjectList.size() > 0) {
            if (!initialized) {
                filterMenuAdapter = new CourseFilterMenuAdapter(parentSubjectList, context, imageDef, 0, memberTypeList);
                filterMenuAdapter.setOnFilterSelectedListener(new CourseFilterMenuAdapter.OnFilterSelectedListener() {
                    @Override
                    public void onFilterSelected(String itemText, int filterType, int typeId) {
                        Log.e("TAG", "str====" + itemText);
                        // Each choice restarts paging, so a later load-more asks for page 2 under
                        // the new filters.
                        currentPage = 1;
                        // filterType is the menu column: 0 subject, 1 sale type, 2 order. The three
                        // blocks below share the same fields.
                        if (filterType == 0) {
                            // The chosen item's text is stored and sent unchanged as the subject
                            // id.
                            subjectId = itemText;
                            OkHttpUtils.post().url(GlobalConfig.server + "/webapp/cou/list?")
                                    .addParams("subjectId", itemText)
                                    .addParams("order", courseSortState)
                                    .addParams("sellType", sellType)
                                    .addParams("memberTypeId", String.valueOf(memberTypeId))
                                    .addParams("isFree", courseTypeFree)
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.e("TAG", "课程专业联网失败==" + e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    if (courseBaseAdapter != null) {
                                        courseBaseAdapter.clearCourses();
                                    }
                                    handleResponse(response);
                                }
                            });
                        }
                        // Sale-type column: typeId always becomes memberTypeId, while the two
                        // flags change only for the labels matched below.
                        if (filterType == 1) {
                            memberTypeId = typeId;
                            // Each label sets both flags, e.g. "套餐" gives sellType=PACKAGE and
                            // isFree=false; an unmatched label keeps their previous values.
                            if (itemText.equals("免费")) {
                                courseTypeFree = "true";
                                sellType = "";
                            }
                            if (itemText.equals("套餐")) {
                                sellType = "PACKAGE";
                                courseTypeFree = "false";
                            }
                            if (itemText.equals("免费套餐")) {
                                courseTypeFree = "true";
                                sellType = "PACKAGE";
                            }
                            // Both of these labels clear the two flags, so the request sends empty
                            // sellType and isFree.
                            if (itemText.equals("筛选条件") || itemText.equals("所有")) {
                                sellType = "";
                                courseTypeFree = "";
                            }
                            OkHttpUtils.post().url(GlobalConfig.server + "/webapp/cou/list?")
                                    .addParams("sellType", sellType)
                                    .addParams("isFree", courseTypeFree)
                                    .addParams("memberTypeId", String.valueOf(typeId))
                                    .addParams("subjectId", subjectId)
                                    .addParams("order", courseSortState)
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.e("TAG", "条件筛选联网失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    if (courseBaseAdapter != null) {
                                        courseBaseAdapter.clearCourses();
                                    }
                                    handleResponse(response);
                                }
                            });
                        }
                        if (filterType == 2) {
                            // "综合排序" also forces isFree to false; the other labels change only the
                            // order, and an unknown label keeps the previous one.
                            if (itemText.equals("综合排序")) {
                                courseSortState = "BYGONE";
                                courseTypeFree = "false";
                            }
                            if (itemText.equals("最新课程")) {
                                courseSortState = "NEW";
                            }
                            if (itemText.equals("热门课程")) {
                                courseSortState = "FOLLOW";
                            }
                            if (itemText.equals("价格从低到高")) {
                                courseSortState = "ASCENDING";
                            }
                            if (itemText.equals("价格从高到低")) {
                                courseSortState = "DESCENDING";
                            }
                            // Mirrors the order into courseSortType. Later subject or type changes
                            // send courseSortState, so they keep it.
                            courseSortType = courseSortState;

                            OkHttpUtils.post().url(GlobalConfig.server + "/webapp/cou/list?")
                                    .addParams("order", courseSortState)
                                    .addParams("sellType", sellType)
                                    .addParams("isFree", courseTypeFree)
                                    .addParams("memberTypeId", String.valueOf(memberTypeId))
                                    .addParams("subjectId", subjectId)
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.e("TAG", "综合排序筛选联网失败" + e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    if (courseBaseAdapter != null) {
                                        courseBaseAdapter.clearCourses();
                                    }
                                    handleResponse(response);
                                }
                            });
                        }
                    }
                });
                mMenuView.setAdapter(filterMenuAdapter);
            }
        }
    }

    /**
     * 刷新课程列表
     *
     * @param state 刷新的状态
     */
    public void refreshList(int state) {
        // No adapter yet (the first page brought no rows): a refresh builds it as mode 11 does.
        if (courseBaseAdapter == null && state == 22) {
            state = 11;
        }
        switch (state) {
            // Appends the page and ends the load-more indicator, returning before the pull-refresh
            // finish at the end.
            case 33://上啦加载
                if (courseList != null && courseList.size() > 0) {
                    courseBaseAdapter.addCourses(courseList);
                }
                refreshView.loadMoreFinish(0);//加载完成
                return;
            case 22://下拉刷新完成
                // Pull-refresh always requests page 1, so paging restarts here.
                currentPage = 1;
                // An empty page leaves the old rows on screen.
                if (courseList != null && courseList.size() > 0) {
                    courseBaseAdapter.clearCourses();
                    courseBaseAdapter.addCourses(courseList);
                }
                break;
            case 11:
                // An empty first page leaves no adapter; the check at the top then turns the next
                // refresh into a build.
                if (courseList != null && courseList.size() > 0) {
                    courseBaseAdapter = new CourseBaseAdapter(context, courseList);
                    lvCourseRefresh.setAdapter(courseBaseAdapter);
                }
                break;
            // Unknown modes change nothing and stop no indicator.
            default:
                return;
        }
        // Reached only by modes 22 and 11.
        refreshView.refreshFinish(0);//刷新完成
    }


    @Override
    public void initView() {

        super.initView();
        // The dialog is dismissed by handleResponse or by the request's onError.
        AppUtils.showProgress(progressDialog);
        Log.e("TAG", "我是第几个加载的。。。。");
        // refreshMode is still 11 here, so this first reply builds the adapter.
        loadFirstPage();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Set before the request so its reply replaces rows instead of appending.
                refreshMode = 22;
                loadFirstPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshMode = 33;
                // E.g. totalPage 3: pages 2 and 3 are requested, then the next pull ends with code
                // 2 and no request; before any reply totalPage is 0, so nothing is requested.
                if (currentPage < totalPage) {
                    currentPage++;
                    // Rebuilds the full query from the current filters so the new page matches the
                    // rows already shown.
                    String url = GlobalConfig.server + "/webapp/cou/list?" + "currentPage=" + currentPage + "&pageSize=10"
                            + "&subjectId=" + subjectId + "&sellType=" + sellType + "&isFree=" + courseTypeFree + "&order=" + courseSortState
                            + "&memberTypeId=" + memberTypeId;
                    requestCourses(url);
                } else {
                    refreshView.loadMoreFinish(2);//没有更多数据
                }
            }
        });

    }

    @Override
    public void initData() {
        // Passing this means the fragment, through BaseFragment, is the list's item click
        // listener.
        lvCourseRefresh.setOnItemClickListener(this);
        ivSrarch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("Fragment", "courseFragment");
                context.startActivity(intent);

            }
        });

    }

    /**
     * Always asks for page 1 with 10 rows and stores the URL in requestUrl; values are joined into
     * the query without encoding, e.g. the defaults give
     * subjectId=0&sellType=&isFree=false&order=&memberTypeId=0.
     */
    public void loadFirstPage() {
        requestUrl = GlobalConfig.server + "/webapp/cou/list?" + "currentPage=1&pageSize=10"
                + "&subjectId=" + subjectId + "&sellType=" + sellType + "&isFree=" + courseTypeFree + "&order=" + courseSortState
                + "&memberTypeId=" + memberTypeId;
        Log.e("TAG", "我是第几次=" + courseTypeFree + "==" + requestUrl);
        requestCourses(requestUrl);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls refreshView, which is what makes replies that arrive later return early
        // in handleResponse and onError.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering stops StringPair events from starting requests for a fragment with no
            // views.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ASYNC makes EventBus deliver on a background thread whatever the method name says; here the
     * handler only sets fields and starts a request.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(StringPair pair) {
        // Each recognised value resets the order and free flags, switches to replace mode and
        // reloads page 1; other values are ignored.
        if (TextUtils.equals(pair.second, "typeFree")) {
            courseTypeFree = "true";
            courseSortState = "";
            refreshMode = 22;
            loadFirstPage();
        }
        if (TextUtils.equals(pair.second, "FOLLOW")) {
            courseSortState = "FOLLOW";
            courseTypeFree = "false";
            refreshMode = 22;
            loadFirstPage();
        }
        if (TextUtils.equals(pair.second, "NEW")) {
            courseSortState = "NEW";
            courseTypeFree = "false";
            refreshMode = 22;
            loadFirstPage();
        }
    }
}
