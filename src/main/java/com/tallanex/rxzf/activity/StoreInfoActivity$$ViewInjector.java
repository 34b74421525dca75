/*
 * Binds the views of StoreInfoActivity's layout to its package-visible fields and connects two
 * clicks to its methods: the image row calls updataImage and the save button calls save. The
 * activity calls inject right after setContentView, because the ids resolve only once the layout
 * is inflated. reset clears the same eight fields that inject sets.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class StoreInfoActivity$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, so a missing id stops injection with the quoted
     * text naming the field and method. The cast that follows assumes the layout uses the matching
     * widget type.
     */
    public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.StoreInfoActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.mTopBar = (TopBarView) view;
        view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mtv_store_name'");
        target.mtv_store_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.updata_stroe_img, "field 'mupdata_stroe_img' and method 'updataImage'");
        target.mupdata_stroe_img = (LinearLayout) view;
        // The listener captures the final target and passes on the clicked view, which updataImage
        // uses as the anchor for its popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    View p0) {
                target.updataImage(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_business, "field 'tv_business'");
        target.tv_business = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_stroe_img, "field 'miv_stroe_img'");
        target.miv_stroe_img = (ImageView) view;
        view = finder.findRequiredView(source, R.id.store_name, "field 'mstore_name'");
        target.mstore_name = (EditText) view;
        view = finder.findRequiredView(source, R.id.store_id, "field 'mstore_id'");
        target.mstore_id = (TextView) view;
        view = finder.findRequiredView(source, R.id.saveBtn, "field 'mSaveBtn' and method 'save'");
        target.mSaveBtn = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    View p0) {
                target.save();
            }
        });
    }

    /**
     * Nulls every field that inject assigned. The click listeners already set on the views stay in
     * place.
     */
    public static void reset(com.tallanex.rxzf.activity.StoreInfoActivity target) {
        target.mTopBar = null;
        target.mtv_store_name = null;
        target.mupdata_stroe_img = null;
        target.tv_business = null;
        target.miv_stroe_img = null;
        target.mstore_name = null;
        target.mstore_id = null;
        target.mSaveBtn = null;
    }
}
