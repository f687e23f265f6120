/*
 * Keeps one unfiltered photo (bitmap_original) and shows it through the selected effect, lays a
 * broken-light drawable over the photo frame as its foreground, and adds stickers and text views
 * to a layer. A photo arrives in onActivityResult, from the gallery or the crop screen, and always
 * goes through set_photo, so the chosen effect is applied again to the new base. The effect,
 * light, crop, sticker and text actions all check has_photo first. The static image view and
 * sticker layer are reassigned in each onCreate, so they point at the views of the most recently
 * created instance.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.BlackWhitePhotoEditor.R;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_adapter.nerd_Filter_Adapter;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_adapter.nerd_Light_Adapter;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_adapter.nerd_TextstickerStyleAdapter;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_BrokenLightModel;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_EffectModel;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_ColorPickerDialog;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_Constants;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_RecyclerItemClickListener;
import com.uvstudio.him.photofilterlibrary.PhotoFilter;

import java.util.ArrayList;

/**
 * The editor: opens a photo, crops it, applies effects and broken-light overlays, and puts
 * stickers and text on a layer over it.
 */
public class nerd_MainActivity extends AppCompatActivity {

    // Static, as the crop and sticker screens read the photo and add stickers through them.
    public static ImageView imageview_backgroundimage;
    /**
     * Set in onCreate; loadSticker and add_to_layer use it through the class, so calling them
     * before any instance is created throws NullPointerException.
     */
    static FrameLayout layout_sticker;
    FrameLayout frame_photo;
    Button btn_gallery, btn_crop, btn_sticker, btn_text;
    RecyclerView recyclerView_effects, recyclerView_light;
    ArrayList<nerd_EffectModel> effectModels = new ArrayList<>();
    ArrayList<nerd_BrokenLightModel> lightModels = new ArrayList<>();
    nerd_Filter_Adapter filter_adapter;
    nerd_Light_Adapter light_adapter;
    /**
     * The same PhotoFilter instance goes into every effect model and is used by apply_effect.
     */
    PhotoFilter photoFilter = new PhotoFilter();
    // The photo as opened or cropped; every effect starts from it.
    Bitmap bitmap_original;
    // The effect row that is marked and shown.
    int effect_position = 0;
    /**
     * These are kept between text dialogs, so the next dialog opens with the last colour and font.
     * text_font indexes both R.array.font_name and R.array.font_type.
     */
    int text_color = Color.WHITE, text_font = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerd_activity_main);

        imageview_backgroundimage = findViewById(R.id.imageview_backgroundimage);
        layout_sticker = findViewById(R.id.layout_sticker);
        frame_photo = findViewById(R.id.frame_photo);
        btn_gallery = findViewById(R.id.btn_gallery);
        btn_crop = findViewById(R.id.btn_crop);
        btn_sticker = findViewById(R.id.btn_sticker);
        btn_text = findViewById(R.id.btn_text);
        recyclerView_effects = findViewById(R.id.recyclerView_effects);
        recyclerView_light = findViewById(R.id.recyclerView_light);

        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen image comes back in onActivityResult under PICK_IMAGE_SELECT as a
                // content Uri in the result's data.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, nerd_Constants.PICK_IMAGE_SELECT);
            }
        });
        btn_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (has_photo()) {
                    // The crop screen crops what the photo view shows, so it is given the photo without its effect.
                    imageview_backgroundimage.setImageBitmap(bitmap_original);
                    // The crop screen's answer comes back under REQUEST_CODE_EditImage.
                    startActivityForResult(new Intent(nerd_MainActivity.this, nerd_CropActivty.class), nerd_Constants.REQUEST_CODE_EditImage);
                }
            }
        });
        btn_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (has_photo()) {
                    startActivity(new Intent(nerd_MainActivity.this, nerd_StickerStuffActivity.class));
                }
            }
        });
        btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (has_photo()) {
                    show_text_dialog();
                }
            }
        });

        // Effects: entry 0 is the photo as opened and starts selected.
        for (int i = 0; i < nerd_Constants.TOTAL_EFFECTS; i++) {
            // Each model's name is its index as text, and only index 0 is marked selected. The
            // index is also the case that apply_effect uses.
            effectModels.add(new nerd_EffectModel(String.valueOf(i), photoFilter, i == 0));
        }
        filter_adapter = new nerd_Filter_Adapter(this, effectModels);
        recyclerView_effects.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_effects.setAdapter(filter_adapter);
        recyclerView_effects.addOnItemTouchListener(new nerd_RecyclerItemClickListener(this, recyclerView_effects, new nerd_RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a photo, a tap only shows the toast, and the marked row stays as it was.
                if (!has_photo()) {
                    return;
                }
                // Every other row is cleared, so exactly one row is marked.
                for (int i = 0; i < effectModels.size(); i++) {
                    effectModels.get(i).setIs_selcted(i == position);
                }
                filter_adapter.notifyDataSetChanged();
                effect_position = position;
                // apply_effect always starts from bitmap_original, so effects do not stack.
                // Tapping row 3 and then row 5 shows five(original), not five(three(original)).
                imageview_backgroundimage.setImageBitmap(apply_effect(position));
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        // Broken light: row 0 is "no effect", then one row for each overlay.
        lightModels.add(new nerd_BrokenLightModel(0, true));
        // Overlay i goes to row i + 1, so row p shows nerd_Constants.effect[p - 1]. Row 0 holds 0,
        // which is never loaded as a drawable.
        for (int i = 0; i < nerd_Constants.effect.length; i++) {
            lightModels.add(new nerd_BrokenLightModel(nerd_Constants.effect[i], false));
        }
        light_adapter = new nerd_Light_Adapter(this, lightModels);
        recyclerView_light.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_light.setAdapter(light_adapter);
        recyclerView_light.addOnItemTouchListener(new nerd_RecyclerItemClickListener(this, recyclerView_light, new nerd_RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!has_photo()) {
                    return;
                }
                for (int i = 0; i < lightModels.size(); i++) {
                    lightModels.get(i).setIs_selcted(i == position);
                }
                light_adapter.notifyDataSetChanged();
                // The foreground is drawn over frame_photo's content; position 0 removes it by
                // setting null.
                frame_photo.setForeground(position == 0 ? null : getResources().getDrawable(lightModels.get(position).getThumbnail()));
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }

    /**
     * Returns false and shows a toast until a photo has been opened. Every editing action calls
     * this before doing anything.
     */
    public boolean has_photo() {
        if (bitmap_original == null) {
            Toast.makeText(this, "Open a photo first", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * bitmap_original is assigned before the effect runs, so a null bitmap, which BitmapFactory
     * returns for undecodable data, makes has_photo false from then on. The current
     * effect_position is kept, so a new or cropped photo shows the effect that was already chosen.
     */
    public void set_photo(Bitmap bitmap) {
        bitmap_original = bitmap;
        imageview_backgroundimage.setImageBitmap(apply_effect(effect_position));
    }

    /**
     * The photo with the filter that the strip's thumbnail at this position shows: position n
     * takes filter n, and 0 the photo as it is.
     */
    public Bitmap apply_effect(int position) {
        // Any position without a case, including 0 and negative values, returns bitmap_original
        // itself, the same object and not a copy.
        switch (position) {
            case 1: return photoFilter.one(this, bitmap_original);
            case 2: return photoFilter.two(this, bitmap_original);
            case 3: return photoFilter.three(this, bitmap_original);
            case 4: return photoFilter.four(this, bitmap_original);
            case 5: return photoFilter.five(this, bitmap_original);
            case 6: return photoFilter.six(this, bitmap_original);
            case 7: return photoFilter.seven(this, bitmap_original);
            case 8: return photoFilter.eight(this, bitmap_original);
            case 9: return photoFilter.nine(this, bitmap_original);
            case 10: return photoFilter.ten(this, bitmap_original);
            case 11: return photoFilter.eleven(this, bitmap_original);
            case 12: return photoFilter.twelve(this, bitmap_original);
            case 13: return photoFilter.thirteen(this, bitmap_original);
            case 14: return photoFilter.fourteen(this, bitmap_original);
            case 15: return photoFilter.fifteen(this, bitmap_original);
            case 16: return photoFilter.sixteen(this, bitmap_original);
            default: return bitmap_original;
        }
    }

    public void show_text_dialog() {
        // The layout is inflated with no parent; the AlertDialog hosts it through setView.
        View layout = getLayoutInflater().inflate(R.layout.nerd_dialog_text, null);
        final EditText edittext_text = layout.findViewById(R.id.edittext_text);
        final ListView listview_font = layout.findViewById(R.id.listview_font);
        final Button btn_color = layout.findViewById(R.id.btn_color);
        listview_font.setAdapter(new nerd_TextstickerStyleAdapter(this, getResources().getStringArray(R.array.font_name)));
        // Marks the font used last, index 0 on the first dialog.
        listview_font.setItemChecked(text_font, true);
        listview_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The font is stored at once, so it stays chosen even if the dialog is cancelled.
                text_font = position;
            }
        });
        btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new nerd_ColorPickerDialog(nerd_MainActivity.this, text_color, new nerd_ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        // Like the font, the colour is kept even when the text dialog is later
                        // cancelled; the button's own text shows the choice.
                        text_color = color;
                        btn_color.setTextColor(color);
                    }
                }).show();
            }
        });
        new AlertDialog.Builder(this).setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = edittext_text.getText().toString();
                        // Blank or whitespace-only input adds nothing. Other text is used
                        // untrimmed, with its spaces.
                        if (text.trim().isEmpty()) {
                            return;
                        }
                        TextView textView = new TextView(nerd_MainActivity.this);
                        textView.setText(text);
                        // The single-argument setTextSize takes scaled pixels (sp), so this is
                        // 30sp.
                        textView.setTextSize(30);
                        textView.setTextColor(text_color);
                        // font_type[text_font] is an asset path, so font_type must have the same
                        // order as font_name and at least as many entries. createFromAsset throws
                        // if the asset is not found.
                        textView.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getStringArray(R.array.font_type)[text_font]));
                        add_to_layer(textView);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Puts a sticker in the middle of the layer over the photo.
     */
    public static void loadSticker(Drawable drawable) {
        // The sticker's context comes from the layer, so callers need no activity reference.
        ImageView sticker = new ImageView(layout_sticker.getContext());
        sticker.setImageDrawable(drawable);
        add_to_layer(sticker);
    }

    // Stickers and texts alike go in the middle of the layer over the photo.
    static void add_to_layer(View view) {
        // Each view is added as a new child, centred in the layer, so later additions draw over
        // earlier ones at the same spot.
        layout_sticker.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Needs RESULT_OK and a non-null Uri. openInputStream can throw FileNotFoundException,
            // which the catch below handles.
            if (requestCode == nerd_Constants.PICK_IMAGE_SELECT && resultCode == RESULT_OK && data != null && data.getData() != null) {
                set_photo(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
            } else if (requestCode == nerd_Constants.REQUEST_CODE_EditImage && resultCode == nerd_Constants.REQUEST_CODE_EditImage && data != null) {
                // The crop screen returns the Uri of the crop under the request code itself.
                set_photo(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getParcelableExtra("cropped_image"))));
            } else if (requestCode == nerd_Constants.REQUEST_CODE_EditImage) {
                // After Cancel too, the selected effect goes back on the photo.
                imageview_backgroundimage.setImageBitmap(apply_effect(effect_position));
            }
        } catch (Exception e) {
            // Open or decode failures are only logged, and the user sees no message.
            Log.e("photo", String.valueOf(e));
        }
    }
}
