/*
 * Stateless static helpers for toasts, progress dialogs, units, formatting, file sizes and
 * deletion, and the version name.
 */
package evrerex.evrerex.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.webkit.URLUtil;
import android.widget.Toast;

import evrerex.evrerex.MyAppliction;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the pages.
 */
public class AppUtils {

    /** Shows a short toast. */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showProgress(ProgressDialog dialog) {
        // Null dialogs are ignored, and show is skipped when the dialog is already up;
        // dismissProgress mirrors this.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissProgress(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 2.625 gives 7.875 + 0.5
        // = 8.375, so 8 px. It uses the system density, not a Context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(int colorResId) {
        // Relies on MyAppliction.context, which is only set once the application's onCreate has
        // run.
        return ContextCompat.getColor(MyAppliction.context, colorResId);
    }

    /** A time in milliseconds as "HH:mm"; anything else is returned as it is. */
    public static String formatTime(String time) {
        try {
            // The text is parsed as epoch milliseconds and shown in the device's time zone. A null
            // or non-numeric text also throws NumberFormatException, so it comes back unchanged.
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /** The size in bytes of a file, or of all the files under a folder. */
    public static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read, and such a folder counts as 0
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /** Bytes as "512B", "1.50KB", "2.00MB" or "1.00GB". */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Units step by 1024: 1536 gives 1536 / 1024 = 1.5, so "1.50KB". The int limits fit, since
        // 1024^3 is below Integer.MAX_VALUE.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name reaches UpdateChecker.isNewer, where each of its parts counts as 0.
            return "";
        }
    }

    /** Deletes everything under path; deleteThisPath also deletes path itself. */
    public static void deleteFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        // For a plain file listFiles returns null, so the file is deleted only when deleteThisPath
        // is true.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are always deleted themselves, depth-first, so each folder is already
                // empty when its own delete runs.
                deleteFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /** True for an http or https address. */
    public boolean isUrl(String text) {
        return URLUtil.isNetworkUrl(text);
    }
}
