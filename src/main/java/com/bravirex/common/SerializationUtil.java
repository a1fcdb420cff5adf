/*
 * Turns an object into a string and back using Java serialization, with ByteTextCodec converting
 * between bytes and text. Both methods absorb any Exception: serialize returns null and
 * deserialize returns the caller's default, so a failure looks the same as a null input.
 */
package com.bravirex.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import unnamed.TraceEntryFlag;
import unnamed.TraceFailureFlag;
import unnamed.TracedClass;
import unnamed.TracedMethod;
import unnamed.Tracer;

@TracedClass(clazz = 4303922799090801297L, container = 4303922799090801297L, user = true)
public class SerializationUtil {

    static {
        Tracer.registerClass(SerializationUtil.class);
    }

    @TracedMethod(method = 48484983265036353L)
    public static Object deserialize(String data, Object defaultObject) {
        try {
            if (traceEntry) Tracer.enterTwoArgs(-3466118415688901700L, null, data, defaultObject);
            if (data == null) return defaultObject;
    
            try {
                // ByteTextCodec.decode turns the string back into the bytes that serialize
                // encoded.
                byte[] buffer = ByteTextCodec.decode(data);
                ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
                ObjectInputStream ois = new ObjectInputStream(bis);
                Object obj = ois.readObject();
                return obj != null ? obj : defaultObject;
            } catch(Exception e) {
                return defaultObject;
            }
        } catch(Throwable t) {
            if (traceFailure) Tracer.failTwoArgs(t, -3466118415688901700L, null, data, defaultObject);
            throw t;
        }
    }

    @TracedMethod(method = 1055919242513990296L)
    public static String serialize(Object obj) {
        try {
            if (traceEntry) Tracer.enterOneArg(1114976387404153443L, null, obj);
            if (obj == null) return null;
    
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(obj);
                // Closing flushes the stream's buffered block data into bos; taking the bytes
                // before this could miss the end of the stream.
                oos.close();
                byte[] buffer = bos.toByteArray();
    
                return new String(ByteTextCodec.encode(buffer));
            } catch (Exception e) {
                return null;
            }
        } catch(Throwable t) {
            if (traceFailure) Tracer.failOneArg(t, 1114976387404153443L, null, obj);
            throw t;
        }
    }

    @TraceFailureFlag
    private static boolean traceFailure;

    @TracedMethod(method = -2458394216288344747L)
    public SerializationUtil() {
        try {
            if (traceEntry) Tracer.enterNoArgs(4528397624089618344L, null);
        } catch(Throwable t) {
            if (traceFailure) Tracer.failNoArgs(t, 4528397624089618344L, null);
            throw t;
        }
    }

    @TraceEntryFlag
    private static boolean traceEntry;

}
