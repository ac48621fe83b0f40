/*
 * Writes Praga objects into the local ObjectBox store. Property ids are read once from Praga_
 * metadata into static fields. put sends the entity's non-transient values to the native cursor in
 * five batches: the first is flagged as the start, and the last is flagged as complete and returns
 * the assigned id. Factory lets the store create a cursor bound to a transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for Praga.
 */
public final class PragaCursor extends Cursor<Praga> {
    /**
     * Id accessor taken from Praga_, which getId delegates to.
     */
    private static final Praga_.PragaIdGetter ID_GETTER = Praga_.__ID_GETTER;

    /**
     * One property id for each stored field of Praga apart from idbox. put passes each id beside
     * its value.
     */
    private final static int __ID_data_modificacao = Praga_.data_modificacao.id;
    private final static int __ID_deleted = Praga_.deleted.id;
    private final static int __ID_atualizou = Praga_.atualizou.id;
    private final static int __ID_inseriu = Praga_.inseriu.id;
    private final static int __ID_id = Praga_.id.id;
    private final static int __ID_id_empresa = Praga_.id_empresa.id;
    private final static int __ID_id_usuario = Praga_.id_usuario.id;
    private final static int __ID_id_clapra = Praga_.id_clapra.id;
    private final static int __ID_codigo = Praga_.codigo.id;
    private final static int __ID_descricao = Praga_.descricao.id;
    private final static int __ID_nome_cientifico = Praga_.nome_cientifico.id;
    private final static int __ID_texto = Praga_.texto.id;
    private final static int __ID_img = Praga_.img.id;
    private final static int __ID_tipo = Praga_.tipo.id;
    private final static int __ID_id_img_antigo = Praga_.id_img_antigo.id;
    private final static int __ID_id_praga_padrao = Praga_.id_praga_padrao.id;
    private final static int __ID_nomcampla = Praga_.nomcampla.id;
    private final static int __ID_forcal = Praga_.forcal.id;
    private final static int __ID_ativo = Praga_.ativo.id;
    private final static int __ID_postam = Praga_.postam.id;
    private final static int __ID_valpre = Praga_.valpre.id;
    private final static int __ID_perdec = Praga_.perdec.id;

    public PragaCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, Praga_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Praga entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Praga entity) {
        String id = entity.getId();
        // A null string gets property id 0. That leaves the slot unused, so nothing is written for
        // that property.
        int __id_id = id != null ? __ID_id : 0;
        String id_empresa = entity.getId_empresa();
        int __id_id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id_id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String id_clapra = entity.getId_clapra();
        int __id_id_clapra = id_clapra != null ? __ID_id_clapra : 0;

        // The first batch opens the put with PUT_FLAG_FIRST. The middle batches pass 0 and must
        // run in between, before the final call completes it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_id, id,
                __id_id_empresa, id_empresa,
                __id_id_usuario, id_usuario,
                __id_id_clapra, id_clapra);

        String codigo = entity.getCodigo();
        int __id_codigo = codigo != null ? __ID_codigo : 0;
        String descricao = entity.getDescricao();
        int __id_descricao = descricao != null ? __ID_descricao : 0;
        String nome_cientifico = entity.getNome_cientifico();
        int __id_nome_cientifico = nome_cientifico != null ? __ID_nome_cientifico : 0;
        String texto = entity.getTexto();
        int __id_texto = texto != null ? __ID_texto : 0;

        collect400000(cursor, 0, 0,
                __id_codigo, codigo,
                __id_descricao, descricao,
                __id_nome_cientifico, nome_cientifico,
                __id_texto, texto);

        String img = entity.getImg();
        int __id_img = img != null ? __ID_img : 0;
        String tipo = entity.getTipo();
        int __id_tipo = tipo != null ? __ID_tipo : 0;
        String id_img_antigo = entity.getId_img_antigo();
        int __id_id_img_antigo = id_img_antigo != null ? __ID_id_img_antigo : 0;
        String id_praga_padrao = entity.getId_praga_padrao();
        int __id_id_praga_padrao = id_praga_padrao != null ? __ID_id_praga_padrao : 0;

        collect400000(cursor, 0, 0,
                __id_img, img,
                __id_tipo, tipo,
                __id_id_img_antigo, id_img_antigo,
                __id_id_praga_padrao, id_praga_padrao);

        String nomcampla = entity.getNomcampla();
        int __id_nomcampla = nomcampla != null ? __ID_nomcampla : 0;
        String forcal = entity.getForcal();
        int __id_forcal = forcal != null ? __ID_forcal : 0;
        // The Boolean values are boxed and may be null; a null one gets id 0, the same as a null
        // string.
        Boolean deleted = entity.isDeleted();
        int __id_deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id_atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id_inseriu = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id_ativo = ativo != null ? __ID_ativo : 0;
        Boolean postam = entity.isPostam();
        int __id_postam = postam != null ? __ID_postam : 0;

        // A mixed batch holding two strings, the modification time as a number, and the flags as 1
        // or 0, with unused slots passed id 0. The id != 0 test runs before each Boolean is
        // unboxed, so a null flag writes nothing instead of throwing.
        collect313311(cursor, 0, 0,
                __id_nomcampla, nomcampla,
                __id_forcal, forcal,
                0, null,
                0, null,
                __ID_data_modificacao, entity.getData_modificacao(),
                __id_deleted, __id_deleted != 0 && deleted ? 1 : 0,
                __id_atualizou, __id_atualizou != 0 && atualizou ? 1 : 0,
                __id_inseriu, __id_inseriu != 0 && inseriu ? 1 : 0,
                __id_ativo, __id_ativo != 0 && ativo ? 1 : 0,
                __id_postam, __id_postam != 0 && postam ? 1 : 0,
                0, 0,
                0, 0);

        // isValpre never returns null, so this property is always written, as 0 when unset.
        Boolean valpre = entity.isValpre();
        int __id_valpre = valpre != null ? __ID_valpre : 0;
        Boolean perdec = entity.isPerdec();
        int __id_perdec = perdec != null ? __ID_perdec : 0;
        // The closing batch uses entity.idbox as its key: 0 inserts a new object, and a stored id
        // overwrites that object. The call returns the id actually used.
        long __assignedId = collect004000(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __id_valpre, __id_valpre != 0 && valpre ? 1 : 0,
                __id_perdec, __id_perdec != 0 && perdec ? 1 : 0,
                0, 0,
                0, 0);

        // Writing the id back means a second put of the same object updates its stored copy
        // instead of adding another.
        entity.setIdbox(__assignedId);
        return __assignedId;
    }

    /**
     * Lets the store build a PragaCursor for a given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<Praga> {
        @Override
        public Cursor<Praga> createCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
            return new PragaCursor(tx, rawCursor, boxStore);
        }
    }
}
