package com.example.controller;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.listener.TransferListener;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * ME 系列刷卡器控制器。设备出错抛 DeviceRTException，等卡超时抛 ProcessTimeoutException。
 * 十六进制串的参数和结果都是大写。
 */
public interface DeviceController {
	void init(Context context, String driverName, DeviceConnParams params, DeviceEventListener<ConnectionCloseEvent> listener);

	String getCurrentDriverVersion();

	void connect();

	void disConnect();

	DeviceInfo getDeviceInfo();

	/** 连接参数；未初始化时为 null */
	DeviceConnParams getDeviceConnParams();

	void updateWorkingKey(WorkingKeyType type, byte[] key, byte[] checkValue);

	/**
	 * 打开读卡器等卡，读到后在本线程回调 listener，交易结束才返回
	 */
	void startTransfer(Context context, OpenCardType[] types, String prompt, BigDecimal amount, long timeout,
					   TimeUnit unit, CardRule rule, TransferListener listener) throws Exception;

	/** 用 PIN 工作密钥加密密码（格式0 PIN块） */
	byte[] encrypt(WorkingKey key, String pin, String pan);

	SwipResult getTrackText(int track);

	/** 装载主密钥，返回读卡器算出的校验值；此后工作密钥以主密钥加密的密文装载 */
	byte[] loadMainKey(byte[] key, byte[] checkValue);

	/** 装载 DUKPT 的 KSN，读卡器的 DeviceInfo 给出 */
	void loadKsn(byte[] ksn);

	/** 装载主机的 RSA 公钥，返回读卡器算出的公钥摘要（模和指数的 SHA-1 前4字节） */
	byte[] loadPublicKey(byte[] modulus, byte[] exponent);

	/** 增加 EMV 的 CA 公钥，校验和为 RID、索引、模、指数的 SHA-1；返回读卡器中的公钥数 */
	int addCaPublicKey(String rid, int index, byte[] modulus, byte[] exponent, byte[] checksum);

	/** 返回剩下的公钥数 */
	int deleteCaPublicKey(String rid, int index);

	/** 返回读卡器中的 AID 数 */
	int addAid(String aid);

	/** 返回剩下的 AID 数 */
	int deleteAid(String aid);

	/** 设置终端参数和交易属性：标签 -> 值 */
	void setParameters(Map<String, String> params);

	/** 读卡器中这些标签的值，没有的不给 */
	Map<String, String> getParameters(String... tags);

	/** 撤销当前操作并清屏，返回屏幕原来显示的内容 */
	String clearScreen();

	/** 在读卡器键盘上输入所插卡的密码，返回 PIN 工作密钥加密的 PIN 块（格式0） */
	byte[] inputPin(String prompt);

	/** 用 MAC 工作密钥算 MAC（ANSI X9.19） */
	byte[] calcMac(byte[] data);

	/** 用数据工作密钥加密（3DES ECB，补0到8的倍数） */
	byte[] encryptData(byte[] data);

	byte[] decryptData(byte[] data);

	/** 写入固件并改为该版本，返回读卡器算出的固件 CRC32 */
	long updateFirmware(String version, byte[] image);

	/** 打印，返回打出的内容（每行一条） */
	String print(String text);

	String printBitmap(Bitmap bitmap);

	/** 打印脚本：*text l|c|r 文字、*line 分隔线、*feedline n 走纸 */
	String printScript(String script);

	boolean isIcCardPresent();

	/** IC卡上电，返回 ATR */
	byte[] icPowerOn();

	/** 向已上电的IC卡发 APDU，返回卡的应答（含状态字） */
	byte[] icCall(byte[] apdu);

	void icPowerOff();

	/** 非接寻卡上电，返回卡的 UID */
	byte[] qcSearchPowerOn();

	byte[] qcCall(byte[] apdu);

	void qcPowerOff();

	/** 把 M1 卡的 A 密钥存到读卡器第 index 个密钥位 */
	void qcStoreKey(int index, byte[] key);

	/** 把存储的第 index 个密钥装入认证用的密钥缓冲 */
	void qcLoadKey(int index);

	/** 用给出的 A 密钥认证 block 所在扇区 */
	void qcAuthenticate(int block, byte[] key);

	void qcAuthenticateByLoadedKey(int block);

	byte[] qcReadBlock(int block);

	void qcWriteBlock(int block, byte[] data);

	/** 值块加上 amount（负数为减），返回新值 */
	int qcAddValue(int block, int amount);

	/** 清空存储记录 */
	void initRecords();

	int getRecordCount();

	/** 返回记录的序号 */
	int addRecord(byte[] record);

	void updateRecord(int index, byte[] record);

	byte[] fetchRecord(int index);
}
