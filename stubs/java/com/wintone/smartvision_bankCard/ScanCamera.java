// Stand-in for the bank-card OCR camera (com.wintone.smartvision_bankCard).
package com.wintone.smartvision_bankCard;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tallanex.rxzf.utils.PreferencesUtil;

/**
 * No recognition; the user types the card number, which comes back as the char[] extra "StringR"
 * and is also kept in the app's preferences under "StringR". No preview frame is taken, so
 * tackData and camera stay null.
 */
public class ScanCamera extends Activity {
	/** The last preview frame (NV21) and the camera that took it. */
	public static byte[] tackData;
	public static Camera camera;

	private EditText number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("银行卡号");
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		number = new EditText(this);
		number.setHint("请输入银行卡号");
		number.setInputType(InputType.TYPE_CLASS_NUMBER);
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String card = number.getText().toString().replace(" ", "");
				if (card.length() == 0) {
					Toast.makeText(ScanCamera.this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
					return;
				}
				PreferencesUtil.putData("StringR", card);
				setResult(RESULT_OK, new Intent().putExtra("StringR", card.toCharArray()));
				finish();
			}
		});
		root.addView(number);
		root.addView(ok);
		setContentView(root);
	}
}
