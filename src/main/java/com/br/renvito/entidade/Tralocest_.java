/*
 * Describes the Tralocest entity to ObjectBox: its schema name and id, one Property object per
 * stored field, which property is the id, how to read that id and which factory builds the cursor
 * that writes entities. Every Property is built against the shared __INSTANCE, and
 * __ALL_PROPERTIES lists them in the same order as their ordinals 0 to 30. TralocestCursor reads
 * its property ids from the fields here when it writes, and the EntityInfo methods at the bottom
 * return these static fields or literal copies of the name and id constants.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Properties for entity "Tralocest". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Tralocest_ implements EntityInfo<Tralocest> {

    /** Internal ID of the entity schema. */
    public static final int __ENTITY_ID = 79;

    /** Internal name of the entity schema. */
    public static final String __ENTITY_NAME = "Tralocest";

    /** Internal name of the entity schema as defined in the database. */
    public static final String __DB_NAME = "Tralocest";

    /**
     * Must stay declared above the Property fields: static fields initialize in textual order, so
     * moving it below them would hand null to their constructors as the owning entity.
     */
    public final static Tralocest_ __INSTANCE = new Tralocest_();

    /** Properties of entity "Tralocest". */
    public final static io.objectbox.Property<Tralocest> idbox =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    /**
     * The arguments are the owning entity info, the ordinal within __ALL_PROPERTIES, the property
     * id, the Java type and the name; idbox above also passes true to mark it as the id property,
     * plus its database name.
     */
    public final static io.objectbox.Property<Tralocest> data_modificacao =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    /**
     * Boolean wrappers: TralocestCursor writes these as 1 or 0 and skips them entirely when null.
     */
    public final static io.objectbox.Property<Tralocest> deleted =
            new io.objectbox.Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public final static io.objectbox.Property<Tralocest> atualizou =
            new io.objectbox.Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public final static io.objectbox.Property<Tralocest> inseriu =
            new io.objectbox.Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public final static io.objectbox.Property<Tralocest> id =
            new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "id");
    public final static io.objectbox.Property<Tralocest> codigo =
            new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "codigo");
    public final static io.objectbox.Property<Tralocest> observacao =
            new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "observacao");
    public final static io.objectbox.Property<Tralocest> id_empresa =
            new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "id_empresa");
    public final static io.objectbox.Property<Tralocest> id_filial =
            new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "id_filial");
    public final static io.objectbox.Property<Tralocest> id_locestori =
            new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "id_locestori");
    public final static io.objectbox.Property<Tralocest> id_locestdes =
            new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "id_locestdes");
    public final static io.objectbox.Property<Tralocest> id_bomba =
            new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "id_bomba");
    public final static io.objectbox.Property<Tralocest> id_tralocestcab =
            new io.objectbox.Property<>(__INSTANCE, 13, 14, String.class, "id_tralocestcab");
    public final static io.objectbox.Property<Tralocest> id_produto =
            new io.objectbox.Property<>(__INSTANCE, 14, 15, String.class, "id_produto");
    public final static io.objectbox.Property<Tralocest> id_usuario =
            new io.objectbox.Property<>(__INSTANCE, 15, 16, String.class, "id_usuario");
    public final static io.objectbox.Property<Tralocest> numnf =
            new io.objectbox.Property<>(__INSTANCE, 16, 17, String.class, "numnf");
    public final static io.objectbox.Property<Tralocest> entregador =
            new io.objectbox.Property<>(__INSTANCE, 17, 18, String.class, "entregador");
    public final static io.objectbox.Property<Tralocest> recebedor =
            new io.objectbox.Property<>(__INSTANCE, 18, 19, String.class, "recebedor");
    /**
     * Double wrappers, so a null value is skipped by the cursor rather than stored as 0.
     */
    public final static io.objectbox.Property<Tralocest> valuni =
            new io.objectbox.Property<>(__INSTANCE, 19, 20, Double.class, "valuni");
    public final static io.objectbox.Property<Tralocest> valliq =
            new io.objectbox.Property<>(__INSTANCE, 20, 21, Double.class, "valliq");
    public final static io.objectbox.Property<Tralocest> quantidade =
            new io.objectbox.Property<>(__INSTANCE, 21, 22, Double.class, "quantidade");
    public final static io.objectbox.Property<Tralocest> leiini =
            new io.objectbox.Property<>(__INSTANCE, 22, 23, Double.class, "leiini");
    /**
     * Ids need not follow the ordinals: here the ordinal is 23 and the id 32, and the cursor
     * writes leifin under 32 because it reads the id from this field.
     */
    public final static io.objectbox.Property<Tralocest> leifin =
            new io.objectbox.Property<>(__INSTANCE, 23, 32, Double.class, "leifin");
    public final static io.objectbox.Property<Tralocest> quapes =
            new io.objectbox.Property<>(__INSTANCE, 24, 25, Double.class, "quapes");
    /**
     * Date type; the cursor stores it as epoch milliseconds from getTime and only when it is
     * non-null.
     */
    public final static io.objectbox.Property<Tralocest> data =
            new io.objectbox.Property<>(__INSTANCE, 25, 26, Date.class, "data");
    /**
     * dataLong is a primitive long, so the cursor writes it on every put, 0 included.
     */
    public final static io.objectbox.Property<Tralocest> dataLong =
            new io.objectbox.Property<>(__INSTANCE, 26, 27, long.class, "dataLong");
    public final static io.objectbox.Property<Tralocest> dataString =
            new io.objectbox.Property<>(__INSTANCE, 27, 28, String.class, "dataString");
    public final static io.objectbox.Property<Tralocest> dataLan =
            new io.objectbox.Property<>(__INSTANCE, 28, 29, Date.class, "dataLan");
    public final static io.objectbox.Property<Tralocest> dataLanLong =
            new io.objectbox.Property<>(__INSTANCE, 29, 30, long.class, "dataLanLong");
    public final static io.objectbox.Property<Tralocest> dataLanString =
            new io.objectbox.Property<>(__INSTANCE, 30, 31, String.class, "dataLanString");

    /**
     * The suppression covers assigning the raw Property array to the generic array type. Entries
     * must stay in ordinal order, since position and ordinal are meant to agree.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Tralocest>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            codigo,
            observacao,
            id_empresa,
            id_filial,
            id_locestori,
            id_locestdes,
            id_bomba,
            id_tralocestcab,
            id_produto,
            id_usuario,
            numnf,
            entregador,
            recebedor,
            valuni,
            valliq,
            quantidade,
            leiini,
            leifin,
            quapes,
            data,
            dataLong,
            dataString,
            dataLan,
            dataLanLong,
            dataLanString
    };

    /**
     * idbox is the only property built with the id flag, and it holds the key that getId and the
     * cursor's completing call use.
     */
    public final static io.objectbox.Property<Tralocest> __ID_PROPERTY = idbox;

    /** Creates the {@link Cursor} used by {@link Box}. */
    public final static CursorFactory<Tralocest> __CURSOR_FACTORY = new TralocestCursor.Factory();

    /**
     * Package-private so TralocestCursor can copy it into its own ID_GETTER.
     */
    final static Tralocest_.TralocestIdGetter __ID_GETTER = new Tralocest_.TralocestIdGetter();

    /**
     * Reads the idbox field directly; after a put it holds the id that TralocestCursor wrote back.
     */
    static final class TralocestIdGetter implements io.objectbox.internal.IdGetter<Tralocest> {
        @Override
        public long getId(Tralocest object) {
            return object.idbox;
        }
    }
    
    /**
     * Returns __ENTITY_CLASS, whereas getEntityId and the name getters below return literals.
     */
    @Override
    public Class<Tralocest> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /** Links to Java entity class "Tralocest". */
    public final static Class<Tralocest> __ENTITY_CLASS = Tralocest.class;

    /**
     * Returns the literal 79 rather than __ENTITY_ID, so a change to the entity id has to be made
     * in both places.
     */
    @Override
    public int getEntityId() {
        return 79;
    }

    /**
     * A literal copy of __ENTITY_NAME; both must be changed together.
     */
    @Override
    public String getEntityName() {
        return "Tralocest";
    }

    /**
     * A literal copy of __DB_NAME; both must be changed together.
     */
    @Override
    public String getDbName() {
        return "Tralocest";
    }

    @Override
    public io.objectbox.Property<Tralocest>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<Tralocest> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<Tralocest> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The factory returned here builds a TralocestCursor for each cursor handle the store opens.
     */
    @Override
    public CursorFactory<Tralocest> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
