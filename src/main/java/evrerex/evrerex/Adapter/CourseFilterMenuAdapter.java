/*
 * Builds a three-tab filter menu for a course list: a subject tab with a parent list and a child
 * list, a condition tab with two checkboxes and single-select member-type tags, and a sort tab.
 * The constructor inflates the tab headers and their content pages once, and the host menu view
 * fetches them by index through the two createView methods. When a tab is selected or changed,
 * showTabContent installs that page's adapters and click handlers. Each choice calls refreshTab
 * and, if a listener is set, reports through OnFilterSelectedListener with the tab index as
 * filterType.
 */
package evrerex.evrerex.Adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import evrerex.evrerex.Entity.CourseEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.View.FlowLayout;
import evrerex.evrerex.View.ListPopuScreenMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * T only types the constructor's list. That list is stored under both bean list types without
 * copying, and the subject tab reads its elements as parent subjects.
 */
public class CourseFilterMenuAdapter<T> extends ScreenMenuAdapter {
    private Context context;

    private List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjects;
    private List<CourseEntity.EntityBean.CourseListBean> courses;
    private ArrayList<View> pageViews;
    private View courseView;
    private View conditionView;
    private View sortView;
    private ListView childListView;
    private ListView courseListView;
    private ListView sortListView;
    private CheckBox freeCheck;
    private CheckBox packageCheck;
    private FlowLayout hotFlow;
    /**
     * When screenType is 1, the tab name, the second checkbox and two sort options use the live
     * (直播) wording, and the member-type tags and tip are not shown. Any other value uses the
     * course wording.
     */
    private int screenType, type;
    private TextView allCoursesText;
    private ArrayList<View> menuViews;
    private TextView tipText;
    private ArrayList<String> sortOptions;
    private OnFilterSelectedListener listener;
    private Button resetButton;
    private Button confirmButton;
    private TextView selectedText;
    /**
     * Id of the member-type tag currently selected on the condition tab, or 0 when none is
     * selected. It is sent as memberId on confirm and reset to 0 by the reset button.
     */
    private int selectedMemberId = 0;
    private LinearLayout screenLayout;
    /**
     * The caller's member-type beans. Their isBoolean flags are set and cleared in place to mark
     * the single selected tag, and the tag views in hotFlow are kept in the same order as this
     * list.
     */
    private List<CourseEntity.EntityBean.MemberTypeListBean> memberTypes;

    /**
     * filterType is the tab index. For 0 the text is a subject id, or "0" for all subjects. For 1
     * it is the condition text plus a member id. For 2 it is the chosen sort label.
     */
    public interface OnFilterSelectedListener {
        void onFilterSelected(String selectedText, int filterType, int memberId);
    }

    /**
     * The two condition checkboxes, added by initViews in free-then-package order.
     */
    List<CheckBox> checkBoxes = new ArrayList<>();

    /**
     * All fields must be assigned before the two init calls, because both read screenType and
     * initViews also reads memberTypes.
     */
    public CourseFilterMenuAdapter(List<T> courseItems, Context context, int initType, int screenType, List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList) {
        this.context = context;
        this.parentSubjects = (List<CourseEntity.EntityBean.ParentSubjectListBean>) courseItems;
        this.courses = (List<CourseEntity.EntityBean.CourseListBean>) courseItems;
        this.type = initType;
        this.screenType = screenType;
        this.memberTypes = memberTypeList;
        initMenuViews();
        initViews();
    }

    // 初始化查看图
    private void initViews() {
        // Pages are added in tab order (0 subject, 1 condition, 2 sort), matching menuViews, so
        // both createView methods can index their lists with the same position.
        pageViews = new ArrayList<>();

        //课程专业
        courseView = View.inflate(context, R.layout.item_course_professional, null);
        allCoursesText = courseView.findViewById(R.id.tv_all_course);

        courseListView = courseView.findViewById(R.id.mLvCourse);
        childListView = courseView.findViewById(R.id.mLvCourse_son);
        pageViews.add(courseView);

        //课程条件
        conditionView = View.inflate(context, R.layout.item_course_condition, null);
        freeCheck = conditionView.findViewById(R.id.cb_free);
        packageCheck = conditionView.findViewById(R.id.cb_package);
        hotFlow = conditionView.findViewById(R.id.fl_product_hot);
        tipText = conditionView.findViewById(R.id.textView);
        // Outside live mode the tip stays visible, but tags are rendered only when memberTypes is
        // non-null and non-empty.
        if (screenType == 1) {
            tipText.setVisibility(View.GONE);
            packageCheck.setText("正在直播");//直播
        } else {
            tipText.setVisibility(View.VISIBLE);
            packageCheck.setText("套餐");//课程
            if (null != memberTypes && memberTypes.size() > 0) {
                tipText.setVisibility(View.VISIBLE);
                renderMemberTypes();
            }
        }
        resetButton = conditionView.findViewById(R.id.bt_reset);
        confirmButton = conditionView.findViewById(R.id.bt_determine);
        checkBoxes.add(freeCheck);
        checkBoxes.add(packageCheck);
        //排序
        sortView = View.inflate(context, R.layout.item_course_sort, null);
        sortListView = sortView.findViewById(R.id.mLvSort);

        pageViews.add(conditionView);
        pageViews.add(sortView);
    }

