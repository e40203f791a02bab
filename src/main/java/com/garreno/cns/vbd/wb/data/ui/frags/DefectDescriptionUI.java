/*
 * Shows the picture and description of the defect whose code is held in AppContext.DEFECT_CODE.
 * When the view is created, it prepares the local defect database through LocalDataManager. It
 * then looks up a drawable named after the code and queries mst_defect for that code. The back
 * arrow calls the host's addShowDefectsFrag with true.
 */
package com.garreno.cns.vbd.wb.data.ui.frags;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garreno.cns.vbd.wb.data.ui.R;
import com.garreno.cns.vbd.wb.data.ui.datamanager.LocalDataManager;
import com.garreno.cns.vbd.wb.data.ui.inter.HomeInterface;
import com.garreno.cns.vbd.wb.data.ui.util.AppContext;

import java.io.IOException;

public class DefectDescriptionUI extends Fragment 
{
	private Context context;
	private HomeInterface inter;
	private TextView txtDefDesc, back_arrow;
	private String Main_TxtVw_Name_Data[][] = null;
	private ImageView imgVwDefect;
	private LocalDataManager dataManager;
	private SQLiteDatabase db;

	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		context = activity;
		inter = (HomeInterface)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.fragment_defect_description_ui, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		inter.setDrawerEnabled(true);
		inter.getHeaderTextView().setText("Defect Description");

		/* Database Objects */
		dataManager = new LocalDataManager(context);
		try 
		{
			// An IOException here is turned into an Error, which stops the screen instead of
			// continuing without data.
			dataManager.createDataBase();
		}
		catch (IOException e)
		{
			throw new Error("Unable to create database");
		}
		dataManager.openDataBase();

		init();
		System.out.println("Defect>>>>>>>>>>>>>>>>");
	}

	private void init()
	{
		back_arrow = (TextView)getView().findViewById(R.id.back_arrow);
		back_arrow.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				inter.addShowDefectsFrag(true);		
			}
		});
		
		imgVwDefect = (ImageView)getView().findViewById(R.id.imgVwDefect);
		String image_name = "img_"+AppContext.DEFECT_CODE;
		System.out.println("Image_name = "+image_name);

		// getIdentifier returns 0 when no drawable has the name, e.g. code 7 looks for img_7.
		// Setting resource 0 leaves no drawable, which the null check below catches.
		int imgResource = getResources().getIdentifier(image_name, "drawable", getActivity().getPackageName());
		imgVwDefect.setImageResource(imgResource);
		if(imgVwDefect.getDrawable()!=null)
		{
			System.out.println("Image Present.....");
		}
		else
		{
			// The fallback is set as background, so it shows behind the empty image.
			imgVwDefect.setBackgroundResource(R.drawable.no_img);
		}
		
		txtDefDesc = (TextView)getView().findViewById(R.id.txtDefDesc);
		getDefectData();
	}

	private void getDefectData()
	{
		/* Database Objects */
		dataManager = new LocalDataManager(getContext());
		// A new manager replaces the one opened in onViewCreated; this one is closed at the end of
		// the method.
		db = dataManager.getReadableDatabase();

		String Query = "select distinct def_name, def_desc from mst_defect where def_code = ?";

		// The code is bound as an argument rather than joined into the SQL text.
		Cursor cr_cat = db.rawQuery(Query, new String[] { String.valueOf(AppContext.DEFECT_CODE) });
		Main_TxtVw_Name_Data = new String[cr_cat.getCount()][2];
		if (cr_cat.moveToFirst()) 
		{
			int icount = 0;
			do 
			{
				Main_TxtVw_Name_Data[icount][0] = cr_cat.getString(0);//def_name
				Main_TxtVw_Name_Data[icount][1] = cr_cat.getString(1);//def_desc
				
				// Each matching row overwrites the text, so the last pair wins; with no match the
				// view keeps its layout text.
				txtDefDesc.setText("Description : \n\n"+cr_cat.getString(1));
				txtDefDesc.setTextColor(Color.parseColor("#000000"));
			} 
			while (cr_cat.moveToNext());
		}
		cr_cat.close();
		db.close();
		dataManager.close();
	}
}
