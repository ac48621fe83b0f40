/*
 * Writes Safxquaxvar entities into the native ObjectBox store, one property at a time, through a
 * fixed sequence of collect calls. put reads each property through its getter and sends the values
 * in batches of a fixed shape: four strings per collect400000, four integer or long values per
 * collect004000, and three doubles in the trailing slots of collect002033. Only the first call of
 * a put opens the record and only the last one finishes it, so the calls must run in the order
 * shown. The id returned by the last call is written back into entity.idbox. Factory builds a
 * cursor for a given transaction and native cursor handle.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Grava objetos Safxquaxvar na caixa, campo a campo, pelas chamadas collect.
 */
public final class SafxquaxvarCursor extends Cursor<Safxquaxvar> {
    /**
     * Reads idbox from an entity for getId, so getId does not need a transaction or a native call.
     */
    private static final Safxquaxvar_.SafxquaxvarIdGetter ID_GETTER = Safxquaxvar_.__ID_GETTER;

    /**
     * Ids das propriedades, copiados uma vez de Safxquaxvar_. São esses ids, e não a ordem, que
     * identificam cada valor passado às chamadas collect.
     */
    private static final int __ID_data_modificacao = Safxquaxvar_.data_modificacao.id;
    private static final int __ID_atualizou = Safxquaxvar_.atualizou.id;
    private static final int __ID_inseriu = Safxquaxvar_.inseriu.id;
    private static final int __ID_deleted = Safxquaxvar_.deleted.id;
    private static final int __ID_emProcessamento = Safxquaxvar_.emProcessamento.id;
    /**
     * Id of the String id property, which is a separate property from the long idbox key.
     */
    private static final int __ID_id = Safxquaxvar_.id.id;
    private static final int __ID_ativo = Safxquaxvar_.ativo.id;
    private static final int __ID_key = Safxquaxvar_.key.id;
    private static final int __ID_id_empresa = Safxquaxvar_.id_empresa.id;
    private static final int __ID_id_usuario = Safxquaxvar_.id_usuario.id;
    private static final int __ID_id_quadra = Safxquaxvar_.id_quadra.id;
    private static final int __ID_id_cultura = Safxquaxvar_.id_cultura.id;
    private static final int __ID_id_safxqua = Safxquaxvar_.id_safxqua.id;
    private static final int __ID_id_variedade = Safxquaxvar_.id_variedade.id;
    private static final int __ID_id_safra = Safxquaxvar_.id_safra.id;
    private static final int __ID_id_filial = Safxquaxvar_.id_filial.id;
    private static final int __ID_diacic = Safxquaxvar_.diacic.id;
    private static final int __ID_area = Safxquaxvar_.area.id;
    private static final int __ID_pn = Safxquaxvar_.pn.id;
    private static final int __ID_pms = Safxquaxvar_.pms.id;
    private static final int __ID_perger = Safxquaxvar_.perger.id;
    private static final int __ID_pits = Safxquaxvar_.pits.id;
    private static final int __ID_stes = Safxquaxvar_.stes.id;
    private static final int __ID_kg = Safxquaxvar_.kg.id;
    private static final int __ID_qtd = Safxquaxvar_.qtd.id;
    private static final int __ID_datpla = Safxquaxvar_.datpla.id;
    /**
     * A Date property and its Long counterpart have separate property ids and are written as two
     * independent values, so either one can be null while the other is set.
     */
    private static final int __ID_datplaLong = Safxquaxvar_.datplaLong.id;
    private static final int __ID_dateme = Safxquaxvar_.dateme.id;
    private static final int __ID_datemeLong = Safxquaxvar_.datemeLong.id;
    private static final int __ID_datultvisfin = Safxquaxvar_.datultvisfin.id;
    private static final int __ID_datultvisfinLong = Safxquaxvar_.datultvisfinLong.id;
    private static final int __ID_datcol = Safxquaxvar_.datcol.id;
    private static final int __ID_datcolLong = Safxquaxvar_.datcolLong.id;
    private static final int __ID_datultordseraplagr = Safxquaxvar_.datultordseraplagr.id;
    private static final int __ID_datultordseraplagrLong = Safxquaxvar_.datultordseraplagrLong.id;
    private static final int __ID_codultordseraplagr = Safxquaxvar_.codultordseraplagr.id;
    private static final int __ID_locacao = Safxquaxvar_.locacao.id;
    private static final int __ID_nomexi = Safxquaxvar_.nomexi.id;
    private static final int __ID_aretotcol = Safxquaxvar_.aretotcol.id;
    private static final int __ID_totcolkg = Safxquaxvar_.totcolkg.id;
    private static final int __ID_medcol = Safxquaxvar_.medcol.id;
    private static final int __ID_colfin = Safxquaxvar_.colfin.id;
    private static final int __ID_areaaer = Safxquaxvar_.areaaer.id;
    private static final int __ID_areater = Safxquaxvar_.areater.id;
    private static final int __ID_areabor = Safxquaxvar_.areabor.id;

