/*
 * Metadata that ObjectBox uses for Usuxnomrel. It holds one Property descriptor per stored field,
 * the same descriptors in ordinal order, idbox as the ID property with a getter for it, and the
 * factory that creates UsuxnomrelCursor. UsuxnomrelCursor reads the id of these descriptors when
 * it writes rows, so changing a property id here changes which slot the cursor fills. __INSTANCE
 * is declared before the descriptors because each one is built with it as its owner, and static
 * fields initialize in order.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Usuxnomrel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Usuxnomrel_ implements EntityInfo<Usuxnomrel> {

    public static final String __DB_NAME = "Usuxnomrel";

    /**
     * Identifies the entity in the store's model; getEntityId returns it.
     */
    public static final int __ENTITY_ID = 74;

    public static final String __ENTITY_NAME = "Usuxnomrel";

    public static final Class<Usuxnomrel> __ENTITY_CLASS = Usuxnomrel.class;

    /**
     * Held in a static field, so every getCursorFactory call hands out the same factory.
     */
    public static final CursorFactory<Usuxnomrel> __CURSOR_FACTORY = new UsuxnomrelCursor.Factory();

    /**
     * Package-private because UsuxnomrelCursor reads it directly.
     */
    static final UsuxnomrelIdGetter __ID_GETTER = new UsuxnomrelIdGetter();

    public final static Usuxnomrel_ __INSTANCE = new Usuxnomrel_();

    /**
     * The arguments are the owner, the ordinal (index in __ALL_PROPERTIES), the model property id,
     * the Java type and the name. True marks the ID property, and the last string is its database
     * name. Here ordinal and id move together, so ordinal n has id n + 1; for example,
     * relatorio_id has ordinal 14 and id 15.
     */
    public final static Property<Usuxnomrel> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Usuxnomrel> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    /**
     * Boxed Boolean type, matching the nullable flags in Usuxnomrel.
     */
    public final static Property<Usuxnomrel> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Usuxnomrel> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Usuxnomrel> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Usuxnomrel> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Usuxnomrel> id_relatorio = new Property<>(__INSTANCE, 6, 7, String.class, "id_relatorio");

    public final static Property<Usuxnomrel> id_usuario = new Property<>(__INSTANCE, 7, 8, String.class, "id_usuario");

    public final static Property<Usuxnomrel> id_empresa = new Property<>(__INSTANCE, 8, 9, String.class, "id_empresa");

    public final static Property<Usuxnomrel> id_usuario_alt = new Property<>(__INSTANCE, 9, 10, String.class, "id_usuario_alt");

    public final static Property<Usuxnomrel> codigo = new Property<>(__INSTANCE, 10, 11, String.class, "codigo");

    public final static Property<Usuxnomrel> descricao = new Property<>(__INSTANCE, 11, 12, String.class, "descricao");

    public final static Property<Usuxnomrel> relatorio_codigo = new Property<>(__INSTANCE, 12, 13, String.class, "relatorio_codigo");

    public final static Property<Usuxnomrel> relatorio_descricao = new Property<>(__INSTANCE, 13, 14, String.class, "relatorio_descricao");

    public final static Property<Usuxnomrel> relatorio_id = new Property<>(__INSTANCE, 14, 15, String.class, "relatorio_id");

    /**
     * Fifteen entries in ordinal order, 0 to 14; each descriptor's position must equal its
     * ordinal.
     */
    public final static Property<Usuxnomrel>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_relatorio,
            id_usuario,
            id_empresa,
            id_usuario_alt,
            codigo,
            descricao,
            relatorio_codigo,
            relatorio_descricao,
            relatorio_id
    };

    /**
     * Alias of idbox, returned by getIdProperty.
     */
    public final static Property<Usuxnomrel> __ID_PROPERTY = idbox;

    @Override
    public Class<Usuxnomrel> getEntityClass() {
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

    @Override
    public Property<Usuxnomrel>[] getAllProperties() {
        // Returns the shared array itself, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Usuxnomrel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Usuxnomrel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Usuxnomrel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the public idbox field; 0 means the object has not been stored yet.
     */
    static final class UsuxnomrelIdGetter implements IdGetter<Usuxnomrel> {
        @Override
        public long getId(Usuxnomrel object) {
            return object.idbox;
        }
    }

}
