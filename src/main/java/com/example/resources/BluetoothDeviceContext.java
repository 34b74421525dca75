/*
 * Holds a Bluetooth device's name and address plus a list of discovered devices, and checks that
 * list for a matching address.
 */
package com.example.resources;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceContext {
    public String name = "";
    public String address = "";
    private List<BluetoothDeviceContext> discoveredDevices = new ArrayList<>();

    public BluetoothDeviceContext(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /**
     * Compares with equals, so matching is exact and case-sensitive; an empty list returns false.
     */
    public boolean ifAddressExist(String addr) {
        for (BluetoothDeviceContext deviceContext : discoveredDevices) {
            if (addr.equals(deviceContext.address)) {
                return true;
            }
        }
        return false;
    }
}
