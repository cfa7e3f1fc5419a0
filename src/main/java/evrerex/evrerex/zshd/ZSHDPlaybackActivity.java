/*
 * Plays back a recorded session through the Gensee VOD SDK, with a seek bar, a play/pause button,
 * an orientation toggle and tabs that switch between the synced document view and a chat-history
 * list. onCreate binds the views, then initVodSite asks VodSite for a vod object; onVodObject
 * starts a VODPlayer on the returned id and requests chat history. The player and site callbacks
 * only package their data into Messages, and playbackHandler and chatHandler apply that data to
 * the views, using the msg* constants as message codes. isPlaying, playStopped and controlsVisible
 * hold the state that the button, the stop callback and the tap-to-toggle controls read and write.
 */
package evrerex.evrerex.zshd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.VODPlayer;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;

import evrerex.evrerex.Entity.ZshdLive_Entity;
import evrerex.evrerex.R;

import java.util.ArrayList;
import java.util.List;

public class ZSHDPlaybackActivity extends FragmentActivity implements VODPlayer.OnVodPlayListener, VodSite.OnVodListener {

    private String durationReady = "no";
    /**
     * Starts true because onVodObject begins playback without a click. onViewClicked flips it on
     * each pause or resume, and msgPlayStop sets it false.
     */
    private boolean isPlaying = true;
    private VODPlayer player;
    private Intent intent;
    private ZshdLive_Entity.EntityBean entity;
    private VodSite vodSite;
    private String vodId;
    /**
     * Mirrors whether rlBottomLayout is shown. msgHideControls flips it, so every show or hide
     * must go through that message to keep the two in step.
     */
    private boolean controlsVisible = true;
    /**
     * Set when the player reports a stop. The next play click then also calls play on vodId, and
     * clears the flag.
     */
    private boolean playStopped = false;

    @BindView(R.id.gsvideoview)
    GSVideoView mGSVideoView;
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
    @BindView(R.id.rb_doc_zshd)
    RadioButton rbDocZshd;//文档
    @BindView(R.id.rb_chat_zshd)
    RadioButton rbChatZshd;//交流
    @BindView(R.id.rg_zshd)
    RadioGroup rgZshd;
    @BindView(R.id.ll_contener)
    LinearLayout ll_contener;
    @BindView(R.id.ll_caidan)
    LinearLayout ll_caidan;
    @BindView(R.id.gsDocview)
    GSDocViewGx gsDocview;//文档
    @BindView(R.id.zshd_listview)
    ListView zshd_listview;
    private ScreenLayoutHelper playbackHelper;
    private ChatFragmentadapter chatAdapter;

    /**
     * Message codes for both handlers. onInit, onSeek, onPosition, onPlayStop and onVideoStart
     * post to playbackHandler; onChatHistory posts msgChatHistory to chatHandler.
     */
    private final int msgDurationReady = 1;
    private final int msgChatHistory = 2;
    private final int msgPlayResume = 3;
    private final int msgSeek = 4;
    private final int msgPosition = 5;
    private final int msgHideControls = 6;
    private final int msgPlayStop = 7;
    private final int msgVideoStart = 8;
    private Handler playbackHandler;
    @SuppressLint("HandlerLeak")
    Handler chatHandler;

