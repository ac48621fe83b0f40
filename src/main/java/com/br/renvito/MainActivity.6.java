package com.br.renvito;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.br.renvito.entidade.Acexrel;
import com.br.renvito.entidade.Acexrel_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Notificacao;
import com.br.renvito.entidade.Notificacao_;
import com.br.renvito.entidade.Polpri;
import com.br.renvito.entidade.Polpri_;
import com.br.renvito.entidade.Relatorio;
import com.br.renvito.entidade.Relatorio_;
import com.br.renvito.entidade.Romavu;
import com.br.renvito.entidade.Romavu_;
import com.br.renvito.entidade.Romsai;
import com.br.renvito.entidade.Romsai_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuxnomrel;
import com.br.renvito.entidade.Usuxnomrel_;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.views.NotificacaoDialog;
import com.br.renvito.views.PolpriDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.normetec.threadposter.UiThreadPoster;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Main screen. It upserts synced records into the local ObjectBox store, keeps the notification
 * count and toolbar icon current, and asks the user to accept the privacy policy when it is
 * missing or has changed.
 */
public class MainActivity extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener,
    View.OnClickListener, NotificacaoDialog.OnInputListener
{
  private Toolbar toolbar;
  ThreadPoolExecutor threadPoolExecutor;
  private MyApp appGeral;
  private UiThreadPoster mUiThreadPoster;
  private Usuario usuario;
  TextView tvNotificacoes;
  private Polpri polpri;

  private FirebaseFirestore db;
  private Box<Polpri> polpriBox;

  private Box<Notificacao> notificacaoBox;

  /**
   * Drawable resource id of the current navigation icon. It is 0 until recuperaNotificao picks
   * one, and verificaIcone reapplies it.
   */
  private int menu = 0;

  /**
   * Shared progress state for the adicionaBD* tasks. Every task advances these counters whether it
   * succeeds or fails, so verificaLista is reached once per item.
   */
  boolean adicionando = false;
  int posicalUltimo = 0;
  int qtdeTerminado = 0;

  boolean agendadoIcone = false;

  /**
   * Polls every 5 seconds until the executor reports no active threads, then restores the saved
   * icon and clears agendadoIcone. threadPoolExecutor must be set before the first call.
   */
  public void verificaIcone() {
    Logcat.d("renviTo","MainActivity verificaIcone()");
    if (threadPoolExecutor.getActiveCount() < 1) {
      Logcat.d("renviTo","MainActivity verificaIcone() ACABOU os THREADS");
      mUiThreadPoster.post(() -> {
        toolbar.setNavigationIcon(menu);
      });
      agendadoIcone = false;
    } else {
      Logcat.d("renviTo","MainActivity verificaIcone() NAO ACABOU os THREADS");
      // Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
      // such as the main thread.
      new Handler().postDelayed(() -> {
        verificaIcone();
      },5000);
    }
  }

  /**
   * Upserts a notification by its server id. If it is addressed to this user and still in
   * processing, it is stamped as delivered and pushed back to Firestore.
   */
  private void adicionaBDNotificacao(Notificacao obj) {
    Logcat.w("renviTo","MainActivity - adicionaBDNotificacao()");
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Notificacao> notificacaoniv =
              ObjectBox.get().boxFor(Notificacao.class);
          List<Notificacao> notificacaonivList =
              notificacaoniv.query(Notificacao_.id.equal(obj.getId())).build()
                  .find();
          // Copying the stored idbox makes put overwrite the existing row instead of adding a
          // second row with the same server id.
          if (notificacaonivList.size() > 0) {
            obj.idbox = notificacaonivList.get(0).idbox;
            notificacaoniv.put(obj);
          } else {
            notificacaoniv.put(obj);
          }
          // A notification addressed to this user that is still being processed is marked as delivered
          if (obj.getStatus().equals("Em processamento") && obj.getId_usuario_destino().equals(appGeral.getId_usuario())) {
            Date data = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String dataAtual = sdf.format(data);
            Calendar cal = Calendar.getInstance();
            // Firestore documents are keyed by this id, so the record cannot be pushed without it.
            if (obj.getId() != null) {
              obj.setDataDateEntrega(data);
              // The long is built from the day-only dd/MM/yyyy string, so the time of delivery
              // lives only in the hour, minute and second fields below.
              obj.setDataLongEntrega(appGeral.dataStringToDate(dataAtual).getTime());
              obj.setDataStringEntrega(dataAtual);
              obj.setHoraEntrega(cal.get(Calendar.HOUR_OF_DAY));
              obj.setMinutoEntrega(cal.get(Calendar.MINUTE));
              obj.setSegundoEntrega(cal.get(Calendar.SECOND));
              obj.setStatus("Entregue");

              updateNotificacao(obj);
            }
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
          // Recounts only on success. A failed upsert leaves the badge as it was.
          recuperaNotificao();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDNotificacaoniv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDNotificacaoniv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }

  /**
   * Reads in the background and updates views on the UI thread. A null or empty result shows 0 and
   * the plain menu icon. Any other count shows the badge icon.
   */
  private void recuperaNotificao() {
    Logcat.w("renviTo","MainActivity - recuperaNotificao()");
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          List<Notificacao> notificacaoList = queryBuscaNotificacao();
          runOnUiThread(() -> {
            if (notificacaoList != null && notificacaoList.size() != 0) {
              tvNotificacoes.setText(notificacaoList.size() + " " + getText(R.string.notificacoes).toString());
              // Context.getColor(int) exists only from API 23, so older devices keep the default
              // text colour.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvNotificacoes.setTextColor(getColor(R.color.colorAmarelo));
              }
              menu = R.drawable.bell_badge;
              toolbar.setNavigationIcon(menu);
            } else {
              Logcat.w("renviTo","MainActivity - Notificacoes NÃO encontradas");
              tvNotificacoes.setText("0" + " " + getText(R.string.notificacoes).toString());
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvNotificacoes.setTextColor(getColor(R.color.colorBranco));
              }
              menu = R.drawable.ic_menu_white_24dp;
              toolbar.setNavigationIcon(menu);
            }
          });
        } catch (Exception e) {
          Logcat.w("renviTo","MainActivity - Erro no recuperaNotificao()\n\n" + e.getMessage());
        }
        return null;
      }
    });
  }

  /**
   * Returns null instead of throwing. Callers treat null like an empty list.
   */
  private List<Notificacao> queryBuscaNotificacao() {
    Logcat.w("renviTo","MainActivity - queryBuscaNotificacao() : ");
    try {
      return notificacaoBox.query(
          Notificacao_.id_usuario_destino.equal(appGeral.getId_usuario())
              .and(Notificacao_.deleted.equal(false))
              .and(Notificacao_.status.equal("Entregue"))
              .or(Notificacao_.status.equal("Enviado")))
          .build().find();
    } catch (Exception e) {
      Logcat.w("renviTo","MainActivity - queryBuscaNotificacao() ERRO: " + e.getMessage());
      return null;
    }
  }

  private void updateNotificacao(Notificacao notificacao) {
    Logcat.w("renviTo","MainActivity - updateNotificacao() ");
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          updateNotificacaoInTable(notificacao);
          recuperaNotificao();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - updateNotificacao ERRO " + e.getMessage());
          Logcat.w("renviTo","MainActivity - updateNotificacao ERRO " + e.getMessage());
        }
        return null;
      }
    });
  }

  /**
   * Sets atualizou before both writes so the local and remote copies agree. The Firestore set is
   * asynchronous and replaces the whole document; the local put does not wait for it, so the local
   * row is updated even if the remote write later fails.
   */
  private void updateNotificacaoInTable(Notificacao notificacao1) {
    Logcat.i("renviTo","MainActivity - updateNotificacaoInTable()");
    notificacao1.setAtualizou(true);
    db.collection("notificacao").document(notificacao1.getId())
        .set(notificacao1)
        .addOnSuccessListener(aVoid -> Logcat.d("renviTo","notificacao salvo with ID "))
        .addOnFailureListener(
            e -> Logcat.w("renviTo", "Error adicionar no notificacao ", e));
    notificacaoBox.put(notificacao1);
  }

  /**
   * Takes the first row, which is the highest versaoInt because of the query order. If nothing is
   * found, polpri keeps its previous value and the check still runs.
   */
  private void recuperaPolpri() {
    Logcat.w("renviTo","MainActivity - recuperaPolpri()");
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          List<Polpri> polpriList = queryBuscaPolpri();
          runOnUiThread(() -> {
            if (polpriList != null && polpriList.size() != 0) {
              polpri = polpriList.get(0);
            } else {
              Logcat.w("renviTo","MainActivity - Tipatis NÃO encontradas");
            }
            verificaPolitica();
          });
        } catch (Exception e) {
          Logcat.w("renviTo","MainActivity - Erro no recuperaPolpri()\n\n" + e.getMessage());
        }
        return null;
      }
    });
  }

  private List<Polpri> queryBuscaPolpri() {
    Logcat.w("renviTo","MainActivity - queryBuscaPolpri() : ");
    try {
      return polpriBox.query(
          Polpri_.id_empresa
              .equal("1")
              .and(Polpri_.deleted.equal(false)))
          .order(Polpri_.versaoInt, QueryBuilder.DESCENDING)
          .build().find();
    } catch (Exception e) {
      Logcat.w("renviTo","MainActivity - queryBuscaPolpri() ERRO: " + e.getMessage());
      return null;
    }
  }

  /**
   * No policy id on the user opens the dialog as a first acceptance (atualizacao false). A
   * different id opens it as an update (atualizacao true). A matching id, or a null user or
   * policy, shows nothing.
   */
  public void verificaPolitica() {
    Logcat.w("renviTo","MainActivity - verificaPolitica()");
    if (usuario != null && polpri != null) {
      Logcat.w("renviTo","MainActivity - usuario ou polpri não nulo");
      if (usuario.getId_polpri() == null) {
        Logcat.w("renviTo","MainActivity - usuario.getId_polpri() nulo, primeira politica");
        try {
          FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
          // Flushing pending transactions first lets findFragmentByTag see a dialog whose show was
          // just committed, so at most one "dialog" fragment is on screen.
          getSupportFragmentManager().executePendingTransactions();
          Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
          if (prev != null) {
            ft.remove(prev);
          }
          PolpriDialog fragment = new PolpriDialog();
          Bundle bundle = new Bundle();
          bundle.putBoolean("atualizacao", false);
          fragment.setArguments(bundle);
          fragment.show(ft, "dialog");
        } catch (Exception ignored) {
        }
      } else if (!usuario.getId_polpri().equals(polpri.getId())) {
        Logcat.w("renviTo","MainActivity - usuario.getId_polpri() não nulo, mudou politica");
        try {
          FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
          getSupportFragmentManager().executePendingTransactions();
          Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
          if (prev != null) {
            ft.remove(prev);
          }
          PolpriDialog fragment = new PolpriDialog();
          Bundle bundle = new Bundle();
          bundle.putBoolean("atualizacao", true);
          fragment.setArguments(bundle);
          fragment.show(ft, "dialog");
        } catch (Exception ignored) {
        }
      }
    } else {
      Logcat.w("renviTo","MainActivity - usuario ou polpri null");
    }
  }

  /**
   * THREAD_POOL_EXECUTOR lets these tasks run in parallel instead of queueing one after another.
   * If submission fails, for example with a RejectedExecutionException when the pool is saturated,
   * the task is cancelled, the error is recorded, and null is returned.
   */
  private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      } else {
        return asyncTask.execute();
      }
    } catch (Exception e) {
      asyncTask.cancel(true);
      appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
    }
    return null;
  }

  /**
   * Same upsert as the other adicionaBD* methods. It also re-reads the policy so a newer version
   * triggers verificaPolitica.
   */
  private void adicionaBDPolpri(Polpri obj) {
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Polpri> polpriniv =
              ObjectBox.get().boxFor(Polpri.class);
          List<Polpri> polprinivList =
              polpriniv.query(Polpri_.id.equal(obj.getId())).build()
                  .find();
          if (polprinivList.size() > 0) {
            obj.idbox = polprinivList.get(0).idbox;
            polpriniv.put(obj);
          } else {
            polpriniv.put(obj);
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
          // Only a successful store re-checks the policy.
          recuperaPolpri();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDPolpriniv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDPolpriniv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }

  private void adicionaBDRomavu(Romavu obj) {
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Romavu> romavuniv =
              ObjectBox.get().boxFor(Romavu.class);
          List<Romavu> romavunivList =
              romavuniv.query(Romavu_.id.equal(obj.getId())).build()
                  .find();
          if (romavunivList.size() > 0) {
            obj.idbox = romavunivList.get(0).idbox;
            romavuniv.put(obj);
          } else {
            romavuniv.put(obj);
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDRomavuniv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDRomavuniv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }

  private void adicionaBDRelatorio(Relatorio obj) {
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Relatorio> relatorioniv =
              ObjectBox.get().boxFor(Relatorio.class);
          List<Relatorio> relatorionivList =
              relatorioniv.query(Relatorio_.id.equal(obj.getId())).build()
                  .find();
          if (relatorionivList.size() > 0) {
            obj.idbox = relatorionivList.get(0).idbox;
            relatorioniv.put(obj);
          } else {
            relatorioniv.put(obj);
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDRelatorioniv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDRelatorioniv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }

  private void adicionaBDAcexrel(Acexrel obj) {
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Acexrel> acexrelniv =
              ObjectBox.get().boxFor(Acexrel.class);
          List<Acexrel> acexrelnivList =
              acexrelniv.query(Acexrel_.id.equal(obj.getId())).build()
                  .find();
          if (acexrelnivList.size() > 0) {
            obj.idbox = acexrelnivList.get(0).idbox;
            acexrelniv.put(obj);
          } else {
            acexrelniv.put(obj);
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDAcexrelniv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDAcexrelniv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }

  private void adicionaBDUsuxnomrel(Usuxnomrel obj) {
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Usuxnomrel> usuxnomrelniv =
              ObjectBox.get().boxFor(Usuxnomrel.class);
          List<Usuxnomrel> usuxnomrelnivList =
              usuxnomrelniv.query(Usuxnomrel_.id.equal(obj.getId())).build()
                  .find();
          if (usuxnomrelnivList.size() > 0) {
            obj.idbox = usuxnomrelnivList.get(0).idbox;
            usuxnomrelniv.put(obj);
          } else {
            usuxnomrelniv.put(obj);
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDUsuxnomrelniv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDUsuxnomrelniv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }

  private void adicionaBDRomsai(Romsai obj) {
    adicionando = true;
    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          Box<Romsai> romsainiv =
              ObjectBox.get().boxFor(Romsai.class);
          List<Romsai> romsainivList =
              romsainiv.query(Romsai_.id.equal(obj.getId())).build()
                  .find();
          if (romsainivList.size() > 0) {
            obj.idbox = romsainivList.get(0).idbox;
            romsainiv.put(obj);
          } else {
            romsainiv.put(obj);
          }
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        } catch (Exception e) {
          appGeral.gravarErro("MainActivity - Erro no adicionaBDRomsainiv()\n\n" + e.getMessage());
          Logcat.w("renviTo","MainActivity - Erro no adicionaBDRomsainiv()\n\n" + e.getMessage());
          adicionando = false;
          posicalUltimo++;
          qtdeTerminado++;
          verificaLista();
        }
        return null;
      }
    });
  }
}
