package com.br.renvito.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Tipati;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdserdetActivity extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {
    public Ordser ordser;
    private Tipati tipati;
    private Equipe equipe;
    private List<Ordserxpro> listaOrdserxprosOriginal;
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private Conxemp conxemp;

    /**
     * Builds the service-order report data and opens the report screen. The top-level object holds
     * up to four arrays: DataSource, DataSourcePorTanque, DataSourceAviacao and DataSourceTalhoes.
     * It is saved under "conteudo_relatorio" before RelatorioActivity starts. Any exception that
     * escapes the per-row catches ends the whole method, so nothing is saved and no report opens.
     */
    private void gerarRelatorio() {
        //Mostra o relatório da ordem de serviço

        try {
            SharedPreferences sharedPref = getApplication().getSharedPreferences ("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            // These joined strings are computed once and copied into every row of every array
            // below.
            String quadras_semsetor = "";
            String quadras = "";
            String culturas = "";
            String setores = "";
            for ( Ordserxsafxqua ordserxsafxqua : listaOrdserxsafxquas) {
                // Every entry is followed by ", " (and by "; " for cultures and sectors), so a
                // non-empty list keeps a trailing separator. An empty list yields "".
                quadras_semsetor = quadras_semsetor + ordserxsafxqua.getQuadra ().getDescricao () + (ordserxsafxqua.getVariedade () != null ? " - "+ordserxsafxqua.getVariedade ().getDescricao () : "") + ", ";
                quadras = quadras + ordserxsafxqua.getQuadra ().getDescricao_setor () + (ordserxsafxqua.getVariedade () != null ? " - "+ordserxsafxqua.getVariedade ().getDescricao () : "") + ", ";

                // Cultures are de-duplicated by substring search. A description that is contained
                // in text already collected is skipped. A null description is skipped, but
                // getSafxqua() and getCultura() must not be null.
                if (ordserxsafxqua.getSafxqua ().getCultura ().getDescricao () != null && culturas.indexOf ( ordserxsafxqua.getSafxqua ().getCultura ().getDescricao ()) < 0)
                    culturas = culturas + (ordserxsafxqua.getSafxqua ().getCultura ().getDescricao ()) + "; ";

                // Sectors use the same substring rule as cultures, and a null sector is skipped.
                if (ordserxsafxqua.getQuadra ().getSetor ()!= null && setores.indexOf ( ordserxsafxqua.getQuadra ().getSetor ()) < 0)
                    setores = setores + (ordserxsafxqua.getQuadra ().getSetor ()) + "; ";
            }

            JSONObject jsonObject = new JSONObject();

            // DataSource has one row per product. Each row repeats the order header fields next to
            // that product's values.
            JSONArray DataSource = new JSONArray();
            for (Ordserxpro obj : listaOrdserxprosOriginal) {
                JSONObject json = new JSONObject();
                try {
                    json.put("CODIGO", ordser.getCodigo());
                    json.put("ID", ordser.getId());
                    json.put("IDERES", ordser.getIderes());
                    json.put("DATPRE", ordser.getDatpre());
                    json.put("DATPRESTRING", ordser.getDatpreString ());
                    json.put("TIPAPLAGR", ordser.getTipaplagr());
                    json.put("OBSERVACAO", ordser.getObservacao ());
                    json.put("BICO",(ordser.getBico () != null && ordser.getBico ().getDescricao () != null ? ordser.getBico ().getDescricao () : ""));
                    json.put("TIPATI",(ordser.getTipati () != null && ordser.getTipati ().getDescricao () != null ? ordser.getTipati ().getDescricao () : ""));
                    json.put("EQUIPE",(ordser.getEquipe () != null && ordser.getEquipe ().getDescricao () != null ? ordser.getEquipe ().getDescricao () : ""));
                    json.put("ARETOT", ordser.getAretot());
                    json.put("AREEXE", ordser.getAreexe());
                    // If the preference was never written, the value is null. Android's
                    // JSONObject.put with a null value removes the key, so NOMFAN and RAZSOC are
                    // then missing from the row, not null. The same holds for every other put that
                    // receives null.
                    json.put("NOMFAN", sharedPref.getString ("filial_nomfan",null));
                    json.put("RAZSOC", sharedPref.getString ("filial_razsoc",null));

                    json.put("DOSE", obj.getDose ());
                    json.put("QUATOT", obj.getQuatot ());
                    json.put("CAPTAN", obj.getCaptan ());
                    json.put("HECTAN", obj.getHectan ());
                    json.put("QUATAN", obj.getQuatan ());
                    json.put("TOTTAN", obj.getTottan ());
                    // getProduto() must not be null. A NullPointerException here is not a
                    // JSONException, so it escapes to the outer catch and aborts the whole report.
                    json.put("PRODUTO", obj.getProduto ().getDescricao ());
                    json.put("TIPFOR", obj.getProduto ().getTipfor ());
                    json.put("MARCA", obj.getProduto ().getMarca ());
                    json.put("QUADRAS", quadras);
                    json.put("QUADRAS_SEMSETOR", quadras_semsetor);
                    json.put("CULTURAS",culturas);
                    json.put("SETORES",setores);
                    json.put("VAZAO", obj.getVazao ());

                    json.put("VELVEN", ordser.getVelven ());
                    json.put("UMIDADE", ordser.getUmidade ());
                    json.put("TEMPERATURA", ordser.getTemperatura ());
                    json.put("PHCAL", ordser.getPhcal ());
                    json.put("PRETRA", ordser.getPretra ());

                    json.put("VELVEN_VAZ2", ordser.getVelven_vaz2 ());
                    json.put("UMIDADE_VAZ2", ordser.getUmidade_vaz2 ());
                    json.put("TEMPERATURA_VAZ2", ordser.getTemperatura_vaz2 ());
                    json.put("PHCAL_VAZ2", ordser.getPhcal_vaz2 ());
                    json.put("PRETRA_VAZ2", ordser.getPretra_vaz2 ());

                    json.put("VELVEN_VAZ3", ordser.getVelven_vaz3 ());
                    json.put("UMIDADE_VAZ3", ordser.getUmidade_vaz3 ());
                    json.put("TEMPERATURA_VAZ3", ordser.getTemperatura_vaz3 ());
                    json.put("PHCAL_VAZ3", ordser.getPhcal_vaz3 ());
                    json.put("PRETRA_VAZ3", ordser.getPretra_vaz3 ());

                    // A row is added only after all of its puts succeed. A JSONException, which
                    // put throws for NaN or infinite doubles, drops just this product's row and
                    // the loop continues.
                    DataSource.put(json);

                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }
            jsonObject.put("DataSource",DataSource);

            // DataSourcePorTanque splits each product into a row for whole tanks and a row for the
            // fractional tank. Products with a null quatan get no rows. Example: quatan 3.4 and
            // hectan 10 give QUATAN_PRONTO 3.0, QUATAN_RES1 "3 - 10.00 ha" and QUATAN_RES2 "1 -
            // 4.00 ha".
            DataSource = new JSONArray();
            for (Ordserxpro obj : listaOrdserxprosOriginal) {

                if (obj.getQuatan () != null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("QUATAN_PRONTO", obj.getQuatan ().doubleValue () - (obj.getQuatan().doubleValue() % 1));

                        DecimalFormat format = new DecimalFormat("#0");
                        DecimalFormat format2 = new DecimalFormat("#0.00");

                        // The integer part is formatted and parsed back only to test it against
                        // zero. "#0" has no grouping or decimal separator, so the parse does not
                        // depend on the locale.
                        if (Double.valueOf (format.format(obj.getQuatan().doubleValue() - (obj.getQuatan().doubleValue() % 1))) > 0)
                            json.put("QUATAN_RES1", format.format(obj.getQuatan().doubleValue() - (obj.getQuatan().doubleValue() % 1)) + " - " + format2.format(obj.getHectan ()) + " ha");
                        else
                            json.put("QUATAN_RES1", "");
                        // QUATAN_RES2 is empty when the fraction or hectan is zero. Otherwise it
                        // shows the area covered by the one partial tank.
                        json.put("QUATAN_RES2", (obj.getQuatan () % 1 * obj.getHectan () > 0 ? "1 - " + format2.format((obj.getQuatan () % 1)*obj.getHectan ()) + " ha" : ""));
                        json.put("CODIGO", ordser.getCodigo());
                        json.put("ID", ordser.getId());
                        json.put("IDERES", ordser.getIderes());
                        json.put("DATPRE", ordser.getDatpre());
                        json.put("DATPRESTRING", ordser.getDatpreString ());
                        json.put("TIPAPLAGR", ordser.getTipaplagr());
                        json.put("OBSERVACAO", ordser.getObservacao ());
                        json.put("BICO",(ordser.getBico () != null && ordser.getBico ().getDescricao () != null ? ordser.getBico ().getDescricao () : ""));
                        json.put("TIPATI",(ordser.getTipati () != null && ordser.getTipati ().getDescricao () != null ? ordser.getTipati ().getDescricao () : ""));
                        json.put("EQUIPE",(ordser.getEquipe () != null && ordser.getEquipe ().getDescricao () != null ? ordser.getEquipe ().getDescricao () : ""));
                        json.put("ARETOT", ordser.getAretot());
                        json.put("AREEXE", ordser.getAreexe());
                        json.put("NOMFAN", sharedPref.getString ("filial_nomfan",null));
                        json.put("RAZSOC", sharedPref.getString ("filial_razsoc",null));

                        json.put("DOSE", obj.getDose ());
                        json.put("QUATOT", obj.getQuatot ());
                        json.put("PRODUTO", obj.getProduto ().getDescricao ());
                        json.put("TIPFOR", obj.getProduto ().getTipfor ());
                        json.put("MARCA", obj.getProduto ().getMarca ());
                        json.put("QUADRAS", quadras);
                        json.put("QUADRAS_SEMSETOR",quadras_semsetor);
                        json.put("SETORES",setores);
                        json.put("CULTURAS", culturas);
                        // VAZAO_SELECIONADA is 0 when the preference was never set.
                        json.put("VAZAO_SELECIONADA", sharedPref.getInt("posicao_vazao_produto", 0));
                        json.put("VAZAO", obj.getVazao ());

                        json.put("CAPTAN", obj.getCaptan ());
                        json.put("HECTAN", obj.getHectan ());
                        json.put("CAPTAN", obj.getCaptan ());
                        json.put("QUATAN", obj.getQuatan ());
                        json.put("TOTTAN", obj.getTottan ());

                        json.put("VELVEN", ordser.getVelven ());
                        json.put("UMIDADE", ordser.getUmidade ());
                        json.put("TEMPERATURA", ordser.getTemperatura ());
                        json.put("PHCAL", ordser.getPhcal ());
                        json.put("PRETRA", ordser.getPretra ());

                        json.put("VELVEN_VAZ2", ordser.getVelven_vaz2 ());
                        json.put("UMIDADE_VAZ2", ordser.getUmidade_vaz2 ());
                        json.put("TEMPERATURA_VAZ2", ordser.getTemperatura_vaz2 ());
                        json.put("PHCAL_VAZ2", ordser.getPhcal_vaz2 ());
                        json.put("PRETRA_VAZ2", ordser.getPretra_vaz2 ());

                        json.put("VELVEN_VAZ3", ordser.getVelven_vaz3 ());
                        json.put("UMIDADE_VAZ3", ordser.getUmidade_vaz3 ());
                        json.put("TEMPERATURA_VAZ3", ordser.getTemperatura_vaz3 ());
                        json.put("PHCAL_VAZ3", ordser.getPhcal_vaz3 ());
                        json.put("PRETRA_VAZ3", ordser.getPretra_vaz3 ());

                        // The whole-tank row is added only when the integer part is above zero. A
                        // quatan of 0.4 produces only the fractional row, and a zero or negative
                        // quatan produces no row at all.
                        if (obj.getQuatan ()- (obj.getQuatan ()% 1) > 0)
                            DataSource.put(json);

                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }

                    //inclui as quantidades do tanque fracionado caso exista
                    if (obj.getQuatan () != null && obj.getQuatan () % 1 > 0) {
                        JSONObject json2 = new JSONObject();
                        try {
                            // The fractional row always counts as a single tank.
                            json2.put("QUATAN_PRONTO", 1);

                            DecimalFormat format = new DecimalFormat("#0");
                            DecimalFormat format2 = new DecimalFormat("#0.00");
                            DecimalFormat format4 = new DecimalFormat("#0.0000");

                            if (Double.valueOf (format.format(obj.getQuatan().doubleValue() - (obj.getQuatan().doubleValue() % 1))) > 0)
                                json2.put("QUATAN_RES1", format.format(obj.getQuatan().doubleValue() - (obj.getQuatan().doubleValue() % 1)) + " - " + format2.format(obj.getHectan ()) + " ha");
                            else
                                json2.put("QUATAN_RES1", "");
                            json2.put("QUATAN_RES2", (obj.getQuatan () % 1 * obj.getHectan () > 0 ? "1 - " +format2.format((obj.getQuatan () % 1)*obj.getHectan ())+ " ha" : ""));
                            json2.put("CODIGO", ordser.getCodigo());
                            json2.put("ID", ordser.getId());
                            json2.put("IDERES", ordser.getIderes());
                            json2.put("DATPRE", ordser.getDatpre());
                            json2.put("DATPRESTRING", ordser.getDatpreString ());
                            json2.put("TIPAPLAGR", ordser.getTipaplagr());
                            json2.put("OBSERVACAO", ordser.getObservacao ());
                            json2.put("BICO",(ordser.getBico () != null && ordser.getBico ().getDescricao () != null ? ordser.getBico ().getDescricao () : ""));
                            json2.put("TIPATI",(ordser.getTipati () != null && ordser.getTipati ().getDescricao () != null ? ordser.getTipati ().getDescricao () : ""));
                            json2.put("EQUIPE",(ordser.getEquipe () != null && ordser.getEquipe ().getDescricao () != null ? ordser.getEquipe ().getDescricao () : ""));
                            json2.put("ARETOT", ordser.getAretot());
                            json2.put("AREEXE", ordser.getAreexe());
                            json2.put("NOMFAN", sharedPref.getString ("filial_nomfan",null));
                            json2.put("RAZSOC", sharedPref.getString ("filial_razsoc",null));

                            json2.put("DOSE", obj.getDose ());
                            // The fractional row scales the product by the fraction of a tank.
                            // With dose 2, fraction 0.4 and hectan 10, QUATOT is "8.0000" and
                            // HECTAN is "4.0000". These two values are stored as formatted
                            // strings, while TOTTAN (8.0) stays a number.
                            json2.put("QUATOT", format4.format((obj.getDose () * ((obj.getQuatan ()) % 1 * obj.getHectan ()))));
                            json2.put("CAPTAN", obj.getCaptan ());
                            json2.put("HECTAN", format4.format((obj.getQuatan ()) % 1 * obj.getHectan ()));
                            json2.put("QUATAN", obj.getQuatan ());
                            json2.put("TOTTAN", (obj.getDose () * ((obj.getQuatan ()) % 1) * obj.getHectan ()));
                            json2.put("PRODUTO", obj.getProduto ().getDescricao ());
                            json2.put("TIPFOR", obj.getProduto ().getTipfor ());
                            json2.put("MARCA", obj.getProduto ().getMarca ());
                            json2.put("QUADRAS", quadras);
                            json2.put("QUADRAS_SEMSETOR",quadras_semsetor);
                            json2.put("SETORES",setores);
                            json2.put("CULTURAS",culturas);
                            json2.put("VAZAO_SELECIONADA", sharedPref.getInt("posicao_vazao_produto", 0));
                            json2.put("VAZAO", obj.getVazao ());

                            json2.put("VELVEN", ordser.getVelven ());
                            json2.put("UMIDADE", ordser.getUmidade ());
                            json2.put("TEMPERATURA", ordser.getTemperatura ());
                            json2.put("PHCAL", ordser.getPhcal ());
                            json2.put("PRETRA", ordser.getPretra ());

                            json2.put("VELVEN_VAZ2", ordser.getVelven_vaz2 ());
                            json2.put("UMIDADE_VAZ2", ordser.getUmidade_vaz2 ());
                            json2.put("TEMPERATURA_VAZ2", ordser.getTemperatura_vaz2 ());
                            json2.put("PHCAL_VAZ2", ordser.getPhcal_vaz2 ());
                            json2.put("PRETRA_VAZ2", ordser.getPretra_vaz2 ());

                            json2.put("VELVEN_VAZ3", ordser.getVelven_vaz3 ());
                            json2.put("UMIDADE_VAZ3", ordser.getUmidade_vaz3 ());
                            json2.put("TEMPERATURA_VAZ3", ordser.getTemperatura_vaz3 ());
                            json2.put("PHCAL_VAZ3", ordser.getPhcal_vaz3 ());
                            json2.put("PRETRA_VAZ3", ordser.getPretra_vaz3 ());

                            DataSource.put(json2);

                        } catch (JSONException e) {
                            e.printStackTrace ();
                        }
                    }

                }
            }
            jsonObject.put("DataSourcePorTanque",DataSource);

            JSONArray DataSourceAviacao = new JSONArray();
            // The aviation array reads from MyApp.listaOrdserxproMexidoOriginal when that list is
            // non-null and non-empty, and otherwise from this screen's list. The array is added to
            // the report only when at least one of the two lists is non-null.
            if (MyApp.listaOrdserxproMexidoOriginal != null || listaOrdserxprosOriginal != null) {
                List<Ordserxpro> listaOrdserxprosOriginal_temp = (MyApp.listaOrdserxproMexidoOriginal != null && MyApp.listaOrdserxproMexidoOriginal.size () != 0 ? MyApp.listaOrdserxproMexidoOriginal : listaOrdserxprosOriginal);
                for (Ordserxpro obj : listaOrdserxprosOriginal_temp) {
                    if (obj.getQuatan () != null) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("QUATAN_PRONTO", obj.getQuatan () - (obj.getQuatan ()% 1));

                            DecimalFormat format = new DecimalFormat("#0");

                            json.put("CODIGO", ordser.getCodigo ());
                            json.put("ID", ordser.getId ());
                            json.put("IDERES", ordser.getIderes ());
                            json.put("DATPRE", ordser.getDatpre ());
                            json.put("DATPRESTRING", ordser.getDatpreString ());
                            json.put("TIPAPLAGR", ordser.getTipaplagr ());
                            json.put("OBSERVACAO", ordser.getObservacao ());
                            json.put("BICO", (ordser.getBico () != null && ordser.getBico ().getDescricao () != null ? ordser.getBico ().getDescricao () : ""));
                            json.put("TIPATI", (ordser.getTipati () != null && ordser.getTipati ().getDescricao () != null ? ordser.getTipati ().getDescricao () : ""));
                            json.put("EQUIPE", (ordser.getEquipe () != null && ordser.getEquipe ().getDescricao () != null ? ordser.getEquipe ().getDescricao () : ""));
                            json.put("ARETOT", ordser.getAretot ());
                            json.put("AREEXE", ordser.getAreexe ());
                            json.put("NOMFAN", sharedPref.getString ("filial_nomfan", null));
                            json.put("RAZSOC", sharedPref.getString ("filial_razsoc", null));

                            json.put("DOSE", obj.getDose ());
                            json.put("QUATOT", obj.getQuatot ());
                            json.put("VAZAO_SELECIONADA", sharedPref.getInt("posicao_vazao_produto", 0));

                            json.put("VELVEN", ordser.getVelven ());
                            json.put("UMIDADE", ordser.getUmidade ());
                            json.put("TEMPERATURA", ordser.getTemperatura ());
                            json.put("PHCAL", ordser.getPhcal ());
                            json.put("PRETRA", ordser.getPretra ());

                            json.put("VELVEN_VAZ2", ordser.getVelven_vaz2 ());
                            json.put("UMIDADE_VAZ2", ordser.getUmidade_vaz2 ());
                            json.put("TEMPERATURA_VAZ2", ordser.getTemperatura_vaz2 ());
                            json.put("PHCAL_VAZ2", ordser.getPhcal_vaz2 ());
                            json.put("PRETRA_VAZ2", ordser.getPretra_vaz2 ());

                            json.put("VELVEN_VAZ3", ordser.getVelven_vaz3 ());
                            json.put("UMIDADE_VAZ3", ordser.getUmidade_vaz3 ());
                            json.put("TEMPERATURA_VAZ3", ordser.getTemperatura_vaz3 ());
                            json.put("PHCAL_VAZ3", ordser.getPhcal_vaz3 ());
                            json.put("PRETRA_VAZ3", ordser.getPretra_vaz3 ());

                            // "posicao_vazao_produto" picks which of the three flow sets fills
                            // BICO, VAZAO, CAPTAN, HECTAN, QUATAN and TOTTAN. Value 1 uses the
                            // plain getters, 2 the *2 getters and 3 the *3 getters. Any other
                            // value, including the default 0 when the preference was never set,
                            // leaves these keys out of the row.
                            if (sharedPref.getInt("posicao_vazao_produto", 0) == 1) {
                                json.put("BICO", (ordser.getBico () != null && ordser.getBico ().getDescricao () != null ? ordser.getBico ().getDescricao () : ""));
                                json.put("VAZAO", obj.getVazao ());
                                json.put("CAPTAN", obj.getCaptan ());
                                json.put("HECTAN", obj.getHectan ());
                                json.put("QUATAN", obj.getQuatan ());
                                json.put("TOTTAN", obj.getTottan ());
                            } else
                            if (sharedPref.getInt("posicao_vazao_produto", 0) == 2) {
                                json.put("BICO",(ordser.getBico2 () != null && ordser.getBico2 ().getDescricao () != null ? ordser.getBico2 ().getDescricao () : ""));
                                json.put("VAZAO", obj.getVazao2 ());
                                json.put("CAPTAN", obj.getCaptan2 ());
                                json.put("HECTAN", obj.getHectan2 ());
                                json.put("QUATAN", obj.getQuatan2 ());
                                json.put("TOTTAN", obj.getTottan2 ());
                            } else
                            if (sharedPref.getInt("posicao_vazao_produto", 0) == 3) {
                                json.put("BICO",(ordser.getBico3 () != null && ordser.getBico3 ().getDescricao () != null ? ordser.getBico3 ().getDescricao () : ""));
                                json.put("VAZAO", obj.getVazao3 ());
                                json.put("CAPTAN", obj.getCaptan3 ());
                                json.put("HECTAN", obj.getHectan3 ());
                                json.put("QUATAN", obj.getQuatan3 ());
                                json.put("TOTTAN", obj.getTottan3 ());
                            }

                            json.put("PRODUTO", obj.getProduto ().getDescricao ());
                            json.put("TIPFOR", obj.getProduto ().getTipfor ());
                            json.put("MARCA", obj.getProduto ().getMarca ());
                            json.put("QUADRAS", quadras);
                            json.put("QUADRAS_SEMSETOR",quadras_semsetor);
                            json.put("SETORES",setores);
                            json.put("CULTURAS",culturas);

                            DataSourceAviacao.put(json);

                        } catch (JSONException e) {
                            e.printStackTrace ();
                        }

                    }
                }
                jsonObject.put("DataSourceAviacao",DataSourceAviacao);
            }

            // DataSourceTalhoes has one row per plot, carrying the plot, sector, variety and area.
            DataSource = new JSONArray();
            for (Ordserxsafxqua obj : listaOrdserxsafxquas) {
                quadras_semsetor = (quadras_semsetor+"").isEmpty()?"": quadras_semsetor+ ", ";
                quadras_semsetor = quadras_semsetor+obj.getQuadra ().getDescricao_setor ()+ (obj.getVariedade () != null ? " - "+obj.getVariedade ().getDescricao () : "");
                culturas = (culturas+"").isEmpty()?"": culturas+ ", ";
                if (culturas.indexOf ( obj.getSafxqua ().getCultura ().getDescricao ()) < 0)
                    culturas = culturas + obj.getSafxqua ().getCultura ().getDescricao ();

                JSONObject json = new JSONObject();
                try {
                    json.put("CODIGO", ordser.getCodigo());
                    json.put("ID", ordser.getId());

                    json.put("TALHAO", obj.getQuadra ().getDescricao ());
                    json.put("TALHAO_PRONTO",obj.getQuadra ().getDescricao ()+ (obj.getVariedade () != null ? " - "+obj.getVariedade ().getDescricao () : ""));
                    // A null sector is written as "" so the key is always present.
                    json.put("SETOR",(obj.getQuadra ().getSetor () == null ? "" : obj.getQuadra ().getSetor ()));
                    json.put("VARIEDADE",  ((obj.getVariedade () != null ? "" + (obj.getVariedade ().getDescricao ()) : "")));
                    json.put("AREA", obj.getArea());

                    DataSource.put(json);

                } catch (JSONException e) {
                    e.printStackTrace ();
                }

            }
            jsonObject.put("DataSourceTalhoes",DataSource);

            // The report data travels through this preference key. The intent carries only the
            // report id and the origin screen. apply() writes to disk asynchronously, but the
            // in-memory value is visible at once within the process.
            editor.putString("conteudo_relatorio", jsonObject.toString());
            editor.apply();

            //abre a tela do relatório
            Intent myIntent = new Intent(this, RelatorioActivity.class);
            // The company's configured report id is used when present. Otherwise the fixed default
            // id is used.
            if (conxemp != null && conxemp.getId_relatorio_ordser () != null)
                myIntent.putExtra("id_relatorio", conxemp.getId_relatorio_ordser ());
            else
                myIntent.putExtra("id_relatorio","4109B7D7-BF61-49EF-A4B8-93FBBEB7203D");
            myIntent.putExtra("telaOrigem","Ordem");
            startActivity(myIntent);

            // Closing this screen removes it from the back stack, so leaving the report does not
            // return here.
            finish();

        } catch (Exception e) {
            // Only the message is logged. The user gets no feedback, and since the exception is
            // caught here, the report is not opened.
            Logcat.i ("renviTo", "OrdserdetActivityErro json " + e.getMessage ());
        }

    }

    /**
     * Pages and titles are kept in two parallel lists. addFragment is the only place that adds to
     * them, so both lists always have the same length and position n refers to the same page in
     * both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<> ();
        private final List<String> mFragmentTitleList = new ArrayList<> ();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(final int position) {
            // The position must be below getCount(), or List.get throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
