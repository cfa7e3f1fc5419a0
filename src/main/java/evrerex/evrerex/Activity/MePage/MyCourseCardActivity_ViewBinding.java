/*
 * Binds the course-card screen's five views to the activity and routes clicks on the back arrow
 * and the redeem button to the activity's single onViewClicked(View). Both clickable views are
 * also kept here, so unbind can remove their listeners before it clears the fields and the target.
 */
package evrerex.evrerex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class MyCourseCardActivity_ViewBinding<T extends MyCourseCardActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    private View btCourseCardView;

    @UiThread
    public MyCourseCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so the activity can tell the back arrow from the
                // button by id.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etCourseCard = Utils.findRequiredViewAsType(source, R.id.et_course_card, "field 'etCourseCard'", EditText.class);
        target.etPwdCourse = Utils.findRequiredViewAsType(source, R.id.et_pwd_course, "field 'etPwdCourse'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_course_card, "field 'btCourseCard' and method 'onViewClicked'");
        target.btCourseCard = Utils.castView(view, R.id.bt_course_card, "field 'btCourseCard'", Button.class);
        btCourseCardView = view;
        // Like the back arrow, the button gets a debouncing listener, which ignores a second click
        // made in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is null after the first; the activity calls it
        // once, from onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.etCourseCard = null;
        target.etPwdCourse = null;
        target.btCourseCard = null;

        // Both listeners are removed, so the anonymous classes holding the activity are released.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btCourseCardView.setOnClickListener(null);
        btCourseCardView = null;

        this.target = null;
    }
}
