package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dralero.mpos.bluetooth.StandInCard;
import com.dralero.mpos.util.TlvUtil;
import com.tallanex.rxzf.utils.StringTools;
import com.zaldalia.p27.lib.util.DCPackageOrder;
import com.zaldalia.p27.lib.util.DcConstant;
import com.zenrebex.anf01.lib.util.DES3Utils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInReader;

/**
 * 一台蓝牙刷卡器及与它的连接。
 * <p>
 * 这里拿不到实体刷卡器：transceive 把请求帧交给替身刷卡器（answer 方法），它像实体设备一样拆帧、
 * 执行指令、组应答帧。
 */
public class DcBleDevice {
	private final BluetoothDevice device;
	private volatile boolean connected;

	public DcBleDevice(BluetoothDevice device) {
		this.device = device;
	}

	public String getDeviceName() {
		return device.getName();
	}

	public String getAddress() {
		return device.getAddress();
	}

	/** 替身刷卡器在任何合法地址上应答 */
	public boolean connect() {
		connected = BluetoothAdapter.checkBluetoothAddress(getAddress());
		return connected;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	/** 发一帧请求、收回应答帧；未连接时为 null */
	public byte[] transceive(byte[] frame) {
		if (!connected) {
			return null;
		}
		byte[] req = DCPackageOrder.unpack(frame, DcConstant.IndicatingBit_2F);
		if (req == null) {
			return null;
		}
		int cmd = (req[0] & 0xFF) << 8 | (req[1] & 0xFF);
		Map<String, String> out = answer(cmd, TlvUtil.tlvToMap(Arrays.copyOfRange(req, 2, req.length)));
		byte[] tlv = out == null ? new byte[0] : TlvUtil.mapToTlv(out);
		byte[] content = new byte[tlv.length + 2];
		content[1] = (byte) (out == null ? 1 : 0);
		System.arraycopy(tlv, 0, content, 2, tlv.length);
		return DCPackageOrder.pack(DcConstant.IndicatingBit_4F, cmd, content);
	}

	// ---- 替身刷卡器：卡片和密码取自 standin.StandInReader；持有装载的工作密钥（无主密钥，按明文用） ----

	private String pinKey;
	private byte[] macKey;

	/** 执行一条指令，返回应答TLV；不支持或失败时为 null（状态 0001） */
	private Map<String, String> answer(int cmd, Map<String, String> req) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		String sn = StringTools.toHexString(StandInReader.sn());
		switch (cmd) {
			case DCPackageOrder.DEVICE_INFO: // 01 序列号，02 已初始化，06 KSN，08 机型（0001 为密码键盘机型），0C 软件版本
				out.put("01", sn);
				out.put("02", "01");
				out.put("06", sn);
				out.put("08", "0001");
				out.put("0C", "");
				break;
			case DCPackageOrder.TAG59_PARTS: // 机型、序列号、版本
				out.put("01", StringTools.toHexString("P27"));
				out.put("02", sn);
				out.put("03", StringTools.toHexString("V1.0"));
				break;
			case DCPackageOrder.FIELD59: // 终端信息：05 序列号
				out.put("59", "05" + String.format("%02X", sn.length() / 2) + sn);
				break;
			case DCPackageOrder.LOAD_WORK_KEY: // 02：PIN密钥(16) 校验值(4) MAC密钥(8) 校验值(4)
				byte[] keys = StringTools.hexStringToBytes(req.get("02"));
				if (keys.length < 28) {
					return null;
				}
				pinKey = StringTools.byteToHexString(Arrays.copyOf(keys, 16));
				macKey = Arrays.copyOfRange(keys, 20, 28);
				break;
			case DCPackageOrder.OPEN_CARD: // 01 卡类型：01 磁条卡，02 IC卡
				out.put("01", StandInReader.chip() ? "02" : "01");
				break;
			case DCPackageOrder.READ_MAG_CARD:
				out.put("01", "00");
				out.put("05", StandInCard.panBcd());
				out.put("06", StandInReader.expiry());
				out.put("08", String.format("%02X", StandInReader.track2().length()));
				out.put("0A", StandInReader.track2Hex());
				break;
			case DCPackageOrder.PBOC:
			case DCPackageOrder.QPBOC: // DF75 09 为联机
				out.putAll(StandInCard.chip(new BigDecimal(req.get("9F02")).movePointLeft(2)));
				out.put("DF75", "09");
				break;
			case DCPackageOrder.PBOC_ONLINE:
				out.put("DF75", "01");
				break;
			case DCPackageOrder.KEYPAD_PIN: // 持卡人在刷卡器上输密码：01 为 01 已输入，02 密码密文
				out.put("01", "01");
				out.put("02", pinBlock(StandInReader.pin()));
				break;
			case DCPackageOrder.KEYPAD_PIN_BLOCK:
				out.put("01", pinBlock(StandInReader.pin()));
				break;
			case DCPackageOrder.ENCRYPT_PIN: // 01 不含卡号的PIN字段：0 + 长度 + 密码 + F
				String field = req.get("01");
				out.put("01", pinBlock(field.substring(2, 2 + Integer.parseInt(field.substring(1, 2), 16))));
				break;
			case DCPackageOrder.MAC:
				if (macKey == null) {
					return null;
				}
				out.put("01", StringTools.byteToHexString(DES3Utils.mac(macKey, StringTools.hexStringToBytes(req.get("01")))));
				break;
			case DCPackageOrder.LOAD_MAIN_KEY:
			case DCPackageOrder.CANCEL:
				break;
			default: // 含输金额：替身没有金额可输
				return null;
		}
		return out;
	}

	private String pinBlock(String pin) {
		return StandInReader.pinBlock(pin, StandInReader.pan(), pinKey);
	}
}
