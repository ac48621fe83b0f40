/*
 * Writes Filialusuario objects into an ObjectBox store. The property ids are read once from
 * Filialusuario_ into static fields. put sends the eight strings from id through login in two
 * collect calls of four, the first flagged PUT_FLAG_FIRST. A completing call then carries senha,
 * the modification time, the three Boolean flags and ativo; it returns the stored id, which put
 * writes back to the object. Factory is the instance that Filialusuario_ hands out for creating
 * this cursor.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for Filialusuario. ObjectBox entity classes are used as "tables", while the objects
 * represent a "row".
 */
public final class FilialusuarioCursor extends Cursor<Filialusuario> {
    /**
     * Shared getter from Filialusuario_ that returns idbox.
     */
    private final static Filialusuario_.FilialusuarioIdGetter ID_GETTER = Filialusuario_.__ID_GETTER;
    /**
     * Property ids cached from Filialusuario_. Here each id is one more than its ordinal; for
     * example, id_filial has ordinal 8 and id 9, matching the local __id9.
     */
    private final static int __ID_data_modificacao = Filialusuario_.data_modificacao.id;
    private final static int __ID_deleted = Filialusuario_.deleted.id;
    private final static int __ID_atualizou = Filialusuario_.atualizou.id;
    private final static int __ID_inseriu = Filialusuario_.inseriu.id;
    private final static int __ID_id = Filialusuario_.id.id;
    private final static int __ID_id_usuario = Filialusuario_.id_usuario.id;
    private final static int __ID_id_empresa = Filialusuario_.id_empresa.id;
    private final static int __ID_id_filial = Filialusuario_.id_filial.id;
    private final static int __ID_nome = Filialusuario_.nome.id;
    private final static int __ID_prinom = Filialusuario_.prinom.id;
    private final static int __ID_email = Filialusuario_.email.id;
    private final static int __ID_login = Filialusuario_.login.id;
    private final static int __ID_senha = Filialusuario_.senha.id;
    private final static int __ID_ativo = Filialusuario_.ativo.id;

    public FilialusuarioCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Filialusuario_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Filialusuario entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Filialusuario entity) {
        // A null string gets id 0, which leaves that property out of the stored object.
        String id = entity.id;
        int __id5 = id != null ? __ID_id : 0;
        String id_usuario = entity.getId_usuario();
        int __id7 = id_usuario != null ? __ID_id_usuario : 0;
        String id_empresa = entity.getId_empresa();
        int __id8 = id_empresa != null ? __ID_id_empresa : 0;
        String id_filial = entity.getId_filial();
        int __id9 = id_filial != null ? __ID_id_filial : 0;
        // The opening and middle calls pass key 0; only the completing call supplies entity.idbox.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id5, id, __id7, id_usuario, __id8, id_empresa, __id9, id_filial);

        String nome = entity.getNome();
        int __id10 = nome != null ? __ID_nome : 0;
        String prinom = entity.getPrinom();
        int __id11 = prinom != null ? __ID_prinom : 0;
        String email = entity.getEmail();
        int __id12 = email != null ? __ID_email : 0;
        String login = entity.getLogin();
        int __id13 = login != null ? __ID_login : 0;
        collect400000(cursor, 0, 0,
                __id10, nome, __id11, prinom, __id12, email, __id13, login);

        String senha = entity.getSenha();
        int __id14 = senha != null ? __ID_senha : 0;
        // A null Boolean likewise gets id 0 and is left out.
        Boolean deleted = entity.isDeleted();
        int __id3 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id4 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id6 = inseriu != null ? __ID_inseriu : 0;
        // The slots this entity does not need are passed as id 0: two string slots, the byte array
        // slot and the spare int, float and double slots. data_modificacao and the flags fill
        // numeric slots, with each flag written as 1 or 0. The id check comes first so that a null
        // flag is never unboxed. ativo is a primitive boolean, so it always gets its real id. An
        // idbox of 0 asks the store for a new id.
        long idbox = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __id14, senha, 0, null, 0, null,
                0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __id3, __id3 != 0 && deleted ? 1 : 0,
                __id4, __id4 != 0 && atualizou ? 1 : 0, __id6, __id6 != 0 && inseriu ? 1 : 0,
                __ID_ativo, entity.isAtivo() ? 1 : 0, 0, 0, 0, 0,
                0, 0);
        // Written back so that a later put updates this object instead of inserting another.
        entity.idbox = idbox;
        return idbox;
    }

    /**
     * Stateless; Filialusuario_.__CURSOR_FACTORY holds its instance.
     */
    static final class Factory implements CursorFactory<Filialusuario> {
        @Override
        public Cursor<Filialusuario> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FilialusuarioCursor(tx, cursor, boxStore);
        }
    }
}
