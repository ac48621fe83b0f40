/*
 * Writes Filxusuxlocest objects into the ObjectBox store in two native collect calls. The first
 * opens the put with PUT_FLAG_FIRST and the four Strings. The second closes it with the entity's
 * idbox, PUT_FLAG_COMPLETE, id_locest, data_modificacao and the three Boolean flags, and returns
 * the assigned key, which is copied back onto the entity. Property ids are cached once in static
 * ints, and a null String or Boolean is sent with id 0 so that it is not stored.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class FilxusuxlocestCursor extends Cursor<Filxusuxlocest> {
    /**
     * Cached getter used by getId to read an entity's key.
     */
    private final static Filxusuxlocest_.FilxusuxlocestIdGetter ID_GETTER = Filxusuxlocest_.__ID_GETTER;

    /**
     * Property ids resolved once, when the class is initialised, and reused on every put.
     */
    private final static int __ID_data_modificacao = Filxusuxlocest_.data_modificacao.id;
    private final static int __ID_deleted = Filxusuxlocest_.deleted.id;
    private final static int __ID_atualizou = Filxusuxlocest_.atualizou.id;
    private final static int __ID_inseriu = Filxusuxlocest_.inseriu.id;
    private final static int __ID_id = Filxusuxlocest_.id.id;
    private final static int __ID_id_filial = Filxusuxlocest_.id_filial.id;
    private final static int __ID_id_empresa = Filxusuxlocest_.id_empresa.id;
    private final static int __ID_id_usuario = Filxusuxlocest_.id_usuario.id;
    private final static int __ID_id_locest = Filxusuxlocest_.id_locest.id;

    public FilxusuxlocestCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Binds the cursor to the transaction and native handle it was created for, together with
        // the Filxusuxlocest_ metadata.
        super(tx, cursor, Filxusuxlocest_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Filxusuxlocest entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Filxusuxlocest entity) {
        // A null String gets id 0 and is skipped. For example, a null id_filial makes __id2 0, so
        // nothing is stored for it.
        int __id1 = entity.getId() != null ? __ID_id : 0;
        int __id2 = entity.getId_filial() != null ? __ID_id_filial : 0;
        int __id3 = entity.getId_empresa() != null ? __ID_id_empresa : 0;
        int __id4 = entity.getId_usuario() != null ? __ID_id_usuario : 0;
        String id = entity.getId();
        String id_filial = entity.getId_filial();
        String id_empresa = entity.getId_empresa();
        String id_usuario = entity.getId_usuario();

        // Starts the put with key 0. The entity's own key is sent only in the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, id, __id2, id_filial, __id3, id_empresa, __id4, id_usuario);

        int __id5 = entity.getId_locest() != null ? __ID_id_locest : 0;
        // Treats a null Boolean like a null String by giving it id 0.
        int __id6 = entity.getDeleted() != null ? __ID_deleted : 0;
        int __id7 = entity.getAtualizou() != null ? __ID_atualizou : 0;
        int __id8 = entity.getInseriu() != null ? __ID_inseriu : 0;
        String id_locest = entity.getId_locest();

        // A single call finishes the put. It passes the entity's idbox, where 0 inserts a new
        // record and any other value overwrites that key, and it returns the key that is actually
        // used. The `!= 0 &&` guard short-circuits for null flags. For example, after
        // setDeleted(null), __id6 is 0, so getDeleted() is never unboxed and a null never throws
        // here.
        long __assignedId = collect313311(cursor, entity.getIdbox(), PUT_FLAG_COMPLETE, __id5, id_locest, 0, null, 0, null, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __id6, __id6 != 0 && entity.getDeleted() ? 1 : 0, __id7, __id7 != 0 && entity.getAtualizou() ? 1 : 0, __id8, __id8 != 0 && entity.getInseriu() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Stores the key on the entity so that a later put updates this record rather than adding
        // another.
        entity.setIdbox(__assignedId);
        return __assignedId;
    }

    /**
     * Creates a FilxusuxlocestCursor for a given transaction and native cursor handle when the
     * store asks for one.
     */
    static final class Factory implements CursorFactory<Filxusuxlocest> {
        @Override
        public Cursor<Filxusuxlocest> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FilxusuxlocestCursor(tx, cursor, boxStore);
        }
    }
}
