package evrerex.evrerex.Activity;

import android.support.v7.app.AppCompatActivity;

/** Skeleton: written by its job's issue. */
public class UseCouponActivity extends AppCompatActivity {
}
