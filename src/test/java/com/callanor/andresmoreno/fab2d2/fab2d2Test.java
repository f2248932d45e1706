/*
 * Runs fab2d2 under Robolectric with a RobotStandIn at the far end of the Bluetooth socket,
 * checking the status and robot views, the indicator colours, the movement field and the lines the
 * robot receives. Tests advance by Start.Phone.pass or waitUntil, which run the main looper so
 * that what the link and sender threads post gets shown. Most begin from connected(), which
 * returns only once the link reports state 2.
 */
package com.callanor.andresmoreno.fab2d2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity as Robolectric runs it, with the robot stand-in. */
@RunWith(RobolectricTestRunner.class)
public class fab2d2Test {
    /**
     * GREEN and GREY match fab2d2's indicator colours; RED and BLUE_GREY are the view colours
     * these tests expect.
     */
    private static final int GREEN = Color.argb(255, 48, 127, 19);
    private static final int GREY = Color.argb(255, 223, 224, 226);
    private static final int RED = Color.argb(255, 210, 63, 26);
    private static final int BLUE_GREY = Color.argb(255, 51, 86, 122);

    /** The phone, started and connected to the robot. */
    private static Start.Phone connected() throws Exception {
        Start.Phone phone = new Start.Phone(true);
        phone.controller.setup();
        waitUntil(() -> phone.activity.STATE == 2);
        return phone;
    }

    /**
     * Polls the condition every 20 ms, running the main looper between polls, and fails once 5000
     * ms have passed without it holding.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Start.Phone.pass(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    /**
     * For S no movement matches, so every indicator must be grey; otherwise only the movement's
     * own indicator is green.
     */
    private static void assertLit(Start.Phone phone, String movement) {
        assertEquals(movement, phone.activity.movement);
        for (int i = 0; i < fab2d2.MOVEMENTS.length; i++) {
            assertEquals(fab2d2.MOVEMENTS[i], fab2d2.MOVEMENTS[i].equals(movement) ? GREEN : GREY,
                    phone.color(fab2d2.INDICATORS[i]));
        }
    }

    @Test
    public void opensItsScreen() throws Exception {
        Start.Phone phone = new Start.Phone(true);
        phone.controller.setup();
        for (int id : new int[] {R.id.status, R.id.robot, R.id.drive}) {
            assertNotNull(phone.activity.findViewById(id));
        }
        assertLit(phone, "S");
        assertFalse(phone.activity.buttonFlag);
    }

    @Test
    public void showsConnectionStates() throws Exception {
        Start.Phone phone = new Start.Phone(true);
        // Holding the connect keeps the link in state 3 long enough to read Conecting... off the
        // screen.
        shadowOf(phone.socket).blockConnect();
        phone.controller.setup();
        Start.Phone.pass(100);
        assertEquals("Conecting...", phone.text(R.id.status));
        assertEquals(BLUE_GREY, phone.color(R.id.status));
        assertEquals(3, phone.activity.STATE);
        shadowOf(phone.socket).unblockConnect();
        waitUntil(() -> phone.text(R.id.status).equals("Connected..."));
        assertEquals(GREEN, phone.color(R.id.status));
        assertEquals(2, phone.activity.STATE);

        phone.controller.pause();
        // pass(0) still idles the main looper at least once, delivering the state 1 message that
        // close posted.
        Start.Phone.pass(0);
        assertEquals("Disconnected...", phone.text(R.id.status));
        assertEquals(BLUE_GREY, phone.color(R.id.status));
        assertEquals(1, phone.activity.STATE);
        // The link's own close is no loss, even when the read that it ended gives up afterwards.
        phone.robot.hangUp();
        // The reading thread then calls end with its old socket, which no longer matches the field
        // that close set to null, so no state 5 is posted.
        Start.Phone.pass(300);
        assertEquals("Disconnected...", phone.text(R.id.status));
        assertEquals(1, phone.activity.STATE);
    }

    @Test
    public void losesTheConnectionWhenTheRobotHangsUp() throws Exception {
        Start.Phone phone = connected();
        // Closing the robot's output makes the link's readLine return null, which ends the
        // connection with code 5.
        phone.robot.hangUp();
        waitUntil(() -> phone.text(R.id.status).equals("Lost Connection..!"));
        assertEquals(RED, phone.color(R.id.status));
        assertEquals(5, phone.activity.STATE);
    }

