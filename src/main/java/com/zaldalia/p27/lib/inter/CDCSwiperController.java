package com.zaldalia.p27.lib.inter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.model.BlueManager;
import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zaldalia.p27.lib.util.DCPackageOrder;
import com.zaldalia.p27.lib.util.DcConstant;
import com.zaldalia.p27.lib.util.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 刷卡终端交易控制类.<br/>
 */
public class CDCSwiperController {
	private static final String TAG = "CDCSwiperController";
	private static final String TAGCDCSwiper = "partner_tag20200326";
	/**
	 * 应用上下文
	 */
	private Context m_ctx = null;
	/**
	 * 刷卡终端注册回调监听对象
	 */
	private DCSwiperControllerListener m_swiperControllerListener = null;
	/**
	 * 蓝牙管理类
	 */
	private BlueManager m_blueManager = null;

	/**
	 * 搜索到的蓝牙设备信息列表
	 */
	private List<DcBleDevice> list = new ArrayList<DcBleDevice>();
	/**
	 * 本地蓝牙设备
	 */
	private BluetoothAdapter m_bluetoothAdapter = null;
	/**
	 * 操作刷卡器返回map结果集
	 */
	private Map<String, String> resMap = null;
	/**
	 * IC卡信息结果集
	 */
	private Map<String, String> cardInfos = null;
	/**
	 * 正在交易标志位，true表示正在交易
	 */
	private boolean isTransfering = false;
	/**
	 * 交易类型
	 */
	private int m_transType = 0;
	/**
	 * 交易金额
	 */
	private String m_amount = "";

	/**
	 * 刷卡卡类型
	 */
	private char m_cardType = '\u0003';
	/**
	 * 刷卡卡号
	 */
	private String m_cardNumber = "";

	/****************************不同刷卡结果返回对应错误码**********************************/
	/**
	 * 刷卡终端交易成功
	 */
	public static final int DCSWIPER_ERROR_OK = 0;

	public static final int DCSWIPER_ERROR_locate = 2004;
	/**
	 * 刷卡终端交易失败
	 */
	public static final int DCSWIPER_ERROR_FAILED = 0x00010001;
	/**
	 * 需要刷卡操作时，设置的刷卡类型与卡号获取类型不一致时
	 */
	public static final int DCSWIPER_ERROR_NEED_SWIPER = 1010;

	/**
	 * 读取卡号错误码
	 */
	public static final int DCSWIPER_ERROR_READ_CARDNUMBER = 0x1002;
	/**
	 * 读取1轨错误码
	 */
	public static final int DCSWIPER_ERROR_READ_TRACK1 = 0x1003;
	/**
	 * 读取2轨错误码
	 */
	public static final int DCSWIPER_ERROR_READ_TRACK2 = 0x1004;
	/**
	 * 读取3轨错误码
	 */
	public static final int DCSWIPER_ERROR_READ_TRACK3 = 0x1005;
	/**
	 * 刷IC卡未插卡错误码
	 */
	public static final int DCSWIPER_ERROR_SWIPER_IC = 0x1006;
	/**
	 * 交易中错误码
	 */
	public static final int DCSWIPER_ERROR_TRANSMITING = 0x1007;
	/**
	 * 刷卡器操作卡片时读取卡片信息错误
	 */
	public static final int DCSWIPER_ERROR_OPERATE_CARD = 0x1008;

	/**
	 * 交易服务不允许错误码
	 */
	public static final int DCSWIPER_ERROR_TRANS_SERVICE_NOTALLOW = 0x2001;
	/**
	 * 其它错误码
	 */
	public static final int DCSWIPER_ERROR_TRANS_EXCEPTION = 0x2002;
	/**
	 * 交易被拒绝错误码
	 */
	public static final int DCSWIPER_ERROR_TRANS_REFUSE = 0x2000;

	/**
	 * 蓝牙服务不可用错误码
	 */
	public static final int DCSWIPER_ERROR_BLT_SERVICE_DONT_USE = 0x2003;

