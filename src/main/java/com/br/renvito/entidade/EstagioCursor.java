/*
 * EstagioCursor writes Estagio objects into ObjectBox inside a transaction and is created through
 * Factory. put streams the properties in three ordered collect calls. The first carries four
 * strings with PUT_FLAG_FIRST, and the second carries four more with flag 0, which marks a middle
 * batch. The last carries id_antigo, data_modificacao, ordem and four flags with
 * PUT_FLAG_COMPLETE. The id from the last call is copied into idbox so later puts of the same
 * object update its row.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * This class is intended to be used by internal generated code.
 * For a more stable API, rely on {@link io.objectbox.Box} and {@link Estagio_} instead of this cursor.
 */
@Internal
@SuppressWarnings("unused")
public final class EstagioCursor extends Cursor<Estagio> {
    /**
     * The store calls createCursor for each transaction that handles Estagio.
     */
    @Internal
    static final class Factory implements CursorFactory<Estagio> {
        @Override
        public Cursor<Estagio> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EstagioCursor(tx, cursor, boxStore);
        }
    }

    /**
     * The id getter reads idbox, so it returns the key that put writes back.
     */
    private static final Estagio_.EstagioIdGetter ID_GETTER = Estagio_.__ID_GETTER;


    /**
     * These property ids are cached once from Estagio_; passing 0 in place of one makes collect
     * skip that slot.
     */
    private final static int __ID_data_modificacao = Estagio_.data_modificacao.id;
    private final static int __ID_deleted = Estagio_.deleted.id;
    private final static int __ID_atualizou = Estagio_.atualizou.id;
    private final static int __ID_inseriu = Estagio_.inseriu.id;
    private final static int __ID_id = Estagio_.id.id;
    private final static int __ID_id_cultura = Estagio_.id_cultura.id;
    private final static int __ID_tippad = Estagio_.tippad.id;
    private final static int __ID_id_empresa = Estagio_.id_empresa.id;
    private final static int __ID_id_usuario = Estagio_.id_usuario.id;
    private final static int __ID_descricao = Estagio_.descricao.id;
    private final static int __ID_codigo = Estagio_.codigo.id;
    private final static int __ID_ordem = Estagio_.ordem.id;
    private final static int __ID_key = Estagio_.key.id;
    private final static int __ID_ativo = Estagio_.ativo.id;
    private final static int __ID_id_antigo = Estagio_.id_antigo.id;

    public EstagioCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Estagio_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Estagio entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Estagio entity) {
        // id is read as a field rather than through getId, which its package access allows.
        String id = entity.id;
        // A null string sends property id 0, so the property is not stored; for example, a null
        // tippad gives __tippad = 0.
        int __id = id != null ? __ID_id : 0;
        String id_cultura = entity.getId_cultura();
        int __id_cultura = id_cultura != null ? __ID_id_cultura : 0;
        String tippad = entity.getTippad();
        int __tippad = tippad != null ? __ID_tippad : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;

        // The first batch passes object id 0, because the real key is sent only in the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id_cultura, id_cultura, __tippad, tippad, __id_empresa, id_empresa);

        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String descricao = entity.getDescricao();
        int __descricao = descricao != null ? __ID_descricao : 0;
        String codigo = entity.getCodigo();
        int __codigo = codigo != null ? __ID_codigo : 0;
        String key = entity.getKey();
        int __key = key != null ? __ID_key : 0;

        // Flag 0 marks a batch that neither opens nor finishes the put, so it must come between
        // the first and the final call.
        collect400000(cursor, 0, 0, __id_usuario, id_usuario, __descricao, descricao, __codigo, codigo, __key, key);

        String id_antigo = entity.getId_antigo();
        int __id_antigo = id_antigo != null ? __ID_id_antigo : 0;
        Integer ordem = entity.getOrdem();
        // ordem is nullable, so it gets the same zero-id skip as the strings.
        int __ordem = ordem != null ? __ID_ordem : 0;
        Boolean deleted = entity.getDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __ativo = ativo != null ? __ID_ativo : 0;

        // The final call passes idbox, id_antigo, three unused string slots given as (0, null),
        // and data_modificacao, which is always written. ordem=5 sends (__ID_ordem, 5), and a null
        // ordem sends (0, 0) without being unboxed, because of the __ordem != 0 check. Each flag
        // becomes 1 or 0 only when it is non-null; ativo=FALSE sends (__ID_ativo, 0).
        long __assignedId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE, __id_antigo, id_antigo, 0, null, 0, null, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __ordem, __ordem != 0 ? ordem : 0, __deleted, __deleted != 0 && deleted ? 1 : 0, __atualizou, __atualizou != 0 && atualizou ? 1 : 0, __inseriu, __inseriu != 0 && inseriu ? 1 : 0, __ativo, __ativo != 0 && ativo ? 1 : 0, 0, 0, 0, 0);
        // The assigned id is written back so the entity keeps its store key.
        entity.idbox = __assignedId;
        return __assignedId;
    }

}
