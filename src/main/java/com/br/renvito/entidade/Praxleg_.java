/*
 * Describes the Praxleg entity to the ObjectBox database. It names the entity and its 27 stored
 * properties, and gives each property a position and a numeric id. It also supplies the cursor
 * factory and the id getter that the library needs to write and identify records. Queries refer to
 * columns through the static Property fields, while the library reads the same values through the
 * EntityInfo methods of the single __INSTANCE. All state is static and final and is fixed when the
 * class loads, so no per-object data exists.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated code. Can be used to query entities in a type-safe way. NOT an entity.
 * <p>
 * Each static property here corresponds to an entity field name in {@link Praxleg}.
 */
public final class Praxleg_ implements EntityInfo<Praxleg> {

    public static final String __DB_NAME = "Praxleg";
    /**
     * Numeric entity id in the database model; Praxtip_ uses 46, so each entity carries its own.
     */
    public static final int __ENTITY_ID = 45;
    public static final String __ENTITY_NAME = "Praxleg";
    public static final Class<Praxleg> __ENTITY_CLASS = Praxleg.class;
    /**
     * The library calls this factory to build the cursor that writes Praxleg objects inside a
     * transaction.
     */
    public static final CursorFactory<Praxleg> __CURSOR_FACTORY = new PraxlegCursor.Factory();
    static final PraxlegIdGetter __ID_GETTER = new PraxlegIdGetter();
    /**
     * Must be created before the Property fields below, because static fields initialize in
     * textual order and each Property receives __INSTANCE; moved below them, they would be handed
     * null.
     */
    public final static Praxleg_ __INSTANCE = new Praxleg_();
    /**
     * The arguments are the owning entity info, the ordinal (index into __ALL_PROPERTIES), the
     * property id, the Java type and the field name; this one also passes the id flag true and its
     * database name. Ordinals run 0 to 26 and ids 1 to 27, each id being the ordinal plus one.
     */
    public final static Property<Praxleg> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    public final static Property<Praxleg> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Praxleg> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public final static Property<Praxleg> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public final static Property<Praxleg> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public final static Property<Praxleg> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public final static Property<Praxleg> id_empresa = new Property<>(__INSTANCE, 6, 7, String.class, "id_empresa");
    public final static Property<Praxleg> id_usuario = new Property<>(__INSTANCE, 7, 8, String.class, "id_usuario");
    public final static Property<Praxleg> id_praga = new Property<>(__INSTANCE, 8, 9, String.class, "id_praga");
    /**
     * id_grupra takes id 10 here, which pushes every later property one id above its namesake in
     * Praxtip_: id_cultura is 11 here and 10 there. Property ids only have meaning within one
     * entity.
     */
    public final static Property<Praxleg> id_grupra = new Property<>(__INSTANCE, 9, 10, String.class, "id_grupra");
    public final static Property<Praxleg> id_cultura = new Property<>(__INSTANCE, 10, 11, String.class, "id_cultura");
    public final static Property<Praxleg> tipo = new Property<>(__INSTANCE, 11, 12, String.class, "tipo");
    public final static Property<Praxleg> id_estagio_inicial = new Property<>(__INSTANCE, 12, 13, String.class, "id_estagio_inicial");
    public final static Property<Praxleg> id_estagio_final = new Property<>(__INSTANCE, 13, 14, String.class, "id_estagio_final");
    public final static Property<Praxleg> ordem_estagio_inicial = new Property<>(__INSTANCE, 14, 15, Integer.class, "ordem_estagio_inicial");
    public final static Property<Praxleg> ordem_estagio_final = new Property<>(__INSTANCE, 15, 16, Integer.class, "ordem_estagio_final");
    public final static Property<Praxleg> codigo_estagio_inicial = new Property<>(__INSTANCE, 16, 17, Integer.class, "codigo_estagio_inicial");
    public final static Property<Praxleg> codigo_estagio_final = new Property<>(__INSTANCE, 17, 18, Integer.class, "codigo_estagio_final");
    public final static Property<Praxleg> id_tamanho = new Property<>(__INSTANCE, 18, 19, String.class, "id_tamanho");
    public final static Property<Praxleg> descricao = new Property<>(__INSTANCE, 19, 20, String.class, "descricao");
    public final static Property<Praxleg> id_valpre = new Property<>(__INSTANCE, 20, 21, String.class, "id_valpre");
    public final static Property<Praxleg> email = new Property<>(__INSTANCE, 21, 22, Boolean.class, "email");
    public final static Property<Praxleg> cor = new Property<>(__INSTANCE, 22, 23, String.class, "cor");
    public final static Property<Praxleg> valini = new Property<>(__INSTANCE, 23, 24, Double.class, "valini");
    public final static Property<Praxleg> valfin = new Property<>(__INSTANCE, 24, 25, Double.class, "valfin");
    public final static Property<Praxleg> perini = new Property<>(__INSTANCE, 25, 26, Double.class, "perini");
    public final static Property<Praxleg> ordem = new Property<>(__INSTANCE, 26, 27, Integer.class, "ordem");
    /**
     * Listed in ordinal order, so the entry at index n is the property built with ordinal n; a
     * property left out of this array is invisible to code that walks getAllProperties.
     */
    public final static Property<Praxleg>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_empresa,
            id_usuario,
            id_praga,
            id_grupra,
            id_cultura,
            tipo,
            id_estagio_inicial,
            id_estagio_final,
            ordem_estagio_inicial,
            ordem_estagio_final,
            codigo_estagio_inicial,
            codigo_estagio_final,
            id_tamanho,
            descricao,
            id_valpre,
            email,
            cor,
            valini,
            valfin,
            perini,
            ordem
    };
    /**
     * idbox is the key, the only property built with the id flag set.
     */
    public final static Property<Praxleg> __ID_PROPERTY = idbox;

    @Override
    public Class<Praxleg> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<Praxleg>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Praxleg> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Praxleg> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Praxleg> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the public idbox field directly; ObjectBox treats an id of 0 as an object not yet
     * stored.
     */
    static final class PraxlegIdGetter implements IdGetter<Praxleg> {
        @Override
        public long getId(Praxleg object) {
            return object.idbox;
        }
    }

}
