/*
 * Serves as the SDK's command entry point. Most public calls first check that the Bluetooth
 * controller is present; if it is missing they report error 2333 to the listener and return early,
 * otherwise they forward to the shared BLECommandController. In the other direction this object is
 * registered as that controller's CommunicationListener, so device events arrive here and are
 * relayed, sometimes under a different method name, to the CommandStateChangedListener given at
 * construction. For example, getDeviceKsn returns nothing, and the KSN arrives later through
 * onGetKsn.
 */
package com.dralero.mpos.command;

import android.content.Context;

import com.dralero.mpos.bluetooth.BLECommandController;
import com.dralero.mpos.bluetooth.CommunicationListener;
import com.dralero.mpos.exception.MPOSException;
import com.dralero.mpos.model.CommandReturn;
import com.dralero.mpos.util.Logger;
import com.dralero.mpos.util.TlvUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @说明 SDK用的命令控制入口类
 */
public class CommandController implements CommunicationListener {

    /**
     * Package-private so ReleaseTask can call releaseAll on it directly.
     */
    BLECommandController btContrller;

    private CommandStateChangedListener listener;

    public static final String device_type = "4338323145000000";

    public CommandController(Context context,
                             CommandStateChangedListener commandStateChangedListener) {
        this.listener = commandStateChangedListener;
        // Passing this to getInstance routes the BLE controller's callbacks back into this object,
        // which is why the listener field is assigned first.
        this.btContrller = BLECommandController.getInstance(context, this);
        Logger.i("mPOSSDK=1.0.0");
    }


    public void updateKey(String TLV)
            throws MPOSException {
        // Error 2333 with the message meaning "resources already released" is the shared
        // released-state signal; callers get a callback, not an exception, in that case.
        if (btContrller == null) {
            listener.onError(2333, "资源已经释放");
            return;
        }
        btContrller.updateKey(TLV);
    }

    public void updateMKey(String TLV, String loadMode)
            throws MPOSException {
        if (btContrller == null) {
            listener.onError(2333, "资源已经释放");
            return;
        }
        btContrller.updateMKey(TLV,
                loadMode);
    }

    public void getDeviceKsn() throws MPOSException {
        if (btContrller == null) {
            listener.onError(2333, "资源已经释放");
            return;
        }
        btContrller.getDeviceKsn();
    }

    public boolean updateTerminalParameters(int keyindex, int keytype, String keyvalue) throws Exception {
        if (btContrller == null) {
            listener.onError(2333, "资源已经释放");
            return false;
        }
        // Returns false when the controller is missing, otherwise the BLE controller's result; any
        // Exception it throws propagates to the caller.
        return btContrller.updateTerminalParameters(keyindex, keytype, keyvalue);
    }

    /**
     * 刷卡接口
     *
     * @param money 刷卡金额
     */
    public void startSwiper(byte[] ecNumberArry, int icflag, String money)
            throws MPOSException {
        if (btContrller == null) {
            listener.onError(2333, "资源已经释放");
            return;
        }
        // The amount string is passed through unchanged; the two-argument overload below sends
        // twelve zeros instead.
        btContrller.statEmvSwiper(ecNumberArry, icflag,
                money);
    }


    /**
     * 刷卡接口 默认金额为000000000000
     */
    public void startSwiper(byte[] ecNumberArry, int icflag)
            throws MPOSException {
        if (btContrller == null) {
            listener.onError(2333, "资源已经释放");
            return;
        }
        btContrller.statEmvSwiper(ecNumberArry, icflag,
                "000000000000");
    }


    public void startInputPINAction(CommandReturn cardReturn)
            throws MPOSException {
        if (btContrller == null) {
            listener.onError(2333, "资源已经释放");
            return;
        }
        // Any exception in this block, including from TLV building, is caught and reported as
        // error 2333 with a PIN-input failure message, so it does not propagate to the caller.
        try {
            byte[] verifyBlanket = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF
                    , (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};//8位填充
            // 9F02, 9F03 and 9C are the EMV tags for authorised amount, other amount and
            // transaction type. The DF7x tags and the fixed byte arguments below are passed to the
            // device as given.
            Map<String, String> force_pin_input = new HashMap<>();

            // cardReturn.money is used twice: as this tag's value and again as the plain amount
            // argument to startInputPIN.
            force_pin_input.put("9F02", cardReturn.money);
            force_pin_input.put("9F03", "000000000000");
            force_pin_input.put("9C", "00");
            force_pin_input.put("DF7C", "01");
            force_pin_input.put("DF71", "07");
            force_pin_input.put("DF72", "01");
            force_pin_input.put("DF73", "00");

            byte[] arry = TlvUtil.mapToTlv(force_pin_input);

            btContrller.startInputPIN(cardReturn, 0x02, verifyBlanket, (byte) 0x3C,
                    (byte) 0x04, (byte) 0x06, null, cardReturn.money,
                    arry);
        } catch (Exception e) {
            listener.onError(2333, "输入密码异常");
        }
    }

