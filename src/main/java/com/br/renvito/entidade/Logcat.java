/*
 * Logs messages to Android's Log. When MyApp.gravarLog is set, it also saves each message as a
 * Logcat row through the shared ObjectBox box. The same class is the stored record (tag, message
 * and an optional erro) and is annotated for Firebase data mapping. Each static helper catches
 * Exception and reports the failure under the renviTo tag instead of passing it to the caller.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.br.renvito.MyApp;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import io.objectbox.Box;

@IgnoreExtraProperties
public class Logcat {
    /**
     * Left out of Firebase mapping; it is the local store id, 0 until a put assigns one.
     */
    @Exclude
    public long idbox;
    private String tag;
    private String message;
    private String erro;

    /**
     * Firebase data mapping requires a public no-argument constructor.
     */
    public Logcat() {

    }

    public long getIdbox() {
        return idbox;
    }

    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErro() {
        return erro;
    }

    public void setErro(String erro) {
        this.erro = erro;
    }

    public Logcat(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public Logcat(String tag, String message, String erro) {
        this.tag = tag;
        this.message = message;
        this.erro = erro;
    }


    public static void i(String tag, String message) {
        try {
            Log.i(tag, message);
            // gravarLog is read on every call, so changing it affects the next message; the box is
            // looked up each time rather than cached.
            if (MyApp.gravarLog) {
                Log.i("renviTo", "GRAVAÇÃO LOGCAT ativada ");
                Box<Logcat> logcatBox = ObjectBox.get().boxFor(Logcat.class);
                Logcat logcat = new Logcat(tag, message);
                logcatBox.put(logcat);
            }
        }catch (Exception e){
            Log.i("renviTo", "ERRO GRAVAÇÃO LOGCAT= " + e.getMessage());
        }
    }

    public static void w(String tag, String message) {
        try {
            Log.w(tag, message);

            if (MyApp.gravarLog) {
                Log.i("renviTo", "GRAVAÇÃO LOGCAT ativada ");
                Box<Logcat> logcatBox = ObjectBox.get().boxFor(Logcat.class);
                Logcat logcat = new Logcat(tag, message);
                logcatBox.put(logcat);
            }
        }catch (Exception e){
            Log.i("renviTo", "ERRO GRAVAÇÃO LOGCAT= " + e.getMessage());
        }
    }

    /**
     * erro keeps only throwable.getMessage(). A null throwable makes that call throw, and the
     * catch reports it after Log.w has already written the line.
     */
    public static void w(String tag, String message, Throwable throwable) {
        try {

            Log.w(tag, message, throwable);

            if (MyApp.gravarLog) {
                Log.i("renviTo", "GRAVAÇÃO LOGCAT ativada ");
                Box<Logcat> logcatBox = ObjectBox.get().boxFor(Logcat.class);
                Logcat logcat = new Logcat(tag, message, throwable.getMessage());
                logcatBox.put(logcat);
            }
        }catch (Exception e){
            Log.i("renviTo", "ERRO GRAVAÇÃO LOGCAT= " + e.getMessage());
        }
    }

    /**
     * Unlike i and w, d does not log the extra "GRAVAÇÃO LOGCAT ativada" line before saving.
     */
    public static void d(String tag, String message){
        try {
            Log.d(tag, message);
            if (MyApp.gravarLog) {
                Box<Logcat> logcatBox = ObjectBox.get().boxFor(Logcat.class);
                Logcat logcat = new Logcat(tag, message);
                logcatBox.put(logcat);
            }
        }catch (Exception e){
            Log.i("renviTo", "ERRO GRAVAÇÃO LOGCAT= " + e.getMessage());
        }

    }
}
