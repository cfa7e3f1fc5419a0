/*
 * Fills a membership list from one of two entity lists, chosen by type (0 for opened members, 1
 * for not yet opened), showing each row's image, title, remarks and the price and duration of its
 * chosen sale option. Tapping a row's dropdown area builds a popup ListView backed by
 * MemberSaleAdapter and places it against that area. Picking an option rewrites the row's texts
 * and stores the option's index on the row entity with setPosition. getView and the buy button
 * both read that stored index, and the button sends that option's id in a Bundle to
 * BuyNowActivity. spinnerListView, spinnerAdapter, popupWindow and selectedId are fields that are
 * overwritten each time a popup opens, so each click must assign spinnerListView, then call
 * setupSpinner, then showPopup, in that order.
 */
package evrerex.evrerex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import evrerex.evrerex.Activity.BuyNowActivity;
import evrerex.evrerex.Entity.MyAssociatorEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.evrerex.Utils.ScreenUtils;

import java.util.List;

/**
 * 会员列表（已开通 / 未开通）
 */
public class AssociatorAdapter extends BaseAdapter {
    /**
     * Passed through unchanged as the "Associator" extra of every purchase Intent.
     */
    private String associator;
    private Context context;
    private List<MyAssociatorEntity.EntityBean.OpenedMemberListBean> openedList;
    private List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean> noOpenedList;
    private MemberSaleAdapter spinnerAdapter;
    private ListView spinnerListView;
    private PopupWindow popupWindow;
    /**
     * 0 makes every method read openedList and 1 makes them read noOpenedList; any other value
     * gives zero rows.
     */
    private int type;
    private boolean enabled = true;
    private int selectedId;
    /**
     * One Intent is reused for every purchase; setClass and putExtras refill it before each
     * startActivity.
     */
    private Intent intent;
    private int selectedPosition;

