/*
 * Writes a Quadra entity into the ObjectBox store through a native cursor. The property ids cached
 * from Quadra_ tell the store which column each value belongs to. put sends the string fields in
 * two batches of four. A closing batch then carries the numeric and flag fields together with the
 * entity's idbox as key, and returns the id the store settled on. The nested Factory builds one
 * cursor per transaction and native cursor handle.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes entity to property cursor.
 *
 */
public final class QuadraCursor extends Cursor<Quadra> {
    /**
     * Taken from Quadra_, so getId reads the key exactly as the entity info does.
     */
    private final static Quadra_.QuadraIdGetter ID_GETTER = Quadra_.__ID_GETTER;


    /**
     * Looked up once when the class loads; every put passes these ids next to their values so the
     * store can place each value in the right column.
     */
    private final static int __ID_data_modificacao = Quadra_.data_modificacao.id;
    private final static int __ID_deleted = Quadra_.deleted.id;
    private final static int __ID_atualizou = Quadra_.atualizou.id;
    private final static int __ID_inseriu = Quadra_.inseriu.id;
    private final static int __ID_id = Quadra_.id.id;
    private final static int __ID_id_filial = Quadra_.id_filial.id;
    private final static int __ID_id_empresa = Quadra_.id_empresa.id;
    private final static int __ID_id_usuario = Quadra_.id_usuario.id;
    private final static int __ID_key = Quadra_.key.id;
    private final static int __ID_descricao = Quadra_.descricao.id;
    private final static int __ID_codigo = Quadra_.codigo.id;
    private final static int __ID_ativo = Quadra_.ativo.id;
    private final static int __ID_coordenadas = Quadra_.coordenadas.id;
    private final static int __ID_setor = Quadra_.setor.id;
    private final static int __ID_area = Quadra_.area.id;

    public QuadraCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Quadra_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Quadra entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Quadra entity) {
        String id = entity.getId();
        // A null string gets id 0, which makes the collector skip that slot, so a null field is
        // left unwritten instead of being stored as an empty string.
        int __id1 = id != null ? __ID_id : 0;
        String id_filial = entity.getId_filial();
        int __id2 = id_filial != null ? __ID_id_filial : 0;
        String id_empresa = entity.getId_empresa();
        int __id3 = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id4 = id_usuario != null ? __ID_id_usuario : 0;
        // PUT_FLAG_FIRST opens a write that spans several calls; the key argument stays 0 until
        // the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, id,
                __id2, id_filial,
                __id3, id_empresa,
                __id4, id_usuario);
        String key = entity.getKey();
        int __id5 = key != null ? __ID_key : 0;
        String descricao = entity.getDescricao();
        int __id6 = descricao != null ? __ID_descricao : 0;
        String codigo = entity.getCodigo();
        int __id7 = codigo != null ? __ID_codigo : 0;
        String setor = entity.getSetor();
        int __id8 = setor != null ? __ID_setor : 0;
        // Flags 0 mark a middle batch, which only appends these four strings to the pending
        // record.
        collect400000(cursor, 0, 0,
                __id5, key,
                __id6, descricao,
                __id7, codigo,
                __id8, setor);


        // Boolean fields travel as 0 or 1 in numeric slots; a null one gets id 0 and is skipped,
        // so it is not stored as false.
        Boolean deleted = entity.isDeleted();
        int deleted1 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int atualizou2 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int inseriu3 = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int ativo4 = ativo != null ? __ID_ativo : 0;
        Boolean coordenadas = entity.isCoordenadas();
        int coordenadas5 = coordenadas != null ? __ID_coordenadas : 0;
        Double area = entity.getArea();
        int area6 = area != null ? __ID_area : 0;
        // Slots here go by type: the four null pairs are three unused string slots and one
        // byte-array slot. Then come three longs, three ints, an unused float and the double. In
        // the last pair, area is unboxed only when area6 is non-zero, so a null area yields 0
        // instead of a NullPointerException. PUT_FLAG_COMPLETE commits the record under
        // entity.idbox.
        long idbox = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(),
                deleted1, deleted == null || !deleted ? 0 : 1,
                atualizou2, atualizou == null || !atualizou ? 0 : 1,
                inseriu3, inseriu == null || !inseriu ? 0 : 1,
                ativo4, ativo == null || !ativo ? 0 : 1,
                coordenadas5, coordenadas == null || !coordenadas ? 0 : 1,
                0, 0,
                area6, area6 != 0 ? area : 0);
        // Writing the returned id back means a later put of the same object targets the same
        // record.
        entity.idbox = idbox;
        return idbox;
    }

    /**
     * Each createCursor call wraps the given transaction and native cursor handle in a new
     * QuadraCursor.
     */
    static final class Factory implements CursorFactory<Quadra> {
        @Override
        public Cursor<Quadra> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new QuadraCursor(tx, cursor, boxStore);
        }
    }
}
