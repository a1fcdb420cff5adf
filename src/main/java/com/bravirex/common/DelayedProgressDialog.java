/*
 * Shows a progress dialog with a fixed message, either at once through start or after a 500 ms
 * delay through showDelayed, so work that finishes quickly shows no dialog. Both entry points call
 * dismiss first, which removes a pending delayed show from the handler and closes any open dialog,
 * so at most one dialog or pending show exists at a time. The handler posts to the looper of the
 * thread that built the object, so calls belong on that thread. A user cancel calls onCancelled,
 * which does nothing here and which subclasses can override.
 */
package com.bravirex.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Handler;
import android.view.WindowManager.LayoutParams;

import java.lang.invoke.MethodHandles;

import unnamed.TraceEntryFlag;
import unnamed.TraceFailureFlag;
import unnamed.TracedClass;
import unnamed.TracedField;
import unnamed.TracedMethod;
import unnamed.Tracer;

@TracedClass(clazz = -443066808001349768L, container = -443066808001349768L, user = true)
public class DelayedProgressDialog {

    static {
        Tracer.registerClass(DelayedProgressDialog.class);
    }

    @TracedField(field = -1194706431140899040L)
    private final String message;

    @TracedField(field = 838758651928592592L)
    private final Activity activity;

    /**
     * Set to 500 ms in the constructor; no method of this class changes it.
     */
    @TracedField(field = -265548789896474136L)
    private int delayMillis;

    /**
     * The no-argument Handler constructor binds it to the constructing thread's looper and throws
     * if that thread has none.
     */
    @TracedField(field = -433778956045767207L)
    private Handler handler;

    /**
     * The runnable queued by showDelayed, kept so that dismiss can remove it. It is not cleared
     * after it runs, so a later dismiss tries to remove a callback that is no longer queued, which
     * does nothing.
     */
    @TracedField(field = -1024908850174466719L)
    private Runnable pendingShow;
    /**
     * The dialog currently shown, or null. After a user cancel it still holds the cancelled dialog
     * until dismiss clears it.
     */
    @TracedField(field = 597559973676931720L)
    private ProgressDialog dialog;

    @TracedMethod(method = 4282309975616894155L)
    private void showProgress() {
        try {
            if (traceEntry) Tracer.enterNoArgs(-1183668049773131675L, this);
            // A new ProgressDialog is built on each call. Both start and showDelayed call dismiss
            // beforehand, so a previous dialog is always closed first.
            dialog = new ProgressDialog(activity);
            dialog.setMessage(message);
            // Only a user cancel reaches onCancelled; closing through dismiss does not fire this
            // listener.
            dialog.setOnCancelListener(new OnCancelListener() {
                static {
                    // registers this anonymous class itself
                    Tracer.registerClass(MethodHandles.lookup().lookupClass());
                }

                @TracedMethod(method = 1116083363829508152L)
                @Override
                public void onCancel(DialogInterface cancelledDialog) {
                    try {
                        if (traceEntry) Tracer.enterOneArg(-315687090912726544L, this, cancelledDialog);
                        onCancelled();
                    } catch(Throwable t) {
                        if (traceFailure) Tracer.failOneArg(t, -315687090912726544L, this, cancelledDialog);
                        throw t;
                    }
                }

                @TraceEntryFlag
                private static boolean traceEntry;

                @TraceFailureFlag
                private static boolean traceFailure;
            });
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog undimmed.
            dialog.getWindow().clearFlags(LayoutParams.FLAG_DIM_BEHIND);
            dialog.show();
        } catch(Throwable t) {
            if (traceFailure) Tracer.failNoArgs(t, -1183668049773131675L, this);
            throw t;
        }
    }
    @TracedMethod(method = -569188556061399613L)
    public DelayedProgressDialog(Activity activity, String message) {
        try {
            if (traceEntry) Tracer.enterTwoArgs(-2259859479713448584L, null, activity, message);
            handler = new Handler();
            this.activity = activity;
            this.message = message;
            // Example: calling showDelayed at 0 ms and dismiss at 300 ms removes the callback, and
            // nothing appears. Calling dismiss at 700 ms instead closes a dialog that appeared at
            // 500 ms.
            delayMillis = 500;
        } catch(Throwable t) {
            if (traceFailure) Tracer.failTwoArgs(t, -2259859479713448584L, null, activity, message);
            throw t;
        }
    }
    /**
     * Hook invoked by the dialog's cancel listener; it has no effect here, and a subclass
     * overrides it to react to a user cancel.
     */
    @TracedMethod(method = -2790036783533969775L)
    protected void onCancelled() {
        try {
            if (traceEntry) Tracer.enterNoArgs(-2001298607835609485L, this);
        } catch(Throwable t) {
            if (traceFailure) Tracer.failNoArgs(t, -2001298607835609485L, this);
            throw t;
        }
    }

    @TracedMethod(method = 2967822104937340000L)
    public void dismiss() {
        try {
            if (traceEntry) Tracer.enterNoArgs(-1950676336890241184L, this);
            // Removing the queued runnable stops a delayed show that has not fired yet.
            if (pendingShow != null) {
                handler.removeCallbacks(pendingShow);
                pendingShow = null;
            }
            // Nulling the field makes a second dismiss, including the ones inside start and
            // showDelayed, do nothing.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch(Throwable t) {
            if (traceFailure) Tracer.failNoArgs(t, -1950676336890241184L, this);
            throw t;
        }
    }

    @TracedMethod(method = 4657139340111678400L)
    public void showDelayed() {
        try {
            if (traceEntry) Tracer.enterNoArgs(-6258904993486479808L, this);
            // Clears any earlier pending show or open dialog, so repeated calls restart the delay
            // instead of stacking dialogs.
            dismiss();
            pendingShow = new Runnable() {
                static {
                    // registers this anonymous class itself
                    Tracer.registerClass(MethodHandles.lookup().lookupClass());
                }

                @Override
                @TracedMethod(method = -140283756019949745L)
                public void run() {
                    try {
                        if (traceEntry) Tracer.enterNoArgs(3445017489989790715L, this);
                        showProgress();
                    } catch(Throwable t) {
                        if (traceFailure) Tracer.failNoArgs(t, 3445017489989790715L, this);
                        throw t;
                    }
                }

                @TraceEntryFlag
                private static boolean traceEntry;

                @TraceFailureFlag
                private static boolean traceFailure;
            };
    
            // The runnable runs showProgress on the handler's thread after delayMillis, unless
            // dismiss removes it first.
            handler.postDelayed(pendingShow, delayMillis);
        } catch(Throwable t) {
            if (traceFailure) Tracer.failNoArgs(t, -6258904993486479808L, this);
            throw t;
        }
    }

    @TracedMethod(method = 3065126399694680832L)
    public void start() {
        try {
            if (traceEntry) Tracer.enterNoArgs(-2273123547971387904L, this);
            // Performs the same reset as showDelayed, then shows the dialog without waiting.
            dismiss();
            showProgress();
        } catch(Throwable t) {
            if (traceFailure) Tracer.failNoArgs(t, -2273123547971387904L, this);
            throw t;
        }
    }

    @TraceFailureFlag
    private static boolean traceFailure;

    @TraceEntryFlag
    private static boolean traceEntry;
}
