/*
 * Describes the "Bico" entity to ObjectBox with entity id 5, fifteen Property constants and idbox
 * as the key. BicoCursor reads the property ids from here to write objects, and queries use the
 * same constants. The store reaches the id getter and BicoCursor.Factory through the EntityInfo
 * methods. The singleton instance is created before the properties because every Property
 * constructor receives it.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Bico". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Bico_ implements EntityInfo<Bico> {

    public static final String __DB_NAME = "Bico";

    /**
     * getEntityId returns the literal 5, so keep both in step.
     */
    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "Bico";

    public static final Class<Bico> __ENTITY_CLASS = Bico.class;

    // Leave INSTANCE first so its initialized before any property.
    // Otherwise, INSTANCE will be null when property is initialized.
    public static final Bico_ __INSTANCE = new Bico_();

    /**
     * The true flag makes idbox the key property, and its ordinal 0 puts it first in
     * __ALL_PROPERTIES.
     */
    public static final Property<Bico> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    /**
     * Primitive long; BicoCursor.put always writes it, even when it is 0.
     */
    public static final Property<Bico> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public static final Property<Bico> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Bico> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Bico> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public static final Property<Bico> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Bico> descricao = new Property<>(__INSTANCE, 6, 7, String.class, "descricao");
    public static final Property<Bico> codigo = new Property<>(__INSTANCE, 7, 8, String.class, "codigo");
    /**
     * Boolean wrapper; when it is null, BicoCursor passes id 0 and the store keeps no value.
     */
    public static final Property<Bico> ativo = new Property<>(__INSTANCE, 8, 9, Boolean.class, "ativo");
    public static final Property<Bico> id_empresa = new Property<>(__INSTANCE, 9, 10, String.class, "id_empresa");
    public static final Property<Bico> id_usuario = new Property<>(__INSTANCE, 10, 11, String.class, "id_usuario");
    /**
     * valor and angulo are the only Double properties; BicoCursor writes each in a different
     * collect call.
     */
    public static final Property<Bico> valor = new Property<>(__INSTANCE, 11, 12, Double.class, "valor");
    public static final Property<Bico> tipo = new Property<>(__INSTANCE, 12, 13, String.class, "tipo");
    public static final Property<Bico> modelo = new Property<>(__INSTANCE, 13, 14, String.class, "modelo");
    public static final Property<Bico> angulo = new Property<>(__INSTANCE, 14, 15, Double.class, "angulo");

    /**
     * The order follows the ordinals 0 through 14, so array index and ordinal agree.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Bico>[] __ALL_PROPERTIES = new Property[] {
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        descricao,
        codigo,
        ativo,
        id_empresa,
        id_usuario,
        valor,
        tipo,
        modelo,
        angulo
    };

    /**
     * Alias of idbox, returned by getIdProperty.
     */
    public static final Property<Bico> __ID_PROPERTY = idbox;

    @Override
    public Class<Bico> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "Bico";
    }

    @Override
    public Property<Bico>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Bico> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Bico> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Bico> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Same value as __ENTITY_ID.
        return 5;
    }

    @Override
    public String getDbName() {
        return "Bico";
    }

    static final class BicoIdGetter implements IdGetter<Bico> {
        @Override
        public long getId(Bico object) {
			// Reads the public idbox field, which BicoCursor.put also sets after each write.
			return object.idbox;
		}
    }

    static final BicoIdGetter __ID_GETTER = new BicoIdGetter();

    /**
     * Links this info to BicoCursor, so boxes of Bico use that cursor's put.
     */
    public final static CursorFactory<Bico> __CURSOR_FACTORY = new BicoCursor.Factory();
}