	/**************************** 返回map结果集中map的key值信息 **********************************/
	/**
	 * POS终端类型
	 */
	public static final String DCSWIPER_RETURN_MAP_POS_TYPE = "POSTYPE";
	/**
	 * Tag59
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_TAG59 = "TAG59";

	/**
	 * cups21No
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_cups21No = "cups21No";

	/**
	 * 磁条卡卡号
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_CARDNUMBER = "CARDNUMBER";
	/**
	 * 卡有效期
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_EXPIRED = "EXPIRED";
	/**
	 * 卡片序列号
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_CRDSQN = "CRDSQN";
	/**
	 * 刷卡器序列号
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_TERMINALSN = "TERMINALSN";

	/**
	 * IC卡信息tlv串，含55域
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_ICDATA = "ICDATA";
	/**
	 * 2轨信息
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_TRACK2 = "TRACK2";
	/**
	 * 2轨信息长度
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_TRACK2LENGTH = "TRACK2LENGTH";
	/**
	 * 3轨信息
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_TRACK3 = "TRACK3";
	/**
	 * 3轨信息长度
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_TRACK3LENGTH = "TRACK3LENGTH";
	/**
	 * 是否需要密码
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_NEEDPIN = "NEEDPIN";
	/**
	 * KSN
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_KSN = "KSN";
	/**
	 * 卡标志ICCARDFLAG:00表示为磁条卡;01和02表示为IC卡交易
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG = "ICCARDFLAG";

	/**
	 * 1轨
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_TRACK1 = "TRACK1";
	/**
	 * 1轨长度
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_TRACK1LENGTH = "TRACK1LENGTH";

	public CDCSwiperController(Context ctx,
			DCSwiperControllerListener swiperListener) {
		m_ctx = ctx;
		m_swiperControllerListener = swiperListener;

		m_blueManager = BlueManager.creatBlueManager(m_ctx, listener);

		m_bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (!m_bluetoothAdapter.isEnabled()) {
			DCCharUtils.showLogD(TAG, "刚刚打开蓝牙设备...");
			m_bluetoothAdapter.enable();
		}
	}

	/**
	 * 重置控制器状态，并释放蓝牙管理对象。
	 */
	public void resetSwiperController() {
		isTransfering = false;
		list.clear();
		resMap = null;
		cardInfos = null;
		m_transType = 0;
		m_amount = "";
		m_cardType = '\u0003';
		m_cardNumber = "";

		m_blueManager.onDestroy();
		m_blueManager = null;
		m_bluetoothAdapter = null;
		m_ctx = null;

	}

	/**********************************************************************
	 * 刷卡设备管理相关方法
	 **********************************************************************/
	/**
	 * 启动蓝牙设备查找; 蓝牙正在开启时会先等待其开启，无法开启时回调onError。
	 * 
	 * @param devicesNameFilter
	 *            蓝牙设备名称过滤列表；为null或空时不过滤设备名称。
	 * @param DevicesScanTimeout
	 *            扫描蓝牙设备超时时间，单位：秒。
	 */
	public void startScan(String[] devicesNameFilter, long DevicesScanTimeout) {
		DCCharUtils.showLogD(TAG, "enter startScan ......");

		if(m_bluetoothAdapter == null){
			return;
		}
		if(!m_bluetoothAdapter.isEnabled()) {

			DCCharUtils.showLogE(TAG,"startScan..."+ m_bluetoothAdapter.isEnabled());
			m_bluetoothAdapter.enable();


			m_bluetoothAdapter.cancelDiscovery();
		}
		while(m_bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {
			SystemClock.sleep(100);
		}
		if(!m_bluetoothAdapter.isEnabled()) {
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_BLT_SERVICE_DONT_USE);
			return;
		}

		List<String> list = null;
		if(!(devicesNameFilter == null || devicesNameFilter.length == 0)){
			list = new ArrayList<>();
			for (int i = 0; i < devicesNameFilter.length; i++) {
				list.add(devicesNameFilter[i]);
			}
		}

		m_swiperControllerListener.onDeviceScanning();
		m_blueManager.setNameFilter(list);
		m_blueManager.startDiscovery(DevicesScanTimeout * 1000);
	}

	/**
	 * 手工停止蓝牙设备扫描
	 */
	public void stopScan() {
		DCCharUtils.showLogD(TAG, "enter stopScan ......");
		if (m_blueManager != null) {
			m_blueManager.stopDiscovery();
		}
	}

	/**
	 * 连接一个指定的蓝牙设备。蓝牙正在开启时会先等待其开启，无法开启时回调onError。
	 * 
	 * @param atBdAddr
	 *            设备的标识
	 * @param ConnectTimeout
	 *            连接蓝牙设备超时时间，单位：秒。
	 */
	public void connectDevice(String atBdAddr, long ConnectTimeout) {
		DCCharUtils.showLogD(TAG, "enter connectDevice ......");

		if(!m_bluetoothAdapter.isEnabled()) {
			DCCharUtils.showLogE(TAG,"connectDevice..."+ m_bluetoothAdapter.isEnabled());
			m_bluetoothAdapter.enable();


			m_bluetoothAdapter.cancelDiscovery();
		}
		while(m_bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {
			SystemClock.sleep(100);
		}
		if(!m_bluetoothAdapter.isEnabled()) {
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_BLT_SERVICE_DONT_USE);
			return;
		}
		m_blueManager.startConnect(atBdAddr, ConnectTimeout * 1000);
	}

	/**
	 * 断开已经连接的蓝牙外设。
	 */
	public void disconnectDevice() {
		DCCharUtils.showLogD(TAG, "enter disconnectDevice ......");
		if (m_blueManager != null) {
			m_blueManager.disconnectDevice();
		}
	}

