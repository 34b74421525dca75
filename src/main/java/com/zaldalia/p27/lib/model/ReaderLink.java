package com.zaldalia.p27.lib.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dralero.mpos.bluetooth.BluetoothScanner;
import com.dralero.mpos.util.TlvUtil;
import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zaldalia.p27.lib.util.DCPackageOrder;
import com.zaldalia.p27.lib.util.DcConstant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 刷卡器蓝牙管理的公共部分（P27 和 ANF01 两种刷卡器同一协议）：查找、连接，以及同步执行指令。
 * 指令结果为 Map：键 "0000" 是状态（0000 成功），其余为应答TLV的标签，值为十六进制；
 * 每条指令指定的几个标签按字节转成字符。
 *
 * @param <D> 设备类型
 */
public abstract class ReaderLink<D extends DcBleDevice> {
	/** 状态回调：查找时 1 找到设备、0 查找结束；连接时 1 已连接、0 连接失败 */
	protected interface StateListener<D> {
		void onState(int state, D device);
	}

	private final Function<BluetoothDevice, D> factory;
	private final StateListener<D> connState;
	private final BluetoothScanner scanner;
	private List<String> nameFilter;
	private D device;
	protected final List<D> found = new ArrayList<D>();

	protected ReaderLink(Context context, final Function<BluetoothDevice, D> factory, final StateListener<D> scanState,
						 StateListener<D> connState) {
		this.factory = factory;
		this.connState = connState;
		scanner = new BluetoothScanner(context, new BluetoothScanner.Listener() {
			@Override
			public void onFound(BluetoothDevice bluetoothDevice) {
				String name = bluetoothDevice.getName();
				if (nameFilter == null || (name != null && nameFilter.contains(name))) {
					D d = factory.apply(bluetoothDevice);
					found.add(d);
					scanState.onState(1, d);
				}
			}

			@Override
			public void onFinished() {
				scanState.onState(0, null);
			}
		});
	}

	/** 只找这些名字的设备；null 为不过滤 */
	public void setNameFilter(List<String> names) {
		nameFilter = names;
	}

	protected void discover(long timeoutMs) {
		found.clear();
		scanner.start(timeoutMs);
	}

	public void stopDiscovery() {
		scanner.stop();
	}

	public void startConnect(String mac, long timeoutMs) {
		D d = factory.apply(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
		boolean ok = d.connect();
		device = ok ? d : null;
		connState.onState(ok ? 1 : 0, d);
	}

	public void disconnectDevice() {
		if (device != null) {
			device.disconnect();
			device = null;
		}
	}

	public boolean isConnected() {
		return device != null && device.isConnected();
	}

	public void onDestroy() {
		stopDiscovery();
		disconnectDevice();
	}

	/**
	 * 执行一条指令
	 *
	 * @param request 请求TLV，可为 null
	 * @param rawTags 应答中按字节转字符的标签
	 * @return 可修改的结果；未连接时状态为 0004，无应答或应答报文错为 0002
	 */
	protected Map<String, String> exec(int cmd, Map<String, String> request, String... rawTags) {
		Map<String, String> result = new HashMap<String, String>();
		if (!isConnected()) {
			result.put(DcConstant.TRADE_STATE_TAG, DcConstant.TRADE_VALUE_EXCEPTION_NOCONNECT);
			return result;
		}
		byte[] body = request == null ? new byte[0] : TlvUtil.mapToTlv(request);
		byte[] resp = DCPackageOrder.unpack(device.transceive(DCPackageOrder.pack(DcConstant.IndicatingBit_2F, cmd, body)),
				DcConstant.IndicatingBit_4F);
		if (resp == null || resp.length < 4) {
			result.put(DcConstant.TRADE_STATE_TAG, DcConstant.TRADE_VALUE_EXCEPTION_OUTTIME);
			return result;
		}
		result.put(DcConstant.TRADE_STATE_TAG, DCCharUtils.showResult16Str(Arrays.copyOfRange(resp, 2, 4)));
		result.putAll(TlvUtil.tlvToMap(Arrays.copyOfRange(resp, 4, resp.length)));
		for (String tag : rawTags) {
			String hex = result.get(tag);
			if (hex != null) {
				result.put(tag, new String(DCCharUtils.ByteToCharArray(DCCharUtils.hexString2ByteArray(hex))));
			}
		}
		return result;
	}

	protected static boolean succeeded(Map<String, String> result) {
		return DcConstant.TRADE_VALUE_SUCCESS.equals(result.get(DcConstant.TRADE_STATE_TAG));
	}

	/** 装载密钥（主密钥或工作密钥）：01 索引，02 密钥 */
	protected boolean loadKey(int cmd, int keyIndex, byte[] keys) {
		Map<String, String> tlv = tlv("01", String.format("%02X", keyIndex));
		tlv.put("02", DCCharUtils.showResult16Str(keys));
		return succeeded(exec(cmd, tlv));
	}

	/** 加密不含卡号的PIN字段，01 为密文 */
	protected Map<String, String> encryptPin(byte[] pinField, int flag) {
		Map<String, String> tlv = tlv("01", DCCharUtils.showResult16Str(pinField));
		tlv.put("02", String.format("%02X", flag));
		return exec(DCPackageOrder.ENCRYPT_PIN, tlv);
	}

	/** 计算MAC，01 为MAC */
	protected Map<String, String> mac(byte[] data, boolean x919, String... rawTags) {
		Map<String, String> tlv = tlv("01", DCCharUtils.showResult16Str(data));
		tlv.put("02", x919 ? "01" : "00");
		return exec(DCPackageOrder.MAC, tlv, rawTags);
	}

	/** 交易请求：9C 交易类型，9F02 12位金额（分），DF01 卡类型，DF02 超时秒数 */
	protected static Map<String, String> trade(int transType, String amount, int cardType, int timeout) {
		Map<String, String> tlv = new LinkedHashMap<String, String>();
		tlv.put("9C", String.format("%02X", transType));
		tlv.put("9F02", String.format("%012d", new BigDecimal(amount).movePointRight(2).longValue()));
		tlv.put("DF01", String.format("%02X", cardType));
		tlv.put("DF02", String.format("%02X", timeout));
		return tlv;
	}

	protected static Map<String, String> tlv(String tag, String hex) {
		Map<String, String> tlv = new LinkedHashMap<String, String>();
		tlv.put(tag, hex);
		return tlv;
	}
}
