/*
 * Describes the Conxemp entity to the ObjectBox store so that queries, cursors and id lookups can
 * address its fields. Static initialisation builds one shared instance, then one Property per
 * persisted field pointing back to it, then the array of all properties and the id property. The
 * EntityInfo getters only return these static constants, so every caller sees the same objects. A
 * cursor factory and an id getter connect the metadata to reading, writing and identifying stored
 * Conxemp objects.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Conxemp". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Conxemp_ implements EntityInfo<Conxemp> {

    /**
     * Name the store uses for this entity, returned by getDbName; here it is the same text as the
     * entity name.
     */
    public static final String __DB_NAME = "Conxemp";

    /**
     * Entity id returned by getEntityId; it must agree with the id this entity has in the store's
     * model, or metadata and stored data would not line up.
     */
    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "Conxemp";

    public static final Class<Conxemp> __ENTITY_CLASS = Conxemp.class;

    /**
     * Supplies the cursor ObjectBox uses to read and write Conxemp objects; handed out through
     * getCursorFactory.
     */
    @Internal
    public static final CursorFactory<Conxemp> __CURSOR_FACTORY = new ConxempCursor.Factory();

    /**
     * Package-private id getter, exposed only through getIdGetter.
     */
    @Internal
    static final ConxempIdGetter __ID_GETTER = new ConxempIdGetter();

    /**
     * Must be created before the Property constants below, because Java runs static initialisers
     * in textual order; if moved below them, every Property would be built with a null entity
     * reference.
     */
    public static final Conxemp_ __INSTANCE = new Conxemp_();

