/*
 * Covers the settings screens. The first test changes values on the server and stores one unsent
 * levantamento locally. It then runs a manual sync with only the company and levantamento groups
 * marked. It checks that the company value arrived, that the unmarked culture did not, and that
 * the pending record was uploaded. After that it toggles the background switch, runs hidden
 * commands through comando, and saves a new point distance on the "Geral" tab. The second test
 * saves the GPS identification mode. comando relies on acharCampo to locate the dialog's text
 * field.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/**
 * Nas configurações, a sincronização manual traz do Realtime Database só os grupos
 * marcados e envia os levantamentos pendentes, a chave de segundo plano liga e desliga, o comando oculto liga a gravação do log e abre o editor de SQL, e a aba "Geral" grava a
 * configuração da empresa (Conxemp).
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class ConfiguracoesTest {

    @Test
    public void sincronizaOsGruposMarcadosExecutaComandoOcultoEGravaAConfiguracaoDaEmpresa() {
        MainActivity main = Inicio.naFazenda(TelasSessao.SEMENTE, TelasSessao.EMAIL, TelasSessao.SENHA, null, null, null).get();
        // O servidor muda depois da entrada, no banco que a sincronização manual lê. A cultura nova
        // tem data de modificação mais velha que a dos registros locais: a escuta ao vivo (que parte
        // do registro local mais novo e é recriada ao fim da sincronização) não a traz.
        FirebaseDatabase servidor = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID.firebaseio.com");
        // The server sets the distance to 25. The later check that the local Conxemp holds 25
        // proves the company group was pulled.
        servidor.getReference("conxempFirebase/emp-1/cxe-1/distancia_pontos").setValue(25);
        servidor.getReference("culturaFirebase/emp-1/cul-milho").setValue(java.util.Map.of("id", "cul-milho", "descricao", "Milho",
                "id_empresa", "emp-1", "ativo", true, "deleted", false, "data_modificacao", 0L));

        // Um levantamento feito no aparelho e ainda não enviado.
        Visfin pendente = new Visfin();
        pendente.setId("vis-pendente-1");
        pendente.setId_safra("saf-2425");
        pendente.setId_filial("fil-1");
        pendente.setId_usuario("usu-maria");
        pendente.setId_safxqua("sxq-1");
        pendente.setDataString("10/01/2024");
        pendente.setValor(3.0);
        pendente.setInseriu(true);
        pendente.setEmProcessamento(false);
        ObjectBox.get().boxFor(Visfin.class).put(pendente);

        Inicio.abrirMenu(main, R.id.menu_drawer_configuracoes);
        FragmentConfiguracoesAtualizacao atualizacao = Inicio.esperar(() -> {
            FragmentConfiguracoesAtualizacao f = TelasSessao.fragmento(main, FragmentConfiguracoesAtualizacao.class);
            return f != null && f.getView() != null ? f : null;
        }, Inicio.LIMITE_MS);
        View v = atualizacao.getView();
        // Deselecting everything first means each following click marks a box. Only the two
        // clicked groups take part in the sync.
        v.findViewById(R.id.btnDesSelecionarTodos).performClick();
        v.findViewById(R.id.checkBoxEmpresa).performClick();
        v.findViewById(R.id.checkBoxLevantamento).performClick();
        v.findViewById(R.id.btnAtuago).performClick();
        // dialogoCom waits for the dialog carrying the success text, so the asserts below run only
        // after the sync has finished.
        assertNotNull("a sincronização não terminou", TelasSessao.dialogoCom(main, main.getString(R.string.operacao_sucesso)));
        assertEquals(Integer.valueOf(25), ObjectBox.get().boxFor(Conxemp.class).query(Conxemp_.id.equal("cxe-1")).build().findFirst().getDistancia_pontos());
        // The culture is absent because its group was left unmarked, and its old modification date
        // also keeps the live listener from bringing it in.
        assertNull("grupo não marcado foi sincronizado", ObjectBox.get().boxFor(Cultura.class).query(Cultura_.id.equal("cul-milho")).build().findFirst());
        // O levantamento pendente foi enviado ao Firestore e marcado como em processamento.
        assertNotNull(TelasSessao.documento("visfin", "vis-pendente-1"));
        assertTrue(ObjectBox.get().boxFor(Visfin.class).query(Visfin_.id.equal("vis-pendente-1")).build().findFirst().getEmProcessamento());
        // The success dialog is closed before moving on to the switch and the commands.
        ShadowDialog.getLatestDialog().dismiss();

        // A chave da sincronização em segundo plano desliga e religa o agendamento.
        CompoundButton fundo = v.findViewById(R.id.switchBackground);
        // The switch starts on. Each getBoolean default is the opposite of the expected value, so
        // a missing key also fails the check.
        assertTrue(fundo.isChecked());
        fundo.performClick();
        assertFalse(TelasSessao.prefs().getBoolean("sincronizacaoBackground", true));
        fundo.performClick();
        assertTrue(TelasSessao.prefs().getBoolean("sincronizacaoBackground", false));

        // Comando oculto: "gravarlog" passa a guardar o log; "sql" abre o editor.
        comando(main, "gravarlog");
        assertTrue(MyApp.gravarLog);
        // Logcat rows are counted before "sql" so the later check shows that logging, switched on
        // by "gravarlog", stored new rows.
        long antes = ObjectBox.get().boxFor(Logcat.class).count();
        comando(main, "sql");
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditorSQLActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(ObjectBox.get().boxFor(Logcat.class).count() > antes);
        comando(main, "pararlog");

        // Aba "Geral": a distância entre pontos da empresa é gravada no ObjectBox e no Firestore.
        ((ViewPager) atualizacao.getParentFragment().getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        FragmentConfiguracoesDetalhe geral = Inicio.esperar(() -> {
            FragmentConfiguracoesDetalhe f = TelasSessao.fragmento(main, FragmentConfiguracoesDetalhe.class);
            return f != null && f.getView() != null ? f : null;
        }, Inicio.LIMITE_MS);
        EditText distancia = geral.getView().findViewById(R.id.editDistanciaPonto);
        // Waiting until the stored distance has loaded means the typed 35 replaces a filled field
        // rather than an empty one.
        assertNotNull(Inicio.esperar(() -> distancia.getText().length() > 0, Inicio.LIMITE_MS));
        distancia.setText("35");
        shadowOf(main).clickMenuItem(R.id.menu_configuracao_salvar);
        // The save is checked in three places: the local Conxemp, the remote "conxemp" document
        // and MyApp.distancia_pontos.
        assertNotNull(Inicio.esperar(() -> ObjectBox.get().boxFor(Conxemp.class).query(Conxemp_.id.equal("cxe-1")).build()
                .findFirst().getDistancia_pontos().equals(35), Inicio.LIMITE_MS));
        // Firestore returns integer fields as Long, so the value is read through Number.
        assertEquals(35L, ((Number) TelasSessao.documento("conxemp", "cxe-1").get("distancia_pontos")).longValue());
        assertEquals(35, MyApp.distancia_pontos);
    }

    @Test
    public void geralGravaOModoDeIdentificacaoEscolhido() {
        MainActivity main = Inicio.naFazenda(TelasSessao.SEMENTE, TelasSessao.EMAIL, TelasSessao.SENHA, null, null, null).get();
        Inicio.abrirMenu(main, R.id.menu_drawer_configuracoes);
        FragmentConfiguracoes configuracoes = Inicio.esperar(() -> {
            FragmentConfiguracoes f = TelasSessao.fragmento(main, FragmentConfiguracoes.class);
            return f != null && f.getView() != null ? f : null;
        }, Inicio.LIMITE_MS);
        ((ViewPager) configuracoes.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        FragmentConfiguracoesDetalhe geral = Inicio.esperar(() -> {
            FragmentConfiguracoesDetalhe f = TelasSessao.fragmento(main, FragmentConfiguracoesDetalhe.class);
            return f != null && f.getView() != null ? f : null;
        }, Inicio.LIMITE_MS);
        EditText distancia = geral.getView().findViewById(R.id.editDistanciaPonto);
        assertNotNull(Inicio.esperar(() -> distancia.getText().length() > 0, Inicio.LIMITE_MS));
        // Armadilhas e pluviômetros identificados pela localização GPS.
        ((Spinner) geral.getView().findViewById(R.id.sp_forcaparm)).setSelection(0);
        ((Spinner) geral.getView().findViewById(R.id.sp_forcapplu)).setSelection(0);
        shadowOf(main).clickMenuItem(R.id.menu_configuracao_salvar);
        assertEquals("Localização GPS", TelasSessao.prefs().getString("forcaparm", null));
        assertEquals("Localização GPS", TelasSessao.prefs().getString("forcapplu", null));
        assertNotNull(Inicio.esperar(() -> "Localização GPS".equals(ObjectBox.get().boxFor(Conxemp.class)
                .query(Conxemp_.id.equal("cxe-1")).build().findFirst().getForcaparm()), Inicio.LIMITE_MS));
    }

    /**
     * Opens the command menu, waits for the "Executar comando" dialog, types the text and confirms
     * with the positive button. It then waits for the dialog to close, so the next call does not
     * pick up a stale dialog.
     */
    private static void comando(MainActivity main, String texto) {
        shadowOf(main).clickMenuItem(R.id.menu_configuracao_comando);
        AlertDialog dialogo = (AlertDialog) TelasSessao.dialogoCom(main, "Executar comando");
        EditText campo = Inicio.esperar(() -> acharCampo(dialogo.getWindow().getDecorView()), Inicio.LIMITE_MS);
        campo.setText(texto);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Inicio.esperar(() -> !dialogo.isShowing(), Inicio.LIMITE_MS);
    }

    /**
     * Searches the view tree depth-first and returns the first EditText in child order. Returning
     * null when there is none keeps the caller's esperar polling until the field appears.
     */
    private static EditText acharCampo(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = acharCampo(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
