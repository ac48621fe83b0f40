package com.br.renvito.views;
import android.os.AsyncTask;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import io.objectbox.Box;
import java.util.List;

/**
 * Pulls reference tables from the secondary Firebase database, under paths keyed by the company
 * id, into the local ObjectBox boxes. The table reads form a chain: each step starts the next one
 * only from its own onDataChange, so the order of the calls below is the order in which tables are
 * written.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    private Box<Coordenada> coordenadaBox;
    private MyApp appGeral;
    private TextView tvStatusAtualizacao;

    /**
     * Upserts the given coordinates on a background task, matching records by their id field
     * rather than by the local box id. An empty list writes nothing.
     */
    private void adicionaBDCoordenada(List<Coordenada> listaCoordenadas){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - adicionaBDCoordenada()  "+listaCoordenadas.size());
        AsyncTask<Void, Void, Void> traducaoAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... parametros) {
                // One exception ends the whole loop, so the records after the failing one are
                // skipped. Records put before the failure stay stored, and the error is only
                // logged and recorded through gravarErro.
                try {
                    for (Coordenada coordenada : listaCoordenadas) {
                        // reaproveita o idbox do registro existente para atualizar em vez de duplicar
                        List<Coordenada> lista = coordenadaBox.query(Coordenada_.id.equal(coordenada.getId())).build().find();
                        // When more than one local record shares the same id, only the first match
                        // is reused and any other copies are left as they are.
                        if (lista.size() > 0 ) {
                            coordenada.idbox = lista.get(0).idbox;
                            coordenadaBox.put(coordenada);
                        } else {
                            coordenadaBox.put(coordenada);
                        }
                    }
                    if (getActivity() != null && !getActivity().isDestroyed()){
                        getActivity().runOnUiThread(() -> {
                        });
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDCoordenada()\n\n"+e.getMessage());
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(traducaoAsyncTask);
    }

    /**
     * Decides whether the coordinate sync needs another batch. Any remaining count above zero
     * requests batch lote+1 with the same posicao and dataInicial. A count of zero or below ends
     * the coordinate stage and moves on to posicao+1.
     */
    private void continuaCoordenada(int posicao, int lote, long qtdeRestante, long dataInicial){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao continuaCoordenada, qtde restante:  "+qtdeRestante+" - Data inicial: "+dataInicial);
        if (qtdeRestante > 0 ){
            realizaSincronizacaoCoordenadaFirebase(posicao,lote+1, dataInicial);
        }else{
            Logcat.d("renviTo","FragmentConfiguracoesAtualizacao continuaCoordenada, qtde restante ZERO! TERMINOU  "+qtdeRestante);
            // If the activity is gone or destroyed at this point, continuaSincronizacao is not
            // called and the overall sync stops here without any error being recorded.
            if (getActivity() != null && !getActivity().isDestroyed()){
                continuaSincronizacao(posicao+1);
            }
        }
    }


    /**
     * Passes posicao along unchanged so the end of the chain can resume the overall sync from the
     * same position.
     */
    private void chamaSincronizacaoTabelaClapra(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaClapra()");
        appGeral.secondaryFirebase.getDatabase().getReference("clapraFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros clapra "+dataSnapshot.getChildrenCount());

                // Each record is converted inside its own try, so one bad child is logged and
                // skipped without stopping the others. A child whose value is null yields a null
                // Clapra, and the failure surfaces at getId instead.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Clapra clapra = snapshot.getValue(Clapra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Clapra id " + clapra.getId());
                        adicionaBDClapra(clapra);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Clapra  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Clapra  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                // The next table is requested even when some records failed to convert. An empty
                // node also goes straight on to the next step.
                chamaSincronizacaoTabelaTamanho(posicao);
            }

            // The chain only continues from onDataChange. A cancelled read just logs the error, so
            // none of the later tables are synced and the status text keeps its last value.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read clapra value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Tamanho after Clapra and before Valpre. The same per-record error handling applies.
     */
    private void chamaSincronizacaoTabelaTamanho(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaTamanho()");
        // The status text is only touched while the activity is alive. tvStatusAtualizacao must
        // already be bound by then, or the posted update fails on the UI thread.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tamanho)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("tamanhoFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros tamanho "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Tamanho tamanho = snapshot.getValue(Tamanho.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Tamanho id " + tamanho.getId());
                        adicionaBDTamanho(tamanho);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Tamanho  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Tamanho  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaValpre(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read tamanho value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Valpre after Tamanho and before Culxpra.
     */
    private void chamaSincronizacaoTabelaValpre(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaValpre()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_valores_previos)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("valpreFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros valpre "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Valpre valpre = snapshot.getValue(Valpre.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Valpre id " + valpre.getId());
                        adicionaBDValpre(valpre);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Valpre  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Valpre  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaCulxpra(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read valpre value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Culxpra after Valpre and before Praxtip.
     */
    private void chamaSincronizacaoTabelaCulxpra(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCulxpra()");
        // This step shows the atualizando_praga text, which stays on screen through the Praxtip,
        // Praxleg, Grupra, Grupradet and Praga steps, because those steps do not update it.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("culxpraFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros culxpra "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Culxpra culxpra = snapshot.getValue(Culxpra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Culxpra id " + culxpra.getId());
                        adicionaBDCulxpra(culxpra);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Culxpra  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Culxpra  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaPraxtip(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Praxtip with the same per-record conversion and skip-on-failure rule as the earlier
     * tables, then continues with Praxleg.
     */
    private void chamaSincronizacaoTabelaPraxtip(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPraxtip()");
        appGeral.secondaryFirebase.getDatabase().getReference("praxtipFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros praxtip "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Praxtip praxtip = snapshot.getValue(Praxtip.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Praxtip id " + praxtip.getId());
                        adicionaBDPraxtip(praxtip);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Praxtip  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Praxtip  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaPraxleg(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read praxtip value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaPraxleg(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPraxleg()");
        // Ordering by data_modificacao makes the children arrive in ascending modification order.
        // Records modified later are therefore written after earlier ones.
        appGeral.secondaryFirebase.getDatabase().getReference("praxlegFirebase/"+appGeral.getId_empresa()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros praxleg "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Praxleg praxleg = snapshot.getValue(Praxleg.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Praxleg id " + praxleg.getId());
                        adicionaBDPraxleg(praxleg);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Praxleg  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Praxleg  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaGrupra(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read praxleg value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Grupra for the current company, then continues with Grupradet. Conversion failures are
     * recorded per record and do not stop the step.
     */
    private void chamaSincronizacaoTabelaGrupra(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaGrupra()");
        appGeral.secondaryFirebase.getDatabase().getReference("grupraFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros grupra "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Grupra grupra = snapshot.getValue(Grupra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Grupra id " + grupra.getId());
                        adicionaBDGrupra(grupra);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Grupra  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Grupra  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaGrupradet(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read grupra value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Grupradet for the current company, then continues with Praga.
     */
    private void chamaSincronizacaoTabelaGrupradet(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaGrupradet()");
        appGeral.secondaryFirebase.getDatabase().getReference("grupradetFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros grupradet "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Grupradet grupradet = snapshot.getValue(Grupradet.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Grupradet id " + grupradet.getId());
                        adicionaBDGrupradet(grupradet);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Grupradet  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Grupradet  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaPraga(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read grupradet value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Praga for the current company, then moves on to the default Clapra set read from node
     * 1.
     */
    private void chamaSincronizacaoTabelaPraga(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPraga()");
        appGeral.secondaryFirebase.getDatabase().getReference("pragaFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros praga "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Praga praga = snapshot.getValue(Praga.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Praga id " + praga.getId());
                        adicionaBDPraga(praga);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Praga  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Praga  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaClapraPadrao(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read praga value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaClapraPadrao(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaClapra()");
        // Reads the fixed node 1 instead of the current company id. It runs after the company's
        // own tables and writes through the same adicionaBDClapra.
        appGeral.secondaryFirebase.getDatabase().getReference("clapraFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros clapra "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Clapra clapra = snapshot.getValue(Clapra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Clapra id " + clapra.getId());
                        adicionaBDClapra(clapra);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Clapra  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Clapra  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                // Continues the default-set chain with Tamanho, passing posicao along unchanged.
                chamaSincronizacaoTabelaTamanhoPadrao(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read clapra value.", databaseError.toException());
            }
        });
    }

}
