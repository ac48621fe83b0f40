/*
 * Shows an observation page and a photo page as tabs and fills a header from the "com.br.renvito"
 * shared preferences. Those preferences carry state between screens: onCreate, onRestart and
 * onResume copy the branch, crop-year, company and user ids into the MyApp instance whenever any
 * of them is missing there, and onPause writes the current plot id back. The save and delete menu
 * items are forwarded to the observation page found by obterFragmentObservacao. The "visualizacao"
 * preference, read once in onCreate, decides in onPrepareOptionsMenu whether those two items stay
 * visible.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen with two tabs, observation and photos, on a ViewPager. Its header fields (plot, crop,
 * date, crop image) are read from the "com.br.renvito" shared preferences, not from the Intent.
 */
public class ObservacaoActivity extends AppCompatActivity implements View.OnClickListener {

	/*---------------------------------------------------------------
	TAG
	----------------------------------------------------------------*/

	private final static String tagClasse = "ObservacaoActivity";

	/*---------------------------------------------------------------
	VARIAVEIS
	----------------------------------------------------------------*/

	private Boolean mVisualizacao;
	/**
	 * Target of focusOnView, which scrolls it back to the top after the keyboard is hidden.
	 */
	private ScrollView scrollView;
	private ProgressDialog mProgressDialog;
	/**
	 * Built by setupViewPager; obterFragmentObservacao falls back on its position 0 when the
	 * fragment manager holds no observation page.
	 */
	private ViewPagerAdapter adapter;
	private MyApp appGeral;
	/**
	 * Read from preferences in onCreate and onRestart and written back under the same key in
	 * onPause, so the plot survives the activity being stopped.
	 */
	private String id_quadra;
	private Button btnCopiar;
	private ToggleButton toggleButtonAtivo;
	/**
	 * Read only by onPrepareOptionsMenu; nothing in this class assigns them, so they keep Java's
	 * default of false.
	 */
	private boolean exibir_menu_observacao_excluir;
	private boolean exibir_menu_observacao_salvar;
	/*---------------------------------------------------------------
	onCREATE
	---------------------------------------------------------------*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		/*---------------------------------------------------------------
		 Inicializa
		----------------------------------------------------------------*/

		super.onCreate(savedInstanceState);
		// Replaces the process-wide default handler, so an uncaught exception on any thread
		// without its own handler goes to an ExceptionHandler bound to this activity; each new
		// instance replaces the previous one.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(ObservacaoActivity.this));
		setContentView(R.layout.activity_observacao);
		Logcat.i("renviTo", "ObservacaoActivity - onCreate");

		//Obtendo o ViewPager e setando um adapter
		ViewPager viewPager = findViewById(R.id.viewpager);
		// The adapter must be set before setupWithViewPager below, because the TabLayout builds
		// its tabs from the adapter's page titles at that call.
		setupViewPager(viewPager);

