/*
 * Describes the Filxusu entity to ObjectBox: its names, its entity id, one Property per stored
 * field, which property is the ID, how to read the ID and how to make a cursor. Each Property
 * records an ordinal (its position in __ALL_PROPERTIES) and a separate property id. FilxusuCursor
 * reads these property ids when it writes a record, and the static Property fields can also be
 * used to build queries. The static fields depend on their declaration order, because every
 * Property is built with __INSTANCE.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Filxusu". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Filxusu_ implements EntityInfo<Filxusu> {

    /**
     * The stored name is identical to the entity name.
     */
    public static final String __DB_NAME = "Filxusu";

    /**
     * Numeric entity id, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 24;

    public static final String __ENTITY_NAME = "Filxusu";

    public static final Class<Filxusu> __ENTITY_CLASS = Filxusu.class;

    /**
     * Gives the store FilxusuCursor.Factory, so every write of a Filxusu goes through
     * FilxusuCursor.put.
     */
    public static final CursorFactory<Filxusu> __CURSOR_FACTORY = new FilxusuCursor.Factory();

    /**
     * Also cached by FilxusuCursor as its ID_GETTER.
     */
    static final FilxusuIdGetter __ID_GETTER = new FilxusuIdGetter();

    /**
     * Must be declared before the Property fields, which receive it in their constructors. Moving
     * it below them would hand them null during static initialisation.
     */
    public static final Filxusu_ __INSTANCE = new Filxusu_();

    /**
     * Ordinal 0 and property id 1. The true argument marks it as the ID property, and the last
     * argument gives its stored name.
     */
    public static final Property<Filxusu> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * The second argument is the ordinal and the third is the property id. FilxusuCursor sends the
     * property id (here 2) with the value.
     */
    public static final Property<Filxusu> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public static final Property<Filxusu> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public static final Property<Filxusu> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public static final Property<Filxusu> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public static final Property<Filxusu> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public static final Property<Filxusu> id_usuario = new Property<>(__INSTANCE, 6, 7, String.class, "id_usuario");

    public static final Property<Filxusu> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");

    public static final Property<Filxusu> id_filial = new Property<>(__INSTANCE, 8, 9, String.class, "id_filial");

    public static final Property<Filxusu> perabasemlei = new Property<>(__INSTANCE, 9, 10, boolean.class, "perabasemlei");

    public static final Property<Filxusu> perabasemdat = new Property<>(__INSTANCE, 10, 11, boolean.class, "perabasemdat");

    /**
     * The property ids do not follow field order from here on. For example, permovest is ordinal
     * 11 but id 15, and the ids 12, 13 and 14 belong to ordser_locest, ordser_locestfin and
     * id_locest further down. Each id must stay with its own property because the cursor writes
     * values under these ids.
     */
    public static final Property<Filxusu> permovest = new Property<>(__INSTANCE, 11, 15, boolean.class, "permovest");

    public static final Property<Filxusu> permovqua = new Property<>(__INSTANCE, 12, 16, boolean.class, "permovqua");

    public static final Property<Filxusu> permovfro = new Property<>(__INSTANCE, 13, 17, boolean.class, "permovfro");

    public static final Property<Filxusu> permovrat = new Property<>(__INSTANCE, 14, 18, boolean.class, "permovrat");

    public static final Property<Filxusu> permovent = new Property<>(__INSTANCE, 15, 19, boolean.class, "permovent");

    public static final Property<Filxusu> mossemcencus = new Property<>(__INSTANCE, 16, 20, boolean.class, "mossemcencus");

    public static final Property<Filxusu> perinfleiini = new Property<>(__INSTANCE, 17, 21, boolean.class, "perinfleiini");

    public static final Property<Filxusu> ordser_quafin = new Property<>(__INSTANCE, 18, 22, String.class, "ordser_quafin");

    /**
     * Ordinal 19 with property id 12.
     */
    public static final Property<Filxusu> ordser_locest = new Property<>(__INSTANCE, 19, 12, boolean.class, "ordser_locest");

    public static final Property<Filxusu> ordser_locestfin = new Property<>(__INSTANCE, 20, 13, boolean.class, "ordser_locestfin");

    public static final Property<Filxusu> ordserxexe_lei = new Property<>(__INSTANCE, 21, 23, boolean.class, "ordserxexe_lei");

    /**
     * Ordinal 22 with property id 14.
     */
    public static final Property<Filxusu> id_locest = new Property<>(__INSTANCE, 22, 14, String.class, "id_locest");

    public static final Property<Filxusu> id_locestfin = new Property<>(__INSTANCE, 23, 24, String.class, "id_locestfin");

    /**
     * Listed in ordinal order, so each Property sits at the index equal to its ordinal, from idbox
     * at 0 to id_locestfin at 23.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Filxusu>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_usuario,
            id_empresa,
            id_filial,
            perabasemlei,
            perabasemdat,
            permovest,
            permovqua,
            permovfro,
            permovrat,
            permovent,
            mossemcencus,
            perinfleiini,
            ordser_quafin,
            ordser_locest,
            ordser_locestfin,
            ordserxexe_lei,
            id_locest,
            id_locestfin
    };

    /**
     * Marks idbox as the key property, matching the true flag in its constructor.
     */
    public static final Property<Filxusu> __ID_PROPERTY = idbox;

    @Override
    public Class<Filxusu> getEntityClass() {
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
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<Filxusu>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Filxusu> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Filxusu> getIdGetter() {
        // Returns the same shared getter that FilxusuCursor uses for getId.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Filxusu> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class FilxusuIdGetter implements IdGetter<Filxusu> {
        @Override
        public long getId(Filxusu object) {
            // Reads the public field directly, so it returns 0 for an object that has never been
            // put.
            return object.idbox;
        }
    }

}
