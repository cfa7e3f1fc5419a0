/*
 * Loads course comments ten per page from the queryCommon endpoint for the course id passed in the
 * arguments and shows them in a pull-to-refresh list. It also posts new comments. Every load goes
 * through requestComments, then handleResponse, then updateList, with loadMode set beforehand: 111
 * is the first load, 222 a refresh (also used after a comment is posted) and 333 a load-more.
 * currentPage and pageBean decide whether a load-more may ask for another page. Posting needs
 * non-empty text and a positive GlobalConfig.userId; otherwise the code shows a toast or opens the
 * login page.
 */
package evrerex.evrerex.Fragment.Course;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Activity.MePage.LoginPageActivity;
import evrerex.evrerex.Adapter.CourseCommetsAdapter;
import evrerex.evrerex.Base.BaseFragment;
import evrerex.evrerex.Entity.CourseCommentsEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseCommentsFragment extends BaseFragment {
    @BindView(R.id.lv_courser_comments)
    PullableListView lvCourserComments;
    @BindView(R.id.comments_refresh)
    PullToRefreshLayout commentsRefresh;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.bt_comments)
    Button btComments;
    @BindView(R.id.rl_course_comment)
    RelativeLayout rlCourseComment;

    /**
     * Comments of the latest successful response only; replaced each time, so updateList handles
     * only that page's rows.
     */
    private List<CourseCommentsEntity.EntityBean.CommentListBean> comments;
    /**
     * Read from the arguments in initView; sent as otherId in both the query and the post.
     */
    private String courseId;
    /**
     * Sent as the post's type parameter; nothing in this class changes it.
     */
    private int commentType = 2;

    private int loadMode = 111;

    /**
     * 1-based page in the URL; raised before a load-more and lowered back if that request fails.
     */
    private int currentPage = 1;
    /**
     * Rebuilt before every request; it is only ever the argument to requestComments.
     */
    private String commentsUrl;
    private CourseCommetsAdapter adapter;
    /**
     * Null until the first successful response; onLoadMore then treats the total as 0.
     */
    private CourseCommentsEntity.EntityBean.PageBean pageBean;
    private CourseCommentsEntity.EntityBean commentEntity;

    /**
     * Set by createContentView and used once in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Mode 111 creates the adapter even from a null or empty list. Modes 222 and 333 change rows
     * only when the page has comments. Mode 333 returns early: it calls loadMoreFinish(0) and
     * skips refreshFinish(0).
     */
    private void updateList(int loadMode) {
        // While there is no adapter yet (the first page failed), any mode builds it as 111 does.
        switch (adapter == null ? 111 : loadMode) {
            case 111:
                adapter = new CourseCommetsAdapter(context, comments);
                lvCourserComments.setAdapter(adapter);
                break;
            case 222:
                // Unlike a load-more, an empty refresh page keeps the rows already shown, because
                // the clear happens only when new comments arrived.
                if (comments != null && comments.size() > 0) {
                    adapter.clearComments();
                    adapter.addComments(comments);
                }
                break;
            case 333:
                if (comments != null && comments.size() > 0) {
                    adapter.addComments(comments);
                }
                commentsRefresh.loadMoreFinish(0);
                return;
            default:
                return;
        }
        // Reached by modes 111 and 222.
        commentsRefresh.refreshFinish(0);
    }

    //联网发请求获取课程评论数据
    private void requestComments(String url) {
        // Every parameter is already in the URL, so the post carries no form fields.
        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "评论请求数据联网失败" + e);
                        if (commentsRefresh == null) {
                            return;
                        }
                        commentsRefresh.refreshFinish(1);
                        commentsRefresh.loadMoreFinish(1);
                        // For example, a load-more that moved page 2 to 3 and failed goes back to
                        // 2, so the next pull asks for page 3 again.
                        if (loadMode == 333) {
                            currentPage--;
                        }
                        AppUtils.showToast(context, "网络有点不给力");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onResponseText(response, id);
                    }

                    public void onResponseText(String response, int id) {
                        handleResponse(response);
                    }
                });

    }

    private void handleResponse(String response) {
        // A response after onDestroyView is dropped.
        if (commentsRefresh == null) {
            return;
        }
        // A missing success or message key, or bad JSON, throws JSONException, which is only
        // printed; no gesture is finished.
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                //分析得到的评论数据
                CourseCommentsEntity commentsEntity = parseComments(response);
                commentEntity = commentsEntity.getEntity();
                comments = commentsEntity.getEntity().getCommentList();
                // The pageBean from the latest response is what onLoadMore uses to decide whether another
                // page exists.
                pageBean = commentsEntity.getEntity().getPage();

                updateList(loadMode);

            } else {
                // The server said no: its message is shown and the list is left as it was.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the whole body into CourseCommentsEntity with a new Gson on each call.
     */
    private CourseCommentsEntity parseComments(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, CourseCommentsEntity.class);
    }

    // 下拉刷新上拉加载回调的监听器
    private class CommentsRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A refresh always restarts at page 1 in mode 222.
            currentPage = 1;
            loadMode = 222;
            commentsUrl = GlobalConfig.server + "/webapp/ajax/queryCommon?otherId=" + courseId
                    + "&pageSize=" + 10 + "&currentPage=" + currentPage;
            requestComments(commentsUrl);
        }

        /**
         * Asks for currentPage + 1 only while below the total page count. For example, with a
         * total of 4 at page 4, nothing is sent and commentsRefresh.loadMoreFinish(2) is called.
         */
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            loadMode = 333;
            // No page yet (none has loaded): nothing more to ask for.
            int totalPageSize = pageBean == null ? 0 : pageBean.getTotalPageSize();
            if (currentPage < totalPageSize) {
                currentPage++;

                // Same URL form as the first load, with the page number just incremented.
                commentsUrl = GlobalConfig.server + "/webapp/ajax/queryCommon?otherId=" + courseId
                        + "&pageSize=" + 10 + "&currentPage=" + currentPage;
                requestComments(commentsUrl);
            } else {
                commentsRefresh.loadMoreFinish(2);
            }
        }
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.course_comment, null);
        // Fills the five @BindView fields through CourseCommentsFragment_ViewBinding; each id must
        // exist in course_comment.
        unbinder = ButterKnife.bind(CourseCommentsFragment.this, view);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        //获取传过来的课程id
        courseId = getArguments().getString("courseComments");
        //加载课程评论数据
        loadMode = 111;
        // initView resets the page so the first request is always for page 1 in mode 111.
        currentPage = 1;
        commentsUrl = GlobalConfig.server + "/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=" + 10 + "&currentPage=" + currentPage;
        requestComments(commentsUrl);
        // The listener is attached after the first request has been sent, so gestures can overlap
        // that request, and the mode set last wins.
        commentsRefresh.setOnRefreshListener(new CommentsRefreshListener());
    }

    @Override
    public void initData() {
        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = etComments.getText().toString();
                // Only an empty box is refused; for example, two spaces have length 2 and are
                // posted.
                if (commentContent.length() > 0) {
                    // A userId above 0 counts as signed in; otherwise the login page opens and the
                    // typed text stays.
                    if (GlobalConfig.userId > 0) {
                        // Unlike the loads, this post sends its values as form parameters.
                        OkHttpUtils
                            .post()
                            .url(GlobalConfig.server + "/webapp/ajax/addcomment?")
                            .addParams("otherId", courseId)
                            .addParams("userId", String.valueOf(GlobalConfig.userId))
                            .addParams("content", commentContent)
                            .addParams("type", String.valueOf(commentType))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    // A failed post is only logged; the text stays in the box and
                                    // no toast is shown.
                                    Log.e("TAG", "评论发布联网错误==" + e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    onCommentPosted(response, id);
                                }

                                // Reached only from onResponse, after the post has answered.
                                public void onCommentPosted(String response, int id) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        boolean success = jsonObject.getBoolean("success");
                                        String message = jsonObject.getString("message");
                                        Log.e("TAG", "message==评论==" + message);
                                        if (success) {
                                            //将文本框中的内容置空
                                            etComments.setText("");
                                            //收起软键盘
                                            InputMethodManager imm = (InputMethodManager) etComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            // Flag 0 hides the keyboard unconditionally for the
                                            // window that holds the box.
                                            imm.hideSoftInputFromWindow(etComments.getWindowToken(), 0);
                                            //加载最新评论数据
                                            currentPage = 1;
                                            // Reloads page 1 as a refresh so the list is rebuilt
                                            // from the first page.
                                            loadMode = 222;
                                            commentsUrl = GlobalConfig.server + "/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=" + 10 + "&currentPage=" + currentPage;
                                            requestComments(commentsUrl);

                                            // The server's message is shown whether or not the
                                            // post succeeded.
                                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    } else {
                        Intent intent = new Intent(context, LoginPageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    AppUtils.showToast(context, "评论内容不能为空");
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; handleResponse and onError then see commentsRefresh as null and
        // stop.
        unbinder.unbind();
    }
}
