package com.br.renvito.views;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;

import io.objectbox.Box;
import io.objectbox.query.Query;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

// Loads the activity's data in a chain of background queries (tipequ, ordser,
// ordserxsafxqua, ordserxequ, ordserxexe, pluviometro), then fills the area and hours views.
// Members used here but declared elsewhere in the class:
//   private void runAsyncTask(AsyncTask<Void, Void, Void> task)
//   private void recuperaPluxqua()
public class OrdserdetActivity extends AppCompatActivity implements View.OnClickListener,
                                                                    DatePickerDialog.OnDateSetListener {
    private MyApp appGeral;
    /**
     * Order id that the detail queries filter on. queryBuscaOrdserUnico uses it unchanged.
     */
    private String id;
    private ProgressDialog mProgressDialog;
    private TextView tvArea_executada;
    private TextView tvArea_pendente;
    private TextView tvArea_total;
    private TextView tvHoras_trabalhadas;
    private Box<Tipequ> tipequBox;
    private Box<Pluviometro> pluviometroBox;
    private Box<Ordser> ordserBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private List<Tipequ> listaTipequ;
    /**
     * Starts empty but is replaced by the query result, which is null when the query fails.
     */
    private List<Pluviometro> listaPluviometros = new ArrayList<>();
    private List<Ordser> listaOrdsers;
    private List<Ordser> listaOrdsersUnico;
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private List<Ordserxequ> listaOrdserxequs;
    private List<Ordserxexe> listaOrdserxexes;
    /**
     * Last computed executed percentage. It is overwritten on every successful recuperaOrdserUnico
     * pass.
     */
    private double mPerDouble;

    /**
     * First step of the load chain. Each later step runs only after the previous callback has run
     * on the UI thread.
     */
    private void recuperaTipequ() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaTipequ()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The query helpers catch their own exceptions and return null. A failed query
                    // therefore looks like "nothing found" here, and the chain continues. This
                    // catch only sees exceptions thrown outside the query.
                    listaTipequ = queryBuscaTipequ();
                    runOnUiThread(() -> {
                        // This step has no isCancelled() check, so the next step always starts
                        // once the callback runs.
                        if (listaTipequ == null || listaTipequ.size() == 0) {
                            Logcat.w("renviTo", "OrdserdetActivity - Tipequ NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "OrdserdetActivity - Tipequ encontrada");
                        }
                        // An empty or null result still moves the chain on. Each step starts the
                        // next one from the UI thread, so steps run strictly one after another and
                        // every list is set before the next query begins.
                        recuperaOrdser();
                    });
                } catch (Exception e) {
                    // On this path the chain stops here, so none of the later steps run. The
                    // progress dialog is closed on the UI thread.
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaTipequ()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }

        };
        runAsyncTask(task);

    }

    private List<Tipequ> queryBuscaTipequ() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaTipequ() ");
        try {
            // Equipment types are filtered by company only, not by branch.
            Query<Tipequ> Tipequ = tipequBox.query(Tipequ_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Tipequ_.deleted.equal(false))).build();
            return Tipequ.find();

        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaProduto() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaOrdser() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaOrdser()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The list fields are assigned on the background thread and read only inside
                    // the posted callback, after the assignment.
                    listaOrdsers = queryBuscaOrdser();
                    runOnUiThread(() -> {
                        // isCancelled() is read when the callback runs on the UI thread, not when
                        // the query ends. A cancel that arrives between the two still stops the
                        // chain.
                        if (!isCancelled()) {
                            if (listaOrdsers == null || listaOrdsers.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordsers NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordser encontrada");
                            }
                            recuperaOrdserxsafxqua();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }

        };
        runAsyncTask(task);

    }

    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdser() ");
        try {
            // Orders are loaded for the whole current season and branch, not just for id.
            Query<Ordser> Ordser = ordserBox.query(Ordser_.id_safra.equal(appGeral.getId_safra())
                    .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordser_.deleted.equal(false))).build();
            return Ordser.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }

    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxsafxqua() ");
        try {
            // A null id is passed as an empty string so the condition always receives a non-null
            // value. Results are limited to the current branch and to rows not marked deleted.
            Query<Ordserxsafxqua> Ordserxsafxqua = ordserxsafxquaBox.query(Ordserxsafxqua_.id_ordser.equal((id == null ? "" : id))
                    .and(Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordserxsafxqua_.deleted.equal(false))).build();
            return Ordserxsafxqua.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxsafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaOrdserxsafxqua() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaOrdserxsafxqua()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdserxsafxquas == null || listaOrdserxsafxquas.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordserxsafxquas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordserxsafxqua encontrada");
                            }
                            recuperaOrdserxequ();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }

        };
        runAsyncTask(task);

    }

    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxequ() ");
        try {
            Query<Ordserxequ> Ordserxequ = ordserxequBox.query(Ordserxequ_.id_ordser.equal((id == null ? "" : id))
                    .and(Ordserxequ_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordserxequ_.deleted.equal(false))).build();
            return Ordserxequ.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxequ() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaOrdserxequ() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaOrdserxsafxqua()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaOrdserxequs == null || listaOrdserxequs.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordserxequ NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordserxequ encontrada");
                            }
                            recuperaOrdserxexe();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }

        };
        runAsyncTask(task);
    }

    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxexe() ");
        try {
            Query<Ordserxexe> Ordserxexe = ordserxexeBox.query(Ordserxexe_.id_ordser.equal((id == null ? "" : id))
                    .and(Ordserxexe_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordserxexe_.deleted.equal(false))).build();
            return Ordserxexe.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdserxexe() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaOrdserxexe() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaOrdserxexe()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdserxexes == null || listaOrdserxexes.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordserxexes NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordserxexe encontrada");
                            }

                            recuperaPluviometro();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }

        };
        runAsyncTask(task);
    }



    private List<Ordser> queryBuscaOrdserUnico() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdser() - id_filial: ");
        try {
            // Unlike the other id filters, id is passed here without the null-to-empty
            // substitution.
            Query<Ordser> Ordser = ordserBox.query(Ordser_.id.equal(id)
                    .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordser_.deleted.equal(false))).build();
            return Ordser.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fills the area and hours views from the single order matching id and the current branch.
     */
    private void recuperaOrdserUnico() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaOrdserUnico()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdsersUnico = queryBuscaOrdserUnico();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdsersUnico == null || listaOrdsersUnico.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Ordsers UNICO NÃO encontradas");
                            } else {
                                // Only the first matching order is read, even if the query returns
                                // several.
                                Logcat.w("renviTo", "OrdserdetActivity - Ordser UNICO encontrada");
                                // "#0.00" always prints at least one integer digit and exactly two
                                // decimals, so 0.5 becomes "0.50". The separator follows the
                                // default locale.
                                DecimalFormat df = new DecimalFormat("#0.00");
                                // Percentage of the total area already executed
                                if (listaOrdsersUnico.get(0).getAretot() != null && listaOrdsersUnico.get(0).getAreexe() != null && listaOrdsersUnico.get(0).getAretot() > 0 && listaOrdsersUnico.get(0).getAreexe() > 0) {
                                    // Share of the total area already executed, as a percent:
                                    // areexe 12.5 and aretot 50 give 12.5 * 100 / 50 = 25.0. The
                                    // guard above keeps a null or zero total out of the division,
                                    // and any missing or non-positive value gives 0.0.
                                    mPerDouble = (Double.valueOf(listaOrdsersUnico.get(0).getAreexe())*100) / Double.valueOf(listaOrdsersUnico.get(0).getAretot());
                                } else {
                                    mPerDouble = 0.0;
                                }

                                String st = "";
                                // Appended after the executed area, so the view reads like "12.50
                                // ha / 25.00 %".
                                st = " / " + df.format(mPerDouble);
                                st += " %";

                                // Each view is set only when its source value is non-null.
                                // Otherwise the view keeps whatever text it already had.
                                if (listaOrdsersUnico.get(0).getAreexe() != null) {
                                    tvArea_executada.setText(df.format(listaOrdsersUnico.get(0).getAreexe()) + " " + getResources().getString(R.string.ha) + st);
                                }

                                if (listaOrdsersUnico.get(0).getAretot() != null) {
                                    // Total and pending use the shared MyApp.decimalFormat rather
                                    // than df, so their digits can differ from the executed area.
                                    tvArea_total.setText(MyApp.decimalFormat.format(listaOrdsersUnico.get(0).getAretot()) + " " + getResources().getString(R.string.ha));
                                }
                                if ((listaOrdsersUnico.get(0).getAreexe() != null) && (listaOrdsersUnico.get(0).getAretot() != null)) {
                                    // Pending is total minus executed and is not clamped, so 50 -
                                    // 12.5 gives 37.5, and an executed area above the total shows
                                    // a negative pending area.
                                    tvArea_pendente.setText(MyApp.decimalFormat.format(listaOrdsersUnico.get(0).getAretot() - listaOrdsersUnico.get(0).getAreexe()) + " " + getResources().getString(R.string.ha));
                                }
                                if (listaOrdsersUnico.get(0).getHorexe() != null) {
                                    // Hours are printed with df and no unit.
                                    tvHoras_trabalhadas.setText(df.format(listaOrdsersUnico.get(0).getHorexe()));
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaOrdserUnico()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }

        };
        runAsyncTask(task);

    }

    private void recuperaPluviometro() {
        Logcat.w("renviTo", "OrdserdetActivity - recuperaPluviometro()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaPluviometros = queryBuscaPluviometro();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaPluviometros == null || listaPluviometros.size() == 0) {
                                Logcat.w("renviTo", "OrdserdetActivity - Pluviometros NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdserdetActivity - Pluviometro encontrada");
                            }
                            // Last step shown here. It hands off to recuperaPluxqua once the rain
                            // gauges are loaded.
                            recuperaPluxqua();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no recuperaPluviometro()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                            // This path calls hide(), not dismiss(), so the dialog object stays
                            // attached to the activity.
                            mProgressDialog.hide();
                        }
                    });
                }
                return null;
            }

        };
        runAsyncTask(task);
    }

    private List<Pluviometro> queryBuscaPluviometro() {
        Logcat.w("renviTo", "OrdserdetActivity - queryBuscaPluviometro() ");
        try {
            // Rain gauges are filtered by branch only.
            Query<Pluviometro> Pluviometro = pluviometroBox.query(Pluviometro_.id_filial.equal(appGeral.getId_filial())
                    .and(Pluviometro_.deleted.equal(false))).build();
            return Pluviometro.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - queryBuscaPluviometro() ERRO: " + e.getMessage());
            return null;
        }
    }

}
