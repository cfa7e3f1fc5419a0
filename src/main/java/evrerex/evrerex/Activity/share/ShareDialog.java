/*
 * Builds a bottom popup for sharing a course to WeChat friends or Moments, and also provides a
 * storage-permission check and server calls that add or remove a course favorite. showSharePopup
 * stores the activity and course, creates a progress dialog, inflates and wires the popup, and
 * shows it. A choice in the popup fills the share parameters from the course, hands them to
 * ShareSDK with this object as listener, closes the popup and shows progress. ShareSDK's
 * onComplete, onError or onCancel then hides the progress and shows a toast. The favorite methods
 * run on their own, using GlobalConfig.userId and swapping the button icon on success.
 */
package evrerex.evrerex.Activity.share;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Entity.CoursePlayEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.PopupHelper;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：分享弹窗类
 */

public class ShareDialog implements PlatformActionListener   {
    private View shareView;
    private PopupWindow popupWindow;
    private TextView cancelView;
    private LinearLayout wxShareLayout;
    private LinearLayout momentsShareLayout;//微信朋友圈
    private Platform.ShareParams shareParams;
    /**
     * Set only by showSharePopup, and read by shareToPlatform and the share callbacks, so
     * showSharePopup must run before any share is attempted.
     */
    private CoursePlayEntity.EntityBean.CourseBean course;
    private Activity activity;

