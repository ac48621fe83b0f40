/*
 * Shows a date picker preset from the year, month and day in its arguments, and reports the choice
 * to the listener given to setCallBack. The positive button is labelled by the optional lblOk
 * argument, or OK when that is absent or empty.
 */
package com.br.renvito.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class DatePickerFragment extends DialogFragment {

	private int year;
	private int month;
	private int day;
	private DatePickerDialog.OnDateSetListener ondateSet;
	private String lblOk;

	public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
		ondateSet = ondate;
	}

	@Override
	public void setArguments(@Nullable Bundle args) {
		super.setArguments(args);
		// Values are copied when the arguments are set, so a null Bundle throws here and a missing
		// key gives 0.
		year = args.getInt("year");
		month = args.getInt("month");
		day = args.getInt("day");
		lblOk = args.getString("lblOk");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Create a new instance of DatePickerDialog and return it
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), ondateSet, year, month, day);
		datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, lblOk != null && ! lblOk.isEmpty() ? lblOk : "OK", datePickerDialog);
		return datePickerDialog;
	}

}
