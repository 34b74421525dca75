// Stand-in for the reader behind the command bench (com.example.mainapp) and posType 5: the ME3x/ME11 reader and its cards, in memory.
package com.example.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.controller.DeviceController;
import com.example.listener.TransferListener;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.audioport.AudioPortV100ConnParams;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;
import com.tallanex.rxzf.utils.PinBlock;
import com.tallanex.rxzf.utils.StringTools;
import com.zenrebex.anf01.lib.util.DES3Utils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import standin.StandInReader;

/**
 * ME 系列刷卡器控制器，每个驱动名一个实例。
 * <p>
 * 这里既没有厂商的设备驱动，也没有实体刷卡器：本类是连接参数所指蓝牙地址（或音频口）上的替身刷卡器，
 * 它的存储都在内存里。卡片和密码取自 standin.StandInReader（与厂商SDK替身相同的设置），读到的磁道和芯片
 * 数据由SDK替身的 SwipResult、EmvTransInfo 给出；卡槽里的芯片只应答 PSE/PPSE 的选择，非接卡同时是一张
 * 16扇区的 M1 卡（各扇区 A 密钥出厂为 FFFFFFFFFFFF）。装载过主密钥后工作密钥按主密钥下的密文解开并核对
 * 校验值，此前按明文装载。密钥运算用应用自己的 DES3Utils 和 PinBlock。打印机每行32列（汉字占2列）。
 */
public class DeviceControllerImpl implements DeviceController {
	private static final Map<String, DeviceControllerImpl> INSTANCES = new HashMap<String, DeviceControllerImpl>();
	private final String driverName;
	private DeviceConnParams params;
	private DeviceEventListener<ConnectionCloseEvent> closeListener;
	private boolean connected;
	private volatile boolean cancelled;
	private byte[] mainKey, loadedKey;
	private byte[][] publicKey;
	private final Map<WorkingKeyType, byte[]> workKeys = new EnumMap<WorkingKeyType, byte[]>(WorkingKeyType.class);
	private String ksn, firmware = "V1.0.0", screen = "";
	private final Map<String, byte[][]> caKeys = new LinkedHashMap<String, byte[][]>();
	private final Set<String> aids = new LinkedHashSet<String>();
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();
	private final List<byte[]> records = new ArrayList<byte[]>();
	private boolean icPowered, qcPowered;
	private final byte[][] m1 = new byte[64][16];
	private final Map<Integer, byte[]> m1Keys = new HashMap<Integer, byte[]>();
	private int authSector = -1;

	private DeviceControllerImpl(String driverName) {
		this.driverName = driverName;
		for (int b = 3; b < m1.length; b += 4) {
			m1[b] = StringTools.hexStringToBytes("FFFFFFFFFFFFFF078069FFFFFFFFFFFF");
		}
	}

	public static synchronized DeviceController getInstance(String driverName) {
		DeviceControllerImpl c = INSTANCES.get(driverName);
		if (c == null) {
			c = new DeviceControllerImpl(driverName);
			INSTANCES.put(driverName, c);
		}
		return c;
	}

	@Override
	public void init(Context context, String driverName, DeviceConnParams params,
					 DeviceEventListener<ConnectionCloseEvent> listener) {
		this.params = params;
		this.closeListener = listener;
		connected = false;
	}

	@Override
	public String getCurrentDriverVersion() {
		return driverName.substring(driverName.lastIndexOf('.') + 1) + " V1.0";
	}

	@Override
	public void connect() {
		if (!(params instanceof AudioPortV100ConnParams) && !(params instanceof BlueToothV100ConnParams)
				|| params instanceof BlueToothV100ConnParams && !BluetoothAdapter.checkBluetoothAddress(((BlueToothV100ConnParams) params).getAddress())) {
			throw new DeviceRTException("设备连接失败");
		}
		connected = true;
	}

	@Override
	public void disConnect() {
		if (connected) {
			connected = false;
			closeListener.onEvent(new ConnectionCloseEvent(null), closeListener.getUIHandler());
		}
	}

	private void checkConnected() {
		if (!connected) {
			throw new DeviceRTException("设备未连接");
		}
	}

	@Override
	public DeviceInfo getDeviceInfo() {
		checkConnected();
		return new DeviceInfo(ksn, firmware);
	}

	@Override
	public DeviceConnParams getDeviceConnParams() {
		return params;
	}

