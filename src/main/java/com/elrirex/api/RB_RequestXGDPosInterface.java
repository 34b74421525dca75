package com.elrirex.api;

import android.content.Context;

public interface RB_RequestXGDPosInterface {

    /**
     * Init Function
     */
    void initSDK(Context context);

    /**
     * UnInit Function
     */
    void unInitSDK();

    /**
     * Set Callback listener of pos
     */
    void setCallBack(RB_ICallBackPosListener callBackPosListener);

    /**
     * Get ksn
     */
    void getDeviceSn();

    /**
     * Start scanning bluetooth
     */
    void scanBlueDevice();

    /**
     * Stop scanning bluetooth
     */
    void stopScanBlueDevice();

    /**
     * Disconnect device
     */
    void disConnect();

    /**
     * Conncted device
     */
    boolean connectBlueDevice(String strBlueId);

    /**
     * is connected Device
     */
    boolean getConnectionStatus();

    /**
     * Start swiper card
     */
    void startSwiper(String FormatMoney, Double MakeMoney);

    /**
     * Get the password
     */
    void getPinFromPOS(String strCardNo);

    /**
     * Get the account
     */
    void getMountFromPOS();

    /**
     * Update master key
     */
    void updateMasterKey(byte[] oldMasterKeyData, byte[] checkData);

    /**
     * Update master key
     */
    void updateMasterKey(byte[] newMasterKeyData);

    /**
     * Update key
     */
    boolean updateKey(byte[] inputKeyIndex, byte[] keyInfo, byte[] inputKeyData, byte[] checkData);


    /**
     * Initialize the firmware download service
     */
    void InitFirmwareDownloadService(String ServerDownloadDIR_URL);

    /**
     * Start downloading firmware
     */
    void GetUpdateFirmware();

    /**
     * Check the status of the firmware download service
     */
    boolean GetCheckIsUpdateFirmware();

    /**
     * Upgrade firmware
     */
    void GetHandOptionUpdateFirmware(String strZipFilePath);


    /**
     * UpDateParam
     */
    void emvUpdateParam(int type, byte[] data);

    /**
     * Get payment pos information
     */
    void GetDeviceTwentyOneInfo(String strbuildString);
}
