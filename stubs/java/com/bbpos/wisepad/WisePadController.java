// Stand-in for the card-reader SDK com.bbpos.wisepad: the stand-in reader; results are posted to the main thread.
package com.bbpos.wisepad;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import standin.StandInReader;

public class WisePadController {
    private static WisePadController instance;
    private WisePadControllerListener listener;
    private ConnectionMode mode = ConnectionMode.NONE;
    private String amount, pinKey;

    public static WisePadController getInstance(Context context, WisePadControllerListener listener) {
        if (instance == null) instance = new WisePadController();
        instance.listener = listener;
        return instance;
    }

    private void post(Runnable r) {
        StandInReader.post(this, r);
    }

    private List<BluetoothDevice> found() {
        return new ArrayList<BluetoothDevice>(Collections.singletonList(StandInReader.device()));
    }

    public void scanBTv2(String[] names, int timeout) {
        List<BluetoothDevice> l = found();
        post(() -> listener.onBTv2DeviceListRefresh(l));
    }

    public void scanBTv4(String[] names, int timeout) {
        List<BluetoothDevice> l = found();
        post(() -> listener.onBTv4DeviceListRefresh(l));
    }

    public void stopScanBTv2() {}

    public void stopScanBTv4() {}

    public void startBTv2(BluetoothDevice device) {
        mode = ConnectionMode.BLUETOOTH_2;
        post(() -> listener.onBTv2Connected(device));
    }

    public void connectBTv4(BluetoothDevice device) {
        mode = ConnectionMode.BLUETOOTH_4;
        post(() -> listener.onBTv4Connected());
    }

    /** Closing the link drops whatever the reader had not yet reported. */
    public void stopBTv2() {
        mode = ConnectionMode.NONE;
        StandInReader.cancel(this);
    }

    public void disconnectBTv4() { stopBTv2(); }

    public void stopAudio() { stopBTv2(); }

    public ConnectionMode getConnectionMode() { return mode; }

    public void getDeviceInfo() {
        Hashtable<String, String> info = new Hashtable<String, String>();
        info.put("csn", StandInReader.sn());
        post(() -> listener.onReturnDeviceInfo(info));
    }

    /** The cardholder confirms the amount (yuan) on the reader. */
    public void setAmount(String amount, String cashback, String currencyCode, TransactionType type, CurrencyCharacter[] chars) {
        this.amount = amount;
        post(() -> listener.onReturnAmountConfirmResult(true));
    }

    public void cancelSetAmount() {}

    public void checkCard(Hashtable<String, Object> config) {
        pinKey = StandInReader.keyOf((String) config.get("encPinKey"));
        Hashtable<String, String> card = new Hashtable<String, String>();
        if (StandInReader.chip()) {
            post(() -> listener.onReturnCheckCardResult(CheckCardResult.ICC, card));
            return;
        }
        card.put("PAN", StandInReader.pan());
        card.put("expiryDate", StandInReader.expiry());
        card.put("encTrack2", StandInReader.track2());
        card.put("encTrack3", "");
        post(() -> listener.onReturnCheckCardResult(CheckCardResult.MCR, card));
    }

    /** The cardholder types the PIN on the reader; "epb" is the PIN block under the PIN key. */
    public void startPinEntry(Hashtable<String, Object> config) {
        Hashtable<String, String> r = new Hashtable<String, String>();
        r.put("epb", StandInReader.pinBlock(StandInReader.pin(), StandInReader.pan(), pinKey));
        post(() -> listener.onReturnPinEntryResult(PinEntryResult.ENTERED, r));
    }

    public void startEmv(Hashtable<String, Object> config) {
        if (config.get("encPinKey") != null) pinKey = StandInReader.keyOf((String) config.get("encPinKey"));
        post(() -> listener.onRequestFinalConfirm());
    }

