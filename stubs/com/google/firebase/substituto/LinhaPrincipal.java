// Stand-in helper for the Firebase stand-ins (database, firestore, auth, messaging, installations): runs callbacks and completes Tasks on the main looper.
package com.google.firebase.substituto;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LinhaPrincipal {

    private LinhaPrincipal() {
    }

    /** Runs the action on the main looper, after what is already queued there. */
    public static void postar(Runnable acao) {
        new Handler(Looper.getMainLooper()).post(acao);
    }

    /** A Task that succeeds with the given result once the main looper reaches it. */
    public static <T> Task<T> concluir(T resultado) {
        TaskCompletionSource<T> fonte = new TaskCompletionSource<>();
        postar(() -> fonte.setResult(resultado));
        return fonte.getTask();
    }

    /** A Task that fails with the given exception once the main looper reaches it. */
    public static <T> Task<T> falhar(Exception erro) {
        TaskCompletionSource<T> fonte = new TaskCompletionSource<>();
        postar(() -> fonte.setException(erro));
        return fonte.getTask();
    }
}
