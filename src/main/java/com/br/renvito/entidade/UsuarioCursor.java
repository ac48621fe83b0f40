/*
 * Writes Usuario objects into an ObjectBox store through the native cursor, using the same batched
 * collect protocol as TralocestcabCursor. Four collect400000 calls send sixteen strings, then two
 * collect313311 calls follow. The first of these carries the remaining strings, the longs and the
 * hora_polpri, minuto_polpri and segundo_polpri ints. The second carries the flags as ints,
 * completes the put with the idbox key and returns the assigned id, which is stored back on the
 * object.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for entity Usuario
 *
 */
public final class UsuarioCursor extends Cursor<Usuario> {
    /**
     * Used by getId to read the idbox key through Usuario_.
     */
    private static final Usuario_.UsuarioIdGetter ID_GETTER = Usuario_.__ID_GETTER;

    /**
     * Slot ids taken from the Usuario_ property definitions when the class loads; every value that
     * put sends is labelled with one of these.
     */
    private final static int __ID_data_modificacao = Usuario_.data_modificacao.id;
    private final static int __ID_deleted = Usuario_.deleted.id;
    private final static int __ID_atualizou = Usuario_.atualizou.id;
    private final static int __ID_inseriu = Usuario_.inseriu.id;
    private final static int __ID_id = Usuario_.id.id;
    private final static int __ID_key = Usuario_.key.id;
    private final static int __ID_nome = Usuario_.nome.id;
    private final static int __ID_prinom = Usuario_.prinom.id;
    private final static int __ID_email = Usuario_.email.id;
    private final static int __ID_login = Usuario_.login.id;
    private final static int __ID_cidade = Usuario_.cidade.id;
    private final static int __ID_perfil = Usuario_.perfil.id;
    private final static int __ID_pais = Usuario_.pais.id;
    private final static int __ID_telefone = Usuario_.telefone.id;
    private final static int __ID_uid = Usuario_.uid.id;
    private final static int __ID_senha = Usuario_.senha.id;
    private final static int __ID_setores = Usuario_.setores.id;
    private final static int __ID_ativo = Usuario_.ativo.id;
    private final static int __ID_publico = Usuario_.publico.id;
    private final static int __ID_id_usuario_alt = Usuario_.id_usuario_alt.id;
    private final static int __ID_id_funcionario = Usuario_.id_funcionario.id;
    private final static int __ID_id_equipamento = Usuario_.id_equipamento.id;
    private final static int __ID_id_polpri = Usuario_.id_polpri.id;
    private final static int __ID_data_polpri = Usuario_.data_polpri.id;
    private final static int __ID_dataLong_polpri = Usuario_.dataLong_polpri.id;
    private final static int __ID_dataString_polpri = Usuario_.dataString_polpri.id;
    private final static int __ID_hora_polpri = Usuario_.hora_polpri.id;
    private final static int __ID_minuto_polpri = Usuario_.minuto_polpri.id;
    private final static int __ID_segundo_polpri = Usuario_.segundo_polpri.id;

