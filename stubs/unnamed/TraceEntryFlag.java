/*
 * Stand-in for the tracing runtime that the library is instrumented with, which can't be had
 * here: a small working replacement, see Tracer.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the static boolean that switches on entry tracing of its class; Tracer sets it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TraceEntryFlag {
}