    /**
     * Runs on every selection or change of a tab, so adapters and listeners are rebuilt each time
     * rather than once. index picks which page's handlers are installed, and tabView is the header
     * whose title is rewritten.
     */
    private void showTabContent(final View tabView, final int index) {
        if (index == 0) {
            final ParentSubjectAdapter adapter = new ParentSubjectAdapter(context, parentSubjects);

            courseListView.setAdapter(adapter);
            courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The child list is filled only after a parent row is tapped. The all-courses
                    // listener is also installed here, so that text responds only once some parent
                    // row has been tapped.
                    SubjectAdapter subjectAdapter = new SubjectAdapter(context,
                            parentSubjects.get(position).getSubjectList());
                    childListView.setAdapter(subjectAdapter);
                    allCoursesText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TextView) tabView.findViewById(R.id.tv_tv)).setText("全部");
                            // refreshTab hands the header to the ClickHandler given through
                            // setHelper, so setHelper must have been called before any choice is
                            // made.
                            refreshTab(tabView);
                            if (listener != null) {
                                listener.onFilterSelected("0", 0, 0);
                            }
                        }
                    });

                    childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                            // position comes from the parent click, so childPosition indexes that
                            // parent's own sublist.
                            String menuTitle = parentSubjects.get(position)
                                    .getSubjectList().get(childPosition).getSubjectName();
                            ((TextView) tabView.findViewById(R.id.tv_tv)).setText(menuTitle);
                            refreshTab(tabView);
                            if (listener != null) {
                                // The subject id is reported to the listener, while the subject
                                // name goes to the tab title.
                                listener.onFilterSelected(String.valueOf(parentSubjects.get(position)
                                        .getSubjectList().get(childPosition).getSubjectId()), 0, 0);
                            }
                        }
                    });
                }
            });
        }
        if (index == 1) {
            // A fresh TextView collects the labels of the checked boxes. For example, on the first
            // confirm after the tab opens, both boxes checked gives 免费套餐, and neither checked
            // falls back to 筛选条件.
            selectedText = new TextView(context);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (freeCheck.isChecked()) {
                        selectedText.append("免费");
                    }
                    if (packageCheck.isChecked()) {
                        selectedText.append("套餐");
                    }
                    if (!packageCheck.isChecked() && (!freeCheck.isChecked())) {
                        selectedText.setText("筛选条件");
                    }
                    if (listener != null) {
                        listener.onFilterSelected(selectedText.getText().toString(), 1, selectedMemberId);
                    }
                    tabView.findViewById(R.id.tv_tv);
                    refreshTab(tabView);
                }
            });
            // Reset reports 所有 with type 1 and member id 0. It then clears both checkboxes, the
            // stored member id and any selected tag flag.
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextView) tabView.findViewById(R.id.tv_tv)).setText("筛选条件");
                    if (listener != null) {
                        listener.onFilterSelected("所有", 1, 0);
                    }
                    freeCheck.setChecked(false);
                    packageCheck.setChecked(false);
                    selectedMemberId = 0;
                    if (null != memberTypes && memberTypes.size() > 0) {
                        for (int i = 0; i < memberTypes.size(); i++) {
                            // Each cleared flag triggers a full re-render of the tags, so every
                            // tag returns to the unselected background.
                            if (memberTypes.get(i).getIsBoolean()) {
                                memberTypes.get(i).setBoolean(false);
                                renderMemberTypes();
                            }
                        }
                    }
                    refreshTab(tabView);
                }
            });
        }
        if (index == 2) {
            // The options are rebuilt on each visit, and the clicked position indexes them, so the
            // listener receives the label itself. For example, position 3 sends 价格从低到高.
            sortOptions = new ArrayList<>();
            sortOptions.add("综合排序");
            sortOptions.add(screenType == 1 ? "最新直播" : "最新课程");
            sortOptions.add(screenType == 1 ? "热门直播" : "热门课程");
            sortOptions.add("价格从低到高");
            sortOptions.add("价格从高到低");
            // A local adapter that reads the sortOptions field each time it is called, so it
            // always shows the list built just above.
            class SortOptionAdapter extends BaseAdapter {
                @Override
                public int getCount() {
                    if (sortOptions == null) {
                        return 0;
                    } else {
                        return sortOptions.size();
                    }
                }

                @Override
                public Object getItem(int i) {
                    return getItemId(i);
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    // The row view and its holder are created once and then reused through the
                    // view's tag.
                    if (null == view) {
                        ViewHolder holder = new ViewHolder();
                        view = View.inflate(context, R.layout.item_text_professional, null);
                        holder.title = view.findViewById(R.id.tv_course_professional);
                        view.setTag(holder);
                    }
                    ViewHolder holder = (ViewHolder) view.getTag();
                    holder.title.setText(sortOptions.get(i));
                    return view;
                }

                class ViewHolder {
                    TextView title;
                }
            }

            sortListView.setAdapter(new SortOptionAdapter());
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String menuTitle = sortOptions.get(position);
                    ((TextView) tabView.findViewById(R.id.tv_tv)).setText(menuTitle);
                    refreshTab(tabView);
                    if (listener != null) {
                        listener.onFilterSelected(sortOptions.get(position), 2, 0);
                    }
                }
            });
        }
    }

    boolean isFiltering = false;

    /**
     * Rebuilds every tag from scratch. removeAllViews runs first so that child j of hotFlow lines
     * up with memberTypes entry j, which the click handler relies on when clearing the other tags.
     * New tags always start with the unselected background.
     */
    private void renderMemberTypes() {
        hotFlow.removeAllViews();
        for (int i = 0; i < memberTypes.size(); i++) {
            final TextView tagView = new TextView(context);
            tagView.setBackgroundResource(R.drawable.radio);
            tagView.setGravity(Gravity.CENTER);
            tagView.setText(memberTypes.get(i).getTitle());

            // Margin params give each tag a 5dp right gap.
            ViewGroup.LayoutParams layout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ViewGroup.MarginLayoutParams) layout).rightMargin = AppUtils.dp2px(5);//右外边距
            tagView.setLayoutParams(layout);

            //设置点击标签
            final int tagIndex = i;
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works as a single-select toggle. Tapping an unselected tag selects it,
                    // records its id and clears every other tag. Tapping the selected tag clears
                    // it and sets the id back to 0.
                    if (!memberTypes.get(tagIndex).getIsBoolean()) {
                        memberTypes.get(tagIndex).setBoolean(true);
                        tagView.setBackgroundResource(R.drawable.selected);

                        selectedMemberId = memberTypes.get(tagIndex).getId();
                        for (int j = 0; j < memberTypes.size(); j++) {
                            if (j != tagIndex) {
                                memberTypes.get(j).setBoolean(false);
                                hotFlow.getChildAt(j).setBackgroundResource(R.drawable.radio);
                            }
                        }
                    } else {
                        selectedMemberId = 0;
                        memberTypes.get(tagIndex).setBoolean(false);
                        tagView.setBackgroundResource(R.drawable.radio);
                    }
                }
            });
            int topBottomPadding = AppUtils.dp2px(4);
            // Horizontal padding is in raw pixels (40 left, 50 right), while vertical padding is
            // 4dp converted to pixels.
            tagView.setPadding(40, topBottomPadding, 50, topBottomPadding);
            hotFlow.addView(tagView);
        }
    }

    /**
     * Inflates the three tab headers in the same order as the pages. Only the first header gets
     * its text here: 直播专业 when screenType is 1, otherwise 课程专业.
     */
    private void initMenuViews() {
        menuViews = new ArrayList<>();
        View course = View.inflate(context, R.layout.item_menu1, null);
        TextView tv = course.findViewById(R.id.tv_tv);
        screenLayout = course.findViewById(R.id.ll_screen1);
        String name = "课程专业";
        if (screenType == 1) {
            name = "直播专业";
        }
        tv.setText(name);
        menuViews.add(course);

        View condition = View.inflate(context, R.layout.item_menu2, null);
        menuViews.add(condition);

        View sort = View.inflate(context, R.layout.item_menu3, null);

        menuViews.add(sort);
    }

    @Override
    public View createView(int index, FrameLayout frameLayout, ListPopuScreenMenuView listPopuScreenMenuView) {
        // index must be 0 to 2; any other value makes ArrayList.get throw
        // IndexOutOfBoundsException.
        return pageViews.get(index);
    }

    @Override
    public View createView(int index, LinearLayout linearLayout, ListPopuScreenMenuView listPopuScreenMenuView) {
        // Header counterpart of the page lookup, using the same 0 to 2 order.
        return menuViews.get(index);
    }

    @Override
    public void onTabUnselected(View tabView) {
        ((TextView) tabView.findViewById(R.id.tv_tv)).
                setTextColor(AppUtils.getColor(R.color.color_33));
    }
    @Override
    public void onTabSelected(View tabView, int index) {
        ((TextView) tabView.findViewById(R.id.tv_tv)).
                setTextColor(AppUtils.getColor(R.color.color_33));
        // Selecting a tab installs the handlers of its page.
        showTabContent(tabView, index);
    }

    @Override
    public void onTabChanged(View tabNew, View tabOld, int index, int oldIndex) {
        TextView newTitle = tabNew.findViewById(R.id.tv_tv);
        TextView oldTitle = tabOld.findViewById(R.id.tv_tv);
        newTitle.setTextColor(AppUtils.getColor(R.color.color_33));
        // The new tab's ll_screen1 gets the pressed box background and the old tab's gets the
        // plain box background, marking which header is open.
        LinearLayout newLayout = tabNew.findViewById(R.id.ll_screen1);
        LinearLayout oldLayout = tabOld.findViewById(R.id.ll_screen1);
        newLayout.setBackgroundResource(R.drawable.select_box_press);
        oldLayout.setBackgroundResource(R.drawable.select_box);
        showTabContent(tabNew, index);
    }

    /**
     * May stay unset or be null, since every report checks the listener before calling it.
     */
    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }
}
