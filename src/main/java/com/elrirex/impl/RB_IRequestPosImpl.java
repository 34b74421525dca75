/*
 * Connects an app to a card-reading, PIN-entry terminal over Bluetooth SPP and maps each interface
 * request to an asynchronous SDK call. Each SDK listener result is turned into an
 * RB_ICallBackPosListener callback or an ERRCode error. initSDK must run first, because it fetches
 * the communication object and the terminal, card reader, PIN pad, EMV and display handles that
 * later methods use; setCallBack decides who receives results. A card transaction chains
 * startSwiper, the card-read listener, PIN entry or the EMV flow, and a device-information request
 * whose listener builds the card dictionary. Along the way, card fields held as instance state
 * carry data between callbacks. Key loading, EMV parameter loading and firmware updates follow the
 * same request-then-listener pattern, and a bound download service fetches firmware from a URL
 * kept in a static field.
 */
package com.elrirex.impl;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.nexgo.common.ByteUtils;
import com.nexgo.common.Des;
import com.nexgo.common.FileOperation;
import com.nexgo.common.LogUtils;
import com.nexgo.oaf.SdkProxy;
import com.nexgo.oaf.api.cardReader.CardInfoEntity;
import com.nexgo.oaf.api.cardReader.CardReader;
import com.nexgo.oaf.api.cardReader.CardReaderEntity;
import com.nexgo.oaf.api.cardReader.CardReaderFailEnum;
import com.nexgo.oaf.api.cardReader.CardReaderTypeEnum;
import com.nexgo.oaf.api.cardReader.OnCardReaderListener;
import com.nexgo.oaf.api.communication.Communication;
import com.nexgo.oaf.api.communication.OnDeviceConnectListener;
import com.nexgo.oaf.api.communication.OnDeviceScannerListener;
import com.nexgo.oaf.api.communication.ScanFailEnum;
import com.nexgo.oaf.api.display.DisPlayContentList;
import com.nexgo.oaf.api.display.Display;
import com.nexgo.oaf.api.display.DisplayContentEntity;
import com.nexgo.oaf.api.display.DisplayDirectEnum;
import com.nexgo.oaf.api.display.DisplayModeEnum;
import com.nexgo.oaf.api.emv.EmvAttributeEntity;
import com.nexgo.oaf.api.emv.EmvHandler;
import com.nexgo.oaf.api.emv.EmvTransFlowEnum;
import com.nexgo.oaf.api.emv.ICCardEntity;
import com.nexgo.oaf.api.emv.LoadEmvAttributeEnum;
import com.nexgo.oaf.api.emv.OnEmvProcessListener;
import com.nexgo.oaf.api.emv.OnLoadEmvAttributeListener;
import com.nexgo.oaf.api.emv.OperateCodeEnum;
import com.nexgo.oaf.api.emv.TradeTypeEnum;
import com.nexgo.oaf.api.pinpad.DesAlgorithmModeEnum;
import com.nexgo.oaf.api.pinpad.DeviceTwentyOneEntity;
import com.nexgo.oaf.api.pinpad.InputAmountEntity;
import com.nexgo.oaf.api.pinpad.InputAmountFailEnum;
import com.nexgo.oaf.api.pinpad.InputPinEntity;
import com.nexgo.oaf.api.pinpad.InputPinFailEnum;
import com.nexgo.oaf.api.pinpad.OnGetDeviceKSNListener;
import com.nexgo.oaf.api.pinpad.OnInputAmountListener;
import com.nexgo.oaf.api.pinpad.OnInputPinListener;
import com.nexgo.oaf.api.pinpad.OnLoadKeyResultEnum;
import com.nexgo.oaf.api.pinpad.OnPinPadListener;
import com.nexgo.oaf.api.pinpad.PinPad;
import com.nexgo.oaf.api.pinpad.PinPadEntity;
import com.nexgo.oaf.api.pinpad.WorkKeyTypeEnum;
import com.nexgo.oaf.api.pinpad.WorkingKeyEntity;
import com.nexgo.oaf.api.terminal.DateTimeEntity;
import com.nexgo.oaf.api.terminal.OnGetTerminalInfoListener;
import com.nexgo.oaf.api.terminal.OnUpdateFirmwareListener;
import com.nexgo.oaf.api.terminal.OnUpdateFirmwareResultEnum;
import com.nexgo.oaf.api.terminal.Terminal;
import com.nexgo.oaf.api.terminal.TerminalInfoEntity;
import com.nexgo.oaf.api.terminal.UpdateProgressEntity;
import com.elrirex.api.RB_ICallBackPosListener;
import com.elrirex.api.RB_RequestXGDPosInterface;
import com.elrirex.firmwareserver.FirmwareDownloadService;
import com.elrirex.firmwareserver.MsgBinder;
import com.elrirex.util.ERRCode;
import com.elrirex.util.FirmwareParam;
import com.elrirex.util.FirmwareUtil;
import com.elrirex.util.PublicMethod;
import com.elrirex.util.WriteFileUtil;
import com.elrirex.util.XgdUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.scf4a.Event;

/**
 * 对接xgd实现类;
 */

public class RB_IRequestPosImpl implements RB_RequestXGDPosInterface {

    private final boolean TD_DEBUG = false;
    /**
     * Binder of the firmware download service, static so every instance shares it; it is set in
     * onServiceConnected and only used there and in onServiceDisconnected, cast to MsgBinder.
     */
    private static IBinder serviceIBinder;
    /**
     * Download URL for the service's startRequest. InitFirmwareDownloadService stores it before
     * binding because onServiceConnected reads it later, on its own schedule, once the binding
     * completes.
     */
    private static String ServerDownloadDIR_URL = "";
    /**
     * Public static so other classes can read it; GetCheckIsUpdateFirmware sets it to the server
     * zip path and reports it together with the size measured from that file.
     */
    public static String firmwareFilePath = "";   //固件地址
    public static String firmwareFileSize = "0";  //固件大小
    /**
     * Cleared at the start of GetCheckIsUpdateFirmware and copied into its result dictionary only
     * after the firmware checks have run.
     */
    public static String serverAppVersion = "";   //服务器APP版本
    public static String serverCoreVersion = "";  //服务器CORE版本
    /**
     * Filled from the connected terminal in onGetTerminalInfo and emptied on each connect and on
     * disConnect, so each connection starts from empty values until the terminal reports its own.
     */
    private static String appVersion = "";       //设备APP版本
    private static String firmwareVersion = "";   //设备ＣＯＲＥ版本

    private final int workkeyIndex = 0;
    /**
     * Slot 0 is used for master key loading, working key loading and every PIN entry, so all three
     * refer to the same key slot on the PIN pad.
     */
    private final int masterkeyIndex = 0;
    /**
     * Passed to setTpkType on each PinPadEntity built for PIN entry, both in getPinFromPOS and in
     * the magnetic card path.
     */
    private final int TPK_TYPE = 0;

    private Context mContext;
    /**
     * These handles are filled by initSDK and set to null by unInitSDK. Many methods and listeners
     * use them without a null check and rely on a surrounding catch to turn the exception into an
     * error callback.
     */
    private Communication communication;
    private Terminal terminal;
    private CardReader cardReader;
    private EmvHandler emvHandler;
    private Display display;
    private PinPad pinPad;
    // 回调;
    private RB_ICallBackPosListener mICallBackPosListener;

