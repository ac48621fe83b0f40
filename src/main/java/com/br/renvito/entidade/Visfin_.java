/*
 * Describes the Visfin entity to the ObjectBox library: its database name, model entity id, each
 * stored property with its ordinal, model property id, Java type and name, which property is the
 * id, how to read the id from an object, and which factory makes cursors. A single shared
 * instance, __INSTANCE, is passed into every Property so each one points back to this descriptor.
 * The properties are then gathered in __ALL_PROPERTIES and served through the EntityInfo getters.
 * Java runs these static initialisers top to bottom, so the order of the declarations below
 * matters and must be kept when fields are added or moved.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Final and stateless apart from its static constants, so __INSTANCE is the only object of this
 * type the class itself creates. Each getter hands back a shared static value rather than building
 * a new one.
 */
public final class Visfin_ implements EntityInfo<Visfin> {

    /**
     * Name of the entity in the store. getDbName returns the same text as a literal rather than
     * reading this constant, so a rename has to change both places.
     */
    public static final String __DB_NAME = "Visfin";

    /**
     * Model id of the entity. getEntityId returns the literal 1 instead of this field, so the two
     * must be kept equal by hand.
     */
    public static final int __ENTITY_ID = 1;

    /**
     * Entity name exposed through getEntityName, which also returns its own literal copy of this
     * text.
     */
    public static final String __ENTITY_NAME = "Visfin";

    public static final Class<Visfin> __ENTITY_CLASS = Visfin.class;

    /**
     * One factory shared by all uses of this descriptor. ObjectBox asks it for the cursor that
     * reads and writes Visfin rows.
     */
    public static final CursorFactory<Visfin> __CURSOR_FACTORY = new VisfinCursor.Factory();

    /**
     * Declared before __INSTANCE and package-private. getIdGetter returns this same object on
     * every call.
     */
    static final VisfinIdGetter __ID_GETTER = new VisfinIdGetter();

    /**
     * Must stay above every Property declaration. Static fields initialise in source order, so if
     * this line moved below idbox, each Property would be built with a null entity reference.
     */
    public final static Visfin_ __INSTANCE = new Visfin_();

