package com.br.renvito;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.substituto.ServidorRelatorio;
import com.br.renvito.views.FiliaisActivity;
import com.br.renvito.views.FragmentLogin;
import com.br.renvito.views.LoginActivity;
import com.br.renvito.views.LoginAtualizacaoActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.substituto.Semente;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * O caminho de início que os testes usam: abre a Splash (a atividade de entrada do manifesto) sob
 * o Robolectric e segue as Intents que o próprio aplicativo inicia, constrói cada atividade como o
 * sistema faria, entra pela tela de login e escolhe empresa, fazenda e safra como um usuário.
 * Os dados vêm do arquivo de semente dos substitutos (propriedade firebase.seed).
 */
public final class Inicio {

    /** Quanto esperar, sem nova Intent, para dar uma tela por assentada. */
    public static final long SILENCIO_MS = 4000;
    /** Limite de espera por um passo (tarefas em segundo plano, respostas dos substitutos). */
    public static final long LIMITE_MS = 60000;
    /** A semente de exemplo, ao lado dos substitutos. */
    public static final String SEMENTE_EXEMPLO = "stubs/seed-example.json";

    private Inicio() {
    }

    /**
     * O primeiro usuário da semente (a primeira conta de "auth"), já na MainActivity da primeira
     * empresa, fazenda e safra dele.
     */
    public static ActivityController<MainActivity> naFazenda(String semente) {
        recomecarSubstitutos(semente);
        Object contas = Semente.secao("auth");
        if (!(contas instanceof List) || ((List<?>) contas).isEmpty()) {
            throw new IllegalStateException(semente + " não tem contas em \"auth\"");
        }
        Map<?, ?> conta = (Map<?, ?>) ((List<?>) contas).get(0);
        return naFazenda(semente, (String) conta.get("email"), (String) conta.get("password"), null, null, null);
    }

    /**
     * Toca no item da gaveta da MainActivity, como o usuário, e roda a linha principal até a tela
     * pedida assentar.
     */
    public static void abrirMenu(MainActivity tela, int idItem) {
        DrawerLayout gaveta = tela.findViewById(R.id.drawer_layout);
        gaveta.openDrawer(GravityCompat.START, false);
        NavigationView menu = tela.findViewById(R.id.nav_view);
        if (!menu.getMenu().findItem(idItem).isVisible()) {
            throw new IllegalStateException("item da gaveta escondido: " + tela.getResources().getResourceEntryName(idItem));
        }
        menu.getMenu().performIdentifierAction(idItem, 0);
        // A gaveta anima a cada desenho da janela (computeScroll), que o Robolectric não faz sozinho.
        esperar(() -> {
            gaveta.computeScroll();
            return null;
        }, 1500);
    }

    /**
     * Usuário da semente, já na MainActivity da fazenda escolhida (null: a primeira de cada lista).
     */
    public static ActivityController<MainActivity> naFazenda(String semente, String email, String senha,
                                                             String empresa, String filial, String safra) {
        ActivityController<? extends Activity> atual = abrir(semente);
        atual = entrar(atual, email, senha);
        atual = escolherFazenda(atual, empresa, filial, safra);
        return atualizar(atual);
    }

    /**
     * Recomeça os substitutos a partir da semente (null: sem semente) e abre a Splash, seguindo
     * as Intents até a tela assentar.
     */
    public static ActivityController<? extends Activity> abrir(String semente) {
        recomecarSubstitutos(semente);
        return abrirSplash();
    }

    /**
     * Abre a Splash com os substitutos como estão (por exemplo, de novo, com a sessão que o login
     * deixou guardada) e segue as Intents até a tela assentar.
     */
    public static ActivityController<? extends Activity> abrirSplash() {
        try {
            ServidorRelatorio.install();
        } catch (IOException e) {
            throw new IllegalStateException("servidor de relatório", e);
        }
        Intent lancador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (lancador == null) {
            throw new IllegalStateException("o manifesto não tem atividade de entrada");
        }
        return seguir(construir(lancador), SILENCIO_MS);
    }

