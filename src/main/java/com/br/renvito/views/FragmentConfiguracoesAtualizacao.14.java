package com.br.renvito.views;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Arquivo;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import java.util.ArrayList;
import java.util.List;

/**
 * This fragment runs the download from the secondary Firebase database into local storage in
 * steps, each triggered by the previous step's callback.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {
    private TextView tvStatusAtualizacao;
    private MyApp appGeral;

    /**
     * Lê os registros da tabela cultura do fire base
     */
    private void chamaSincronizacaoTabelaCultura(final int posicao) {
        // This is the first step of a chain in which each step starts the next one from inside its
        // onDataChange. posicao is passed through unchanged and is incremented only once, when the
        // chain ends in chamaSincronizacaoTabelaSafxqua.
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCultura()");
        // The status label is updated only while the activity exists and is not destroyed, since
        // the update needs the fragment's resources and view.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_cultura)));
        }
        // Cultura and safra are keyed by company. Quadra, camxpon, caminhamento, arquivo and
        // coordenada are keyed by filial. Safxquaxvar and safxqua are keyed by safra and then
        // filial.
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "culturaFirebase/" + appGeral.getId_empresa());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros cultura "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Cultura obj = snapshot.getValue(Cultura.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Cultura id " + obj.getId());
                        adicionaBDCultura(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Cultura  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Cultura  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }

                }
                // The default cultures are read after the company's own cultures, never in
                // parallel.
                chamaSincronizacaoTabelaCulturaPadrao(posicao);
            }

            // A failed read only logs. The next step is never called, so the rest of the chain and
            // continuaSincronizacao are not reached.
            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros padrão da tabela cultura do fire base
     */
    private void chamaSincronizacaoTabelaCulturaPadrao(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCultura()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_cultura)));
        }
        // This path uses the fixed key 1, independent of getId_empresa. These records go through
        // the same adicionaBDCultura, after the company's own cultures.
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "culturaFirebase/1");

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros cultura "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Cultura obj = snapshot.getValue(Cultura.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Cultura id " + obj.getId());
                        adicionaBDCultura(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Cultura  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Cultura  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }

                }
                // Safra starts only after both culture reads have finished.
                chamaSincronizacaoTabelaSafra(posicao);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela safra do fire base
     */
    private void chamaSincronizacaoTabelaSafra(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSafra()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText(getResources().getString(R.string.criando_safra)));
        }
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "safraFirebase/" + appGeral.getId_empresa());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros safra "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Safra obj = snapshot.getValue(Safra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Safra id " + obj.getId());
                        adicionaBDSafra(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Safra  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Safra  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }

                }
                // Quadra is read only after every safra child has been handled.
                chamaSincronizacaoTabelaQuadra(posicao);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela quadra do fire base
     */
    private void chamaSincronizacaoTabelaQuadra(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaQuadra()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_talhao)));
        }
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "quadraFirebase/" + appGeral.getId_filial());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros quadra "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Quadra obj = snapshot.getValue(Quadra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Quadra id " + obj.getId());
                        adicionaBDQuadra(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Quadra  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Quadra  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }

                }
                // Planning rows are read only after the quadras have been handled.
                chamaSincronizacaoTabelaSafxquaxvar(posicao);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela safxquaxvar do fire base
     */
    private void chamaSincronizacaoTabelaSafxquaxvar(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSafxquaxvar()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_planejamento_safra)));
        }
        // This node and safxqua are read under the same safra and filial pair, so both follow
        // getId_safra and getId_filial as they are at the moment each read starts.
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "safxquaxvarFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros " +
                        "safxquaxvar " + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Safxquaxvar obj = snapshot.getValue(Safxquaxvar.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Safxquaxvar id "
                                + obj.getId());
                        adicionaBDSafxquaxvar(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter " +
                                "Safxquaxvar  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter " +
                                "Safxquaxvar  id " + dataSnapshot.getKey() + e.getMessage());
                    }

                }
                chamaSincronizacaoTabelaSafxqua(posicao);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela safxqua do fire base
     */
    private void chamaSincronizacaoTabelaSafxqua(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSafxqua()");
        // This step sets no status text, so the label keeps the planning message from the previous
        // step.
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "safxquaFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros safxqua "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Safxqua obj = snapshot.getValue(Safxqua.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Safxqua id "
                                + obj.getId());
                        adicionaBDSafxqua(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Safxqua  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Safxqua  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                // This ends the chain cultura, cultura padrão, safra, quadra, safxquaxvar,
                // safxqua, and moves on with posicao + 1. If the activity is null or destroyed,
                // the sync stops here without advancing.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela camxpon do fire base
     */
    private void chamaSincronizacaoTabelaCamxpon(final int posicao) {
        // This starts a second chain: camxpon, then caminhamento, then
        // continuaSincronizacao(posicao + 1). Neither step sets status text.
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpon()");
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "camxponFirebase/" + appGeral.getId_filial());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros camxpon "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Camxpon obj = snapshot.getValue(Camxpon.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Camxpon id " + obj.getId());
                        adicionaBDCamxpon(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Camxpon  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Camxpon  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaCaminhamento(posicao);

            }

            // A failed read only logs, so caminhamento is not read and the chain stops.
            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read camxpon value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela caminhamento do fire base
     */
    private void chamaSincronizacaoTabelaCaminhamento(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCaminhamento()");
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "caminhamentoFirebase/" + appGeral.getId_filial());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros caminhamento "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Caminhamento obj = snapshot.getValue(Caminhamento.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Caminhamento id " + obj.getId());
                        adicionaBDCaminhamento(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Caminhamento  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Caminhamento  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                // Advancing is skipped when the activity is null or destroyed, which ends the sync
                // at this step.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }

            }

            // A failed read only logs and does not advance posicao.
            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read caminhamento value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela arquivo do fire base
     */
    private void chamaSincronizacaoTabelaArquivo(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaArquivo()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_arquivo)));
        }
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "arquivoFirebase/" + appGeral.getId_filial());

        // Children come back sorted by data_modificacao, so arquivos are written in order of
        // oldest change first. There is no limit, so the whole node is read in one call.
        Query query = myRef.orderByChild("data_modificacao");

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros arquivo "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Arquivo obj = snapshot.getValue(Arquivo.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Arquivo id " + obj.getId());
                        adicionaBDArquivo(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Arquivo  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Arquivo  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                // Advancing is skipped when the activity is null or destroyed.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            // A failed read only logs, and posicao is not advanced.
            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read arquivo value.", error.toException());
            }
        });
    }

    /**
     * Realiza a sincronização de coordenada, lendo do firebase no máximo 5 mil coordenadas
     */
    private void realizaSincronizacaoCoordenadaFirebase(int posicao, int lote, long dataInicial) {
        // This reads at most 5000 coordinates per call, starting at dataInicial inclusive. The
        // lote number is used only in the status text.
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - realizaSincronizacaoCoordenadaFirebase() " +
                "- Data inicial: " + dataInicial);

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText("Atualizando coordenadas...Lote " + lote));
        }

        // The coordinates are read per filial, and the query on the next line filters and pages
        // them by data_modificacao.
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "coordenadaFirebase/" + appGeral.getId_filial());

        // Consulta para filtrar e ordenar os dados
        myRef.orderByChild("data_modificacao")
                .startAt(dataInicial) // Filtra registros a partir da data_modificacao
                .limitToFirst(5000) // Limita a quantidade de registros retornados
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros coordenada"
                                + dataSnapshot.getChildrenCount());

                        // Coordinates are collected first and written in a single call after the
                        // loop. The other tables are written one record at a time inside their
                        // loops.
                        List<Coordenada> listaCoordenadas = new ArrayList<>();

                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Coordenada id "
                                    + snapshot.getKey());
                            try {
                                Coordenada obj = snapshot.getValue(Coordenada.class);
                                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Coordenada  " + obj.getId());
                                listaCoordenadas.add(obj);
                            } catch (Exception e) {
                                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter " +
                                        "coordenada id " + snapshot.getKey() + e.getMessage());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter coordenada id "
                                        + snapshot.getKey() + e.getMessage());
                            }
                        }

                        // Obtém último data_modificacao da página atual para continuar a paginação
                        long ultimoDataModificacao = 0;
                        // Query children arrive in data_modificacao order, so the last element of
                        // the list holds the highest value among the records converted on this
                        // page. When the list is empty, the value stays 0.
                        if (listaCoordenadas.size() > 0) {
                            ultimoDataModificacao = listaCoordenadas.get(listaCoordenadas.size() - 1).getData_modificacao();
                        }

                        // Grava no banco após ler todas as coordenadas do firebase
                        adicionaBDCoordenada(listaCoordenadas);
                        // The next page starts one unit after the last converted record's
                        // data_modificacao, so that record is not read twice. For example, a last
                        // value of 1700 gives startAt(1701). The count passed on is the number of
                        // children returned, including any that failed to convert. When no record
                        // converted, the next start is 0 + 1 = 1.
                        continuaCoordenada(posicao, lote, dataSnapshot.getChildrenCount(), ultimoDataModificacao + 1);
                    }

                    // A failed read only logs here. continuaCoordenada is not called, so no
                    // further pages are requested.
                    @Override
                    public void onCancelled(@NonNull final DatabaseError error) {
                        Logcat.w("renviTo", "Failed to read value.", error.toException());
                    }
                });
    }
}
