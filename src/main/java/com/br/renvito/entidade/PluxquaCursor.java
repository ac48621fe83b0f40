/*
 * Writes a Pluxqua to ObjectBox in two native calls on one cursor. The first, with flag 1, sends
 * the id, id_filial, id_empresa and id_usuario strings. The second, with flag 2 and entity.idbox
 * as key, sends the other two strings, data_modificacao and the three Boolean flags, then
 * completes the record. The returned id goes back through setIdbox, and getId reads it through
 * Pluxqua_'s id getter.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PluxquaCursor extends Cursor<Pluxqua> {
    private static final Pluxqua_.PluxquaIdGetter ID_GETTER = Pluxqua_.__ID_GETTER;

    private static final int __ID_data_modificacao = Pluxqua_.data_modificacao.id;
    private static final int __ID_deleted = Pluxqua_.deleted.id;
    private static final int __ID_atualizou = Pluxqua_.atualizou.id;
    private static final int __ID_inseriu = Pluxqua_.inseriu.id;
    private static final int __ID_id = Pluxqua_.id.id;
    private static final int __ID_id_filial = Pluxqua_.id_filial.id;
    private static final int __ID_id_empresa = Pluxqua_.id_empresa.id;
    private static final int __ID_id_usuario = Pluxqua_.id_usuario.id;
    private static final int __ID_id_pluviometro = Pluxqua_.id_pluviometro.id;
    private static final int __ID_id_quadra = Pluxqua_.id_quadra.id;

    public PluxquaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Pluxqua_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Pluxqua entity) {
        return ID_GETTER.getId(entity);
    }

    @SuppressWarnings("unused") @Override
    public long put(Pluxqua entity) {
        String id = entity.getId();
        // A null value is sent with id 0 so the store skips that property.
        int __id = id != null ? __ID_id : 0;
        String id_filial = entity.getId_filial();
        int __id2 = id_filial != null ? __ID_id_filial : 0;
        String id_empresa = entity.getId_empresa();
        int __id3 = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id4 = id_usuario != null ? __ID_id_usuario : 0;

        collect400000(cursor, 0, 1, __id, id, __id2, id_filial, __id3, id_empresa, __id4, id_usuario);

        String id_pluviometro = entity.getId_pluviometro();
        int __id5 = id_pluviometro != null ? __ID_id_pluviometro : 0;
        String id_quadra = entity.getId_quadra();
        int __id6 = id_quadra != null ? __ID_id_quadra : 0;
        Boolean deleted = entity.isDeleted();
        int __id7 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id8 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id9 = inseriu != null ? __ID_inseriu : 0;

        // id_pluviometro and id_quadra take the string slots, and data_modificacao, deleted and
        // atualizou take the three long slots. inseriu takes the first int slot. The byte array,
        // other int, float and double slots go unused with id 0. Booleans are sent as 1 or 0, so
        // deleted set to true sends 1, and a key of 0 lets the store assign a new id.
        long __insertedId = collect313311(cursor, entity.idbox, 2, __id5, id_pluviometro, __id6, id_quadra, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __id7, __id7 != 0 ? (deleted ? 1 : 0) : 0,
                __id8, __id8 != 0 ? (atualizou ? 1 : 0) : 0,
                __id9, __id9 != 0 ? (inseriu ? 1 : 0) : 0,
                0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Keeping the assigned id makes a later put of this object overwrite that record.
        entity.setIdbox(__insertedId);
        return __insertedId;
    }

    /**
     * Builds a PluxquaCursor for each native cursor handle the store opens inside a transaction.
     */
    static final class Factory implements CursorFactory<Pluxqua> {
        @Override
        public Cursor<Pluxqua> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PluxquaCursor(tx, cursor, boxStore);
        }
    }
}
