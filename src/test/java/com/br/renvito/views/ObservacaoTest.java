/*
 * Covers notes on a field plot, opened from the plot's history screen through TelasMip. One test
 * writes a note, adds a camera photo, opens it and deletes it. The other recreates the note screen
 * before writing and saving. Results are checked in ObjectBox boxes and in the documents
 * TelasMip.documento returns. The 400 by 1000 dp qualifiers apply to both tests.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.util.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import io.objectbox.Box;
import jp.wasabeef.richeditor.RichEditor;

/** Escrever uma observação do talhão, tirar uma foto dela, vê-la e excluí-la. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w400dp-h1000dp")
public class ObservacaoTest {

    @Test
    public void observacaoComFotoVistaEExcluida() {
        MainActivity tela = TelasMip.naFazenda().get();
        QuadrahisActivity historico = TelasMip.abrirTalhao(tela, "Talhão 1").get();
        TelasMip.esperarTexto(historico, "Histórico MIP");

        // Nova observação: o texto escrito é salvo no ObjectBox e no Firestore.
        historico.findViewById(R.id.fab_nova_obs).performClick();
        ObservacaoActivity observacao = TelasMip.proxima(ObservacaoActivity.class).get();
        // A never-true condition with a 1000 limit, used only as a pause so the note screen is
        // laid out before its positions are read.
        Inicio.esperar(() -> false, 1000);
        // A barra fica no alto, acima das abas, como nas outras telas.
        assertTrue(observacao.findViewById(R.id.toolbar).getBottom() <= observacao.findViewById(R.id.viewpager).getTop());
        RichEditor editor = observacao.findViewById(R.id.editor);
        editor.setHtml("Lagartas na bordadura");
        // Saving is awaited by the box count reaching 1, since no note exists before.
        shadowOf(observacao).clickMenuItem(R.id.menu_observacao_salvar);
        Box<Observacao> observacoes = ObjectBox.get().boxFor(Observacao.class);
        Inicio.esperar(() -> observacoes.count() == 1, TelasMip.LIMITE_MS);
        Observacao salva = observacoes.getAll().get(0);
        assertEquals("Lagartas na bordadura", salva.getTexto());
        // The note is tied to plot sxq-1, the plot behind the "Talhão 1" row.
        assertEquals("sxq-1", salva.getId_safxqua());
        assertNotNull(TelasMip.documento("observacao", salva.getId()));

        // Foto: a câmera devolve a imagem e a foto fica ligada à observação.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentObsfoto fotos = TelasMip.fragmento(observacao.getSupportFragmentManager(), FragmentObsfoto.class);
        fotos.getView().findViewById(R.id.btnAdicionar).performClick();
        // The note screen starts CameraActivity for a result, and the camera screen is built from
        // that same intent.
        ShadowActivity.IntentForResult paraCamera = shadowOf(observacao).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, paraCamera.intent).setup().get();
        ShadowActivity.IntentForResult captura = shadowOf(camera).getNextStartedActivityForResult();
        // The capture result carries an 8 by 8 bitmap in the "data" extra; accepting it must
        // finish the camera screen.
        Intent imagem = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(camera).receiveResult(captura.intent, Activity.RESULT_OK, imagem);
        assertTrue(camera.isFinishing());
        // Only the camera's result code is passed back, with no data, yet one photo must exist,
        // tied to the saved note.
        shadowOf(observacao).receiveResult(paraCamera.intent, shadowOf(camera).getResultCode(), null);
        Box<Foto> caixaFotos = ObjectBox.get().boxFor(Foto.class);
        List<Foto> lista = caixaFotos.getAll();
        assertEquals(1, lista.size());
        assertEquals(salva.getId(), lista.get(0).getId_observacao());
        assertNotNull(TelasMip.documento("foto", lista.get(0).getId()));

        // Ver a foto na lista da observação e excluí-la: fica marcada excluída.
        View linha = Inicio.esperar(() -> {
            androidx.recyclerview.widget.RecyclerView rv = fotos.getView().findViewById(R.id.recyclerview);
            return rv.getChildCount() > 0 ? rv.getChildAt(0) : null;
        }, TelasMip.LIMITE_MS);
        TelasMip.clicar(linha);
        FotoActivity foto = TelasMip.proxima(FotoActivity.class).get();
        Inicio.esperar(() -> false, 1000);
        // Deleting with the positive answer keeps the photo row but flags it deleted, both in
        // ObjectBox and in its document.
        shadowOf(foto).clickMenuItem(R.id.menu_foto_excluir);
        TelasMip.confirmar(DialogInterface.BUTTON_POSITIVE);
        Inicio.esperar(() -> caixaFotos.query(Foto_.deleted.equal(true)).build().count() == 1, TelasMip.LIMITE_MS);
        assertEquals(Boolean.TRUE, TelasMip.documento("foto", lista.get(0).getId()).get("deleted"));
    }

    @Test
    public void observacaoSalvaDepoisDeGirarATela() {
        MainActivity tela = TelasMip.naFazenda().get();
        QuadrahisActivity historico = TelasMip.abrirTalhao(tela, "Talhão 1").get();
        TelasMip.esperarTexto(historico, "Histórico MIP");

        // Gira a tela (a atividade é recriada) e depois escreve e salva a observação.
        historico.findViewById(R.id.fab_nova_obs).performClick();
        org.robolectric.android.controller.ActivityController<ObservacaoActivity> controle = TelasMip.proxima(ObservacaoActivity.class);
        Inicio.esperar(() -> false, 1000);
        // recreate returns a new activity instance, so every later step must use this one and not
        // the screen first opened.
        ObservacaoActivity observacao = controle.recreate().get();
        Inicio.esperar(() -> false, 1000);
        ((RichEditor) observacao.findViewById(R.id.editor)).setHtml("Percevejos no talhão");
        shadowOf(observacao).clickMenuItem(R.id.menu_observacao_salvar);
        Box<Observacao> observacoes = ObjectBox.get().boxFor(Observacao.class);
        Inicio.esperar(() -> observacoes.count() == 1, TelasMip.LIMITE_MS);
        assertEquals(1, observacoes.count());
        assertEquals("Percevejos no talhão", observacoes.getAll().get(0).getTexto());
    }
}
