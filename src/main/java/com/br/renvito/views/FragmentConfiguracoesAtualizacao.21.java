package com.br.renvito.views;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Bomba;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Despad;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Gruarmniv;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Safxarm;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Fragment that copies reference tables from the secondary Firebase database into local storage.
 * Each table is read once, and the next read starts only from the previous read's onDataChange, so
 * the tables load strictly one after another in a fixed chain.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    /**
     * Supplies the ids that build each Firebase path, the secondaryFirebase handle, and gravarErro
     * for per-record failures.
     */
    private MyApp appGeral;
    /**
     * Shows which table is loading. Steps that do not set it leave the previous step's text on
     * screen.
     */
    private TextView tvStatusAtualizacao;

    /**
     * Group start: Locest, then Clapro, Produto, Bomba and Abastecimento. posicao is passed
     * through unchanged and is advanced only once, at the end of the group.
     */
    private void chamaSincronizacaoTabelaLocest(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaLocest()");

        // The path is keyed by filial, not empresa. A single-value listener reads the node once
        // and does not keep listening. The query ordering also sets the order in which children
        // are iterated, so records are stored in data_modificacao order.
        appGeral.secondaryFirebase.getDatabase().getReference("locestFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros locest " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    // Each record is converted and stored inside its own try. A bad record is
                    // logged and recorded with gravarErro, and the loop moves on to the rest. A
                    // child that yields null also lands here, through the getId call.
                    try {
                        Locest lct = item.getValue(Locest.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Locest id " + lct.getId());
                        adicionaBDLocest(lct);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Locest  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Locest  id " + item.getKey() + ex.getMessage());
                    }
                }

                // The next table is requested only after every child of this one has been handled,
                // which keeps the chain sequential.
                chamaSincronizacaoTabelaClapro2(posicao);
            }

            // A failed read is only logged. The next step is never called, so the whole chain
            // stops here and continuaSincronizacao is not reached for this posicao.
            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read bomba value.",error.toException()); }
        });
    }

    /**
     * The 2 in the name marks the step chained from Locest. It is keyed by empresa, unlike Locest,
     * which is keyed by filial.
     */
    private void chamaSincronizacaoTabelaClapro2(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaClapro()");

        // The fragment can be detached or its activity destroyed before the previous callback
        // arrives. The status update is skipped then, but the read still goes ahead.
        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_classe)));

        // Company-wide table, keyed by empresa rather than filial.
        appGeral.secondaryFirebase.getDatabase().getReference("claproFirebase/" + appGeral.getId_empresa()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros clapro " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Clapro clapro = item.getValue(Clapro.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Clapro id " + clapro.getId());
                        adicionaBDClapro(clapro);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Clapro  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Clapro  id " + item.getKey() + ex.getMessage());
                    }
                }

                chamaSincronizacaoTabelaProduto2(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read clapro value.",error.toException()); }
        });
    }

    /**
     * Product step of the Locest group. It is keyed by empresa and is followed by Bomba.
     */
    private void chamaSincronizacaoTabelaProduto2(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaProduto()");

        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_produto)));

        appGeral.secondaryFirebase.getDatabase().getReference("produtoFirebase/" + appGeral.getId_empresa()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros produto " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Produto produto = item.getValue(Produto.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Produto id " + produto.getId());
                        adicionaBDProduto(produto);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Produto  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Produto  id " + item.getKey() + ex.getMessage());
                    }
                }

                chamaSincronizacaoTabelaBomba(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read produto value.",error.toException()); }
        });
    }

    /**
     * This step sets no status text, so the product message stays visible while pumps load.
     */
    private void chamaSincronizacaoTabelaBomba(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaBomba()");

        // Keyed by filial.
        appGeral.secondaryFirebase.getDatabase().getReference("bombaFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros bomba " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Bomba bomba = item.getValue(Bomba.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Bomba id " + bomba.getId());
                        adicionaBDBomba(bomba);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Bomba  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Bomba  id " + item.getKey() + ex.getMessage());
                    }
                }

                chamaSincronizacaoTabelaAbastecimento(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read bomba value.",error.toException()); }
        });
    }

    /**
     * Last table of the Locest group. Its success is what advances the overall sync.
     */
    private void chamaSincronizacaoTabelaAbastecimento(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaAbastecimento()");

        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_abastecimento)));

        appGeral.secondaryFirebase.getDatabase().getReference("abastecimentoFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros abastecimento " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Abastecimento aba = item.getValue(Abastecimento.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Abastecimento id " + aba.getId());
                        adicionaBDAbastecimento(aba);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Abastecimento  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Abastecimento  id " + item.getKey() + ex.getMessage());
                    }
                }

                // The sync moves on only while the activity is alive. For example, finishing with
                // posicao 2 continues with 3. If the activity is gone, nothing further runs.
                if (getActivity() != null && !getActivity().isDestroyed())
                    continuaSincronizacao(posicao + 1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read abastecimento value.",error.toException()); }
        });
    }

    /**
     * Group start: Gruarm, then Gruarmniv, Safxarm and Levarm. As in the Locest group, posicao is
     * advanced only after the last table.
     */
    private void chamaSincronizacaoTabelaGruarm(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaGruarm()");

        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_grupo_armadilhas)));

        // Keyed by empresa.
        appGeral.secondaryFirebase.getDatabase().getReference("gruarmFirebase/" + appGeral.getId_empresa()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros gruarm " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Gruarm grp = item.getValue(Gruarm.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Gruarm id " + grp.getId());
                        adicionaBDGruarm(grp);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Gruarm  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Gruarm  id " + item.getKey() + ex.getMessage());
                    }
                }

                chamaSincronizacaoTabelaGruarmniv(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read gruarm value.",error.toException()); }
        });
    }

    /**
     * This step sets no status text, so the group message stays shown. Keyed by empresa.
     */
    private void chamaSincronizacaoTabelaGruarmniv(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaGruarmniv()");

        appGeral.secondaryFirebase.getDatabase().getReference("gruarmnivFirebase/" + appGeral.getId_empresa()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros gruarmniv " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Gruarmniv grpniv = item.getValue(Gruarmniv.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Gruarmniv id " + grpniv.getId());
                        adicionaBDGruarmniv(grpniv);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Gruarmniv  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Gruarmniv  id " + item.getKey() + ex.getMessage());
                    }
                }

                chamaSincronizacaoTabelaSafxarm(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read gruarmniv value.",error.toException()); }
        });
    }

    /**
     * These records are scoped to both safra and filial, so the path nests the filial id under the
     * safra id.
     */
    private void chamaSincronizacaoTabelaSafxarm(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSafxarm()");

        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_armadilhas)));

        // If safra or filial changes in appGeral mid-chain, later steps read under the new ids.
        // Each path is built when its step runs.
        appGeral.secondaryFirebase.getDatabase().getReference("safxarmFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros safxarm " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Safxarm dados = item.getValue(Safxarm.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Safxarm id " + dados.getId());
                        adicionaBDSafxarm(dados);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Safxarm  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Safxarm  id " + item.getKey() + ex.getMessage());
                    }
                }

                chamaSincronizacaoTabelaLevarm(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read safxarm value.",error.toException()); }
        });
    }

    /**
     * Last table of the Gruarm group. Like Safxarm, it is keyed by safra and then filial.
     */
    private void chamaSincronizacaoTabelaLevarm(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaLevarm()");

        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_coletas_armadilhas)));

        appGeral.secondaryFirebase.getDatabase().getReference("levarmFirebase/"+ appGeral.getId_safra() + "/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros levarm " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Levarm dados = item.getValue(Levarm.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Levarm id " + dados.getId());
                        adicionaBDLevarm(dados);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Levarm  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Levarm  id " + item.getKey() + ex.getMessage());
                    }
                }

                // This is the same hand-off as in the Abastecimento step. It is skipped when the
                // activity is gone, which ends the sync.
                if(getActivity() != null && !getActivity().isDestroyed())
                    continuaSincronizacao(posicao + 1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read levarm value.",error.toException()); }
        });
    }

    /**
     * Group start: Despad, then Despaddet. Keyed by filial.
     */
    private void chamaSincronizacaoTabelaDespad(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaDespad()");

        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_desconto_padrao)));

        appGeral.secondaryFirebase.getDatabase().getReference("despadFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros despad " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Despad desp = item.getValue(Despad.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Despad id " + desp.getId());
                        adicionaBDDespad(desp);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Despad  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Despad  id " + item.getKey() + ex.getMessage());
                    }
                }

                // The detail table is requested only after all Despad records have been handled,
                // so headers are stored before their details are read.
                chamaSincronizacaoTabelaDespaddet(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read despad value.",error.toException()); }
        });
    }

}
