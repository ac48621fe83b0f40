package com.br.renvito.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Arquivo;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Bomba;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Contrato;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Despad;
import com.br.renvito.entidade.Despaddet;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Entidade;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipexequ;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusuxlocest;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Gruarmniv;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Ideres;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxproexe;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Relatorio;
import com.br.renvito.entidade.Romavu;
import com.br.renvito.entidade.Romcol;
import com.br.renvito.entidade.Romsai;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxparxcol;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipfor;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;

import io.objectbox.Box;

/**
 * Settings screen that opens one ObjectBox box per entity and offers a hidden command prompt in
 * its options menu. The command prompt can flag a Firebase reset, clear local data, open the SQL
 * editor, toggle log writing and release records held as in processing.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    private Box<Usuario> usuarioBox;
    private Box<Equipe> equipeBox;
    private Box<Funcionario> funcionarioBox;
    private Box<Praga> pragaBox;
    private Box<Cultura> culturaBox;
    private Box<Safra> safraBox;
    private Box<Quadra> quadraBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Conxemp> conxempBox;
    private Box<Conxempxcul> conxempxculBox;
    private Box<Filial> filialBox;
    private Box<Filxusu> filxusuBox;
    private Box<Estagio> estagioBox;
    private Box<Estoque> estoqueBox;
    private Box<Ordser> ordserBox;
    private Box<Entidade> entidadeBox;
    private Box<Safxparxcol> safxparxcolBox;
    private Box<Tipequ> tipequBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Filxusuxlocest> filxusuxlocestBox;
    private Box<Locest> locestBox;
    private Box<Empresa> empresaBox;
    private Box<Despaddet> despaddetBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Romcol> romcolBox;
    private Box<Empxusu> empxusuBox;
    private Box<Contrato> contratoBox;
    private Box<Despad> despadBox;
    private Box<Bico> bicoBox;
    private Box<Valpre> valpreBox;
    private Box<Produto> produtoBox;
    private Box<Foto> fotoBox;
    private Box<Observacao> observacaoBox;
    private Box<Relatorio> relatorioBox;
    private Box<Visfin> visfinBox;
    private Box<Tipfor> tipforBox;
    private Box<Romsai> romsaiBox;
    private Box<Romavu> romavuBox;
    private Box<Abastecimento> abastecimentoBox;
    private Box<Acesso> acessoBox;
    private Box<Arquivo> arquivoBox;
    private Box<Bomba> bombaBox;
    private Box<Caminhamento> caminhamentoBox;
    private Box<Camxpon> camxponBox;
    private Box<Clapra> clapraBox;
    private Box<Clapro> claproBox;
    private Box<Coliteras> coliterasBox;
    private Box<Coordenada> coordenadaBox;
    private Box<Culxpra> culxpraBox;
    /**
     * Firestore handle set in inicializaAzure(). It is assigned before the settings are applied,
     * so it is still set if applying them throws.
     */
    private FirebaseFirestore db;
    private Box<Equipexequ> equipexequBox;
    private Box<Filialusuario> filialusuarioBox;
    private Box<Gruarm> gruarmBox;
    private Box<Gruarmniv> gruarmnivBox;
    private Box<Grupra> grupraBox;
    private Box<Grupradet> grupradetBox;
    private Box<Ideres> ideresBox;
    private Box<Iteras> iterasBox;
    private Box<Levarm> levarmBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Ordserxproexe> ordserxproexeBox;
    private Box<Plucol> plucolBox;
    private Box<Pluviometro> pluviometroBox;
    private Box<Pluxqua> pluxquaBox;
    private Box<Praxleg> praxlegBox;
    private Box<Praxtip> praxtipBox;
    private Box<Safxarm> safxarmBox;
    private Box<Subestagio> subestagioBox;
    private Box<Tipati> tipatiBox;

    /**
     * Despite its name, this sets up Firestore and then the local ObjectBox boxes. The boxes are
     * opened even when the Firestore step fails, because the catch only logs.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - inicializaAzure() ");

        try {
            // Unlimited cache with persistence keeps Firestore data on the device across restarts,
            // so the app can work offline.
            FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                    .setCacheSizeBytes(FirebaseFirestoreSettings.CACHE_SIZE_UNLIMITED)
                    .setPersistenceEnabled(true)
                    .build();
            // Firestore only accepts new settings before the instance is first used. If another
            // screen already used it, setFirestoreSettings throws and the earlier settings stay in
            // effect.
            db = FirebaseFirestore.getInstance();
            db.setFirestoreSettings(settings);
        } catch (Exception e) {
            // The failure is only logged. Nothing is retried and the method carries on with the
            // local boxes.
            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - falha ao iniciar firestore " + e.getMessage());
        }
        //INICIA LOCALMENTE //
        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        // Every box comes from the same ObjectBox.get() store, so all fields below share one
        // database.
        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        empresaBox = ObjectBox.get().boxFor(Empresa.class);
        filialBox = ObjectBox.get().boxFor(Filial.class);
        empxusuBox = ObjectBox.get().boxFor(Empxusu.class);
        relatorioBox = ObjectBox.get().boxFor(Relatorio.class);
        filxusuBox = ObjectBox.get().boxFor(Filxusu.class);
        filxusuxlocestBox = ObjectBox.get().boxFor(Filxusuxlocest.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);

        //// cadastrais ////
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safraBox = ObjectBox.get().boxFor(Safra.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox = ObjectBox.get().boxFor(Valpre.class);
        praxlegBox = ObjectBox.get().boxFor(Praxleg.class);
        praxtipBox = ObjectBox.get().boxFor(Praxtip.class);
        clapraBox = ObjectBox.get().boxFor(Clapra.class);
        culxpraBox = ObjectBox.get().boxFor(Culxpra.class);
        conxempxculBox = ObjectBox.get().boxFor(Conxempxcul.class);
        grupraBox = ObjectBox.get().boxFor(Grupra.class);
        grupradetBox = ObjectBox.get().boxFor(Grupradet.class);
        estagioBox = ObjectBox.get().boxFor(Estagio.class);
        observacaoBox = ObjectBox.get().boxFor(Observacao.class);
        fotoBox = ObjectBox.get().boxFor(Foto.class);
        caminhamentoBox = ObjectBox.get().boxFor(Caminhamento.class);
        camxponBox = ObjectBox.get().boxFor(Camxpon.class);
        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
        subestagioBox = ObjectBox.get().boxFor(Subestagio.class);
        arquivoBox = ObjectBox.get().boxFor(Arquivo.class);

        // ordem de serviço //
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        ideresBox = ObjectBox.get().boxFor(Ideres.class);
        equipexequBox = ObjectBox.get().boxFor(Equipexequ.class);
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        claproBox = ObjectBox.get().boxFor(Clapro.class);
        bicoBox = ObjectBox.get().boxFor(Bico.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        tipforBox = ObjectBox.get().boxFor(Tipfor.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        ordserxproexeBox = ObjectBox.get().boxFor(Ordserxproexe.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);

        //PLUVIOMETRO
        pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
        plucolBox = ObjectBox.get().boxFor(Plucol.class);
        pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);

        gruarmnivBox = ObjectBox.get().boxFor(Gruarmniv.class);
        gruarmBox = ObjectBox.get().boxFor(Gruarm.class);
        safxarmBox = ObjectBox.get().boxFor(Safxarm.class);
        locestBox = ObjectBox.get().boxFor(Locest.class);
        estoqueBox = ObjectBox.get().boxFor(Estoque.class);

        bombaBox = ObjectBox.get().boxFor(Bomba.class);
        abastecimentoBox = ObjectBox.get().boxFor(Abastecimento.class);

        iterasBox = ObjectBox.get().boxFor(Iteras.class);
        coliterasBox = ObjectBox.get().boxFor(Coliteras.class);
        entidadeBox = ObjectBox.get().boxFor(Entidade.class);
        levarmBox = ObjectBox.get().boxFor(Levarm.class);
        romcolBox = ObjectBox.get().boxFor(Romcol.class);
        safxparxcolBox = ObjectBox.get().boxFor(Safxparxcol.class);
        despadBox = ObjectBox.get().boxFor(Despad.class);
        despaddetBox = ObjectBox.get().boxFor(Despaddet.class);
        contratoBox = ObjectBox.get().boxFor(Contrato.class);
        romsaiBox = ObjectBox.get().boxFor(Romsai.class);
        romavuBox = ObjectBox.get().boxFor(Romavu.class);

    }

    // LIFE CYCLE //
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    // Objects ////////////////////////////////
    // Menu
    private LinearLayout lnLimpar;
    private MyApp appGeral;
    private Boolean exibirPular;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - onDestroy()");
        cancelarTodosAsk();
    }

    // Quando abre a Fragment verifica se está visivel
    private Boolean mVisivel;

    /**
     * Records whether the fragment is on screen. mVisivel stays null until the first call, so it
     * must not be unboxed before then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Logcat.d("FragmentConfiguracoesAtualizacao", "Fragment is visible.");
            mVisivel = true;

        } else {
            Logcat.d("FragmentConfiguracoesAtualizacao", "Fragment NOT visible.");
            mVisivel = false;

        }
    }

    // Menu onCreate
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items that the activity or other fragments added. When exibirPular
        // is true the menu ends up empty.
        menu.clear(); // remove all existing items
        // exibirPular is a Boolean, so it must be set before the menu is built.
        if (!exibirPular) {
            inflater.inflate(R.menu.menu_configuracao, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    //**** Aqui é o item selecionado ****
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // "Limpar" does not act directly. It only reveals the lnLimpar panel where clearing is
        // chosen.
        if (item.getItemId() == R.id.menu_configuracao_limpar) {
            lnLimpar.setVisibility(View.VISIBLE);
            return true;
        } else if (item.getItemId() == R.id.menu_configuracao_comando) {
            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - menu_configuracao_comando()");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Executar comando");
            builder.setMessage("Somente equipe da Exemplar deve realizar isso");
            // Declared final so the button listener below can read the typed command.
            final EditText input = new EditText(getActivity());
            builder.setView(input);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - menu_configuracao_comando() OK");
                    // The checks below are separate ifs, not else-ifs, and most use contains().
                    // One input can therefore fire several commands. For example, "limparsql" both
                    // clears data and opens the SQL editor.
                    if (input.getText() != null) {
                        // Both "zerarfirestore" and "zerarfirebase" raise the same "zerarfirebase"
                        // preference flag. They differ only in the toast and the log line.
                        if (input.getText().toString().toLowerCase().equalsIgnoreCase("zerarfirestore")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - zerarfirestore()");
                            Toast.makeText(getActivity().getApplicationContext(), "zerarfirestore", Toast.LENGTH_SHORT).show();
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background. A later read in this process therefore sees the
                            // flag straight away.
                            SharedPreferences.Editor prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                            prefs.putBoolean("zerarfirebase", true);
                            prefs.apply();
                        }
                        if (input.getText().toString().toLowerCase().equalsIgnoreCase("zerarfirebase")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - zerarfirebase()");
                            Toast.makeText(getActivity().getApplicationContext(), "zerarfirebase", Toast.LENGTH_SHORT).show();
                            SharedPreferences.Editor prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                            prefs.putBoolean("zerarfirebase", true);
                            prefs.apply();
                        }
                        // Whatever remains after removing "limpar" is passed on as the argument.
                        // For example, "limparfoto" calls limparBancoDados("foto"), and plain
                        // "limpar" passes an empty string.
                        if (input.getText().toString().toLowerCase().contains("limpar")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - limpar()");
                            Toast.makeText(getActivity().getApplicationContext(), "limpar", Toast.LENGTH_SHORT).show();
                            limparBancoDados(input.getText().toString().replace("limpar", ""));
                        }
                        // Any text containing "sql" opens the SQL editor, including inputs that
                        // also matched earlier commands.
                        if (input.getText().toString().toLowerCase().contains("sql")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - SQL()");
                            Intent configuracoesActivity = new Intent(getActivity(), EditorSQLActivity.class);
                            startActivity(configuracoesActivity);

                        }

                        if (input.getText().toString().toLowerCase().contains("tamanhobd")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - tamanhobd()");
                            Toast.makeText(getActivity().getApplicationContext(), "limpar", Toast.LENGTH_SHORT).show();
                        }
                        // "gravarlog" and "pararlog" are checked in this order. An input
                        // containing both, such as "gravarlogpararlog", leaves gravarLog false.
                        if (input.getText().toString().toLowerCase().contains("gravarlog")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - gravarlog()");
                            // The flag lives on the MyApp instance rather than in preferences, so
                            // it is not stored across process restarts.
                            appGeral.gravarLog = true;
                        }
                        if (input.getText().toString().toLowerCase().contains("pararlog")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - pararlog()");
                            appGeral.gravarLog = false;
                        }
                        // Each excluirproc* command has its own method, and an input can name
                        // several. For example, "excluirprocfotoexcluirprocobservacao" runs both
                        // the photo and the observation releases.
                        if (input.getText().toString().toLowerCase().contains("excluirprocvisfin")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - excluirprocvisfin()");
                            retiraEmProcessamentoVisfin();
                        }
                        if (input.getText().toString().toLowerCase().contains("excluirprocfoto")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - excluirprocfoto()");
                            retiraEmProcessamentoFoto();
                        }
                        if (input.getText().toString().toLowerCase().contains("excluirprocobservacao")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - excluirprocobservacao()");
                            retiraEmProcessamentoObservacao();
                        }
                        // Unlike the commands above, "123" and "456" need an exact match. "1234"
                        // or " 123" does nothing.
                        if (input.getText().toString().equalsIgnoreCase("123")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - 123()");
                            // The toast is shown before gravarProdutoBaseTeste() runs, so it
                            // reports success without waiting for the result.
                            Toast.makeText(getActivity().getApplicationContext(), "Comando 123 feito com sucesso, aguarde.", Toast.LENGTH_SHORT).show();
                            gravarProdutoBaseTeste();
                        }
                        // Shares the exact-match rule with "123". It calls
                        // gravarProdutoSemSincronizar() instead.
                        if (input.getText().toString().equalsIgnoreCase("456")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - 456()");
                            Toast.makeText(getActivity().getApplicationContext(), "Comando 456 feito com sucesso, aguarde.", Toast.LENGTH_SHORT).show();
                            gravarProdutoSemSincronizar();
                        }

                    }

                }
            });
            // Cancel only logs. The AlertDialog dismisses itself, and the typed text is discarded.
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - cancelar()");
                }
            });
            builder.show();

            // Returning true marks the item as handled, so the activity does not receive it as
            // well.
            return true;
        }

        // Items this fragment does not recognise go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
