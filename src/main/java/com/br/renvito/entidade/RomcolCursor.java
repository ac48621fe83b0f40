/*
 * Maps Romcol entities onto an ObjectBox native cursor so they can be stored and looked up by key.
 * The static fields read each property's numeric id from the Romcol_ metadata once, when the class
 * initializes. put reads every getter, pairs each value with its property id, and streams the
 * pairs to native code through a fixed chain of collect calls, each with a set mix of string,
 * byte-array, long, int, float and double slots. The chain opens with the PUT_FLAG_FIRST call and
 * ends with the call that passes the entity key; that call's result is written back into idbox.
 * The nested Factory lets the store build this cursor for a given transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor used to access Romcol instances.
 */
public final class RomcolCursor extends Cursor<Romcol> {
    // Used for convenient access to the ID.
    private final static Romcol_.RomcolIdGetter ID_GETTER = Romcol_.__ID_GETTER;

    // Property IDs for convenient access
    private final static int __ID_data_modificacao = Romcol_.data_modificacao.id;
    /**
     * put passes these cached ids, or 0 when a value is null, so the native side knows which
     * column each value belongs to. Looking them up here means put never reads the Romcol_
     * metadata itself.
     */
    private final static int __ID_dataLong = Romcol_.dataLong.id;
    private final static int __ID_dataLong_alt = Romcol_.dataLong_alt.id;
    private final static int __ID_datapesbruLong = Romcol_.datapesbruLong.id;
    private final static int __ID_datapestarLong = Romcol_.datapestarLong.id;
    /**
     * The hour, minute and second ids come in four triples: plain, _alt, pesbru and pestar. put
     * writes the plain triple through int slots and the other three triples through long slots.
     */
    private final static int __ID_hora = Romcol_.hora.id;
    private final static int __ID_minuto = Romcol_.minuto.id;
    private final static int __ID_segundo = Romcol_.segundo.id;
    private final static int __ID_hora_alt = Romcol_.hora_alt.id;
    private final static int __ID_minuto_alt = Romcol_.minuto_alt.id;
    private final static int __ID_segundo_alt = Romcol_.segundo_alt.id;
    private final static int __ID_horapesbru = Romcol_.horapesbru.id;
    private final static int __ID_minutopesbru = Romcol_.minutopesbru.id;
    private final static int __ID_segundopesbru = Romcol_.segundopesbru.id;
    private final static int __ID_horapestar = Romcol_.horapestar.id;
    private final static int __ID_minutopestar = Romcol_.minutopestar.id;
    private final static int __ID_segundopestar = Romcol_.segundopestar.id;
    /**
     * The id column is a nullable String property written like any other string. It is separate
     * from the long box key that put returns and stores in idbox.
     */
    private final static int __ID_id = Romcol_.id.id;
    private final static int __ID_id_filial = Romcol_.id_filial.id;
    private final static int __ID_id_empresa = Romcol_.id_empresa.id;
    private final static int __ID_id_locest = Romcol_.id_locest.id;
    private final static int __ID_id_produto = Romcol_.id_produto.id;
    private final static int __ID_numaut = Romcol_.numaut.id;
    private final static int __ID_id_safxqua = Romcol_.id_safxqua.id;
    private final static int __ID_id_safra = Romcol_.id_safra.id;
    private final static int __ID_id_safxparxcol = Romcol_.id_safxparxcol.id;
    private final static int __ID_tipo = Romcol_.tipo.id;
    private final static int __ID_id_contrato = Romcol_.id_contrato.id;
    private final static int __ID_id_quadra = Romcol_.id_quadra.id;
    private final static int __ID_id_variedade = Romcol_.id_variedade.id;
    private final static int __ID_id_cultura = Romcol_.id_cultura.id;
    private final static int __ID_id_safxquaxvar = Romcol_.id_safxquaxvar.id;
    private final static int __ID_id_equipamento = Romcol_.id_equipamento.id;
    private final static int __ID_id_usuario = Romcol_.id_usuario.id;
    private final static int __ID_id_entidade = Romcol_.id_entidade.id;
    private final static int __ID_motorista = Romcol_.motorista.id;
    private final static int __ID_id_equipe = Romcol_.id_equipe.id;
    private final static int __ID_numero = Romcol_.numero.id;
    private final static int __ID_notfis = Romcol_.notfis.id;
    /**
     * put reads pesbru, pestar and pesliq as nullable Doubles, and likewise the per, des, cla and
     * deskg columns below. A null Double keeps its id at 0, so that column is skipped.
     */
    private final static int __ID_pesbru = Romcol_.pesbru.id;
    private final static int __ID_pestar = Romcol_.pestar.id;
    private final static int __ID_pesliq = Romcol_.pesliq.id;
    private final static int __ID_id_despad_umidade = Romcol_.id_despad_umidade.id;
    private final static int __ID_id_despaddet_umidade = Romcol_.id_despaddet_umidade.id;
    private final static int __ID_umiper = Romcol_.umiper.id;
    private final static int __ID_umides = Romcol_.umides.id;
    private final static int __ID_umicla = Romcol_.umicla.id;
    private final static int __ID_umideskg = Romcol_.umideskg.id;
    private final static int __ID_id_despad_impureza = Romcol_.id_despad_impureza.id;
    private final static int __ID_id_despaddet_impureza = Romcol_.id_despaddet_impureza.id;
    private final static int __ID_impper = Romcol_.impper.id;
    private final static int __ID_impdes = Romcol_.impdes.id;
    private final static int __ID_impcla = Romcol_.impcla.id;
    private final static int __ID_impdeskg = Romcol_.impdeskg.id;
    private final static int __ID_id_despad_avariado = Romcol_.id_despad_avariado.id;
    private final static int __ID_id_despaddet_avariado = Romcol_.id_despaddet_avariado.id;
    private final static int __ID_avaper = Romcol_.avaper.id;
    private final static int __ID_avades = Romcol_.avades.id;
    private final static int __ID_avacla = Romcol_.avacla.id;
    private final static int __ID_avadeskg = Romcol_.avadeskg.id;
    private final static int __ID_id_despad_ardido = Romcol_.id_despad_ardido.id;
    private final static int __ID_id_despaddet_ardido = Romcol_.id_despaddet_ardido.id;
    private final static int __ID_ardper = Romcol_.ardper.id;
    private final static int __ID_arddes = Romcol_.arddes.id;
    private final static int __ID_ardcla = Romcol_.ardcla.id;
    private final static int __ID_arddeskg = Romcol_.arddeskg.id;
    private final static int __ID_id_despad_quebrado = Romcol_.id_despad_quebrado.id;
    private final static int __ID_id_despaddet_quebrado = Romcol_.id_despaddet_quebrado.id;
    private final static int __ID_queper = Romcol_.queper.id;
    private final static int __ID_quedes = Romcol_.quedes.id;
    private final static int __ID_quecla = Romcol_.quecla.id;
    private final static int __ID_quedeskg = Romcol_.quedeskg.id;
    private final static int __ID_id_despad_armazenagem = Romcol_.id_despad_armazenagem.id;
    private final static int __ID_id_despaddet_armazenagem = Romcol_.id_despaddet_armazenagem.id;
    private final static int __ID_armper = Romcol_.armper.id;
    private final static int __ID_armdes = Romcol_.armdes.id;
    private final static int __ID_armcla = Romcol_.armcla.id;
    private final static int __ID_armdeskg = Romcol_.armdeskg.id;
    private final static int __ID_totdes = Romcol_.totdes.id;
    private final static int __ID_totliq = Romcol_.totliq.id;
    private final static int __ID_observacao = Romcol_.observacao.id;
    /**
     * data, data_alt, datapesbru and datapestar are Date values that put writes as epoch
     * milliseconds. Their String and Long companion columns are separate properties, each written
     * from its own getter.
     */
    private final static int __ID_data = Romcol_.data.id;
    private final static int __ID_dataString = Romcol_.dataString.id;
    private final static int __ID_id_usuario_alt = Romcol_.id_usuario_alt.id;
    private final static int __ID_data_alt = Romcol_.data_alt.id;
    private final static int __ID_dataString_alt = Romcol_.dataString_alt.id;
    private final static int __ID_id_usuario_pesbru = Romcol_.id_usuario_pesbru.id;
    private final static int __ID_datapesbru = Romcol_.datapesbru.id;
    private final static int __ID_datapesbruString = Romcol_.datapesbruString.id;
    private final static int __ID_id_usuario_pestar = Romcol_.id_usuario_pestar.id;
    private final static int __ID_datapestar = Romcol_.datapestar.id;
    private final static int __ID_datapestarString = Romcol_.datapestarString.id;

