/*
 * Shows a course's introduction: its description rendered from HTML with clickable links, its
 * title, a comma-joined list of teacher names, its price, and a buy button that is hidden when the
 * course is free or already owned. The course entity arrives serialized in the fragment arguments
 * under "courseIntroduceID" and is read in initView, so the views must already be bound by
 * createContentView. A StringPair event whose second value is "immediately" marks the held entity
 * as owned and free. It changes only the entity, which later buy clicks pass on.
 */
package evrerex.evrerex.Fragment.Course;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import evrerex.evrerex.Activity.BuyNowActivity;
import evrerex.evrerex.Activity.MePage.LoginPageActivity;
import evrerex.evrerex.Base.BaseFragment;
import evrerex.evrerex.Entity.CoursePlayEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.pair.StringPair;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseIntroduceFragment extends BaseFragment {
    @BindView(R.id.tv_course_introduce)
    TextView tvCourseIntroduce;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    /**
     * Holds the binding made in onCreateView over the view that the base class returns.
     */
    Unbinder createViewUnbinder;
    Unbinder viewUnbinder;
    private CoursePlayEntity.EntityBean courseEntity;
    private List<String> teacherNames = null;

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.course_introduce, null);
        viewUnbinder = ButterKnife.bind(this, view);

        // EventBus rejects a second registration of the same subscriber, so this check lets the
        // content view be created again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // Throws if the arguments are missing. A missing key yields null, which the later calls on
        // courseEntity dereference.
        courseEntity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("courseIntroduceID");

        teacherNames = new ArrayList<>();
        // A null entity or an empty teacher list leaves teacherNames empty.
        if (courseEntity != null && null != courseEntity.getTeacherList() && courseEntity.getTeacherList().size() > 0) {
            for (int i = 0; i < courseEntity.getTeacherList().size(); i++) {
                String name = courseEntity.getTeacherList().get(i).getName();
                teacherNames.add(name);
            }
        }

        String teacherText = null;
        String joinedNames = "";
        // Each name gets a trailing comma, and the last pass cuts the final one off: ["A","B"]
        // builds "A,B," and gives "A,B". With no names teacherText stays null, and the teacher
        // view shows nothing.
        for (int i = 0; i < teacherNames.size(); i++) {
            joinedNames += teacherNames.get(i) + ",";
            if (i == teacherNames.size() - 1) {
                teacherText = joinedNames.substring(0, joinedNames.length() - 1);
            }
        }
        tvCourseIntroduce.setText(Html.fromHtml(courseEntity.getCourse().getContext()));
        // Without a LinkMovementMethod, links produced by Html.fromHtml would not react to taps.
        tvCourseIntroduce.setMovementMethod(LinkMovementMethod.getInstance());
        tvCourseTitle.setText(courseEntity.getCourse().getCourseName());
        tvTeacher.setText(teacherText);
        boolean isok = courseEntity.isIsok();
        double coursePrice = courseEntity.getCourse().getCurrentPrice();

        // A price of exactly 0, or ownership, hides the buy button. The price text is still set,
        // for example "0.0" or "99.0".
        if (coursePrice == 0 || isok) {
            btCourseBuy.setVisibility(View.GONE);
        }
        tvCoursePrice.setText(String.valueOf(coursePrice));
    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        createViewUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here as well as in onDestroyView, so events stop as soon as the view is torn
        // down. createContentView registers again when the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the fields bound in createContentView. Calling unbind a second time on the
        // same binding throws.
        viewUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers on the thread that posted the event, whatever the method's name suggests.
     * Priority 100 puts this subscriber ahead of lower-priority subscribers in the same thread
     * mode.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = false, priority = 100)
    public void onEventMainThread(StringPair event) {
        if (TextUtils.equals(event.second, "immediately")) {
            courseEntity.setIsok(true);
            courseEntity.getCourse().setCurrentPrice(0);
        }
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
            // The purchase screen receives the whole entity under "buy_entity" and the kind of
            // payment under "type_pay".
            bundle.putSerializable("buy_entity", courseEntity);
            bundle.putString("type_pay", "COURSE");
            intent.putExtras(bundle);
        }

        context.startActivity(intent);
    }
}
