/*
 * Maps Ordserxexe entities into ObjectBox's native storage through a cursor that is bound to one
 * transaction. The static property ids come from the Ordserxexe_ metadata, and put() uses them to
 * stream every field in fixed-size collect batches. The first batch opens the record and the last
 * one commits it under entity.idbox. The store-assigned id that comes back is written onto the
 * entity. The nested Factory lets the store build one cursor per transaction and native cursor
 * handle.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for Ordserxexe entities.
 */
public final class OrdserxexeCursor extends Cursor<Ordserxexe> {
    /**
     * Delegate for reading the object key from an entity; getId() forwards to it unchanged, so key
     * lookup is decided by Ordserxexe_, not by this class.
     */
    private final static Ordserxexe_.OrdserxexeIdGetter ID_GETTER = Ordserxexe_.__ID_GETTER;

    /**
     * Property ids are copied once from the Ordserxexe_ metadata into static ints, so put() can
     * pass them to the collect calls without touching the metadata objects on every write. Each
     * constant must keep matching its getter in put(); pairing an id with another field's value
     * would store that value under the wrong property.
     */
    private final static int __ID_data_modificacao = Ordserxexe_.data_modificacao.id;
    private final static int __ID_deleted = Ordserxexe_.deleted.id;
    private final static int __ID_atualizou = Ordserxexe_.atualizou.id;
    private final static int __ID_inseriu = Ordserxexe_.inseriu.id;
    private final static int __ID_id = Ordserxexe_.id.id;
    private final static int __ID_id_filial = Ordserxexe_.id_filial.id;
    private final static int __ID_id_empresa = Ordserxexe_.id_empresa.id;
    private final static int __ID_id_safra = Ordserxexe_.id_safra.id;
    private final static int __ID_id_usuario = Ordserxexe_.id_usuario.id;
    private final static int __ID_id_usuario_alt = Ordserxexe_.id_usuario_alt.id;
    private final static int __ID_id_usuario_exc = Ordserxexe_.id_usuario_exc.id;
    private final static int __ID_id_ordser = Ordserxexe_.id_ordser.id;
    private final static int __ID_id_equipamento = Ordserxexe_.id_equipamento.id;
    private final static int __ID_id_implemento = Ordserxexe_.id_implemento.id;
    private final static int __ID_id_funcionario = Ordserxexe_.id_funcionario.id;
    private final static int __ID_ids_func_agrupados = Ordserxexe_.ids_func_agrupados.id;
    private final static int __ID_funcionarios_agrupados = Ordserxexe_.funcionarios_agrupados.id;
    private final static int __ID_identificador = Ordserxexe_.identificador.id;
    private final static int __ID_quaaux = Ordserxexe_.quaaux.id;
    private final static int __ID_id_ordserxsafxqua = Ordserxexe_.id_ordserxsafxqua.id;
    private final static int __ID_id_quadra = Ordserxexe_.id_quadra.id;
    private final static int __ID_id_variedade = Ordserxexe_.id_variedade.id;
    private final static int __ID_ids_agrupados = Ordserxexe_.ids_agrupados.id;
    private final static int __ID_talhoes_agrupados = Ordserxexe_.talhoes_agrupados.id;
    private final static int __ID_leiini = Ordserxexe_.leiini.id;
    private final static int __ID_leifin = Ordserxexe_.leifin.id;
    private final static int __ID_area = Ordserxexe_.area.id;
    private final static int __ID_quahor = Ordserxexe_.quahor.id;
    private final static int __ID_data = Ordserxexe_.data.id;
    private final static int __ID_dataString = Ordserxexe_.dataString.id;
    private final static int __ID_dataLong = Ordserxexe_.dataLong.id;
    private final static int __ID_hora = Ordserxexe_.hora.id;
    private final static int __ID_minuto = Ordserxexe_.minuto.id;
    private final static int __ID_segundo = Ordserxexe_.segundo.id;
    private final static int __ID_observacao = Ordserxexe_.observacao.id;
    private final static int __ID_id_safxqua = Ordserxexe_.id_safxqua.id;
    private final static int __ID_id_safxquaxvar = Ordserxexe_.id_safxquaxvar.id;
    private final static int __ID_vazao = Ordserxexe_.vazao.id;
    private final static int __ID_umidade = Ordserxexe_.umidade.id;
    private final static int __ID_velven = Ordserxexe_.velven.id;
    private final static int __ID_temperatura = Ordserxexe_.temperatura.id;
    private final static int __ID_integracao = Ordserxexe_.integracao.id;
    private final static int __ID_velmed = Ordserxexe_.velmed.id;
    private final static int __ID_lithec = Ordserxexe_.lithec.id;
    private final static int __ID_quatot = Ordserxexe_.quatot.id;
    private final static int __ID_datini = Ordserxexe_.datini.id;
    private final static int __ID_datiniString = Ordserxexe_.datiniString.id;
    private final static int __ID_datiniLong = Ordserxexe_.datiniLong.id;
    private final static int __ID_id_integracao = Ordserxexe_.id_integracao.id;
    private final static int __ID_renhec = Ordserxexe_.renhec.id;
    private final static int __ID_horainimat = Ordserxexe_.horainimat.id;
    private final static int __ID_minutoinimat = Ordserxexe_.minutoinimat.id;
    private final static int __ID_horafinmat = Ordserxexe_.horafinmat.id;
    private final static int __ID_minutofinmat = Ordserxexe_.minutofinmat.id;
    private final static int __ID_teminimat = Ordserxexe_.teminimat.id;
    private final static int __ID_temfinmat = Ordserxexe_.temfinmat.id;
    private final static int __ID_umiinimat = Ordserxexe_.umiinimat.id;
    private final static int __ID_umifinmat = Ordserxexe_.umifinmat.id;
    private final static int __ID_veninimat = Ordserxexe_.veninimat.id;
    private final static int __ID_venfinmat = Ordserxexe_.venfinmat.id;
    private final static int __ID_teminives = Ordserxexe_.teminives.id;
    private final static int __ID_temfinves = Ordserxexe_.temfinves.id;
    private final static int __ID_umiinives = Ordserxexe_.umiinives.id;
    private final static int __ID_umifinves = Ordserxexe_.umifinves.id;
    private final static int __ID_veninives = Ordserxexe_.veninives.id;
    private final static int __ID_venfinves = Ordserxexe_.venfinves.id;
    private final static int __ID_horainives = Ordserxexe_.horainives.id;
    private final static int __ID_minutoinives = Ordserxexe_.minutoinives.id;
    private final static int __ID_horafinves = Ordserxexe_.horafinves.id;
    private final static int __ID_minutofinves = Ordserxexe_.minutofinves.id;

