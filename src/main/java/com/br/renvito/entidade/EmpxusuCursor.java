/*
 * Writes an Empxusu object into ObjectBox's native store in two collect calls. The first call
 * opens the put and carries the four strings. The second carries data_modificacao and the three
 * flags, closes the put, and returns the store id, which is written back into idbox. Property ids
 * come from the Empxusu_ metadata, and the nested Factory builds one cursor for each transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class EmpxusuCursor extends Cursor<Empxusu> {
    private static final Empxusu_.EmpxusuIdGetter ID_GETTER = Empxusu_.__ID_GETTER;

    private final static int __ID_data_modificacao = Empxusu_.data_modificacao.id;
    private final static int __ID_deleted = Empxusu_.deleted.id;
    private final static int __ID_atualizou = Empxusu_.atualizou.id;
    private final static int __ID_inseriu = Empxusu_.inseriu.id;
    private final static int __ID_id = Empxusu_.id.id;
    private final static int __ID_id_usuario = Empxusu_.id_usuario.id;
    private final static int __ID_id_empresa = Empxusu_.id_empresa.id;
    private final static int __ID_id_filial = Empxusu_.id_filial.id;

    public EmpxusuCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Empxusu_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Empxusu entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Empxusu entity) {
        // A null string gets property id 0, so the native side skips it; for example, a null
        // id_filial makes __id4 0.
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String id_usuario = entity.getId_usuario();
        int __id2 = id_usuario != null ? __ID_id_usuario : 0;
        String id_empresa = entity.getId_empresa();
        int __id3 = id_empresa != null ? __ID_id_empresa : 0;
        String id_filial = entity.getId_filial();
        int __id4 = id_filial != null ? __ID_id_filial : 0;

        // PUT_FLAG_FIRST must be on this first call, and PUT_FLAG_COMPLETE on the last, or the
        // native put is not opened and closed in order.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id2, id_usuario, __id3, id_empresa, __id4, id_filial);

        Boolean deleted = entity.isDeleted();
        int __id5 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id6 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id7 = inseriu != null ? __ID_inseriu : 0;

        // Flags go over as 1 or 0. The `__id != 0 &&` guard runs before unboxing, so a flag set to
        // null through its setter gives 0 instead of throwing. An idbox of 0 asks the store for a
        // new id.
        long __idbox = collect004000(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __ID_data_modificacao, entity.getData_modificacao(),
                __id5, __id5 != 0 && deleted ? 1 : 0,
                __id6, __id6 != 0 && atualizou ? 1 : 0,
                __id7, __id7 != 0 && inseriu ? 1 : 0);
        // Storing the assigned id makes a later put of the same object update its row instead of
        // adding a new one.
        entity.idbox = __idbox;
        return __idbox;
    }

    /**
     * Stateless factory held by Empxusu_.__CURSOR_FACTORY; ObjectBox calls it with the transaction
     * and native cursor handle.
     */
    static final class Factory implements CursorFactory<Empxusu> {
        @Override
        public Cursor<Empxusu> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EmpxusuCursor(tx, cursor, boxStore);
        }
    }
}
