/*
 * Writes an Empresa object into ObjectBox's native store through a cursor bound to one
 * transaction. The put method reads every property from the entity and sends it in a fixed series
 * of native collect calls. The first call is flagged as the start of a put and the last as its
 * end. The property ids it sends come from the Empresa_ metadata, and the store id it gets back is
 * written into the entity's idbox. The nested Factory is how Empresa_ hands ObjectBox a way to
 * build these cursors for each transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class EmpresaCursor extends Cursor<Empresa> {
    /**
     * Reads idbox from an entity; getId uses it so the base Cursor can learn an object's store id
     * without knowing Empresa's fields.
     */
    private static final Empresa_.EmpresaIdGetter ID_GETTER = Empresa_.__ID_GETTER;

    /**
     * Property ids copied once from the Empresa_ metadata, which must be initialized first; put
     * sends these numbers, not names, to the native layer.
     */
    private final static int __ID_data_modificacao = Empresa_.data_modificacao.id;
    private final static int __ID_deleted = Empresa_.deleted.id;
    private final static int __ID_atualizou = Empresa_.atualizou.id;
    private final static int __ID_inseriu = Empresa_.inseriu.id;
    private final static int __ID_id = Empresa_.id.id;
    private final static int __ID_key = Empresa_.key.id;
    private final static int __ID_codigo = Empresa_.codigo.id;
    private final static int __ID_razsoc = Empresa_.razsoc.id;
    private final static int __ID_nomfan = Empresa_.nomfan.id;
    private final static int __ID_telefone = Empresa_.telefone.id;
    private final static int __ID_logradouro = Empresa_.logradouro.id;
    private final static int __ID_bairro = Empresa_.bairro.id;
    private final static int __ID_numero = Empresa_.numero.id;
    private final static int __ID_cidade = Empresa_.cidade.id;
    private final static int __ID_cep = Empresa_.cep.id;
    private final static int __ID_uf = Empresa_.uf.id;
    private final static int __ID_id_estado = Empresa_.id_estado.id;
    private final static int __ID_email = Empresa_.email.id;
    private final static int __ID_website = Empresa_.website.id;
    private final static int __ID_ativo = Empresa_.ativo.id;
    private final static int __ID_id_usuario = Empresa_.id_usuario.id;
    private final static int __ID_pais = Empresa_.pais.id;

    public EmpresaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Empresa_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Empresa entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Empresa entity) {
        // A null value gets property id 0, which tells the native side that the slot has nothing
        // to write; for example, a null key makes __id2 0, and the key is skipped.
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String key = entity.getKey();
        int __id2 = key != null ? __ID_key : 0;
        String codigo = entity.getCodigo();
        int __id3 = codigo != null ? __ID_codigo : 0;
        String razsoc = entity.getRazsoc();
        int __id4 = razsoc != null ? __ID_razsoc : 0;

        // PUT_FLAG_FIRST opens the put; the three calls after it pass flag 0 and only add fields,
        // so moving this flag to a later call would break the put sequence.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id2, key, __id3, codigo, __id4, razsoc);

        String nomfan = entity.getNomfan();
        int __id5 = nomfan != null ? __ID_nomfan : 0;
        String telefone = entity.getTelefone();
        int __id6 = telefone != null ? __ID_telefone : 0;
        String logradouro = entity.getLogradouro();
        int __id7 = logradouro != null ? __ID_logradouro : 0;
        String bairro = entity.getBairro();
        int __id8 = bairro != null ? __ID_bairro : 0;

        collect400000(cursor, 0, 0,
                __id5, nomfan, __id6, telefone, __id7, logradouro, __id8, bairro);

        String numero = entity.getNumero();
        int __id9 = numero != null ? __ID_numero : 0;
        String cidade = entity.getCidade();
        int __id10 = cidade != null ? __ID_cidade : 0;
        String cep = entity.getCep();
        int __id11 = cep != null ? __ID_cep : 0;
        String uf = entity.getUf();
        int __id12 = uf != null ? __ID_uf : 0;

        collect400000(cursor, 0, 0,
                __id9, numero, __id10, cidade, __id11, cep, __id12, uf);

        String id_estado = entity.getId_estado();
        int __id13 = id_estado != null ? __ID_id_estado : 0;
        String email = entity.getEmail();
        int __id14 = email != null ? __ID_email : 0;
        String website = entity.getWebsite();
        int __id15 = website != null ? __ID_website : 0;
        String id_usuario = entity.getId_usuario();
        int __id16 = id_usuario != null ? __ID_id_usuario : 0;

        collect400000(cursor, 0, 0,
                __id13, id_estado, __id14, email, __id15, website, __id16, id_usuario);

        String pais = entity.getPais();
        int __id17 = pais != null ? __ID_pais : 0;
        // Booleans are boxed and may be null, so each gets its own id test like the strings.
        Boolean deleted = entity.getDeleted();
        int __id18 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int __id19 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        int __id20 = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.getAtivo();
        int __id21 = ativo != null ? __ID_ativo : 0;

        // Final call with PUT_FLAG_COMPLETE: it sends pais, data_modificacao and the four flags,
        // and padding pairs of id 0 fill the slots this entity does not use. Each flag is sent as
        // 1 or 0. The `__id != 0 &&` test runs before the unboxing, so a null Boolean gives 0
        // without a NullPointerException. An idbox of 0 asks the store for a new id. Any other
        // idbox value targets that existing row.
        long __idbox = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __id17, pais, 0, null, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(),
                __id18, __id18 != 0 && deleted ? 1 : 0,
                __id19, __id19 != 0 && atualizou ? 1 : 0,
                __id20, __id20 != 0 && inseriu ? 1 : 0,
                __id21, __id21 != 0 && ativo ? 1 : 0,
                0, 0, 0, 0, 0, 0);
        // Writes the assigned id back, so a later put of the same object updates that row instead
        // of inserting a new one.
        entity.idbox = __idbox;
        return __idbox;
    }

    /**
     * Stateless factory held by Empresa_.__CURSOR_FACTORY; ObjectBox calls it with the transaction
     * and native cursor handle to get a typed cursor.
     */
    static final class Factory implements CursorFactory<Empresa> {
        @Override
        public Cursor<Empresa> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EmpresaCursor(tx, cursor, boxStore);
        }
    }
}
