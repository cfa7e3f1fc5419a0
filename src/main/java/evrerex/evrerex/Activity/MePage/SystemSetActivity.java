/*
 * Runs a settings screen. initUi sets the title, shows the size of the app cache directory,
 * registers the activity as the switch listener and shows the version name. onViewClicked sends
 * row taps to finish, to the clear-cache popup, to the feedback, about or protocol screens, or to
 * a new UpdateChecker. The popup is inflated again on each open and its buttons are wired by
 * initPopupViews. Confirming passes the cache path to AppUtils.deleteFile and blanks the size
 * text. Switch changes arrive in onSwitchChanged and are stored in PrefUtils under "wifi".
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evrerex.evrerex.Activity.privacyprotocol.PrivacyProtocolActivity;
import evrerex.evrerex.R;
import evrerex.evrerex.Server.UpdateChecker;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.Utils.PopupHelper;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.View.SlideSwitchButton;

import java.io.File;

/**
 * 描述       系统设置页面
 */
public class SystemSetActivity extends AppCompatActivity implements SlideSwitchButton.SlideListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_digital)
    TextView tvDigital;
    @BindView(R.id.rl_remove)
    RelativeLayout rlRemove;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_protocol)
    RelativeLayout rlProtocol;
    @BindView(R.id.bt_wifi)
    SlideSwitchButton btWifi;
    /**
     * Cache size in bytes from AppUtils.getDirSize; cacheSizeText is its formatted form shown in
     * tvDigital.
     */
    private long cacheSize;
    private String cacheSizeText;
    /**
     * Kept so the popup's confirm button can pass the same directory to AppUtils.deleteFile.
     */
    private File cacheDir;
    private TextView popupTitle;
    private TextView popupPrompt;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * popupWindow and popupView are replaced each time the clear-cache popup opens; the button
     * listeners read whichever pair is current.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private UpdateChecker updateChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        ButterKnife.bind(this);
        initUi();
    }

    /**
     * Any exception while measuring the cache is swallowed, so tvDigital keeps its layout text and
     * the rest of the setup still runs.
     */
    private void initUi() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统设置");
        try {
            cacheDir = this.getCacheDir();
            cacheSize = AppUtils.getDirSize(cacheDir);
            cacheSizeText = AppUtils.formatFileSize(cacheSize);
            tvDigital.setText(cacheSizeText);
        } catch (Exception e) {

        }
        // The activity implements SlideListener, so toggles of btWifi come back through
        // onSwitchChanged.
        btWifi.setSlideListener(this);
        tvUpdate.setText(AppUtils.getVersionName(this));
    }

    @OnClick({R.id.iv_back, R.id.rl_remove, R.id.rl_feedback, R.id.rl_update, R.id.rl_about, R.id.rl_protocol, R.id.bt_wifi})
    public void onViewClicked(View view) {
        // A single Intent is built per click and given a target class only in the feedback and
        // about branches.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_remove:
                showClearCachePopup();
                break;
            case R.id.rl_feedback:
                intent.setClass(SystemSetActivity.this, OpinionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_update:
                //检查更新
                updateChecker = new UpdateChecker(this,1);
                updateChecker.checkForUpdate();
                break;
            case R.id.rl_about:
                intent.setClass(SystemSetActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_protocol:
                //协议页面
                startActivity(new Intent(SystemSetActivity.this, PrivacyProtocolActivity.class));
                break;
        }
    }

    /**
     * 清空缓存
     */
    private void showClearCachePopup() {
        // The popup is inflated with a null root and sized by the PopupWindow constructor: full
        // width, content height, and focusable, so it receives touches and the back key.
        popupView = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        // PopupHelper sets up the window before it is shown.
        new PopupHelper().setupPopup(this, popupWindow, true);
        // Must follow the inflate, because initPopupViews looks up its views inside popupView.
        initPopupViews();
        // The decor view only supplies the window token; the popup is centred with no offset.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void initPopupViews() {
        popupTitle = popupView.findViewById(R.id.tv_tilte_papa);
        popupPrompt = popupView.findViewById(R.id.tv_prompt);
        popupTitle.setText("清空缓存");
        popupPrompt.setText("确定清空？");
        cancelButton = popupView.findViewById(R.id.bt_login_cancel);
        confirmButton = popupView.findViewById(R.id.bt_login_determine);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The deletion uses the directory captured in initUi.
                AppUtils.deleteFile(cacheDir.getAbsolutePath(), true);
                // The size text is blanked rather than measured again after deleting.
                tvDigital.setText("");
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onSwitchChanged(boolean open, View view) {
        Log.e("TAG", "i====sOpen===" + open);
        // Only bt_wifi is handled; toggles from any other view are ignored.
        switch (view.getId()) {
            case R.id.bt_wifi:
                // Stores the switch position as a boolean under the key "wifi".
                PrefUtils.putBoolean(this, "wifi", open);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }
}
