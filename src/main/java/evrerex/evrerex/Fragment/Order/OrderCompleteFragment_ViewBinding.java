/*
 * Connects the fragment's title bar, refresh list, refresh layout and empty-state image to its
 * fields, and sends iv_back clicks to onViewClicked. The fragment creates one of these for the
 * content view and one for the root view. unbind nulls the fields, detaches the click listener,
 * and can be called only once.
 */
package evrerex.evrerex.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import evrerex.evrerex.R;
import evrerex.evrerex.View.TitleBar;

public class OrderCompleteFragment_ViewBinding<T extends OrderCompleteFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it installs.
     */
    private View backView;

    @UiThread
    public OrderCompleteFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
        target.lvMeMessage = Utils.findRequiredViewAsType(source, R.id.lv_me_message, "field 'lvMeMessage'", PullableListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
        View view;
        // Only checks that the view exists, not its type, because the listener needs nothing
        // beyond View.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.lvMeMessage = null;
        target.refreshView = null;
        target.ivCourseMe = null;

        // Detaching the listener stops the view from calling back into the fragment after unbind.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
