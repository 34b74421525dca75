package com.zenrebex.anf01.lib.inter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;
import com.zenrebex.anf01.lib.model.BlueManager;
import com.zenrebex.anf01.lib.util.AFCharUtils;
import com.zenrebex.anf01.lib.util.AFConstant;
import com.zenrebex.anf01.lib.util.AFPackageOrder;
import com.zenrebex.anf01.lib.util.DES3Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CAFSwiperController {
		private static final String TAG = "CAFSwiperController";
	    // operation failed
	    public static final int AF_ERRORCODE_FAILED =1001;
	    // read cardnumber failed
	    public static final int AF_ERRORCODE_READ_CARDNUMBER =1002;
	    // blueTooth is not open
	    public static final int AF_ERRORCODE_BLT_SERVICE_NOTOPEN =1003;
	    // transaction refused
	    public static final int AF_ERRORCODE_TRANS_REFUSE =1004;
	    // service not allowed
	    public static final int AF_ERRORCODE_TRANS_SERVICE_NOTALLOW =1005;
	    // transaction exception
	    public static final int AF_ERRORCODE_TRANS_EXCEPTION =1006;
	    
	    public static final int AF_ERRORCODE_SWIPER_IC =1007;
		
		// transfering mag card or ic card!
  		public static final int AF_ERRORCODE_TRANSMITING =1008;
		
	    public static final int AF_ERRORCODE_OK =0;
		    /**
		     * 轨道1内容TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_TRACK1 = "TRACK1";
		    /**
		     *轨道1长度TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_TRACK1LENGTH = "TRACK1LENGTH";
		    /**
		     * 轨道 2内容TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_TRACK2 = "TRACK2";
		    /**
		     *轨道 2长度TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_TRACK2LENGTH = "TRACK2LENGTH";
		    /**
		     *轨道 3内容TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_TRACK3 = "TRACK3";
		    /**
		     *轨道 3长度TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_TRACK3LENGTH = "TRACK3LENGTH";
		    /**
		     *PIN BLOCK内容 TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_PINBLOCK = "PINBLOCK";
		    /**
		     *驱动信息TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_INIT = "INIT";
		    /**
		     *卡号TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_CARDNUMBER = "CARDNUMBER";
		    /**
		     *刷卡方式标识 TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_MPOS = "MPOS";
		    /**
		     *终端机KSN
		     */
	    public static final String AF_RETURN_MAP_KEY_KSN = "KSN";
		    /**
		     *加密后磁道 TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_ENCTRACK = "ENCTRACK";
		    /**
		     *卡序列号 TLV 
		     */
	    public static final String AF_RETURN_MAP_KEY_CRDSQN = "CRDSQN";
		    /**
		     *随机数验证 TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_RANDOM = "RANDOM";
		    /**
		     *终端机SN TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_TERMINALSN = "TERMINALSN";
		    /**
		     *有效期TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_EXPIRED = "EXPIRED";
		    /**
		     *IC卡数据TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_ICDATA = "ICDATA";
		    /**
		     *是否需要PIN TLV
		     */
	    public static final String AF_RETURN_MAP_KEY_NEEDPIN = "NEEDPIN";
		    /**
		     *卡类型标识
		     */
	    public static final String AF_RETURN_MAP_KEY_ICCARDFLAG = "ICCARDFLAG";
	    public static final int AF_ERRORCODE_READ_TRACK1 =2001;
	    public static final int AF_ERRORCODE_READ_TRACK2 =2002;
	    public static final int AF_ERRORCODE_READ_TRACK3 =2003;
	    public static final int AF_ERRORCODE_PARAM =2004;
	    public static final int AF_ERRORCODE_OPERATE_MSCARD =2005;
	    public static final int AF_ERRORCODE_OPERATE_ICCARD =2006;
	    public static final int AF_ERRORCODE_NEED_SWIPER =2006;
		
		private Context m_ctx = null;
		private AFSwiperControllerListener m_swiperControllerListener = null;
	
		private boolean isCancleTrade = false;
		private boolean isStartCSwipe = false;
		private BlueManager m_blueManager = null;
		private BluetoothAdapter m_bluetoothAdapter = null;
		private List<AFBleDevice> list = new ArrayList<AFBleDevice>();
		private Map<String, String> resMap = null;
		private Map<String, String> cardInfos = null;
		private boolean isTransfering = false;
		private int m_transType = 0;
		private String m_amount = "";
		private AFCardType m_cardType;
		private String m_cardNumber = "";
		private String cardSQN;
		private boolean isNewDevice = false;
		private String ksn = "";
		public CAFSwiperController(Context context,
				AFSwiperControllerListener listener) {
			this.m_ctx = context;
			this.m_swiperControllerListener = listener;
			
			// 初始化m_blueManager 
			m_blueManager = BlueManager.creatBlueManager(m_ctx, mBlueListener);
			m_bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		/**
		 * 清理成员变量
		 */
		public void clearController(){
			isTransfering = false;
			list.clear();
			resMap = null;
			cardInfos = null;
			m_transType = 0;
			m_amount = "";
			m_cardNumber = "";
			m_blueManager.onDestroy();
			m_blueManager = null;
			m_bluetoothAdapter = null;
			m_ctx = null;
		}
		/**
		 * 输入可能的设备名称，并开始扫描
		 * **/
		public void startScanDevice(String[] deviceName){
			AFCharUtils.showLogD(TAG, "enter startScanDevice ......");
			if(m_bluetoothAdapter == null){
				return;
			}
			if(!m_bluetoothAdapter.isEnabled()){
				AFCharUtils.showLogD(TAG, "please Open blueTooth...");
				m_swiperControllerListener.onError(AF_ERRORCODE_BLT_SERVICE_NOTOPEN);
				return;
			}
			List<String> filters = null;
			if(deviceName != null && deviceName.length != 0){
				filters = new ArrayList<String>();
				for (int i = 0; i < deviceName.length; i++) {
					filters.add(deviceName[i]);
				}
			}
			m_swiperControllerListener.onDeviceScanning();
			m_blueManager.setNameFilter(filters);
			m_blueManager.startDiscovery();
		}
		
		/**
		 *停止搜索 
		 * **/
		public void stopScanDevice() {
			AFCharUtils.showLogD(TAG, "enter stopScanDevice ......");
			if(m_blueManager != null){
				m_blueManager.stopDiscovery();
			}
		}
		/**
		 * 连接设备
		 * @param timeOut 连接超时时间 ： 单位s
		 * **/
		public void connectDevice(String macAddress,long timeOut) {
			AFCharUtils.showLogD(TAG, "enter connectDevice ......");
			if(!this.m_bluetoothAdapter.isEnabled()){
				m_swiperControllerListener.onError(AF_ERRORCODE_BLT_SERVICE_NOTOPEN);
				return;
			}
			m_blueManager.startConnect(macAddress, timeOut*1000);
		}
		
		/**
		 *     断开连接  
		 *
		 ***/
		public void disconnectDevice() {
			AFCharUtils.showLogD(TAG, "enter disconnectDevice ......");
			ksn = "";
			if(m_blueManager != null){
				m_blueManager.cancleTrans();
				m_blueManager.disconnectDevice();
			}
		}
		
		/**
		 * 是否连接 
		 *    连接：true  
		 *    断开：false   
		 */
		public boolean isConnected() {
			if(m_blueManager != null){
				return m_blueManager.isConnected();
			}
			return false;
		}
		
		/**
		 * @func 获取设备信息，结果通过监听器返回
		 * */
		public void getDeviceInfo(){
			AFCharUtils.showLogD(TAG, "enter getDeviceInfo ......");
			if(!m_blueManager.isConnected()){
				m_swiperControllerListener.onWaitingForDevice();
				return;
			}
			if(this.isTransfering){
				m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
				return;
			}
			isTransfering = true;
			Map<String, String> infoMap = m_blueManager.getDeviceInfo();
			isTransfering = false;
			if(infoMap == null){
				AFCharUtils.showLogD(TAG, "dealOpenDevice...resMap is null");
				m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
				return ;
			}
			String resultCode = infoMap.get("0000");
			if("0001".equals(resultCode)){
				m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
			} else if("0002".equals(resultCode)){
				m_swiperControllerListener.onTimeout();
			} else {
				Map<String, String> deviceInfo = new HashMap<String, String>();
				deviceInfo.put(AF_RETURN_MAP_KEY_TERMINALSN, infoMap.get("01"));
				deviceInfo.put(AF_RETURN_MAP_KEY_INIT, infoMap.get("02"));
				deviceInfo.put(AF_RETURN_MAP_KEY_KSN, infoMap.get("06"));
				deviceInfo.put(AF_RETURN_MAP_KEY_MPOS, infoMap.get("08"));
				ksn = infoMap.get("06");
				String softVer = infoMap.get("0C");
				if(softVer == null || softVer.length() == 0){
					isNewDevice = false;
				}else {
					String softflag = softVer.substring(0, 4);
					if(softflag.equals("4146")){
						isNewDevice = true;//newdevice
					}else {
						isNewDevice = false;//old device
					}
				}
				m_swiperControllerListener.onReturnDeviceInfo(deviceInfo);	
			}
		}
		
		/**
		 * @func 保存刷卡相关参数
		 * @param resId 为1时设置交易类型
		 * */
		public void setTradeParam(int resId, Object resValue){
			AFCharUtils.showLogD(TAG, "enter setSwiperParameters ......");
			if(resId == 1){
				this.m_transType = Integer.parseInt(String.valueOf(resValue));
			}
		}
		/**
		 * 开始刷卡
		 * @param amount 金额
		 * @param timeout 超时时间
		 */
		public void startPos(String amount, final long timeout) {
			AFCharUtils.showLogD(TAG, "enter startPos ......");
			if(!m_blueManager.isConnected()){
				m_swiperControllerListener.onWaitingForDevice();
				return;
			}
		    if(isTransfering){
		    	m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
		    	return;
		    }
		    if(amount != null && !"".equals(amount)){
		    	m_amount = amount;
		    }else {
		    	m_amount = "0.00";
			}
			isTransfering = true;
			m_swiperControllerListener.onWaitingForCardSwipe();
			new Thread(new Runnable() {
				@Override
				public void run() {
					if(m_blueManager != null){
						isStartCSwipe = true;
				        resMap = m_blueManager.startCSwiper(3, m_amount, (int)timeout, m_transType); 
				        isStartCSwipe = false;
				        AFCharUtils.showLogD(TAG, "startCSwiper end......");
				        mHandler.sendEmptyMessage(1014);
					} else {
						AFCharUtils.showLogE(TAG, "startCSwiper... m_blueManager is null");
					}
				}
			}).start();
		}
		/**
		 * @func 取消当前交易
		 * */
		public void cancleSwipe() {
		     if(isStartCSwipe){
		         this.cancleTrade_onlySend();
		     } else{
		         this.isCancleTrade = true;
		     }
		}
		
		/**
		 * @func 导入主密钥
		 * @param strMainKey 	DES字符串，旧设备超过32个字符时只取前32个字符
		 * @return 是否导入成功
		 * 
		 * */
		public boolean importMainKey(String strMainKey) {
			AFCharUtils.showLogD(TAG, "enter importMainKey ......");
			if(!m_blueManager.isConnected()){
				m_swiperControllerListener.onWaitingForDevice();
				return false;
			}
			if(isTransfering){
				m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
				return false;
			}
			if(strMainKey == null || strMainKey.length() == 0){
				m_swiperControllerListener.onError(AF_ERRORCODE_PARAM);
				return false;
			}
			//新设备不解密，旧设备需要解密
			if(isNewDevice == false){
				//old device
				if(strMainKey.length()>32)
				{
					strMainKey = strMainKey.substring(0, 32);	
				}
				strMainKey=DES3Utils.decryptMode("01010101010101010101010101010101", strMainKey);
			}
			int iLen = strMainKey.length()/2;
			byte[] mKey = new byte[iLen];
			System.arraycopy(AFCharUtils.hexString2ByteArray(strMainKey), 0, mKey, 0, iLen);
			isTransfering = true;
			boolean isLoadKey = m_blueManager.loadMainKey(0, mKey, null);
			isTransfering = false;
			return isLoadKey;
		}
		
		/**
		 * @func 保存刷卡会话密钥	
		 * @param String pin工作密钥	
		 * @param String mac工作密钥
		 * @param String track工作密钥
		 * @return 是否导入成功
		 * */
		public boolean importSessionKey(String pinKeyStr, String macKeyStr, String trackKeyStr) {
			AFCharUtils.showLogD(TAG, "enter importSessionKey ......");
			if(!m_blueManager.isConnected()){
				m_swiperControllerListener.onWaitingForDevice();
				return false;
			}
			if(isTransfering){
				m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
				return false;
			}
			
			int piniLen = 0, maciLen = 0, traciLen = 0;
			byte[] pinKey = null;
			byte[] macKey = null;
			byte[] trackKey = null;
			if(pinKeyStr != null){
				piniLen = pinKeyStr.length()/2;
				pinKey = AFCharUtils.hexString2ByteArray(pinKeyStr);
			}
			if(macKeyStr != null){
				maciLen = macKeyStr.length()/2;
				macKey = AFCharUtils.hexString2ByteArray(macKeyStr);
			}
			if(trackKeyStr != null){
				traciLen = trackKeyStr.length()/2;
				trackKey = AFCharUtils.hexString2ByteArray(trackKeyStr);
			}
			
			if((traciLen == 0) && (piniLen == 0) && (maciLen == 0)){
				m_swiperControllerListener.onError(AF_ERRORCODE_PARAM);
				return false;
			}
			byte[] WorkKey = new byte[piniLen+maciLen+traciLen];
			if(piniLen != 0){
				System.arraycopy(pinKey, 0, WorkKey, 0, piniLen);
			}
			if(maciLen != 0){
				System.arraycopy(macKey, 0, WorkKey, piniLen, maciLen);
			}
			if(traciLen != 0){
				System.arraycopy(trackKey, 0, WorkKey, piniLen+maciLen, traciLen);
			}
			isTransfering = true;
			boolean isLoadKey = m_blueManager.loadWorkKey(1, WorkKey, null);
			isTransfering = false;
			return isLoadKey;
		}

		/**
		 * @func 计算MAC
		 * @param String srcHex报文
		 * @return String MAC
		 * */
		public String getMac(String strHex) {
			AFCharUtils.showLogD(TAG, "enter getMac ......");
			if(!m_blueManager.isConnected()){
				m_swiperControllerListener.onWaitingForDevice();
				return null;
			}
			if(isTransfering){
				m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
				return null;
			}
			if(strHex == null || strHex.length() == 0 || (strHex.length()%2) != 0){
				m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
				return null;
			}
			isTransfering = true;
			Map<String, String> resMap = m_blueManager.calcMac(1, AFCharUtils.hexString2ByteArray(strHex), true);
			isTransfering = false;
			return dealMacTLV(resMap);
		}
		
		/**
		 * @func 获取pinBlock
		 * @param String pinblock Data
		 * @return String	pinblock返回数据
		 * */
		public String getPinBlock(String inputData) {
			AFCharUtils.showLogD(TAG, "enter getPinBlock ......");
		    if(!m_blueManager.isConnected()){
		        m_swiperControllerListener.onWaitingForDevice();
		        return null;
		    }
		    if(isTransfering){
		    	m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
		    	return null;
		    }
		    String strPinBlockRaw = AFPackageOrder.getPinBlockNoPan(inputData);
		    isTransfering = true;
			Map<String, String> resMap = m_blueManager.getPinBlock(AFCharUtils.hexString2ByteArray(strPinBlockRaw), m_cardType.ordinal());
			isTransfering = false;
			return dealPinBlock(resMap);
		}
		
		/**
		 * @func 发送后台返回信息
		 * @param String sInputStr
		 * */
		public void sendOnlineTransResult(final String sInputStr) {
			if(sInputStr == null || sInputStr.compareTo("") == 0){
				m_swiperControllerListener.onError(AF_ERRORCODE_PARAM);
			    return;
			}
		    if(isTransfering){
		    	m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
		    	return;
		    }
		    new Thread(new Runnable() {
		        public void run() {
		            resMap = m_blueManager.dealPBOCStandTrans_Two(null, sInputStr);
		            mHandler.sendEmptyMessage(1028);
		        }
		    }).start();
		}
		
		/**
		 * @func 获取pinblock，结果通过监听器返回
		 * @param 超时时间
		 * */
		public void getPinBlock(final int timeout) {
			AFCharUtils.showLogD(TAG, "enter getPinBlock ......");
		    if(!m_blueManager.isConnected()){
		        m_swiperControllerListener.onWaitingForDevice();
		        return;
		    }
		    if(isTransfering){
		    	m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
		    	return;
		    }
		    if(m_transType != 2 && m_transType != 4){
		        m_swiperControllerListener.onError(AF_ERRORCODE_NEED_SWIPER);
		        return;
		    }
		    if(m_amount == null || m_amount.length() == 0){
		        m_swiperControllerListener.onError(AF_ERRORCODE_NEED_SWIPER);
		        return;
		    }
		    isTransfering = true;
		    new Thread(new Runnable() {
		        public void run() {
		        	if(m_blueManager != null){
		                resMap = m_blueManager.getPinBlock(timeout, m_cardType.ordinal(), m_transType, m_amount);
		                mHandler.sendEmptyMessage(1032);
		        	} else {
						AFCharUtils.showLogE(TAG, "startCSwiper... m_blueManager is null");
					}
		        }
		    }).start();
		}
		
		/**
		 * @func 查金额，结果通过监听器返回
		 * @param 超时时间
		 * */
		public void getMoney(final int iTimeOut)
		{
			AFCharUtils.showLogD(TAG, "enter getMoney ......");
		    if(!m_blueManager.isConnected()){
		        m_swiperControllerListener.onWaitingForDevice();
		        return;
		    }
		    if(isTransfering){
		    	m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
		    	return;
		    }
		    isTransfering = true;
		    new Thread(new Runnable() {
		        public void run() {
		        	if(m_blueManager != null){
		                resMap = m_blueManager.getMoney(iTimeOut);
		                mHandler.sendEmptyMessage(1068);
		        	} else {
						AFCharUtils.showLogE(TAG, "startCSwiper... m_blueManager is null");
					}
		        }
		    }).start();
		}
		
		
		/**
		 * @func 获取终端机KSN 
		 * @return KSN，失败时返回空字符串
		 * 
		 * */
		public String getDeviceKsn() {
			AFCharUtils.showLogD(TAG, "enter getDeviceKsn ......");
		    if(!m_blueManager.isConnected()){
		        return "";
		    }
		    if(isTransfering){
		        return "";
		    }
		    isTransfering = true;
			Map<String, String> infoMap = m_blueManager.getDeviceInfo();
			isTransfering = false;
			if(infoMap == null){
				AFCharUtils.showLogD(TAG, "dealOpenDevice...resMap is null");
				return "";
			}
			String resultCode = infoMap.get("0000");
			if("0001".equals(resultCode)){
				return "";
			} else if("0002".equals(resultCode)){
				return "";
			} else {
				ksn = infoMap.get("06");
			}
			return ksn;
		}
		
		
		
		
	    /**
	     * @func 获取59域数据
	     * 
	    */
		public String getField59() {
			AFCharUtils.showLogD(TAG, "enter get59Field ......");
			if(!m_blueManager.isConnected()){
				m_swiperControllerListener.onWaitingForDevice();
				return null;
			}
			if(isTransfering){
				m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
				return null;
			}
			if(("").equals(ksn)||ksn==null)
				{
				ksn=this.getDeviceKsn();
				System.out.println("ksn==null");
				}
			isTransfering = true;
			Map<String, String> resMap = m_blueManager.getField59(ksn);
			isTransfering = false;
			return dealField59TLV(resMap);
		}
		
		private String dealField59TLV(Map<String, String> resMap){
			AFCharUtils.showLogD(TAG, "deal59FieldTLV...");
			String resultCode = resMap.get("0000");
			if("0001".equals(resultCode)){
				m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
				return null;
			} else if("0002".equals(resultCode)){
				m_swiperControllerListener.onTimeout();
				return null;
			}
			String Field59 = resMap.get("59");
			return Field59;
		}
		
	    /**
	     * @func 生成TLV格式发送的字符串
	     * @return TLV 格式的数据
	     * 
	    */
	    private String packSendTLV(String tag, String value){
	        String res = null;
	        int len = value.length();
	        if(len <= 254){
	            res = tag+AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray(""+(char)(len/2)))+value;
	        } else if(256 <= len && len <= 510){
	            res = tag+"81"+AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray(""+(char)(len/2)))+value;
	        } else {
	            int i2 = len>>8;
	            int i3 = len-(i2<<8);
	            res = tag+"82"+AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray(""+(char)(i2/2)))+AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray(""+(char)(i3/2)))+value;
	        }
	        return res;
	    }
	    
		private void changeList() {
			list.clear();
			for (AFBleDevice device : m_blueManager.getDeviceList()) {
				AFCharUtils.showLogE(TAG, "address::"+device.getAddress());
				list.add(device);
			}
		
		}
		
		//=============================================================
		private BlueStateListener mBlueListener = new BlueStateListener() {
	    
	        @Override
	        public void scanDeviceState(int state, AFBleDevice device) {
	            AFCharUtils.showLogD(TAG, "state::"+state);
	            // 扫描成功
	            if (state == 1){
	            	changeList();
	                if(mHandler != null){
	                    mHandler.sendEmptyMessage(1063);
	                }
	            // 扫描完
	            } else if (state == 0){
	                if(mHandler != null){
	                    mHandler.sendEmptyMessage(1064);
	                }
	            }
	        }
	        
	        // 连接设备返回
	        @Override
	        public void conDeviceState(int state, AFBleDevice device) {
	            AFCharUtils.showLogD(TAG, "state::"+state);
	            // 连接成功
	            if(state == 1){
	                if(mHandler != null){
	                    mHandler.sendEmptyMessage(1001);
	                }
	            // 连接失败
	            }else if(state == 0){
	                if(mHandler != null){
	                    mHandler.sendEmptyMessage(1002);
	                }
	            }else{
	                if(mHandler != null){
	                    mHandler.sendEmptyMessage(1004);
	                }
	            }
	        }

	        @Override
	        public void deviceNoConnect() {
	            if(mHandler != null){
	                mHandler.sendEmptyMessage(1003);
	            }
	        }
	        
	    };
	    
	  //=============================================================
	    private Handler mHandler = new Handler(){
	        public void handleMessage(android.os.Message msg) {
	            switch(msg.what){
	            // 扫描设备成功
	            case 1063:
	            	AFCharUtils.showLogD(TAG, "AFConstant.STATE_SCAN_SUCCESS");
	                m_swiperControllerListener.onDeviceListRefresh(list);
	                break;
	            // 扫描设备结束
	            case 1064:
	            	AFCharUtils.showLogD(TAG, "AFConstant.STATE_SCAN_OVER");
	                m_swiperControllerListener.onDeviceScanStopped();
	                break;
	            // 设备连接成功
	            case 1001:
	                m_swiperControllerListener.onDeviceConnected();
	                break;
	            // 设备连接断开
	            case 1004:
	                isTransfering = false;
					AFCharUtils.showLogD(TAG, "AFConstant.STATE_DISCONNECTED");
	                m_swiperControllerListener.onDeviceDisconnected();
	                break;
	            // 设备连接失败
	            case 1002:
	                isTransfering = false;
	                m_swiperControllerListener.onDeviceConnectedFailed();
	                break;
	            // 设备未连接
	            case 1003:
	                isTransfering = false;
	                m_swiperControllerListener.onWaitingForDevice();
	                break;
	            // 刷卡结果
	            case 1014:
	                isTransfering = false;
	                dealOpenDevice(resMap);
	                break;
	            case 1021:
	                isTransfering = true;
	                new Thread(new Runnable() {
	                    public void run() {
	                        resMap = m_blueManager.getCardNumber();
	                        mHandler.sendEmptyMessage(1022);
	                    }
	                }).start();
	                break;
	            case 1025:
	                isTransfering = true;
	                new Thread(new Runnable() {
	                    public void run() {
	                        AFCharUtils.showLogD(TAG, "dealPBOCStandTrans before..."+String.valueOf(m_transType));
	                        resMap = m_blueManager.dealPBOCStandTrans(m_transType, m_amount);
	                        mHandler.sendEmptyMessage(1026);
	                    }
	                }).start();
	                break;
	            case 1069:
	                isTransfering = true;
	                new Thread(new Runnable() {
	                    public void run() {
	                        AFCharUtils.showLogD(TAG, "dealPBOCStandTrans before..."+String.valueOf(m_transType));
	                        resMap = m_blueManager.dealPBOCStandTrans_RFCard(m_transType, m_amount);
	                        mHandler.sendEmptyMessage(1026);
	                    }
	                }).start();
	                break;
	            // 磁卡解析，获取卡号
	            case 1022:
	                isTransfering = false;
	                cardInfos = getTrackInfoTLV(resMap);
	                if(cardInfos != null){
	                    m_swiperControllerListener.onReturnCardInfo(cardInfos);
	                }
	                break;
	            case 1032:
	                isTransfering = false;
	                dealPinBlockForListener(resMap);
	                break;
	            case 1026:
	                isTransfering = false;
	                cardInfos = dealPBOCTransTLV(resMap);
	                if(cardInfos != null){
	                    cardInfos.put(AF_RETURN_MAP_KEY_ICCARDFLAG,"01");
	                    m_swiperControllerListener.onReturnCardInfo(cardInfos);
	                }
	                break;
	            case 1028:
	            	isTransfering = false;
	                dealPBOCTransTwoTLV(resMap);
	                break;
	            case 1066:
	                new Thread(new Runnable() {
	                    public void run() {
	                        if(m_blueManager.cancleTrans_onlySend()){
	                            mHandler.sendEmptyMessage(1067);
	                        }
	                    }
	                }).start();
	                break;
	            case 1065:
	                new Thread(new Runnable() {
	                    public void run() {
	                        m_blueManager.cancleTrans();
	                    }
	                }).start();
	                break;
	            case 1067:
	                isTransfering = false;
	                m_swiperControllerListener.onCancleSwiper();
	                break;
	            case 1068:
	            	isTransfering = false;
	            	dealMoneyForListener(resMap);
	            	break;
	            }
	        }
	    };
	    
	    /**
	     * @func 处理刷卡返回结果，按卡类型继续后续流程
	     * 
	    */
	    private void dealOpenDevice(Map<String, String> map){
	        AFCharUtils.showLogD(TAG, "dealOpenDevice...");
	        if(resMap == null){
	            AFCharUtils.showLogD(TAG, "dealOpenDevice...resMap is null");
	            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	            return;
	        }
	        String resultCode = map.get("0000");
	        if("0001".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	        } else if("0002".equals(resultCode)){
	            m_swiperControllerListener.onTimeout();
	        } else if("0006".equals(resultCode)){
	            m_swiperControllerListener.onPressCancleKey();
	        } else if(isCancleTrade){
	            cancleTrade();
	            isCancleTrade = false;
	        } else {
	            String cardFlag = map.get("01");
	            if(cardFlag != null){
	                if(cardFlag.charAt(0) == 0x02) {
	                    m_cardType = AFCardType.IC_CARD;
	                    if(!isTransfering){
	                        mHandler.sendEmptyMessage(1025);
	                    }
	                } else if(cardFlag.charAt(0) == 0x01) {
	                    m_cardType = AFCardType.MAGNETIC_CARD;
	                    if(!isTransfering){
	                        mHandler.sendEmptyMessage(1021);
	                    }
	                } else if(cardFlag.charAt(0) == 0x03) {
	                    m_cardType = AFCardType.RF_CARD;
	                    if(!isTransfering){
	                        mHandler.sendEmptyMessage(1069);
	                    }
	                }else {
	                    m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	                }
	                m_swiperControllerListener.onDetectedCard(m_cardType);
	            }
	            String macKey = map.get("02");
	            if(macKey != null){
	                AFConstant.MACKey = macKey;
	            }
	        }
	    }
	    
	    /**
	     * @func 获取MAC 返回 TLV准备
	     * 
	    */
	    private String dealMacTLV(Map<String, String> resMap){
	        String resMacString;
	        AFCharUtils.showLogD(TAG, "dealMacTLV...");
	        String resultCode = resMap.get("0000");
	        if("0001".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	            return null;
	        } else if("0002".equals(resultCode)){
	            m_swiperControllerListener.onTimeout();
	            return null;
	        } else {
	            resMacString = resMap.get("01");
	        }
	        return resMacString;
	    }
	    
	    /**
	     * @func 获取PinBlock 返回 TLV准备
	     * 
	    */
	    private String dealPinBlock(Map<String, String> resMap) {
	        String pinBlock;
	        AFCharUtils.showLogD(TAG, "dealPinBlock...");
	        String resultCode = resMap.get("0000");
	        if("0001".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	            return null;
	        } else if("0002".equals(resultCode)){
	            m_swiperControllerListener.onTimeout();
	            return null;
	        } else {
	            pinBlock = resMap.get("01");
	        }
	        return pinBlock;
	    }
		
	    /**
	     * @func 获取PinBlock 结果通过监听器返回
	     * 
	    */
	    private void dealPinBlockForListener(Map<String, String> resMap){
	        String pinBlock;
	        AFCharUtils.showLogD(TAG, "dealPinBlock...");
	        if(resMap == null){
	            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	            return;
	        }
	        HashMap<String, String> pinblockMap = new HashMap<String, String>();
	        String resultCode = resMap.get("0000");
	        if("0001".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	        } else if("0002".equals(resultCode)){
	            m_swiperControllerListener.onTimeout();
	        } else if("0006".equals(resultCode)){
	            m_swiperControllerListener.onPressCancleKey();
	        } else {
	            pinBlock = resMap.get("01");
	            if(pinBlock == null){
	                m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	                return;
	            }
	            pinblockMap.put(AF_RETURN_MAP_KEY_PINBLOCK, pinBlock);
	            m_swiperControllerListener.onReturnPinBlock(pinblockMap);
	        }
	    }
	    
	    private void dealMoneyForListener(Map<String, String> resMap){
	        String moneyString;
	        AFCharUtils.showLogD(TAG, "dealMoneyBlock...");
	        String resultCode = resMap.get("0000");
	        if("0001".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	        } else if("0002".equals(resultCode)){
	            m_swiperControllerListener.onTimeout();
	        } else if("0006".equals(resultCode)){
	            m_swiperControllerListener.onPressCancleKey();
	        } else {
	            moneyString = resMap.get("01");
	            if(moneyString == null){
	                m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	                return;
	            }
	            m_swiperControllerListener.onReturnMoney(moneyString);
	        }
	    }
	    
	    /**
	     * @func 获取设备时间 返回 TLV准备
	     * 
	    */
	    @SuppressWarnings("unused")
		private String dealGetTime(Map<String, String> resMap){
	        String timeStr;
	        AFCharUtils.showLogD(TAG, "dealGetTime...");
	        String resultCode = resMap.get("0000");
	        if("0001".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	            return null;
	        } else if("0002".equals(resultCode)){
	            m_swiperControllerListener.onTimeout();
	            return null;
	        } else {
	            timeStr = resMap.get("01");
	        }
	        return timeStr;
	    }
	    
	    /**
		 * @func 写设备时间 返回 TLV准备
		 * 
		*/
	    @SuppressWarnings("unused")
		private boolean dealSetTime(Map<String, String> resMap){
	        AFCharUtils.showLogD(TAG, "dealMoneyBlock...");
	        String resultCode = resMap.get("0000");
	        if("0001".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	            return false;
	        } else if("0002".equals(resultCode)){
	            m_swiperControllerListener.onTimeout();
	            return false;
	        } else {
	            return true;
	        }
	    }
	    
	    /**
	     * 处理联机交易结果返回
	     */
	    private void dealPBOCTransTwoTLV(Map<String, String> resMap){
	        AFCharUtils.showLogD(TAG, "dealPBOCTransTwoTLV...");
	        String resultCode = resMap.get("0000");
	        if("0001".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	            return;
	        } else if("0002".equals(resultCode)){
	            m_swiperControllerListener.onTimeout();
	            return;
	        }else if("0003".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_NEED_SWIPER);
	            return;
	        }
	        
	        String resultResp = resMap.get("DF75");
	        if(resultResp != null){
	            char iFlag = resultResp.charAt(0);
	            if(iFlag == 0x01){
	                m_swiperControllerListener.onPBOCTwo(iFlag);
	            } else if(iFlag == 0x02){
	                m_swiperControllerListener.onPBOCTwo(iFlag);
	            } else if(iFlag == 0x04){
	                m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_REFUSE);
	            } else if(iFlag == 0x05){   //不支持服务
	                m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_SERVICE_NOTALLOW);
	            }else{
	                m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_EXCEPTION);
	            }
	        }
	    }
	    
	    /**
	     * 处理复合金融ic卡传参
	     */
	    private Map<String, String> dealPBOCTransTLV(Map<String, String> map){
	        AFCharUtils.showLogD(TAG, "dealPBOCTransTLV...");
	        Map<String, String> infoResMap = new HashMap<String, String>();
	        String resultCode = map.get("0000");
	        String resultResp = null;
	        if("0001".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	            return null;
	        }else if("0002".equals(resultCode)){
	            m_swiperControllerListener.onTimeout();
	            return null;
	        }else if("0003".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_NEED_SWIPER);
	            return null;
	        }else {
	            resultResp = map.get("57");
	            if(resultResp != null){
	                infoResMap.put(AF_RETURN_MAP_KEY_TRACK2LENGTH, String.valueOf(resultResp.length()));
	            }else{
	                m_swiperControllerListener.onError(AF_ERRORCODE_READ_TRACK2);
	                return null;
	            }
	            infoResMap.put(AF_RETURN_MAP_KEY_TRACK2, resultResp);
	            resultResp = map.get("5A");
	            if(resultResp != null){
	                m_cardNumber = resultResp.replaceAll("F", "");
					if(m_cardNumber==null || "".equals(m_cardNumber)){
	                    m_swiperControllerListener.onError(AF_ERRORCODE_READ_CARDNUMBER);
	                    return null;
	                }
	                infoResMap.put(AF_RETURN_MAP_KEY_CARDNUMBER, m_cardNumber);
	            }
	            cardSQN = "";
	            resultResp = map.get("5F34");
	            if(resultResp != null){
	                if(!"".equals(resultResp)){
	                    infoResMap.put(AF_RETURN_MAP_KEY_CRDSQN, resultResp);
	                    cardSQN = resultResp;
	                }else{
	                    infoResMap.put(AF_RETURN_MAP_KEY_CRDSQN, "00");
	                    cardSQN = "00";
	                }
	            }else{
	                infoResMap.put(AF_RETURN_MAP_KEY_CRDSQN, "00");
	                cardSQN = "00";
	            }
	            resultResp = map.get("5F24");
	            if(resultResp != null){
	                if(!"".equals(resultResp)){
	                    infoResMap.put(AF_RETURN_MAP_KEY_EXPIRED, resultResp);
	                }else{
	                    infoResMap.put(AF_RETURN_MAP_KEY_EXPIRED, "00");
	                }
	            }else{
	                infoResMap.put(AF_RETURN_MAP_KEY_EXPIRED, "00");
	            }
	            
	            resultResp = map.get("DF75");
	            if(resultResp != null){
	                if("09".equals(resultResp)){
	                    // 55域
	                    String region_55_Str = map.get("55");
	                    AFCharUtils.showLogD(TAG, "region_55_Str::"+region_55_Str);
	                    if(!"".equals(cardSQN) && cardSQN.length()>=0){
	                        // 55域后追加卡序列号
	                        region_55_Str = region_55_Str + packSendTLV("5F34", cardSQN);
	                        infoResMap.put(AF_RETURN_MAP_KEY_ICDATA, region_55_Str);
	                    }else{
	                        infoResMap.put(AF_RETURN_MAP_KEY_ICDATA, region_55_Str);
	                    }
	                    
	                    infoResMap.put(AF_RETURN_MAP_KEY_NEEDPIN, "01");
	                }else if("03".equals(resultResp)){
	                    // 55域
	                    String region_55_Str = map.get("55");
	                    AFCharUtils.showLogD(TAG, "region_55_Str::"+region_55_Str);
	                    // TLV 数据
	                    infoResMap.put(AF_RETURN_MAP_KEY_ICDATA, new String(AFCharUtils.ByteToCharArray(AFCharUtils.hexString2ByteArray(region_55_Str))));
	                    infoResMap.put(AF_RETURN_MAP_KEY_NEEDPIN, "00");
	                }else if("02".equals(resultResp)){
	                    m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_REFUSE);
	                    return null;
	                }else if("05".equals(resultResp)){
	                    m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_SERVICE_NOTALLOW);
	                    return null;
	                }else{
	                    m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_EXCEPTION);
	                    return null;
	                }
	            }
	        }
	        return infoResMap;
	    }
	    
	    /**
	     * @func 获取刷卡号 返回 TLV准备
	     * 
	    */
	    private Map<String, String> getTrackInfoTLV(Map<String, String> resMap){
	        Map<String, String> res = new HashMap<String, String>();
	        AFCharUtils.showLogD(TAG, "getTrackInfoTLV...");
	        String resultCode = resMap.get("0000");
	        String resultResp = null;
	        String track2Str = null;
	        String track3Str = null;
	        if("0001".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
	            return null;
	        } else if("0002".equals(resultCode)){
	            m_swiperControllerListener.onTimeout();
	            return null;
	        } else if("0003".equals(resultCode)){
	            m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_MSCARD);
	            return null;
	        } else if("0005".equals(resultCode)){
	            m_swiperControllerListener.onNeedInsertICCard();
	            return null;
	        }
	        // 读出的卡信息标志
	        resultResp = resMap.get("01");
	        
	        if(resultResp != null && !"00".equals(resultResp)){
	            // 读卡号失败
	            m_swiperControllerListener.onError(AF_ERRORCODE_READ_CARDNUMBER);
	            return null;
	        }
	        resultResp = resMap.get("05");
	        if(resultResp != null){
	            m_cardNumber = resultResp.replaceAll("F", "");
	            if(m_cardNumber == null){
	                m_swiperControllerListener.onError(AF_ERRORCODE_READ_CARDNUMBER);
	                return null;
	            }
	            res.put(AF_RETURN_MAP_KEY_CARDNUMBER, m_cardNumber);
	        }
	        // 卡有效期
	        String trackInfoStr = resMap.get("06");
	        if(trackInfoStr == null){
	            m_swiperControllerListener.onError(AF_ERRORCODE_READ_CARDNUMBER);
	            return null;
	        }
	        res.put(AF_RETURN_MAP_KEY_EXPIRED, trackInfoStr);
	        
	        resultResp = resMap.get("08");
	        if(resultResp != null && ("00".equals(resultResp) || "FF".equals(resultResp))){
	            m_swiperControllerListener.onError(AF_ERRORCODE_READ_TRACK2);
	            return null;
	        }
	        // 结果未使用
	        resultResp = resMap.get("09");
	        if(resultResp != null && !"00".equals(resultResp)){
	            "FF".equals(resultResp);
	        }
	        track2Str = resMap.get("0A");
	        if(track2Str != null && track2Str.length()>0){
	            res.put(AF_RETURN_MAP_KEY_TRACK2, track2Str);
	            res.put(AF_RETURN_MAP_KEY_TRACK2LENGTH, String.valueOf(track2Str.length()));
	        }
	        track3Str = resMap.get("0B");
	        if(track3Str != null){
	            res.put(AF_RETURN_MAP_KEY_TRACK3, track3Str);
	            res.put(AF_RETURN_MAP_KEY_TRACK3LENGTH, String.valueOf(track3Str.length()));
	        }
	        res.put(AF_RETURN_MAP_KEY_NEEDPIN, "01");
	        return res;
	    }
	    private void cancleTrade(){
	        mHandler.sendEmptyMessage(1065);
	    }
	    private void cancleTrade_onlySend(){
	        mHandler.sendEmptyMessage(1066);
	    }
	}
