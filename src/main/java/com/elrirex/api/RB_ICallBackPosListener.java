package com.elrirex.api;

import java.util.Dictionary;

public interface RB_ICallBackPosListener {
    /**
     * Search for the callback of the Bluetooth device
     *
     * @param mHashMap Bluetooth device information
     */
    void onFindBlueDevice(Dictionary mHashMap);

    /**
     * Callback after trying to connect the Bluetooth device
     *
     * @param isConnected If the connect is success?
     */
    void onDidConnectBlueDevice(boolean isConnected);

    /**
     * get smart KSN
     *
     * @param msgContent Return message
     */
    void onDidGetDeviceKsn(Dictionary msgContent);

    /**
     * Swipe Callback
     *
     * @param msgContent Swipe return message
     */
    void onDidReadCardInfo(Dictionary msgContent);

    /**
     * Get order amount event
     */
    void onDidGetMoney(Double UMsg);

    /**
     * Password event
     */
    void onEncryptPinBlock(String Pin);

    /**
     * Cancel event
     */
    void onDidPressCancleKey();


    /**
     * Result of the master key update
     */
    void OnUpdateMasterKey(boolean status);


    /**
     * Notify that the firmware is being downloaded, progress
     */
    void onDidDownloadProgress(double progress);

    void onDidDownloadComplete();


    /**
     * whether to update the firmware callback
     */
    void OnDidGetCheckIsUpdateFirmware(Dictionary stContent);

    //Error callback with an error code
    void onError(Integer nCode);

    /**
     * Get Payment pos information
     */
    void OnDidGetDeviceTwentyOneInfo(Dictionary stContent);


    void onDidUpdateKey(Integer type);

    /**
     * Result of the parameter update
     */
    void onReceiveUpdateParam(boolean status);

}
