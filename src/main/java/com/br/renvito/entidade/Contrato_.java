/*
 * Describes the Contrato entity to ObjectBox: its names, its numeric entity id, and one Property
 * per stored field, each with an ordinal, a property id, a Java type and a name. ContratoCursor
 * reads the property ids from here to fill the slots of its put. The EntityInfo methods hand the
 * same static values to the store, including the cursor factory and the id getter. The static
 * fields depend on declaration order, because everything a Property needs must exist before that
 * Property is built.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Contrato". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Contrato_ implements EntityInfo<Contrato> {

    /**
     * These are the names and the number the store uses for this entity. getDbName, getEntityName
     * and getEntityId return them unchanged.
     */
    public static final String __DB_NAME = "Contrato";
    public static final int __ENTITY_ID = 64;
    public static final String __ENTITY_NAME = "Contrato";
    public static final Class<Contrato> __ENTITY_CLASS = Contrato.class;

    /**
     * The factory, the id getter and __INSTANCE are created before the properties, so nothing they
     * feed into is null when a Property is built.
     */
    public static final CursorFactory<Contrato> __CURSOR_FACTORY = new ContratoCursor.Factory();
    static final ContratoIdGetter __ID_GETTER = new ContratoIdGetter();
    /**
     * This must stay above the Property fields. Java runs static initializers from top to bottom,
     * so a property declared above this line would receive a null entity info.
     */
    public static final Contrato_ __INSTANCE = new Contrato_();

    /**
     * Properties of entity "Contrato".
     */
    public static final Property<Contrato> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    /**
     * The Property arguments are the entity info, the ordinal, the property id, the type and the
     * name. idbox, declared just above, adds true to mark it as the id property and repeats its
     * name as the database name. Ordinals run from 0 to 50 and ids from 1 to 51; in every entry
     * the id is the ordinal plus 1.
     */
    public static final Property<Contrato> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    /**
     * Boolean, Double, Date and String properties may hold null, which ContratoCursor handles by
     * leaving the slot empty. The long properties have no null state.
     */
    public static final Property<Contrato> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Contrato> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Contrato> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public static final Property<Contrato> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Contrato> numero = new Property<>(__INSTANCE, 6, 7, String.class, "numero");
    public static final Property<Contrato> codfor = new Property<>(__INSTANCE, 7, 8, String.class, "codfor");
    /**
     * Date properties are declared with Date.class, but ContratoCursor writes them as millisecond
     * longs.
     */
    public static final Property<Contrato> data = new Property<>(__INSTANCE, 8, 9, Date.class, "data");
    /**
     * The long fields dataLong, datiniLong and datfinLong sit next to data, datini and datfin.
     * ContratoCursor writes each field of a pair as its own property.
     */
    public static final Property<Contrato> dataLong = new Property<>(__INSTANCE, 9, 10, long.class, "dataLong");
    public static final Property<Contrato> dataString = new Property<>(__INSTANCE, 10, 11, String.class, "dataString");
    public static final Property<Contrato> setor = new Property<>(__INSTANCE, 11, 12, String.class, "setor");
    public static final Property<Contrato> datiniLong = new Property<>(__INSTANCE, 12, 13, long.class, "datiniLong");
    public static final Property<Contrato> datiniString = new Property<>(__INSTANCE, 13, 14, String.class, "datiniString");
    public static final Property<Contrato> datini = new Property<>(__INSTANCE, 14, 15, Date.class, "datini");
    public static final Property<Contrato> datfinLong = new Property<>(__INSTANCE, 15, 16, long.class, "datfinLong");
    public static final Property<Contrato> datfinString = new Property<>(__INSTANCE, 16, 17, String.class, "datfinString");
    public static final Property<Contrato> datfin = new Property<>(__INSTANCE, 17, 18, Date.class, "datfin");
    public static final Property<Contrato> id_empresa = new Property<>(__INSTANCE, 18, 19, String.class, "id_empresa");
    public static final Property<Contrato> id_safra = new Property<>(__INSTANCE, 19, 20, String.class, "id_safra");
    public static final Property<Contrato> id_setor = new Property<>(__INSTANCE, 20, 21, String.class, "id_setor");
    public static final Property<Contrato> id_locest = new Property<>(__INSTANCE, 21, 22, String.class, "id_locest");
    public static final Property<Contrato> id_filial = new Property<>(__INSTANCE, 22, 23, String.class, "id_filial");
    public static final Property<Contrato> id_entidade = new Property<>(__INSTANCE, 23, 24, String.class, "id_entidade");
    public static final Property<Contrato> id_entidade_terceiro = new Property<>(__INSTANCE, 24, 25, String.class, "id_entidade_terceiro");
    public static final Property<Contrato> id_usuario = new Property<>(__INSTANCE, 25, 26, String.class, "id_usuario");
    public static final Property<Contrato> observacao = new Property<>(__INSTANCE, 26, 27, String.class, "observacao");
    public static final Property<Contrato> tipo = new Property<>(__INSTANCE, 27, 28, String.class, "tipo");
    /**
     * The Double properties from quantidade to valliq all go into double slots of ContratoCursor's
     * put, three per call and one in the final call.
     */
    public static final Property<Contrato> quantidade = new Property<>(__INSTANCE, 28, 29, Double.class, "quantidade");
    public static final Property<Contrato> quasac = new Property<>(__INSTANCE, 29, 30, Double.class, "quasac");
    public static final Property<Contrato> quaemb = new Property<>(__INSTANCE, 30, 31, Double.class, "quaemb");
    public static final Property<Contrato> quares = new Property<>(__INSTANCE, 31, 32, Double.class, "quares");
    public static final Property<Contrato> valtot = new Property<>(__INSTANCE, 32, 33, Double.class, "valtot");
    public static final Property<Contrato> valuni = new Property<>(__INSTANCE, 33, 34, Double.class, "valuni");
    public static final Property<Contrato> valunisc = new Property<>(__INSTANCE, 34, 35, Double.class, "valunisc");
    public static final Property<Contrato> valimp = new Property<>(__INSTANCE, 35, 36, Double.class, "valimp");
    public static final Property<Contrato> valfre = new Property<>(__INSTANCE, 36, 37, Double.class, "valfre");
    public static final Property<Contrato> valseg = new Property<>(__INSTANCE, 37, 38, Double.class, "valseg");
    public static final Property<Contrato> valliq = new Property<>(__INSTANCE, 38, 39, Double.class, "valliq");
    public static final Property<Contrato> quemvendeu = new Property<>(__INSTANCE, 39, 40, String.class, "quemvendeu");
    public static final Property<Contrato> quemcomprou = new Property<>(__INSTANCE, 40, 41, String.class, "quemcomprou");
    public static final Property<Contrato> situacao = new Property<>(__INSTANCE, 41, 42, String.class, "situacao");
    public static final Property<Contrato> id_produto = new Property<>(__INSTANCE, 42, 43, String.class, "id_produto");
    public static final Property<Contrato> id_cultura = new Property<>(__INSTANCE, 43, 44, String.class, "id_cultura");
    public static final Property<Contrato> id_despad_umidade = new Property<>(__INSTANCE, 44, 45, String.class, "id_despad_umidade");
    public static final Property<Contrato> id_despad_impureza = new Property<>(__INSTANCE, 45, 46, String.class, "id_despad_impureza");
    public static final Property<Contrato> id_despad_quebrado = new Property<>(__INSTANCE, 46, 47, String.class, "id_despad_quebrado");
    public static final Property<Contrato> id_despad_armazenagem = new Property<>(__INSTANCE, 47, 48, String.class, "id_despad_armazenagem");
    public static final Property<Contrato> id_despad_ardido = new Property<>(__INSTANCE, 48, 49, String.class, "id_despad_ardido");
    public static final Property<Contrato> id_despad_avariado = new Property<>(__INSTANCE, 49, 50, String.class, "id_despad_avariado");
    /**
     * prazo is the last property, so there are 51 entries, from idbox down to here.
     */
    public static final Property<Contrato> prazo = new Property<>(__INSTANCE, 50, 51, String.class, "prazo");


    /**
     * Lists all 51 properties in ordinal order, so position i holds the property whose ordinal is
     * i. Adding a property means adding it both here and in ContratoCursor's put, or it will not
     * be stored.
     */
    public static final Property<Contrato>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            numero,
            codfor,
            data,
            dataLong,
            dataString,
            setor,
            datiniLong,
            datiniString,
            datini,
            datfinLong,
            datfinString,
            datfin,
            id_empresa,
            id_safra,
            id_setor,
            id_locest,
            id_filial,
            id_entidade,
            id_entidade_terceiro,
            id_usuario,
            observacao,
            tipo,
            quantidade,
            quasac,
            quaemb,
            quares,
            valtot,
            valuni,
            valunisc,
            valimp,
            valfre,
            valseg,
            valliq,
            quemvendeu,
            quemcomprou,
            situacao,
            id_produto,
            id_cultura,
            id_despad_umidade,
            id_despad_impureza,
            id_despad_quebrado,
            id_despad_armazenagem,
            id_despad_ardido,
            id_despad_avariado,
            prazo
    };

    /**
     * idbox is the id property. This matches the true flag in its constructor and the field that
     * ContratoIdGetter reads.
     */
    public static final Property<Contrato> __ID_PROPERTY = idbox;

    /**
     * Each EntityInfo method below returns one static field, so repeated calls return the same
     * objects.
     */
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Contrato> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Contrato>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Contrato> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * The getter returned here is the same instance that ContratoCursor uses, so ids read through
     * the store and through the cursor agree.
     */
    @Override
    public IdGetter<Contrato> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The store uses this factory to create a ContratoCursor for each transaction that works on
     * Contrato objects.
     */
    @Override
    public CursorFactory<Contrato> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads idbox directly, with no null check on the object passed in.
     */
    static final class ContratoIdGetter implements IdGetter<Contrato> {
        @Override
        public long getId(Contrato object) {
            return object.idbox;
        }
    }
}
