/*
 * Binds ten views of the course-package details screen to fields of a KpointDetailsActivity. The
 * back, share and download icons each also get a debouncing listener that calls onViewClicked,
 * where the activity dispatches on view id. unbind nulls the fields, removes those three listeners
 * and clears the target, so it can succeed only once.
 */
package evrerex.evrerex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evrerex.evrerex.R;

public class KpointDetailsActivity_ViewBinding<T extends KpointDetailsActivity> implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, and a second unbind call detects that null.
   */
  protected T target;

  /**
   * These keep the three clickable views so their listeners can be removed in unbind after the
   * target's fields are nulled.
   */
  private View viewIvBack;

  private View viewIvShare;

  private View viewIvDownload;

  @UiThread
  public KpointDetailsActivity_ViewBinding(final T target, View source) {
    // Every lookup is required and throws an IllegalStateException naming the quoted field if the
    // id is absent or the class does not match.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // A debounced listener ignores a second click that lands while a debounced click is still
    // being handled, so a double tap on back calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    viewIvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are plain fields with no click handling.
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.ivKpointDetails = Utils.findRequiredViewAsType(source, R.id.iv_kpoint_details, "field 'ivKpointDetails'", ImageView.class);
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
    target.detailsTablayout = Utils.findRequiredViewAsType(source, R.id.details_tablayout, "field 'detailsTablayout'", TabLayout.class);
    target.viewpageFragment = Utils.findRequiredViewAsType(source, R.id.viewpage_fragment, "field 'viewpageFragment'", ViewPager.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once. A repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.courseImage = null;
    target.ivKpointDetails = null;
    target.playAllLayout = null;
    target.detailsTablayout = null;
    target.viewpageFragment = null;
    target.tvCenter = null;

    // Listeners are detached after the fields are nulled, using the views kept in this class
    // rather than the target's fields.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;

    this.target = null;
  }
}
