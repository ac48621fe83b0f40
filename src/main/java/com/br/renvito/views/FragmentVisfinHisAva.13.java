package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Configuracao;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Quadra, Cultura, Safxqua and Safxquaxvar context of this list and hands it to the
 * detail screen three ways: shared preferences, intent extras and fields on MyApp.
 */
public class FragmentVisfinHisAva extends Fragment {
    private Quadra quadra;
    private Cultura cultura;
    private Safxqua safxqua;
    private Safxquaxvar safxquaxvar;
    /**
     * Starts as an empty list rather than null, so it is handed to appGeral as a list even before
     * it is filled.
     */
    private List<Filialusuario> listaUsuarios = new ArrayList<>();
    private Variedade variedade;
    private List<Estagio> listaEstagios = new ArrayList<>();
    private List<Subestagio> listaSubestagios = new ArrayList<>();
    private String id_safxqua;
    private String id_usuario;
    private String id_safxquaxvar;
    private String id_variedade;
    private MyApp appGeral;

    // Stores the selected inspection's data in the preferences and opens its detail screen
    private void abrirVistoriaDetalhe(Visfin mVisfin) {
        Logcat.w("renviTo", "FragmentVisfinHisAva - abrirVistoriaDetalhe, key quadra: " + mVisfin.getId_praga() + " Data: " + mVisfin.getDataString());
        cancelarTodosAsk();
        // Every method here uses the same preferences file, "com.br.renvito", so keys written
        // here are visible to any screen that opens that file.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor.putString("id_quadra", quadra.getId());
        editor.putString("nome_quadra", quadra.getDescricao());
        editor.putString("nome_cultura", cultura.getDescricao());
        editor.putString("dataString", mVisfin.getDataString());
        editor.putString("id_cultura", cultura.getId());
        editor.putString("id_safxqua", id_safxqua);
        editor.putString("id_usuario_ava", id_usuario);
        editor.putString("id_safxquaxvar", id_safxquaxvar);
        editor.putString("nome_cultura", cultura.getDescricao());
        editor.putString("id_variedade", id_variedade);
        editor.putString("nome_imagem", cultura.getImg());
        editor.putLong("data", mVisfin.getData());
        editor.putString("tipo", mVisfin.getTipo());
        editor.putInt("quapla", mVisfin.getQuapla());

        // Both null and empty ids are skipped. No else branch writes this key, so nome_estagio
        // keeps whatever an earlier call stored.
        if ((mVisfin.getId_estagio() != null) && (!mVisfin.getId_estagio().isEmpty()) && (listaEstagios != null)) {
            editor.putString("nome_estagio", Estagio.recuperaList(listaEstagios, mVisfin.getId_estagio()).getDescricao());
        }
        // Unlike the stage name, this key is always written, with an empty string when there is no
        // sub-stage id.
        if (mVisfin.getId_subestagio() != null && !mVisfin.getId_subestagio().isEmpty() && (listaEstagios != null)) {
            editor.putString("nome_subestagio", Subestagio.recuperaListId_padrao(listaSubestagios, mVisfin.getId_subestagio()).getDescricao());
        } else {
            editor.putString("nome_subestagio", "");
        }
        if (variedade != null) {
            editor.putString("id_variedade", variedade.getId());
            editor.putString("nome_variedade", variedade.getDescricao());
        } else {
            editor.putString("nome_variedade", "");
        }
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // activity started below can already read these values.
        editor.apply();
        Intent intent = new Intent(getActivity(), VisfindetAvaActivity.class);
        // The extras use camelCase keys (nomeQuadra, nomeCultura) that differ from the preference
        // keys, so the receiver must read each source by its own names.
        intent.putExtra("id_quadra", quadra.getId());
        intent.putExtra("nomeQuadra", quadra.getDescricao());
        intent.putExtra("nomeCultura", cultura.getDescricao());
        intent.putExtra("dataString", mVisfin.getDataString());
        intent.putExtra("id_safxqua", id_safxqua);
        intent.putExtra("id_usuario", id_usuario);
        intent.putExtra("nomeImagem", cultura.getImg());
        intent.putExtra("tipo", mVisfin.getTipo());
        intent.putExtra("quapla", mVisfin.getQuapla());
        intent.putExtra("data", mVisfin.getData());
        intent.putExtra("data_str", mVisfin.getDataString());
        // When id_safxquaxvar is null the extra is left out, so the receiver sees no such extra
        // rather than a null value.
        if (id_safxquaxvar != null) {
            intent.putExtra("id_safxquaxvar", id_safxquaxvar);
        }
        if ((mVisfin.getId_estagio() != null) && (!mVisfin.getId_estagio().isEmpty()) && (listaEstagios != null)) {
            intent.putExtra("nomeEstagio", Estagio.recuperaList(listaEstagios, mVisfin.getId_estagio()).getDescricao());
        }
        if (mVisfin.getId_subestagio() != null && !mVisfin.getId_subestagio().isEmpty() && (listaEstagios != null)) {
            intent.putExtra("nomeSubestagio", Subestagio.recuperaListId_padrao(listaSubestagios, mVisfin.getId_subestagio()).getDescricao());
        } else {
            intent.putExtra("nomeSubestagio", "");
        }
        if (variedade != null) {
            intent.putExtra("id_variedade", variedade.getId());
            intent.putExtra("nomeVariedade", variedade.getDescricao());
        } else {
            intent.putExtra("nomeVariedade", "");
        }
        // These objects go through the application object instead of the intent. They are set
        // before startActivity so they are already in place when the detail screen starts.
        appGeral.safxqua = safxqua;
        appGeral.safxquaxvar = safxquaxvar;
        appGeral.quadra = quadra;
        appGeral.listaFilialusuario = listaUsuarios;

        startActivity(intent);
    }

