/*
 * Writes Ordserxpro objects into an ObjectBox store as the per-transaction cursor that ObjectBox
 * builds through the nested Factory. Property ids are read once from the Ordserxpro_ metadata into
 * static constants. put() then streams the entity's fields to the native cursor in fixed-size
 * batches. The first batch carries PUT_FLAG_FIRST and the last carries PUT_FLAG_COMPLETE together
 * with the entity's idbox, so the batches must stay in that order within one call. The ID returned
 * by the final batch is written back to the entity.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link Ordserxpro} entities.
 */
public final class OrdserxproCursor extends Cursor<Ordserxpro> {
    /**
     * Lets ObjectBox build one of these cursors for a given transaction and native cursor handle;
     * it holds no state of its own and each call returns a new instance.
     */
    static final class Factory implements CursorFactory<Ordserxpro> {
        @Override
        public Cursor<Ordserxpro> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new OrdserxproCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Reads the long box ID from an entity for getId by delegating to the getter defined in the
     * Ordserxpro_ metadata class, not by reading a field here.
     */
    private static final Ordserxpro_.OrdserxproIdGetter ID_GETTER = Ordserxpro_.__ID_GETTER;

    /**
     * Property ids are copied once from the Ordserxpro_ metadata. put() passes one of them beside
     * each value to tell the native layer which property that value belongs to, and passes 0 in
     * its place when the value is null.
     */
    private final static int __ID_data_modificacao = Ordserxpro_.data_modificacao.id;
    private final static int __ID_deleted = Ordserxpro_.deleted.id;
    private final static int __ID_atualizou = Ordserxpro_.atualizou.id;
    private final static int __ID_inseriu = Ordserxpro_.inseriu.id;
    private final static int __ID_phone = Ordserxpro_.phone.id;
    /**
     * The property named id is the entity's String id, which is separate from the long box ID kept
     * in idbox and returned by put().
     */
    private final static int __ID_id = Ordserxpro_.id.id;
    private final static int __ID_id_filial = Ordserxpro_.id_filial.id;
    private final static int __ID_id_empresa = Ordserxpro_.id_empresa.id;
    private final static int __ID_id_safra = Ordserxpro_.id_safra.id;
    private final static int __ID_id_usuario = Ordserxpro_.id_usuario.id;
    private final static int __ID_id_usuario_alt = Ordserxpro_.id_usuario_alt.id;
    private final static int __ID_id_usuario_exc = Ordserxpro_.id_usuario_exc.id;
    private final static int __ID_id_produto = Ordserxpro_.id_produto.id;
    private final static int __ID_id_locest = Ordserxpro_.id_locest.id;
    private final static int __ID_id_tipfor = Ordserxpro_.id_tipfor.id;
    private final static int __ID_id_tipequ = Ordserxpro_.id_tipequ.id;
    private final static int __ID_quatot = Ordserxpro_.quatot.id;
    private final static int __ID_quatotori = Ordserxpro_.quatotori.id;
    private final static int __ID_observacao = Ordserxpro_.observacao.id;
    private final static int __ID_id_ordser = Ordserxpro_.id_ordser.id;
    private final static int __ID_dose = Ordserxpro_.dose.id;
    private final static int __ID_valuni = Ordserxpro_.valuni.id;
    private final static int __ID_valtot = Ordserxpro_.valtot.id;
    private final static int __ID_captan = Ordserxpro_.captan.id;
    private final static int __ID_captanmax = Ordserxpro_.captanmax.id;
    private final static int __ID_sit1 = Ordserxpro_.sit1.id;
    private final static int __ID_vazao = Ordserxpro_.vazao.id;
    private final static int __ID_hectan = Ordserxpro_.hectan.id;
    private final static int __ID_quatan = Ordserxpro_.quatan.id;
    private final static int __ID_tottan = Ordserxpro_.tottan.id;
    private final static int __ID_captan2 = Ordserxpro_.captan2.id;
    private final static int __ID_captan2max = Ordserxpro_.captan2max.id;
    private final static int __ID_sit2 = Ordserxpro_.sit2.id;
    private final static int __ID_vazao2 = Ordserxpro_.vazao2.id;
    private final static int __ID_hectan2 = Ordserxpro_.hectan2.id;
    private final static int __ID_quatan2 = Ordserxpro_.quatan2.id;
    private final static int __ID_tottan2 = Ordserxpro_.tottan2.id;
    private final static int __ID_quatot2 = Ordserxpro_.quatot2.id;
    private final static int __ID_captan3 = Ordserxpro_.captan3.id;
    private final static int __ID_captan3max = Ordserxpro_.captan3max.id;
    private final static int __ID_sit3 = Ordserxpro_.sit3.id;
    private final static int __ID_vazao3 = Ordserxpro_.vazao3.id;
    private final static int __ID_hectan3 = Ordserxpro_.hectan3.id;
    private final static int __ID_quatan3 = Ordserxpro_.quatan3.id;
    private final static int __ID_tottan3 = Ordserxpro_.tottan3.id;
    private final static int __ID_quatot3 = Ordserxpro_.quatot3.id;
    private final static int __ID_quatotexe = Ordserxpro_.quatotexe.id;
    private final static int __ID_aretot = Ordserxpro_.aretot.id;
    private final static int __ID_aretotcal = Ordserxpro_.aretotcal.id;
    private final static int __ID_id_lote = Ordserxpro_.id_lote.id;
    private final static int __ID_semente = Ordserxpro_.semente.id;
    private final static int __ID_quaplahec = Ordserxpro_.quaplahec.id;
    private final static int __ID_quaplatot = Ordserxpro_.quaplatot.id;
    private final static int __ID_esprua = Ordserxpro_.esprua.id;
    private final static int __ID_esppla = Ordserxpro_.esppla.id;
    private final static int __ID_quaplamet = Ordserxpro_.quaplamet.id;
    private final static int __ID_quatotsem = Ordserxpro_.quatotsem.id;
    private final static int __ID_dostrasem = Ordserxpro_.dostrasem.id;
    private final static int __ID_perger = Ordserxpro_.perger.id;
    private final static int __ID_pms = Ordserxpro_.pms.id;
    private final static int __ID_quasemhec = Ordserxpro_.quasemhec.id;
    private final static int __ID_quasemmet = Ordserxpro_.quasemmet.id;
    private final static int __ID_quatottrasem = Ordserxpro_.quatottrasem.id;

