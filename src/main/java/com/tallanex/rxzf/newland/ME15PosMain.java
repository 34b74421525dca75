/*
 * Wraps a Bluetooth card-reader controller and drives one payment flow: connect, read the serial,
 * load working keys, read a card, then encrypt the PIN and hand the filled request DTO to the UI.
 * initController(address) builds the DeviceController every other method uses, so it must run
 * first; isConnectDevice then connects. Calls that block on the reader run on new threads, and UI
 * updates go through the activity's runOnUiThread and PosMainInterface callbacks. brushCalorie is
 * shared state that getSn and me15doPinInput fill and that SimpleTransferListener also receives,
 * before toSignActivity gets it.
 */
package com.tallanex.rxzf.newland;

import android.app.Activity;

import com.example.controller.DeviceController;
import com.example.resources.AbstractDevice;
import com.example.resources.BluetoothImpl;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.tallanex.rxzf.newland.utils.PosMainInterface;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 类：ME15PosMain
 * 
 * 功能：实现ME15刷卡硬件交互与数据交换操作
 */
public class ME15PosMain extends AbstractDevice {

	private static final String TAG = "ME15PosMain";

	/**
	 * Null until initController(String) runs; disconnect sets it back to null.
	 */
	private DeviceController controller = null;

	private static final String ME3X_DRIVER_NAME = "com.newland.me.ME3xDriver";
	private Activity mContext;
	private PosMainInterface me11Interface;

	public static final int SWIPCARD_ME11 = 1;//取密码密文
	public static final int SWIPCARD_PLAIN_ME11 = 2; //取密码明文
	private BluetoothImpl bluetoothTools;

	@Override
	public void initController() {
		
	}

	@Override
	public boolean isControllerAlive() {
		return false;
	}

	public ME15PosMain(Activity mContext, PosMainInterface me11Interface,
			BrushCalorieOfConsumptionRequestDTO brushCalorie) {
		this.brushCalorie = brushCalorie;
		AppLog.i(TAG, "实例化ME15PosMain");
		this.mContext = mContext;
		this.me11Interface = me11Interface;
	}

	/**
	 * Builds the controller from the driver class name and Bluetooth parameters for the given
	 * address; M15DeviceList calls it from a worker thread.
	 */
	public void initController(String address) {
		controller = new Me15DeviceDriver(mContext)
				.initMe3xDeviceController(
						ME3X_DRIVER_NAME,
						new BlueToothV100ConnParams(address));
		AppLog.i(TAG, " new lang 控制器已初始化!");
	}

	/**
	 * 关闭控制器
	 */
	@Override
	public void disconnect() {
		if (controller != null) {
			controller.disConnect();
			controller = null;
			AppLog.i(TAG, "Me15 控制器关闭");
		}
	}

	@Override
	public DeviceController getController() {
		return controller;

	}

	@Override
	public void connectDevice() {
		try {
			// A connect failure is only logged; callers learn nothing from this method.
			controller.connect();
		} catch (Exception e) {
			AppLog.i(TAG, "设备连接异常");
		}
	}

	/**
	 * A missing controller also ends in the catch, so this returns false instead of throwing.
	 */
	public boolean isConnectDevice() {
		try {
			controller.connect();
			return true;
		} catch (Exception e) {
			AppLog.i(TAG, "设备连接异常");
			return false;
		}

	}

