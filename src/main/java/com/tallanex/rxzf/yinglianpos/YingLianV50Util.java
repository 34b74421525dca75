/*
 * Drives a terminal through the handler-based V50SDK. Every SDK call is given mHandler, and the
 * terminal reports progress and results as Message codes that the handler dispatches. The init
 * success code triggers getSn, and the serial code stores the serial on the DTO and requests the
 * bind. swipOrInsertCard either loads a PIN key, whose success code starts the read, or starts the
 * read directly; the card-data codes then fill the DTO and pass it to toSignActivity. The amount
 * waits in mCach between the key load and its success code.
 */
package com.tallanex.rxzf.yinglianpos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cbapay.bean.V50ICCardBean;
import com.cbapay.bean.V50MagneticCardBean;
import com.cbapay.main.V50SDK;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.tallanex.rxzf.newland.utils.PosMainInterface;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;

import java.io.IOException;

public class YingLianV50Util implements YingLianUtil {

	private Activity mContext;
	private PosMainInterface me11Interface;
	BrushCalorieOfConsumptionRequestDTO brushCalorie = null;
	/**
	 * This holds the amount saved by swipOrInsertCard only when a PIN key is set, so the handler
	 * can read it once the key load succeeds. The no-key path passes the amount directly and
	 * leaves this field unchanged.
	 */
	private String mCach;

	public YingLianV50Util(Activity mContext,
			PosMainInterface me11Interface,
			BrushCalorieOfConsumptionRequestDTO brushCalorie) {
		this.mContext = mContext;
		this.me11Interface = me11Interface;
		this.brushCalorie = brushCalorie;
	}

	@Override
	public void init() {
		HProgress.prompt(mContext, "初始化设备中...");
		try {

			V50SDK.init(mHandler, mContext, Tools.socket);

		} catch (Exception e) {
			AppToast.showShortText(mContext, "c70初始化失败,请重试");
			mContext.finish();
		}
	}

