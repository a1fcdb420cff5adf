/*
 * Stand-in for the tracing runtime that the library is instrumented with, which can't be had
 * here: a small working replacement, see Tracer.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a method or constructor with its id in the tracing runtime. */
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface TracedMethod {
    long method();
}
