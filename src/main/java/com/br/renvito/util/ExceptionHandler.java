/*
 * Turns an uncaught exception into a plain-text crash report and shows it on ErrorActivity. The
 * handler is bound to one Activity, which supplies the screen name, the application context read
 * as MyApp for the user block, and the context that starts the error screen. The report is built
 * in a fixed order: app info, device, firmware, optional user ids, then the full stack trace.
 * After that the process is ended.
 */
package com.br.renvito.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.br.renvito.MyApp;
import com.br.renvito.views.ErrorActivity;
import com.google.firebase.auth.FirebaseAuth;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Captura todas as exeções não tratadas no App
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Screen the handler reports on; it must be non-null, since the report reads its component
     * name and starts the error screen from it.
     */
    private final Activity activity;
    private final String NOME_TELA="";

    public ExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    // Tratar o crash
    public void uncaughtException(Thread thread, Throwable exception) {

        // Logs the signed-in Firebase user id, or a warning when nobody is signed in, before the
        // report is built.
        if(FirebaseAuth.getInstance().getCurrentUser()==null){
            Log.w("renviTo", "ExceptionHandler - usuário nulo na instancia ");

        } else{
            Log.w("renviTo", "ExceptionHandler - usuario: "+ FirebaseAuth.getInstance().getCurrentUser().getUid());
        }

        // Prints the stack trace into a string so it can be appended as the last section.
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        StringBuilder errorReport = new StringBuilder();
        errorReport.append("************ DETALHES TÉCNICOS DO ERRO **\n\n");

        errorReport.append("\n************ Informações do APP ***********\n");
        errorReport.append("Código Versão: ");
        errorReport.append(434);
        errorReport.append("\n");
        errorReport.append("Nome Versão: ");
        errorReport.append("7.4.1");
        errorReport.append("\n");
        errorReport.append("Data/hora: ");
        errorReport.append(new Date());
        errorReport.append("\n");
        errorReport.append("Tela:");
        errorReport.append(this.activity.getComponentName().getClassName());
        errorReport.append("\n");

        errorReport.append("\n************ Informações do dispositivo ****\n");
        errorReport.append("Brand: ");
        errorReport.append(Build.BRAND);
        errorReport.append("\n");
        errorReport.append("Device: ");
        errorReport.append(Build.DEVICE);
        errorReport.append("\n");
        errorReport.append("Model: ");
        errorReport.append(Build.MODEL);
        errorReport.append("\n");
        errorReport.append("Id: ");
        errorReport.append(Build.ID);
        errorReport.append("\n");
        errorReport.append("Product: ");
        errorReport.append(Build.PRODUCT);
        errorReport.append("\n");

        errorReport.append("\n************ FIRMWARE ********************\n");
        errorReport.append("SDK: ");
        errorReport.append(Build.VERSION.SDK);
        errorReport.append("\n");
        errorReport.append("Release: ");
        errorReport.append(Build.VERSION.RELEASE);
        errorReport.append("\n");
        errorReport.append("Incremental: ");
        errorReport.append(Build.VERSION.INCREMENTAL);
        errorReport.append("\n");

        final MyApp myApp;
        // The user section is best effort: a failed cast or getter is swallowed, and any headers
        // appended before the failure stay in the report, so a throw in getId_filial leaves the
        // user id and a bare Fazenda label.
        try {
            myApp = (MyApp) activity.getApplicationContext();
            errorReport.append("\n************ Informações do usuário ***********\n");
            errorReport.append("Usuário: ");
            errorReport.append("\n");
            errorReport.append(myApp.getId_usuario());
            errorReport.append("\n");
            errorReport.append("Fazenda: ");
            errorReport.append("\n");
            errorReport.append(myApp.getId_filial());
            errorReport.append("\n");
            errorReport.append("Safra: ");
            errorReport.append("\n");
            errorReport.append(myApp.getId_safra());
            errorReport.append("\n");
        } catch (Exception ignored) {
        }
        errorReport.append("\n************ Erro Técnico ************\n\n");
        errorReport.append(stackTrace.toString());
        // The report travels as the error string extra, because the next line ends this process
        // and nothing held in its memory survives that.
        Intent intent = new Intent(activity, ErrorActivity.class);
        intent.putExtra("error", errorReport.toString());
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());


    }

}
