/*
 * Writes Clapra objects into an ObjectBox store in two native calls. put reads each property from
 * the entity and pairs every value with its property id taken from Clapra_. Any null value gets id
 * 0, so its slot is skipped. The first call opens the put with four strings, and the second closes
 * it with the rest and returns the object's id, which put stores back in idbox. Factory is the
 * CursorFactory that Clapra_ hands to ObjectBox to build this cursor for a transaction and native
 * cursor handle.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ClapraCursor extends Cursor<Clapra> {
    /**
     * These property ids are copied from Clapra_ once, when the class loads, so each one equals
     * the id declared there for the same property; ID_GETTER reads idbox.
     */
    private final static Clapra_.ClapraIdGetter ID_GETTER = Clapra_.__ID_GETTER;

    private final static int __ID_data_modificacao = Clapra_.data_modificacao.id;
    private final static int __ID_deleted = Clapra_.deleted.id;
    private final static int __ID_atualizou = Clapra_.atualizou.id;
    private final static int __ID_inseriu = Clapra_.inseriu.id;
    private final static int __ID_id = Clapra_.id.id;
    private final static int __ID_codigo = Clapra_.codigo.id;
    private final static int __ID_descricao = Clapra_.descricao.id;
    private final static int __ID_tipo = Clapra_.tipo.id;
    private final static int __ID_ativo = Clapra_.ativo.id;
    private final static int __ID_ordem = Clapra_.ordem.id;
    private final static int __ID_id_empresa = Clapra_.id_empresa.id;
    private final static int __ID_id_usuario = Clapra_.id_usuario.id;
    private final static int __ID_id_antigo = Clapra_.id_antigo.id;

    public ClapraCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Clapra_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Clapra entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Clapra entity) {
        String id = entity.id;
        // A null string gets id 0, which the native call treats as an absent slot, so that
        // property is stored as null.
        int __id = id != null ? __ID_id : 0;
        String codigo = entity.getCodigo();
        int __id2 = codigo != null ? __ID_codigo : 0;
        String descricao = entity.getDescricao();
        int __id3 = descricao != null ? __ID_descricao : 0;
        String tipo = entity.getTipo();
        int __id4 = tipo != null ? __ID_tipo : 0;
        // PUT_FLAG_FIRST opens a put that spans two calls, and these four strings must go before
        // the closing call below.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, codigo, __id3, descricao, __id4, tipo);
        String id_empresa = entity.getId_empresa();
        int __id5 = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id6 = id_usuario != null ? __ID_id_usuario : 0;
        String id_antigo = entity.getId_antigo();
        int __id7 = id_antigo != null ? __ID_id_antigo : 0;
        Integer ordem = entity.getOrdem();
        int __id8 = ordem != null ? __ID_ordem : 0;
        Boolean deleted = entity.isDeleted();
        int __id9 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id10 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id11 = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id12 = ativo != null ? __ID_ativo : 0;
        // When idbox is 0, ObjectBox assigns a new id; a nonzero idbox replaces that object. The
        // 0, null pair fills the unused byte-array slot, and the trailing zeros fill unused
        // numeric slots. Booleans go in as 1 or 0, and testing __idN first keeps a null Boolean
        // from being unboxed: for deleted = null, __id9 is 0 and 0 is passed without reading
        // deleted. data_modificacao is a primitive, so it is always written.
        long __entityId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __id5, id_empresa, __id6, id_usuario, __id7, id_antigo, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __id8, __id8 != 0 ? ordem.intValue() : 0, __id9, __id9 != 0 && deleted ? 1 : 0, __id10, __id10 != 0 && atualizou ? 1 : 0,
                __id11, __id11 != 0 && inseriu ? 1 : 0, __id12, __id12 != 0 && ativo ? 1 : 0, 0, 0, 0, 0);
        // Writing the id back makes the next put of this same object update its row instead of
        // inserting another.
        entity.idbox = __entityId;
        return __entityId;
    }

    static final class Factory implements CursorFactory<Clapra> {
        @Override
        public Cursor<Clapra> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ClapraCursor(tx, cursor, boxStore);
        }
    }
}
