package com.bravirex.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * Records text changes in a structured way. Gives the possibility of providing the text change in reverse order into an editor (undo),
 * and later back to the original text editor, if required (redo).
 */
public class UndoManager {

    private static class Change implements Parcelable {

        /**
         * Parcelable needs this so getParcelableArrayList can rebuild changes.
         */
        public static final Creator<Change> CREATOR = new Creator<Change>() {
            @Override public Change[] newArray(int size) {
                return new Change[size];
            }

            @Override public Change createFromParcel(Parcel source) {
                return new Change(source);
            }
        };

        /** Name of the insert area the change belongs to. */
        public String text;
        /** Value recorded for the insert area. */
        public String value;
        /** Cursor position in the text area when the change was applied. */
        public int    cursor;

        public Change(String newText, String newValue, int newCursor) {
            initValues(newText, newValue, newCursor);
        }

        public Change(Parcel in) {
            initFromParcel(in);
        }

        private void initValues(String newText, String newValue, int newCursor) {
            text = newText;
            value = newValue;
            cursor = newCursor;
        }

        private void initFromParcel(Parcel in) {
            initValues(in.readString(),
                       in.readString(),
                       in.readInt());
        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * The field order must match initFromParcel: text, value, cursor.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeString(value);
            dest.writeInt(cursor);
        }
    }

    /**
     * Implemented by somebody, who wishes to capture a change event.
     */
    public interface UndoListener {
        /**
         * Called when a change was applied (redo or undo happened).
         * @param text Name of the insert area
         * @param value Value to set into the insert area
         * @param cursor Cursor position to set into the insert area
         */
        void onChangeApplied(String text, String value, int cursor);

        /**
         * Called when a change was recorded, and just before a change is applied.
         */
        void beforeChange();
    }

    /** Stack containing all changes we recorded. */
    private Stack<Change>        undoStack;

    /** Stack containing all redos. For each undo we moved a change from the undoStack onto it. */
    private Stack<Change>        redoStack;

    /** Everybody, who wants to be notified when a change was applied. */
    private List<UndoListener> listeners;

    public UndoManager() {
        undoStack = new Stack<Change>();
        redoStack = new Stack<Change>();
        listeners = new ArrayList<UndoListener>();
    }

    private void notifyListenersBeforeChange() {
        for( UndoListener listener : listeners ) {
            listener.beforeChange();
        }
    }

    /**
     * Must run after the stacks are updated, because the value sent is read from undoStack and not
     * taken from the change. Example: with undoStack [a:"x", a:"xy"], undo moves a:"xy" to redo
     * and sends "x" with the cursor of a:"xy". Redo pushes it back and sends "xy".
     */
    private void dispatchChange(Change change) {
        for( UndoListener listener : listeners ) {
            listener.beforeChange();
            listener.onChangeApplied(change.text, findLastValue(change.text), change.cursor);
        }
    }

    /**
     * Find the last value set into the insert area.
     * @param text Text representing the insert area
     * @return Corresponding value, if any; othwerise empty string returned
     */
    private String findLastValue(String text) {
        // Searches from the top of the stack, so the newest change for the area wins. The result
        // is "" when the area has none. text is never null here, since both record methods reject
        // a null name.
        for( int i = undoStack.size()-1; i >= 0; i-- ) {
            if( undoStack.get(i).text.equals(text) ) {
                return undoStack.get(i).value;
            }
        }
        return "";
    }

    /**
     * Registers a new listener for change events.
     * @param listener new change listener
     */
    public void addListener(UndoListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes a listener for change event.
     * @param listener listener to remove
     */
    public void removeListener(UndoListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells whether we can currently redo something ({@link #redo()}).
     * @return True if we can currently call {@link #redo()}; otherwise false
     */
    public boolean canRedo() {
        return redoStack.size() > 0;
    }

    /**
     * Record a new change. <em>Make sure that the new value is really different.</em>
     *
     * @param text The name of the insert area for which the change is recorded
     * @param newValue New value of the insert area
     * @param cursor Cursor position in the insert area
     */
    public void recordChange(String text, String newValue, int cursor) {
        if( text == null ) {
            return;
        }
        // A new change makes the redo history unreachable, so it is dropped. Listeners get only
        // beforeChange, not onChangeApplied.
        redoStack.clear();
        undoStack.push( new Change(text, newValue, cursor) );
        notifyListenersBeforeChange();
    }

    /**
     * Records a change if not already recorded. Makes sure to record changes of an insert area, which are divers both at the
     * editing area and in the UndoManager.
     * @param text The name of the insert area for which the change is recorded
     * @param newValue new value of the insert area
     * @param cursor cursor position in the insert area
     */
    public void recordIfChanged(String text, String newValue, int cursor) {
        if( text == null ) {
            return;
        }
        // newValue must not be null. With no earlier change for the area the comparison is against
        // "", so an empty first value is not recorded.
        String lastValue = findLastValue(text);

        if( !newValue.equals(lastValue) ) {
            redoStack.clear();
            undoStack.push( new Change(text, newValue, cursor) );
            notifyListenersBeforeChange();
        }
    }

    /**
     * Undo the current change: the editor showing the change will be asked to set the former value.
     */
    public void undo() {
        // Stack.pop throws EmptyStackException on an empty stack, so callers must know a change
        // exists.
        Change change = undoStack.pop();

        redoStack.push(change);
        dispatchChange(change);
    }

    /**
     * Redo the last undo.
     */
    public void redo() {
        // Same precondition here, so check canRedo() first.
        Change change = redoStack.pop();

        undoStack.push(change);
        dispatchChange(change);
    }

    /**
     * Saves the current state into a {@link Bundle}.
     * @param out Storage location for the state of this {@link UndoManager}
     */
    public void saveState(Bundle out) {
        // Stack iteration runs bottom to top, and addAll in restoreState appends in the same
        // order, so the top change stays on top after a restore. These keys must match
        // restoreState.
        out.putParcelableArrayList("undo", new ArrayList<Change>(undoStack));
        out.putParcelableArrayList("redo", new ArrayList<Change>(redoStack));
    }

    /**
     * Restores a saved state from a {@link Bundle}. Notice that the current state, if any, is discarded.
     * @param in Storage location for a saved state of an {@link UndoManager}, which should be restored
     */
    public void restoreState(Bundle in) {
        undoStack.clear();
        ArrayList<Change> savedUndo = in.getParcelableArrayList("undo");
        // A missing key leaves that stack empty.
        if( savedUndo != null ) {
            undoStack.addAll(savedUndo);
        }
        
        redoStack.clear();
        ArrayList<Change> savedRedo = in.getParcelableArrayList("redo");
        if( savedRedo != null ) {
            redoStack.addAll(savedRedo);
        }
    }
    
    /**
     * Checks, whether the undoStack contains the same key twice or more.
     * @return True, if an key was inserted more than once
     */
    public boolean hasRepeatedKey() {
        Set<String> keys = new HashSet<>();
        
        // True when one area name appears in two or more changes, e.g. [a, b, a]. An empty stack
        // gives false.
        for( int i = undoStack.size()-1; i >= 0; i-- ) {
            String key = undoStack.get(i).text;
            
            if( keys.contains(key) ) {
                return true;
            }
            keys.add(key);
        }
        return false;
    }

}