    public int secondIssuance(String commandG5S15paramter,
                              String commandG5S18paramter) throws Exception {
        if (btContrller == null) {
            listener.onError(2333, "资源已经释放");
            // Returns 1 when released; any other value comes from the BLE controller's
            // secondIssuance.
            return 1;
        }
        return btContrller
                .secondIssuance(commandG5S15paramter, commandG5S18paramter);
    }


    /**
     * 在新线程中释放资源
     */
    public void disConnect() {
        if (btContrller == null) {
            listener.onError(2333, "资源已经释放");
            return;
        }
        // The release runs on a new thread through ReleaseTask, so this method returns before
        // releaseAll finishes, and it does not clear btContrller here.
        new Thread(new ReleaseTask(this)).start();
    }


    /**
     * 取消刷卡
     */
    public void cancelCard() {
        if (btContrller == null) {
            listener.onError(2333, "资源已经释放");
            return;
        }
        btContrller.cancel();
    }

    /**
     * 获取MAC接口
     */
    public CommandReturn get_MAC(int mode, int macKeyIndex, byte[] passKey,
                                 byte[] ivdata) throws MPOSException {
        // Returns null when released, so callers must null-check the result as well as watch for
        // onError.
        if (btContrller == null) {
            listener.onError(2333, "资源已经释放");
            return null;
        }
        CommandReturn commandReturn_mac = btContrller.get_MAC(mode,
                macKeyIndex, passKey, ivdata);
        return commandReturn_mac;
    }

    public void getCardNoExpiryDate() {
        btContrller.getCardNoExpiryDate();

    }

    @Override
    public void OnError(int errorcode, String errorstr) {
        // Code and text from the communication layer are passed on unchanged.
        listener.onError(errorcode, errorstr);
    }

    /**
     * This upper-case OnTimeout does nothing; only the lower-case onTimeout below reaches the
     * app's listener.
     */
    @Override
    public void OnTimeout() {

    }

    @Override
    public void onWaitingcard() {
        listener.onWaitingcard();
    }

    @Override
    public void onIcinsert() {
        listener.onIcinsert();
    }

    @Override
    public void onNFCinsert() {
        listener.onNFCinsert();
    }

    @Override
    public void onTimeout() {
        listener.onTimeout();
    }

    @Override
    public void onConnectSuccess() {
        listener.onConnectSuccess();
    }

    @Override
    public void onConnectErr() {
        listener.onConnectErr();
    }

    @Override
    public void onGetKsn(String Ksn) {
        // The KSN is logged at error level before it is forwarded as onDidGetDeviceKsn.
        Logger.e("dralero", Ksn);
        listener.onDidGetDeviceKsn(Ksn);
    }

    @Override
    public void onGetCardNoExpiryDate(String cardNo, String validData) {
        // The two-argument form goes to the listener's upper-case OnGetCardNoExpiryDate, and the
        // three-argument form below goes to the lower-case onGetCardNoExpiryDate.
        listener.OnGetCardNoExpiryDate(cardNo, validData);

    }

    @Override
    public void onGetCardNoExpiryDate(String cardNo, String validData,
                                      String nameBuffer) {
        listener.onGetCardNoExpiryDate(cardNo, validData, nameBuffer);

    }

    @Override
    public void onReadCard(CommandReturn commandReturn) {
        listener.onDidReadCardInfo(commandReturn);
    }

    @Override
    public void onAgainSwiper() {
        listener.onAgainSwiper();

    }

    @Override
    public void onPinEnterDetected(int enterKey) {
        listener.onPinEnterDetected(enterKey);
    }

    @Override
    public void onICAfterInputPin() {
        listener.onICAfterInputPin();
    }

    @Override
    public void onCancleStatEmvSwiper() {
        // Renamed on the way out: the app sees this event as onDidPressCancleKey.
        listener.onDidPressCancleKey();

    }

    @Override
    public void onDidUpdateKey(int code) {
        listener.onDidUpdateKey(code);

    }

    @Override
    public void isSetMkey(int code) {
        listener.isSetMkey(code);
    }

    @Override
    public void onReturnNoAccess(CommandReturn commandReturn) {
        // Renamed on the way out: the app receives the same CommandReturn through
        // onReturnNfcCardData.
        listener.onReturnNfcCardData(commandReturn);
    }


}