    @Test
    public void losesTheConnectionWhenWritingFails() throws Exception {
        Start.Phone phone = connected();
        // With the app's output sink closed, the write that follows toggling drive on throws, and
        // send ends the link as lost.
        shadowOf(phone.socket).getOutputStreamSink().close();
        phone.toggle();
        waitUntil(() -> phone.activity.STATE == 5);
        assertEquals("Lost Connection..!", phone.text(R.id.status));
    }

    @Test
    public void showsFailedConnection() throws Exception {
        // Phone(false) closes the socket beforehand, so the connect throws and the link reports
        // code 4.
        Start.Phone phone = new Start.Phone(false);
        phone.controller.setup();
        waitUntil(() -> phone.activity.STATE == 4);
        assertEquals("Failed connection..!", phone.text(R.id.status));
        assertEquals(RED, phone.color(R.id.status));
    }

    @Test
    public void tiltPicksTheMovement() throws Exception {
        Start.Phone phone = connected();
        phone.toggle();
        // x 5 and y -5 give row 0 and column 0, so indicator 0, FL; x -5 moves to column 2, FR;
        // then y 5 with x 0 gives 1*3+1 = 4, B.
        phone.tilt(5, -5);
        assertLit(phone, "FL");
        phone.tilt(-5, -5);
        assertLit(phone, "FR");
        phone.tilt(0, 5);
        assertLit(phone, "B");
        // The bounds are strict: 3 is not beyond TILT, so y -3 picks no row and the movement is S.
        phone.tilt(3, -3);
        assertLit(phone, "S");
    }

    @Test
    public void toggleOffGreysAllAndIgnoresTilt() throws Exception {
        Start.Phone phone = connected();
        phone.toggle();
        assertTrue(phone.activity.buttonFlag);
        phone.tilt(0, -5);
        assertLit(phone, "F");
        phone.toggle();
        assertFalse(phone.activity.buttonFlag);
        for (int id : fab2d2.INDICATORS) {
            assertEquals(GREY, phone.color(id));
        }
        // With the flag off, onSensorChanged returns at once, so the movement stays F and no
        // indicator changes.
        phone.tilt(0, 5);
        assertEquals("F", phone.activity.movement);
        assertEquals(GREY, phone.color(R.id.backward));
    }

    @Test
    public void sendsTheMovementWhileDrivingAndConnected() throws Exception {
        Start.Phone phone = connected();
        Start.Phone.pass(600);
        assertEquals(Collections.emptyList(), phone.robot.received());

        phone.toggle();
        phone.tilt(0, -5);
        waitUntil(() -> phone.robot.received().size() >= 2);
        phone.toggle();
        // The pause lets any write already under way arrive before the count is taken; after it
        // the count must stay put.
        Start.Phone.pass(300);
        int sent = phone.robot.received().size();
        assertEquals(Collections.nCopies(sent, "F"), phone.robot.received());
        Start.Phone.pass(600);
        assertEquals(sent, phone.robot.received().size());

        // Drive is on again, but once the link is lost its output is null and send writes nothing.
        phone.toggle();
        phone.robot.hangUp();
        waitUntil(() -> phone.activity.STATE == 5);
        sent = phone.robot.received().size();
        Start.Phone.pass(600);
        assertEquals(sent, phone.robot.received().size());
    }

    @Test
    public void showsRobotReports() throws Exception {
        Start.Phone phone = connected();
        phone.robot.say("8");
        waitUntil(() -> phone.text(R.id.robot).equals("Remove obstacles..!"));
        assertEquals(RED, phone.color(R.id.robot));

        // x and x:1 are not numbers, so report drops them; 9:1 reaches the handler as code 9 but
        // changes neither view.
        phone.robot.say("x");
        phone.robot.say("x:1");
        phone.robot.say("9:1");
        Start.Phone.pass(300);
        assertEquals("Remove obstacles..!", phone.text(R.id.robot));
        assertEquals("Connected...", phone.text(R.id.status));

        // The value after the colon goes with the code: 6 shows it as the battery level in green,
        // 7 as a low level in red.
        phone.robot.say("6:7400");
        waitUntil(() -> phone.text(R.id.robot).equals("Battery level : 7400mV"));
        assertEquals(GREEN, phone.color(R.id.robot));
        phone.robot.say("7:6100");
        waitUntil(() -> phone.text(R.id.robot).equals("Battery low level : 6100mV"));
        assertEquals(RED, phone.color(R.id.robot));
    }
}
