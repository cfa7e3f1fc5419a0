/*
 * Shows the user's coupons requested with status=1 in a pull-to-refresh list, ten per page.
 * initView starts the first request, and the refresh listener later asks again for page 1 or for
 * the next page. Each request posts a URL built from GlobalConfig, and parseCoupons stores the
 * reply's entity and calls updateView to replace, reset or extend the adapter's rows. The action
 * field is the shared state that tells this response path which kind of request it answers, and
 * currentPage tracks the last page asked for.
 */
package evrerex.evrerex.Fragment.Coupons;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Base.BaseFragment;
import evrerex.evrerex.Entity.MeCouPonsEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可用优惠券
 */

public class CanUseFragment extends BaseFragment {

    /**
     * ButterKnife.bind in createContentView fills these view fields, and unbinder.unbind in
     * onDestroyView sets them back to null. The network callbacks test refreshView for null to
     * learn which of the two states they are in.
     */
    @BindView(R.id.lv_me_coupons)
    PullableListView lvMeCoupons;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    Unbinder unbinder;
    @BindView(R.id.iv_coupons_me)
    ImageView ivCouponsMe;
    /**
     * Null until the first successful reply reaches updateView, which creates it.
     */
    private MeCouPonsAdapter adapter;
    /**
     * The last page requested by load-more. A successful refresh resets it to 1, and a failed
     * load-more steps it back by one.
     */
    private int currentPage = 1;//默认当前页
    /**
     * The entity of the most recent successful reply. onLoadMore reads its total page count, and
     * it stays null until the first success.
     */
    private MeCouPonsEntity.EntityBean entity;
    /**
     * Set before each request goes out: 0X4F for the first load, 0X59 for a pull refresh, and 0X5A
     * for load-more. It is never reset, so it keeps the last value set.
     */
    private int action = 0X4F;

    /**
     * Inflates the list layout and binds the view fields to it. The returned unbinder is kept so
     * that onDestroyView can release them.
     */
    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.fragment_using_record, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 更新数据
     */
    public void updateView(int action) {
        // A refresh or load-more brings the first rows when the first page failed or came after it.
        if (adapter == null) {
            adapter = new MeCouPonsAdapter(context, new ArrayList<MeCouPonsEntity.EntityBean.CouponListBean>());
            lvMeCoupons.setAdapter(adapter);
        }
        switch (action) {
            // The first load swaps in an adapter backed directly by the server's list, so later
            // clear and addCoupons calls change that list. When the list is null, the empty
            // adapter made above stays.
            case 0X4F://加载第一页数据
                if (entity.getCouponList() != null) {
                    adapter = new MeCouPonsAdapter(context, entity.getCouponList());
                    lvMeCoupons.setAdapter(adapter);
                }
                break;
            case 0X59://第一页数据
                // After a successful refresh page 1 is current again, so the next load-more asks
                // for page 2.
                currentPage = 1;
                // Clears before adding so a refresh replaces the rows instead of appending to them,
                // and an empty page leaves none.
                adapter.clear();
                if (entity.getCouponList() != null && entity.getCouponList().size() > 0) {
                    adapter.addCoupons(entity.getCouponList());
                }
                break;
            case 0X5A://加载更多数据
                if (entity.getCouponList() != null && entity.getCouponList().size() > 0) {
                    adapter.addCoupons(entity.getCouponList());
                }
                // Load-more appends to the rows already shown and finishes only its own indicator.
                // It returns here, so refreshFinish is skipped.
                refreshView.loadMoreFinish(0);
                return;
            default:
                // Any other action value changes nothing and finishes no indicator.
                return;
        }
        // Only the first-load and refresh cases reach this line. The code passes 0 here, and
        // onError passes 1.
        refreshView.refreshFinish(0);
    }

    /**
     * Sends the first-page request while action still holds 0X4F, then attaches the pull listeners
     * that set action for every later request.
     */
    @Override
    public void initView() {
        super.initView();

        loadFirstPage();

        initRefreshListener();

    }

    /**
     * Left empty; all loading starts in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * 加载第一页的数据
     */
    public void loadFirstPage() {
        // Always asks for page 1 with pageSize 10. Both the first load and a pull refresh use
        // this, and action decides how the reply is applied.
        String url = GlobalConfig.server + "/webapp/myCouPon?userId=" + GlobalConfig.userId + "&currentPage=1&pageSize=10&status=1";
        loadCoupons(url);
    }

