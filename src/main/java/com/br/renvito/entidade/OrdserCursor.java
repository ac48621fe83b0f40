/*
 * Writes Ordser objects into an ObjectBox store through a cursor bound to one transaction. The
 * static fields cache each property's numeric id from the Ordser_ metadata. put reads every
 * property from the entity and passes them to the native cursor in a fixed chain of collect calls,
 * a few properties per call. The first call opens the record. The last one completes it, supplies
 * the object key and returns the id the store assigned, which put writes back to the entity. The
 * nested Factory lets the library build one of these cursors for a given transaction and native
 * cursor handle.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for Ordser.
 */
public final class OrdserCursor extends Cursor<Ordser> {
    /**
     * Shared by every cursor instance. getId delegates to it, so key lookup stays in the Ordser_
     * metadata rather than in this class.
     */
    private final static Ordser_.OrdserIdGetter ID_GETTER = Ordser_.__ID_GETTER;

    /**
     * Property ids are read once from the Ordser_ metadata when the class loads. put passes them
     * to the native collect calls to say which property each value belongs to. If a property is
     * renamed or removed in the metadata, the matching field here and its use in put must change
     * together.
     */
    private final static int __ID_data_modificacao = Ordser_.data_modificacao.id;
    private final static int __ID_deleted = Ordser_.deleted.id;
    private final static int __ID_atualizou = Ordser_.atualizou.id;
    private final static int __ID_inseriu = Ordser_.inseriu.id;
    private final static int __ID_id = Ordser_.id.id;
    private final static int __ID_id_filial = Ordser_.id_filial.id;
    private final static int __ID_id_empresa = Ordser_.id_empresa.id;
    private final static int __ID_id_usuario = Ordser_.id_usuario.id;
    private final static int __ID_id_usuario_alt = Ordser_.id_usuario_alt.id;
    private final static int __ID_id_usuario_exc = Ordser_.id_usuario_exc.id;
    private final static int __ID_id_usuario_fin = Ordser_.id_usuario_fin.id;
    private final static int __ID_id_equipe = Ordser_.id_equipe.id;
    private final static int __ID_id_safra = Ordser_.id_safra.id;
    private final static int __ID_id_tipati = Ordser_.id_tipati.id;
    private final static int __ID_id_tipequ = Ordser_.id_tipequ.id;
    private final static int __ID_codigo = Ordser_.codigo.id;
    private final static int __ID_status = Ordser_.status.id;
    private final static int __ID_plantio = Ordser_.plantio.id;
    private final static int __ID_aplagr = Ordser_.aplagr.id;
    private final static int __ID_colheita = Ordser_.colheita.id;
    private final static int __ID_adubacao = Ordser_.adubacao.id;
    private final static int __ID_presol = Ordser_.presol.id;
    private final static int __ID_sepvar = Ordser_.sepvar.id;
    private final static int __ID_ageant = Ordser_.ageant.id;
    private final static int __ID_agedep = Ordser_.agedep.id;
    private final static int __ID_aretot = Ordser_.aretot.id;
    private final static int __ID_areexe = Ordser_.areexe.id;
    private final static int __ID_fixpla = Ordser_.fixpla.id;
    private final static int __ID_diaageant = Ordser_.diaageant.id;
    private final static int __ID_diaagedep = Ordser_.diaagedep.id;
    private final static int __ID_horexe = Ordser_.horexe.id;
    private final static int __ID_pertotexe = Ordser_.pertotexe.id;
    private final static int __ID_datpreLong = Ordser_.datpreLong.id;
    private final static int __ID_datpreString = Ordser_.datpreString.id;
    private final static int __ID_datpre = Ordser_.datpre.id;
    private final static int __ID_datfinLong = Ordser_.datfinLong.id;
    private final static int __ID_datfinString = Ordser_.datfinString.id;
    private final static int __ID_datfin = Ordser_.datfin.id;
    private final static int __ID_diapla = Ordser_.diapla.id;
    private final static int __ID_observacao = Ordser_.observacao.id;
    private final static int __ID_tipdatapre = Ordser_.tipdatapre.id;
    private final static int __ID_diafixpla = Ordser_.diafixpla.id;
    private final static int __ID_diafixord = Ordser_.diafixord.id;
    private final static int __ID_id_ordser = Ordser_.id_ordser.id;
    private final static int __ID_vazao = Ordser_.vazao.id;
    private final static int __ID_velven = Ordser_.velven.id;
    private final static int __ID_umidade = Ordser_.umidade.id;
    private final static int __ID_temperatura = Ordser_.temperatura.id;
    private final static int __ID_phcal = Ordser_.phcal.id;
    private final static int __ID_pretra = Ordser_.pretra.id;
    private final static int __ID_velven_vaz2 = Ordser_.velven_vaz2.id;
    private final static int __ID_umidade_vaz2 = Ordser_.umidade_vaz2.id;
    private final static int __ID_temperatura_vaz2 = Ordser_.temperatura_vaz2.id;
    private final static int __ID_phcal_vaz2 = Ordser_.phcal_vaz2.id;
    private final static int __ID_pretra_vaz2 = Ordser_.pretra_vaz2.id;
    private final static int __ID_velven_vaz3 = Ordser_.velven_vaz3.id;
    private final static int __ID_umidade_vaz3 = Ordser_.umidade_vaz3.id;
    private final static int __ID_temperatura_vaz3 = Ordser_.temperatura_vaz3.id;
    private final static int __ID_phcal_vaz3 = Ordser_.phcal_vaz3.id;
    private final static int __ID_pretra_vaz3 = Ordser_.pretra_vaz3.id;
    private final static int __ID_ideres = Ordser_.ideres.id;
    private final static int __ID_tipaplagr = Ordser_.tipaplagr.id;
    private final static int __ID_quatotsem = Ordser_.quatotsem.id;
    private final static int __ID_id_bico = Ordser_.id_bico.id;
    private final static int __ID_id_bico_vaz2 = Ordser_.id_bico_vaz2.id;
    private final static int __ID_id_bico_vaz3 = Ordser_.id_bico_vaz3.id;
    private final static int __ID_setor = Ordser_.setor.id;
    private final static int __ID_id_usuario_apr = Ordser_.id_usuario_apr.id;
    private final static int __ID_statusApr = Ordser_.statusApr.id;
    private final static int __ID_datApr = Ordser_.datApr.id;
    private final static int __ID_datAprString = Ordser_.datAprString.id;
    private final static int __ID_datAprLong = Ordser_.datAprLong.id;
    private final static int __ID_hhini = Ordser_.hhini.id;
    private final static int __ID_mmini = Ordser_.mmini.id;
    private final static int __ID_quahorree = Ordser_.quahorree.id;
    private final static int __ID_bloqueio = Ordser_.bloqueio.id;

