/*
 * Writes Equipamento objects into an ObjectBox store through a native cursor handle. Static fields
 * look up each property's numeric id once from the Equipamento_ metadata. put reads every getter,
 * pairs each value with its property id, and streams the pairs to the store in a fixed series of
 * collect calls. The first call opens the record with PUT_FLAG_FIRST and the last closes it with
 * PUT_FLAG_COMPLETE, returning the id the store used, which put copies into the entity's idbox.
 * The nested Factory builds one of these cursors for a given transaction and handle.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for Equipamento.
 * Implements CRUD operations with the database and handles index updates.
 * Also acts as factory to create Cursor instances for the entity.
 */
public final class EquipamentoCursor extends Cursor<Equipamento> {
    /**
     * Reads the numeric store key from an entity. getId delegates to it, so that key is kept apart
     * from the String property that put writes under __ID_id.
     */
    private final static Equipamento_.EquipamentoIdGetter ID_GETTER = Equipamento_.__ID_GETTER;

    /**
     * Property ids are read from Equipamento_ once, at class load. put passes each one as the
     * first half of an id/value pair, and it passes 0 instead for any nullable property whose
     * value is null.
     */
    private final static int __ID_data_modificacao = Equipamento_.data_modificacao.id;
    private final static int __ID_deleted = Equipamento_.deleted.id;
    private final static int __ID_atualizou = Equipamento_.atualizou.id;
    private final static int __ID_inseriu = Equipamento_.inseriu.id;
    private final static int __ID_id = Equipamento_.id.id;
    private final static int __ID_key = Equipamento_.key.id;
    private final static int __ID_codigo = Equipamento_.codigo.id;
    private final static int __ID_descricao = Equipamento_.descricao.id;
    private final static int __ID_ativo = Equipamento_.ativo.id;
    private final static int __ID_implemento = Equipamento_.implemento.id;
    private final static int __ID_perimp = Equipamento_.perimp.id;
    private final static int __ID_combustivel = Equipamento_.combustivel.id;
    private final static int __ID_horimetro = Equipamento_.horimetro.id;
    private final static int __ID_exiromavu = Equipamento_.exiromavu.id;
    private final static int __ID_exiromsai = Equipamento_.exiromsai.id;
    private final static int __ID_exiromcol = Equipamento_.exiromcol.id;
    private final static int __ID_exiaba = Equipamento_.exiaba.id;
    private final static int __ID_tipo = Equipamento_.tipo.id;
    private final static int __ID_obs = Equipamento_.obs.id;
    private final static int __ID_chassi = Equipamento_.chassi.id;
    private final static int __ID_marca = Equipamento_.marca.id;
    private final static int __ID_placa = Equipamento_.placa.id;
    private final static int __ID_ano = Equipamento_.ano.id;
    private final static int __ID_id_empresa = Equipamento_.id_empresa.id;
    private final static int __ID_id_tipequ = Equipamento_.id_tipequ.id;
    private final static int __ID_id_usuario = Equipamento_.id_usuario.id;
    private final static int __ID_id_filial = Equipamento_.id_filial.id;
    private final static int __ID_conmed = Equipamento_.conmed.id;
    private final static int __ID_captan = Equipamento_.captan.id;
    private final static int __ID_pesbru = Equipamento_.pesbru.id;
    private final static int __ID_pestar = Equipamento_.pestar.id;
    private final static int __ID_motorista = Equipamento_.motorista.id;
    private final static int __ID_altvoo = Equipamento_.altvoo.id;
    private final static int __ID_larfai = Equipamento_.larfai.id;
    private final static int __ID_id_entidade = Equipamento_.id_entidade.id;
    private final static int __ID_terceiro = Equipamento_.terceiro.id;
    private final static int __ID_id_entidade_mot = Equipamento_.id_entidade_mot.id;
    private final static int __ID_uf = Equipamento_.uf.id;
    private final static int __ID_id_referencia = Equipamento_.id_referencia.id;
    private final static int __ID_idfab = Equipamento_.idfab.id;
    private final static int __ID_cor = Equipamento_.cor.id;
    private final static int __ID_setor = Equipamento_.setor.id;
    private final static int __ID_tipcon = Equipamento_.tipcon.id;
    private final static int __ID_limhor = Equipamento_.limhor.id;
    private final static int __ID_ulthor = Equipamento_.ulthor.id;
    private final static int __ID_id_cencus = Equipamento_.id_cencus.id;
    private final static int __ID_pertan = Equipamento_.pertan.id;
    private final static int __ID_latitudeString = Equipamento_.latitudeString.id;
    private final static int __ID_longitudeString = Equipamento_.longitudeString.id;
    private final static int __ID_latitude = Equipamento_.latitude.id;
    private final static int __ID_longitude = Equipamento_.longitude.id;
    private final static int __ID_datultloc = Equipamento_.datultloc.id;
    private final static int __ID_datultlocString = Equipamento_.datultlocString.id;
    private final static int __ID_horultloc = Equipamento_.horultloc.id;
    private final static int __ID_minultloc = Equipamento_.minultloc.id;
    private final static int __ID_datulthor = Equipamento_.datulthor.id;
    private final static int __ID_datulthorString = Equipamento_.datulthorString.id;
    private final static int __ID_horulthor = Equipamento_.horulthor.id;
    private final static int __ID_minulthor = Equipamento_.minulthor.id;

