/*
 * Credit card certification screen whose card-number field is filled from the "StringR" preference
 * each time the activity resumes. Tapping the scan icon starts ScanCamera with plain
 * startActivity, so no result comes back through onActivityResult; the value instead arrives
 * through whatever is stored under that key by the time onResume runs. onDestroy resets the key to
 * "", so a new instance starts with an empty field.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.wintone.smartvision_bankCard.ScanCamera;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.PreferencesUtil;
import com.tallanex.rxzf.widget.TopBarView;

public class CardCertificationActivity extends BaseActivity {

    /**
     * 扫描银行卡
     */
    ImageView ivSmCard;
    /**
     * 信用卡
     */
    EditText etCCard;
    TopBarView mTopBar;
    private Activity mContext = CardCertificationActivity.this;
    String StringR = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_certification_card);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle("信用卡认证");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cast assumes the stored value is a String; the default "" is used when the key is
        // absent.
        String  data = (String ) PreferencesUtil.getData("StringR", "");
        etCCard.setText(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Started without a request code, so this launch never reaches onActivityResult.
     */
    public void smCard(View view) {
        Intent intent = new Intent(this, ScanCamera.class);
        this.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the key here means a card number from one visit does not reappear the next time
        // this screen opens.
        PreferencesUtil.putData("StringR","");
    }
}
