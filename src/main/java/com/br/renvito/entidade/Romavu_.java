/*
 * Describes the stored Romavu entity to the ObjectBox runtime: its entity id and names, one typed
 * Property descriptor for each of its 89 stored fields, the idbox key, a cursor factory and a key
 * reader. The static fields are built once, in declaration order, when the class is first loaded,
 * and every interface method returns one of them. Queries use the public Property constants to
 * filter, such as Romavu_.tipo or Romavu_.pesbru. The database uses the property array and the id
 * getter to map objects to records.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * {@link io.objectbox.EntityInfo} utilizada para acessar as propriedades da entidade
 * {@link Romavu} no ObjectBox. Geralmente usada em consultas para definir condições (Filtros).
 */
public final class Romavu_ implements EntityInfo<Romavu> {
    // Symbols below can be accessed publicly, e.g. for use in queries like: Romavu_.id.equal("foo")
    /**
     * Useful constant for static <code>@Entity</code> annotations. E.g.
     * <code>@Entity(nameInDb = Romavu_.__DB_NAME)</code>. Makes String literal refactoring save.
     */
    public static final String __DB_NAME = "Romavu";

    /**
     * Entity id that the interface hands to ObjectBox through getEntityId. Each property below
     * carries its own numeric id as well, and together they identify this entity's schema.
     */
    public static final int __ENTITY_ID = 70;
    public static final String __ENTITY_NAME = "Romavu";
    public static final Class<Romavu> __ENTITY_CLASS = Romavu.class;
    /**
     * Factory that ObjectBox calls to create the cursors which read and write Romavu records. It
     * is a single shared instance, returned unchanged by getCursorFactory.
     */
    public static final CursorFactory<Romavu> __CURSOR_FACTORY = new RomavuCursor.Factory();
    /**
     * Package-private and stateless, so one instance serves every call to getIdGetter.
     */
    static final RomavuIdGetter __ID_GETTER = new RomavuIdGetter();
    /**
     * Singleton that every Property below points back to. Java runs static initializers in textual
     * order, so this line must stay above the property constants. If it moved below them, each
     * Property would be built with a null entity.
     */
    public static final Romavu_ __INSTANCE = new Romavu_();
    /**
     * The constructor arguments are the entity, a zero-based ordinal, the property id, the Java
     * type and the name. This one also passes true, marking the primary key, plus an explicit
     * database name. It is the only property flagged this way, and __ID_PROPERTY points to it.
     */
    public static final Property<Romavu> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    /**
     * Every later property follows one rule: the id is the ordinal plus one. For example,
     * data_modificacao has ordinal 1 and id 2, and segundopestar ends the run at ordinal 88 and id
     * 89. Keep this numbering unchanged when adding fields, and append new ones at the end.
     */
    public static final Property<Romavu> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    /**
     * Declared with the boxed Boolean type, as are atualizou and inseriu, unlike the primitive
     * long and int types used elsewhere.
     */
    public static final Property<Romavu> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Romavu> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Romavu> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    /**
     * The String id is a separate property from the long idbox key above and carries no id flag.
     */
    public static final Property<Romavu> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Romavu> id_filial = new Property<>(__INSTANCE, 6, 7, String.class, "id_filial");
    public static final Property<Romavu> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");
    public static final Property<Romavu> id_locest = new Property<>(__INSTANCE, 8, 9, String.class, "id_locest");
    public static final Property<Romavu> id_produto = new Property<>(__INSTANCE, 9, 10, String.class, "id_produto");
    public static final Property<Romavu> id_contrato = new Property<>(__INSTANCE, 10, 11, String.class, "id_contrato");
    public static final Property<Romavu> id_safra = new Property<>(__INSTANCE, 11, 12, String.class, "id_safra");
    public static final Property<Romavu> id_entidade_terceiro = new Property<>(__INSTANCE, 12, 13, String.class, "id_entidade_terceiro");
    public static final Property<Romavu> tipo = new Property<>(__INSTANCE, 13, 14, String.class, "tipo");
    public static final Property<Romavu> descricao = new Property<>(__INSTANCE, 14, 15, String.class, "descricao");
    public static final Property<Romavu> id_cultura = new Property<>(__INSTANCE, 15, 16, String.class, "id_cultura");
    public static final Property<Romavu> id_equipamento = new Property<>(__INSTANCE, 16, 17, String.class, "id_equipamento");
    public static final Property<Romavu> id_implemento = new Property<>(__INSTANCE, 17, 18, String.class, "id_implemento");
    public static final Property<Romavu> id_usuario = new Property<>(__INSTANCE, 18, 19, String.class, "id_usuario");
    public static final Property<Romavu> id_entidade = new Property<>(__INSTANCE, 19, 20, String.class, "id_entidade");
    public static final Property<Romavu> motorista = new Property<>(__INSTANCE, 20, 21, String.class, "motorista");
    public static final Property<Romavu> numero = new Property<>(__INSTANCE, 21, 22, String.class, "numero");
    public static final Property<Romavu> notfis = new Property<>(__INSTANCE, 22, 23, String.class, "notfis");
    public static final Property<Romavu> origem = new Property<>(__INSTANCE, 23, 24, String.class, "origem");
    public static final Property<Romavu> destino = new Property<>(__INSTANCE, 24, 25, String.class, "destino");
    /**
     * Weight values, along with pestar, pesliq, horini and horfin, are declared as boxed Double.
     */
    public static final Property<Romavu> pesbru = new Property<>(__INSTANCE, 25, 26, Double.class, "pesbru");
    public static final Property<Romavu> pestar = new Property<>(__INSTANCE, 26, 27, Double.class, "pestar");
    public static final Property<Romavu> pesliq = new Property<>(__INSTANCE, 27, 28, Double.class, "pesliq");
    public static final Property<Romavu> horini = new Property<>(__INSTANCE, 28, 29, Double.class, "horini");
    public static final Property<Romavu> horfin = new Property<>(__INSTANCE, 29, 30, Double.class, "horfin");
    /**
     * Ordinals 30 to 65 hold six groups of six properties, one group per suffix: umidade,
     * impureza, avariado, ardido, quebrado and armazenagem. Each group has two String references
     * followed by four Double values in the same order, so the umidade group spans ordinals 30 to
     * 35 and armazenagem spans 60 to 65.
     */
    public static final Property<Romavu> id_despad_umidade = new Property<>(__INSTANCE, 30, 31, String.class, "id_despad_umidade");
    public static final Property<Romavu> id_despaddet_umidade = new Property<>(__INSTANCE, 31, 32, String.class, "id_despaddet_umidade");
    public static final Property<Romavu> umiper = new Property<>(__INSTANCE, 32, 33, Double.class, "umiper");
    public static final Property<Romavu> umides = new Property<>(__INSTANCE, 33, 34, Double.class, "umides");
    public static final Property<Romavu> umicla = new Property<>(__INSTANCE, 34, 35, Double.class, "umicla");
    public static final Property<Romavu> umideskg = new Property<>(__INSTANCE, 35, 36, Double.class, "umideskg");
    public static final Property<Romavu> id_despad_impureza = new Property<>(__INSTANCE, 36, 37, String.class, "id_despad_impureza");
    public static final Property<Romavu> id_despaddet_impureza = new Property<>(__INSTANCE, 37, 38, String.class, "id_despaddet_impureza");
    public static final Property<Romavu> impper = new Property<>(__INSTANCE, 38, 39, Double.class, "impper");
    public static final Property<Romavu> impdes = new Property<>(__INSTANCE, 39, 40, Double.class, "impdes");
    public static final Property<Romavu> impcla = new Property<>(__INSTANCE, 40, 41, Double.class, "impcla");
    public static final Property<Romavu> impdeskg = new Property<>(__INSTANCE, 41, 42, Double.class, "impdeskg");
    public static final Property<Romavu> id_despad_avariado = new Property<>(__INSTANCE, 42, 43, String.class, "id_despad_avariado");
    public static final Property<Romavu> id_despaddet_avariado = new Property<>(__INSTANCE, 43, 44, String.class, "id_despaddet_avariado");
    public static final Property<Romavu> avaper = new Property<>(__INSTANCE, 44, 45, Double.class, "avaper");
    public static final Property<Romavu> avades = new Property<>(__INSTANCE, 45, 46, Double.class, "avades");
    public static final Property<Romavu> avacla = new Property<>(__INSTANCE, 46, 47, Double.class, "avacla");
    public static final Property<Romavu> avadeskg = new Property<>(__INSTANCE, 47, 48, Double.class, "avadeskg");
    public static final Property<Romavu> id_despad_ardido = new Property<>(__INSTANCE, 48, 49, String.class, "id_despad_ardido");
    public static final Property<Romavu> id_despaddet_ardido = new Property<>(__INSTANCE, 49, 50, String.class, "id_despaddet_ardido");
    public static final Property<Romavu> ardper = new Property<>(__INSTANCE, 50, 51, Double.class, "ardper");
    public static final Property<Romavu> arddes = new Property<>(__INSTANCE, 51, 52, Double.class, "arddes");
    public static final Property<Romavu> ardcla = new Property<>(__INSTANCE, 52, 53, Double.class, "ardcla");
    public static final Property<Romavu> arddeskg = new Property<>(__INSTANCE, 53, 54, Double.class, "arddeskg");
    public static final Property<Romavu> id_despad_quebrado = new Property<>(__INSTANCE, 54, 55, String.class, "id_despad_quebrado");
    public static final Property<Romavu> id_despaddet_quebrado = new Property<>(__INSTANCE, 55, 56, String.class, "id_despaddet_quebrado");
    public static final Property<Romavu> queper = new Property<>(__INSTANCE, 56, 57, Double.class, "queper");
    public static final Property<Romavu> quedes = new Property<>(__INSTANCE, 57, 58, Double.class, "quedes");
    public static final Property<Romavu> quecla = new Property<>(__INSTANCE, 58, 59, Double.class, "quecla");
    public static final Property<Romavu> quedeskg = new Property<>(__INSTANCE, 59, 60, Double.class, "quedeskg");
    public static final Property<Romavu> id_despad_armazenagem = new Property<>(__INSTANCE, 60, 61, String.class, "id_despad_armazenagem");
    public static final Property<Romavu> id_despaddet_armazenagem = new Property<>(__INSTANCE, 61, 62, String.class, "id_despaddet_armazenagem");
    public static final Property<Romavu> armper = new Property<>(__INSTANCE, 62, 63, Double.class, "armper");
    public static final Property<Romavu> armdes = new Property<>(__INSTANCE, 63, 64, Double.class, "armdes");
    public static final Property<Romavu> armcla = new Property<>(__INSTANCE, 64, 65, Double.class, "armcla");
    public static final Property<Romavu> armdeskg = new Property<>(__INSTANCE, 65, 66, Double.class, "armdeskg");
    /**
     * Totals come after the six groups at ordinals 66 and 67, again as Double.
     */
    public static final Property<Romavu> totdes = new Property<>(__INSTANCE, 66, 67, Double.class, "totdes");
    public static final Property<Romavu> totliq = new Property<>(__INSTANCE, 67, 68, Double.class, "totliq");
    public static final Property<Romavu> observacao = new Property<>(__INSTANCE, 68, 69, String.class, "observacao");
    /**
     * The record's date is declared in several forms: a Date, a long, a String and separate int
     * hour, minute and second fields (ordinals 69 to 74). Nothing in this class links them. Each
     * is an independent column, and queries must target the one that was filled in.
     */
    public static final Property<Romavu> data = new Property<>(__INSTANCE, 69, 70, Date.class, "data");
    public static final Property<Romavu> dataLong = new Property<>(__INSTANCE, 70, 71, long.class, "dataLong");
    public static final Property<Romavu> dataString = new Property<>(__INSTANCE, 71, 72, String.class, "dataString");
    public static final Property<Romavu> hora = new Property<>(__INSTANCE, 72, 73, int.class, "hora");
    public static final Property<Romavu> minuto = new Property<>(__INSTANCE, 73, 74, int.class, "minuto");
    public static final Property<Romavu> segundo = new Property<>(__INSTANCE, 74, 75, int.class, "segundo");
    /**
     * The pesbru group repeats the date layout above, preceded by a user reference String, at
     * ordinals 75 to 81.
     */
    public static final Property<Romavu> id_usuario_pesbru = new Property<>(__INSTANCE, 75, 76, String.class, "id_usuario_pesbru");
    public static final Property<Romavu> datapesbru = new Property<>(__INSTANCE, 76, 77, Date.class, "datapesbru");
    public static final Property<Romavu> datapesbruLong = new Property<>(__INSTANCE, 77, 78, long.class, "datapesbruLong");
    public static final Property<Romavu> datapesbruString = new Property<>(__INSTANCE, 78, 79, String.class, "datapesbruString");
    public static final Property<Romavu> horapesbru = new Property<>(__INSTANCE, 79, 80, int.class, "horapesbru");
    public static final Property<Romavu> minutopesbru = new Property<>(__INSTANCE, 80, 81, int.class, "minutopesbru");
    public static final Property<Romavu> segundopesbru = new Property<>(__INSTANCE, 81, 82, int.class, "segundopesbru");
    /**
     * The pestar group mirrors the pesbru group exactly, at ordinals 82 to 88.
     */
    public static final Property<Romavu> id_usuario_pestar = new Property<>(__INSTANCE, 82, 83, String.class, "id_usuario_pestar");
    public static final Property<Romavu> datapestar = new Property<>(__INSTANCE, 83, 84, Date.class, "datapestar");
    public static final Property<Romavu> datapestarLong = new Property<>(__INSTANCE, 84, 85, long.class, "datapestarLong");
    public static final Property<Romavu> datapestarString = new Property<>(__INSTANCE, 85, 86, String.class, "datapestarString");
    public static final Property<Romavu> horapestar = new Property<>(__INSTANCE, 86, 87, int.class, "horapestar");
    public static final Property<Romavu> minutopestar = new Property<>(__INSTANCE, 87, 88, int.class, "minutopestar");
    public static final Property<Romavu> segundopestar = new Property<>(__INSTANCE, 88, 89, int.class, "segundopestar");

