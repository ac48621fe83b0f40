/*
 * Describes the Polpri entity to ObjectBox: name, entity id 75, thirteen properties, idbox as the
 * id property, an id getter and the PolpriCursor factory. Each of these is exposed unchanged by an
 * EntityInfo method. Static fields initialize in textual order, so __INSTANCE precedes the
 * properties that reference it and __ALL_PROPERTIES follows them. PolpriCursor reads each
 * property's id field from here when it writes.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Polpri_ implements EntityInfo<Polpri> {

   
    public static final String __DB_NAME = "Polpri";

    public static final int __ENTITY_ID = 75;

    public static final String __ENTITY_NAME = "Polpri";

    
    public static final Class<Polpri> __ENTITY_CLASS = Polpri.class;

   
    /**
     * Nested Factory of PolpriCursor, which the store uses to open a cursor inside a transaction.
     */
    public static final CursorFactory<Polpri> __CURSOR_FACTORY = new PolpriCursor.Factory();
    
    static final PolpriIdGetter __ID_GETTER = new PolpriIdGetter();

    public static final Polpri_ __INSTANCE = new Polpri_();

    /**
     * The second and third arguments mean different things: the ordinal in __ALL_PROPERTIES versus
     * the model property id. The trailing true marks idbox as the id property.
     */
    public static final Property<Polpri> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public static final Property<Polpri> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public static final Property<Polpri> id = new Property<>(__INSTANCE, 2, 3, String.class, "id");

    public static final Property<Polpri> deleted = new Property<>(__INSTANCE, 3, 4, Boolean.class, "deleted");

    public static final Property<Polpri> versao = new Property<>(__INSTANCE, 4, 5, String.class, "versao");

    public static final Property<Polpri> observacao = new Property<>(__INSTANCE, 5, 6, String.class, "observacao");

    public static final Property<Polpri> id_usuario = new Property<>(__INSTANCE, 6, 7, String.class, "id_usuario");

    public static final Property<Polpri> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");

    public static final Property<Polpri> texto = new Property<>(__INSTANCE, 8, 9, String.class, "texto");

    /**
     * From here ordinal and id part ways. texto_ingles and texto_espanhol are ordinals 9 and 10
     * but ids 12 and 13, while dataString and versaoInt take ids 10 and 11. Code that writes
     * values must therefore use id, not ordinal.
     */
    public static final Property<Polpri> texto_ingles = new Property<>(__INSTANCE, 9, 12, String.class, "texto_ingles");

    public static final Property<Polpri> texto_espanhol = new Property<>(__INSTANCE, 10, 13, String.class, "texto_espanhol");

    public static final Property<Polpri> dataString = new Property<>(__INSTANCE, 11, 10, String.class, "dataString");

    public static final Property<Polpri> versaoInt = new Property<>(__INSTANCE, 12, 11, int.class, "versaoInt");

    /**
     * Array order follows the ordinals 0 to 12, not the ids.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Polpri>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            id,
            deleted,
            versao,
            observacao,
            id_usuario,
            id_empresa,
            texto,
            texto_ingles,
            texto_espanhol,
            dataString,
            versaoInt
    };

    public static final Property<Polpri> __ID_PROPERTY = idbox;

    @Override
    public Class<Polpri> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Polpri>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Polpri> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Polpri> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Polpri> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    
    /**
     * Reads idbox directly; PolpriCursor.getId delegates to this getter.
     */
    static final class PolpriIdGetter implements IdGetter<Polpri> {
        @Override
        public long getId(Polpri object) {
            return object.idbox;
        }
    }

}
