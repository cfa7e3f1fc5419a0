/*
 * Feeds a list of course entries to an AdapterView. Each row shows the entry's logo, name, buy
 * count and price, and opens a details screen when tapped. The list given to the constructor is
 * changed in place: clearCourses empties it and addCourses appends a page, and each then calls
 * notifyDataSetChanged so the view re-reads getCount and getView. getView reuses recycled rows
 * through the ViewCourse holder kept in the row's tag. The entry's sellType decides both whether
 * ivKpoint shows and which activity a click starts.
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
import evrerex.evrerex.Activity.KpointDetailsActivity;
import evrerex.evrerex.Entity.CourseEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;

import java.util.List;

public class CourseBaseAdapter extends BaseAdapter {
    private Context context;
    private List<CourseEntity.EntityBean.CourseListBean> courses;
    /**
     * Every row's click listener shares this one Intent object and sets its target class and
     * extras on it before starting the activity.
     */
    private Intent intent = new Intent();

    public CourseBaseAdapter(Context context, List<CourseEntity.EntityBean.CourseListBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    //做刷新清除数据
    public void clearCourses() {
        courses.clear();
        notifyDataSetChanged();
    }

    //做刷新添加数据
    public void addCourses(List<CourseEntity.EntityBean.CourseListBean> mCourses) {
        // A null or empty page is ignored with no refresh, so an empty last page leaves the
        // current rows as they are.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCourse mViewCourse;
        // A holder is made only when a row is freshly inflated. Recycled rows reuse the holder in
        // their tag and keep the previous entry's text and visibility until they are overwritten
        // below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course, null);
            mViewCourse = new ViewCourse(convertView);
            convertView.setTag(mViewCourse);
        } else {
            mViewCourse = (ViewCourse) convertView.getTag();
        }
        //开始加载图片
        // The logo is a path relative to the host, so it is appended to the fixed base URL.
        Glide.with(context).load(GlobalConfig.server + courses.get(position).getLogo())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mViewCourse.courseImage);
        mViewCourse.titleText.setText(courses.get(position).getCourseName());
        mViewCourse.courseNum.setText(String.valueOf(courses.get(position).getPageBuycount()));
        double currentPrice = courses.get(position).getCurrentPrice();
        // A price of zero or below shows freePrice and hides currentPrice. For example, 0.0 shows
        // the free layout, while 19.9 shows currentPrice and writes "19.9" into Money. Both
        // layouts are set in each branch because a recycled row may carry either state.
        if (currentPrice == 0 || currentPrice <= 0) {
            mViewCourse.currentPrice.setVisibility(View.GONE);
            mViewCourse.freePrice.setVisibility(View.VISIBLE);
        } else {
            mViewCourse.freePrice.setVisibility(View.GONE);
            mViewCourse.currentPrice.setVisibility(View.VISIBLE);
            mViewCourse.Money.setText(String.valueOf(currentPrice));
        }
        final String sellType = courses.get(position).getSellType();
        // Only "PACKAGE" and "COURSE" set the badge; for any other sellType, ivKpoint keeps
        // whatever the recycled row last had.
        if (sellType.equals("PACKAGE"))
            mViewCourse.ivKpoint.setVisibility(View.VISIBLE);
        if (sellType.equals("COURSE"))
            mViewCourse.ivKpoint.setVisibility(View.GONE);


        // A new listener replaces the row's old one on every bind, so the sellType and position it
        // captures match the entry now shown.
        mViewCourse.LlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //课程
                Bundle mBundle;
                if (sellType.equals("COURSE")) {
                    intent.setClass(context, CourseDetailsActivity.class);
                    mBundle = new Bundle();
                } else if (sellType.equals("PACKAGE")) {
                    //知点
                    intent.setClass(context, KpointDetailsActivity.class);
                    mBundle = new Bundle();
                    } else {
                    // For a sellType that is neither value, a tap starts nothing.
                    return;
                }
                //讲ID传给下个界面
                mBundle.putString("key_free", String.valueOf(courses.get(position).getCourseId()));
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so getView finds them once per inflated row; ButterKnife.bind
     * fills the annotated fields from the given view.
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
        @BindView(R.id.iv_kpoint)
        ImageView ivKpoint;


        ViewCourse(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
