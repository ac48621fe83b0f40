/*
 * Describes the Ideres entity to ObjectBox: its stored name, entity id 83, one Property per
 * persisted field, which of them is the key, how to read the key from an object and which factory
 * builds its cursor. IderesCursor reads its property ids from the Property constants here. The
 * interface methods hand these same static objects to the library.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Ideres_ implements EntityInfo<Ideres> {

    public static final String __DB_NAME = "Ideres";

    /**
     * getEntityId returns the literal 83 rather than this constant, so both must be changed
     * together.
     */
    public static final int __ENTITY_ID = 83;

    public static final String __ENTITY_NAME = "Ideres";

    // Constants for easy access to properties by name (getter/setter, cursor).
    public static final Class<Ideres> __ENTITY_CLASS = Ideres.class;

    public static final CursorFactory<Ideres> __CURSOR_FACTORY = new IderesCursor.Factory();
    static final IderesIdGetter __ID_GETTER = new IderesIdGetter();
    /**
     * Declared before the Property fields because each of them passes __INSTANCE to its
     * constructor; static fields initialise in textual order, so moving this line below them would
     * hand them null.
     */
    public static final Ideres_ __INSTANCE = new Ideres_();

    /**
     * The two numbers are the ordinal and the property id. Ordinals run 0 to 12 in the same order
     * as __ALL_PROPERTIES, and the true flag marks idbox as the key, matching __ID_PROPERTY.
     */
    public static final Property<Ideres> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    public static final Property<Ideres> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public static final Property<Ideres> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Ideres> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Ideres> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public static final Property<Ideres> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public static final Property<Ideres> descricao = new Property<>(__INSTANCE, 6, 7, String.class, "descricao");

    public static final Property<Ideres> id_usuario = new Property<>(__INSTANCE, 7, 8, String.class, "id_usuario");

    public static final Property<Ideres> id_empresa = new Property<>(__INSTANCE, 8, 9, String.class, "id_empresa");

    public static final Property<Ideres> id_filial = new Property<>(__INSTANCE, 9, 10, String.class, "id_filial");

    public static final Property<Ideres> ativo = new Property<>(__INSTANCE, 10, 11, boolean.class, "ativo");

    public static final Property<Ideres> orihecpro = new Property<>(__INSTANCE, 11, 12, String.class, "orihecpro");

    public static final Property<Ideres> exidas = new Property<>(__INSTANCE, 12, 13, boolean.class, "exidas");

    @SuppressWarnings("unchecked")
    public static final Property<Ideres>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            descricao,
            id_usuario,
            id_empresa,
            id_filial,
            ativo,
            orihecpro,
            exidas
    };

    public static final Property<Ideres> __ID_PROPERTY = idbox;

    @Override
    public Class<Ideres> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // Returns a literal equal to __DB_NAME, as getEntityName does for __ENTITY_NAME; renaming
        // the entity means changing both the constants and these literals.
        return "Ideres";
    }

    @Override
    public Property<Ideres>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Ideres> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Ideres> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Ideres> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 83;
    }

    @Override
    public String getEntityName() {
        return "Ideres";
    }

    /**
     * Reads the key straight from the public idbox field, which IderesCursor.put overwrites with
     * the key it gets back.
     */
    static final class IderesIdGetter implements IdGetter<Ideres> {
        @Override
        public long getId(Ideres object) {
            return object.idbox;
        }
    }
}
