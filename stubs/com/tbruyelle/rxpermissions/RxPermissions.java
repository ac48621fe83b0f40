// Stand-in for RxPermissions: answers from the activity's real permission state through RxJava 1.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import rx.Observable;

public class RxPermissions {

    private static final int CODIGO_PEDIDO = 0x5258;

    private final Activity atividade;

    public RxPermissions(Activity atividade) { this.atividade = atividade; }

    /**
     * On each subscription emits whether all the permissions are granted now. When some are not,
     * the system is asked for them, so a later request can be answered true.
     */
    public Observable<Boolean> request(String... permissoes) {
        return Observable.fromCallable(() -> {
            boolean todas = true;
            for (String p : permissoes) {
                todas &= ContextCompat.checkSelfPermission(atividade, p) == PackageManager.PERMISSION_GRANTED;
            }
            if (!todas) ActivityCompat.requestPermissions(atividade, permissoes, CODIGO_PEDIDO);
            return todas;
        });
    }
}
