package com.br.renvito.views;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Ideres;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxproexe;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipfor;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

/**
 * Copies the reference tables from secondaryFirebase into local storage, one table at a time. Each
 * step starts the next one only from its own onDataChange, so the order below is the order in
 * which the tables are read and stored.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    private MyApp appGeral;
    private TextView tvStatusAtualizacao;

    /**
     * First step of the chain. It sets no status text, so whatever the label showed before stays
     * visible while bico is read. posicao is not used here and is handed on unchanged to every
     * later step.
     */
    private void chamaSincronizacaoTabelaBico(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaBico()");

        // Bico and tipequ are read under the company id, funcionario under the branch id.
        DatabaseReference dbBico = appGeral.secondaryFirebase.getDatabase().getReference("bicoFirebase/" + appGeral.getId_empresa());
        // This is a single read, not a live listener, so later server changes are not pushed here.
        // Children come back in ascending data_modificacao order, with children that lack that
        // field first, so records are stored oldest change first.
        dbBico.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros bico " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Bico
                    try {
                        // The try covers the conversion, the getId call and the insert. A failure
                        // in any of them is logged as a conversion error with the node key, only
                        // that record is skipped, and the loop goes on.
                        Bico bico = dsp.getValue(Bico.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Bico id " + bico.getId());
                        adicionaBDBico(bico);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Bico  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Bico  id " + dsp.getKey() + e.getMessage());
                    }
                }
                // Reached even when the node is empty or every record failed, so one bad table
                // does not stop the later tables.
                chamaSincronizacaoTabelaFuncionario(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read ends the whole chain here. No later table is synced, and the
                // status label keeps its last text.
                Logcat.w("renviTo", "Failed to read bico value.", error.toException());
            }
        });
    }

    /**
     * Runs only after bico has been fully processed.
     */
    private void chamaSincronizacaoTabelaFuncionario(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaFuncionario()");

        // The callback can fire after the fragment has left its activity. The status text is then
        // skipped, but the read still runs.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_funcionario)));
        }

        // Read under the branch id, not the company id used for bico.
        DatabaseReference dbFuncionario = appGeral.secondaryFirebase.getDatabase().getReference("funcionarioFirebase/" + appGeral.getId_filial());
        dbFuncionario.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros funcionario " + dataSnapshot.getChildrenCount());
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Funcionario
                    try {
                        Funcionario funcionario = dsp.getValue(Funcionario.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Funcionario id " + funcionario.getId());
                        adicionaBDFuncionario(funcionario);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Funcionario  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Funcionario  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // Continues with tipequ whether or not any funcionario record was stored.
                chamaSincronizacaoTabelaTipequ(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read funcionario value.", error.toException());
            }
        });
    }

    /**
     * Runs only after funcionario has finished.
     */
    private void chamaSincronizacaoTabelaTipequ(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaTipequ()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tipo_equipamentos)));
        }

        DatabaseReference dbTipequ = appGeral.secondaryFirebase.getDatabase().getReference("tipequFirebase/" + appGeral.getId_empresa());
        dbTipequ.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros tipequ " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Tipequ
                    try {
                        Tipequ tipequ = dsp.getValue(Tipequ.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Tipequ id " + tipequ.getId());
                        adicionaBDTipequ(tipequ);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Tipequ  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Tipequ  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // Equipamento is read only after every tipequ record has been handled.
                chamaSincronizacaoTabelaEquipamento(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read tipequ value.", error.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaEquipamento(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEquipamento()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_equipamentos)));
        }

        // Equipamento is read under the branch id.
        DatabaseReference dbEquipamento = appGeral.secondaryFirebase.getDatabase().getReference("equipamentoFirebase/" + appGeral.getId_filial());
        dbEquipamento.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros equipamento " + dataSnapshot.getChildrenCount());
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Equipamento
                    try {
                        Equipamento equipamento = dsp.getValue(Equipamento.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Equipamento id " + equipamento.getId());
                        adicionaBDEquipamento(equipamento);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Equipamento  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Equipamento  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // Next comes the branch's tipati node, then the fixed node "1".
                chamaSincronizacaoTabelaTipati(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read equipamento value.", error.toException());
            }
        });
    }

    /**
     * Reads tipati for the current branch. The same table is read again from node "1" in the next
     * step.
     */
    private void chamaSincronizacaoTabelaTipati(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaTipati()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tipo_ordem_servico)));
        }

        DatabaseReference dbTipati = appGeral.secondaryFirebase.getDatabase().getReference("tipatiFirebase/" + appGeral.getId_filial());
        dbTipati.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros tipati " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Tipati
                    try {
                        Tipati tipati = dsp.getValue(Tipati.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Tipati id " + tipati.getId());
                        adicionaBDTipati(tipati);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Tipati  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Tipati  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // Both tipati reads go through adicionaBDTipati, so records from node "1" are
                // stored after the branch's records.
                chamaSincronizacaoTabelaTipatiPadrao(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read tipati value.", error.toException());
            }
        });
    }

    /**
     * Second tipati pass. It shows the same status text as the branch pass, so the label does not
     * change between the two.
     */
    private void chamaSincronizacaoTabelaTipatiPadrao(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaTipati()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tipo_ordem_servico)));
        }

        // The key is the literal "1", not the current branch or company id, so every device reads
        // the same node here.
        DatabaseReference dbTipati = appGeral.secondaryFirebase.getDatabase().getReference("tipatiFirebase/" + "1");
        dbTipati.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros tipati " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Tipati
                    try {
                        Tipati tipati = dsp.getValue(Tipati.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Tipati id " + tipati.getId());
                        adicionaBDTipati(tipati);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Tipati  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Tipati  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // Ideres starts only after both tipati passes have finished.
                chamaSincronizacaoTabelaIderes(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read tipati value.", error.toException());
            }
        });
    }

    /**
     * Shares the service-order status text with the tipati steps.
     */
    private void chamaSincronizacaoTabelaIderes(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaIderes()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tipo_ordem_servico)));
        }

        // Ideres is read under the branch id.
        DatabaseReference dbIderes = appGeral.secondaryFirebase.getDatabase().getReference("ideresFirebase/" + appGeral.getId_filial());
        dbIderes.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ideres " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Ideres
                    try {
                        Ideres ideres = dsp.getValue(Ideres.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Ideres id " + ideres.getId());
                        adicionaBDIderes(ideres);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ideres  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ideres  id " + dsp.getKey() + e.getMessage());
                    }
                }

                chamaSincronizacaoTabelaTipfor(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read tipati value.", error.toException());
            }
        });
    }

    /**
     * From here on, the label shows the service-order text until the chain ends.
     */
    private void chamaSincronizacaoTabelaTipfor(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaTipfor()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_ordem_servico)));
        }

        // Tipfor is read under the company id.
        DatabaseReference dbTipfor = appGeral.secondaryFirebase.getDatabase().getReference("tipforFirebase/" + appGeral.getId_empresa());
        dbTipfor.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros tipfor " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Tipfor
                    try {
                        Tipfor tipfor = dsp.getValue(Tipfor.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Tipfor id " + tipfor.getId());
                        adicionaBDTipfor(tipfor);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Tipfor  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Tipfor  id " + dsp.getKey() + e.getMessage());
                    }
                }

                chamaSincronizacaoTabelaOrdserxpro(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read tipfor value.", error.toException());
            }
        });
    }

    /**
     * Runs only after tipfor has finished.
     */
    private void chamaSincronizacaoTabelaOrdserxpro(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaOrdserxpro()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_ordem_servico)));
        }

        // The path has two levels, harvest id and then branch id. For example, with safra 3 and
        // branch 7 it reads ordserxproFirebase/3/7, so only the current harvest's orders are
        // loaded.
        DatabaseReference dbOrdserxpro = appGeral.secondaryFirebase.getDatabase().getReference("ordserxproFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
        dbOrdserxpro.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ordserxpro " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Ordserxpro
                    try {
                        Ordserxpro ordserxpro = dsp.getValue(Ordserxpro.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Ordserxpro id " + ordserxpro.getId());
                        adicionaBDOrdserxpro(ordserxpro);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ordserxpro  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ordserxpro  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // Ordserxproexe is read only after all ordserxpro records have been handled.
                chamaSincronizacaoTabelaOrdserxproexe(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read ordserxpro value.", error.toException());
            }
        });
    }

    /**
     * Next-to-last step shown. It uses the same harvest and branch keys as ordserxpro.
     */
    private void chamaSincronizacaoTabelaOrdserxproexe(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaOrdserxproexe()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_ordem_servico)));
        }

        // Same two-level key as ordserxpro, so both tables come from the same harvest and branch.
        DatabaseReference dbOrdserxproexe = appGeral.secondaryFirebase.getDatabase().getReference("ordserxproexeFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
        dbOrdserxproexe.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ordserxproexe " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Ordserxproexe
                    try {
                        Ordserxproexe ordserxproexe = dsp.getValue(Ordserxproexe.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Ordserxproexe id " + ordserxproexe.getId());
                        adicionaBDOrdserxproexe(ordserxproexe);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ordserxproexe  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ordserxproexe  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // The chain goes on past ordserxproexe. A cancelled read above means this call is
                // never made.
                chamaSincronizacaoTabelaOrdserxsafxqua(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read ordserxproexe value.", error.toException());
            }
        });
    }

}