	/**
	 * Posts the prompt to the UI thread so the worker threads below can use it.
	 */
	private void promptUIThread(final String message) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HProgress.prompt(mContext, message);
			}
		});
	}

	private void promptUIDismiss() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HProgress.dismiss();
			}
		});
	}

	BrushCalorieOfConsumptionRequestDTO brushCalorie = null;

	// Me15业务
	private static final String MAINKEY = "253C9D9D7C2FBBFA253C9D9D7C2FBBFA";
	private static final String WORKINGKEY_DATA_MAC = "DBFE96D0A5F09D24";
	private static final String WORKINGKEY_DATA_PIN = "D2CEEE5C1D3AFBAF00374E0CC1526C86";
	private static final String WORKINGKEY_DATA_TRACK = "DBFE96D0A5F09D24DBFE96D0A5F09D24";

	// 获取设备序列号
	public void getSn() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					promptUIThread("正在读取设备");
					com.newland.mtype.DeviceInfo devInfo = controller
							.getDeviceInfo(); // 获取设备信息
					AppLog.i(TAG, "M15 sn号 " + devInfo.getCSN());
					if (devInfo != null && devInfo.getCSN() != null
							&& !"".equals(devInfo.getCSN())) {

						mContext.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								me11Interface.requestPosBind(SWIPCARD_ME11, "10000600014889");
							}
						});
					} else {
						AppToast.showLongText(mContext, "获取设备信息失败 ，请重试");
					}
					brushCalorie.setSn("10000600014889");
				} catch (Exception e) {
					AppLog.i(TAG, "获取设备信息失败!");
				}
			}
		}).start();
	}

	/**
	 * 装载密钥
	 */
	public void setMainKey(String pinWorkingKey, String macWorkingKey,
			String pinCheckValue, String macCheckValue, String money) {
		// Each hex string is turned into bytes; the PIN key is loaded before the MAC key, each
		// with a check value, and any failure stops before the swipe.
		try {
			AppLog.i(TAG, "收到服务器pin密钥密文");
			// 写入pin和mac工作密钥
			controller.updateWorkingKey(WorkingKeyType.PININPUT,
					ISOUtils.hex2byte(pinWorkingKey),
					ISOUtils.hex2byte(pinCheckValue));
			controller.updateWorkingKey(WorkingKeyType.MAC,
					ISOUtils.hex2byte(macWorkingKey),
					ISOUtils.hex2byte(macCheckValue));
			AppLog.i(TAG, "装载密钥成功");
			// pinWorkingKey travels on as the key for SimpleTransferListener.
			this.swipCard(SWIPCARD_PLAIN_ME11, money, pinWorkingKey);

		} catch (Exception e) {
			e.printStackTrace();
			AppLog.i(TAG, "装载密钥失败");
			AppToast.showShortText(mContext, "装载密钥失败");
			promptUIDismiss();
		}
	}

	/**
	 * M15刷卡动作
	 */
	public void swipCard(final int type_posflag, final String money,
			final String key) {
		// This prompt is called directly, not through promptUIThread, so it runs on the caller's
		// thread.
		HProgress.prompt(mContext, "请 刷卡或 插卡后 ，稍等片刻。。。");
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					DecimalFormat format = new DecimalFormat("#.00");
					// Blocks up to 60 seconds waiting for a swipe, chip or contactless card for
					// the amount parsed from money, e.g. "12.50"; a string BigDecimal cannot parse
					// matches neither catch branch, so the thread ends without a prompt.
					controller.startTransfer(
							mContext,
							new OpenCardType[] { OpenCardType.SWIPER,
									OpenCardType.ICCARD, OpenCardType.NCCARD },
							"交易金额为" + money, new BigDecimal(money),
							(long) 60, TimeUnit.SECONDS, CardRule.ALLOW_LOWER,
							new SimpleTransferListener(ME15PosMain.this,
									mContext, brushCalorie, key));

					AppLog.i(TAG, "startTransfer 交易成功");
					// When the read returns, the progress prompt is closed and the PIN screen
					// requested.
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							HProgress.dismiss();
							pinInput();
						}
					});

				} catch (Exception e) {
					// Raised when no card was presented within the 60 seconds.
					if (e instanceof ProcessTimeoutException) {
						promptUIThread("请 快点 刷卡 插卡");
						reDoSwipeorInsertCard(money, key);
					} else if (e instanceof DeviceRTException) {
						AppLog.i(TAG, "startTransfer 刷卡失败");
						promptUIThread("读卡失败，请重新刷卡");
						// After a timeout or one read failure the swipe is retried once; the retry
						// does not retry again.
						reDoSwipeorInsertCard(money, key);
					}
				}
			}
		}).start();

	}

	/**
	 * 读卡失败后重新发起刷卡或插卡
	 */
	private void reDoSwipeorInsertCard(final String money, final String key) {
		// Same read as swipCard, but a failure here only shows a prompt.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					DecimalFormat format = new DecimalFormat("#.00");
					controller.startTransfer(
							mContext,
							new OpenCardType[] { OpenCardType.SWIPER,
									OpenCardType.ICCARD, OpenCardType.NCCARD },
							"交易金额为" + money, new BigDecimal(money),
							(long) 60, TimeUnit.SECONDS, CardRule.ALLOW_LOWER,
							new SimpleTransferListener(ME15PosMain.this,
									mContext, brushCalorie, key));
					AppLog.i(TAG, "startTransfer 交易成功");
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							HProgress.dismiss();
							pinInput();
						}
					});

				} catch (Exception e) {
					if (e instanceof ProcessTimeoutException) {
						promptUIThread("请 快点 刷卡 插卡");
					} else if (e instanceof DeviceRTException) {
						AppLog.i(TAG, "startTransfer 刷卡失败");
						promptUIThread("读卡失败，请重新刷卡");
					}
				}
			}
		}).start();
	}

	/**
	 * The worker thread only posts to the UI thread, where showPinView(true) opens the PIN entry.
	 */
	private void pinInput() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						me11Interface.showPinView(true);
					}
				});
			}
		}).start();
	}
	
	/**
	 * ME15取密码
	 * @param password
	 */
	public void me15doPinInput(String password){
		// Without connection parameters the PIN is not encrypted and the flow stops here.
		if (controller.getDeviceConnParams() == null) {
			AppToast.showShortText(mContext, "无法获得设备连接方式!密码输入停止!");
			HProgress.dismiss(); 
			return;
		}
		try {
			WorkingKey wkInfo = new WorkingKey(2);
			byte[] result = null;
		
			// The device encrypts the entered PIN together with the card number stored in the DTO.
			if(brushCalorie.getCardNo() != null)
				result = controller.encrypt(wkInfo, password, brushCalorie.getCardNo());
			
			StringBuilder sb = new StringBuilder("");
			// Hex-encodes the result, two uppercase digits per byte; bytes 0x0A, 0xFF give "0AFF".
			for(int i=0;i<result.length;i++){
				sb.append(String.format("%02X", result[i]));
			}
			AppLog.i(TAG, ">>>>密码 m15 已加密");
			brushCalorie.setPassword(sb.toString());
			brushCalorie.setSafetyControl("2600000000000000");
			// The DTO now carries the encrypted PIN and goes to the UI for signing.
			me11Interface.toSignActivity(brushCalorie);
			
		} catch (Exception e) {
			// Any failure closes the progress prompt, so the UI is not left waiting.
			HProgress.dismiss();
			e.printStackTrace();
		}
		
	}

}
