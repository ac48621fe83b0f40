/*
 * Describes the Abastecimento entity's stored layout for the ObjectBox database: one Property
 * constant per persisted field, plus the entity's names, model id, cursor factory and id getter.
 * Queries and the generic store code reach the entity through these constants and through the
 * EntityInfo methods, which only hand back the static fields. Each Property pairs an ordinal,
 * equal to its position in __ALL_PROPERTIES, with a separate model property id, so the two numbers
 * need not match. The static fields are initialized top to bottom, and the order of declarations
 * depends on that.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Abastecimento". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Abastecimento_ implements EntityInfo<Abastecimento> {

    public static final Class<Abastecimento> __ENTITY_CLASS = Abastecimento.class;
    public static final String __DB_NAME = "Abastecimento";
    /**
     * Model id of the entity, returned by getEntityId; it is 2 here while Acesso_ uses 3, so each
     * entity class carries its own number.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "Abastecimento";
    /**
     * Factory from AbastecimentoCursor, handed out by getCursorFactory whenever the store needs a
     * cursor for this entity.
     */
    public static final CursorFactory<Abastecimento> __CURSOR_FACTORY = new AbastecimentoCursor.Factory();
    static final AbastecimentoIdGetter __ID_GETTER = new AbastecimentoIdGetter();
    /**
     * Created before any Property below because each Property constructor receives __INSTANCE;
     * since static fields are set in textual order, moving this line after them would pass null.
     */
    public static final Abastecimento_ __INSTANCE = new Abastecimento_();
    /**
     * Arguments are owner, ordinal, model property id, Java type and name; here ordinal 0 and
     * model id 1, and the true flag marks idbox as the primary key, the same field
     * AbastecimentoIdGetter reads.
     */
    public static final Property<Abastecimento> idbox = new Property<Abastecimento>(__INSTANCE, 0, 1, long.class,
            "idbox", true, "idbox");
    public static final Property<Abastecimento> data_modificacao = new Property<Abastecimento>(__INSTANCE, 1, 2,
            long.class, "data_modificacao");
    /**
     * Boolean wrapper type, so the value can be null, unlike the primitive boolean used for phone
     * and igncob further down.
     */
    public static final Property<Abastecimento> deleted = new Property<Abastecimento>(__INSTANCE, 2, 3,
            Boolean.class, "deleted");
    public static final Property<Abastecimento> atualizou = new Property<Abastecimento>(__INSTANCE, 3, 4,
            Boolean.class, "atualizou");
    public static final Property<Abastecimento> inseriu = new Property<Abastecimento>(__INSTANCE, 4, 5, Boolean.class,
            "inseriu");
    public static final Property<Abastecimento> id = new Property<Abastecimento>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Abastecimento> id_filial = new Property<Abastecimento>(__INSTANCE, 6, 7, String.class,
            "id_filial");
    public static final Property<Abastecimento> id_empresa = new Property<Abastecimento>(__INSTANCE, 7, 8,
            String.class, "id_empresa");
    /**
     * Ordinal and model id diverge here: descricao sits at position 8 but carries property id 30,
     * so ids cannot be inferred from declaration order; ticket (16 vs 38) and igncob (31 vs 34)
     * follow the same rule.
     */
    public static final Property<Abastecimento> descricao = new Property<Abastecimento>(__INSTANCE, 8, 30,
            String.class, "descricao");
    public static final Property<Abastecimento> id_locest = new Property<Abastecimento>(__INSTANCE, 9, 9, String.class,
            "id_locest");
    public static final Property<Abastecimento> id_produto = new Property<Abastecimento>(__INSTANCE, 10, 10,
            String.class, "id_produto");
    public static final Property<Abastecimento> id_bomba = new Property<Abastecimento>(__INSTANCE, 11, 11,
            String.class, "id_bomba");
    public static final Property<Abastecimento> id_equipamento = new Property<Abastecimento>(__INSTANCE, 12, 12,
            String.class, "id_equipamento");
    public static final Property<Abastecimento> id_usuario = new Property<Abastecimento>(__INSTANCE, 13, 13,
            String.class, "id_usuario");
    public static final Property<Abastecimento> id_movdet = new Property<Abastecimento>(__INSTANCE, 14, 14,
            String.class, "id_movdet");
    public static final Property<Abastecimento> numero = new Property<Abastecimento>(__INSTANCE, 15, 15, String.class,
            "numero");
    public static final Property<Abastecimento> ticket = new Property<Abastecimento>(__INSTANCE, 16, 38, String.class,
            "ticket");
    public static final Property<Abastecimento> litros = new Property<Abastecimento>(__INSTANCE, 17, 16, Double.class,
            "litros");
    public static final Property<Abastecimento> horimetro = new Property<Abastecimento>(__INSTANCE, 18, 17,
            Double.class, "horimetro");
    public static final Property<Abastecimento> horant = new Property<Abastecimento>(__INSTANCE, 19, 18, Double.class,
            "horant");
    public static final Property<Abastecimento> leiini = new Property<Abastecimento>(__INSTANCE, 20, 19, Double.class,
            "leiini");
    public static final Property<Abastecimento> leifin = new Property<Abastecimento>(__INSTANCE, 21, 20, Double.class,
            "leifin");
    public static final Property<Abastecimento> hordif = new Property<Abastecimento>(__INSTANCE, 22, 21, Double.class,
            "hordif");
    public static final Property<Abastecimento> consumo = new Property<Abastecimento>(__INSTANCE, 23, 22, Double.class,
            "consumo");
    public static final Property<Abastecimento> valuni = new Property<Abastecimento>(__INSTANCE, 24, 23, Double.class,
            "valuni");
    public static final Property<Abastecimento> valtot = new Property<Abastecimento>(__INSTANCE, 25, 24, Double.class,
            "valtot");
    public static final Property<Abastecimento> observacao = new Property<Abastecimento>(__INSTANCE, 26, 25,
            String.class, "observacao");
    /**
     * data keeps a java.util.Date while dataLong and dataString are separate properties with their
     * own ids 27 and 28; nothing in this class links their values.
     */
    public static final Property<Abastecimento> data = new Property<Abastecimento>(__INSTANCE, 27, 26, Date.class,
            "data");
    public static final Property<Abastecimento> dataLong = new Property<Abastecimento>(__INSTANCE, 28, 27, long.class,
            "dataLong");
    public static final Property<Abastecimento> dataString = new Property<Abastecimento>(__INSTANCE, 29, 28,
            String.class, "dataString");
    public static final Property<Abastecimento> phone = new Property<Abastecimento>(__INSTANCE, 30, 29, boolean.class,
            "phone");
    public static final Property<Abastecimento> igncob = new Property<Abastecimento>(__INSTANCE, 31, 34, boolean.class,
            "igncob");
    /**
     * hora, minuto and segundo are primitive ints with ids 31 to 33, placed after igncob in
     * ordinal order but before its id 34 in id order.
     */
    public static final Property<Abastecimento> hora = new Property<Abastecimento>(__INSTANCE, 32, 31, int.class,
            "hora");
    public static final Property<Abastecimento> minuto = new Property<Abastecimento>(__INSTANCE, 33, 32, int.class,
            "minuto");
    public static final Property<Abastecimento> segundo = new Property<Abastecimento>(__INSTANCE, 34, 33, int.class,
            "segundo");
    public static final Property<Abastecimento> tipcon = new Property<Abastecimento>(__INSTANCE, 35, 35, String.class,
            "tipcon");
    public static final Property<Abastecimento> limhor = new Property<Abastecimento>(__INSTANCE, 36, 36, Double.class,
            "limhor");
    public static final Property<Abastecimento> id_cencus = new Property<Abastecimento>(__INSTANCE, 37, 37,
            String.class, "id_cencus");
    /**
     * Each entry's index equals the ordinal given in its constructor, from idbox at 0 to id_cencus
     * at 37, 38 entries in all; reordering the array without changing ordinals breaks that match.
     */
    public static final Property<Abastecimento>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_filial,
            id_empresa,
            descricao,
            id_locest,
            id_produto,
            id_bomba,
            id_equipamento,
            id_usuario,
            id_movdet,
            numero,
            ticket,
            litros,
            horimetro,
            horant,
            leiini,
            leifin,
            hordif,
            consumo,
            valuni,
            valtot,
            observacao,
            data,
            dataLong,
            dataString,
            phone,
            igncob,
            hora,
            minuto,
            segundo,
            tipcon,
            limhor,
            id_cencus
    };
    /**
     * Same object as idbox, so getIdProperty and getAllProperties()[0] return one instance.
     */
    public static final Property<Abastecimento> __ID_PROPERTY = idbox;

    @Override
    public Class<Abastecimento> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Abastecimento>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Abastecimento> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Abastecimento> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<Abastecimento> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the public idbox field directly; ObjectBox treats an object whose id is 0 as not yet
     * stored.
     */
    static final class AbastecimentoIdGetter implements IdGetter<Abastecimento> {
        @Override
        public long getId(Abastecimento object) {
            return object.idbox;
        }
    }

}
