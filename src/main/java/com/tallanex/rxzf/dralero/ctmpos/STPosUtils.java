/*
 * Drives a Bluetooth card reader through one payment read and fills a
 * BrushCalorieOfConsumptionRequestDTO with the card data. The constructor creates a
 * CommandController with this object as its listener, so the controller's callbacks arrive at the
 * overridden methods below. A typical chain is connectBlueDevice, then onConnectSuccess asking for
 * the device KSN, then onDidGetDeviceKsn passing it to posInterface, then disperseTMK updating the
 * key, then onDidUpdateKey starting the swipe, and finally a read callback that fills the DTO and
 * calls posInterface.toSignActivity. The fields amt, blueState and pinCard carry values between
 * these callbacks, and every user message goes through runUiSetText.
 */
package com.tallanex.rxzf.dralero.ctmpos;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.dralero.mpos.bluetooth.BLECommandController;
import com.dralero.mpos.bluetooth.BluetoothStateListener;
import com.dralero.mpos.command.CommandController;
import com.dralero.mpos.command.CommandStateChangedListener;
import com.dralero.mpos.exception.MPOSException;
import com.dralero.mpos.model.CommandReturn;
import com.dralero.mpos.util.ByteUtil;
import com.dralero.mpos.util.Logger;
import com.dralero.mpos.util.StringUtil;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.tallanex.rxzf.listener.STListener;
import com.tallanex.rxzf.newland.utils.PosMainInterface;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.StringTools;

import java.security.SecureRandom;

public class STPosUtils implements CommandStateChangedListener{
    private Activity context = null;
    private BrushCalorieOfConsumptionRequestDTO brushCalorie = null;
    private PosMainInterface posInterface;
    private String TAG = "STPosUtils";
    /**
     * Cleared by onAgainSwiper, so onWaitingcard shows its waiting prompt only until the first
     * re-swipe.
     */
    private Boolean isFirst = true;
    private STListener stListener;
    /*pos驱动*/
    private BLECommandController mBtCtler;
    private BluetoothAdapter mBtAdapter;
    private CommandController controller;
    /**
     * Last state reported by the connect callback; the swipe, re-swipe and stop paths act only
     * while it equals 3.
     */
    private int blueState;
    /**
     * Amount kept so that onDidUpdateKey and onAgainSwiper can start or restart the swipe without
     * being given it again.
     */
    private String amt;
    /**
     * Holds the NFC read result while PIN entry runs, so that onICAfterInputPin can finish it;
     * only onReturnNfcCardData sets it.
     */
    private CommandReturn pinCard;
    public STPosUtils(Activity context, PosMainInterface posInterface, BrushCalorieOfConsumptionRequestDTO brushCalorie) {
        this.context = context;
        this.brushCalorie = brushCalorie;
        this.posInterface = posInterface;

        // Passing this makes the controller report to this object; the BLE controller created next
        // wraps this same controller.
        controller = new CommandController(context, this);
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        mBtCtler = BLECommandController.getInstance(context, controller);
        mBtCtler.setPwd("0000");

        Logger.setLogDebug(true);
    }

    /**
     * Returns the BLE controller's result directly; the connection state arrives later through the
     * callback.
     */
    public boolean connectBlueDevice(final String cur_address, final AtyDeviceList.MyBluetoothListener bluetoothListener) {
        return mBtCtler.connectBlueDevice(cur_address, new BluetoothStateListener() {

            @Override
            public void onDidConnectBlueDevice(int state) {
                AppLog.i("connectTooth",state+"");
                blueState = state;
                // Records the address globally only when the callback fires, whatever state it
                // reports.
                InitApplication.macAddress = cur_address;
                bluetoothListener.onStateChange(state);
            }
        });
    }

    /**
     * The KSN arrives asynchronously in onDidGetDeviceKsn; here a synchronous failure only shows a
     * message.
     */
    public void getVersion(){
        try{
            controller.getDeviceKsn();
        }catch (Exception e){
            runUiSetText(true,"获取sn失败");
        }
    }

