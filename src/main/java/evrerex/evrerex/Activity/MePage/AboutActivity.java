/*
 * Shows the app's label from the package manager and its version name under a fixed title; the
 * back arrow closes the page.
 */
package evrerex.evrerex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import evrerex.evrerex.R;
import evrerex.evrerex.Utils.AppUtils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_about_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + AppUtils.getVersionName(this));
        // The back arrow only finishes this activity, so the user returns to whatever page started
        // it.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
