/*
 * Describes the Usuario entity to ObjectBox. It holds one static Property descriptor per stored
 * field, the same descriptors as an array in ordinal order, idbox as the ID property with a getter
 * for it, and the factory that creates cursors to read and write rows. Each descriptor is built
 * with __INSTANCE as its owner. Static fields initialize top to bottom, so declaring __INSTANCE
 * before the descriptors keeps it non-null when they are built. The EntityInfo methods only return
 * these constants, so the store and query code share one set of metadata.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Usuario". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Usuario_ implements EntityInfo<Usuario> {

    public static final String __DB_NAME = "Usuario";

    /**
     * Identifies this entity in the store's model and is returned by getEntityId; it is separate
     * from the property ids below.
     */
    public static final int __ENTITY_ID = 57;

    public static final String __ENTITY_NAME = "Usuario";

    public static final Class<Usuario> __ENTITY_CLASS = Usuario.class;

    /**
     * Creates UsuarioCursor objects; ObjectBox asks it for a cursor whenever a transaction works
     * on Usuario.
     */
    public static final CursorFactory<Usuario> __CURSOR_FACTORY = new UsuarioCursor.Factory();

    static final UsuarioIdGetter __ID_GETTER = new UsuarioIdGetter();

    /**
     * The single shared instance, also passed as the owner of every Property below.
     */
    public final static Usuario_ __INSTANCE = new Usuario_();

    /**
     * The first number is the ordinal, which is the position in __ALL_PROPERTIES. The second is
     * the property id in the model. True marks idbox as the ID property, a long key assigned by
     * the store.
     */
    public final static Property<Usuario> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Usuario> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    /**
     * Boolean.class (boxed) lets these three flags be null, unlike ativo and publico below, which
     * are primitive boolean.
     */
    public final static Property<Usuario> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Usuario> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Usuario> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Usuario> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Usuario> key = new Property<>(__INSTANCE, 6, 7, String.class, "key");

    public final static Property<Usuario> nome = new Property<>(__INSTANCE, 7, 8, String.class, "nome");

    public final static Property<Usuario> prinom = new Property<>(__INSTANCE, 8, 9, String.class, "prinom");

    public final static Property<Usuario> email = new Property<>(__INSTANCE, 9, 10, String.class, "email");

    public final static Property<Usuario> login = new Property<>(__INSTANCE, 10, 11, String.class, "login");

    public final static Property<Usuario> cidade = new Property<>(__INSTANCE, 11, 12, String.class, "cidade");

    public final static Property<Usuario> perfil = new Property<>(__INSTANCE, 12, 13, String.class, "perfil");

    /**
     * The model id here (20) does not follow the ordinal (13). The same holds for setores (28),
     * id_funcionario (29) and id_equipamento (30), so look each id up rather than computing it
     * from the ordinal.
     */
    public final static Property<Usuario> pais = new Property<>(__INSTANCE, 13, 20, String.class, "pais");

    public final static Property<Usuario> telefone = new Property<>(__INSTANCE, 14, 14, String.class, "telefone");

    public final static Property<Usuario> uid = new Property<>(__INSTANCE, 15, 15, String.class, "uid");

    public final static Property<Usuario> senha = new Property<>(__INSTANCE, 16, 16, String.class, "senha");

    public final static Property<Usuario> setores = new Property<>(__INSTANCE, 17, 28, String.class, "setores");

    public final static Property<Usuario> ativo = new Property<>(__INSTANCE, 18, 17, boolean.class, "ativo");

    public final static Property<Usuario> publico = new Property<>(__INSTANCE, 19, 18, boolean.class, "publico");

    public final static Property<Usuario> id_usuario_alt = new Property<>(__INSTANCE, 20, 19, String.class, "id_usuario_alt");

    public final static Property<Usuario> id_funcionario = new Property<>(__INSTANCE, 21, 29, String.class, "id_funcionario");

    public final static Property<Usuario> id_equipamento = new Property<>(__INSTANCE, 22, 30, String.class, "id_equipamento");

    public final static Property<Usuario> id_polpri = new Property<>(__INSTANCE, 23, 21, String.class, "id_polpri");

    /**
     * Stored as a java.util.Date. dataLong_polpri, dataString_polpri and the hora, minuto and
     * segundo ints are separate columns, and nothing here ties their values together.
     */
    public final static Property<Usuario> data_polpri = new Property<>(__INSTANCE, 24, 22, Date.class, "data_polpri");

    public final static Property<Usuario> dataLong_polpri = new Property<>(__INSTANCE, 25, 23, long.class, "dataLong_polpri");

    public final static Property<Usuario> dataString_polpri = new Property<>(__INSTANCE, 26, 24, String.class, "dataString_polpri");

    public final static Property<Usuario> hora_polpri = new Property<>(__INSTANCE, 27, 25, int.class, "hora_polpri");

    public final static Property<Usuario> minuto_polpri = new Property<>(__INSTANCE, 28, 26, int.class, "minuto_polpri");

    public final static Property<Usuario> segundo_polpri = new Property<>(__INSTANCE, 29, 27, int.class, "segundo_polpri");

    /**
     * Thirty entries, ordinals 0 to 29. Element i must be the descriptor with ordinal i; for
     * example, pais sits at index 13.
     */
    public final static Property<Usuario>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            key,
            nome,
            prinom,
            email,
            login,
            cidade,
            perfil,
            pais,
            telefone,
            uid,
            senha,
            setores,
            ativo,
            publico,
            id_usuario_alt,
            id_funcionario,
            id_equipamento,
            id_polpri,
            data_polpri,
            dataLong_polpri,
            dataString_polpri,
            hora_polpri,
            minuto_polpri,
            segundo_polpri
    };

    /**
     * The same object as idbox, so getIdProperty and queries on idbox use one descriptor.
     */
    public final static Property<Usuario> __ID_PROPERTY = idbox;

    @Override
    public Class<Usuario> getEntityClass() {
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
    public Property<Usuario>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Usuario> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Usuario> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Usuario> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the idbox field directly. ObjectBox treats 0 as an object that has not been stored
     * yet.
     */
    static final class UsuarioIdGetter implements IdGetter<Usuario> {
        @Override
        public long getId(Usuario object) {
            return object.idbox;
        }
    }

}