	/**
	 * 检测当前是否已连接蓝牙设备.<br>
	 * 
	 * @return 已连接返回true
	 */
	public boolean isConnected() {
		if (m_blueManager != null) {
			return m_blueManager.isConnected();
		} else {
			return false;
		}
	}

	/**
	 * 获取刷卡器的设备序列号、KSN与终端类型，成功时通过
	 * DCSwiperControllerListener的onReturnDeviceInfo回调返回.
	 */
	public void getDeviceInfo() {
		DCCharUtils.showLogD(TAG, "enter getDeviceInfo ......");
		if (!m_blueManager.isConnected()) {
			m_swiperControllerListener.onWaitingForDevice();
			return;
		} else if (isTransfering == true) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_TRANSMITING);
			return;
		}
		isTransfering = true;
		Map<String, String> resMap = m_blueManager.getDeviceInfo();
		isTransfering = false;
		if (resMap != null) {
			if (resMap.get("0000").equals("0000")) {
				Map<String, String> sendZoon = new HashMap<String, String>();
				sendZoon.put(DCSWIPER_RETURN_MAP_KEY_TERMINALSN,
						resMap.get("01"));
				sendZoon.put(DCSWIPER_RETURN_MAP_KEY_KSN,
						resMap.get("06"));
				if (new String(DCCharUtils.ByteToCharArray(DCCharUtils
						.hexString2ByteArray("8400")))
						.equals(resMap.get("08"))) {
					sendZoon.put(DCSWIPER_RETURN_MAP_POS_TYPE, "84");
				} else if ((new String(DCCharUtils
						.ByteToCharArray(DCCharUtils.hexString2ByteArray("3100")))).equals(resMap.get("08"))) {
					sendZoon.put(DCSWIPER_RETURN_MAP_POS_TYPE, "31");
				} else {
					sendZoon.put(DCSWIPER_RETURN_MAP_POS_TYPE, "27");
				}
				m_swiperControllerListener.onReturnDeviceInfo(sendZoon);
			}
		}
	}

	/**
	 * 设置交易参数；setWhat为1时设置交易类型.
	 * 
	 * @param setWhat
	 *            参数类型
	 * @param vParameter
	 *            参数取值
	 */
	public void setSwiperParameters(int setWhat, Object vParameter) {
		DCCharUtils.showLogD(TAG, "enter setSwiperParameters ......");
		if (setWhat == 1) {
			m_transType = Integer.parseInt(String.valueOf(vParameter));
		}
	}

	/**
	 * 打开刷卡器等待刷卡，刷卡结果通过回调返回。
	 * 
	 * @param amount
	 *            交易金额，为空时使用0.01
	 * @param timeout
	 *            刷卡动作的超时时间
	 */
	public void startSwiper(String amount, long timeout) {
		DCCharUtils.showLogD(TAG, "enter startSwiper ......");
		if (!m_blueManager.isConnected()) {
			m_swiperControllerListener.onWaitingForDevice();
			return;
		} else if (isTransfering == true) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_TRANSMITING);
			return;
		}

		if (null != amount && !"".equals(amount)) {
			m_amount = amount;
		} else {
			m_amount = "0.01";
		}

		isTransfering = true;
		m_swiperControllerListener.onWaitingForCardSwipe();
		new Thread(new Runnable() {
			@Override
			public void run() {
				m_cardType = '\u0003';
				if (m_blueManager != null) {
					resMap = m_blueManager.startCSwiper(m_transType, m_amount,
							m_cardType, (int) timeout);
					DCCharUtils.showLogD(TAG, "startCSwiper end......");
					mHandler.sendEmptyMessage(DcConstant.STATE_OPEN_DEVICE_ICORUP_RESULT);
				} else {
					DCCharUtils.showLogE(TAG,
							"startCSwiper... m_blueManager is null");
				}

			}
		}).start();
	}

	/**
	 * 导入工作密钥。
	 * 
	 * @param masterKey
	 *            十六进制密钥数据
	 * @param pinKey
	 *            十六进制PIN密钥，长度必须为40
	 * @param macKey
	 *            十六进制MAC密钥，长度必须为24
	 * @return 导入成功返回true
	 */
	public boolean importWorkingKey(String masterKey, String pinKey,
			String macKey) {
		DCCharUtils.showLogD(TAG, "enter importWorkingKey ......");
		if (!m_blueManager.isConnected()) {
			m_swiperControllerListener.onWaitingForDevice();
			return false;
		} else if (isTransfering == true) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_TRANSMITING);
			return false;
		}

		if (pinKey.length() != 40 || macKey.length() != 24) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_FAILED);
			return false;
		}
		byte[] allMacKey = new byte[masterKey.length() / 2 + pinKey.length()
				/ 2 + macKey.length() / 2];

		byte[] masterByte = DCCharUtils.hexString2ByteArray(masterKey);
		byte[] pinKeyByte = DCCharUtils.hexString2ByteArray(pinKey);
		byte[] macKeyByte = DCCharUtils.hexString2ByteArray(macKey);

		// 顺序为：PIN密钥、MAC密钥、masterKey
		System.arraycopy(pinKeyByte, 0, allMacKey, 0, pinKeyByte.length);
		System.arraycopy(macKeyByte, 0, allMacKey, pinKeyByte.length,
				macKeyByte.length);
		System.arraycopy(masterByte, 0, allMacKey, pinKeyByte.length
				+ macKeyByte.length, masterByte.length);

		isTransfering = true;
		boolean flag = m_blueManager.loadWorkKey(1, allMacKey, null);
		isTransfering = false;
		return flag;
	}

	/**
	 * 计算mac.
	 * 
	 * @param macTrack
	 *            用于计算mac的数据体。 注意：为十六进制字符的数据体，即字符串长度必须为偶数
	 * @return 以字符串形式返回Mac加密串；失败时返回null并回调onError或onTimeout.
	 */
	public String calcMac(String macTrack) {
		DCCharUtils.showLogD(TAG, "enter calcMac ......");
		if (!m_blueManager.isConnected()) {
			m_swiperControllerListener.onWaitingForDevice();
			return null;
		} else if (isTransfering == true) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_TRANSMITING);
			return null;
		}
		if(macTrack == null || macTrack.length() == 0 || macTrack.length()%2 != 0) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			return null;
		}
		isTransfering = true;
		Map<String, String> resMap2 = m_blueManager.calcMac(1, DCCharUtils.hexString2ByteArray(macTrack), true);
		isTransfering = false;
		return dealMacTLV(resMap2);
	}

	/**
	 * 加密PIN明文。
	 * 
	 * @param pinClear
	 *            PIN明文
	 * @return PIN密文；失败时返回null.
	 */
	public String encryptPin(String pinClear) {
		DCCharUtils.showLogD(TAG, "enter encryptPin ......");
		if (!m_blueManager.isConnected()) {
			m_swiperControllerListener.onWaitingForDevice();
			return null;
		} else if (isTransfering == true) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_TRANSMITING);
			return null;
		}
		// 磁条卡为1，IC卡为0
		int pinFlag = 0;
		if (m_cardType == '\u0001') {
			pinFlag = 1;
		} else if (m_cardType == '\u0002'
				|| m_cardType == '\u0004') {
			pinFlag = 0;
		} else {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_OPERATE_CARD);
			return null;
		}
		String p = DCPackageOrder.getPinBlockNoPan(pinClear);
		isTransfering = true;
		Map<String, String> resMap2 = m_blueManager.getPinBlock(
				DCCharUtils.hexString2ByteArray(p), pinFlag);
		isTransfering = false;
		return dealPinBlock(resMap2);
	}

	/**
	 * 在刷卡器上输入密码，结果通过onReturnPinBlock回调返回.
	 * 
	 * @param timeout
	 *            超时时间
	 */

	public void getPinBlock(final int timeout) {
		DCCharUtils.showLogD(TAG, "enter getPinBlock ......");
		if (!m_blueManager.isConnected()) {
			m_swiperControllerListener.onWaitingForDevice();
			return;
		} else if (isTransfering == true) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_TRANSMITING);
			return;
		}

		if ((m_cardType != '\u0001' &&
				m_cardType != '\u0002' &&
				m_cardType != '\u0004')) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_NEED_SWIPER);
			return;
		}

		if (m_transType != 2 &&
				m_transType != 4) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_NEED_SWIPER);
			return;
		}

		if (m_amount == null || m_amount.length() == 0) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_NEED_SWIPER);
			return;
		}

		isTransfering = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (m_blueManager != null) {
					resMap = m_blueManager.getPinBlock(timeout, m_cardType,
							m_transType, m_amount);
					mHandler.sendEmptyMessage(DcConstant.STATE_ENC_PINBLOCK_TRANSMIT_RESULT);
				} else {
					DCCharUtils.showLogE(TAG,
							"startCSwiper... m_blueManager is null");
				}

			}
		}).start();

	}

	private void changeList() {
		list.clear();
		for (DcBleDevice deviceTemp : m_blueManager.getDeviceList()) {
			DCCharUtils.showLogE(TAG,"address::"+ deviceTemp.getAddress());
			list.add(deviceTemp);
		}
	}

	private void dealOpenDevice(Map<String, String> resMap) {
		DCCharUtils.showLogD(TAG, "dealOpenDevice...");
		if (this.resMap == null) {
			DCCharUtils.showLogD(TAG, "dealOpenDevice...resMap is null");
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_FAILED);
			return;
		} else {
			String ret = resMap.get("0000");
			if ("0001".equals(ret)) {
				m_swiperControllerListener
						.onError(DCSWIPER_ERROR_FAILED);
			} else if ("0002"
					.equals(ret)) {
				m_swiperControllerListener.onTimeout();
			} else {
				// 只有交易成功时才会走这里
				String cardType = resMap.get("01");
				if (cardType != null) {
					if (cardType.charAt(0) == '\u0002') {
						if (!isTransfering) {
							mHandler.sendEmptyMessage(DcConstant.STATE_DEAL_PBOC_TRANSMIT);
						}
					} else if (cardType
							.charAt(0) == '\u0001') {
						if (!isTransfering) {
							mHandler.sendEmptyMessage(DcConstant.STATE_GET_UPCARD_NUMBER);
						}
					} else if (cardType
							.charAt(0) == '\u0003') {
						if (!isTransfering) {
							mHandler.sendEmptyMessage(DcConstant.STATE_GET_RFID_NUMBER);
						}

					} else if (cardType
							.charAt(0) == '\u0004') {
						if (!isTransfering) {
							this.isTransfering = false;
							m_swiperControllerListener.onPressCancleKey();
							return;
						}
					}
					m_swiperControllerListener.onDetectedCard();

				}
				String ksn = resMap.get("02");
				if (ksn != null) {
					DcConstant.MACKey = ksn;
				}
			}
		}
	}

	/**
	 * 解析磁条卡刷卡结果
	 * 
	 * @param resMap
	 * @return
	 */
	private Map<String, String> getTrackInfoTLV(Map<String, String> resMap) {
		Map<String, String> sendZoon = new HashMap<String, String>();
		DCCharUtils.showLogD(TAG, "getTrackInfoTLV...");
		String ret = resMap.get("0000");
		if ("0001".equals(ret)) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_FAILED);
			return null;
		} else if ("0002".equals(ret)) {
			m_swiperControllerListener.onTimeout();
			return null;
		} else if ("0003"
				.equals(ret)) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
			return null;
		} else if ("0005".equals(ret)) {
			m_swiperControllerListener.onNeedInsertICCard();
			return null;
		} else {
			String mCardNumber = resMap.get("01");
			if (mCardNumber != null && !"00".equals(mCardNumber)) {
				m_swiperControllerListener
						.onError(DCSWIPER_ERROR_READ_CARDNUMBER);
				return null;
			}
			String cardNumberStr = resMap.get("05");
			if (cardNumberStr != null) {
				m_cardNumber = cardNumberStr.replaceAll("F", "");
				if (m_cardNumber == null) {
					m_swiperControllerListener
							.onError(DCSWIPER_ERROR_READ_CARDNUMBER);
					return null;
				}
				sendZoon.put(DCSWIPER_RETURN_MAP_KEY_CARDNUMBER, m_cardNumber);
			}
			String expiredStr = resMap.get("06");
			if (expiredStr == null) {
				m_swiperControllerListener
						.onError(DCSWIPER_ERROR_READ_CARDNUMBER);
				return null;
			}
			sendZoon.put(DCSWIPER_RETURN_MAP_KEY_EXPIRED, expiredStr);

			char track2Len = 0;
			char track3Len = 0;

			String track2LenByte = resMap.get("08");
			if (track2LenByte != null) {
				if (track2LenByte == null
						|| "00".equals(track2LenByte)
						|| "FF"
								.equals(track2LenByte)) {
					m_swiperControllerListener
							.onError(DCSWIPER_ERROR_READ_TRACK2);
					return null;
				} else {
					track2Len = new String(
							DCCharUtils
									.ByteToCharArray(DCCharUtils
											.hexString2ByteArray(track2LenByte)))
							.charAt(0);
				}
			}

			String track3LenByte = resMap.get("09");
			if (track3LenByte != null
					&& !"00".equals(track3LenByte)
					&& !"FF".equals(track3LenByte)) {
				track3Len = new String(
						DCCharUtils
								.ByteToCharArray(DCCharUtils
										.hexString2ByteArray(track3LenByte)))
						.charAt(0);
			}

			String track2Value = resMap.get("0A");
			if (track2Value != null) {
				if (track2Len > 0) {
					sendZoon.put(DCSWIPER_RETURN_MAP_KEY_TRACK2, track2Value);
				}
				sendZoon.put(DCSWIPER_RETURN_MAP_KEY_TRACK2LENGTH,
						String.valueOf((int) track2Len));
			}

			String track3Value = resMap.get("0B");
			if (track3Value != null) {
				if (track3Len > 0) {
					sendZoon.put(DCSWIPER_RETURN_MAP_KEY_TRACK3, track3Value);
				}
				sendZoon.put(DCSWIPER_RETURN_MAP_KEY_TRACK3LENGTH,
						String.valueOf((int) track3Len));
			}
			// 磁条卡默认需要输入密码
			sendZoon.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, "01");
			sendZoon.put(DCSWIPER_RETURN_MAP_KEY_TAG59, resMap.get("TAG59"));
			sendZoon.put(DCSWIPER_RETURN_MAP_KEY_cups21No,
					resMap.get("cups21No"));

			return sendZoon;

		}

	}

	private String dealMacTLV(Map<String, String> resMap) {
		DCCharUtils.showLogD(TAG, "dealMacTLV...");
		String ret = resMap.get("0000");
		String mac = "";
		if ("0001".equals(ret)) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_FAILED);
			return null;
		} else if ("0002".equals(ret)) {
			m_swiperControllerListener.onTimeout();
			return null;
		} else {
			mac = DCCharUtils.showResult16Str(resMap.get("01").getBytes());
		}

		return mac;
	}

	private String dealPinBlock(Map<String, String> resMap) {
		DCCharUtils.showLogD(TAG, "dealPinBlock...");
		String ret = resMap.get("0000");
		if ("0001".equals(ret)) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_FAILED);
			return null;
		} else if ("0002".equals(ret)) {
			m_swiperControllerListener.onTimeout();
			return null;
		} else {
			return resMap.get("01");
		}
	}

	/**
	 * 处理PBOC标准交易返回的数据
	 * 
	 * @param resMap
	 *            PBOC标准交易返回数据集合
	 * @return
	 */
	public Map<String, String> dealPBOCTransTLV(Map<String, String> resMap) {
		DCCharUtils.showLogD(TAG, "dealPBOCTransTLV...");
		Map<String, String> sendZoon = new HashMap<String, String>();
		String ret = resMap.get("0000");
		if ("0001".equals(ret)) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_FAILED);
			return null;
		} else if ("0002".equals(ret)) {
			m_swiperControllerListener.onTimeout();
			return null;
		} else if ("0003".equals(ret)) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_OPERATE_CARD);
			return null;
		} else {
			String track2Value = resMap.get("57");
			if (track2Value != null) {
				sendZoon.put(DCSWIPER_RETURN_MAP_KEY_TRACK2LENGTH,
						String.valueOf(track2Value.length()));
				sendZoon.put(DCSWIPER_RETURN_MAP_KEY_TRACK2, track2Value);

				String cardNumberStr = resMap.get("5A");
				if (cardNumberStr != null) {
					m_cardNumber = cardNumberStr.replaceAll("F", "");
					if (m_cardNumber == null || "".equals(m_cardNumber)) {
						m_swiperControllerListener
								.onError(DCSWIPER_ERROR_READ_CARDNUMBER);
						return null;
					}
					sendZoon.put(DCSWIPER_RETURN_MAP_KEY_CARDNUMBER,
							m_cardNumber);
				}
				String crdsqnStr = resMap.get("5F34"); // 卡片序列号
				if (crdsqnStr != null && !"".equals(crdsqnStr)) {
					sendZoon.put(DCSWIPER_RETURN_MAP_KEY_CRDSQN, crdsqnStr);
				} else {
					sendZoon.put(DCSWIPER_RETURN_MAP_KEY_CRDSQN, "00");
				}
				String expiredStr = resMap.get("5F24"); // 卡片有效期
				if (expiredStr != null && !"".equals(expiredStr)) {
					sendZoon.put(DCSWIPER_RETURN_MAP_KEY_EXPIRED, expiredStr);
				} else {
					sendZoon.put(DCSWIPER_RETURN_MAP_KEY_EXPIRED, "00");
				}

				String DF75Number = resMap.get("DF75");
				if (DF75Number != null) {
					if ("09".equals(DF75Number)) {
						String region_55_Str = resMap.get("55");
						DCCharUtils.showLogD(TAG,
								"region_55_Str::" + region_55_Str);
						sendZoon.put(DCSWIPER_RETURN_MAP_KEY_ICDATA,
								region_55_Str);
						sendZoon.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, "01");
					} else if ("03".equals(DF75Number)) {
						String region_55_Str = resMap.get("55");
						DCCharUtils.showLogD(TAG,
								"region_55_Str::" + region_55_Str);
						sendZoon.put(
								DCSWIPER_RETURN_MAP_KEY_ICDATA,
								new String(
										DCCharUtils
												.ByteToCharArray(DCCharUtils
														.hexString2ByteArray(region_55_Str))));
						sendZoon.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, "00");
					} else if ("02".equals(DF75Number)) {
						m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_REFUSE);
						return null;
					} else if ("05".equals(DF75Number)) {
						m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_SERVICE_NOTALLOW);
						return null;
					} else {
						m_swiperControllerListener
								.onError(DCSWIPER_ERROR_TRANS_EXCEPTION);
						return null;
					}
				}
				sendZoon.put(DCSWIPER_RETURN_MAP_KEY_TAG59, resMap.get("TAG59"));
				sendZoon.put(DCSWIPER_RETURN_MAP_KEY_cups21No,
						resMap.get("cups21No"));
				return sendZoon;
			} else {

				m_swiperControllerListener
						.onError(DCSWIPER_ERROR_READ_TRACK2);
				return null;
			}

		}
	}

	private void dealPinBlockForListener(Map<String, String> resMap) {
		DCCharUtils.showLogD(TAG, "dealPinBlock...");
		if (resMap == null) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_FAILED);
			return;
		}

		String ret = resMap.get("0000");
		if ("0001".equals(ret)) {
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_FAILED);
			return;
		} else if ("0002".equals(ret)) {
			m_swiperControllerListener.onTimeout();
			return;
		} else {
			String tempBeginPinBlock = resMap.get("01");
			if (tempBeginPinBlock == null) {
				return;
			}
			if (tempBeginPinBlock.equals("00")) {
				m_swiperControllerListener.onPressCancleKey();
				return;
			}
			String pinBlockStr = resMap.get("02");
			if (pinBlockStr == null) {

				m_swiperControllerListener
						.onError(DCSWIPER_ERROR_FAILED);
				return;
			}
			m_swiperControllerListener.onReturnPinBlock(pinBlockStr);// 通过上层接口给出pin密文

		}
	}

	private Handler errorHandler = new Handler() {
		public void handleMessage(Message message) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(message.what);
			}

			isTransfering = false;
		}
	};

	private BlueStateListener listener = new BlueStateListener() {
		@Override
		public void scanDeviceState(int state, DcBleDevice bleDev) {
			DCCharUtils.showLogD(TAG, "state::" + state);
			if (state == 1) {
				// 扫描到设备
				changeList();
				if (mHandler != null) {
					mHandler.sendEmptyMessage(DcConstant.STATE_SCAN_SUCCESS);
				}
			} else if (state == 0) {
				// 扫描结束
				if (mHandler != null) {
					mHandler.sendEmptyMessage(DcConstant.STATE_SCAN_OVER);
				}
			} else if (state == 2) {
				errorHandler.sendEmptyMessage(DCSWIPER_ERROR_locate);
				if (mHandler != null) {
					mHandler.sendEmptyMessage(DcConstant.STATE_SCAN_OVER);
				}
			}
		}

		@Override
		public void conDeviceState(int state, DcBleDevice bleDev) {
			DCCharUtils.showLogD(TAG, "state::" + state);
			if (state == 0) {
				// 连接失败
				if (mHandler != null) {
					mHandler.sendEmptyMessage(DcConstant.STATE_CONNECT_FAIL);
				}
			} else if (state == 1) {
				// 已连接
				if (mHandler != null) {
					mHandler.sendEmptyMessage(DcConstant.STATE_CONNECT_SUCCESS);
				}
			} else if (mHandler != null) {
				mHandler.sendEmptyMessage(DcConstant.STATE_DISCONNECTED);
			}
		}

		@Override
		public void deviceNoConnect() {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(DcConstant.STATE_NO_CONNECTED);
			}
		}
	};
	private Handler mHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case DcConstant.STATE_CONNECT_SUCCESS:
				m_swiperControllerListener.onDeviceConnected();
				break;
			case DcConstant.STATE_CONNECT_FAIL:
				isTransfering = false;
				m_swiperControllerListener.onDeviceConnectedFailed();
				break;
			case DcConstant.STATE_NO_CONNECTED:
				isTransfering = false;
				m_swiperControllerListener.onWaitingForDevice();
				break;
			case DcConstant.STATE_DISCONNECTED:
				isTransfering = false;
				DCCharUtils.showLogD(TAG, "DcConstant.STATE_DISCONNECTED");
				m_swiperControllerListener.onDeviceDisconnected();
				break;
			case DcConstant.STATE_OPEN_DEVICE_ICORUP_RESULT: {
				isTransfering = false;
				dealOpenDevice(resMap);
			}
				break;
			case DcConstant.STATE_GET_UPCARD_NUMBER: {
				isTransfering = true;

				new Thread(new Runnable() {
					@Override
					public void run() {
						resMap = m_blueManager.getCardNumber();

						resMap.putAll(get59());

						mHandler.sendEmptyMessage(DcConstant.STATE_GET_UPCARD_NUMBER_RESULT);
					}
				}).start();

			}
				break;
			case DcConstant.STATE_GET_UPCARD_NUMBER_RESULT: {
				isTransfering = false;

				cardInfos = getTrackInfoTLV(resMap);
				if (cardInfos != null) {
					m_cardType = '\u0001';
					cardInfos.put(DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG, "00");
					m_swiperControllerListener.onReturnCardInfo(cardInfos);
				}

			}
				break;
			case DcConstant.STATE_DEAL_PBOC_TRANSMIT: {
				isTransfering = true;

				new Thread(new Runnable() {
					@Override
					public void run() {
						DCCharUtils.showLogD(TAG,
								"dealPBOCStandTrans before..."
										+ String.valueOf(m_transType));

						resMap = m_blueManager.dealPBOCStandTrans(m_transType,
								m_amount);

						resMap.putAll(get59());

						mHandler.sendEmptyMessage(DcConstant.STATE_DEAL_PBOC_TRANSMIT_RESULT);
					}
				}).start();
			}
				break;
			case DcConstant.STATE_DEAL_PBOC_TRANSMIT_RESULT: {

				isTransfering = false;

				cardInfos = dealPBOCTransTLV(resMap);

				if (cardInfos != null) {
					m_cardType = '\u0002';

					cardInfos.put(DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG, "01");

					m_swiperControllerListener.onReturnCardInfo(cardInfos);
				}
			}

				break;
			case DcConstant.STATE_ENC_PINBLOCK_TRANSMIT_RESULT: {
				isTransfering = false;
				dealPinBlockForListener(resMap);
				break;
			}
			case DcConstant.STATE_SCAN_SUCCESS:
				m_swiperControllerListener.onDeviceListRefresh(list);
				break;
			case DcConstant.STATE_SCAN_OVER:
				DCCharUtils.showLogD(TAG, "DcConstant.STATE_SCAN_OVER");
				m_swiperControllerListener.onDeviceScanStopped();
				break;
			case DcConstant.STATE_GET_RFID_NUMBER:
				isTransfering = true;
				new Thread(new Runnable() {

					@Override
					public void run() {
						resMap = m_blueManager.dealEMVStandTrans(m_transType,
								m_amount);
						resMap.putAll(get59());
						mHandler.sendEmptyMessage(DcConstant.STATE_GET_RFID_NUMBER_RESULT);
					}
				}).start();
				break;
			case DcConstant.STATE_GET_RFID_NUMBER_RESULT:
				isTransfering = false;
				cardInfos = dealPBOCTransTLV(resMap);
				if (cardInfos != null) {
					m_cardType = '\u0004';
					cardInfos.put(DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG, "02");
					m_swiperControllerListener.onReturnCardInfo(cardInfos);
				}
				break;
			}
		}
	};
	
	private Map<String, String> getDeviceInfoData() {
		DCCharUtils.showLogD(TAG, "enter getDeviceInfo ......");
		
		Map<String, String> resMap = m_blueManager.getDeviceInfo();
		if (resMap == null) {
			DCCharUtils.showLogD(TAG, "getDeviceInfo...resMap is null");
			m_swiperControllerListener
					.onError(DCSWIPER_ERROR_FAILED);
			return null;
		} else {
			return resMap;
		}
	}

	/**
	 * 组装TAG59与cups21No数据；失败时两者均为空串.
	 */
	private Map<String, String> get59() {
		Map<String, String> resultMap = new HashMap<>();
		resultMap.put("TAG59", "");
		resultMap.put("cups21No", "");
		try {
			Map<String, String> temp = getDeviceInfoData();
			if ("0001".equals(temp.get("0000")) || "0002".equals(temp.get("0000"))) {
				resultMap.put("0000", temp.get("0000"));
				return resultMap;
			}
			if (TextUtils.isEmpty(temp.get("0C")))
				return resultMap;

			String deviceInterSn = temp.get("06");
			DCCharUtils.showLogD(TAG, "get59 ......");
			Map<String, String> resMap = m_blueManager.get59();
			String cmd = resMap.get("0000");
			if ("0001".equals(cmd)) {
				resultMap.put("0000", cmd);
				return resultMap;
			} else if ("0002"
					.equals(cmd)) {
				resultMap.put("0000", cmd);
				return resultMap;
			}
			if (TextUtils.isEmpty(resMap.get("01")))
				return resultMap;
			String modelTypeInner = "02" + Global.strLenToBCDString(
					resMap.get("01"), 3) + resMap
					.get("01");
			String deviceCerNumber = "03" + Global.strLenToBCDString(
					resMap.get("02"), 3) + resMap
					.get("02");
			String disibleVersion = "04" + Global.strLenToBCDString(
					resMap.get("03"), 3) + resMap
					.get("03");

			String str = "01" + "00" + "2" + "03" + modelTypeInner
					+ deviceCerNumber + disibleVersion
					+ "05" + "008" + "200200  ";
			str = "A2"
					+ DCCharUtils.stringLen(str) + str;

			String simSeStr = "16" +
					Global.strLenToBCDString(deviceInterSn, 2) + deviceInterSn;

			String TelecommunicationStr = "27" + Global.strLenToBCDString(
					resMap.get("02"), 2) + resMap
					.get("02");

			String deviceTypeStr = "28" + Global.strLenToBCDString(
					resMap.get("03"), 2) + resMap
					.get("03");
			String part1 = simSeStr+ TelecommunicationStr
					+ deviceTypeStr + "30" + "02" + "03";

			String customerId = DCCharUtils.showResult16Str(str.getBytes());
			resultMap.put("TAG59", customerId);
			resultMap.put("cups21No", part1);
			DCCharUtils.showLogD(TAG, "cups21No" + part1);
			DCCharUtils.showLogD(TAG,"59-------"+ DCCharUtils.showResult16Str(customerId.getBytes()));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultMap;
	}

}
