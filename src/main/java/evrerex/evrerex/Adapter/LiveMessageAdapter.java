/*
 * Feeds a ListView with live chat messages: each row shows the sender's avatar, nickname, message
 * text and a formatted time, taken from the LiveMessageEntity at that position in the list passed
 * in. Rows are reused through the convertView tag, which holds a LiveViewHolder whose view fields
 * ButterKnife fills once per inflated row. The adapter keeps a reference to the caller's list, so
 * changes to that list show once the list view refreshes.
 */
package evrerex.evrerex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import evrerex.evrerex.Entity.LiveMessageEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.View.CircleImageView;

import java.util.ArrayList;

public class LiveMessageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LiveMessageEntity> messages;

    public LiveMessageAdapter(Context context, ArrayList<LiveMessageEntity> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        if (messages == null) {
            return 0;
        }
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, the same value getItemId gives, not the message entity.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a freshly inflated row gets a new holder; a recycled row keeps the holder already
        // on its tag, so the cast below works in both cases.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live_chat, null);
            convertView.setTag(new LiveViewHolder(convertView));
        }
        LiveViewHolder holder = (LiveViewHolder) convertView.getTag();

        // The avatar loads asynchronously, with head_commets shown until it arrives.
        Glide.with(context).load(messages.get(position).getAva()).placeholder(R.drawable.head_commets).into(holder.ivChat);
        holder.tvChatContent.setText(messages.get(position).getContent());
        holder.tvChatName.setText(messages.get(position).getNick());
        // String.valueOf turns whatever getTime returns into text before AppUtils.formatTime
        // formats it.
        String liveTime = AppUtils.formatTime(String.valueOf(messages.get(position).getTime()));
        holder.tvChatTime.setText(liveTime);

        return convertView;
    }

    class LiveViewHolder {
        @BindView(R.id.iv_chat)
        CircleImageView ivChat;
        @BindView(R.id.tv_chat_name)
        TextView tvChatName;
        @BindView(R.id.tv_chat_time)
        TextView tvChatTime;
        @BindView(R.id.tv_chat_content)
        TextView tvChatContent;

        LiveViewHolder(View convertview) {

            // Fills the four annotated fields from views found inside convertview.
            ButterKnife.bind(this, convertview);

        }
    }


}
