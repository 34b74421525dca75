/*
 * Shows a list of cart products passed in by intent, lets the user swipe to delete entries, and
 * returns the edited list with its totals to the caller. onCreate reads the list, attaches a
 * ShoppingCartAdapter and installs a one-item delete swipe menu. Deleting also zeroes the matching
 * entry's count in ShopActivity.listGoods, so the shared list matches this copy. confirmBtn sums
 * count times price, packs the list and totals into a result intent, and finishes.
 */
package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.ShoppingCartAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.DpProduct;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.Serializable;
import java.util.List;

import menulistview.SwipeMenu;
import menulistview.SwipeMenuCreator;
import menulistview.SwipeMenuItem;
import menulistview.SwipeMenuListView;

public class ShoppingCartDetial extends BaseActivity {

    TopBarView mTopBar;

    SwipeMenuListView mupdata_goods_list;

    Button confirmBtn;

    private ShoppingCartAdapter mAdapter;

    /**
     * The list received under the extra key shoppingCartDatas. The adapter shows this same list,
     * so removing from it and notifying refreshes the rows.
     */
    private  List<DpProduct> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart_detial);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setLeftVisible(true);
        mTopBar.setTitle(getResources().getString(R.string.updata_goods));

        datas = (List<DpProduct>) getIntent().getSerializableExtra("shoppingCartDatas");

        mAdapter = new ShoppingCartAdapter(this);
        // The adapter is attached only when there is at least one product; an empty list leaves
        // the view without an adapter.
        if (datas.size() > 0){
            mAdapter.setDatas(datas);
            mupdata_goods_list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        mupdata_goods_list.setMenuCreator(creator);

        // step 2. listener item click event
        mupdata_goods_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Index 0 is the only item the creator adds, the delete action. The id is read
                    // from datas before the remove below, because removing first would shift
                    // position onto a different product.
                    case 0:
                        // delete
                        for (int i = 0;i < ShopActivity.listGoods.size(); i++){
                            if (ShopActivity.listGoods.get(i).getId().equals(datas.get(position).getId()))
                                ShopActivity.listGoods.get(i).setTime(0);
                        }
                        datas.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    /**
     * Converts density-independent pixels to whole pixels, truncating any fraction; at a density
     * of 2.0, dp2px(90) gives 180.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public void confirmBtn(){
        double sumPrice = 0;
        int timeSum = 0;
        for (int i = 0; i < datas.size(); i++){
            // A null or empty price adds nothing to sumPrice, but that product's count still adds
            // to timeSum. Example: prices 12.5 and null with counts 2 and 3 give sumPrice 25.0 and
            // timeSum 5.
            String price = datas.get(i).getPrice() == null ? null : datas.get(i).getPrice().toString();
            int time = datas.get(i).getTime();
            if (price != null && !"".equals(price)){
                double sPrice = Double.parseDouble(price);
                sumPrice += time * sPrice;
            }
            timeSum += time;
        }
        Intent intent = new Intent();
        intent.putExtra("updataDatas", (Serializable) datas);
        intent.putExtra("sumPrice",sumPrice);
        intent.putExtra("timeSum",timeSum);
        setResult(RESULT_OK,intent);
        finish();
    }
}
