/*
 * Builds the start screen from three parallel resource arrays, sets up the Start button and makes
 * an update check. The app list is filled once in onCreate and handed to the grid adapter. Start
 * opens nerd_MainActivity without finishing this screen, so Back returns here.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.BlackWhitePhotoEditor.R;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_recomended_apps.adapters.nerd_RecommendedApp_Adapter;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_recomended_apps.models.nerd_RecommendedApp_Arraylist;
import com.landanex.developers.UpdateChecker;

import java.util.ArrayList;

/**
 * Start screen after the splash: a grid of recommended apps, the update check and a way on to the
 * editor.
 */
public class nerd_AdActivity extends AppCompatActivity {

    RecyclerView recyclerView_recommendedapp;
    Button btn_start;
    ArrayList<nerd_RecommendedApp_Arraylist> recommendedApp_arraylist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the views inflated
        // below take its attributes.
        setTheme(R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerd_activity_ad);

        recyclerView_recommendedapp = findViewById(R.id.recyclerView_recommendedapp);
        btn_start = findViewById(R.id.btn_start);

        // The three arrays run in parallel: one name, image and store URL per app.
        String[] names = getResources().getStringArray(R.array.recommended_app_name);
        String[] urls = getResources().getStringArray(R.array.recommended_app_url);
        TypedArray images = getResources().obtainTypedArray(R.array.recommended_app_image);
        // The loop count comes from names, so urls must have at least as many entries or urls[i]
        // throws; an image entry that holds no resource gives id 0.
        for (int i = 0; i < names.length; i++) {
            recommendedApp_arraylist.add(new nerd_RecommendedApp_Arraylist(names[i], images.getResourceId(i, 0), urls[i]));
        }
        // Only int ids were read out, so they stay valid after the TypedArray is recycled; the
        // array itself must not be touched again.
        images.recycle();

        // Three columns, so for example seven apps fill rows of 3, 3 and 1.
        recyclerView_recommendedapp.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView_recommendedapp.setAdapter(new nerd_RecommendedApp_Adapter(this, recommendedApp_arraylist));

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(nerd_AdActivity.this, nerd_MainActivity.class));
            }
        });

        // Only the constructor call is made; the instance is not stored anywhere here.
        new UpdateChecker(this);
    }
}
