/*
 * ObjectBox cursor that turns a Safxparxcol into one stored row. put reads the entity through its
 * getters and sends the values to the native cursor in five collect calls. The first call is
 * flagged PUT_FLAG_FIRST, and the last is flagged PUT_FLAG_COMPLETE and carries the entity's idbox
 * as the key; the returned key is then written back with setIdbox. Property IDs are copied once
 * from Safxparxcol_ into static ints, and a null value is skipped by passing 0 in place of its ID.
 * Factory builds a cursor for a given transaction and native cursor handle.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for Safxparxcol.
 */
public final class SafxparxcolCursor extends Cursor<Safxparxcol> {
    /**
     * Taken from Safxparxcol_, so getId reads the key the same way the entity info does.
     */
    private static final Safxparxcol_.SafxparxcolIdGetter ID_GETTER = Safxparxcol_.__ID_GETTER;

    /**
     * Property IDs cached from the Safxparxcol_ metadata. Passing 0 in place of one of these tells
     * a collect call to leave that property out of the row.
     */
    private final static int __ID_data_modificacao = Safxparxcol_.data_modificacao.id;
    private final static int __ID_deleted = Safxparxcol_.deleted.id;
    private final static int __ID_atualizou = Safxparxcol_.atualizou.id;
    private final static int __ID_inseriu = Safxparxcol_.inseriu.id;
    private final static int __ID_id = Safxparxcol_.id.id;
    private final static int __ID_id_safra = Safxparxcol_.id_safra.id;
    private final static int __ID_id_cultura = Safxparxcol_.id_cultura.id;
    private final static int __ID_id_produto = Safxparxcol_.id_produto.id;
    private final static int __ID_id_empresa = Safxparxcol_.id_empresa.id;
    private final static int __ID_id_usuario = Safxparxcol_.id_usuario.id;
    private final static int __ID_id_despad_umidade = Safxparxcol_.id_despad_umidade.id;
    private final static int __ID_id_despad_impureza = Safxparxcol_.id_despad_impureza.id;
    private final static int __ID_id_despad_quebrado = Safxparxcol_.id_despad_quebrado.id;
    private final static int __ID_id_despad_armazenagem = Safxparxcol_.id_despad_armazenagem.id;
    private final static int __ID_id_despad_ardido = Safxparxcol_.id_despad_ardido.id;
    private final static int __ID_id_despad_avariado = Safxparxcol_.id_despad_avariado.id;
    private final static int __ID_umidade_manual = Safxparxcol_.umidade_manual.id;
    private final static int __ID_impureza_manual = Safxparxcol_.impureza_manual.id;
    private final static int __ID_quebrado_manual = Safxparxcol_.quebrado_manual.id;
    private final static int __ID_armazenagem_manual = Safxparxcol_.armazenagem_manual.id;
    private final static int __ID_ardido_manual = Safxparxcol_.ardido_manual.id;
    private final static int __ID_avariado_manual = Safxparxcol_.avariado_manual.id;

