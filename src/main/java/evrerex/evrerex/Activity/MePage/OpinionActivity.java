package evrerex.evrerex.Activity.MePage;

import android.support.v7.app.AppCompatActivity;

/** Skeleton: written by its job's issue. */
public class OpinionActivity extends AppCompatActivity {
}