    /**
     * Binds the cursor to a transaction and a native cursor handle, with Equipamento_.__INSTANCE
     * telling the base class which entity layout the cursor serves.
     */
    public EquipamentoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Equipamento_.__INSTANCE, boxStore);
    }

    /**
     * Returns the key from ID_GETTER, not the String from entity.getId(), so the two ids must not
     * be confused when changing lookups.
     */
    @Override
    public long getId(Equipamento entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The new entity ID.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public long put(Equipamento entity) {
        // Each nullable property follows one pattern: the getter is read once into a local, and
        // the slot id is the property id when the value is non-null or 0 when it is null, which
        // makes the store skip that slot. For example, a null placa yields the pair (0, null) and
        // nothing is stored for it.
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String key = entity.getKey();
        int __key = key != null ? __ID_key : 0;
        String codigo = entity.getCodigo();
        int __codigo = codigo != null ? __ID_codigo : 0;
        String descricao = entity.getDescricao();
        int __descricao = descricao != null ? __ID_descricao : 0;
        // PUT_FLAG_FIRST marks the opening call of one record. Every later call passes 0 flags
        // until the last one, so the calls must keep this order on the same cursor handle. The
        // second argument is 0 here and in the middle calls; only the closing call passes
        // entity.idbox.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __key, key, __codigo, codigo, __descricao, descricao);

        String combustivel = entity.getCombustivel();
        int __combustivel = combustivel != null ? __ID_combustivel : 0;
        String tipo = entity.getTipo();
        int __tipo = tipo != null ? __ID_tipo : 0;
        String obs = entity.getObs();
        int __obs = obs != null ? __ID_obs : 0;
        String chassi = entity.getChassi();
        int __chassi = chassi != null ? __ID_chassi : 0;
        // Strings go four per call, and the grouping only serves to fill those slots. A new string
        // property must take a free slot or a new call placed between the first and last calls.
        collect400000(cursor, 0, 0,
                __combustivel, combustivel, __tipo, tipo, __obs, obs, __chassi, chassi);

        String marca = entity.getMarca();
        int __marca = marca != null ? __ID_marca : 0;
        String placa = entity.getPlaca();
        int __placa = placa != null ? __ID_placa : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_tipequ = entity.getId_tipequ();
        int __id_tipequ = id_tipequ != null ? __ID_id_tipequ : 0;
        collect400000(cursor, 0, 0,
                __marca, marca, __placa, placa, __id_empresa, id_empresa, __id_tipequ, id_tipequ);

        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String id_filial = entity.getId_filial();
        int __id_filial = id_filial != null ? __ID_id_filial : 0;
        String motorista = entity.getMotorista();
        int __motorista = motorista != null ? __ID_motorista : 0;
        String id_entidade = entity.getId_entidade();
        int __id_entidade = id_entidade != null ? __ID_id_entidade : 0;
        collect400000(cursor, 0, 0,
                __id_usuario, id_usuario, __id_filial, id_filial, __motorista, motorista, __id_entidade, id_entidade);

        String id_entidade_mot = entity.getId_entidade_mot();
        int __id_entidade_mot = id_entidade_mot != null ? __ID_id_entidade_mot : 0;
        String uf = entity.getUf();
        int __uf = uf != null ? __ID_uf : 0;
        String id_referencia = entity.getId_referencia();
        int __id_referencia = id_referencia != null ? __ID_id_referencia : 0;
        String idfab = entity.getIdfab();
        int __idfab = idfab != null ? __ID_idfab : 0;
        collect400000(cursor, 0, 0,
                __id_entidade_mot, id_entidade_mot, __uf, uf, __id_referencia, id_referencia, __idfab, idfab);

        String cor = entity.getCor();
        int __cor = cor != null ? __ID_cor : 0;
        String setor = entity.getSetor();
        int __setor = setor != null ? __ID_setor : 0;
        String tipcon = entity.getTipcon();
        int __tipcon = tipcon != null ? __ID_tipcon : 0;
        String id_cencus = entity.getId_cencus();
        int __id_cencus = id_cencus != null ? __ID_id_cencus : 0;
        collect400000(cursor, 0, 0,
                __cor, cor, __setor, setor, __tipcon, tipcon, __id_cencus, id_cencus);

        // The text forms of the coordinates and dates are stored as separate string properties,
        // independent of the numeric and Date fields written further down.
        String latitudeString = entity.getLatitudeString();
        int __latitudeString = latitudeString != null ? __ID_latitudeString : 0;
        String longitudeString = entity.getLongitudeString();
        int __longitudeString = longitudeString != null ? __ID_longitudeString : 0;
        String datultlocString = entity.getDatultlocString();
        int __datultlocString = datultlocString != null ? __ID_datultlocString : 0;
        String datulthorString = entity.getDatulthorString();
        int __datulthorString = datulthorString != null ? __ID_datulthorString : 0;
        collect400000(cursor, 0, 0,
                __latitudeString, latitudeString, __longitudeString, longitudeString, __datultlocString, datultlocString, __datulthorString, datulthorString);

        // Dates are sent as epoch milliseconds from getTime(), and the slot-id check keeps a null
        // date from being dereferenced. A datultloc 1000 ms after the epoch is sent as 1000; a
        // null one is sent as id 0 with value 0.
        Date datultloc = entity.getDatultloc();
        int __datultloc = datultloc != null ? __ID_datultloc : 0;
        Double conmed = entity.getConmed();
        int __conmed = conmed != null ? __ID_conmed : 0;
        Double captan = entity.getCaptan();
        int __captan = captan != null ? __ID_captan : 0;
        Double pesbru = entity.getPesbru();
        int __pesbru = pesbru != null ? __ID_pesbru : 0;
        // data_modificacao is always written under its real property id with no null check, unlike
        // the nullable fields around it. The 0, 0 pairs fill slots that this call does not use.
        // Each Double is unboxed only when its slot id is non-zero, so a null Double never reaches
        // the unboxing.
        collect002033(cursor, 0, 0,
                __ID_data_modificacao, entity.getData_modificacao(),
                __datultloc, __datultloc != 0 ? datultloc.getTime() : 0,
                0, 0,
                0, 0,
                0, 0,
                __conmed, __conmed != 0 ? conmed : 0,
                __captan, __captan != 0 ? captan : 0,
                __pesbru, __pesbru != 0 ? pesbru : 0);

        Date datulthor = entity.getDatulthor();
        int __datulthor = datulthor != null ? __ID_datulthor : 0;
        Double pestar = entity.getPestar();
        int __pestar = pestar != null ? __ID_pestar : 0;
        // The four leading 0, null pairs leave this call's object slots empty. ano and the hour
        // and minute fields of the last location and last hour-meter reading are always sent under
        // their own ids with no null check, so their getters must yield a value.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __datulthor, __datulthor != 0 ? datulthor.getTime() : 0,
                __ID_ano, entity.getAno(),
                __ID_horultloc, entity.getHorultloc(), __ID_minultloc, entity.getMinultloc(),
                __ID_horulthor, entity.getHorulthor(), __ID_minulthor, entity.getMinulthor(),
                0, 0,
                __pestar, __pestar != 0 ? pestar : 0);

        // Boolean properties use the same null-to-0 slot rule; the && in each value expression
        // short-circuits on a zero id, so a null Boolean is never unboxed.
        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Double altvoo = entity.getAltvoo();
        int __altvoo = altvoo != null ? __ID_altvoo : 0;
        Double larfai = entity.getLarfai();
        int __larfai = larfai != null ? __ID_larfai : 0;
        Double limhor = entity.getLimhor();
        int __limhor = limhor != null ? __ID_limhor : 0;
        // Booleans are stored as 1 or 0, and only the slot id tells false apart from null.
        // Boolean.FALSE gives (__ID_deleted, 0) and is stored as false, while null gives (0, 0)
        // and is skipped.
        collect002033(cursor, 0, 0,
                __deleted, __deleted != 0 && deleted ? 1 : 0,
                __atualizou, __atualizou != 0 && atualizou ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                __altvoo, __altvoo != 0 ? altvoo : 0,
                __larfai, __larfai != 0 ? larfai : 0,
                __limhor, __limhor != 0 ? limhor : 0);

        Boolean inseriu = entity.isInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __ativo = ativo != null ? __ID_ativo : 0;
        Boolean implemento = entity.isImplemento();
        int __implemento = implemento != null ? __ID_implemento : 0;
        Boolean perimp = entity.isPerimp();
        int __perimp = perimp != null ? __ID_perimp : 0;
        Boolean horimetro = entity.isHorimetro();
        int __horimetro = horimetro != null ? __ID_horimetro : 0;
        Boolean exiromavu = entity.getExiromavu();
        int __exiromavu = exiromavu != null ? __ID_exiromavu : 0;
        Double ulthor = entity.getUlthor();
        int __ulthor = ulthor != null ? __ID_ulthor : 0;
        // This call reuses the collect313311 layout seen above, here carrying six booleans as 1/0
        // values plus one Double in its last slot.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __inseriu, __inseriu != 0 && inseriu ? 1 : 0,
                __ativo, __ativo != 0 && ativo ? 1 : 0,
                __implemento, __implemento != 0 && implemento ? 1 : 0,
                __perimp, __perimp != 0 && perimp ? 1 : 0,
                __horimetro, __horimetro != 0 && horimetro ? 1 : 0,
                __exiromavu, __exiromavu != 0 && exiromavu ? 1 : 0,
                0, 0,
                __ulthor, __ulthor != 0 ? ulthor : 0);

        // The remaining flags and the latitude and longitude Doubles share one more collect002033
        // call, with unused middle slots again passed as 0, 0.
        Boolean exiromsai = entity.getExiromsai();
        int __exiromsai = exiromsai != null ? __ID_exiromsai : 0;
        Boolean exiromcol = entity.getExiromcol();
        int __exiromcol = exiromcol != null ? __ID_exiromcol : 0;
        Double pertan = entity.getPertan();
        int __pertan = pertan != null ? __ID_pertan : 0;
        Double latitude = entity.getLatitude();
        int __latitude = latitude != null ? __ID_latitude : 0;
        Double longitude = entity.getLongitude();
        int __longitude = longitude != null ? __ID_longitude : 0;
        collect002033(cursor, 0, 0,
                __exiromsai, __exiromsai != 0 && exiromsai ? 1 : 0,
                __exiromcol, __exiromcol != 0 && exiromcol ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                __pertan, __pertan != 0 ? pertan : 0,
                __latitude, __latitude != 0 ? latitude : 0,
                __longitude, __longitude != 0 ? longitude : 0);

        // exiaba and terceiro are the last two values and ride on the closing call, because
        // collect004000 still has free slots once the other properties are placed.
        Boolean exiaba = entity.getExiaba();
        int __exiaba = exiaba != null ? __ID_exiaba : 0;
        Boolean terceiro = entity.isTerceiro();
        int __terceiro = terceiro != null ? __ID_terceiro : 0;
        // The closing call passes the entity's current idbox together with PUT_FLAG_COMPLETE. It
        // ends the record opened by the first call and returns the id the store used for it.
        long __assignedId = collect004000(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __exiaba, __exiaba != 0 && exiaba ? 1 : 0,
                __terceiro, __terceiro != 0 && terceiro ? 1 : 0,
                0, 0,
                0, 0);
        // Writing the returned id into idbox means the caller's object carries the key the store
        // used, as well as receiving it as the return value.
        entity.idbox = __assignedId;
        return __assignedId;
    }

    /**
     * Holds no state and only wraps the constructor, so a single instance can create cursors for
     * any number of transactions.
     */
    static final class Factory implements CursorFactory<Equipamento> {
        @Override
        public Cursor<Equipamento> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EquipamentoCursor(tx, cursor, boxStore);
        }
    }
}
