/*
 * Writes Bico objects into an ObjectBox box. put reads each field and, for a reference-typed field
 * that is null, passes property id 0 so that slot is left unwritten. It then sends the values to
 * the store in three collect calls that must run in order: the first opens the put, the middle
 * adds more values, and the last completes it and returns the object's id. The property ids are
 * copied once from Bico_, and Bico_ builds these cursors through the nested Factory.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for Bico.
 *
 */
public final class BicoCursor extends Cursor<Bico> {
    /**
     * Shared with Bico_, so getId and Bico_.getIdGetter read the key the same way.
     */
    private final static Bico_.BicoIdGetter ID_GETTER = Bico_.__ID_GETTER;

    /**
     * Property ids are cached in static ints so put does not look them up on every call.
     */
    private final static int __ID_data_modificacao = Bico_.data_modificacao.id;
    private final static int __ID_deleted = Bico_.deleted.id;
    private final static int __ID_atualizou = Bico_.atualizou.id;
    private final static int __ID_inseriu = Bico_.inseriu.id;
    private final static int __ID_id = Bico_.id.id;
    private final static int __ID_descricao = Bico_.descricao.id;
    private final static int __ID_codigo = Bico_.codigo.id;
    private final static int __ID_ativo = Bico_.ativo.id;
    private final static int __ID_id_empresa = Bico_.id_empresa.id;
    private final static int __ID_id_usuario = Bico_.id_usuario.id;
    private final static int __ID_valor = Bico_.valor.id;
    private final static int __ID_tipo = Bico_.tipo.id;
    private final static int __ID_modelo = Bico_.modelo.id;
    private final static int __ID_angulo = Bico_.angulo.id;

    /**
     * Passes Bico_.__INSTANCE as the entity info, which ties this cursor to the Bico property
     * model.
     */
    public BicoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Bico_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Bico entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Bico entity) {
        String id = entity.getId();
        // A null field gets id 0, so the store skips its slot; for example, a null id sends (0,
        // null) and the stored object has no id value.
        int __id = id != null ? __ID_id : 0;

        String descricao = entity.getDescricao();
        int __id2 = descricao != null ? __ID_descricao : 0;

        String codigo = entity.getCodigo();
        int __id3 = codigo != null ? __ID_codigo : 0;

        String id_empresa = entity.getId_empresa();
        int __id4 = id_empresa != null ? __ID_id_empresa : 0;

        // PUT_FLAG_FIRST with key 0 opens the write; this call carries four string fields.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, descricao, __id3, codigo, __id4, id_empresa);

        String id_usuario = entity.getId_usuario();
        int __id5 = id_usuario != null ? __ID_id_usuario : 0;

        String tipo = entity.getTipo();
        int __id6 = tipo != null ? __ID_tipo : 0;

        String modelo = entity.getModelo();
        int __id7 = modelo != null ? __ID_modelo : 0;

        Boolean deleted = entity.isDeleted();
        int __id8 = deleted != null ? __ID_deleted : 0;

        Boolean atualizou = entity.isAtualizou();
        int __id9 = atualizou != null ? __ID_atualizou : 0;

        Boolean inseriu = entity.isInseriu();
        int __id10 = inseriu != null ? __ID_inseriu : 0;

        Boolean ativo = entity.isAtivo();
        int __id11 = ativo != null ? __ID_ativo : 0;

        Double valor = entity.getValor();
        int __id12 = valor != null ? __ID_valor : 0;

        // Middle call with flags 0. Booleans become 1 or 0 only when non-null: deleted = true
        // sends (__ID_deleted, 1), and deleted = null sends (0, 0). data_modificacao is a
        // primitive, so it is always sent with its real id. Unused slots get id 0.
        collect313311(cursor, 0, 0, __id5, id_usuario, __id6, tipo, __id7, modelo, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __id8, __id8 != 0 ? deleted ? 1 : 0 : 0, __id9, __id9 != 0 ? atualizou ? 1 : 0 : 0, __id10, __id10 != 0 ? inseriu ? 1 : 0 : 0, __id11, __id11 != 0 ? ativo ? 1 : 0 : 0, 0, 0, 0, 0, __id12, __id12 != 0 ? valor.doubleValue() : 0);
        Double angulo = entity.getAngulo();
        int __id14 = angulo != null ? __ID_angulo : 0;

        // The final call passes the current idbox and PUT_FLAG_COMPLETE and carries only angulo.
        // In ObjectBox, an idbox of 0 asks the store to assign a new id.
        long id13 = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id14, __id14 != 0 ? angulo.doubleValue() : 0);

        // Writing the returned id back means a later put of the same object updates it instead of
        // inserting a copy.
        entity.idbox = id13;
        return id13;
    }

    /**
     * Instantiated by Bico_ as __CURSOR_FACTORY; the store calls createCursor inside a
     * transaction.
     */
    static final class Factory implements CursorFactory<Bico> {
        @Override
        public Cursor<Bico> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BicoCursor(tx, cursor, boxStore);
        }
    }

}
