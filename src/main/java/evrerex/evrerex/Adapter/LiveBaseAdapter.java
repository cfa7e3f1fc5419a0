/*
 * Lists live courses in an AdapterView. Each row shows the logo, name, lesson count, live begin
 * and end times and the price, and a tap opens CourseDetailsActivity. The constructor's list is
 * changed in place by clearCourses and addCourses, and each then calls notifyDataSetChanged so the
 * view rebuilds its rows. getView recycles rows through the ViewCourse holder in the view's tag.
 * Each click sends the course id together with a key_zhibo flag.
 */
package evrerex.evrerex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.Entity.CourseEntity;
import evrerex.evrerex.MyAppliction;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;

import java.util.List;

public class LiveBaseAdapter extends BaseAdapter {
    private Context context;
    private List<CourseEntity.EntityBean.CourseListBean> courses;
    private Intent intent = new Intent();

    public LiveBaseAdapter(Context context, List<CourseEntity.EntityBean.CourseListBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    //做刷新清除数据
    public void clearCourses() {
        // This needs the non-null list from the constructor; only getCount allows for null.
        courses.clear();
        notifyDataSetChanged();
    }

    //做刷新添加数据
    public void addCourses(List<CourseEntity.EntityBean.CourseListBean> mCourses) {
        // A null or empty page leaves the list unchanged and triggers no refresh.
        if (mCourses != null && mCourses.size() > 0) {
            courses.addAll(mCourses);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (courses == null) {
            return 0;
        } else {
            return courses.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position, boxed from getItemId, not the course entry.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewCourse mViewCourse;
        // Only a fresh inflate creates a holder; recycled rows reuse the tag's holder and keep the
        // previous entry's values until they are overwritten below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live, null);
            mViewCourse = new ViewCourse(convertView);
            convertView.setTag(mViewCourse);
        } else {
            mViewCourse = (ViewCourse) convertView.getTag();
        }
        //开始加载图片
        Glide.with(context).load(GlobalConfig.server + courses.get(position).getLogo())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mViewCourse.courseImage);
        mViewCourse.titleText.setText(courses.get(position).getCourseName());
        // courseNum shows getLessionNum here, as a decimal string.
        mViewCourse.courseNum.setText(String.valueOf(courses.get(position).getLessionNum()));
        // The begin and end times are shown exactly as the entry's strings.
        mViewCourse.tvBegin.setText(courses.get(position).getLiveBeginTime());
        mViewCourse.tvEnd.setText(courses.get(position).getLiveEndTime());
        double currentPrice = courses.get(position).getCurrentPrice();
        // A price of zero or below shows freePrice. For example, 0.0 gives the free layout, while
        // 9.9 shows currentPrice with "9.9" in Money. Both layouts are set in each branch so a
        // recycled row cannot keep the old state.
        if (currentPrice == 0 || currentPrice <= 0) {
            mViewCourse.currentPrice.setVisibility(View.GONE);
            mViewCourse.freePrice.setVisibility(View.VISIBLE);
        } else {
            mViewCourse.freePrice.setVisibility(View.GONE);
            mViewCourse.currentPrice.setVisibility(View.VISIBLE);
            mViewCourse.Money.setText(String.valueOf(currentPrice));
        }
        // Setting the listener replaces the recycled row's old one, so the captured position
        // matches the entry now displayed.
        mViewCourse.LlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds its own Intent, so the extras from earlier clicks are not
                // carried over.
                Intent intent = new Intent();
                // The component is built with MyAppliction.context, but the activity is started
                // through the adapter's context.
                intent.setClass(MyAppliction.context, CourseDetailsActivity.class);
                Bundle bundle = new Bundle();
                //讲ID传给下个界面
                bundle.putString("key_free", String.valueOf(courses.get(position).getCourseId()));
                // Every click from this adapter puts the int 1 under key_zhibo next to the id
                // string under key_free; for example, id 7 sends "7" and 1.
                bundle.putInt("key_zhibo", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the live row's child views; ButterKnife.bind fills the annotated fields from the
     * given row.
     */
    static class ViewCourse {
        @BindView(R.id.courseImage)
        ImageView courseImage;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.Money)
        TextView Money;
        @BindView(R.id.currentPrice)
        LinearLayout currentPrice;
        @BindView(R.id.freePrice)
        LinearLayout freePrice;
        @BindView(R.id.playNum)
        TextView playNum;
        @BindView(R.id.courseNum)
        TextView courseNum;
        @BindView(R.id.ll_course)
        LinearLayout LlCourse;
        @BindView(R.id.tv_begin)
        TextView tvBegin;
        @BindView(R.id.tv_end)
        TextView tvEnd;

        ViewCourse(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
