package com.br.renvito.views;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Relatorio;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Variedade;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/*
 * Steps that read each table's records from Firebase and save them locally,
 * chaining one table to the next.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    private TextView tvStatusAtualizacao;

    private MyApp appGeral;

    /**
     * Reads the company's conxempxcul records once, saves each locally, then reads the shared
     * node-1 records. posicao is passed along unchanged.
     */
    private void chamaSincronizacaoTabelaConxempxcul(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaConxempxcul()");
        // addListenerForSingleValueEvent delivers one snapshot and then stops listening. Later
        // changes on the server are not picked up until this step runs again.
        appGeral.secondaryFirebase.getDatabase().getReference("conxempxculFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros conxempxcul " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    // A record that cannot be converted or saved is logged, recorded through
                    // gravarErro and skipped. The loop goes on with the remaining children, and
                    // the next table is still called after the loop.
                    try {
                        Conxempxcul objAL = issue.getValue(Conxempxcul.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Conxempxcul id " + objAL.getId());
                        adicionaBDConxempxcul(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Conxempxcul  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Conxempxcul  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaConxempxculPADRAO(posicao);
            }

            // A failed read only logs, and no later step is called. Every table after this one in
            // the chain is therefore skipped for this run. The same holds for every onCancelled in
            // this class.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read conxempxcul value.", error.toException());
            }
        });
    }

    /**
     * Last step of the chain that starts at Estagio. It hands posicao unchanged to
     * chamaSincronizacaoTabelaCultura.
     */
    private void chamaSincronizacaoTabelaConxempxculPADRAO(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaConxempxculPADRAO()");
        // Node 1 is a fixed path, read for every company after the company's own node. Its records
        // go through the same adicionaBDConxempxcul as the company's.
        appGeral.secondaryFirebase.getDatabase().getReference("conxempxculFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros conxempxcul " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Conxempxcul objAL = issue.getValue(Conxempxcul.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Conxempxcul id " + objAL.getId());
                        adicionaBDConxempxcul(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Conxempxcul  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Conxempxcul  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaCultura(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read conxempxcul value.", error.toException());
            }
        });
    }

    /**
     * Reads the company's conxemp records once and saves each, then continues with conxempxcul.
     */
    private void chamaSincronizacaoTabelaConxemp(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaConxemp()");
        // Firebase callbacks can arrive after the fragment has left its activity. Without this
        // check, getActivity() would be null there, so the status text is only touched while an
        // activity is present and not destroyed.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // The status shown here is atualizando_conxempxcul even though this step reads
            // conxemp. The text stays the same through the conxempxcul steps that follow, which
            // set no status of their own.
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_conxempxcul)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("conxempFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros conxemp " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Conxemp objAL = issue.getValue(Conxemp.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Conxemp id " + objAL.getId());
                        adicionaBDConxemp(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Conxemp  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Conexmp  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaConxempxcul(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads the company's variedade records and saves each, then continues with conxemp.
     */
    private void chamaSincronizacaoTabelaVariedade(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaVariedade()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_variedade)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("variedadeFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros variedade " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Variedade objAL = issue.getValue(Variedade.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Variedade id " + objAL.getId());
                        adicionaBDVariedade(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Variedade  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Variedade  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaConxemp(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads the shared node-1 estagio records after the company's own estagio and subestagio have
     * been saved. The status text is set again to the same value as in
     * chamaSincronizacaoTabelaEstagio.
     */
    private void chamaSincronizacaoTabelaEstagioPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEstagio()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_estadios)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("estagioFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros grupradet " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Estagio objAL = issue.getValue(Estagio.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Estagio id " + objAL.getId());
                        adicionaBDEstagio(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Estagio  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Estagio  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaSubestagioPadrao(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read grupradet value.", error.toException());
            }
        });
    }

    /**
     * Reads the shared node-1 subestagio records. It sets no status text, so the estagio message
     * stays on screen. It then continues with variedade.
     */
    private void chamaSincronizacaoTabelaSubestagioPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSubestagio()");
        appGeral.secondaryFirebase.getDatabase().getReference("subestagioFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros subestagio " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Subestagio objAL = issue.getValue(Subestagio.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Subestagio id " + objAL.getId());
                        adicionaBDSubestagio(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Subestagio  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Subestagio  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaVariedade(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read subestagio value.", error.toException());
            }
        });
    }

    /**
     * Entry of the chain Estagio, Subestagio, EstagioPadrao, SubestagioPadrao, Variedade, Conxemp,
     * Conxempxcul, ConxempxculPADRAO, then Cultura. Each step starts only after the previous read
     * has been handled, so the tables are saved in this order.
     */
    private void chamaSincronizacaoTabelaEstagio(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEstagio()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_estadios)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("estagioFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros grupradet " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Estagio objAL = issue.getValue(Estagio.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Estagio id " + objAL.getId());
                        adicionaBDEstagio(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Estagio  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Estagio  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaSubestagio(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read grupradet value.", error.toException());
            }
        });
    }

    /**
     * Reads the company's subestagio records. It runs after the company's estagio records are
     * saved and before the shared node-1 estagio records.
     */
    private void chamaSincronizacaoTabelaSubestagio(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSubestagio()");
        appGeral.secondaryFirebase.getDatabase().getReference("subestagioFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros subestagio " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Subestagio objAL = issue.getValue(Subestagio.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Subestagio id " + objAL.getId());
                        adicionaBDSubestagio(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Subestagio  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Subestagio  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaEstagioPadrao(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read subestagio value.", error.toException());
            }
        });
    }


    /**
     * Reads the company's single empxusu node and saves it if it has an id, then continues with
     * relatorio whether or not anything was saved.
     */
    private void chamaSincronizacaoTabelaEmpxusu(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEmpxusu()");
        appGeral.secondaryFirebase.getDatabase().getReference("empxusuFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The key logged here is the last segment of the path, which is the company id.
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Empxusu id " + dataSnapshot.getKey());
                try {
                    // This node is read as a single object, not iterated as children. If the node
                    // is absent, getValue gives null, and getId() throws. That lands in the catch
                    // below, so an empty node is reported as a conversion error but the chain
                    // still continues.
                    Empxusu objAL = dataSnapshot.getValue(Empxusu.class);
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Empxusu id " + objAL.getId());
                    // A record without an id is not saved. The chain still moves on to Relatorio.
                    if (objAL.getId() != null) adicionaBDEmpxusu(objAL);
                } catch (Exception e) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter empxusu  id " + dataSnapshot.getKey() + e.getMessage());
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter empxusu  id " + dataSnapshot.getKey() + e.getMessage());
                }
                chamaSincronizacaoTabelaRelatorio(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads the company's single relatorio node. It goes on to the shared node-1 relatorio even
     * when this read produced nothing.
     */
    private void chamaSincronizacaoTabelaRelatorio(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaRelatorio()");
        appGeral.secondaryFirebase.getDatabase().getReference("relatorioFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Relatorio id " + dataSnapshot.getKey());
                try {
                    // As with empxusu, a missing node yields null, and the resulting exception is
                    // caught below. The chain then still moves on to the shared relatorio.
                    Relatorio objAL = dataSnapshot.getValue(Relatorio.class);
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Relatorio id " + objAL.getId());
                    if (objAL.getId() != null) adicionaBDRelatorio(objAL);
                } catch (Exception e) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Relatorio  id " + dataSnapshot.getKey() + e.getMessage());
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Relatorio  id " + dataSnapshot.getKey() + e.getMessage());
                }
                // This is the only step in the chain that changes posicao. Together with the +1
                // below, a chain started at Filialusuario with posicao 3 reaches RelatorioPadrao
                // with 4 and continuaSincronizacao with 5.
                chamaSincronizacaoTabelaRelatorioPadrao(posicao + 1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads the shared node-1 relatorio through the same adicionaBDRelatorio used for the
     * company's own record.
     */
    private void chamaSincronizacaoTabelaRelatorioPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaRelatorioPadrao()");
        appGeral.secondaryFirebase.getDatabase().getReference("relatorioFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Relatorio id " + dataSnapshot.getKey());
                try {
                    Relatorio objAL = dataSnapshot.getValue(Relatorio.class);
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Relatorio id " + objAL.getId());
                    if (objAL.getId() != null) adicionaBDRelatorio(objAL);
                } catch (Exception e) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Relatorio  id " + dataSnapshot.getKey() + e.getMessage());
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Relatorio  id " + dataSnapshot.getKey() + e.getMessage());
                }
                // Moving on to the rest of the sync only happens while the activity still exists.
                // If the screen was closed while this read was pending, the chain ends here
                // without error.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Entry of the chain Filialusuario, Empxusu, Relatorio, RelatorioPadrao, then
     * continuaSincronizacao.
     */
    private void chamaSincronizacaoTabelaFilialusuario(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao chamaSincronizacaoTabelaFilialusuario() ");
        // Unlike the other tables, this node is keyed by the branch id from appGeral, not by the
        // company id.
        appGeral.secondaryFirebase.getDatabase().getReference("filialusuarioFirebase/" + appGeral.getId_filial()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros filialusuario " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Filialusuario tarAL = issue.getValue(Filialusuario.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Filialusuario id " + tarAL.getId());
                        adicionaBDFilialusuario(tarAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Filialusuario  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Filialusuario  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaEmpxusu(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read filialusuario value.", error.toException());
            }
        });
    }
}