    /**
     * Posts to the URL with every parameter in its query string. On error both indicators are
     * finished with 1, whichever request failed, and a toast is shown.
     */
    private void loadCoupons(String url) {
        OkHttpUtils.post().url(url).build().
                execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (refreshView == null) return; // the user left: the views are unbound
                        parseCoupons(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (refreshView == null) return;
                        Log.e("TAG", "获取优惠券使用记录联网失败");
                        refreshView.refreshFinish(1);
                        refreshView.loadMoreFinish(1);
                        if (action == 0X5A) currentPage -= 1; // the page that failed is asked for again
                        AppUtils.showToast(context, "网络有点不给力");
                    }
                });
    }

    /**
     * Reads message and success with org.json first, and maps the whole body again with Gson only
     * when success is true. A false success shows the server's message and leaves the rows and
     * page unchanged. A body that is not JSON or lacks either key throws JSONException; it is
     * printed, and nothing else happens.
     */
    private void parseCoupons(String data) {

        try {
            JSONObject jsonObject = new JSONObject(data);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                Gson gson = new Gson();
                MeCouPonsEntity couponsEntity = gson.fromJson(data, MeCouPonsEntity.class);
                entity = couponsEntity.getEntity();
                // The image shows when getNoUserdSum is 0 and hides otherwise; a count of 4, for
                // example, hides it.
                if (entity.getNoUserdSum() == 0) {
                    ivCouponsMe.setVisibility(View.VISIBLE);
                } else {
                    ivCouponsMe.setVisibility(View.GONE);
                }
                updateView(action);
            } else {
                AppUtils.showToast(context, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 刷新监听器
     */
    private void initRefreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Set before the request, so the reply clears and refills the list.
                action = 0X59;
                loadFirstPage();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                action = 0X5A;
                // With entity still null or the last page reached, no request is sent. For
                // example, with totalPageSize 3, currentPage 2 steps to 3 and page 3 is requested;
                // at currentPage 3 the else branch finishes with 2.
                if (entity != null && currentPage < entity.getPage().getTotalPageSize()) {//获取最大页数
                    currentPage += 1;
                } else {//最后一页
                    refreshView.loadMoreFinish(2);
                    return;
                }
                String url = GlobalConfig.server + "/webapp/myCouPon?userId=" + GlobalConfig.userId + "&currentPage=" + currentPage + "&pageSize=10&status=1";
                loadCoupons(url);
            }

        });
    }


    /**
     * unbind nulls the bound views, which the network callbacks check. Calling it twice on the
     * same binder throws IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * 使用记录的适配器
     */
    public class MeCouPonsAdapter extends BaseAdapter {
        /**
         * The same list object the adapter was built with; clear and addCoupons change it in
         * place.
         */
        private List<MeCouPonsEntity.EntityBean.CouponListBean> coupons;
        private Context context;

        public MeCouPonsAdapter(Context context, List<MeCouPonsEntity.EntityBean.CouponListBean> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        /**
         * 清空
         */
        public void clear() {
            // Empties the backing list. For the first-load adapter, that list is the one taken
            // from the server's entity.
            coupons.clear();
            notifyDataSetChanged();
        }


        /**
         * A null or empty page is ignored and no redraw is requested. Otherwise the page is
         * appended after the existing rows, so 10 rows plus a page of 10 gives 20.
         */
        public void addCoupons(List<MeCouPonsEntity.EntityBean.CouponListBean> coupons) {
            if (coupons != null && coupons.size() > 0) {
                this.coupons.addAll(coupons);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return coupons == null ? 0 : coupons.size();
        }

        /**
         * Returns the position boxed as a Long rather than the coupon, so code that needs a coupon
         * reads the list instead.
         */
        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when one is given, taking its holder from the tag set when the row
         * was first inflated. Every call sets visibility and background again, so all rows look
         * alike. Amount and limit amount are turned into text with String.valueOf.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(context, R.layout.item_record, null);
                view.setTag(new RecordViewHolder(view));
            }
            RecordViewHolder holder = (RecordViewHolder) view.getTag();
            holder.llCoupons.setVisibility(View.VISIBLE);
            holder.rlCoupons.setBackgroundResource(R.drawable.coupons);
            holder.tvStates.setVisibility(View.GONE);
            holder.tvRecordMoney.setText(String.valueOf(coupons.get(position).getAmount()));//金额
            holder.tvMoney.setText(String.valueOf(coupons.get(position).getLimitAmount()));//限制金额
            holder.tvNumber.setText(coupons.get(position).getCouponCode());//号码
            holder.tvData.setText(coupons.get(position).getEndTime());//优惠卷的过期时间

            return view;
        }


        /**
         * Holds one row's views. The constructor finds them once per inflated row through
         * ButterKnife.bind, which uses the matching _ViewBinding class.
         */
        class RecordViewHolder {
            @BindView(R.id.tv_record_money)
            TextView tvRecordMoney;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_number)
            TextView tvNumber;
            @BindView(R.id.tv_data)
            TextView tvData;
            @BindView(R.id.rl_coupons)
            RelativeLayout rlCoupons;
            @BindView(R.id.tv_states)
            TextView tvStates;
            @BindView(R.id.ll_coupons)
            LinearLayout llCoupons;

            RecordViewHolder(View view) {
                ButterKnife.bind(this, view);

            }
        }
    }
}
