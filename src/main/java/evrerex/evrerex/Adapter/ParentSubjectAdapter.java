/*
 * Shows each parent subject's name as a text row in the parent list of the course filter's subject
 * tab, reusing rows through a holder stored in the view's tag. A null list reports zero rows, so
 * getView is only reached with a valid position.
 */
package evrerex.evrerex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import evrerex.evrerex.Entity.CourseEntity;
import evrerex.evrerex.R;

import java.util.List;

//专业
public class ParentSubjectAdapter extends BaseAdapter {
    private Context context;
    private List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjects;

    public ParentSubjectAdapter(Context context, List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjects) {
        this.context = context;
        this.parentSubjects = parentSubjects;
    }

    @Override
    public int getCount() {
        if (parentSubjects == null) {
            return 0;
        } else {
            return parentSubjects.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // The item is the position itself, boxed via getItemId. Callers look up the subject in
        // their own list, as the filter adapter does.
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            ViewHolder holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_text_professional, null);
            holder.title = view.findViewById(R.id.tv_course_professional);

            /**
             * 缓存ViewHolder对象
             */
            view.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) view.getTag();

        // Guards an empty list. With a non-empty list, every position below getCount has a name to
        // show.
        if (parentSubjects.size() > 0) {
            holder.title.setText(parentSubjects.get(position).getSubjectName());
        }
        return view;
    }

    class ViewHolder {
        TextView title;
    }
}
