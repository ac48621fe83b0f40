/*
 * Writes an Iteras entity into the ObjectBox store by spreading its fields over a fixed chain of
 * native collect calls. Each property's model id is read once from Iteras_ into the static fields.
 * put pairs every value with that id, or with 0 when the value is null. The first call opens the
 * record with PUT_FLAG_FIRST and the middle calls add to it. Only the last call, flagged
 * PUT_FLAG_COMPLETE and given the entity's idbox, returns the key, which put writes back into the
 * entity. The nested Factory is how Iteras_ hands out new cursors for a transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor da entidade Iteras, gerado pelo ObjectBox.
 * <p>
 * Escreve cada propriedade da entidade no banco através de
 * {@link #put(Iteras)}.
 */
public final class IterasCursor extends Cursor<Iteras> {
    /**
     * Shared with Iteras_, which hands out the same getter through getIdGetter, so both read the
     * key from the idbox field.
     */
    private static final Iteras_.IterasIdGetter ID_GETTER = Iteras_.__ID_GETTER;
    /**
     * Model property ids, read from Iteras_ when this class loads. These ids, not the position in
     * Iteras_.__ALL_PROPERTIES, tell the store which column a value belongs to. For example,
     * atualizou sits at position 2 there but is written with id 46.
     */
    private final static int __ID_data_modificacao =
            Iteras_.data_modificacao.id;
    private final static int __ID_atualizou = Iteras_.atualizou.id;
    private final static int __ID_inseriu = Iteras_.inseriu.id;
    private final static int __ID_deleted = Iteras_.deleted.id;
    private final static int __ID_id = Iteras_.id.id;
    private final static int __ID_id_filial = Iteras_.id_filial.id;
    private final static int __ID_id_empresa = Iteras_.id_empresa.id;
    private final static int __ID_id_quadra = Iteras_.id_quadra.id;
    private final static int __ID_id_usuario = Iteras_.id_usuario.id;
    private final static int __ID_id_cultura = Iteras_.id_cultura.id;
    private final static int __ID_id_safra = Iteras_.id_safra.id;
    private final static int __ID_id_safxqua = Iteras_.id_safxqua.id;
    private final static int __ID_id_safxquaxvar = Iteras_.id_safxquaxvar.id;
    private final static int __ID_id_variedade = Iteras_.id_variedade.id;
    private final static int __ID_formato = Iteras_.formato.id;
    private final static int __ID_latitude = Iteras_.latitude.id;
    private final static int __ID_longitude = Iteras_.longitude.id;
    private final static int __ID_latitudeString = Iteras_.latitudeString.id;
    private final static int __ID_longitudeString = Iteras_.longitudeString.id;
    private final static int __ID_data = Iteras_.data.id;
    private final static int __ID_dataLong = Iteras_.dataLong.id;
    private final static int __ID_dataString = Iteras_.dataString.id;
    private final static int __ID_hora = Iteras_.hora.id;
    private final static int __ID_minuto = Iteras_.minuto.id;
    private final static int __ID_segundo = Iteras_.segundo.id;
    private final static int __ID_codigo = Iteras_.codigo.id;
    private final static int __ID_codigoInt = Iteras_.codigoInt.id;
    private final static int __ID_qrcode = Iteras_.qrcode.id;
    private final static int __ID_observacao = Iteras_.observacao.id;
    private final static int __ID_status = Iteras_.status.id;
    private final static int __ID_datcol = Iteras_.datcol.id;
    private final static int __ID_datcolLong = Iteras_.datcolLong.id;
    private final static int __ID_datcolString = Iteras_.datcolString.id;
    private final static int __ID_horcol = Iteras_.horcol.id;
    private final static int __ID_mincol = Iteras_.mincol.id;
    private final static int __ID_segcol = Iteras_.segcol.id;
    private final static int __ID_id_equipamento = Iteras_.id_equipamento.id;
    private final static int __ID_id_funcionario = Iteras_.id_funcionario.id;
    private final static int __ID_id_entidade = Iteras_.id_entidade.id;
    private final static int __ID_nomusu = Iteras_.nomusu.id;
    private final static int __ID_nomusucol = Iteras_.nomusucol.id;
    private final static int __ID_id_coliteras = Iteras_.id_coliteras.id;
    private final static int __ID_pesfaz = Iteras_.pesfaz.id;
    private final static int __ID_pesest = Iteras_.pesest.id;
    private final static int __ID_pesalg = Iteras_.pesalg.id;
    private final static int __ID_diametro = Iteras_.diametro.id;
    private final static int __ID_hectare = Iteras_.hectare.id;
    private final static int __ID_moduleid = Iteras_.moduleid.id;
    private final static int __ID_emProcessamento = Iteras_.emProcessamento.id;

