// Stand-in for Firebase Storage's FileDownloadTask: the outcome of copying a stored file to a local file (listeners run on the main thread).
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class FileDownloadTask {

    /** What a finished download reports. */
    public static class TaskSnapshot {
        private final long bytes;

        TaskSnapshot(long bytes) {
            this.bytes = bytes;
        }

        @Override
        public String toString() {
            return "TaskSnapshot{bytes=" + bytes + "}";
        }
    }

    private final Task<TaskSnapshot> tarefa;

    FileDownloadTask(Task<TaskSnapshot> tarefa) {
        this.tarefa = tarefa;
    }

    public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> ouvinte) {
        return tarefa.addOnSuccessListener(ouvinte);
    }

    public Task<TaskSnapshot> addOnFailureListener(OnFailureListener ouvinte) {
        return tarefa.addOnFailureListener(ouvinte);
    }
}
