/*
 * Shows the live document view in a fragment and reports its button taps to a TabListener.
 * onCreateView binds the views and then hands the document view to the Player to draw into. Both
 * buttons first report "DOC" as picked. The full-screen button then flips the Activity's requested
 * orientation, and the other asks the listener to switch to "VIDEO".
 */
package evrerex.evrerex.zshd.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gensee.player.Player;
import com.gensee.view.GSDocViewGx;

import evrerex.evrerex.R;
import evrerex.evrerex.zshd.listener.TabListener;

@SuppressLint("ValidFragment")
public class DocFragment extends Fragment {
        Unbinder unbinder;
        private Player player;
        @BindView(R.id.imGlDocView)
        GSDocViewGx imGlDocView;
        @BindView(R.id.iv_doc_full_zshd)
        ImageView ivDocFullZshd;
        @BindView(R.id.iv_docpage)
        ImageView ivDocpage;
        @BindView(R.id.iv_doc_zshd)
        ImageView ivDocZshd;
        private TabListener listener;
        private View rootView;

        public DocFragment(Player player, TabListener listener) {
            this.player = player;
            this.listener = listener;
        }

        /**
         * Only valid between onCreateView and onDestroyView; outside that window ivDocpage is
         * null.
         */
        public void setPageVisible(boolean visible) {
            ivDocpage.setVisibility(visible? View.VISIBLE : View.GONE);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.imdoc, null);
            unbinder = ButterKnife.bind(this, rootView);
            // Must follow the bind call, since imGlDocView is only set once ButterKnife has bound
            // it.
            player.setGSDocViewGx(imGlDocView);
            return  rootView;
        }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so setPageVisible must not be called after this point.
        unbinder.unbind();
    }


    @OnClick({R.id.iv_doc_full_zshd, R.id.iv_doc_zshd})
        public void onViewClicked(View view) {
        listener.onTabPicked("DOC");
        switch (view.getId())
        {
            case R.id.iv_doc_full_zshd:
                    // toggles between sensor portrait and sensor landscape
                    int orientation = getActivity().getRequestedOrientation();
                    Log.e("TAG","orientation==doc=="+orientation);
                    // Any state other than portrait or sensor portrait, such as landscape or
                    // unspecified, becomes sensor portrait; portrait or sensor portrait becomes
                    // sensor landscape.
                    if (orientation!=ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT && orientation!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                        orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                        Log.e("TAG","Doc==竖屏===="+orientation);
                    }else {
                        orientation=ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                        Log.e("TAG","Doc==横屏===="+orientation);
                    }
                    getActivity().setRequestedOrientation(orientation);
                    break;
            case R.id.iv_doc_zshd:
                listener.onTabSwitched("VIDEO");
                break;
        }
        }
}
