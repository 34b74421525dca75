package com.example.listener;

import android.widget.ExpandableListView;

import com.example.controller.DeviceController;
import com.example.mainapp.MainActivity;
import com.example.resources.AbstractDevice;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.tallanex.rxzf.utils.StringTools;
import com.zenrebex.anf01.lib.util.DES3Utils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * 指令列表子项点击的工厂基类。子类按分组和位置把点击分给 doXxx；每个 doXxx 在后台线程对刷卡器执行一条指令，
 * 结果显示在 MainActivity。控制器没有的指令显示“不支持”。
 */
public abstract class AbstractChildClickListenerFactory {
	/** 演示用的工作密钥 */
	private static final byte[] PIN_KEY = StringTools.hexStringToBytes("0123456789ABCDEFFEDCBA9876543210");
	private static final byte[] MAC_KEY = StringTools.hexStringToBytes("1032547698BADCFE");
	protected final AbstractDevice device;
	protected final MainActivity mainActivity;
	protected final ExpandableListView expandableListView;

	public AbstractChildClickListenerFactory(AbstractDevice device, MainActivity mainActivity, ExpandableListView list) {
		this.device = device;
		this.mainActivity = mainActivity;
		this.expandableListView = list;
	}

	public abstract ExpandableListView.OnChildClickListener getChildClickListener();

	protected boolean isControllerAlive() {
		return device.isControllerAlive();
	}

	private interface Command {
		void run(DeviceController controller) throws Exception;
	}

	private void run(final Command command) {
		new Thread(() -> {
			try {
				command.run(device.getController());
			} catch (Exception e) {
				show("执行失败：" + e.getMessage(), 1);
			}
		}).start();
	}

	private void show(String msg, int level) {
		mainActivity.appendInteractiveInfoAndShow(msg, level);
	}

	private void unsupported() {
		show("该设备不支持此指令", 2);
	}

	/** 校验值：密钥加密8字节0的前4字节 */
	private static byte[] checkValue(byte[] key) {
		return Arrays.copyOf(DES3Utils.crypt(true, key, new byte[8]), 4);
	}

	private void transfer(final OpenCardType... types) {
		run(c -> c.startTransfer(mainActivity, types, "请刷卡或插卡", new BigDecimal("0.01"), 60, TimeUnit.SECONDS,
				CardRule.ALLOW_LOWER, new TransferListener() {
					@Override
					public void onSwipMagneticCard(SwipResult result, BigDecimal amount, int type) {
						show("磁条卡 " + result.getAccount().getAcctNo() + " 有效期 " + result.getValidDate(), 0);
					}

					@Override
					public void onRequestOnline(EmvTransController controller, EmvTransInfo info) {
						show("IC卡 " + info.getCardNo() + " 请求联机", 0);
					}

					@Override
					public void onEmvFinished(boolean succeed, EmvTransInfo info) {
						show(succeed ? "交易完成" : "交易失败", succeed ? 0 : 1);
					}

					@Override
					public void onQpbocFinished(EmvTransInfo info) {
						show("非接交易完成", 0);
					}

					@Override
					public void onError(EmvTransController controller, Exception e) {
						show("读卡失败：" + e.getMessage(), 1);
					}

					@Override
					public void onFallback(EmvTransInfo info) {
						show("交易降级，请刷卡", 2);
					}

					@Override
					public void onRequestPinEntry(EmvTransController controller, EmvTransInfo info) {
						show("请输入密码", 0);
					}

					@Override
					public void onRequestSelectApplication(EmvTransController controller, EmvTransInfo info) {
						show("请选择应用", 0);
					}

					@Override
					public void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo info) {
						show("请确认交易", 0);
					}

					@Override
					public void onOpenCardreaderCanceled() {
						show("已取消读卡", 2);
					}
				}));
	}

	protected void doFetchDeviceInfo() {
		run(c -> show("设备序列号：" + c.getDeviceInfo().getCSN(), 0));
	}

	protected void doFetchDeviceInfoMe11() {
		doFetchDeviceInfo();
	}

	protected void doLoadWorkkey() {
		run(c -> {
			c.updateWorkingKey(WorkingKeyType.PININPUT, PIN_KEY, checkValue(PIN_KEY));
			c.updateWorkingKey(WorkingKeyType.MAC, MAC_KEY, checkValue(MAC_KEY));
			show("工作密钥已装载", 0);
		});
	}

	protected void doLoadWorkkeyMe11() {
		doLoadWorkkey();
	}

	protected void doOpenCardreader() {
		transfer(OpenCardType.SWIPER, OpenCardType.ICCARD, OpenCardType.NCCARD);
	}

	protected void doOpenCardreaderMe11() {
		doOpenCardreader();
	}

	protected void doStartPboc() {
		transfer(OpenCardType.ICCARD);
	}

	protected void doGetMagneticInfo() {
		run(c -> show("二磁道：" + new String(c.getTrackText(2).getSecondTrackData()), 0));
	}

	protected void doAddAid() { unsupported(); }
	protected void doAddPubKey() { unsupported(); }
	protected void doAddRecord() { unsupported(); }
	protected void doCaclMac() { unsupported(); }
	protected void doCall() { unsupported(); }
	protected void doClearScreen() { unsupported(); }
	protected void doDecrypt() { unsupported(); }
	protected void doDelAid() { unsupported(); }
	protected void doDelPubKey() { unsupported(); }
	protected void doEncryption() { unsupported(); }
	protected void doFetchRecord() { unsupported(); }
	protected void doFetchRecordCount() { unsupported(); }
	protected void doGetParameter() { unsupported(); }
	protected void doIcState() { unsupported(); }
	protected void doInitializeRecord() { unsupported(); }
	protected void doInputPwd() { unsupported(); }
	protected void doLoadKsn() { unsupported(); }
	protected void doLoadMainKey() { unsupported(); }
	protected void doLoadMainKeyMe11() { unsupported(); }
	protected void doLoadPk() { unsupported(); }
	protected void doPowerOff() { unsupported(); }
	protected void doPowerOn() { unsupported(); }
	protected void doPrintBitmap() { unsupported(); }
	protected void doPrintScript() { unsupported(); }
	protected void doPrintStr() { unsupported(); }
	protected void doQcAuthenticateByExtendKey() { unsupported(); }
	protected void doQcAuthenticateByLoadedKey() { unsupported(); }
	protected void doQcCall() { unsupported(); }
	protected void doQcDecrementOperation() { unsupported(); }
	protected void doQcIncrementOperation() { unsupported(); }
	protected void doQcLoadKey() { unsupported(); }
	protected void doQcPowerOff() { unsupported(); }
	protected void doQcReadDataBlock() { unsupported(); }
	protected void doQcSearchPowerOn() { unsupported(); }
	protected void doQcStoreKey() { unsupported(); }
	protected void doQcWriteDataBlock() { unsupported(); }
	protected void doSelectFirmware() { unsupported(); }
	protected void doSetParameter() { unsupported(); }
	protected void doSetTerminalProp() { unsupported(); }
	protected void doUpdateFirmware() { unsupported(); }
	protected void doUpdateRecord() { unsupported(); }
}
