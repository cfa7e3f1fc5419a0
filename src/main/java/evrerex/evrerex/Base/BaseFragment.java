package evrerex.evrerex.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Base of the fragments: context is set when the fragment is attached; onCreateView returns
 * createContentView(), then runs initView() and initData(). No view binding and no EventBus here.
 */
public abstract class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView();
        initView();
        initData();
        return view;
    }

    public abstract View createContentView();

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