    /**
     * The id_ref_* columns are nullable Strings. put sends id_ref_vei and id_ref_mot in the last
     * four-string call, and id_ref_locest and id_ref_pro in the string slots of the first
     * collect313311.
     */
    private final static int __ID_id_ref_vei = Romcol_.id_ref_vei.id;
    private final static int __ID_id_ref_mot = Romcol_.id_ref_mot.id;
    private final static int __ID_id_ref_locest = Romcol_.id_ref_locest.id;
    private final static int __ID_id_ref_pro = Romcol_.id_ref_pro.id;

    private final static int __ID_id_referencia = Romcol_.id_referencia.id;
    /**
     * emProcessamento, deleted, atualizou, inseriu and phone are read as nullable Booleans. put
     * stores each one in a long slot as 1 or 0, and skips it when null.
     */
    private final static int __ID_emProcessamento = Romcol_.emProcessamento.id;
    private final static int __ID_deleted = Romcol_.deleted.id;
    private final static int __ID_atualizou = Romcol_.atualizou.id;
    private final static int __ID_inseriu = Romcol_.inseriu.id;
    private final static int __ID_phone = Romcol_.phone.id;

    /**
     * Gives the store a way to build a RomcolCursor from a transaction, a native cursor handle and
     * the owning BoxStore.
     */
    static final class Factory implements CursorFactory<Romcol> {
        @Override
        public Cursor<Romcol> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RomcolCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Hands the base cursor the transaction, the native handle and Romcol_.__INSTANCE, the entity
     * info for Romcol.
     */
    public RomcolCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Romcol_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Romcol entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Romcol entity) {
        // Each nullable getter result decides its id. A non-null value keeps the cached property
        // id, while null gives 0, which tells the collect call to ignore that slot. The column is
        // then left unset instead of being written as an empty value.
        String __str = entity.getId();
        int __id1 = __str != null ? __ID_id : 0;
        String __str2 = entity.getId_filial();
        int __id2 = __str2 != null ? __ID_id_filial : 0;
        String __str3 = entity.getId_empresa();
        int __id3 = __str3 != null ? __ID_id_empresa : 0;
        String __str4 = entity.getId_locest();
        int __id4 = __str4 != null ? __ID_id_locest : 0;
        // Only this call carries PUT_FLAG_FIRST, and it opens the record. Every later call except
        // the last passes key 0 and flags 0, so it only adds properties to the record already
        // begun.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, __str, __id2, __str2, __id3, __str3, __id4, __str4);
        String __str5 = entity.getId_produto();
        int __id5 = __str5 != null ? __ID_id_produto : 0;
        String __str6 = entity.getNumaut();
        int __id6 = __str6 != null ? __ID_numaut : 0;
        String __str7 = entity.getId_safxqua();
        int __id7 = __str7 != null ? __ID_id_safxqua : 0;
        String __str8 = entity.getId_safra();
        int __id8 = __str8 != null ? __ID_id_safra : 0;
        // Strings go four per call. The 47 string properties fill eleven four-slot calls with
        // __str1 to __str44, and __str45 to __str47 go into the three string slots of the first
        // collect313311.
        collect400000(cursor, 0, 0, __id5, __str5, __id6, __str6, __id7, __str7, __id8, __str8);
        String __str9 = entity.getId_safxparxcol();
        int __id9 = __str9 != null ? __ID_id_safxparxcol : 0;
        String __str10 = entity.getTipo();
        int __id10 = __str10 != null ? __ID_tipo : 0;
        String __str11 = entity.getId_contrato();
        int __id11 = __str11 != null ? __ID_id_contrato : 0;
        String __str12 = entity.getId_quadra();
        int __id12 = __str12 != null ? __ID_id_quadra : 0;
        collect400000(cursor, 0, 0, __id9, __str9, __id10, __str10, __id11, __str11, __id12, __str12);
        String __str13 = entity.getId_variedade();
        int __id13 = __str13 != null ? __ID_id_variedade : 0;
        String __str14 = entity.getId_cultura();
        int __id14 = __str14 != null ? __ID_id_cultura : 0;
        String __str15 = entity.getId_safxquaxvar();
        int __id15 = __str15 != null ? __ID_id_safxquaxvar : 0;
        String __str16 = entity.getId_equipamento();
        int __id16 = __str16 != null ? __ID_id_equipamento : 0;
        collect400000(cursor, 0, 0, __id13, __str13, __id14, __str14, __id15, __str15, __id16, __str16);
        String __str17 = entity.getId_usuario();
        int __id17 = __str17 != null ? __ID_id_usuario : 0;
        String __str18 = entity.getId_entidade();
        int __id18 = __str18 != null ? __ID_id_entidade : 0;
        String __str19 = entity.getMotorista();
        int __id19 = __str19 != null ? __ID_motorista : 0;
        String __str20 = entity.getId_equipe();
        int __id20 = __str20 != null ? __ID_id_equipe : 0;
        collect400000(cursor, 0, 0, __id17, __str17, __id18, __str18, __id19, __str19, __id20, __str20);
        String __str21 = entity.getNumero();
        int __id21 = __str21 != null ? __ID_numero : 0;
        String __str22 = entity.getNotfis();
        int __id22 = __str22 != null ? __ID_notfis : 0;
        String __str23 = entity.getId_despad_umidade();
        int __id23 = __str23 != null ? __ID_id_despad_umidade : 0;
        String __str24 = entity.getId_despaddet_umidade();
        int __id24 = __str24 != null ? __ID_id_despaddet_umidade : 0;
        collect400000(cursor, 0, 0, __id21, __str21, __id22, __str22, __id23, __str23, __id24, __str24);
        String __str25 = entity.getId_despad_impureza();
        int __id25 = __str25 != null ? __ID_id_despad_impureza : 0;
        String __str26 = entity.getId_despaddet_impureza();
        int __id26 = __str26 != null ? __ID_id_despaddet_impureza : 0;
        String __str27 = entity.getId_despad_avariado();
        int __id27 = __str27 != null ? __ID_id_despad_avariado : 0;
        String __str28 = entity.getId_despaddet_avariado();
        int __id28 = __str28 != null ? __ID_id_despaddet_avariado : 0;
        collect400000(cursor, 0, 0, __id25, __str25, __id26, __str26, __id27, __str27, __id28, __str28);
        String __str29 = entity.getId_despad_ardido();
        int __id29 = __str29 != null ? __ID_id_despad_ardido : 0;
        String __str30 = entity.getId_despaddet_ardido();
        int __id30 = __str30 != null ? __ID_id_despaddet_ardido : 0;
        String __str31 = entity.getId_despad_quebrado();
        int __id31 = __str31 != null ? __ID_id_despad_quebrado : 0;
        String __str32 = entity.getId_despaddet_quebrado();
        int __id32 = __str32 != null ? __ID_id_despaddet_quebrado : 0;
        collect400000(cursor, 0, 0, __id29, __str29, __id30, __str30, __id31, __str31, __id32, __str32);
        String __str33 = entity.getId_despad_armazenagem();
        int __id33 = __str33 != null ? __ID_id_despad_armazenagem : 0;
        String __str34 = entity.getId_despaddet_armazenagem();
        int __id34 = __str34 != null ? __ID_id_despaddet_armazenagem : 0;
        String __str35 = entity.getObservacao();
        int __id35 = __str35 != null ? __ID_observacao : 0;
        String __str36 = entity.getDataString();
        int __id36 = __str36 != null ? __ID_dataString : 0;
        collect400000(cursor, 0, 0, __id33, __str33, __id34, __str34, __id35, __str35, __id36, __str36);
        // Variables are declared out of column order; what matters is that each id is paired with
        // its own value in the call.
        String __str37 = entity.getId_usuario_alt();
        int __id37 = __str37 != null ? __ID_id_usuario_alt : 0;

        String __str38 = entity.getDataString_alt();
        int __id38 = __str38 != null ? __ID_dataString_alt : 0;
        String __str39 = entity.getId_usuario_pesbru();
        int __id39 = __str39 != null ? __ID_id_usuario_pesbru : 0;
        String __str40 = entity.getDatapesbruString();
        int __id40 = __str40 != null ? __ID_datapesbruString : 0;
        collect400000(cursor, 0, 0, __id37, __str37, __id38, __str38, __id39, __str39, __id40, __str40);
        String __str41 = entity.getId_usuario_pestar();
        int __id41 = __str41 != null ? __ID_id_usuario_pestar : 0;
        String __str42 = entity.getDatapestarString();
        int __id42 = __str42 != null ? __ID_datapestarString : 0;

        String __str43 = entity.getId_ref_vei();
        int __id43 = __str43 != null ? __ID_id_ref_vei : 0;


        String __str44 = entity.getId_ref_mot();
        int __id44 = __str44 != null ? __ID_id_ref_mot : 0;
        collect400000(cursor, 0, 0, __id41, __str41, __id42, __str42, __id43, __str43, __id44, __str44);

        // These last three strings take the three string slots of the collect313311 below,
        // together with the non-string values gathered next.
        String __str45 = entity.getId_ref_locest();
        int __id45 = __str45 != null ? __ID_id_ref_locest : 0;
        String __str46 = entity.getId_ref_pro();
        int __id46 = __str46 != null ? __ID_id_ref_pro : 0;
        String __str47 = entity.getId_referencia();
        int __id47 = __str47 != null ? __ID_id_referencia : 0;

        // pesbru needs a double slot, so it travels in the single double slot of the collect313311
        // that follows.
        Double __double = entity.getPesbru();
        int __id48 = __double != null ? __ID_pesbru : 0;
        // These long and int values are taken without a null check, so their ids are never 0. A
        // zero value is still written as zero rather than left unset.
        long __value49 = entity.getData_modificacao();
        int __id49 = __ID_data_modificacao;
        long __value50 = entity.getDataLong();
        int __id50 = __ID_dataLong;
        long __value51 = entity.getDataLong_alt();
        int __id51 = __ID_dataLong_alt;
        int __value52 = entity.getHora();
        int __id52 = __ID_hora;
        int __value53 = entity.getMinuto();
        int __id53 = __ID_minuto;
        int __value54 = entity.getSegundo();
        int __id54 = __ID_segundo;
        // No float property exists, so this value only fills the float slot, whose id is passed as
        // 0.
        float __value55 = 0;
        // The byte-array slot is passed as id 0 with null. The ternary on __id48 keeps a null
        // pesbru from being unboxed, which would throw NullPointerException. When the id is 0, the
        // value 0 is ignored.
        collect313311(cursor, 0, 0, __id45, __str45, __id46, __str46, __id47, __str47, 0, null,
                __id49, __value49, __id50, __value50, __id51, __value51, __id52, __value52,
                __id53, __value53, __id54, __value54, 0, __value55, __id48, __id48 != 0 ? __double : 0);


        // The remaining doubles go three per collect002033 call. Each call also has two long slots
        // and three float slots, and every float slot below is passed with id 0.
        Double __double2 = entity.getPestar();
        int __id58 = __double2 != null ? __ID_pestar : 0;
        Double __double3 = entity.getPesliq();
        int __id60 = __double3 != null ? __ID_pesliq : 0;
        Double __double4 = entity.getUmiper();
        int __id62 = __double4 != null ?__ID_umiper : 0;

        // The two long slots of this call hold the datapesbruLong and datapestarLong values, which
        // are always written.
        long __value65 = entity.getDatapesbruLong();
        int __id65 = __ID_datapesbruLong;
        long __value66 = entity.getDatapestarLong();
        int __id66 = __ID_datapestarLong;
        // These three zero floats are shared placeholders for every float slot that follows.
        // Because their ids are always 0, their values never reach the record.
        float __value90 = 0;
        float __value81 = 0;
        float __value82 = 0;
        collect002033(cursor, 0, 0, __id65, __value65, __id66, __value66, 0, __value90, 0, __value81, 0, __value82,
                __id58, __id58 != 0 ? __double2 : 0, __id60, __id60 != 0 ? __double3 : 0, __id62, __id62 != 0 ? __double4 : 0);
        // Dates go into long slots as getTime() milliseconds. For example, a Date one and a half
        // seconds after the epoch is written as 1500. Testing the id, which is non-zero only when
        // the Date is non-null, keeps getTime from being called on null.
        Date date = entity.getData();
        int __id56 = date != null ? __ID_data : 0;
               Date date2 = entity.getData_alt();
        int __id59 = date2 != null ? __ID_data_alt : 0;
        Double __double6 = entity.getUmides();
        int __id63 = __double6 != null ? __ID_umides : 0;
        Double __double7 = entity.getUmicla();
        int __id64 = __double7 != null ? __ID_umicla : 0;
        Double __double8 = entity.getUmideskg();
        int __id65_1 = __double8 != null ? __ID_umideskg : 0;
        collect002033(cursor, 0, 0, __id56, __id56 != 0 ? date.getTime() : 0, __id59, __id59 != 0 ? date2.getTime() : 0, 0, __value90,
                0, __value81, 0, __value82, __id63, __id63 != 0 ? __double6 : 0, __id64, __id64 != 0 ? __double7 : 0, __id65_1, __id65_1 != 0 ? __double8 : 0);
        // The pesbru and pestar Dates take the long slots here, sharing the call with the impper,
        // impdes and impcla doubles.
        Date date3 = entity.getDatapesbru();
        int __id67_1 = date3 != null ? __ID_datapesbru : 0;
        Date date4 = entity.getDatapestar();
        int __id68 = date4 != null ? __ID_datapestar : 0;
        Double __double9 = entity.getImpper();
        int __id71 = __double9 != null ? __ID_impper : 0;
        Double __double10 = entity.getImpdes();
        int __id72 = __double10 != null ? __ID_impdes : 0;
        Double __double11 = entity.getImpcla();
        int __id73 = __double11 != null ? __ID_impcla : 0;
        collect002033(cursor, 0, 0, __id67_1, __id67_1 != 0 ? date3.getTime() : 0, __id68, __id68 != 0 ? date4.getTime() : 0, 0, __value90,
                0, __value81, 0, __value82, __id71, __id71 != 0 ? __double9 : 0, __id72, __id72 != 0 ? __double10 : 0, __id73, __id73 != 0 ? __double11 : 0);
        Double __double12 = entity.getImpdeskg();
        int __id75 = __double12 != null ? __ID_impdeskg : 0;
        Double __double13 = entity.getAvaper();
        int __id76 = __double13 != null ? __ID_avaper : 0;
        Double __double14 = entity.getAvades();
        int __id77 = __double14 != null ? __ID_avades : 0;
        // From here on, the time fields starting with hora_alt fill the spare long slots, two per
        // call. Their ids are passed directly because these values have no null case.
        collect002033(cursor, 0, 0, __ID_hora_alt, entity.getHora_alt(), __ID_minuto_alt, entity.getMinuto_alt(), 0, __value90,
                0, __value81, 0, __value82, __id75, __id75 != 0 ? __double12 : 0, __id76, __id76 != 0 ? __double13 : 0, __id77, __id77 != 0 ? __double14 : 0);
        Double __double15 = entity.getAvacla();
        int __id82_1 = __double15 != null ? __ID_avacla : 0;
        Double __double16 = entity.getAvadeskg();
        int __id83 = __double16 != null ? __ID_avadeskg : 0;
        Double __double17 = entity.getArdper();
        int __id84 = __double17 != null ? __ID_ardper : 0;
        // segundo_alt and horapesbru fill the long slots here, beside avacla, avadeskg and ardper.
        collect002033(cursor, 0, 0, __ID_segundo_alt, entity.getSegundo_alt(), __ID_horapesbru, entity.getHorapesbru(), 0,__value90,
                0, __value81, 0, __value82, __id82_1, __id82_1 != 0 ? __double15 : 0, __id83, __id83 != 0 ? __double16 : 0, __id84, __id84 != 0 ? __double17 : 0);
        Double __double18 = entity.getArddes();
        int __id85 = __double18 != null ? __ID_arddes : 0;
        Double __double19 = entity.getArdcla();
        int __id86 = __double19 != null ? __ID_ardcla : 0;
        Double __double20 = entity.getArddeskg();
        int __id87 = __double20 != null ? __ID_arddeskg : 0;
        // minutopesbru and segundopesbru share this call with the arddes, ardcla and arddeskg
        // doubles.
        collect002033(cursor, 0, 0, __ID_minutopesbru, entity.getMinutopesbru(),
                __ID_segundopesbru, entity.getSegundopesbru(), 0,__value90,
                0, __value81, 0, __value82, __id85, __id85 != 0 ? __double18 : 0, __id86, __id86 != 0 ? __double19 : 0, __id87, __id87 != 0 ? __double20 : 0);
        Double __double21 = entity.getQueper();
        int __id88 = __double21 != null ? __ID_queper : 0;
        Double __double22 = entity.getQuedes();
        int __id89 = __double22 != null ? __ID_quedes : 0;
        Double __double23 = entity.getQuecla();
        int __id90_1 = __double23 != null ? __ID_quecla : 0;
        // horapestar and minutopestar take the long slots, beside the queper, quedes and quecla
        // doubles.
        collect002033(cursor, 0, 0, __ID_horapestar, entity.getHorapestar(), __ID_minutopestar, entity.getMinutopestar(),
                0, __value90,
                0, __value81, 0, __value82, __id88, __id88 != 0 ? __double21 : 0, __id89, __id89 != 0 ? __double22 : 0, __id90_1, __id90_1 != 0 ? __double23 : 0);
        // A Boolean is stored as a long. Boolean.TRUE gives __ID_deleted with 1, and Boolean.FALSE
        // gives __ID_deleted with 0, which is still written. Null leaves the id at 0, so the
        // column stays unset.
        Boolean __boolean = entity.isDeleted();
        long __value95 = 0;
        int __id95 = __boolean != null ? __ID_deleted : 0;
        if (__id95 != 0) { __value95 = __boolean ? 1 : 0; }
        Double __double24 = entity.getQuedeskg();
        int __id91 = __double24 != null ? __ID_quedeskg : 0;
        Double __double25 = entity.getArmper();
        int __id92 = __double25 != null ? __ID_armper : 0;
        Double __double26 = entity.getArmdes();
        int __id93 = __double26 != null ? __ID_armdes : 0;
         // segundopestar takes the first long slot and deleted the second, next to quedeskg,
         // armper and armdes.
         collect002033(cursor, 0, 0, __ID_segundopestar, entity.getSegundopestar(), __id95, __value95, 0, __value90,
                0, __value81, 0, __value82, __id91, __id91 != 0 ? __double24 : 0, __id92, __id92 != 0 ? __double25 : 0, __id93, __id93 != 0 ? __double26 : 0);
        Boolean __boolean2 = entity.isAtualizou();
        long __value96 = 0;
        int __id96 = __boolean2 != null ? __ID_atualizou : 0;
        if (__id96 != 0) { __value96 = __boolean2 ? 1 : 0; }
        Boolean __boolean3 = entity.isInseriu();
        long __value97 = 0;
        int __id97 = __boolean3 != null ? __ID_inseriu : 0;
        if (__id97 != 0) { __value97 = __boolean3 ? 1 : 0; }
        Double __double27 = entity.getArmcla();
        int __id94 = __double27 != null ? __ID_armcla : 0;
        Double __double28 = entity.getArmdeskg();
        int __id95_1 = __double28 != null ? __ID_armdeskg : 0;
        Double __double29 = entity.getTotdes();
         int __id98 = __double29 != null ? __ID_totdes : 0;
         // atualizou and inseriu fill both long slots, with armcla, armdeskg and totdes in the
         // double slots.
         collect002033(cursor, 0, 0, __id96, __id96 != 0 ? __value96 : 0, __id97, __id97 != 0 ? __value97 : 0, 0, __value90,
                0, __value81, 0, __value82, __id94, __id94 != 0 ? __double27 : 0, __id95_1, __id95_1 != 0 ? __double28 : 0, __id98, __id98 != 0 ? __double29 : 0);
        // emProcessamento and phone are encoded the same way as the other Booleans, then go out
        // with totliq in the final call.
        Boolean __boolean4 = entity.getEmProcessamento();
        long __value99 = 0;
        int __id99 = __boolean4 != null ? __ID_emProcessamento : 0;
        if (__id99 != 0) { __value99 = __boolean4 ? 1 : 0; }
        Boolean __boolean5 = entity.isPhone();
        long __value100 = 0;
        int __id100 = __boolean5 != null ? __ID_phone : 0;
        if (__id100 != 0) { __value100 = __boolean5 ? 1 : 0; }
        Double __double30 = entity.getTotliq();
        int __id101 = __double30 != null ? __ID_totliq : 0;
        // The final call passes entity.idbox as the key and flag 2 in place of 0, which closes the
        // chain opened by PUT_FLAG_FIRST. It carries emProcessamento and phone in long slots and
        // totliq as the double, with every string, byte-array, int and float slot turned off. Its
        // return value is the key under which the record was stored.
        long __insertId102 = collect313311(cursor, entity.idbox, 2, 0, null, 0, null, 0, null, 0,
                null, __id99, __id99 != 0 ? __value99 : 0, __id100, __id100 != 0 ? __value100 : 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,__value90 ,__id101, __id101 != 0 ? __double30 : 0);
        // Writing the returned key back into idbox means a later put of the same object uses that
        // key and targets the stored record.
        entity.idbox = __insertId102;
        return __insertId102;
    }
}
