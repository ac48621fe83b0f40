package com.br.renvito;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Ideres;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.repositorio.BroadcastReceiverAux;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.util.SincronizaFiretore;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Application object shared by every screen: the session (user, company, farm, season), the
 * state the screens hand to each other, the access flags of the drawer, background sync
 * scheduling and the number, date and map helpers. The session values are kept in the
 * "com.br.renvito" preferences by the screens that set them; iniciaMyApp reads them back.
 */
public class MyApp extends Application implements Configuration.Provider {

    private static final String TAG = "renviTo";
    private static final String PREFERENCIAS = "com.br.renvito";
    private static final Locale LOCALE_BR = new Locale("pt", "BR");

    /** Unique name of the periodic background sync (SincronizaFiretore). */
    private static final String SINCRONIZACAO_FIRESTORE = "sincronizacaoFirestore";

    // Access-control ids, as the screens that read the access rows compare them.
    private static final String ACESSO_PLANEJAMENTO = "7F2592F2-8334-4E74-A1F1-B9F447BF87FB";
    private static final String ACESSO_LEVANTAMENTO = "CA23073F-0922-4010-9D18-5D583DE58F87";
    private static final String ACESSO_ORDSER = "DD904241-F8B8-41C2-BC2C-C0FD1E84F509";
    private static final String ACESSO_ROMCOL = "93BE2B68-B80D-480E-869C-61DB75E9B753";

    private static final double RAIO_TERRA_KM = 6371.0;
    private static final int LADO_MAXIMO_IMAGEM = 1280;

    //// SESSÃO
    private String id_usuario;
    private String id_empresa;
    private String id_filial;
    private String id_safra;
    private String id_funcionario;
    private String id_equipamento;
    private String usuario_nome;
    private String fazenda_nome;
    private boolean usuario_ativo;
    private Conxemp conxemp;

    public DatabaseReference secondaryFirebase;

    //// CONFIGURAÇÕES
    public static DecimalFormat decimalFormat = formatNumeroCasas(2);
    public static DecimalFormat decimalFormatSemVirgula = formatNumeroCasas(0);
    public static int distancia_pontos = 20;
    public static int dias_proximo = 7;
    public static boolean checar_variacao;
    public static boolean ocupra;
    public static boolean mosdes;
    public static boolean gravarLog;
    public static int iconHistorico;

    //// ACESSOS (lidos pelo menu lateral da MainActivity)
    public static boolean exibir_planejamento = false;
    public static boolean exibir_levantamento = true;
    public static boolean exibir_ordser = true;
    public static boolean exibir_romcol = true;
    public static boolean exibir_menu_visfindet_excluir;

    //// ESTADO COMPARTILHADO ENTRE TELAS
    public Quadra quadra;
    public Safxqua safxqua;
    public Safxquaxvar safxquaxvar;
    public List<LatLng> points;
    public List<Variedade> mListVariedadeQuadra = new ArrayList<>();
    public List<Filialusuario> listaFilialusuario;
    public List<Praga> listaPragaMipTable;
    public List<Visfin> listaVisfinMipTable;

    public static List<Visfin> listVisfinDiaAtual_app;
    public static List<Visfin> listVisfinPontoAtual_app;
    public static List<Visfin> listVisfinAvaDiaAtual_app;
    public static List<Visfin> listVisfinAvaPontoAtual_app;
    public static List<Visfin> listVisfinExportacao;
    public static List<Visfin> todasVistoriasQuadra;
    public static List<Visfin> todasVistoriasQuadraBruto;
    public static List<Visfin> todasVistoriasQuadraPorData;
    public static Visfin ultimaVistoria;
    public static List<Foto> listFotoDiaAtual_app;
    public static List<Foto> todasFotoQuadra;
    public static List<Observacao> todasObservacaoQuadra;
    public static List<Praga> listaPraga = new ArrayList<>();
    public static List<Praga> listaPragaEncontradas = new ArrayList<>();
    public static List<Praga> mlistaPragaTable = new ArrayList<>();
    public static List<String> mListHeaderResumo = new ArrayList<>();
    public static List<Tamanho> listaTamanho;
    public static List<Valpre> listaValpre;
    public static List<Ordserxpro> listaOrdserxpro;
    public static List<Ordserxpro> listaOrdserxproMexidoOriginal;
    public static List<String> pontosdetalhados;
    public static int posicaoDetalheVistoria;
    public static int quapon;