    /**
     * Arguments are the entity, the ordinal (position in __ALL_PROPERTIES), the model property id,
     * the Java type and the name. The extra true marks this as the id property, and the last
     * argument gives its database name. The type is primitive long, and VisfinIdGetter reads this
     * same field.
     */
    public final static io.objectbox.Property<Visfin> idbox = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * From here on, each Property uses the five-argument form with no id flag. data_modificacao
     * and data are the only ones besides idbox whose type is a primitive long; the rest use
     * wrapper classes, String or Date.
     */
    public final static io.objectbox.Property<Visfin> data_modificacao = new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public final static io.objectbox.Property<Visfin> deleted = new io.objectbox.Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public final static io.objectbox.Property<Visfin> atualizou = new io.objectbox.Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public final static io.objectbox.Property<Visfin> inseriu = new io.objectbox.Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public final static io.objectbox.Property<Visfin> id = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "id");
    public final static io.objectbox.Property<Visfin> id_quadra = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "id_quadra");
    /**
     * Here the ordinal and model id part ways. repeticoes sits at ordinal 7 but carries model id
     * 102. The next property, id_safxqua, is back to ordinal 8 with id 8, so ids are not a simple
     * function of position.
     */
    public final static io.objectbox.Property<Visfin> repeticoes = new io.objectbox.Property<>(__INSTANCE, 7, 102, String.class, "repeticoes");
    /**
     * From ordinal 8 up to ordinal 23 (nome_cultura), the model id equals the ordinal.
     */
    public final static io.objectbox.Property<Visfin> id_safxqua = new io.objectbox.Property<>(__INSTANCE, 8, 8, String.class, "id_safxqua");
    public final static io.objectbox.Property<Visfin> id_safxquaxvar = new io.objectbox.Property<>(__INSTANCE, 9, 9, String.class, "id_safxquaxvar");
    public final static io.objectbox.Property<Visfin> id_filial = new io.objectbox.Property<>(__INSTANCE, 10, 10, String.class, "id_filial");
    public final static io.objectbox.Property<Visfin> id_empresa = new io.objectbox.Property<>(__INSTANCE, 11, 11, String.class, "id_empresa");
    public final static io.objectbox.Property<Visfin> id_usuario = new io.objectbox.Property<>(__INSTANCE, 12, 12, String.class, "id_usuario");
    public final static io.objectbox.Property<Visfin> id_cultura = new io.objectbox.Property<>(__INSTANCE, 13, 13, String.class, "id_cultura");
    public final static io.objectbox.Property<Visfin> id_praga = new io.objectbox.Property<>(__INSTANCE, 14, 14, String.class, "id_praga");
    public final static io.objectbox.Property<Visfin> id_variedade = new io.objectbox.Property<>(__INSTANCE, 15, 15, String.class, "id_variedade");
    public final static io.objectbox.Property<Visfin> id_estagio = new io.objectbox.Property<>(__INSTANCE, 16, 16, String.class, "id_estagio");
    public final static io.objectbox.Property<Visfin> id_subestagio = new io.objectbox.Property<>(__INSTANCE, 17, 17, String.class, "id_subestagio");
    public final static io.objectbox.Property<Visfin> id_tamanho = new io.objectbox.Property<>(__INSTANCE, 18, 18, String.class, "id_tamanho");
    public final static io.objectbox.Property<Visfin> id_valpre = new io.objectbox.Property<>(__INSTANCE, 19, 19, String.class, "id_valpre");
    public final static io.objectbox.Property<Visfin> id_safra = new io.objectbox.Property<>(__INSTANCE, 20, 20, String.class, "id_safra");
    public final static io.objectbox.Property<Visfin> tipo = new io.objectbox.Property<>(__INSTANCE, 21, 21, String.class, "tipo");
    public final static io.objectbox.Property<Visfin> tipo_praga = new io.objectbox.Property<>(__INSTANCE, 22, 22, String.class, "tipo_praga");
    public final static io.objectbox.Property<Visfin> nome_cultura = new io.objectbox.Property<>(__INSTANCE, 23, 23, String.class, "nome_cultura");
    /**
     * setor is a second out-of-sequence entry: ordinal 24 with model id 103. It is the point where
     * the pairing shifts.
     */
    public final static io.objectbox.Property<Visfin> setor = new io.objectbox.Property<>(__INSTANCE, 24, 103, String.class, "setor");
    /**
     * From valor onward the model id is the ordinal minus one. For example, valor is ordinal 25
     * with id 24, and id_clapra is ordinal 102 with id 101. This holds up to emProcessamento,
     * which breaks the pattern.
     */
    public final static io.objectbox.Property<Visfin> valor = new io.objectbox.Property<>(__INSTANCE, 25, 24, Double.class, "valor");
    public final static io.objectbox.Property<Visfin> valor_double = new io.objectbox.Property<>(__INSTANCE, 26, 25, Double.class, "valor_double");
    public final static io.objectbox.Property<Visfin> stand = new io.objectbox.Property<>(__INSTANCE, 27, 26, Double.class, "stand");
    public final static io.objectbox.Property<Visfin> altura = new io.objectbox.Property<>(__INSTANCE, 28, 27, Double.class, "altura");
    public final static io.objectbox.Property<Visfin> profundidade = new io.objectbox.Property<>(__INSTANCE, 29, 28, Double.class, "profundidade");
    /**
     * quanos is typed Integer, while its neighbours disnos and altprivag are Double. Each
     * Property's type has to match its field on the entity, so check the entity before changing
     * any of these.
     */
    public final static io.objectbox.Property<Visfin> quanos = new io.objectbox.Property<>(__INSTANCE, 30, 29, Integer.class, "quanos");
    public final static io.objectbox.Property<Visfin> disnos = new io.objectbox.Property<>(__INSTANCE, 31, 30, Double.class, "disnos");
    public final static io.objectbox.Property<Visfin> quaast = new io.objectbox.Property<>(__INSTANCE, 32, 31, Integer.class, "quaast");
    public final static io.objectbox.Property<Visfin> quavag = new io.objectbox.Property<>(__INSTANCE, 33, 32, Integer.class, "quavag");
    public final static io.objectbox.Property<Visfin> altprivag = new io.objectbox.Property<>(__INSTANCE, 34, 33, Double.class, "altprivag");
    public final static io.objectbox.Property<Visfin> quagravag = new io.objectbox.Property<>(__INSTANCE, 35, 34, Integer.class, "quagravag");
    /**
     * The Boolean teve_ properties each have a counterpart of the same name without the prefix.
     * For example, teve_altura at ordinal 36 goes with altura at ordinal 28.
     */
    public final static io.objectbox.Property<Visfin> teve_altura = new io.objectbox.Property<>(__INSTANCE, 36, 35, Boolean.class, "teve_altura");
    public final static io.objectbox.Property<Visfin> teve_profundidade = new io.objectbox.Property<>(__INSTANCE, 37, 36, Boolean.class, "teve_profundidade");
    public final static io.objectbox.Property<Visfin> teve_quanos = new io.objectbox.Property<>(__INSTANCE, 38, 37, Boolean.class, "teve_quanos");
    public final static io.objectbox.Property<Visfin> teve_disnos = new io.objectbox.Property<>(__INSTANCE, 39, 38, Boolean.class, "teve_disnos");
    public final static io.objectbox.Property<Visfin> teve_quaast = new io.objectbox.Property<>(__INSTANCE, 40, 39, Boolean.class, "teve_quaast");
    public final static io.objectbox.Property<Visfin> teve_quavag = new io.objectbox.Property<>(__INSTANCE, 41, 40, Boolean.class, "teve_quavag");
    public final static io.objectbox.Property<Visfin> teve_altprivag = new io.objectbox.Property<>(__INSTANCE, 42, 41, Boolean.class, "teve_altprivag");
    public final static io.objectbox.Property<Visfin> teve_quagravag = new io.objectbox.Property<>(__INSTANCE, 43, 42, Boolean.class, "teve_quagravag");
    public final static io.objectbox.Property<Visfin> teve_stand = new io.objectbox.Property<>(__INSTANCE, 44, 43, Boolean.class, "teve_stand");
    public final static io.objectbox.Property<Visfin> forcal = new io.objectbox.Property<>(__INSTANCE, 45, 44, String.class, "forcal");
    public final static io.objectbox.Property<Visfin> bicudo = new io.objectbox.Property<>(__INSTANCE, 46, 45, Integer.class, "bicudo");
    public final static io.objectbox.Property<Visfin> teve_bicudo = new io.objectbox.Property<>(__INSTANCE, 47, 46, Boolean.class, "teve_bicudo");
    public final static io.objectbox.Property<Visfin> dae = new io.objectbox.Property<>(__INSTANCE, 48, 47, Integer.class, "dae");
    public final static io.objectbox.Property<Visfin> quapla = new io.objectbox.Property<>(__INSTANCE, 49, 48, Integer.class, "quapla");
    public final static io.objectbox.Property<Visfin> ponto = new io.objectbox.Property<>(__INSTANCE, 50, 49, Integer.class, "ponto");
    /**
     * data is a primitive long like data_modificacao. datvisfin at ordinal 61 is the one property
     * typed as java.util.Date.
     */
    public final static io.objectbox.Property<Visfin> data = new io.objectbox.Property<>(__INSTANCE, 51, 50, long.class, "data");
    public final static io.objectbox.Property<Visfin> latitude = new io.objectbox.Property<>(__INSTANCE, 52, 51, Double.class, "latitude");
    public final static io.objectbox.Property<Visfin> longitude = new io.objectbox.Property<>(__INSTANCE, 53, 52, Double.class, "longitude");
    public final static io.objectbox.Property<Visfin> latitudeString = new io.objectbox.Property<>(__INSTANCE, 54, 53, String.class, "latitudeString");
    public final static io.objectbox.Property<Visfin> longitudeString = new io.objectbox.Property<>(__INSTANCE, 55, 54, String.class, "longitudeString");
    public final static io.objectbox.Property<Visfin> dataString = new io.objectbox.Property<>(__INSTANCE, 56, 55, String.class, "dataString");
    public final static io.objectbox.Property<Visfin> nome_valor = new io.objectbox.Property<>(__INSTANCE, 57, 56, String.class, "nome_valor");
    public final static io.objectbox.Property<Visfin> valpre = new io.objectbox.Property<>(__INSTANCE, 58, 57, Boolean.class, "valpre");
    public final static io.objectbox.Property<Visfin> postam = new io.objectbox.Property<>(__INSTANCE, 59, 58, Boolean.class, "postam");
    public final static io.objectbox.Property<Visfin> abertura = new io.objectbox.Property<>(__INSTANCE, 60, 59, Boolean.class, "abertura");
    /**
     * Date is the only java.util type used among the property types, which is why it is imported
     * at the top.
     */
    public final static io.objectbox.Property<Visfin> datvisfin = new io.objectbox.Property<>(__INSTANCE, 61, 60, Date.class, "datvisfin");
    public final static io.objectbox.Property<Visfin> id_caminhamento = new io.objectbox.Property<>(__INSTANCE, 62, 61, String.class, "id_caminhamento");
    public final static io.objectbox.Property<Visfin> hora = new io.objectbox.Property<>(__INSTANCE, 63, 62, Integer.class, "hora");
    public final static io.objectbox.Property<Visfin> minuto = new io.objectbox.Property<>(__INSTANCE, 64, 63, Integer.class, "minuto");
    public final static io.objectbox.Property<Visfin> segundo = new io.objectbox.Property<>(__INSTANCE, 65, 64, Integer.class, "segundo");
    public final static io.objectbox.Property<Visfin> teve_quabot = new io.objectbox.Property<>(__INSTANCE, 66, 65, Boolean.class, "teve_quabot");
    public final static io.objectbox.Property<Visfin> teve_quamacpeq = new io.objectbox.Property<>(__INSTANCE, 67, 66, Boolean.class, "teve_quamacpeq");
    public final static io.objectbox.Property<Visfin> teve_quamacmed = new io.objectbox.Property<>(__INSTANCE, 68, 67, Boolean.class, "teve_quamacmed");
    public final static io.objectbox.Property<Visfin> teve_quamacgra = new io.objectbox.Property<>(__INSTANCE, 69, 68, Boolean.class, "teve_quamacgra");
    public final static io.objectbox.Property<Visfin> teve_altprino = new io.objectbox.Property<>(__INSTANCE, 70, 69, Boolean.class, "teve_altprino");
    public final static io.objectbox.Property<Visfin> teve_altsegno = new io.objectbox.Property<>(__INSTANCE, 71, 70, Boolean.class, "teve_altsegno");
    public final static io.objectbox.Property<Visfin> teve_altterno = new io.objectbox.Property<>(__INSTANCE, 72, 71, Boolean.class, "teve_altterno");
    public final static io.objectbox.Property<Visfin> teve_altquano = new io.objectbox.Property<>(__INSTANCE, 73, 72, Boolean.class, "teve_altquano");
    public final static io.objectbox.Property<Visfin> teve_altquino = new io.objectbox.Property<>(__INSTANCE, 74, 73, Boolean.class, "teve_altquino");
    public final static io.objectbox.Property<Visfin> teve_quamacposum = new io.objectbox.Property<>(__INSTANCE, 75, 74, Boolean.class, "teve_quamacposum");
    public final static io.objectbox.Property<Visfin> teve_quamacposdoi = new io.objectbox.Property<>(__INSTANCE, 76, 75, Boolean.class, "teve_quamacposdoi");
    public final static io.objectbox.Property<Visfin> teve_quamacpostre = new io.objectbox.Property<>(__INSTANCE, 77, 76, Boolean.class, "teve_quamacpostre");
    public final static io.objectbox.Property<Visfin> teve_quamacposqua = new io.objectbox.Property<>(__INSTANCE, 78, 77, Boolean.class, "teve_quamacposqua");
    public final static io.objectbox.Property<Visfin> teve_quamacposcin = new io.objectbox.Property<>(__INSTANCE, 79, 78, Boolean.class, "teve_quamacposcin");
    public final static io.objectbox.Property<Visfin> teve_quamacpod = new io.objectbox.Property<>(__INSTANCE, 80, 79, Boolean.class, "teve_quamacpod");
    public final static io.objectbox.Property<Visfin> teve_quacap = new io.objectbox.Property<>(__INSTANCE, 81, 80, Boolean.class, "teve_quacap");
    public final static io.objectbox.Property<Visfin> teve_plamet = new io.objectbox.Property<>(__INSTANCE, 82, 81, Boolean.class, "teve_plamet");
    public final static io.objectbox.Property<Visfin> teve_quamac = new io.objectbox.Property<>(__INSTANCE, 83, 82, Boolean.class, "teve_quamac");
    public final static io.objectbox.Property<Visfin> quabot = new io.objectbox.Property<>(__INSTANCE, 84, 83, Integer.class, "quabot");
    public final static io.objectbox.Property<Visfin> quamacpeq = new io.objectbox.Property<>(__INSTANCE, 85, 84, Integer.class, "quamacpeq");
    public final static io.objectbox.Property<Visfin> quamacmed = new io.objectbox.Property<>(__INSTANCE, 86, 85, Integer.class, "quamacmed");
    public final static io.objectbox.Property<Visfin> quamacgra = new io.objectbox.Property<>(__INSTANCE, 87, 86, Integer.class, "quamacgra");
    public final static io.objectbox.Property<Visfin> altprino = new io.objectbox.Property<>(__INSTANCE, 88, 87, Double.class, "altprino");
    public final static io.objectbox.Property<Visfin> altsegno = new io.objectbox.Property<>(__INSTANCE, 89, 88, Double.class, "altsegno");
    public final static io.objectbox.Property<Visfin> altterno = new io.objectbox.Property<>(__INSTANCE, 90, 89, Double.class, "altterno");
    public final static io.objectbox.Property<Visfin> altquano = new io.objectbox.Property<>(__INSTANCE, 91, 90, Double.class, "altquano");
    public final static io.objectbox.Property<Visfin> altquino = new io.objectbox.Property<>(__INSTANCE, 92, 91, Double.class, "altquino");
    public final static io.objectbox.Property<Visfin> quamacposum = new io.objectbox.Property<>(__INSTANCE, 93, 92, Integer.class, "quamacposum");
    public final static io.objectbox.Property<Visfin> quamacposdoi = new io.objectbox.Property<>(__INSTANCE, 94, 93, Integer.class, "quamacposdoi");
    public final static io.objectbox.Property<Visfin> quamacpostre = new io.objectbox.Property<>(__INSTANCE, 95, 94, Integer.class, "quamacpostre");
    public final static io.objectbox.Property<Visfin> quamacposqua = new io.objectbox.Property<>(__INSTANCE, 96, 95, Integer.class, "quamacposqua");
    public final static io.objectbox.Property<Visfin> quamacposcin = new io.objectbox.Property<>(__INSTANCE, 97, 96, Integer.class, "quamacposcin");
    public final static io.objectbox.Property<Visfin> quamacpod = new io.objectbox.Property<>(__INSTANCE, 98, 97, Integer.class, "quamacpod");
    public final static io.objectbox.Property<Visfin> quacap = new io.objectbox.Property<>(__INSTANCE, 99, 98, Integer.class, "quacap");
    public final static io.objectbox.Property<Visfin> plamet = new io.objectbox.Property<>(__INSTANCE, 100, 99, Double.class, "plamet");
    public final static io.objectbox.Property<Visfin> quamac = new io.objectbox.Property<>(__INSTANCE, 101, 100, Integer.class, "quamac");
    public final static io.objectbox.Property<Visfin> id_clapra = new io.objectbox.Property<>(__INSTANCE, 102, 101, String.class, "id_clapra");
    /**
     * Last property: ordinal 103 and model id 104, the highest id in use. With ordinals running 0
     * to 103, the entity has 104 properties. A new property would get ordinal 104 and a model id
     * not already taken above.
     */
    public final static io.objectbox.Property<Visfin> emProcessamento = new io.objectbox.Property<>(__INSTANCE, 103, 104, Boolean.class, "emProcessamento");

    /**
     * Creating an array of the raw Property type and assigning it to Property<Visfin>[] is an
     * unchecked conversion, since Java cannot create generic arrays directly. The annotation
     * silences that warning. Entries follow ordinal order, so the position of each element equals
     * the ordinal passed to its constructor; for example, repeticoes is element 7. This list must
     * sit below every Property it names, or those slots would be filled with null during static
     * initialisation.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Visfin>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        id_quadra,
        repeticoes,
        id_safxqua,
        id_safxquaxvar,
        id_filial,
        id_empresa,
        id_usuario,
        id_cultura,
        id_praga,
        id_variedade,
        id_estagio,
        id_subestagio,
        id_tamanho,
        id_valpre,
        id_safra,
        tipo,
        tipo_praga,
        nome_cultura,
        setor,
        valor,
        valor_double,
        stand,
        altura,
        profundidade,
        quanos,
        disnos,
        quaast,
        quavag,
        altprivag,
        quagravag,
        teve_altura,
        teve_profundidade,
        teve_quanos,
        teve_disnos,
        teve_quaast,
        teve_quavag,
        teve_altprivag,
        teve_quagravag,
        teve_stand,
        forcal,
        bicudo,
        teve_bicudo,
        dae,
        quapla,
        ponto,
        data,
        latitude,
        longitude,
        latitudeString,
        longitudeString,
        dataString,
        nome_valor,
        valpre,
        postam,
        abertura,
        datvisfin,
        id_caminhamento,
        hora,
        minuto,
        segundo,
        teve_quabot,
        teve_quamacpeq,
        teve_quamacmed,
        teve_quamacgra,
        teve_altprino,
        teve_altsegno,
        teve_altterno,
        teve_altquano,
        teve_altquino,
        teve_quamacposum,
        teve_quamacposdoi,
        teve_quamacpostre,
        teve_quamacposqua,
        teve_quamacposcin,
        teve_quamacpod,
        teve_quacap,
        teve_plamet,
        teve_quamac,
        quabot,
        quamacpeq,
        quamacmed,
        quamacgra,
        altprino,
        altsegno,
        altterno,
        altquano,
        altquino,
        quamacposum,
        quamacposdoi,
        quamacpostre,
        quamacposqua,
        quamacposcin,
        quamacpod,
        quacap,
        plamet,
        quamac,
        id_clapra,
        emProcessamento
    };

    /**
     * Points at the same object as idbox, the one property built with the id flag set. It is
     * declared after idbox so the reference is not null.
     */
    public final static io.objectbox.Property<Visfin> __ID_PROPERTY = idbox;

    @Override
    public Class<Visfin> getEntityClass() {
        // Returns Visfin.class, so the library knows which Java type it is mapping.
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returns a literal equal to __ENTITY_NAME, not the constant itself.
        return "Visfin";
    }

    @Override
    public io.objectbox.Property<Visfin>[] getAllProperties() {
        // Returns the shared array itself, not a copy, so a caller that writes into it changes
        // what every later caller sees.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<Visfin> getIdProperty() {
        // Always the idbox property, so the id column and the field read by VisfinIdGetter are the
        // same.
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Visfin> getIdGetter() {
        // Returns the single shared getter created at class load, never a new one per call.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Visfin> getCursorFactory() {
        // Same factory instance on every call. Cursors come from it, not from this class.
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Returns a literal matching __DB_NAME. Keep the two identical when renaming the entity.
        return "Visfin";
    }

    /**
     * Reads the id straight from the entity's idbox field, so that field must be visible from this
     * package and hold a long.
     */
    static final class VisfinIdGetter implements IdGetter<Visfin> {
        @Override
        public long getId(Visfin object) {
            // Plain field access, so a null object throws NullPointerException. The value comes
            // back unchanged, so an entity whose idbox was never set yields whatever that field
            // holds, 0 by default for a long.
            return object.idbox;
        }
    }

    @Override
    public int getEntityId() {
        // Returns the literal 1, the same value as __ENTITY_ID. It has to match the entity id the
        // store's model uses for Visfin.
        return 1;
    }


}
