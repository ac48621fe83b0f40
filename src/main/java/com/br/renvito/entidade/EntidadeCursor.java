/*
 * Writes Entidade objects into an ObjectBox store and reads their ids, and supplies the factory
 * the store uses to create this cursor. put reads each getter, maps a null value to property id 0,
 * and sends the values in seven native calls. The first call is flagged PUT_FLAG_FIRST. The last
 * is flagged PUT_FLAG_COMPLETE, carries the object key and returns the assigned id. Property ids
 * come from the Entidade_ metadata, so the two files must agree on every property.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB "Entidade".
 */
public final class EntidadeCursor extends Cursor<Entidade> {

    /**
     * Shared stateless getter from the metadata class; getId delegates to it so the id field is
     * read in one place.
     */
    private static final Entidade_.EntidadeIdGetter ID_GETTER = Entidade_.__ID_GETTER;

    /**
     * Property ids are copied once into static int constants that put passes to the native calls;
     * each equals the second number given to the matching Entidade_ property, for example 2 for
     * data_modificacao.
     */
    private final static int __ID_data_modificacao = Entidade_.data_modificacao.id;
    private final static int __ID_deleted = Entidade_.deleted.id;
    private final static int __ID_atualizou = Entidade_.atualizou.id;
    private final static int __ID_inseriu = Entidade_.inseriu.id;
    private final static int __ID_id = Entidade_.id.id;
    private final static int __ID_codigo = Entidade_.codigo.id;
    private final static int __ID_razsoc = Entidade_.razsoc.id;
    private final static int __ID_nomfan = Entidade_.nomfan.id;
    private final static int __ID_cnpj = Entidade_.cnpj.id;
    private final static int __ID_cpf = Entidade_.cpf.id;
    private final static int __ID_ie = Entidade_.ie.id;
    private final static int __ID_endereco = Entidade_.endereco.id;
    private final static int __ID_complemento = Entidade_.complemento.id;
    private final static int __ID_numero = Entidade_.numero.id;
    private final static int __ID_bairro = Entidade_.bairro.id;
    private final static int __ID_cidade = Entidade_.cidade.id;
    private final static int __ID_uf = Entidade_.uf.id;
    private final static int __ID_telefone = Entidade_.telefone.id;
    private final static int __ID_pais = Entidade_.pais.id;
    private final static int __ID_tipo = Entidade_.tipo.id;
    private final static int __ID_email = Entidade_.email.id;
    private final static int __ID_website = Entidade_.website.id;
    private final static int __ID_cep = Entidade_.cep.id;
    private final static int __ID_observacao = Entidade_.observacao.id;
    private final static int __ID_ativo = Entidade_.ativo.id;
    private final static int __ID_cliente = Entidade_.cliente.id;
    private final static int __ID_fornecedor = Entidade_.fornecedor.id;
    private final static int __ID_tercol = Entidade_.tercol.id;
    private final static int __ID_terceiro = Entidade_.terceiro.id;
    private final static int __ID_algodoeira = Entidade_.algodoeira.id;
    private final static int __ID_agronomo = Entidade_.agronomo.id;
    private final static int __ID_motorista = Entidade_.motorista.id;
    private final static int __ID_id_referencia = Entidade_.id_referencia.id;
    private final static int __ID_id_empresa = Entidade_.id_empresa.id;
    private final static int __ID_id_usuario = Entidade_.id_usuario.id;

