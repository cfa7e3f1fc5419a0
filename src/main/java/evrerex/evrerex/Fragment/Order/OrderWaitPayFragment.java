/*
 * Shows the signed-in user's orders in state INIT as a paged, pull-to-refresh list, with cancel
 * and pay buttons on each order. initView requests page 1, loadOrders posts the URL, and
 * parseOrders turns a successful reply into orderList and pageBean. updateList then applies that
 * page to the adapter according to refreshMode, which must be set before every load.
 * PullRefreshListener moves pageNo and refreshMode. Cancelling in the adapter posts a StringPair
 * on EventBus, and the handler here reloads page 1; paying fetches repay data and opens
 * BuyNowActivity.
 */
package evrerex.evrerex.Fragment.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

public class OrderWaitPayFragment extends BaseFragment {
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.title)
    TitleBar title;
    /**
     * Comes from the bind in createContentView and is released in onDestroyView. Its unbind nulls
     * the bound views, and the network callbacks detect that through refreshView.
     */
    Unbinder unbinder;
    /**
     * Tells updateList how to merge the next parsed page. It is set before each loadOrders call
     * and read again in onError to undo a failed page step.
     */
    private int refreshMode = 789;
    /**
     * Result of the second bind in onCreateView, made on whatever view the base class returns.
     */
    Unbinder rootUnbinder;


    private OrderALLAdapter adapter;
    /**
     * Holds only the most recent page parsed. On a first load the adapter is handed this same list
     * object; later pages arrive as new lists that updateList copies into the adapter's list.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    /**
     * Paging info from the last successful reply. It is null until then, and onLoadMore treats
     * null as zero pages.
     */
    private MyOrderEntity.EntityBean.PageBean pageBean;
    /**
     * 1-based value sent as currentPage. onLoadMore raises it before sending, and onError lowers
     * it when that request fails: for example 2 becomes 3 on load more, then goes back to 2 on
     * error.
     */
    private int pageNo = 1;
    private String pageUrl;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;

    @Override
    public View createContentView() {
        // Binds the annotated views to this layout, hides its title bar and registers for
        // StringPair events; onDestroyView undoes the registration.
        View view = View.inflate(context, R.layout.activity_me_message, null);
        unbinder = ButterKnife.bind(this, view);
        title.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void initView() {
        super.initView();
        // Resets paging so every initView starts again from page 1 as a first load, which builds a
        // new adapter.
        refreshMode = 789;
        pageNo = 1;
        // Asks for orders in state INIT, 10 per page. The refresh listener is attached only after
        // this request has been sent; the reply comes later through the callback.
        pageUrl = GlobalConfig.server + "/webapp/myOrderList?userId=" + GlobalConfig.userId + "&state=INIT&pageSize=10&currentPage=" + pageNo;
        loadOrders(pageUrl);
        refreshView.setOnRefreshListener(new PullRefreshListener());
    }

    @Override
    public void initData() {

    }


    // 789: first load, 899: pull to refresh, 909: load more
    private void updateList(int mode) {
        // Mode 789 creates a new adapter, 899 replaces the adapter's rows with the page, and 909
        // appends the page. Only 909 ends the load-more gesture and returns early; the other two
        // fall through to end the refresh. Example: page 1 with 10 orders, then a load more
        // returning 5, leaves 15 rows.
        switch (mode) {
            case 789:
                adapter = new OrderALLAdapter(context, orderList);
                lvMeMessage.setAdapter(adapter);
                break;
            case 899:
                // Needs an adapter from an earlier first load; onRefresh picks 789 instead when
                // there is none.
                adapter.clearOrders();
                // An empty page still leaves the list cleared, so the adapter then shows no rows.
                if (orderList != null && orderList.size() > 0) {
                    adapter.addOrders(orderList);
                }
                break;
            case 909:
                if (orderList != null && orderList.size() > 0) {
                    adapter.addOrders(orderList);
                }
                refreshView.loadMoreFinish(0);
                return;
            // An unknown mode changes nothing and leaves both gestures unfinished.
            default:
                return;
        }
        refreshView.refreshFinish(0);

    }

    /**
     * Posts to the given URL with no body parameters. Both callbacks run later, possibly after the
     * fragment's view is gone.
     */
    private void loadOrders(String pageUrl) {
        OkHttpUtils
                .post()
                .url(pageUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "加载我得订单全部联网失败=" + e);
                        // The view fields are null after unbind, so a reply arriving after
                        // onDestroyView is dropped here.
                        if (refreshView == null) return;
                        // Both gestures are ended because the failed request may have come from
                        // either one.
                        refreshView.refreshFinish(1);
                        refreshView.loadMoreFinish(1);
                        // onLoadMore raised pageNo before sending, so after a failed page the
                        // counter stays at the last page actually loaded.
                        if (refreshMode == 909) pageNo--;
                        AppUtils.showToast(context, "网络有点不给力");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refreshView == null) return;
                        parseOrders(response);
                    }
                });
    }

    private void parseOrders(String response) {
        // Reads success and message before mapping the whole reply with Gson. A reply lacking
        // either key throws JSONException, which is only printed, leaving the list and the
        // gestures as they were.
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                MyOrderEntity myOrderEntity = new Gson().fromJson(response, MyOrderEntity.class);
                orderList = myOrderEntity.getEntity().getOrderList();
                pageBean = myOrderEntity.getEntity().getPage();
                //总条数数是0显示好
                if (pageBean.getTotalResultSize() == 0) {
                    ivCourseMe.setVisibility(View.VISIBLE);
                } else {
                    ivCourseMe.setVisibility(View.GONE);
                }
                updateList(refreshMode);

            } else {
                // A reply with success false shows the server's message and does not finish the
                // refresh gestures.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rootUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings from createContentView. This nulls refreshView, so later network
        // callbacks stop early.
        unbinder.unbind();
        //注销Eventbus
        EventBus.getDefault().unregister(this);
    }

    private class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-to-refresh always goes back to page 1, whatever page was shown.
            pageNo = 1;
            // With no list yet (the first load failed) this load is the first.
            refreshMode = adapter == null ? 789 : 899;
            pageUrl = GlobalConfig.server + "/webapp/myOrderList?userId=" + GlobalConfig.userId + "&state=INIT&pageSize=10&currentPage=" + pageNo;
            loadOrders(pageUrl);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refreshMode = 909;
            // Without a page count yet, totalPageSize is 0 and load more ends at once. Example:
            // pageNo 2 of 3 pages requests page 3, while pageNo 3 of 3 finishes with code 2 and
            // sends no request.
            int totalPageSize = pageBean == null ? 0 : pageBean.getTotalPageSize();
            if (pageNo < totalPageSize) {
                pageNo++;
                pageUrl = GlobalConfig.server + "/webapp/myOrderList?userId=" + GlobalConfig.userId + "&state=INIT&pageSize=10&currentPage=" + pageNo;
                loadOrders(pageUrl);
            } else {
                refreshView.loadMoreFinish(2);
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(StringPair stringPair) {
        // Any StringPair whose second part is empty, such as the one cancelOrder posts after a
        // cancel, reloads page 1 through a fresh listener instance; onRefresh ignores the layout
        // passed to it.
        if (stringPair.second.equals("")) {
            new PullRefreshListener().onRefresh(refreshView);
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    }


    /**
     * Binds one row per order. It works directly on the list it is given, so clearOrders and
     * addOrders change that list in place.
     */
    public class OrderALLAdapter extends BaseAdapter {

        private Context context;
        private List<MyOrderEntity.EntityBean.OrderListBean> orderList;

        public OrderALLAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
            this.context = context;
            this.orderList = orderList;
        }

        public void clearOrders() {
            // Clears the list object passed to the constructor, which on a first load is the list
            // parsed from that reply.
            this.orderList.clear();
            notifyDataSetChanged();
        }

        public void addOrders(List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
            // A null or empty page changes nothing and skips the redraw.
            if (orderList != null && orderList.size() > 0) {
                this.orderList.addAll(orderList);
                notifyDataSetChanged();
            }
        }


        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return orderList == null ? 0 : orderList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused. The holder stored as the tag keeps the bound
            // views, so reuse skips the view lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_order, null);
                convertView.setTag(new OrderHolder(convertView));
            }
            OrderHolder holder = (OrderHolder) convertView.getTag();
            String createTime = orderList.get(position).getCreateTime();
            holder.tvOrderNumber.setText(orderList.get(position).getOrderNo());
            // Only orders in state INIT get the pay option checked, the status text cleared and
            // both buttons shown with listeners. The listeners capture this row's position and
            // read the order only when clicked.
            if (orderList.get(position).getStates().equals("INIT")) {
                holder.rgOrder.check(R.id.bt_order_pay);
                holder.tvOrderPay.setTextColor(AppUtils.getColor(R.color.color_00));
                holder.tvOrderPay.setText("");
                holder.btOrderCancel.setVisibility(View.VISIBLE);
                holder.btOrderPay.setVisibility(View.VISIBLE);
                holder.btOrderCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(position, orderList.get(position).getOrderId());
                    }
                });
                holder.btOrderPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRepay(orderList.get(position).getOrderId(), orderList.get(position).getOrderType());
                    }
                });
            }

            List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailListBeans = orderList.get(position).getTrxorderDetailList();
            // The nested course list gets a new adapter on every bind, but only when the order has
            // detail lines.
            if (trxorderDetailListBeans != null && trxorderDetailListBeans.size() > 0) {
                String orderType = orderList.get(position).getOrderType();
                OrderCourseAdapter adapter = new OrderCourseAdapter(context, trxorderDetailListBeans, createTime, orderType);
                holder.listView.setAdapter(adapter);
            }


            return convertView;
        }

        private void cancelOrder(final int position, final int orderId) {
            // Asks the server to cancel by orderId; a network failure is only logged. On success
            // it removes the row at the captured position, redraws, and posts a StringPair holding
            // the id and an empty second part. That event triggers this fragment's refresh handler
            // and may also reach other subscribers.
            OkHttpUtils
                    .post()
                    .url(GlobalConfig.server + "/webapp/cancleoder?")
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    AppUtils.showToast(context, message);
                                    orderList.remove(position);
                                    notifyDataSetChanged();
                                    AppUtils.showToast(context, message);
                                    EventBus.getDefault().post(new StringPair(String.valueOf(orderId), ""));
                                } else {
                                    AppUtils.showToast(context, message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        private void openRepay(int orderId, final String payType) {
            OkHttpUtils
                    .post()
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
                            // The reply can arrive after the fragment is detached, and
                            // startActivity on a detached fragment throws, so such replies are
                            // ignored.
                            if (!isAdded()) return;
                            Log.e("TAG", "wocao " + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    AnewPayEntity anewPayEntity = new Gson().fromJson(response, AnewPayEntity.class);
                                    AnewPayEntity.EntityBean anew = anewPayEntity.getEntity();
                                    Intent intent = new Intent(OrderWaitPayFragment.this.context, BuyNowActivity.class);


                                    // BuyNowActivity receives the repay entity under aneworder,
                                    // the order type under type_pay and the marker string under
                                    // anew.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("aneworder", anew);
                                    bundle.putString("type_pay", payType);
                                    bundle.putString("anew", "anew");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    AppUtils.showToast(OrderWaitPayFragment.this.context, message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * Bound through OrderWaitPayFragment$OrderALLAdapter$OrderHolder_ViewBinding, which
         * ButterKnife.bind finds from this class's name.
         */
        class OrderHolder {
            @BindView(R.id.tv_order_number)
            TextView tvOrderNumber;
            @BindView(R.id.tv_order_pay)
            TextView tvOrderPay;
            @BindView(R.id.bt_order_cancel)
            RadioButton btOrderCancel;
            @BindView(R.id.bt_order_pay)
            RadioButton btOrderPay;
            @BindView(R.id.listView)
            NoScrollListView listView;
            @BindView(R.id.rg_order)
            RadioGroup rgOrder;

            OrderHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
