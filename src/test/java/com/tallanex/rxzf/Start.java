package com.tallanex.rxzf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import standin.StandInReader;

/**
 * The start command's host (tools/start.sh): launches the app from its launcher under Robolectric, then takes the
 * user's steps from standard input, one a line, and prints the screen after each:
 * tap ID | type ID TEXT | pick ID ROW | back | wait | start CLASS [key=value | key:int=N | key:bool=B ...] | grant | locate LAT LNG
 * | shoot | choose FILE | crop | contact NAME NUMBER | quit. The device has Bluetooth on with the stand-in reader paired, and grants install-time permissions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.DeviceCamera.class)
public class Start {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.INTERNET);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(StandInReader.device()));
        AppHost host = new AppHost().launch();
        System.out.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "tap": host.tap(w[1]); break;
                    case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "pick": host.pick(w[1], Integer.parseInt(w[2])); break;
                    case "back": host.back(); break;
                    case "wait": host.waitNetwork(); break;
                    case "start": host.start(intent(line.trim().split("\\s+"))); break;
                    case "grant": host.grant(); break;
                    case "locate": // the device's position
                        Location l = new Location(LocationManager.GPS_PROVIDER);
                        l.setLatitude(Double.parseDouble(w[1]));
                        l.setLongitude(Double.parseDouble(w[2]));
                        l.setTime(System.currentTimeMillis());
                        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                        Shadows.shadowOf(lm).simulateLocation(l);
                        break;
                    case "shoot": host.shoot(); break;
                    case "choose": host.choose(w[1]); break;
                    case "crop": host.crop(); break;
                    case "contact": host.contact(w[1], w[2]); break;
                    case "": case "screen": break;
                    default: System.out.println("?? " + line); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("!! " + e);
            }
            System.out.println("> " + line.trim());
            System.out.print(host.screen());
        }
    }

    private static Intent intent(String[] w) {
        String name = w[1].contains(".") ? w[1] : "com.tallanex.rxzf.activity." + w[1];
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        for (int i = 2; i < w.length; i++) {
            String[] kv = w[i].split("=", 2);
            if (kv[0].endsWith(":int")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(kv[1]));
            } else if (kv[0].endsWith(":bool")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 5), Boolean.parseBoolean(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        return intent;
    }
}