    public void disperseTMK(String ksn,String amt){
        try{
            // Stored before updateKey so that a successful onDidUpdateKey has an amount for
            // startSwipe.
            this.amt = amt;
            controller.updateKey(ksn);
        }catch (Exception e){
            runUiSetText(true,"装载密钥失败");
        }
    }
    public void startSwipe(String amt){
        // A null amount makes the method a silent no-op.
        if(amt != null){
            try{
                this.amt = amt;
                final byte[] input = new byte[3];
                final SecureRandom random = new SecureRandom();
                // Refills the three bytes until ByteUtil.isRandom accepts them; the accepted bytes
                // are the first argument to startSwiper.
                while(!ByteUtil.isRandom(input)){
                    random.nextBytes(input);
                }
                // If the state is not 3 or the activity is finishing, nothing is started and no
                // message is shown, though amt is already updated.
                if(blueState == 3){
                    if(!context.isFinishing()){
                        controller.startSwiper(input,1,amt);
                    }
                }
            }catch (MPOSException e){
                runUiSetText(true,"开启交易失败");
            }
        }
    }
    public void stopConnection(){
        // Cancels the pending card read before disconnecting; does nothing unless the last state
        // was 3.
        if(blueState == 3){
            controller.cancelCard();
            controller.disConnect();
        }
    }
    /**
     * 是否设置了主密钥
     *
     * @param resultcode
     */
    @Override
    public void isSetMkey(int resultcode) {
        // The result is reported only through stListener, so while it is null neither success nor
        // failure is shown.
        if(this.stListener != null){
            if(resultcode == 0){
                stListener.isMainKeyUpdata(true);
            }else{
                runUiSetText(true,"装载密钥失败");
            }
        }
    }

    /**
     * 等待插入IC卡
     */
    @Override
    public void onWaitingcard() {
        if(isFirst){
            runUiSetText(true,"等待卡接入");
        }
    }

    /**
     * 可以插ic卡了
     */
    @Override
    public void onIcinsert() {
        runUiSetText(true,"IC 插入");
    }

    /**
     * 非接指令插入完成
     */
    @Override
    public void onNFCinsert() {
        runUiSetText(true,"NFC 接入");
    }

    /**
     * 刷卡超时通知
     */
    @Override
    public void onTimeout() {
        runUiSetText(true,"超时");
    }

    @Override
    public void onICAfterInputPin() {
        // Finishes the NFC path that was paused for PIN entry, passing the saved result through
        // the common card handler so the password field comes from the PIN block.
        onDidReadCardInfo(pinCard);
    }


    /* 连接设备 */
    @Override
    public void onConnectSuccess() {
        getVersion();
    }

    @Override
    public void onConnectErr() {
        runUiSetText(false,"连接失败");
    }

    @Override
    public void onDidGetDeviceKsn(String ksn) {
        // The KSN becomes the DTO's sn and is also sent for binding with the fixed first argument
        // 1.
        brushCalorie.setSn(ksn);
        posInterface.requestPosBind(1,ksn);
    }

    @Override
    public void OnGetCardNoExpiryDate(String cardNo, String cardValidInfo) {
        AppLog.i(TAG,"card no and expiry received");
    }

    @Override
    public void onGetCardNoExpiryDate(String cardNo, String cardChip, String crdpsqn) {
        AppLog.i(TAG,"card no and chip data received");
    }

    @Override
    public void onDidReadCardInfo(CommandReturn commandReturn) {
        // Builds the terminal info block: the 21st field in hex, then "08", a two-digit hex byte
        // count and the hex of "V1.0.1", all prefixed by "PI" and a three-digit decimal byte
        // count. For example, 84 hex digits of field data plus a 16-digit version part make 50
        // bytes, so the prefix is "PI050".
        if(commandReturn.getReturn_21th() != null){
            String _21th = StringTools.byteToHexString(commandReturn.getReturn_21th());
            String es = StringTools.toHexString("V1.0.1");
            es = "08"+String.format("%02X",es.length()/2)+es;
            String terminalInfo = _21th + es;
            terminalInfo =  "PI"+String.format("%03d",terminalInfo.length()/2) + terminalInfo;
            brushCalorie.setTerminalBasicInfo(terminalInfo);
            String cups21 = get21Code(_21th);
            brushCalorie.setCups21No(cups21);
        }

        if(commandReturn.getReturn_Track2() != null){
            brushCalorie.setTwoTrack(StringTools.byteToHexString(commandReturn.getReturn_Track2()));
        }
        if(commandReturn.getCardSerial() != null){
            String cardseq = StringTools.byteToHexString(commandReturn.getCardSerial());
            // Drops the first hex digit when there are more than three, so "0001" becomes "001";
            // shorter values are kept as they are.
            if(cardseq != null && cardseq.length() > 3){
                cardseq = cardseq.substring(1);
            }
            AppLog.i(TAG,"CRDSQN:卡片序列号"+cardseq);
            brushCalorie.setCardSeq(cardseq);
        }
        if (commandReturn.getCardexpiryDate() != null) {
            String expired = StringTools.byteToHexString(commandReturn.getCardexpiryDate());
            // Keeps only the first four hex digits; a shorter value is stored unchanged.
            if (expired != null && expired.length() >= 4) {
                AppLog.i(TAG, "expired: 有效期" + expired.substring(0, 4)); //有效期
                brushCalorie.setCardValid(expired.substring(0, 4));
            }else{
                brushCalorie.setCardValid(expired);
            }
        }
        if (commandReturn.getReturn_CardNo() != null) {
            brushCalorie.setCardNo(commandReturn.getReturn_CardNo());
        }
        // A card type other than 0, 1 or 2 leaves the service code and IC record untouched.
        if (commandReturn.getCardType() == 0) {
            brushCalorie.setServiceCode("021");//磁条
        } else if (commandReturn.getCardType() == 1) {
            brushCalorie.setServiceCode("051");//IC
            if (commandReturn.getEmvDataInfo() != null) {
                brushCalorie.setIcRecord(StringTools.byteToHexString(commandReturn.getEmvDataInfo()));
            }
        } else if(commandReturn.getCardType() == 2) {
            brushCalorie.setServiceCode("071");//非接
            if (commandReturn.getEmvDataInfo() != null) {
                brushCalorie.setIcRecord(StringTools.byteToHexString(commandReturn.getEmvDataInfo()));
            }
        }
        if(commandReturn.getReturn_PSAMPIN() == null){
            brushCalorie.setPassword("");
        }else{
            // Keeps the first 16 hex digits, which is 8 bytes; a shorter PIN block would throw
            // StringIndexOutOfBoundsException.
            brushCalorie.setPassword(StringTools.byteToHexString(commandReturn.getReturn_PSAMPIN()).substring(0,16));
        }

        //接入自动化检测匹配->2600 0000 0000 0000 (80)  不匹配->0000 0000 0000 0000 (00)
        brushCalorie.setSafetyControl("2600000000000000");

        posInterface.toSignActivity(brushCalorie);

    }

