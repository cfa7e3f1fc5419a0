/*
 * Hosts four bottom tabs in one container and shows one fragment at a time. The RadioGroup
 * listener maps the checked button to an index and calls showTab, which creates and adds each
 * fragment once, then only hides and shows them inside a single transaction. showCourse swaps in a
 * course fragment built with an index before the course button is checked. Back first returns to
 * the home tab, and a second press within two seconds exits. onPause warns and starts AlarmService
 * unless back or home was pressed first.
 */
package evrerex.evrerex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import evrerex.evrerex.Activity.privacyprotocol.PrivacyProtocolActivity;
import evrerex.evrerex.Fragment.Main.HomeFragment;
import evrerex.evrerex.Fragment.Main.LiveFragment;
import evrerex.evrerex.Fragment.Main.MeFragment;
import evrerex.evrerex.Fragment.Main.courseFragment;
import evrerex.evrerex.R;
import evrerex.evrerex.Server.AlarmService;
import evrerex.evrerex.Server.UpdateChecker;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.Utils.ProtocolDialog;

public class MainActivity extends FragmentActivity {
    /**
     * Read by onPause. This class only ever assigns false, so once cleared it stays false for the
     * rest of the activity's life.
     */
    private boolean warnOnPause = true;
    /**
     * True for two seconds after a first back press on the home tab; a second back press in that
     * window falls through to the default handling.
     */
    private boolean exitPending = false;

    private UpdateChecker updateChecker;
    /**
     * Holds the transaction of the current showTab call, which hideFragments adds its hides to, so
     * it is only meaningful between beginTransaction and commit.
     */
    private FragmentTransaction transaction;
    private HomeFragment homeFragment;
    private courseFragment courseFrag;
    private LiveFragment liveFragment;
    private MeFragment meFragment;
    private RadioGroup radioGroup;
    /**
     * Index of the shown tab, set by the radio listener after showTab; back reads it to choose
     * between going home and exiting.
     */
    private int tabIndex;
    /**
     * Last radio id the listener handled; it starts at 0, which is no resource id, so the first
     * real change always switches.
     */
    private int checkedId = 0;
    // true when courseFrag still has to be added to the container
    private boolean courseNeedsAdd = true;