    @Override
    public long getId(Usuario entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Binds the native cursor handle in tx to the Usuario_ metadata; Factory is what invokes it.
     */
    public UsuarioCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Usuario_.__INSTANCE, boxStore);
    }

    /**
     * @return The ID of the put entity.
     */
    @Override
    public long put(Usuario entity) {
        // id is read as a field rather than through a getter, unlike the others. Each nullable
        // string gets its id or 0, and 0 makes collect skip the slot, so id == null leaves that
        // property unset.
        String id = entity.id;
        int __id = id != null ? __ID_id : 0;
        String key = entity.getKey();
        int __id2 = key != null ? __ID_key : 0;
        String nome = entity.getNome();
        int __id3 = nome != null ? __ID_nome : 0;
        String prinom = entity.getPrinom();
        int __id4 = prinom != null ? __ID_prinom : 0;

        // Flag 1 starts the put with key 0; the real key comes only with the final flag-2 call.
        collect400000(cursor, 0, 1, __id, id, __id2, key, __id3, nome, __id4, prinom);

        String email = entity.getEmail();
        int __id5 = email != null ? __ID_email : 0;
        String login = entity.getLogin();
        int __id6 = login != null ? __ID_login : 0;
        String cidade = entity.getCidade();
        int __id7 = cidade != null ? __ID_cidade : 0;
        String perfil = entity.getPerfil();
        int __id8 = perfil != null ? __ID_perfil : 0;

        // Flag 0 adds four more strings to the open put.
        collect400000(cursor, 0, 0, __id5, email, __id6, login, __id7, cidade, __id8, perfil);

        String pais = entity.getPais();
        int __id9 = pais != null ? __ID_pais : 0;
        String telefone = entity.getTelefone();
        int __id10 = telefone != null ? __ID_telefone : 0;
        String uid = entity.getUid();
        int __id11 = uid != null ? __ID_uid : 0;
        String senha = entity.getSenha();
        int __id12 = senha != null ? __ID_senha : 0;

        collect400000(cursor, 0, 0, __id9, pais, __id10, telefone, __id11, uid, __id12, senha);

        String setores = entity.getSetores();
        int __id13 = setores != null ? __ID_setores : 0;
        String id_usuario_alt = entity.getId_usuario_alt();
        int __id14 = id_usuario_alt != null ? __ID_id_usuario_alt : 0;
        String id_funcionario = entity.getId_funcionario();
        int __id15 = id_funcionario != null ? __ID_id_funcionario : 0;
        String id_equipamento = entity.getId_equipamento();
        int __id16 = id_equipamento != null ? __ID_id_equipamento : 0;

        collect400000(cursor, 0, 0, __id13, setores, __id14, id_usuario_alt, __id15, id_funcionario, __id16, id_equipamento);

        String id_polpri = entity.getId_polpri();
        int __id17 = id_polpri != null ? __ID_id_polpri : 0;
        String dataString_polpri = entity.getDataString_polpri();
        int __id18 = dataString_polpri != null ? __ID_dataString_polpri : 0;
        Date data_polpri = entity.getData_polpri();
        int __id19 = data_polpri != null ? __ID_data_polpri : 0;

        // Carries two strings (id_polpri and dataString_polpri) and three longs: data_modificacao,
        // dataLong_polpri, and data_polpri as milliseconds, the last only when non-null. The ints
        // hora_polpri, minuto_polpri and segundo_polpri are sent unconditionally, and the
        // byte-array, float and double slots stay empty.
        collect313311(cursor, 0, 0, __id17, id_polpri, __id18, dataString_polpri, 0, null, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __ID_dataLong_polpri, entity.getDataLong_polpri(), __id19, __id19 != 0 ? data_polpri.getTime() : 0, __ID_hora_polpri, entity.getHora_polpri(), __ID_minuto_polpri, entity.getMinuto_polpri(), __ID_segundo_polpri, entity.getSegundo_polpri(), 0, 0, 0, 0.0D);

        // These three are Boolean objects that may be null, and they get id 0 when absent.
        Boolean deleted = entity.getDeleted();
        int __id20 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int __id21 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        int __id22 = inseriu != null ? __ID_inseriu : 0;

        // Flag 2 closes the put with entity.idbox as key, where 0 asks the store for a new id. The
        // Boolean flags become ints, and the __id20 != 0 check prevents unboxing null, so deleted
        // == null sends id 0 and value 0. ativo and publico are written on every put as 1 or 0.
        long __assignedId = collect313311(cursor, entity.idbox, 2, 0, null, 0, null, 0, null, 0, null, __id20, __id20 != 0 && deleted ? 1 : 0, __id21, __id21 != 0 && atualizou ? 1 : 0, __id22, __id22 != 0 && inseriu ? 1 : 0, __ID_ativo, entity.isAtivo() ? 1 : 0, __ID_publico, entity.isPublico() ? 1 : 0, 0, 0, 0, 0, 0, 0.0D);
        // Storing the id back means a later put of the same object updates it instead of inserting
        // a copy.
        entity.idbox = __assignedId;
        return __assignedId;
    }

    /**
     * Lets the store create a UsuarioCursor for a transaction and native handle.
     */
    static final class Factory implements CursorFactory<Usuario> {
        @Override
        public Cursor<Usuario> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UsuarioCursor(tx, cursor, boxStore);
        }
    }
}
