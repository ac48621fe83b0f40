/*
 * Describes the Locest entity to ObjectBox: its name, entity id 33, one Property per stored field,
 * which property is the id, how to read that id and how to build a cursor. LocestCursor copies its
 * property ids from these constants, and queries can use the Property fields to name fields.
 * Static fields initialize top to bottom, so __INSTANCE exists before the Property fields that
 * pass it as their owner.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Locest". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Locest_ implements EntityInfo<Locest> {

    public static final String __DB_NAME = "Locest";

    /**
     * Returned by getEntityId to identify this entity within the store's model.
     */
    public static final int __ENTITY_ID = 33;

    public static final String __ENTITY_NAME = "Locest";

    public static final Class<Locest> __ENTITY_CLASS = Locest.class;

    /**
     * Creating the nested Factory does not initialize LocestCursor. LocestCursor's static
     * property-id copies, which read this class's Property fields, therefore load only when a
     * cursor is first made, after these fields are set.
     */
    public static final CursorFactory<Locest> __CURSOR_FACTORY = new LocestCursor.Factory();

    static final LocestIdGetter __ID_GETTER = new LocestIdGetter();

    /**
     * Must stay above the Property fields: each passes __INSTANCE to its constructor and would
     * receive null if it came later in static order.
     */
    public final static Locest_ __INSTANCE = new Locest_();

    /**
     * Arguments are owner, ordinal, property id, value type and name; the extra true marks idbox
     * as the id property, followed by its database name.
     */
    public final static Property<Locest> idbox =
            new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Locest> data_modificacao =
            new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Locest> deleted =
            new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Locest> atualizou =
            new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Locest> inseriu =
            new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Locest> id =
            new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Locest> descricao =
            new Property<>(__INSTANCE, 6, 7, String.class, "descricao");

    public final static Property<Locest> observacao =
            new Property<>(__INSTANCE, 7, 8, String.class, "observacao");

    public final static Property<Locest> ativo =
            new Property<>(__INSTANCE, 8, 9, Boolean.class, "ativo");

    public final static Property<Locest> terceiro =
            new Property<>(__INSTANCE, 9, 10, Boolean.class, "terceiro");

    public final static Property<Locest> id_empresa =
            new Property<>(__INSTANCE, 10, 11, String.class, "id_empresa");

    public final static Property<Locest> id_filial =
            new Property<>(__INSTANCE, 11, 12, String.class, "id_filial");

    public final static Property<Locest> id_usuario =
            new Property<>(__INSTANCE, 12, 13, String.class, "id_usuario");

    public final static Property<Locest> codigo =
            new Property<>(__INSTANCE, 13, 14, String.class, "codigo");

    public final static Property<Locest> proprio =
            new Property<>(__INSTANCE, 14, 15, Boolean.class, "proprio");

    public final static Property<Locest> id_entidade =
            new Property<>(__INSTANCE, 15, 16, String.class, "id_entidade");

    public final static Property<Locest> eximov =
            new Property<>(__INSTANCE, 16, 17, Boolean.class, "eximov");

    public final static Property<Locest> exiemp =
            new Property<>(__INSTANCE, 17, 18, Boolean.class, "exiemp");

    public final static Property<Locest> exitralocest =
            new Property<>(__INSTANCE, 18, 19, Boolean.class, "exitralocest");

    public final static Property<Locest> exiordser =
            new Property<>(__INSTANCE, 19, 20, Boolean.class, "exiordser");

    public final static Property<Locest> id_produto =
            new Property<>(__INSTANCE, 20, 21, String.class, "id_produto");

    public final static Property<Locest> consal =
            new Property<>(__INSTANCE, 21, 22, Boolean.class, "consal");

    public final static Property<Locest> abastecimento =
            new Property<>(__INSTANCE, 22, 23, Boolean.class, "abastecimento");

    public final static Property<Locest> caminf =
            new Property<>(__INSTANCE, 23, 24, String.class, "caminf");

    public final static Property<Locest> silo =
            new Property<>(__INSTANCE, 24, 25, Boolean.class, "silo");

    public final static Property<Locest> setor =
            new Property<>(__INSTANCE, 25, 26, String.class, "setor");

    /**
     * Ordinal and id diverge here: exiset has ordinal 26 but id 28, while id_referencia has
     * ordinal 27 and id 27. Code that needs the stored id must read .id, not rely on position.
     */
    public final static Property<Locest> exiset =
            new Property<>(__INSTANCE, 26, 28, String.class, "exiset");

    public final static Property<Locest> id_referencia =
            new Property<>(__INSTANCE, 27, 27, String.class, "id_referencia");

    /**
     * Listed in ordinal order 0 to 27, so each array index equals that property's ordinal. The
     * unchecked warning comes from filling a generic array through the raw Property[] type.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Locest>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            descricao,
            observacao,
            ativo,
            terceiro,
            id_empresa,
            id_filial,
            id_usuario,
            codigo,
            proprio,
            id_entidade,
            eximov,
            exiemp,
            exitralocest,
            exiordser,
            id_produto,
            consal,
            abastecimento,
            caminf,
            silo,
            setor,
            exiset,
            id_referencia
    };

    /**
     * getIdProperty returns this, which must be the same property flagged true in its constructor.
     */
    public final static Property<Locest> __ID_PROPERTY = idbox;

    @Override
    public Class<Locest> getEntityClass() {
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
    public Property<Locest>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Locest> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Locest> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Locest> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads idbox directly; 0 means the object has not been stored yet, and LocestCursor.put sends
     * it as the id of a new object.
     */
    static final class LocestIdGetter implements IdGetter<Locest> {
        @Override
        public long getId(Locest object) {
            return object.idbox;
        }
    }

}
