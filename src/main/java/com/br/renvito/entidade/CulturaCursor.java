/*
 * Writes Cultura objects into the ObjectBox store. The nested factory builds a cursor around a
 * transaction's native cursor handle. put() reads every persisted field through the entity's
 * getters and streams the values to the native cursor in a chain of collect calls. Property ids
 * are copied from the Cultura_ metadata at class load, so both classes must agree on each field's
 * id. The chain starts with PUT_FLAG_FIRST and ends with PUT_FLAG_COMPLETE, and only the final
 * call carries the object key and returns the id the store kept, which put() writes back to
 * entity.idbox.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CulturaCursor extends Cursor<Cultura> {
    /**
     * Handed out through Cultura_.__CURSOR_FACTORY so the store can wrap the native cursor handle
     * of a transaction in a typed cursor.
     */
    static final class Factory implements CursorFactory<Cultura> {
        public Cursor<Cultura> createCursor(Transaction tx, long cursor, BoxStore boxStore){
            return new CulturaCursor(tx, cursor, boxStore);
        }
    }
    
    private static final Cultura_.CulturaIdGetter ID_GETTER = Cultura_.__ID_GETTER;
    
    /**
     * Each id is read once from the matching Property; for example __ID_codigo is 7, the third
     * constructor argument of Cultura_.codigo.
     */
    private static final int __ID_id = Cultura_.id.id;
    private static final int __ID_codigo = Cultura_.codigo.id;
    private static final int __ID_tipo = Cultura_.tipo.id;
    private static final int __ID_descricao = Cultura_.descricao.id;
    private static final int __ID_nompon = Cultura_.nompon.id;
    private static final int __ID_nompla = Cultura_.nompla.id;
    private static final int __ID_nomest = Cultura_.nomest.id;
    private static final int __ID_nomsubest = Cultura_.nomsubest.id;
    private static final int __ID_id_empresa = Cultura_.id_empresa.id;
    private static final int __ID_id_usuario = Cultura_.id_usuario.id;
    private static final int __ID_ativo = Cultura_.ativo.id;
    private static final int __ID_img = Cultura_.img.id;
    private static final int __ID_tipexi = Cultura_.tipexi.id;
    private static final int __ID_id_antigo = Cultura_.id_antigo.id;
    private static final int __ID_data_modificacao = Cultura_.data_modificacao.id;
    private static final int __ID_deleted = Cultura_.deleted.id;
    private static final int __ID_atualizou = Cultura_.atualizou.id;
    private static final int __ID_inseriu = Cultura_.inseriu.id;
    private static final int __ID_tippad = Cultura_.tippad.id;
    private static final int __ID_id_cultura_padrao = Cultura_.id_cultura_padrao.id;
    private static final int __ID_exipanbat = Cultura_.exipanbat.id;
    private static final int __ID_eximet = Cultura_.eximet.id;
    private static final int __ID_exipla = Cultura_.exipla.id;

    public CulturaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Cultura_.__INSTANCE, boxStore);
    }

    /**
     * Reads idbox through the shared getter; in ObjectBox an id of 0 means the object has not been
     * stored yet.
     */
    @Override
    public long getId(Cultura entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * A null field is sent with property id 0, which makes the native side skip that slot, so the
     * property is left unset rather than written.
     */
    @Override
    public long put(Cultura entity) {
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String codigo = entity.getCodigo();
        int __id2 = codigo != null ? __ID_codigo : 0;
        String tipo = entity.getTipo();
        int __id3 = tipo != null ? __ID_tipo : 0;
        String descricao = entity.getDescricao();
        int __id4 = descricao != null ? __ID_descricao : 0;
    
        // Opens the multi-call put with up to four strings; the key is 0 here because only the
        // completing call uses the object key.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id2, codigo, __id3,tipo,__id4,descricao);
        String nompon = entity.getNompon();
        int __id5 = nompon != null ? __ID_nompon : 0;
        String nompla = entity.getNompla();
        int __id6 = nompla != null ? __ID_nompla : 0;
        String nomest = entity.getNomest();
        int __id7 = nomest != null ? __ID_nomest : 0;
        String nomsubest = entity.getNomsubest();
        int __id8 = nomsubest != null ? __ID_nomsubest : 0;
        String id_empresa = entity.getId_empresa();
        int __id9 = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id10 = id_usuario != null ? __ID_id_usuario : 0;
        String img = entity.getImg();
        int __id11 = img != null ? __ID_img : 0;
        String tipexi = entity.getTipexi();
        int __id12 = tipexi != null ? __ID_tipexi : 0;
        String id_antigo = entity.getId_antigo();
        int __id13 = id_antigo != null ? __ID_id_antigo : 0;

        // Middle calls pass flag 0 and add four strings each, so these two calls cover nompon
        // through tipexi.
        collect400000(cursor, 0, 0,
                __id5, nompon, __id6, nompla, __id7,nomest,__id8,nomsubest);
        collect400000(cursor, 0, 0,
                __id9,id_empresa,__id10,id_usuario,__id11,img,__id12,tipexi);

        String tippad = entity.getTippad();
        int __id14 = tippad != null ? __ID_tippad : 0;
        String id_cultura_padrao = entity.getId_cultura_padrao();
        int __id15 = id_cultura_padrao != null ? __ID_id_cultura_padrao : 0;
        // The three Boolean fields are nullable: a null value gets property id 0 and is skipped.
        Boolean deleted = entity.getDeleted();
        int __deleted_nonNull = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int __atualizou_nonNull = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        // Despite its name, this holds the property id for inseriu, or 0 when inseriu is null.
        int __atualizou_nullInseriu = inseriu != null ? __ID_inseriu : 0;

        // The slots are three strings, one unused byte-array slot, three longs (data_modificacao,
        // deleted, atualizou), three ints (inseriu, ativo, exipanbat), then unused float and
        // double slots. Each Boolean is tested against its id before unboxing, so a null never
        // throws NullPointerException; for example, deleted == null gives id 0 and value 0.
        collect313311(cursor, 0, 0,
                __id13,id_antigo,__id14,tippad,__id15,id_cultura_padrao,0,null,
                __ID_data_modificacao,entity.getData_modificacao(),__deleted_nonNull,__deleted_nonNull != 0 && deleted ? 1 : 0,
                __atualizou_nonNull,__atualizou_nonNull != 0 && atualizou ? 1 : 0,__atualizou_nullInseriu,__atualizou_nullInseriu != 0 && inseriu ? 1 : 0,
                __ID_ativo, entity.isAtivo() ? 1 : 0,__ID_exipanbat, entity.isExipanbat() ? 1 : 0,0,0,0,0);
        // Closes the put with the last two booleans in long slots. An entity.idbox of 0 makes the
        // store assign a new id; otherwise the stored object with that id is replaced.
        long __idbox = collect004000(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __ID_eximet, entity.isEximet() ? 1 : 0,
                __ID_exipla, entity.isExipla() ? 1 : 0,0,0,0,0);
    
        entity.idbox = __idbox;
        return __idbox;
    }
}
