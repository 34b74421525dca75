/*
 * Drives a card-reader payment flow through the WisePadController library and fills a
 * BrushCalorieOfConsumptionRequestDTO with the card data it reads. The host calls scanBluetooth,
 * connectBluetooth and getDeviceInfo, then confirmAmount. From there the flow is driven by device
 * callbacks on the inner listener: amount confirmed, then card check, then either the chip path
 * (startEmv, final confirm, online process, transaction result) or the magnetic-stripe path (PIN
 * entry, PIN result). Both paths hand the filled DTO to PosMainInterface.toSignActivity on
 * success. Connection changes go to the caller's Handler as message codes, and errors show a toast
 * and finish the Activity.
 */
package com.tallanex.rxzf.bbpos;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.bbpos.wisepad.WisePadController;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.tallanex.rxzf.newland.utils.PosMainInterface;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Holds one controller, one listener and one DTO for the life of the host Activity; the key and
 * amount fields below are shared between the public calls and the listener callbacks.
 */
public class BBPosMainUtil {

    String encWorkingKey = "12042B145F8516D74F0B96AAA5A8B548";
    String workingKeyKcv = "C257CC0FD286CDC4";
    /**
     * Obtained once in the constructor through getInstance with this class's listener, so all
     * device results arrive at MyWisePadControllerListener.
     */
    private WisePadController wisePadController;
    private MyWisePadControllerListener listener;
    private Activity context = null;
    private BrushCalorieOfConsumptionRequestDTO brushCalorie = null;
    private PosMainInterface posInterface;
    private BluetoothSearchBBPOSListener bluetoothListener = null;
    private Handler handler = null;
    protected List<BluetoothDevice> foundDevices;
    private ArrayList<byte[]> receipts;

    /**
     * Name filter passed to both Bluetooth scan calls, so only devices matching these names are
     * reported to onBTv2DeviceListRefresh or onBTv4DeviceListRefresh.
     */
    protected static final String[] DEVICE_NAMES = new String[] {"WisePad", "WP", "MPOS" , "M360", "M368"};
    protected ArrayAdapter<String> arrayAdapter;
    protected static String dataKcv = "";
    protected static String dataSessionKey = "A2223344556677889900AABBCCDDEEFF";
    protected static String encryptedDataSessionKey = "";
    protected static String encryptedMacSessionKey = "";
    protected static String encryptedPinSessionKey = "";
    protected static String encryptedTrackSessionKey = "";
    protected static String macKcv = "";
    protected static String macSessionKey = "A6223344556677889900AABBCCDDEEFF";
    protected static String masterKey = "11223344556677889900AABBCCDDEEFF";
    protected static String pinKcv = "";
    protected static String pinSessionKey = "A1223344556677889900AABBCCDDEEFF";
    protected static String trackKcv  = "";
    protected static String trackSessionKey = "A4223344556677889900AABBCCDDEEFF";

    /**
     * The listener is created before the controller so that getInstance receives a ready listener;
     * the brushCalorie object passed here is the same instance that is filled in and later passed
     * to toSignActivity.
     */
    public BBPosMainUtil(Activity context, PosMainInterface posInterface, BrushCalorieOfConsumptionRequestDTO brushCalorie) {
        this.context = context;
        this.brushCalorie = brushCalorie;
        this.posInterface = posInterface;
        listener = new MyWisePadControllerListener();
        wisePadController = WisePadController.getInstance(context, listener);
    }

