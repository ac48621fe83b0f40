/*
 * Describes the persisted entity Conxempxcul to the ObjectBox store and to query code, as one
 * `EntityInfo` implementation made only of static metadata. A single shared `__INSTANCE` is handed
 * to every `Property` descriptor, so each descriptor points back to this class as its owning
 * entity. Each descriptor records four things: its position (ordinal) in `__ALL_PROPERTIES`, its
 * model property id, its Java type and its name. The interface getters at the end return the
 * static fields unchanged. The cursor factory and id getter are the objects the store calls when
 * it reads, writes or identifies Conxempxcul instances. Java runs the static initializers in
 * textual order, and several fields rely on that order.
 */
package com.br.renvito.entidade;

/**
 * Properties for entity "Conxempxcul". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Conxempxcul_ implements io.objectbox.EntityInfo<Conxempxcul> {

    /**
     * Name under which the entity is stored in the database. `getDbName` returns it, and it holds
     * the same text as `__ENTITY_NAME`. The two constants are separate, so changing one does not
     * change the other.
     */
    @SuppressWarnings("unused")
    public static final String __DB_NAME = "Conxempxcul";

    /**
     * Entity id of Conxempxcul inside the ObjectBox model, returned by `getEntityId`. It must stay
     * equal to the id that the store's model assigns to this entity. A different number would make
     * the store look up some other entity's definition, or none at all.
     */
    @SuppressWarnings("unused")
    public static final int __ENTITY_ID = 12;

    /**
     * Entity name reported by `getEntityName`. It is a separate constant from `__DB_NAME`, even
     * though both hold the same text.
     */
    @SuppressWarnings("unused")
    public static final String __ENTITY_NAME = "Conxempxcul";

    /**
     * Class object handed to the store through `getEntityClass`. It ties this metadata to the Java
     * type whose instances are put and read.
     */
    @SuppressWarnings("unused")
    public static final Class<Conxempxcul> __ENTITY_CLASS = Conxempxcul.class;

    /**
     * Built once, when the class loads. `getCursorFactory` then returns this same factory object
     * on every call, and the store uses it to create cursors that move Conxempxcul objects in and
     * out of storage.
     */
    @SuppressWarnings("unused")
    public static final io.objectbox.internal.CursorFactory<Conxempxcul> __CURSOR_FACTORY = new ConxempxculCursor.Factory();

    /**
     * Package-private, single id reader shared by all calls of `getIdGetter`. It is created before
     * `__INSTANCE` and the descriptors, so it already exists when the getters can first be
     * reached.
     */
    @SuppressWarnings("unused")
    static final ConxempxculIdGetter __ID_GETTER = new ConxempxculIdGetter();

    /**
     * Singleton passed as the first constructor argument of every `Property` below. Static fields
     * initialize top to bottom, so this line must stay above all of the descriptor fields. If it
     * were moved below them, each descriptor would be built while this field still held null and
     * would record no owning entity.
     */
    @SuppressWarnings("unused")
    public final static Conxempxcul_ __INSTANCE = new Conxempxcul_();

    /**
     * The only descriptor built with the longer constructor. Its extra arguments are `true`, which
     * marks it as the id property, and an explicit database name that matches its field name. It
     * has ordinal 0 and model id 1, and it is recorded as primitive `long`. This is the field that
     * `ConxempxculIdGetter` reads and that `__ID_PROPERTY` aliases.
     */
    public final static io.objectbox.Property<Conxempxcul> idbox =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * Recorded as primitive `long`, like `idbox`, with ordinal 1 and model id 2. From here to
     * `quanos`, each model id is its ordinal plus one.
     */
    public final static io.objectbox.Property<Conxempxcul> data_modificacao =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    /**
     * Ordinal 2, model id 3. The type is recorded as boxed `Boolean` rather than primitive
     * `boolean`. Most flags in this file use the boxed type, so the matching fields can hold null
     * as well as true or false.
     */
    public final static io.objectbox.Property<Conxempxcul> deleted =
            new io.objectbox.Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    /**
     * Boxed `Boolean` at ordinal 3, model id 4. It follows the same one-offset numbering as its
     * neighbours.
     */
    public final static io.objectbox.Property<Conxempxcul> atualizou =
            new io.objectbox.Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    /**
     * Boxed `Boolean` at ordinal 4, model id 5. It is the last of the flags that follow the two
     * numeric fields.
     */
    public final static io.objectbox.Property<Conxempxcul> inseriu =
            new io.objectbox.Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    /**
     * A `String` property at ordinal 5, model id 6, kept apart from `idbox`. Only `idbox` is
     * flagged as the id property and read by the id getter. The store does not treat this text
     * value as the object's key.
     */
    public final static io.objectbox.Property<Conxempxcul> id =
            new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "id");

    /**
     * Start of a run of four `String` properties, ordinals 6 to 9 with model ids 7 to 10. They are
     * declared in the same order in which they appear in `__ALL_PROPERTIES`.
     */
    public final static io.objectbox.Property<Conxempxcul> id_antigo =
            new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "id_antigo");

    public final static io.objectbox.Property<Conxempxcul> id_empresa =
            new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");

    public final static io.objectbox.Property<Conxempxcul> id_usuario =
            new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "id_usuario");

    public final static io.objectbox.Property<Conxempxcul> id_cultura =
            new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "id_cultura");

    /**
     * Boxed `Boolean` at ordinal 10, model id 11. It sits between the string run and the `altura`
     * group.
     */
    public final static io.objectbox.Property<Conxempxcul> exiabe =
            new io.objectbox.Property<>(__INSTANCE, 10, 11, Boolean.class, "exiabe");

    /**
     * Opens a five-member run at ordinals 11 to 15. The types are `Boolean`, `String`, `Integer`,
     * `Boolean`, `Boolean`, and the names are `altura`, `altoco`, `altint`, `altopc`, `altexires`.
     * The same flag, string, number, flag layout repeats in the groups that follow.
     */
    public final static io.objectbox.Property<Conxempxcul> altura =
            new io.objectbox.Property<>(__INSTANCE, 11, 12, Boolean.class, "altura");

    /**
     * `String` at ordinal 12, model id 13.
     */
    public final static io.objectbox.Property<Conxempxcul> altoco =
            new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "altoco");

    /**
     * Boxed `Integer` at ordinal 13, model id 14. The boxed type lets the value be absent, unlike
     * the primitive `int` used by `quapla`.
     */
    public final static io.objectbox.Property<Conxempxcul> altint =
            new io.objectbox.Property<>(__INSTANCE, 13, 14, Integer.class, "altint");

    public final static io.objectbox.Property<Conxempxcul> altopc =
            new io.objectbox.Property<>(__INSTANCE, 14, 15, Boolean.class, "altopc");

    /**
     * Fifth member of the `altura` run. Its only counterpart elsewhere is `staexires` in the
     * `stand` run.
     */
    public final static io.objectbox.Property<Conxempxcul> altexires =
            new io.objectbox.Property<>(__INSTANCE, 15, 16, Boolean.class, "altexires");

    /**
     * Ordinal 16, model id 17. This is the last descriptor whose model id is its ordinal plus one.
     * The next one breaks the pattern.
     */
    public final static io.objectbox.Property<Conxempxcul> quanos =
            new io.objectbox.Property<>(__INSTANCE, 16, 17, Boolean.class, "quanos");

    /**
     * This descriptor breaks the numbering. Its ordinal is 17, but its model id is 260, the
     * highest id in the file. It is also recorded as primitive `int`, while the other whole-number
     * properties use boxed `Integer` (the rest of the primitives are `long`). The model ids stay
     * unique: ordinals 0 to 16 use ids 1 to 17, ordinals 18 to 259 use ids 18 to 259, and this one
     * uses 260. The ordinal must still equal its array slot, which is 17.
     */
    public final static io.objectbox.Property<Conxempxcul> quapla =
            new io.objectbox.Property<>(__INSTANCE, 17, 260, int.class, "quapla");

    /**
     * From this ordinal on, each model id equals its ordinal; for example, ordinal 18 has id 18.
     * That holds through `quacap_pontos` at 259. Id 17 is not reused here, because ordinal 16
     * already holds it.
     */
    public final static io.objectbox.Property<Conxempxcul> quanosoco =
            new io.objectbox.Property<>(__INSTANCE, 18, 18, String.class, "quanosoco");

    /**
     * Boxed `Integer` at ordinal 19, model id 19. It pairs with `quanosoco` before the trailing
     * flag.
     */
    public final static io.objectbox.Property<Conxempxcul> quanosint =
            new io.objectbox.Property<>(__INSTANCE, 19, 19, Integer.class, "quanosint");

    public final static io.objectbox.Property<Conxempxcul> quanosopc =
            new io.objectbox.Property<>(__INSTANCE, 20, 20, Boolean.class, "quanosopc");

    /**
     * Four-member run at ordinals 21 to 24: `Boolean` `disnos`, `String` `disnosoco`, `Integer`
     * `disnosint`, `Boolean` `disnosopc`. It has no fifth flag like the `altura` run.
     */
    public final static io.objectbox.Property<Conxempxcul> disnos =
            new io.objectbox.Property<>(__INSTANCE, 21, 21, Boolean.class, "disnos");

    public final static io.objectbox.Property<Conxempxcul> disnosoco =
            new io.objectbox.Property<>(__INSTANCE, 22, 22, String.class, "disnosoco");

    public final static io.objectbox.Property<Conxempxcul> disnosint =
            new io.objectbox.Property<>(__INSTANCE, 23, 23, Integer.class, "disnosint");

    public final static io.objectbox.Property<Conxempxcul> disnosopc =
            new io.objectbox.Property<>(__INSTANCE, 24, 24, Boolean.class, "disnosopc");

    /**
     * Five-member run at ordinals 25 to 29: `stand`, `staoco`, `staint`, `standopc`, `staexires`.
     * Some names here use the `sta` prefix and others use `stand`, so the prefix is not uniform.
     * Code that builds property names by prefix would miss members.
     */
    public final static io.objectbox.Property<Conxempxcul> stand =
            new io.objectbox.Property<>(__INSTANCE, 25, 25, Boolean.class, "stand");

    public final static io.objectbox.Property<Conxempxcul> staoco =
            new io.objectbox.Property<>(__INSTANCE, 26, 26, String.class, "staoco");

    /**
     * Boxed `Integer` at ordinal 27.
     */
    public final static io.objectbox.Property<Conxempxcul> staint =
            new io.objectbox.Property<>(__INSTANCE, 27, 27, Integer.class, "staint");

    public final static io.objectbox.Property<Conxempxcul> standopc =
            new io.objectbox.Property<>(__INSTANCE, 28, 28, Boolean.class, "standopc");

    public final static io.objectbox.Property<Conxempxcul> staexires =
            new io.objectbox.Property<>(__INSTANCE, 29, 29, Boolean.class, "staexires");

    /**
     * Four-member run at ordinals 30 to 33. It has the same `Boolean`, `String`, `Integer`,
     * `Boolean` layout as `disnos`.
     */
    public final static io.objectbox.Property<Conxempxcul> quaast =
            new io.objectbox.Property<>(__INSTANCE, 30, 30, Boolean.class, "quaast");

    public final static io.objectbox.Property<Conxempxcul> quaastoco =
            new io.objectbox.Property<>(__INSTANCE, 31, 31, String.class, "quaastoco");

    public final static io.objectbox.Property<Conxempxcul> quaastint =
            new io.objectbox.Property<>(__INSTANCE, 32, 32, Integer.class, "quaastint");

    public final static io.objectbox.Property<Conxempxcul> quaastopc =
            new io.objectbox.Property<>(__INSTANCE, 33, 33, Boolean.class, "quaastopc");

    /**
     * Four-member run at ordinals 34 to 37 with the same layout.
     */
    public final static io.objectbox.Property<Conxempxcul> quavag =
            new io.objectbox.Property<>(__INSTANCE, 34, 34, Boolean.class, "quavag");

    public final static io.objectbox.Property<Conxempxcul> quavagoco =
            new io.objectbox.Property<>(__INSTANCE, 35, 35, String.class, "quavagoco");

    public final static io.objectbox.Property<Conxempxcul> quavagint =
            new io.objectbox.Property<>(__INSTANCE, 36, 36, Integer.class, "quavagint");

    public final static io.objectbox.Property<Conxempxcul> quavagopc =
            new io.objectbox.Property<>(__INSTANCE, 37, 37, Boolean.class, "quavagopc");

    /**
     * Four-member run at ordinals 38 to 41 with the same layout.
     */
    public final static io.objectbox.Property<Conxempxcul> altprivag =
            new io.objectbox.Property<>(__INSTANCE, 38, 38, Boolean.class, "altprivag");

    public final static io.objectbox.Property<Conxempxcul> altprivagoco =
            new io.objectbox.Property<>(__INSTANCE, 39, 39, String.class, "altprivagoco");

    public final static io.objectbox.Property<Conxempxcul> altprivagint =
            new io.objectbox.Property<>(__INSTANCE, 40, 40, Integer.class, "altprivagint");

    public final static io.objectbox.Property<Conxempxcul> altprivagopc =
            new io.objectbox.Property<>(__INSTANCE, 41, 41, Boolean.class, "altprivagopc");

    /**
     * Four-member run at ordinals 42 to 45. It closes the series of four-member groups.
     */
    public final static io.objectbox.Property<Conxempxcul> quagravag =
            new io.objectbox.Property<>(__INSTANCE, 42, 42, Boolean.class, "quagravag");

    public final static io.objectbox.Property<Conxempxcul> quagravagoco =
            new io.objectbox.Property<>(__INSTANCE, 43, 43, String.class, "quagravagoco");

    public final static io.objectbox.Property<Conxempxcul> quagravagint =
            new io.objectbox.Property<>(__INSTANCE, 44, 44, Integer.class, "quagravagint");

    public final static io.objectbox.Property<Conxempxcul> quagravagopc =
            new io.objectbox.Property<>(__INSTANCE, 45, 45, Boolean.class, "quagravagopc");

    /**
     * A lone boxed `Boolean` at ordinal 46. It has no matching string or number property in this
     * file.
     */
    public final static io.objectbox.Property<Conxempxcul> ponman =
            new io.objectbox.Property<>(__INSTANCE, 46, 46, Boolean.class, "ponman");

    /**
     * Starts a series of eight triples, ordinals 47 to 70. Each triple has two boxed `Integer`
     * properties followed by one boxed `Boolean`. The triples follow the order of the earlier
     * groups: `alt`, `quanos`, `disnos`, `sta`, `quaast`, `quavag`, `altprivag`, `quagravag`.
     * Example: `altdapmin` 47, `altdapmax` 48, `altfixdap` 49.
     */
    public final static io.objectbox.Property<Conxempxcul> altdapmin =
            new io.objectbox.Property<>(__INSTANCE, 47, 47, Integer.class, "altdapmin");

    public final static io.objectbox.Property<Conxempxcul> altdapmax =
            new io.objectbox.Property<>(__INSTANCE, 48, 48, Integer.class, "altdapmax");

    public final static io.objectbox.Property<Conxempxcul> altfixdap =
            new io.objectbox.Property<>(__INSTANCE, 49, 49, Boolean.class, "altfixdap");

    /**
     * Triple at ordinals 50 to 52 for the `quanos` prefix.
     */
    public final static io.objectbox.Property<Conxempxcul> quanosdapmin =
            new io.objectbox.Property<>(__INSTANCE, 50, 50, Integer.class, "quanosdapmin");

    public final static io.objectbox.Property<Conxempxcul> quanosdapmax =
            new io.objectbox.Property<>(__INSTANCE, 51, 51, Integer.class, "quanosdapmax");

    public final static io.objectbox.Property<Conxempxcul> quanosfixdap =
            new io.objectbox.Property<>(__INSTANCE, 52, 52, Boolean.class, "quanosfixdap");

    /**
     * Triple at ordinals 53 to 55 for the `disnos` prefix.
     */
    public final static io.objectbox.Property<Conxempxcul> disnosdapmin =
            new io.objectbox.Property<>(__INSTANCE, 53, 53, Integer.class, "disnosdapmin");

    public final static io.objectbox.Property<Conxempxcul> disnosdapmax =
            new io.objectbox.Property<>(__INSTANCE, 54, 54, Integer.class, "disnosdapmax");

    public final static io.objectbox.Property<Conxempxcul> disnosfixdap =
            new io.objectbox.Property<>(__INSTANCE, 55, 55, Boolean.class, "disnosfixdap");

    /**
     * Triple at ordinals 56 to 58. It uses the short `sta` prefix, not `stand`.
     */
    public final static io.objectbox.Property<Conxempxcul> stadapmin =
            new io.objectbox.Property<>(__INSTANCE, 56, 56, Integer.class, "stadapmin");

    public final static io.objectbox.Property<Conxempxcul> stadapmax =
            new io.objectbox.Property<>(__INSTANCE, 57, 57, Integer.class, "stadapmax");

    public final static io.objectbox.Property<Conxempxcul> stafixdap =
            new io.objectbox.Property<>(__INSTANCE, 58, 58, Boolean.class, "stafixdap");

    /**
     * Triple at ordinals 59 to 61 for the `quaast` prefix.
     */
    public final static io.objectbox.Property<Conxempxcul> quaastdapmin =
            new io.objectbox.Property<>(__INSTANCE, 59, 59, Integer.class, "quaastdapmin");

    public final static io.objectbox.Property<Conxempxcul> quaastdapmax =
            new io.objectbox.Property<>(__INSTANCE, 60, 60, Integer.class, "quaastdapmax");

    public final static io.objectbox.Property<Conxempxcul> quaastfixdap =
            new io.objectbox.Property<>(__INSTANCE, 61, 61, Boolean.class, "quaastfixdap");

    /**
     * Triple at ordinals 62 to 64 for the `quavag` prefix.
     */
    public final static io.objectbox.Property<Conxempxcul> quavagdapmin =
            new io.objectbox.Property<>(__INSTANCE, 62, 62, Integer.class, "quavagdapmin");

    public final static io.objectbox.Property<Conxempxcul> quavagdapmax =
            new io.objectbox.Property<>(__INSTANCE, 63, 63, Integer.class, "quavagdapmax");

    public final static io.objectbox.Property<Conxempxcul> quavagfixdap =
            new io.objectbox.Property<>(__INSTANCE, 64, 64, Boolean.class, "quavagfixdap");

    /**
     * Triple at ordinals 65 to 67 for the `altprivag` prefix.
     */
    public final static io.objectbox.Property<Conxempxcul> altprivagdapmin =
            new io.objectbox.Property<>(__INSTANCE, 65, 65, Integer.class, "altprivagdapmin");

    public final static io.objectbox.Property<Conxempxcul> altprivagdapmax =
            new io.objectbox.Property<>(__INSTANCE, 66, 66, Integer.class, "altprivagdapmax");

    public final static io.objectbox.Property<Conxempxcul> altprivagfixdap =
            new io.objectbox.Property<>(__INSTANCE, 67, 67, Boolean.class, "altprivagfixdap");

    /**
     * Triple at ordinals 68 to 70. It ends the separate triples.
     */
    public final static io.objectbox.Property<Conxempxcul> quagravagdapmin =
            new io.objectbox.Property<>(__INSTANCE, 68, 68, Integer.class, "quagravagdapmin");

    public final static io.objectbox.Property<Conxempxcul> quagravagdapmax =
            new io.objectbox.Property<>(__INSTANCE, 69, 69, Integer.class, "quagravagdapmax");

    public final static io.objectbox.Property<Conxempxcul> quagravagfixdap =
            new io.objectbox.Property<>(__INSTANCE, 70, 70, Boolean.class, "quagravagfixdap");

    /**
     * From here the groups merge the two earlier shapes into seven consecutive members. The types
     * are `Boolean`, `String`, `Integer`, `Boolean`, `Integer`, `Integer`, `Boolean`, and the
     * suffixes are none, `oco`, `int`, `opc`, `dapmin`, `dapmax`, `fixdap`. This group covers
     * ordinals 71 to 77. Every later group through `bicudo` keeps the same seven-slot layout, each
     * starting seven ordinals after the last.
     */
    public final static io.objectbox.Property<Conxempxcul> quabot =
            new io.objectbox.Property<>(__INSTANCE, 71, 71, Boolean.class, "quabot");

    public final static io.objectbox.Property<Conxempxcul> quabotoco =
            new io.objectbox.Property<>(__INSTANCE, 72, 72, String.class, "quabotoco");

    public final static io.objectbox.Property<Conxempxcul> quabotint =
            new io.objectbox.Property<>(__INSTANCE, 73, 73, Integer.class, "quabotint");

    public final static io.objectbox.Property<Conxempxcul> quabotopc =
            new io.objectbox.Property<>(__INSTANCE, 74, 74, Boolean.class, "quabotopc");

    public final static io.objectbox.Property<Conxempxcul> quabotdapmin =
            new io.objectbox.Property<>(__INSTANCE, 75, 75, Integer.class, "quabotdapmin");

    public final static io.objectbox.Property<Conxempxcul> quabotdapmax =
            new io.objectbox.Property<>(__INSTANCE, 76, 76, Integer.class, "quabotdapmax");

    public final static io.objectbox.Property<Conxempxcul> quabotfixdap =
            new io.objectbox.Property<>(__INSTANCE, 77, 77, Boolean.class, "quabotfixdap");

    /**
     * Seven-member group at ordinals 78 to 84.
     */
    public final static io.objectbox.Property<Conxempxcul> quamacpeq =
            new io.objectbox.Property<>(__INSTANCE, 78, 78, Boolean.class, "quamacpeq");

    public final static io.objectbox.Property<Conxempxcul> quamacpeqoco =
            new io.objectbox.Property<>(__INSTANCE, 79, 79, String.class, "quamacpeqoco");

    public final static io.objectbox.Property<Conxempxcul> quamacpeqint =
            new io.objectbox.Property<>(__INSTANCE, 80, 80, Integer.class, "quamacpeqint");

    public final static io.objectbox.Property<Conxempxcul> quamacpeqopc =
            new io.objectbox.Property<>(__INSTANCE, 81, 81, Boolean.class, "quamacpeqopc");

    public final static io.objectbox.Property<Conxempxcul> quamacpeqdapmin =
            new io.objectbox.Property<>(__INSTANCE, 82, 82, Integer.class, "quamacpeqdapmin");

    public final static io.objectbox.Property<Conxempxcul> quamacpeqdapmax =
            new io.objectbox.Property<>(__INSTANCE, 83, 83, Integer.class, "quamacpeqdapmax");

    public final static io.objectbox.Property<Conxempxcul> quamacpeqfixdap =
            new io.objectbox.Property<>(__INSTANCE, 84, 84, Boolean.class, "quamacpeqfixdap");

    /**
     * Seven-member group at ordinals 85 to 91.
     */
    public final static io.objectbox.Property<Conxempxcul> quamacmed =
            new io.objectbox.Property<>(__INSTANCE, 85, 85, Boolean.class, "quamacmed");

    public final static io.objectbox.Property<Conxempxcul> quamacmedoco =
            new io.objectbox.Property<>(__INSTANCE, 86, 86, String.class, "quamacmedoco");

    public final static io.objectbox.Property<Conxempxcul> quamacmedint =
            new io.objectbox.Property<>(__INSTANCE, 87, 87, Integer.class, "quamacmedint");

    public final static io.objectbox.Property<Conxempxcul> quamacmedopc =
            new io.objectbox.Property<>(__INSTANCE, 88, 88, Boolean.class, "quamacmedopc");

    public final static io.objectbox.Property<Conxempxcul> quamacmeddapmin =
            new io.objectbox.Property<>(__INSTANCE, 89, 89, Integer.class, "quamacmeddapmin");

    public final static io.objectbox.Property<Conxempxcul> quamacmeddapmax =
            new io.objectbox.Property<>(__INSTANCE, 90, 90, Integer.class, "quamacmeddapmax");

    public final static io.objectbox.Property<Conxempxcul> quamacmedfixdap =
            new io.objectbox.Property<>(__INSTANCE, 91, 91, Boolean.class, "quamacmedfixdap");

    /**
     * Seven-member group at ordinals 92 to 98.
     */
    public final static io.objectbox.Property<Conxempxcul> quamacgra =
            new io.objectbox.Property<>(__INSTANCE, 92, 92, Boolean.class, "quamacgra");

    public final static io.objectbox.Property<Conxempxcul> quamacgraoco =
            new io.objectbox.Property<>(__INSTANCE, 93, 93, String.class, "quamacgraoco");

    public final static io.objectbox.Property<Conxempxcul> quamacgraint =
            new io.objectbox.Property<>(__INSTANCE, 94, 94, Integer.class, "quamacgraint");

    public final static io.objectbox.Property<Conxempxcul> quamacgraopc =
            new io.objectbox.Property<>(__INSTANCE, 95, 95, Boolean.class, "quamacgraopc");

    public final static io.objectbox.Property<Conxempxcul> quamacgradapmin =
            new io.objectbox.Property<>(__INSTANCE, 96, 96, Integer.class, "quamacgradapmin");

    public final static io.objectbox.Property<Conxempxcul> quamacgradapmax =
            new io.objectbox.Property<>(__INSTANCE, 97, 97, Integer.class, "quamacgradapmax");

    public final static io.objectbox.Property<Conxempxcul> quamacgrafixdap =
            new io.objectbox.Property<>(__INSTANCE, 98, 98, Boolean.class, "quamacgrafixdap");

    /**
     * Seven-member group at ordinals 99 to 105.
     */
    public final static io.objectbox.Property<Conxempxcul> altprino =
            new io.objectbox.Property<>(__INSTANCE, 99, 99, Boolean.class, "altprino");

    public final static io.objectbox.Property<Conxempxcul> altprinooco =
            new io.objectbox.Property<>(__INSTANCE, 100, 100, String.class, "altprinooco");

    public final static io.objectbox.Property<Conxempxcul> altprinoint =
            new io.objectbox.Property<>(__INSTANCE, 101, 101, Integer.class, "altprinoint");

    public final static io.objectbox.Property<Conxempxcul> altprinoopc =
            new io.objectbox.Property<>(__INSTANCE, 102, 102, Boolean.class, "altprinoopc");

    public final static io.objectbox.Property<Conxempxcul> altprinodapmin =
            new io.objectbox.Property<>(__INSTANCE, 103, 103, Integer.class, "altprinodapmin");

    public final static io.objectbox.Property<Conxempxcul> altprinodapmax =
            new io.objectbox.Property<>(__INSTANCE, 104, 104, Integer.class, "altprinodapmax");

    public final static io.objectbox.Property<Conxempxcul> altprinofixdap =
            new io.objectbox.Property<>(__INSTANCE, 105, 105, Boolean.class, "altprinofixdap");

    /**
     * Seven-member group at ordinals 106 to 112.
     */
    public final static io.objectbox.Property<Conxempxcul> altsegno =
            new io.objectbox.Property<>(__INSTANCE, 106, 106, Boolean.class, "altsegno");

    public final static io.objectbox.Property<Conxempxcul> altsegnooco =
            new io.objectbox.Property<>(__INSTANCE, 107, 107, String.class, "altsegnooco");

    public final static io.objectbox.Property<Conxempxcul> altsegnoint =
            new io.objectbox.Property<>(__INSTANCE, 108, 108, Integer.class, "altsegnoint");

    public final static io.objectbox.Property<Conxempxcul> altsegnoopc =
            new io.objectbox.Property<>(__INSTANCE, 109, 109, Boolean.class, "altsegnoopc");

    public final static io.objectbox.Property<Conxempxcul> altsegnodapmin =
            new io.objectbox.Property<>(__INSTANCE, 110, 110, Integer.class, "altsegnodapmin");

    public final static io.objectbox.Property<Conxempxcul> altsegnodapmax =
            new io.objectbox.Property<>(__INSTANCE, 111, 111, Integer.class, "altsegnodapmax");

    public final static io.objectbox.Property<Conxempxcul> altsegnofixdap =
            new io.objectbox.Property<>(__INSTANCE, 112, 112, Boolean.class, "altsegnofixdap");

    /**
     * Seven-member group at ordinals 113 to 119.
     */
    public final static io.objectbox.Property<Conxempxcul> altterno =
            new io.objectbox.Property<>(__INSTANCE, 113, 113, Boolean.class, "altterno");

    public final static io.objectbox.Property<Conxempxcul> altternooco =
            new io.objectbox.Property<>(__INSTANCE, 114, 114, String.class, "altternooco");

    public final static io.objectbox.Property<Conxempxcul> altternoint =
            new io.objectbox.Property<>(__INSTANCE, 115, 115, Integer.class, "altternoint");

    public final static io.objectbox.Property<Conxempxcul> altternoopc =
            new io.objectbox.Property<>(__INSTANCE, 116, 116, Boolean.class, "altternoopc");

    public final static io.objectbox.Property<Conxempxcul> altternodapmin =
            new io.objectbox.Property<>(__INSTANCE, 117, 117, Integer.class, "altternodapmin");

    public final static io.objectbox.Property<Conxempxcul> altternodapmax =
            new io.objectbox.Property<>(__INSTANCE, 118, 118, Integer.class, "altternodapmax");

    public final static io.objectbox.Property<Conxempxcul> altternofixdap =
            new io.objectbox.Property<>(__INSTANCE, 119, 119, Boolean.class, "altternofixdap");

    /**
     * Seven-member group at ordinals 120 to 126.
     */
    public final static io.objectbox.Property<Conxempxcul> altquano =
            new io.objectbox.Property<>(__INSTANCE, 120, 120, Boolean.class, "altquano");

    public final static io.objectbox.Property<Conxempxcul> altquanooco =
            new io.objectbox.Property<>(__INSTANCE, 121, 121, String.class, "altquanooco");

    public final static io.objectbox.Property<Conxempxcul> altquanoint =
            new io.objectbox.Property<>(__INSTANCE, 122, 122, Integer.class, "altquanoint");

    public final static io.objectbox.Property<Conxempxcul> altquanoopc =
            new io.objectbox.Property<>(__INSTANCE, 123, 123, Boolean.class, "altquanoopc");

    public final static io.objectbox.Property<Conxempxcul> altquanodapmin =
            new io.objectbox.Property<>(__INSTANCE, 124, 124, Integer.class, "altquanodapmin");

    public final static io.objectbox.Property<Conxempxcul> altquanodapmax =
            new io.objectbox.Property<>(__INSTANCE, 125, 125, Integer.class, "altquanodapmax");

    public final static io.objectbox.Property<Conxempxcul> altquanofixdap =
            new io.objectbox.Property<>(__INSTANCE, 126, 126, Boolean.class, "altquanofixdap");

    /**
     * Seven-member group at ordinals 127 to 133.
     */
    public final static io.objectbox.Property<Conxempxcul> altquino =
            new io.objectbox.Property<>(__INSTANCE, 127, 127, Boolean.class, "altquino");

    public final static io.objectbox.Property<Conxempxcul> altquinooco =
            new io.objectbox.Property<>(__INSTANCE, 128, 128, String.class, "altquinooco");

    public final static io.objectbox.Property<Conxempxcul> altquinoint =
            new io.objectbox.Property<>(__INSTANCE, 129, 129, Integer.class, "altquinoint");

    public final static io.objectbox.Property<Conxempxcul> altquinoopc =
            new io.objectbox.Property<>(__INSTANCE, 130, 130, Boolean.class, "altquinoopc");

    public final static io.objectbox.Property<Conxempxcul> altquinodapmin =
            new io.objectbox.Property<>(__INSTANCE, 131, 131, Integer.class, "altquinodapmin");

    public final static io.objectbox.Property<Conxempxcul> altquinodapmax =
            new io.objectbox.Property<>(__INSTANCE, 132, 132, Integer.class, "altquinodapmax");

    public final static io.objectbox.Property<Conxempxcul> altquinofixdap =
            new io.objectbox.Property<>(__INSTANCE, 133, 133, Boolean.class, "altquinofixdap");

    /**
     * Seven-member group at ordinals 134 to 140.
     */
    public final static io.objectbox.Property<Conxempxcul> quamacposum =
            new io.objectbox.Property<>(__INSTANCE, 134, 134, Boolean.class, "quamacposum");

    public final static io.objectbox.Property<Conxempxcul> quamacposumoco =
            new io.objectbox.Property<>(__INSTANCE, 135, 135, String.class, "quamacposumoco");

    public final static io.objectbox.Property<Conxempxcul> quamacposumint =
            new io.objectbox.Property<>(__INSTANCE, 136, 136, Integer.class, "quamacposumint");

    public final static io.objectbox.Property<Conxempxcul> quamacposumopc =
            new io.objectbox.Property<>(__INSTANCE, 137, 137, Boolean.class, "quamacposumopc");

    public final static io.objectbox.Property<Conxempxcul> quamacposumdapmin =
            new io.objectbox.Property<>(__INSTANCE, 138, 138, Integer.class, "quamacposumdapmin");

    public final static io.objectbox.Property<Conxempxcul> quamacposumdapmax =
            new io.objectbox.Property<>(__INSTANCE, 139, 139, Integer.class, "quamacposumdapmax");

    public final static io.objectbox.Property<Conxempxcul> quamacposumfixdap =
            new io.objectbox.Property<>(__INSTANCE, 140, 140, Boolean.class, "quamacposumfixdap");

    /**
     * Seven-member group at ordinals 141 to 147.
     */
    public final static io.objectbox.Property<Conxempxcul> quamacposdoi =
            new io.objectbox.Property<>(__INSTANCE, 141, 141, Boolean.class, "quamacposdoi");

    public final static io.objectbox.Property<Conxempxcul> quamacposdoioco =
            new io.objectbox.Property<>(__INSTANCE, 142, 142, String.class, "quamacposdoioco");

    public final static io.objectbox.Property<Conxempxcul> quamacposdoiint =
            new io.objectbox.Property<>(__INSTANCE, 143, 143, Integer.class, "quamacposdoiint");

    public final static io.objectbox.Property<Conxempxcul> quamacposdoiopc =
            new io.objectbox.Property<>(__INSTANCE, 144, 144, Boolean.class, "quamacposdoiopc");

    public final static io.objectbox.Property<Conxempxcul> quamacposdoidapmin =
            new io.objectbox.Property<>(__INSTANCE, 145, 145, Integer.class, "quamacposdoidapmin");

    public final static io.objectbox.Property<Conxempxcul> quamacposdoidapmax =
            new io.objectbox.Property<>(__INSTANCE, 146, 146, Integer.class, "quamacposdoidapmax");

    public final static io.objectbox.Property<Conxempxcul> quamacposdoifixdap =
            new io.objectbox.Property<>(__INSTANCE, 147, 147, Boolean.class, "quamacposdoifixdap");

    /**
     * Seven-member group at ordinals 148 to 154.
     */
    public final static io.objectbox.Property<Conxempxcul> quamacpostre =
            new io.objectbox.Property<>(__INSTANCE, 148, 148, Boolean.class, "quamacpostre");

    public final static io.objectbox.Property<Conxempxcul> quamacpostreoco =
            new io.objectbox.Property<>(__INSTANCE, 149, 149, String.class, "quamacpostreoco");

    public final static io.objectbox.Property<Conxempxcul> quamacpostreint =
            new io.objectbox.Property<>(__INSTANCE, 150, 150, Integer.class, "quamacpostreint");

    public final static io.objectbox.Property<Conxempxcul> quamacpostreopc =
            new io.objectbox.Property<>(__INSTANCE, 151, 151, Boolean.class, "quamacpostreopc");

    public final static io.objectbox.Property<Conxempxcul> quamacpostredapmin =
            new io.objectbox.Property<>(__INSTANCE, 152, 152, Integer.class, "quamacpostredapmin");

    public final static io.objectbox.Property<Conxempxcul> quamacpostredapmax =
            new io.objectbox.Property<>(__INSTANCE, 153, 153, Integer.class, "quamacpostredapmax");

    public final static io.objectbox.Property<Conxempxcul> quamacpostrefixdap =
            new io.objectbox.Property<>(__INSTANCE, 154, 154, Boolean.class, "quamacpostrefixdap");

    /**
     * Seven-member group at ordinals 155 to 161.
     */
    public final static io.objectbox.Property<Conxempxcul> quamacposqua =
            new io.objectbox.Property<>(__INSTANCE, 155, 155, Boolean.class, "quamacposqua");

    public final static io.objectbox.Property<Conxempxcul> quamacposquaoco =
            new io.objectbox.Property<>(__INSTANCE, 156, 156, String.class, "quamacposquaoco");

    public final static io.objectbox.Property<Conxempxcul> quamacposquaint =
            new io.objectbox.Property<>(__INSTANCE, 157, 157, Integer.class, "quamacposquaint");

    public final static io.objectbox.Property<Conxempxcul> quamacposquaopc =
            new io.objectbox.Property<>(__INSTANCE, 158, 158, Boolean.class, "quamacposquaopc");

    public final static io.objectbox.Property<Conxempxcul> quamacposquadapmin =
            new io.objectbox.Property<>(__INSTANCE, 159, 159, Integer.class, "quamacposquadapmin");

    public final static io.objectbox.Property<Conxempxcul> quamacposquadapmax =
            new io.objectbox.Property<>(__INSTANCE, 160, 160, Integer.class, "quamacposquadapmax");

    public final static io.objectbox.Property<Conxempxcul> quamacposquafixdap =
            new io.objectbox.Property<>(__INSTANCE, 161, 161, Boolean.class, "quamacposquafixdap");

    /**
     * Seven-member group at ordinals 162 to 168.
     */
    public final static io.objectbox.Property<Conxempxcul> quamacposcin =
            new io.objectbox.Property<>(__INSTANCE, 162, 162, Boolean.class, "quamacposcin");

    public final static io.objectbox.Property<Conxempxcul> quamacposcinoco =
            new io.objectbox.Property<>(__INSTANCE, 163, 163, String.class, "quamacposcinoco");

    public final static io.objectbox.Property<Conxempxcul> quamacposcinint =
            new io.objectbox.Property<>(__INSTANCE, 164, 164, Integer.class, "quamacposcinint");

    public final static io.objectbox.Property<Conxempxcul> quamacposcinopc =
            new io.objectbox.Property<>(__INSTANCE, 165, 165, Boolean.class, "quamacposcinopc");

    public final static io.objectbox.Property<Conxempxcul> quamacposcindapmin =
            new io.objectbox.Property<>(__INSTANCE, 166, 166, Integer.class, "quamacposcindapmin");

    public final static io.objectbox.Property<Conxempxcul> quamacposcindapmax =
            new io.objectbox.Property<>(__INSTANCE, 167, 167, Integer.class, "quamacposcindapmax");

    public final static io.objectbox.Property<Conxempxcul> quamacposcinfixdap =
            new io.objectbox.Property<>(__INSTANCE, 168, 168, Boolean.class, "quamacposcinfixdap");

    /**
     * Seven-member group at ordinals 169 to 175.
     */
    public final static io.objectbox.Property<Conxempxcul> quamacpod =
            new io.objectbox.Property<>(__INSTANCE, 169, 169, Boolean.class, "quamacpod");

    public final static io.objectbox.Property<Conxempxcul> quamacpodoco =
            new io.objectbox.Property<>(__INSTANCE, 170, 170, String.class, "quamacpodoco");

    public final static io.objectbox.Property<Conxempxcul> quamacpodint =
            new io.objectbox.Property<>(__INSTANCE, 171, 171, Integer.class, "quamacpodint");

    public final static io.objectbox.Property<Conxempxcul> quamacpodopc =
            new io.objectbox.Property<>(__INSTANCE, 172, 172, Boolean.class, "quamacpodopc");

    public final static io.objectbox.Property<Conxempxcul> quamacpoddapmin =
            new io.objectbox.Property<>(__INSTANCE, 173, 173, Integer.class, "quamacpoddapmin");

    public final static io.objectbox.Property<Conxempxcul> quamacpoddapmax =
            new io.objectbox.Property<>(__INSTANCE, 174, 174, Integer.class, "quamacpoddapmax");

    public final static io.objectbox.Property<Conxempxcul> quamacpodfixdap =
            new io.objectbox.Property<>(__INSTANCE, 175, 175, Boolean.class, "quamacpodfixdap");

    /**
     * Seven-member group at ordinals 176 to 182.
     */
    public final static io.objectbox.Property<Conxempxcul> quacap =
            new io.objectbox.Property<>(__INSTANCE, 176, 176, Boolean.class, "quacap");

    public final static io.objectbox.Property<Conxempxcul> quacapoco =
            new io.objectbox.Property<>(__INSTANCE, 177, 177, String.class, "quacapoco");

    public final static io.objectbox.Property<Conxempxcul> quacapint =
            new io.objectbox.Property<>(__INSTANCE, 178, 178, Integer.class, "quacapint");

    public final static io.objectbox.Property<Conxempxcul> quacapopc =
            new io.objectbox.Property<>(__INSTANCE, 179, 179, Boolean.class, "quacapopc");

    public final static io.objectbox.Property<Conxempxcul> quacapdapmin =
            new io.objectbox.Property<>(__INSTANCE, 180, 180, Integer.class, "quacapdapmin");

    public final static io.objectbox.Property<Conxempxcul> quacapdapmax =
            new io.objectbox.Property<>(__INSTANCE, 181, 181, Integer.class, "quacapdapmax");

    public final static io.objectbox.Property<Conxempxcul> quacapfixdap =
            new io.objectbox.Property<>(__INSTANCE, 182, 182, Boolean.class, "quacapfixdap");

    /**
     * Seven-member group at ordinals 183 to 189.
     */
    public final static io.objectbox.Property<Conxempxcul> plamet =
            new io.objectbox.Property<>(__INSTANCE, 183, 183, Boolean.class, "plamet");

    public final static io.objectbox.Property<Conxempxcul> plametoco =
            new io.objectbox.Property<>(__INSTANCE, 184, 184, String.class, "plametoco");

    public final static io.objectbox.Property<Conxempxcul> plametint =
            new io.objectbox.Property<>(__INSTANCE, 185, 185, Integer.class, "plametint");

    public final static io.objectbox.Property<Conxempxcul> plametopc =
            new io.objectbox.Property<>(__INSTANCE, 186, 186, Boolean.class, "plametopc");

    public final static io.objectbox.Property<Conxempxcul> plametdapmin =
            new io.objectbox.Property<>(__INSTANCE, 187, 187, Integer.class, "plametdapmin");

    public final static io.objectbox.Property<Conxempxcul> plametdapmax =
            new io.objectbox.Property<>(__INSTANCE, 188, 188, Integer.class, "plametdapmax");

    public final static io.objectbox.Property<Conxempxcul> plametfixdap =
            new io.objectbox.Property<>(__INSTANCE, 189, 189, Boolean.class, "plametfixdap");

    /**
     * Seven-member group at ordinals 190 to 196. Its prefix `quamac` is also the start of several
     * longer prefixes above, so a prefix match on `quamac` would hit all of those groups.
     */
    public final static io.objectbox.Property<Conxempxcul> quamac =
            new io.objectbox.Property<>(__INSTANCE, 190, 190, Boolean.class, "quamac");

    public final static io.objectbox.Property<Conxempxcul> quamacoco =
            new io.objectbox.Property<>(__INSTANCE, 191, 191, String.class, "quamacoco");

    public final static io.objectbox.Property<Conxempxcul> quamacint =
            new io.objectbox.Property<>(__INSTANCE, 192, 192, Integer.class, "quamacint");

    public final static io.objectbox.Property<Conxempxcul> quamacopc =
            new io.objectbox.Property<>(__INSTANCE, 193, 193, Boolean.class, "quamacopc");

    public final static io.objectbox.Property<Conxempxcul> quamacdapmin =
            new io.objectbox.Property<>(__INSTANCE, 194, 194, Integer.class, "quamacdapmin");

    public final static io.objectbox.Property<Conxempxcul> quamacdapmax =
            new io.objectbox.Property<>(__INSTANCE, 195, 195, Integer.class, "quamacdapmax");

    public final static io.objectbox.Property<Conxempxcul> quamacfixdap =
            new io.objectbox.Property<>(__INSTANCE, 196, 196, Boolean.class, "quamacfixdap");

    /**
     * Last seven-member group, ordinals 197 to 203. Only the first name is `bicudo`. The other six
     * use the shorter `bic` prefix (`bicoco` through `bicfixdap`).
     */
    public final static io.objectbox.Property<Conxempxcul> bicudo =
            new io.objectbox.Property<>(__INSTANCE, 197, 197, Boolean.class, "bicudo");

    public final static io.objectbox.Property<Conxempxcul> bicoco =
            new io.objectbox.Property<>(__INSTANCE, 198, 198, String.class, "bicoco");

    public final static io.objectbox.Property<Conxempxcul> bicint =
            new io.objectbox.Property<>(__INSTANCE, 199, 199, Integer.class, "bicint");

    public final static io.objectbox.Property<Conxempxcul> bicopc =
            new io.objectbox.Property<>(__INSTANCE, 200, 200, Boolean.class, "bicopc");

    public final static io.objectbox.Property<Conxempxcul> bicdapmin =
            new io.objectbox.Property<>(__INSTANCE, 201, 201, Integer.class, "bicdapmin");

    public final static io.objectbox.Property<Conxempxcul> bicdapmax =
            new io.objectbox.Property<>(__INSTANCE, 202, 202, Integer.class, "bicdapmax");

    public final static io.objectbox.Property<Conxempxcul> bicfixdap =
            new io.objectbox.Property<>(__INSTANCE, 203, 203, Boolean.class, "bicfixdap");

    /**
     * Starts a run of 28 boxed `Boolean` properties ending in `_pormet`, ordinals 204 to 231. Most
     * of them reuse a prefix from the groups above.
     */
    public final static io.objectbox.Property<Conxempxcul> altura_pormet =
            new io.objectbox.Property<>(__INSTANCE, 204, 204, Boolean.class, "altura_pormet");

    /**
     * Ordinal 205. Unlike its neighbours in this run, its prefix matches none of the property
     * groups above.
     */
    public final static io.objectbox.Property<Conxempxcul> profundidade_pormet =
            new io.objectbox.Property<>(__INSTANCE, 205, 205, Boolean.class, "profundidade_pormet");

    public final static io.objectbox.Property<Conxempxcul> quanos_pormet =
            new io.objectbox.Property<>(__INSTANCE, 206, 206, Boolean.class, "quanos_pormet");

    public final static io.objectbox.Property<Conxempxcul> disnos_pormet =
            new io.objectbox.Property<>(__INSTANCE, 207, 207, Boolean.class, "disnos_pormet");

    public final static io.objectbox.Property<Conxempxcul> quaast_pormet =
            new io.objectbox.Property<>(__INSTANCE, 208, 208, Boolean.class, "quaast_pormet");

    public final static io.objectbox.Property<Conxempxcul> quavag_pormet =
            new io.objectbox.Property<>(__INSTANCE, 209, 209, Boolean.class, "quavag_pormet");

    public final static io.objectbox.Property<Conxempxcul> altprivag_pormet =
            new io.objectbox.Property<>(__INSTANCE, 210, 210, Boolean.class, "altprivag_pormet");

    public final static io.objectbox.Property<Conxempxcul> quagravag_pormet =
            new io.objectbox.Property<>(__INSTANCE, 211, 211, Boolean.class, "quagravag_pormet");

    /**
     * Ordinal 212. In this run the full `stand` prefix is used, not `sta`.
     */
    public final static io.objectbox.Property<Conxempxcul> stand_pormet =
            new io.objectbox.Property<>(__INSTANCE, 212, 212, Boolean.class, "stand_pormet");

    /**
     * Ordinal 213. Here the long `bicudo` prefix is used, not `bic`.
     */
    public final static io.objectbox.Property<Conxempxcul> bicudo_pormet =
            new io.objectbox.Property<>(__INSTANCE, 213, 213, Boolean.class, "bicudo_pormet");

    public final static io.objectbox.Property<Conxempxcul> quabot_pormet =
            new io.objectbox.Property<>(__INSTANCE, 214, 214, Boolean.class, "quabot_pormet");

    public final static io.objectbox.Property<Conxempxcul> quamacpeq_pormet =
            new io.objectbox.Property<>(__INSTANCE, 215, 215, Boolean.class, "quamacpeq_pormet");

    public final static io.objectbox.Property<Conxempxcul> quamacmed_pormet =
            new io.objectbox.Property<>(__INSTANCE, 216, 216, Boolean.class, "quamacmed_pormet");

    public final static io.objectbox.Property<Conxempxcul> quamacgra_pormet =
            new io.objectbox.Property<>(__INSTANCE, 217, 217, Boolean.class, "quamacgra_pormet");

    public final static io.objectbox.Property<Conxempxcul> altprino_pormet =
            new io.objectbox.Property<>(__INSTANCE, 218, 218, Boolean.class, "altprino_pormet");

    public final static io.objectbox.Property<Conxempxcul> altsegno_pormet =
            new io.objectbox.Property<>(__INSTANCE, 219, 219, Boolean.class, "altsegno_pormet");

    public final static io.objectbox.Property<Conxempxcul> altterno_pormet =
            new io.objectbox.Property<>(__INSTANCE, 220, 220, Boolean.class, "altterno_pormet");

    public final static io.objectbox.Property<Conxempxcul> altquano_pormet =
            new io.objectbox.Property<>(__INSTANCE, 221, 221, Boolean.class, "altquano_pormet");

    public final static io.objectbox.Property<Conxempxcul> altquino_pormet =
            new io.objectbox.Property<>(__INSTANCE, 222, 222, Boolean.class, "altquino_pormet");

    public final static io.objectbox.Property<Conxempxcul> quamacposum_pormet =
            new io.objectbox.Property<>(__INSTANCE, 223, 223, Boolean.class, "quamacposum_pormet");

    public final static io.objectbox.Property<Conxempxcul> quamacposdoi_pormet =
            new io.objectbox.Property<>(__INSTANCE, 224, 224, Boolean.class, "quamacposdoi_pormet");

    public final static io.objectbox.Property<Conxempxcul> quamacpostre_pormet =
            new io.objectbox.Property<>(__INSTANCE, 225, 225, Boolean.class, "quamacpostre_pormet");

    public final static io.objectbox.Property<Conxempxcul> quamacposqua_pormet =
            new io.objectbox.Property<>(__INSTANCE, 226, 226, Boolean.class, "quamacposqua_pormet");

    public final static io.objectbox.Property<Conxempxcul> quamacposcin_pormet =
            new io.objectbox.Property<>(__INSTANCE, 227, 227, Boolean.class, "quamacposcin_pormet");

    public final static io.objectbox.Property<Conxempxcul> quamacpod_pormet =
            new io.objectbox.Property<>(__INSTANCE, 228, 228, Boolean.class, "quamacpod_pormet");

    public final static io.objectbox.Property<Conxempxcul> quacap_pormet =
            new io.objectbox.Property<>(__INSTANCE, 229, 229, Boolean.class, "quacap_pormet");

    public final static io.objectbox.Property<Conxempxcul> plamet_pormet =
            new io.objectbox.Property<>(__INSTANCE, 230, 230, Boolean.class, "plamet_pormet");

    /**
     * Ordinal 231, the last of the `_pormet` flags.
     */
    public final static io.objectbox.Property<Conxempxcul> quamac_pormet =
            new io.objectbox.Property<>(__INSTANCE, 231, 231, Boolean.class, "quamac_pormet");

    /**
     * A single boxed `Boolean` at ordinal 232, placed between the `_pormet` flags and the
     * `_pontos` strings.
     */
    public final static io.objectbox.Property<Conxempxcul> exiquapla =
            new io.objectbox.Property<>(__INSTANCE, 232, 232, Boolean.class, "exiquapla");

    /**
     * Starts a run of 27 `String` properties ending in `_pontos`, ordinals 233 to 259. There is
     * one fewer than in the `_pormet` run, and the order of the prefixes differs from that run.
     */
    public final static io.objectbox.Property<Conxempxcul> altura_pontos =
            new io.objectbox.Property<>(__INSTANCE, 233, 233, String.class, "altura_pontos");

    public final static io.objectbox.Property<Conxempxcul> quanos_pontos =
            new io.objectbox.Property<>(__INSTANCE, 234, 234, String.class, "quanos_pontos");

    public final static io.objectbox.Property<Conxempxcul> disnos_pontos =
            new io.objectbox.Property<>(__INSTANCE, 235, 235, String.class, "disnos_pontos");

    public final static io.objectbox.Property<Conxempxcul> stand_pontos =
            new io.objectbox.Property<>(__INSTANCE, 236, 236, String.class, "stand_pontos");

    public final static io.objectbox.Property<Conxempxcul> quaast_pontos =
            new io.objectbox.Property<>(__INSTANCE, 237, 237, String.class, "quaast_pontos");

    public final static io.objectbox.Property<Conxempxcul> quavag_pontos =
            new io.objectbox.Property<>(__INSTANCE, 238, 238, String.class, "quavag_pontos");

    public final static io.objectbox.Property<Conxempxcul> altprivag_pontos =
            new io.objectbox.Property<>(__INSTANCE, 239, 239, String.class, "altprivag_pontos");

    public final static io.objectbox.Property<Conxempxcul> quagravag_pontos =
            new io.objectbox.Property<>(__INSTANCE, 240, 240, String.class, "quagravag_pontos");

    public final static io.objectbox.Property<Conxempxcul> bicudo_pontos =
            new io.objectbox.Property<>(__INSTANCE, 241, 241, String.class, "bicudo_pontos");

    public final static io.objectbox.Property<Conxempxcul> quabot_pontos =
            new io.objectbox.Property<>(__INSTANCE, 242, 242, String.class, "quabot_pontos");

    /**
     * Ordinal 243. In this run, `quamac_pontos` comes before the `quamacpeq`, `quamacmed` and
     * `quamacgra` entries. The `_pormet` run places it last.
     */
    public final static io.objectbox.Property<Conxempxcul> quamac_pontos =
            new io.objectbox.Property<>(__INSTANCE, 243, 243, String.class, "quamac_pontos");

    public final static io.objectbox.Property<Conxempxcul> quamacpeq_pontos =
            new io.objectbox.Property<>(__INSTANCE, 244, 244, String.class, "quamacpeq_pontos");

    public final static io.objectbox.Property<Conxempxcul> quamacmed_pontos =
            new io.objectbox.Property<>(__INSTANCE, 245, 245, String.class, "quamacmed_pontos");

    public final static io.objectbox.Property<Conxempxcul> quamacgra_pontos =
            new io.objectbox.Property<>(__INSTANCE, 246, 246, String.class, "quamacgra_pontos");

    public final static io.objectbox.Property<Conxempxcul> altprino_pontos =
            new io.objectbox.Property<>(__INSTANCE, 247, 247, String.class, "altprino_pontos");

    public final static io.objectbox.Property<Conxempxcul> altsegno_pontos =
            new io.objectbox.Property<>(__INSTANCE, 248, 248, String.class, "altsegno_pontos");

    public final static io.objectbox.Property<Conxempxcul> altterno_pontos =
            new io.objectbox.Property<>(__INSTANCE, 249, 249, String.class, "altterno_pontos");

    public final static io.objectbox.Property<Conxempxcul> altquano_pontos =
            new io.objectbox.Property<>(__INSTANCE, 250, 250, String.class, "altquano_pontos");

    public final static io.objectbox.Property<Conxempxcul> altquino_pontos =
            new io.objectbox.Property<>(__INSTANCE, 251, 251, String.class, "altquino_pontos");

    public final static io.objectbox.Property<Conxempxcul> quamacposum_pontos =
            new io.objectbox.Property<>(__INSTANCE, 252, 252, String.class, "quamacposum_pontos");

    public final static io.objectbox.Property<Conxempxcul> quamacposdoi_pontos =
            new io.objectbox.Property<>(__INSTANCE, 253, 253, String.class, "quamacposdoi_pontos");

    public final static io.objectbox.Property<Conxempxcul> quamacpostre_pontos =
            new io.objectbox.Property<>(__INSTANCE, 254, 254, String.class, "quamacpostre_pontos");

    public final static io.objectbox.Property<Conxempxcul> quamacposqua_pontos =
            new io.objectbox.Property<>(__INSTANCE, 255, 255, String.class, "quamacposqua_pontos");

    public final static io.objectbox.Property<Conxempxcul> quamacposcin_pontos =
            new io.objectbox.Property<>(__INSTANCE, 256, 256, String.class, "quamacposcin_pontos");

    public final static io.objectbox.Property<Conxempxcul> quamacpod_pontos =
            new io.objectbox.Property<>(__INSTANCE, 257, 257, String.class, "quamacpod_pontos");

    public final static io.objectbox.Property<Conxempxcul> plamet_pontos =
            new io.objectbox.Property<>(__INSTANCE, 258, 258, String.class, "plamet_pontos");

    /**
     * Highest ordinal, 259. Because model ids equal ordinals from 18 up, id 259 is used here, and
     * the only larger id is 260 on `quapla`.
     */
    public final static io.objectbox.Property<Conxempxcul> quacap_pontos =
            new io.objectbox.Property<>(__INSTANCE, 259, 259, String.class, "quacap_pontos");

    /**
     * Holds all 260 descriptors. Each one sits at the index equal to the ordinal passed to its
     * constructor, from `idbox` at 0 to `quacap_pontos` at 259. When adding or moving a property,
     * its array slot and its ordinal must change together. This field is declared after every
     * descriptor, so each element already exists when the array is built. The unchecked
     * suppression is needed because Java cannot create an array of the generic
     * `Property<Conxempxcul>` type directly.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Conxempxcul>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_antigo,
            id_empresa,
            id_usuario,
            id_cultura,
            exiabe,
            altura,
            altoco,
            altint,
            altopc,
            altexires,
            quanos,
            quapla,
            quanosoco,
            quanosint,
            quanosopc,
            disnos,
            disnosoco,
            disnosint,
            disnosopc,
            stand,
            staoco,
            staint,
            standopc,
            staexires,
            quaast,
            quaastoco,
            quaastint,
            quaastopc,
            quavag,
            quavagoco,
            quavagint,
            quavagopc,
            altprivag,
            altprivagoco,
            altprivagint,
            altprivagopc,
            quagravag,
            quagravagoco,
            quagravagint,
            quagravagopc,
            ponman,
            altdapmin,
            altdapmax,
            altfixdap,
            quanosdapmin,
            quanosdapmax,
            quanosfixdap,
            disnosdapmin,
            disnosdapmax,
            disnosfixdap,
            stadapmin,
            stadapmax,
            stafixdap,
            quaastdapmin,
            quaastdapmax,
            quaastfixdap,
            quavagdapmin,
            quavagdapmax,
            quavagfixdap,
            altprivagdapmin,
            altprivagdapmax,
            altprivagfixdap,
            quagravagdapmin,
            quagravagdapmax,
            quagravagfixdap,
            quabot,
            quabotoco,
            quabotint,
            quabotopc,
            quabotdapmin,
            quabotdapmax,
            quabotfixdap,
            quamacpeq,
            quamacpeqoco,
            quamacpeqint,
            quamacpeqopc,
            quamacpeqdapmin,
            quamacpeqdapmax,
            quamacpeqfixdap,
            quamacmed,
            quamacmedoco,
            quamacmedint,
            quamacmedopc,
            quamacmeddapmin,
            quamacmeddapmax,
            quamacmedfixdap,
            quamacgra,
            quamacgraoco,
            quamacgraint,
            quamacgraopc,
            quamacgradapmin,
            quamacgradapmax,
            quamacgrafixdap,
            altprino,
            altprinooco,
            altprinoint,
            altprinoopc,
            altprinodapmin,
            altprinodapmax,
            altprinofixdap,
            altsegno,
            altsegnooco,
            altsegnoint,
            altsegnoopc,
            altsegnodapmin,
            altsegnodapmax,
            altsegnofixdap,
            altterno,
            altternooco,
            altternoint,
            altternoopc,
            altternodapmin,
            altternodapmax,
            altternofixdap,
            altquano,
            altquanooco,
            altquanoint,
            altquanoopc,
            altquanodapmin,
            altquanodapmax,
            altquanofixdap,
            altquino,
            altquinooco,
            altquinoint,
            altquinoopc,
            altquinodapmin,
            altquinodapmax,
            altquinofixdap,
            quamacposum,
            quamacposumoco,
            quamacposumint,
            quamacposumopc,
            quamacposumdapmin,
            quamacposumdapmax,
            quamacposumfixdap,
            quamacposdoi,
            quamacposdoioco,
            quamacposdoiint,
            quamacposdoiopc,
            quamacposdoidapmin,
            quamacposdoidapmax,
            quamacposdoifixdap,
            quamacpostre,
            quamacpostreoco,
            quamacpostreint,
            quamacpostreopc,
            quamacpostredapmin,
            quamacpostredapmax,
            quamacpostrefixdap,
            quamacposqua,
            quamacposquaoco,
            quamacposquaint,
            quamacposquaopc,
            quamacposquadapmin,
            quamacposquadapmax,
            quamacposquafixdap,
            quamacposcin,
            quamacposcinoco,
            quamacposcinint,
            quamacposcinopc,
            quamacposcindapmin,
            quamacposcindapmax,
            quamacposcinfixdap,
            quamacpod,
            quamacpodoco,
            quamacpodint,
            quamacpodopc,
            quamacpoddapmin,
            quamacpoddapmax,
            quamacpodfixdap,
            quacap,
            quacapoco,
            quacapint,
            quacapopc,
            quacapdapmin,
            quacapdapmax,
            quacapfixdap,
            plamet,
            plametoco,
            plametint,
            plametopc,
            plametdapmin,
            plametdapmax,
            plametfixdap,
            quamac,
            quamacoco,
            quamacint,
            quamacopc,
            quamacdapmin,
            quamacdapmax,
            quamacfixdap,
            bicudo,
            bicoco,
            bicint,
            bicopc,
            bicdapmin,
            bicdapmax,
            bicfixdap,
            altura_pormet,
            profundidade_pormet,
            quanos_pormet,
            disnos_pormet,
            quaast_pormet,
            quavag_pormet,
            altprivag_pormet,
            quagravag_pormet,
            stand_pormet,
            bicudo_pormet,
            quabot_pormet,
            quamacpeq_pormet,
            quamacmed_pormet,
            quamacgra_pormet,
            altprino_pormet,
            altsegno_pormet,
            altterno_pormet,
            altquano_pormet,
            altquino_pormet,
            quamacposum_pormet,
            quamacposdoi_pormet,
            quamacpostre_pormet,
            quamacposqua_pormet,
            quamacposcin_pormet,
            quamacpod_pormet,
            quacap_pormet,
            plamet_pormet,
            quamac_pormet,
            exiquapla,
            altura_pontos,
            quanos_pontos,
            disnos_pontos,
            stand_pontos,
            quaast_pontos,
            quavag_pontos,
            altprivag_pontos,
            quagravag_pontos,
            bicudo_pontos,
            quabot_pontos,
            quamac_pontos,
            quamacpeq_pontos,
            quamacmed_pontos,
            quamacgra_pontos,
            altprino_pontos,
            altsegno_pontos,
            altterno_pontos,
            altquano_pontos,
            altquino_pontos,
            quamacposum_pontos,
            quamacposdoi_pontos,
            quamacpostre_pontos,
            quamacposqua_pontos,
            quamacposcin_pontos,
            quamacpod_pontos,
            plamet_pontos,
            quacap_pontos
    };

    /**
     * Another reference to the `idbox` descriptor, not a new one. It is declared after `idbox`, so
     * the static initializer copies a non-null value. `getIdProperty` returns it.
     */
    public final static io.objectbox.Property<Conxempxcul> __ID_PROPERTY = idbox;

    /**
     * Returns the stored class constant, so every call gives the same `Class` object.
     */
    @Override
    public Class<Conxempxcul> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns the entity name constant, not the database name. The two are separate fields with
     * the same text.
     */
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reports the storage name, which comes from `__DB_NAME` and not from `__ENTITY_NAME`.
     */
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the same static array on every call; the code makes no copy. A change made by any
     * caller to an element would be seen by every later caller and by the store.
     */
    @Override
    public io.objectbox.Property<Conxempxcul>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Returns the id descriptor aliased from `idbox` by `__ID_PROPERTY`.
     */
    @Override
    public io.objectbox.Property<Conxempxcul> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Returns the factory built once at class load. No new factory is created per call.
     */
    @Override
    public io.objectbox.internal.CursorFactory<Conxempxcul> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the shared `ConxempxculIdGetter`, which is typed here through the `IdGetter`
     * interface.
     */
    @Override
    public io.objectbox.internal.IdGetter<Conxempxcul> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns the fixed entity id 12 from `__ENTITY_ID`.
     */
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id of a Conxempxcul object by accessing its `idbox` field directly, not through a
     * getter. For that to compile, the field must be visible from this package. The class is final
     * and has no state, so the single instance in `__ID_GETTER` can serve every caller.
     */
    static final class ConxempxculIdGetter implements io.objectbox.internal.IdGetter<Conxempxcul> {
        /**
         * The store calls this to learn an object's id. A null argument fails with a
         * `NullPointerException` at the field access.
         */
        public long getId(Conxempxcul object) {
            // Returns the raw value of the `long` field unchanged. In ObjectBox, a value of 0
            // means the object has not been stored yet.
            return object.idbox;
        }
    }

}
