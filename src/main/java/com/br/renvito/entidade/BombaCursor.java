/*
 * Writes Bomba objects into an ObjectBox box. put gathers the seventeen non-key fields and sends
 * them in three collect calls that must run in order: the first opens the write, the middle adds
 * values, and the last completes it with the current key. Each nullable field whose value is null
 * is sent with property id 0, so the store leaves that property unset. The property ids are cached
 * from Bomba_, which creates these cursors through the nested Factory.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for Bomba.
 *
 */
public final class BombaCursor extends Cursor<Bomba> {
    /**
     * Same getter instance as Bomba_.__ID_GETTER, which reads the idbox field.
     */
    private final static Bomba_.BombaIdGetter ID_GETTER = Bomba_.__ID_GETTER;

    /**
     * Copied once from the Bomba_ properties when the class loads; put uses them on every write.
     */
    private final static int __ID_data_modificacao = Bomba_.data_modificacao.id;
    private final static int __ID_deleted = Bomba_.deleted.id;
    private final static int __ID_atualizou = Bomba_.atualizou.id;
    private final static int __ID_inseriu = Bomba_.inseriu.id;
    private final static int __ID_id = Bomba_.id.id;
    private final static int __ID_descricao = Bomba_.descricao.id;
    private final static int __ID_ativo = Bomba_.ativo.id;
    private final static int __ID_id_empresa = Bomba_.id_empresa.id;
    private final static int __ID_id_filial = Bomba_.id_filial.id;
    private final static int __ID_id_locest = Bomba_.id_locest.id;
    private final static int __ID_id_usuario = Bomba_.id_usuario.id;
    private final static int __ID_codigo = Bomba_.codigo.id;
    private final static int __ID_ultlei = Bomba_.ultlei.id;
    private final static int __ID_inilei = Bomba_.inilei.id;
    private final static int __ID_leiatu = Bomba_.leiatu.id;
    private final static int __ID_leifin = Bomba_.leifin.id;
    private final static int __ID_multiplo = Bomba_.multiplo.id;

    /**
     * Binds the cursor to Bomba_.__INSTANCE, the property model these ids come from.
     */
    public BombaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Bomba_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Bomba entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Bomba entity) {
        String id = entity.getId();
        // A null String gets id 0, and the store then ignores the value paired with it.
        int __id = id != null ? __ID_id : 0;

        String descricao = entity.getDescricao();
        int __id2 = descricao != null ? __ID_descricao : 0;

        String id_empresa = entity.getId_empresa();
        int __id3 = id_empresa != null ? __ID_id_empresa : 0;

        String id_filial = entity.getId_filial();
        int __id4 = id_filial != null ? __ID_id_filial : 0;

        // Opens the put with PUT_FLAG_FIRST and key 0 and sends four string fields.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, descricao, __id3, id_empresa, __id4, id_filial);

        String id_locest = entity.getId_locest();
        int __id5 = id_locest != null ? __ID_id_locest : 0;

        String id_usuario = entity.getId_usuario();
        int __id6 = id_usuario != null ? __ID_id_usuario : 0;

        String codigo = entity.getCodigo();
        int __id7 = codigo != null ? __ID_codigo : 0;

        Boolean deleted = entity.isDeleted();
        int __id8 = deleted != null ? __ID_deleted : 0;

        Boolean atualizou = entity.isAtualizou();
        int __id9 = atualizou != null ? __ID_atualizou : 0;

        Boolean inseriu = entity.isInseriu();
        int __id10 = inseriu != null ? __ID_inseriu : 0;

        Boolean ativo = entity.isAtivo();
        int __id11 = ativo != null ? __ID_ativo : 0;

        Double ultlei = entity.getUltlei();
        int __id12 = ultlei != null ? __ID_ultlei : 0;

        // Sends three more strings, then data_modificacao and multiplo, which are primitives and
        // always written with their real ids. Booleans go as 1 or 0 when non-null: ativo = false
        // sends (__ID_ativo, 0), while ativo = null sends (0, 0). ultlei is the first double.
        // Unused slots are passed as zeros.
        collect313311(cursor, 0, 0, __id5, id_locest, __id6, id_usuario, __id7, codigo, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __ID_multiplo, entity.getMultiplo(), __id8, __id8 != 0 ? deleted ? 1 : 0 : 0, __id9, __id9 != 0 ? atualizou ? 1 : 0 : 0, __id10, __id10 != 0 ? inseriu ? 1 : 0 : 0, __id11, __id11 != 0 ? ativo ? 1 : 0 : 0, 0, 0, __id12, __id12 != 0 ? ultlei.doubleValue() : 0);
        Double inilei = entity.getInilei();
        int __id13 = inilei != null ? __ID_inilei : 0;

        Double leiatu = entity.getLeiatu();
        int __id14 = leiatu != null ? __ID_leiatu : 0;

        Double leifin = entity.getLeifin();
        int __id15 = leifin != null ? __ID_leifin : 0;

        // Completes the put with PUT_FLAG_COMPLETE and the current idbox, sending the remaining
        // three doubles. For example, leifin = null sends (0, 0) and leaves leifin unset. Zero
        // long and int slots carry nothing.
        long id16 = collect002033(cursor, entity.idbox, PUT_FLAG_COMPLETE, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id13, __id13 != 0 ? inilei.doubleValue() : 0, __id14, __id14 != 0 ? leiatu.doubleValue() : 0, __id15, __id15 != 0 ? leifin.doubleValue() : 0);
        // Storing the returned id on the entity makes the next put of it an update, not a new
        // insert.
        entity.idbox = id16;
        return id16;
    }

    /**
     * Used by Bomba_ as its __CURSOR_FACTORY, so the store builds BombaCursor for each
     * transaction.
     */
    static final class Factory implements CursorFactory<Bomba> {
        @Override
        public Cursor<Bomba> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BombaCursor(tx, cursor, boxStore);
        }
    }


}
