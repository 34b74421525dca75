package com.example.listener;

import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.swiper.SwipResult;

import java.math.BigDecimal;

/**
 * 一次读卡交易（DeviceController.startTransfer）的回调，在发起交易的线程上执行
 */
public interface TransferListener {
	void onQpbocFinished(EmvTransInfo info);

	void onEmvFinished(boolean succeed, EmvTransInfo info) throws Exception;

	void onError(EmvTransController controller, Exception e);

	void onFallback(EmvTransInfo info) throws Exception;

	void onRequestOnline(EmvTransController controller, EmvTransInfo info) throws Exception;

	void onRequestPinEntry(EmvTransController controller, EmvTransInfo info) throws Exception;

	void onRequestSelectApplication(EmvTransController controller, EmvTransInfo info) throws Exception;

	void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo info) throws Exception;

	void onOpenCardreaderCanceled();

	void onSwipMagneticCard(SwipResult result, BigDecimal amount, int type);
}
