/*
 * Writes a Produto into the ObjectBox store: put reads each persisted getter, pairs every non-null
 * value with its property id, and pushes the values to the native cursor in a chain of collect
 * calls. The first call is flagged PUT_FLAG_FIRST and the last PUT_FLAG_COMPLETE, and only that
 * last call carries entity.idbox. The id it returns is stored back on the entity, so a new object
 * comes out with its assigned id. Property ids are read once from Produto_ into static fields, and
 * Factory builds this cursor for a given transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ProdutoCursor extends Cursor<Produto> {
    /**
     * Reads idbox from an entity; getId delegates to it.
     */
    private static final Produto_.ProdutoIdGetter ID_GETTER = Produto_.__ID_GETTER;

    /**
     * Property ids resolved once at class load; put sends one of these, or 0, alongside each
     * value.
     */
    private static final int __ID_data_modificacao = Produto_.data_modificacao.id;
    private static final int __ID_deleted = Produto_.deleted.id;
    private static final int __ID_atualizou = Produto_.atualizou.id;
    private static final int __ID_inseriu = Produto_.inseriu.id;
    private static final int __ID_id = Produto_.id.id;
    private static final int __ID_key = Produto_.key.id;
    private static final int __ID_codigo = Produto_.codigo.id;
    private static final int __ID_descricao = Produto_.descricao.id;
    private static final int __ID_ativo = Produto_.ativo.id;
    private static final int __ID_dose = Produto_.dose.id;
    private static final int __ID_obs = Produto_.obs.id;
    private static final int __ID_marca = Produto_.marca.id;
    private static final int __ID_id_empresa = Produto_.id_empresa.id;
    private static final int __ID_id_usuario = Produto_.id_usuario.id;
    private static final int __ID_id_filial = Produto_.id_filial.id;
    private static final int __ID_priati = Produto_.priati.id;
    private static final int __ID_tipfor = Produto_.tipfor.id;
    private static final int __ID_unidade = Produto_.unidade.id;
    private static final int __ID_id_clapro = Produto_.id_clapro.id;
    private static final int __ID_id_tipfor = Produto_.id_tipfor.id;
    private static final int __ID_combustivel = Produto_.combustivel.id;
    private static final int __ID_semente = Produto_.semente.id;
    private static final int __ID_exilot = Produto_.exilot.id;
    private static final int __ID_modaca = Produto_.modaca.id;
    private static final int __ID_ncm = Produto_.ncm.id;
    private static final int __ID_dospad = Produto_.dospad.id;
    private static final int __ID_valuni = Produto_.valuni.id;
    private static final int __ID_pais = Produto_.pais.id;
    private static final int __ID_clatox = Produto_.clatox.id;
    private static final int __ID_exirelope = Produto_.exirelope.id;
    private static final int __ID_codtipfor = Produto_.codtipfor.id;
    private static final int __ID_codclatox = Produto_.codclatox.id;
    private static final int __ID_id_usuario_alt = Produto_.id_usuario_alt.id;
    private static final int __ID_id_referencia = Produto_.id_referencia.id;
    private static final int __ID_concentracao = Produto_.concentracao.id;

    public ProdutoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Produto_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Produto entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Produto entity) {
        String id = entity.getId();
        // A 0 property id marks the slot as empty, so a null string is left out of the put instead
        // of being written.
        int __id = id != null ? __ID_id : 0;
        String key = entity.getKey();
        int __id2 = key != null ? __ID_key : 0;
        String codigo = entity.getCodigo();
        int __id3 = codigo != null ? __ID_codigo : 0;
        String descricao = entity.getDescricao();
        int __id4 = descricao != null ? __ID_descricao : 0;
        // PUT_FLAG_FIRST starts the record; each following call with flag 0 adds up to four more
        // strings to the same record until the call flagged PUT_FLAG_COMPLETE.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, key, __id3, codigo, __id4, descricao);
        String obs = entity.getObs();
        int __id5 = obs != null ? __ID_obs : 0;
        String marca = entity.getMarca();
        int __id6 = marca != null ? __ID_marca : 0;
        String id_empresa = entity.getId_empresa();
        int __id7 = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id8 = id_usuario != null ? __ID_id_usuario : 0;
        collect400000(cursor, 0, 0, __id5, obs, __id6, marca, __id7, id_empresa, __id8, id_usuario);
        String id_filial = entity.getId_filial();
        int __id9 = id_filial != null ? __ID_id_filial : 0;
        String priati = entity.getPriati();
        int __id10 = priati != null ? __ID_priati : 0;
        String tipfor = entity.getTipfor();
        int __id11 = tipfor != null ? __ID_tipfor : 0;
        String unidade = entity.getUnidade();
        int __id12 = unidade != null ? __ID_unidade : 0;
        collect400000(cursor, 0, 0, __id9, id_filial, __id10, priati, __id11, tipfor, __id12, unidade);
        String id_clapro = entity.getId_clapro();
        int __id13 = id_clapro != null ? __ID_id_clapro : 0;
        String id_tipfor = entity.getId_tipfor();
        int __id14 = id_tipfor != null ? __ID_id_tipfor : 0;
        String modaca = entity.getModaca();
        int __id15 = modaca != null ? __ID_modaca : 0;
        String ncm = entity.getNcm();
        int __id16 = ncm != null ? __ID_ncm : 0;
        collect400000(cursor, 0, 0, __id13, id_clapro, __id14, id_tipfor, __id15, modaca, __id16, ncm);
        String pais = entity.getPais();
        int __id17 = pais != null ? __ID_pais : 0;
        String clatox = entity.getClatox();
        int __id18 = clatox != null ? __ID_clatox : 0;
        String codtipfor = entity.getCodtipfor();
        int __id19 = codtipfor != null ? __ID_codtipfor : 0;
        String codclatox = entity.getCodclatox();
        int __id20 = codclatox != null ? __ID_codclatox : 0;
        collect400000(cursor, 0, 0, __id17, pais, __id18, clatox, __id19, codtipfor, __id20, codclatox);
        String id_usuario_alt = entity.getId_usuario_alt();
        int __id21 = id_usuario_alt != null ? __ID_id_usuario_alt : 0;
        String id_referencia = entity.getId_referencia();
        int __id22 = id_referencia != null ? __ID_id_referencia : 0;
        String concentracao = entity.getConcentracao();
        int __id23 = concentracao != null ? __ID_concentracao : 0;
        Boolean deleted = entity.isDeleted();
        int __id24 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id25 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id26 = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id27 = ativo != null ? __ID_ativo : 0;
        // isCombustivel never returns null, so __id28 is always set and an unset flag is stored as
        // false.
        Boolean combustivel = entity.isCombustivel();
        int __id28 = combustivel != null ? __ID_combustivel : 0;
        Double dose = entity.getDose();
        int __id29 = dose != null ? __ID_dose : 0;
        // This call carries three strings and an unused byte-array slot, then three long slots
        // (data_modificacao unconditionally, deleted and atualizou as 1 or 0), three int slots for
        // inseriu, ativo and combustivel, an unused float slot and dose as the double. Each __id
        // != 0 test runs before its Boolean is unboxed, so a null flag never reaches the unboxing.
        collect313311(cursor, 0, 0, __id21, id_usuario_alt, __id22, id_referencia, __id23, concentracao, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __id24, (__id24 != 0 && deleted) ? 1 : 0, __id25, (__id25 != 0 && atualizou) ? 1 : 0,
                __id26, (__id26 != 0 && inseriu) ? 1 : 0, __id27, (__id27 != 0 && ativo) ? 1 : 0, __id28, (__id28 != 0 && combustivel) ? 1 : 0,
                0, 0, __id29, __id29 != 0 ? dose : 0);
        Boolean semente = entity.isSemente();
        int __id30 = semente != null ? __ID_semente : 0;
        Boolean exilot = entity.isExilot();
        int __id31 = exilot != null ? __ID_exilot : 0;
        Boolean exirelope = entity.getExirelope();
        int __id32 = exirelope != null ? __ID_exirelope : 0;
        Double dospad = entity.getDospad();
        int __id33 = dospad != null ? __ID_dospad : 0;
        // semente, exilot and exirelope go in the long slots as 1 or 0 and dospad in the double
        // slot; zero ids pad the unused positions, and semente and exilot are always present
        // because their getters map null to false.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __id30, (__id30 != 0 && semente) ? 1 : 0, __id31, (__id31 != 0 && exilot) ? 1 : 0, __id32, (__id32 != 0 && exirelope) ? 1 : 0,
                0, 0, 0, 0, 0, 0,
                0, 0, __id33, __id33 != 0 ? dospad : 0);
        Double valuni = entity.getValuni();
        int __id34 = valuni != null ? __ID_valuni : 0;
        // Final call: passes the current idbox with PUT_FLAG_COMPLETE and returns the id the store
        // used, newly assigned when idbox was 0.
        long idbox = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, __id34, __id34 != 0 ? valuni : 0);
        // Written back so a later put of the same object updates this record instead of inserting
        // another.
        entity.idbox = idbox;
        return idbox;
    }

    /**
     * Builds a ProdutoCursor for the given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<Produto> {
        @Override
        public Cursor<Produto> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProdutoCursor(tx, cursor, boxStore);
        }
    }
}
