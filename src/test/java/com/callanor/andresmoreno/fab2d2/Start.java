package com.callanor.andresmoreno.fab2d2;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import robot.RobotStandIn;

/**
 * Runs fab2d2 under Robolectric, its host here, with the robot stand-in at the other end
 * of its Bluetooth socket (or, given "norobot", no robot, so the connect fails). It reads commands
 * from standard input, one a line, and prints the screen after each:
 * tilt X Y, toggle, wait MS, robot LINE, hangup, pause.
 */
public class Start {
    public static void main(String[] args) {
        // Robolectric loads the host class anew, so the argument goes over as a system property.
        System.setProperty("fab2d2.norobot", String.valueOf(args.length > 0 && args[0].equals("norobot")));
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void run() throws Exception {
            Phone phone = new Phone(!Boolean.getBoolean("fab2d2.norobot"));
            // The connect waits a moment, as a real one takes time, so that "Conecting..." shows.
            shadowOf(phone.socket).blockConnect();
            phone.controller.setup();
            Phone.pass(300);
            phone.show();
            shadowOf(phone.socket).unblockConnect();
            Phone.pass(300);
            phone.show();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+");
                if (phone.robot == null && (words[0].equals("robot") || words[0].equals("hangup"))) {
                    System.out.println("no robot");
                    continue;
                }
                try {
                    switch (words[0]) {
                        case "tilt":
                            phone.tilt(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                            break;
                        case "toggle":
                            phone.toggle();
                            break;
                        case "wait":
                            Phone.pass(Long.parseLong(words[1]));
                            break;
                        case "robot":
                            phone.robot.say(line.trim().substring("robot".length()).trim());
                            break;
                        case "hangup":
                            phone.robot.hangUp();
                            break;
                        case "pause":
                            phone.controller.pause();
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                } catch (RuntimeException e) {
                    System.out.println("commands: tilt X Y, toggle, wait MS, robot LINE, hangup, pause");
                    continue;
                } catch (IOException e) {
                    System.out.println("robot: " + e.getMessage());
                }
                Phone.pass(300);
                phone.show();
            }
        }
    }

    /** The host's part: fab2d2 under Robolectric, with an accelerometer, and the robot or none. */
    static class Phone {
        final ActivityController<fab2d2> controller = Robolectric.buildActivity(fab2d2.class);
        final fab2d2 activity = controller.get();
        /** The app's socket: Robolectric hands out one a run, to whoever asks first or later. */
        final BluetoothSocket socket;
        /** Null when there is no robot. */
        final RobotStandIn robot;

        Phone(boolean withRobot) throws IOException {
            shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            String address = RuntimeEnvironment.getApplication().getString(R.string.robot_address);
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                    .createRfcommSocketToServiceRecord(RobotLink.SERIAL_PORT);
            if (withRobot) {
                robot = new RobotStandIn(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
            } else {
                robot = null;
                socket.close();
            }
        }

        private static SensorManager sensors() {
            return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        }

        /** An accelerometer reading, in m/s^2, with the phone face up. */
        void tilt(float x, float y) {
            shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[] {x, y, 9.8f}).setTimestamp(System.nanoTime()).build());
        }

        private CompoundButton drive() {
            return (CompoundButton) activity.findViewById(R.id.drive);
        }

        void toggle() {
            drive().toggle();
        }

        /** Lets ms go by, running what the app's threads post to the main thread meanwhile. */
        static void pass(long ms) throws InterruptedException {
            long end = System.currentTimeMillis() + ms;
            do {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            } while (System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String text(int id) {
            return ((TextView) activity.findViewById(id)).getText().toString();
        }

        /** The view's background colour, 0 where it has none. */
        int color(int id) {
            ColorDrawable background = (ColorDrawable) activity.findViewById(id).getBackground();
            return background == null ? 0 : background.getColor();
        }

        private String rgb(int id) {
            int c = color(id);
            return c == 0 ? "(none)" : "(" + Color.red(c) + ", " + Color.green(c) + ", " + Color.blue(c) + ")";
        }

        /** Prints the screen, then the lines the robot got since the last print. */
        void show() {
            System.out.println("status: \"" + text(R.id.status) + "\" " + rgb(R.id.status));
            System.out.println("robot view: \"" + text(R.id.robot) + "\" " + rgb(R.id.robot));
            System.out.println("drive toggle: " + (drive().isChecked() ? "on" : "off"));
            StringBuilder indicators = new StringBuilder("indicators:");
            for (int i = 0; i < fab2d2.INDICATORS.length; i++) {
                indicators.append(' ').append(fab2d2.MOVEMENTS[i]).append(rgb(fab2d2.INDICATORS[i]));
            }
            System.out.println(indicators);
            if (robot != null) {
                robot.print(System.out);
            }
            System.out.println();
        }
    }
}