    /**
     * Cuts fixed hex offsets out of the 21st field, so it needs at least 84 hex digits. Positions
     * 2–4 are the application flag, 4–8 and 12–56 are hex-decoded, and 60–72 are hex-decoded for
     * the ICC value. Positions 74–84 form the ICC info.
     */
    public String get21Code(String terminalCode){
        //应用标识
        String appFlag = terminalCode.substring(2,4);
        //应用版本号
        String appVersion = StringUtil.hexStr2Str(terminalCode.substring(4,8));
        terminalCode.substring(10,12);
        //终端序列号
        String serialnumber = StringUtil.hexStr2Str(terminalCode.substring(12,56));
        // Keeps the last 14 decoded characters; fewer than 14 would throw.
        serialnumber = serialnumber.substring(serialnumber.length()-14,serialnumber.length());
        //ICC卡介质序列号
        String icc = StringUtil.hexStr2Str(terminalCode.substring(60,72));
        //icc 信息
        String iccInfo = terminalCode.substring(74,76) + terminalCode.substring(76,84) ;
        // Joins the parts as tag-prefixed pieces: "16" and "14" before the serial, "27" before
        // digits 58–60 and the ICC value, "28" before the ICC info, and "30" before the flag and
        // version.
        String cups21Code = "16" + "14" + serialnumber
                + "27" + terminalCode.substring(58,60) + icc
                + "28"+ iccInfo
                + "30" + appFlag+ appVersion;
        return cups21Code;
    }
    @Override
    public void onAgainSwiper() {
        // Re-swipes with the stored amount only when connected in state 3 and the activity is
        // still alive; isFirst is cleared first so the waiting prompt is not repeated.
        if(blueState == 3){
            if(!context.isFinishing()){
                runUiSetText(true,"刷卡不正确，请重刷");
                isFirst = false;
                startSwipe(this.amt);
            }
        }
    }
    /**
     * cancel key is pressed
     *
     * @Title onDidPressCancleKey
     */
    @Override
    public void onDidPressCancleKey() {
        runUiSetText(false,"交易取消");
        // Closing the activity ends the transaction screen after the message is queued on the UI
        // thread.
        context.finish();
    }

    @Override
    public void onPinEnterDetected(int cardType) {
        // Only card type 2 cancels here; other types are ignored.
        if(cardType == 2){
            runUiSetText(false,"交易取消");
            context.finish();
        }
    }
    /**
     * sign in echo
     *
     * @param code
     *            0 represents success <br />
     * @Title onDidUpdateKey
     */
    @Override
    public void onDidUpdateKey(int code) {
        if(code == 0){
            runUiSetText(false,"签到成功");
            // A successful key update leads straight into the swipe with the amount saved by
            // disperseTMK or an earlier startSwipe.
            startSwipe(this.amt);
        }else{
            runUiSetText(true,"签到失败");
        }
    }
    /**
     * @param code
     *            错误代码
     * @param message
     *            错误信息
     */
    @Override
    public void onError(int code, String message) {
        runUiSetText(true,message);
    }

