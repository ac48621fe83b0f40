package com.br.renvito.views;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipexequ;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Pulls reference tables from the secondary Firebase database one after another and saves them
 * locally through the adicionaBD methods, showing each stage in tvStatusAtualizacao.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    private TextView tvStatusAtualizacao;
    private MyApp appGeral;

    /**
     * First link of the default-table chain: Tamanho, Valpre, Culxpra, Praxtip, Praxleg, Grupra,
     * Grupradet, Praga. Each step starts only inside the previous step's onDataChange, so the
     * tables are always written in that order. posicao passes through unchanged until Praga hands
     * posicao + 1 to continuaSincronizacao.
     */
    private void chamaSincronizacaoTabelaTamanhoPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaTamanho()");
        // getResources() throws if the fragment is no longer attached. This guard skips only the
        // status update; the read below still runs when the activity is gone.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tamanho));
            });
        }
        // The default tables all live under key 1, unlike the per-filial and per-empresa tables
        // further down. A single-value listener reads the node once and is then dropped, so later
        // server changes do not re-run the chain.
        this.appGeral.secondaryFirebase.getDatabase().getReference("tamanhoFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros tamanho " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Any exception while converting or saving one record is caught here. That
                    // record is logged and recorded with gravarErro, and the loop goes on to the
                    // next record and then to the next table.
                    try {
                        Tamanho tamanho = child.getValue(Tamanho.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Tamanho id " + tamanho.getId());
                        adicionaBDTamanho(tamanho);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Tamanho  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Tamanho  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaValprePadrao(posicao);
            }
            // A cancelled read is only logged, and the next table is never requested. The sync
            // halts at this step, and the status text keeps showing the last stage reached.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read tamanho value.",error.toException());
            }
        });
    }

    /**
     * Second step of the chain. It is reached only after every Tamanho record has been processed,
     * and it continues to Culxpra.
     */
    private void chamaSincronizacaoTabelaValprePadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaValpre()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_valores_previos));
            });
        }
        this.appGeral.secondaryFirebase.getDatabase().getReference("valpreFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros valpre " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Valpre valpre = child.getValue(Valpre.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Valpre id " + valpre.getId());
                        adicionaBDValpre(valpre);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Valpre  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Valpre  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaCulxpraPadrao(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read valpre value.",error.toException());
            }
        });
    }

    /**
     * Third step. This step and every later step up to Praga show the same atualizando_praga
     * status, so the text does not change between them.
     */
    private void chamaSincronizacaoTabelaCulxpraPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCulxpra()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
            });
        }
        this.appGeral.secondaryFirebase.getDatabase().getReference("culxpraFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros culxpra " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Culxpra culxpra = child.getValue(Culxpra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Culxpra id " + culxpra.getId());
                        adicionaBDCulxpra(culxpra);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Culxpra  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Culxpra  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaPraxtipPadrao(posicao);
            }
            // Like every other step, a failure here stops the chain before Praxtip. This log
            // message does not name the table.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.",error.toException());
            }
        });
    }

    /**
     * Fourth step. Runs after Culxpra and continues to Praxleg.
     */
    private void chamaSincronizacaoTabelaPraxtipPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPraxtip()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
            });
        }
        this.appGeral.secondaryFirebase.getDatabase().getReference("praxtipFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros praxtip " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Praxtip praxtip = child.getValue(Praxtip.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Praxtip id " + praxtip.getId());
                        adicionaBDPraxtip(praxtip);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Praxtip  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Praxtip  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaPraxlegPadrao(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read praxtip value.",error.toException());
            }
        });
    }

    /**
     * Fifth step. Runs after Praxtip and continues to Grupra.
     */
    private void chamaSincronizacaoTabelaPraxlegPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPraxleg()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
            });
        }
        // Ordering by data_modificacao makes getChildren() return records from the oldest
        // modification to the newest. Records are saved in that order, not in key order. Children
        // without that field come first.
        this.appGeral.secondaryFirebase.getDatabase().getReference("praxlegFirebase/1").orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros praxleg " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Praxleg praxleg = child.getValue(Praxleg.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Praxleg id " + praxleg.getId());
                        adicionaBDPraxleg(praxleg);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Praxleg  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Praxleg  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaGrupraPadrao(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read praxleg value.",error.toException());
            }
        });
    }

    /**
     * Sixth step. Grupra is saved before Grupradet, its detail table, which comes next.
     */
    private void chamaSincronizacaoTabelaGrupraPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaGrupra()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
            });
        }
        this.appGeral.secondaryFirebase.getDatabase().getReference("grupraFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros grupra " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Grupra grupra = child.getValue(Grupra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Grupra id " + grupra.getId());
                        adicionaBDGrupra(grupra);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Grupra  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Grupra  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaGrupradetPadrao(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read grupra value.",error.toException());
            }
        });
    }

    /**
     * Seventh step. Runs after Grupra and continues to Praga, the last table of the default chain.
     */
    private void chamaSincronizacaoTabelaGrupradetPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaGrupradet()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
            });
        }
        this.appGeral.secondaryFirebase.getDatabase().getReference("grupradetFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros grupradet " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Grupradet grupradet = child.getValue(Grupradet.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Grupradet id " + grupradet.getId());
                        adicionaBDGrupradet(grupradet);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Grupradet  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Grupradet  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaPragaPadrao(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read grupradet value.",error.toException());
            }
        });
    }

    /**
     * Last step of the default chain. Unlike the earlier steps, it hands control back to
     * continuaSincronizacao with the position advanced by one.
     */
    private void chamaSincronizacaoTabelaPragaPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPraga()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
            });
        }
        this.appGeral.secondaryFirebase.getDatabase().getReference("pragaFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros praga " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Praga praga = child.getValue(Praga.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Praga id " + praga.getId());
                        adicionaBDPraga(praga);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Praga  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Praga  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                // This is the only step that checks the activity before moving on. If the fragment
                // has left its activity by the time the pest data arrives, continuaSincronizacao
                // is not called and the whole sequence stops here.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    //Chamar a proxima sincronização
                    continuaSincronizacao(posicao + 1);
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read praga value.",error.toException());
            }
        });
    }

    /**
     * Starts a second chain from Equipe to Produto to Bico. Here posicao is passed along without
     * being incremented.
     */
    private void chamaSincronizacaoTabelaEquipe(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEquipe()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_equipe));
            });
        }
        // Teams are read under the current filial id, ordered by data_modificacao, so each device
        // gets only its own filial's teams.
        this.appGeral.secondaryFirebase.getDatabase().getReference("equipeFirebase/" + this.appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros equipe " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Equipe equipe = child.getValue(Equipe.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Equipe id " + equipe.getId());
                        adicionaBDEquipe(equipe);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Equipe  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Equipe  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaProduto(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read equipe value.",error.toException());
            }
        });
    }

    /**
     * Also continues to Produto, like chamaSincronizacaoTabelaEquipe. Either entry leads into the
     * same Produto and Bico steps. This step does not update the status text, so the previous
     * stage's text stays visible while it runs.
     */
    private void chamaSincronizacaoTabelaEquipexequ(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEquipexequ()");
        // Reads under the current filial id, ordered by data_modificacao.
        this.appGeral.secondaryFirebase.getDatabase().getReference("equipexequxequFirebase/" + this.appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros equipexequ " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Equipexequ equipexequ = child.getValue(Equipexequ.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Equipexequ id " + equipexequ.getId());
                        adicionaBDEquipexequ(equipexequ);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Equipexequ  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Equipexequ  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaProduto(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read equipexequ value.",error.toException());
            }
        });
    }

    /**
     * Runs after Equipe or Equipexequ and continues to chamaSincronizacaoTabelaBico. A cancelled
     * read here also stops the chain before Bico.
     */
    private void chamaSincronizacaoTabelaProduto(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaProduto()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_produto));
            });
        }
        // Products are keyed by empresa id, not by filial id. Every filial of the same empresa
        // receives the same product list, ordered by data_modificacao.
        this.appGeral.secondaryFirebase.getDatabase().getReference("produtoFirebase/" + this.appGeral.getId_empresa()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros produto " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Produto produto = child.getValue(Produto.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Produto id " + produto.getId());
                        adicionaBDProduto(produto);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Produto  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Produto  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaBico(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read produto value.",error.toException());
            }
        });
    }

}
