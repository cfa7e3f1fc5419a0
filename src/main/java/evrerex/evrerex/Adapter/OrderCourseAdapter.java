/*
 * Lists the detail lines of one order in a ListView, one row per entry, with every row showing the
 * same order time. Each row loads an image with Glide, shows the title, price and time, and gets a
 * click handler. orderType decides both which image is used and what a click does. For course
 * orders, a click opens a course or package detail screen keyed by the course id; other order
 * types do nothing on click.
 */
package evrerex.evrerex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.Activity.KpointDetailsActivity;
import evrerex.evrerex.Entity.MyOrderEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;

import java.util.List;

/**
 * 功能：课程订单适配器
 */

public class OrderCourseAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> orders;
    /**
     * One time string shared by every row.
     */
    private String time;
    private String orderType;
    /**
     * One Intent reused for every click. The target class and the single key_free extra are
     * overwritten before each start, so an earlier click leaves no other value behind.
     */
    private Intent intent = new Intent();

    public OrderCourseAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> orders, String time, String orderType) {
        this.context = context;
        this.orders = orders;
        this.time = time;
        this.orderType = orderType; // 订单类型区分课程和账户充值订单
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        if (null == orders) {
            return 0;
        } else {
            return orders.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, boxed via getItemId, rather than the order bean.
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Rows are recycled, and the holder travels with the view through its tag.
        OrderHolderCourse holder = null;
        if (null == view) {
            view = View.inflate(context, R.layout.item_order_course, null);
            holder = new OrderHolderCourse(view);
            view.setTag(holder);
        } else {
            holder = (OrderHolderCourse) view.getTag();
        }
        String url = "";
        // Account top-ups have no course image, so a fixed image on the server is used. Every
        // other type appends the row's relative image path to GlobalConfig.server.
        if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "ACCOUNT")) {
            url = GlobalConfig.server + "/static/inxweb/img/account-order.jpg";
        } else {
            url = GlobalConfig.server + orders.get(position).getCourseImgUrl();
        }
        // DiskCacheStrategy.ALL keeps both the original and the transformed image in the disk
        // cache.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.orderImage);
        holder.tvOrderTitle.setText(orders.get(position).getCourseTitle());
        holder.tvOrderMoney.setText("￥" + orders.get(position).getCurrentPirce());
        holder.tvOrderTitme.setText(time);
        final String sellType = orders.get(position).getSellType();
        // The listener is replaced on every getView because rows are recycled. Capturing position
        // and sellType here keeps each click tied to the entry the row now shows.
        final OrderHolderCourse finalHolder = holder;

        // 点击事件
        finalHolder.rlCourseLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "COURSE")) {
                    Bundle bundle;
                    // Only the COURSE and PACKAGE sell types navigate; any other value returns
                    // before the intent is started.
                    if (sellType.equals("COURSE")) { // 课程类型判断跳转指定页面
                        intent.setClass(context, CourseDetailsActivity.class); // 传递参数到课程详情页面
                        bundle = new Bundle();
                    } else if (sellType.equals("PACKAGE")) {
                        intent.setClass(context, KpointDetailsActivity.class); // 传递参数到套餐详情页面
                        bundle = new Bundle();
                    } else {
                        return;
                    }
                    // Both detail screens receive the course id, as a string, under key_free.
                    bundle.putString("key_free", String.valueOf(orders.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "ACCOUNT")) {

                } else if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "MEMBER")) {

                }

            }
        });
        return view;
    }


    /**
     * ButterKnife.bind fills these fields through the matching view binding class, so each
     * annotated id must exist in item_order_course.
     */
    class OrderHolderCourse {
        @BindView(R.id.order_Image)
        ImageView orderImage;
        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(R.id.tv_order_titme)
        TextView tvOrderTitme;
        @BindView(R.id.rl_course_live)
        RelativeLayout rlCourseLive;

        OrderHolderCourse(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
