/*
 * Supplies course comments to an AdapterView, showing each comment's avatar, user name, content
 * and add time in a row. clearComments and addComments change the held list in place and notify
 * the view, which then re-reads the count and the rows. getView reuses the CourseComment holder
 * stored in a recycled row's tag.
 */
package evrerex.evrerex.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import evrerex.evrerex.Entity.CourseCommentsEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.View.CircleImageView;

import java.util.List;

public class CourseCommetsAdapter extends BaseAdapter {
    private Context context;
    private List<CourseCommentsEntity.EntityBean.CommentListBean> comments;

    public CourseCommetsAdapter(Context context, List<CourseCommentsEntity.EntityBean.CommentListBean> mComments) {
        this.context = context;
        this.comments = mComments;
    }

    public void clearComments() {
        // With a null list nothing is cleared and no change is announced.
        if (comments != null) {
            comments.clear();
            notifyDataSetChanged();
        }
    }

    //分页添加评论数据
    public void addComments(List<CourseCommentsEntity.EntityBean.CommentListBean> mComments) {
        // A null or empty page only logs an error; the existing comments stay and no refresh
        // happens. A non-empty page needs the non-null list from the constructor.
        if (mComments != null && mComments.size() > 0) {
            comments.addAll(mComments);
            notifyDataSetChanged();
        } else {
            Log.e("TAG", "课程评论adapter，没接受到数据");
        }
    }

    @Override
    public int getCount() {
        if (comments == null) {
            return 0;
        } else {
            return comments.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position, boxed from getItemId, not the comment.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseComment courseComment;
        // Only freshly inflated rows build a holder; recycled ones take it from their tag and keep
        // the old text until the setText calls below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course_comment, null);
            courseComment = new CourseComment(convertView);
            convertView.setTag(courseComment);
        } else {
            courseComment = (CourseComment) convertView.getTag();
        }
        // No separator is added between GlobalConfig.server and the picture path; they are simply
        // concatenated.
        String imgUrl = GlobalConfig.server + comments.get(position).getPicImg();
        //显示图片
        Glide.with(context).load(imgUrl)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_commets)
                .into(courseComment.ivHeadComment);
        //显示用户名
        courseComment.tvNameComment.setText(comments.get(position).getUserName());
        //显示评论内容
        courseComment.tvContentComment.setText(comments.get(position).getContent());
        //显示时间
        courseComment.tvTimeComment.setText(comments.get(position).getAddTime());
        return convertView;
    }

    /**
     * Caches the comment row's avatar and text views; ButterKnife.bind fills the annotated fields
     * from the given row.
     */
    static class CourseComment {
        @BindView(R.id.iv_head_comment)
        CircleImageView ivHeadComment;
        @BindView(R.id.tv_name_comment)
        TextView tvNameComment;
        @BindView(R.id.tv_content_comment)
        TextView tvContentComment;
        @BindView(R.id.tv_time_comment)
        TextView tvTimeComment;

        CourseComment(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