	@Override
	public void updateWorkingKey(WorkingKeyType type, byte[] key, byte[] checkValue) {
		checkConnected();
		byte[] k = mainKey == null ? key : DES3Utils.crypt(false, mainKey, key);
		if (mainKey != null && !checks(k, checkValue)) {
			throw new DeviceRTException("工作密钥校验值不符");
		}
		workKeys.put(type, k);
	}

	private static boolean checks(byte[] key, byte[] checkValue) {
		return Arrays.equals(Arrays.copyOf(DES3Utils.crypt(true, key, new byte[8]), checkValue.length), checkValue);
	}

	private byte[] workKey(WorkingKeyType type) {
		checkConnected();
		byte[] k = workKeys.get(type);
		if (k == null) {
			throw new DeviceRTException("未装载" + type + "工作密钥");
		}
		return k;
	}

	/**
	 * 替身卡片是IC卡且允许插卡时走EMV：请求联机后交易完成；否则按刷磁条卡回调
	 */
	@Override
	public void startTransfer(Context context, OpenCardType[] types, String prompt, BigDecimal amount, long timeout,
							  TimeUnit unit, CardRule rule, TransferListener listener) throws Exception {
		checkConnected();
		cancelled = false;
		screen = prompt + " " + amount;
		boolean chip = StandInReader.chip();
		if (chip && Arrays.asList(types).contains(OpenCardType.ICCARD)) {
			EmvTransInfo info = new EmvTransInfo(amount);
			listener.onRequestOnline(() -> cancelled = true, info);
			if (!cancelled) {
				listener.onEmvFinished(true, info);
			}
		} else if (Arrays.asList(types).contains(OpenCardType.SWIPER)) {
			listener.onSwipMagneticCard(new SwipResult(), amount, 0);
		} else {
			throw new ProcessTimeoutException("等待刷卡超时");
		}
	}

	@Override
	public byte[] encrypt(WorkingKey key, String pin, String pan) {
		checkConnected();
		byte[] block = PinBlock.X98GetPinBlock(pin, pan);
		return workKeys.containsKey(WorkingKeyType.PININPUT) ? DES3Utils.crypt(true, workKeys.get(WorkingKeyType.PININPUT), block) : block;
	}

	@Override
	public SwipResult getTrackText(int track) {
		checkConnected();
		return new SwipResult();
	}

	@Override
	public byte[] loadMainKey(byte[] key, byte[] checkValue) {
		checkConnected();
		if (!checks(key, checkValue)) {
			throw new DeviceRTException("主密钥校验值不符");
		}
		mainKey = key;
		return Arrays.copyOf(DES3Utils.crypt(true, key, new byte[8]), 4);
	}

	@Override
	public void loadKsn(byte[] ksn) {
		checkConnected();
		this.ksn = ISOUtils.hexString(ksn);
	}

	private static byte[] sha1(byte[]... parts) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			for (byte[] p : parts) {
				md.update(p);
			}
			return md.digest();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public byte[] loadPublicKey(byte[] modulus, byte[] exponent) {
		checkConnected();
		publicKey = new byte[][] {modulus, exponent};
		return Arrays.copyOf(sha1(publicKey), 4);
	}

	@Override
	public int addCaPublicKey(String rid, int index, byte[] modulus, byte[] exponent, byte[] checksum) {
		checkConnected();
		if (!Arrays.equals(sha1(ISOUtils.hex2byte(rid), new byte[] {(byte) index}, modulus, exponent), checksum)) {
			throw new DeviceRTException("公钥校验和不符");
		}
		caKeys.put(rid + String.format("%02X", index), new byte[][] {modulus, exponent});
		return caKeys.size();
	}

	@Override
	public int deleteCaPublicKey(String rid, int index) {
		checkConnected();
		caKeys.remove(rid + String.format("%02X", index));
		return caKeys.size();
	}

	@Override
	public int addAid(String aid) {
		checkConnected();
		aids.add(aid);
		return aids.size();
	}

	@Override
	public int deleteAid(String aid) {
		checkConnected();
		aids.remove(aid);
		return aids.size();
	}

	@Override
	public void setParameters(Map<String, String> params) {
		checkConnected();
		parameters.putAll(params);
	}

