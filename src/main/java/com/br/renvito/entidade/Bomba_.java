/*
 * Describes the Bomba entity to ObjectBox. Each Property constant records one stored value with
 * its position in the property array, its model id, its Java type and its name. The EntityInfo
 * methods hand these constants to the store together with the id getter and the cursor factory.
 * The store reads idbox through BombaIdGetter and gets cursors for reads and writes from the
 * factory. All state is static and is fixed once the class has been initialized.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Bomba_ implements EntityInfo<Bomba> {

    public static final String __DB_NAME = "Bomba";
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "Bomba";
    public static final Class<Bomba> __ENTITY_CLASS = Bomba.class;
    public static final CursorFactory<Bomba> __CURSOR_FACTORY = new BombaCursor.Factory();
    static final BombaIdGetter __ID_GETTER = new BombaIdGetter();
    /**
     * __INSTANCE must be declared before the Property fields below. Static fields initialize in
     * text order, and each Property receives __INSTANCE as its owner, so if it were moved below
     * them every Property would be built with null.
     */
    public static final Bomba_ __INSTANCE = new Bomba_();

    /**
     * The array is filled only in the static block, which runs after all Property fields are set,
     * so it never holds a null entry. Its order follows the ordinals 0 to 17.
     */
    public static final Property<Bomba>[] __ALL_PROPERTIES;
    /**
     * The extra true marks idbox as the id property. In every property here the model id is the
     * ordinal plus one, so multiplo has ordinal 17 and id 18.
     */
    public final static Property<Bomba> idbox = new Property<>(__INSTANCE, 0,
            1, long.class, "idbox", true, "idbox");
    public final static Property<Bomba> data_modificacao = new Property<>(__INSTANCE, 1,
            2, long.class, "data_modificacao");
    public final static Property<Bomba> deleted = new Property<>(__INSTANCE, 2,
            3, Boolean.class, "deleted");
    public final static Property<Bomba> atualizou = new Property<>(__INSTANCE, 3,
            4, Boolean.class, "atualizou");
    public final static Property<Bomba> inseriu = new Property<>(__INSTANCE, 4,
            5, Boolean.class, "inseriu");
    public final static Property<Bomba> id = new Property<>(__INSTANCE, 5,
            6, String.class, "id");
    public final static Property<Bomba> descricao = new Property<>(__INSTANCE, 6,
            7, String.class, "descricao");
    public final static Property<Bomba> ativo = new Property<>(__INSTANCE, 7,
            8, Boolean.class, "ativo");
    public final static Property<Bomba> id_empresa = new Property<>(__INSTANCE, 8,
            9, String.class, "id_empresa");
    public final static Property<Bomba> id_filial = new Property<>(__INSTANCE, 9,
            10, String.class, "id_filial");
    public final static Property<Bomba> id_locest = new Property<>(__INSTANCE, 10,
            11, String.class, "id_locest");
    public final static Property<Bomba> id_usuario = new Property<>(__INSTANCE, 11,
            12, String.class, "id_usuario");
    public final static Property<Bomba> codigo = new Property<>(__INSTANCE, 12,
            13, String.class, "codigo");
    public final static Property<Bomba> ultlei = new Property<>(__INSTANCE, 13,
            14, Double.class, "ultlei");
    public final static Property<Bomba> inilei = new Property<>(__INSTANCE, 14,
            15, Double.class, "inilei");
    public final static Property<Bomba> leiatu = new Property<>(__INSTANCE, 15,
            16, Double.class, "leiatu");
    public final static Property<Bomba> leifin = new Property<>(__INSTANCE, 16,
            17, Double.class, "leifin");
    public final static Property<Bomba> multiplo = new Property<>(__INSTANCE, 17,
            18, int.class, "multiplo");
    /**
     * This is the same object as idbox, and getIdProperty returns it.
     */
    public static final Property<Bomba> __ID_PROPERTY = idbox;


    /**
     * Reads the long id directly from the public idbox field, so a null entity throws
     * NullPointerException.
     */
    static final class BombaIdGetter implements IdGetter<Bomba> {
        @Override
        public long getId(Bomba entity) {
            return entity.idbox;
        }

    }
    static {
        __ALL_PROPERTIES = new Property[]{
                idbox,
                data_modificacao,
                deleted,
                atualizou,
                inseriu,
                id,
                descricao,
                ativo,
                id_empresa,
                id_filial,
                id_locest,
                id_usuario,
                codigo,
                ultlei,
                inilei,
                leiatu,
                leifin,
                multiplo
        };

    }

    @Override
    public Class<Bomba> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Bomba>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Bomba> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Bomba> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Bomba> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the same literal as __DB_NAME instead of the constant, so a rename must change both.
     */
    @Override
    public String getDbName() {
        return "Bomba";
    }

    /**
     * Repeats __ENTITY_ID as a literal, and both must stay 6 for this entity.
     */
    @Override
    public int getEntityId() {
        return 6;
    }
}
