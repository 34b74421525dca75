/*
 * Drives a Bluetooth card terminal through RB_RequestXGDPosInterface: the constructor obtains the
 * interface, starts its firmware download service and registers iCallBackPosListener, and the
 * public methods scan, connect, load keys and disconnect. Device results come back through that
 * callback object, which forwards scan and connect events to the Bluetooth listener and binds the
 * terminal with the reported KSN. Once the working keys load with result 0, it starts card
 * reading. It then fills the shared brushCalorie request from the card data and hands it to
 * posInterface.toSignActivity. Call order matters: scanBlueDevice must store its listener before
 * device events arrive, and updateKey must run before swiping so that mMoney holds the amount.
 * Error codes are turned into text through ERRCode.ErroCodeMap, which the static block fills.
 */
package com.tallanex.rxzf.xinguodu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.nexgo.common.FileOperation;
import com.elrirex.api.RB_ICallBackPosListener;
import com.elrirex.api.RB_RequestXGDPosInterface;
import com.elrirex.util.ERRCode;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.tallanex.rxzf.listener.XGDListener;
import com.tallanex.rxzf.newland.utils.PosMainInterface;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.StringTools;

import java.io.File;
import java.util.Dictionary;

/**
 * 新国都
 */

public class XGDPosMain {
    private static final String TAG = "XGDPosMain";
    private Activity mContext;
    private PosMainInterface posInterface;
    private RB_RequestXGDPosInterface RB_iRequestPosInterface;
    /**
     * Request object passed in by the caller and filled step by step by the callbacks: the serial
     * number on KSN arrival, then the card fields, service code, password and terminal info on
     * card read, before it goes to toSignActivity.
     */
    BrushCalorieOfConsumptionRequestDTO brushCalorie = null;
    //设备固件下载地址
    String ServerDownloadDIR_URL = "https://firmware.example:8033/ems/nexgo/K205/";
    /**
     * These six values are overwritten by OnDidGetCheckIsUpdateFirmware and are only written to
     * the log.
     */
    private String deviceAppVersion = "";
    private String deviceCoreVersion = "";
    private String serverAppVersion = "";
    private String serverCoreVersion = "";
    private String firmwareFilePath = "";
    private String firmwareFileSize = "";

    /**
     * Amount string saved by updateKey and read later by startSwiper, once the device confirms the
     * key load.
     */
    private String mMoney;

    /*
        以上初始化数据
     */
    public XGDPosMain(Activity mContext, PosMainInterface posInterface, BrushCalorieOfConsumptionRequestDTO brushCalorie) {
        this.mContext = mContext;
        this.posInterface = posInterface;
        this.brushCalorie = brushCalorie;

        // Java runs field initializers before the constructor body, so iCallBackPosListener
        // already exists when setCallBack receives it below.
        RB_iRequestPosInterface = RequestXGDPosInterface.getInstance(mContext);
        RB_iRequestPosInterface.InitFirmwareDownloadService(ServerDownloadDIR_URL);
        RB_iRequestPosInterface.setCallBack(iCallBackPosListener);
    }

