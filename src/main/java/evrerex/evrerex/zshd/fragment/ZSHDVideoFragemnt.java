/*
 * Plays a recorded video through a VODPlayer inside a fragment and keeps the on-screen controls in
 * step with it. Duration, position, seek, stop and video-start callbacks from the player are
 * posted as Handler messages. The Handler then updates the seek bar, time labels, bottom bar and
 * cover images, and writes positions into the hosting CourseDetailsActivity. onCreateView binds
 * the views, and onActivityCreated wires the seek and tap listeners before startPlayer creates the
 * player. The flags playing, stopped and controlsVisible are shared by the click handler and the
 * Handler. onDestroy stops and releases whichever player is held.
 */
package evrerex.evrerex.zshd.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.media.VODPlayer;
import com.gensee.view.GSVideoView;

import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.R;
import evrerex.evrerex.zshd.listener.MessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are built only through the two-argument constructor below; the class declares no
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ZSHDVideoFragemnt extends Fragment implements VODPlayer.OnVodPlayListener {


    @BindView(R.id.pg_progress)
    ProgressBar pgProgress;
    @BindView(R.id.rl_zshd)
    RelativeLayout rlZshd;
    @BindView(R.id.iv_course)
    ImageView ivCourse;
    @BindView(R.id.iv_layer)
    ImageView ivLayer;
    @BindView(R.id.pb_bufferProgressBar)
    ProgressBar pbBufferProgressBar;
    @BindView(R.id.iv_btnPlay)
    ImageView ivBtnPlay;
    @BindView(R.id.sk_Progress)
    SeekBar skProgress;
    @BindView(R.id.tv_playDuration)
    TextView tvPlayDuration;
    @BindView(R.id.tv_videoDuration)
    TextView tvVideoDuration;
    @BindView(R.id.seekbar_rl_Layout)
    RelativeLayout seekbarRlLayout;
    @BindView(R.id.ib_playScreen)
    ImageButton ibPlayScreen;
    @BindView(R.id.rl_BottomLayout)
    RelativeLayout rlBottomLayout;
    @BindView(R.id.rl_playAllLayout)
    RelativeLayout rlPlayAllLayout;

    /**
     * Null until startPlayer or loadVideo sets it; loadVideo replaces it with the player it is
     * given.
     */
    private VODPlayer player;
    /**
     * The source handed to play; loadVideo overwrites it with a url, and a replay after a stop
     * reuses whatever is here.
     */
    private String videoId;
    /**
     * Cast to CourseDetailsActivity in the Handler, so it must be that activity or the position
     * updates throw.
     */
    private Context context;
    private volatile View rootView;
    /**
     * Kept as the strings "no" and "yes", not a boolean; only the ready message turns it to "yes".
     */
    private String videoReady = "no";
    GSVideoView videoView;
    private String mode = "1";
    private MessageListener messageListener;
    private List<ChatMsg> chatMsgs = new ArrayList<>();
    /**
     * Starts true and decides whether a play-button tap pauses or resumes; a stop sets it false.
     */
    private boolean playing = true;
    /**
     * Mirrors whether the bottom bar is shown; every hide-controls message flips it.
     */
    private boolean controlsVisible = true;
    private boolean stopped = false;
    /**
     * Message codes for the Handler; seek and position share one branch, and pause and resume do
     * nothing there.
     */
    private final int MSG_READY = 1;
    private final int MSG_PAUSE = 2;    //暂停
    private final int MSG_RESUME = 3;    //恢复播放
    private final int MSG_SEEK = 4;
    private final int MSG_POSITION = 5;
    private final int MSG_HIDE_CONTROLS = 6;
    private final int MSG_STOP = 7;
    private final int MSG_VIDEO_START = 8;


    @SuppressLint("ValidFragment")
    public ZSHDVideoFragemnt(Context context, String videoId) {
        this.context = context;
        this.videoId = videoId;

    }

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that constructs the
     * fragment; player callbacks post here instead of touching views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_READY:
                    //视频时长
                    ivCourse.setVisibility(View.GONE);
                    ivLayer.setVisibility(View.GONE);
                    pgProgress.setVisibility(View.GONE);
                    // length from onInit in milliseconds, e.g. 3725000 sets the bar max to 3725000
                    // and the label to formatDuration(3725) = "01:02:05".
                    int duration = msg.getData().getInt("duration");
                    skProgress.setMax(duration);
                    tvVideoDuration.setText(formatDuration(duration / 1000));
                    controlsVisible = true;
                    // controlsVisible was just set true, so this toggle hides the bottom bar after
                    // three seconds.
                    handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
                    videoReady = "yes";
                    break;
                case MSG_PAUSE:
                    //暂停时播放状态  不变
                    break;
                case MSG_RESUME:
                    //恢复播放
                    break;
                case MSG_SEEK:
                case MSG_POSITION:
                    // obj is the boxed Integer from obtainMessage; the same millisecond value
                    // drives the bar, the activity's playRecord and the elapsed label.
                    int position = (int) msg.obj;
                    skProgress.setProgress(position);
                    ((CourseDetailsActivity) context).playRecord = position;
                    tvPlayDuration.setText(formatDuration(position / 1000));
                    break;
                case MSG_HIDE_CONTROLS:
                    //切换底部工具条的显示状态
                    if (controlsVisible) {
                        controlsVisible = false;
                        rlBottomLayout.setVisibility(View.GONE);
                    } else {
                        controlsVisible = true;
                        rlBottomLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_STOP:
                    // Resets the bar and the label to zero and shows the stopped icon; stopped =
                    // true makes the next play tap call play again.
                    videoView.renderDefault();
                    //没滑动返回00:00:00
                    skProgress.setProgress(0);
                    tvPlayDuration.setText("00:00:00");
                    ivBtnPlay.setImageResource(R.drawable.playstop_btn);
                    playing = false;
                    stopped = true;
                    break;
                case MSG_VIDEO_START:
                    pgProgress.setVisibility(View.GONE);
                    // Resumes from the position the activity recorded, then zeroes it so a later
                    // start seeks to 0 rather than repeating the old spot.
                    player.seekTo(((CourseDetailsActivity) context).recordPosition);
                    ((CourseDetailsActivity) context).recordPosition = 0;
                    break;
            }
        }
    };

    /**
     * Whole seconds to hh:mm:ss with no day rollover, e.g. 3725 gives 1 hour, remainder 125, 2
     * minutes and 5 seconds, so "01:02:05"; %02d only pads, so 100 hours prints "100".
     */
    private String formatDuration(int seconds) {
        // 计算小时、分钟和剩余秒数
        int hours = seconds / 3600; // 小时
        int remainingSeconds = seconds % 3600;
        int minutes = remainingSeconds / 60; // 分钟
        int secs = remainingSeconds % 60; // 秒

        // 格式化为 hh:mm:ss
        String hourStr = String.format("%02d", hours); // 两位小时
        String minuteStr = String.format("%02d", minutes); // 两位分钟
        String secondStr = String.format("%02d", secs); // 两位秒钟

        return hourStr + ":" + minuteStr + ":" + secondStr;
    }

    /**
     * Returns "yes" once init has reported status 0, otherwise "no".
     */
    public String getVideoReady() {
        return videoReady;
    }

    /**
     * The url replaces videoId, so a later replay after stop uses it. The player held before and the
     * given one are stopped and released before the given one is bound to videoView and started.
     */
    public void loadVideo(VODPlayer player, String url) {
        this.videoId = url;
        // If the given player is the held one, it is stopped and released twice before reuse.
        if (this.player != null) {
            this.player.stop();
            this.player.release();
        }
        this.player = player;
        player.stop();
        player.release();
        player.setGSVideoView(videoView);
        player.play(videoId, this, "", false);
    }

    /**
     * Only pauses or resumes the player; it leaves the playing flag and the button icon unchanged,
     * and does nothing before a player exists.
     */
    public void setPlaying(boolean playing) {
        if (playing) {
            //播放
            if (player != null) {
                player.resume();
            }
        } else {
            //暂停
            if (player != null) {
                player.pause();
            }
        }


    }

    /**
     * Sets controlsVisible false so the toggle 3.5 seconds later shows the bottom bar rather than
     * hiding it.
     */
    public void showControls() {
        pgProgress.setVisibility(View.VISIBLE);
        controlsVisible = false;
        //延时后显示底部工具条
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3500);
    }

    /**
     * The isAdded and null checks make repeated calls create at most one player, and after
     * loadVideo this does nothing.
     */
    public void startPlayer() {
        if (isAdded() && player == null) {
            player = new VODPlayer();
            player.setGSVideoView(videoView);
            player.play(videoId, this, "", false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so skProgress and videoView are already set.
        skProgress.setOnSeekBarChangeListener(new ProgressSeekListener());
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending toggle first makes a tap flip the bar at once without the
                // old timer flipping it back later.
                handler.removeMessages(MSG_HIDE_CONTROLS);
                handler.sendEmptyMessage(MSG_HIDE_CONTROLS);
            }
        });
        startPlayer();
    }

    @Override
    public void onAudioLevel(int i) {

    }

    @Override
    public void onBroadCastMsg(List<BroadCastMsg> list) {

    }

    @Override
    public void onCaching(boolean b) {

    }

    @Override
    public void onChat(List<ChatMsg> list) {
        // No listener is set on this screen, so recorded chat is not shown here.
        if (messageListener != null) {
            messageListener.onMessages(list);
        }
    }

    /**
     * Seeks only when the drag ends; progress is in the same milliseconds as the max set from the
     * duration.
     */
    private class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //拖动开始时调用

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //拖动结束时调用
            if (player != null) {
                int progress = seekBar.getProgress();
                player.seekTo(progress);
            }
        }
    }

    @Override
    public void onChatCensor(String type, String id) {
        Log.e("TAG", "onChatCensor==" + type + "===" + id);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, then bound so every @BindView field is filled before the player
        // starts.
        rootView = View.inflate(getActivity(), R.layout.activity_zshdvideo, null);
        ButterKnife.bind(this, rootView);
        // videoView carries no @BindView, so it is looked up by hand; onActivityCreated and the
        // player binding depend on it.
        videoView = rootView.findViewById(R.id.gsvideoview);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The player is stopped and released, but the field keeps the reference.
        if (player != null) {
            player.stop();
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDocInfo(List<DocInfo> docs) {
        Log.e("TAG", "onDocInfo==" + docs);
    }

    @Override
    public void onError(int code) {
        Log.e("TAG", "onError====" + code);
    }

    @Override
    public void onInit(int code, boolean hasVideo, int length, List<DocInfo> docs) {
        // Status 0 hands length to the handler as the duration in milliseconds. Status 7 is only
        // logged, so the cover images and spinner stay in place.
        switch (code) {
            case 0:
                Message message = new Message();
                message.what = MSG_READY;
                Bundle bundle = new Bundle();
                // The key must match the one read in the ready branch, or getInt returns 0 and the
                // bar max becomes 0.
                bundle.putInt("duration", length);//传递duration
                message.setData(bundle);
                handler.sendMessage(message);
                break;
            case 7:
                Log.e("TAG", "初始化失败");
                break;
        }
    }

    @Override
    public void onLayoutSet(int i, int i1) {

    }

    @Override
    public void onPageSize(int i, int i1, int i2) {

    }

    @Override
    public void onPlayPause() {
        Log.e("TAG", "onPlayePause===");
        handler.obtainMessage(MSG_PAUSE);
        //播放中暂停消息
    }

    @Override
    public void onPlayResume() {
        Log.e("TAG", "onPlayResume==");
        handler.obtainMessage(MSG_RESUME);

    }

    @Override
    public void onPlayStop() {
        // Posted so the reset of the bar and icon runs on the Handler's thread.
        handler.sendEmptyMessage(MSG_STOP);
        Log.e("TAG", "onPlayStop==");

    }

    @Override
    public void onPosition(int position) {
        //更新进度条
        handler.sendMessage(handler.obtainMessage(MSG_POSITION, position));
    }

    @Override
    public void onRecordInfo(long l, long l1, long l2) {

    }

    @Override
    public void onSeek(int position) {
        //更新seek位置
        handler.sendMessage(handler.obtainMessage(MSG_SEEK, position));

    }

    @Override
    public void onVideoSize(int i, int i1, int i2) {

    }

    @Override
    public void onVideoStart() {
        Log.e("TAG", "onVideoStart===");
        // The seek to the recorded position is done in the Handler, not here.
        handler.sendEmptyMessage(MSG_VIDEO_START);
    }

    /**
     * Both buttons reach this one method through the click listeners set by the binding class.
     */
    @OnClick({R.id.iv_btnPlay, R.id.ib_playScreen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btnPlay:
                //播放暂停按钮
                Log.e("TAG", "................");
                // The flag picks pause or resume and the icon is swapped to match; after a stop,
                // resume is followed by a fresh play of videoId.
                if (playing) {
                    //修改图标外观
                    player.pause();
                    ivBtnPlay.setImageResource(R.drawable.playstop_btn);
                    playing = false;
                } else {
                    player.resume();
                    ivBtnPlay.setImageResource(R.drawable.player_btn);
                    playing = true;
                    if (stopped) {
                        //播放结束后重新点播
                        player.setGSVideoView(videoView);
                        player.play(videoId, this, "", false);
                        stopped = false;
                    }
                }

                break;
            case R.id.ib_playScreen:
                //全屏按钮
                int screenOrientation = getActivity().getRequestedOrientation();
                int requestedOrientation = 0;
                // Only the two portrait constants count as portrait; any other requested value,
                // such as unspecified, switches to sensor portrait.
                if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                }
                getActivity().setRequestedOrientation(requestedOrientation);
                break;
        }
    }

    /**
     * Shows chat messages as "sender : content" rows, reusing recycled row views through a holder
     * stored in each view's tag.
     */
    public class ChatFragmentadapter extends BaseAdapter {
        private FragmentActivity activity;
        private List<ChatMsg> messages;

        @Override
        public int getCount() {
            // A null list counts as empty, so no rows are drawn.
            if (messages == null) {
                return 0;
            }
            return messages.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position boxed through getItemId, not the ChatMsg.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and tags a row only when there is no recycled view, so every row view
            // carries its holder.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_live_comments_zshd, null);
                convertView.setTag(new ViewHolderZSHD(convertView));
            }
            ViewHolderZSHD viewHolderZSHD = (ViewHolderZSHD) convertView.getTag();
            viewHolderZSHD.tvNameZshdName.setText(messages.get(position).getSender() + " : ");
            viewHolderZSHD.tvContestZshd.setText(messages.get(position).getContent());

            return convertView;
        }

        /**
         * Its fields are filled by ButterKnife.bind, which uses the matching _ViewBinding class.
         */
        class ViewHolderZSHD {
            @BindView(R.id.tv_name_zshd_name)
            TextView tvNameZshdName;
            @BindView(R.id.tv_contest_zshd)
            TextView tvContestZshd;
            @BindView(R.id.ll_text_zshd)
            LinearLayout llTextZshd;

            ViewHolderZSHD(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
