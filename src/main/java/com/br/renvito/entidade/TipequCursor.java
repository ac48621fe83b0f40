/*
 * Writes a Tipequ into ObjectBox and returns its store id. put sends four string fields in one
 * native collect call flagged as the first part of the record. It then sends the remaining
 * strings, the modification time and the four flags in a second call flagged complete, which
 * returns the id. A property whose value is null is passed with id 0, so the store skips it.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TipequCursor extends Cursor<Tipequ> {
    /**
     * These property ids are read from Tipequ_ once, when this class loads.
     */
    private static final Tipequ_.TipequIdGetter ID_GETTER = Tipequ_.__ID_GETTER;

    private static final int __ID_data_modificacao = Tipequ_.data_modificacao.id;
    private static final int __ID_deleted = Tipequ_.deleted.id;
    private static final int __ID_atualizou = Tipequ_.atualizou.id;
    private static final int __ID_inseriu = Tipequ_.inseriu.id;
    private static final int __ID_id = Tipequ_.id.id;
    private static final int __ID_key = Tipequ_.key.id;
    private static final int __ID_descricao = Tipequ_.descricao.id;
    private static final int __ID_codigo = Tipequ_.codigo.id;
    private static final int __ID_ativo = Tipequ_.ativo.id;
    private static final int __ID_id_empresa = Tipequ_.id_empresa.id;
    private static final int __ID_id_usuario = Tipequ_.id_usuario.id;

    /**
     * Instances are made by Factory for a given transaction and native cursor handle.
     */
    public TipequCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Tipequ_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Tipequ entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Tipequ entity) {
        String id = entity.getId();
        int __id5 = id != null ? __ID_id : 0;
        String key = entity.getKey();
        int __id6 = key != null ? __ID_key : 0;
        String descricao = entity.getDescricao();
        int __id7 = descricao != null ? __ID_descricao : 0;
        String codigo = entity.getCodigo();
        int __id8 = codigo != null ? __ID_codigo : 0;
        // These four strings go in the first call. The two strings left over go into the next call
        // together with the non-string fields.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id5, id, __id6, key, __id7, descricao, __id8, codigo);

        String id_empresa = entity.getId_empresa();
        int __id11 = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id12 = id_usuario != null ? __ID_id_usuario : 0;
        Boolean deleted = entity.isDeleted();
        int __id3 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id4 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id5b = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id10 = ativo != null ? __ID_ativo : 0;
        // An entity.idbox of 0 asks the store to assign a new id; any other value overwrites that
        // record. A Boolean becomes 1 or 0 only when it is non-null. For example, a null deleted
        // sends id 0 and value 0 and the field is left out, and the short-circuit check on __id3
        // avoids unboxing null. The unused slots are filled with 0 and null.
        long __assignedId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __id11, id_empresa, __id12, id_usuario, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __id3, __id3 != 0 && deleted ? 1 : 0, __id4, __id4 != 0 && atualizou ? 1 : 0, __id5b, __id5b != 0 && inseriu ? 1 : 0, __id10, __id10 != 0 && ativo ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Writes the assigned id back, so a later put of the same object updates this record
        // instead of adding another.
        entity.idbox = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Tipequ> {
        @Override
        public Cursor<Tipequ> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TipequCursor(tx, cursor, boxStore);
        }
    }
}
