/*
 * Shows an alert dialog with the given title and message and a single OK button that closes it.
 */
package com.selnelia.coldasyousong.util;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogManager {

	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", null)
				.show();
	}
}
