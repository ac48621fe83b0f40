/*
 * Stores a Variedade in ObjectBox by packing its persisted fields into a chain of native collect
 * calls within one put. The first call opens the put with flag 1, and the middle ones pass 0. The
 * last call passes flag 2 with the current idbox, ending the put and returning the object's id.
 * Each slot takes a property id and a value; an id of 0 leaves the slot unused, which is how null
 * fields and spare slots are skipped.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class VariedadeCursor extends Cursor<Variedade> {
    private static final Variedade_.VariedadeIdGetter ID_GETTER = Variedade_.__ID_GETTER;
    /**
     * Property ids taken from Variedade_. In put, each value is sent under one of these, so
     * pairing a value with the wrong constant stores it in another column.
     */
    private static final int __ID_data_modificacao = Variedade_.data_modificacao.id;
    private static final int __ID_deleted = Variedade_.deleted.id;
    private static final int __ID_atualizou = Variedade_.atualizou.id;
    private static final int __ID_inseriu = Variedade_.inseriu.id;
    private static final int __ID_id = Variedade_.id.id;
    private static final int __ID_codigo = Variedade_.codigo.id;
    private static final int __ID_descricao = Variedade_.descricao.id;
    private static final int __ID_ativo = Variedade_.ativo.id;
    private static final int __ID_id_empresa = Variedade_.id_empresa.id;
    private static final int __ID_id_usuario = Variedade_.id_usuario.id;
    private static final int __ID_tecnologia = Variedade_.tecnologia.id;
    private static final int __ID_id_cultura = Variedade_.id_cultura.id;
    private static final int __ID_diacic = Variedade_.diacic.id;
    private static final int __ID_pn = Variedade_.pn.id;
    private static final int __ID_pms = Variedade_.pms.id;
    private static final int __ID_perger = Variedade_.perger.id;
    private static final int __ID_pits = Variedade_.pits.id;
    private static final int __ID_stes = Variedade_.stes.id;
    private static final int __ID_kg = Variedade_.kg.id;
    private static final int __ID_cor = Variedade_.cor.id;

    public VariedadeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Variedade_.__INSTANCE, boxStore);
    }

    public long getId(Variedade entity) {
        return ID_GETTER.getId(entity);
    }

    public long put(Variedade entity) {
        // A null field gets property id 0, so its slot is passed but nothing is stored. For
        // example, a null codigo leaves that column empty while id, descricao and id_empresa are
        // still written.
        int __id_id = entity.id != null ? __ID_id : 0;
        int __id_codigo = entity.getCodigo() != null ? __ID_codigo : 0;
        int __id_descricao = entity.getDescricao() != null ? __ID_descricao : 0;
        int __id_id_empresa = entity.getId_empresa() != null ? __ID_id_empresa : 0;
        // collect400000 takes four String slots, so the eight strings go out in two calls of four.
        collect400000(this.cursor, 0, (short)1, __id_id, entity.id, __id_codigo, entity.getCodigo(), __id_descricao, entity.getDescricao(), __id_id_empresa, entity.getId_empresa());
        int __id_id_usuario = entity.getId_usuario() != null ? __ID_id_usuario : 0;
        int __id_tecnologia = entity.getTecnologia() != null ? __ID_tecnologia : 0;
        int __id_id_cultura = entity.getId_cultura() != null ? __ID_id_cultura : 0;
        int __id_cor = entity.getCor() != null ? __ID_cor : 0;
        collect400000(this.cursor, 0, (short)0, __id_id_usuario, entity.getId_usuario(), __id_tecnologia, entity.getTecnologia(), __id_id_cultura, entity.getId_cultura(), __id_cor, entity.getCor());
        Integer diacic = entity.getDiacic();
        int __id_diacic = diacic != null ? __ID_diacic : 0;
        Double pn = entity.getPn();
        int __id_pn = pn != null ? __ID_pn : 0;
        Double pms = entity.getPms();
        int __id_pms = pms != null ? __ID_pms : 0;
        Double perger = entity.getPerger();
        int __id_perger = perger != null ? __ID_perger : 0;
        // data_modificacao always goes under its real id. The ternaries unbox a wrapper only when
        // its id is nonzero, so a null pn sends 0.0 instead of throwing. The three float slots are
        // unused and carry id 0.
        collect002033(this.cursor, 0, (short)0, __ID_data_modificacao, entity.getData_modificacao(), __id_diacic, __id_diacic != 0 ? diacic : 0, 0, 0.0f, 0, 0.0f, 0, 0.0f, __id_pn, __id_pn != 0 ? pn : 0.0, __id_pms, __id_pms != 0 ? pms : 0.0, __id_perger, __id_perger != 0 ? perger : 0.0);
        Boolean del = entity.isDeleted();
        int __id_deleted = del != null ? __ID_deleted : 0;
        Boolean  atz = entity.isAtualizou();
        int __id_atualizou = atz != null ? __ID_atualizou : 0;
        Double pits = entity.getPits();
        int __id_pits = pits != null ? __ID_pits : 0;
        Double stes = entity.getStes();
        int __id_stes = stes != null ? __ID_stes : 0;
        Double kg = entity.getKg();
        int __id_kg = kg != null ? __ID_kg : 0;
        // Booleans travel as long values 1 or 0, and && stops before unboxing a null flag.
        // Example: deleted false sends __ID_deleted with 0; deleted null sends id 0, so nothing is
        // stored.
        collect002033(this.cursor, 0, (short)0, __id_deleted, __id_deleted != 0 && del  ? 1 : 0, __id_atualizou, __id_atualizou != 0 && atz ? 1 : 0, 0, 0.0f, 0, 0.0f, 0, 0.0f, __id_pits, __id_pits != 0 ? pits : 0.0, __id_stes, __id_stes != 0 ? stes : 0.0, __id_kg, __id_kg != 0 ? kg : 0.0);
        Boolean inserted = entity.isInseriu();
        int __id_inseriu = inserted != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id_ativo = ativo != null ? __ID_ativo : 0;
        // An idbox of 0 makes ObjectBox assign a new id. The returned id is written back so the
        // object keeps it for later puts.
        return entity.idbox = collect004000(this.cursor, entity.idbox, (short)2, __id_inseriu, __id_inseriu != 0 && inserted ? 1 : 0, __id_ativo, __id_ativo != 0 && ativo ?  1 : 0, 0, 0, 0, 0);
    }

    /**
     * Reached through Variedade_.__CURSOR_FACTORY; ObjectBox calls it to get a cursor bound to a
     * transaction.
     */
    static final class Factory implements CursorFactory<Variedade> {
        public Cursor<Variedade> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VariedadeCursor(tx, cursor, boxStore);
        }
    }


}
