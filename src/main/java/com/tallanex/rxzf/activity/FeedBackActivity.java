/*
 * Lets a user send written feedback and bundle the app's log files into a zip to share. The send
 * button posts the text as JSON through NetCotnent, which reports back in handleResult. The log
 * link zips the log folder on a worker thread and offers the archive to other apps. The checkbox
 * switches the AppLog flags. mHandler is handed to the network task so it can show text and show
 * or dismiss the loading dialog on the main thread, and requestSend picks the upload path by its
 * type code: 2 for the opinion and 3 for the log archive.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MerchantsFeedbackRequestDTO;
import com.tallanex.rxzf.jsondto.MerchantsFeedbackResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.UploadFilesResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.HttpMultipartPost;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.PathUtil;
import com.tallanex.rxzf.utils.ZipUtils;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

	TopBarView mTopBar;
	EditText mFeedbacEdit;
	CheckBox mCbLog;
	Button mSendBtn;
	private static final String TAG = "FeedBackActivity";
	private Context mContext = FeedBackActivity.this;
	private static final int SEND_CODE = 2;
	private static final int SEND_NEXT = 3;
	/**
	 * Message codes are resource ids, and any what other than the three handled here is ignored;
	 * for ui_show_text, arg1 is handed to AppToast.showLongText as the text to show.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_show_text:// 显示提示信息
				if (mContext != null) {
					AppToast.showLongText(mContext, msg.arg1);
				}
				break;
			case R.id.ui_show_dialog:// 显示　加载提示
				if (mContext != null) {
					HProgress.show(mContext, null);
				}
				break;
			case R.id.ui_dismiss_dialog:// 关闭　加载提示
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
		setContentView(R.layout.feedback);
		// inject must come after setContentView, since the views are looked up in the layout just
		// set; mTopBar is null until then and is used on the next line.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.feedback));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the bound views drops the activity's references to its view tree once it is
		// destroyed.
		ButterKnife.reset(this);
	}

	/**
	 * 请求服务器
	 * 
	 * @param type
	 *            2 发送意见，3 上传日志
	 */
	private void requestSend(int type) {

		// The two type checks are separate ifs, not else-if; a type other than 2 or 3 sends
		// nothing.
		if (type == SEND_CODE) {
			MerchantsFeedbackRequestDTO mMerchantsFeedbackRequestDTO = new MerchantsFeedbackRequestDTO();
			mMerchantsFeedbackRequestDTO.setOpinon(mFeedbacEdit.getText()
					.toString());
			String jsonString = MyGson.toJson(mMerchantsFeedbackRequestDTO);
			Map<String, String> params = new HashMap<String, String>();
			// The opinion travels in one form field, requestData, whose value is the whole DTO as
			// a JSON string.
			params.put("requestData", jsonString);
			NetCotnent mNetCotnent = new NetCotnent(mHandler, type, params);
			mNetCotnent.execute("MerchantsFeedbackAction/merchantInsert.action");// 插入
		}
		if (type == SEND_NEXT) {
			String url = ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL,
					"fileMobileLog");
			List<Map<String, String>> mPathList = new ArrayList<Map<String, String>>();
			Map<String, String> mParams = new HashMap<String, String>();
			// This is the same path getAllLog writes, PathUtil.ROOT + "all.zip", so the upload
			// sends whatever archive the last zip produced.
			mParams.put("path", PathUtil.ROOT + "all.zip");
			mParams.put("name", "all.zip");
			mPathList.add(mParams);
			HttpMutipart mHttpMutipart = new HttpMutipart(mContext, mPathList,
					url);
			mHttpMutipart.execute();
		}

	}

	//点击发送意见
	public void send(View v) {

		// Only an exact empty string is rejected; text made only of spaces still goes to the
		// server.
		if (mFeedbacEdit.getText().toString().equals("")) {
			AppToast.showLongText(mContext,
					getString(R.string.feedback_judgeEdit));
		} else {
			requestSend(SEND_CODE);
		}
	}
	public void sendLog() {

			// Passes isShare as true, so this path offers the zip through a send intent rather
			// than uploading it.
			getAllLog(mContext, true);

	}
	//根据勾选状态开关日志记录
	public void isSendLog() {
		// The three AppLog flags follow the checkbox state at the moment of the click, all on or
		// all off together.
		if(mCbLog.isChecked()){
			AppLog.LOG_OPEN_DEBUG = true;
			AppLog.LOG_OPEN_POINT = true;
			AppLog.LOG_OTHER_TMP = true;
		}else{
			AppLog.LOG_OPEN_DEBUG = false;
			AppLog.LOG_OPEN_POINT = false;
			AppLog.LOG_OTHER_TMP = false;
		}
	}

	/**
	 * Shows a non-cancelable prompt, then on a new thread writes the device model and OS release
	 * into the combined log, zips the app log folder into all.zip, and either shares the archive
	 * (isShare true) or posts requestSend(SEND_NEXT) back to the UI thread to upload it.
	 */
	public void getAllLog(Context context, boolean isShare) {
		HProgress.promptNoCancel(mContext, "正在收集操作信息,请稍等。。。");
		final String zipPath = PathUtil.ROOT + "all.zip";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The model and release are appended before zipping so they end up inside the
				// archive.
				AppLog.point(AppLog.PATH_LOG_All, "", Build.MODEL);
				AppLog.point(AppLog.PATH_LOG_All, "",
						Build.VERSION.RELEASE);
				File zipFile = new File(zipPath);
				if (!zipFile.exists()) {
					AppLog.createDipPath(PathUtil.ROOT + "all.zip");
				}
				File apklist = new File(PathUtil.APP_LOG_PATH);
				// A failed zip is printed and the dialog is dismissed; no share or upload follows.
				try {
					ZipUtils t = new ZipUtils();
					t.zipFiles(apklist, zipFile);

				} catch (IOException e) {
					e.printStackTrace();
					HProgress.dismiss();
					return;
				}
				HProgress.dismiss();
				// The share intent is started from this worker thread; the upload branch is posted
				// with runOnUiThread, so requestSend creates and executes its task on the main
				// thread.
				if (isShare) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("application/zip");
					// The read grant lets the receiving app open the attached archive.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM,
							Uri.parse("file://" + PathUtil.ROOT + "all.zip"));
					context.startActivity(intent);
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestSend(SEND_NEXT);
						}
					});
				}

			}
		}).start();

	}

	/******************* 消息发送 网络异步 *******************/
	public class NetCotnent extends NetAsyncTask {
		/**
		 * handleNetworkProcess keeps the raw reply in result and returns "0" when a reply came or
		 * "1" when it was null; handleResult then decides from result, not from that code.
		 */
		private Map<String, String> mParams;
		private String result;
		private int mType = 1;

		public NetCotnent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			this.mParams = params;
			this.mType = type;
			setDialogId(1);
		}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			// params[0] is the action path given to execute, such as
			// "MerchantsFeedbackAction/merchantInsert.action"; mParams carries the form fields.
			result = httptask.getRequestbyPOST(
					ActionOfUrl.JsonAction.POST_URL, params[0],
					mParams);
			if (result != null) {
				return "0";
			}
			return "1";
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected void handleResult() {
			// 判断服务器之间的连接是否正常
			if (result != null && !"".equals(result)) {
				// An empty or null reply reaches nothing in here, and only type 2 replies are
				// parsed.
				if (mType == SEND_CODE) {
					AppLog.i(TAG, "意见反馈：" + result);
					MerchantsFeedbackResponseDTO mMerchantsFeedbackResponseDTO = MyGson
							.fromJson(mContext, result,
									MerchantsFeedbackResponseDTO.class);
					if (mMerchantsFeedbackResponseDTO != null) {
						// retCode 0 shows the success text and closes the screen, and any other
						// code shows the server's retMessage; a reply that fails to parse yields a
						// null DTO and shows nothing.
						if (mMerchantsFeedbackResponseDTO.getRetCode() == 0) {
							AppToast.showLongText(FeedBackActivity.this,
									getString(R.string.feedbacksuccess));
							FeedBackActivity.this.finish();
						} else {
							AppToast.showLongText(mContext,
									mMerchantsFeedbackResponseDTO.getRetMessage());
						}
					}
				}
			}

		}
	}

	/******************* 上传文件 *******************/
	public class HttpMutipart extends HttpMultipartPost {

		/**
		 * Passes the list of {"path", "name"} maps and the upload url to HttpMultipartPost; the
		 * reply text comes back in handleResult.
		 */
		public HttpMutipart(Context context, List<Map<String, String>> PathList,
				String url) {
			super(context, PathList, url);
		}

		@Override
		protected void handleResult(String result) {
			UploadFilesResponseDTO mUploadFilesResponseDTO;
			// Because equals is called on the literal, a null result does not throw and falls
			// through to the null test; either case shows the upload failure text.
			if ("".equals(result) || result == null) {
				AppToast.showLongText(mContext,
						getString(R.string.upload_photo_fail));
			} else {
				mUploadFilesResponseDTO = MyGson.fromJson(mContext, result,
						UploadFilesResponseDTO.class);
				if (mUploadFilesResponseDTO != null) {
					// retCode 0 shows the feedback success text; other codes show the server's
					// retMessage, and an unparsable reply shows nothing.
					if (mUploadFilesResponseDTO.getRetCode() == 0) {
						AppToast.showLongText(FeedBackActivity.this,
								getString(R.string.feedbacksuccess));
					} else {
						AppToast.showLongText(mContext,
								mUploadFilesResponseDTO.getRetMessage());
					}
				}
			}
		}

	}

}
