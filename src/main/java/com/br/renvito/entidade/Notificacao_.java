/*
 * Describes the Notificacao entity to the ObjectBox database. It holds one Property descriptor per
 * persisted field, the entity's name and model id, a factory that builds NotificacaoCursor
 * instances, and an id getter that reads the long idbox key. Cursors and queries use these static
 * descriptors to address fields by property id, and getAllProperties exposes them in ordinal
 * order. All state is static and built once during class initialization, so declaration order
 * matters: the singleton instance must exist before the descriptors that reference it.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Notificacao_ implements EntityInfo<Notificacao> {

    /**
     * __DB_NAME and __ENTITY_NAME both hold "Notificacao", but getDbName and getEntityName return
     * them separately, so changing one leaves the other as it is.
     */
    public static final String __DB_NAME = "Notificacao";

    /**
     * Model id of the entity; getEntityId returns the literal 76 rather than this field, so both
     * must change together.
     */
    public static final int __ENTITY_ID = 76;

    public static final String __ENTITY_NAME = "Notificacao";

    public static final Class<Notificacao> __ENTITY_CLASS = Notificacao.class;

    /**
     * Shared factory the database calls to build a NotificacaoCursor bound to a given transaction.
     */
    public static final CursorFactory<Notificacao> __CURSOR_FACTORY = new NotificacaoCursor.Factory();

    static final NotificacaoIdGetter __ID_GETTER = new NotificacaoIdGetter();

    /**
     * Must be declared before every Property below, because each descriptor receives __INSTANCE in
     * its constructor; declared later, they would be handed null during static initialization.
     */
    public final static Notificacao_ __INSTANCE = new Notificacao_();

    /**
     * Arguments are the owning entity, the ordinal (its position in __ALL_PROPERTIES), the
     * property id, the Java type and the field name; the extra true and name mark idbox as the id
     * property stored under the column idbox.
     */
    public static final Property<Notificacao> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public static final Property<Notificacao> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    /**
     * Property ids do not follow ordinals: deleted has ordinal 2 but id 35, so code that writes
     * fields by id must use the id, not the position. Boolean.class here, unlike ativo's
     * boolean.class, makes the value nullable.
     */
    public static final Property<Notificacao> deleted = new Property<>(__INSTANCE, 2, 35, Boolean.class, "deleted");

    public static final Property<Notificacao> atualizou = new Property<>(__INSTANCE, 3, 36, Boolean.class, "atualizou");

    public static final Property<Notificacao> inseriu = new Property<>(__INSTANCE, 4, 37, Boolean.class, "inseriu");

    /**
     * For the text fields id through referencia, the ids run from 3 to 15, apart from observacao
     * (38) and refcod (39).
     */
    public static final Property<Notificacao> id = new Property<>(__INSTANCE, 5, 3, String.class, "id");

    public static final Property<Notificacao> titulo = new Property<>(__INSTANCE, 6, 4, String.class, "titulo");

    public static final Property<Notificacao> prioridade = new Property<>(__INSTANCE, 7, 5, String.class, "prioridade");

    public static final Property<Notificacao> id_usuario = new Property<>(__INSTANCE, 8, 6, String.class, "id_usuario");

    public static final Property<Notificacao> id_empresa = new Property<>(__INSTANCE, 9, 7, String.class, "id_empresa");

    public static final Property<Notificacao> id_filial = new Property<>(__INSTANCE, 10, 8, String.class, "id_filial");

    public static final Property<Notificacao> id_safra = new Property<>(__INSTANCE, 11, 9, String.class, "id_safra");

    public static final Property<Notificacao> texto = new Property<>(__INSTANCE, 12, 10, String.class, "texto");

    public static final Property<Notificacao> tipo = new Property<>(__INSTANCE, 13, 11, String.class, "tipo");

    public static final Property<Notificacao> status = new Property<>(__INSTANCE, 14, 12, String.class, "status");

    public static final Property<Notificacao> observacao = new Property<>(__INSTANCE, 15, 38, String.class, "observacao");

    public static final Property<Notificacao> id_usuario_destino = new Property<>(__INSTANCE, 16, 13, String.class, "id_usuario_destino");

    public static final Property<Notificacao> acao = new Property<>(__INSTANCE, 17, 14, String.class, "acao");

    public static final Property<Notificacao> refcod = new Property<>(__INSTANCE, 18, 39, String.class, "refcod");

    public static final Property<Notificacao> referencia = new Property<>(__INSTANCE, 19, 15, String.class, "referencia");

    /**
     * Each moment (data, dataLeitura, dataEntrega) is stored several ways: as a Date, a long, a
     * String, and separate int hour, minute and second fields. Each is its own column, so writers
     * must fill them consistently.
     */
    public static final Property<Notificacao> data = new Property<>(__INSTANCE, 20, 16, Date.class, "data");

    public static final Property<Notificacao> dataLong = new Property<>(__INSTANCE, 21, 17, long.class, "dataLong");

    public static final Property<Notificacao> dataString = new Property<>(__INSTANCE, 22, 18, String.class, "dataString");

    public static final Property<Notificacao> hora = new Property<>(__INSTANCE, 23, 19, int.class, "hora");

    public static final Property<Notificacao> minuto = new Property<>(__INSTANCE, 24, 20, int.class, "minuto");

    public static final Property<Notificacao> segundo = new Property<>(__INSTANCE, 25, 21, int.class, "segundo");

    public static final Property<Notificacao> dataLeitura = new Property<>(__INSTANCE, 26, 22, Date.class, "dataLeitura");

    public static final Property<Notificacao> dataLongLeitura = new Property<>(__INSTANCE, 27, 23, long.class, "dataLongLeitura");

    public static final Property<Notificacao> dataStringLeitura = new Property<>(__INSTANCE, 28, 24, String.class, "dataStringLeitura");

    public static final Property<Notificacao> horaLeitura = new Property<>(__INSTANCE, 29, 25, int.class, "horaLeitura");

    public static final Property<Notificacao> minutoLeitura = new Property<>(__INSTANCE, 30, 26, int.class, "minutoLeitura");

    public static final Property<Notificacao> segundoLeitura = new Property<>(__INSTANCE, 31, 27, int.class, "segundoLeitura");

    public static final Property<Notificacao> dataEntrega = new Property<>(__INSTANCE, 32, 28, Date.class, "dataEntrega");

    public static final Property<Notificacao> dataLongEntrega = new Property<>(__INSTANCE, 33, 29, long.class, "dataLongEntrega");

    public static final Property<Notificacao> dataStringEntrega = new Property<>(__INSTANCE, 34, 30, String.class, "dataStringEntrega");

    public static final Property<Notificacao> horaEntrega = new Property<>(__INSTANCE, 35, 31, int.class, "horaEntrega");

    public static final Property<Notificacao> minutoEntrega = new Property<>(__INSTANCE, 36, 32, int.class, "minutoEntrega");

    public static final Property<Notificacao> segundoEntrega = new Property<>(__INSTANCE, 37, 33, int.class, "segundoEntrega");

    /**
     * ativo is the only primitive boolean descriptor, so unlike deleted, atualizou and inseriu it
     * cannot be null.
     */
    public static final Property<Notificacao> ativo = new Property<>(__INSTANCE, 38, 34, boolean.class, "ativo");

    /**
     * Entry i must be the descriptor constructed with ordinal i, from idbox at 0 to ativo at 38,
     * giving 39 entries; inserting a property means renumbering the ordinals after it.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Notificacao>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        titulo,
        prioridade,
        id_usuario,
        id_empresa,
        id_filial,
        id_safra,
        texto,
        tipo,
        status,
        observacao,
        id_usuario_destino,
        acao,
        refcod,
        referencia,
        data,
        dataLong,
        dataString,
        hora,
        minuto,
        segundo,
        dataLeitura,
        dataLongLeitura,
        dataStringLeitura,
        horaLeitura,
        minutoLeitura,
        segundoLeitura,
        dataEntrega,
        dataLongEntrega,
        dataStringEntrega,
        horaEntrega,
        minutoEntrega,
        segundoEntrega,
        ativo
    };

    /**
     * Aliases idbox, so it must stay after idbox's declaration or it would capture null.
     */
    public static final Property<Notificacao> __ID_PROPERTY = idbox;

    @Override
    public Class<Notificacao> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Notificacao> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<Notificacao>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<Notificacao> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Notificacao> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return 76;
    }

    /**
     * Reads the public idbox field directly; a null object throws NullPointerException.
     */
    static final class NotificacaoIdGetter implements IdGetter<Notificacao> {
        @Override
        public long getId(Notificacao object) {
            return object.idbox;
        }
    }

}
