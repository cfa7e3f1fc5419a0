package evrerex.evrerex.Activity.MePage;

import android.support.v7.app.AppCompatActivity;

/** Skeleton: the membership list, written by the payment issue. */
public class AssociatorActivity extends AppCompatActivity {
}
