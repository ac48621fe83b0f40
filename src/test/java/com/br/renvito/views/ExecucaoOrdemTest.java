package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Registrar uma execução da ordem (aba Execução) e a área e horas executadas da ordem. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class ExecucaoOrdemTest {

    /**
     * Sem área a execução não é gravada (mensagem do código); com 20 ha e 5 h a execução fica no
     * ObjectBox e no Firestore, com a única máquina da ordem, e a ordem passa a ter 20 ha e 5 h executadas.
     */
    @Test
    public void registrarExecucao() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        Activity det = OrdemDetalheTest.abrirDetalhe(main, "101");
        View aba = null;
        for (Fragment f : ((AppCompatActivity) det).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOrdserExecucao) {
                aba = f.getView();
            }
        }
        assertNotNull("a aba Execução não está no detalhe", aba);
        aba.findViewById(R.id.btnAdicionar).performClick();
        ActivityController<? extends Activity> exe = TelasOrdens.proxima(Inicio.LIMITE_MS);
        assertEquals(OrdserdetExecucaoActivity.class, exe.get().getClass());
        Activity tela = exe.get();
        Inicio.esperar(() -> Boolean.TRUE, 200);
        Inicio.esperar(() -> !OrdemDetalheTest.carregando(), Inicio.LIMITE_MS);

        // Os campos de área e horas dizem o que pedem.
        assertTrue(((EditText) tela.findViewById(R.id.editTextArea)).getHint().length() > 0);
        assertTrue(((EditText) tela.findViewById(R.id.editTextQuahor)).getHint().length() > 0);
        ((EditText) tela.findViewById(R.id.editTextArea)).setText("");
        tela.findViewById(R.id.btnSalvar).performClick();
        Inicio.esperar(() -> Boolean.TRUE, 0);
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertTrue(TelasOrdens.texto(aviso.getWindow().getDecorView()).contains(tela.getString(R.string.falta_ordser_are)));
        aviso.dismiss();

        ((EditText) tela.findViewById(R.id.editTextArea)).setText("20");
        ((EditText) tela.findViewById(R.id.editTextQuahor)).setText("5");
        tela.findViewById(R.id.btnSalvar).performClick();
        Ordserxexe execucao = Inicio.esperar(() -> TelasOrdens.caixa(Ordserxexe.class).query(Ordserxexe_.id_ordser.equal("ord-1")).build().findFirst(), Inicio.LIMITE_MS);
        assertNotNull(execucao);
        assertEquals(20.0, execucao.getArea(), 0.001);
        assertEquals(5.0, execucao.getQuahor(), 0.001);
        // A ordem tem uma só máquina (o pulverizador da semente): a execução a leva sem que o usuário a escolha.
        assertEquals("equ-1", execucao.getId_equipamento());
        Inicio.esperar(() -> TelasOrdens.caixa(Ordser.class).query(Ordser_.id.equal("ord-1")).build().findFirst().getAreexe() > 0, Inicio.LIMITE_MS);
        Ordser ordem = TelasOrdens.caixa(Ordser.class).query(Ordser_.id.equal("ord-1")).build().findFirst();
        assertEquals(20.0, ordem.getAreexe(), 0.001);
        assertEquals(5.0, ordem.getHorexe(), 0.001);
        assertNotNull(TelasOrdens.firestore("ordserxexe", execucao.getId()));
    }

    /**
     * Início 07:30 e término 17:45 ficam gravados cada um com os seus minutos e, reaberta pela
     * lista da aba Execução, a execução mostra as duas horas com os minutos.
     */
    @Test
    public void horasDaExecucaoGuardamMinutos() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        abaExecucao(OrdemDetalheTest.abrirDetalhe(main, "101")).findViewById(R.id.btnAdicionar).performClick();
        Activity tela = execucaoCarregada();
        ((EditText) tela.findViewById(R.id.editTextArea)).setText("20");
        ((EditText) tela.findViewById(R.id.editTextQuahor)).setText("5");
        ((EditText) tela.findViewById(R.id.editHoriniMat)).setText("07:30");
        ((EditText) tela.findViewById(R.id.editHorfinMat)).setText("17:45");
        tela.findViewById(R.id.btnSalvar).performClick();
        Ordserxexe execucao = Inicio.esperar(() -> TelasOrdens.caixa(Ordserxexe.class).query(Ordserxexe_.id_ordser.equal("ord-1")).build().findFirst(), Inicio.LIMITE_MS);
        assertNotNull(execucao);
        assertEquals(7.0, execucao.getHorainimat(), 0.001);
        assertEquals(30.0, execucao.getMinutoinimat(), 0.001);
        assertEquals(17.0, execucao.getHorafinmat(), 0.001);
        assertEquals(45.0, execucao.getMinutofinmat(), 0.001);

        TelasOrdens.tocarLinha(TelasOrdens.comAltura(abaExecucao(OrdemDetalheTest.abrirDetalhe(main, "101")).findViewById(R.id.recycler_view)), null);
        Activity reaberta = execucaoCarregada();
        assertEquals("7:30", ((EditText) reaberta.findViewById(R.id.editHoriniMat)).getText().toString());
        assertEquals("17:45", ((EditText) reaberta.findViewById(R.id.editHorfinMat)).getText().toString());
    }

    private static View abaExecucao(Activity det) {
        for (Fragment f : ((AppCompatActivity) det).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOrdserExecucao) {
                return f.getView();
            }
        }
        throw new IllegalStateException("a aba Execução não está no detalhe");
    }

    /** A tela de execução aberta por último, depois de carregar. */
    private static Activity execucaoCarregada() {
        Activity exe = TelasOrdens.proxima(Inicio.LIMITE_MS).get();
        assertEquals(OrdserdetExecucaoActivity.class, exe.getClass());
        Inicio.esperar(() -> Boolean.TRUE, 200);
        Inicio.esperar(() -> !OrdemDetalheTest.carregando(), Inicio.LIMITE_MS);
        return exe;
    }

    /** Numa ordem sem talhões, confirmar a escolha de talhão sem nenhum marcado avisa e não volta como escolhido. */
    @Test
    public void talhaoVazioNaoConfirma() {
        Activity det = OrdemDetalheTest.abrirDetalhe(TelasOrdens.abrirOrdens(), "104");
        View aba = null;
        for (Fragment f : ((AppCompatActivity) det).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOrdserExecucao) {
                aba = f.getView();
            }
        }
        aba.findViewById(R.id.btnAdicionar).performClick();
        Activity tela = TelasOrdens.proxima(Inicio.LIMITE_MS).get();
        Inicio.esperar(() -> Boolean.TRUE, 200);
        Inicio.esperar(() -> !OrdemDetalheTest.carregando(), Inicio.LIMITE_MS);
        tela.findViewById(R.id.lnTalhao).performClick();
        Activity talhoes = TelasOrdens.construir(shadowOf(tela).getNextStartedActivityForResult().intent).get();
        Inicio.esperar(() -> Boolean.TRUE, 200);
        Inicio.esperar(() -> !OrdemDetalheTest.carregando(), Inicio.LIMITE_MS);
        talhoes.findViewById(R.id.btnConfirmar).performClick();
        Inicio.esperar(() -> Boolean.TRUE, 0);
        assertTrue(OrdemDetalheTest.confirmar(DialogInterface.BUTTON_POSITIVE).contains(talhoes.getString(R.string.talhao_necessario)));
        assertFalse(talhoes.isFinishing());
    }

    /** Para quem não vê levantamentos nem ordens, a notificação de uma ordem abre a reentrada (carregando e setor). */
    @Test
    public void reentradaAbre() {
        // João (semente) não pode ver levantamentos nem ordens de serviço: a escolha da fazenda guarda isso.
        ActivityController<MainActivity> main = Inicio.naFazenda(TelasOrdens.SEMENTE, "joao@fazenda.example", TelasOrdens.SENHA, null, null, null);
        MainActivity tela = Inicio.tocarAviso(main, "Abrir ordem específica").get();
        Inicio.esperar(() -> Boolean.TRUE, 1000);
        assertTrue("a notificação abriu " + tela.getSupportFragmentManager().getFragments(),
                tela.getSupportFragmentManager().findFragmentByTag("FragmentOrdserReentrada") instanceof FragmentOrdserReentrada);
        assertNotNull(tela.findViewById(R.id.sp_setor));
        Dialog carregando = ShadowDialog.getLatestDialog();
        assertTrue(TelasOrdens.texto(carregando.getWindow().getDecorView()).contains(tela.getString(R.string.carregando)));
        // Sem carga pendente, o carregando não fica bloqueando a tela.
        assertTrue(Inicio.esperar(() -> !OrdemDetalheTest.carregando(), 5000) != null);
    }

    /**
     * Na coleta de identificadores de uma ordem de aplicação agrícola, um identificador já usado na
     * execução de outra ordem ativa de aplicação pede confirmação e não entra direto na lista.
     */
    @Test
    public void coletaAvisaIdentificadorDeOutraAplicacao() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        Ordserxexe usada = new Ordserxexe();
        usada.setId("exe-4");
        usada.setId_ordser("ord-4");
        usada.setIdentificador("TQ-77;");
        usada.setDeleted(false);
        TelasOrdens.caixa(Ordserxexe.class).put(usada);

        Activity det = OrdemDetalheTest.abrirDetalhe(main, "101");
        io.objectbox.Box<Ordser> ordens = TelasOrdens.caixa(Ordser.class);
        for (String id : new String[]{"ord-1", "ord-4"}) {
            Ordser o = ordens.query(Ordser_.id.equal(id)).build().findFirst();
            o.setAplagr(true);
            ordens.put(o);
        }
        View aba = null;
        for (Fragment f : ((AppCompatActivity) det).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOrdserExecucao) {
                aba = f.getView();
            }
        }
        aba.findViewById(R.id.btnAdicionar).performClick();
        Activity exe = TelasOrdens.proxima(Inicio.LIMITE_MS).get();
        Inicio.esperar(() -> Boolean.TRUE, 200);
        Inicio.esperar(() -> !OrdemDetalheTest.carregando(), Inicio.LIMITE_MS);
        exe.findViewById(R.id.btnCapturar).performClick();
        Activity coleta = TelasOrdens.proxima(Inicio.LIMITE_MS).get();
        assertEquals(OrdserxexeColetaActivity.class, coleta.getClass());

        ((EditText) coleta.findViewById(R.id.editQrcode)).setText("TQ-77");
        coleta.findViewById(R.id.btnIncluir).performClick();
        assertTrue(OrdemDetalheTest.confirmar(android.content.DialogInterface.BUTTON_NEGATIVE).contains("104"));
    }
}
