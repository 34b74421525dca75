// Stand-in for the camera QR scanner screen (com.zxing.activity).
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes, with zxing core, the image given as the intent's data URI or picked by the user, or
 * takes typed text, and returns the text as the extra "qr_scan_result".
 */
public class CaptureActivity extends Activity {
	private static final int PICK_IMAGE = 1;
	private EditText typed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("扫一扫");
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		Button pick = new Button(this);
		pick.setText("从相册选择二维码");
		pick.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
			}
		});
		typed = new EditText(this);
		typed.setHint("或输入二维码内容");
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = typed.getText().toString().trim();
				if (text.length() == 0) {
					Toast.makeText(CaptureActivity.this, "请输入二维码内容", Toast.LENGTH_SHORT).show();
				} else {
					finishWith(text);
				}
			}
		});
		root.addView(pick);
		root.addView(typed);
		root.addView(ok);
		setContentView(root);
		if (getIntent().getData() != null) decode(getIntent().getData());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			decode(data.getData());
		}
	}

	private void decode(Uri uri) {
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			int[] pixels = new int[w * h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
			try {
				finishWith(new MultiFormatReader().decode(image, hints).getText());
			} catch (NotFoundException e) {
				// a saved code image, not a photo: the code alone fills it
				hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
				finishWith(new MultiFormatReader().decode(image, hints).getText());
			}
		} catch (Exception e) {
			Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
		}
	}

	private void finishWith(String text) {
		setResult(RESULT_OK, new Intent().putExtra("qr_scan_result", text));
		finish();
	}
}
