/*
 * Connects an ME11 device through a DeviceController taken from DeviceControllerImpl.getInstance
 * for the given tag and reports to MainActivity. Close events from the controller become messages
 * in the activity, and after init the driver version is shown and btnStateConnectFinished is
 * called. The controller is kept in a field and returned to the caller.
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

/**
 * ME11设备类
 */
public class Me11DeviceDriver {
    private MainActivity mainActivity;
    private DeviceController controller;

    public Me11DeviceDriver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * The steps run in a fixed order: init, then the version message, then
     * btnStateConnectFinished, so the version is read only after init returns.
     */
    public DeviceController initMe11DeviceController(String classTag, DeviceConnParams deviceConnParams) {
        controller = DeviceControllerImpl.getInstance(classTag);
        controller.init(mainActivity, classTag, deviceConnParams, new DeviceEventListener<ConnectionCloseEvent>() {

            @Override
            public void onEvent(ConnectionCloseEvent event, Handler handler) {
                // A user disconnect is logged with code 2; an abnormal close appends the
                // exception's message with code 1. The two checks are independent, not else-if, so
                // an event reporting both would log twice.
                if (event.isSuccess()) {//设备关闭
                    mainActivity.appendInteractiveInfoAndShow(mainActivity.getStringByLanguage(R.string.device_disconnect_by_user), 2);
                }
                if (event.isFailed()) {//设备异常关闭
                    mainActivity.appendInteractiveInfoAndShow(mainActivity.getStringByLanguage(R.string.device_connect_abnormal) + event.getException().getMessage(),
                            1);
                }

            }

            @Override
            public Handler getUIHandler() {
                return null;
            }
        });

        // 在主界面上 显示设备驱动的版本信息
        mainActivity.appendInteractiveInfoAndShow(mainActivity.getStringByLanguage(R.string.driver_version) + controller.getCurrentDriverVersion(), 0);
        mainActivity.btnStateConnectFinished();

        return controller;
    }
}
