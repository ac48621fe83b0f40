/*
 * Reacts to a broadcast by reading the stored key_safra and id_filial preferences and, when both
 * exist, resetting the Quadra list, keeping the context and loading the day limit.
 * chamaVerificaoVariedades then walks that list and counts in qtde_pendentes each active Quadra,
 * or each Variedade of a Quadra that separates varieties, whose last update is older than the
 * limit. gerarNotificacao shows an auto-cancelling notification with vibration and the default
 * notification sound. onReceive must have set mListQuadras before chamaVerificaoVariedades runs,
 * since the counting reads that shared field.
 */
package com.br.renvito.repositorio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Variedade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BroadcastReceiverAux extends BroadcastReceiver {

    private static final String tagApp = "renviTo";
    private static final String tagClasse = "BroadcastReceiverAux";

    /**
     * Filled from the "key_safra" and "id_filial" preferences; both must be non-null for onReceive
     * to prepare the list and limit.
     */
    private String key_safra, key_filial;
    private List<Quadra> mListQuadras;
    private Context mContext;
    private int posicaoAtual = 0;

    /**
     * Day threshold: 4 until onReceive loads "qtde_dias", whose fallback is R.string.dias_pradao
     * parsed as an int.
     */
    private int qtde_dias_limite = 4;
    private int qtde_diminuir = 0;
    /**
     * Grows across calls and is not reset inside chamaVerificaoVariedades, so two runs on one
     * instance add both counts together.
     */
    private int qtde_pendentes = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(tagApp, tagClasse + " - onReceive(Context context, Intent intent)");

        SharedPreferences shPref = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        key_safra = shPref.getString("key_safra", null);
        key_filial = shPref.getString("id_filial", null);
        shPref.getString("firebase_url", null);

        // When either key is missing, the list, context and limit keep their previous values,
        // which are null, null and 4 on a fresh receiver.
        if(key_filial != null
                && key_safra != null
                ){

            mListQuadras = new ArrayList<>();
            mContext = context;

            // Java evaluates the default argument first, so the resource string is parsed on every
            // call even when "qtde_dias" is stored; a non-numeric string throws
            // NumberFormatException.
            qtde_dias_limite = shPref.getInt("qtde_dias", Integer.parseInt(context.getResources().getString(R.string.dias_pradao)));
        }
    }

    private void gerarNotificacao(Context mContext, Intent mIntent, CharSequence ticker, CharSequence titulo, CharSequence body) {
        Log.i(tagApp, tagClasse+" - gerarNotificacao(");

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, mIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setTicker(ticker);
        builder.setContentTitle(titulo);
        builder.setContentText(body);
        builder.setSmallIcon(R.drawable.actionbar_ic_criar);
        builder.setContentIntent(pIntent);
        Notification notification = builder.build();

        // Vibration alternates off and on in milliseconds: wait 150, buzz 300, wait 150, buzz 600.
        notification.vibrate = new long[]{150, 300, 150, 600};
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        if (notificationManager != null) {
            // The drawable id doubles as the notification id, so a later notification replaces the
            // earlier one instead of adding a second.
            notificationManager.notify(R.drawable.actionbar_ic_criar, notification);
        }

        // The sound is played apart from the notification, and any failure here is only logged, so
        // the posted notification stays.
        try {
            Uri som = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone toque = RingtoneManager.getRingtone(mContext, som);
            toque.play();
            Log.w(tagApp, tagClasse+" - gerarNotificacao - toque.play()");
        } catch (Exception e) {
            Log.w(tagApp, tagClasse+" - gerarNotificacao - EXEPTION: "+e.getMessage());
        }
    }

    public void chamaVerificaoVariedades(){

        Log.i(tagApp, tagClasse+" - chamaVerificaoVariedades()  - qtde Quadras "+mListQuadras.size());

        List<Quadra> mListQuadrasVar = new ArrayList<>();

        for(Quadra quad : mListQuadras){
            if(quad.isAtivo()){

                // Quadras that separate varieties are checked once per Variedade, using that
                // variety's date on the object returned by MyApp.clone.
                if(quad.isSepara_variedade()) {
                    for (Variedade var : quad.getVariedades()) {
                        Quadra cloned = MyApp.clone(quad);
                        cloned.setVariedade(var);

                        // Only a positive timestamp counts as a date; zero or negative marks the
                        // entry with -1 and a null date string and is never counted as pending.
                        if (var.getData_ultalt() > 0) {
                            cloned.setData_ultalt(var.getData_ultalt());
                            cloned.setDataStr_ultalt(var.getDataStr_ultalt());

                            Date dateUltAlt = new Date();
                            Date dataUlt = new Date(cloned.getData_ultalt());

                            long data_diff = Math.abs(dateUltAlt.getTime() - dataUlt.getTime());
                            // Whole days by integer division of 86,400,000 ms; 5.9 days gives 5,
                            // and Math.abs makes a future date count by its distance too.
                            long dias_sem_vistoria = data_diff / (24 * 60 * 60 * 1000);

                            Log.w(tagApp, tagClasse + " - key: " + cloned.getKey() + " - var: " + var.getKey() + " dias_sem_vistoria: " + dias_sem_vistoria + " limite: " + qtde_dias_limite);

                            // Strictly greater: with limit 4, five days counts but exactly four
                            // does not.
                            if (dias_sem_vistoria > qtde_dias_limite) {
                                qtde_pendentes++;
                            }

                        } else {
                            cloned.setData_ultalt(-1);
                            cloned.setDataStr_ultalt(null);
                        }
                    }
                } else {
                    Log.w(tagApp, tagClasse+" - key: "+quad.getKey()+"  getData_ultalt: " + quad.getData_ultalt());

                    // Same day calculation on the Quadra's own date; a date of zero or below is
                    // skipped without counting.
                    if (quad.getData_ultalt() > 0) {
                        Date dateUltAlt = new Date();
                        Date dataUlt = new Date(quad.getData_ultalt());

                        long data_diff = Math.abs(dateUltAlt.getTime() - dataUlt.getTime());
                        long dias_sem_vistoria = data_diff / (24 * 60 * 60 * 1000);

                        Log.w(tagApp, tagClasse+" - key: "+quad.getKey()+"  dias_sem_vistoria: " + dias_sem_vistoria + " limite: " + qtde_dias_limite);

                        if (dias_sem_vistoria > qtde_dias_limite) {
                            qtde_pendentes++;
                        }
                    }
                }
            } else {
                Log.w(tagApp, tagClasse + " - Quadra não ativa key: " + quad.getKey());
            }
        }

        Log.i(tagApp, tagClasse+" - chamaVerificaoVariedades()  - qtde Quadras FINAL "+mListQuadras.size() + " - qtde pendentes: "+qtde_pendentes);

    }

}
