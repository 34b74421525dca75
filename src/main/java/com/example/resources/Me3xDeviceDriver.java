/*
 * Does the same connection setup as the ME11 driver for ME3x devices. It obtains a
 * DeviceController from DeviceControllerImpl.getInstance by tag and initialises it with the
 * connection parameters and a close-event listener that writes messages to MainActivity. It then
 * shows the driver version.
 */
package com.example.resources;

import android.os.Handler;

import com.example.controller.DeviceController;
import com.example.impl.DeviceControllerImpl;
import com.example.mainapp.MainActivity;
import com.example.mainapp.R;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;

public class Me3xDeviceDriver {
    private MainActivity mainActivity;
    private DeviceController controller;

    public Me3xDeviceDriver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Stores the controller in a field and returns it; the version message and button update run
     * only after init returns without throwing.
     */
    public DeviceController initMe3xDeviceController(String classTag, DeviceConnParams deviceConnParams) {
        controller = DeviceControllerImpl.getInstance(classTag);
        controller.init(mainActivity, classTag, deviceConnParams, new DeviceEventListener<ConnectionCloseEvent>() {

            @Override
            public void onEvent(ConnectionCloseEvent event, Handler handler) {
                // A user disconnect is reported with code 2, and an abnormal close with code 1
                // plus the exception's message. The checks are independent rather than else-if.
                if (event.isSuccess()) {//设备关闭
                    mainActivity.appendInteractiveInfoAndShow(mainActivity.getStringByLanguage(R.string.device_disconnect_by_user),
                                                                2);
                }
                if (event.isFailed()) {//设备异常关闭
                    mainActivity.appendInteractiveInfoAndShow(mainActivity.getStringByLanguage(R.string.device_connect_abnormal)
                                                                + event.getException().getMessage(),
                                                                1);
                }

            }

            @Override
            public Handler getUIHandler() {
                return null;
            }
        });

        // 在主界面上 显示设备驱动的版本信息
        mainActivity.appendInteractiveInfoAndShow(mainActivity.getStringByLanguage(R.string.driver_version) + controller.getCurrentDriverVersion(),
                                                    0);
        // Runs last, after the version message has been appended.
        mainActivity.btnStateConnectFinished();

        return controller;
    }
}
