/*
 * Writes Praxtip objects into ObjectBox. put reads every field and turns each null into property
 * id 0 so that the store skips it. It then passes the values to the native cursor in four batched
 * collect calls of four slots each. The first call opens the record, and the last closes it with
 * entity.idbox as the key and returns the assigned id, which put copies back into the object. The
 * static property ids come from Praxtip_, and the library obtains instances through the nested
 * Factory.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox generated code. DAOs are implemented using cursors.
 */
public final class PraxtipCursor extends Cursor<Praxtip> {
    /**
     * Shared getter from Praxtip_; getId uses it to read idbox as a plain field.
     */
    private static final Praxtip_.PraxtipIdGetter ID_GETTER = Praxtip_.__ID_GETTER;


    /**
     * Property ids copied once from Praxtip_, for example __ID_deleted is 3 and
     * __ID_codigo_estagio_final is 17. idbox has no entry because it goes to the native call as
     * the key instead.
     */
    private static final int __ID_data_modificacao = Praxtip_.data_modificacao.id;
    private static final int __ID_deleted = Praxtip_.deleted.id;
    private static final int __ID_atualizou = Praxtip_.atualizou.id;
    private static final int __ID_inseriu = Praxtip_.inseriu.id;
    private static final int __ID_id = Praxtip_.id.id;
    private static final int __ID_id_empresa = Praxtip_.id_empresa.id;
    private static final int __ID_id_usuario = Praxtip_.id_usuario.id;
    private static final int __ID_id_praga = Praxtip_.id_praga.id;
    private static final int __ID_id_cultura = Praxtip_.id_cultura.id;
    private static final int __ID_tipo = Praxtip_.tipo.id;
    private static final int __ID_id_estagio_inicial = Praxtip_.id_estagio_inicial.id;
    private static final int __ID_id_estagio_final = Praxtip_.id_estagio_final.id;
    private static final int __ID_ordem_estagio_inicial = Praxtip_.ordem_estagio_inicial.id;
    private static final int __ID_ordem_estagio_final = Praxtip_.ordem_estagio_final.id;
    private static final int __ID_codigo_estagio_inicial = Praxtip_.codigo_estagio_inicial.id;
    private static final int __ID_codigo_estagio_final = Praxtip_.codigo_estagio_final.id;

    public PraxtipCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Praxtip_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Praxtip entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The new entity ID.
     */
    @Override
    public long put(Praxtip entity) {
        String id = entity.id;
        // A property id of 0 tells the native call to skip that slot, so a null field stays absent
        // rather than being stored as a value.
        int __id = id != null ? __ID_id : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String id_praga = entity.getId_praga();
        int __id_praga = id_praga != null ? __ID_id_praga : 0;
        // collect400000 takes four String slots. Flag 1 marks this as the first call for the
        // record, and the key is 0 because the id is only passed with the closing call.
        collect400000(cursor, 0, 1, __id, id, __id_empresa, id_empresa, __id_usuario, id_usuario, __id_praga, id_praga);
        String id_cultura = entity.getId_cultura();
        int __id_cultura = id_cultura != null ? __ID_id_cultura : 0;
        String tipo = entity.getTipo();
        int __tipo = tipo != null ? __ID_tipo : 0;
        String id_estagio_inicial = entity.getId_estagio_inicial();
        int __id_estagio_inicial = id_estagio_inicial != null ? __ID_id_estagio_inicial : 0;
        String id_estagio_final = entity.getId_estagio_final();
        int __id_estagio_final = id_estagio_final != null ? __ID_id_estagio_final : 0;
        collect400000(cursor, 0, 0, __id_cultura, id_cultura, __tipo, tipo, __id_estagio_inicial, id_estagio_inicial, __id_estagio_final, id_estagio_final);
        Integer ordem_estagio_inicial = entity.getOrdem_estagio_inicial();
        int __ordem_estagio_inicial = ordem_estagio_inicial != null ? __ID_ordem_estagio_inicial : 0;
        Integer ordem_estagio_final = entity.getOrdem_estagio_final();
        int __ordem_estagio_final = ordem_estagio_final != null ? __ID_ordem_estagio_final : 0;
        Integer codigo_estagio_inicial = entity.getCodigo_estagio_inicial();
        int __codigo_estagio_inicial = codigo_estagio_inicial != null ? __ID_codigo_estagio_inicial : 0;
        // collect004000 takes four long slots, with the Integer values widened to long. The
        // ternary unboxes only when the property id is non-zero, which avoids a
        // NullPointerException for a null Integer. data_modificacao is primitive and is always
        // sent with its real id.
        collect004000(cursor, 0, 0,
                __ID_data_modificacao, entity.getData_modificacao(),
                __ordem_estagio_inicial, __ordem_estagio_inicial != 0 ? ordem_estagio_inicial : 0,
                __ordem_estagio_final, __ordem_estagio_final != 0 ? ordem_estagio_final : 0,
                __codigo_estagio_inicial, __codigo_estagio_inicial != 0 ? codigo_estagio_inicial : 0);
        Integer codigo_estagio_final = entity.getCodigo_estagio_final();
        int __codigo_estagio_final = codigo_estagio_final != null ? __ID_codigo_estagio_final : 0;
        Boolean deleted = entity.getDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        // Closing call: flag 2 ends the record and entity.idbox is its key, so with idbox 0 the
        // store assigns a new id. Booleans travel as 1 or 0, and the short-circuit && never
        // unboxes a null flag. For example, deleted null gives slot id 0 and value 0, while
        // deleted true gives id 3 and value 1.
        long __assignedId = collect004000(cursor, entity.idbox, 2,
                __codigo_estagio_final, __codigo_estagio_final != 0 ? codigo_estagio_final : 0,
                __deleted, __deleted != 0 && deleted ? 1 : 0,
                __atualizou, __atualizou != 0 && atualizou ? 1 : 0,
                __inseriu, __inseriu != 0 && inseriu ? 1 : 0);
        // Written back so that a later put of the same object replaces this record instead of
        // adding another.
        entity.idbox = __assignedId;
        return __assignedId;
    }

    /**
     * Instantiated once as Praxtip_.__CURSOR_FACTORY; the library passes in the transaction and
     * the native cursor handle, which the constructor forwards together with Praxtip_.__INSTANCE.
     */
    static final class Factory implements CursorFactory<Praxtip> {
        @Override
        public Cursor<Praxtip> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PraxtipCursor(tx, cursor, boxStore);
        }
    }
}
