package evrerex.evrerex.Utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on the "get code" button: it is disabled and shows the seconds left, then gets its
 * own label back and is enabled again.
 */
public class ValidationCodeTimer extends CountDownTimer {

    private Button button;
    private CharSequence label;

    public ValidationCodeTimer(Context context, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.label = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        button.setText(label);
        button.setEnabled(true);
    }
}
