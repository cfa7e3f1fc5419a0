/*
 * Shows a live room's public chat in a list. The Player passed to the constructor gets a listener
 * whose public-chat callback appends each message to a list kept by the fragment. The same message
 * is posted to the list adapter on the UI thread of the hosting activity. When initView builds a
 * new adapter it copies every message kept so far into it, so messages that arrived before the
 * view existed still show; for playType "vod" the history list is appended too. The other chat
 * callbacks only log or do nothing.
 */
package evrerex.evrerex.zshd.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gensee.entity.ChatMsg;
import com.gensee.player.OnChatListener;
import com.gensee.player.Player;

import evrerex.evrerex.Base.BaseFragment;
import evrerex.evrerex.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChatFragment extends BaseFragment {
    private Player player;
    private View rootView;
    private ListView listView;
    private ChatFragmentadapter adapter;
    /**
     * Holds every public message received for the fragment's lifetime; it is never cleared, so
     * each new adapter is refilled from it.
     */
    private List<ChatMsg> messages = new ArrayList<>();
    /**
     * Only read by initView, and only when playType is "vod".
     */
    private List<ChatMsg> historyMessages = new ArrayList<>();
    private boolean showHistory = true;
    /**
     * Compared with "vod" in initView to decide whether history is shown.
     */
    private String playType = "1";

    @Override
    public View createContentView() {
        // listView is looked up here and used by initView, so the content view has to exist before
        // initView runs.
        rootView = View.inflate(getActivity(), R.layout.imchat,null);
        listView = rootView.findViewById(R.id.zshd_listview);
        return rootView;
    }
    /**
     * The list add happens on the caller's thread and the adapter update is posted to the UI
     * thread of the hosting Activity. While not attached only the list keeps the message, and
     * initView hands it to the next adapter.
     */
    public void addMessage( final ChatMsg msg) {
        messages.add(msg);
        // getContext returns null while the fragment is detached; the cast assumes the host
        // context is an Activity.
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (adapter != null) {
                    adapter.addMessage(msg);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // A new adapter is handed the messages kept so far.
        adapter = new ChatFragmentadapter(getActivity());
        listView.setAdapter(adapter);
        // The adapter keeps its own list, so this copies the fragment's messages into it rather
        // than sharing them.
        adapter.addMessages(messages);
        if(playType.equals("vod") && adapter!=null){
            adapter.addMessages(historyMessages);
        }
    }

    @Override
    public void initData() {

    }
    /**
     * Leaves player null and registers no chat listener, so a fragment created through this
     * constructor receives no messages.
     */
    public ChatFragment() {

    }

    public ChatFragment( final Player player) {
        this.player = player;
        // The chat callback is registered at construction, so messages can arrive before initView
        // has created the adapter or while the fragment is not attached; the list keeps them.
        this.player.setOnChatListener(new ChatEventListener());
    }
    /**
     * Only the public-chat callback changes state; the other callbacks log or are empty.
     */
    private class ChatEventListener implements OnChatListener {

        @Override
        public void onChatWithPerson(final ChatMsg chatMsg) {

        }

        @Override
        public void onChatWithPublic(final ChatMsg chatMsg) {
            // Adapter changes must run on the UI thread, so the update is posted through the
            // hosting activity, when there is one.
            messages.add(chatMsg);
            Activity activity = (Activity) getContext();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (adapter != null) {
                        adapter.addMessage(chatMsg);
                    }
                }
            });

        }

        @Override
        public void onStuPriChat(boolean b) {

        }

        @Override
        public void onReconnection() {
            Log.e("TAB","onReconnection=");
        }

        @Override
        public void onRoomMute(boolean muted) {
            Log.e("TAB","onRoomMute="+muted);
        }

        @Override
        public void onMute(boolean muted) {
            Log.e("TAB","bbbbb="+muted);
        }

        @Override
        public void onPublish(boolean publish) {
            Log.e("TAB","onPublish="+publish);
        }

        @Override
        public void onChatcensor(String type, String id) {
            Log.e("TAB","onChatcensor="+type+"=="+id);
        }

    }

            /**
             * Leaves the adapter and the kept message list in place, so the messages survive for a
             * later initView.
             */
            @Override
            public void onDestroyView() {
                super.onDestroyView();

            }
        /**
         * List adapter with its own copy of the messages; its add methods must run on the UI
         * thread because they call notifyDataSetChanged.
         */
        public class ChatFragmentadapter extends BaseAdapter{
        private List<ChatMsg> messages = new ArrayList<>();
        private FragmentActivity context;


        public ChatFragmentadapter(FragmentActivity context) {
            this.context = context;

        }

        /**
         * Null messages are ignored; each accepted message is appended at the end and the list is
         * refreshed.
         */
        public void addMessage(ChatMsg msg) {
            if (msg != null) {
                messages.add(msg);
                notifyDataSetChanged();
            }
        }
        public void addMessages(List<ChatMsg> msgs) {
            if (messages != null) {
                messages.addAll(msgs);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return messages == null ? 0 : messages.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemId( i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A new row is inflated and given a holder only when no convertView is passed in;
         * otherwise the holder stored in its tag is reused. A message from sender X with content
         * "hi" shows as "X : " and "hi".
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolderZSHD viewHolderZSHD =null;
            if (convertView==null){
                convertView = View.inflate(context, R.layout.item_live_comments_zshd,null);
                viewHolderZSHD =  new ViewHolderZSHD(convertView);
                convertView.setTag(viewHolderZSHD);
            }
           viewHolderZSHD = (ViewHolderZSHD)convertView.getTag();
            viewHolderZSHD.tvNameZshdName.setText(messages.get(i).getSender()+" : ");
            viewHolderZSHD.tvContestZshd.setText(messages.get(i).getContent());
            return convertView;
        }
        class ViewHolderZSHD {
            @BindView(R.id.tv_name_zshd_name)
            TextView tvNameZshdName;
            @BindView(R.id.tv_contest_zshd)
            TextView tvContestZshd;
            @BindView(R.id.ll_text_zshd)
            LinearLayout llTextZshd;

            ViewHolderZSHD(View view) {
                // Fills the three fields through the generated row binding class.
                ButterKnife.bind(this, view);
            }
        }
    }

}
