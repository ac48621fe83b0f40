/*
 * Writes a Safra object into its ObjectBox box by spreading its properties over five native
 * collect calls, each taking a fixed mix of strings, longs, ints and doubles. The Factory builds a
 * cursor for each transaction handle, and put reads the numeric property ids cached from Safra_
 * when the class loads. The first call must carry PUT_FLAG_FIRST, and the last must carry
 * PUT_FLAG_COMPLETE together with the object's current idbox. The calls in between pass 0 as
 * flags, so their order cannot change. The id the store returns is written back into the object's
 * idbox field.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class SafraCursor extends Cursor<Safra> {
    /**
     * Builds a SafraCursor bound to one transaction and its native cursor handle; Safra_ hands
     * this factory out through getCursorFactory.
     */
    static final class Factory implements CursorFactory<Safra> {
        @Override
        public Cursor<Safra> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SafraCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Safra_.SafraIdGetter ID_GETTER = Safra_.__ID_GETTER;

    /**
     * These cache property ids, not ordinals, because the collect calls identify each value by id.
     * For example, esconder resolves to id 21 although its ordinal is 11.
     */
    private static final int __ID_data_modificacao = Safra_.data_modificacao.id;
    private static final int __ID_deleted = Safra_.deleted.id;
    private static final int __ID_atualizou = Safra_.atualizou.id;
    private static final int __ID_inseriu = Safra_.inseriu.id;
    private static final int __ID_id = Safra_.id.id;
    private static final int __ID_descricao = Safra_.descricao.id;
    private static final int __ID_codigo = Safra_.codigo.id;
    private static final int __ID_id_empresa = Safra_.id_empresa.id;
    private static final int __ID_id_usuario = Safra_.id_usuario.id;
    private static final int __ID_ativo = Safra_.ativo.id;
    private static final int __ID_esconder = Safra_.esconder.id;
    private static final int __ID_datini = Safra_.datini.id;
    private static final int __ID_datiniLong = Safra_.datiniLong.id;
    private static final int __ID_datiniString = Safra_.datiniString.id;
    private static final int __ID_datfin = Safra_.datfin.id;
    private static final int __ID_datfinLong = Safra_.datfinLong.id;
    private static final int __ID_datfinString = Safra_.datfinString.id;
    private static final int __ID_ano = Safra_.ano.id;
    private static final int __ID_valunidol = Safra_.valunidol.id;
    private static final int __ID_planejamento = Safra_.planejamento.id;
    private static final int __ID_idarm = Safra_.idarm.id;
    private static final int __ID_cropSeason = Safra_.cropSeason.id;
    private static final int __ID_ordem = Safra_.ordem.id;

    public SafraCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Safra_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Safra entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Safra entity) {
        // For each nullable value, the slot id becomes 0 when the value is null, which leaves that
        // property out of the record instead of storing a null.
        String id = entity.getId();
        int __id12 = id != null ? __ID_id : 0;
        String descricao = entity.getDescricao();
        int __id13 = descricao != null ? __ID_descricao : 0;
        String codigo = entity.getCodigo();
        int __id14 = codigo != null ? __ID_codigo : 0;
        String id_empresa = entity.getId_empresa();
        int __id15 = id_empresa != null ? __ID_id_empresa : 0;

        // The opening batch passes key 0 because the object id only matters on the completing
        // call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id12, id, __id13, descricao, __id14, codigo, __id15, id_empresa);

        String id_usuario = entity.getId_usuario();
        int __id16 = id_usuario != null ? __ID_id_usuario : 0;
        String datiniString = entity.getDatiniString();
        int __id17 = datiniString != null ? __ID_datiniString : 0;
        String datfinString = entity.getDatfinString();
        int __id18 = datfinString != null ? __ID_datfinString : 0;
        String idarm = entity.getIdarm();
        int __id24 = idarm != null ? __ID_idarm : 0;

        // This is an intermediate call with flags 0; it neither starts nor ends the put.
        collect400000(cursor, 0, 0,
                __id16, id_usuario, __id17, datiniString, __id18, datfinString, __id24, idarm);

        String cropSeason = entity.getCropSeason();
        int __id25 = cropSeason != null ? __ID_cropSeason : 0;
        Boolean deleted = entity.isDeleted();
        int __id3 = deleted != null ? __ID_deleted : 0;
        Double valunidol = entity.getValunidol();
        int __id20 = valunidol != null ? __ID_valunidol : 0;

        // This mixed call carries one string, with the other string and byte-array slots unused.
        // It also carries the five always-present numbers data_modificacao, datiniLong,
        // datfinLong, ano and ordem, then deleted as an int, a blank float and valunidol as the
        // double. Because && tests __id3 first, a null deleted yields 0 without being unboxed, so
        // no NullPointerException occurs. valunidol is guarded the same way by the conditional.
        collect313311(cursor, 0, 0,
                __id25, cropSeason, 0, null, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __ID_datiniLong, entity.getDatiniLong(),
                __ID_datfinLong, entity.getDatfinLong(), __ID_ano, entity.getAno(), __ID_ordem, entity.getOrdem(),
                __id3, __id3 != 0 && deleted ? 1 : 0, 0, 0,
                __id20, __id20 != 0 ? valunidol : 0);

        // Dates are stored as epoch milliseconds from getTime. A null Date gives slot id 0 and
        // value 0, so the property is skipped.
        Date datini = entity.getDatini();
        int __id9 = datini != null ? __ID_datini : 0;
        Date datfin = entity.getDatfin();
        int __id10 = datfin != null ? __ID_datfin : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id4 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id5 = inseriu != null ? __ID_inseriu : 0;

        // The Boolean flags atualizou and inseriu fill the last two long slots as 1 or 0, using
        // the same null guard as deleted.
        collect004000(cursor, 0, 0,
                __id9, __id9 != 0 ? datini.getTime() : 0, __id10, __id10 != 0 ? datfin.getTime() : 0,
                __id4, __id4 != 0 && atualizou ? 1 : 0, __id5, __id5 != 0 && inseriu ? 1 : 0);

        Boolean ativo = entity.isAtivo();
        int __id11 = ativo != null ? __ID_ativo : 0;


        // On the completing call, passing entity.idbox as the key replaces an existing record,
        // while 0 asks the store for a new id. esconder and planejamento are primitive booleans in
        // Safra_, so they are always written with their ids and never skipped. The fourth slot is
        // unused.
        long idbox = collect004000(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __id11, __id11 != 0 && ativo ? 1 : 0, __ID_esconder, entity.isEsconder() ? 1 : 0, __ID_planejamento, entity.isPlanejamento() ? 1 : 0, 0, 0);
        // Writing the id back means a later put of the same object updates its record instead of
        // inserting another one.
        entity.idbox = idbox;
        return idbox;
    }
}
