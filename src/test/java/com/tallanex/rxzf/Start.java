package com.tallanex.rxzf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The start command's host (tools/start.sh): launches the app from its launcher under Robolectric, then takes the
 * user's steps from standard input, one a line, and prints the screen after each:
 * tap ID | type ID TEXT | pick ID ROW | back | wait | start CLASS [key=value | key:int=N | key:bool=B ...] | grant
 * | locate LAT LNG [PROVINCE CITY DISTRICT] | press ID [ROW] | drag ID DY | row LIST ROW [ID] | shoot | choose FILE | crop
 * | contact NAME NUMBER | quit. The device has Bluetooth on with the stand-in reader paired, and grants install-time permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.INTERNET);
        AppHost host = new AppHost().pairReader().launch();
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
                        String[] at = line.trim().split("\\s+");
                        host.locate(Double.parseDouble(at[1]), Double.parseDouble(at[2]), Arrays.copyOfRange(at, 3, at.length));
                        break;
                    case "press": host.press(w[1], w.length > 2 ? Integer.parseInt(w[2]) : -1); break;
                    case "drag": host.drag(w[1], Float.parseFloat(w[2])); break;
                    case "row": // LIST ROW [ID]
                        String[] r = w[2].split("\\s+");
                        host.row(w[1], Integer.parseInt(r[0]), r.length > 1 ? r[1] : null);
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
