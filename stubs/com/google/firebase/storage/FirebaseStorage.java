// Stand-in for Firebase Storage's FirebaseStorage: files kept in a local folder (system property firebase.storage.dir; default firebase-storage under java.io.tmpdir).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    public static final String PROPRIEDADE = "firebase.storage.dir";

    private static FirebaseStorage instancia;

    private final File pasta;

    private FirebaseStorage(File pasta) {
        this.pasta = pasta;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instancia == null) {
            String nome = System.getProperty(PROPRIEDADE);
            instancia = new FirebaseStorage(nome != null && !nome.trim().isEmpty()
                    ? new File(nome) : new File(System.getProperty("java.io.tmpdir"), "firebase-storage"));
        }
        return instancia;
    }

    /** The root of the folder. */
    public StorageReference getReference() {
        return new StorageReference(pasta, "");
    }
}
