/*
 * Describes the Variedade entity to ObjectBox: its database and entity names, entity id 59, its 21
 * stored properties and which one is the id, plus the cursor factory and id getter. The static
 * block builds every Property once when the class loads, and the interface methods return those
 * constants. VariedadeCursor reads each Property's id to label the values it writes.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Variedade_ implements EntityInfo<Variedade> {
    public static final String __DB_NAME = "Variedade";
    public static final int __ENTITY_ID = 59;
    public static final String __ENTITY_NAME = "Variedade";
    public static final Class<Variedade> __ENTITY_CLASS = Variedade.class;
    public static final Property<Variedade> idbox;
    public static final Property<Variedade> data_modificacao;
    public static final Property<Variedade> deleted;
    public static final Property<Variedade> atualizou;
    public static final Property<Variedade> inseriu;
    public static final Property<Variedade> id;
    public static final Property<Variedade> codigo;
    public static final Property<Variedade> descricao;
    public static final Property<Variedade> ativo;
    public static final Property<Variedade> id_empresa;
    public static final Property<Variedade> id_usuario;
    public static final Property<Variedade> tecnologia;
    public static final Property<Variedade> id_cultura;
    public static final Property<Variedade> diacic;
    public static final Property<Variedade> pn;
    public static final Property<Variedade> pms;
    public static final Property<Variedade> perger;
    public static final Property<Variedade> pits;
    public static final Property<Variedade> stes;
    public static final Property<Variedade> kg;
    public static final Property<Variedade> cor;
    public static final Property<Variedade>[] __ALL_PROPERTIES;
    public static final Property<Variedade> __ID_PROPERTY;
    /**
     * Static initializers run in textual order, so this runs before the static block below and
     * every Property receives a non-null __INSTANCE.
     */
    public static final Variedade_ __INSTANCE = new Variedade_();
    public static final CursorFactory<Variedade> __CURSOR_FACTORY;
    static final VariedadeIdGetter __ID_GETTER;

    public Class<Variedade> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns the same literal as __DB_NAME and __ENTITY_NAME; editing one without the others
     * makes them disagree.
     */
    public String getDbName() {
        return "Variedade";
    }

    public String getEntityName() {
        return "Variedade";
    }

    public int getEntityId() {
        return 59;
    }

    public Property<Variedade>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Variedade> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<Variedade> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<Variedade> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static {
        // Arguments are the entity info, ordinal, property id, Java type and name. Ordinals run 0
        // to 20 and ids 1 to 21, so each id is its ordinal plus one. Only idbox passes true,
        // marking it as the id property, along with its database name.
        idbox = new Property(__INSTANCE, 0, 1, Long.TYPE, "idbox", true, "idbox");
        data_modificacao = new Property(__INSTANCE, 1, 2, Long.TYPE, "data_modificacao");
        deleted = new Property(__INSTANCE, 2, 3, Boolean.class, "deleted");
        atualizou = new Property(__INSTANCE, 3, 4, Boolean.class, "atualizou");
        inseriu = new Property(__INSTANCE, 4, 5, Boolean.class, "inseriu");
        id = new Property(__INSTANCE, 5, 6, String.class, "id");
        codigo = new Property(__INSTANCE, 6, 7, String.class, "codigo");
        descricao = new Property(__INSTANCE, 7, 8, String.class, "descricao");
        ativo = new Property(__INSTANCE, 8, 9, Boolean.class, "ativo");
        id_empresa = new Property(__INSTANCE, 9, 10, String.class, "id_empresa");
        id_usuario = new Property(__INSTANCE, 10, 11, String.class, "id_usuario");
        tecnologia = new Property(__INSTANCE, 11, 12, String.class, "tecnologia");
        id_cultura = new Property(__INSTANCE, 12, 13, String.class, "id_cultura");
        diacic = new Property(__INSTANCE, 13, 14, Integer.class, "diacic");
        pn = new Property(__INSTANCE, 14, 15, Double.class, "pn");
        pms = new Property(__INSTANCE, 15, 16, Double.class, "pms");
        perger = new Property(__INSTANCE, 16, 17, Double.class, "perger");
        pits = new Property(__INSTANCE, 17, 18, Double.class, "pits");
        stes = new Property(__INSTANCE, 18, 19, Double.class, "stes");
        kg = new Property(__INSTANCE, 19, 20, Double.class, "kg");
        cor = new Property(__INSTANCE, 20, 21, String.class, "cor");
        // Listed in ordinal order, so each Property's index in the array equals its ordinal.
        __ALL_PROPERTIES = new Property[]{idbox, data_modificacao, deleted, atualizou, inseriu, id, codigo, descricao, ativo, id_empresa, id_usuario, tecnologia, id_cultura, diacic, pn, pms, perger, pits, stes, kg, cor};
        __ID_PROPERTY = idbox;
        __CURSOR_FACTORY = new VariedadeCursor.Factory();
        __ID_GETTER = new VariedadeIdGetter();
    }

    static final class VariedadeIdGetter implements IdGetter<Variedade> {
        VariedadeIdGetter() {
        }

        /**
         * Reads the field directly; 0 means the object has not been stored yet.
         */
        public long getId(Variedade object) {
            return object.idbox;
        }
    }
}
