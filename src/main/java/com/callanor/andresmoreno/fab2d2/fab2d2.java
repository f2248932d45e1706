package com.callanor.andresmoreno.fab2d2;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Steers the robot by tilting the phone. With the drive toggle on, each accelerometer reading
 * picks a movement and lights its indicator; the sender (fab2d2$2) sends that movement to the robot
 * while connected, and the handler (fab2d2$3) shows what the link and the robot report.
 *
 * No anonymous classes here: javac would name them fab2d2$1... and clash with the toggle listener,
 * sender and handler.
 */
public class fab2d2 extends Activity implements SensorEventListener {
    /** Tilt, in m/s^2, beyond which a reading counts as a turn or a drive. */
    private static final float TILT = 3;
    static final int GREEN = Color.argb(255, 48, 127, 19);
    static final int GREY = Color.argb(255, 223, 224, 226);
    /** The movements of the six indicators, access$000 to access$500 in that order. */
    static final String[] MOVEMENTS = {"FL", "F", "FR", "BL", "B", "BR"};
    static final int[] INDICATORS = {R.id.forward_left, R.id.forward, R.id.forward_right,
            R.id.backward_left, R.id.backward, R.id.backward_right};

    /** The drive toggle's state, kept by fab2d2$1. */
    volatile boolean buttonFlag;
    /** The last connection code (1 to 5) that the link reported. */
    volatile int STATE;
    /** What the sender sends: one of MOVEMENTS, or "S" to stop. */
    volatile String movement = "S";

    private final View[] indicators = new View[INDICATORS.length];
    private RobotLink link;
    /** The thread running the sender (fab2d2$2); interrupted at destroy to stop it. */
    private Thread sender;
    private TextView status;
    private TextView robot;
    private SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fab2d2);
        status = (TextView) findViewById(R.id.status);
        robot = (TextView) findViewById(R.id.robot);
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = findViewById(INDICATORS[i]);
        }
        ((CompoundButton) findViewById(R.id.drive)).setOnCheckedChangeListener(new fab2d2$1(this));
        link = new RobotLink(this, new fab2d2$3(this), getString(R.string.robot_address));
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sender = new Thread(new fab2d2$2(this));
        sender.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        link.open();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        link.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sender.interrupt();
    }

    /** Phone tipped forward (y < -3) drives forward, back (y > 3) backward; x turns left or right. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!buttonFlag) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        int row = y < -TILT ? 0 : y > TILT ? 1 : -1;
        int column = x > TILT ? 0 : x < -TILT ? 2 : 1;
        int lit = row < 0 ? -1 : row * 3 + column;
        movement = lit < 0 ? "S" : MOVEMENTS[lit];
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundColor(i == lit ? GREEN : GREY);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    static View access$000(fab2d2 activity) { return activity.indicators[0]; }

    static View access$100(fab2d2 activity) { return activity.indicators[1]; }

    static View access$200(fab2d2 activity) { return activity.indicators[2]; }

    static View access$300(fab2d2 activity) { return activity.indicators[3]; }

    static View access$400(fab2d2 activity) { return activity.indicators[4]; }

    static View access$500(fab2d2 activity) { return activity.indicators[5]; }

    static RobotLink access$600(fab2d2 activity) { return activity.link; }

    static TextView access$900(fab2d2 activity) { return activity.status; }

    static TextView access$1000(fab2d2 activity) { return activity.robot; }
}
