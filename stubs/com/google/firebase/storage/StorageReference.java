// Stand-in for Firebase Storage's StorageReference: a path to a file in the local storage folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {

    private final File pasta;
    private final String caminho;

    StorageReference(File pasta, String caminho) {
        this.pasta = pasta;
        this.caminho = caminho;
    }

    public StorageReference child(String caminhoFilho) {
        StringBuilder novo = new StringBuilder(caminho);
        for (String parte : caminhoFilho.split("/")) {
            if (parte.isEmpty() || parte.equals(".")) {
                continue;
            }
            if (parte.equals("..")) {
                throw new IllegalArgumentException("Caminho fora do armazenamento: " + caminhoFilho);
            }
            novo.append(novo.length() == 0 ? "" : "/").append(parte);
        }
        return new StorageReference(pasta, novo.toString());
    }

    private File arquivo() {
        return new File(pasta, caminho);
    }

    /** Copies the stored file to the destination; fails when there is no such file. */
    public FileDownloadTask getFile(File destino) {
        // Firebase Storage finishes its tasks later, but this task is already complete when
        // returned. A missing or uncopyable file fails with FileNotFoundException or IOException,
        // not a StorageException.
        TaskCompletionSource<FileDownloadTask.TaskSnapshot> fonte = new TaskCompletionSource<>();
        File origem = arquivo();
        try {
            if (!origem.isFile()) {
                throw new FileNotFoundException("Arquivo inexistente no armazenamento: " + caminho);
            }
            File pastaDestino = destino.getAbsoluteFile().getParentFile();
            if (pastaDestino != null) {
                pastaDestino.mkdirs();
            }
            Files.copy(origem.toPath(), destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
            fonte.setResult(new FileDownloadTask.TaskSnapshot(destino.length()));
        } catch (IOException e) {
            fonte.setException(e);
        }
        return new FileDownloadTask(fonte.getTask());
    }

    /** Removes the stored file; fails when there is no such file. */
    public Task<Void> delete() {
        TaskCompletionSource<Void> fonte = new TaskCompletionSource<>();
        if (arquivo().isFile() && arquivo().delete()) {
            fonte.setResult(null);
        } else {
            // Firebase Storage reports a missing object as a StorageException, not as
            // FileNotFoundException.
            fonte.setException(new FileNotFoundException("Arquivo inexistente no armazenamento: " + caminho));
        }
        return fonte.getTask();
    }

    @Override
    public String toString() {
        return "gs://" + pasta + "/" + caminho;
    }
}
