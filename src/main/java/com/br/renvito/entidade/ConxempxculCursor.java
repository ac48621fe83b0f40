/*
 * Stores Conxempxcul objects through an ObjectBox native cursor. put reads each property of the
 * entity and turns it into a pair of a property id and a value. A null property gets id 0, so no
 * value is stored for it; a non-null one carries the id cached in the static __ID_ fields from the
 * Conxempxcul_ metadata. The pairs go to the native side in a chain of collect calls that opens
 * with flag 1, continues with flag 0, and closes with the entity key and flag 2, which returns the
 * stored key for idbox. The nested Factory builds this cursor for a transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ConxempxculCursor extends Cursor<Conxempxcul> {
    /**
     * Supplies an entity's key through the Conxempxcul_ metadata. getId delegates to it instead of
     * reading a field here, so the key is resolved the same way the metadata defines it.
     */
    private final static Conxempxcul_.ConxempxculIdGetter ID_GETTER = Conxempxcul_.__ID_GETTER;

    /**
     * Property ids copied once from the Conxempxcul_ metadata when the class loads, so put does
     * not look them up on every write. put places one of these beside each value to say which
     * property the value belongs to. Pairing a constant with the wrong getter would store that
     * value under another property, and nothing would fail.
     */
    private final static int __ID_data_modificacao = Conxempxcul_.data_modificacao.id;
    private final static int __ID_deleted = Conxempxcul_.deleted.id;
    private final static int __ID_atualizou = Conxempxcul_.atualizou.id;
    private final static int __ID_inseriu = Conxempxcul_.inseriu.id;
    /**
     * Id of the String property that put reads straight from entity.id. It is a separate property
     * from idbox, the numeric key that put passes on its closing call and gets back from the
     * store.
     */
    private final static int __ID_id = Conxempxcul_.id.id;
    private final static int __ID_id_antigo = Conxempxcul_.id_antigo.id;
    private final static int __ID_id_empresa = Conxempxcul_.id_empresa.id;
    private final static int __ID_id_usuario = Conxempxcul_.id_usuario.id;
    private final static int __ID_id_cultura = Conxempxcul_.id_cultura.id;
    /**
     * From here the ids come in groups that share a stem, with suffixes such as oco, int, opc,
     * dapmin, dapmax and fixdap. put does not keep a group together. It sorts values by Java type,
     * so the String, Integer and Boolean members of one group travel in different batches; for
     * example, quanosoco, quanosint and quanosopc go in three separate calls.
     */
    private final static int __ID_exiabe = Conxempxcul_.exiabe.id;
    private final static int __ID_altura = Conxempxcul_.altura.id;
    private final static int __ID_altoco = Conxempxcul_.altoco.id;
    private final static int __ID_altint = Conxempxcul_.altint.id;
    private final static int __ID_altopc = Conxempxcul_.altopc.id;
    private final static int __ID_altexires = Conxempxcul_.altexires.id;
    private final static int __ID_quanos = Conxempxcul_.quanos.id;
    private final static int __ID_quapla = Conxempxcul_.quapla.id;
    private final static int __ID_quanosoco = Conxempxcul_.quanosoco.id;
    private final static int __ID_quanosint = Conxempxcul_.quanosint.id;
    private final static int __ID_quanosopc = Conxempxcul_.quanosopc.id;
    private final static int __ID_disnos = Conxempxcul_.disnos.id;
    private final static int __ID_disnosoco = Conxempxcul_.disnosoco.id;
    private final static int __ID_disnosint = Conxempxcul_.disnosint.id;
    private final static int __ID_disnosopc = Conxempxcul_.disnosopc.id;
    private final static int __ID_stand = Conxempxcul_.stand.id;
    private final static int __ID_staoco = Conxempxcul_.staoco.id;
    private final static int __ID_staint = Conxempxcul_.staint.id;
    private final static int __ID_standopc = Conxempxcul_.standopc.id;
    private final static int __ID_staexires = Conxempxcul_.staexires.id;
    private final static int __ID_quaast = Conxempxcul_.quaast.id;
    private final static int __ID_quaastoco = Conxempxcul_.quaastoco.id;
    private final static int __ID_quaastint = Conxempxcul_.quaastint.id;
    private final static int __ID_quaastopc = Conxempxcul_.quaastopc.id;
    private final static int __ID_quavag = Conxempxcul_.quavag.id;
    private final static int __ID_quavagoco = Conxempxcul_.quavagoco.id;
    private final static int __ID_quavagint = Conxempxcul_.quavagint.id;
    private final static int __ID_quavagopc = Conxempxcul_.quavagopc.id;
    private final static int __ID_altprivag = Conxempxcul_.altprivag.id;
    private final static int __ID_altprivagoco = Conxempxcul_.altprivagoco.id;
    private final static int __ID_altprivagint = Conxempxcul_.altprivagint.id;
    private final static int __ID_altprivagopc = Conxempxcul_.altprivagopc.id;
    private final static int __ID_quagravag = Conxempxcul_.quagravag.id;
    private final static int __ID_quagravagoco = Conxempxcul_.quagravagoco.id;
    private final static int __ID_quagravagint = Conxempxcul_.quagravagint.id;
    private final static int __ID_quagravagopc = Conxempxcul_.quagravagopc.id;
    private final static int __ID_ponman = Conxempxcul_.ponman.id;
    private final static int __ID_altdapmin = Conxempxcul_.altdapmin.id;
    private final static int __ID_altdapmax = Conxempxcul_.altdapmax.id;
    private final static int __ID_altfixdap = Conxempxcul_.altfixdap.id;
    private final static int __ID_quanosdapmin = Conxempxcul_.quanosdapmin.id;
    private final static int __ID_quanosdapmax = Conxempxcul_.quanosdapmax.id;
    private final static int __ID_quanosfixdap = Conxempxcul_.quanosfixdap.id;
    private final static int __ID_disnosdapmin = Conxempxcul_.disnosdapmin.id;
    private final static int __ID_disnosdapmax = Conxempxcul_.disnosdapmax.id;
    private final static int __ID_disnosfixdap = Conxempxcul_.disnosfixdap.id;
    private final static int __ID_stadapmin = Conxempxcul_.stadapmin.id;
    private final static int __ID_stadapmax = Conxempxcul_.stadapmax.id;
    private final static int __ID_stafixdap = Conxempxcul_.stafixdap.id;
    private final static int __ID_quaastdapmin = Conxempxcul_.quaastdapmin.id;
    private final static int __ID_quaastdapmax = Conxempxcul_.quaastdapmax.id;
    private final static int __ID_quaastfixdap = Conxempxcul_.quaastfixdap.id;
    private final static int __ID_quavagdapmin = Conxempxcul_.quavagdapmin.id;
    private final static int __ID_quavagdapmax = Conxempxcul_.quavagdapmax.id;
    private final static int __ID_quavagfixdap = Conxempxcul_.quavagfixdap.id;
    private final static int __ID_altprivagdapmin = Conxempxcul_.altprivagdapmin.id;
    private final static int __ID_altprivagdapmax = Conxempxcul_.altprivagdapmax.id;
    private final static int __ID_altprivagfixdap = Conxempxcul_.altprivagfixdap.id;
    private final static int __ID_quagravagdapmin = Conxempxcul_.quagravagdapmin.id;
    private final static int __ID_quagravagdapmax = Conxempxcul_.quagravagdapmax.id;
    private final static int __ID_quagravagfixdap = Conxempxcul_.quagravagfixdap.id;
    private final static int __ID_quabot = Conxempxcul_.quabot.id;
    private final static int __ID_quabotoco = Conxempxcul_.quabotoco.id;
    private final static int __ID_quabotint = Conxempxcul_.quabotint.id;
    private final static int __ID_quabotopc = Conxempxcul_.quabotopc.id;
    private final static int __ID_quabotdapmin = Conxempxcul_.quabotdapmin.id;
    private final static int __ID_quabotdapmax = Conxempxcul_.quabotdapmax.id;
    private final static int __ID_quabotfixdap = Conxempxcul_.quabotfixdap.id;
    private final static int __ID_quamacpeq = Conxempxcul_.quamacpeq.id;
    private final static int __ID_quamacpeqoco = Conxempxcul_.quamacpeqoco.id;
    private final static int __ID_quamacpeqint = Conxempxcul_.quamacpeqint.id;
    private final static int __ID_quamacpeqopc = Conxempxcul_.quamacpeqopc.id;
    private final static int __ID_quamacpeqdapmin = Conxempxcul_.quamacpeqdapmin.id;
    private final static int __ID_quamacpeqdapmax = Conxempxcul_.quamacpeqdapmax.id;
    private final static int __ID_quamacpeqfixdap = Conxempxcul_.quamacpeqfixdap.id;
    private final static int __ID_quamacmed = Conxempxcul_.quamacmed.id;
    private final static int __ID_quamacmedoco = Conxempxcul_.quamacmedoco.id;
    private final static int __ID_quamacmedint = Conxempxcul_.quamacmedint.id;
    private final static int __ID_quamacmedopc = Conxempxcul_.quamacmedopc.id;
    private final static int __ID_quamacmeddapmin = Conxempxcul_.quamacmeddapmin.id;
    private final static int __ID_quamacmeddapmax = Conxempxcul_.quamacmeddapmax.id;
    private final static int __ID_quamacmedfixdap = Conxempxcul_.quamacmedfixdap.id;
    private final static int __ID_quamacgra = Conxempxcul_.quamacgra.id;
    private final static int __ID_quamacgraoco = Conxempxcul_.quamacgraoco.id;
    private final static int __ID_quamacgraint = Conxempxcul_.quamacgraint.id;
    private final static int __ID_quamacgraopc = Conxempxcul_.quamacgraopc.id;
    private final static int __ID_quamacgradapmin = Conxempxcul_.quamacgradapmin.id;
    private final static int __ID_quamacgradapmax = Conxempxcul_.quamacgradapmax.id;
    private final static int __ID_quamacgrafixdap = Conxempxcul_.quamacgrafixdap.id;
    private final static int __ID_altprino = Conxempxcul_.altprino.id;
    private final static int __ID_altprinooco = Conxempxcul_.altprinooco.id;
    private final static int __ID_altprinoint = Conxempxcul_.altprinoint.id;
    private final static int __ID_altprinoopc = Conxempxcul_.altprinoopc.id;
    private final static int __ID_altprinodapmin = Conxempxcul_.altprinodapmin.id;
    private final static int __ID_altprinodapmax = Conxempxcul_.altprinodapmax.id;
    private final static int __ID_altprinofixdap = Conxempxcul_.altprinofixdap.id;
    private final static int __ID_altsegno = Conxempxcul_.altsegno.id;
    private final static int __ID_altsegnooco = Conxempxcul_.altsegnooco.id;
    private final static int __ID_altsegnoint = Conxempxcul_.altsegnoint.id;
    private final static int __ID_altsegnoopc = Conxempxcul_.altsegnoopc.id;
    private final static int __ID_altsegnodapmin = Conxempxcul_.altsegnodapmin.id;
    private final static int __ID_altsegnodapmax = Conxempxcul_.altsegnodapmax.id;
    private final static int __ID_altsegnofixdap = Conxempxcul_.altsegnofixdap.id;
    private final static int __ID_altterno = Conxempxcul_.altterno.id;
    private final static int __ID_altternooco = Conxempxcul_.altternooco.id;
    private final static int __ID_altternoint = Conxempxcul_.altternoint.id;
    private final static int __ID_altternoopc = Conxempxcul_.altternoopc.id;
    private final static int __ID_altternodapmin = Conxempxcul_.altternodapmin.id;
    private final static int __ID_altternodapmax = Conxempxcul_.altternodapmax.id;
    private final static int __ID_altternofixdap = Conxempxcul_.altternofixdap.id;
    private final static int __ID_altquano = Conxempxcul_.altquano.id;
    private final static int __ID_altquanooco = Conxempxcul_.altquanooco.id;
    private final static int __ID_altquanoint = Conxempxcul_.altquanoint.id;
    private final static int __ID_altquanoopc = Conxempxcul_.altquanoopc.id;
    private final static int __ID_altquanodapmin = Conxempxcul_.altquanodapmin.id;
    private final static int __ID_altquanodapmax = Conxempxcul_.altquanodapmax.id;
    private final static int __ID_altquanofixdap = Conxempxcul_.altquanofixdap.id;
    private final static int __ID_altquino = Conxempxcul_.altquino.id;
    private final static int __ID_altquinooco = Conxempxcul_.altquinooco.id;
    private final static int __ID_altquinoint = Conxempxcul_.altquinoint.id;
    private final static int __ID_altquinoopc = Conxempxcul_.altquinoopc.id;
    private final static int __ID_altquinodapmin = Conxempxcul_.altquinodapmin.id;
    private final static int __ID_altquinodapmax = Conxempxcul_.altquinodapmax.id;
    private final static int __ID_altquinofixdap = Conxempxcul_.altquinofixdap.id;
    private final static int __ID_quamacposum = Conxempxcul_.quamacposum.id;
    private final static int __ID_quamacposumoco = Conxempxcul_.quamacposumoco.id;
    private final static int __ID_quamacposumint = Conxempxcul_.quamacposumint.id;
    private final static int __ID_quamacposumopc = Conxempxcul_.quamacposumopc.id;
    private final static int __ID_quamacposumdapmin = Conxempxcul_.quamacposumdapmin.id;
    private final static int __ID_quamacposumdapmax = Conxempxcul_.quamacposumdapmax.id;
    private final static int __ID_quamacposumfixdap = Conxempxcul_.quamacposumfixdap.id;
    private final static int __ID_quamacposdoi = Conxempxcul_.quamacposdoi.id;
    private final static int __ID_quamacposdoioco = Conxempxcul_.quamacposdoioco.id;
    private final static int __ID_quamacposdoiint = Conxempxcul_.quamacposdoiint.id;
    private final static int __ID_quamacposdoiopc = Conxempxcul_.quamacposdoiopc.id;
    private final static int __ID_quamacposdoidapmin = Conxempxcul_.quamacposdoidapmin.id;
    private final static int __ID_quamacposdoidapmax = Conxempxcul_.quamacposdoidapmax.id;
    private final static int __ID_quamacposdoifixdap = Conxempxcul_.quamacposdoifixdap.id;
    private final static int __ID_quamacpostre = Conxempxcul_.quamacpostre.id;
    private final static int __ID_quamacpostreoco = Conxempxcul_.quamacpostreoco.id;
    private final static int __ID_quamacpostreint = Conxempxcul_.quamacpostreint.id;
    private final static int __ID_quamacpostreopc = Conxempxcul_.quamacpostreopc.id;
    private final static int __ID_quamacpostredapmin = Conxempxcul_.quamacpostredapmin.id;
    private final static int __ID_quamacpostredapmax = Conxempxcul_.quamacpostredapmax.id;
    private final static int __ID_quamacpostrefixdap = Conxempxcul_.quamacpostrefixdap.id;
    private final static int __ID_quamacposqua = Conxempxcul_.quamacposqua.id;
    private final static int __ID_quamacposquaoco = Conxempxcul_.quamacposquaoco.id;
    private final static int __ID_quamacposquaint = Conxempxcul_.quamacposquaint.id;
    private final static int __ID_quamacposquaopc = Conxempxcul_.quamacposquaopc.id;
    private final static int __ID_quamacposquadapmin = Conxempxcul_.quamacposquadapmin.id;
    private final static int __ID_quamacposquadapmax = Conxempxcul_.quamacposquadapmax.id;
    private final static int __ID_quamacposquafixdap = Conxempxcul_.quamacposquafixdap.id;
    private final static int __ID_quamacposcin = Conxempxcul_.quamacposcin.id;
    private final static int __ID_quamacposcinoco = Conxempxcul_.quamacposcinoco.id;
    private final static int __ID_quamacposcinint = Conxempxcul_.quamacposcinint.id;
    private final static int __ID_quamacposcinopc = Conxempxcul_.quamacposcinopc.id;
    private final static int __ID_quamacposcindapmin = Conxempxcul_.quamacposcindapmin.id;
    private final static int __ID_quamacposcindapmax = Conxempxcul_.quamacposcindapmax.id;
    private final static int __ID_quamacposcinfixdap = Conxempxcul_.quamacposcinfixdap.id;
    private final static int __ID_quamacpod = Conxempxcul_.quamacpod.id;
    private final static int __ID_quamacpodoco = Conxempxcul_.quamacpodoco.id;
    private final static int __ID_quamacpodint = Conxempxcul_.quamacpodint.id;
    private final static int __ID_quamacpodopc = Conxempxcul_.quamacpodopc.id;
    private final static int __ID_quamacpoddapmin = Conxempxcul_.quamacpoddapmin.id;
    private final static int __ID_quamacpoddapmax = Conxempxcul_.quamacpoddapmax.id;
    private final static int __ID_quamacpodfixdap = Conxempxcul_.quamacpodfixdap.id;
    private final static int __ID_quacap = Conxempxcul_.quacap.id;
    private final static int __ID_quacapoco = Conxempxcul_.quacapoco.id;
    private final static int __ID_quacapint = Conxempxcul_.quacapint.id;
    private final static int __ID_quacapopc = Conxempxcul_.quacapopc.id;
    private final static int __ID_quacapdapmin = Conxempxcul_.quacapdapmin.id;
    private final static int __ID_quacapdapmax = Conxempxcul_.quacapdapmax.id;
    private final static int __ID_quacapfixdap = Conxempxcul_.quacapfixdap.id;
    private final static int __ID_plamet = Conxempxcul_.plamet.id;
    private final static int __ID_plametoco = Conxempxcul_.plametoco.id;
    private final static int __ID_plametint = Conxempxcul_.plametint.id;
    private final static int __ID_plametopc = Conxempxcul_.plametopc.id;
    private final static int __ID_plametdapmin = Conxempxcul_.plametdapmin.id;
    private final static int __ID_plametdapmax = Conxempxcul_.plametdapmax.id;
    private final static int __ID_plametfixdap = Conxempxcul_.plametfixdap.id;
    private final static int __ID_quamac = Conxempxcul_.quamac.id;
    private final static int __ID_quamacoco = Conxempxcul_.quamacoco.id;
    private final static int __ID_quamacint = Conxempxcul_.quamacint.id;
    private final static int __ID_quamacopc = Conxempxcul_.quamacopc.id;
    private final static int __ID_quamacdapmin = Conxempxcul_.quamacdapmin.id;
    private final static int __ID_quamacdapmax = Conxempxcul_.quamacdapmax.id;
    private final static int __ID_quamacfixdap = Conxempxcul_.quamacfixdap.id;
    private final static int __ID_bicudo = Conxempxcul_.bicudo.id;
    private final static int __ID_bicoco = Conxempxcul_.bicoco.id;
    private final static int __ID_bicint = Conxempxcul_.bicint.id;
    private final static int __ID_bicopc = Conxempxcul_.bicopc.id;
    private final static int __ID_bicdapmin = Conxempxcul_.bicdapmin.id;
    private final static int __ID_bicdapmax = Conxempxcul_.bicdapmax.id;
    private final static int __ID_bicfixdap = Conxempxcul_.bicfixdap.id;
    /**
     * Ids of the _pormet properties. put reads these through is... getters as Boolean values and
     * sends each one as 1 or 0, together with its id, in the last boolean batches of the write.
     */
    private final static int __ID_altura_pormet = Conxempxcul_.altura_pormet.id;
    private final static int __ID_profundidade_pormet = Conxempxcul_.profundidade_pormet.id;
    private final static int __ID_quanos_pormet = Conxempxcul_.quanos_pormet.id;
    private final static int __ID_disnos_pormet = Conxempxcul_.disnos_pormet.id;
    private final static int __ID_quaast_pormet = Conxempxcul_.quaast_pormet.id;
    private final static int __ID_quavag_pormet = Conxempxcul_.quavag_pormet.id;
    private final static int __ID_altprivag_pormet = Conxempxcul_.altprivag_pormet.id;
    private final static int __ID_quagravag_pormet = Conxempxcul_.quagravag_pormet.id;
    private final static int __ID_stand_pormet = Conxempxcul_.stand_pormet.id;
    private final static int __ID_bicudo_pormet = Conxempxcul_.bicudo_pormet.id;
    private final static int __ID_quabot_pormet = Conxempxcul_.quabot_pormet.id;
    private final static int __ID_quamacpeq_pormet = Conxempxcul_.quamacpeq_pormet.id;
    private final static int __ID_quamacmed_pormet = Conxempxcul_.quamacmed_pormet.id;
    private final static int __ID_quamacgra_pormet = Conxempxcul_.quamacgra_pormet.id;
    private final static int __ID_altprino_pormet = Conxempxcul_.altprino_pormet.id;
    private final static int __ID_altsegno_pormet = Conxempxcul_.altsegno_pormet.id;
    private final static int __ID_altterno_pormet = Conxempxcul_.altterno_pormet.id;
    private final static int __ID_altquano_pormet = Conxempxcul_.altquano_pormet.id;
    private final static int __ID_altquino_pormet = Conxempxcul_.altquino_pormet.id;
    private final static int __ID_quamacposum_pormet = Conxempxcul_.quamacposum_pormet.id;
    private final static int __ID_quamacposdoi_pormet = Conxempxcul_.quamacposdoi_pormet.id;
    private final static int __ID_quamacpostre_pormet = Conxempxcul_.quamacpostre_pormet.id;
    private final static int __ID_quamacposqua_pormet = Conxempxcul_.quamacposqua_pormet.id;
    private final static int __ID_quamacposcin_pormet = Conxempxcul_.quamacposcin_pormet.id;
    private final static int __ID_quamacpod_pormet = Conxempxcul_.quamacpod_pormet.id;
    private final static int __ID_quacap_pormet = Conxempxcul_.quacap_pormet.id;
    private final static int __ID_plamet_pormet = Conxempxcul_.plamet_pormet.id;
    private final static int __ID_quamac_pormet = Conxempxcul_.quamac_pormet.id;
    /**
     * exiquapla is a Boolean. put sends it in the very last batch, the call that also carries the
     * object key and closes the write.
     */
    private final static int __ID_exiquapla = Conxempxcul_.exiquapla.id;
    /**
     * Ids of the _pontos properties. put reads these as Strings and sends them in the string
     * batches just before the first mixed string-and-integer call.
     */
    private final static int __ID_altura_pontos = Conxempxcul_.altura_pontos.id;
    private final static int __ID_quanos_pontos = Conxempxcul_.quanos_pontos.id;
    private final static int __ID_disnos_pontos = Conxempxcul_.disnos_pontos.id;
    private final static int __ID_stand_pontos = Conxempxcul_.stand_pontos.id;
    private final static int __ID_quaast_pontos = Conxempxcul_.quaast_pontos.id;
    private final static int __ID_quavag_pontos = Conxempxcul_.quavag_pontos.id;
    private final static int __ID_altprivag_pontos = Conxempxcul_.altprivag_pontos.id;
    private final static int __ID_quagravag_pontos = Conxempxcul_.quagravag_pontos.id;
    private final static int __ID_bicudo_pontos = Conxempxcul_.bicudo_pontos.id;
    private final static int __ID_quabot_pontos = Conxempxcul_.quabot_pontos.id;
    private final static int __ID_quamac_pontos = Conxempxcul_.quamac_pontos.id;
    private final static int __ID_quamacpeq_pontos = Conxempxcul_.quamacpeq_pontos.id;
    private final static int __ID_quamacmed_pontos = Conxempxcul_.quamacmed_pontos.id;
    private final static int __ID_quamacgra_pontos = Conxempxcul_.quamacgra_pontos.id;
    private final static int __ID_altprino_pontos = Conxempxcul_.altprino_pontos.id;
    private final static int __ID_altsegno_pontos = Conxempxcul_.altsegno_pontos.id;
    private final static int __ID_altterno_pontos = Conxempxcul_.altterno_pontos.id;
    private final static int __ID_altquano_pontos = Conxempxcul_.altquano_pontos.id;
    private final static int __ID_altquino_pontos = Conxempxcul_.altquino_pontos.id;
    private final static int __ID_quamacposum_pontos = Conxempxcul_.quamacposum_pontos.id;
    private final static int __ID_quamacposdoi_pontos = Conxempxcul_.quamacposdoi_pontos.id;
    private final static int __ID_quamacpostre_pontos = Conxempxcul_.quamacpostre_pontos.id;
    private final static int __ID_quamacposqua_pontos = Conxempxcul_.quamacposqua_pontos.id;
    private final static int __ID_quamacposcin_pontos = Conxempxcul_.quamacposcin_pontos.id;
    private final static int __ID_quamacpod_pontos = Conxempxcul_.quamacpod_pontos.id;
    private final static int __ID_plamet_pontos = Conxempxcul_.plamet_pontos.id;
    private final static int __ID_quacap_pontos = Conxempxcul_.quacap_pontos.id;

    @Override
    public long getId(Conxempxcul object) {
        return ID_GETTER.getId(object);
    }

    /**
     * Built by Factory when the store needs a cursor for a transaction. The transaction, the
     * native cursor handle and the store are passed unchanged to the base class, together with
     * Conxempxcul_.__INSTANCE, which binds this cursor to the Conxempxcul entity description. All
     * collect calls in put write through that inherited handle.
     */
    public ConxempxculCursor(Transaction tx, long cursor,
    BoxStore boxStoreForEntities) {
        super(tx, cursor, Conxempxcul_.__INSTANCE, boxStoreForEntities);
    }

    /**
     * Writes the whole entity and returns its key. Each property is read once, given its id or 0
     * depending on whether it is null, and passed in batches of id/value slots. The chain must
     * start with flag 1 and key 0, keep flag 0 and key 0 in the middle, and end with flag 2 and
     * entity.idbox. On return idbox holds the stored key, so a later put of the same instance
     * targets that key instead of adding another object.
     */
    @Override
    public long put(Conxempxcul entity) {
        // Read as a public field, not through a getter like the other properties. A null id is
        // allowed: it becomes the pair (0, null), and the object is stored with no id string
        // instead of failing.
        String id = entity.id;
        // The null check picks the slot id. For id = "a1" the pair is (__ID_id, "a1"); for null it
        // is (0, null), and the native side skips a slot whose id is 0. When read back, the
        // property is then still null rather than an empty string.
        int __id = id != null ? __ID_id : 0;

        // id_antigo, id_empresa and id_usuario follow the same rule as id. Each is null-checked on
        // its own, so any one of them can be absent while the others are stored.
        String id_antigo = entity.getId_antigo();
        int __id_antigo = id_antigo != null ? __ID_id_antigo : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;

        // Opening call of the write. Flag 1 starts a new record in the native cursor, and the key
        // argument is 0 because the real key is passed only on the closing call. This call has to
        // stay first: putting another batch ahead of it, or changing its flag to 0, would break
        // the open, add, close sequence the native write relies on.
        collect400000(cursor, 0, 1,
                __id, id, __id_antigo, id_antigo, __id_empresa, id_empresa, __id_usuario, id_usuario);

        // id_cultura leads, followed by the first String properties ending in oco. Each is read
        // through its getter and paired with its id only when it is non-null.
        String id_cultura = entity.getId_cultura();
        int __id_cultura = id_cultura != null ? __ID_id_cultura : 0;
        String altoco = entity.getAltoco();
        int __altoco = altoco != null ? __ID_altoco : 0;
        String quanosoco = entity.getQuanosoco();
        int __quanosoco = quanosoco != null ? __ID_quanosoco : 0;
        String disnosoco = entity.getDisnosoco();
        int __disnosoco = disnosoco != null ? __ID_disnosoco : 0;

        // A middle batch. Flag 0 and key 0 append four more String pairs to the record opened by
        // the first call, without starting or finishing it.
        collect400000(cursor, 0, 0,
                __id_cultura, id_cultura, __altoco, altoco, __quanosoco, quanosoco, __disnosoco, disnosoco);

        // The oco strings continue, four per call, in the same order as their id constants are
        // declared above.
        String staoco = entity.getStaoco();
        int __staoco = staoco != null ? __ID_staoco : 0;
        String quaastoco = entity.getQuaastoco();
        int __quaastoco = quaastoco != null ? __ID_quaastoco : 0;
        String quavagoco = entity.getQuavagoco();
        int __quavagoco = quavagoco != null ? __ID_quavagoco : 0;
        String altprivagoco = entity.getAltprivagoco();
        int __altprivagoco = altprivagoco != null ? __ID_altprivagoco : 0;

        // Each call of this shape takes exactly four String pairs, and all of them are full. A new
        // String property therefore needs either another flag-0 batch placed between the first and
        // last call, or one of the (0, null) string slots left empty in the mixed batches further
        // down.
        collect400000(cursor, 0, 0,
                __staoco, staoco, __quaastoco, quaastoco, __quavagoco, quavagoco, __altprivagoco, altprivagoco);

        // quagravagoco, quabotoco, quamacpeqoco and quamacmedoco. An empty string is not null, so
        // it is stored with its id and reads back as empty; only null becomes the (0, null) slot.
        String quagravagoco = entity.getQuagravagoco();
        int __quagravagoco = quagravagoco != null ? __ID_quagravagoco : 0;
        String quabotoco = entity.getQuabotoco();
        int __quabotoco = quabotoco != null ? __ID_quabotoco : 0;
        String quamacpeqoco = entity.getQuamacpeqoco();
        int __quamacpeqoco = quamacpeqoco != null ? __ID_quamacpeqoco : 0;
        String quamacmedoco = entity.getQuamacmedoco();
        int __quamacmedoco = quamacmedoco != null ? __ID_quamacmedoco : 0;

        // Order inside a batch only decides which slot a value occupies. The property is
        // identified by the id placed beside it, not by its position in the argument list.
        collect400000(cursor, 0, 0,
                __quagravagoco, quagravagoco, __quabotoco, quabotoco, __quamacpeqoco, quamacpeqoco, __quamacmedoco, quamacmedoco);

        // quamacgraoco and the first three of the alt...nooco strings. altquanooco and altquinooco
        // finish that run in the next batch.
        String quamacgraoco = entity.getQuamacgraoco();
        int __quamacgraoco = quamacgraoco != null ? __ID_quamacgraoco : 0;
        String altprinooco = entity.getAltprinooco();
        int __altprinooco = altprinooco != null ? __ID_altprinooco : 0;
        String altsegnooco = entity.getAltsegnooco();
        int __altsegnooco = altsegnooco != null ? __ID_altsegnooco : 0;
        String altternooco = entity.getAltternooco();
        int __altternooco = altternooco != null ? __ID_altternooco : 0;

        collect400000(cursor, 0, 0,
                __quamacgraoco, quamacgraoco, __altprinooco, altprinooco, __altsegnooco, altsegnooco, __altternooco, altternooco);

        // Batch boundaries do not follow the property groups. The two remaining alt...nooco
        // strings share this call with the first two quamacpos...oco strings.
        String altquanooco = entity.getAltquanooco();
        int __altquanooco = altquanooco != null ? __ID_altquanooco : 0;
        String altquinooco = entity.getAltquinooco();
        int __altquinooco = altquinooco != null ? __ID_altquinooco : 0;
        String quamacposumoco = entity.getQuamacposumoco();
        int __quamacposumoco = quamacposumoco != null ? __ID_quamacposumoco : 0;
        String quamacposdoioco = entity.getQuamacposdoioco();
        int __quamacposdoioco = quamacposdoioco != null ? __ID_quamacposdoioco : 0;

        collect400000(cursor, 0, 0,
                __altquanooco, altquanooco, __altquinooco, altquinooco, __quamacposumoco, quamacposumoco, __quamacposdoioco, quamacposdoioco);

        // The remaining quamacpos...oco strings plus quamacpodoco. If any getter throws partway
        // through put, the later batches are never sent, including the closing one with the key,
        // and the exception leaves idbox unchanged.
        String quamacpostreoco = entity.getQuamacpostreoco();
        int __quamacpostreoco = quamacpostreoco != null ? __ID_quamacpostreoco : 0;
        String quamacposquaoco = entity.getQuamacposquaoco();
        int __quamacposquaoco = quamacposquaoco != null ? __ID_quamacposquaoco : 0;
        String quamacposcinoco = entity.getQuamacposcinoco();
        int __quamacposcinoco = quamacposcinoco != null ? __ID_quamacposcinoco : 0;
        String quamacpodoco = entity.getQuamacpodoco();
        int __quamacpodoco = quamacpodoco != null ? __ID_quamacpodoco : 0;

        collect400000(cursor, 0, 0,
                __quamacpostreoco, quamacpostreoco, __quamacposquaoco, quamacposquaoco, __quamacposcinoco, quamacposcinoco, __quamacpodoco, quamacpodoco);

        // Last of the oco strings: quacapoco, plametoco, quamacoco and bicoco. The _pontos strings
        // follow.
        String quacapoco = entity.getQuacapoco();
        int __quacapoco = quacapoco != null ? __ID_quacapoco : 0;
        String plametoco = entity.getPlametoco();
        int __plametoco = plametoco != null ? __ID_plametoco : 0;
        String quamacoco = entity.getQuamacoco();
        int __quamacoco = quamacoco != null ? __ID_quamacoco : 0;
        String bicoco = entity.getBicoco();
        int __bicoco = bicoco != null ? __ID_bicoco : 0;

        collect400000(cursor, 0, 0,
                __quacapoco, quacapoco, __plametoco, plametoco, __quamacoco, quamacoco, __bicoco, bicoco);

        // The _pontos strings start here. They fill the next six four-slot batches, and their last
        // three move into the string slots of the first mixed call.
        String altura_pontos = entity.getAltura_pontos();
        int __altura_pontos = altura_pontos != null ? __ID_altura_pontos : 0;
        String quanos_pontos = entity.getQuanos_pontos();
        int __quanos_pontos = quanos_pontos != null ? __ID_quanos_pontos : 0;
        String disnos_pontos = entity.getDisnos_pontos();
        int __disnos_pontos = disnos_pontos != null ? __ID_disnos_pontos : 0;
        String stand_pontos = entity.getStand_pontos();
        int __stand_pontos = stand_pontos != null ? __ID_stand_pontos : 0;

        // altura, quanos, disnos and stand _pontos. Like the oco values, a null here means nothing
        // is stored for that property on this write.
        collect400000(cursor, 0, 0,
                __altura_pontos, altura_pontos, __quanos_pontos, quanos_pontos, __disnos_pontos, disnos_pontos, __stand_pontos, stand_pontos);

        // quaast, quavag, altprivag and quagravag _pontos, read through their getters in the same
        // order their id constants are declared.
        String quaast_pontos = entity.getQuaast_pontos();
        int __quaast_pontos = quaast_pontos != null ? __ID_quaast_pontos : 0;
        String quavag_pontos = entity.getQuavag_pontos();
        int __quavag_pontos = quavag_pontos != null ? __ID_quavag_pontos : 0;
        String altprivag_pontos = entity.getAltprivag_pontos();
        int __altprivag_pontos = altprivag_pontos != null ? __ID_altprivag_pontos : 0;
        String quagravag_pontos = entity.getQuagravag_pontos();
        int __quagravag_pontos = quagravag_pontos != null ? __ID_quagravag_pontos : 0;

        collect400000(cursor, 0, 0,
                __quaast_pontos, quaast_pontos, __quavag_pontos, quavag_pontos, __altprivag_pontos, altprivag_pontos, __quagravag_pontos, quagravag_pontos);

        // bicudo, quabot, quamac and quamacpeq _pontos. The order differs slightly from the
        // _pormet run, but this does not matter, because each slot carries its own id.
        String bicudo_pontos = entity.getBicudo_pontos();
        int __bicudo_pontos = bicudo_pontos != null ? __ID_bicudo_pontos : 0;
        String quabot_pontos = entity.getQuabot_pontos();
        int __quabot_pontos = quabot_pontos != null ? __ID_quabot_pontos : 0;
        String quamac_pontos = entity.getQuamac_pontos();
        int __quamac_pontos = quamac_pontos != null ? __ID_quamac_pontos : 0;
        String quamacpeq_pontos = entity.getQuamacpeq_pontos();
        int __quamacpeq_pontos = quamacpeq_pontos != null ? __ID_quamacpeq_pontos : 0;

        collect400000(cursor, 0, 0,
                __bicudo_pontos, bicudo_pontos, __quabot_pontos, quabot_pontos, __quamac_pontos, quamac_pontos, __quamacpeq_pontos, quamacpeq_pontos);

        // quamacmed, quamacgra, altprino and altsegno _pontos.
        String quamacmed_pontos = entity.getQuamacmed_pontos();
        int __quamacmed_pontos = quamacmed_pontos != null ? __ID_quamacmed_pontos : 0;
        String quamacgra_pontos = entity.getQuamacgra_pontos();
        int __quamacgra_pontos = quamacgra_pontos != null ? __ID_quamacgra_pontos : 0;
        String altprino_pontos = entity.getAltprino_pontos();
        int __altprino_pontos = altprino_pontos != null ? __ID_altprino_pontos : 0;
        String altsegno_pontos = entity.getAltsegno_pontos();
        int __altsegno_pontos = altsegno_pontos != null ? __ID_altsegno_pontos : 0;

        collect400000(cursor, 0, 0,
                __quamacmed_pontos, quamacmed_pontos, __quamacgra_pontos, quamacgra_pontos, __altprino_pontos, altprino_pontos, __altsegno_pontos, altsegno_pontos);

        // altterno, altquano, altquino and the first of the quamacpos _pontos strings.
        String altterno_pontos = entity.getAltterno_pontos();
        int __altterno_pontos = altterno_pontos != null ? __ID_altterno_pontos : 0;
        String altquano_pontos = entity.getAltquano_pontos();
        int __altquano_pontos = altquano_pontos != null ? __ID_altquano_pontos : 0;
        String altquino_pontos = entity.getAltquino_pontos();
        int __altquino_pontos = altquino_pontos != null ? __ID_altquino_pontos : 0;
        String quamacposum_pontos = entity.getQuamacposum_pontos();
        int __quamacposum_pontos = quamacposum_pontos != null ? __ID_quamacposum_pontos : 0;

        collect400000(cursor, 0, 0,
                __altterno_pontos, altterno_pontos, __altquano_pontos, altquano_pontos, __altquino_pontos, altquino_pontos, __quamacposum_pontos, quamacposum_pontos);

        // The four remaining quamacpos _pontos strings, doi through cin. They close the run of
        // four-slot string batches.
        String quamacposdoi_pontos = entity.getQuamacposdoi_pontos();
        int __quamacposdoi_pontos = quamacposdoi_pontos != null ? __ID_quamacposdoi_pontos : 0;
        String quamacpostre_pontos = entity.getQuamacpostre_pontos();
        int __quamacpostre_pontos = quamacpostre_pontos != null ? __ID_quamacpostre_pontos : 0;
        String quamacposqua_pontos = entity.getQuamacposqua_pontos();
        int __quamacposqua_pontos = quamacposqua_pontos != null ? __ID_quamacposqua_pontos : 0;
        String quamacposcin_pontos = entity.getQuamacposcin_pontos();
        int __quamacposcin_pontos = quamacposcin_pontos != null ? __ID_quamacposcin_pontos : 0;

        collect400000(cursor, 0, 0,
                __quamacposdoi_pontos, quamacposdoi_pontos, __quamacpostre_pontos, quamacpostre_pontos, __quamacposqua_pontos, quamacposqua_pontos, __quamacposcin_pontos, quamacposcin_pontos);

        // The last three _pontos strings are read here together with the Integers altint,
        // quanosint, disnosint and staint, because the next call takes both Strings and numbers.
        String quamacpod_pontos = entity.getQuamacpod_pontos();
        int __quamacpod_pontos = quamacpod_pontos != null ? __ID_quamacpod_pontos : 0;
        String plamet_pontos = entity.getPlamet_pontos();
        int __plamet_pontos = plamet_pontos != null ? __ID_plamet_pontos : 0;
        String quacap_pontos = entity.getQuacap_pontos();
        int __quacap_pontos = quacap_pontos != null ? __ID_quacap_pontos : 0;
        // An Integer getter may return null, so the boxed value is kept. Only whether it is null
        // picks between __ID_altint and 0 for the slot id.
        Integer altint = entity.getAltint();
        int __altint = altint != null ? __ID_altint : 0;
        Integer quanosint = entity.getQuanosint();
        int __quanosint = quanosint != null ? __ID_quanosint : 0;
        Integer disnosint = entity.getDisnosint();
        int __disnosint = disnosint != null ? __ID_disnosint : 0;
        Integer staint = entity.getStaint();
        int __staint = staint != null ? __ID_staint : 0;

        // First mixed call. Three String pairs fill its string slots and a fourth slot is (0,
        // null). data_modificacao and quapla go out with their ids and no null check, so they are
        // written on every put. Each Integer is unboxed only when its id is non-zero: altint = 7
        // gives (__ID_altint, 7), and null gives (0, 0). Evaluating the other branch would unbox
        // null and throw NullPointerException. The trailing 0, 0, 0, 0 are two unused id/value
        // slots.
        collect313311(cursor, 0, 0,
                __quamacpod_pontos, quamacpod_pontos, __plamet_pontos, plamet_pontos, __quacap_pontos, quacap_pontos, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __altint, __altint != 0 ? altint : 0, __ID_quapla, entity.getQuapla(), __quanosint, __quanosint != 0 ? quanosint : 0,
                __disnosint, __disnosint != 0 ? disnosint : 0, __staint, __staint != 0 ? staint : 0, 0, 0, 0, 0);

        // From here the mixed calls get no Strings. Six Integer getters are read per call and
        // guarded the same way.
        Integer quaastint = entity.getQuaastint();
        int __quaastint = quaastint != null ? __ID_quaastint : 0;
        Integer quavagint = entity.getQuavagint();
        int __quavagint = quavagint != null ? __ID_quavagint : 0;
        Integer altprivagint = entity.getAltprivagint();
        int __altprivagint = altprivagint != null ? __ID_altprivagint : 0;
        Integer quagravagint = entity.getQuagravagint();
        int __quagravagint = quagravagint != null ? __ID_quagravagint : 0;
        Integer altdapmin = entity.getAltdapmin();
        int __altdapmin = altdapmin != null ? __ID_altdapmin : 0;
        Integer altdapmax = entity.getAltdapmax();
        int __altdapmax = altdapmax != null ? __ID_altdapmax : 0;

        // The leading slots are all (0, null), so this call carries only numbers: the int values
        // of quaast, quavag, altprivag and quagravag, then altdapmin and altdapmax. It keeps the
        // record open with flag 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quaastint, __quaastint != 0 ? quaastint : 0, __quavagint, __quavagint != 0 ? quavagint : 0, __altprivagint, __altprivagint != 0 ? altprivagint : 0, __quagravagint, __quagravagint != 0 ? quagravagint : 0,
                __altdapmin, __altdapmin != 0 ? altdapmin : 0, __altdapmax, __altdapmax != 0 ? altdapmax : 0, 0, 0, 0, 0);

        // Minimum and maximum values for quanos, disnos and sta. Each bound is null-checked on its
        // own, so a record can hold a min without a max, or the reverse.
        Integer quanosdapmin = entity.getQuanosdapmin();
        int __quanosdapmin = quanosdapmin != null ? __ID_quanosdapmin : 0;
        Integer quanosdapmax = entity.getQuanosdapmax();
        int __quanosdapmax = quanosdapmax != null ? __ID_quanosdapmax : 0;
        Integer disnosdapmin = entity.getDisnosdapmin();
        int __disnosdapmin = disnosdapmin != null ? __ID_disnosdapmin : 0;
        Integer disnosdapmax = entity.getDisnosdapmax();
        int __disnosdapmax = disnosdapmax != null ? __ID_disnosdapmax : 0;
        Integer stadapmin = entity.getStadapmin();
        int __stadapmin = stadapmin != null ? __ID_stadapmin : 0;
        Integer stadapmax = entity.getStadapmax();
        int __stadapmax = stadapmax != null ? __ID_stadapmax : 0;

        // Six numeric pairs, the most this call shape takes for these values. A new Integer
        // property would go into a fresh call or into the two trailing slots currently passed as
        // zeros.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quanosdapmin, __quanosdapmin != 0 ? quanosdapmin : 0, __quanosdapmax, __quanosdapmax != 0 ? quanosdapmax : 0, __disnosdapmin, __disnosdapmin != 0 ? disnosdapmin : 0, __disnosdapmax, __disnosdapmax != 0 ? disnosdapmax : 0,
                __stadapmin, __stadapmin != 0 ? stadapmin : 0, __stadapmax, __stadapmax != 0 ? stadapmax : 0, 0, 0, 0, 0);

        // dapmin and dapmax for quaast, quavag and altprivag.
        Integer quaastdapmin = entity.getQuaastdapmin();
        int __quaastdapmin = quaastdapmin != null ? __ID_quaastdapmin : 0;
        Integer quaastdapmax = entity.getQuaastdapmax();
        int __quaastdapmax = quaastdapmax != null ? __ID_quaastdapmax : 0;
        Integer quavagdapmin = entity.getQuavagdapmin();
        int __quavagdapmin = quavagdapmin != null ? __ID_quavagdapmin : 0;
        Integer quavagdapmax = entity.getQuavagdapmax();
        int __quavagdapmax = quavagdapmax != null ? __ID_quavagdapmax : 0;
        Integer altprivagdapmin = entity.getAltprivagdapmin();
        int __altprivagdapmin = altprivagdapmin != null ? __ID_altprivagdapmin : 0;
        Integer altprivagdapmax = entity.getAltprivagdapmax();
        int __altprivagdapmax = altprivagdapmax != null ? __ID_altprivagdapmax : 0;

        // Zero is a valid stored value. A non-null 0 goes out as (__ID_quaastdapmin, 0) and reads
        // back as 0, while null goes out as (0, 0) and reads back as null, because the id, not the
        // value, marks presence.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quaastdapmin, __quaastdapmin != 0 ? quaastdapmin : 0, __quaastdapmax, __quaastdapmax != 0 ? quaastdapmax : 0, __quavagdapmin, __quavagdapmin != 0 ? quavagdapmin : 0, __quavagdapmax, __quavagdapmax != 0 ? quavagdapmax : 0,
                __altprivagdapmin, __altprivagdapmin != 0 ? altprivagdapmin : 0, __altprivagdapmax, __altprivagdapmax != 0 ? altprivagdapmax : 0, 0, 0, 0, 0);

        // The batch boundary falls in the middle of groups here. quagravag's two bounds come
        // first, then quabot's int and bounds, then quamacpeqint, whose own bounds move to the
        // next call.
        Integer quagravagdapmin = entity.getQuagravagdapmin();
        int __quagravagdapmin = quagravagdapmin != null ? __ID_quagravagdapmin : 0;
        Integer quagravagdapmax = entity.getQuagravagdapmax();
        int __quagravagdapmax = quagravagdapmax != null ? __ID_quagravagdapmax : 0;
        Integer quabotint = entity.getQuabotint();
        int __quabotint = quabotint != null ? __ID_quabotint : 0;
        Integer quabotdapmin = entity.getQuabotdapmin();
        int __quabotdapmin = quabotdapmin != null ? __ID_quabotdapmin : 0;
        Integer quabotdapmax = entity.getQuabotdapmax();
        int __quabotdapmax = quabotdapmax != null ? __ID_quabotdapmax : 0;
        Integer quamacpeqint = entity.getQuamacpeqint();
        int __quamacpeqint = quamacpeqint != null ? __ID_quamacpeqint : 0;

        // Six numeric pairs: quagravagdapmin, quagravagdapmax, quabotint, quabotdapmin,
        // quabotdapmax, quamacpeqint. The slots that stay empty repeat as 0, null and 0, 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quagravagdapmin, __quagravagdapmin != 0 ? quagravagdapmin : 0, __quagravagdapmax, __quagravagdapmax != 0 ? quagravagdapmax : 0, __quabotint, __quabotint != 0 ? quabotint : 0, __quabotdapmin, __quabotdapmin != 0 ? quabotdapmin : 0,
                __quabotdapmax, __quabotdapmax != 0 ? quabotdapmax : 0, __quamacpeqint, __quamacpeqint != 0 ? quamacpeqint : 0, 0, 0, 0, 0);

        // quamacpeq bounds, then the three quamacmed Integers and quamacgraint.
        Integer quamacpeqdapmin = entity.getQuamacpeqdapmin();
        int __quamacpeqdapmin = quamacpeqdapmin != null ? __ID_quamacpeqdapmin : 0;
        Integer quamacpeqdapmax = entity.getQuamacpeqdapmax();
        int __quamacpeqdapmax = quamacpeqdapmax != null ? __ID_quamacpeqdapmax : 0;
        Integer quamacmedint = entity.getQuamacmedint();
        int __quamacmedint = quamacmedint != null ? __ID_quamacmedint : 0;
        Integer quamacmeddapmin = entity.getQuamacmeddapmin();
        int __quamacmeddapmin = quamacmeddapmin != null ? __ID_quamacmeddapmin : 0;
        Integer quamacmeddapmax = entity.getQuamacmeddapmax();
        int __quamacmeddapmax = quamacmeddapmax != null ? __ID_quamacmeddapmax : 0;
        Integer quamacgraint = entity.getQuamacgraint();
        int __quamacgraint = quamacgraint != null ? __ID_quamacgraint : 0;

        // Values are passed as they come from the getters, with no range or sign check, so any
        // int, negative values included, is stored exactly as the entity holds it.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quamacpeqdapmin, __quamacpeqdapmin != 0 ? quamacpeqdapmin : 0, __quamacpeqdapmax, __quamacpeqdapmax != 0 ? quamacpeqdapmax : 0, __quamacmedint, __quamacmedint != 0 ? quamacmedint : 0, __quamacmeddapmin, __quamacmeddapmin != 0 ? quamacmeddapmin : 0,
                __quamacmeddapmax, __quamacmeddapmax != 0 ? quamacmeddapmax : 0, __quamacgraint, __quamacgraint != 0 ? quamacgraint : 0, 0, 0, 0, 0);

        // quamacgra bounds, altprino's int and bounds, and altsegnoint.
        Integer quamacgradapmin = entity.getQuamacgradapmin();
        int __quamacgradapmin = quamacgradapmin != null ? __ID_quamacgradapmin : 0;
        Integer quamacgradapmax = entity.getQuamacgradapmax();
        int __quamacgradapmax = quamacgradapmax != null ? __ID_quamacgradapmax : 0;
        Integer altprinoint = entity.getAltprinoint();
        int __altprinoint = altprinoint != null ? __ID_altprinoint : 0;
        Integer altprinodapmin = entity.getAltprinodapmin();
        int __altprinodapmin = altprinodapmin != null ? __ID_altprinodapmin : 0;
        Integer altprinodapmax = entity.getAltprinodapmax();
        int __altprinodapmax = altprinodapmax != null ? __ID_altprinodapmax : 0;
        Integer altsegnoint = entity.getAltsegnoint();
        int __altsegnoint = altsegnoint != null ? __ID_altsegnoint : 0;

        // The same guarded pattern continues. Removing a property from put means dropping its pair
        // from a batch and putting 0 and a zero value in its place, so the argument count stays
        // correct.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quamacgradapmin, __quamacgradapmin != 0 ? quamacgradapmin : 0, __quamacgradapmax, __quamacgradapmax != 0 ? quamacgradapmax : 0, __altprinoint, __altprinoint != 0 ? altprinoint : 0, __altprinodapmin, __altprinodapmin != 0 ? altprinodapmin : 0,
                __altprinodapmax, __altprinodapmax != 0 ? altprinodapmax : 0, __altsegnoint, __altsegnoint != 0 ? altsegnoint : 0, 0, 0, 0, 0);

        // altsegno bounds, altterno's int and bounds, and altquanoint.
        Integer altsegnodapmin = entity.getAltsegnodapmin();
        int __altsegnodapmin = altsegnodapmin != null ? __ID_altsegnodapmin : 0;
        Integer altsegnodapmax = entity.getAltsegnodapmax();
        int __altsegnodapmax = altsegnodapmax != null ? __ID_altsegnodapmax : 0;
        Integer altternoint = entity.getAltternoint();
        int __altternoint = altternoint != null ? __ID_altternoint : 0;
        Integer altternodapmin = entity.getAltternodapmin();
        int __altternodapmin = altternodapmin != null ? __ID_altternodapmin : 0;
        Integer altternodapmax = entity.getAltternodapmax();
        int __altternodapmax = altternodapmax != null ? __ID_altternodapmax : 0;
        Integer altquanoint = entity.getAltquanoint();
        int __altquanoint = altquanoint != null ? __ID_altquanoint : 0;

        // Six more Integer pairs. The nulls among them are skipped individually, so one null does
        // not stop the rest of the batch from being written.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __altsegnodapmin, __altsegnodapmin != 0 ? altsegnodapmin : 0, __altsegnodapmax, __altsegnodapmax != 0 ? altsegnodapmax : 0, __altternoint, __altternoint != 0 ? altternoint : 0, __altternodapmin, __altternodapmin != 0 ? altternodapmin : 0,
                __altternodapmax, __altternodapmax != 0 ? altternodapmax : 0, __altquanoint, __altquanoint != 0 ? altquanoint : 0, 0, 0, 0, 0);

        // altquano bounds, altquino's int and bounds, and the first quamacpos Integer.
        Integer altquanodapmin = entity.getAltquanodapmin();
        int __altquanodapmin = altquanodapmin != null ? __ID_altquanodapmin : 0;
        Integer altquanodapmax = entity.getAltquanodapmax();
        int __altquanodapmax = altquanodapmax != null ? __ID_altquanodapmax : 0;
        Integer altquinoint = entity.getAltquinoint();
        int __altquinoint = altquinoint != null ? __ID_altquinoint : 0;
        Integer altquinodapmin = entity.getAltquinodapmin();
        int __altquinodapmin = altquinodapmin != null ? __ID_altquinodapmin : 0;
        Integer altquinodapmax = entity.getAltquinodapmax();
        int __altquinodapmax = altquinodapmax != null ? __ID_altquinodapmax : 0;
        Integer quamacposumint = entity.getQuamacposumint();
        int __quamacposumint = quamacposumint != null ? __ID_quamacposumint : 0;

        // Still flag 0 and key 0. None of the numeric batches can finish the record, so their
        // relative order between the opening and closing calls is free to change.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __altquanodapmin, __altquanodapmin != 0 ? altquanodapmin : 0, __altquanodapmax, __altquanodapmax != 0 ? altquanodapmax : 0, __altquinoint, __altquinoint != 0 ? altquinoint : 0, __altquinodapmin, __altquinodapmin != 0 ? altquinodapmin : 0,
                __altquinodapmax, __altquinodapmax != 0 ? altquinodapmax : 0, __quamacposumint, __quamacposumint != 0 ? quamacposumint : 0, 0, 0, 0, 0);

        // quamacposum bounds, quamacposdoi's int and bounds, and quamacpostreint.
        Integer quamacposumdapmin = entity.getQuamacposumdapmin();
        int __quamacposumdapmin = quamacposumdapmin != null ? __ID_quamacposumdapmin : 0;
        Integer quamacposumdapmax = entity.getQuamacposumdapmax();
        int __quamacposumdapmax = quamacposumdapmax != null ? __ID_quamacposumdapmax : 0;
        Integer quamacposdoiint = entity.getQuamacposdoiint();
        int __quamacposdoiint = quamacposdoiint != null ? __ID_quamacposdoiint : 0;
        Integer quamacposdoidapmin = entity.getQuamacposdoidapmin();
        int __quamacposdoidapmin = quamacposdoidapmin != null ? __ID_quamacposdoidapmin : 0;
        Integer quamacposdoidapmax = entity.getQuamacposdoidapmax();
        int __quamacposdoidapmax = quamacposdoidapmax != null ? __ID_quamacposdoidapmax : 0;
        Integer quamacpostreint = entity.getQuamacpostreint();
        int __quamacpostreint = quamacpostreint != null ? __ID_quamacpostreint : 0;

        // Six pairs from two quamacpos groups. Because a group straddles calls, editing one group
        // can touch two adjacent batches.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quamacposumdapmin, __quamacposumdapmin != 0 ? quamacposumdapmin : 0, __quamacposumdapmax, __quamacposumdapmax != 0 ? quamacposumdapmax : 0, __quamacposdoiint, __quamacposdoiint != 0 ? quamacposdoiint : 0, __quamacposdoidapmin, __quamacposdoidapmin != 0 ? quamacposdoidapmin : 0,
                __quamacposdoidapmax, __quamacposdoidapmax != 0 ? quamacposdoidapmax : 0, __quamacpostreint, __quamacpostreint != 0 ? quamacpostreint : 0, 0, 0, 0, 0);

        // quamacpostre bounds, quamacposqua's int and bounds, and quamacposcinint.
        Integer quamacpostredapmin = entity.getQuamacpostredapmin();
        int __quamacpostredapmin = quamacpostredapmin != null ? __ID_quamacpostredapmin : 0;
        Integer quamacpostredapmax = entity.getQuamacpostredapmax();
        int __quamacpostredapmax = quamacpostredapmax != null ? __ID_quamacpostredapmax : 0;
        Integer quamacposquaint = entity.getQuamacposquaint();
        int __quamacposquaint = quamacposquaint != null ? __ID_quamacposquaint : 0;
        Integer quamacposquadapmin = entity.getQuamacposquadapmin();
        int __quamacposquadapmin = quamacposquadapmin != null ? __ID_quamacposquadapmin : 0;
        Integer quamacposquadapmax = entity.getQuamacposquadapmax();
        int __quamacposquadapmax = quamacposquadapmax != null ? __ID_quamacposquadapmax : 0;
        Integer quamacposcinint = entity.getQuamacposcinint();
        int __quamacposcinint = quamacposcinint != null ? __ID_quamacposcinint : 0;

        // The Integers of two more quamacpos groups, guarded like the others.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quamacpostredapmin, __quamacpostredapmin != 0 ? quamacpostredapmin : 0, __quamacpostredapmax, __quamacpostredapmax != 0 ? quamacpostredapmax : 0, __quamacposquaint, __quamacposquaint != 0 ? quamacposquaint : 0, __quamacposquadapmin, __quamacposquadapmin != 0 ? quamacposquadapmin : 0,
                __quamacposquadapmax, __quamacposquadapmax != 0 ? quamacposquadapmax : 0, __quamacposcinint, __quamacposcinint != 0 ? quamacposcinint : 0, 0, 0, 0, 0);

        // quamacposcin bounds, quamacpod's int and bounds, and quacapint.
        Integer quamacposcindapmin = entity.getQuamacposcindapmin();
        int __quamacposcindapmin = quamacposcindapmin != null ? __ID_quamacposcindapmin : 0;
        Integer quamacposcindapmax = entity.getQuamacposcindapmax();
        int __quamacposcindapmax = quamacposcindapmax != null ? __ID_quamacposcindapmax : 0;
        Integer quamacpodint = entity.getQuamacpodint();
        int __quamacpodint = quamacpodint != null ? __ID_quamacpodint : 0;
        Integer quamacpoddapmin = entity.getQuamacpoddapmin();
        int __quamacpoddapmin = quamacpoddapmin != null ? __ID_quamacpoddapmin : 0;
        Integer quamacpoddapmax = entity.getQuamacpoddapmax();
        int __quamacpoddapmax = quamacpoddapmax != null ? __ID_quamacpoddapmax : 0;
        Integer quacapint = entity.getQuacapint();
        int __quacapint = quacapint != null ? __ID_quacapint : 0;

        // Six numeric pairs. The leading (0, null) slots keep the argument shape fixed even though
        // no Strings remain to send.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quamacposcindapmin, __quamacposcindapmin != 0 ? quamacposcindapmin : 0, __quamacposcindapmax, __quamacposcindapmax != 0 ? quamacposcindapmax : 0, __quamacpodint, __quamacpodint != 0 ? quamacpodint : 0, __quamacpoddapmin, __quamacpoddapmin != 0 ? quamacpoddapmin : 0,
                __quamacpoddapmax, __quamacpoddapmax != 0 ? quamacpoddapmax : 0, __quacapint, __quacapint != 0 ? quacapint : 0, 0, 0, 0, 0);

        // quacap bounds, plamet's int and bounds, and quamacint.
        Integer quacapdapmin = entity.getQuacapdapmin();
        int __quacapdapmin = quacapdapmin != null ? __ID_quacapdapmin : 0;
        Integer quacapdapmax = entity.getQuacapdapmax();
        int __quacapdapmax = quacapdapmax != null ? __ID_quacapdapmax : 0;
        Integer plametint = entity.getPlametint();
        int __plametint = plametint != null ? __ID_plametint : 0;
        Integer plametdapmin = entity.getPlametdapmin();
        int __plametdapmin = plametdapmin != null ? __ID_plametdapmin : 0;
        Integer plametdapmax = entity.getPlametdapmax();
        int __plametdapmax = plametdapmax != null ? __ID_plametdapmax : 0;
        Integer quamacint = entity.getQuamacint();
        int __quamacint = quamacint != null ? __ID_quamacint : 0;

        // Integers of the quacap, plamet and quamac groups. quamac's bounds are sent in the next
        // call.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quacapdapmin, __quacapdapmin != 0 ? quacapdapmin : 0, __quacapdapmax, __quacapdapmax != 0 ? quacapdapmax : 0, __plametint, __plametint != 0 ? plametint : 0, __plametdapmin, __plametdapmin != 0 ? plametdapmin : 0,
                __plametdapmax, __plametdapmax != 0 ? plametdapmax : 0, __quamacint, __quamacint != 0 ? quamacint : 0, 0, 0, 0, 0);

        // quamac bounds and bic's int and bounds. The last slot of the next call goes to deleted,
        // the first Boolean.
        Integer quamacdapmin = entity.getQuamacdapmin();
        int __quamacdapmin = quamacdapmin != null ? __ID_quamacdapmin : 0;
        Integer quamacdapmax = entity.getQuamacdapmax();
        int __quamacdapmax = quamacdapmax != null ? __ID_quamacdapmax : 0;
        Integer bicint = entity.getBicint();
        int __bicint = bicint != null ? __ID_bicint : 0;
        Integer bicdapmin = entity.getBicdapmin();
        int __bicdapmin = bicdapmin != null ? __ID_bicdapmin : 0;
        Integer bicdapmax = entity.getBicdapmax();
        int __bicdapmax = bicdapmax != null ? __ID_bicdapmax : 0;
        // deleted is the first Boolean. It shares the next call with the last Integers, so it is
        // turned into 1 or 0 to fit a numeric slot.
        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;

        // For a Boolean, && binds tighter than ?:, so the value is (__deleted != 0 && deleted) ? 1
        // : 0. The id test runs first and short-circuits, so a null Boolean is never unboxed. TRUE
        // gives (__ID_deleted, 1), FALSE gives (__ID_deleted, 0), and null gives (0, 0). Only the
        // id tells FALSE apart from null.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quamacdapmin, __quamacdapmin != 0 ? quamacdapmin : 0, __quamacdapmax, __quamacdapmax != 0 ? quamacdapmax : 0, __bicint, __bicint != 0 ? bicint : 0, __bicdapmin, __bicdapmin != 0 ? bicdapmin : 0,
                __bicdapmax, __bicdapmax != 0 ? bicdapmax : 0, __deleted, __deleted != 0 && deleted ? 1 : 0, 0, 0, 0, 0);

        // From here every value is a Boolean, and six are read per mixed call.
        Boolean atualizou = entity.isAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Boolean exiabe = entity.isExiabe();
        int __exiabe = exiabe != null ? __ID_exiabe : 0;
        Boolean altura = entity.isAltura();
        int __altura = altura != null ? __ID_altura : 0;
        Boolean altopc = entity.isAltopc();
        int __altopc = altopc != null ? __ID_altopc : 0;
        Boolean altexires = entity.isAltexires();
        int __altexires = altexires != null ? __ID_altexires : 0;

        // atualizou, inseriu, exiabe, altura, altopc and altexires, each sent as 1 or 0 under its
        // own id, or as (0, 0) when null.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __atualizou, __atualizou != 0 && atualizou ? 1 : 0, __inseriu, __inseriu != 0 && inseriu ? 1 : 0, __exiabe, __exiabe != 0 && exiabe ? 1 : 0, __altura, __altura != 0 && altura ? 1 : 0,
                __altopc, __altopc != 0 && altopc ? 1 : 0, __altexires, __altexires != 0 && altexires ? 1 : 0, 0, 0, 0, 0);

        // quanos, disnos and stand, each with its opc flag next to it.
        Boolean quanos = entity.isQuanos();
        int __quanos = quanos != null ? __ID_quanos : 0;
        Boolean quanosopc = entity.isQuanosopc();
        int __quanosopc = quanosopc != null ? __ID_quanosopc : 0;
        Boolean disnos = entity.isDisnos();
        int __disnos = disnos != null ? __ID_disnos : 0;
        Boolean disnosopc = entity.isDisnosopc();
        int __disnosopc = disnosopc != null ? __ID_disnosopc : 0;
        Boolean stand = entity.isStand();
        int __stand = stand != null ? __ID_stand : 0;
        Boolean standopc = entity.isStandopc();
        int __standopc = standopc != null ? __ID_standopc : 0;

        // Six Boolean pairs. A stored false keeps its id, so it reads back as false, not null.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quanos, __quanos != 0 && quanos ? 1 : 0, __quanosopc, __quanosopc != 0 && quanosopc ? 1 : 0, __disnos, __disnos != 0 && disnos ? 1 : 0, __disnosopc, __disnosopc != 0 && disnosopc ? 1 : 0,
                __stand, __stand != 0 && stand ? 1 : 0, __standopc, __standopc != 0 && standopc ? 1 : 0, 0, 0, 0, 0);

        // staexires, then quaast, quaastopc, quavag, quavagopc and altprivag.
        Boolean staexires = entity.isStaexires();
        int __staexires = staexires != null ? __ID_staexires : 0;
        Boolean quaast = entity.isQuaast();
        int __quaast = quaast != null ? __ID_quaast : 0;
        Boolean quaastopc = entity.isQuaastopc();
        int __quaastopc = quaastopc != null ? __ID_quaastopc : 0;
        Boolean quavag = entity.isQuavag();
        int __quavag = quavag != null ? __ID_quavag : 0;
        Boolean quavagopc = entity.isQuavagopc();
        int __quavagopc = quavagopc != null ? __ID_quavagopc : 0;
        Boolean altprivag = entity.isAltprivag();
        int __altprivag = altprivag != null ? __ID_altprivag : 0;

        // Booleans of the quaast, quavag and altprivag groups. altprivagopc moves to the next
        // call.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __staexires, __staexires != 0 && staexires ? 1 : 0, __quaast, __quaast != 0 && quaast ? 1 : 0, __quaastopc, __quaastopc != 0 && quaastopc ? 1 : 0, __quavag, __quavag != 0 && quavag ? 1 : 0,
                __quavagopc, __quavagopc != 0 && quavagopc ? 1 : 0, __altprivag, __altprivag != 0 && altprivag ? 1 : 0, 0, 0, 0, 0);

        // altprivagopc, quagravag and quagravagopc, ponman, and the first two fixdap flags.
        Boolean altprivagopc = entity.isAltprivagopc();
        int __altprivagopc = altprivagopc != null ? __ID_altprivagopc : 0;
        Boolean quagravag = entity.isQuagravag();
        int __quagravag = quagravag != null ? __ID_quagravag : 0;
        Boolean quagravagopc = entity.isQuagravagopc();
        int __quagravagopc = quagravagopc != null ? __ID_quagravagopc : 0;
        Boolean ponman = entity.isPonman();
        int __ponman = ponman != null ? __ID_ponman : 0;
        Boolean altfixdap = entity.isAltfixdap();
        int __altfixdap = altfixdap != null ? __ID_altfixdap : 0;
        Boolean quanosfixdap = entity.isQuanosfixdap();
        int __quanosfixdap = quanosfixdap != null ? __ID_quanosfixdap : 0;

        // Six Boolean pairs that span four groups. This call holds the only place where ponman is
        // written.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __altprivagopc, __altprivagopc != 0 && altprivagopc ? 1 : 0, __quagravag, __quagravag != 0 && quagravag ? 1 : 0, __quagravagopc, __quagravagopc != 0 && quagravagopc ? 1 : 0, __ponman, __ponman != 0 && ponman ? 1 : 0,
                __altfixdap, __altfixdap != 0 && altfixdap ? 1 : 0, __quanosfixdap, __quanosfixdap != 0 && quanosfixdap ? 1 : 0, 0, 0, 0, 0);

        // fixdap flags for disnos, sta, quaast, quavag, altprivag and quagravag.
        Boolean disnosfixdap = entity.isDisnosfixdap();
        int __disnosfixdap = disnosfixdap != null ? __ID_disnosfixdap : 0;
        Boolean stafixdap = entity.isStafixdap();
        int __stafixdap = stafixdap != null ? __ID_stafixdap : 0;
        Boolean quaastfixdap = entity.isQuaastfixdap();
        int __quaastfixdap = quaastfixdap != null ? __ID_quaastfixdap : 0;
        Boolean quavagfixdap = entity.isQuavagfixdap();
        int __quavagfixdap = quavagfixdap != null ? __ID_quavagfixdap : 0;
        Boolean altprivagfixdap = entity.isAltprivagfixdap();
        int __altprivagfixdap = altprivagfixdap != null ? __ID_altprivagfixdap : 0;
        Boolean quagravagfixdap = entity.isQuagravagfixdap();
        int __quagravagfixdap = quagravagfixdap != null ? __ID_quagravagfixdap : 0;

        // Six fixdap Booleans. Each one is independent of the matching dapmin and dapmax Integers
        // sent earlier; nothing here links them.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __disnosfixdap, __disnosfixdap != 0 && disnosfixdap ? 1 : 0, __stafixdap, __stafixdap != 0 && stafixdap ? 1 : 0, __quaastfixdap, __quaastfixdap != 0 && quaastfixdap ? 1 : 0, __quavagfixdap, __quavagfixdap != 0 && quavagfixdap ? 1 : 0,
                __altprivagfixdap, __altprivagfixdap != 0 && altprivagfixdap ? 1 : 0, __quagravagfixdap, __quagravagfixdap != 0 && quagravagfixdap ? 1 : 0, 0, 0, 0, 0);

        // From here each group contributes three Booleans: the base flag, its opc flag and its
        // fixdap flag.
        Boolean quabot = entity.isQuabot();
        int __quabot = quabot != null ? __ID_quabot : 0;
        Boolean quabotopc = entity.isQuabotopc();
        int __quabotopc = quabotopc != null ? __ID_quabotopc : 0;
        Boolean quabotfixdap = entity.isQuabotfixdap();
        int __quabotfixdap = quabotfixdap != null ? __ID_quabotfixdap : 0;
        Boolean quamacpeq = entity.isQuamacpeq();
        int __quamacpeq = quamacpeq != null ? __ID_quamacpeq : 0;
        Boolean quamacpeqopc = entity.isQuamacpeqopc();
        int __quamacpeqopc = quamacpeqopc != null ? __ID_quamacpeqopc : 0;
        Boolean quamacpeqfixdap = entity.isQuamacpeqfixdap();
        int __quamacpeqfixdap = quamacpeqfixdap != null ? __ID_quamacpeqfixdap : 0;

        // quabot and quamacpeq, three Boolean pairs each.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quabot, __quabot != 0 && quabot ? 1 : 0, __quabotopc, __quabotopc != 0 && quabotopc ? 1 : 0, __quabotfixdap, __quabotfixdap != 0 && quabotfixdap ? 1 : 0, __quamacpeq, __quamacpeq != 0 && quamacpeq ? 1 : 0,
                __quamacpeqopc, __quamacpeqopc != 0 && quamacpeqopc ? 1 : 0, __quamacpeqfixdap, __quamacpeqfixdap != 0 && quamacpeqfixdap ? 1 : 0, 0, 0, 0, 0);

        // The same three flags for quamacmed and quamacgra.
        Boolean quamacmed = entity.isQuamacmed();
        int __quamacmed = quamacmed != null ? __ID_quamacmed : 0;
        Boolean quamacmedopc = entity.isQuamacmedopc();
        int __quamacmedopc = quamacmedopc != null ? __ID_quamacmedopc : 0;
        Boolean quamacmedfixdap = entity.isQuamacmedfixdap();
        int __quamacmedfixdap = quamacmedfixdap != null ? __ID_quamacmedfixdap : 0;
        Boolean quamacgra = entity.isQuamacgra();
        int __quamacgra = quamacgra != null ? __ID_quamacgra : 0;
        Boolean quamacgraopc = entity.isQuamacgraopc();
        int __quamacgraopc = quamacgraopc != null ? __ID_quamacgraopc : 0;
        Boolean quamacgrafixdap = entity.isQuamacgrafixdap();
        int __quamacgrafixdap = quamacgrafixdap != null ? __ID_quamacgrafixdap : 0;

        // Six pairs covering two whole groups, so this batch lines up with group boundaries,
        // unlike most numeric batches.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quamacmed, __quamacmed != 0 && quamacmed ? 1 : 0, __quamacmedopc, __quamacmedopc != 0 && quamacmedopc ? 1 : 0, __quamacmedfixdap, __quamacmedfixdap != 0 && quamacmedfixdap ? 1 : 0, __quamacgra, __quamacgra != 0 && quamacgra ? 1 : 0,
                __quamacgraopc, __quamacgraopc != 0 && quamacgraopc ? 1 : 0, __quamacgrafixdap, __quamacgrafixdap != 0 && quamacgrafixdap ? 1 : 0, 0, 0, 0, 0);

        // altprino and altsegno, three flags each.
        Boolean altprino = entity.isAltprino();
        int __altprino = altprino != null ? __ID_altprino : 0;
        Boolean altprinoopc = entity.isAltprinoopc();
        int __altprinoopc = altprinoopc != null ? __ID_altprinoopc : 0;
        Boolean altprinofixdap = entity.isAltprinofixdap();
        int __altprinofixdap = altprinofixdap != null ? __ID_altprinofixdap : 0;
        Boolean altsegno = entity.isAltsegno();
        int __altsegno = altsegno != null ? __ID_altsegno : 0;
        Boolean altsegnoopc = entity.isAltsegnoopc();
        int __altsegnoopc = altsegnoopc != null ? __ID_altsegnoopc : 0;
        Boolean altsegnofixdap = entity.isAltsegnofixdap();
        int __altsegnofixdap = altsegnofixdap != null ? __ID_altsegnofixdap : 0;

        // The base, opc and fixdap Booleans of altprino and altsegno, converted to 1 or 0 with the
        // null guard.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __altprino, __altprino != 0 && altprino ? 1 : 0, __altprinoopc, __altprinoopc != 0 && altprinoopc ? 1 : 0, __altprinofixdap, __altprinofixdap != 0 && altprinofixdap ? 1 : 0, __altsegno, __altsegno != 0 && altsegno ? 1 : 0,
                __altsegnoopc, __altsegnoopc != 0 && altsegnoopc ? 1 : 0, __altsegnofixdap, __altsegnofixdap != 0 && altsegnofixdap ? 1 : 0, 0, 0, 0, 0);

        // altterno and altquano, three flags each.
        Boolean altterno = entity.isAltterno();
        int __altterno = altterno != null ? __ID_altterno : 0;
        Boolean altternoopc = entity.isAltternoopc();
        int __altternoopc = altternoopc != null ? __ID_altternoopc : 0;
        Boolean altternofixdap = entity.isAltternofixdap();
        int __altternofixdap = altternofixdap != null ? __ID_altternofixdap : 0;
        Boolean altquano = entity.isAltquano();
        int __altquano = altquano != null ? __ID_altquano : 0;
        Boolean altquanoopc = entity.isAltquanoopc();
        int __altquanoopc = altquanoopc != null ? __ID_altquanoopc : 0;
        Boolean altquanofixdap = entity.isAltquanofixdap();
        int __altquanofixdap = altquanofixdap != null ? __ID_altquanofixdap : 0;

        // Six Boolean pairs from two alt... groups.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __altterno, __altterno != 0 && altterno ? 1 : 0, __altternoopc, __altternoopc != 0 && altternoopc ? 1 : 0, __altternofixdap, __altternofixdap != 0 && altternofixdap ? 1 : 0, __altquano, __altquano != 0 && altquano ? 1 : 0,
                __altquanoopc, __altquanoopc != 0 && altquanoopc ? 1 : 0, __altquanofixdap, __altquanofixdap != 0 && altquanofixdap ? 1 : 0, 0, 0, 0, 0);

        // altquino and quamacposum, three flags each.
        Boolean altquino = entity.isAltquino();
        int __altquino = altquino != null ? __ID_altquino : 0;
        Boolean altquinoopc = entity.isAltquinoopc();
        int __altquinoopc = altquinoopc != null ? __ID_altquinoopc : 0;
        Boolean altquinofixdap = entity.isAltquinofixdap();
        int __altquinofixdap = altquinofixdap != null ? __ID_altquinofixdap : 0;
        Boolean quamacposum = entity.isQuamacposum();
        int __quamacposum = quamacposum != null ? __ID_quamacposum : 0;
        Boolean quamacposumopc = entity.isQuamacposumopc();
        int __quamacposumopc = quamacposumopc != null ? __ID_quamacposumopc : 0;
        Boolean quamacposumfixdap = entity.isQuamacposumfixdap();
        int __quamacposumfixdap = quamacposumfixdap != null ? __ID_quamacposumfixdap : 0;

        // The last alt... group and the first quamacpos group.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __altquino, __altquino != 0 && altquino ? 1 : 0, __altquinoopc, __altquinoopc != 0 && altquinoopc ? 1 : 0, __altquinofixdap, __altquinofixdap != 0 && altquinofixdap ? 1 : 0, __quamacposum, __quamacposum != 0 && quamacposum ? 1 : 0,
                __quamacposumopc, __quamacposumopc != 0 && quamacposumopc ? 1 : 0, __quamacposumfixdap, __quamacposumfixdap != 0 && quamacposumfixdap ? 1 : 0, 0, 0, 0, 0);

        // quamacposdoi and quamacpostre, three flags each.
        Boolean quamacposdoi = entity.isQuamacposdoi();
        int __quamacposdoi = quamacposdoi != null ? __ID_quamacposdoi : 0;
        Boolean quamacposdoiopc = entity.isQuamacposdoiopc();
        int __quamacposdoiopc = quamacposdoiopc != null ? __ID_quamacposdoiopc : 0;
        Boolean quamacposdoifixdap = entity.isQuamacposdoifixdap();
        int __quamacposdoifixdap = quamacposdoifixdap != null ? __ID_quamacposdoifixdap : 0;
        Boolean quamacpostre = entity.isQuamacpostre();
        int __quamacpostre = quamacpostre != null ? __ID_quamacpostre : 0;
        Boolean quamacpostreopc = entity.isQuamacpostreopc();
        int __quamacpostreopc = quamacpostreopc != null ? __ID_quamacpostreopc : 0;
        Boolean quamacpostrefixdap = entity.isQuamacpostrefixdap();
        int __quamacpostrefixdap = quamacpostrefixdap != null ? __ID_quamacpostrefixdap : 0;

        // Six Boolean pairs from two quamacpos groups.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quamacposdoi, __quamacposdoi != 0 && quamacposdoi ? 1 : 0, __quamacposdoiopc, __quamacposdoiopc != 0 && quamacposdoiopc ? 1 : 0, __quamacposdoifixdap, __quamacposdoifixdap != 0 && quamacposdoifixdap ? 1 : 0, __quamacpostre, __quamacpostre != 0 && quamacpostre ? 1 : 0,
                __quamacpostreopc, __quamacpostreopc != 0 && quamacpostreopc ? 1 : 0, __quamacpostrefixdap, __quamacpostrefixdap != 0 && quamacpostrefixdap ? 1 : 0, 0, 0, 0, 0);

        // quamacposqua and quamacposcin, three flags each.
        Boolean quamacposqua = entity.isQuamacposqua();
        int __quamacposqua = quamacposqua != null ? __ID_quamacposqua : 0;
        Boolean quamacposquaopc = entity.isQuamacposquaopc();
        int __quamacposquaopc = quamacposquaopc != null ? __ID_quamacposquaopc : 0;
        Boolean quamacposquafixdap = entity.isQuamacposquafixdap();
        int __quamacposquafixdap = quamacposquafixdap != null ? __ID_quamacposquafixdap : 0;
        Boolean quamacposcin = entity.isQuamacposcin();
        int __quamacposcin = quamacposcin != null ? __ID_quamacposcin : 0;
        Boolean quamacposcinopc = entity.isQuamacposcinopc();
        int __quamacposcinopc = quamacposcinopc != null ? __ID_quamacposcinopc : 0;
        Boolean quamacposcinfixdap = entity.isQuamacposcinfixdap();
        int __quamacposcinfixdap = quamacposcinfixdap != null ? __ID_quamacposcinfixdap : 0;

        // The last two quamacpos groups. Their _pormet flags come later.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quamacposqua, __quamacposqua != 0 && quamacposqua ? 1 : 0, __quamacposquaopc, __quamacposquaopc != 0 && quamacposquaopc ? 1 : 0, __quamacposquafixdap, __quamacposquafixdap != 0 && quamacposquafixdap ? 1 : 0, __quamacposcin, __quamacposcin != 0 && quamacposcin ? 1 : 0,
                __quamacposcinopc, __quamacposcinopc != 0 && quamacposcinopc ? 1 : 0, __quamacposcinfixdap, __quamacposcinfixdap != 0 && quamacposcinfixdap ? 1 : 0, 0, 0, 0, 0);

        // quamacpod and quacap, three flags each.
        Boolean quamacpod = entity.isQuamacpod();
        int __quamacpod = quamacpod != null ? __ID_quamacpod : 0;
        Boolean quamacpodopc = entity.isQuamacpodopc();
        int __quamacpodopc = quamacpodopc != null ? __ID_quamacpodopc : 0;
        Boolean quamacpodfixdap = entity.isQuamacpodfixdap();
        int __quamacpodfixdap = quamacpodfixdap != null ? __ID_quamacpodfixdap : 0;
        Boolean quacap = entity.isQuacap();
        int __quacap = quacap != null ? __ID_quacap : 0;
        Boolean quacapopc = entity.isQuacapopc();
        int __quacapopc = quacapopc != null ? __ID_quacapopc : 0;
        Boolean quacapfixdap = entity.isQuacapfixdap();
        int __quacapfixdap = quacapfixdap != null ? __ID_quacapfixdap : 0;

        // Six Boolean pairs for quamacpod and quacap.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __quamacpod, __quamacpod != 0 && quamacpod ? 1 : 0, __quamacpodopc, __quamacpodopc != 0 && quamacpodopc ? 1 : 0, __quamacpodfixdap, __quamacpodfixdap != 0 && quamacpodfixdap ? 1 : 0, __quacap, __quacap != 0 && quacap ? 1 : 0,
                __quacapopc, __quacapopc != 0 && quacapopc ? 1 : 0, __quacapfixdap, __quacapfixdap != 0 && quacapfixdap ? 1 : 0, 0, 0, 0, 0);

        // plamet and quamac, three flags each.
        Boolean plamet = entity.isPlamet();
        int __plamet = plamet != null ? __ID_plamet : 0;
        Boolean plametopc = entity.isPlametopc();
        int __plametopc = plametopc != null ? __ID_plametopc : 0;
        Boolean plametfixdap = entity.isPlametfixdap();
        int __plametfixdap = plametfixdap != null ? __ID_plametfixdap : 0;
        Boolean quamac = entity.isQuamac();
        int __quamac = quamac != null ? __ID_quamac : 0;
        Boolean quamacopc = entity.isQuamacopc();
        int __quamacopc = quamacopc != null ? __ID_quamacopc : 0;
        Boolean quamacfixdap = entity.isQuamacfixdap();
        int __quamacfixdap = quamacfixdap != null ? __ID_quamacfixdap : 0;

        // The final group-of-three batch. The bic flags and the _pormet flags follow.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __plamet, __plamet != 0 && plamet ? 1 : 0, __plametopc, __plametopc != 0 && plametopc ? 1 : 0, __plametfixdap, __plametfixdap != 0 && plametfixdap ? 1 : 0, __quamac, __quamac != 0 && quamac ? 1 : 0,
                __quamacopc, __quamacopc != 0 && quamacopc ? 1 : 0, __quamacfixdap, __quamacfixdap != 0 && quamacfixdap ? 1 : 0, 0, 0, 0, 0);

        // bic's base, opc and fixdap flags, followed by the first three _pormet flags: altura,
        // profundidade and quanos.
        Boolean bicudo = entity.isBicudo();
        int __bicudo = bicudo != null ? __ID_bicudo : 0;
        Boolean bicopc = entity.isBicopc();
        int __bicopc = bicopc != null ? __ID_bicopc : 0;
        Boolean bicfixdap = entity.isBicfixdap();
        int __bicfixdap = bicfixdap != null ? __ID_bicfixdap : 0;
        Boolean altura_pormet = entity.isAltura_pormet();
        int __altura_pormet = altura_pormet != null ? __ID_altura_pormet : 0;
        Boolean profundidade_pormet = entity.isProfundidade_pormet();
        int __profundidade_pormet = profundidade_pormet != null ? __ID_profundidade_pormet : 0;
        Boolean quanos_pormet = entity.isQuanos_pormet();
        int __quanos_pormet = quanos_pormet != null ? __ID_quanos_pormet : 0;

        // Six pairs that mix the end of the bic group with the start of the _pormet run.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __bicudo, __bicudo != 0 && bicudo ? 1 : 0, __bicopc, __bicopc != 0 && bicopc ? 1 : 0, __bicfixdap, __bicfixdap != 0 && bicfixdap ? 1 : 0, __altura_pormet, __altura_pormet != 0 && altura_pormet ? 1 : 0,
                __profundidade_pormet, __profundidade_pormet != 0 && profundidade_pormet ? 1 : 0, __quanos_pormet, __quanos_pormet != 0 && quanos_pormet ? 1 : 0, 0, 0, 0, 0);

        // disnos, quaast, quavag, altprivag, quagravag and stand _pormet.
        Boolean disnos_pormet = entity.isDisnos_pormet();
        int __disnos_pormet = disnos_pormet != null ? __ID_disnos_pormet : 0;
        Boolean quaast_pormet = entity.isQuaast_pormet();
        int __quaast_pormet = quaast_pormet != null ? __ID_quaast_pormet : 0;
        Boolean quavag_pormet = entity.isQuavag_pormet();
        int __quavag_pormet = quavag_pormet != null ? __ID_quavag_pormet : 0;
        Boolean altprivag_pormet = entity.isAltprivag_pormet();
        int __altprivag_pormet = altprivag_pormet != null ? __ID_altprivag_pormet : 0;
        Boolean quagravag_pormet = entity.isQuagravag_pormet();
        int __quagravag_pormet = quagravag_pormet != null ? __ID_quagravag_pormet : 0;
        Boolean stand_pormet = entity.isStand_pormet();
        int __stand_pormet = stand_pormet != null ? __ID_stand_pormet : 0;

        // Six _pormet Booleans, guarded the same way so that a null one is left unset rather than
        // stored as false.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __disnos_pormet, __disnos_pormet != 0 && disnos_pormet ? 1 : 0, __quaast_pormet, __quaast_pormet != 0 && quaast_pormet ? 1 : 0, __quavag_pormet, __quavag_pormet != 0 && quavag_pormet ? 1 : 0, __altprivag_pormet, __altprivag_pormet != 0 && altprivag_pormet ? 1 : 0,
                __quagravag_pormet, __quagravag_pormet != 0 && quagravag_pormet ? 1 : 0, __stand_pormet, __stand_pormet != 0 && stand_pormet ? 1 : 0, 0, 0, 0, 0);

        // bicudo, quabot, quamacpeq, quamacmed, quamacgra and altprino _pormet.
        Boolean bicudo_pormet = entity.isBicudo_pormet();
        int __bicudo_pormet = bicudo_pormet != null ? __ID_bicudo_pormet : 0;
        Boolean quabot_pormet = entity.isQuabot_pormet();
        int __quabot_pormet = quabot_pormet != null ? __ID_quabot_pormet : 0;
        Boolean quamacpeq_pormet = entity.isQuamacpeq_pormet();
        int __quamacpeq_pormet = quamacpeq_pormet != null ? __ID_quamacpeq_pormet : 0;
        Boolean quamacmed_pormet = entity.isQuamacmed_pormet();
        int __quamacmed_pormet = quamacmed_pormet != null ? __ID_quamacmed_pormet : 0;
        Boolean quamacgra_pormet = entity.isQuamacgra_pormet();
        int __quamacgra_pormet = quamacgra_pormet != null ? __ID_quamacgra_pormet : 0;
        Boolean altprino_pormet = entity.isAltprino_pormet();
        int __altprino_pormet = altprino_pormet != null ? __ID_altprino_pormet : 0;

        // Six more _pormet pairs, still under flag 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __bicudo_pormet, __bicudo_pormet != 0 && bicudo_pormet ? 1 : 0, __quabot_pormet, __quabot_pormet != 0 && quabot_pormet ? 1 : 0, __quamacpeq_pormet, __quamacpeq_pormet != 0 && quamacpeq_pormet ? 1 : 0, __quamacmed_pormet, __quamacmed_pormet != 0 && quamacmed_pormet ? 1 : 0,
                __quamacgra_pormet, __quamacgra_pormet != 0 && quamacgra_pormet ? 1 : 0, __altprino_pormet, __altprino_pormet != 0 && altprino_pormet ? 1 : 0, 0, 0, 0, 0);

        // altsegno, altterno, altquano, altquino, quamacposum and quamacposdoi _pormet.
        Boolean altsegno_pormet = entity.isAltsegno_pormet();
        int __altsegno_pormet = altsegno_pormet != null ? __ID_altsegno_pormet : 0;
        Boolean altterno_pormet = entity.isAltterno_pormet();
        int __altterno_pormet = altterno_pormet != null ? __ID_altterno_pormet : 0;
        Boolean altquano_pormet = entity.isAltquano_pormet();
        int __altquano_pormet = altquano_pormet != null ? __ID_altquano_pormet : 0;
        Boolean altquino_pormet = entity.isAltquino_pormet();
        int __altquino_pormet = altquino_pormet != null ? __ID_altquino_pormet : 0;
        Boolean quamacposum_pormet = entity.isQuamacposum_pormet();
        int __quamacposum_pormet = quamacposum_pormet != null ? __ID_quamacposum_pormet : 0;
        Boolean quamacposdoi_pormet = entity.isQuamacposdoi_pormet();
        int __quamacposdoi_pormet = quamacposdoi_pormet != null ? __ID_quamacposdoi_pormet : 0;

        // The last mixed call. The remaining _pormet flags go through the smaller four-slot call
        // shape.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __altsegno_pormet, __altsegno_pormet != 0 && altsegno_pormet ? 1 : 0, __altterno_pormet, __altterno_pormet != 0 && altterno_pormet ? 1 : 0, __altquano_pormet, __altquano_pormet != 0 && altquano_pormet ? 1 : 0, __altquino_pormet, __altquino_pormet != 0 && altquino_pormet ? 1 : 0,
                __quamacposum_pormet, __quamacposum_pormet != 0 && quamacposum_pormet ? 1 : 0, __quamacposdoi_pormet, __quamacposdoi_pormet != 0 && quamacposdoi_pormet ? 1 : 0, 0, 0, 0, 0);

        // The remaining quamacpos and quamacpod _pormet flags.
        Boolean quamacpostre_pormet = entity.isQuamacpostre_pormet();
        int __quamacpostre_pormet = quamacpostre_pormet != null ? __ID_quamacpostre_pormet : 0;
        Boolean quamacposqua_pormet = entity.isQuamacposqua_pormet();
        int __quamacposqua_pormet = quamacposqua_pormet != null ? __ID_quamacposqua_pormet : 0;
        Boolean quamacposcin_pormet = entity.isQuamacposcin_pormet();
        int __quamacposcin_pormet = quamacposcin_pormet != null ? __ID_quamacposcin_pormet : 0;
        Boolean quamacpod_pormet = entity.isQuamacpod_pormet();
        int __quamacpod_pormet = quamacpod_pormet != null ? __ID_quamacpod_pormet : 0;

        // Switches to a call with only four id/value slots and no empty String or trailing slots.
        // The four Booleans use the same 1 or 0 conversion. The flag is still 0, so the record
        // stays open for the closing call.
        collect004000(cursor, 0, 0,
                __quamacpostre_pormet, __quamacpostre_pormet != 0 && quamacpostre_pormet ? 1 : 0, __quamacposqua_pormet, __quamacposqua_pormet != 0 && quamacposqua_pormet ? 1 : 0, __quamacposcin_pormet, __quamacposcin_pormet != 0 && quamacposcin_pormet ? 1 : 0, __quamacpod_pormet, __quamacpod_pormet != 0 && quamacpod_pormet ? 1 : 0);

        // These four Booleans ride on the closing call itself.
        Boolean quacap_pormet = entity.isQuacap_pormet();
        int __quacap_pormet = quacap_pormet != null ? __ID_quacap_pormet : 0;
        Boolean plamet_pormet = entity.isPlamet_pormet();
        int __plamet_pormet = plamet_pormet != null ? __ID_plamet_pormet : 0;
        Boolean quamac_pormet = entity.isQuamac_pormet();
        int __quamac_pormet = quamac_pormet != null ? __ID_quamac_pormet : 0;
        Boolean exiquapla = entity.isExiquapla();
        int __exiquapla = exiquapla != null ? __ID_exiquapla : 0;

        // Closing call. It passes entity.idbox as the key and flag 2, which completes the record
        // and makes the native cursor return the key the object was stored under. Under the usual
        // ObjectBox rule, an idbox of 0 asks for a new key, and a non-zero idbox overwrites the
        // object stored under that key.
        long __assignedId = collect004000(cursor, entity.idbox, 2,
                __quacap_pormet, __quacap_pormet != 0 && quacap_pormet ? 1 : 0, __plamet_pormet, __plamet_pormet != 0 && plamet_pormet ? 1 : 0, __quamac_pormet, __quamac_pormet != 0 && quamac_pormet ? 1 : 0, __exiquapla, __exiquapla != 0 && exiquapla ? 1 : 0);
        // Writes the returned key back before returning, so the next put of this same instance
        // updates the stored object instead of inserting a copy. If any earlier step throws, this
        // line is never reached and idbox keeps its previous value.
        entity.idbox = __assignedId;
        return __assignedId;
    }

    /**
     * Creates ConxempxculCursor instances for the store. The annotation marks it as part of the
     * library's internal API rather than something application code calls.
     */
    @io.objectbox.annotation.apihint.Internal
    static final class Factory implements CursorFactory<Conxempxcul> {
        @Override
        public Cursor<Conxempxcul> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ConxempxculCursor(tx, cursor, boxStoreForEntities);
        }
    }

}