    /**
     * Rebuilt for each contact or contactless card in onSearchResult and handed to
     * startEmvProcess, so nothing from a previous card's EMV settings carries over.
     */
    private EmvAttributeEntity emvAttributeEntity = null;
    /**
     * 卡类型,初始值为1.
     */
    private int cardType = 1;
    /**
     * The card fields below are written by the card-read and EMV listeners and read later by the
     * device-information listeners that build the final dictionary, so they carry one
     * transaction's data across several asynchronous callbacks.
     */
    private String cardNumber = "";    //卡号;
    private String track1 = "";        //磁道1
    private String track2 = "";        //磁道2;
    private String track3 = "";        //磁道3
    private String expireDate = "";    //有效期;
    /**
     * Hex PIN block from the PIN pad or the EMV result; an empty string is what a bypass, or an
     * empty or all-F EMV PIN string, leaves behind.
     */
    private String pinData = "";       //密码;
    private String ic55Data = "";
    private String serialsNum = "";    //IC序列号;
    /**
     * Generated per transaction in startSwiper, sent to the reader together with its complement,
     * and reported under key "4" in the magnetic card dictionary.
     */
    private String strRandomNum = "";  //上传后台的随机数
    /**
     * Selects the short path in the card listeners: when true, magnetic cards skip PIN entry, EMV
     * runs the simple flow and contactless cards skip PIN; when false, PIN entry and the full flow
     * are used.
     */
    private boolean isGetCardNum = false;
    private String strChipCode = "";   //芯片卡号

    private String strTerminalNum = ""; //终端编号
    /**
     * Stored by startSwiper. "1" shows and sends the amount, "2" runs EMV as a balance check, and
     * any other value runs as a purchase without an amount.
     */
    private String transactionType = "";
    /**
     * Amount for the current transaction; it is formatted for the PIN screen and passed to EMV
     * only when transactionType is "1".
     */
    private Double strTradeCash = 0.0;

    /**
     * Called at the start of startSwiper, before its null checks, so data from a previous read is
     * gone even if the new search never starts; isGetCardNum and the stored transaction type are
     * not touched.
     */
    public void ReSwiperData() {
        cardNumber = "";
        cardType = 1;
        track1 = "";
        track2 = "";
        track3 = "";
        expireDate = "";
        pinData = "";
        ic55Data = "";
        serialsNum = "";
        strRandomNum = "";
    }

    public void DebugPrint() {
    }