// Constants for properties to build QueryConditions
    public static final Property<Conxemp> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * In each constructor call the second argument is the ordinal, which must equal the property's
     * index in __ALL_PROPERTIES, and the third is the model property id, which need not follow
     * that order.
     */
    public static final Property<Conxemp> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public static final Property<Conxemp> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public static final Property<Conxemp> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public static final Property<Conxemp> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public static final Property<Conxemp> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public static final Property<Conxemp> id_empresa = new Property<>(__INSTANCE, 6, 7, String.class, "id_empresa");

    public static final Property<Conxemp> id_usuario = new Property<>(__INSTANCE, 7, 8, String.class, "id_usuario");

    /**
     * The ordinal and model id diverge here: this property sits at index 8 of the array but
     * carries id 33, so reordering ordinals must not change ids.
     */
    public static final Property<Conxemp> perpropad = new Property<>(__INSTANCE, 8, 33, Boolean.class, "perpropad");

    public static final Property<Conxemp> escpropad = new Property<>(__INSTANCE, 9, 34, Boolean.class, "escpropad");

    public static final Property<Conxemp> mosdes = new Property<>(__INSTANCE, 10, 9, Boolean.class, "mosdes");

    public static final Property<Conxemp> distancia_pontos = new Property<>(__INSTANCE, 11, 10, Integer.class, "distancia_pontos");

    public static final Property<Conxemp> exiabe = new Property<>(__INSTANCE, 12, 11, Boolean.class, "exiabe");

    /**
     * Passes the primitive boolean.class, unlike the boxed Boolean.class used for fields such as
     * exiabe; the class given must match the entity field's declared type.
     */
    public static final Property<Conxemp> exiaprordser = new Property<>(__INSTANCE, 13, 38, boolean.class, "exiaprordser");

    public static final Property<Conxemp> exinomcie = new Property<>(__INSTANCE, 14, 15, Boolean.class, "exinomcie");

    public static final Property<Conxemp> ponman = new Property<>(__INSTANCE, 15, 13, Boolean.class, "ponman");

    public static final Property<Conxemp> naoenvdadaut = new Property<>(__INSTANCE, 16, 12, Boolean.class, "naoenvdadaut");

    public static final Property<Conxemp> altdatobs = new Property<>(__INSTANCE, 17, 23, Boolean.class, "altdatobs");

    public static final Property<Conxemp> gernumaba = new Property<>(__INSTANCE, 18, 39, boolean.class, "gernumaba");

    public static final Property<Conxemp> exiopcbor = new Property<>(__INSTANCE, 19, 32, Boolean.class, "exiopcbor");

    public static final Property<Conxemp> exiordserman = new Property<>(__INSTANCE, 20, 40, boolean.class, "exiordserman");

    public static final Property<Conxemp> permulsaf = new Property<>(__INSTANCE, 21, 41, boolean.class, "permulsaf");

    public static final Property<Conxemp> exiclapro = new Property<>(__INSTANCE, 22, 42, boolean.class, "exiclapro");

    public static final Property<Conxemp> exitipequ = new Property<>(__INSTANCE, 23, 43, boolean.class, "exitipequ");

    public static final Property<Conxemp> exipra = new Property<>(__INSTANCE, 24, 14, String.class, "exipra");

    public static final Property<Conxemp> nomvar = new Property<>(__INSTANCE, 25, 16, String.class, "nomvar");

    public static final Property<Conxemp> nomqua = new Property<>(__INSTANCE, 26, 17, String.class, "nomqua");

    public static final Property<Conxemp> nomset = new Property<>(__INSTANCE, 27, 18, String.class, "nomset");

    public static final Property<Conxemp> forcapras = new Property<>(__INSTANCE, 28, 19, String.class, "forcapras");

    public static final Property<Conxemp> forcapplu = new Property<>(__INSTANCE, 29, 20, String.class, "forcapplu");

    public static final Property<Conxemp> forcaparm = new Property<>(__INSTANCE, 30, 21, String.class, "forcaparm");

    public static final Property<Conxemp> gercodrasusu = new Property<>(__INSTANCE, 31, 22, Boolean.class, "gercodrasusu");

    public static final Property<Conxemp> mododinamico = new Property<>(__INSTANCE, 32, 24, Boolean.class, "mododinamico");

    public static final Property<Conxemp> peraltideres = new Property<>(__INSTANCE, 33, 35, Boolean.class, "peraltideres");

    /**
     * Primitive int type, in contrast to the boxed Integer used for distancia_pontos.
     */
    public static final Property<Conxemp> quadecha = new Property<>(__INSTANCE, 34, 44, int.class, "quadecha");

    public static final Property<Conxemp> id_relatorio_romcol = new Property<>(__INSTANCE, 35, 25, String.class, "id_relatorio_romcol");

    public static final Property<Conxemp> id_relatorio_romavu = new Property<>(__INSTANCE, 36, 26, String.class, "id_relatorio_romavu");

    public static final Property<Conxemp> id_relatorio_romsai = new Property<>(__INSTANCE, 37, 27, String.class, "id_relatorio_romsai");

    public static final Property<Conxemp> id_relatorio_visfin = new Property<>(__INSTANCE, 38, 28, String.class, "id_relatorio_visfin");

    public static final Property<Conxemp> id_relatorio_ava = new Property<>(__INSTANCE, 39, 29, String.class, "id_relatorio_ava");

    public static final Property<Conxemp> id_relatorio_ordser = new Property<>(__INSTANCE, 40, 30, String.class, "id_relatorio_ordser");

    public static final Property<Conxemp> id_relatorio_colheita = new Property<>(__INSTANCE, 41, 31, String.class, "id_relatorio_colheita");

    public static final Property<Conxemp> id_relatorio_mip = new Property<>(__INSTANCE, 42, 36, String.class, "id_relatorio_mip");

    public static final Property<Conxemp> id_relatorio_tralocest = new Property<>(__INSTANCE, 43, 37, String.class, "id_relatorio_tralocest");

    /**
     * These six measurement properties use the boxed Double type.
     */
    public static final Property<Conxemp> mmBaiIni = new Property<>(__INSTANCE, 44, 45, Double.class, "mmBaiIni");

    public static final Property<Conxemp> mmBaiFin = new Property<>(__INSTANCE, 45, 46, Double.class, "mmBaiFin");

    public static final Property<Conxemp> mmMedIni = new Property<>(__INSTANCE, 46, 47, Double.class, "mmMedIni");

    public static final Property<Conxemp> mmMedFin = new Property<>(__INSTANCE, 47, 48, Double.class, "mmMedFin");

    public static final Property<Conxemp> mmAltIni = new Property<>(__INSTANCE, 48, 49, Double.class, "mmAltIni");

    public static final Property<Conxemp> mmAltFin = new Property<>(__INSTANCE, 49, 50, Double.class, "mmAltFin");

    public static final Property<Conxemp> id_usuario_alt = new Property<>(__INSTANCE, 50, 51, String.class, "id_usuario_alt");

    public static final Property<Conxemp> exiquaauxpla = new Property<>(__INSTANCE, 51, 52, boolean.class, "exiquaauxpla");

    public static final Property<Conxemp> exiquaauxpresol = new Property<>(__INSTANCE, 52, 53, boolean.class, "exiquaauxpresol");

    public static final Property<Conxemp> exiquaauxadubacao = new Property<>(__INSTANCE, 53, 54, boolean.class, "exiquaauxadubacao");

    public static final Property<Conxemp> exiquaauxaplagr = new Property<>(__INSTANCE, 54, 55, boolean.class, "exiquaauxaplagr");

    public static final Property<Conxemp> exiquaauxcol = new Property<>(__INSTANCE, 55, 56, boolean.class, "exiquaauxcol");

    public static final Property<Conxemp> forcapquaaux = new Property<>(__INSTANCE, 56, 57, String.class, "forcapquaaux");

    /**
     * Listed in ordinal order, from 0 for idbox to 56 for forcapquaaux; adding a property means
     * appending it here at the index given as its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Conxemp>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        id_empresa,
        id_usuario,
        perpropad,
        escpropad,
        mosdes,
        distancia_pontos,
        exiabe,
        exiaprordser,
        exinomcie,
        ponman,
        naoenvdadaut,
        altdatobs,
        gernumaba,
        exiopcbor,
        exiordserman,
        permulsaf,
        exiclapro,
        exitipequ,
        exipra,
        nomvar,
        nomqua,
        nomset,
        forcapras,
        forcapplu,
        forcaparm,
        gercodrasusu,
        mododinamico,
        peraltideres,
        quadecha,
        id_relatorio_romcol,
        id_relatorio_romavu,
        id_relatorio_romsai,
        id_relatorio_visfin,
        id_relatorio_ava,
        id_relatorio_ordser,
        id_relatorio_colheita,
        id_relatorio_mip,
        id_relatorio_tralocest,
        mmBaiIni,
        mmBaiFin,
        mmMedIni,
        mmMedFin,
        mmAltIni,
        mmAltFin,
        id_usuario_alt,
        exiquaauxpla,
        exiquaauxpresol,
        exiquaauxadubacao,
        exiquaauxaplagr,
        exiquaauxcol,
        forcapquaaux
    };

    /**
     * idbox is the only property created with the id flag set to true, and it is the one reported
     * by getIdProperty.
     */
    public static final Property<Conxemp> __ID_PROPERTY = idbox;

    /**
     * Each of these getters returns a static constant rather than building a new value per call.
     */
    @Override
    public Class<Conxemp> getEntityClass() {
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

    /**
     * Returns the shared static array itself, so a caller that writes into it changes it for every
     * later caller.
     */
    @Override
    public Property<Conxemp>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Conxemp> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Conxemp> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Conxemp> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Lets ObjectBox read an object's store id without reflection.
     */
    @Internal
    static final class ConxempIdGetter implements IdGetter<Conxemp> {

        @Override
        public long getId(Conxemp object) {
            // Reads the idbox field directly; a null object throws NullPointerException.
            return object.idbox;
        }
    }
}