    /** After the confirmation the chip asks to go online with its data and the PIN (tag 99). */
    public void sendFinalConfirmResult(boolean confirmed) {
        if (!confirmed) {
            post(() -> listener.onReturnTransactionResult(TransactionResult.CANCEL, new Hashtable<String, String>()));
            return;
        }
        String pan = StandInReader.pan();
        String tlv = StandInReader.tlv("5A", pan.length() % 2 == 0 ? pan : pan + "F")
                + StandInReader.tlv("5F24", StandInReader.expiryDate()) + StandInReader.tlv("5F34", StandInReader.psn())
                + StandInReader.tlv("57", StandInReader.track2Hex()) + StandInReader.tlv("99", StandInReader.pinBlock(StandInReader.pin(), pan, pinKey))
                + StandInReader.ic55(amount == null ? null : new BigDecimal(amount));
        post(() -> listener.onRequestOnlineProcess(tlv));
    }

    /** Card tags by name (maskedPAN, encTrack2Eq, 5F24, 5F34, 99); the rest is encOnlineMessage. */
    public Hashtable<String, String> decodeTlv(String tlv) {
        Hashtable<String, String> out = new Hashtable<String, String>();
        StringBuilder online = new StringBuilder();
        for (Map.Entry<String, String> e : StandInReader.parseTlv(tlv).entrySet()) {
            String tag = e.getKey(), v = e.getValue();
            if ("5A".equals(tag)) out.put("maskedPAN", v.replace("F", ""));
            else if ("57".equals(tag)) out.put("encTrack2Eq", v);
            else if ("5F24".equals(tag) || "5F34".equals(tag) || "99".equals(tag)) out.put(tag, v);
            else online.append(StandInReader.tlv(tag, v));
        }
        out.put("encOnlineMessage", online.toString());
        return out;
    }

    /** The host's answer: authorisation response code (tag 8A) "00" approves. */
    public void sendOnlineProcessResult(String tlv) {
        TransactionResult r = "3030".equals(StandInReader.parseTlv(tlv).get("8A")) ? TransactionResult.APPROVED : TransactionResult.DECLINED;
        post(() -> listener.onReturnTransactionResult(r, new Hashtable<String, String>()));
    }

    public enum TransactionType { GOODS, INQUIRY }
    public enum CurrencyCharacter { YUAN, SPACE }
    public enum CheckCardMode { SWIPE, INSERT, TAP, SWIPE_OR_INSERT, SWIPE_OR_TAP, INSERT_OR_TAP, SWIPE_OR_INSERT_OR_TAP }
    public enum ConnectionMode { NONE, BLUETOOTH_2, BLUETOOTH_4, AUDIO }
    public enum EmvOption { START }
    public enum CheckCardResult { NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, NO_RESPONSE, TRACK2_ONLY, USE_ICC_CARD, TAP_CARD_DETECTED }
    public enum PinEntryResult { ENTERED, BYPASS, NO_PIN, CANCEL, TIMEOUT, KEY_ERROR, INCORRECT_PIN }
    public enum TransactionResult {
        APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, SELECT_APP_FAIL, DEVICE_ERROR, APPLICATION_BLOCKED,
        ICC_CARD_REMOVED, CARD_BLOCKED, CARD_NOT_SUPPORTED, CONDITION_NOT_SATISFIED, INVALID_ICC_DATA,
        MISSING_MANDATORY_DATA, NO_EMV_APPS
    }
    public enum DisplayText {
        PROCESSING, AMOUNT_OK_OR_NOT, APPROVED, CALL_YOUR_BANK, CANCEL_OR_ENTER, CARD_ERROR, DECLINED, ENTER_PIN,
        INCORRECT_PIN, INSERT_CARD, PIN_OK, PLEASE_WAIT, PROCESSING_ERROR, REMOVE_CARD, TRANSACTION_TERMINATED
    }
    public enum Error {
        CMD_NOT_AVAILABLE, TIMEOUT, DEVICE_RESET, UNKNOWN, DEVICE_BUSY, INPUT_OUT_OF_RANGE, INPUT_INVALID_FORMAT,
        INPUT_ZERO_VALUES, INPUT_INVALID, CASHBACK_NOT_SUPPORTED, CRC_ERROR, COMM_ERROR, FAIL_TO_START_BTV2,
        FAIL_TO_START_BTV4, FAIL_TO_START_AUDIO, INVALID_FUNCTION_IN_CURRENT_MODE, COMM_LINK_UNINITIALIZED,
        BTV2_ALREADY_STARTED, BTV4_ALREADY_STARTED, BTV4_NOT_SUPPORTED
    }
    public enum BatteryStatus {}
    public enum StartEmvResult {}
    public enum PhoneEntryResult {}
    public enum TerminalSettingStatus {}
    public enum PrinterResult {}

