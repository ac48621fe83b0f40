package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for once instance of your entity class. All operations for the entity are done through this class.
 * Never keep objects referencing a Cursor.
 */
public final class LogcatCursor extends Cursor<Logcat> {
    /**
     * IDs are taken from Logcat_ when this class loads, and put() writes by these IDs.
     */
    private static final Logcat_.LogcatIdGetter ID_GETTER = Logcat_.__ID_GETTER;

    private final static int __ID_tag = Logcat_.tag.id;
    private final static int __ID_message = Logcat_.message.id;
    private final static int __ID_erro = Logcat_.erro.id;

    public LogcatCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Logcat_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Logcat entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Logcat entity) {
        // A null string gets ID 0 and is skipped, not stored.
        String tag = entity.getTag();
        int __id = tag != null ? __ID_tag : 0;
        String message = entity.getMessage();
        int __id2 = message != null ? __ID_message : 0;
        String erro = entity.getErro();
        int __id3 = erro != null ? __ID_erro : 0;

        // All three strings fit in one collect313311 call, so a single call both opens and
        // completes the put, and the other slots stay unused. The returned ID is written back to
        // idbox.
        return entity.idbox = collect313311(this.cursor, entity.idbox, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id, tag, __id2, message, __id3, erro, 0, null, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    static final class Factory implements CursorFactory<Logcat> {
        @Override
        public Cursor<Logcat> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LogcatCursor(tx, cursor, boxStore);
        }
    }

}
