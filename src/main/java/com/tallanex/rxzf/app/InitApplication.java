package com.tallanex.rxzf.app;

import android.app.Activity;
import android.app.Application;
import android.os.Process;
import android.os.StrictMode;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.services.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It points the network layer at the server setting, keeps every screen so that
 * quitting can close them, and holds the session state and the latest location fix.
 */
public class InitApplication extends Application {

    private static InitApplication instance;

    /** Merchant model after login or binding; non-empty enables some functions. */
    public static String mercModel;
    /** MAC address of the connected card reader. */
    public static String macAddress;
    /** Amount of the current transaction, a decimal string. */
    public static String money;
    /** True for contactless payments of 1000 or less, which skip the PIN. */
    public static boolean isNoPasswoed;

    public String cityCode;
    /** Null until a location fix arrives. */
    public Double latitude, lontitude;
    public int baiduErr;
    private String addr;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static InitApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActionOfUrl.JsonAction.POST_URL = System.getProperty("rxzf.server", getString(R.string.server_url));
        // The screens hand file:// Uris to the camera, the share sheet and the installer.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        final LocationService location = new LocationService(this);
        location.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation l) {
                baiduErr = l.getLocType();
                if (baiduErr == BDLocation.TypeGpsLocation || baiduErr == BDLocation.TypeNetWorkLocation
                        || baiduErr == BDLocation.TypeOffLineLocation) {
                    cityCode = l.getCityCode();
                    latitude = l.getLatitude();
                    lontitude = l.getLongitude();
                    StringBuilder sb = new StringBuilder();
                    for (String s : new String[]{l.getProvince(), l.getCity(), l.getDistrict()}) {
                        if (s != null) {
                            sb.append(s);
                        }
                    }
                    addr = sb.length() > 0 ? sb.toString() : null;
                    location.stop();
                }
            }
        });
        location.setLocationOption(location.getDefaultLocationClientOption());
        location.start();
    }

    /** 退出应用时关闭所有的Activity */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every screen added with addActivity, then ends the process. */
    public void exit() {
        CloseActivity.finishAll(activities);
        Process.killProcess(Process.myPid());
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLontitude() {
        return lontitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** Province, city and district of the last fix, or null. */
    public String getAddr() {
        return addr;
    }

    public int getBaiduErr() {
        return baiduErr;
    }
}
