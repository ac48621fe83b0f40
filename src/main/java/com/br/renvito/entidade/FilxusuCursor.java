/*
 * Writes Filxusu objects into the ObjectBox store. put spreads the entity's fields over four
 * native collect calls: the first opens the put with PUT_FLAG_FIRST, the two middle ones pass flag
 * 0, and the last passes the entity's idbox with PUT_FLAG_COMPLETE and returns the key the store
 * assigned. That key is written back onto the entity. Property ids are read once from Filxusu_
 * into static ints, and a null String or Boolean is signalled by passing 0 as its property id. The
 * nested Factory is what Filxusu_ hands to the store so it can create a cursor for a transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class FilxusuCursor extends Cursor<Filxusu> {
    /**
     * Same getter instance as Filxusu_.__ID_GETTER. It returns the entity's idbox.
     */
    private final static Filxusu_.FilxusuIdGetter ID_GETTER = Filxusu_.__ID_GETTER;

    /**
     * Each constant is the property id (the third Property constructor argument), not the ordinal.
     * For example, __ID_ordser_locest is 12 although ordser_locest is ordinal 19.
     */
    private final static int __ID_data_modificacao = Filxusu_.data_modificacao.id;
    private final static int __ID_deleted = Filxusu_.deleted.id;
    private final static int __ID_atualizou = Filxusu_.atualizou.id;
    private final static int __ID_inseriu = Filxusu_.inseriu.id;
    private final static int __ID_id = Filxusu_.id.id;
    private final static int __ID_id_usuario = Filxusu_.id_usuario.id;
    private final static int __ID_id_empresa = Filxusu_.id_empresa.id;
    private final static int __ID_id_filial = Filxusu_.id_filial.id;
    private final static int __ID_perabasemlei = Filxusu_.perabasemlei.id;
    private final static int __ID_perabasemdat = Filxusu_.perabasemdat.id;
    private final static int __ID_permovest = Filxusu_.permovest.id;
    private final static int __ID_permovqua = Filxusu_.permovqua.id;
    private final static int __ID_permovfro = Filxusu_.permovfro.id;
    private final static int __ID_permovrat = Filxusu_.permovrat.id;
    private final static int __ID_permovent = Filxusu_.permovent.id;
    private final static int __ID_mossemcencus = Filxusu_.mossemcencus.id;
    private final static int __ID_perinfleiini = Filxusu_.perinfleiini.id;
    private final static int __ID_ordser_quafin = Filxusu_.ordser_quafin.id;
    private final static int __ID_ordser_locest = Filxusu_.ordser_locest.id;
    private final static int __ID_ordser_locestfin = Filxusu_.ordser_locestfin.id;
    private final static int __ID_ordserxexe_lei = Filxusu_.ordserxexe_lei.id;
    private final static int __ID_id_locest = Filxusu_.id_locest.id;
    private final static int __ID_id_locestfin = Filxusu_.id_locestfin.id;

    public FilxusuCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passes the Filxusu_ metadata so the base cursor knows the entity it writes.
        super(tx, cursor, Filxusu_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Filxusu entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Filxusu entity) {
        // A null String gets property id 0, which tells the native side to skip that slot. For
        // example, a null id_usuario makes __id2 0, so the value is sent as null and never stored.
        int __id1 = entity.getId() != null ? __ID_id : 0;
        int __id2 = entity.getId_usuario() != null ? __ID_id_usuario : 0;
        int __id3 = entity.getId_empresa() != null ? __ID_id_empresa : 0;
        int __id4 = entity.getId_filial() != null ? __ID_id_filial : 0;
        String id = entity.getId();
        String id_usuario = entity.getId_usuario();
        String id_empresa = entity.getId_empresa();
        String id_filial = entity.getId_filial();

        // Opens the put with key 0 and PUT_FLAG_FIRST, carrying the four String ids. The real key
        // is only supplied in the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, id, __id2, id_usuario, __id3, id_empresa, __id4, id_filial);

        int __id5 = entity.getOrdser_quafin() != null ? __ID_ordser_quafin : 0;
        int __id6 = entity.getId_locest() != null ? __ID_id_locest : 0;
        int __id7 = entity.getId_locestfin() != null ? __ID_id_locestfin : 0;
        // Null Booleans are handled like null Strings: their property id becomes 0 and they are
        // not stored.
        int __id8 = entity.isDeleted() != null ? __ID_deleted : 0;
        int __id9 = entity.isAtualizou() != null ? __ID_atualizou : 0;
        int __id10 = entity.isInseriu() != null ? __ID_inseriu : 0;
        String ordser_quafin = entity.getOrdser_quafin();
        String id_locest = entity.getId_locest();
        String id_locestfin = entity.getId_locestfin();

        // The remaining three Strings, data_modificacao, the three Boolean flags and two booleans.
        // Each Boolean is unboxed only when its id is non-zero, so a null flag is never
        // dereferenced. Flag 0 marks this as neither the first nor the last part, and the zero-id
        // slots carry nothing.
        collect313311(cursor, 0, 0, __id5, ordser_quafin, __id6, id_locest, __id7, id_locestfin, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __id8, __id8 != 0 && entity.isDeleted() ? 1 : 0, __id9, __id9 != 0 && entity.isAtualizou() ? 1 : 0, __id10, __id10 != 0 && entity.isInseriu() ? 1 : 0, __ID_perabasemlei, entity.isPerabasemlei() ? 1 : 0, __ID_perabasemdat, entity.isPerabasemdat() ? 1 : 0, 0, 0, 0, 0);
        // Six primitive booleans with no null check, so each is always stored as 1 or 0.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_permovest, entity.isPermovest() ? 1 : 0, __ID_permovqua, entity.isPermovqua() ? 1 : 0, __ID_permovfro, entity.isPermovfro() ? 1 : 0, __ID_permovrat, entity.isPermovrat() ? 1 : 0, __ID_permovent, entity.isPermovent() ? 1 : 0, __ID_mossemcencus, entity.isMossemcencus() ? 1 : 0, 0, 0, 0, 0);

        // The closing call carries the entity's idbox and PUT_FLAG_COMPLETE, plus the last four
        // booleans. With idbox 0 the store inserts a new record and returns its new key. With a
        // non-zero idbox it writes over the record with that key.
        long __assignedId = collect004000(cursor, entity.getIdbox(), PUT_FLAG_COMPLETE, __ID_perinfleiini, entity.isPerinfleiini() ? 1 : 0, __ID_ordser_locest, entity.isOrdser_locest() ? 1 : 0, __ID_ordser_locestfin, entity.isOrdser_locestfin() ? 1 : 0, __ID_ordserxexe_lei, entity.isOrdserxexe_lei() ? 1 : 0);
        // Writes the key back so that the next put on this object updates the same record.
        entity.setIdbox(__assignedId);
        return __assignedId;
    }

    /**
     * Instance held in Filxusu_.__CURSOR_FACTORY. It builds a cursor bound to the given
     * transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<Filxusu> {
        @Override
        public Cursor<Filxusu> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FilxusuCursor(tx, cursor, boxStore);
        }
    }
}
