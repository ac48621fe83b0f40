// Stand-in for Firebase Auth's FirebaseAuth (a sign-in service): e-mail and password accounts from the "auth" section of firebase.seed (see FirebaseDatabase), signed in within this process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.substituto.LinhaPrincipal;
import com.google.firebase.substituto.Semente;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instancia;

    /** e-mail, password, uid */
    private final List<String[]> contas = new ArrayList<>();
    private FirebaseUser atual;

    private FirebaseAuth() {
        Object semente = Semente.secao("auth");
        if (semente == null) {
            return;
        }
        if (!(semente instanceof List)) {
            throw new IllegalStateException("firebase.seed: \"auth\" deve ser uma lista de contas");
        }
        for (Object item : (List<?>) semente) {
            Map<?, ?> conta = item instanceof Map ? (Map<?, ?>) item : null;
            if (conta == null || !(conta.get("email") instanceof String) || !(conta.get("password") instanceof String)) {
                throw new IllegalStateException("firebase.seed: cada conta de \"auth\" precisa de email e password: " + item);
            }
            Object uid = conta.get("uid");
            // An account seeded without a uid gets a new random one each time the process starts,
            // while a real account keeps the same uid.
            contas.add(new String[]{(String) conta.get("email"), (String) conta.get("password"),
                    uid != null ? uid.toString() : UUID.randomUUID().toString().replace("-", "")});
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instancia == null) {
            instancia = new FirebaseAuth();
        }
        return instancia;
    }

    /** The signed-in user, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return atual;
    }

    /** Succeeds for a known account whose password matches (e-mail compared without case); fails otherwise. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String senha) {
        for (String[] conta : contas) {
            if (conta[0].equalsIgnoreCase(email == null ? "" : email.trim())) {
                if (!conta[1].equals(senha)) {
                    // Both failures in this method are plain FirebaseAuthException, whereas the
                    // library reports a wrong password and an unknown e-mail with more specific
                    // subclasses.
                    return LinhaPrincipal.falhar(new FirebaseAuthException("Senha incorreta para " + email));
                }
                atual = new FirebaseUser(conta[2], conta[0]);
                return LinhaPrincipal.concluir(new AuthResult(atual));
            }
        }
        return LinhaPrincipal.falhar(new FirebaseAuthException("Nenhuma conta com o e-mail " + email));
    }

    public synchronized void signOut() {
        atual = null;
    }
}
