/*
 * Builds and shows an AlertDialog with the given message, adding an OK button that reports back to
 * the caller.
 */
package com.mirovio.retailnews.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mirovio.retailnews.interfaces.MaterialDIalogFinishControl;

/**
 * Shows a message dialog. OKDialog has a single OK button, which calls DialogOk().
 */
public class MaterialDialogControl {

	public static final int OKDialog = 0;

	public void Show(Activity activity, String message, int type,
			final MaterialDIalogFinishControl finishControl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message);
		// Any other type shows the message with no buttons, and finishControl is never called.
		if (type == OKDialog) {
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The dialog closes after this click as well.
					finishControl.DialogOk();
				}
			});
		}
		builder.show();
	}
}
