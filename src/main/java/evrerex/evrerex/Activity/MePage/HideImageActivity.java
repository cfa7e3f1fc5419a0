package evrerex.evrerex.Activity.MePage;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Skeleton: the profile, written by the account issue. */
public class HideImageActivity extends AppCompatActivity {
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlHideImage;
    TextView tvUser;
    RelativeLayout rlHideUsre;
    RelativeLayout rlHidePwd;
    EditText etName;
    RelativeLayout rlHideName;
    TextView etEmail;
    RelativeLayout rlHideEmail;
    TextView etPhone;
    RelativeLayout rlHidePhone;
    ImageView ivHideImage;
    TextView tvRight;
    TextView tvEmail;
    TextView tvPhone;
    TextView tvUserNaem;

    public void onViewClicked(View view) {
    }
}
