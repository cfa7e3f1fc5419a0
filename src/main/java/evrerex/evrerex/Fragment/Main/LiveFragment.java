/*
 * Shows a paged, filterable list of live courses fetched from the server. Paging URLs come from
 * loadCourseList and onLoadMore and go through requestCourses. Every successful response, whether
 * from paging or from a menu filter, reaches handleResponse. It stores the page count, subjects,
 * member types and courses, then lets updateList apply them according to refreshDataMode. The
 * filter menu is built at most once, on the first successful response. currentPage, totalPages,
 * refreshDataMode and the filter strings are shared by the pull listener, the menu listener and
 * the network callbacks, and the bound view fields become null after onDestroyView.
 */
package evrerex.evrerex.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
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
import evrerex.evrerex.Adapter.CourseFilterMenuAdapter;
import evrerex.evrerex.Adapter.LiveBaseAdapter;
import evrerex.evrerex.Base.BaseFragment;
import evrerex.evrerex.Entity.CourseEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.View.ListPopuScreenMenuView;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveFragment extends BaseFragment {


    /**
     * Top-level subjects from the latest successful response; initMenu hands them to the filter
     * menu adapter.
     */
    private List<CourseEntity.EntityBean.ParentSubjectListBean> mParentSubjectList;

    private LiveBaseAdapter liveAdapter;
    /**
     * Holds only the courses of the latest successful response, not everything shown so far;
     * updateList moves them into the adapter.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courseList;

    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.lv_course_refresh)
    PullableListView lvCourseRefresh;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.mMenuView)
    ListPopuScreenMenuView mMenuView;

    private Handler mHandler = new Handler();
    /**
     * Member types from the latest successful response, passed to the filter menu adapter together
     * with the subjects.
     */
    private List<CourseEntity.EntityBean.MemberTypeListBean> mMemberTypeList;
    private CourseFilterMenuAdapter menuAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Set to true after the first successful response calls initMenu, even when initMenu built
     * nothing, so later responses never rebuild the menu.
     */
    private boolean menusLoaded = false;
    /**
     * Last paging URL built by loadCourseList or onLoadMore; the menu filter requests build their
     * own URLs and leave this alone.
     */
    private String requestUrl;

    //刷新加载的类型，两个下拉可加载不同的数据
    private int refreshDataMode = 11;
    /**
     * Mode values read by updateList. refreshDataMode starts at REFRESH_DOWN so the first
     * response builds the adapter; after any pull it is never set back to REFRESH_DOWN.
     */
    final int REFRESH_DOWN = 11;
    final int REFRESH_UP = 22;
    final int LOADMORE_UP = 33;

    //页码默认从第一页开始
    int currentPage = 1;
    //总页数
    int totalPages;
    /**
     * Filter values sent with requests. The menu changes subjectId, order and the two flags below;
     * sellType appears only in the paging URLs, and nothing here changes it.
     */
    String subjectId = "0";
    String order = "";
    private String sellType = "";
    private String isLiveFilter = "";
    private String isFreeFilter = "false";
    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.coursepage, null);
        // The Unbinder kept here is released in onDestroyView, which sets the bound view fields
        // back to null.
        unbinder = ButterKnife.bind(this, view);
        ivSrarch.setVisibility(View.VISIBLE);
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("直播列表");
        mProgressDialog = new ProgressDialog(getActivity());


        return view;
    }

    Unbinder unbinder;

    @Override
    public void initView() {
        super.initView();
        // Shown before the first request; handleResponse or a failed request dismisses it.
        AppUtils.showProgress(mProgressDialog);
        loadCourseList();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                // A pull-down reload restarts at page 1, because loadCourseList always asks for
                // page 1; resetting currentPage keeps the later load-more counting in step with
                // what is shown.
                refreshDataMode = REFRESH_UP;
                currentPage = 1;
                loadCourseList();
            }

            int NO_DATA_CODE = 2;

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                // The mode becomes LOADMORE_UP even when no request goes out, so a later response
                // is appended unless a pull-down sets REFRESH_UP first.
                refreshDataMode = LOADMORE_UP;
                // With totalPages 3, two pulls fetch pages 2 and 3; the third finds 3 < 3 false,
                // ends the load with NO_DATA_CODE and shows a toast. Before any response,
                // totalPages is still 0, so a pull only shows the toast.
                if (currentPage < totalPages) {
                    currentPage++;
                    // Same query as loadCourseList apart from the page number, so the current
                    // filters keep applying to later pages.
                    requestUrl = GlobalConfig.server + "/webapp/front/showLivelist?currentPage=" + currentPage + "&pageSize=10&subjectId=" + subjectId+ "&sellType="+sellType+ "&isLiveing="+isLiveFilter+
                            "&isFree=" + isFreeFilter + "&order=" + order;
                    requestCourses(requestUrl);
                } else {
                    refreshView.loadMoreFinish(NO_DATA_CODE);
                    Toast.makeText(context,"没有更多数据",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public void initData() {
        // Item taps go to this fragment as listener; this class declares no handler, so it comes
        // from its supertypes.
        lvCourseRefresh.setOnItemClickListener(this);
        ivSrarch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("Fragment", "liveFragment");
                context.startActivity(intent);
            }
        });
    }

    /**
     * 三种模式的选择
     */
    private void updateList(int action) {
        // A null or empty courseList leaves the adapter untouched in REFRESH_UP and LOADMORE_UP.
        // REFRESH_DOWN builds a new adapter, an empty one too, which the other modes then use;
        // while there is none yet, any mode builds it.
        switch (liveAdapter == null ? REFRESH_DOWN : action) {
            case REFRESH_DOWN:
                if (courseList != null) {
                    // Builds the adapter from this response's courses only, replacing any adapter
                    // set before.
                    liveAdapter = new LiveBaseAdapter(context, courseList);
                    lvCourseRefresh.setAdapter(liveAdapter);
                }
                break;
            case REFRESH_UP:
                if (courseList != null && courseList.size() > 0) {
                    // Clearing before adding makes the list show just the reloaded first page.
                    liveAdapter.clearCourses();
                    liveAdapter.addCourses(courseList);
                }
                break;
            case LOADMORE_UP:
                if (courseList != null && courseList.size() > 0) {
                    // Appends the new page after the courses already shown.
                    liveAdapter.addCourses(courseList);
                }
                break;
        }
        // Runs on every successful parse in every mode, since a pull-down can leave the load-more
        // footer active too.
        refreshView.loadMoreFinish(0);
    }

    /**
     * 联网请求
     *
     * @param url
     */
    private void requestCourses(String url) {
        Log.e("TAG", "url=" + url);
        // All filters travel in the query string of this POST. A failure keeps the list's previous
        // contents and gives back the page that a load-more had counted.
        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response);
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "直播列表联网失败==" + e);
                        // After onDestroyView the views are unbound, so a late failure returns
                        // here before touching them, and currentPage is not rolled back.
                        if (refreshView == null) {
                            return;
                        }
                        // Both indicators are closed because the failed request may have come from
                        // either a pull-down or a load-more.
                        refreshView.refreshFinish(1);
                        refreshView.loadMoreFinish(1);
                        if (refreshDataMode == LOADMORE_UP) {
                            currentPage--;
                        }
                        AppUtils.dismissProgress(mProgressDialog);
                        AppUtils.showToast(context, "网络有点不给力");
                    }
                });
    }

    /**
     * Shared by page loads and menu filters. The progress dialog is dismissed before parsing, so
     * it closes for success=false and malformed JSON too. A missing success or message throws
     * JSONException, which is only printed. A response after onDestroyView is dropped.
     */
    private void handleResponse(String response) {
        if (refreshView == null) {
            return;
        }

        AppUtils.dismissProgress(mProgressDialog);
        try {
            // The raw JSON is read only for success and message; the same body is then mapped
            // again by Gson in parseCourseEntity.
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");

            if (success) {
                CourseEntity courseEntity = parseCourseEntity(response);
                mParentSubjectList = courseEntity.getEntity().getParentSubjectList();
                //得到总页数
                totalPages = courseEntity.getEntity().getPage().getTotalPageSize();
                mMemberTypeList = courseEntity.getEntity().getMemberTypeList();
                courseList = courseEntity.getEntity().getCourseList();
                Log.e("TAG", "courseListLive===" + courseList);

                // Runs after all four fields are set, because updateList reads courseList and the
                // adapter code reads nothing else from the response.
                updateList(refreshDataMode);

                // initMenu sees menusLoaded still false on this first call, because the flag is
                // set only after it returns.
                if (!menusLoaded) {
                    initMenu();
                    menusLoaded = true;
                }

                // Reached only after a successful update; the success=false branch below just
                // shows the server's message.
                refreshView.refreshFinish(0);
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private CourseEntity parseCourseEntity(String response) {
        // Maps the whole response body onto CourseEntity, using a new Gson instance on each call.
        return new Gson().fromJson(response, CourseEntity.class);
    }

    private void loadCourseList() {
        // Always page 1 with page size 10 plus the current filters; the URL is kept in requestUrl
        // as well.
        requestUrl = GlobalConfig.server + "/webapp/front/showLivelist?currentPage=1&pageSize=10&subjectId=" + subjectId + "&sellType=" +sellType+ "&isLiveing="+isLiveFilter+"&isFree="+isFreeFilter+"&order=" + order;
        requestCourses(requestUrl);
    }

    private int menuInitType=2;

    /**
     * Needs mParentSubjectList from a successful response and builds the menu only when it has
     * entries. Init type 2 and screen type 1 (live labels) go straight to the adapter.
     */
    private void initMenu() {
        int screenType = 1;

        // Building needs at least one subject; with an empty list no adapter is set, and
        // menusLoaded then stops any later attempt.
        if (mParentSubjectList.size() > 0 && !menusLoaded) {

            menuAdapter = new CourseFilterMenuAdapter<>(mParentSubjectList, context, menuInitType, screenType, mMemberTypeList);
            menuAdapter.setOnFilterSelectedListener(new CourseFilterMenuAdapter.OnFilterSelectedListener() {
                @Override
                public void onFilterSelected(String itemText, int filterType, int memberId) {
                    // Any menu pick resets paging to 1. The requests below send no currentPage or
                    // pageSize, and the page count in their response becomes totalPages for later
                    // load-more.
                    currentPage = 1;
                    if (filterType == 0) {
                        // The picked item text is sent as the subject id as it is.
                        subjectId = itemText;
                        // Unlike the paging URLs, the filters are added with addParams on a URL
                        // that ends in "?".
                        OkHttpUtils
                                .post()
                                .url(GlobalConfig.server + "/webapp/front/showLivelist?")
                                .addParams("subjectId", subjectId)
                                .addParams("isLiveing", isLiveFilter)
                                .addParams("isFree", isFreeFilter)
                                .addParams("order", order)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        // Clearing before handleResponse makes the list show only
                                        // the new results even when refreshDataMode is
                                        // LOADMORE_UP; an empty result leaves the list empty.
                                        liveAdapter.clearCourses();
                                        handleResponse(response);
                                    }
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e("TAG", "课程专业联网失败==" + e);
                                    }
                                });
                    }

                    // Each recognised label sets both flags as a pair; any other label keeps the
                    // previous pair, but the request is still sent.
                    if (filterType == 1) {

                        if (itemText.equals("免费")) {
                            isFreeFilter="true";
                            isLiveFilter="false";
                        }
                        if (itemText.equals("套餐")) {
                            isLiveFilter="true";
                            isFreeFilter="false";
                        }
                        if (itemText.equals("免费套餐")) {
                            isFreeFilter="true";
                            isLiveFilter="true";
                        }
                        // These two labels reset the pair to isLiveing "false" and an empty
                        // isFree, which differs from the initial isFree value "false".
                        if (itemText.equals("筛选条件") || itemText.equals("所有")) {
                            isLiveFilter="false";
                           isFreeFilter="";
                        }

                        OkHttpUtils
                                .post()
                                .url(GlobalConfig.server + "/webapp/front/showLivelist?")
                                .addParams("isLiveing", isLiveFilter)
                                .addParams("isFree", isFreeFilter)
                                .addParams("order", order)
                                .addParams("subjectId", subjectId)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        liveAdapter.clearCourses();
                                        handleResponse(response);

                                    }
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e("TAG", "条件筛选联网失败");
                                    }
                                });
                    }

                    if (filterType == 2) {
                        // Each recognised sort label maps to the order keyword the server
                        // receives; any other label keeps the previous order.
                        if (itemText.equals("综合排序")) {
                            order="BYGONE";
                        }
                        if (itemText.equals("最新直播")) {
                            order = "NEW";
                        }
                        if (itemText.equals("热门直播")) {
                            order="FOLLOW";
                        }
                        if (itemText.equals("价格从低到高")) {
                            order="ASCENDING";
                        }
                        if (itemText.equals("价格从高到低")) {
                            order="DESCENDING";
                        }
                        OkHttpUtils
                                .post()
                                .url(GlobalConfig.server + "/webapp/front/showLivelist?")
                                .addParams("order", order)
                                .addParams("isLiveing", isLiveFilter)
                                .addParams("isFree", isFreeFilter)
                                .addParams("subjectId", subjectId)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        liveAdapter.clearCourses();
                                        handleResponse(response);

                                    }
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e("TAG", "综合排序筛选联网失败"+e);
                                    }
                                });
                    }
                }
            });

            // The adapter is attached only inside this branch, so the menu view stays without an
            // adapter when no subjects came back.
            mMenuView.setAdapter(menuAdapter);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, which the network callbacks check through
        // refreshView before touching views.
        unbinder.unbind();
    }
}
