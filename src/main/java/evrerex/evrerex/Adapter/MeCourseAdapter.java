/*
 * Feeds a ListView of the user's courses in one of two row layouts, chosen by the type string
 * given to the constructor: "COURSE" uses item_me_course and "LIVE" uses item_me_live. Within a
 * row, each entry's sell type decides what is filled. A package hides the single-course block and
 * fills a nested MeCoursePackage list, a course shows cover, title, lecturers, price and view
 * count, and a live entry fills the live layout. Tapping a course or live block opens
 * CourseDetailsActivity with the course id. clearCourses and addCourses change the shared list in
 * place and refresh the view.
 */
package evrerex.evrerex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import evrerex.evrerex.Entity.MeCourseEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.View.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MeCourseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Picks the row layout and holder class for every row; it stays fixed because recycled rows
     * keep the holder made for it.
     */
    private String type;
    /**
     * The caller's list, kept by reference and changed in place by clearCourses and addCourses.
     */
    private List<MeCourseEntity.EntityBean.CourseListBeanX> courses;

    public MeCourseAdapter(Context context, List<MeCourseEntity.EntityBean.CourseListBeanX> courses, String type) {
        this.context = context;
        this.courses = courses;
        this.type = type;
    }

    /**
     * Empties the list and redraws with no rows; the list must not be null here.
     */
    public void clearCourses() {
        courses.clear();
        notifyDataSetChanged();
    }

    public void addCourses(List<MeCourseEntity.EntityBean.CourseListBeanX> courses) {

        // Null or empty input changes nothing and skips the refresh; otherwise the new entries go
        // after the existing ones, e.g. 10 rows plus 5 gives 15.
        if (courses != null && courses.size() > 0) {
            this.courses.addAll(courses);
            this.notifyDataSetChanged();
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
        // Returns the boxed position, not the course entity.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeCourseHdler courseHolder = null;
        MeLiveHdler liveHolder = null;
        // A row is inflated only when none is recycled; the type string picks layout and holder,
        // and the holder is stored on the tag for reuse.
        if (convertView == null) {
            Log.e("TAG", "tvellTypetvellType+" + type);
            if (type.equals("COURSE")) {
                convertView = View.inflate(context, R.layout.item_me_course, null);
                courseHolder = new MeCourseHdler(convertView);
                convertView.setTag(courseHolder);
            } else if (type.equals("LIVE")) {
                convertView = View.inflate(context, R.layout.item_me_live, null);
                liveHolder = new MeLiveHdler(convertView);
                convertView.setTag(liveHolder);
            }
        }
        // New or recycled, the holder is read back from the tag; only the one matching type is
        // set, and the other stays null.
        if (type.equals("COURSE")) {
            courseHolder = (MeCourseHdler) convertView.getTag();
        } else if (type.equals("LIVE")) {
            liveHolder = (MeLiveHdler) convertView.getTag();
        }

        String sellType = this.courses.get(position).getSellType();
        Log.e("TAG", "sellType======" + sellType);
        // The package and course branches write only to courseHolder and the live branch only to
        // liveHolder, so each entry's sell type must match the adapter's type string.
        if (sellType.equals("PACKAGE")) {
            // Package block and viewPackage shown, single-course block hidden; a recycled row last
            // bound to a course entry would otherwise keep its old visibility.
            courseHolder.viewPackage.setVisibility(View.VISIBLE);
            courseHolder.llPackage.setVisibility(View.VISIBLE);
            courseHolder.llCourse.setVisibility(View.GONE);
            courseHolder.tvPackage.setText(this.courses.get(position).getCourseName());
            // A new nested adapter is built on every bind, fed the package's own course list.
            courseHolder.lvMYKpoint.setAdapter(new MeCoursePackage(context, this.courses.get(position).getCourseList()));
        } else if (sellType.equals("COURSE")) {
            // Reverses the package branch's visibility so a recycled package row shows as a single
            // course.
            courseHolder.viewPackage.setVisibility(View.GONE);
            courseHolder.llPackage.setVisibility(View.GONE);
            courseHolder.llCourse.setVisibility(View.VISIBLE);
            // The stored logo path is appended to GlobalConfig.server to form the URL that Glide
            // loads and caches on disk.
            String logoUrl = GlobalConfig.server + this.courses.get(position).getLogo();
            Glide.with(context).load(logoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(courseHolder.courseImage);
            courseHolder.titleText.setText(this.courses.get(position).getTitle());

            String nameStr = "";
            String name = "";
            List<String> names = new ArrayList<>();
            // Teacher names are joined with commas and the trailing comma is cut on the last pass:
            // names A and B give "A,B," then "A,B", and no teachers leaves an empty string.
            int teacherLengh = this.courses.get(position).getTeacherList().size();
            for (int j = 0; j < teacherLengh; j++) {
                names.add(this.courses.get(position).getTeacherList().get(j).getName());
            }
            for (int kk = 0; kk < names.size(); kk++) {
                name = names.get(kk);
                nameStr += name + ",";
                if (kk == names.size() - 1) {
                    nameStr = nameStr.substring(0, nameStr.length() - 1);
                }
            }
            courseHolder.tvLecturer.setText(nameStr);
            // The current price is shown as its string form.
            courseHolder.playNum.setText(String.valueOf(this.courses.get(position).getCurrentPrice()));
            //人浏览
            courseHolder.tvBrowse.setText(String.valueOf(this.courses.get(position).getPageViewcount() + "人浏览 "));
            // A new listener is set on each bind, so a recycled row opens the course now at this
            // position, captured from the method argument.
            courseHolder.llCourse.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The course id is passed as a string under key_free; this branch adds no
                    // key_zhibo.
                    bundle.putString("key_free", String.valueOf(MeCourseAdapter.this.courses.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (sellType.equals("LIVE")) {
            String logoUrl = GlobalConfig.server + this.courses.get(position).getLogo();
            // Live covers show the placeholder drawable while loading.
            Glide.with(context).load(logoUrl).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(liveHolder.courseImage);
            liveHolder.titleText.setText(this.courses.get(position).getTitle());
            // Shows the lesson count as text.
            liveHolder.tvCourseTime.setText(String.valueOf(this.courses.get(position).getLessionNum()));
            liveHolder.llCourse.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // Live rows add key_zhibo = 1 next to the same key_free id, the only
                    // difference from the course click.
                    bundle.putInt("key_zhibo", 1);
                    bundle.putString("key_free", String.valueOf(MeCourseAdapter.this.courses.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }


        return convertView;
    }

    // 我课程套餐
    public class MeCoursePackage extends BaseAdapter {
        /**
         * Nested adapter for one package's courses, shown inside a MeCourseHdler's
         * NoScrollListView.
         */
        private Context context;
        /**
         * The package's course list, kept by reference; it shadows the outer adapter's courses
         * field inside this class.
         */
        private List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean> courses;

        public MeCoursePackage(Context context, List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean> courses) {
            this.context = context;
            this.courses = courses;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            if (courses == null) {
                return 0;
            } else {
                return courses.size();
            }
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same recycling scheme as the outer adapter: inflate and tag a holder only when no
            // row is reused.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_mecourse_packag, null);
                convertView.setTag(new PackageViewHolder(convertView));
            }
            PackageViewHolder pholder = (PackageViewHolder) convertView.getTag();
            // Logo URL is built the same way as in the outer course branch.
            String logoUrl = GlobalConfig.server + this.courses.get(position).getLogo();
            Glide.with(context).load(logoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(pholder.courseImage);

            pholder.titleText.setText(this.courses.get(position).getTitle());
            String nameStr = "";
            String name = "";
            //讲师多个
            List<String> names = new ArrayList<>();

            // Same comma join as the outer adapter, e.g. a single teacher A gives "A," trimmed to
            // "A".
            int teacherLengh = this.courses.get(position).getTeacherList().size();
            for (int j = 0; j < teacherLengh; j++) {
                names.add(this.courses.get(position).getTeacherList().get(j).getName());
            }
            for (int kk = 0; kk < names.size(); kk++) {
                name = names.get(kk);
                nameStr += name + ",";
                if (kk == names.size() - 1) {
                    nameStr = nameStr.substring(0, nameStr.length() - 1);
                }
            }
            pholder.tvLecturer.setText(nameStr);

            pholder.playNum.setText(String.valueOf(this.courses.get(position).getCurrentPrice()));
            //人浏览
            pholder.tvBrowse.setText(String.valueOf(this.courses.get(position).getPageViewcount() + "人浏览 "));
            // Here courses is this nested adapter's field, so the id sent is that of the package's
            // course at this position, not the outer row's entry.
            pholder.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(courses.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        class PackageViewHolder {
            @BindView(R.id.courseImage)
            ImageView courseImage;
            @BindView(R.id.titleText)
            TextView titleText;
            @BindView(R.id.tv_lecturer)
            TextView tvLecturer;
            @BindView(R.id.playNum)
            TextView playNum;
            @BindView(R.id.tv_browse)
            TextView tvBrowse;
            @BindView(R.id.ll_course)
            LinearLayout llCourse;

            PackageViewHolder(View convertview) {

                ButterKnife.bind(this, convertview);

            }

        }
    }


    /**
     * Holder for item_me_course rows, serving both package and single-course entries, with
     * visibility switched on each bind.
     */
    class MeCourseHdler {
        @BindView(R.id.tv_lecturer)
        TextView tvLecturer;
        @BindView(R.id.playNum)
        TextView playNum;
        @BindView(R.id.tv_browse)
        TextView tvBrowse;
        @BindView(R.id.courseImage)
        ImageView courseImage;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        @BindView(R.id.lv_MY_Kpoint)
        NoScrollListView lvMYKpoint;
        @BindView(R.id.ll_package)
        LinearLayout llPackage;
        @BindView(R.id.tv_package)
        TextView tvPackage;
        @BindView(R.id.view_package)
        View viewPackage;

        MeCourseHdler(View convertview) {

            ButterKnife.bind(this, convertview);
        }

    }

    /**
     * Holder for item_me_live rows.
     */
    class MeLiveHdler {
        @BindView(R.id.courseImage)
        ImageView courseImage;
        @BindView(R.id.iv_gif)
        ImageView ivGif;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;

        MeLiveHdler(View convertview) {
            // Fills the five annotated fields from views found inside convertview.
            ButterKnife.bind(this, convertview);
        }

    }

}
