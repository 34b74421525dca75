/*
 * Lets the user add a goods item: they pick a gallery image or take a camera photo, crop it to 300
 * by 300, enter name, price and description, then save. save checks the fields and an optional
 * price limit from the launching intent, and uploadPic then posts the cropped bitmap through
 * HttpMutipart. Only when that upload returns retCode 0 does addGoods send the product JSON
 * through NetCotnent, and a successful product reply finishes the activity with RESULT_OK. The
 * isUpload flag is shared by setPicToView, uploadPic and the upload callback, and mHandler shows
 * or hides the progress dialog for the network task.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.AddProductRequestDTO;
import com.tallanex.rxzf.jsondto.AddProductResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.UploadFilesResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.ActionOfUrl.JsonAction;
import com.tallanex.rxzf.net.HttpMultipartPost;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.widget.SelectPopWindow;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加商品
 */
public class AddGoodsActivity extends BaseActivity {

	/**
	 * Fields without private are filled by AddGoodsActivity$$ViewInjector during
	 * ButterKnife.inject, so that class in the same package must be able to reach them.
	 */
	TopBarView mTopBar;
	ImageView mgoods_pic;

	EditText medt_goods_name;
	
	TextView limit_money;

	EditText medt_goods_price;

	EditText medt_goods_describe;

	Button mSaveBtn;

	/**
	 * goodsName, goodsPrice and goodDescribe are copied from the text fields in save and read
	 * later by addGoods, which may run only after the image upload callback.
	 */
	private String goodsName;

	private String goodsPrice;

	/**
	 * Price cap taken from the "priceLimit" extra; when it is null or empty, save checks neither a
	 * maximum nor a minimum price.
	 */
	private String priceLimit;

	private String goodDescribe;

	// 弹出菜单
	private SelectPopWindow mPopWindow;

	/**
	 * The bitmap returned by the crop activity; it stays null until a crop succeeds, and uploadPic
	 * refuses to continue without it.
	 */
	private Bitmap photo;

	private boolean isUpload = false;

