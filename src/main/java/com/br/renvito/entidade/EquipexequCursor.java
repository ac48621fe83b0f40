/*
 * EquipexequCursor writes Equipexequ objects into ObjectBox inside a transaction and is created
 * through Factory. put sends the properties in two native collect calls that must run in order:
 * the first uses PUT_FLAG_FIRST and carries four strings, and the second uses PUT_FLAG_COMPLETE
 * and carries the remaining strings, data_modificacao and the flags. The id returned by the second
 * call is copied into idbox, so the same object updates its stored row on later puts.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * This class is intended to be used by internal generated code.
 * For a more stable API, rely on {@link io.objectbox.Box} and {@link Equipexequ_} instead of this cursor.
 */
@Internal
@SuppressWarnings("unused")
public final class EquipexequCursor extends Cursor<Equipexequ> {
    /**
     * The store calls createCursor for each transaction that needs to read or write Equipexequ.
     */
    @Internal
    static final class Factory implements CursorFactory<Equipexequ> {
        @Override
        public Cursor<Equipexequ> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EquipexequCursor(tx, cursor, boxStore);
        }
    }

    /**
     * The id getter reads idbox, so getId reports the same key that put assigns.
     */
    private static final Equipexequ_.EquipexequIdGetter ID_GETTER = Equipexequ_.__ID_GETTER;


    /**
     * These property ids are cached once from the Equipexequ_ metadata; passing 0 in place of one
     * tells collect to skip that slot.
     */
    private final static int __ID_data_modificacao = Equipexequ_.data_modificacao.id;
    private final static int __ID_deleted = Equipexequ_.deleted.id;
    private final static int __ID_atualizou = Equipexequ_.atualizou.id;
    private final static int __ID_inseriu = Equipexequ_.inseriu.id;
    private final static int __ID_id = Equipexequ_.id.id;
    private final static int __ID_id_filial = Equipexequ_.id_filial.id;
    private final static int __ID_id_empresa = Equipexequ_.id_empresa.id;
    private final static int __ID_id_usuario = Equipexequ_.id_usuario.id;
    private final static int __ID_id_equipamento = Equipexequ_.id_equipamento.id;
    private final static int __ID_id_equipe = Equipexequ_.id_equipe.id;

    public EquipexequCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Equipexequ_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Equipexequ entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Equipexequ entity) {
        String id = entity.getId();
        // A null string sends property id 0, so nothing is stored for it; for example, a null
        // id_filial gives __id_filial = 0.
        int __id = id != null ? __ID_id : 0;
        String id_filial = entity.getId_filial();
        int __id_filial = id_filial != null ? __ID_id_filial : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;

        // The object id is 0 here because only the final call passes the real key; PUT_FLAG_FIRST
        // starts the property batch.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id_filial, id_filial, __id_empresa, id_empresa, __id_usuario, id_usuario);

        String id_equipamento = entity.getId_equipamento();
        int __id_equipamento = id_equipamento != null ? __ID_id_equipamento : 0;
        String id_equipe = entity.getId_equipe();
        int __id_equipe = id_equipe != null ? __ID_id_equipe : 0;

        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;

        // The final call passes idbox as the key, two strings, two unused string slots given as
        // (0, null), and data_modificacao, which is always set. Each flag becomes 1 or 0 only when
        // it is non-null: deleted=TRUE sends (__ID_deleted, 1), and deleted=null sends (0, 0). The
        // __deleted != 0 check runs first, so a null is never unboxed. The trailing zeros fill
        // numeric slots that are not used.
        long __assignedId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE, __id_equipamento, id_equipamento, __id_equipe, id_equipe, 0, null, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __deleted, __deleted != 0 && deleted ? 1 : 0, __atualizou, __atualizou != 0 && atualizou ? 1 : 0, __inseriu, __inseriu != 0 && inseriu ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The assigned id is written back so the entity and the store share one key.
        entity.idbox = __assignedId;
        return __assignedId;
    }

}
