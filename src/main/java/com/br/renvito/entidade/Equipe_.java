/*
 * Describes the Equipe entity to ObjectBox: its name and entity id, the 13 stored properties in
 * ordinal order, its id property, and the cursor factory and id getter the store uses.
 * EquipeCursor reads the property ids from here, and the EntityInfo methods only return these
 * constants. Static fields are set top to bottom, so __INSTANCE is built before the properties
 * that take it, and __ID_PROPERTY is set after idbox.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Equipe_ implements EntityInfo<Equipe> {

    public static final String __DB_NAME = "Equipe";
    public static final int __ENTITY_ID = 19;
    public static final String __ENTITY_NAME = "Equipe";
    public static final Class<Equipe> __ENTITY_CLASS = Equipe.class;
    public static final CursorFactory<Equipe> __CURSOR_FACTORY = new EquipeCursor.Factory();
    /**
     * Package-private so EquipeCursor can reuse this same getter through its ID_GETTER field.
     */
    static final EquipeIdGetter __ID_GETTER = new EquipeIdGetter();
    public static final Equipe_ __INSTANCE = new Equipe_();

    /**
     * Key property, marked by true, with model id 1; every other property follows with an id one
     * above its ordinal, for example key at ordinal 12 has id 13.
     */
    public static final Property<Equipe> idbox = new Property<Equipe>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public static final Property<Equipe> data_modificacao = new Property<Equipe>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public static final Property<Equipe> deleted = new Property<Equipe>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public static final Property<Equipe> atualizou = new Property<Equipe>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public static final Property<Equipe> inseriu = new Property<Equipe>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public static final Property<Equipe> id = new Property<Equipe>(__INSTANCE, 5, 6, String.class, "id");

    public static final Property<Equipe> codigo = new Property<Equipe>(__INSTANCE, 6, 7, String.class, "codigo");

    public static final Property<Equipe> descricao = new Property<Equipe>(__INSTANCE, 7, 8, String.class, "descricao");

    public static final Property<Equipe> ativo = new Property<Equipe>(__INSTANCE, 8, 9, Boolean.class, "ativo");

    public static final Property<Equipe> id_empresa = new Property<Equipe>(__INSTANCE, 9, 10, String.class, "id_empresa");

    public static final Property<Equipe> id_filial = new Property<Equipe>(__INSTANCE, 10, 11, String.class, "id_filial");

    public static final Property<Equipe> id_usuario = new Property<Equipe>(__INSTANCE, 11, 12, String.class, "id_usuario");

    /**
     * Sits last with ordinal 12 even though Equipamento_ puts key at ordinal 6, so ordinals belong
     * to one entity and cannot be shared between the two classes.
     */
    public static final Property<Equipe> key = new Property<Equipe>(__INSTANCE, 12, 13, String.class, "key");

    /**
     * Each entry's index equals its Property ordinal, from idbox at 0 to key at 12; nome,
     * qtdeusada and selecionado have no entry, so the store never reads or writes them.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Equipe>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            codigo,
            descricao,
            ativo,
            id_empresa,
            id_filial,
            id_usuario,
            key
    };

    public static final Property<Equipe> __ID_PROPERTY = idbox;

    @Override
    public Class<Equipe> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Equipe>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Equipe> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Equipe> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Equipe> getCursorFactory() {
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

    /**
     * Reads the public idbox field, which EquipeCursor.put sets to the key the store assigned.
     */
    static final class EquipeIdGetter implements IdGetter<Equipe> {
        @Override
        public long getId(Equipe object) {
            return object.idbox;
        }
    }

}