	@Override
	public Map<String, String> getParameters(String... tags) {
		checkConnected();
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String t : tags) {
			if (parameters.containsKey(t)) {
				m.put(t, parameters.get(t));
			}
		}
		return m;
	}

	@Override
	public String clearScreen() {
		checkConnected();
		cancelled = true;
		String shown = screen;
		screen = "";
		return shown;
	}

	@Override
	public byte[] inputPin(String prompt) {
		checkConnected();
		screen = prompt;
		return encrypt(new WorkingKey(2), StandInReader.pin(), StandInReader.pan());
	}

	@Override
	public byte[] calcMac(byte[] data) {
		return DES3Utils.mac(workKey(WorkingKeyType.MAC), data);
	}

	@Override
	public byte[] encryptData(byte[] data) {
		return DES3Utils.crypt(true, workKey(WorkingKeyType.DATAENCRYPT), Arrays.copyOf(data, (data.length + 7) / 8 * 8));
	}

	@Override
	public byte[] decryptData(byte[] data) {
		return DES3Utils.crypt(false, workKey(WorkingKeyType.DATAENCRYPT), data);
	}

	@Override
	public long updateFirmware(String version, byte[] image) {
		checkConnected();
		CRC32 crc = new CRC32();
		crc.update(image);
		firmware = version;
		return crc.getValue();
	}

	private static final int COLUMNS = 32;

	private static int width(String s) {
		int w = 0;
		for (char ch : s.toCharArray()) {
			w += ch < 0x2E80 ? 1 : 2;
		}
		return w;
	}

	/** 一行文字按列宽折行，居左、居中或居右 */
	private static void printLine(StringBuilder paper, String text, char align) {
		int i = 0;
		do {
			int end = i, w = 0;
			while (end < text.length() && w + width(text.substring(end, end + 1)) <= COLUMNS) {
				w += width(text.substring(end, end + 1));
				end++;
			}
			int pad = align == 'r' ? COLUMNS - w : align == 'c' ? (COLUMNS - w) / 2 : 0;
			paper.append(new String(new char[pad]).replace('\0', ' ')).append(text, i, end).append('\n');
			i = end;
		} while (i < text.length());
	}

	@Override
	public String print(String text) {
		checkConnected();
		StringBuilder paper = new StringBuilder();
		for (String line : text.split("\n", -1)) {
			printLine(paper, line, 'l');
		}
		return paper.toString();
	}

	/** 每列一点、每行两点，暗点打 # */
	@Override
	public String printBitmap(Bitmap bitmap) {
		checkConnected();
		int step = Math.max(1, (bitmap.getWidth() + COLUMNS - 1) / COLUMNS);
		StringBuilder paper = new StringBuilder();
		for (int y = 0; y < bitmap.getHeight(); y += 2 * step) {
			for (int x = 0; x < bitmap.getWidth(); x += step) {
				int c = bitmap.getPixel(x, y);
				paper.append(Color.red(c) + Color.green(c) + Color.blue(c) < 384 && Color.alpha(c) > 127 ? '#' : ' ');
			}
			paper.append('\n');
		}
		return paper.toString();
	}

	@Override
	public String printScript(String script) {
		checkConnected();
		StringBuilder paper = new StringBuilder();
		for (String line : script.split("\n")) {
			String[] w = line.trim().split(" ", 3);
			if (w[0].equals("*text") && w.length == 3) {
				printLine(paper, w[2], w[1].charAt(0));
			} else if (w[0].equals("*line")) {
				printLine(paper, new String(new char[COLUMNS]).replace('\0', '-'), 'l');
			} else if (w[0].equals("*feedline")) {
				for (int n = Integer.parseInt(w[1]); n > 0; n--) {
					paper.append('\n');
				}
			} else if (!w[0].startsWith("!") && !w[0].isEmpty()) {
				throw new DeviceRTException("脚本错误：" + line);
			}
		}
		return paper.toString();
	}

	@Override
	public boolean isIcCardPresent() {
		checkConnected();
		return StandInReader.chip();
	}

	@Override
	public byte[] icPowerOn() {
		if (!isIcCardPresent()) {
			throw new DeviceRTException("卡槽无卡");
		}
		icPowered = true;
		return ISOUtils.hex2byte("3B6800000073C84013009000");
	}

	/** 卡片应答：选择 PSE（1PAY.SYS.DDF01）或 PPSE（2PAY.SYS.DDF01）给出 FCI，选别的名称 6A82，其余指令 6D00 */
	private static byte[] card(byte[] apdu) {
		String cmd = ISOUtils.hexString(apdu);
		if (!cmd.startsWith("00A40400") || apdu.length < 5) {
			return ISOUtils.hex2byte("6D00");
		}
		String name = cmd.substring(10, 10 + 2 * (apdu[4] & 0xFF));
		if (!new String(ISOUtils.hex2byte(name)).matches("[12]PAY\\.SYS\\.DDF01")) {
			return ISOUtils.hex2byte("6A82");
		}
		return ISOUtils.hex2byte(StandInReader.tlv("6F", StandInReader.tlv("84", name) + StandInReader.tlv("A5", "880101")) + "9000");
	}

	@Override
	public byte[] icCall(byte[] apdu) {
		checkConnected();
		if (!icPowered) {
			throw new DeviceRTException("IC卡未上电");
		}
		return card(apdu);
	}

	@Override
	public void icPowerOff() {
		checkConnected();
		icPowered = false;
	}

	@Override
	public byte[] qcSearchPowerOn() {
		checkConnected();
		qcPowered = true;
		authSector = -1;
		return ISOUtils.hex2byte(StandInReader.digest(StandInReader.pan()).substring(0, 8));
	}

	private void checkQc() {
		checkConnected();
		if (!qcPowered) {
			throw new DeviceRTException("非接卡未上电");
		}
	}

	@Override
	public byte[] qcCall(byte[] apdu) {
		checkQc();
		return card(apdu);
	}

	@Override
	public void qcPowerOff() {
		checkConnected();
		qcPowered = false;
		authSector = -1;
	}

	@Override
	public void qcStoreKey(int index, byte[] key) {
		checkConnected();
		m1Keys.put(index, key.clone());
	}

	@Override
	public void qcLoadKey(int index) {
		checkConnected();
		loadedKey = m1Keys.get(index);
		if (loadedKey == null) {
			throw new DeviceRTException("密钥位" + index + "没有密钥");
		}
	}

	@Override
	public void qcAuthenticate(int block, byte[] key) {
		checkQc();
		authSector = -1;
		if (!Arrays.equals(Arrays.copyOf(m1[block / 4 * 4 + 3], 6), key)) {
			throw new DeviceRTException("扇区" + block / 4 + "认证失败");
		}
		authSector = block / 4;
	}

	@Override
	public void qcAuthenticateByLoadedKey(int block) {
		if (loadedKey == null) {
			throw new DeviceRTException("未装载密钥");
		}
		qcAuthenticate(block, loadedKey);
	}

	private void checkAuthenticated(int block) {
		checkQc();
		if (block / 4 != authSector) {
			throw new DeviceRTException("扇区" + block / 4 + "未认证");
		}
	}

	@Override
	public byte[] qcReadBlock(int block) {
		checkAuthenticated(block);
		return m1[block].clone();
	}

	@Override
	public void qcWriteBlock(int block, byte[] data) {
		checkAuthenticated(block);
		if (block == 0 || data.length != 16) {
			throw new DeviceRTException("块" + block + "不能写入" + data.length + "字节");
		}
		m1[block] = data.clone();
	}

	/** 值块：值、值取反、值（各4字节小端），再是块号、取反、块号、取反 */
	@Override
	public int qcAddValue(int block, int amount) {
		checkAuthenticated(block);
		byte[] b = m1[block];
		int v = (b[0] & 0xFF | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | b[3] << 24) + amount;
		for (int i = 0; i < 4; i++) {
			b[i] = b[8 + i] = (byte) (v >> 8 * i);
			b[4 + i] = (byte) ~b[i];
		}
		b[12] = b[14] = (byte) block;
		b[13] = b[15] = (byte) ~block;
		return v;
	}

	@Override
	public void initRecords() {
		checkConnected();
		records.clear();
	}

	@Override
	public int getRecordCount() {
		checkConnected();
		return records.size();
	}

	@Override
	public int addRecord(byte[] record) {
		checkConnected();
		records.add(record.clone());
		return records.size() - 1;
	}

	private void checkRecord(int index) {
		checkConnected();
		if (index < 0 || index >= records.size()) {
			throw new DeviceRTException("没有第" + index + "条记录");
		}
	}

	@Override
	public void updateRecord(int index, byte[] record) {
		checkRecord(index);
		records.set(index, record.clone());
	}

	@Override
	public byte[] fetchRecord(int index) {
		checkRecord(index);
		return records.get(index).clone();
	}
}
