/*
 * Turns one Safxqua object into a sequence of native write calls on an ObjectBox cursor. put reads
 * each getter and pairs every non-null value with its property id. It sends the pairs in
 * fixed-size groups through the inherited collect methods: four strings per call, four long values
 * per call (booleans and dates are converted to longs first), and three doubles per call. The
 * first call carries PUT_FLAG_FIRST and the middle calls pass flag 0. The last call closes the
 * write and returns the key, which put stores back in entity.idbox. Factory is the hook ObjectBox
 * uses to create one of these cursors for a transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Grava objetos Safxqua na caixa, campo a campo, pelas chamadas collect.
 */
public final class SafxquaCursor extends Cursor<Safxqua> {
    /**
     * Reads the numeric idbox field of an object. getId delegates to it, so the store reads the
     * same key that put writes back.
     */
    private static final Safxqua_.SafxquaIdGetter ID_GETTER = Safxqua_.__ID_GETTER;

    /**
     * Ids das propriedades, copiados uma vez de Safxqua_. São esses ids, e não a ordem, que
     * identificam cada valor passado às chamadas collect.
     */
    private static final int __ID_data_modificacao = Safxqua_.data_modificacao.id;
    /**
     * The String id is an ordinary property with its own id, written in the first string group. It
     * is separate from the numeric idbox, which is the object's key.
     */
    private static final int __ID_id = Safxqua_.id.id;
    private static final int __ID_deleted = Safxqua_.deleted.id;
    private static final int __ID_atualizou = Safxqua_.atualizou.id;
    private static final int __ID_inseriu = Safxqua_.inseriu.id;
    private static final int __ID_emProcessamento = Safxqua_.emProcessamento.id;
    private static final int __ID_ativo = Safxqua_.ativo.id;
    private static final int __ID_sepvar = Safxqua_.sepvar.id;
    private static final int __ID_sepvarava = Safxqua_.sepvarava.id;
    private static final int __ID_favorito = Safxqua_.favorito.id;
    private static final int __ID_sepvarpla = Safxqua_.sepvarpla.id;
    private static final int __ID_sepvarcol = Safxqua_.sepvarcol.id;
    private static final int __ID_sepvaraplagr = Safxqua_.sepvaraplagr.id;
    private static final int __ID_sepvaradu = Safxqua_.sepvaradu.id;
    private static final int __ID_sepvarpresol = Safxqua_.sepvarpresol.id;
    private static final int __ID_colfin = Safxqua_.colfin.id;
    private static final int __ID_id_empresa = Safxqua_.id_empresa.id;
    private static final int __ID_id_filial = Safxqua_.id_filial.id;
    private static final int __ID_id_usuario = Safxqua_.id_usuario.id;
    private static final int __ID_id_quadra = Safxqua_.id_quadra.id;
    private static final int __ID_id_cultura = Safxqua_.id_cultura.id;
    private static final int __ID_id_safra = Safxqua_.id_safra.id;
    private static final int __ID_area = Safxqua_.area.id;
    private static final int __ID_areaaer = Safxqua_.areaaer.id;
    private static final int __ID_areater = Safxqua_.areater.id;
    private static final int __ID_areabor = Safxqua_.areabor.id;
    private static final int __ID_areaexc = Safxqua_.areaexc.id;
    private static final int __ID_datpla = Safxqua_.datpla.id;
    /**
     * Each date is kept twice, as a Date property and as a Long property with a separate id, and
     * put writes each one independently. For example, if datpla is null and datplaLong holds 1000,
     * only the Long property is stored.
     */
    private static final int __ID_datplaLong = Safxqua_.datplaLong.id;
    private static final int __ID_dateme = Safxqua_.dateme.id;
    private static final int __ID_datemeLong = Safxqua_.datemeLong.id;
    private static final int __ID_datultvisfin = Safxqua_.datultvisfin.id;
    private static final int __ID_datultvisfinLong = Safxqua_.datultvisfinLong.id;
    private static final int __ID_datcol = Safxqua_.datcol.id;
    private static final int __ID_datcolLong = Safxqua_.datcolLong.id;
    private static final int __ID_datultordseraplagr = Safxqua_.datultordseraplagr.id;
    private static final int __ID_datultordseraplagrLong = Safxqua_.datultordseraplagrLong.id;
    private static final int __ID_codultordseraplagr = Safxqua_.codultordseraplagr.id;
    private static final int __ID_id_variedade = Safxqua_.id_variedade.id;
    private static final int __ID_medcol = Safxqua_.medcol.id;
    private static final int __ID_cor = Safxqua_.cor.id;
    private static final int __ID_custo = Safxqua_.custo.id;
    private static final int __ID_pesest = Safxqua_.pesest.id;
    private static final int __ID_renest = Safxqua_.renest.id;
    private static final int __ID_totcolkg = Safxqua_.totcolkg.id;
    private static final int __ID_id_entidade_terceiro = Safxqua_.id_entidade_terceiro.id;
    private static final int __ID_aretotcol = Safxqua_.aretotcol.id;
    private static final int __ID_aretotpla = Safxqua_.aretotpla.id;
    private static final int __ID_id_locest = Safxqua_.id_locest.id;
    private static final int __ID_quaplahec = Safxqua_.quaplahec.id;
    private static final int __ID_quaplatot = Safxqua_.quaplatot.id;
    private static final int __ID_esprua = Safxqua_.esprua.id;
    private static final int __ID_esppla = Safxqua_.esppla.id;
    private static final int __ID_quaplamet = Safxqua_.quaplamet.id;
    private static final int __ID_velpla = Safxqua_.velpla.id;
    private static final int __ID_tippla = Safxqua_.tippla.id;
    private static final int __ID_totcolalgkg = Safxqua_.totcolalgkg.id;
    private static final int __ID_cushecpre = Safxqua_.cushecpre.id;
    private static final int __ID_cuspre = Safxqua_.cuspre.id;
    private static final int __ID_cotpre = Safxqua_.cotpre.id;
    private static final int __ID_cusope = Safxqua_.cusope.id;
    private static final int __ID_cusqui = Safxqua_.cusqui.id;
    private static final int __ID_medcolpre = Safxqua_.medcolpre.id;
    private static final int __ID_valvenpre = Safxqua_.valvenpre.id;
    private static final int __ID_valvensubpre = Safxqua_.valvensubpre.id;
    private static final int __ID_exidaspla = Safxqua_.exidaspla.id;
    private static final int __ID_exidascol = Safxqua_.exidascol.id;
    private static final int __ID_exidasapl = Safxqua_.exidasapl.id;
    private static final int __ID_exidaspre = Safxqua_.exidaspre.id;

