/*
 * Writes Locest objects into an ObjectBox store and reports their ids. put reads every field from
 * the entity and pairs each one with its numeric property id from Locest_. It streams these pairs
 * to the native cursor in six collect calls: the first is flagged PUT_FLAG_FIRST and the last
 * PUT_FLAG_COMPLETE, so the calls must stay in that order. The nested Factory is what Locest_
 * hands the store so it can build this cursor for a transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for once instance of your entity class. All operations for the entity are done through this class.
 * Never keep objects referencing a Cursor.
 */
public final class LocestCursor extends Cursor<Locest> {
    /**
     * Shared getter that reads idbox, the field Locest_ flags as the id property.
     */
    private static final Locest_.LocestIdGetter ID_GETTER = Locest_.__ID_GETTER;

    /**
     * Property ids are copied from Locest_ once, at class load, so put never looks them up per
     * call. They do not follow field order: exiset is 28 and id_referencia is 27.
     */
    private final static int __ID_data_modificacao = Locest_.data_modificacao.id;
    private final static int __ID_deleted = Locest_.deleted.id;
    private final static int __ID_atualizou = Locest_.atualizou.id;
    private final static int __ID_inseriu = Locest_.inseriu.id;
    private final static int __ID_id = Locest_.id.id;
    private final static int __ID_descricao = Locest_.descricao.id;
    private final static int __ID_observacao = Locest_.observacao.id;
    private final static int __ID_ativo = Locest_.ativo.id;
    private final static int __ID_terceiro = Locest_.terceiro.id;
    private final static int __ID_id_empresa = Locest_.id_empresa.id;
    private final static int __ID_id_filial = Locest_.id_filial.id;
    private final static int __ID_id_usuario = Locest_.id_usuario.id;
    private final static int __ID_codigo = Locest_.codigo.id;
    private final static int __ID_proprio = Locest_.proprio.id;
    private final static int __ID_id_entidade = Locest_.id_entidade.id;
    private final static int __ID_eximov = Locest_.eximov.id;
    private final static int __ID_exiemp = Locest_.exiemp.id;
    private final static int __ID_exitralocest = Locest_.exitralocest.id;
    private final static int __ID_exiordser = Locest_.exiordser.id;
    private final static int __ID_id_produto = Locest_.id_produto.id;
    private final static int __ID_consal = Locest_.consal.id;
    private final static int __ID_abastecimento = Locest_.abastecimento.id;
    private final static int __ID_caminf = Locest_.caminf.id;
    private final static int __ID_silo = Locest_.silo.id;
    private final static int __ID_setor = Locest_.setor.id;
    private final static int __ID_exiset = Locest_.exiset.id;
    private final static int __ID_id_referencia = Locest_.id_referencia.id;

