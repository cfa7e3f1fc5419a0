/*
 * Shows the signed-in user's orders of every state in a pull-to-refresh list, ten per page, and
 * lets unpaid orders be cancelled or paid again. initView sends the first request, and
 * RefreshListener reloads page one or fetches the next page. Each response goes through
 * myOrderList, parseShowjson and updateList, which use the shared fields loadMode, orders and page
 * to build, refill or extend OrderALLAdapter. A successful cancel posts a StringPair through
 * EventBus, and this fragment's own subscriber answers it by reloading page one. The bindings and
 * the EventBus registration made in createContentView are undone in onDestroyView.
 */
package evrerex.evrerex.Fragment.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import evrerex.evrerex.Activity.BuyNowActivity;
import evrerex.evrerex.Adapter.OrderCourseAdapter;
import evrerex.evrerex.Base.BaseFragment;
import evrerex.evrerex.Entity.AnewPayEntity;
import evrerex.evrerex.Entity.MyOrderEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.pair.StringPair;
import evrerex.evrerex.View.NoScrollListView;
import evrerex.evrerex.View.TitleBar;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAllFragment extends BaseFragment{


    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;


    /**
     * Returned by ButterKnife.bind in createContentView and released in onDestroyView, after which
     * the view fields are null.
     */
    Unbinder unbinder;
    private OrderALLAdapter adapter;
    // 789 = first load, 899 = pull to refresh, 909 = load next page
    private int loadMode = 789;
    /**
     * Holds only the orders from the most recent successful response, not everything shown;
     * updateList hands them to the adapter.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orders;
    /**
     * Paging data from the most recent successful response; it stays null until one arrives, and
     * onLoadMore treats null as zero pages.
     */
    private MyOrderEntity.EntityBean.PageBean page;
    /**
     * One-based number of the last page requested; onError steps it back after a failed next-page
     * load.
     */
    private int pageIndex = 1;
    private String url;


    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.activity_me_message, null);
        // Binding must come before title is touched, since the view fields stay null until
        // ButterKnife.bind fills them.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        title.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        super.initView();
        // Resetting both values makes every initView start over with a fresh adapter, and the URL
        // ends in currentPage=1.
        loadMode = 789;
        pageIndex = 1;
        url = GlobalConfig.server + "/webapp/myOrderList?userId=" + GlobalConfig.userId + "&state=ALL&pageSize=10&currentPage=" + pageIndex;
        myOrderList(url);
        refreshView.setOnRefreshListener(new RefreshListener());
    }

    private class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            // With no list yet (the first load failed) this load is the first.
            loadMode = adapter == null ? 789 : 899;
            url = GlobalConfig.server + "/webapp/myOrderList?userId=" + GlobalConfig.userId + "&state=ALL&pageSize=10&currentPage=" + pageIndex;
            myOrderList(url);
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullableView) {
            loadMode = 909;
            // Example: after page 1 of 3, 1 < 3, so page 2 is requested. Once pageIndex reaches 3,
            // or if no page data has arrived yet, no request is sent and the footer is closed with
            // code 2.
            int tatalPage = page == null ? 0 : page.getTotalPageSize();
            if (pageIndex < tatalPage) {
                pageIndex = pageIndex+1;
                url = GlobalConfig.server + "/webapp/myOrderList?userId=" + GlobalConfig.userId + "&state=ALL&pageSize=10&currentPage=" + pageIndex;
                myOrderList(url);
            } else {
                refreshView.loadMoreFinish(2);
            }

        }
    }

    /**
     * Posts to the given URL. Both callbacks return early when refreshView is null, which is the
     * case after onDestroyView has unbound the views, so a late response touches no released view.
     */
    private void myOrderList(String url) {

        OkHttpUtils.post()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "加载我得订单全部联网失败=" + e);
                        if (refreshView == null) return;
                        // Both the header and the footer are closed with code 1, because this
                        // callback serves the first load, a refresh and a next-page load alike.
                        refreshView.refreshFinish(1);
                        refreshView.loadMoreFinish(1);
                        // Undoes the increment made in onLoadMore so that a retry asks for the
                        // same page again; for example, a failed page 3 leaves pageIndex at 2.
                        if (loadMode == 909) pageIndex--;
                        AppUtils.showToast(context, "网络有点不给力");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refreshView == null) return;
                        parseShowjson(response);
                    }
                });

    }

    /**
     * Reads success and message with org.json first; getBoolean and getString throw JSONException
     * when a key is missing or has the wrong type, which is caught below and leaves the list and
     * the empty-state image unchanged. Gson maps the full body only on success.
     */
    private void parseShowjson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");

            if (success) {
                Gson gson = new Gson();
                MyOrderEntity myOrderEntity = gson.fromJson(response, MyOrderEntity.class);
                MyOrderEntity.EntityBean entity = myOrderEntity.getEntity();

                // These overwrite the values from the previous response, and updateList reads them
                // next.
                orders = entity.getOrderList();
                page = entity.getPage();
                int totalResultSize = page.getTotalResultSize();
                // The image depends only on the server's total result count, whatever the load
                // mode; for example, a total of 0 shows it.
                if (totalResultSize==0){
                    ivCourseMe.setVisibility(View.VISIBLE);
                }else{
                    ivCourseMe.setVisibility(View.GONE);
                }

                updateList(loadMode);
            } else {

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 789 makes a new adapter over orders, 899 empties the existing adapter and appends, and 909
     * appends to what is already shown. Modes 899 and 909 rely on an adapter from an earlier 789
     * load, which is why onRefresh picks 789 while adapter is null.
     */
    private void updateList(int loadMode) {
        switch (loadMode) {
            case 789:
                // The adapter keeps this list object, so its later clear and appendOrders calls
                // change it in place.
                adapter = new OrderALLAdapter(context, orders);
                lvMeMessage.setAdapter(adapter);
                refreshView.refreshFinish(0);

                break;
            case 899:
                adapter.clear();
                if (orders != null && orders.size() > 0) {
                    adapter.appendOrders(orders);
                }
                refreshView.refreshFinish(0);

                break;
            case 909:
                if (orders != null && orders.size() > 0) {
                    adapter.appendOrders(orders);
                }
                refreshView.loadMoreFinish(0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and the network callbacks check refreshView for null
        // before touching the UI.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(StringPair pair) {
        // Only a StringPair whose second value is empty triggers a reload. cancelOrder posts
        // exactly that, with the order id as the first value, so each cancel leads to page one
        // being fetched again through a new RefreshListener.
        if (pair.second.equals("")) {
            new RefreshListener().onRefresh(refreshView);
        }
    }

    /**
     * Row adapter for the order list. It works directly on the list object it receives, changing
     * it through clear, appendOrders and a successful cancel, and each row's buttons send their
     * own requests to the server.
     */
    public class OrderALLAdapter extends BaseAdapter {

        private Context context;
        private List<MyOrderEntity.EntityBean.OrderListBean> orders;


        public OrderALLAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean> orderAllList) {
            this.context = context;
            this.orders = orderAllList;
        }

        @Override
        public int getCount() {
            return orders == null ? 0 : orders.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Rows are recycled: a new row stores its holder as its tag, and a reused row brings
            // its holder back, so every view property below has to be set again on each call.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_order, null);
                convertView.setTag(new OrderHolder(convertView));
            }
            final OrderHolder holder = (OrderHolder) convertView.getTag();

            String payTime = orders.get(position).getCreateTime();
            holder.tvOrderNumber.setText(orders.get(position).getOrderNo());

            String orderState = orders.get(position).getStates();
            // Each state branch sets the text colour, the text and the button visibility itself,
            // because a recycled row may still carry the values of a row in another state. Only
            // INIT shows the cancel and pay buttons.
            if (orderState.equals("SUCCESS")) {
                //支付完成或者收费
                holder.tvOrderPay.setTextColor(AppUtils.getColor(R.color.color_2b));
                holder.tvOrderPay.setText("");

                holder.btOrderCancel.setVisibility(View.GONE);
                holder.btOrderPay.setVisibility(View.GONE);
            }
            if (orderState.equals("INIT")) {
                //未支付
                holder.rgOrder.check(R.id.bt_order_pay);
                holder.tvOrderPay.setTextColor(AppUtils.getColor(R.color.color_00));
                holder.tvOrderPay.setText("");
                holder.btOrderCancel.setVisibility(View.VISIBLE);
                holder.btOrderPay.setVisibility(View.VISIBLE);
                // The listeners are replaced on every bind and capture this call's position, so a
                // click acts on the order the row currently shows.
                holder.btOrderCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.rgOrder.check(R.id.bt_order_cancel);
                        cancelOrder(orders.get(position).getOrderId(), position);
                    }
                });

                holder.btOrderPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int orderId = orders.get(position).getOrderId();
                        String orderType = orders.get(position).getOrderType();
                        openRepayPage(orderId, orderType);
                    }
                });
            }
            if (orderState.equals("CANCEL")) {
                holder.tvOrderPay.setTextColor(AppUtils.getColor(R.color.color_00));
                holder.tvOrderPay.setText("");
                //订单取消
                holder.btOrderCancel.setVisibility(View.GONE);
                holder.btOrderPay.setVisibility(View.GONE);
            }

            List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = orders.get(position).getTrxorderDetailList();
            // The nested course list gets a new adapter only when the order has detail entries.
            if (trxorderDetailList != null && trxorderDetailList.size() > 0) {
                String orderType = orders.get(position).getOrderType();

                OrderCourseAdapter orderCourseAdapter = new OrderCourseAdapter(context, trxorderDetailList,payTime,orderType);
                holder.listView.setAdapter(orderCourseAdapter);

            }
            return convertView;
        }

        /**
         * Asks the server for repayment data for the order. On success it opens BuyNowActivity
         * with the entity under "aneworder", the order type under "type_pay" and the marker
         * "anew". Network failures are only logged.
         */
        private void openRepayPage(int orderId, final String orderType) {
            Log.e("TAG", "这个是链接==https://www.app-host.example/webapp/order/repayInfo?orderId=" + String.valueOf(orderId));
            OkHttpUtils.post()
                    .url(GlobalConfig.server + "/webapp/order/repayInfo?")
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The response can arrive after the fragment has been detached, and
                            // startActivity needs it attached, so the result is dropped then.
                            if (!isAdded()) return;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    AnewPayEntity anewPayEntity = new Gson().fromJson(response, AnewPayEntity.class);
                                    AnewPayEntity.EntityBean entity = anewPayEntity.getEntity();

                                    Intent intent = new Intent(OrderAllFragment.this.context, BuyNowActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("aneworder", entity);
                                    bundle.putString("type_pay", orderType);
                                    bundle.putString("anew", "anew");
                                    intent.putExtras(bundle);
                                    startActivity(intent);


                                } else {
                                    AppUtils.showToast(OrderAllFragment.this.context, message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }


        /**
         * On success it removes the row at the position it had when clicked, redraws the list, and
         * posts StringPair(orderId, "") so that the fragment reloads page one. The server's
         * message is shown in either case.
         */
        private void cancelOrder(final int orderId, final int position) {

            OkHttpUtils.post()
                    .url(GlobalConfig.server + "/webapp/cancleoder?")
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "" + e);
                            AppUtils.showToast(OrderAllFragment.this.context, "");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    orders.remove(position);
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new StringPair(String.valueOf(orderId), ""));
                                    AppUtils.showToast(context, message);
                                } else {
                                    AppUtils.showToast(context, message);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }

        /**
         * Empties, in place, the list object this adapter was built with, then redraws.
         */
        public void clear() {
            this.orders.clear();
            notifyDataSetChanged();
        }

        /**
         * Skips null or empty pages, so nothing is redrawn when no orders were added.
         */
        public void appendOrders(List<MyOrderEntity.EntityBean.OrderListBean> orders) {
            if (orders != null && orders.size() > 0) {
                this.orders.addAll(orders);
                notifyDataSetChanged();
            }
        }

        /**
         * Holds one row's views; ButterKnife.bind fills them through the generated
         * OrderHolder_ViewBinding.
         */
        class OrderHolder {
            @BindView(R.id.tv_order_number)
            TextView tvOrderNumber;
            @BindView(R.id.bt_order_cancel)
            RadioButton btOrderCancel;
            @BindView(R.id.bt_order_pay)
            RadioButton btOrderPay;
            @BindView(R.id.listView)
            NoScrollListView listView;
            @BindView(R.id.tv_order_pay)
            TextView tvOrderPay;
            @BindView(R.id.rg_order)
            RadioGroup rgOrder;

            OrderHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }


}
