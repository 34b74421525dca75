/*
 * Shows a registration QR code built from the build's agent number and merchant id. The user can
 * share that link to social platforms, save the image, or fold the code panel away. onCreate
 * builds the URL and bitmap, connects the QR and top-bar clicks, and then builds the share board.
 * Every share entry point checks bitmap first, so without both ids the board never opens. Picking
 * a platform builds a new share action whose outcome reaches CustomShareListener, and showHide
 * toggles the panel using isOpen.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.utils.QrCodeUtils;
import com.tallanex.rxzf.widget.TopBarView;

import java.lang.ref.WeakReference;

public class ShareVipActivity extends BaseActivity {
    TopBarView mTopBar;

    private  Bitmap bitmap;

    /**
     * Activity reference used by the handler and by the long-click save; it is this same instance.
     */
    private Activity mContext = this;

    LinearLayout llLayout;

    LinearLayout llqode;

    RelativeLayout rlShowHide;

    ImageView ivArrow;

    ImageView ivQrcode;

    TextView tvLook;

    /**
     * True while the QR panel is shown; showHide flips it when each animation starts, not when it
     * ends.
     */
    private Boolean isOpen = true;

    private Animation mHiddenAction;

    private Animation mShowAction;

    private ShareAction mShareAction;

    private UMShareListener mShareListener;
    private boolean isFirstInto = true;
    /**
     * Registration link encoded in the QR code and shared as a web page; stays null when either
     * build id is empty.
     */
    private String url;

    /**
     * Handles UI messages by their what code: a long toast using arg1, showing the progress
     * dialog, or dismissing it. Other codes are ignored, and the null checks guard the two
     * branches that need an activity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (mContext != null)
                        AppToast.showLongText(mContext, msg.arg1);
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null)
                        HProgress.show(mContext, null);
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_vip);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle("分享中心");
        mTopBar.setRightVisible(false);
        mTopBar.mTvRight.setText("分享");
        String agentNumber = BuildConfig.AGENT_NUNBER;
        String mercId = BuildConfig.MERC_ID;
        // Both ids are needed to form the link. If either is empty, no QR code, link or QR click
        // handlers are set up, and bitmap stays null.
        if (!TextUtils.isEmpty(agentNumber) && !TextUtils.isEmpty(mercId)){
            url = ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL, "dzgResign.html?agentNumber="+agentNumber+"&mercId="+mercId);
            try {
                // If encoding throws WriterException, the catch below only prints it, bitmap stays
                // null and none of the three listeners below are set.
                bitmap = QrCodeUtils.Create2DCode(url, this, R.drawable.qr_pay);
                ivQrcode.setImageBitmap(bitmap);
                // mShareAction is assigned further down in onCreate, but these handlers run only
                // on later clicks, by which time it exists.
                mTopBar.mTvRight.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        if (bitmap != null)
                            mShareAction.open();
                    }
                });
                ivQrcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bitmap != null)
                            mShareAction.open();
                    }
                });
                ivQrcode.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning true consumes the long press, so it does not also fire the
                        // click handler that opens the share board.
                        ImageUtil.saveImageToGallery(mContext, bitmap);
                        return true;
                    }
                });
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

            // The listener holds the activity only weakly, so a late share callback does not keep
            // a finished activity alive.
            mShareListener = new CustomShareListener(this);
            mShareAction = new ShareAction(this).setDisplayList(
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
                    SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // The board reports its two copy buttons by their mShowWord key; both
                            // only show a toast and share nothing.
                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                                Toast.makeText(ShareVipActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                            } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                                Toast.makeText(ShareVipActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                            } else{
                                if(share_media == SHARE_MEDIA.SMS){
                                    new ShareAction(ShareVipActivity.this).withText("来自分享面板标题")
                                            .setPlatform(share_media)
                                            .setCallback(mShareListener)
                                            .share();
                                }else {
                                    // Other platforms receive the registration link as a web card,
                                    // with a fixed title and description and the QR bitmap as
                                    // thumbnail.
                                    UMWeb web = new UMWeb(url);
                                    web.setTitle("超低秒刷费率震撼来袭");
                                    web.setDescription("恒通支付邀您享0.53%+3超低秒刷费率，并有机会获得2000元梦想基金，即省又赚，去注册体验吧");
                                    web.setThumb(new UMImage(ShareVipActivity.this, bitmap));
                                    new ShareAction(ShareVipActivity.this).withMedia(web)
                                            .setPlatform(share_media)
                                            .setCallback(mShareListener)
                                            .share();
                                }
                            }
                        }
                    });
    }

    /**
     * Each call reverses the previous one and turns the arrow a further 180 degrees, so two calls
     * bring it a full circle back to where it started.
     */
    public void showHide(){
        if (isOpen){
            // Slides from the view's own position up by one full view height over 500 ms; the same
            // animation runs on the code panel and on the toggle row.
            mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            mHiddenAction.setDuration(500);
            llqode.startAnimation(mHiddenAction);
            rlShowHide.startAnimation(mHiddenAction);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // isOpen was already set to false when the slide started, so this normally
                    // holds. If showHide ran again before the 500 ms ended, isOpen is true and the
                    // panel stays visible.
                    if (!isOpen) {
                        llqode.setVisibility(View.GONE);
                        tvLook.setText("点击展开");
                    }
                }
            });
            ViewCompat.animate(ivArrow)
                    .rotationBy(180)
                    .setDuration(500)
                    .start();
            isOpen = false;
        }else {
            // The panel must be visible again before the slide-in starts, because a view set to
            // GONE is not drawn.
            llqode.setVisibility(View.VISIBLE);
            mShowAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            mShowAction.setDuration(500);
            // Slides the outer layout in from one height above, ending at its normal place.
            llLayout.startAnimation(mShowAction);
            tvLook.setText("点击收起");
            ViewCompat.animate(ivArrow)
                    .rotationBy(180)
                    .setDuration(500)
                    .start();
            isOpen = true;
        }
    }

    /**
     * Turns share outcomes into toasts; each callback first returns quietly if the activity has
     * been collected.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<ShareVipActivity> mActivity;

        private CustomShareListener(ShareVipActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ShareVipActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // The favorites target gets its own message; the platform is compared by enum name
            // here.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(activity,platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else{
                // None of the twelve excluded platforms is on the board's display list, so all
                // five board targets reach this toast.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS &&
                        platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR &&
                        platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR &&
                        platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST &&
                        platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS &&
                        platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ShareVipActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // Uses the same exclusion list as onResult. The toast suggests checking that the
            // target app is installed, and the throwable's message is logged only when one was
            // passed.
            if( platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE){
                Toast.makeText(activity,platform + " 分享失败,请查看是否安装该应用", Toast.LENGTH_SHORT).show();
                if(t!=null){
                    AppLog.d("throw","throw:"+t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ShareVipActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // Cancellation shows a toast for every platform, with no exclusion list.
            Toast.makeText(activity,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from the share_money view bound by the injector. A null bitmap, meaning no QR code
     * was made, shows a not-bound toast instead of opening the board.
     */
    public void share_money(){
        if (bitmap != null)
            mShareAction.open();
        else
            Toast.makeText(ShareVipActivity.this, "未绑定POS机，暂不支持分享", Toast.LENGTH_SHORT).show();
    }
}
