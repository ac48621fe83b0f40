// Stand-in for Firebase Messaging's FirebaseMessaging: a registration token made once per process (no pushes arrive).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.substituto.LinhaPrincipal;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instancia;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instancia == null) {
            instancia = new FirebaseMessaging();
        }
        return instancia;
    }

    public Task<String> getToken() {
        return LinhaPrincipal.concluir(token);
    }
}