    /**
     * Passing null to putString removes the key, so a null list clears any variety list stored
     * earlier.
     */
    private void saveListVariedadeSharedPref(List<Variedade> mVariedadeList) {
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mVariedadeList != null) {
            editorConfig.putString("mlistaVariedadeQuadra", new Gson().toJson(mVariedadeList));
        } else {
            editorConfig.putString("mlistaVariedadeQuadra", null);
        }
        editorConfig.apply();
    }

    private void saveListEstagioSharedPref(List<Estagio> mListaEstagios) {
        try {
            SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
            if (mListaEstagios != null) {
                editorConfig.putString("mListaEstagios", new Gson().toJson(mListaEstagios));
            } else {
                editorConfig.putString("mListaEstagios", null);
            }
            editorConfig.apply();
        } catch (Exception e) {

        }
    }

    private void saveListSubestagioSharedPref(List<Subestagio> mListaSubestagios) {
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mListaSubestagios != null) {
            editorConfig.putString("mListaSubestagios", new Gson().toJson(mListaSubestagios));
        } else {
            editorConfig.putString("mListaSubestagios", null);
        }
        editorConfig.apply();
    }

    /**
     * Public, and the preference key comes from the caller. A null Configuracao removes that key.
     */
    public void saveConfiguracao(Configuracao mConfiguracao, String pparticular) {
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mConfiguracao != null) {
            editorConfig.putString(pparticular, new Gson().toJson(mConfiguracao));
        } else {
            editorConfig.putString(pparticular, null);
        }
        editorConfig.apply();
    }

    private void saveConxempxculShared(Conxempxcul mConxempxcul) {
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mConxempxcul != null) {
            editorConfig.putString("mConxempxcul", new Gson().toJson(mConxempxcul));
        } else {
            editorConfig.putString("mConxempxcul", null);
        }
        editorConfig.apply();
    }

    private void saveCultura(Cultura mCultura) {
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mCultura != null) {
            editorConfig.putString("mCultura", new Gson().toJson(mCultura));
        } else {
            editorConfig.putString("mCultura", null);
        }
        editorConfig.apply();
    }

    /**
     * id_caminhamento is written even when the list is null, so it can point to a walk whose list
     * was just removed.
     */
    private void saveListCamxponSharedPref(List<Camxpon> mListaCamxpon, String id_camxpon) {
        Logcat.i("renviTo", "FragmentVisfinHisAva - saveListCamxponSharedPref");
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mListaCamxpon != null) {
            editorConfig.putString("mlistaCamxponQuadra", new Gson().toJson(mListaCamxpon));
        } else {
            editorConfig.putString("mlistaCamxponQuadra", null);
        }
        editorConfig.putString("id_caminhamento", id_camxpon);
        editorConfig.apply();
    }

    private void saveListVisfinDiaAtualSharedPref(List<Visfin> mListaVisfinDiaAtual) {
        Logcat.i("renviTo", "FragmentVisfinHisAva - saveListVisfinDiaAtualSharedPref");
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mListaVisfinDiaAtual != null) {
            editorConfig.putString("listVisfinDiaAtual", new Gson().toJson(mListaVisfinDiaAtual));
        } else {
            editorConfig.putString("listVisfinDiaAtual", null);
        }
        editorConfig.apply();
    }

    private void saveListIdPragasSharedPref(List<String> mListaIdPragasUsadas) {
        Logcat.i("renviTo", "FragmentVisfinHisAva - saveListIdPragasSharedPref");
        SharedPreferences sharedPreferencesConfig = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorConfig = sharedPreferencesConfig.edit();
        if (mListaIdPragasUsadas != null) {
            editorConfig.putString("listaIdsPragasUsadas", new Gson().toJson(mListaIdPragasUsadas));
        } else {
            editorConfig.putString("listaIdsPragasUsadas", null);
        }
        editorConfig.apply();
    }

    /**
     * Reads the "mConfxemp" entry. If the entry is missing, Gson returns null for the empty
     * default, and a parse failure or missing activity is caught and also returns null, so callers
     * must handle null.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", "FragmentVisfinHisAva - conxempShared()");
        try {
            SharedPreferences sharedPreferencesConfigLogin = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Conxemp mConxempnew = new Gson().fromJson(sharedPreferencesConfigLogin.getString("mConfxemp", ""), Conxemp.class);
            return mConxempnew;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfinHisAva - conxempShared() Erro:" + e.getMessage());
            return null;
        }
    }
}
