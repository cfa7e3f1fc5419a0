/*
 * Shows the user's account balance and a paged list of account records, with pull-down refresh and
 * pull-up load-more. Each request builds a URL from GlobalConfig's server and user id plus
 * currentPage. The answer goes through handleAccountResponse into updateListView, which reads the
 * shared requestType to create the adapter, replace its rows or append to them. requestType,
 * currentPage, page and accountList are shared by the refresh listener, the network callback and
 * the EventBus handler. The right-hand title text starts BuyNowActivity, and a StringPair whose
 * second is "payzf" reloads from page one.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Activity.BuyNowActivity;
import evrerex.evrerex.Entity.MeAccountEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.pair.StringPair;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.AppUtils;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人账户
 */
public class MeAccountActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.lv_account)
    PullableListView lvAccount;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Reused for every right-hand click; its class and extra are set again each time.
     */
    private Intent intent = new Intent();
    /**
     * Rows of the latest successful answer only; updateListView moves them into the adapter.
     */
    private List<MeAccountEntity.EntityBean.AccListBean> accountList;
    private MeAccountEntity.EntityBean.PageBean page;
    /**
     * One-based page number sent in the URL; load-more raises it before asking, and a failed
     * load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Request kind, set before each request and read when its answer arrives: 11 first load, 22
     * refresh, 33 load more.
     */
    private int requestType = 11;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_account);
        initData();
    }

    private void initData() {
        // Binding comes first because the title setup below and every later step use the bound
        // fields.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("充值");
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人账户");
        //注册EventBus
        EventBus.getDefault().register(this);
        //请求我的账户数据
        refreshAccounts();
        //初始化刷新控件
        initRefreshListener();
    }

    private void initRefreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) { //下拉刷新
               // 22 makes updateListView clear the adapter and add the new page, rather than
               // append to the old rows.
               requestType = 22;
                refreshAccounts();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) { //上拉加载
                requestType = 33;
                // page comes from the most recent successful response (null before any). With
                // totalPageSize 3 and currentPage 3, no request is sent and the footer is finished
                // with state 2.
                if(page != null && currentPage < page.getTotalPageSize()) {
                    // Raised before the URL is built, so with currentPage 1 the request asks for
                    // currentPage=2; onError takes the step back if the request fails.
                    currentPage += 1;
                    String accountUrl = GlobalConfig.server + "/webapp/myAccount?userId=" + GlobalConfig.userId + "&currentPage=" + currentPage + "&pageSize=10";
                    requestAccountPage(accountUrl);
                } else {
                    refreshView.loadMoreFinish(2);//数据加载完毕
                }
            }
        });
    }
    /**
     * 联网请求我的账户数据
     */
    private void requestAccountPage(String accountUrl) {
        // A failure leaves the list and the balance as they were, ends the pulls and takes back
        // the page a load-more had advanced.
        OkHttpUtils.post().url(accountUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "我的账户联网失败==" + e);
                if (refreshView == null) return; // the screen was left before the answer
                // Only a failed load-more undoes its page step; a refresh has already reset
                // currentPage to 1.
                if (requestType == 33) currentPage -= 1;
                // Both pulls are ended with state 1, since the failed request could have been
                // either kind.
                refreshView.refreshFinish(1);
                refreshView.loadMoreFinish(1);
                AppUtils.showToast(MeAccountActivity.this, "网络有点不给力");
            }

            @Override
            public void onResponse(String response, int id) {
                handleAccountResponse(response);
            }
        });
    }

    /**
     * 从第一页重新请求我的账户数据
     */
    private void refreshAccounts() {
        // Reset before the URL is built, so this method asks for page one whatever requestType
        // holds.
        currentPage = 1;
       String accountUrl = GlobalConfig.server + "/webapp/myAccount?userId=" + GlobalConfig.userId + "&currentPage=" + currentPage + "&pageSize=10";
        requestAccountPage(accountUrl);
    }

    /**
     * 解析联网信息
     */
    private void handleAccountResponse(String response) {
        if (tvMoney == null) return; // the screen was left before the answer
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString and getBoolean throw JSONException when the key is absent. That is caught
            // below: the list stays and the pulls end.
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            // With success true, the balance and paging data are taken from the Gson model before
            // the list is updated.
            if (success) {
                Gson gson = new Gson();
                MeAccountEntity entity = gson.fromJson(response, MeAccountEntity.class);
                accountList = entity.getEntity().getAccList();
                // Kept for onLoadMore, which compares currentPage with this page's total page
                // count.
                page = entity.getEntity().getPage();
                MeAccountEntity.EntityBean.UserAccountBean userAccount = entity.getEntity().getUserAccount();
                tvMoney.setText(String.valueOf(userAccount.getBalance()));
                updateListView(requestType);
            } else {
                AppUtils.showToast(this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            refreshView.refreshFinish(1);
            refreshView.loadMoreFinish(1);
            AppUtils.showToast(this, "网络有点不给力");
        }
    }

    /**
     * type : 11-第一次加载 22-刷新 33-加载更多
     */
    public void updateListView(int type) {
        // Only 11 and 22 reach refreshFinish below. 33 finishes the load-more footer and returns,
        // and unknown types finish nothing. Until an adapter exists, any page is taken as the
        // first.
        switch (adapter == null ? 11 : type) {
            case 11: //第一次加载
                if (accountList != null) {
                    // The adapter takes this list object as its items, so later clearList and
                    // appendList calls change it in place.
                    adapter = new MeAccountAdapter(this, accountList);
                    lvAccount.setAdapter(adapter);
                }
                break;
            case 22: //刷新
                // The list now starts again from page one, so the counter is set to match it.
                currentPage = 1;
                // An empty or null page leaves the rows already shown in place.
                if (accountList != null && accountList.size() > 0) {
                    adapter.clearList();
                    adapter.appendList(accountList);
                }
                break;
            case 33: //加载更多
                if (accountList != null && accountList.size() > 0) {
                    adapter.appendList(accountList);
                }
                //数据加载完毕
                refreshView.loadMoreFinish(0);
                // Returning here skips refreshFinish, which ends the pull-down header rather than
                // the load-more footer.
                return;
            default:
                return;
        }
        refreshView.refreshFinish(0);
    }

    /**
     * Created only in case 11 of updateListView, and only when a page brings a non-null list.
     */
    private MeAccountAdapter adapter; //个人账户适配器
    /**
     * 个人账户适配器
     */
    public class MeAccountAdapter extends BaseAdapter {

        private Context context;
        private List<MeAccountEntity.EntityBean.AccListBean> items;

        public MeAccountAdapter(Context context, List<MeAccountEntity.EntityBean.AccListBean> items) {
            this.context = context;
            this.items = items;
        }

        public void clearList() {
            items.clear();
            notifyDataSetChanged();
        }

        public void appendList(List<MeAccountEntity.EntityBean.AccListBean> list) {
            // A null or empty list changes nothing and sends no notification.
            if (list != null && list.size() > 0) {
                items.addAll(list);
                notifyDataSetChanged();
            }
        }
        @Override
        public int getCount() {
            return (items == null) ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as a Long, not the row entity.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when none is recycled; its holder rides in the tag, so reused
            // rows skip the view lookups.
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.item_account, null);
                AccountHolder accountHolder = new AccountHolder(convertView);
                convertView.setTag(accountHolder);
            }
            AccountHolder holder = (AccountHolder) convertView.getTag();
            holder.tvAccountTitle.setText(items.get(position).getDescription());
            holder.tvAccountTime.setText(items.get(position).getFormateCreateTime());
            double trxAmount = items.get(position).getTrxAmount();
            // Positive amounts get color_05 and a plus sign, while zero and negatives get color_0a
            // and String.valueOf's own form. So 12.5 shows +12.5, -3.0 shows -3.0 and 0.0 shows
            // 0.0.
            if (trxAmount > 0) {
                holder.tvAccountMoney.setTextColor(ContextCompat.getColor(context, R.color.color_05));
                holder.tvAccountMoney.setText("+" +String.valueOf(trxAmount));
            } else {
                holder.tvAccountMoney.setTextColor(ContextCompat.getColor(context, R.color.color_0a));
                holder.tvAccountMoney.setText(String.valueOf(trxAmount));
            }
            return convertView;
        }

        /**
         * Holds one row's three text views, filled by ButterKnife from the inflated row view.
         */
        class AccountHolder {
            @BindView(R.id.tv_account_title)
            TextView tvAccountTitle;
            @BindView(R.id.tv_account_time)
            TextView tvAccountTime;
            @BindView(R.id.tv_account_money)
            TextView tvAccountMoney;

            AccountHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Binding again and unbinding at once sets the bound fields to null; the network callbacks
        // test refreshView or tvMoney for null and return early.
        ButterKnife.bind(this).unbind();
        // After this, StringPair posts no longer reach this screen.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right: //个人账户充值
                intent.setClass(this, BuyNowActivity.class);
                intent.putExtra("type_pay","ACCOUNT");
                startActivity(intent);
                break;
        }
    }

    /**
     * EventBus 回调：收到 "payzf" 消息时刷新个人账户数据
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = false, priority = 99)
    public void onEventMainThread(StringPair pair) {
        // BACKGROUND mode may deliver this off the main thread; the reload here only resets fields
        // and starts an asynchronous request. pair.second must not be null, or equals throws.
        if (pair.second.equals("payzf")) {
            requestType = 22; // replaces the rows, as a pull-down does
            refreshAccounts();
        }
    }
}
