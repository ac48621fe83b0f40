/*
 * Writes a Relatorio into the ObjectBox store through a native cursor. The property ids cached
 * from Relatorio_ tell the store which column each value goes to. put sends the nineteen string
 * fields in order: four batches of four, then the last three together with the long and int
 * fields. A closing batch holds exivaa, carries the entity's idbox as key and returns the stored
 * id. The nested Factory builds one cursor per transaction and native cursor handle.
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
public final class RelatorioCursor extends Cursor<Relatorio> {
    /**
     * Taken from Relatorio_, so getId and the entity info agree on the key.
     */
    private final static Relatorio_.RelatorioIdGetter ID_GETTER = Relatorio_.__ID_GETTER;


    /**
     * Looked up once when the class loads; put passes each id next to its value.
     */
    private final static int __ID_data_modificacao = Relatorio_.data_modificacao.id;
    private final static int __ID_deleted = Relatorio_.deleted.id;
    private final static int __ID_atualizou = Relatorio_.atualizou.id;
    private final static int __ID_inseriu = Relatorio_.inseriu.id;
    private final static int __ID_id = Relatorio_.id.id;
    private final static int __ID_codigo = Relatorio_.codigo.id;
    private final static int __ID_descricao = Relatorio_.descricao.id;
    private final static int __ID_resumo = Relatorio_.resumo.id;
    private final static int __ID_formulario = Relatorio_.formulario.id;
    private final static int __ID_nomarq = Relatorio_.nomarq.id;
    private final static int __ID_nomarqhtm = Relatorio_.nomarqhtm.id;
    private final static int __ID_nome_query = Relatorio_.nome_query.id;
    private final static int __ID_query = Relatorio_.query.id;
    private final static int __ID_nome_query_sub = Relatorio_.nome_query_sub.id;
    private final static int __ID_query_sub = Relatorio_.query_sub.id;
    private final static int __ID_nome_query_sub2 = Relatorio_.nome_query_sub2.id;
    private final static int __ID_query_sub2 = Relatorio_.query_sub2.id;
    private final static int __ID_query2 = Relatorio_.query2.id;
    private final static int __ID_ativo = Relatorio_.ativo.id;
    private final static int __ID_eximen = Relatorio_.eximen.id;
    private final static int __ID_id_empresa = Relatorio_.id_empresa.id;
    private final static int __ID_id_usuario = Relatorio_.id_usuario.id;
    private final static int __ID_id_relatorio = Relatorio_.id_relatorio.id;
    private final static int __ID_exivaa = Relatorio_.exivaa.id;
    private final static int __ID_grupo = Relatorio_.grupo.id;
    private final static int __ID_layout64 = Relatorio_.layout64.id;

    public RelatorioCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Relatorio_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Relatorio entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Relatorio entity) {
        String id = entity.getId();
        // A null string gets id 0, so the collector skips that slot and the column stays unset
        // instead of holding an empty string.
        int __id1 = id != null ? __ID_id : 0;
        String codigo = entity.getCodigo();
        int __id2 = codigo != null ? __ID_codigo : 0;
        String descricao = entity.getDescricao();
        int __id3 = descricao != null ? __ID_descricao : 0;
        String resumo = entity.getResumo();
        int __id4 = resumo != null ? __ID_resumo : 0;
        // PUT_FLAG_FIRST starts a write spanning several calls; the key argument stays 0 until the
        // final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, id,
                __id2, codigo,
                __id3, descricao,
                __id4, resumo);
        String formulario = entity.getFormulario();
        int __id5 = formulario != null ? __ID_formulario : 0;
        String nomarq = entity.getNomarq();
        int __id6 = nomarq != null ? __ID_nomarq : 0;
        String nomarqhtm = entity.getNomarqhtm();
        int __id7 = nomarqhtm != null ? __ID_nomarqhtm : 0;
        String nome_query = entity.getNome_query();
        int __id8 = nome_query != null ? __ID_nome_query : 0;
        // Middle batches pass flags 0 and only append their four strings to the pending record.
        collect400000(cursor, 0, 0,
                __id5, formulario,
                __id6, nomarq,
                __id7, nomarqhtm,
                __id8, nome_query);
        String query = entity.getQuery();
        int __id9 = query != null ? __ID_query : 0;
        String nome_query_sub = entity.getNome_query_sub();
        int __id10 = nome_query_sub != null ? __ID_nome_query_sub : 0;
        String query_sub = entity.getQuery_sub();
        int __id11 = query_sub != null ? __ID_query_sub : 0;
        String nome_query_sub2 = entity.getNome_query_sub2();
        int __id12 = nome_query_sub2 != null ? __ID_nome_query_sub2 : 0;
        collect400000(cursor, 0, 0,
                __id9, query,
                __id10, nome_query_sub,
                __id11, query_sub,
                __id12, nome_query_sub2);
        String query_sub2 = entity.getQuery_sub2();
        int __id13 = query_sub2 != null ? __ID_query_sub2 : 0;
        String query2 = entity.getQuery2();
        int __id14 = query2 != null ? __ID_query2 : 0;
        String id_empresa = entity.getId_empresa();
        int __id15 = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id16 = id_usuario != null ? __ID_id_usuario : 0;
        collect400000(cursor, 0, 0,
                __id13, query_sub2,
                __id14, query2,
                __id15, id_empresa,
                __id16, id_usuario);
        String id_relatorio = entity.getId_relatorio();
        int __id17 = id_relatorio != null ? __ID_id_relatorio : 0;
        String grupo = entity.getGrupo();
        int __id18 = grupo != null ? __ID_grupo : 0;
        String layout64 = entity.getLayout64();
        int __id19 = layout64 != null ? __ID_layout64 : 0;

        // A null Boolean gets id 0 and is skipped. Its value is then forced to 0 by the
        // short-circuit test, so unboxing never happens on null; true becomes 1.
        Boolean deleted = entity.getDeleted();
        int deleted20 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int atualizou21 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        int inseriu22 = inseriu != null ? __ID_inseriu : 0;
        // Slots here go by type: three strings, an unused byte array, three longs, three ints, an
        // unused float and an unused double. data_modificacao, deleted and atualizou fill the
        // longs; inseriu, ativo and eximen fill the ints. Flags 0 keep the record open.
        collect313311(cursor, 0, 0,
                __id17, id_relatorio,
                __id18, grupo,
                __id19, layout64,
                0, null,
                __ID_data_modificacao, entity.getData_modificacao(),

                deleted20, deleted == null || !deleted ? 0 : 1,
                atualizou21, atualizou == null || !atualizou ? 0 : 1,
                inseriu22, inseriu == null || !inseriu ? 0 : 1,

                __ID_ativo, entity.isAtivo() ? 1 : 0,
                __ID_eximen, entity.isEximen() ? 1 : 0,
                0, 0,
                0, 0);
        // With all three int slots above already taken, exivaa goes into a long slot of this
        // four-long batch. PUT_FLAG_COMPLETE with getIdbox() as key commits the record and returns
        // its id.
        long idbox = collect004000(cursor, entity.getIdbox(), PUT_FLAG_COMPLETE,
                __ID_exivaa, entity.isExivaa() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0);
        // Storing the returned id back lets a later put of the same object update that record.
        entity.setIdbox(idbox);
        return idbox;
    }

    /**
     * Each createCursor call wraps the given transaction and native cursor handle in a new
     * RelatorioCursor.
     */
    static final class Factory implements CursorFactory<Relatorio> {
        @Override
        public Cursor<Relatorio> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RelatorioCursor(tx, cursor, boxStore);
        }
    }
}
