/*
 * Receives callbacks from a card transaction and writes card data into the one request DTO
 * supplied at construction, which every data-bearing callback changes in place. Chip cards are
 * handled by onEmvFinished and by onRequestOnline. onRequestOnline also reads track data from the
 * connected device and packs a TLV record from a static tag list. Magnetic swipes go through
 * startSwipTransfer. Callbacks that cannot go on log, post a toast to the main looper through the
 * stored Context, and for PIN, application-selection and confirmation requests also cancel the EMV
 * flow.
 */
package com.tallanex.rxzf.newland;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.listener.TransferListener;
import com.example.resources.AbstractDevice;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.Dump;
import com.newland.mtype.util.ISOUtils;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.StringTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 刷卡交易监听，读取卡片数据并写入请求对象
 */
public class SimpleTransferListener implements TransferListener {

    String pininputString;

    private String TAG = "SimpleTransferListener";

    /**
     * Used only in onRequestOnline, to ask its controller for track text.
     */
    private AbstractDevice connected_device;

    /**
     * Shared output object: each callback overwrites fields on it rather than returning data, so a
     * later callback replaces values set by an earlier one.
     */
    private BrushCalorieOfConsumptionRequestDTO brushCalorie;

    private Context mContext;

    private String mPinKey;
    // 55域打包所需的标签
    private static List<Integer> L_55TAGS = new ArrayList<Integer>();

    static {
        // The static block fills this list once per class load, and all instances share it; it is
        // passed whole to setExternalInfoPackage in onRequestOnline.
        L_55TAGS.add(0x9F26);
        L_55TAGS.add(0x9F27);
        L_55TAGS.add(0x9F10);
        L_55TAGS.add(0x9F37);
        L_55TAGS.add(0x9F36);
        L_55TAGS.add(0x95);
        L_55TAGS.add(0x9A);
        L_55TAGS.add(0x9C);
        L_55TAGS.add(0x9F02);
        L_55TAGS.add(0x5F2A);
        L_55TAGS.add(0x82);
        L_55TAGS.add(0x9F1A);
        L_55TAGS.add(0x9F03);
        L_55TAGS.add(0x9F33);
        L_55TAGS.add(0x9F34);
        L_55TAGS.add(0x9F35);
        L_55TAGS.add(0x9F1E);
        L_55TAGS.add(0x84);
        L_55TAGS.add(0x9F09);
        L_55TAGS.add(0x9F41);
        L_55TAGS.add(0x9F63);
    }

    public SimpleTransferListener(AbstractDevice connected_device, Context mContext,
            BrushCalorieOfConsumptionRequestDTO brushCalorie , String pinkey) {
        this.connected_device = connected_device;
        this.mContext = mContext;
        this.brushCalorie = brushCalorie;
        this.mPinKey = pinkey;



    }

    /**
     * Qpboc交易结束
     */
    @Override
    public void onQpbocFinished(EmvTransInfo transinfo) {
        AppLog.i(TAG, "Qpboc交易结束");
        if (transinfo.getExecuteRslt() == 2) {

        } else if (transinfo.getExecuteRslt() == 3) {
        } else if (transinfo.getExecuteRslt() == 0) {
        }
    }

    /**
     * Right-pads s with j lowercase "f" characters, e.g. mend("12", 3) gives "12fff"; j of zero or
     * less returns s unchanged.
     */
    private String mend(String s, int j) {
        for (int i = 0; i < j; i++) {
            s += "f";
        }
        return s;
    }

    /**
     * Emv交易结束
     */
    @Override
    public void onEmvFinished(boolean succeed, EmvTransInfo transinfo) throws Exception {
        AppLog.i(TAG, "emv 交易结束");

        AppLog.i(TAG,
                new StringBuilder().append(">>>>交易完成，卡序列号:")
                        .append(transinfo.getCardSequenceNumber()).toString());
        
        @SuppressWarnings("unused")
        byte [] trackData = transinfo.getTrack_2_eqv_data();
        // Card number, sequence, expiry and chip serial are copied here with the same steps that
        // onRequestOnline repeats, so a change to one should be mirrored in the other.
        brushCalorie.setCardNo(transinfo.getCardNo());
        brushCalorie.setAf064("");
        String cardSer = transinfo.getCardSequenceNumber();
        // getCardSequenceNumber must not return null here, since length() is called directly.
        // Short values are left-padded to three digits: "5" becomes "005" and "12" becomes "012".
        // An empty string or one of three or more characters is kept as is.
        if(cardSer.length() == 2){
        	cardSer = "0"+cardSer;
        }else if(cardSer.length() ==1){
        	cardSer = "00"+cardSer;
        }
        brushCalorie.setCardSeq(cardSer);
        String cardValidData = transinfo.getCardExpirationDate();
        //截取有效期
        if(cardValidData != null&&cardValidData.length()>=4){
        	cardValidData = cardValidData.substring(0, 4);
        }
        brushCalorie.setCardValid(cardValidData);
        byte[] serialNum = transinfo.getChipSerialNo();
        // The serial is stored as a hex string, and only when the chip reports one; otherwise any
        // earlier value on the DTO stays.
        if (serialNum != null) {
            String str = StringTools.byteToHexString(serialNum);
            brushCalorie.setSerialno(str);

        }
    }

