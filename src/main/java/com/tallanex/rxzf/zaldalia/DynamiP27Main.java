/*
 * Drives a Bluetooth card reader through a CDCSwiperController on behalf of an Activity. It covers
 * scanning, connecting, reading device info, loading a working key, starting a swipe or insert,
 * collecting the PIN, and finally handing a filled request DTO to the PosMainInterface. Calls that
 * may block (connect, device info, PIN encryption) run on new threads, and results come back
 * through the listener field, whose callbacks fill brushCalorie and choose the next step. The
 * controller is static, so init must run before anything else, and disconnectDevice clears it for
 * every instance. posType is learned in onReturnDeviceInfo and later decides where the PIN is
 * entered, so getSn should complete before a card is read.
 */
package com.tallanex.rxzf.zaldalia;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.inter.CDCSwiperController;
import com.zaldalia.p27.lib.inter.DCSwiperControllerListener;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.tallanex.rxzf.newland.utils.PosMainInterface;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;

import java.util.List;
import java.util.Map;

/**
 * "p27" 蓝牙设备 主要功能：查询设备信息， 装载密钥 ，开始刷卡和插卡， 输入密码， 断开连接
 */

public class DynamiP27Main {
	private final static String TAG = "DynamiP27Main";


	private Activity mContext;
	private PosMainInterface me11Interface;
	private String posType;
	private String sn;

	/**
	 * Request DTO shared by all callbacks: sn, card data and the PIN result are written into it,
	 * then the same object is passed to toSignActivity.
	 */
	BrushCalorieOfConsumptionRequestDTO brushCalorie = null;

	/**
	 * Static, so it is shared across instances; it is null before init and after disconnectDevice,
	 * and most methods use it without a null check.
	 */
	private static CDCSwiperController m_dcswiperController;
	/**
	 * True only between getSn and onReturnDeviceInfo or onTimeout, so onTimeout can tell a
	 * device-info timeout from any other timeout.
	 */
	private boolean isGetSn = false;
	DynamiDeviceListener mListener;
	/**
	 * Set only in the IC branch of onReturnCardInfo: flag "01" sets it true and "02" sets it
	 * false; it keeps its last value for magnetic cards.
	 */
	private boolean isNeedPassword = true;
	/**
	 * ICCARDFLAG of the last card read, kept so the no-PIN decision at the end of onReturnCardInfo
	 * can test it.
	 */
	String isIC;

	public DynamiDeviceListener getListener() {
		return mListener;
	}

	public void setListener(DynamiDeviceListener mListener) {
		this.mListener = mListener;
	}

	public DynamiP27Main(Activity mContext, PosMainInterface me11Interface, BrushCalorieOfConsumptionRequestDTO brushrDateCalorie) {
		this.mContext = mContext;
		this.me11Interface = me11Interface;
		this.brushCalorie = brushrDateCalorie;
	}

	/**
	 * 初始化
	 */
	public void init() {
		try {
			// On failure the Activity is finished with a toast and the controller stays null.
			m_dcswiperController = new CDCSwiperController(mContext.getApplicationContext(), listener);
		} catch (Exception e) {
			AppToast.showShortText(mContext, "初始化失败，请重试");
			mContext.finish();
		}
	}

