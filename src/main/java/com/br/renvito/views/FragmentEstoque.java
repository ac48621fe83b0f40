/*
 * Stock screen with two tabs in a ViewPager: the stock locations list, which receives this
 * fragment when built, and the stock list. It turns on Firebase disk persistence on creation,
 * records itself as the start screen when its view is built and as the open screen on resume.
 * setaAdapterEstoque forwards a mode to the stock tab and switches to it. The adapter keeps the
 * live page instances so that forwarding reaches the fragment actually on screen.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MainActivity;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class FragmentEstoque extends Fragment
{
	/**
	 * Saved as the "tela_inicial" preference value.
	 */
	private final static String tagClasse = "FragmentEstoque";

	/**
	 * Both fields are set only in onCreateView and setupViewPager; before that, setaAdapterEstoque
	 * fails on null and the failure is only logged.
	 */
	private ViewPager viewPager;
	private ViewPagerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
			Logcat.w("renviTo", "FragmentEstoque - onCreate");

		   //Mantem os dados locais atualizados
			try
			{
				// Persistence can only be enabled before the database instance is first used; a
				// later call throws, which happens when this fragment is created again, so the
				// exception is caught and logged.
				FirebaseDatabase.getInstance().setPersistenceEnabled(true);
			}
			catch (Exception e)
			{
				Logcat.w("renviTo", "FragmentEstoque - ERRRO NO SET OFF FIREBASE");
			}
		 }

	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			View view = inflater.inflate(R.layout.fragment_ordsers, container, false);
			setHasOptionsMenu(true);

			// Shows the logo icon in place of the title text.
			if (((AppCompatActivity)getActivity()).getSupportActionBar() != null)
			{
				((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
				((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
			}
			//Indica para o app que a tela inicial será a deste fragment
			SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = mPrefs.edit();
			ed.putString("tela_inicial", tagClasse);
			// apply writes the preference in the background without blocking the UI thread.
			ed.apply();
			//Define o ViewPager com as abas desejadas
			viewPager = (ViewPager) view.findViewById(R.id.viewpager);
			setupViewPager(viewPager);
			TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
			tabLayout.setupWithViewPager(viewPager);
			
			return view;
		}

	@Override
	public void onResume() 
		{
			super.onResume();
			Logcat.i("renviTo", "FragmentEstoque - onResume()");
			SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = mPrefs.edit();
			// A separate key from "tela_inicial", rewritten on every resume.
			ed.putString("telaAberta", "FragmentEstoque");
			ed.apply();
			((MainActivity)getActivity()).setMenu(R.id.menu_drawer_estoque);
		}
	
		@Override
		public void onPause() 
		{

			super.onPause();
					Logcat.i("renviTo", "FragmentEstoque - onPause()");
					// mClasseAtual must be non-null here. Unless the activity is moving to
					// "FragmentHistorico", its showcaseView is hidden and cleared; otherwise it is
					// left as is.
					if (!((MainActivity)getActivity()).mClasseAtual.equals("FragmentHistorico"))
					{
						Logcat.i("renviTo", "FragmentEstoque - não é fragmentoHistorico(), vai remover listeners");
						if (((MainActivity)getActivity()).showcaseView != null)
						{
							((MainActivity)getActivity()).showcaseView.hide();
							((MainActivity)getActivity()).showcaseView = null;
						}
					}

		}
		
			@Override
		  public void onDestroy()
			{
				super.onDestroy();
				Logcat.i("renviTo", "FragmentEstoque - onDestroy()");
			}
			
			public void setaAdapterEstoque(String modo)
			{
				try
				{
					Logcat.w("renviTo", "FragmentEstoque - setaAdapterEstoque() ");
					// Index 1 is the stock tab, per the order in setupViewPager; a wrong type or a
					// missing entry throws and is only logged.
					FragmentEstoqueList fr = (FragmentEstoqueList)adapter.mFragmentList.get(1);
					if (fr != null)
					{
						fr.setaAdapterEstoque(modo);
						// Switches the pager to the stock tab after handing it the mode.
						viewPager.setCurrentItem(1);
					}
				}
				catch (Exception e)
				{
					Logcat.w("renviTo", "FragmentEstoque - onDestroy() - Erro setaAdapterEstoque() : " + e.getMessage());
				}
			}
			
		   private void setupViewPager(ViewPager viewPager) {
		        // The adapter is kept in a field so setaAdapterEstoque can read its page list by
		        // position.
		        adapter = new ViewPagerAdapter(getChildFragmentManager());
		        // Adding order fixes the tabs: position 0 is the locations list, position 1 the
		        // stock list.
		        adapter.addFragment(new FragmentLocestList(this), getResources().getString(R.string.locais_estoque));
		        adapter.addFragment(new FragmentEstoqueList(), getResources().getString(R.string.estoque));
		        viewPager.setAdapter(adapter);
		    }
		   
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
		        public Object instantiateItem(ViewGroup container, int position) {
		            Fragment fragment = (Fragment) super.instantiateItem(container, position);
		            mFragmentList.set(position, fragment);
		            return fragment;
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
