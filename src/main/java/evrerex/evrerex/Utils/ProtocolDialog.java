package evrerex.evrerex.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import evrerex.evrerex.R;

/**
 * The privacy-consent dialog. A tap on the protocol link or on agree is reported with the view's
 * id; agree also closes the dialog. Refuse closes the dialog and the page that showed it without
 * reporting, so the dialog comes back on the next start.
 */
public class ProtocolDialog extends Dialog implements View.OnClickListener {

    private OnButtonClickListener listener;

    public ProtocolDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_protocol);
        findViewById(R.id.protocol_contend_tv).setOnClickListener(this);
        findViewById(R.id.protocol_agree_bt).setOnClickListener(this);
        findViewById(R.id.protocol_refuse_bt).setOnClickListener(this);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.protocol_refuse_bt) {
            dismiss();
            if (getOwnerActivity() != null) {
                getOwnerActivity().finish();
            }
            return;
        }
        if (listener != null) {
            listener.onButtonClick(v.getId());
        }
        if (v.getId() == R.id.protocol_agree_bt) {
            dismiss();
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(int clickId);
    }
}