    public ZSHDPlaybackActivity() {
        // Created in the constructor with the no-argument Handler, so it is tied to the looper of
        // the thread constructing the activity. SDK callbacks hand their data here so that view
        // updates run on that thread.
        playbackHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case msgSeek://进度条
                    case msgPosition:
                        // obj is the int boxed by obtainMessage in onSeek or onPosition, in the
                        // same unit as the seek bar max. Dividing by 1000 gives seconds for
                        // formatTime, so 65000 shows as 00:01:05.
                        int position = (Integer) msg.obj;
                        skProgress.setProgress(position);
                        tvPlayDuration.setText(formatTime(position / 1000));
                        break;
                    case msgDurationReady: //初始化
                        ivCourse.setVisibility(View.GONE);
                        ivLayer.setVisibility(View.GONE);
                        pgProgress.setVisibility(View.GONE);
                        // duration comes from the Bundle filled in onInit. Using it as the seek
                        // bar max lets positions and seeks share one unit without scaling.
                        Bundle data = msg.getData();
                        int duration = data.getInt("duration");
                        skProgress.setMax(duration);
                        tvVideoDuration.setText(formatTime(duration / 1000));
                        controlsVisible = true;
                        // Hides the bottom bar three seconds after the duration is known. Because
                        // msgHideControls toggles, this relies on controlsVisible having just been
                        // set true.
                        playbackHandler.sendEmptyMessageDelayed(msgHideControls, 3000);
                        durationReady = "yes";
                        break;
                    case msgHideControls://显示或隐藏底部控制栏
                        if (controlsVisible) {
                            controlsVisible = false;
                            rlBottomLayout.setVisibility(View.GONE);
                        } else {
                            controlsVisible = true;
                            rlBottomLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case msgPlayStop:
                        // Resets the video frame, progress and time label and shows the play icon.
                        // playStopped is left set for onViewClicked to restart playback.
                        mGSVideoView.renderDefault();
                        skProgress.setProgress(0);//进度条设置为0
                        tvPlayDuration.setText("00:00:00");//设置播放时间
                        ivBtnPlay.setImageResource(R.drawable.playstop_btn);//播放按钮设置为播放
                        isPlaying = false;
                        playStopped = true;
                        break;
                    // Both codes do nothing here; chat history is handled by chatHandler.
                    case msgPlayResume://播放正常
                    case msgChatHistory:

                        break;
                    // Hides the loading bar once frames arrive, whether or not msgDurationReady
                    // has already hidden it.
                    case msgVideoStart:
                        pgProgress.setVisibility(View.GONE);
                        break;
                }
            }
        };
        // Acts only on msgChatHistory and ignores every other code.
        chatHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case msgChatHistory:

                        Bundle data = msg.getData();
                        String nextKey = data.getString("onCahtHistory");
                        int total = data.getInt("chatInt");
                        boolean prePage = data.getBoolean("chatBoolean");
                        // The unchecked cast relies on onChatHistory placing the SDK's
                        // List<ChatMsg> in obj.
                        List<ChatMsg> list = (List<ChatMsg>) msg.obj;
                        // A fresh adapter is built and set on every history message. The list
                        // therefore shows only the latest delivered batch, and chatAdapter always
                        // refers to the adapter on screen.
                        chatAdapter = new ChatFragmentadapter(ZSHDPlaybackActivity.this);
                        chatAdapter.addMessages(list);
                        zshd_listview.setAdapter(chatAdapter);

                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Turns whole seconds into zero-padded hh:mm:ss. For 3725, 3725/3600=1, (3725%3600)/60=2 and
     * 3725%60=5, giving 01:02:05. Hours above 99 print with more digits.
     */
    private String formatTime(int timestamp) {
        return String.format("%02d", timestamp / 3600) + ":" +
                        String.format("%02d", (timestamp % 3600) / 60) + ":" +
                        String.format("%02d", (timestamp % 60));
    }

    /**
     * Backs zshd_listview with one row per ChatMsg, showing the sender and the content.
     */
    public class ChatFragmentadapter extends BaseAdapter {

        private List<ChatMsg> messages = new ArrayList<ChatMsg>();
        private Context context;

        public ChatFragmentadapter(Context context) {
            this.context = context;
        }


        /**
         * Appends rather than replaces, then notifies the list to redraw. A null msgs would throw
         * in addAll.
         */
        public void addMessages(List<ChatMsg> msgs) {
            if (messages != null) {
                messages.addAll(msgs);
                this.notifyDataSetChanged();
            }
        }


        @Override
        public int getCount() {
            if (messages == null) {
                return 0;
            }
            return messages.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the boxed position, not the ChatMsg; getView reads messages directly.
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Only a freshly inflated row gets a new holder. Recycled rows reuse the holder stored
            // in their tag, so the id lookups happen once per row view.
            if (view == null) {
                view = View.inflate(context, R.layout.item_live_comments_zshd, null);
                ViewHolderZSHD holder = new ViewHolderZSHD(view);
                view.setTag(holder);
            }
            ViewHolderZSHD holder = (ViewHolderZSHD) view.getTag();

            // The sender gets a trailing " : " separator, so sender s and content c show as "s : "
            // and "c" in two text views.
            holder.tvNameZshdName.setText(messages.get(i).getSender() + " : ");
            holder.tvContestZshd.setText(messages.get(i).getContent());
            return view;
        }

        class ViewHolderZSHD {
            @BindView(R.id.tv_name_zshd_name)
            TextView tvNameZshdName;
            @BindView(R.id.tv_contest_zshd)
            TextView tvContestZshd;
            @BindView(R.id.ll_text_zshd)
            LinearLayout llTextZshd;

            ViewHolderZSHD(View view) {
                // Fills the three fields through the matching view-binding class, which throws if
                // the row layout lacks any of them.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Called from onCreate after the views are bound. Both tabs start visible with the document
     * tab coloured as selected. The listener swaps the colours and shows exactly one of gsDocview
     * and zshd_listview.
     */
    public void setupTabSwitch() {
        rbDocZshd.setVisibility(View.VISIBLE);
        rbChatZshd.setVisibility(View.VISIBLE);
        rbDocZshd.setTextColor(ContextCompat.getColor(this, R.color.color_53));
        rgZshd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_doc_zshd:
                        rbDocZshd.setTextColor(getResources().getColor(R.color.color_53));
                        rbChatZshd.setTextColor(getResources().getColor(R.color.White));
                        gsDocview.setVisibility(View.VISIBLE);
                        zshd_listview.setVisibility(View.GONE);
                        break;
                    case R.id.rb_chat_zshd:
                        rbDocZshd.setTextColor(getResources().getColor(R.color.White));
                        rbChatZshd.setTextColor(getResources().getColor(R.color.color_53));
                        gsDocview.setVisibility(View.GONE);
                        zshd_listview.setVisibility(View.VISIBLE);
                        // 聊天记录可能尚未加载
                        if (chatAdapter != null) {
                            chatAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });


    }

    // 初始化直播站点信息
    private void initVodSite() {
        // entity comes from the "zshd" intent extra read in onCreate. It must be non-null here,
        // since none of these calls check it.
        String userDomain = entity.getSiteDomain();
        String number = entity.getVideo_id();
        String nickName = entity.getNickname();
        InitParam loginParam = new InitParam();
        loginParam.setDomain(userDomain);// 站点域名
        loginParam.setNumber(number);// 站点号
        loginParam.setNickName(nickName);// 用户昵称
        loginParam.setServiceType(ServiceType.TRAINING);// 站点服务类型

        // The site answers asynchronously to this activity through onVodObject, and later through
        // onChatHistory.
        vodSite = new VodSite(this.getApplicationContext());
        vodSite.setVodListener(this);// 设置直播监听
        vodSite.getVodObject(loginParam);// 获取直播对象


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_zshd);
        // Must come before any field is used below; it assigns every @BindView field and the two
        // click handlers.
        ButterKnife.bind(this);
        intent = getIntent();
        // The launching intent must carry a serializable "zshd" extra of this type. If the extra
        // is missing, entity is null and initVodSite throws.
        entity = (ZshdLive_Entity.EntityBean) intent.getSerializableExtra("zshd");
        // The init result is ignored, and initVodSite runs right after without waiting for it.
        VodSite.init(this, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean arg0, int arg1, String arg2) {

            }
        });
        // From here on, player is non-null. onVodObject later replaces it with an instance bound
        // to the views and started on vodId; seeks and clicks act on whichever instance the field
        // holds at that moment.
        player = new VODPlayer();
        playbackHelper = new ScreenLayoutHelper();
        skProgress.setOnSeekBarChangeListener(new SeekListener());
        // Tapping the video toggles the bottom bar at once. Removing any pending msgHideControls
        // first stops the delayed auto-hide from toggling it back.
        mGSVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playbackHandler.removeMessages(msgHideControls);
                playbackHandler.sendEmptyMessage(msgHideControls);
            }

        });

        setupTabSwitch();
        // The VOD request starts last, after all views and listeners are in place.
        initVodSite();

    }

    /**
     * Seeks only when the finger lifts, not on every progress change. The progress value is in the
     * unit of the seek bar's max, which msgDurationReady set to the total length.
     */
    private class SeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (player != null) {
                int progress = seekBar.getProgress();
                player.seekTo(progress);
            }
        }
    }


    @Override
    public void onVideoSize(int nWidth, int nHeight, int nRotation) {

    }

    @Override
    public void onVideoStart() {
        Log.e("TAG", "onVideoStart===");
        // Relayed to playbackHandler, which hides pgProgress.
        playbackHandler.sendEmptyMessage(msgVideoStart);
    }

    @Override
    public void onAudioLevel(int nLevel) {

    }

    @Override
    public void onSeek(int nSeek) {
        // obtainMessage boxes nSeek into obj, which playbackHandler casts back to Integer.
        playbackHandler.sendMessage(playbackHandler.obtainMessage(msgSeek, nSeek));
    }

    @Override
    public void onError(int nCode) {

    }

    @Override
    public void onPlayPause() {
        Log.e("TAG", "onPlayePause===");
        playbackHandler.obtainMessage(msgChatHistory);

    }

    @Override
    public void onPlayResume() {
        Log.e("TAG", "onPlayResume==");
        playbackHandler.obtainMessage(msgPlayResume);

    }

    @Override
    public void onPlayStop() {
        // Posts the UI reset. The playStopped flag it sets makes the next play click call play
        // again.
        playbackHandler.sendEmptyMessage(msgPlayStop);
        Log.e("TAG", "onPlayStop==");
    }

    @Override
    public void onCaching(boolean isCaching) {

    }

    @Override
    public void onPosition(int position) {
        // Each position update moves the seek bar and the elapsed-time label through
        // playbackHandler.
        playbackHandler.sendMessage(playbackHandler.obtainMessage(msgPosition, position));
    }

    @Override
    public void onDocInfo(List<DocInfo> arg0) {

    }

    @Override
    public void onInit(int code, boolean success, int totalLength, List<DocInfo> info) {
        // Only code 0 posts the duration. Code 7 is only logged, and any other code is ignored, so
        // the cover images and loading bar stay up in those cases.
        switch (code) {
            case 0://初始化成功
                Message message = new Message();
                message.what = msgDurationReady;
                Bundle b = new Bundle();
                // Read back under the same "duration" key by playbackHandler.
                b.putInt("duration", totalLength);
                message.setData(b);
                playbackHandler.sendMessage(message);
                break;
            case 7://初始化失败
                Log.e("TAG", "初始化失败");
                break;

        }

    }

    @Override
    public void onPageSize(int arg0, int arg1, int arg2) {

    }

    @Override
    public void onVodErr(int arg0) {

    }

    @Override
    public void onVodObject(String vod_Id) {
        // Left before the site answered: no player is started that onDestroy would not release.
        if (isDestroyed()) {
            return;
        }

        // Kept so that a play click after a stop can call play again on the same recording.
        vodId = vod_Id;
        // The history arrives asynchronously in onChatHistory.
        vodSite.getChatHistory(vodId, 1);//聊天

        // Replaces the player created in onCreate with one bound to both the video and document
        // views before play starts.
        player = new VODPlayer();
        player.setGSVideoView(mGSVideoView);
        player.setGSDocViewGx(gsDocview);
        player.play(vodId, this, "", false);
    }

    @Override
    public void onVodDetail(VodObject vodObject) {

    }

    @Override
    public void onChat(List<ChatMsg> chatMsgs) {

    }

    @Override
    public void onBroadCastMsg(List<BroadCastMsg> broadCastMsgs) {

    }

    @Override
    public void onChatHistory(String nextKey, List<ChatMsg> msgs, int total, boolean prePage) {
        // Repackages the page into a Message: the list travels in obj, and the key, total and page
        // flag go in a Bundle whose keys chatHandler reads back.
        Message msg = new Message();
        msg.what = msgChatHistory;
        Bundle b = new Bundle();
        b.putString("onCahtHistory", nextKey);
        b.putInt("chatInt", total);
        b.putBoolean("chatBoolean", prePage);
        msg.obj = msgs;
        msg.setData(b);
        // Sent to chatHandler so the adapter is built and set on that handler's thread.
        chatHandler.sendMessage(msg);
    }

    @Override
    public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {

    }

    @Override
    public void onChatCensor(String s, String s1) {

    }


    @Override
    public void onLayoutSet(int nWidth, int nHeight) {

    }

    @Override
    public void onRecordInfo(long arg0, long arg1, long arg2) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the tab menu and content pane, and portrait shows both again. Any other
        // orientation changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  // 横屏

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ll_caidan.setVisibility(View.GONE);
                    ll_contener.setVisibility(View.GONE);
                }
            });
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏

            ll_caidan.setVisibility(View.VISIBLE);
            ll_contener.setVisibility(View.VISIBLE);

        }

    }

    @OnClick({R.id.iv_btnPlay, R.id.ib_playScreen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btnPlay://播放
                Log.e("TAG", "................");
                // Pause and resume flip isPlaying and the button icon together, keeping the two in
                // step.
                if (isPlaying) {  //是否播放中
                    player.pause();
                    ivBtnPlay.setImageResource(R.drawable.playstop_btn);
                    isPlaying = false;
                } else {
                    player.resume();
                    ivBtnPlay.setImageResource(R.drawable.player_btn);
                    isPlaying = true;
                    // After a stop, the click also rebinds the video view, calls play on vodId
                    // again and clears playStopped.
                    if (playStopped) {
                        playStopped = false;
                        player.setGSVideoView(mGSVideoView);
                        player.play(vodId, this, "", false);
                    }
                }
                break;
            case R.id.ib_playScreen://转屏
                // Toggles the requested orientation. Any value other than the two portrait ones,
                // such as SCREEN_ORIENTATION_UNSPECIFIED, leads to sensor portrait, so from that
                // state the first click stays in portrait.
                int orientation = getRequestedOrientation();
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and then releases whichever player the field holds before the activity is torn
        // down.
        if (player != null) {
            player.stop();
            player.release();
        }
        super.onDestroy();
    }
}