    /**
     * The native cursor handle and transaction are handed straight to the base Cursor along with
     * the Ordserxexe_ entity info, which tells the base class which entity type this cursor
     * serves.
     */
    public OrdserxexeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Ordserxexe_.__INSTANCE, boxStore);
    }

    /**
     * Returns the ObjectBox key as reported by the shared ID getter; this is separate from the
     * String field read by entity.getId(), which is stored as an ordinary property.
     */
    @Override
    public long getId(Ordserxexe entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the whole entity as a sequence of collect calls, each carrying a fixed mix of value
     * slots; properties are packed into whichever call has a free slot of the right type, not
     * grouped by meaning. Only the first call carries flag 1 and only the last carries flag 2 with
     * the entity key, so the calls must stay in this order within one put.
     */
    @Override
    public long put(Ordserxexe entity) {
        String id = entity.getId();
        // A null field gets property id 0, and the native side skips any slot with id 0, so the
        // property stays absent rather than stored as an empty value; the same pattern is repeated
        // for every nullable field below.
        int __id = id != null ? __ID_id : 0;
        String id_filial = entity.getId_filial();
        int __id_filial = id_filial != null ? __ID_id_filial : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_safra = entity.getId_safra();
        int __id_safra = id_safra != null ? __ID_id_safra : 0;
        // Flag 1 marks this as the opening batch of a new record; it carries four strings (id,
        // id_filial, id_empresa, id_safra).
        collect400000(cursor, 0, 1, __id, id, __id_filial, id_filial, __id_empresa, id_empresa, __id_safra,
                id_safra);
        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String id_usuario_alt = entity.getId_usuario_alt();
        int __id_usuario_alt = id_usuario_alt != null ? __ID_id_usuario_alt : 0;
        String id_usuario_exc = entity.getId_usuario_exc();
        int __id_usuario_exc = id_usuario_exc != null ? __ID_id_usuario_exc : 0;
        String id_ordser = entity.getId_ordser();
        int __id_ordser = id_ordser != null ? __ID_id_ordser : 0;
        // Intermediate batches pass key 0 and flag 0, meaning they only add properties to the
        // record opened by the first call.
        collect400000(cursor, 0, 0, __id_usuario, id_usuario, __id_usuario_alt, id_usuario_alt, __id_usuario_exc,
                id_usuario_exc, __id_ordser, id_ordser);
        String id_equipamento = entity.getId_equipamento();
        int __id_equipamento = id_equipamento != null ? __ID_id_equipamento : 0;
        String id_implemento = entity.getId_implemento();
        int __id_implemento = id_implemento != null ? __ID_id_implemento : 0;
        String id_funcionario = entity.getId_funcionario();
        int __id_funcionario = id_funcionario != null ? __ID_id_funcionario : 0;
        String ids_func_agrupados = entity.getIds_func_agrupados();
        int __ids_func_agrupados = ids_func_agrupados != null ? __ID_ids_func_agrupados : 0;
        collect400000(cursor, 0, 0, __id_equipamento, id_equipamento, __id_implemento, id_implemento,
                __id_funcionario, id_funcionario, __ids_func_agrupados, ids_func_agrupados);
        String funcionarios_agrupados = entity.getFuncionarios_agrupados();
        int __funcionarios_agrupados = funcionarios_agrupados != null ? __ID_funcionarios_agrupados : 0;
        String identificador = entity.getIdentificador();
        int __identificador = identificador != null ? __ID_identificador : 0;
        String id_ordserxsafxqua = entity.getId_ordserxsafxqua();
        int __id_ordserxsafxqua = id_ordserxsafxqua != null ? __ID_id_ordserxsafxqua : 0;
        String id_quadra = entity.getId_quadra();
        int __id_quadra = id_quadra != null ? __ID_id_quadra : 0;
        collect400000(cursor, 0, 0, __funcionarios_agrupados, funcionarios_agrupados, __identificador,
                identificador, __id_ordserxsafxqua, id_ordserxsafxqua, __id_quadra, id_quadra);
        String id_variedade = entity.getId_variedade();
        int __id_variedade = id_variedade != null ? __ID_id_variedade : 0;
        String ids_agrupados = entity.getIds_agrupados();
        int __ids_agrupados = ids_agrupados != null ? __ID_ids_agrupados : 0;
        String talhoes_agrupados = entity.getTalhoes_agrupados();
        int __talhoes_agrupados = talhoes_agrupados != null ? __ID_talhoes_agrupados : 0;
        // dataString fills the fourth string slot of this batch even though its Date and Long
        // siblings are written much later; only the slot type decides the batch.
        String dataString = entity.getDataString();
        int __dataString = dataString != null ? __ID_dataString : 0;
        collect400000(cursor, 0, 0, __id_variedade, id_variedade, __ids_agrupados, ids_agrupados,
                __talhoes_agrupados, talhoes_agrupados, __dataString, dataString);
        String observacao = entity.getObservacao();
        int __observacao = observacao != null ? __ID_observacao : 0;
        String id_safxqua = entity.getId_safxqua();
        int __id_safxqua = id_safxqua != null ? __ID_id_safxqua : 0;
        String id_safxquaxvar = entity.getId_safxquaxvar();
        int __id_safxquaxvar = id_safxquaxvar != null ? __ID_id_safxquaxvar : 0;
        String datiniString = entity.getDatiniString();
        int __datiniString = datiniString != null ? __ID_datiniString : 0;
        collect400000(cursor, 0, 0, __observacao, observacao, __id_safxqua, id_safxqua, __id_safxquaxvar,
                id_safxquaxvar, __datiniString, datiniString);
        String id_integracao = entity.getId_integracao();
        int __id_integracao = id_integracao != null ? __ID_id_integracao : 0;
        // dataLong is a boxed Long, so its value is only unboxed when its id is non-zero; passing
        // dataLong directly would throw a NullPointerException on unboxing when it is null.
        Long dataLong = entity.getDataLong();
        int __dataLong = dataLong != null ? __ID_dataLong : 0;
        Date data = entity.getData();
        int __data = data != null ? __ID_data : 0;
        Double quaaux = entity.getQuaaux();
        int __quaaux = quaaux != null ? __ID_quaaux : 0;
        // The mixed batch uses one string slot for id_integracao and leaves the other string slots
        // and the byte-array slot empty with id 0. It fills the long slots with data_modificacao,
        // dataLong and data, and the int slots with hora, minuto and segundo, and puts quaaux in
        // the double slot. data is stored as epoch milliseconds via getTime(), e.g. a Date 1000 ms
        // after the epoch stores 1000. data_modificacao, hora, minuto and segundo are passed
        // without a null check, so they are written on every put.
        collect313311(cursor, 0, 0, __id_integracao, id_integracao, 0, null, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __dataLong, __dataLong != 0 ? dataLong : 0, __data,
                __data != 0 ? data.getTime() : 0, __ID_hora, entity.getHora(), __ID_minuto, entity.getMinuto(),
                __ID_segundo, entity.getSegundo(), 0, 0, __quaaux, __quaaux != 0 ? quaaux : 0);
        Date datini = entity.getDatini();
        int __datini = datini != null ? __ID_datini : 0;
        // Booleans are kept as wrapper objects so null can be told apart from false when deciding
        // whether the property is written.
        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Double leiini = entity.getLeiini();
        int __leiini = leiini != null ? __ID_leiini : 0;
        Double leifin = entity.getLeifin();
        int __leifin = leifin != null ? __ID_leifin : 0;
        Double area = entity.getArea();
        int __area = area != null ? __ID_area : 0;
        // This batch has two long slots, then three unused pairs, then three double slots. datini
        // goes in as milliseconds and deleted as a long of 1 or 0. For example, deleted ==
        // Boolean.FALSE gives __deleted = __ID_deleted and value 0, so false is stored. When
        // deleted is null, id 0 is used and the property is left out. The && short-circuit keeps a
        // null Boolean from being unboxed.
        collect002033(cursor, 0, 0, __datini, __datini != 0 ? datini.getTime() : 0, __deleted,
                __deleted != 0 && deleted ? 1 : 0, 0, 0, 0, 0, 0, 0, __leiini,
                __leiini != 0 ? leiini : 0, __leifin, __leifin != 0 ? leifin : 0, __area, __area != 0 ? area : 0);
        Boolean atualizou = entity.isAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Double quahor = entity.getQuahor();
        int __quahor = quahor != null ? __ID_quahor : 0;
        Double vazao = entity.getVazao();
        int __vazao = vazao != null ? __ID_vazao : 0;
        Double umidade = entity.getUmidade();
        int __umidade = umidade != null ? __ID_umidade : 0;
        // Same layout as the previous batch: atualizou and inseriu become 1 or 0 in the long
        // slots, while quahor, vazao and umidade fill the three double slots.
        collect002033(cursor, 0, 0, __atualizou, __atualizou != 0 && atualizou ? 1 : 0, __inseriu,
                __inseriu != 0 && inseriu ? 1 : 0, 0, 0, 0, 0, 0, 0, __quahor,
                __quahor != 0 ? quahor : 0, __vazao, __vazao != 0 ? vazao : 0, __umidade,
                __umidade != 0 ? umidade : 0);
        Double velven = entity.getVelven();
        int __velven = velven != null ? __ID_velven : 0;
        Double temperatura = entity.getTemperatura();
        int __temperatura = temperatura != null ? __ID_temperatura : 0;
        Double velmed = entity.getVelmed();
        int __velmed = velmed != null ? __ID_velmed : 0;
        // integracao is written unconditionally with its real property id and no null test, so the
        // entity always stores it as 1 or 0.
        collect002033(cursor, 0, 0, __ID_integracao, entity.isIntegracao() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0,
                __velven, __velven != 0 ? velven : 0, __temperatura,
                __temperatura != 0 ? temperatura : 0, __velmed, __velmed != 0 ? velmed : 0);
        Double lithec = entity.getLithec();
        int __lithec = lithec != null ? __ID_lithec : 0;
        Double quatot = entity.getQuatot();
        int __quatot = quatot != null ? __ID_quatot : 0;
        // datiniLong is a Double despite its name and is therefore stored through a double slot,
        // unlike dataLong, which goes through a long slot.
        Double datiniLong = entity.getDatiniLong();
        int __datiniLong = datiniLong != null ? __ID_datiniLong : 0;
        // From here on the long and middle slots are all zero, so each batch only writes three
        // nullable doubles. For example, lithec = 12.5 stores 12.5 under __ID_lithec, while a null
        // lithec sends id 0 and the placeholder 0.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __lithec,
                __lithec != 0 ? lithec : 0, __quatot, __quatot != 0 ? quatot : 0, __datiniLong,
                __datiniLong != 0 ? datiniLong : 0);
        Double renhec = entity.getRenhec();
        int __renhec = renhec != null ? __ID_renhec : 0;
        Double horainimat = entity.getHorainimat();
        int __horainimat = horainimat != null ? __ID_horainimat : 0;
        Double minutoinimat = entity.getMinutoinimat();
        int __minutoinimat = minutoinimat != null ? __ID_minutoinimat : 0;
        // renhec, horainimat and minutoinimat are doubles here even where the names suggest whole
        // hours or minutes, so any fraction passed in is stored as is.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __renhec,
                __renhec != 0 ? renhec : 0, __horainimat, __horainimat != 0 ? horainimat : 0,
                __minutoinimat, __minutoinimat != 0 ? minutoinimat : 0);
        Double horafinmat = entity.getHorafinmat();
        int __horafinmat = horafinmat != null ? __ID_horafinmat : 0;
        Double minutofinmat = entity.getMinutofinmat();
        int __minutofinmat = minutofinmat != null ? __ID_minutofinmat : 0;
        Double teminimat = entity.getTeminimat();
        int __teminimat = teminimat != null ? __ID_teminimat : 0;
        // Same three-double pattern; only the property ids and values change between these
        // batches.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __horafinmat,
                __horafinmat != 0 ? horafinmat : 0, __minutofinmat,
                __minutofinmat != 0 ? minutofinmat : 0, __teminimat, __teminimat != 0 ? teminimat : 0);
        Double temfinmat = entity.getTemfinmat();
        int __temfinmat = temfinmat != null ? __ID_temfinmat : 0;
        Double umiinimat = entity.getUmiinimat();
        int __umiinimat = umiinimat != null ? __ID_umiinimat : 0;
        Double umifinmat = entity.getUmifinmat();
        int __umifinmat = umifinmat != null ? __ID_umifinmat : 0;
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __temfinmat,
                __temfinmat != 0 ? temfinmat : 0, __umiinimat, __umiinimat != 0 ? umiinimat : 0,
                __umifinmat, __umifinmat != 0 ? umifinmat : 0);
        Double veninimat = entity.getVeninimat();
        int __veninimat = veninimat != null ? __ID_veninimat : 0;
        Double venfinmat = entity.getVenfinmat();
        int __venfinmat = venfinmat != null ? __ID_venfinmat : 0;
        Double teminives = entity.getTeminives();
        int __teminives = teminives != null ? __ID_teminives : 0;
        // teminives shares this batch with the two wind values because the previous batches'
        // double slots are already full.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __veninimat,
                __veninimat != 0 ? veninimat : 0, __venfinmat, __venfinmat != 0 ? venfinmat : 0,
                __teminives, __teminives != 0 ? teminives : 0);
        Double temfinves = entity.getTemfinves();
        int __temfinves = temfinves != null ? __ID_temfinves : 0;
        Double umiinives = entity.getUmiinives();
        int __umiinives = umiinives != null ? __ID_umiinives : 0;
        Double umifinves = entity.getUmifinves();
        int __umifinves = umifinves != null ? __ID_umifinves : 0;
        // Each nullable double follows the same rule: id when present, 0 when null, and a value
        // only unboxed when the id is non-zero.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __temfinves,
                __temfinves != 0 ? temfinves : 0, __umiinives,
                __umiinives != 0 ? umiinives : 0, __umifinves, __umifinves != 0 ? umifinves : 0);
        Double veninives = entity.getVeninives();
        int __veninives = veninives != null ? __ID_veninives : 0;
        Double venfinves = entity.getVenfinves();
        int __venfinves = venfinves != null ? __ID_venfinves : 0;
        Double horainives = entity.getHorainives();
        int __horainives = horainives != null ? __ID_horainives : 0;
        // Another three-double batch, still with key 0 and flag 0, so the record stays open until
        // the final call.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __veninives,
                __veninives != 0 ? veninives : 0, __venfinves,
                __venfinves != 0 ? venfinves : 0, __horainives, __horainives != 0 ? horainives : 0);
        Double minutoinives = entity.getMinutoinives();
        int __minutoinives = minutoinives != null ? __ID_minutoinives : 0;
        Double horafinves = entity.getHorafinves();
        int __horafinves = horafinves != null ? __ID_horafinves : 0;
        Double minutofinves = entity.getMinutofinves();
        int __minutofinves = minutofinves != null ? __ID_minutofinves : 0;
        // Flag 2 closes the record, and entity.idbox is passed as the key. When that key is 0 the
        // store treats the entity as new and assigns a fresh id; a non-zero key overwrites the
        // existing object with that id. The call returns the id the object was finally stored
        // under.
        long __id_box2 = collect002033(cursor, entity.idbox, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __minutoinives,
                __minutoinives != 0 ? minutoinives : 0, __horafinves,
                __horafinves != 0 ? horafinves : 0, __minutofinves,
                __minutofinves != 0 ? minutofinves : 0);
        // The assigned id is written back so that a later put of the same instance updates that
        // object instead of inserting another one.
        entity.idbox = __id_box2;
        return __id_box2;
    }

    /**
     * Creates cursors for the store on demand; each call wraps one transaction and one native
     * cursor handle, so a cursor is not shared across transactions.
     */
    static final class Factory implements CursorFactory<Ordserxexe> {
        @Override
        public Cursor<Ordserxexe> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // No extra state is set up here; everything the cursor needs comes from the
            // constructor arguments and the static property ids.
            return new OrdserxexeCursor(tx, cursor, boxStore);
        }
    }
}
