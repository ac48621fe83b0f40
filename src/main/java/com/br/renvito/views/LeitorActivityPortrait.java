/*
 * Reuses the barcode library's CaptureActivity unchanged, so all scanning behaviour is inherited.
 */
package com.br.renvito.views;

import com.journeyapps.barcodescanner.CaptureActivity;

@SuppressWarnings("deprecation")
public class LeitorActivityPortrait extends CaptureActivity {

}
