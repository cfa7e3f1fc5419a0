/*
 * Lets the user pick a coupon from the list received under the "couponEntity" extra. Each row
 * shows the title and amount. A tap returns that coupon's code and amount with result code 11 and
 * closes the page. Leaving with the back arrow sets no result, so the caller gets the default
 * cancelled result.
 */
package evrerex.evrerex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import evrerex.evrerex.Entity.CouponsBuyEntity;
import evrerex.evrerex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用优惠券：点选一张可用的优惠券，带着 couponCode 和 amount 返回购买页面（结果码 11）
 */
public class UseCouponActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is final because the click listener reads from it. Row positions match its
        // indices, since the names are built from it in the same order.
        final List<CouponsBuyEntity.EntityBean> coupons = ((CouponsBuyEntity) getIntent().getSerializableExtra("couponEntity")).getEntity();
        List<String> names = new ArrayList<>();
        for (CouponsBuyEntity.EntityBean coupon : coupons) {
            // Two spaces and a yen sign separate the title from the amount. For example, a title
            // "满减" with amount 10.0 is shown as "满减  ￥10.0".
            names.add(coupon.getTitle() + "  ￥" + coupon.getAmount());
        }
        ListView listView = findViewById(R.id.lv_coupon);
        // With an empty coupon list the view shows no rows, so no result can be returned.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("couponCode", coupons.get(position).getCouponCode());
                // The amount is sent back as a String, so the caller must read it with
                // getStringExtra and parse it, e.g. "10.0".
                data.putExtra("amount", String.valueOf(coupons.get(position).getAmount()));
                // 11 is the code the buying page expects; any other value would not be taken as a
                // chosen coupon.
                setResult(11, data);
                finish();
            }
        });
    }
}