    /**
     * The transaction and native cursor handle arrive through Factory; Locest_.__INSTANCE tells
     * the base class which entity this cursor serves.
     */
    public LocestCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Locest_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Locest entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Locest entity) {
        // A null field turns its property id into 0, which tells the collect call to skip that
        // slot, so the value is not written. For example, a Locest with descricao null sends 0 in
        // place of __ID_descricao.
        String id = entity.id;
        int __id = id != null ? __ID_id : 0;
        String descricao = entity.getDescricao();
        int __id6 = descricao != null ? __ID_descricao : 0;
        String observacao = entity.getObservacao();
        int __id7 = observacao != null ? __ID_observacao : 0;
        String id_empresa = entity.getId_empresa();
        int __id11 = id_empresa != null ? __ID_id_empresa : 0;
        // First batch carries four strings, opens the object with PUT_FLAG_FIRST and passes object
        // id 0; the real id goes only in the closing call.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id, id, __id6, descricao, __id7, observacao, __id11, id_empresa);
        String id_filial = entity.getId_filial();
        int __id12 = id_filial != null ? __ID_id_filial : 0;
        String id_usuario = entity.getId_usuario();
        int __id13 = id_usuario != null ? __ID_id_usuario : 0;
        String codigo = entity.getCodigo();
        int __id14 = codigo != null ? __ID_codigo : 0;
        String id_entidade = entity.getId_entidade();
        int __id16 = id_entidade != null ? __ID_id_entidade : 0;
        // Middle batches pass flag 0, so the native side keeps adding fields to the same pending
        // object.
        collect400000(this.cursor, 0, 0, __id12, id_filial, __id13, id_usuario, __id14, codigo, __id16, id_entidade);
        String id_produto = entity.getId_produto();
        int __id21 = id_produto != null ? __ID_id_produto : 0;
        String caminf = entity.getCaminf();
        int __id24 = caminf != null ? __ID_caminf : 0;
        String setor = entity.getSetor();
        int __id26 = setor != null ? __ID_setor : 0;
        String exiset = entity.getExiset();
        int __id28 = exiset != null ? __ID_exiset : 0;
        collect400000(this.cursor, 0, 0, __id21, id_produto, __id24, caminf, __id26, setor, __id28, exiset);
        String id_referencia = entity.getId_referencia();
        int __id27 = id_referencia != null ? __ID_id_referencia : 0;
        // Booleans are boxed, so each value expression checks its id before unboxing; without the
        // __id != 0 guard, a null Boolean would throw NullPointerException. A present value is
        // sent as 1 or 0: ativo=false gives __ID_ativo with 0, while ativo=null gives id 0 and is
        // skipped.
        Boolean deleted = entity.isDeleted();
        int __id3 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id4 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id5 = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id10 = ativo != null ? __ID_ativo : 0;
        Boolean terceiro = entity.isTerceiro();
        int __id15 = terceiro != null ? __ID_terceiro : 0;
        // Carries id_referencia, data_modificacao and five booleans. data_modificacao, declared
        // long in Locest_, is always sent with its id and has no null check. Every unused slot
        // gets id 0.
        collect313311(this.cursor, 0, 0, __id27, id_referencia, 0, null, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __id3, __id3 != 0 && deleted ? 1 : 0, __id4, __id4 != 0 && atualizou ? 1 : 0, __id5, __id5 != 0 && inseriu ? 1 : 0, __id10, __id10 != 0 && ativo ? 1 : 0, __id15, __id15 != 0 && terceiro ? 1 : 0, 0, 0, 0, 0);
        Boolean proprio = entity.isProprio();
        int __id17 = proprio != null ? __ID_proprio : 0;
        Boolean eximov = entity.isEximov();
        int __id18 = eximov != null ? __ID_eximov : 0;
        Boolean exiemp = entity.isExiemp();
        int __id19 = exiemp != null ? __ID_exiemp : 0;
        Boolean exitralocest = entity.isExitralocest();
        int __id20 = exitralocest != null ? __ID_exitralocest : 0;
        // Four more booleans, packed as 1 or 0 in the same way.
        collect004000(this.cursor, 0, 0, __id17, __id17 != 0 && proprio ? 1 : 0, __id18, __id18 != 0 && eximov ? 1 : 0,
                __id19, __id19 != 0 && exiemp ? 1 : 0, __id20, __id20 != 0 && exitralocest ? 1 : 0);
        Boolean exiordser = entity.isExiordser();
        int __id22 = exiordser != null ? __ID_exiordser : 0;
        Boolean consal = entity.isConsal();
        int __id23 = consal != null ? __ID_consal : 0;
        Boolean abastecimento = entity.isAbastecimento();
        int __id25 = abastecimento != null ? __ID_abastecimento : 0;
        Boolean silo = entity.isSilo();
        int __id29 = silo != null ? __ID_silo : 0;
        // Closing call with PUT_FLAG_COMPLETE commits everything collected since PUT_FLAG_FIRST.
        // An idbox of 0 makes the store assign a new id. The returned id is written back to the
        // entity, so a later put on the same object updates it rather than inserting again.
        return entity.idbox = collect004000(this.cursor, entity.idbox, PUT_FLAG_COMPLETE, __id22, __id22 != 0 && exiordser ? 1 : 0,
                __id23, __id23 != 0 && consal ? 1 : 0, __id25, __id25 != 0 && abastecimento ? 1 : 0,
                __id29, __id29 != 0 && silo ? 1 : 0);
    }

    /**
     * Stateless factory held in Locest_.__CURSOR_FACTORY; ObjectBox calls it with a transaction
     * and native handle when it needs a Locest cursor.
     */
    static final class Factory implements CursorFactory<Locest> {
        @Override
        public Cursor<Locest> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocestCursor(tx, cursor, boxStore);
        }
    }

}
