/*
 * Fetches pages of coupon records for GlobalConfig.userId from the server's myCouPon endpoint (ten
 * per page, status=2) and shows them in a pull-to-refresh list. initView sends the first request
 * and then attaches the refresh listener. Each successful response is parsed into entityBean and
 * passed to updateList with the current loadMode, which decides whether rows are replaced,
 * appended or set up for the first time. loadMode and currentPage are shared by the listener, the
 * network callback and updateList: 79 is the first load, 89 a pull refresh and 90 a load-more.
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

public class UsingRecordFragment extends BaseFragment {
    @BindView(R.id.lv_me_coupons)
    PullableListView lvMeCoupons;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_coupons_me)
    ImageView ivCouponsMe;
    /**
     * Entity of the last successful response; null until one arrives, and onLoadMore reads its
     * page total.
     */
    private MeCouPonsEntity.EntityBean entityBean;

    /**
     * 1-based page number put into the URL. A load-more raises it before sending and a failed
     * load-more lowers it again, so it tracks the last page that loaded.
     */
    private int currentPage = 1;
    /**
     * Read when the response arrives, not when the request is sent, so the mode set by the latest
     * gesture decides how the rows change.
     */
    private int loadMode = 79;
    /**
     * Set in createContentView and used in onDestroyView; after unbind, the bound view fields are
     * null, and the callbacks test refreshView for that.
     */
    Unbinder unbinder;
    /**
     * Null until the first successful response reaches updateList.
     */
    private MeCouPonsAdapter adapter;

    /**
     * Posts to the given URL, which already carries every query parameter. A network failure ends
     * the pull, gives back the page a load-more had taken and tells the user.
     */
    private void requestRecords(String url) {
        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (refreshView == null) return;
                        Log.e("TAG", "获取优惠券使用记录联网失败");
                        // Both finish calls are made because the callback cannot tell which
                        // gesture is pending. Here 1 marks failure, 0 marks success and 2 marks
                        // that there is no further page.
                        refreshView.refreshFinish(1);
                        refreshView.loadMoreFinish(1);
                        // For example, a load-more that moved page 2 to 3 and failed goes back to
                        // 2, so the next pull asks for page 3 again.
                        if (loadMode == 90) currentPage--;
                        AppUtils.showToast(context, "网络有点不给力");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refreshView == null) return; // the user left: the views are unbound
                        onResponseText(response, id);
                    }

                    // An ordinary method of this callback; only onResponse calls it.
                    public void onResponseText(String response, int id) {
                        handleResponse(response);
                    }
                });

    }

    /**
     * Reads success and message with org.json first, then lets Gson parse the whole body again
     * into MeCouPonsEntity. A missing key or bad JSON throws JSONException, which is only printed,
     * and the list and refresh layout are left as they were.
     */
    private void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                Gson gson =  new Gson();
                MeCouPonsEntity meCouPonsEntity = gson.fromJson(response, MeCouPonsEntity.class);
                // Replaced on every successful response, so onLoadMore always compares against the
                // latest page total.
                entityBean = meCouPonsEntity.getEntity();
                //当返回的已使用的优惠券为0时，展示无优惠券
                if (entityBean.getHasUserdSum()==0){
                    ivCouponsMe.setVisibility(View.VISIBLE);
                }else {
                    ivCouponsMe.setVisibility(View.GONE);
                }

                // Passes the mode in force now, which the listener may have changed since the
                // request went out.
                updateList(loadMode);
            }else{
                // The server said no: its message is shown and the rows stay as they were.
                AppUtils.showToast(context,message);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void setupRefresh() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh always starts again at page 1 in mode 89.
                loadMode = 89;
                currentPage = 1;
                loadFirstPage();
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = 90;
                // Asks for another page only when a response has arrived and currentPage is below
                // its total. For example, with a total of 3 at page 3, no request is sent and
                // loadMoreFinish(2) ends the pull.
                if (entityBean != null && currentPage < entityBean.getPage().getTotalPageSize()) {
                    currentPage++;
                    // Same URL as loadFirstPage, but with the page number just incremented.
                    String couponsRecordUrl = GlobalConfig.server + "/webapp/myCouPon?userId=" + GlobalConfig.userId
                            + "&currentPage=" + currentPage + "&pageSize=10&status=2";
                    requestRecords(couponsRecordUrl);

                } else {
                    refreshView.loadMoreFinish(2);

                }
            }
        });
    }

    @Override
    public View createContentView() {
        // Binding fills the three @BindView fields through UsingRecordFragment_ViewBinding; each
        // must exist in this layout.
        View view = View.inflate(context, R.layout.fragment_using_record, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs with the field defaults, page 1 and mode 79, so the first response takes the
        // mode-79 branch of updateList.
        loadFirstPage();
        setupRefresh();
    }

    /**
     * Sends whatever currentPage holds. It is called at start with 1, and by onRefresh after it
     * resets the page to 1.
     */
    public void loadFirstPage() {
        String couponsRecordUrl = GlobalConfig.server + "/webapp/myCouPon?userId=" + GlobalConfig.userId
                + "&currentPage=" + currentPage + "&pageSize=10&status=2";
        requestRecords(couponsRecordUrl);
    }

    @Override
    public void initData() {

    }

    /**
     * A refresh replaces the rows, with none when its page is empty; a load-more adds its page's
     * rows. Mode 90 returns early: it calls loadMoreFinish(0) and skips refreshFinish(0).
     */
    public void updateList(int loadModel){
        if (adapter == null) { // a refresh or load-more brings the first rows
            adapter = new MeCouPonsAdapter(context, new ArrayList<MeCouPonsEntity.EntityBean.CouponListBean>());
            lvMeCoupons.setAdapter(adapter);
        }
        switch (loadModel){
            // Clears first so an empty refresh page leaves no rows. currentPage is set to 1 again
            // here as well as in onRefresh.
            case 89:
                currentPage = 1;
                adapter.clear();
                if (entityBean.getCouponList() != null && entityBean.getCouponList().size() > 0){
                    adapter.addCoupons(entityBean.getCouponList());
                }
                break;
            case 90:
                if (entityBean.getCouponList() != null && entityBean.getCouponList().size() > 0){
                    adapter.addCoupons(entityBean.getCouponList());
                }
                refreshView.loadMoreFinish(0);
                return;
            // Swaps the empty adapter made above for one that holds the response's own list; later
            // clear and addCoupons change that list in place. If the list is null, the empty
            // adapter stays.
            case 79:
                if(entityBean.getCouponList()!=null){
                    adapter = new MeCouPonsAdapter(context, entityBean.getCouponList());
                    lvMeCoupons.setAdapter(adapter);
                }
                break;
            // Any other mode changes nothing and finishes no gesture.
            default:
                return;
        }
        // Reached by modes 79 and 89 only.
        refreshView.refreshFinish(0);

    }






    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; late network callbacks see refreshView as null and stop.
        unbinder.unbind();
    }


    /**
     * Inner class; it keeps the list it is given rather than a copy and changes it through clear
     * and addCoupons.
     */
    public class MeCouPonsAdapter extends BaseAdapter {
        private Context context;
        private List<MeCouPonsEntity.EntityBean.CouponListBean> coupons;

        public MeCouPonsAdapter(Context context, List<MeCouPonsEntity.EntityBean.CouponListBean> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        public void clear() {
            coupons.clear();
            notifyDataSetChanged();
        }

        /**
         * A null or empty page is ignored without a redraw.
         */
        public void addCoupons(List<MeCouPonsEntity.EntityBean.CouponListBean> moreCoupons) {
            if (moreCoupons != null && moreCoupons.size() > 0) {
                coupons.addAll(moreCoupons);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            if (coupons == null) {
                return 0;
            } else {
                return coupons.size();
            }
        }

        /**
         * Returns the position as a boxed Long, not the coupon; for example, getItem(3) gives 3L.
         */
        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view, and its holder is kept in
            // the tag. A reused row has every field set again below, so no old values remain.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_record, null);
                convertView.setTag(new RecordViewHolder(convertView));
            }
            RecordViewHolder holder = (RecordViewHolder) convertView.getTag();
            // Every row gets the same background, visible state label and hidden llCoupons,
            // whatever its data.
            holder.rlCoupons.setBackgroundResource(R.drawable.coupons_used);
            holder.tvStates.setVisibility(View.VISIBLE);
            holder.llCoupons.setVisibility(View.GONE);
            holder.tvStates.setText("已使用");
            // Numbers are turned into text with String.valueOf; the code and end time are set as
            // the strings they are.
            holder.tvRecordMoney.setText(String.valueOf(coupons.get(position).getAmount()));
            holder.tvMoney.setText(String.valueOf(coupons.get(position).getLimitAmount()));
            holder.tvNumber.setText(coupons.get(position).getCouponCode());
            holder.tvData.setText(coupons.get(position).getEndTime());
            return convertView;
        }

        /**
         * Fields are filled by ButterKnife.bind in the constructor through the
         * RecordViewHolder_ViewBinding class; every id must exist in item_record.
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
