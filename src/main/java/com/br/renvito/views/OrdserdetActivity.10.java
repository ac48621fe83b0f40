package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Plucolapi;
import com.br.renvito.entidade.Pluviometro;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import io.objectbox.query.Query;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import java9.util.Comparators;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class OrdserdetActivity extends AppCompatActivity implements View.OnClickListener,
      DatePickerDialog.OnDateSetListener {

   private LinearLayout lnFragmento;
   private ProgressDialog mProgressDialogApi;


   private TextView tvTemperatura;
   private TextView tvUmidade;
   private TextView tvVelven;
   private TextView tvObservacaoApi;
   private LinearLayout lnRealTime;

   public Ordser ordser;

   private List<Plucolapi> listaPlucolapis = new ArrayList<>();
   private Pluviometro pluviometroEncontrado;
   private ProgressDialog mProgressDialog;
   /**
    * Builds the delete confirmation but does not show it; the caller must call show(). Cancel only
    * dismisses, so nothing is deleted unless the positive button is pressed.
    */
   private androidx.appcompat.app.AlertDialog confirmDelete() {

      return new androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(getResources().getString(R.string.ordem_servico_aplic))
            .setMessage(getResources().getString(R.string.confirmacao_excluir))
            .setIcon(R.drawable.delete)
            .setPositiveButton(getResources().getString(R.string.excluir),
                  (dialog, which) -> {

                     // The progress dialog is shown before the delete starts, and nothing in this
                     // handler dismisses it.
                     if (mProgressDialog!=null) {
                        mProgressDialog.show();
                     }

                     deleteOrdserBD(ordser);
                     Logcat.i("renviTo", "OrdserdetActivity - Excluir agevisfin - final");
                  })
            .setNegativeButton(getResources().getString(R.string.cancelar),
                  (dialog, which) -> dialog.dismiss())
            .create();
   }
   private ListenerRegistration listenerRegistrationEstacao;
   private boolean primeiroInicioFirebase=true;

   /**
    * Registers the snapshot listener only once, and only after a rain gauge has been found. A
    * second call reuses the existing registration instead of adding another listener.
    */
   private void iniciaApiEstacao() {
      Logcat.i("renviTo","iniciaApiEstacao ");
      if (pluviometroEncontrado!=null) {
         FirebaseFirestore db = FirebaseFirestore.getInstance();
         if (listenerRegistrationEstacao == null) {
            // The query returns at most the 10 newest non-deleted readings for this gauge by
            // createdAt. The list is reordered later, so this descending order only chooses which
            // readings arrive.
            listenerRegistrationEstacao = db.collection("plucolapi")
                  .whereEqualTo("id_pluviometro",pluviometroEncontrado.getId())
                  .whereEqualTo("deleted", false)
                  .orderBy("createdAt", com.google.firebase.firestore.Query.Direction.DESCENDING).limit(10)
                  .addSnapshotListener((snapshots, e) -> {
                     // On a listen error the screen is not refreshed and mProgressDialogApi stays
                     // open.
                     if (e != null) {
                        Logcat.w("renviTo", "OrdserdetActivity - Listen failed.", e);
                        return;
                     }
                     for (DocumentChange dc : snapshots.getDocumentChanges()) {

                        Logcat.i("renviTo", "Recebeu " + dc.getDocument().getData());
                        Logcat.i("renviTo", "Recebeu ID" + dc.getDocument().getData().get("id"));
                        // Only ADDED changes reach the list. MODIFIED and REMOVED are just logged,
                        // so edited or removed readings keep their earlier copy in
                        // listaPlucolapis.
                        switch (dc.getType()) {
                           case ADDED:
                              Logcat.i("renviTo", "Add : " + dc.getDocument().getData());
                              // A document that fails to map to Plucolapi is logged and skipped,
                              // so one bad reading does not stop the rest of the snapshot.
                              try {
                                 Plucolapi plucolapi = dc.getDocument().toObject(Plucolapi.class);
                                 listaPlucolapis.add(plucolapi);
                              } catch (Exception eu) {
                                 Logcat.i("renviTo", "Erro : " + eu.getMessage());
                              }
                              break;
                           case MODIFIED:
                              Logcat.i("renviTo", "Modified : " + dc.getDocument().getData());
                              break;
                           case REMOVED:
                              Logcat.i("renviTo", "Removed : " + dc.getDocument().getData());
                              break;
                        }
                     }

                     // Runs after every snapshot, including the first one, so the screen shows
                     // whatever is already stored.
                     recuperaEstacaoAPI();

                  });
         }
      }

   }

   /**
    * Same flow as recuperaEstacaoAPI, except that readings are ordered by createdAt instead of
    * getDataOrdem.
    */
   private void recuperaEstacaoAPI1() {
      Logcat.i("renviTo","recuperaEstacaoAPI ");
      if (pluviometroEncontrado!=null) {
         Logcat.i("renviTo","pluviometroEncontrado!=null ");
         listaPlucolapis = StreamSupport.stream(listaPlucolapis)
               .filter(t->t.getDatcolLong()!=null)
               .sorted(Comparators.comparing(Plucolapi::getCreatedAt))
               .collect(Collectors.toList());
         if (primeiroInicioFirebase) {
            primeiroInicioFirebase=false;
         }

         if (listaPlucolapis!=null && listaPlucolapis.size() - 1 > 0) {
            try {
               SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                     "com.br.renvito", Context.MODE_PRIVATE);
               SharedPreferences.Editor ed = prefs.edit();
               ed.putString("temperatura", listaPlucolapis.get(listaPlucolapis.size() - 1).getTemperatura().toString());
               ed.putString("velven", listaPlucolapis.get(listaPlucolapis.size() - 1).getVelvenmed().toString());
               ed.putString("umidade", listaPlucolapis.get(listaPlucolapis.size() - 1).getUmidade().toString());
               ed.apply();
            } catch (Exception ex) {
               Logcat.i("renviTo", "Erro gravar plucolapi" + listaPlucolapis.get(listaPlucolapis.size() - 1).getId());
            }
         }

         if (listaPlucolapis!=null && listaPlucolapis.size() - 1 > 0 && lnFragmento.getVisibility()==View.VISIBLE) {
            Logcat.i("renviTo", "ID ja na lista=" + listaPlucolapis.get(listaPlucolapis.size()-1).getId());
            Toast.makeText(getApplicationContext(), "Recebeu atualização da estação!", Toast.LENGTH_SHORT).show();
            lnRealTime.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#0.00");
            tvTemperatura.setText(listaPlucolapis.get(listaPlucolapis.size() - 1).getTemperatura() + "°");
            tvUmidade.setText(listaPlucolapis.get(listaPlucolapis.size() - 1).getUmidade() + " %");
            // wind speed converted from mph to km/h
            tvVelven.setText(df.format(listaPlucolapis.get(listaPlucolapis.size() - 1).getVelvenmed() * 1.609) + " km/h");

            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            Calendar calendar = Calendar.getInstance();
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            try {
               Date datObs = MyApp.dataStringToRFC(listaPlucolapis.get(listaPlucolapis.size() - 1).getObservacao());
               SimpleDateFormat sdf;
               sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
               String dt = sdf.format(datObs);
               tvObservacaoApi.setText("Última atualização.: " + dt + " - " + pluviometroEncontrado.getDescricao());
            } catch (Exception observ) {
               Logcat.i("renviTo", "OrdserdetActivity - Erro conversao data: " + observ.getMessage());
            }
         } else {
            lnRealTime.setVisibility(View.GONE);
         }
         if (mProgressDialogApi!=null) {
            if (mProgressDialogApi.isShowing()) {
               mProgressDialogApi.dismiss();
            }
         }
      }
   }

   private void recuperaEstacaoAPI() {
      Log.i("renviTo","recuperaEstacaoAPI ");
      if (pluviometroEncontrado!=null) {
         Log.i("renviTo","pluviometroEncontrado!=null ");
         // Drops readings without datcolLong, then sorts ascending, so the last element is the
         // newest by getDataOrdem.
         listaPlucolapis = StreamSupport.stream(listaPlucolapis)
               .filter(t->t.getDatcolLong()!=null)
               .sorted(Comparators.comparing(Plucolapi::getDataOrdem))
               .collect(Collectors.toList());
         if (primeiroInicioFirebase) {
            primeiroInicioFirebase=false;
         }

         // size() - 1 > 0 requires at least two readings; a single reading is neither saved nor
         // displayed.
         if (listaPlucolapis!=null && listaPlucolapis.size() - 1 > 0) {
            try {
               SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                     "com.br.renvito", Context.MODE_PRIVATE);
               SharedPreferences.Editor ed = prefs.edit();
               // If any of the three values is null, toString() throws before apply(). In that
               // case none of the three keys changes, and the exception is only logged.
               ed.putString("temperatura", listaPlucolapis.get(listaPlucolapis.size() - 1).getTemperatura().toString());
               ed.putString("velven", listaPlucolapis.get(listaPlucolapis.size() - 1).getVelvenmed().toString());
               ed.putString("umidade", listaPlucolapis.get(listaPlucolapis.size() - 1).getUmidade().toString());
               ed.apply();
            } catch (Exception ex) {
               Logcat.i("renviTo", "Erro gravar plucolapi" + listaPlucolapis.get(listaPlucolapis.size() - 1).getId());
            }
         }

         // Values are shown only while lnFragmento is visible; otherwise the real-time panel is
         // hidden.
         if (listaPlucolapis!=null && listaPlucolapis.size() - 1 > 0 && lnFragmento.getVisibility()==View.VISIBLE) {
            Log.i("renviTo", "ID ja na lista=" + listaPlucolapis.get(listaPlucolapis.size()-1).getId());
            Toast.makeText(getApplicationContext(), "Recebeu atualização da estação!", Toast.LENGTH_SHORT).show();
            lnRealTime.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#0.00");
            tvTemperatura.setText(listaPlucolapis.get(listaPlucolapis.size() - 1).getTemperatura() + "°");
            tvUmidade.setText(listaPlucolapis.get(listaPlucolapis.size() - 1).getUmidade() + " %");
            // wind speed converted from mph to km/h
            tvVelven.setText(df.format(listaPlucolapis.get(listaPlucolapis.size() - 1).getVelvenmed() * 1.609) + " km/h");

            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            Calendar calendar = Calendar.getInstance();
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            // The observation time is formatted in the device's default time zone and locale. If
            // parsing fails, the previous text stays and the panel remains visible.
            try {
               Date datObs = MyApp.dataStringToRFC(listaPlucolapis.get(listaPlucolapis.size() - 1).getObservacao());
               SimpleDateFormat sdf;
               sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
               String dt = sdf.format(datObs);
               tvObservacaoApi.setText("Última atualização.: " + dt + " - " + pluviometroEncontrado.getDescricao());
            } catch (Exception observ) {
               Log.i("renviTo", "OrdserdetActivity - Erro conversao data: " + observ.getMessage());
            }
         } else {
            lnRealTime.setVisibility(View.GONE);
         }
         // The API progress dialog is dismissed only on this path; it stays open if no gauge was
         // found.
         if (mProgressDialogApi!=null) {
            if (mProgressDialogApi.isShowing()) {
               mProgressDialogApi.dismiss();
            }
         }
      }
   }

}
