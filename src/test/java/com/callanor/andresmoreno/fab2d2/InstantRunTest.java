/*
 * Checks the hooks that let an IncrementalChange take over the toggle listener (fab2d2$1), sender
 * (fab2d2$2) and handler (fab2d2$3) of a running activity. The first test sets each class's static
 * $change to a recorder and starts the activity, so every constructor and method call lands in the
 * recorder instead of its own body. The second calls access$super directly to reach the
 * superclass's methods by signature.
 */
package com.callanor.andresmoreno.fab2d2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Instant Run hooks of the toggle listener, sender and handler, in the running activity. */
@RunWith(RobolectricTestRunner.class)
public class InstantRunTest {
    /**
     * Synchronized because the sender's run is dispatched from its own thread while the test
     * thread reads the lists.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<Object[]> arguments = Collections.synchronizedList(new ArrayList<>());
    /**
     * Returns null for every signature, so no intercepted body runs; args holds the receiver
     * first, then the call's own arguments.
     */
    private final IncrementalChange recorder = (signature, args) -> {
        calls.add(signature);
        arguments.add(args);
        return null;
    };

    /**
     * Clears the static hooks so that each class runs its own bodies again after this test.
     */
    @After
    public void unset() {
        fab2d2$1.$change = null;
        fab2d2$2.$change = null;
        fab2d2$3.$change = null;
    }

    @Test
    public void changeTakesEveryCall() throws Exception {
        fab2d2$1.$change = recorder;
        fab2d2$2.$change = recorder;
        fab2d2$3.$change = recorder;
        Start.Phone phone = new Start.Phone(true);
        phone.controller.setup();
        // Lets the link's state messages reach the handler, so that handleMessage is dispatched
        // too.
        Start.Phone.pass(300);
        phone.toggle();

        assertTrue(calls.contains("init$body.(Lcom/callanor/andresmoreno/fab2d2/fab2d2$1;Lcom/callanor/andresmoreno/fab2d2/fab2d2;)V"));
        assertTrue(calls.contains("run.()V"));
        assertTrue(calls.contains("handleMessage.(Landroid/os/Message;)V"));
        // Index 0 of the recorded arguments is the listener itself, so indexes 1 and 2 are the
        // button and the new checked state.
        int toggled = calls.indexOf("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V");
        assertEquals(Arrays.asList(phone.activity.findViewById(R.id.drive), true),
                Arrays.asList(arguments.get(toggled)).subList(1, 3));
        // The local bodies were skipped: no flag, no status text.
        assertFalse(phone.activity.buttonFlag);
        assertEquals("", phone.text(R.id.status));
    }

    @Test
    public void accessSuperReachesTheSuperclass() throws Exception {
        Start.Phone phone = new Start.Phone(true);
        phone.controller.setup();
        fab2d2$1 listener = new fab2d2$1(phone.activity);
        assertEquals(System.identityHashCode(listener), fab2d2$1.access$super(listener, "hashCode.()I"));
        fab2d2$3 handler = new fab2d2$3(phone.activity);
        assertSame(Looper.getMainLooper(), fab2d2$3.access$super(handler, "getLooper.()Landroid/os/Looper;"));
        assertThrows(InstantReloadException.class, () -> fab2d2$3.access$super(handler, "getLooper.()V"));
        assertThrows(InstantReloadException.class, () -> fab2d2$1.access$super(listener, "onCheckedChanged.()V"));
    }
}
