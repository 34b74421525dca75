package com.dralero.mpos.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.dralero.mpos.command.CorresponseUtil;
import com.dralero.mpos.packet.PacketBuilder;
import com.dralero.mpos.util.ByteUtil;
import com.dralero.mpos.util.TlvUtil;
import com.tallanex.rxzf.utils.StringTools;
import com.zenrebex.anf01.lib.util.DES3Utils;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.StandInReader;

/**
 * 蓝牙字节流通道（单例），getState() 为 3 表示已连接。收到的报文放进 CorresponseUtil.receivedQueue。
 * <p>
 * 这里拿不到实体读卡器：通道的另一端是替身读卡器（answer 方法）。它像实体设备一样解析请求报文、
 * 执行指令并回应答报文。
 */
public class BluetoothIO {
	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTED = 3;
	/** 连接意外断开时为 true */
	public static boolean isBlueLost = false;
	private static BluetoothIO instance;
	private volatile int state = STATE_NONE;

	public static synchronized BluetoothIO getInstance() {
		if (instance == null) {
			instance = new BluetoothIO();
		}
		return instance;
	}

	public int getState() {
		return state;
	}

	/** 连接给定地址的读卡器；替身读卡器在任何合法地址上应答 */
	boolean connect(String mac) {
		isBlueLost = false;
		CorresponseUtil.receivedQueue.clear();
		state = BluetoothAdapter.checkBluetoothAddress(mac) ? STATE_CONNECTED : STATE_NONE;
		return state == STATE_CONNECTED;
	}

	void close() {
		state = STATE_NONE;
	}

	public void write(byte[] frame) {
		if (state != STATE_CONNECTED) {
			return;
		}
		byte[] reply = answer(frame);
		if (reply != null) {
			CorresponseUtil.receivedQueue.add(reply);
		}
	}

	// ---- 替身读卡器：卡片和密码取自 standin.StandInReader；持有装载的工作密钥（无主密钥，按明文用） ----

	private String pinKey;
	private byte[] macKey;

	/**
	 * 替身读卡器处理一条请求报文，返回应答报文；坏报文和保持报文不应答
	 */
	private byte[] answer(byte[] frame) {
		byte[] req = PacketBuilder.content(frame, PacketBuilder.REQUEST);
		if (req == null || req.length < 2) {
			return null;
		}
		int code = ByteUtil.byteToInt(new byte[]{req[0], req[1]});
		byte[] data = Arrays.copyOfRange(req, 2, req.length);
		byte[] out = new byte[0];
		switch (code) {
			case 0x010B: // 保持报文
				return null;
			case 0x0101: // 读KSN
				out = StandInReader.sn().getBytes(StandardCharsets.US_ASCII);
				break;
			case 0x0201: // 工作密钥：PIN密钥、校验值、MAC密钥、校验值（40字节为双倍长PIN密钥，24字节为单倍长）
				if (data.length != 40 && data.length != 24) {
					out = null;
					break;
				}
				int keyLen = data.length == 40 ? 16 : 8;
				int macAt = keyLen + keyLen / 2;
				pinKey = StringTools.byteToHexString(Arrays.copyOf(data, keyLen));
				macKey = Arrays.copyOfRange(data, macAt, macAt + 8);
				break;
			case 0x0407: // 刷卡/插卡：随机数(3) IC标志(1) 金额(12位ASCII分)，持卡人在读卡器上输密码
				Map<String, String> card = card(new BigDecimal(new String(data, 4, 12, StandardCharsets.US_ASCII)).movePointLeft(2));
				card.put("DF02", pinBlock());
				out = TlvUtil.mapToTlv(card);
				break;
			case 0x0401: // 读卡号和有效期
				out = TlvUtil.mapToTlv(card(BigDecimal.ZERO));
				break;
			case 0x0304: // 输密码
				Map<String, String> pin = new HashMap<String, String>();
				pin.put("DF02", pinBlock());
				out = TlvUtil.mapToTlv(pin);
				break;
			case 0x0305: // MAC：模式(1) 密钥索引(1) 初始向量(8) 数据
				out = macKey == null ? null : DES3Utils.mac(macKey, Arrays.copyOfRange(data, 10, data.length));
				break;
			case 0x0001: // 连接认证
			case 0x0104: // 终端参数
			case 0x0202: // 主密钥
			case 0x0404: // 取消
			case 0x050F: // 二次发卡
			case 0x0512:
				break;
			default:
				out = null;
		}
		byte[] content = new byte[3 + (out == null ? 0 : out.length)];
		content[0] = req[0];
		content[1] = req[1];
		content[2] = (byte) (out == null ? 1 : 0);
		if (out != null) {
			System.arraycopy(out, 0, content, 3, out.length);
		}
		return PacketBuilder.frame(PacketBuilder.RESPONSE, frame[3], content);
	}

	/** DF01 卡类型（00 磁条卡，01 IC卡）与卡片数据 */
	private static Map<String, String> card(BigDecimal yuan) {
		Map<String, String> card;
		if (StandInReader.chip()) {
			card = StandInCard.chip(yuan);
			card.put("DF01", "01");
		} else {
			card = new HashMap<String, String>();
			card.put("DF01", "00");
			card.put("5A", StandInCard.panBcd());
			card.put("57", StandInReader.track2Hex());
			card.put("5F24", StandInReader.expiry());
		}
		return card;
	}

	/** 持卡人在读卡器上输入的密码的PIN块 */
	private String pinBlock() {
		return StandInReader.pinBlock(StandInReader.pin(), StandInReader.pan(), pinKey);
	}
}
