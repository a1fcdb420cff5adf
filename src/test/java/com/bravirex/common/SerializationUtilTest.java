/*
 * Round-trips a map through SerializationUtil's text form. Then checks that deserialize returns
 * the default for null, for text that is not Base64 and for these bytes, and that serialize gives
 * null for an object Java cannot serialize.
 */
package com.bravirex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerializationUtilTest {

    @Test
    public void mapOfListsComesBackEqual() {
        HashMap<String, List<Integer>> map = new HashMap<>();
        map.put("a", new ArrayList<>(List.of(1, 2, 3)));
        map.put("b", new ArrayList<>());
        // HashMap and ArrayList are Serializable, and the empty list under b must come back too.
        assertEquals(map, SerializationUtil.deserialize(SerializationUtil.serialize(map), null));
    }

    @Test
    public void badOrEmptyInputGivesTheDefault() {
        assertEquals("default", SerializationUtil.deserialize(null, "default"));
        // Text that fails Base64 decoding gives the default rather than an exception.
        assertEquals("default", SerializationUtil.deserialize("not base64 !!", "default"));
        // Text that is valid Base64 still gives the default for these bytes.
        assertEquals("default", SerializationUtil.deserialize(ByteTextCodec.encode(new byte[] {(byte) 0xac, (byte) 0xed, 0, 5, 0x70}), "default"));
        // Object does not implement Serializable, so serialize returns null.
        assertNull(SerializationUtil.serialize(new Object()));
    }
}
