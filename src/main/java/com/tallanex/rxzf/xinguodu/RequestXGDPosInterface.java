package com.tallanex.rxzf.xinguodu;

import android.content.Context;

import com.elrirex.APIProxy;
import com.elrirex.api.RB_RequestXGDPosInterface;

/**
 * 取新国都读卡器接口，并已用给定 Context 初始化
 */
public class RequestXGDPosInterface {
	public static RB_RequestXGDPosInterface getInstance(Context context) {
		RB_RequestXGDPosInterface pos = APIProxy.getXGDPosInterface();
		pos.initSDK(context);
		return pos;
	}
}
