/*
 * Binds DocFragment's document view and three image views, and sends clicks on the full-screen and
 * doc buttons to the fragment's onViewClicked. The two clickable views are also kept here so
 * unbind can remove their listeners before the fragment's fields and the target are cleared. A
 * second unbind throws.
 */
package evrerex.evrerex.zshd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.view.GSDocViewGx;

import evrerex.evrerex.R;

public class DocFragment_ViewBinding<T extends DocFragment> implements Unbinder {
  protected T target;

  private View ivDocFullZshdView;

  private View ivDocZshdView;

  @UiThread
  public DocFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the inflated document layout lacks the id or holds another view type
    // there.
    target.imGlDocView = Utils.findRequiredViewAsType(source, R.id.imGlDocView, "field 'imGlDocView'", GSDocViewGx.class);
    view = Utils.findRequiredView(source, R.id.iv_doc_full_zshd, "field 'ivDocFullZshd' and method 'onViewClicked'");
    target.ivDocFullZshd = Utils.castView(view, R.id.iv_doc_full_zshd, "field 'ivDocFullZshd'", ImageView.class);
    ivDocFullZshdView = view;
    // Further taps are dropped until a runnable this listener posts to the main thread has run, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDocpage = Utils.findRequiredViewAsType(source, R.id.iv_docpage, "field 'ivDocpage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_doc_zshd, "field 'ivDocZshd' and method 'onViewClicked'");
    target.ivDocZshd = Utils.castView(view, R.id.iv_doc_zshd, "field 'ivDocZshd'", ImageView.class);
    ivDocZshdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imGlDocView = null;
    target.ivDocFullZshd = null;
    target.ivDocpage = null;
    target.ivDocZshd = null;

    // Listeners are detached so the views stop calling into the fragment after its view is
    // destroyed.
    ivDocFullZshdView.setOnClickListener(null);
    ivDocFullZshdView = null;
    ivDocZshdView.setOnClickListener(null);
    ivDocZshdView = null;

    this.target = null;
  }
}
