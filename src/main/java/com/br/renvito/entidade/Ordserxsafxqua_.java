/*
 * Describes the Ordserxsafxqua entity to ObjectBox. It holds one Property constant per persisted
 * field, the id property, and the objects ObjectBox calls to read an object's key and to create
 * cursors. Queries build their conditions from these constants. The transient Quadra, Variedade,
 * Safxqua and Safxquaxvar references have no constant, so they are never stored. The entity id,
 * names and property ids must match the store's ObjectBox model, so changing a persisted field in
 * Ordserxsafxqua also means changing its constant here.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Ordserxsafxqua_ implements EntityInfo<Ordserxsafxqua> {

    public static final String __DB_NAME = "Ordserxsafxqua";

    /**
     * This value is repeated as the literal in getEntityId, and the names are repeated in
     * getEntityName and getDbName; editing one without the others makes ObjectBox get conflicting
     * answers.
     */
    public static final int __ENTITY_ID = 40;

    public static final String __ENTITY_NAME = "Ordserxsafxqua";

    public static final Class<Ordserxsafxqua> __ENTITY_CLASS = Ordserxsafxqua.class;

    /**
     * This line must come before the Property constants because static fields initialize in
     * textual order, and each Property is given __INSTANCE as its owning entity, which would still
     * be null if this line came later.
     */
    public static final Ordserxsafxqua_ __INSTANCE = new Ordserxsafxqua_();

    /**
     * The arguments are the entity info, the position in __ALL_PROPERTIES, the property id in the
     * ObjectBox model, the Java type and the field name; the extra true marks idbox as the id
     * property, followed by its database name. Position and id need not agree: id_safra sits at
     * position 8 but has id 18.
     */
    public static final Property<Ordserxsafxqua> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public static final Property<Ordserxsafxqua> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public static final Property<Ordserxsafxqua> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public static final Property<Ordserxsafxqua> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public static final Property<Ordserxsafxqua> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public static final Property<Ordserxsafxqua> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public static final Property<Ordserxsafxqua> id_filial = new Property<>(__INSTANCE, 6, 7, String.class, "id_filial");

    public static final Property<Ordserxsafxqua> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");

    public static final Property<Ordserxsafxqua> id_safra = new Property<>(__INSTANCE, 8, 18, String.class, "id_safra");

    public static final Property<Ordserxsafxqua> id_usuario = new Property<>(__INSTANCE, 9, 9, String.class, "id_usuario");

    /**
     * These two are at positions 10 and 11 but carry ids 26 and 27, so positions follow the field
     * order in the entity class, not id order.
     */
    public static final Property<Ordserxsafxqua> id_usuario_alt = new Property<>(__INSTANCE, 10, 26, String.class, "id_usuario_alt");

    public static final Property<Ordserxsafxqua> id_usuario_exc = new Property<>(__INSTANCE, 11, 27, String.class, "id_usuario_exc");

    public static final Property<Ordserxsafxqua> id_safxqua = new Property<>(__INSTANCE, 12, 10, String.class, "id_safxqua");

    public static final Property<Ordserxsafxqua> id_safxquaxvar = new Property<>(__INSTANCE, 13, 11, String.class, "id_safxquaxvar");

    public static final Property<Ordserxsafxqua> id_quadra = new Property<>(__INSTANCE, 14, 12, String.class, "id_quadra");

    public static final Property<Ordserxsafxqua> area = new Property<>(__INSTANCE, 15, 13, Double.class, "area");

    public static final Property<Ordserxsafxqua> observacao = new Property<>(__INSTANCE, 16, 14, String.class, "observacao");

    public static final Property<Ordserxsafxqua> id_ordser = new Property<>(__INSTANCE, 17, 15, String.class, "id_ordser");

    public static final Property<Ordserxsafxqua> id_variedade = new Property<>(__INSTANCE, 18, 16, String.class, "id_variedade");

    public static final Property<Ordserxsafxqua> id_cultura = new Property<>(__INSTANCE, 19, 17, String.class, "id_cultura");

    public static final Property<Ordserxsafxqua> quaplahec = new Property<>(__INSTANCE, 20, 19, Double.class, "quaplahec");

    public static final Property<Ordserxsafxqua> quaplatot = new Property<>(__INSTANCE, 21, 20, Double.class, "quaplatot");

    public static final Property<Ordserxsafxqua> esprua = new Property<>(__INSTANCE, 22, 21, Double.class, "esprua");

    public static final Property<Ordserxsafxqua> esppla = new Property<>(__INSTANCE, 23, 22, Double.class, "esppla");

    public static final Property<Ordserxsafxqua> quaplamet = new Property<>(__INSTANCE, 24, 23, Double.class, "quaplamet");

    public static final Property<Ordserxsafxqua> velpla = new Property<>(__INSTANCE, 25, 24, Double.class, "velpla");

    public static final Property<Ordserxsafxqua> tippla = new Property<>(__INSTANCE, 26, 25, String.class, "tippla");

    /**
     * Entries must follow each constant's position argument, from idbox at 0 to tippla at 26, for
     * 27 entries in all.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Ordserxsafxqua>[] __ALL_PROPERTIES = new Property[] {
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_filial,
            id_empresa,
            id_safra,
            id_usuario,
            id_usuario_alt,
            id_usuario_exc,
            id_safxqua,
            id_safxquaxvar,
            id_quadra,
            area,
            observacao,
            id_ordser,
            id_variedade,
            id_cultura,
            quaplahec,
            quaplatot,
            esprua,
            esppla,
            quaplamet,
            velpla,
            tippla
    };

    /**
     * Same object as idbox; getIdProperty returns it.
     */
    public static final Property<Ordserxsafxqua> __ID_PROPERTY = idbox;

    @Override
    public Class<Ordserxsafxqua> getEntityClass() {
        return Ordserxsafxqua.class;
    }

    @Override
    public int getEntityId() {
        return 40;
    }

    @Override
    public String getEntityName() {
        return "Ordserxsafxqua";
    }

    @Override
    public Property<Ordserxsafxqua>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Ordserxsafxqua> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return "Ordserxsafxqua";
    }

    @Override
    public IdGetter<Ordserxsafxqua> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Ordserxsafxqua> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key straight from the public idbox field without calling getIdbox, and yields 0
     * for an object that was never put.
     */
    static final class OrdserxsafxquaIdGetter implements IdGetter<Ordserxsafxqua> {
        @Override
        public long getId(Ordserxsafxqua object) {
            return object.idbox;
        }
    }

    /**
     * Declared after the methods that return them, which is fine because those methods read the
     * fields at call time, after class initialization has set them.
     */
    public static final CursorFactory<Ordserxsafxqua> __CURSOR_FACTORY = new OrdserxsafxquaCursor.Factory();

    static final OrdserxsafxquaIdGetter __ID_GETTER = new OrdserxsafxquaIdGetter();
}
