/*
 * Describes the Empresa entity to ObjectBox: its name, entity id, every property with its ordinal
 * and property id, which property is the key, and how to read that key. EmpresaCursor reads its
 * property ids and id getter from here, and ObjectBox reaches the cursor factory through
 * getCursorFactory. All data lives in static fields set once at class load. The interface methods
 * only return them, so the class has no per-instance state.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Empresa_ implements EntityInfo<Empresa> {

    public static final String __DB_NAME = "Empresa";

    public static final int __ENTITY_ID = 16;

    public static final String __ENTITY_NAME = "Empresa";

    public static final Class<Empresa> __ENTITY_CLASS = Empresa.class;

    /**
     * Handed to ObjectBox via getCursorFactory, so every transaction that touches Empresa gets an
     * EmpresaCursor.
     */
    public static final CursorFactory<Empresa> __CURSOR_FACTORY = new EmpresaCursor.Factory();

    /**
     * Shared with EmpresaCursor, whose own static ID_GETTER copies this field.
     */
    static final EmpresaIdGetter __ID_GETTER = new EmpresaIdGetter();

    /**
     * Static fields initialize in textual order, so this must stay above the Property fields: each
     * one passes __INSTANCE, and moving it lower would give them null.
     */
    public final static Empresa_ __INSTANCE = new Empresa_();

    /**
     * The sixth argument true marks idbox as the id property. Its long value is what EmpresaCursor
     * sends as the object key and gets back from the store.
     */
    public final static Property<Empresa> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * Arguments after the entity are the ordinal (position in __ALL_PROPERTIES, from 0) and the
     * property id (from 1) that EmpresaCursor sends; data_modificacao is ordinal 1, id 2.
     */
    public final static Property<Empresa> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Empresa> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Empresa> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Empresa> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Empresa> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Empresa> key = new Property<>(__INSTANCE, 6, 7, String.class, "key");

    public final static Property<Empresa> codigo = new Property<>(__INSTANCE, 7, 8, String.class, "codigo");

    public final static Property<Empresa> razsoc = new Property<>(__INSTANCE, 8, 9, String.class, "razsoc");

    public final static Property<Empresa> nomfan = new Property<>(__INSTANCE, 9, 10, String.class, "nomfan");

    public final static Property<Empresa> telefone = new Property<>(__INSTANCE, 10, 11, String.class, "telefone");

    public final static Property<Empresa> logradouro = new Property<>(__INSTANCE, 11, 12, String.class, "logradouro");

    public final static Property<Empresa> bairro = new Property<>(__INSTANCE, 12, 13, String.class, "bairro");

    public final static Property<Empresa> numero = new Property<>(__INSTANCE, 13, 14, String.class, "numero");

    public final static Property<Empresa> cidade = new Property<>(__INSTANCE, 14, 15, String.class, "cidade");

    public final static Property<Empresa> cep = new Property<>(__INSTANCE, 15, 16, String.class, "cep");

    public final static Property<Empresa> uf = new Property<>(__INSTANCE, 16, 17, String.class, "uf");

    public final static Property<Empresa> id_estado = new Property<>(__INSTANCE, 17, 18, String.class, "id_estado");

    public final static Property<Empresa> email = new Property<>(__INSTANCE, 18, 19, String.class, "email");

    public final static Property<Empresa> website = new Property<>(__INSTANCE, 19, 20, String.class, "website");

    public final static Property<Empresa> ativo = new Property<>(__INSTANCE, 20, 21, Boolean.class, "ativo");

    public final static Property<Empresa> id_usuario = new Property<>(__INSTANCE, 21, 22, String.class, "id_usuario");

    public final static Property<Empresa> pais = new Property<>(__INSTANCE, 22, 23, String.class, "pais");

    /**
     * Order matches each property's ordinal, from idbox at 0 to pais at 22; inserting a property
     * elsewhere would break that match.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Empresa>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            key,
            codigo,
            razsoc,
            nomfan,
            telefone,
            logradouro,
            bairro,
            numero,
            cidade,
            cep,
            uf,
            id_estado,
            email,
            website,
            ativo,
            id_usuario,
            pais
    };

    /**
     * Returned by getIdProperty; it must be the same property built with the id flag above.
     */
    public final static Property<Empresa> __ID_PROPERTY = idbox;

    @Override
    public Class<Empresa> getEntityClass() {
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
    public Property<Empresa>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Empresa> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Empresa> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Empresa> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the public idbox field directly, so no getter call is made when ObjectBox needs an
     * object's key.
     */
    static final class EmpresaIdGetter implements IdGetter<Empresa> {
        @Override
        public long getId(Empresa object) {
            return object.idbox;
        }
    }

}
