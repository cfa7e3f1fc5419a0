package evrerex.evrerex.Fragment.Main;

import android.view.View;

import evrerex.evrerex.Base.BaseFragment;

/** Skeleton: the Me tab, written by the account issue. */
public class MeFragment extends BaseFragment {
    @Override
    public View createContentView() {
        return new View(context);
    }
}
