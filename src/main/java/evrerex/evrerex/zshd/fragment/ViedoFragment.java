/*
 * Shows a live-class video feed from a Gensee Player in a fragment, with a top bar and a right bar
 * of controls that hide on their own and toggle when the video is tapped. The Player, teacher name
 * and TabListener come in through the constructor. onCreateView binds the views and gives the
 * video view to the player, and onActivityCreated schedules the first auto-hide. onViewClicked
 * handles every control: switching to the document tab, toggling video and audio together,
 * flipping the screen orientation, raising or lowering a hand, and opening an exit dialog that
 * leaves and releases the player. Bar visibility changes go through controlsHandler, while the
 * hand-raise countdown ring is driven from a background thread.
 */
package evrerex.evrerex.zshd.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gensee.player.Player;
import com.gensee.view.GSVideoView;

import evrerex.evrerex.R;
import evrerex.evrerex.View.RoundProgress;
import evrerex.evrerex.zshd.listener.TabListener;

/**
 * Lint's check against fragments with non-default constructors is suppressed because the player,
 * teacher name and listener are passed through the three-argument constructor instead of through
 * arguments.
 */
@SuppressLint("ValidFragment")
public class ViedoFragment extends Fragment {

    @BindView(R.id.imvideoview)
    GSVideoView mGSViedoView;
    @BindView(R.id.iv_close_zshd)
    ImageView ivCloseZshd;
    @BindView(R.id.tv_teacher_zshd)
    TextView tvTeacherZshd;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    Unbinder unbinder;
    @BindView(R.id.zshd_iv_raise_hands)
    ImageView zshdIvRaiseHands;
    @BindView(R.id.zshd_rl_Progress)
    RelativeLayout zshdRlProgress;
    @BindView(R.id.iv_close_video_zshd)
    ImageView ivCloseVideoZshd;
    @BindView(R.id.iv_full_zshd)
    ImageView ivFullZshd;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.iv_return_zshd)
    ImageView ivReturnZshd;
    @BindView(R.id.zshd_loadingprogress)
    ProgressBar zshdLoadingprogress;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.zshd_rpHomeProgerss)
    RoundProgress zshdRpHomeProgerss;
    @BindView(R.id.iv_doc_video)
    ImageView ivDocVideo;
    private View rootView;
    private Player player;
    private String teacherName;
    /**
     * True while video and audio are off as far as the toggle knows, so the first tap on the
     * close-video button turns both on.
     */
    private boolean videoDisabled = true;
    /**
     * These are the message codes for controlsHandler.
     */
    private final int hideControlsWhat = 11;
    private final int showControlsWhat = 22;

    private TabListener liveController;

    private Animation topShowAnim;// 上部分动画
    private Animation topHideAnim;// 上部分动画
    private Animation rightShowAnim; // 右部分动画
    private Animation rightHideAnim; // 右部分动画
    private Dialog exitDialog;// 退出对话框
    private Button cancelButton; // 取消按钮
    private Button confirmButton; // 确定按钮
    /**
     * Holds the requested state of the bars, not the state of the animation, because it is flipped
     * before the matching message is sent.
     */
    private boolean controlsShown = true;

    /**
     * A no-argument Handler uses the looper of the thread that creates the fragment, which is the
     * main thread in normal use. The hide branch checks rlRight for null because a delayed hide
     * can arrive after onDestroyView has unbound the views.
     */
    private Handler controlsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case hideControlsWhat:
                    if (rlRight != null) {
                        rlRight.setVisibility(View.GONE);
                        rlTop.setVisibility(View.GONE);
                        rlTop.startAnimation(topShowAnim);
                        rlRight.startAnimation(rightShowAnim);
                    }
                    break;
                case showControlsWhat:
                    rlRight.setVisibility(View.VISIBLE);
                    rlTop.startAnimation(topHideAnim);
                    rlRight.startAnimation(rightHideAnim);
                    rlTop.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Builds a new modal dialog on each call, as wide as the screen and as tall as the measured
     * layout; a tap outside does not close it.
     */
    private void showExitDialog() {
        exitDialog = new Dialog(getActivity(), R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.zshd_cose_live, null);

        cancelButton = root.findViewById(R.id.bt_live_cancel_zshd);
        confirmButton = root.findViewById(R.id.bt_login_determine_zshd);

        exitDialog.setContentView(root);
        exitDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = exitDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        // The dialog spans the full screen width. UNSPECIFIED specs let the height wrap the
        // inflated content.
        lp.width = d.widthPixels;
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        exitDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        // Confirming dismisses the dialog, then leaves the session and releases the player before
        // finishing the host activity.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                player.leave();
                player.release(getActivity());


                getActivity().finish();
            }
        });
    }

    /**
     * When the fragment is attached, only the video view's visibility changes. When it is not
     * attached, the views may be unbound, so the player gets videoSet(true) instead, whatever
     * value visible has.
     */
    public void setVideoVisible(boolean visible) {

        if (isAdded()) {
            mGSViedoView.setVisibility(visible ? View.VISIBLE : View.GONE);

        } else {
            player.videoSet(true);
        }
    }

    public void setLoadingVisible(boolean visible) {
        zshdLoadingprogress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the bars are showing, they are hidden 3000 ms from now. controlsShown turns false at
        // once, so a tap within those 3 seconds sends a show message rather than a hide.
        if (controlsShown) {
            controlsHandler.sendEmptyMessageDelayed(hideControlsWhat, 3000);
            controlsShown = false;
        }

        tvTeacherZshd.setText(teacherName);
    }

    public ViedoFragment() {
    }

    public ViedoFragment(Player player, String teacherName, TabListener liveController) {
        this.player = player;
        this.teacherName = teacherName;
        this.liveController = liveController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.imviedo, null);
        // Binding must come before any use of the annotated fields such as rlTop. setAlpha(150)
        // makes the top bar's background about 59% opaque (150 of 255).
        unbinder = ButterKnife.bind(this, rootView);
        rlTop.getBackground().setAlpha(150);

        player.setGSVideoView(mGSViedoView);

        Log.e("TAG", "onCreateView");

        // Only controlsHandler uses these four animations, so they must be loaded before it
        // handles any show or hide message.
        topShowAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.top_live_zshd);

        topHideAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.top_live_zshd_nodisplay);
        rightShowAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.right_live_zshd);

        rightHideAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.right_live_zshd_nodisplay);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        Log.e("TAG", "这个走没有。。。。");
        super.onDestroyView();
        // After unbind, every bound view field is null, so anything that runs later, such as a
        // delayed handler message or the progress thread, has to cope with that.
        unbinder.unbind();
    }

    @OnClick({R.id.imvideoview, R.id.iv_close_zshd, R.id.zshd_iv_raise_hands, R.id.iv_close_video_zshd, R.id.iv_full_zshd,
            R.id.iv_return_zshd,R.id.iv_doc_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_doc_video:
                liveController.onTabSwitched("DOC");
                break;
            case R.id.iv_audio:
                if (controlsShown) {
                    controlsShown = false;
                    controlsHandler.sendEmptyMessage(hideControlsWhat);
                } else {
                    controlsShown = true;
                    controlsHandler.sendEmptyMessage(showControlsWhat);
                }
                break;
            // A tap on the video toggles both bars: controlsShown flips first, then the handler
            // hides or shows them.
            case R.id.imvideoview:
                if (controlsShown) {
                    controlsShown = false;
                    controlsHandler.sendEmptyMessage(hideControlsWhat);
                } else {
                    controlsShown = true;
                    controlsHandler.sendEmptyMessage(showControlsWhat);
                }
                break;
            case R.id.iv_close_zshd:
                showExitDialog();
                break;
            case R.id.iv_close_video_zshd:

                // Video and audio switch together, and ivAudio is shown only while they are on.
                // With videoDisabled true, a tap enables both and sets the video icon; the next
                // tap disables both and sets video_down.
                if (player != null) {
                    if (videoDisabled == true) {
                        videoDisabled = false;
                        player.videoSet(true);
                        player.audioSet(true);
                        ivAudio.setVisibility(View.VISIBLE);
                        ivCloseVideoZshd.setImageResource(R.drawable.video);
                    } else {
                        videoDisabled = true;
                        ivAudio.setVisibility(View.GONE);
                        player.audioSet(false);
                        player.videoSet(false);
                        ivCloseVideoZshd.setImageResource(R.drawable.video_down);
                    }
                }
                break;

            case R.id.iv_full_zshd:

                // The requested orientation, not the current one, picks the branch. A fixed or
                // sensor portrait request switches to sensor landscape and puts the return button
                // in place of the close button. Any other value, such as the unspecified value -1,
                // goes back to sensor portrait.
                this.liveController.onTabPicked("VIDEO");
                int orientation = getActivity().getRequestedOrientation();
                Log.e("TAG", "Video==orientation====" + orientation);
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    ivCloseZshd.setVisibility(View.GONE);
                    ivReturnZshd.setVisibility(View.VISIBLE);

                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    ivCloseZshd.setVisibility(View.VISIBLE);
                    ivReturnZshd.setVisibility(View.GONE);

                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }


                break;
            case R.id.iv_return_zshd:
                ivCloseZshd.setVisibility(View.VISIBLE);
                ivReturnZshd.setVisibility(View.GONE);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;

            case R.id.zshd_iv_raise_hands:
                // handLowered true means this tap raises the hand: progressValue 100 makes the
                // runnable count the ring down from 100 to 0 over about 10 seconds. Lowering sets
                // progressValue to 0, so the runnable only resets the ring to 100.
                if (handLowered == true) {
                    handLowered = false;
                    progressValue = 100;
                    new Thread(progressRunnable).start();
                    player.handUp(true, null);
                } else {
                    handLowered = true;
                    progressValue = 0;
                    new Thread(progressRunnable).start();
                    player.handUp(false, null);
                }
                break;

        }
    }

    //处理举手

    private boolean handLowered = true;

    /**
     * Each tap starts this on its own thread. The ring is reset to 100 of 100, then lowered by one
     * for each of progressValue steps, with a 100 ms pause per step. postInvalidate is used
     * because this is not the UI thread. Example: progressValue 100 gives 100 steps, about 10
     * seconds, ending at 0.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // A local copy: unbind clears the field while this thread may still run, or before it
            // starts.
            RoundProgress zshdRpHomeProgerss = ViedoFragment.this.zshdRpHomeProgerss;
            if (zshdRpHomeProgerss == null) {
                return;
            }
            zshdRpHomeProgerss.setProgress(100);
            zshdRpHomeProgerss.setMax(100);
            for (int i = 0; i < progressValue; i++) {
                int progress = zshdRpHomeProgerss.getProgress() - 1;
                zshdRpHomeProgerss.setProgress(progress);
                SystemClock.sleep(100);
                zshdRpHomeProgerss.postInvalidate();
            }
            // Once the countdown reaches 0, the ring returns to full and progressValue is cleared.
            if (zshdRpHomeProgerss.getProgress() == 0) {
                progressValue = 0;
                zshdRpHomeProgerss.setProgress(100);
                zshdRpHomeProgerss.setMax(100);
            }
        }
    };


    /**
     * Number of 100 ms countdown steps for progressRunnable; the click handler writes it and the
     * worker thread reads it.
     */
    private int progressValue;



}
