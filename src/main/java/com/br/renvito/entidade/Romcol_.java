/*
 * Describes the stored entity Romcol to the ObjectBox database: its name, numeric entity id, each
 * persisted property with its Java type, and the helpers used to read ids and create cursors.
 * Static fields are built once at class load in textual order: the singleton __INSTANCE first,
 * then one Property per field that refers to it, then the __ALL_PROPERTIES array that collects
 * them. The EntityInfo getters only hand back these constants, so the same objects serve both the
 * store and any query conditions written against fields such as Romcol_.deleted. The nested id
 * getter reads the primary key straight from an entity.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Romcol". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Romcol_ implements EntityInfo<Romcol> {

    /**
     * The database name and the entity name hold the same text; getDbName returns this one and
     * getEntityName the next, so editing only one would make the two answers differ.
     */
    public static final String __DB_NAME = "Romcol";

    /**
     * Returned unchanged by getEntityId; the class neither computes nor checks this number.
     */
    public static final int __ENTITY_ID = 69;
    public static final String __ENTITY_NAME = "Romcol";

    public static final Class<Romcol> __ENTITY_CLASS = Romcol.class;

    /**
     * Created once at class load and shared; getCursorFactory returns this same instance on every
     * call.
     */
    public static final CursorFactory<Romcol> __CURSOR_FACTORY = new RomcolCursor.Factory();

    /**
     * Stateless, so one shared instance serves every lookup through getIdGetter.
     */
    static final RomcolIdGetter __ID_GETTER = new RomcolIdGetter();

    /**
     * Must stay above every Property declaration: static fields initialize top to bottom, and each
     * Property below receives __INSTANCE as its owner, which would still be null if this line
     * moved after them.
     */
    public final static Romcol_ __INSTANCE = new Romcol_();

    /**
     * The arguments are the owning entity info, the ordinal, the property id, the Java type and
     * the name; only idbox adds the true flag marking it as the id property, plus an explicit
     * database name. Its type is the primitive long.
     */
    public final static Property<Romcol> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * Each ordinal equals the property's index in __ALL_PROPERTIES, running from 0 to 102 without
     * gaps, whereas the property ids do not track the ordinals; this one has ordinal 1 and id 2.
     */
    public final static Property<Romcol> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    /**
     * deleted, atualizou and inseriu are declared with the Boolean wrapper class rather than
     * boolean, unlike the primitive long and int properties elsewhere in the class.
     */
    public final static Property<Romcol> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Romcol> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Romcol> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    /**
     * Ordinal 5 but property id 103, the highest id in the class: ordinals follow declaration
     * order while ids are set independently, so neither number can be derived from the other.
     */
    public final static Property<Romcol> emProcessamento = new Property<>(__INSTANCE, 5, 103, Boolean.class, "emProcessamento");

    public final static Property<Romcol> id = new Property<>(__INSTANCE, 6, 6, String.class, "id");

    public final static Property<Romcol> id_filial = new Property<>(__INSTANCE, 7, 7, String.class, "id_filial");

    public final static Property<Romcol> id_empresa = new Property<>(__INSTANCE, 8, 8, String.class, "id_empresa");

    public final static Property<Romcol> id_locest = new Property<>(__INSTANCE, 9, 9, String.class, "id_locest");

    public final static Property<Romcol> id_produto = new Property<>(__INSTANCE, 10, 10, String.class, "id_produto");

    public final static Property<Romcol> numaut = new Property<>(__INSTANCE, 11, 11, String.class, "numaut");

    public final static Property<Romcol> id_safxqua = new Property<>(__INSTANCE, 12, 12, String.class, "id_safxqua");

    public final static Property<Romcol> id_safra = new Property<>(__INSTANCE, 13, 13, String.class, "id_safra");

    public final static Property<Romcol> id_safxparxcol = new Property<>(__INSTANCE, 14, 14, String.class, "id_safxparxcol");

    public final static Property<Romcol> tipo = new Property<>(__INSTANCE, 15, 15, String.class, "tipo");

    public final static Property<Romcol> id_contrato = new Property<>(__INSTANCE, 16, 16, String.class, "id_contrato");

    public final static Property<Romcol> id_quadra = new Property<>(__INSTANCE, 17, 17, String.class, "id_quadra");

    public final static Property<Romcol> id_variedade = new Property<>(__INSTANCE, 18, 18, String.class, "id_variedade");

    public final static Property<Romcol> id_cultura = new Property<>(__INSTANCE, 19, 19, String.class, "id_cultura");

    public final static Property<Romcol> id_safxquaxvar = new Property<>(__INSTANCE, 20, 20, String.class, "id_safxquaxvar");

    public final static Property<Romcol> id_equipamento = new Property<>(__INSTANCE, 21, 21, String.class, "id_equipamento");

    public final static Property<Romcol> id_usuario = new Property<>(__INSTANCE, 22, 22, String.class, "id_usuario");

    public final static Property<Romcol> id_entidade = new Property<>(__INSTANCE, 23, 23, String.class, "id_entidade");

    public final static Property<Romcol> motorista = new Property<>(__INSTANCE, 24, 24, String.class, "motorista");

    public final static Property<Romcol> id_equipe = new Property<>(__INSTANCE, 25, 25, String.class, "id_equipe");

    public final static Property<Romcol> numero = new Property<>(__INSTANCE, 26, 26, String.class, "numero");

    public final static Property<Romcol> notfis = new Property<>(__INSTANCE, 27, 27, String.class, "notfis");

    /**
     * pesbru, pestar and pesliq are the first Double properties; like the Boolean ones they use
     * the wrapper class instead of a primitive.
     */
    public final static Property<Romcol> pesbru = new Property<>(__INSTANCE, 28, 28, Double.class, "pesbru");

    public final static Property<Romcol> pestar = new Property<>(__INSTANCE, 29, 29, Double.class, "pestar");

    public final static Property<Romcol> pesliq = new Property<>(__INSTANCE, 30, 30, Double.class, "pesliq");

    /**
     * The same shape repeats six times from here, two String properties followed by four Double
     * properties, for the umidade, impureza, avariado, ardido, quebrado and armazenagem groups,
     * covering ordinals 31 to 66 with ids equal to the ordinals.
     */
    public final static Property<Romcol> id_despad_umidade = new Property<>(__INSTANCE, 31, 31, String.class, "id_despad_umidade");

    public final static Property<Romcol> id_despaddet_umidade = new Property<>(__INSTANCE, 32, 32, String.class, "id_despaddet_umidade");

    public final static Property<Romcol> umiper = new Property<>(__INSTANCE, 33, 33, Double.class, "umiper");

    public final static Property<Romcol> umides = new Property<>(__INSTANCE, 34, 34, Double.class, "umides");

    public final static Property<Romcol> umicla = new Property<>(__INSTANCE, 35, 35, Double.class, "umicla");

    public final static Property<Romcol> umideskg = new Property<>(__INSTANCE, 36, 36, Double.class, "umideskg");

    public final static Property<Romcol> id_despad_impureza = new Property<>(__INSTANCE, 37, 37, String.class, "id_despad_impureza");

    public final static Property<Romcol> id_despaddet_impureza = new Property<>(__INSTANCE, 38, 38, String.class, "id_despaddet_impureza");

    public final static Property<Romcol> impper = new Property<>(__INSTANCE, 39, 39, Double.class, "impper");

    public final static Property<Romcol> impdes = new Property<>(__INSTANCE, 40, 40, Double.class, "impdes");

    public final static Property<Romcol> impcla = new Property<>(__INSTANCE, 41, 41, Double.class, "impcla");

    public final static Property<Romcol> impdeskg = new Property<>(__INSTANCE, 42, 42, Double.class, "impdeskg");

    public final static Property<Romcol> id_despad_avariado = new Property<>(__INSTANCE, 43, 43, String.class, "id_despad_avariado");

    public final static Property<Romcol> id_despaddet_avariado = new Property<>(__INSTANCE, 44, 44, String.class, "id_despaddet_avariado");

    public final static Property<Romcol> avaper = new Property<>(__INSTANCE, 45, 45, Double.class, "avaper");

    public final static Property<Romcol> avades = new Property<>(__INSTANCE, 46, 46, Double.class, "avades");

    public final static Property<Romcol> avacla = new Property<>(__INSTANCE, 47, 47, Double.class, "avacla");

    public final static Property<Romcol> avadeskg = new Property<>(__INSTANCE, 48, 48, Double.class, "avadeskg");

    public final static Property<Romcol> id_despad_ardido = new Property<>(__INSTANCE, 49, 49, String.class, "id_despad_ardido");

    public final static Property<Romcol> id_despaddet_ardido = new Property<>(__INSTANCE, 50, 50, String.class, "id_despaddet_ardido");

    public final static Property<Romcol> ardper = new Property<>(__INSTANCE, 51, 51, Double.class, "ardper");

    public final static Property<Romcol> arddes = new Property<>(__INSTANCE, 52, 52, Double.class, "arddes");

    public final static Property<Romcol> ardcla = new Property<>(__INSTANCE, 53, 53, Double.class, "ardcla");

    public final static Property<Romcol> arddeskg = new Property<>(__INSTANCE, 54, 54, Double.class, "arddeskg");

    public final static Property<Romcol> id_despad_quebrado = new Property<>(__INSTANCE, 55, 55, String.class, "id_despad_quebrado");

    public final static Property<Romcol> id_despaddet_quebrado = new Property<>(__INSTANCE, 56, 56, String.class, "id_despaddet_quebrado");

    public final static Property<Romcol> queper = new Property<>(__INSTANCE, 57, 57, Double.class, "queper");

    public final static Property<Romcol> quedes = new Property<>(__INSTANCE, 58, 58, Double.class, "quedes");

    public final static Property<Romcol> quecla = new Property<>(__INSTANCE, 59, 59, Double.class, "quecla");

    public final static Property<Romcol> quedeskg = new Property<>(__INSTANCE, 60, 60, Double.class, "quedeskg");

    public final static Property<Romcol> id_despad_armazenagem = new Property<>(__INSTANCE, 61, 61, String.class, "id_despad_armazenagem");

    public final static Property<Romcol> id_despaddet_armazenagem = new Property<>(__INSTANCE, 62, 62, String.class, "id_despaddet_armazenagem");

    public final static Property<Romcol> armper = new Property<>(__INSTANCE, 63, 63, Double.class, "armper");

    public final static Property<Romcol> armdes = new Property<>(__INSTANCE, 64, 64, Double.class, "armdes");

    public final static Property<Romcol> armcla = new Property<>(__INSTANCE, 65, 65, Double.class, "armcla");

    public final static Property<Romcol> armdeskg = new Property<>(__INSTANCE, 66, 66, Double.class, "armdeskg");

    public final static Property<Romcol> totdes = new Property<>(__INSTANCE, 67, 67, Double.class, "totdes");

    public final static Property<Romcol> totliq = new Property<>(__INSTANCE, 68, 68, Double.class, "totliq");

    public final static Property<Romcol> observacao = new Property<>(__INSTANCE, 69, 69, String.class, "observacao");

    /**
     * data, dataLong, dataString and the int properties hora, minuto and segundo are six separate
     * stored columns; nothing in this class keeps them consistent with each other.
     */
    public final static Property<Romcol> data = new Property<>(__INSTANCE, 70, 70, Date.class, "data");

    public final static Property<Romcol> dataLong = new Property<>(__INSTANCE, 71, 71, long.class, "dataLong");

    public final static Property<Romcol> dataString = new Property<>(__INSTANCE, 72, 72, String.class, "dataString");

    public final static Property<Romcol> hora = new Property<>(__INSTANCE, 73, 73, int.class, "hora");

    public final static Property<Romcol> minuto = new Property<>(__INSTANCE, 74, 74, int.class, "minuto");

    public final static Property<Romcol> segundo = new Property<>(__INSTANCE, 75, 75, int.class, "segundo");

    /**
     * The _alt group has ordinals 76 to 82 but ids 91 to 97, while the pesbru group declared after
     * it has ordinals 83 to 89 and ids 76 to 82; declaration order sets the ordinals, and the ids
     * stay as written.
     */
    public final static Property<Romcol> id_usuario_alt = new Property<>(__INSTANCE, 76, 91, String.class, "id_usuario_alt");

    public final static Property<Romcol> data_alt = new Property<>(__INSTANCE, 77, 92, Date.class, "data_alt");

    public final static Property<Romcol> dataLong_alt = new Property<>(__INSTANCE, 78, 93, long.class, "dataLong_alt");

    public final static Property<Romcol> dataString_alt = new Property<>(__INSTANCE, 79, 94, String.class, "dataString_alt");

    public final static Property<Romcol> hora_alt = new Property<>(__INSTANCE, 80, 95, int.class, "hora_alt");

    public final static Property<Romcol> minuto_alt = new Property<>(__INSTANCE, 81, 96, int.class, "minuto_alt");

    public final static Property<Romcol> segundo_alt = new Property<>(__INSTANCE, 82, 97, int.class, "segundo_alt");

    public final static Property<Romcol> id_usuario_pesbru = new Property<>(__INSTANCE, 83, 76, String.class, "id_usuario_pesbru");

    public final static Property<Romcol> datapesbru = new Property<>(__INSTANCE, 84, 77, Date.class, "datapesbru");

    public final static Property<Romcol> datapesbruLong = new Property<>(__INSTANCE, 85, 78, long.class, "datapesbruLong");

    public final static Property<Romcol> datapesbruString = new Property<>(__INSTANCE, 86, 79, String.class, "datapesbruString");

    public final static Property<Romcol> horapesbru = new Property<>(__INSTANCE, 87, 80, int.class, "horapesbru");

    public final static Property<Romcol> minutopesbru = new Property<>(__INSTANCE, 88, 81, int.class, "minutopesbru");

    public final static Property<Romcol> segundopesbru = new Property<>(__INSTANCE, 89, 82, int.class, "segundopesbru");

    /**
     * Same seven-property shape as the pesbru group, a user String, a Date, a long, a String and
     * three ints, with ordinals 90 to 96 and ids 83 to 89.
     */
    public final static Property<Romcol> id_usuario_pestar = new Property<>(__INSTANCE, 90, 83, String.class, "id_usuario_pestar");

    public final static Property<Romcol> datapestar = new Property<>(__INSTANCE, 91, 84, Date.class, "datapestar");

    public final static Property<Romcol> datapestarLong = new Property<>(__INSTANCE, 92, 85, long.class, "datapestarLong");

    public final static Property<Romcol> datapestarString = new Property<>(__INSTANCE, 93, 86, String.class, "datapestarString");

    public final static Property<Romcol> horapestar = new Property<>(__INSTANCE, 94, 87, int.class, "horapestar");

    public final static Property<Romcol> minutopestar = new Property<>(__INSTANCE, 95, 88, int.class, "minutopestar");

    public final static Property<Romcol> segundopestar = new Property<>(__INSTANCE, 96, 89, int.class, "segundopestar");

    /**
     * Each of the five id_ref properties, id_referencia included, has an id one above its ordinal,
     * ids 98 to 102 against ordinals 97 to 101.
     */
    public final static Property<Romcol> id_ref_vei = new Property<>(__INSTANCE, 97, 98, String.class, "id_ref_vei");

    public final static Property<Romcol> id_ref_mot = new Property<>(__INSTANCE, 98, 99, String.class, "id_ref_mot");

    public final static Property<Romcol> id_ref_locest = new Property<>(__INSTANCE, 99, 100, String.class, "id_ref_locest");

    public final static Property<Romcol> id_ref_pro = new Property<>(__INSTANCE, 100, 101, String.class, "id_ref_pro");

    public final static Property<Romcol> id_referencia = new Property<>(__INSTANCE, 101, 102, String.class, "id_referencia");

    /**
     * Last property, ordinal 102 and id 90, the one id between the pestar group's 83 to 89 and the
     * _alt group's 91 to 97.
     */
    public final static Property<Romcol> phone = new Property<>(__INSTANCE, 102, 90, Boolean.class, "phone");

    /**
     * Must come after every Property declaration, because the array captures the field values at
     * initialization and any field declared later would be stored as null. Entries must stay in
     * ordinal order, 103 in all; the unchecked warning is suppressed because a generic array of
     * Property<Romcol> can only be created as a raw array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Romcol>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        emProcessamento,
        id,
        id_filial,
        id_empresa,
        id_locest,
        id_produto,
        numaut,
        id_safxqua,
        id_safra,
        id_safxparxcol,
        tipo,
        id_contrato,
        id_quadra,
        id_variedade,
        id_cultura,
        id_safxquaxvar,
        id_equipamento,
        id_usuario,
        id_entidade,
        motorista,
        id_equipe,
        numero,
        notfis,
        pesbru,
        pestar,
        pesliq,
        id_despad_umidade,
        id_despaddet_umidade,
        umiper,
        umides,
        umicla,
        umideskg,
        id_despad_impureza,
        id_despaddet_impureza,
        impper,
        impdes,
        impcla,
        impdeskg,
        id_despad_avariado,
        id_despaddet_avariado,
        avaper,
        avades,
        avacla,
        avadeskg,
        id_despad_ardido,
        id_despaddet_ardido,
        ardper,
        arddes,
        ardcla,
        arddeskg,
        id_despad_quebrado,
        id_despaddet_quebrado,
        queper,
        quedes,
        quecla,
        quedeskg,
        id_despad_armazenagem,
        id_despaddet_armazenagem,
        armper,
        armdes,
        armcla,
        armdeskg,
        totdes,
        totliq,
        observacao,
        data,
        dataLong,
        dataString,
        hora,
        minuto,
        segundo,
        id_usuario_alt,
        data_alt,
        dataLong_alt,
        dataString_alt,
        hora_alt,
        minuto_alt,
        segundo_alt,
        id_usuario_pesbru,
        datapesbru,
        datapesbruLong,
        datapesbruString,
        horapesbru,
        minutopesbru,
        segundopesbru,
        id_usuario_pestar,
        datapestar,
        datapestarLong,
        datapestarString,
        horapestar,
        minutopestar,
        segundopestar,
        id_ref_vei,
        id_ref_mot,
        id_ref_locest,
        id_ref_pro,
        id_referencia,
        phone
    };

    /**
     * Refers to the same object as idbox, so getIdProperty returns the property carrying the id
     * flag; it is declared after idbox for the same initialization-order reason.
     */
    public final static Property<Romcol> __ID_PROPERTY = idbox;

    /**
     * Every getter below returns a static constant and allocates nothing, so repeated calls from
     * the store yield identical objects.
     */
    @Override
    public Class<Romcol> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Returns the shared array itself, not a copy, so a caller writing into it would change what
     * every later caller sees.
     */
    @Override
    public Property<Romcol>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Romcol> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Romcol> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Romcol> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads idbox straight from the entity's field with no null check, so passing a null entity
     * throws a NullPointerException; the result is whatever value the entity currently holds in
     * idbox.
     */
    static final class RomcolIdGetter implements IdGetter<Romcol> {
        @Override
        public long getId(Romcol object) {
            return object.idbox;
        }
    }

}