		//Obtendo o TabLayout
		TabLayout tabLayout = findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);

		scrollView = findViewById(R.id.scrollView);

		/*---------------------------------------------------------------
        Orientação de Tela
		----------------------------------------------------------------*/

		SharedPreferences sharedPref = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
		// A missing key counts as "PORTRAIT"; any other stored value, whatever it is, locks the
		// screen to landscape.
		if (sharedPref.getString("ultima_orientacao", "PORTRAIT").equals("PORTRAIT")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		/*---------------------------------------------------------------
		Application
		----------------------------------------------------------------*/

		appGeral = (MyApp) this.getApplicationContext();
		// Runs on every creation, before the ids are checked.
		appGeral.cancelarTodasSincronizacoes();

		// If any one of the four ids is null, all four are reloaded from preferences, including
		// those that were set, and distancia_pontos falls back to 20 when its key is absent.
		if (appGeral.getId_filial() == null || appGeral.getId_safra() == null  || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
			Logcat.i("renviTo", "ObservacaoActivity - appGeral is null");
			id_quadra = sharedPref.getString("id_quadra", null);
			appGeral.setId_filial(sharedPref.getString("id_filial", null));
			appGeral.setId_safra(sharedPref.getString("id_safra", null));
			appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
			appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
			appGeral.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
		}

		/*---------------------------------------------------------------
		TOOLBAR
		----------------------------------------------------------------*/

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		final FirebaseAuth auth = FirebaseAuth.getInstance();

		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// Sends the toolbar arrow through onBackPressed so it logs and finishes the same way as
		// the system back button.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logcat.i("renviTo", "ObservacaoActivity - onBack pressed");
				onBackPressed();
			}
		});

		/*---------------------------------------------------------------
        Atribuicao de variaveis dos elementos de tela
		----------------------------------------------------------------*/

		final TextView tv_quadra = (TextView) findViewById(R.id.tvQuadra);
		final TextView tv_cultura = (TextView) findViewById(R.id.tvCultura);
		final TextView tv_data = (TextView) findViewById(R.id.tvData);
		final ImageView iv_cultura = (ImageView) findViewById(R.id.img_cultura);
		LinearLayout lnHorizontalHtml = (LinearLayout) findViewById(R.id.lnHorizontalHtml);

		// Read again unconditionally, so the stored plot id is used whether or not the branch
		// above ran.
		id_quadra = sharedPref.getString("id_quadra", null);
		String id_safxqua = sharedPref.getString("id_safxqua", null);
		String id_safxquaxvar = sharedPref.getString("id_safxquaxvar", null);
		String nome_quadra = sharedPref.getString("nome_quadra", null);
		String nome_variedade = sharedPref.getString("nome_variedade", null);
		String nome_cultura = sharedPref.getString("nome_cultura", null);
		String img_cultura = sharedPref.getString("img_cultura", null);
		String dataString = sharedPref.getString("dataString", null);
		Long data = sharedPref.getLong("data", -1);
		mVisualizacao = sharedPref.getBoolean("visualizacao", false);

		// A null or empty stored string shows today's date as dd/MM/yyyy, for example day 5 of
		// month 3 as "05/03/" followed by the four-digit year; any exception leaves the date text
		// as the layout had it.
		if (dataString != null && !dataString.isEmpty()) tv_data.setText(dataString);
		else {
			try {
				Long currentTime = new Date().getTime();

				SimpleDateFormat sdfLong = new SimpleDateFormat("dd/MM/yyyy");
				String str = sdfLong.format(currentTime);
				tv_data.setText(str);

				String dataText = tv_data.getText().toString();
			} catch (Exception e) {}
		}

		// For names "A" and "B" this shows "A B"; with no variety only "A"; a null plot name is
		// printed as "null" by string concatenation.
		tv_quadra.setText(nome_quadra + ((nome_variedade != null) ? " " + nome_variedade : ""));
        tv_cultura.setText(nome_cultura);

		if (img_cultura != null) {
			try {
				// getIdentifier returns 0 when no drawable has that name in this package, and
				// getDrawable(0) then throws; the catch keeps the layout's default image.
				int imageResource = getResources().getIdentifier(img_cultura, "drawable", getPackageName());
				iv_cultura.setImageDrawable(getResources().getDrawable(imageResource));
			} catch (Exception e) {}
		}
	}

	@Override
	public void onBackPressed() {
		Logcat.w("renviTo", "ObservacaoActivity - onBackPressed()");
		finish();
		super.onBackPressed();
	}

	@Override
	public void onRestart () {

		/*---------------------------------------------------------------
        Inicializacao
		----------------------------------------------------------------*/

		SharedPreferences sharedPref = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
		// Reloaded so a plot id stored while this screen was stopped is used; unlike onCreate,
		// syncs are not cancelled here.
		id_quadra = sharedPref.getString("id_quadra", null);

		appGeral = (MyApp) this.getApplicationContext();
		if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
			Logcat.i("renviTo", "ObservacaoActivity - appGeral is null");
			appGeral.setId_filial(sharedPref.getString("id_filial", null));
			appGeral.setId_safra(sharedPref.getString("id_safra", null));
			appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
			appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
			appGeral.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		// Applied on every resume: the keyboard starts hidden and the window resizes when it does
		// appear.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		Logcat.i("renviTo", "ObservacaoActivity - onResume()  - appGeral is null");
		SharedPreferences sharedPref = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
		// onCreate always sets appGeral; this only looks it up again if it is somehow null.
		if (appGeral == null) {
			Logcat.i("renviTo", "ObservacaoActivity - onResume()  - appGeral is null");
			appGeral = (MyApp) this.getApplicationContext();
		}

		if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
			Logcat.i("renviTo", "ObservacaoActivity - onResume()  - getId_filial, getId_safra, getId_usuario is null");
			appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
			appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
			appGeral.setId_filial(sharedPref.getString("id_filial", null));
			appGeral.setId_safra(sharedPref.getString("id_safra", null));
			appGeral.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
		}

		//Edit State
		SharedPreferences.Editor editor = sharedPref.edit();
		// Records "QuadrahisActivity" under "telaAberta" on every resume; apply() writes in the
		// background and does not wait.
		editor.putString("telaAberta", "QuadrahisActivity");
		editor.apply();

		super.onResume();
	}

	private void focusOnView(){
		// Posting queues the scroll behind pending layout work on the view, so it runs after the
		// content has been measured, moving to the top-left corner.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Logcat.i("renviTo", "ObservacaoActivity - onCreateOptionsMenu(Menu menu) ");

		getMenuInflater().inflate(R.menu.menu_observacao, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Logcat.i("renviTo", "ObservacaoActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

		if (item.getItemId() == R.id.menu_observacao_salvar) {
			try {
				// The FragmentObservacao held by the fragment manager is used; failing that,
				// position 0 of the adapter. If the tab order changes, this cast fails and is only logged.
				FragmentObservacao fragmentObservacao = obterFragmentObservacao();
				if (fragmentObservacao != null)
					fragmentObservacao.salvar();
			} catch (Exception e) {
				Logcat.w("renviTo", "ObservacaoActivity - onDestroy() - Erro cancelar FragmentNovoDetalhe: " + e.getMessage());
			}
		}
		// Delete uses the same lookup as save; a failure is only logged and the item still counts
		// as handled.
		if (item.getItemId() == R.id.menu_observacao_excluir) {
			try {
				FragmentObservacao fragmentObservacao = obterFragmentObservacao();
				if (fragmentObservacao != null)
					fragmentObservacao.chamaExcluir();
			} catch (Exception e) {
				Logcat.w("renviTo", "ObservacaoActivity - onDestroy() - Erro cancelar FragmentNovoDetalhe: " + e.getMessage());
			}
		}

		// Returns true for every item, so no selection is passed on to the superclass.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Logcat.i("renviTo", "ObservacaoActivity - onPrepareOptionsMenu(Menu menu) ");

		MenuItem item = menu.findItem(R.id.menu_observacao_excluir);
		// The delete title is recoloured black with a span over its whole length, each time the
		// menu is prepared.
		SpannableString s = new SpannableString(item.getTitle());
		s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
		item.setTitle(s);

		// In edit mode (visualizacao false) both items stay visible; in view mode each is hidden
		// unless its exibir flag is true.
		if (!exibir_menu_observacao_excluir && mVisualizacao) {
			item.setVisible(false);
		}

		item = menu.findItem(R.id.menu_observacao_salvar);
		if (!exibir_menu_observacao_salvar && mVisualizacao) {
			item.setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}

    @Override
    public void onPause() {
        super.onPause();

		Logcat.i("renviTo", "ObservacaoActivity - onPause()");

		//Edit State
		SharedPreferences sharedPref = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// Persists the current plot id; per the SharedPreferences editor contract, a null value
		// removes the key instead.
		editor.putString("id_quadra", id_quadra);
		editor.apply();

		// hide() only makes the dialog invisible; it stays attached to the activity.
		if (mProgressDialog != null)
			mProgressDialog.hide();
    }

    @Override
	public void onStart() {

		super.onStart();

	}

	@Override
	public void onClick(View v) {

		// Logs a fixed marker and does nothing else.
		Logcat.w("renviTo", "Click: " + 1);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logcat.i("renviTo", "ObservacaoActivity - onDestroy()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logcat.i("renviTo", "ObservacaoActivity - onStop()");
	}

	/*---------------------------------------------------------------
	FUNCOES
	----------------------------------------------------------------*/

	public void esconderTeclado() {

		Logcat.i("renviTo", "ObservacaoActivity - esconderTeclado()");
		try {
			// The keyboard is hidden using the window token of the root layout; if that view is
			// missing, neither the hide nor the scroll happens.
			ViewGroup viewGroup = (ViewGroup) findViewById(R.id.activity_observacao);
			if (viewGroup != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null)
					inputMethodManager.hideSoftInputFromWindow(viewGroup.getWindowToken(), 0);

				// The Handler uses the calling thread's looper, so this expects the main thread;
				// after 200 ms, enough for the window to resize, the scroll view returns to the
				// top.
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						focusOnView();
					}
				}, 200);
			}
		} catch (Exception e) {
			Logcat.i("renviTo", "ObservacaoActivity - esconderTeclado() ERRO:" + e.getMessage());
		}
	}


	/**
	 * FragmentPagerAdapter reuses fragments the manager already holds, so after the activity is
	 * recreated the attached observation page may not be the new instance in the adapter's list;
	 * searching the manager finds the attached one, and the first match wins.
	 */
	private FragmentObservacao obterFragmentObservacao() {
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof FragmentObservacao)
				return (FragmentObservacao) fragment;
		}
		return (FragmentObservacao) adapter.getItem(0);
	}

	private void setupViewPager(ViewPager viewPager) {
		// The order of these calls fixes the positions: 0 is the observation page and 1 the photo
		// page, which the fallback in obterFragmentObservacao depends on.
		adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(new FragmentObservacao(), getResources().getString(R.string.observacao));
		adapter.addFragment(new FragmentObsfoto(), getResources().getString(R.string.fotos));
		viewPager.setAdapter(adapter);
	}

	class ViewPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Parallel lists: index i of both describes the same page, and addFragment, their only
		 * writer, appends to both together.
		 */
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instance built in setupViewPager; a position at or past getCount()
			// throws IndexOutOfBoundsException.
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