    /**
     * 设备回调接口
     */
    RB_ICallBackPosListener iCallBackPosListener = new RB_ICallBackPosListener() {
        //设备搜索接口
        @Override
        public void onFindBlueDevice(Dictionary deviceInfo) {
            // A null dictionary is only logged; no listener is told.
            if (deviceInfo != null) {
                String ksn = (String) deviceInfo.get("6");
                String KEY_MAC = (String) deviceInfo.get("MAC");

                AppLog.d("TD-JAVA", "onFindBlueDevice ksn: " + ksn);
                AppLog.d("TD-JAVA", "onFindBlueDevice KEY_MAC: " + KEY_MAC);
                // Only devices that report a value under key "6" reach the listener.
                // bluetoothListener is set in scanBlueDevice and is used here without a null
                // check, so the scan must be started through that method.
                if (ksn != null) {
                    bluetoothListener.onFindBlueDevice(ksn, KEY_MAC);
                }
                AppLog.d("TD-JAVA", ">>>>>devInfo ....ksn:" + ksn);
            } else {
                AppLog.d("TD-JAVA", ">>>>>onFindBlueDevice deviceInfo is null");
            }
        }

        //设备状态
        @Override
        public void onDidConnectBlueDevice(boolean isConnectBlueDevice) {
            // On a successful connection the KSN is requested first; the reply arrives later in
            // onDidGetDeviceKsn. The listener is told of the connection state in both branches.
            if (isConnectBlueDevice) {
                getDeviceSn();
                bluetoothListener.onDidConnectBlueDevice(isConnectBlueDevice);
            } else {
                bluetoothListener.onDidConnectBlueDevice(isConnectBlueDevice);
            }
        }

        //获取设备Ksn
        @Override
        public void onDidGetDeviceKsn(Dictionary deviceInfo) {
            String ksn = null;
            if (deviceInfo != null) {
                ksn = (String) deviceInfo.get("6");
            }
            //更新终端号
            posInterface.requestPosBind(1, ksn);
            brushCalorie.setSn(ksn);
        }

        //下载密钥接口
        @Override
        public void onDidUpdateKey(Integer retValue) {
            AppLog.i(TAG, retValue + "");
            // Result 0 means the working keys from updateKey loaded, so the user is prompted and
            // card reading starts with the amount stored in mMoney. Any other value shows the
            // failure text and reading is not started.
            if (Integer.valueOf(retValue) == 0) {
                runUiSetText(true, "请插卡刷卡挥卡后在pos机上操作");
                startSwiper();
            } else {
                runUiSetText(true, "密钥装载失败");
            }
        }

        @Override
        public void onDidGetMoney(Double retMoney) {

        }

        @Override
        public void onDidDownloadComplete() {
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    AppToast.showShortText(mContext, "固件更新成功,请重启设备！");
                    HProgress.dismiss();

                }
            });
        }

        @Override
        public void onDidDownloadProgress(double progress) {
            mContext.runOnUiThread(new Runnable() {
                // The fraction is truncated when the Runnable is created, so the prompt appears
                // only while progress is below 1. For example, 0.7 gives 0 and the prompt shows,
                // while 1.2 gives 1 and nothing is shown.
                int intPro = new Double(progress).intValue();

                public void run() {
                    if (intPro == 0) {
                        HProgress.prompt2(mContext, "读卡问题修复中，请\n勿退出程序，修复后\n重启机具即可使用");
                    }
                }
            });
        }

        /**
         * key字典里面定义字段
         * deviceAppVersion：
         * deviceCoreVersion：
         * serverAppVersion：
         * serverCoreVersion：
         * firmwareFilePath：
         * firmwareFileSize：
         */

        @Override
        public void OnDidGetCheckIsUpdateFirmware(Dictionary key) {
            if (key != null) {
                deviceAppVersion = (String) key.get("deviceAppVersion");
                deviceCoreVersion = (String) key.get("deviceCoreVersion");
                serverAppVersion = (String) key.get("serverAppVersion");
                serverCoreVersion = (String) key.get("serverCoreVersion");
                firmwareFilePath = (String) key.get("firmwareFilePath");
                firmwareFileSize = (String) key.get("firmwareFileSize");

                // The reported size is replaced by the measured size of the file at firmwarePath.
                // If measuring throws, the stack trace is printed and the reported size is kept.
                try {
                    File oldf = new File(firmwareFilePath);
                    long size = FileOperation.getFileSizes(oldf);
                    firmwareFileSize = String.valueOf(size);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("TD-JAVA", ">>>>>设备端应用版本:" + deviceAppVersion);
                Log.d("TD-JAVA", ">>>>>设备端内核版本:" + deviceCoreVersion);
                Log.d("TD-JAVA", ">>>>>服务端应用版本:" + serverAppVersion);
                Log.d("TD-JAVA", ">>>>>服务端内核版本:" + serverCoreVersion);
                Log.d("TD-JAVA", ">>>>>固件文件路径:" + firmwareFilePath);
                Log.d("TD-JAVA", ">>>>>固件文件大小:" + firmwareFileSize);
            }
        }

        //刷卡时回调
        @Override
        public void onDidReadCardInfo(Dictionary ret) {
            String cardNo = null;
            String threeTrack = null;
            String twoTrack = null;
            String cardValid = null;
            String password = null;
            String pan = null;//IC主账号
            String expiry = null;//IC 有效期
            String track = null;//IC 二进制磁道
            String panSeq = null;//IC 卡片序列号
            String icRecord = null;//IC 55



            // Fixed value written to every request as the safety control field.
            String safe = "2600000000000000";

            if (ret != null) {
                // Card types "2" and "3" take the chip fields (keys 5A, 5F24, 57, 5F34, 55). Every
                // other type, including a missing one, takes the track fields under keys 5, 6, A
                // and B.
                if ("2".equals(ret.get("cardType")) || "3".equals(ret.get("cardType"))) {
                    pan = (String) ret.get("5A");//IC主账号
                    expiry = (String) ret.get("5F24");//IC 有效期
                    track = (String) ret.get("57");//IC 二进制磁道
                    panSeq = (String) ret.get("5F34");//IC 卡片序列号
                    icRecord = (String) ret.get("55");//IC 55
                } else {
                    cardNo = (String) ret.get("5");
                    cardValid = (String) ret.get("6");
                    twoTrack = (String) ret.get("A");
                    threeTrack = (String) ret.get("B");
                }

                if ("2".equals(ret.get("cardType")) || "3".equals(ret.get("cardType"))) {
                    if (pan != null) {
                        brushCalorie.setCardNo(pan);
                    }
                    if (!TextUtils.isEmpty(expiry)) {
                        // Keeps the first four characters of the expiry: "291231" becomes "2912".
                        // A value shorter than four characters is stored unchanged.
                        if(expiry != null && expiry.length()>=4){
                            expiry =expiry.substring(0,4);
                            AppLog.i(TAG, "expired: 有效期"+expiry);
                            brushCalorie.setCardValid(expiry);
                        }else{
                            brushCalorie.setCardValid(expiry);
                        }
                    }
                    if (panSeq != null) {
                        // Drops the first character only when the sequence number is longer than
                        // three characters: "0001" becomes "001", while "001" stays as it is.
                        if(panSeq != null && panSeq.length() >3){
                            panSeq = panSeq.substring(1);
                        }
                        AppLog.i(TAG, "CRDSQN:卡片序列号"+panSeq);
                        brushCalorie.setCardSeq(panSeq);
                    }
                    if (track != null) {
                        // For chip cards the binary track from key 57 fills the same two-track
                        // field that swiped cards fill from key A.
                        brushCalorie.setTwoTrack(track);
                    }
                    if (icRecord != null) {
                        brushCalorie.setIcRecord(icRecord);
                    }

                } else {
                    if (cardNo != null) {
                        brushCalorie.setCardNo(cardNo);
                    }
                    if (!TextUtils.isEmpty(cardValid)) {
                        brushCalorie.setCardValid(cardValid);
                    }
                    if (twoTrack != null) {
                        brushCalorie.setTwoTrack(twoTrack);
                    }
                    if (threeTrack != null) {
                        brushCalorie.setThreeTrack(threeTrack);
                    }
                }


                // Each of card types 1, 2 and 3 maps to its own service code. Any other type
                // leaves the service code as it already was on the request.
                if ("1".equals(ret.get("cardType"))
                        ) {
                    brushCalorie.setServiceCode("021");

                } else if ("2".equals(ret.get("cardType"))) {
                    brushCalorie.setServiceCode("051");

                } else if ("3".equals(ret.get("cardType"))) {
                    brushCalorie.setServiceCode("071");

                }
                password = (String) ret.get("1");
                if (password != null) {
                    brushCalorie.setPassword(password);
                }

                brushCalorie.setSafetyControl(safe);

                String deviceModel = (String) ret.get("deviceModel");//设备型号
                String deviceType = (String) ret.get("deviceType");//设备类型
                String deviceSerialNum = (String) ret.get("deviceSerialNum");//串号
                String deviceEncryptNum = (String) ret.get("deviceEncryptNum");//SN号
                String deviceKsn = (String) ret.get("deviceKsn");//KSN号
                // Each reported device field is rewrapped as a TLV with its own tag: 04 for type,
                // 05 for serial, 06 for KSN and 07 for encrypt number. The length given is the
                // field's character count and the value is its hex string. A missing field stays
                // null.
                if (deviceType != null) {
                    TLV tlv = new TLV("04", deviceType.length(), StringTools.toHexString(deviceType));
                    deviceType = tlv.toString();
                }
                if (deviceSerialNum != null) {
                    TLV tlv = new TLV("05", deviceSerialNum.length(), StringTools.toHexString(deviceSerialNum));
                    deviceSerialNum = tlv.toString();
                }
                if (deviceKsn != null) {
                    TLV tlv = new TLV("06", deviceKsn.length(), StringTools.toHexString(deviceKsn));
                    deviceKsn = tlv.toString();
                }

                if (deviceEncryptNum != null) {
                    TLV tlv = new TLV("07", deviceEncryptNum.length(), StringTools.toHexString(deviceEncryptNum));
                    deviceEncryptNum = tlv.toString();
                }

                // The version entry, tag 08, always carries the fixed text "V1.0.1" rather than
                // anything the device reports. The local variable hides the field of the same
                // name.
                TLV tlv = new TLV("08", "V1.0.1".length(), StringTools.toHexString("V1.0.1"));
                String deviceAppVersion = tlv.toString();

                // Concatenation order is type, serial, encrypt number, KSN, version, which differs
                // from the tag order 04, 05, 07, 06, 08.
                String AllDeviceIno = deviceType + deviceSerialNum + deviceEncryptNum + deviceKsn + deviceAppVersion;
                // The length header is half the character count, written as three digits: a
                // 90-character concatenation gives "045", so the result starts "PI045".
                String len = String.format("%03d", (AllDeviceIno.length() / 2));

                String terminalBasicInfo = "PI" + len + AllDeviceIno;

                brushCalorie.setTerminalBasicInfo(terminalBasicInfo);

                // Hands the filled request on. This is the only place that moves a card read
                // forward to signing.
                posInterface.toSignActivity(brushCalorie);

            }
        }

        @Override
        public void onDidPressCancleKey() {
            runUiSetText(false, "交易取消");
            // Cancel on the terminal closes the hosting activity after the toast is queued.
            mContext.finish();
        }

        @Override
        public void OnUpdateMasterKey(boolean isSuccess) {
            // listener is set only by updateMasterKey, so it can be null here. The on-screen
            // message is shown whether or not a listener exists.
            if (listener != null) {
                listener.isMainKeyUpdata(isSuccess);
            }
            if (isSuccess) {
                runUiSetText(false, "主密钥装载成功");
            } else {
                runUiSetText(false, "主密钥装载失败");
            }
        }

        @Override
        public void onEncryptPinBlock(String pinblock) {

        }

        @Override
        public void OnDidGetDeviceTwentyOneInfo(Dictionary ret) {
            // Only prints the dictionary's key enumeration to standard output. A null dictionary
            // would throw here.
            System.out.println(ret.keys());
        }

        @Override
        public void onError(Integer error) {
            int errorr = Integer.valueOf(error);
            String errValue = ERRCode.ErroCodeMap.get(errorr);
            Log.d("TD-JAVA", ">>>>>onError error:" + errorr + " errMessg:" + errValue);


            String errText = "ErrCode:" + errorr + " " + errValue;

            // The five IC read failures first ask whether a firmware update is available. If it
            // is, the update starts, the activity stays open, and onDidDownloadProgress and
            // onDidDownloadComplete take over. Otherwise, and for every other error code, the code
            // and its mapped text are shown and the activity finishes.
            if (errorr == ERRCode.ST_ERROR_FAIL_IC_READ_ERR || errorr == ERRCode.ST_ERROR_FAIL_IC_OTHER || errorr == ERRCode.ST_ERROR_FAIL_IC_READ_EXCEPTION ||
                    errorr == ERRCode.ST_ERROR_FAIL_IC_READ || errorr == ERRCode.ST_ERROR_FAIL_IC_READ_EMPTY) {
                if (RB_iRequestPosInterface.GetCheckIsUpdateFirmware()) {
                    RB_iRequestPosInterface.GetUpdateFirmware();
                } else {
                    runUiSetText(true, errText);
                    mContext.finish();
                }
            } else {
                runUiSetText(true, errText);
                mContext.finish();
            }

        }

        @Override
        public void onReceiveUpdateParam(boolean isSuccess) {

        }
    };


    /**
     * Receives scan results and connection changes. It is null until scanBlueDevice runs.
     */
    private XGDDeviceList.XGDBluetoothListener bluetoothListener;

    //搜索蓝牙
    public void scanBlueDevice(XGDDeviceList.XGDBluetoothListener bluetoothListener) {
        if (RB_iRequestPosInterface != null) {
            RB_iRequestPosInterface.scanBlueDevice();
        }
        // The scan is started before the listener is stored. Both happen on the calling thread,
        // and the results come back through the callbacks above.
        this.bluetoothListener = bluetoothListener;
    }

    //停止设别搜索
    public void stopScanBlueDevice() {
        // Unlike scanBlueDevice and disConnect, these calls do not check the interface for null.
        // The constructor always assigns it, though.
        RB_iRequestPosInterface.stopScanBlueDevice();
    }

    //连接蓝牙接口
    public void connectBlueDevice(String address) {
        RB_iRequestPosInterface.connectBlueDevice(address);
    }

    //获取设备的ksn号
    private void getDeviceSn() {
        // The device answers asynchronously through onDidGetDeviceKsn.
        RB_iRequestPosInterface.getDeviceSn();
    }

    private XGDListener listener;

    //设置主密钥装载结果回调
    public void updateMasterKey(String safe, XGDListener listener) {
        // Only the listener is kept. OnUpdateMasterKey reports the load result to it.
        this.listener = listener;
    }

    //下载工作密钥接口以及刷卡输密码接口
    public void updateKey(String PINkey, String dataKey, String MACkey1, String MACkey2, String money) {
        // Each key is decoded from a hex string into bytes. The arguments reach the device in the
        // order PIN, MACkey1, dataKey, MACkey2, so the second and third parameters swap places.
        // The amount is saved first, so it is ready when onDidUpdateKey calls startSwiper.
        byte[] pinKey = StringTools.hexStringToBytes(PINkey);
        byte[] track2Key = StringTools.hexStringToBytes(MACkey1);
        byte[] track3Key = StringTools.hexStringToBytes(dataKey);
        byte[] macKey = StringTools.hexStringToBytes(MACkey2);
        this.mMoney = money;
        RB_iRequestPosInterface.updateKey(pinKey, track2Key, track3Key, macKey);
    }

    //刷卡接口
    private void startSwiper() {
        // With an amount, for example "12.50", swiping starts in mode "1" with 12.5.
        // Double.parseDouble throws NumberFormatException for text that is not a number. Without
        // an amount, mode "2" is used with 0.0.
        if (mMoney != null) {
            double total = Double.parseDouble(mMoney);
            RB_iRequestPosInterface.startSwiper("1", total);
        } else {
            RB_iRequestPosInterface.startSwiper("2", 0.0);
        }
    }

    //断开设备
    public void disConnect() {
        if (RB_iRequestPosInterface != null) {
            RB_iRequestPosInterface.disConnect();
        }
    }

    /**
     * Posts the message to the UI thread so device callbacks can call it. When isHprogress is
     * true, the progress prompt is shown as well as the long toast; otherwise only the toast is
     * shown.
     */
    private void runUiSetText(final boolean isHprogress, final String msg) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                if (isHprogress) {
                    HProgress.prompt(mContext, msg);
                    AppToast.showLongText(mContext, msg);
                } else {
                    AppToast.showLongText(mContext, msg);
                }
            }
        });
    }

    static {
        // Runs once when the class is loaded. It empties the shared map before filling it, so
        // entries placed earlier by other code are discarded. onError looks up its message text
        // here.
        ERRCode.ErroCodeMap.clear();
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_CONNECT_DEVICE, "连接失败");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_GET_KSN, "获取sn失败");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_READCARD, "读卡失败");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN, "加密Pin失败");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_READ_TRACK2, "读取二磁道失败");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_TIMEOUT, "超时");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_NOT_SWIPER, "没有刷卡");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_NOT_RES_FREE, "资源释放失败");

        /******************搜索蓝牙设备**********************/
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE, "搜索蓝牙设备失败.");
        // Several scan-list failure codes share the same message text, so their codes can be told
        // apart only by the number printed in onError.
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_ALREADY_STARTED, "搜索蓝牙设备,监听回调失败..");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_APPLICATION_REGISTRATION_FAILED, "搜索蓝牙设备,监听回调失败..");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_INTERNAL_ERROR, "搜索蓝牙设备,监听回调失败.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_FEATURE_UNSUPPORTED, "搜索蓝牙设备,监听回调失败.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_OUT_OF_HARDWARE_RESOURCES, "搜索蓝牙设备,监听回调失败.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_OTHER, "搜索蓝牙设备,监听回调失败.");

        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_STOPSCANBLUEDEVICE, "停止搜索蓝牙失败.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_DISCONNECT_DEVICE, "断开连接蓝牙设备失败.");

        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_CANCEL, "取消输入密码.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_TIMEOUT, "输入超时.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_OTHER, "其它错误.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_NOEXITS, "密钥不存在.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_CONFIRMKEYNOINPUT, "直接按确认键未输入密码.");

        /*******************IC 错误返回*********************/
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_IC_FALLBACK, "IC不能降级使用.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_IC_CANCEL, "取消读卡.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_IC_TIMEOUT, "读卡超时.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_IC_READ_ERR, "IC读卡错误.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_IC_OTHER, "IC其它错误.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_IC_READ_EXCEPTION, "IC读卡异常.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_IC_READ, "IC读卡失败.");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_IC_READ_EMPTY, "IC读卡为空.");

        /********************固件错误返回**********************/
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_FIRMWARE, "升级异常");
        // These texts cover the firmware update that onError starts after an IC read failure.
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_DOWNLOAD_FIRMWARE, "升级加载异常");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_DOWNLOAD_FIRMWARE_NOTEXITS, "本地升级固件不存在");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_DOWNLOAD_FIRMWARE_NOFINISH, "本地固件与服务端同步中");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_DOWNLOAD_FIRMWARE_NOTNEED_UPDATE, "不需要更新");
        ERRCode.ErroCodeMap.put(ERRCode.ST_ERROR_FAIL_FIRMWARE_PARSEEERR, "固件解析异常");
    }
}