    /**
     * Passes Iteras_.__INSTANCE so the base cursor gets this entity's metadata along with the
     * transaction and the native cursor handle.
     */
    public IterasCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Iteras_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Iteras entity) {
        // Delegates to the shared getter, which returns the entity's idbox field unchanged.
        return ID_GETTER.getId(entity);
    }

    /**
     * Salva a entidade no banco e devolve o idbox atribuído. Campos nulos
     * recebem o id de propriedade 0 e não são gravados.
     */
    @Override
    public long put(Iteras entity) {
        // Each value is read once and paired with an index: the property id when the value is
        // present, 0 when it is null. So a null id_filial sends the pair (0, null) instead of
        // (__ID_id_filial, value).
        String id = entity.getId();
        int idIndex = id != null ? __ID_id : 0;
        String id_filial = entity.getId_filial();
        int id_filialIndex = id_filial != null ? __ID_id_filial : 0;
        String id_empresa = entity.getId_empresa();
        int id_empresaIndex = id_empresa != null ? __ID_id_empresa : 0;
        String id_quadra = entity.getId_quadra();
        int id_quadraIndex = id_quadra != null ? __ID_id_quadra : 0;
        // Opens the record. A key of 0 with PUT_FLAG_FIRST starts a fresh buffer, so this call
        // must stay first. Its four string slots take id, id_filial, id_empresa and id_quadra.
        collect400000(cursor, 0, PUT_FLAG_FIRST, idIndex, id, id_filialIndex,
                id_filial, id_empresaIndex, id_empresa, id_quadraIndex,
                id_quadra);
        String id_usuario = entity.getId_usuario();
        int id_usuarioIndex = id_usuario != null ? __ID_id_usuario : 0;
        String id_cultura = entity.getId_cultura();
        int id_culturaIndex = id_cultura != null ? __ID_id_cultura : 0;
        String id_safra = entity.getId_safra();
        int id_safraIndex = id_safra != null ? __ID_id_safra : 0;
        String id_safxqua = entity.getId_safxqua();
        int id_safxquaIndex = id_safxqua != null ? __ID_id_safxqua : 0;
        // Middle calls pass key 0 and flag 0 and add to the same buffer. Strings are grouped in
        // fours only because collect400000 has four string slots; which field lands in which group
        // does not matter as long as each keeps its own id.
        collect400000(cursor, 0, 0, id_usuarioIndex, id_usuario,
                id_culturaIndex, id_cultura, id_safraIndex, id_safra,
                id_safxquaIndex, id_safxqua);
        // id_safxquaxvar, id_variedade, formato and latitudeString form the third group of four
        // strings.
        String id_safxquaxvar = entity.getId_safxquaxvar();
        int id_safxquaxvarIndex = id_safxquaxvar != null ?
                __ID_id_safxquaxvar : 0;
        String id_variedade = entity.getId_variedade();
        int id_variedadeIndex = id_variedade != null ? __ID_id_variedade : 0;
        String formato = entity.getFormato();
        int formatoIndex = formato != null ? __ID_formato : 0;
        String latitudeString = entity.getLatitudeString();
        int latitudeStringIndex = latitudeString != null ?
                __ID_latitudeString : 0;
        collect400000(cursor, 0, 0, id_safxquaxvarIndex, id_safxquaxvar,
                id_variedadeIndex, id_variedade, formatoIndex, formato,
                latitudeStringIndex, latitudeString);
        // Fourth group: the text forms of longitude and data, plus codigo and qrcode.
        String longitudeString = entity.getLongitudeString();
        int longitudeStringIndex = longitudeString != null ?
                __ID_longitudeString : 0;
        String dataString = entity.getDataString();
        int dataStringIndex = dataString != null ? __ID_dataString : 0;
        String codigo = entity.getCodigo();
        int codigoIndex = codigo != null ? __ID_codigo : 0;
        String qrcode = entity.getQrcode();
        int qrcodeIndex = qrcode != null ? __ID_qrcode : 0;
        collect400000(cursor, 0, 0, longitudeStringIndex, longitudeString,
                dataStringIndex, dataString, codigoIndex, codigo, qrcodeIndex,
                qrcode);
        // Fifth group, covering observacao, status, the text form of datcol and id_equipamento.
        String observacao = entity.getObservacao();
        int observacaoIndex = observacao != null ? __ID_observacao : 0;
        String status = entity.getStatus();
        int statusIndex = status != null ? __ID_status : 0;
        String datcolString = entity.getDatcolString();
        int datcolStringIndex = datcolString != null ? __ID_datcolString : 0;
        String id_equipamento = entity.getId_equipamento();
        int id_equipamentoIndex = id_equipamento != null ?
                __ID_id_equipamento : 0;
        collect400000(cursor, 0, 0, observacaoIndex, observacao,
                statusIndex, status, datcolStringIndex, datcolString,
                id_equipamentoIndex, id_equipamento);
        // Sixth and last all-string group. After it, the remaining string fields are id_coliteras
        // and moduleid, which travel in the next mixed call.
        String id_funcionario = entity.getId_funcionario();
        int id_funcionarioIndex = id_funcionario != null ?
                __ID_id_funcionario : 0;
        String id_entidade = entity.getId_entidade();
        int id_entidadeIndex = id_entidade != null ? __ID_id_entidade : 0;
        String nomusu = entity.getNomusu();
        int nomusuIndex = nomusu != null ? __ID_nomusu : 0;
        String nomusucol = entity.getNomusucol();
        int nomusucolIndex = nomusucol != null ? __ID_nomusucol : 0;
        collect400000(cursor, 0, 0, id_funcionarioIndex, id_funcionario,
                id_entidadeIndex, id_entidade, nomusuIndex, nomusu,
                nomusucolIndex, nomusucol);
        String id_coliteras = entity.getId_coliteras();
        int id_colitirasIndex = id_coliteras != null ? __ID_id_coliteras : 0;
        String moduleid = entity.getModuleid();
        int moduleidIndex = moduleid != null ? __ID_moduleid : 0;
        Long dataLong = entity.getDataLong();
        int dataLongIndex = dataLong != null ? __ID_dataLong : 0;
        Long datcolLong = entity.getDatcolLong();
        int datcolLongIndex = datcolLong != null ? __ID_datcolLong : 0;
        Integer hora = entity.getHora();
        int horaIndex = hora != null ? __ID_hora : 0;
        Integer minuto = entity.getMinuto();
        int minutoIndex = minuto != null ? __ID_minuto : 0;
        Integer segundo = entity.getSegundo();
        int segundoIndex = segundo != null ? __ID_segundo : 0;
        Double latitude = entity.getLatitude();
        int latitudeIndex = latitude != null ? __ID_latitude : 0;
        // id_coliteras and moduleid fill two string slots, and the two (0, null) pairs are empty.
        // Then come data_modificacao, dataLong and datcolLong, followed by hora, minuto and
        // segundo, an empty (0, 0) pair, and latitude. data_modificacao is sent with its id on
        // every put because it has no null check. Each ternary uses the value only when its index
        // is non-zero, so a null wrapper is never unboxed. A null hora therefore sends (0, 0).
        collect313311(cursor, 0, 0, id_colitirasIndex, id_coliteras,
                moduleidIndex, moduleid, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(),
                dataLongIndex, dataLongIndex != 0 ? dataLong : 0,
                datcolLongIndex, datcolLongIndex != 0 ? datcolLong : 0,
                horaIndex, horaIndex != 0 ? hora : 0,
                minutoIndex, minutoIndex != 0 ? minuto : 0,
                segundoIndex, segundoIndex != 0 ? segundo : 0,
                0, 0, latitudeIndex, latitudeIndex != 0 ? latitude : 0);
        // Dates go in as getTime() milliseconds. A Date one second after the epoch is sent as
        // 1000, and a null date sends (0, 0). The three (0, 0) pairs between datcol and longitude
        // are unused slots.
        Date data = entity.getData();
        int dataIndex = data != null ? __ID_data : 0;
        Date datcol = entity.getDatcol();
        int datcolIndex = datcol != null ? __ID_datcol : 0;
        Double longitude = entity.getLongitude();
        int longitudeIndex = longitude != null ? __ID_longitude : 0;
        Double pesfaz = entity.getPesfaz();
        int pesfazIndex = pesfaz != null ? __ID_pesfaz : 0;
        Double pesest = entity.getPesest();
        int pesestIndex = pesest != null ? __ID_pesest : 0;
        collect002033(cursor, 0, 0, dataIndex, dataIndex != 0 ?
                        data.getTime() : 0, datcolIndex,
                datcolIndex != 0 ? datcol.getTime() : 0, 0, 0, 0, 0, 0, 0,
                longitudeIndex, longitudeIndex != 0 ? longitude : 0,
                pesfazIndex, pesfazIndex != 0 ? pesfaz : 0,
                pesestIndex, pesestIndex != 0 ? pesest : 0);
        // This group fills no string slots and carries seven number or boolean fields.
        Integer codigoInt = entity.getCodigoInt();
        int codigoIntIndex = codigoInt != null ? __ID_codigoInt : 0;
        Integer horcol = entity.getHorcol();
        int horcolIndex = horcol != null ? __ID_horcol : 0;
        Integer mincol = entity.getMincol();
        int mincolIndex = mincol != null ? __ID_mincol : 0;
        Integer segcol = entity.getSegcol();
        int segcolIndex = segcol != null ? __ID_segcol : 0;
        Boolean atualizou = entity.isAtualizou();
        int atualizouIndex = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int inseriuIndex = inseriu != null ? __ID_inseriu : 0;
        Double pesalg = entity.getPesalg();
        int pesalgIndex = pesalg != null ? __ID_pesalg : 0;
        // All four string-style slots are empty here. codigoInt, horcol and mincol take the first
        // three numeric pairs, and segcol, atualizou and inseriu the next three. A Boolean becomes
        // 1 for true and 0 for false or null. The && stops before unboxing, so a null atualizou
        // sends id 0 and value 0.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                codigoIntIndex, codigoIntIndex != 0 ? codigoInt : 0,
                horcolIndex, horcolIndex != 0 ? horcol : 0,
                mincolIndex, mincolIndex != 0 ? mincol : 0,
                segcolIndex, segcolIndex != 0 ? segcol : 0,
                atualizouIndex, atualizouIndex != 0 && atualizou ? 1 : 0,
                inseriuIndex, inseriuIndex != 0 && inseriu ? 1 : 0,
                0, 0, pesalgIndex, pesalgIndex != 0 ? pesalg : 0);
        // deleted and emProcessamento are turned into 1 or 0 in the closing call, the same way
        // atualizou and inseriu were.
        Boolean deleted = entity.isDeleted();
        int deletedIndex = deleted != null ? __ID_deleted : 0;
        Boolean emProcessamento = entity.getEmProcessamento();
        int emProcessamentoIndex = emProcessamento != null ?
                __ID_emProcessamento : 0;
        Double diametro = entity.getDiametro();
        int diametroIndex = diametro != null ? __ID_diametro : 0;
        Double hectare = entity.getHectare();
        int hectareIndex = hectare != null ? __ID_hectare : 0;
        // Closing call. It passes entity.idbox as the key with PUT_FLAG_COMPLETE, which ends the
        // buffer begun by PUT_FLAG_FIRST and yields the key the record was stored under. diametro
        // and hectare fill two double pairs, and the trailing (0, 0) is an empty one. This call
        // must stay last; any field collected after it would not belong to the record.
        long __assignedLongKey = collect002033(cursor, entity.idbox,
                PUT_FLAG_COMPLETE,
                deletedIndex, deletedIndex != 0 && deleted ? 1 : 0,
                emProcessamentoIndex,
                emProcessamentoIndex != 0 && emProcessamento ? 1 : 0,
                0, 0, 0, 0, 0, 0, diametroIndex, diametroIndex != 0 ?
                        diametro : 0, hectareIndex,
                hectareIndex != 0 ? hectare : 0,
                0, 0);
        // Writing the key back means the entity carries the key the store used, so a later put of
        // the same object passes that key again in the closing call.
        entity.idbox = __assignedLongKey;
        return __assignedLongKey;
    }

    /**
     * One instance lives in Iteras_.__CURSOR_FACTORY. ObjectBox calls createCursor with the
     * transaction and native handle whenever it needs a cursor for Iteras.
     */
    static final class Factory implements CursorFactory<Iteras> {
        @Override
        public Cursor<Iteras> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new IterasCursor(tx, cursor, boxStore);
        }
    }
}
