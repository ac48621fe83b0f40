/*
 * Describes the Caminhamento entity to ObjectBox. The Property constants give each stored value
 * its array position, model id, type and name. The EntityInfo methods return them together with
 * the id getter and the CaminhamentoCursor factory. CaminhamentoCursor reads the ids of these
 * constants to label the values it writes, so changing an id here changes which stored value a
 * field maps to. Everything is static and is set once during class initialization.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ENTITY Caminhamento
 */
public final class Caminhamento_ implements EntityInfo<Caminhamento> {

    public static final String __DB_NAME = "Caminhamento";
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "Caminhamento";
    public static final Class<Caminhamento> __ENTITY_CLASS = Caminhamento.class;
    public static final CursorFactory<Caminhamento> __CURSOR_FACTORY = new CaminhamentoCursor.Factory();
    static final CaminhamentoIdGetter __ID_GETTER = new CaminhamentoIdGetter();
    /**
     * This must come before the Property fields, because they receive it as their owner during
     * static initialization in text order. If it were moved below them, each Property would be
     * built with null.
     */
    public static final Caminhamento_ __INSTANCE = new Caminhamento_();

    public static final Property<Caminhamento>[] __ALL_PROPERTIES;
    public static final Property<Caminhamento> idbox =
            new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    public static final Property<Caminhamento> data_modificacao =
            new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public static final Property<Caminhamento> deleted =
            new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Caminhamento> atualizou =
            new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Caminhamento> inseriu =
            new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public static final Property<Caminhamento> id =
            new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Caminhamento> descricao =
            new Property<>(__INSTANCE, 6, 7, String.class, "descricao");
    /**
     * Ordinal and id differ here: tipo sits at ordinal 7 but carries model id 14. Before tipo each
     * id is its ordinal plus one, and from ativo onward each id equals its ordinal, so ids 1 to 14
     * are each used exactly once.
     */
    public static final Property<Caminhamento> tipo =
            new Property<>(__INSTANCE, 7, 14, String.class, "tipo");
    /**
     * Declared as boolean.class, while the other flags use Boolean.class. CaminhamentoCursor
     * writes ativo without the null gate it applies to those flags.
     */
    public static final Property<Caminhamento> ativo =
            new Property<>(__INSTANCE, 8, 8, boolean.class, "ativo");
    public static final Property<Caminhamento> id_empresa =
            new Property<>(__INSTANCE, 9, 9, String.class, "id_empresa");
    public static final Property<Caminhamento> id_usuario =
            new Property<>(__INSTANCE, 10, 10, String.class, "id_usuario");
    public static final Property<Caminhamento> id_filial =
            new Property<>(__INSTANCE, 11, 11, String.class, "id_filial");
    public static final Property<Caminhamento> id_quadra =
            new Property<>(__INSTANCE, 12, 12, String.class, "id_quadra");
    public static final Property<Caminhamento> ordem =
            new Property<>(__INSTANCE, 13, 13, int.class, "ordem");
    public static final Property<Caminhamento> __ID_PROPERTY = idbox;

    static {
        // The array order follows the ordinals 0 to 13, so tipo is in the eighth slot even though
        // its id is 14.
        __ALL_PROPERTIES = new Property[]{
                idbox,
                data_modificacao,
                deleted,
                atualizou,
                inseriu,
                id,
                descricao,
                tipo,
                ativo,
                id_empresa,
                id_usuario,
                id_filial,
                id_quadra,
                ordem
        };

    }
    /**
     * Returns the public idbox field, the same field that CaminhamentoCursor.put writes back after
     * storing.
     */
    static final class CaminhamentoIdGetter implements IdGetter<Caminhamento> {
        @Override
        public long getId(Caminhamento entity) {
            return entity.idbox;
        }

    }

    @Override
    public Class<Caminhamento> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Caminhamento>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Caminhamento> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Caminhamento> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Caminhamento> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the same literal as __DB_NAME instead of the constant, so a rename must change both.
     */
    @Override
    public String getDbName() {
        return "Caminhamento";
    }

    /**
     * Repeats __ENTITY_ID as a literal, and both must stay 7.
     */
    @Override
    public int getEntityId() {
        return 7;
    }
}