    /**
     * Both list fields alias the same object through unchecked casts, and nothing is checked here.
     * A wrong element type for the given type only fails later, when an element is used as that
     * bean.
     */
    public AssociatorAdapter(Context context, List<?> memberList, int type, String associator) {
        this.intent = new Intent();
        this.context = context;
        this.openedList = (List<MyAssociatorEntity.EntityBean.OpenedMemberListBean>) memberList;
        this.noOpenedList = (List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean>) memberList;
        this.type = type;
        this.associator = associator;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0 instead of throwing, so the adapter can be built before
        // the data arrives.
        if (type == 0) {
            if (openedList != null) {
                return openedList.size();
            }
        } else if (type == 1) {
            if (noOpenedList != null) {
                return noOpenedList.size();
            }

        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as a Long by way of getItemId, not the entity at that
        // position.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is none to recycle; the holder rides in the tag, so
        // the ButterKnife lookups run once per inflated view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_opten_ass, null);
            convertView.setTag(new AssHolder(convertView));
        }
        final AssHolder holder = (AssHolder) convertView.getTag();
        // Every text and listener is set again on each call because a recycled view may still
        // carry another row's values; the anonymous listeners capture this call's final position
        // and holder.
        if (type == 0) {//已开通的
            holder.llAssSpinner.setVisibility(View.VISIBLE);
            holder.llAss.setVisibility(View.VISIBLE);
            holder.btImmediately.setText("立即续费");
            // The image URL is the server prefix followed by the entity's relative path.
            String url = GlobalConfig.server + openedList.get(position).getImageUrlExpand();
            Glide.with(context).load(url).into(holder.ivViewAss);
            holder.tvTitleAss.setText(openedList.get(position).getTitle());
            holder.tvPerssionAss.setText(openedList.get(position).getRemarks());
            holder.tvEndtimeAss.setText(openedList.get(position).getEndTime());
            // The row's chosen sale option (the first until a selection is made) gives the price and
            // duration, so a recycled row shows its own.
            if (openedList.get(position).getMemberSaleList() != null) {
                if (openedList.get(position).getMemberSaleList().size() > 0) {
                    int positionSale = openedList.get(position).getPosition();
                    int days = openedList.get(position).getMemberSaleList().get(positionSale).getDays();
                    // For example, days = 12 gives "12个月", and a price of 98 gives "￥98元" on the
                    // next line.
                    holder.tvYearAss.setText(String.valueOf(days + "个月"));
                    holder.tvMoneyAss.setText(String.valueOf("￥" + openedList.get(position).getMemberSaleList().get(positionSale).getPrice() + "元"));
                }
            }
            holder.rlSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click inflates a fresh popup layout, and spinnerListView must point
                    // into it before setupSpinner installs the adapter and click listener on it.
                    View popup = View.inflate(context, R.layout.listview, null);
                    spinnerListView = popup.findViewById(R.id.listView);
                    setupSpinner(position, holder.tvMoneyAss, holder.tvYearAss, "openedEntity");
                    showPopup(holder.rlSpinner, popup);
                }
            });
            holder.btImmediately.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition() is the sale index recorded by the dropdown click, so the
                    // purchase uses the chosen option rather than the first one; with no option
                    // there is nothing to renew.
                    if (openedList.get(position).getMemberSaleList() == null || openedList.get(position).getMemberSaleList().size() == 0) {
                        return;
                    }
                    int positionSale = openedList.get(position).getPosition();
                    int id = openedList.get(position).getMemberSaleList().get(positionSale).getId();
                    intent.setClass(context, BuyNowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Associator", associator);
                    bundle.putString("type_pay", "MEMBER");
                    bundle.putString("associaID", String.valueOf(id));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        }
        if (type == 1) {//未开通
            // Rows that are not yet opened hide llAss, and the end-time text is not set for them.
            holder.llAss.setVisibility(View.GONE);
            holder.llAssSpinner.setVisibility(View.VISIBLE);
            holder.btImmediately.setText("开通会员");
            String url = GlobalConfig.server + noOpenedList.get(position).getImageUrlExpand();
            Glide.with(context).load(url).into(holder.ivViewAss);
            holder.tvTitleAss.setText(noOpenedList.get(position).getTitle());
            holder.tvPerssionAss.setText(noOpenedList.get(position).getRemarks());
            if (noOpenedList.get(position).getMemberSaleList() != null) {

                // The row's chosen option is shown, the first without a selection; the size check
                // keeps an empty sale list from throwing.
                if (noOpenedList.get(position).getMemberSaleList().size() > 0) {
                    Log.e("TAG", "position===" + position + "===" + noOpenedList.get(position).getMemberSaleList().size());
                    int positionSale = noOpenedList.get(position).getPosition();
                    int days = noOpenedList.get(position).getMemberSaleList().get(positionSale).getDays();
                    holder.tvYearAss.setText(String.valueOf(days + "个月"));
                    holder.tvMoneyAss.setText(String.valueOf("￥" + noOpenedList.get(position).getMemberSaleList().get(positionSale).getPrice() + "元"));
                }
            }
            holder.rlSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View popup = View.inflate(context, R.layout.listview, null);
                    spinnerListView = popup.findViewById(R.id.listView);
                    setupSpinner(position, holder.tvMoneyAss, holder.tvYearAss, "noOpenedEntity");
                    showPopup(holder.rlSpinner, popup);
                }
            });
            Log.e("TAG", "assID=开通会员=" + selectedId + "=position=" + position);
            // The tag and selectedPosition are written on each bind, so selectedPosition holds the
            // last row bound, not the row that was clicked.
            holder.btImmediately.setTag(position);
            selectedPosition = position;
            holder.btImmediately.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the renewal button, written as nested checks, so a null or
                    // empty sale list just does nothing.
                    if (noOpenedList.get(position).getMemberSaleList() != null) {
                        if (noOpenedList.get(position).getMemberSaleList().size() > 0) {
                            int positionSale = noOpenedList.get(position).getPosition();
                            int id = noOpenedList.get(position).getMemberSaleList().get(positionSale).getId();
                            intent.setClass(context, BuyNowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Associator", associator);
                            bundle.putString("type_pay", "MEMBER");
                            bundle.putString("associaID", String.valueOf(id));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills these package-visible fields through the generated
     * AssociatorAdapter$AssHolder_ViewBinding, which assigns them directly, so they cannot be
     * private.
     */
    class AssHolder {
        @BindView(R.id.iv_view_ass)
        ImageView ivViewAss;
        @BindView(R.id.tv_title_ass)
        TextView tvTitleAss;
        @BindView(R.id.tv_perssion_ass)
        TextView tvPerssionAss;
        @BindView(R.id.tv_endtime_ass)
        TextView tvEndtimeAss;
        @BindView(R.id.ll_ass)
        LinearLayout llAss;
        @BindView(R.id.bt_immediately)
        Button btImmediately;
        @BindView(R.id.tv_year_ass)
        TextView tvYearAss;
        @BindView(R.id.tv_money_ass)
        TextView tvMoneyAss;
        @BindView(R.id.rl_spinner)
        RelativeLayout rlSpinner;
        @BindView(R.id.ll_ass_spinner)
        LinearLayout llAssSpinner;

        AssHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The type string picks which row list supplies the sale options. A string matching neither
     * branch leaves spinnerAdapter as the previous call built it. The caller must already have set
     * spinnerListView.
     */
    private void setupSpinner(final int position, final TextView money, final TextView tvYearAss, final String type) {
        if (TextUtils.equals(type, "openedEntity")) {
            spinnerAdapter = new MemberSaleAdapter(context, openedList.get(position).getMemberSaleList(), money, tvYearAss, "openedEntity");
        } else if (TextUtils.equals(type, "noOpenedEntity")) {
            spinnerAdapter = new MemberSaleAdapter(context, noOpenedList.get(position).getMemberSaleList(), money, tvYearAss, "noOpenedEntity");
        }
        spinnerListView.setAdapter(spinnerAdapter);
        spinnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positionSale, long id) {
                if (TextUtils.equals(type, "openedEntity")) {
                    String strMoney = String.valueOf(openedList.get(position).getMemberSaleList().get(positionSale).getPrice());
                    String strYear = String.valueOf(openedList.get(position).getMemberSaleList().get(positionSale).getDays());

                    tvYearAss.setText(strYear + "个月");
                    money.setText("￥" + strMoney + "元");
                    // The chosen id goes into the shared selectedId, and the index is written both
                    // on the row entity, where getView and the buy button read it, and on the sale
                    // itself.
                    selectedId = openedList.get(position).getMemberSaleList().get(positionSale).getId();
                    openedList.get(position).setPosition(positionSale);
                    openedList.get(position).getMemberSaleList().get(positionSale).setPosition(positionSale);
                } else if (TextUtils.equals(type, "noOpenedEntity")) {
                    String strMoney = String.valueOf(noOpenedList.get(position).getMemberSaleList().get(positionSale).getPrice());
                    String strYear = String.valueOf(noOpenedList.get(position).getMemberSaleList().get(positionSale).getDays());
                    tvYearAss.setText(strYear + "个月");
                    money.setText("￥" + strMoney + "元");
                    selectedId = noOpenedList.get(position).getMemberSaleList().get(positionSale).getId();
                    noOpenedList.get(position).setPosition(positionSale);
                    noOpenedList.get(position).getMemberSaleList().get(positionSale).setPosition(positionSale);
                    Log.e("TAG", "这个是选中的=" + selectedId);
                }
                // popupWindow is the window showPopup creates right after setupSpinner, so the
                // click closes the popup it came from.
                popupWindow.dismiss();
            }
        });
    }

    // 显示下拉弹窗
    private void showPopup(View view, View popup) {
        // The window is focusable and sized to its content, and it gets a plain background before
        // it is shown.
        popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] loc = calculatePopupPosition(view, popup);
        loc[0] -= 0;
        // calculatePopupPosition returns the anchor's right edge, and subtracting the measured
        // width right-aligns the popup to it. For example, an anchor at x=600 with width 100 gives
        // 700, and a 250-wide popup is shown at x=450. The width is valid because
        // calculatePopupPosition has already measured the content view.
        popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, loc[0] - popupWindow.getContentView().getMeasuredWidth(), loc[1]);

    }

    // 计算popup在屏幕上的显示位置
    private int[] calculatePopupPosition(View anchorView, View contentView) {
        int[] loc = new int[2];
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int anchorWidth = anchorView.getWidth();
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // Measuring with UNSPECIFIED lets the content report its natural size, which must happen
        // before the measured height and width are read.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();
        // For example, with a screen height of 1920, an anchor top of 1700 and an anchor height of
        // 80, 140 pixels remain below the anchor. A 300-high popup then opens upward at y = 1700 -
        // 300 = 1400.
        final boolean isNeedShowUp = screenHeight - anchorLoc[1] - anchorHeight < contentHeight;

        if (isNeedShowUp) {
            loc[0] = anchorLoc[0] + anchorWidth;
            loc[1] = anchorLoc[1] - contentHeight;
        } else {
            loc[0] = anchorLoc[0] + anchorWidth;
            loc[1] = anchorLoc[1] + anchorHeight;
        }
        return loc;
    }

    /**
     * Lists one row entity's sale options as month and price rows. It uses the same aliasing casts
     * as the outer adapter, with the type string choosing which cast list is read.
     */
    private class MemberSaleAdapter extends BaseAdapter {
        private Context context;
        private List<MyAssociatorEntity.EntityBean.OpenedMemberListBean.MemberSaleListBean> openedSales;
        private List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean.MemberSaleListBean> noOpenedSales;
        private TextView money;
        private String type;
        private TextView tvYearAss;

        public MemberSaleAdapter(Context context, List<?> memberSaleList, TextView money, TextView tvYearAss, String type) {
            this.context = context;
            this.openedSales = (List<MyAssociatorEntity.EntityBean.OpenedMemberListBean.MemberSaleListBean>) memberSaleList;
            this.noOpenedSales = (List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean.MemberSaleListBean>) memberSaleList;
            this.money = money;
            this.tvYearAss = tvYearAss;
            this.type = type;
        }

        @Override
        public int getCount() {
            // Any type other than the two known strings gives zero rows; a null sale list would
            // throw here.
            if (TextUtils.equals(type, "openedEntity")) {
                return openedSales.size();
            } else if (TextUtils.equals(type, "noOpenedEntity")) {
                return noOpenedSales.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            SpinnerHolder holder;
            // Views are looked up once per inflated row and kept in the tag for recycled rows.
            if (convertView == null) {
                holder = new SpinnerHolder();
                convertView = View.inflate(context, R.layout.itme_spinner_ass, null);
                holder.tvYear = convertView.findViewById(R.id.tv_year_ass);
                holder.spinnerLayout = convertView.findViewById(R.id.rl_spinner);
                holder.money = convertView.findViewById(R.id.tv_money_ass);
                convertView.setTag(holder);
            }
            holder = (SpinnerHolder) convertView.getTag();

            if (TextUtils.equals(type, "openedEntity")) {
                int days = openedSales.get(position).getDays();
                holder.tvYear.setText(String.valueOf(days + "个月"));
                holder.money.setText(String.valueOf("￥" + openedSales.get(position).getPrice() + "元"));
            } else if (TextUtils.equals(type, "noOpenedEntity")) {
                int days = noOpenedSales.get(position).getDays();
                holder.tvYear.setText(String.valueOf(days + "个月"));
                holder.money.setText(String.valueOf("￥" + noOpenedSales.get(position).getPrice() + "元"));
                // Writes the outer adapter's shared selectedId, so after drawing it holds the id
                // of the last not-yet-opened option rendered until a click sets it.
                selectedId = noOpenedSales.get(position).getId();
                Log.e("TAG", "CommonBaseAdapter=" + selectedId + "==" + position);
            }
            return convertView;
        }

        class SpinnerHolder {
            TextView tvYear;
            RelativeLayout spinnerLayout;
            TextView money;
        }
    }
}
