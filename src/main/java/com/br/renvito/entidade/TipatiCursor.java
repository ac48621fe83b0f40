/*
 * Writes Tipati entities into an ObjectBox store through a native cursor handle bound to one
 * transaction. The nested Factory and the constructor create that binding, getId reads an entity's
 * box id, and put serialises every property into the native record. Property ids are looked up
 * once from the Tipati_ metadata and kept in static ints that every instance shares. put must open
 * the record with PUT_FLAG_FIRST, pass the fields through a fixed chain of collect calls, and
 * close it with PUT_FLAG_COMPLETE. That last call returns the stored id, which put copies back
 * into entity.idbox.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "Tipati".
 */
public final class TipatiCursor extends Cursor<Tipati> {
    /**
     * Shared id accessor taken from the Tipati_ metadata; getId delegates to it instead of reading
     * the entity itself, so the id logic stays in one place.
     */
    private final static Tipati_.TipatiIdGetter ID_GETTER = Tipati_.__ID_GETTER;
    /**
     * Each of these statics caches the numeric property id of one Tipati field, read once when the
     * class loads. put passes them to the native collect calls on every write without touching the
     * property objects again. A value of 0 is never stored here; put uses 0 to mark a field as
     * absent.
     */
    private final static int __ID_data_modificacao = Tipati_.data_modificacao.id;
    private final static int __ID_deleted = Tipati_.deleted.id;
    private final static int __ID_atualizou = Tipati_.atualizou.id;
    private final static int __ID_inseriu = Tipati_.inseriu.id;
    private final static int __ID_id = Tipati_.id.id;
    private final static int __ID_key = Tipati_.key.id;
    private final static int __ID_descricao = Tipati_.descricao.id;
    private final static int __ID_codigo = Tipati_.codigo.id;
    private final static int __ID_ativo = Tipati_.ativo.id;
    private final static int __ID_id_empresa = Tipati_.id_empresa.id;
    private final static int __ID_id_filial = Tipati_.id_filial.id;
    private final static int __ID_id_usuario = Tipati_.id_usuario.id;
    private final static int __ID_aplagr = Tipati_.aplagr.id;
    private final static int __ID_plantio = Tipati_.plantio.id;
    private final static int __ID_colheita = Tipati_.colheita.id;
    private final static int __ID_presol = Tipati_.presol.id;
    private final static int __ID_adubacao = Tipati_.adubacao.id;
    private final static int __ID_cor = Tipati_.cor.id;
    private final static int __ID_tipati = Tipati_.tipati.id;
    private final static int __ID_id_tipati = Tipati_.id_tipati.id;
    private final static int __ID_ageant = Tipati_.ageant.id;
    private final static int __ID_agedep = Tipati_.agedep.id;
    private final static int __ID_sepvar = Tipati_.sepvar.id;
    private final static int __ID_diaant = Tipati_.diaant.id;
    private final static int __ID_diadep = Tipati_.diadep.id;
    private final static int __ID_coleta = Tipati_.coleta.id;
    private final static int __ID_velven = Tipati_.velven.id;
    private final static int __ID_umidade = Tipati_.umidade.id;
    private final static int __ID_temperatura = Tipati_.temperatura.id;
    private final static int __ID_phcal = Tipati_.phcal.id;
    private final static int __ID_pretra = Tipati_.pretra.id;
    private final static int __ID_ter_sit1 = Tipati_.ter_sit1.id;
    private final static int __ID_ter_vazao = Tipati_.ter_vazao.id;
    private final static int __ID_ter_captan = Tipati_.ter_captan.id;
    private final static int __ID_ter_hectan = Tipati_.ter_hectan.id;
    private final static int __ID_aer_sit1 = Tipati_.aer_sit1.id;
    private final static int __ID_aer_vazao = Tipati_.aer_vazao.id;
    private final static int __ID_aer_captan = Tipati_.aer_captan.id;
    private final static int __ID_aer_hectan = Tipati_.aer_hectan.id;
    private final static int __ID_ter_sit2 = Tipati_.ter_sit2.id;
    private final static int __ID_ter_vazao2 = Tipati_.ter_vazao2.id;
    private final static int __ID_ter_captan2 = Tipati_.ter_captan2.id;
    private final static int __ID_ter_hectan2 = Tipati_.ter_hectan2.id;
    private final static int __ID_aer_sit2 = Tipati_.aer_sit2.id;
    private final static int __ID_aer_vazao2 = Tipati_.aer_vazao2.id;
    private final static int __ID_aer_captan2 = Tipati_.aer_captan2.id;
    private final static int __ID_aer_hectan2 = Tipati_.aer_hectan2.id;
    private final static int __ID_ter_sit3 = Tipati_.ter_sit3.id;
    private final static int __ID_ter_vazao3 = Tipati_.ter_vazao3.id;
    private final static int __ID_ter_captan3 = Tipati_.ter_captan3.id;
    private final static int __ID_ter_hectan3 = Tipati_.ter_hectan3.id;
    private final static int __ID_aer_sit3 = Tipati_.aer_sit3.id;
    private final static int __ID_aer_vazao3 = Tipati_.aer_vazao3.id;
    private final static int __ID_aer_captan3 = Tipati_.aer_captan3.id;
    private final static int __ID_aer_hectan3 = Tipati_.aer_hectan3.id;
    private final static int __ID_id_bico_ter_vaz1 = Tipati_.id_bico_ter_vaz1.id;
    private final static int __ID_id_bico_ter_vaz2 = Tipati_.id_bico_ter_vaz2.id;
    private final static int __ID_id_bico_ter_vaz3 = Tipati_.id_bico_ter_vaz3.id;
    private final static int __ID_id_bico_aer_vaz1 = Tipati_.id_bico_aer_vaz1.id;
    private final static int __ID_id_bico_aer_vaz2 = Tipati_.id_bico_aer_vaz2.id;
    private final static int __ID_id_bico_aer_vaz3 = Tipati_.id_bico_aer_vaz3.id;
    private final static int __ID_velven_vaz2 = Tipati_.velven_vaz2.id;
    private final static int __ID_umidade_vaz2 = Tipati_.umidade_vaz2.id;
    private final static int __ID_temperatura_vaz2 = Tipati_.temperatura_vaz2.id;
    private final static int __ID_phcal_vaz2 = Tipati_.phcal_vaz2.id;
    private final static int __ID_pretra_vaz2 = Tipati_.pretra_vaz2.id;
    private final static int __ID_velven_vaz3 = Tipati_.velven_vaz3.id;
    private final static int __ID_umidade_vaz3 = Tipati_.umidade_vaz3.id;
    private final static int __ID_temperatura_vaz3 = Tipati_.temperatura_vaz3.id;
    private final static int __ID_phcal_vaz3 = Tipati_.phcal_vaz3.id;
    private final static int __ID_pretra_vaz3 = Tipati_.pretra_vaz3.id;
    private final static int __ID_exidas = Tipati_.exidas.id;
    private final static int __ID_orihecpro = Tipati_.orihecpro.id;
    private final static int __ID_quahorree = Tipati_.quahorree.id;
    private final static int __ID_ordem = Tipati_.ordem.id;

