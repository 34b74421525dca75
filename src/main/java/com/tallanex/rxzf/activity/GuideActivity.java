/*
 * Splash and first-run guide screen that ends by launching LoadingActivity. onCreate prepares the
 * app root directory, then reads a stored "is_first" flag. On first use it overlays a three-page
 * guide and clears the flag at once. Otherwise it posts message 0, whose handler forwards the
 * original intent to LoadingActivity and finishes. The same branch runs again when permissions
 * requested through showDialog are granted. The back key is swallowed throughout.
 */
package com.tallanex.rxzf.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.permission.PermissionCallbacks;
import com.tallanex.rxzf.permission.PermissionTools;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.DRUiUtility;
import com.tallanex.rxzf.utils.FileManager;
import com.tallanex.rxzf.widget.ConstomDialogGuide;
import com.tallanex.rxzf.widget.GuideLayout;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 */
public class GuideActivity extends BaseActivity implements PermissionCallbacks {

    /**
     * Root container that the full-screen guide is added into.
     */
    private ViewGroup mViewGroup;
    ConstomDialogGuide mdialog;
    private PermissionTools permissionTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        InitApplication.getInstance().addActivity(this);
        mViewGroup = (ViewGroup) this.findViewById(R.id.guide_rootlayout);
        DRUiUtility.getUiUtilityInstance().setContext(GuideActivity.this);
        // Any failure while creating the directory is printed and ignored, so startup continues
        // either way.
        try {
            initCreateRootDir(GuideActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Signature[] sig = getRawSignature(this, "com.tallanex.rxzf");
        // The flag is cleared right after the guide is added. A later tap on the last page
        // therefore sees isFirstUse() as false and navigates directly.
        if (isFirstUse()) {
            addGuideLayout();
            updateFistUsePreference();
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }


    /**
     * 获取签名
     */
    private Signature[] getRawSignature(Context context, String packageName) {
        // Returns null for a null or empty name or an unknown package; otherwise returns the
        // package's signature array.
        if ((packageName == null) || (packageName.length() == 0))
            return null;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (packageInfo == null)
            return null;
        Signature[] signatures = packageInfo.signatures;
        return signatures;
    }

    /**
     * Hex-encodes the MD5 digest of the bytes, which gives 32 characters because MD5 yields 16
     * bytes.
     */
    private String getSignValidString(byte[] paramArrayOfByte)
            throws NoSuchAlgorithmException {
        MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
        localMessageDigest.update(paramArrayOfByte);
        return toHexString(localMessageDigest.digest());
    }


    public String toHexString(byte[] paramArrayOfByte) {
        if (paramArrayOfByte == null)
            return null;
        // Two hex characters per byte; the loop ends through the return once i reaches the length,
        // so an empty array yields "".
        StringBuilder localStringBuilder = new StringBuilder(2 * paramArrayOfByte.length);
        for (int i = 0; ; i++) {
            if (i >= paramArrayOfByte.length)
                return localStringBuilder.toString();
            // Masking turns the signed byte into 0..255. For example, byte -1 becomes 255, which
            // gives "ff", and byte 10 gives "a", which is padded to "0a".
            String str = Integer.toString(0xFF & paramArrayOfByte[i], 16);
            if (str.length() == 1)
                str = "0" + str;
            localStringBuilder.append(str);
        }
    }

    /**
     * 申请权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        AppLog.i("GuideActivity","申请成功");
        // Same first-use branch as onCreate, run once the requested permissions are granted.
        if (isFirstUse()) {
            addGuideLayout();
            updateFistUsePreference();
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only logs; the activity stays on screen, and the back key cannot leave it.
        AppLog.i("GuideActivity","权限申请失败"+perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the framework's result to the PermissionTools instance created in showDialog.
        permissionTools.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public File initCreateRootDir(Context context) {
        String path = FileManager.getRootPath(context);
        File directory = new File(path);
        // The mkdirs result is not checked; the File is returned whether or not the directory
        // exists.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * 是否首次使用
     */
    private boolean isFirstUse() {
        // Defaults to true when the preference has never been written.
        return BuildConfig.isBooleanPreferences("is_first", true);
    }

    private void updateFistUsePreference() {
        BuildConfig.setBooleanPreferences("is_first", false);
    }

    private void addGuideLayout() {

        // The guide pages come from initGuideView and fill the root container, drawing over the
        // existing content.
        GuideLayout mGuide = new GuideLayout(this);
        mGuide.init(initGuideView());
        mViewGroup.addView(mGuide, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private List<View> initGuideView() {
        List<View> views = new ArrayList<View>();

        View one = new ImageView(this);
        one.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ImageView) one).setBackgroundResource(R.drawable.guide_one);

        View two = new ImageView(this);
        two.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ImageView) two).setBackgroundResource(R.drawable.guide_two);

        View three = new ImageView(this);
        three.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ImageView) three).setBackgroundResource(R.drawable.guide_three);
        // Only the third page reacts to taps, so the user must reach it to leave the guide.
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMain();
            }
        });

        views.add(one);
        views.add(two);
        views.add(three);
        return views;
    }

    private void startMain() {
        // The normal path, because the flag was already cleared when the guide was added.
        // Otherwise mRunnable polls until the flag clears.
        if (!isFirstUse()) {
            startMainEvent();
            return;
        }
        mHandler.post(mRunnable);
    }

    /**
     * Any message, whatever its what value, starts the main flow; returning false lets the
     * Handler's own no-op handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            startMainEvent();
            return false;
        }
    });

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFirstUse()) {
                // Re-posts itself every 200 ms while the flag is still true, then hands off to the
                // handler.
                mHandler.postDelayed(mRunnable, 200);
            } else {
                mHandler.sendEmptyMessage(0);
            }
        }
    };

    private void startMainEvent() {
        // Copying getIntent() carries the launch extras and data over to LoadingActivity, and
        // finish removes this screen from the back stack.
        Intent msgIntent = new Intent(getIntent());
        msgIntent.setClass(getApplicationContext(), LoadingActivity.class);
        startActivity(msgIntent);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving its activity's
        // window.
        if (mdialog != null) {
            mdialog.dismiss();
        }
    }


    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back press, so this screen cannot be closed with
                // back.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showDialog() {
        mdialog = new ConstomDialogGuide(GuideActivity.this);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                    //请求权限
                    permissionTools = new PermissionTools.Builder(GuideActivity.this)
                            .setRequestCode(99)
                            .setOnPermissionCallbacks(GuideActivity.this)
                            .build();
                    // Request code 99 identifies this batch of six permissions. The dialog's
                    // cancel click starts the request only if the dialog was still showing.
                    permissionTools.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA
                            , Manifest.permission.READ_PHONE_STATE
                    );
                }
            }
        });
        mdialog.show();
    }

}
