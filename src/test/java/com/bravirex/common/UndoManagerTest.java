/*
 * Tests UndoManager, which keeps a history of text changes per area. Each record names an area,
 * its new value and a cursor. Undo or redo sends an area a value through its listeners, which
 * these tests collect in applied as area=value@cursor. The last test carries the saved state
 * through a Parcel and checks that both stacks come back in order.
 */
package com.bravirex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UndoManagerTest {

    private final List<String> applied = new ArrayList<>();

    /**
     * Adds a listener that records each applied change; beforeChange is ignored.
     */
    private UndoManager listened(UndoManager manager) {
        manager.addListener(new UndoManager.UndoListener() {
            @Override public void onChangeApplied(String text, String value, int cursor) {
                applied.add(text + "=" + value + "@" + cursor);
            }

            @Override public void beforeChange() {}
        });
        return manager;
    }

    @Test
    public void undoAndRedoSendEachAreaItsValues() {
        UndoManager undo = listened(new UndoManager());
        undo.recordChange("a", "x", 1);
        undo.recordChange("a", "xy", 2);
        undo.recordChange("b", "1", 1);

        undo.undo();
        undo.undo();
        undo.redo();
        // Undo sends an area its previous value, or empty text for its first record, together with
        // the cursor of the change undone: b=@1, then a=x@2. Redo then reapplies xy at 2.
        assertEquals(List.of("b=@1", "a=x@2", "a=xy@2"), applied);
        assertTrue(undo.canRedo());

        undo.recordChange("a", "xyz", 3);
        // A new record after an undo clears the redo stack.
        assertFalse(undo.canRedo());
    }

    @Test
    public void recordIfChangedSkipsTheAreasLastValue() {
        UndoManager undo = listened(new UndoManager());
        undo.recordIfChanged("a", "", 0);
        undo.recordIfChanged("a", "x", 1);
        undo.recordIfChanged("b", "x", 1);
        // Skipped because x is already a's last value; otherwise the second undo below would send
        // a=x@1 instead of b=@1.
        undo.recordIfChanged("a", "x", 1);
        assertFalse(undo.hasRepeatedKey());
        undo.recordIfChanged("a", "y", 1);
        // False after the records for a and b, and true once a gets a second recorded value.
        assertTrue(undo.hasRepeatedKey());

        undo.undo();
        undo.undo();
        undo.undo();
        assertEquals(List.of("a=x@1", "b=@1", "a=@1"), applied);
    }

    @Test
    public void savedStateKeepsBothStacksInOrder() {
        UndoManager undo = new UndoManager();
        undo.recordChange("a", "1", 1);
        undo.recordChange("a", "12", 2);
        undo.recordChange("a", "123", 3);
        // The state is saved after one undo, so there are two undo entries and one redo.
        undo.undo();
        Bundle saved = new Bundle();
        undo.saveState(saved);

        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // Rewinds the parcel so readBundle reads from the start.
        parcel.setDataPosition(0);
        Bundle restoredBundle = parcel.readBundle(UndoManager.class.getClassLoader());
        UndoManager restored = listened(new UndoManager());
        restored.restoreState(restoredBundle);

        restored.undo();
        restored.redo();
        restored.redo();
        // Undo gives a=1@2, and the two redos give a=12@2 and then the pending a=123@3.
        assertEquals(List.of("a=1@2", "a=12@2", "a=123@3"), applied);
        assertFalse(restored.canRedo());
    }
}
