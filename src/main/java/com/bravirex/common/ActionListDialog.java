/*
 * Shows a titled, cancelable list of actions and runs the one the user taps. The constructor keeps
 * only the items whose isAvailable returns true. createDialog builds a ListView backed by
 * ActionItemAdapter over that filtered list, and a tap dismisses the dialog and then calls run on
 * the item at the tapped position. Each row shows the item's name as HTML and its icon, and shows
 * a help button only when the item supplies help text. Every method reports a throwable to Tracer
 * when traceFailure is set, then rethrows it unchanged.
 */
package com.bravirex.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.ui.R;
import com.bravirex.uidesigner.XmlLayoutDesignActivity;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import unnamed.TraceEntryFlag;
import unnamed.TraceFailureFlag;
import unnamed.TracedClass;
import unnamed.TracedField;
import unnamed.TracedMethod;
import unnamed.Tracer;

@TracedClass(clazz = -5728075795338140784L, container = -5728075795338140784L, user = true)
public class ActionListDialog extends BaseDialog {

    static {
        Tracer.registerClass(ActionListDialog.class);
    }

    /**
     * Passed unchanged to the AlertDialog builder as the dialog's title.
     */
    @TracedField(field = -3015550881795457128L)
    private String title;

    /**
     * A private copy holding only the available items, in the caller's order. The adapter and the
     * click handler both index into this same list, so a row's position always matches its item's
     * position.
     */
    @TracedField(field = -4474188977449737717L)
    private List<ActionItem> items;

    /**
     * Renders one ActionItem per row using the propertydialog_entry layout.
     */
    @TracedClass(clazz = -2051543434084569271L, container = -2051543434084569271L, user = true)
    private static class ActionItemAdapter extends ArrayAdapter<ActionItem> {

        static {
            Tracer.registerClass(ActionItemAdapter.class);
        }

        @TracedMethod(method = -1281641125723598655L)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                if (traceEntry) Tracer.enterThreeArgs(902087801372589832L, this, position, convertView, parent);
                // A recycled row is reused as is, because every visible part of it is reset below
                // for the current item.
                View v = convertView;
    
                if (v == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    // Passing false for attachToRoot lets the ListView add the returned row
                    // itself.
                    v = inflater.inflate(R.layout.propertydialog_entry, parent, false);
                }
    
                final ActionItem item = getItem(position);
                TextView description = v.findViewById(R.id.widgetmenuEntryName);
                // The name is parsed as HTML, so markup in it is rendered and a literal < in a
                // name has to be escaped by the item.
                description.setText(Html.fromHtml(item.getName()));
                ImageView image = v.findViewById(R.id.widgetmenuEntryImage);
                // The icon id goes through DeviceHelper.resolveImageResource with the adapter's
                // context before it is set on the image.
                image.setImageResource(DeviceHelper.resolveImageResource(getContext(), item.getIconResId()));
                final String helpText = item.getHelpText();
    
                View helpButton = v.findViewById(R.id.widgetmenuHelpButton);
                // Hiding the button when there is no help text also hides any listener that a
                // previous item left on a recycled row.
                helpButton.setVisibility(helpText != null ? View.VISIBLE : View.GONE);
                if (helpText != null) {
                    // A click passes helpText to the adapter's context cast to
                    // XmlLayoutDesignActivity. A context of any other type throws
                    // ClassCastException, but only when a help button is pressed.
                    helpButton.setOnClickListener(new OnClickListener() {
                        static {
                            // registers this anonymous class itself
                            Tracer.registerClass(MethodHandles.lookup().lookupClass());
                        }

                        @TracedMethod(method = 630976205589365376L)
                        @Override
                        public void onClick(View v) {
                            try {
                                if (traceEntry) Tracer.enterOneArg(-4408689612193054751L, this, v);
                                ((XmlLayoutDesignActivity) getContext()).showHelp(helpText);
                            } catch(Throwable t) {
                                if (traceFailure) Tracer.failOneArg(t, -4408689612193054751L, this, v);
                                throw t;
                            }
                        }

                        @TraceEntryFlag
                        private static boolean traceEntry;

                        @TraceFailureFlag
                        private static boolean traceFailure;
                    });
                }
    
