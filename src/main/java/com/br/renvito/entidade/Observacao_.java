/*
 * Describes the Observacao entity to ObjectBox: its name, model id 34, one Property descriptor per
 * persisted field, the factory that creates ObservacaoCursor, and an id getter that reads idbox.
 * ObservacaoCursor caches these descriptors' ids when it loads, and getAllProperties exposes them
 * in ordinal order. Everything is static and built during class initialization, so __INSTANCE must
 * come before the descriptors that take it.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Observacao_ implements EntityInfo<Observacao> {

    public static final String __DB_NAME = "Observacao";

    /**
     * getEntityId returns the literal 34 instead of this field, so keep them equal.
     */
    public static final int __ENTITY_ID = 34;

    public static final String __ENTITY_NAME = "Observacao";

    public static final Class<Observacao> __ENTITY_CLASS = Observacao.class;

    public static final CursorFactory<Observacao> __CURSOR_FACTORY = new ObservacaoCursor.Factory();

    static final ObservacaoIdGetter __ID_GETTER = new ObservacaoIdGetter();

    public final static Observacao_ __INSTANCE = new Observacao_();

    /**
     * Constructor arguments are the owning entity, ordinal, property id, Java type and field name;
     * the trailing true and name mark the id property and its column.
     */
    public static final Property<Observacao> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public static final Property<Observacao> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public static final Property<Observacao> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public static final Property<Observacao> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public static final Property<Observacao> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    /**
     * Ordinal 5 but property id 18: ordinals follow the order in __ALL_PROPERTIES, while
     * ObservacaoCursor writes columns by id.
     */
    public static final Property<Observacao> emProcessamento = new Property<>(__INSTANCE, 5, 18, Boolean.class, "emProcessamento");

    /**
     * For id through data, the ordinal and the property id are equal, running from 6 to 17.
     */
    public static final Property<Observacao> id = new Property<>(__INSTANCE, 6, 6, String.class, "id");

    public static final Property<Observacao> id_safra = new Property<>(__INSTANCE, 7, 7, String.class, "id_safra");

    public static final Property<Observacao> id_safxqua = new Property<>(__INSTANCE, 8, 8, String.class, "id_safxqua");

    public static final Property<Observacao> id_safxquaxvar = new Property<>(__INSTANCE, 9, 9, String.class, "id_safxquaxvar");

    public static final Property<Observacao> id_quadra = new Property<>(__INSTANCE, 10, 10, String.class, "id_quadra");

    public static final Property<Observacao> id_empresa = new Property<>(__INSTANCE, 11, 11, String.class, "id_empresa");

    public static final Property<Observacao> id_filial = new Property<>(__INSTANCE, 12, 12, String.class, "id_filial");

    public static final Property<Observacao> id_usuario = new Property<>(__INSTANCE, 13, 13, String.class, "id_usuario");

    public static final Property<Observacao> texto = new Property<>(__INSTANCE, 14, 14, String.class, "texto");

    public static final Property<Observacao> dataString = new Property<>(__INSTANCE, 15, 15, String.class, "dataString");

    /**
     * Declared as Long.class, so dataLong may be null, in which case ObservacaoCursor skips it on
     * write.
     */
    public static final Property<Observacao> dataLong = new Property<>(__INSTANCE, 16, 16, Long.class, "dataLong");

    public static final Property<Observacao> data = new Property<>(__INSTANCE, 17, 17, Date.class, "data");

    /**
     * Entry i must be the descriptor with ordinal i, from 0 to 17, giving 18 entries; quadra and
     * ja_utilizado are absent, so ObjectBox never stores them.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Observacao>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            emProcessamento,
            id,
            id_safra,
            id_safxqua,
            id_safxquaxvar,
            id_quadra,
            id_empresa,
            id_filial,
            id_usuario,
            texto,
            dataString,
            dataLong,
            data
    };

    /**
     * Aliases idbox and must stay after its declaration, or it would be initialized to null.
     */
    public static final Property<Observacao> __ID_PROPERTY = idbox;

    @Override
    public Class<Observacao> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Observacao> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<Observacao>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<Observacao> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Observacao> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return 34;
    }

    /**
     * Reads the public idbox field; ObservacaoCursor.getId delegates here through __ID_GETTER.
     */
    static final class ObservacaoIdGetter implements IdGetter<Observacao> {
        @Override
        public long getId(Observacao object) {
            return object.idbox;
        }
    }

}