    /**
     * tx and cursor identify the open transaction and the native cursor handle. Ordser_.__INSTANCE
     * hands the base Cursor the entity's metadata, so reads and writes use the same property
     * layout that the id fields above rely on.
     */
    public OrdserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Ordser_.__INSTANCE, boxStore);
    }

    /**
     * Returns whatever key ID_GETTER reports for the entity. The library uses this id to decide
     * whether an object is new or already stored.
     */
    @Override
    public long getId(Ordser entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Ordser entity) {
        // Each nullable property follows the same two-line pattern: read the value, then pick its
        // property id, or 0 when the value is null. A slot with id 0 is ignored by the native
        // side, so a null property is left absent instead of being stored as zero or empty.
        // Example: if getCodigo() returns null, __codigo is 0 and the codigo string is not
        // written.
        String id = entity.getId();
        // The String id is an ordinary stored property. It is not the object key, which put takes
        // from idbox in the final call.
        int __id = id != null ? __ID_id : 0;
        String id_filial = entity.getId_filial();
        int __id_filial = id_filial != null ? __ID_id_filial : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        // This is the first call of the chain and passes flag 1 to start a new record. Key 0 is
        // fine because the key only matters on the completing call. The call takes four string
        // slots, filled here with id, id_filial, id_empresa and id_usuario.
        collect400000(cursor, 0, 1, __id, id, __id_filial, id_filial, __id_empresa, id_empresa, __id_usuario, id_usuario);
        String id_usuario_alt = entity.getId_usuario_alt();
        int __id_usuario_alt = id_usuario_alt != null ? __ID_id_usuario_alt : 0;
        String id_usuario_exc = entity.getId_usuario_exc();
        int __id_usuario_exc = id_usuario_exc != null ? __ID_id_usuario_exc : 0;
        String id_usuario_fin = entity.getId_usuario_fin();
        int __id_usuario_fin = id_usuario_fin != null ? __ID_id_usuario_fin : 0;
        String id_equipe = entity.getId_equipe();
        int __id_equipe = id_equipe != null ? __ID_id_equipe : 0;
        // This and the later middle calls use key 0 and flag 0, so they only add properties to the
        // record started above. They must stay between the first and the last call.
        collect400000(cursor, 0, 0, __id_usuario_alt, id_usuario_alt, __id_usuario_exc, id_usuario_exc, __id_usuario_fin, id_usuario_fin, __id_equipe, id_equipe);
        String id_safra = entity.getId_safra();
        int __id_safra = id_safra != null ? __ID_id_safra : 0;
        String id_tipati = entity.getId_tipati();
        int __id_tipati = id_tipati != null ? __ID_id_tipati : 0;
        String id_tipequ = entity.getId_tipequ();
        int __id_tipequ = id_tipequ != null ? __ID_id_tipequ : 0;
        String codigo = entity.getCodigo();
        int __codigo = codigo != null ? __ID_codigo : 0;
        collect400000(cursor, 0, 0, __id_safra, id_safra, __id_tipati, id_tipati, __id_tipequ, id_tipequ, __codigo, codigo);
        String status = entity.getStatus();
        int __status = status != null ? __ID_status : 0;
        String datpreString = entity.getDatpreString();
        int __datpreString = datpreString != null ? __ID_datpreString : 0;
        String datfinString = entity.getDatfinString();
        int __datfinString = datfinString != null ? __ID_datfinString : 0;
        String observacao = entity.getObservacao();
        int __observacao = observacao != null ? __ID_observacao : 0;
        collect400000(cursor, 0, 0, __status, status, __datpreString, datpreString, __datfinString, datfinString, __observacao, observacao);
        String tipdatapre = entity.getTipdatapre();
        int __tipdatapre = tipdatapre != null ? __ID_tipdatapre : 0;
        String id_ordser = entity.getId_ordser();
        int __id_ordser = id_ordser != null ? __ID_id_ordser : 0;
        String ideres = entity.getIderes();
        int __ideres = ideres != null ? __ID_ideres : 0;
        String tipaplagr = entity.getTipaplagr();
        int __tipaplagr = tipaplagr != null ? __ID_tipaplagr : 0;
        collect400000(cursor, 0, 0, __tipdatapre, tipdatapre, __id_ordser, id_ordser, __ideres, ideres, __tipaplagr, tipaplagr);
        String id_bico = entity.getId_bico();
        int __id_bico = id_bico != null ? __ID_id_bico : 0;
        String id_bico_vaz2 = entity.getId_bico_vaz2();
        int __id_bico_vaz2 = id_bico_vaz2 != null ? __ID_id_bico_vaz2 : 0;
        String id_bico_vaz3 = entity.getId_bico_vaz3();
        int __id_bico_vaz3 = id_bico_vaz3 != null ? __ID_id_bico_vaz3 : 0;
        String setor = entity.getSetor();
        int __setor = setor != null ? __ID_setor : 0;
        collect400000(cursor, 0, 0, __id_bico, id_bico, __id_bico_vaz2, id_bico_vaz2, __id_bico_vaz3, id_bico_vaz3, __setor, setor);
        String id_usuario_apr = entity.getId_usuario_apr();
        int __id_usuario_apr = id_usuario_apr != null ? __ID_id_usuario_apr : 0;
        String statusApr = entity.getStatusApr();
        int __statusApr = statusApr != null ? __ID_statusApr : 0;
        String datAprString = entity.getDatAprString();
        int __datAprString = datAprString != null ? __ID_datAprString : 0;
        String bloqueio = entity.getBloqueio();
        int __bloqueio = bloqueio != null ? __ID_bloqueio : 0;
        collect400000(cursor, 0, 0, __id_usuario_apr, id_usuario_apr, __statusApr, statusApr, __datAprString, datAprString, __bloqueio, bloqueio);
        Long datpreLong = entity.getDatpreLong();
        int __datpreLong = datpreLong != null ? __ID_datpreLong : 0;
        Double aretot = entity.getAretot();
        int __aretot = aretot != null ? __ID_aretot : 0;
        Double areexe = entity.getAreexe();
        int __areexe = areexe != null ? __ID_areexe : 0;
        Double horexe = entity.getHorexe();
        int __horexe = horexe != null ? __ID_horexe : 0;
        // This call takes two long slots, three unused slots passed as zero pairs, and three
        // double slots. data_modificacao is always sent with its real id and no null check, unlike
        // datpreLong, which is written only when not null. The `__x != 0 ? x.longValue() : 0` form
        // unboxes only when the id shows the wrapper is non-null. That prevents a
        // NullPointerException, and the 0 passed in that case is ignored.
        collect002033(cursor, 0, 0, __ID_data_modificacao, entity.getData_modificacao(), __datpreLong, __datpreLong != 0 ? datpreLong.longValue() : 0, 0, 0, 0, 0, 0, 0, __aretot, __aretot != 0 ? aretot.doubleValue() : 0, __areexe, __areexe != 0 ? areexe.doubleValue() : 0, __horexe, __horexe != 0 ? horexe.doubleValue() : 0);
        Long datfinLong = entity.getDatfinLong();
        int __datfinLong = datfinLong != null ? __ID_datfinLong : 0;
        Long datAprLong = entity.getDatAprLong();
        int __datAprLong = datAprLong != null ? __ID_datAprLong : 0;
        Double pertotexe = entity.getPertotexe();
        int __pertotexe = pertotexe != null ? __ID_pertotexe : 0;
        Double vazao = entity.getVazao();
        int __vazao = vazao != null ? __ID_vazao : 0;
        Double velven = entity.getVelven();
        int __velven = velven != null ? __ID_velven : 0;
        // datfinLong and datAprLong go in the two long slots. pertotexe, vazao and velven fill the
        // three double slots.
        collect002033(cursor, 0, 0, __datfinLong, __datfinLong != 0 ? datfinLong.longValue() : 0, __datAprLong, __datAprLong != 0 ? datAprLong.longValue() : 0, 0, 0, 0, 0, 0, 0, __pertotexe, __pertotexe != 0 ? pertotexe.doubleValue() : 0, __vazao, __vazao != 0 ? vazao.doubleValue() : 0, __velven, __velven != 0 ? velven.doubleValue() : 0);
        Date datpre = entity.getDatpre();
        int __datpre = datpre != null ? __ID_datpre : 0;
        Date datfin = entity.getDatfin();
        int __datfin = datfin != null ? __ID_datfin : 0;
        Double umidade = entity.getUmidade();
        int __umidade = umidade != null ? __ID_umidade : 0;
        Double temperatura = entity.getTemperatura();
        int __temperatura = temperatura != null ? __ID_temperatura : 0;
        Double phcal = entity.getPhcal();
        int __phcal = phcal != null ? __ID_phcal : 0;
        // Dates are stored as epoch milliseconds through getTime(). Example: a datpre of one
        // second after the epoch is written as 1000 under the datpre id. A null date writes
        // nothing, so it reads back as absent rather than as the epoch.
        collect002033(cursor, 0, 0, __datpre, __datpre != 0 ? datpre.getTime() : 0, __datfin, __datfin != 0 ? datfin.getTime() : 0, 0, 0, 0, 0, 0, 0, __umidade, __umidade != 0 ? umidade.doubleValue() : 0, __temperatura, __temperatura != 0 ? temperatura.doubleValue() : 0, __phcal, __phcal != 0 ? phcal.doubleValue() : 0);
        Date datApr = entity.getDatApr();
        int __datApr = datApr != null ? __ID_datApr : 0;
        Integer diaageant = entity.getDiaageant();
        int __diaageant = diaageant != null ? __ID_diaageant : 0;
        Double pretra = entity.getPretra();
        int __pretra = pretra != null ? __ID_pretra : 0;
        Double velven_vaz2 = entity.getVelven_vaz2();
        int __velven_vaz2 = velven_vaz2 != null ? __ID_velven_vaz2 : 0;
        Double umidade_vaz2 = entity.getUmidade_vaz2();
        int __umidade_vaz2 = umidade_vaz2 != null ? __ID_umidade_vaz2 : 0;
        // diaageant is an Integer but goes into a long slot here. intValue() is widened to long,
        // so a value such as 7 is stored as 7.
        collect002033(cursor, 0, 0, __datApr, __datApr != 0 ? datApr.getTime() : 0, __diaageant, __diaageant != 0 ? diaageant.intValue() : 0, 0, 0, 0, 0, 0, 0, __pretra, __pretra != 0 ? pretra.doubleValue() : 0, __velven_vaz2, __velven_vaz2 != 0 ? velven_vaz2.doubleValue() : 0, __umidade_vaz2, __umidade_vaz2 != 0 ? umidade_vaz2.doubleValue() : 0);
        Integer diaagedep = entity.getDiaagedep();
        int __diaagedep = diaagedep != null ? __ID_diaagedep : 0;
        Integer diapla = entity.getDiapla();
        int __diapla = diapla != null ? __ID_diapla : 0;
        Integer diafixpla = entity.getDiafixpla();
        int __diafixpla = diafixpla != null ? __ID_diafixpla : 0;
        Integer diafixord = entity.getDiafixord();
        int __diafixord = diafixord != null ? __ID_diafixord : 0;
        Double temperatura_vaz2 = entity.getTemperatura_vaz2();
        int __temperatura_vaz2 = temperatura_vaz2 != null ? __ID_temperatura_vaz2 : 0;
        // The four leading object slots are passed as id 0 and null, so none is written. The day
        // counts fill the next numeric slots. hhini and mmini are always written with their ids,
        // and the last slot carries temperatura_vaz2.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __diaagedep, __diaagedep != 0 ? diaagedep.intValue() : 0, __diapla, __diapla != 0 ? diapla.intValue() : 0, __diafixpla, __diafixpla != 0 ? diafixpla.intValue() : 0, __diafixord, __diafixord != 0 ? diafixord.intValue() : 0, __ID_hhini, entity.getHhini(), __ID_mmini, entity.getMmini(), 0, 0, __temperatura_vaz2, __temperatura_vaz2 != 0 ? temperatura_vaz2.doubleValue() : 0);
        // Boolean wrappers are encoded as 1 or 0. A null Boolean gets id 0 and is not written, so
        // null, true and false stay three distinct stored states.
        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Double phcal_vaz2 = entity.getPhcal_vaz2();
        int __phcal_vaz2 = phcal_vaz2 != null ? __ID_phcal_vaz2 : 0;
        Double pretra_vaz2 = entity.getPretra_vaz2();
        int __pretra_vaz2 = pretra_vaz2 != null ? __ID_pretra_vaz2 : 0;
        Double velven_vaz3 = entity.getVelven_vaz3();
        int __velven_vaz3 = velven_vaz3 != null ? __ID_velven_vaz3 : 0;
        // quahorree is always written, with no null check. In `__deleted != 0 && deleted ? 1 : 0`,
        // the short-circuit ensures deleted is unboxed only when it is non-null. Example: deleted
        // == Boolean.FALSE gives id __ID_deleted with value 0, while deleted == null gives id 0
        // and nothing is stored.
        collect002033(cursor, 0, 0, __ID_quahorree, entity.getQuahorree(), __deleted, __deleted != 0 && deleted ? 1 : 0, 0, 0, 0, 0, 0, 0, __phcal_vaz2, __phcal_vaz2 != 0 ? phcal_vaz2.doubleValue() : 0, __pretra_vaz2, __pretra_vaz2 != 0 ? pretra_vaz2.doubleValue() : 0, __velven_vaz3, __velven_vaz3 != 0 ? velven_vaz3.doubleValue() : 0);
        Boolean atualizou = entity.isAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Boolean plantio = entity.isPlantio();
        int __plantio = plantio != null ? __ID_plantio : 0;
        Boolean aplagr = entity.isAplagr();
        int __aplagr = aplagr != null ? __ID_aplagr : 0;
        Boolean colheita = entity.isColheita();
        int __colheita = colheita != null ? __ID_colheita : 0;
        Boolean adubacao = entity.isAdubacao();
        int __adubacao = adubacao != null ? __ID_adubacao : 0;
        Double umidade_vaz3 = entity.getUmidade_vaz3();
        int __umidade_vaz3 = umidade_vaz3 != null ? __ID_umidade_vaz3 : 0;
        // Six Boolean flags go through the numeric slots as 1 or 0 in this call, with umidade_vaz3
        // in the double slot. A null wrapper drops its own slot and does not disturb the others.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __atualizou, __atualizou != 0 && atualizou ? 1 : 0, __inseriu, __inseriu != 0 && inseriu ? 1 : 0, __plantio, __plantio != 0 && plantio ? 1 : 0, __aplagr, __aplagr != 0 && aplagr ? 1 : 0, __colheita, __colheita != 0 && colheita ? 1 : 0, __adubacao, __adubacao != 0 && adubacao ? 1 : 0, 0, 0, __umidade_vaz3, __umidade_vaz3 != 0 ? umidade_vaz3.doubleValue() : 0);
        Boolean presol = entity.isPresol();
        int __presol = presol != null ? __ID_presol : 0;
        Boolean sepvar = entity.isSepvar();
        int __sepvar = sepvar != null ? __ID_sepvar : 0;
        Double temperatura_vaz3 = entity.getTemperatura_vaz3();
        int __temperatura_vaz3 = temperatura_vaz3 != null ? __ID_temperatura_vaz3 : 0;
        Double phcal_vaz3 = entity.getPhcal_vaz3();
        int __phcal_vaz3 = phcal_vaz3 != null ? __ID_phcal_vaz3 : 0;
        Double pretra_vaz3 = entity.getPretra_vaz3();
        int __pretra_vaz3 = pretra_vaz3 != null ? __ID_pretra_vaz3 : 0;
        // presol and sepvar use the long slots as 1 or 0. The three _vaz3 doubles fill the double
        // slots.
        collect002033(cursor, 0, 0, __presol, __presol != 0 && presol ? 1 : 0, __sepvar, __sepvar != 0 && sepvar ? 1 : 0, 0, 0, 0, 0, 0, 0, __temperatura_vaz3, __temperatura_vaz3 != 0 ? temperatura_vaz3.doubleValue() : 0, __phcal_vaz3, __phcal_vaz3 != 0 ? phcal_vaz3.doubleValue() : 0, __pretra_vaz3, __pretra_vaz3 != 0 ? pretra_vaz3.doubleValue() : 0);
        Boolean ageant = entity.isAgeant();
        int __ageant = ageant != null ? __ID_ageant : 0;
        Boolean agedep = entity.isAgedep();
        int __agedep = agedep != null ? __ID_agedep : 0;
        Boolean fixpla = entity.isFixpla();
        int __fixpla = fixpla != null ? __ID_fixpla : 0;
        Double quatotsem = entity.getQuatotsem();
        int __quatotsem = quatotsem != null ? __ID_quatotsem : 0;
        // This is the completing call, with flag 2, and it must come last. It passes entity.idbox
        // as the key: 0 asks the store to assign a new id, and a non-zero value writes under that
        // existing key. The call returns the key the record was stored under. Any properties not
        // sent by the earlier calls are missing from the stored object.
        long __assignedId = collect313311(cursor, entity.idbox, 2, 0, null, 0, null, 0, null, 0, null, __ageant, __ageant != 0 && ageant ? 1 : 0, __agedep, __agedep != 0 && agedep ? 1 : 0, __fixpla, __fixpla != 0 && fixpla ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, __quatotsem, __quatotsem != 0 ? quatotsem.doubleValue() : 0);
        // Writing the assigned key back means a later put of the same instance updates this record
        // instead of inserting a copy.
        entity.idbox = __assignedId;
        // The caller gets the same key that was just stored in idbox, so the two always match
        // after a successful put.
        return __assignedId;
    }

    /**
     * Implements the library's CursorFactory so the store can create an OrdserCursor whenever it
     * needs to read or write Ordser objects in a transaction. It holds no state, so one instance
     * can serve any number of transactions.
     */
    static final class Factory implements CursorFactory<Ordser> {
        @Override
        public Cursor<Ordser> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each call returns a new cursor tied to the given transaction and native handle.
            // Cursors are not shared across transactions.
            return new OrdserCursor(tx, cursor, boxStore);
        }
    }
}
