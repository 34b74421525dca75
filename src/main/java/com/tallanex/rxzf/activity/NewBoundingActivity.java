package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.widget.TopBarView;
import com.zxing.activity.CaptureActivity;

/**
 * Gets a terminal's SN, typed in or scanned from its barcode, and returns it to BoundingActivity
 * as "SNNumber".
 */
public class NewBoundingActivity extends BaseActivity implements View.OnClickListener {

    private static final int SCAN_CODE = 1;
    private EditText mSnEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bounding);
        InitApplication.getInstance().addActivity(this);
        TopBarView topbar = (TopBarView) findViewById(R.id.topbar);
        topbar.setActivity(this);
        topbar.setTitle("终端SN号");
        mSnEdit = (EditText) findViewById(R.id.new_bounding_sn);
        findViewById(R.id.new_bounding_scan).setOnClickListener(this);
        findViewById(R.id.new_bounding_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_bounding_scan) {
            startActivityForResult(new Intent(this, CaptureActivity.class), SCAN_CODE);
            return;
        }
        String sn = mSnEdit.getText().toString().trim();
        if ("".equals(sn)) {
            AppToast.showShortText(this, "请输入SN号");
            return;
        }
        Intent data = new Intent();
        data.putExtra("SNNumber", sn);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner returns its text under "qr_scan_result", as in ConfigPOSActivity.
        if (requestCode == SCAN_CODE && resultCode == RESULT_OK) {
            mSnEdit.setText(data.getExtras().getString("qr_scan_result"));
        }
    }
}
