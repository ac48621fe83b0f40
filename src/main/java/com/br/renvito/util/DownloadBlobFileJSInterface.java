/*
 * Moves files from blob: URLs in a WebView page into the public Downloads folder.
 * getBase64StringFromBlobUrl builds a javascript: URL whose script fetches the blob, reads it as a
 * base64 data URL and hands it to getBase64FromBlobData. That method decodes the data and writes
 * it as a PDF named from the current date and time, posts a notification that opens the file
 * through a FileProvider, then shows a toast and passes the file to the optional listener. Private
 * variants save GIF data or write a PDF under a fixed name.
 */
package com.br.renvito.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.br.renvito.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public class DownloadBlobFileJSInterface {


    /**
     * Callback that receives the saved File once writing is done.
     */
    public interface DownloadGifSuccessListener{
        void downloadGifSuccess(File file);
    }

    /**
     * Supplies the toast text, the notification service and the FileProvider URIs.
     */
    private Context mContext;

    /**
     * Stays null until it is set, and the save paths then skip the callback.
     */
    private DownloadGifSuccessListener mDownloadGifSuccessListener;

    public DownloadBlobFileJSInterface(Context mContext) {
        this.mContext = mContext;
    }

    public void setDownloadGifSuccessListener(DownloadGifSuccessListener mDownloadGifSuccessListener) {
        this.mDownloadGifSuccessListener = mDownloadGifSuccessListener;
    }

    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data) {
        convertToPdfAndProcess(base64Data);
    }

    public static String getBase64StringFromBlobUrl(String blobUrl) {
        // The result is meant for WebView.loadUrl. The blob URL goes into a single-quoted string
        // in the script, and only a 200 response leads to the callback, so any other status ends
        // without one.
        Log.w("renviTo", "getBase64StringFromBlobUrl");
        if(blobUrl.startsWith("blob")){
            return
                    "javascript: var xhr = new XMLHttpRequest();" +
                            "xhr.open('GET', '"+ blobUrl+"', true);" +
                            "xhr.setRequestHeader('Content-type','application/pdf');" +
                            "xhr.responseType = 'blob';" +
                            "xhr.onload = function(e) {" +
                            "    if (this.status == 200) {" +
                            "        var blobFile = this.response;" +
                            "        var reader = new FileReader();" +
                            "        reader.readAsDataURL(blobFile);" +
                            "        reader.onloadend = function() {" +
                            "            base64data = reader.result;" +
                            "            Android.getBase64FromBlobData(base64data);" +
                            "        }" +
                            "    }" +
                            "};" +
                            "xhr.send();";
        }
        // Anything not starting with "blob" gets a script that only logs to the page console.
        return "javascript: console.log('It is not a Blob URL');";
    }

    private void convertToGifAndProcess(String base64Gif) {
        Log.w("renviTo", "convertToGifAndProcess");
        String dateTime = DateFormat.getDateTimeInstance().format(new Date());
        // The name is RelatorioUpCampo_ plus the locale's date-time text and _.gif, in the public
        // Downloads folder.
        File gifFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/RelatorioUpCampo_" + dateTime + "_" + ".gif");
        saveGifToPath(base64Gif, gifFile);

        // Exibir mensagem de sucesso
        Toast.makeText(mContext, mContext.getText(R.string.download_realizado), Toast.LENGTH_LONG).show();

        // Chamar o listener de sucesso de download de GIF se estiver definido
        if (mDownloadGifSuccessListener != null) {
            mDownloadGifSuccessListener.downloadGifSuccess(gifFile);
        }
    }
    private void saveGifToPath(String base64Gif, File GifPath) {
        Log.w("renviTo", "saveGifToPath");
        try {
            // Remover o cabeçalho da URI de dados
            String base64 = base64Gif.replaceFirst("data:image/gif;base64,", "");
            byte[] gifAsBytes = Base64.decode(base64, Base64.DEFAULT);

            FileOutputStream fos = new FileOutputStream(GifPath, false);
            fos.write(gifAsBytes);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void convertToPdfAndProcess(String base64Pdf) {
        Log.w("renviTo", "convertToPdfAndProcess");
        String dateTime = DateFormat.getDateTimeInstance().format(new Date());
        String fileTitle = "RelatorioUpCampo_";
        // Spaces, dots and colons in the locale date-time text become underscores, so a part like
        // 10:15:30 AM becomes 10_15_30_AM.
        dateTime = dateTime.replaceAll(" ", "_");
        // replace is literal, while replaceAll would read '.' as any character and turn the whole
        // text into underscores.
        dateTime = dateTime.replace(".", "_");
        dateTime = dateTime.replaceAll(":", "_");
        fileTitle += dateTime + ".pdf";
        File dwldsPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/"+ fileTitle);
        savePdfToPath(base64Pdf, fileTitle, dwldsPath);
        // savePdfToPath catches its own errors, so the file's existence is checked instead. A
        // failed decode happens before the stream opens and leaves no file, so the method stops
        // here without the toast or listener.
        if (!dwldsPath.exists()) {
            return;
        }

        // Exibir mensagem de sucesso
        Toast.makeText(mContext, mContext.getText(R.string.download_realizado), Toast.LENGTH_LONG).show();

        // Chamar o listener de sucesso de download de GIF se estiver definido
        if (mDownloadGifSuccessListener != null) {
            mDownloadGifSuccessListener.downloadGifSuccess(dwldsPath);
        }
    }

    private void savePdfToPath(String base64Pdf, String fileTitle, File dwldsPath) {
        try {
            Log.w("renviTo", "savePdfToPath");
            // Remover o cabeçalho da URI de dados
            String base64 = base64Pdf.replaceFirst("data:application/pdf;base64,", "");
            byte[] pdfAsBytes = Base64.decode(base64, Base64.DEFAULT);


            // try-with-resources closes the stream even when write throws, and false overwrites a
            // file of the same name.
            try (FileOutputStream fos = new FileOutputStream(dwldsPath, false)) {
                fos.write(pdfAsBytes);
                fos.flush();
            }


            if (dwldsPath.exists()) {
                // Configurar o intent para visualizar o PDF
                Intent newIntent = new Intent();
                newIntent.setAction(Intent.ACTION_VIEW);
                // The authority must match a FileProvider declared for the app whose paths cover
                // Downloads. Otherwise getUriForFile throws and the catch absorbs it, so the saved
                // file gets no notification.
                Uri uri = FileProvider.getUriForFile(mContext, "com.br.renvito.fileprovider", dwldsPath);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
                newIntent.setDataAndType(uri, mimeType);
                newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The read grant lets the viewer open the content URI, and FLAG_IMMUTABLE keeps
                // the receiver from filling in the intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 1, newIntent, PendingIntent.FLAG_IMMUTABLE);

                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                // Configurar a notificação para a versão do Android Oreo ou superior
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = "MYCHANNEL";
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, "name", NotificationManager.IMPORTANCE_LOW);

                    Notification notification = new Notification.Builder(mContext, channelId)
                            .setContentText("Arquivo baixado com sucesso: " + fileTitle)
                            .setContentTitle("Pragueiro - upCampo")
                            .setContentIntent(pendingIntent)
                            .setChannelId(channelId)
                            .setSmallIcon(R.drawable.launcher)
                            .build();

                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                        notificationManager.notify(1, notification);

                    }
                } else {
                    // Configurar a notificação para versões anteriores do Android
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "MYCHANNEL")
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.drawable.launcher)
                            .setContentTitle("Pragueiro - upCampo")
                            .setContentText("Arquivo baixado com sucesso: " + fileTitle);

                    if (notificationManager != null) {
                        notificationManager.notify(1, builder.build());

                        new Handler().postDelayed(() -> notificationManager.cancel(1), 1000);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every PDF to one fixed name, so each call replaces the last file. Its FileProvider
     * authority is the package name plus .provider rather than the one savePdfToPath uses, and the
     * toast appears whether or not the file exists.
     */
    private void convertBase64StringToPdfAndStoreIt(String base64PDf) throws IOException {
        Log.w("renviTo", " - convertBase64StringToPdfAndStoreIt");
        final int notificationId = 1;
        String currentDateTime = DateFormat.getDateTimeInstance().format(new Date());
        File dwldsPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/"+ "RelatorioUpCampo_" + "_" + ".pdf");
        // The ^ anchors the prefix to the start of the text; flag 0 is Base64.DEFAULT.
        byte[] pdfAsBytes = Base64.decode(base64PDf.replaceFirst("^data:application/pdf;base64,", ""), 0);
        FileOutputStream os;
        os = new FileOutputStream(dwldsPath, false);
        os.write(pdfAsBytes);
        os.flush();
        if(dwldsPath.exists()){
            Intent newIntent = new Intent();
            newIntent.setAction(Intent.ACTION_VIEW);

            Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", dwldsPath);

            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
            newIntent.setDataAndType(uri, type);
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 1, newIntent, Intent.FLAG_ACTIVITY_NEW_TASK);


            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            // begin from here, notification are ready for oreo
            // create channel with who you sending the notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "MYCHANNEL";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "name", NotificationManager.IMPORTANCE_LOW);
                Notification notification = new Notification.Builder(mContext, channelId)
                        .setContentText("You have got something new!")
                        .setContentTitle("File downloaded")
                        .setContentIntent(pendingIntent)
                        .setChannelId(channelId)
                        .setSmallIcon(android.R.drawable.sym_action_chat)
                        .build();

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                    notificationManager.notify(notificationId, notification);
                }
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "MYCHANNEL")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(android.R.drawable.sym_action_chat)
                        .setContentTitle("MY TITLE")
                        .setContentText("MY TEXT CONTENT");


                if (notificationManager != null) {
                    notificationManager.notify(notificationId, builder.build());
                    new Handler().postDelayed(() -> notificationManager.cancel(notificationId), 1000);
                }
            }
        }
        // Exibir mensagem de sucesso
        Toast.makeText(mContext, mContext.getText(R.string.download_realizado), Toast.LENGTH_LONG).show();
    }
}