    /**
     * The transaction and native cursor handle go to the base class, which supplies the cursor
     * value passed to every collect call in put. Safxqua_.__INSTANCE supplies the entity
     * description.
     */
    public SafxquaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Safxqua_.__INSTANCE, boxStore);
    }

    /**
     * Devolve o idbox, não o id String que entity.getId() devolve no put.
     */
    @Override
    public long getId(Safxqua entity) {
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
    public long put(Safxqua entity) {
        // A null string gets id 0, so the native side skips that slot. For example, if
        // getId_filial() returns null, the call sends the pair (0, null) and that property stays
        // unset.
        String id = entity.getId();
        int __id_id = id != null ? __ID_id : 0;
        String id_empresa = entity.getId_empresa();
        int __id_id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_filial = entity.getId_filial();
        int __id_id_filial = id_filial != null ? __ID_id_filial : 0;
        String id_usuario = entity.getId_usuario();
        int __id_id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        // Opens the object's write with key 0, because the key is only supplied on the closing
        // call. Every call up to the one with PUT_FLAG_COMPLETE belongs to this same object, so
        // PUT_FLAG_FIRST must stay on the first call and COMPLETE on the last.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_id, id,
                __id_id_empresa, id_empresa,
                __id_id_filial, id_filial,
                __id_id_usuario, id_usuario);

        String id_quadra = entity.getId_quadra();
        int __id_id_quadra = id_quadra != null ? __ID_id_quadra : 0;
        String id_cultura = entity.getId_cultura();
        int __id_id_cultura = id_cultura != null ? __ID_id_cultura : 0;
        String id_safra = entity.getId_safra();
        int __id_id_safra = id_safra != null ? __ID_id_safra : 0;
        String codultordseraplagr = entity.getCodultordseraplagr();
        int __id_codultordseraplagr = codultordseraplagr != null ? __ID_codultordseraplagr : 0;
        // Middle calls pass key 0 and flag 0. They only add more property values to the object
        // opened above.
        collect400000(cursor, 0, 0,
                __id_id_quadra, id_quadra,
                __id_id_cultura, id_cultura,
                __id_id_safra, id_safra,
                __id_codultordseraplagr, codultordseraplagr);

        // Within a group, the position of a field does not matter, as long as each pair keeps its
        // own id next to its own value.
        String id_variedade = entity.getId_variedade();
        int __id_id_variedade = id_variedade != null ? __ID_id_variedade : 0;
        String cor = entity.getCor();
        int __id_cor = cor != null ? __ID_cor : 0;
        String id_entidade_terceiro = entity.getId_entidade_terceiro();
        int __id_id_entidade_terceiro = id_entidade_terceiro != null ? __ID_id_entidade_terceiro : 0;
        String id_locest = entity.getId_locest();
        int __id_id_locest = id_locest != null ? __ID_id_locest : 0;
        collect400000(cursor, 0, 0,
                __id_id_variedade, id_variedade,
                __id_cor, cor,
                __id_id_entidade_terceiro, id_entidade_terceiro,
                __id_id_locest, id_locest);

        // tippla is the last string left, so the other three slots are padded with (0, null),
        // which the native side ignores because of the zero id.
        String tippla = entity.getTippla();
        int __id_tippla = tippla != null ? __ID_tippla : 0;
        collect400000(cursor, 0, 0,
                __id_tippla, tippla,
                0, null,
                0, null,
                0, null);

        // Boolean wrappers are tested for null before unboxing. In each value expression the id
        // test comes first, so a null never reaches the && operand that would unbox it.
        Boolean deleted = entity.isDeleted();
        int __id_deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id_atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id_inseriu = inseriu != null ? __ID_inseriu : 0;
        // data_modificacao is passed with its constant id and no null test, so every put writes
        // it, unlike the nullable fields around it. Booleans travel as longs, with true as 1 and
        // false as 0. For example, deleted = FALSE sends (id, 0) and stores false, while deleted =
        // null sends (0, 0) and stores nothing.
        collect004000(cursor, 0, 0,
                __ID_data_modificacao, entity.getData_modificacao(),
                __id_deleted, __id_deleted != 0 && deleted ? 1 : 0,
                __id_atualizou, __id_atualizou != 0 && atualizou ? 1 : 0,
                __id_inseriu, __id_inseriu != 0 && inseriu ? 1 : 0);

        // Because each null test runs before the call is built, a zero id in these pairs always
        // comes with a zero value, and a real id always comes with the field's own value.
        Boolean emProcessamento = entity.isEmProcessamento();
        int __id_emProcessamento = emProcessamento != null ? __ID_emProcessamento : 0;
        Boolean ativo = entity.isAtivo();
        int __id_ativo = ativo != null ? __ID_ativo : 0;
        Boolean sepvar = entity.isSepvar();
        int __id_sepvar = sepvar != null ? __ID_sepvar : 0;
        Boolean sepvarava = entity.isSepvarava();
        int __id_sepvarava = sepvarava != null ? __ID_sepvarava : 0;
        collect004000(cursor, 0, 0,
                __id_emProcessamento, __id_emProcessamento != 0 && emProcessamento ? 1 : 0,
                __id_ativo, __id_ativo != 0 && ativo ? 1 : 0,
                __id_sepvar, __id_sepvar != 0 && sepvar ? 1 : 0,
                __id_sepvarava, __id_sepvarava != 0 && sepvarava ? 1 : 0);

        Boolean favorito = entity.isFavorito();
        int __id_favorito = favorito != null ? __ID_favorito : 0;
        Boolean sepvarpla = entity.isSepvarpla();
        int __id_sepvarpla = sepvarpla != null ? __ID_sepvarpla : 0;
        Boolean sepvarcol = entity.isSepvarcol();
        int __id_sepvarcol = sepvarcol != null ? __ID_sepvarcol : 0;
        Boolean sepvaraplagr = entity.isSepvaraplagr();
        int __id_sepvaraplagr = sepvaraplagr != null ? __ID_sepvaraplagr : 0;
        collect004000(cursor, 0, 0,
                __id_favorito, __id_favorito != 0 && favorito ? 1 : 0,
                __id_sepvarpla, __id_sepvarpla != 0 && sepvarpla ? 1 : 0,
                __id_sepvarcol, __id_sepvarcol != 0 && sepvarcol ? 1 : 0,
                __id_sepvaraplagr, __id_sepvaraplagr != 0 && sepvaraplagr ? 1 : 0);

        Boolean sepvaradu = entity.isSepvaradu();
        int __id_sepvaradu = sepvaradu != null ? __ID_sepvaradu : 0;
        Boolean sepvarpresol = entity.isSepvarpresol();
        int __id_sepvarpresol = sepvarpresol != null ? __ID_sepvarpresol : 0;
        Boolean colfin = entity.isColfin();
        int __id_colfin = colfin != null ? __ID_colfin : 0;
        // A Date is stored as its epoch milliseconds from getTime(). For example, a Date 1000 ms
        // after the epoch goes into the long slot as 1000.
        Date datpla = entity.getDatpla();
        int __id_datpla = datpla != null ? __ID_datpla : 0;
        // This group mixes three booleans with the first date, because this call holds four long
        // values of either kind.
        collect004000(cursor, 0, 0,
                __id_sepvaradu, __id_sepvaradu != 0 && sepvaradu ? 1 : 0,
                __id_sepvarpresol, __id_sepvarpresol != 0 && sepvarpresol ? 1 : 0,
                __id_colfin, __id_colfin != 0 && colfin ? 1 : 0,
                __id_datpla, __id_datpla != 0 ? datpla.getTime() : 0);

        // Long fields are unboxed only after their id test, so a null Long stays unwritten instead
        // of being stored as 0.
        Long datplaLong = entity.getDatplaLong();
        int __id_datplaLong = datplaLong != null ? __ID_datplaLong : 0;
        Date dateme = entity.getDateme();
        int __id_dateme = dateme != null ? __ID_dateme : 0;
        Long datemeLong = entity.getDatemeLong();
        int __id_datemeLong = datemeLong != null ? __ID_datemeLong : 0;
        Date datultvisfin = entity.getDatultvisfin();
        int __id_datultvisfin = datultvisfin != null ? __ID_datultvisfin : 0;
        // The Date and Long forms of the same date sit side by side here, but each is stored or
        // skipped by its own null test.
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
        Boolean exidaspla = entity.isExidaspla();
        int __id_exidaspla = exidaspla != null ? __ID_exidaspla : 0;
        Boolean exidascol = entity.isExidascol();
        int __id_exidascol = exidascol != null ? __ID_exidascol : 0;
        Boolean exidasapl = entity.isExidasapl();
        int __id_exidasapl = exidasapl != null ? __ID_exidasapl : 0;
        // The booleans resume after the last Long date. exidaspre does not fit in this group and
        // moves to the next call.
        collect004000(cursor, 0, 0,
                __id_datultordseraplagrLong, __id_datultordseraplagrLong != 0 ? datultordseraplagrLong : 0,
                __id_exidaspla, __id_exidaspla != 0 && exidaspla ? 1 : 0,
                __id_exidascol, __id_exidascol != 0 && exidascol ? 1 : 0,
                __id_exidasapl, __id_exidasapl != 0 && exidasapl ? 1 : 0);

        Boolean exidaspre = entity.isExidaspre();
        int __id_exidaspre = exidaspre != null ? __ID_exidaspre : 0;
        // The (0, 0) pairs fill the three unused long slots and are ignored because their id is 0.
        collect004000(cursor, 0, 0,
                __id_exidaspre, __id_exidaspre != 0 && exidaspre ? 1 : 0,
                0, 0,
                0, 0,
                0, 0);

        // Doubles go through a wider call whose first five pairs are for other value kinds. Those
        // pairs are left at (0, 0), so only the three doubles at the end are written.
        Double area = entity.getArea();
        int __id_area = area != null ? __ID_area : 0;
        Double areaaer = entity.getAreaaer();
        int __id_areaaer = areaaer != null ? __ID_areaaer : 0;
        Double areater = entity.getAreater();
        int __id_areater = areater != null ? __ID_areater : 0;
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_area, __id_area != 0 ? area : 0,
                __id_areaaer, __id_areaaer != 0 ? areaaer : 0,
                __id_areater, __id_areater != 0 ? areater : 0);

        // medcol shares this group with the area values. Which call a field lands in has no effect
        // on storage, because each value is located by its property id.
        Double areabor = entity.getAreabor();
        int __id_areabor = areabor != null ? __ID_areabor : 0;
        Double areaexc = entity.getAreaexc();
        int __id_areaexc = areaexc != null ? __ID_areaexc : 0;
        Double medcol = entity.getMedcol();
        int __id_medcol = medcol != null ? __ID_medcol : 0;
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_areabor, __id_areabor != 0 ? areabor : 0,
                __id_areaexc, __id_areaexc != 0 ? areaexc : 0,
                __id_medcol, __id_medcol != 0 ? medcol : 0);

        Double custo = entity.getCusto();
        int __id_custo = custo != null ? __ID_custo : 0;
        Double pesest = entity.getPesest();
        int __id_pesest = pesest != null ? __ID_pesest : 0;
        Double renest = entity.getRenest();
        int __id_renest = renest != null ? __ID_renest : 0;
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_custo, __id_custo != 0 ? custo : 0,
                __id_pesest, __id_pesest != 0 ? pesest : 0,
                __id_renest, __id_renest != 0 ? renest : 0);

        // A Double of 0.0 is sent with its real id and stored as 0.0. Only null leaves the
        // property unset, so zero and absent remain distinguishable.
        Double totcolkg = entity.getTotcolkg();
        int __id_totcolkg = totcolkg != null ? __ID_totcolkg : 0;
        Double aretotcol = entity.getAretotcol();
        int __id_aretotcol = aretotcol != null ? __ID_aretotcol : 0;
        Double aretotpla = entity.getAretotpla();
        int __id_aretotpla = aretotpla != null ? __ID_aretotpla : 0;
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_totcolkg, __id_totcolkg != 0 ? totcolkg : 0,
                __id_aretotcol, __id_aretotcol != 0 ? aretotcol : 0,
                __id_aretotpla, __id_aretotpla != 0 ? aretotpla : 0);

        Double quaplahec = entity.getQuaplahec();
        int __id_quaplahec = quaplahec != null ? __ID_quaplahec : 0;
        Double quaplatot = entity.getQuaplatot();
        int __id_quaplatot = quaplatot != null ? __ID_quaplatot : 0;
        Double esprua = entity.getEsprua();
        int __id_esprua = esprua != null ? __ID_esprua : 0;
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_quaplahec, __id_quaplahec != 0 ? quaplahec : 0,
                __id_quaplatot, __id_quaplatot != 0 ? quaplatot : 0,
                __id_esprua, __id_esprua != 0 ? esprua : 0);

        Double esppla = entity.getEsppla();
        int __id_esppla = esppla != null ? __ID_esppla : 0;
        Double quaplamet = entity.getQuaplamet();
        int __id_quaplamet = quaplamet != null ? __ID_quaplamet : 0;
        Double velpla = entity.getVelpla();
        int __id_velpla = velpla != null ? __ID_velpla : 0;
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_esppla, __id_esppla != 0 ? esppla : 0,
                __id_quaplamet, __id_quaplamet != 0 ? quaplamet : 0,
                __id_velpla, __id_velpla != 0 ? velpla : 0);

        // Every group so far has passed key 0. The key only appears on the final call below.
        Double totcolalgkg = entity.getTotcolalgkg();
        int __id_totcolalgkg = totcolalgkg != null ? __ID_totcolalgkg : 0;
        Double cushecpre = entity.getCushecpre();
        int __id_cushecpre = cushecpre != null ? __ID_cushecpre : 0;
        Double cuspre = entity.getCuspre();
        int __id_cuspre = cuspre != null ? __ID_cuspre : 0;
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_totcolalgkg, __id_totcolalgkg != 0 ? totcolalgkg : 0,
                __id_cushecpre, __id_cushecpre != 0 ? cushecpre : 0,
                __id_cuspre, __id_cuspre != 0 ? cuspre : 0);

        Double cotpre = entity.getCotpre();
        int __id_cotpre = cotpre != null ? __ID_cotpre : 0;
        Double cusope = entity.getCusope();
        int __id_cusope = cusope != null ? __ID_cusope : 0;
        Double cusqui = entity.getCusqui();
        int __id_cusqui = cusqui != null ? __ID_cusqui : 0;
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_cotpre, __id_cotpre != 0 ? cotpre : 0,
                __id_cusope, __id_cusope != 0 ? cusope : 0,
                __id_cusqui, __id_cusqui != 0 ? cusqui : 0);

        // These three doubles travel in the call that closes the object, so nothing more can be
        // collected for it after this point.
        Double medcolpre = entity.getMedcolpre();
        int __id_medcolpre = medcolpre != null ? __ID_medcolpre : 0;
        Double valvenpre = entity.getValvenpre();
        int __id_valvenpre = valvenpre != null ? __ID_valvenpre : 0;
        Double valvensubpre = entity.getValvensubpre();
        int __id_valvensubpre = valvensubpre != null ? __ID_valvensubpre : 0;
        // entity.idbox is the key. A value of 0 asks the store to assign a new id, and a non-zero
        // value writes the object under that id. For example, idbox 0 returns a newly assigned id,
        // while idbox 42 writes under 42 and returns 42.
        long __assignedId = collect002033(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id_medcolpre, __id_medcolpre != 0 ? medcolpre : 0,
                __id_valvenpre, __id_valvenpre != 0 ? valvenpre : 0,
                __id_valvensubpre, __id_valvensubpre != 0 ? valvensubpre : 0);

        // O id atribuído volta para a entidade; um novo put do mesmo objeto atualiza a linha.
        entity.idbox = __assignedId;
        // The caller gets the same value that now sits in entity.idbox.
        return __assignedId;
    }

    /**
     * Lets ObjectBox create a SafxquaCursor for a given transaction. Each created cursor wraps the
     * native handle and store it receives.
     */
    static final class Factory implements CursorFactory<Safxqua> {
        @Override
        public Cursor<Safxqua> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SafxquaCursor(tx, cursor, boxStore);
        }
    }
}