    //// MAPA DA QUADRA ATUAL
    public static List<LatLng> polygonPointsListQuadraAtual;
    public static List<Coordenada> listaCoordenadasQuadraAtual;
    public static PolygonOptions optionsQuadraAtual;
    public static List<PolygonOptions> listaOptionsQuadraAtual;
    public static LatLng localizacao_encontrada;
    public static int ponto_encontrado;

    @Override
    public void onCreate() {
        super.onCreate();
        ObjectBox.init(this);
        iniciaMyApp(this);
    }

    /**
     * WorkManager is started on first use with this configuration (no startup provider).
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build();
    }

    //// SESSÃO

    /**
     * Reads the session and the settings back from the preferences the screens wrote.
     */
    public void iniciaMyApp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
        id_usuario = prefs.getString("id_usuario", null);
        id_empresa = prefs.getString("id_empresa", null);
        id_filial = prefs.getString("id_filial", null);
        id_safra = prefs.getString("id_safra", null);
        usuario_nome = prefs.getString("usuario_nome", null);
        fazenda_nome = prefs.getString("filial_nomfan", null);
        id_funcionario = prefs.getString("id_funcionario_usuario", null);
        id_equipamento = prefs.getString("id_equipamento_usuario", null);
        distancia_pontos = prefs.getInt("distancia_pontos", 20);
        dias_proximo = prefs.getInt("dias_curto_prazo", dias_proximo);
        checar_variacao = prefs.getBoolean("checar_variacao", false);
        ocupra = prefs.getBoolean("ocupra", false);
        exibir_planejamento = prefs.getBoolean("exibir_planejamento", false);
        exibir_levantamento = prefs.getBoolean("exibir_levantamento", true);
        exibir_ordser = prefs.getBoolean("exibir_ordser", true);
        exibir_romcol = prefs.getBoolean("exibir_romcol", true);
        conxemp = null;
        String json = prefs.getString("mConfxemp", null);
        if (json != null && !json.isEmpty()) {
            try {
                setConxemp(new Gson().fromJson(json, Conxemp.class));
            } catch (Exception e) {
                gravarErro("MyApp - iniciaMyApp() mConfxemp inválido: " + e.getMessage());
            }
        }
    }

    /**
     * Ends the session: every stored preference is removed and the session values are cleared.
     */
    public void zerarPreferences(Context context) {
        context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).edit().clear().apply();
        id_usuario = null;
        usuario_nome = null;
        id_funcionario = null;
        id_equipamento = null;
        usuario_ativo = false;
        limpaFilial();
        checar_variacao = false;
        ocupra = false;
        distancia_pontos = 20;
    }

    /**
     * Leaves the farm: the company, farm and season chosen in FiliaisActivity are removed from
     * the preferences and from the session; the user stays signed in.
     */
    public void zerarPreferences_AppGeral_FILIAL(Context context) {
        context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).edit()
                .remove("id_empresa")
                .remove("id_filial")
                .remove("id_safra")
                .remove("oficial")
                .remove("filial_nomfan")
                .remove("filial_razsoc")
                .remove("safra_descricao")
                .remove("mConfxemp")
                .remove("naoenvdadaut")
                .remove("tela_inicial")
                .apply();
        limpaFilial();
    }

    private void limpaFilial() {
        id_empresa = null;
        id_filial = null;
        id_safra = null;
        fazenda_nome = null;
        conxemp = null;
    }

    /**
     * Clears the tip (coach mark) counters, which each screen keeps in a preferences file named
     * after the user id.
     */
    public static void zerarPreferencesCoach(Context context, String id_usuario) {
        if (id_usuario == null) return;
        context.getSharedPreferences(id_usuario, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public void saveListId_EmpresasSharedPref(String id_empresa) {
        adicionaIdPreferencia("listId_empresas", id_empresa);
    }

    public void saveListId_SafrasSharedPref(String id_safra) {
        adicionaIdPreferencia("listId_safras", id_safra);
    }

    private void adicionaIdPreferencia(String chave, String id) {
        if (id == null) return;
        SharedPreferences prefs = getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
        Set<String> ids = new HashSet<>(prefs.getStringSet(chave, new HashSet<>()));
        ids.add(id);
        prefs.edit().putStringSet(chave, ids).apply();
    }

    /**
     * Sets the drawer flags from the user's access rows for the farm, by the same rules as the
     * screens that read them: planejamento follows edicao; levantamento, ordem de serviço and
     * romaneio follow visualizacao. Without a levantamento row it is shown only when there is no
     * ordem de serviço row; without an ordem de serviço or romaneio row, those are shown; with no
     * rows at all everything is shown. The flags are stored for MainActivity.fazAcesso.
     */
    public void fazAcessoGeral(List<Acesso> listaAcesso) {
        if (listaAcesso != null && listaAcesso.size() > 0) {
            boolean achouLevantamento = false, achouOrdser = false, achouRomcol = false;
            for (Acesso acesso : listaAcesso) {
                String id = acesso.getId_controleacesso();
                if (id == null) continue;
                if (id.equalsIgnoreCase(ACESSO_PLANEJAMENTO)) {
                    exibir_planejamento = acesso.isEdicao();
                }
                if (id.equalsIgnoreCase(ACESSO_LEVANTAMENTO)) {
                    exibir_levantamento = acesso.isVisualizacao();
                    achouLevantamento = true;
                }
                if (id.equalsIgnoreCase(ACESSO_ORDSER)) {
                    exibir_ordser = acesso.isVisualizacao();
                    achouOrdser = true;
                }
                if (id.equalsIgnoreCase(ACESSO_ROMCOL)) {
                    exibir_romcol = acesso.isVisualizacao();
                    achouRomcol = true;
                }
            }
            if (!achouLevantamento) exibir_levantamento = !achouOrdser;
            if (!achouOrdser) exibir_ordser = true;
            if (!achouRomcol) exibir_romcol = true;
        } else {
            exibir_planejamento = true;
            exibir_levantamento = true;
            exibir_ordser = true;
            exibir_romcol = true;
        }
        getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).edit()
                .putBoolean("exibir_planejamento", exibir_planejamento)
                .putBoolean("exibir_levantamento", exibir_levantamento)
                .putBoolean("exibir_ordser", exibir_ordser)
                .putBoolean("exibir_romcol", exibir_romcol)
                .apply();
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(String id_empresa) {
        this.id_empresa = id_empresa;
    }

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getId_safra() {
        return id_safra;
    }

    public void setId_safra(String id_safra) {
        this.id_safra = id_safra;
    }

    public String getId_funcionario() {
        return id_funcionario;
    }

    public void setId_funcionario(String id_funcionario) {
        this.id_funcionario = id_funcionario;
    }

    public String getId_equipamento() {
        return id_equipamento;
    }

    public void setId_equipamento(String id_equipamento) {
        this.id_equipamento = id_equipamento;
    }

    public String getUsuario_nome() {
        return usuario_nome;
    }

    public void setUsuario_nome(String usuario_nome) {
        this.usuario_nome = usuario_nome;
    }

    public String getFazenda_nome() {
        return fazenda_nome;
    }

    public void setFazenda_nome(String fazenda_nome) {
        this.fazenda_nome = fazenda_nome;
    }

    public void setUsuario_ativo(boolean usuario_ativo) {
        this.usuario_ativo = usuario_ativo;
    }

    public Conxemp getConxemp() {
        return conxemp;
    }

    /**
     * Keeps the company settings; their distance between points and "show inactive" option become
     * the app-wide values.
     */
    public void setConxemp(Conxemp conxemp) {
        this.conxemp = conxemp;
        if (conxemp != null) {
            if (conxemp.getDistancia_pontos() != null) distancia_pontos = conxemp.getDistancia_pontos();
            mosdes = conxemp.isMosdes();
        }
    }

    //// LOG

    /**
     * Writes the error to the Android log and keeps it in the Logcat box (which Splash empties on
     * every start). A failure to store it is only logged.
     */
    public void gravarErro(String mensagem) {
        Log.e(TAG, String.valueOf(mensagem));
        try {
            ObjectBox.get().boxFor(Logcat.class).put(new Logcat(TAG, mensagem, mensagem));
        } catch (Exception e) {
            Log.w(TAG, "MyApp - gravarErro() não gravou: " + e.getMessage());
        }
    }

    //// SINCRONIZAÇÃO

    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Schedules SincronizaFiretore every 15 minutes while connected, keeping a schedule already in
     * place, and records that background sync is on.
     */
    public void agendarSincronizacaoFirestore(Context context) {
        context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).edit()
                .putBoolean("sincronizacaoBackground", true).apply();
        try {
            Constraints restricoes = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            PeriodicWorkRequest pedido = new PeriodicWorkRequest.Builder(SincronizaFiretore.class,
                    PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
                    .setConstraints(restricoes)
                    .build();
            WorkManager.getInstance(context.getApplicationContext())
                    .enqueueUniquePeriodicWork(SINCRONIZACAO_FIRESTORE, ExistingPeriodicWorkPolicy.KEEP, pedido);
        } catch (Exception e) {
            gravarErro("MyApp - agendarSincronizacaoFirestore() " + e.getMessage());
        }
    }

    /**
     * Turns background sync off: the schedule is cancelled and the choice recorded.
     */
    public void cancelarSincronizacaoBackground() {
        getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).edit()
                .putBoolean("sincronizacaoBackground", false).apply();
        try {
            WorkManager.getInstance(this).cancelUniqueWork(SINCRONIZACAO_FIRESTORE);
        } catch (Exception e) {
            gravarErro("MyApp - cancelarSincronizacaoBackground() " + e.getMessage());
        }
    }

    /**
     * Cancels every scheduled or running background sync; the stored choice is kept, so Splash
     * schedules it again on the next start. Repeated calls are harmless.
     */
    public void cancelarTodasSincronizacoes() {
        try {
            WorkManager.getInstance(this).cancelAllWork();
        } catch (Exception e) {
            gravarErro("MyApp - cancelarTodasSincronizacoes() " + e.getMessage());
        }
    }

    /**
     * Cancels the visit reminder alarm delivered to BroadcastReceiverAux.
     */
    public void cancelarAlarme(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), BroadcastReceiverAux.class);
        PendingIntent pendente = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendente != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) alarmManager.cancel(pendente);
            pendente.cancel();
        }
    }

    public static boolean isForeground(Context context, String pacote) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processos = am == null ? null : am.getRunningAppProcesses();
        if (processos == null) return false;
        for (ActivityManager.RunningAppProcessInfo processo : processos) {
            if (processo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && pacote.equals(processo.processName)) {
                return true;
            }
        }
        return false;
    }

    //// DATAS

    /** Parses "dd/MM/yyyy" (midnight, local time); null when the text is not such a date. */
    public Date dataStringToDate(String data) {
        return converteData(data, "dd/MM/yyyy");
    }

    /** Parses "dd/MM/yy" (midnight, local time); null when the text is not such a date. */
    public Date dataStringToDateYY(String data) {
        return converteData(data, "dd/MM/yy");
    }

    private Date converteData(String data, String formato) {
        if (data == null) return null;
        SimpleDateFormat sdf = new SimpleDateFormat(formato, LOCALE_BR);
        sdf.setLenient(false);
        try {
            return sdf.parse(data.trim());
        } catch (ParseException e) {
            gravarErro("MyApp - data inválida \"" + data + "\" para " + formato);
            return null;
        }
    }

    /**
     * Parses an RFC 1123 date such as "Tue, 05 Mar 2024 14:30:00 GMT"; null when it is not one.
     */
    public static Date dataStringToRFC(String data) {
        if (data == null) return null;
        try {
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).parse(data.trim());
        } catch (ParseException e) {
            Log.w(TAG, "MyApp - dataStringToRFC() data inválida: " + data);
            return null;
        }
    }

    public static String retornaMes(Context context, int mes) {
        String nome = new DateFormatSymbols(LOCALE_BR).getMonths()[mes - 1];
        return nome.substring(0, 1).toUpperCase(LOCALE_BR) + nome.substring(1);
    }

    //// NÚMEROS

    /**
     * Brazilian format with thousands grouping and the given number of decimals: 2 gives
     * "1.234,50", 0 gives "1.235".
     */
    public static DecimalFormat formatNumeroCasas(int casas) {
        StringBuilder padrao = new StringBuilder("#,##0");
        if (casas > 0) {
            padrao.append('.');
            for (int i = 0; i < casas; i++) padrao.append('0');
        }
        DecimalFormat formato = new DecimalFormat(padrao.toString(), new DecimalFormatSymbols(LOCALE_BR));
        formato.setRoundingMode(RoundingMode.HALF_UP);
        return formato;
    }

    /** Rounds half up to the given decimals; null, NaN and infinities are returned unchanged. */
    public static Double arredondarCasas(int casas, Double valor) {
        if (valor == null || valor.isNaN() || valor.isInfinite()) return valor;
        return BigDecimal.valueOf(valor).setScale(casas, RoundingMode.HALF_UP).doubleValue();
    }

    public static Double arredondarDuasCasas(double valor) {
        return arredondarCasas(2, valor);
    }

    /**
     * Reads a number typed in either form: "1.234,56" and "12,5" (Brazilian) or "12.5". Text that
     * is not a number gives 0.
     */
    public static Double retornaNumero(String texto) {
        if (texto == null) return 0.0;
        String numero = texto.trim().replace(" ", "");
        if (numero.contains(",")) {
            numero = numero.replace(".", "").replace(",", ".");
        }
        try {
            return Double.valueOf(numero);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** True for a plain decimal number such as "12", "-3" or "12.5". */
    public static boolean isNumber(String texto) {
        return texto != null && texto.matches("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");
    }

    public static String leftPad(String texto, int tamanho, char caractere) {
        StringBuilder resultado = new StringBuilder(texto == null ? "" : texto);
        while (resultado.length() < tamanho) resultado.insert(0, caractere);
        return resultado.toString();
    }

    /**
     * Evaluates an arithmetic formula with + - * / ^, parentheses, unary signs and decimal
     * numbers (also in "1.0E-5" form). Anything else, such as a placeholder left in the formula,
     * throws IllegalArgumentException.
     */
    public static double eval(String formula) {
        return new AvaliadorFormula(formula).avalia();
    }

    private static final class AvaliadorFormula {
        private final String texto;
        private int pos;

        AvaliadorFormula(String texto) {
            if (texto == null) throw new IllegalArgumentException("Fórmula nula");
            this.texto = texto;
        }

        double avalia() {
            double valor = soma();
            pulaEspacos();
            if (pos < texto.length()) throw erro();
            return valor;
        }

        private double soma() {
            double valor = produto();
            while (true) {
                if (consome('+')) valor += produto();
                else if (consome('-')) valor -= produto();
                else return valor;
            }
        }

        private double produto() {
            double valor = fator();
            while (true) {
                if (consome('*')) valor *= fator();
                else if (consome('/')) valor /= fator();
                else return valor;
            }
        }

        private double fator() {
            if (consome('+')) return fator();
            if (consome('-')) return -fator();
            double valor;
            if (consome('(')) {
                valor = soma();
                if (!consome(')')) throw erro();
            } else {
                valor = numero();
            }
            if (consome('^')) valor = Math.pow(valor, fator());
            return valor;
        }

        private double numero() {
            pulaEspacos();
            int inicio = pos;
            while (pos < texto.length() && (Character.isDigit(texto.charAt(pos)) || texto.charAt(pos) == '.')) pos++;
            if (pos == inicio) throw erro();
            if (pos < texto.length() && (texto.charAt(pos) == 'E' || texto.charAt(pos) == 'e')) {
                pos++;
                if (pos < texto.length() && (texto.charAt(pos) == '+' || texto.charAt(pos) == '-')) pos++;
                while (pos < texto.length() && Character.isDigit(texto.charAt(pos))) pos++;
            }
            try {
                return Double.parseDouble(texto.substring(inicio, pos));
            } catch (NumberFormatException e) {
                throw erro();
            }
        }

        private boolean consome(char c) {
            pulaEspacos();
            if (pos < texto.length() && texto.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void pulaEspacos() {
            while (pos < texto.length() && Character.isWhitespace(texto.charAt(pos))) pos++;
        }

        private IllegalArgumentException erro() {
            return new IllegalArgumentException("Fórmula inválida na posição " + pos + ": " + texto);
        }
    }

    //// PULVERIZAÇÃO (tanques)

    /** Hectares one tank covers: capacity (L) / flow (L/ha); null without both or with no flow. */
    public static Double hectarePorTanque(Double captan, Double vazao) {
        if (captan == null || vazao == null || vazao == 0) return null;
        return captan / vazao;
    }

    /** Whole tanks needed for the area, rounded up; null without hectares per tank. */
    public static Double qtdeTanqueCima(double aretot, Double hectan) {
        if (hectan == null || hectan == 0) return null;
        // Six decimals absorb the binary error of area / (area / n), which must give n, not n + 1.
        double tanques = BigDecimal.valueOf(aretot / hectan).setScale(6, RoundingMode.HALF_UP).doubleValue();
        return Math.ceil(tanques);
    }

    /** Tank load (L) that spreads area x flow evenly over the given number of tanks. */
    public static Double capacidadeTanque(double aretot, Double vazao, Double quatan) {
        if (vazao == null || quatan == null || quatan == 0) return null;
        return aretot * vazao / quatan;
    }

    //// MAPA

    public static double toRad(double graus) {
        return Math.toRadians(graus);
    }

    /**
     * Great-circle (haversine) distance in kilometres between two points given in degrees.
     */
    public double CalculaDistancia(double lat1, double lon1, double lat2, double lon2) {
        double dLat = toRad(lat2 - lat1);
        double dLon = toRad(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(toRad(lat1)) * Math.cos(toRad(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return RAIO_TERRA_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Centre of the rectangle that bounds the points; null for no points.
     */
    public static LatLng getPolygonCenterPoint(List<LatLng> pontos) {
        if (pontos == null || pontos.isEmpty()) return null;
        LatLngBounds.Builder limites = new LatLngBounds.Builder();
        for (LatLng ponto : pontos) limites.include(ponto);
        return limites.build().getCenter();
    }

    /**
     * Point of the outline (each edge, the closing one included) nearest to the given point; null
     * for no outline.
     */
    public static LatLng findNearestPoint(LatLng ponto, List<LatLng> contorno) {
        if (ponto == null || contorno == null || contorno.isEmpty()) return null;
        LatLng maisProximo = null;
        double menorDistancia = Double.MAX_VALUE;
        int n = contorno.size();
        for (int i = 0; i < n; i++) {
            LatLng candidato = pontoMaisProximoNoSegmento(ponto, contorno.get(i), contorno.get((i + 1) % n));
            double distancia = SphericalUtil.computeDistanceBetween(ponto, candidato);
            if (distancia < menorDistancia) {
                menorDistancia = distancia;
                maisProximo = candidato;
            }
        }
        return maisProximo;
    }

    /** Projection of p onto segment a-b, in a local plane where longitude is scaled by cos(lat). */
    private static LatLng pontoMaisProximoNoSegmento(LatLng p, LatLng a, LatLng b) {
        double escala = Math.cos(toRad(p.latitude));
        double abx = (b.longitude - a.longitude) * escala;
        double aby = b.latitude - a.latitude;
        double comprimento2 = abx * abx + aby * aby;
        if (comprimento2 == 0) return a;
        double apx = (p.longitude - a.longitude) * escala;
        double apy = p.latitude - a.latitude;
        double t = Math.max(0, Math.min(1, (apx * abx + apy * aby) / comprimento2));
        return new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
    }

    /** Label for a map marker: black text with a white outline, text size in pixels. */
    public static Bitmap getMarkerIconWithLabel(Context context, String texto, float tamanho) {
        return desenhaRotulo(texto, tamanho, Color.BLACK, Color.WHITE);
    }

    /** Label for a map marker over dark areas: white text with a black outline. */
    public static Bitmap getMarkerIconWithLabelBranco(Context context, String texto, float tamanho) {
        return desenhaRotulo(texto, tamanho, Color.WHITE, Color.BLACK);
    }

    private static Bitmap desenhaRotulo(String texto, float tamanho, int corTexto, int corContorno) {
        String rotulo = texto == null ? "" : texto;
        Paint contorno = new Paint(Paint.ANTI_ALIAS_FLAG);
        contorno.setTextSize(tamanho);
        contorno.setTypeface(Typeface.DEFAULT_BOLD);
        contorno.setStyle(Paint.Style.STROKE);
        contorno.setStrokeWidth(tamanho / 6f);
        contorno.setColor(corContorno);
        Paint preenchimento = new Paint(contorno);
        preenchimento.setStyle(Paint.Style.FILL);
        preenchimento.setColor(corTexto);

        float margem = contorno.getStrokeWidth();
        Paint.FontMetrics metricas = contorno.getFontMetrics();
        int largura = (int) Math.ceil(contorno.measureText(rotulo) + 2 * margem);
        int altura = (int) Math.ceil(metricas.descent - metricas.ascent + 2 * margem);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(largura, 1), Math.max(altura, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float base = margem - metricas.ascent;
        canvas.drawText(rotulo, margem, base, contorno);
        canvas.drawText(rotulo, margem, base, preenchimento);
        return bitmap;
    }

    //// MENU

    /** Title of the menu item, in black (the toolbar's overflow menu has a light background). */
    public static SpannableString retornaMenuBlack(Menu menu, int idItem) {
        MenuItem item = menu.findItem(idItem);
        CharSequence titulo = item == null || item.getTitle() == null ? "" : item.getTitle();
        return retornaMenuBlackText(menu, titulo.toString());
    }

    public static SpannableString retornaMenuBlackText(Menu menu, String texto) {
        SpannableString titulo = new SpannableString(texto == null ? "" : texto);
        titulo.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titulo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return titulo;
    }

    //// IMAGENS

    /**
     * JPEG copy of the image, at most LADO_MAXIMO_IMAGEM pixels on its longer side, in the cache
     * folder "imagens_comprimidas" under the same file name.
     */
    public static File getCompressed(Context context, String caminho) throws IOException {
        File original = new File(caminho);
        if (!original.exists()) throw new FileNotFoundException(caminho);

        BitmapFactory.Options opcoes = new BitmapFactory.Options();
        opcoes.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(caminho, opcoes);
        int amostra = 1;
        while (opcoes.outWidth / (amostra * 2) >= LADO_MAXIMO_IMAGEM || opcoes.outHeight / (amostra * 2) >= LADO_MAXIMO_IMAGEM) {
            amostra *= 2;
        }
        BitmapFactory.Options leitura = new BitmapFactory.Options();
        leitura.inSampleSize = amostra;
        Bitmap bitmap = BitmapFactory.decodeFile(caminho, leitura);
        if (bitmap == null) throw new IOException("Imagem não pôde ser lida: " + caminho);
        int maior = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maior > LADO_MAXIMO_IMAGEM) {
            float escala = (float) LADO_MAXIMO_IMAGEM / maior;
            Bitmap reduzido = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * escala)),
                    Math.max(1, Math.round(bitmap.getHeight() * escala)), true);
            if (reduzido != bitmap) bitmap.recycle();
            bitmap = reduzido;
        }

        File pasta = new File(context.getCacheDir(), "imagens_comprimidas");
        if (!pasta.exists() && !pasta.mkdirs()) throw new IOException("Pasta não criada: " + pasta);
        File destino = new File(pasta, original.getName());
        try (FileOutputStream saida = new FileOutputStream(destino)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, saida);
        } finally {
            bitmap.recycle();
        }
        return destino;
    }

    //// CÓPIA DE ENTIDADES

    /**
     * Copy of an app object that can be changed without touching the original: every field is
     * copied (transient ones too) and list fields get lists of their own. A list is copied
     * element by element. Objects from outside the app (String, Double, ...) are returned as
     * they are.
     */
    @SuppressWarnings("unchecked")
    public static <T> T clone(T objeto) {
        if (objeto == null) return null;
        if (objeto instanceof List) {
            List<Object> copia = new ArrayList<>();
            for (Object item : (List<Object>) objeto) copia.add(clone(item));
            return (T) copia;
        }
        Class<?> classe = objeto.getClass();
        if (!classe.getName().startsWith("com.br.renvito.")) return objeto;
        try {
            Constructor<?> construtor = classe.getDeclaredConstructor();
            construtor.setAccessible(true);
            Object copia = construtor.newInstance();
            for (Class<?> c = classe; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field campo : c.getDeclaredFields()) {
                    if (Modifier.isStatic(campo.getModifiers())) continue;
                    campo.setAccessible(true);
                    Object valor = campo.get(objeto);
                    if (valor instanceof List && campo.getType().isAssignableFrom(ArrayList.class)) {
                        valor = new ArrayList<>((List<Object>) valor);
                    }
                    campo.set(copia, valor);
                }
            }
            return (T) copia;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Não foi possível copiar " + classe.getName(), e);
        }
    }

    //// BUSCAS EM LISTAS

    public static Tipati AchaTipati(List<Tipati> lista, String id) {
        return Tipati.recuperaList(lista == null ? new ArrayList<>() : lista, id);
    }

    /** Position of the tipati in the list, or 0 (the first) when it is not there. */
    public static int AchaTipatiPosicao(List<Tipati> lista, String id) {
        if (lista == null || id == null) return 0;
        for (int i = 0; i < lista.size(); i++) {
            if (lista.get(i) != null && id.equals(lista.get(i).getId())) return i;
        }
        return 0;
    }

    public static Equipe AchaEquipe(List<Equipe> lista, String id) {
        return Equipe.recuperaList(lista, id);
    }

    public static Equipamento AchaEquipamento(List<Equipamento> lista, String id) {
        return Equipamento.recuperaList(lista, id);
    }

    public static Ideres AchaIderes(List<Ideres> lista, String id) {
        return Ideres.recuperaList(lista == null ? new ArrayList<>() : lista, id);
    }

    public static Locest AchaLocest(List<Locest> lista, String id) {
        return Locest.recuperaList(lista, id);
    }

    public static Produto AchaProduto(List<Produto> lista, String id) {
        return Produto.recuperaList(lista, id);
    }
}
