/*
 * Stand-in for the tracing runtime that the library is instrumented with, which can't be had
 * here: a small working replacement. Tracing is off unless the system property unnamed.trace is
 * "true"; then each traced entry and failure prints one line to standard error.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public final class Tracer {

    private static final boolean ENABLED = Boolean.getBoolean("unnamed.trace");

    private Tracer() {}

    /** With tracing asked for, switches on the class's static @TraceEntryFlag and @TraceFailureFlag fields. */
    public static void registerClass(Class<?> clazz) {
        if (!ENABLED) return;
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())
                    && (field.isAnnotationPresent(TraceEntryFlag.class) || field.isAnnotationPresent(TraceFailureFlag.class))) {
                try {
                    field.setAccessible(true);
                    field.setBoolean(null, true);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void print(String what, long id, Object self, Object[] args, Throwable failure) {
        String line = "trace " + what + " " + id
                + (self != null ? " " + self.getClass().getName() : "") + " " + Arrays.toString(args);
        System.err.println(failure != null ? line + " " + failure : line);
    }

    public static void enterNoArgs(long id, Object self) {
        print("enter", id, self, new Object[0], null);
    }

    public static void enterOneArg(long id, Object self, Object a) {
        print("enter", id, self, new Object[] {a}, null);
    }

    public static void enterTwoArgs(long id, Object self, Object a, Object b) {
        print("enter", id, self, new Object[] {a, b}, null);
    }

    public static void enterThreeArgs(long id, Object self, Object a, Object b, Object c) {
        print("enter", id, self, new Object[] {a, b, c}, null);
    }

    public static void enterFourArgs(long id, Object self, Object a, Object b, Object c, Object d) {
        print("enter", id, self, new Object[] {a, b, c, d}, null);
    }

    public static void failNoArgs(Throwable t, long id, Object self) {
        print("fail", id, self, new Object[0], t);
    }

    public static void failOneArg(Throwable t, long id, Object self, Object a) {
        print("fail", id, self, new Object[] {a}, t);
    }

    public static void failTwoArgs(Throwable t, long id, Object self, Object a, Object b) {
        print("fail", id, self, new Object[] {a, b}, t);
    }

    public static void failThreeArgs(Throwable t, long id, Object self, Object a, Object b, Object c) {
        print("fail", id, self, new Object[] {a, b, c}, t);
    }

    public static void failFourArgs(Throwable t, long id, Object self, Object a, Object b, Object c, Object d) {
        print("fail", id, self, new Object[] {a, b, c, d}, t);
    }
}
