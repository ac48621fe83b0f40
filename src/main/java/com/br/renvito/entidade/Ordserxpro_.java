/*
 * Describes the Ordserxpro entity to the ObjectBox store: its database name, its entity id in the
 * model, and 64 properties, each with an ordinal and a model property id. It also says which
 * property is the id, how to read an id from an object and how to create cursors. The store
 * reaches all of this through the EntityInfo getters, which return the static constants, so every
 * caller shares one set of descriptors. Queries use the Property fields as typed handles, for
 * example Ordserxpro_.deleted in a condition. The static fields depend on declaration order,
 * because several initializers read fields declared above them.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Ordserxpro_ implements EntityInfo<Ordserxpro> {

    // Constants for this entity
    public static final String __DB_NAME = "Ordserxpro";
    /**
     * Entity id in the ObjectBox model; it must equal the id this entity has in the model the
     * store is built from, and getEntityId reports it.
     */
    public static final int __ENTITY_ID = 38;
    public static final String __ENTITY_NAME = "Ordserxpro";
    public static final Class<Ordserxpro> __ENTITY_CLASS = Ordserxpro.class;
    /**
     * Factory from the companion cursor class; the store calls it to create the cursor that reads
     * and writes Ordserxpro objects.
     */
    public static final CursorFactory<Ordserxpro> __CURSOR_FACTORY = new OrdserxproCursor.Factory();
    /**
     * Package-private and created once; getIdGetter hands out this single instance instead of
     * building a new one per call.
     */
    static final OrdserxproIdGetter __ID_GETTER = new OrdserxproIdGetter();
    /**
     * Must stay above the Property fields: each Property initializer passes __INSTANCE, and Java
     * runs static initializers top to bottom, so moving this line below them would leave every
     * Property holding null as its entity.
     */
    public final static Ordserxpro_ __INSTANCE = new Ordserxpro_();

    /**
     * Arguments are entity, ordinal, model property id, Java type and name; the two extra
     * arguments here mark idbox as the id property and give its database name. Ordinals run 0 to
     * 63 in declaration order, but model ids do not follow them (phone is ordinal 5 with id 44),
     * so each id must be kept as the model records it and not renumbered.
     */
    public static final Property<Ordserxpro> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    /**
     * idbox and data_modificacao are described with primitive long.class, while every other
     * property uses a wrapper class such as Boolean, String or Double.
     */
    public static final Property<Ordserxpro> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public static final Property<Ordserxpro> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Ordserxpro> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Ordserxpro> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public static final Property<Ordserxpro> phone = new Property<>(__INSTANCE, 5, 44, Boolean.class, "phone");
    public static final Property<Ordserxpro> id = new Property<>(__INSTANCE, 6, 6, String.class, "id");
    public static final Property<Ordserxpro> id_filial = new Property<>(__INSTANCE, 7, 7, String.class, "id_filial");
    public static final Property<Ordserxpro> id_empresa = new Property<>(__INSTANCE, 8, 8, String.class, "id_empresa");
    public static final Property<Ordserxpro> id_safra = new Property<>(__INSTANCE, 9, 42, String.class, "id_safra");
    public static final Property<Ordserxpro> id_usuario = new Property<>(__INSTANCE, 10, 9, String.class, "id_usuario");
    public static final Property<Ordserxpro> id_usuario_alt = new Property<>(__INSTANCE, 11, 59, String.class, "id_usuario_alt");
    public static final Property<Ordserxpro> id_usuario_exc = new Property<>(__INSTANCE, 12, 60, String.class, "id_usuario_exc");
    public static final Property<Ordserxpro> id_produto = new Property<>(__INSTANCE, 13, 10, String.class, "id_produto");
    public static final Property<Ordserxpro> id_locest = new Property<>(__INSTANCE, 14, 43, String.class, "id_locest");
    public static final Property<Ordserxpro> id_tipfor = new Property<>(__INSTANCE, 15, 64, String.class, "id_tipfor");
    public static final Property<Ordserxpro> id_tipequ = new Property<>(__INSTANCE, 16, 65, String.class, "id_tipequ");
    public static final Property<Ordserxpro> quatot = new Property<>(__INSTANCE, 17, 11, Double.class, "quatot");
    public static final Property<Ordserxpro> quatotori = new Property<>(__INSTANCE, 18, 62, Double.class, "quatotori");
    public static final Property<Ordserxpro> observacao = new Property<>(__INSTANCE, 19, 12, String.class, "observacao");
    public static final Property<Ordserxpro> id_ordser = new Property<>(__INSTANCE, 20, 13, String.class, "id_ordser");
    public static final Property<Ordserxpro> dose = new Property<>(__INSTANCE, 21, 14, Double.class, "dose");
    public static final Property<Ordserxpro> valuni = new Property<>(__INSTANCE, 22, 15, Double.class, "valuni");
    public static final Property<Ordserxpro> valtot = new Property<>(__INSTANCE, 23, 16, Double.class, "valtot");
    public static final Property<Ordserxpro> captan = new Property<>(__INSTANCE, 24, 17, Double.class, "captan");
    public static final Property<Ordserxpro> captanmax = new Property<>(__INSTANCE, 25, 18, Double.class, "captanmax");
    public static final Property<Ordserxpro> sit1 = new Property<>(__INSTANCE, 26, 19, String.class, "sit1");
    public static final Property<Ordserxpro> vazao = new Property<>(__INSTANCE, 27, 20, Double.class, "vazao");
    public static final Property<Ordserxpro> hectan = new Property<>(__INSTANCE, 28, 21, Double.class, "hectan");
    public static final Property<Ordserxpro> quatan = new Property<>(__INSTANCE, 29, 22, Double.class, "quatan");
    public static final Property<Ordserxpro> tottan = new Property<>(__INSTANCE, 30, 23, Double.class, "tottan");
    public static final Property<Ordserxpro> captan2 = new Property<>(__INSTANCE, 31, 24, Double.class, "captan2");
    public static final Property<Ordserxpro> captan2max = new Property<>(__INSTANCE, 32, 25, Double.class, "captan2max");
    public static final Property<Ordserxpro> sit2 = new Property<>(__INSTANCE, 33, 26, String.class, "sit2");
    public static final Property<Ordserxpro> vazao2 = new Property<>(__INSTANCE, 34, 27, Double.class, "vazao2");
    public static final Property<Ordserxpro> hectan2 = new Property<>(__INSTANCE, 35, 28, Double.class, "hectan2");
    public static final Property<Ordserxpro> quatan2 = new Property<>(__INSTANCE, 36, 29, Double.class, "quatan2");
    public static final Property<Ordserxpro> tottan2 = new Property<>(__INSTANCE, 37, 30, Double.class, "tottan2");
    public static final Property<Ordserxpro> quatot2 = new Property<>(__INSTANCE, 38, 31, Double.class, "quatot2");
    public static final Property<Ordserxpro> captan3 = new Property<>(__INSTANCE, 39, 32, Double.class, "captan3");
    public static final Property<Ordserxpro> captan3max = new Property<>(__INSTANCE, 40, 33, Double.class, "captan3max");
    public static final Property<Ordserxpro> sit3 = new Property<>(__INSTANCE, 41, 34, String.class, "sit3");
    public static final Property<Ordserxpro> vazao3 = new Property<>(__INSTANCE, 42, 35, Double.class, "vazao3");
    public static final Property<Ordserxpro> hectan3 = new Property<>(__INSTANCE, 43, 36, Double.class, "hectan3");
    public static final Property<Ordserxpro> quatan3 = new Property<>(__INSTANCE, 44, 37, Double.class, "quatan3");
    public static final Property<Ordserxpro> tottan3 = new Property<>(__INSTANCE, 45, 38, Double.class, "tottan3");
    public static final Property<Ordserxpro> quatot3 = new Property<>(__INSTANCE, 46, 39, Double.class, "quatot3");
    public static final Property<Ordserxpro> quatotexe = new Property<>(__INSTANCE, 47, 40, Double.class, "quatotexe");
    public static final Property<Ordserxpro> aretot = new Property<>(__INSTANCE, 48, 41, Double.class, "aretot");
    public static final Property<Ordserxpro> aretotcal = new Property<>(__INSTANCE, 49, 63, Double.class, "aretotcal");
    public static final Property<Ordserxpro> id_lote = new Property<>(__INSTANCE, 50, 45, String.class, "id_lote");
    public static final Property<Ordserxpro> semente = new Property<>(__INSTANCE, 51, 46, Boolean.class, "semente");
    public static final Property<Ordserxpro> quaplahec = new Property<>(__INSTANCE, 52, 47, Double.class, "quaplahec");
    public static final Property<Ordserxpro> quaplatot = new Property<>(__INSTANCE, 53, 48, Double.class, "quaplatot");
    public static final Property<Ordserxpro> esprua = new Property<>(__INSTANCE, 54, 49, Double.class, "esprua");
    public static final Property<Ordserxpro> esppla = new Property<>(__INSTANCE, 55, 50, Double.class, "esppla");
    public static final Property<Ordserxpro> quaplamet = new Property<>(__INSTANCE, 56, 51, Double.class, "quaplamet");
    public static final Property<Ordserxpro> quatotsem = new Property<>(__INSTANCE, 57, 52, Double.class, "quatotsem");
    public static final Property<Ordserxpro> dostrasem = new Property<>(__INSTANCE, 58, 53, Double.class, "dostrasem");
    public static final Property<Ordserxpro> perger = new Property<>(__INSTANCE, 59, 54, Double.class, "perger");
    public static final Property<Ordserxpro> pms = new Property<>(__INSTANCE, 60, 55, Double.class, "pms");
    public static final Property<Ordserxpro> quasemhec = new Property<>(__INSTANCE, 61, 56, Double.class, "quasemhec");
    public static final Property<Ordserxpro> quasemmet = new Property<>(__INSTANCE, 62, 57, Double.class, "quasemmet");
    public static final Property<Ordserxpro> quatottrasem = new Property<>(__INSTANCE, 63, 58, Double.class, "quatottrasem");

    /**
     * The cast is unchecked because Java cannot create a generic array directly. The entries
     * follow ordinal order, so the index of each entry equals its ordinal, and every field named
     * here must already be initialized, which holds only while this array stays below all of them.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Ordserxpro>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            phone,
            id,
            id_filial,
            id_empresa,
            id_safra,
            id_usuario,
            id_usuario_alt,
            id_usuario_exc,
            id_produto,
            id_locest,
            id_tipfor,
            id_tipequ,
            quatot,
            quatotori,
            observacao,
            id_ordser,
            dose,
            valuni,
            valtot,
            captan,
            captanmax,
            sit1,
            vazao,
            hectan,
            quatan,
            tottan,
            captan2,
            captan2max,
            sit2,
            vazao2,
            hectan2,
            quatan2,
            tottan2,
            quatot2,
            captan3,
            captan3max,
            sit3,
            vazao3,
            hectan3,
            quatan3,
            tottan3,
            quatot3,
            quatotexe,
            aretot,
            aretotcal,
            id_lote,
            semente,
            quaplahec,
            quaplatot,
            esprua,
            esppla,
            quaplamet,
            quatotsem,
            dostrasem,
            perger,
            pms,
            quasemhec,
            quasemmet,
            quatottrasem
    };

    /**
     * Aliases idbox, so it must stay after the declaration of idbox; declared above it, this would
     * be null and getIdProperty would return null.
     */
    public static final Property<Ordserxpro> __ID_PROPERTY = idbox;

    @Override
    public Class<Ordserxpro> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Returns the shared array itself, not a copy, so writing into it changes the descriptors seen
     * by every other caller.
     */
    @Override
    public Property<Ordserxpro>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Ordserxpro> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Ordserxpro> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Ordserxpro> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the id straight from the entity's idbox field rather than through a getter, so that
     * field has to stay accessible from this package.
     */
    static final class OrdserxproIdGetter implements IdGetter<Ordserxpro> {
        @Override
        public long getId(Ordserxpro object) {
            // ObjectBox treats an id of 0 as an object not yet stored, and on put it assigns a new
            // id in its place.
            return object.idbox;
        }
    }
}
