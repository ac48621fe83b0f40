/*
 * Writes Visfin objects into an ObjectBox store by spreading the object's properties over a chain
 * of native collect calls on one cursor handle. For each nullable field, put pairs the value with
 * its property id from Visfin_, or with 0 when the value is null, so that slot is skipped and
 * nothing is stored for that property. The chain must open with the call flagged 1 and close with
 * the call that passes the object's key idbox and PUT_FLAG_COMPLETE. Only that last call returns
 * the stored id, which is written back into idbox. The nested Factory builds a VisfinCursor for a
 * given transaction and native cursor handle, and getId delegates to the id getter taken from
 * Visfin_.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for "Visfin".
 */
public final class VisfinCursor extends Cursor<Visfin> {
    /**
     * Shared, stateless accessor used by getId to read the box key of any Visfin passed in; it is
     * resolved once when the class loads.
     */
    private static final Visfin_.VisfinIdGetter ID_GETTER = Visfin_.__ID_GETTER;

    /**
     * Each constant caches the numeric property id that Visfin_ assigns to one property; put
     * passes these ids next to the values so the store knows which property each value belongs to,
     * and 0 is never one of them because 0 marks an unused slot.
     */
    private final static int __ID_data_modificacao = Visfin_.data_modificacao.id;
    private final static int __ID_deleted = Visfin_.deleted.id;
    private final static int __ID_atualizou = Visfin_.atualizou.id;
    private final static int __ID_inseriu = Visfin_.inseriu.id;
    /**
     * The "id" here is an ordinary String property stored like any other text field, separate from
     * the long box key idbox that put passes as the object's key at the end.
     */
    private final static int __ID_id = Visfin_.id.id;
    private final static int __ID_id_quadra = Visfin_.id_quadra.id;
    private final static int __ID_repeticoes = Visfin_.repeticoes.id;
    private final static int __ID_id_safxqua = Visfin_.id_safxqua.id;
    private final static int __ID_id_safxquaxvar = Visfin_.id_safxquaxvar.id;
    private final static int __ID_id_filial = Visfin_.id_filial.id;
    private final static int __ID_id_empresa = Visfin_.id_empresa.id;
    private final static int __ID_id_usuario = Visfin_.id_usuario.id;
    private final static int __ID_id_cultura = Visfin_.id_cultura.id;
    private final static int __ID_id_praga = Visfin_.id_praga.id;
    private final static int __ID_id_variedade = Visfin_.id_variedade.id;
    private final static int __ID_id_estagio = Visfin_.id_estagio.id;
    private final static int __ID_id_subestagio = Visfin_.id_subestagio.id;
    private final static int __ID_id_tamanho = Visfin_.id_tamanho.id;
    private final static int __ID_id_valpre = Visfin_.id_valpre.id;
    private final static int __ID_id_safra = Visfin_.id_safra.id;
    private final static int __ID_tipo = Visfin_.tipo.id;
    private final static int __ID_tipo_praga = Visfin_.tipo_praga.id;
    private final static int __ID_nome_cultura = Visfin_.nome_cultura.id;
    private final static int __ID_setor = Visfin_.setor.id;
    private final static int __ID_valor = Visfin_.valor.id;
    private final static int __ID_valor_double = Visfin_.valor_double.id;
    private final static int __ID_stand = Visfin_.stand.id;
    private final static int __ID_altura = Visfin_.altura.id;
    private final static int __ID_profundidade = Visfin_.profundidade.id;
    private final static int __ID_quanos = Visfin_.quanos.id;
    private final static int __ID_disnos = Visfin_.disnos.id;
    private final static int __ID_quaast = Visfin_.quaast.id;
    private final static int __ID_quavag = Visfin_.quavag.id;
    private final static int __ID_altprivag = Visfin_.altprivag.id;
    private final static int __ID_quagravag = Visfin_.quagravag.id;
    /**
     * The teve_ properties are read as Boolean and stored as numbers: true is written as 1, false
     * as 0, and null as no value at all.
     */
    private final static int __ID_teve_altura = Visfin_.teve_altura.id;
    private final static int __ID_teve_profundidade = Visfin_.teve_profundidade.id;
    private final static int __ID_teve_quanos = Visfin_.teve_quanos.id;
    private final static int __ID_teve_disnos = Visfin_.teve_disnos.id;
    private final static int __ID_teve_quaast = Visfin_.teve_quaast.id;
    private final static int __ID_teve_quavag = Visfin_.teve_quavag.id;
    private final static int __ID_teve_altprivag = Visfin_.teve_altprivag.id;
    private final static int __ID_teve_quagravag = Visfin_.teve_quagravag.id;
    private final static int __ID_teve_stand = Visfin_.teve_stand.id;
    private final static int __ID_forcal = Visfin_.forcal.id;
    private final static int __ID_bicudo = Visfin_.bicudo.id;
    private final static int __ID_teve_bicudo = Visfin_.teve_bicudo.id;
    private final static int __ID_dae = Visfin_.dae.id;
    private final static int __ID_quapla = Visfin_.quapla.id;
    private final static int __ID_ponto = Visfin_.ponto.id;
    /**
     * Together with data_modificacao, this id is passed to the store without a null check, so
     * these two properties are written on every put.
     */
    private final static int __ID_data = Visfin_.data.id;
    private final static int __ID_latitude = Visfin_.latitude.id;
    private final static int __ID_longitude = Visfin_.longitude.id;
    private final static int __ID_latitudeString = Visfin_.latitudeString.id;
    private final static int __ID_longitudeString = Visfin_.longitudeString.id;
    private final static int __ID_dataString = Visfin_.dataString.id;
    private final static int __ID_nome_valor = Visfin_.nome_valor.id;
    private final static int __ID_valpre = Visfin_.valpre.id;
    private final static int __ID_postam = Visfin_.postam.id;
    private final static int __ID_abertura = Visfin_.abertura.id;
    /**
     * Read as a java.util.Date but stored as its getTime() value, the milliseconds since the
     * epoch; a null date leaves the property unwritten.
     */
    private final static int __ID_datvisfin = Visfin_.datvisfin.id;
    private final static int __ID_id_caminhamento = Visfin_.id_caminhamento.id;
    private final static int __ID_hora = Visfin_.hora.id;
    private final static int __ID_minuto = Visfin_.minuto.id;
    private final static int __ID_segundo = Visfin_.segundo.id;
    private final static int __ID_teve_quabot = Visfin_.teve_quabot.id;
    private final static int __ID_teve_quamacpeq = Visfin_.teve_quamacpeq.id;
    private final static int __ID_teve_quamacmed = Visfin_.teve_quamacmed.id;
    private final static int __ID_teve_quamacgra = Visfin_.teve_quamacgra.id;
    private final static int __ID_teve_altprino = Visfin_.teve_altprino.id;
    private final static int __ID_teve_altsegno = Visfin_.teve_altsegno.id;
    private final static int __ID_teve_altterno = Visfin_.teve_altterno.id;
    private final static int __ID_teve_altquano = Visfin_.teve_altquano.id;
    private final static int __ID_teve_altquino = Visfin_.teve_altquino.id;
    private final static int __ID_teve_quamacposum = Visfin_.teve_quamacposum.id;
    private final static int __ID_teve_quamacposdoi = Visfin_.teve_quamacposdoi.id;
    private final static int __ID_teve_quamacpostre = Visfin_.teve_quamacpostre.id;
    private final static int __ID_teve_quamacposqua = Visfin_.teve_quamacposqua.id;
    private final static int __ID_teve_quamacposcin = Visfin_.teve_quamacposcin.id;
    private final static int __ID_teve_quamacpod = Visfin_.teve_quamacpod.id;
    private final static int __ID_teve_quacap = Visfin_.teve_quacap.id;
    private final static int __ID_teve_plamet = Visfin_.teve_plamet.id;
    private final static int __ID_teve_quamac = Visfin_.teve_quamac.id;
    private final static int __ID_quabot = Visfin_.quabot.id;
    private final static int __ID_quamacpeq = Visfin_.quamacpeq.id;
    private final static int __ID_quamacmed = Visfin_.quamacmed.id;
    private final static int __ID_quamacgra = Visfin_.quamacgra.id;
    private final static int __ID_altprino = Visfin_.altprino.id;
    private final static int __ID_altsegno = Visfin_.altsegno.id;
    private final static int __ID_altterno = Visfin_.altterno.id;
    private final static int __ID_altquano = Visfin_.altquano.id;
    private final static int __ID_altquino = Visfin_.altquino.id;
    private final static int __ID_quamacposum = Visfin_.quamacposum.id;
    private final static int __ID_quamacposdoi = Visfin_.quamacposdoi.id;
    private final static int __ID_quamacpostre = Visfin_.quamacpostre.id;
    private final static int __ID_quamacposqua = Visfin_.quamacposqua.id;
    private final static int __ID_quamacposcin = Visfin_.quamacposcin.id;
    private final static int __ID_quamacpod = Visfin_.quamacpod.id;
    private final static int __ID_quacap = Visfin_.quacap.id;
    private final static int __ID_plamet = Visfin_.plamet.id;
    private final static int __ID_quamac = Visfin_.quamac.id;
    private final static int __ID_id_clapra = Visfin_.id_clapra.id;
    /**
     * Unlike the other Boolean properties, this one is read through a get accessor rather than an
     * is accessor; it is stored as 1 or 0 the same way.
     */
    private final static int __ID_emProcessamento = Visfin_.emProcessamento.id;

