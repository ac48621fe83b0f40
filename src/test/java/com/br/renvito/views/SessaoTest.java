/*
 * Session tests run against the seeded data TelasSessao.SEMENTE and use Inicio helpers that build,
 * follow and fill Activities under Robolectric. Login errors are checked on the login fragment's
 * fields and dialogs. Account creation goes through cadastrarConta and the privacy-policy dialog.
 * Later assertions read the stored session from TelasSessao.prefs(), entities from ObjectBox and
 * remote documents through TelasSessao.documento. Farm switching and sign-out are driven from the
 * navigation header and the drawer. Tests that cross screens pass the ActivityController to
 * Inicio.seguir to get the next screen, and waits go through Inicio.esperar with a supplier and a
 * limit in milliseconds.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empresa_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safra_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.util.ObjectBox;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * A sessão: os erros do login, a conta nova, a troca de fazenda pelo cabeçalho
 * do menu, a saída e a aba "sobre".
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class SessaoTest {

    /**
     * Three failing cases on one login screen instance: empty email, empty password and wrong
     * password.
     */
    @Test
    public void loginComCampoVazioOuSenhaErradaMostraOAvisoEFicaNaTela() {
        Activity tela = Inicio.abrir(TelasSessao.SEMENTE).get();
        assertTrue(tela instanceof LoginActivity);
        View aba = TelasSessao.fragmento((LoginActivity) tela, FragmentLogin.class).getView();
        EditText email = aba.findViewById(R.id.editEmail);
        EditText senha = aba.findViewById(R.id.editSenha);
        Button entrar = aba.findViewById(R.id.btnLogin);
        // The required-field message from resources, which each empty field's error text must
        // equal.
        String obrigatorio = tela.getString(R.string.campo_obrigatorio);

        email.setText("");
        senha.setText(TelasSessao.SENHA);
        // An empty email with a valid password must set the required error on the email field.
        entrar.performClick();
        assertEquals(obrigatorio, String.valueOf(email.getError()));

        email.setText(TelasSessao.EMAIL);
        senha.setText("");
        entrar.performClick();
        assertEquals(obrigatorio, String.valueOf(senha.getError()));

        senha.setText("senha-errada");
        entrar.performClick();
        // A wrong password must show the invalid-login dialog and keep the button enabled for
        // another try. It must also start no Activity, store no user id and leave the login screen
        // open, so a failed login leaves no partial session behind.
        assertNotNull(TelasSessao.dialogoCom(tela, tela.getString(R.string.login_invalido)));
        assertTrue(entrar.isEnabled());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertNull(TelasSessao.prefs().getString("id_usuario", null));
        assertFalse(tela.isFinishing());
    }

    /**
     * Forgot-password flow: the email typed in the login tab must be carried into the dialog, and
     * sending must queue a message for that address.
     */
    @Test
    public void esqueciASenhaEnviaOEmailComASenhaDoCadastro() {
        LoginActivity tela = (LoginActivity) Inicio.abrir(TelasSessao.SEMENTE).get();
        View aba = TelasSessao.fragmento(tela, FragmentLogin.class).getView();
        ((EditText) aba.findViewById(R.id.editEmail)).setText(TelasSessao.EMAIL);
        aba.findViewById(R.id.tvEsqueciSenha).performClick();
        // The dialog fragment is added asynchronously, so the wait hands it back only once its
        // view exists. Calling findViewById before that point would fail.
        EsqueciSenhaDialog dialogo = Inicio.esperar(() -> {
            EsqueciSenhaDialog d = TelasSessao.fragmento(tela, EsqueciSenhaDialog.class);
            return d != null && d.getView() != null ? d : null;
        }, Inicio.LIMITE_MS);
        assertNotNull("a recuperação de senha não abriu", dialogo);
        assertEquals(TelasSessao.EMAIL, ((EditText) dialogo.getView().findViewById(R.id.editEmail)).getText().toString());
        dialogo.getView().findViewById(R.id.btnEnviar).performClick();

        // Scans the "mail" collection for a document whose "to" is the test email. Its
        // message.html must contain the password stored for that user.
        Map<String, Object> email = Inicio.esperar(() -> {
            for (Map<String, Object> m : TelasSessao.documentos("mail")) {
                if (TelasSessao.EMAIL.equals(m.get("to"))) {
                    return m;
                }
            }
            return null;
        }, Inicio.LIMITE_MS);
        assertNotNull("o e-mail de recuperação não foi para a fila", email);
        assertTrue(String.valueOf(((Map<?, ?>) email.get("message")).get("html")).contains(TelasSessao.SENHA));
    }

    /**
     * New account end to end: creation, the opened MainActivity, local and remote records and the
     * default catalogue copy. It then signs out and logs in again with the new credentials.
     */
    @Test
    public void novaContaCriaUsuarioEmpresaFazendaSafraCopiaOCatalogoEAbreAMain() {
        ActivityController<? extends Activity> atual = Inicio.abrir(TelasSessao.SEMENTE);
        LoginActivity tela = (LoginActivity) atual.get();
        cadastrarConta(tela);

        // esperarIntent yields the next started Intent. It must name MainActivity before seguir
        // turns it into the live controller.
        Intent proxima = TelasSessao.esperarIntent();
        assertNotNull("a conta nova não abriu a tela seguinte", proxima);
        assertEquals(MainActivity.class.getName(), proxima.getComponent().getClassName());
        atual = Inicio.seguir(atual, Inicio.SILENCIO_MS);
        MainActivity main = (MainActivity) atual.get();

        // Exactly one user must exist for that email, with the typed password and id_polpri set to
        // the agreed policy, "pol-1".
        List<Usuario> usuarios = ObjectBox.get().boxFor(Usuario.class).query(Usuario_.email.equal("jose@sitio.example")).build().find();
        assertEquals(1, usuarios.size());
        Usuario jose = usuarios.get(0);
        assertEquals("ipe2024", jose.getSenha());
        assertEquals("pol-1", jose.getId_polpri());
        // The session ids saved in preferences are the keys used to find the new company, farm and
        // season both in ObjectBox and in the remote documents. Both company and farm take the
        // property name typed in the form.
        String idEmpresa = TelasSessao.prefs().getString("id_empresa", null);
        String idFilial = TelasSessao.prefs().getString("id_filial", null);
        String idSafra = TelasSessao.prefs().getString("id_safra", null);
        assertEquals(jose.getId(), TelasSessao.prefs().getString("id_usuario", null));
        assertEquals("Sítio Ipê", ObjectBox.get().boxFor(Empresa.class).query(Empresa_.id.equal(idEmpresa)).build().findFirst().getNomfan());
        assertEquals("Sítio Ipê", ObjectBox.get().boxFor(Filial.class).query(Filial_.id.equal(idFilial)).build().findFirst().getNomfan());
        assertNotNull(ObjectBox.get().boxFor(Safra.class).query(Safra_.id.equal(idSafra)).build().findFirst());
        assertNotNull(TelasSessao.documento("usuario", jose.getId()));
        assertEquals("Sítio Ipê", TelasSessao.documento("empresa", idEmpresa).get("nomfan"));
        assertEquals("Sítio Ipê", TelasSessao.documento("filial", idFilial).get("nomfan"));
        assertNotNull(TelasSessao.documento("safra", idSafra));
        assertEquals("Sítio Ipê", ((TextView) ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.tvFazenda)).getText().toString());
        // O catálogo padrão (culturaFirebase/1) chega ao ObjectBox.
        assertNotNull("o catálogo padrão não chegou", Inicio.esperar(() ->
                ObjectBox.get().boxFor(Cultura.class).query(Cultura_.id.equal("cul-padrao-milho")).build().findFirst(), Inicio.LIMITE_MS));

        // Sai pela gaveta e entra de novo pela aba "Entrar" com a conta nova: escolhe a empresa e a fazenda e chega à Main.
        Inicio.abrirMenu(main, R.id.menu_drawer_sair);
        // Following the controller after sign-out reaches the login screen. Logging in again must
        // show FiliaisActivity, and the assertion message is the visible screen text. Picking
        // "Sítio Ipê" as both company and farm then returns to MainActivity.
        ActivityController<? extends Activity> escolha = Inicio.entrar(Inicio.seguir(atual, Inicio.SILENCIO_MS), "jose@sitio.example", "ipe2024");
        assertTrue(Inicio.textoVisivel(escolha.get()), escolha.get() instanceof FiliaisActivity);
        MainActivity denovo = Inicio.atualizar(Inicio.escolherFazenda(escolha, "Sítio Ipê", "Sítio Ipê", null)).get();
        // The second login must keep the user id and farm id from creation, so the same records
        // are reused.
        assertEquals(jose.getId(), TelasSessao.prefs().getString("id_usuario", null));
        assertEquals(idFilial, TelasSessao.prefs().getString("id_filial", null));
        assertEquals("Sítio Ipê", ((TextView) ((NavigationView) denovo.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.tvFazenda)).getText().toString());
    }

    /**
     * Switching farms from the navigation header: confirm the leave dialog and pick another
     * company's farm. The test then checks that the session, the loaded company configuration, the
     * header and the local plots all belong to the new farm.
     */
    @Test
    public void trocarDeFazendaPeloCabecalhoCarregaAOutraFazendaEAConfiguracaoDaEmpresaDela() {
        // Logs in and picks "Fazenda Boa Vista" in one call, which preferences record as "fil-1".
        ActivityController<MainActivity> atual = Inicio.naFazenda(TelasSessao.SEMENTE, TelasSessao.EMAIL, TelasSessao.SENHA, null, "Fazenda Boa Vista", null);
        MainActivity main = atual.get();
        assertEquals("fil-1", TelasSessao.prefs().getString("id_filial", null));
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.lnUsuario).performClick();
        AlertDialog confirma = (AlertDialog) TelasSessao.dialogoCom(main, main.getString(R.string.tem_certeza_sair_fazenda));
        confirma.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A sessão da fazenda é esquecida antes da escolha.
        assertNotNull(Inicio.esperar(() -> TelasSessao.prefs().getString("id_filial", null) == null, Inicio.LIMITE_MS));

        // With the farm session cleared, following the controller must give the farm chooser
        // rather than MainActivity.
        ActivityController<? extends Activity> escolha = Inicio.seguir(atual, Inicio.SILENCIO_MS);
        assertTrue(escolha.get() instanceof FiliaisActivity);
        MainActivity nova = Inicio.atualizar(Inicio.escolherFazenda(escolha, "Agro Serra", "Fazenda Santa Rita", null)).get();

        assertEquals("fil-2", TelasSessao.prefs().getString("id_filial", null));
        // A configuração em uso é a da outra empresa (conxempFirebase/emp-2: 70 m entre pontos).
        assertEquals("cxe-2", ((MyApp) nova.getApplication()).getConxemp().getId());
        // distancia_pontos is a static field on MyApp, so it reflects whichever company
        // configuration was loaded last.
        assertEquals(70, MyApp.distancia_pontos);
        // The serialized configuration kept in preferences under "mConfxemp" must also be the new
        // one. The assertion message shows the stored text when it is not.
        assertTrue(TelasSessao.prefs().getString("mConfxemp", ""), TelasSessao.prefs().getString("mConfxemp", "").contains("\"cxe-2\""));
        assertEquals("Fazenda Santa Rita", ((TextView) ((NavigationView) nova.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.tvFazenda)).getText().toString());
        // "qua-21", a plot of the new farm, must be in ObjectBox after the switch.
        assertNotNull(ObjectBox.get().boxFor(Quadra.class).query(Quadra_.id.equal("qua-21")).build().findFirst());
    }

    @Test
    public void sairLimpaASessaoEncerraOLoginEMostraATelaDeLogin() {
        // Sign-out from the drawer must start LoginActivity, finish MainActivity and clear both
        // the user and farm ids from preferences.
        MainActivity main = Inicio.naFazenda(TelasSessao.SEMENTE, TelasSessao.EMAIL, TelasSessao.SENHA, null, null, null).get();
        Inicio.abrirMenu(main, R.id.menu_drawer_sair);

        // Robolectric's getNextStartedActivity removes the Intent from the queue, unlike the peek
        // used in the login test, so it is read only once here.
        Intent proxima = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), proxima.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(TelasSessao.prefs().getString("id_usuario", null));
        assertNull(TelasSessao.prefs().getString("id_filial", null));
    }

    @Test
    public void abaSobreMostraAVersaoDoAplicativo() {
        LoginActivity tela = (LoginActivity) Inicio.abrir(TelasSessao.SEMENTE).get();
        androidx.viewpager.widget.ViewPager paginas = tela.findViewById(R.id.viewpager);
        // ViewPager builds pages near the current one lazily, so the about fragment at index 2 may
        // not exist until the pager moves there; hence the wait.
        paginas.setCurrentItem(2);
        Inicio.esperar(() -> TelasSessao.fragmento(tela, FragmentSobre.class) != null && TelasSessao.fragmento(tela, FragmentSobre.class).getView() != null, Inicio.LIMITE_MS);
        TextView versao = TelasSessao.fragmento(tela, FragmentSobre.class).getView().findViewById(R.id.tvVersao);
        // Only the prefix from versao_dois_pontos is compared, so the test holds for any version
        // string.
        assertTrue(versao.getText().toString(), versao.getText().toString().startsWith(tela.getString(R.string.versao_dois_pontos)));
    }

    /**
     * A única safra ativa da conta é de outra empresa: a fazenda da primeira empresa não entra
     * nela; a tela avisa que a fazenda não tem safra ativa e a escolha não segue.
     */
    @Test
    public void fazendaSemSafraAtivaNaoEntraNaSafraDeOutraEmpresa() {
        // Writing ativo = false to safraFirebase/emp-1/saf-2425 before logging in sets up the case
        // described above.
        ActivityController<? extends Activity> atual = Inicio.abrir(TelasSessao.SEMENTE);
        FirebaseDatabase.getInstance(RuntimeEnvironment.getApplication().getString(R.string.firebase_url))
                .getReference("safraFirebase/emp-1/saf-2425/ativo").setValue(false);
        Activity tela = Inicio.entrar(atual, TelasSessao.EMAIL, TelasSessao.SENHA).get();
        assertTrue(Inicio.textoVisivel(tela), tela instanceof FiliaisActivity);
        // Company and then farm are picked in the chooser lists. The warning dialog must appear,
        // no Activity may start and no season id may be stored.
        tocarItem(tela, R.id.rv_empresa, "Agro Cerrado");
        tocarItem(tela, R.id.rv_filial, "Fazenda Boa Vista");
        assertNotNull(TelasSessao.dialogoCom(tela, tela.getString(R.string.fazenda_sem_safra_ativa)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(TelasSessao.prefs().getString("id_safra", null));
    }

    /** Toca, como o usuário, no item da lista que mostra o nome. */
    private static void tocarItem(Activity tela, int idLista, String nome) {
        // The list fills asynchronously, so the wait looks for a view showing the name, and a miss
        // fails with the visible screen text. The click goes to the item view containing that
        // text, as a touch on the row would.
        RecyclerView lista = tela.findViewById(idLista);
        View texto = Inicio.esperar(() -> Inicio.vistaComTexto(lista, nome), Inicio.LIMITE_MS);
        assertNotNull(Inicio.textoVisivel(tela), texto);
        lista.findContainingItemView(texto).performClick();
    }

    /**
     * Account creation after the Activity is recreated. The restored tabs must still create the
     * account, and the Entrar button of the restored login fragment must end up disabled once the
     * next screen is requested.
     */
    @Test
    public void contaNovaDepoisDeGirarATelaDesativaOBotaoEntrar() {
        ActivityController<? extends Activity> atual = Inicio.abrir(TelasSessao.SEMENTE);
        // Girar a tela recria a LoginActivity com as abas restauradas.
        atual.recreate();
        LoginActivity tela = (LoginActivity) atual.get();
        // The button is looked up after recreate, so it belongs to the restored fragment and not
        // to the one created before.
        Button entrar = TelasSessao.fragmento(tela, FragmentLogin.class).getView().findViewById(R.id.btnLogin);
        cadastrarConta(tela);
        assertNotNull("a conta nova não abriu a tela seguinte", TelasSessao.esperarIntent());
        assertFalse(entrar.isEnabled());
    }

    /** Preenche a aba de conta nova, toca "Cadastrar" e concorda com a política de privacidade. */
    private static void cadastrarConta(LoginActivity tela) {
        // Fills every field of the new-account tab. Spinner position 2 picks the profile by index,
        // so reordering the profile options changes which one this test uses.
        View v = TelasSessao.fragmento(tela, FragmentUsuario.class).getView();
        ((EditText) v.findViewById(R.id.editNome)).setText("José Lima");
        ((EditText) v.findViewById(R.id.editNomePropriedade)).setText("Sítio Ipê");
        ((EditText) v.findViewById(R.id.editCidade)).setText("Jataí");
        ((EditText) v.findViewById(R.id.editTelefone)).setText("64999990000");
        ((EditText) v.findViewById(R.id.editEmail)).setText("jose@sitio.example");
        ((EditText) v.findViewById(R.id.editSenha)).setText("ipe2024");
        ((Spinner) v.findViewById(R.id.spPerfil)).setSelection(2);
        // A política de privacidade chega do Realtime Database pelo listener da própria aba.
        assertNotNull(Inicio.esperar(() -> ObjectBox.get().boxFor(com.br.renvito.entidade.Polpri.class).count() > 0, Inicio.LIMITE_MS));
        // The tap comes only after the policy is stored. The wait also requires the dialog text to
        // contain "Política de privacidade", so an empty dialog does not count.
        v.findViewById(R.id.btnCadastrar).performClick();
        PolpriDialog politica = Inicio.esperar(() -> {
            PolpriDialog d = TelasSessao.fragmento(tela, PolpriDialog.class);
            return d != null && d.getView() != null && ((TextView) d.getView().findViewById(R.id.tvTexto)).getText().toString()
                    .contains("Política de privacidade") ? d : null;
        }, Inicio.LIMITE_MS);
        assertNotNull("a política não apareceu", politica);
        // Callers wait for the next Intent after this agreement.
        politica.getView().findViewById(R.id.btnConcordo).performClick();
    }
}
