/*
 * Drives a card terminal through the callback-based V50SSDK API for a consumption payment. init
 * opens the device over the shared Tools.socket, and its success callback reads the serial number,
 * stores it on the request DTO and asks the host to bind the terminal. swipOrInsertCard then
 * either loads a PIN key, whose success callback starts the card read, or starts the read
 * directly. The card-read callback copies card fields into the same DTO and hands it to
 * toSignActivity. Exceptions thrown by SDK calls show a toast and finish the activity.
 */
package com.tallanex.rxzf.yinglianpos;

import android.app.Activity;

import com.cbapay.bean.V50S_EConsumeBean;
import com.cbapay.main.V50SSDK;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.tallanex.rxzf.newland.utils.PosMainInterface;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;

import java.io.IOException;

public class YingLianV50SeUtil implements YingLianUtil {

	private static final String TAG = "YingLianV50SeUtil";
	/**
	 * The request DTO is filled in place by the serial-number and card-read callbacks, and this
	 * same object is later passed to toSignActivity, so the caller sees every field written here.
	 */
	BrushCalorieOfConsumptionRequestDTO brushCalorie = null;
	private Activity mContext;
	private PosMainInterface me11Interface;

	public YingLianV50SeUtil(Activity mContext,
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
			// The init result arrives asynchronously through the callback. The try only covers
			// exceptions thrown while starting the call, and those finish the activity just as
			// onFail does.
			V50SSDK.init(new V50SSDK.InitCallBack() {

				@Override
				public void onSuccess() {
					// Success chains straight into getSn, so the serial read and bind request
					// follow every successful init. The progress prompt is left showing here.
					HProgress.prompt(mContext, "初始化设备成功");

					AppLog.i(TAG, "v50se初始化设备成功");

					// 获取SN号
					getSn();
				}

				@Override
				public void onFail(String msg) {
					AppLog.i(TAG, "v50se初始化设备失败");
					HProgress.dismiss();
					AppToast.showShortText(mContext, "c70初始化失败,请重试");
					mContext.finish();

				}
			}, mContext, false, Tools.socket);

		} catch (Exception e) {
			AppToast.showShortText(mContext, "c70初始化失败,请重试");
			mContext.finish();
		}
	}

	@Override
	public void exitV50() {
		// This is skipped when no socket was set. The cancel request is issued before the socket
		// is closed, and its callback only logs; an IOException from close is printed and
		// otherwise ignored.
		if (Tools.socket != null) {
			try {
				V50SSDK.cancelOperation(new V50SSDK.CancelCallBack() {

					@Override
					public void onSuccess() {
						AppLog.i(TAG, "v50set退出成功");
					}
				});
				Tools.socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This loads the PIN key into the terminal and starts the card read with the amount cach only
	 * on success. A reported failure just logs, so no read starts and the prompt stays as it was.
	 */
	public void setPinKey(final String cach, final String pinKey,
			final String compid) {

		try {
			V50SSDK.setPinKey(pinKey, new V50SSDK.SetPinkeyCallBack() {

				@Override
				public void onSuccess() {
					AppLog.i(TAG, "2016 v50se设置pin成功");
					swingCard(cach);
				}

				@Override
				public void onFail() {
					AppLog.i(TAG, " 2016 v50se设置pin失败");
				}
			});
		} catch (Exception e) {
			AppToast.showShortText(mContext, "c70设置密钥失败,请重试");
			mContext.finish();
		}
	}

	public void getSn() {
		try {
			// On success the serial is written into the DTO and passed to requestPosBind with 1. A
			// reported failure only logs.
			V50SSDK.getSN(new V50SSDK.CpuIdCallBack() {

				@Override
				public void onSuccess(String sn) {

					AppLog.i(TAG, "v50se获取sn成功" + sn);
					brushCalorie.setSn(sn);
					me11Interface.requestPosBind(1, sn);
				}

				@Override
				public void onFail(String msg) {
					AppLog.i(TAG, "v50se获取sn失败");
				}
			});
		} catch (Exception e) {
			AppToast.showShortText(mContext, "c70获取sn号失败,请重试");
			mContext.finish();
		}
	}

	@Override
	public void swipOrInsertCard(final String cach, final String pinKey,
			final String compid) {
		// A non-null key, even an empty one, goes through setPinKey first, and the read starts
		// from its success callback. A null key goes straight to the read.
		if (pinKey != null) {
			setPinKey(cach, pinKey, compid);
		} else {
			swingCard(cach);
		}
	}

	public void swingCard(final String cach) {
		HProgress.prompt(mContext, "请刷卡并按POS机上提示操作");
		try {
			// The SDK call runs on a new thread, so exceptions it throws are handled by the inner
			// catch. The outer catch only sees failures in creating or starting the thread.
			new Thread(new Runnable() {
				public void run() {
					// A null or empty amount is sent as "0.00"; otherwise cach is converted by
					// FormatTools.changeY2F before it reaches the SDK.
					String money = "0.00";
					if (cach != null && !"".equals(cach)) {
						money = FormatTools.changeY2F(cach, false);
					}

					try {
					V50SSDK.swingCard(new V50SSDK.SwingCardCallBack() {

						@Override
						public void onSuccess(V50S_EConsumeBean bean) {
							// IC reads copy field 55 and the card sequence but no track three. The
							// else branch blanks those two IC fields and copies track three
							// instead.
							if (Boolean.valueOf(bean.isICCard())) {
								if (bean.getCardno() != null
										&& !"".equals(bean.getCardno())) {
									String accountNo = bean.getCardno();
									brushCalorie.setCardNo(accountNo);
									AppLog.i("银行卡号2016", "已获取");
								}
								if (bean.getExpireDate() != null
										&& !"".equals(bean.getExpireDate())) {
									String cardValid = bean.getExpireDate();
									brushCalorie.setCardValid(cardValid);
									AppLog.i("银行卡有效期2016:", "已获取");
								}

								if (bean.getCiphertextPass() != null
										&& !"".equals(bean.getCiphertextPass())) {
									String pin = bean.getCiphertextPass();
									// The fixed safety-control value is paired with an encrypted
									// PIN. When there is no PIN, both fields are blanked just
									// below, so a PIN from an earlier read on the same DTO never
									// carries over.
									brushCalorie.setSafetyControl("2600000000000000");
									brushCalorie.setPassword(pin);
									AppLog.i("密码pin2016", "已获取");
								}
								if (bean.getCiphertextPass() == null
										|| "".equals(bean.getCiphertextPass())) {
									brushCalorie.setSafetyControl("");
									brushCalorie.setPassword("");
								}

								if (bean.getCardTwoData() != null
										&& !"".equals(bean.getCardTwoData())) {
									String track2 = bean.getCardTwoData();
									brushCalorie.setTwoTrack(track2);
									AppLog.i("二磁道:2016", "已获取");
								}

								if (bean.getIc_data55() != null
										&& !"".equals(bean.getIc_data55())) {
									String ic55 = bean.getIc_data55();
									brushCalorie.setIcRecord(ic55);
									AppLog.i("55域：2016", ic55);
								}
								if (bean.getIc_data23() != null
										&& !"".equals(bean.getIc_data23())) {
									String icCard23 = bean.getIc_data23();

									// Only values longer than three characters are used, with the
									// first character dropped: "0001" becomes "001". Shorter
									// values leave the card sequence as it was.
									if (icCard23.length() > 3) {
										String cardPsn = icCard23.substring(1);
										brushCalorie.setCardSeq(cardPsn);
										AppLog.i("卡片序列号:2016", cardPsn);
									}
								}
							} else {
								brushCalorie.setIcRecord("");
								brushCalorie.setCardSeq("");
								if (bean.getCardno() != null
										&& !"".equals(bean.getCardno())) {
									String accountNo = bean.getCardno();
									brushCalorie.setCardNo(accountNo);
									AppLog.i("银行卡号", "已获取");
								}
								if (bean.getExpireDate() != null
										&& !"".equals(bean.getExpireDate())) {
									String cardValid = bean.getExpireDate();
									brushCalorie.setCardValid(cardValid);
									AppLog.i("银行卡有效期:", "已获取");
								}
								if (bean.getCiphertextPass() != null
										&& !"".equals(bean.getCiphertextPass())) {
									String pin = bean.getCiphertextPass();
									brushCalorie.setSafetyControl("2600000000000000");
									brushCalorie.setPassword(pin);
									AppLog.i("密码pin", "已获取");
								}
								if (bean.getCiphertextPass() == null
										|| "".equals(bean.getCiphertextPass())) {
									brushCalorie.setSafetyControl("");
									brushCalorie.setPassword("");
								}
								if (bean.getCardTwoData() != null
										&& !"".equals(bean.getCardTwoData())) {
									String track2 = bean.getCardTwoData();
									brushCalorie.setTwoTrack(track2);
									AppLog.i("二磁道:", "已获取");
								}
								if (bean.getCardThreeData() != null
										&& !"".equals(bean.getCardThreeData())) {
									String track3 = bean.getCardThreeData();
									brushCalorie.setThreeTrack(track3);
									AppLog.i("三磁道:", "已获取");
								}
							}

							// Both card paths end here: Af064 is cleared, the prompt is dismissed
							// and the filled DTO is handed to toSignActivity.
							brushCalorie.setAf064("");
							HProgress.dismiss();
							me11Interface.toSignActivity(brushCalorie);

						}

						@Override
						public void onFail(String msg) {
							// Failure and cancel only show a toast. The activity stays open, and
							// the progress prompt is not dismissed here.
							AppLog.i(TAG, "2016刷卡失败");
							AppToast.showShortText(mContext, "c70获取卡信息失败,请重试");

						}

						@Override
						public void onCancel() {
							AppLog.i(TAG, "2016刷卡失败");
							AppToast.showShortText(mContext, "c70刷卡取消");
						}
					}, money);
					} catch (Exception e) {
						// This catch runs on the worker thread, so the prompt, toast and finish
						// are posted to the activity's UI thread.
						mContext.runOnUiThread(new Runnable() {
							public void run() {
								HProgress.dismiss();
								AppToast.showShortText(mContext, "c70获取卡信息失败,请重试");
								mContext.finish();
							}
						});
					}

				}
			})

			.start();
		} catch (Exception e) {
			AppToast.showShortText(mContext, "c70获取卡信息失败,请重试");
			mContext.finish();
		}
	}

}
