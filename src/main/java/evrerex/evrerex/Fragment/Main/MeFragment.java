/*
 * Login state and the avatar path are read at display time from GlobalConfig and PrefUtils, so
 * this screen holds none of that state itself. showUser redraws the header whenever the fragment
 * loads its data, after a logout, and when a "Login" event arrives through EventBus. onClick sends
 * settings and logout past the login check, sends everything else to the login page while userId
 * is 0 or less, and opens the matching page otherwise. Logout clears the GlobalConfig fields and
 * overwrites the saved login strings, then redraws.
 */
package evrerex.evrerex.Fragment.Main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import evrerex.evrerex.Activity.MePage.AssociatorActivity;
import evrerex.evrerex.Activity.MePage.HideImageActivity;
import evrerex.evrerex.Activity.MePage.LoginPageActivity;
import evrerex.evrerex.Activity.MePage.MeAccountActivity;
import evrerex.evrerex.Activity.MePage.MeCouponsActivity;
import evrerex.evrerex.Activity.MePage.MeCourseActivity;
import evrerex.evrerex.Activity.MePage.MeMessageActivity;
import evrerex.evrerex.Activity.MePage.MyCollectionActivity;
import evrerex.evrerex.Activity.MePage.MyCourseCardActivity;
import evrerex.evrerex.Activity.MePage.MyOrderActivity;
import evrerex.evrerex.Activity.MePage.SystemSetActivity;
import evrerex.evrerex.Base.BaseFragment;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.PopupHelper;
import evrerex.evrerex.Utils.PrefUtils;
import evrerex.evrerex.Utils.pair.StringPair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: the user's name and avatar (or a way to log in), an entry to each Me screen, and logging
 * out. Every entry but the settings needs a login; a logged-out user is sent to the login page.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every id in this array gets this fragment as its click listener, so a new entry needs an id
     * here and a case in onClick.
     */
    private static final int[] ENTRIES = {R.id.ll_me_head, R.id.tv_me_course, R.id.tv_me_live, R.id.tv_me_order,
            R.id.tv_me_coupons, R.id.tv_me_account, R.id.tv_me_message, R.id.tv_me_collection, R.id.tv_me_card,
            R.id.tv_me_associator, R.id.tv_me_set, R.id.tv_exit_login};
    /**
     * Prefix for preference keys: server + this + "ID", "NAME" or "NAMEIMG". Because of this,
     * saved login values differ per server address.
     */
    private static final String LOGIN_KEY = "/webapp/login?&account=&password=";
    private View view;
    private ImageView ivHead;
    private TextView tvName;
    private PopupWindow popupWindow;

    @Override
    public View createContentView() {
        // The views are found once here and kept, so showUser and the popup can use them later.
        view = View.inflate(context, R.layout.fragment_me, null);
        ivHead = view.findViewById(R.id.iv_me_head);
        tvName = view.findViewById(R.id.tv_me_name);
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The guard stops a second register call when the content view is built again, which
        // EventBus would reject because the fragment is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void initData() {
        showUser();
    }

    private void showUser() {
        // Login is judged by userId alone, not by GlobalConfig.isLogin.
        boolean login = GlobalConfig.userId > 0;
        // A cleared or missing key reads "", which sends the code to the default avatar below.
        String img = PrefUtils.getString(context, GlobalConfig.server + LOGIN_KEY + "NAMEIMG");
        tvName.setText(login ? GlobalConfig.userName : "登录/注册");
        view.findViewById(R.id.tv_exit_login).setVisibility(login ? View.VISIBLE : View.GONE);
        // The saved avatar is a path relative to the server, so it is prefixed with
        // GlobalConfig.server. dontAnimate keeps the placeholder-to-image swap from cross-fading.
        if (login && !TextUtils.isEmpty(img)) {
            Glide.with(this).load(GlobalConfig.server + img).placeholder(R.drawable.head_img).error(R.drawable.head_img).dontAnimate().into(ivHead);
        } else {
            ivHead.setImageResource(R.drawable.head_img);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Settings and logout are handled before the login check, so they work for a logged-out
        // user.
        switch (v.getId()) {
            case R.id.tv_me_set:
                intent.setClass(context, SystemSetActivity.class);
                startActivity(intent);
                return;
            case R.id.tv_exit_login:
                showExitPopup();
                return;
        }
        // Any other entry falls through to here. With no user it opens the login page and skips
        // the second switch.
        if (GlobalConfig.userId <= 0) {
            startActivity(new Intent(context, LoginPageActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.ll_me_head:
                intent.setClass(context, HideImageActivity.class);
                break;
            case R.id.tv_me_course:
            case R.id.tv_me_live:
                intent.setClass(context, MeCourseActivity.class);
                // Both entries open the same page and are told apart by the extra: 1 for courses,
                // 2 for live (for example, tv_me_live gives 2).
                intent.putExtra("mecourse", v.getId() == R.id.tv_me_course ? 1 : 2);
                break;
            case R.id.tv_me_order:
                intent.setClass(context, MyOrderActivity.class);
                break;
            case R.id.tv_me_coupons:
                intent.setClass(context, MeCouponsActivity.class);
                break;
            case R.id.tv_me_account:
                intent.setClass(context, MeAccountActivity.class);
                break;
            case R.id.tv_me_message:
                intent.setClass(context, MeMessageActivity.class);
                break;
            case R.id.tv_me_collection:
                intent.setClass(context, MyCollectionActivity.class);
                break;
            case R.id.tv_me_card:
                intent.setClass(context, MyCourseCardActivity.class);
                break;
            case R.id.tv_me_associator:
                intent.setClass(context, AssociatorActivity.class);
                break;
        }
        // Every id in ENTRIES other than the two handled above has a case, so the intent always
        // has a target here.
        startActivity(intent);
    }

    /**
     * 退出登录: confirmation clears the user and the saved login.
     */
    private void showExitPopup() {
        // A new popup is built on each tap; the field only keeps the latest one so the buttons can
        // dismiss it.
        View popupView = LayoutInflater.from(context).inflate(R.layout.exit_login_papawin, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With dim set, PopupHelper darkens the activity and restores it when the popup is
        // dismissed, whether by a button or by an outside touch.
        new PopupHelper().setupPopup(getActivity(), popupWindow, true);
        ((TextView) popupView.findViewById(R.id.tv_tilte_papa)).setText("退出登录");
        ((TextView) popupView.findViewById(R.id.tv_prompt)).setText("确定退出？");
        popupView.findViewById(R.id.bt_login_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.bt_login_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four in-memory login fields are reset, and userId 0 is what the rest of this
                // class treats as logged out.
                GlobalConfig.userId = 0;
                GlobalConfig.userName = null;
                GlobalConfig.userAvatar = null;
                GlobalConfig.isLogin = false;
                // The saved values are overwritten with "" rather than removed, and PrefUtils
                // reads a missing string as "" too.
                for (String key : new String[]{"ID", "NAME", "NAMEIMG"}) {
                    PrefUtils.putString(context, GlobalConfig.server + LOGIN_KEY + key, "");
                }
                popupWindow.dismiss();
                showUser();
            }
        });
        // Centred over the fragment's root view, which must already be attached.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /** A login from any screen ("Login") shows the new user. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringPair pair) {
        // Only the "Login" value matters. The view check keeps showUser from running before
        // createContentView has found its views.
        if (TextUtils.equals(pair.second, "Login") && view != null) {
            showUser();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in createContentView, so the fragment gets no more events once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
