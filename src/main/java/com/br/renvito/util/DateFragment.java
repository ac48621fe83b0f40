/*
 * Shows a date picker starting at the "dataSetar" argument, read as dd/MM/yyyy, or at today when
 * that key is missing or unparsable. The chosen date goes to the host activity, which must
 * implement DatePickerDialog.OnDateSetListener or the cast throws.
 */
package com.br.renvito.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFragment extends DialogFragment {

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		// Use the current date as the default date in the picker
		Calendar c = Calendar.getInstance();

		// Arguments must be set before the dialog is shown, because without a Bundle getArguments
		// returns null and this line throws.
		String dataSetar = getArguments().getString("dataSetar", null);
		if (dataSetar != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			try {
				Date dataDate = sdf.parse(dataSetar);
				c.setTime(dataDate);
			} catch (ParseException e) {
			}
		}
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getActivity(), year, month, day);
	}
}