    /**
     * Binds the cursor to one transaction and native cursor handle; the entity description
     * Visfin_.__INSTANCE tells the base class which entity type this cursor reads and writes.
     */
    public VisfinCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Visfin_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Visfin entity) {
        // The key comes from the idbox key field through the shared getter, not from the String
        // property returned by getId() on the entity.
        return ID_GETTER.getId(entity);
    }

    /**
     * Stores the entity in one put and returns its box key. The collect calls before the last only
     * buffer values on the native cursor. The order of properties across calls does not matter,
     * because every value travels with its own property id. The flag order does matter: the first
     * call must carry 1 and the last must carry PUT_FLAG_COMPLETE.
     */
    @Override
    public long put(Visfin entity) {
        String id = entity.getId();
        // Selects the slot to fill: with id "A1" the pair becomes (__ID_id, "A1") and the value is
        // stored; with id null the pair becomes (0, null) and the store skips it, so the property
        // stays absent rather than holding an empty string.
        int idIndex = id != null ? __ID_id : 0;
        String id_quadra = entity.getId_quadra();
        int id_quadraIndex = id_quadra != null ? __ID_id_quadra : 0;
        String repeticoes = entity.getRepeticoes();
        int repeticoesIndex = repeticoes != null ? __ID_repeticoes : 0;
        String id_safxqua = entity.getId_safxqua();
        int id_safxquaIndex = id_safxqua != null ? __ID_id_safxqua : 0;
        // Flag 1 opens a new put on this cursor and key 0 is passed because the key is only needed
        // at completion. collect400000 takes exactly four string slots, so the 24 strings before
        // the mixed calls are sent in six groups of four.
        collect400000(cursor, 0, 1,
                idIndex, id,
                id_quadraIndex, id_quadra,
                repeticoesIndex, repeticoes,
                id_safxquaIndex, id_safxqua);
        String id_safxquaxvar = entity.getId_safxquaxvar();
        int id_safxquaxvarIndex = id_safxquaxvar != null ? __ID_id_safxquaxvar : 0;
        String id_filial = entity.getId_filial();
        int id_filialIndex = id_filial != null ? __ID_id_filial : 0;
        String id_empresa = entity.getId_empresa();
        int id_empresaIndex = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int id_usuarioIndex = id_usuario != null ? __ID_id_usuario : 0;
        // Flag 0 continues the put started above; it neither starts a new object nor finishes it,
        // so the buffered strings from the first call are kept.
        collect400000(cursor, 0, 0,
                id_safxquaxvarIndex, id_safxquaxvar,
                id_filialIndex, id_filial,
                id_empresaIndex, id_empresa,
                id_usuarioIndex, id_usuario);
        String id_cultura = entity.getId_cultura();
        int id_culturaIndex = id_cultura != null ? __ID_id_cultura : 0;
        String id_praga = entity.getId_praga();
        int id_pragaIndex = id_praga != null ? __ID_id_praga : 0;
        String id_variedade = entity.getId_variedade();
        int id_variedadeIndex = id_variedade != null ? __ID_id_variedade : 0;
        String id_estagio = entity.getId_estagio();
        int id_estagioIndex = id_estagio != null ? __ID_id_estagio : 0;
        collect400000(cursor, 0, 0,
                id_culturaIndex, id_cultura,
                id_pragaIndex, id_praga,
                id_variedadeIndex, id_variedade,
                id_estagioIndex, id_estagio);
        String id_subestagio = entity.getId_subestagio();
        int id_subestagioIndex = id_subestagio != null ? __ID_id_subestagio : 0;
        String id_tamanho = entity.getId_tamanho();
        int id_tamanhoIndex = id_tamanho != null ? __ID_id_tamanho : 0;
        String id_valpre = entity.getId_valpre();
        int id_valpreIndex = id_valpre != null ? __ID_id_valpre : 0;
        String id_safra = entity.getId_safra();
        int id_safraIndex = id_safra != null ? __ID_id_safra : 0;
        // Same four-string pattern; each string's slot index is 0 whenever it is null, so any mix
        // of null and non-null strings can share one call.
        collect400000(cursor, 0, 0,
                id_subestagioIndex, id_subestagio,
                id_tamanhoIndex, id_tamanho,
                id_valpreIndex, id_valpre,
                id_safraIndex, id_safra);
        String tipo = entity.getTipo();
        int tipoIndex = tipo != null ? __ID_tipo : 0;
        String tipo_praga = entity.getTipo_praga();
        int tipo_pragaIndex = tipo_praga != null ? __ID_tipo_praga : 0;
        String nome_cultura = entity.getNome_cultura();
        int nome_culturaIndex = nome_cultura != null ? __ID_nome_cultura : 0;
        String setor = entity.getSetor();
        int setorIndex = setor != null ? __ID_setor : 0;
        collect400000(cursor, 0, 0,
                tipoIndex, tipo,
                tipo_pragaIndex, tipo_praga,
                nome_culturaIndex, nome_cultura,
                setorIndex, setor);
        String forcal = entity.getForcal();
        int forcalIndex = forcal != null ? __ID_forcal : 0;
        String latitudeString = entity.getLatitudeString();
        int latitudeStringIndex = latitudeString != null ? __ID_latitudeString : 0;
        String longitudeString = entity.getLongitudeString();
        int longitudeStringIndex = longitudeString != null ? __ID_longitudeString : 0;
        String dataString = entity.getDataString();
        int dataStringIndex = dataString != null ? __ID_dataString : 0;
        // The last group of four strings; the coordinates and the date are also stored as text
        // here, alongside the numeric latitude, longitude and data written in later calls.
        collect400000(cursor, 0, 0,
                forcalIndex, forcal,
                latitudeStringIndex, latitudeString,
                longitudeStringIndex, longitudeString,
                dataStringIndex, dataString);
        String nome_valor = entity.getNome_valor();
        int nome_valorIndex = nome_valor != null ? __ID_nome_valor : 0;
        String id_caminhamento = entity.getId_caminhamento();
        int id_caminhamentoIndex = id_caminhamento != null ? __ID_id_caminhamento : 0;
        String id_clapra = entity.getId_clapra();
        int id_clapraIndex = id_clapra != null ? __ID_id_clapra : 0;
        // Dates and boxed numbers are read into locals first so that each is checked for null
        // exactly once before its value is unboxed below.
        Date datvisfin = entity.getDatvisfin();
        int datvisfinIndex = datvisfin != null ? __ID_datvisfin : 0;
        // Boxed Integer: a null value would throw if unboxed, so its slot index doubles as the
        // null test further down.
        Integer quanos = entity.getQuanos();
        int quanosIndex = quanos != null ? __ID_quanos : 0;
        Integer quaast = entity.getQuaast();
        int quaastIndex = quaast != null ? __ID_quaast : 0;
        Integer quavag = entity.getQuavag();
        int quavagIndex = quavag != null ? __ID_quavag : 0;
        Double valor = entity.getValor();
        int valorIndex = valor != null ? __ID_valor : 0;
        // collect313311 takes, in order, three string slots, one byte-array slot, three long
        // slots, three int slots, one float slot and one double slot. Here the three strings are
        // nome_valor, id_caminhamento and id_clapra, the byte-array slot is left as (0, null), the
        // long slots hold the two dates and datvisfin, the int slots hold quanos, quaast and
        // quavag, and valor fills the double slot.
        collect313311(cursor, 0, 0,
                nome_valorIndex, nome_valor,
                id_caminhamentoIndex, id_caminhamento,
                id_clapraIndex, id_clapra,
                0, null,
                __ID_data_modificacao, entity.getData_modificacao(),
                __ID_data, entity.getData(),
                datvisfinIndex, datvisfin != null ? datvisfin.getTime() : 0,
                quanosIndex, quanosIndex != 0 ? quanos : 0,
                quaastIndex, quaastIndex != 0 ? quaast : 0,
                quavagIndex, quavagIndex != 0 ? quavag : 0,
                0, 0,
                valorIndex, valorIndex != 0 ? valor : 0);
        Integer quagravag = entity.getQuagravag();
        int quagravagIndex = quagravag != null ? __ID_quagravag : 0;
        Integer bicudo = entity.getBicudo();
        int bicudoIndex = bicudo != null ? __ID_bicudo : 0;
        Integer dae = entity.getDae();
        int daeIndex = dae != null ? __ID_dae : 0;
        Integer quapla = entity.getQuapla();
        int quaplaIndex = quapla != null ? __ID_quapla : 0;
        Integer ponto = entity.getPonto();
        int pontoIndex = ponto != null ? __ID_ponto : 0;
        Integer hora = entity.getHora();
        int horaIndex = hora != null ? __ID_hora : 0;
        Double valor_double = entity.getValor_double();
        int valor_doubleIndex = valor_double != null ? __ID_valor_double : 0;
        // From here on, the four object slots of collect313311 are all (0, null), because every
        // string has already been sent; these calls only carry numbers and 1/0 booleans.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                quagravagIndex, quagravagIndex != 0 ? quagravag : 0,
                bicudoIndex, bicudoIndex != 0 ? bicudo : 0,
                daeIndex, daeIndex != 0 ? dae : 0,
                quaplaIndex, quaplaIndex != 0 ? quapla : 0,
                pontoIndex, pontoIndex != 0 ? ponto : 0,
                horaIndex, horaIndex != 0 ? hora : 0,
                0, 0,
                valor_doubleIndex, valor_doubleIndex != 0 ? valor_double : 0);
        Integer minuto = entity.getMinuto();
        int minutoIndex = minuto != null ? __ID_minuto : 0;
        Integer segundo = entity.getSegundo();
        int segundoIndex = segundo != null ? __ID_segundo : 0;
        Integer quabot = entity.getQuabot();
        int quabotIndex = quabot != null ? __ID_quabot : 0;
        Integer quamacpeq = entity.getQuamacpeq();
        int quamacpeqIndex = quamacpeq != null ? __ID_quamacpeq : 0;
        Integer quamacmed = entity.getQuamacmed();
        int quamacmedIndex = quamacmed != null ? __ID_quamacmed : 0;
        Integer quamacgra = entity.getQuamacgra();
        int quamacgraIndex = quamacgra != null ? __ID_quamacgra : 0;
        Double stand = entity.getStand();
        int standIndex = stand != null ? __ID_stand : 0;
        // Same layout as the previous call: six Integer counts split over the three long and three
        // int slots, with stand as the single double.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                minutoIndex, minutoIndex != 0 ? minuto : 0,
                segundoIndex, segundoIndex != 0 ? segundo : 0,
                quabotIndex, quabotIndex != 0 ? quabot : 0,
                quamacpeqIndex, quamacpeqIndex != 0 ? quamacpeq : 0,
                quamacmedIndex, quamacmedIndex != 0 ? quamacmed : 0,
                quamacgraIndex, quamacgraIndex != 0 ? quamacgra : 0,
                0, 0,
                standIndex, standIndex != 0 ? stand : 0);
        Integer quamacposum = entity.getQuamacposum();
        int quamacposumIndex = quamacposum != null ? __ID_quamacposum : 0;
        Integer quamacposdoi = entity.getQuamacposdoi();
        int quamacposdoiIndex = quamacposdoi != null ? __ID_quamacposdoi : 0;
        Integer quamacpostre = entity.getQuamacpostre();
        int quamacpostreIndex = quamacpostre != null ? __ID_quamacpostre : 0;
        Integer quamacposqua = entity.getQuamacposqua();
        int quamacposquaIndex = quamacposqua != null ? __ID_quamacposqua : 0;
        Integer quamacposcin = entity.getQuamacposcin();
        int quamacposcinIndex = quamacposcin != null ? __ID_quamacposcin : 0;
        Integer quamacpod = entity.getQuamacpod();
        int quamacpodIndex = quamacpod != null ? __ID_quamacpod : 0;
        Double altura = entity.getAltura();
        int alturaIndex = altura != null ? __ID_altura : 0;
        // Six more Integer counts and the altura double; as before, any null count leaves its
        // property unwritten instead of storing 0.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                quamacposumIndex, quamacposumIndex != 0 ? quamacposum : 0,
                quamacposdoiIndex, quamacposdoiIndex != 0 ? quamacposdoi : 0,
                quamacpostreIndex, quamacpostreIndex != 0 ? quamacpostre : 0,
                quamacposquaIndex, quamacposquaIndex != 0 ? quamacposqua : 0,
                quamacposcinIndex, quamacposcinIndex != 0 ? quamacposcin : 0,
                quamacpodIndex, quamacpodIndex != 0 ? quamacpod : 0,
                0, 0,
                alturaIndex, alturaIndex != 0 ? altura : 0);
        Integer quacap = entity.getQuacap();
        int quacapIndex = quacap != null ? __ID_quacap : 0;
        Integer quamac = entity.getQuamac();
        int quamacIndex = quamac != null ? __ID_quamac : 0;
        Boolean deleted = entity.isDeleted();
        int deletedIndex = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int atualizouIndex = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int inseriuIndex = inseriu != null ? __ID_inseriu : 0;
        Boolean teve_altura = entity.isTeve_altura();
        int teve_alturaIndex = teve_altura != null ? __ID_teve_altura : 0;
        Double profundidade = entity.getProfundidade();
        int profundidadeIndex = profundidade != null ? __ID_profundidade : 0;
        // Booleans become numbers in the long and int slots. Example: deleted TRUE gives
        // (__ID_deleted, 1), FALSE gives (__ID_deleted, 0), and null gives (0, 0), which the store
        // skips. A stored false is therefore distinct from an absent value.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                quacapIndex, quacapIndex != 0 ? quacap : 0,
                quamacIndex, quamacIndex != 0 ? quamac : 0,
                deletedIndex, deletedIndex != 0 ? (deleted ? 1 : 0) : 0,
                atualizouIndex, atualizouIndex != 0 ? (atualizou ? 1 : 0) : 0,
                inseriuIndex, inseriuIndex != 0 ? (inseriu ? 1 : 0) : 0,
                teve_alturaIndex, teve_alturaIndex != 0 ? (teve_altura ? 1 : 0) : 0,
                0, 0,
                profundidadeIndex, profundidadeIndex != 0 ? profundidade : 0);
        Boolean teve_profundidade = entity.isTeve_profundidade();
        int teve_profundidadeIndex = teve_profundidade != null ? __ID_teve_profundidade : 0;
        Boolean teve_quanos = entity.isTeve_quanos();
        int teve_quanosIndex = teve_quanos != null ? __ID_teve_quanos : 0;
        Boolean teve_disnos = entity.isTeve_disnos();
        int teve_disnosIndex = teve_disnos != null ? __ID_teve_disnos : 0;
        Boolean teve_quaast = entity.isTeve_quaast();
        int teve_quaastIndex = teve_quaast != null ? __ID_teve_quaast : 0;
        Boolean teve_quavag = entity.isTeve_quavag();
        int teve_quavagIndex = teve_quavag != null ? __ID_teve_quavag : 0;
        Boolean teve_altprivag = entity.isTeve_altprivag();
        int teve_altprivagIndex = teve_altprivag != null ? __ID_teve_altprivag : 0;
        Double disnos = entity.getDisnos();
        int disnosIndex = disnos != null ? __ID_disnos : 0;
        // Six teve_ flags fill the three long and three int slots, and disnos takes the double
        // slot; the same 1/0/absent rule applies to each flag.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                teve_profundidadeIndex, teve_profundidadeIndex != 0 ? (teve_profundidade ? 1 : 0) : 0,
                teve_quanosIndex, teve_quanosIndex != 0 ? (teve_quanos ? 1 : 0) : 0,
                teve_disnosIndex, teve_disnosIndex != 0 ? (teve_disnos ? 1 : 0) : 0,
                teve_quaastIndex, teve_quaastIndex != 0 ? (teve_quaast ? 1 : 0) : 0,
                teve_quavagIndex, teve_quavagIndex != 0 ? (teve_quavag ? 1 : 0) : 0,
                teve_altprivagIndex, teve_altprivagIndex != 0 ? (teve_altprivag ? 1 : 0) : 0,
                0, 0,
                disnosIndex, disnosIndex != 0 ? disnos : 0);
        Boolean teve_quagravag = entity.isTeve_quagravag();
        int teve_quagravagIndex = teve_quagravag != null ? __ID_teve_quagravag : 0;
        Boolean teve_stand = entity.isTeve_stand();
        int teve_standIndex = teve_stand != null ? __ID_teve_stand : 0;
        Boolean teve_bicudo = entity.isTeve_bicudo();
        int teve_bicudoIndex = teve_bicudo != null ? __ID_teve_bicudo : 0;
        Boolean valpre = entity.isValpre();
        int valpreIndex = valpre != null ? __ID_valpre : 0;
        Boolean postam = entity.isPostam();
        int postamIndex = postam != null ? __ID_postam : 0;
        Boolean abertura = entity.isAbertura();
        int aberturaIndex = abertura != null ? __ID_abertura : 0;
        Double altprivag = entity.getAltprivag();
        int altprivagIndex = altprivag != null ? __ID_altprivag : 0;
        // valpre here is the Boolean property, not the String id_valpre sent in an earlier string
        // group; both are stored independently under their own ids.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                teve_quagravagIndex, teve_quagravagIndex != 0 ? (teve_quagravag ? 1 : 0) : 0,
                teve_standIndex, teve_standIndex != 0 ? (teve_stand ? 1 : 0) : 0,
                teve_bicudoIndex, teve_bicudoIndex != 0 ? (teve_bicudo ? 1 : 0) : 0,
                valpreIndex, valpreIndex != 0 ? (valpre ? 1 : 0) : 0,
                postamIndex, postamIndex != 0 ? (postam ? 1 : 0) : 0,
                aberturaIndex, aberturaIndex != 0 ? (abertura ? 1 : 0) : 0,
                0, 0,
                altprivagIndex, altprivagIndex != 0 ? altprivag : 0);
        Boolean teve_quabot = entity.isTeve_quabot();
        int teve_quabotIndex = teve_quabot != null ? __ID_teve_quabot : 0;
        Boolean teve_quamacpeq = entity.isTeve_quamacpeq();
        int teve_quamacpeqIndex = teve_quamacpeq != null ? __ID_teve_quamacpeq : 0;
        Boolean teve_quamacmed = entity.isTeve_quamacmed();
        int teve_quamacmedIndex = teve_quamacmed != null ? __ID_teve_quamacmed : 0;
        Boolean teve_quamacgra = entity.isTeve_quamacgra();
        int teve_quamacgraIndex = teve_quamacgra != null ? __ID_teve_quamacgra : 0;
        Boolean teve_altprino = entity.isTeve_altprino();
        int teve_altprinoIndex = teve_altprino != null ? __ID_teve_altprino : 0;
        Boolean teve_altsegno = entity.isTeve_altsegno();
        int teve_altsegnoIndex = teve_altsegno != null ? __ID_teve_altsegno : 0;
        Double latitude = entity.getLatitude();
        int latitudeIndex = latitude != null ? __ID_latitude : 0;
        // latitude is stored as a Double here, separately from latitudeString, which was already
        // sent as text.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                teve_quabotIndex, teve_quabotIndex != 0 ? (teve_quabot ? 1 : 0) : 0,
                teve_quamacpeqIndex, teve_quamacpeqIndex != 0 ? (teve_quamacpeq ? 1 : 0) : 0,
                teve_quamacmedIndex, teve_quamacmedIndex != 0 ? (teve_quamacmed ? 1 : 0) : 0,
                teve_quamacgraIndex, teve_quamacgraIndex != 0 ? (teve_quamacgra ? 1 : 0) : 0,
                teve_altprinoIndex, teve_altprinoIndex != 0 ? (teve_altprino ? 1 : 0) : 0,
                teve_altsegnoIndex, teve_altsegnoIndex != 0 ? (teve_altsegno ? 1 : 0) : 0,
                0, 0,
                latitudeIndex, latitudeIndex != 0 ? latitude : 0);
        Boolean teve_altterno = entity.isTeve_altterno();
        int teve_altternoIndex = teve_altterno != null ? __ID_teve_altterno : 0;
        Boolean teve_altquano = entity.isTeve_altquano();
        int teve_altquanoIndex = teve_altquano != null ? __ID_teve_altquano : 0;
        Boolean teve_altquino = entity.isTeve_altquino();
        int teve_altquinoIndex = teve_altquino != null ? __ID_teve_altquino : 0;
        Boolean teve_quamacposum = entity.isTeve_quamacposum();
        int teve_quamacposumIndex = teve_quamacposum != null ? __ID_teve_quamacposum : 0;
        Boolean teve_quamacposdoi = entity.isTeve_quamacposdoi();
        int teve_quamacposdoiIndex = teve_quamacposdoi != null ? __ID_teve_quamacposdoi : 0;
        Boolean teve_quamacpostre = entity.isTeve_quamacpostre();
        int teve_quamacpostreIndex = teve_quamacpostre != null ? __ID_teve_quamacpostre : 0;
        Double longitude = entity.getLongitude();
        int longitudeIndex = longitude != null ? __ID_longitude : 0;
        // longitude follows the same pattern as latitude: it is stored as a Double, separately
        // from its text copy longitudeString.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                teve_altternoIndex, teve_altternoIndex != 0 ? (teve_altterno ? 1 : 0) : 0,
                teve_altquanoIndex, teve_altquanoIndex != 0 ? (teve_altquano ? 1 : 0) : 0,
                teve_altquinoIndex, teve_altquinoIndex != 0 ? (teve_altquino ? 1 : 0) : 0,
                teve_quamacposumIndex, teve_quamacposumIndex != 0 ? (teve_quamacposum ? 1 : 0) : 0,
                teve_quamacposdoiIndex, teve_quamacposdoiIndex != 0 ? (teve_quamacposdoi ? 1 : 0) : 0,
                teve_quamacpostreIndex, teve_quamacpostreIndex != 0 ? (teve_quamacpostre ? 1 : 0) : 0,
                0, 0,
                longitudeIndex, longitudeIndex != 0 ? longitude : 0);
        Boolean teve_quamacposqua = entity.isTeve_quamacposqua();
        int teve_quamacposquaIndex = teve_quamacposqua != null ? __ID_teve_quamacposqua : 0;
        Boolean teve_quamacposcin = entity.isTeve_quamacposcin();
        int teve_quamacposcinIndex = teve_quamacposcin != null ? __ID_teve_quamacposcin : 0;
        Double altprino = entity.getAltprino();
        int altprinoIndex = altprino != null ? __ID_altprino : 0;
        Double altsegno = entity.getAltsegno();
        int altsegnoIndex = altsegno != null ? __ID_altsegno : 0;
        Double altterno = entity.getAltterno();
        int altternoIndex = altterno != null ? __ID_altterno : 0;
        // collect002033 takes two long slots, three float slots and three double slots in that
        // order. The two remaining teve_quamacpos flags use the long slots, the three float slots
        // are left as (0, 0), and three heights fill the double slots.
        collect002033(cursor, 0, 0,
                teve_quamacposquaIndex, teve_quamacposquaIndex != 0 ? (teve_quamacposqua ? 1 : 0) : 0,
                teve_quamacposcinIndex, teve_quamacposcinIndex != 0 ? (teve_quamacposcin ? 1 : 0) : 0,
                0, 0,
                0, 0,
                0, 0,
                altprinoIndex, altprinoIndex != 0 ? altprino : 0,
                altsegnoIndex, altsegnoIndex != 0 ? altsegno : 0,
                altternoIndex, altternoIndex != 0 ? altterno : 0);
        Boolean teve_quamacpod = entity.isTeve_quamacpod();
        int teve_quamacpodIndex = teve_quamacpod != null ? __ID_teve_quamacpod : 0;
        Boolean teve_quacap = entity.isTeve_quacap();
        int teve_quacapIndex = teve_quacap != null ? __ID_teve_quacap : 0;
        Boolean teve_plamet = entity.isTeve_plamet();
        int teve_plametIndex = teve_plamet != null ? __ID_teve_plamet : 0;
        Boolean teve_quamac = entity.isTeve_quamac();
        int teve_quamacIndex = teve_quamac != null ? __ID_teve_quamac : 0;
        Boolean emProcessamento = entity.getEmProcessamento();
        int emProcessamentoIndex = emProcessamento != null ? __ID_emProcessamento : 0;
        Double altquano = entity.getAltquano();
        int altquanoIndex = altquano != null ? __ID_altquano : 0;
        // Only five values fill the six long/int slots here, so the sixth int slot and the float
        // slot stay (0, 0); altquano uses the double slot.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                teve_quamacpodIndex, teve_quamacpodIndex != 0 ? (teve_quamacpod ? 1 : 0) : 0,
                teve_quacapIndex, teve_quacapIndex != 0 ? (teve_quacap ? 1 : 0) : 0,
                teve_plametIndex, teve_plametIndex != 0 ? (teve_plamet ? 1 : 0) : 0,
                teve_quamacIndex, teve_quamacIndex != 0 ? (teve_quamac ? 1 : 0) : 0,
                emProcessamentoIndex, emProcessamentoIndex != 0 ? (emProcessamento ? 1 : 0) : 0,
                0, 0,
                0, 0,
                altquanoIndex, altquanoIndex != 0 ? altquano : 0);
        Double altquino = entity.getAltquino();
        int altquinoIndex = altquino != null ? __ID_altquino : 0;
        Double plamet = entity.getPlamet();
        int plametIndex = plamet != null ? __ID_plamet : 0;
        // This closing call passes the entity's current key with PUT_FLAG_COMPLETE, so the
        // buffered values are written as one object. An idbox of 0 makes the store assign a new
        // id, for example 42, which is then stored in idbox; a later put of the same object passes
        // 42 and updates that record. Any call placed after this one would begin without a start
        // flag.
        return entity.idbox = collect002033(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                altquinoIndex, altquinoIndex != 0 ? altquino : 0,
                plametIndex, plametIndex != 0 ? plamet : 0,
                0, 0);
    }

    /**
     * Lets the store build a VisfinCursor on demand; it holds no state, so one instance can serve
     * every transaction.
     */
    static final class Factory implements CursorFactory<Visfin> {
        @Override
        public Cursor<Visfin> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each call wraps the given native cursor handle in a new Java cursor bound to that
            // transaction; the cursor is only valid while that transaction is.
            return new VisfinCursor(tx, cursor, boxStore);
        }
    }
}