    /**
     * Digita e-mail e senha nos campos da aba de login e toca no botão; segue até a tela seguinte.
     */
    public static ActivityController<? extends Activity> entrar(ActivityController<? extends Activity> atual,
                                                                String email, String senha) {
        exigir(atual, LoginActivity.class);
        View aba = null;
        for (Fragment f : ((AppCompatActivity) atual.get()).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentLogin) {
                aba = f.getView();
            }
        }
        if (aba == null) {
            throw new IllegalStateException("a LoginActivity não mostra a aba de login");
        }
        ((EditText) aba.findViewById(R.id.editEmail)).setText(email);
        ((EditText) aba.findViewById(R.id.editSenha)).setText(senha);
        Button botao = aba.findViewById(R.id.btnLogin);
        botao.performClick();
        return seguir(atual, LIMITE_MS, SILENCIO_MS);
    }

    /**
     * Na FiliaisActivity, toca na empresa, na fazenda e (se houver escolha) na safra pelo nome
     * (null: a primeira da lista); segue até a tela seguinte.
     */
    public static ActivityController<? extends Activity> escolherFazenda(ActivityController<? extends Activity> atual,
                                                                         String empresa, String filial, String safra) {
        exigir(atual, FiliaisActivity.class);
        Activity tela = atual.get();
        tocar(tela, R.id.rv_empresa, empresa);
        tocar(tela, R.id.rv_filial, filial);
        // Com uma safra só a tela segue sozinha; com várias, mostra a lista delas.
        RecyclerView safras = tela.findViewById(R.id.rv_safra);
        Object passo = esperar(() -> {
            Intent i = proximaIntent();
            return i != null ? i : (safras.isShown() && safras.getChildCount() > 0 ? Boolean.TRUE : null);
        }, LIMITE_MS);
        Intent proxima = passo instanceof Intent ? (Intent) passo : null;
        if (Boolean.TRUE.equals(passo)) {
            tocar(tela, R.id.rv_safra, safra);
            proxima = esperar(Inicio::proximaIntent, LIMITE_MS);
        }
        if (proxima == null) {
            throw new IllegalStateException("a escolha da fazenda não seguiu: " + textoVisivel(tela));
        }
        return seguir(trocar(atual, proxima), SILENCIO_MS);
    }

    /**
     * Na LoginAtualizacaoActivity, toca em "atualizar" com os grupos que a tela marca e segue até a
     * MainActivity.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> atualizar(ActivityController<? extends Activity> atual) {
        exigir(atual, LoginAtualizacaoActivity.class);
        atual.get().findViewById(R.id.btnAtuago).performClick();
        atual = seguir(atual, LIMITE_MS, SILENCIO_MS);
        exigir(atual, MainActivity.class);
        return (ActivityController<MainActivity>) atual;
    }

    /**
     * Com o aplicativo em segundo plano (a tela atual sai de cena), toca na notificação com a ação
     * (como a FirebaseMessage a monta): a Splash a recebe e abre a MainActivity com o extra "acao".
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> tocarAviso(ActivityController<? extends Activity> atual, String acao) {
        atual.pause().stop();
        Intent toque = new Intent(RuntimeEnvironment.getApplication(), Splash.class).putExtra("acao", acao);
        ActivityController<? extends Activity> tela = seguir(construir(toque), SILENCIO_MS);
        if (!(tela.get() instanceof MainActivity)) {
            throw new IllegalStateException("a notificação parou em " + tela.get().getClass().getSimpleName());
        }
        return (ActivityController<MainActivity>) tela;
    }

    /**
     * Segue as Intents iniciadas: enquanto chegar uma dentro do silêncio, constrói a atividade
     * dela. Devolve a última.
     */
    public static ActivityController<? extends Activity> seguir(ActivityController<? extends Activity> atual, long silencioMs) {
        return seguir(atual, silencioMs, silencioMs);
    }

    private static ActivityController<? extends Activity> seguir(ActivityController<? extends Activity> atual,
                                                                 long primeiraMs, long silencioMs) {
        long espera = primeiraMs;
        Intent proxima;
        while ((proxima = esperar(Inicio::proximaIntent, espera)) != null) {
            atual = trocar(atual, proxima);
            espera = silencioMs;
        }
        return atual;
    }

    /** Roda a linha principal até a condição dar um valor (não null nem false) ou o tempo acabar. */
    public static <T> T esperar(Supplier<T> condicao, long ms) {
        long fim = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            T valor = condicao.get();
            if (valor != null && !Boolean.FALSE.equals(valor)) {
                return valor;
            }
            if (System.currentTimeMillis() > fim) {
                return null;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /** Os textos visíveis da tela, um por linha, e os das janelas de diálogo abertas sobre ela. */
    public static String textoVisivel(Activity tela) {
        List<String> linhas = new ArrayList<>();
        juntarTextos(tela.getWindow().getDecorView(), linhas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                linhas.add("[diálogo]");
                juntarTextos(d.getWindow().getDecorView(), linhas);
            }
        }
        return String.join("\n", linhas);
    }

    /** Espera o texto aparecer na tela (ou nos diálogos dela); falha com o texto visível. */
    public static void esperarTexto(Activity tela, String texto, long ms) {
        if (esperar(() -> textoVisivel(tela).contains(texto), ms) == null) {
            throw new AssertionError("\"" + texto + "\" não apareceu em " + tela.getClass().getSimpleName()
                    + ":\n" + textoVisivel(tela));
        }
    }

    /** A primeira vista visível cujo texto contém o dado (null: nenhuma). */
    public static View vistaComTexto(View raiz, String texto) {
        if (!raiz.isShown()) {
            return null;
        }
        if (raiz instanceof TextView && ((TextView) raiz).getText().toString().contains(texto)) {
            return raiz;
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                View v = vistaComTexto(((ViewGroup) raiz).getChildAt(i), texto);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A primeira view (ela mesma ou uma de dentro) que atende a um toque (null: nenhuma). */
    public static View comClique(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = comClique(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** A próxima atividade iniciada pelo app, construída como o sistema faria. */
    public static <T extends Activity> ActivityController<T> proxima(Class<T> classe, long ms) {
        Intent intent = esperar(Inicio::proximaIntent, ms);
        if (intent == null) {
            throw new AssertionError("nenhuma atividade foi iniciada");
        }
        if (!intent.getComponent().getClassName().equals(classe.getName())) {
            throw new AssertionError("iniciou " + intent.getComponent().getClassName() + " em vez de " + classe.getName());
        }
        return Robolectric.buildActivity(classe, intent).setup();
    }

    /** O fragmento da classe dada entre os da tela e os filhos deles (null: nenhum). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragmento(FragmentManager gerente, Class<T> classe) {
        for (Fragment f : gerente.getFragments()) {
            if (classe.isInstance(f)) {
                return (T) f;
            }
            T filho = f.isAdded() ? fragmento(f.getChildFragmentManager(), classe) : null;
            if (filho != null) {
                return filho;
            }
        }
        return null;
    }

    /** Toca no botão do diálogo aberto mais recente (BUTTON_POSITIVE, _NEGATIVE...). */
    public static void responderDialogo(int botao) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(botao).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(botao).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Os campos do documento no substituto do Firestore (null: não existe). */
    public static Map<String, Object> documento(String colecao, String id) {
        Map<String, Object> achado = new HashMap<>();
        boolean[] existe = {false};
        ListenerRegistration escuta = FirebaseFirestore.getInstance().collection(colecao).whereEqualTo("id", id)
                .addSnapshotListener((fotografia, erro) -> {
                    if (fotografia != null) {
                        for (DocumentChange mudanca : fotografia.getDocumentChanges()) {
                            existe[0] = true;
                            achado.putAll(mudanca.getDocument().getData());
                        }
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        escuta.remove();
        return existe[0] ? achado : null;
    }

    /** Desenha a janela da tela num Bitmap e grava em PNG (precisa de @GraphicsMode(NATIVE)). */
    public static void salvarPng(Activity tela, File arquivo) throws IOException {
        View raiz = tela.getWindow().getDecorView();
        Bitmap imagem = Bitmap.createBitmap(Math.max(1, raiz.getWidth()), Math.max(1, raiz.getHeight()), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagem));
        File pasta = arquivo.getAbsoluteFile().getParentFile();
        if (pasta != null) {
            pasta.mkdirs();
        }
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
    }

    private static void juntarTextos(View v, List<String> linhas) {
        // Fora da janela (como as páginas vizinhas de um ViewPager) também não conta.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence texto = ((TextView) v).getText();
            if (texto == null || texto.toString().trim().isEmpty()) {
                texto = ((TextView) v).getHint();
            }
            if (texto != null && texto.toString().trim().length() > 0) {
                linhas.add(texto.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) v;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                juntarTextos(grupo.getChildAt(i), linhas);
            }
        }
    }

    /** Toca no item da lista cujo texto contém o nome (null: o primeiro), quando a lista tiver itens. */
    private static void tocar(Activity tela, int idLista, String nome) {
        RecyclerView lista = tela.findViewById(idLista);
        View item = esperar(() -> {
            for (int i = 0; i < lista.getChildCount(); i++) {
                View filho = lista.getChildAt(i);
                List<String> textos = new ArrayList<>();
                juntarTextos(filho, textos);
                if (nome == null || String.join(" ", textos).contains(nome)) {
                    return filho;
                }
            }
            return null;
        }, LIMITE_MS);
        if (item == null) {
            throw new IllegalStateException("nada para escolher em " + tela.getResources().getResourceEntryName(idLista)
                    + (nome == null ? "" : " com \"" + nome + "\"") + ": " + textoVisivel(tela) + tarefasAbertas());
        }
        item.performClick();
    }

    /** Para a mensagem de erro: o estado do AsyncTask.SERIAL_EXECUTOR e cada thread com código do app na pilha (o quadro mais alto). */
    private static String tarefasAbertas() {
        StringBuilder texto = new StringBuilder("\n[tarefas]");
        try {
            Object serial = android.os.AsyncTask.SERIAL_EXECUTOR;
            Field ativa = serial.getClass().getDeclaredField("mActive");
            Field fila = serial.getClass().getDeclaredField("mTasks");
            ativa.setAccessible(true);
            fila.setAccessible(true);
            texto.append(" serial ativa=").append(ativa.get(serial) != null).append(" fila=").append(((java.util.Collection<?>) fila.get(serial)).size());
        } catch (ReflectiveOperationException e) {
            texto.append(" serial ?");
        }
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement quadro : t.getValue()) {
                if (quadro.getClassName().startsWith("com.br.renvito.") && !quadro.getClassName().startsWith(Inicio.class.getName())) {
                    texto.append("\n").append(t.getKey().getName()).append(" ").append(t.getKey().getState()).append(" em ").append(quadro);
                    break;
                }
            }
        }
        return texto.toString();
    }

    private static Intent proximaIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A tela de antes sai de cena (e é destruída se terminou) e a da Intent entra. */
    private static ActivityController<? extends Activity> trocar(ActivityController<? extends Activity> atual, Intent proxima) {
        Activity anterior = atual.get();
        if (!anterior.isDestroyed()) {
            atual.pause();
        }
        ActivityController<? extends Activity> nova = construir(proxima);
        if (!anterior.isDestroyed()) {
            atual.stop();
            if (anterior.isFinishing()) {
                atual.destroy();
            }
        }
        return nova;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> construir(Intent intent) {
        try {
            Class<? extends Activity> classe = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(classe, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("atividade desconhecida: " + intent, e);
        }
    }

    private static void exigir(ActivityController<? extends Activity> atual, Class<? extends Activity> esperada) {
        if (!esperada.isInstance(atual.get())) {
            throw new IllegalStateException("esperava " + esperada.getSimpleName() + ", está em "
                    + atual.get().getClass().getSimpleName() + ":\n" + textoVisivel(atual.get()));
        }
    }

    /**
     * Os substitutos guardam seus dados em campos estáticos, que duram o quanto dura a sandbox do
     * Robolectric (várias classes de teste): cada início recomeça-os vazios e relê a semente.
     */
    private static void recomecarSubstitutos(String semente) {
        if (semente == null) {
            System.clearProperty(Semente.PROPRIEDADE);
        } else {
            System.setProperty(Semente.PROPRIEDADE, semente);
        }
        try {
            zerar(Semente.class, "conteudo");
            zerar(FirebaseAuth.class, "instancia");
            zerar(FirebaseFirestore.class, "instancia");
            Field instancias = FirebaseDatabase.class.getDeclaredField("instancias");
            instancias.setAccessible(true);
            ((Map<?, ?>) instancias.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("não foi possível recomeçar os substitutos", e);
        }
    }

    private static void zerar(Class<?> classe, String campo) throws ReflectiveOperationException {
        Field f = classe.getDeclaredField(campo);
        f.setAccessible(true);
        f.set(null, null);
    }
}