    private void checkPrivacy() {
        // The agreement dialog keeps appearing on each start until the flag has been stored as
        // true.
        boolean isShow = PrefUtils.getBoolean(MainActivity.this, "isShow");
        if (!isShow) {
            ProtocolDialog dialog = new ProtocolDialog(MainActivity.this);
            dialog.setOnButtonClickListener(new ProtocolDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(int clickId) {
                    // The content link only opens the full privacy text and stores nothing; any
                    // other button records acceptance.
                    if (clickId == R.id.protocol_contend_tv) {
                        startActivity(new Intent(MainActivity.this, PrivacyProtocolActivity.class));
                    } else {
                        PrefUtils.putBoolean(MainActivity.this, "isShow", true);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Empty stored values keep the current GlobalConfig values. The stored user id must be a plain
     * integer, or parseInt throws NumberFormatException during onCreate.
     */
    private void loadSettings() {
        // The keys contain GlobalConfig.server, so a different server value reads a separate set
        // of stored user fields.
        String userId = PrefUtils.getString(this, GlobalConfig.server + "/webapp/login?&account=&password=ID");
        String userName = PrefUtils.getString(this, GlobalConfig.server + "/webapp/login?&account=&password=NAME");
        String userAvatar = PrefUtils.getString(this, GlobalConfig.server + "/webapp/login?&account=&password=NAMEIMG");

        if (!TextUtils.isEmpty(userId)) {
            GlobalConfig.userId = Integer.parseInt(userId);
        }
        if (!TextUtils.isEmpty(userName)) {
            GlobalConfig.userName = userName;
        }
        if (!TextUtils.isEmpty(userAvatar)) {
            GlobalConfig.userAvatar = userAvatar;
        }
    }

    private void hideFragments() {
        // Hides every tab fragment created so far, so only the one showTab then shows is visible;
        // fragments not yet created are null and skipped.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (courseFrag != null) {
            transaction.hide(courseFrag);
        }
        if (liveFragment != null) {
            transaction.hide(liveFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    /**
     * Replaces courseFrag with a fresh instance and marks it for adding; checking the course
     * button lets the radio listener call showTab(1), which adds and shows it.
     */
    public void showCourse(int index) {
        courseNeedsAdd = true;
        courseFrag = new courseFragment(index);
        radioGroup.check(R.id.rb_course);
    }

    /**
     * 切换Fragment
     */
    public void showTab(int index) {
        transaction = getSupportFragmentManager().beginTransaction();
        hideFragments();
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_main_content, homeFragment);
                }
                transaction.show(homeFragment);
                break;
            case 1:
                // Example: the first tap on the course tab creates courseFragment(3) and adds it;
                // after showCourse(5) the new instance has courseNeedsAdd true, so the else branch
                // adds it once and clears the flag, and later visits only show it.
                if (courseFrag == null) {
                    courseNeedsAdd = false;
                    courseFrag = new courseFragment(3);
                    transaction.add(R.id.fl_main_content, courseFrag);
                } else {
                    if (courseNeedsAdd) {
                        courseNeedsAdd = false;
                        transaction.add(R.id.fl_main_content, courseFrag);
                    }
                }
                transaction.show(courseFrag);
                break;
            case 2:
                if (liveFragment == null) {
                    liveFragment = new LiveFragment();
                    transaction.add(R.id.fl_main_content, liveFragment);
                }
                transaction.show(liveFragment);
                break;
            case 3:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.fl_main_content, meFragment);
                }
                transaction.show(meFragment);
                break;
        }
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去除保存的Fragment状态
        if (savedInstanceState != null) {
            // Must run before super.onCreate so the fragment manager restores no old tab fragments
            // that the null fields would not track; showTab then builds fresh ones.
            savedInstanceState.remove("android:support:fragments");
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        radioGroup = findViewById(R.id.rg_bottom_tag);
        // Checked before the listener is attached, so this fires no showTab; the home tab is shown
        // directly below.
        radioGroup.check(R.id.rb_home);
        updateChecker = new UpdateChecker(this, 0);
        //wifi网络连接提示
        PrefUtils.putBoolean(this, "wifi", true);
        showTab(0);
        loadSettings();
        if (savedInstanceState == null) {
            // The update check runs only on a fresh start, not when the activity is recreated with
            // saved state.
            updateChecker.checkForUpdate();
        }
        radioGroup.setOnCheckedChangeListener(new OnTabCheckedListener());
        //隐私检测
        checkPrivacy();
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first press (repeat count 0) of back or home clears warnOnPause, so the next onPause
        // shows no overlay warning.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (event.getRepeatCount() == 0) {
                warnOnPause = false;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tabIndex != 0) {
                tabIndex = 0;
                showTab(tabIndex);
                radioGroup.check(R.id.rb_home);
                return true;
            } else {
                if (!exitPending) {
                    exitPending = true;
                    Toast.makeText(MainActivity.this, "再次点击退出程序", Toast.LENGTH_SHORT).show();

                    // Clears exitPending after 2000 ms, closing the window in which a second back
                    // press exits.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitPending = false;
                        }
                    }, 2000);
                    return true;
                }
            }
        }
        // Reached for other keys and for a back press on the home tab while exitPending is true,
        // so the default handling closes the activity.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * RadioGroup监听
     */
    class OnTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Repeats of the last handled id are ignored; the id is stored before mapping, so an
            // unknown id, which returns in the default case without switching, also becomes the
            // last handled one.
            if (MainActivity.this.checkedId != checkedId) {
                MainActivity.this.checkedId = checkedId;
                int index = 0;
                switch (checkedId) {
                    case R.id.rb_home:
                        index = 0;
                        break;
                    case R.id.rb_course:
                        index = 1;
                        break;
                    case R.id.rb_live:
                        index = 2;
                        break;
                    case R.id.rb_me:
                        index = 3;
                        break;
                    default:
                        return;
                }

                showTab(index);
                tabIndex = index;
            }
        }
    }

    @Override
    protected void onPause() {
        // Back and home presses in onKeyDown clear warnOnPause.
        if (warnOnPause) {
            // Warns that the page has been covered and starts AlarmService, on every pause until a
            // back or home press has cleared the flag.
            Toast.makeText(getApplicationContext(), "当前页面也被覆盖，请确认当前环境是否安全", Toast.LENGTH_SHORT).show();
            startService(new Intent(this, AlarmService.class));
        }
        super.onPause();
    }

}
