// Stand-in for Firebase Installations' FirebaseInstallations (the served library needs a configured FirebaseApp and its server): an installation id made once per process.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.substituto.LinhaPrincipal;

import java.security.SecureRandom;

public class FirebaseInstallations {

    private static final String LETRAS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static FirebaseInstallations instancia;

    private final String id;

    private FirebaseInstallations() {
        SecureRandom acaso = new SecureRandom();
        StringBuilder novo = new StringBuilder();
        for (int i = 0; i < 22; i++) {
            novo.append(LETRAS.charAt(acaso.nextInt(LETRAS.length())));
        }
        id = novo.toString();
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instancia == null) {
            instancia = new FirebaseInstallations();
        }
        return instancia;
    }

    public Task<String> getId() {
        return LinhaPrincipal.concluir(id);
    }
}
