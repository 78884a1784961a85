/*
 * Builds and shows a one-button message dialog from the dialog_with_text layout.
 */
package com.selvemex.rla.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selvemex.rla.R;

/**
 * Holds only static helpers, so callers use it without an instance.
 */
public class DialogUtils {

	/**
	 * Shows the text in a dialog with no title, which its OK button closes.
	 */
	public static void showDialogWithText(final Context context, final String message) {
		final Dialog dialog = new Dialog(context);
		// A touch outside the dialog is ignored, so the OK button is the way to close it.
		dialog.setCanceledOnTouchOutside(false);
		// Must come before setContentView, since Android rejects a window feature requested after
		// content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_with_text);

		TextView dialogText = (TextView) dialog.findViewById(R.id.dialogText);
		dialogText.setText(message);

		Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
		dialogButtonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
