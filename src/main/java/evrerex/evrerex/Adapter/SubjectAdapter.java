/*
 * Shows the child subjects of one parent subject as text rows in the subject tab's child list. The
 * filter adapter creates a new instance each time a parent row is tapped. Rows are recycled
 * through a holder stored in the view's tag, and a null list reports no rows.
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

//子专业
public class SubjectAdapter extends BaseAdapter {
    private Context context;
    private List<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean> subjects;

    /**
     * Holds the parent's list by reference, so row i matches get(i) of the same list that the
     * filter's click handler reads.
     */
    public SubjectAdapter(Context context, List<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        if (subjects == null) {
            return 0;
        } else {
            return subjects.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        SubjectAdapter.ViewHolder holder;
        if (view == null) {
            holder = new SubjectAdapter.ViewHolder();
            view = View.inflate(context, R.layout.item_text_professional, null);
            holder.title = view.findViewById(R.id.tv_course_professional);
            view.setTag(holder);
        } else {
            holder = (SubjectAdapter.ViewHolder) view.getTag();
        }

        // No emptiness check is needed, because getView is only called for positions below
        // getCount.
        holder.title.setText(subjects.get(position).getSubjectName());
        return view;
    }

    class ViewHolder {
        TextView title;
    }
}
