/*
 * Keeps a color picker view and a hex text field in sync and reports the chosen color to a
 * listener. Both constructors store the start color as hex and int, and createDialog links the two
 * widgets through two guard flags so that an edit on one side updates the other without echoing
 * back. Ok reports the last accepted color, and the optional None button reports 0 with a null
 * hex.
 */
package com.bravirex.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.bravirex.ui.R;

import unnamed.TracedClass;
import unnamed.TracedMethod;

@TracedClass(container = 2649604467815608996L, clazz = 2649604467815608996L, user=true)
public class ColorPickerDialog extends BaseDialog {
	
	@TracedClass(container = -5004269045088717280L, clazz = -5004269045088717280L, user=true)
	public interface OnColorPickedListener {
		@TracedMethod(method = -448341269656853900L)
		void onColorPicked(int color, String hex);
	}
	
	@TracedMethod(method = -1244873866877288001L)
	public ColorPickerDialog(String title, int color, OnColorPickedListener listener) {
		super();
		// The int is turned into hex because the picker and the text field are both seeded from
		// the string.
		initialColor = ColorPickerView.colorToHex(color);
		currentColor = initialColor;
		selectedColor = color;
		this.listener = listener;
		this.title = title;
	}
	
	@TracedMethod(method = -1851326871120789552L)
	public ColorPickerDialog(String title, String initialColor, OnColorPickedListener listener) {
		super();
		if (initialColor == null) {
			// A null start color falls back to black, so both widgets always get a value.
			this.initialColor = "#000000";
		} else {
			this.initialColor = initialColor;
		}
		currentColor = this.initialColor;
		selectedColor = ColorPickerView.hexToColor(currentColor);
		this.listener = listener;
		// Only the string constructor offers the None button.
		showNeutralButton = true;
		this.title = title;
	}
	
	private String initialColor;
	private String currentColor;
	private int selectedColor;
	private OnColorPickedListener listener;
	private boolean showNeutralButton;
	private String title;
	/**
	 * Set while typed text is pushed into the picker, so the picker callback does not rewrite the
	 * field being edited.
	 */
	private boolean isUpdatingFromText;
	/**
	 * Set while a picker change is written into the field, so the text watcher does not send that
	 * value back to the picker.
	 */
	private boolean isUpdatingFromPicker;

	@Override
	protected Dialog createDialog(Activity activity) {
		View v = LayoutInflater.from(activity).inflate(R.layout.colorpicker,null);

		final ColorPickerView picker = v.findViewById(R.id.colorpickerColorPickerView);
		final EditText editText = v.findViewById(R.id.colorpickerEditText);
		
		picker.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
			
			@Override
			public void onColorChanged(int color, String hex) {
				if (!isUpdatingFromText) {
					isUpdatingFromPicker = true;
					editText.setText(hex);
					isUpdatingFromPicker = false;
				}
				// Stored even for changes that came from the text field, so Ok reports the
				// picker's latest value.
				currentColor = hex;
				selectedColor = color;
			}
		});
		picker.setInitialColor(initialColor);
		picker.setCurrentColor(initialColor);
		editText.setText(initialColor);
		
		// Added only after the field is seeded, so the initial setText is not pushed back into the
		// picker.
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!isUpdatingFromPicker) {
					isUpdatingFromText = true;
					picker.setCurrentColor(s.toString());
					isUpdatingFromText = false;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});

		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setView(v).setCancelable(true)
			.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							listener.onColorPicked(selectedColor, currentColor);
						}
					})
			.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
		
		if (showNeutralButton) {
			b.setNeutralButton("None", new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 0 with a null hex means no color; there is no explicit dismiss here, as
					// AlertDialog buttons close the dialog by default.
					listener.onColorPicked(0, null);
				}
			});
		}
		
		b.setTitle(title);

		AlertDialog d = b.create();
		// Keeps the keyboard hidden at open even though the hex field can take focus.
		d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return d;
	}
	
}