    @Override
    public void onError(EmvTransController controller, Exception e) {
        AppLog.i(TAG, "emv交易失败");
        
        // The toast is shown on the UI thread; this callback thread may have no Looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AppToast.showLongText(mContext,"读卡失败,请重试");
            }
        });
    }

    /**
     * IC卡降级
     */
    @Override
    public void onFallback(EmvTransInfo transinfo) throws Exception {
        AppLog.i(TAG, "交易降级");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AppToast.showShortText(mContext,"交易降级");
            }
        });
    }

    @Override
    public void onRequestOnline(EmvTransController emvTransController, EmvTransInfo transinfo) throws Exception {
        AppLog.i(TAG, "开启联机交易：");

        AppLog.i(TAG, ">>>>请求在线交易处理");
        AppLog.i(TAG, ">>>>卡序列号:" + transinfo.getCardSequenceNumber());

        AppLog.i(TAG, new StringBuilder().append(">>>>二磁等效信息:")
                .append(transinfo.getTrack_2_eqv_data() == null ? "无返回" :
                        "长度" + transinfo.getTrack_2_eqv_data().length).toString());
        byte[] trackData = transinfo.getTrack_2_eqv_data();

        // Track data comes from the reader's controller, not from transinfo; the trackData read
        // just above is not what gets stored.
        SwipResult result = this.connected_device.getController().getTrackText(1);

        byte[] snData = result.getSecondTrackData();


        if (result.getSecondTrackData() != null) {
            // The bytes become a String through the platform default charset; each track is set
            // only when present.
            String str = new String(result.getSecondTrackData());
            AppLog.i(TAG, "二磁道加密数据长度：" + str.length());
            brushCalorie.setTwoTrack(str);
        }

        if (result.getThirdTrackData() != null) {
            String str = new String(result.getThirdTrackData());
            AppLog.i(TAG, "三磁道加密数据长度：" + str.length());
            brushCalorie.setThreeTrack(str);
        }
        brushCalorie.setCardNo(transinfo.getCardNo());
        brushCalorie.setAf064("");
        String cardSer = transinfo.getCardSequenceNumber();
        if(cardSer.length() == 2){
        	cardSer = "0"+cardSer;
        }else if(cardSer.length() ==1){
        	cardSer = "00"+cardSer;
        }
        brushCalorie.setCardSeq(cardSer);
        String cardValidData = transinfo.getCardExpirationDate();
        //截取有效期
        if(cardValidData != null&&cardValidData.length()>=4){
        	cardValidData = cardValidData.substring(0, 4);
        }
        brushCalorie.setCardValid(cardValidData);
        byte[] serialNum = transinfo.getChipSerialNo();
        if (serialNum != null) {
            String str = StringTools.byteToHexString(serialNum);
            brushCalorie.setSerialno(str);
        }
        // Builds the TLV package from the tag list and stores it as a hex string in IcRecord.
        // pack() is called twice, once for the log and once for the stored value.
        TLVPackage tlvp = transinfo.setExternalInfoPackage(L_55TAGS);
        AppLog.i(TAG, ">>>>55域打包集合:" + ISOUtils.hexString(tlvp.pack()));
        brushCalorie.setIcRecord(ISOUtils.hexString(tlvp.pack()));
    }

    /**
     * 暂不支持
     */
    @Override
    public void onRequestPinEntry(EmvTransController controller, EmvTransInfo cardinfo) throws Exception {

        AppLog.i(TAG, "错误的事件返回，不可能要求密码输入！");
        // post only queues the toast, so cancelEmv below runs without waiting for it to appear.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AppToast.showShortText(mContext,"错误的事件返回，不可能要求密码输入！");
            }
        });
        // Stops the EMV flow, because this listener has no PIN step to answer with.
        controller.cancelEmv();
    }

    /**
     * 暂不支持
     */
    @Override
    public void onRequestSelectApplication(EmvTransController controller, EmvTransInfo cardinfo)
            throws Exception {

        AppLog.i(TAG, "错误的事件返回，不可能要求应用选择！");

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AppToast.showShortText(mContext,"错误的事件返回，不可能要求应用选择");
            }
        });
        // Same pattern as the PIN request: toast, then cancel.
        controller.cancelEmv();
    }

    /**
     * 暂不支持
     */
    @Override
    public void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo cardinfo)
            throws Exception {
        AppLog.i(TAG, "错误的事件返回，不可能要求交易确认！");


        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AppToast.showShortText(mContext,"错误的事件返回，不可能要求交易确认！");
            }
        });
        // Same pattern again: no confirmation step exists, so the transaction is cancelled.
        controller.cancelEmv();
    }

    @Override
    public void onOpenCardreaderCanceled() {
        AppLog.i(TAG, "用户撤销刷卡操作！");


        // Only informs the user; no DTO field is changed on cancellation.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AppToast.showShortText(mContext,"你已经取消刷卡");
            }
        });

    }

	/*
	磁条卡刷卡的操作
     */
    @Override
    public void onSwipMagneticCard(SwipResult result, BigDecimal amount,int type) {

        AppLog.i(TAG, "磁条卡开始");
        // Forwards to the three-argument startSwipTransfer, which does all of the DTO writing.
        startSwipTransfer( result,  amount, type) ;

    }
    
    /**
     * 刷磁卡操作,记录有效期和磁道数据
     */
    public void  startSwipTransfer(
        SwipResult result, BigDecimal amount, int type) {
           //获取返回的磁道数据
           byte[] snData = result.getSecondTrackData();
           byte[] threeData = result.getThirdTrackData();
           // A null expiry becomes "" and a longer one is cut to four characters, e.g. "2512" from
           // "251231", so setCardValid never gets null on this path.
           String validDate = result.getValidDate();
           if(validDate !=null && validDate.length()>=4){
           	validDate = validDate.substring(0, 4);
           }
           // Missing tracks are stored as empty strings here, unlike onRequestOnline, which leaves
           // the DTO field untouched.
           String twoData = "";
           if(validDate == null){
        	   validDate = "";
           }
           //转化成字符串
           if (snData != null) {
               String str = new String(snData);
                AppLog.i(TAG, "二磁道加密--startSwipTransfer3 长度" + str.length());
                twoData = str;
           }
           
           //三磁道数据
           String threeTrackData = "";
           if (threeData != null) {
               String str = new String(threeData);
               AppLog.i(TAG, "三磁道加密 长度" + str.length());
               threeTrackData = str;
           }
           brushCalorie.setCardValid(validDate);
           
           brushCalorie.setAf064("");
           brushCalorie.setThreeTrack(threeTrackData);
           brushCalorie.setTwoTrack(twoData);
           // getAccount() must be non-null; a swipe result without an account would throw here,
           // after the other fields are already set.
           brushCalorie.setCardNo(result.getAccount().getAcctNo());
        
    }

    /**
     * Unlike the three-argument overload, this one turns track bytes into hex and passes them
     * through StringTools.decode, and it does not set the expiry.
     */
    public void startSwipTransfer(SwipResult swipResult) {
    	//获取返回的磁道数据
       byte[] snData = swipResult.getSecondTrackData();
       byte[] threeData = swipResult.getThirdTrackData();
       
       //转化成字符串
       String twoData ="";
       if (snData != null) {
           String str = StringTools.decode(StringTools.byteToHexString(snData));
            AppLog.i(TAG, "二磁道加密--startSwipTransfer 长度" + str.length());
            twoData = str;
       }
       
       //三磁道数据
       String threeStr = "";
       // A missing third track is stored as "" and clears any earlier value.
       if (threeData != null) {
          String str = StringTools.decode(StringTools.byteToHexString(threeData));
           AppLog.i(TAG, "二磁道加密 长度" + str.length());
           threeStr = str;
       }
       
       brushCalorie.setAf064("");
       brushCalorie.setThreeTrack(threeStr);
       brushCalorie.setTwoTrack(twoData);
       // As in the other overload, getAccount() must be non-null and is read last, so the track
       // fields are already written if it fails.
       brushCalorie.setCardNo(swipResult.getAccount().getAcctNo());
   }
}
