/*
 * Drives a Bluetooth card reader through a single static CAFSwiperController and turns its
 * callbacks into a filled BrushCalorieOfConsumptionRequestDTO for the host screen. init must run
 * first, because it builds the controller around the anonymous listener field; the public methods
 * then scan, connect, read device info, load a session key and start a trade, some of them on
 * background threads. The listener's callbacks report devices and connection state to
 * AnfDeviceListener. They write serial number, card, track and PIN data into the shared DTO, and
 * hand off to PosMainInterface for binding, PIN entry or signing. Errors and timeouts show a toast
 * and finish the Activity. The flags isGetSn and typeFlag carry state from one callback to the
 * next.
 */
package com.tallanex.rxzf.anfpos;

import android.app.Activity;

import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;
import com.zenrebex.anf01.lib.inter.AFCardType;
import com.zenrebex.anf01.lib.inter.AFSwiperControllerListener;
import com.zenrebex.anf01.lib.inter.CAFSwiperController;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.tallanex.rxzf.newland.utils.PosMainInterface;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.StringTools;

import java.util.List;
import java.util.Map;

public class
Ans01Main {
    private static final String TAG = "Ans01Main";
    /**
     * Codes 1001 to 1008 and 2001 to 2006 are matched in onError, each one with its own toast;
     * AF_ERRORCODE_OK is never matched there, so a 0 reaching onError falls to the default
     * message.
     */
    public static final int AF_ERRORCODE_OK = 0;                        // 操作成功
    public static final int AF_ERRORCODE_FAILED = 1001;                 // 操作失败
    public static final int AF_ERRORCODE_READ_CARDNUMBER = 1002;        // 读取卡号失败
    public static final int AF_ERRORCODE_BLT_SERVICE_NOTOPEN = 1003;    // 蓝牙服务未开启
    public static final int AF_ERRORCODE_TRANS_REFUSE = 1004;           // 交易被拒绝
    public static final int AF_ERRORCODE_TRANS_SERVICE_NOTALLOW = 1005; // 服务不允许
    public static final int AF_ERRORCODE_TRANS_EXCEPTION = 1006;        // 交易异常
    public static final int AF_ERRORCODE_SWIPER_IC = 1007;              // 请刷IC卡
    public static final int AF_ERRORCODE_TRANSMITING = 1008;            // 处于交易模式下

    public static final int AF_ERRORCODE_READ_TRACK1 = 2001;                    // 读取磁道1错误
    public static final int AF_ERRORCODE_READ_TRACK2 = 2002;                    // 读取磁道2错误
    public static final int AF_ERRORCODE_READ_TRACK3 = 2003;                    // 读取磁道3错误
    public static final int AF_ERRORCODE_PARAM = 2004;                          // 错误的参数
    public static final int AF_ERRORCODE_OPERATE_CARD = 2005;                   // 卡片操作错误
    public static final int AF_ERRORCODE_NEED_SWIPER = 2006;                    // 请刷卡

    /**
     * Static, so every instance shares it: a new init replaces the controller for all of them, and
     * disconnectDevice sets it to null for all, so init must run again before any other method.
     */
    private static CAFSwiperController m_swiperController = null;

    private PosMainInterface me11Interface;
    private Activity mContext;
    AnfDeviceListener mListener;
    /**
     * Passed in by the constructor and written by many callbacks; the same object is later handed
     * to toSignActivity, so it holds whatever the last card read left in it.
     */
    BrushCalorieOfConsumptionRequestDTO brushCalorie =null;
    private String sn;
    private String posType;
    /**
     * Set by getSn and cleared by onReturnDeviceInfo or onTimeout, so onTimeout can tell a
     * device-info timeout from any other timeout.
     */
    private boolean isGetSn = false;
    /**
     * Written by onDetectedCard(AFCardType) and read in onReturnCardInfo; it starts at 0, which
     * matches none of the three card constants, and it keeps its old value when a detected type is
     * none of the three.
     */
    private int typeFlag=0;//刷卡类型
    private final int IC_CARD = 1;
    private final int RF_CARD = 2;
    private final int MAGNETIC_CARD = 3;


    public AnfDeviceListener getListener() {
        return mListener;
    }

    public void setListener(AnfDeviceListener listener) {
        mListener = listener;
    }

    public Ans01Main(Activity context, PosMainInterface me11Interface, BrushCalorieOfConsumptionRequestDTO brushCalorie) {
        this.mContext = context;
        this.me11Interface = me11Interface;
        this.brushCalorie =brushCalorie;
    }

    public void init() {
        // Uses the application context, not the Activity, while callbacks still use mContext for
        // toasts, progress and finish.
        m_swiperController = new CAFSwiperController(mContext.getApplicationContext(), listener);
    }
    public  CAFSwiperController getController(){
        return m_swiperController;
    }

    public void connectDevices(final String address) {

        // The connect call runs off the calling thread, and the result arrives later through
        // onDeviceConnected or onDeviceConnectedFailed. The 20 is passed through to the library as
        // given.
        new Thread(new Runnable() {

            @Override
            public void run() {
                m_swiperController.connectDevice(address, 20);

            }
        }).start();


    }

    public void getSn() {
        // The progress prompt stays up until onReturnDeviceInfo dismisses it or onTimeout finishes
        // the Activity.
        HProgress.prompt(mContext, "正在获取设备信息..");
        isGetSn = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                m_swiperController.getDeviceInfo();
            }
        }).start();
    }


    public void startScan() {
        m_swiperController.startScanDevice(null);
    }

    public void stopScan() {
        m_swiperController.stopScanDevice();
    }

    public void importWorkingKey(String mainKey, String keyCheckValue, final String amount) {
        // Calls swipOrInsertCard only when the import returns true, so a trade never starts with a
        // failed key; on failure the user sees a toast and nothing else happens.
        if (m_swiperController.importSessionKey(new String(""), mainKey, keyCheckValue)) {
            AppLog.i(TAG, "装载密钥成功");
            swipOrInsertCard(amount);
        } else {
            AppToast.showLongText(mContext, "装载密钥失败");
        }
    }

    public void swipOrInsertCard(final String amount ) {
        // A null amount starts the trade with "0.00" and trade parameter 4 instead of 2, so the
        // same entry point serves both cases.
        if (amount != null) {
            m_swiperController.setTradeParam(1, new Integer(2));
            m_swiperController.startPos(amount, 30);
        } else {
            m_swiperController.setTradeParam(1, new Integer(4));
            m_swiperController.startPos("0.00", 30);
        }
    }

    private void pinInput() {
        // showPinView must run on the UI thread, and this helper is reached from onReturnCardInfo,
        // a library callback.
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                                me11Interface.showPinView(true);

            }
        });
    }

    /**
     * Takes a PIN typed on the phone; getPinBlock runs on a worker thread, and only the hand-off
     * to toSignActivity is posted back to the UI thread.
     */
    public void setPin(final String strPin) {
        new Thread(new Runnable() {
            public void run() {
                String pinBlock = m_swiperController.getPinBlock(strPin);
                brushCalorie.setPassword(pinBlock);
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

    public void disconnectDevice() {
        m_swiperController.disconnectDevice();
        // After this the static field is null, so any later call needs init first; only
        // onDeviceConnectedFailed and onDeviceConnected check for null.
        m_swiperController=null;
    }

    /**
     * Keeps the first six and last four characters. For example, "6222021234567890123" gives
     * "622202****0123", while null or anything of 10 characters or fewer gives just "****".
     */
    private static String maskCardNumber(String cardNumber) {
        if (cardNumber == null || cardNumber.length() <= 10) {
            return "****";
        }
        return cardNumber.substring(0, 6) + "****" + cardNumber.substring(cardNumber.length() - 4);
    }

    private AFSwiperControllerListener listener = new AFSwiperControllerListener() {

        public void onReturnMoney(String arg0) {

        }


        public void onWaitingForDevice() {

        }

        public void onWaitingForCardSwipe() {
            // Only shows a prompt; the next step comes from onDetectedCard and then
            // onReturnCardInfo.
            HProgress.prompt(mContext, "请刷卡和插卡后 ，稍等片刻");

        }

        public void onTimeout() {
            String tipStr;
            // Clears isGetSn here too, so a later timeout from another step is not reported as a
            // device-info timeout.
            if (isGetSn) {
                AppLog.i(TAG, "获取设备信息超时");
                isGetSn = false;
                tipStr = "获取设备信息超时，请重启pos机，或者取消蓝牙配对，尝试一下";
            } else {
                AppLog.i(TAG, "操作其他模块超时");
                tipStr = "超时，请重启pos机，或者取消蓝牙配对，尝试一下";
            }
            // The work is posted to the UI thread, and the catch repeats the same work directly
            // if posting fails.
            final String msg = tipStr;
            try {
                mContext.runOnUiThread(new Runnable() {
                    public void run() {
                        AppToast.showLongText(mContext, msg);
                        AppLog.umengOnEvent(mContext, "anf01device_time_out");
                        mContext.finish();
                    }
                });
            } catch (Exception e) {
                AppToast.showLongText(mContext, tipStr);
                AppLog.umengOnEvent(mContext, "anf01device_time_out");
                mContext.finish();
            }
        }

        public void onReturnPinBlock(Map<String, String> arg0) {
                // Used when the reader supplies the PIN block itself (after getPinBlock(30) in
                // onReturnCardInfo); it fills the same two DTO fields as setPin.
                brushCalorie.setPassword( arg0.get("PINBLOCK"));
                brushCalorie.setSafetyControl("2600000000000000");
                me11Interface.toSignActivity(brushCalorie);
        }

        public void onReturnDeviceInfo(Map<String, String> arg0) {
            // "KSN" becomes the serial number stored in the DTO and passed to requestPosBind.
            // "MPOS" is kept in posType, which later decides whether the PIN is entered on the
            // reader or on the phone.
            sn = arg0.get("KSN");
            posType=arg0.get("MPOS");
            AppLog.i("Ans01Main", "Sn ===" + sn);

            brushCalorie.setSn(sn);
            isGetSn = false;
            HProgress.dismiss();
            me11Interface.requestPosBind(1, sn);

        }

        public void onReturnCardInfo(Map<String, String> map) {
            String icCardFlag = map.get("ICCARDFLAG");
            String cardNumber = "";
            // Only the exact flag "01" takes the IC branch; a null or any other value is treated
            // as a magnetic-stripe card.
            if (icCardFlag != null && icCardFlag.equals("01")) {

                AppLog.i("Ans01Main", "ic 卡");

                cardNumber = map.get("CARDNUMBER");
                AppLog.i("Ans01Main", " CardNumber: " + maskCardNumber(cardNumber));
                //银行卡是否检验成功
                if ((cardNumber!=null&&cardNumber.startsWith("00000000"))||(cardNumber!=null&&!FormatTools.checkBankCard(cardNumber)&&!FormatTools.validateCreditCard(cardNumber))) {
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            AppToast.showLongText(mContext, "读取卡号有误，请重试");
                        }
                    });

                    // finish and return run right away on this thread, while the toast is only
                    // posted to the UI thread.
                    mContext.finish();
                    return;
                }
                //读取IC卡数据信息
                String field59 = m_swiperController.getField59();
                // Wraps the reader's field 59 with a tagged version entry and a length header. For
                // example, with a 12-character hexStr, first is "08" + "06" + hexStr (16
                // characters); a 40-character field59 then gives 56 hex characters, so the header
                // is "PI028" (56 / 2, three digits).
                if(field59!=null &&!field59.equals(""))
                {
                    String hexStr = StringTools.toHexString("V1.0.1");
                    String first="08" + String.format("%02X", hexStr.length()/2) +hexStr;
                    String zhhexstr = field59+first;
                    String head = "PI" + String.format("%03d", (zhhexstr.length())/2);
                    String encode59 = head +zhhexstr;
                    brushCalorie.setTerminalBasicInfo(encode59);
                }
                // The raw field 59 is stored separately from the wrapped form, and the getter is
                // called a second time for it.
                brushCalorie.setCups21No(m_swiperController.getField59());
                brushCalorie.setCardNo(cardNumber);
                AppLog.i("Ans01Main", " track2length: " + map.get("TRACK2LENGTH"));
                brushCalorie.setTwoTrack(map.get("TRACK2"));
                AppLog.i("Ans01Main", "track3length: " + map.get("TRACK3LENGTH"));
                AppLog.i("Ans01Main", "needpin: " + map.get("NEEDPIN"));
                if(map.get("ICDATA")!=null){
                    brushCalorie.setIcRecord(map.get("ICDATA"));
                }
                String crdsqn = map.get("CRDSQN");
                // Strips the first character only when the value is longer than 3: for example,
                // "0001" becomes "001", while "001" is kept as it is.
                if(crdsqn!=null&&crdsqn.length()>3){
                    crdsqn=  crdsqn.substring(1);
                }
                AppLog.i("Ans01Main", "CRDSQN:卡片序列号"
                        + crdsqn);
                brushCalorie.setCardSeq(crdsqn);

                String expired = map.get("EXPIRED");
                // Keeps the first four characters, so "251231" gives "2512"; a shorter value or
                // null is stored unchanged.
                if (expired != null && expired.length() >= 4) {
                    AppLog.i("Ans01Main", "expired: 有效期" + expired.substring(0, 4));
                    brushCalorie.setCardValid(expired.substring(0, 4));
                } else {
                    brushCalorie.setCardValid(expired);
                }

            } else {
                AppLog.i("Ans01Main", "当前为磁条卡");
                // Clears the IC record and sequence first, so values from an earlier IC read on
                // the same DTO do not carry over; CRDSQN below may then set the sequence again.
                brushCalorie.setIcRecord("");
                brushCalorie.setCardSeq("");
                cardNumber = map.get("CARDNUMBER");
                AppLog.i("Ans01Main", "CardNumber: " + maskCardNumber(cardNumber));
                brushCalorie.setCups21No(m_swiperController.getField59());
                // Unlike the IC branch, this test has no all-zero prefix check.
                if (cardNumber!=null&&!FormatTools.checkBankCard(cardNumber)&&!FormatTools.validateCreditCard(cardNumber)) {
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            AppToast.showLongText(mContext, "读取卡号有误，请重试");
                        }
                    });
                    mContext.finish();
                    return;
                }
                brushCalorie.setCardNo( cardNumber);
                AppLog.i("Ans01Main", "track2length: " + map.get("TRACK2LENGTH"));
                brushCalorie.setTwoTrack(map.get("TRACK2"));
                AppLog.i("Ans01Main", "track3length: " + map.get("TRACK3LENGTH"));
                brushCalorie.setThreeTrack( map.get("TRACK3"));
                AppLog.i("Ans01Main", "needpin: " + map.get("NEEDPIN"));

                String crdsqn = map.get("CRDSQN");
                if (crdsqn != null) {
                    if(crdsqn.length()>3){
                        crdsqn=  crdsqn.substring(1);
                    }
                    brushCalorie.setCardSeq(crdsqn);
                    AppLog.i("Ans01Main", "CRDSQN:卡片序列号" + crdsqn);

                }
                String expired = map.get("EXPIRED");
                if (expired != null && expired.length() >= 4) {
                    brushCalorie.setCardValid(expired.substring(0, 4));
                    AppLog.i("Ans01Main", "expired: 有效期" + expired.substring(0, 4));
                } else {
                    brushCalorie.setCardValid(expired);
                }
            }
            // This point is reached only when the card number was not rejected; both branches
            // above return early on a rejected number.
            brushCalorie.setAf064("");
            // The no-PIN path needs an IC flag, an RF detection and an amount of at most 1000. For
            // example, a contactless read with money "800" goes straight to signing with an empty
            // password. parseDouble throws if InitApplication.money is null or not numeric.
            if (icCardFlag != null && icCardFlag.equals("01") && typeFlag == RF_CARD
                    && Double.parseDouble(InitApplication.money)<= 1000) {
                InitApplication.isNoPasswoed = true;
                brushCalorie.setPassword("");
                brushCalorie.setSafetyControl("2600000000000000");
                me11Interface.toSignActivity(brushCalorie);
            } else {
                InitApplication.isNoPasswoed = false;
                // A posType of exactly "0001" asks the reader for the PIN, which comes back in
                // onReturnPinBlock; any other value, null included, shows the on-screen PIN view,
                // which leads to setPin.
                if("0001".equals(posType)){
                    HProgress.prompt(mContext, "请在pos机输入密码");
                    m_swiperController.getPinBlock(30);
                }else {
                    HProgress.dismiss();
                    pinInput();
                }
            }

        }

        public void onPressCancleKey() {

        }

        public void onPBOCTwo(int arg0) {

        }

        public void onNeedInsertICCard() {
            AppToast.showLongText(mContext, "需要插卡 ，而不是刷卡 ,请重新操作");
            mContext.finish();
        }

        public void onError(int error) {
            AppLog.i("Ans01Main", error + "");
            try {
                // Each known code maps to its own toast, and after any of them the Activity
                // finishes.
                switch (error) {
                    case AF_ERRORCODE_FAILED:
                        AppToast.showLongText(mContext, "读卡错误1001，请重试");
                        break;
                    case AF_ERRORCODE_READ_CARDNUMBER:
                        AppToast.showLongText(mContext, "读卡错误1002，请重试");
                        break;
                    case AF_ERRORCODE_READ_TRACK1:
                        AppToast.showLongText(mContext, "读取磁道1错误");
                        break;
                    case AF_ERRORCODE_READ_TRACK2:
                        AppToast.showLongText(mContext, "读取磁道2错误");
                        break;
                    case AF_ERRORCODE_READ_TRACK3:
                        AppToast.showLongText(mContext, "读取磁道3错误");
                        break;
                    case AF_ERRORCODE_PARAM:
                        AppToast.showLongText(mContext, "读取卡号错误2004");
                        break;
                    case AF_ERRORCODE_BLT_SERVICE_NOTOPEN:
                        AppToast.showLongText(mContext, "蓝牙未开启");
                        break;
                    case AF_ERRORCODE_TRANS_REFUSE:
                        AppToast.showLongText(mContext, "交易被拒绝");
                        break;
                    case AF_ERRORCODE_TRANS_SERVICE_NOTALLOW:
                        AppToast.showLongText(mContext, "服务不允许");
                        break;
                    case AF_ERRORCODE_TRANS_EXCEPTION:
                        AppToast.showLongText(mContext, "交易异常");
                        break;
                    case AF_ERRORCODE_SWIPER_IC:
                        AppToast.showLongText(mContext, "请刷IC卡");
                        break;
                    case AF_ERRORCODE_OPERATE_CARD:
                        AppToast.showLongText(mContext, "操作错误2005，请重试");
                        break;
                    case AF_ERRORCODE_NEED_SWIPER:
                        AppToast.showLongText(mContext, "操作错误2006，请重试");
                        break;
                    case AF_ERRORCODE_TRANSMITING:
                        AppToast.showLongText(mContext, "设备正在通信中，不可操作");
                        break;
                    default:
                        AppToast.showLongText(mContext, "操作错误，请重试" + error);
                        break;
                }
                mContext.finish();
            } catch (Exception e) {
                // This path only runs after the switch or finish threw; the work is posted to the
                // UI thread.
                mContext.runOnUiThread(new Runnable() {
                    public void run() {
                        AppToast.showShortText(mContext, "操作错误3，请重试");
                        mContext.finish();
                    }
                });
            }


        }

        public void onDeviceScanning() {

        }

        public void onDeviceScanStopped() {
            // Like the other connection callbacks, this one needs setListener to have been called
            // first.
            mListener.DeviceState(1064);

        }

        public void onDeviceListRefresh(List<AFBleDevice> arg0) {

            // Forwards every device in the refreshed list, one call each, so the receiver sees the
            // full list again on each refresh.
            for (AFBleDevice device : arg0) {
                mListener.refreshDevices(device.getDeviceName(), device.getAddress());
            }
        }


        public void onDeviceDisconnected() {
            AppLog.i(TAG, "设备已断开");
        }

        public void onDeviceConnectedFailed() {
            AppToast.showLongText(mContext, "连接设备失败");
            // Stops scanning after the attempt whether it failed or, in onDeviceConnected,
            // succeeded.
            if (m_swiperController != null) {
                    m_swiperController.stopScanDevice();
            }
            mListener.DeviceState(1);
        }

        public void onDeviceConnected() {
            AppLog.i(TAG,"anf链接成功");
            if (m_swiperController != null) {
                m_swiperController.stopScanDevice();
            }
            mListener.DeviceState(1001);

        }

        public void onDetectedCard() {
            HProgress.prompt(mContext, "请稍等。。。");
        }

        public void onCancleSwiper() {

        }

        @Override
        public void onDetectedCard(AFCardType type) {

            // Records the card type for onReturnCardInfo and sets a service code for each type; an
            // unmatched type changes neither.
            if (AFCardType.RF_CARD.equals(type)) {
                typeFlag = RF_CARD;
                brushCalorie.setServiceCode("071");
            } else if (AFCardType.IC_CARD.equals(type)) {
                typeFlag = IC_CARD;
                brushCalorie.setServiceCode("051");
            } else if (AFCardType.MAGNETIC_CARD.equals(type)) {
                typeFlag = MAGNETIC_CARD;
                brushCalorie.setServiceCode("021");
            }


        }

    };

    /**
     * Connection states are reported as plain integers (1, 1001 and 1064 in this class), and
     * scanned devices are reported one at a time by name and address.
     */
    public interface AnfDeviceListener {
        void DeviceState(int state);

        void refreshDevices(String name, String address);
    }
}
