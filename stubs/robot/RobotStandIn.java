/*
 * Stand-in for the robot, a Bluetooth serial device that is not rebuilt here. Given the two streams
 * of its end of the link, it keeps (and prints) each line it receives, sends the lines it is told
 * to, and can hang up. It understands nothing of what it gets and says only what it is told to.
 */
package robot;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RobotStandIn {
    private final List<String> received = new ArrayList<>();
    private final OutputStream toApp;
    /** How many received lines print has shown. */
    private int printed;

    /** Starts keeping the lines that come from the app. */
    public RobotStandIn(InputStream fromApp, OutputStream toApp) {
        this.toApp = toApp;
        Thread listener = new Thread(() -> listen(fromApp), "robot");
        listener.setDaemon(true);
        listener.start();
    }

    private void listen(InputStream fromApp) {
        BufferedReader in = new BufferedReader(new InputStreamReader(fromApp, StandardCharsets.US_ASCII));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                synchronized (this) {
                    received.add(line);
                }
            }
        } catch (IOException e) {
            // the link is gone: nothing more comes
        }
    }

    /** Every line received so far. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** Prints the lines received since the last print. */
    public synchronized void print(PrintStream out) {
        out.println("robot got: " + String.join(" ", received.subList(printed, received.size())));
        printed = received.size();
    }

    /** Sends one line to the app. */
    public void say(String line) throws IOException {
        toApp.write((line + "\n").getBytes(StandardCharsets.US_ASCII));
        toApp.flush();
    }

    /** Ends the link from the robot's side: the app reads the end of its stream. */
    public void hangUp() throws IOException {
        toApp.close();
    }
}
