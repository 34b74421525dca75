package com.example.listener;

import android.os.AsyncTask;
import android.widget.ExpandableListView;

import com.example.controller.DeviceController;
import com.example.mainapp.MainActivity;
import com.example.optimize.ListSelectDialog;
import com.example.resources.AbstractDevice;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.tallanex.rxzf.utils.QrCodeUtils;
import com.tallanex.rxzf.utils.StringTools;
import com.zenrebex.anf01.lib.util.DES3Utils;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 指令列表子项点击的工厂基类。子类按分组和位置把点击分给 doXxx；每个 doXxx 在后台线程对刷卡器执行一条指令，
 * 读卡器的应答显示在 MainActivity。MAC、加密、打印、存储记录和写块用 MainActivity 输入框里的数据。
 */
public abstract class AbstractChildClickListenerFactory {
	/** 演示用的密钥：主密钥（测试终端共用的主密钥）和它保护的工作密钥 */
	private static final byte[] MAIN_KEY = StringTools.hexStringToBytes("0123456789ABCDEFFEDCBA9876543210");
	private static final byte[] PIN_KEY = StringTools.hexStringToBytes("FEDCBA98765432100123456789ABCDEF");
	private static final byte[] MAC_KEY = StringTools.hexStringToBytes("1032547698BADCFE");
	private static final byte[] DATA_KEY = StringTools.hexStringToBytes("00112233445566778899AABBCCDDEEFF");
	private static final String KSN = "FFFF9876543210E00000";
	/** 演示用的 RSA 公钥（512位，指数3），既作主机公钥也作 CA 公钥 */
	private static final byte[] MODULUS = StringTools.hexStringToBytes("CFC46BAC74900DA5B32F1C7AE088B8098781547377F245008EE9894A"
			+ "3B27F9F4B28953B3928503712069065E339422412C37D444523E0673860F66B609CD775B");
	private static final byte[] EXPONENT = {3};
	private static final String RID = "A000000333", AID = "A000000333010101";
	private static final int CAPK_INDEX = 1;
	/** 选择 PSE、PPSE */
	private static final String SELECT_PSE = "00A404000E315041592E5359532E444446303100";
	private static final String SELECT_PPSE = "00A404000E325041592E5359532E444446303100";
	/** M1 卡：出厂 A 密钥，数据块和值块（扇区1） */
	private static final byte[] M1_KEY = StringTools.hexStringToBytes("FFFFFFFFFFFF");
	private static final int DATA_BLOCK = 4, VALUE_BLOCK = 5, VALUE_STEP = 100;
	protected final AbstractDevice device;
	protected final MainActivity mainActivity;
	protected final ExpandableListView expandableListView;
	private volatile byte[] lastCipher;
	private File firmware;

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
		AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
			try {
				command.run(device.getController());
			} catch (Exception e) {
				show("执行失败：" + e.getMessage(), 1);
			}
		});
	}

	/** 执行没有应答数据的指令，成功后显示 msg */
	private void run(final Command command, final String msg) {
		run(c -> {
			command.run(c);
			show(msg, 0);
		});
	}

	private void show(String msg, int level) {
		mainActivity.appendInteractiveInfoAndShow(msg, level);
	}

	private static String hex(byte[] b) {
		return StringTools.byteToHexString(b);
	}

	/** 去掉补的0 */
	private static String text(byte[] b) {
		return new String(b, StandardCharsets.UTF_8).replaceAll("\0+$", "");
	}

	private String data() {
		return mainActivity.getInputData();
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
		run(c -> {
			DeviceInfo info = c.getDeviceInfo();
			show("设备序列号：" + info.getCSN() + "，固件：" + info.getFirmwareVersion() + "，KSN：" + (info.getKSN() == null ? "未装载" : info.getKSN()), 0);
		});
	}

	protected void doFetchDeviceInfoMe11() {
		doFetchDeviceInfo();
	}

	protected void doLoadWorkkey() {
		run(c -> {
			c.updateWorkingKey(WorkingKeyType.PININPUT, DES3Utils.crypt(true, MAIN_KEY, PIN_KEY), checkValue(PIN_KEY));
			c.updateWorkingKey(WorkingKeyType.MAC, DES3Utils.crypt(true, MAIN_KEY, MAC_KEY), checkValue(MAC_KEY));
			c.updateWorkingKey(WorkingKeyType.DATAENCRYPT, DES3Utils.crypt(true, MAIN_KEY, DATA_KEY), checkValue(DATA_KEY));
			show("工作密钥已装载（PIN、MAC、数据）", 0);
		});
	}

	protected void doLoadWorkkeyMe11() {
		doLoadWorkkey();
	}

	protected void doOpenCardreader() {
		transfer(OpenCardType.SWIPER, OpenCardType.ICCARD, OpenCardType.NCCARD);
	}

	/** ME11 没有非接 */
	protected void doOpenCardreaderMe11() {
		transfer(OpenCardType.SWIPER, OpenCardType.ICCARD);
	}

	protected void doStartPboc() {
		transfer(OpenCardType.ICCARD);
	}

	protected void doGetMagneticInfo() {
		run(c -> show("二磁道：" + new String(c.getTrackText(2).getSecondTrackData()), 0));
	}

	protected void doLoadMainKey() {
		run(c -> show("主密钥已装载，读卡器校验值：" + hex(c.loadMainKey(MAIN_KEY, checkValue(MAIN_KEY))), 0));
	}

	protected void doLoadMainKeyMe11() {
		doLoadMainKey();
	}

	protected void doLoadKsn() {
		run(c -> {
			c.loadKsn(StringTools.hexStringToBytes(KSN));
			show("KSN已装载：" + c.getDeviceInfo().getKSN(), 0);
		});
	}

	protected void doLoadPk() {
		run(c -> show("公钥已装载，读卡器摘要：" + hex(c.loadPublicKey(MODULUS, EXPONENT)), 0));
	}

	protected void doAddPubKey() {
		run(c -> {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			sha1.update(StringTools.hexStringToBytes(RID));
			sha1.update((byte) CAPK_INDEX);
			sha1.update(MODULUS);
			int n = c.addCaPublicKey(RID, CAPK_INDEX, MODULUS, EXPONENT, sha1.digest(EXPONENT));
			show("CA公钥 " + RID + "-0" + CAPK_INDEX + " 已增加，读卡器共 " + n + " 个公钥", 0);
		});
	}

	protected void doDelPubKey() {
		run(c -> show("CA公钥 " + RID + "-0" + CAPK_INDEX + " 已删除，读卡器剩 " + c.deleteCaPublicKey(RID, CAPK_INDEX) + " 个公钥", 0));
	}

	protected void doAddAid() {
		run(c -> show("AID " + AID + " 已增加，读卡器共 " + c.addAid(AID) + " 个AID", 0));
	}

	protected void doDelAid() {
		run(c -> show("AID " + AID + " 已删除，读卡器剩 " + c.deleteAid(AID) + " 个AID", 0));
	}

	/** 交易属性：国家代码、货币代码、终端性能、终端类型 */
	protected void doSetTerminalProp() {
		Map<String, String> props = new LinkedHashMap<>();
		props.put("9F1A", "0156");
		props.put("5F2A", "0156");
		props.put("9F33", "E0E1C8");
		props.put("9F35", "22");
		setParameters(props);
	}

	/** 参数：商户号和终端号（输入框的数据） */
	protected void doSetParameter() {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("9F16", "898100012340001");
		params.put("9F1C", data());
		setParameters(params);
	}

	private void setParameters(final Map<String, String> params) {
		run(c -> {
			c.setParameters(params);
			show("已设置：" + c.getParameters(params.keySet().toArray(new String[0])), 0);
		});
	}

	protected void doGetParameter() {
		run(c -> show("读卡器参数：" + c.getParameters("9F16", "9F1C", "9F1A", "5F2A", "9F33", "9F35"), 0));
	}

	protected void doClearScreen() {
		run(c -> show("已撤销当前操作并清屏，原显示：" + c.clearScreen(), 0));
	}

	protected void doInputPwd() {
		run(c -> show("PIN块（密文）：" + hex(c.inputPin("请输入密码")), 0));
	}

	protected void doCaclMac() {
		final String data = data();
		run(c -> show("MAC（" + data + "）：" + hex(c.calcMac(data.getBytes(StandardCharsets.UTF_8))), 0));
	}

	protected void doEncryption() {
		final String data = data();
		run(c -> {
			lastCipher = c.encryptData(data.getBytes(StandardCharsets.UTF_8));
			show("密文（" + data + "）：" + hex(lastCipher), 0);
		});
	}

	/** 解密上次加密的密文 */
	protected void doDecrypt() {
		final byte[] cipher = lastCipher;
		if (cipher == null) {
			show("请先加密", 2);
			return;
		}
		run(c -> show("明文：" + text(c.decryptData(cipher)), 0));
	}

	/** 从固件目录选择固件文件 */
	protected void doSelectFirmware() {
		final File[] files = mainActivity.getFirmwareDir().listFiles(File::isFile);
		if (files == null || files.length == 0) {
			show("没有固件文件，请放到 " + mainActivity.getFirmwareDir(), 2);
			return;
		}
		String[] names = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			names[i] = files[i].getName();
		}
		new ListSelectDialog(mainActivity, "固件选择", names, (dialog, which) -> {
			firmware = files[which];
			show("已选择固件：" + firmware.getName(), 0);
		}).show();
	}

	/** 写入选择的固件，版本为文件名去掉扩展名 */
	protected void doUpdateFirmware() {
		final File file = firmware;
		if (file == null) {
			show("请先选择固件", 2);
			return;
		}
		run(c -> {
			long crc = c.updateFirmware(file.getName().replaceFirst("\\.[^.]*$", ""), Files.readAllBytes(file.toPath()));
			show("固件已更新为 " + c.getDeviceInfo().getFirmwareVersion() + "，CRC32：" + Long.toHexString(crc).toUpperCase(), 0);
		});
	}

	protected void doPrintStr() {
		final String data = data();
		run(c -> show("打印：\n" + c.print(data), 0));
	}

	/** 打印输入框数据的二维码 */
	protected void doPrintBitmap() {
		final String data = data();
		run(c -> show("打印：\n" + c.printBitmap(QrCodeUtils.Create2DCode(data, mainActivity, 0)), 0));
	}

	/** 打印签购单脚本 */
	protected void doPrintScript() {
		final String data = data();
		run(c -> show("打印：\n" + c.printScript("*text c 签购单\n*line\n*text l " + data + "\n*text r 金额：0.01\n*feedline 1"), 0));
	}

	protected void doIcState() {
		run(c -> show(c.isIcCardPresent() ? "卡槽有卡" : "卡槽无卡", 0));
	}

	protected void doPowerOn() {
		run(c -> show("IC卡已上电，ATR：" + hex(c.icPowerOn()), 0));
	}

	/** 选择 PSE */
	protected void doCall() {
		run(c -> show("IC卡应答：" + hex(c.icCall(StringTools.hexStringToBytes(SELECT_PSE))), 0));
	}

	protected void doPowerOff() {
		run(DeviceController::icPowerOff, "IC卡已下电");
	}

	protected void doQcSearchPowerOn() {
		run(c -> show("寻到非接卡，UID：" + hex(c.qcSearchPowerOn()), 0));
	}

	/** 选择 PPSE */
	protected void doQcCall() {
		run(c -> show("非接卡应答：" + hex(c.qcCall(StringTools.hexStringToBytes(SELECT_PPSE))), 0));
	}

	protected void doQcPowerOff() {
		run(DeviceController::qcPowerOff, "非接卡已下电");
	}

	protected void doQcStoreKey() {
		run(c -> c.qcStoreKey(0, M1_KEY), "M1密钥已存入密钥位0");
	}

	protected void doQcLoadKey() {
		run(c -> c.qcLoadKey(0), "已加载密钥位0的密钥");
	}

	protected void doQcAuthenticateByExtendKey() {
		run(c -> c.qcAuthenticate(DATA_BLOCK, M1_KEY), "扇区" + DATA_BLOCK / 4 + "外部密钥认证通过");
	}

	protected void doQcAuthenticateByLoadedKey() {
		run(c -> c.qcAuthenticateByLoadedKey(DATA_BLOCK), "扇区" + DATA_BLOCK / 4 + "加载密钥认证通过");
	}

	protected void doQcReadDataBlock() {
		run(c -> {
			byte[] b = c.qcReadBlock(DATA_BLOCK);
			show("块" + DATA_BLOCK + "：" + hex(b) + "（" + text(b) + "）", 0);
		});
	}

	/** 写入输入框的数据（UTF-8，16字节） */
	protected void doQcWriteDataBlock() {
		final byte[] b = Arrays.copyOf(data().getBytes(StandardCharsets.UTF_8), 16);
		run(c -> c.qcWriteBlock(DATA_BLOCK, b), "已写入块" + DATA_BLOCK + "：" + hex(b));
	}

	protected void doQcIncrementOperation() {
		run(c -> show("块" + VALUE_BLOCK + "增值" + VALUE_STEP + "，值：" + c.qcAddValue(VALUE_BLOCK, VALUE_STEP), 0));
	}

	protected void doQcDecrementOperation() {
		run(c -> show("块" + VALUE_BLOCK + "减值" + VALUE_STEP + "，值：" + c.qcAddValue(VALUE_BLOCK, -VALUE_STEP), 0));
	}

	protected void doInitializeRecord() {
		run(c -> {
			c.initRecords();
			show("存储记录已初始化，记录数：" + c.getRecordCount(), 0);
		});
	}

	protected void doFetchRecordCount() {
		run(c -> show("存储记录数：" + c.getRecordCount(), 0));
	}

	/** 增加输入框的数据为一条记录 */
	protected void doAddRecord() {
		final String data = data();
		run(c -> show("已增加第" + c.addRecord(data.getBytes(StandardCharsets.UTF_8)) + "条记录", 0));
	}

	/** 以输入框的数据更新最后一条记录 */
	protected void doUpdateRecord() {
		final String data = data();
		run(c -> {
			int last = c.getRecordCount() - 1;
			c.updateRecord(last, data.getBytes(StandardCharsets.UTF_8));
			show("已更新第" + last + "条记录", 0);
		});
	}

	/** 取最后一条记录 */
	protected void doFetchRecord() {
		run(c -> {
			int last = c.getRecordCount() - 1;
			show("第" + last + "条记录：" + new String(c.fetchRecord(last), StandardCharsets.UTF_8), 0);
		});
	}
}