                return v;
            } catch(Throwable t) {
                if (traceFailure) Tracer.failThreeArgs(t, 902087801372589832L, this, position, convertView, parent);
                throw t;
            }
        }

        @TracedMethod(method = -8452035402067150608L)
        public ActionItemAdapter(Context context, List<ActionItem> objects) {
            // The superclass gets the same row layout that getView inflates itself, and it keeps
            // the given list by reference, so the adapter shows the dialog's filtered list.
            super(context, R.layout.propertydialog_entry, objects);
            try {
                if (traceEntry) Tracer.enterTwoArgs(-552356801102747168L, null, context, objects);
            } catch(Throwable t) {
                if (traceFailure) Tracer.failTwoArgs(t, -552356801102747168L, null, context, objects);
                throw t;
            }
        }

        @TraceFailureFlag
        private static boolean traceFailure;

        @TraceEntryFlag
        private static boolean traceEntry;
    }

    @Override
    @TracedMethod(method = -732187598988876800L)
    protected Dialog createDialog(Activity activity) {
        try {
            if (traceEntry) Tracer.enterOneArg(743108399929493893L, this, activity);
            ListView listView = new ListView(activity);
            // The activity becomes the adapter's context, so it is the object that help clicks
            // cast to XmlLayoutDesignActivity.
            listView.setAdapter(new ActionItemAdapter(activity, items));
    
            // @formatter:off
            final AlertDialog dialog = new AlertDialog.Builder(activity)
            .setCancelable(true)
            .setView(listView)
            .setTitle(title)
            .create();
            // @formatter:on
            dialog.setCanceledOnTouchOutside(true);
    
            // Set after create because the listener captures the final dialog in order to dismiss
            // it.
            listView.setOnItemClickListener(new OnItemClickListener() {
                static {
                    // registers this anonymous class itself
                    Tracer.registerClass(MethodHandles.lookup().lookupClass());
                }

                @TracedMethod(method = 3029969737543561421L)
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (traceEntry) Tracer.enterFourArgs(3696185828202684321L, this, parent, view, position, id);
                        // Dismissing before run means the dialog is already closed even if the
                        // action throws.
                        dialog.dismiss();
                        // position indexes the filtered list the adapter shows. With three of five
                        // items available, tapping the second row runs the second available item.
                        items.get(position).run();
                    } catch(Throwable t) {
                        if (traceFailure) Tracer.failFourArgs(t, 3696185828202684321L, this, parent, view, position, id);
                        throw t;
                    }
                }

                @TraceFailureFlag
                private static boolean traceFailure;

                @TraceEntryFlag
                private static boolean traceEntry;
            });
    
            return dialog;
        } catch(Throwable t) {
            if (traceFailure) Tracer.failOneArg(t, 743108399929493893L, this, activity);
            throw t;
        }
    }

    @TracedMethod(method = -38863986944008123L)
    public ActionListDialog(String title, List<? extends ActionItem> items) {
        try {
            if (traceEntry) Tracer.enterTwoArgs(6861621606217403563L, null, title, items);
            this.title = title;
            this.items = new ArrayList<>();
    
            for (ActionItem item : items) {
                if (item.isAvailable()) this.items.add(item);
            }
        } catch(Throwable t) {
            if (traceFailure) Tracer.failTwoArgs(t, 6861621606217403563L, null, title, items);
            throw t;
        }
    }

    /**
     * Each nested and anonymous class has its own pair of these. When traceEntry is set, methods
     * report their arguments on entry, and when traceFailure is set, catch blocks report the
     * throwable before rethrowing it.
     */
    @TraceEntryFlag
    private static boolean traceEntry;

    @TraceFailureFlag
    private static boolean traceFailure;

    /**
     * Contract for one entry in the dialog.
     */
    @TracedClass(clazz = -1448932935986201964L, container = -1448932935986201964L, user = true)
    public interface ActionItem {

        /**
         * Rendered as HTML in the row's text view.
         */
        @TracedMethod(method = -2139997759310076780L)
        String getName();

        /**
         * Null hides the row's help button, while any non-null text, even empty, shows it.
         */
        @TracedMethod(method = 3889285502009545339L)
        String getHelpText();

        /**
         * Consulted only when an ActionListDialog is constructed; false leaves the item out
         * entirely.
         */
        @TracedMethod(method = -2887701943396898080L)
        boolean isAvailable();

        /**
         * Passed through DeviceHelper.resolveImageResource before it is displayed.
         */
        @TracedMethod(method = 947081825212865095L)
        int getIconResId();

        /**
         * Called from the row click, after the dialog has been dismissed.
         */
        @TracedMethod(method = 816893964651158856L)
        void run();

    }

}
