/*
 * Describes the Cultura entity to ObjectBox: its entity id, names, cursor factory and id reader,
 * plus one Property per persisted field. Each Property carries an ordinal (its position in
 * __ALL_PROPERTIES) and a property id. CulturaCursor copies those ids when it loads, so changing
 * an id here changes which slot each value is written to. The overridden getters only return these
 * static values.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Cultura_ implements EntityInfo<Cultura> {

    public static final String __DB_NAME = "Cultura";

    /**
     * Entity id in the store model; Culxpra_ uses 15, and each entity needs its own value.
     */
    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "Cultura";

    public static final Class<Cultura> __ENTITY_CLASS = Cultura.class;

    public static final CursorFactory<Cultura> __CURSOR_FACTORY = new com.br.renvito.entidade.CulturaCursor.Factory();

    /**
     * Shared stateless id reader; CulturaCursor also copies it as ID_GETTER.
     */
    static final CulturaIdGetter __ID_GETTER = new CulturaIdGetter();

    /**
     * Must stay above the properties: static fields initialise from top to bottom, so if this
     * moved below them each Property would be built with a null entity.
     */
    public static final Cultura_ __INSTANCE = new Cultura_();

    /**
     * The arguments are entity, ordinal, property id, type and name; the extra true marks idbox as
     * the id property, and its database name follows last.
     */
    public static final Property<Cultura> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    public static final Property<Cultura> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    /**
     * The boxed Boolean type matches the nullable getters, which the cursor handles by skipping
     * null values.
     */
    public static final Property<Cultura> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Cultura> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Cultura> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public static final Property<Cultura> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Cultura> codigo = new Property<>(__INSTANCE, 6, 7, String.class, "codigo");
    public static final Property<Cultura> tipo = new Property<>(__INSTANCE, 7, 8, String.class, "tipo");
    public static final Property<Cultura> descricao = new Property<>(__INSTANCE, 8, 9, String.class, "descricao");
    public static final Property<Cultura> nompon = new Property<>(__INSTANCE, 9, 10, String.class, "nompon");
    public static final Property<Cultura> nompla = new Property<>(__INSTANCE, 10, 11, String.class, "nompla");
    public static final Property<Cultura> nomest = new Property<>(__INSTANCE, 11, 12, String.class, "nomest");
    public static final Property<Cultura> nomsubest = new Property<>(__INSTANCE, 12, 13, String.class, "nomsubest");
    public static final Property<Cultura> id_empresa = new Property<>(__INSTANCE, 13, 14, String.class, "id_empresa");
    public static final Property<Cultura> id_usuario = new Property<>(__INSTANCE, 14, 15, String.class, "id_usuario");
    /**
     * This is a primitive boolean, so the cursor always writes it, as 1 or 0.
     */
    public static final Property<Cultura> ativo = new Property<>(__INSTANCE, 15, 16, boolean.class, "ativo");
    public static final Property<Cultura> img = new Property<>(__INSTANCE, 16, 17, String.class, "img");
    public static final Property<Cultura> tipexi = new Property<>(__INSTANCE, 17, 18, String.class, "tipexi");
    public static final Property<Cultura> id_antigo = new Property<>(__INSTANCE, 18, 19, String.class, "id_antigo");
    public static final Property<Cultura> tippad = new Property<>(__INSTANCE, 19, 20, String.class, "tippad");
    public static final Property<Cultura> id_cultura_padrao = new Property<>(__INSTANCE, 20, 21, String.class, "id_cultura_padrao");
    public static final Property<Cultura> exipanbat = new Property<>(__INSTANCE, 21, 22, boolean.class, "exipanbat");
    public static final Property<Cultura> eximet = new Property<>(__INSTANCE, 22, 23, boolean.class, "eximet");
    public static final Property<Cultura> exipla = new Property<>(__INSTANCE, 23, 24, boolean.class, "exipla");

    /**
     * Listed in ordinal order, so index i holds the Property whose ordinal is i; for example,
     * index 5 is id.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Cultura>[] __ALL_PROPERTIES = new Property[] {
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            codigo,
            tipo,
            descricao,
            nompon,
            nompla,
            nomest,
            nomsubest,
            id_empresa,
            id_usuario,
            ativo,
            img,
            tipexi,
            id_antigo,
            tippad,
            id_cultura_padrao,
            exipanbat,
            eximet,
            exipla
    };

    public static final Property<Cultura> __ID_PROPERTY = idbox;

    @Override
    public Class<Cultura> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returns the same literal as __ENTITY_NAME, and getDbName returns the same literal as
        // __DB_NAME, so renaming means changing each spot.
        return "Cultura";
    }

    @Override
    public String getDbName() {
        return "Cultura";
    }

    @Override
    public Property<Cultura>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Cultura> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Cultura> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Cultura> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the public idbox field directly, without a getter.
     */
    static final class CulturaIdGetter implements IdGetter<Cultura> {

        @Override
        public long getId(Cultura object) {
            return object.idbox;
        }
    }
}