    public interface WisePadControllerListener {
        void onRequestSetAmount();
        void onRequestSelectApplication(ArrayList<String> aidList);
        void onReturnAmount(String result, String message);
        void onReturnAmount(Hashtable<String, String> amountDataList);
        void onReturnCancelCheckCardResult(boolean isSuccess);
        void onReturnDisableInputAmountResult(boolean isSuccess);
        void onReturnEnableInputAmountResult(boolean isSuccess);
        void onReturnEncryptDataResult(String results, String message);
        void onReturnEmvCardBalance(boolean isSuccess, String balance);
        void onReturnEmvCardNumber(String cardNumber);
        void onDevicePlugged();
        void onDeviceUnplugged();
        void onReturnInjectSessionKeyResult(boolean success);
        void onRequestInsertCard();
        void onRequestCheckServerConnectivity();
        void onRequestTerminalTime();
        void onWaitingForCard(CheckCardMode checkCardMode);
        void onBTv2Detected();
        void onBTv2Connected(BluetoothDevice bluetoothDevice);
        void onBTv2Disconnected();
        void onAudioDeviceNotFound();
        void onBatteryLow(BatteryStatus batteryStatus);
        void onBTv2DeviceNotFound();
        void onReturnReversalData(String tlv);
        void onReturnBatchData(String tlv);
        void onReturnTransactionLog(String tlv);
        void onReturnTransactionResult(TransactionResult transactionResult);
        void onReturnTransactionResult(TransactionResult transactionResult, Hashtable<String, String> decodeData);
        void onReturnEmvLoadLog(String[] logs);
        void onReturnEmvTransactionLog(String[] logs);
        void onReturnStartEmvResult(StartEmvResult emvResult, String tlv);
        void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable<String, String> cardData);
        void onReturnPinEntryResult(PinEntryResult pinEntryResult, Hashtable<String, String> decodeData);
        void onRequestClearDisplay();
        void onRequestAdviceProcess(String tlv);
        void onRequestReferProcess(String message);
        void onRequestDisplayText(DisplayText displayText);
        void onRequestVerifyID(String tlv);
        void onReturnEmvCardDataResult(boolean isSuccess, String data);
        void onRequestFinalConfirm();
        void onRequestOnlineProcess(String tlv);
        void onReturnPhoneNumber(PhoneEntryResult phoneEntryResult, String phoneNumber);
        void onReturnUpdateTerminalSettingResult(TerminalSettingStatus status);
        void onReturnReadTerminalSettingResult(TerminalSettingStatus status, String data);
        void onRequestPinEntry();
        void onReturnDeviceInfo(Hashtable<String, String> paramansi);
        void onReturnAmountConfirmResult(boolean isSuccess);
        void onReturnPrinterResult(PrinterResult result);
        void onRequestPrinterData(int index, boolean isMore);
        void onPrinterOperationEnd();
        void onError(Error errorState);
        void onBTv2ScanStopped();
        void onBTv2ScanTimeout();
        void onBTv2DeviceListRefresh(List<BluetoothDevice> deviceList);
        void onReturnViposExchangeApduResult(String apduResponse);
        void onReturnViposBatchExchangeApduResult(Hashtable<Integer, String> batchApduResponse);
        void onBTv4Connected();
        void onBTv4Disconnected();
        void onBTv4ScanStopped();
        void onBTv4ScanTimeout();
        void onBTv4DeviceListRefresh(List<BluetoothDevice> deviceList);
        void onReturnMagStripeCardNumber(CheckCardResult checkCardResult, String cardNumber);
    }
}
