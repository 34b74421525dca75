package com.tallanex.rxzf.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome through PermissionCallbacks. When all are
 * held already the granted callback comes at once; otherwise the activity must pass its
 * onRequestPermissionsResult on to this object.
 */
public class PermissionTools {

    private final Builder builder;

    private PermissionTools(Builder builder) {
        this.builder = builder;
    }

    public void requestPermissions(String... perms) {
        List<String> missing = new ArrayList<String>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(builder.activity, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        if (missing.isEmpty()) {
            builder.callbacks.onPermissionsGranted(builder.requestCode, Arrays.asList(perms));
        } else {
            ActivityCompat.requestPermissions(builder.activity, missing.toArray(new String[0]), builder.requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != builder.requestCode) {
            return;
        }
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            builder.callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            builder.callbacks.onPermissionsDenied(requestCode, denied);
        }
    }

    public static class Builder {
        private Activity activity;
        private int requestCode;
        private PermissionCallbacks callbacks;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setOnPermissionCallbacks(PermissionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public PermissionTools build() {
            return new PermissionTools(this);
        }
    }
}