    /**
     * Ties the native cursor handle to its transaction and to the Tipati_ entity description,
     * which tells the base Cursor which entity type this handle reads and writes.
     */
    public TipatiCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Tipati_.__INSTANCE, boxStore);
    }

    /**
     * Returns the box id of an entity through the shared getter, for use by the base Cursor when
     * it needs an object's key.
     */
    @Override
    public long getId(Tipati entity) {
        return TipatiCursor.ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Tipati entity) {
        // For each nullable field, put reads the value and pairs it with its property id, or with
        // 0 when the value is null. A property id of 0 tells the collect call to skip that slot,
        // so a null field is left unset rather than written as an empty string or a zero. For
        // example, id "A" with key null gives __id = __ID_id and __id2 = 0, so only the id string
        // is sent.
        String id = entity.getId();
        int __id = id != null ? TipatiCursor.__ID_id : 0;

        String key = entity.getKey();
        int __id2 = key != null ? TipatiCursor.__ID_key : 0;

        String descricao = entity.getDescricao();
        int __id3 = descricao != null ? TipatiCursor.__ID_descricao : 0;

        String codigo = entity.getCodigo();
        int __id4 = codigo != null ? TipatiCursor.__ID_codigo : 0;

        // The first call must carry PUT_FLAG_FIRST to start a new native record. Its key argument
        // is 0 because the real key is only supplied in the closing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, key, __id3, descricao, __id4, codigo);

        String id_empresa = entity.getId_empresa();
        int __id5 = id_empresa != null ? TipatiCursor.__ID_id_empresa : 0;

        String id_filial = entity.getId_filial();
        int __id6 = id_filial != null ? TipatiCursor.__ID_id_filial : 0;

        String id_usuario = entity.getId_usuario();
        int __id7 = id_usuario != null ? TipatiCursor.__ID_id_usuario : 0;

        String cor = entity.getCor();
        int __id8 = cor != null ? TipatiCursor.__ID_cor : 0;

        // Middle batches pass flags 0 and key 0; they only add properties to the record started
        // above, and each batch carries up to four strings.
        collect400000(cursor, 0, 0, __id5, id_empresa, __id6, id_filial, __id7, id_usuario, __id8, cor);

        String tipati = entity.getTipati();
        int __id9 = tipati != null ? TipatiCursor.__ID_tipati : 0;

        String id_tipati = entity.getId_tipati();
        int __id10 = id_tipati != null ? TipatiCursor.__ID_id_tipati : 0;

        String ter_sit1 = entity.getTer_sit1();
        int __id11 = ter_sit1 != null ? TipatiCursor.__ID_ter_sit1 : 0;

        String aer_sit1 = entity.getAer_sit1();
        int __id12 = aer_sit1 != null ? TipatiCursor.__ID_aer_sit1 : 0;

        // Same four-string batch pattern; the order of batches only groups slots and does not
        // change which property a value lands in, since each value travels with its own id.
        collect400000(cursor, 0, 0, __id9, tipati, __id10, id_tipati, __id11, ter_sit1, __id12, aer_sit1);

        String ter_sit2 = entity.getTer_sit2();
        int __id13 = ter_sit2 != null ? TipatiCursor.__ID_ter_sit2 : 0;

        String aer_sit2 = entity.getAer_sit2();
        int __id14 = aer_sit2 != null ? TipatiCursor.__ID_aer_sit2 : 0;

        String ter_sit3 = entity.getTer_sit3();
        int __id15 = ter_sit3 != null ? TipatiCursor.__ID_ter_sit3 : 0;

        String aer_sit3 = entity.getAer_sit3();
        int __id16 = aer_sit3 != null ? TipatiCursor.__ID_aer_sit3 : 0;

        collect400000(cursor, 0, 0, __id13, ter_sit2, __id14, aer_sit2, __id15, ter_sit3, __id16, aer_sit3);

        String id_bico_ter_vaz1 = entity.getId_bico_ter_vaz1();
        int __id17 = id_bico_ter_vaz1 != null ? TipatiCursor.__ID_id_bico_ter_vaz1 : 0;

        String id_bico_ter_vaz2 = entity.getId_bico_ter_vaz2();
        int __id18 = id_bico_ter_vaz2 != null ? TipatiCursor.__ID_id_bico_ter_vaz2 : 0;

        String id_bico_ter_vaz3 = entity.getId_bico_ter_vaz3();
        int __id19 = id_bico_ter_vaz3 != null ? TipatiCursor.__ID_id_bico_ter_vaz3 : 0;

        String id_bico_aer_vaz1 = entity.getId_bico_aer_vaz1();
        int __id20 = id_bico_aer_vaz1 != null ? TipatiCursor.__ID_id_bico_aer_vaz1 : 0;

        // Last all-string batch; the remaining strings move into the mixed call below.
        collect400000(cursor, 0, 0, __id17, id_bico_ter_vaz1, __id18, id_bico_ter_vaz2, __id19, id_bico_ter_vaz3, __id20, id_bico_aer_vaz1);

        String id_bico_aer_vaz2 = entity.getId_bico_aer_vaz2();
        int __id21 = id_bico_aer_vaz2 != null ? TipatiCursor.__ID_id_bico_aer_vaz2 : 0;

        String id_bico_aer_vaz3 = entity.getId_bico_aer_vaz3();
        int __id22 = id_bico_aer_vaz3 != null ? TipatiCursor.__ID_id_bico_aer_vaz3 : 0;

        String orihecpro = entity.getOrihecpro();
        int __id23 = orihecpro != null ? TipatiCursor.__ID_orihecpro : 0;

        // Boxed Integer values may be null, so each one gets the same id-or-0 treatment as the
        // strings.
        Integer diaant = entity.getDiaant();
        int __id24 = diaant != null ? TipatiCursor.__ID_diaant : 0;

        Integer diadep = entity.getDiadep();
        int __id25 = diadep != null ? TipatiCursor.__ID_diadep : 0;

        // A Boolean can be true, false or null. For TRUE put sends __ID_deleted with value 1, for
        // FALSE __ID_deleted with value 0, and for null id 0, so nothing is stored at all.
        Boolean deleted = entity.isDeleted();
        int __id26 = deleted != null ? TipatiCursor.__ID_deleted : 0;

        Double velven = entity.getVelven();
        int __id27 = velven != null ? TipatiCursor.__ID_velven : 0;

        // This mixed call carries three strings, then a byte-array slot with id 0 and null, so it
        // is skipped, then the numeric and boolean values. data_modificacao, quahorree and ordem
        // are passed with their ids on every put, with no null check. Each nullable value is
        // tested through its id first (__id24 != 0 ? diaant : 0, __id26 != 0 && deleted), so a
        // null wrapper is never unboxed, which would throw a NullPointerException.
        collect313311(cursor, 0, 0, __id21, id_bico_aer_vaz2, __id22, id_bico_aer_vaz3, __id23, orihecpro, 0, null, TipatiCursor.__ID_data_modificacao, entity.getData_modificacao(), __id24, __id24 != 0 ? diaant : 0, __id25, __id25 != 0 ? diadep : 0, TipatiCursor.__ID_quahorree, entity.getQuahorree(), TipatiCursor.__ID_ordem, entity.getOrdem(), __id26, __id26 != 0 && deleted ? 1 : 0, 0, 0, __id27, __id27 != 0 ? velven : 0);

        Boolean atualizou = entity.isAtualizou();
        int __id29 = atualizou != null ? TipatiCursor.__ID_atualizou : 0;

        Boolean inseriu = entity.isInseriu();
        int __id30 = inseriu != null ? TipatiCursor.__ID_inseriu : 0;

        Double umidade = entity.getUmidade();
        int __id31 = umidade != null ? TipatiCursor.__ID_umidade : 0;

        Double temperatura = entity.getTemperatura();
        int __id32 = temperatura != null ? TipatiCursor.__ID_temperatura : 0;

        Double phcal = entity.getPhcal();
        int __id33 = phcal != null ? TipatiCursor.__ID_phcal : 0;

        // Each collect002033 call here takes two boolean flags stored as 1 or 0, then three slots
        // passed as 0, 0 and so skipped, then three doubles. A double slot with id 0 still needs a
        // value argument, so 0 is passed and ignored. For example, umidade null gives __id31 = 0
        // and the 0 that follows is not written.
        collect002033(cursor, 0, 0, __id29, __id29 != 0 && atualizou ? 1 : 0, __id30, __id30 != 0 && inseriu ? 1 : 0, 0, 0, 0, 0, 0, 0, __id31, __id31 != 0 ? umidade.doubleValue() : 0, __id32, __id32 != 0 ? temperatura.doubleValue() : 0, __id33, __id33 != 0 ? phcal.doubleValue() : 0);

        Boolean ativo = entity.isAtivo();
        int __id34 = ativo != null ? TipatiCursor.__ID_ativo : 0;

        Boolean aplagr = entity.isAplagr();
        int __id35 = aplagr != null ? TipatiCursor.__ID_aplagr : 0;

        Double pretra = entity.getPretra();
        int __id36 = pretra != null ? TipatiCursor.__ID_pretra : 0;

        Double ter_vazao = entity.getTer_vazao();
        int __id37 = ter_vazao != null ? TipatiCursor.__ID_ter_vazao : 0;

        Double ter_captan = entity.getTer_captan();
        int __id38 = ter_captan != null ? TipatiCursor.__ID_ter_captan : 0;

        // Same layout: two Boolean flags, three unused slots, then three Double values, each
        // guarded by its own id.
        collect002033(cursor, 0, 0, __id34, __id34 != 0 && ativo ? 1 : 0, __id35, __id35 != 0 && aplagr ? 1 : 0, 0, 0, 0, 0, 0, 0, __id36, __id36 != 0 ? pretra.doubleValue() : 0, __id37, __id37 != 0 ? ter_vazao.doubleValue() : 0, __id38, __id38 != 0 ? ter_captan.doubleValue() : 0);

        Boolean plantio = entity.isPlantio();
        int __id39 = plantio != null ? TipatiCursor.__ID_plantio : 0;

        Boolean colheita = entity.isColheita();
        int __id40 = colheita != null ? TipatiCursor.__ID_colheita : 0;

        Double ter_hectan = entity.getTer_hectan();
        int __id41 = ter_hectan != null ? TipatiCursor.__ID_ter_hectan : 0;

        Double aer_vazao = entity.getAer_vazao();
        int __id42 = aer_vazao != null ? TipatiCursor.__ID_aer_vazao : 0;

        Double aer_captan = entity.getAer_captan();
        int __id43 = aer_captan != null ? TipatiCursor.__ID_aer_captan : 0;

        // Continues the flag-plus-three-doubles pattern; pairing each boolean with the doubles
        // keeps the number of native calls down while filling every slot.
        collect002033(cursor, 0, 0, __id39, __id39 != 0 && plantio ? 1 : 0, __id40, __id40 != 0 && colheita ? 1 : 0, 0, 0, 0, 0, 0, 0, __id41, __id41 != 0 ? ter_hectan.doubleValue() : 0, __id42, __id42 != 0 ? aer_vazao.doubleValue() : 0, __id43, __id43 != 0 ? aer_captan.doubleValue() : 0);

        Boolean presol = entity.isPresol();
        int __id44 = presol != null ? TipatiCursor.__ID_presol : 0;

        Boolean adubacao = entity.isAdubacao();
        int __id45 = adubacao != null ? TipatiCursor.__ID_adubacao : 0;

        Double aer_hectan = entity.getAer_hectan();
        int __id46 = aer_hectan != null ? TipatiCursor.__ID_aer_hectan : 0;

        Double ter_vazao2 = entity.getTer_vazao2();
        int __id47 = ter_vazao2 != null ? TipatiCursor.__ID_ter_vazao2 : 0;

        Double ter_captan2 = entity.getTer_captan2();
        int __id48 = ter_captan2 != null ? TipatiCursor.__ID_ter_captan2 : 0;

        // Same pattern for presol and adubacao plus three more doubles.
        collect002033(cursor, 0, 0, __id44, __id44 != 0 && presol ? 1 : 0, __id45, __id45 != 0 && adubacao ? 1 : 0, 0, 0, 0, 0, 0, 0, __id46, __id46 != 0 ? aer_hectan.doubleValue() : 0, __id47, __id47 != 0 ? ter_vazao2.doubleValue() : 0, __id48, __id48 != 0 ? ter_captan2.doubleValue() : 0);

        Boolean ageant = entity.isAgeant();
        int __id49 = ageant != null ? TipatiCursor.__ID_ageant : 0;

        Boolean agedep = entity.isAgedep();
        int __id50 = agedep != null ? TipatiCursor.__ID_agedep : 0;

        Double ter_hectan2 = entity.getTer_hectan2();
        int __id51 = ter_hectan2 != null ? TipatiCursor.__ID_ter_hectan2 : 0;

        Double aer_vazao2 = entity.getAer_vazao2();
        int __id52 = aer_vazao2 != null ? TipatiCursor.__ID_aer_vazao2 : 0;

        Double aer_captan2 = entity.getAer_captan2();
        int __id53 = aer_captan2 != null ? TipatiCursor.__ID_aer_captan2 : 0;

        // Same pattern for ageant and agedep plus three more doubles.
        collect002033(cursor, 0, 0, __id49, __id49 != 0 && ageant ? 1 : 0, __id50, __id50 != 0 && agedep ? 1 : 0, 0, 0, 0, 0, 0, 0, __id51, __id51 != 0 ? ter_hectan2.doubleValue() : 0, __id52, __id52 != 0 ? aer_vazao2.doubleValue() : 0, __id53, __id53 != 0 ? aer_captan2.doubleValue() : 0);

        Boolean sepvar = entity.isSepvar();
        int __id54 = sepvar != null ? TipatiCursor.__ID_sepvar : 0;

        Boolean coleta = entity.isColeta();
        int __id55 = coleta != null ? TipatiCursor.__ID_coleta : 0;

        Double aer_hectan2 = entity.getAer_hectan2();
        int __id56 = aer_hectan2 != null ? TipatiCursor.__ID_aer_hectan2 : 0;

        Double ter_vazao3 = entity.getTer_vazao3();
        int __id57 = ter_vazao3 != null ? TipatiCursor.__ID_ter_vazao3 : 0;

        Double ter_captan3 = entity.getTer_captan3();
        int __id58 = ter_captan3 != null ? TipatiCursor.__ID_ter_captan3 : 0;

        // Same pattern for sepvar and coleta plus three more doubles.
        collect002033(cursor, 0, 0, __id54, __id54 != 0 && sepvar ? 1 : 0, __id55, __id55 != 0 && coleta ? 1 : 0, 0, 0, 0, 0, 0, 0, __id56, __id56 != 0 ? aer_hectan2.doubleValue() : 0, __id57, __id57 != 0 ? ter_vazao3.doubleValue() : 0, __id58, __id58 != 0 ? ter_captan3.doubleValue() : 0);

        Double ter_hectan3 = entity.getTer_hectan3();
        int __id59 = ter_hectan3 != null ? TipatiCursor.__ID_ter_hectan3 : 0;

        Double aer_vazao3 = entity.getAer_vazao3();
        int __id60 = aer_vazao3 != null ? TipatiCursor.__ID_aer_vazao3 : 0;

        Double aer_captan3 = entity.getAer_captan3();
        int __id61 = aer_captan3 != null ? TipatiCursor.__ID_aer_captan3 : 0;

        // exidas is written with its id on every put, with no null check, and only its truth value
        // is mapped to 1 or 0. The second flag slot is left unused with id 0.
        collect002033(cursor, 0, 0, TipatiCursor.__ID_exidas, entity.isExidas() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, __id59, __id59 != 0 ? ter_hectan3.doubleValue() : 0, __id60, __id60 != 0 ? aer_vazao3.doubleValue() : 0, __id61, __id61 != 0 ? aer_captan3.doubleValue() : 0);

        Double aer_hectan3 = entity.getAer_hectan3();
        int __id62 = aer_hectan3 != null ? TipatiCursor.__ID_aer_hectan3 : 0;

        Double velven_vaz2 = entity.getVelven_vaz2();
        int __id63 = velven_vaz2 != null ? TipatiCursor.__ID_velven_vaz2 : 0;

        Double umidade_vaz2 = entity.getUmidade_vaz2();
        int __id64 = umidade_vaz2 != null ? TipatiCursor.__ID_umidade_vaz2 : 0;

        // Once the boolean fields are used up, the flag slots are passed as 0, 0 and only the
        // three double slots carry data.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id62, __id62 != 0 ? aer_hectan3.doubleValue() : 0, __id63, __id63 != 0 ? velven_vaz2.doubleValue() : 0, __id64, __id64 != 0 ? umidade_vaz2.doubleValue() : 0);

        Double temperatura_vaz2 = entity.getTemperatura_vaz2();
        int __id65 = temperatura_vaz2 != null ? TipatiCursor.__ID_temperatura_vaz2 : 0;

        Double phcal_vaz2 = entity.getPhcal_vaz2();
        int __id66 = phcal_vaz2 != null ? TipatiCursor.__ID_phcal_vaz2 : 0;

        Double pretra_vaz2 = entity.getPretra_vaz2();
        int __id67 = pretra_vaz2 != null ? TipatiCursor.__ID_pretra_vaz2 : 0;

        // Same double-only batch for the second set of values suffixed _vaz2.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id65, __id65 != 0 ? temperatura_vaz2.doubleValue() : 0, __id66, __id66 != 0 ? phcal_vaz2.doubleValue() : 0, __id67, __id67 != 0 ? pretra_vaz2.doubleValue() : 0);

        Double velven_vaz3 = entity.getVelven_vaz3();
        int __id68 = velven_vaz3 != null ? TipatiCursor.__ID_velven_vaz3 : 0;

        Double umidade_vaz3 = entity.getUmidade_vaz3();
        int __id69 = umidade_vaz3 != null ? TipatiCursor.__ID_umidade_vaz3 : 0;

        Double temperatura_vaz3 = entity.getTemperatura_vaz3();
        int __id70 = temperatura_vaz3 != null ? TipatiCursor.__ID_temperatura_vaz3 : 0;

        // Same double-only batch, starting the values suffixed _vaz3.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id68, __id68 != 0 ? velven_vaz3.doubleValue() : 0, __id69, __id69 != 0 ? umidade_vaz3.doubleValue() : 0, __id70, __id70 != 0 ? temperatura_vaz3.doubleValue() : 0);

        Double phcal_vaz3 = entity.getPhcal_vaz3();
        int __id71 = phcal_vaz3 != null ? TipatiCursor.__ID_phcal_vaz3 : 0;

        Double pretra_vaz3 = entity.getPretra_vaz3();
        int __id72 = pretra_vaz3 != null ? TipatiCursor.__ID_pretra_vaz3 : 0;

        // The closing call must carry PUT_FLAG_COMPLETE and entity.idbox as the key; it commits
        // the collected record and returns its id. An idbox of 0 makes the store assign a new id;
        // a non-zero idbox stores the record under that id. Only two double slots are left to fill
        // here, so the third is passed as 0, 0. The Doubles are unboxed automatically after their
        // id check, with the same effect as doubleValue().
        long insertedId = collect002033(cursor, entity.idbox, PUT_FLAG_COMPLETE, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id71, __id71 != 0 ? phcal_vaz3 : 0, __id72, __id72 != 0 ? pretra_vaz3 : 0, 0, 0);

        // Writing the returned id back means a later put of the same entity uses that id as its
        // key instead of inserting again.
        entity.idbox = insertedId;
        return insertedId;
    }

    /**
     * Creates TipatiCursor instances for the store; the base library calls it with a transaction
     * and a native handle when a cursor for Tipati is needed.
     */
    static final class Factory implements CursorFactory<Tipati> {
        @Override
        public Cursor<Tipati> createCursor(Transaction tx, long cursor,
                                           BoxStore boxStore) {
            // Each call returns a new cursor bound to the given transaction; a cursor must not
            // outlive that transaction's handle.
            return new TipatiCursor(tx, cursor, boxStore);
        }
    }
}
