package evrerex.evrerex.Server;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Utils.AppUtils;
import evrerex.evrerex.Utils.GlobalConfig;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the newest version of the app and tells the user when it is newer than the
 * installed one. Mode 0 (at start) says nothing else; mode 1 (from the settings) also says when the
 * app is up to date or the check failed.
 */
public class UpdateChecker {

    private Context context;
    private int mode;

    public UpdateChecker(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void checkForUpdate() {
        OkHttpUtils.post().url(GlobalConfig.server + "/webapp/appVersion")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        report("检查更新失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getBoolean("success")) {
                                report("检查更新失败");
                                return;
                            }
                            String latest = jsonObject.getJSONObject("entity").getString("versionName");
                            if (isNewer(latest, AppUtils.getVersionName(context))) {
                                AppUtils.showToast(context, "发现新版本 " + latest);
                            } else {
                                report("已是最新版本");
                            }
                        } catch (JSONException e) {
                            report("检查更新失败");
                        }
                    }
                });
    }

    /** Says text only when the user asked for the check. */
    private void report(String text) {
        if (mode == 1) {
            AppUtils.showToast(context, text);
        }
    }

    /**
     * True when version latest is above current, comparing the dot-separated numbers one by one
     * ("1.10" is above "1.9", "1.0" equals "1"); a part counts by its leading digits.
     */
    private static boolean isNewer(String latest, String current) {
        String[] latestParts = latest.split("\\.");
        String[] currentParts = current.split("\\.");
        for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
            int latestNumber = i < latestParts.length ? number(latestParts[i]) : 0;
            int currentNumber = i < currentParts.length ? number(currentParts[i]) : 0;
            if (latestNumber != currentNumber) {
                return latestNumber > currentNumber;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
