/*
 * Culture list screen: it sets the action bar title on creation, then inflates the list layout and
 * prepares a RecyclerView with a vertical linear layout and the default item animator. It also
 * gets a reference to the "cultura" node of the Firebase Realtime Database, and declares a view
 * holder for rows with a title and a subtitle.
 */
package com.br.renvito.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FragmentCultura2 extends Fragment
{
	private static final String tagApp = "renviTo"; 
	private static final String tagClasse = "FragmentCultura2"; 

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		// Replaces the process-wide default uncaught exception handler with one bound to the
		// hosting activity.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
		Logcat.w(tagApp, "FragmentCultura2 - onCreate");
		// Both the activity and its action bar may be null at this point, and the title lookup is
		// wrapped because resource access throws when the fragment is not attached.
		if ((getActivity() != null) && (((AppCompatActivity)getActivity()).getSupportActionBar() != null))
		{
			try
			{
				((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.cultura));
			}
			catch (Exception ex)
			{
				Logcat.w(tagApp, "FragmentCultura2 - onCreate" + ex.getMessage());
			}
		}
    }

   @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{ 
       View view = inflater.inflate(R.layout.activity_culturalist, container, false);
       // Enables the options menu callbacks for this fragment.
       setHasOptionsMenu(true);
       RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_cultura);
       // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
       // full relayout on each change.
       recyclerView.setHasFixedSize(true);
       // use a linear layout manager
       
       RecyclerView.LayoutManager mLayoutManager;
       // The layout manager is built with the application context rather than the activity.
       mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
       recyclerView.setLayoutManager(mLayoutManager);
       recyclerView.setItemAnimator(new DefaultItemAnimator());

        FirebaseDatabase mFirebaseInstance = FirebaseDatabase.getInstance();
        DatabaseReference mFirebaseDatabaseReference = mFirebaseInstance.getReference("cultura");

		return view;
	}
   
  
   /**
    * Static, so a holder keeps no reference to the fragment; it looks up the title and subtitle
    * views once per row so binding does not repeat findViewById.
    */
   private static class CulturaViewHolder extends RecyclerView.ViewHolder 
   {
		
       	final TextView title;
       	final TextView subTitle;
       	
       	/**
       	 * Keeps the row's root view for whole-row access such as click handling.
       	 */
       	final View mView;

       	CulturaViewHolder(View view) 
		{
			super(view);
			title = (TextView) view.findViewById(R.id.tvTitulo_generico);
			subTitle = (TextView) view.findViewById(R.id.tvSubtitulo_generico);
   			mView = view;
        }
	}
    
}
