/*
 * Describes the stored shape of Tipati for ObjectBox. Each field is declared as a Property that
 * carries its position, its property id in the store's model, its Java type and its stored name.
 * The EntityInfo getters hand these tables to the store. The cursor factory supplies the cursor
 * that reads and writes records, and the id getter reads the idbox key from an object. All state
 * is static and final and is set once, in declaration order, when the class initialises.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Only __INSTANCE is ever created, and every Property below points back to it as its owning
 * entity.
 */
public final class Tipati_ implements EntityInfo<Tipati> {

    public static final Class<Tipati> __ENTITY_CLASS = Tipati.class;
    /**
     * ObjectBox asks this factory for a TipatiCursor in each transaction, so reads and writes of
     * Tipati records go through that class.
     */
    public static final CursorFactory<Tipati> __CURSOR_FACTORY = new TipatiCursor.Factory();
    static final TipatiIdGetter __ID_GETTER = new TipatiIdGetter();
    /**
     * Must stay above the Property fields. Java runs static initialisers top to bottom, so a
     * Property built before this line would receive a null owner.
     */
    public static final Tipati_ __INSTANCE = new Tipati_();
    /**
     * The stored name and the entity name hold the same string here. getDbName and getEntityName
     * return them separately, so changing one does not change the other.
     */
    public static final String __DB_NAME = "Tipati";
    /**
     * Returned by getEntityId; it must match the id the store's model holds for Tipati.
     */
    public static final int __ENTITY_ID = 55;
    public static final String __ENTITY_NAME = "Tipati";
    /**
     * The second argument is the position in __ALL_PROPERTIES and the third is the property id in
     * the model. The true flag marks idbox as the id property, and its primitive long type means
     * it can never hold null.
     */
    public static final Property<Tipati> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    /**
     * Primitive long, so unlike most fields below it is never null.
     */
    public static final Property<Tipati> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    /**
     * Boxed types such as Boolean, Integer and Double let a field be null, so the store can leave
     * the value absent rather than storing false or zero.
     */
    public static final Property<Tipati> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Tipati> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Tipati> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public static final Property<Tipati> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Tipati> key = new Property<>(__INSTANCE, 6, 7, String.class, "key");
    public static final Property<Tipati> descricao = new Property<>(__INSTANCE, 7, 8, String.class, "descricao");
    public static final Property<Tipati> codigo = new Property<>(__INSTANCE, 8, 9, String.class, "codigo");
    public static final Property<Tipati> ativo = new Property<>(__INSTANCE, 9, 10, Boolean.class, "ativo");
    public static final Property<Tipati> id_empresa = new Property<>(__INSTANCE, 10, 11, String.class, "id_empresa");
    public static final Property<Tipati> id_filial = new Property<>(__INSTANCE, 11, 12, String.class, "id_filial");
    public static final Property<Tipati> id_usuario = new Property<>(__INSTANCE, 12, 13, String.class, "id_usuario");
    public static final Property<Tipati> aplagr = new Property<>(__INSTANCE, 13, 14, Boolean.class, "aplagr");
    public static final Property<Tipati> plantio = new Property<>(__INSTANCE, 14, 15, Boolean.class, "plantio");
    public static final Property<Tipati> colheita = new Property<>(__INSTANCE, 15, 16, Boolean.class, "colheita");
    public static final Property<Tipati> presol = new Property<>(__INSTANCE, 16, 17, Boolean.class, "presol");
    public static final Property<Tipati> adubacao = new Property<>(__INSTANCE, 17, 18, Boolean.class, "adubacao");
    public static final Property<Tipati> cor = new Property<>(__INSTANCE, 18, 19, String.class, "cor");
    public static final Property<Tipati> tipati = new Property<>(__INSTANCE, 19, 20, String.class, "tipati");
    public static final Property<Tipati> id_tipati = new Property<>(__INSTANCE, 20, 21, String.class, "id_tipati");
    public static final Property<Tipati> ageant = new Property<>(__INSTANCE, 21, 22, Boolean.class, "ageant");
    public static final Property<Tipati> agedep = new Property<>(__INSTANCE, 22, 23, Boolean.class, "agedep");
    public static final Property<Tipati> sepvar = new Property<>(__INSTANCE, 23, 24, Boolean.class, "sepvar");
    public static final Property<Tipati> diaant = new Property<>(__INSTANCE, 24, 25, Integer.class, "diaant");
    public static final Property<Tipati> diadep = new Property<>(__INSTANCE, 25, 26, Integer.class, "diadep");
    public static final Property<Tipati> coleta = new Property<>(__INSTANCE, 26, 27, Boolean.class, "coleta");
    /**
     * From here the property id no longer follows the position. For example, velven sits at
     * position 27 but has id 52, while ter_sit1 at position 32 has id 28. Code that looks
     * properties up by id must use the third argument, not the order of these lines.
     */
    public static final Property<Tipati> velven = new Property<>(__INSTANCE, 27, 52, Double.class, "velven");
    public static final Property<Tipati> umidade = new Property<>(__INSTANCE, 28, 53, Double.class, "umidade");
    public static final Property<Tipati> temperatura = new Property<>(__INSTANCE, 29, 54, Double.class, "temperatura");
    public static final Property<Tipati> phcal = new Property<>(__INSTANCE, 30, 55, Double.class, "phcal");
    public static final Property<Tipati> pretra = new Property<>(__INSTANCE, 31, 56, Double.class, "pretra");
    public static final Property<Tipati> ter_sit1 = new Property<>(__INSTANCE, 32, 28, String.class, "ter_sit1");
    public static final Property<Tipati> ter_vazao = new Property<>(__INSTANCE, 33, 29, Double.class, "ter_vazao");
    public static final Property<Tipati> ter_captan = new Property<>(__INSTANCE, 34, 30, Double.class, "ter_captan");
    public static final Property<Tipati> ter_hectan = new Property<>(__INSTANCE, 35, 31, Double.class, "ter_hectan");
    public static final Property<Tipati> aer_sit1 = new Property<>(__INSTANCE, 36, 32, String.class, "aer_sit1");
    public static final Property<Tipati> aer_vazao = new Property<>(__INSTANCE, 37, 33, Double.class, "aer_vazao");
    public static final Property<Tipati> aer_captan = new Property<>(__INSTANCE, 38, 34, Double.class, "aer_captan");
    public static final Property<Tipati> aer_hectan = new Property<>(__INSTANCE, 39, 35, Double.class, "aer_hectan");
    public static final Property<Tipati> ter_sit2 = new Property<>(__INSTANCE, 40, 36, String.class, "ter_sit2");
    public static final Property<Tipati> ter_vazao2 = new Property<>(__INSTANCE, 41, 37, Double.class, "ter_vazao2");
    public static final Property<Tipati> ter_captan2 = new Property<>(__INSTANCE, 42, 38, Double.class, "ter_captan2");
    public static final Property<Tipati> ter_hectan2 = new Property<>(__INSTANCE, 43, 39, Double.class, "ter_hectan2");
    public static final Property<Tipati> aer_sit2 = new Property<>(__INSTANCE, 44, 40, String.class, "aer_sit2");
    public static final Property<Tipati> aer_vazao2 = new Property<>(__INSTANCE, 45, 41, Double.class, "aer_vazao2");
    public static final Property<Tipati> aer_captan2 = new Property<>(__INSTANCE, 46, 42, Double.class, "aer_captan2");
    public static final Property<Tipati> aer_hectan2 = new Property<>(__INSTANCE, 47, 43, Double.class, "aer_hectan2");
    public static final Property<Tipati> ter_sit3 = new Property<>(__INSTANCE, 48, 44, String.class, "ter_sit3");
    public static final Property<Tipati> ter_vazao3 = new Property<>(__INSTANCE, 49, 45, Double.class, "ter_vazao3");
    public static final Property<Tipati> ter_captan3 = new Property<>(__INSTANCE, 50, 46, Double.class, "ter_captan3");
    public static final Property<Tipati> ter_hectan3 = new Property<>(__INSTANCE, 51, 47, Double.class, "ter_hectan3");
    public static final Property<Tipati> aer_sit3 = new Property<>(__INSTANCE, 52, 48, String.class, "aer_sit3");
    public static final Property<Tipati> aer_vazao3 = new Property<>(__INSTANCE, 53, 49, Double.class, "aer_vazao3");
    public static final Property<Tipati> aer_captan3 = new Property<>(__INSTANCE, 54, 50, Double.class, "aer_captan3");
    public static final Property<Tipati> aer_hectan3 = new Property<>(__INSTANCE, 55, 51, Double.class, "aer_hectan3");
    /**
     * Positions 56 to 61 carry ids 59 to 64; no property in this class uses id 57 or 58.
     */
    public static final Property<Tipati> id_bico_ter_vaz1 = new Property<>(__INSTANCE, 56, 59, String.class, "id_bico_ter_vaz1");
    public static final Property<Tipati> id_bico_ter_vaz2 = new Property<>(__INSTANCE, 57, 60, String.class, "id_bico_ter_vaz2");
    public static final Property<Tipati> id_bico_ter_vaz3 = new Property<>(__INSTANCE, 58, 61, String.class, "id_bico_ter_vaz3");
    public static final Property<Tipati> id_bico_aer_vaz1 = new Property<>(__INSTANCE, 59, 62, String.class, "id_bico_aer_vaz1");
    public static final Property<Tipati> id_bico_aer_vaz2 = new Property<>(__INSTANCE, 60, 63, String.class, "id_bico_aer_vaz2");
    public static final Property<Tipati> id_bico_aer_vaz3 = new Property<>(__INSTANCE, 61, 64, String.class, "id_bico_aer_vaz3");
    public static final Property<Tipati> velven_vaz2 = new Property<>(__INSTANCE, 62, 65, Double.class, "velven_vaz2");
    public static final Property<Tipati> umidade_vaz2 = new Property<>(__INSTANCE, 63, 66, Double.class, "umidade_vaz2");
    public static final Property<Tipati> temperatura_vaz2 = new Property<>(__INSTANCE, 64, 67, Double.class, "temperatura_vaz2");
    public static final Property<Tipati> phcal_vaz2 = new Property<>(__INSTANCE, 65, 68, Double.class, "phcal_vaz2");
    public static final Property<Tipati> pretra_vaz2 = new Property<>(__INSTANCE, 66, 69, Double.class, "pretra_vaz2");
    public static final Property<Tipati> velven_vaz3 = new Property<>(__INSTANCE, 67, 70, Double.class, "velven_vaz3");
    public static final Property<Tipati> umidade_vaz3 = new Property<>(__INSTANCE, 68, 71, Double.class, "umidade_vaz3");
    public static final Property<Tipati> temperatura_vaz3 = new Property<>(__INSTANCE, 69, 72, Double.class, "temperatura_vaz3");
    public static final Property<Tipati> phcal_vaz3 = new Property<>(__INSTANCE, 70, 73, Double.class, "phcal_vaz3");
    public static final Property<Tipati> pretra_vaz3 = new Property<>(__INSTANCE, 71, 74, Double.class, "pretra_vaz3");
    /**
     * exidas uses primitive boolean and quahorree below uses primitive int. Unlike the boxed flags
     * and counters, these two can never be null, and a fresh object holds false and 0 for them.
     */
    public static final Property<Tipati> exidas = new Property<>(__INSTANCE, 72, 76, boolean.class, "exidas");
    public static final Property<Tipati> orihecpro = new Property<>(__INSTANCE, 73, 77, String.class, "orihecpro");
    public static final Property<Tipati> quahorree = new Property<>(__INSTANCE, 74, 78, int.class, "quahorree");
    /**
     * ordem holds the last position, 75, and has id 75, which is lower than the ids of the two
     * properties above it.
     */
    public static final Property<Tipati> ordem = new Property<>(__INSTANCE, 75, 75, int.class, "ordem");

