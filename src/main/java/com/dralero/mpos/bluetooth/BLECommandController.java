package com.dralero.mpos.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralero.mpos.command.CommandCodes;
import com.dralero.mpos.command.CorresponseUtil;
import com.dralero.mpos.command.CorresponseUtil.TimeoutLevel;
import com.dralero.mpos.exception.MPOSException;
import com.dralero.mpos.model.CommandReturn;
import com.dralero.mpos.util.TlvUtil;
import com.tallanex.rxzf.utils.StringTools;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 读卡器指令层（单例）。指令依次在一个后台线程经 CorresponseUtil 组包、写入 BluetoothIO 并等待应答；
 * 结果和错误都在主线程回调 CommunicationListener。
 */
public class BLECommandController {
	private static BLECommandController instance;
	private volatile CommunicationListener listener;
	private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "mpos-command");
		t.setDaemon(true);
		return t;
	});
	private final CorresponseUtil io = new CorresponseUtil();
	private String pwd = "";
	private int lastError;

	/** 每次调用都换成新的监听者 */
	public static synchronized BLECommandController getInstance(Context context, CommunicationListener listener) {
		if (instance == null) {
			instance = new BLECommandController();
		}
		instance.listener = listener;
		return instance;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * 发一条指令并等应答，返回应答数据；失败返回 null，错误码留在 lastError（2 为无应答）
	 */
	private byte[] send(byte[] cmd, byte[] data, TimeoutLevel level) {
		lastError = io.sendCommand(cmd, data, 0, level);
		byte[] r = CorresponseUtil.lastResponse;
		return lastError == 0 && r != null ? Arrays.copyOfRange(r, 3, r.length) : null;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private void reportError() {
		final int err = lastError;
		post(() -> {
			if (err == 2) {
				listener.onTimeout();
			} else {
				listener.OnError(err, "读卡器指令失败");
			}
		});
	}

	private void checkConnected() throws MPOSException {
		if (BluetoothIO.getInstance().getState() != BluetoothIO.STATE_CONNECTED) {
			throw new MPOSException("读卡器未连接");
		}
	}

	/** 后台执行一条指令，成功时把应答数据交给 done（主线程） */
	private void command(final byte[] cmd, final byte[] data, final TimeoutLevel level, final Done done) {
		worker.execute(() -> {
			final byte[] r = send(cmd, data, level);
			if (r == null) {
				reportError();
			} else {
				post(() -> done.run(r));
			}
		});
	}

	private interface Done {
		void run(byte[] data);
	}

	public boolean connectBlueDevice(final String mac, final BluetoothStateListener stateListener) {
		if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
			return false;
		}
		worker.execute(() -> {
			final boolean ok = BluetoothIO.getInstance().connect(mac)
					&& send(CommandCodes.cmdG0S1, pwd.getBytes(StandardCharsets.US_ASCII), TimeoutLevel.SHORT) != null;
			post(() -> {
				stateListener.onDidConnectBlueDevice(ok ? 3 : 4);
				if (ok) {
					listener.onConnectSuccess();
				} else {
					listener.onConnectErr();
				}
			});
		});
		return true;
	}

	public void getDeviceKsn() throws MPOSException {
		checkConnected();
		command(CommandCodes.cmdG1S1, new byte[0], TimeoutLevel.SHORT,
				data -> listener.onGetKsn(new String(data, StandardCharsets.US_ASCII)));
	}

	/** 工作密钥串（PIN密钥、校验值、MAC密钥、校验值）装入读卡器 */
	public void updateKey(String keys) throws MPOSException {
		checkConnected();
		command(CommandCodes.cmdG2S1, StringTools.hexStringToBytes(keys), TimeoutLevel.SHORT,
				data -> listener.onDidUpdateKey(0));
	}

	public void updateMKey(String keys, String loadMode) throws MPOSException {
		checkConnected();
		Map<String, String> tlv = new HashMap<String, String>();
		tlv.put("DF31", keys);
		tlv.put("DF32", StringTools.toHexString(loadMode));
		command(CommandCodes.cmdG2S2, TlvUtil.mapToTlv(tlv), TimeoutLevel.SHORT, data -> listener.isSetMkey(0));
	}

	/**
	 * 开始刷卡/插卡，持卡人在读卡器上输密码；非接卡经 onReturnNoAccess 返回，其余经 onReadCard
	 */
	public void statEmvSwiper(byte[] random, int icFlag, final String amount) throws MPOSException {
		checkConnected();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(random, 0, random.length);
		data.write(icFlag);
		byte[] money = amount.getBytes(StandardCharsets.US_ASCII);
		data.write(money, 0, money.length);
		post(() -> listener.onWaitingcard());
		command(CommandCodes.cmdG4S7, data.toByteArray(), TimeoutLevel.LONG, r -> {
			CommandReturn card = new CommandReturn(TlvUtil.tlvToMap(r), amount);
			if (card.getCardType() == 2) {
				listener.onReturnNoAccess(card);
			} else {
				listener.onReadCard(card);
			}
		});
	}

	/**
	 * 读卡器上输密码
	 *
	 * @param cardNo 卡号，为 null 时用 card 的卡号
	 */
	public void startInputPIN(CommandReturn card, int mode, byte[] fill, byte timeout, byte minLen, byte maxLen,
							  String cardNo, String amount, byte[] tlv) throws MPOSException {
		checkConnected();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(mode);
		data.write(fill, 0, fill.length);
		data.write(timeout);
		data.write(minLen);
		data.write(maxLen);
		byte[] pan = (cardNo != null ? cardNo : card.getReturn_CardNo()).getBytes(StandardCharsets.US_ASCII);
		data.write(pan.length);
		data.write(pan, 0, pan.length);
		byte[] money = amount.getBytes(StandardCharsets.US_ASCII);
		data.write(money, 0, money.length);
		data.write(tlv, 0, tlv.length);
		command(CommandCodes.cmdG3S4, data.toByteArray(), TimeoutLevel.LONG, r -> {
			card.putAll(TlvUtil.tlvToMap(r));
			listener.onICAfterInputPin();
		});
	}

	/** 同步设置终端参数 */
	public boolean updateTerminalParameters(int keyIndex, int keyType, String value) throws Exception {
		checkConnected();
		byte[] v = value.getBytes(StandardCharsets.US_ASCII);
		byte[] data = new byte[v.length + 2];
		data[0] = (byte) keyIndex;
		data[1] = (byte) keyType;
		System.arraycopy(v, 0, data, 2, v.length);
		return send(CommandCodes.cmdG1S4, data, TimeoutLevel.SHORT) != null;
	}

	/** 同步二次发卡，0 为成功 */
	public int secondIssuance(String g5s15, String g5s18) throws Exception {
		checkConnected();
		boolean ok = send(CommandCodes.cmdG5S15, StringTools.hexStringToBytes(g5s15), TimeoutLevel.MIDDLE) != null
				&& send(CommandCodes.cmdG5S18, StringTools.hexStringToBytes(g5s18), TimeoutLevel.MIDDLE) != null;
		return ok ? 0 : lastError;
	}

	/**
	 * 同步计算MAC，结果在返回值的 DF03 标签
	 */
	public CommandReturn get_MAC(int mode, int macKeyIndex, byte[] macData, byte[] iv) throws MPOSException {
		checkConnected();
		byte[] data = new byte[10 + macData.length];
		data[0] = (byte) mode;
		data[1] = (byte) macKeyIndex;
		System.arraycopy(iv, 0, data, 2, 8);
		System.arraycopy(macData, 0, data, 10, macData.length);
		byte[] mac = send(CommandCodes.cmdG3S5, data, TimeoutLevel.SHORT);
		if (mac == null) {
			throw new MPOSException("计算MAC失败");
		}
		Map<String, String> tlv = new HashMap<String, String>();
		tlv.put("DF03", StringTools.byteToHexString(mac));
		return new CommandReturn(tlv, null);
	}

	public void getCardNoExpiryDate() {
		command(CommandCodes.cmdG4S1, new byte[0], TimeoutLevel.LONG, r -> {
			CommandReturn card = new CommandReturn(TlvUtil.tlvToMap(r), null);
			listener.onGetCardNoExpiryDate(card.getReturn_CardNo(), StringTools.byteToHexString(card.getCardexpiryDate()));
		});
	}

	/** 取消读卡器上的操作，不回调 */
	public void cancel() {
		worker.execute(() -> send(CommandCodes.cmdG4S4, new byte[0], TimeoutLevel.ONE));
	}

	/** 排在已发指令之后断开读卡器 */
	public void releaseAll() {
		worker.execute(() -> BluetoothIO.getInstance().close());
	}
}
