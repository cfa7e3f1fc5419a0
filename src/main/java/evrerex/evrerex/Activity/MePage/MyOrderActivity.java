/*
 * Shows the user's orders in three swipeable pages (all, completed and awaiting payment) under a
 * fixed tab strip. initViewPager builds the tab titles and page fragments as two lists matched by
 * index. It hands the fragments to a FragmentPagerAdapter and links the tab strip to the pager.
 * onCreate drops any saved fragment state before the activity restores itself, so the pager always
 * starts from the fragments created here.
 */
package evrerex.evrerex.Activity.MePage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evrerex.evrerex.Fragment.Order.OrderAllFragment;
import evrerex.evrerex.Fragment.Order.OrderCompleteFragment;
import evrerex.evrerex.Fragment.Order.OrderWaitPayFragment;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.TabLayoutHelper;

import java.util.ArrayList;

public class MyOrderActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.order_tablayout)
    TabLayout orderTablayout;
    @BindView(R.id.order_viewpage)
    ViewPager orderViewpage;
    private ArrayList<String> titles;
    private ArrayList<Fragment> pageFragments;
    private Fragment allFragment;
    private Fragment completeFragment;
    private Fragment waitPayFragment;

    /**
     * Serves the fragments in list order. Page titles come from the outer titles list, so titles
     * must be at least as long as fragments.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public OrderPagerAdapter(FragmentManager fm, ArrayList<Fragment> pageFragments) {
            super(fm);
            this.fragments = pageFragments;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    private void initViewPager() {
        //创建标题的集合
        titles = new ArrayList<>();
        //创建fragment的集合
        pageFragments = new ArrayList<>();
        //添加标题
        titles.add("全部");
        titles.add("已完成");
        titles.add("待支付");
        //创建fragment实例
        allFragment = new OrderAllFragment();
        completeFragment = new OrderCompleteFragment();
        waitPayFragment = new OrderWaitPayFragment();
        pageFragments.add(allFragment);
        pageFragments.add(completeFragment);
        pageFragments.add(waitPayFragment);
        //tablayout和viewpage联系
        orderViewpage.setOffscreenPageLimit(pageFragments.size());
        orderViewpage.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(),pageFragments));
        // Called after setAdapter, so the tabs are built from the adapter's three pages and their
        // titles.
        orderTablayout.setupWithViewPager(orderViewpage);
        //设置TabLayout的模式-固定
        orderTablayout.setTabMode(TabLayout.MODE_FIXED);//这样就会有充满整个屏幕
        new TabLayoutHelper().setTabSpacing(orderTablayout,23,23);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Removes the support library's saved fragments before super.onCreate restores state,
            // so fragments from a previous instance are not brought back alongside the new ones.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的订单");
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
