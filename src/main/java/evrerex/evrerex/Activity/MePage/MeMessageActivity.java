/*
 * Shows the system messages of the user in GlobalConfig.userId in a pull-to-refresh list, ten per
 * page, and lets a row be deleted through a confirmation popup. Every fetch goes through
 * requestLetters. handleResponse parses the reply into the shared fields letterList and page, then
 * handleState applies it according to loadState: 78 for the first load, 89 after a pull down, 90
 * after a pull up. currentPage holds the last page asked for and is rolled back when a load-more
 * fails. After the first load the inner adapter owns the row list, and its delete path removes
 * rows itself without a new fetch.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Entity.MeMessageEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.PopupHelper;
import evrerex.evrerex.Utils.pair.StringPair;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息
 */
public class MeMessageActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Null until a successful response brings a non-null letter list; handleState checks it to
     * decide whether a page counts as the first.
     */
    public MeMessageAdapter adapter;
    /**
     * Paging info from the latest successful response; onLoadMore stops requesting once
     * currentPage reaches its total page count.
     */
    private MeMessageEntity.EntityBean.PageBean page;
    /**
     * Holds only the letters of the latest successful response, not the whole list on screen.
     */
    private List<MeMessageEntity.EntityBean.QueryLetterListBean> letterList;
    /**
     * Code of the pull that started the pending request: 78 first load, 89 pull down, 90 pull up.
     * It starts at 78 and is never reset, so it keeps the last pull's code.
     */
    private int loadState = 78;
    /**
     * One-based number of the page last requested.
     */
    private int currentPage=1;
    /**
     * Any response body goes to handleResponse. A network failure leaves the rows as they were,
     * ends the pulls and takes back the page a load-more had advanced.
     */
    private void requestLetters(String url) {
        // No form parameters are added; user id, page number and page size all travel in the URL
        // query.
        OkHttpUtils.post().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("TAG", "我的课程联网失败==" + e);
                // Example: on page 2 of 3, a pull up moves currentPage to 3. If that request fails
                // it goes back to 2, so the next pull asks for page 3 again.
                if (loadState == 90) currentPage--;
                // Both indicators are ended because this callback does not know which pull is
                // showing.
                refreshView.refreshFinish(1);
                refreshView.loadMoreFinish(1);
                Toast.makeText(MeMessageActivity.this, "网络有点不给力", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                handleResponse(s);
            }
        });
    }

    private void setupRefresh() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新
                loadState = 89;
                loadFirstPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //加载更多
                loadState = 90;
                // Example: with 3 pages in total and currentPage 2, the pull asks for page 3. At
                // currentPage 3, or before any page info has arrived, no request is sent and the
                // load-more indicator is closed with 2.
                if (page != null && currentPage<page.getTotalPageSize()){
                    currentPage++;
                    String url = GlobalConfig.server + "/webapp/letter?userId="
                            +GlobalConfig.userId+"&currentPage="
                            +currentPage+"&pageSize="+10;
                    requestLetters(url);
                }else{
                    refreshView.loadMoreFinish(2);
                }
            }
        });
    }

    /**
     * Reads "message" and "success" first. Only on success is the whole body parsed into
     * MeMessageEntity and applied; otherwise the server message is toasted. Missing keys or bad
     * JSON raise JSONException, which is printed and ends the pulls.
     */
    private void handleResponse(String response) {
        try {
            JSONObject jsonObject=new JSONObject(response);
            String message=jsonObject.getString("message");
            boolean success=jsonObject.getBoolean("success");
            if (success){
                Gson gson=new Gson();
                MeMessageEntity messageEntity=gson.fromJson(response,MeMessageEntity.class);
                // letterList and page are replaced by every successful response, even when the new
                // list is empty.
                letterList = messageEntity.getEntity().getQueryLetterList();
                page = messageEntity.getEntity().getPage();
                // Uses the loadState set by the pull that started this request.
                handleState(loadState);
            }else{
                Toast.makeText(MeMessageActivity.this,message,Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            refreshView.refreshFinish(1);
            refreshView.loadMoreFinish(1);
            Toast.makeText(MeMessageActivity.this, "网络有点不给力", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets to page 1 and fetches it, for onCreate and for pull down; setting loadState is left
     * to the caller.
     */
    public void loadFirstPage() {
        currentPage = 1;
        String url = GlobalConfig.server + "/webapp/letter?userId="
                +GlobalConfig.userId+"&currentPage="
                +currentPage+"&pageSize="+10;
        requestLetters(url);
    }

    /**
     * A null or empty page changes no rows but still ends the indicator. State 90 returns after
     * loadMoreFinish without calling refreshFinish, and unknown states end neither indicator. Until
     * an adapter exists, any page is taken as the first (78).
     */
    public void handleState(int state) {
        // Example: if the first load returned a null list, a later pull down with state 89 is
        // still handled as 78 and creates the adapter.
        switch (adapter == null ? 78 : state) {
            case 89:
                // A pull down restarts paging from page 1, matching the request loadFirstPage
                // sent.
                currentPage = 1;
                if (letterList!=null&&letterList.size()>0){
                    // The held list is emptied before appending, so the pull replaces the rows
                    // instead of adding to them.
                    adapter.clear();
                    adapter.appendLetters(letterList);
                }
                break;
            case 90:
                if (letterList!=null&&letterList.size()>0){
                    adapter.appendLetters(letterList);
                }
                refreshView.loadMoreFinish(0);
                return;
            case 78:
                if (letterList!=null){
                    // The adapter is only created here, from the first response. It
                    // holds this list object itself, and later clear and append calls change that
                    // same object.
                    adapter = new MeMessageAdapter(MeMessageActivity.this, letterList);
                    lvMeMessage.setAdapter(adapter);
                }
                break;
            default:
                return;
        }
        // Reached after states 78 and 89, even when no rows changed, so the pull-down indicator
        // ends once a response is applied.
        refreshView.refreshFinish(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_message);
        // Must follow setContentView so the views exist; the binding also attaches the listeners
        // that call onViewClicked.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        //设置title
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统消息");
        //联网请求
        loadFirstPage();
        //设置下拉刷新
        setupRefresh();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On every destroy, posts a StringPair on the default EventBus for whichever subscriber
        // listens for that type.
        EventBus.getDefault().post(new StringPair("https://www.app-server.example/webapp/login?","Login"));
        Log.e("TAG", "onDestroy===" );
    }

    @OnClick({R.id.iv_back,R.id.tv_right})
    public void onViewClicked(View view) {
        // Only iv_back has a case, so a tap on tv_right arrives here and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Adapter for the message rows plus the delete popup. The popup views are fields shared by
     * showDeleteDialog and bindDialogButtons and are replaced each time a dialog opens.
     */
    public class MeMessageAdapter extends BaseAdapter {
        private Context context;
        private List<MeMessageEntity.EntityBean.QueryLetterListBean> letters;
        private PopupWindow popupWindow;
        private View popupView;
        private TextView tvTilte;
        private TextView tvPrompt;
        private Button btLoginCancel;
        private Button btLoginDetermine;

        public void clear() {
            // Empties the held list in place and redraws; getCount then returns 0 until letters
            // are appended.
            letters.clear();
            notifyDataSetChanged();
        }

        public void appendLetters(List<MeMessageEntity.EntityBean.QueryLetterListBean> letterList) {
            // A null or empty list adds nothing and skips the redraw.
            if (letterList!=null&&letterList.size()>0){
                this.letters.addAll(letterList);
                notifyDataSetChanged();
            }
        }

        public MeMessageAdapter(Context context, List<MeMessageEntity.EntityBean.QueryLetterListBean> letters) {
            this.context = context;
            this.letters = letters;
        }

        @Override
        public int getCount() {
            if (letters == null) {
                return 0;
            }
            return letters.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position boxed as a Long, not the letter at that position.
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Only a fresh row inflates its layout and builds a holder; a recycled row reuses the
            // holder kept in its tag.
            if (view == null) {
                view = View.inflate(context, R.layout.item_me_message, null);
                view.setTag(new MeMessageHolder(view));
            }
            MeMessageHolder meMessageHolder = (MeMessageHolder) view.getTag();
            // Only the time and the content are filled in for each row.
            meMessageHolder.tvMeTime.setText(letters.get(i).getAddTime());
            // From API 24 the flag form of Html.fromHtml is used; older versions only have the
            // single-argument form.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                meMessageHolder.tvMessageContent.setText(Html.fromHtml(letters.get(i).getContent(), Html.FROM_HTML_MODE_LEGACY));
            }else {
                meMessageHolder.tvMessageContent.setText(Html.fromHtml(letters.get(i).getContent()));
            }
            //点击删除
            meMessageHolder.rlFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id=letters.get(i).getId();
                    showDeleteDialog(id,i);
                }
            });
            return view;
        }

        private void showDeleteDialog(final int id, final int position) {
            // A new popup view and window replace the fields on every open, so the buttons act on
            // the latest row chosen. The window is built focusable, so it receives key events such
            // as back.
            popupView = LayoutInflater.from(MeMessageActivity.this).inflate(R.layout.exit_login_papawin, null);
            //参数1：加载的视图布局
            //参数2：宽，参数3：高，可以写 ViewGroup.LayoutParams.MATCH_PARENT（和主界面宽一致），
            //      ViewGroup.LayoutParams.WRAP_CONTENT（包裹住内容），也可以写成固定的
            //参数4：是否具有焦点
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //设置内容视图
            popupWindow.setContentView(popupView);
            new PopupHelper().setupPopup(MeMessageActivity.this, popupWindow,true);
            // Must run after the inflation above, because bindDialogButtons looks up its views in
            // the popupView field.
            bindDialogButtons(id, position);
            // Shown centered over the activity's decor view with no offset.
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }

        private void bindDialogButtons(final int id, final int position) {
            tvTilte = popupView.findViewById(R.id.tv_tilte_papa);
            tvPrompt = popupView.findViewById(R.id.tv_prompt);
            tvTilte.setText("删除消息");
            tvPrompt.setText("确定删除");
            btLoginCancel = popupView.findViewById(R.id.bt_login_cancel);
            btLoginDetermine = popupView.findViewById(R.id.bt_login_determine);
            btLoginCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // Cancel only closes the popup; nothing is sent.
                popupWindow.dismiss();
                }
            });
            btLoginDetermine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id names the letter to the server; the position says which local row to
                    // drop on success.
                    deleteLetter(id, position);
                }
            });
        }

        /**
         * Any response body dismisses the dialog. Success removes the row at position, a refusal
         * shows the server message. A network error is only logged, and the dialog stays open.
         */
        private void deleteLetter(final int id, final int position) {
            // userId and the letter id go as form parameters of a POST.
            OkHttpUtils.post().url(GlobalConfig.server + "/webapp/delLetterInbox?")
                    .addParams("userId", String.valueOf(GlobalConfig.userId))
                    .addParams("id", String.valueOf(id))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e("TAG", "删除个人信息失败==" + e);
                }

                @Override
                public void onResponse(String s, int i) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (!jsonObject.getBoolean("success")) {
                            Toast.makeText(MeMessageActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Example: deleting position 2 of 5 rows leaves 4, and the rows that were at 3
                    // and 4 move up to 2 and 3. Nothing is fetched again from the server.
                    letters.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Views of one row, filled by the generated binding class when the constructor runs.
         */
        class MeMessageHolder {
            @BindView(R.id.tv_me_time)
            TextView tvMeTime;
            @BindView(R.id.iv_new)
            ImageView ivNew;
            @BindView(R.id.iv_prompt)
            ImageView ivPrompt;
            @BindView(R.id.tv_mssage_title)
            TextView tvMssageTitle;
            @BindView(R.id.tv_message_content)
            TextView tvMessageContent;
            @BindView(R.id.rl_flag)
            RelativeLayout rlFlag;

            MeMessageHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