	@Override
	public void exitV50() {
		if (Tools.socket != null) {
			try {
				// Any pending card wait is stopped before the shared socket is closed. An
				// IOException on close is printed and otherwise ignored.
				V50SDK.cancelWaitForCard(mHandler);
				Tools.socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setPinKey(final String pinKey) {
		// A null key still reaches the SDK; this check only decides whether to log.
		if(pinKey!=null) {
			AppLog.i("YingLianV50Util ", "pinkey已获取");
		}
		try {

			V50SDK.setPinKey(pinKey, mHandler);
		} catch (Exception e) {
			AppToast.showShortText(mContext, "c70设置密钥失败,请重试");
			mContext.finish();
		}
	}

	public void getSn() {
		try {
			V50SDK.getSN(mHandler);
		} catch (Exception e) {
			AppToast.showShortText(mContext, "c70获取sn号失败,请重试");
			mContext.finish();
		}
	}

	// 这是需要 回调的handler
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		// The handler comes from the no-argument Handler constructor, so messages run on the
		// looper of the thread that built this object. Each code updates the prompt, advances the
		// flow or finishes the activity, and unlisted codes are ignored.
		public void handleMessage(android.os.Message msg) {

			final Object obj = msg.obj;
			switch (msg.what) {

			case 1000:
				HProgress.prompt(mContext, "初始化设备成功");
				AppLog.i("YingLianV50Util", "v50初始化设备成功");
				// 获取SN号
				getSn();
				break;

			// Codes 1012, 1009 and 1006 each finish the activity. Only 1009 and 1006 dismiss the
			// prompt first, and 1006 also toasts the message object.
			case 1012:
				mContext.finish();
				break;

			case 1002:
				HProgress.prompt(mContext, "正在更新 ");
				Log.d("xuetao", "正在更新");
				break;

			case 1003:
				HProgress.prompt(mContext, "更新完毕 ");
				break;

			case 1007:
				HProgress.prompt(mContext, "请刷卡或插入ICC卡");
				break;

			case 1008:
				HProgress.prompt(mContext, "请在pos上输入密码");
				break;

			case 1011:

				// The message object for this code is cast to String and used as the serial number
				// for the DTO and the bind request.
				String sn = (String) obj;
				brushCalorie.setSn(sn);
				me11Interface.requestPosBind(1, sn);

				break;

			case 10000:
				AppLog.i("YingLianV50Util", "设置pin成功");
				// This uses the amount saved in mCach, because the key load was started without
				// it.
				swingCard(mCach);

				break;
			case 10001:
				AppLog.i("YingLianV50Util", "设置pin失败");
				// A failed key load only logs, so no card read starts.
				break;
			case 1004:
				// 磁条卡的卡信息
				V50MagneticCardBean magCard = (V50MagneticCardBean) obj;
				// For magnetic-card data, fields missing from the bean keep whatever the DTO
				// already held, while the IC record and card sequence are always blanked.
				if (magCard.getCardNo() != null && !"".equals(magCard.getCardNo())) {
					String accountNo = magCard.getCardNo();
					brushCalorie.setCardNo(accountNo);
					AppLog.i("银行卡号", "已获取");
				}
				if (magCard.getExpireDate() != null
						&& !"".equals(magCard.getExpireDate())) {
					String cardValid = magCard.getExpireDate();
					brushCalorie.setCardValid(cardValid);
					AppLog.i("银行卡有效期:", "已获取");
				}
				if (magCard.getPin() != null && !"".equals(magCard.getPin())) {
					String pin = magCard.getPin();
					// The fixed safety-control value is paired with a PIN. Without a PIN both
					// fields are cleared, so no earlier PIN survives.
					brushCalorie.setSafetyControl("2600000000000000");
					brushCalorie.setPassword(pin);
					AppLog.i("密码pin", "已获取");
				}
				if (magCard.getPin() == null || "".equals(magCard.getPin())) {
					brushCalorie.setSafetyControl("");
					brushCalorie.setPassword("");
				}
				if (magCard.getTrackTwo() != null
						&& !"".equals(magCard.getTrackTwo())) {
					String track2 = magCard.getTrackTwo();
					brushCalorie.setTwoTrack(track2);
					AppLog.i("二磁道:", "已获取");
				}
				if (magCard.getTrackThree() != null
						&& !"".equals(magCard.getTrackThree())) {
					String track3 = magCard.getTrackThree();
					brushCalorie.setThreeTrack(track3);
					AppLog.i("三磁道:", "已获取");
				}
				brushCalorie.setIcRecord("");
				brushCalorie.setCardSeq("");

				brushCalorie.setAf064("");
				me11Interface.toSignActivity(brushCalorie);

				break;
			case 1005:
				// IC卡的卡信息
				V50ICCardBean card = (V50ICCardBean) obj;
				// IC data fills the same fields as the magnetic path except track three, and adds
				// field 55 and the card sequence.
				if (card.getCardNo() != null && !"".equals(card.getCardNo())) {
					String accountNo = card.getCardNo();
					brushCalorie.setCardNo(accountNo);
					AppLog.i("银行卡号", "已获取");
				}
				if (card.getExpireDate() != null
						&& !"".equals(card.getExpireDate())) {
					String cardValid = card.getExpireDate();
					brushCalorie.setCardValid(cardValid);
					AppLog.i("银行卡有效期:", "已获取");
				}
				if (card.getPin() != null && !"".equals(card.getPin())) {
					String pin = card.getPin();
					brushCalorie.setSafetyControl("2600000000000000");
					brushCalorie.setPassword(pin);
					AppLog.i("密码pin", "已获取");
				}
				if (card.getPin() == null || "".equals(card.getPin())) {
					brushCalorie.setSafetyControl("");
					brushCalorie.setPassword("");
				}
				if (card.getTrackTwo() != null
						&& !"".equals(card.getTrackTwo())) {
					String track2 = card.getTrackTwo();
					brushCalorie.setTwoTrack(track2);
					AppLog.i("二磁道:", "已获取");
				}
				if (card.getData55() != null && !"".equals(card.getData55())) {
					String ic55 = card.getData55();
					brushCalorie.setIcRecord(ic55);
					AppLog.i("55域：", ic55);
				}
				if (card.getData23() != null && !"".equals(card.getData23())) {
					String icCard23 = card.getData23();

					// Only values longer than three characters are used, minus their first
					// character: "0001" gives "001". Shorter values leave the sequence as it was.
					if (icCard23.length() > 3) {
						String cardPsn = icCard23.substring(1);
						brushCalorie.setCardSeq(cardPsn);
						AppLog.i("卡片序列号:", cardPsn);
					}
				}

				brushCalorie.setAf064("");
				// Neither card path dismisses the progress prompt before the handoff.
				me11Interface.toSignActivity(brushCalorie);

				break;

			case 1009:
				HProgress.dismiss();
				mContext.finish();
				break;

			case 1006:// 失败
				HProgress.dismiss();
				Toast.makeText(mContext, "刷卡失败:" + msg.obj, Toast.LENGTH_LONG)
						.show();
				mContext.finish();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void swipOrInsertCard(final String cach, final String pinKey,
			final String compid) {
		if (pinKey != null) {
			mCach=cach;
			setPinKey(pinKey);
		} else {
			swingCard(cach);
		}
	}

	public void swingCard(final String cach) {
		// A null or empty amount is sent as "0.00"; otherwise it is converted by
		// FormatTools.changeY2F. startPOS reports progress and card data through mHandler rather
		// than returning them.
		String money = "0.00";
		if (cach != null && !"".equals(cach)) {
			money = FormatTools.changeY2F(cach, false);
		}
		try {
			V50SDK.startPOS(mHandler, money);
		} catch (Exception e) {
			AppToast.showShortText(mContext, "c70获取卡信息失败,请重试");
			mContext.finish();
		}
	}

}
