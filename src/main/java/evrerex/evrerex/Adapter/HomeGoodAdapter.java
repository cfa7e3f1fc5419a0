/*
 * Shows recommended home courses in an AdapterView, with each row showing the course name, buy
 * count, a price or free label, and the logo. The list is kept as given and this adapter only
 * reads it. Rows are recycled through the ViewHome holder stored as the view's tag. No click
 * handling is set here.
 */
package evrerex.evrerex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import evrerex.evrerex.Entity.HomeCourseEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;

import java.util.List;

public class HomeGoodAdapter extends BaseAdapter {
  private Context context;
  private List<HomeCourseEntity.EntityBean> items;

  public HomeGoodAdapter(Context context, List<HomeCourseEntity.EntityBean> mItems) {
    this.context = context;
    this.items = mItems;
  }

  @Override public int getCount() {
    // A null list counts as empty, so no row is requested.
    if (items == null) {
      return 0;
    } else {
      return items.size();
    }
  }

  /**
   * getItem returns the position, boxed from getItemId, not the course entry.
   */
  @Override public Object getItem(int position) {
    return getItemId(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHome viewHome;
    // Only a freshly inflated row gets a new holder; a recycled row keeps the previous entry's
    // values until they are set below.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.item_recommend, null);
      viewHome = new ViewHome(convertView);
      convertView.setTag(viewHome);
    } else {
      viewHome = (ViewHome) convertView.getTag();
    }
    viewHome.recommendTitle.setText(items.get(position).getCourseName());
    // Adding "" turns the buy count into its decimal text; for example, 12 becomes "12".
    viewHome.recommendNum.setText(items.get(position).getPageBuycount()+"");
    double currentPrice = items.get(position).getCurrentPrice();
    // A price of zero or below shows the free layout. For example, 0.0 hides
    // recommendCurrentPrice, while 25.5 shows it with "25.5" in recommendMoney. Both layouts are
    // set each time because recycled rows may hold either state.
    if (currentPrice == 0 || currentPrice <= 0) {
      viewHome.recommendCurrentPrice.setVisibility(View.GONE);
      viewHome.recommendFreePrice.setVisibility(View.VISIBLE);
    } else {
      viewHome.recommendFreePrice.setVisibility(View.GONE);
      viewHome.recommendCurrentPrice.setVisibility(View.VISIBLE);
      viewHome.recommendMoney.setText(currentPrice + "");
    }
    String imageUrl = items.get(position).getLogo();
    // The logo path is concatenated to GlobalConfig.server with no separator added.
    Glide.with(context).load(GlobalConfig.server+imageUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(viewHome.recommendImage);
    return convertView;
  }

  /**
   * Caches the recommended row's child views; ButterKnife.bind fills the annotated fields from the
   * given row.
   */
  static class ViewHome {
    @BindView(R.id.recommendImage)
    ImageView recommendImage;
    @BindView(R.id.recommendTitle)
    TextView recommendTitle;
    @BindView(R.id.recommendMoney)
    TextView recommendMoney;
    @BindView(R.id.recommendNum)
    TextView recommendNum;
    @BindView(R.id.recommend_currentPrice)
    LinearLayout recommendCurrentPrice;
    @BindView(R.id.recommend_freePrice)
    LinearLayout recommendFreePrice;
    ViewHome(View view){
      ButterKnife.bind(this,view);
    }
  }
}
