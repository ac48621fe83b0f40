/*
 * Describes the Filial entity to ObjectBox: its database name, entity id 22, one Property for each
 * of its 26 stored fields, idbox as the id property, the getter that reads the id and the factory
 * that builds FilialCursor. FilialCursor reads the property ids from these static Property fields
 * when it writes. The EntityInfo methods at the end only return the static constants declared
 * above. Static fields initialise in declaration order, so __INSTANCE is created before the
 * Property fields that pass it to their constructors.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Filial". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Filial_ implements EntityInfo<Filial> {

    public static final String __DB_NAME = "Filial";

    public static final int __ENTITY_ID = 22;

    public static final String __ENTITY_NAME = "Filial";

    public static final Class<Filial> __ENTITY_CLASS = Filial.class;

    public static final CursorFactory<Filial> __CURSOR_FACTORY = new FilialCursor.Factory();

    /**
     * Package-private so FilialCursor can reuse the same getter instance.
     */
    static final FilialIdGetter __ID_GETTER = new FilialIdGetter();

    /**
     * Must stay above the Property fields: a Property declared earlier would receive a null
     * __INSTANCE, because static fields initialise in order.
     */
    public final static Filial_ __INSTANCE = new Filial_();

    /**
     * The arguments are the entity info, the ordinal (the index in __ALL_PROPERTIES), the property
     * id, the Java type and the name. The two extra arguments mark idbox as the id property and
     * give its database name.
     */
    public final static Property<Filial> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Filial> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Filial> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Filial> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Filial> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Filial> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Filial> codigo = new Property<>(__INSTANCE, 6, 7, String.class, "codigo");

    /**
     * Ordinal 7 but property id 25: the two numbers are independent, and FilialCursor uses only
     * the id.
     */
    public final static Property<Filial> pais = new Property<>(__INSTANCE, 7, 25, String.class, "pais");

    public final static Property<Filial> ativo = new Property<>(__INSTANCE, 8, 8, Boolean.class, "ativo");

    public final static Property<Filial> nomfan = new Property<>(__INSTANCE, 9, 9, String.class, "nomfan");

    public final static Property<Filial> razsoc = new Property<>(__INSTANCE, 10, 10, String.class, "razsoc");

    public final static Property<Filial> telefone = new Property<>(__INSTANCE, 11, 11, String.class, "telefone");

    public final static Property<Filial> logradouro = new Property<>(__INSTANCE, 12, 12, String.class, "logradouro");

    public final static Property<Filial> bairro = new Property<>(__INSTANCE, 13, 13, String.class, "bairro");

    public final static Property<Filial> numero = new Property<>(__INSTANCE, 14, 14, String.class, "numero");

    public final static Property<Filial> cidade = new Property<>(__INSTANCE, 15, 15, String.class, "cidade");

    public final static Property<Filial> cep = new Property<>(__INSTANCE, 16, 16, String.class, "cep");

    public final static Property<Filial> uf = new Property<>(__INSTANCE, 17, 17, String.class, "uf");

    public final static Property<Filial> id_estado = new Property<>(__INSTANCE, 18, 18, String.class, "id_estado");

    public final static Property<Filial> email = new Property<>(__INSTANCE, 19, 19, String.class, "email");

    public final static Property<Filial> website = new Property<>(__INSTANCE, 20, 20, String.class, "website");

    public final static Property<Filial> id_empresa = new Property<>(__INSTANCE, 21, 21, String.class, "id_empresa");

    public final static Property<Filial> id_usuario = new Property<>(__INSTANCE, 22, 22, String.class, "id_usuario");

    /**
     * oficial, logo64 and nomlog also have ids (24, 26, 27) that differ from their ordinals (23,
     * 24, 25).
     */
    public final static Property<Filial> oficial = new Property<>(__INSTANCE, 23, 24, Boolean.class, "oficial");

    public final static Property<Filial> logo64 = new Property<>(__INSTANCE, 24, 26, String.class, "logo64");

    public final static Property<Filial> nomlog = new Property<>(__INSTANCE, 25, 27, String.class, "nomlog");

    /**
     * Reads the public idbox field directly instead of calling a getter.
     */
    static final class FilialIdGetter implements IdGetter<Filial> {
        @Override
        public long getId(Filial object) {
            return object.idbox;
        }
    }

    /**
     * Listed in ordinal order, from 0 for idbox to 25 for nomlog, so each property's ordinal
     * equals its index here.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Filial>[] __ALL_PROPERTIES = new Property[] {
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        codigo,
        pais,
        ativo,
        nomfan,
        razsoc,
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
        id_empresa,
        id_usuario,
        oficial,
        logo64,
        nomlog
    };

    /**
     * idbox is the long key that FilialCursor.put passes to the store and writes back.
     */
    public final static Property<Filial> __ID_PROPERTY = idbox;

    /**
     * Each EntityInfo method returns a static constant, so every caller gets the same objects,
     * including the same __ALL_PROPERTIES array.
     */
    @Override
    public Class<Filial> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Filial>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Filial> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Filial> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Filial> getCursorFactory() {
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

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

}
