/*
 * Writes Funcionario objects into ObjectBox by passing their values through the cursor's collect
 * calls and taking back the assigned key. Property ids are copied from Funcionario_ into static
 * ints once. put sends strings in two batches of four, then the numeric and Boolean values in a
 * closing call. Funcionario_ exposes Factory so ObjectBox can open this cursor inside a
 * transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor do ObjectBox para a entidade Funcionario: sabe como salvar um objeto Funcionario no banco de dados e
 * cuida das atribuições de IDs.
 */
public final class FuncionarioCursor extends Cursor<Funcionario> {

    /**
     * Shares the getter instance from Funcionario_, so getId reads the same idbox field as the
     * entity metadata.
     */
    private final static Funcionario_.FuncionarioIdGetter ID_GETTER = Funcionario_.__ID_GETTER;

    /**
     * These cached values are model property ids, not ordinals. They decide which stored property
     * each value is written to, so they change only when Funcionario_ changes.
     */
    private final static int __ID_data_modificacao = Funcionario_.data_modificacao.id;

    private final static int __ID_deleted = Funcionario_.deleted.id;
    private final static int __ID_atualizou = Funcionario_.atualizou.id;
    private final static int __ID_inseriu = Funcionario_.inseriu.id;
    private final static int __ID_id = Funcionario_.id.id;
    private final static int __ID_key = Funcionario_.key.id;
    private final static int __ID_nome = Funcionario_.nome.id;
    private final static int __ID_codigo = Funcionario_.codigo.id;
    private final static int __ID_ativo = Funcionario_.ativo.id;

    private final static int __ID_id_empresa = Funcionario_.id_empresa.id;
    private final static int __ID_id_filial = Funcionario_.id_filial.id;
    private final static int __ID_id_usuario = Funcionario_.id_usuario.id;

    private final static int __ID_valor = Funcionario_.valor.id;

    private final static int __ID_funcao = Funcionario_.funcao.id;


    public FuncionarioCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Funcionario_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Funcionario entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Funcionario entity) {
        String id = entity.getId();
        // A property id of 0 tells collect to skip that slot, so a null string is left unwritten
        // instead of stored.
        int __id = id != null ? __ID_id : 0;
        String key = entity.getKey();
        int __key = key != null ? __ID_key : 0;
        String nome = entity.getNome();
        int __nome = nome != null ? __ID_nome : 0;

        String codigo = entity.getCodigo();
        int __codigo = codigo != null ? __ID_codigo : 0;

        // PUT_FLAG_FIRST opens a multi-call write, and key 0 is passed here because only the final
        // call carries the object's key. The following collect calls must come in this order to
        // finish the same object.
        collect400000(this.cursor, 0L, PUT_FLAG_FIRST, __id, id, __key, key, __nome, nome, __codigo, codigo);

        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_filial = entity.getId_filial();
        int __id_filial = id_filial != null ? __ID_id_filial : 0;
        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String funcao= entity.getFuncao();
        int __funcao = funcao != null ? __ID_funcao : 0;

        // Flag 0 marks a middle batch; funcao goes here because the first batch already used all
        // four string slots.
        collect400000(this.cursor, 0L, 0, __id_empresa, id_empresa, __id_filial, id_filial, __id_usuario, id_usuario,__funcao,funcao);

        // A null Boolean gets property id 0. The short-circuit on __deleted != 0 then stops
        // _deleted from being unboxed, which would fail on null.
        Boolean _deleted = entity.isDeleted();
        int __deleted = _deleted != null ? __ID_deleted : 0;

        Boolean _atualizou = entity.isAtualizou();
        int __atualizou = _atualizou != null ? __ID_atualizou : 0;

        Boolean _inseriu = entity.isInseriu();
        int __inseriu = _inseriu != null ? __ID_inseriu : 0;

        Boolean _ativo = entity.isAtivo();
        int __ativo = _ativo != null ? __ID_ativo : 0;

        Double valor = entity.getValor();
        int __valor = valor != null ? __ID_valor : 0;

        // The closing call passes no strings or bytes. Its long slots take data_modificacao,
        // deleted and atualizou, its int slots take inseriu and ativo plus one unused slot, the
        // float slot is empty, and valor goes in as the double. Booleans go in as 1 or 0.
        // PUT_FLAG_COMPLETE ends the write. With idbox 0, ObjectBox assigns and returns a new key;
        // otherwise the stored object with that key is overwritten.
        long idbox = collect313311(this.cursor, entity.getIdbox(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,0,null,
                __ID_data_modificacao, entity.getData_modificacao(), __deleted, (__deleted != 0 && _deleted) ? 1 : 0,
                __atualizou, (__atualizou != 0 && _atualizou) ? 1 : 0, __inseriu, (__inseriu != 0 && _inseriu) ? 1 : 0, __ativo, (__ativo != 0 && _ativo) ? 1 : 0,
                0, 0, 0, 0, __valor, __valor != 0 ? valor : 0);
        // Writing the key back means a later put of the same object updates that stored entry
        // instead of adding another.
        entity.setIdbox(idbox);

        return idbox;
    }

    /**
     * Exposed as Funcionario_.__CURSOR_FACTORY; ObjectBox calls createCursor with the transaction
     * and native cursor handle it has opened.
     */
    static final class Factory implements CursorFactory<Funcionario> {
        @Override
        public Cursor<Funcionario> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FuncionarioCursor(tx, cursor, boxStore);
        }
    }
}
