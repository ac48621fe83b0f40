/*
 * Writes Ordserxequ entities into an ObjectBox store through a native cursor. The store gets this
 * cursor from the nested Factory, which Ordserxequ_ exposes as its cursor factory. put reads each
 * field from the entity and streams the values in three collect calls that must run in order: the
 * first is flagged as the start and the last as complete. Property ids come from the Ordserxequ_
 * metadata, and the entity id is read from and written back to its idbox field.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor used to access the data in {@link Ordserxequ}.
 * Uses {@link Ordserxequ_.OrdserxequIdGetter} to get the ID of entities
 * and {@link Factory} to create a Cursor.
 */
public final class OrdserxequCursor extends Cursor<Ordserxequ> {

    /**
     * Shared getter from the metadata class; it reads idbox, the same field that put assigns after
     * storing.
     */
    private static final Ordserxequ_.OrdserxequIdGetter ID_GETTER = Ordserxequ_.__ID_GETTER;

    /**
     * Property ids are cached once from the metadata, so put passes plain ints to the native
     * collect calls.
     */
    private final static int __ID_data_modificacao = Ordserxequ_.data_modificacao.id;
    private final static int __ID_deleted = Ordserxequ_.deleted.id;
    private final static int __ID_atualizou = Ordserxequ_.atualizou.id;
    private final static int __ID_inseriu = Ordserxequ_.inseriu.id;
    private final static int __ID_id = Ordserxequ_.id.id;
    private final static int __ID_id_filial = Ordserxequ_.id_filial.id;
    private final static int __ID_id_empresa = Ordserxequ_.id_empresa.id;
    private final static int __ID_id_safra = Ordserxequ_.id_safra.id;
    private final static int __ID_id_usuario = Ordserxequ_.id_usuario.id;
    private final static int __ID_id_equipamento = Ordserxequ_.id_equipamento.id;
    private final static int __ID_id_implemento = Ordserxequ_.id_implemento.id;
    private final static int __ID_observacao = Ordserxequ_.observacao.id;
    private final static int __ID_id_ordser = Ordserxequ_.id_ordser.id;
    private final static int __ID_conmed = Ordserxequ_.conmed.id;

    @Override
    public long getId(Ordserxequ entity) {
        return ID_GETTER.getId(entity);
    }

    public OrdserxequCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Ordserxequ_.__INSTANCE, boxStore);
    }

    @Override
    public long put(Ordserxequ entity) {
        // Each nullable field is paired with its property id, or 0 when it is null. A zero id
        // marks the slot unused, so a null value is left unset rather than written.
        String id = entity.id;
        int __id = id != null ? __ID_id : 0;
        String id_filial = entity.getId_filial();
        int __id_filial = id_filial != null ? __ID_id_filial : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_safra = entity.getId_safra();
        int __id_safra = id_safra != null ? __ID_id_safra : 0;
        // Opens the put with PUT_FLAG_FIRST and entity id 0. Only the final call carries the
        // entity id, so these calls must stay in this order.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id_filial, id_filial,
                __id_empresa, id_empresa, __id_safra, id_safra);

        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String id_equipamento = entity.getId_equipamento();
        int __id_equipamento = id_equipamento != null ? __ID_id_equipamento : 0;
        String id_implemento = entity.getId_implemento();
        int __id_implemento = id_implemento != null ? __ID_id_implemento : 0;
        String observacao = entity.getObservacao();
        int __observacao = observacao != null ? __ID_observacao : 0;
        // Middle batch with no flags, carrying the next four string fields.
        collect400000(cursor, 0, 0,
                __id_usuario, id_usuario, __id_equipamento, id_equipamento,
                __id_implemento, id_implemento, __observacao, observacao);

        String id_ordser = entity.getId_ordser();
        int __id_ordser = id_ordser != null ? __ID_id_ordser : 0;
        // Boolean wrappers can be null. When present they are sent as numbers, true as 1 and false
        // as 0; a null deleted sends id 0 with value 0.
        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Double conmed = entity.getConmed();
        int __conmed = conmed != null ? __ID_conmed : 0;
        // The final call, flagged PUT_FLAG_COMPLETE, writes id_ordser, the timestamp and the
        // numeric fields, and zero pairs fill slots this entity does not use. data_modificacao
        // always passes its id because its property is a primitive long. The returned id is stored
        // back into idbox, so an entity saved with idbox 0 receives the id the store assigned.
        return entity.idbox = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __id_ordser, id_ordser,
                0, null, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(),
                __deleted, __deleted != 0 ? (deleted ? 1 : 0) : 0,
                __atualizou, __atualizou != 0 ? (atualizou ? 1 : 0) : 0,
                __inseriu, __inseriu != 0 ? (inseriu ? 1 : 0) : 0,
                0, 0, 0, 0,
                0, 0,
                __conmed, __conmed != 0 ? conmed : 0);
    }

    /**
     * Creates cursors for the store; Ordserxequ_ holds one instance as its cursor factory.
     */
    static final class Factory implements CursorFactory<Ordserxequ> {
        @Override
        public Cursor<Ordserxequ> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OrdserxequCursor(tx, cursor, boxStore);
        }
    }
}