    /**
     * receive listener of nfc card<br />
     */
    @Override
    public void onReturnNfcCardData(CommandReturn cr) {
        // Fills the DTO the same way as onDidReadCardInfo, except that the password depends on the
        // amount.
        if(cr.getReturn_21th() != null){
            String _21th = StringTools.byteToHexString(cr.getReturn_21th());
            String es = StringTools.toHexString("V1.0.1");
            es = "08"+String.format("%02X",es.length()/2)+es;
            String terminalInfo = _21th + es;
            terminalInfo =  "PI"+String.format("%03d",terminalInfo.length()/2) + terminalInfo;
            brushCalorie.setTerminalBasicInfo(terminalInfo);
            String _21t = get21Code(_21th);
            brushCalorie.setCups21No(_21t);
        }

        if(cr.getReturn_Track2() != null){
            brushCalorie.setTwoTrack(StringTools.byteToHexString(cr.getReturn_Track2()));
        }
        if(cr.getCardSerial() != null){
            String cardseq = StringTools.byteToHexString(cr.getCardSerial());
            if(cardseq != null && cardseq.length() > 3){
                cardseq = cardseq.substring(1);
            }
            AppLog.i(TAG,"CRDSQN:卡片序列号"+cardseq);
            brushCalorie.setCardSeq(cardseq);
        }
        if (cr.getCardexpiryDate() != null) {
            String expired = StringTools.byteToHexString(cr.getCardexpiryDate());
            if (expired != null && expired.length() >= 4) {
                AppLog.i(TAG, "expired: 有效期" + expired.substring(0, 4));
                brushCalorie.setCardValid(expired.substring(0, 4)); //有效期
            }else{
                brushCalorie.setCardValid(expired);
            }
        }
        if (cr.getReturn_CardNo() != null) {
            brushCalorie.setCardNo(cr.getReturn_CardNo());
        }
        if (cr.getCardType() == 0) {
            brushCalorie.setServiceCode("021");//磁条
        } else if (cr.getCardType() == 1) {
            brushCalorie.setServiceCode("051");//IC
            if (cr.getEmvDataInfo() != null) {
                brushCalorie.setIcRecord(StringTools.byteToHexString(cr.getEmvDataInfo()));
            }
        } else if(cr.getCardType() == 2) {
            brushCalorie.setServiceCode("071");//非接
            if (cr.getEmvDataInfo() != null) {
                brushCalorie.setIcRecord(StringTools.byteToHexString(cr.getEmvDataInfo()));
            }
        }

        // Parses the global amount string; a null value or a non-numeric value throws here, before
        // any PIN decision.
        double dmonet = Double.parseDouble(InitApplication.money);

        // Amounts up to and including 1000 skip the PIN: for example 1000 goes straight to signing
        // with an empty password, while 1000.01 takes the PIN path.
        if(dmonet <= 1000){
            brushCalorie.setPassword("");
            InitApplication.isNoPasswoed = true;
        }else{
            InitApplication.isNoPasswoed = false;
            //进入pin输入模式
            pinCard = cr;
            // After PIN entry succeeds, onICAfterInputPin hands pinCard to onDidReadCardInfo; if
            // starting PIN entry fails, only a message is shown and signing is not reached.
            try {
                controller.startInputPINAction(cr);
            } catch (MPOSException e) {
                e.printStackTrace();
                runUiSetText(true,"密码输入失败");
            }
            //输完密码由 onICAfterInputPin 带密码送签名
            return;
        }

        //接入自动化检测匹配->2600 0000 0000 0000 (80)  不匹配->0000 0000 0000 0000 (00)
        brushCalorie.setSafetyControl("2600000000000000");
        posInterface.toSignActivity(brushCalorie);
    }


    /**
     * Posts to the activity's UI thread through runOnUiThread, whichever thread calls it. When
     * isHprogress is true it shows both the HProgress prompt and a long toast; otherwise it shows
     * only the toast.
     */
    private void runUiSetText(final boolean isHprogress,final String msg){

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isHprogress){
                    HProgress.prompt(context,msg);
                    AppToast.showLongText(context, msg);
                }else{
                    AppToast.showLongText(context, msg);
                }
            }
        });
    }

    /**
     * Returns the same controller that reports to this object, so commands sent through it still
     * trigger these callbacks.
     */
    public CommandController getController() {
        return controller;
    }

    public BluetoothAdapter getmBtAdapter() {
        return mBtAdapter;
    }

    public BLECommandController getmBtCtler() {
        return mBtCtler;
    }
}
