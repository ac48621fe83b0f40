/*
 * Writes Estoque objects into the ObjectBox store inside a transaction. Factory builds the cursor
 * that Estoque_ hands to ObjectBox, and the static fields copy the property ids declared in
 * Estoque_. put splits one entity over four native collect calls, the first flagged PUT_FLAG_FIRST
 * and the last PUT_FLAG_COMPLETE, then stores the returned id back in idbox.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class EstoqueCursor extends Cursor<Estoque> {
    /**
     * ObjectBox calls this, through Estoque_.__CURSOR_FACTORY, to open a cursor inside a
     * transaction.
     */
    static final class Factory implements CursorFactory<Estoque> {
        @Override
        public Cursor<Estoque> createCursor(Transaction tx, long cursor, BoxStore boxStoreDoNotCallMe) {
            return new EstoqueCursor(tx, cursor, boxStoreDoNotCallMe);
        }
    }

    /**
     * Reads idbox directly; it is the same getter instance that Estoque_ exposes.
     */
    private static final Estoque_.EstoqueIdGetter ID_GETTER = Estoque_.__ID_GETTER;

    /**
     * Cached once at class load, so put does not go back to Estoque_ on every write.
     */
    private static final int __ID_data_modificacao = Estoque_.data_modificacao.id;
    private static final int __ID_deleted = Estoque_.deleted.id;
    private static final int __ID_atualizou = Estoque_.atualizou.id;
    private static final int __ID_inseriu = Estoque_.inseriu.id;
    private static final int __ID_id = Estoque_.id.id;
    private static final int __ID_ativo = Estoque_.ativo.id;
    private static final int __ID_id_empresa = Estoque_.id_empresa.id;
    private static final int __ID_id_filial = Estoque_.id_filial.id;
    private static final int __ID_id_locest = Estoque_.id_locest.id;
    private static final int __ID_id_usuario = Estoque_.id_usuario.id;
    private static final int __ID_id_produto = Estoque_.id_produto.id;
    private static final int __ID_saldo = Estoque_.saldo.id;
    private static final int __ID_cusmed = Estoque_.cusmed.id;
    private static final int __ID_ultcus = Estoque_.ultcus.id;
    private static final int __ID_custo = Estoque_.custo.id;
    private static final int __ID_capacidade = Estoque_.capacidade.id;
    private static final int __ID_estmin = Estoque_.estmin.id;


    public EstoqueCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Estoque_.__INSTANCE, boxStore);
    }

    /**
     * With assignable ids, ObjectBox takes a non-zero idbox as given and treats 0 as a new object.
     */
    @Override
    public final long getId(Estoque entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Each nullable field is passed with property id 0 when it is null, which makes the native
     * side skip that slot. A null saldo therefore leaves the property absent instead of storing 0.
     * Pairs written as 0, null or 0, 0 only pad the fixed argument lists of the collect methods.
     */
    @Override
    public final long put(Estoque entity) {
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_filial = entity.getId_filial();
        int __id_filial = id_filial != null ? __ID_id_filial : 0;
        String id_locest = entity.getId_locest();
        int __id_locest = id_locest != null ? __ID_id_locest : 0;
        // Opens the put with the four leading strings; no entity id is passed yet.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id,
                __id_empresa, id_empresa,
                __id_filial, id_filial,
                __id_locest, id_locest
                );

        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String id_produto = entity.getId_produto();
        int __id_produto = id_produto != null ? __ID_id_produto : 0;

        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;

        Double saldo = entity.getSaldo();
        int __saldo = saldo != null ? __ID_saldo : 0;

        // Booleans travel as 1 or 0. Checking __deleted != 0 before reading deleted short-circuits
        // the unboxing, so deleted = null sends (0, 0), while true sends (__ID_deleted, 1).
        // data_modificacao and ativo are primitives and are always sent.
        collect313311(cursor, 0, 0,
                __id_usuario, id_usuario,
                __id_produto, id_produto,
                0, null,
                0, null,
                __ID_data_modificacao, entity.getData_modificacao(),
                __deleted, __deleted != 0 && deleted ? 1 : 0,
                __atualizou, __atualizou != 0 && atualizou ? 1 : 0,
                __inseriu, __inseriu != 0 && inseriu ? 1 : 0,
                __ID_ativo, entity.isAtivo() ? 1 : 0,
                0, 0,
                0, 0,
                __saldo, __saldo != 0 ? saldo : 0
                );
        // This middle call carries only the three cost doubles, and it neither starts nor finishes
        // the put.
        Double cusmed = entity.getCusmed();
        int __cusmed = cusmed != null ? __ID_cusmed : 0;
        Double ultcus = entity.getUltcus();
        int __ultcus = ultcus != null ? __ID_ultcus : 0;
        Double custo = entity.getCusto();
        int __custo = custo != null ? __ID_custo : 0;
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __cusmed, __cusmed != 0 ? cusmed : 0,
                __ultcus, __ultcus != 0 ? ultcus : 0,
                __custo, __custo != 0 ? custo : 0
                );
        Double capacidade = entity.getCapacidade();
        int __capacidade = capacidade != null ? __ID_capacidade : 0;
        Double estmin = entity.getEstmin();
        int __estmin = estmin != null ? __ID_estmin : 0;
        // Only this closing call receives idbox and PUT_FLAG_COMPLETE, and it returns the id the
        // store kept.
        long __id2 = collect002033(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __capacidade, __capacidade != 0 ? capacidade : 0,
                __estmin, __estmin != 0 ? estmin : 0,
                0, 0);

        // Storing the id back makes a later put of the same object update that record instead of
        // adding another.
        entity.idbox = __id2;
        return __id2;
    }



}
