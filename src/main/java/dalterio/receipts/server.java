/*
 * Hands the behavior of this Java class to Clojure functions in the namespace
 * dalterio.receipts.server. Loading the class runs that namespace's code. main and each of the
 * four Object methods look up a matching Var on every call. If the Var is bound, its function is
 * invoked with this object, and the result is cast to the Java return type; a wrong type throws
 * ClassCastException. The four Object methods fall back to Object's own behavior when their Var is
 * unbound, while main throws instead.
 */
package dalterio.receipts;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

// clojure.genclass created file - do not modify.
public class server {
    /**
     * Each Var is checked with isBound on every call, not cached, so redefining the function later
     * takes effect.
     */
    private final static Var mainVar = Var.internPrivate("dalterio.receipts.server", "-main");
    private final static Var equalsVar = Var.internPrivate("dalterio.receipts.server", "-equals");
    private final static Var toStringVar = Var.internPrivate("dalterio.receipts.server", "-toString");
    private final static Var hashCodeVar = Var.internPrivate("dalterio.receipts.server", "-hashCode");
    private final static Var cloneVar = Var.internPrivate("dalterio.receipts.server", "-clone");
    
    static {
        // Runs before any Var is read, so the functions defined by the namespace are bound before
        // first use.
        IFn require = RT.var("clojure.core", "load");
        require.invoke("/dalterio/receipts/server");
    }
    
    @Override
    public Object clone() {
        try {
            Object f = cloneVar.isBound() ? cloneVar.get() : null;
            if (f != null) {
                return ((IFn)f).invoke(this);
            }
            else {
                return super.clone();
            }
        }
        catch (Throwable t) {
            // Lets checked exceptions, such as CloneNotSupportedException from super.clone, escape
            // even though clone declares none.
            throw rethrow(t);
        }
    }

    @Override
    public int hashCode() {
        Object f = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        if (f != null) {
            // Any Number is accepted; a Long hash is truncated to its low 32 bits by intValue.
            return ((Number)((IFn)f).invoke(this)).intValue();
        }
        else {
            return super.hashCode();
        }
    }

    @Override
    public String toString() {
        Object f = toStringVar.isBound() ? toStringVar.get() : null;
        if (f != null) {
            return (String)((IFn)f).invoke(this);
        }
        else {
            return super.toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        Object f = equalsVar.isBound() ? equalsVar.get() : null;
        if (f != null) {
            return ((Boolean)((IFn)f).invoke(this, other)).booleanValue();
        }
        else {
            return super.equals(other);
        }
    }

    public static void main(String[] args) {
        Object f = mainVar.isBound() ? mainVar.get() : null;
        // Command-line args are spread as separate arguments; an empty array gives a null seq, so
        // -main is called with none.
        if (f != null) {
            ((IFn)f).applyTo(RT.seq(args));
            return;
        }
        throw new UnsupportedOperationException ("dalterio.receipts.server/-main not defined");
    }

    // Rethrows any throwable unchecked, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased and never checked; the RuntimeException return type only lets callers
        // write throw rethrow(t).
        throw (T) thrown;
    }
}
