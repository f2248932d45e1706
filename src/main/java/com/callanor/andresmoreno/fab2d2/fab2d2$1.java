/*
 * Reacts to a compound button's checked state by setting buttonFlag on the fab2d2 instance it was
 * built with. When the button is unchecked, it also sets six objects, reached through fab2d2's
 * access$000 to access$500, to the GREY background. The Runnable in fab2d2$2 reads the same
 * buttonFlag, so this listener decides whether that loop sends. Each method first checks the
 * static $change hook and, when it is set, forwards the call there instead of running its own
 * body. access$super gives that hook a way to reach this instance's Object implementations.
 */
package com.callanor.andresmoreno.fab2d2;

import android.widget.CompoundButton;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class fab2d2$1 implements CompoundButton.OnCheckedChangeListener {
/**
 * Shared by all instances. It is volatile so that a hook installed from another thread is seen by
 * the next call. While it is null, the local bodies run.
 */
public static transient volatile IncrementalChange $change;
public final fab2d2 this$0;
public fab2d2$1(fab2d2 activity ) {
    // Read once into a local so the null test and the dispatch below use the same hook even if the
    // field changes meanwhile.
    IncrementalChange change = $change;
    this.this$0 = activity;
    
    if (change != null) {
        // The outer instance is stored before the hook runs, so the forwarded body can already use
        // it.
        change._access$dispatch("init$body.(Lcom/callanor/andresmoreno/fab2d2/fab2d2$1;Lcom/callanor/andresmoreno/fab2d2/fab2d2;)V",
                this, activity);
    }
}
 @Override
 public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
{
    IncrementalChange change = $change;
    
    if (change == null )
    {
        // Checking only sets the flag and leaves the six backgrounds as they are.
        if (isChecked)
        {
            this.this$0.buttonFlag = true;
        }
        else
        {
            // Once the flag is false, the loop in fab2d2$2 skips sending on every pass that reads
            // it.
            this.this$0.buttonFlag = false;
            fab2d2.access$000(this.this$0).setBackgroundColor(fab2d2.GREY);
            fab2d2.access$100(this.this$0).setBackgroundColor(fab2d2.GREY);
            fab2d2.access$200(this.this$0).setBackgroundColor(fab2d2.GREY);
            fab2d2.access$300(this.this$0).setBackgroundColor(fab2d2.GREY);
            fab2d2.access$400(this.this$0).setBackgroundColor(fab2d2.GREY);
            fab2d2.access$500(this.this$0).setBackgroundColor(fab2d2.GREY);
        }
    }
    else
    {
        // isChecked is boxed because the hook takes the receiver and the arguments as Objects.
        change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, compoundButton,
                new Boolean(isChecked));
    }
}

    // Instant Run entry point for calling the superclass implementations.
    public static Object access$super(fab2d2$1 o, String s, Object... os) {
        try {
            Object o1;
            // Dispatch uses s.hashCode() alone and never compares the string itself. A name whose
            // hash matches no case ends in InstantReloadException.
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1600833221:
                    // Arguments arrive boxed in os and are unboxed through Number, so any numeric
                    // wrapper fits. Void calls give null as the result.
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
                            s, s.hashCode(), "com/callanor/andresmoreno/fab2d2/fab2d2$1"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // Any Throwable, checked ones included, leaves through rethrow$ unchanged and
            // unwrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable is thrown without a throws clause.
     * The RuntimeException return type only lets callers write throw before the call; nothing is
     * ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * super calls can only be made inside this class, so these private wrappers let the static
     * access$super run the Object versions on o.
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
