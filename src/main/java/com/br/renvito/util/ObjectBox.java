package com.br.renvito.util;

import android.content.Context;
import android.util.Log;

import com.br.renvito.entidade.MyObjectBox;

import java.io.File;

import io.objectbox.BoxStore;

/**
 * Holds the app's single BoxStore. MyApp.onCreate opens it with init(); every other class reads it
 * through get(). The store lives in files/objectbox of the context it was opened with; a context
 * with another files folder (a new application instance, as each Robolectric test makes) opens
 * one in the new folder.
 */
public class ObjectBox {

    private static BoxStore boxStore;
    private static File pastaArquivos;

    private ObjectBox() {
    }

    public static synchronized void init(Context context) {
        File pasta = context.getApplicationContext().getFilesDir();
        if (boxStore != null && !boxStore.isClosed() && pasta.equals(pastaArquivos)) {
            return;
        }
        // The previous store stays open: a background task of the previous instance may still be
        // inside one of its transactions, and closing a store under another thread's active
        // transaction crashes the process.
        boxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
        pastaArquivos = pasta;
        Log.i("renviTo", "ObjectBox - aberto em " + pasta.getAbsolutePath());
    }

    /**
     * Throws IllegalStateException when called before init or after the store was closed.
     */
    public static synchronized BoxStore get() {
        if (boxStore == null || boxStore.isClosed()) {
            throw new IllegalStateException("ObjectBox não inicializado: MyApp.onCreate chama ObjectBox.init");
        }
        return boxStore;
    }
}
