package com.br.renvito.views;

import android.os.AsyncTask;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Caminhamento_;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Camxpon_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusuxlocest;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Subestagio_;
import com.br.renvito.entidade.Usuario;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import java.util.List;

/**
 * Fragment that pulls one user's data from the Realtime Database into local ObjectBox boxes, one
 * step after another. Each step hands on through a listener callback rather than a loop, so the
 * order below is the order the reads happen.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    private Box<Filialusuario> filialusuarioBox;
    private Box<Camxpon> camxponBox;
    private Box<Caminhamento> caminhamentoBox;
    private Box<Foto> fotoBox;
    private Box<Subestagio> subestagioBox;

    private FirebaseFirestore db;
    private MyApp appGeral;

    private TextView tvStatusAtualizacao;

    /**
     * Upsert keyed by the record's own id, not the box id; the other adicionaBD* helpers here
     * follow the same pattern. Failures are only logged, and no result goes back to the caller.
     */
    private void adicionaBDCaminhamento(final Caminhamento obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Looks up any local row that already carries this id. If several match, only
                    // the first one's box id is reused.
                    List<Caminhamento> list = caminhamentoBox.query(Caminhamento_.id.equal(obj.getId())).build().find();
                    if (list.size() > 0) {
                        // Taking over the stored box id makes put() overwrite that row. Without
                        // it, every sync would add another copy of the same record.
                        obj.idbox = list.get(0).idbox;
                        caminhamentoBox.put(obj);
                    } else {
                        // No local match, so the object is stored exactly as it arrived.
                        caminhamentoBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDCaminhamento()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDCaminhamento()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private void adicionaBDCamxpon(final Camxpon obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Camxpon> list = camxponBox.query(Camxpon_.id.equal(obj.getId())).build().find();
                    if (list.size() > 0) {
                        obj.idbox = list.get(0).idbox;
                        camxponBox.put(obj);
                    } else {
                        camxponBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDCamxpon()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDCamxpon()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private void adicionaBDFilialusuario(final Filialusuario obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Filialusuario> list = filialusuarioBox.query(Filialusuario_.id.equal(obj.getId())).build().find();
                    if (list.size() > 0) {
                        obj.idbox = list.get(0).idbox;
                        filialusuarioBox.put(obj);
                    } else {
                        filialusuarioBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilialusuario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilialusuario()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private void adicionaBDFoto(final Foto obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Foto> list = fotoBox.query(Foto_.id.equal(obj.getId())).build().find();
                    if (list.size() > 0) {
                        obj.idbox = list.get(0).idbox;
                        fotoBox.put(obj);
                    } else {
                        fotoBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDFoto()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDFoto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private void adicionaBDSubestagio(final Subestagio obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Subestagio> list = subestagioBox.query(Subestagio_.id.equal(obj.getId())).build().find();
                    if (list.size() > 0) {
                        obj.idbox = list.get(0).idbox;
                        subestagioBox.put(obj);
                    } else {
                        subestagioBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Sync step that points appGeral.secondaryFirebase at the database before later steps read
     * from it. Those later steps all dereference that field, so this must run first.
     */
    private void chamaSincronizacaoTabelaPush(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPush()");

        // Firestore traffic is switched back on here, before the chain moves to the next step.
        db.enableNetwork();

        appGeral.secondaryFirebase = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID.firebaseio.com").getReference();

        // Moves on to the next position only while the activity is still alive. Once the activity
        // is gone the chain ends quietly and nothing more is stored.
        if(getActivity() != null && !getActivity().isDestroyed()) {
            continuaSincronizacao(posicao + 1);
        }
    }

    /**
     * Enables Firestore networking inside doInBackground, off the calling thread. The task is
     * returned so the caller can keep track of it; a failure is logged and nothing else happens.
     */
    private AsyncTask<Void, Void, Void> realizaSincronizacaoPush() {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - realizaSincronizacaoPush() ");
        AsyncTask<Void, Void, Void> asyncTask = runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    FirebaseFirestore db = FirebaseFirestore.getInstance();
                    db.enableNetwork();
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro au fazer o push geral\n\n" + e.getMessage());
                }
                return null;
            }
        });
        return asyncTask;
    }

    /**
     * Reads usuarioFirebase/<user id> once and stores it as the local Usuario.
     */
    private void chamaSincronizacaoTabelaUsuario(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaUsuario() " + appGeral.getId_usuario());
        appGeral.secondaryFirebase.getDatabase().getReference("usuarioFirebase").child(appGeral.getId_usuario()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Usuario id " + dataSnapshot.getKey());
                try {
                    // getValue yields null when the node is missing. The getId() call that follows
                    // then throws, which lands in the catch below, so the chain still advances.
                    Usuario obj = dataSnapshot.getValue(Usuario.class);
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Usuario id " + obj.getId());
                    adicionaBDUsuario(obj);
                } catch (Exception e) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Usuario  " + e.getMessage());
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Usuario  " + e.getMessage());
                }
                if(getActivity() != null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads every access record under acessoFirebase/<branch id>. An empty node stores nothing and
     * the chain still advances.
     */
    private void chamaSincronizacaoTabelaAcesso(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaAcesso()");
        // getActivity() is null once the fragment is detached, so the status text is only touched
        // while the activity exists. The update is posted to the UI thread.
        if(getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.usuario_encontrado)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("acessoFirebase/" + appGeral.getId_filial()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros acesso " + dataSnapshot.getChildrenCount());
                for(DataSnapshot child: dataSnapshot.getChildren()){
                    // The try sits inside the loop, so one child that fails to convert is logged
                    // and skipped while the others are still stored.
                    try {
                        Acesso obj = child.getValue(Acesso.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Acesso id " + obj.getId());
                        adicionaBDAcesso(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Acesso  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Acesso  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                if(getActivity() != null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * First link of a fixed chain: Filial, Empresa, Conxemp, Filxusu, Filxusuxlocest,
     * Filialusuario. Each link passes posicao on unchanged, so the whole chain counts as a single
     * position.
     */
    private void chamaSincronizacaoTabelaFilial(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaFilial()");
        if(getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_filial)));
        }
        // The branch node sits under its company: filialFirebase/<company id>/<branch id>.
        appGeral.secondaryFirebase.getDatabase().getReference("filialFirebase/" + appGeral.getId_empresa() + "/" + appGeral.getId_filial()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Filial id " + dataSnapshot.getKey());
                try {
                    Filial obj = dataSnapshot.getValue(Filial.class);
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Filial id " + obj.getId());
                    adicionaBDFilial(obj);
                } catch (Exception e) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter filial  " + e.getMessage());
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter filial  " + e.getMessage());
                }
                // Runs whether or not the branch was stored. Unlike the other steps, it does not
                // check that the activity is still alive.
                chamaSincronizacaoTabelaEmpresa(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaEmpresa(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEmpresa()");
        if(getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.criando_empresa)));
        }
        // Reads empresaFirebase/<company id> once; a missing node ends up in the catch, and the
        // chain carries on.
        appGeral.secondaryFirebase.getDatabase().getReference("empresaFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Empresa id " + dataSnapshot.getKey());
                try {
                    Empresa obj = dataSnapshot.getValue(Empresa.class);
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Empresa id " + obj.getId());
                    adicionaBDEmpresa(obj);
                } catch (Exception e) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter empresa  id " + dataSnapshot.getKey() + e.getMessage());
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter empresa  id " + dataSnapshot.getKey() + e.getMessage());
                }
                // The company step is followed by its conxemp records, which are read under the
                // same company id.
                chamaSincronizacaoTabelaConxemp2(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaConxemp2(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao chamaSincronizacaoTabelaFilxusu() ");
        // Reads all conxemp records for the company; an empty node just moves on to the next link.
        appGeral.secondaryFirebase.getDatabase().getReference("conxempFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros conxemp " + dataSnapshot.getChildrenCount());
                for(DataSnapshot child: dataSnapshot.getChildren()){
                    try {
                        Conxemp obj = child.getValue(Conxemp.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Conxemp id " + obj.getId());
                        adicionaBDConxemp(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Conxemp  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Conxemp  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaFilxusu(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads filxusu records for the branch; each child is converted and stored on its own.
     */
    private void chamaSincronizacaoTabelaFilxusu(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao chamaSincronizacaoTabelaFilxusu() ");
        appGeral.secondaryFirebase.getDatabase().getReference("filxusuFirebase/" + appGeral.getId_filial()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Filxusu id " + dataSnapshot.getKey());
                for(DataSnapshot child: dataSnapshot.getChildren()){
                    try {
                        Filxusu obj = child.getValue(Filxusu.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Filxusu id " + obj.getId());
                        adicionaBDFilxusu(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter filxusu  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter filxusu  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaFilxusuxlocest(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaFilxusuxlocest(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao chamaSincronizacaoTabelaFilxusuxlocest() ");
        // Reads filxusuxlocest records for the branch; each child that fails to convert is logged
        // and skipped.
        appGeral.secondaryFirebase.getDatabase().getReference("filxusuxlocestFirebase/" + appGeral.getId_filial()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Filxusuxlocest id " + dataSnapshot.getKey());
                for(DataSnapshot child: dataSnapshot.getChildren()){
                    try {
                        Filxusuxlocest obj = child.getValue(Filxusuxlocest.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Filxusuxlocest id " + obj.getId());
                        adicionaBDFilxusuxlocest(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter filxusuxlocest  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter filxusuxlocest  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                // The last link shown here passes posicao unchanged to the Filialusuario step.
                chamaSincronizacaoTabelaFilialusuario(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }
}
