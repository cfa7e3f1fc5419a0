/*
 * Lists the courses contained in a package course, under a header with the package title, its
 * price and a buy button that is hidden when the package is owned. The entity comes from the
 * arguments under "directorySerializable" and is read in createContentView. initView builds the
 * adapter from it, so that call order matters. initData makes the fragment the list's item-click
 * listener. Tapping a row opens the course details screen for that row's course, and the buy
 * button sends the user to login or to purchase.
 */
package evrerex.evrerex.Fragment.Course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import evrerex.evrerex.Activity.BuyNowActivity;
import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.Activity.MePage.LoginPageActivity;
import evrerex.evrerex.Base.BaseFragment;
import evrerex.evrerex.Entity.CoursePlayEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;

import java.util.ArrayList;

public class CourseKpointFragment extends BaseFragment {
  private CoursePlayEntity.EntityBean courseEntity;
  @BindView(R.id.lv_kpoint)
  ListView lvKpoint;
  @BindView(R.id.tv_course_title)
  TextView tvCourseTitle;
  @BindView(R.id.tv_course_price)
  TextView tvCoursePrice;
  @BindView(R.id.bt_course_buy)
  Button btCourseBuy;
  Unbinder viewUnbinder;
  private CurseKpointAdapter adapter;

  @Override
  public View createContentView() {
    View view = View.inflate(context, R.layout.kpoint_fragment, null);
    viewUnbinder = ButterKnife.bind(this, view);
    courseEntity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("directorySerializable");
    getArguments().getString("coursedirectoryID");
    // Only ownership hides the button here, whatever the price.
    boolean isok = courseEntity.isIsok();
    if (isok) {
      btCourseBuy.setVisibility(View.GONE);
    }
    tvCourseTitle.setText(courseEntity.getCourse().getTitle());
    // The price is shown through String.valueOf on a double, for example "0.0".
    tvCoursePrice.setText(String.valueOf(courseEntity.getCourse().getCurrentPrice()));

    return view;
  }

  @Override
  public void initView() {
    super.initView();
    adapter = new CurseKpointAdapter(context, courseEntity);
    lvKpoint.setAdapter(adapter);
  }

  @Override
  public void initData() {
    // Passing this works because BaseFragment implements AdapterView.OnItemClickListener, whose
    // onItemClick is overridden below.
    lvKpoint.setOnItemClickListener(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    viewUnbinder.unbind();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    super.onItemClick(parent, view, position, id);
    Intent intent = new Intent();
    intent.setClass(context, CourseDetailsActivity.class);
    Bundle bundle = new Bundle();
    // Row positions match indexes in getCourseListOfPackge because the adapter draws its rows from
    // that list in order. A course id of 42 is passed as "42".
    bundle.putString("key_free", String.valueOf(courseEntity.getCourseListOfPackge().get(position).getCourseId()));
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @OnClick(R.id.bt_course_buy)
  public void onViewClicked() {
    Intent intent = new Intent();
    // A userId of 0 sends the user to the login screen, and no course data is attached.
    if (GlobalConfig.userId == 0) {
      intent.setClass(context, LoginPageActivity.class);
    } else {
      intent.setClass(context, BuyNowActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("buy_entity", courseEntity);
      bundle.putString("type_pay", "COURSE");
      intent.putExtras(bundle);
    }

    context.startActivity(intent);
  }

  /**
   * Draws one row per entry of the package's course list, reading from the entity it was given.
   */
  public class CurseKpointAdapter extends BaseAdapter {
    private Context context;
    private CoursePlayEntity.EntityBean courseEntity;

    public CurseKpointAdapter(Context context, CoursePlayEntity.EntityBean courseEntity) {
      this.context = context;
      this.courseEntity = courseEntity;
    }

    @Override
    public int getCount() {
      // A null package list gives zero rows.
      if (null != courseEntity.getCourseListOfPackge()) {
        return courseEntity.getCourseListOfPackge().size();
      } else {
        return 0;
      }
    }

    @Override
    public Object getItem(int position) {

      // Returns the position itself, boxed as a Long, and not the course at that position.
      return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      KpointViewHolder viewHolder = null;
      // A new row inflates its layout once and stores its holder in the tag, and a recycled row
      // reads the holder back from the tag.
      if (convertView == null) {
        convertView = View.inflate(context, R.layout.item_kponit, null);
        viewHolder = new KpointViewHolder(convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (KpointViewHolder) convertView.getTag();
      }

      String logo = courseEntity.getCourseListOfPackge().get(position).getLogo();
      // The relative logo path is appended to GlobalConfig.server to form the image URL.
      Glide.with(context).load(GlobalConfig.server + logo).into(viewHolder.courseImage);
      viewHolder.courseName.setText(courseEntity.getCourseListOfPackge().get(position).getCourseName());
      // The playNum view shows the course's current price.
      viewHolder.playNum.setText(String.valueOf(courseEntity.getCourseListOfPackge().get(position).getCurrentPrice()));
      // Shows the course's page-view count followed by a fixed label.
      viewHolder.tvKpoinBrowse.setText(String.valueOf(courseEntity.getCourseListOfPackge().get(position).getPageViewcount()) + "人浏览");
      // Names come from the package entity's teacher list rather than from the row's course, so
      // every row shows the same lecturers. For ["A","B"] the loops give "A,B", and for an empty
      // list teacherItem stays null and the view shows nothing.
      int teacherSize = courseEntity.getTeacherList().size();
      String joinedNames = "";
      String teacherItem = null;
      ArrayList teacherNames = new ArrayList();
      for (int i = 0; i < teacherSize; i++) {
        teacherNames.add(courseEntity.getTeacherList().get(i).getName());
      }

      for (int i = 0; i < teacherNames.size(); i++) {
        joinedNames += teacherNames.get(i) + ",";
        if (i == teacherNames.size() - 1) {
          teacherItem = joinedNames.substring(0, joinedNames.length() - 1);
        }
      }
      viewHolder.tvLecturer.setText(teacherItem);
      return convertView;
    }

    /**
     * Holds the row's views so that recycled rows skip repeated lookups by id.
     */
    class KpointViewHolder {
      @BindView(R.id.courseImage)
      ImageView courseImage;
      @BindView(R.id.courseName)
      TextView courseName;
      @BindView(R.id.tv_lecturer)
      TextView tvLecturer;
      @BindView(R.id.playNum)
      TextView playNum;
      @BindView(R.id.tv_kpoin_browse)
      TextView tvKpoinBrowse;

      KpointViewHolder(View v) {
        ButterKnife.bind(this, v);
      }
    }
  }
}
