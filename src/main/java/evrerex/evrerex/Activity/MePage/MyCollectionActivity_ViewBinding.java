/*
 * Binds the favourites screen's views to the activity's fields and wires the back arrow to
 * onViewClicked. The constructor finds five required views by id. The back arrow's view is also
 * kept in ivBackView, so unbind can remove its click listener before clearing the fields and the
 * target.
 */
package evrerex.evrerex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import evrerex.evrerex.R;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    @UiThread
    public MyCollectionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores further clicks until the main thread has run past the
        // previous one, so a double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivCollectionMe = Utils.findRequiredViewAsType(source, R.id.iv_collection_me, "field 'ivCollectionMe'", ImageView.class);
        target.lvMeCollection = Utils.findRequiredViewAsType(source, R.id.lv_me_collection, "field 'lvMeCollection'", PullableListView.class);
        target.meCollectionRefresh = Utils.findRequiredViewAsType(source, R.id.me_collection_refresh, "field 'meCollectionRefresh'", PullToRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, as target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.ivCollectionMe = null;
        target.lvMeCollection = null;
        target.meCollectionRefresh = null;

        // Removing the listener releases the anonymous class that holds the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}
