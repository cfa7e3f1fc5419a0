/*
 * Connects one order row's views to an OrderHolder and later disconnects them. ButterKnife.bind on
 * an OrderHolder resolves to this class by its name. The constructor looks up five children of the
 * row by id and stores them in the holder. unbind clears those same fields and can run only once.
 */
package evrerex.evrerex.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evrerex.evrerex.R;
import evrerex.evrerex.View.NoScrollListView;

public class OrderCompleteFragment$OrderALLAdapter$OrderHolder_ViewBinding<T extends OrderCompleteFragment.OrderALLAdapter.OrderHolder> implements Unbinder {
    protected T target;

    @UiThread
    public OrderCompleteFragment$OrderALLAdapter$OrderHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted text names the field in the error that is raised when the id is missing from
        // the row or the view there has another type.
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
        target.btOrderCancel = Utils.findRequiredViewAsType(source, R.id.bt_order_cancel, "field 'btOrderCancel'", RadioButton.class);
        target.btOrderPay = Utils.findRequiredViewAsType(source, R.id.bt_order_pay, "field 'btOrderPay'", RadioButton.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null on the last line below, so a second unbind on this binding always
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvOrderNumber = null;
        target.tvOrderPay = null;
        target.btOrderCancel = null;
        target.btOrderPay = null;
        target.listView = null;

        this.target = null;
    }
}
