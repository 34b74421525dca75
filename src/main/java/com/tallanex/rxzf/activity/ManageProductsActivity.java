/*
 * Lists the shop's own products in a pull-to-refresh list, loads further pages on demand, deletes
 * a row when its swipe button is tapped and opens AddGoodsActivity to add one. requestGoods builds
 * a JSON request for a page or a deletion and runs it as a NetCotnent task. That task keeps the
 * response body, and handleResult applies it to the shared list, page, mPosition and mAdapter
 * fields. Page one is requested from onResume until a load succeeds, again on pull-down refresh,
 * and after the add screen returns RESULT_OK. mHandler messages drive the progress dialog and the
 * list's refresh indicators.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.XListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.ProductsAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.DeleteProductRequestDTO;
import com.tallanex.rxzf.jsondto.DeleteProductResponseDTO;
import com.tallanex.rxzf.jsondto.DpProduct;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.MyProductListRequestDTO;
import com.tallanex.rxzf.jsondto.MyProductListResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageProductsActivity extends BaseActivity implements XListView.IXListViewListener {
   
    /**
     * Assigned by ButterKnife.inject in onCreate; they are package-private so the view injector
     * can set them.
     */
    TopBarView mTopBar;
    LinearLayout mAddGoods;
    SwipeMenuListView mproduct_list;
    private ProductsAdapter mAdapter;
    private Context mContext = this;
    /**
     * Rows shown by mAdapter: replaced by each successful first-page load, extended by load-more
     * and shrunk by a confirmed delete; null until the first page arrives.
     */
    private List<DpProduct> list;
    private List<DpProduct> listMore;
    /**
     * While true, every onResume, including the one straight after onCreate, requests page one
     * again.
     */
    private boolean isFirstInto = true;//是否第一次进入该页面
    /**
     * Last page number requested: a refresh resets it to 1, and each load-more raises it before
     * sending. It is lowered again when that load gets no body, no parsed response or a non-zero
     * retCode.
     */
    private int page = 1;
    /**
     * Row index of the item being deleted, captured when its swipe button is tapped and used to
     * remove the row once the server confirms.
     */
    private int mPosition;
    /**
     * Price limit from the latest successful first-page response, handed to AddGoodsActivity; null
     * until such a response arrives.
     */
    private String priceLimit;
    /**
     * Id sent in the delete request; set by the swipe handler just before
     * requestGoods(DELETE_ITEM_CODE).
     */
    private BigDecimal goodsId; //删除商品ID
    /**
     * Set to 1 by a first-page request and to 2 by a load-more; a delete leaves it unchanged, so
     * the dismiss message stops whichever indicator the last list request used.
     */
    private int refreshType;
    
    /**
     * Request types passed to requestGoods and carried by NetCotnent as mType, which selects how
     * handleResult applies the response.
     */
    private static final int GOODS_LIST_CODE = 1;
    private static final int GOODS_LIST_MOER_CODE = 2;
    private static final int DELETE_ITEM_CODE = 3;

    /**
     * Bound to the looper of the thread that constructs the activity, and handed to each
     * NetCotnent task through its constructor.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    // Dismissing the dialog also ends the list's pull animation: refresh for type
                    // 1, load-more otherwise, including the initial value 0.
                    if (refreshType == 1) {
                        mproduct_list.stopRefresh();
                    } else {
                        mproduct_list.stopLoadMore();
                    }
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_show_text:
                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_products);
        ButterKnife.inject(this);
        mTopBar.setActivity(ManageProductsActivity.this);
        InitApplication.getInstance().addActivity(ManageProductsActivity.this);
        mTopBar.setLeftVisible(true);
        mTopBar.setTitle(getResources().getString(R.string.manage_products));
     
        // Allows pull-up loading, reported to onLoadMore through the listener registered on the
        // next line.
        mproduct_list.setPullLoadEnable(true);
        mproduct_list.setXListViewListener(this);
        // Every row's swipe menu holds a single red delete button 90 dp wide, so index 0 in the
        // click listener below is that button.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 创建删除item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // 设置删除item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // 设置删除item宽度
                deleteItem.setWidth(dp2px(90));
                // 设置删除item文字标题
                deleteItem.setTitle("删除");
                // 设置文字标题颜色
                deleteItem.setTitleColor(Color.WHITE);
                // 设置文字标题大小
                deleteItem.setTitleSize(16);
                // 设置删除item
                menu.addMenuItem(deleteItem);
            }
        };
        // 设置MenuCreator
        mproduct_list.setMenuCreator(creator);
        mproduct_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Records the row and its product id, then sends the delete; the row leaves
                    // the list only when the server replies with retCode 0.
                    case 0:
                        mPosition = position;
                        goodsId = list.get(position).getId();
                        requestGoods(DELETE_ITEM_CODE);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Converts dp to pixels using the screen density and truncates the result, e.g. 90 dp gives
     * 180 px at density 2.0 and 135 px at density 1.5.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Shows the current date and time, abbreviated, as the list's last-refresh label.
     */
    private void onLoad() {
        String currentTimeStr = DateUtils.formatDateTime(
                ManageProductsActivity.this,
                System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_TIME);
        mproduct_list.setRefreshTime(currentTimeStr);

    }

    @Override
    public void onRefresh() {
        // The refresh time is stamped when the request starts, not when its reply arrives.
        onLoad();
         requestGoods(GOODS_LIST_CODE);

    }

    @Override
    public void onLoadMore() {
        requestGoods(GOODS_LIST_MOER_CODE);

    }

    /**
     * Request code 1 lets onActivityResult reload page one when the add screen returns RESULT_OK.
     */
    public void addGoods() {//添加商品
        Intent intent = new Intent(ManageProductsActivity.this, AddGoodsActivity.class);
        intent.putExtra("priceLimit", priceLimit);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstInto) {
            // 1 equals GOODS_LIST_CODE, so this is a full first-page load.
            requestGoods(1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1, the add screen, triggers a reload; other codes and
        // results are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        requestGoods(GOODS_LIST_CODE);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    
    /**
     * Any type other than 1 or 2 is treated as a delete, which needs goodsId set first, as the
     * swipe handler does. Each branch serialises its DTO to JSON under the single form key
     * requestData and posts it to the given action path.
     */
    @SuppressWarnings("unchecked")
    public void requestGoods(int type) {
        if (type == GOODS_LIST_CODE) {//初始化商品列表
        	refreshType = 1;
            MyProductListRequestDTO dto = new MyProductListRequestDTO();
            // A refresh restarts paging: page goes back to 1 and ten rows are requested.
            page = 1;
            dto.setPageNum(1);
            dto.setPageSize(10);
            String postParams = MyGson.toJson(dto);
            Map<String, String> map = new HashMap<String, String>();
            map.put("requestData", postParams);
            new NetCotnent(mHandler, type, map).execute("myShopAction/searchProductList.action");
        } else if (type == GOODS_LIST_MOER_CODE) {//加载更多
        	refreshType = 2;
            MyProductListRequestDTO dto = new MyProductListRequestDTO();
            // The page is advanced before the reply arrives, e.g. from 1 to 2 for the second load;
            // handleResult steps it back to 1 if that load fails.
            page = page + 1;
            dto.setPageNum(page);
            dto.setPageSize(10);
            String postParams = MyGson.toJson(dto);
            Map<String, String> map = new HashMap<String, String>();
            map.put("requestData", postParams);
            new NetCotnent(mHandler, type, map).execute("myShopAction/searchProductList.action");
        } else {//删除商品
            DeleteProductRequestDTO dto = new DeleteProductRequestDTO();
            dto.setId(goodsId.toString());
            String postParams = MyGson.toJson(dto);
            Map<String, String> map = new HashMap<String, String>();
            map.put("requestData", postParams);
            new NetCotnent(mHandler, type, map).execute("myShopAction/deleteProduct.action");
        }
    }

    /**
     * Background request for one requestGoods call. handleNetworkProcess posts mParams to the path
     * passed to execute and keeps the body in result. handleResult reads that body and applies it
     * according to mType.
     */
    public class NetCotnent extends NetAsyncTask {
        private Map<String, String> mParams;
        private String result;
        private int mType = 1;

        public NetCotnent(Handler paramHandler, int type,
                Map<String, String> params) {
            super(paramHandler);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... paramVarArgs)
                throws Exception {
            // paramVarArgs[0] is the action path given to execute, so execute must receive at
            // least one argument.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, paramVarArgs[0],
                    mParams);
            // Returns "0" when a body came back and "1" when the post returned null; handleResult
            // reads result itself, not this code.
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }
        @Override
        protected void handleResult() {
            // A missing or empty body only steps a load-more page back.
            if (result == null || "".equals(result)) {
                if (mType == GOODS_LIST_MOER_CODE) {
                    page = page - 1;
                }
            } else {
                // The body is parsed as a list response even for a delete; the delete branch
                // parses it again as DeleteProductResponseDTO.
                MyProductListResponseDTO obj = null;
                obj = MyGson.fromJson(mContext, result,
                        MyProductListResponseDTO.class);
                switch (mType) {
                    case GOODS_LIST_CODE:
                    	if(obj != null){
                    		if(obj.getRetCode() == 0){
                    			// Only a successful first page clears the flag, records the price
                    			// limit and installs a new adapter over the new list, replacing
                    			// any earlier one on the list view.
                    			isFirstInto = false;
                    			list = obj.getList();
                    			priceLimit = obj.getProductPriceLimit();
                    			mAdapter = new ProductsAdapter(mContext);
                    			mAdapter.setDatas(list);
    		                    mproduct_list.setAdapter(mAdapter);
    		                    mAdapter.notifyDataSetChanged();
    		                   
                    		}else{
                    			AppToast.showLongText(mContext, obj.getRetMessage());
                    		}
                    		
                    	}
                        break;
                    case GOODS_LIST_MOER_CODE:
                    	if(obj != null){
                    		if(obj.getRetCode() == 0){
                    			// The new page is appended to list and listMore is emptied
                    			// afterwards. If either list is null, nothing changes on screen
                    			// and page stays advanced.
                    			listMore = obj.getList();
                    			if (listMore != null && list != null) {
                    			 list.addAll(listMore);
                    			
                    			 listMore.clear();
                    			 mAdapter.setDatas(list);
                    			 mAdapter.notifyDataSetChanged();
                    			}
                    			
                    		}else{
                    			// A server error undoes the page advance made in requestGoods, so
                    			// the next load-more asks for the same page again.
                    			page = page - 1;
                    			AppToast.showLongText(mContext, obj.getRetMessage());
                    			
                    		}
                    		
                    	} else {
                    		// The same rollback applies when the body could not be parsed.
                    		page = page - 1;
                    	}
                       break;
                    case DELETE_ITEM_CODE:
                    	 DeleteProductResponseDTO deleteDto = null;
                    	 deleteDto = MyGson.fromJson(mContext, result,
                    			 DeleteProductResponseDTO.class);
                    	if(deleteDto != null){
                    		if(deleteDto.getRetCode() ==0){
                    			// mPosition is the position captured when the swipe button was
                    			// tapped; the row is dropped from list and the adapter redraws.
                    			list.remove(mPosition);
                    			mAdapter.notifyDataSetChanged();
                    			AppToast.showLongText(mContext, "删除成功");
                    		}else{
                    			AppToast.showLongText(mContext, deleteDto.getRetMessage());
                    		}
                    		
                    	}
                        break;
                    default:
                        break;
                }

            }

        }

        @Override
        protected void handlePreExecute() {
        }
    }
    
    

}
