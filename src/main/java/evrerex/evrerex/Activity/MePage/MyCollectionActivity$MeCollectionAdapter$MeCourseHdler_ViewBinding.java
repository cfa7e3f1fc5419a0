/*
 * Connects the row holder of the favourites list to the views of one inflated row, and later
 * releases them. The constructor looks up eight ids inside the row view and assigns each one to
 * the holder field of the same role. Those fields are typed as TextView, ImageView or
 * LinearLayout, and viewPackage stays a plain View. unbind sets the same eight fields back to null
 * and drops the target.
 */
package evrerex.evrerex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class MyCollectionActivity$MeCollectionAdapter$MeCourseHdler_ViewBinding<T extends MyCollectionActivity.MeCollectionAdapter.MeCourseHdler>
        implements Unbinder {
    protected T target;

    /**
     * Runs when the holder is built. Every lookup is required, so a row layout that lacks any of
     * these ids fails here rather than later in getView.
     */
    @UiThread
    public MyCollectionActivity$MeCollectionAdapter$MeCourseHdler_ViewBinding(T target,
            View source) {
        this.target = target;

        target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
        target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
        target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
        target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
        target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
        target.viewPackage = Utils.findRequiredView(source, R.id.view_package, "field 'viewPackage'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding throws, because target is cleared at the end of the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvLecturer = null;
        target.playNum = null;
        target.tvBrowse = null;
        target.courseImage = null;
        target.titleText = null;
        target.llCourse = null;
        target.llPackage = null;
        target.viewPackage = null;

        this.target = null;
    }
}