    /** 显示分享界面 */
    public void showSharePopup(Activity activity, CoursePlayEntity.EntityBean.CourseBean course){
        this.course = course;
        this.activity = activity;
        // A new dialog is created on each showing and tied to the given activity, so the callbacks
        // use the dialog from the latest popup.
        progressDialog = new ProgressDialog(activity);
        shareView = LayoutInflater.from(activity).inflate(R.layout.share_view,null);
        // The last argument makes the popup focusable, so it receives key events such as back
        // while shown.
        popupWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(shareView);
        new PopupHelper().setupPopup(activity, popupWindow, true);

        // Must follow the inflation above, because every view is looked up inside shareView.
        initViews();

        // Anchored to the activity's decor view with zero offsets, so the full-width popup sits
        // flush at the bottom of the window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** 初始化分享弹窗组件 */
    private void initViews() {
        shareParams = new Platform.ShareParams();
        wxShareLayout = shareView.findViewById(R.id.ll_wx_share);
        momentsShareLayout = shareView.findViewById(R.id.ll_moments_share);
        cancelView = shareView.findViewById(R.id.tv_share_cancel);

        wxShareLayout.setOnClickListener(new View.OnClickListener() {//微信好友分享
            @Override
            public void onClick(View view) {
                // The code string must match a branch in shareToPlatform, or nothing is shared.
                shareToPlatform("WX");
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the popup without sharing, and no progress dialog is shown.
                popupWindow.dismiss();
            }
        });
        momentsShareLayout.setOnClickListener(new View.OnClickListener() {//微信朋友圈分享
            @Override
            public void onClick(View view) {
                // Uses the Moments code, which selects the WechatMoments platform.
                shareToPlatform("PYQ");
            }
        });
    }

    /** sd卡读写权限 */
    private static String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * 检测是否已授予相应权限
     *
     * @param activity
     * Activity
     */
    public static void checkStoragePermission(Activity activity) {
        // Only WRITE_EXTERNAL_STORAGE is checked, but when it is missing, all three permissions in
        // the array are requested with request code 1. Any exception is printed and swallowed.
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created in showSharePopup and shared by shareToPlatform, which shows it, and the three
     * callbacks, which dismiss it.
     */
    private ProgressDialog progressDialog;

    /**
     * Both branches fill the same fields and differ only in the target platform. For example, a
     * course id of 12 gives the link GlobalConfig.server + "/front/couinfo/12". The logo value is
     * appended to the server address as it is. Any other code returns before anything is shown or
     * dismissed.
     */
    private void shareToPlatform(String plantForm) {
        Platform shareToPlantForm;//要分享到的平台
        if(plantForm.equals("WX")){//微信好友
            shareParams.setTitle(course.getTitle());
            shareParams.setText(course.getCourseName());
            shareParams.setUrl(GlobalConfig.server + "/front/couinfo/"+course.getCourseId());
            shareParams.setImageUrl(GlobalConfig.server+course.getLogo());
            shareParams.setShareType(4);//分享网页
            shareToPlantForm = ShareSDK.getPlatform(Wechat.NAME);
        }else if(plantForm.equals("PYQ")){//微信朋友圈
            shareParams.setTitle(course.getTitle());
            shareParams.setText(course.getCourseName());
            shareParams.setUrl(GlobalConfig.server + "/front/couinfo/"+course.getCourseId());
            shareParams.setImageUrl(GlobalConfig.server+course.getLogo());
            shareParams.setShareType(4);//分享网页
            shareToPlantForm = ShareSDK.getPlatform(WechatMoments.NAME);
        }else {
            return;
        }
        // The listener is registered before share() so that the result reaches this instance's
        // callbacks.
        shareToPlantForm.setPlatformActionListener(this);//注册分享回调
        shareToPlantForm.share(shareParams);//执行图文分享
        // The popup closes and progress appears as soon as share() returns, and only a callback
        // hides the progress again.
        popupWindow.dismiss();
        AppUtils.showProgress(progressDialog);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // All three callbacks follow the same pattern of dismissing the progress, then toasting
        // with the remembered activity, and differ only in the message.
        AppUtils.dismissProgress(progressDialog);
        AppUtils.showToast(activity, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        AppUtils.dismissProgress(progressDialog);
        AppUtils.showToast(activity, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        AppUtils.dismissProgress(progressDialog);
        AppUtils.showToast(activity, "取消分享");
    }

    /** 从服务器取消收藏 */
    public void removeFavorite(final Context context, int courseId , final ImageView collectionBtn) {
        // The userId parameter is filled from GlobalConfig.userId.
        OkHttpUtils
                .post()
                .url(GlobalConfig.server + "/webapp/user/deleteFaveorite?")
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .addParams("courseId", String.valueOf(courseId))
                .build()
                .execute(new StringCallback() {
                    // Reads "message" and "success" from the reply. If either key is missing or
                    // the body is not JSON, the exception is printed and no toast appears. On
                    // success the icon becomes details_collection, and the server message is
                    // toasted in both cases.
                    public void handleResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String msg = object.getString("message");
                            boolean flag = object.getBoolean("success");
                            if(flag == true){
                                collectionBtn.setImageResource(R.drawable.details_collection);
                                AppUtils.showToast(context,msg);
                            }else {
                                AppUtils.showToast(context,msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged, so the icon stays unchanged and the
                        // user sees no toast.
                        Log.e("TAG", "收藏联网失败=="+e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Delegates to handleResponse so parsing lives in one place.
                        handleResponse(response, id);
                    }
                });
    }

    /** 从服务器添加收藏 */
    public void addFavorite(final Context context, int courseId , final ImageView collectionBtn) {
        // Mirrors removeFavorite: a POST with userId and courseId as string parameters to the
        // create endpoint.
        OkHttpUtils
                .post()
                .url(GlobalConfig.server + "/webapp/user/createfavorites?")
                .addParams("userId", String.valueOf(GlobalConfig.userId))
                .addParams("courseId", String.valueOf(courseId))
                .build()
                .execute(new StringCallback() {
                    public void handleResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String msg = object.getString("message");
                            boolean flag = object.getBoolean("success");
                            if(flag == true){
                                // This success icon is the one that removeFavorite later replaces
                                // with details_collection.
                                collectionBtn.setImageResource(R.drawable.details_collection_tj);
                                AppUtils.showToast(context,msg);
                            }else {
                                AppUtils.showToast(context,msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As in removeFavorite, a failed request only writes to the log.
                        Log.e("TAG", "收藏联网失败=="+e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // All JSON handling happens in handleResponse.
                        handleResponse(response, id);
                    }
                });
    }

}
