package com.br.renvito.views;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Arquivo;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipexequ;
import com.br.renvito.entidade.Estagio;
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
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Relatorio;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safxarm;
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

import io.objectbox.Box;

/**
 * Fragment that empties local ObjectBox tables by key and reports progress through
 * tvStatusAtualizacao and lnProgresso. Before limparBancoDados runs, every Box on the chain it
 * reaches must be non-null, along with lnProgresso, tvStatusAtualizacao and appGeral. Otherwise it
 * throws a NullPointerException partway through, after some tables may already be empty.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    /**
     * Written only through runOnUiThread in limparBancoDados, so the text always changes on the UI
     * thread.
     */
    private TextView tvStatusAtualizacao;
    /**
     * Made visible at the start of limparBancoDados and hidden again only when the switch finishes
     * without an exception.
     */
    private LinearLayout lnProgresso;

    /**
     * One Box per entity. A Box is touched only when the key passed to limparBancoDados reaches
     * its case, so a null Box shows up only for those keys.
     */
    private Box<Acesso> acessoBox;
    private Box<Arquivo> arquivoBox;
    private Box<Bico> bicoBox;
    private Box<Caminhamento> caminhamentoBox;
    private Box<Camxpon> camxponBox;
    private Box<Clapra> clapraBox;
    private Box<Coliteras> coliterasBox;
    private Box<Coordenada> coordenadaBox;
    private Box<Iteras> iterasBox;
    private Box<Conxemp> conxempBox;
    private Box<Conxempxcul> conxempxculBox;
    private Box<Cultura> culturaBox;
    private Box<Empresa> empresaBox;
    private Box<Empxusu> empxusuBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Equipe> equipeBox;
    private Box<Equipexequ> equipexequBox;
    private Box<Foto> fotoBox;
    private Box<Funcionario> funcionarioBox;

    private MyApp appGeral;
    private Box<Estagio> estagioBox;
    private Box<Filial> filialBox;
    private Box<Filxusu> filxusuBox;
    private Box<Filxusuxlocest> filxusuxlocestBox;
    private Box<Filialusuario> filialusuarioBox;
    private Box<Grupra> grupraBox;
    private Box<Grupradet> grupradetBox;
    private Box<Gruarm> gruarmBox;
    private Box<Gruarmniv> gruarmnivBox;
    private Box<Plucol> plucolBox;
    private Box<Ideres> ideresBox;
    private Box<Levarm> levarmBox;
    private Box<Observacao> observacaoBox;
    private Box<Ordser> ordserBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Ordserxproexe> ordserxproexeBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Pluviometro> pluviometroBox;
    private Box<Pluxqua> pluxquaBox;
    private Box<Praxleg> praxlegBox;
    private Box<Praxtip> praxtipBox;
    private Box<Produto> produtoBox;
    private Box<Quadra> quadraBox;
    private Box<Relatorio> relatorioBox;
    private Box<Safra> safraBox;
    private Box<Safxarm> safxarmBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Subestagio> subestagioBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Tipati> tipatiBox;
    private Box<Tipequ> tipequBox;
    private Box<Tipfor> tipforBox;
    private Box<Usuario> usuarioBox;
    private Box<Valpre> valpreBox;
    private Box<Variedade> variedadeBox;
    private Box<Visfin> visfinBox;

    /**
     * Gates the success alert at the end of limparBancoDados. It is a boxed Boolean, so it must
     * hold a value before that method runs, because unboxing null there throws a
     * NullPointerException.
     */
    private Boolean mVisivel;


    /**
     * Clears the table named by tabela and, by falling through, every table in the cases below it
     * up to the next break. Keys are matched with String.equals, so they are case-sensitive
     * lowercase entity names. A null tabela throws a NullPointerException at the switch, after the
     * log, the gravarErro call and the progress becoming visible. A key that matches no case
     * removes nothing, but it still hides the progress and shows the success alert. Example:
     * "filial" empties 4 boxes (filial, filxusu, filxusuxlocest, filialusuario), while "empresa"
     * empties those 4 plus empresa, conxemp and empxusu, 7 in all.
     */
    private void limparBancoDados(String tabela) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - limparBancoDados() TABELA  " + tabela);

        //mostrar o progresso
        FragmentConfiguracoesAtualizacao.this.lnProgresso.setVisibility(View.VISIBLE);

        // Called with the key on every call, including keys that no case matches.
        appGeral.gravarErro("limparBancoDados " + tabela);

        // each case falls through to the tables that depend on it
        switch (tabela) {
            // Chain of 7: empresa, conxemp, empxusu, filial, filxusu, filxusuxlocest,
            // filialusuario. Entering at a later key clears only from that key down. Adding a case
            // inside a chain makes every key above it clear that table too. Moving or dropping a
            // break merges or splits chains.
            case "empresa":
                // Each status update is guarded, so a null or destroyed activity only skips the
                // text change and the removeAll below still runs. runOnUiThread runs at once on
                // the UI thread and otherwise queues the update. When this method runs off the UI
                // thread, the text can therefore change after the removal it announces. Within a
                // chain each case posts its own text, and the one posted last is what stays on
                // screen.
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                // removeAll deletes every object of that entity. Each removeAll is a separate
                // call, so if one throws, the tables already cleared stay empty and the later ones
                // keep their data. The exception then leaves the method with the progress still
                // visible and no alert shown.
                FragmentConfiguracoesAtualizacao.this.empresaBox.removeAll();
            case "conxemp":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.conxempBox.removeAll();
            case "empxusu":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.empxusuBox.removeAll();
            case "filial":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.filialBox.removeAll();
            case "filxusu":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.filxusuBox.removeAll();
            case "filxusuxlocest":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.filxusuxlocestBox.removeAll();
            case "filialusuario":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.filialusuarioBox.removeAll();
                break;
            // Chain of 7: clapra, tamanho, valpre, praxleg, praxtip, grupra, grupradet. Only the
            // first case posts atualizando_classe_praga, and the cases after it post
            // atualizando_filial.
            case "clapra":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_classe_praga)));
                FragmentConfiguracoesAtualizacao.this.clapraBox.removeAll();
            case "tamanho":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.tamanhoBox.removeAll();
            case "valpre":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.valpreBox.removeAll();
            case "praxleg":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.praxlegBox.removeAll();
            case "praxtip":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.praxtipBox.removeAll();
            case "grupra":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.grupraBox.removeAll();
            case "grupradet":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.grupradetBox.removeAll();
                break;
            // Chain of 9: estagio, subestagio, variedade, conxempxcul, cultura, safra, quadra,
            // safxquaxvar, safxqua. Entering at "safra" still clears 4 of them: safra, quadra,
            // safxquaxvar, safxqua.
            case "estagio":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_estadios)));
                FragmentConfiguracoesAtualizacao.this.estagioBox.removeAll();
            case "subestagio":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.subestagioBox.removeAll();
            case "variedade":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.variedadeBox.removeAll();
            // This label is spelled "conexempxcul". The key "conxempxcul" matches the separate
            // case further down, which clears the same Box and then arquivo instead of continuing
            // into cultura through safxqua.
            case "conexempxcul":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.conxempxculBox.removeAll();
            case "cultura":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.culturaBox.removeAll();
            case "safra":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.safraBox.removeAll();
            case "quadra":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.quadraBox.removeAll();
            case "safxquaxvar":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.safxquaxvarBox.removeAll();
            case "safxqua":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.safxquaBox.removeAll();
                break;
            // Standalone key: clears only acesso.
            case "acesso":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_permissoes)));
                FragmentConfiguracoesAtualizacao.this.acessoBox.removeAll();
                break;
            // Only updates the status text; no Box is cleared for this key.
            case "camada":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_camada)));
                break;
            // Longest chain, 15 boxes: equipe, equipexequ, tipati, ideres, tipequ, equipamento,
            // produto, funcionario, ordser, ordserxequ, ordserxexe, tipfor, ordserxpro,
            // ordserxproexe, ordserxsafxqua. "ordser" on its own still clears the last 7, tipfor
            // included.
            case "equipe":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_equipe)));
                FragmentConfiguracoesAtualizacao.this.equipeBox.removeAll();
            case "equipexequ":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.equipexequBox.removeAll();
            case "tipati":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.tipatiBox.removeAll();
            case "ideres":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ideresBox.removeAll();
            case "tipequ":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.tipequBox.removeAll();
            case "equipamento":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.equipamentoBox.removeAll();
            case "produto":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.produtoBox.removeAll();
            case "funcionario":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.funcionarioBox.removeAll();
            case "ordser":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ordserBox.removeAll();
            case "ordserxequ":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ordserxequBox.removeAll();
            case "ordserxexe":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ordserxexeBox.removeAll();
            case "tipfor":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.tipforBox.removeAll();
            case "ordserxpro":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ordserxproBox.removeAll();
            case "ordserxproexe":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ordserxproexeBox.removeAll();
            case "ordserxsafxqua":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ordserxsafxquaBox.removeAll();
                break;
            // Chain of 4: gruarm, gruarmniv, safxarm, levarm. All four cases post
            // atualizando_armadilhas, so the text stays the same through the chain.
            case "gruarm":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_armadilhas)));
                FragmentConfiguracoesAtualizacao.this.gruarmBox.removeAll();
            case "gruarmniv":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_armadilhas)));
                FragmentConfiguracoesAtualizacao.this.gruarmnivBox.removeAll();
            case "safxarm":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_armadilhas)));
                FragmentConfiguracoesAtualizacao.this.safxarmBox.removeAll();
            case "levarm":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_armadilhas)));
                FragmentConfiguracoesAtualizacao.this.levarmBox.removeAll();
                break;
            // Chain of 2: iteras, then coliteras. "coliteras" on its own clears only coliteras.
            case "iteras":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_rastreamento_fardos)));
                FragmentConfiguracoesAtualizacao.this.iterasBox.removeAll();
            case "coliteras":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_rastreamento_fardos)));
                FragmentConfiguracoesAtualizacao.this.coliterasBox.removeAll();
                break;
            // Chain of 3: plucol, pluviometro, pluxqua.
            case "plucol":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_pluviometro)));
                FragmentConfiguracoesAtualizacao.this.plucolBox.removeAll();
            case "pluviometro":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.pluviometroBox.removeAll();
            case "pluxqua":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.pluxquaBox.removeAll();
                break;
            // Chain of 3: observacao, visfin, foto. "foto" on its own clears only foto.
            case "observacao":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_fotos)));
                FragmentConfiguracoesAtualizacao.this.observacaoBox.removeAll();
            case "visfin":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.visfinBox.removeAll();
            case "foto":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.fotoBox.removeAll();
                break;
            // Chain of 2: conxempxcul, then arquivo. "arquivo" on its own clears only arquivo, but
            // this key always clears arquivo too.
            case "conxempxcul":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.conxempxculBox.removeAll();
            case "arquivo":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.arquivos)));
                FragmentConfiguracoesAtualizacao.this.arquivoBox.removeAll();
                break;
            // From here on, each key clears a single Box and stops, except caminhamento and the
            // text-only outros_usuarios.
            case "usuario":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_usuario)));
                FragmentConfiguracoesAtualizacao.this.usuarioBox.removeAll();
                break;
            case "relatorio":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.iniciando)));
                FragmentConfiguracoesAtualizacao.this.relatorioBox.removeAll();
                break;
            case "bico":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.iniciando)));
                FragmentConfiguracoesAtualizacao.this.bicoBox.removeAll();
                break;
            // Clears caminhamento and camxpon together. No other key in this switch clears
            // camxpon.
            case "caminhamento":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_caminhamento)));
                FragmentConfiguracoesAtualizacao.this.caminhamentoBox.removeAll();
                FragmentConfiguracoesAtualizacao.this.camxponBox.removeAll();
                break;
            case "coordenada":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_coordenada)));
                FragmentConfiguracoesAtualizacao.this.coordenadaBox.removeAll();
                break;
            // Like "camada", only changes the status text; no Box is cleared.
            case "outros_usuarios":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_rastreamento_fardos)));
                break;
        }

        //ocultar o progresso
        FragmentConfiguracoesAtualizacao.this.lnProgresso.setVisibility(View.GONE);

        // Reached after any key that did not throw, including keys no case matched. The alert
        // therefore reports success even when nothing was removed. This line unboxes mVisivel, so
        // it needs a non-null value.
        if(mVisivel) {
            mostrarAlerta(getResources().getString(R.string.operacao_sucesso));
        }

    }


}