    /**
     * Maps a scan failure to a scan error code; values with no case of their own fall to the OTHER
     * code, and nothing is reported while no listener is set.
     */
    public void onError_ScanFailEnum(ScanFailEnum failEnum) {
        if (mICallBackPosListener == null) return;

        switch (failEnum) {
            case INTERNAL_ERROR:
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_INTERNAL_ERROR);
                break;
            case ALREADY_STARTED:
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_ALREADY_STARTED);
                break;
            case FEATURE_UNSUPPORTED:
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_FEATURE_UNSUPPORTED);
                break;
            case APPLICATION_REGISTRATION_FAILED:
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_APPLICATION_REGISTRATION_FAILED);
                break;
            case OUT_OF_HARDWARE_RESOURCES:
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_OUT_OF_HARDWARE_RESOURCES);
                break;
            default:
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_OTHER);
                break;
        }
    }

    /**
     * Cancel is reported as a key press rather than an error. Both PIN listeners in this class
     * handle ENTER_BYPASS themselves before calling here, so the bypass mapping below is not
     * reached from them.
     */
    public void onError_InputPinFailEnum(InputPinFailEnum failEnum) {
        switch (failEnum) {
            case CANCEL_INPUT:
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onDidPressCancleKey();
                }
                break;
            case INPUT_TIMEOUT:
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_TIMEOUT);
                }
                break;
            case PINKEY_NOT_EXIST:
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_NOEXITS);
                }
                break;
            case ENTER_BYPASS:
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_CONFIRMKEYNOINPUT);
                }
                break;
            case OTHER_ERROR:
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_OTHER);
                }
                break;
            default:
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_OTHER);
                }
                break;
        }
    }

    // 初始化SDK;
    @Override
    public void initSDK(Context context) {
        // Must run before any other request. Every handle comes from the one communication object,
        // which is then opened for the SPP connection type with the stored context.
        try {
            mContext = context;
            communication = SdkProxy.getCommunication();
            terminal = communication.getTerminal();
            cardReader = communication.getCardReader();
            pinPad = communication.getPinPad();
            emvHandler = communication.getEmvHandler();
            display = communication.getDisplay();

            communication.open(Event.ConnectType.SPP, mContext);
            LogUtils.debug("mContext:{}", mContext);
            LogUtils.debug("initSDK success!");
        } catch (NullPointerException e) {
            // Only a NullPointerException is caught, for example when SdkProxy yields no
            // communication object; the error reaches the caller only if setCallBack ran before
            // initSDK.
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_CONNECT_DEVICE);
            }
            LogUtils.debug("initSDK err!");
            e.printStackTrace();
        }
    }

    //关闭SDK；
    @Override
    public void unInitSDK() {
        try {
            // unbindService throws when this connection was never bound, as when
            // InitFirmwareDownloadService was not called, so it sits in its own try and the rest
            // of the teardown still runs.
            try {
                mContext.unbindService(mConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mContext = null;

            // If initSDK never ran, communication is null and close throws; the outer catch
            // reports this as ST_ERROR_FAIL_NOT_RES_FREE and the handles stay as they were.
            communication.close();
            communication = null;

            cardReader = null;
            terminal = null;
            emvHandler = null;
            pinPad = null;
            display = null;

            LogUtils.debug("unInitSDK success!");
        } catch (NullPointerException e) {
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_NOT_RES_FREE);
            }
            LogUtils.debug("unInitSDK err!");
            e.printStackTrace();
        }
    }

    //扫描蓝牙设备;
    @Override
    public void scanBlueDevice() {
        try {
            // Found devices arrive one at a time in onDeviceScannerListener. An exception thrown
            // here, such as when called before initSDK, is reported as a scan error at once.
            communication.startScanner(onDeviceScannerListener);
            LogUtils.debug("scanBlueDevice success!");
        } catch (Exception e) {
            LogUtils.debug("scanBlueDevice err!");
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_SCANBLUEDEVICE);
            }
            e.printStackTrace();
        }
    }

    OnDeviceScannerListener onDeviceScannerListener = new OnDeviceScannerListener() {
        @Override
        public void onScannerResult(BluetoothDevice bluetoothDevice) {
            if (mICallBackPosListener == null) {
                return;
            }
            if (bluetoothDevice == null) {
                return;
            }

            String deviceName = bluetoothDevice.getName();
            String mac = bluetoothDevice.getAddress();
            // Devices without a name or address are dropped, which also keeps nulls out of the
            // Hashtable. Each kept device is reported as its own dictionary, with the name under
            // key "6" and the address under "MAC".
            if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(mac)) {
                Dictionary<String, String> dictionary = new Hashtable<String, String>();
                try {
                    dictionary.put("6", deviceName);
                    dictionary.put("MAC", mac);
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onFindBlueDevice(dictionary);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onScanFailed(ScanFailEnum scanFailEnum) {
            // Scan failures share the mapping in onError_ScanFailEnum, which also checks for a
            // listener.
            onError_ScanFailEnum(scanFailEnum);
        }

    };

    //停止扫描蓝牙设备
    @Override
    public void stopScanBlueDevice() {
        try {
            communication.stopScanner();
            LogUtils.debug("stopScanBlueDevice success!");
        } catch (Exception e) {
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_STOPSCANBLUEDEVICE);
            }
            LogUtils.debug("stopScanBlueDevice err!");
            e.printStackTrace();
        }
    }

    //连接蓝牙设备
    @Override
    public boolean connectBlueDevice(String mac) {
        try {
            if (communication != null) {

                // Returns true once the request is issued; the real outcome comes later through
                // onDeviceConnectListener. False means only that the SDK was not initialised or
                // startConnect threw.
                communication.startConnect(mac, onDeviceConnectListener);

            } else {
                return false;
            }

        } catch (Exception e) {
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_CONNECT_DEVICE);
            }
            e.printStackTrace();
            return false;
        }
        return true;
    }

    OnDeviceConnectListener onDeviceConnectListener = new OnDeviceConnectListener() {

        @Override
        public void onDeviceConnected() {
            // Success is not reported here. The versions are cleared and terminal info is
            // requested, and onGetTerminalInfo reports the connection only once the terminal has
            // answered.
            if (mICallBackPosListener == null) {
                return;
            }
            appVersion = "";
            firmwareVersion = "";
            terminal.getTerminalInfo(onGetTerminalInfoListener);

            // Marks the firmware check as started for the download service's binder class and
            // writes START into the file named by FirmwareParam.StartServerDownloadFlagFILE.
            MsgBinder.IsStartCheckUpdateFirmwareFlag = true;
            WriteFileUtil.WriteDownLoadFirmwareFlag("START", FirmwareParam.StartServerDownloadFlagFILE);
        }

        @Override
        public void onDeviceDisConnected() {
            if (mICallBackPosListener == null) {
                return;
            }

            mICallBackPosListener.onDidConnectBlueDevice(false);
        }
    };

    OnGetTerminalInfoListener onGetTerminalInfoListener = new OnGetTerminalInfoListener() {

        @Override
        public void onGetTerminalInfo(TerminalInfoEntity terminalInfoEntity) {
            // A null entity or missing listener leaves the versions empty and sends no connection
            // callback, so in that case the caller gets no result for this connect.
            if (terminalInfoEntity != null) {
                if (mICallBackPosListener != null) {
                    firmwareVersion = terminalInfoEntity.getFirmwareVersion();
                    appVersion = terminalInfoEntity.getAppVersion();
                    mICallBackPosListener.onDidConnectBlueDevice(true);
                }
            }
        }

        @Override
        public void onGetTerminalTime(DateTimeEntity dateTimeEntity) {

        }

        @Override
        public void onReceiveBatteryState(boolean batteryState) {

        }
    };

    //断开蓝牙设备;
    @Override
    public void disConnect() {
        try {
            // The reset is sent while the link is still up, and the 900 ms pause separates it from
            // the disconnect request. The versions are cleared only when nothing above throws.
            clearTerminal();
            SystemClock.sleep(900);
            communication.disConnect(onDeviceConnectListener);
            appVersion = "";
            firmwareVersion = "";
        } catch (Exception e) {
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_DISCONNECT_DEVICE);
            }
            e.printStackTrace();
        }

    }

    //获取是否已经连接蓝牙设备
    @Override
    public boolean getConnectionStatus() {
        try {
            // Before initSDK, communication is null and the call throws, so the answer falls
            // through to false, the same as not connected.
            return communication.getConnectionStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    //获取设备序列号
    @Override
    public void getDeviceSn() {
        try {
            // The reply comes back in onGetDeviceKSNListener, which reports only the device serial
            // number.
            pinPad.getDeviceTwentyOneInfo("123456", onGetDeviceKSNListener);

        } catch (Exception e) {
            mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_GET_KSN);
            e.printStackTrace();
        }
    }

    // 更新密钥;
    @Override
    public boolean updateKey(byte[] KEKBOData, byte[] KEKBVData, byte[] TDKBOData, byte[] TDKBVData) {

        // Returns true when the load request is sent, not when the keys are stored. The stored
        // result arrives later through onLoadWorkingKey, as onDidUpdateKey(0) for success or 1 for
        // failure. Null key data, no PIN pad or an exception fails at once with onDidUpdateKey(1).
        try {

            if (KEKBOData == null) {
                {
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onDidUpdateKey(1);
                    }
                    return false;
                }
            }

            if (KEKBVData == null) {
                {
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onDidUpdateKey(1);
                    }
                    return false;
                }
            }

            if (pinPad == null) {
                {
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onDidUpdateKey(1);
                    }
                    return false;
                }
            }

            ByteUtils.byteArray2HexString(KEKBOData);
            ByteUtils.byteArray2HexString(KEKBVData);
            // One request loads the PIN, MAC and track data keys from the same two byte arrays,
            // all under master key slot 0.
            List<WorkingKeyEntity> workingKeyEntities = new ArrayList<WorkingKeyEntity>();

            //首先加载PIN密钥;
            WorkingKeyEntity Key1 = new WorkingKeyEntity(WorkKeyTypeEnum.PINKEY,
                    DesAlgorithmModeEnum.TDES, KEKBOData,   //pin密钥;
                    KEKBVData);
            workingKeyEntities.add(Key1);


            WorkingKeyEntity Key2 = new WorkingKeyEntity(WorkKeyTypeEnum.MACKEY,
                    DesAlgorithmModeEnum.TDES, KEKBOData, //用同一密钥;
                    KEKBVData);
            workingKeyEntities.add(Key2);

            WorkingKeyEntity Key3 = new WorkingKeyEntity(WorkKeyTypeEnum.TDKEY,
                    DesAlgorithmModeEnum.TDES, KEKBOData, //用同一密钥;
                    KEKBVData);
            workingKeyEntities.add(Key3);

            // The result comes to onPinPadListener.onLoadWorkingKey as a single outcome for the
            // whole list of three keys.
            pinPad.loadWorkingKey(masterkeyIndex, workingKeyEntities, onPinPadListener);

            return true;
        } catch (Exception e) {

            e.printStackTrace();
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onDidUpdateKey(1);
            }
        }

        return false;
    }


    /**
     * Shared by updateKey and both updateMasterKey overloads, so master key and working key
     * results land in different methods of this one listener.
     */
    OnPinPadListener onPinPadListener = new OnPinPadListener() {

        @Override
        public void onLoadEncryptMKey(OnLoadKeyResultEnum resultEnum) {

        }

        @Override
        public void onLoadMasterKey(OnLoadKeyResultEnum resultEnum) {
            if (resultEnum == OnLoadKeyResultEnum.SUCCESS) {
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.OnUpdateMasterKey(true);
                }
            } else {
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.OnUpdateMasterKey(false);
                }
            }
        }

        @Override
        public void onLoadWorkingKey(OnLoadKeyResultEnum loadKeyEntity) {
            // Any result other than SUCCESS is reported as failure code 1.
            if (loadKeyEntity == OnLoadKeyResultEnum.SUCCESS) {
                mICallBackPosListener.onDidUpdateKey(0);
            } else {
                mICallBackPosListener.onDidUpdateKey(1);
            }
        }

    };

    // 加载EMV参数;
    @Override
    public void emvUpdateParam(int type, byte[] tags) {
        // Type 0 loads the bytes as an AID and 1 as a public key, each as one added entry. Null
        // bytes and any other type return with no callback at all.
        if (tags == null) {
            return;
        }

        switch (type) {
            case 0:
                try {
                    // The outcome comes back in onUpdateAID or onUpdatePublicKey; only an
                    // exception thrown by this call reports false at once.
                    emvHandler.loadAID(OperateCodeEnum.ADD_ONE, tags, onLoadEmvAttributeListener);

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onReceiveUpdateParam(false);
                    }
                }
                break;

            case 1:
                try {
                    emvHandler.loadPublicKey(OperateCodeEnum.ADD_ONE, tags, onLoadEmvAttributeListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onReceiveUpdateParam(false);
                    }
                }
                break;

            default:
                break;
        }
    }

    OnLoadEmvAttributeListener onLoadEmvAttributeListener = new OnLoadEmvAttributeListener() {

        @Override
        public void onGetTlv(LoadEmvAttributeEnum loadEmvAttributeEnum, byte[] bytes) {

        }

        @Override
        public void onSetTlv(LoadEmvAttributeEnum loadEmvAttributeEnum) {

        }

        @Override
        public void onUpdateAID(LoadEmvAttributeEnum loadEmvAttributeEnum, byte[] bytes) {
            // SUCCESS reports true; every other result reports false, and the returned bytes are
            // not used.
            switch (loadEmvAttributeEnum) {
                case SUCCESS:
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onReceiveUpdateParam(true);
                    }
                    break;

                default:
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onReceiveUpdateParam(false);
                    }
                    break;
            }

        }

        @Override
        public void onUpdatePublicKey(LoadEmvAttributeEnum loadEmvAttributeEnum, byte[] bytes) {
            switch (loadEmvAttributeEnum) {
                case SUCCESS:
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onReceiveUpdateParam(true);
                    }
                    break;

                default:
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onReceiveUpdateParam(false);
                    }
                    break;
            }
        }

    };

    //清除设备;
    void clearTerminal() {
        // Exceptions are swallowed so callers such as disConnect and GetCheckIsUpdateFirmware go
        // on to their next step even if the reset fails.
        try {
            if (terminal != null) {
                terminal.resetTerminal();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取PIN密码
    @Override
    public void getPinFromPOS(String cardNo) {

        // Returns with no callback when there is no PIN pad. Otherwise the PIN block arrives
        // through onInputPinListener and goes out through onEncryptPinBlock, or an error goes
        // through onError.
        if (pinPad == null) {
            return;
        }

        PinPadEntity entity = new PinPadEntity(30, 2, DisplayModeEnum.POSITIVE_DISPLAY);
        entity.setTpkType(TPK_TYPE);

        try {
            // Uses master key slot 0 and the same PinPadEntity settings as the non-purchase branch
            // of the magnetic card path.
            pinPad.inputPin(entity, masterkeyIndex, cardNo, onInputPinListener);
        } catch (Exception e) {
            e.printStackTrace();
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_OTHER);
            }
        }
    }

    OnInputPinListener onInputPinListener = new OnInputPinListener() {

        @Override
        public void onInputPinSuccess(InputPinEntity entity) {
            // The terminal is reset before the result is reported, on success and on failure
            // alike.
            terminal.resetTerminal();
            // The reported string is upper-cased after conversion, so a block converted as 1a2b
            // reaches the caller as 1A2B.
            pinData = "" + ByteUtils.byteArray2HexString(entity.getData());

            entity.getCodec();
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onEncryptPinBlock(pinData.toUpperCase());
            }
        }

        @Override
        public void onInputPinFail(InputPinFailEnum failEnum) {
            terminal.resetTerminal();

            // A bypass is not treated as an error: it reports an empty PIN block so the caller can
            // continue without a PIN.
            if (failEnum == InputPinFailEnum.ENTER_BYPASS) {
                if (mICallBackPosListener != null) {
                    pinData = "";
                    mICallBackPosListener.onEncryptPinBlock(pinData);
                }
            } else {
                onError_InputPinFailEnum(failEnum);
            }
        }
    };

    //磁条卡输入密码后获取21域信息;
    OnInputPinListener onAllInputPinListener = new OnInputPinListener() {

        @Override
        public void onInputPinSuccess(InputPinEntity entity) {
            terminal.resetTerminal();
            // pinData is kept in the field rather than reported here;
            // onGetTwentyOneInfoListenerForMACReadCard reads it when it builds the card
            // dictionary.
            pinData = "" + ByteUtils.byteArray2HexString(entity.getData());

            entity.getCodec();
            if (mICallBackPosListener != null) {
                try {
                    // getCardNumberFor21 reduces the card number to its last six characters, for
                    // example 6222021234567890 gives 567890.
                    pinPad.getDeviceTwentyOneInfo(getCardNumberFor21(cardNumber), onGetTwentyOneInfoListenerForMACReadCard);
                } catch (Exception e) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_GET_KSN);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onInputPinFail(InputPinFailEnum failEnum) {
            terminal.resetTerminal();

            // A bypass clears pinData and still requests device information, so the dictionary
            // carries an empty PIN under key "1" and the read still completes.
            if (failEnum == InputPinFailEnum.ENTER_BYPASS) {
                pinData = "";
                if (mICallBackPosListener != null) {
                    try {
                        pinPad.getDeviceTwentyOneInfo(getCardNumberFor21(cardNumber), onGetTwentyOneInfoListenerForMACReadCard);
                    } catch (Exception e) {
                        mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_GET_KSN);
                        e.printStackTrace();
                    }
                }
            } else {
                onError_InputPinFailEnum(failEnum);
            }
        }
    };

    //启动刷卡;
    @Override
    public void startSwiper(String transactionType, Double strTradeCash) {
        ReSwiperData();

        try {
            if (cardReader == null) {
                {
                    return;
                }
            }
            // A null type returns with no callback, and by this point the card data has already
            // been cleared.
            if (transactionType == null) {
                return;
            }

            this.strTradeCash = strTradeCash;
            this.transactionType = transactionType;

            // The random value is parsed as hex and XORed with eight 0xFF bytes, which flips every
            // bit, so a byte 01 becomes FE. The value and its complement are joined and sent to
            // the reader.
            strRandomNum = PublicMethod.generateString(16);

            byte[] ByteHex = ByteUtils.hexString2ByteArray(strRandomNum);
            byte[] ByteOne = ByteUtils.hexString2ByteArray("FFFFFFFFFFFFFFFF");
            String strXOROne = ByteUtils.byteArray2HexString(ByteUtils.xor8(ByteHex, ByteOne));

            String strCALCRandomNum = strRandomNum + strXOROne;

            List<DisplayContentEntity> lineList = new ArrayList<DisplayContentEntity>();

            DisplayContentEntity entity2 = new DisplayContentEntity(2,
                    DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_CENTER_DISPLAY, "请刷卡/插卡/挥卡");

            lineList.add(entity2);

            DisPlayContentList multiline = new DisPlayContentList(30, lineList);

            // The prompt is drawn before the search starts, with a 100 ms pause between the
            // display commands and the search request.
            display.clearSceen();
            display.displayOnMultiLine(multiline);//屏幕多行显示

            SystemClock.sleep(100);

            // Waits for a magnetic, contact or contactless card; the type that is found decides
            // which branch onSearchResult takes.
            CardReaderEntity cardReaderEntity = new CardReaderEntity(CardReaderTypeEnum.WAIT_MAG_IC_RF_CARD, 30, 16 / 2);
            cardReaderEntity.setKeyIndex(0x00);
            cardReaderEntity.setOrderId(new byte[]{});
            byte[] randData = ByteUtils.hexString2ByteArray(strCALCRandomNum);
            cardReaderEntity.setRandomData(randData);

            // Results arrive on onCardReaderListener; an exception here, for example a null
            // display before initSDK, is reported as a read-card error.
            cardReader.startSearch(cardReaderEntity, onCardReaderListener);

        } catch (Exception e) {
            e.printStackTrace();
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_READCARD);
            }
        }
    }

    //支持多种卡的刷卡监听;
    OnCardReaderListener onCardReaderListener = new OnCardReaderListener() {

        @Override
        public void onSearchFail(CardReaderFailEnum failEnum) {
            // Cancel is reported as a key press, while timeout and read errors get their own
            // codes; any other failure reports IC_OTHER.
            switch (failEnum) {
                case CANCEL_READ_CARD:
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onDidPressCancleKey();
                    }
                    break;

                case READ_CARD_TIMEOUT:
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_IC_TIMEOUT);
                    }
                    break;

                case READ_CARD_ERROR:
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_IC_READ_ERR);
                    }
                    break;

                default:
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_IC_OTHER);
                    }
                    break;

            }

        }

        @Override
        public void onSearchResult(CardInfoEntity cardInfoEntity) {
            SystemClock.sleep(100);
            if (cardInfoEntity != null) {

                // Types 1 and 33 take the magnetic path, 2 and 4 run EMV as contact and
                // contactless, 65 reports a fallback error, and any other value reports
                // ENCRYPTPIN_OTHER.
                byte type = cardInfoEntity.getCardType();

                switch (type) {

                    case 1: // 磁条卡
                        cardType = 1;

                        cardNumber = cardInfoEntity.getCardNumber();
                        track1 = cardInfoEntity.getTrack1();
                        track2 = cardInfoEntity.getTrack2();
                        track3 = cardInfoEntity.getTrack3();
                        expireDate = cardInfoEntity.getExpiryDate();

                        //刷卡后有获取KSN事件就使用此语句否则直接使用下面if.
                        if (isGetCardNum) {
                            if (mICallBackPosListener != null) {
                                try {
                                    pinPad.getDeviceTwentyOneInfo(getCardNumberFor21(cardNumber), onGetTwentyOneInfoListenerForMACReadCard);
                                } catch (Exception e) {
                                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_GET_KSN);
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // On the full path the PIN pad collects a PIN before device
                            // information is requested. For a purchase the amount is first shown
                            // on two lines of the screen.
                            PinPadEntity entity;
                            if (transactionType.equals("1")) {
                                entity = new PinPadEntity(30, 3, DisplayModeEnum.POSITIVE_DISPLAY);
                                // Formats with exactly two decimals and no grouping in the default
                                // locale, so 1234.5 shows as 1234.50 where the decimal mark is a
                                // dot. A null amount throws in the try below and leaves the line
                                // empty.
                                NumberFormat formater = NumberFormat.getInstance();
                                formater.setMinimumIntegerDigits(1);
                                formater.setMaximumFractionDigits(2);
                                formater.setMinimumFractionDigits(2);
                                formater.setGroupingUsed(false);

                                String strTradeCashFormat = "";
                                try {
                                    strTradeCashFormat = formater.format(strTradeCash.doubleValue());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                List<DisplayContentEntity> lineList = new ArrayList<DisplayContentEntity>();

                                DisplayContentEntity entity1 = new DisplayContentEntity(1,
                                        DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_LEFT_DISPLAY, "金额:");

                                DisplayContentEntity entity2 = new DisplayContentEntity(2,
                                        DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_RIGHT_DISPLAY, strTradeCashFormat);

                                lineList.add(entity1);
                                lineList.add(entity2);

                                DisPlayContentList multiline = new DisPlayContentList(30, lineList);

                                display.displayOnMultiLine(multiline);//屏幕多行显示

                            } else {
                                entity = new PinPadEntity(30, 2, DisplayModeEnum.POSITIVE_DISPLAY);
                            }
                            entity.setTpkType(TPK_TYPE);
                            // PIN results go to onAllInputPinListener, which leads on to the
                            // magnetic card dictionary.
                            pinPad.inputPin(entity, masterkeyIndex, cardNumber, onAllInputPinListener);
                        }
                        break;

                    case 2: // 接触式 IC 卡

                        cardType = 2;

                        // A new attribute set for each card. The amount is set only for
                        // transaction type "1", and a formatting failure leaves it unset.
                        emvAttributeEntity = new EmvAttributeEntity();
                        if (transactionType.equals("1")) {
                            try {
                                emvAttributeEntity.setAuthAccount(XgdUtils.getFormatDouble(strTradeCash));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // isGetCardNum picks the simple EMV flow, otherwise the full one; for
                        // contact cards online processing and PIN entry are requested whichever
                        // flow is chosen.
                        emvAttributeEntity.setEmvProcess(isGetCardNum ? EmvTransFlowEnum.SIMPLE : EmvTransFlowEnum.FULL);
                        emvAttributeEntity.setTradeType(transactionType.equals("2") ? TradeTypeEnum.CHECK_BALANCE : TradeTypeEnum.CONSUME);

                        emvAttributeEntity.setForceOnLine(true);
                        emvAttributeEntity.setNeedInputPin(true);
                        emvAttributeEntity.setIsRf(false);

                        // A fixed 16-byte block of 0x31 is set for contact cards only; the
                        // contactless branch does not set it.
                        byte[] iccParams = new byte[16];
                        Arrays.fill(iccParams, (byte) 0x31);
                        emvAttributeEntity.setTEK2_TEXT(iccParams);
                        // The result returns in onEmvProcessListener.onEmvProcessResult, which
                        // then requests device information.
                        emvHandler.startEmvProcess(emvAttributeEntity, onEmvProcessListener);
                        break;

                    case 4:  //非接触式 IC 卡

                        cardType = 4;

                        emvAttributeEntity = new EmvAttributeEntity();
                        if (transactionType.equals("1")) {
                            try {
                                emvAttributeEntity.setAuthAccount(XgdUtils.getFormatDouble(strTradeCash));
                            } catch (Exception e) {
                            }
                        }
                        emvAttributeEntity.setEmvProcess(isGetCardNum ? EmvTransFlowEnum.SIMPLE : EmvTransFlowEnum.FULL);
                        emvAttributeEntity.setTradeType(transactionType.equals("2") ? TradeTypeEnum.CHECK_BALANCE : TradeTypeEnum.CONSUME);

                        emvAttributeEntity.setForceOnLine(true);
                        // Contactless cards ask for a PIN only on the full path, and an amount
                        // formatting failure is ignored without a log.
                        emvAttributeEntity.setNeedInputPin(isGetCardNum ? false : true);
                        emvAttributeEntity.setIsRf(true);
                        emvHandler.startEmvProcess(emvAttributeEntity, onEmvProcessListener);
                        break;

                    case 33: //接触式 CPU 卡, 按磁卡处理
                        // Stored as type 1, so getCardType reports it as a magnetic card and the
                        // same PIN and dictionary path follows.
                        cardType = 1;

                        cardNumber = cardInfoEntity.getCardNumber();
                        track1 = cardInfoEntity.getTrack1();
                        track2 = cardInfoEntity.getTrack2();
                        track3 = cardInfoEntity.getTrack3();
                        expireDate = cardInfoEntity.getExpiryDate();

                        //刷卡后有获取KSN事件就使用此语句否则直接使用下面if.
                        if (isGetCardNum) {
                            if (mICallBackPosListener != null) {
                                try {
                                    pinPad.getDeviceTwentyOneInfo(getCardNumberFor21(cardNumber), onGetTwentyOneInfoListenerForMACReadCard);
                                } catch (Exception e) {
                                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_GET_KSN);
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            PinPadEntity entity;
                            if (transactionType.equals("1")) {
                                entity = new PinPadEntity(30, 3, DisplayModeEnum.POSITIVE_DISPLAY);
                                NumberFormat formater = NumberFormat.getInstance();
                                formater.setMinimumIntegerDigits(1);
                                formater.setMaximumFractionDigits(2);
                                formater.setMinimumFractionDigits(2);
                                formater.setGroupingUsed(false);

                                String strTradeCashFormat = "";

                                try {
                                    strTradeCashFormat = formater.format(strTradeCash.doubleValue());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                List<DisplayContentEntity> lineList = new ArrayList<DisplayContentEntity>();

                                DisplayContentEntity entity1 = new DisplayContentEntity(1,
                                        DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_LEFT_DISPLAY, "金额:");

                                DisplayContentEntity entity2 = new DisplayContentEntity(2,
                                        DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_RIGHT_DISPLAY, strTradeCashFormat);

                                lineList.add(entity1);
                                lineList.add(entity2);

                                DisPlayContentList multiline = new DisPlayContentList(30, lineList);

                                display.displayOnMultiLine(multiline);//屏幕多行显示

                            } else {
                                entity = new PinPadEntity(30, 2, DisplayModeEnum.POSITIVE_DISPLAY);
                            }
                            entity.setTpkType(TPK_TYPE);
                            pinPad.inputPin(entity, masterkeyIndex, cardNumber, onAllInputPinListener);
                        }
                        break;

                    case 65: //兼容性磁条卡
                        // Type 65 gets a fallback error and no further reading happens here.
                        if (mICallBackPosListener != null) {
                            mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_IC_FALLBACK);
                        }
                        break;

                    default:
                        if (mICallBackPosListener != null) {
                            mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_OTHER);
                        }
                        break;
                }

            } else {
                // A null search result is treated as a cancel.
                mICallBackPosListener.onDidPressCancleKey();
            }

        }
    };

    //IC卡处理结果回调;
    OnEmvProcessListener onEmvProcessListener = new OnEmvProcessListener() {

        // The PIN, certificate, card number confirmation and application selection callbacks do
        // nothing here; only onEmvProcessResult moves the read forward.
        @Override
        public void onCardHolderInputPin(boolean isOnlinePin, int pinTryCount) {
        }

        @Override
        public void onCertVerify(String certType, String certNumber) {

        }

        @Override
        public void onConfirmCardNo(String cardNo) {

        }

        @Override
        public void onEmvProcessResult(ICCardEntity entity) {
            // The reset comes first, so the terminal is cleared whether the result is an error or
            // card data.
            terminal.resetTerminal();//清除设备
            if (entity != null) {
                int resultCode = entity.getTerminalDealResult();
                // A terminal result of 0x01 is reported as an IC read error and ends the read.
                if (resultCode == 0x01) {
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_IC_READ);
                    }
                    return;
                }
                ic55Data = entity.getIcData();
                cardNumber = entity.getCardNumber();

                track2 = entity.getTrack2();

                pinData = entity.getPinString();
                // Null, empty and all-F PIN strings, in either letter case, all become "", so
                // these cases look the same to the caller.
                if (TextUtils.isEmpty(pinData)) {
                    pinData = "";
                }

                if (pinData.toUpperCase().equals("FFFFFFFFFFFFFFFF")) {
                    pinData = "";
                }

                expireDate = entity.getExpiryDate();
                serialsNum = entity.getSerials();
                if (mICallBackPosListener != null) {
                    // An empty card number ends the read with IC_READ_EMPTY before device
                    // information is requested.
                    if (TextUtils.isEmpty(cardNumber)) {
                        mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_IC_READ_EMPTY);
                        return;
                    }
                }
                //刷卡后有获取KSN事件就使用此语句否则直接使用下面if.
                if (isGetCardNum) {
                    // Either value of isGetCardNum sends the same request, to the contact and
                    // contactless dictionary listener.
                    if (mICallBackPosListener != null) {
                        try {
                            pinPad.getDeviceTwentyOneInfo(getCardNumberFor21(cardNumber), onGetTwentyOneInfoListenerForICC_RF_ReadCard);
                        } catch (Exception e) {
                            mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_GET_KSN);
                            e.printStackTrace();
                        }
                    }
                } else if (!isGetCardNum) {
                    if (mICallBackPosListener != null) {
                        try {
                            pinPad.getDeviceTwentyOneInfo(getCardNumberFor21(cardNumber), onGetTwentyOneInfoListenerForICC_RF_ReadCard);
                        } catch (Exception e) {
                            mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_GET_KSN);
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_IC_READ_EXCEPTION);
                }
            }

        }

        @Override
        public void onSelApp(List<String> appNames, boolean isFirstSelect) {

        }
    };


    // 金额输入;
    @Override
    public void getMountFromPOS() {
        // Returns silently without a display or PIN pad; the screen is cleared before the amount
        // prompt.
        if (display == null) {
            return;
        }

        if (pinPad == null) {
            return;
        }

        display.clearSceen();

        PinPadEntity inputAmountEntity = new PinPadEntity(30, 1, DisplayModeEnum.POSITIVE_DISPLAY);
        try {
            // The entered amount returns through onInputAmountListener. An exception here is
            // reported with the ENCRYPTPIN_OTHER code.
            pinPad.inputAmount(inputAmountEntity, 2, onInputAmountListener);

        } catch (Exception e) {
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_ENCRYPTPIN_OTHER);
            }
            e.printStackTrace();
        }
    }


    //金额输入监听;
    OnInputAmountListener onInputAmountListener = new OnInputAmountListener() {

        @Override
        public void onInputAmountFail(InputAmountFailEnum failEnum) {
            // Only cancel is reported; other amount failures send nothing to the caller.
            switch (failEnum) {
                case CANCEL_INPUT:
                    if (mICallBackPosListener != null) {
                        mICallBackPosListener.onDidPressCancleKey();
                    }
                    break;

                default:
                    break;

            }
        }

        @Override
        public void onInputAmountSuccess(InputAmountEntity amountEntity) {

            // The amount string is parsed as a double, and a null string reports 0.0.
            Double mount = 0.0;
            String str = amountEntity.getAmount();
            if (str != null) {
                mount = Double.parseDouble(str);
            }

            if (mICallBackPosListener != null) {
                mICallBackPosListener.onDidGetMoney(mount);
            }
        }
    };

    //创建密钥;
    @Override
    public void updateMasterKey(byte[] masterKey, byte[] extraKey) {

        // Only the first 16 bytes of masterKey are used as the encrypted key, and extraKey needs
        // at least 16 bytes. Shorter or null input reports a length or transport-key error
        // followed by OnUpdateMasterKey(false).
        byte[] newMasterKey2 = new byte[16];
        byte[] oldMasterKey2 = new byte[16];
        byte[] decryptMasterKey = null;

        if (masterKey == null || masterKey.length < 16) {
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_FIRMWARE_MASTKEY_LENERR);
                mICallBackPosListener.OnUpdateMasterKey(false);
            }
            return;
        }

        if (extraKey == null || extraKey.length < 16) {
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_FIRMWARE_MASTKEY_TRANSKEYERR);
                mICallBackPosListener.OnUpdateMasterKey(false);
            }
            return;
        }

        System.arraycopy(masterKey, 0, newMasterKey2, 0, 16);
        // For 21 bytes or more, four bytes from offset 16 are also copied out; a 24-byte key
        // copies bytes 16 to 19.
        if (masterKey.length > 20) {
            System.arraycopy(masterKey, 16, oldMasterKey2, 0, 4);
        }

        try {
            // No PIN pad reports OnUpdateMasterKey(false) without an error code.
            if (masterKey == null || pinPad == null) {
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.OnUpdateMasterKey(false);
                }
                return;
            }

            // A failed device authorisation is only logged, and loading continues.
            try {
                pinPad.deviceAuth("MPOS1005");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Des.trides_decrypt takes extraKey and the 16-byte block. A null result reports
            // DECRYPT_FAIL and stops before anything is sent to the PIN pad.
            decryptMasterKey = Des.trides_decrypt(extraKey, newMasterKey2);
            if (decryptMasterKey == null) {
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_FIRMWARE_MASTKEY_DECRYPT_FAIL);
                    mICallBackPosListener.OnUpdateMasterKey(false);
                }
                return;
            }

            if (masterKey.length > 20) {
                Des.trides_crypt(decryptMasterKey, extraKey);
            }

            // The decrypted key goes to slot 0, and the outcome arrives in
            // onPinPadListener.onLoadMasterKey as OnUpdateMasterKey(true) or (false).
            pinPad.loadMasterKey(masterkeyIndex, 1, decryptMasterKey, onPinPadListener);
        } catch (Exception e) {

            if (mICallBackPosListener != null) {
                mICallBackPosListener.OnUpdateMasterKey(false);
            }

            e.printStackTrace();
        }
    }

    //创建密钥;
    @Override
    public void updateMasterKey(byte[] masterKey) {

        //传输密钥
        byte[] extraKey = new byte[16];

        byte[] newMasterKey3 = new byte[16];
        byte[] oldMasterKey3 = new byte[16];
        byte[] decryptMasterKey = null;

        // Same checks and loading path as the two-argument overload, except that no transport key
        // comes from the caller, so only masterKey's length is checked.
        if (masterKey == null || masterKey.length < 16) {
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_FIRMWARE_MASTKEY_LENERR);
                mICallBackPosListener.OnUpdateMasterKey(false);
            }
            return;
        }

        System.arraycopy(masterKey, 0, newMasterKey3, 0, 16);
        if (masterKey.length > 20) {
            System.arraycopy(masterKey, 16, oldMasterKey3, 0, 4);
        }

        try {
            if (masterKey == null || pinPad == null) {
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.OnUpdateMasterKey(false);
                }
                return;
            }

            try {
                pinPad.deviceAuth("MPOS1005");
            } catch (Exception e) {
                e.printStackTrace();
            }

            decryptMasterKey = Des.trides_decrypt(extraKey, newMasterKey3);
            if (decryptMasterKey == null) {
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_FIRMWARE_MASTKEY_DECRYPT_FAIL);
                    mICallBackPosListener.OnUpdateMasterKey(false);
                }
                return;
            }

            if (masterKey.length > 20) {
                Des.trides_crypt(decryptMasterKey, extraKey);
            }

            pinPad.loadMasterKey(masterkeyIndex, 1, decryptMasterKey, onPinPadListener);
        } catch (Exception e) {

            if (mICallBackPosListener != null) {
                mICallBackPosListener.OnUpdateMasterKey(false);
            }

            e.printStackTrace();
        }
    }

    //直接获取21域信息;
    @Override
    public void GetDeviceTwentyOneInfo(String field07) {

        try {
            // field07 is passed through unchanged; the reply goes to onGetTwentyOneInfoListener,
            // which reports a dictionary that skips empty values.
            pinPad.getDeviceTwentyOneInfo(field07, onGetTwentyOneInfoListener);
        } catch (Exception e) {

            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_GET_KSN);
            }
            e.printStackTrace();
        }
    }

    //获取21域信息;
    OnGetDeviceKSNListener onGetTwentyOneInfoListener = new OnGetDeviceKSNListener() {

        @Override
        public void onReceiveTwentyOneInfo(DeviceTwentyOneEntity twentyOneEntity) {
            if (mICallBackPosListener == null) {
                return;
            }

            if (twentyOneEntity == null) {
                return;
            }

            try {
                String deviceModel = twentyOneEntity.getDeviceModel();
                String deviceType = twentyOneEntity.getDeviceType();
                String appversion = twentyOneEntity.getAppVersion();
                String deviceSerialNum = twentyOneEntity.getDeviceSerialNum();
                String deviceEncryptNum = twentyOneEntity.getDeviceEncryptNum();
                String deviceKsn = twentyOneEntity.getDeviceKsn();
                String field59Data = twentyOneEntity.getField59Data();

                Dictionary<String, String> dictionary = new Hashtable<String, String>();

                // Each entry is added only when non-empty, so the caller must treat every key as
                // optional; this also keeps nulls out of the Hashtable, which rejects them.
                if (!TextUtils.isEmpty(deviceModel)) {
                    dictionary.put("deviceModel", deviceModel);
                }

                if (!TextUtils.isEmpty(deviceType)) {
                    dictionary.put("deviceType", deviceType);
                }

                if (!TextUtils.isEmpty(deviceSerialNum)) {
                    dictionary.put("deviceSerialNum", deviceSerialNum);
                }

                if (!TextUtils.isEmpty(deviceEncryptNum)) {
                    dictionary.put("deviceEncryptNum", deviceEncryptNum);
                }

                if (!TextUtils.isEmpty(deviceKsn)) {
                    dictionary.put("deviceKsn", deviceKsn);
                }

                if (!TextUtils.isEmpty(appversion)) {
                    dictionary.put("appVersion", appversion);
                }
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.OnDidGetDeviceTwentyOneInfo(dictionary);
                }
            } catch (Exception e) {
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_GET_KSN);
                }
                e.printStackTrace();
            }
        }
    };

    //获取21域信息;此处用于磁条卡读卡返回21域信息和pin;
    OnGetDeviceKSNListener onGetTwentyOneInfoListenerForMACReadCard = new OnGetDeviceKSNListener() {

        @Override
        public void onReceiveTwentyOneInfo(DeviceTwentyOneEntity twentyOneEntity) {
            if (mICallBackPosListener == null) {
                return;
            }

            if (twentyOneEntity == null) {
                return;
            }

            try {
                // Hashtable rejects null values and the track lengths need non-null tracks, so any
                // null here goes to the inner catch and reports READCARD instead of card data.
                String deviceModel = twentyOneEntity.getDeviceModel();
                String deviceType = twentyOneEntity.getDeviceType();
                String appversion = twentyOneEntity.getAppVersion();
                String deviceSerialNum = twentyOneEntity.getDeviceSerialNum();
                String deviceEncryptNum = twentyOneEntity.getDeviceEncryptNum();
                String deviceKsn = twentyOneEntity.getDeviceKsn();
                String field59Data = twentyOneEntity.getField59Data();
                DebugPrint();
                Dictionary dictionary = new Hashtable();

                try {
                    dictionary.put("deviceModel", deviceModel);
                    dictionary.put("deviceType", deviceType);
                    dictionary.put("deviceSerialNum", deviceSerialNum);
                    dictionary.put("deviceEncryptNum", deviceEncryptNum);
                    dictionary.put("deviceKsn", deviceKsn);
                    dictionary.put("appVersion", appversion);

                    // Lengths under "8", "9" and "C" are stored as Integer while the rest are
                    // strings; for example a 37-character track 2 puts 37 under "8".
                    dictionary.put("cardType", getCardType());
                    // The same random value that startSwiper sent to the reader with its
                    // complement.
                    dictionary.put("4", strRandomNum);
                    dictionary.put("5", cardNumber);
                    dictionary.put("6", expireDate);
                    dictionary.put("8", track2.length());
                    dictionary.put("9", track3.length());
                    dictionary.put("A", track2);
                    dictionary.put("B", track3);

                    dictionary.put("C", track1.length());
                    dictionary.put("D", track1);

                    dictionary.put("1", pinData);

                } catch (Exception e) {
                    e.printStackTrace();
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_READCARD);
                    return;
                }
                // Sent only when every put succeeded; any failure returned above with READCARD.
                mICallBackPosListener.onDidReadCardInfo(dictionary);

            } catch (Exception e) {
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_GET_KSN);
                }
                e.printStackTrace();
            }
        }
    };

    //获取21域信息;此处用于IC卡/非接卡读卡返回21域信息;
    OnGetDeviceKSNListener onGetTwentyOneInfoListenerForICC_RF_ReadCard = new OnGetDeviceKSNListener() {

        @Override
        public void onReceiveTwentyOneInfo(DeviceTwentyOneEntity twentyOneEntity) {
            if (mICallBackPosListener == null) {
                return;
            }

            if (twentyOneEntity == null) {
                return;
            }

            try {
                String deviceModel = twentyOneEntity.getDeviceModel();
                String deviceType = twentyOneEntity.getDeviceType();
                String appversion = twentyOneEntity.getAppVersion();
                String deviceSerialNum = twentyOneEntity.getDeviceSerialNum();
                String deviceEncryptNum = twentyOneEntity.getDeviceEncryptNum();
                String deviceKsn = twentyOneEntity.getDeviceKsn();

                Dictionary dictionary = new Hashtable();

                try {
                    dictionary.put("deviceModel", deviceModel);
                    dictionary.put("deviceType", deviceType);
                    dictionary.put("deviceSerialNum", deviceSerialNum);
                    dictionary.put("deviceEncryptNum", deviceEncryptNum);
                    dictionary.put("deviceKsn", deviceKsn);
                    dictionary.put("appVersion", appversion);

                    // The card number appears twice, under "5" and "5A". Track 1 stays "" from
                    // ReSwiperData because the EMV path does not set it, so "C" holds 0.
                    dictionary.put("cardType", getCardType());
                    dictionary.put("5", cardNumber);
                    dictionary.put("5A", cardNumber);
                    dictionary.put("5F24", expireDate);
                    dictionary.put("57", track2);

                    dictionary.put("5F34", serialsNum);
                    dictionary.put("55", ic55Data);

                    dictionary.put("1", pinData);

                    dictionary.put("C", track1.length());
                    dictionary.put("D", track1);

                } catch (Exception e) {
                    e.printStackTrace();
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_READCARD);
                    return;
                }

                mICallBackPosListener.onDidReadCardInfo(dictionary);
            } catch (Exception e) {
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_GET_KSN);
                }
                e.printStackTrace();
            }
        }
    };

    //获取设备序列信息;
    OnGetDeviceKSNListener onGetDeviceKSNListener = new OnGetDeviceKSNListener() {

        @Override
        public void onReceiveTwentyOneInfo(DeviceTwentyOneEntity twentyOneEntity) {
            if (mICallBackPosListener == null) {
                return;
            }

            if (twentyOneEntity == null) {
                return;
            }

            try {
                String deviceModel = twentyOneEntity.getDeviceModel();
                String deviceType = twentyOneEntity.getDeviceType();
                String appversion = twentyOneEntity.getAppVersion();
                String deviceSN = twentyOneEntity.getDeviceSerialNum();
                String deviceEncryptNum = twentyOneEntity.getDeviceEncryptNum();
                String deviceKsn = twentyOneEntity.getDeviceKsn();
                String field59Data = twentyOneEntity.getField59Data();

                Dictionary<String, String> dictionary = new Hashtable<String, String>();
                // Only the serial number is reported, under key "6", and only when it is not null;
                // otherwise the dictionary is empty.
                if (deviceSN != null) {
                    dictionary.put("6", deviceSN);
                }

                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onDidGetDeviceKsn(dictionary);
                }
            } catch (Exception e) {
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_GET_KSN);
                }
                e.printStackTrace();
            }
        }
    };

    String getCardNumberFor21(String cardNumber) {
        // Returns the last six characters of the trimmed number, or "" for null or anything
        // shorter than six; for example " 12345 " trims to five characters and gives "".
        if (cardNumber == null) return "";

        try {
            String tempString = cardNumber.trim();
            int total = tempString.length();
            if (total < 6) return "";

            return tempString.substring(total - 6, total);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    //请求更新固件;
    @Override
    public void GetUpdateFirmware() {

        String strXFile = "";
        try {
            // Unpacks the downloaded zip to find the firmware file. A parse exception and an empty
            // path report different errors, and a null terminal does nothing.
            strXFile = FirmwareUtil.GetFirmwareFileUnZipUpdate(FirmwareParam.ServerFIRMWAREFilePath_ZIP);
        } catch (Exception e) {
            e.printStackTrace();
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_FIRMWARE_PARSEEERR);
            }
            return;
        }

        if (TextUtils.isEmpty(strXFile)) {
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_FIRMWARE);
            }

            return;
        }

        if (terminal != null) {
            // Progress and completion arrive on onUpdateFirmwareListener.
            terminal.updateTerminalFirmware(strXFile, onUpdateFirmwareListener);
        }
    }

    //手动输入更新固件;
    @Override
    public void GetHandOptionUpdateFirmware(String filePath) {

        try {
            // The path is passed to the terminal as given; only an empty path is rejected here.
            if (TextUtils.isEmpty(filePath)) {
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_FIRMWARE);
                }
                return;
            }

            if (terminal != null) {
                terminal.updateTerminalFirmware(filePath, onUpdateFirmwareListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mICallBackPosListener != null) {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_FIRMWARE);
            }
        }
    }

    //更新固件监听;
    OnUpdateFirmwareListener onUpdateFirmwareListener = new OnUpdateFirmwareListener() {

        @Override
        public void onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum resultEnum) {
            if (mICallBackPosListener == null) {
                return;
            }

            // App and core updates report in the same way: SUCCESS gives onDidDownloadComplete and
            // anything else gives DOWNLOAD_FIRMWARE, so the caller cannot tell which part
            // finished.
            if (resultEnum == OnUpdateFirmwareResultEnum.SUCCESS) {
                mICallBackPosListener.onDidDownloadComplete();
            } else {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_DOWNLOAD_FIRMWARE);
            }
        }

        @Override
        public void onUpdateCore(OnUpdateFirmwareResultEnum resultEnum) {
            if (mICallBackPosListener == null) {
                return;
            }

            if (resultEnum == OnUpdateFirmwareResultEnum.SUCCESS) {
                mICallBackPosListener.onDidDownloadComplete();
            } else {
                mICallBackPosListener.onError(ERRCode.ST_ERROR_FAIL_DOWNLOAD_FIRMWARE);
            }
        }

        @Override
        public void onUpdateProcess(UpdateProgressEntity progressEntity) {
            if (mICallBackPosListener == null) {
                return;
            }

            try {
                // Progress is passed on as the SDK reports it; an exception, such as from a null
                // entity, is only logged.
                double pro = progressEntity.getProgress();
                if (mICallBackPosListener != null) {
                    mICallBackPosListener.onDidDownloadProgress(pro);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public String getCardType() {
        // Maps the internal type to the reported one: 1 to "1", 2 to "2", 4 for contactless to
        // "3", and anything else to "1".
        if (cardType == 1) {
            return "1";
        } else if (cardType == 2) {
            return "2";
        } else if (cardType == 4) {
            return "3";
        }

        return "1";
    }

    //获取显示是否需要更新固件
    @Override
    public boolean GetCheckIsUpdateFirmware() {
        Dictionary<String, String> dictionary = new Hashtable<String, String>();
        // Server versions and file size are reset on each call. The method returns false without a
        // callback if the download flag file is not finished or the version check finds no update.
        serverAppVersion = "";
        serverCoreVersion = "";
        firmwareFilePath = FirmwareParam.ServerFIRMWAREFilePath_ZIP;
        firmwareFileSize = "";

        if (FirmwareUtil.CheckIsDownloadFlagFileFinish(FirmwareParam.APPDIR) == false) {
            return false;
        }

        if (FirmwareUtil.CheckIsFirmwareFileZipUpdate1(appVersion, firmwareVersion) == false) {
            return false;
        }

        // Device versions come from the last onGetTerminalInfo, so they hold real values only
        // after a connection has completed.
        dictionary.put("deviceAppVersion", appVersion);
        dictionary.put("deviceCoreVersion", firmwareVersion);
        dictionary.put("serverAppVersion", serverAppVersion);
        dictionary.put("serverCoreVersion", serverCoreVersion);
        dictionary.put("firmwareFilePath", firmwareFilePath);

        String strFileSizes = "";
        try {
            // If the size lookup throws, the size is reported as "" and the check still succeeds.
            strFileSizes = String.valueOf(FileOperation.getFileSizes(new File(firmwareFilePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        firmwareFileSize = strFileSizes;
        dictionary.put("firmwareFileSize", strFileSizes);

        mICallBackPosListener.OnDidGetCheckIsUpdateFirmware(dictionary);
        // The terminal is reset after reporting, followed by a 100 ms pause before returning true.
        clearTerminal();

        SystemClock.sleep(100);

        return true;
    }

    //设置回调
    @Override
    public void setCallBack(RB_ICallBackPosListener mICallBackPosListener) {
        // Each callback reads this field when it fires. A listener set after initSDK misses errors
        // from initialisation, and replacing it redirects the results of requests already in
        // flight.
        this.mICallBackPosListener = mICallBackPosListener;
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        /**
         * 当服务连接建立后调用此方法！
         */
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast needs a local MsgBinder from the same process. Any running request is
            // stopped before a new one starts with the stored context and URL.
            serviceIBinder = service;
            try {
                if (serviceIBinder != null) {
                    ((MsgBinder) serviceIBinder).StopRequest();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((MsgBinder) serviceIBinder).startRequest(mContext, ServerDownloadDIR_URL);

        }

        /**
         * 当服务关闭时调用此方法！
         */
        public void onServiceDisconnected(ComponentName name) {
            // Stops the request and unbinds, so losing the service ends the binding instead of
            // leaving it to reconnect.
            try {
                if (serviceIBinder != null) {
                    ((MsgBinder) serviceIBinder).StopRequest();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mContext.unbindService(mConnection);
        }
    };

    @Override
    public void InitFirmwareDownloadService(String Url) {
        // The URL must be stored before binding because onServiceConnected reads it later. A
        // running service is unbound first so that the new binding runs onServiceConnected with
        // this URL.
        ServerDownloadDIR_URL = Url;

        // mContext must already be set by initSDK; isServiceRunning is given the service's full
        // class name.
        boolean status = FirmwareDownloadService.isServiceRunning(mContext, "com.elrirex.firmwareserver.FirmwareDownloadService");
        if (status) {
            try {
                mContext.unbindService(mConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Intent mServiceIntent = new Intent(mContext, FirmwareDownloadService.class);

            // BIND_AUTO_CREATE starts the service if needed; the binding is dropped later by
            // unInitSDK or onServiceDisconnected.
            mContext.bindService(mServiceIntent, mConnection, Context.BIND_AUTO_CREATE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