    public SafxparxcolCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, Safxparxcol_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Safxparxcol entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The row ID of the put object.
     */
    @Override
    public long put(Safxparxcol entity) {
        // Strings are sent four at a time, each as a property ID followed by its value. For
        // example, with id "a" and id_safra null, __id is __ID_id while __id_safra is 0, so
        // id_safra is not written.
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String id_safra = entity.getId_safra();
        int __id_safra = id_safra != null ? __ID_id_safra : 0;
        String id_cultura = entity.getId_cultura();
        int __id_cultura = id_cultura != null ? __ID_id_cultura : 0;
        String id_produto = entity.getId_produto();
        int __id_produto = id_produto != null ? __ID_id_produto : 0;

        // The key argument stays 0 here and in every later call except the last, which alone
        // carries PUT_FLAG_COMPLETE and the real key.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id_safra, id_safra, __id_cultura, id_cultura, __id_produto, id_produto);

        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String id_despad_umidade = entity.getId_despad_umidade();
        int __id_despad_umidade = id_despad_umidade != null ? __ID_id_despad_umidade : 0;
        String id_despad_impureza = entity.getId_despad_impureza();
        int __id_despad_impureza = id_despad_impureza != null ? __ID_id_despad_impureza : 0;

        // Flag 0 marks a middle call that only adds values to the row begun by the PUT_FLAG_FIRST
        // call.
        collect400000(cursor, 0, 0,
                __id_empresa, id_empresa, __id_usuario, id_usuario, __id_despad_umidade, id_despad_umidade,
                __id_despad_impureza, id_despad_impureza);

        String id_despad_quebrado = entity.getId_despad_quebrado();
        int __id_despad_quebrado = id_despad_quebrado != null ? __ID_id_despad_quebrado : 0;
        String id_despad_armazenagem = entity.getId_despad_armazenagem();
        int __id_despad_armazenagem = id_despad_armazenagem != null ? __ID_id_despad_armazenagem : 0;
        String id_despad_ardido = entity.getId_despad_ardido();
        int __id_despad_ardido = id_despad_ardido != null ? __ID_id_despad_ardido : 0;
        String id_despad_avariado = entity.getId_despad_avariado();
        int __id_despad_avariado = id_despad_avariado != null ? __ID_id_despad_avariado : 0;

        collect400000(cursor, 0, 0,
                __id_despad_quebrado, id_despad_quebrado, __id_despad_armazenagem, id_despad_armazenagem,
                __id_despad_ardido, id_despad_ardido, __id_despad_avariado, id_despad_avariado);

        // These three getters return the raw field, so each may be null, unlike the _manual
        // getters, which map null to false.
        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Boolean umidade_manual = entity.isUmidade_manual();
        int __umidade_manual = umidade_manual != null ? __ID_umidade_manual : 0;
        Boolean impureza_manual = entity.isImpureza_manual();
        int __impureza_manual = impureza_manual != null ? __ID_impureza_manual : 0;

        // The string and byte slots are unused here (ID 0, null value), and so are the trailing
        // float and double slots. The numeric slots carry data_modificacao and five flags as 1 or
        // 0. __deleted != 0 is tested before deleted because && stops there when deleted is null,
        // so the Boolean is never unboxed and no NullPointerException occurs. For example, deleted
        // null gives ID 0 and value 0, while deleted true gives __ID_deleted and 1.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_data_modificacao,
                entity.getData_modificacao(), __deleted, __deleted != 0 && deleted ? 1 : 0, __atualizou,
                __atualizou != 0 && atualizou ? 1 : 0, __inseriu, __inseriu != 0 && inseriu ? 1 : 0,
                __umidade_manual, __umidade_manual != 0 && umidade_manual ? 1 : 0, __impureza_manual,
                __impureza_manual != 0 && impureza_manual ? 1 : 0, 0, 0.0F, 0, 0.0);

        Boolean quebrado_manual = entity.isQuebrado_manual();
        int __quebrado_manual = quebrado_manual != null ? __ID_quebrado_manual : 0;
        Boolean armazenagem_manual = entity.isArmazenagem_manual();
        int __armazenagem_manual = armazenagem_manual != null ? __ID_armazenagem_manual : 0;
        Boolean ardido_manual = entity.isArdido_manual();
        int __ardido_manual = ardido_manual != null ? __ID_ardido_manual : 0;
        Boolean avariado_manual = entity.isAvariado_manual();
        int __avariado_manual = avariado_manual != null ? __ID_avariado_manual : 0;

        // Only this call passes the entity's idbox as the key, with PUT_FLAG_COMPLETE. An idbox of
        // 0 asks ObjectBox to assign a new ID, while a non-zero idbox stores the row under that
        // ID; either way the key used is returned.
        long __assignedPk = collect004000(cursor, entity.getIdbox(), PUT_FLAG_COMPLETE,
                __quebrado_manual, __quebrado_manual != 0 && quebrado_manual ? 1 : 0, __armazenagem_manual,
                __armazenagem_manual != 0 && armazenagem_manual ? 1 : 0, __ardido_manual, __ardido_manual != 0 && ardido_manual ? 1 : 0,
                __avariado_manual, __avariado_manual != 0 && avariado_manual ? 1 : 0);

        // Writing the key back means a second put of the same object updates its row instead of
        // adding another.
        entity.setIdbox(__assignedPk);
        return __assignedPk;
    }

    /**
     * ObjectBox calls createCursor with an open transaction and a native cursor handle to get a
     * SafxparxcolCursor bound to them.
     */
    static final class Factory implements CursorFactory<Safxparxcol> {
        @Override
        public Cursor<Safxparxcol> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SafxparxcolCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