    /**
     * Binds the cursor to its transaction, native handle and store, and hands the base class the
     * Ordserxpro_ entity info, which describes the entity's properties.
     */
    public OrdserxproCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Ordserxpro_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Ordserxpro entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Ordserxpro entity) {
        // Each nullable field is paired with its property id, or with 0 when it is null. A 0 id
        // makes the collect call skip that slot, so a null field is left out of the stored object
        // rather than written as an empty value. The String id is read straight from the field,
        // while every other property goes through a getter.
        String id=entity.id;
        int __id = (id!=null)?__ID_id:0;
        String id_filial=entity.getId_filial();
        int __id_filial = (id_filial!=null)?__ID_id_filial:0;
        String id_empresa=entity.getId_empresa();
        int __id_empresa = (id_empresa!=null)?__ID_id_empresa:0;
        String id_safra=entity.getId_safra();
        int __id_safra = (id_safra!=null)?__ID_id_safra:0;
        // Opens the record. PUT_FLAG_FIRST must go on the first collect call, and the ID argument
        // stays 0 on every call except the last, which is the one that carries idbox. This batch
        // fills four String slots.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id_filial, id_filial, __id_empresa, id_empresa, __id_safra, id_safra);
        String id_usuario=entity.getId_usuario();
        int __id_usuario = (id_usuario!=null)?__ID_id_usuario:0;
        String id_usuario_alt=entity.getId_usuario_alt();
        int __id_usuario_alt = (id_usuario_alt!=null)?__ID_id_usuario_alt:0;
        String id_usuario_exc=entity.getId_usuario_exc();
        int __id_usuario_exc = (id_usuario_exc!=null)?__ID_id_usuario_exc:0;
        String id_produto=entity.getId_produto();
        int __id_produto = (id_produto!=null)?__ID_id_produto:0;
        // Middle batches pass 0 for both the ID and the flags; they only add more properties to
        // the record that the first call started.
        collect400000(cursor, 0, 0, __id_usuario, id_usuario, __id_usuario_alt, id_usuario_alt, __id_usuario_exc, id_usuario_exc, __id_produto, id_produto);
        String id_locest=entity.getId_locest();
        int __id_locest = (id_locest!=null)?__ID_id_locest:0;
        String id_tipfor=entity.getId_tipfor();
        int __id_tipfor = (id_tipfor!=null)?__ID_id_tipfor:0;
        String id_tipequ=entity.getId_tipequ();
        int __id_tipequ = (id_tipequ!=null)?__ID_id_tipequ:0;
        String observacao=entity.getObservacao();
        int __observacao = (observacao!=null)?__ID_observacao:0;
        collect400000(cursor, 0, 0, __id_locest, id_locest, __id_tipfor, id_tipfor, __id_tipequ, id_tipequ, __observacao, observacao);
        String id_ordser=entity.getId_ordser();
        int __id_ordser = (id_ordser!=null)?__ID_id_ordser:0;
        String sit1=entity.getSit1();
        int __sit1 = (sit1!=null)?__ID_sit1:0;
        String sit2=entity.getSit2();
        int __sit2 = (sit2!=null)?__ID_sit2:0;
        String sit3=entity.getSit3();
        int __sit3 = (sit3!=null)?__ID_sit3:0;
        // sit1, sit2 and sit3 are Strings, so they travel in this String batch rather than with
        // the Double values of the same group further down.
        collect400000(cursor, 0, 0, __id_ordser, id_ordser, __sit1, sit1, __sit2, sit2, __sit3, sit3);
        String id_lote=entity.getId_lote();
        int __id_lote = (id_lote!=null)?__ID_id_lote:0;
        // Boolean properties are boxed, so null is possible, and a null gets the same 0-id
        // treatment as the Strings.
        Boolean deleted=entity.isDeleted();
        int __deleted = (deleted!=null)?__ID_deleted:0;
        Boolean atualizou=entity.isAtualizou();
        int __atualizou = (atualizou!=null)?__ID_atualizou:0;
        Boolean inseriu=entity.isInseriu();
        int __inseriu = (inseriu!=null)?__ID_inseriu:0;
        Boolean phone=entity.isPhone();
        int __phone = (phone!=null)?__ID_phone:0;
        Boolean semente=entity.isSemente();
        int __semente = (semente!=null)?__ID_semente:0;
        Double quatot=entity.getQuatot();
        int __quatot = (quatot!=null)?__ID_quatot:0;
        // Mixed batch: three String slots (only id_lote is used; the other two pass 0 and null),
        // an unused byte-array slot, then data_modificacao with its id passed unconditionally,
        // five Booleans encoded as 1 or 0, an unused float slot and quatot. Checking the id before
        // the Boolean means a null is never unboxed. For example, deleted null gives id 0 and
        // value 0, deleted TRUE gives its id and 1, and deleted FALSE gives its id and 0.
        collect313311(cursor, 0, 0, __id_lote, id_lote, 0, null, 0, null, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __deleted, __deleted!=0 && deleted?1:0, __atualizou, __atualizou!=0 && atualizou?1:0, __inseriu, __inseriu!=0 && inseriu?1:0, __phone, __phone!=0 && phone?1:0, __semente, __semente!=0 && semente?1:0, 0, 0f, __quatot, __quatot!=0?quatot.doubleValue():0);
        Double quatotori=entity.getQuatotori();
        int __quatotori = (quatotori!=null)?__ID_quatotori:0;
        Double dose=entity.getDose();
        int __dose = (dose!=null)?__ID_dose:0;
        Double valuni=entity.getValuni();
        int __valuni = (valuni!=null)?__ID_valuni:0;
        // Each of these batches carries three doubles, and the two long slots and three float
        // slots ahead of them are left unused with 0 ids. The ternary guard does for Double what
        // the Boolean check does above: quatotori null becomes id 0 with value 0 instead of a
        // NullPointerException from doubleValue().
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __quatotori, __quatotori!=0?quatotori.doubleValue():0, __dose, __dose!=0?dose.doubleValue():0, __valuni, __valuni!=0?valuni.doubleValue():0);
        Double valtot=entity.getValtot();
        int __valtot = (valtot!=null)?__ID_valtot:0;
        Double captan=entity.getCaptan();
        int __captan = (captan!=null)?__ID_captan:0;
        Double captanmax=entity.getCaptanmax();
        int __captanmax = (captanmax!=null)?__ID_captanmax:0;
        // Groups of three Doubles continue down to the closing call. A value only needs to sit
        // next to its own id, so the grouping does not have to follow the order of the id
        // constants.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __valtot, __valtot!=0?valtot.doubleValue():0, __captan, __captan!=0?captan.doubleValue():0, __captanmax, __captanmax!=0?captanmax.doubleValue():0);
        Double vazao=entity.getVazao();
        int __vazao = (vazao!=null)?__ID_vazao:0;
        Double hectan=entity.getHectan();
        int __hectan = (hectan!=null)?__ID_hectan:0;
        Double quatan=entity.getQuatan();
        int __quatan = (quatan!=null)?__ID_quatan:0;
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __vazao, __vazao!=0?vazao.doubleValue():0, __hectan, __hectan!=0?hectan.doubleValue():0, __quatan, __quatan!=0?quatan.doubleValue():0);
        Double tottan=entity.getTottan();
        int __tottan = (tottan!=null)?__ID_tottan:0;
        Double captan2=entity.getCaptan2();
        int __captan2 = (captan2!=null)?__ID_captan2:0;
        Double captan2max=entity.getCaptan2max();
        int __captan2max = (captan2max!=null)?__ID_captan2max:0;
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __tottan, __tottan!=0?tottan.doubleValue():0, __captan2, __captan2!=0?captan2.doubleValue():0, __captan2max, __captan2max!=0?captan2max.doubleValue():0);
        Double vazao2=entity.getVazao2();
        int __vazao2 = (vazao2!=null)?__ID_vazao2:0;
        Double hectan2=entity.getHectan2();
        int __hectan2 = (hectan2!=null)?__ID_hectan2:0;
        Double quatan2=entity.getQuatan2();
        int __quatan2 = (quatan2!=null)?__ID_quatan2:0;
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __vazao2, __vazao2!=0?vazao2.doubleValue():0, __hectan2, __hectan2!=0?hectan2.doubleValue():0, __quatan2, __quatan2!=0?quatan2.doubleValue():0);
        Double tottan2=entity.getTottan2();
        int __tottan2 = (tottan2!=null)?__ID_tottan2:0;
        Double quatot2=entity.getQuatot2();
        int __quatot2 = (quatot2!=null)?__ID_quatot2:0;
        Double captan3=entity.getCaptan3();
        int __captan3 = (captan3!=null)?__ID_captan3:0;
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __tottan2, __tottan2!=0?tottan2.doubleValue():0, __quatot2, __quatot2!=0?quatot2.doubleValue():0, __captan3, __captan3!=0?captan3.doubleValue():0);
        Double captan3max=entity.getCaptan3max();
        int __captan3max = (captan3max!=null)?__ID_captan3max:0;
        Double vazao3=entity.getVazao3();
        int __vazao3 = (vazao3!=null)?__ID_vazao3:0;
        Double hectan3=entity.getHectan3();
        int __hectan3 = (hectan3!=null)?__ID_hectan3:0;
        // captan3max, vazao3 and hectan3 share a batch even though captan3 went out in the
        // previous one; the split follows the three-double width of collect002033, not the field
        // groups.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __captan3max, __captan3max!=0?captan3max.doubleValue():0, __vazao3, __vazao3!=0?vazao3.doubleValue():0, __hectan3, __hectan3!=0?hectan3.doubleValue():0);
        Double quatan3=entity.getQuatan3();
        int __quatan3 = (quatan3!=null)?__ID_quatan3:0;
        Double tottan3=entity.getTottan3();
        int __tottan3 = (tottan3!=null)?__ID_tottan3:0;
        Double quatot3=entity.getQuatot3();
        int __quatot3 = (quatot3!=null)?__ID_quatot3:0;
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __quatan3, __quatan3!=0?quatan3.doubleValue():0, __tottan3, __tottan3!=0?tottan3.doubleValue():0, __quatot3, __quatot3!=0?quatot3.doubleValue():0);
        Double quatotexe=entity.getQuatotexe();
        int __quatotexe = (quatotexe!=null)?__ID_quatotexe:0;
        Double aretot=entity.getAretot();
        int __aretot = (aretot!=null)?__ID_aretot:0;
        Double aretotcal=entity.getAretotcal();
        int __aretotcal = (aretotcal!=null)?__ID_aretotcal:0;
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __quatotexe, __quatotexe!=0?quatotexe.doubleValue():0, __aretot, __aretot!=0?aretot.doubleValue():0, __aretotcal, __aretotcal!=0?aretotcal.doubleValue():0);
        Double quaplahec=entity.getQuaplahec();
        int __quaplahec = (quaplahec!=null)?__ID_quaplahec:0;
        Double quaplatot=entity.getQuaplatot();
        int __quaplatot = (quaplatot!=null)?__ID_quaplatot:0;
        Double esprua=entity.getEsprua();
        int __esprua = (esprua!=null)?__ID_esprua:0;
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __quaplahec, __quaplahec!=0?quaplahec.doubleValue():0, __quaplatot, __quaplatot!=0?quaplatot.doubleValue():0, __esprua, __esprua!=0?esprua.doubleValue():0);
        Double esppla=entity.getEsppla();
        int __esppla = (esppla!=null)?__ID_esppla:0;
        Double quaplamet=entity.getQuaplamet();
        int __quaplamet = (quaplamet!=null)?__ID_quaplamet:0;
        Double quatotsem=entity.getQuatotsem();
        int __quatotsem = (quatotsem!=null)?__ID_quatotsem:0;
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __esppla, __esppla!=0?esppla.doubleValue():0, __quaplamet, __quaplamet!=0?quaplamet.doubleValue():0, __quatotsem, __quatotsem!=0?quatotsem.doubleValue():0);
        Double dostrasem=entity.getDostrasem();
        int __dostrasem = (dostrasem!=null)?__ID_dostrasem:0;
        Double perger=entity.getPerger();
        int __perger = (perger!=null)?__ID_perger:0;
        Double pms=entity.getPms();
        int __pms = (pms!=null)?__ID_pms:0;
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __dostrasem, __dostrasem!=0?dostrasem.doubleValue():0, __perger, __perger!=0?perger.doubleValue():0, __pms, __pms!=0?pms.doubleValue():0);
        Double quasemhec=entity.getQuasemhec();
        int __quasemhec = (quasemhec!=null)?__ID_quasemhec:0;
        Double quasemmet=entity.getQuasemmet();
        int __quasemmet = (quasemmet!=null)?__ID_quasemmet:0;
        Double quatottrasem=entity.getQuatottrasem();
        int __quatottrasem = (quatottrasem!=null)?__ID_quatottrasem:0;
        // Closing batch: PUT_FLAG_COMPLETE finishes the record, and entity.idbox tells the store
        // which object to write. By ObjectBox convention, an idbox of 0 makes the store assign a
        // new ID, which this call returns; otherwise the object with that ID is overwritten.
        long insertId = collect002033(cursor, entity.idbox, PUT_FLAG_COMPLETE, 0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f, __quasemhec, __quasemhec!=0?quasemhec.doubleValue():0, __quasemmet, __quasemmet!=0?quasemmet.doubleValue():0, __quatottrasem, __quatottrasem!=0?quatottrasem.doubleValue():0);
        // Writing the ID back means a later put() of the same object updates that record instead
        // of inserting another one.
        entity.idbox = insertId;
        return insertId;
    }
}
