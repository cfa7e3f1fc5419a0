/*
 * Searches courses or live sessions, chosen by the "Fragment" extra, keeping each kind's past
 * keywords in its own cache table. loadHistory lists those keywords in MODE_SEARCH plus a last row
 * with a clear button; typing swaps the content area for a row offering the typed text. Submitting
 * from the keyboard, that row or a history entry stores the keyword if new and posts it to the
 * server on the shared executor. handleSearchResponse parses the answer into courses and switches
 * the adapter to MODE_TIPS, where a tap opens CourseDetailsActivity. mode tells the adapter and
 * onItemClick how to read a position.
 */
package evrerex.evrerex.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Base.BaseActivity;
import evrerex.evrerex.Entity.CourseEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.ServiceLocator;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_srarch_edittext)
    RelativeLayout rlSrarchEdittext;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.tv_text_search)
    TextView tvTextSearch;
    @BindView(R.id.tv_no_text_search)
    TextView tvNoTextSearch;
    @BindView(R.id.tv_Search_click)
    TextView tvSearchClick;
    @BindView(R.id.rl_search_click)
    RelativeLayout rlSearchClick;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private ProgressDialog progressDialog;

    /**
     * The term last submitted; the request and the history check read it after it is set.
     */
    private String keyword;
    /**
     * MODE_SEARCH while history is listed, MODE_TIPS once results arrive; the adapter's count and
     * rows and onItemClick all branch on it.
     */
    private int mode;
    /**
     * Keywords in cursor order; the list shows one row per entry plus one trailing clear-button
     * row.
     */
    private List<String> history = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * Results of the latest successful search, indexed by list position in MODE_TIPS.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courses;
    private Intent intent;
    Unbinder unbinder;

    /**
     * Overwritten in onCreate by the "Fragment" extra; only "courseFragment" and "liveFragment"
     * select a history table and an endpoint.
     */
    private String fragmentType="courseFragment";

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);
        intent = getIntent();
         // Read before loadHistory, which picks the history table from it.
         fragmentType= intent.getStringExtra("Fragment");
        progressDialog = new ProgressDialog(this);
        bindListeners();
        lvSearch.setOnItemClickListener(this);
        loadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound view fields are null, which lets late network answers return early.
        unbinder.unbind();
    }

    /**
     * In MODE_SEARCH the adapter shows history.size() + 1 rows, so the position equal to the size
     * is the clear-button row. Example: three keywords fill rows 0 to 2 and row 3 is the button;
     * with no history, row 0 is the button.
     */
    private boolean isLastItem(int position) {
        int count = history == null ? 0 : history.size();
        return position == count;
    }

    /**
     * One intent reused for every result tap; putExtras merges each new bundle into it.
     */
    Intent detailIntent = new Intent();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // In MODE_SEARCH the tapped history entry becomes the keyword and is searched again; the
        // last row holds only the clear button.
        if (mode == MODE_SEARCH && !isLastItem(position)) {
            // Searches again without performSearch, so no progress dialog is shown and the edit
            // field keeps its text.
            keyword = history.get(position);
            if (TextUtils.equals(fragmentType,"courseFragment")){
                searchCourses();
            }else if (TextUtils.equals(fragmentType,"liveFragment")){
                searchLives();
            }

        }
        // Here the position indexes courses; the course id goes as a string under "key_free", and
        // live searches add "key_zhibo" set to 1.
        if (mode == MODE_TIPS) {
            detailIntent.setClass(this, CourseDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_free", String.valueOf(courses.get(position).getCourseId()));
            if(TextUtils.equals(fragmentType,"liveFragment")){
                bundle.putInt("key_zhibo",1);
            }
            detailIntent.putExtras(bundle);
            startActivity(detailIntent);
        }
    }

    class SearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // In MODE_TIPS the count is the result size, or 0 while no result list exists.
            if (mode == MODE_TIPS) {
                if (courses == null) {
                    return 0;
                } else
                    return courses.size();
            }

            if (mode == MODE_SEARCH) {

                // Both branches give history.size() + 1, one row per keyword plus the clear-button
                // row, so empty history still shows that one row.
                if (history.size() == 0) {
                    Log.e("TAG","list.size=="+history.size());

                    return 1;
                }else {
                    Log.e("TAG","list.size=="+history.size());

                    return history.size() + 1;
                }
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, boxed, rather than a data object.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder localViewHolder;
            // Rows are recycled: a new row's views are looked up once and kept in a ViewHolder
            // tag, and reused rows read them back from it.
            if (view == null) {
                localViewHolder = new ViewHolder();

                view = View.inflate(SearchActivity.this, R.layout.item_search_text, null);

                localViewHolder.title = view.findViewById(R.id.tv_Search);
                localViewHolder.icon = view.findViewById(R.id.iv_searche_course);
                localViewHolder.searchButton = view.findViewById(R.id.bt_search);
                localViewHolder.itemLayout = view.findViewById(R.id.ll_item_search);
                view.setTag(localViewHolder);
            } else {
                localViewHolder = (ViewHolder) view.getTag();

            }

            if (mode == MODE_TIPS) {
                if (courses != null && courses.get(position).getCourseName() != null) {
                    localViewHolder.title.setText(courses.get(position).getCourseName());
                    tvTextSearch.setVisibility(View.GONE);
                    tvNoTextSearch.setVisibility(View.GONE);
                }
            }
            if (mode == MODE_SEARCH) {
                // Keyword rows hide the clear button and the last row hides the text layout, so a
                // recycled row gets both visibilities set again.
                if (!isLastItem(position)) {
                    //如果搜索历史有内容
                    localViewHolder.itemLayout.setVisibility(View.VISIBLE);
                    localViewHolder.title.setText(history.get(position));

                    tvTextSearch.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setVisibility(View.GONE);

                    localViewHolder.searchButton.setVisibility(View.GONE);

                } else {
                    localViewHolder.itemLayout.setVisibility(View.GONE);
                    localViewHolder.searchButton.setVisibility(View.VISIBLE);

                    localViewHolder.searchButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(TextUtils.equals(fragmentType,"courseFragment")){
                                // Deletes every row of this page's history table, then empties the
                                // in-memory list so the count falls to the single button row.
                                ServiceLocator.getInstance().getCacheManager().deleteRows("tab_search", null, null);
                            }else if (TextUtils.equals(fragmentType,"liveFragment")){
                                ServiceLocator.getInstance().getCacheManager().deleteRows("tab_live_search", null, null);
                            }
                            // 清空ListView
                            adapter.clearHistory();
                        }
                    });
                }
            }

            return view;
        }

        class ViewHolder {
            TextView title;
            ImageView icon;
            Button searchButton;
            LinearLayout itemLayout;
        }

        public void clearHistory() {
            history.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 解析搜索得到的json
     */
    private CourseEntity parseCourses(String json) {
        // Gson maps the whole response, for live searches too, onto CourseEntity.
        return new Gson().fromJson(json, CourseEntity.class);
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // Cleared first so a repeat call does not append to old entries.
        history.clear();
        Cursor cursor=null;
        // Course and live histories use different tables and column names, name versus live_name.
        if (TextUtils.equals(fragmentType,"courseFragment")){
            cursor = ServiceLocator.getInstance().getCacheManager().queryRows("tab_search", null, null, null, null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                history.add(name);
            }
        }else if (TextUtils.equals(fragmentType,"liveFragment")){
            cursor = ServiceLocator.getInstance().getCacheManager().queryRows("tab_live_search", null, null, null, null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("live_name"));
                history.add(name);
            }

        }

        // The history mode is set before the new adapter is asked for its count.
        mode = MODE_SEARCH;
        adapter = new SearchAdapter();
        lvSearch.setAdapter(adapter);
        tvNoTextSearch.setVisibility(View.VISIBLE);
        cursor.close();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        ivBack.setOnClickListener(this);
        rlSearchClick.setOnClickListener(this);
        rlSrarchEdittext.setVisibility(View.VISIBLE);
        etSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(new SearchTextWatcher());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's search action shows progress and runs performSearch; returning
                // true consumes it, while other editor actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.showProgress(progressDialog);
                    performSearch();
                    return true;
                } else
                    return false;
            }
        });
        rlSearchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showProgress(progressDialog);
                performSearch();
            }
        });
    }

    private void performSearch() {
        // Hides the keyboard using the window token of the view holding focus.
        InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // The text is used as typed; an empty field is searched and stored like any other keyword.
        keyword = etSearch.getText().toString();
        if (TextUtils.equals(fragmentType,"courseFragment")){
            searchCourses();
        }else if (TextUtils.equals(fragmentType,"liveFragment")){
            searchLives();
        }


    }

    private void searchCourses() {
        // The history cursor is opened before the request goes to the executor, and the duplicate
        // check below runs on this thread while the request is under way.
        Cursor cursor = ServiceLocator.getInstance().getCacheManager().queryRows("tab_search", null, null, null, null);
        ServiceLocator.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Posts courseName to the course list endpoint; an error dismisses the progress
                // dialog and shows a toast, and an answer goes to handleSearchResponse.
                OkHttpUtils.post().url(GlobalConfig.server + "/webapp/cou/list?").addParams("courseName", keyword).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "搜索页面联网失败==" + e);
                        AppUtils.dismissProgress(progressDialog);
                        AppUtils.showToast(SearchActivity.this, "网络有点不给力");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleSearchResponse(response);
                    }
                });
            }
        });
        // Stores the keyword only when no history row equals it exactly. Example: with java and
        // android stored, java returns here without saving, while kotlin is saved. The history
        // list already on screen is not reloaded.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (keyword.equals(name)) {
                    cursor.close();
                    return;
                }
                Log.e("TAG", "我走了几遍。。。。==" + name);
            }
        }
        ServiceLocator.getInstance().getCacheManager().saveSearch(keyword);
        cursor.close();
    }

    private void searchLives(){
        // Same flow as searchCourses, against the live list endpoint, the live_name column of
        // tab_live_search and saveLiveSearch.
        Cursor cursor = ServiceLocator.getInstance().getCacheManager().queryRows("tab_live_search", null, null, null, null);
        ServiceLocator.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.post().url(GlobalConfig.server + "/webapp/front/showLivelist?").addParams("courseName", keyword).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "搜索页面联网失败==" + e);
                        AppUtils.dismissProgress(progressDialog);
                        AppUtils.showToast(SearchActivity.this, "网络有点不给力");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleSearchResponse(response);
                    }
                });
            }
        });
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("live_name"));
                if (keyword.equals(name)) {
                    cursor.close();
                    return;
                }
                Log.e("TAG", "我走了几遍。。。。==" + name);
            }
        }
        ServiceLocator.getInstance().getCacheManager().saveLiveSearch(keyword);
        cursor.close();
    }
    /**
     * 处理搜索返回的数据
     */
    private void handleSearchResponse(String response) {
        if (llContent == null) return; // the page was left before the answer came
        // Any answer, including success false, reveals the content area, hides the offered row and
        // ends the progress dialog; success false changes nothing more.
        llContent.setVisibility(View.VISIBLE);
        rlSearchClick.setVisibility(View.GONE);
        AppUtils.dismissProgress(progressDialog);
        try {
            JSONObject object = new JSONObject(response);
            boolean success = object.getBoolean("success");
            if (success) {
                CourseEntity entity = parseCourses(response);
                courses = entity.getEntity().getCourseList();
                // A null list shows the centred no-results text and hides the list, leaving mode
                // and adapter as they were.
                if (courses == null) {
                    tvTextSearch.setVisibility(View.GONE);
                    tvNoTextSearch.setGravity(Gravity.CENTER);
                    tvNoTextSearch.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setText("没有相关搜索");
                    lvSearch.setVisibility(View.GONE);
                    return;
                }
                // Switches to MODE_TIPS and sets the same adapter again so the ListView asks again
                // for count and rows from the new courses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvNoTextSearch.setVisibility(View.GONE);
                        tvTextSearch.setVisibility(View.GONE);
                        lvSearch.setVisibility(View.VISIBLE);
                        mode = MODE_TIPS;
                        lvSearch.setAdapter(adapter);
                    }
                });

            }
        } catch (JSONException e) {
            // A body that is not JSON or lacks success is only logged.
            e.printStackTrace();
        }
    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit shows the row offering the typed text in quotes and hides the content area.
            rlSearchClick.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            tvSearchClick.setText("\" " + s + " \"");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // afterTextChanged runs after onTextChanged, so an emptied field ends with the content
            // area shown again.
            if (s.toString().length() == 0) {
                rlSearchClick.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The two mode values are only compared for equality.
     */
    private static final int MODE_SEARCH = 0x42;
    private static final int MODE_TIPS = 0x4D;
}
