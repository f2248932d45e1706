package com.callanor.andresmoreno.fab2d2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The Bluetooth serial link to the robot. It connects on a thread of its own, then reads the
 * robot's lines there; every change of state goes to the activity's STATE and, as its code, to the
 * handler: 3 connecting, 2 connected, 4 failed, 5 lost, 1 disconnected.
 */
public class RobotLink {
    /** The serial port profile, which the robot's Bluetooth module offers. */
    static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final fab2d2 activity;
    private final Handler handler;
    private final String address;
    /** The socket of the current connection, null while closed. */
    private BluetoothSocket socket;
    /** Set once the current socket has connected. */
    private OutputStream out;

    public RobotLink(fab2d2 activity, Handler handler, String address) {
        this.activity = activity;
        this.handler = handler;
        this.address = address;
    }

    public synchronized void open() {
        state(3);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            state(4);
            return;
        }
        BluetoothSocket s;
        try {
            s = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT);
        } catch (IOException e) {
            state(4);
            return;
        }
        socket = s;
        new Thread(() -> connect(s)).start();
    }

    /** Closes the link on the app's own wish: disconnected, not lost. */
    public synchronized void close() {
        end(socket, 1);
    }

    /** Writes one movement as one line; does nothing while not connected. */
    public void send(String movement) {
        BluetoothSocket s;
        OutputStream o;
        synchronized (this) {
            s = socket;
            o = out;
        }
        if (o == null) {
            return;
        }
        try {
            o.write((movement + "\n").getBytes(StandardCharsets.US_ASCII));
            o.flush();
        } catch (IOException e) {
            end(s, 5);
        }
    }

    private void connect(BluetoothSocket s) {
        BufferedReader in;
        try {
            s.connect();
            in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            synchronized (this) {
                if (socket != s) {
                    return;
                }
                out = s.getOutputStream();
                state(2);
            }
        } catch (IOException e) {
            end(s, 4);
            return;
        }
        try {
            for (String line; (line = in.readLine()) != null; ) {
                report(line);
            }
        } catch (IOException e) {
            // the link broke: lost, as at the end of the stream
        }
        end(s, 5);
    }

    /** A line "CODE" or "CODE:VALUE" goes to the handler as what = CODE, obj = VALUE. */
    private void report(String line) {
        String[] parts = line.split(":", 2);
        int code;
        try {
            code = Integer.parseInt(parts[0]);
        } catch (NumberFormatException e) {
            return;
        }
        handler.obtainMessage(code, parts.length > 1 ? parts[1] : null).sendToTarget();
    }

    /** Ends connection s with the given code, unless another connection or close came first. */
    private synchronized void end(BluetoothSocket s, int code) {
        if (s != socket) {
            return;
        }
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // closed either way
            }
        }
        state(code);
    }

    private void state(int code) {
        activity.STATE = code;
        handler.obtainMessage(code).sendToTarget();
    }
}
