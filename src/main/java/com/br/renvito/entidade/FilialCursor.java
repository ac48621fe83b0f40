/*
 * Writes Filial objects into an ObjectBox store. The property ids are read once from Filial_ into
 * static fields. put streams an object's values to the native cursor in five collect calls: four
 * calls of four strings each, the first started with PUT_FLAG_FIRST. A final call marked
 * PUT_FLAG_COMPLETE carries the last three strings, the modification time and the five Boolean
 * flags, and returns the stored id. Factory builds this cursor for a transaction and is the
 * instance that Filial_ hands out as its cursor factory.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for Filial. ObjectBox entity classes are used as "tables", while the objects
 * represent a "row".
 */
public final class FilialCursor extends Cursor<Filial> {
    /**
     * Shared with Filial_, whose getter reads the idbox field directly; getId goes through it.
     */
    private final static Filial_.FilialIdGetter ID_GETTER = Filial_.__ID_GETTER;
    /**
     * Each cached id is the second number given to the matching Property in Filial_. For example,
     * pais is the eighth property (ordinal 7) but has id 25, which is why its local below is named
     * __id25.
     */
    private final static int __ID_data_modificacao = Filial_.data_modificacao.id;
    private final static int __ID_deleted = Filial_.deleted.id;
    private final static int __ID_atualizou = Filial_.atualizou.id;
    private final static int __ID_inseriu = Filial_.inseriu.id;
    private final static int __ID_id = Filial_.id.id;
    private final static int __ID_codigo = Filial_.codigo.id;
    private final static int __ID_pais = Filial_.pais.id;
    private final static int __ID_ativo = Filial_.ativo.id;
    private final static int __ID_nomfan = Filial_.nomfan.id;
    private final static int __ID_razsoc = Filial_.razsoc.id;
    private final static int __ID_telefone = Filial_.telefone.id;
    private final static int __ID_logradouro = Filial_.logradouro.id;
    private final static int __ID_bairro = Filial_.bairro.id;
    private final static int __ID_numero = Filial_.numero.id;
    private final static int __ID_cidade = Filial_.cidade.id;
    private final static int __ID_cep = Filial_.cep.id;
    private final static int __ID_uf = Filial_.uf.id;
    private final static int __ID_id_estado = Filial_.id_estado.id;
    private final static int __ID_email = Filial_.email.id;
    private final static int __ID_website = Filial_.website.id;
    private final static int __ID_id_empresa = Filial_.id_empresa.id;
    private final static int __ID_id_usuario = Filial_.id_usuario.id;
    private final static int __ID_oficial = Filial_.oficial.id;
    private final static int __ID_logo64 = Filial_.logo64.id;
    private final static int __ID_nomlog = Filial_.nomlog.id;

    /**
     * tx and cursor are the transaction and the native cursor handle; Filial_.__INSTANCE gives the
     * base class the entity's metadata.
     */
    public FilialCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Filial_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Filial entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Filial entity) {
        // A null string gets property id 0, which leaves that property out of the stored object; a
        // non-null value carries its real id.
        String id = entity.id;
        int __id5 = id != null ? __ID_id : 0;
        String codigo = entity.getCodigo();
        int __id7 = codigo != null ? __ID_codigo : 0;
        String pais = entity.getPais();
        int __id25 = pais != null ? __ID_pais : 0;
        String nomfan = entity.getNomfan();
        int __id9 = nomfan != null ? __ID_nomfan : 0;
        // PUT_FLAG_FIRST opens the multi-call put; this call and the middle ones pass key 0,
        // because only the completing call supplies entity.idbox.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id5, id, __id7, codigo, __id25, pais, __id9, nomfan);

        String razsoc = entity.getRazsoc();
        int __id10 = razsoc != null ? __ID_razsoc : 0;
        String telefone = entity.getTelefone();
        int __id11 = telefone != null ? __ID_telefone : 0;
        String logradouro = entity.getLogradouro();
        int __id12 = logradouro != null ? __ID_logradouro : 0;
        String bairro = entity.getBairro();
        int __id13 = bairro != null ? __ID_bairro : 0;
        collect400000(cursor, 0, 0,
                __id10, razsoc, __id11, telefone, __id12, logradouro, __id13, bairro);

        String numero = entity.getNumero();
        int __id14 = numero != null ? __ID_numero : 0;
        String cidade = entity.getCidade();
        int __id15 = cidade != null ? __ID_cidade : 0;
        String cep = entity.getCep();
        int __id16 = cep != null ? __ID_cep : 0;
        String uf = entity.getUf();
        int __id17 = uf != null ? __ID_uf : 0;
        collect400000(cursor, 0, 0,
                __id14, numero, __id15, cidade, __id16, cep, __id17, uf);

        String id_estado = entity.getId_estado();
        int __id18 = id_estado != null ? __ID_id_estado : 0;
        String email = entity.getEmail();
        int __id19 = email != null ? __ID_email : 0;
        String website = entity.getWebsite();
        int __id20 = website != null ? __ID_website : 0;
        String id_empresa = entity.getId_empresa();
        int __id21 = id_empresa != null ? __ID_id_empresa : 0;
        collect400000(cursor, 0, 0,
                __id18, id_estado, __id19, email, __id20, website, __id21, id_empresa);

        String id_usuario = entity.getId_usuario();
        int __id22 = id_usuario != null ? __ID_id_usuario : 0;
        String logo64 = entity.getLogo64();
        int __id26 = logo64 != null ? __ID_logo64 : 0;
        String nomlog = entity.getNomlog();
        int __id27 = nomlog != null ? __ID_nomlog : 0;
        // Boolean flags may be null; like the strings, they then get id 0 and are left out.
        Boolean deleted = entity.isDeleted();
        int __id3 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id4 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id6 = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id8 = ativo != null ? __ID_ativo : 0;
        Boolean oficial = entity.isOficial();
        int __id24 = oficial != null ? __ID_oficial : 0;
        // The final call completes the put and returns the id; an idbox of 0 asks the store to
        // assign a new one, and a non-zero idbox writes the object under that id. The byte array
        // slot and the spare float and double slots are passed as id 0. Booleans go into numeric
        // slots as 1 or 0. The id != 0 test comes first so that a null Boolean is never unboxed,
        // which would throw NullPointerException; for example, deleted == null gives id 0 and
        // value 0.
        long idbox = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __id22, id_usuario, __id26, logo64, __id27, nomlog, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __id3, __id3 != 0 && deleted ? 1 : 0,
                __id4, __id4 != 0 && atualizou ? 1 : 0, __id6, __id6 != 0 && inseriu ? 1 : 0,
                __id8, __id8 != 0 && ativo ? 1 : 0, __id24, __id24 != 0 && oficial ? 1 : 0, 0, 0,
                0, 0);
        // Writing the returned id back means that a later put of the same object updates it
        // instead of inserting a copy.
        entity.idbox = idbox;
        return idbox;
    }

    /**
     * Stateless factory; Filial_.__CURSOR_FACTORY holds its one instance.
     */
    static final class Factory implements CursorFactory<Filial> {
        @Override
        public Cursor<Filial> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FilialCursor(tx, cursor, boxStore);
        }
    }
}