    /**
     * Called by Factory.createCursor with the transaction and native cursor handle; the metadata
     * instance passed to super ties this cursor to the Entidade schema.
     */
    public EntidadeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Entidade_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Entidade entity) {
        // Returns the object's idbox field, which put overwrites with the id the store assigns.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Entidade entity) {
        // A null string gets property id 0, so its slot is skipped and that property is not
        // written; for example, with razsoc set and nomfan null, the first batch sends razsoc's id
        // with its text and 0 with null for nomfan.
        String id = entity.getId();
        int __id5  = id != null ? __ID_id : 0;
        String codigo = entity.getCodigo();
        int __id6  = codigo != null ? __ID_codigo : 0;
        String razsoc = entity.getRazsoc();
        int __id7  = razsoc != null ? __ID_razsoc : 0;
        String nomfan = entity.getNomfan();
        int __id8  = nomfan != null ? __ID_nomfan : 0;
        // PUT_FLAG_FIRST opens the write for this object and later calls add properties to it, so
        // this call must stay first; the key argument stays 0 until the final call.
        collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST,
                __id5, id, __id6, codigo, __id7, razsoc, __id8, nomfan);
        String cnpj = entity.getCnpj();
        int __id9  = cnpj != null ? __ID_cnpj : 0;
        String cpf = entity.getCpf();
        int __id10  = cpf != null ? __ID_cpf : 0;
        String ie = entity.getIe();
        int __id11  = ie != null ? __ID_ie : 0;
        String endereco = entity.getEndereco();
        int __id12  = endereco != null ? __ID_endereco : 0;
        // Middle batches pass no flags; each adds four more strings to the same object.
        collect400000(cursor, 0, 0,
                __id9, cnpj, __id10, cpf, __id11, ie, __id12, endereco);
        String complemento = entity.getComplemento();
        int __id13  = complemento != null ? __ID_complemento : 0;
        String numero = entity.getNumero();
        int __id14  = numero != null ? __ID_numero : 0;
        String bairro = entity.getBairro();
        int __id15  = bairro != null ? __ID_bairro : 0;
        String cidade = entity.getCidade();
        int __id16  = cidade != null ? __ID_cidade : 0;
        collect400000(cursor, 0, 0,
                __id13, complemento, __id14, numero, __id15, bairro, __id16, cidade);
        String uf = entity.getUf();
        int __id17  = uf != null ? __ID_uf : 0;
        String telefone = entity.getTelefone();
        int __id18  = telefone != null ? __ID_telefone : 0;
        String pais = entity.getPais();
        int __id19  = pais != null ? __ID_pais : 0;
        String tipo = entity.getTipo();
        int __id20  = tipo != null ? __ID_tipo : 0;
        collect400000(cursor, 0, 0,
                __id17, uf, __id18, telefone, __id19, pais, __id20, tipo);
        String email = entity.getEmail();
        int __id21  = email != null ? __ID_email : 0;
        String website = entity.getWebsite();
        int __id22  = website != null ? __ID_website : 0;
        String cep = entity.getCep();
        int __id23  = cep != null ? __ID_cep : 0;
        String observacao = entity.getObservacao();
        int __id24  = observacao != null ? __ID_observacao : 0;
        collect400000(cursor, 0, 0,
                __id21, email, __id22, website, __id23, cep, __id24, observacao);
        String id_referencia = entity.getId_referencia();
        int __id36  = id_referencia != null ? __ID_id_referencia : 0;
        String id_empresa = entity.getId_empresa();
        int __id32  = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id33  = id_usuario != null ? __ID_id_usuario : 0;
        // Boolean wrappers can also be null; their ids are chosen the same way before the numeric
        // batch below.
        Boolean deleted = entity.isDeleted();
        int __id3  = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id4  = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id5b  = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id26  = ativo != null ? __ID_ativo : 0;
        Boolean cliente = entity.isCliente();
        int __id27  = cliente != null ? __ID_cliente : 0;
        // Sends three strings and one unused byte-array slot, then numeric pairs with booleans as
        // 1 or 0. The id check runs before the Boolean is unboxed, so a null flag yields 0 instead
        // of a NullPointerException. data_modificacao is always sent with its real id because it
        // is a long and cannot be null. The trailing zero pairs are unused slots.
        collect313311(cursor, 0, 0,
                __id36, id_referencia, __id32, id_empresa, __id33, id_usuario, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(),
                __id3, __id3 != 0 && deleted ? 1 : 0,
                __id4, __id4 != 0 && atualizou ? 1 : 0,
                __id5b, __id5b != 0 && inseriu ? 1 : 0,
                __id26, __id26 != 0 && ativo ? 1 : 0,
                __id27, __id27 != 0 && cliente ? 1 : 0,
                0, 0, 0, 0);
        Boolean fornecedor = entity.isFornecedor();
        int __id28  = fornecedor != null ? __ID_fornecedor : 0;
        Boolean tercol = entity.isTercol();
        int __id29  = tercol != null ? __ID_tercol : 0;
        Boolean terceiro = entity.isTerceiro();
        int __id30  = terceiro != null ? __ID_terceiro : 0;
        Boolean algodoeira = entity.isAlgodoeira();
        int __id31  = algodoeira != null ? __ID_algodoeira : 0;
        Boolean agronomo = entity.isAgronomo();
        int __id34  = agronomo != null ? __ID_agronomo : 0;
        Boolean motorista = entity.isMotorista();
        int __id35  = motorista != null ? __ID_motorista : 0;
        // Final batch passes the current idbox as key and PUT_FLAG_COMPLETE to write the object;
        // with idbox 0 the store hands out a new id, otherwise the object stored under that id is
        // replaced.
        long __assignedId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __id28, __id28 != 0 && fornecedor ? 1 : 0,
                __id29, __id29 != 0 && tercol ? 1 : 0,
                __id30, __id30 != 0 && terceiro ? 1 : 0,
                __id31, __id31 != 0 && algodoeira ? 1 : 0,
                __id34, __id34 != 0 && agronomo ? 1 : 0,
                __id35, __id35 != 0 && motorista ? 1 : 0,
                0, 0, 0, 0);
        // Writes the id back into the object, so a later put of the same object updates it instead
        // of inserting a copy.
        entity.idbox = __assignedId;
        return __assignedId;
    }

    /**
     * Returned by Entidade_.getCursorFactory so the store can build a cursor for each transaction
     * that touches Entidade.
     */
    static final class Factory implements CursorFactory<Entidade> {
        @Override
        public Cursor<Entidade> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EntidadeCursor(tx, cursor, boxStore);
        }
    }
}
