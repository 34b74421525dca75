// Stand-in for the card-reader SDK com.nexgo: the reader link and modules; answers are posted to the main thread.
package com.nexgo.oaf.api.communication;

import android.content.Context;

import com.nexgo.oaf.SdkProxy;
import com.nexgo.oaf.api.cardReader.CardReader;
import com.nexgo.oaf.api.display.Display;
import com.nexgo.oaf.api.emv.EmvHandler;
import com.nexgo.oaf.api.pinpad.PinPad;
import com.nexgo.oaf.api.terminal.Terminal;

import org.scf4a.Event;

import standin.StandInReader;

public class Communication {
    private final Terminal terminal = new Terminal();
    private final CardReader cardReader = new CardReader();
    private final PinPad pinPad = new PinPad();
    private final EmvHandler emvHandler = new EmvHandler(pinPad);
    private final Display display = new Display();
    private boolean connected;

    public Terminal getTerminal() { return terminal; }
    public CardReader getCardReader() { return cardReader; }
    public PinPad getPinPad() { return pinPad; }
    public EmvHandler getEmvHandler() { return emvHandler; }
    public Display getDisplay() { return display; }

    public void open(Event.ConnectType type, Context context) {}

    public void close() {}

    /** The stand-in reader is always in range. */
    public void startScanner(OnDeviceScannerListener l) {
        android.bluetooth.BluetoothDevice d = StandInReader.device();
        StandInReader.post(SdkProxy.class, () -> l.onScannerResult(d));
    }

    public void stopScanner() {}

    public void startConnect(String mac, OnDeviceConnectListener l) {
        connected = true;
        StandInReader.post(SdkProxy.class, l::onDeviceConnected);
    }

    /** Closing the link drops whatever the reader had not yet reported. */
    public void disConnect(OnDeviceConnectListener l) {
        connected = false;
        StandInReader.cancel(SdkProxy.class);
    }

    public boolean getConnectionStatus() { return connected; }
}
