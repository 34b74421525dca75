/*
 * Displays a sales slip image downloaded from the "salesslip" URL extra and lets the user save it
 * to the device gallery. onCreate binds the views, turns the top bar's right text into a save
 * action and, when the extra is non-empty, shows a progress dialog while xUtils BitmapUtils loads
 * the image. The load callback stores the bitmap in slipBitmap. The save handler writes that
 * bitmap to a file under FileManager's root path, inserts it into MediaStore and announces it with
 * a media-scanner broadcast. onDestroy releases the ButterKnife bindings.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FileManager;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.File;

public class SalesSlipActivity extends BaseActivity {//签购单显示
    ImageView mIv_salesSlip;
    TopBarView mTopBar;
    /**
     * Filled only in the success callback of the download; the save handler reads whatever it
     * holds at the time of the tap.
     */
    private Bitmap slipBitmap;
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_slip);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        mTopBar.setRightText("保存签购单");
        mTopBar.getmTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtil util = new ImageUtil();
                // The file is created under the app's root path first, so its path can be used as
                // the gallery title and its Uri as the scan target.
                File file = util.createFile(slipBitmap, mContext, FileManager.getRootPath(mContext));
                String filePath = file.getPath();
                if (!TextUtils.isEmpty(filePath)) {//如果路径存在的话
//将文件插入系统图库
                    MediaStore.Images.Media.insertImage(mContext.getContentResolver(), slipBitmap, filePath, null);
//通知系统图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    mContext.sendBroadcast(intent);
                    AppToast.showLongText(mContext,"签购单保存成功");
                }
            }
        });
        InitApplication.getInstance().addActivity(this);
        // Without a URL extra nothing is loaded and no progress dialog is shown.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("salesslip"))) {
            HProgress.show(mContext, null);
            BitmapUtils bitmapUtils = new BitmapUtils(mContext);
            bitmapUtils.display(mIv_salesSlip, getIntent().getStringExtra("salesslip"), new BitmapLoadCallBack<View>() {
                @Override
                public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    // Progress is dismissed in both callbacks so the dialog does not outlive a
                    // finished or failed download.
                    mIv_salesSlip.setImageBitmap(bitmap);
                    HProgress.dismiss();
                    slipBitmap = bitmap;
                }

                @Override
                public void onLoadFailed(View container, String uri, Drawable drawable) {
                    AppToast.showLongText(mContext,"签购单下载失败");
                    HProgress.dismiss();
                }
            });
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is gone.
        ButterKnife.reset(this);
    }
}
