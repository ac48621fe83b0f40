/*
 * Describes the Filialusuario entity to ObjectBox: its database name, entity id 23, one Property
 * per stored field, idbox as the id property, the getter that reads idbox and the factory for
 * FilialusuarioCursor. Its 15 properties have ordinals 0 to 14 and ids 1 to 15, and
 * FilialusuarioCursor reads those ids when writing. The EntityInfo methods at the end only return
 * the static constants declared above.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Filialusuario". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Filialusuario_ implements EntityInfo<Filialusuario> {

    public static final String __DB_NAME = "Filialusuario";

    public static final int __ENTITY_ID = 23;

    public static final String __ENTITY_NAME = "Filialusuario";

    public static final Class<Filialusuario> __ENTITY_CLASS = Filialusuario.class;

    /**
     * The factory is created during class initialisation and holds no state.
     */
    public static final CursorFactory<Filialusuario> __CURSOR_FACTORY = new FilialusuarioCursor.Factory();

    static final FilialusuarioIdGetter __ID_GETTER = new FilialusuarioIdGetter();

    /**
     * Declared before the properties because static fields initialise in order and each Property
     * constructor receives __INSTANCE.
     */
    public final static Filialusuario_ __INSTANCE = new Filialusuario_();

    /**
     * The extra true and name arguments make idbox the id property, stored under the name idbox.
     */
    public final static Property<Filialusuario> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Filialusuario> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Filialusuario> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Filialusuario> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Filialusuario> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Filialusuario> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Filialusuario> id_usuario = new Property<>(__INSTANCE, 6, 7, String.class, "id_usuario");

    public final static Property<Filialusuario> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");

    public final static Property<Filialusuario> id_filial = new Property<>(__INSTANCE, 8, 9, String.class, "id_filial");

    public final static Property<Filialusuario> nome = new Property<>(__INSTANCE, 9, 10, String.class, "nome");

    public final static Property<Filialusuario> prinom = new Property<>(__INSTANCE, 10, 11, String.class, "prinom");

    public final static Property<Filialusuario> email = new Property<>(__INSTANCE, 11, 12, String.class, "email");

    public final static Property<Filialusuario> login = new Property<>(__INSTANCE, 12, 13, String.class, "login");

    public final static Property<Filialusuario> senha = new Property<>(__INSTANCE, 13, 14, String.class, "senha");

    /**
     * boolean.class rather than Boolean.class, matching the primitive field; this is why the
     * cursor writes it without a null check.
     */
    public final static Property<Filialusuario> ativo = new Property<>(__INSTANCE, 14, 15, boolean.class, "ativo");

    /**
     * Reads the public idbox field, which stays 0 until the object's first put.
     */
    static final class FilialusuarioIdGetter implements IdGetter<Filialusuario> {
        @Override
        public long getId(Filialusuario object) {
            return object.idbox;
        }
    }

    /**
     * Listed in ordinal order from 0 to 14, so senha, at ordinal 13, is at index 13.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Filialusuario>[] __ALL_PROPERTIES = new Property[] {
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        id_usuario,
        id_empresa,
        id_filial,
        nome,
        prinom,
        email,
        login,
        senha,
        ativo
    };

    /**
     * The same object as idbox; getIdProperty returns it.
     */
    public final static Property<Filialusuario> __ID_PROPERTY = idbox;

    /**
     * Every getter returns a shared static, so all callers share one __ALL_PROPERTIES array.
     */
    @Override
    public Class<Filialusuario> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Filialusuario>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Filialusuario> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Filialusuario> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Filialusuario> getCursorFactory() {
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
