/*
 * Settings screen with two tabs, an update tab and a general tab, shown in a ViewPager linked to a
 * TabLayout. On creation it makes sure the MyApp object holds id_filial, id_safra, id_empresa and
 * id_usuario, reloading them and distancia_pontos from the app's SharedPreferences when any is
 * missing. The view and resume steps set the action bar title and mark the drawer entry, and the
 * menu callbacks paint item titles black. When the pager hides this fragment, it searches its
 * child fragments for the update tab and asks it to cancel its pending work.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class FragmentConfiguracoes extends Fragment {
	
	private final static String tagClasse = "FragmentConfiguracoes";
	private FirebaseAuth mAuth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		// Replaces the default uncaught exception handler for every thread of the process, not
		// only this screen, with one built on the hosting activity.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
		Logcat.w("renviTo", "FragmentConfiguracoes - onCreate");
		mAuth = FirebaseAuth.getInstance();
        // The cast requires the application object to be MyApp; any other class throws
        // ClassCastException here.
        MyApp appGeral = (MyApp)(getActivity()).getApplicationContext();
	    //Confere se o appGeral possui as variaveis de IDs gravadas, caso não encontre as recupera no SharedPreference
        if ((appGeral.getId_filial() == null) || (appGeral.getId_safra() == null) || (appGeral.getId_usuario() == null) || (appGeral.getId_empresa() == null))
        {
            // One missing id is enough to overwrite all four from preferences, including ones
            // already set; a key never saved comes back as null again.
            Logcat.i("renviTo", "FragmentConfiguracoes - appGeral is null");
            //Resgata o último valor cadastrado para filial e safra
            SharedPreferences pref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(pref.getString("id_filial", null));
            appGeral.setId_safra(pref.getString("id_safra", null));
            appGeral.setId_empresa(pref.getString("id_empresa", null));
            appGeral.setId_usuario(pref.getString("id_usuario", null));
            // distancia_pontos falls back to 20 when the preference was never written.
            MyApp.distancia_pontos = (pref.getInt("distancia_pontos", 20));
        }
		// Without this the options menu callbacks below are never invoked for this fragment.
		setHasOptionsMenu(true);
    }



    @Override
   	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   	{
           Logcat.w("renviTo", "FragmentConfiguracoes - onCreateView");
		View view = inflater.inflate(R.layout.fragment_configuracoes, container, false);

		// The action bar is null when the activity theme has none, so every call on it is guarded.
		if (((AppCompatActivity)getActivity()).getSupportActionBar() != null)
		{
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.configuracoes));
			((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(null);
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
		}
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		// The adapter uses the child fragment manager, so the tab fragments are nested under this
		// one and are found later through getChildFragmentManager.
		setupViewPager(viewPager);

		TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
		// Creates one tab per adapter page, labelled from getPageTitle.
		tabLayout.setupWithViewPager(viewPager);

		return view;

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Drops items added by the activity or other fragments so only the settings menu is shown.
		menu.clear();  // very important
		inflater.inflate(R.menu.menu_configuracao, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// findItem returns null when the inflated menu has no such id, so this item is checked
		// before use.
		MenuItem menu_configuracao_reesibir_dicas = menu.findItem(R.id.menu_configuracao_reesibir_dicas);
		if (menu_configuracao_reesibir_dicas != null)
		{
			SpannableString spanString = new SpannableString(menu_configuracao_reesibir_dicas.getTitle());
			// The span runs from 0 to the full length, so the whole title is drawn black.
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(), 0);
			menu_configuracao_reesibir_dicas.setTitle(spanString);
		}
		// The title is replaced by the value MyApp.retornaMenuBlack builds for the same item id.
		menu.findItem(R.id.menu_configuracao_limpar).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_configuracao_limpar));
		menu.findItem(R.id.menu_configuracao_comando).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_configuracao_comando));
	}

   	@Override
	public void onResume() {
   		super.onResume();
   		((MainActivity) getActivity()).setMenu(R.id.menu_drawer_configuracoes);
   		// Repeats the bar setup from onCreateView so the title is restored on every resume, even
   		// when the view was not recreated.
   		if (((AppCompatActivity)getActivity()).getSupportActionBar() != null)
   		{
   			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.configuracoes));
			((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(null);
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
   		}
	}
   	
    @Override
    public void onStart() {
        super.onStart();
    }

   	@Override
    public void onDestroy() {
   		super.onDestroy();
   		Logcat.i("renviTo", "FragmentConfiguracoes - onDestroy()");
    }
   	
   	@Override 
   	public void setUserVisibleHint(boolean isVisibleToUser)
   	{
   		super.setUserVisibleHint(isVisibleToUser);
   		//  Chamado ANTES de "onCreateView()"  e "onViewCreated()". Ja que as vezes quer-se atualizar
   		// o conteudo de um fragmento quando ejta se torna visivel para o usuario
   		if (isVisibleToUser) 
   		{
   		    Logcat.d("FragmentConfiguracoes", "Fragment is visible.");
   		}
   		else
   		{
   		    Logcat.d("FragmentConfiguracoes", "Fragment NOT visible.");
   		    // Any exception while reading or cancelling the child fragments is only logged, so
   		    // hiding the tab never fails.
   		    try
			{
				// The pager adds its children under its own tags, so the update tab is found by
				// type among the child fragments. If none is present, nothing is cancelled.
				for (Fragment f : getChildFragmentManager().getFragments())
				{
					if (f instanceof FragmentConfiguracoesAtualizacao)
						((FragmentConfiguracoesAtualizacao) f).cancelarTodosAsk();
				}
			}
			catch (Exception e)
			{
				Logcat.w("renviTo", "FragmentConfiguracoes - onDestroy() - Erro cancelar FragmentConfiguracoesAtualizacao: " + e.getMessage());
			}
		}
	}
   	
   	/**
   	 * Unlike the type search above, this takes the first child fragment and casts it; an empty
   	 * list or a first child of another type throws, and the catch only logs it.
   	 */
   	public void cancelarTodosAsk()
   	{
   		Logcat.d("FragmentConfiguracoes", "cancelarTodosAsk()");
   		try
			{
			FragmentConfiguracoesAtualizacao fr = (FragmentConfiguracoesAtualizacao)getChildFragmentManager().getFragments().get(0);
			if (fr != null)
				fr.cancelarTodosAsk();
			}
		catch (Exception e)
			{
			Logcat.w("renviTo", "FragmentConfiguracoes - onDestroy() - Erro cancelar FragmentPlucol: " + e.getMessage());
			}
   	}
   	
 
   	
   	/**
   	 * The order of addFragment calls fixes the tabs: position 0 is the update tab, position 1 the
   	 * general tab. New instances are built each time the view is created.
   	 */
   	private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new FragmentConfiguracoesAtualizacao(), getResources().getString(R.string.atualizacao));
        adapter.addFragment(new FragmentConfiguracoesDetalhe(), getResources().getString(R.string.geral));
        viewPager.setAdapter(adapter);
    }
   	
   	/**
   	 * Keeps two parallel lists that addFragment keeps the same length, so one position indexes
   	 * both the page and its title.
   	 */
   	class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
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
