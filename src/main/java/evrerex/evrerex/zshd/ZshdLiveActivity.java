/*
 * Runs a live training room on a Player: onCreate reads the room entity from the intent, builds
 * the player and the local camera view, and shows the video and document fragments, then onStart
 * joins the room with parameters taken from that entity. Back-press and destruction leave and
 * release the player. A radio group swaps the document and chat fragments in one shared container,
 * while chatMode, displayMode and inputVisible decide how the comment bar, the soft keyboard and
 * zshdNoRaiseAnds appear. Player callbacks for invitations, roll calls, joins, errors and leaves
 * are turned into dialogs and toasts, mostly posted to the UI thread first.
 */
package evrerex.evrerex.zshd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;
import com.gensee.view.LocalVideoView;

import evrerex.evrerex.Entity.ZshdLive_Entity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.zshd.fragment.ChatFragment;
import evrerex.evrerex.zshd.fragment.DocFragment;
import evrerex.evrerex.zshd.fragment.ViedoFragment;
import evrerex.evrerex.zshd.listener.TabListener;

import java.util.List;

/**
 * Implements OnPlayListener so the same instance passed to player.join receives every room
 * callback, and TabListener so onTabPicked can set liveType, which onConfigurationChanged branches
 * on.
 */
public class ZshdLiveActivity extends FragmentActivity implements OnPlayListener,
        TabListener {

    @BindView(R.id.fl_many_zshd)
    FrameLayout flManyZshd;

    @BindView(R.id.ll_layout_menu)
    LinearLayout llLayoutMenu;
    @BindView(R.id.rb_doc_zshd)
    RadioButton rbDocZshd;
    @BindView(R.id.rb_chat_zshd)
    RadioButton rbChatZshd;

    @BindView(R.id.rg_zshd)
    RadioGroup rgZshd;
    private DocFragment docFragment;
    private ChatFragment chatFragment;
    private FragmentManager fragmentManager;
    /**
     * Shared by showFragment and hideFragments; hideFragments may only run after showFragment has
     * begun a fresh transaction in this field.
     */
    private FragmentTransaction transaction;


    /**
     * Written once, on the first pre-draw pass of locVideo.
     */
    private int videoHeight = 0;
    private DisplayMetrics displayMetrics;
    private int unusedCount = 0;
    /**
     * Empty until onTabPicked sets it; only the values VIDEO and DOC change the layout on
     * rotation.
     */
    private String liveType = "";
    /**
     * Either noChatDisplay or chatDisplay; the keyboard listener reads it to decide whether
     * zshdNoRaiseAnds shows once the keyboard closes.
     */
    private String chatMode = "noChatDisplay";
    /**
     * Word while the document tab is shown and Chat for the chat tab; the keyboard listener checks
     * it after chatMode.
     */
    private String displayMode = "Word";


    @BindView(R.id.bt_zshd_comments)
    Button btZshdComments;
    @BindView(R.id.fl_video_zshd_zb)
    FrameLayout flVideoZshdZb;
    @BindView(R.id.et_zshd_comments)
    ChatEditText etZshdComments;
    @BindView(R.id.ll_caidan)
    LinearLayout llCaidan;
    @BindView(R.id.ll_video_live)
    LinearLayout llVideoLive;
    private ViedoFragment videoFragment;
    private Intent intent;
    private ZshdLive_Entity.EntityBean entity;
    private Player player;
    @BindView(R.id.locVideo)
    LocalVideoView locVideo;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;
    /**
     * Stored only when an invitation arrives (1 audio, 2 video, anything else both), and reused by
     * onMicNotify when acknowledging.
     */
    private int inviteType;
    private ScreenLayoutHelper layoutHelper;
    /**
     * Shared by onErr, onJoin and onLeave; codes those switches do not map leave it holding
     * whatever text was stored before.
     */
    private String errorMessage = null;
    private TextView answerText;
    /**
     * Created with the activity, so the roll-call countdown ticks posted to it run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    private TextView timeText;
    private Dialog countdownDialog;
    @BindView(R.id.zshd_tv_button)
    TextView zshdTvButton;
    @BindView(R.id.zshd_no_raise_ands)
    RelativeLayout zshdNoRaiseAnds;
    @BindView(R.id.zshd_rl_live_comment)
    RelativeLayout zshdRlLiveComment;

    /**
     * fragment的切换
     *
     * @param position 选择的是第几个fragment来进行索引
     */
    private void showFragment(int position) {
        // 开启事务
        transaction = fragmentManager.beginTransaction();
        // 隐藏 所有的fragment
        hideFragments();
        // 显示 被选中fragment

        switch (position) {
            case 0:
                // The document fragment is created once and added to the lower container; later
                // picks only show it again.
                if (docFragment == null) {
                    docFragment = new DocFragment(player, this);
                    transaction.add(R.id.fl_many_zshd, docFragment);
                }
                // The document tab hides zshdNoRaiseAnds and sets modes that keep it hidden when
                // the keyboard later closes.
                zshdNoRaiseAnds.setVisibility(View.GONE);
                chatMode = "noChatDisplay";
                displayMode = "Word";
                transaction.show(docFragment);
                break;

            // 聊天的fragment显示的页面
            case 1:
                zshdNoRaiseAnds.setVisibility(View.VISIBLE);
                chatMode = "chatDisplay";
                displayMode = "Chat";
                if (chatFragment == null) {
                    chatFragment = new ChatFragment(player);
                    transaction.add(R.id.fl_many_zshd, chatFragment);
                }
                transaction.show(chatFragment);
                break;

            case 2:
                // The video fragment goes into the upper video container, which hideFragments
                // never touches, so it stays visible across tab switches.
                if (videoFragment == null) {
                    videoFragment = new ViedoFragment(player, entity.getNickname(), this);
                    transaction.add(R.id.fl_video_zshd_zb, videoFragment);
                }
                transaction.show(videoFragment);
                if (videoFragment != null) {
                    // 处理视频
                    videoFragment.setVideoVisible(true);
                }
                break;

            // 文档放到视频的位置
            case 3:
                // Builds a new DocFragment in the video container on every call and replaces the
                // docFragment reference, without a show or hide step.
                docFragment = new DocFragment(player, this);
                transaction.add(R.id.fl_video_zshd_zb, docFragment);
                break;
        }
        // 提交事务
        transaction.commit();
    }

    /**
     * Colours the checked tab with color_53 and the other white, then switches fragments; for the
     * chat tab the extra setVisibility repeats what showFragment(1) also does.
     */
    private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            switch (checkedId) {
                case R.id.rb_doc_zshd:
                    rbDocZshd.setTextColor(getResources().getColor(R.color.color_53));
                    rbChatZshd.setTextColor(getResources().getColor(R.color.White));
                    showFragment(0);
                    break;
                case R.id.rb_chat_zshd:
                    rbDocZshd.setTextColor(getResources().getColor(R.color.White));
                    rbChatZshd.setTextColor(getResources().getColor(R.color.color_53));
                    zshdNoRaiseAnds.setVisibility(View.VISIBLE);
                    showFragment(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 隐藏fragment
     */
    private void hideFragments() {
        // Only the document and chat fragments are hidden; the video fragment lives in its own
        // container and is left alone.
        if (chatFragment != null) {
            transaction.hide(chatFragment);
        }
        if (docFragment != null) {
            transaction.hide(docFragment);
        }
    }

    /**
     * Only the send button and zshd_tv_button act here; the containers and radio buttons are bound
     * but do nothing, tab changes going through CheckedChangeListener instead.
     */
    @OnClick({R.id.bt_zshd_comments, R.id.fl_many_zshd, R.id.fl_video_zshd_zb, R.id.rb_doc_zshd, R.id.rb_chat_zshd, R.id.zshd_tv_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_zshd_comments:
                sendChatMessage();
                break;
            case R.id.fl_many_zshd:
                // 图文的界面
                break;
            case R.id.fl_video_zshd_zb:
                // 附属视频界面
                break;
            case R.id.rb_doc_zshd:
                break;
            case R.id.rb_chat_zshd:
                break;
            case R.id.zshd_tv_button:
                toggleSoftInput();
                break;
        }
    }

    //发送聊天信息的时候
    private void sendChatMessage() {
        int roleType = etZshdComments.getId();
        String content = etZshdComments.getRichText().toString();
        String nickName = etZshdComments.getChatText().toString();
        // 将消息信息放入到局部变量
        final ChatMsg msg = new ChatMsg(nickName, content, 0, String.valueOf(roleType));
        // The sender id comes from GlobalConfig.userId, the same value joinLive passes as userId,
        // so the message matches the joined user.
        msg.setSender(entity.getNickname());
        msg.setSenderId(GlobalConfig.userId);
        msg.setSenderRole(0);
        // 公聊信息
        player.chatToPublic(msg, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean isOk, int ret, String desc) {
                // A failed send does nothing, so the typed text and the keyboard stay as they
                // were.
                if (isOk) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 添加公聊信息
                            if (chatFragment != null) {
                                chatFragment.addMessage(msg);
                            }
                            // 设置输入框
                            etZshdComments.setText("");
                            // Forcing inputVisible to false makes the delayed toggleSoftInput take
                            // its hide branch, which hides the keyboard and the comment bar and
                            // shows zshdNoRaiseAnds.
                            inputVisible = false;
                            // 关闭
                            toggleSoftInput();

                        }
                    });
                }
            }
        });

    }

    /**
     * 加入直播
     */
    public void joinLive() {
        // Every parameter except the user id comes from the entity read in onCreate, so that extra
        // must be present before onStart runs.
        String siteDomain = entity.getSiteDomain();
        String number = entity.getVideo_id();
        long userId = GlobalConfig.userId;
        String userName = entity.getNickname();
        String token = entity.getToken();
        // 构造初始化参数
        InitParam param = new InitParam();
        // 站点
        param.setDomain(siteDomain);
        // 直播的编号
        param.setNumber(number);
        // 学员的用户
        param.setUserId(userId);
        // 昵称
        param.setNickName(userName);
        // 口令
        param.setJoinPwd(token);
        // 服务类型
        param.setServiceType(ServiceType.TRAINING);
        joinWithParam(param);
    }

    /**
     * 加入直播
     *
     * @param param 参数信息
     */
    public void joinWithParam(InitParam param) {
        // Passes this activity as the listener, so onJoin, onErr, onInvite and the other callbacks
        // below all arrive in this class.
        player.join(getApplicationContext(), param, this);
    }


    @Override
    public void onTabPicked(String type) {
        liveType = type;
    }

    @Override
    public void onTabSwitched(String type) {
        // Only logs the requested orientation; no layout change happens on a tab switch.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("TAG", "DocSwitch()==" + getRequestedOrientation());
            }
        });
    }

    /**
     * True means the next toggleSoftInput call opens the keyboard; the keyboard listener also
     * resets it from the measured window on each layout pass.
     */
    boolean inputVisible = true;

    //点击聊天的输入框，打开输入法面板
    public void toggleSoftInput() {
        // Runs the toggle 200 ms later on a new Handler bound to the calling thread, so callers
        // must be on a thread with a Looper such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) etZshdComments
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Open branch: the flag flips first so the following call closes, the comment bar
                // shows, and toggleSoftInput flips the keyboard state rather than forcing it open.
                if (inputVisible) {
                    inputVisible = false;
                    zshdNoRaiseAnds.setVisibility(View.GONE);
                    Log.e("TAG", "显示输入法显示输入法显示输入法显示输入法显示输入法=" + inputVisible);
                    zshdRlLiveComment.setVisibility(View.VISIBLE);
                    etZshdComments.setFocusable(true);
                    inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputVisible = true;
                    Log.e("TAG", "..................................=" + inputVisible);
                    zshdNoRaiseAnds.setVisibility(View.VISIBLE);
                    zshdRlLiveComment.setVisibility(View.GONE);
                    inputMgr.hideSoftInputFromWindow(etZshdComments.getWindowToken(),
                            0);
                }
            }

        }, 200);
    }

    // 横竖屏切换
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player == null) {
            return;
        }
        // Only the VIDEO and DOC live types reshape the screen; while liveType is still empty a
        // rotation changes nothing here.
        if ("VIDEO".equals(liveType)) {// 视频类型
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llCaidan.setVisibility(View.GONE);
                        flManyZshd.setVisibility(View.GONE);
                        llLayoutMenu.setVisibility(View.GONE);
                    }
                });
                // noChatDisplay keeps zshdNoRaiseAnds hidden when the keyboard listener next runs
                // in landscape.
                chatMode = "noChatDisplay";

                // Mode 1 is used for landscape and 0 for portrait, applied to llVideoLive in video
                // rooms and to llLayoutMenu in document rooms.
                layoutHelper.applyLayoutMode(1, this, llVideoLive, displayMetrics);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏

                llCaidan.setVisibility(View.VISIBLE);
                flManyZshd.setVisibility(View.VISIBLE);
                llLayoutMenu.setVisibility(View.VISIBLE);
                chatMode = "chatDisplay";
                layoutHelper.applyLayoutMode(0, this, llVideoLive, displayMetrics);
            }
        } else if ("DOC".equals(liveType)) {//图文类型
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏

                llCaidan.setVisibility(View.GONE);
                llVideoLive.setVisibility(View.GONE);
                chatMode = "noChatDisplay";
                // In a document room landscape hides the video area and tells the video fragment
                // to hide its video; portrait reverses both.
                layoutHelper.applyLayoutMode(1, this, llLayoutMenu, displayMetrics);
                if (videoFragment != null) {
                    videoFragment.setVideoVisible(false);
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏

                llCaidan.setVisibility(View.VISIBLE);
                llVideoLive.setVisibility(View.VISIBLE);
                chatMode = "chatDisplay";

                if (videoFragment != null) {
                    videoFragment.setVideoVisible(true);
                }
                layoutHelper.applyLayoutMode(0, this, llLayoutMenu, displayMetrics);
            }
        }
    }

    /**
     * 初始化和其相关的小窗口的视频信息
     **/
    private void initLocalVideo() {
        //得到屏幕的高度和宽度的大小
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen bounds for the drag clamps below, read once when the view is set up.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        locVideo.setZOrderMediaOverlay(true);
        // The listener stays registered and returns true so every draw proceeds; heightMeasured
        // limits the write to the first pass.
        locVideo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!heightMeasured) {
                    //只在第一次回调时记录高度
                    videoHeight = locVideo.getMeasuredHeight();
                    heightMeasured = true;
                }
                return true;
            }
        });
        // 触屏监听
        locVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                Log.e("TAG", "111111111111111==" + action);
                switch (action) {
                    //记录手指按下的位置
                    case MotionEvent.ACTION_DOWN:
                        // The last position feeds the per-move deltas. The down position is kept
                        // for measuring total travel on release. The bounds start as the window's
                        // own, so a release with no move lays it out where it is.
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        touchDownRawX = lastRawX;
                        touchDownRawY = lastRawY;
                        viewLeft = v.getLeft();
                        viewTop = v.getTop();
                        viewRight = v.getRight();
                        viewBottom = v.getBottom();
                        break;
                    // Deltas are measured from the previous event, not the down point; raw x
                    // moving from 100 to 112 with left at 40 gives a delta of 12 and a new left of
                    // 52.
                    case MotionEvent.ACTION_MOVE://移动时触发
                        dragDeltaX = (int) event.getRawX() - lastRawX;
                        dragDeltaY = (int) event.getRawY() - lastRawY;
                        viewLeft = v.getLeft() + dragDeltaX;
                        viewTop = v.getTop() + dragDeltaY;
                        viewRight = v.getRight() + dragDeltaX;
                        viewBottom = v.getBottom() + dragDeltaY;

                        // Each clamp keeps the view's size by recomputing the opposite edge; with
                        // screenWidth 1080, width 320 and left pushed to 800, right becomes 1080
                        // and left 760.
                        if (viewLeft < 0) {
                            viewLeft = 0;
                            viewRight = viewLeft + v.getWidth();
                        }

                        if (viewRight > screenWidth) {
                            viewRight = screenWidth;
                            viewLeft = viewRight - v.getWidth();
                        }

                        if (viewTop < 0) {
                            viewTop = 0;
                            viewBottom = viewTop + v.getHeight();
                        }

                        if (viewBottom > screenHeight) {
                            viewBottom = screenHeight;
                            viewTop = viewBottom - v.getHeight();
                        }
                        //移动时调用这个方法
                        v.layout(viewLeft, viewTop, viewRight, viewBottom);
                        // Updated after the layout so the next move's delta is taken relative to
                        // this event.
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP://小窗口抬起时触发
                        // A total travel of at most 5 px on both axes counts as a click; down at
                        // (200, 300) and up at (204, 297) gives sums 4 and -3, so clickFlag
                        // becomes true.
                        int sumX = (int) (event.getRawX() - touchDownRawX);
                        int sumY = (int) (event.getRawY() - touchDownRawY);
                        if (Math.abs(sumX) <= 5 && Math.abs(sumY) <= 5) {
                            clickFlag = true;
                        } else {
                            clickFlag = false;
                        }
                        //抬起的时候调用这个
                        v.layout(viewLeft, viewTop, viewRight, viewBottom);
                        break;
                }
                // Consuming every event keeps the whole gesture, from down through up, coming to
                // this listener.
                return true;
            }
        });
    }

    @Override
    public void onCaching(boolean start) {

    }

    @Override
    public void onPageSize(final int pageNum, int startStep, int pageSize) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls setPageVisible(false) on the document fragment each time page sizes
                // arrive; docFragment is already built by showFragment(0) in onCreate, before
                // joinLive runs in onStart.
                docFragment.setPageVisible(false);
            }
        });
    }

    @Override
    public void onReconnecting() {
        showToast("完了断线了。。。");
    }

    @Override
    public void onVideoBegin() {
    }

    @Override
    public void onAudioLevel(int level) {
        //可以对音量处理
    }

    @Override
    public void onScreenStatus(boolean screenOn) {

    }

    @Override
    public void onFileShare(int docId, String url, String fileName) {

    }

    @Override
    public void onFileShareDl(int docId, String url, String fileName) {

    }

    @Override
    public void onVideoDataNotify() {

    }

    @Override
    public void onVideoEnd() {
        showToast("直播结束");

    }

    @Override
    public void onMicNotify(int micState) {
        Log.e("TAG", "onMicNotifyonMicNotifyonMicNotify=" + micState);
        // State 1 acknowledges with true and returns; states 2 and 3 fall through to the negative
        // acknowledgement after the switch, state 3 also closing the mic, and any other state
        // returns without acknowledging.
        switch (micState) {
            case 1:// 允许打开
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                // inviteAck - true 打开
                player.inviteAck(inviteType, true, null);
                return;
            case 2:// 正在打开
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                break;
            case 3:// 打开状态
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                // 关闭麦克风
                player.openMic(this, false, null);
                break;
            default:
                return;
        }
        // inviteAck - false 关闭
        player.inviteAck(inviteType, false, null);
    }

    @Override
    public void onCameraNotify(int cameraState) {
        Log.e("TAG", "onCameraNotify=" + cameraState);
    }

    @Override
    public void onInvite(final int type, final boolean invite) {
        // Rebinds locVideo to the player and shows the dialog, both on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                player.setLocalVideoView(locVideo);
                showInviteDialog(type, invite);
            }
        });
    }

    /*
     * 邀请对话框
     */
    private void showInviteDialog(final int type, boolean invite) {
        // When invite is false the request is withdrawn: the local view is hidden and the devices
        // for that type are switched off.
        if (invite) {
            inviteType = type;
            String typeString;
            if (type == 1) {
                typeString = "音频";
            } else if (type == 2) {
                typeString = "视频";
            } else {
                typeString = "音视频";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ZshdLiveActivity.this)
                    .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            locVideo.setVisibility(View.VISIBLE);
                            // locVideo is shown before the acknowledgement; the devices open only
                            // when the acknowledgement reports success, otherwise openDevices
                            // closes them.
                            player.inviteAck(type, true, new OnTaskRet() {
                                @Override
                                public void onTaskRet(boolean isOk, int ret, String msg) {
                                    Log.e("TAG", "onTaskRet==" + isOk);
                                    Log.e("TAG", "onTaskRet==" + ret);
                                    Log.e("TAG", "onTaskRet==" + msg);
                                    openDevices(type, isOk);
                                }
                            });
                        }
                    }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining sends no acknowledgement; it only switches the devices for
                            // that type off.
                            openDevices(type, false);
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.setMessage("老师邀请你打开" + typeString);
            // Not cancelable, so the user must pick accept or decline.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            locVideo.setVisibility(View.GONE);
            showToast("你与老师断开连接");
            openDevices(type, false);
        }

    }

    // 打开/关闭 麦克风 摄像头
    private void openDevices(int type, boolean isOpen) {
        // Type 1 switches only the mic; type 2 and every other type switch both mic and camera, in
        // differing order.
        switch (type) {
            case 1:// 音频模式
                player.openMic(this, isOpen, null);
                break;
            case 2:// 视频模式
                player.openMic(this, isOpen, null);
                player.openCamera(this, isOpen, null);
                break;
            default:
                player.openCamera(this, isOpen, null);
                player.openMic(this, isOpen, null);
                break;
        }
    }


    @Override
    public void onRollcall(final int timeOut) {
        // The runnable keeps its own counter; with timeOut 3 it shows 3, 2 and 1 a second apart,
        // then on the fourth run writes 0, drops to -1 and dismisses at once with a negative
        // acknowledgement.
        handler.post(new Runnable() {
            private int time = timeOut;

            @Override
            public void run() {
                // Each roll call shows its own dialog; once the answer has closed it, the count stops.
                if (time == timeOut) {
                    time = timeOut;
                    showCountdown(timeOut);
                } else if (!countdownDialog.isShowing()) {
                    return;
                }
                timeText.setText(time + "");
                time--;
                if (time < 0) {
                    countdownDialog.dismiss();
                    sendRollcallAck(false);
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    private void showCountdown(int timeOut) {

        // A new dialog is built for each roll call and replaces the reference the countdown
        // runnable checks.
        countdownDialog = new Dialog(this, R.style.my_dialog);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(ZshdLiveActivity.this).inflate(
                R.layout.view_countdowntimer, null);
        // 签到
        answerText = layout.findViewById(R.id.text_answer);
        // 签时间
        timeText = layout.findViewById(R.id.texttime);
        // 添加
        countdownDialog.setContentView(layout);
        countdownDialog.setCanceledOnTouchOutside(false);
        Window window = countdownDialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full screen width, with the height taken from measuring the inflated layout
        // unconstrained.
        wl.width = getResources().getDisplayMetrics().widthPixels;
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        wl.height = layout.getMeasuredHeight();
        wl.alpha = 9.0f;
        window.setAttributes(wl);
        countdownDialog.show();
        // Answering sends a positive acknowledgement and dismisses, which makes the countdown stop
        // at its next tick without sending a negative one.
        answerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRollcallAck(true);
                countdownDialog.dismiss();
            }

        });
    }

    /*
     * 应答签到
     */
    private void sendRollcallAck(final boolean rollcallAck) {
        player.rollCallAck(rollcallAck, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean res, int id, String desc) {
                // A failed request gives the operation-failed text whatever was sent; on success
                // the text depends on whether a sign-in or a no-show was sent.
                showToast(res ? rollcallAck ? "您本次签到成功" : "您本次未签到" : "操作失败");
            }
        });
    }

    @Override
    public void onLiveInfo(LiveInfo arg) {
    }

    @Override
    public void onModuleFocus(int configType) {
    }

    @Override
    public void onLiveText(String callId, String args) {
    }

    @Override
    public void onSubject(String subject) {
    }

    @Override
    public void onRedBagTip(RewardResult result) {

    }

    @Override
    public void onLottery(int type, String sn) {
    }

    @Override
    public void onGetUserInfo(UserInfo[] userInfos) {
    }

    @Override
    public void onUserJoin(UserInfo userInfo) {
    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
    }

    @Override
    public void onUserLeave(UserInfo userInfo) {
    }

    @Override
    public void onRosterTotal(int total) {

    }

    @Override
    public void onErr(int errCode) {
        // Maps join and initialisation error codes to user messages; an unlisted code only logs,
        // and the toast repeats whatever errorMessage held before.
        switch (errCode) {
            case -107:
                errorMessage = "initparam参数不全，请联系客服";
                Log.e("TAG", "initparam参数不全，请联系客服");
                break;
            case -106:
                errorMessage = "webcast或training错误，请联系客服";
                break;
            case -104:
                errorMessage = "网络不可用，请检查网络连接正常后再试";
                break;
            case -103:
                errorMessage = "站点不可用，请联系客服";
                break;
            case -101:
                errorMessage = "请求超时，稍后重试";
                break;
            case -100:
                errorMessage = "域名不正确,请联系客服";
                break;
            case 0:
                errorMessage = "编号不存在，请联系客服";
                break;
            case 4:
                errorMessage = "口令错误，请联系客服";
                break;
            case 5:
                errorMessage = "站点登录帐号或登录密码错误";
                break;
            case -108:
                errorMessage = "第三方认证失败，请联系客服";
                break;
            default:

                Log.e("TAG", "错误：errCode==" + errCode);
                break;
        }
        showToast(errorMessage);
    }

    @Override
    public void onJoin(int errCode) {
        Log.e("TAG", "=onJoin=" + errCode);
        // Code 6 is handled as a successful join: on the UI thread it shows zshdNoRaiseAnds, hides
        // the video fragment's loading state and rebinds locVideo, and nothing happens if
        // videoFragment is null.
        switch (errCode) {
            case 6:
                if (videoFragment != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A join answered after the room was left finds the fragment unbound.
                            if (isDestroyed()) {
                                return;
                            }
                            Log.e("TAG", "加入成功。。。。");
                            zshdNoRaiseAnds.setVisibility(View.VISIBLE);
                            videoFragment.setLoadingVisible(false);
                            player.setLocalVideoView(locVideo);
                        }
                    });
                }
                break;

            case 7:
                errorMessage = "玩命加载中.....";
                break;
            case 8:
                errorMessage = "连接失败";
                break;
            case 10:
                errorMessage = "连接服务器失败";
                break;
            case 3:
                errorMessage = "连接超时请重新进入";
                break;
            case 11:
                Log.e("TAG", "直播还未开始");
                break;
            case 12:
                errorMessage = "人数已满";
                break;
            default:
                Log.e("TAG", "错误：errCode==" + errCode);

                break;
        }
        // Codes 6 and 11 show no toast; every other code, unlisted ones included, toasts
        // errorMessage, which may still hold an earlier text.
        if (errCode != 6 && errCode != 11) {
            showToast(errorMessage);
        }

    }

    @Override
    public void onVideoSize(int width, int height, boolean anchor) {
        Log.e("TAG", "onvideoSize+=" + width + "==" + height + "==" + anchor);
    }

    @Override
    public void onThirdVote(String url) {

    }

    @Override
    public void onIdcList(List<PingEntity> idcList) {
    }

    @Override
    public void onDocSwitch(int docId, String title) {
    }

    @Override
    public void onGotoPay(PayInfo info) {

    }

    @Override
    public void onRewordEnable(boolean fromChat, boolean picEnable) {

    }

    @Override
    public void onPublish(boolean publish) {
        showToast(publish ? "直播开始" : "直播暂停");
    }

    private void showToast(final String text) {

        // Posting to the UI thread lets any player callback call this directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(ZshdLiveActivity.this, text);
            }
        });
    }

    @Override
    public void onPublicMsg(BroadCastMsg bmsg) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Joins each time the activity starts, so coming back from the background calls join again
        // on the same player.
        joinLive();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: they take the player through their constructors, and
        // showFragment below builds them afresh.
        super.onCreate(null);
        setContentView(R.layout.activity_zshd);
        ButterKnife.bind(this);
        rbDocZshd.setVisibility(View.VISIBLE);
        rbChatZshd.setVisibility(View.VISIBLE);
        intent = getIntent();
        // The extra under key zshd must be present: joinLive, sendChatMessage and showFragment(2)
        // all read the entity.
        entity = (ZshdLive_Entity.EntityBean) intent.getSerializableExtra("zshd");
        player = new Player();
        layoutHelper = new ScreenLayoutHelper();
        // The local preview is set to 320x240 with hardware encoding and bound to the player
        // before any fragment receives the player.
        locVideo.setVideoSize(320, 240);
        locVideo.setHardEncode(true);
        locVideo.setZOrderMediaOverlay(true);
        player.setLocalVideoView(locVideo);
        fragmentManager = getSupportFragmentManager();
        // The video fragment is added first, then the document tab is shown as the default, each
        // in its own committed transaction.
        showFragment(2);
        showFragment(0);
        setupKeyboardListener();
        // Filled after the fragments are shown and read only on rotation.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //圆形按钮的选项
        rgZshd.setOnCheckedChangeListener(new CheckedChangeListener());
        //本地视频小窗口，可拖动
        initLocalVideo();
    }

    /**
     * 返回键
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves and releases the player and finishes, then still passes the key to
            // super; onDestroy later calls leave and release again.
            player.leave();
            player.release(this);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    private void setupKeyboardListener() {
        // 键盘显示和隐藏的监听
        zshdRlLiveComment.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // 获取当前界面可视部分
                        ZshdLiveActivity.this.getWindow().getDecorView()
                                .getWindowVisibleDisplayFrame(r);
                        // 获取屏幕的高度
                        int screenHeight = ZshdLiveActivity.this.getWindow().getDecorView()
                                .getRootView().getHeight();
                        // 屏幕高度减去可视高度即键盘的高度，在键盘没有弹出的时候，
                        // 此高度为0，
                        // 键盘弹出的时候为一个正数
                        boolean visible = (screenHeight - (r.bottom - r.top)) > screenHeight / 3;
                        // The keyboard counts as open when it covers more than a third of the root
                        // height; a root 1920 tall with a visible frame 1000 tall gives 920 > 640,
                        // so it is open.
                        if (visible) {
                            inputVisible = false;
                            zshdRlLiveComment.setVisibility(View.VISIBLE);

                        } else {
                            // When the keyboard closes, the early returns keep zshdNoRaiseAnds
                            // hidden in noChatDisplay or Word mode, so focus goes back to the
                            // input only when the keyboard is open or the chat tab shows.
                            inputVisible = true;
                            zshdRlLiveComment.setVisibility(View.GONE);
                            if ("noChatDisplay".equals(chatMode)) {
                                zshdNoRaiseAnds.setVisibility(View.GONE);
                                return;
                            } else if ("Word".equals(displayMode)) {
                                zshdNoRaiseAnds.setVisibility(View.GONE);
                                return;
                            } else {
                                zshdNoRaiseAnds.setVisibility(View.VISIBLE);
                            }
                        }
                        // 将焦点设置在输入框
                        etZshdComments.requestFocus();
                    }

                });
    }

    @Override
    public void onLeave(int reason) {
        // Maps leave reasons to messages; an unlisted reason toasts whatever errorMessage held
        // before.
        switch (reason) {
            case 1:
                errorMessage = "您已经退出直播间";
                break;
            case 2:
                errorMessage = "您已被踢出直播间";
                break;
            case 3:
                errorMessage = "连接超时，您已经退出直播间";
                break;
            case 4:
                errorMessage = "直播已经停止";
                break;
            case 14:
                errorMessage = "被踢出直播间（相同用户在其他设备上加入）";
                break;
            case 5:
                errorMessage = "您已退出直播间，请检查网络、直播间等状态";
                break;
        }
        showToast(errorMessage);
    }

    @Override
    protected void onDestroy() {
        // Releases with the application context, the same context passed to join.
        player.leave();
        player.release(getApplicationContext());
        super.onDestroy();
    }

    /**
     * Raw coordinates at ACTION_DOWN, used only to measure total travel at ACTION_UP.
     */
    private int touchDownRawX;
    private int touchDownRawY;
    /**
     * Raw coordinates of the previous touch event, the base for each move delta.
     */
    int lastRawX;
    int lastRawY;
    private int dragDeltaX;
    private int dragDeltaY;
    /**
     * Bounds computed during a drag and re-applied by ACTION_UP.
     */
    private int viewLeft;
    private int viewTop;
    private int viewRight;
    private int viewBottom;
    /**
     * Set once in initLocalVideo and used as the drag clamps.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Set on each release; true when the gesture moved at most 5 px on both axes.
     */
    private boolean clickFlag = true;
    private boolean heightMeasured = false;


}
