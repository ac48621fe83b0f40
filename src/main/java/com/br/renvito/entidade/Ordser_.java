/*
 * Describes the Ordser entity to ObjectBox. Each static Property pairs a field of Ordser with an
 * ordinal (its position in __ALL_PROPERTIES, 0 through 76), a model property id, a Java type and a
 * name, and query builders use these constants to address columns. The EntityInfo instance methods
 * only hand back shared static constants, so every call returns the same array and objects. Static
 * fields initialize top to bottom, which is why __INSTANCE comes before the Property fields that
 * receive it and __ALL_PROPERTIES comes after all of them. Ids are read through the nested getter,
 * and cursors come from OrdserCursor.Factory.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Ordser". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Ordser_ implements EntityInfo<Ordser> {

    // Leave INSTANCE first: it initializes required static constants
    public static final Ordser_ __INSTANCE = new Ordser_();

    /**
     * This is the only property built with the true id flag and an explicit database name. It is a
     * primitive long, which ObjectBox uses as the object's key, and __ID_PROPERTY refers back to
     * it.
     */
    public static final Property<Ordser> idbox =
            new Property<>(__INSTANCE, 0, 1, long.class, "idbox",
                    true, "idbox");
    /**
     * A primitive long, so this column has no null state, unlike the Long-typed date columns such
     * as datpreLong further down.
     */
    public static final Property<Ordser> data_modificacao =
            new Property<>(__INSTANCE, 1, 2, long.class,
                    "data_modificacao");
    /**
     * deleted, atualizou and inseriu use the boxed Boolean type, so the Ordser fields they map may
     * hold null besides true and false.
     */
    public static final Property<Ordser> deleted =
            new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Ordser> atualizou =
            new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Ordser> inseriu =
            new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    /**
     * id is a String column separate from the numeric idbox key. The text references that follow,
     * such as id_filial and id_empresa, use the same String type.
     */
    public static final Property<Ordser> id =
            new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Ordser> id_filial =
            new Property<>(__INSTANCE, 6, 7, String.class, "id_filial");
    public static final Property<Ordser> id_empresa =
            new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");
    public static final Property<Ordser> id_usuario =
            new Property<>(__INSTANCE, 8, 9, String.class, "id_usuario");
    /**
     * From here the ordinal and the model id part ways: id_usuario_alt has ordinal 9 but id 51,
     * while id_equipe below has ordinal 12 and id 10. The ordinal has to match the array position
     * and the id names the property in the ObjectBox model, so neither can be renumbered to line
     * them up.
     */
    public static final Property<Ordser> id_usuario_alt =
            new Property<>(__INSTANCE, 9, 51, String.class, "id_usuario_alt");
    public static final Property<Ordser> id_usuario_exc =
            new Property<>(__INSTANCE, 10, 52, String.class, "id_usuario_exc");
    public static final Property<Ordser> id_usuario_fin =
            new Property<>(__INSTANCE, 11, 53, String.class, "id_usuario_fin");
    public static final Property<Ordser> id_equipe =
            new Property<>(__INSTANCE, 12, 10, String.class, "id_equipe");
    public static final Property<Ordser> id_safra =
            new Property<>(__INSTANCE, 13, 11, String.class, "id_safra");
    public static final Property<Ordser> id_tipati =
            new Property<>(__INSTANCE, 14, 12, String.class, "id_tipati");
    /**
     * id_tipequ sits at ordinal 15 but carries id 73. Only the ids from 74 to 77 further down are
     * higher, with bloqueio at 77.
     */
    public static final Property<Ordser> id_tipequ =
            new Property<>(__INSTANCE, 15, 73, String.class, "id_tipequ");
    public static final Property<Ordser> codigo =
            new Property<>(__INSTANCE, 16, 13, String.class, "codigo");
    public static final Property<Ordser> status =
            new Property<>(__INSTANCE, 17, 14, String.class, "status");
    /**
     * The flags from plantio to agedep, plus fixpla below, are nullable Boolean columns. Each is
     * matched by name and type to a field of Ordser.
     */
    public static final Property<Ordser> plantio =
            new Property<>(__INSTANCE, 18, 15, Boolean.class, "plantio");
    public static final Property<Ordser> aplagr =
            new Property<>(__INSTANCE, 19, 16, Boolean.class, "aplagr");
    public static final Property<Ordser> colheita =
            new Property<>(__INSTANCE, 20, 17, Boolean.class, "colheita");
    public static final Property<Ordser> adubacao =
            new Property<>(__INSTANCE, 21, 18, Boolean.class, "adubacao");
    public static final Property<Ordser> presol =
            new Property<>(__INSTANCE, 22, 19, Boolean.class, "presol");
    public static final Property<Ordser> sepvar =
            new Property<>(__INSTANCE, 23, 20, Boolean.class, "sepvar");
    public static final Property<Ordser> ageant =
            new Property<>(__INSTANCE, 24, 21, Boolean.class, "ageant");
    public static final Property<Ordser> agedep =
            new Property<>(__INSTANCE, 25, 22, Boolean.class, "agedep");
    public static final Property<Ordser> aretot =
            new Property<>(__INSTANCE, 26, 23, Double.class, "aretot");
    public static final Property<Ordser> areexe =
            new Property<>(__INSTANCE, 27, 24, Double.class, "areexe");
    public static final Property<Ordser> fixpla =
            new Property<>(__INSTANCE, 28, 25, Boolean.class, "fixpla");
    /**
     * The day counts diaageant, diaagedep, diapla, diafixpla and diafixord are Integer and can be
     * null. hhini, mmini and quahorree near the end are primitive int and cannot.
     */
    public static final Property<Ordser> diaageant =
            new Property<>(__INSTANCE, 29, 26, Integer.class, "diaageant");
    public static final Property<Ordser> diaagedep =
            new Property<>(__INSTANCE, 30, 27, Integer.class, "diaagedep");
    public static final Property<Ordser> horexe =
            new Property<>(__INSTANCE, 31, 28, Double.class, "horexe");
    public static final Property<Ordser> pertotexe =
            new Property<>(__INSTANCE, 32, 29, Double.class, "pertotexe");
    /**
     * A Long, a String and a Date column each exist for datpre, and the same trio appears for
     * datfin and datApr. They are separate properties, so a condition on one form does not look at
     * the other two.
     */
    public static final Property<Ordser> datpreLong =
            new Property<>(__INSTANCE, 33, 30, Long.class, "datpreLong");
    public static final Property<Ordser> datpreString =
            new Property<>(__INSTANCE, 34, 31, String.class, "datpreString");
    public static final Property<Ordser> datpre =
            new Property<>(__INSTANCE, 35, 32, Date.class, "datpre");
    public static final Property<Ordser> datfinLong =
            new Property<>(__INSTANCE, 36, 33, Long.class, "datfinLong");
    public static final Property<Ordser> datfinString =
            new Property<>(__INSTANCE, 37, 34, String.class, "datfinString");
    public static final Property<Ordser> datfin =
            new Property<>(__INSTANCE, 38, 35, Date.class, "datfin");
    public static final Property<Ordser> diapla =
            new Property<>(__INSTANCE, 39, 36, Integer.class, "diapla");
    public static final Property<Ordser> observacao =
            new Property<>(__INSTANCE, 40, 37, String.class, "observacao");
    public static final Property<Ordser> tipdatapre =
            new Property<>(__INSTANCE, 41, 38, String.class, "tipdatapre");
    public static final Property<Ordser> diafixpla =
            new Property<>(__INSTANCE, 42, 39, Integer.class, "diafixpla");
    public static final Property<Ordser> diafixord =
            new Property<>(__INSTANCE, 43, 40, Integer.class, "diafixord");
    public static final Property<Ordser> id_ordser =
            new Property<>(__INSTANCE, 44, 41, String.class, "id_ordser");
    /**
     * vazao opens a Double group (velven, umidade, temperatura, phcal, pretra). The same group
     * repeats with the _vaz2 and _vaz3 suffixes at ordinals 51 to 60.
     */
    public static final Property<Ordser> vazao =
            new Property<>(__INSTANCE, 45, 42, Double.class, "vazao");
    public static final Property<Ordser> velven =
            new Property<>(__INSTANCE, 46, 43, Double.class, "velven");
    public static final Property<Ordser> umidade =
            new Property<>(__INSTANCE, 47, 44, Double.class, "umidade");
    public static final Property<Ordser> temperatura =
            new Property<>(__INSTANCE, 48, 45, Double.class, "temperatura");
    public static final Property<Ordser> phcal =
            new Property<>(__INSTANCE, 49, 46, Double.class, "phcal");
    public static final Property<Ordser> pretra =
            new Property<>(__INSTANCE, 50, 47, Double.class, "pretra");
    /**
     * The _vaz2 and _vaz3 readings take ids 58 to 67, while ideres just after them at ordinal 61
     * goes back to id 48.
     */
    public static final Property<Ordser> velven_vaz2 =
            new Property<>(__INSTANCE, 51, 58, Double.class, "velven_vaz2");
    public static final Property<Ordser> umidade_vaz2 =
            new Property<>(__INSTANCE, 52, 59, Double.class, "umidade_vaz2");
    public static final Property<Ordser> temperatura_vaz2 =
            new Property<>(__INSTANCE, 53, 60, Double.class, "temperatura_vaz2");
    public static final Property<Ordser> phcal_vaz2 =
            new Property<>(__INSTANCE, 54, 61, Double.class, "phcal_vaz2");
    public static final Property<Ordser> pretra_vaz2 =
            new Property<>(__INSTANCE, 55, 62, Double.class, "pretra_vaz2");
    public static final Property<Ordser> velven_vaz3 =
            new Property<>(__INSTANCE, 56, 63, Double.class, "velven_vaz3");
    public static final Property<Ordser> umidade_vaz3 =
            new Property<>(__INSTANCE, 57, 64, Double.class, "umidade_vaz3");
    public static final Property<Ordser> temperatura_vaz3 =
            new Property<>(__INSTANCE, 58, 65, Double.class, "temperatura_vaz3");
    public static final Property<Ordser> phcal_vaz3 =
            new Property<>(__INSTANCE, 59, 66, Double.class, "phcal_vaz3");
    public static final Property<Ordser> pretra_vaz3 =
            new Property<>(__INSTANCE, 60, 67, Double.class, "pretra_vaz3");
    public static final Property<Ordser> ideres =
            new Property<>(__INSTANCE, 61, 48, String.class, "ideres");
    public static final Property<Ordser> tipaplagr =
            new Property<>(__INSTANCE, 62, 49, String.class, "tipaplagr");
    public static final Property<Ordser> quatotsem =
            new Property<>(__INSTANCE, 63, 50, Double.class, "quatotsem");
    /**
     * id_bico and its _vaz2 and _vaz3 variants take ids 54 to 56. They match the suffixed reading
     * groups above by name only, and nothing in this class links them.
     */
    public static final Property<Ordser> id_bico =
            new Property<>(__INSTANCE, 64, 54, String.class, "id_bico");
    public static final Property<Ordser> id_bico_vaz2 =
            new Property<>(__INSTANCE, 65, 55, String.class, "id_bico_vaz2");
    public static final Property<Ordser> id_bico_vaz3 =
            new Property<>(__INSTANCE, 66, 56, String.class, "id_bico_vaz3");
    public static final Property<Ordser> setor =
            new Property<>(__INSTANCE, 67, 57, String.class, "setor");
    /**
     * For the five properties from id_usuario_apr to datAprLong, ordinal and id coincide, running
     * 68 to 72.
     */
    public static final Property<Ordser> id_usuario_apr =
            new Property<>(__INSTANCE, 68, 68, String.class, "id_usuario_apr");
    public static final Property<Ordser> statusApr =
            new Property<>(__INSTANCE, 69, 69, String.class, "statusApr");
    public static final Property<Ordser> datApr =
            new Property<>(__INSTANCE, 70, 70, Date.class, "datApr");
    public static final Property<Ordser> datAprString =
            new Property<>(__INSTANCE, 71, 71, String.class, "datAprString");
    public static final Property<Ordser> datAprLong =
            new Property<>(__INSTANCE, 72, 72, Long.class, "datAprLong");
    /**
     * hhini, mmini and quahorree are primitive int. From hhini onward the id runs one ahead of the
     * ordinal, from 73→74 up to bloqueio's 76→77.
     */
    public static final Property<Ordser> hhini =
            new Property<>(__INSTANCE, 73, 74, int.class, "hhini");
    public static final Property<Ordser> mmini =
            new Property<>(__INSTANCE, 74, 75, int.class, "mmini");
    public static final Property<Ordser> quahorree =
            new Property<>(__INSTANCE, 75, 76, int.class, "quahorree");
    public static final Property<Ordser> bloqueio =
            new Property<>(__INSTANCE, 76, 77, String.class, "bloqueio");

    /**
     * The unchecked warning is suppressed because Java cannot create a generic array, so a raw
     * Property[] is assigned to Property<Ordser>[]. Entries must stay in ordinal order: element n
     * is the property built with ordinal n, giving 77 in all with idbox at index 0.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Ordser>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_filial,
            id_empresa,
            id_usuario,
            id_usuario_alt,
            id_usuario_exc,
            id_usuario_fin,
            id_equipe,
            id_safra,
            id_tipati,
            id_tipequ,
            codigo,
            status,
            plantio,
            aplagr,
            colheita,
            adubacao,
            presol,
            sepvar,
            ageant,
            agedep,
            aretot,
            areexe,
            fixpla,
            diaageant,
            diaagedep,
            horexe,
            pertotexe,
            datpreLong,
            datpreString,
            datpre,
            datfinLong,
            datfinString,
            datfin,
            diapla,
            observacao,
            tipdatapre,
            diafixpla,
            diafixord,
            id_ordser,
            vazao,
            velven,
            umidade,
            temperatura,
            phcal,
            pretra,
            velven_vaz2,
            umidade_vaz2,
            temperatura_vaz2,
            phcal_vaz2,
            pretra_vaz2,
            velven_vaz3,
            umidade_vaz3,
            temperatura_vaz3,
            phcal_vaz3,
            pretra_vaz3,
            ideres,
            tipaplagr,
            quatotsem,
            id_bico,
            id_bico_vaz2,
            id_bico_vaz3,
            setor,
            id_usuario_apr,
            statusApr,
            datApr,
            datAprString,
            datAprLong,
            hhini,
            mmini,
            quahorree,
            bloqueio
    };

    /**
     * Alias of idbox, handed out by getIdProperty.
     */
    public static final Property<Ordser> __ID_PROPERTY = idbox;

    @SuppressWarnings("unchecked")
    @Override
    public Property<Ordser>[] getAllProperties() {
        // Returns the shared array itself rather than a copy, so a caller that writes into it
        // changes what every later caller sees.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Ordser> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        // Entity name and DB name are both the literal "Ordser" and are compile-time constants, so
        // declaring them below the methods has no effect on initialization order.
        return __ENTITY_NAME;
    }

    @Override
    public Class<Ordser> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns 35, the entity's id in the ObjectBox model. Like the name strings, it is a
        // compile-time constant.
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<Ordser> getIdGetter() {
        // __ID_GETTER is created during class initialization after the property array. By the time
        // any instance method can run, that initialization has finished and the field is set.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Ordser> getCursorFactory() {
        // Each call returns the same OrdserCursor.Factory instance, created once when the class is
        // loaded.
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key straight from Ordser's idbox field, so that field has to stay accessible
     * within this package. A null object throws NullPointerException.
     */
    static final class OrdserIdGetter implements IdGetter<Ordser> {
        @Override
        public long getId(Ordser object) {
            return object.idbox;
        }
    }

    public static final String __DB_NAME = "Ordser";

    public static final String __ENTITY_NAME = "Ordser";

    public static final Class<Ordser> __ENTITY_CLASS = Ordser.class;

    /**
     * Unlike the name and id constants, this is not a compile-time constant, so it is assigned in
     * textual order after the properties.
     */
    public static final CursorFactory<Ordser> __CURSOR_FACTORY = new OrdserCursor.Factory();

    static final OrdserIdGetter __ID_GETTER = new OrdserIdGetter();

    public static final int __ENTITY_ID = 35;
}