    public SafxquaxvarCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Safxquaxvar_.__INSTANCE gives the base class the entity's schema; the cursor value is
        // the native handle that every collect call in put reuses.
        super(tx, cursor, Safxquaxvar_.__INSTANCE, boxStore);
    }

    /**
     * Devolve o idbox, não o id String que entity.getId() devolve no put.
     */
    @Override
    public long getId(Safxquaxvar entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Grava o objeto na caixa. Um valor nulo recebe id 0, que marca a posição como sem uso, e
     * não é gravado. A primeira chamada leva PUT_FLAG_FIRST e a última PUT_FLAG_COMPLETE com o
     * idbox.
     *
     * @return O id do objeto dentro da caixa.
     */
    @Override
    public long put(Safxquaxvar entity) {
        String id = entity.getId();
        // Each property pairs a property id with a value: when the value is null its id becomes 0,
        // so an entity with key null and id "a1" sends (__ID_id, "a1") but (0, null) for key.
        int __id_id = id != null ? __ID_id : 0;
        String key = entity.getKey();
        int __id_key = key != null ? __ID_key : 0;
        String id_empresa = entity.getId_empresa();
        int __id_id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id_id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        // The first call passes 0 as the object id and PUT_FLAG_FIRST to start the record; the
        // real idbox is passed only on the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_id, id,
                __id_key, key,
                __id_id_empresa, id_empresa,
                __id_id_usuario, id_usuario);

        String id_quadra = entity.getId_quadra();
        int __id_id_quadra = id_quadra != null ? __ID_id_quadra : 0;
        String id_cultura = entity.getId_cultura();
        int __id_id_cultura = id_cultura != null ? __ID_id_cultura : 0;
        String id_safxqua = entity.getId_safxqua();
        int __id_id_safxqua = id_safxqua != null ? __ID_id_safxqua : 0;
        String id_variedade = entity.getId_variedade();
        int __id_id_variedade = id_variedade != null ? __ID_id_variedade : 0;
        // A flag of 0 marks an intermediate batch that adds properties to the record already
        // started.
        collect400000(cursor, 0, 0,
                __id_id_quadra, id_quadra,
                __id_id_cultura, id_cultura,
                __id_id_safxqua, id_safxqua,
                __id_id_variedade, id_variedade);

        String id_safra = entity.getId_safra();
        int __id_id_safra = id_safra != null ? __ID_id_safra : 0;
        String id_filial = entity.getId_filial();
        int __id_id_filial = id_filial != null ? __ID_id_filial : 0;
        String codultordseraplagr = entity.getCodultordseraplagr();
        int __id_codultordseraplagr = codultordseraplagr != null ? __ID_codultordseraplagr : 0;
        String locacao = entity.getLocacao();
        int __id_locacao = locacao != null ? __ID_locacao : 0;
        collect400000(cursor, 0, 0,
                __id_id_safra, id_safra,
                __id_id_filial, id_filial,
                __id_codultordseraplagr, codultordseraplagr,
                __id_locacao, locacao);

        String nomexi = entity.getNomexi();
        int __id_nomexi = nomexi != null ? __ID_nomexi : 0;
        // Only one string is left, so the three unused slots are filled with id 0 and null.
        collect400000(cursor, 0, 0,
                __id_nomexi, nomexi,
                0, null,
                0, null,
                0, null);

        Boolean atualizou = entity.getAtualizou();
        int __id_atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        int __id_inseriu = inseriu != null ? __ID_inseriu : 0;
        Boolean deleted = entity.isDeleted();
        int __id_deleted = deleted != null ? __ID_deleted : 0;
        // data_modificacao is always sent with its real id because it has no null check. Each
        // Boolean becomes 1 or 0, and the short-circuit && never unboxes a null: atualizou TRUE
        // sends (__ID_atualizou, 1), FALSE sends (__ID_atualizou, 0), and null sends (0, 0).
        collect004000(cursor, 0, 0,
                __ID_data_modificacao, entity.getData_modificacao(),
                __id_atualizou, __id_atualizou != 0 && atualizou ? 1 : 0,
                __id_inseriu, __id_inseriu != 0 && inseriu ? 1 : 0,
                __id_deleted, __id_deleted != 0 && deleted ? 1 : 0);

        Boolean emProcessamento = entity.isEmProcessamento();
        int __id_emProcessamento = emProcessamento != null ? __ID_emProcessamento : 0;
        Boolean ativo = entity.isAtivo();
        int __id_ativo = ativo != null ? __ID_ativo : 0;
        Integer diacic = entity.getDiacic();
        int __id_diacic = diacic != null ? __ID_diacic : 0;
        Date datpla = entity.getDatpla();
        int __id_datpla = datpla != null ? __ID_datpla : 0;
        // An Integer is unboxed only when its id is non-zero. A Date is stored as getTime()
        // milliseconds, and the ternary skips getTime() on a null date, which would otherwise
        // throw NullPointerException.
        collect004000(cursor, 0, 0,
                __id_emProcessamento, __id_emProcessamento != 0 && emProcessamento ? 1 : 0,
                __id_ativo, __id_ativo != 0 && ativo ? 1 : 0,
                __id_diacic, __id_diacic != 0 ? diacic : 0,
                __id_datpla, __id_datpla != 0 ? datpla.getTime() : 0);

        Long datplaLong = entity.getDatplaLong();
        int __id_datplaLong = datplaLong != null ? __ID_datplaLong : 0;
        Date dateme = entity.getDateme();
        int __id_dateme = dateme != null ? __ID_dateme : 0;
        Long datemeLong = entity.getDatemeLong();
        int __id_datemeLong = datemeLong != null ? __ID_datemeLong : 0;
        Date datultvisfin = entity.getDatultvisfin();
        int __id_datultvisfin = datultvisfin != null ? __ID_datultvisfin : 0;
        // The Long values are unboxed only behind the same id check, so a null Long sends (0, 0)
        // rather than throwing.
        collect004000(cursor, 0, 0,
                __id_datplaLong, __id_datplaLong != 0 ? datplaLong : 0,
                __id_dateme, __id_dateme != 0 ? dateme.getTime() : 0,
                __id_datemeLong, __id_datemeLong != 0 ? datemeLong : 0,
                __id_datultvisfin, __id_datultvisfin != 0 ? datultvisfin.getTime() : 0);

        Long datultvisfinLong = entity.getDatultvisfinLong();
        int __id_datultvisfinLong = datultvisfinLong != null ? __ID_datultvisfinLong : 0;
        Date datcol = entity.getDatcol();
        int __id_datcol = datcol != null ? __ID_datcol : 0;
        Long datcolLong = entity.getDatcolLong();
        int __id_datcolLong = datcolLong != null ? __ID_datcolLong : 0;
        Date datultordseraplagr = entity.getDatultordseraplagr();
        int __id_datultordseraplagr = datultordseraplagr != null ? __ID_datultordseraplagr : 0;
        collect004000(cursor, 0, 0,
                __id_datultvisfinLong, __id_datultvisfinLong != 0 ? datultvisfinLong : 0,
                __id_datcol, __id_datcol != 0 ? datcol.getTime() : 0,
                __id_datcolLong, __id_datcolLong != 0 ? datcolLong : 0,
                __id_datultordseraplagr, __id_datultordseraplagr != 0 ? datultordseraplagr.getTime() : 0);

        Long datultordseraplagrLong = entity.getDatultordseraplagrLong();
        int __id_datultordseraplagrLong = datultordseraplagrLong != null ? __ID_datultordseraplagrLong : 0;
        Boolean colfin = entity.isColfin();
        int __id_colfin = colfin != null ? __ID_colfin : 0;
        // Only two values remain for this shape, so the last two pairs are padded with id 0.
        collect004000(cursor, 0, 0,
                __id_datultordseraplagrLong, __id_datultordseraplagrLong != 0 ? datultordseraplagrLong : 0,
                __id_colfin, __id_colfin != 0 && colfin ? 1 : 0,
                0, 0,
                0, 0);

        Double area = entity.getArea();
        int __id_area = area != null ? __ID_area : 0;
        Double pn = entity.getPn();
        int __id_pn = pn != null ? __ID_pn : 0;
        Double pms = entity.getPms();
        int __id_pms = pms != null ? __ID_pms : 0;
        // In collect002033 the five leading pairs stay at id 0 and only the three trailing pairs
        // carry the doubles; a null Double is sent as (0, 0).
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_area, __id_area != 0 ? area : 0,
                __id_pn, __id_pn != 0 ? pn : 0,
                __id_pms, __id_pms != 0 ? pms : 0);

        Double perger = entity.getPerger();
        int __id_perger = perger != null ? __ID_perger : 0;
        Double pits = entity.getPits();
        int __id_pits = pits != null ? __ID_pits : 0;
        Double stes = entity.getStes();
        int __id_stes = stes != null ? __ID_stes : 0;
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_perger, __id_perger != 0 ? perger : 0,
                __id_pits, __id_pits != 0 ? pits : 0,
                __id_stes, __id_stes != 0 ? stes : 0);

        Double kg = entity.getKg();
        int __id_kg = kg != null ? __ID_kg : 0;
        Double qtd = entity.getQtd();
        int __id_qtd = qtd != null ? __ID_qtd : 0;
        Double aretotcol = entity.getAretotcol();
        int __id_aretotcol = aretotcol != null ? __ID_aretotcol : 0;
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_kg, __id_kg != 0 ? kg : 0,
                __id_qtd, __id_qtd != 0 ? qtd : 0,
                __id_aretotcol, __id_aretotcol != 0 ? aretotcol : 0);

        Double totcolkg = entity.getTotcolkg();
        int __id_totcolkg = totcolkg != null ? __ID_totcolkg : 0;
        Double medcol = entity.getMedcol();
        int __id_medcol = medcol != null ? __ID_medcol : 0;
        Double areaaer = entity.getAreaaer();
        int __id_areaaer = areaaer != null ? __ID_areaaer : 0;
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_totcolkg, __id_totcolkg != 0 ? totcolkg : 0,
                __id_medcol, __id_medcol != 0 ? medcol : 0,
                __id_areaaer, __id_areaaer != 0 ? areaaer : 0);

        Double areater = entity.getAreater();
        int __id_areater = areater != null ? __ID_areater : 0;
        Double areabor = entity.getAreabor();
        int __id_areabor = areabor != null ? __ID_areabor : 0;
        // The final call carries entity.idbox and PUT_FLAG_COMPLETE, which closes the record.
        // Following ObjectBox's rule, idbox 0 gets a newly assigned id and a non-zero idbox
        // overwrites that object. Only two doubles are left, so the last slot is padded.
        long __assignedId = collect002033(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_areater, __id_areater != 0 ? areater : 0,
                __id_areabor, __id_areabor != 0 ? areabor : 0,
                0, 0);

        // O id atribuído volta para a entidade; um novo put do mesmo objeto atualiza a linha.
        entity.idbox = __assignedId;
        // Returns the same id that was just stored in entity.idbox.
        return __assignedId;
    }

    /**
     * Lets the store create SafxquaxvarCursor instances without reflection, once for each
     * transaction and native cursor handle it opens.
     */
    static final class Factory implements CursorFactory<Safxquaxvar> {
        @Override
        public Cursor<Safxquaxvar> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SafxquaxvarCursor(tx, cursor, boxStore);
        }
    }
}
