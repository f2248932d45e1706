/*
 * Runs a loop that, every 250 milliseconds, sends the movement value of the fab2d2 instance
 * through the object returned by fab2d2's access$600. It sends only while that instance's STATE is
 * 2 and its buttonFlag is true. The listener in fab2d2$1 sets and clears that flag, so the loop
 * keeps running and simply skips sending while the flag is off. As in the other classes here, a
 * non-null static $change takes over each call, and access$super exposes the instance's Object
 * methods.
 */
package com.callanor.andresmoreno.fab2d2;

import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class fab2d2$2 implements Runnable {
/**
 * Null unless a hook is installed. run reads it once on entry, so a hook installed while the loop
 * is running does not affect that loop.
 */
public static transient volatile IncrementalChange $change;
public final fab2d2 this$0;
public fab2d2$2(fab2d2 activity ) {
    IncrementalChange change = $change;
    this.this$0 = activity;
    
    if (change != null) {
        change._access$dispatch("init$body.(Lcom/callanor/andresmoreno/fab2d2/fab2d2$2;Lcom/callanor/andresmoreno/fab2d2/fab2d2;)V",
                this, activity);
    }
}
 @Override
 public void run()
{
    IncrementalChange change = $change;
    
    if (change == null )
    {
        // run returns only when the thread running it is interrupted.
        for (;;)
        {
            // STATE and buttonFlag are read on every pass, so changes made elsewhere take effect
            // within one 250 ms period. If either condition is false, the pass only sleeps.
            if (this.this$0.STATE == 2 && this.this$0.buttonFlag)
            {
                // movement is read at send time, so each pass sends the value it holds at that
                // moment.
                fab2d2.access$600(this.this$0).send(this.this$0.movement);
            }
            try
            {
                // The sleep sets the send rate: at most four sends per second while both
                // conditions hold.
                Thread.sleep(250);
            }
            catch (InterruptedException e)
            {
                // An interrupt is logged and stops the sender.
                Log.e("PAUSA", String.valueOf(e.getMessage()));
                return;
            }
        }
    }
    else
    {
        // The forwarded run replaces the whole loop, including its exit on interrupt.
        change._access$dispatch("run.()V", this);
    }
}

    // Instant Run entry point for calling the superclass implementations.
    public static Object access$super(fab2d2$2 o, String s, Object... os) {
        try {
            Object o1;
            // The case is chosen by s.hashCode() only. A hash with no matching case throws
            // InstantReloadException naming s, its hash and this class.
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1600833221:
                    o.super$wait(((Number) os[0]).longValue(), ((Number) os[1]).intValue());
                    o1 = null;
                    break;
                case -1554832987:
                    o.super$finalize();
                    o1 = null;
                    break;
                case -1166127280:
                    o.super$notify();
                    o1 = null;
                    break;
                case -1021472056:
                    o.super$wait(((Number) os[0]).longValue());
                    o1 = null;
                    break;
                case -712101345:
                    o.super$notifyAll();
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 244142972:
                    o.super$wait();
                    o1 = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = o.super$hashCode();
                        o1 = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = o.super$equals(os[0]);
                        o1 = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, s.hashCode(), "com/callanor/andresmoreno/fab2d2/fab2d2$2"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // rethrow$ lets the original Throwable, checked or not, escape unwrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to the erased T lets any Throwable be thrown without being declared. The
     * RuntimeException return type exists only so that call sites can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * super calls are only legal inside the class, so these wrappers give the static access$super
     * a way to run the Object versions on o.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long p0, int p1) throws InterruptedException {
        super.wait(p0, p1);
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$notify() {
        super.notify();
    }

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private void super$notifyAll() {
        super.notifyAll();
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private void super$wait() throws InterruptedException {
        super.wait();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