    /**
     * Each entry's index equals the position argument of its Property, from idbox at 0 to ordem at
     * 75, for 76 entries in all. An added or moved property must keep that match. This array must
     * also stay below every field it lists, or it would be filled with nulls.
     */
    public static final Property<Tipati>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        key,
        descricao,
        codigo,
        ativo,
        id_empresa,
        id_filial,
        id_usuario,
        aplagr,
        plantio,
        colheita,
        presol,
        adubacao,
        cor,
        tipati,
        id_tipati,
        ageant,
        agedep,
        sepvar,
        diaant,
        diadep,
        coleta,
        velven,
        umidade,
        temperatura,
        phcal,
        pretra,
        ter_sit1,
        ter_vazao,
        ter_captan,
        ter_hectan,
        aer_sit1,
        aer_vazao,
        aer_captan,
        aer_hectan,
        ter_sit2,
        ter_vazao2,
        ter_captan2,
        ter_hectan2,
        aer_sit2,
        aer_vazao2,
        aer_captan2,
        aer_hectan2,
        ter_sit3,
        ter_vazao3,
        ter_captan3,
        ter_hectan3,
        aer_sit3,
        aer_vazao3,
        aer_captan3,
        aer_hectan3,
        id_bico_ter_vaz1,
        id_bico_ter_vaz2,
        id_bico_ter_vaz3,
        id_bico_aer_vaz1,
        id_bico_aer_vaz2,
        id_bico_aer_vaz3,
        velven_vaz2,
        umidade_vaz2,
        temperatura_vaz2,
        phcal_vaz2,
        pretra_vaz2,
        velven_vaz3,
        umidade_vaz3,
        temperatura_vaz3,
        phcal_vaz3,
        pretra_vaz3,
        exidas,
        orihecpro,
        quahorree,
        ordem
    };

    /**
     * The same object as idbox, so getIdProperty and index 0 of __ALL_PROPERTIES agree.
     */
    public static final Property<Tipati> __ID_PROPERTY = idbox;

    @Override
    public Class<Tipati> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the shared array itself, so a caller writing into it would change the property list
     * seen by every user of Tipati_.
     */
    @Override
    public Property<Tipati>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Tipati> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Always the same TipatiIdGetter instance, which reads the id straight from the field.
     */
    @Override
    public IdGetter<Tipati> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Tipati> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads idbox directly from the object. A null object throws NullPointerException, and an
     * object whose idbox was never set returns the long default of 0.
     */
    static final class TipatiIdGetter implements IdGetter<Tipati> {
        @Override
        public long getId(Tipati object) {
            return object.idbox;
        }
    }
}