    /**
     * Picks the Bluetooth API family for scan, connect and stop-scan: true when the phone declares
     * Bluetooth LE support, which selects the v4 calls, otherwise the v2 calls.
     */
    public boolean isBLEBluetooth(){
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) return true;
        return false;
    }

    /**
     * Must run before any connection or scan callback fires, because handler and bluetoothListener
     * are only assigned here and the listener uses them without null checks.
     */
    public void scanBluetooth(Handler handler, BluetoothSearchBBPOSListener bluetoothListener){
        this.handler = handler;
        this.bluetoothListener = bluetoothListener;
        if (isBLEBluetooth()){
            // Same name filter and the same 120 argument on both branches; only the Bluetooth
            // generation differs.
            wisePadController.scanBTv4(DEVICE_NAMES, 120);
        }else {
            wisePadController.scanBTv2(DEVICE_NAMES, 120);
        }
    }

    /**
     * Uses the same phone-feature check as scanBluetooth, so a device found by a v4 scan is
     * connected with connectBTv4 and one found by a v2 scan with startBTv2.
     */
    public void connectBluetooth(BluetoothDevice device){
        if (isBLEBluetooth()){
            wisePadController.connectBTv4(device);
        }else {
            wisePadController.startBTv2(device);
        }
    }

    /**
     * Stops whichever scan type scanBluetooth started, again chosen by the phone's LE support
     * rather than by what the controller reports.
     */
    public void stopScanBluetooth(){
        if (isBLEBluetooth()){
            wisePadController.stopScanBTv4();
        }else {
            wisePadController.stopScanBTv2();
        }
    }

    /**
     * The answer arrives in onReturnDeviceInfo, which calls this again when the device returns no
     * CSN.
     */
    public void getDeviceInfo(){
        wisePadController.getDeviceInfo();
    }

    /**
     * Shared state set by confirmAmount and read later by swipeOrInsert and the ICC branch of
     * onReturnCheckCardResult; empty keys mean no encryption keys are sent to the reader.
     */
    String macKey = "";
    String pinKey = "";
    String amount = "";

    /**
     * Starts a payment: stores the keys and amount for the card-check steps, shows a prompt, and
     * asks the reader to show the amount; the user's answer comes back in
     * onReturnAmountConfirmResult.
     */
    public void confirmAmount(String macKey, String pinKey, final String amount){
        this.macKey = macKey;
        this.pinKey = pinKey;
        this.amount = amount;
        HProgress.prompt(context,"请在pos上确认金额");
        // A null amount switches to an inquiry with "0.00" and the SPACE currency character; for
        // example confirmAmount("", "", null) starts an inquiry, and swipeOrInsert then sends
        // neither keys nor an amount.
        if (amount != null) {
            wisePadController.setAmount(amount, "", "156", WisePadController.TransactionType.GOODS, new WisePadController.CurrencyCharacter[] { WisePadController.CurrencyCharacter.YUAN });
        } else {
            wisePadController.setAmount("0.00", "", "156", WisePadController.TransactionType.INQUIRY, new WisePadController.CurrencyCharacter[] { WisePadController.CurrencyCharacter.SPACE });
        }
    }

    /**
     * Asks the reader to wait for a swipe or an insert; it is called after the amount is confirmed
     * and again after a failed read, so each retry rebuilds the config from the stored fields.
     */
    public void swipeOrInsert(){
        HProgress.prompt(context,context.getString(R.string.please_swipe_or_insert_card));
        // once swiped or inserted, will return by onReturnCheckCardResult
        Hashtable<String, Object> check_card_config;
        check_card_config = new Hashtable<String, Object>();
        check_card_config.put("checkCardMode", WisePadController.CheckCardMode.SWIPE_OR_INSERT);
        // Keys are added only when both are non-empty; if either is "", the card check runs
        // without any key entries.
        if (!"".equals(macKey) && !"".equals(pinKey)){
            check_card_config.put("encPinKey", pinKey);
            check_card_config.put("encDataKey", pinKey);
            check_card_config.put("encMacKey", macKey);
        }
        // The amount is only sent when confirmAmount received a non-null value, so an inquiry
        // sends no amount.
        if (amount != null){
            check_card_config.put("amount", amount);
        }
        // Results come back in onReturnCheckCardResult.
        wisePadController.checkCard(check_card_config);
    }

    /**
     * 退出时断开连接
     */
    public void stopConnection() {
        // Asks the controller for its current connection mode instead of using the phone-feature
        // check, so a v2, v4 or audio link is closed by the matching call; any other mode leaves
        // nothing to close.
        WisePadController.ConnectionMode connectionMode = wisePadController.getConnectionMode();
        if (connectionMode == WisePadController.ConnectionMode.BLUETOOTH_2) {
            wisePadController.stopBTv2();
        } else if (connectionMode == WisePadController.ConnectionMode.BLUETOOTH_4) {
            wisePadController.disconnectBTv4();
        } else if (connectionMode == WisePadController.ConnectionMode.AUDIO) {
            wisePadController.stopAudio();
        }
    }

    // 通知方法
    public void showToast(String message, String message2) {
        // Each non-null message is shown as its own short toast; callers in this class pass null
        // as the first message and use only the second.
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        if (message2 != null) {
            Toast.makeText(context, message2, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 监听类
     */
    class MyWisePadControllerListener implements WisePadController.WisePadControllerListener {



        @Override
        public void onRequestSetAmount() {

        }

        @Override
        public void onRequestSelectApplication(ArrayList<String> aidList) {

        }

        @Override
        public void onReturnAmount(String result, String message) {

        }

        @Override
        public void onReturnAmount(Hashtable<String, String> amountDataList) {

        }

        @Override
        public void onReturnCancelCheckCardResult(boolean isSuccess) {

        }

        @Override
        public void onReturnDisableInputAmountResult(boolean isSuccess) {

        }

        @Override
        public void onReturnEnableInputAmountResult(boolean isSuccess) {

        }

        @Override
        public void onReturnEncryptDataResult(String results, String message) {

        }

        @Override
        public void onReturnEmvCardBalance(boolean isSuccess, String balance) {

        }

        @Override
        public void onReturnEmvCardNumber(String cardNumber) {

        }

        @Override
        public void onDevicePlugged() {

        }

        @Override
        public void onDeviceUnplugged() {

        }

        @Override
        public void onReturnInjectSessionKeyResult(boolean success) {

        }

        @Override
        public void onRequestInsertCard() {

        }

        @Override
        public void onRequestCheckServerConnectivity() {

        }

        @Override
        public void onRequestTerminalTime() {

        }

        @Override
        public void onWaitingForCard(WisePadController.CheckCardMode checkCardMode) {
            switch (checkCardMode) {
                case SWIPE:
                case INSERT:
                case TAP:
                case SWIPE_OR_INSERT:
                case SWIPE_OR_TAP:
                case INSERT_OR_TAP:
                case SWIPE_OR_INSERT_OR_TAP:
            }
        }

        @Override
        public void onBTv2Detected() {

        }

        @Override
        public void onBTv2Connected(BluetoothDevice bluetoothDevice) {
            // A connection on either Bluetooth generation posts message code 3 to the handler
            // given to scanBluetooth.
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }

        @Override
        public void onBTv2Disconnected() {
            // Disconnects, scan stops and scan timeouts on both generations all post message code
            // 4, so the handler cannot tell these events apart.
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
        }

        @Override
        public void onAudioDeviceNotFound() {

        }

        @Override
        public void onBatteryLow(WisePadController.BatteryStatus batteryStatus) {

        }

        @Override
        public void onBTv2DeviceNotFound() {

        }

        @Override
        public void onReturnReversalData(String tlv) {
            AppLog.i("BBPOS", "onReturnReversalData into ");
        }

        @Override
        public void onReturnBatchData(String tlv) {
            AppLog.i("BBPOS", "onReturnBatchData into ");
        }

        @Override
        public void onReturnTransactionLog(String tlv) {
            AppLog.i("BBPOS", "onReturnTransactionLog into ");
        }

        @Override
        public void onReturnTransactionResult(WisePadController.TransactionResult transactionResult) {
            AppLog.i("BBPOS", "onReturnTransactionResult into ");
        }

        @Override
        public void onReturnTransactionResult(WisePadController.TransactionResult transactionResult,
                Hashtable<String, String> decodeData) {
            AppLog.i("BBPOS", "onReturnTransactionResult into");
            // Chip path end: APPROVED hands the DTO, already filled by onRequestOnlineProcess, to
            // the signing step; every other result ends the Activity.
            if (transactionResult == WisePadController.TransactionResult.APPROVED) {
                posInterface.toSignActivity(brushCalorie);
            } else {
                // Results not listed below leave the message empty, so the toast is blank but the
                // Activity still finishes.
                String message = "";
                if (transactionResult == WisePadController.TransactionResult.TERMINATED) {
                    message += context.getString(R.string.transaction_terminated);
                } else if (transactionResult == WisePadController.TransactionResult.DECLINED) {
                    message += context.getString(R.string.transaction_declined);
                } else if (transactionResult == WisePadController.TransactionResult.CANCEL) {
                    message += context.getString(R.string.transaction_cancel);
                } else if (transactionResult == WisePadController.TransactionResult.CAPK_FAIL) {
                    message += context.getString(R.string.transaction_capk_fail);
                } else if (transactionResult == WisePadController.TransactionResult.NOT_ICC) {
                    message += context.getString(R.string.transaction_not_icc);
                } else if (transactionResult == WisePadController.TransactionResult.SELECT_APP_FAIL) {
                    message += context.getString(R.string.transaction_app_fail);
                } else if (transactionResult == WisePadController.TransactionResult.DEVICE_ERROR) {
                    message += context.getString(R.string.transaction_device_error);
                } else if (transactionResult == WisePadController.TransactionResult.APPLICATION_BLOCKED) {
                    message += context.getString(R.string.transaction_application_blocked);
                } else if (transactionResult == WisePadController.TransactionResult.ICC_CARD_REMOVED) {
                    message += context.getString(R.string.transaction_icc_card_removed);
                } else if (transactionResult == WisePadController.TransactionResult.CARD_BLOCKED) {
                    message += context.getString(R.string.transaction_card_blocked);
                } else if (transactionResult == WisePadController.TransactionResult.CARD_NOT_SUPPORTED) {
                    message += context.getString(R.string.transaction_card_not_supported);
                } else if (transactionResult == WisePadController.TransactionResult.CONDITION_NOT_SATISFIED) {
                    message += context.getString(R.string.transaction_condition_not_satisfied);
                } else if (transactionResult == WisePadController.TransactionResult.INVALID_ICC_DATA) {
                    message += context.getString(R.string.transaction_invalid_icc_data);
                } else if (transactionResult == WisePadController.TransactionResult.MISSING_MANDATORY_DATA) {
                    message += context.getString(R.string.transaction_missing_mandatory_data);
                } else if (transactionResult == WisePadController.TransactionResult.NO_EMV_APPS) {
                    message += context.getString(R.string.transaction_no_emv_apps);
                }
                // The toast is shown before finish so the user sees why the screen closed.
                AppToast.showLongText(context,message);
                context.finish();
            }
        }

        @Override
        public void onReturnEmvLoadLog(String[] logs) {

        }

        @Override
        public void onReturnEmvTransactionLog(String[] logs) {

        }

        @Override
        public void onReturnStartEmvResult(WisePadController.StartEmvResult emvResult, String tlv) {
            AppLog.i("BBPOS", "onReturnStartEmvResult");
        }

        /**
         * 检测卡到结果
         * @param checkCardResult
         * @param cardData
         */
        @Override
        public void onReturnCheckCardResult(WisePadController.CheckCardResult checkCardResult, Hashtable<String, String> cardData) {
            // No card found ends the Activity; NOT_ICC, BAD_SWIPE and NO_RESPONSE call
            // swipeOrInsert again, so the user can retry as often as those results repeat.
            if (checkCardResult == WisePadController.CheckCardResult.NONE) {
                showToast(null, context.getString(R.string.no_card_detected));
                context.finish();
            } else if (checkCardResult == WisePadController.CheckCardResult.ICC) {
                // A chip card starts EMV with the same key rule as swipeOrInsert; the chip flow
                // then continues through onRequestFinalConfirm, onRequestOnlineProcess and
                // onReturnTransactionResult.
                Hashtable<String, Object> config = new Hashtable<String, Object>();
                config.put("emvOption", WisePadController.EmvOption.START);
                config.put("checkCardMode", WisePadController.CheckCardMode.SWIPE_OR_INSERT);
                if (!"".equals(macKey) && !"".equals(pinKey)){
                    config.put("encPinKey", pinKey);
                    config.put("encDataKey", pinKey);
                    config.put("encMacKey", macKey);
                }
                HProgress.prompt(context,"ICC卡已插入，操作中...");
                wisePadController.startEmv(config);
            } else if (checkCardResult == WisePadController.CheckCardResult.NOT_ICC) {
                // The card_inserted string is shown when the inserted card is not a chip card, and
                // then the reader waits for another swipe or insert.
                showToast(null, context.getString(R.string.card_inserted));
                swipeOrInsert();
            } else if (checkCardResult == WisePadController.CheckCardResult.BAD_SWIPE) {
                showToast(null, context.getString(R.string.bad_swipe));
                swipeOrInsert();
            } else if (checkCardResult == WisePadController.CheckCardResult.MCR) {
                // Magnetic stripe: the encrypted tracks, PAN and expiry date are copied into the
                // DTO before PIN entry, so onReturnPinEntryResult can check the track 2 value to
                // decide whether to go on to signing.
                String pan = cardData.get("PAN");
                String expiryDate = cardData.get("expiryDate");
                String encTrack2 = cardData.get("encTrack2");
                String encTrack3 = cardData.get("encTrack3");
                brushCalorie.setTwoTrack(encTrack2);
                brushCalorie.setThreeTrack(encTrack3);
                brushCalorie.setCardNo(pan);
                brushCalorie.setCardValid(expiryDate);
                Hashtable<String, Object> config = new Hashtable<String, Object>();
                // The PIN timeout is passed as 120 in a fresh config; no keys are included here,
                // unlike the ICC branch.
                config.put("pinEntryTimeout", 120);
                HProgress.prompt(context,"请在pos上输入密码");
                wisePadController.startPinEntry(config);
            } else if (checkCardResult == WisePadController.CheckCardResult.NO_RESPONSE) {
                showToast(null, context.getString(R.string.card_no_response));
                swipeOrInsert();
            } else if (checkCardResult == WisePadController.CheckCardResult.TRACK2_ONLY) {
                // Only the last character of the service code decides the PIN step: for example
                // "206" or "120" start PIN entry, while "201" starts nothing, and no track data is
                // copied into the DTO on this branch.
                String serviceCode = cardData.get("serviceCode");
                // service codes ending in 0 or 6 require a PIN
                if (serviceCode.endsWith("0") || serviceCode.endsWith("6")) {
                    Hashtable<String, Object> config = new Hashtable<String, Object>();
                    config.put("pinEntryTimeout", 120);
                    wisePadController.startPinEntry(config);
                }
            } else if (checkCardResult == WisePadController.CheckCardResult.USE_ICC_CARD) {

            } else if (checkCardResult == WisePadController.CheckCardResult.TAP_CARD_DETECTED) {

            }
        }

        @Override
        public void onReturnPinEntryResult(WisePadController.PinEntryResult pinEntryResult, Hashtable<String, String> decodeData) {
            AppLog.i("BBPOS", "onReturnPinEntryResult into");
            String message = "";

            // The encrypted PIN block is read under the key "epb" before the result is checked, so
            // decodeData is used on every result.
            String encPIN = decodeData.get("epb");

            // ENTERED, BYPASS and NO_PIN all count as success; the PIN fields are only set when an
            // encrypted block came back, so a bypass can still go on to signing without them.
            if (pinEntryResult == WisePadController.PinEntryResult.ENTERED
                    || pinEntryResult == WisePadController.PinEntryResult.BYPASS
                    || pinEntryResult == WisePadController.PinEntryResult.NO_PIN) {
                // The security control value is written together with the PIN, so the DTO gets it
                // only when a PIN block exists.
                if (encPIN != null && encPIN.length() != 0){
                    brushCalorie.setPassword(encPIN);
                    brushCalorie.setSafetyControl("2600000000000000");
                }
                // Signing starts only when track 2 is set and not empty; a successful PIN entry
                // without track data neither continues nor finishes the Activity.
                if (!"".equals(brushCalorie.getTwoTrack()) && brushCalorie.getTwoTrack() != null){
                    posInterface.toSignActivity(brushCalorie);
                }
            } else {
                // CANCEL and TIMEOUT get their own messages; KEY_ERROR, INCORRECT_PIN and any
                // other result share the key_error text, and all of them finish the Activity.
                if (pinEntryResult == WisePadController.PinEntryResult.CANCEL) {
                    message += context.getString(R.string.pin_canceled);
                } else if (pinEntryResult == WisePadController.PinEntryResult.TIMEOUT) {
                    message += context.getString(R.string.pin_timeout);
                } else if (pinEntryResult == WisePadController.PinEntryResult.KEY_ERROR) {
                    message += context.getString(R.string.key_error);
                } else if (pinEntryResult == WisePadController.PinEntryResult.INCORRECT_PIN) {
                    message += context.getString(R.string.key_error);
                } else {
                    message += context.getString(R.string.key_error);
                }
                AppToast.showLongText(context,message);
                context.finish();
            }
        }

        @Override
        public void onRequestClearDisplay() {

        }

        @Override
        public void onRequestAdviceProcess(String tlv) {
            AppLog.i("BBPOS", "onRequestAdviceProcess into ");
        }

        @Override
        public void onRequestReferProcess(String message) {

        }

        @Override
        public void onRequestDisplayText(WisePadController.DisplayText displayText) {
            // Only PROCESSING and CARD_ERROR have an effect; the other display requests are
            // accepted without showing anything.
            if (displayText == WisePadController.DisplayText.PROCESSING) {
                HProgress.prompt(context,"正在操作，请稍侯...");
            } else if (displayText == WisePadController.DisplayText.AMOUNT_OK_OR_NOT) {

            } else if (displayText == WisePadController.DisplayText.APPROVED) {

            } else if (displayText == WisePadController.DisplayText.CALL_YOUR_BANK) {

            } else if (displayText == WisePadController.DisplayText.CANCEL_OR_ENTER) {

            } else if (displayText == WisePadController.DisplayText.CARD_ERROR) {
                // A card error shown on the reader ends the Activity.
                showToast(null, "卡错误");
                context.finish();

            } else if (displayText == WisePadController.DisplayText.DECLINED) {

            } else if (displayText == WisePadController.DisplayText.ENTER_PIN) {

            } else if (displayText == WisePadController.DisplayText.INCORRECT_PIN) {

            } else if (displayText == WisePadController.DisplayText.INSERT_CARD) {

            } else if (displayText == WisePadController.DisplayText.PIN_OK) {

            } else if (displayText == WisePadController.DisplayText.PLEASE_WAIT) {

            } else if (displayText == WisePadController.DisplayText.PROCESSING_ERROR) {

            } else if (displayText == WisePadController.DisplayText.REMOVE_CARD) {

            } else if (displayText == WisePadController.DisplayText.TRANSACTION_TERMINATED) {

            }
        }

        @Override
        public void onRequestVerifyID(String tlv) {
            AppLog.i("BBPOS", "onRequestVerifyID into ");
        }

        @Override
        public void onReturnEmvCardDataResult(boolean isSuccess, String data) {
            AppLog.i("BBPOS", "onReturnEmvCardDataResult into ");
        }

        @Override
        public void onRequestFinalConfirm() {
            // The final confirmation is answered true at once, with no user prompt, after showing
            // a progress message.
            HProgress.prompt(context,"正在操作，请稍后...");
            wisePadController.sendFinalConfirmResult(true);
        }

        @Override
        public void onRequestOnlineProcess(String tlv) {
            AppLog.i("BBPOS", "onRequestOnlineProcess into ");
            // Decodes the chip's TLV string into a key/value table and sorts the keys so the
            // fields are copied in a fixed order on each call.
            Hashtable<String, String> decodeData = wisePadController.decodeTlv(tlv);
            Object[] key = decodeData.keySet().toArray();
            String string;
            Arrays.sort(key);
            for (int i = 0; i < key.length; i++) {
                string = (String) key[i];

                String value = decodeData.get(string);

                AppLog.i("ic卡",string);

                // Track 2 equivalent data fills the same DTO field as a magnetic track 2, so the
                // DTO looks the same on both paths.
                if ("encTrack2Eq".equals(string)) {

                    brushCalorie.setTwoTrack(value);
                }
                if ("maskedPAN".equals(string)) {
                    brushCalorie.setCardNo(value);
                }
                // The expiry tag is cut to its first four characters when it is at least that
                // long, for example "251231" becomes "2512"; shorter values are stored as they
                // are.
                if ("5F24".equals(string)) {
                    if (value.length()>=4){
                        value = value.substring(0,4);
                    }
                    brushCalorie.setCardValid(value);
                }
                // The sequence number is left-padded to three characters: "1" becomes "001" and
                // "01" becomes "001"; values of three or more characters are stored unchanged.
                if ("5F34".equals(string)) {
                    if (value.length()==2){
                        value = "0" + value;
                    }else if (value.length()==1){
                        value = "00" + value;
                    }
                    brushCalorie.setCardSeq(value);
                }
                // Tag "99" carries the PIN block on the chip path and is stored together with the
                // same security control value used in onReturnPinEntryResult.
                if ("99".equals(string)) {
                    brushCalorie.setPassword(value);
                    brushCalorie.setSafetyControl("2600000000000000");
                }
                if ("encOnlineMessage".equals(string)) {
                    brushCalorie.setIcRecord(value);
                }
            }
            // A fixed response string is sent back to the reader after the fields are copied,
            // without any online request, and the reader's answer arrives in
            // onReturnTransactionResult.
            wisePadController.sendOnlineProcessResult("8A023030");
        }

        @Override
        public void onReturnPhoneNumber(WisePadController.PhoneEntryResult phoneEntryResult, String phoneNumber) {

        }

        @Override
        public void onReturnUpdateTerminalSettingResult(WisePadController.TerminalSettingStatus status) {

        }

        @Override
        public void onReturnReadTerminalSettingResult(WisePadController.TerminalSettingStatus status, String data) {

        }

        @Override
        public void onRequestPinEntry() {
            AppLog.i("BBPOS", "onRequestPinEntry into ");
            HProgress.prompt(context,context.getString(R.string.enter_pin));
        }

        @Override
        public void onReturnDeviceInfo(Hashtable<String, String> paramansi) {
            // Builds a labelled multi-line summary of the device fields only for the log; only csn
            // is used afterwards.
            String allMessage = "";
            String formatID = paramansi.get("formatID");
            String bootloaderVersion = paramansi.get("bootloaderVersion");
            String firmwareVersion = paramansi.get("firmwareVersion");
            String usbMode = paramansi.get("isUsbConnected");
            String charge = paramansi.get("isCharging");
            String battery = paramansi.get("batteryLevel");
            String battery_percentage = paramansi.get("batteryPercentage");
            String hardwareVersion = paramansi.get("hardwareVersion");
            String isSupportedTrack1 = paramansi.get("isSupportedTrack1");
            String isSupportedTrack2 = paramansi.get("isSupportedTrack2");
            String isSupportedTrack3 = paramansi.get("isSupportedTrack3");
            String productID = paramansi.get("productId");
            String pinKsn = paramansi.get("pinKsn");
            String emvKsn = paramansi.get("emvKsn");
            String TrackKsn = paramansi.get("trackKsn");
            String csn = paramansi.get("csn");
            String vendorID = paramansi.get("vendorID");
            String terminalSettingVersion = paramansi.get("terminalSettingVersion");
            String deviceSettingVersion = paramansi.get("deviceSettingVersion");
            allMessage = allMessage + "格式ID" + "： " + formatID + "\n";
            allMessage = allMessage + "引导程序版本" + "：" + bootloaderVersion + "\n";
            allMessage = allMessage + "固件版本" + "：" + firmwareVersion + "\n";
            allMessage = allMessage + "USB" + "：" + usbMode + "\n";
            allMessage = allMessage + "充电" + "：" + charge + "\n";
            allMessage = allMessage + "电池电量" + "：" + battery + "\n";
            allMessage = allMessage + "电量百分比" + "：" + battery_percentage + "\n";
            allMessage = allMessage + "硬件版本" + "：" + hardwareVersion + "\n";
            allMessage = allMessage + "支持磁轨1" + "：" + isSupportedTrack1 + "\n";
            allMessage = allMessage + "支持磁轨2" + "：" + isSupportedTrack2 + "\n";
            allMessage = allMessage + "支持磁轨3" + "：" + isSupportedTrack3 + "\n";
            allMessage = allMessage + "产品ID" + "：" + productID + "\n";
            allMessage = allMessage + "密码KSN" + "： " + pinKsn + "\n";
            allMessage = allMessage + "EMV KSN" + "： " + emvKsn + "\n";
            allMessage = allMessage + "磁轨KSN" + "： " + TrackKsn + "\n";
            allMessage = allMessage + "CSN" + "： " + csn + "\n";
            allMessage = allMessage + "供应商ID" + "：" + vendorID + "\n";
            allMessage = allMessage + "终端设定版本" + "：" + terminalSettingVersion + "\n";
            allMessage = allMessage + "装置设定版本" + "：" + deviceSettingVersion + "\n";
            AppLog.i("基本信息：",allMessage);
            // An empty or missing CSN re-requests device info, and this repeats until a CSN
            // arrives.
            if ("".equals(csn) || csn==null){
                getDeviceInfo();
                return;
            }
            // The serial number is the first 14 characters of the CSN; for example a 20-character
            // CSN keeps its first 14 characters, and that value is stored in the DTO and sent for
            // binding.
            String sn = csn.substring(0,14);
            brushCalorie.setSn(sn);;

            // Binding is requested with type 1 and the serial number.
            posInterface.requestPosBind(1,sn);
        }

        @Override
        public void onReturnAmountConfirmResult(boolean isSuccess) {
            // A confirmed amount moves straight to the card check; a rejected one cancels the
            // amount on the reader and ends the Activity.
            if (isSuccess){
                swipeOrInsert();
            }else {
                showToast(null, "取消操作");
                wisePadController.cancelSetAmount();
                context.finish();
            }
        }

        @Override
        public void onReturnPrinterResult(WisePadController.PrinterResult result) {

        }

        @Override
        public void onRequestPrinterData(int index, boolean isMore) {

        }

        @Override
        public void onPrinterOperationEnd() {

        }

        @Override
        public void onError(WisePadController.Error errorState) {
            // Errors not listed below leave the message empty, but every error shows a toast,
            // finishes the Activity and logs the message.
            String errorMessage = "";
            if (errorState == WisePadController.Error.CMD_NOT_AVAILABLE) {
                errorMessage += context.getString(R.string.command_not_available);
            } else if (errorState == WisePadController.Error.TIMEOUT) {
                errorMessage += context.getString(R.string.device_no_response);
            } else if (errorState == WisePadController.Error.DEVICE_RESET) {
                errorMessage += context.getString(R.string.device_reset);
            } else if (errorState == WisePadController.Error.UNKNOWN) {
                errorMessage += context.getString(R.string.unknown_error);
            } else if (errorState == WisePadController.Error.DEVICE_BUSY) {
                errorMessage += context.getString(R.string.device_busy);
            } else if (errorState == WisePadController.Error.INPUT_OUT_OF_RANGE) {
                errorMessage += context.getString(R.string.out_of_range);
            } else if (errorState == WisePadController.Error.INPUT_INVALID_FORMAT) {
                errorMessage += context.getString(R.string.invalid_format);
            } else if (errorState == WisePadController.Error.INPUT_ZERO_VALUES) {
                errorMessage += context.getString(R.string.zero_values);
            } else if (errorState == WisePadController.Error.INPUT_INVALID) {
                errorMessage += context.getString(R.string.input_invalid);
            } else if (errorState == WisePadController.Error.CASHBACK_NOT_SUPPORTED) {
                errorMessage += context.getString(R.string.cashback_not_supported);
            } else if (errorState == WisePadController.Error.CRC_ERROR) {
                errorMessage += context.getString(R.string.crc_error);
            } else if (errorState == WisePadController.Error.COMM_ERROR) {
                errorMessage += context.getString(R.string.comm_error);
            } else if (errorState == WisePadController.Error.FAIL_TO_START_BTV2) {
                errorMessage += context.getString(R.string.fail_to_start_bluetooth_v2);
            } else if (errorState == WisePadController.Error.FAIL_TO_START_BTV4) {
                errorMessage += context.getString(R.string.fail_to_start_bluetooth_v4);
            } else if (errorState == WisePadController.Error.FAIL_TO_START_AUDIO) {
                errorMessage += context.getString(R.string.fail_to_start_audio);
            } else if (errorState == WisePadController.Error.INVALID_FUNCTION_IN_CURRENT_MODE) {
                errorMessage += context.getString(R.string.invalid_function);
            } else if (errorState == WisePadController.Error.COMM_LINK_UNINITIALIZED) {
                errorMessage += context.getString(R.string.comm_link_uninitialized);
            } else if (errorState == WisePadController.Error.BTV2_ALREADY_STARTED) {
                errorMessage += context.getString(R.string.bluetooth_2_already_started);
            } else if (errorState == WisePadController.Error.BTV4_ALREADY_STARTED) {
                errorMessage += context.getString(R.string.bluetooth_4_already_started);
            } else if (errorState == WisePadController.Error.BTV4_NOT_SUPPORTED) {
                errorMessage += context.getString(R.string.bluetooth_4_not_supported);
            }
            AppToast.showLongText(context,errorMessage);
            context.finish();
            AppLog.i("BBPOS", errorMessage);

        }

        @Override
        public void onBTv2ScanStopped() {
            // A v2 scan stop posts the same code 4 as a disconnect.
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
        }

        @Override
        public void onBTv2ScanTimeout() {
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
        }

        @Override
        public void onBTv2DeviceListRefresh(List<BluetoothDevice> deviceList) {
            // Each v2 device-list update is passed to the listener given to scanBluetooth,
            // filtered by DEVICE_NAMES.
            bluetoothListener.onSearchDevice(deviceList);
        }

        @Override
        public void onReturnViposExchangeApduResult(String apduResponse) {

        }

        @Override
        public void onReturnViposBatchExchangeApduResult(Hashtable<Integer, String> batchApduResponse) {

        }

        @Override
        public void onBTv4Connected() {
            // A v4 connection posts the same code 3 as a v2 connection, so the handler treats both
            // generations alike.
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }

        @Override
        public void onBTv4Disconnected() {
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
        }

        @Override
        public void onBTv4ScanStopped() {
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
        }

        @Override
        public void onBTv4ScanTimeout() {
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
        }

        @Override
        public void onBTv4DeviceListRefresh(List<BluetoothDevice> deviceList) {
            bluetoothListener.onSearchDevice(deviceList);
        }

        @Override
        public void onReturnMagStripeCardNumber(WisePadController.CheckCardResult checkCardResult, String cardNumber) {
            AppLog.i("BBPOS", "1229onReturnMagStripeCardNumber ----- " + checkCardResult.toString());
        }

    }

}
