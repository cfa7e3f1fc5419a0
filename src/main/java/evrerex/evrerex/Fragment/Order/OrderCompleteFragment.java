/*
 * Shows the user's orders in state SUCCESS in a pull-to-refresh list, ten per page. Each request
 * is built from currentPage and posted by loadOrders, and its reply goes through
 * parseOrderResponse to refreshList. The shared loadMode field tells refreshList whether to build,
 * replace or extend the adapter's list. RefreshListener sets loadMode and currentPage before it
 * asks for a page, and onError undoes the page step when a load-more fails. OrderALLAdapter draws
 * each order and hands its course lines to a nested list.
 */
package evrerex.evrerex.Fragment.Order;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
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

import evrerex.evrerex.Adapter.OrderCourseAdapter;
import evrerex.evrerex.Base.BaseFragment;
import evrerex.evrerex.Entity.MyOrderEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.View.NoScrollListView;
import evrerex.evrerex.View.TitleBar;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCompleteFragment extends BaseFragment {

    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    @BindView(R.id.title)
    TitleBar title;
    /**
     * Codes for the three kinds of load (789 first load, 899 pull-down refresh, 909 load more).
     * Each request callback reads this field when it runs, so it must be set before loadOrders is
     * called.
     */
    private int loadMode = 789;
    /**
     * One-based page number sent as the currentPage query parameter.
     */
    private int currentPage  = 1;
    private OrderALLAdapter adapter;
    /**
     * Holds only the page from the latest reply. After a first load it is also the adapter's own
     * backing list, because the adapter keeps this reference rather than a copy.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    private String orderListUrl;
    /**
     * Paging totals from the latest successful reply. While it is null, onLoadMore treats the page
     * total as 0 and makes no request.
     */
    private MyOrderEntity.EntityBean.PageBean page;
    Unbinder contentUnbinder;
    Unbinder rootUnbinder;
    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.activity_me_message, null);
        contentUnbinder = ButterKnife.bind(this, view);

        title.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initView() {
        super.initView();

        loadMode = 789;
        currentPage = 1;
        // For example, userId 5 gives server +
        // "/webapp/myOrderList?userId=5&state=SUCCESS&pageSize=10&currentPage=1".
        orderListUrl = GlobalConfig.server + "/webapp/myOrderList" + "?userId=" + GlobalConfig.userId + "&state=" + "SUCCESS" + "&pageSize=" + 10 + "&currentPage=" + currentPage;

        // The request is asynchronous, so the listener below is attached before any reply arrives.
        loadOrders(orderListUrl);

        //进行监听
        refreshView.setOnRefreshListener(new RefreshListener());
    }

    @Override
    public void initData() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and the iv_back click a second time, against the full view
        // returned by the base class.
        rootUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why both network callbacks return early
        // when refreshView is null.
        contentUnbinder.unbind();

    }

    private void refreshList(int loadMode) {
        switch (loadMode) {
            //首次加载
            case 789:
                // An empty first page creates no adapter; parseOrderResponse has already shown
                // ivCourseMe in that case.
                if (orderList != null && orderList.size() > 0) {
                    adapter = new OrderALLAdapter(context, orderList);
                    lvMeMessage.setAdapter(adapter);
                }
                break;
            //下拉刷新
            case 899:
                if (orderList != null && orderList.size() > 0) {
                    if (adapter == null) {
                        adapter = new OrderALLAdapter(context, orderList);
                        lvMeMessage.setAdapter(adapter);
                    } else {
                        adapter.clearOrders();
                        adapter.appendOrders(orderList);
                    }
                }
                break;
            //上拉加载更多
            case 909:
                if (orderList != null && orderList.size() > 0) {
                    // Load more ends here with loadMoreFinish and returns, so refreshFinish below
                    // runs only for the 789 and 899 modes.
                    adapter.appendOrders(orderList);
                }
                refreshView.loadMoreFinish(0);

                return;
            default:
                return;
        }
        refreshView.refreshFinish(0);
    }

    /**
     * 加载订单数据
     */
    private void loadOrders(String orderListUrl) {
        // A POST with all parameters in the URL and no body. The callbacks run after the request
        // completes, by which time the view may already be gone.
        OkHttpUtils.post()
                .url(orderListUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "加载我得订单全部联网失败=" + e);
                        if (refreshView == null) return;
                        // Both indicators are ended on failure whatever the mode, with 1 where the
                        // success path passes 0.
                        refreshView.refreshFinish(1);
                        refreshView.loadMoreFinish(1);
                        // This undoes the currentPage++ from onLoadMore, so the next pull asks for
                        // the same page again. For example, a failed fetch of page 2 sets
                        // currentPage back to 1.
                        if (loadMode == 909) currentPage--;
                        AppUtils.showToast(context, "网络有点不给力");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if (refreshView == null) return;
                        parseOrderResponse(response);
                    }
                });
    }


    private void parseOrderResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // "success" and "message" must both be present; a missing key throws JSONException and
            // the reply is dropped.
            boolean success = object.getBoolean("success");
            String message = object.getString("message");

            if (success) {
                Gson gson = new Gson();
                // The same text is parsed a second time, this time by Gson into the typed entity.
                MyOrderEntity myOrderEntity = gson.fromJson(response, MyOrderEntity.class);
                myOrderEntity.getEntity();
                orderList = myOrderEntity.getEntity().getOrderList();
                page = myOrderEntity.getEntity().getPage();
                int totalResultSize = page.getTotalResultSize();
                // A total of 0 shows the empty-state image; any other total hides it.
                if(totalResultSize == 0){
                    ivCourseMe.setVisibility(View.VISIBLE);//提示无消息记录
                }else{
                    ivCourseMe.setVisibility(View.GONE);
                }

                refreshList(loadMode);

            } else {
                // On success == false, the server's message is shown as a toast and the list is
                // left unchanged.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down always restarts at page 1, and refreshList then replaces the list
            // contents.
            currentPage = 1;
            loadMode = 899;
            orderListUrl = GlobalConfig.server + "/webapp/myOrderList" + "?userId=" + GlobalConfig.userId + "&state=" + "SUCCESS" + "&pageSize=" + 10 + "&currentPage=" + currentPage;
            loadOrders(orderListUrl);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The mode changes even when the page check below stops the request.
            loadMode = 909;

            //获得总页数
            int totalPageSize = page == null ? 0 : page.getTotalPageSize();
            // For example, with 3 pages in total, currentPage 1 becomes 2 and page 2 is fetched,
            // while currentPage 3 ends load-more with 2 and makes no request.
            if(currentPage<totalPageSize){
                currentPage++;
                orderListUrl = GlobalConfig.server + "/webapp/myOrderList" + "?userId=" + GlobalConfig.userId + "&state=" + "SUCCESS" + "&pageSize=" + 10 + "&currentPage=" + currentPage;
                loadOrders(orderListUrl);
            }else{//currentPage加载到上限就不在进行网络请求
                refreshView.loadMoreFinish(2);
            }
        }
    }

    /**
     * Renders orders from a list it shares with the fragment. clearOrders and appendOrders change
     * that list in place and then redraw.
     */
    public class OrderALLAdapter extends BaseAdapter {
        private Context context;
        private List<MyOrderEntity.EntityBean.OrderListBean> orders;
        public OrderALLAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean> orders) {
            this.context = context;
            this.orders = orders;
        }

        //清空数据
        public void clearOrders() {
            orders.clear();
            notifyDataSetChanged();

        }

        //往后面添加数据
        public void appendOrders(List<MyOrderEntity.EntityBean.OrderListBean> newOrders) {
            // A null or empty page is ignored, so no redraw is triggered.
            if (newOrders != null && newOrders.size() > 0) {
                orders.addAll(newOrders);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return orders == null ? 0 : orders.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed row position from getItemId, not the order object.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;
            if (convertView == null) {
                // A holder is made only when a row view is first inflated; recycled views reuse
                // the holder stored in their tag.
                view = View.inflate(context, R.layout.item_order, null);
                OrderHolder orderHolder = new OrderHolder(view);
                view.setTag(orderHolder);

            } else {
                view = convertView;
            }

            OrderHolder holder = (OrderHolder) view.getTag();


            //填充数据
            String createTime = orders.get(position).getCreateTime();
            //填充数据
            holder.tvOrderNumber.setText(orders.get(position).getOrderNo());
            // Only for state SUCCESS are the pay label's text and colour set and both buttons
            // hidden; no other branch changes them.
            if(orders.get(position).getStates().equals("SUCCESS")){
                holder.tvOrderPay.setTextColor(AppUtils.getColor(R.color.color_2b));
                holder.tvOrderPay.setText("支付完成");
                holder.btOrderCancel.setVisibility(View.GONE);
                holder.btOrderPay.setVisibility(View.GONE);
            }

            //填充课程的数据
            List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = orders.get(position).getTrxorderDetailList();
            // A new OrderCourseAdapter is created on every getView call for an order that has
            // details, and it receives the order's createTime and orderType.
            if (trxorderDetailList != null && trxorderDetailList.size() > 0) {
                String orderType = orders.get(position).getOrderType();//订单类型
                OrderCourseAdapter courseAdapter = new OrderCourseAdapter(context, trxorderDetailList,createTime,orderType);
                holder.listView.setAdapter(courseAdapter);
            }

            return view;
        }


        /**
         * Filled by ButterKnife.bind in its constructor, which goes through the row binding class;
         * this file never unbinds it.
         */
        class OrderHolder {
            @BindView(R.id.tv_order_number)
            TextView tvOrderNumber;
            @BindView(R.id.tv_order_pay)
            TextView tvOrderPay;
            @BindView(R.id.listView)
            NoScrollListView listView;
            @BindView(R.id.bt_order_cancel)
            RadioButton btOrderCancel;
            @BindView(R.id.bt_order_pay)
            RadioButton btOrderPay;

            OrderHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Target of the iv_back click; the view binding calls it through a debouncing listener.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    }
}
