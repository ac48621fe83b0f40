/*
 * Describes Estoque to ObjectBox: the entity name and id, one Property per stored field, the id
 * property, an id getter and the cursor factory. EstoqueCursor reads its property ids from here,
 * and the Property constants can be used to build queries. Only the fields listed here are stored,
 * so produto and locest never reach the database.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Estoque_ implements EntityInfo<Estoque> {

    public static final Class<Estoque> __ENTITY_CLASS = Estoque.class;
    public static final String __DB_NAME = "Estoque";
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "Estoque";

    /**
     * Handed to ObjectBox through getCursorFactory so it can open EstoqueCursor instances.
     */
    public static final CursorFactory<Estoque> __CURSOR_FACTORY = new EstoqueCursor.Factory();

    static final EstoqueIdGetter __ID_GETTER = new EstoqueIdGetter();

    /**
     * Static fields initialize in text order, so the factory, the id getter and this instance must
     * stay above the Property constants that take __INSTANCE. If they were moved below, those
     * constants would receive null.
     */
    public final static Estoque_ __INSTANCE = new Estoque_();

    /**
     * The id property: ordinal 0 and property id 1, with the true flag marking it as the id.
     */
    public static final Property<Estoque> idbox = new Property<Estoque>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * In every Property below, the first number is its position in __ALL_PROPERTIES and the second
     * is that position plus one; for example, saldo has 12 and 13.
     */
    public static final Property<Estoque> data_modificacao = new Property<Estoque>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public static final Property<Estoque> deleted = new Property<Estoque>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Estoque> atualizou = new Property<Estoque>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Estoque> inseriu = new Property<Estoque>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public static final Property<Estoque> id = new Property<Estoque>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Estoque> ativo = new Property<Estoque>(__INSTANCE, 6, 7, boolean.class, "ativo");
    public static final Property<Estoque> id_empresa = new Property<Estoque>(__INSTANCE, 7, 8, String.class, "id_empresa");
    public static final Property<Estoque> id_filial = new Property<Estoque>(__INSTANCE, 8, 9, String.class, "id_filial");
    public static final Property<Estoque> id_locest = new Property<Estoque>(__INSTANCE, 9, 10, String.class, "id_locest");
    public static final Property<Estoque> id_usuario = new Property<Estoque>(__INSTANCE, 10, 11, String.class, "id_usuario");
    public static final Property<Estoque> id_produto = new Property<Estoque>(__INSTANCE, 11, 12, String.class, "id_produto");
    public static final Property<Estoque> saldo = new Property<Estoque>(__INSTANCE, 12, 13, Double.class, "saldo");
    public static final Property<Estoque> cusmed = new Property<Estoque>(__INSTANCE, 13, 14, Double.class, "cusmed");
    public static final Property<Estoque> ultcus = new Property<Estoque>(__INSTANCE, 14, 15, Double.class, "ultcus");
    public static final Property<Estoque> custo = new Property<Estoque>(__INSTANCE, 15, 16, Double.class, "custo");
    public static final Property<Estoque> capacidade = new Property<Estoque>(__INSTANCE, 16, 17, Double.class, "capacidade");
    public static final Property<Estoque> estmin = new Property<Estoque>(__INSTANCE, 17, 18, Double.class, "estmin");

    /**
     * The order here must match the ordinal given to each Property.
     */
    public static final Property<Estoque>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            ativo,
            id_empresa,
            id_filial,
            id_locest,
            id_usuario,
            id_produto,
            saldo,
            cusmed,
            ultcus,
            custo,
            capacidade,
            estmin
    };

    /**
     * Points at idbox, the same Property flagged as the id in its constructor.
     */
    public static final Property<Estoque> __ID_PROPERTY = idbox;

    @Override
    public Property<Estoque>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<Estoque> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * The same getter instance that EstoqueCursor uses in getId.
     */
    @Override
    public IdGetter<Estoque> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Estoque> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Estoque> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads idbox without a getter, which the public field allows.
     */
    static final class EstoqueIdGetter implements IdGetter<Estoque> {
        @Override
        public long getId(Estoque object) {
            return object.idbox;
        }
    }

}