	private Context mContext = AddGoodsActivity.this;
	/**
	 * Passed to NetCotnent as mType, and handleResult only parses a reply when the type is 1.
	 */
	private static final int ADD_GOODS_INFO_CODE = 1;// 添加商品请求类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_goods);
		// Must follow setContentView, because it looks the views up in the layout just set and
		// every following line uses the bound fields.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setLeftVisible(true);
		mTopBar.setTitle(getResources().getString(R.string.add_goods));
		FormatTools.setPricePoint(medt_goods_price);
		priceLimit = getIntent().getStringExtra("priceLimit");
		// With a limit the label shows it inside the message text; without one the label is
		// removed from the layout.
		if (priceLimit != null && !"".equals(priceLimit)) {
			limit_money.setText("单品价格不超过"+priceLimit+"元");
		} else {
			limit_money.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request codes match the startActivityForResult calls: 1 for the gallery pick and 2
		// for the camera, both of which go on to the crop, and 3 for the crop, whose result goes
		// to setPicToView.
		switch (requestCode) {
		case 1: // 选择本地图片

			// Only data is checked here, not resultCode, so the crop starts whenever the picker
			// returns an intent.
			if (data != null) {
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
			break;
		case 2: // 拍照
			// The camera writes to the file named in EXTRA_OUTPUT instead of returning data, so
			// this rebuilds the same external-storage path used in itemsOnClick and passes it to
			// the crop.
			if (resultCode != Activity.RESULT_OK) {
				break;
			}
			// 设置文件保存路径这里放在跟目录下
			File picture = new File(Environment.getExternalStorageDirectory()
					+ "/goods_pic.jpg");
			Uri mUri=Uri.fromFile(picture);
			startPhotoZoom(mUri);
			
			break;

		case 3: // 图片裁剪
			if (data != null) {
				setPicToView(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// return-data true asks the crop activity to return the bitmap in the "data" extra, which
		// is what setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			 // A new crop replaces the photo and clears isUpload, so the next save uploads this
			 // image instead of reusing the earlier upload.
			 photo = extras.getParcelable("data");
			isUpload = false;
			mgoods_pic.setImageBitmap(photo);
			
		}
	}

	private void upLoadImg(String filepath) {
		// Builds a single file entry, holding the local path and a fixed upload name, and starts
		// the multipart post; the reply arrives in HttpMutipart.handleResult.
		String url = ActionOfUrl.getURL(JsonAction.POST_URL, "fileShProduct");
		List<Map<String, String>> pathParams = new ArrayList<Map<String, String>>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("path", filepath);
		params.put("name", "goods_pic.jpg");
		pathParams.add(params);
		new HttpMutipart(AddGoodsActivity.this, pathParams, url)
				.execute();
	}


	/**
	 * 添加商品
	 */
	private void addGoods(int code) {
		// 构建请求对象
		AddProductRequestDTO mRequestDTO = new AddProductRequestDTO();
		// 商品名称必填
		mRequestDTO.setName(goodsName);
		// 商品单价必填
		mRequestDTO.setPrice(goodsPrice);
		// 商品描述
		mRequestDTO.setDescribe(goodDescribe);

		mRequestDTO.setUnit("件");

		// The DTO is serialized to JSON and sent as the single form parameter "requestData" to
		// myShopAction/addProduct.action.
		String requestDataStr = MyGson.toJson(mRequestDTO);

		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", requestDataStr);

		NetCotnent net = new NetCotnent(mHandler, code, params);
		net.execute("myShopAction/addProduct.action");

	}

	/**
	 * 添加图片
	 * 
	 * @param v
	 */
	public void updataImage(View v) {
		// 实例化SelectPopWindow
		if (mPopWindow == null) {
			// The popup is created on the first tap and reused on later taps.
			mPopWindow = new SelectPopWindow((Activity) mContext,
					itemsOnClick);
		}
		// 显示窗口
		mPopWindow.showAtLocation(v, Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

	}

	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			if (mPopWindow != null) {
				// The popup is dismissed before the camera or gallery is launched, whichever item
				// was tapped.
				mPopWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.take_pic: // 拍照

				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera saves the full image as goods_pic.jpg at the external storage root,
				// and case 2 of onActivityResult reads that same path.
				intent.putExtra(		MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(
								Environment.getExternalStorageDirectory(),"goods_pic.jpg")));
				startActivityForResult(intent, 2);
				break;
			case R.id.select_pic: // 选择相册
				Intent intent1 = new Intent(
						Intent.ACTION_PICK, null);
				intent1
						.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
				startActivityForResult(intent1, 1);
				break;
			default:
				break;
			}

		}

	};


	public class NetCotnent extends NetAsyncTask {
		/**
		 * The default of 1 is always overwritten by the constructor's type argument.
		 */
		private int mType = 1;

		private Map<String, String> mParams;

		private String result;

		public NetCotnent(Handler handler, int type,
				Map<String, String> params) {
			super(handler);
			mParams = params;
			mType = type;
			setDialogId(1);
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected String handleNetworkProcess(String... params)
				throws Exception {

			// The raw reply is kept in result for handleResult, and the returned "0" or "1" only
			// tells whether any reply arrived.
			result = httptask.getRequestbyPOST(JsonAction.POST_URL,
					params[0], mParams);
			if (result != null) {
				// 网络请求成功
				return "0";
			} else {
				// 网络请求失败
				return "1";
			}

		}

		@Override
		protected void handleResult() {
			// A null or empty reply, or a reply that parses to null, ends here with no message.
			if (result != null && !"".equals(result)) {
				// 处理返回结果
				if (mType == 1) {
					AddProductResponseDTO mResult = MyGson.fromJson(mContext, result,
							AddProductResponseDTO.class);
					if (mResult != null) {
						// retCode 0 means success: the activity shows a toast, sets RESULT_OK with
						// an empty intent and finishes; any other code shows the server's
						// retMessage and stays open.
						if (mResult.getRetCode() == 0) {
							// 后台返回success
							AppToast.showLongText(mContext, getString(R.string.add_success));
							Intent mIntent = new Intent();
							AddGoodsActivity.this.setResult(Activity.RESULT_OK,mIntent);
							AddGoodsActivity.this.finish();
						} else {
							// 后台返回fail
							AppToast.showLongText(mContext, mResult.getRetMessage());
						}
					}
				}
			}
		}
	}

	public void save() {
		goodsName = medt_goods_name.getText().toString();
		goodsPrice = medt_goods_price.getText().toString();
		goodDescribe = medt_goods_describe.getText().toString();

		// An empty name or price stops save with a toast. The text is not trimmed, so input made
		// only of spaces passes this check.
		if ("".equals(goodsName)) {
			AppToast.showLongText(mContext, getString(R.string.input_goods_name));
			return;
		}
		if ("".equals(goodsPrice)) {
			AppToast.showLongText(mContext, getString(R.string.input_goods_price));
			return;
		}
		// With a limit, the price must be no more than the limit and at least 10. For example,
		// with limit "100" the price "150" is rejected as over the maximum, "5" is rejected as
		// under the minimum, and "50" goes on to the upload.
		if(this.priceLimit!=null&&!"".equals(this.priceLimit)){
		if(Double.parseDouble(this.priceLimit)<Double.parseDouble(goodsPrice)){
			AppToast.showLongText(mContext, getString(R.string.max_limit_money));
		    return ;
		}else if(Double.parseDouble(goodsPrice)<10){
			AppToast.showLongText(mContext, getString(R.string.min_limit_money));
		    return ;
		}else{
			uploadPic();
		}
		}else{
			uploadPic();
		}
	}
	/**
	 * The photo is uploaded only until one upload has succeeded. After that isUpload stays true
	 * until a new photo is cropped, and a retry posts the product directly without sending the
	 * image again.
	 */
	private void uploadPic(){
		if(!isUpload){
		if(photo!=null){
			// The path that ImageUtil.createFile returns for the bitmap is the path upLoadImg
			// sends.
			upLoadImg(new ImageUtil().createFile(photo, this));
		}else{
			AppToast.showLongText(mContext, getString(R.string.please_take_photo));
		
			return ;
		}
		}else{
			addGoods(ADD_GOODS_INFO_CODE);
		}
	}
	/**
	 * 上传图片
	 * 
	 */
	public class HttpMutipart extends HttpMultipartPost {
		public HttpMutipart(Context context,
				List<Map<String, String>> fileParam, String postUrl) {
			super(context, fileParam, postUrl);
		}

		@Override
		protected void handleResult(String result) {
			// Both a null and an empty result fall to the else branch, because "".equals(null) is
			// false.
			if (!"".equals(result) && result != null) {
				UploadFilesResponseDTO mResult = MyGson.fromJson(mContext, result,
						UploadFilesResponseDTO.class);
				if (mResult != null) {
					if (mResult.getRetCode() == 0) {
						// 上传图片成功
						isUpload = true;
						addGoods(ADD_GOODS_INFO_CODE);
					} else {
						// 后台返回fail
						AppLog.umeng(mContext, "图片上传失败" + mResult.getRetMessage());
						// The failure is logged and shown, and because isUpload stays false the
						// next save uploads the photo again.
						isUpload = false;
						AppToast.showLongText(mContext, mResult.getRetMessage());
					}
				}
			} else {
				// 上传图片失败
				AppToast.showLongText(mContext, getString(R.string.sign_photo_fail));
			}
		}
	}

	/**
	 * 接收handler消息
	 */
	private Handler mHandler = new Handler() {
		// Shows a toast using arg1 for ui_show_text, shows or hides the HProgress dialog for the
		// two dialog ids, and ignores any other message.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_show_text:
				if (mContext != null) {
					AppToast.showLongText(mContext, msg.arg1);
				}
				break;

			case R.id.ui_show_dialog:
				if (mContext != null) {
					HProgress.show(mContext, null);
				}
				break;
			case R.id.ui_dismiss_dialog:
				HProgress.dismiss();
				break;


			default:
				break;
			}

		}
	};

}