    /**
     * The cast to Property<Romavu>[] is unchecked because Java cannot create generic arrays
     * directly, so the warning is suppressed. The entries must appear in ordinal order: position i
     * holds the property whose ordinal is i. For example, index 25 is pesbru and the last index,
     * 88, is segundopestar, for 89 entries in all.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Romavu>[] __ALL_PROPERTIES = new Property[] {
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        id_filial,
        id_empresa,
        id_locest,
        id_produto,
        id_contrato,
        id_safra,
        id_entidade_terceiro,
        tipo,
        descricao,
        id_cultura,
        id_equipamento,
        id_implemento,
        id_usuario,
        id_entidade,
        motorista,
        numero,
        notfis,
        origem,
        destino,
        pesbru,
        pestar,
        pesliq,
        horini,
        horfin,
        id_despad_umidade,
        id_despaddet_umidade,
        umiper,
        umides,
        umicla,
        umideskg,
        id_despad_impureza,
        id_despaddet_impureza,
        impper,
        impdes,
        impcla,
        impdeskg,
        id_despad_avariado,
        id_despaddet_avariado,
        avaper,
        avades,
        avacla,
        avadeskg,
        id_despad_ardido,
        id_despaddet_ardido,
        ardper,
        arddes,
        ardcla,
        arddeskg,
        id_despad_quebrado,
        id_despaddet_quebrado,
        queper,
        quedes,
        quecla,
        quedeskg,
        id_despad_armazenagem,
        id_despaddet_armazenagem,
        armper,
        armdes,
        armcla,
        armdeskg,
        totdes,
        totliq,
        observacao,
        data,
        dataLong,
        dataString,
        hora,
        minuto,
        segundo,
        id_usuario_pesbru,
        datapesbru,
        datapesbruLong,
        datapesbruString,
        horapesbru,
        minutopesbru,
        segundopesbru,
        id_usuario_pestar,
        datapestar,
        datapestarLong,
        datapestarString,
        horapestar,
        minutopestar,
        segundopestar
    };

    /**
     * Alias for idbox, the one property constructed with the id flag set. getIdProperty returns
     * it.
     */
    public static final Property<Romavu> __ID_PROPERTY = idbox;

    /**
     * Every accessor below returns a static constant, so calls allocate nothing and always return
     * the same object.
     */
    @Override
    public Class<Romavu> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<Romavu>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Romavu> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Romavu> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Romavu> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Stateless adapter that reads the key straight from the object's idbox field, with no
     * reflection.
     */
    static final class RomavuIdGetter implements IdGetter<Romavu> {
        @Override
        public long getId(Romavu object) {
            // Reads the field directly. A null object therefore throws NullPointerException here
            // instead of returning a value.
            return object.idbox;
        }
    }

}