	/**
	 * 连接设备
	 */
	public void connectDevices(final String address) {
		// Runs on a new thread; the address is stored in InitApplication.macAddress before
		// connecting, and the outcome arrives in onDeviceConnected or onDeviceConnectedFailed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				InitApplication.macAddress = address;
				m_dcswiperController.connectDevice(address, 10);
			}
		}).start();

	}

	/**
	 * 获取设备信息，sn号
	 */
	public void getSn() {
		// The prompt and isGetSn are set before the thread starts, so a reply or timeout always
		// finds them; onReturnDeviceInfo dismisses the prompt.
		HProgress.prompt(mContext, "正在获取设备信息..");
		isGetSn = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				m_dcswiperController.getDeviceInfo();
			}
		}).start();
	}

	/**
	 * 扫描设备
	 */
	public void startScan() {
		try {
			// Exceptions are swallowed; found devices reach mListener through onDeviceListRefresh.
			m_dcswiperController.startScan(null, 10);
		} catch (Exception e) {
		}
	}

	/**
	 * 装载密钥
	 */
	public void importWorkingKey(String workKey, String checkCode, String amount) {
		AppLog.i(TAG, "====" + checkCode);
		// Runs on the caller's thread; on success it chains straight into swipOrInsertCard with
		// the same amount, while failure only toasts and no swipe starts.
		boolean flag = m_dcswiperController.importWorkingKey(new String(""), workKey, checkCode);
		
		if (flag) {
			AppLog.i(TAG, "装载密钥成功");
			swipOrInsertCard(amount);
		} else {
			AppToast.showLongText(mContext, "装载密钥失败");
		}
	}

	/**
	 * 开始刷卡和插卡
	 * 
	 * @param amount
	 */
	public void swipOrInsertCard(String amount) {
		// A null amount sends parameter 4 and "0.00"; otherwise parameter 2 and the given amount.
		// The result arrives in onReturnCardInfo, onTimeout or onError.
		if (amount != null) {

			m_dcswiperController.setSwiperParameters(1, new Integer(2));
			m_dcswiperController.startSwiper(amount, 30);

		} else {
			m_dcswiperController.setSwiperParameters(1, new Integer(4));
			m_dcswiperController.startSwiper("0.00", 30);
		}
	}

	/**
	 * 显示密码输入界面
	 */
	private void pinInput() {
		// Posted to the UI thread because it is reached from a controller callback.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				me11Interface.showPinView(true);
			}
		});
	}

	/**
	 * 加密密码后进入签名
	 */
	public void setPin(final String strPin) {
		// PIN encryption runs off the UI thread and the navigation returns to it; the
		// safety-control string is the same one the other two PIN paths set.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String s = m_dcswiperController.encryptPin(strPin);
				brushCalorie.setPassword(s);
				brushCalorie.setSafetyControl("2600000000000000");
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						me11Interface.toSignActivity(brushCalorie);
					}
				});

			}
		}).start();
	}

	/**
	 * 断开连接
	 */
	public void disconnectDevice() {
		try {
			// The null check makes repeated calls do nothing; nulling the static field affects
			// every instance.
			if (m_dcswiperController != null) {
				m_dcswiperController.disconnectDevice();
				m_dcswiperController = null;
			}
		} catch (Exception e) {
		}
	}

	private static String maskCardNo(String cardNo) {
		// Null or at most 10 characters gives "****"; otherwise the first 6 and last 4 are kept,
		// e.g. "6222021234567890123" becomes "622202******0123".
		if (cardNo == null || cardNo.length() <= 10) {
			return "****";
		}
		return cardNo.substring(0, 6) + "******" + cardNo.substring(cardNo.length() - 4);
	}

	/**
	 * Bound to the Looper of the thread that constructs this object; message what 1 requests
	 * device info again on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				m_dcswiperController.getDeviceInfo();
			}
		};
	};


	/**
	 * Error ids matched against the id passed to onError; any other id falls to the generic
	 * message.
	 */
	public static final int DCSWIPER_ERROR_FAILED = 0x10001;
	public static final int DCSWIPER_ERROR_READ_CARDNUMBER = 0x1002;
	public static final int DCSWIPER_ERROR_READ_TRACK1 = 0x1003;
	public static final int DCSWIPER_ERROR_READ_TRACK2 = 0x1004;
	public static final int DCSWIPER_ERROR_READ_TRACK3 = 0x1005;
	public static final int DCSWIPER_ERROR_SWIPER_IC = 0x1006;
	public static final int DCSWIPER_ERROR_TRANSMITING = 0x1007;
	public static final int DCSWIPER_ERROR_OPERATE_CARD = 0x1008;
	public static final int DCSWIPER_ERROR_TRANS_REFUSE = 0x2000;
	public static final int DCSWIPER_ERROR_TRANS_SERVICE_NOTALLOW = 0x2001;
	public static final int DCSWIPER_ERROR_TRANS_EXCEPTION = 0x2002;

	/**
	 * Callbacks handed to the controller in init; they update the fields and brushCalorie and pick
	 * the next step.
	 */
	private DCSwiperControllerListener listener = new DCSwiperControllerListener() {

		@Override
		public void onDeviceScanning() {
		}

		@Override
		public void onDeviceScanStopped() {
			// mListener is used without a null check, so setListener must be called before
			// scanning or connecting.
			mListener.DeviceState(1064);
		}

		@Override
		public void onDeviceConnected() {
			AppLog.i(TAG, "2016链接成功");
			if (m_dcswiperController != null) {
				// Scanning is stopped once a connection succeeds or fails.
				m_dcswiperController.stopScan();
			}
			mListener.DeviceState(1001);
		}

		@Override
		public void onDeviceConnectedFailed() {
			AppToast.showLongText(mContext, "连接设备失败");
			if (m_dcswiperController != null) {
				m_dcswiperController.stopScan();
			}
			mListener.DeviceState(1);
		}

		@Override
		public void onDeviceDisconnected() {
			AppToast.showLongText(mContext, "设备已断开");
		}

		@Override
		public void onWaitingForCardSwipe() {
			HProgress.prompt(mContext, "请刷卡和插卡后 ，稍等片刻");
		}

		@Override
		public void onWaitingForDevice() {
		}

		@Override
		public void onReturnCardInfo(Map<String, String> mapTrack) {
			// Only "01" or "02" take the IC branch; any other value, including null, is handled as
			// a magnetic-stripe card.
			isIC = mapTrack.get("ICCARDFLAG");
			// 有IC卡的读卡 的走这里
			if (isIC != null && (isIC.equals("01") || isIC.equals("02"))) {
				AppLog.i(TAG, "ic 卡");
				String cardNumber = mapTrack.get("CARDNUMBER");
				AppLog.i(TAG, " CardNumber: " + maskCardNo(cardNumber));
				// && binds tighter than ||, so a number is rejected if it starts with eight zeros
				// or if it passes neither card check.
				if (cardNumber.startsWith("00000000")
						|| !FormatTools.checkBankCard(cardNumber)
						&& !FormatTools.validateCreditCard(cardNumber)) {
					mContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AppToast.showLongText(mContext, "读取卡号有误，请重试");
						}
					});
					// finish is called at once while the toast is posted; the return skips filling
					// the DTO and the PIN step.
					mContext.finish();
					return;
				}
				if (mapTrack.get("ICCARDFLAG") != null) {
					if ("01".equals(mapTrack.get("ICCARDFLAG"))) {
						isNeedPassword = true;
					} else {
						isNeedPassword = false;
					}

				}
				brushCalorie.setCups21No(mapTrack.get("cups21No"));
				brushCalorie.setCardNo(cardNumber);
				AppLog.i(TAG, " track2length: " + mapTrack.get("TRACK2LENGTH"));
				brushCalorie.setTwoTrack(mapTrack.get("TRACK2"));
				AppLog.i(TAG, "track3length: " + mapTrack.get("TRACK3LENGTH"));
				AppLog.i(TAG, "needpin: " + mapTrack.get("NEEDPIN"));
				AppLog.i(TAG, "icdata: 55域 length " + (mapTrack.get("ICDATA") != null ? mapTrack.get("ICDATA").length() : 0));
				if (mapTrack.get("ICDATA") != null) {
					brushCalorie.setIcRecord(mapTrack.get("ICDATA"));
				}
				// 卡片序列号
				String crdsqn = mapTrack.get("CRDSQN");
				// A sequence longer than 3 characters loses its first character, e.g. "0001"
				// becomes "001"; shorter values, or null, are stored as they are.
				if ((crdsqn != null && crdsqn.length() > 3)) {
					crdsqn = crdsqn.substring(1);
				}
				AppLog.i(TAG, "CRDSQN:卡片序列号" + crdsqn);
				brushCalorie.setCardSeq(crdsqn);

				String expired = mapTrack.get("EXPIRED");
				// Expiry is cut to its first four characters, e.g. "251231" becomes "2512";
				// shorter values, or null, are stored as they are.
				if (expired != null && expired.length() >= 4) {
					AppLog.i(TAG, "expired: 有效期" + expired.substring(0, 4));
					brushCalorie.setCardValid(expired.substring(0, 4));
				} else {
					brushCalorie.setCardValid(expired);
				}
			} else {
				// 无IC 卡 磁条卡
				AppLog.i(TAG, "当前为磁条卡");
				String cardNumber = mapTrack.get("CARDNUMBER");
				AppLog.i(TAG, "CardNumber: " + maskCardNo(cardNumber));
				if (cardNumber.startsWith("00000000") || !FormatTools.checkBankCard(cardNumber) && !FormatTools.validateCreditCard(cardNumber)) {
					mContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AppToast.showLongText(mContext, "读取卡号有误，请重试");
						}
					});
					mContext.finish();
					return;
				}
				brushCalorie.setCups21No(mapTrack.get("cups21No"));
				brushCalorie.setCardNo(cardNumber);
				AppLog.i(TAG, "track2length: " + mapTrack.get("TRACK2LENGTH"));
				brushCalorie.setTwoTrack(mapTrack.get("TRACK2"));
				AppLog.i(TAG, "track3length: " + mapTrack.get("TRACK3LENGTH"));
				// Track 3 is stored only for magnetic cards; the IC branch stores ICDATA instead.
				brushCalorie.setThreeTrack(mapTrack.get("TRACK3"));
				AppLog.i(TAG, "needpin: " + mapTrack.get("NEEDPIN"));

				String crdsqn1 = mapTrack.get("CRDSQN");
				// Unlike the IC branch, the card sequence is set here only when present.
				if (crdsqn1 != null) {
					if (crdsqn1.length() > 3) {
						crdsqn1 = crdsqn1.substring(1);
					}
					brushCalorie.setCardSeq(crdsqn1);
					AppLog.i(TAG, "CRDSQN:卡片序列号" + crdsqn1);
				}
				String expired = mapTrack.get("EXPIRED");
				if (expired != null && expired.length() >= 4) {
					brushCalorie.setCardValid(expired.substring(0, 4));
					AppLog.i(TAG, "expired: 有效期" + expired.substring(0, 4));
				} else {
					brushCalorie.setCardValid(expired);
				}
			}
			brushCalorie.setAf064("");
			HProgress.dismiss();
			// Flag "02" with no PIN and an amount up to 1000 goes straight to signing with an
			// empty password, e.g. money "800.00" skips the PIN while "1200" asks for one;
			// parseDouble throws if InitApplication.money is null or not numeric.
			if (isIC != null && isIC.equals("02") && !isNeedPassword && (Double.parseDouble(InitApplication.money)) <= 1000) {// 表明是非接
				InitApplication.isNoPasswoed = true;
				brushCalorie.setPassword("");
				brushCalorie.setSafetyControl("2600000000000000");
				me11Interface.toSignActivity(brushCalorie);
			} else {
				InitApplication.isNoPasswoed = false;
				// A posType containing "27" takes the PIN on the device, with the answer arriving
				// in onReturnPinBlock; otherwise the on-screen view is shown and the answer comes
				// back through setPin.
				if (!TextUtils.isEmpty(posType) && posType.contains("27")) {
					m_dcswiperController.getPinBlock(30);
				} else {
					pinInput();
				}
			}

		}

		@Override
		public void onReturnDeviceInfo(Map<String, String> deviceInfo) {
			// posType is kept for the PIN choice in onReturnCardInfo; the KSN becomes sn, is
			// copied into the DTO and is sent to requestPosBind.
			posType = deviceInfo.get("POSTYPE");
			sn = deviceInfo.get("KSN");
			AppLog.i(TAG, "Sn ===" + sn);
			brushCalorie.setSn(sn);
			isGetSn = false;
			HProgress.dismiss();
			me11Interface.requestPosBind(1, sn);
		}

		@Override
		public void onReturnPinBlock(String pinBlock) {
			// The device's PIN block is used as the password as is, with no call to encryptPin.
			brushCalorie.setPassword(pinBlock);
			brushCalorie.setSafetyControl("2600000000000000");
			me11Interface.toSignActivity(brushCalorie);
		}

		@Override
		public void onTimeout() {
			String msg = "";
			// isGetSn picks the message and is cleared, so a later timeout gets the generic text.
			if (isGetSn) {
				AppLog.i(TAG, "获取设备信息超时");
				isGetSn = false;
				msg = "获取设备信息超时，请重启pos机，或者取消蓝牙配对，尝试一下";
			} else {
				AppLog.i(TAG, "操作其他模块超时");
				msg = "超时，请重启pos机，或者取消蓝牙配对，尝试一下";
			}
			try {
				// Toasts need a Looper, and this callback may run on a thread without one, so the
				// toast is shown on the UI thread. If posting throws, the catch shows it directly.
				final String text = msg;
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AppToast.showLongText(mContext, text);
						AppLog.umengOnEvent(mContext, "p27device_time_out");
						mContext.finish();
					}
				});
			} catch (Exception e) {
				AppToast.showLongText(mContext, msg);
				AppLog.umengOnEvent(mContext, "p27device_time_out");
				mContext.finish();
			}

		}

		@Override
		public void onDetectedCard() {
			HProgress.prompt(mContext, "请稍等。。。");
		}

		@Override
		public void onPressCancleKey() {

		}

		@Override
		public void onError(final int id) {
			AppLog.i(TAG, String.valueOf(id));
			try {
				// Maps each error id to a toast; the four read errors share one message, and only
				// the catch path finishes the Activity.
				switch (id) {
				case DCSWIPER_ERROR_OPERATE_CARD:
					// 卡操作错误，请重试
					AppToast.showLongText(mContext, "卡操作错误，请重试");
					break;

				case DCSWIPER_ERROR_READ_CARDNUMBER:
					// 读卡号错误，请重试
					AppToast.showLongText(mContext, "读卡号错误，请重试");
					break;

				case DCSWIPER_ERROR_READ_TRACK1:
					// 读卡号错误，请重试
					AppToast.showLongText(mContext, "读卡号错误，请重试");
					break;

				case DCSWIPER_ERROR_READ_TRACK2:
					// 读卡号错误，请重试
					AppToast.showLongText(mContext, "读卡号错误，请重试");
					break;

				case DCSWIPER_ERROR_READ_TRACK3:
					// 读卡号错误，请重试
					AppToast.showLongText(mContext, "读卡号错误，请重试");
					break;

				case DCSWIPER_ERROR_SWIPER_IC:
					// 请刷IC卡
					AppToast.showLongText(mContext, "请刷IC卡");
					break;

				case DCSWIPER_ERROR_TRANSMITING:
					// 设备正在通信中
					AppToast.showLongText(mContext, "设备正在通信中");
					break;

				case DCSWIPER_ERROR_TRANS_REFUSE:
					// 交易拒绝
					AppToast.showLongText(mContext, "交易拒绝");
					break;

				case DCSWIPER_ERROR_TRANS_SERVICE_NOTALLOW:
					// 服务不允许
					AppToast.showLongText(mContext, "服务不允许");
					break;

				case DCSWIPER_ERROR_TRANS_EXCEPTION:
					// 交易异常
					AppToast.showLongText(mContext, "交易异常");
					break;
				default:
					AppToast.showLongText(mContext, "操作错误，请重试");
					break;
				}
			} catch (Exception e) {
				// Same UI-thread handling as onTimeout, used when showing the toast throws.
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AppToast.showShortText(mContext, "操作错误，请重试");
						mContext.finish();
					}
				});
			}
		}

		@Override
		public void onNeedInsertICCard() {
			// Finishes the Activity, so the user must start the transaction again.
			AppToast.showLongText(mContext, "需要插卡 ，而不是刷卡 ,请重新操作");
			mContext.finish();
		}

		@Override
		public void onDeviceListRefresh(List<DcBleDevice> bleList) {
			// Null or empty lists are ignored; each device is forwarded separately by name and
			// address.
			if (bleList != null && bleList.size() > 0) {
				for (DcBleDevice ble : bleList) {
					mListener.refreshDevices(ble.getDeviceName(), ble.getAddress());
				}
			}
		}
	};

	/**
	 * Receives each scanned device and integer states: 1064 when scanning stops, 1001 on connect,
	 * 1 on connect failure.
	 */
	public interface DynamiDeviceListener {
		public void refreshDevices(String deviceName, String address);

		public void DeviceState(int deviceState);
	}

}
